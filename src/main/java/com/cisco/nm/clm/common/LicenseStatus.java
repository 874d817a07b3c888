package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on licenses, with one LicenseStatusItem per license.
 */
public class LicenseStatus extends Status implements Serializable {
    private LicenseStatusItem[] m_item_list;

    public LicenseStatusItem[] getLicenseStatusItems() {
        return m_item_list;
    }

    public void setLicenseStatusItems(LicenseStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
