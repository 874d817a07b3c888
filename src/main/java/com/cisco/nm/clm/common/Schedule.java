package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Represents a schedule in CLM.
 *
 */
public class Schedule implements Serializable {
    
    /**
     * These are the acceptable schedule names that Schedule objects can take.
     */
    public enum ClmTask {
        /**
         * Each value maps to a name string of the same spelling in the constructor and in
         * getScheduleTask.
         */
        POLL_LICENSES, CHECK_EXPIRING_LICENSES, DISCOVER_DEVICES
    }
    
    /**
     * Defaults to the moment the Schedule is created, in the default time zone.
     */
    private Calendar m_starting_date = Calendar.getInstance();
    private String m_name;
    /**
     * Defaults to rerunning every day.
     */
    private int m_frequency = 1;
    private int m_notify_if_less_than = 1;
    private String m_username;

    /**
     * Intializes a new instance of this object
     *
     * @param task the CLM task these schedule applies to
     */
    public Schedule(ClmTask task) throws ClmException {
        // A null task is rejected with ClmException, so the name is never left unset for the three
        // tasks listed.
        if (task == null)
            throw new ClmException("Schdule", "Schedule", 1008,
                    "Null pointer Exception found", "ClmTask is null");
        else {
            // A new ClmTask value needs a branch here and in getScheduleTask; otherwise m_name
            // stays null and getScheduleTask throws NullPointerException.
            if (task == ClmTask.POLL_LICENSES)
                m_name = "POLL_LICENSES";
            else if (task == ClmTask.CHECK_EXPIRING_LICENSES)
                m_name = "CHECK_EXPIRING_LICENSES";
            else if (task == ClmTask.DISCOVER_DEVICES)
                m_name = "DISCOVER_DEVICES";
        }
    }

    /**
     * Gets the name of the scheduled task
     *
     * @return the name of the scheduled task
     */
    public String getScheduleName() {
        return m_name;
    }

    /**
     * Tells how many days to wait before re-running the job
     *
     * @return how many days to wait before re-running the job
     */
    public int getFrequency() {
        return m_frequency;
    }

    /**
     * This parameter specifies when to log events depending on how much time
     * is left until the license expires.  This defaults to 1
     *
     * @return when to log events depending on how much time left until the license expires
     */
    public int getNotifyIfLessThan() {
        return m_notify_if_less_than;
    }

    /**
     * Get schedule's task
     * @return schedule's task
     */
    public ClmTask getScheduleTask() {
        // Reverses the constructor's mapping. A name that matches none of the strings yields null.
        if (m_name.equals("POLL_LICENSES")) {
            return ClmTask.POLL_LICENSES;
        }
        else if (m_name.equals("CHECK_EXPIRING_LICENSES")) {
            return ClmTask.CHECK_EXPIRING_LICENSES;
        }
        else if (m_name.equals("DISCOVER_DEVICES")) {
            return ClmTask.DISCOVER_DEVICES;
        }

        return null;
    }

    /**
     * Gets which date and time CLM will start the job.
     *
     * @return which date and time CLM will start the job.
     */
    public Calendar getStartingDate() {
        // Returns the stored Calendar itself, so callers can shift the start date in place.
        return m_starting_date;
    }

    /**
     * Gets user name
     * @return user name
     */
     public String getUserName(){
        return m_username;
    }



    /**
     * Tells how many days to wait before re-running the job
     *
     * @param frequency how many days to wait before re-running the job
     */
    public void setFrequency(int frequency) {
        m_frequency = frequency;
    }

    /**
     * Set if less than how much time until expiry it will log events
     * @param i how much time until expiry it will log events
     */
    public void setNotifyIfLessThan(int i) {
        m_notify_if_less_than = i;
    }

    /**
     * Specifies which date and time CLM will start the job
     *
     * @param start represents which date and time CLM will start the job
     */
    public void setStartingDate(Calendar start) {
        // Kept by reference; a null start is accepted and returned as is.
        m_starting_date = start;
    }

    /**
     * Specifies user that created the schedule
     * @param token the token of the user
     */
    public void setUserName(UserToken token){
        // Only the user name is kept from the token. A null token throws NullPointerException.
        m_username = token.getUsername();
    }

    /**
     * Simple test to show Schedule Object
     * @param argv stub argument placeholder
     */
    void main (int argv){
        try {
            // Exercises the null-task check, so the exception is expected here.
            Schedule test = new Schedule(null);
        } catch (ClmException e){
            e.printStackTrace();
        }
    }



}
