package com.cisco.cp.engine.switching.monitor.dao;

/** 
 * The RepCLIKeys holds the string constants
 * used for CLI outputs interpretations.
 */
public class RepCLIKeys {
	/**
	 * Changing a value changes every interpretation that uses this constant.
	 */
	public static final String PRIMARY_KEY = "Pri";
	public static final String FAIL_KEY = "Fail";
	public static final String OPEN_KEY = "Open";
	public static final String ALT_KEY = "Alt";
	public static final String SEC_KEY = "Sec";				
}
