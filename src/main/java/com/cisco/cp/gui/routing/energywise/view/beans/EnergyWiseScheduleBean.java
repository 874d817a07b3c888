/*
 * Holds one schedule entry with three clock times: a main time, a time-range time and an absolute
 * start time. Each is kept in 12-hour form as an hour, a minute and an AM/PM string, alongside
 * day, month, importance and action numbers. setTime, setTimeRangeTime and setStartTime parse a
 * 24-hour "H:MM" string into that form, and getHour24 and getTimeStr turn the main hour back into
 * 24-hour values. amPm starts null, so setTime or setAmPm must run before either conversion,
 * because both call equals on it.
 */
package com.cisco.cp.gui.routing.energywise.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class EnergyWiseScheduleBean extends CPUIBean implements 
		Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Half a day: getHour24 and getTimeStr add or remove this amount when moving between 12-hour
	 * and 24-hour hours.
	 */
	public static final int hourInHalfDay = 12;
	public static final int minutesInHour = 60;
	
    /**
     * When filled by setTime, hour holds 1 to 12 and is meaningful only together with amPm; min is
     * kept unpadded.
     */
    public int hour = 0;
    public int min = 0;
    public int dayOfWeek = 0;
    public int dayOfMonth = 0;
    public int month = 0;
    /**
     * importance defaults to 1; every other int field starts at 0.
     */
    public int importance = 1;
    public int action = 0;
    
    public int timeRangeHour = 0;
    public int timeRangeMin = 0;
    public int startDay = 0;
    public int startHour = 0;
    public int startMin = 0;
    public int startMonth = 0;
    public int startYear = 0;
    
    /**
     * The AM/PM strings start null and are compared against exact "AM" and "PM", so lowercase or
     * other text matches neither branch.
     */
    public String amPm = null;
    public String timeRangeName = null;
    public String timeRangeDays = null;
    public String type = null;
    public String startAmPm = null;
    public String timeRangeAmPm = null;
    
    public boolean isTimeRange = false;
    public boolean isAbsoluteStart = false;
    
    public boolean getIsAbsoluteStart() {
        return isAbsoluteStart;
    }

    public void setIsAbsoluteStart(boolean isAbsoluteStart) {
        this.isAbsoluteStart = isAbsoluteStart;
    }
    
    public boolean getIsTimeRange() {
        return isTimeRange;
    }

    public void setIsTimeRange(boolean isTimeRange) {
        this.isTimeRange = isTimeRange;
    }
    
    
    public int getImportance() {
		return importance;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	/**
	 * Turns hour plus amPm into 0 to 23: 12 AM gives 0 and 12 PM stays 12. Any other hour gains 12
	 * only when amPm is "PM", so 7 PM gives 19 and 7 AM gives 7.
	 */
	public int getHour24() {
    	int hourInDay = hour;
    	
    	if (hour == hourInHalfDay) {
    		if (amPm.equals("AM")) {
        		hourInDay = 0;
        	}
    	} else {
    		if (amPm.equals("PM")) {
        		hourInDay = hourInDay + hourInHalfDay;
        	}
    	}
    		
    	return hourInDay;
    }

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getAmPm() {
		return amPm;
	}

	public void setAmPm(String ampm) {
		this.amPm = ampm;
	}
	
    public int getHour() {
        return hour;
    }
    
    public void setHour(int hour) {
    	this.hour = hour;
    }

    public int getMin() {
        return min;
    }
    
    public void setMin(int min) {
    	this.min = min;
    }
    
    /**
     * Text before the first ':' is parsed as hours and text after it as minutes, so "14:05" sets
     * min 5, hour 2 and PM. min is assigned before the hour is parsed, so a later failure still
     * leaves min changed. With no ':', the hour substring throws StringIndexOutOfBoundsException;
     * non-numeric parts throw NumberFormatException.
     */
    public void setTime(String time24) {
		this.min = Integer.parseInt(time24.substring(time24.indexOf(":")+1));
		int hour24 = Integer.parseInt(time24.substring(0,time24.indexOf(":")));
		
		// Midnight maps to 12 AM, so "00:30" gives hour 12, min 30, AM.
		if (hour24 == 0) {
			this.hour = 12;
			this.amPm = "AM";
		} else if (hour24 > 12) {
			this.hour = hour24;
			this.hour = this.hour-12;
			this.amPm = "PM";
		} else if (hour24 == 12) {
			this.hour = hour24;
			this.amPm = "PM";
		} else {
			this.hour = hour24;
			this.amPm = "AM";
		}
    }
    
    /**
     * Same conversion as setTime, writing the time-range fields instead; "23:59" gives 11, 59 and
     * PM.
     */
    public void setTimeRangeTime(String time24) {
		this.timeRangeMin = Integer.parseInt(time24.substring(time24.indexOf(":")+1));
		int hour24 = Integer.parseInt(time24.substring(0,time24.indexOf(":")));
		
		if (hour24 == 0) {
			this.timeRangeHour = 12;
			this.timeRangeAmPm = "AM";
		} else if (hour24 > 12) {
			this.timeRangeHour = hour24;
			this.timeRangeHour = this.timeRangeHour-12;
			this.timeRangeAmPm = "PM";
		} else if (hour24 == 12) {
			this.timeRangeHour = hour24;
			this.timeRangeAmPm = "PM";
		} else {
			this.timeRangeHour = hour24;
			this.timeRangeAmPm = "AM";
		}
    }
	
    /**
     * Same conversion again for the start fields; startDay, startMonth and startYear are set
     * separately.
     */
    public void setStartTime(String time24) {
		this.startMin = Integer.parseInt(time24.substring(time24.indexOf(":")+1));
		int hour24 = Integer.parseInt(time24.substring(0,time24.indexOf(":")));
		
		if (hour24 == 0) {
			this.startHour = 12;
			this.startAmPm = "AM";
		} else if (hour24 > 12) {
			this.startHour = hour24;
			this.startHour = this.startHour-12;
			this.startAmPm = "PM";
		} else if (hour24 == 12) {
			this.startHour = hour24;
			this.startAmPm = "PM";
		} else {
			this.startHour = hour24;
			this.startAmPm = "AM";
		}
    }
    
    /**
     * Builds a 24-hour "H:MM" string with unpadded hours and padded minutes. For example, 9 AM
     * with min 5 gives "9:05" and 12 AM with min 0 gives "0:00". setTime("14:05") followed by this
     * method returns "14:05".
     */
    public String getTimeStr() {
    	String hourStr;
    	String minStr;
    	int _hour = hour;
    	int _min = min;

    	if (amPm.equals("PM")) {
        	// add 12 for the hours
    		if (_hour < hourInHalfDay) {
        		_hour = _hour + hourInHalfDay;
        	}
        }
        else if (amPm.equals("AM")) {
        	// hours will continue to use 24 hour format
        	// so convert 12 AM to 00
    		if (_hour == hourInHalfDay) {
        		_hour = 0;
        	}
        }
        
    	hourStr = Integer.toString(_hour);
    	minStr = Integer.toString(_min);
    	// Single-digit minutes get a leading zero so 7 prints as "07".
    	if (_min < 10) {
    		minStr = "0"+_min;
    	}

    	return hourStr+":"+minStr;
    }
 
    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
    
    public int getDayOfMonth() {
        return dayOfMonth;
    }
    
    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
    
    public String getType() {       
        return type;
     }

     public void setType(String type) {
        this.type = type;
     }
     
     public String getTimeRangeName() {       
         return timeRangeName;
      }

      public void setTimeRangeName(String timeRangeName) {
         this.timeRangeName = timeRangeName;
      }
      
      public String getTimeRangeDays() {       
          return timeRangeDays;
       }

       public void setTimeRangeDays(String timeRangeDays) {
          this.timeRangeDays = timeRangeDays;
       }
	
	/**
	 * Setting timeRangeHour directly bypasses setTimeRangeTime and leaves timeRangeAmPm as it was,
	 * so the caller must keep the two consistent.
	 */
	public int getTimeRangeHour() {
		return timeRangeHour;
	}

	public void setTimeRangeHour(int timeRangeHour) {
		this.timeRangeHour = timeRangeHour;
	}

	public int getTimeRangeMin() {
		return timeRangeMin;
	}

	public void setTimeRangeMin(int timeRangeMin) {
		this.timeRangeMin = timeRangeMin;
	}

	public int getStartDay() {
		return startDay;
	}

	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartMin() {
		return startMin;
	}

	public void setStartMin(int startMin) {
		this.startMin = startMin;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}

	/**
	 * startYear is stored as given; setStartTime only fills the start hour, minute and AM/PM.
	 */
	public int getStartYear() {
		return startYear;
	}

	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

}
