/*
 * Holds the fixed values that ISS initialization code shares by implementing this interface: retry
 * counts and timeouts, default addresses, the field keys and keywords used to build router CLI
 * commands, and the prompt and output fragments used to recognize device replies.
 * ISSInitializationUtil matches these fragments by substring (indexOf) against raw CLI text, so
 * changing any text changes which replies are recognized. ISSInitializationWriter uses the time
 * zone and write memory values to build its interactive command.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;

public interface ISSInitializationKey {
	
	public static final String DAO_NAME = "ISS initialization";
	
	public static final String ADD_TIME_DELAY = "ADD_TIME_DELAY";
	
	public static final int COMMAND_RETRY = 1;

	public static final int ROUTER_COMMAND_RETRY = 3;
	
	/**
	 * 60 seconds times 1000 milliseconds gives 60000.
	 */
	public static final int MILLSEC_PER_MIN  =60000;
	
	public static final String ISS_LOOPBAKC_IP = "10.1.10.2";
	
	public static final String ISS_DEFAULT_IP = "10.1.10.1";
	
	/**
	 * This mask leaves a four-address block, so the two default ISS addresses above fall in the
	 * same subnet.
	 */
	public static final String ISS_DEFAULT_MASK = "255.255.255.252";
	
	public static final String INTERFACE = "interface";
	
	/**
	 * Values like this one are field keys set on CmdValues, not text typed on the device;
	 * ROUTE_ISSIP and the other route keys are used this way in constructIPRouteCommand.
	 */
	public static final String INTERFACE_NAME = "interfacename";
	
	public static final String INTEGRATED_SERVICE_ENGINE = "Integrated-Service-Engine";
	
	public static final String INTEGRATED_MODULE_LOCATION = "briLocation";
	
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
	
	public static final String ROUTE = "route";
	
	public static final String ROUTE_ISSIP = "prefix";
	
	public static final String ROUTE_ISSNETMASK = "mask";
	
	/**
	 * An all-ones mask makes the route match exactly one host, the module's own address.
	 */
	public static final String ROUTE_ISSNETMASK_VALUE = "255.255.255.255";
	
	public static final String ROUTE_INTERFACE = "nextHopIntf";
	
	public static final String ROUTE_INTERFACE_NAME = "Service-Engine";
	
	public static final String NTP_COMMAND = "ntp";
	
	public static final String NTP_COMMAND_VALUE = "master";
	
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
	
	//ISS status pattern
	public static final String STATUS = " status";
	
	public static final String STEADY_STATUS_OUTPUT_PATTERN = "Service Module is in Steady state";
	
	/**
	 * isISSInInitializationPrompt returns true when the prompt contains any of these questions,
	 * the time zone menu entries or CONTINENT_PATTERN.
	 */
	public static final String ISS_QUESTION = "Do you wish to start configuration now (y,n)?";
	
	public static final String CONFIRMATION_QUESTION = "Are you sure (y,n)?";
	
	public static final String SAVED_CONFIG_RESTORE = "Would you like to restore the saved configuration?";
	
	public static final String SAVED_CONFIG_RESTORE_ANS = "n";
	
	public static final String Y_ANS = "y";
	
	public static final String N_ANS = "n";
	
	public static final String SHOW_HOSTS = "show hosts";
	
	public static final String HOSTNAME_PROMPT = "Enter Hostname";
	
	public static final String DOMAINNAME_PROMPT = "Enter Domain Name";
	
	public static final String DNS_CONF_QUESTION = "Would you like to use DNS (y,n)?" ;
	
	public static final String PRIMARY_NTP_SERVER_PROMPT = "Enter IP Address of the Primary NTP Server";
	
	public static final String PRIMARY_NTP_SERVER_CONFORMATION_PROMPT = "Do you wish to continue with out Primary NTP server (y,n)?";

	public static final String SECONDARY_NTP_SERVER_PROMPT = "Enter IP Address of the Secondary NTP Server";
	
	/**
	 * This fragment is checked as an initialization prompt, so a plain "#" enable prompt does not
	 * match it.
	 */
	public static final String HASH_QUESTION_PROMPT  = "#?";
	
	public static final String SYSTEM_TIME_PROMPT = "Enter the System time[Day Mon DD hh:mm:ss yyyy]:";
	
	public static final String SYSTEM_TIME_CONF_CONFIRMATION = "Would you like to manually adjust the system time (y,n)?";
	
	public static final String SYSTEM_TIME_CONF_CONFIRMATION_ANS = "y";
	
	public static final String SYSTEM_TIME_INPUT_PROMPT = "[YYYY-MM-DD] ):";
	
	public static final String SYSTEM_TIME_PATTERN = "Enter the System time";
	
	public static final String ISS_EXIT_COMMAND = "exit";
	
	public static final String ISS_CONF_COMMAND = "configure terminal";

	public static final String DNS_IP_ADDRESS_PROMPT = "Enter IP Address of the Primary DNS Server";

	public static final String SESSION_ERROR_MESSAGE = "IP address needs to be configured on interface";
	
	public static final String SHOW_RUN  = "show run";
	
	/**
	 * checkShRunCmdOutput treats show run as successful only when the output contains this text.
	 */
	public static final String SHOW_RUN_PATTERN = "Generating configuration";
	
	public static final String CONTINENT_PATTERN  = "Atlantic Ocean";
	
	public static final String TIME_ZONE_YES_ANS = "1) Yes";
	
	public static final String TIME_ZONE_NO_ANS  = "2) No";
	
    public static final String TIMZONE_ANS = "1";
	
	/**
	 * The trailing space matters because the writer appends the time zone directly. For example,
	 * "clock timezone " plus "PST" gives "clock timezone PST".
	 */
	public static final String TIMEZONE_CONFIG = "clock timezone ";
	
	public static final String WRITE_MEMORY = "write memory";
	
	public static final String ISS_EXEC_COMMANDS[] = {WRITE_MEMORY};
	
	public static final String ISS_INIT_ERROR_CONDITIONS = "closed by foreign host";
	
	public static final int MAX_CMD_RETRY = 10;
	
	//Data retrieval specific paramters
	public static final String CLOCK_PATTERN = "clock timezone ";
	
	public static final String NAME_SERVER_PATTERN = "ip name-server ";
	
	public static final String NTP_SERVER_PATTERN = "ntp server ";
	
	/**
	 * parseISSVersion lowercases the status output before it searches, so this pattern must stay
	 * lowercase or it will never match.
	 */
	public static final String ISS_VERSION_STATUS_PATTERN = "cisco foundation";
	
	public static final String ENABLE_PROMPT  	  = "#";
	
	public static final String DISABLE_COMMAND 	  = "disable";
	
	public static final String OFFLINE_PATTERN 	  = "(offline)";
	
	/**
	 * isISSInConfigPrompt reads exactly indexes 0 and 1. "(config-" also matches sub-mode prompts
	 * such as interface configuration.
	 */
	public static final String CONF_PROMPT_PATTERN[] = {"(config)", "(config-"};
	
	public static final String BOOT_LOADER_PROMPT = "ServicesEngine boot-loader";
	
	public static final String ISS_RELOAD_CMD  = "reload";
	
	public static final String RELOAD_CONFIRM_PATTERN = "[confirm]";
	
	/**
	 * A bare newline answers the reload "[confirm]" prompt with its default.
	 */
	public static final String RELOAD_CONFIRM_ANS = "\n";
	
	/**
	 * executeStatusCommand builds COMMAND + location + STATUS. For example, location "1/0" gives
	 * "service-module 1/0 status", which is why these pieces carry their leading and trailing
	 * spaces.
	 */
	public static final String COMMAND = "service-module ";
	
	public static final String SESSION_COMMAND = " session";
	
	/**
	 * This evaluates to " session clear" and is meant to follow COMMAND plus a module location.
	 */
	public static final String SESSION_CLEAR_COMMAND = SESSION_COMMAND+" clear";
	
	public static final String USERNAME_PROMPT[] = {"Username:"};

	public static final String PASSWORD_PROMPT[] = {"Password:"};
	
	public static final String ISS_NEWLINE_PATTEREN = "\n";
	
	public static final String ISS_PROMPT[] = InteractiveCommandValues.MODULE_PROMPTS;

	public static final String ISS_PROMPT_ONLINE[] = {"SYSTEM ONLINE"};	
	
	public static final String OPEN_PATTERN[] = {"Open"};
	
	public static final int ISS_COMMAND_TIME_OUT = 30;
	
	public static final String[] CONFIRM_PROMPT={"[confirm]"};
    
	/**
	 * 0x15 is 21, the control code sent by Ctrl-U because U is the 21st letter.
	 */
	public static final int CTL_U = 0x15;
	
	/**
	 * A char plus a String is string concatenation, so the result is the two characters Ctrl-U and
	 * newline.
	 */
	public static final String CTRL_U_PATTERN = (char) CTL_U+ISS_NEWLINE_PATTEREN;
	
	public static final int CTRL_SHIFT_6 = 0x1e;
	
	public static final int X_CHAR = 'x';
	
	/**
	 * The empty string forces string concatenation. Without it, the two chars would be added as
	 * ints (30 + 120 = 150) before the newline was appended.
	 */
	public static final String CTRL_SHIFT_6_X_CHAR = (char) CTRL_SHIFT_6+""+(char) X_CHAR+ISS_NEWLINE_PATTEREN;
	
	//ISS internal discovery parameters
	public static final String SHOW_NTP_STATUS  = "show ntp status";
	
	/**
	 * checkNTPConfiguration returns true only when show ntp status output contains this text.
	 */
	public static final String NTP_SYNC_PATTERN = "Clock is synchronized";
	
	public static final String SSH_EXCEPTION_MESSAGE = "SSH Sever Version incompatible with client version";
	
	public static final String ISS_TRANPORT_EXCEPTION_PATTERN = "Can't open connection";
	
	public static final String ISS_TRANPORT_CONNECTION_RESET = "Connection reset";
}
