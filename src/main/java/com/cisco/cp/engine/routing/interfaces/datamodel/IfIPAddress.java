/*
 * Holds an interface's IP address settings: primary address and mask, a list of secondary
 * addresses, client id, hostname, pool name, an integer address type and an optional interface ID
 * used when unnumbered. Each change is passed to a lazily created IfIPAddressHelper before it is
 * stored. The single interface ID is tracked with associate and dissociate calls that go through
 * the helper's collection methods. equals and hashCode cover all eight fields, and
 * clearAllChangeset also clears the associated interface ID.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class IfIPAddress extends CounterPointObject {

	/**
	 * Codes 0 to 4 meant for the addressType field; nothing in this class checks that a stored
	 * value is one of them.
	 */
	public static final int ADDRESS_TYPE_STATIC = 0;
	public static final int ADDRESS_TYPE_DYNAMIC = 1;
	public static final int ADDRESS_TYPE_UNNUMBERED = 2;
	public static final int ADDRESS_TYPE_NEGOTIATED = 3;
	public static final int ADDRESS_TYPE_POOL = 4;
	public static final String IPADDRESS = "ipAddress";
	public static final String SUBNETMASK = "subnetMask";
	public static final String SECONDARYIPADDR = "secondaryIpAddr";
	public static final String CLIENTID = "clientId";
	public static final String HOSTNAME = "hostname";
	public static final String POOLNAME = "poolName";
	public static final String ADDRESSTYPE = "addressType";
	public static final String IPUNNUMBEREDINTF = "ipUnnumberedIntf";

	/**
	 * String containing ipAddress
	 */
	private String ipAddress;

	public String getIpAddress() {
		return this.ipAddress;
	}

	/**
	 * As in every setter here, the helper is called before the field changes, while the old value
	 * is still in place.
	 */
	public void setIpAddress(String ipAddress) {
		getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
		this.ipAddress = ipAddress;
	}

	/**
	 * String containing subnetMask
	 */
	private String subnetMask;

	public String getSubnetMask() {
		return this.subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		getHelper().setAttribute(ATTRIBUTE.SUBNETMASK.ordinal(), subnetMask);
		this.subnetMask = subnetMask;
	}

	/**
	 * List containing secondaryIpAddr
	 */
	private List secondaryIpAddr = new ArrayList();

	public List getSecondaryIpAddr() {
		return this.secondaryIpAddr;
	}

	/**
	 * The list is stored as given, so later edits to the caller's list change this object without
	 * any changeset entry; its initial value is an empty ArrayList rather than null.
	 */
	public void setSecondaryIpAddr(List secondaryIpAddr) {
		getHelper().setAttribute(ATTRIBUTE.SECONDARYIPADDR.ordinal(), secondaryIpAddr);
		this.secondaryIpAddr = secondaryIpAddr;
	}

	/**
	 * String containing clientId
	 */
	private String clientId;

	public String getClientId() {
		return this.clientId;
	}

	public void setClientId(String clientId) {
		getHelper().setAttribute(ATTRIBUTE.CLIENTID.ordinal(), clientId);
		this.clientId = clientId;
	}

	/**
	 * String containing hostname
	 */
	private String hostname;

	public String getHostname() {
		return this.hostname;
	}

	public void setHostname(String hostname) {
		getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostname);
		this.hostname = hostname;
	}

	/**
	 * String containing poolName
	 */
	private String poolName;

	public String getPoolName() {
		return this.poolName;
	}

	public void setPoolName(String poolName) {
		getHelper().setAttribute(ATTRIBUTE.POOLNAME.ordinal(), poolName);
		this.poolName = poolName;
	}

	/**
	 * One of the ADDRESS_TYPE_* values, -1 if unset
	 */
	private int addressType = -1;

	public int getAddressType() {
		return this.addressType;
	}

	public void setAddressType(int addressType) {
		// The int is boxed to an Integer to fit the helper's Object parameter.
		getHelper().setAttribute(ATTRIBUTE.ADDRESSTYPE.ordinal(), addressType);
		this.addressType = addressType;
	}

	/**
	 * Interface whose address is borrowed when unnumbered
	 */
	private InterfaceID ipUnnumberedIntf;

	public InterfaceID getIpUnnumberedIntf() {
		return this.ipUnnumberedIntf;
	}

	/**
	 * Associate a InterfaceID to this IfIPAddress
	 * @param ipUnnumberedIntf the InterfaceID to be associated with this IfIPAddress
	 */
	public void associateIpUnnumberedIntf(InterfaceID ipUnnumberedIntf) {
		// A null argument is ignored. A non-null one replaces any earlier interface ID, and only
		// an add is recorded, with no removal entry for the one it replaces.
		if (ipUnnumberedIntf != null) {
			getHelper().addToCollection(ATTRIBUTE.IPUNNUMBEREDINTF.ordinal(), ipUnnumberedIntf);
			this.ipUnnumberedIntf = ipUnnumberedIntf;
		}
	}

	/**
	 * Dissociate the InterfaceID from this IfIPAddress
	 */
	public void dissociateIpUnnumberedIntf() {
		if (this.ipUnnumberedIntf != null) {
			// Passes the current interface ID as the removed value and then clears the field; with
			// nothing associated the call records nothing.
			getHelper().removeFromCollection(ATTRIBUTE.IPUNNUMBEREDINTF.ordinal(), ipUnnumberedIntf);
			this.ipUnnumberedIntf = null;
		}
	}

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IfIPAddress rhs = (IfIPAddress)obj;
        if (ipAddress == null)  {
            if (rhs.ipAddress != null)
                return false;
        } else if (!ipAddress.equals(rhs.ipAddress))
            return false;
        if (subnetMask == null)  {
            if (rhs.subnetMask != null)
                return false;
        } else if (!subnetMask.equals(rhs.subnetMask))
            return false;
        if (secondaryIpAddr == null)  {
            if (rhs.secondaryIpAddr != null)
                return false;
        } else if (!secondaryIpAddr.equals(rhs.secondaryIpAddr))
            return false;
        if (clientId == null)  {
            if (rhs.clientId != null)
                return false;
        } else if (!clientId.equals(rhs.clientId))
            return false;
        if (hostname == null)  {
            if (rhs.hostname != null)
                return false;
        } else if (!hostname.equals(rhs.hostname))
            return false;
        if (poolName == null)  {
            if (rhs.poolName != null)
                return false;
        } else if (!poolName.equals(rhs.poolName))
            return false;
        if (addressType != rhs.addressType)
            return false;
        if (ipUnnumberedIntf == null)  {
            if (rhs.ipUnnumberedIntf != null)
                return false;
        } else if (!ipUnnumberedIntf.equals(rhs.ipUnnumberedIntf))
            return false;
        // Once all eight fields match, equality further needs equal hash codes, which brings in
        // super.hashCode().
        return ((hashCode() == obj.hashCode()) ? true: false);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((ipAddress == null) ? 0: ipAddress.hashCode());
        result = PRIME * result + ((subnetMask == null) ? 0: subnetMask.hashCode());
        result = PRIME * result + ((secondaryIpAddr == null) ? 0: secondaryIpAddr.hashCode());
        result = PRIME * result + ((clientId == null) ? 0: clientId.hashCode());
        result = PRIME * result + ((hostname == null) ? 0: hostname.hashCode());
        result = PRIME * result + ((poolName == null) ? 0: poolName.hashCode());
        // addressType enters the hash as its raw int, so the unset value -1 adds -1 rather than 0.
        result = PRIME * result + addressType;
        result = PRIME * result + ((ipUnnumberedIntf == null) ? 0: ipUnnumberedIntf.hashCode());
        return result;
    }

    /**
     * To clear its own attribute changeset, along with child CounterPointObject
     * if any.
     */
    @Override
    protected void clearAllChangeset() {

        super.clearAllChangeset();
        /**
         * To clear all simple attributes which are of type
         * CounterPointObject
         */
        BridgeCounterPointObject bridge = null;
        // The interface ID is the one field cleared as a child: it is wrapped in a new bridge
        // whose clearAllChangeset is called, and nothing happens when none is associated.
        if (this.ipUnnumberedIntf != null) {
            bridge = new BridgeCounterPointObject(this.ipUnnumberedIntf);
            bridge.clearAllChangeset();
        }
    }

    /**
     * Ordinals are the attribute keys passed to the helper, from IPADDRESS 0 to IPUNNUMBEREDINTF
     * 7. Java allows the enum to be declared after its uses, but its order still fixes those keys.
     */
    public enum ATTRIBUTE {IPADDRESS, SUBNETMASK, SECONDARYIPADDR, CLIENTID, HOSTNAME, POOLNAME, ADDRESSTYPE, IPUNNUMBEREDINTF}

	/**
	 * Transient, so it is lost on serialization and rebuilt by getHelper on first use afterwards.
	 */
	private transient CounterPointObjectHelper IfIPAddressHelper;

	private CounterPointObjectHelper getHelper() {
	    if (IfIPAddressHelper == null) {
	        String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddressHelper";
			Object obj = null;
            try {
                // getConstructor finds only public constructors, so the helper must have a public
                // constructor taking an IfIPAddress.
                obj = Class.forName(helperName).getConstructor(IfIPAddress.class).newInstance(this);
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
			// Every caught failure leaves obj null, which becomes a RuntimeException naming the
			// helper class; a successfully built helper is cached in the field.
			if (!(obj instanceof CounterPointObjectHelper))
			    throw new RuntimeException("Could not find class " + helperName);
	        this.IfIPAddressHelper = (CounterPointObjectHelper)obj;
	    }
	    return IfIPAddressHelper;
	}
	
}
