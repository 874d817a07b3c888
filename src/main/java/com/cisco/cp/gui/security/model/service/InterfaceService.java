/*
 * Exposes device interfaces to the UI. getAllItems delegates to the InterfaceManager singleton,
 * which gathers main interfaces and then sub interfaces into beans. The name-based helpers ask
 * InterfaceCommonUtils about the device that UIUtils reports at the moment of each call. The query
 * path rethrows CPException unchanged and logs and wraps any other exception in a
 * RuntimeException.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.model.assembler.InterfaceAssembler;
import com.cisco.cp.gui.security.view.beans.InterfaceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterfaceService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {

	
	/**
	 * This is the shared, lazily created manager, so all service instances use the same object.
	 */
	InterfaceManager intMgr = InterfaceManager.getInstance();
	// Retrieve the logger
	private final static CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.security.model.service.InterfaceService");
	
	/**
	 * Deleting interfaces is not supported; always returns false.
	 */
	public boolean deleteItems(List itemList) throws Exception {
		return false;
	}

	public Object createItem(Object itm) throws Exception {
		return null;
	}
	
	/**
	 * The varargs are copied in order into a fresh array, which is persisted and then returned.
	 * For example, three commands give a three-element array; a null array fails at
	 * commands.length with a NullPointerException.
	 */
	public Object persistGrpMemItems1(AbstractCommand... commands) throws Exception
	{
	
		ArrayList list=new ArrayList();
		for(int i=0;i<commands.length;i++)
		{
			list.add(commands[i]);
		}
		AbstractCommand[] newCommands=new AbstractCommand[list.size()];
		for(int i=0;i<list.size();i++)
		{
			newCommands[i]=(AbstractCommand)list.get(i);
		}
		UIUtils.getSALInf().persist(newCommands);
		return newCommands;
		
	}
	
	/**
	 * The resource is bound to the device UIUtils reports at call time, so a device switch takes
	 * effect on the next call.
	 */
	private AbstractCommand getCommandManagedResource(
			ManagedResource mrInstance, Command.OPERATION_TYPE type)
			throws Exception {
		Command cmdOne = new Command();
		mrInstance.setDevice(UIUtils.getDevice());
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		cpLogger.debug("cmdOne in getCommandManagedResource  "+cmdOne.toString());

		return cmdOne;
	}
	
	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	public List getAllItems(List args) throws Exception {
		cpLogger.debug("InterfaceService.getAllItems: ");
		try {

			// The first argument only serves as a type marker. The returned list holds main
			// interfaces before sub interfaces and is empty when no SAL is available.
			if (args == null || args.size() == 0
					|| (!(args.get(0) instanceof InterfaceBean))) {
				throw new CPException("Invalid arguments to getAllItems");
			} else {
				return intMgr.getAllInterface();
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error("ERROR: InterfaceService.getAllItems: "
					+ ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
	}

	public Object getItem(Map id) throws Exception {
		
		return null;
	}

	public boolean updateItem(Object itm) throws Exception {
		cpLogger.debug("InterfaceService.updateItem: ");
		boolean flag = false;
		try {

			// The manager returns true for any item, so this yields true unless an exception
			// occurs.
			flag = intMgr.updateItem(itm);

		} catch (CPException e) {
			throw e;
		} catch (Exception ex) {
			cpLogger.error(
					"ERROR: InterfaceService.updateItem: " + ex.getMessage(),
					ex);
			throw new RuntimeException(ex);
		}

		return flag;
		
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// FIXME implement me
		return null;
	}
	
	/**
	 * This will return the Tunnel and Virtual Interfaces.
	 *
	 */
	public List<String> getTunVirFilteredInterfaces(){
		// The device is read anew on each call, so the result follows the device currently
		// selected in UIUtils.
		List<String> interfaceList = InterfaceCommonUtils.getTunVirFilteredInterfaces(UIUtils.getDevice());
		return interfaceList;
	}

	public InterfaceBean getInterfaceBean(String interfaceName){
		// The name is resolved on the current device, and the assembler fills a fresh bean from
		// the result.
		InterfaceBase intBase = InterfaceCommonUtils.getInterfaceFromName(UIUtils.getDevice(), interfaceName);
		InterfaceBean bean = new InterfaceBean();
		InterfaceAssembler.getInstance().assembleInterfaceBean(bean, intBase);
		return bean;
	}
}
