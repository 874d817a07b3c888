/*
 * Looks up the pano module recorded for the device currently selected in the UI and reports its
 * state as a PanoModuleBean. Only getItem reads data: it queries the service access layer for the
 * device's module rows that are not marked deleted, then copies the device OID, the module's IP
 * address and its online flag into the bean. The other create, update, delete, list and preview
 * methods return null, false or an empty list without any lookup.
 */
package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.video.view.beans.PanoModuleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class provides the Pano module state of the current device
 */
public class PanoModuleService implements UIServiceInterface,UIPreviewServiceInterface {

    public Object createItem(Object itm) throws Exception {
        return null;
    }

    public boolean deleteItem(Object itm) throws Exception {
        return false;
    }

    public List getAllItems(List args) throws Exception {
        List<PanoModuleBean> initList = new ArrayList();
        return initList;
    }

    /**
     * The id map is never read; the result depends only on the device returned by
     * UIUtils.getDevice.
     */
    public Object getItem(Map id) throws Exception {
    	 
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity dev = UIUtils.getDevice();
        
        // The query picks out rows for this device whose isDeleted is not 1, so rows flagged as
        // deleted are skipped.
        List panoModuleList = sIface.Query("from " + PanoModule.class.getName() + " where device = " + 
        		dev.getOID() + " and isDeleted != 1");

        // A null result, an empty list or a null first row all lead to the DataAccessException
        // below rather than a bean.
        if (panoModuleList != null && !panoModuleList.isEmpty() && 
        		(panoModuleList.get(0)) != null) {
        	
        	PanoModuleBean bean = new PanoModuleBean();
        	bean.setOid(dev.getOID());
            // If several rows match, only the first in the order the query returns is used.
            PanoModule panoModule = (PanoModule) panoModuleList.get(0);
           
            ServiceEngine seEngine = panoModule.getServiceEngine();
            bean.setPanoIPAddress(seEngine.getModuleIPAddress());
            bean.setInitialized(panoModule.isOnline());
            return bean;
        } else {
            // The message is looked up by key in the DataAccess_ErrorMessages bundle, with no
            // arguments filled in.
            String errorMessage = 
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "cuemodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage);
        }
        
        
    }

    public boolean updateItem(Object itm) throws Exception {
        return false;
    }

    public boolean updateItem(Object newItm, Object oldItm,
                              List watchlist) throws Exception {
        return false;
    }

    public Object preview(CommandBean[] commands) throws Exception {
        return null;
    }

}
