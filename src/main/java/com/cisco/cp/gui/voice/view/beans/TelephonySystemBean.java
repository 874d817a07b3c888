/*
 * Gathers telephony system settings: date and time formats, a source interface, license selection
 * and counts, phone and directory-number limits, a version string, a secondary dial tone and
 * several action flags. Every accessor stores or returns the field with no checks or conversion.
 * Limits and license counts are kept as strings, and the three lists are raw. Before any setter
 * runs, each boolean is false, licenseResponse is "no", endpoints is 0, and every other field is
 * null.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class TelephonySystemBean extends CPUIBean implements Serializable{
    
    String timeFormat;
    
    /**
     * A single InterfaceAddressBean kept apart from the souceIPs list; nothing here ties the
     * selected value to an entry of that list.
     */
    InterfaceAddressBean sourceIP;
    
    String dateFormat;
    String selectedLicense;
    /**
     * These limits are strings, so nothing here checks that they are numeric or that a configured
     * value stays within its limit.
     */
    String maxEphoneConfig;
    String maxEphoneLimit;
    String configuredMaxDn;
    String supportedMaxDn;
    String cmeVersion;
    
    String secondaryDialTone;
    
    List dateFormats;
    
    List licenses;

    List souceIPs;
    
    /**
     * Explicit false here matches the Java default, so these flags read false until a setter
     * changes them.
     */
    boolean enableFlash = false;
    boolean enableHlog = false;
    
    boolean reset = false;
    boolean restart = false;
    boolean cnfCreation = false;
    boolean loadConfig = false;
    
    /**
     * checkLicense and licenseCheck are two separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    boolean checkLicense = false;
    
    String maxUserLicense;
    String validLicense;
    String allowanceLicense;
    String totalLicense;
    
    boolean licenseCheck = false;
    
    /**
     * A String starting as "no", not a boolean, even though one of its getters below uses the is
     * prefix.
     */
    String licenseResponse = "no";
    
    /**
     * no of licensed endpoints
     */
    int  endpoints = 0;
    
    public String getDateFormat() {
        return dateFormat;
    }
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
    
    public List getDateFormats() {
        return dateFormats;
    }
    public void setDateFormats(List dateFormats) {
        this.dateFormats = dateFormats;
    }
    
    public boolean isEnableFlash() {
        return enableFlash;
    }
    public void setEnableFlash(boolean enableFlash) {
        this.enableFlash = enableFlash;
    }
    
    public boolean isEnableHlog() {
        return enableHlog;
    }
    public void setEnableHlog(boolean enableHlog) {
        this.enableHlog = enableHlog;
    }
    
    public List getLicenses() {
        return licenses;
    }
    public void setLicenses(List licenses) {
        this.licenses = licenses;
    }
    public String getSelectedLicense() {
        return selectedLicense;
    }
    public void setSelectedLicense(String selectedLicense) {
        this.selectedLicense = selectedLicense;
    }
    
    public List getSouceIPs() {
        return souceIPs;
    }
    public void setSouceIPs(List souceIPs) {
        this.souceIPs = souceIPs;
    }
    public InterfaceAddressBean getSourceIP() {
        return sourceIP;
    }
    public void setSourceIP(InterfaceAddressBean sourceIP) {
        this.sourceIP = sourceIP;
    }
    
    public String getTimeFormat() {
        return timeFormat;
    }
    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
    
    public boolean isReset() {
        return reset;
    }
    public void setReset(boolean reset) {
        this.reset = reset;
    }
    
    public boolean isRestart() {
        return restart;
    }
    public void setRestart(boolean restart) {
        this.restart = restart;
    }
    
    public boolean isCnfCreation() {
        return cnfCreation;
    }
    public void setCnfCreation(boolean cnfCreation) {
        this.cnfCreation = cnfCreation;
    }
    
    public String getMaxEphoneConfig() {
        return maxEphoneConfig;
    }
    public void setMaxEphoneConfig(String maxEphoneConfig) {
        this.maxEphoneConfig = maxEphoneConfig;
    }
    
    public String getMaxEphoneLimit() {
        return maxEphoneLimit;
    }
    public void setMaxEphoneLimit(String maxEphoneLimit) {
        this.maxEphoneLimit = maxEphoneLimit;
    }
    
    public boolean isLoadConfig() {
        return loadConfig;
    }
    public void setLoadConfig(boolean loadConfig) {
        this.loadConfig = loadConfig;
    }
    
    public String getConfiguredMaxDn() {
        return configuredMaxDn;
    }
    public void setConfiguredMaxDn(String configuredMaxDn) {
        this.configuredMaxDn = configuredMaxDn;
    }
    
    public String getSupportedMaxDn() {
        return supportedMaxDn;
    }
    public void setSupportedMaxDn(String supportedMaxDn) {
        this.supportedMaxDn = supportedMaxDn;
    }
    
    public String getCmeVersion() {
        return cmeVersion;
    }
    public void setCmeVersion(String cmeVersion) {
        this.cmeVersion = cmeVersion;
    }
    
    public String getSecondaryDialTone() {
        return secondaryDialTone;
    }
    public void setSecondaryDialTone(String secondaryDialTone) {
        this.secondaryDialTone = secondaryDialTone;
    }
    
    public String getAllowanceLicense() {
        return allowanceLicense;
    }
    public void setAllowanceLicense(String allowanceLicense) {
        this.allowanceLicense = allowanceLicense;
    }
    
    public String getTotalLicense() {
        return totalLicense;
    }
    public void setTotalLicense(String totalLicense) {
        this.totalLicense = totalLicense;
    }
    
    public String getValidLicense() {
        return validLicense;
    }
    public void setValidLicense(String validLicense) {
        this.validLicense = validLicense;
    }
    
    public boolean isLicenseCheck() {
        return licenseCheck;
    }
    public void setLicenseCheck(boolean licenseCheck) {
        this.licenseCheck = licenseCheck;
    }
    
    public String getMaxUserLicense() {
        return maxUserLicense;
    }
    public void setMaxUserLicense(String maxUserLicense) {
        this.maxUserLicense = maxUserLicense;
    }
    
    public boolean isCheckLicense() {
        return checkLicense;
    }
    public void setCheckLicense(boolean checkLicense) {
        this.checkLicense = checkLicense;
    }
    /**
     * Writes the same checkLicense field as setCheckLicense, so either name sets the value read by
     * isCheckLicense.
     */
    public void setCmeLicenseCheck(boolean checkLicense) {
        this.checkLicense = checkLicense;
    }
    /**
     * Returns the String licenseResponse; getLicenseResponse returns the same field, so both names
     * read one value.
     */
    public String isLicenseResponse() {
        return licenseResponse;
    }
    public void setLicenseResponse(String licenseResponse) {
        this.licenseResponse = licenseResponse;
    }
    
    public String getLicenseResponse() {
        return licenseResponse;
    }

    /**
     * Starts at 0 and is stored unchecked, so zero or negative counts pass through as given.
     */
    public int getEndpoints() {
        return endpoints;
    }
    public void setEndpoints(int endpoints) {
        this.endpoints = endpoints;
    }
}
