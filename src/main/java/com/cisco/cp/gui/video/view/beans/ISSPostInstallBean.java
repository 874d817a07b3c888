package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * The Class ISSPostInstallBean for module's Post Installation configuration
 */
public class ISSPostInstallBean extends CPUIBean implements Serializable  {

	/** 
	 * seIPAddress gets set
	 */
	public String seIPAddress;
	
	/** 
	 * seSubnetMask gets set
	 */
	public String seSubnetMask;
	
	/** 
	 * issIPAddress gets set
	 */
	public String issIPAddress;
	
	/** 
	 * adminUserName gets set
	 */
	public String adminUserName;
	
	/** 
	 * adminPassword gets set
	 */
	public String adminPassword;
	
	/** 
	 * InterfaceAddressBean gets set
	 */
	public InterfaceAddressBean selectedInterface;
    
	/** 
	 * InterfaceAddressBean List gets set
	 */
    public List<InterfaceAddressBean> intfAddressList;

    /** 
	 * hostName gets set
	 */
	public String hostName;
	
	/** 
	 * domainName gets set
	 */
	public String domainName;
	
	/** 
	 * primaryNTPServer gets set
	 */
	public String primaryNTPServer;
	
	/** 
	 * secondaryNTPServer gets set
	 */
	public String secondaryNTPServer;
	
	/** 
	 * systemTime gets set
	 */
	public String systemTime;	
	
	/** 
	 * Continent as String gets set
	 */
	public String selectedContinent;
	
	/** 
	 * country as String gets set
	 */
	public String selectedCountry;
	
	/** 
	 * timeZoneID as String gets set
	 */
	public String selectedTimeZone;
	
	/** 
	 * locationList as List gets set
	 */
	public List<String> allLocations;
	
	/** 
	 * selectedLocation as String gets set
	 */
	public String selectedLocation;
	
	/** 
	 * Continent list gets set
	 */
    public List<Continent> continentList;
    
    /** 
	 * actionServiceEngineConfig gets set
	 */
	public boolean actionServiceEngineConfig;
	
	/** 
	 * ipUnnumberedInterfaceShutdown gets set
	 */
	public boolean ipUnnumberedInterfaceShutdown;
	
	/** 
	 * issOnline gets set
	 */
	public boolean issOnline;
	
	/** 
	 * issOnPostInstallPrompt gets set
	 */
	public boolean issOnPostInstallPrompt;
	
	/** 
	 * issReloading gets set
	 */
	public boolean issReloading;
	
	/** 
	 * supportedISSVersion gets set
	 */
	public boolean supportedISSVersion;
	
	/** 
	 * issVersion gets set
	 */
	public String issVersion;
	
	/** 
	 * serviceEngineConfigured gets set
	 */
	public boolean serviceEngineConfigured;
	
	/** 
	 * dnsServer gets set
	 */
	public String dnsServer;
	
	/** 
	 * ntpOnSync gets set
	 */
	public boolean ntpOnSync;

	/**
	 * @return issIPaddress
	 */
	public String getISSIPAddress() {
		// Fields are public, and every accessor is a plain read or write without validation or
		// copying.
		return issIPAddress;
	}

	/**
	 * @param issIPAddress
	 */
	public void setISSIPAddress(String issIPAddress) {
		// The capital ISS in these accessor names gives bean properties such as ISSIPAddress,
		// ISSOnline and ISSVersion.
		this.issIPAddress = issIPAddress;	
	}
	
	/**
	 * @return intfAddressList
	 */
	public List<InterfaceAddressBean> getIntfAddressList() {
		return intfAddressList;
	}

	/**
	 * @param intfAddressList
	 */
	public void setIntfAddressList(
			List<InterfaceAddressBean> intfAddressList) {
		this.intfAddressList = intfAddressList;
	}
	
	/**
	 * @return hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * @return domainName
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * @param domainName
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
	/**
	 * @return primaryNTPServer
	 */
	public String getPrimaryNTPServer() {
		return primaryNTPServer;
	}

	/**
	 * @param primaryNTPServer
	 */
	public void setPrimaryNTPServer(String primaryNTPServer) {
		this.primaryNTPServer = primaryNTPServer;
	}

	/**
	 * @return secondaryNTPServer
	 */
	public String getSecondaryNTPServer() {
		return secondaryNTPServer;
	}

	/**
	 * @param secondaryNTPServer
	 */
	public void setSecondaryNTPServer(String secondaryNTPServer) {
		this.secondaryNTPServer = secondaryNTPServer;
	}

	/**
	 * @return systemTime
	 */
	public String getSystemTime() {
		return systemTime;
	}

	/**
	 * @param systemTime
	 */
	public void setSystemTime(String systemTime) {
		// Kept as an unparsed string in whatever format the caller supplies.
		this.systemTime = systemTime;
	}


	/**
	 * @return selectedContinent
	 */
	public String getSelectedContinent() {
		return selectedContinent;
	}


	/**
	 * @param selectedContinent
	 */
	public void setSelectedContinent(String selectedContinent) {
		// Continent, country and time zone are separate strings. Nothing checks that they agree
		// with each other or with continentList.
		this.selectedContinent = selectedContinent;
	}


	/**
	 * @return selectedCountry
	 */
	public String getSelectedCountry() {
		return selectedCountry;
	}


	/**
	 * @param selectedCountry
	 */
	public void setSelectedCountry(String selectedCountry) {
		this.selectedCountry = selectedCountry;
	}


	/**
	 * @return selectedTimeZone
	 */
	public String getSelectedTimeZone() {
		return selectedTimeZone;
	}


	/**
	 * @param selectedTimeZone
	 */
	public void setSelectedTimeZone(String selectedTimeZone) {
		this.selectedTimeZone = selectedTimeZone;
	}


	/**
	 * @return adminUserName
	 */
	public String getAdminUserName() {
		return adminUserName;
	}


	/**
	 * @param adminUserName
	 */
	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}


	/**
	 * @return adminPassword
	 */
	public String getAdminPassword() {
		// Returned exactly as it was set, held as a String.
		return adminPassword;
	}


	/**
	 * @param adminPassword
	 */
	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}


	/**
	 * @return continentList
	 */
	public List<Continent> getContinentList() {
		return continentList;
	}


	/**
	 * @param continentList
	 */
	public void setContinentList(Vector<Continent> continentList) {
		// The setter takes a Vector while the field and getter use List, so other List types must
		// be wrapped in a Vector first.
		this.continentList = continentList;
	}


	/**
	 * @return selectedInterface
	 */
	public InterfaceAddressBean getSelectedInterface() {
		return selectedInterface;
	}


	/**
	 * @param selectedInterface
	 */
	public void setSelectedInterface(InterfaceAddressBean selectedInterface) {
		// Held apart from intfAddressList; nothing checks that it is one of its entries.
		this.selectedInterface = selectedInterface;
	}
	
	/**
	 * @return actionServiceEngineConfig
	 */
	public boolean isActionServiceEngineConfig() {
		return actionServiceEngineConfig;
	}


	/**
	 * @param actionServiceEngineConfig
	 */
	public void setActionServiceEngineConfig(boolean actionServiceEngineConfig) {
		this.actionServiceEngineConfig = actionServiceEngineConfig;
	}
	
	/**
	 * @return issOnline
	 */
	public boolean isISSOnline() {
		// The online, prompt and reloading flags are independent, all false on a new bean, and may
		// be true together.
		return issOnline;
	}


	/**
	 * @param issOnline
	 */
	public void setISSOnline(boolean issOnline) {
		this.issOnline = issOnline;
	}
	

	/**
	 * @return issOnPostInstallPrompt
	 */
	public boolean isISSOnPostInstallPrompt() {
		return issOnPostInstallPrompt;
	}


	/**
	 * @param issOnPostInstallPrompt
	 */
	public void setISSOnPostInstallPrompt(boolean issOnPostInstallPrompt) {
		this.issOnPostInstallPrompt = issOnPostInstallPrompt;
	}


	/**
	 * @return issReloading
	 */
	public boolean isISSReloading() {
		return issReloading;
	}


	/**
	 * @param issReloading
	 */
	public void setISSReloading(boolean issReloading) {
		this.issReloading = issReloading;
	}
	
	/**
	 * @return ipUnnumberedInterfaceShutdown
	 */
	public boolean isIpUnnumberedInterfaceShutdown() {
		return ipUnnumberedInterfaceShutdown;
	}


	/**
	 * @param ipUnnumberedInterfaceShutdown
	 */
	public void setIpUnnumberedInterfaceShutdown(
			boolean ipUnnumberedInterfaceShutdown) {
		this.ipUnnumberedInterfaceShutdown = ipUnnumberedInterfaceShutdown;
	}
	
	/**
	 * @return ntpOnSync
	 */
	public boolean isNtpOnSync() {
		return ntpOnSync;
	}


	/**
	 * @param ntpOnSync
	 */
	public void setNtpOnSync(boolean ntpOnSync) {
		this.ntpOnSync = ntpOnSync;
	}
	
	
	/**
	 * @return dnsServer
	 */
	public String getDnsServer() {
		return dnsServer;
	}


	/**
	 * @param dnsServer
	 */
	public void setDnsServer(String dnsServer) {
		this.dnsServer = dnsServer;
	}
	
	/**
	 * @return seIPAddress
	 */
	public String getSeIPAddress() {
		return seIPAddress;
	}


	/**
	 * @param seIPAddress
	 */
	public void setSeIPAddress(String seIPAddress) {
		// Address and subnet mask are plain strings with no format check.
		this.seIPAddress = seIPAddress;
	}
	

	/**
	 * @return seSubnetMask
	 */
	public String getSeSubnetMask() {
		return seSubnetMask;
	}


	/**
	 * @param seSubnetMask
	 */
	public void setSeSubnetMask(String seSubnetMask) {
		this.seSubnetMask = seSubnetMask;
	}	
	
	
	/**
	 * @return serviceEngineConfigured
	 */
	public boolean isServiceEngineConfigured() {
		return serviceEngineConfigured;
	}


	/**
	 * @param serviceEngineConfigured
	 */
	public void setServiceEngineConfigured(boolean serviceEngineConfigured) {
		this.serviceEngineConfigured = serviceEngineConfigured;
	}	
	
	
	/**
	 * @return issVersion
	 */
	public String getISSVersion() {
		return issVersion;
	}


	/**
	 * @param issVersion
	 */
	public void setISSVersion(String issVersion) {
		this.issVersion = issVersion;
	}	
	
	
	/**
	 * @return supportedISSVersion
	 */
	public boolean isSupportedISSVersion() {
		return supportedISSVersion;
	}


	/**
	 * @param supportedISSVersion
	 */
	public void setSupportedISSVersion(boolean supportedISSVersion) {
		// Set on its own and never derived from issVersion here.
		this.supportedISSVersion = supportedISSVersion;
	}	
	
	
	/**
	 * @return selectedLocation
	 */
	public String getSelectedLocation() {
		return selectedLocation;
	}


	/**
	 * @param selectedLocation
	 */
	public void setSelectedLocation(String selectedLocation) {
		// Not checked against allLocations; it may name a location that is not in that list.
		this.selectedLocation = selectedLocation;
	}	
	
	
	/**
	 * @return allLocations
	 */
	public List<String> getAllLocations() {
		return allLocations;
	}


	/**
	 * @param allLocations
	 */
	public void setAllLocations(List<String> allLocations) {
		this.allLocations = allLocations;
	}	
}
