package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * One orderable item of a PAK: its name, the features it licenses, its count type and how many
 * licenses were ordered and are still available.
 */
public class SKU implements Serializable {
    protected String m_name;
    protected String[] m_features;
    protected String m_count;
    protected int m_ordered_qty;
    protected int m_available_qty;

    public String[] getFeatures() {
        return m_features;
    }

    public int getOrderedQty() {
        return m_ordered_qty;
    }

    public int getAvailableQty() {
        return m_available_qty;
    }
}
