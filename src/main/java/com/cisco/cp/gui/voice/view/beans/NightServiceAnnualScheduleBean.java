package com.cisco.cp.gui.voice.view.beans;

import java.util.Date;

/**
 * A night service period on one date of the year, with the am/pm of its stop (before) and start (after) time; deletedSchedule marks a period to remove.
 */
public class NightServiceAnnualScheduleBean extends NightServiceUIBean {

    private static final long serialVersionUID = 1L;

    private Date date = null;
    private String beforeAmPm = null;
    private String afterAmPm = null;
    private boolean deletedSchedule;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getBeforeAmPm() {
        return beforeAmPm;
    }

    public void setBeforeAmPm(String beforeAmPm) {
        this.beforeAmPm = beforeAmPm;
    }

    public String getAfterAmPm() {
        return afterAmPm;
    }

    public void setAfterAmPm(String afterAmPm) {
        this.afterAmPm = afterAmPm;
    }

    public boolean getDeletedSchedule() {
        return deletedSchedule;
    }

    public void setDeletedSchedule(boolean deletedSchedule) {
        this.deletedSchedule = deletedSchedule;
    }
}
