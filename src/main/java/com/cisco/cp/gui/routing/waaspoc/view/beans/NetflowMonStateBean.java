/*
 * A serializable UI bean with the same device, interface and monitor-state fields as
 * InterfaceMonStateBean, plus two booleans, insideBound and outsideBound. Every accessor is plain
 * field access with no checks, and all fields stay null or false until set.
 */
package com.cisco.cp.gui.routing.waaspoc.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class NetflowMonStateBean extends CPUIBean implements Serializable
{
	String deviceUniqueIdentifier;
	String deviceIpaddress;
	String interfaceName;
	boolean monitorState;
	/**
	 * insideBound and outsideBound are separate flags, and nothing here keeps them exclusive, so
	 * both, either or neither may be true.
	 */
	boolean insideBound;
	boolean outsideBound;

	public String getDeviceIpaddress()
	{
		return deviceIpaddress;
	}

	public void setDeviceIpaddress(String deviceIpaddress)
	{
		this.deviceIpaddress = deviceIpaddress;
	}

	public String getDeviceUniqueIdentifier()
	{
		return deviceUniqueIdentifier;
	}

	public void setDeviceUniqueIdentifier(String deviceUniqueIdentifier)
	{
		this.deviceUniqueIdentifier = deviceUniqueIdentifier;
	}

	public String getInterfaceName()
	{
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}

	public boolean getMonitorState()
	{
		return monitorState;
	}

	public void setMonitorState(boolean monitorState)
	{
		this.monitorState = monitorState;
	}

	public boolean getInsideBound()
	{
		return insideBound;
	}

	public void setInsideBound(boolean insideBound)
	{
		this.insideBound = insideBound;
	}

	public boolean getOutsideBound()
	{
		return outsideBound;
	}

	public void setOutsideBound(boolean outsideBound)
	{
		this.outsideBound = outsideBound;
	}

}
