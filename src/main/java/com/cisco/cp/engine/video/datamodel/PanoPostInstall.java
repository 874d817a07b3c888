package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * The Class PanoPostInstall.
 */
public class PanoPostInstall extends ManagedResource {

	/**
	 * The name strings are listed in the same order as ATTRIBUTE, and each one is spelled like the
	 * field it names. A new attribute needs a string here, an enum constant in the matching
	 * position, a field, and an entry in both equals and hashCode.
	 */
	public static final String IPADDRESS = "ipAddress";
	public static final String SUBNETMASKADDRESS = "subnetMaskAddress";
	public static final String IPUNNUMBEREDINTERFACE = "ipUnnumberedInterface";
	public static final String SERVICEENGINEMODULE = "serviceEngineModule";
	public static final String IPUNNUMBEREDINTERFACESHUTDOWN = "ipUnnumberedInterfaceShutdown";
	public static final String HOSTNAME = "hostName";
	public static final String DOMAINNAME = "domainName";
	public static final String COUNTRY = "country";
	public static final String CONTINENT = "continent";
	public static final String PANOONPOSTINSTALLPROMPT = "panoOnPostInstallPrompt";
	public static final String DNSSERVER = "dnsServer";
	public static final String PRIMARYNTPSERVER = "primaryNTPServer";
	public static final String SECONDARYNTPSERVER = "secondaryNTPServer";
	public static final String SERVICEENGINECONFIGURED = "serviceEngineConfigured";
	public static final String ACTIONSERVICEENGINECONFIG = "actionServiceEngineConfig";
	public static final String INTERFACEIPADDRESS = "interfaceIPAddress";
	public static final String PANOONLINE = "panoOnline";
	public static final String PANORELOADING = "panoReloading";
	public static final String NTPONSYNC = "ntpOnSync";
	public static final String ACTIONPOSTINSTALLCONFIG = "actionPostInstallConfig";
	public static final String SYSTEMTIME = "systemTime";
	public static final String SELECTEDTIMEZONE = "selectedTimeZone";
	public static final String ACTIONVALIDATEPOSTINSTALLCONFIG = "actionValidatePostInstallConfig";
	public static final String PANOVERSION = "panoVersion";
	public static final String SUPPORTEDPANOVERSION = "supportedPanoVersion";
	public static final String ADMINUSERNAME = "adminUserName";
	public static final String ADMINPASSWORD = "adminPassword";
	public static final String LOCATION = "location";
	

	/**
	 * The Enum ATTRIBUTE.
	 */
	public enum ATTRIBUTE {

		/**
		 * Each constant's ordinal is the attribute index that the setters pass to the helper, so
		 * IPADDRESS is 0 and LOCATION is 27. Inserting, removing or reordering constants shifts
		 * every later index.
		 */
		IPADDRESS,
		SUBNETMASKADDRESS,
		IPUNNUMBEREDINTERFACE,
		SERVICEENGINEMODULE,
		IPUNNUMBEREDINTERFACESHUTDOWN,
		HOSTNAME,
		DOMAINNAME,
		COUNTRY,
		CONTINENT,
		PANOONPOSTINSTALLPROMPT,
		DNSSERVER,
		PRIMARYNTPSERVER, 
		SECONDARYNTPSERVER,
		SERVICEENGINECONFIGURED,
		ACTIONSERVICEENGINECONFIG,
		INTERFACEIPADDRESS,
		PANOONLINE,
		PANORELOADING,
		NTPONSYNC,
		ACTIONPOSTINSTALLCONFIG,
		SYSTEMTIME,
		SELECTEDTIMEZONE,
		ACTIONVALIDATEPOSTINSTALLCONFIG,
		PANOVERSION,
		SUPPORTEDPANOVERSION,
		ADMINUSERNAME,
		ADMINPASSWORD,
		LOCATION
	};
	
	/** The ip address. */
	private String ipAddress;
	
	/** The subnet mask address. */
	private String subnetMaskAddress;
	
	/** The ip unnumbered interface. */
	private String ipUnnumberedInterface;
	
	/** The service engine module. */
	private String serviceEngineModule;
	
	/** The ip unnumbered interface shutdown. */
	private boolean ipUnnumberedInterfaceShutdown = false;
	
	/** The host name. */
	private String hostName;
	
	/** The domain name. */
	private String domainName;
	
	/** The country. */
	private int country;
	
	/** The continent. */
	private int continent;
	
	/** The pano on post install prompt. */
	private boolean panoOnPostInstallPrompt;
	
	/** The dns server. */
	private String dnsServer;
	
	/** The primary ntp server. */
	private String primaryNTPServer;

	/** The secondary ntp server. */
	private String secondaryNTPServer;

	/** The service engine configured. */
	private boolean serviceEngineConfigured;

	/** The action service engine config. */
	private boolean actionServiceEngineConfig;

	/** The interface ip address. */
	private String interfaceIPAddress;
	
	/** The pano online. */
	private boolean panoOnline = true;
	
	/** The pano reloading. */
	private boolean panoReloading;
	
	/** The ntp on sync. */
	private boolean ntpOnSync;
	
	/** The action post install config. */
	private boolean actionPostInstallConfig;
	
	/** The system time. */
	private String systemTime;
	
	/** The selected time zone. */
	private int selectedTimeZone;
	
	/** The action validate post install config. */
	private boolean actionValidatePostInstallConfig;

	/** The pano version. */
	private String panoVersion;
	
	/** The supported pano version. */
	private boolean supportedPanoVersion;
	
	/** The admin user name. */
	private String adminUserName;
	
	/** The admin password. */
	private String adminPassword;

	/** The Location. */
	private String location;

	/**
	 * Gets the ip address.
	 * 
	 * @return the ip address
	 */
	public String getIpAddress() {
		// Getters read only the field and never touch the helper, so reading does not create it.
		return ipAddress;
	}

	/**
	 * Sets the ip address.
	 * 
	 * @param ipAddress
	 *            the new ip address
	 */
	public void setIpAddress(String ipAddress) {
		// The helper is told first and the field is assigned second. If getHelper throws, the
		// field keeps its old value. Every setter below follows the same order.
		this.getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
		this.ipAddress = ipAddress;
	}

	/**
	 * Gets the subnet mask address.
	 * 
	 * @return the subnet mask address
	 */
	public String getSubnetMaskAddress() {
		return subnetMaskAddress;
	}

	/**
	 * Sets the subnet mask address.
	 * 
	 * @param subnetMaskAddress
	 *            the new subnet mask address
	 */
	public void setSubnetMaskAddress(String subnetMaskAddress) {
		this.getHelper().setAttribute(ATTRIBUTE.SUBNETMASKADDRESS.ordinal(),
				subnetMaskAddress);
		this.subnetMaskAddress = subnetMaskAddress;
	}

	/**
	 * Gets the ip unnumbered interface.
	 * 
	 * @return the ip unnumbered interface
	 */
	public String getIpUnnumberedInterface() {
		return ipUnnumberedInterface;
	}

	/**
	 * Sets the ip unnumbered interface.
	 * 
	 * @param ipUnnumberedInterface
	 *            the new ip unnumbered interface
	 */
	public void setIpUnnumberedInterface(String ipUnnumberedInterface) {
		this.getHelper().setAttribute(ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal(),
				ipUnnumberedInterface);
		this.ipUnnumberedInterface = ipUnnumberedInterface;
	}

	/**
	 * Gets the service engine module.
	 * 
	 * @return the service engine module
	 */
	public String getServiceEngineModule() {
		return serviceEngineModule;
	}

	/**
	 * Sets the service engine module.
	 * 
	 * @param serviceEngineModule
	 *            the new service engine module
	 */
	public void setServiceEngineModule(String serviceEngineModule) {
		this.getHelper().setAttribute(ATTRIBUTE.SERVICEENGINEMODULE.ordinal(),
				serviceEngineModule);
		this.serviceEngineModule = serviceEngineModule;
	}

	/**
	 * Checks if is ip unnumbered interface shutdown.
	 * 
	 * @return true, if is ip unnumbered interface shutdown
	 */
	public boolean isIpUnnumberedInterfaceShutdown() {
		return ipUnnumberedInterfaceShutdown;
	}

	/**
	 * Sets the ip unnumbered interface shutdown.
	 * 
	 * @param ipUnnumberedInterfaceShutdown
	 *            the new ip unnumbered interface shutdown
	 */
	public void setIpUnnumberedInterfaceShutdown(boolean ipUnnumberedInterfaceShutdown) {
		// ipUnnumberedInterfaceShutdown starts as false, which is also the Java default for the
		// field.
		this.getHelper().setAttribute(ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal(),
				ipUnnumberedInterfaceShutdown);
		this.ipUnnumberedInterfaceShutdown = ipUnnumberedInterfaceShutdown;
	}

	/**
	 * Gets the host name.
	 * 
	 * @return the host name
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Sets the host name.
	 * 
	 * @param hostName
	 *            the new host name
	 */
	public void setHostName(String hostName) {
		this.getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
		this.hostName = hostName;
	}

	/**
	 * Gets the domain name.
	 * 
	 * @return the domain name
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * Sets the domain name.
	 * 
	 * @param domainName
	 *            the new domain name
	 */
	public void setDomainName(String domainName) {
		this.getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
		this.domainName = domainName;
	}

	/**
	 * Gets the country.
	 * 
	 * @return the country
	 */
	public int getCountry() {
		return country;
	}

	/**
	 * Sets the country.
	 * 
	 * @param country
	 *            the new country
	 */
	public void setCountry(int country) {
		// The country is stored as an int, 0 until set. The value is passed to the helper and
		// compared in equals and hashCode as it is.
		this.getHelper().setAttribute(ATTRIBUTE.COUNTRY.ordinal(), country);
		this.country = country;
	}

	/**
	 * Gets the continent.
	 * 
	 * @return the continent
	 */
	public int getContinent() {
		return continent;
	}

	/**
	 * Sets the continent.
	 * 
	 * @param continent
	 *            the new continent
	 */
	public void setContinent(int continent) {
		// The continent is an int that starts at 0. Like the country, it is stored and compared
		// without any range check in this class.
		this.getHelper().setAttribute(ATTRIBUTE.CONTINENT.ordinal(), continent);
		this.continent = continent;
	}

	/**
	 * Checks if is pano on post install prompt.
	 * 
	 * @return true, if is pano on post install prompt
	 */
	public boolean isPanoOnPostInstallPrompt() {
		return panoOnPostInstallPrompt;
	}

	/**
	 * Sets the pano on post install prompt.
	 * 
	 * @param panoOnPostInstallPrompt
	 *            the new pano on post install prompt
	 */
	public void setPanoOnPostInstallPrompt(boolean panoOnPostInstallPrompt) {
		this.getHelper().setAttribute(ATTRIBUTE.PANOONPOSTINSTALLPROMPT.ordinal(),
				panoOnPostInstallPrompt);
		this.panoOnPostInstallPrompt = panoOnPostInstallPrompt;
	}

	/**
	 * Gets the dns server.
	 * 
	 * @return the dns server
	 */
	public String getDnsServer() {
		return dnsServer;
	}

	/**
	 * Sets the dns server.
	 * 
	 * @param dnsServer
	 *            the new dns server
	 */
	public void setDnsServer(String dnsServer) {
		this.getHelper().setAttribute(ATTRIBUTE.DNSSERVER.ordinal(), dnsServer);
		this.dnsServer = dnsServer;
	}

	/**
	 * Gets the primary ntp server.
	 * 
	 * @return the primary ntp server
	 */
	public String getPrimaryNTPServer() {
		return primaryNTPServer;
	}

	/**
	 * Sets the primary ntp server.
	 * 
	 * @param primaryNTPServer
	 *            the new primary ntp server
	 */
	public void setPrimaryNTPServer(String primaryNTPServer) {
		this.getHelper().setAttribute(ATTRIBUTE.PRIMARYNTPSERVER.ordinal(), primaryNTPServer);
		this.primaryNTPServer = primaryNTPServer;
	}

	/**
	 * Gets the secondary ntp server.
	 * 
	 * @return the secondary ntp server
	 */
	public String getSecondaryNTPServer() {
		return secondaryNTPServer;
	}

	/**
	 * Sets the secondary ntp server.
	 * 
	 * @param secondaryNTPServer
	 *            the new secondary ntp server
	 */
	public void setSecondaryNTPServer(String secondaryNTPServer) {
		this.getHelper().setAttribute(ATTRIBUTE.SECONDARYNTPSERVER.ordinal(),
				secondaryNTPServer);
		this.secondaryNTPServer = secondaryNTPServer;
	}

	/**
	 * Checks if is service engine configured.
	 * 
	 * @return true, if is service engine configured
	 */
	public boolean isServiceEngineConfigured() {
		return serviceEngineConfigured;
	}

	/**
	 * Sets the service engine configured.
	 * 
	 * @param serviceEngineConfigured
	 *            the new service engine configured
	 */
	public void setServiceEngineConfigured(boolean serviceEngineConfigured) {
		this.getHelper().setAttribute(ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal(),
				serviceEngineConfigured);
		this.serviceEngineConfigured = serviceEngineConfigured;
	}

	/**
	 * Checks if is action service engine config.
	 * 
	 * @return true, if is action service engine config
	 */
	public boolean isActionServiceEngineConfig() {
		return actionServiceEngineConfig;
	}

	/**
	 * Sets the action service engine config.
	 * 
	 * @param actionServiceEngineConfig
	 *            the new action service engine config
	 */
	public void setActionServiceEngineConfig(boolean actionServiceEngineConfig) {
		this.getHelper().setAttribute(ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal(),
				actionServiceEngineConfig);
		this.actionServiceEngineConfig = actionServiceEngineConfig;
	}

	/**
	 * Gets the interface ip address.
	 * 
	 * @return the interface ip address
	 */
	public String getInterfaceIPAddress() {
		return interfaceIPAddress;
	}

	/**
	 * Sets the interface ip address.
	 * 
	 * @param interfaceIPAddress
	 *            the new interface ip address
	 */
	public void setInterfaceIPAddress(String interfaceIPAddress) {
		this.getHelper().setAttribute(ATTRIBUTE.INTERFACEIPADDRESS.ordinal(),
				interfaceIPAddress);
		this.interfaceIPAddress = interfaceIPAddress;
	}

	/**
	 * Checks if is pano online.
	 * 
	 * @return true, if is pano online
	 */
	public boolean isPanoOnline() {
		return panoOnline;
	}

	/**
	 * Sets the pano online.
	 * 
	 * @param panoOnline
	 *            the new pano online
	 */
	public void setPanoOnline(boolean panoOnline) {
		// panoOnline starts as true, unlike the other flags, which start as false. So a new object
		// reports online until this setter says otherwise.
		this.getHelper().setAttribute(ATTRIBUTE.PANOONLINE.ordinal(), panoOnline);
		this.panoOnline = panoOnline;
	}

	/**
	 * Checks if is pano reloading.
	 * 
	 * @return true, if is pano reloading
	 */
	public boolean isPanoReloading() {
		return panoReloading;
	}

	/**
	 * Sets the pano reloading.
	 * 
	 * @param panoReloading
	 *            the new pano reloading
	 */
	public void setPanoReloading(boolean panoReloading) {
		this.getHelper().setAttribute(ATTRIBUTE.PANORELOADING.ordinal(),
				panoReloading);
		this.panoReloading = panoReloading;
	}

	/**
	 * Checks if is ntp on sync.
	 * 
	 * @return true, if is ntp on sync
	 */
	public boolean isNtpOnSync() {
		return ntpOnSync;
	}

	/**
	 * Sets the ntp on sync.
	 * 
	 * @param ntpOnSync
	 *            the new ntp on sync
	 */
	public void setNtpOnSync(boolean ntpOnSync) {
		this.getHelper().setAttribute(ATTRIBUTE.NTPONSYNC.ordinal(), ntpOnSync);
		this.ntpOnSync = ntpOnSync;
	}

	/**
	 * Checks if is action post install config.
	 * 
	 * @return true, if is action post install config
	 */
	public boolean isActionPostInstallConfig() {
		return actionPostInstallConfig;
	}

	/**
	 * Sets the action post install config.
	 * 
	 * @param actionPostInstallConfig
	 *            the new action post install config
	 */
	public void setActionPostInstallConfig(boolean actionPostInstallConfig) {
		this.getHelper().setAttribute(ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal(),
				actionPostInstallConfig);
		this.actionPostInstallConfig = actionPostInstallConfig;
	}

	/**
	 * Gets the system time.
	 * 
	 * @return the system time
	 */
	public String getSystemTime() {
		return systemTime;
	}

	/**
	 * Sets the system time.
	 * 
	 * @param systemTime
	 *            the new system time
	 */
	public void setSystemTime(String systemTime) {
		// The system time is kept as a String. This class never parses or formats it, and equals
		// compares it as text.
		this.getHelper().setAttribute(ATTRIBUTE.SYSTEMTIME.ordinal(), systemTime);
		this.systemTime = systemTime;
	}

	/**
	 * Gets the selected time zone.
	 * 
	 * @return the selected time zone
	 */
	public int getSelectedTimeZone() {
		return selectedTimeZone;
	}

	/**
	 * Sets the selected time zone.
	 * 
	 * @param selectedTimeZone
	 *            the new selected time zone
	 */
	public void setSelectedTimeZone(int selectedTimeZone) {
		// The selected time zone is an int that starts at 0. This class does not check or convert
		// it.
		this.getHelper().setAttribute(ATTRIBUTE.SELECTEDTIMEZONE.ordinal(),
				selectedTimeZone);
		this.selectedTimeZone = selectedTimeZone;
	}

	/**
	 * Checks if is action validate post install config.
	 * 
	 * @return true, if is action validate post install config
	 */
	public boolean isActionValidatePostInstallConfig() {
		return actionValidatePostInstallConfig;
	}

	/**
	 * Sets the action validate post install config.
	 * 
	 * @param actionValidatePostInstallConfig
	 *            the new action validate post install config
	 */
	public void setActionValidatePostInstallConfig(
			boolean actionValidatePostInstallConfig) {
		this.getHelper().setAttribute(ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal(),
				actionValidatePostInstallConfig);
		this.actionValidatePostInstallConfig = actionValidatePostInstallConfig;
	}

	/**
	 * Gets the pano version.
	 * 
	 * @return the pano version
	 */
	public String getPanoVersion() {
		return panoVersion;
	}

	/**
	 * Sets the pano version.
	 * 
	 * @param panoVersion
	 *            the new pano version
	 */
	public void setPanoVersion(String panoVersion) {
		// The version is compared as plain text in equals. It is not tied to supportedPanoVersion,
		// which is set separately.
		this.getHelper().setAttribute(ATTRIBUTE.PANOVERSION.ordinal(), panoVersion);
		this.panoVersion = panoVersion;
	}

	/**
	 * Checks if is supported pano version.
	 * 
	 * @return true, if is supported pano version
	 */
	public boolean isSupportedPanoVersion() {
		return supportedPanoVersion;
	}

	/**
	 * Sets the supported pano version.
	 * 
	 * @param supportedPanoVersion
	 *            the new supported pano version
	 */
	public void setSupportedPanoVersion(boolean supportedPanoVersion) {
		// This flag is stored as given and is not derived from panoVersion anywhere in this class.
		this.getHelper().setAttribute(ATTRIBUTE.SUPPORTEDPANOVERSION.ordinal(),
				supportedPanoVersion);
		this.supportedPanoVersion = supportedPanoVersion;
	}

	/**
	 * Gets the admin user name.
	 * 
	 * @return the admin user name
	 */
	public String getAdminUserName() {
		return adminUserName;
	}

	/**
	 * Sets the admin user name.
	 * 
	 * @param adminUserName
	 *            the new admin user name
	 */
	public void setAdminUserName(String adminUserName) {
		this.getHelper().setAttribute(ATTRIBUTE.ADMINUSERNAME.ordinal(), adminUserName);
		this.adminUserName = adminUserName;
	}

	/**
	 * Gets the admin password.
	 * 
	 * @return the admin password
	 */
	public String getAdminPassword() {
		return adminPassword;
	}

	/**
	 * Sets the admin password.
	 * 
	 * @param adminPassword
	 *            the new admin password
	 */
	public void setAdminPassword(String adminPassword) {
		this.getHelper().setAttribute(ATTRIBUTE.ADMINPASSWORD.ordinal(), adminPassword);
		this.adminPassword = adminPassword;
	}

	/**
	 * Gets the Location.
	 * 
	 * @return the Location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Sets the Location.
	 * 
	 * @param location
	 *            the new Location
	 */
	public void setLocation(String location) {
		this.getHelper().setAttribute(ATTRIBUTE.LOCATION.ordinal(), location);
		this.location = location;
	}

	/* Equals() and hashCode() */
	
	/**
	 * Equals.
	 * 
	 * @param obj
	 *            the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes means an instance of a subclass is never equal to a
		// PanoPostInstall, even with the same field values.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		PanoPostInstall rhs = (PanoPostInstall) obj;
		// For reference fields, two nulls count as equal, and null never equals a non-null value.
		// The same pattern repeats for every String field below.
		if (this.ipAddress == null) {
			if (rhs.ipAddress != null) {
				return false;
			}
		} else if (!this.ipAddress.equals(rhs.ipAddress)) {
			return false;
		}
		
		if (this.subnetMaskAddress == null) {
			if (rhs.subnetMaskAddress != null) {
				return false;
			}
		} else if (!this.subnetMaskAddress.equals(rhs.subnetMaskAddress)) {
			return false;
		}
		
		if (this.ipUnnumberedInterface == null) {
			if (rhs.ipUnnumberedInterface != null) {
				return false;
			}
		} else if (!this.ipUnnumberedInterface.equals(rhs.ipUnnumberedInterface)) {
			return false;
		}

		if (this.serviceEngineModule == null) {
			if (rhs.serviceEngineModule != null) {
				return false;
			}
		} else if (!this.serviceEngineModule.equals(rhs.serviceEngineModule)) {
			return false;
		}
		
		// Primitive fields are compared directly. Booleans and ints need no null handling.
		if (this.ipUnnumberedInterfaceShutdown != rhs.ipUnnumberedInterfaceShutdown) {
			return false;
		}
		
		if (this.hostName == null) {
			if (rhs.hostName != null) {
				return false;
			}
		} else if (!this.hostName.equals(rhs.hostName)) {
			return false;
		}

		if (this.domainName == null) {
			if (rhs.domainName != null) {
				return false;
			}
		} else if (!this.domainName.equals(rhs.domainName)) {
			return false;
		}
		
		if (this.country != rhs.country) {
			return false;
		}

		if (this.continent != rhs.continent) {
			// The int fields are compared by value, so a country or continent of 0 matches another
			// object that has never been set.
			return false;
		}
	
		if (this.panoOnPostInstallPrompt != rhs.panoOnPostInstallPrompt) {
			return false;
		}
	
		if (this.dnsServer == null) {
			if (rhs.dnsServer != null) {
				return false;
			}
		} else if (!this.dnsServer.equals(rhs.dnsServer)) {
			return false;
		}
	
		if (this.primaryNTPServer == null) {
			if (rhs.primaryNTPServer != null) {
				return false;
			}
		} else if (!this.primaryNTPServer.equals(rhs.primaryNTPServer)) {
			return false;
		}
	
		if (this.secondaryNTPServer == null) {
			if (rhs.secondaryNTPServer != null) {
				return false;
			}
		} else if (!this.secondaryNTPServer.equals(rhs.secondaryNTPServer)) {
			return false;
		}
	
		if (this.serviceEngineConfigured != rhs.serviceEngineConfigured) {
			return false;
		}
	
		if (this.actionServiceEngineConfig != rhs.actionServiceEngineConfig) {
			return false;
		}
	
		if (this.interfaceIPAddress == null) {
			if (rhs.interfaceIPAddress != null) {
				return false;
			}
		} else if (!this.interfaceIPAddress.equals(rhs.interfaceIPAddress)) {
			return false;
		}
		
		if (this.panoOnline != rhs.panoOnline) {
			return false;
		}
		
		if (this.panoReloading != rhs.panoReloading) {
			return false;
		}

		if (this.ntpOnSync != rhs.ntpOnSync) {
			return false;
		}

		if (this.actionPostInstallConfig != rhs.actionPostInstallConfig) {
			return false;
		}

		if (this.systemTime == null) {
			if (rhs.systemTime != null) {
				return false;
			}
		} else if (!this.systemTime.equals(rhs.systemTime)) {
			return false;
		}

		
		// selectedTimeZone follows the same rule: 0 on both sides counts as equal.
		if (this.selectedTimeZone != rhs.selectedTimeZone) {
			return false;
		}

		if (this.actionValidatePostInstallConfig != rhs.actionValidatePostInstallConfig) {
			return false;
		}

		if (this.panoVersion == null) {
			if (rhs.panoVersion != null) {
				return false;
			}
		} else if (!this.panoVersion.equals(rhs.panoVersion)) {
			return false;
		}

		if (this.supportedPanoVersion != rhs.supportedPanoVersion) {
			return false;
		}
		
		if (this.adminUserName == null) {
			if (rhs.adminUserName != null) {
				return false;
			}
		} else if (!this.adminUserName.equals(rhs.adminUserName)) {
			return false;
		}
		
		if (this.adminPassword == null) {
			if (rhs.adminPassword != null) {
				return false;
			}
		} else if (!this.adminPassword.equals(rhs.adminPassword)) {
			return false;
		}
		
		// location is the last field checked. Any new field needs its own check added before the
		// final hash comparison.
		if (this.location == null) {
			if (rhs.location != null) {
				return false;
			}
		} else if (!this.location.equals(rhs.location)) {
			return false;
		}
		
		// Reached only when every field matches. The only thing this can still reject is a
		// difference in super.hashCode(), so equality also depends on the superclass's hash state.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		// Each field folds in as result = 31 * result + fieldHash. For example, with super hash h
		// and a null ipAddress, the result is 31h. A null subnetMaskAddress then gives 961h.
		final int PRIME = 31;
		// The hash starts from the superclass hash, so two objects with identical fields here can
		// still hash differently.
		int result = super.hashCode();
		result = PRIME * result + ((this.ipAddress == null) ? 0 : this.ipAddress.hashCode());
		result = PRIME * result + ((this.subnetMaskAddress == null) ? 0 : this.subnetMaskAddress.hashCode());
		result = PRIME * result + ((this.ipUnnumberedInterface == null) ? 0 : this.ipUnnumberedInterface.hashCode());
		result = PRIME * result + ((this.serviceEngineModule == null) ? 0 : this.serviceEngineModule.hashCode());
		// A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses. For example, 961h becomes 29791h + 1237 for a false flag, after two more null
		// fields.
		result = PRIME * result + (this.ipUnnumberedInterfaceShutdown ? 1231 : 1237);
		result = PRIME * result + ((this.hostName == null) ? 0 : this.hostName.hashCode());
		result = PRIME * result + ((this.domainName == null) ? 0 : this.domainName.hashCode());
		// An int field is added as it is. The default of 0 adds nothing beyond the multiply by 31.
		result = PRIME * result + this.country;
		result = PRIME * result + this.continent;
		result = PRIME * result + (this.panoOnPostInstallPrompt ? 1231 : 1237);
		result = PRIME * result + ((this.dnsServer == null) ? 0 : this.dnsServer.hashCode());
		result = PRIME * result + ((this.primaryNTPServer == null) ? 0 : this.primaryNTPServer.hashCode());
		result = PRIME * result + ((this.secondaryNTPServer == null) ? 0 : this.secondaryNTPServer.hashCode());
		result = PRIME * result + (this.serviceEngineConfigured ? 1231 : 1237);
		result = PRIME * result + (this.actionServiceEngineConfig ? 1231 : 1237);
		result = PRIME * result + ((this.interfaceIPAddress == null) ? 0 : this.interfaceIPAddress.hashCode()); 
		result = PRIME * result + (this.panoOnline ? 1231 : 1237);
		result = PRIME * result + (this.panoReloading ? 1231 : 1237);
		result = PRIME * result + (this.ntpOnSync ? 1231 : 1237);
		result = PRIME * result + (this.actionPostInstallConfig ? 1231 : 1237);
		result = PRIME * result + ((this.systemTime == null) ? 0 : this.systemTime.hashCode()); 
		result = PRIME * result + this.selectedTimeZone;
		result = PRIME * result + (this.actionValidatePostInstallConfig ? 1231 : 1237);
		result = PRIME * result + ((this.panoVersion == null) ? 0 : this.panoVersion.hashCode());
		result = PRIME * result + (this.supportedPanoVersion ? 1231 : 1237);
		result = PRIME * result + ((this.adminUserName == null) ? 0 : this.adminUserName.hashCode());
		result = PRIME * result + ((this.adminPassword == null) ? 0 : this.adminPassword.hashCode());
		result = PRIME * result + ((this.location == null) ? 0 : this.location.hashCode());
		// The order of fields here does not have to match equals. However, any field compared in
		// equals must also be folded in here, or equal objects could hash apart.
		return result;
	}

	/** The PanoPostInstall helper. */
	private transient CounterPointObjectHelper PanoPostInstallHelper;

	/**
	 * Clear all changeset.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		// Nothing specific to this class is cleared. The superclass does all of the changeset
		// clearing.
		super.clearAllChangeset();

	}

	/**
	 * Gets the helper.
	 * 
	 * @return the helper
	 */
	private CounterPointObjectHelper getHelper() {
		// The helper is built on first use, which only happens in a setter. Getters, equals and
		// hashCode never create it. The field is transient, so after deserialization it is null
		// and is rebuilt here on the next set.
		if (PanoPostInstallHelper == null) {
			String helperName = "com.cisco.cp.engine.video.datamodel" + "."
					+ "PanoPostInstallHelper";
			Object obj = null;
			try {
				// The helper is found by its class name and must have a public constructor that
				// takes exactly one PanoPostInstall. getConstructor only sees public constructors,
				// and the new helper is bound to this instance.
				obj = Class.forName(helperName)
						.getConstructor(PanoPostInstall.class).newInstance(
								this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// A null obj fails instanceof, so any caught failure above ends here as a
			// RuntimeException naming the helper class. A constructed object of the wrong type
			// ends here too.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			// The cast is checked by the instanceof test above, so it cannot fail here.
			PanoPostInstallHelper = (CounterPointObjectHelper) obj;
		}
		// Once set, the same helper is reused for the life of this instance.
		return PanoPostInstallHelper;
	}
}
