/*
 * Maps access rule directions, inbound or outbound, between their integer codes and lowercase
 * names by delegating each lookup to EnumeratedType with this class's Class object. Every lookup
 * turns a failed match or the MAX sentinel into UNKNOWN, so callers always get a non-null result
 * and never see MAX. The Class object is loaded on first use and then cached in typeClass.
 */
package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class AccessRuleDirectionType extends EnumeratedType {

   // name and description values
    public static final AccessRuleDirectionType UNKNOWN = new AccessRuleDirectionType(-1, "UNKNOWN");
    public static final AccessRuleDirectionType INBOUND = new AccessRuleDirectionType(0, "inbound");
    public static final AccessRuleDirectionType OUTBOUND = new AccessRuleDirectionType(1, "outbound");
    public static final AccessRuleDirectionType MAX = new AccessRuleDirectionType(2, "MAX");

    /**
     * Cached Class object for this type; null until the first lookup sets it, after which every
     * method reuses it.
     */
    static Class typeClass;

    public static Integer getIntegerByString(String name) {
        AccessRuleDirectionType retValue = getByString(name);
        // A missed name or "MAX" comes back as UNKNOWN rather than null, so this yields UNKNOWN's
        // integer instead of failing.
        return retValue.getIntegerValue();
    }

    public static String getStringByInteger(Integer val) {
        // An Integer argument picks the Integer overload, so 1 yields OUTBOUND and 2, the MAX
        // code, yields UNKNOWN.
        AccessRuleDirectionType retValue = getByValue(val);
        return retValue.toString();
    }

    public static AccessRuleDirectionType getByString(String name) {
        AccessRuleDirectionType retValue = (AccessRuleDirectionType)EnumeratedType.getByString(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AccessRuleDirectionType") : 
                typeClass), name);
        // MAX is folded into UNKNOWN just like a miss, so it can never be returned as a direction.
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }
    public static AccessRuleDirectionType getByValue(int value) {
         return getByValue(new Integer(value));
    }

    public static AccessRuleDirectionType getByValue(Integer value) {
        AccessRuleDirectionType retValue = (AccessRuleDirectionType)EnumeratedType.getByValue(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AccessRuleDirectionType") : 
                typeClass), value);
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }

   public static String[] getStringList() {
       // MAX.value(), here 2, is passed along with the class to the base list builder.
       return EnumeratedType.getStringList((typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AccessRuleDirectionType") : 
                typeClass), MAX.value());
   }


    private AccessRuleDirectionType(int value, String desc) {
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
