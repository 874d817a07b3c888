/*
 * Declares the session life cycle for Unix devices: open with a DeviceHelper, run commands that
 * return a DeviceResponse, then close; failures come back as DCSException.
 */
package com.cisco.vpnsc.dcs;

public interface UnixConfiguration extends UnixConstants {

    public void openSession(DeviceHelper devHelper) throws DCSException;

    public DeviceResponse executeCommand(DeviceHelper devHelper,
                                         String commd) throws DCSException;

    public void closeSession() throws DCSException;
}
