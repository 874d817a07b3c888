package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * This is a child class of Status.  This object represents the status of a long-running task in CLM.
 *
 */

public class ProgressStatus extends Status implements Serializable {
    /**
     * Never null after construction unless replaced through setCurrentProcessIDs.
     */
    private HashSet<String> m_current_process_ids;
    /**
     * A double, unlike the processed count, so the total may be fractional.
     */
    private double m_total_task;
    private int m_num_processed;
    private double m_overall_percentage;
    /**
     * Starts empty, so toString can read its size unless setFunctionHistory(null) is called.
     */
    private LinkedList<String> m_function_history =
            new LinkedList<String>();
    private int m_num_dev_found;
    private Date m_exec_time;
    private String m_client_data;

    public ProgressStatus() {
        m_current_process_ids = new HashSet<String>();
    }

    /**
     * Gets the current job IDs that the CLM server is working on
     * @return current job IDs that the CLM server is working on
     */
    public HashSet<String> getCurrentProcessIDs() {
        // Returns the live set; adding to it changes this status.
        return m_current_process_ids;
    }

    /**
     * Gets the total amount of tasks
     * @return the total amount of tasks
     */
    public double getTotalTask() {
        return m_total_task;
    }

    /**
     * Identifies how much progress has already been done by the server
     * @return the number of items already processed
     */
    public int getNumProcessed() {
        return m_num_processed;
    }

    /**
     * The overall progress as a percentage value of the complete task
     * 
     * @return the overall status return value
     */
    public double getOverallPercentage() {
        return m_overall_percentage;
    }

    /**
     * Gets the progress history
     *
     * @return the progress history
     */
    public LinkedList<String> getFunctionHistory() {
        // Returns the live list, not a copy.
        return m_function_history;
    }

    /**
     * Represents the number of devices found so far
     *
     * @return the number of devices found so far
     */
    public int getNumDevFound() {
        return m_num_dev_found;
    }

    /**
     * Gets the execution time of this job
     *
     * @return the execution time of this job
     */
    public Date getExecTime() {
        return m_exec_time;
    }

    /**
     * Gets client data
     *
     * @return the state of client data
     */
    public String getClientData() {
        return m_client_data;
    }

    /**
     * Sets the current process IDs.
     *
     * @param _cpids the current process IDs that CLM is working on
     */
    public void setCurrentProcessIDs(HashSet<String> _cpids) {
        this.m_current_process_ids = _cpids;
    }

    /**
     * Sets the total amount of tasks.
     *
     * @param _total the total amount of tasks
     */
    public void setTotalTask(double _total) {
        this.m_total_task = _total;
    }

    /**
     * Sets the number of items already processed
     *
     * @param _num the number of items already processed
     */
    public void setNumProcessed(int _num) {
        this.m_num_processed = _num;
    }

    /**
     * Sets the overall percentage; values above 100 are capped at 100.
     * 
     * @param _per the overall status return value
     */
    public void setOverallPercentage(double _per) {
        // Only the upper bound is enforced, so negative values are kept. NaN fails this test and
        // is stored as 100.0.
        if (_per <= 100.0) {
            this.m_overall_percentage = _per;
        } else {
            this.m_overall_percentage = 100.0;
        }
    }

    /**
     * Sets the progress history
     *
     * @param _history the progress history
     */
    public void setFunctionHistory(LinkedList<String> _history) {
        // A null history makes toString throw NullPointerException.
        this.m_function_history = _history;
    }

    /**
     * Sets the number of devices found so far
     *
     * @param _found the number of devices found so far
     */
    public void setNumDevFound(int _found) {
        this.m_num_dev_found = _found;
    }

    /**
     * Sets the execution time of the job.
     *
     * @param _time the execution time of the job
     */
    public void setExecTime(Date _time) {
        m_exec_time = _time;
    }

    /**
     * Set client data
     *
     * @param data the state of client data
     */
    public void setClientData(String data) {
        m_client_data = data;
    }

    /**
     * Creates a user-readable printout of all the progress status data
     *
     * @return a user-readable printout of all the progress status data
     */
    @Override
    public String toString() {
        // MessageFormat formats numbers by the default locale. For example, a total of 1500.0
        // prints as "1,500" in an English locale, and a null client data prints as "null".
        return MessageFormat.format("Total task: {0} Processed: {1} Overall percentange {2} Num dev found: {3} Client data {4} # of items in history {5}",
                m_total_task, m_num_processed, m_overall_percentage, m_num_dev_found, m_client_data, m_function_history.size());
    }
}
