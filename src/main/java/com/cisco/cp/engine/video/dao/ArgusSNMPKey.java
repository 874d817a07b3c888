/*
 * Holds the string constants used to read an Argus module's SNMP settings and to build SNMP CLI
 * commands. The DAO sends SHOW_SNMP_CONFIGURATION and rejects any reply containing INVALID_OUTPUT.
 * It then matches the label keys against the text before each line's first colon.
 */
package com.cisco.cp.engine.video.dao;

public class ArgusSNMPKey {

	/**
	 * Matched by prefix in isSNMPUnSupported, so "2.0.3" counts as unsupported because it starts
	 * with "2.0".
	 */
	public static final String ARGUS_SNMP_UNSUPPORTED_VERSION[] = {"2.0","2.1"};
	
	public static final String SHOW_SNMP_CONFIGURATION = "show snmp configuration";
	public static final String INVALID_OUTPUT = "% Invalid input detected at";
	/**
	 * This is the name of a system property, not a separator itself; the DAO passes the property's
	 * value to StringTokenizer as its set of delimiter characters.
	 */
	public static final String LINE_SEPARATOR = "line.separator";
	
	/**
	 * Contact and Location must equal the label text exactly, while the other labels only need to
	 * be a prefix of it.
	 */
	public static final String ADMIN_CONTACT = "Contact";
	public static final String DEVICE_LOCATION = "Location";
	public static final String COMMUNITY = "Community";
	/**
	 * Compared with the third whitespace-separated word of a Community label; a label with fewer
	 * than three words makes the DAO's nextToken call throw.
	 */
	public static final String COMMUNITY_TYPE_RO = "RO";
	public static final String COMMUNITY_TYPE_RW = "RW";
	public static final String TRAP_ENABLED = "Traps";
	/**
	 * The value after the colon is split on whitespace, with the first word taken as the trap host
	 * and the second as its community.
	 */
	public static final String TRAP_DESTINATION = "Host Community";
	/**
	 * The value of each monitor limit must parse as an int, and a matching line also sets that
	 * trap's enabled flag to true.
	 */
	public static final String CPU_TRAP_THRESHOLD = "monitor cpu limit";
	public static final String MEMORY_TRAP_THRESHOLD = "monitor memory limit";
	public static final String DISK_TRAP_THRESHOLD = "monitor disk limit";
	
	public static final String ADMIN_CONTACT_CLI = "snmp-server contact ";
	public static final String DEVICELOCATION_CLI = "snmp-server location ";
	public static final String ENABLE_TRAPS_CLI = "snmp-server enable traps ";
	public static final String DISABLE_TRAPS_CLI = "no snmp-server enable traps ";
	public static final String CPU_TRAP_THRESHOLD_CLI = "snmp-server monitor cpu ";
	public static final String DISABLE_CPU_TRAP_CLI = "no snmp-server monitor cpu";
	public static final String MEMORY_TRAP_THRESHOLD_CLI = "snmp-server monitor memory ";
	public static final String DISABLE_MEMORY_TRAP_CLI = "no snmp-server monitor memory";
	public static final String DISK_TRAP_THRESHOLD_CLI = "snmp-server monitor disk ";
	public static final String DISABLE_DISK_TRAP_CLI = "no snmp-server monitor disk";
	public static final String SNMP_COMMUNITY_CLI = "snmp-server community ";
	public static final String NO_SNMP_COMMUNITY_CLI = "no snmp-server community ";
	public static final String SNMP_HOST_CLI = "snmp-server host ";
	public static final String NO_SNMP_HOST_CLI = "no snmp-server host ";
}
