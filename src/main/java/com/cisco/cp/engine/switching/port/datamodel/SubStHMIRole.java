/*
 * A SmartPortRole that also holds one access VLANSettings and records setting and clearing it as
 * collection changes through its own SubStHMIRoleHelper. SmartPortRole.getHelper is private, so
 * name and port changes still go to a separate SmartPortRoleHelper, and the object carries two
 * helpers, each with its own bridge. Equality and hash code follow SmartPortRole's name-based
 * rules.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

public class SubStHMIRole extends SmartPortRole {

	/**
	 * Inside this class, this enum hides SmartPortRole.ATTRIBUTE. NAME and PORT keep ordinals 0
	 * and 1, so ACCESSVLAN is 2, the only key this class's helper acts on.
	 */
	public enum ATTRIBUTE {
		NAME, PORT, ACCESSVLAN
	};

	public static final String ACCESSVLAN = "accessVLAN";

	private VLANSettings accessVLAN;

	private transient CounterPointObjectHelper SubStHMIRoleHelper;

	public SubStHMIRole() {

		super();
	}

	public SubStHMIRole(String name) {
		super(name);
	}

	public VLANSettings getAccessVLAN() {
		return accessVLAN;
	}

	/**
	 * @param accessVLAN
	 *            The accessVLAN to set.
	 */
	public void associateAccessVLAN(VLANSettings accessVLAN) {

		// A null argument changes nothing. Calling again with another VLAN records only an ADD for
		// it and overwrites the field.
		if (accessVLAN != null) {

			this.getHelper().addToCollection(ATTRIBUTE.ACCESSVLAN.ordinal(), accessVLAN);
			this.accessVLAN = accessVLAN;
		}

	}

	/** Dissociate VLANSettings
	 */
	public void dissociateAccessVLAN() {

		if (accessVLAN != null) {

			// The VLAN is handed over before the field is nulled, so the DELETE names the VLAN
			// being removed.
			this.getHelper().removeFromCollection(ATTRIBUTE.ACCESSVLAN.ordinal(), accessVLAN);
			this.accessVLAN = null;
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

		// accessVLAN is not compared, so roles that differ only in their access VLAN are equal.
		final SubStHMIRole rhs = (SubStHMIRole) obj;

		// Equality is decided by SmartPortRole's equals, consistent with the inherited hashCode.
		return super.equals(rhs);

	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();
	}

	/* (non-Javadoc)
	* @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	*/
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * @return {@link SubStHMIRole#SubStHMIRoleHelper}
	 */
	private CounterPointObjectHelper getHelper() {
		// Built lazily and cached in its own field, apart from SmartPortRole's helper, with this
		// role passed to the helper's constructor.
		if (SubStHMIRoleHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.port.datamodel.SubStHMIRoleHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(SubStHMIRole.class).newInstance(this);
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

			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			SubStHMIRoleHelper = (CounterPointObjectHelper) obj;
		}
		return SubStHMIRoleHelper;
	}

}
