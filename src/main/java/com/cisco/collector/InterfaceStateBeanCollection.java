/*
 * Maps interface names to their state beans, so adding a bean with an existing name replaces the
 * old one, and lists the names of the monitored interfaces.
 */
package com.cisco.collector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InterfaceStateBeanCollection
{
	Hashtable intfStateBeanColl;
	
	public InterfaceStateBeanCollection()
	{
		intfStateBeanColl = new Hashtable();	
	}
	
	public void addInterfaceStateBean(InterfaceStateBean bean)
	{
		intfStateBeanColl.put(bean.getInterfaceName(),bean);
	}
	
	public InterfaceStateBean getIntfBean(String intfName)
	{
		return (InterfaceStateBean) intfStateBeanColl.get(intfName);
	}
	
	/**
	 * Names come in Hashtable enumeration order, not insertion order; an empty collection gives an
	 * empty Vector.
	 */
	public Vector getActiveInterfaces()
	{
		Vector intfs = new Vector();
		Enumeration en = intfStateBeanColl.elements();
		while(en.hasMoreElements())
		{
			InterfaceStateBean intfBean = (InterfaceStateBean)en.nextElement();
			if(intfBean.isMonitorState())
				intfs.add(intfBean.getInterfaceName());
		}
		return intfs;
	}
}
