/*
 * Groups the four after-hours settings objects (calling restrictions, override, yearly schedule
 * and weekly schedule) into one serializable UI bean. Each is held in a public field that is also
 * exposed through a getter and setter, so direct field access and the accessors read and write the
 * same reference. The no-argument constructor leaves all four null, so callers must set them
 * before reading through them.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the main bean for After Hours feature. It contains 4 collection
 * of bean Class. All pertaining information of After Hours is contained inside
 * this class's variables.
 */
public class AfterHoursBean extends CPUIBean implements Serializable {
	
	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	public AfterHoursTollbarCallingRestrictionsBean callingRestrictions = null;
	public AfterHoursTollbarOverrideBean tollbarOverride = null;
	public AfterHoursTollbarYearlyScheduleBean yearlySchedule = null;
	public AfterHoursTollbarWeeklyScheduleBean weeklySchedule = null;
	
	public AfterHoursBean() {
		super();
	}

	/**
	 * Stores the four given references directly, so later changes to those objects show through
	 * this bean, and null arguments stay null.
	 */
	public AfterHoursBean(
			AfterHoursTollbarCallingRestrictionsBean callingRestrictions,
			AfterHoursTollbarOverrideBean tollbarOverride,
			AfterHoursTollbarYearlyScheduleBean yearlySchedule,
			AfterHoursTollbarWeeklyScheduleBean weeklySchedule) {
		super();
		this.callingRestrictions = callingRestrictions;
		this.tollbarOverride = tollbarOverride;
		this.yearlySchedule = yearlySchedule;
		this.weeklySchedule = weeklySchedule;
	}
	public AfterHoursTollbarCallingRestrictionsBean getCallingRestrictions() {
		return callingRestrictions;
	}
	public void setCallingRestrictions(
			AfterHoursTollbarCallingRestrictionsBean callingRestrictions) {
		this.callingRestrictions = callingRestrictions;
	}
	public AfterHoursTollbarOverrideBean getTollbarOverride() {
		return tollbarOverride;
	}
	public void setTollbarOverride(AfterHoursTollbarOverrideBean tollbarOverride) {
		this.tollbarOverride = tollbarOverride;
	}
	public AfterHoursTollbarYearlyScheduleBean getYearlySchedule() {
		return yearlySchedule;
	}
	public void setYearlySchedule(AfterHoursTollbarYearlyScheduleBean yearlySchedule) {
		this.yearlySchedule = yearlySchedule;
	}
	public AfterHoursTollbarWeeklyScheduleBean getWeeklySchedule() {
		return weeklySchedule;
	}
	public void setWeeklySchedule(
			AfterHoursTollbarWeeklyScheduleBean weeklySchedule) {
		this.weeklySchedule = weeklySchedule;
	}
}
