package com.cisco.vpnsc.dcs;

/**
 * Each group is numbered from 1 and the groups reuse the same values, so a code means something
 * only together with the setting it belongs to.
 */
public interface DCSSNMPConstants {

	public static final int SNMP_VERSION_ONE 			= 1;	// SNMP Version One
	public static final int SNMP_VERSION_V2C			= 2;	// SNMP Version 2c
	public static final int SNMP_VERSION_V3				= 3;	// SNMP Version Version 3

	public static final int SNMP_NO_AUTH_NO_PRIVACY 		= 1;	// SNMP Authentication and Encryption level say NO
	public static final int SNMP_AUTH_NO_PRIVACY 		= 2;	// SNMP Authentication YES But Encryption Level say NO
	public static final int SNMP_AUTH_PRIVACY			= 3;	// SNMP Authentication and Encryption level say YES

	public static final int SNMP_AUTH_HMACMD5_ALG		= 1;	// SNMP Authentication Algorithm for V3 HMAC MD5
	public static final int SNMP_AUTH_HMACSHA_ALG		= 2;	// SNMP Authentication Algorithm for V3 HMAC SHA

	public static final int SNMP_ENCR_DESCBC_ALG			= 1;	// SNMP Encryption Algorithm for V3 DES CBC
}
