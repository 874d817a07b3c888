/*
 * A SmartPortRole that also holds one native VLANSettings and records setting and clearing it as
 * collection changes through its own SubStAccessPointRoleHelper. SmartPortRole.getHelper is
 * private and not overridden, so name and port changes still go to a separate SmartPortRoleHelper.
 * One object therefore ends up with two helpers, each with its own bridge. Equality and hash code
 * follow SmartPortRole's name-based rules.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

public class SubStAccessPointRole extends SmartPortRole {

	/**
	 * Inside this class, this enum hides SmartPortRole.ATTRIBUTE. NAME and PORT keep ordinals 0
	 * and 1, so NATIVEVLAN is 2, the only key this class's helper acts on.
	 */
	public enum ATTRIBUTE {
		NAME, PORT, NATIVEVLAN
	};

	public static final String NATIVEVLAN = "nativeVLAN";

	private VLANSettings nativeVLAN;

	private transient CounterPointObjectHelper SubStAccessPointRoleHelper;

	public SubStAccessPointRole() {

		super();
	}

	public SubStAccessPointRole(String name) {
		super(name);
	}

	public VLANSettings getNativeVLAN() {
		return nativeVLAN;
	}

	/**
	 * @param nativeVLAN
	 *            The nativeVLAN to set.
	 */
	public void associateNativeVLAN(VLANSettings nativeVLAN) {

		// A null argument changes nothing. A second call with another VLAN records only an ADD for
		// the new one and replaces the field.
		if (nativeVLAN != null) {

			this.getHelper().addToCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), nativeVLAN);
			this.nativeVLAN = nativeVLAN;
		}

	}

	/** Dissociate VLANSettings
	 */
	public void dissociateNativeVLAN() {

		if (nativeVLAN != null) {

			// The current VLAN is passed before the field is cleared, so the DELETE carries the
			// VLAN being removed.
			this.getHelper().removeFromCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), nativeVLAN);
			this.nativeVLAN = null;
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

		// nativeVLAN is not compared, so two roles with the same name but different VLANs can be
		// equal.
		final SubStAccessPointRole rhs = (SubStAccessPointRole) obj;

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
	 * @return {@link SubStAccessPointRole#SubStAccessPointRoleHelper}
	 */
	private CounterPointObjectHelper getHelper() {
		// Built lazily and cached like SmartPortRole's helper, but held in a separate field as a
		// separate object, constructed with this role as its only argument.
		if (SubStAccessPointRoleHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.port.datamodel.SubStAccessPointRoleHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(SubStAccessPointRole.class).newInstance(this);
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
			SubStAccessPointRoleHelper = (CounterPointObjectHelper) obj;
		}
		return SubStAccessPointRoleHelper;
	}

}
