package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one group: the error code and message of that item, and the group itself.
 */
public class GroupStatusItem extends Status implements Serializable {
    private Group m_group;

    public Group getGroup() {
        return m_group;
    }

    public void setGroup(Group value) {
        m_group = value;
    }
}
