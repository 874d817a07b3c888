/*
 * Turns VLAN list beans from the UI into create, update and delete commands on VLAN interfaces of
 * the current device, and keeps the allowed-VLAN list of a matching service engine in step. Each
 * operation with a preview flag builds one command array and passes it to preview on the service
 * access interface when the flag is set, and to persist otherwise. Create and update add a VLAN
 * command plus, when a service engine module matches the bean's module interface name, an engine
 * update that adds the VLAN id and sets trunk mode. Delete removes ids from that list instead.
 * Existing VLANs are found by scanning the device's main interfaces in getVlanFromDB.
 */
package com.cisco.cp.gui.modules.model.service;

import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.modules.view.beans.VlanListBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VlanConfigurationService implements
		ExtendedUIServiceInterface, UIPreviewServiceInterface {
	private static final CPLogger cpLogger = new CPLogger(VlanConfigurationService.class.getName());
	/**
	 * Captured once when the service is constructed; createItem uses this field, while the other
	 * methods call UIUtils.getDevice() again.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	AbstractCommand[] commands =null;
    

	/**
	 * Returns null whatever list is passed in.
	 */
	public List getAllItems(List itms) throws Exception {		
		return null;
	}

	protected VlanListBean getBean(){
		return new VlanListBean();
	}

	/**
	 * Reports true once the update call returns, even when the item was not a VLAN bean; failures
	 * surface only as exceptions.
	 */
	public boolean updateItem(Object itm) throws Exception {
		updateItem(itm, false);
		return true;
	}
	
	/**
	 * Falls back to createItem when the device has no VLAN interface with the bean's id, so it
	 * acts as create-or-update. The interface's IP address object is reused when present and is
	 * changed only when the address or mask differ; the interface update command is added either
	 * way.
	 */
	public Object updateItem(Object itm, boolean isPreview ) throws Exception {

		if(itm == null || !(itm instanceof VlanListBean)){
			return null;
		}
		try{
			
			List<Command> cmdArray = new ArrayList<Command>();
			IfIPAddress tempIp = null;
			VlanListBean bean = (VlanListBean)itm;
			InterfaceBase module = getVlanFromDB(bean.getVlanId(), UIUtils.getDevice());
			if(module == null){
				return createItem(itm, isPreview);
			}
			if(module.getIpAddress()!= null){
				tempIp = module.getIpAddress();
			}else{
				tempIp = new IfIPAddress();
			}
			if(!bean.getIpAddress().equals(tempIp.getIpAddress()) || !bean.getSubnet().equals(tempIp.getSubnetMask())){
				tempIp.setIpAddress(bean.getIpAddress());
				tempIp.setSubnetMask(bean.getSubnet());
				tempIp.setAddressType(0);
				module.associateIpAddress(tempIp);
			}
			Command vlanCmd = new Command();
			vlanCmd.setManagedResource(module);
			vlanCmd.setOperationType(OPERATION_TYPE.UPDATE);
			cmdArray.add(vlanCmd);
            List seModulesList = null;
            // The interface name sits inside single quotes in the query, so each quote inside it
            // is doubled; String.valueOf turns a null name into the text null.
            String query = "from " + ServiceEngineModule.class.getName() + " where device = " + UIUtils.getDevice().getOID() + " and isDeleted = false and serviceEngine.interfaceName = '" +  String.valueOf(bean.getModuleIntfName()).replace("'", "''") + "'";
			// A failed query is logged at debug level and treated as no matching module, so the
			// VLAN command is still sent on its own.
			try {
				seModulesList = sInterface.Query(query);
			}catch (Exception e) {
				cpLogger.debug("exception getting module",e);
				seModulesList = null;
			}
            ServiceEngine seEngine = null;
			if(seModulesList != null && seModulesList.size() > 0){
            	ServiceEngineModule seModule = (ServiceEngineModule) seModulesList.get(0);
                seEngine = seModule.getServiceEngine();
				ArrayList tempVlanList = null;
				if(seEngine.getAllowedVlans() != null){
					// The clone is a shallow copy, so the engine's own list is left untouched
					// until setAllowedVlans; the cast requires the stored list to be an ArrayList.
					tempVlanList  = (ArrayList)seEngine.getAllowedVlans().clone();
				}
				else{
					tempVlanList = new ArrayList();
				}
				// Keeps the list free of duplicates: with allowed VLANs [1, 10], id 20 gives [1,
				// 10, 20], while id 10 leaves it unchanged.
				if(!isElemPresent(tempVlanList, bean.getVlanId())){
					tempVlanList.add(Integer.valueOf(bean.getVlanId()));
				}
				seEngine.setAllowedVlans(tempVlanList);
				// Trunk mode is set every time, whatever mode the engine had before.
				seEngine.setSwitchPortMode("trunk");				
				Command serviceEngineCmd = new Command();
				serviceEngineCmd.setManagedResource(seEngine);
				serviceEngineCmd.setOperationType(OPERATION_TYPE.UPDATE);
				cmdArray.add(serviceEngineCmd);													
			}
			if(isPreview){
				return sInterface.preview(cmdArray.toArray(new Command[0]));
			}
			return sInterface.persist(cmdArray.toArray(new Command[0]));
		}catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Only the map's keys are used, as interface ids. Each entry replaces uiBean, so with several
	 * entries the bean for the last one is returned; a key with no matching interface still yields
	 * an empty bean.
	 */
	public Object getItem(Map id) throws Exception {
		VlanListBean uiBean = null;			
		if(id == null || id.isEmpty()){
			return(uiBean); 
		}
			
		Set entries = id.entrySet();
		Iterator entryIter = entries.iterator();
		while (entryIter.hasNext()) {
			Map.Entry entry = (Map.Entry) entryIter.next();
			MainInterface vlan =(MainInterface)sInterface.findByIDandType((Integer)entry.getKey(),MainInterface.class.getName());
			uiBean = getBean();
			if(vlan != null)
			{
				IfIPAddress tempIp = vlan.getIpAddress();
				String intfName = vlan.getIntfName();
				// The VLAN id is read from the digits of the interface name, so Vlan20 gives 20; a
				// name with no digits makes Integer.valueOf throw.
				int vlanId =  Integer.valueOf(intfName.replaceAll("\\D", ""));
				uiBean.setVlanId(vlanId);
				if(tempIp != null){
					uiBean.setIpAddress(tempIp.getIpAddress());
					uiBean.setSubnet(tempIp.getSubnetMask());
				}
			}
		}
		return(uiBean); 
	}
	
	/**
	 * Only logs and returns false; no change is made.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes)
		throws Exception {

		cpLogger.debug("VlanConfigurationService.updateItem:-> ");			
		return false;
	}

	public Object createItem(Object itm) throws Exception {	
		return createItem(itm , false);
	}
	/**
	 * Builds a new main interface named Vlan plus the id, so id 30 gives Vlan30, with a fresh IP
	 * address taken from the bean. Its interface id is built with type 1007 and the VLAN id, which
	 * matches how getVlanFromDB later finds interfaces: type 1007 and a port equal to the VLAN id.
	 */
	public Object createItem(Object itm, boolean isPreview ) throws Exception {
		cpLogger.debug("VlanConfigurationService.createItem:-> ");
		if(itm == null || !(itm instanceof VlanListBean)){
			return null;
		}
		
		try {						
		
			List<Command> cmdArray = new ArrayList<Command>();
			int isSupported[] = null;
			VlanListBean bean = (VlanListBean)itm;
			String intfName = "Vlan" + bean.getVlanId();
			MainInterface vlan = new MainInterface(intfName);
			IfIPAddress tempIp = new IfIPAddress();
			isSupported = new int[26];
			InterfaceID  ifID = null;
			ifID = new InterfaceID(1007, -1, -1, bean.getVlanId(), -1, 0);
			// Uses the device field captured at construction rather than a fresh
			// UIUtils.getDevice() call.
			vlan.setDevice(device);
			vlan.associateSubInterfaces(null);
			tempIp.setIpAddress(bean.getIpAddress());
			tempIp.setSubnetMask(bean.getSubnet());
			tempIp.setAddressType(0);
			vlan.associateIpAddress(tempIp);
			vlan.associateIfID(ifID);
			// Every one of the 26 entries is set to -1 before the array is attached to the
			// interface.
			for (int i =0; i< 26; i++)
			{
				isSupported[i] = -1;
			}
			vlan.setIsSupported(isSupported);
	
			Command vlanCmd = new Command();
			vlanCmd.setManagedResource(vlan);
			vlanCmd.setOperationType(OPERATION_TYPE.CREATE);
			cmdArray.add(vlanCmd);
            List seModulesList = null;
            String query = "from " + ServiceEngineModule.class.getName() + " where device = " + UIUtils.getDevice().getOID() + " and isDeleted = false and serviceEngine.interfaceName = '" +  String.valueOf(bean.getModuleIntfName()).replace("'", "''") + "'";
			try {
				seModulesList = sInterface.Query(query);
			}catch (Exception e) {
				cpLogger.debug("exception getting module",e);
				seModulesList = null;
			}
            ServiceEngine seEngine = null;
			if(seModulesList != null && seModulesList.size() > 0){
	            ServiceEngineModule seModule = (ServiceEngineModule) seModulesList.get(0);
	            seEngine = seModule.getServiceEngine();
				ArrayList tempVlanList = null;
				if(seEngine.getAllowedVlans() != null){
					tempVlanList  = (ArrayList)seEngine.getAllowedVlans().clone();
				}
				else{
					tempVlanList = new ArrayList();
				}
				// Same duplicate check as in updateItem, so creating a VLAN the engine already
				// allows adds nothing to the list.
				if(!isElemPresent(tempVlanList, bean.getVlanId())){
					tempVlanList.add(Integer.valueOf(bean.getVlanId()));
				}							
				seEngine.setAllowedVlans(tempVlanList);
				seEngine.setSwitchPortMode("trunk");				
				Command serviceEngineCmd = new Command();
				serviceEngineCmd.setManagedResource(seEngine);
				serviceEngineCmd.setOperationType(OPERATION_TYPE.UPDATE);
				cmdArray.add(serviceEngineCmd);					
			}
			if(isPreview){
					return sInterface.preview(cmdArray.toArray(new Command[0]));
			}
			return sInterface.persist(cmdArray.toArray(new Command[0]));
		}catch (Exception e) {
			throw e;
		}
	}	
				
	/**
	 * False only when nothing could be built for deletion, that is, when the VLAN was not found
	 * and no service engine matched.
	 */
	public boolean deleteItem(Object itm) throws Exception {
		if (null == deleteItem(itm, false)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The item is cast without a type check and wrapped in a one-element list, so single and batch
	 * deletes share deleteVlan.
	 */
	public Object deleteItem(Object itm, boolean isPreview) throws CPException, Exception {
		cpLogger.debug("VlanConfigurationService.deleteItem:-> ");
		VlanListBean bean = (VlanListBean)itm;
		List<VlanListBean> beanlist = new ArrayList<VlanListBean>();
		beanlist.add(bean);
		return deleteVlan(beanlist,isPreview);
	}

	public boolean deleteItems(List itemList) throws Exception {
		if (null == deleteItems(itemList, false)) {
			return false;
		}
		return true;
	}
	/**
	 * A null or empty list yields an empty command array rather than null, so the boolean variant
	 * reports true.
	 */
	public Object deleteItems(List items, boolean isPreview) throws Exception {
		cpLogger.debug("VlanListBean.deleteItems:-> ");
		if (items == null || items.size() == 0)
		{ 
		     return new Command[0];
		}
		// A single item goes through deleteItem. Without preview, the result is then true or null
		// rather than the preview output.
		if(items.size() == 1)
		{
			if(isPreview)
			{
				return deleteItem(items.get(0), true);
			}
			return deleteItem(items.get(0), false);
		}
		return deleteVlan(items, isPreview);
	}
		
	/**
	 * Sets the given device on the interface, changing that object, before wrapping it in a
	 * command with the requested operation.
	 */
	public Command getCommand(MainInterface vlan, OPERATION_TYPE oper_type, CPNetworkEntity device)
	{
		vlan.setDevice(device);
		Command vlanCmd = new Command();
		vlanCmd.setManagedResource(vlan);
		vlanCmd.setOperationType(oper_type);
		return vlanCmd;
	}
	
	/**
	 * The service engine is looked up once, from the first bean's module interface name, and every
	 * bean's VLAN is removed from that one engine's list. Unlike create and update, a failing
	 * query here propagates. Returns the preview output, true after persist, or null when no
	 * command was built.
	 */
	private Object deleteVlan(List<VlanListBean> vlanBeanList, boolean isPreview) throws Exception {

		if (vlanBeanList == null || vlanBeanList.size() == 0)  {
		     return null;
		}
        VlanListBean vlanBean = vlanBeanList.get(0);
        List<Command> cmdArray = new ArrayList<Command>();

        String query = "from " + ServiceEngineModule.class.getName() + " where device = " + UIUtils.getDevice().getOID() + " and isDeleted = false and serviceEngine.interfaceName = '" +  String.valueOf(vlanBean.getModuleIntfName()).replace("'", "''") + "'";

        List seModulesList = sInterface.Query(query);

        ArrayList tempVlanList =null;
        ServiceEngine seEngine = null;
        if(seModulesList != null && seModulesList.size() > 0){
            ServiceEngineModule seModule = (ServiceEngineModule) seModulesList.get(0);
            seEngine = seModule.getServiceEngine();
            // The engine list is copied when present, so removals reach the engine only through
            // setAllowedVlans. When it is null, the copy stays null and the engine update later
            // sets null again.
            tempVlanList = seEngine.getAllowedVlans();
            if(tempVlanList != null){
                tempVlanList = (ArrayList)tempVlanList.clone();
            }
        }
        
        Iterator it = vlanBeanList.iterator();
        while (it.hasNext()) {
			vlanBean = (VlanListBean)it.next();
			// Look up the VLAN interface of the device in the database
			InterfaceBase vlanMod = getVlanFromDB(vlanBean.getVlanId(),UIUtils.getDevice());

			// A missing VLAN is logged and skipped, so the rest of the batch is still deleted.
			if (vlanMod == null) {
				cpLogger.error("Vlan " + vlanBean.getVlanId() + " cannot be found.");
				continue;
			}

			Command vlanCmd = new Command();
			vlanCmd.setManagedResource(vlanMod);
			vlanCmd.setOperationType(OPERATION_TYPE.DELETE);
			cmdArray.add(vlanCmd);

			if(tempVlanList != null){
			    // VLANs 2 and 1002-1005 stay in the allowed list
			    if((vlanBean.getVlanId() != 2) && (vlanBean.getVlanId() != 1002) && (vlanBean.getVlanId() != 1003) && (vlanBean.getVlanId() != 1004) && (vlanBean.getVlanId() != 1005))
			       tempVlanList.remove(Integer.valueOf(vlanBean.getVlanId()));
			}
	    }

        // The engine update is added whenever an engine was found, even if none of the VLANs in
        // the list existed.
        if (seEngine != null) {
            seEngine.setAllowedVlans(tempVlanList);
            Command serviceEngineCmd = new Command();
            serviceEngineCmd.setManagedResource(seEngine);
            serviceEngineCmd.setOperationType(OPERATION_TYPE.UPDATE);
            cmdArray.add(serviceEngineCmd);
        }
        if (cmdArray.size() == 0) {
            return null;
        }
		if(isPreview){
				return sInterface.preview(cmdArray.toArray(new Command[0]));
		}
		sInterface.persist(cmdArray.toArray(new Command[0]));
		return true;
	}

	/**
	 * With several command beans, only those with operation type 3 are gathered and sent to
	 * deleteItems as one preview; beans of any other type in such a batch are left out. A single
	 * bean is routed by its type: 2 to updateItem, 1 to createItem, 3 to deleteItem, each in
	 * preview mode; any other type, or an empty array, gives null.
	 */
	public Object preview(CommandBean[] commands) throws Exception {
		if(null == commands)  return null;
		if(commands.length > 1){
			List objects = new ArrayList();
			for(CommandBean command:commands){
				if(null == command) continue;
				int opType = command.getOperationType();
				if(opType == 3){
					objects.add(command.getBeanObj());
				}
			}
			if(!objects.isEmpty()) return deleteItems(objects, true);
		}else if(commands.length == 1){
			for(CommandBean command:commands){
				if(null == command || null == command.getBeanObj()) continue;
				int opType = command.getOperationType();
				if(opType == 2){
					return updateItem(command.getBeanObj(), true);
				}else if(opType == 1){
					return createItem(command.getBeanObj(), true);
				}else if(opType == 3){
					return deleteItem(command.getBeanObj(), true);
				}
			}
		}
		
		return null;
	}
		
	/**
	 * Joins the elements' toString values with commas, so [10, 20, 30] gives 10,20,30. Both loop
	 * branches append the same way. The list needs at least one element, because the first is read
	 * unconditionally.
	 */
	public String formatAllowedVlans(List lstVlan){
		ArrayList tempList = new ArrayList(lstVlan);
		String tmpStr = new String();
		int lstSize = tempList.size();
		String allowedVlans = tempList.get(0).toString();
		
		for(int i = 1; i < lstSize; i++){
			tmpStr = tempList.get(i).toString();
			if(i+1 != lstSize){
				allowedVlans +=  "," + tmpStr;
			}else{
				allowedVlans +=  ","+ tmpStr;
			}			
		}
		return allowedVlans;
	}
			
	/**
	 * Compares each entry's toString value parsed as an int, so Integer and numeric String entries
	 * both match; a non-numeric entry makes Integer.valueOf throw.
	 */
	private boolean isElemPresent(ArrayList vlanList, int vlanId)
	{
		int id;
		for (Iterator iter = vlanList.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			id = Integer.valueOf(obj.toString());
			if(id == vlanId)
			{
				return true;
			}
		}
        return false;
	}
	
	/**
	 * Loads all non-deleted main interfaces of the device and returns the first whose interface id
	 * has type 1007 and a port equal to vlanId. A failed query, an empty result or no match all
	 * give null. Uses ServiceAccessInterface.getInstance() rather than the sInterface field.
	 */
	private InterfaceBase getVlanFromDB(int vlanId, CPNetworkEntity device )
	{
        String query = "from " + MainInterface.class.getName() + " where device = " + device.getOID() + " and isDeleted = false";
        List<MainInterface> intfList = null;
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        try {
           intfList = sal.Query(query);
	    }
	    catch (Exception e) {
		    cpLogger.debug("exception getting  interface",e);
		    intfList = null;
	    }
	    if(intfList == null || intfList.size() == 0){
	        return null;
	    }
		for (MainInterface intf : intfList)
		{
			if((intf.getIfID().getType() == 1007) && (intf.getIfID().getPort() == vlanId))
			{
				return intf;
			}
		}
		return null;
	}
}
