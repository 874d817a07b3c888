/*
 * Holds after-hours override settings for the UI: an enable flag, a clear timeout, a minimum
 * timeout value, and a clear time kept in 12-hour form as hour, minutes and "am"/"pm".
 * uiToModelClearTimeoutAt turns the 12-hour fields into a 24-hour "hour:mins" string, and
 * modelToUiClearTimeoutAt splits a 24-hour hour and minutes back into them, so both read and write
 * the same three fields.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The override bean that will be used for After Hours Feature.
 */
public class AfterHoursTollbarOverrideBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * With these defaults the no-argument constructor gives a timeout of 60 and a clear time of
	 * 12:00 am, which is midnight.
	 */
	private static final int timeoutAfterDefaultValue = 60;
	private static final int timeoutAtDefaultHour = 12;
	private static final int hourTwelve = 12;

	public int clearTimeoutAfter = timeoutAfterDefaultValue;
	public int clearTimeoutAtHour = timeoutAtDefaultHour; // 1 ~ 12, UI only
	public int clearTimeoutAtMins = 0; // valid input 00 ~ 59; UI only, for model, need to process and append
	public String clearTimeoutAtAmPm = "am";  //valid entry "am","pm"; UI only
	public boolean enableOverride = false;
	public int minClearTimeoutVal = 0;
	
	public AfterHoursTollbarOverrideBean() {
		super();
	}
	
	public AfterHoursTollbarOverrideBean(int clearTimeoutAfterParam,
			int clearTimeoutAtHourParam,
			int clearTimeoutAtMinsParam,
			String clearTimeoutAtAmPmParam,
			boolean enableOverrideParam) {
		super();
		clearTimeoutAfter = clearTimeoutAfterParam;
		clearTimeoutAtHour = clearTimeoutAtHourParam;
		clearTimeoutAtMins = clearTimeoutAtMinsParam;
		clearTimeoutAtAmPm = clearTimeoutAtAmPmParam;
		enableOverride = enableOverrideParam;
	}
	
	public int getClearTimeoutAfter() {
		return clearTimeoutAfter;
	}
	
	public int getClearTimeoutAtHour() {
		return clearTimeoutAtHour;
	}
	
	public int getClearTimeoutAtMins() {
		return clearTimeoutAtMins;
	}
	
	public String getClearTimeoutAtAmPm() {
		return clearTimeoutAtAmPm;
	}

	public boolean getEnableOverride() {
		return enableOverride;
	}
	
	public int getMinClearTimeoutVal() {
		return minClearTimeoutVal;
	}
	
	public void setClearTimeoutAfter(int clearTimeoutAfterParam) {
		clearTimeoutAfter = clearTimeoutAfterParam;
	}
	
	public void setClearTimeoutAtHour(int clearTimeoutAtHourParam) {
		clearTimeoutAtHour = clearTimeoutAtHourParam;
	}
	
	public void setClearTimeoutAtMins(int clearTimeoutAtMinsParam) {
		clearTimeoutAtMins = clearTimeoutAtMinsParam;
	}
	
	public void setClearTimeoutAtAmPm(String clearTimeoutAtAmPmParam) {
		clearTimeoutAtAmPm = clearTimeoutAtAmPmParam;
	}
	
	public void setEnableOverride (boolean enableOverrideParam) {
		enableOverride = enableOverrideParam;
	}
	
	public void setMinClearTimeoutVal (int minClearTimeoutValParam) {
		minClearTimeoutVal = minClearTimeoutValParam;
	}
	
	// Converts the 12-hour UI time into the 24-hour "hour:mins" model form
	public String uiToModelClearTimeoutAt() {
		int hour = clearTimeoutAtHour;
		// Only the exact, case-sensitive "pm" counts as afternoon and anything else is treated as
		// am; a null value throws NullPointerException here.
		if (clearTimeoutAtAmPm.equals("pm")) {
			// 1 to 11 pm gain 12, so 3 pm gives 15, while 12 pm stays 12.
			if (clearTimeoutAtHour < hourTwelve) {
				hour = hour + hourTwelve;
			}
		} else {
			// 12 am is midnight, so it becomes hour 0.
			if (clearTimeoutAtHour == hourTwelve) {
				hour = 0;
			}
		}
		
		// Minutes are not zero-padded, so 9:05 pm yields "21:5".
		return (hour + ":" + clearTimeoutAtMins);    
	}
	
	public void modelToUiClearTimeoutAt(int hour, int mins) {
		clearTimeoutAtHour = hour;
		clearTimeoutAtMins = mins;
		
		// Converting UI data
		if (clearTimeoutAtHour > hourTwelve) {
			clearTimeoutAtHour = clearTimeoutAtHour - hourTwelve;
			clearTimeoutAtAmPm = "pm";
		} else if (clearTimeoutAtHour == hourTwelve) {
			clearTimeoutAtAmPm = "pm";
		} else {
			if (clearTimeoutAtHour == 0) {
				clearTimeoutAtHour = hourTwelve;
			}

			clearTimeoutAtAmPm = "am";
		}
	}
}
