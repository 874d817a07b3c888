package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * This object describes a SKU that is rehostable, along with how many licenses
 * are available to rehost and how many are to be rehosted.
 *
 */


public class RehostableSKU extends SKU implements Serializable {
    /**
     * Both quantities start at 1 for either constructor.
     */
    private int m_available_rehost_qty = 1;
    private int m_rehost_qty = 1;

    public RehostableSKU() {
    }

    /**
     * This the constructor of class RehostableSKU.
     *
     * @param name                name of one sku.
     * @param features            an array of strings represents licensed features.
     * @param countType           represents sku count type
     * @param available_rehost_qty represents how many licenses are available to rehost
     */
    public RehostableSKU(String name, String[] features,
                         String countType, int available_rehost_qty) {
        // Fills fields inherited from SKU directly; countType is stored in m_count.
        this.m_name = name;
        this.m_features = features;
        this.m_count = countType;
        // Only the available quantity is taken from the caller; the quantity to rehost stays 1
        // until setRehostQty is called.
        this.m_available_rehost_qty = available_rehost_qty;
    }

    /**
     * This represents how many licenses available to rehost. By default it is 1.
     *
     * @return how many licenses are available to rehost
     */
    public int getAvailableRehostQty() {
        return m_available_rehost_qty;
    }

    ;

    public void setAvailableRehostQty(int qty) {
        m_available_rehost_qty = qty;
    }

    ;

    /**
     * This represents how many licenses are to rehost. By default it is 1.
     *
     * @param rehost_qty how many licenses to rehost
     */
    public void setRehostQty(int rehost_qty) {
        // Not checked against the available quantity or for negative values.
        m_rehost_qty = rehost_qty;
    }

    ;

    /**
     * This represents how many licenses are to rehost.
     *
     * @return how many licenses are to rehost
     */
    public int getRehostQty() {
        return m_rehost_qty;
    }

    ;
}
