/*
 * Holds one schedule entry: a day index from 0 (Mon) to 6 (Sun) or -1 when unset, a 12-hour time
 * stored as hour, minutes and an "am"/"pm" marker, an all-day flag and a power level. setTime
 * converts a 24-hour "H:MM" string into the 12-hour fields, and getTimeStr converts them back to
 * 24-hour text. setDayIndex(String) and getDayStr map between three-letter day names and the
 * index. The am/pm marker must be set, through setTime or setAmPm, before getTimeStr is called,
 * because that method calls equals on it.
 */
package com.cisco.cp.gui.routing.powermanagement.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PowerManagementWeeklyScheduleBean extends CPUIBean implements Serializable
{
	public final static int minutesInHour = 60;
	public final static int hourInHalfDay =  12;
	String amPm = null;
	int hour = 0;
	int min = 0;
	boolean allDay =  false;
	int powerLevel = -1;
	int dayIndex = -1;
	
	public int getPowerLevel()
	{
		return powerLevel;
	}
	public void setPowerLevel(int _powerLevel)
	{
		powerLevel = _powerLevel;
	}
	public String getAmPm()
	{
		return amPm;
	}
	public void setAmPm(String _ampm)
	{
		amPm = _ampm;
	}
	public int getHour()
	{
		return hour;
	}
	public void setHour(int _hour)
	{
		hour = _hour;
	}
	public int getMin()
	{
		return min;
	}
	public void setMin(int _min)
	{
		min = _min;
	}
	
	/**
	 * Splits at the first colon, so "13:30" gives hour 1, min 30, "pm" and "7:05" gives hour 7,
	 * min 5, "am"; a string with no colon throws.
	 */
	public void setTime(String time24)
	{
		// splitting the time into hours and min
		int hour24;
		min = Integer.parseInt(time24.substring(time24.indexOf(":")+1));
		hour24 = Integer.parseInt(time24.substring(0,time24.indexOf(":")));
	
		// Midnight (0) becomes 12 am, noon stays 12 pm, and 13 to 23 drop by 12.
		if (hour24==0){
			hour = 12;
			amPm = "am";
		}else if (hour24>  12 ){
			hour = hour24;
			hour -= 12;
			amPm = "pm";
		}else if (hour24==  12){
			hour = hour24;
			amPm = "pm";
		}else{
			hour = hour24;
			amPm = "am";
		}
	}
	/**
	 * Reverses setTime: hour 1, min 5, "pm" gives "13:05", and 12 "am" gives "0:00". Hours are not
	 * zero-padded, and a marker other than "am" or "pm" leaves the hour unchanged.
	 */
	public String getTimeStr()
	{
		String hourStr = null;
		String minStr = null;
		
		int _hour =  hour;
		int _min = min;
		
		if (amPm.equals("pm"))
		{
			if (_hour < hourInHalfDay)				
				_hour += hourInHalfDay;
		}else if (amPm.equals("am") )
		{
			if (_hour == hourInHalfDay)
				_hour = 0;
		}
				
		hourStr = Integer.toString(_hour);
		minStr = Integer.toString(_min);
		
		if (_min < 10)
		{
			minStr = "0" + _min ;
		}
		
		return hourStr + ":" + minStr; 
	}
	public int getDayIndex()
	{
		return dayIndex;
	}
	public String getDayStr()
	{
		String dayStr = null;
		
		switch (dayIndex)
		{
			case 0: dayStr = "Mon"; break;
			case 1: dayStr = "Tue"; break;
			case 2: dayStr = "Wed"; break;
			case 3: dayStr = "Thu"; break;
			case 4: dayStr = "Fri"; break;
			case 5: dayStr = "Sat"; break;
			case 6: dayStr = "Sun"; break;
			default: dayStr = "";break;
		}
		return dayStr;
	}
	public void setDayIndex(int _dayIndex)
	{
		dayIndex = _dayIndex;
	}
	
	/**
	 * Matching ignores case but needs the exact three-letter abbreviation. "Monday" or any other
	 * text gives -1, which getDayStr shows as an empty string.
	 */
	public void setDayIndex(String day)
	{
		int _dayIndex = -1;
		if (day.compareToIgnoreCase("mon") == 0)
		{
			_dayIndex = 0;
		}else if (day.compareToIgnoreCase("tue") == 0)
		{
			_dayIndex = 1;
		}else if (day.compareToIgnoreCase("wed") == 0)
		{
			_dayIndex = 2;
		}else if (day.compareToIgnoreCase("thu") == 0)
		{
			_dayIndex = 3;
		}else if (day.compareToIgnoreCase("fri") == 0)
		{
			_dayIndex = 4;
		}else if (day.compareToIgnoreCase("sat") == 0)
		{
			_dayIndex = 5;
		}else if (day.compareToIgnoreCase("sun") == 0)
		{
			_dayIndex = 6;
		}
		dayIndex = _dayIndex;
	}
	public boolean getAllDay()
	{
		return allDay;
	}
	public void setAllDay(boolean _allDay)
	{
		allDay = _allDay;
	}
}
