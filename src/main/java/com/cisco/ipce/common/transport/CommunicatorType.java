package com.cisco.ipce.common.transport;

/**
 * Type-safe enumeration class that describes the
 * types of approved Communicators.
 *
 * CommunicatorType is used with CommunicatorFactory
 * to retrieve instances of DeviceCommunicator that
 * are of the following type.
 *
 * <blockquote><pre>
 * Value        Binding
 * ----------------------
 * 0            TELNET
 * 1            SSH1
 * 2            SSH2
 * </pre>
 * </blockquote>
 */
public class CommunicatorType {
    // String names for types.  Used for debugging and I/O
    private static final String STR_TYPES[] = {
        "TELNET",
        "SSH1",
        "SSH2"
    };

    /**
     * These values index STR_TYPES, so they must stay within 0..2 and follow the array order.
     */
    public static final int V_TELNET = 0x00;
    public static final int V_SSH1 = 0x01;
    public static final int V_SSH2 = 0x02;
    /**
     * V_SSH is an alias for V_SSH2 (2), and SSH is the same object as SSH2.
     */
    public static final int V_SSH = 0x02;

    // Constants that define a TELNET-based Communicator type
    public static final CommunicatorType TELNET =
        new CommunicatorType(V_TELNET);

    // Constants that define a SSH1-based Communicator type
    public static final CommunicatorType SSH1 =
        new CommunicatorType(V_SSH1);

    // Constants that define a SSH2-based Communicator type
    public static final CommunicatorType SSH2 =
        new CommunicatorType(V_SSH2);

    public static final CommunicatorType SSH = SSH2;
    // int that defines what type of Communicator this is
    private int m_type = -1;

    /**
     * Constructor
     */
    public CommunicatorType(int typeValue) {
        // Any int is accepted. getTypeAsString throws ArrayIndexOutOfBoundsException outside 0..2,
        // and the factory rejects anything other than 0, 1 or 2. equals is not overridden, so
        // compare types with getType().
        m_type = typeValue;
    }

    /**
     * Convenience method to get the Communicator Type as a
     * string value such as TELNET or SSH1, SSH2.  This value
     * can be mapped to the getType() method to obtain the
     * integer value of the Communicator Type
     */
    public String getTypeAsString() {
        return STR_TYPES [m_type];
    }

    /**
     * Get the assigned CommunicatorType
     */
    public int getType() {
        return m_type;
    }

    /**
     * Gives the number, e.g. "2" for SSH2. Use getTypeAsString for the name.
     */
    public String toString() {
        StringBuffer _strbuf = new StringBuffer();
        _strbuf.append(getType());
        return _strbuf.toString();
    }
}
