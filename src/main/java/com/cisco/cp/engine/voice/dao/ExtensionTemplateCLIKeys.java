/*
 * String constants for extension template configuration: command words such as ephone-dn-template,
 * call-forward and translation-profile, the keys for their arguments, and the option words those
 * arguments take. Many values equal constants in ExtensionKeys, but DESCRIPTION differs
 * (extensionDescription here, description there). A class implementing both interfaces therefore
 * can't use the unqualified name DESCRIPTION and must name the interface.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * This interface contains the keys that are used in <b>ExtensionTemplate<b>
 * device commands.
 * 
 */

public interface ExtensionTemplateCLIKeys {
	public static final String EXTENSION_TEMPLATE_CMD = "ephone-dn-template";
	public static final String EXTENSION_TEMPLATE_NUMBER = "templateNumber";

	/**
	 * These hold the same strings as the call-forward and forward keys in ExtensionKeys, and
	 * CALLFORWARD_NUMBER and FORWARD_DIGITS are both forwardDigits.
	 */
	public static final String CALLFORWARD_CMD = "call-forward";
	public static final String CALLFORWARD_OPTION = "callForwardOption";
	public static final String CALLFORWARD_OPTION_NOAN = "noanCallForwardOption";
	public static final String CALLFORWARD_NUMBER = "forwardDigits";
	public static final String CALLFORWARD_NOANS_TIMEOUT_KEYWD = "noanTimeoutKeyword";
	public static final String CALLFORWARD_NOANS_TIMEOUT_VALUE = "noanTimeout";
	public static final String CALLFORWARD_NOANS_TIMEOUT = "timeout";
	public static final String CFW_BUSY = "busy";
	public static final String CFW_NO_ANSWER = "noan";
	public static final String CFW_ALL = "all";

	public static final String FORWARD_CMD = "forward";
	public static final String FORWARD_OPTIONS = "forwardOption";
	public static final String FORWARD_LOCAL_CALLS = "local-calls";
	public static final String FORWARD_DIGITS = "forwardDigits";
	public static final String CALLFORWARD_MAX_LENGTH = "max-length";

	public static final String PICKUP_GROUP_NUMBER = "pickupGroupNumber";
	public static final String PICKUP_GROUP_CMD = "pickup-group";

	/**
	 * translate and translation-profile are the command words. called and calling are grouped with
	 * TRANSLATE_DIRECTION, and incoming and outgoing with TRANSLATE_PROFILE_DIRECTION.
	 */
	public static final String CALLTRANSLATE_CMD = "translate";
	public static final String CALLTRANSLATE_PROFILE_CMD= "translation-profile";
	public static final String TRANSLATE_CALLED_KEYWORD = "called";
	public static final String TRANSLATE_CALLING_KEYWORD = "calling";
	public static final String TRANSLATE_DIRECTION = "translateDirection";
	public static final String TRANSLATE_RULETAG = "ruleTag";
	public static final String TRANSLATE_PROFILE_DIRECTION = "translationProfileDirection";
	public static final String TRANSLATE_PROFILE_INCOMING = "incoming";
	public static final String TRANSLATE_PROFILE_OUTGOING = "outgoing";
	public static final String TRANSLATE_PROFILE_NAME = "profileName";

	/**
	 * CALLED_ID_CMD holds caller-id, the same word as ExtensionKeys.CALLER_ID_CMD, and DSCP_CMD
	 * holds description.
	 */
	public static final String ALLOW_CMD = "allow";
	public static final String CALLED_ID_CMD = "caller-id";
	public static final String HOLD_ALERT_CMD = "hold-alert";
	public static final String HUNTSTOP_CMD = "huntstop";
	public static final String MWI_CMD = "mwi";
	public static final String DSCP_CMD = "description";
	
	public static final String WATCH = "watch";

	public static final String CALLERID_OPTION = "callerIdOption";
	public static final String BLOCK_KEYWORD = "block";
	/**
	 * TIMEOUT_KEY repeats the value of CALLFORWARD_NOANS_TIMEOUT, which is timeout.
	 */
	public static final String TIMEOUT_KEY = "timeout";
	public static final String CHANNEL_OPTION_KEYWORD = "channelOption";
	public static final String CHANNEL = "channel";
	public static final String CHANNEL_NUMBER = "chNum";
	public static final String MSG_WAITING = "mwiOption";
	public static final String DESCRIPTION = "extensionDescription";
	public static final String HOLD_ALERT_OPTION = "holdAlertOption";

}
