package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class PolicyMismatchActionType extends EnumeratedType {

	public static final PolicyMismatchActionType UNKNOWN =
		new PolicyMismatchActionType(-1, "UNKNOWN");
	// Legal values
	public static final PolicyMismatchActionType WARN =
		new PolicyMismatchActionType(0, "warn");
	public static final PolicyMismatchActionType ERROR =
		new PolicyMismatchActionType(1, "error");
	/**
	 * MAX (2) is a bound, not an action. Both lookups return UNKNOWN in its place.
	 */
	public static final PolicyMismatchActionType MAX =
		new PolicyMismatchActionType(2, "MAX");

	static Class typeClass;

	/**
	 * A string that matches nothing, or "MAX", yields UNKNOWN's integer value rather than null.
	 */
	public static Integer getIntegerByString(String str) {
		PolicyMismatchActionType action = getByString(str);
		return action.getIntegerValue();
	}
	
	/**
	 * Likewise, an unmatched value such as 2 (MAX) yields UNKNOWN's string form.
	 */
	public static String getStringByInteger(Integer val) {
		PolicyMismatchActionType action = getByValue(val);
		return action.toString();
	}
	
	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static PolicyMismatchActionType getByString(String name) {
		// The first call resolves and caches the Class. Concurrent first calls may each resolve
		// it, but they store the same Class.
		PolicyMismatchActionType retValue =
			(PolicyMismatchActionType) EnumeratedType.getByString(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.PolicyMismatchActionType")
					: typeClass,
				name);
		if (retValue == null)
			retValue = UNKNOWN;
		else if (retValue.equals(MAX))
			retValue = UNKNOWN;
		return retValue;
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static PolicyMismatchActionType getByValue(int value) {
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static PolicyMismatchActionType getByValue(Integer value) {
		PolicyMismatchActionType retValue =
			(PolicyMismatchActionType) EnumeratedType.getByValue(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.PolicyMismatchActionType")
					: typeClass,
				value);
		if (retValue == null)
			retValue = UNKNOWN;
		else if (retValue.equals(MAX))
			retValue = UNKNOWN;
		return retValue;
	}

	/**
	 * Get a list of all the possible string values of this object type
	 */
	public static String[] getStringList() {
		// MAX's value, 2, is handed to the base list call, so new actions belong below MAX.
		return EnumeratedType.getStringList(
			typeClass == null
				? typeClass =
					classForName("com.cisco.vpnsc.service.firewall.PolicyMismatchActionType")
				: typeClass,
			MAX.value());
	}
	
	private PolicyMismatchActionType(int value, String desc) {
		super(value, desc);
	}

	/**
	 * Rethrows as an unchecked Error, so callers declare nothing.
	 */
	static Class classForName(String o) {
		try {
			return Class.forName(o);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
