/*
 * Models the weekly after-hours schedule as seven per-day info beans, indexed 0 for Monday through
 * 6 for Sunday. Static helpers map an index to a three-letter lowercase day name and step to the
 * next or previous day, wrapping around at the ends of the week.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bean which will contain all important information and regular
 * operation relating to the weekly schedule section.
 */
public class AfterHoursTollbarWeeklyScheduleBean extends CPUIBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final int MONDAY_INDEX = 0;
	public static final int SUNDAY_INDEX = 6;
	
	final static String[] daysArray = { "mon", "tue", "wed", "thu", "fri", "sat", "sun" }; 
	
	/**
	 * Any index outside 0 to 6 returns an empty string instead of throwing.
	 */
	public static final String getDayName(int index) {
		String day = "";
		if (index >= 0 && index <= SUNDAY_INDEX) //0-6
			day = daysArray[index];
		
		return day;
	}
	
    /**
     * The input is lowercased before matching, so "Sun" gives "mon"; an unknown name yields an
     * empty string and a null name throws NullPointerException.
     */
    public static final String getNextDayName(String dayName) {
    	String nextDayName = "";
    	for (int i=0; i<=SUNDAY_INDEX; i++) {
    		if (daysArray[i].equals(dayName.toLowerCase())) {
    			int nextDayIndex = (i == SUNDAY_INDEX)?  MONDAY_INDEX: i+1;
    			nextDayName = daysArray[nextDayIndex];
    		}
    	}
    	return nextDayName;
    }
    
    /**
     * Mirrors getNextDayName: "mon" wraps to "sun" and "Tue" gives "mon".
     */
    public static final String getPreviousDayName(String dayName) {
    	String prevDayName = "";
    	for (int i=SUNDAY_INDEX; i>=0; i--) {
    		if (daysArray[i].equals(dayName.toLowerCase())) {
    			int prevDayIndex = (i == MONDAY_INDEX)? SUNDAY_INDEX: i-1;
    			prevDayName = daysArray[prevDayIndex];
    		}
    	}
    	return prevDayName;
    }
    
	public List<AfterHoursTollbarWeeklyScheduleInfoBean> weeklyScheduleList = null;
	
	/**
	 * This constructor sets up the weekly schedule list.
	 */
	public AfterHoursTollbarWeeklyScheduleBean() {
		super();
		//Create a WeeklyScheduleInfoBean for each day
		weeklyScheduleList = new ArrayList<AfterHoursTollbarWeeklyScheduleInfoBean>();
		// Adds one default info bean per day, seven in all, so list position i matches day index
		// i.
		for (int i=0; i<=SUNDAY_INDEX; i++) {
			weeklyScheduleList.add(new AfterHoursTollbarWeeklyScheduleInfoBean());
		}
	}
	
	public List getWeeklyScheduleList() {
		return weeklyScheduleList;
	}
	
	/**
	 * The list passed in replaces the seven-entry default, and nothing here checks its size.
	 */
	public void setWeeklyScheduleList(List<AfterHoursTollbarWeeklyScheduleInfoBean> weeklyScheduleListParam) {
		weeklyScheduleList = weeklyScheduleListParam;
	}
}
