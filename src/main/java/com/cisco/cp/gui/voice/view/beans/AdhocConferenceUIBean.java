package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * UI bean for ad hoc conference settings. The int fields default to 0 and the booleans to false
 * until they are set.
 */
public class AdhocConferenceUIBean extends CPUIBean  {
	
	private boolean hardwarePresent;
	private boolean codecType;
	private int maxParticipants;
	private int noOfSessions; 
	/**
	 * Starts as an empty string, so getcmeVersion returns non-null unless setcmeVersion is given
	 * null.
	 */
	String cmeVersion ="";
	
	
    /**
     * Stays null until setMissingConfigUIBean is called, so readers must allow for null.
     */
    MultipartyConferenceMissingConfigUIBean missingConfigUIBean;
	
	/**
	 * This boolean getter uses the get prefix, which JavaBeans introspection also accepts for a
	 * boolean property.
	 */
	public boolean getHardwarePresent() {
		return hardwarePresent;
	}

	
	/**
	 * @param hardwarePresent
	 *            the hardwarePresent to set
	 */
	public void setHardwarePresent(boolean hardwarePresent) {
		this.hardwarePresent = hardwarePresent;
	}


	/**
	 * @return Returns the codecType.
	 */
	public boolean isCodecType() {
		return this.codecType;
	}


	/**
	 * @param cType
	 *            the codecType to set
	 */
	public void setCodecType(boolean cType) {
		this.codecType = cType;
	}

	public int getMaxParticipants() {
		return maxParticipants;
	}


	/**
	 * @param maxParticipantsPerConf
	 *            the maxParticipantsPerConf to set
	 */
	public void setMaxParticipants(int maxParticipantsPerConf) {
		this.maxParticipants = maxParticipantsPerConf;
	}

	public int getNoOfSessions() {
		return noOfSessions;
	}


	/**
	 * @param sessions
	 *            the Number of Sessions to set
	 */
	public void setNoOfSessions(int sessions) {
		this.noOfSessions = sessions;
	}


	/**
	 * @return Returns the CmeVersion.
	 */
	public String getcmeVersion() {
		return this.cmeVersion;
	}

	/**
	 * @param cmeVersion
	 *            The cmeVersion to set.
	 */
	public void setcmeVersion(String cmeVersion) {
		this.cmeVersion = cmeVersion;
	}

	public MultipartyConferenceMissingConfigUIBean getMissingConfigUIBean() {
		return missingConfigUIBean;
	}

	public void setMissingConfigUIBean(
			MultipartyConferenceMissingConfigUIBean missingConfigUIBean) {
		this.missingConfigUIBean = missingConfigUIBean;
	}
	
}
