/*
 * Holds a dialer list entry's group number, protocol, action and list as strings. Each setter
 * first passes the new value to a lazily loaded DialerListHelper, so the change is recorded before
 * the field is overwritten. The helper is located by class name, built reflectively with this
 * object, and cached for later setters. Equality compares the four fields and then the hash codes,
 * which also fold in the ManagedResource hash.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class DialerList extends ManagedResource {
	/** Constants **/
	// Maximum tag length
	public static final int TAG_LIMIT = 128;
	// Attribute names
	// Main attributes

	public static final String GROUPNUMBER = "groupNumber";
	public static final String PROTOCOL = "protocol";
	public static final String ACTION = "action";
	public static final String LIST = "list";

	/** Constants **/

	/** Member variables **/

	// Dialer GroupNumber
	private String groupNumber = new String("-1");
	// Dialer Protocol
	private String protocol;
	// Dialer Action
	private String action;

	private String list;

	/**
	 * Marked transient, so it is not serialized; after deserialization it is null and getHelper
	 * builds a new one on the next setter call.
	 */
	private transient CounterPointObjectHelper DialerListHelper;

	/** Member variables **/

	/** Constructor **/
	public DialerList() {
		super();
	}

	/**
	 * Assigns the fields directly without going through the helper, so no changeset entry is
	 * recorded; list stays null.
	 */
	public DialerList(String groupNumber, String protocol, String action) {
		super();
		this.groupNumber = groupNumber;
		this.protocol = protocol;
		this.action = action;
	}

	/** Constructor **/

	/** Getter/Setter methods **/

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		// The helper call must come before the assignment because the helper reads the old value
		// through getGroupNumber; swapping the two lines would make old and new equal and no
		// change would be recorded.
		getHelper().setAttribute(ATTRIBUTE.GROUPNUMBER.ordinal(), groupNumber);
		this.groupNumber = groupNumber;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		getHelper().setAttribute(ATTRIBUTE.PROTOCOL.ordinal(), protocol);
		this.protocol = protocol;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		getHelper().setAttribute(ATTRIBUTE.ACTION.ordinal(), action);
		this.action = action;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		getHelper().setAttribute(ATTRIBUTE.LIST.ordinal(), list);
		this.list = list;
	}

	/** Getter/Setter methods **/

	/**
	 * Two objects are considered equal if their group number, protocol,
	 * action and list are equal and their hash codes match
	 * 
	 * @returns true if objects are equal, false otherwise
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DialerList rhs = (DialerList) obj;

		if (this.groupNumber == null) {
			if (rhs.groupNumber != null)
				return false;
		} else if (!groupNumber.equals(rhs.groupNumber))
			return false;
		if (this.protocol == null) {
			if (rhs.protocol != null)
				return false;
		} else if (!protocol.equals(rhs.protocol))
			return false;
		if (this.action == null) {
			if (rhs.action != null)
				return false;
		} else if (!action.equals(rhs.action))
			return false;
		if (this.list == null) {
			if (rhs.list != null)
				return false;
		} else if (!list.equals(rhs.list))
			return false;
		// Reached only when all four fields match, so the outcome then rests on the superclass
		// hash of both objects, which hashCode folds in first.
		return hashCode() == obj.hashCode();

	}

	/**
	 * HashCode of this DialerList.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Example: with all four fields null, each step multiplies by 31 and adds 0, giving 31^4 =
		// 923521 times the superclass hash, with int overflow wrapping around.
		int result = super.hashCode();
		result = PRIME * result + ((groupNumber == null) ? 0 : groupNumber.hashCode());
		result = PRIME * result + ((protocol == null) ? 0 : protocol.hashCode());
		result = PRIME * result + ((action == null) ? 0 : action.hashCode());
		result = PRIME * result + ((list == null) ? 0 : list.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();

	}

	/** Private and protected methods **/

	private CounterPointObjectHelper getHelper() {
		// Built at most once while the field stays set; the helper class is looked up by its fully
		// qualified name and its constructor taking a DialerList is invoked with this instance.
		if (DialerListHelper == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.DialerListHelper";
			try {
				obj = Class.forName(helperName).getConstructor(DialerList.class).newInstance(this);

			} catch (InstantiationException ignore) {
			} catch (IllegalAccessException ignore) {
			} catch (ClassNotFoundException ignore) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// If any caught exception occurred, obj is still null and fails this test, so every
			// failure to build the helper surfaces as this RuntimeException instead of a null
			// helper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			DialerListHelper = (CounterPointObjectHelper) obj;
		}

		return DialerListHelper;
	}

	/**
	 * Ordinals serve as the attribute keys passed to the helper: GROUPNUMBER 0, PROTOCOL 1, ACTION
	 * 2, LIST 3. Reordering these constants changes the keys stored in changeset entries.
	 */
	public enum ATTRIBUTE {
		GROUPNUMBER, PROTOCOL, ACTION, LIST
	}

}
