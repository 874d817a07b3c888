/*
 * Serves the GUI's port-security table for one device. It reads PortSecurity rows from the
 * database and copies them into PortSecurityTableBean objects for display, then turns edited beans
 * back into UPDATE commands. The device and the service-access interface are fetched once, when
 * the fields initialise, so every query and lookup uses the device captured at construction.
 * getAllItems runs an HQL query through CounterPointDBDAO, while getItem and updateItem load
 * single records by OID through the service-access interface. updateItem only builds and returns
 * commands and does not run them, and the create, delete and three-argument update methods log and
 * return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortSecurityTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PortSecurityTableService implements  UIServiceInterfaceEx
{

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.PortSecurityTableService");
	
	
	/**
	 * Read once per instance, and every query below filters on this entity's OID, so an instance
	 * keeps using the entity captured here.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface=UIUtils.getSALInf();
	
	AbstractCommand[] commands =null;
	/** 
	 * Constructor
	 */
	
	
	public PortSecurityTableService()
	{
	}
	/**
	 * Called once per row so that rows never share a bean instance; being protected, a subclass
	 * may override it to return a subtype.
	 */
	protected PortSecurityTableBean getBean() 
	{
		return (new PortSecurityTableBean());
	}
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#getAllItems(java.util.List)
	 */
	public List getAllItems(List itms) throws Exception 
	{
		// The itms argument is ignored and the list is rebuilt from the database on each call; the
		// result is null when the query returned null.
		List<Port> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}
	
	/**
	 * Maps each row to a fresh bean in query order; null input gives null rather than an empty
	 * list, so callers can tell the null-query case from "no rows".
	 */
	private List assembleUIBeansFromEngineModels(List<Port> dataModelList)
	{
		List<PortSecurityTableBean> securityBeans = new ArrayList<PortSecurityTableBean>();
		
		if(null == dataModelList)
		{
			return null;
		}
		
		for (Iterator it = dataModelList.iterator(); it.hasNext(); )
		{
			// The parameter is typed List<Port>, but generics are erased, so the query's
			// PortSecurity rows reach this cast intact; any element of another type would throw
			// ClassCastException here.
			PortSecurity portsecurity = (PortSecurity)it.next();
			PortSecurityTableBean uiBean  = getBean();
			
			uiBean.setOid(portsecurity.getOID());
			// Every row needs a non-null getPort(), otherwise this line throws
			// NullPointerException.
			uiBean.setInterfaceName(portsecurity.getPort().getInterfaceName());
			// Only this table path copies the group number; getItem leaves it at the bean's
			// default.
			uiBean.setGroupNo(portsecurity.getPort().getGroupNo());
			uiBean.setMaximumAddressCount(portsecurity.getMaximumAddressCount());
			
			uiBean.setViolationAction(portsecurity.getViolationAction());
			uiBean.setSecurityStatus(portsecurity.getSecurityStatus());
			uiBean.setStickyBehavior(portsecurity.getStickyBehavior());	
			uiBean.setAgingStatus(portsecurity.getAgingStatus());
			uiBean.setAgingTime(portsecurity.getAgingTime());
			uiBean.setAgingType(portsecurity.getAgingType());
			securityBeans.add(uiBean);
		}
		
		return(securityBeans);
	}
	
	private List<Port> getAllItemsFromEngine() throws DatabaseException 
	{
		// HQL is built by concatenating the entity class name and the device OID; for example,
		// device OID 42 gives "from <PortSecurity class name> where device = 42".
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from " + PortSecurity.class.getName()+
				" where device = "+device.getOID());

		// An empty list is returned as it is; only null is logged, and it is then passed up to the
		// caller.
		if(null != queryResult) 
		{
			return (queryResult);
		}
		else 
		{
			cpLogger.error("PortSecurityTableService.getAllItemsFromEngine ---> PortSecurity DB query returns null");
			return (null);
		}
	}
	
	
	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#getItem(java.util.Map)
	 */
	public Object getItem(Map id) throws Exception 
	{
		PortSecurityTableBean uiBean = null;
		// A null or empty map yields null. Each key is treated as an OID and the values are
		// ignored; a new bean replaces the last one on every key, so with several keys only the
		// last one iterated is returned, and an unknown OID gives an empty bean rather than null.
		if(id!=null&&!id.isEmpty())
		{
			Set entries = id.entrySet();
			Iterator entryIter = entries.iterator();
			while(entryIter.hasNext())
			{
				Map.Entry entry = (Map.Entry)entryIter.next();
				// Keys must be Integer, or this cast throws ClassCastException.
				PortSecurity portsecurity = (PortSecurity)sInterface.findByIDandType((Integer)entry.getKey(), PortSecurity.class.getName());
				uiBean  = getBean();
				if(portsecurity!=null)
				{
					uiBean.setOid(portsecurity.getOID());
					uiBean.setInterfaceName(portsecurity.getPort().getInterfaceName());
					uiBean.setMaximumAddressCount(portsecurity.getMaximumAddressCount());
					uiBean.setViolationAction(portsecurity.getViolationAction());
					uiBean.setSecurityStatus(portsecurity.getSecurityStatus());
					uiBean.setStickyBehavior(portsecurity.getStickyBehavior());
					uiBean.setAgingStatus(portsecurity.getAgingStatus());
					uiBean.setAgingTime(portsecurity.getAgingTime());
					uiBean.setAgingType(portsecurity.getAgingType());
				}
				
			}
			return(uiBean);			
		}
		else
		{
			return(uiBean);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#updateItem(java.lang.Object)
	 */
	
	public AbstractCommand[] updateItem(Object itm)  throws Exception
	{
		// Delegates with isPreview set to false; the two-argument form builds the same commands
		// whatever the flag is.
		return updateItem(itm,false);
	}
	
	public AbstractCommand[] updateItem(Object itm,boolean isPreview) throws CPException 
	{
		PortSecurity portsecurity=null;
		
		PortSecurityTableBean uiBean= (PortSecurityTableBean)itm;
		
		Object result = null;
		PortSecurityTableBean _bean=null;
		
		// A null argument reaches the final else branch and throws NullPointerException.
		if (uiBean!=null)
		{
			// A null multiple-edit list means a single-row edit; otherwise every bean in that list
			// is processed, and the outer bean's own fields are not applied.
			if(uiBean.getMultipleEditList()==null)
			{
				// An OID of zero or less means there is no stored record, so the single edit
				// returns null without building a command.
				if (uiBean.getOid()>0)
				{
					if (uiBean == null)
						throw new NullPointerException("PortSecurityTableBean cannot be null.");
		
					ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
			
					// The record is reloaded by OID, so fields the bean does not carry keep their
					// stored values; a missing record throws NullPointerException naming the OID.
					portsecurity = (PortSecurity)serviceInterface.findByIDandType(uiBean.getOid(), PortSecurity.class.getName());
			
					if (portsecurity == null)
						throw new NullPointerException("No PortSecurity exists corresponding to the oid: " + uiBean.getOid());
			
				
					Command cmdPortSecurity = new Command();
				
					Command[] command= null;
					
					command= new Command[1];
				
					serviceInterface.Query("from " + PortSecurity.class.getName()+
					" where device = "+device.getOID());
				 				
				// Only the editable settings are copied back, while the interface name, group and
				// OID stay as loaded; the device is then set to the service's device before the
				// record becomes the command's managed resource.
				portsecurity.setMaximumAddressCount(uiBean.getMaximumAddressCount());
				
				portsecurity.setViolationAction(uiBean.getViolationAction());
				portsecurity.setSecurityStatus(uiBean.getSecurityStatus());
				portsecurity.setStickyBehavior(uiBean.getStickyBehavior());
				
				portsecurity.setAgingStatus(uiBean.getAgingStatus());
				portsecurity.setAgingTime(uiBean.getAgingTime());
				portsecurity.setAgingType(uiBean.getAgingType());
				
				portsecurity.setDevice(device);
			
				cmdPortSecurity.setManagedResource(portsecurity);
				// A single edit always gives a one-element array holding an UPDATE command.
				cmdPortSecurity.setOperationType(Command.OPERATION_TYPE.UPDATE);
				command[0]=cmdPortSecurity;
				
				return command;
				}
				return null;
		 }
			else
			{					
					
			
				Command[] command= null;
				// The array has one slot per edited bean, and a bean whose OID is zero or less is
				// skipped with its slot left null; for example, beans with OIDs 5, 0 and 7 give
				// [command, null, command].
				command= new Command[uiBean.getMultipleEditList().size()];
				for (int i=0;i<uiBean.getMultipleEditList().size();i++)
				{
					// Elements must be PortSecurityTableBean and non-null, otherwise the cast or
					// getOid() throws.
					_bean=(PortSecurityTableBean)uiBean.getMultipleEditList().get(i);
					if (_bean.getOid()>0)
					{
						if (_bean == null)
							throw new NullPointerException("PortSecurityTableBean cannot be null.");
			
						ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
				
						portsecurity =  (PortSecurity)serviceInterface.findByIDandType(_bean.getOid(), PortSecurity.class.getName());
				
						// An unknown OID throws and ends the whole batch, so commands already
						// built for earlier beans are not returned.
						if (portsecurity == null)
							throw new NullPointerException("No PortSecurity exists corresponding to the oid: " + _bean.getOid());
				
					
						Command cmdPortSecurity = new Command();
					
						 serviceInterface.Query("from " + PortSecurity.class.getName()+
										" where device = "+device.getOID());
										
										
						portsecurity.setMaximumAddressCount(_bean.getMaximumAddressCount());
						
						portsecurity.setViolationAction(_bean.getViolationAction());
						portsecurity.setSecurityStatus(_bean.getSecurityStatus());
						portsecurity.setStickyBehavior(_bean.getStickyBehavior());
						
						portsecurity.setAgingStatus(_bean.getAgingStatus());
						portsecurity.setAgingTime(_bean.getAgingTime());
						portsecurity.setAgingType(_bean.getAgingType());
						portsecurity.setDevice(device);
					
						cmdPortSecurity.setManagedResource(portsecurity);
						cmdPortSecurity.setOperationType(Command.OPERATION_TYPE.UPDATE);
						command[i]=cmdPortSecurity;
					
					}
				}
				return command;		
			}	
		}
		else	
		{
			throw new NullPointerException("In updateItem: PhoneUIBean cannot be null.");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#updateItem(java.lang.Object, java.lang.Object, java.util.List)
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		
		// This changes-based update only logs and returns null, so it produces no commands;
		// createItem and the delete methods below do the same.
		cpLogger.debug("PowerManagementService.updateItem:-> ");
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#deleteItem(java.lang.Object)
	 */
	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug("PowerManagementService.deleteItem:-> ");
		
		
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#createItem(java.lang.Object)
	 */
	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("PowerManagementService.createItem:-> ");
		return null;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#deleteItems(java.lang.Object[])
	 */		
	public AbstractCommand[] deleteItems(Object[] items)throws Exception {
		
	 // Callers receive null here, not an empty array.
	 cpLogger.debug("PowerManagementService.deleteItems:-> ");
	 
	 return null;
	}
	
}
