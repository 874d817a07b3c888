/*
 * Holds string constants for reading parsed interface configuration: parser command and value key
 * names, the two interface-type prefixes, and keyword literals for port security, violation
 * actions, aging types and administrative modes.
 */
package com.cisco.cp.engine.switching.security.dao;

public class PortSecurityCLIKeys {    
    
    static public final String INTERFACE_CMD           = "interface";
    /**
     * Key under which a parsed interface command holds its interface name; PortSecurity802Reader
     * reads it for each interface block.
     */
    static public final String INTERFACE_NAME_KEY      = "interfacename";
    static public final String SWITCHPORT_SUBCMD       = "switchport";
    static public final String SECURITY_STATUS         = "securityStatus";
    static public final String STICKY_BEHAVIOR         = "stickyBehavior";
    static public final String VIOLATION_ACTION        = "violationAction";
    static public final String AGING_TIME              = "agingTime";
    static public final String MAXIMUM_ADDRESS_COUNT   = "maximumAddressCount";
    static public final String AGING_TYPE              = "agingType";

    /**
     * Same strings PortSecurity802Reader matches as literals before shortening them to Fa and Gi.
     */
    public static final String FAST_ETHERNET_INTERFACE_TYPE = "FastEthernet";
    public static final String GIGABIT_ETHERNET_INTERFACE_TYPE = "GigabitEthernet";
    static public final String SECURITY_ENABLED        = "port-security";
    static public final String STICKY_ENABLED          = "sticky";
    static public final String VIOLATION_SHUTDOWN      = "shutdown";
    /**
     * Restrict and protect are the violation values PortSecurity802Reader maps to codes 2 and 3;
     * shutdown gets no code there.
     */
    static public final String VIOLATION_RESTRICT      = "restrict";
    static public final String VIOLATION_PROTECT       = "protect";
    static public final String AGING_TYPE_ABSOLUTE     = "absolute";
    static public final String AGING_TYPE_INACTIVITY   = "inactivity";
    /**
     * Same value as SECURITY_ENABLED.
     */
    static public final String PORT_SECURITY = "port-security";
    static public final String AGING = "aging";
    static public final String TIME = "time";
    static public final String MAC_ADDRESS = "mac-address";
    static public final String MAXIMUM = "maximum";
    static public final String VIOLATION = "violation";
    static public final String TYPE = "type";
    static public final String ADMINMODE_ACCESS = "access";
    static public final String ADMINMODE_TRUNK = "trunk";
}
