/*
 * Holds the CLI command text used to configure WAAS: router-side commands for a WCCP-enabled
 * module, module-side commands for hostname, name service, NTP, time zone, interfaces and gateway,
 * plus licensing and auto-registration keywords.
 */
package com.cisco.cp.engine.waas.dao;

/**
 * Interface that defines the constants with respect to WAAS Module configuration CLI's
 * 
 */
public interface WAASModuleCLIKeys {
	
	public static final String SPACE = " ";
	/**
	 * SPACE and NO can prefix a command to negate it, for example NO + SPACE + IP_WCCP_61 gives
	 * "no ip wccp 61".
	 */
	public static final String NO = "no";
	
	/* WCCP Enabled module - Router specific configuration */
	public static final String ROUTER_HOSTNAME_CMD = "hostname";
	public static final String ROUTER_CLOCK_TIMEZONE_CMD = "clock timezone";
	/**
	 * The router form "ip domain name" differs from the module form "ip domain-name" in
	 * IP_DOMAIN_NAME_CMD only by the hyphen, so the two are not interchangeable.
	 */
	public static final String ROUTER_IP_DOMAIN_NAME_CMD = "ip domain name";
	public static final String ROUTER_IP_NAME_SERVER_CMD = "ip name-server";
	
	public static final String ROUTER_IP_WCCP_61 = "ip wccp 61"; 
	public static final String ROUTER_IP_WCCP_62 = "ip wccp 62";
	
	/* WAAS module - Module specific configuration */
	public static final String HOSTNAME_CMD = "hostname";
	public static final String IP_DOMAIN_NAME_CMD = "ip domain-name";
	public static final String IP_NAME_SERVER_CMD = "ip name-server";
	public static final String NTP_SERVER_CMD = "ntp server";
	public static final String CLOCK_TIMEZONE_CMD = "clock timezone";
	public static final String PRIMARY_INTF_CMD = "primary-interface";
	public static final String IP_DEFAULT_GATEWAY_CMD = "ip default-gateway";
	public static final String PRIMARY_INTF_INTERNAL = "GigabitEthernet 1/0";
	public static final String PRIMARY_INTF_EXTERNEL = "GigabitEthernet 2/0";
	public static final String INTERFACE_CMD = "interface";
	public static final String IP_ADDRESS_CMD = "ip address"; 
	public static final String EXIT_CMD = "exit";
	
	public static final String LICENSE_ADD_CMD = "license add";	
	public static final String CLEAR_LICENSE_CMD = "clear license";
	
	/**
	 * Feature names, used alongside LICENSE_ADD_CMD and CLEAR_LICENSE_CMD.
	 */
	public static final String TRANSPORT = "Transport";
	public static final String ENTERPRISE = "Enterprise";
	public static final String VIDEO = "Video";
	
	/* Auto registration commands **/
	public static final String WCCP_CMD = "wccp";
	public static final String WCCP_VERISON_CMD = "version";
	public static final String WCCP_ROUTER_LIST_CMD = "router-list";
	public static final String WCCP_ROUTER_LIST_NUM_CMD = "router-list-num";
	public static final String WCCP_TCP_PROM_CMD = "tcp-promiscuous";
	public static final String CM_ADDRESS_CMD = "central-manager address";
	public static final String CMS_ENABLE_CMD = "cms enable";
	
	public static final String IP_WCCP_VERSION = "ip wccp version";
	/**
	 * Equals IP_WCCP_VERSION + SPACE + "2".
	 */
	public static final String IP_WCCP_VERSION_2 = "ip wccp version 2";
	/**
	 * Same text as ROUTER_IP_WCCP_61, and IP_WCCP_62 matches ROUTER_IP_WCCP_62.
	 */
	public static final String IP_WCCP_61 = "ip wccp 61"; 
	public static final String IP_WCCP_62 = "ip wccp 62";
	
}
