/*
 * Reads the non-deleted static address records of one device and turns them into StaticAddressBean
 * objects for the UI, and turns edited beans back into create, update or delete Command objects
 * that are returned to the caller rather than run here. Update and delete reload the stored record
 * by the bean's oid, which getAllItems copies into each bean, so those beans must come from an
 * earlier read. The device captured when the service is built is written into every record a
 * command carries. It also reads VLAN/port pairs through StaticReader into VlanPortInfoBean lists,
 * either for the current device or for the selected module.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.macaddress.dao.StaticReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.StaticAddress;
import com.cisco.cp.engine.switching.macaddress.datamodel.VlanPortInfo;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.StaticAddressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleVlanPortInfoBean;
import com.cisco.cp.gui.switching.view.beans.VlanPortInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StaticAddressService implements UIServiceInterfaceEx {
	
	private static final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.gui.switching.model.service.StaticAddressService");
	
	/**
	 * Set once from UIUtils.getDevice() when the service is built, and used by the query and by
	 * setDevice on every command; readPortInfo() does not use it and looks the device up again.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();

	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	
	/**
	 * This is null, so deleteItems and deleteStaticAddresses return null, not an empty array, for
	 * null or empty input.
	 */
	private static final Command[] EMPTY_COMMAND = null;
	
	/**
	 * Overwritten by each deleteItem call; updateItem and deleteStaticAddresses build their own
	 * arrays, and the latter's local list of the same name hides this field.
	 */
	AbstractCommand[] commands = null;

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems(java.util.List)
	 */
	public List getAllItems(List itms) throws Exception {
		// The itms argument is ignored; if the query returns null, the result here is null rather
		// than an empty list.
		List<StaticAddress> dataModelList = getAllItemsFromEngine(device);
		return assembleUIBeansFromEngineModels(dataModelList);
		
	}

	/**
	 * Queries the non-deleted static addresses of the given device.
	 * @param device
	 * @return the query result, or null if the query returned null
	 * @throws DatabaseException 
	 */
	private List<StaticAddress> getAllItemsFromEngine(CPNetworkEntity device) throws DatabaseException {
		// The device OID is concatenated into the query, e.g. OID 42 gives "... where device = 42
		// and isDeleted=false", so records flagged deleted never reach the UI.
		List queryResult = 
					sInterface.Query("from " + StaticAddress.class.getName()
					+ " where device = " + device.getOID() + " and isDeleted=false");
		if(queryResult!=null){
			return queryResult; 
		} else {
			cpLogger.error("StaticAddressService.getAllSecureItemsFromEngine ---> Static Address DB query returns null");
			return null;
		}		
	}

	/**
	 * Converts the engine static addresses into UI beans.
	 * @param dataModelList
	 * @return the UI beans, or null if dataModelList is null
	 */
	private List assembleUIBeansFromEngineModels(
			List<StaticAddress> dataModelList) {
		List<StaticAddressBean> summaryBeans = new ArrayList<StaticAddressBean>();
		// A null input gives null, not the empty list created above.
		if(dataModelList == null){
			return null;
		}
		for(Iterator it = dataModelList.iterator();it.hasNext();)
		{			
			Object element = it.next();
			// Elements of any other type are skipped without notice, so the bean list can be
			// shorter than the query result.
			if(element instanceof StaticAddress){
				StaticAddress staticAddr = (StaticAddress)element;
				// getBean is the hook that lets a subclass supply its own bean type; the OID is
				// copied so that a later update or delete can reload this record.
				StaticAddressBean uiBean = getBean();
				uiBean.setStaticAddress(staticAddr.getStaticAddress());
				uiBean.setVlanID(staticAddr.getVlanId());
				uiBean.setoutputInterface(staticAddr.getOutputInterface());
				uiBean.setOid(staticAddr.getOID());					
				summaryBeans.add(uiBean);
			}
		}
		return summaryBeans;
	}

    /**
     * Overridable method to get the bean that will be returned.  
     * Default implementation returns a bean that is used for all non Module instances.
     * @return
     */
    protected StaticAddressBean getBean()
    {
        return new StaticAddressBean();
    }
    
	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object, java.lang.Object, java.util.List)
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm,
			List changes) throws Exception {
		cpLogger.debug("StaticAddressService.updateItem:-> ");
		// This three-argument overload builds no command and always returns null.
		return null;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
	 */
	public AbstractCommand[] deleteItem(Object item) throws Exception {
		cpLogger.debug("StaticAddressService.deleteItem:-> ");
		StaticAddressBean bean = (StaticAddressBean) item;
		// Only beans with a positive oid, meaning records already read from the store, are
		// handled; a null bean or an oid of zero or less gives null.
		if(bean!=null && bean.getOid()>0){
			StaticAddress staticAddress = (StaticAddress) sInterface.
				findByIDandType(bean.getOid(), StaticAddress.class.getName());
			
			if (staticAddress == null) {
				throw new NullPointerException(
						"No Static Address exists corresponding to the oid: "
								+ bean.getOid());
			}
			// The bean's current values are copied onto the reloaded record before it is wrapped
			// in the DELETE command, so the command carries what the UI shows, tied to this
			// service's device.
			staticAddress.setVlanId(bean.getVlanID());
			staticAddress.setOutputInterface(bean.getoutputInterface());
			staticAddress.setStaticAddress(bean.getStaticAddress());
			staticAddress.setDevice(device);
			//create new modeling object as command and issue delete operation on the Modeling object
			Command cmdStaticAddress = new Command();
			cmdStaticAddress.setManagedResource(staticAddress);
			cmdStaticAddress.setOperationType(Command.OPERATION_TYPE.DELETE);
			// The array is also kept in the commands field until the next deleteItem call.
			commands = new Command[1];
			commands[0] = cmdStaticAddress;
			return commands;				
		}
		return null;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object)
	 */
	public AbstractCommand[] updateItem(Object item) throws Exception {
		cpLogger.debug("StaticAddressService.updateItem:-> ");
		StaticAddressBean bean = (StaticAddressBean) item;
		if(bean!=null && bean.getOid()>0){
			StaticAddress staticAddress = (StaticAddress) sInterface.
				findByIDandType(bean.getOid(), StaticAddress.class.getName());
			// An oid with no stored record aborts the update with a NullPointerException naming
			// that oid.
			if (staticAddress == null) {
				throw new NullPointerException(
						"No Static Address exists corresponding to the oid: "
								+ bean.getOid());
			}
			//create command for edit operation and issue command
			Command cmdStaticAddress = new Command();
			Command[] command = null;
			command = new Command[1];
			// The edited bean values overwrite the stored ones and the record goes out under an
			// UPDATE command.
			staticAddress.setVlanId(bean.getVlanID());
			staticAddress.setOutputInterface(bean.getoutputInterface());
			staticAddress.setStaticAddress(bean.getStaticAddress());
			staticAddress.setDevice(device);
			cmdStaticAddress.setManagedResource(staticAddress);
			cmdStaticAddress.setOperationType(Command.OPERATION_TYPE.UPDATE);
			command[0] = cmdStaticAddress;
			return command;	
		}
		return null;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java.lang.Object)
	 */
	public AbstractCommand[] createItem(Object itm) throws Exception {
        // Delegates with isPreview false.
        return createItem(itm,false);
	}
 	public AbstractCommand[] createItem(Object itm,boolean isPreview ) throws Exception {
		cpLogger.debug("StaticAddressService.createItem:-> ");
		try {
            PreviewResult result = null;
			// The array is made before the null check, so a null bean gives a one-element array
			// whose entry is null, unlike update and delete, which return null.
			Command[] cmdArray = new Command[1];
			
			StaticAddressBean bean = (StaticAddressBean)itm;
			StaticAddress staticAddress = new StaticAddress();
			if(bean!=null){
				staticAddress.setVlanId(bean.getVlanID());
				staticAddress.setStaticAddress(bean.getStaticAddress());
				staticAddress.setOutputInterface(bean.getoutputInterface());
				staticAddress.setDevice(device);
				Command staticAddressCmd = new Command();
				staticAddressCmd.setManagedResource(staticAddress);
				staticAddressCmd.setOperationType(Command.OPERATION_TYPE.CREATE);				
				cmdArray[0] = staticAddressCmd;					
			}
			return cmdArray;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Both getItem overloads only log and return null.
	 */
	public AbstractCommand[] getItem(Object itm) throws CPException {
		cpLogger.debug("StaticAddressService.getItem:-> ");
		return null;
	}

	public AbstractCommand[] getItem(Map itm) throws CPException {
		cpLogger.debug("StaticAddressService.getItem:-> ");
		return null;
	}

	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("StaticAddressService.deleteItems:-> ");
		try {
            // A null array gives null; exactly one item goes through deleteItem, which also checks
            // the oid and copies bean values; two or more go through deleteStaticAddresses, e.g.
            // three beans give three DELETE commands; an empty array reaches deleteStaticAddresses
            // and gives null.
            if (items == null)
            {
            	return EMPTY_COMMAND;
            }
            else if (items.length == 1)
            {
            	return deleteItem(items[0]);
            }
            else
            {
                return deleteStaticAddresses(items);
            }
        }
        catch( Exception e )
        {
            // Any failure is logged with its stack trace and rethrown unchanged; the finally block
            // logs the exit trace on every path.
            cpLogger.error( e.getMessage(), e );
            throw e;
        }
        finally
        {
            cpLogger.trace("StaticAddressService.deleteItems:<-");
        }
	}

	/**
	 * Builds one delete command per selected static address.
	 * @param beans
	 * @throws CPException 
	 */
	private AbstractCommand[] deleteStaticAddresses(Object[] beans) throws CPException {
		cpLogger.trace("StaticAddressService.deleteStaticAddresses:->");
		if((beans == null) || (beans.length == 0) ){
			return EMPTY_COMMAND;	
		}

	    List<Command> commands = new ArrayList();
		StaticAddress   staticAddress = null;
		StaticAddressBean staticAddressBean = null;
		
		// Unlike deleteItem, this loop neither checks that the oid is positive nor copies bean
		// fields; the stored record is sent as loaded, with only its device reset.
		for(int i = 0; i < beans.length; i++ ) {
			staticAddressBean = (StaticAddressBean)beans[i];
			staticAddress = (StaticAddress) sInterface.
					findByIDandType(staticAddressBean.getOid(), StaticAddress.class.getName());
			
			// One missing record aborts the whole batch with no commands returned, even if earlier
			// beans were found.
			if (staticAddress == null) {
				throw new NullPointerException(
						"No Static Address exists corresponding to the oid: "
								+ staticAddressBean.getOid());
			}
			staticAddress.setDevice(device);
			Command staticAddressCmd = new Command();
			staticAddressCmd.setManagedResource(staticAddress);
			staticAddressCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
			commands.add(staticAddressCmd);
		}
		cpLogger.trace("StaticAddressService.deleteStaticAddresses:<-");
		// The commands keep the order of the selected beans.
		return commands.toArray(new Command[commands.size()]);
	}
	
	public List<VlanPortInfoBean> readPortInfo() throws Exception {
		// The device is fetched afresh here, so this can differ from the device field set when the
		// service was built.
		CPNetworkEntity device =UIUtils.getDevice();
		return readPortInfo(device);
	}

	/**
	 * Reads the VLAN/port information of the given device.
	 * @return
	 * @throws Exception 
	 */
	private List<VlanPortInfoBean> readPortInfo(CPNetworkEntity device) throws Exception {
		StaticReader staticReader =new  StaticReader();
		List<VlanPortInfo> vlanPortInfoList = staticReader.getVlanPortInfo(device);		
		return vlanPortInfoBean(vlanPortInfoList);
	}

    /**
     * Reads the VLAN/port information of the selected module.
     * @return
     * @throws Exception
     */
    public List<VlanPortInfoBean> readPortInfoForModule() throws Exception
    {
        // Uses the selected module's network entity instead of the device, then builds
        // module-specific beans.
        CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
    	StaticReader staticReader =new  StaticReader();
		List<VlanPortInfo> vlanPortInfoList = staticReader.getVlanPortInfo(device);		
		return vlanPortInfoBeanForModule(vlanPortInfoList);
    }
	   
    /**
     * @param vlanPortInfoList
     * @return the module UI beans, or null if vlanPortInfoList is null
     */
    private List vlanPortInfoBeanForModule(List<VlanPortInfo> vlanPortInfoList) {
    	List<VlanPortInfoBean> summaryBeans = new ArrayList<VlanPortInfoBean>();
    	if(vlanPortInfoList == null){
    		return null;
    	}
    	for(Iterator it = vlanPortInfoList.iterator();it.hasNext();)
    	{			
    		Object element = it.next();
    		if(element instanceof VlanPortInfo){
    			VlanPortInfo vlanPortInfo = (VlanPortInfo)element;
    			// The only difference from vlanPortInfoBean is this subclass bean; the null and
    			// type-skip rules are the same.
    			VlanPortInfoBean uiBean = new SwitchModuleVlanPortInfoBean();
    			uiBean.setVlanID(vlanPortInfo.getVlanId());
    			uiBean.setoutputInterface(vlanPortInfo.getOutputInterface());
    			summaryBeans.add(uiBean);
    		}
    	}
    	return summaryBeans;
	}

	/**
	 * @param vlanPortInfoList
	 * @return the UI beans, or null if vlanPortInfoList is null
	 */
	private List vlanPortInfoBean(List<VlanPortInfo> vlanPortInfoList) {
		// Null input gives null; elements that are not VlanPortInfo are skipped.
		List<VlanPortInfoBean> summaryBeans = new ArrayList<VlanPortInfoBean>();
		if(vlanPortInfoList == null){
			return null;
		}
		for(Iterator it = vlanPortInfoList.iterator();it.hasNext();)
		{			
			Object element = it.next();
			if(element instanceof VlanPortInfo){
				VlanPortInfo vlanPortInfo = (VlanPortInfo)element;
				VlanPortInfoBean uiBean = new VlanPortInfoBean();
				uiBean.setVlanID(vlanPortInfo.getVlanId());
				uiBean.setoutputInterface(vlanPortInfo.getOutputInterface());
				summaryBeans.add(uiBean);
			}
		}
		return summaryBeans;
	}
	
}
