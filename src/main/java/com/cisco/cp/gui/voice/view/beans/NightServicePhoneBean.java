package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Set;

/**
 * The JavaBean class for the night service phones
 * 
 * 
 */

public class NightServicePhoneBean extends CPUIBean implements Serializable {
	/**
	 * The field declares PhoneUIBean elements, but the getter and setter use the raw Set type, so
	 * that element type is not enforced. The set is null until set.
	 */
	Set<PhoneUIBean> nightServicePhones = null;

	public NightServicePhoneBean() {
	}

	/**
	 * @return Returns the nightServicePhones.
	 */
	public Set getNightServicePhones() {
		return nightServicePhones;
	}

	/**
	 * @param nightServicePhones
	 *            The nightServicePhones to set.
	 */
	public void setNightServicePhone(Set nightServicePhones) {
		this.nightServicePhones = nightServicePhones;
	}
}
