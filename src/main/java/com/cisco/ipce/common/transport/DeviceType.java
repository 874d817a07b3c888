package com.cisco.ipce.common.transport;

/**
 * Type-safe enumeration class that describes the types of devices.
 *
 * <blockquote>
 * <pre>
 * Value        Binding
 * ----------------------
 * 0            IOS
 * 1            LINUX
 * 2            CUE
 * </pre>
 * </blockquote>
 */
public class DeviceType {
    // String names for types.  Used for debugging and I/O
    private static final String STR_TYPES[] = {
        "IOS",
        "LINUX",
        "CUE"
    };

    // Functioinally, these should be unrelated to V_TELNET, V_SSH1, V_SSH2 (comm type constants)
    public static final int V_IOS = 0x00;
    /**
     * These values index STR_TYPES, so they must stay within 0..2 and follow the array order.
     */
    public static final int V_LINUX = 0x01;
    public static final int V_CUE = 0x02;

    // Constants that define device types
    public static final DeviceType IOS =
        new DeviceType(V_IOS);

    // Constants that define a LINUX device type
    public static final DeviceType LINUX =
        new DeviceType(V_LINUX);

    // Constants that define a CUE device type
    public static final DeviceType CUE =
        new DeviceType(V_CUE);

    // int that defines what type a device is
    private int m_type = -1;

    /**
     * Constructor
     */
    public DeviceType(int typeValue) {
        // Any int is accepted. getTypeAsString throws ArrayIndexOutOfBoundsException outside 0..2.
        // DeviceInfo.equals compares by value, so new DeviceType(0) matches IOS.
        m_type = typeValue;
    }

    /**
     * Convenience method to get the device Type as a
     * string value such as IOS or LINUX, CUE.  This value
     * can be mapped to the getType() method to obtain the
     * integer value of the device Type.
     */
    public String getTypeAsString() {
        return STR_TYPES [m_type];
    }

    /**
     * Get the assigned device type
     */
    public int getType() {
        return m_type;
    }

    /**
     * Returns a string representation of the device type.
     * @return The string value of the device type.
     */
    public String toString() {
        // Gives the number, e.g. "1" for LINUX. Use getTypeAsString for the name.
        StringBuffer _strbuf = new StringBuffer();
        _strbuf.append(getType());
        return _strbuf.toString();
    }
}
