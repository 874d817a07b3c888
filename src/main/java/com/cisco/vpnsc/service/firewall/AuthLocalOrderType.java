/*
 * Converts the local authentication order, "none", "before" or "after", between integer codes and
 * names. Both lookups resolve through EnumeratedType using a Class object that is loaded on first
 * use and cached. Both turn a miss or the MAX sentinel into UNKNOWN.
 */
package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class AuthLocalOrderType extends EnumeratedType {

   // name and description values
    public static final AuthLocalOrderType UNKNOWN = new AuthLocalOrderType(-1, "UNKNOWN");
    public static final AuthLocalOrderType NONE = new AuthLocalOrderType(0, "none");
    public static final AuthLocalOrderType BEFORE = new AuthLocalOrderType(1, "before");
    public static final AuthLocalOrderType AFTER = new AuthLocalOrderType(2, "after");
    public static final AuthLocalOrderType MAX = new AuthLocalOrderType(3, "MAX");

    static Class typeClass;

    public static AuthLocalOrderType getByString(String name) {
    	// A null name returns UNKNOWN at once, before the Class object is loaded or the base
    	// lookup runs.
    	if (name == null) {
    		return UNKNOWN;
    	}
        AuthLocalOrderType retValue = (AuthLocalOrderType)EnumeratedType.getByString(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AuthLocalOrderType") : 
                typeClass), name);
        // After the null guard, a failed match or "MAX" still maps to UNKNOWN; for example "after"
        // gives AFTER but "MAX" gives UNKNOWN.
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }
    public static AuthLocalOrderType getByValue(int value) {
         return getByValue(new Integer(value));
    }

    public static AuthLocalOrderType getByValue(Integer value) {
        // Unlike getByString, this method has no null guard, so a null Integer goes straight to
        // the base lookup.
        AuthLocalOrderType retValue = (AuthLocalOrderType)EnumeratedType.getByValue(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AuthLocalOrderType") : 
                typeClass), value);
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }

   public static String[] getStringList() {
       // Here MAX.value() is 3, one past AFTER.
       return EnumeratedType.getStringList((typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AuthLocalOrderType") : 
                typeClass), MAX.value());
   }


    private AuthLocalOrderType(int value, String desc) {
        super(value, desc);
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
