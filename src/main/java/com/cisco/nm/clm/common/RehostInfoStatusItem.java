package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one rehost: the error code and message of that item, and the rehost itself.
 */
public class RehostInfoStatusItem extends Status implements Serializable {
    private RehostInfo m_rehost_info;

    public RehostInfo getRehostInfo() {
        return m_rehost_info;
    }

    public void setRehostInfo(RehostInfo value) {
        m_rehost_info = value;
    }
}
