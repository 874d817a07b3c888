package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.model.assembler.InterfaceAssembler;
import com.cisco.cp.gui.security.view.beans.InterfaceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the main and sub interfaces of the device.
 */
public class InterfaceManager {

	/**
	 * Captured when the singleton is first built. The no-device check and queries fetch the SAL
	 * from UIUtils.
	 */
	private ServiceAccessInterface serAccInterface = UIUtils.getSALInf();

	/**
	 * Captured once, at class load. Commands built with it keep targeting that device even if
	 * UIUtils later returns another.
	 */
	private static CPNetworkEntity device = UIUtils.getDevice();

	static InterfaceManager intMgr = null; // storage for static

	// Retrieve the logger
	private final static CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.security.model.service.InterfaceManager");

	private InterfaceManager() {
		super();

	}

	/**
	 * Retrieves a singleton instance.
	 * 
	 * @return singleton InterfaceManager
	 */
	public static InterfaceManager getInstance() {

		// Created on the first call and reused afterwards.
		if (null == intMgr) {
			intMgr = new InterfaceManager();
		}
		return intMgr;

	}

	/**
	 * Updates an interface; currently does nothing and returns true.
	 */
	public boolean updateItem(Object itm) throws Exception {
		return updateItem(itm, false);

	}

	/**
	 * Updates an interface; currently does nothing.
	 * 
	 * @param itm
	 *            - the interface to update
	 * @param isPreview
	 *            - true if this a preview operation, false otherwise
	 */
	private boolean updateItem(Object itm, boolean isPreview) throws Exception {

		return true;
	}
	
	public List getAllInterface() throws Exception {
		cpLogger.debug("getAllInterface()");

		List<InterfaceBean> interfaceBeanList = new ArrayList<InterfaceBean>();
		// An empty list, not null, means no SAL is currently available.
		if (null == UIUtils.getSALInf()) {
			cpLogger.debug("No Device set.");
			return interfaceBeanList;
		}
		
		cpLogger.debug("Interface Query from the device "
				+ UIUtils.getDevice().getHostIPAddress());
		
		// All main interfaces are added first, followed by all sub-interfaces, in one shared list.
		InterfaceBase intf = new MainInterface();
		intf.setDevice(UIUtils.getDevice());
		List intList = UIUtils.getSALInf().getAllObjects(intf);		
		InterfaceAssembler.getInstance().assembleInterfaceBeanList(interfaceBeanList, intList);
		
		intf = new SubInterface();
		intf.setDevice(UIUtils.getDevice());
		intList = UIUtils.getSALInf().getAllObjects(intf);		
		InterfaceAssembler.getInstance().assembleInterfaceBeanList(interfaceBeanList, intList);
		
		cpLogger.debug("no of interface populated is  "+interfaceBeanList.size());
		
		return interfaceBeanList;
	}


	private AbstractCommand getCommandManagedResource (ManagedResource mrInstance, Command.OPERATION_TYPE type) throws Exception
	{
		Command cmdOne = new Command();
		mrInstance.setDevice(device);
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		
		return cmdOne;
	}
	
	private void persistGrpMemItems(AbstractCommand... commands) throws Exception
	{	
        serAccInterface.persist(commands);
	}
	
	private Object previewGrpMemItems(AbstractCommand... commands) throws Exception
	{
		return serAccInterface.preview(commands);
	}

}
