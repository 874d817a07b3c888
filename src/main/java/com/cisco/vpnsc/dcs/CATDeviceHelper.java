/*
 * Builds a DeviceHelper preset to target device type 4.
 */
package com.cisco.vpnsc.dcs;

public class CATDeviceHelper extends DeviceHelper
{
    public CATDeviceHelper ()
    {
        super.setTargetDeviceType(4);
    }
}
