/*
 * Holds the string constants for service object groups. They include the mode words that select
 * "object-group service" blocks, the sub-command names for description, tcp, udp, tcp-udp, icmp,
 * group-object and protocol entries, and the keywords that can follow a sub-command. They also
 * include the keys for reading group names, ports, operators, ICMP fields and protocol numbers
 * from parsed commands.
 */
package com.cisco.cp.engine.security.acl.dao;

/**
 * Keys for the service object group configuration.
 * it has all the indexes that are required to parse the config lines.
 *
 */
public class ServiceObjectGroupCLIKeys
{
/**
 * mode commands
 */
	public static final String SERVICE_OBJECTGROUP_MODECOMMAND 		=	"object-group";
	/**
	 * Paired with the mode command, this selects service groups, in the same way that "network"
	 * selects network groups in the network keys.
	 */
	public static final String SERVICE_OBJECTGROUP_SERVICE_KEYWORD	=	"service"; 


/**
 * SubCommands
 */
	public static final String SERVICE_OBJECTGROUP_DESCRIPTION_SUBCOMMAND               =	"description";
	public static final String SERVICE_OBJECTGROUP_TCP_SUBCOMMAND                       =	"tcp";
	public static final String SERVICE_OBJECTGROUP_UDP_SUBCOMMAND						=	"udp";
	/**
	 * Has its own name, so a reader matching by exact command name can tell "tcp-udp" apart from
	 * "tcp" and "udp".
	 */
	public static final String SERVICE_OBJECTGROUP_TCP_UDP_SUBCOMMAND				    =	"tcp-udp";
	public static final String SERVICE_OBJECTGROUP_ICMP_SUBCOMMAND				    	=	"icmp";
	public static final String SERVICE_OBJECTGROUP_SERVICE_GROUP_OBJECT_SUBCOMMAND     	=	"group-object"; 
	public static final String SERVICE_OBJECTGROUP_EXTRA_SUBCOMMAND                     =	"extraCmd";
	public static final String SERVICE_OBJECTGROUP_IP_PROTOCOL_SUBCOMMAND				=	"cp_aclobjgrp_service";


/**
 * Immediate SubCommands
 */
	public static final String SERVICE_OBJECTGROUP_SOURCE_KEYWORD               =	"source";
	public static final String SERVICE_OBJECTGROUP_LESSTHAN_KEYWORD             =	"lt";
	public static final String SERVICE_OBJECTGROUP_GREATERTHAN_KEYWORD          =	"gt";
	/**
	 * Uses the same text as the network range sub-command, but it sits in a separate set of
	 * constants and is a keyword within a line, not a sub-command name.
	 */
	public static final String SERVICE_OBJECTGROUP_RANGE_KEYWORD                =	"range";
	public static final String SERVICE_OBJECTGROUP_EQUALS_KEYWORD               =	"eq";


/**
 * Regex Keys
 */
	public static final String SERVICE_OBJECTGROUP_GROUP_NAME_KEY      		=   "groupName";
	public static final String SERVICE_OBJECTGROUP_DESCRIPTION_KEY      	=   "description";
	
	public static final String SERVICE_OBJECTGROUP_PORT_NUMBER_KEY       	=   "portNumber";
	public static final String SERVICE_OBJECTGROUP_OPERATOR_KEY      		=   "strOperator";
	public static final String SERVICE_OBJECTGROUP_UPPER_PORT_KEY      		=   "upperPort";
	
	//For ICMP
	public static final String SERVICE_OBJECT_GROUP_ICMP_TYPE				=	"icmpType";
	public static final String SERVICE_OBJECT_GROUP_ICMP_CODE				=	"icmpCode";
	public static final String SERVICE_OBJECT_GROUP_ICMP_MESSAGE			=	"icmpMessage";
	//For IP protocol
	public static final String SERVICE_OBJECT_GROUP_IP_PROTOCOL_NUM			=	"protocolNumber";
	public static final String SERVICE_OBJECT_GROUP_IP_PROTOCOL_NAME		=	"protocolName";

	
	public static final String EXTRA_CMD_VALUE_KEY        					= "extraCmdValue";
	/**
	 * Has the same empty value as the network keys' empty sub-command.
	 */
	public static final String EXTRA_CMD_EMPTY_STRING						= "";
	
	/**
	 * This key has its own text, "serviceGroupObject", while the network keys use "nwGroupObject"
	 * for the same kind of nested reference.
	 */
	public static final String SERVICE_OBJECTGROUP_SERVICE_GROUP_OBJECT_KEY =	"serviceGroupObject";
	
	
}
