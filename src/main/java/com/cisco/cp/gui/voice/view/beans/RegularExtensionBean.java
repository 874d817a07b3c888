/*
 * Pairs a primary extension number with a user name; it is the element type of the pickup group
 * bean's member and available extension lists.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for Regular Extension
 *
 */
public class RegularExtensionBean extends CPUIBean implements Serializable {

	private String primaryExtensionNumber;
	/**
	 * The field name starts with a capital letter, but the accessors expose it as the property
	 * userName.
	 */
	private String UserName;
	public String getPrimaryExtensionNumber() {
		return primaryExtensionNumber;
	}
	public void setPrimaryExtensionNumber(String primaryExtensionNumber) {
		this.primaryExtensionNumber = primaryExtensionNumber;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
}
