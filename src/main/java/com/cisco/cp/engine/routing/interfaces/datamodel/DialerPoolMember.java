/*
 * Models a dialer pool-member entry. Each setter first reports the change to a helper, which is
 * found by class name and built on first use, and then stores the value. equals compares the
 * number and priority fields and then the hash codes, and hashCode mixes both fields into the
 * superclass hash. clearAllChangeset only passes to the superclass, since neither field is a
 * CounterPointObject with its own changeset.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * A "dialer pool-member" entry of a cellular interface's dialer configuration: the pool number
 * and its optional priority.
 */
public class DialerPoolMember extends CounterPointObject {

	public static final String NUMBER = "number";

	public static final String PRIORITY = "priority";

	public static final String DIALERCONFIG = "dialerConfig";

	private Integer number;

	private String priority;

	/**
	 * Transient, so it is null after deserialization and getHelper builds a new one.
	 */
	private transient CounterPointObjectHelper DialerPoolMemberHelper;

	/**
	 * The ordinals are the attribute keys passed to the helper. DIALERCONFIG has no field here and
	 * is used only for collection changes.
	 */
	public static enum ATTRIBUTE {
		NUMBER, PRIORITY, DIALERCONFIG;
	}

	public DialerPoolMember() {
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		// The helper gets the change before the field is set, so if the helper lookup throws, the
		// old number stays in place.
		getHelper().setAttribute(DialerPoolMember.ATTRIBUTE.NUMBER.ordinal(), number);
		this.number = number;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		getHelper().setAttribute(DialerPoolMember.ATTRIBUTE.PRIORITY.ordinal(), priority);
		this.priority = priority;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		DialerPoolMember rhs = (DialerPoolMember) obj;
		if (number == null) {
			if (rhs.number != null)
				return false;
		} else if (!number.equals(rhs.number))
			return false;

		if (priority == null) {
			if (rhs.priority != null)
				return false;
		} else if (!priority.equals(rhs.priority))
			return false;

		// Reaching here means both fields match, so this compares the superclass part of the hash,
		// and objects with equal fields can still be unequal.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// A null field adds 0. With superclass hash 7 and both fields null, the result is
		// (31*7+0)*31+0 = 6727.
		result = PRIME * result + ((number == null) ? 0 : number.hashCode());
		result = PRIME * result + ((priority == null) ? 0 : priority.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		super.clearAllChangeset();
	}

	private CounterPointObjectHelper getHelper() {
		if (DialerPoolMemberHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMemberHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(DialerPoolMember.class).newInstance(this);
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
			// Each caught reflection failure leaves obj null, and this check turns that into a
			// RuntimeException naming the class.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);
			DialerPoolMemberHelper = (CounterPointObjectHelper) obj;
		}
		return DialerPoolMemberHelper;
	}

}
