/*
 * Defines one monitoring code, INVALID_DATAVIEW_NAME at 0, bracketed by UNKNOWN at -1 and MAX at
 * 1. Lookups by string or integer resolve through EnumeratedType against this class, which is
 * loaded by name once and cached in enumClass. A missing match and a match on MAX both come back
 * as UNKNOWN, so INVALID_DATAVIEW_NAME is the only other value a lookup can yield.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

public class MonitoringExceptionMsgEnum extends EnumeratedType {

    /**
     * Null until the first public call loads and stores the class.
     */
    static Class enumClass = null;
    public static final MonitoringExceptionMsgEnum UNKNOWN = new MonitoringExceptionMsgEnum(-1);
    public static final MonitoringExceptionMsgEnum INVALID_DATAVIEW_NAME = new MonitoringExceptionMsgEnum(0);
    public static final MonitoringExceptionMsgEnum MAX = new MonitoringExceptionMsgEnum(1);

    public static MonitoringExceptionMsgEnum getByString(String findValue) {
	// Casts EnumeratedType's result before the null and MAX checks below.
	MonitoringExceptionMsgEnum retValue = (MonitoringExceptionMsgEnum) EnumeratedType.getByString(enumClass != null ? enumClass : (enumClass = loadClass("com.cisco.vpnsc.exceptionMsgs.MonitoringExceptionMsgEnum")), findValue);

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

    public static MonitoringExceptionMsgEnum getByValue(int findIndex) {
	// Boxes the index so this overload shares the Integer path and its UNKNOWN fallback.
	return getByValue(new Integer(findIndex));
    }

    public static MonitoringExceptionMsgEnum getByValue(Integer findIndex) {
	MonitoringExceptionMsgEnum retValue = (MonitoringExceptionMsgEnum) EnumeratedType.getByValue(enumClass != null ? enumClass
		: (enumClass = loadClass("com.cisco.vpnsc.exceptionMsgs.MonitoringExceptionMsgEnum")), findIndex);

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

    public static String[] getStringList() {
	// MAX.value() is passed with the class, so the list is bounded by MAX.
	return EnumeratedType.getStringList(enumClass != null ? enumClass
		: (enumClass = loadClass("com.cisco.vpnsc.exceptionMsgs.MonitoringExceptionMsgEnum")), MAX.value());
    }

    /**
     * Protected, so subclasses may create further instances.
     */
    protected MonitoringExceptionMsgEnum(int newIndex) {
	super(newIndex);
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, an unchecked error.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
