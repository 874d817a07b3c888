package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Java representation of Counterpoint CellularDialerConfig
 * class [iosumabstractmodels/Cellular Dialer Config]
 * entity in which configuration LE will create an object of this.
 * <p>
 *    <code><pre>
 * File name   : CellularDialerConfig.java
 * Package     : com.cisco.cp.engine.routing.interfaces.datamodel;
 * Description : Java representation of Counterpoint CellularDialerConfig
 *                class [iosumabstractmodels/Cellular Dialer Config]
 *                entity in which configuration LE will create an object of this.
 * </pre></ code>
 */
public class CellularDialerConfig extends InterfaceDialerConfig {

	/* <p>  Enum capturing attributes of CellularDialerConfig  */
	/** for counterpoint compilation  */
	public enum ATTRIBUTE {
		/**
		 * Each constant's ordinal is the attribute key handed to the helper, which matches INTF
		 * and POOLMEMBERCONFIG by ordinal. Inserting or reordering constants changes those keys.
		 */
		DDRPARITY, 
		IDLETIMEOUT, 
		TIMEOUTRESETOPTION, 
		DIALERGROUP, 
		INBANDCONFIG, 
		DIALERSTRCONFIG,
		INTF,
		POOLMEMBERCONFIG
	}

	/* <p>  Field constants  */
	/**
	 * String constant denoting field name
	 */
	public static final String   INTF = "intf";
	/**
	 * String constant denoting field name
	 */
	public static final String   POOLMEMBERCONFIG = "poolMemberConfig";

	/* <p>  Member variables  */
	/**
	 * Association member.  The interface that this dialer configuration is applied to.
	 */
	private CellularInterface                   intf;
	/**
	 * forward aggregation member 
	 */
	private Set                                 poolMemberConfig;

	/**
	 * Reference to helper class associated with this counterpoint object
	 */
	private transient CounterPointObjectHelper CellularDialerConfigHelper;

	/* <p>  Methods  */

	/**
	 * Same as intf but type of intf is refined to CellularInterface type.
	 * 
	 * @return 
	 */
	public CellularInterface getIntf() {
		return intf;
	}

	/**
	 * Same as associateIntf but parameter is typed to CellularInterface.
	 * 
	 * @param  intf
	 */
	public void associateIntf(CellularInterface intf) {
		if (intf != null) {
			// The ADD entry is recorded before the field is set, so if the helper cannot be
			// created the field keeps its old value. A null argument does nothing; use
			// dissociateIntf to clear. A second call replaces the held interface and records a
			// DELETE for the old one and an ADD for the new one.
			if (this.intf != null && this.intf != intf) {
				getHelper().removeFromCollection(ATTRIBUTE.INTF.ordinal(), this.intf);
			}
			getHelper().addToCollection(ATTRIBUTE.INTF.ordinal(), intf);
			this.intf = intf;
		}
	}

	/**
	 * Removes the associated CellularInterface, if any.
	 * 
	 */
	public void dissociateIntf() {
		// With nothing associated, no DELETE entry is recorded.
		if (intf != null) {
			getHelper().removeFromCollection(ATTRIBUTE.INTF.ordinal(), intf);
			intf = null;
		}
	}

	/**
	 * Returns null until the first associatePoolMemberConfig call, then the live set itself.
	 */
	public Set getPoolMemberConfig() {
		return poolMemberConfig;
	}

	public void associatePoolMemberConfig(
			DialerPoolMember dialerPoolMember) {
		// TreeSet orders and looks up elements by compareTo, so members must be mutually
		// comparable or add and contains throw ClassCastException.
		if (poolMemberConfig == null) {
			poolMemberConfig = new TreeSet();
		}
		// Null and already present members are skipped, so a member never gets a second ADD entry.
		if (dialerPoolMember != null
				&& !poolMemberConfig.contains(dialerPoolMember)) {
			getHelper().addToCollection(
					ATTRIBUTE.POOLMEMBERCONFIG.ordinal(),
					dialerPoolMember);
			poolMemberConfig.add(dialerPoolMember);
		}
	}

	public void dissociatePoolMemberConfig(
			DialerPoolMember dialerPoolMember) {
		// Only a member actually in the set produces a DELETE entry; a null set or null member
		// records nothing.
		if (poolMemberConfig != null && dialerPoolMember != null) {
			if (poolMemberConfig.contains(dialerPoolMember)) {
				getHelper().removeFromCollection(
						ATTRIBUTE.POOLMEMBERCONFIG.ordinal(),
						dialerPoolMember);
				poolMemberConfig.remove(dialerPoolMember);
			}
		}
	}

	/**
	 * Default implementation of equals method. Returns true if the
	 * hashcodes of the two objects are equals. <br>
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CellularDialerConfig rhs = (CellularDialerConfig) obj;
		return super.equals(rhs);
	}

	/**
	 * Default implementation of hashcode method. <br>
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Only the inherited hash is used; intf and poolMemberConfig add nothing to it.
		return super.hashCode();
	}

	/**
	 * Clears the changesets of this object and of its pool members. <br>
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Clears this object's own changes first, then each pool member's through a bridge.
		// Elements that are not CounterPointObject are left alone.
		super.clearAllChangeset();
		if (getPoolMemberConfig() != null) {
			for (Object cpObj : getPoolMemberConfig()) {
				if (cpObj instanceof CounterPointObject) {
					if (cpObj != null) {
						bridge = new BridgeCounterPointObject(
								(CounterPointObject) cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
	}

	/*
	 * <p> Each CP datamodel supports this method to return specific helper for
	 * building the changeset.
	 */
	/**
	 * This method is to be called only by the methods that were intended to
	 * generate the changeset entry. <br>
	 */
	private CounterPointObjectHelper getHelper() {

		// Built lazily on the first mutation. The field is transient, so after deserialization it
		// is null and is built again here. The class is loaded by name, so the helper needs a
		// public constructor taking CellularDialerConfig.
		if (CellularDialerConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfigHelper";
			Object obj = null;
			try {
				Class helperClazz = Class.forName(helperName);
				Constructor helperConstructor = helperClazz
						.getConstructor(CellularDialerConfig.class);
				obj = helperConstructor.newInstance(this);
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

			// Whatever failed above, obj is still null here and the call ends in this
			// RuntimeException, so no mutator goes on without a helper.
			if (!(obj instanceof CounterPointObjectHelper)) {

				throw new RuntimeException("Could not find class " + helperName);
			}

			CellularDialerConfigHelper = (CounterPointObjectHelper) obj;

		}
		return CellularDialerConfigHelper;
	}

}
