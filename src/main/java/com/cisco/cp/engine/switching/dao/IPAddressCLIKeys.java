/*
 * Holds string constants for IP, gateway, VLAN and interface CLI commands and value keys; some
 * pairs share the same text, such as IP_CMD and IP_KEY ("ip"), INTERFACE_CMD and INTERFACE
 * ("interface"), and ADDRESS_KEY and ADDRESS ("address").
 */
package com.cisco.cp.engine.switching.dao;

public class IPAddressCLIKeys {
public static final String IP_CMD = "ip";
public static final String INTERFACE_CMD = "interface";
public static final String GATEWAY_KEY = "default-gateway";
public static final String GATEWAYIP_KEY = "hostIPAddress";
public static final String VLAN_KEY = "vlan";
/**
 * Differs from VLAN_KEY only in its capital V.
 */
public static final String VLAN_STR= "Vlan";
public static final String IP_KEY = "ip";
public static final String IP_STR="ip address";
public static final String IPADDRESS_KEY="ipaddress";
public static final String SUBNET_KEY="subnet";
public static final String ADDRESS_KEY="address";
public static final String INTERFACE="interface";
public static final String INTERFACENAME="interfacename";
public static final String ADDRESS="address";
public static final String INTERFACEIP="interfaceIP";
public static final String INTERFACESUBNET="interfaceSubnet";
public static final String SHUTDOWN="shutdown";

}
