package com.cisco.cp.gui.voice.view.beans;

import java.io.Serializable;

/*
 *File Name : NightServiceDailyBean.java 
 *Purpose : Hold all the entered fields of day time daily night service 
 */
public class NightServiceDailyBean extends NightServiceUIBean implements
		Serializable {
	/**
	 * @return Returns the afterAmPm.
	 */
	public String getAfterAmPm() {
		return afterAmPm;
	}

	/**
	 * @param afterAmPmParam
	 *            The afterAmPm to set.
	 */
	public void setAfterAmPm(String afterAmPmParam) {
		this.afterAmPm = afterAmPmParam;
	}

	/**
	 * @return Returns the beforeAmPm.
	 */
	public String getBeforeAmPm() {
		return beforeAmPm;
	}

	/**
	 * @param beforeAmPmParam
	 *            The beforeAmPm to set.
	 */
	public void setBeforeAmPm(String beforeAmPmParam) {
		this.beforeAmPm = beforeAmPmParam;
	}

	public NightServiceDailyBean() {
		// The fields start as "am" and "pm" rather than null, so the getters return these until
		// changed.
		beforeAmPm = "am";
		afterAmPm = "pm";
	}

	/**
	 * These fields are public, so they can be changed without going through the setters.
	 */
	public String beforeAmPm;

	public String afterAmPm;
}
