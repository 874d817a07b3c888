/*
 * Extends NightServiceUIBean with one day's schedule: a day name, two am/pm marker strings set to
 * am and pm at start, a whole-day-blocked flag, and a list of further beans of the same type.
 */
package com.cisco.cp.gui.voice.view.beans;

import java.io.Serializable;
import java.util.List;

public class WeeklyScheduleUIBean extends NightServiceUIBean implements Serializable {
	private String day;
	/**
	 * These fields are public, so callers can write them directly as well as through the setters.
	 * The setters accept any string, not only am or pm.
	 */
	public String beforeAmPm = "am";
	public String afterAmPm = "pm";
	public boolean wholeDayBlocked = false;
	/**
	 * Starts null. getWeeklySchedules returns it as a raw List, so callers get no element type
	 * checking.
	 */
	public List<WeeklyScheduleUIBean> weeklySchedules = null;

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @param day
	 *            the day to set
	 */
	public void setDay(String day) {
		this.day = day;
	}

	public String getAfterAmPm() {
		return afterAmPm;
	}

	public boolean getWholeDayBlocked() {
		return wholeDayBlocked;
	}

	public String getBeforeAmPm() {
		return beforeAmPm;
	}

	public void setAfterAmPm(String afterAmPmParam) {
		this.afterAmPm = afterAmPmParam;
	}

	public void setWholeDayBlocked(boolean wholeDayBlockedParam) {
		this.wholeDayBlocked = wholeDayBlockedParam;
	}

	public void setBeforeAmPm(String beforeAmPmParam) {
		this.beforeAmPm = beforeAmPmParam;
	}

	public List getWeeklySchedules() {
		return weeklySchedules;
	}

	public void setWeeklySchedules(List<WeeklyScheduleUIBean> weeklyScheduleListParam) {
		this.weeklySchedules = weeklyScheduleListParam;
	}

}
