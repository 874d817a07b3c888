package com.cisco.ipce.common.transport;

/**
 * Type-safe enumeration class that describes the
 * types of SecureModes.
 *
 * SecureMode is passed by CommunicatorFactory to the
 * shell based communicators it creates.
 *
 * <blockquote><pre>
 * Value        Binding
 * ----------------------
 * 0            NON_SECURE
 * 1            SSH1
 * 2            SSH2
 * </pre>
 * </blockquote>
 */

public class SecureMode {
    /**
     * Indexed by m_type, so the entries must follow V_NON_SECURE, V_SSH1, V_SSH2 in value order.
     */
    private static final String STR_TYPES[] = {
        "NON_SECURE",
        "SSH1",
        "SSH2"
    };

    // Functioinally, these should be unrelated to V_TELNET, V_SSH1, V_SSH2 (comm type constants)
    public static final int V_NON_SECURE = 0x00;
    /**
     * These share numbers with CommunicatorType's constants, but the factory picks the SecureMode
     * by name, not by converting the number.
     */
    public static final int V_SSH1 = 0x01;
    public static final int V_SSH2 = 0x02;

    // Value of the default secure mode
    public static final int V_SECURE = V_SSH2;
  
    // Constants that define a TELNET-based mode type
    public static final SecureMode NON_SECURE =
        new SecureMode(V_NON_SECURE);

    // Constants that define a SSH1-based mode type
    public static final SecureMode SSH1 =
        new SecureMode(V_SSH1);

    // Constants that define a SSH2-based mode type
    public static final SecureMode SSH2 =
        new SecureMode(V_SSH2);

    // These are furnished here for user convenience . . . )
    public static final SecureMode SECURE = SSH2;

    // int that defines what type of mode this is
    private int m_type = -1;

    /**
     * Constructor
     */
    private SecureMode(int typeValue) {
        // The constructor is private, so the only instances are the three constants.
        // getTypeAsString therefore never goes out of range, and == comparison is reliable, e.g.
        // SECURE == SSH2.
        m_type = typeValue;
    }

    /**
     * Convenience method to get the mode as a
     * string value such as NON_SECURE or SSH1, SSH2.  This value
     * can be mapped to the getType() method to obtain the
     * integer value of the mode
     */
    public String getTypeAsString() {
        return STR_TYPES [m_type];
    }

    /**
     * Get the assigned mode
     */
    public int getType() {
        return m_type;
    }

    /**
     * Gives the number, e.g. "2" for both SSH2 and SECURE.
     */
    public String toString() {
        StringBuffer _strbuf = new StringBuffer();
        _strbuf.append(getType());
        return _strbuf.toString();
    }
}
