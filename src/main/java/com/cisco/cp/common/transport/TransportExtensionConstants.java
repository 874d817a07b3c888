/*
 * Holds the string keys used to look up transport plugins: the extension point names for CLI and
 * JMX transports and the attribute names for each function entry. The two getters just return the
 * extension point constants.
 */
package com.cisco.cp.common.transport;

public class TransportExtensionConstants
{
    //
    // These constants do not need localization;
    // These constants do not need masking.
    //
    public static final String _EXTENSION_POINT_CLI_TRANSPORT =
            "com.cisco.cpp.loader.ep.clitransport.clitransportfunctions";

    public static final String _EXTENSION_POINT_JMX_TRANSPORT =
            "com.cisco.cpp.loader.ep.jmxtransport.jmxtransportfunctions";

    /**
     * These attribute names line up with the values TransportPlugin stores, such as isSecure,
     * protocol, port and operations.
     */
    public static final String FUNCTION_NAME_ATTRIBUTE = "name";
    public static final String CLASS_ATTRIBUTE = "class";
    public static final String ISSECURE_ATTRIBUTE = "isSecure";
    public static final String PROTOCOL_ATTRIBUTE = "protocol";
    public static final String PORT_ATTRIBUTE = "port";
    public static final String OPERATIONS_ATTRIBUTE = "operations";

    public static String getCLITransportEPName()
    {
        return(_EXTENSION_POINT_CLI_TRANSPORT);
    }

    public static String getJMXTransportEPName()
    {
        return(_EXTENSION_POINT_JMX_TRANSPORT);
    }

}
