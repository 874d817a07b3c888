/*
 * Reads the per-VLAN spanning-tree bridge settings stored for one device into UI beans, and turns
 * an edited bean back into an update command. getAllItems queries by the device OID through
 * getAllItemsFromEngine and hands the rows to assembleUIBeansFromEngineModels. That method copies
 * the VLAN ID, protocol, priority, max age, hello time, forward delay and OID into a new bean for
 * each row. updateItem(Object) works the other way: it loads the stored BridgeParameter by the
 * bean's OID, overwrites those six settings and the device, and returns the entity inside one
 * UPDATE command. The device is fixed when the instance is created, so both reads and updates work
 * on that device.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BridgeParameter;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.BridgeParameterBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BridgeParameterService implements UIServiceInterfaceEx{

	private static final CPLogger cpLogger = new CPLogger(BridgeParameterService.class.getName()); 	
	/**
	 * This is read once per instance, so a later change of the selected device is not seen by this
	 * service.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	private static final Command [] EMPTY_COMMAND = null;
	AbstractCommand[] commands = null;

	@Override
	public List getAllItems(List refreshParams) throws Exception {
		List<BridgeParameter> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}
	/**
	 * Gives null for a null list and skips any element that is not a BridgeParameter. The returned
	 * beans keep the stored order but may be fewer than the rows.
	 */
	private List assembleUIBeansFromEngineModels(List<BridgeParameter> dataModelList) 
	{
		List<BridgeParameterBean> summaryBeans = new ArrayList<BridgeParameterBean>();
		BridgeParameterBean uiBean;
		if(dataModelList == null)
			return null;
		for(Iterator it= dataModelList.iterator(); it.hasNext();) 
		{
			Object element = it.next();
			if(element instanceof BridgeParameter) 
			{
				BridgeParameter bridgeParameter = (BridgeParameter) element;
				// The bean comes from getBean, so a subclass that overrides getBean can supply its
				// own bean type, and this mapping still fills it.
				uiBean = getBean();
				uiBean.setVlanID(bridgeParameter.getVlanID());
				uiBean.setProtocol(bridgeParameter.getProtocol());
				uiBean.setPriority(bridgeParameter.getPriority());
				uiBean.setMaxAge(bridgeParameter.getMaxAge());
				uiBean.setHelloTime(bridgeParameter.getHelloTime());
				uiBean.setForwardDelay(bridgeParameter.getForwardDelay());
				uiBean.setOid(bridgeParameter.getOID());
				summaryBeans.add(uiBean);

			}
		} 

		return summaryBeans;
	}

	private List<BridgeParameter> getAllItemsFromEngine() throws DatabaseException 
	{
		// If the device OID is 12, this asks for "from
		// com.cisco.cp.engine.switching.stpconfiguration.datamodel.BridgeParameter where device =
		// 12". A null result is logged and then returned as null.
		List<BridgeParameter> queryResult = sInterface.Query("from "+ BridgeParameter.class.getName() + " where device = "+device.getOID());
		if(queryResult != null)
			return queryResult;
		cpLogger.error("BridgeParameterService.getAllItemsFromEngine ---> Bridge Parameters DB query returns null");

		return null;


	}


	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm,
			List refreshParams) throws Exception {
		cpLogger.debug("BridgeParameterService.updateItem:-> ");
		return null;

	}

	@Override
	public AbstractCommand[] deleteItem(Object obj) throws CPException {
		cpLogger.debug("BridgeParameterService.deleteItems:-> ");
		return null;

	}

	@Override
	public AbstractCommand[] updateItem(Object item) throws Exception {
		cpLogger.debug("BridgeParameterService.updateItem:-> ");
		BridgeParameterBean bean = (BridgeParameterBean) item;

		// Only a non-null bean with a positive OID produces a command; otherwise the method
		// returns null. An OID with no stored record raises NullPointerException, and the message
		// carries that OID.
		if(bean != null && bean.getOid()>0 ){

			BridgeParameter bridgeParameter = (BridgeParameter)sInterface.findByIDandType(bean.getOid(), BridgeParameter.class.getName());
			if(bridgeParameter==null)
				throw new NullPointerException("No Bridge Parameter exists corresponding to the oid: "+bean.getOid());
			Command cmdBridgeParameter = new Command();
			Command [] command = null;

			command = new Command[1];
			// All six settings are copied from the bean without checks, so whatever the bean
			// holds, including default values, replaces the stored value.
			bridgeParameter.setVlanID(bean.getVlanID());
			bridgeParameter.setPriority(bean.getPriority());
			bridgeParameter.setProtocol(bean.getProtocol());
			bridgeParameter.setMaxAge(bean.getMaxAge());
			bridgeParameter.setHelloTime(bean.getHelloTime());
			bridgeParameter.setForwardDelay(bean.getForwardDelay());
			bridgeParameter.setDevice(device);
			cmdBridgeParameter.setManagedResource(bridgeParameter);
			cmdBridgeParameter.setOperationType(Command.OPERATION_TYPE.UPDATE);
			command[0] = cmdBridgeParameter;		
			return command;	

		}
		return null;

	}

	@Override
	public AbstractCommand[] createItem(Object item) throws CPException {
		cpLogger.debug("BridgeParameterService.createItem:-> ");
		return null;
	}

	public AbstractCommand[] getItem(Object itms) throws CPException {
		cpLogger.debug("BridgeParameterService.getItem:-> ");
		return null;
	}


	
       public AbstractCommand[] deleteItems(Object[] obj) throws CPException {
		cpLogger.debug("BridgeParameterService.deleteItems:-> ");

		return null;

	}
	protected BridgeParameterBean getBean() 
	{
		return new BridgeParameterBean();
	}
	@Override
	public AbstractCommand[] getItem(Map items) throws CPException {
		cpLogger.debug("BridgeParameterService.getItem:-> ");
		return null;
	}
	

}
