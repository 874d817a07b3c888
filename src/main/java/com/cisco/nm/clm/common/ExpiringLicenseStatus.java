package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on expiring licenses, with one ExpiringLicenseStatusItem per expiring license.
 */
public class ExpiringLicenseStatus extends Status implements Serializable {
    private ExpiringLicenseStatusItem[] m_item_list;

    public ExpiringLicenseStatusItem[] getExpiringLicenseStatusItems() {
        return m_item_list;
    }

    public void setExpiringLicenseStatusItems(ExpiringLicenseStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
