package com.cisco.cp.engine.voice.dao;

/**
 * This class stores the standard key values for the call-manager-fallback alias
 * CLI parameters.
 * 
 * **/
public class SRSTReroutingCLIKeys {

	// call-manager-fallback CLI key constants
	/**
	 * key to access the call-manager-fallback mode command
	 */
	public static final String CALL_MANAGER_FALLBACK_MODE_COMMAND = "call-manager-fallback";

	/**
	 * key to access the alias sub-command
	 */
	public static final String ALIAS_SUBCOMMAND = "alias";

	/**
	 * key to access the alias tag parameter of the alias sub-command
	 */
	public static final String ALIAS_TAG_KEY = "aliasTag";

	/**
	 * key to access the matching pattern parameter of the alias sub-command
	 */
	public static final String ALIAS_MATCHING_PATTERN_KEY = "matchingPattern";

	/**
	 * key to access the 'to' parameter of the alias sub-command
	 */
	public static final String ALIAS_TO_KEY = "to";

	/**
	 * key to access the destination pattern parameter of the alias sub-command
	 */
	public static final String ALIAS_DESTINATION_PATTERN_KEY = "destinationPattern";

}
