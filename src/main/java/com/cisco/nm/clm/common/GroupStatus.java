package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on groups, with one GroupStatusItem per group.
 */
public class GroupStatus extends Status implements Serializable {
    private GroupStatusItem[] m_item_list;

    public GroupStatusItem[] getGroupStatusItems() {
        return m_item_list;
    }

    public void setGroupStatusItems(GroupStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
