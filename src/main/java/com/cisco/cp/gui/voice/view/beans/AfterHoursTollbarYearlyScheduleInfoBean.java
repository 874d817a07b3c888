/*
 * Holds one yearly after-hours schedule entry as plain values: a day, month and year as strings, a
 * numeric date, two times each split into hour, minutes and an AM/PM string, and a whole-day flag.
 * Every field is public and also has a getter and setter, so reading or writing either way has the
 * same effect. Strings start at null, ints at 0 and the flag at false until set.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class AfterHoursTollbarYearlyScheduleInfoBean extends CPUIBean
		implements Serializable {
	private static final long serialVersionUID = 1L;
	public String day = null;
	public String month = null;
	public String year = null;
	public int date;
	public int beforeHour;
	public int beforeMins;
	/**
	 * The AM/PM marker is free text; no setter here checks it against a fixed set of values.
	 */
	public String beforeAmPm = null;
	public int afterHour;
	public int afterMins;
	public String afterAmPm = null;
	public boolean wholeday = false;
	
	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getYear() {
		return year;
	}

	public int getDate() {
		return date;
	}

	public int getBeforeHour() {
		return beforeHour;
	}

	public int getBeforeMins() {
		return beforeMins;
	}

	public String getBeforeAmPm() {
		return beforeAmPm;
	}

	public int getAfterHour() {
		return afterHour;
	}

	public int getAfterMins() {
		return afterMins;
	}

	public String getAfterAmPm() {
		return afterAmPm;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setBeforeHour(int beforeHour) {
		this.beforeHour = beforeHour;
	}

	public void setBeforeMins(int beforeMins) {
		this.beforeMins = beforeMins;
	}

	public void setBeforeAmPm(String beforeAmPm) {
		this.beforeAmPm = beforeAmPm;
	}

	public void setAfterHour(int afterHour) {
		this.afterHour = afterHour;
	}

	public void setAfterMins(int afterMins) {
		this.afterMins = afterMins;
	}
	
	public void setAfterAmPm(String afterAmPm) {
		this.afterAmPm = afterAmPm;
	}
	

	public void findBeforeAndAfter(String day, String startTime, String endTime) {
	}

	/**
	 * A boolean read through a get-prefixed method still maps to the property named wholeday under
	 * JavaBeans naming, so bean tooling finds it.
	 */
	public boolean getWholeday() {
		return this.wholeday;
	}
	
	public void setWholeday(boolean wholeday) {
		this.wholeday = wholeday;
	}
}
