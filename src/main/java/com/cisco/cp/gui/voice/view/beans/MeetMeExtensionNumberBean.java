package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * Contains Meet Me Extension number
 * 
 */
public class MeetMeExtensionNumberBean extends CPUIBean {
	/**
	 * Both values are held as strings and kept exactly as given, including leading zeros. Neither
	 * is checked for format.
	 */
	private String meetMeExtensionNumber;

	private String pstnNumber;

	/**
	 * @return the meetMeExtensionNumber
	 */
	public String getMeetMeExtensionNumber() {
		return meetMeExtensionNumber;
	}

	/**
	 * @param meetMeExtensionNumber
	 *            the meetMeExtensionNumber to set
	 */
	public void setMeetMeExtensionNumber(String meetMeExtensionNumber) {
		this.meetMeExtensionNumber = meetMeExtensionNumber;
	}

	/**
	 * @return the pstnNumber.
	 */
	public String getPstnNumber() {
		return pstnNumber;
	}

	/**
	 * @param pstnNumber
	 *            the pstnNumber to set
	 */
	public void setPstnNumber(String pstnNumber) {
		this.pstnNumber = pstnNumber;
	}
}
