/*
 * Forwards each device operation to a newly created VPN3KDeviceImpl, so no implementation state is
 * carried from one call to the next. The most recent implementation is kept in a field only so
 * that closeDeviceSession can reach it, and calling that method before any operation does nothing.
 */
package com.cisco.vpnsc.dcs;

/**
 * DCS - VPN3K Device Interface
 *
 */

public class VPN3KDevice implements DeviceConfiguration, VPN3KConfiguration {

    /**
     * Replaced on every operation, so it holds only the implementation used last.
     */
    protected VPN3KDeviceImpl _vpn3kDevImpl = null;

    @Override
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper)
        throws DCSException
    {
        // A fresh instance per call replaces the previous reference.
        _vpn3kDevImpl = new VPN3KDeviceImpl();
        return _vpn3kDevImpl.uploadConfiguration(devHelper);
    }

    @Override
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper, DeviceConfiglet configlet)
        throws DCSException
    {
        _vpn3kDevImpl = new VPN3KDeviceImpl();
        return _vpn3kDevImpl.downloadConfiguration(devHelper, configlet);
    }


    @Override
    public DeviceResponse executeCommand(DeviceHelper devHelper, String command)
        throws DCSException
    {
        _vpn3kDevImpl = new VPN3KDeviceImpl();
        return _vpn3kDevImpl.executeCommand(devHelper, command);
    }

    @Override
    public DeviceResponse[] executeCommands(DeviceHelper devHelper, String[] commands)
        throws DCSException
    {
        _vpn3kDevImpl = new VPN3KDeviceImpl();
        return _vpn3kDevImpl.executeCommands(devHelper, commands);
    }

    // Reload the Device
    @Override
    public DeviceResponse reloadDevice(DeviceHelper devHelper)
      throws DCSException
    {
        _vpn3kDevImpl = new VPN3KDeviceImpl();
        return _vpn3kDevImpl.reloadDevice(devHelper);
    }

    @Override
    public int pingDevice(DeviceHelper devHelper, String sourceIPAddress, String targetIPAddress, int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName)
        throws DCSException
    {
        _vpn3kDevImpl = new VPN3KDeviceImpl();
        return _vpn3kDevImpl.pingDevice(devHelper, sourceIPAddress, targetIPAddress, repeatCount, datagramSizeInBytes, timeOutInSecs, vrfName);
    }

	@Override
	public void closeDeviceSession(){
    	// Only the implementation from the most recent operation is closed.
    	if(_vpn3kDevImpl != null )
    		_vpn3kDevImpl.closeDeviceSession();
    }
    
    @Override
    public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException{
    	DCSLogger.error("-X VPN3KDevice.openDeviceSession was missing...");
    }
    

}
