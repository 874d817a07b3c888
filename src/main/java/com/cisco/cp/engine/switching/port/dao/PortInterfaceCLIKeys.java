/*
 * Holds string constants for interface access-group CLI building: keywords such as interface, ip,
 * mac and access-group, parameter keys such as interfacename, aclname and traffictype, and the in
 * and out direction values.
 */
package com.cisco.cp.engine.switching.port.dao;

public class PortInterfaceCLIKeys {

	public static final String INTERFACE_CMD = "interface";
	public static final String INTERFACE_NAME_KEY = "interfacename";
	public static final String IP = "ip";
	public static final String MAC = "mac";
	public static final String ACCESS_GROUP = "access-group";
	public static final String ACL_NAME = "aclname";
	public static final String INBOUND = "in";
	public static final String OUTBOUND = "out";
	public static final String FAST_ETHERNET_INTERFACE_TYPE = "FastEthernet";
	public static final String GIGABIT_ETHERNET_INTERFACE_TYPE = "GigabitEthernet";
	public static final String TRAFFIC_TYPE = "traffictype";

}
