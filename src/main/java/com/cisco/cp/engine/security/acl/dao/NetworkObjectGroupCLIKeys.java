/*
 * Holds the string constants used to read network object groups from a parsed device
 * configuration: the words that select "object-group network" blocks, the names matched against
 * each sub-command in a block, and the keys for pulling values out of each parsed command.
 */
package com.cisco.cp.engine.security.acl.dao;

/**
 * Keys for the network object group configuration.
 * it has all the indexes that are required to parse the config lines.
 *
 */
public class NetworkObjectGroupCLIKeys
{
/**
 * mode commands
 */
	public static final String NETWORK_OBJECTGROUP_MODECOMMAND                  =	"object-group";
	public static final String NETWORK_OBJECTGROUP_NETWORK_KEYWORD              =	"network"; 


/**
 * SubCommands
 */
	public static final String NETWORK_OBJECTGROUP_DESCRIPTION_SUBCOMMAND               =	"description";
	public static final String NETWORK_OBJECTGROUP_HOST_IPADDRESS_SUBCOMMAND            =	"host";
	/**
	 * Has the same text as the host IP address sub-command. A reader matching by name sends every
	 * "host" line to both handlers, and only the value key each one reads decides which gets data.
	 */
	public static final String NETWORK_OBJECTGROUP_HOST_NAME_SUBCOMMAND                 =	"host";
	public static final String NETWORK_OBJECTGROUP_IP_RANGE_SUBCOMMAND                  =	"range";
	public static final String NETWORK_OBJECTGROUP_NW_GROUP_OBJECT_SUBCOMMAND           =	"group-object";
	public static final String NETWORK_OBJECTGROUP_NW_ADDRESS_SUBCOMMAND                =	"cp_aclobjgrp_network";
	public static final String NETWORK_OBJECTGROUP_EMPTY_SUBCOMMAND                     =	"";

/**
 * Regex Keys
 */
	public static final String NETWORK_OBJECTGROUP_GROUP_NAME_KEY      		=   "groupName";
	public static final String NETWORK_OBJECTGROUP_DESCRIPTION_KEY      	=   "description";
	
	//host
	public static final String NETWORK_OBJECTGROUP_HOST_NAME_KEY      		=   "hostName";
	/**
	 * The network address key below has this same text, so host and network lines both give their
	 * address under "strIPAddress".
	 */
	public static final String NETWORK_OBJECTGROUP_HOST_IPADDRESS_KEY       =   "strIPAddress";
	
	//network
	public static final String NETWORK_OBJECTGROUP_NETWORK_ADDRESS_KEY	    =   "strIPAddress";
	/**
	 * Read only after a non-empty network address has been found; a network entry needs both
	 * values.
	 */
	public static final String NETWORK_OBJECTGROUP_NETWORK_MASK_KEY			=   "strNetMask";
	
	//range
	public static final String NETWORK_OBJECTGROUP_IP1_RANGE_KEY			=   "hostAddressLow";
	public static final String NETWORK_OBJECTGROUP_IP2_RANGE_KEY			=   "hostAddressHigh";
	
	//group-object
	public static final String NETWORK_OBJECTGROUP_NW_GROUP_OBJECT_KEY 		=	"nwGroupObject";

	
	public static final String EXTRA_CMD_VALUE_KEY        = "extraCmdValue"; 
	
	
}
