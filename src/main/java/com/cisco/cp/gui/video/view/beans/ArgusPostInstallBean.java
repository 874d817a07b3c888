package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * The Class ArgusPostInstallBean for module's Post Installation configuration
 */
public class ArgusPostInstallBean extends CPUIBean implements Serializable  {

	/** 
	 * seIPAddress gets set
	 */
	public String seIPAddress;
	
	/** 
	 * seSubnetMask gets set
	 */
	public String seSubnetMask;
	
	/** 
	 * argusIPAddress gets set
	 */
	public String argusIPAddress;
	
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
	 * argusOnline gets set
	 */
	public boolean argusOnline;
	
	/** 
	 * argusOnPostInstallPrompt gets set
	 */
	public boolean argusOnPostInstallPrompt;
	
	/** 
	 * argusReloading gets set
	 */
	public boolean argusReloading;
	
	/** 
	 * supportedArgusVersion gets set
	 */
	public boolean supportedArgusVersion;
	
	/** 
	 * argusVersion gets set
	 */
	public String argusVersion;
	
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
	 * @return argusIPaddress
	 */
	public String getArgusIPAddress() {
		// Every field here is public, and every accessor is a plain read or write with no
		// validation, copy or null check. Setting a field directly has the same effect as calling
		// its setter.
		return argusIPAddress;
	}

	/**
	 * @param argusIPAddress
	 */
	public void setArgusIPAddress(String argusIPAddress) {
		this.argusIPAddress = argusIPAddress;	
	}
	
	/**
	 * @return intfAddressList
	 */
	public List<InterfaceAddressBean> getIntfAddressList() {
		// Returns the very list that was set, not a copy, so changes on either side are shared.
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
		// Primary and secondary NTP servers are stored independently. Nothing here requires one
		// before the other, or requires them to differ.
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
		// Kept as an unparsed string; its format is whatever the caller puts in.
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
		// Continent, country and time zone are held as separate strings. Nothing checks that they
		// match each other or an entry in continentList.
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
	 * @return continentList
	 */
	public List<Continent> getContinentList() {
		return continentList;
	}


	/**
	 * @param continentList
	 */
	public void setContinentList(Vector<Continent> continentList) {
		// The setter takes a Vector while the field and getter use List, so a caller holding
		// another List type must wrap it in a Vector first.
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
		// Held apart from intfAddressList; nothing checks that it is one of that list's entries.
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
	 * @return argusOnline
	 */
	public boolean isArgusOnline() {
		// The online, prompt and reloading flags are independent booleans, all false on a new
		// bean, and may be true together.
		return argusOnline;
	}


	/**
	 * @param argusOnline
	 */
	public void setArgusOnline(boolean argusOnline) {
		this.argusOnline = argusOnline;
	}
	

	/**
	 * @return argusOnPostInstallPrompt
	 */
	public boolean isArgusOnPostInstallPrompt() {
		return argusOnPostInstallPrompt;
	}


	/**
	 * @param argusOnPostInstallPrompt
	 */
	public void setArgusOnPostInstallPrompt(boolean argusOnPostInstallPrompt) {
		this.argusOnPostInstallPrompt = argusOnPostInstallPrompt;
	}


	/**
	 * @return argusReloading
	 */
	public boolean isArgusReloading() {
		return argusReloading;
	}


	/**
	 * @param argusReloading
	 */
	public void setArgusReloading(boolean argusReloading) {
		this.argusReloading = argusReloading;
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
	 * @return argusVersion
	 */
	public String getArgusVersion() {
		return argusVersion;
	}


	/**
	 * @param argusVersion
	 */
	public void setArgusVersion(String argusVersion) {
		this.argusVersion = argusVersion;
	}	
	
	
	/**
	 * @return supportedArgusVersion
	 */
	public boolean isSupportedArgusVersion() {
		return supportedArgusVersion;
	}


	/**
	 * @param supportedArgusVersion
	 */
	public void setSupportedArgusVersion(boolean supportedArgusVersion) {
		// Set on its own and never derived from argusVersion here.
		this.supportedArgusVersion = supportedArgusVersion;
	}	
}
