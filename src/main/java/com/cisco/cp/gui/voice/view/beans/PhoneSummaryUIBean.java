/*
 * Holds one phone's summary values: primary extension, type, MAC address, user, after-hours
 * exemption and night-service bell state, each stored and returned unchanged through its getter
 * and setter pair.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * Bean representing CME's phone
 *
 */
public class PhoneSummaryUIBean extends CPUIBean {

	private String primaryExtension;
	private String type;
	private String macAddress;
	/**
	 * Defaults to false, so a bean never given a value reads as not exempt.
	 */
	private boolean afterHoursExempt = false;
    
    private String user;
    /**
     * A Boolean object rather than a primitive, so it stays null until set and a caller can tell
     * an unset value from an explicit false.
     */
    private Boolean nightServiceBell;


    public Boolean getNightServiceBell() {
	return nightServiceBell;
    }
    public void setNightServiceBell(Boolean nightServiceBell) {
	this.nightServiceBell = nightServiceBell;
    }

    public boolean getAfterHoursExempt() {
	return afterHoursExempt;
    }   

    public void setAfterHoursExempt(boolean afterHoursExemptValue) {
	this.afterHoursExempt = afterHoursExemptValue;
    }

	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public String getPrimaryExtension() {
		return primaryExtension;
	}
	public void setPrimaryExtension(String primaryExtension) {
		this.primaryExtension = primaryExtension;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
        public String getUser() {
	    return user;
	}
    public void setUser(String user) {
	this.user = user;
    }
}
