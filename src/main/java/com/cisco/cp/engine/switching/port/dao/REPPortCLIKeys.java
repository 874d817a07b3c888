package com.cisco.cp.engine.switching.port.dao;

/**
 * This class contains major attributes for REP port creation
 * 
 * 
 */
public class REPPortCLIKeys {
	
    //interface subcommand
	public static final String INTERFACE_CMD = "interface";
	
    // rep sub command (interface)
    
	public static final String REP_SUBCMD = "rep";
	// rep sub cmd of rep type which is a dynamic node in cli
    public static final String REP_SEGMENT_SUBCMD = "segment";
    /**
     * These subcommand words are compared against parsed values in REPPortReader, so they must
     * match the parser output exactly.
     */
    public static final String REP_STCN_SUBCMD = "stcn";
    public static final String REP_EDGE_SUBCMD = "edge";
    public static final String REP_NONEIGHBOR_SUBCMD = "no-neighbor";
    public static final String REP_PREFERRED_SUBCMD = "preferred";
    public static final String REP_PRIMARY_SUBCMD = "primary";
    public static final String REP_STP_SUBCMD = "stp";

    
    // Map keys
    public static final String REP_SEGMENT_ID_KEY = "repSegmentID";
    // Interface name Key
    public static final String INTERFACE_NAME_KEY = "interfacename";
    // Interface location Key
    public static final String INTERFACE_LOCATION_KEY = "interfaceLocation";

    // REP port type key
    public static final String REP_PORT_KEY = "repPortType";
    
    /**
     * The edge type and edge sub type are read separately, and either of them can set the primary
     * and preferred flags.
     */
    public static final String REP_EDGE_TYPE_KEY = "edgeType";
    public static final String REP_EDGE_SUB_TYPE_KEY = "edgeSubType";
    
    // REP Edge preferred key
    public static final String REP_EDGE_PREFERRED_KEY = "edgePreferred";
    
    /**
     * The STCN segment list is kept as the raw parsed string.
     */
    public static final String REP_STCN_SEGMENTS_KEY = "stcnSegments";
    
     // Global REP subcommands (admin vlan id)
    public static final String REP_ADMIN_ATTR = "admin";
    public static final String REP_VLAN_ATTR = "vlan";
    /**
     * This key is read from parsed commands by REPGlobalReader and written by REPGlobalWriter, so
     * the parser and builder must both use this name.
     */
    public static final String REP_ADMIN_VLAN_KEY = "adminVlanID";
    
}
