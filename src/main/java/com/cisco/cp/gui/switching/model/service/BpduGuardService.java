/*
 * Turns the BPDU guard records stored for one device into UI beans, and turns an edited bean back
 * into one update command. getItem calls getAllItemsFromEngine, which queries by the device's OID,
 * and passes the rows to assembleUIBeansFromEngineModels, which copies the guard flag and the OID
 * into a new bean for each row. updateItem goes the other way: it loads the stored BpduGuard by
 * the bean's OID, writes the flag and the device onto it, and wraps it in an UPDATE command. The
 * device and the service-access interface are taken from UIUtils once, when the instance is built.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BpduGuard;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.BpduGuardBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BpduGuardService implements UIServiceInterfaceEx{
	private static final CPLogger cpLogger = new CPLogger(BpduGuardService.class.getName());
	/**
	 * This is read when the instance is created, so if the selected device changes later, this
	 * instance keeps querying and updating the earlier one.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	AbstractCommand[] commands = null;


	@Override
	public List getAllItems(List filter) throws Exception {
		return null;
	}
	/**
	 * Returns null, not an empty list, for a null input. Elements that are not BpduGuard are
	 * skipped, so the result can be shorter than the input, but it keeps the input's order.
	 */
	private List assembleUIBeansFromEngineModels(List<BpduGuard> dataModelList) 
	{
		List<BpduGuardBean> summaryBeans = new ArrayList<BpduGuardBean>();
		BpduGuardBean uiBean;
		if(dataModelList == null)
			return null;
		for(Iterator it= dataModelList.iterator(); it.hasNext();) 
		{
			Object element = it.next();
			if(element instanceof BpduGuard) 
			{
				BpduGuard bpduGuard = (BpduGuard) element;
				uiBean = getBean();
				uiBean.setBpduGuard(bpduGuard.isBpduGuard());
				uiBean.setOid(bpduGuard.getOID());
			
				summaryBeans.add(uiBean);
			}
		}
		return summaryBeans;
	}

	private List<BpduGuard> getAllItemsFromEngine() throws DatabaseException 
	{
		// For a device OID of 7, the query becomes "from
		// com.cisco.cp.engine.switching.stpconfiguration.datamodel.BpduGuard where device = 7".
		List<BpduGuard> queryResult = sInterface.Query("from "+ BpduGuard.class.getName() + " where device = "+device.getOID());
		if(queryResult != null)
			return queryResult;
		cpLogger.error("BpduGuardService.getBpduGuardItemsFromEngine ---> STP PortParameter DB query returns null");
		return null;
	}

	@Override
	public Object getItem(Map items) throws CPException {
		List<BpduGuard> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	@Override
	public AbstractCommand[] updateItem(Object item) throws Exception {
		return updateItem(item,false);
	}

	public AbstractCommand[] updateItem(Object item,boolean bTrial) throws CPException {
		BpduGuardBean uiBean = (BpduGuardBean) item;

		// A null bean or an OID of zero or below gives null instead of a command array. An OID
		// with no stored record raises NullPointerException, and the message names that OID.
		if(uiBean != null && uiBean.getOid()>0 ){
			BpduGuard bpduGuard = (BpduGuard)sInterface.findByIDandType(uiBean.getOid(),BpduGuard.class.getName());

			if(bpduGuard ==null)
				throw new NullPointerException("No BpduGuard exists corresponding to the oid: "+uiBean.getOid());

			Command cmdBpduGuard = new Command();
			Command [] command = null;
			command = new Command[1];
			// The loaded entity is changed in place and the device is set on it again before it is
			// wrapped. The command therefore carries the whole stored record, with only the guard
			// flag taken from the bean.
			bpduGuard.setBpduGuard(uiBean.isBpduGuard());
			bpduGuard.setDevice(device);
			cmdBpduGuard.setManagedResource(bpduGuard);
			cmdBpduGuard.setOperationType(Command.OPERATION_TYPE.UPDATE);
			command[0] = cmdBpduGuard;
			return command;
		}
		return null;

	}

	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm,
			List filter) throws Exception {
		return null;
	}

	@Override
	public AbstractCommand[] deleteItem(Object item) throws CPException {
		cpLogger.debug("BpduGuardService.deleteItem:-> ");

		return null;
	}

	@Override
	public AbstractCommand[] createItem(Object item) throws CPException {
		cpLogger.debug("BpduGuardService.createItem:-> ");
		return null;
	}

	@Override
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("BpduGuardService.deleteItems:-> ");

		return null;
	}
protected BpduGuardBean getBean() {
	return new BpduGuardBean();
}
}
