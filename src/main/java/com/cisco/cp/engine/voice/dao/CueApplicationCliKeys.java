/*
 * Fixed strings for reading "show ccn application" output and writing CUE ccn application
 * commands; several are prefixes meant to be joined with an application name or value.
 */
package com.cisco.cp.engine.voice.dao;

public class CueApplicationCliKeys {
	public static final String SHOW_CCN_APPLICATION_CMD = "show ccn application";

	public static final String READ_CCN_APPLICATION_NAME = "Name:";

	public static final String READ_PARAM_ALLOW_EXTERNAL_TRANSFERS = "allowExternalTransfers:";

	public static final String APPLICATION_AUTO_ATTENDANT = "autoattendant";

	public static final String READ_CCN_APPLICATION_ENABLED = "Enabled:";

	public static final String READ_CCN_APPLICATION_ENABLED_NO = "no";

	public static final String DAO_NAME = "CUE Application";

	/**
	 * The trailing space lets the application name be appended directly, giving "ccn application
	 * autoattendant".
	 */
	public static final String CCN_APPLICATION_SUB_MODE = "ccn application ";
	
	public static final String CCN_APPLICATION_SUB_MODE_EXIT = "exit";

	public static final String CCN_APPLICATION_DELETE = "no ";

	public static final String WRITE_PARAM_ALLOW_EXTERNAL_TRANSFERS = "parameter allowExternalTransfers ";
	
	public static final String FALSE = "false";
    public static final String TRUE = "true";
}
