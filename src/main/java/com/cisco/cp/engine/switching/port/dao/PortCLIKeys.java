/*
 * Holds the string constants used to build CliBuilder command values for switch port and system
 * MTU configuration. Keyword constants are literal CLI tokens, which the writers pass as both key
 * and value, as in addValue(MTU_CMD, MTU_CMD). Key constants name the parameters whose values come
 * from the data model. The remaining groups are the values those parameters may take.
 */
package com.cisco.cp.engine.switching.port.dao;

public class PortCLIKeys {

	// Interface Commands
	public static final String INTERFACE_CMD = "interface";
	/**
	 * Sub-command keywords nested under the interface command; PortDeviceDAO builds switchport and
	 * port-type sub-commands as children of an interface CmdValues.
	 */
	public static final String DESCRIPTION_SUBCMD = "description";
	public static final String SPEED_SUBCMD = "speed";
	public static final String DUPLEX_SUBCMD = "duplex";
	public static final String MDIX_SUBCMD = "mdix";
	public static final String FLOWCONTROL_SUBCMD = "flowcontrol";
	public static final String PORTFAST_SUBCMD = "spanning-tree";
	public static final String MEDIATYPE_SUBCMD = "media-type";
	public static final String SWITCHPORT_SUBCMD = "switchport";
	public static final String SHUTDOWN_SUBCMD = "shutdown";

	public static final String PORTFAST = "portfast";

	public static final String RECEIVE = "receive";
	public static final String MDIX_AUTO = "auto";
	public static final String PORTTYPE_SUBCMD = "port-type";

	/**
	 * Tokens following switchport; PortDeviceDAO emits mode with SWITCHPORT_ACCESS_SUBCMD,
	 * ADMINMODE_TRUNK or ADMINMODE_TUNNEL as the administrativeMode value.
	 */
	public static final String SWITCHPORT_MODE_SUBCMD = "mode";
	public static final String SWITCHPORT_ACCESS_SUBCMD = "access";
	public static final String SWITCHPORT_TRUNK_SUBCMD = "trunk";
	public static final String SWITCHPORT_TUNNEL_SUBCMD = "dot1q-tunnel";
	public static final String SWITCHPORT_TRUNK_ALLOWED = "allowed";
	public static final String SWITCHPORT_TRUNK_NATIVE = "native";
	public static final String SWITCHPORT_VLAN_SUBCMD = "vlan";
	public static final String SWITCHPORT_ENCAPSULATION_SUBCMD = "encapsulation";

	// Interface keys (string keys)
	public static final String INTERFACE_NAME_KEY = "interfacename";
	/**
	 * The strings, not the constant names, are what addValue stores as keys, e.g.
	 * INTERFACE_NAME_KEY stores interfacename paired with the port's interface name.
	 */
	public static final String INTERFACE_DESCRIPTION_KEY = "briLabel";
	public static final String INTERFACE_DUPLEX_KEY = "DUPLEXMODE";
	public static final String INTERFACE_SPEED_KEY = "SPEEDVALUE";
	public static final String INTERFACE_AUTO_SPEED_KEY = "AutoSpeedValue";
	public static final String INTERFACE_FLOWCONTROL_KEY = "switch_interface_flowcontrol";
	public static final String INTERFACE_MDIX_KEY = "switch_interface_mdix";
	public static final String INTERFACE_PORTFAST_KEY = "switch_interface_portfast";
	public static final String INTERFACE_MEDIATYPE_KEY = "switch_interface_mediatype";
	public static final String INTERFACE_ADMINISTRATIVEMODE_KEY = "administrativeMode";
	/**
	 * PortDeviceDAO fills portType with uni, nni or eni for port types 0, 1 and 2.
	 */
	public static final String INTERFACE_PORTTYPE_KEY = "portType";
	public static final String INTERFACE_ENCAPSULATION_KEY = "encap";

	public static final String FAST_ETHERNET_INTERFACE_TYPE = "FastEthernet";
	public static final String GIGABIT_ETHERNET_INTERFACE_TYPE = "GigabitEthernet";

	// Possible Interface field values (string values)
	public static final String FLOW_CONTROL_OFF = "off";
	public static final String FLOW_CONTROL_DESIRED = "desired";
	public static final String FLOW_CONTROL_ON = "on";

	public static final String AUTO_SELECT = "auto-select";
	public static final String RJ45 = "rj45";
	public static final String SFP = "sfp";

	public static final String DISABLE = "disable";
	public static final String ENABLE = "trunk";

	public static final String DUPLEX_AUTO = "auto";
	public static final String DUPLEX_HALF = "half";
	public static final String DUPLEX_FULL = "full";

	public static final String SPEED_AUTO = "auto";
	public static final String SPEED_10 = "10";
	public static final String SPEED_100 = "100";
	public static final String SPEED_1000 = "1000";

	/**
	 * Automatic speed choices may list several speeds in one space-separated value, such as "10
	 * 100 1000".
	 */
	public static final String SPEED_AUTO_10 = "10";
	public static final String SPEED_AUTO_100 = "100";
	public static final String SPEED_AUTO_1000 = "1000";
	public static final String SPEED_AUTO_10_100 = "10 100";
	public static final String SPEED_AUTO_10_100_1000 = "10 100 1000";

	/**
	 * Administrative mode values; ADMINMODE_TRUNK and ADMINMODE_TUNNEL hold the same strings as
	 * the switchport trunk and tunnel tokens.
	 */
	public static final String ADMINMODE_ACCESS = "static access";
	public static final String ADMINMODE_TRUNK = "trunk";
	public static final String ADMINMODE_TUNNEL = "dot1q-tunnel";
	public static final String ADMINMODE_ROUTED = "Routed";
	public static final String ENCAPSULATION_DOT1Q = "dot1q";

	/**
	 * MTU_SIZE and JUMBO_SIZE are parameter keys for the numeric sizes. The other three are
	 * keywords that MTUConfigurationWriter adds as key and value to build system mtu and system
	 * mtu jumbo commands.
	 */
	public static final String MTU_SIZE = "mtuSize";
	public static final String JUMBO_SIZE = "jumboSize";
	public static final String SYSTEM_CMD = "system";
	public static final String MTU_CMD = "mtu";
	public static final String MTU_JUMBO_CMD = "jumbo";

}
