/*
 * Defines named address roles as EnumeratedType constants, each carrying an int value, a
 * dimension, a tag and a free-text comment. The static lookups resolve the class object once,
 * cache it in a static field, and delegate to EnumeratedType's generic lookups by tag or value. A
 * miss or a match on MAX is turned into UNKNOWN, so callers always get a non-null constant.
 */
package com.cisco.vpnsc.net;

import com.cisco.vpnsc.common.EnumeratedType;

public class VpnscNamesEnum extends EnumeratedType
{

    /**
     * Values are not contiguous: 0 to 4, then 10, then the MAX sentinel at 100. For example,
     * getByValue(5) finds no constant and returns UNKNOWN.
     */
    public static final VpnscNamesEnum UNKNOWN                = new VpnscNamesEnum(-1, 0, "UNKNOWN", "unknow name");
    public static final VpnscNamesEnum MASTER_HOST            = new VpnscNamesEnum(0, 0, "MASTER_HOST", "VPNSC master installation host");
    public static final VpnscNamesEnum COLLECTION_SERVER      = new VpnscNamesEnum(1, 1, "COLLECTION_SERVER", "VPNSC collection servers");
    public static final VpnscNamesEnum IE2100_SERVER          = new VpnscNamesEnum(2, 1, "IE2100_SERVER", "CNS IE2100 appliances integrated with VPNSC solution");
    public static final VpnscNamesEnum MG_ADDR                = new VpnscNamesEnum(3, 1, "MG_ADDR", "The management address for a device");
    public static final VpnscNamesEnum ANY                    = new VpnscNamesEnum(4, 0, "ANY", "Any IP addresses");
    public static final VpnscNamesEnum SECURE_INTERFACE       = new VpnscNamesEnum(10, 0, "SECURE_INTERFACE", "IPsec CPE's secure interface name");
    /**
     * MAX is a boundary, not a usable role: lookups map it to UNKNOWN, and its value 100 is the
     * bound passed to getStringList.
     */
    public static final VpnscNamesEnum MAX                    = new VpnscNamesEnum(100, 0, "MAX", "Max possible value");

    // Member Data

    private String                        m_comment    = null;
    /**
     * Holds 0 or 1 in the shown constants and is exposed only through getDimension.
     */
    private int                         m_dim        = 0;

    // Constructors

    private VpnscNamesEnum(int value, int dim, String description, String comment)
    {
        super(value, description);
        m_dim        = dim;
        m_comment     = comment;
        return;
    }

    // Methods

    public String                    getComment()
    {
        return m_comment;
    }

    public int                    getDimension()
    {
        return m_dim;
    }

    public static VpnscNamesEnum getByString(String name)
    {
        VpnscNamesEnum    retValue;

        // The cached Class object is filled on the first call from any of the three lookup methods
        // and reused afterwards.
        retValue = (VpnscNamesEnum)EnumeratedType.getByString(
            (vpnscNamesEnumClass == null ?
            (vpnscNamesEnumClass = loadClass("com.cisco.vpnsc.net.VpnscNamesEnum")):
            vpnscNamesEnumClass), name);

        if (retValue == null)
        {
            retValue = UNKNOWN;
        }
        else
        {
            // A tag or value that resolves to MAX is reported as UNKNOWN, so MAX never leaves
            // these lookups.
            if (retValue.equals(MAX))
            {
                retValue = UNKNOWN;
            }
        }

        return retValue;
    }

    public static VpnscNamesEnum getByValue(int i)
    {
        // Boxing lets the int overload reuse the Integer lookup and its UNKNOWN fallback.
        return getByValue(Integer.valueOf(i));
    }

    public static VpnscNamesEnum getByValue(Integer i)
    {
        VpnscNamesEnum    retValue;

        retValue = (VpnscNamesEnum)EnumeratedType.getByValue(
            (vpnscNamesEnumClass == null ?
            (vpnscNamesEnumClass = loadClass("com.cisco.vpnsc.net.VpnscNamesEnum")):
            vpnscNamesEnumClass), i);

        if (retValue == null)
        {
            retValue = UNKNOWN;
        }
        else
        {
            if (retValue.equals(MAX))
            {
                retValue = UNKNOWN;
            }
        }

        return retValue;
    }

    public static String[] getStringList()
    {
        // Passes MAX.value(), 100, as the upper bound. Because of that, the constant at 10 still
        // lies below the bound.
        return EnumeratedType.getStringList(
            (vpnscNamesEnumClass == null ?
            (vpnscNamesEnumClass = loadClass("com.cisco.vpnsc.net.VpnscNamesEnum")):
            vpnscNamesEnumClass), MAX.value());
    }

    // resolves the class object used for the enumeration lookups
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException _x)
        {
            // The checked exception becomes an Error carrying only the original message, so the
            // lookups declare no checked exceptions.
            throw new java.lang.NoClassDefFoundError(_x.getMessage());
        }
    }

    // cached class object, filled lazily by loadClass
    static Class vpnscNamesEnumClass;
}
