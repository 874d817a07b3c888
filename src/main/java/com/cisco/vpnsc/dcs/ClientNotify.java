package com.cisco.vpnsc.dcs;

/**
 * Receives status notifications from DCS operations. It is part of the DCS package
 * which provides the entry point for client application
 * to interact with Cisco devices.
 * <p>
 * For example, a console client application can be developed
 * and deployed to provide an actual console connection to the
 * device.
 */
public interface ClientNotify
{
    /**
     * Provides a means by which status information relative
     * to an operation may be provided to an installed Client
     * implementation.
     * @throws DCSException if the notification failed
     */
    public void notifyStatus(DeviceResponse deviceResponse) throws DCSException;
}
