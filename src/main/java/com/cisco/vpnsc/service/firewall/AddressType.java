/*
 * Converts address types, "ipv4" or "av", between integer codes and names, resolving through
 * EnumeratedType with a Class object loaded lazily and cached. A lookup that misses, or that hits
 * the MAX sentinel, returns UNKNOWN instead of null.
 */
package com.cisco.vpnsc.service.firewall;

import com.cisco.vpnsc.common.EnumeratedType;

public class AddressType extends EnumeratedType {

   // name and description values
    public static final AddressType UNKNOWN = new AddressType(-1, "UNKNOWN");
    public static final AddressType IPv4 = new AddressType(0, "ipv4");
    public static final AddressType AV = new AddressType(1, "av");
    public static final AddressType MAX = new AddressType(2, "MAX");

    static Class typeClass;

    public static AddressType getByString(String name) {
        AddressType retValue = (AddressType)EnumeratedType.getByString(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AddressType") : 
                typeClass), name);
        // Example: getByString("ipv4") gives IPv4, while getByString("MAX") and an unmatched name
        // both give UNKNOWN.
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }
    public static AddressType getByValue(int value) {
         // Boxes the primitive and delegates, so both overloads share the same UNKNOWN folding.
         return getByValue(new Integer(value));
    }

    public static AddressType getByValue(Integer value) {
        AddressType retValue = (AddressType)EnumeratedType.getByValue(
                (typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AddressType") : 
                typeClass), value);
        if (retValue == null)
            retValue = UNKNOWN;
        else if(retValue.equals(MAX))
            retValue = UNKNOWN;
        return retValue;
    }

   public static String[] getStringList() {
       // Sends MAX.value(), here 2, together with the class to the base list builder.
       return EnumeratedType.getStringList((typeClass == null ? 
                typeClass = loadClass("com.cisco.vpnsc.service.firewall.AddressType") : 
                typeClass), MAX.value());
   }


    /**
     * Because the constructor is private, only the constants declared above exist.
     */
    private AddressType(int value, String desc) {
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
