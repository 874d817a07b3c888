package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;

/**
 * Constants used for the Argus application initialization.
 */

public interface ArgusInitializationKey {
	// Name of this DAO
	public static final String DAO_NAME = "Argus initialization";
	
	// property name for Add time delay.
	public static final String ADD_TIME_DELAY = "ADD_TIME_DELAY";
	
	// Number of time the Argus initialization command will retry
	public static final int COMMAND_RETRY = 1;
	
	/**
	 * Retry count for router commands. It is separate from COMMAND_RETRY and MAX_CMD_RETRY, and
	 * changing one does not change the others.
	 */
	public static final int ROUTER_COMMAND_RETRY = 3;
	
	// constant for 1 min
	public static final int MILLSEC_PER_MIN = 60*1000;
	
	public static final String ARGUS_LOOPBAKC_IP = "10.1.10.2";
	
	public static final String ARGUS_DEFAULT_IP = "10.1.10.1";
	
	/**
	 * A 30-bit mask gives a subnet of four addresses with two usable hosts. ARGUS_DEFAULT_IP and
	 * ARGUS_LOOPBAKC_IP must both lie inside one such subnet, so change the three together.
	 */
	public static final String ARGUS_DEFAULT_MASK = "255.255.255.252";

    /**
     * The values from here through NAME_SERVER are plain keyword and key strings. Several are
     * reused verbatim as lookup keys, so a typo silently changes what is matched instead of
     * failing to compile.
     */
    public static final String INTERFACE = "interface";

    public static final String INTERFACE_NAME = "interfacename";

    public static final String INTEGRATED_SERVICE_ENGINE = "Integrated-Service-Engine";

    public static final String INTERFACE_MODULE_PATTERN = "briLocation";
    
    public static final String SERVE_MODULE = "service-module";
    
    public static final String SERVE_MODULE_IP_ADD = "ipAddressValue";
    
    public static final String SERVE_MODULE_IP_SUBNETMASK = "subnetMask";
    
    /**
     * isSupportedSSHVersion uses this both as the first getCmds key and as the command name each
     * result must equal, so changing it changes both lookups at once.
     */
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
    
    public static final String ROUTE_ARGUSIP = "prefix";
    
    public static final String ROUTE_ARGUSNETMASK = "mask";
    
    /**
     * With an all-ones mask the route matches exactly one host address.
     */
    public static final String ROUTE_ARGUSNETMASK_VALUE = "255.255.255.255";
    
    public static final String ROUTE_INTERFACE = "nextHopIntf";
    
    /**
     * This holds the same text as INTEGRATED_SERVICE_ENGINE, but the two are separate constants,
     * so editing one leaves the other unchanged.
     */
    public static final String ROUTE_INTERFACE_NAME = "Integrated-Service-Engine";
    
    public static final String NTP_COMMAND = "ntp";
    
    public static final String NTP_COMMAND_VALUE = "master";
    
    public static final String NAME_SERVER = "name-server";
    
    /** Name server value in show running-config command output. */
    public static final String NAME_SERVER_VALUE = "nameServerIP";
    
    /** TTY line pattern in the status command output. */
    public static final String STATUS_CMD_LINE_PATTERN = "via TTY line ";
    
    /** line command in router. */
    public static final String LINE_CMD = "line";
    
    /** line command value in router. */
    public static final String LINE_NO_CMD = "lineNo";
    
    /** Constant for local command.*/
    public static final String LOCAL_CMD = "local";	
	
    /** Constant for local command value.*/
    public static final String LOCAL_VALUE_CMD = "localStr";
    
    /** Constant for local value.*/
    public static final String LOCAL_VALUE = "local";
    
    /** Constant for login command.*/
    public static final String LOGIN_CMD = "login";
    
    /** Constant for shutdown.*/
    public static final String SHUTDOWN = "shutdown";
    
    
    /**
     * The leading space is required. executeStatusCommand joins COMMAND, the interface name and
     * this value, so interface "S1/0" gives "service-module S1/0 status".
     */
    public static final String STATUS = " status"; 
    
    /** Argus status command output pattern for steady state.*/
    public static final String STEADY_STATUS_OUTPUT_PATTERN = "Service Module is in Steady state";
    
    /** Question prompt for start configruation.*/    
    public static final String ARGUS_QUESTION = "Do you wish to start configuration now (y,n)?";
    
    /** Question prompt for confirming the configruation.*/
    public static final String CONFIRMATION_QUESTION = "Are you sure (y,n)?";
    
    /** Question prompt for restoring the saved configuration.*/
    public static final String SAVED_CONFIG_RESTORE = "Would you like to restore the saved configuration?";
    
    /** Interacive command Ans.*/
    public static final String SAVED_CONFIG_RESTORE_ANS = "n";
    
    /** y answer.*/
    public static final String Y_ANS = "y";
    
    /** n answer.*/
    public static final String N_ANS = "n";
    
    /** show hosts command.*/
    public static final String SHOW_HOSTS = "show hosts";
    
    /** Hostname prompt.*/
    public static final String HOSTNAME_PROMPT = "Enter Hostname";
    
    /** Domain name prompt.*/
    public static final String DOMAINNAME_PROMPT = "Enter Domain Name";
    
    /** DNS configuration promp.*/
    public static final String DNS_CONF_QUESTION = "Would you like to use DNS (y,n)?";
    
    /** Prompt for Primary NTP Server.*/    
    public static final String PRIMARY_NTP_SERVER_PROMPT = "Enter IP Address of the Primary NTP Server";
    
    /** Confirmation promtp for continue with out NTP server.*/
    public static final String PRIMARY_NTP_SERVER_CONFORMATION_PROMPT = "Do you wish to continue with out Primary NTP server (y,n)?";
    
    /** Prompt for Secondary NTP Server.*/
    public static final String SECONDARY_NTP_SERVER_PROMPT = "Enter IP Address of the Secondary NTP Server";
    
    /** Hash question prompt.*/
    public static final String HASH_QUESTION_PROMPT = "#?";
    
    /** Pano admin username prompt.*/
    public static final String PANO_ADMIN_USERNAME_PROMPT = "Enter administrator user ID:\n  (user ID):";
    
    /** Password prompt for admin user.*/
    public static final String PANO_ADMIN_PASSWORD_PROMPT = "Enter password for :";

    /** Password confirm prompt for admin user.*/
    public static final String PANO_ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password for by reenteringit:\n (password): ";
    
    /** System Time prompt.*/
    public static final String SYSTEM_TIME_PROMPT = "Enter the System time[Day Mon DD hh:mm:ss yyyy]:";
    
    /** System Time Configuration promp.*/
    public static final String SYSTEM_TIME_CONF_CONFIRMATION = "Would you like to manually adjust the system time (y,n)?";
    
    /** System Time Configuration confirmation Ans.*/
    public static final String SYSTEM_TIME_CONF_CONFIRMATION_ANS = "y";
    
    /** System Time input prompt.*/
    public static final String SYSTEM_TIME_INPUT_PROMPT = "[YYYY-MM-DD] ):";
    
    /** System time prompt pattern.*/
    public static final String SYSTEM_TIME_PATTERN = "Enter the System time";
    
    /** Constant to execute argus exit command.*/
    public static final String ARGUS_EXIT_COMMAND = "exit";
    
    /** Constant to execute argus conf command.*/
    public static final String ARGUS_CONF_COMMAND = "configure terminal";
    
    /** DNS IP Address prompt.*/
    public static final String DNS_IP_ADDRESS_PROMPT = "Enter IP Address of the Primary DNS Server";
    
    /** Pattern in the exception message to check whether session is established on CUE.*/
    public static final String SESSION_ERROR_MESSAGE = "IP address needs to be configured on interface";
    
    /** Constant to execute argus show run command.*/
    public static final String SHOW_RUN = "show run";
    
    /** Constant for sh running-config command output success message pattern.*/
    public static final String SHOW_RUN_PATTERN = "Generating configuration";
    
    /** Continent prompt pattern.*/
    public static final String CONTINENT_PATTERN = "Atlantic Ocean";
    
    /** Time Zone Yes Ans.*/
    public static final String TIME_ZONE_YES_ANS = "1) Yes";
    
    /** Time Zone No Ans.*/
    public static final String TIME_ZONE_NO_ANS = "2) No";
    
    /** Time Zone Ans.*/
    public static final String TIMZONE_ANS = "1";
    
	/** Admin userID prompt.*/
	public static final String ADMIN_PROMPT_PATTERN = "(user ID):";
	
	/** Admin Password prompt.*/
	public static final String ADMIN_PASSWORD_PROMPT = "Enter password for :";
	
	/** Admin Password prompt for 3.x.*/
	public static final String ADMIN_PASSWORD_PROMPT_3_X = "Enter password for ";
	
	/** Admin Confirm Password prompt.*/
	public static final String ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password";
	
	/** Admin Confirm Password prompt for 3.x.*/
	public static final String ADMIN_CONFIRM_PASSWORD_PROMPT_3_X = "Confirm password for exit by reentering it:";
	
	/** Password pattern.*/
	public static final String PASSWORD_PATTERN = "(password)";

    /** Timezone configuration command. */
    public static final String TIMEZONE_CONFIG = "clock timezone ";
    
    /** Write memory command.*/
    public static final String WRITE_MEMORY = "write memory";
    
    /**
     * Built from WRITE_MEMORY rather than a literal, so the list follows any change to that
     * command text.
     */
    public static final String[] ARGUS_EXEC_COMMANDS = {ArgusInitializationKey.WRITE_MEMORY};
    
    /** Error conditions when argus is in initialization.*/
    public static final String ARGUS_INIT_ERROR_CONDITIONS = "closed by foreign host";
    
    /** Max command retry.*/
    public static final int MAX_CMD_RETRY = 10;
    
    /** Clock pattern.*/
    public static final String CLOCK_PATTERN = "clock timezone ";
    
    /** Name Server Pattern.*/
    public static final String NAME_SERVER_PATTERN = "ip name-server ";
    
    /** NTP server Pattern.*/
    public static final String NTP_SERVER_PATTERN = "ntp server ";
    
    /** Username pattern. */
    public static final String[] USER_ACCOUNT_PATTERN = {"username ", " create"};

    /** Username and admin group pattern. */
    public static final String USERNAME_ADMIN_GROUP_PATTERN = "groupname Administrators member ";
    
    /** Argus Version pattern out of status command output pattern.*/
    public static final String ARGUS_VERSION_STATUS_PATTERN = "cisco foundation";
    
    /** Argus enable prompt.*/
    public static final String ENABLE_PROMPT = "#";
    
    /** Argus disable command.*/
    public static final String DISABLE_COMMAND = "disable";
    
    /** Argus Offline pattern.*/
    public static final String OFFLINE_PATTERN = "(offline)";
    
    /** Argus Config pattern.*/
    public static final String[] CONF_PROMPT_PATTERN = {"(config)","(config-"};
    
    /** Argus Bootloader prompt.*/
    public static final String BOOT_LOADER_PROMPT = "ServicesEngine boot-loader";
    
    /** Argus reload command.*/
    public static final String ARGUS_RELOAD_CMD = "reload";
    
    /** Reload confirmatin prompt pattern.*/
    public static final String RELOAD_CONFIRM_PATTERN = "[confirm]";
    
    /** Reload confirmatin Ans.*/
    public static final String RELOAD_CONFIRM_ANS = "\n";

    /** Argus keyword.*/
    public static final String COMMAND = "service-module ";
    
    /** session command.*/
    public static final String SESSION_COMMAND = " session";
    
    /** session clear command.*/
    public static final String SESSION_CLEAR_COMMAND = " session clear";
    
    /** Username prompt to login to ARGUS from IOS device.*/
    public static final String[] USERNAME_PROMPT = {"Username:"};
    
    /** Password prompt to login to ARGUS from IOS device.*/
    public static final String[] PASSWORD_PROMPT = {"Password:"};
     
    /**
     * This is always a bare "\n" whatever the platform. ArgusInitializationUtil instead splits on
     * the separator it reads from line.separator.
     */
    public static final String ARGUS_NEWLINE_PATTEREN = "\n";
    
    /** 
     * Argus prompt string array.
     */
    public static final String[] ARGUS_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;
    
    /** Open command pattern. */
	public static final String[] OPEN_PATTERN = {"Open"};

    public static final int ARGUS_COMMAND_TIME_OUT = 30;
    
    /** CONFIRM PROMPT in the Argus.*/
    public static final String[] CONFIRM_PROMPT = {"[confirm]"};
    
    /** ctrl+U char.*/
    public static final int CTL_U = 21;
    
    /**
     * Char 21 followed by a newline. The leading empty string keeps the whole expression a String
     * concatenation rather than char arithmetic.
     */
    public static final String CTRL_U_PATTERN = "" + (char) CTL_U + "\n";
    
    /** ctrl+shift+6 char.*/
    public static final int CTRL_SHIFT_6 = 30;
    
    /** x char.*/
    public static final int X_CHAR = 120;
    
    /**
     * The leading empty string makes this String joining; without it (char) 30 + (char) 120 would
     * add up to the int 150. The result is char 30, then 'x', then a newline.
     */
    public static final String CTRL_SHIFT_6_X_CHAR = "" + (char) CTRL_SHIFT_6 + (char) X_CHAR + "\n";
    
    /** show ntp status command.*/
    public static final String SHOW_NTP_STATUS = "show ntp status";
    
    /** NTP Server synchronized pattern.*/
    public static final String NTP_SYNC_PATTERN = "Clock is synchronized";
    
    /** SSH exception pattern.*/
    public static final String SSH_EXCEPTION_MESSAGE = "SSH Sever Version incompatible with client version";
    
	/** Transport exception pattern.*/
	public static final String ARGUS_TRANPORT_EXCEPTION_PATTERN = "Can't open connection";
	
	public static final String ARGUS_TRANPORT_CONNECTION_RESET = "Connection reset";
	
	// SSH Key
	public static final String SSH_KEY = "ssh";

	// SSH Version
	public static final String SSH_VERSION = "version";
	
	// SSH Version Cli Option
	public static final String SSH_VERSION_OPTION = "versionInfo";
	
	// Unsupported SSH Version Number
	public static final String UNSUPPORTED_SSH_VERSION = "2";
	
	// Application Name
	public static final String ARGUS_APPLICATION_NAME = "Video Management and Storage System";

}
