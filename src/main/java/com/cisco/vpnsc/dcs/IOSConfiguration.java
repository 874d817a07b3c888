package com.cisco.vpnsc.dcs;

/**
 * Extends IOSConstants so implementers see the IOS command and prompt strings without qualifying
 * them.
 */
public interface IOSConfiguration extends IOSConstants {

    /**
     * Saves the running configuration on the device.
     */
    DeviceResponse writeMemory(DeviceHelper devHelper) throws DCSException;

    /**
     * This method will download configuration to the device
     * in the enable mode.
     */

    public DeviceResponse downloadConfigurationInEnableMode(DeviceHelper devHelperArg,
                                                            DeviceConfiglet configArg) throws DCSException;
}
