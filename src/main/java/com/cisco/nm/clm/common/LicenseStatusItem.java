package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one license: the error code and message of that item, and the license itself.
 */
public class LicenseStatusItem extends Status implements Serializable {
    private License m_license;

    public License getLicense() {
        return m_license;
    }

    public void setLicense(License value) {
        m_license = value;
    }
}
