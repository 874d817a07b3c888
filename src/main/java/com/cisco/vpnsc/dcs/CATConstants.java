/*
 * Holds the CAT session state codes, the CLI commands sent to the device, and the prompts and
 * reply patterns used to recognise its output, on top of those inherited from DCSConstants.
 * Strings with anchors, escaped parentheses or (.*) groups are regular expression text, so their
 * dots and brackets have regex meaning, while the command strings are literal text.
 */
package com.cisco.vpnsc.dcs;

/**
 * The <code>CATConstants</code> interface defines CAT device constants for DCS.
 * It is part of the DCS package which provides common
 * classes, interfaces and associated behavior
 * that are shared with other packages.
 */
public interface CATConstants extends DCSConstants
{
    /**
     * State codes rise from the initial state to a session on a slot. Vty and console login share
     * code 1, so a state value alone cannot tell them apart.
     */
    public static final int CAT_INITIAL_STATE          = 0;
    public static final int CAT_VTY_LOGIN_STATE        = 1;
    public static final int CAT_CONSOLE_LOGIN_STATE    = 1;
    public static final int CAT_USER_MODE_STATE        = 2;
    public static final int CAT_ENABLE_MODE_STATE      = 3;
    public static final int CAT_SESSION_TO_SLOT_STATE  = 4;

    public static final String ENABLE        = "enable";
    public static final String DISABLE       = "disable";
    public static final String NO_PAGER      = "set length 0";
    public static final String EXIT          = "exit";
    public static final String LOGOUT        = "logout";
    public static final String SHOW_CONFIG   = "write terminal";
    public static final String SHOW_CONFIG_2 = "show config";
    public static final String SHOW_VERSION  = "show version";
    public static final String RELOAD        = "reset system";
    public static final String WRITE_NETWORK = "write";
    public static final String CONFIGURE_NETWORK = "configure";
    public static final String PING           = "ping -s";



    public static final String PASSWORD_EXPRESSION         = "Enter password: ";
    public static final String LOGIN_INVALID_CONSOLE_USER_MODE      = "^Sorry. Try again.";
    public static final String LOGIN_INVALID_ENABLE_MODE   = "^Sorry";
    public static final String USER_MODE_PROMPT            = "> ";
    public static final String ENABLE_MODE_PROMPT          = "> (enable) ";
    /**
     * Matches a '>' at the very end of the text, with or without one trailing space. The enable
     * form likewise accepts '> (enable)' with or without a trailing space.
     */
    public static final String USER_MODE_PROMPT_EXPRESSION = "((>$)|(> $))";
    public static final String ENABLE_MODE_PROMPT_EXPRESSION = "((> \\(enable\\)$)|(> \\(enable\\) $))";


    public static final String TEST_COMMAND                  = "debug";
    /**
     * Anchored pattern for the reply to TEST_COMMAND; its unescaped dots match any character.
     */
    public static final String TEST_RESPONSE                 = "^Unknown command \"debug\".  Use 'help' for more info.";

    /**
     * Group 1 captures the rejected command text, e.g. foo from: Unknown command "foo".  Use
     * 'help' for more info.
     */
    public static final String UNKNOWN_COMMAND              = "^Unknown command \"(.*)\".  Use 'help' for more info.";

    /**
     * The trailing (.*) lets any text after the fixed message still match.
     */
    public static final String TFTP_UPLOAD_FINISHED        = "^Finished network upload."+"(.*)";
    public static final String TFTP_DOWNLOAD_FINISHED      = "^Finished network download"+"(.*)";
    public static final String TFTP_NO_RESPONSE_FROM_HOST  = "^No response from host.";
    public static final String TFTP_ACCESS_VIOLATION       = "^Access violation.";
    public static final String TFTP_FILE_NOT_FOUND         = "^File not found.";
    public static final String TFTP_BEGIN_LABEL_NOT_FOUND  = "^\"begin\" label not found.";
    public static final String TFTP_FAILED                           = "^TFTP: Abnormal termination";

    /**
     * The two groups capture the text after 'to' or 'Configure using' and the text after 'on' or
     * 'from'.
     */
    public static final String TFTP_UPLOAD_PROMPT_EXPRESSION = "Upload configuration to (.*) on (.*) \\(y/n\\) \\[n\\]\\? ";
    public static final String TFTP_DOWNLOAD_PROMPT_EXPRESSION      = "Configure using (.*) from (.*) \\(y/n\\) \\[n\\]\\? ";

    public static final String PROCEED_WITH_RELOAD           = "Do you want to continue \\(y/n\\) \\[n\\]\\? ";


    public static final String DO_YOU_WANT_TO_CONTINUE_EXPRESSION = "Do you want to continue\\(y/n\\)";

    public static final String PING_USAGE_EXPRESSION = "^Usage: ping (.*)";
    public static final String PING_INVALID_HOST_ADDRESS_EXPRESSION = "^Invalid host address(.*)";
    public static final String PING_PACKET_SIZE_NOT_IN_RANGE_EXPRESSION = "^Packet size not in range(.*)";
    /**
     * The four groups split an echo reply line around 'bytes from', 'icmp_seq' and 'time'.
     */
    public static final String PING_RESPONSE_EXPRESSION   = "(.*) bytes from (.*) icmp_seq(.*) time(.*)";

    public static final String BEGIN                       = "begin";
    public static final String END                         = "end";

    public static final String YES_NO_RESPONSE_YES                  = "y";
    public static final String YES_NO_RESPONSE_NO                  = "n";

    public static final String DOT_SAVE_EXTENSION          = ".save";
    public static final String DOT_CONFIGLET_EXTENSION     = ".configlet";
    public static final String DOT_NEW_EXTENSION           = ".new";

}
