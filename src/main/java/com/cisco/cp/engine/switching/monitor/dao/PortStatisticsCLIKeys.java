/*
 * Holds only public static final String constants, with no state or methods. The first five are
 * camel-case key names; the rest are words and interface type names that text can be searched for.
 */
package com.cisco.cp.engine.switching.monitor.dao;

public class PortStatisticsCLIKeys
{
public static final String INTERFACE_NAME_KEY =  "interfaceName";
public static final String TXBS_NAME_KEY      = "txBs";
public static final String RXBS_NAME_KEY      = "rxBs";
public static final String TXPS_NAME_KEY      = "txPs";
public static final String RXPS_NAME_KEY      = "rxPs";
public static final String TRANSMIT_KEY       = "Transmit";
public static final String UNICAST_KEY        = "Unicast";
public static final String FRAMES_KEY         = "frames";
public static final String MULTICAST_KEY      = "Multicast";
public static final String BROADCAST_KEY      = "Broadcast";
public static final String COLLISION_KEY      = "collision";
public static final String ALIGNMENT_KEY      = "Alignment";
public static final String ERRORS_KEY         = "errors";
public static final String FCS_KEY            = "FCS";
public static final String OVERSIZE_KEY       = "Oversize";
public static final String UNDERSIZE_KEY      = "Undersize";
/**
 * Differs from COLLISION_KEY only in case, and COLLISIONS_KEY contains COLLISION_KEY, so a
 * case-sensitive indexOf or contains test for "collision" also matches lines with "collisions".
 */
public static final String COLL_KEY           = "Collision";
public static final String FRAGMENTS_KEY      = "fragments";
public static final String EXCESSIVE_KEY      = "Excessive";
public static final String COLLISIONS_KEY     = "collisions";
public static final String LATE_KEY           = "Late";
/**
 * A string rather than a number, so matching it needs a text search, not parsing.
 */
public static final String KEY_1518           = "1518";
public static final String BYTE_KEY           = "byte";
public static final String RXPORTFIFO_KEY     = "RxPortFifoFull";
public static final String DROP_KEY           = "drop";
/**
 * FRAME_KEY is a prefix of FRAMES_KEY, so a substring test for "frame" also matches "frames".
 */
public static final String FRAME_KEY          = "frame";
public static final String FAST_ETHERNET_INTERFACE_TYPE   = "FastEthernet";
public static final String GIGABIT_ETHERNET_INTERFACE_TYPE   = "GigabitEthernet";
}
