/*
 * Tracks one license manager job as serializable state. The constructor fixes the token, function
 * name, job ID and progress object. The per-ID result, end date, done flag and cancelled flag are
 * set afterwards, while the job runs.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

/**
 * The record of one asynchronous license manager job: who started it, which function it runs, its
 * progress, its per-ID results and whether it is done or cancelled.
 */
public class ClmJob implements Serializable {
    private UserToken m_token;
    private String m_function_name;
    private String m_job_id;
    private ProgressStatus m_progress;
    /**
     * This stays null until setIdStatus is called.
     */
    private IDStatus m_id_status;
    private Date m_end_date;
    /**
     * Both flags start false and are set independently. Each setter accepts either value, so a
     * flag can also be cleared again.
     */
    private boolean m_job_done = false;
    private boolean m_job_cancelled = false;

    /**
     * The progress object is kept by reference, so updates made to it show through
     * getProgressStatus.
     */
    public ClmJob(UserToken token, String function_name, String job_id, ProgressStatus progress) {
        m_token = token;
        m_function_name = function_name;
        m_job_id = job_id;
        m_progress = progress;
    }

    public String getJobID() {
        return m_job_id;
    }

    public String getFunctionName() {
        return m_function_name;
    }

    public ProgressStatus getProgressStatus() {
        return m_progress;
    }

    public IDStatus getIdStatus() {
        return m_id_status;
    }

    public void setIdStatus(IDStatus id_status) {
        m_id_status = id_status;
    }

    public void setEndDate(Date end_date) {
        m_end_date = end_date;
    }

    public boolean isJobDone() {
        return m_job_done;
    }

    public void setJobDone(boolean done) {
        m_job_done = done;
    }

    public boolean isJobCancelled() {
        return m_job_cancelled;
    }

    public void setJobCancelled(boolean cancelled) {
        m_job_cancelled = cancelled;
    }
}
