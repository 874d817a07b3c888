/*
 * Holds the string constants for extension (ephone-dn) configuration: the command words seen in
 * device CLI and the keys under which their arguments are stored. Hyphenated lowercase values such
 * as call-forward match command words. camelCase values such as forwardDigits read as value keys,
 * the same split DirectoryEntryDeviceDAO shows with directory and entryName. Several constants
 * share one string, so changing the value of one constant leaves the others as they were.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * Interface fields are implicitly public static final, so a class implementing this interface
 * inherits the constants without qualification.
 */
public interface ExtensionKeys {
	public static final String EPHONEDN_CMD = "ephone-dn";
	public static final String VOICE_CMD = "voice";
	public static final String REGISTER_CMD = "register";
	public static final String DN_CMD = "dn";
	public static final String SHARED_CMD = "shared-line";
	public static final String MAX_CALLS = "max-calls";
	/**
	 * MAX_NUMBER, EPHONEDNTAG and LINE_TYPE are camelCase keys placed beside the command words.
	 * SINGLE_LINE, DUAL_LINE and OCTO_LINE are the hyphenated line words.
	 */
	public static final String MAX_NUMBER = "maxNumber";
	public static final String EPHONEDNTAG = "ephoneDNTag";
	public static final String LINE_TYPE = "lineType";
	public static final String SINGLE_LINE = "single-line";
	public static final String OCTO_LINE = "octo-line";

	public static final String DUAL_LINE = "dual-line";
	public static final String NUMBER_CMD = "number";
	public static final String PRIMARY_NUMBER = "primaryNumber";
	public static final String SECONDARY_NUMBER = "secondaryNumber";
	/**
	 * SECONDARY_CMD and SECONDARY both hold secondary, DESCRIPTION_CMD and DESCRIPTION both hold
	 * description, and LABEL_CMD and LABEL both hold label. NAME_CMD (name) and NAME (userName)
	 * differ, so the two name constants are not interchangeable.
	 */
	public static final String SECONDARY_CMD = "secondary";
	public static final String SECONDARY = "secondary";
	public static final String DESCRIPTION_CMD = "description";
	public static final String DESCRIPTION = "description";
	public static final String NAME_CMD = "name";
	public static final String NAME = "userName";
	public static final String LABEL_CMD = "label";
	public static final String LABEL = "label";
	/**
	 * CALLFORWARD_NUMBER and FORWARD_DIGITS both equal forwardDigits. CALLFORWARD_NOANS_TIMEOUT,
	 * SNR_TIMEOUT_KEYWD and HOLD_ALERT_TIMEOUT all equal timeout. Each such group therefore
	 * addresses a single key.
	 */
	public static final String CALLFORWARD_CMD = "call-forward";
	public static final String B2BUA_CMD = "b2bua";
	public static final String CALLFORWARD_OPTION = "callForwardOption";
	public static final String CALLFORWARD_OPTION_NOAN = "noanCallForwardOption";
	public static final String CALLFORWARD_NUMBER = "forwardDigits";
	public static final String CALLFORWARD_NOANS_TIMEOUT_KEYWD = "noanTimeoutKeyword";
	public static final String CALLFORWARD_NOANS_TIMEOUT_VALUE = "noanTimeout";
	public static final String CALLFORWARD_NOANS_TIMEOUT = "timeout";
	/**
	 * CFW_NO_ANSWER holds noan, the same prefix the no-answer keys above use
	 * (noanCallForwardOption, noanTimeoutKeyword, noanTimeout).
	 */
	public static final String CFW_BUSY = "busy";
	public static final String CFW_NO_ANSWER = "noan";
	public static final String CFW_ALL = "all";
	public static final String CALLFORWARD_MAX_LENGTH = "max-length";
	public static final String CALLER_ID_CMD = "caller-id";
	public static final String CALLER_ID_OPTION = "callerIdOption";
	public static final String CALLER_ID_BLOCK = "block";
	public static final String PICKUP_GROUP_NUMBER = "pickupGroupNumber";
	public static final String PICKUP_GROUP_CMD = "pickup-group";
	public static final String NO_REG_STR = "no-reg";
	public static final String REGISTER_NOT = "registerNot";

	public static final String FORWARD_CMD = "forward";
	public static final String FORWARD_OPTIONS = "forwardOption";
	public static final String FORWARD_LOCAL_CALLS = "local-calls";
	public static final String FORWARD_DIGITS = "forwardDigits";

	/**
	 * The snr constants pair a _KEYWD constant holding the command word with a _VALUE constant
	 * naming the key for its argument, for example delay with delayValue and timeout with
	 * timeoutValue.
	 */
	public static final String SNR_CMD = "snr";
	public static final String SNR_NUMBER = "snrNumber";
	public static final String SNR_DELAY_KEYWD = "delay";
	public static final String SNR_DELAY_VALUE = "delayValue";
	public static final String SNR_TIMEOUT_KEYWD = "timeout";
	public static final String SNR_TIMEOUT_VALUE = "timeoutValue";
	public static final String SNR_CFWD_NOANS_OPTION  = "callFwdNoAns";
	public static final String SNR_CFWD_NOANS_KEYWD  = "cfwd-noan";
	public static final String SNR_CFWD_NOANS_VALUE  = "snrForwardDigits";

	public static final String MOBILITY_CMD = "mobility";
	public static final String CALLING_NUM_CMD = "calling-number";
	public static final String LOCAL_CMD = "local";

	/**
	 * EXTENSION_TEMPLATE_CMD and TEMPLATE_NUMBER hold the same strings as
	 * ExtensionTemplateCLIKeys.EXTENSION_TEMPLATE_CMD and EXTENSION_TEMPLATE_NUMBER. The two
	 * interfaces declare them separately, so editing one copy leaves the other unchanged.
	 */
	public static final String EXTENSION_TEMPLATE_CMD = "ephone-dn-template";
	public static final String TEMPLATE_NUMBER = "templateNumber";

	public static final String PREFERENCE_CMD = "preference";
	public static final String PREF_NUM = "preferenceNumber";
	public static final String SEC_PREF_NUM = "secondaryPreferenceNumber";



	/**
	 * MWI_CMD is the command word and MWI the camelCase key. The on, off, on-off, qsig and sip
	 * constants are the option words grouped with them.
	 */
	public static final String MWI_CMD = "mwi";
	public static final String MWI = "mwiOption";
	public static final String MWI_EPHONEDN_ON_OPTIONS = "on";
	public static final String MWI_EPHONEDN_OFF_OPTIONS = "off";

	public static final String MWI_EPHONEDN_ONOFF_OPTIONS = "on-off";
	public static final String MWI_EPHONEDN_QSIG_OPTIONS = "qsig";
	public static final String MWI_EPHONEDN_SIP_OPTIONS = "sip";

	/**
	 * UDP_PORT_OPTION and UDP_PORT are both port, and PAGING_GROUP_OPTION and PAGING_GROUP are
	 * both group. Only IP_OPTION and IP differ (ipOption versus ip).
	 */
	public static final String PAGING_CMD = "paging";
	public static final String IP_OPTION = "ipOption";
	public static final String IP = "ip";
	public static final String MULTICAST_IP = "pagingMacAddress";
	public static final String UDP_PORT_OPTION = "port";
	public static final String UDP_PORT = "port";
	public static final String UDP_PORT_NUMBER = "portNumber";
	public static final String PAGING_GROUP_OPTION = "group";
	public static final String PAGING_GROUP = "group";
	public static final String PAGING_DNS = "pagingDNs";

	/**
	 * The constants ending in Option (intercomOption, auto-answerOption, no-muteOption) name keys.
	 * BARGE_IN, NO_AUTO_ANSWER and NO_MUTE hold the hyphenated words.
	 */
	public static final String INTERCOM_CMD = "intercom";
	public static final String PEER_NUMBER = "peerNumber";
	public static final String INTERCOM_OPTION = "intercomOption";
	public static final String BARGE_IN = "barge-in";	
	public static final String AUTO_ANSWER_OPTION = "auto-answerOption";
	public static final String NO_AUTO_ANSWER = "no-auto-answer";
	public static final String NO_MUTE = "no-mute";
	public static final String NO_MUTE_OPTION = "no-muteOption";

	public static final String LABEL_STRING = "labelString";

	public static final String WHISPER_CMD = "whisper-intercom";
	public static final String WHISPER_SPEED_DIAL = "speed-dial";
	public static final String WHISPER_SPEED_DIAL_NUMBER = "speeddialnumber";

	/**
	 * START_TIME_CMD and STOP_TIME_CMD hold camelCase startTime and stopTime, while the other
	 * night-service constants hold lowercase words.
	 */
	public static final String NIGHT_SERVICE_CMD = "night-service";
	public static final String NIGHT_SERVICE_BELL_CMD = "bell";
	public static final String NIGHT_SERVICE_CODE_CMD = "code";
	public static final String NIGHT_SERVICE_DATE_CMD = "date";
	public static final String NIGHT_SERVICE_MONTH_CMD = "month";
	public static final String NIGHT_SERVICE_DAY_CMD = "day";
	public static final String NIGHT_SERVICE_EVERYDAY_CMD = "everyday";
	public static final String NIGHT_SERVICE_WEEKDAY_CMD = "weekday";	
	public static final String NIGHT_SERVICE_WEEKEND_CMD = "weekend";	
	public static final String NIGHT_SERVICE_START_TIME_CMD = "startTime";
	public static final String NIGHT_SERVICE_STOP_TIME_CMD = "stopTime";

	/**
	 * CORLIST_INCOMING and CORLIST_OUTGOING are the two direction words grouped with the
	 * CORLIST_DIRECTION key.
	 */
	public static final String CORLIST_CMD = "corlist";
	public static final String CORLIST_OPTION = "corOption";
	public static final String CORLIST_DIRECTION = "corListDirection";
	public static final String CORLIST_INCOMING= "incoming";
	public static final String CORLIST_OUTGOING = "outgoing";
	public static final String CORLIST_NAME_OPTION = "corListName";

	public static final String ALLOW_CMD = "allow";
	public static final String WATCH_STR = "watch";

	public static final String HOLD_ALERT_CMD = "hold-alert";
	public static final String HOLD_ALERT_TIMEOUT = "timeout";
	public static final String HOLD_ALERT_OPTION = "holdAlertOption";


	/**
	 * HUNTSTOP_CHANNEL_OPTION, CHANNEL_STR and HUNTSTOP_CHANNEL_NUM hold the same strings as
	 * CHANNEL_OPTION_KEYWORD, CHANNEL and CHANNEL_NUMBER in ExtensionTemplateCLIKeys.
	 */
	public static final String HUNTSTOP_CMD = "huntstop";
	public static final String HUNTSTOP_CHANNEL_OPTION = "channelOption";

	public static final String CHANNEL_STR = "channel";
	public static final String HUNTSTOP_CHANNEL_NUM = "chNum"; 


}
