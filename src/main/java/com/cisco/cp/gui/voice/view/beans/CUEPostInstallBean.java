package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * UI Bean class for the CUE post install wizard.
 *
 */
@SuppressWarnings("serial")
public class CUEPostInstallBean extends CPUIBean implements Serializable {
    
    //flag for if the service engine is configured.
    public boolean serviceEngineConfigured;
    
    //flag to indicate if the CUE Post Install is active.
    public boolean cueOnPostInstallPrompt;
    
    
    //The interface IP address of the device.
    public String cueIPAddress;
    
    //The selected interface address bean
    public InterfaceAddressBean selectedInterface;
    
    //List of available interfaces on the device.
    public List<InterfaceAddressBean> intfAddressList;
    
    //The action to take should be the service engine configuation (i.e. not 
    //CLI prompt action or other action.)
    public boolean actionServiceEngineConfig;
    
    //Flag to check if ip-unnumbered interface is currently shutdown.
    public boolean ipUnnumberedInterfaceShutdown;
    
    //Flag to indicate if cue is online
    public boolean cueOnline;
    
    //Flag to indicate if cue module is currently reloading.
    public boolean cueReloading;
    
	//flag indicating if NTP is in sync
	public boolean ntpOnSync;
	
	//The service engine ipaddress
	public String seIPAddress;
	
	//The service engine subnet mask for ip unnumbered interface
	public String seSubnetMask;
	
	//The version of CUE.
	public String cueVersion;
	
	//Flag to indicate if the wizard supports this version of CUE.
	public boolean supportedCUEVersion;
	
	//host name
	public String hostName;
	
	//domain name
	public String domainName;
	
	//dns server
	public String dnsServer;
	
	//Primary NTP Server.
	public String primaryNTPServer;
	
	//Secondary NTP Server.
	public String secondaryNTPServer;
	
	//system time
	public String systemTime;
	
	//Clock Settings - selected continent
	public String selectedContinent;
	
	//Clock Settings - selected country. 
	public String selectedCountry;
	
	//Clock Settings - selected time zone
	public String selectedTimeZone;
	
	//phone/admin user name.
	public String adminUserName;
	
	//phone admin password
	public String adminPassword;
	
	//flag to skip the initialization wizard.
	public boolean skipInitWizard;
    
	//list of continents.
	public List<Continent> continentList;
	
	// license status
	public boolean enableLicense;
	/**
	 * Starts at 0 until setSelectedLicenseId runs. Being an int, it is never null.
	 */
	public int selectedLicenseId;
	public boolean isEnableLicense() {
		return enableLicense;
	}

	public void setEnableLicense(boolean enableLicense) {
		this.enableLicense = enableLicense;
	}


	public int getSelectedLicenseId() {
		return selectedLicenseId;
	}


	public void setSelectedLicenseId(int selectedLicenseId) {
		this.selectedLicenseId = selectedLicenseId;
	}





    
    /**
     * Public no-argument constructor. All flags start false and all references start null,
     * including the lists. Fields are public as well, so direct writes change the same values the
     * accessors use.
     */
    public CUEPostInstallBean () {
        
    }

	public String getCueIPAddress () {
    	return cueIPAddress;
    }
    
    public void setCueIPAddress (String cueIPAddress) {
    	this.cueIPAddress = cueIPAddress;
    }
    
    /**
     * Returns the stored list itself, not a copy, so caller changes affect this bean.
     */
    public List<InterfaceAddressBean> getIntfAddressList () {
    	return intfAddressList;
    }
    
    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setIntfAddressList (List<InterfaceAddressBean> intfAddressList) {
    	this.intfAddressList = intfAddressList;
    }
    
    public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getPrimaryNTPServer() {
		return primaryNTPServer;
	}

	public void setPrimaryNTPServer(String primaryNTPServer) {
		this.primaryNTPServer = primaryNTPServer;
	}

	public String getSecondaryNTPServer() {
		return secondaryNTPServer;
	}

	public void setSecondaryNTPServer(String secondaryNTPServer) {
		this.secondaryNTPServer = secondaryNTPServer;
	}

	/**
	 * Kept as text. No parsing or time zone conversion happens in this bean.
	 */
	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getSelectedContinent() {
		return selectedContinent;
	}

	public void setSelectedContinent(String selectedContinent) {
		this.selectedContinent = selectedContinent;
	}

	public String getSelectedCountry() {
		return selectedCountry;
	}

	public void setSelectedCountry(String selectedCountry) {
		this.selectedCountry = selectedCountry;
	}

	public String getSelectedTimeZone() {
		return selectedTimeZone;
	}

	public void setSelectedTimeZone(String selectedTimeZone) {
		this.selectedTimeZone = selectedTimeZone;
	}

	public String getAdminUserName() {
		return adminUserName;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public boolean isSkipInitWizard() {
		return skipInitWizard;
	}

	public void setSkipInitWizard(boolean skipInitWizard) {
		this.skipInitWizard = skipInitWizard;
	}
	
	/**
	 * Returns the stored list reference. It is null until setContinentList runs.
	 */
	public List<Continent> getContinentList() {
		return continentList;
	}

	/**
	 * Accepts only a Vector, while the field and getter use List. A Vector fits the field because
	 * it implements List.
	 */
	public void setContinentList(Vector<Continent> continentList) {
		this.continentList = continentList;
	}


	/**
	 * Stored separately from intfAddressList. Nothing here checks that it is one of that list's
	 * entries.
	 */
	public InterfaceAddressBean getSelectedInterface() {
		return selectedInterface;
	}

	public void setSelectedInterface(InterfaceAddressBean selectedInterface) {
		this.selectedInterface = selectedInterface;
	}

	public boolean isActionServiceEngineConfig() {
		return actionServiceEngineConfig;
	}


	public void setActionServiceEngineConfig(boolean actionServiceEngineConfig) {
		this.actionServiceEngineConfig = actionServiceEngineConfig;
	}
	
	/**
	 * cueOnline and cueReloading are separate flags. Nothing here ties them, so both can be true
	 * at once.
	 */
	public boolean isCueOnline() {
		return cueOnline;
	}

	public void setCueOnline(boolean cueOnline) {
		this.cueOnline = cueOnline;
	}

	public boolean isCueOnPostInstallPrompt () {
		return cueOnPostInstallPrompt;
	}
	
	public void setCueOnPostInstallPrompt (boolean cueOnPostInstallPrompt) {
		this.cueOnPostInstallPrompt = cueOnPostInstallPrompt;
	}
	
	public boolean isCueReloading() {
		return cueReloading;
	}

	public void setCueReloading(boolean cueReloading) {
		this.cueReloading = cueReloading;
	}

	public boolean isIpUnnumberedInterfaceShutdown() {
		return ipUnnumberedInterfaceShutdown;
	}

	public void setIpUnnumberedInterfaceShutdown(
			boolean ipUnnumberedInterfaceShutdown) {
		this.ipUnnumberedInterfaceShutdown = ipUnnumberedInterfaceShutdown;
	}

	public boolean isNtpOnSync() {
		return ntpOnSync;
	}

	public void setNtpOnSync(boolean ntpOnSync) {
		this.ntpOnSync = ntpOnSync;
	}
	
	public String getDnsServer() {
		return dnsServer;
	}

	public void setDnsServer(String dnsServer) {
		this.dnsServer = dnsServer;
	}
	
	public String getSeIPAddress() {
		return seIPAddress;
	}

	public void setSeIPAddress(String seIPAddress) {
		this.seIPAddress = seIPAddress;
	}

	/**
	 * Stored as a string, with no format check on the mask.
	 */
	public String getSeSubnetMask() {
		return seSubnetMask;
	}

	public void setSeSubnetMask(String seSubnetMask) {
		this.seSubnetMask = seSubnetMask;
	}

	public boolean isServiceEngineConfigured() {
		return serviceEngineConfigured;
	}

	public void setServiceEngineConfigured(boolean serviceEngineConfigured) {
		this.serviceEngineConfigured = serviceEngineConfigured;
	}

	public String getCueVersion() {
		return cueVersion;
	}

	public void setCueVersion(String cueVersion) {
		this.cueVersion = cueVersion;
	}

	/**
	 * Set from outside. This bean does not compare cueVersion itself.
	 */
	public boolean isSupportedCUEVersion() {
		return supportedCUEVersion;
	}

	public void setSupportedCUEVersion(boolean supportedCUEVersion) {
		this.supportedCUEVersion = supportedCUEVersion;
	}

}
