/*
 * Key names that the key server reader passes to the CLI parser. Some are compared with command
 * names from getCmdName; others are value keys for containsKey and getValue.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

public class KeyServerKeys {

	public static final String GDOI="gdoi";
	public static final String GROUP= "group";
	/**
	 * IDENTITY and SERVER are compared with subcommand names, whereas GROUP_NAME, ID_NUMBER and
	 * ID_ADDR name values inside a command.
	 */
	public static final String IDENTITY = "identity";
	public static final String ADDRESS = "address";
	public static final String IPV4 = "ipv4";
	public static final String GROUP_NAME="group_name";
	public static final String ID_NUMBER="id_number";
	public static final String ID_ADDR="id_addr";
	
	public static final String SERVER = "server";
	public static final String LOCAL = "local";
	public static final String AUTH="authentication";
	public static final String REKEY = "rekey";
	public static final String MYPUBKEY = "mypubkey";
	public static final String RSAKEY_NAME = "rsakeyName";
	public static final String RETRAN_INTERVAL = "rekeyRetranInterval";
	public static final String REKEY_LIFETIME = "rekeyLifetime";
	public static final String MULTICAST_ACL_NUM = "multicastAclNumber";
	public static final String IPSEC_PRI = "ipsec_priority";
	public static final String PROFILE_NAME = "profileName";
	public static final String INT_TRAFFIC = "interestingTraffic";
	public static final String REP_WIN_SIZE = "replayWindowSize";
	public static final String SRC_ADDR = "sourceAddress";
	/**
	 * KS_PRI and PEER_ADDR are looked up in the entries under a redundancy subcommand.
	 */
	public static final String KS_PRI = "KeyServerPriority";
	public static final String PEER_ADDR = "peerAddresses";
	public static final String TRANSPORT="transport";
	public static final String UNICAST="unicast";
	public static final String RETRANSMIT="retransmit";
}
