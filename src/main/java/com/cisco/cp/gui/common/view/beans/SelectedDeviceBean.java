/*
 * Serializable bean naming a selected device by IP address, with a secure flag and a list of
 * LicenseRuleBean entries.
 */
package com.cisco.cp.gui.common.view.beans;

import java.io.Serializable;
import java.util.List;

public class SelectedDeviceBean extends CPUIBean implements Serializable {
	String ipAddress;
	boolean secure;
	/**
	 * Null until set. The list is stored and returned as it is, not copied.
	 */
	List<LicenseRuleBean> licruleBeanList = null;


	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public List<LicenseRuleBean> getLicruleBeanList() {
		return licruleBeanList;
	}

	public void setLicruleBeanList(List<LicenseRuleBean> licruleBeanList) {
		this.licruleBeanList = licruleBeanList;
	}

}
