/*
 * Holds the fixed values for driving an IOS command-line session: numeric session state codes, the
 * command lines sent to the device, and the strings that recognise its prompts, login results,
 * errors, progress marks and questions. Strings with anchors, escapes, groups or ".*" are written
 * in regular-expression syntax, while others such as BANG, DOT, the command lines and the file
 * extensions are plain text, so check which kind a constant is before changing how it is matched.
 * IOSConfiguration extends this interface, so its implementers can use every constant by its
 * simple name.
 */
package com.cisco.vpnsc.dcs;

public interface IOSConstants {

    public final static int IOS_INITIAL_STATE = 0;
    public final static int IOS_VTY_LOGIN_STATE = 1;
    /**
     * Console login shares the value 1 with VTY login, so code holding only the state number
     * cannot tell the two apart, and a switch that listed both as separate case labels would not
     * compile.
     */
    public final static int IOS_CONSOLE_LOGIN_STATE = 1;
    public final static int IOS_USER_MODE_STATE = 2;
    public final static int IOS_ENABLE_MODE_STATE = 3;
    public final static int IOS_CONFIG_MODE_STATE = 4;
    public final static int IOS_VLAN_MODE_STATE = 5;
    public final static int IOS_SESSION_TO_SLOT_STATE = 6;

    // Interactive command constants
    public final static String INTERACTIVE_CMD_BEGIN = "#icmd-begin";
    /**
     * Each begin marker has a matching end marker; a startsWith test for "#icmd-begin" does not
     * match "#icmd-cert-begin", because the two differ right after "#icmd-".
     */
    public final static String INTERACTIVE_CMD_END = "#icmd-end";
    public final static String INTERACTIVE_CMD_CERT_BEGIN = "#icmd-cert-begin";
    public final static String INTERACTIVE_CMD_CERT_END = "#icmd-cert-end";
    /**
     * '|' is the alternation operator in regular expressions, so String.split needs "\\|" or
     * Pattern.quote(ICMD_SEPARATOR); split with the bare constant splits between every character,
     * e.g. "a|b" becomes "a", "|", "b".
     */
    public final static String ICMD_SEPARATOR = "|";  // escape for use in regex

    public final static String BOOT_FROM_FLASH = "b flash";
    public final static String ENABLE = "enable";
    public final static String DISABLE = "disable";
    public final static String CONFIG_TERMINAL = "configure terminal";
    public final static String VLAN_DATABASE = "vlan database";
    public final static String TERM_NO_EDITING = "term no editing";
    /**
     * Plain command lines; setting length 0 and width 511 lets a long response come back without
     * paging pauses or wrapped lines.
     */
    public final static String TERMLENZERO = "term len 0";
    public final static String TERM_WIDTH = "term width 511";
    public final static String EXIT = "exit";
    public final static String LOGOUT = "logout";
    public final static String SHOW_RUNNING_CONFIG = "show running-config";
    public final static String SHOW_STARTUP_CONFIG = "show startup-config";
    public final static String SHOW_VERSION = "show version";
    public final static String WRITE_MEM = "wr mem";
    public final static String RELOAD = "reload";
    public final static String PING = "ping";
    public final static String PING_VRF = "ping vrf";
    public final static String COPY_RUN_TFTP = "copy run tftp:";
    public final static String COPY_START_TFTP = "copy start tftp:";
    public final static String COPY_TFTP_RUN = "copy tftp: run";
    public final static String COPY_TFTP_START = "copy tftp: start";
    public final static String COPY_RUN_FTP = "copy run ftp:";
    public final static String COPY_START_FTP = "copy start ftp:";
    public final static String COPY_FTP_RUN = "copy ftp: run";
    public final static String COPY_FTP_START = "copy ftp: start";

    /**
     * Anchored at both ends and ending in a space, so the pattern matches only text that is
     * exactly "Username: " with nothing before or after it.
     */
    public final static String USERNAME_EXPRESSION = "^Username: $";
    public final static String PASSWORD_EXPRESSION = "^Password: $";
    /**
     * There are two spaces after the colon, so the device text must match that spacing exactly.
     */
    public final static String USERNAME_TIMEOUT_EXPIRED = "^% Username:  timeout expired!";
    public final static String PASSWORD_TIMEOUT_EXPIRED = "^% Password:  timeout expired!";
    public final static String LOGIN_INVALID = "^% Login invalid";
    public final static String BAD_PASSWORDS = "^% Bad passwords";
    public final static String ACCESS_DENIED = "^% Access denied";
    public final static String PASSWORD_OK = "^Password OK";
    /**
     * Each ".+" needs at least one character, so the pattern does not match "configuration dialog"
     * when it is at the very start or end of the text.
     */
    public final static String INITIAL_CONFIG_DIALOG = "^.+configuration dialog.+";
    public final static String USER_MODE_PROMPT = ">";
    /**
     * Matches '>' at the very end, with or without one trailing space: "Router>" and "Router> "
     * match, "Router>x" does not.
     */
    public final static String USER_MODE_PROMPT_EXPRESSION = "((\\>$)|(\\> $))";
    public final static String USER_MODE_TEST_COMMAND = "debug";
    public final static String USER_MODE_TEST_RESPONSE = "^% Unknown command or computer name";

    public final static String ENABLE_MODE_PROMPT = "#";
    /**
     * Needs a character other than ')' just before '#', so "Router#" matches while
     * "Router(config)#" does not, leaving that one to CONFIG_MODE_PROMPT_EXPRESSION; a bare "#"
     * with nothing before it also fails.
     */
    public final static String ENABLE_MODE_PROMPT_EXPRESSION = "(([^\\)]\\#$)|([^\\)]\\# $))";
    public final static String ENABLE_MODE_TEST_COMMAND = "debug";
    public final static String ENABLE_MODE_TEST_RESPONSE = "^% Type \"debug ?\" for a list of subcommands";
    /**
     * Plain text, not a pattern: the last two characters of a prompt such as "Router(config)#".
     */
    public final static String CONFIG_MODE_PROMPT_SUFFIX = ")#";
    public final static String CONFIG_MODE_PROMPT_EXPRESSION = ".*\\)#";
    /**
     * This is the same pattern as config mode, so the prompt alone cannot separate VLAN mode from
     * config mode; only the state codes keep them apart.
     */
    public final static String VLAN_MODE_PROMPT_EXPRESSION = ".*\\)#";
    public final static String OK_PROMPT = "(\\[OK\\])";
    public final static String BANG = "!";
    /**
     * Plain characters; as a regular expression DOT would match any character, so it suits only
     * literal tests.
     */
    public final static String DOT = ".";

    public final static String ERROR_STRING_BEGIN = "%";

    /**
     * Needs two or more in a row: "!!!!!" matches, a single "!" does not; the dot and pound
     * patterns below follow the same rule.
     */
    public final static String BANG_BANG_BANGS = "(!!+)";
    public final static String DOT_DOT_DOTS = "(\\.\\.+)";
    public final static String POUND_POUND_POUNDS = "(##+)";

    /**
     * The brackets are escaped so they match the literal "[confirm]" instead of being read as a
     * character class.
     */
    public final static String CONFIRM = "(\\[confirm\\])";
    public final static String FAILED = "failed";
    public final static String INVALID = "Invalid";

    /**
     * Ends in a space because the device text goes on after "at".
     */
    public final static String INVALID_INPUT_DETECTED =
            "% Invalid input detected at ";
    public final static String UNRECOGNISED_HOST_OR_ADDRESS =
            "% Unrecognized host or address";
    public final static String WRITE_MEM_FAILURE_MSG =
            "WRITEMEM: NVRAM configuration is not supported.";

    public final static String FTP_UPLOAD_SUCCESS = "bytes copied in";
    /**
     * A pattern, unlike the plain upload text above: "OK" and "bytes" may be separated by any
     * text, e.g. "[OK - 2048 bytes]" matches.
     */
    public final static String FTP_DOWNLOAD_SUCCESS = "OK .* bytes";
    public final static String TFTP_ERROR_ACCESS_VIOLATION =
            "TFTP: error code 2 received - Access violation";

    /**
     * This is a prefix of TFTP_ERROR_ACCESS_VIOLATION, so any text that matches the specific error
     * also matches this one; test the specific one first to tell them apart.
     */
    public final static String TFTP_GENERIC_ERROR =
            "TFTP: error code";
    public final static String PROMPT_FOR_SOURCE_FILENAME = "Source filename";
    public final static String PROMPT_FOR_DESTINATION_FILENAME = "Destination filename \\[.*\\]\\?";
    public final static String PROMPT_FOR_TFTP_SERVER_ADDRESS = "Address or name of remote host \\[.*\\]\\?";
    /**
     * The TFTP and FTP address prompts use the same pattern, so the prompt text alone does not
     * show which transfer is running.
     */
    public final static String PROMPT_FOR_FTP_SERVER_ADDRESS = "Address or name of remote host \\[.*\\]\\?";
    public final static String ERROR_OPENING_TFTP = "%Error opening tftp";
    public final static String ERROR_OPENING_SYSTEM = "%Error opening system";
    public final static String PRESS_RETURN_TO_GET_STARTED = "Press RETURN to get started";
    public final static String ROUTER_IN_ERROR_STATE = "ConnectTerm: Router's in a error state";
    public final static String TIMEDOUT_TRYING_TO_TELNET = "ConnectTerm: timed out trying to telnet to";
    public final static String ROUTER_NOT_RESPONDING = "ConnectRouter: Router not responding";
    public final static String CONNECTION_REFUSED = "connection refused";
    public final static String CONNECTION_CLOSED = "Connection closed";
    public final static String OUT_OF_LOCAL_PORTS = "out of local ports";

    /**
     * LEN_CONFIGURED_FROM_CONSOLE below is this string's length, 34 = 10+1+4+1+7+1+2+1+7, so the
     * two must change together.
     */
    public final static String CONFIGURED_FROM_CONSOLE = "Configured from console by console";

    // # Of Characters in Configured from console by console
    public final static int LEN_CONFIGURED_FROM_CONSOLE = 34;

    public final static String BUILDING_CONFIGURATION =
                                     "Building configuration...";

    /**
     * The IOS paging marker; the PIX one in PIXConstants has different text.
     */
    public final static String MORE = "--More--";

    public final static String END = "end";

    public final static String NON_VOLATILE_MEMORY_IN_USE =
                                     "non-volatile memory is in use";

    /**
     * '?', '[' and ']' are escaped so they match as literal characters in the device question.
     */
    public final static String SYS_CONFIG_MODIFIED = "System configuration has been modified. Save\\? \\[yes/no\\]:";
    public final static String PROCEED_WITH_RELOAD = "Proceed with reload\\?";
    public final static String PROCEED_TO_SHUTDOWN = "Proceed to shutdown";
    public final static String CHANGED_STATE_TO = "changed state to ";

    /**
     * The trailing ".*" lets the rest of the question vary while the leading words stay fixed.
     */
    public final static String RSA_KEY_REPLACE = "Do you really want to replace them.*";
    public final static String HOW_MANY_BITS_IN_MODULUS = "How many bits in the modulus .*";
    public final static String REMOVE_RSA_KEYS = "Do you really want to remove these keys\\?";
    /**
     * Single-letter answers sent back to the yes/no questions above.
     */
    public final static String YES_NO_RESPONSE_YES = "y";
    public final static String YES_NO_RESPONSE_NO = "n";
    //Ping sessions

    public final static String PING_PROTOCOL_EXPRESSION = "^Protocol \\[ip\\]:";
    /**
     * The ping prompts are anchored with '^' so they match only at the start of the text; the
     * invalid-source and routing-table patterns have no anchor and match anywhere.
     */
    public final static String PING_TARGET_IP_EXPRESSION = "^Target IP address";
    public final static String PING_REPEAT_COUNT_EXPRESSION = "^Repeat count";
    public final static String PING_DATAGRAM_SIZE_EXPRESSION = "^Datagram size";
    public final static String PING_TIMEOUT_IN_EXPRESSION = "^Timeout in seconds";
    public final static String PING_EXTENDED_COMMANDS_EXPRESSION = "^Extended commands";
    public final static String PING_SOURCE_ADDRESS_EXPRESSION = "^Source address or interface";
    public final static String PING_INVALID_SOURCE_EXPRESSION = "% Invalid source";
    public final static String PING_TOS_EXPRESSION = "^Type of service";
    public final static String PING_DF_BIT_EXPRESSION = "^Set DF bit in IP header";
    public final static String PING_VALIDATE_REPLY_EXPRESSION = "^Validate reply data";
    public final static String PING_DATA_PATTERN_EXPRESSION = "^Data pattern";
    public final static String PING_SOURCE_ROUTE_EXPRESSION = "^Loose, Strict, Record, Timestamp, Verbose";
    public final static String PING_SWEEP_RANGE_EXPRESSION = "^Sweep range of sizes";
    public final static String PING_SUCCESS_RATE_EXPRESSION = "^Success rate is";
    public final static String PING_BAD_IP_ADDRESS = "^% Bad IP address";
    public final static String PING_NO_VRF_IN_ROUTE_TABLE_EXPRESSION = "% IP routing table";

    /**
     * Plain-text file suffixes, with the same values that PIXConstants declares.
     */
    public final static String DOT_SAVE_EXTENSION = ".save";
    public final static String DOT_CONFIGLET_EXTENSION = ".configlet";
    public final static String DOT_NEW_EXTENSION = ".new";
}
