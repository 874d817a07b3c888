/*
 * Converts logging facilities, cron through uucp, between integer codes and names, and turns
 * local0 to local7 into numeric strings for getCLIForPIX. Lookups go through EnumeratedType with a
 * Class object that is loaded on first use and cached; a miss or the MAX sentinel comes back as
 * UNKNOWN. isValidForPIX guards getCLIForPIX by value range, so both rely on LOCAL0 through LOCAL7
 * keeping the consecutive codes 3 to 10.
 */
package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class LoggingFacilityType extends EnumeratedType {

   // name and description values
    public static final LoggingFacilityType UNKNOWN = new LoggingFacilityType(-1, "UNKNOWN");
    public static final LoggingFacilityType CRON = new LoggingFacilityType(0, "cron");
    public static final LoggingFacilityType DAEMON = new LoggingFacilityType(1, "daemon");
    public static final LoggingFacilityType KERN = new LoggingFacilityType(2, "kern");
    /**
     * LOCAL0 (3) is the lower bound of isValidForPIX's range and the base of the +13 offset in
     * getCLIForPIX; renumbering it shifts both.
     */
    public static final LoggingFacilityType LOCAL0 = new LoggingFacilityType(3, "local0");
    public static final LoggingFacilityType LOCAL1 = new LoggingFacilityType(4, "local1");
    public static final LoggingFacilityType LOCAL2 = new LoggingFacilityType(5, "local2");
    public static final LoggingFacilityType LOCAL3 = new LoggingFacilityType(6, "local3");
    public static final LoggingFacilityType LOCAL4 = new LoggingFacilityType(7, "local4");
    public static final LoggingFacilityType LOCAL5 = new LoggingFacilityType(8, "local5");
    public static final LoggingFacilityType LOCAL6 = new LoggingFacilityType(9, "local6");
    /**
     * LOCAL7 (10) is the upper bound of that range, so any constant given a code between 3 and 10
     * would also pass it.
     */
    public static final LoggingFacilityType LOCAL7 = new LoggingFacilityType(10, "local7");
    public static final LoggingFacilityType LPR = new LoggingFacilityType(11, "lpr");
    public static final LoggingFacilityType MAIL = new LoggingFacilityType(12, "mail");
    public static final LoggingFacilityType NEWS = new LoggingFacilityType(13, "news");
    public static final LoggingFacilityType SYS10 = new LoggingFacilityType(14, "sys10");
    public static final LoggingFacilityType SYS11 = new LoggingFacilityType(15, "sys11");
    public static final LoggingFacilityType SYS12 = new LoggingFacilityType(16, "sys12");
    public static final LoggingFacilityType SYS13 = new LoggingFacilityType(17, "sys13");
    public static final LoggingFacilityType SYS14 = new LoggingFacilityType(18, "sys14");
    public static final LoggingFacilityType SYS9 = new LoggingFacilityType(19, "sys9");
    public static final LoggingFacilityType SYSLOG = new LoggingFacilityType(20, "syslog");
    public static final LoggingFacilityType USER = new LoggingFacilityType(21, "user");
    public static final LoggingFacilityType UUCP = new LoggingFacilityType(22, "uucp");
    /**
     * MAX takes 23, one past UUCP, and both lookups fold it into UNKNOWN.
     */
    public static final LoggingFacilityType MAX = new LoggingFacilityType(23, "MAX");

    static Class typeClass;

    public static LoggingFacilityType getByString(String name) {
        LoggingFacilityType retValue = (LoggingFacilityType)EnumeratedType.getByString(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.LoggingFacilityType") : 
                typeClass), name);
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }
    public static LoggingFacilityType getByValue(int value) {
         return getByValue(new Integer(value));
    }

    public static LoggingFacilityType getByValue(Integer value) {
        LoggingFacilityType retValue = (LoggingFacilityType)EnumeratedType.getByValue(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.LoggingFacilityType") : 
                typeClass), value);
        // Example: getByValue(20) gives SYSLOG, and getByValue(23) gives UNKNOWN.
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }

   public static String[] getStringList() {
       // The call is made through LoggingLevelType, but it passes this class's Class object and
       // MAX.value(), which is 23.
       return LoggingLevelType.getStringList((typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.LoggingFacilityType") : 
                typeClass), MAX.value());
   }


    private LoggingFacilityType(int value, String desc) {
        super(value, desc);
    }

    public static boolean isValidForPIX(LoggingFacilityType type) {
        // Compares integer codes, so UNKNOWN (-1), CRON through KERN (0 to 2), and LPR (11)
        // upward, MAX included, are all rejected; a null type throws NullPointerException here.
        if(type.value() < LOCAL0.value() || type.value() > LOCAL7.value())
            return false;

	    return true;
    }

    public static String getCLIForPIX(LoggingFacilityType type) {
	    // An invalid facility such as CRON produces an empty string rather than an exception.
	    if(!isValidForPIX(type))
            return "";

	    // local0..local7 map to PIX facility numbers 16..23
	    int value = type.value() + 13;

        // Example: LOCAL4 has value 7, so this returns "20".
        return (new Integer(value)).toString();
    }
    // Load class. Used for lazy initialization
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
