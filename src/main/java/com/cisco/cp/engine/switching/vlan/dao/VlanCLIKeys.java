/*
 * Collects string constants for VLAN CLI handling: command and subcommand words, keys naming
 * parsed VLAN and switchport values, and the isolated and community VLAN type names, so readers
 * and parsers share one spelling of each.
 */
package com.cisco.cp.engine.switching.vlan.dao;

public class VlanCLIKeys 
{
	/* show vlan */
    public static final String VLAN_CMD         		= "vlan";
    public static final String UNIVLAN_SUBCMD   		= "uni-vlan";
    public static final String VLAN_NAME_SUBCMD 		= "name";

    public static final String VLAN_ID_KEY      		= "vlanId";
    public static final String VLAN_TYPE_KEY    		= "type";
    public static final String VLAN_NAME_KEY    		= "vlanName";
    
    public static final String SWITCH_PORT_ACCESS_KEY = "accessVlan";
    public static final String SWITCH_PORT_TRUNK_KEY  = "trunkVlan";
    public static final String SWITCH_PORT_NATIVE_KEY = "nativeVlan";
    
    public static final String ISOLATED_TYPE			= "isolated";
    public static final String COMMUNITY_TYPE			= "community";

}
