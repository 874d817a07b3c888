package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result of listing the rehostable SKUs of a device, with those SKUs.
 */
public class RehostableSKUStatus extends Status implements Serializable {
    private RehostableSKU[] m_skus;

    public RehostableSKU[] getRehostableSKUs() {
        return m_skus;
    }

    public void setRehostableSKUs(RehostableSKU[] skus) {
        m_skus = skus;
    }
}
