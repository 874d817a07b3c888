package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one job: the error code and message of that item, and the job itself.
 */
public class ClmJobStatusItem extends Status implements Serializable {
    private ClmJob m_clm_job;

    public ClmJob getClmJob() {
        return m_clm_job;
    }

    public void setClmJob(ClmJob value) {
        m_clm_job = value;
    }
}
