/*
 * Maps the device's stored UplinkFast rows to UI beans and turns an edited bean back into an
 * engine update command. Reads go through the service access interface with an HQL query on the
 * device OID, or through UplinkFastReader for readUplinkFastInfo, and each row's status and rate
 * are copied onto an UplinkFastBean. The device and access interface are taken once when the
 * service is built, so getItem, getAllItems and updateItem all query that device. Updates return a
 * one-element command array rather than persisting anything, while create, delete and the
 * three-argument update only log and return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stpconfiguration.dao.UplinkFastReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.UplinkFast;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.UplinkFastBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Service handling the UI requests for the UplinkFast feature.
 */

public class UplinkFastService implements UIServiceInterfaceEx {
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.switching.model.service.UplinkFastService");
    /**
     * Resolved once per instance; the HQL filters in this class use its OID, so a service created
     * for one device keeps querying that device.
     */
    private final CPNetworkEntity device = UIUtils.getDevice();
    
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

    AbstractCommand[] commands = null;

    /**
     * A null engine result gives null here rather than an empty list, because both helpers pass
     * null through.
     */
    public List getAllItems(List itms) throws Exception {
        List<UplinkFast> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    /**
     * assembles UI beans from engine models
     * 
     * @param dataModelList
     * @return list
     */
    private List assembleUIBeansFromEngineModels(List<UplinkFast> dataModelList) {
        List<UplinkFastBean> summaryBeans = new ArrayList<UplinkFastBean>();
        // A null input yields null while an empty input yields an empty list; elements that are
        // not UplinkFast instances are skipped without error.
        if (dataModelList == null) {
            return null;
        }
        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof UplinkFast) {
                UplinkFast uplinkFast = (UplinkFast) element;
                UplinkFastBean uiBean = new UplinkFastBean();
                // Carries the OID that updateItem later requires to be positive.
                uiBean.setOid(uplinkFast.getOID());
                uiBean.setStatus(uplinkFast.getStatus());
                uiBean.setRate(uplinkFast.getRate());
                summaryBeans.add(uiBean);
            }
        }
        return summaryBeans;
    }

    /**
     * Returns a list of UplinkFast items to the caller after retrieving them
     * from engine
     * 
     * @return list
     * @throws DatabaseException
     */
    private List<UplinkFast> getAllItemsFromEngine() throws DatabaseException {
        // The entity is named by its fully qualified class name and the device association is
        // compared against the numeric OID concatenated into the string.
        List queryResult = sInterface.Query("from "
                + UplinkFast.class.getName()
                + " where device = " + device.getOID());
        if (queryResult != null) {
            return queryResult;
        } else {
            cpLogger.error("UplinkFastService.getAllItemsFromEngine ---> STP UplinkFast DB query returns null");
        }
        return null;
    }

    public Object getItem(Map id) throws Exception {
        UplinkFastBean uiBean = null;
        List coll =  sInterface.Query("from " + UplinkFast.class.getName() + " where device = " + device.getOID());
        // The id map is ignored. The last row found for the device is used; with no row, no bean
        // is returned.
        if (coll == null || coll.isEmpty()) {
            return null;
        }
        UplinkFast uplinkFast = (UplinkFast) coll.get(coll.size() -1);
        if (uplinkFast != null) {
            uiBean = new UplinkFastBean();
            uiBean.setOid(uplinkFast.getOID());
            uiBean.setStatus(uplinkFast.getStatus());
            uiBean.setRate(uplinkFast.getRate());
        }

        return uiBean;
    }

    /**
     * Builds the update commands for the given bean without preview.
     * 
     * @param item
     * @throws Exception
     */
    public AbstractCommand[] updateItem(Object item) throws Exception {
        // Delegates with isPreview false; the two-argument overload never reads the flag, so both
        // calls build the same command.
        return updateItem(item, false);
    }
    
    /*
     * Method to create the Update Command for a UplinkFast Bean.
     */
    public AbstractCommand[] updateItem(Object item, boolean isPreview) throws CPException {
        UplinkFastBean uiBean = (UplinkFastBean) item;
        // A null bean or a non-positive OID, for example 0 on a bean never filled from the engine,
        // yields null and no command is built.
        if (uiBean == null || uiBean.getOid() <= 0) {
            return null;
        }
        List coll =  sInterface.Query("from " + UplinkFast.class.getName() + " where device = " + device.getOID());
        if(coll.size() > 0){
        	// As in getItem, the last row for the device is edited whatever OID the bean holds;
        	// the bean's OID only appears in the guard and the exception text.
        	UplinkFast uplinkFast = (UplinkFast) coll.get(coll.size()-1);
        	if (uplinkFast == null) {
                throw new NullPointerException(
                        "No STP UplinkFast exists corresponding to the oid: " + uiBean.getOid());
            }
        	Command cmdUplinkFast = new Command();
        	Command[] command = null;
        	command = new Command[1];
            // Only rate and status come from the bean; the device is set again so the managed
            // resource carries its owner when the command runs.
            uplinkFast.setRate(uiBean.getRate());
            uplinkFast.setStatus(uiBean.getStatus());
            uplinkFast.setDevice(device); 
            cmdUplinkFast.setManagedResource(uplinkFast);
            cmdUplinkFast.setOperationType(Command.OPERATION_TYPE.UPDATE);
            command[0] = cmdUplinkFast;
            // The command is only built here, not persisted or previewed; an empty query result
            // falls through to null.
            return command;
        }
        
        
        return null;
    }

    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        cpLogger.debug("UplinkFastService.updateItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("UplinkFastService.deleteItem:-> ");
        return null;
    }

    public AbstractCommand[] createItem(Object itm) throws CPException {
        cpLogger.debug("UplinkFastService.createItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("UplinkFastService.deleteItems:-> ");
        return null;
    }
    
    /**
     * Same conversion as assembleUIBeansFromEngineModels except that no OID is set, so these beans
     * hold only status and rate.
     */
    private List getUplinkFastBean(List<UplinkFast> dataModelList) throws Exception {
        List<UplinkFastBean> summaryBeans = new ArrayList<UplinkFastBean>();
        if (dataModelList == null) {
            return null;
        }
        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof UplinkFast) {
                UplinkFast uplinkFast = (UplinkFast) element;
                UplinkFastBean uiBean = new UplinkFastBean();
            	uiBean.setStatus(uplinkFast.getStatus());
                uiBean.setRate(uplinkFast.getRate());
                summaryBeans.add(uiBean);
            }
        }
        return summaryBeans;
    }
    
    /*
     * Method to read the persisted values for UplinkFast Config from DB and retrieve the same for
     * displaying in GUI.
     *  This method returns a List of beans populated with those values.
     */
    public List<UplinkFastBean> readUplinkFastInfo() throws Exception{
        CPNetworkEntity device = UIUtils.getDevice();

        // Reads through UplinkFastReader for the device looked up at call time rather than the
        // device field, then converts the rows with getUplinkFastBean.
        UplinkFastReader uplinkFastReader = new UplinkFastReader();
        List<UplinkFast> BackboneFastList = uplinkFastReader.getUplinkFast(device);
        
        return getUplinkFastBean(BackboneFastList);
    }
}
