package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * A class to hold and manipulate the possible provisioning types
 *
 */
public class ProvType extends EnumeratedType {

	/**
	 * Here UNKNOWN is 0, not -1 as in the sibling types. getByValue(0) therefore returns UNKNOWN,
	 * and the legal values run from 1 to 4.
	 */
	public static final ProvType UNKNOWN = new ProvType(0, "UNKNOWN");
	public static final ProvType PROV = new ProvType(1, "prov");
	public static final ProvType AUDIT = new ProvType(2, "audit");
	public static final ProvType FUNC_AUDIT = new ProvType(3, "func_audit");
	public static final ProvType FORCE_DEPLOY = new ProvType(4, "force_deploy");
	/**
	 * MAX (5) is a bound only. Both lookups map it to UNKNOWN.
	 */
	public static final ProvType MAX = new ProvType(5, "MAX");
	
	static Class typeClass;

	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static ProvType getByString(String name) {
		// The first call resolves and caches the Class. Unsynchronized racing calls just store the
		// same Class twice.
		ProvType retValue =
			(ProvType) EnumeratedType.getByString(
				typeClass == null
					? (typeClass =
						classForName(
							"com.cisco.vpnsc.service.firewall.ProvType"))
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
	public static ProvType getByValue(int value) {
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value
	 */
	public static ProvType getByValue(Integer value) {
		ProvType retValue =
			(ProvType) EnumeratedType.getByValue(
				typeClass == null
					? (typeClass =
						classForName(
							"com.cisco.vpnsc.service.firewall.ProvType"))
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
				? (typeClass =
					classForName("com.cisco.vpnsc.service.firewall.ProvType"))
				: typeClass,
			MAX.value());
	}

	private ProvType(int value, String desc) {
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
