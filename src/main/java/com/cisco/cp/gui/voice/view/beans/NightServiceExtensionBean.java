package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The JavaBean representation for Night Service Extension
 * 
 * 
 */
public class NightServiceExtensionBean extends CPUIBean implements Serializable {

	/**
	 * All fields start null.
	 */
	String callForwardNightService = null;

	String nightServiceExtension = null;

	/**
	 * nightServiceBell is a Boolean, so null is distinct from false. Unboxing it when unset throws
	 * NullPointerException.
	 */
	Boolean nightServiceBell = null;

	String pickUpType = null;

	/**
	 * The extension comes first here, but the fields declare it second. Both are Strings, so
	 * swapping the two arguments compiles and stores each in the other's field.
	 */
	public NightServiceExtensionBean(String nightServiceExtension,
			String callForwardNightService, Boolean nightServiceBell,
			String pickUpType) {
		this.nightServiceExtension = nightServiceExtension;
		this.callForwardNightService = callForwardNightService;
		this.nightServiceBell = nightServiceBell;
		this.pickUpType = pickUpType;

	}

	/**
	 * All fields stay null, including nightServiceBell.
	 */
	public NightServiceExtensionBean() {
	}

	/**
	 * @return Returns the callForwardNightService.
	 */
	public String getCallForwardNightService() {
		return callForwardNightService;
	}

	/**
	 * @param callForwardNightService
	 *            The callForwardNightService to set.
	 */
	public void setCallForwardNightService(String callForwardNightService) {
		this.callForwardNightService = callForwardNightService;
	}

	/**
	 * @return Returns the nightServiceExtension.
	 */
	public String getNightServiceExtension() {
		return nightServiceExtension;
	}

	/**
	 * @param nightServiceExtension
	 *            The nightServiceExtension to set.
	 */
	public void setNightServiceExtension(String nightServiceExtension) {
		this.nightServiceExtension = nightServiceExtension;
	}

	/**
	 * @param nightServiceBell
	 *            The nightServiceBell to set.
	 */
	public void setNightServiceBell(Boolean nightServiceBell) {
		this.nightServiceBell = nightServiceBell;
	}

	/**
	 * @return Returns the nightServiceBell.
	 */
	public Boolean getNightServiceBell() {
		return nightServiceBell;
	}

	/**
	 * @return pickUP type
	 */
	public String getPickUpType() {
		return pickUpType;
	}

	/**
	 * @param pickUpType
	 *            the pickUp type to set
	 */
	public void setPickUpType(String pickUpType) {
		this.pickUpType = pickUpType;
	}

}
