/*
 * Carries the outcome of one license install step as plain get/set properties: text fields such as
 * status, reason, XML and EULA text, an int EULA state code, and three boolean flags. Every String
 * field starts as an empty string rather than null, the EULA state starts at EULA_UNKNOW and the
 * flags start false, so a fresh instance can be read without null checks. No setter validates,
 * trims or converts its input.
 */
package com.cisco.cp.gui.cplicense.view.beans;

public class CPWizInstallStatusBean {

	/**
	 * Codes meant for eulaState; the class never compares against them, and setEulaState stores
	 * any int, not only these four.
	 */
	public static final int EULA_ACCEPTED = 1;
    public static final int EULA_UNKNOW  = 2;
    public static final int EULA_SHOW = 3;
    public static final int PROCEED = 4;
    
    private String featureName = "";
    private String status = "";
    private String reason = "";
    private String xmlString = "";
    /**
     * Stays EULA_UNKNOW until a caller sets a different code.
     */
    private int eulaState = EULA_UNKNOW;
    private String eulaString = "";
    private String serialNumber = "";
    private String licenseType = "";
    /**
     * licenseCount and licexpiryDays are kept as text and never parsed here, so a non-numeric
     * value is stored and returned as given.
     */
    private String licenseCount = "";
    private String licexpiryDays = "";
    /**
     * The three flags are primitives and default to false when never set.
     */
    private boolean writeToStartupRequired;
    private boolean rebootRequired;
    private boolean featureEnabled;
    
	public String getFeatureName() {
		return featureName;
	}
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getXmlString() {
		return xmlString;
	}
	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}
	public int getEulaState() {
		return eulaState;
	}
	public void setEulaState(int eulaState) {
		this.eulaState = eulaState;
	}
	public String getEulaString() {
		return eulaString;
	}
	public void setEulaString(String eulaString) {
		this.eulaString = eulaString;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getLicenseType() {
		return licenseType;
	}
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}
	public String getLicenseCount() {
		return licenseCount;
	}
	public void setLicenseCount(String licenseCount) {
		this.licenseCount = licenseCount;
	}

	public boolean isWriteToStartupRequired() {
		return writeToStartupRequired;
	}
	public void setWriteToStartupRequired(boolean writeToStartupRequired) {
		this.writeToStartupRequired = writeToStartupRequired;
	}
	public String getLicexpiryDays() {
		return licexpiryDays;
	}
	public void setLicexpiryDays(String licexpiryDays) {
		this.licexpiryDays = licexpiryDays;
	}
	public boolean isRebootRequired() {
		return rebootRequired;
	}
	public void setRebootRequired(boolean rebootRequired) {
		this.rebootRequired = rebootRequired;
	}
	public boolean isFeatureEnabled() {
		return featureEnabled;
	}
	public void setFeatureEnabled(boolean featureEnabled) {
		this.featureEnabled = featureEnabled;
	}
	
}
