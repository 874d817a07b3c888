package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class UrlVendorType extends EnumeratedType {

	public static final UrlVendorType UNKNOWN =
		new UrlVendorType(-1, "UNKNOWN");
	// Legal values
	public static final UrlVendorType WEBSENSE =
		new UrlVendorType(0, "websense");
	public static final UrlVendorType N2H2 =
		new UrlVendorType(1, "n2h2");
	/**
	 * MAX (2) is a bound, not a vendor. Both lookups return UNKNOWN in its place.
	 */
	public static final UrlVendorType MAX = new UrlVendorType(2, "MAX");

	static Class typeClass;
	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static UrlVendorType getByString(String name) {
		// The first call resolves and caches the Class. Unsynchronized racing calls store the same
		// Class.
		UrlVendorType retValue =
			(UrlVendorType) EnumeratedType.getByString(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.UrlVendorType")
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
	public static UrlVendorType getByValue(int value) {
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static UrlVendorType getByValue(Integer value) {
		UrlVendorType retValue =
			(UrlVendorType) EnumeratedType.getByValue(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.UrlVendorType")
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
					classForName("com.cisco.vpnsc.service.firewall.UrlVendorType")
				: typeClass,
			MAX.value());
	}

	private UrlVendorType(int value, String desc) {
		super(value, desc);
	}

	/**
	 * Rethrows as an unchecked Error, so the lookups need no throws clause.
	 */
	static Class classForName(String o) {
		try {
			return Class.forName(o);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
