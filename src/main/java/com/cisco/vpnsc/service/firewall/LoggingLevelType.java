package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * Logging levels, values 0 to 7 in syslog severity order, where a lower value is more severe. The
 * constructor is private, so these constants are the only instances.
 */
public class LoggingLevelType extends EnumeratedType {

	/**
	 * UNKNOWN (-1) is returned whenever the base lookup finds nothing, so callers never get null.
	 */
	public static final LoggingLevelType UNKNOWN =
		new LoggingLevelType(-1, "UNKNOWN");
	// Legal values
	public static final LoggingLevelType EMERGENCIES =
		new LoggingLevelType(0, "emergencies");
	public static final LoggingLevelType ALERTS =
		new LoggingLevelType(1, "alerts");
	public static final LoggingLevelType CRITICAL =
		new LoggingLevelType(2, "critical");
	public static final LoggingLevelType ERRORS =
		new LoggingLevelType(3, "errors");
	/**
	 * The string value is the plural "warnings", so string lookups must use that spelling, not the
	 * constant name.
	 */
	public static final LoggingLevelType WARNING =
		new LoggingLevelType(4, "warnings");
	public static final LoggingLevelType NOTIFICATIONS =
		new LoggingLevelType(5, "notifications");
	public static final LoggingLevelType INFORMATIONAL =
		new LoggingLevelType(6, "informational");
	public static final LoggingLevelType DEBUGGING =
		new LoggingLevelType(7, "debugging");
	/**
	 * MAX (8) is one past the last legal value. Both lookups map it to UNKNOWN, so it never comes
	 * back as a real level.
	 */
	public static final LoggingLevelType MAX = new LoggingLevelType(8, "MAX");

	static Class typeClass;
	/**
	 * Get an instance of this object by looking up the string value
	 */
	public static LoggingLevelType getByString(String name) {
		// The first call resolves the Class and caches it. This is unsynchronized, so racing
		// threads may both resolve it, storing the same Class.
		LoggingLevelType retValue =
			(LoggingLevelType) EnumeratedType.getByString(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.LoggingLevelType")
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
	public static LoggingLevelType getByValue(int value) {
		return getByValue(new Integer(value));
	}

	/**
	 * Get an instance of this object by looking up the integer value 
	 */
	public static LoggingLevelType getByValue(Integer value) {
		LoggingLevelType retValue =
			(LoggingLevelType) EnumeratedType.getByValue(
				typeClass == null
					? typeClass =
						classForName("com.cisco.vpnsc.service.firewall.LoggingLevelType")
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
					classForName("com.cisco.vpnsc.service.firewall.LoggingLevelType")
				: typeClass,
			MAX.value());
	}

	private LoggingLevelType(int value, String desc) {
		super(value, desc);
	}

	/**
	 * Converts the checked ClassNotFoundException into an Error, so the lookup expressions need no
	 * throws clause.
	 */
	static Class classForName(String o) {
		try {
			return Class.forName(o);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
