package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on jobs, with one ClmJobStatusItem per job.
 */
public class ClmJobStatus extends Status implements Serializable {
    private ClmJobStatusItem[] m_item_list;

    public ClmJobStatusItem[] getClmJobStatusItems() {
        return m_item_list;
    }

    public void setClmJobStatusItems(ClmJobStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
