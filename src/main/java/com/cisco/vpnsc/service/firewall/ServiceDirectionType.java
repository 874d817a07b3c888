package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class ServiceDirectionType extends EnumeratedType {

	public static final ServiceDirectionType UNKNOWN =
		new ServiceDirectionType(-1, "UNKNOWN");
	// Legal values
	public static final ServiceDirectionType NORMAL =
		new ServiceDirectionType(0, "normal");
	public static final ServiceDirectionType REVERSE =
		new ServiceDirectionType(1, "reverse");
	/**
	 * MAX (2) is a bound, not a direction. Lookups return UNKNOWN in its place.
	 */
	public static final ServiceDirectionType MAX = new ServiceDirectionType(2, "MAX");

	static Class typeClass;

	/**
	 * An unmatched string or "MAX" yields UNKNOWN's integer value, not null.
	 */
	public static Integer getIntegerByString(String str) {
		ServiceDirectionType action = getByString(str);
		return action.getIntegerValue();
	}
	
	public static String getStringByInteger(Integer val) {
		ServiceDirectionType action = getByValue(val);
		return action.toString();
	}
	
	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static ServiceDirectionType getByString(String name) {
		// A null name returns UNKNOWN before the base lookup runs, and before the Class is cached.
		if (name == null)
			return UNKNOWN;
		ServiceDirectionType retValue =
			(ServiceDirectionType) EnumeratedType.getByString(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.ServiceDirectionType")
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
	public static ServiceDirectionType getByValue(int value) {
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static ServiceDirectionType getByValue(Integer value) {
		// Same null guard for Integer. getByValue(int) never reaches it, because boxing gives a
		// non-null Integer.
		if (value == null)
			return UNKNOWN;
		ServiceDirectionType retValue =
			(ServiceDirectionType) EnumeratedType.getByValue(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.ServiceDirectionType")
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
		// This unqualified two-argument call binds to the inherited base method, not to this
		// no-argument overload, so it does not recurse.
		return getStringList(
			typeClass == null
				? typeClass =
					classForName("com.cisco.vpnsc.service.firewall.ServiceDirectionType")
				: typeClass,
			MAX.value());
	}

	private ServiceDirectionType(int value, String desc) {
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
