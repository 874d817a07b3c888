/*
 * Holds one managed resource's post-install settings (addresses, host and domain names, server
 * names, region and time-zone numbers, status and action flags, version) as plain fields with
 * getters and setters. Each setter first reports the new value to a helper object, keyed by the
 * ordinal of the matching ATTRIBUTE constant, and only then stores it in the field. The helper is
 * created lazily by reflection on the first setter call and cached for every later one. Getters
 * read only the fields and never touch the helper. equals and hashCode cover every field; both
 * also take in the parent's hashCode.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Entry class for ArgusPostInstall managed object
 */
public class ArgusPostInstall extends ManagedResource {

    /**
     * Attribute names, each spelled the same as the field it names and declared in the same order
     * as the ATTRIBUTE constants below.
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
    public static final String ARGUSONPOSTINSTALLPROMPT = "argusOnPostInstallPrompt";
    public static final String DNSSERVER = "dnsServer";
    public static final String PRIMARYNTPSERVER = "primaryNTPServer";
    public static final String SECONDARYNTPSERVER = "secondaryNTPServer";
    public static final String SERVICEENGINECONFIGURED = "serviceEngineConfigured";
    public static final String ACTIONSERVICEENGINECONFIG = "actionServiceEngineConfig";
    public static final String INTERFACEIPADDRESS = "interfaceIPAddress";
    public static final String ARGUSONLINE = "argusOnline";
    public static final String ARGUSRELOADING = "argusReloading";
    public static final String NTPONSYNC = "ntpOnSync";
    public static final String ACTIONPOSTINSTALLCONFIG = "actionPostInstallConfig";
    public static final String SYSTEMTIME = "systemTime";
    public static final String SELECTEDTIMEZONE = "selectedTimeZone";
    public static final String ACTIONVALIDATEPOSTINSTALLCONFIG =
        "actionValidatePostInstallConfig";
    public static final String ARGUSVERSION = "argusVersion";
    public static final String SUPPORTEDARGUSVERSION = "supportedArgusVersion";


    /**
     * The ordinal of each constant is the index a setter passes to the helper: IPADDRESS is 0,
     * COUNTRY is 7, and SUPPORTEDARGUSVERSION is 24, the last of 25. Reordering or inserting
     * constants changes the index that every later setter sends, so new entries belong at the end
     * unless the helper changes to match.
     */
    public enum ATTRIBUTE {
        IPADDRESS, SUBNETMASKADDRESS, IPUNNUMBEREDINTERFACE, SERVICEENGINEMODULE,
        IPUNNUMBEREDINTERFACESHUTDOWN, HOSTNAME, DOMAINNAME, COUNTRY, CONTINENT,
        ARGUSONPOSTINSTALLPROMPT, DNSSERVER, PRIMARYNTPSERVER, SECONDARYNTPSERVER,
        SERVICEENGINECONFIGURED, ACTIONSERVICEENGINECONFIG, INTERFACEIPADDRESS, ARGUSONLINE,
        ARGUSRELOADING, NTPONSYNC, ACTIONPOSTINSTALLCONFIG, SYSTEMTIME, SELECTEDTIMEZONE,
        ACTIONVALIDATEPOSTINSTALLCONFIG, ARGUSVERSION, SUPPORTEDARGUSVERSION
    };

    /**
     * Backing fields read directly by the getters and compared in equals and hashCode. Assigning
     * one directly, rather than through its setter, updates the field without reporting the value
     * to the helper.
     */
    private String ipAddress;
    private String subnetMaskAddress;
    private String ipUnnumberedInterface;
    private String serviceEngineModule;
    /**
     * Starts false, the same as the Java default, so an unset object compares and hashes with this
     * flag off.
     */
    private boolean ipUnnumberedInterfaceShutdown = false;
    private String hostName;
    private String domainName;
    /**
     * Stored as plain numbers with no range check in this class. They default to 0 until a setter
     * is called.
     */
    private int country;
    private int continent;
    private boolean argusOnPostInstallPrompt;
    private String dnsServer;
    private String primaryNTPServer;
    private String secondaryNTPServer;
    private boolean serviceEngineConfigured;
    private boolean actionServiceEngineConfig;
    private String interfaceIPAddress;
    /**
     * Unlike the other flags this one starts true, so a freshly built object already reports
     * itself online and hashes with 1231 in that position.
     */
    private boolean argusOnline = true;
    private boolean argusReloading;
    private boolean ntpOnSync;
    private boolean actionPostInstallConfig;
    private String systemTime;
    private int selectedTimeZone;
    private boolean actionValidatePostInstallConfig;
    private String argusVersion;
    private boolean supportedArgusVersion;

    /**
     * Filled in on first use by getHelper and reused after that. Being transient, it is left out
     * if the object is serialized with Java serialization, and after reading back it is null until
     * the next setter rebuilds it.
     */
    private transient CounterPointObjectHelper ArgusPostInstallHelper;

    /**
     * Default constructor
     */
    public ArgusPostInstall() {
        //do nothing
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * The helper is called before the field is assigned. If getHelper throws because the helper
     * cannot be built, the field keeps its old value. The same order holds in every setter below.
     */
    public void setIpAddress(final String ipAddress) {
        getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
        this.ipAddress = ipAddress;
    }

    public String getSubnetMaskAddress() {
        return subnetMaskAddress;
    }

    public void setSubnetMaskAddress(final String subnetMaskAddress) {
        getHelper().setAttribute(ATTRIBUTE.SUBNETMASKADDRESS.ordinal(), subnetMaskAddress);
        this.subnetMaskAddress = subnetMaskAddress;
    }

    public String getIpUnnumberedInterface() {
        return ipUnnumberedInterface;
    }

    public void setIpUnnumberedInterface(final String ipUnnumberedInterface) {
        getHelper().setAttribute(ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal(), ipUnnumberedInterface);
        this.ipUnnumberedInterface = ipUnnumberedInterface;
    }

    public String getServiceEngineModule() {
        return serviceEngineModule;
    }

    public void setServiceEngineModule(final String serviceEngineModule) {
        getHelper().setAttribute(ATTRIBUTE.SERVICEENGINEMODULE.ordinal(), serviceEngineModule);
        this.serviceEngineModule = serviceEngineModule;
    }

    public boolean isIpUnnumberedInterfaceShutdown() {
        return ipUnnumberedInterfaceShutdown;
    }

    /**
     * The primitive value is passed straight to setAttribute with its ordinal, here index 4.
     */
    public void setIpUnnumberedInterfaceShutdown(boolean ipUnnumberedInterfaceShutdown) {
        getHelper().setAttribute(ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal(),
                ipUnnumberedInterfaceShutdown);
        this.ipUnnumberedInterfaceShutdown = ipUnnumberedInterfaceShutdown;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(final String hostName) {
        getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
        this.hostName = hostName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(final String domainName) {
        getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
        this.domainName = domainName;
    }

    public int getCountry() {
        return country;
    }

    /**
     * Like the other int setters, any int value is accepted and forwarded unchanged, with no range
     * check.
     */
    public void setCountry(final int country) {
        getHelper().setAttribute(ATTRIBUTE.COUNTRY.ordinal(), country);
        this.country = country;
    }

    public int getContinent() {
        return continent;
    }

    public void setContinent(final int continent) {
        getHelper().setAttribute(ATTRIBUTE.CONTINENT.ordinal(), continent);
        this.continent = continent;
    }

    public boolean isArgusOnPostInstallPrompt() {
        return argusOnPostInstallPrompt;
    }

    public void setArgusOnPostInstallPrompt(boolean argusOnPostInstallPrompt) {
        getHelper().setAttribute(ATTRIBUTE.ARGUSONPOSTINSTALLPROMPT.ordinal(),
                argusOnPostInstallPrompt);
        this.argusOnPostInstallPrompt = argusOnPostInstallPrompt;
    }

    public String getDnsServer() {
        return dnsServer;
    }

    public void setDnsServer(final String dnsServer) {
        getHelper().setAttribute(ATTRIBUTE.DNSSERVER.ordinal(), dnsServer);
        this.dnsServer = dnsServer;
    }

    public String getPrimaryNTPServer() {
        return primaryNTPServer;
    }

    public void setPrimaryNTPServer(final String primaryNTPServer) {
        getHelper().setAttribute(ATTRIBUTE.PRIMARYNTPSERVER.ordinal(), primaryNTPServer);
        this.primaryNTPServer = primaryNTPServer;
    }

    public String getSecondaryNTPServer() {
        return secondaryNTPServer;
    }

    public void setSecondaryNTPServer(final String secondaryNTPServer) {
        getHelper().setAttribute(ATTRIBUTE.SECONDARYNTPSERVER.ordinal(), secondaryNTPServer);
        this.secondaryNTPServer = secondaryNTPServer;
    }

    public boolean isServiceEngineConfigured() {
        return serviceEngineConfigured;
    }

    public void setServiceEngineConfigured(boolean serviceEngineConfigured) {
        getHelper().setAttribute(ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal(),
                serviceEngineConfigured);
        this.serviceEngineConfigured = serviceEngineConfigured;
    }

    public boolean isActionServiceEngineConfig() {
        return actionServiceEngineConfig;
    }

    public void setActionServiceEngineConfig(boolean actionServiceEngineConfig) {
        getHelper().setAttribute(ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal(),
                actionServiceEngineConfig);
        this.actionServiceEngineConfig = actionServiceEngineConfig;
    }

    public String getInterfaceIPAddress() {
        return interfaceIPAddress;
    }

    public void setInterfaceIPAddress(final String interfaceIPAddress) {
        getHelper().setAttribute(ATTRIBUTE.INTERFACEIPADDRESS.ordinal(), interfaceIPAddress);
        this.interfaceIPAddress = interfaceIPAddress;
    }

    public boolean isArgusOnline() {
        return argusOnline;
    }

    public void setArgusOnline(boolean argusOnline) {
        getHelper().setAttribute(ATTRIBUTE.ARGUSONLINE.ordinal(), argusOnline);
        this.argusOnline = argusOnline;
    }

    public boolean isArgusReloading() {
        return argusReloading;
    }

    public void setArgusReloading(boolean argusReloading) {
        getHelper().setAttribute(ATTRIBUTE.ARGUSRELOADING.ordinal(), argusReloading);
        this.argusReloading = argusReloading;
    }

    public boolean isNtpOnSync() {
        return ntpOnSync;
    }

    public void setNtpOnSync(boolean ntpOnSync) {
        getHelper().setAttribute(ATTRIBUTE.NTPONSYNC.ordinal(), ntpOnSync);
        this.ntpOnSync = ntpOnSync;
    }

    public boolean isActionPostInstallConfig() {
        return actionPostInstallConfig;
    }

    public void setActionPostInstallConfig(boolean actionPostInstallConfig) {
        getHelper().setAttribute(ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal(),
                actionPostInstallConfig);
        this.actionPostInstallConfig = actionPostInstallConfig;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(final String systemTime) {
        getHelper().setAttribute(ATTRIBUTE.SYSTEMTIME.ordinal(), systemTime);
        this.systemTime = systemTime;
    }

    public int getSelectedTimeZone() {
        return selectedTimeZone;
    }

    /**
     * The time zone is kept as a number at index 21 rather than as a zone name. systemTime beside
     * it is kept as a free-form string.
     */
    public void setSelectedTimeZone(final int selectedTimeZone) {
        getHelper().setAttribute(ATTRIBUTE.SELECTEDTIMEZONE.ordinal(), selectedTimeZone);
        this.selectedTimeZone = selectedTimeZone;
    }

    public boolean isActionValidatePostInstallConfig() {
        return actionValidatePostInstallConfig;
    }

    public void setActionValidatePostInstallConfig(boolean actionValidatePostInstallConfig) {
        getHelper().setAttribute(ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal(),
                actionValidatePostInstallConfig);
        this.actionValidatePostInstallConfig = actionValidatePostInstallConfig;
    }

    public String getArgusVersion() {
        return argusVersion;
    }

    public void setArgusVersion(final String argusVersion) {
        getHelper().setAttribute(ATTRIBUTE.ARGUSVERSION.ordinal(), argusVersion);
        this.argusVersion = argusVersion;
    }

    public boolean isSupportedArgusVersion() {
        return supportedArgusVersion;
    }

    public void setSupportedArgusVersion(boolean supportedArgusVersion) {
        getHelper().setAttribute(ATTRIBUTE.SUPPORTEDARGUSVERSION.ordinal(), supportedArgusVersion);
        this.supportedArgusVersion = supportedArgusVersion;
    }

    @Override
    public boolean equals(Object obj) {
        // The first three checks short-circuit on the same reference, a null argument, or any
        // difference in runtime class. A subclass instance never equals a plain instance even when
        // all fields match.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ArgusPostInstall rhs = (ArgusPostInstall) obj;
        // A null-safe comparison used for every String field: two nulls match, null against
        // non-null fails, and otherwise String.equals decides.
        if (ipAddress == null) {
            if (rhs.ipAddress != null)
                return false;
        } else if (!ipAddress.equals(rhs.ipAddress))
            return false;
        if (subnetMaskAddress == null) {
            if (rhs.subnetMaskAddress != null)
                return false;
        } else if (!subnetMaskAddress.equals(rhs.subnetMaskAddress))
            return false;
        if (ipUnnumberedInterface == null) {
            if (rhs.ipUnnumberedInterface != null)
                return false;
        } else if (!ipUnnumberedInterface.equals(rhs.ipUnnumberedInterface))
            return false;
        if (serviceEngineModule == null) {
            if (rhs.serviceEngineModule != null)
                return false;
        } else if (!serviceEngineModule.equals(rhs.serviceEngineModule))
            return false;
        // Boolean and int fields are compared by value with != and need no null handling.
        if (ipUnnumberedInterfaceShutdown != rhs.ipUnnumberedInterfaceShutdown)
            return false;
        if (hostName == null) {
            if (rhs.hostName != null)
                return false;
        } else if (!hostName.equals(rhs.hostName))
            return false;
        if (domainName == null) {
            if (rhs.domainName != null)
                return false;
        } else if (!domainName.equals(rhs.domainName))
            return false;
        if (country != rhs.country)
            return false;
        if (continent != rhs.continent)
            return false;
        if (argusOnPostInstallPrompt != rhs.argusOnPostInstallPrompt)
            return false;
        if (dnsServer == null) {
            if (rhs.dnsServer != null)
                return false;
        } else if (!dnsServer.equals(rhs.dnsServer))
            return false;
        if (primaryNTPServer == null) {
            if (rhs.primaryNTPServer != null)
                return false;
        } else if (!primaryNTPServer.equals(rhs.primaryNTPServer))
            return false;
        if (secondaryNTPServer == null) {
            if (rhs.secondaryNTPServer != null)
                return false;
        } else if (!secondaryNTPServer.equals(rhs.secondaryNTPServer))
            return false;
        if (serviceEngineConfigured != rhs.serviceEngineConfigured)
            return false;
        if (actionServiceEngineConfig != rhs.actionServiceEngineConfig)
            return false;
        if (interfaceIPAddress == null) {
            if (rhs.interfaceIPAddress != null)
                return false;
        } else if (!interfaceIPAddress.equals(rhs.interfaceIPAddress))
            return false;
        if (argusOnline != rhs.argusOnline)
            return false;
        if (argusReloading != rhs.argusReloading)
            return false;
        if (ntpOnSync != rhs.ntpOnSync)
            return false;
        if (actionPostInstallConfig != rhs.actionPostInstallConfig)
            return false;
        if (systemTime == null) {
            if (rhs.systemTime != null)
                return false;
        } else if (!systemTime.equals(rhs.systemTime))
            return false;
        if (selectedTimeZone != rhs.selectedTimeZone)
            return false;
        if (actionValidatePostInstallConfig != rhs.actionValidatePostInstallConfig)
            return false;
        if (argusVersion == null) {
            if (rhs.argusVersion != null)
                return false;
        } else if (!argusVersion.equals(rhs.argusVersion))
            return false;
        if (supportedArgusVersion != rhs.supportedArgusVersion)
            return false;
        // After all fields match, the result is finally decided by hashCode, which starts from
        // super.hashCode(). Two objects whose fields are all equal are still unequal when the
        // parent's hashCode differs for them.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Seeded with the parent's hash so the parent's state also takes part, then each field is
        // folded in as result = 31 * result + fieldHash, in declaration order. For example, with a
        // parent hash of 7 and ipAddress null, result becomes 217 after the next line.
        int result = super.hashCode();
        // Null strings contribute 0, matching equals, which treats two nulls as equal.
        result = PRIME * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
        result = PRIME * result + ((subnetMaskAddress == null) ? 0 : subnetMaskAddress.hashCode());
        result =
                PRIME
                        * result
                        + ((ipUnnumberedInterface == null) ? 0 : ipUnnumberedInterface.hashCode());
        result =
                PRIME * result + ((serviceEngineModule == null) ? 0 : serviceEngineModule.hashCode());
        // 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so a flipped
        // flag always changes this step's term.
        result = PRIME * result + (ipUnnumberedInterfaceShutdown ? 1231 : 1237);
        result = PRIME * result + ((hostName == null) ? 0 : hostName.hashCode());
        result = PRIME * result + ((domainName == null) ? 0 : domainName.hashCode());
        // int fields are added unchanged. Overflow just wraps around in Java int arithmetic and
        // causes no error.
        result = PRIME * result + country;
        result = PRIME * result + continent;
        result = PRIME * result + (argusOnPostInstallPrompt ? 1231 : 1237);
        result = PRIME * result + ((dnsServer == null) ? 0 : dnsServer.hashCode());
        result = PRIME * result + ((primaryNTPServer == null) ? 0 : primaryNTPServer.hashCode());
        result =
                PRIME * result + ((secondaryNTPServer == null) ? 0 : secondaryNTPServer.hashCode());
        result = PRIME * result + (serviceEngineConfigured ? 1231 : 1237);
        result = PRIME * result + (actionServiceEngineConfig ? 1231 : 1237);
        result = PRIME * result + ((interfaceIPAddress == null) ? 0 : interfaceIPAddress.hashCode());
        result = PRIME * result + (argusOnline ? 1231 : 1237);
        result = PRIME * result + (argusReloading ? 1231 : 1237);
        result = PRIME * result + (ntpOnSync ? 1231 : 1237);
        result = PRIME * result + (actionPostInstallConfig ? 1231 : 1237);
        result = PRIME * result + ((systemTime == null) ? 0 : systemTime.hashCode());
        // The time zone number is added as it is, like country and continent.
        result = PRIME * result + selectedTimeZone;
        result = PRIME * result + (actionValidatePostInstallConfig ? 1231 : 1237);
        result = PRIME * result + ((argusVersion == null) ? 0 : argusVersion.hashCode());
        // Last term. Changing the field order here changes every hash value, and equals depends on
        // hashCode.
        result = PRIME * result + (supportedArgusVersion ? 1231 : 1237);
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject obj;
        obj = null;
        super.clearAllChangeset();
    }
    /**
     * Loads the helper class by its fully qualified name, builds it with the constructor that
     * takes this object, and caches it. Callers get the same instance every time after the first
     * success.
     */
    private CounterPointObjectHelper getHelper() {
        if (ArgusPostInstallHelper == null) {
            final String helperName =
                    "com.cisco.cp.engine.video.datamodel.ArgusPostInstallHelper";
            Object obj = null;
            try {
                // getConstructor finds only a public constructor whose single parameter type is
                // exactly this class. Otherwise NoSuchMethodException is raised and obj stays
                // null.
                obj =
                        Class.forName(helperName)
                        .getConstructor(new Class[] {ArgusPostInstall.class})
                        .newInstance(new Object[] {this});
            } catch (final InstantiationException e) {
            } catch (final IllegalAccessException e) {
            } catch (final ClassNotFoundException e) {
            } catch (final IllegalArgumentException e) {
                // Only some of the caught exception types print a stack trace. In every catch
                // branch obj is left null, and the check below decides what happens.
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }
            // instanceof is false for null as well as for an object of the wrong type. A missing
            // class, a failed constructor, or a class that is not a CounterPointObjectHelper all
            // end in this RuntimeException naming the class, and nothing is cached.
            if (!(obj instanceof CounterPointObjectHelper)) { throw new RuntimeException(
                    "Could not find class " + helperName); }
            // Stored only once the type check passes, so a failed attempt is retried on the next
            // setter call.
            ArgusPostInstallHelper = (CounterPointObjectHelper) obj;
        }
        return ArgusPostInstallHelper;
    }
}
