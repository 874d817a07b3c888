package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one schedule: the error code and message of that item, and the schedule itself.
 */
public class ScheduleStatusItem extends Status implements Serializable {
    private Schedule m_schedule;

    public Schedule getSchedule() {
        return m_schedule;
    }

    public void setSchedule(Schedule value) {
        m_schedule = value;
    }
}
