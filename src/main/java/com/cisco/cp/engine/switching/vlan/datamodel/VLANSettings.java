/*
 * Models one VLAN: its id, name, status, a boolean type flag, device type, IP address, subnet and
 * VTP mode, plus the set of PortVlanConfiguration objects tied to it. As in PortVlanConfiguration,
 * each setter reports the change to a helper that is loaded by reflection on first use, and does
 * so before storing the value. Associations are reported as collection adds and removals. The
 * configuration set is created on the first association, and clearAllChangeset extends to its
 * members. Equality covers every field, comparing the set by size and membership.
 */
package com.cisco.cp.engine.switching.vlan.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class VLANSettings extends ManagedResource {

	/**
	 * Status codes; setStatus accepts any int without checking it against them.
	 */
	public static final int ACTIVE_STATUS		= 0;
	public static final int SUSPENDED_STATUS 	= 1;

	/**
	 * Codes for deviceType; the numbers do not follow the order of declaration.
	 */
	public static final int SURGE_DEVICE 		= 0;
	public static final int PAN_DEVICE 			= 3;
	
	public static final int SKYHAWK_DEVICE 		= 4;
	public static final int FREEDO_DEVICE 		= 1;
	public static final int STEELERS_DEVICE 	= 2;
	public static final int MIRAGE_DEVICE 		= 5;
	public static final int EAGLETYE_DEVICE		= 6;


	/**
	 * VTP mode codes; a new object starts in TRANSPARENT_VTPMODE (1).
	 */
	public static final int CLIENT_VTPMODE 		= 0;
	public static final int TRANSPARENT_VTPMODE	= 1;
	public static final int SERVER_VTPMODE		= 2;
	
	/**
	 * Ordinals are the helper's attribute keys, VLANID being 0 and PORTVLANCONFIGURATIONS 8, so
	 * the order must stay fixed.
	 */
	public static enum ATTRIBUTE {
		VLANID,
		NAME,
		STATUS,
		TYPE,
		DEVICETYPE,
		IPADDRESS,
		SUBNET,
		VTPMODE,
		PORTVLANCONFIGURATIONS
	}
	
	public static final String NAME = "name";
	public static final String STATUS = "status";
	public static final String TYPE = "type";
	public static final String DEVICETYPE = "deviceType";
	public static final String IPADDRESS = "ipAddress";
	public static final String SUBNET = "subnet";
	public static final String VTPMODE = "vtpMode";
	
	public static final String VLANID = "vlanId";

	
	public static final String PORTVLANCONFIGURATIONS = "portVlanConfigurations";

	public int vlanId; 

	private String name; 

	private int status; 

	/**
	 * Starts as true for objects made by either constructor.
	 */
	private boolean	type = true; 

	private int deviceType; 

	private String ipAddress; 

	private String subnet; 

	private int vtpMode = TRANSPARENT_VTPMODE; 

	/**
	 * Raw Set that stays null until the first associatePortVlanConfigurations call, so
	 * getPortVlanConfigurations can return null.
	 */
	public Set portVlanConfigurations; 

	/**
	 * Empty Constructor
	 */
	public VLANSettings() {
	}
	
	/**
	 * Assigns the fields directly, so no change is recorded and no helper is created.
	 */
	public VLANSettings(int vlanId, String name) {
		this.vlanId = vlanId;
		this.name = name;
	}

	/**
	 * get the vlan id
	 * @return the vlanId
	 */
	
	public int getVlanId() {
		return vlanId;
	}
	
	/**
	 * @param vlanId the vlanId to set
	 */
	
	public void setVlanId(int vlanId) {
		// Reported before assignment so the helper can still read the old id through getVlanId.
		getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanId);
		this.vlanId = vlanId;
	}

	/**
	 * @return the name
	 */
	
	public String getName() {
		return name;
	}
	
	/**
	 * @param name the name to set
	 */
	
	public void setName(String name) {
		getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
		this.name = name;
	}

	/**
	 * @return the status
	 */
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * @param status the status to set
	 */
	
	public void setStatus(int status) {
		getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
		this.status = status;
	}

	/**
	 * @return the type
	 */
	
	public boolean isType() {
		return type;
	}
	
	/**
	 * @param type the type to set
	 */
	
	public void setType(boolean type) {
		getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), type);
		this.type = type;
	}

	/**
	 * @return the deviceType
	 */
	
	public int getDeviceType() {
		return deviceType;
	}
	
	/**
	 * @param deviceType the deviceType to set
	 */
	
	public void setDeviceType(int deviceType) {
		getHelper().setAttribute(ATTRIBUTE.DEVICETYPE.ordinal(), deviceType);
		this.deviceType = deviceType;
	}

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
		getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
		this.ipAddress = ipAddress;
	}

	/**
	 * @return the subnet
	 */
	
	public String getSubnet() {
		return subnet;
	}
	
	/**
	 * @param subnet the subnet to set
	 */
	
	public void setSubnet(String subnet) {
		getHelper().setAttribute(ATTRIBUTE.SUBNET.ordinal(), subnet);
		this.subnet = subnet;
	}

	/**
	 * @return the vtpMode
	 */
	
	public int getVtpMode() {
		return vtpMode;
	}
	
	/**
	 * @param vtpMode the vtpMode to set
	 */
	
	public void setVtpMode(int vtpMode) {
		getHelper().setAttribute(ATTRIBUTE.VTPMODE.ordinal(), vtpMode);
		this.vtpMode = vtpMode;
	}

	/**
	 * @return the portVlanConfigurations
	 */
	
	public Set getPortVlanConfigurations() {
		return portVlanConfigurations;
	}

	/**
	 * @param portVlanConfiguration the portVlanConfiguration to add
	 */
	public void associatePortVlanConfigurations(PortVlanConfiguration portVlanConfiguration) {
		// Created as a TreeSet, so membership and duplicates are decided by the elements'
		// compareTo ordering rather than by equals.
		if (portVlanConfigurations == null)
			portVlanConfigurations = new TreeSet();

		// Null and already-present configurations are skipped, so associating the same one again
		// records no second ADD.
		if (portVlanConfiguration != null && ! portVlanConfigurations.contains(portVlanConfiguration)) {
			getHelper().addToCollection(ATTRIBUTE.PORTVLANCONFIGURATIONS.ordinal(), portVlanConfiguration);
			portVlanConfigurations.add(portVlanConfiguration);
		}
	}

	public void dissociatePortVlanConfigurations(PortVlanConfiguration portVlanConfiguration) {
		// Only a configuration currently in the set is reported and removed; any other argument,
		// or a set still null, makes this a silent no-op.
		if (portVlanConfigurations != null && portVlanConfiguration != null && portVlanConfigurations.contains(portVlanConfiguration)) {
			getHelper().removeFromCollection(ATTRIBUTE.PORTVLANCONFIGURATIONS.ordinal(), portVlanConfiguration);
			portVlanConfigurations.remove(portVlanConfiguration);
		}
	}

	@Override
    public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final VLANSettings rhs = (VLANSettings) obj;
		if (vlanId != rhs.vlanId) return false;
		if (name == null) {
			if (rhs.name != null) return false;
		} else if (!name.equals(rhs.name)) return false;
		if (status != rhs.status) return false;
		if (type != rhs.type) return false;
		if (deviceType != rhs.deviceType) return false;
		if (ipAddress == null) {
			if (rhs.ipAddress != null) return false;
		} else if (!ipAddress.equals(rhs.ipAddress)) return false;
		if (subnet == null) {
			if (rhs.subnet != null) return false;
		} else if (!subnet.equals(rhs.subnet)) return false;
		if (vtpMode != rhs.vtpMode) return false;
		// Compares the sets by size first and then by whether each element is present in the other
		// set, using that set's own lookup.
		if (portVlanConfigurations == null) {
			if (rhs.portVlanConfigurations != null) return false;
		} else if ( rhs.portVlanConfigurations == null || (portVlanConfigurations.size() != rhs.portVlanConfigurations.size() )) return false;
		else for( Iterator iter = portVlanConfigurations.iterator(); iter.hasNext(); ) {
			if (! rhs.portVlanConfigurations.contains((iter.next())))
				return false;
		}
		// The hash comparison also includes super.hashCode(), so matching fields alone do not make
		// two objects equal.
		if (hashCode() != obj.hashCode()) return false;
		return true;
	}


	@Override
    public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + vlanId;
		result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		result = PRIME * result + status;
		// A boolean hashes to 1231 or 1237, the same values Boolean.hashCode uses.
		result = PRIME * result + (type ? 1231 : 1237);
		result = PRIME * result + deviceType;
		result = PRIME * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
		result = PRIME * result + ((subnet == null) ? 0 : subnet.hashCode());
		result = PRIME * result + vtpMode;
		// A set's hash is the sum of its elements' hashes, so changing a configuration already in
		// the set also changes this VLAN's hash.
		result = PRIME * result + ((portVlanConfigurations == null) ? 0 : portVlanConfigurations.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		// After its own records are cleared, each member configuration is wrapped in a new bridge
		// and cleared too, so one call resets the VLAN together with its port configurations.
		if (getPortVlanConfigurations() != null) {
			for (Iterator iter = getPortVlanConfigurations().iterator(); iter.hasNext(); ) {
				Object cpObj = iter.next();
				if (cpObj instanceof CounterPointObject) {
					if (cpObj != null) {
						bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
	}
	

	/**
	 * Transient and created on demand, as in PortVlanConfiguration.
	 */
	private transient CounterPointObjectHelper VLANSettingsHelper;
	
	private CounterPointObjectHelper getHelper() {
		if (VLANSettingsHelper == null) {
			// The change-tracking helper is created reflectively by class name
			String helperName = "com.cisco.cp.engine.switching.vlan.datamodel.VLANSettingsHelper";
			Object obj = null;
			try {
				// Loads VLANSettingsHelper by name and calls its one-argument constructor with
				// this object.
				obj = (Class.forName(helperName).getConstructor(new Class[]{VLANSettings.class})).newInstance(new Object[]{this});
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
			 // Each caught failure above leaves obj null and ends here as a RuntimeException that
			 // names the helper class.
			 if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			VLANSettingsHelper = (CounterPointObjectHelper) obj;
		}
		return VLANSettingsHelper;
	}
}
