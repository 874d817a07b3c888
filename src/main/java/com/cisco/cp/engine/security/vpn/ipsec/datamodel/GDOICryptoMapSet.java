package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

/**
 * 
 * <code>GDOICryptoMapSet</code> is a top-level datamodel class, an equivalent
 * element of the &lt;crypto map&gt; in GETVPN. The object uniquely identifies a
 * crypto map set name.
 * 
 */
public class GDOICryptoMapSet extends AbstractCryptoMapSet {

	/**
	 * Ordinals serve as attribute keys (FAILCLOSESTATE = 4, FAILCLOSEACL = 5, GROUPMEMBERLIST =
	 * 6), so the constant order must stay stable.
	 */
	public enum ATTRIBUTE {
		NAME, LOCALADDRESS, CRYPTOMAPENTRIES, TRANSFORMSETLIST, FAILCLOSESTATE, FAILCLOSEACL, GROUPMEMBERLIST
	}

	public static final String FAILCLOSESTATE = "failCloseState";
	public static final String FAILCLOSEACL = "failCloseACL";
	public static final String GROUPMEMBERLIST = "groupMemberList";

	private boolean failCloseState;
	private String failCloseACL;
	/**
	 * A TreeSet without a comparator needs its elements to be Comparable, and its contains/remove
	 * use compareTo rather than equals.
	 */
	@SuppressWarnings("unchecked")
	private Set groupMemberList = new TreeSet();

	// helper handle
	private transient CounterPointObjectHelper GDOICryptoMapSetHelper;

	/**
	 * the default constructor ( construct an empty object)
	 */
	public GDOICryptoMapSet() {
	}

	/**
	 * construct the object from the given initial values
	 * 
	 * @param name
	 *            crypto map name
	 */
	public GDOICryptoMapSet(String name) {
		super(name);
	}

	/**
	 * @return the failCloseState
	 */
	public boolean isFailCloseState() {
		return failCloseState;
	}

	/**
	 * @param failCloseState
	 *            the failCloseState to set
	 */
	public void setFailCloseState(boolean failCloseState) {
		// The value is boxed and passed before the field changes, so the helper compares it
		// against the still-current state.
		getHelper().setAttribute(ATTRIBUTE.FAILCLOSESTATE.ordinal(), Boolean.valueOf(failCloseState));
		this.failCloseState = failCloseState;
	}

	/**
	 * @return the failCloseACL
	 */
	public String getFailCloseACL() {
		return failCloseACL;
	}

	/**
	 * @param failCloseACL
	 *            the failCloseACL to set
	 */
	public void setFailCloseACL(String failCloseACL) {
		getHelper().setAttribute(ATTRIBUTE.FAILCLOSEACL.ordinal(), failCloseACL);
		this.failCloseACL = failCloseACL;
	}

	/**
	 * @return the groupMemberList
	 */
	@SuppressWarnings("unchecked")
	public Set getGroupMemberList() {
		return groupMemberList;
	}

	/**
	 * @param groupMember
	 *            the GroupMember to add
	 */
	@SuppressWarnings("unchecked")
	public void associateGroupMemberList(GroupMember groupMember) {
		// A null set is replaced with an empty TreeSet before adding.
		if (this.groupMemberList == null) {
			this.groupMemberList = new TreeSet();
		}
		// Null members and members already present are ignored, so no duplicate ADD changeset is
		// recorded. The changeset is added before the set itself changes.
		if (null != groupMember && !this.groupMemberList.contains(groupMember)) {
			getHelper().addToCollection(ATTRIBUTE.GROUPMEMBERLIST.ordinal(), groupMember);
			this.groupMemberList.add(groupMember);
		}
	}

	/**
	 * dissociate the attached GroupMember from the current object.
	 * 
	 * @param groupMember
	 *            the reference of GroupMember to remove.
	 */
	@SuppressWarnings("unchecked")
	public void dissociateGroupMemberList(GroupMember groupMember) {
		// A DELETE is recorded only for a member that is actually present. A null set or null
		// member does nothing.
		if (this.groupMemberList != null && null != groupMember && this.groupMemberList.contains(groupMember)) {
			getHelper().removeFromCollection(ATTRIBUTE.GROUPMEMBERLIST.ordinal(), groupMember);
			this.groupMemberList.remove(groupMember);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GDOICryptoMapSet rhs = (GDOICryptoMapSet) obj;
		// groupMemberList takes part in neither equals nor hashCode, so two sets differing only in
		// members compare equal.
		if (failCloseState != rhs.failCloseState)
			return false;
		if (failCloseACL == null) {
			if (rhs.failCloseACL != null)
				return false;
		} else if (!failCloseACL.equals(rhs.failCloseACL))
			return false;
		// the hash codes also cover the superclass state
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = PRIME * result + ((failCloseState == true) ? 1231 : 1237);
		result = PRIME * result + ((failCloseACL == null) ? 0 : failCloseACL.hashCode());
		return result;
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	// lazily creates the helper by reflection
	private CounterPointObjectHelper getHelper() {
		// The helper is created lazily and kept. The field is transient, so it is rebuilt after
		// deserialization. Any failure to build it ends in a RuntimeException.
		if (GDOICryptoMapSetHelper == null) {
			String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSetHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { GDOICryptoMapSet.class })
						.newInstance(new Object[] { this });
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}

			catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (obj instanceof CounterPointObjectHelper)
				GDOICryptoMapSetHelper = (CounterPointObjectHelper) obj;
			else
				throw new RuntimeException("Could not find class " + helperName);
		}
		return GDOICryptoMapSetHelper;
	}
}
