/*
 * Models a named IPSec profile with a description, an IKE profile name, an ordered list and a
 * sorted set of transform sets, and at most one attached IPSecIKEAttributes. The name comes from
 * the constructor and has no setter. Every other change goes through a reflectively loaded helper,
 * which records a changeset entry before the field is updated. clearAllChangeset also clears the
 * changesets of the attached IKE attributes. equals and hashCode combine the scalar fields, the
 * ordered list and the IKE attributes with the superclass hash.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class IPSecProfile extends ManagedResource {
	public static final int MAX_NUM_TSET = 6;

	// attribute fields
	public static final String DESCRIPTION = "description";
	public static final String IKEPROFILE = "ikeProfile";
	public static final String ORDEREDTSLIST = "orderedTSList";
	// readonly attribute and one-to-one relationship fields
	public static final String NAME = "name";
	public static final String IPSECIKEATTRIBUTES = "ipsecIKEAttributes";
	// collection fields
	public static final String TRANSFORMSETLIST = "transformSetList";
	// attribute and collection fields
	private java.lang.String name;
	private java.lang.String description;
	private java.lang.String ikeProfile;
	/**
	 * ArrayList.equals is order-sensitive, so the same transform sets in a different order make
	 * two profiles unequal.
	 */
	@SuppressWarnings("unchecked")
	private java.util.ArrayList orderedTSList = new java.util.ArrayList();
	private IPSecIKEAttributes ipsecIKEAttributes;
	/**
	 * TreeSet keeps elements in natural order and relies on compareTo for add and contains, so
	 * every TransformSet placed here must be comparable with the others.
	 */
	@SuppressWarnings("unchecked")
	private java.util.Set transformSetList = new java.util.TreeSet();
	// attribute keys passed to the helper
	public enum ATTRIBUTE {
		/**
		 * Ordinals are the int keys sent to the helper: NAME 0, DESCRIPTION 1, IKEPROFILE 2,
		 * ORDEREDTSLIST 3, IPSECIKEATTRIBUTES 4, TRANSFORMSETLIST 5. Reordering changes the
		 * recorded keys.
		 */
		NAME,
		DESCRIPTION,
		IKEPROFILE,
		ORDEREDTSLIST,
		IPSECIKEATTRIBUTES,
		TRANSFORMSETLIST
	}

	// helper
	private transient CounterPointObjectHelper IPSecProfileHelper;
	///////////////////////////////////////////////////////////////////////////////
	// CTOR
	///////////////////////////////////////////////////////////////////////////////
	public IPSecProfile(){}
	public IPSecProfile(java.lang.String name){
		// Assigned directly with no helper call, so constructing a profile records no changeset
		// entry for its name.
		this.name=name;
	}
	///////////////////////////////////////////////////////////////////////////////
	// readonly attributes
	///////////////////////////////////////////////////////////////////////////////
	public java.lang.String getName(){
		return this.name;
	}
	///////////////////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////////////////
	public java.lang.String getDescription(){
		return this.description;
	}

	public void setDescription(java.lang.String description){
		// Called before the assignment so the helper compares against the description still held;
		// setting the same text records nothing.
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}

	public java.lang.String getIkeProfile(){
		return this.ikeProfile;
	}

	public void setIkeProfile(java.lang.String ikeProfile){
		getHelper().setAttribute(ATTRIBUTE.IKEPROFILE.ordinal(), ikeProfile);
		this.ikeProfile = ikeProfile;
	}

	@SuppressWarnings("unchecked")
	public java.util.ArrayList getOrderedTSList(){
		// Returns the live list, and changes made through it bypass the helper, so no changeset
		// entry is recorded for them.
		return this.orderedTSList;
	}

	@SuppressWarnings("unchecked")
	public void setOrderedTSList(java.util.ArrayList orderedTSList){
		// Called before the assignment so the helper sees the list still held as the previous
		// value.
		getHelper().setAttribute(ATTRIBUTE.ORDEREDTSLIST.ordinal(), orderedTSList);
		this.orderedTSList = orderedTSList;
	}

	///////////////////////////////////////////////////////////////////////////////
	// one-to-one relationship
	///////////////////////////////////////////////////////////////////////////////
	public IPSecIKEAttributes getIpsecIKEAttributes(){
		return this.ipsecIKEAttributes;
	}

	public void associateIpsecIKEAttributes(IPSecIKEAttributes ipsecIKEAttributes){
		if(ipsecIKEAttributes != null){
			// The one-to-one link is recorded as a collection ADD under the IPSECIKEATTRIBUTES
			// key. A null argument is ignored.
			this.getHelper().addToCollection(ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal(), ipsecIKEAttributes);
			this.ipsecIKEAttributes = ipsecIKEAttributes;
		}
	}

	public void dissociateIpsecIKEAttributes(){
		if (this.ipsecIKEAttributes != null){
			// Records the DELETE for the currently attached object before the reference is
			// cleared; with nothing attached the call does nothing.
			this.getHelper().removeFromCollection(ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal(), this.ipsecIKEAttributes);
			this.ipsecIKEAttributes = null;
		}

	}

	///////////////////////////////////////////////////////////////////////////////
	// collections
	///////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	public java.util.Set getTransformSetList(){
		return this.transformSetList;
	}

	@SuppressWarnings("unchecked")
	public void associateTransformSetList(TransformSet transformSet){
		// Recreates the set when the field is null so the contains check below cannot fail.
		if (transformSetList == null){
			this.transformSetList = new java.util.TreeSet<TransformSet>();
		}
		// Duplicates, as judged by the TreeSet's ordering, are skipped, so adding the same
		// transform set twice records only one ADD.
		if(transformSet != null && !this.transformSetList.contains(transformSet)){
			this.getHelper().addToCollection(ATTRIBUTE.TRANSFORMSETLIST.ordinal(), transformSet);
			this.transformSetList.add(transformSet);
		}
	}

	@SuppressWarnings("unchecked")
	public void dissociateTransformSetList(TransformSet transformSet){
		// Records a DELETE only for a transform set actually held; null or absent arguments are
		// no-ops.
		if (transformSetList != null && transformSet != null && this.transformSetList.contains(transformSet)){
			this.getHelper().removeFromCollection(ATTRIBUTE.TRANSFORMSETLIST.ordinal(), transformSet);
			this.transformSetList.remove(transformSet);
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
			final IPSecProfile rhs = (IPSecProfile) obj;
		if (this.name == null) {
			if (rhs.name != null)
				return false;
		} else if (!this.name.equals(rhs.name))
			return false;
		if (this.description == null) {
			if (rhs.description != null)
				return false;
		} else if (!this.description.equals(rhs.description))
			return false;
		if (this.ikeProfile == null) {
			if (rhs.ikeProfile != null)
				return false;
		} else if (!this.ikeProfile.equals(rhs.ikeProfile))
			return false;
		if (this.orderedTSList == null) {
			if (rhs.orderedTSList != null)
				return false;
		} else if (!this.orderedTSList.equals(rhs.orderedTSList))
			return false;

		if (this.ipsecIKEAttributes == null) {
			if (rhs.ipsecIKEAttributes != null)
				return false;
		} else if (!this.ipsecIKEAttributes.equals(rhs.ipsecIKEAttributes))
			return false;

			// Runs after the field checks and includes super.hashCode(), so profiles with equal
			// fields still differ here if their superclass hashes differ.
			if(this.hashCode() != obj.hashCode()){
				return false;
			}
			return true;
		}

	public int hashCode(){
		final int PRIME = 31;
		// Seeded with the superclass hash and combined with multiplier 31; each null field
		// contributes 0.
		int result = super.hashCode();
		result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = PRIME * result + ((this.description == null) ? 0 : this.description.hashCode());
		result = PRIME * result + ((this.ikeProfile == null) ? 0 : this.ikeProfile.hashCode());
		result = PRIME * result + ((this.orderedTSList == null) ? 0 : this.orderedTSList.hashCode());
		result = PRIME * result + ((this.ipsecIKEAttributes == null) ? 0 : this.ipsecIKEAttributes.hashCode());
		return result;
	}

	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
		// The attached IKE attributes are cleared through a BridgeCounterPointObject wrapper,
		// after this profile's own changesets.
		if(ipsecIKEAttributes != null){
			bridge = new BridgeCounterPointObject(ipsecIKEAttributes);
			bridge.clearAllChangeset();
		}

	}

	private CounterPointObjectHelper getHelper(){
		// Built once and cached; the transient field is null again after deserialization and is
		// rebuilt here.
		if (IPSecProfileHelper == null){
			String helperName="com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfileHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(IPSecProfile.class).newInstance(this);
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
			// Any caught failure above leaves obj null and ends here in a RuntimeException, as
			// does a loaded class that is not a CounterPointObjectHelper.
			if (obj instanceof CounterPointObjectHelper){
				IPSecProfileHelper = (CounterPointObjectHelper)obj;
			}else{
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return IPSecProfileHelper;
	}
}
