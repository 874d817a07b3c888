/*
 * Holds the fixed strings for a telephony configuration engine: the words of router CLI commands
 * (mostly lowercase and hyphenated) and the camelCase key names their values are stored under. It
 * also holds a few exact prompt and answer strings for an interactive session. Constants in an
 * interface are implicitly public, static and final, so any implementing class can use them
 * without qualification. Several constants share a value, so comparing a token by value cannot
 * tell which of them was meant.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * This class defines all the CLI Key entries used to map the CLI Sequences
 * to the XML namespace entries.
 * 
 */

public interface TelephonySystemCLIKeys {
	
	/**
	 * Command words end in _CMD or _SUBCMD, and their stored values usually sit beside them under
	 * a camelCase key, such as max-dn with telservMaxDn.
	 */
	public static final String TELEPHONY_SERVICE_CMD = "telephony-service";
	public static final String MAX_DN_CMD = "max-dn";
	/**
	 * This differs from MAX_DN_KEY ("maxDn"), even though MAX_DN_SUBCMD has the same text,
	 * "max-dn", as MAX_DN_CMD.
	 */
	public static final String MAX_DN = "telservMaxDn";
	public static final String MAX_EPHONE_CMD = "max-ephones";
	public static final String MAX_EPHONE = "telservMaxEphones";
		
	public static final String FXO_CMD = "fxo";
	public static final String HOOK_FLASH = "hook-flash";
	public static final String HUNT_GROUP_CMD = "hunt-group";
	public static final String LOGOUT = "logout";
	public static final String KEY = "key";
	/**
	 * HLog and DND keep their mixed case, so exact-match lookups must use them as written.
	 */
	public static final String HLOG = "HLog";
	public static final String DND = "DND";
	
	public static final String RESET_CMD = "reset";
	public static final String RESTART_CMD = "restart";
	/**
	 * This is a bare argument word, as in "reset all".
	 */
	public static final String ALL = "all";
	
	public static final String DATE_FORMAT_CMD = "date-format";
	public static final String DATE_FORMAT = "dateFormat";
	
	public static final String TIME_FORMAT_CMD = "time-format";
	public static final String TIME_FORMAT = "timeFormat";
	
	public static final String IP_CMD = "ip";
	public static final String SRC_ADDR_STR = "source-address";
	/**
	 * The source-address argument is stored as sourceIP, and the port that may follow it is stored
	 * as portNumber.
	 */
	public static final String IP_ADDR = "sourceIP";
	
	public static final String CREATE_CMD = "create";
	public static final String CNF_FILES_STR = "cnf-files";
	public static final String AUTO_REG_EPHONE_CMD = "auto-reg-ephone";
	public static final String PREFERENCE_KWD = "preference";
	public static final String PREFERENCE_ORDER = "preferenceOrder";
	
	/**
	 * The text is "no-reg" with a hyphen. Its stored flag is registerNot.
	 */
	public static final String NO_REG_STR = "no-reg";
	public static final String REGISTER_NOT = "registerNot";
	/**
	 * These have the same values as MULTICAST_MOH_PORT and MULTICAST_MOH_PORT_NO, "port" and
	 * "portNumber".
	 */
	public static final String PORT_KWD = "port";
	public static final String PORT_NUMBER = "portNumber";
	
	public static final String SECONDARY_KWD = "secondary";
	public static final String SECONDARY_IP = "secondaryIP";
	public static final String REHOME_KWD = "rehome";
	public static final String REHOME_TIMER = "rehomeTimer";
	public static final String MATCH = "match";
	
	public static final String VOICEMAIL_NUMBER_CMD = "voicemail";
	public static final String VOICEMAIL_NUMBER_TAG = "voicemailNumberStr";
	
	public static final String SCCP_DSPFARM_KEY = "sdspfarm";
	public static final String MAX_UNITS = "units";
	public static final String MAX_UNIT_VALUE = "unitValue";
	public static final String CNF_FILE_SUBCMD = "cnf-file";
	
	public static final String LOCATION_KWD = "location";
	
	public static final String OPTION_STR = "option";
	/**
	 * The trailing colon is part of the keyword, so "flash:" will not match a bare "flash".
	 */
	public static final String FLASH_COLON_KWD = "flash:";
	
	public static final String PERPHONE_TYPE_KWD = "perphonetype";
	public static final String PERPHONE_KWD = "perphone";
	public static final String TIMEZONE_CMD = "time-zone";
	public static final String TIMEZONE_ID = "timezoneID";
	
	public static final String MOH_MULTICAST = "multicast";
	/**
	 * The multicast keyword's address is stored as ipOption, not under the sourceIP key used for
	 * source-address.
	 */
	public static final String MULTICAST_MOH_IP = "ipOption";
	public static final String MULTICAST_MOH_PORT = "port";
	public static final String MULTICAST_MOH_PORT_NO = "portNumber";
	
	public static final String MAX_REDIRECT_CMD = "max-redirect";
	public static final String MAX_REDIRECT_TAG = "maxRedirect";
	
	public static final String WEB_ADMIN_SYSTEM_CMD = "web";
	public static final String ADMIN_KWD = "admin";
	public static final String ADMIN_TYPE_KWD = "adminType";
	public static final String SYSTEM_KWD = "system";
	public static final String CUSTOMER_KWD = "customer";
	public static final String NAME_KWD = "name";
	public static final String ADMIN_NAME_TAG = "adminName";
	public static final String SECRET_KWD = "secret";
	public static final String ENCRYPTION_OPTION_TAG = "encryptionOption";
	/**
	 * This is the literal one-character string "0", not an integer. It is compared and emitted as
	 * text.
	 */
	public static final String ENCRYPTION_OPTION_ZERO = "0";
	public static final String PASSWORD_KWD = "password";
	public static final String ADMIN_PASSWORD_TAG = "adminPassword";
	
	public static final String TRANSFER_PATTERN_CMD = "transfer-pattern";
	public static final String TRANSFER_PATTERN_STRING_TAG = "patternStr";
	/**
	 * Unlike the other tags, "blind" is a keyword value and not a camelCase key.
	 */
	public static final String TRANSFER_PATTERN_BLIND_TAG = "blind";	
	
	public static final String SECONDARY_DIALTONE_SUBCOMMAND = "secondary-dialtone";
	public static final String SECONDARY_DIALTONE_KEY = "secondaryDialTone";
	
	/**
	 * This has the same value as SYSTEM_KWD, and "web" plus "admin" plus "system" or "customer"
	 * form one command line.
	 */
	public static final String SYSTEM_CMD = "system";
	public static final String MESSAGE_STR = "message";
	public static final String SYS_MESSAGE_KWD = "sysMessage";
	
	public static final String DIRECTORY_CMD = "directory";
	public static final String SCHEMA_KWD = "namingSchema";
	
	public static final String MOH_CMD = "moh";
	public static final String MOH_FILENAME = "mohFileName";
	
	public static final String PIN_CMD = "pin";
	public static final String DEFAULT_PIN = "defaultPIN";
	public static final String OVERRIDE_KWD = "override";
	
	/**
	 * The timeouts command takes one of busy, interdigit or ringing as its type, followed by a
	 * value. These are held as timeoutType and timeoutValue.
	 */
	public static final String TIME_OUTS_CMD = "timeouts";
	public static final String TIMEOUT_TYPE_KWD = "timeoutType";
	public static final String TIMEOUT_VALUE_KWD = "timeoutValue";
	public static final String BUSY_STR = "busy";
	public static final String INTERDIGIT_STR = "interdigit";
	public static final String RINGING_STR = "ringing";	
	
	/**
	 * The url command's value is kept as urlValue. Its authentication form carries authUserName
	 * and authPassword.
	 */
	public static final String URL_CMD = "url";
	public static final String AUTH_STR = "authentication";
	public static final String URL_VALUE_KWD = "urlValue";
	public static final String AUTH_USER_KWD = "authUserName";
	public static final String AUTH_PASS_KWD = "authPassword";
	
	public static final String DIR_STR = "directories";
	public static final String IDLE_STR = "idle";
	
	public static final String IDLE_TIMEOUT_STR = "idle-timeout";	
	public static final String IDLE_TIMEOUT_VAL_KWD = "timeoutVal";
	
	public static final String INFO_STR = "information";
	
	public static final String MESSAGES_STR = "messages";
	
	public static final String PROXY_STR = "proxy-server";
	
	public static final String SERVICES_STR = "services";
	public static final String SERVICE_NAME_KWD = "serviceName";
	
	public static final String DIALPLAN_PATTERN_CMD = "dialplan-pattern";
	/**
	 * "tag" is the key for the dialplan-pattern number, and the pattern text follows it as
	 * patternValue.
	 */
	public static final String DIALPLAN_TAG_KWD = "tag";
	public static final String PATTERN_VALUE_KWD = "patternValue";
	
	public static final String EXT_LENGTH_STR = "extension-length";
	public static final String EXT_LENGTH_KWD = "extLength";
	public static final String EXT_PATTERN_STR = "extension-pattern";
	public static final String EXT_PATTERN_KWD = "extPatternValue";
	
	public static final String VOICE_NAME_KEY = "voiceSip";
	/**
	 * This equals GLOBAL_SUBCMD, and CREATE_CMD and CREATE_SUBCMD both equal "create".
	 */
	public static final String GLOBAL_NAME = "global";
	
	public static final String MAX_POOL_SUBCMD = "max-pool";
	public static final String MAX_POOL_KEY = "maxPool";
	public static final String MAX_DN_SUBCMD = "max-dn";
	public static final String MAX_DN_KEY = "maxDn";
	
	public static final String VOICE_CMD = "voice";
	public static final String REGISTER_SUBCMD = "register";
	public static final String GLOBAL_SUBCMD = "global";
	
	public static final String MODE_SUBCMD = "mode";
	public static final String CME_SUBCMD = "cme";
	public static final String CREATE_SUBCMD = "create";
	public static final String PROFILE_SUBCMD = "profile";
	public static final String UPGRADE_SUBCMD = "upgrade";
	
	/**
	 * The command is sent as one string with a space, "conf t", and not as two tokens.
	 */
	public static final String CONFIGURE_TERMINAL = "conf t";
	/**
	 * Only the prompt's ending is given, so it matches any configuration prompt that ends in ")#",
	 * for example "(config)#" or "(config-telephony)#".
	 */
	public static final String CONFIG_T_PROMPT = ")#";
	/**
	 * Prompts are held with their exact text, including brackets, the final colon and no trailing
	 * space. An exact match breaks if the device prints them even slightly differently.
	 */
	public static final String SIP_SHUTDOWN = "Do you want to wipe out SIP CME config? [yes/no]:";
	public static final String SIP_DECONFIG = "Are you sure you want to proceed? Yes/No? [no]:";
	/**
	 * The answer is lowercase "yes", sent in reply to either confirmation prompt above.
	 */
	public static final String YES_CMD = "yes";
	public static final String EXEC_PROMPT_EXIT_CMD = "exit";
	public static final String TFTP_PATH_SUBCMD = "tftp-path";
	/**
	 * This has the same value as OPTION_STR.
	 */
	public static final String OPTION_KWD = "option";
}
