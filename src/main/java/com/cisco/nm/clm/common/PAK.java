package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * A product authorization key: its internal id, its display name and the SKUs it holds.
 */
public class PAK implements Serializable {
    private String m_pak_id;
    private String m_pak_name;
    private SKU[] m_sku_list;

    public PAK(String pak_id, String pak_name, SKU[] skus) {
        m_pak_id = pak_id;
        m_pak_name = pak_name;
        m_sku_list = skus;
    }

    public String getPakID() {
        return m_pak_id;
    }

    public String getPakName() {
        return m_pak_name;
    }

    public SKU[] getSkuList() {
        return m_sku_list;
    }
}
