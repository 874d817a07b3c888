package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The overall result of a call on schedules, with one ScheduleStatusItem per schedule.
 */
public class ScheduleStatus extends Status implements Serializable {
    private ScheduleStatusItem[] m_item_list;

    public ScheduleStatusItem[] getScheduleStatusItems() {
        return m_item_list;
    }

    public void setScheduleStatusItems(ScheduleStatusItem[] item_list) {
        m_item_list = item_list;
    }
}
