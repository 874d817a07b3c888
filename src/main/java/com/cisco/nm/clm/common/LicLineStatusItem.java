package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one license line: the error code and message of that item, and the license line itself.
 */
public class LicLineStatusItem extends Status implements Serializable {
    private LicenseLine m_licline;

    public LicenseLine getLicLine() {
        return m_licline;
    }

    public void setLicLine(LicenseLine value) {
        m_licline = value;
    }
}
