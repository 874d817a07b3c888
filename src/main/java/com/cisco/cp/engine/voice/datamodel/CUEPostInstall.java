/*
 * Holds the post-install settings and status flags of one managed resource as thirty typed
 * properties, each with a public getter and setter. Every setter first reports the new value to a
 * helper object, keyed by the ordinal of the matching ATTRIBUTE constant, and then stores it. The
 * helper is loaded by class name and built on the first setter call. Every field read and write
 * goes through a method that defers to an attached Hibernate FieldHandler when one is set.
 * Equality and hashing cover all thirty properties plus the ManagedResource hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets a caller attach one FieldHandler through setFieldHandler; from
 * then on every property read and write, including the cached helper field, passes through that
 * handler.
 */
public class CUEPostInstall extends ManagedResource implements FieldHandled
{
	/**
	 * The declaration order of these constants matters because each setter passes ordinal() to the
	 * helper: IPADDRESS is 0, SUBNETMASKADDRESS is 1 and SELECTEDLICENSEID is 29. Inserting or
	 * reordering a constant changes the index sent for every property after it.
	 */
	public static enum ATTRIBUTE implements FieldHandled
	{
		IPADDRESS,
		SUBNETMASKADDRESS,
		IPUNNUMBEREDINTERFACE,
		SERVICEENGINEMODULE,
		IPUNNUMBEREDINTERFACESHUTDOWN,
		HOSTNAME,
		DOMAINNAME,
		CONFIGUREINITWIZARD,
		CONFIGUREMWI,
		COUNTRY,
		CONTINENT,
		CUEONPOSTINSTALLPROMPT,
		DNSSERVER,
		PRIMARYNTPSERVER,
		SECONDARYNTPSERVER,
		ADMINUSERNAME,
		ADMINPASSWORD,
		CUEVERSION,
		SERVICEENGINECONFIGURED,
		ACTIONSERVICEENGINECONFIG,
		INTERFACEIPADDRESS,
		CUEONLINE,
		CUERELOADING,
		NTPONSYNC,
		ACTIONPOSTINSTALLCONFIG,
		SYSTEMTIME,
		SELECTEDTIMEZONE,
		ACTIONVALIDATEPOSTINSTALLCONFIG,
		SUPPORTEDCUEVERSION,
		SELECTEDLICENSEID;

		/**
		 * Each enum constant holds its own transient handler slot, written and read only through
		 * the two methods below and separate from the handler of any CUEPostInstall instance.
		 */
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		public FieldHandler getFieldHandler()
		{
			return $JAVASSIST_READ_WRITE_HANDLER;
		}
		public void setFieldHandler(FieldHandler handler)
		{
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}
	
	/**
	 * These values match, character for character, the field names this class passes to the
	 * FieldHandler in its read and write methods. They run in the same order as the ATTRIBUTE
	 * constants, so keeping both lists aligned keeps each constant paired with its field name.
	 */
	public static final String IPADDRESS = "ipAddress";
	public static final String SUBNETMASKADDRESS = "subnetMaskAddress";
	public static final String IPUNNUMBEREDINTERFACE = "ipUnnumberedInterface";
	public static final String SERVICEENGINEMODULE = "serviceEngineModule";
	public static final String IPUNNUMBEREDINTERFACESHUTDOWN = "ipUnnumberedInterfaceShutdown";
	public static final String HOSTNAME = "hostName";
	public static final String DOMAINNAME = "domainName";
	public static final String CONFIGUREINITWIZARD = "configureInitWizard";
	public static final String CONFIGUREMWI = "configureMWI";
	public static final String COUNTRY = "country";
	public static final String CONTINENT = "continent";
	public static final String CUEONPOSTINSTALLPROMPT = "cueOnPostInstallPrompt";
	public static final String DNSSERVER = "dnsServer";
	public static final String PRIMARYNTPSERVER = "primaryNTPServer";
	public static final String SECONDARYNTPSERVER = "secondaryNTPServer";
	public static final String ADMINUSERNAME = "adminUsername";
	public static final String ADMINPASSWORD = "adminPassword";
	public static final String CUEVERSION = "cueVersion";
	public static final String SERVICEENGINECONFIGURED = "serviceEngineConfigured";
	public static final String ACTIONSERVICEENGINECONFIG = "actionServiceEngineConfig";
	public static final String INTERFACEIPADDRESS = "interfaceIPAddress";
	public static final String CUEONLINE = "cueOnline";
	public static final String CUERELOADING = "cueReloading";
	public static final String NTPONSYNC = "ntpOnSync";
	public static final String ACTIONPOSTINSTALLCONFIG = "actionPostInstallConfig";
	public static final String SYSTEMTIME = "systemTime";
	public static final String SELECTEDTIMEZONE = "selectedTimeZone";
	public static final String ACTIONVALIDATEPOSTINSTALLCONFIG = "actionValidatePostInstallConfig";
	public static final String SUPPORTEDCUEVERSION = "supportedCUEVersion";
	public static final String SELECTEDLICENSEID = "selectedLicenseId";
	
	
	/**
	 * Property storage: fourteen String, twelve boolean and four int fields. Each one is written
	 * only through its own write method, the constructor included, so an attached handler sees
	 * every change.
	 */
	private String ipAddress;
	private String subnetMaskAddress;
	private String ipUnnumberedInterface;
	private String serviceEngineModule;
	private boolean ipUnnumberedInterfaceShutdown;
	private String hostName;
	private String domainName;
	private boolean configureInitWizard;
	private boolean configureMWI;
	/**
	 * country, continent, selectedTimeZone and selectedLicenseId are plain ints whose setters
	 * apply no range check; an int that is never set reads as 0, the Java default.
	 */
	private int country;
	private int continent;
	private boolean cueOnPostInstallPrompt;
	private String dnsServer;
	private String primaryNTPServer;
	private String secondaryNTPServer;
	private String adminUsername;
	private String adminPassword;
	private String cueVersion;
	private boolean serviceEngineConfigured;
	private boolean actionServiceEngineConfig;
	private String interfaceIPAddress;
	private boolean cueOnline;
	private boolean cueReloading;
	private boolean ntpOnSync;
	private boolean actionPostInstallConfig;
	/**
	 * systemTime is kept as a String rather than a date type, so equals and hashCode compare its
	 * exact text: two spellings of the same instant count as different.
	 */
	private String systemTime;	
	private int selectedTimeZone;
	private boolean actionValidatePostInstallConfig;
	private boolean supportedCUEVersion;
	private int selectedLicenseId;
	
	/**
	 * getHelper creates the helper lazily and caches it here. Because the field is transient,
	 * serialization leaves it out, and it is rebuilt on the next setter call after the object is
	 * read back.
	 */
	private transient
	CounterPointObjectHelper
	CUEPostInstallHelper;
	
	/**
	 * Sets five booleans through the write methods: configureInitWizard, configureMWI, cueOnline
	 * and supportedCUEVersion become true, and ipUnnumberedInterfaceShutdown becomes false. Every
	 * other property keeps its Java default of null, false or 0. The setters are bypassed, so the
	 * helper is neither created nor told about these defaults.
	 */
	public CUEPostInstall()
	{
		super();
		// ipUnnumberedInterfaceShutdown is already false by Java default, so this write leaves the
		// value unchanged when no handler is attached; with a handler present it still produces a
		// writeBoolean call.
		this.$javassist_write_ipUnnumberedInterfaceShutdown(false);
		this.$javassist_write_configureInitWizard(true);
		this.$javassist_write_configureMWI(true);
		this.$javassist_write_cueOnline(true);
		this.$javassist_write_supportedCUEVersion(true);
	}
	
	/**
	 * Reads through the read method for ipAddress, so an attached FieldHandler may return a value
	 * other than the stored field; every getter below behaves the same way.
	 */
	public String getIpAddress()
	{
		return this.$javassist_read_ipAddress();
	}
	/**
	 * The order of steps matters in every setter: the helper is told first, keyed by the ATTRIBUTE
	 * ordinal (0 here), and the field is written second. If getHelper throws because the helper
	 * cannot be built, the field keeps its old value.
	 */
	public void setIpAddress(String ipAddress)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.IPADDRESS.ordinal(),ipAddress);
		// When a FieldHandler is attached, the field receives the return value of the handler's
		// writeObject, which may differ from the ipAddress argument.
		this.$javassist_write_ipAddress(ipAddress);
	}
	
	public String getSubnetMaskAddress()
	{
		return this.$javassist_read_subnetMaskAddress();
	}
	/**
	 * Like every String setter here, this passes null on to both the helper and the field; equals
	 * treats a null subnet mask as equal only to another null.
	 */
	public void setSubnetMaskAddress(String subnetMaskAddress)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SUBNETMASKADDRESS.ordinal(),subnetMaskAddress);
		this.$javassist_write_subnetMaskAddress(subnetMaskAddress);
	}
	public String getIpUnnumberedInterface()
	{
		return this.$javassist_read_ipUnnumberedInterface();
	}
	/**
	 * Sends ordinal 2 to the helper; the value is stored exactly as given.
	 */
	public void setIpUnnumberedInterface(String ipUnnumberedInterface)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal(),ipUnnumberedInterface);
		this.$javassist_write_ipUnnumberedInterface(ipUnnumberedInterface);
	}
	public String getServiceEngineModule()
	{
		return this.$javassist_read_serviceEngineModule();
	}
	/**
	 * Sends ordinal 3. An empty string hashes to 0, the same term hashCode uses for null, but
	 * equals still tells "" and null apart.
	 */
	public void setServiceEngineModule(String serviceEngineModule)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SERVICEENGINEMODULE.ordinal(),serviceEngineModule);
		this.$javassist_write_serviceEngineModule(serviceEngineModule);
	}
	/**
	 * Boolean properties use the is- prefix, and their reads go through readBoolean of an attached
	 * handler rather than readObject.
	 */
	public boolean isIpUnnumberedInterfaceShutdown()
	{
		return this.$javassist_read_ipUnnumberedInterfaceShutdown();
	}
	/**
	 * Sends ordinal 4, the first boolean in the ATTRIBUTE order.
	 */
	public void setIpUnnumberedInterfaceShutdown(boolean ipUnnumberedInterfaceShutdown)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal(),ipUnnumberedInterfaceShutdown);
		this.$javassist_write_ipUnnumberedInterfaceShutdown(ipUnnumberedInterfaceShutdown);
	}
	public String getHostName()
	{
		return this.$javassist_read_hostName();
	}
	/**
	 * Sends ordinal 5. String.equals is case-sensitive, so two objects whose host names are "Host"
	 * and "host" are unequal.
	 */
	public void setHostName(String hostName)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.HOSTNAME.ordinal(),hostName);
		this.$javassist_write_hostName(hostName);
	}
	public String getDomainName()
	{
		return this.$javassist_read_domainName();
	}
	/**
	 * Sends ordinal 6.
	 */
	public void setDomainName(String domainName)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.DOMAINNAME.ordinal(),domainName);
		this.$javassist_write_domainName(domainName);
	}
	/**
	 * The constructor sets this to true, so a newly built object reports true before any setter
	 * runs.
	 */
	public boolean isConfigureInitWizard()
	{
		return this.$javassist_read_configureInitWizard();
	}
	/**
	 * Sends ordinal 7; writing false here turns off a value the constructor set to true.
	 */
	public void setConfigureInitWizard(boolean configureInitWizard)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CONFIGUREINITWIZARD.ordinal(),configureInitWizard);
		this.$javassist_write_configureInitWizard(configureInitWizard);
	}
	public boolean isConfigureMWI()
	{
		return this.$javassist_read_configureMWI();
	}
	/**
	 * Sends ordinal 8; like configureInitWizard, this starts as true from the constructor.
	 */
	public void setConfigureMWI(boolean configureMWI)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CONFIGUREMWI.ordinal(),configureMWI);
		this.$javassist_write_configureMWI(configureMWI);
	}
	/**
	 * Country is an int code with no mapping or range limit in this class, so any int, negatives
	 * included, is stored and sent to the helper.
	 */
	public int getCountry()
	{
		return this.$javassist_read_country();
	}
	public void setCountry(int country)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.COUNTRY.ordinal(),country);
		this.$javassist_write_country(country);
	}
	public int getContinent()
	{
		return this.$javassist_read_continent();
	}
	/**
	 * Sends ordinal 10; no code here checks continent against country.
	 */
	public void setContinent(int continent)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CONTINENT.ordinal(),continent);
		this.$javassist_write_continent(continent);
	}
	public boolean isCueOnPostInstallPrompt()
	{
		return this.$javassist_read_cueOnPostInstallPrompt();
	}
	/**
	 * Sends ordinal 11; the constructor sets no default, so this starts as false.
	 */
	public void setCueOnPostInstallPrompt(boolean cueOnPostInstallPrompt)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CUEONPOSTINSTALLPROMPT.ordinal(),cueOnPostInstallPrompt);
		this.$javassist_write_cueOnPostInstallPrompt(cueOnPostInstallPrompt);
	}
	public String getDnsServer()
	{
		return this.$javassist_read_dnsServer();
	}
	/**
	 * Sends ordinal 12; a single String field holds the whole value, and equals and hashCode treat
	 * it as one unit.
	 */
	public void setDnsServer(String dnsServer)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.DNSSERVER.ordinal(),dnsServer);
		this.$javassist_write_dnsServer(dnsServer);
	}
	public String getPrimaryNTPServer()
	{
		return this.$javassist_read_primaryNTPServer();
	}
	public void setPrimaryNTPServer(String primaryNTPServer)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.PRIMARYNTPSERVER.ordinal(),primaryNTPServer);
		// Sends ordinal 13. equals compares the primary server before the secondary one, so two
		// objects with the two servers swapped are unequal.
		this.$javassist_write_primaryNTPServer(primaryNTPServer);
	}
	public String getSecondaryNTPServer()
	{
		return this.$javassist_read_secondaryNTPServer();
	}
	public void setSecondaryNTPServer(String secondaryNTPServer)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SECONDARYNTPSERVER.ordinal(),secondaryNTPServer);
		// Sends ordinal 14.
		this.$javassist_write_secondaryNTPServer(secondaryNTPServer);
	}
	public String getAdminUsername()
	{
		return this.$javassist_read_adminUsername();
	}
	public void setAdminUsername(String adminUsername)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.ADMINUSERNAME.ordinal(),adminUsername);
		// Sends ordinal 15.
		this.$javassist_write_adminUsername(adminUsername);
	}
	public String getAdminPassword()
	{
		return this.$javassist_read_adminPassword();
	}
	/**
	 * Sends ordinal 16; the value takes part in equals and hashCode like every other String
	 * property.
	 */
	public void setAdminPassword(String adminPassword)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.ADMINPASSWORD.ordinal(),adminPassword);
		this.$javassist_write_adminPassword(adminPassword);
	}
	public String getCueVersion()
	{
		return this.$javassist_read_cueVersion();
	}
	/**
	 * Sends ordinal 17. This class never compares the version text with supportedCUEVersion, which
	 * remains a separate flag.
	 */
	public void setCueVersion(String cueVersion)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CUEVERSION.ordinal(),cueVersion);
		this.$javassist_write_cueVersion(cueVersion);
	}
	public boolean isServiceEngineConfigured()
	{
		return this.$javassist_read_serviceEngineConfigured();
	}
	public void setServiceEngineConfigured(boolean serviceEngineConfigured)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal(),serviceEngineConfigured);
		// Sends ordinal 18.
		this.$javassist_write_serviceEngineConfigured(serviceEngineConfigured);
	}
	public boolean isActionServiceEngineConfig()
	{
		return this.$javassist_read_actionServiceEngineConfig();
	}
	/**
	 * Sends ordinal 19.
	 */
	public void setActionServiceEngineConfig(boolean actionServiceEngineConfig)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal(),actionServiceEngineConfig);
		this.$javassist_write_actionServiceEngineConfig(actionServiceEngineConfig);
	}
	public String getInterfaceIPAddress()
	{
		return this.$javassist_read_interfaceIPAddress();
	}
	/**
	 * Sends ordinal 20. This field is separate from ipAddress at ordinal 0, so the two can hold
	 * different values.
	 */
	public void setInterfaceIPAddress(String interfaceIPAddress)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.INTERFACEIPADDRESS.ordinal(),interfaceIPAddress);
		this.$javassist_write_interfaceIPAddress(interfaceIPAddress);
	}
	public boolean isCueOnline()
	{
		return this.$javassist_read_cueOnline();
	}
	/**
	 * Sends ordinal 21; the constructor sets this to true, so only an explicit false or a handler
	 * makes it read false.
	 */
	public void setCueOnline(boolean cueOnline)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CUEONLINE.ordinal(),cueOnline);
		this.$javassist_write_cueOnline(cueOnline);
	}
	public boolean isCueReloading()
	{
		return this.$javassist_read_cueReloading();
	}
	/**
	 * Sends ordinal 22. Nothing here ties this to cueOnline, so both flags may be true at once.
	 */
	public void setCueReloading(boolean cueReloading)
	{
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.CUERELOADING.ordinal(),cueReloading);
		this.$javassist_write_cueReloading(cueReloading);
	}
	public boolean isNtpOnSync() {
		return $javassist_read_ntpOnSync();
	}

	public void setNtpOnSync(boolean ntpOnSync) {
		// Sends ordinal 23; the read takes the same handler path as every other boolean.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.NTPONSYNC.ordinal(),ntpOnSync);
		this.$javassist_write_ntpOnSync(ntpOnSync);
	}
	public boolean isActionPostInstallConfig()
	{
		return this.$javassist_read_actionPostInstallConfig();
	}
	public void setActionPostInstallConfig(boolean actionPostInstallConfig)
	{
		// Sends ordinal 24.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal(),actionPostInstallConfig);
		this.$javassist_write_actionPostInstallConfig(actionPostInstallConfig);
	}

	
	public String getSystemTime()
	{
		return this.$javassist_read_systemTime();
	}
	public void setSystemTime(String systemTime)
	{
		// Sends ordinal 25; the String is stored without parsing.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SYSTEMTIME.ordinal(),systemTime);
		this.$javassist_write_systemTime(systemTime);
	}
	public int getSelectedTimeZone()
	{
		return this.$javassist_read_selectedTimeZone();
	}
	public void setSelectedTimeZone(int selectedTimeZone)
	{
		// Sends ordinal 26; like the other ints, the value is not validated.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SELECTEDTIMEZONE.ordinal(),selectedTimeZone);
		this.$javassist_write_selectedTimeZone(selectedTimeZone);
	}
	public boolean isActionValidatePostInstallConfig()
	{
		return this.$javassist_read_actionValidatePostInstallConfig();
	}
	public void setActionValidatePostInstallConfig(boolean actionValidatePostInstallConfig)
	{
		// Sends ordinal 27.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal(),actionValidatePostInstallConfig);
		this.$javassist_write_actionValidatePostInstallConfig(actionValidatePostInstallConfig);
	}
	public boolean isSupportedCUEVersion()
	{
		return $javassist_read_supportedCUEVersion();
	}
	public void setSupportedCUEVersion(boolean supportedCUEVersion)
	{
		// Sends ordinal 28; true by default from the constructor.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SUPPORTEDCUEVERSION.ordinal(),supportedCUEVersion);
		this.$javassist_write_supportedCUEVersion(supportedCUEVersion);
	}
	public int getSelectedLicenseId()
	{
		return $javassist_read_selectedLicenseId();
	}
	public void setSelectedLicenseId(int selectedLicenseId)
	{
		// Sends ordinal 29, the last constant; a property added after it would take ordinal 30.
		getHelper().setAttribute(CUEPostInstall.ATTRIBUTE.SELECTEDLICENSEID.ordinal(),selectedLicenseId);
		this.$javassist_write_selectedLicenseId(selectedLicenseId);
	}
	
	
	/**
	 * Two objects are equal only when their runtime classes match, all thirty properties match and
	 * their hashCode values match. Properties are read through the getters, so an attached
	 * FieldHandler on either side decides the values compared. The first mismatch returns false
	 * immediately.
	 */
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(obj == null)
		{
			return false;
		}
		// Using getClass rather than instanceof means a subclass instance never equals a plain
		// CUEPostInstall, even when every property matches.
		if( getClass() != obj.getClass() )
		{
			return false;
		}
		// The cast cannot fail here because the class check above has passed.
		final CUEPostInstall rhs = (CUEPostInstall) obj;
		// Null-aware comparison, repeated for each String property: both null counts as a match,
		// one null counts as a mismatch, and otherwise String.equals decides.
		if( this.getIpAddress() == null )
		{
			if( ( rhs.getIpAddress() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getIpAddress().equals( rhs.getIpAddress() ) )
			{
				return false;
			}
		}
		if( this.getSubnetMaskAddress() == null )
		{
			if( ( rhs.getSubnetMaskAddress() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getSubnetMaskAddress().equals( rhs.getSubnetMaskAddress() ) )
			{
				return false;
			}
		}
		if( this.getIpUnnumberedInterface() == null )
		{
			if( ( rhs.getIpUnnumberedInterface() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getIpUnnumberedInterface().equals( rhs.getIpUnnumberedInterface() ) )
			{
				return false;
			}
		}
		if( this.getServiceEngineModule() == null )
		{
			if( ( rhs.getServiceEngineModule() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getServiceEngineModule().equals( rhs.getServiceEngineModule() ) )
			{
				return false;
			}
		}
		// Booleans and ints are compared with != directly, because primitives need no null check.
		if( this.isIpUnnumberedInterfaceShutdown() != rhs.isIpUnnumberedInterfaceShutdown() )
		{
			return false;
		}
		if( this.getHostName() == null )
		{
			if( ( rhs.getHostName() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getHostName().equals( rhs.getHostName() ) )
			{
				return false;
			}
		}
		if( this.getDomainName() == null )
		{
			if( ( rhs.getDomainName() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getDomainName().equals( rhs.getDomainName() ) )
			{
				return false;
			}
		}
		if( this.isConfigureInitWizard() != rhs.isConfigureInitWizard() )
		{
			return false;
		}
		if( this.isConfigureMWI() != rhs.isConfigureMWI() )
		{
			return false;
		}
		if( this.getCountry() != rhs.getCountry() )
		{
			return false;
		}
		if( this.getContinent() != rhs.getContinent() )
		{
			return false;
		}
		if( this.isCueOnPostInstallPrompt() != rhs.isCueOnPostInstallPrompt() )
		{
			return false;
		}
		if( this.getDnsServer() == null )
		{
			if( ( rhs.getDnsServer() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getDnsServer().equals( rhs.getDnsServer() ) )
			{
				return false;
			}
		}
		if( this.getPrimaryNTPServer() == null )
		{
			if( ( rhs.getPrimaryNTPServer() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getPrimaryNTPServer().equals( rhs.getPrimaryNTPServer() ) )
			{
				return false;
			}
		}
		if( this.getSecondaryNTPServer() == null )
		{
			if( ( rhs.getSecondaryNTPServer() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getSecondaryNTPServer().equals( rhs.getSecondaryNTPServer() ) )
			{
				return false;
			}
		}
		if( this.getAdminUsername() == null )
		{
			if( ( rhs.getAdminUsername() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getAdminUsername().equals( rhs.getAdminUsername() ) )
			{
				return false;
			}
		}
		if( this.getAdminPassword() == null )
		{
			if( ( rhs.getAdminPassword() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getAdminPassword().equals( rhs.getAdminPassword() ) )
			{
				return false;
			}
		}
		if( this.getCueVersion() == null )
		{
			if( ( rhs.getCueVersion() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getCueVersion().equals( rhs.getCueVersion() ) )
			{
				return false;
			}
		}
		if( this.isServiceEngineConfigured() != rhs.isServiceEngineConfigured() )
		{
			return false;
		}
		if( this.isActionServiceEngineConfig() != rhs.isActionServiceEngineConfig() )
		{
			return false;
		}
		if( this.getInterfaceIPAddress() == null )
		{
			if( ( rhs.getInterfaceIPAddress() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getInterfaceIPAddress().equals( rhs.getInterfaceIPAddress() ) )
			{
				return false;
			}
		}
		if( this.isCueOnline() != rhs.isCueOnline() )
		{
			return false;
		}
		if( this.isCueReloading() != rhs.isCueReloading() )
		{
			return false;
		}
		if( this.isNtpOnSync() != rhs.isNtpOnSync() )
		{
			return false;
		}
		if( this.isActionPostInstallConfig() != rhs.isActionPostInstallConfig() )
		{
			return false;
		}
		if( this.getSystemTime() == null )
		{
			if( ( rhs.getSystemTime() != null ) )
			{
				return false;
			}
		}
		else
		{
			if( ! this.getSystemTime().equals( rhs.getSystemTime() ) )
			{
				return false;
			}
		}
		if( this.getSelectedTimeZone() != rhs.getSelectedTimeZone() )
		{
			return false;
		}
		if( this.isActionValidatePostInstallConfig() != rhs.isActionValidatePostInstallConfig() )
		{
			return false;
		}
		if( this.isSupportedCUEVersion() != rhs.isSupportedCUEVersion() )
		{
			return false;
		}
		if( this.getSelectedLicenseId() != rhs.getSelectedLicenseId() )
		{
			return false;
		}
		// This last test includes super.hashCode(), so two objects whose thirty properties all
		// match are still unequal when the ManagedResource part of their hash differs.
		if( this.hashCode() != obj.hashCode() )
		{
			return false;
		}
		return true;
	}
	/**
	 * Standard 31-multiplier hash: start from the ManagedResource hash, then for each property in
	 * declaration order multiply the running result by 31 and add that property's hash. Changing a
	 * property after the object is placed in a hash-based collection moves it to a different
	 * bucket.
	 */
	public int hashCode()
	{
		final int PRIME = 31;
		// Example: if super.hashCode() returns 0 and ipAddress is null, the first step gives 31 *
		// 0 + 0 = 0. If subnetMaskAddress is "a", whose String hash is 97, the next step gives 31
		// * 0 + 97 = 97. Products beyond the int range wrap around, as Java int arithmetic does.
		int result = super.hashCode();
		result = PRIME * result + ( ( this.getIpAddress() == null ) ? 0 : this.getIpAddress().hashCode() );
		result = PRIME * result + ( ( this.getSubnetMaskAddress() == null ) ? 0 : this.getSubnetMaskAddress().hashCode() );
		result = PRIME * result + ( ( this.getIpUnnumberedInterface() == null ) ? 0 : this.getIpUnnumberedInterface().hashCode() );
		result = PRIME * result + ( ( this.getServiceEngineModule() == null ) ? 0 : this.getServiceEngineModule().hashCode() );
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false, so flipping a
		// flag changes this term by 6.
		result = PRIME * result + ( this.isIpUnnumberedInterfaceShutdown() ? 1231 : 1237 );
		result = PRIME * result + ( ( this.getHostName() == null ) ? 0 : this.getHostName().hashCode() );
		result = PRIME * result + ( ( this.getDomainName() == null ) ? 0 : this.getDomainName().hashCode() );
		result = PRIME * result + ( this.isConfigureInitWizard() ? 1231 : 1237 );
		result = PRIME * result + ( this.isConfigureMWI() ? 1231 : 1237 );
		// Ints are added as their raw value, so raising country by 1 raises the result of this
		// step by exactly 1 before the later multiplications.
		result = PRIME * result + this.getCountry();
		result = PRIME * result + this.getContinent();
		result = PRIME * result + ( this.isCueOnPostInstallPrompt() ? 1231 : 1237 );
		result = PRIME * result + ( ( this.getDnsServer() == null ) ? 0 : this.getDnsServer().hashCode() );
		result = PRIME * result + ( ( this.getPrimaryNTPServer() == null ) ? 0 : this.getPrimaryNTPServer().hashCode() );
		result = PRIME * result + ( ( this.getSecondaryNTPServer() == null ) ? 0 : this.getSecondaryNTPServer().hashCode() );
		result = PRIME * result + ( ( this.getAdminUsername() == null ) ? 0 : this.getAdminUsername().hashCode() );
		result = PRIME * result + ( ( this.getAdminPassword() == null ) ? 0 : this.getAdminPassword().hashCode() );
		result = PRIME * result + ( ( this.getCueVersion() == null ) ? 0 : this.getCueVersion().hashCode() );
		result = PRIME * result + ( this.isServiceEngineConfigured() ? 1231 : 1237 );
		result = PRIME * result + ( this.isActionServiceEngineConfig() ? 1231 : 1237 );
		result = PRIME * result + ( ( this.getInterfaceIPAddress() == null ) ? 0 : this.getInterfaceIPAddress().hashCode() );
		result = PRIME * result + ( this.isCueOnline() ? 1231 : 1237 );
		result = PRIME * result + ( this.isCueReloading() ? 1231 : 1237 );
		result = PRIME * result + ( this.isNtpOnSync() ? 1231 : 1237 );
		result = PRIME * result + ( this.isActionPostInstallConfig() ? 1231 : 1237 );
		result = PRIME * result + ( ( this.getSystemTime() == null ) ? 0 : this.getSystemTime().hashCode() );
		result = PRIME * result + this.getSelectedTimeZone();
		result = PRIME * result + ( this.isActionValidatePostInstallConfig() ? 1231 : 1237 );
		result = PRIME * result + ( this.isSupportedCUEVersion() ? 1231 : 1237 );
		result = PRIME * result + this.getSelectedLicenseId();
		return result;
	}

	
	/**
	 * Hands change-set clearing to ManagedResource; this class's property fields and cached helper
	 * are left as they are.
	 */
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();

	}
	

	/**
	 * Returns the cached helper and builds it the first time it is needed. The class is looked up
	 * by its fully qualified name, and its constructor that takes a CUEPostInstall is called with
	 * this object, so the helper is bound to this instance. Any failure on that path leaves obj
	 * null and ends in a RuntimeException naming the class, so a setter never continues without a
	 * helper.
	 */
	private CounterPointObjectHelper getHelper()
	{
		// Checks the cache through the read method, so an attached FieldHandler can supply or hide
		// the cached helper.
		if( this.$javassist_read_CUEPostInstallHelper() == null )
		{
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.CUEPostInstallHelper";
			try
			{
				// getConstructor requires a public constructor with exactly one CUEPostInstall
				// parameter and otherwise throws NoSuchMethodException. An exception thrown inside
				// the helper's own constructor arrives wrapped in InvocationTargetException.
				obj = Class.forName(helperName).getConstructor(CUEPostInstall.class).newInstance(this);
			}
			catch (InstantiationException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (ClassNotFoundException e)
			{
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			// This point is reached with obj still null after any of the seven caught exceptions:
			// three are dropped without output and four print a stack trace. null fails
			// instanceof, so every such case goes to the RuntimeException below, as does a loaded
			// object that is not a CounterPointObjectHelper.
			if( obj instanceof CounterPointObjectHelper )
			{
				this.$javassist_write_CUEPostInstallHelper((CounterPointObjectHelper)obj);
			}
			else
			{
				// The exception is unchecked, so it propagates through the setter that called
				// getHelper and stops that setter before its field write. The message reads the
				// same whatever the underlying cause was.
				throw new RuntimeException( "Could not find class " + helperName );
			}
		}
		// Returns the helper by reading it again through the read method rather than returning
		// obj, so an attached handler also sees this read.
		return this.$javassist_read_CUEPostInstallHelper();
	}
	/* javassist-generated methods */

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	/**
	 * The instance-level handler is null until setFieldHandler is called; while it is null, every
	 * read and write method falls back to plain field access.
	 */
	public FieldHandler getFieldHandler()
	{
		return $JAVASSIST_READ_WRITE_HANDLER;
	}
	/**
	 * Passing null detaches the handler and returns all property access to direct field reads and
	 * writes.
	 */
	public void setFieldHandler(FieldHandler handler)
	{
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}
	
	/**
	 * Every read method below follows this pattern: copy the field to a local, return it unchanged
	 * when no handler is attached, and otherwise pass the handler this object, the field name and
	 * the current value and return its answer. String fields go through readObject with a cast, so
	 * a handler that returns a non-String here raises ClassCastException.
	 */
	public String $javassist_read_ipAddress()
	{
		String ipAddress = this.ipAddress;
		if (this.getFieldHandler() == null) {
			return ipAddress;
		} else {
			return (String) this.getFieldHandler().readObject(this, "ipAddress", ipAddress);
		}
	}
	/**
	 * Every write method follows this pattern: without a handler the argument is stored. With a
	 * handler, the handler receives the field name, the old value and the new value, and its
	 * return value is what gets stored, so it can keep or alter the write.
	 */
	public void $javassist_write_ipAddress(String ipAddress)
	{
		if (this.getFieldHandler() == null) {
			this.ipAddress = ipAddress;
		} else {
			// this.ipAddress is read before the assignment, so the handler receives the previous
			// value as its third argument.
			this.ipAddress = (String) this.getFieldHandler().writeObject(this, "ipAddress", this.ipAddress, ipAddress);
		}
	}
	public String $javassist_read_subnetMaskAddress()
	{
		String subnetMaskAddress = this.subnetMaskAddress;
		if (this.getFieldHandler() == null) {
			return subnetMaskAddress;
		} else {
			return (String) this.getFieldHandler().readObject(this, "subnetMaskAddress", subnetMaskAddress);
		}
	}
	public void $javassist_write_subnetMaskAddress(String subnetMaskAddress)
	{
		if (this.getFieldHandler() == null) {
			this.subnetMaskAddress = subnetMaskAddress;
		} else {
			this.subnetMaskAddress = (String) this.getFieldHandler().writeObject(this, "subnetMaskAddress", this.subnetMaskAddress, subnetMaskAddress);
		}
	}
	public String $javassist_read_ipUnnumberedInterface()
	{
		String ipUnnumberedInterface = this.ipUnnumberedInterface;
		if (this.getFieldHandler() == null) {
			return ipUnnumberedInterface;
		} else {
			return (String) this.getFieldHandler().readObject(this, "ipUnnumberedInterface", ipUnnumberedInterface);
		}
	}
	public void $javassist_write_ipUnnumberedInterface(String ipUnnumberedInterface)
	{
		if (this.getFieldHandler() == null) {
			this.ipUnnumberedInterface = ipUnnumberedInterface;
		} else {
			this.ipUnnumberedInterface = (String) this.getFieldHandler().writeObject(this, "ipUnnumberedInterface", this.ipUnnumberedInterface, ipUnnumberedInterface);
		}
	}
	public String $javassist_read_serviceEngineModule()
	{
		String serviceEngineModule = this.serviceEngineModule;
		if (this.getFieldHandler() == null) {
			return serviceEngineModule;
		} else {
			return (String) this.getFieldHandler().readObject(this, "serviceEngineModule", serviceEngineModule);
		}
	}
	public void $javassist_write_serviceEngineModule(String serviceEngineModule)
	{
		if (this.getFieldHandler() == null) {
			this.serviceEngineModule = serviceEngineModule;
		} else {
			this.serviceEngineModule = (String) this.getFieldHandler().writeObject(this, "serviceEngineModule", this.serviceEngineModule, serviceEngineModule);
		}
	}
	/**
	 * Boolean fields use readBoolean and writeBoolean, which keep the value primitive, so no
	 * boxing or cast is needed.
	 */
	public boolean $javassist_read_ipUnnumberedInterfaceShutdown()
	{
		boolean ipUnnumberedInterfaceShutdown = this.ipUnnumberedInterfaceShutdown;
		if (this.getFieldHandler() == null) {
			return ipUnnumberedInterfaceShutdown;
		} else {
			return this.getFieldHandler().readBoolean(this, "ipUnnumberedInterfaceShutdown", ipUnnumberedInterfaceShutdown);
		}
	}
	public void $javassist_write_ipUnnumberedInterfaceShutdown(boolean ipUnnumberedInterfaceShutdown)
	{
		if (this.getFieldHandler() == null) {
			this.ipUnnumberedInterfaceShutdown = ipUnnumberedInterfaceShutdown;
		} else {
			this.ipUnnumberedInterfaceShutdown = this.getFieldHandler().writeBoolean(this, "ipUnnumberedInterfaceShutdown", this.ipUnnumberedInterfaceShutdown, ipUnnumberedInterfaceShutdown);
		}
	}
	public String $javassist_read_hostName()
	{
		String hostName = this.hostName;
		if (this.getFieldHandler() == null) {
			return hostName;
		} else {
			return (String) this.getFieldHandler().readObject(this, "hostName", hostName);
		}
	}
	public void $javassist_write_hostName(String hostName)
	{
		if (this.getFieldHandler() == null) {
			this.hostName = hostName;
		} else {
			this.hostName = (String) this.getFieldHandler().writeObject(this, "hostName", this.hostName, hostName);
		}
	}
	public String $javassist_read_domainName()
	{
		String domainName = this.domainName;
		if (this.getFieldHandler() == null) {
			return domainName;
		} else {
			return (String) this.getFieldHandler().readObject(this, "domainName", domainName);
		}
	}
	public void $javassist_write_domainName(String domainName)
	{
		if (this.getFieldHandler() == null) {
			this.domainName = domainName;
		} else {
			this.domainName = (String) this.getFieldHandler().writeObject(this, "domainName", this.domainName, domainName);
		}
	}
	public boolean $javassist_read_configureInitWizard()
	{
		boolean configureInitWizard = this.configureInitWizard;
		if (this.getFieldHandler() == null) {
			return configureInitWizard;
		} else {
			return this.getFieldHandler().readBoolean(this, "configureInitWizard", configureInitWizard);
		}
	}
	public void $javassist_write_configureInitWizard(boolean configureInitWizard)
	{
		if (this.getFieldHandler() == null) {
			this.configureInitWizard = configureInitWizard;
		} else {
			this.configureInitWizard = this.getFieldHandler().writeBoolean(this, "configureInitWizard", this.configureInitWizard, configureInitWizard);
		}
	}
	public boolean $javassist_read_configureMWI()
	{
		boolean configureMWI = this.configureMWI;
		if (this.getFieldHandler() == null) {
			return configureMWI;
		} else {
			return this.getFieldHandler().readBoolean(this, "configureMWI", configureMWI);
		}
	}
	public void $javassist_write_configureMWI(boolean configureMWI)
	{
		if (this.getFieldHandler() == null) {
			this.configureMWI = configureMWI;
		} else {
			this.configureMWI = this.getFieldHandler().writeBoolean(this, "configureMWI", this.configureMWI, configureMWI);
		}
	}
	/**
	 * Int fields use readInt and writeInt, the primitive form of the same pattern.
	 */
	public int $javassist_read_country()
	{
		int country = this.country;
		if (this.getFieldHandler() == null) {
			return country;
		} else {
			return this.getFieldHandler().readInt(this, "country", country);
		}
	}
	public void $javassist_write_country(int country)
	{
		if (this.getFieldHandler() == null) {
			this.country = country;
		} else {
			this.country = this.getFieldHandler().writeInt(this, "country", this.country, country);
		}
	}
	public int $javassist_read_continent()
	{
		int continent = this.continent;
		if (this.getFieldHandler() == null) {
			return continent;
		} else {
			return this.getFieldHandler().readInt(this, "continent", continent);
		}
	}
	public void $javassist_write_continent(int continent)
	{
		if (this.getFieldHandler() == null) {
			this.continent = continent;
		} else {
			this.continent = this.getFieldHandler().writeInt(this, "continent", this.continent, continent);
		}
	}
	public boolean $javassist_read_cueOnPostInstallPrompt()
	{
		boolean cueOnPostInstallPrompt = this.cueOnPostInstallPrompt;
		if (this.getFieldHandler() == null) {
			return cueOnPostInstallPrompt;
		} else {
			return this.getFieldHandler().readBoolean(this, "cueOnPostInstallPrompt", cueOnPostInstallPrompt);
		}
	}
	public void $javassist_write_cueOnPostInstallPrompt(boolean cueOnPostInstallPrompt)
	{
		if (this.getFieldHandler() == null) {
			this.cueOnPostInstallPrompt = cueOnPostInstallPrompt;
		} else {
			this.cueOnPostInstallPrompt = this.getFieldHandler().writeBoolean(this, "cueOnPostInstallPrompt", this.cueOnPostInstallPrompt, cueOnPostInstallPrompt);
		}
	}
	public String $javassist_read_dnsServer()
	{
		String dnsServer = this.dnsServer;
		if (this.getFieldHandler() == null) {
			return dnsServer;
		} else {
			return (String) this.getFieldHandler().readObject(this, "dnsServer", dnsServer);
		}
	}
	public void $javassist_write_dnsServer(String dnsServer)
	{
		if (this.getFieldHandler() == null) {
			this.dnsServer = dnsServer;
		} else {
			this.dnsServer = (String) this.getFieldHandler().writeObject(this, "dnsServer", this.dnsServer, dnsServer);
		}
	}
	public String $javassist_read_primaryNTPServer()
	{
		String primaryNTPServer = this.primaryNTPServer;
		if (this.getFieldHandler() == null) {
			return primaryNTPServer;
		} else {
			return (String) this.getFieldHandler().readObject(this, "primaryNTPServer", primaryNTPServer);
		}
	}
	public void $javassist_write_primaryNTPServer(String primaryNTPServer)
	{
		if (this.getFieldHandler() == null) {
			this.primaryNTPServer = primaryNTPServer;
		} else {
			this.primaryNTPServer = (String) this.getFieldHandler().writeObject(this, "primaryNTPServer", this.primaryNTPServer, primaryNTPServer);
		}
	}
	public String $javassist_read_secondaryNTPServer()
	{
		String secondaryNTPServer = this.secondaryNTPServer;
		if (this.getFieldHandler() == null) {
			return secondaryNTPServer;
		} else {
			return (String) this.getFieldHandler().readObject(this, "secondaryNTPServer", secondaryNTPServer);
		}
	}
	public void $javassist_write_secondaryNTPServer(String secondaryNTPServer)
	{
		if (this.getFieldHandler() == null) {
			this.secondaryNTPServer = secondaryNTPServer;
		} else {
			this.secondaryNTPServer = (String) this.getFieldHandler().writeObject(this, "secondaryNTPServer", this.secondaryNTPServer, secondaryNTPServer);
		}
	}
	public String $javassist_read_adminUsername()
	{
		String adminUsername = this.adminUsername;
		if (this.getFieldHandler() == null) {
			return adminUsername;
		} else {
			return (String) this.getFieldHandler().readObject(this, "adminUsername", adminUsername);
		}
	}
	public void $javassist_write_adminUsername(String adminUsername)
	{
		if (this.getFieldHandler() == null) {
			this.adminUsername = adminUsername;
		} else {
			this.adminUsername = (String) this.getFieldHandler().writeObject(this, "adminUsername", this.adminUsername, adminUsername);
		}
	}
	public String $javassist_read_adminPassword()
	{
		String adminPassword = this.adminPassword;
		if (this.getFieldHandler() == null) {
			return adminPassword;
		} else {
			return (String) this.getFieldHandler().readObject(this, "adminPassword", adminPassword);
		}
	}
	public void $javassist_write_adminPassword(String adminPassword)
	{
		if (this.getFieldHandler() == null) {
			this.adminPassword = adminPassword;
		} else {
			this.adminPassword = (String) this.getFieldHandler().writeObject(this, "adminPassword", this.adminPassword, adminPassword);
		}
	}
	public String $javassist_read_cueVersion()
	{
		String cueVersion = this.cueVersion;
		if (this.getFieldHandler() == null) {
			return cueVersion;
		} else {
			return (String) this.getFieldHandler().readObject(this, "cueVersion", cueVersion);
		}
	}
	public void $javassist_write_cueVersion(String cueVersion)
	{
		if (this.getFieldHandler() == null) {
			this.cueVersion = cueVersion;
		} else {
			this.cueVersion = (String) this.getFieldHandler().writeObject(this, "cueVersion", this.cueVersion, cueVersion);
		}
	}
	public boolean $javassist_read_serviceEngineConfigured()
	{
		boolean serviceEngineConfigured = this.serviceEngineConfigured;
		if (this.getFieldHandler() == null) {
			return serviceEngineConfigured;
		} else {
			return this.getFieldHandler().readBoolean(this, "serviceEngineConfigured", serviceEngineConfigured);
		}
	}
	public void $javassist_write_serviceEngineConfigured(boolean serviceEngineConfigured)
	{
		if (this.getFieldHandler() == null) {
			this.serviceEngineConfigured = serviceEngineConfigured;
		} else {
			this.serviceEngineConfigured = this.getFieldHandler().writeBoolean(this, "serviceEngineConfigured", this.serviceEngineConfigured, serviceEngineConfigured);
		}
	}
	public boolean $javassist_read_actionServiceEngineConfig()
	{
		boolean actionServiceEngineConfig = this.actionServiceEngineConfig;
		if (this.getFieldHandler() == null) {
			return actionServiceEngineConfig;
		} else {
			return this.getFieldHandler().readBoolean(this, "actionServiceEngineConfig", actionServiceEngineConfig);
		}
	}
	public void $javassist_write_actionServiceEngineConfig(boolean actionServiceEngineConfig)
	{
		if (this.getFieldHandler() == null) {
			this.actionServiceEngineConfig = actionServiceEngineConfig;
		} else {
			this.actionServiceEngineConfig = this.getFieldHandler().writeBoolean(this, "actionServiceEngineConfig", this.actionServiceEngineConfig, actionServiceEngineConfig);
		}
	}
	public String $javassist_read_interfaceIPAddress()
	{
		String interfaceIPAddress = this.interfaceIPAddress;
		if (this.getFieldHandler() == null) {
			return interfaceIPAddress;
		} else {
			return (String) this.getFieldHandler().readObject(this, "interfaceIPAddress", interfaceIPAddress);
		}
	}
	public void $javassist_write_interfaceIPAddress(String interfaceIPAddress)
	{
		if (this.getFieldHandler() == null) {
			this.interfaceIPAddress = interfaceIPAddress;
		} else {
			this.interfaceIPAddress = (String) this.getFieldHandler().writeObject(this, "interfaceIPAddress", this.interfaceIPAddress, interfaceIPAddress);
		}
	}
	public boolean $javassist_read_cueOnline()
	{
		boolean cueOnline = this.cueOnline;
		if (this.getFieldHandler() == null) {
			return cueOnline;
		} else {
			return this.getFieldHandler().readBoolean(this, "cueOnline", cueOnline);
		}
	}
	public void $javassist_write_cueOnline(boolean cueOnline)
	{
		if (this.getFieldHandler() == null) {
			this.cueOnline = cueOnline;
		} else {
			this.cueOnline = this.getFieldHandler().writeBoolean(this, "cueOnline", this.cueOnline, cueOnline);
		}
	}
	public boolean $javassist_read_cueReloading()
	{
		boolean cueReloading = this.cueReloading;
		if (this.getFieldHandler() == null) {
			return cueReloading;
		} else {
			return this.getFieldHandler().readBoolean(this, "cueReloading", cueReloading);
		}
	}
	public void $javassist_write_cueReloading(boolean cueReloading)
	{
		if (this.getFieldHandler() == null) {
			this.cueReloading = cueReloading;
		} else {
			this.cueReloading = this.getFieldHandler().writeBoolean(this, "cueReloading", this.cueReloading, cueReloading);
		}
	}
	public boolean $javassist_read_ntpOnSync()
	{
		boolean ntpOnSync = this.ntpOnSync;
		if (this.getFieldHandler() == null) {
			return ntpOnSync;
		} else {
			return this.getFieldHandler().readBoolean(this, "ntpOnSync", ntpOnSync);
		}
	}
	public void $javassist_write_ntpOnSync(boolean ntpOnSync)
	{
		if (this.getFieldHandler() == null) {
			this.ntpOnSync = ntpOnSync;
		} else {
			this.ntpOnSync = this.getFieldHandler().writeBoolean(this, "ntpOnSync", this.ntpOnSync, ntpOnSync);
		}
	}
	public boolean $javassist_read_actionPostInstallConfig()
	{
		boolean actionPostInstallConfig = this.actionPostInstallConfig;
		if (this.getFieldHandler() == null) {
			return actionPostInstallConfig;
		} else {
			return this.getFieldHandler().readBoolean(this, "actionPostInstallConfig", actionPostInstallConfig);
		}
	}
	public void $javassist_write_actionPostInstallConfig(boolean actionPostInstallConfig)
	{
		if (this.getFieldHandler() == null) {
			this.actionPostInstallConfig = actionPostInstallConfig;
		} else {
			this.actionPostInstallConfig = this.getFieldHandler().writeBoolean(this, "actionPostInstallConfig", this.actionPostInstallConfig, actionPostInstallConfig);
		}
	}
	public String $javassist_read_systemTime()
	{
		String systemTime = this.systemTime;
		if (this.getFieldHandler() == null) {
			return systemTime;
		} else {
			return (String) this.getFieldHandler().readObject(this, "systemTime", systemTime);
		}
	}
	public void $javassist_write_systemTime(String systemTime)
	{
		if (this.getFieldHandler() == null) {
			this.systemTime = systemTime;
		} else {
			this.systemTime = (String) this.getFieldHandler().writeObject(this, "systemTime", this.systemTime, systemTime);
		}
	}
	public int $javassist_read_selectedTimeZone()
	{
		int selectedTimeZone = this.selectedTimeZone;
		if (this.getFieldHandler() == null) {
			return selectedTimeZone;
		} else {
			return this.getFieldHandler().readInt(this, "selectedTimeZone", selectedTimeZone);
		}
	}
	public void $javassist_write_selectedTimeZone(int selectedTimeZone)
	{
		if (this.getFieldHandler() == null) {
			this.selectedTimeZone = selectedTimeZone;
		} else {
			this.selectedTimeZone = this.getFieldHandler().writeInt(this, "selectedTimeZone", this.selectedTimeZone, selectedTimeZone);
		}
	}
	public boolean $javassist_read_actionValidatePostInstallConfig()
	{
		boolean actionValidatePostInstallConfig = this.actionValidatePostInstallConfig;
		if (this.getFieldHandler() == null) {
			return actionValidatePostInstallConfig;
		} else {
			return this.getFieldHandler().readBoolean(this, "actionValidatePostInstallConfig", actionValidatePostInstallConfig);
		}
	}
	public void $javassist_write_actionValidatePostInstallConfig(boolean actionValidatePostInstallConfig)
	{
		if (this.getFieldHandler() == null) {
			this.actionValidatePostInstallConfig = actionValidatePostInstallConfig;
		} else {
			this.actionValidatePostInstallConfig = this.getFieldHandler().writeBoolean(this, "actionValidatePostInstallConfig", this.actionValidatePostInstallConfig, actionValidatePostInstallConfig);
		}
	}
	public boolean $javassist_read_supportedCUEVersion()
	{
		boolean supportedCUEVersion = this.supportedCUEVersion;
		if (this.getFieldHandler() == null) {
			return supportedCUEVersion;
		} else {
			return this.getFieldHandler().readBoolean(this, "supportedCUEVersion", supportedCUEVersion);
		}
	}
	public void $javassist_write_supportedCUEVersion(boolean supportedCUEVersion)
	{
		if (this.getFieldHandler() == null) {
			this.supportedCUEVersion = supportedCUEVersion;
		} else {
			this.supportedCUEVersion = this.getFieldHandler().writeBoolean(this, "supportedCUEVersion", this.supportedCUEVersion, supportedCUEVersion);
		}
	}
	public int $javassist_read_selectedLicenseId()
	{
		int selectedLicenseId = this.selectedLicenseId;
		if (this.getFieldHandler() == null) {
			return selectedLicenseId;
		} else {
			return this.getFieldHandler().readInt(this, "selectedLicenseId", selectedLicenseId);
		}
	}
	public void $javassist_write_selectedLicenseId(int selectedLicenseId)
	{
		if (this.getFieldHandler() == null) {
			this.selectedLicenseId = selectedLicenseId;
		} else {
			this.selectedLicenseId = this.getFieldHandler().writeInt(this, "selectedLicenseId", this.selectedLicenseId, selectedLicenseId);
		}
	}
	/**
	 * The helper field follows the same handler path as the properties, under the name
	 * "CUEPostInstallHelper".
	 */
	public CounterPointObjectHelper $javassist_read_CUEPostInstallHelper()
	{
		CounterPointObjectHelper CUEPostInstallHelper = this.CUEPostInstallHelper;
		if (this.getFieldHandler() == null) {
			return CUEPostInstallHelper;
		} else {
			return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "CUEPostInstallHelper", CUEPostInstallHelper);
		}
	}
	/**
	 * Within this class, only getHelper calls this, after a helper has been built; the constructor
	 * never writes the field, so it starts as null.
	 */
	public void $javassist_write_CUEPostInstallHelper(CounterPointObjectHelper CUEPostInstallHelper)
	{
		if (this.getFieldHandler() == null) {
			this.CUEPostInstallHelper = CUEPostInstallHelper;
		} else {
			this.CUEPostInstallHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "CUEPostInstallHelper", this.CUEPostInstallHelper, CUEPostInstallHelper);
		}
	}
	
	
}
