package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * 
 * <code>GDOICryptoMapEntry</code> is a top-level datamodel class, an equivalent
 * element of the &lt;crypto map entry&gt; in GETVPN.
 * 
 */
public class GDOICryptoMapEntry extends CryptoMapEntry {

	/**
	 * Helpers use ordinal() of these constants as attribute keys, so the order is part of the
	 * changeset format. GROUPMEMBERNAME is ordinal 10, and reordering or inserting constants
	 * changes which key is recorded.
	 */
	public enum ATTRIBUTE {
		NAME, SEQUENCENO, PARENT, CRYPTOACL, PEERLIST, DESCRIPTION, ENABLEQOS, REVERSEROUTE, ROUTEREMOTEPEER, ORDEREDTSLIST, GROUPMEMBERNAME
	}

	public final static String GROUPMEMBERNAME = "groupMemberName";

	private String groupMemberName;

	// helper handle
	private transient CounterPointObjectHelper GDOICryptoMapEntryHelper;

	// default constructor
	public GDOICryptoMapEntry() {
	}

	/**
	 * construct the instance from the given initial values
	 * 
	 * @param name
	 *            the name of crypto map entry
	 * @param sequenceNo
	 *            the number of crypto map entry
	 */
	public GDOICryptoMapEntry(String name, int sequenceNo) {
		super(name, sequenceNo);
	}

	/**
	 * @return the groupMemberName
	 */
	public String getGroupMemberName() {
		return groupMemberName;
	}

	/**
	 * @param groupMemberName
	 *            the groupMemberName to set
	 */
	public void setGroupMemberName(String groupMemberName) {
		// The helper must run before the field is assigned. It reads getGroupMemberName() as the
		// old value, so with the lines swapped old and new would match and no change would be
		// recorded.
		getHelper().setAttribute(ATTRIBUTE.GROUPMEMBERNAME.ordinal(), groupMemberName);
		this.groupMemberName = groupMemberName;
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
		GDOICryptoMapEntry rhs = (GDOICryptoMapEntry) obj;
		// Null-safe comparison: two null names count as equal.
		if (groupMemberName == null) {
			if (rhs.groupMemberName != null)
				return false;
		} else if (!groupMemberName.equals(rhs.groupMemberName))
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
		// Starts from the superclass hash, so inherited state is folded in before groupMemberName.
		int result = super.hashCode();
		result = PRIME * result + ((groupMemberName == null) ? 0 : groupMemberName.hashCode());
		return result;
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	// lazily creates the helper by reflection
	private CounterPointObjectHelper getHelper() {
		// The helper is built on the first setter call and then reused. The field is transient, so
		// after deserialization it is null and is rebuilt here. If loading or construction fails,
		// obj stays null and a RuntimeException is thrown rather than returning null.
		if (GDOICryptoMapEntryHelper == null) {
			String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapEntryHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { GDOICryptoMapEntry.class })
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
				GDOICryptoMapEntryHelper = (CounterPointObjectHelper) obj;
			else
				throw new RuntimeException("Could not find class " + helperName);
		}
		return GDOICryptoMapEntryHelper;
	}
}
