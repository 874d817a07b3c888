package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class represents the night service code on the UI.
 * 
 */
public class NightServiceCodeBean extends CPUIBean implements Serializable {
	/**
	 * The code is held as a string and stored without checking; null and empty values are kept.
	 */
	private String nightServiceCode;

	/**
	 * @return Returns the nightServiceCode.
	 */
	public String getNightServiceCode() {
		return nightServiceCode;
	}

	/**
	 * @param nightServiceCode
	 *            The nightServiceCode to set.
	 */
	public void setNightServiceCode(String nightServiceCode) {
		this.nightServiceCode = nightServiceCode;
	}
}
