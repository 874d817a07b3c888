/*
 * Lists the per-VLAN STP status rows of the constructor's device and turns edited table beans back
 * into update commands. Reads use the DAO with a query that skips rows flagged deleted, and each
 * row becomes an STPStatusTableBean carrying VLAN, mode, status flag and OID. updateItem finds the
 * stored row by the bean's OID, copies the edited values onto it and returns one UPDATE command,
 * keeping that array in a field of the instance. getItem, create, delete and three-argument update
 * return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stp.datamodel.STPStatus;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.STPStatusTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class STPStatusService implements UIServiceInterfaceEx {
    
    private static final CPLogger cpLogger = new CPLogger(
        STPStatusService.class.getName());
    
    protected CPNetworkEntity device;
    
    private final ServiceAccessInterface sInterface;

    /**
     * Holds the result of the latest updateItem call; it is shared by all calls on one instance.
     */
    AbstractCommand[] commands=null;
    
    /**
     * Looks up the current device and the service access interface.
     */
    public STPStatusService()
    {
        device=(CPNetworkEntity) UIUtils.getDevice();
        sInterface = UIUtils.getSALInf();
    }
    
    /**
     * Contract is from UIServiceInterfaceEx
     */

    public List getAllItems(List itms) throws Exception
    {
        // A null query result reaches assembleUIBeansFromEngineModels, which returns null.
        List<STPStatus> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }
    
    /**
     * Receives STPStatus objects retrieved from the Engine,
     * filters out only the STPStatus and creates STPStatusTableBean objects as
     * the engine objects are not serializable and cannot be sent to the
     * rendering layer.
     */
    private List assembleUIBeansFromEngineModels(List<STPStatus> dataModelList)
    {
        List<STPStatusTableBean> summaryBeans = new ArrayList<STPStatusTableBean>();
        
        if (dataModelList == null)
            return null;
        
        for (Iterator it = dataModelList.iterator(); it.hasNext();)
        {
            Object element = it.next();
            // Elements that are not STPStatus are skipped, not cast.
            if (element instanceof STPStatus)
            {
                STPStatus root = (STPStatus) element;
                STPStatusTableBean uiBean = getBean();
                uiBean.setVlanId(root.getVlanID());
                uiBean.setMode(root.getStpMode());
                uiBean.setStpStatus(root.isStpStatus());
                uiBean.setOid(root.getOID());
                summaryBeans.add(uiBean);
            }
        }
        
        return summaryBeans;
    }   
    
    /**
     * This method is used to get all non-deleted STPStatus DataModel objects
     * of the device by querying the engine.
     */
    private List<STPStatus> getAllItemsFromEngine() throws DatabaseException
    {
        
        // The query names the entity by its short name and keeps only rows not flagged deleted;
        // for device OID 42 the filter is "deviceID = 42". The DAO result is returned without a
        // null check.
        String query = "from  STPStatus where isDeleted=false and deviceID = " + device.getOID() +" ";
        List queryResult = CounterPointDBDAO
                .executeQueryInCurrentSession(query);
        return queryResult;
    }
    
    public Object getItem(Map id) throws Exception
    {
    	// getItem returns null for any id map.
    	cpLogger.debug("CurrentRootsService.updateItem:-> ");
    	return null;
    }
    
    public AbstractCommand[] updateItem(Object itm) throws Exception
    {
    	cpLogger.debug("CurrentRootsService.updateItem:-> ");
    	try{
	    	   // Throws ClassCastException if itm is not an STPStatusTableBean.
	    	   STPStatusTableBean bean = (STPStatusTableBean) itm;
	    	   // Reset first, so a record that is not found yields null rather than the commands
	    	   // from the previous call.
	    	   commands = null;
	    	   // The stored row is found by the bean's OID; VLAN, mode and status are then copied
	    	   // onto it in place.
	    	   STPStatus module = (STPStatus) sInterface.findByIDandType(bean.getOid(), STPStatus.class.getName());  
	    	   if(module != null){
	    		   module.setVlanID(bean.getVlanId());
	    		   module.setStpMode(bean.getMode());
	    		   module.setStpStatus(bean.isStpStatus());
	                    
	    		   Command stpCmd = new Command();
	    		   stpCmd.setManagedResource(module);
	    		   stpCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
	        
	    		   commands = new Command[1];
	    		   commands[0]=stpCmd;
	    	   }
    	}catch(CPException e){
    		throw e;
    	}catch(Exception e){
    		throw e;
    	}       
          return commands;
    }
    
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
    throws Exception
    {
    	// This and the following write methods only log and return null.
    	cpLogger.debug("CurrentRootsService.updateItem:-> ");
    	return null;
    }
    
    public AbstractCommand[] deleteItem(Object itm) throws CPException
    {
        cpLogger.debug("CurrentRootsService.deleteItem:-> ");
        return null;
    }
    
    public AbstractCommand[] createItem(Object itm) throws CPException
    {
        cpLogger.debug("CurrentRootsService.createItem:-> ");
        return null;
    }
    
    public AbstractCommand[] deleteItems(Object[] items) throws Exception
    {
        cpLogger.debug("CurrentRootsService.deleteItems:-> ");
        return null;
    }
    
    protected STPStatusTableBean getBean() {
        return new STPStatusTableBean();
    }
}
