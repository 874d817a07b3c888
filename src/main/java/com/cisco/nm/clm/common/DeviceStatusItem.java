package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one device: the error code and message of that item, and the device itself.
 */
public class DeviceStatusItem extends Status implements Serializable {
    private Device m_device;

    public Device getDevice() {
        return m_device;
    }

    public void setDevice(Device value) {
        m_device = value;
    }
}
