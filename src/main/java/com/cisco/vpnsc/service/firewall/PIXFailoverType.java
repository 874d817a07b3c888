package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * Failover modes. The private constructor keeps the constants listed here as the only instances.
 */
public class PIXFailoverType extends EnumeratedType {

	public static final PIXFailoverType UNKNOWN =
		new PIXFailoverType(-1, "UNKNOWN");
	// Legal values
	public static final PIXFailoverType NONE =
		new PIXFailoverType(0, "none");
	public static final PIXFailoverType STATELESS =
		new PIXFailoverType(1, "stateless");
	public static final PIXFailoverType STATEFUL =
		new PIXFailoverType(2, "stateful");
	public static final PIXFailoverType LAN_BASED =
		new PIXFailoverType(3, "lan_based");
	public static final PIXFailoverType SECONDARY =
		new PIXFailoverType(4, "secondary");
	/**
	 * MAX (5) is a bound, not a mode. Both lookups turn it into UNKNOWN, and its value is handed
	 * to the base list call.
	 */
	public static final PIXFailoverType MAX = new PIXFailoverType(5, "MAX");

	static Class typeClass;
	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static PIXFailoverType getByString(String name) {
		PIXFailoverType retValue =
			(PIXFailoverType) EnumeratedType.getByString(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.PIXFailoverType")
					: typeClass,
				name);
		// An unmatched lookup gives UNKNOWN, never null.
		if (retValue == null)
			retValue = UNKNOWN;
		else if (retValue.equals(MAX))
			retValue = UNKNOWN;
		return retValue;
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static PIXFailoverType getByValue(int value) {
		// Boxes and delegates, so the int and Integer paths share the same UNKNOWN and MAX
		// handling.
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static PIXFailoverType getByValue(Integer value) {
		PIXFailoverType retValue =
			(PIXFailoverType) EnumeratedType.getByValue(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.PIXFailoverType")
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
					classForName("com.cisco.vpnsc.service.firewall.PIXFailoverType")
				: typeClass,
			MAX.value());
	}

	private PIXFailoverType(int value, String desc) {
		super(value, desc);
	}

	/**
	 * Rethrows as an unchecked Error, so the static lookup expressions need no throws clause.
	 */
	static Class classForName(String o) {
		try {
			return Class.forName(o);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
