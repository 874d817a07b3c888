/*
 * Reads and updates the STP configuration status stored for the device captured at construction,
 * presenting it as STPStatusBean objects. Every read queries STPConfigStatus rows for that device
 * through the service access interface. getAllItems copies only the mode into each bean, while
 * getItem takes the last row and also copies the OID and the global loop-guard flag. updateItem
 * writes a bean's mode and loop guard back onto the last row and returns a single UPDATE command
 * for the caller to run. Create, delete and three-argument update return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.STPConfigStatus;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.STPStatusBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class STPService implements UIServiceInterfaceEx {

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.switching.model.service.STPService");

    protected CPNetworkEntity device;

    private final ServiceAccessInterface sInterface;

    AbstractCommand[] commands = null;

    /**
     * Looks up the current device and the service access interface.
     */
    public STPService() {
        device = (CPNetworkEntity) UIUtils.getDevice();
        sInterface = UIUtils.getSALInf();
    }

    /**
     * This method returns a List of beans for the STP configuration status
     * objects of the device.
     * 
     * Contract is from UIServiceInterfaceEx
     */

    public List getAllItems(List itms) throws Exception {
        // A null query result passes through, so getAllItems can return null instead of an empty
        // list.
        List<STPConfigStatus> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    /**
     * This method receives STPConfigStatus objects retrieved from the Engine
     * and creates STPStatusBean objects as the engine objects are not
     * serializable and cannot be sent to the rendering layer.
     */
    private List assembleUIBeansFromEngineModels(
            List<STPConfigStatus> dataModelList) {
        List<STPStatusBean> summaryBeans = new ArrayList<STPStatusBean>();

        // A null input gives null; elements that are not STPConfigStatus are skipped.
        if (dataModelList == null)
            return null;

        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof STPConfigStatus) { 
                STPConfigStatus stpStatus = (STPConfigStatus) element;
                STPStatusBean uiBean = getBean();
                // Only the mode is copied here; the OID and the loop-guard flag are set only by
                // getItem.
                uiBean.setMode(stpStatus.getMode());
                summaryBeans.add(uiBean);
            }
        }

        return summaryBeans;
    }

    /**
     * This method is used to get all STPConfigStatus DataModel objects of the
     * device by querying the engine.
     */
    private List<STPConfigStatus> getAllItemsFromEngine() throws DatabaseException {
        // Each row of STPConfigStatus whose device matches the constructor's device OID is
        // returned.
        List queryResult = sInterface.Query("from " + STPConfigStatus.class
                .getName() + " where device = " + device.getOID());

        if (queryResult != null) {
            return queryResult;
        } else {
            cpLogger
                    .error("STPService.getAllItemsFromEngine ---> STP Status DB query returns null");
            return null;
        }
    }

    public Object getItem(Map id) throws CPException {

        // The id map is not consulted; the result depends only on the constructor's device.
        STPStatusBean uiBean = null;

        List coll = sInterface.Query("from " + STPConfigStatus.class.getName()
                + " where device = " + device.getOID());

        // When several rows match, the last in query order is taken; two rows [A, B] give a bean
        // built from B. An empty result returns null.
        if (coll.size() > 0) {
            STPConfigStatus stpStatus = 
                        (STPConfigStatus) coll.get(coll.size() - 1); // ensure only select one
            if (stpStatus != null) {
                uiBean = getBean();
                uiBean.setOid(stpStatus.getOID());
                uiBean.setMode(stpStatus.getMode());
                uiBean.setStGlobalLoopguard(stpStatus.isStGlobalLoopguard());
            }
        }
        else
            return null;

        return uiBean;
    }

    public AbstractCommand[] updateItem(Object item) throws Exception {
        // Delegates with isPreview set to false.
        return updateItem(item, false);
    }

    public AbstractCommand[] updateItem(Object item, boolean isPreview)
            throws CPException {

        STPStatusBean uiBean = (STPStatusBean) item;

        // A null bean or an OID of zero or less gives null and no commands.
        if ((uiBean == null) || (uiBean.getOid() <= 0))
            return null;

        // As in getItem, the row to update is chosen by its position in the result, not by the
        // bean's OID; the OID only decides whether the update proceeds.
        List coll = sInterface.Query("from " + STPConfigStatus.class.getName()
                + " where device = " + device.getOID());

        if (coll.size() > 0) {

            STPConfigStatus stpStatus = 
                    (STPConfigStatus) coll.get(coll.size() - 1); // ensure only select one

            if (stpStatus == null)
                throw new NullPointerException(
                        "No STP Status exists corresponding to the oid: "
                                + uiBean.getOid());

            Command cmdSTPStatus = new Command();
            Command[] command = null;
            command = new Command[1];

            // The fetched engine object is changed in place with the bean's mode and loop-guard
            // flag, and the device is set again before the object is wrapped.
            stpStatus.setMode(uiBean.getMode());
            stpStatus.setStGlobalLoopguard(uiBean.isStGlobalLoopguard());
            stpStatus.setDevice(device);
            cmdSTPStatus.setManagedResource(stpStatus);
            cmdSTPStatus.setOperationType(Command.OPERATION_TYPE.UPDATE);

            // The caller receives an array of length one holding the UPDATE command, with the
            // modified row as its managed resource.
            command[0] = cmdSTPStatus;

            return command;
        }
        else
            return null;

    }

    public AbstractCommand[] updateItem(Object newItm, Object oldItm,
            List changes) throws Exception {
        // This and the following write methods only log and return null.
        cpLogger.debug("STPService.updateItem:-> ");

        return null;
    }

    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("STPService.deleteItem:-> ");

        return null;
    }

    public AbstractCommand[] createItem(Object itm) throws CPException {
        cpLogger.debug("STPService.createItem:-> ");

        return null;

    }

    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("STPService.deleteItems:-> ");

        return null;

    }

    /**
     * Protected factory for the bean type, open to overriding by subclasses.
     */
    protected STPStatusBean getBean() {
        return new STPStatusBean();
    }
}
