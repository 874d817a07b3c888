package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class UrlServerProtocolType extends EnumeratedType {

	public static final UrlServerProtocolType UNKNOWN =
		new UrlServerProtocolType(-1, "UNKNOWN");
	// Legal values
	public static final UrlServerProtocolType TCP =
		new UrlServerProtocolType(0, "TCP");
	public static final UrlServerProtocolType UDP =
		new UrlServerProtocolType(1, "UDP");
	/**
	 * MAX (2) is a bound only. Both lookups map it to UNKNOWN.
	 */
	public static final UrlServerProtocolType MAX = new UrlServerProtocolType(2, "MAX");

	static Class typeClass;
	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static UrlServerProtocolType getByString(String name) {
		// The first call resolves and caches the Class. Concurrent first calls may both resolve
		// it, storing the same Class.
		UrlServerProtocolType retValue =
			(UrlServerProtocolType) EnumeratedType.getByString(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.UrlServerProtocolType")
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
	public static UrlServerProtocolType getByValue(int value) {
		// Boxes and delegates, so both entry points share the UNKNOWN and MAX handling.
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static UrlServerProtocolType getByValue(Integer value) {
		UrlServerProtocolType retValue =
			(UrlServerProtocolType) EnumeratedType.getByValue(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.UrlServerProtocolType")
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
		return EnumeratedType.getStringList(
			typeClass == null
				? typeClass =
					classForName("com.cisco.vpnsc.service.firewall.UrlServerProtocolType")
				: typeClass,
			MAX.value());
	}

	private UrlServerProtocolType(int value, String desc) {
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
