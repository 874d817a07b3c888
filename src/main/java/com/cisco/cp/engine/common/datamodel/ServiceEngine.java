/*
 * Holds the configuration of one service engine module as plain fields, and passes every setter
 * write to a helper object that takes attribute values by index. Each setter first hands the new
 * value to the helper, keyed by the ordinal of the matching ATTRIBUTE constant, and only then
 * stores it in the field; getters read the fields directly. The helper is created lazily by
 * reflection on first use and kept in a transient field. The MGF set changes only through the
 * associate and dissociate methods, which update the helper and the set together, and
 * clearAllChangeset extends the superclass's clearing to each element of that set. Equality and
 * hashing cover every data field except the MGF set.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ServiceEngine extends ManagedResource {

	 /**
	  * A host mask with all 32 bits set, written in dotted form; it is a fixed value and is not
	  * tied to any field or ATTRIBUTE constant.
	  */
	 public static final String IP_ROUTE_SUBNETMASK = "255.255.255.255";
	 /**
	  * Each string constant from here on holds exactly the name of a field below, and they appear
	  * in the same order as the ATTRIBUTE constants, so a name constant and an enum constant with
	  * the same identifier refer to the same field.
	  */
	 public static final String MODULEEXTERNALIPADDRESS = "moduleExternalIPAddress";
	 public static final String MODULEEXTERNALSUBNETMASK = "moduleExternalSubnetmask";
	 public static final String AAAENABLED = "aaaEnabled";
	 public static final String VTYLINEENABLED = "vtyLineEnabled";
	 public static final String VTYLINENUMBER = "vtyLineNumber";
	 public static final String USERNAME = "username";
	 public static final String PASSWORD = "password";
	 public static final String INTERFACENAME = "interfaceName";
	 public static final String SLOTNUMBER = "slotNumber";
	 public static final String INTERFACESHUTDOWN = "interfaceShutdown";
	 public static final String PRIVATEIPADDRESS = "privateIPAddress";
	 public static final String PRIVATEIPSUBNETMASK = "privateIPSubnetMask";
	 public static final String UNNUMBEREDINTERFACENAME = "unnumberedInterfaceName";
	 public static final String UNNUMBEREDIPADDRESS = "unnumberedIPAddress";
	 public static final String UNNUMBEREDIPSUBNETMASK = "unnumberedIPSubnetMask";
	 public static final String UNNUMBEREDINTERFACESHUTDOWN = "unnumberedInterfaceShutdown";
	 public static final String MODULEIPADDRESS = "moduleIPAddress";
	 public static final String MODULESUBNETMASK = "moduleSubnetMask";
	 public static final String MODULEDEFAULTGATEWAY = "moduleDefaultGateway";
	 public static final String SERVICEENGINENAME = "serviceEngineName";
	 public static final String TRANSFORMERSSERVICEENGINE = "transformersServiceEngine";
	 public static final String DNSSERVERIP = "dnsServerIP";
	 public static final String IPROUTE = "ipRoute";
	 public static final String AUTOROUTEUPDATE = "autoRouteUpdate";
	 public static final String SWITCHPORTMODE = "switchPortMode";
	 public static final String ALLOWEDVLANS = "allowedVlans";
	 public static final String MGFINTERFACENAME = "mgfInterfaceName";
	 public static final String ISSUPPORTMGF = "isSupportMgf";
	 public static final String MGFINFO = "mgfInfo";

     /**
     * This is the exhaustive list of attributes for a service engine resource.
     */
    public enum ATTRIBUTE {
    	/**
    	 * Setters pass ordinal() as the helper's attribute index, so this order is significant:
    	 * MODULEEXTERNALIPADDRESS is index 0, SLOTNUMBER is 8 and MGFINFO is 28. Inserting or
    	 * reordering constants shifts every later index the helper receives.
    	 */
    	MODULEEXTERNALIPADDRESS,
    	MODULEEXTERNALSUBNETMASK,
    	AAAENABLED,
    	VTYLINEENABLED,
    	VTYLINENUMBER,
    	USERNAME,
    	PASSWORD,
    	INTERFACENAME,
    	SLOTNUMBER,
    	INTERFACESHUTDOWN,
    	PRIVATEIPADDRESS,
    	PRIVATEIPSUBNETMASK,
    	UNNUMBEREDINTERFACENAME,
    	UNNUMBEREDIPADDRESS,
    	UNNUMBEREDIPSUBNETMASK,
    	UNNUMBEREDINTERFACESHUTDOWN,
    	MODULEIPADDRESS,
    	MODULESUBNETMASK,
    	MODULEDEFAULTGATEWAY,
    	SERVICEENGINENAME,
    	TRANSFORMERSSERVICEENGINE,
    	DNSSERVERIP,
    	IPROUTE,
    	AUTOROUTEUPDATE,
    	SWITCHPORTMODE,
    	ALLOWEDVLANS,
    	MGFINTERFACENAME,
    	ISSUPPORTMGF,
    	/**
    	 * Unlike the others, this index is used with addToCollection and removeFromCollection
    	 * rather than setAttribute, one element at a time.
    	 */
    	MGFINFO
    }

	/**
	 * The module external IP address of the SE module.
	 */
	private String moduleExternalIPAddress;

	/**
	 * The subnet mask associated to the module external IP address.
	 */
	private String moduleExternalSubnetmask;

	/**
	 * Flag to enable/disable the AAA feature.
	 */
	private boolean aaaEnabled;

	/**
	 * Flag to enable/disable the Telnet to router feature.
	 */
	private boolean vtyLineEnabled;

	/**
	 * The VTY line number on router.
	 */
	private String vtyLineNumber;

	/**
	 * The username to access the SE module.
	 */
	private String username;

	/**
	 * The password to access the SE module.
	 */
	private String password;

	/**
	 * The type of the connecting interface.
	 */
	private String interfaceName;

	/**
	 * The slot number of the connecting interface.
	 */
	private String slotNumber;

	/**
	 * Flag to enable/disable Shutdown on Integrated Service Engine interface.
	 */
	private boolean interfaceShutdown;

	/**
	 * The SE modules IP Address on Router's integrated interface.
	 */
	private String privateIPAddress;

	/**
	 * The SE modules subnet mask on Router's integrated interface.
	 */
	private String privateIPSubnetMask;

	/**
	 * The SE modules hosting router unnumbered interface.
	 */
	private String unnumberedInterfaceName;

	/**
	 * The SE modules hosting router unnumbered IP address.
	 */
	private String unnumberedIPAddress;

	/**
	 * The SE modules hosting router unnumbered IP subnet mask.
	 */
	private String unnumberedIPSubnetMask;

	/**
	 * Flag to enable/disable Shutdown Hosting router unnumbered interface.
	 */
	private boolean unnumberedInterfaceShutdown;

	/**
	 * The module interfaces actual IP address.
	 */
	private String moduleIPAddress;

	/**
	 * The module interfaces actual subnet mask.
	 */
	private String moduleSubnetMask;

	/**
	 * The module interfaces actual default gateway.
	 */
	private String moduleDefaultGateway;

	/**
	 * The device name of the SE module.
	 */
	private String serviceEngineName;

	/**
	 * The flag to enable/disable the transformer, registration with the 'se'.
	 */
	private boolean transformersServiceEngine;

	/**
	 * The DNS server IP address list.
	 */
	private String[] dnsServerIP = new String[0];

	/**
	 * The IP address of adjacent device for IP Route assignment.
	 */
	private String ipRoute;

	/**
	 * Flag to enable/disable auto update of routes.
	 */
	private boolean autoRouteUpdate = false;

	/**
	 * Mode of the Switch Port (Access/Trunk)
	 */
	public String switchPortMode;

	/**
	 * List of VLANs allowed on trunk interface
	 */
    public ArrayList allowedVlans = new ArrayList();

    /**
     * The MGF interface name of the SE module.
     */
    public String mgfInterfaceName;

    /**
     * Flag telling whether the SE module supports MGF.
     */
    public boolean isSupportMgf;

    /**
     * Collection of MGFInfo.
     */
    private Set mgfInfo;

    /**
     * Leaves every field at its declared default: dnsServerIP an empty array, allowedVlans an
     * empty list, mgfInfo null, booleans false. The helper is not created until the first setter
     * or collection call.
     */
    public ServiceEngine() {
    }

    public ServiceEngine(String interfaceName, String slotNumber, String serviceEngineName) {
		super();
    	// These three fields are assigned directly, bypassing the setters, so setAttribute is not
    	// called for the constructor's values and the helper is not created here.
    	this.interfaceName = interfaceName;
    	this.slotNumber = slotNumber;
    	this.serviceEngineName = serviceEngineName;
	}

	/**
     * This is the transient instance of the ServiceEngineHelper instance,
     * used to abstract helper methods.
     */
    private transient CounterPointObjectHelper ServiceEngineHelper;

	/**
	 * Getters return the field as stored and never touch the helper, so reading a value cannot
	 * trigger the reflective helper lookup.
	 */
	public String getModuleExternalIPAddress() {
		return this.moduleExternalIPAddress;
	}

	public void setModuleExternalIPAddress(String moduleExternalIPAddress) {
		// The helper call comes before the assignment. If getHelper throws because the helper
		// class cannot be built, the field keeps its old value, so helper and field never disagree
		// on a value that only one of them saw.
		this.getHelper().setAttribute(ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal(), moduleExternalIPAddress);
		this.moduleExternalIPAddress = moduleExternalIPAddress;
	}

	public String getModuleExternalSubnetmask() {
		return this.moduleExternalSubnetmask;
	}

	public void setModuleExternalSubnetmask(String moduleExternalSubnetmask) {
		this.getHelper().setAttribute(ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal(), moduleExternalSubnetmask);
		this.moduleExternalSubnetmask = moduleExternalSubnetmask;
	}

	public boolean isAaaEnabled() {
		return this.aaaEnabled;
	}

	public void setAaaEnabled(boolean aaaEnabled) {
		// The boolean setters follow the same order as the string ones: helper first, field
		// second, using this field's own ATTRIBUTE index.
		this.getHelper().setAttribute(ATTRIBUTE.AAAENABLED.ordinal(), aaaEnabled);
		this.aaaEnabled = aaaEnabled;
	}

	public boolean isVtyLineEnabled() {
		return this.vtyLineEnabled;
	}

	public void setVtyLineEnabled(boolean vtyLineEnabled) {
		this.getHelper().setAttribute(ATTRIBUTE.VTYLINEENABLED.ordinal(), vtyLineEnabled);
		this.vtyLineEnabled = vtyLineEnabled;
	}

	public String getVtyLineNumber() {
		return this.vtyLineNumber;
	}

	public void setVtyLineNumber(String vtyLineNumber) {
		this.getHelper().setAttribute(ATTRIBUTE.VTYLINENUMBER.ordinal(), vtyLineNumber);
		this.vtyLineNumber = vtyLineNumber;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), username);
		this.username = username;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password);
		this.password = password;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
		// Same index-then-assign pattern; note that the three-argument constructor sets this field
		// without reaching this line.
		this.interfaceName = interfaceName;
	}

	public String getSlotNumber() {
		return this.slotNumber;
	}

	public void setSlotNumber(String slotNumber) {
		this.getHelper().setAttribute(ATTRIBUTE.SLOTNUMBER.ordinal(), slotNumber);
		this.slotNumber = slotNumber;
	}

	public boolean isInterfaceShutdown() {
		return this.interfaceShutdown;
	}

	public void setInterfaceShutdown(boolean interfaceShutdown) {
		this.getHelper().setAttribute(ATTRIBUTE.INTERFACESHUTDOWN.ordinal(), interfaceShutdown);
		this.interfaceShutdown = interfaceShutdown;
	}

	public String getPrivateIPAddress() {
		return this.privateIPAddress;
	}

	public void setPrivateIPAddress(String privateIPAddress) {
		this.getHelper().setAttribute(ATTRIBUTE.PRIVATEIPADDRESS.ordinal(), privateIPAddress);
		this.privateIPAddress = privateIPAddress;
	}

	public String getPrivateIPSubnetMask() {
		return this.privateIPSubnetMask;
	}

	public void setPrivateIPSubnetMask(String privateIPSubnetMask) {
		this.getHelper().setAttribute(ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal(), privateIPSubnetMask);
		this.privateIPSubnetMask = privateIPSubnetMask;
	}

	public String getUnnumberedInterfaceName() {
		return this.unnumberedInterfaceName;
	}

	public void setUnnumberedInterfaceName(String unnumberedInterfaceName) {
		this.getHelper().setAttribute(ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal(), unnumberedInterfaceName);
		this.unnumberedInterfaceName = unnumberedInterfaceName;
	}

	public String getUnnumberedIPAddress() {
		return this.unnumberedIPAddress;
	}

	public void setUnnumberedIPAddress(String unnumberedIPAddress) {
		this.getHelper().setAttribute(ATTRIBUTE.UNNUMBEREDIPADDRESS.ordinal(), unnumberedIPAddress);
		this.unnumberedIPAddress = unnumberedIPAddress;
	}

	public String getUnnumberedIPSubnetMask() {
		return this.unnumberedIPSubnetMask;
	}

	public void setUnnumberedIPSubnetMask(String unnumberedIPSubnetMask) {
		this.getHelper().setAttribute(ATTRIBUTE.UNNUMBEREDIPSUBNETMASK.ordinal(), unnumberedIPSubnetMask);
		this.unnumberedIPSubnetMask = unnumberedIPSubnetMask;
	}

	public boolean isUnnumberedInterfaceShutdown() {
		return this.unnumberedInterfaceShutdown;
	}

	public void setUnnumberedInterfaceShutdown(boolean unnumberedInterfaceShutdown) {
		this.getHelper().setAttribute(ATTRIBUTE.UNNUMBEREDINTERFACESHUTDOWN.ordinal(), unnumberedInterfaceShutdown);
		this.unnumberedInterfaceShutdown = unnumberedInterfaceShutdown;
	}

	public String getModuleIPAddress() {
		return this.moduleIPAddress;
	}

	public void setModuleIPAddress(String moduleIPAddress) {
		this.getHelper().setAttribute(ATTRIBUTE.MODULEIPADDRESS.ordinal(), moduleIPAddress);
		this.moduleIPAddress = moduleIPAddress;
	}

	public String getModuleSubnetMask() {
		return this.moduleSubnetMask;
	}

	public void setModuleSubnetMask(String moduleSubnetMask) {
		this.getHelper().setAttribute(ATTRIBUTE.MODULESUBNETMASK.ordinal(), moduleSubnetMask);
		this.moduleSubnetMask = moduleSubnetMask;
	}

	public String getModuleDefaultGateway() {
		return this.moduleDefaultGateway;
	}

	public void setModuleDefaultGateway(String moduleDefaultGateway) {
		this.getHelper().setAttribute(ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal(), moduleDefaultGateway);
		this.moduleDefaultGateway = moduleDefaultGateway;
	}

	public String getServiceEngineName() {
		return this.serviceEngineName;
	}

	public void setServiceEngineName(String serviceEngineName) {
		// Identical to the other setters apart from calling getHelper without the this qualifier;
		// the behaviour is the same.
		getHelper().setAttribute(ATTRIBUTE.SERVICEENGINENAME.ordinal(), serviceEngineName);
		this.serviceEngineName = serviceEngineName;
	}

	public boolean isTransformersServiceEngine() {
		return this.transformersServiceEngine;
	}

	public void setTransformersServiceEngine(boolean transformersServiceEngine) {
		this.getHelper().setAttribute(ATTRIBUTE.TRANSFORMERSSERVICEENGINE.ordinal(), transformersServiceEngine);
		this.transformersServiceEngine = transformersServiceEngine;
	}

	/**
	 * @return the dnsServerIP
	 */
	public String[] getDnsServerIP() {
		// Returns the stored array itself, so changing its elements alters this object's state and
		// its equals and hashCode results without any setAttribute call.
		return dnsServerIP;
	}

	/**
	 * @param dnsServerIP the dnsServerIP to set
	 */
	public void setDnsServerIP(String[] dnsServerIP) {
		// The helper receives the same array reference that is stored; a null argument is
		// accepted, and equals and hashCode treat a null array separately from an empty one.
		this.getHelper().setAttribute(ATTRIBUTE.DNSSERVERIP.ordinal(), dnsServerIP);
		this.dnsServerIP = dnsServerIP;
	}

	/**
	 * @return the ipRoute
	 */
	public String getIpRoute() {
		return ipRoute;
	}

	/**
	 * @param ipRoute the ipRoute to set
	 */
	public void setIpRoute(String ipRoute) {
		this.getHelper().setAttribute(ATTRIBUTE.IPROUTE.ordinal(), ipRoute);
		this.ipRoute = ipRoute;
	}

	public boolean isAutoRouteUpdate() {
		return this.autoRouteUpdate;
	}

	/**
	 * @param autoRouteUpdate the autoRouteUpdate to set
	 */
	public void setAutoRouteUpdate(boolean autoRouteUpdate) {
		this.getHelper().setAttribute(ATTRIBUTE.AUTOROUTEUPDATE.ordinal(), autoRouteUpdate);
		this.autoRouteUpdate = autoRouteUpdate;
	}

	/**
	 * @return Returns the switchPortMode.
	 */
	public String getSwitchPortMode() {
		return switchPortMode;
	}

	/**
	 * @param switchPortMode The switchPortMode to set.
	 */
	public void setSwitchPortMode(String switchPortMode) {
		this.getHelper().setAttribute(ATTRIBUTE.SWITCHPORTMODE.ordinal(), switchPortMode);
		this.switchPortMode = switchPortMode;
	}

	/**
	 * @return Returns the allowedVlans.
	 */
	public ArrayList getAllowedVlans() {
		// Returns the live list, so adding or removing VLAN entries through it bypasses the
		// helper, just as with the DNS array.
		return allowedVlans;
	}

	/**
	 * @param allowedVlans The allowedVlans to set.
	 */
	public void setAllowedVlans(ArrayList allowedVlans) {
		// Replaces the whole list reference; the helper sees the new list object, not the
		// individual element changes.
		this.getHelper().setAttribute(ATTRIBUTE.ALLOWEDVLANS.ordinal(), allowedVlans);
		this.allowedVlans = allowedVlans;
	}

	/**
	 * @return Returns the mgfInterfaceName.
	 */
	public String getMgfInterfaceName() {
		return mgfInterfaceName;
	}

	/**
	 * @param mgfInterfaceName
	 *            The mgfInterfaceName to set.
	 */
	public void setMgfInterfaceName(String mgfInterfaceName) {
		// Same index-then-assign pattern, with the call split across two lines.
		this.getHelper().setAttribute(ATTRIBUTE.MGFINTERFACENAME.ordinal(),		
				mgfInterfaceName);
		this.mgfInterfaceName = mgfInterfaceName;
	}

	/**
	 * @return Returns the isSupportMgf.
	 */
	public boolean isIsSupportMgf() {
		return isSupportMgf;
	}

	/**
	 * @param isSupportMgf
	 *            The isSupportMgf to set.
	 */
	public void setIsSupportMgf(boolean isSupportMgf) {
		this.getHelper().setAttribute(ATTRIBUTE.ISSUPPORTMGF.ordinal(),		
				isSupportMgf);
		this.isSupportMgf = isSupportMgf;
	}

	/**
	 * @return Returns the mgfInfo.
	 */
	public Set getMgfInfo() {
		// Stays null until the first associateMgfInfo call, so callers must handle a null result;
		// dissociateMgfInfo and clearAllChangeset both check for it.
		return mgfInfo;
	}

	/**
	 * Associates a MGF collection to ServiceEngine.
	 *
	 * @param mgf
	 *            The MGF to associate to this ServiceEngine
	 */
	public void associateMgfInfo(MGF mgf) {
		// The set is created lazily, so an object that never associates an MGF keeps mgfInfo null.
		if (mgfInfo == null) {
			// A TreeSet with no comparator orders by the elements' natural ordering, so each MGF
			// must be comparable with the others, and membership is decided by compareTo rather
			// than equals.
			mgfInfo = new TreeSet();
		}

		// A null argument is ignored, and so is an MGF whose compareTo matches one already
		// present; in either case the helper is not called, so it never receives duplicate adds.
		if (mgf != null && !mgfInfo.contains(mgf)) {
			// The helper is told first, then the local set is updated, matching the order the
			// scalar setters use.
			getHelper().addToCollection(ATTRIBUTE.MGFINFO.ordinal(), mgf);
			mgfInfo.add(mgf);
		}
	}

	/**
	 * Disassociates a mgfInfo from ServiceEngine.
	 *
	 * @param mgf
	 *            The MGF to disassociate
	 */
	public void dissociateMgfInfo(MGF mgf) {
		// Does nothing when the set was never created, when mgf is null, or when no element
		// compares equal to it, so removing an absent MGF leaves the helper untouched.
		if (mgfInfo != null && mgf != null &&
				mgfInfo.contains(mgf)) {
			// The helper removal and the local removal happen together, keeping the helper's view
			// of the collection in step with mgfInfo.
			getHelper().removeFromCollection(ATTRIBUTE.MGFINFO.ordinal(), mgf);
			mgfInfo.remove(mgf);
		}
	}

/**
	 * <p>
	 * Performs an intelligent equality comparison of the object passed in to this
	 * object.
	 * </p>
	 * <p>
	 * Always check that objects being compared are of the same class.
	 * Otherwise ClassCastException will arise
	 * </p>
	 *
	 * @param aThat
	 *            Object to compare this object with
	 * @return boolean flag indicating whether the objects are same
	 */
	public boolean equals(Object aThat) {
		// A same-reference match returns true at once and skips every field comparison and the
		// final hash check.
		if (this == aThat) {
			return true;
		}

		if (aThat == null) {
			return false;
		}

		// Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
		// ServiceEngine; this is also what makes the cast below succeed.
		if (this.getClass() != aThat.getClass()) {
			return false;
		}

		ServiceEngine rhs = (ServiceEngine) aThat;

		// Each reference field follows this pattern: both null passes, exactly one null fails,
		// otherwise String.equals decides. The first field that differs ends the method with
		// false.
		if (this.moduleExternalIPAddress == null) {
			if (rhs.moduleExternalIPAddress != null) {
				return false;
			}
		} else if (!this.moduleExternalIPAddress.equals(rhs.moduleExternalIPAddress)) {
			return false;
		}

		if (this.moduleExternalSubnetmask == null) {
			if (rhs.moduleExternalSubnetmask != null) {
				return false;
			}
		} else if (!this.moduleExternalSubnetmask.equals(rhs.moduleExternalSubnetmask)) {
			return false;
		}

		// Primitive booleans are compared directly with no null handling.
		if (this.aaaEnabled != rhs.aaaEnabled) {
			return false;
		}

		if (this.vtyLineEnabled != rhs.vtyLineEnabled) {
			return false;
		}

		if (this.vtyLineNumber == null) {
			if (rhs.vtyLineNumber != null) {
				return false;
			}
		} else if (!this.vtyLineNumber.equals(rhs.vtyLineNumber)) {
			return false;
		}

		if (this.username == null) {
			if (rhs.username != null) {
				return false;
			}
		} else if (!this.username.equals(rhs.username)) {
			return false;
		}

		if (this.password == null) {
			if (rhs.password != null) {
				return false;
			}
		} else if (!this.password.equals(rhs.password)) {
			return false;
		}

		if (this.interfaceName == null) {
			if (rhs.interfaceName != null) {
				return false;
			}
		} else if (!this.interfaceName.equals(rhs.interfaceName)) {
			return false;
		}

		if (this.slotNumber == null) {
			if (rhs.slotNumber != null) {
				return false;
			}
		} else if (!this.slotNumber.equals(rhs.slotNumber)) {
			return false;
		}

		if (this.interfaceShutdown != rhs.interfaceShutdown) {
			return false;
		}

		if (this.privateIPAddress == null) {
			if (rhs.privateIPAddress != null) {
				return false;
			}
		} else if (!this.privateIPAddress.equals(rhs.privateIPAddress)) {
			return false;
		}

		if (this.privateIPSubnetMask == null) {
			if (rhs.privateIPSubnetMask != null) {
				return false;
			}
		} else if (!this.privateIPSubnetMask.equals(rhs.privateIPSubnetMask)) {
			return false;
		}

		if (this.unnumberedInterfaceName == null) {
			if (rhs.unnumberedInterfaceName != null) {
				return false;
			}
		} else if (!this.unnumberedInterfaceName.equals(rhs.unnumberedInterfaceName)) {
			return false;
		}

		if (this.unnumberedIPAddress == null) {
			if (rhs.unnumberedIPAddress != null) {
				return false;
			}
		} else if (!this.unnumberedIPAddress.equals(rhs.unnumberedIPAddress)) {
			return false;
		}

		if (this.unnumberedIPSubnetMask == null) {
			if (rhs.unnumberedIPSubnetMask != null) {
				return false;
			}
		} else if (!this.unnumberedIPSubnetMask.equals(rhs.unnumberedIPSubnetMask)) {
			return false;
		}

		if (this.unnumberedInterfaceShutdown != rhs.unnumberedInterfaceShutdown) {
			return false;
		}

		if (this.moduleIPAddress == null) {
			if (rhs.moduleIPAddress != null) {
				return false;
			}
		} else if (!this.moduleIPAddress.equals(rhs.moduleIPAddress)) {
			return false;
		}

		if (this.moduleSubnetMask == null) {
			if (rhs.moduleSubnetMask != null) {
				return false;
			}
		} else if (!this.moduleSubnetMask.equals(rhs.moduleSubnetMask)) {
			return false;
		}

		if (this.moduleDefaultGateway == null) {
			if (rhs.moduleDefaultGateway != null) {
				return false;
			}
		} else if (!this.moduleDefaultGateway.equals(rhs.moduleDefaultGateway)) {
			return false;
		}

		if (this.serviceEngineName == null) {
			if (rhs.serviceEngineName != null) {
				return false;
			}
		} else if (!this.serviceEngineName.equals(rhs.serviceEngineName)) {
			return false;
		}

		if (this.transformersServiceEngine != rhs.transformersServiceEngine) {
			return false;
		}

		// Arrays.equals compares element by element, so two distinct arrays holding the same
		// addresses in the same order match, while the same addresses in a different order do not.
		if (this.dnsServerIP == null) {
			if (rhs.dnsServerIP != null) {
				return false;
			}
		} else if (!Arrays.equals(this.dnsServerIP, rhs.dnsServerIP)) {
			return false;
		}

		if (this.ipRoute == null) {
			if (rhs.ipRoute != null) {
				return false;
			}
		} else if (!this.ipRoute.equals(rhs.ipRoute)) {
			return false;
		}

		if (this.autoRouteUpdate != rhs.autoRouteUpdate) {
			return false;
		}

		if (this.switchPortMode == null) {
			if (rhs.switchPortMode != null) {
				return false;
			}
		} else if (!this.switchPortMode.equals(rhs.switchPortMode)) {
			return false;
		}

		// ArrayList.equals is order-sensitive and compares elements with their own equals, so a
		// list holding 10 then 20 does not equal one holding 20 then 10.
		if (this.allowedVlans == null) {
			if (rhs.allowedVlans != null) {
				return false;
			}
		} else if (!this.allowedVlans.equals(rhs.allowedVlans)) {
			return false;
		}

		if (this.mgfInterfaceName == null) {
			if (rhs.mgfInterfaceName != null) {
				return false;
			}
		} else if (!this.mgfInterfaceName.equals(rhs.mgfInterfaceName)) {
			return false;
		}

		// This is the last field compared; mgfInfo and the helper take no part in equality.
		if (this.isSupportMgf != rhs.isSupportMgf) {
			return false;
		}

		// After all fields match, equality also requires equal hash codes. Because hashCode starts
		// from super.hashCode(), the superclass's hash becomes part of what makes two objects
		// equal.
		return this.hashCode() == aThat.hashCode();
	}

	/**
	 * @return Returns the hashcode.
	 */
	public int hashCode() {
		// Standard 31-multiplier accumulation: each step multiplies the running result by 31 and
		// adds the next field's hash, so field order affects the result.
		final int PRIME = 31;
		// The superclass's hash is the seed, so two objects with identical fields here still hash
		// differently if their superclass hashes differ.
		int result = super.hashCode();
		// A null field contributes 0. For example, with a seed h and a null
		// moduleExternalIPAddress, this step yields 31*h + 0.
		result = PRIME * result + ((this.moduleExternalIPAddress == null) ? 0 : this.moduleExternalIPAddress.hashCode());
		result = PRIME * result + ((this.moduleExternalSubnetmask == null) ? 0 : this.moduleExternalSubnetmask.hashCode());
		// 1231 for true and 1237 for false are the values Boolean.hashCode uses; for example, a
		// running result r with aaaEnabled true becomes 31*r + 1231.
		result = PRIME * result + (this.aaaEnabled ? 1231 : 1237);
		result = PRIME * result + (this.vtyLineEnabled ? 1231 : 1237);
		result = PRIME * result + ((this.vtyLineNumber == null) ? 0 : this.vtyLineNumber.hashCode());
		result = PRIME * result + ((this.username == null) ? 0 : this.username.hashCode());
		result = PRIME * result + ((this.password == null) ? 0 : this.password.hashCode());
		result = PRIME * result + ((this.interfaceName == null) ? 0 : this.interfaceName.hashCode());
		result = PRIME * result + ((this.slotNumber == null) ? 0 : this.slotNumber.hashCode());
		result = PRIME * result + (this.interfaceShutdown ? 1231 : 1237);
		result = PRIME * result + ((this.privateIPAddress == null) ? 0 : this.privateIPAddress.hashCode());
		result = PRIME * result + ((this.privateIPSubnetMask == null) ? 0 : this.privateIPSubnetMask.hashCode());
		result = PRIME * result + ((this.unnumberedInterfaceName == null) ? 0 : this.unnumberedInterfaceName.hashCode());
		result = PRIME * result + ((this.unnumberedIPAddress == null) ? 0 : this.unnumberedIPAddress.hashCode());
		result = PRIME * result + ((this.unnumberedIPSubnetMask == null) ? 0 : this.unnumberedIPSubnetMask.hashCode());
		result = PRIME * result + (this.unnumberedInterfaceShutdown ? 1231 : 1237);
		result = PRIME * result + ((this.moduleIPAddress == null) ? 0 : this.moduleIPAddress.hashCode());
		result = PRIME * result + ((this.moduleSubnetMask == null) ? 0 : this.moduleSubnetMask.hashCode());
		result = PRIME * result + ((this.moduleDefaultGateway == null) ? 0 : this.moduleDefaultGateway.hashCode());
		result = PRIME * result + ((this.serviceEngineName == null) ? 0 : this.serviceEngineName.hashCode());
		result = PRIME * result + (this.transformersServiceEngine ? 1231 : 1237);
		// Arrays.hashCode hashes the contents, matching the element-wise Arrays.equals used in
		// equals; a null array contributes 0, while an empty array hashes to 1.
		result = PRIME * result + ((this.dnsServerIP == null) ? 0 : Arrays.hashCode(this.dnsServerIP));
		result = PRIME * result + ((this.ipRoute == null) ? 0 : this.ipRoute.hashCode());
		result = PRIME * result + (this.autoRouteUpdate ? 1231 : 1237);
		result = PRIME * result + ((this.switchPortMode == null) ? 0 : this.switchPortMode.hashCode());
		// The list hash depends on element order and contents, consistent with the order-sensitive
		// list comparison in equals.
		result = PRIME * result + ((this.allowedVlans == null) ? 0 : this.allowedVlans.hashCode());
		result = PRIME * result + ((this.mgfInterfaceName == null) ? 0 : this.mgfInterfaceName.hashCode());
		// mgfInfo is left out here just as it is in equals, so the two methods stay consistent.
		result = PRIME * result + (this.isSupportMgf ? 1231 : 1237);
		return result;
	}


	/**
	 * This method clears the changesets of the object and
	 * all objects referenced by it.
	 *
	 */
	protected void clearAllChangeset() {
		// The superclass clears this object's own state first; the loop below then handles each
		// associated MGF.
		super.clearAllChangeset();
		Iterator iter = null;
		Object cpObj = null;
		BridgeCounterPointObject bridge = null;
		// With no MGF ever associated the set is null, and only the superclass's clearing takes
		// place.
		if (getMgfInfo() != null) {
		        for (iter = getMgfInfo().iterator(); iter.hasNext();) {
					cpObj = iter.next();
					// Elements that are not CounterPointObject instances are skipped without
					// error.
					if ((cpObj instanceof CounterPointObject) && (cpObj != null)) {
						// Each element is wrapped in a new BridgeCounterPointObject, and
						// clearAllChangeset is called through that wrapper rather than on the
						// element directly.
						bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
						bridge.clearAllChangeset();
					}
				}
		}
	}	

    /**
     * Creates the helper once and reuses it on later calls. Because the field is transient, it is
     * null again after deserialization, and the next call rebuilds it.
     */
    private CounterPointObjectHelper getHelper() {
        // Null means the helper has not been built yet on this instance.
        if (this.ServiceEngineHelper == null) {
            // Instantiate the implementation class
            String helperName = "com.cisco.cp.engine.common.datamodel.ServiceEngineHelper";
            Object obj = null;
            try {
                // Loads the helper class by its fully qualified name and calls its constructor
                // that takes a ServiceEngine, passing this object.
                obj = Class.forName(helperName).getConstructor(
                        ServiceEngine.class).newInstance(this);
            } catch (InstantiationException inse) {
                // No operation
            } catch (IllegalAccessException ille) {
                // No operation
            } catch (ClassNotFoundException cnfe) {
                // No operation
            } catch (IllegalArgumentException e) {
                // The last four exception types are printed and then swallowed, the first three
                // silently; in every case obj stays null and is handled by the type check below.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Covers both a failed construction (obj null) and a loaded class that is not a
            // CounterPointObjectHelper; either way a RuntimeException is thrown, so callers never
            // receive a null helper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // The helper is cached only after a successful check, so a failed attempt is retried
            // on the next call.
            this.ServiceEngineHelper = (CounterPointObjectHelper)obj;
        }
        return this.ServiceEngineHelper;
    }
}
