/*
 * CLI command names for the telephony-service and call-manager-fallback blocks.
 */
package com.cisco.cp.engine.voice.dao;

public interface RouterModeKeys {
	
	public static final String TELEPHONY_SERVICE = "telephony-service";
	public static final String SRST_CLI = "call-manager-fallback";	

}
