/*
 * Holds one interface's name and whether it is monitored; InterfaceStateBeanCollection stores
 * these by name and lists the monitored ones for Device.refreshData.
 */
package com.cisco.collector;

public class InterfaceStateBean
{	
	String interfaceName;
	boolean monitorState;
	/**
	 * The constructor does not set this, so it stays 0 unless setIntfBWCapacity is called.
	 */
	int intfBWCapacity;
	
	public InterfaceStateBean(String interfaceName, boolean monitorState)
	{
		this.interfaceName = interfaceName;
		this.monitorState =  monitorState;
	}
	
	public String getInterfaceName()
	{
		return interfaceName;
	}
	
	public void setInterfaceName(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}
	
	public int getIntfBWCapacity()
	{
		return intfBWCapacity;
	}
	
	public void setIntfBWCapacity(int intfBWCapacity)
	{
		this.intfBWCapacity = intfBWCapacity;
	}
	
	public boolean isMonitorState()
	{		
		return monitorState;
	}
	
	public void setMonitorState(boolean monitorState)
	{
		this.monitorState = monitorState;
	}	
}
