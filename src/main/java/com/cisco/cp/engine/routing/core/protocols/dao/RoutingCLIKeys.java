/*
 * String constants naming the ip command, its keywords and the value keys used when building or
 * parsing routing CLI through CmdValues. The default-gateway reader and writer use IP_CMD,
 * DEF_GATEWAY_KWD and DEF_GWY_KEY.
 */
package com.cisco.cp.engine.routing.core.protocols.dao;

public interface RoutingCLIKeys {

    String IP_CMD = "ip";

    // route keys
	String ROUTE_KWD				= "route";	
    String IP_ADDRESS_PREFIX_KEY	= "prefix";
    String IP_ADDRESS_MASK_KEY   	= "mask";
	String NEXT_HOP_INTF_IP_KEY	= "nextHopIntfIp";
	String NEXT_HOP_INTF_KEY		= "nextHopIntf";
	String ADMIN_DIST_KEY		= "distance";
	String TAG_KEY 				= "tagVal";
	/**
	 * TAG_KWD and TAG_VALUE hold the same string.
	 */
	String TAG_KWD				= "tag";
	String TAG_VALUE				= "tag";

	String PERMANENT_KEY			= "permanentFlag";
	String PERMANENT_KWD			= "permanent";
	String TRACK_KEY			= "track";
	
	String TRACK_OBJ_NUM_KEY	= "trackObjectNo";

	String NAME_KEY				= "nameVal";	
	String NAME_KWD				= "name";
	String NAME_VALUE			= "nameStr";
	
    /**
     * The writer stores this keyword under itself as key, so it serves as both key and value.
     */
    String DEF_GATEWAY_KWD = "default-gateway";
    String DEF_GWY_KEY = "hostIPAddress";

}
