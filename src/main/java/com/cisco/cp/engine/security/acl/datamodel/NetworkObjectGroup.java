/*
 * Keeps a named network object group whose scalar fields and four member sets record every change
 * in a helper before the field itself changes. The helper is a NetworkObjectGroupHelper, found by
 * name through reflection and keyed by ATTRIBUTE ordinals. Each setter, associate and dissociate
 * call reports to the helper first and then updates the field, so the helper can still read the
 * old value through the getters. The four member sets stay null until the first association.
 * clearAllChangeset clears this object's changes and then those of every member in those sets,
 * each reached through a BridgeCounterPointObject wrapper. equals and hashCode cover all eight
 * fields plus whatever the superclass hash covers.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class NetworkObjectGroup extends ManagedResource {

	public static final String GROUPNAME = "groupName";
	public static final String DESCRIPTION = "description";
	public static final String HOSTNAME = "hostName";
	public static final String NWGROUPOBJECT = "nwGroupObject";
	public static final String IPRANGE = "ipRange";
	public static final String NWADDRESS = "nwAddress";
	public static final String HOSTIPADDRESS = "hostIPAddress";
	public static final String NETWORKGROUPOBJECT = "networkGroupObject";
	
	/**
	 * The ordinals of these constants are the attribute keys stored in changesets, so reordering
	 * or inserting constants changes the key that each recorded change carries.
	 */
	public static enum ATTRIBUTE {
		GROUPNAME, DESCRIPTION, HOSTNAME, NWGROUPOBJECT, IPRANGE,
		NWADDRESS, HOSTIPADDRESS, NETWORKGROUPOBJECT
	}

	private String groupName;
    
	private String description;
	
	/**
	 * hostName and nwGroupObject start empty, while the four sets below start null and are only
	 * created by their first associate call.
	 */
	private ArrayList hostName = new ArrayList();
	
	/**
	 * This is a TreeSet with no comparator, so any set passed in or added here must hold mutually
	 * Comparable elements.
	 */
	private Set nwGroupObject = new TreeSet();

	/**
	 * ipRange, nwAddress, hostIPAddress and networkGroupObject are all TreeSets once created, so
	 * their contains and remove calls match members by compareTo.
	 */
	private Set ipRange;

	private Set nwAddress;
	
	private Set hostIPAddress;
	
	private Set networkGroupObject;


	/** default constructor */
	public NetworkObjectGroup() {
	}
	
	/** constructor with group name */
	public NetworkObjectGroup(String groupName) {
		this.groupName = groupName;
	}

	/** return groupName **/
	public String getGroupName() {
		return this.groupName;
	}

	/** set groupName **/
	public void setGroupName(String groupName) {
		// The helper must run before the assignment because it reads getGroupName() as the old
		// value; with the order swapped, old and new would match and no change would be recorded.
		getHelper().setAttribute(ATTRIBUTE.GROUPNAME.ordinal(), groupName);
		this.groupName = groupName;
	}

	/** return description **/
	public String getDescription() {
		return this.description;
	}

	/** set description **/
	public void setDescription(String description) {
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}

	/** return hostname **/
	public ArrayList getHostName() {
		return this.hostName;
	}

	/** set hostname **/
	public void setHostName(ArrayList hostName) {
		getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
		// The given list itself is kept, so later edits made directly to it go through no helper
		// call.
		this.hostName = hostName;
	}
	/** return nwGroupObject **/
	public Set getNwGroupObject() {
		return this.nwGroupObject;
	}

	/** set nwGroupObject **/
	public void setNwGroupObject(Set nwGroupObject) {
		getHelper().setAttribute(ATTRIBUTE.NWGROUPOBJECT.ordinal(), nwGroupObject);
		this.nwGroupObject = nwGroupObject;
	}

	/** return IPAddressRange **/
	public Set getIpRange() {
		// Returns the live set, or null when no range has ever been associated.
		return this.ipRange;
	}

	/** associate iPAddressRange with this group **/
	public void associateIpRange(IPAddressRange iPAddressRange) {
		// The set is created even when the argument is null, so after associateIpRange(null) the
		// getter returns an empty set rather than null, and equals then treats this group as
		// different from a fresh one.
		if (ipRange == null) {
			ipRange = new TreeSet();
		}
		// A null or an already-present range is ignored and nothing is recorded, so the changeset
		// gets at most one ADD per new member.
		if ((iPAddressRange != null) && !ipRange.contains(iPAddressRange)) {
			getHelper().addToCollection(ATTRIBUTE.IPRANGE.ordinal(),
					iPAddressRange);
			ipRange.add(iPAddressRange);
		}
	}

	/** dissociate iPAddressRange from this group **/
	public void dissociateIpRange(IPAddressRange iPAddressRange) {
		// Does nothing when the set was never created, the argument is null, or the range is not a
		// member, so a DELETE is only recorded for a real removal.
		if ((ipRange != null) && (iPAddressRange != null)
				&& ipRange.contains(iPAddressRange)) {
			getHelper().removeFromCollection(ATTRIBUTE.IPRANGE.ordinal(),
					iPAddressRange);
			ipRange.remove(iPAddressRange);
		}
	}


	/** return NetworkAddress **/
	public Set getNwAddress() {
		return this.nwAddress;
	}

	/** associate NetworkAddress with this group **/
	public void associateNwAddress(NetworkAddress networkAddress) {
		if (nwAddress == null) {
			nwAddress = new TreeSet();
		}
		if ((networkAddress != null) && !nwAddress.contains(networkAddress)) {
			getHelper().addToCollection(ATTRIBUTE.NWADDRESS.ordinal(),
					networkAddress);
			nwAddress.add(networkAddress);
		}
	}

	/** dissociate NetworkAddress from this group **/
	public void dissociateNwAddress(NetworkAddress networkAddress) {
		if ((nwAddress != null) && (networkAddress != null)
				&& nwAddress.contains(networkAddress)) {
			getHelper().removeFromCollection(ATTRIBUTE.NWADDRESS.ordinal(),
					networkAddress);
			nwAddress.remove(networkAddress);
		}
	}

	/** return HostIPAddress **/
	public Set getHostIPAddress() {
		return this.hostIPAddress;
	}

	/** associate HostIPAddress with this group **/
	public void associateHostIPAddress(HostIPAddress hostIPAddress) {
		// The field is qualified with this because the parameter of the same name hides it.
		if (this.hostIPAddress == null) {
			this.hostIPAddress = new TreeSet();
		}
		if ((hostIPAddress != null)
				&& !this.hostIPAddress.contains(hostIPAddress)) {
			getHelper().addToCollection(ATTRIBUTE.HOSTIPADDRESS.ordinal(),
					hostIPAddress);
			this.hostIPAddress.add(hostIPAddress);
		}
	}

	/** dissociate HostIPAddress from this group **/
	public void dissociateHostIPAddress(HostIPAddress hostIPAddress) {
		if ((this.hostIPAddress != null) && (hostIPAddress != null)
				&& this.hostIPAddress.contains(hostIPAddress)) {
			getHelper().removeFromCollection(
					ATTRIBUTE.HOSTIPADDRESS.ordinal(), hostIPAddress);
			this.hostIPAddress.remove(hostIPAddress);
		}
	}

	/** return NetworkGroups **/
	public Set getNetworkGroupObject() {
		return this.networkGroupObject;
	}

	/** associate NetworkGroups with this group **/
	public void associateNetworkGroupObject(NetworkGroups networkGroups) {
		if (networkGroupObject == null) {
			networkGroupObject = new TreeSet();
		}
		if ((networkGroups != null) && !networkGroupObject.contains(networkGroups)) {
			getHelper()
					.addToCollection(ATTRIBUTE.NETWORKGROUPOBJECT.ordinal(), networkGroups);
			networkGroupObject.add(networkGroups);
		}
	}

	/** dissociate NetworkGroups from this group **/
	public void dissociateNetworkGroupObject(NetworkGroups networkGroups) {
		if ((networkGroupObject != null) && (networkGroups != null)
				&& networkGroupObject.contains(networkGroups)) {
			getHelper().removeFromCollection(
					ATTRIBUTE.NETWORKGROUPOBJECT.ordinal(), networkGroups);
			networkGroupObject.remove(networkGroups);
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NetworkObjectGroup rhs = (NetworkObjectGroup) obj;

		if (this.groupName == null) {
			if (rhs.groupName != null)
				return false;
		} else if (!groupName.equals(rhs.groupName))
			return false;

		if (this.description == null) {
			if (rhs.description != null)
				return false;
		} else if (!description.equals(rhs.description))
			return false;

		// List equality, so the same host names in a different order make the groups unequal.
		if (this.hostName == null) {
			if (rhs.hostName != null)
				return false;
		} else if (!hostName.equals(rhs.hostName))
			return false;

		if (this.nwGroupObject == null) {
			if (rhs.nwGroupObject != null)
				return false;
		} else if (!nwGroupObject.equals(rhs.nwGroupObject))
			return false;

		// A null set and an empty set differ here: a group that associated and then dissociated
		// one range holds an empty set and is not equal to a group that never associated one.
		if (this.ipRange == null) {
			if (rhs.ipRange != null)
				return false;
		} else if (rhs.ipRange == null || ipRange.size() != rhs.ipRange.size())
			return false;
		else {
			for (Object element : ipRange) {
				if (!rhs.ipRange.contains(element))
					return false;
			}
		}

		if (this.nwAddress == null) {
			if (rhs.nwAddress != null)
				return false;
		} else if (rhs.nwAddress == null
				|| nwAddress.size() != rhs.nwAddress.size())
			return false;
		else {
			for (Object element : nwAddress) {
				if (!rhs.nwAddress.contains(element))
					return false;
			}
		}

		if (this.hostIPAddress == null) {
			if (rhs.hostIPAddress != null)
				return false;
		} else if (rhs.hostIPAddress == null
				|| hostIPAddress.size() != rhs.hostIPAddress.size())
			return false;
		else {
			for (Object element : hostIPAddress) {
				if (!rhs.hostIPAddress.contains(element))
					return false;
			}
		}

		if (this.networkGroupObject == null) {
			if (rhs.networkGroupObject != null)
				return false;
		} else if (rhs.networkGroupObject == null
				|| networkGroupObject.size() != rhs.networkGroupObject.size())
			return false;
		else {
			for (Object element : networkGroupObject) {
				if (!rhs.networkGroupObject.contains(element))
					return false;
			}
		}
		// After all fields match, the hashes must still agree, which also brings in whatever
		// ManagedResource.hashCode covers.
		return hashCode() == obj.hashCode();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Seeds with the superclass hash, then folds in the eight fields in a fixed order. With
		// every field null the result is super.hashCode() times 31 to the eighth power, with int
		// overflow wrapping.
		int result = super.hashCode();

		result = PRIME * result + ((groupName == null) ? 0 : groupName.hashCode());

		result = PRIME * result + ((description == null) ? 0 : description.hashCode());

		result = PRIME * result + ((hostName == null) ? 0 : hostName.hashCode());

		result = PRIME * result
				+ ((nwGroupObject == null) ? 0 : nwGroupObject.hashCode());

		result = PRIME * result
				+ ((ipRange == null) ? 0 : ipRange.hashCode());

		result = PRIME * result
				+ ((nwAddress == null) ? 0 : nwAddress.hashCode());

		result = PRIME * result
				+ ((hostIPAddress == null) ? 0 : hostIPAddress.hashCode());

		result = PRIME
				* result
				+ ((networkGroupObject == null) ? 0 : networkGroupObject.hashCode());

		return result;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// This object's own changes are cleared first. Only the four lazily created sets are
		// walked afterwards; hostName and nwGroupObject members are not visited.
		super.clearAllChangeset();
        if(getIpRange() != null){
        for (Object cpObj : getIpRange()) {
			// Elements that are not CounterPointObjects are skipped, and each member gets a fresh
			// bridge wrapper.
			if (cpObj instanceof CounterPointObject && cpObj != null) {
				bridge = new BridgeCounterPointObject(
						(CounterPointObject) cpObj);
				bridge.clearAllChangeset();
			}
		}
        }
        if(getNwAddress() != null){
		for (Object cpObj : getNwAddress()) {
			if (cpObj instanceof CounterPointObject && cpObj != null) {
				bridge = new BridgeCounterPointObject(
						(CounterPointObject) cpObj);
				bridge.clearAllChangeset();
			}
		}
        }
        if(getHostIPAddress() != null){
		for (Object cpObj : getHostIPAddress()) {
			if (cpObj instanceof CounterPointObject && cpObj != null) {
				bridge = new BridgeCounterPointObject(
						(CounterPointObject) cpObj);
				bridge.clearAllChangeset();
			}
		}
        }
        if(getNetworkGroupObject() != null){
		for (Object cpObj : getNetworkGroupObject()) {
			if (cpObj instanceof CounterPointObject && cpObj != null) {
				bridge = new BridgeCounterPointObject(
						(CounterPointObject) cpObj);
				bridge.clearAllChangeset();
			}
		}
	}
	}

	/**
	 * Transient, so it is not serialized; after deserialization getHelper builds a new helper on
	 * first use.
	 */
	private transient CounterPointObjectHelper NetworkObjectGroupHelper;

	/**
	 * Builds the helper once on first use by loading the class by name and calling its constructor
	 * that takes a NetworkObjectGroup. Any reflection failure leaves obj null, and the check below
	 * then throws.
	 */
	private CounterPointObjectHelper getHelper() {
		if (NetworkObjectGroupHelper == null) {
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroupHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName)
						.getConstructor(NetworkObjectGroup.class)
						.newInstance(this);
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
			// Turns every failed load, including the exceptions swallowed above, into one
			// unchecked exception. It fires on the first setter or association call.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			NetworkObjectGroupHelper = (CounterPointObjectHelper) obj;
		}

		return NetworkObjectGroupHelper;
	}
}
