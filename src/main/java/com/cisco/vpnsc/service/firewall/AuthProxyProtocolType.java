/*
 * Translates the protocols an authentication proxy can cover, "http", "ftp" and "telnet", between
 * integer codes and names. Lookups go through EnumeratedType with this class's Class object, which
 * is loaded by name on first use and cached in typeClass. A miss or the MAX sentinel yields
 * UNKNOWN, so results are never null.
 */
package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class AuthProxyProtocolType extends EnumeratedType {

   // name and description values
    public static final AuthProxyProtocolType UNKNOWN = new AuthProxyProtocolType(-1, "UNKNOWN");
    public static final AuthProxyProtocolType HTTP = new AuthProxyProtocolType(0, "http");
    public static final AuthProxyProtocolType FTP = new AuthProxyProtocolType(1, "ftp");
    public static final AuthProxyProtocolType TELNET = new AuthProxyProtocolType(2, "telnet");
    public static final AuthProxyProtocolType MAX = new AuthProxyProtocolType(3, "MAX");

    /**
     * Shared by getByString, getByValue and getStringList; whichever of them runs first sets it.
     */
    static Class typeClass;

    public static AuthProxyProtocolType getByString(String name) {
        AuthProxyProtocolType retValue = (AuthProxyProtocolType)EnumeratedType.getByString(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AuthProxyProtocolType") : 
                typeClass), name);
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }
    public static AuthProxyProtocolType getByValue(int value) {
         return getByValue(new Integer(value));
    }

    public static AuthProxyProtocolType getByValue(Integer value) {
        AuthProxyProtocolType retValue = (AuthProxyProtocolType)EnumeratedType.getByValue(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AuthProxyProtocolType") : 
                typeClass), value);
        // Example: getByValue(2) gives TELNET, getByValue(3) hits MAX and gives UNKNOWN, and
        // getByValue(7) misses and also gives UNKNOWN.
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }

   public static String[] getStringList() {
       return EnumeratedType.getStringList((typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AuthProxyProtocolType") : 
                typeClass), MAX.value());
   }


    private AuthProxyProtocolType(int value, String desc) {
        super(value, desc);
    }

    // Load class. Used for lazy initialization
    static Class loadClass(String className) {
        try {
            // The name passed in is this class's own, so the lookup resolves to a class that is
            // already running. ClassNotFoundException is rethrown as an Error, so callers need no
            // checked-exception handling.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
