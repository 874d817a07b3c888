package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * The bean that will contain all the information necessary for the 
 * yearly schedule section. It will hold the yearlyScheduleList data which
 * contains all of the yearly schedule info.
 */
public class AfterHoursTollbarYearlyScheduleBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * A raw, public List that stays null until it is set. This class does not fix the element
	 * type.
	 */
	public List yearlyScheduleList = null;
	
	public AfterHoursTollbarYearlyScheduleBean() {
		super();
	}

	/**
	 * Keeps the caller's list reference without copying it, and null is accepted.
	 */
	public AfterHoursTollbarYearlyScheduleBean(List yearlyScheduleListParam) {
		super();
		yearlyScheduleList = yearlyScheduleListParam;
	}
	
	public List getYearlyScheduleList() {
		return yearlyScheduleList;
	}
	
	public void setYearlyScheduleList(List yearlyScheduleListParam) {
		yearlyScheduleList = yearlyScheduleListParam;
	}
}
