/*
 * Serves a summary bean that pairs a telephony system bean with an advanced telephony bean.
 * getItem loads both halves through their own services. updateItem saves each half that is present
 * inside one SAL transaction, creating it when its OID is negative and updating it otherwise. In
 * preview mode the two preview results are combined and the transaction is rolled back, so nothing
 * is kept; preview passes a single command of operation type 2 to that path.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.AdvTelephonyBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemSummaryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Map;

public class TelephonySystemSummaryService implements UIServiceInterface, UIPreviewServiceInterface{

    private static final CPLogger cpLogger = new CPLogger(TelephonySystemSummaryService.class
            .getName());

    public Object createItem(Object itm) throws Exception{
        return null;
    }

    public boolean deleteItem(Object itm) throws Exception{
        return false;
    }

    public List getAllItems(List args) throws Exception{
        return null;
    }

    public Object getItem(Map id) throws Exception{
        // A null or empty id map yields null rather than a bean.
        if(null != id && !id.isEmpty()){
            TelephonySystemSummaryBean summaryBean = new TelephonySystemSummaryBean();
            summaryBean.setTelephonySystemBean((TelephonySystemBean)(new TelephonySystemService()).getItem(id));
            summaryBean.setAdvTelephonyBean((AdvTelephonyBean)(new AdvancedTelephonyService()).getItem(id));
            return summaryBean;
        }
        return null;
    }

    public boolean updateItem(Object itm) throws Exception{
        // Any non-null result counts as success; exceptions from the save are passed on.
        if (null != updateItem(itm, false))
            return true;
        return false;
    }
    public Object updateItem(Object itm, boolean isPreview) throws Exception{
        if (null == itm){
            cpLogger.debug("TelephonySystemSummaryService.updateItem: Received null object.");
            return null;
        }
        cpLogger.debug("TelephonySystemSummaryService.updateItem: Processing uibean.");
        TelephonySystemSummaryBean summaryBean = null;
        try{
            // The transaction starts before the cast, so an argument of the wrong type reaches the
            // catch block and is rolled back.
            UIUtils.getSALInf().startTransaction();
            summaryBean = (TelephonySystemSummaryBean)itm;
            Object obj;
            PreviewResult telephonyResult = null;
            PreviewResult advTelephonyResult = null;
            PreviewResult editResult = null;
            TelephonySystemBean telephonyBean = summaryBean.getTelephonySystemBean();
            AdvTelephonyBean advTelephonyBean = summaryBean.getAdvTelephonyBean();

            if(null != telephonyBean){
                // A negative OID marks a record that does not exist yet.
                if(telephonyBean.getOid() < 0){
                    obj = new TelephonySystemService().createItem(telephonyBean, isPreview);
                }else{
                    obj = new TelephonySystemService().updateItem(telephonyBean, isPreview);
                }
                // Results are kept only in preview mode; a missing half leaves its result null.
                if(null != obj && isPreview)
                    telephonyResult =(PreviewResult)obj;
            }
            if(null != advTelephonyBean){
                if(advTelephonyBean.getOid() < 0){
                    obj = new AdvancedTelephonyService().createItem(advTelephonyBean, isPreview);
                }else{
                    obj = new AdvancedTelephonyService().updateItem(advTelephonyBean, isPreview);
                }
                if(null != obj && isPreview)
                    advTelephonyResult = (PreviewResult)obj;
            }

            // The rollback undoes every change made above, so a preview returns only the combined
            // result.
            if(true == isPreview){
                editResult = PreviewResultUtil.combineResults(new PreviewResult[]{telephonyResult, advTelephonyResult});
                UIUtils.getSALInf().rollbackTransaction();
                return editResult;
            }

            // Commits both halves together; a failure in either one rolls both back in the catch
            // block.
            UIUtils.getSALInf().stopTransaction();
            return summaryBean;
        }catch (Exception ex){
            UIUtils.getSALInf().rollbackTransaction();
            cpLogger.error("TelephonySystemSummaryService.updateItem: Error while creating telephony system.");
            throw ex;
        }
    }

    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception{
        return false;
    }
    public Object preview(CommandBean[] commands) throws Exception {
        // The test rejects any length other than one, so an empty array or two commands give null.
        if(null == commands || ((commands.length > 1) || (commands.length != 1)))
            return null;

        Object previewObj = null;
        for(CommandBean command: commands){
            if(null == command || null == command.getBeanObj())
                continue;

            int opType = command.getOperationType();
            // Any other operation type leaves the result null.
            if(opType == 2){
                previewObj = updateItem(command.getBeanObj(), true);
            }
        }
        return previewObj;
    }

}
