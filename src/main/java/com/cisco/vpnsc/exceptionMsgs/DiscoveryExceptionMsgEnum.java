/*
 * Declares six discovery failure codes indexed 0 to 5, plus UNKNOWN at -1 and MAX at 6. Lookups by
 * string or integer go through EnumeratedType, using this class loaded by name and cached in
 * enumClass. A null result becomes UNKNOWN. If index 6 resolves to MAX, the caller still receives
 * UNKNOWN.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

public class DiscoveryExceptionMsgEnum extends EnumeratedType {

    /**
     * Null until the first lookup or getStringList call stores the loaded class here.
     */
    static Class enumClass = null;
    public static final DiscoveryExceptionMsgEnum UNKNOWN = new DiscoveryExceptionMsgEnum(-1);
    public static final DiscoveryExceptionMsgEnum UNABLE_TO_PARSE_DEVICE_CONFIG_FILE = new DiscoveryExceptionMsgEnum(0);
    public static final DiscoveryExceptionMsgEnum UNABLE_TO_FIND_MANAGEMENT_CE = new DiscoveryExceptionMsgEnum(1);
    public static final DiscoveryExceptionMsgEnum DEVICE_DISCOVERY_DID_NOT_POPULATE_DATA = new DiscoveryExceptionMsgEnum(2);
    public static final DiscoveryExceptionMsgEnum UNABLE_TO_CREATE_DISCOVERED_SR = new DiscoveryExceptionMsgEnum(3);
    public static final DiscoveryExceptionMsgEnum INCORRECT_ENCAPSULATION_FOR_INTERFACE = new DiscoveryExceptionMsgEnum(4);
    public static final DiscoveryExceptionMsgEnum UNABLE_TO_LOAD_TEMPLATE_DATAFILE = new DiscoveryExceptionMsgEnum(5);
    /**
     * MAX directly follows the last real code, so it is the bound passed to getStringList and not
     * a message of its own.
     */
    public static final DiscoveryExceptionMsgEnum MAX = new DiscoveryExceptionMsgEnum(6);

    public static DiscoveryExceptionMsgEnum getByString(String findValue) {
	DiscoveryExceptionMsgEnum retValue = (DiscoveryExceptionMsgEnum) EnumeratedType.getByString(enumClass != null ? enumClass : (enumClass = loadClass("com.cisco.vpnsc.exceptionMsgs.DiscoveryExceptionMsgEnum")), findValue);

	// Each branch returns at once. The final return is reached only for a real code.
	if (retValue == null) {
	    retValue = UNKNOWN; // sanity check
	    return retValue;
	}
	else if (retValue.equals(MAX)) {
	    retValue = UNKNOWN; // insure that MAX value is not {erroneously}
				 // returned.
	    return retValue;
	}

	return retValue;
    }

    public static DiscoveryExceptionMsgEnum getByValue(int findIndex) {
	// Boxes the int so both overloads share one path and the same UNKNOWN fallback.
	return getByValue(new Integer(findIndex));
    }

    public static DiscoveryExceptionMsgEnum getByValue(Integer findIndex) {
	DiscoveryExceptionMsgEnum retValue = (DiscoveryExceptionMsgEnum) EnumeratedType.getByValue(enumClass != null ? enumClass : (enumClass = loadClass("com.cisco.vpnsc.exceptionMsgs.DiscoveryExceptionMsgEnum")), findIndex);

	if (retValue == null) {
	    retValue = UNKNOWN; // sanity check
	    return retValue;
	} else if (retValue.equals(MAX)) {
	    retValue = UNKNOWN; // insure that MAX value is not {erroneously}
				 // returned.
	    return retValue;
	}

	return retValue;
    }

    public static String[] getStringList() {
	// The class and MAX's value go to EnumeratedType, which builds the returned array.
	return EnumeratedType.getStringList(enumClass != null ? enumClass
		: (enumClass = loadClass("com.cisco.vpnsc.exceptionMsgs.DiscoveryExceptionMsgEnum")), MAX.value());
    }

    /**
     * Protected rather than private, so a subclass can add instances beyond those declared here.
     */
    protected DiscoveryExceptionMsgEnum(int newIndex) {
	super(newIndex);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so no checked exception escapes the
     * static lookups.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
