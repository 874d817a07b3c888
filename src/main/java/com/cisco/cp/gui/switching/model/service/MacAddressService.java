/*
 * Manages the dynamic MAC address table of the current device or of a selected switching module.
 * getAllItems maps stored rows, read through the service access interface, to MacAddressBean
 * objects. readDynamicMacAddress and readDynamicMacAddressForModule instead read fresh entries
 * through DynamicReader. clearAndSaveDynamicMacAddress then replaces the stored rows for that
 * device in one transaction, and beans are built from the fresh list. Deletion looks each entity
 * up by the bean's OID and wraps it in a DELETE command through getCommand. The isSurgeSwitch
 * methods test for NM or WIC modules, and the module variant waits for a selected module.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.macaddress.dao.DynamicReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.DynamicMacAddress;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.MacAddressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleMacAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MacAddressService implements UIServiceInterfaceEx {

	
	private static final CPLogger cpLogger =
		new CPLogger("com.cisco.cp.gui.switching.model.service.MacAddressService");
	
	/**
	 * Captured at construction and used by getAllItems and the delete methods; the read methods
	 * fetch the device again at call time.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();

	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	
	/**
	 * Because this is null, the empty-input branches of deleteItem and deleteItems return null
	 * rather than an empty array.
	 */
	private static final Command[] EMPTY_COMMAND =null;
	
	AbstractCommand[] commands = null;
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #getAllItems(java.util.List)
	 */
	public List getAllItems(List itms) throws Exception {
		// The itms argument is not read; only the device field decides the result.
		List<DynamicMacAddress> dataModelList = getAllItemsFromEngine(device);	
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	/**
	 * A null list gives null, and elements that are not DynamicMacAddress are skipped. The OID is
	 * copied only when non-null, so otherwise the bean keeps its default.
	 */
	private List assembleUIBeansFromEngineModels(List<DynamicMacAddress> dataModelList) {
		List<MacAddressBean> summaryBeans = new ArrayList<MacAddressBean>();			
		if( dataModelList == null) {
			return null;
		} else {
			for (Iterator it = dataModelList.iterator() ; it.hasNext() ;) {
	             Object element = it.next();
	             if( element instanceof DynamicMacAddress) {
	            	 DynamicMacAddress dynamicAddr = (DynamicMacAddress)element;
	            	 // Goes through getBean so a subclass can supply its own bean type; the module
	            	 // variant below builds SwitchModuleMacAddressBean directly instead.
	            	 MacAddressBean uiBean = getBean();
	            	 uiBean.setMacAddress(  dynamicAddr.getMacAddress());
	            	 uiBean.setVlanID(  dynamicAddr.getVlanId());
	            	 uiBean.setoutputInterface(dynamicAddr.getOutputInterface());
	            	 if(dynamicAddr.getOID() != null)
		             {
			            uiBean.setOid(dynamicAddr.getOID());
		             }
	            	 summaryBeans.add( uiBean);
	             }
			}
		}
		return summaryBeans;
	}

    protected MacAddressBean getBean() {
       return new MacAddressBean();
    }

	private List<DynamicMacAddress> getAllItemsFromEngine(CPNetworkEntity device) throws DatabaseException {
		List queryResult = sInterface.Query("from " + DynamicMacAddress.class.getName() + " where "
				+ "device = " + device.getOID());
		// A null query result is logged and passed on as null; assembleUIBeansFromEngineModels
		// then returns null and clearAndSaveDynamicMacAddress skips the delete loop.
		if(queryResult!=null)
		    return queryResult;
		cpLogger.error("MacAddressService.getAllItemsFromEngine ---> Dynamic Mac Address DB query returns null");
		return null;
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #updateItem(java.lang.Object,
	 * java.lang.Object, java.util.List)
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
	throws Exception {
		cpLogger.debug("MacAddressService.updateItem:-> ");
		return null;
	}
    /**
     * A null item returns null; otherwise the array holds zero or one DELETE command, zero when no
     * stored entity matches the bean's OID.
     */
    public AbstractCommand[] deleteItem(Object item) throws CPException {
        if(item==null)
        {
            return EMPTY_COMMAND;
        }
        List<Command> commands = new ArrayList<Command>();
 
        DynamicMacAddress dynamicMacAddr = null;
        MacAddressBean macAddrBean = null;
        macAddrBean = (MacAddressBean)item;
        // The item must be a MacAddressBean, or a ClassCastException is thrown.
        dynamicMacAddr = (DynamicMacAddress) UIUtils.getSALInf().findByIDandType(macAddrBean
                .getOid(), DynamicMacAddress.class.getName());
        if(dynamicMacAddr!=null)
        {
            // getCommand also sets the device field on the entity before wrapping it.
            commands.add(getCommand(dynamicMacAddr, Command.OPERATION_TYPE.DELETE,device));
        }
        cpLogger.trace("VlanSummaryTableService.deleteItems:<-");
        return commands.toArray(new Command[commands.size()]);
    }
	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #updateItem(java.lang.Object)
	 */
	public AbstractCommand[] updateItem(Object item) throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #createItem(java.lang.Object)
	 */
	public AbstractCommand[] createItem(Object itm) throws CPException 
	{
		cpLogger.debug("MacAddressService.createItem:-> ");
		return null;
	}

	public AbstractCommand[] getItem(Object itm)throws CPException
	{
		cpLogger.debug("MacAddressService.getItem:-> ");
		return null;
			
	}
	/**
	 * Returns null for any map, so this service gives no single-item read.
	 */
	public AbstractCommand[] getItem(Map itm)throws CPException
	{
		cpLogger.debug("MacAddressService.getItem:-> ");
		return null;
			
	}
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #deleteItems(java.lang.Object[])
	 */
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		// Null or empty input returns the null EMPTY_COMMAND rather than an empty array.
		if(items==null || items.length==0)
		{
			return EMPTY_COMMAND;
		}

		List<Command> commands = new ArrayList<Command>();
		DynamicMacAddress dynamicMacAddr = null;
		MacAddressBean macAddrBean = null;
		// Each element is turned into a command.
		for (int i = 0; i < items.length; i++)
		{
		// Items whose OID matches no stored entity are skipped, so three beans with one unknown
		// OID yield a two-element array.
		macAddrBean = (MacAddressBean)items[i];
		dynamicMacAddr = (DynamicMacAddress) UIUtils.getSALInf().findByIDandType(macAddrBean
				.getOid(), DynamicMacAddress.class.getName());
		if(dynamicMacAddr!=null)
		{
			commands.add(getCommand(dynamicMacAddr, Command.OPERATION_TYPE.DELETE,device));
		}
		}
		cpLogger.trace("VlanSummaryTableService.deleteItems:<-");
		return commands.toArray(new Command[commands.size()]);

	}
		
	/**
	 * Builds a command of the given operation type for the dynamic MAC address
	 * on the given device.
	 */
	public Command getCommand(DynamicMacAddress dynamicAddr,
			Command.OPERATION_TYPE oper_type, CPNetworkEntity device) {
		
		// The passed entity is changed in place: its device is overwritten before it becomes the
		// command's managed resource.
		dynamicAddr.setDevice(device);
		Command dynamicAddrCmd = new Command();
		dynamicAddrCmd.setManagedResource(dynamicAddr);
		dynamicAddrCmd.setOperationType(oper_type);
		return dynamicAddrCmd;
	}
    public List<MacAddressBean> readDynamicMacAddress() throws Exception {
        // Fetches the current device at call time instead of using the field set at construction.
        CPNetworkEntity device = UIUtils.getDevice();
        return readDynamicMacAddressForCpne(device);
    }
    private List<MacAddressBean> readDynamicMacAddressForCpne(CPNetworkEntity device) throws Exception
    {
        DynamicReader dynamicReader = new DynamicReader();
    	// The full device read uses getAllDynamicAddresses, while the module read uses
    	// getRefreshDynamicAddresses.
    	List<DynamicMacAddress> DynamicMacAddressList= dynamicReader.getAllDynamicAddresses(device);
    	// The stored rows are replaced before returning, and the beans come from the list just
    	// read rather than from a new query.
    	clearAndSaveDynamicMacAddress(device, DynamicMacAddressList);
    	return assembleUIBeansFromEngineModels(DynamicMacAddressList);
    }
    
    public List<MacAddressBean> readDynamicMacAddressForModule() throws Exception
    {
        CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
        // With no module selected, an empty list is returned and nothing is read or stored.
        if(device==null)
            return new ArrayList<MacAddressBean>();
        DynamicReader dynamicReader = new DynamicReader();
        List<DynamicMacAddress> DynamicMacAddressList =dynamicReader.getRefreshDynamicAddresses(device);
        clearAndSaveDynamicMacAddress(device, DynamicMacAddressList);
        return assembleUIBeansFromEngineModelsForModule(DynamicMacAddressList);
    }
    /**
     * Replaces the stored dynamic MAC addresses of the device with the given list.
     */
    private void clearAndSaveDynamicMacAddress(CPNetworkEntity device,
            List<DynamicMacAddress> DynamicMacAddressList) {
        DynamicMacAddress macAddress ;
    	// The transaction comes from ServiceAccessInterface.getInstance(), while the query inside
    	// getAllItemsFromEngine goes through the sInterface field.
    	ServiceAccessInterface sIface=ServiceAccessInterface.getInstance();
    	try {
    		// Deletes and creates both happen between start and stop, so a DatabaseException in
    		// either loop rolls back all of them.
    		sIface.startTransaction();
			List<DynamicMacAddress> dataModelList = getAllItemsFromEngine(device);	
			if(dataModelList!=null)
			   for(int i=0;i<dataModelList.size();i++)
			   {
				   macAddress =dataModelList.get(i);
				  
				   // Every stored row for the device is deleted first, so entries missing from the
				   // new list do not survive.
				   CounterPointDBDAO.deleteWithoutObjectTracking(macAddress);
			   }
			// A null new list leaves the device with no stored rows, because the deletes above
			// still run.
			if(DynamicMacAddressList!=null)
			   for(int i=0;i<DynamicMacAddressList.size();i++)
			   {
				   macAddress= DynamicMacAddressList.get(i);
				   CounterPointDBDAO.createWithoutObjectTracking(macAddress);
			   }
		
			sIface.stopTransaction();
		} catch (DatabaseException e) {
			// A DatabaseException rolls back and is passed on to the caller.
			sIface.rollbackTransaction();
			// It is wrapped as an unchecked RuntimeException because this method declares no
			// checked exceptions.
			throw new RuntimeException(e);
		} 
		
		
    }
    
    
    /**
     * Works like assembleUIBeansFromEngineModels, but always builds SwitchModuleMacAddressBean and
     * does not call getBean.
     */
    private List assembleUIBeansFromEngineModelsForModule(List<DynamicMacAddress> dataModelList) {
        List<MacAddressBean> summaryBeans = new ArrayList<MacAddressBean>();            
        if( dataModelList == null) {
            return null;
        } else {
            for (Iterator it = dataModelList.iterator() ; it.hasNext() ;) {
                 Object element = it.next();
                 if( element instanceof DynamicMacAddress) {
                     DynamicMacAddress dynamicAddr = (DynamicMacAddress)element;
                     MacAddressBean uiBean = new SwitchModuleMacAddressBean();
                     uiBean.setMacAddress(  dynamicAddr.getMacAddress());
                     uiBean.setVlanID(  dynamicAddr.getVlanId());
                     uiBean.setoutputInterface(dynamicAddr.getOutputInterface());
                     if(dynamicAddr.getOID() != null)
                     {
                        uiBean.setOid(dynamicAddr.getOID());
                     }
                     summaryBeans.add( uiBean);
                 }
            }
        }
        return summaryBeans;
    }
    public boolean isSwitchingModule(CPNetworkEntity dev)throws CPException
    {
        // True only for NM or WIC module entities; a null argument gives false, since instanceof
        // is false for null.
        if(dev instanceof CPCommonNMModule||dev instanceof CPCommonWICModule)
            return true;
        
       return false;
    }
    public boolean isSurgeSwitch() throws CPException {
        // Tests the device current at call time, not the field set at construction.
        return isSwitchingModule(UIUtils.getDevice());
        
    }
    public boolean isSurgeSwitchForModule() throws CPException {
        CPNetworkEntity dev = UIUtils.getSelectedModuleCPNE();
        // If a module is already selected, the answer comes at once with no waiting.
        if(dev!=null)
            return isSwitchingModule(dev);
        
        
        // wait up to 20 seconds for the selected module to become available
        for (int i=0;i <20;i++) {
            try {
                // Polls once a second for up to 20 tries and blocks the calling thread meanwhile;
                // an interrupt ends the wait at once with a CPException.
                Thread.sleep(1000);
            } catch (InterruptedException ie)
            {
              throw new CPException("Unable to obtain information from the module. Try again by clicking on the feature link on the left navigation.");
            }
            dev = UIUtils.getSelectedModuleCPNE();
            if(dev!=null)
                break;
        }
        if(dev!=null)
            return isSwitchingModule(dev);
        // If no module appeared after all tries, the same message as in the interrupt case is
        // thrown.
        throw new CPException("Unable to obtain information from the module. Try again by clicking on the feature link on the left navigation.");
    }
}
