/*
 * Holds string constants shared by the port writers: keys naming command and value slots for the
 * CLI builder, switch port macro names, and interface type prefixes. REPPortWriter uses only
 * INTERFACE_CMD, as the interface command key, and INTERFACE_NAME, as the key whose value is the
 * interface name.
 */
package com.cisco.cp.engine.switching.port.dao;

public class SmartPortCLIKeys {
	public static final String INTERFACE_CMD = "interface";
	public static final String INTERFACE_NAME = "interfacename";
	
	public static final String MACRO_SUBCMD = "macro";
	public static final String MACRO_NAME = "macroname";
	
	// keys for macro cli
	public static final String INTERFACE_MACRO = "interface";
	public static final String GLOBAL_MACRO = "global";
	
	/**
	 * Macro name values; the six substation names below share the cisco-cg- prefix.
	 */
	public static final String DEFAULT_MACRO = "default";
	public static final String DESKTOP_MACRO = "cisco-desktop";
	public static final String ACCESSPOINT_MACRO = "cisco-wireless";
	public static final String ROUTER_MACRO = "cisco-router";
	public static final String SWITCH_MACRO = "cisco-switch";
	public static final String DIAGNOSTICS_MACRO = "cisco-sniffer";
	
	public static final String CISCO_CG_GLOBAL = "cisco-cg-global";
	public static final String SUBSTATION_IED_MACRO = "cisco-cg-ied";
	public static final String SUBSTATION_SWITCH_MACRO = "cisco-cg-switch";
	public static final String SUBSTATION_ROUTER_MACRO = "cisco-cg-router";
	public static final String SUBSTATION_ACCESSPOINT_MACRO = "cisco-cg-wireless";
	public static final String SUBSTATION_HMI_MACRO = "cisco-cg-hmi";
	
	public static final String GLOBAL_MACRO_DESC = "Global Macro";
	public static final String DASH = "----";
	
	/**
	 * Keys for monitor and switchport VLAN commands; SRC_INT_NAME and INT_NAME hold the source and
	 * destination interface names.
	 */
	public static final String MONITOR_CMD = "monitor";
	public static final String SWITCHPORT = "switchport";
	public static final String ACCESS_VLAN = "accessVlan";
	public static final String NATIVE_VLAN = "nativeVlan"; 
	public static final String NATIVE_VLANID = "nativeVlanID"; 
	public static final String SOURCE = "source";
	public static final String DEST = "destination";
	public static final String VLAN = "vlan";
	public static final String SRC_INT_NAME = "srcintname";
	public static final String INT_NAME = "dstintname";
	
	/**
	 * Interface type prefixes as they appear at the start of interface names.
	 */
	public static final String FAST_ETHERNET_INTERFACE_TYPE = "FastEthernet";
	public static final String GIGABIT_ETHERNET_INTERFACE_TYPE = "GigabitEthernet";
}
