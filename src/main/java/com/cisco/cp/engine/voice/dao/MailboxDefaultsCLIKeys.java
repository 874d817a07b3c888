/*
 * Holds the command text that MailboxDefaultsDeviceDAO.update sends to change voicemail defaults,
 * and the label text that goes with the show commands for voicemail limits, usage and license
 * status.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * Interface definition for CLI internal keys
 *
 */
public interface MailboxDefaultsCLIKeys {
	/**
	 * Prefixes that end in a space take their value appended directly, so a recording time of 60
	 * gives "voicemail recording time 60".
	 */
	public static final String VOICEMAIL_RECORDING_TIME = "voicemail recording time ";
	public static final String VOICEMAIL_CAPACITY_TIME = "voicemail capacity time ";
	public static final String VOICEMAIL_DEFAULT_MAILBOXSIZE = "voicemail default mailboxsize ";
	public static final String VOICEMAIL_DEFAULT_MESSAGESIZE = "voicemail default messagesize ";
	public static final String VOICEMAIL_DEFAULT_EXPIRATION_TIME = "voicemail default expiration time ";
	/**
	 * Caller ID takes no value: this line turns it on, and the no form below turns it off.
	 */
	public static final String VOICEMAIL_CALLERID = "voicemail callerid";
	public static final String NO_VOICEMAIL_CALLERID = "no voicemail callerid";

	/* Strings to parse for the Read Operation */
	public static final String SHOW_VOICEMAIL_LIMITS = "show voicemail limits";
	/**
	 * Each label states its unit in parentheses: seconds for sizes, minutes for capacity and days
	 * for message age.
	 */
	public static final String READ_DEFAULT_MAILBOXSIZE = "Default Mailbox Size (seconds)";
	public static final String READ_RECORDING_TIME = "Maximum Recording Size (seconds)";
	public static final String READ_CAPACITY_TIME = "System Capacity (minutes)";
	public static final String READ_DEFAULT_MESSAGESIZE = "Default Caller Message Size (seconds)";
	public static final String READ_DEFAULT_EXPIRATION_TIME = "Default Message Age (days)";
	public static final String READ_DEFAULT_OPERATOR_TELEPHONE = "Operator Telephone";
	public static final String READ_CALLERID = "Play Caller Id";
	public static final String READ_ENABLED = "enabled";
	/**
	 * These two labels begin with a space and a dash, and that exact prefix is part of the text.
	 */
	public static final String READ_LICENSE_CAPACITY = " - Max system mailbox capacity time";
	public static final String READ_LICENSE_TOTAL_USABLE_SYSTEM_PORTS = " - Total usable system ports";
    /**
     * This is the name of the standard Java system property that holds the platform line
     * separator, not the separator itself.
     */
    public static final String LINE_SEPARATOR = "line.separator";
	public static final String READ_VOICEMAIL_CAPACITY = "capacity of voicemail (minutes)";
	public static final String READ_TOTAL_GREETING_TIME_USED = "greeting time used (seconds)";
	public static final String READ_VOICEMAIL_ALLOCATED_CAPACITY = "allocated capacity (minutes)";
	public static final String SHOW_VOICEMAIL_USAGE = "show voicemail usage";
	public static final String READ_ORPHANED_MAILBOXES = "orphaned mailboxes";
	public static final String READ_DEFAULT_NUM_CONFIGURABLE_MAILBOXES = "Max # of configurable mailboxes";
	public static final String READ_DEFAULT_NUM_PERSONAL_MAILBOXES = "Default # of personal mailboxes";

	/* Voicemail Operator Extension */
	public static final String VOICEMAIL_OPERATOR_TELEPHONE = "voicemail operator telephone ";
	/**
	 * Put in front of VOICEMAIL_OPERATOR_TELEPHONE to clear the operator, which gives "no
	 * voicemail operator telephone ".
	 */
	public static final String DELETE_OPERATOR_STRING = "no ";

	/* License Strings */
	public static final String VOICEMAIL_LICENSE_PATTERN = "- Application mode:";
	public static final String SHOW_LICENSE_STATUS_APPLICAITON = "show license status application";
	
	/* Voicemail Disabled String */
	public static final String VOICEMAIL_DISABLED_PATTERN = "voicemail disabled";
}
