/*
 * Holds only string constants for EtherChannel switch commands and their values, with no state and
 * no methods. They cover command and subcommand words such as interface, channel-group and
 * port-channel, and the key names under which values are kept. They also cover channel mode words,
 * load-balance methods, port states, interface type prefixes and one-letter status flags. Some
 * text appears more than once under different names, and one constant is a whole ready-made
 * command line.
 */
package com.cisco.cp.engine.switching.port.dao;

public class EtherChannelCLIKeys{

	public static final String INTERFACE_CMD  = "interface";
	
	public static final String PAGP_SUBCMD  = "pagp";
	
	public static final String LACP_SUBCMD = "lacp";
	
	public static final String LOADBALANCE_CMD = "port-channel";
	
	public static final String CHANNEL_GROUP_SUBCMD = "channel-group";
	
	public static final String EXTRA_SUBCMD = "extraCmd";
	
	public static final String LOAD_BALANCE_CONST_CMD = "load-balance";

	public static final String INTERFACE = "Interface";
		
	public static final String LOAD_BALANCE_KEY = "loadBalance";
	
	/**
	 * PAGP_KEY and LACP_KEY hold the same text, so code comparing against one also matches the
	 * other.
	 */
	public static final String PAGP_KEY = "priority";
	
	public static final String LACP_KEY = "priority";
	
	public static final String EXTRA_CMD_KEY = "extraCmdValue";
	
	public static final String MODE_OPTION = "modeOption";
	
	public static final String PORT_CHANNEL = "Port-";
	
	public static final String GROUP_NO = "channelgroup";
	
	public static final String MODE = "modevalue";
	
	public static final String INTERFACE_NAME = "interfacename";

	public static final String NON_SILENT = "non-silent";
	
	
	public static final String MODE_AUTO = "auto";
	
	public static final String MODE_DESIRABLE = "desirable";
	
	public static final String ACTIVE = "active";
	
	public static final String PASSIVE = "passive";
	
	public static final String ON = "on";
	
	
	/**
	 * Load-balance methods spelled as the switch command expects them, choosing by source,
	 * destination or both, by MAC or by IP address.
	 */
	public static final String SOURCE_MAC = "src-mac";
	
	public static final String DST_MAC = "dst-mac";
	
	public static final String SOURCE_DST_MAC = "src-dst-mac";
	
	public static final String SOURCE_IP = "src-ip";
	
	public static final String DST_IP  = "dst-ip";
	
	public static final String SOURCE_DST_IP = "src-dst-ip";
	
	public static final String PORT_STATE_UP = "up";
	
	public static final String PORT_STATE_DOWN = "down";
	
	public static final String FAST_ETHERNET_INTERFACE_TYPE = "FastEthernet";
	
	public static final String GIGABIT_ETHERNET_INTERFACE_TYPE = "GigabitEthernet";
	
	/**
	 * A complete command line with a leading space and a fixed group number of 1, unlike the
	 * separate words above.
	 */
	public static final String CHANNEL_GROUP_MODE = " channel-group 1 mode auto non-silent";
	
	public static final String STATUS_UP = "U";	

	public static final String STATUS_DOWN = "D";
	
	public static final String LAYER2 = "S";
	
	public static final String LAYER3 = "R";
	
	private static final String SHOW_ETHERCHANNEL_SUMMARY = "show etherchannel summary";
	
	private static final String SHOW_INTERFACE_SUMMARY = "sh ip interface brief";
	
	private static final String PORT_CHANNEL_SHORT = "Po";
	
	private static final String PORT = "Port";

	public static final String SWITCHPORT = "switchport";

	public static final String PORT_PRIORITY = "port-priority";
	
	public static final String MODE_VALUE = "mode";
	
}
