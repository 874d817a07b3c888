package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on rehosts, with one RehostInfoStatusItem per rehost.
 */
public class RehostInfoStatus extends Status implements Serializable {
    private RehostInfoStatusItem[] m_item_list;

    public RehostInfoStatusItem[] getRehostInfoStatusItems() {
        return m_item_list;
    }

    public void setRehostInfoStatusItems(RehostInfoStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
