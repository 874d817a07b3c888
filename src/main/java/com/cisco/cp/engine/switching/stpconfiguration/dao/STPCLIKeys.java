/*
 * Holds the command names, value keys and literal tokens that the STP readers and writers use to
 * build and read parsed spanning-tree and interface commands. Each *_KEY names a slot inside one
 * command's values, and each *_STR is the literal word stored in that slot. A reader and a writer
 * agree on a command only when both use the same pair.
 */
package com.cisco.cp.engine.switching.stpconfiguration.dao;

public class STPCLIKeys {

	public static final String STP_STATUS_CMD = "spanning-tree";
	public static final String INTERFACE_CMD = "interface";

	public static final String INTERFACE_NAME = "interfacename";

	/**
	 * MODE_KEY holds either MODE_STR or ST_LOOPGUARD_STR, and MODE_NAME_KEY holds the word after
	 * it, so "spanning-tree loopguard default" yields mode "loopguard" and name "default".
	 */
	public static final String MODE_KEY = "mode";
	public static final String MODE_STR = "mode";
	public static final String MODE_NAME_KEY = "modeName";

	/**
	 * These two keys also act as the first and second slots of spanning-tree commands that have no
	 * vlan: PortParameterWriter puts portfast, guard or link-type here and the chosen setting
	 * under VLAN_ID_KEY.
	 */
	public static final String VLAN_KEY = "vlan";
	public static final String VLAN_STR = "vlan";
	
	public static final String VLAN_ID_KEY = "vlanID";
	
	public static final String PRIORITY_STR = "priority";

	public static final String MAX_AGE_STR = "max-age";
	public static final String HELLO_TIME_STR = "hello-time";
	public static final String FORWARD_DELAY_STR = "forward-time";
	
	
	public static final String PORT_PRIORITY_STR = "port-priority";
	public static final String COST_STR = "cost";

	// Priority/Max Age/Forward Delay/Hello Keys
	public static final String ATTR_KEY = "attr";
	/**
	 * PortParameterWriter puts port-priority or cost under ATTR_KEY and its number under
	 * ATTR_ID_KEY, after the vlan pair.
	 */
	public static final String ATTR_ID_KEY = "attrID";
	
	public static final String ATTR1_KEY = "attr_1";
	public static final String ATTR1_ID_KEY = "attrID_1";
	public static final String ATTR2_KEY = "attr_2";
	public static final String ATTR2_ID_KEY = "attrID_2";

	public static final String UPLINKFAST_KEY = "uplinkfast";
	public static final String UPLINKFAST_STR = "uplinkfast";
	public static final String MAX_UPDATE_RATE_KEY = "maxUpdateRate";
	public static final String MAX_UPDATE_RATE_STR = "max-update-rate";
	public static final String RATE_KEY = "rate";
	
	public static final String BACKBONEFAST_KEY = "backbonefast";
	public static final String BACKBONEFAST_STR = "backbonefast";

	public static final String BPDU_GUARD_KEY = "bpduguard";
	public static final String BPDU_GUARD_STR = "bpduguard";

	public static final String PORT_FAST_KEY = "portfast";
	public static final String PORT_FAST_STR = "portfast";

	public static final String DEFAULT_KEY = "default";
	public static final String DEFAULT_STR = "default";
	
	public static final String ST_LINK_TYPE_STR = "link-type";
	
	public static final String UDLD_KEY = "udld";

	public static final String ST_GUARD_STR = "guard";
	public static final String ST_LOOPGUARD_STR = "loopguard";
	
	/**
	 * Used with UDLD_KEY to build "udld port aggressive" inside an interface's configuration mode.
	 */
	public static final String PORT_KEY = "port";
	public static final String PORT_STR = "port";
	public static final String AGGR_KEY = "aggressive";
	public static final String AGGR_STR = "aggressive";
	
}
