/*
 * Prints each call's arguments to standard output and keeps no state between calls, so the methods
 * may be called in any order.
 */
package com.cisco.cp.gui.voice.model.assembler;

import com.cisco.cp.gui.sdm.view.beans.EasyVPNBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * EasyVPN Assembler.
 */
public class EZVpnAssembler 
{
	/**
	 * Returns a new empty list whatever the arguments are; a null list throws NullPointerException
	 * when printed.
	 */
	public Collection fill(List arguments)
	{
		List allItems = new ArrayList();
		
		System.out.println("===> In fill: " + arguments.toString());
		
		return allItems;
	}
	
	public EasyVPNBean getItem(Map key)
	{
		System.out.println("===> In getItem: " + key.toString());
		// Gives back a new default bean for any key, never null.
		EasyVPNBean basicPdBean = new EasyVPNBean();
		
		return basicPdBean;
	}
	
	public void createItem(Object theNewItem)
	{
		System.out.println("===> In createItem: " + theNewItem.toString());
	}
	
	public void updateItem(Object newVersion, Object oldVersion, List changes)
	{
		// A null in any of the three arguments throws NullPointerException when printed.
		System.out.println("===> In updateItem: new:" + newVersion.toString() + 
							", old:" + oldVersion.toString() + 
							", changes:" + changes.toString());
	}
	
	public void deleteItem(Object theNewItem)
	{
		System.out.println("===> In deleteItem: " + theNewItem.toString());
	}
}
