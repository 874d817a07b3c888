/*
 * String constants for the dialer and cellular readers: _STR and _CMD values are command keywords,
 * and _KEY values name parsed values.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

public interface DialerConfigKeys {
	
	final String DIALER_CMD = "dialer";	
	final String IN_BAND_STR = "in-band";
	final String PARITY_KEY = "parity";
	final String ODD_PARITY_STR = "odd-parity";
	final String NO_PARITY_STR = "no-parity";
	final String IDLE_TIMEOUT_STR = "idle-timeout";
	/**
	 * Value key for the idle-timeout number, used exactly as spelled.
	 */
	final String IDLE_VALUE_KEY = "ldleVal";
	final String RESET_OPTION_KEY = "resetOption";	
	final String STRING_STR = "string";
	final String DIAL_STR_KEY = "dialStr";
	/**
	 * Shares "others" with PERSISTENT_EXTRA_CONFIG_KEY; each is read from a different dialer line.
	 */
	final String DIAL_STR_EXTRA_CONFIG_KEY = "others";	
	final String DIALER_GROUP_CMD = "dialer-group";
	final String GROUP_NUM_KEY = "groupNum";
	final String POOL_MEMBER_STR = "pool-member";
	/**
	 * Same text as GROUP_NUM_KEY, but read from pool-member lines rather than dialer-group lines,
	 * so they do not clash.
	 */
	final String POOL_MEMBER_NUM_KEY = "groupNum";
	final String PRIORITY_STR = "priority";
	final String POOL_MEMBER_PRIORITY_KEY = "priorityValue";
	final String POOL_STR = "pool";
	final String POOL_NUM_KEY = "POOL";	
	final String PERSISTENT_STR = "persistent";
	final String PERSISTENT_EXTRA_CONFIG_KEY = "others";	
	final String PPP_CMD = "ppp";
	final String IPCP_STR = "ipcp";
	final String DNS_STR = "dns";
	final String DNS_OPTION_KEY = "dnsOption";
	final String DNS_OTHER_CONFIG_KEY = "ipAddress";
}
