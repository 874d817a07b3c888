package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on devices, with one DeviceStatusItem per device.
 */
public class DeviceStatus extends Status implements Serializable {
    private DeviceStatusItem[] m_item_list;

    public DeviceStatusItem[] getDeviceStatusItems() {
        return m_item_list;
    }

    public void setDeviceStatusItems(DeviceStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
