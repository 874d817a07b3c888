/*
 * Synchronizes access to one UnixDeviceImpl per instance. openSession always creates a fresh
 * implementation and opens it, and executeCommand and closeSession work on the one created most
 * recently.
 */
package com.cisco.vpnsc.dcs;

/**
 * Title: UnixDevice
 * Description: This Unix Device Class implements the UnixConfiguration interface by delegating to UnixDeviceImpl.
 */


public class UnixDevice implements UnixConfiguration
{
    private UnixDeviceImpl unixDevImpl = null;

    public synchronized void openSession(DeviceHelper devHelper) throws DCSException
    {
        unixDevImpl = new UnixDeviceImpl();
        unixDevImpl.openSession(devHelper);
    }

    public synchronized void closeSession() throws DCSException
    {
        // Closing before any open does nothing.
        if ( unixDevImpl != null )
            unixDevImpl.closeSession();
    }


    /**
     * Before any open, this throws DCSException with code 7001 instead of running the command.
     */
    public synchronized DeviceResponse executeCommand(DeviceHelper devHelper, String command) throws DCSException
    {
        if ( unixDevImpl != null )
            return  unixDevImpl.executeCommand(devHelper, command);
        else
            throw new DCSException(7001,
                                   "Open connection to the device first");
    }

}
