package com.cisco.cp.engine.switching.stp.dao;

//Device Configuration Key Values
public class STPCLIKeys 
{
	/**
	 * Command words and property keys for spanning-tree and VLAN CLI handling.
	 */
	public static final String STP_CMD = "spanning-tree";	
	
	// VLAN CLI Command
	public static final String VLAN_CMD = "vlan";

	// VLAN Property Keys
	public static final String VLAN_ID_KEY = "vlanId";

	
	
}
