/*
 * Presents the BackboneFast STP setting of the current device as BackboneFastBean objects, and
 * builds the UPDATE command that changes its status. Reads query the device's BackboneFast records
 * through the SAL, or through BackboneFastReader in readBackboneFastInfo. They copy each record's
 * status and status info into a bean. An update takes the last record the query returns, sets its
 * status from the bean and returns a one-element command array; submitting that command is left to
 * the caller. Create, delete and the three-argument update return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stpconfiguration.dao.BackboneFastReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BackboneFast;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.BackboneFastBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is the service to retrieve, create, update and delete
 * Backbonefast related information 
 * 
 */
public class BackboneFastService implements UIServiceInterfaceEx {

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.BackboneFastService");
	/**
	 * The device and the SAL handle are fixed when the service is created, and every query here is
	 * filtered by that device's OID.
	 */
	private final CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();	
	AbstractCommand[] commands = null;
	
	public List getAllItems(List itms) throws Exception {
        // The argument list is ignored, and every BackboneFast record of the device is returned.
        List<BackboneFast> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
	}

	/**
	 * Skips elements that are not BackboneFast, and returns null when the query returned null.
	 */
	private List assembleUIBeansFromEngineModels(List<BackboneFast> dataModelList) {
        List<BackboneFastBean> summaryBeans = new ArrayList<BackboneFastBean>();
        
	    if(dataModelList== null)
		    return null;
	    
	    Iterator it = dataModelList.iterator();
	    while (it.hasNext()) {
			Object element = it.next();
			if(!(element instanceof BackboneFast)){
				continue;
			}
			final BackboneFast backboneFast= (BackboneFast) element;
		    final BackboneFastBean uiBean = new BackboneFastBean();
		    uiBean.setOid(backboneFast.getOID());
		    uiBean.setStatus(backboneFast.getStatus());
		    uiBean.setStatusInfo(backboneFast.getStatusInfo());
		    summaryBeans.add(uiBean);
	    }	    
		return summaryBeans;				      
	}
	
	/**
	 * Matches assembleUIBeansFromEngineModels except that no OID is set, so these beans keep the
	 * default OID of a new bean.
	 */
	private List getBackboneFastBean(List<BackboneFast> dataModelList) throws Exception {
        List<BackboneFastBean> summaryBeans = new ArrayList<BackboneFastBean>();
        
	    if(dataModelList== null)
		    return null;
	    
	    Iterator it = dataModelList.iterator();
	    while (it.hasNext()) {
			Object element = it.next();
			if(!(element instanceof BackboneFast)){
				continue;
			}
			final BackboneFast backboneFast= (BackboneFast) element;
		    final BackboneFastBean uiBean = new BackboneFastBean();
		    uiBean.setStatus(backboneFast.getStatus());
		    uiBean.setStatusInfo(backboneFast.getStatusInfo());
		    summaryBeans.add(uiBean);
	    }	    
		return summaryBeans;				      
	}
	  
	private List<BackboneFast> getAllItemsFromEngine() throws DatabaseException{
		List queryResult = sInterface.Query("from " + 
				BackboneFast.class.getName() + " where device = " + device.getOID());
       
        if(queryResult != null){
        	// This cast does not check element types, which is why the bean builders filter with
        	// instanceof.
        	return (List<BackboneFast>) queryResult;
        }else{
		cpLogger.error("BackboneFastService.getAllItemsFromEngine ---> STP BackboneFast DB query returns null");
		return null;
        }
	}
	
	public Object getItem(Map id) throws Exception {
		
		BackboneFastBean uiBean = null;
		List coll = sInterface.Query("from " + 
				BackboneFast.class.getName() + " where device = " + device.getOID());
                // The map is ignored, and the last record of the device's query result is used.
                // The method returns null when there is none.
                BackboneFast backboneFast =  (coll == null || coll.isEmpty()) ? null : (BackboneFast) coll.get(coll.size() -1);
		if(backboneFast != null) {
			uiBean = new BackboneFastBean();
			uiBean.setOid(backboneFast.getOID());
			uiBean.setStatus(backboneFast.getStatus());
			uiBean.setStatusInfo(backboneFast.getStatusInfo());
		}
	    return uiBean;
	}
      
	public AbstractCommand[] updateItem(Object item) throws Exception {
		// The isPreview flag is not read by the two-argument version, so both calls build the same
		// command.
		return this.updateItem(item, false);
    }

    /**
     * This function builds the UPDATE command
     * 
     * @param item Data object to be used to do the actual job.
     * @param isPreview flag to indicate whether its for preview or not.
     */
    public AbstractCommand[] updateItem(Object item, boolean isPreview) throws CPException {
		Command[] command = null;
		// A non-null item of any other type fails this cast with ClassCastException.
		BackboneFastBean uiBean = (BackboneFastBean) item;
		// A null bean or an OID of zero or less yields null.
		if(uiBean != null  && uiBean.getOid() > 0){
	        List coll = sInterface.Query("from " + 
				BackboneFast.class.getName() + " where device = " + device.getOID());
		
			// The bean's OID does not select the record; the last one for the device is used. For
			// example, results [A, B] update B, and an empty result returns null.
			if (coll.size() > 0) {
				BackboneFast backboneFast = (BackboneFast) coll.get(coll.size() -1);
				

				if (backboneFast == null) {
					throw new NullPointerException("No STP BackboneFast exists corresponding to the oid: "
							+ uiBean.getOid());
				}
				Command cmdBackboneFast = new Command();

				command = new Command[1];
				// Only the status is copied from the bean, and the device is set again before the
				// record is wrapped.
				backboneFast.setStatus(uiBean.getStatus());
				backboneFast.setDevice(device);
				cmdBackboneFast.setManagedResource(backboneFast);
				cmdBackboneFast.setOperationType(Command.OPERATION_TYPE.UPDATE);
				command[0] = cmdBackboneFast;
				return command;
			}
		}
		return null;
    }

	/**
	 * This method, and the delete and create methods after it, build no command and return null.
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		cpLogger.debug("BackboneFastService.updateItem:-> ");
    	return null;
	}

	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug("BackboneFastService.deleteItem:-> ");
    	return null;
	}

	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("BackboneFastService.createItem:-> ");
    	return null;
    }

    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("BackboneFastService.deleteItems:-> ");
    	return null;
    }

	/**
	 * This method will read the STPBackbonefast information 
	 * through the BackboneFastReader.
	 * 
	 * @return List of backbonefastBean objects
	 * @throws Exception
	 */
	public List<BackboneFastBean> readBackboneFastInfo() throws Exception {

		// Reads the device from UIUtils at call time rather than using the field captured at
		// construction.
		final CPNetworkEntity device = UIUtils.getDevice();
		BackboneFastReader backboneFastReader = new BackboneFastReader();
		List<BackboneFast> BackboneFastList = backboneFastReader.getBackboneFast(device);
		return getBackboneFastBean(BackboneFastList);
	}	
	
    
}
