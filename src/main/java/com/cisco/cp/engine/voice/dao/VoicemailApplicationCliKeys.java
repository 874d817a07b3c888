/*
 * String constants for the voicemail application reader: the show commands sent to the device, the
 * labels searched for in their output, and the values compared against. It also holds text for
 * writing ccn application settings and for reading restriction tables. Labels are found with a
 * case-sensitive indexOf, so each one must match the device output exactly, including colons and
 * spacing.
 */
package com.cisco.cp.engine.voice.dao;

public class VoicemailApplicationCliKeys {

	/**
	 * The trimmed text after this label on the same line is taken as the restriction table name;
	 * for example, "Restriction Table: rt1" gives "rt1".
	 */
	public static final String READ_RESTRICTION_TABLE = "Restriction Table:";

	/**
	 * Only an exact match of the trimmed status text means disabled; any other value, including an
	 * empty one, is read as enabled.
	 */
	public static final String READ_STATUS_DISABLED = "disabled";

	public static final String SHOW_VOICEMAIL_LIVE_REPLY_CMD = "show voicemail live-reply";

	/**
	 * Lowercase with a colon, so a line containing "Status:" with a capital S does not match.
	 */
	public static final String READ_APPL_STATUS = "status:";

	public static final String SHOW_VOICEMAIL_FAX_RESTRICTION_TABLE_CMD = "show voicemail fax  restriction-table";

	public static final String SHOW_VOICEMAIL_NON_SUBSCRIBER_RESTRICTION_TABLE_CMD = "show voicemail non-subscriber restriction-table";

	public static final String SHOW_VOICEMAIL_NOTIFICATION_CMD = "show voicemail notification";

	public static final String READ_MSG_NOTIFICATION_STATUS = "Message Notification:";

	public static final String SHOW_VOICEMAIL_NOTIFICATION_RESTRICTION_TABLE_CMD = "show voicemail notification  restriction-table";

	public static final String DAO_NAME = "CUE Application";

	public static final String CCN_APPLICATION_SUB_MODE = "ccn application ";

	public static final String CCN_APPLICATION_SUB_MODE_EXIT = "exit";

	public static final String CCN_APPLICATION_DELETE = "no ";

	public static final String WRITE_PARAM_ALLOW_EXTERNAL_TRANSFERS = "parameter allowExternalTransfers ";

	public static final String FALSE = "false";

	public static final String TRUE = "true";
	
	public static final String SHOW_RESTRICTION_TABLE_CMD = "show restriction-table";
	
	public static final String READ_CUE_RESTRICTION_TABLE_DIAL_STRINGS = "Dial Strings:";
	
	public static final String READ_CUE_RESTRICTION_TABLE_PREFERENCE = "Preference";
	
	public static final String READ_CUE_RESTRICTION_TABLE_ALLOWED_YES = "yes";

}
