/*
 * Holds string constants for building CUE restriction-table and related voicemail CLI commands,
 * and the labels used to find values in their show output.
 */
package com.cisco.cp.engine.voice.dao;

// Constants used in generating cli commands and in parsing output of cli commands

/**
 * This class contains the keywords used to build the CUE restriction table
 * commands and parse the output of "show restriction-table" from the CUE.
 */
public class CueRestrictionTableCliKeys {

	/**
	 * Prefix that turns a configuration line into its removal form; the trailing space separates
	 * it from the command that follows.
	 */
	public static final String DELETE = "no ";

	/* show voicemail live-reply */
	public static final String READ_RESTRICTION_TABLE = "Restriction Table:";
	/**
	 * Status value, read after READ_APPL_STATUS in the live-reply output.
	 */
	public static final String READ_STATUS_DISABLED = "disabled";
	public static final String SHOW_VOICEMAIL_LIVE_REPLY_CMD = "show voicemail live-reply";
	public static final String READ_APPL_STATUS = "status:";

	/*
	 * restriction tables for fax, non-subscriber and message notification
	 */
	public static final String SHOW_VOICEMAIL_FAX_RESTRICTION_TABLE_CMD = "show voicemail fax  restriction-table";
	public static final String SHOW_VOICEMAIL_NON_SUBSCRIBER_RESTRICTION_TABLE_CMD = "show voicemail non-subscriber restriction-table";
	public static final String SHOW_VOICEMAIL_NOTIFICATION_CMD = "show voicemail notification";
	/**
	 * Label in the notification output that precedes the message notification status.
	 */
	public static final String READ_MSG_NOTIFICATION_STATUS = "Message Notification:";
	public static final String SHOW_VOICEMAIL_NOTIFICATION_RESTRICTION_TABLE_CMD = "show voicemail notification  restriction-table";
	
	public static final String DAO_NAME = "CUE Restriction Table";
	/**
	 * Sub-mode words keep a trailing space, and the _KYD keywords are padded on both sides, so
	 * commands can be built by plain concatenation with their arguments.
	 */
	public static final String RESTRICTION_SUB_MODE = "restriction ";
	public static final String VOICEMAIL_SUB_MODE = "voicemail ";
	public static final String CREATE_KYD = " create ";
	public static final String DELETE_KYD = " delete ";
	public static final String RESTRICTION_KYD = " restriction ";
	public static final String DIAL_STRING_KYD = " dial-string ";
	public static final String MAX_DIGITS_KYD = " max-digits ";
	public static final String MIN_DIGITS_KYD = " min-digits ";
	public static final String PREFERENCE_KYD = " preference ";
	public static final String PATTERN_KYD = " pattern ";
	public static final String ALLOWED_KYD = " allowed ";
	public static final String DISALLOWED_KYD = " disallowed ";
	/**
	 * Unlike the other keywords, this one has only a leading space.
	 */
	public static final String INSERT_KYD = " insert";

	/**
	 * Confirmation prompt text for a table delete, kept beside the "yes" answer defined below.
	 */
	public static final String[] RESTRICTION_TABLE_DELETE_CONFIRM_PROMPT = { "Do you wish to continue[n]:" };
	public static final String RESTRICTION_TABLE_DELETE_YES = "yes";

	public static final String CCN_APPLICATION_SUB_MODE_EXIT = "exit";
	public static final String CCN_APPLICATION_DELETE = "no ";

	/**
	 * The value TRUE or FALSE is appended directly after the trailing space.
	 */
	public static final String WRITE_PARAM_ALLOW_EXTERNAL_TRANSFERS = "parameter allowExternalTransfers ";

	public static final String FALSE = "false";
	public static final String TRUE = "true";

	public static final String SHOW_RESTRICTION_TABLE_CMD = "show restriction-table";
	/**
	 * Output labels: "Dial Strings:" is followed by the table's entries, and an allowed value is
	 * compared with "yes".
	 */
	public static final String READ_CUE_RESTRICTION_TABLE_DIAL_STRINGS = "Dial Strings:";
	public static final String READ_CUE_RESTRICTION_TABLE_PREFERENCE = "Preference";
	public static final String READ_CUE_RESTRICTION_TABLE_ALLOWED_YES = "yes";
}
