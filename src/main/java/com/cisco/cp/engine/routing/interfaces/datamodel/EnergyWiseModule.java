/*
 * Holds the configuration and status values of an EnergyWise module on top of the state inherited
 * from EnergyWiseEndPoint. Each setter first reports the new value to a change-tracking helper,
 * keyed by the ordinal of the matching ATTRIBUTE entry, and then stores it in its field. The
 * helper is built by reflection from a class loaded by name the first time any setter or reference
 * change needs it, and is then cached. References to EnergyWiseInterface objects live in a lazily
 * created sorted set, and each add or remove is reported to the helper as a collection change.
 * equals and hashCode cover the scalar and list fields declared here plus super.hashCode(), and
 * clearAllChangeset clears the superclass and then every referenced object.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Contains the generated data object definition for the EnergyWise module business object.
 */
public class EnergyWiseModule extends EnergyWiseEndPoint {

    /**
     * The constant for the enabled.
     */
    public static final String ENABLED = "enabled";

    /**
     * The constant for the domain.
     */
    public static final String DOMAIN = "domain";

    /**
     * The constant for the sharedpw.
     */
    public static final String SHAREDPW = "sharedpw";

    /**
     * The constant for the moduleType.
     */
    public static final String MODULETYPE = "moduleType";
    /**
     * Attribute name constants for the remaining fields; each value is spelled exactly like the
     * field it names, so a rename of a field or constant must keep the two in step.
     */
    public static final String NTP = "ntp";
    public static final String ENCRYPTED = "encrypted";
    public static final String MANAGEMENTPW = "managementpw";
    public static final String MANAGEMENTPORT = "managementport";
    public static final String ALLOWSAVE = "allowsave";
    public static final String PORT = "port";
    public static final String INTERFACEID = "interfaceId";
    public static final String NEIGHBORLIST = "neighborList";
    public static final String NEIGHBORPORTS = "neighborPorts";
    public static final String ENDPOINTSECURITYMODE = "endPointSecurityMode";
    public static final String ENDPOINTENCRYPTED = "endPointEncrypted";
    public static final String IPADDRESS = "ipAddress";
    public static final String VERSION = "version";
    public static final String ENDPOINTSECRET = "endPointSecret";
    public static final String UDPPORT = "udpPort";
    public static final String INTERFACES = "interfaces";
    public static final String IPADDRESSES = "ipAddresses";
    public static final String ONLINE = "online";
    public static final String STATUSCODE = "statusCode";
    public static final String ERRORMESSAGE = "errorMessage";
    public static final String STEADYSTATE = "steadyState";
    public static final String NTPSTATUS = "ntpStatus";
    public static final String SESSIONCAPABLE = "sessionCapable";
    public static final String REFINTERFACE = "refInterface";
    public static final String PLATFORM = "platform";

    /**
     * This type contains the definitions for various attributes of this EnergyWise Module.
     *
     */
    public static enum ATTRIBUTE {
        /**
         * The ordinal of each entry is the attribute index handed to the helper, so inserting,
         * removing or reordering entries shifts every index after that point; the first fifteen
         * entries are not backed by fields declared in this class, which makes ENABLED ordinal 15
         * and PLATFORM ordinal 43.
         */
        USAGE,
        DESCRIPTION,
        EWNAME,
        EWIMPORTANCE,
        EWROLE,
        EWKEYWORDS,
        LEVEL,
        EXISTINGSCHEDULESCONFIGS,
        LOCATION,
        ACTIVITYCHECK,
        ALLOWSET,
        VERSIONIOS,
        VERSIONEW,
        IOSSUPPORTED,
        SCHEDULE,
        ENABLED,
        DOMAIN,
        SHAREDPW,
        MODULETYPE,
        NTP,
        ENCRYPTED,
        MANAGEMENTPW,
        MANAGEMENTPORT,
        ALLOWSAVE,
        PORT,
        INTERFACEID,
        NEIGHBORLIST,
        NEIGHBORPORTS,
        ENDPOINTSECURITYMODE,
        ENDPOINTENCRYPTED,
        IPADDRESS,
        VERSION,
        ENDPOINTSECRET,
        UDPPORT,
        INTERFACES,
        IPADDRESSES,
        ONLINE,
        STATUSCODE,
        ERRORMESSAGE,
        STEADYSTATE,
        NTPSTATUS,
        SESSIONCAPABLE,
        REFINTERFACE,
        PLATFORM;
    };

    /**
     * <b>enabled</b> indicates whether this EnergyWise module is enabled.
     */
    private boolean enabled = false;

    /**
     * <b>domain</b> indicates domain.
     */
    private String domain = new String("");

    /**
     * <b>sharedpw</b> indicates Security key.
     */
    private String sharedpw = new String("");

    /**
     * <b>moduleType</b> indicates Module Type.
     */
    private String moduleType = new String("");
    /**
     * Defaults are false for flags, empty strings for text, zero for statusCode and 43440 for the
     * three port fields; equals and hashCode treat these defaults like any other value.
     */
    private boolean ntp = false;
    private boolean encrypted = false;
    private String managementpw = new String("");
    private int managementport = 43440;
    private boolean allowsave = false;
    private int port = 43440;
    private String interfaceId = new String("");
    /**
     * Raw lists whose element type this class does not fix; equals and hashCode delegate to
     * List.equals and List.hashCode, so element order matters.
     */
    private List neighborList = new ArrayList();
    private List neighborPorts = new ArrayList();
    private String endPointSecurityMode = new String("");
    private boolean endPointEncrypted = false;
    private String ipAddress = new String("");
    private String version = new String("");
    private String endPointSecret = new String("");
    private int udpPort = 43440;
    private List interfaces = new ArrayList();
    private List ipAddresses = new ArrayList();
    private boolean online = false;
    private int statusCode = 0;
    private String errorMessage = new String("");
    private boolean steadyState = false;
    private boolean ntpStatus = false;
    private boolean sessionCapable = false;
    /**
     * Stays null until the first associateRefInterface call; a TreeSet orders and matches elements
     * by natural ordering, so EnergyWiseInterface values must be mutually Comparable, and this set
     * takes part in neither equals nor hashCode.
     */
    private Set refInterface;

    /**
     * Lazily created helper that records attribute and collection changes.
     */
    private transient CounterPointObjectHelper EnergyWiseModuleHelper;

    /**
     * Leaves every field at its declared default and makes no helper call, so nothing is recorded
     * as changed.
     */
    public EnergyWiseModule() {
        super();
        // Do Nothing.
    }

    /**
     * Stores the given list references as they are without copying them, so later changes made
     * through the caller's lists are visible here; null arguments leave the fields null, which
     * getters return as is, and no change is reported to the helper.
     */
    public EnergyWiseModule(List neighborList, List neighborPorts, List interfaces, List ipAddresses) {
        this.neighborList = neighborList;
        this.neighborPorts = neighborPorts;
        this.interfaces = interfaces;
        this.ipAddresses = ipAddresses;
    }

    /**
     * Returns <b>enabled</b>.
     *
     * @return {@link #enabled}
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets <b>enabled</b> to the passed value.
     *
     * @param enabled
     *            {@link #enabled}
     */
    public void setEnabled(boolean enabled) {

        // The change is reported before the field is assigned, so if building the helper throws,
        // the field keeps its old value; ENABLED.ordinal() is 15 here.
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ENABLED.ordinal(), enabled);

        this.enabled = enabled;
    }

    /**
     * Returns <b>domain</b>.
     *
     * @return {@link #domain}
     */
    public String getDomain() {
        return this.domain;
    }

    /**
     * Sets <b>domain</b> to the passed value.
     * 
     * @param domain
     *            {@link #domain}
     */
    public void setDomain(String domain) {
        // A null argument is passed to the helper and stored; equals and hashCode both handle a
        // null domain.
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.DOMAIN.ordinal(), domain);

        this.domain = domain;
    }

    /**
     * Returns <b>sharedpw</b>.
     *
     * @return {@link #sharedpw}
     */
    public String getSharedpw() {
        return this.sharedpw;
    }

    /**
     * Sets <b>sharedpw</b> to the passed value.
     * 
     * @param sharedpw
     *            {@link #sharedpw}
     */
    public void setSharedpw(String sharedpw) {
        // Follows the same report-then-assign order as every other setter in this class.
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.SHAREDPW.ordinal(), sharedpw);

        this.sharedpw = sharedpw;
    }

    /**
     * Returns <b>moduleType</b>.
     *
     * @return {@link #moduleType}
     */
    public String getModuleType() {
        return this.moduleType;
    }

    /**
     * Sets <b>moduleType</b> to the passed value.
     * 
     * @param moduleType
     *            {@link #moduleType}
     */
    public void setModuleType(String moduleType) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.MODULETYPE.ordinal(), moduleType);

        this.moduleType = moduleType;
    }

    public boolean isNtp() {
        return this.ntp;
    }

    public void setNtp(boolean ntp) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.NTP.ordinal(), ntp);

        this.ntp = ntp;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ENCRYPTED.ordinal(), encrypted);

        this.encrypted = encrypted;
    }

    public String getManagementpw() {
        return this.managementpw;
    }

    public void setManagementpw(String managementpw) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.MANAGEMENTPW.ordinal(), managementpw);

        this.managementpw = managementpw;
    }

    public int getManagementport() {
        return this.managementport;
    }

    public void setManagementport(int managementport) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.MANAGEMENTPORT.ordinal(), managementport);

        this.managementport = managementport;
    }

    public boolean isAllowsave() {
        return this.allowsave;
    }

    public void setAllowsave(boolean allowsave) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ALLOWSAVE.ordinal(), allowsave);

        this.allowsave = allowsave;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.PORT.ordinal(), port);

        this.port = port;
    }

    public String getInterfaceId() {
        return this.interfaceId;
    }

    public void setInterfaceId(String interfaceId) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.INTERFACEID.ordinal(), interfaceId);

        this.interfaceId = interfaceId;
    }

    /**
     * Returns the live list, so adding to or removing from it directly bypasses the helper and
     * records no change; only setNeighborList reports one.
     */
    public List getNeighborList() {
        return this.neighborList;
    }

    public void setNeighborList(List neighborList) {
        // The helper receives the same list reference that is then stored, and the whole list is
        // reported as one attribute value, not element by element.
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.NEIGHBORLIST.ordinal(), neighborList);

        this.neighborList = neighborList;
    }

    public List getNeighborPorts() {
        return this.neighborPorts;
    }

    public void setNeighborPorts(List neighborPorts) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.NEIGHBORPORTS.ordinal(), neighborPorts);

        this.neighborPorts = neighborPorts;
    }

    public String getEndPointSecurityMode() {
        return this.endPointSecurityMode;
    }

    public void setEndPointSecurityMode(String endPointSecurityMode) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ENDPOINTSECURITYMODE.ordinal(),
            endPointSecurityMode);

        this.endPointSecurityMode = endPointSecurityMode;
    }

    public boolean isEndPointEncrypted() {
        return this.endPointEncrypted;
    }

    public void setEndPointEncrypted(boolean endPointEncrypted) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ENDPOINTENCRYPTED.ordinal(),
            endPointEncrypted);

        this.endPointEncrypted = endPointEncrypted;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);

        this.ipAddress = ipAddress;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.VERSION.ordinal(), version);

        this.version = version;
    }

    public String getEndPointSecret() {
        return this.endPointSecret;
    }

    public void setEndPointSecret(String endPointSecret) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ENDPOINTSECRET.ordinal(), endPointSecret);

        this.endPointSecret = endPointSecret;
    }

    public int getUdpPort() {
        return this.udpPort;
    }

    public void setUdpPort(int udpPort) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.UDPPORT.ordinal(), udpPort);

        this.udpPort = udpPort;
    }

    /**
     * Live list, as with getNeighborList; mutations through it are not reported to the helper.
     */
    public List getInterfaces() {
        return this.interfaces;
    }

    public void setInterfaces(List interfaces) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.INTERFACES.ordinal(), interfaces);

        this.interfaces = interfaces;
    }

    public List getIpAddresses() {
        return this.ipAddresses;
    }

    public void setIpAddresses(List ipAddresses) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.IPADDRESSES.ordinal(), ipAddresses);

        this.ipAddresses = ipAddresses;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ONLINE.ordinal(), online);

        this.online = online;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.STATUSCODE.ordinal(), statusCode);

        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.ERRORMESSAGE.ordinal(), errorMessage);

        this.errorMessage = errorMessage;
    }

    public boolean isSteadyState() {
        return this.steadyState;
    }

    public void setSteadyState(boolean steadyState) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.STEADYSTATE.ordinal(), steadyState);

        this.steadyState = steadyState;
    }

    public boolean isNtpStatus() {
        return this.ntpStatus;
    }

    public void setNtpStatus(boolean ntpStatus) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.NTPSTATUS.ordinal(), ntpStatus);

        this.ntpStatus = ntpStatus;
    }

    public boolean isSessionCapable() {
        return this.sessionCapable;
    }

    public void setSessionCapable(boolean sessionCapable) {
        getHelper().setAttribute(EnergyWiseModule.ATTRIBUTE.SESSIONCAPABLE.ordinal(), sessionCapable);

        this.sessionCapable = sessionCapable;
    }

    /**
     * Returns null until an interface has been associated, and otherwise the live set itself.
     */
    public Set getRefInterface() {
        return this.refInterface;
    }

    public void associateRefInterface(EnergyWiseInterface energyWiseInterface) {
        // The set is created here even when the argument turns out to be null, so a call with null
        // still makes getRefInterface non-null.
        if (refInterface == null) {
            this.refInterface = new TreeSet();
        }
        // Null and already-present interfaces are ignored, so associating the same interface twice
        // records one add in the helper and keeps one set entry; presence is decided by compareTo.
        if (energyWiseInterface != null && !this.refInterface.contains(energyWiseInterface)) {
            getHelper().addToCollection(EnergyWiseModule.ATTRIBUTE.REFINTERFACE.ordinal(),
                energyWiseInterface);

            this.refInterface.add(energyWiseInterface);
        }
    }

    public void dissociateRefInterface(EnergyWiseInterface energyWiseInterface) {
        // Does nothing when the set was never created, the argument is null, or the interface is
        // not present, so the helper only ever records removals of members actually held.
        if (refInterface != null && energyWiseInterface != null
            && refInterface.contains(energyWiseInterface)) {
            getHelper().removeFromCollection(EnergyWiseModule.ATTRIBUTE.REFINTERFACE.ordinal(),
                energyWiseInterface);

            this.refInterface.remove(energyWiseInterface);
        }
    }

    /**
     * Fields are compared in declaration order and the method returns at the first difference; the
     * hash check at the end is what brings in inherited state.
     */
    public boolean equals(Object obj) {
        // self check
        if (this == obj) {
            return true;
        }
        // null check
        if (obj == null) {
            return false;
        }
        // type check and cast
        if (getClass() != obj.getClass()) {
            // Exact class match, so an instance of a subclass never equals an EnergyWiseModule and
            // the relation stays symmetric.
            return false;
        }
        EnergyWiseModule rhs = (EnergyWiseModule) obj;

        if (this.enabled != rhs.enabled) {
            return false;
        }
        // Null-safe pattern repeated for each reference field: two nulls match, a null and a
        // non-null do not, otherwise String or List equals decides.
        if (this.domain == null) {
            if (rhs.domain != null) {
                return false;
            }
        } else if (!this.domain.equals(rhs.domain)) {
            return false;
        }
        if (this.sharedpw == null) {
            if (rhs.sharedpw != null) {
                return false;
            }
        } else if (!this.sharedpw.equals(rhs.sharedpw)) {
            return false;
        }
        if (this.moduleType == null) {
            if (rhs.moduleType != null) {
                return false;
            }
        } else if (!this.moduleType.equals(rhs.moduleType)) {
            return false;
        }
        if (this.ntp != rhs.ntp) {
            return false;
        }
        if (this.encrypted != rhs.encrypted) {
            return false;
        }
        if (this.managementpw == null) {
            if (rhs.managementpw != null) {
                return false;
            }
        } else if (!this.managementpw.equals(rhs.managementpw)) {
            return false;
        }
        if (this.managementport != rhs.managementport) {
            return false;
        }
        if (this.allowsave != rhs.allowsave) {
            return false;
        }
        if (this.port != rhs.port) {
            return false;
        }
        if (this.interfaceId == null) {
            if (rhs.interfaceId != null) {
                return false;
            }
        } else if (!this.interfaceId.equals(rhs.interfaceId)) {
            return false;
        }
        if (this.neighborList == null) {
            if (rhs.neighborList != null) {
                return false;
            }
        } else if (!this.neighborList.equals(rhs.neighborList)) {
            return false;
        }
        if (this.neighborPorts == null) {
            if (rhs.neighborPorts != null) {
                return false;
            }
        } else if (!this.neighborPorts.equals(rhs.neighborPorts)) {
            return false;
        }
        if (this.endPointSecurityMode == null) {
            if (rhs.endPointSecurityMode != null) {
                return false;
            }
        } else if (!this.endPointSecurityMode.equals(rhs.endPointSecurityMode)) {
            return false;
        }
        if (this.endPointEncrypted != rhs.endPointEncrypted) {
            return false;
        }
        if (this.ipAddress == null) {
            if (rhs.ipAddress != null) {
                return false;
            }
        } else if (!this.ipAddress.equals(rhs.ipAddress)) {
            return false;
        }
        if (this.version == null) {
            if (rhs.version != null) {
                return false;
            }
        } else if (!this.version.equals(rhs.version)) {
            return false;
        }
        if (this.endPointSecret == null) {
            if (rhs.endPointSecret != null) {
                return false;
            }
        } else if (!this.endPointSecret.equals(rhs.endPointSecret)) {
            return false;
        }
        if (this.udpPort != rhs.udpPort) {
            return false;
        }
        if (this.interfaces == null) {
            if (rhs.interfaces != null) {
                return false;
            }
        } else if (!this.interfaces.equals(rhs.interfaces)) {
            return false;
        }
        if (this.ipAddresses == null) {
            if (rhs.ipAddresses != null) {
                return false;
            }
        } else if (!this.ipAddresses.equals(rhs.ipAddresses)) {
            return false;
        }
        if (this.online != rhs.online) {
            return false;
        }
        if (this.statusCode != rhs.statusCode) {
            return false;
        }
        if (this.errorMessage == null) {
            if (rhs.errorMessage != null) {
                return false;
            }
        } else if (!this.errorMessage.equals(rhs.errorMessage)) {
            return false;
        }
        if (this.steadyState != rhs.steadyState) {
            return false;
        }
        if (this.ntpStatus != rhs.ntpStatus) {
            return false;
        }
        if (this.sessionCapable != rhs.sessionCapable) {
            return false;
        }

        // the hash also covers the inherited state
        if (this.hashCode() != obj.hashCode()) {
            // Reached only after every field declared here matches, so a mismatch at this point
            // comes from super.hashCode(); objects with equal fields can still be unequal when
            // their inherited hash differs.
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Standard 31-multiplier accumulation seeded with super.hashCode(); booleans contribute
        // 1231 or 1237 as Boolean.hashCode does, nulls contribute 0, and int overflow simply
        // wraps.
        final int PRIME = 31;
        int result = super.hashCode();
        // Example: with super.hashCode() equal to s and enabled false, result becomes 31 * s +
        // 1237 before the domain step.
        result = PRIME * result + (this.enabled ? 1231 : 1237);
        result = PRIME * result + ((this.domain == null) ? 0 : this.domain.hashCode());
        result = PRIME * result + ((this.sharedpw == null) ? 0 : this.sharedpw.hashCode());
        result = PRIME * result + ((this.moduleType == null) ? 0 : this.moduleType.hashCode());
        result = PRIME * result + (this.ntp ? 1231 : 1237);
        result = PRIME * result + (this.encrypted ? 1231 : 1237);
        result = PRIME * result + ((this.managementpw == null) ? 0 : this.managementpw.hashCode());
        // Int fields are added directly, so the default 43440 adds 43440 after the multiply.
        result = PRIME * result + this.managementport;
        result = PRIME * result + (this.allowsave ? 1231 : 1237);
        result = PRIME * result + this.port;
        result = PRIME * result + ((this.interfaceId == null) ? 0 : this.interfaceId.hashCode());
        // List.hashCode depends on the list's contents and order, so changing a list held by this
        // object changes its hash; this matters if the object sits in a hash-based collection.
        result = PRIME * result + ((this.neighborList == null) ? 0 : this.neighborList.hashCode());
        result = PRIME * result + ((this.neighborPorts == null) ? 0 : this.neighborPorts.hashCode());
        result = PRIME * result
            + ((this.endPointSecurityMode == null) ? 0 : this.endPointSecurityMode.hashCode());
        result = PRIME * result + (this.endPointEncrypted ? 1231 : 1237);
        result = PRIME * result + ((this.ipAddress == null) ? 0 : this.ipAddress.hashCode());
        result = PRIME * result + ((this.version == null) ? 0 : this.version.hashCode());
        result = PRIME * result + ((this.endPointSecret == null) ? 0 : this.endPointSecret.hashCode());
        result = PRIME * result + this.udpPort;
        result = PRIME * result + ((this.interfaces == null) ? 0 : this.interfaces.hashCode());
        result = PRIME * result + ((this.ipAddresses == null) ? 0 : this.ipAddresses.hashCode());
        result = PRIME * result + (this.online ? 1231 : 1237);
        // Order of these steps must match equals field for field only in what they cover, but any
        // field added to one method must be added to the other to keep equal objects hashing
        // alike.
        result = PRIME * result + this.statusCode;
        result = PRIME * result + ((this.errorMessage == null) ? 0 : this.errorMessage.hashCode());
        result = PRIME * result + (this.steadyState ? 1231 : 1237);
        result = PRIME * result + (this.ntpStatus ? 1231 : 1237);
        result = PRIME * result + (this.sessionCapable ? 1231 : 1237);
        return result;
    }

    protected void clearAllChangeset() {
        // Working variables are reused across loop iterations; each iteration overwrites both.
        Object ref = null;
        BridgeCounterPointObject cpObject = null;
        // The superclass clears its own changeset first; then each referenced element that is a
        // CounterPointObject is wrapped in a fresh BridgeCounterPointObject and cleared through
        // that wrapper, while other elements are skipped.
        super.clearAllChangeset();
        // A module that never associated an interface has a null set, and the loop is skipped.
        if (this.getRefInterface() != null) {
            for (Iterator iter = this.getRefInterface().iterator(); iter.hasNext();) {
                ref = iter.next();
                if (ref != null && ref instanceof CounterPointObject) {
                    cpObject = new BridgeCounterPointObject((CounterPointObject) ref);
                    cpObject.clearAllChangeset();
                }
            }
        }
    }

    /**
     * Returns the cached helper, creating it on the first call; every setter and both reference
     * methods go through here before touching their field.
     */
    private CounterPointObjectHelper getHelper() {
        Object obj;

        // The helper class is found only by this fully qualified name at run time, so renaming or
        // moving that class breaks every setter with the RuntimeException below.
        String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseModuleHelper";
        obj = null;

        // The field is transient, so if instances are serialized the helper is not written out and
        // the first setter after reading one back builds a new helper.
        if (EnergyWiseModuleHelper == null) {
            try {
                // getConstructor only finds a public constructor taking exactly one
                // EnergyWiseModule; the new helper receives this object as its argument.
                obj = Class.forName(helperName).getConstructor(new Class[] {
                    EnergyWiseModule.class
                }).newInstance(new Object[] {
                    this
                });
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                // Every listed exception is swallowed, some after printing a stack trace and the
                // first three silently; in each case obj stays null and the check below turns the
                // failure into one RuntimeException.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // A null obj fails instanceof as well, so this throws both when construction failed
            // and when the loaded class does not implement CounterPointObjectHelper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // The helper is cached only after a successful build, so a failed lookup is tried
            // again on the next call instead of being remembered.
            EnergyWiseModuleHelper = (CounterPointObjectHelper) obj;
        }
        // The same helper instance is returned for the lifetime of this object, so all changes
        // from every setter accumulate in one place.
        return EnergyWiseModuleHelper;
    }
}
