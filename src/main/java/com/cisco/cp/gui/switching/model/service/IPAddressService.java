/*
 * Reads the VLAN interface addressing of the device given by UIUtils.getDevice() and turns UI
 * edits into update commands. getAllItems queries VLANSettings rows not marked deleted through
 * CounterPointDBDAO. getItem goes through the service access interface and also copies the gateway
 * from the device's last Switching row into every bean. updateItem reads the bean's gateway and
 * subnet flags to build zero, one or two UPDATE commands and also stores them in the commands
 * field. The device and interface are fixed when the instance is built, and the remaining
 * interface methods only log and return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.datamodel.Switching;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.IPAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * IPAddressService is a concrete implementation of
 * <code>UIServiceInterfaceEx</code>.
 * Provides the VLAN IP addresses and subnets of the current device together
 * with the switch default gateway.
 * @see com.cisco.cp.gui.switching.view.beans.IPAddressBean
 */

public class IPAddressService implements UIServiceInterfaceEx {
	private static final CPLogger cpLogger =
		        new CPLogger(IPAddressService.class.getName());
	
	/**
	 * Captured once at construction; every query below filters on this device's OID, so a device
	 * selected later is not seen by this instance.
	 */
	private final CPNetworkEntity device = UIUtils.getDevice();

	/**
	 * Used by getItem and updateItem; getAllItems does not use it and calls CounterPointDBDAO
	 * directly.
	 */
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	
	/**
	 * Holds the array built by the last updateItem(Object) call on this instance. It is reset
	 * to null when a later call sets neither flag.
	 */
	AbstractCommand[] commands = null;
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #getAllItems(java.util.List)
	 */
	public List getAllItems(List itms) throws Exception {
		// The itms argument is not read; the result depends only on the device field.
		List<VLANSettings> dataModelList = getAllItemsFromEngine();	
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	/**
	 * Copies VLAN id, IP address, subnet and OID into one IPAddressBean per VLANSettings, leaving
	 * the gateway unset, unlike getItem. A null list gives null rather than an empty list, and
	 * elements of other types are skipped.
	 */
	private List assembleUIBeansFromEngineModels(List<VLANSettings> dataModelList) {
		List<IPAddressBean> summaryBeans = new ArrayList<IPAddressBean>();			
		if( dataModelList == null) {
			return null;
		} else {
			for (Iterator it = dataModelList.iterator() ; it.hasNext() ;) {
	             Object element = it.next();
	             if( element instanceof VLANSettings) {
	            	 VLANSettings vlanAddress = (VLANSettings)element;
	            	 IPAddressBean uiBean = new IPAddressBean();
	            	 uiBean.setVlanId( vlanAddress.getVlanId() );
	            	 uiBean.setValue( vlanAddress.getIpAddress() );
	            	 uiBean.setSubnet( vlanAddress.getSubnet() );
	            	 uiBean.setOid( vlanAddress.getOID() );
	            	 summaryBeans.add( uiBean);
	             }
			}
		}
		return summaryBeans;
	}
	
	private List<VLANSettings> getAllItemsFromEngine() throws DatabaseException {
		// The isDeleted=false condition leaves out soft-deleted rows. The device OID is joined
		// into the query text, so an OID of 42 gives "... and deviceID = 42 ".
		String query = "from  VLANSettings where isDeleted=false and deviceID = " + device.getOID()+ " ";
		// The raw result of the current session is returned as List<VLANSettings> without a type
		// check; assembleUIBeansFromEngineModels filters by instanceof.
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
		return queryResult;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#getItem(java.util.Map)
	 */
	public Object getItem(Map id) throws Exception {
		cpLogger.debug("IPAddressService.getItem:-> ");
		IPAddressBean uiBean = null;
		String gateway = null;
		// This query names the entity by its full class name, matches on the device property and
		// has no isDeleted condition, unlike getAllItemsFromEngine.
		List coll = sInterface.Query("from " + VLANSettings.class.getName() + " where "
				+ "device = " + device.getOID());
		
		List switchingColl = sInterface.Query("from " + Switching.class.getName() + " where "
				+ "device = " + device.getOID());
		// When several Switching rows exist, the last one in list order supplies the gateway; with
		// none, gateway stays null and every bean gets null.
		if(switchingColl.size() > 0)
		{
			Switching SwitchingInfo = (Switching)switchingColl.get(switchingColl.size()-1);
			if(SwitchingInfo !=null)
			gateway = SwitchingInfo.getGateway();
		}
		
		
		List<IPAddressBean> ipAddressList = new ArrayList<IPAddressBean>();
		 for (  Iterator it = coll.iterator() ; it.hasNext() ;) {
             Object element = it.next();
             if( element instanceof VLANSettings) {
            	VLANSettings vlanInfo = (VLANSettings)element;
				if(vlanInfo != null )
				{
					// Each bean gets the same gateway string, so a device with three VLANs yields
					// three beans that all share one gateway.
					uiBean= new IPAddressBean();
					uiBean.setOid(vlanInfo.getOID());
					uiBean.setValue(vlanInfo.getIpAddress());
					uiBean.setSubnet(vlanInfo.getSubnet());
					uiBean.setVlanId(vlanInfo.getVlanId());
					uiBean.setGateway(gateway);
					ipAddressList.add(uiBean);
				}
             }
		 }
          
         return ipAddressList;
        
        
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #updateItem(java.lang.Object)
	 */
	public AbstractCommand[] updateItem(Object itm) throws Exception {
		cpLogger.debug
		("CurrentRootsService.updateItem:-> ");
		
		boolean gatewayField = false;
		boolean subField =false;
		// A non-IPAddressBean argument throws ClassCastException, and a null one throws
		// NullPointerException on the next line.
		IPAddressBean bean = (IPAddressBean)itm;
		// These flags alone choose which records are updated; the new values are not compared with
		// the stored ones.
		gatewayField = bean.getGatewayField();
		subField= bean.getSubField();
		
		Command switchingCmd = null;
		Command vlanCmd  = null;

		if(gatewayField)
		{
		  try {
			  Switching switching = null;
			  // As in getItem, the last Switching row for the device is the one changed; with no
			  // row, switchingCmd stays null.
			  List coll = sInterface.Query("from " + Switching.class.getName() + " where "
					  + "device = " + device.getOID());
			  if(coll.size()>0){
				  switching = ((Switching)coll.get(
						  coll.size()-1));
			  }
			  if(switching !=null){
				  // The loaded entity is changed in place and passed to the command as its managed
				  // resource.
				  switching.setGateway(bean.getGateway());
				  
				  switchingCmd = new Command();
				  switchingCmd.setManagedResource(switching);
				  switchingCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				  
			  }
		  } catch (CPException e){
			  throw e;
		  } catch(Exception e){
			  throw e;
		  }
		}
		if(subField)
		{
		try {
			// The lookup uses the bean's OID, so the bean must carry the OID that getItem or
			// getAllItems set; the VLAN id plays no part.
			VLANSettings module = (VLANSettings)sInterface.findByIDandType(bean.getOid(), VLANSettings.class.getName());
			if(   module != null  ){
				// IP address and subnet are both overwritten from the bean, even if only one of
				// them was edited.
				module.setIpAddress(bean.getValue());
				module.setSubnet(bean.getSubnet());
				vlanCmd = new Command();
				vlanCmd.setManagedResource(module);
				vlanCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			}
		} catch (CPException e){
			throw e;
		} catch(Exception e){
			throw e;
		}
		}
		// With both flags set, the VLAN command comes first and the switching command second. A
		// slot can hold null when its lookup found nothing; for example, gatewayField set with no
		// Switching row gives a one-element array holding null.
		if(gatewayField && subField)
		{
			commands = new Command[2];
			commands[0] = vlanCmd;
			commands[1] = switchingCmd;
		}
		else if(gatewayField)
		{
			commands = new Command[1];
			commands[0] = switchingCmd;
		}
		else if(subField)
		{
			commands = new Command[1];
			commands[0] = vlanCmd;
			
		}
		else
		{
			commands = null;
		}
		
		// With neither flag set, commands is reset and null is returned.
		return commands;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #updateItem(java.lang.Object,
	 * java.lang.Object, java.util.List)
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
	throws Exception {
		cpLogger.debug("CurrentRootsService.updateItem:-> ");
		// Returns null whatever the arguments, so this variant produces no commands.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #deleteItem(java.lang.Object)
	 */
	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug
		("CurrentRootsService.deleteItem:-> ");
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #createItem(java.lang.Object)
	 */
	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("CurrentRootsService.createItem:-> ");
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx
	 * #deleteItems(java.lang.Object[])
	 */
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("CurrentRootsService.deleteItems:-> ");
		// Returns null for any input, so no delete commands come from this service.
		return null;
	}

}
