/*
 * Holds the shared constants for Pano initialization. These are keys for CLI generation, prompt
 * and question texts seen on the module, commands and the text patterns searched for in its
 * output, and retry counts and waiting times. PanoInitializationDefaults implements the interface
 * so it can use these names unqualified. As interface fields they are all implicitly public,
 * static and final, so changing a value changes it for every implementer at once.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;

public interface PanoInitializationKey {

	/**
	 * String for Pano initialization DAO
	 */
	public static final String DAO_NAME = "Pano initialization";

	/**
	 * Key for the added time delay
	 */
	public static final String ADD_TIME_DELAY = "ADD_TIME_DELAY";

	/**
	 * Key for number of command retry
	 */
	public static final int COMMAND_RETRY = 1;

	/**
	 * Key for router number of command retry
	 */
	public static final int ROUTER_COMMAND_RETRY = 3;

	/**
	 * Milliseconds per minute
	 */
	public static final int MILLSEC_PER_MIN = 60000;

	/**
	 * The IP address of Pano
	 */
	public static final String PANO_LOOPBAKC_IP = "10.1.10.2";

	/**
	 * The default IP address to be configured on Gig interface
	 */
	public static final String PANO_DEFAULT_IP = "10.1.10.1";

	/**
	 * The default subnet mask
	 */
	public static final String PANO_DEFAULT_MASK = "255.255.255.252";

	/**
	 * CLI Keys for genarating CLIs
	 */
	public static final String INTERFACE = "interface";

	public static final String INTERFACE_NAME = "interfacename";

	public static final String VIDEO_SERVICE_ENGINE = "Video-Service-Engine";

	public static final String VIDEO_MODULE_LOCATION = "briLocation";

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

	public static final String ROUTE_PANOIP = "prefix";

	public static final String ROUTE_PANONETMASK = "mask";

	/**
	 * An all-ones mask makes a /32 host route, covering a single address only.
	 */
	public static final String ROUTE_PANONETMASK_VALUE = "255.255.255.255";

	public static final String ROUTE_INTERFACE = "nextHopIntf";

	/**
	 * Holds the same text as VIDEO_SERVICE_ENGINE, so both name the same interface type.
	 */
	public static final String ROUTE_INTERFACE_NAME = "Video-Service-Engine";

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

	public static final String STATUS = " status";

	public static final String STEADY_STATUS_OUTPUT_PATTERN = "Service Module is in Steady state";

	/**
	 * These are full prompt and question texts, including the "(y,n)?" endings, so any change in
	 * wording, spacing or punctuation changes what text is matched.
	 */
	public static final String PANO_QUESTION = "Do you wish to start configuration now (y,n)?";

	public static final String CONFIRMATION_QUESTION = "Are you sure (y,n)?";

	public static final String SAVED_CONFIG_RESTORE = "Would you like to restore the saved configuration?";

	public static final String SAVED_CONFIG_RESTORE_ANS = "n";

	public static final String Y_ANS = "y";

	public static final String N_ANS = "n";

	public static final String SHOW_HOSTS = "show hosts";

	public static final String HOSTNAME_PROMPT = "Enter Hostname";

	public static final String DOMAINNAME_PROMPT = "Enter Domain Name";

	public static final String DNS_CONF_QUESTION = "Would you like to use DNS (y,n)?";

	public static final String PRIMARY_NTP_SERVER_PROMPT = "Enter IP Address of the Primary NTP Server";

	public static final String PRIMARY_NTP_SERVER_CONFORMATION_PROMPT = "Do you wish"
			+ " to continue with out Primary NTP server (y,n)?";

	public static final String SECONDARY_NTP_SERVER_PROMPT = "Enter IP Address of the Secondary NTP Server";

	public static final String HASH_QUESTION_PROMPT = "#?";

	public static final String PANO_ADMIN_USERNAME_PROMPT = "Enter administrator user ID:\n  (user ID):";

	public static final String PANO_ADMIN_PASSWORD_PROMPT = "Enter password for :";

	public static final String PANO_ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password for by reenteringit:\n (password): ";

	public static final String SYSTEM_TIME_PROMPT = "Enter the System time[Day Mon DD hh:mm:ss yyyy]:";

	public static final String SYSTEM_TIME_CONF_CONFIRMATION = "Would you like to manually"
			+ " adjust the system time (y,n)?";

	public static final String SYSTEM_TIME_CONF_CONFIRMATION_ANS = "y";

	public static final String SYSTEM_TIME_INPUT_PROMPT = "[YYYY-MM-DD] ):";

	public static final String SYSTEM_TIME_PATTERN = "Enter the System time";

	/**
	 * Together with PANO_CONF_COMMAND, this closes the configure block that
	 * updatePanoPostRequestCMD wraps around its config commands.
	 */
	public static final String PANO_EXIT_COMMAND = "exit";

	public static final String PANO_CONF_COMMAND = "configure terminal";

	public static final String DNS_IP_ADDRESS_PROMPT = "Enter IP Address of the Primary DNS Server";

	public static final String SESSION_ERROR_MESSAGE = "IP address needs to be configured on interface";

	/**
	 * The key used to fetch the module's cached command output, which is then searched with the
	 * patterns below.
	 */
	public static final String SHOW_RUN = "show run";

	public static final String SHOW_RUN_PATTERN = "Generating configuration";

	public static final String CONTINENT_PATTERN = "Atlantic Ocean";

	public static final String TIME_ZONE_YES_ANS = "1) Yes";

	public static final String TIME_ZONE_NO_ANS = "2) No";

	public static final String TIMZONE_ANS = "1";

	public static final String ADMIN_PROMPT_PATTERN = "(user ID):";

	public static final String ADMIN_PASSWORD_PROMPT = "Enter password for ";

	public static final String ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password for exit by reentering it:";

	public static final String PASSWORD_PATTERN = "(password)";

	public static final String TIMEZONE_CONFIG = "clock timezone ";

	public static final String WRITE_MEMORY = "write memory";

	/**
	 * Every entry is appended to the exec commands after any account commands. With one entry
	 * here, the exec list is never empty.
	 */
	public static final String[] PANO_EXEC_COMMANDS = { WRITE_MEMORY };

	public static final String PANO_INIT_ERROR_CONDITIONS = "closed by foreign host";

	public static final int MAX_CMD_RETRY = 10;

	/**
	 * Same text as TIMEZONE_CONFIG. It is only searched for; no time zone command is built from it
	 * here.
	 */
	public static final String CLOCK_PATTERN = "clock timezone ";

	/**
	 * The trailing space serves both the search and the command: the prefix plus an address gives
	 * "ip name-server" followed by that address.
	 */
	public static final String NAME_SERVER_PATTERN = "ip name-server ";

	public static final String NTP_SERVER_PATTERN = "ntp server ";

	/**
	 * The two parts go around a user name, so "username " + name + " create" is both the search
	 * text and the exec command.
	 */
	public static final String[] USER_ACCOUNT_PATTERN = { "username ",
			" create" };

	/**
	 * The prefix plus a user name forms both the searched text and the config command that adds
	 * that user to the Administrators group.
	 */
	public static final String USERNAME_ADMIN_GROUP_PATTERN = "groupname Administrators member ";

	public static final String PANO_VERSION_STATUS_PATTERN = "cisco ipvs";

	public static final String ENABLE_PROMPT = "#";

	public static final String DISABLE_COMMAND = "disable";

	public static final String OFFLINE_PATTERN = "(offline)";

	public static final String[] CONF_PROMPT_PATTERN = { "(config)",
			"(config-" };

	public static final String BOOT_LOADER_PROMPT = "ServicesEngine boot-loader";

	public static final String PANO_RELOAD_CMD = "reload";

	public static final String RELOAD_CONFIRM_PATTERN = "[confirm]";

	public static final String RELOAD_CONFIRM_ANS = "\n";

	public static final String COMMAND = "service-module ";

	public static final String SESSION_COMMAND = " session";

	/**
	 * Evaluates to " session clear", keeping the leading space from SESSION_COMMAND.
	 */
	public static final String SESSION_CLEAR_COMMAND = SESSION_COMMAND
			+ " clear";

	public static final String[] USERNAME_PROMPT = { "Username:" };

	public static final String[] PASSWORD_PROMPT = { "Password:" };

	public static final String PANO_NEWLINE_PATTEREN = "\n";

	/**
	 * These are the module prompts from InteractiveCommandValues; each reply pair waits for one of
	 * them before sending.
	 */
	public static final String[] PANO_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;

	public static final String[] PANO_PROMPT_ONLINE = { "SYSTEM ONLINE" };

	public static final String[] OPEN_PATTERN = { "Open" };

	/**
	 * Passed to setMaxWaitingTime when the interactive command set is built.
	 */
	public static final int PANO_COMMAND_TIME_OUT = 30;

	public static final String[] CONFIRM_PROMPT = { "[confirm]" };

	public static final int CTL_U = 21;

	public static final String CTRL_U_PATTERN = "\u0015\n";

	public static final int CTRL_SHIFT_6 = 30;

	public static final int X_CHAR = 120;

	public static final String CTRL_SHIFT_6_X_CHAR = "\u001Ex\n";

	public static final String SHOW_NTP_STATUS = "show ntp status";

	public static final String NTP_SYNC_PATTERN = "Clock is synchronized";

	public static final String SSH_EXCEPTION_MESSAGE = "SSH Sever Version incompatible with client version";

	public static final String PANO_TRANPORT_EXCEPTION_PATTERN = "Can't open connection";

	public static final String PANO_TRANPORT_CONNECTION_RESET = "Connection reset";

	public static final String SSH_KEY = "ssh";

	public static final String SSH_VERSION = "version";

	public static final String SSH_VERSION_OPTION = "versionInfo";

	public static final String UNSUPPORTED_SSH_VERSION = "2";

}
