package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on license lines, with one LicLineStatusItem per license line.
 */
public class LicLineStatus extends Status implements Serializable {
    private LicLineStatusItem[] m_item_list;

    public LicLineStatusItem[] getLicLineStatusItems() {
        return m_item_list;
    }

    public void setLicLineStatusItems(LicLineStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
