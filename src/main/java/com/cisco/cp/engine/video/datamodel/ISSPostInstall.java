/*
 * Holds post-install network, time, version and admin settings plus status and action flags as one
 * managed resource, mirroring every write into a helper object. Each setter first passes the new
 * value to the helper, keyed by the ordinal of the matching ATTRIBUTE constant, and only then
 * stores it in its own field; getters read the local field alone. The helper is built lazily by
 * reflection from a fixed class name, with this instance handed to its constructor, and is reused
 * afterwards. Equality checks every stored field null-safely and then also requires equal hash
 * codes, which fold in the superclass hash.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Each property is kept in two places: the private field returned by the getter, and the helper
 * told about it on every set. Code that assigns a field directly, bypassing the setter, leaves the
 * helper unaware of the change.
 */
public class ISSPostInstall extends ManagedResource {

    /**
     * String keys spelled exactly like the matching field names, in the same order as the
     * ATTRIBUTE constants; the setters here index by ATTRIBUTE ordinal, not by these strings.
     */
    static public final String IPADDRESS = "ipAddress";
    static public final String SUBNETMASKADDRESS = "subnetMaskAddress";
    static public final String IPUNNUMBEREDINTERFACE = "ipUnnumberedInterface";
    static public final String SERVICEENGINEMODULE = "serviceEngineModule";
    static public final String IPUNNUMBEREDINTERFACESHUTDOWN = "ipUnnumberedInterfaceShutdown";
    static public final String HOSTNAME = "hostName";
    static public final String DOMAINNAME = "domainName";
    static public final String COUNTRY = "country";
    static public final String CONTINENT = "continent";
    static public final String ISSONPOSTINSTALLPROMPT = "issOnPostInstallPrompt";
    static public final String DNSSERVER = "dnsServer";
    static public final String PRIMARYNTPSERVER = "primaryNTPServer";
    static public final String SECONDARYNTPSERVER = "secondaryNTPServer";
    static public final String SERVICEENGINECONFIGURED = "serviceEngineConfigured";
    static public final String ACTIONSERVICEENGINECONFIG = "actionServiceEngineConfig";
    static public final String INTERFACEIPADDRESS = "interfaceIPAddress";
    static public final String ISSONLINE = "issOnline";
    static public final String ISSRELOADING = "issReloading";
    static public final String NTPONSYNC = "ntpOnSync";
    static public final String ACTIONPOSTINSTALLCONFIG = "actionPostInstallConfig";
    static public final String SYSTEMTIME = "systemTime";
    static public final String SELECTEDTIMEZONE = "selectedTimeZone";
    static public final String ACTIONVALIDATEPOSTINSTALLCONFIG = "actionValidatePostInstallConfig";
    static public final String ISSVERSION = "issVersion";
    static public final String SUPPORTEDISSVERSION = "supportedISSVersion";
    static public final String ADMINUSERNAME = "adminUserName";
    static public final String ADMINPASSWORD = "adminPassword";
    static public final String LOCATION = "location";
    private String ipAddress;
    private String subnetMaskAddress;
    private String ipUnnumberedInterface;
    private String serviceEngineModule;
    /**
     * Explicitly false, the same value a boolean field would get anyway, so behaviour does not
     * depend on this initializer.
     */
    private boolean ipUnnumberedInterfaceShutdown = false;
    private String hostName;
    private String domainName;
    /**
     * Country, continent and time zone are plain ints defaulting to 0; nothing in this class
     * checks their range before passing them on.
     */
    private int country;
    private int continent;
    private boolean issOnPostInstallPrompt;
    private String dnsServer;
    private String primaryNTPServer;
    private String secondaryNTPServer;
    private boolean serviceEngineConfigured;
    private boolean actionServiceEngineConfig;
    private String interfaceIPAddress;
    /**
     * Unlike the other flags, this one starts true, so a fresh instance reports online before any
     * setter runs, and that true value is part of both equals and hashCode.
     */
    private boolean issOnline = true;
    private boolean issReloading;
    private boolean ntpOnSync;
    private boolean actionPostInstallConfig;
    private String systemTime;
    private int selectedTimeZone;
    private boolean actionValidatePostInstallConfig;
    private String issVersion;
    private boolean supportedISSVersion;
    private String adminUserName;
    private String adminPassword;
    private String location;
    /**
     * Cache for the object built by getHelper; null means not yet built. Being transient, Java
     * serialization skips it, and a null value simply makes the next setter call rebuild it.
     */
    private transient CounterPointObjectHelper 	ISSPostInstallHelper = null;

    /**
     * @return the ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        // The helper is updated before the field, so if getHelper throws its RuntimeException the
        // field keeps its old value. The index sent is the enum position, for example IPADDRESS is
        // 0 and SUBNETMASKADDRESS is 1; reordering the enum changes the indices the helper
        // receives.
        getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
        this.ipAddress = ipAddress;
    }

    /**
     * @return the subnetMaskAddress
     */
    public String getSubnetMaskAddress() {
        return subnetMaskAddress;
    }

    /**
     * @param subnetMaskAddress the subnetMaskAddress to set
     */
    public void setSubnetMaskAddress(String subnetMaskAddress) {
        getHelper().setAttribute(ATTRIBUTE.SUBNETMASKADDRESS.ordinal(), subnetMaskAddress);
        this.subnetMaskAddress = subnetMaskAddress;
    }

    /**
     * @return the ipUnnumberedInterface
     */
    public String getIpUnnumberedInterface() {
        return ipUnnumberedInterface;
    }

    /**
     * @param ipUnnumberedInterface the ipUnnumberedInterface to set
     */
    public void setIpUnnumberedInterface(String ipUnnumberedInterface) {
        getHelper().setAttribute(ATTRIBUTE.IPUNNUMBEREDINTERFACE.ordinal(), ipUnnumberedInterface);
        this.ipUnnumberedInterface = ipUnnumberedInterface;
    }

    /**
     * @return the serviceEngineModule
     */
    public String getServiceEngineModule() {
        return serviceEngineModule;
    }

    /**
     * @param serviceEngineModule the serviceEngineModule to set
     */
    public void setServiceEngineModule(String serviceEngineModule) {
        getHelper().setAttribute(ATTRIBUTE.SERVICEENGINEMODULE.ordinal(), serviceEngineModule);
        this.serviceEngineModule = serviceEngineModule;
    }

    /**
     * @return the ipUnnumberedInterfaceShutdown
     */
    public boolean isIpUnnumberedInterfaceShutdown() {
        return ipUnnumberedInterfaceShutdown;
    }

    /**
     * @param ipUnnumberedInterfaceShutdown the ipUnnumberedInterfaceShutdown to
     *                                      set
     */
    public void setIpUnnumberedInterfaceShutdown(
        boolean ipUnnumberedInterfaceShutdown) {
        // Boolean properties follow the same helper-then-field order as the String ones, with the
        // primitive handed to setAttribute.
        getHelper().setAttribute(ATTRIBUTE.IPUNNUMBEREDINTERFACESHUTDOWN.ordinal(), ipUnnumberedInterfaceShutdown);
        this.ipUnnumberedInterfaceShutdown = ipUnnumberedInterfaceShutdown;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        // Null is accepted and forwarded unchanged; equals later treats two null host names as
        // equal.
        getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
        this.hostName = hostName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
        this.domainName = domainName;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        // The int is forwarded and stored as given, with no check against any list of valid
        // countries; 0 is both the default and a value a caller may pass.
        getHelper().setAttribute(ATTRIBUTE.COUNTRY.ordinal(), country);
        this.country = country;
    }

    public int getContinent() {
        return continent;
    }

    public void setContinent(int continent) {
        getHelper().setAttribute(ATTRIBUTE.CONTINENT.ordinal(), continent);
        this.continent = continent;
    }

    public boolean isIssOnPostInstallPrompt() {
        return issOnPostInstallPrompt;
    }

    public void setIssOnPostInstallPrompt(boolean issOnPostInstallPrompt) {
        // Calling a setter with the value already held still reaches the helper, since no
        // comparison against the current field is made first.
        getHelper().setAttribute(ATTRIBUTE.ISSONPOSTINSTALLPROMPT.ordinal(), issOnPostInstallPrompt);
        this.issOnPostInstallPrompt = issOnPostInstallPrompt;
    }

    public String getDnsServer() {
        return dnsServer;
    }

    public void setDnsServer(String dnsServer) {
        getHelper().setAttribute(ATTRIBUTE.DNSSERVER.ordinal(), dnsServer);
        this.dnsServer = dnsServer;
    }

    public String getPrimaryNTPServer() {
        return primaryNTPServer;
    }

    public void setPrimaryNTPServer(String primaryNTPServer) {
        getHelper().setAttribute(ATTRIBUTE.PRIMARYNTPSERVER.ordinal(), primaryNTPServer);
        this.primaryNTPServer = primaryNTPServer;
    }

    public String getSecondaryNTPServer() {
        return secondaryNTPServer;
    }

    public void setSecondaryNTPServer(String secondaryNTPServer) {
        getHelper().setAttribute(ATTRIBUTE.SECONDARYNTPSERVER.ordinal(), secondaryNTPServer);
        this.secondaryNTPServer = secondaryNTPServer;
    }

    public boolean isServiceEngineConfigured() {
        return serviceEngineConfigured;
    }

    public void setServiceEngineConfigured(boolean serviceEngineConfigured) {
        getHelper().setAttribute(ATTRIBUTE.SERVICEENGINECONFIGURED.ordinal(), serviceEngineConfigured);
        this.serviceEngineConfigured = serviceEngineConfigured;
    }

    public boolean isActionServiceEngineConfig() {
        return actionServiceEngineConfig;
    }

    public void setActionServiceEngineConfig(boolean actionServiceEngineConfig) {
        // Action flags are stored like any other boolean; this class does not act on them when
        // they change.
        getHelper().setAttribute(ATTRIBUTE.ACTIONSERVICEENGINECONFIG.ordinal(), actionServiceEngineConfig);
        this.actionServiceEngineConfig = actionServiceEngineConfig;
    }

    public String getInterfaceIPAddress() {
        return interfaceIPAddress;
    }

    public void setInterfaceIPAddress(String interfaceIPAddress) {
        getHelper().setAttribute(ATTRIBUTE.INTERFACEIPADDRESS.ordinal(), interfaceIPAddress);
        this.interfaceIPAddress = interfaceIPAddress;
    }

    public boolean isIssOnline() {
        return issOnline;
    }

    public void setIssOnline(boolean issOnline) {
        // Setting true on a new instance is still passed to the helper even though the field
        // already holds true by default.
        getHelper().setAttribute(ATTRIBUTE.ISSONLINE.ordinal(), issOnline);
        this.issOnline = issOnline;
    }

    public boolean isIssReloading() {
        return issReloading;
    }

    public void setIssReloading(boolean issReloading) {
        getHelper().setAttribute(ATTRIBUTE.ISSRELOADING.ordinal(), issReloading);
        this.issReloading = issReloading;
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
        getHelper().setAttribute(ATTRIBUTE.ACTIONPOSTINSTALLCONFIG.ordinal(), actionPostInstallConfig);
        this.actionPostInstallConfig = actionPostInstallConfig;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        getHelper().setAttribute(ATTRIBUTE.SYSTEMTIME.ordinal(), systemTime);
        this.systemTime = systemTime;
    }

    public int getSelectedTimeZone() {
        return selectedTimeZone;
    }

    public void setSelectedTimeZone(int selectedTimeZone) {
        // Any int, negative ones included, is forwarded and stored; interpreting the number is
        // left to whoever reads it.
        getHelper().setAttribute(ATTRIBUTE.SELECTEDTIMEZONE.ordinal(), selectedTimeZone);
        this.selectedTimeZone = selectedTimeZone;
    }

    public boolean isActionValidatePostInstallConfig() {
        return actionValidatePostInstallConfig;
    }

    public void setActionValidatePostInstallConfig(
        boolean actionValidatePostInstallConfig) {
        getHelper().setAttribute(ATTRIBUTE.ACTIONVALIDATEPOSTINSTALLCONFIG.ordinal(), actionValidatePostInstallConfig);
        this.actionValidatePostInstallConfig = actionValidatePostInstallConfig;
    }

    public String getIssVersion() {
        return issVersion;
    }

    public void setIssVersion(String issVersion) {
        getHelper().setAttribute(ATTRIBUTE.ISSVERSION.ordinal(), issVersion);
        this.issVersion = issVersion;
    }

    public boolean isSupportedISSVersion() {
        return supportedISSVersion;
    }

    public void setSupportedISSVersion(boolean supportedISSVersion) {
        getHelper().setAttribute(ATTRIBUTE.SUPPORTEDISSVERSION.ordinal(), supportedISSVersion);
        this.supportedISSVersion = supportedISSVersion;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public void setAdminUserName(String adminUserName) {
        getHelper().setAttribute(ATTRIBUTE.ADMINUSERNAME.ordinal(), adminUserName);
        // String setters store the reference they are given, so later reads return that same
        // String object.
        this.adminUserName = adminUserName;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        getHelper().setAttribute(ATTRIBUTE.ADMINPASSWORD.ordinal(), adminPassword);
        this.adminPassword = adminPassword;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        getHelper().setAttribute(ATTRIBUTE.LOCATION.ordinal(), location);
        // Last of the setters; LOCATION is the final enum constant, ordinal 27.
        this.location = location;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference is equal at once; null and any other runtime class, subclasses included,
        // are unequal because getClass is compared exactly, not with instanceof.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ISSPostInstall other = (ISSPostInstall) obj;
        // Each String field uses the same null-safe pattern: both null counts as a match, one null
        // fails, otherwise String.equals decides.
        if (ipAddress == null) {
            if (other.ipAddress != null)
                return false;
        } else if (!ipAddress.equals(other.ipAddress))
            return false;
        if (subnetMaskAddress == null) {
            if (other.subnetMaskAddress != null)
                return false;
        } else if (!subnetMaskAddress.equals(other.subnetMaskAddress))
            return false;
        if (ipUnnumberedInterface == null) {
            if (other.ipUnnumberedInterface != null)
                return false;
        } else if (!ipUnnumberedInterface.equals(other.ipUnnumberedInterface))
            return false;
        if (serviceEngineModule == null) {
            if (other.serviceEngineModule != null)
                return false;
        } else if (!serviceEngineModule.equals(other.serviceEngineModule))
            return false;
        // Primitive fields are compared with != directly, so booleans and ints need no null
        // handling.
        if (ipUnnumberedInterfaceShutdown != other.ipUnnumberedInterfaceShutdown)
            return false;
        if (hostName == null) {
            if (other.hostName != null)
                return false;
        } else if (!hostName.equals(other.hostName))
            return false;
        if (domainName == null) {
            if (other.domainName != null)
                return false;
        } else if (!domainName.equals(other.domainName))
            return false;
        if (country != other.country)
            return false;
        if (continent != other.continent)
            return false;
        if (issOnPostInstallPrompt != other.issOnPostInstallPrompt)
            return false;
        if (dnsServer == null) {
            if (other.dnsServer != null)
                return false;
        } else if (!dnsServer.equals(other.dnsServer))
            return false;
        if (primaryNTPServer == null) {
            if (other.primaryNTPServer != null)
                return false;
        } else if (!primaryNTPServer.equals(other.primaryNTPServer))
            return false;
        if (secondaryNTPServer == null) {
            if (other.secondaryNTPServer != null)
                return false;
        } else if (!secondaryNTPServer.equals(other.secondaryNTPServer))
            return false;
        if (serviceEngineConfigured != other.serviceEngineConfigured)
            return false;
        if (actionServiceEngineConfig != other.actionServiceEngineConfig)
            return false;
        if (interfaceIPAddress == null) {
            if (other.interfaceIPAddress != null)
                return false;
        } else if (!interfaceIPAddress.equals(other.interfaceIPAddress))
            return false;
        if (issOnline != other.issOnline)
            return false;
        if (issReloading != other.issReloading)
            return false;
        if (ntpOnSync != other.ntpOnSync)
            return false;
        if (actionPostInstallConfig != other.actionPostInstallConfig)
            return false;
        if (systemTime == null) {
            if (other.systemTime != null)
                return false;
        } else if (!systemTime.equals(other.systemTime))
            return false;
        if (selectedTimeZone != other.selectedTimeZone)
            return false;
        if (actionValidatePostInstallConfig != other.actionValidatePostInstallConfig)
            return false;
        if (issVersion == null) {
            if (other.issVersion != null)
                return false;
        } else if (!issVersion.equals(other.issVersion))
            return false;
        if (supportedISSVersion != other.supportedISSVersion)
            return false;
        if (adminUserName == null) {
            if (other.adminUserName != null)
                return false;
        } else if (!adminUserName.equals(other.adminUserName))
            return false;
        if (adminPassword == null) {
            if (other.adminPassword != null)
                return false;
        } else if (!adminPassword.equals(other.adminPassword))
            return false;
        if (location == null) {
            if (other.location != null)
                return false;
        } else if (!location.equals(other.location))
            return false;
        // Reached only when every field here matches; it then also requires equal hash codes, and
        // since hashCode starts from super.hashCode(), any difference there makes the objects
        // unequal even with identical fields.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold: result = 31 * result + fieldHash for each field in
        // declaration order, so swapping the order of two lines changes the hash. Overflow wraps
        // silently in int arithmetic.
        final int PRIME = 31;
        // Seeding with the superclass hash ties this value, and therefore equals, to
        // ManagedResource state as well. If super.hashCode() were 1 and ipAddress null, result
        // becomes 31 * 1 + 0 = 31, then 961 after a null subnetMaskAddress.
        int result = super.hashCode();
        result = PRIME * result
            + ((ipAddress == null) ? 0 : ipAddress.hashCode());
        result = PRIME
            * result
            + ((subnetMaskAddress == null) ? 0 : subnetMaskAddress
            .hashCode());
        result = PRIME
            * result
            + ((ipUnnumberedInterface == null) ? 0 : ipUnnumberedInterface
            .hashCode());
        result = PRIME
            * result
            + ((serviceEngineModule == null) ? 0 : serviceEngineModule
            .hashCode());
        result = PRIME * result
            + (ipUnnumberedInterfaceShutdown ? 1231 : 1237);
        result = PRIME * result
            + ((hostName == null) ? 0 : hostName.hashCode());
        result = PRIME * result
            + ((domainName == null) ? 0 : domainName.hashCode());
        // Int fields are added raw, so country 3 adds exactly 3 after multiplying the running
        // result by 31.
        result = PRIME * result + country;
        result = PRIME * result + continent;
        result = PRIME * result + (issOnPostInstallPrompt ? 1231 : 1237);
        result = PRIME * result
            + ((dnsServer == null) ? 0 : dnsServer.hashCode());
        result = PRIME
            * result
            + ((primaryNTPServer == null) ? 0 : primaryNTPServer.hashCode());
        result = PRIME
            * result
            + ((secondaryNTPServer == null) ? 0 : secondaryNTPServer
            .hashCode());
        result = PRIME * result + (serviceEngineConfigured ? 1231 : 1237);
        result = PRIME * result + (actionServiceEngineConfig ? 1231 : 1237);
        result = PRIME
            * result
            + ((interfaceIPAddress == null) ? 0 : interfaceIPAddress
            .hashCode());
        result = PRIME * result + (issOnline ? 1231 : 1237);
        result = PRIME * result + (issReloading ? 1231 : 1237);
        result = PRIME * result + (ntpOnSync ? 1231 : 1237);
        result = PRIME * result + (actionPostInstallConfig ? 1231 : 1237);
        result = PRIME * result
            + ((systemTime == null) ? 0 : systemTime.hashCode());
        result = PRIME * result + selectedTimeZone;
        result = PRIME * result + (actionValidatePostInstallConfig ? 1231 : 1237);
        result = PRIME * result
            + ((issVersion == null) ? 0 : issVersion.hashCode());
        result = PRIME * result + (supportedISSVersion ? 1231 : 1237);
        result = PRIME * result
            + ((adminUserName == null) ? 0 : adminUserName.hashCode());
        result = PRIME * result
            + ((adminPassword == null) ? 0 : adminPassword.hashCode());
        result = PRIME * result
            + ((location == null) ? 0 : location.hashCode());
        // Every field compared in equals also appears here, so objects that pass the field checks
        // share the field part of the hash.
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Returns the cached helper, building it on first use. Class.forName loads the named class,
     * getConstructor finds its public constructor taking exactly an ISSPostInstall, and
     * newInstance(this) ties the helper to this instance. Each caught exception leaves obj null,
     * so every failure ends in the RuntimeException below instead of a checked exception reaching
     * the setter.
     */
    private CounterPointObjectHelper getHelper() {
        if (ISSPostInstallHelper == null) {
            String helperName = "com.cisco.cp.engine.video.datamodel.ISSPostInstallHelper";
            Object obj = null;
            try {
                // An exception thrown inside the helper's constructor arrives wrapped in
                // InvocationTargetException; a missing matching constructor raises
                // NoSuchMethodException.
                obj = Class.forName(helperName).
                    getConstructor(ISSPostInstall.class).newInstance(this);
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
            // A null obj fails instanceof, as does a loaded object that is not a
            // CounterPointObjectHelper, so both cases reach the else branch.
            if (obj instanceof CounterPointObjectHelper) {
                ISSPostInstallHelper = (CounterPointObjectHelper) obj;
            } else {
                // Thrown from getHelper and therefore from any setter, before the field
                // assignment, leaving the object unchanged.
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        // After the first success this returns the cached helper without any further reflection.
        return ISSPostInstallHelper;
    }
    /**
     * Declaration order fixes the ordinals the setters send to the helper, from IPADDRESS at 0
     * through LOCATION at 27; inserting or moving a constant shifts every index after it.
     */
    public enum ATTRIBUTE {
        IPADDRESS, SUBNETMASKADDRESS, IPUNNUMBEREDINTERFACE, SERVICEENGINEMODULE, IPUNNUMBEREDINTERFACESHUTDOWN, HOSTNAME, DOMAINNAME, COUNTRY, CONTINENT,
        ISSONPOSTINSTALLPROMPT, DNSSERVER, PRIMARYNTPSERVER, SECONDARYNTPSERVER,
        SERVICEENGINECONFIGURED, ACTIONSERVICEENGINECONFIG, INTERFACEIPADDRESS, ISSONLINE, ISSRELOADING,
        NTPONSYNC, ACTIONPOSTINSTALLCONFIG, SYSTEMTIME, SELECTEDTIMEZONE, ACTIONVALIDATEPOSTINSTALLCONFIG, ISSVERSION,
        SUPPORTEDISSVERSION, ADMINUSERNAME, ADMINPASSWORD, LOCATION
    }
}
