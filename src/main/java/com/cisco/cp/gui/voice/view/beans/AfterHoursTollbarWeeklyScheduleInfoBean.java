package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The information storage for weekly schedule section for one day of the week.
 */
public class AfterHoursTollbarWeeklyScheduleInfoBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * By default the before time is 12:01 am and the after time is 11:59 pm.
	 */
	public int beforeHour = 12; // 1 ~ 12 for UI only
	public int beforeMins = 1; // 0 ~ 59 for UI only
	/**
	 * Defaults are the lowercase strings "am" and "pm". The setters store whatever string they are
	 * given.
	 */
	public String beforeAmPm = "am"; // "am" / "pm" supported
	
	public int afterHour = 11; // 1 ~ 12 for UI only
	public int afterMins = 59; // 0 ~ 59 for UI only
	public String afterAmPm = "pm"; // "am" / "pm" supported
	
	/**
	 * Defaults to false, so the before and after times apply.
	 */
	public boolean wholeDayBlocked = false;

	public AfterHoursTollbarWeeklyScheduleInfoBean() {
		super();
	}

	/**
	 * 
	 * @return beforeHour value as an int from 1 to 12
	 */
	public int getBeforeHour() {
		return beforeHour;
	}
	
	/**
	 * 
	 * @return beforeMins value as an int from 0 to 59
	 */
	public int getBeforeMins() {
		return beforeMins;
	}
	
	/**
	 * 
	 * @return beforeAmPm value as a String of am or pm
	 */
	public String getBeforeAmPm() {
		return beforeAmPm;
	}
	
	/**
	 * 
	 * @return afterHour value as an int from 1 to 12
	 */
	public int getAfterHour() {
		return afterHour;
	}
	
	/**
	 * 
	 * @return afterMins value as an int from 0 to 59
	 */
	public int getAfterMins() {
		return afterMins;
	}
	
	/**
	 * 
	 * @return afterAmPM value as a String of am or pm
	 */
	public String getAfterAmPm() {
		return afterAmPm;
	}
	
	/**
	 * 
	 * @return wholeDayBlocked as a boolean
	 */
	public boolean getWholeDayBlocked() {
		return wholeDayBlocked;
	}
	
	/**
	 * Set the beforeHour value of a AfterHoursTollbarWeeklyScheduleInfoBean.
	 * (ex. 10 11 12 1 2 3 4 5 ... 10)
	 * 
	 * @param beforeHourParam beforeHour value as an int from 1 to 12
	 */
	public void setBeforeHour(int beforeHourParam) {
		// The value is not range-checked, so keeping it within 1 to 12 is up to the caller.
		beforeHour = beforeHourParam;
	}
	
	/**
	 * Set the beforeMins value of a AfterHoursTollbarWeeklyScheduleInfoBean.
	 * (ex. 10:00 10:01, 10:02, .... )
	 * 
	 * @param beforeMinsParam
	 */
	public void setBeforeMins(int beforeMinsParam) {
		// The value is not range-checked, so keeping it within 0 to 59 is up to the caller.
		beforeMins = beforeMinsParam;
	}
	
	/**
	 * Set the PM or AM value for the before section.
	 * 
	 * @param beforeAmPmParam
	 */
	public void setBeforeAmPm(String beforeAmPmParam) {
		// The string is stored as given, with no case change or check.
		beforeAmPm = beforeAmPmParam;
	}
	
	/**
	 * Set the afterHour value for the AfterHoursTollbarWeeklyScheduleInfoBean
	 * (ex: 1 2 3 4 5 6 7 8 9 10 11 12 1 ...)
	 * 
	 * @param afterHourParam
	 */
	public void setAfterHour(int afterHourParam) {
		// The value is not range-checked, so keeping it within 1 to 12 is up to the caller.
		afterHour = afterHourParam;
	}
	
	/**
	 * Set the afterMins value for the AfterHoursTollbarWeeklyScheduleInfoBean
	 *  (ex: 10:00 10:01 10:02 10:03 ...
	 * 
	 * @param afterMinsParam
	 */
	public void setAfterMins(int afterMinsParam) {
		// The value is not range-checked, so keeping it within 0 to 59 is up to the caller.
		afterMins = afterMinsParam;
	}
	
	/**
	 * Set the afterAmPm value for the AfterHoursTollbarWeeklyScheduleInfoBean.
	 * (PM or AM)
	 * 
	 * @param afterAmPmParam
	 */
	public void setAfterAmPm(String afterAmPmParam) {
		afterAmPm = afterAmPmParam;
	}
	
	/**
	 * Boolean value that is used to determine whether a certain section
	 * will be blocked for the entire day.
	 * 
	 * @param wholeDayBlockedParam
	 */
	public void setWholeDayBlocked(boolean wholeDayBlockedParam) {
		wholeDayBlocked = wholeDayBlockedParam;
	}
}
