/*
 * Holds the command names, keywords and value keys that PowerManagementDAO passes to CmdValues
 * when building kron policy-list, occurrence and hw-module energywise commands.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

public interface PowerManagementKeys {

	static String CMD_KRON = "kron";
	static String CMD_CLI = "cli";
	
	static String KEYWORD_POLICY_LIST = "policy-list";
	static String KEYWORD_OCCURRENCE = "occurrence";
	static String KEYWORD_MODULE_TYPE = "module-type";
	static String KEYWORD_HW_MODULE = "hw-module";
	static String KEYWORD_ENERGYWISE = "energywise";
	static String KEYWORD_AT = "at";
	static String KEYWORD_RECURRING = "recurring";
	static String KEYWORD_LEVEL = "level";
	
	/**
	 * KEY_ entries name slots that take data values, while KEYWORD_ entries are mostly added with
	 * their own text as the value.
	 */
	static String KEY_POLICY_NAME = "policy-name";
	static String KEY_OCCURRENCE_NAME = "occurrence-name";
	static String KEY_LOCATION = "location";
	static String KEY_LEVEL_VALUE= "level_value";
	static String KEY_TIME = "time";
	static String KEY_DAY = "day";
	
}
