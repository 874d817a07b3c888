package com.cisco.cp.gui.axp.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AXPBean extends CPUIBean implements Serializable{

	public ArrayList applicationList=new ArrayList();
	public ArrayList subinterfaceList=new ArrayList();
	public String moduleName;
	public String slotnumber;
	public boolean discovered;
	public String dnsServerIPAddress;
	public String domainName;
	public boolean enablessh;
	public boolean factorySetting;
	public String fileRotationLimit;
	public boolean hashAlgorithmSupported;
	public String logfileSize;
	public String ntpServerIPAddress;
	public String password;
	
	public String licenseCurrStatus;
	public String eulaContent;					// EULA Content
	public boolean enableEvalLic;				// Indicates whether Evaluation License selected
	public boolean chkLicStatus;
	public boolean isAppChanged; 
        public String timezone;
        public boolean syslogEnabled;
	
	public boolean reloadNeeded;
	
	/**
	 * @return Returns the applicationList.
	 */
	public ArrayList getApplicationList() {
		return applicationList;
	}
	/**
	 * @param applicationList The applicationList to set.
	 */
	public void setApplicationList(ArrayList applicationList) {
		this.applicationList = applicationList;
	}
	/**
	 * @return Returns the discovered.
	 */
	public boolean isDiscovered() {
		return discovered;
	}
	/**
	 * @param discovered The discovered to set.
	 */
	public void setDiscovered(boolean discovered) {
		this.discovered = discovered;
	}
	/**
	 * @return Returns the dnsServerIPAddress.
	 */
	public String getDnsServerIPAddress() {
		return dnsServerIPAddress;
	}
	/**
	 * @param dnsServerIPAddress The dnsServerIPAddress to set.
	 */
	public void setDnsServerIPAddress(String dnsServerIPAddress) {
		this.dnsServerIPAddress = dnsServerIPAddress;
	}
	/**
	 * @return Returns the domainName.
	 */
	public String getDomainName() {
		return domainName;
	}
	/**
	 * @param domainName The domainName to set.
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	/**
	 * @return Returns the enablessh.
	 */
	public boolean isEnableSSH() {
		return enablessh;
	}
	/**
	 * @param enablessh The enablessh to set.
	 */
	public void setEnableSSH(boolean enablessh) {
		this.enablessh = enablessh;
	}
	/**
	 * @return Returns the factorySetting.
	 */
	public boolean isFactorySetting() {
		return factorySetting;
	}
	/**
	 * @param factorySetting The factorySetting to set.
	 */
	public void setFactorySetting(boolean factorySetting) {
		this.factorySetting = factorySetting;
	}
	/**
	 * @return Returns the fileRotationLimit.
	 */
	public String getFileRotationLimit() {
		return fileRotationLimit;
	}
	/**
	 * @param fileRotationLimit The fileRotationLimit to set.
	 */
	public void setFileRotationLimit(String fileRotationLimit) {
		this.fileRotationLimit = fileRotationLimit;
	}
	/**
	 * @return Returns the hashAlgorithmSupported.
	 */
	public boolean isHashAlgorithmSupported() {
		return hashAlgorithmSupported;
	}
	/**
	 * @param hashAlgorithmSupported The hashAlgorithmSupported to set.
	 */
	public void setHashAlgorithmSupported(boolean hashAlgorithmSupported) {
		this.hashAlgorithmSupported = hashAlgorithmSupported;
	}
	/**
	 * @return Returns the logfileSize.
	 */
	public String getLogfileSize() {
		return logfileSize;
	}
	/**
	 * @param logfileSize The logfileSize to set.
	 */
	public void setLogfileSize(String logfileSize) {
		this.logfileSize = logfileSize;
	}
	/**
	 * @return Returns the moduleName.
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * @param moduleName The moduleName to set.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	/**
	 * @return Returns the ntpServerIPAddress.
	 */
	public String getNtpServerIPAddress() {
		return ntpServerIPAddress;
	}
	/**
	 * @param ntpServerIPAddress The ntpServerIPAddress to set.
	 */
	public void setNtpServerIPAddress(String ntpServerIPAddress) {
		this.ntpServerIPAddress = ntpServerIPAddress;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return Returns the subinterfaceList.
	 */
	public ArrayList getSubinterfaceList() {
		return subinterfaceList;
	}
	/**
	 * @param subinterfaceList The subinterfaceList to set.
	 */
	public void setSubinterfaceList(ArrayList subinterfaceList) {
		this.subinterfaceList = subinterfaceList;
	}
	/**
	 * @return Returns the slotnumber.
	 */
	public String getSlotnumber() {
		return slotnumber;
	}
	/**
	 * @param slotnumber The slotnumber to set.
	 */
	public void setSlotnumber(String slotnumber) {
		this.slotnumber = slotnumber;
	}
	
	/**
	 * @return Returns the licenseCurrStatus.
	 */
	public String getLicenseCurrStatus() {
		return licenseCurrStatus;
	}
	/**
	 * @param licenseCurrStatus The licenseCurrStatus to set.
	 */
	public void setLicenseCurrStatus(String licenseCurrStatus) {
		this.licenseCurrStatus = licenseCurrStatus;
	}

	/**
	 * @return Returns the eulaContent.
	 */
	public String getEulaContent() {
		return eulaContent;
	}
	/**
	 * @param eulaContent The eulaContent to set.
	 */
	public void setEulaContent(String eulaContent) {
		this.eulaContent = eulaContent;
	}

	/**
	 * @return Returns the enableEvalLic.
	 */
	public boolean getEnableEvalLic() {
		return enableEvalLic;
	}
	/**
	 * @param enableEvalLic The enableEvalLic to set.
	 */
	public void setEnableEvalLic(boolean enableEvalLic) {
		this.enableEvalLic = enableEvalLic;
	}

	/**
	 * @return Returns the chkLicStatus.
	 */
	public boolean isChkLicStatus() {
		return chkLicStatus;
	}
	/**
	 * @param chkLicStatus The chkLicStatus to set.
	 */
	public void setChkLicStatus(boolean chkLicStatus) {
		this.chkLicStatus = chkLicStatus;
	}
        
        /**
        * @return Returns the timezone.
        */
        public String getTimezone() {
            return timezone;
        }
        /**
        * @param timezone The timezone to set.
        */
        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
	/**
	 * @return Returns true for reload needed
	 */
	public boolean isReloadNeeded() {
		return reloadNeeded;
	}
	/**
	 * @param reloadNeeded The reloadNeeded to set.
	 */
	public void setReloadNeeded(boolean reloadNeeded) {
		this.reloadNeeded = reloadNeeded;
	}
	
 /**
  * @return Returns true if SYSLOG enabled and false otherwise.
  */
 public boolean isSyslogEnabled()
 {
     return syslogEnabled;
 }

 /**
  * @param syslogEnabled The syslogEnabled to set.
  */
 public void setSyslogEnabled(boolean syslogEnabled)
 {
     this.syslogEnabled = syslogEnabled;
 }

}
