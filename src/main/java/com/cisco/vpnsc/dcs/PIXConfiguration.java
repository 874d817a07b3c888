/*
 * Declares the write-memory operation that PIX device handlers implement.
 */
package com.cisco.vpnsc.dcs;

public interface PIXConfiguration {

    // PIX specific methods
    DeviceResponse writeMemory(DeviceHelper devHelper) throws DCSException;
}
