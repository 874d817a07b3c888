/*
 * Keeps Device objects in a Hashtable keyed by device ID, so adding one with an existing ID
 * replaces it. refreshData starts an asynchronous refresh of every stored device.
 */
package com.cisco.collector;

import java.util.Enumeration;
import java.util.Hashtable;

public class DeviceCollection
{
	Hashtable deviceColl = new Hashtable();
	
	public void addDevice(Device device)
	{
		deviceColl.put(device.getDeviceUID(),device);
	}
	
	public Device getDevice(String deviceId)
	{
		Object device = deviceColl.get(deviceId);
		if(device!=null)
			return (Device)device;
		return null;		
	}
	
	/**
	 * Returns at once; each device's refresh runs on its own new thread.
	 */
	public void refreshData()
	{
		Enumeration en = deviceColl.elements();
		while(en.hasMoreElements())
		{
			Device device = (Device)en.nextElement();
			
			// Refresh device statistics
			device.refreshAsynch();			
		}
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		Enumeration en = deviceColl.elements();
		while(en.hasMoreElements())
		{
			Device device = (Device)en.nextElement();
			sb.append(device.toString());
		}
		return sb.toString();
	}
}
