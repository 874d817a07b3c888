/*
 * Defines a fixed set of provisioning service types as EnumeratedType constants, each pairing an
 * int value with a string tag. The static lookups pass the class object, resolved on first use and
 * cached in a static field, to EnumeratedType's generic lookups. They then turn a miss or the MAX
 * constant into UNKNOWN, so callers always get a non-null result.
 */
package com.cisco.vpnsc.net;

import com.cisco.vpnsc.common.EnumeratedType;

public class ProvServiceType extends EnumeratedType {

    public static final ProvServiceType UNKNOWN = new ProvServiceType(-1,"UNKNOWN");
    public static final ProvServiceType MPLS    = new ProvServiceType( 0,"MPLS");
    public static final ProvServiceType IPSEC   = new ProvServiceType( 1,"IPSEC");
    public static final ProvServiceType L2VPN   = new ProvServiceType( 2,"L2VPN");
    public static final ProvServiceType QOS     = new ProvServiceType( 3,"QOS");
    public static final ProvServiceType RA      = new ProvServiceType( 4,"RA");
    public static final ProvServiceType FW      = new ProvServiceType( 5,"FW");
    public static final ProvServiceType NAT     = new ProvServiceType( 6,"NAT");
    /**
     * MAX takes value 7, one above the last real type. Lookups that land on it return UNKNOWN, and
     * getStringList passes its value as the bound.
     */
    public static final ProvServiceType MAX     = new ProvServiceType( 7,"MAX");

    public static ProvServiceType getByString(String tag) {
        ProvServiceType retValue;

        // The ternary calls loadClass only while the cached field is null and stores the result,
        // so later calls reuse the same Class object.
        retValue = (ProvServiceType)EnumeratedType.getByString(
            (providerServiceTypeClass == null ?
            (providerServiceTypeClass  = loadClass("com.cisco.vpnsc.net.ProvServiceType")):
            providerServiceTypeClass), tag);

        if (retValue == null) {
            retValue = UNKNOWN;
        } else {
            // MAX is a real constant, so a lookup can match it, but it is not handed out as a
            // service type.
            if (retValue.equals(MAX)) {
                retValue = UNKNOWN;
            }
        }

        return retValue;
    }

    public static ProvServiceType getByValue(int value) {
        // Boxes the int so both overloads share one lookup path. For example, getByValue(7) and
        // getByValue(99) both end as UNKNOWN.
        return getByValue(Integer.valueOf(value));
    }

    public static ProvServiceType getByValue(Integer value) {
        ProvServiceType retValue;

        retValue = (ProvServiceType)EnumeratedType.getByValue(
            (providerServiceTypeClass == null ?
            (providerServiceTypeClass  = loadClass("com.cisco.vpnsc.net.ProvServiceType")):
            providerServiceTypeClass), value);

        if (retValue == null) {
            retValue = UNKNOWN;
        } else {
            if (retValue.equals(MAX)) {
                retValue = UNKNOWN;
            }
        }

        return retValue;
    }

    public static String[] getStringList() {
        return EnumeratedType.getStringList(
            (providerServiceTypeClass == null ?
            (providerServiceTypeClass  = loadClass("com.cisco.vpnsc.net.ProvServiceType")):
            providerServiceTypeClass), MAX.value());
    }

    private ProvServiceType(int value, String tag) {
        super(value, tag);
    }

    // resolves the class object used for the enumeration lookups
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException _x)
        {
            // The checked ClassNotFoundException is rethrown as an Error, so the lookup methods
            // need no throws clause; only its message is kept.
            throw new java.lang.NoClassDefFoundError(_x.getMessage());
        }
    }

    // cached class object, filled lazily by loadClass
    static Class providerServiceTypeClass;
}
