/*
 * Holds the PIX counterparts of the IOS session constants and adds DCSConstants by inheritance:
 * state codes, the command lines sent, and plain-text or regular-expression strings for login,
 * prompts, paging, file transfer, ping and reload output. Many names repeat those in IOSConstants
 * with different values, such as MORE, USERNAME_EXPRESSION and PASSWORD_TIMEOUT_EXPIRED. A class
 * that inherits both interfaces gets a compile error wherever it uses such a name without
 * qualifying it.
 */
package com.cisco.vpnsc.dcs;

public interface PIXConstants extends com.cisco.vpnsc.dcs.DCSConstants {

    public final static String FWSM_PASSWD = "FWSM passwd:";


    public final static int PIX_INITIAL_STATE = 0;
    public final static int PIX_VTY_LOGIN_STATE = 1;
    /**
     * Console login shares 1 with VTY login, as in the IOS set; the slot-session code is named
     * SESSION_TO_SLOT_STATE, without the PIX_ prefix.
     */
    public final static int PIX_CONSOLE_LOGIN_STATE = 1;
    public final static int PIX_USER_MODE_STATE = 2;
    public final static int PIX_ENABLE_MODE_STATE = 3;
    public final static int PIX_CONFIG_MODE_STATE = 4;
    public final static int PIX_VLAN_MODE_STATE = 5;
    public final static int SESSION_TO_SLOT_STATE = 6;

    public final static String ENABLE = "enable";
    public final static String DISABLE = "disable";
    public final static String QUIT = "quit";
    public final static String CONFIG_TERMINAL = "configure terminal";
    public final static String EXIT = "exit";
    public final static String NO_PAGER = "no pager";
    public final static String TERM_WIDTH = "term width 511";
    public final static String TERM_LEN_ZERO = "term len 0";
    public final static String PING = "ping";
    public final static String WRITE_MEM = "wr mem";
    public final static String RELOAD = "reload";
    /**
     * Running and startup config are read with the same "write term" command, so the output alone
     * cannot show which one was asked for.
     */
    public final static String SHOW_RUNNING_CONFIG = "write term";
    public final static String SHOW_STARTUP_CONFIG = "write term";
    public final static String WRITE_NET = "write net";
    public final static String CONFIGURE_NET = "configure net";

    /**
     * Unlike the IOS forms these have no anchors, so they match the prompt anywhere in the text,
     * e.g. inside a longer line that ends in "Password:".
     */
    public final static String USERNAME_EXPRESSION = "Username:";
    public final static String PASSWORD_EXPRESSION = "Password:";

    public final static String PIX_PASSWD = "PIX passwd:";
    public final static String USERNAME_TIMEOUT_EXPIRED = "^% Username:  timeout expired!";
    public final static String PASSWORD_TIMEOUT_EXPIRED = "Time-out activated";
    public final static String LOGIN_INVALID = "^% Login invalid";
    public final static String BAD_PASSWORDS = "^% Bad passwords";
    public final static String PASSWORD_OK = "^Password OK";
    public final static String INVALID_PASSWORD = "^Invalid password";
    /**
     * The final '.' is not escaped and matches any character, so "Access denied!" matches as well.
     */
    public final static String ACCESS_DENIED = "^Access denied.";

    public final static String USER_MODE_PROMPT = ">";
    public final static String USER_MODE_PROMPT_EXPRESSION = "((\\>$)|(\\> $))";
    public final static String USER_MODE_TEST_COMMAND = "debug";
    public final static String USER_MODE_TEST_RESPONSE = "^% Unknown command or computer name";

    public final static String ENABLE_MODE_PROMPT = "#";
    /**
     * Unlike the IOS pattern this does not rule out a ')' before '#', so "pix(config)#" matches it
     * too; test CONFIG_MODE_PROMPT_EXPRESSION first to tell the modes apart.
     */
    public final static String ENABLE_MODE_PROMPT_EXPRESSION = "((\\#$)|(\\# $))";
    public final static String ENABLE_MODE_TEST_COMMAND = "debug";
    public final static String ENABLE_MODE_TEST_RESPONSE = "^% Type \"debug ?\" for a list of subcommands";
    public final static String CONFIG_MODE_PROMPT_EXPRESSION = ".*\\)#";

    public final static String MORE = "<--- More --->";
    public final static String BUILDING_CONFIGURATION = "Building configuration...";

    public final static String OK_PROMPT = "(\\[OK\\])";
    public final static String CRYPTO_CHECK_SUM = "Cryptochecksum:";
    public final static String CONFIRM = "(\\[confirm\\])";

    public final static String ERROR_STRING_BEGIN = "%";
    public final static String FAILED = "failed";

    public final static String NON_VOLATILE_MEMORY_IN_USE = "Another session is writing configuration to memory";

    /**
     * Plain text whose brackets would be read as character classes if it were used as a regular
     * expression.
     */
    public final static String PING_USAGE = "usage: ping [if_name] <host>";
    /**
     * "NO response received" contains "response received", so a contains test for
     * RESPONSE_RECEIVED also matches the failure text; check NO_RESPONSE_RECEIVED first.
     */
    public final static String NO_RESPONSE_RECEIVED = "NO response received";
    public final static String RESPONSE_RECEIVED = "response received";
    public final static String NO_SUCH_REMOTE_HOST = "No such remote host";
    public final static String TYPE_HELP_FOR_A_LIST = "Type help or ";
    public final static String PROCEED_WITH_RELOAD = "Proceed with reload\\?";
    public final static String PIX_VERSION = "PIX Version";
    public final static String COLON_END = ": end";
    /**
     * The brackets are escaped so these match the literal "[FAILED]" and "[OK]"; OK_PROMPT matches
     * the same "[OK]" text inside a capture group.
     */
    public final static String TFTP_FAILED = "\\[FAILED\\]";
    public final static String TFTP_TIMED_OUT_ATTEMPTING = "Timed out attempting to connect";
    public final static String TFTP_OK = "\\[OK\\]";
    public final static String CONFIG_FAILED = "Config Failed";
    public final static String CONFIG_OK = "Config OK";
    public final static String CONFIG_ERROR = "Config Error";
    public final static String USAGE_ERROR = "Usage:";
    public final static String DOT_SAVE_EXTENSION = ".save";
    public final static String DOT_CONFIGLET_EXTENSION = ".configlet";
    public final static String DOT_NEW_EXTENSION = ".new";
    public final static String YES_NO_RESPONSE_YES = "y";
    public final static String YES_NO_RESPONSE_NO = "n";
    public final static String FWSM_VERSION = "FWSM Version";

}
