/*
 * Holds the IKE settings for an IPSec profile: an idle time, a Diffie-Hellman group string and at
 * most one attached lifetime collection. Each setter and association call first passes the new
 * value to a helper, which records a changeset entry against the value still held, and only then
 * updates the field. The helper is loaded by reflection on first use. clearAllChangeset clears
 * this object's changesets and those of the attached lifetime collection. equals and hashCode
 * cover the three fields plus the superclass hash.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class IPSecIKEAttributes extends CounterPointObject {
	/**
	 * Sentinel for an idle time that was never set, so the first setIdleTime call records -1 as
	 * the old value.
	 */
	public static final int INIT_VALUE = -1;
	/**
	 * Candidate values for dhGroupType; setDhGroupType does not check its argument against them.
	 */
	public static final String GROUP1 = "1";
	public static final String GROUP2 = "2";
	public static final String GROUP5 = "5";
	// attribute fields
	public static final String IDLETIME = "idleTime";
	public static final String DHGROUPTYPE = "dhGroupType";
	// collection fields
	public static final String LIFETIMECOLLECTION = "lifetimeCollection";
	// attribute and collection fields
	private int idleTime = INIT_VALUE;
	private java.lang.String dhGroupType;
	// attribute keys passed to the helper
	public enum ATTRIBUTE {
		/**
		 * Each constant's ordinal is the int key the helper matches and stores in changesets
		 * (IDLETIME 0, DHGROUPTYPE 1, LIFETIMECOLLECTION 2), so reordering the constants changes
		 * the recorded keys.
		 */
		IDLETIME,
		DHGROUPTYPE,
		LIFETIMECOLLECTION
	}

	private LifetimeCollection lifetimeCollection;
	// helper
	private transient CounterPointObjectHelper IPSecIKEAttributesHelper;
	///////////////////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////////////////
	public int getIdleTime(){
		return this.idleTime;
	}

	public void setIdleTime(int idleTime){
		// Runs before the assignment so the helper still reads the old value through getIdleTime:
		// going from -1 to 300 records -1 to 300, whereas assigning first would make both sides
		// 300 and record nothing.
		getHelper().setAttribute(ATTRIBUTE.IDLETIME.ordinal(), idleTime);
		this.idleTime = idleTime;
	}

	public java.lang.String getDhGroupType(){
		return this.dhGroupType;
	}

	public void setDhGroupType(java.lang.String dhGroupType){
		// Same order as setIdleTime; setting the group string already held adds no changeset
		// entry.
		getHelper().setAttribute(ATTRIBUTE.DHGROUPTYPE.ordinal(), dhGroupType);
		this.dhGroupType = dhGroupType;
	}

	///////////////////////////////////////////////////////////////////////////////
	// collections
	///////////////////////////////////////////////////////////////////////////////
	public LifetimeCollection getLifetimeCollection(){
		return this.lifetimeCollection;
	}

	public void associateLifetimeCollection(LifetimeCollection lifetimeCollection){
		// A null argument is ignored rather than detaching; dissociateLifetimeCollection clears
		// the link. Associating while one is attached records only an ADD for the new one.
		if(lifetimeCollection != null){
			this.getHelper().addToCollection(ATTRIBUTE.LIFETIMECOLLECTION.ordinal(), lifetimeCollection);
			this.lifetimeCollection = lifetimeCollection;
		}
	}

	public void dissociateLifetimeCollection(){
		// Does nothing when nothing is attached, so repeated calls record at most one DELETE.
		if (this.lifetimeCollection != null){
			this.getHelper().removeFromCollection(ATTRIBUTE.LIFETIMECOLLECTION.ordinal(), this.lifetimeCollection);
			this.lifetimeCollection = null;
		}

	}

	///////////////////////////////////////////////////////////////////////////////
	// additional
	///////////////////////////////////////////////////////////////////////////////
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final IPSecIKEAttributes rhs = (IPSecIKEAttributes) obj;
		if (this.idleTime != rhs.idleTime)
			return false;
		if (this.dhGroupType == null) {
			if (rhs.dhGroupType != null)
				return false;
		} else if (!this.dhGroupType.equals(rhs.dhGroupType))
			return false;

		if (this.lifetimeCollection == null) {
			if (rhs.lifetimeCollection != null)
				return false;
		} else if (!this.lifetimeCollection.equals(rhs.lifetimeCollection))
			return false;
		// Runs after the field checks and, through hashCode, includes super.hashCode(), so objects
		// with equal fields still compare unequal if their superclass hashes differ.
		if(this.hashCode() != obj.hashCode()){
			return false;
		}
		return true;
	}

	/**
	 * Combines fields with multiplier 31, seeded with the superclass hash; null fields add 0 and
	 * idleTime adds in directly, so an unset -1 contributes -1.
	 */
	public int hashCode(){
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + this.idleTime;
		result = PRIME * result + ((this.dhGroupType == null) ? 0 : this.dhGroupType.hashCode());
		result = PRIME * result + ((this.lifetimeCollection == null) ? 0 : this.lifetimeCollection.hashCode());
		return result;
	}

	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
		if(lifetimeCollection != null){
			// The attached collection's changesets are reached through a BridgeCounterPointObject
			// wrapper and cleared after this object's own.
			bridge = new BridgeCounterPointObject(lifetimeCollection);
			bridge.clearAllChangeset();
		}
	}

	private CounterPointObjectHelper getHelper(){
		// Built once and cached; the field is transient, so after deserialization it is null and
		// is rebuilt here on next use.
		if (IPSecIKEAttributesHelper == null){
			String helperName="com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecIKEAttributesHelper";
			Object obj = null;
			try {
				// Calls the helper's constructor that takes this object, so the helper can read
				// current values through the getters.
				obj = Class.forName(helperName).getConstructor(IPSecIKEAttributes.class).newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e ) {
			} catch (java.lang.IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Every caught exception leaves obj null, so any failure above, or a loaded class that
			// is not a CounterPointObjectHelper, ends in this RuntimeException.
			if (obj instanceof CounterPointObjectHelper){
				IPSecIKEAttributesHelper = (CounterPointObjectHelper)obj;
			}else{
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return IPSecIKEAttributesHelper;
	}
}
