/*
 * Reads the current device's interfaces that are not marked deleted from the data store through
 * ServiceAccessInterface, with a query string built from the device OID that UIUtils supplies.
 * Both methods run the same query and differ only in what they return: interface names in command
 * form, or the InterfaceBase objects themselves. A DatabaseException is printed and then rethrown
 * wrapped in a RuntimeException, so callers never receive a partial list.
 */
package com.cisco.cp.gui.routing.waaspoc.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.common.util.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WAASPOCUtil
{

	/**
	 * Returns the CLI command names of the current device's non-deleted
	 * interfaces.
	 */
	public static List<String> getInterfaces()
	{
		List<String> result = new ArrayList<String>();
		try
		{
			ServiceAccessInterface sai = ServiceAccessInterface.getInstance();
			InterfaceBase intf = new MainInterface();
			intf.setDevice(UIUtils.getDevice());
			List ifList = sai.Query("from " + InterfaceBase.class.getName()
					+ " where device = " + UIUtils.getDevice().getOID()
					+ " and isDeleted = false");
			Iterator ifItr = ifList.iterator();
			while (ifItr.hasNext())
			{
				InterfaceBase intBase = (InterfaceBase) ifItr.next();
				// Each name is derived from the row's ifID, so the list keeps the query's row
				// order.
				result.add(InterfaceCommonUtils.getInterfaceNameForCmd(intBase
						.getIfID()));
			}
		} catch (DatabaseException e)
		{

			e.printStackTrace();
			// Wrapping lets callers skip the checked exception, but the failure still ends the
			// call.
			throw new RuntimeException(e);
		}
		return result;
	}
	
	/**
	 * Returns the same rows as getInterfaces, as entities rather than names; the suppression
	 * covers the raw List and Iterator that Query hands back.
	 */
	@SuppressWarnings("unchecked")
	public static List<InterfaceBase> getInterfaceCollection()
	{
		ServiceAccessInterface sai = ServiceAccessInterface.getInstance();
		List<InterfaceBase> result = new ArrayList<InterfaceBase>();
		try
		{
			InterfaceBase intf = new MainInterface();
			intf.setDevice(UIUtils.getDevice());
			List ifList = sai.Query("from " + InterfaceBase.class.getName()
					+ " where device = " + UIUtils.getDevice().getOID()
					+ " and isDeleted = false");
			Iterator ifItr = ifList.iterator();
			while (ifItr.hasNext())
			{
				InterfaceBase intBase = (InterfaceBase) ifItr.next();
				result.add(intBase);
			}
		} catch (DatabaseException e)
		{

			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return result;
	}

}
