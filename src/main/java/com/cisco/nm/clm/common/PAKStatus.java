package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on PAKs, with one PAKStatusItem per PAK.
 */
public class PAKStatus extends Status implements Serializable {
    private PAKStatusItem[] m_item_list;

    public PAKStatusItem[] getPAKStatusItems() {
        return m_item_list;
    }

    public void setPAKStatusItems(PAKStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
