/*
 * Holds shared constants for initializing the service module: CLI command texts, prompt and output
 * texts, retry counts, time-outs, control-key sequences and version thresholds. Classes implement
 * the interface to use these names unqualified. CUEInitializationDefaults does this to build its
 * command batch from CLOCK_PATTERN, USER_ACCOUNT_PATTERN, USERNAME_ADMIN_GROUP_PATTERN,
 * CUE_EXEC_COMMANDS, CUE_PROMPT and CUE_COMMAND_TIME_OUT. Some values are aliases of constants in
 * other classes, so those values are set by that class and not here. Every field is implicitly
 * public static final, whether or not the modifiers are written.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;

public interface CUEInitializationKey {
    String DAO_NAME = "CUE initialization";

    public static final String ADD_TIME_DELAY = "ADD_TIME_DELAY";
    /**
     * Passed as the retry count of every reply pair in the post-init batch. MAX_CMD_RETRY and
     * CME_COMMAND_RETRY are separate, larger counts.
     */
    public static final int COMMAND_RETRY = 1;
    public static final int CME_COMMAND_RETRY = 3;

    /**
     * Milliseconds in one minute: 60 * 1000 = 60000, so n minutes is n * MILLSEC_PER_MIN.
     */
    public static final int MILLSEC_PER_MIN = 60 * 1000;

    public static final String CUE_LOOPBAKC_IP = "10.1.10.2";
    public static final String CUE_DEFAULT_IP = "10.1.10.1";
    /**
     * This mask keeps 30 network bits, which gives a subnet with two usable hosts, room for
     * exactly the two addresses above.
     */
    public static final String CUE_DEFAULT_MASK = "255.255.255.252";

    // ACE model constants definition
    public static final String INTERFACE = "interface";

    public static final String INTERFACE_NAME = "interfacename";
    public static final String SERVICE_ENGINE = "Service-Engine";
    public static final String INTEGRATED_SERVICE_ENGINE = "Integrated-Service-Engine";
    // Bri location key
    public static final String INTERFACE_MODULE_PATTEREN = "briLocation";

    public static final String SERVE_MODULE = "service-module";

    public static final String SERVE_MODULE_IP_ADD = "ipAddressValue";
    public static final String SERVE_MODULE_IP_SUBNETMASK = "subnetMask";
    public static final String IP = "ip";
    public static final String SERVICE_ADDRESS = "address";
    public static final String SERVE_MODULE_IP_GATEWAY = "default-gateway";

    public static final String INTERFACE_IP = "interfaceIP";
    public static final String INTERFACE_SUBNET = "interfaceSubnet";
    public static final String UNNUMBERED = "unnumbered";

    public static final String UNNUMBERED_VALUE = "unnumberedValue";

    public static final String GIGABITETHERNET = "GigabitEthernet";
    public static final String GIGABITETHERNET_LOCATION = "gigLocation";

    public static final String NTP_COMMAND = "ntp";
    public static final String NTP_COMMAND_VALUE = "master";

    public static final String AAA_COMMAND = "aaa";
    public static final String AAA_COMMAND_VALUE = "new-model";

    public static final String NAME_SERVER = "name-server";
    public static final String NAME_SERVER_VALUE = "nameServerIP";

    public static final String STATUS_CMD_LINE_PATTERN = "via TTY line ";

    public static final String LINE_CMD = "line";
    public static final String LINE_NO_CMD = "lineNo";
    public static final String LOCAL_CMD = "local";
    public static final String LOCAL_VALUE_CMD = "localStr";
    public static final String LOCAL_VALUE = "local";
    public static final String LOGIN_CMD = "login";
    public static final String SHUTDOWN = "shutdown";
    public static final String STATUS = " status";
    public static final String STEADY_STATUS_OUTPUT_PATTERN = "Service Module is in Steady state";
    public static final String CUE_QUESTION = "Do you wish to start configuration now (y,n)?";
    public static final String CONFIRMATION_QUESTION = "Are you sure (y,n)?";
    public static final String SAVED_CONFIG_RESTORE = "Would you like to restore the saved configuration?";
    public static final String SAVED_CONFIG_RESTORE_ANS = "n";
    public static final String Y_ANS = "y";
    public static final String N_ANS = "n";

    public static final String SHOW_HOSTS = "show hosts";

    public static final String HOSTNAME_PROMPT = "Enter Hostname";
    public static final String DOMAINNAME_PROMPT = "Enter Domain Name";
    public static final String DNS_CONF_QUESTION = "Would you like to use DNS for CUE (y,n)?";
    public static final String PRIMARY_NTP_SERVER_PROMPT = "Enter IP Address of the Primary NTP Server";
    public static final String PRIMARY_NTP_SERVER_CONFORMATION_PROMPT = "Do you wish to continue with out Primary NTP server (y,n)?";
    public static final String SECONDARY_NTP_SERVER_PROMPT = "Enter IP Address of the Secondary NTP Server";
    public static final String HASH_QUESTION_PROMPT = "#?";
    public static final String CUE_ADMIN_USERNAME_PROMPT = "Enter administrator user ID:\n  (user ID):";
    public static final String CUE_ADMIN_PASSWORD_PROMPT = "Enter password for :";
    public static final String CUE_ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password for by reenteringit:\n (password): ";
    public static final String SYSTEM_TIME_PROMPT = "Enter the System time[Day Mon DD hh:mm:ss yyyy]:";
    public static final String SYSTEM_TIME_CONF_CONFIRMATION = "Would you like to manually adjust the system time (y,n)?";
    public static final String SYSTEM_TIME_CONF_CONFIRMATION_ANS = "y";
    public static final String SYSTEM_TIME_INPUT_PROMPT = "[YYYY-MM-DD] ):";
    public static final String SYSTEM_TIME_PATTERN = "Enter the System time";
    /**
     * CUEInitializationDefaults uses this and CUE_CONF_COMMAND to open and close the configuration
     * block around its config commands.
     */
    public static final String CUE_EXIT_COMMAND = "exit";
    public static final String CUE_CONF_COMMAND = "configure terminal";
    public static final String CUE_DNS_CONF_QUESTION_3_X = "Would you like to use DNS (y,n)?";
    public static final String DNS_IP_ADDRESS_PROMPT = "Enter IP Address of the Primary DNS Server";
    public static final String CALL_AGENT = "Call agent";

    // Some reasponses, Error conditions and command constants.
    public static final String SESSION_ERROR_MESSAGE = "IP address needs to be configured on interface";

    /**
     * Also used as the key for reading the cached "show run" output from the module helper.
     */
    public static final String SHOW_RUN = "show run";
    public static final String SHOW_RUN_PATTERN = "Generating configuration";
    public static final String CONTINENT_PATTERN = "Atlantic Ocean";
    public static final String TIME_ZONE_YES_ANS = "1) Yes";
    public static final String TIME_ZONE_NO_ANS = "2) No";
    public static final String TIMZONE_ANS = "1";

    /**
     * An alias of ApplicationModuleHelperUtil.ADMIN_PROMPT_PATTERN, so the two always hold the
     * same value.
     */
    public static final String ADMIN_PROMPT_PATTERN = ApplicationModuleHelperUtil.ADMIN_PROMPT_PATTERN;
    public static final String ADMIN_PASSWORD_PROMPT = "Enter password for :";
    public static final String ADMIN_PASSWORD_PROMPT_3_X = "Enter password for ";
    public static final String ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password";
    public static final String ADMIN_CONFIRM_PASSWORD_PROMPT_3_X = "Confirm password for exit by reentering it:";
    public static final String PASSWORD_PATTERN = "(password)";

    /**
     * Same text as CLOCK_PATTERN below; the post-init code uses CLOCK_PATTERN both to check for
     * and to build time zone lines.
     */
    public final static String TIMEZONE_CONFIG = "clock timezone ";
    public final static String WRITE_MEMORY = "write memory";
    /**
     * Each entry is queued in order as an exec command whenever web admin setup runs, so adding an
     * entry adds a command to that batch.
     */
    public final static String[] CUE_EXEC_COMMANDS = new String[] { "web skipinitwizard" };
    public final static String CUE_APPLICATION_NAME = "Cisco Unity Express";
    public final static String CUE_VERSION_2_X = "2.";
    public final static String CUE_VERSION_3_X = "3.";
    public final static String CUE_INIT_ERROR_CONDITIONS = "closed by foreign host";
    public final static int MAX_CMD_RETRY = 10;
    public static final String FERDDO_CUE_SERVICE_EGINE_NAME = "Integrated-Service-Engine0/0";

    /**
     * The trailing space is part of the pattern: a zone value is appended directly after it, and
     * the show run search needs the full prefix.
     */
    public final static String CLOCK_PATTERN = "clock timezone ";
    public final static String NAME_SERVER_PATTERN = "ip name-server ";
    public final static String NTP_SERVER_PATTERN = "ntp server ";

    /**
     * Part 0 + name + part 1 forms the account line. The same joined text is both searched for in
     * show run and sent as an exec command.
     */
    public final static String[] USER_ACCOUNT_PATTERN = new String[] { "username ", " create" };
    /**
     * The username is appended directly after the trailing space to form both the search text and
     * the config line.
     */
    public final static String USERNAME_ADMIN_GROUP_PATTERN = "groupname Administrators member ";
    public final static String CUE_VERSION_2_X_STATUS_PATTERN = "cisco service engine";
    public final static String CUE_VERSION_3_X_STATUS_PATTERN = "cisco unity express";

    public final static String ENABLE_PROMPT = "#";
    public final static String DISABLE_COMMAND = "disable";
    public final static String OFFLINE_PATTERN = "(offline)";

    /**
     * The two entries are the exact top-level prompt text and an open-ended prefix that any
     * sub-mode prompt starts with.
     */
    public final static String[] CONF_PROMPT_PATTERN = new String[] { "(config)", "(config-" };
    public final static String BOOT_LOADER_PROMPT = "ServicesEngine boot-loader";

    /**
     * The leading and trailing spaces let COMMAND, an interface name and SESSION_COMMAND join
     * directly, e.g. "service-module " + "X" + " session".
     */
    public static final String COMMAND = "service-module ";
    public static final String SESSION_COMMAND = " session";
    public static final String SESSION_CLEAR_COMMAND = " session clear";
    /**
     * One-element arrays fit parameters that take a set of prompts, as setReplyPair does with
     * CUE_PROMPT.
     */
    public static final String[] USERNAME_PROMPT = { "Username:" };
    public static final String[] PASSWORD_PROMPT = { "Password:" };
    public final static String CUE_NEWLINE_PATTEREN = "\n";

    /**
     * Refers to the same array object as InteractiveCommandValues.MODULE_PROMPTS; each post-init
     * reply pair waits for one of these prompts.
     */
    public final static String[] CUE_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;
    public final static String[] OPEN_PATTERN = new String[] { "Open" };
    /**
     * Passed to setMaxWaitingTime for the whole post-init batch, in whatever units that method
     * uses.
     */
    public final static int CUE_COMMAND_TIME_OUT = 30;
    public final static String[] CONFIRM_PROMPT = new String[] { "[confirm]" };
    /**
     * CTL_U is 21, the code of the first character of CTRL_U_PATTERN, which is followed by a
     * newline.
     */
    public final static int CTL_U = 21;
    public final static String CTRL_U_PATTERN = "\u0015\n";
    /**
     * CTRL_SHIFT_6_X_CHAR is the character with code CTRL_SHIFT_6 (30), then the one with code
     * X_CHAR (120, the letter x), then a newline.
     */
    public final static int CTRL_SHIFT_6 = 30;
    public final static int X_CHAR = 120;
    public final static String CTRL_SHIFT_6_X_CHAR = "\u001Ex\n";
    public final static String SHOW_NTP_STATUS = "show ntp status";
    public final static String NTP_SYNC_PATTERN = "Clock is synchronized";
    public final static String SSH_EXCEPTION_MESSAGE = "SSH Sever Version incompatible with client version";
    public final static String CUE_TRANPORT_EXCEPTION_PATTERN = "Can't open connection";
    public final static String CUE_TRANPORT_CONNECTION_RESET = "Connection reset";

    public final static String SSH_KEY = "ssh";
    public final static String SSH_VERSION = "version";
    public final static String SSH_VERSION_OPTION = "versionInfo";
    /**
     * Held as a string, so it is compared as text and not parsed as a number.
     */
    public final static String UNSUPPORTED_SSH_VERSION = "2";
    
    // Christi version numbers
    public static final int CUE_CHRISTI_MAJOR_VERSION_NO = 7;
    /**
     * The first threshold reads as major 7, minor 1. The second takes its major number from
     * ApplicationModuleHelperUtil and only its minor number, 1, from here.
     */
    public static final int CUE_CHRISTI_MINOR_VERSION_NO = 1;
    public static final int CUE_CHRISTI_2_MAJOR_VERSION_NO = ApplicationModuleHelperUtil.CUE_CHRISTI_2_MAJOR_VERSION_NO;
    public static final int CUE_CHRISTI_2_MINOR_VERSION_NO = 1;

}
