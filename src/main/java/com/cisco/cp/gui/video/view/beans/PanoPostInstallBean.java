package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Holds the values for Pano post-install setup. Every flag starts false and every reference starts
 * null until it is set. The public fields let callers bypass the setters, and no setter checks its
 * input.
 */
public class PanoPostInstallBean extends CPUIBean implements Serializable 
{
	public boolean serviceEngineConfigured;
	public boolean panoOnPostInstallPrompt;
	public boolean actionServiceEngineConfig;
	public boolean panoOnline;
	public boolean panoReloading;
	public boolean ipUnnumberedInterfaceShutdown;
	public boolean ntpOnSync;
	/**
	 * Stored as given, with no check on address or mask format.
	 */
	public String seIPAddress;	
	public String seSubnetMask;	
	public String panoVersion;
	/**
	 * Set on its own, apart from panoVersion; nothing here derives one from the other, so the two
	 * can disagree.
	 */
	public boolean supportedPanoVersion;
	
	public String hostName;

    public String panoIPAddress;
    
	public String domainName;

	public String dnsServer;
	
	public String primaryNTPServer;

	public String secondaryNTPServer;

	/**
	 * Kept as text and never parsed here.
	 */
	public String systemTime;

	/**
	 * Continent, country and time zone are separate strings; nothing here checks that they belong
	 * together.
	 */
	public String selectedContinent;

	public String selectedCountry;

	public String selectedTimeZone;

	public String adminUserName;

	public String adminPassword;
   
    /**
     * Not checked against allLocations, so it may name a location missing from that list.
     */
    public String selectedLocation;

    /**
     * The list setters keep the caller's reference, and the getters return that same list.
     */
    public List<String> allLocations;
    
    public List<Continent> continentList;

    public List<InterfaceAddressBean> intfAddressList;

    
	/**
	 * Not checked to be an element of intfAddressList.
	 */
	public InterfaceAddressBean selectedInterface;
	
	
   public PanoPostInstallBean()
   {
       super();
   }
   
    /**
     * @return Returns the panoIPAddress.
     */
    public String getPanoIPAddress() 
    {
        return this.panoIPAddress;
    }
    
    /**
     * @param pApikey The panoIPAddress to set.
     */
    public void setPanoIPAddress(String pApikey) 
    {
        this.panoIPAddress = pApikey;
    }
    
    

    /**
     * @return Returns the intfAddressList.
     */
    public List<InterfaceAddressBean> getIntfAddressList() 
    {
        return this.intfAddressList;
    }
    
    /**
     * @param pIntfList The intfAddressList to set.
     */
    public void setIntfAddressList(List<InterfaceAddressBean> pIntfList) 
    {
        this.intfAddressList = pIntfList;
    }

    public String getHostName() 
    {
        return this.hostName;
    }
    
    /**
     * @param pHostName the hostname to set
     */
    public void setHostName(String pHostName) 
    {
        this.hostName = pHostName;
    }

	/**
	 * @return Returns the domainName.
	 */
	public String getDomainName()
	{
		return this.domainName;
	}

	/**
	 * @param pDomainName The domainName to set.
	 */
	public void setDomainName(String pDomainName)
	{
		this.domainName = pDomainName;
	}

	/**
	 * @return Returns the primaryNTPServer.
	 */
	public String getPrimaryNTPServer()
	{
		return primaryNTPServer;
	}

	/**
	 * @param pPrimaryNTPServer The primaryNTPServer to set.
	 */
	public void setPrimaryNTPServer(String pPrimaryNTPServer)
	{
		this.primaryNTPServer = pPrimaryNTPServer;
	}

	/**
	 * @return Returns the secondaryNTPServer.
	 */
	public String getSecondaryNTPServer()
	{
		return secondaryNTPServer;
	}

	/**
	 * @param pSecondaryNTPServer The secondaryNTPServer to set.
	 */
	public void setSecondaryNTPServer(String pSecondaryNTPServer)
	{
		this.secondaryNTPServer = pSecondaryNTPServer;
	}

	/**
	 * @return Returns the systemTime.
	 */
	public String getSystemTime()
	{
		return systemTime;
	}

	/**
	 * @param pSystemTime The systemTime to set.
	 */
	public void setSystemTime(String pSystemTime)
	{
		this.systemTime = pSystemTime;
	}

	/**
	 * @return Returns the selectedContinent.
	 */
	public String getSelectedContinent()
	{
		return selectedContinent;
	}

	/**
	 * @param pSelectedContinent The selectedContinent to set.
	 */
	public void setSelectedContinent(String pSelectedContinent)
	{
		this.selectedContinent = pSelectedContinent;
	}

	/**
	 * @return Returns the selectedCountry.
	 */
	public String getSelectedCountry()
	{
		return selectedCountry;
	}

	/**
	 * @param pSelectedCountry The selectedCountry to set.
	 */
	public void setSelectedCountry(String pSelectedCountry)
	{
		this.selectedCountry = pSelectedCountry;
	}

	/**
	 * @return Returns the selectedTimeZone.
	 */
	public String getSelectedTimeZone()
	{
		return selectedTimeZone;
	}

	/**
	 * @param pSelectedTimeZone The selectedTimeZone to set.
	 */
	public void setSelectedTimeZone(String pSelectedTimeZone)
	{
		this.selectedTimeZone = pSelectedTimeZone;
	}

	/**
	 * @return Returns the adminUserName.
	 */
	public String getAdminUserName()
	{
		return adminUserName;
	}

	/**
	 * @param pAdminUserName The adminUserName to set.
	 */
	public void setAdminUserName(String pAdminUserName)
	{
		this.adminUserName = pAdminUserName;
	}

	/**
	 * @return Returns the adminPassword.
	 */
	public String getAdminPassword()
	{
		return adminPassword;
	}

	/**
	 * @param pAdminPassword The adminPassword to set.
	 */
	public void setAdminPassword(String pAdminPassword)
	{
		this.adminPassword = pAdminPassword;
	}

	/**
	 * @return Returns the continentList.
	 */
	public List<Continent> getContinentList()
	{
		return continentList;
	}
	/**
	 * @param continentList The continentList to set.
	 */
	public void setContinentList(Vector<Continent> continentList)
	{
		this.continentList = continentList;
	}

	/**
	 * @return Returns the selectedInterface.
	 */
	public InterfaceAddressBean getSelectedInterface()
	{
		return selectedInterface;
	}

	/**
	 * @param pSelectedInterface The selectedInterface to set.
	 */
	public void setSelectedInterface(InterfaceAddressBean pSelectedInterface)
	{
		this.selectedInterface = pSelectedInterface;
	}

	/**
	 * @return Returns the actionServiceEngineConfig.
	 */
	public boolean isActionServiceEngineConfig()
	{
		return actionServiceEngineConfig;
	}

	/**
	 * @param pActionServiceEngineConfig The actionServiceEngineConfig to set.
	 */
	public void setActionServiceEngineConfig(boolean pActionServiceEngineConfig)
	{
		this.actionServiceEngineConfig = pActionServiceEngineConfig;
	}

	/**
	 * @return Returns the panoOnline.
	 */
	public boolean isPanoOnline()
	{
		return panoOnline;
	}

	/**
	 * @param pPanoOnline The panoOnline to set.
	 */
	public void setPanoOnline(boolean pPanoOnline)
	{
		this.panoOnline = pPanoOnline;
	}

	/**
	 * @return Returns the panoOnPostInstallPrompt.
	 */
	public boolean isPanoOnPostInstallPrompt()
	{
		return panoOnPostInstallPrompt;
	}

	/**
	 * @param panoOnPostInstallPrompt The panoOnPostInstallPrompt to set.
	 */
	public void setPanoOnPostInstallPrompt(boolean panoOnPostInstallPrompt)
	{
		this.panoOnPostInstallPrompt = panoOnPostInstallPrompt;
	}

	public boolean isPanoReloading() {
		return panoReloading;
	}

	public void setPanoReloading(boolean panoReloading) {
		this.panoReloading = panoReloading;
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

	public String getSeIPAddress() 
	{
		return seIPAddress;
	}

	public void setSeIPAddress(String pSeIPAddress) 
	{
		this.seIPAddress = pSeIPAddress;
	}


	public String getSeSubnetMask() {
		return seSubnetMask;
	}

	public void setSeSubnetMask(String pSeSubnetMask) {
		this.seSubnetMask = pSeSubnetMask;
	}

	public boolean isServiceEngineConfigured() {
		return serviceEngineConfigured;
	}

	public void setServiceEngineConfigured(boolean pServiceEngineConfigured) {
		this.serviceEngineConfigured = pServiceEngineConfigured;
	}

	public String getPanoVersion()
	{
		return panoVersion;
	}

	public void setPanoVersion(String panoVersion)
	{
		this.panoVersion = panoVersion;
	}

	public boolean isSupportedPanoVersion()
	{
		return supportedPanoVersion;
	}

	public void setSupportedPanoVersion(boolean supportedPanoVersion)
	{
		this.supportedPanoVersion = supportedPanoVersion;
	}

	public String getSelectedLocation()
	{
		return selectedLocation;
	}

	public void setSelectedLocation(String selectedLocation)
	{
		this.selectedLocation = selectedLocation;
	}

	public List<String> getAllLocations()
	{
		return allLocations;
	}

	public void setAllLocations(List<String> allLocations)
	{
		this.allLocations = allLocations;
	}
	
}
