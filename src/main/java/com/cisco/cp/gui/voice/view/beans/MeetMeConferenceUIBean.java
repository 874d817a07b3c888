package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/*
 * File Name: MeetMeConferenceUIBean.java Purpose: Holds the Hardware and the
 * Conference information.
 */

public class MeetMeConferenceUIBean extends CPUIBean {

	private boolean hardwarePresent;

	private String codecType;

	/**
	 * An int count that is never set reads 0.
	 */
	private int maxParticipants;

	private int noOfSessions;
	/**
	 * These numbers are held as int here but as String in MeetMeExtensionNumberBean. An int cannot
	 * keep leading zeros, so "0123" read back would be 123.
	 */
	private int extensionNumber;
	private int pstnNumber;
	/**
	 * cmeVersion starts as "" rather than null, so getcmeVersion returns a non-null value unless
	 * null is set explicitly.
	 */
	String cmeVersion = "";
	/**
	 * The list has a raw type, and the getter returns the stored list itself.
	 */
	private List meetMeDialInNumbers;
    /**
     * This field has package access and is null until set. It is a separate object, and its
     * maxParticipants is not copied to or from the field above.
     */
    MultipartyConferenceMissingConfigUIBean missingConfigUIBean;

	/**
	 * @return the hardwarePresent
	 */
	public boolean getHardwarePresent() {
		return hardwarePresent;
	}

	/**
	 * @param present
	 *            the hardwarePresent to set
	 */
	public void setHardwarePresent(boolean present) {
		hardwarePresent = present;
	}

	/**
	 * @return Returns the codecType.
	 */
	public String getCodecType() {
		return codecType;
	}

	/**
	 * @param cType
	 *            The codecType to set.
	 */
	public void setCodecType(String cType) {
		codecType = cType;
	}

	/**
	 * @return Returns the maxParticipants.
	 */
	public int getMaxParticipants() {
		return maxParticipants;
	}

	/**
	 * @param maxParticipantsPerConf
	 *            The maxParticipants to set.
	 */
	public void setMaxParticipants(int maxParticipantsPerConf) {
		maxParticipants = maxParticipantsPerConf;
	}

	/**
	 * @return Returns the noOfSessions.
	 */
	public int getNoOfSessions() {
		return noOfSessions;
	}

	/**
	 * @param sessions
	 *            The noOfSessions to set.
	 */
	public void setNoOfSessions(int sessions) {
		noOfSessions = sessions;
	}

	/**
	 * @return Returns the extensionNumber.
	 */
	public int getExtensionNumber() {
		return extensionNumber;
	}

	/**
	 * @param extensionNumber
	 *            The extensionNumber to set.
	 */
	public void setExtensionNumber(int extensionNumber) {
		this.extensionNumber = extensionNumber;
	}

	/**
	 * @return Returns the pstnNumber.
	 */
	public int getPstnNumber() {
		return pstnNumber;
	}

	/**
	 * @param pstnNumber
	 *            The pstnNumber to set.
	 */
	public void setPstnNumber(int pstnNumber) {
		this.pstnNumber = pstnNumber;
	}

	/**
	 * @return Returns the CME version.
	 */
	public String getcmeVersion() {
		return cmeVersion;
	}

	/**
	 * @param cmeVersion
	 *            The cmeVersion to set.
	 */
	public void setcmeVersion(String cmeVersion) {
		this.cmeVersion = cmeVersion;
	}

	/**
	 * @return meetMeDialInNumbers
	 */
	public List getMeetMeDialInNumbers() {
		return meetMeDialInNumbers;
	}

	/**
	 * @param meetMeDialInNumbers
	 *            the meetMeDialInNumbers to set
	 */
	public void setMeetMeDialInNumbers(List meetMeDialInNumbers) {
		this.meetMeDialInNumbers = meetMeDialInNumbers;
	}

	/**
	 * @return Returns the missingConfigUIBean
	 */
	public MultipartyConferenceMissingConfigUIBean getMissingConfigUIBean() {
		return missingConfigUIBean;
	}

	/**
	 * @param missingConfigUIBean
	 *            The missingConfigUIBean to set.
	 */
	public void setMissingConfigUIBean(MultipartyConferenceMissingConfigUIBean missingConfigUIBean) {
		this.missingConfigUIBean = missingConfigUIBean;
	}
}
