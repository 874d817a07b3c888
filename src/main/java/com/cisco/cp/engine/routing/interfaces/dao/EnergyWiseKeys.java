package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.frwk.common.salcmd.Command;

/**
 * 
 * This interface contains all the keys needed to access.
 * Cliparser information embedded under the interface object.
 *
 */
public interface EnergyWiseKeys {
    
    
    //Command names
    /** Energywise command name */
    String CMD_ENERGYWISE = "energywise";
    /** hw-module command name */
    String CMD_HW_MODULE = "hw-module";
    /** Interface command name */
    String CMD_INTERFACE = "interface";
    /** Gigabit interface name keyword */
    String KEYWORD_GIGABIT = "GigabitEthernet";
    
    
    
    
    //Keywords
    
    /** Level Keyword */
    String KEYWORD_LEVEL = "level";
    /** Importance Keyword */
    String KEYWORD_IMPORTANCE = "importance";
    /** Keywords Keyword */
    String KEYWORD_KEYWORDS = "keywords";
    /** Name Keyword */
    String KEYWORD_NAME = "name";
    /** Keyword for roles */
    String KEYWORD_ROLE = "role";
    /** Recurrence Keyword */
    String KEYWORD_RECURRENCE = "recurrence";
    /** At Keyword */
    String KEYWORD_AT = "at";
    /** Domain Keyword */
    String KEYWORD_DOMAIN = "domain";
    /** Interface name keyword */
    String KEYWORD_INTERFACE_NAME = "interfacename";
    /** module keyword */
    String KEYWORD_MODULE_NAME = "module-name";
    /** security Keyword */
    String KEYWORD_SECURITY = "security";
    /** Management Keyword */
    String KEYWORD_MANAGEMENT = "management";
    /** Shared secret Keyword */
    String KEYWORD_SHAREDSECRET = "shared-secret";
    
    /** to Keyword */
    String KEYWORD_TO = "to";
    
    /** Secret Key Name */
    String KEY_SECRET = "secret";

    /** Service Module keyword*/
    String KEYWORD_SM = "SM";
    /** ISM module keyword */
    String KEYWORD_ISM = "ISM";
    /** PVDM module keyword */
    String KEYWORD_PVDM = "PVDM";
    /** Keywords value in cliparser */
    String KEY_WORD = "keywords-value";
    /** Policy Name Key */
    String KEY_POLICY_NAME = "policy-name";
    /** Occurrence Name Key */
    String KEY_OCCURRESWITCHING_MODULE_NAME = "occurrence-name";    

    
    /** Key for location of the occurrence */
    String KEY_LOCATION = "location";
    /** Level value key */
    String KEY_LEVEL_VALUE = "level-value";
    /** Time key */
    String KEY_TIME = "time";
    /** Day key */
    String KEY_DAY = "day";
    /** Domain name key */
    String KEY_DOMAIN = "domain-name";
    /** Shared password key */
    String KEY_SHAREDPW = "sharedpw";
    /** NTP server key */
    String KEY_NTP = "ntp";
    /** encrypted key */
    String KEY_ENCRYPTED = "encrypted";
    
    /** Management password  key name*/
    String KEY_MGMTPW = "management-pw";
    
    /** Management port enabled */
    String KEY_MGMTPORT = "management-port";
    
    /** Importance key value*/
    String KEY_IMPORTANCE = "importance-value";
    /** Keywords key : value pairs */
    String KEY_KEYWORDS = "keywords-value";
    /** Name value key */
    String KEY_NAME = "name-value";
    
    /** Role value key name */
    String KEY_ROLE = "role-value";
    
    
    /** Interface location key */
    String KEY_INT_LOCATION = "int-location";
    /** Module location key */
    String KEY_MOD_LOCATION = "mod-location";
    
    /**
     * This is a literal newline character. NEW_LINE holds the two-character regex escape instead;
     * both match a newline when used as a pattern, but only this one can be added to output text.
     * It has the same value as NEW_LINE_STRING.
     */
    String NEW_LINE_CHAR = "\n";

    
    
    
    
    
    
    
    
    /** interface const */
    String INTERFACE = "interface";
    /** Interface name key value */
    String INTERFACE_NAME = "interfacename";
    /** Interface name in iOS */
    String INTERFACE_NAME_IOS = "tpoInterface";
    /** Service engine key value */
    String SERVICE_ENGINE = "Service-Engine";
    
    /** Interface value */
    String TRANSOPT_SERVICE_ENGINE = "Transport-Opt-Service-Engine";
    
    /** module location keyword */
    String TRANSOPT_MODULE_LOCATION = "briLocation";
    /** Interface IP Address */
    String INTERFACE_IP_ADDRESS = "interfaceIP";
    
    /** transport (WAN) interface */
    String TRASNPORT_WAN_INTERFACE = "transport-opt";
    
    /** transport ID */
    String WAN_TPO_ID = "tpo_id";
    
    /** Service Module */
    String SERVE_MODULE = "service-module";
    
    /** Service module ip address */
    String SERVE_MODULE_IP_ADD = "ipAddressValue";
    
    /** Subnet mask */
    String SERVE_MODULE_IP_SUBNETMASK = "subnetMask";
    
    /** IP */
    String IP = "ip";
    
    /** Service address */
    String SERVICE_ADDRESS = "address";
    
    /** Default gateway */
    String SERVE_MODULE_IP_GATEWAY = "default-gateway";
    
    /** Interface IP Address */
    String INTERFACE_IP = "interfaceIP";
    /** interface subnet*/
    String INTERFACE_SUBNET = "interfaceSubnet";
    
    /** ntp command */
    String NTP_COMMAND = "ntp";
    
    /** ntp master command value */
    String NTP_COMMAND_VALUE = "master";
    
    /** ntp sync pattern */
    String NTP_SYNC_PATTERN = "Clock is synchronized";
    
    /** This is exit command. THis is used on interactive mode commands */
    String SWITCHING_MODULE_EXIT_COMMAND = "exit";
    
    /** conf t: start configuration */
    String SWITCHING_MODULE_CONF_COMMAND = "configure terminal";
    
    /** Wait pattern value */
    String SHOW_RUN_PATTERN_1 = "Generating configuration";
    /** Show run waiting pattern */
    String SHOW_RUN_PATTERN_2 = "Building configuration";
    /** Show Energywise pattern */
    String SHOW_EW_PATTERN = "-------";
    /** Possible values for the SM prompt */
    String[] SM_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;
    /** static command pattern time out for hw-module */
    int STATIC_CMD_EXECUTION_TIMEOUT = 100;    
    /** Time out used during command execution on the service module */
    int SM_COMMAND_TIME_OUT = 30;
    
    
    //Key names for timerange keywords
    /** hour key */
    String KEY_HOUR = "hour";
    /** minute key */
    String KEY_MIN = "minute";
    /** day key */
    String KEY_DAY_OF_MONTH = "day";
    /** weekday key */
    String KEY_DAY_OF_WEEK = "weekday";
    /** month key */
    String KEY_MONTH = "month";
    /** time range keyword */
    String KEYWORD_TIMERANGE = "time-range";
    /** Timerange name key */
    String KEY_TIMERANGE_NAME = "time-range-name";
    /** year key */
    String KEY_YEAR = "year";
    /** day1 key */
    String KEY_DAY1 = "day1";
    /** day2 key */
    String KEY_DAY2 = "day2";
    /** day3 key */
    String KEY_DAY3 = "day3";
    /** day4 key */
    String KEY_DAY4 = "day4";
    /** day5 key */
    String KEY_DAY5 = "day5";
    /** day6 key */
    String KEY_DAY6 = "day6";
    /** day7 key */
    String KEY_DAY7 = "day7";
    /** Start time key */
    String KEY_START_TIME = "start-time";
    /** end time key */
    String KEY_END_TIME = "end-time";
    /** absolute keyword */
    String KEYWORD_ABSOLUTE = "absolute";
    /** start keyword */
    String KEYWORD_START = "start";
    /** periodic keyword */
    String KEYWORD_PERIODIC = "periodic";
    /** time-range command name */
    String CMD_TIMERANGE = "time-range";
    
    /** neighbor keyword */
    String KEYWORD_NEIGHBOR = "neighbor";
    
    /** protocol keyword */
    String KEYWORD_PROTOCOL = "protocol";
    
    /** udp keyword */
    String KEYWORD_UDP = "udp";
    
    /** port keyword */
    String KEYWORD_PORT = "port";
    
    /** Interface keyword */
    String KEYWORD_INTERFACE = "interface";
    
    /** Interface ID key */
    String KEY_INTERFACE_ID = "interface-id";
    
    /** IP keyword */
    String KEYWORD_IP = "ip";
    
    /** IP address key */
    String KEY_IP_ADDRESS = "ip-address";
    
    /** endpoint key word */
    String KEYWORD_ENDPOINT = "endpoint";
    
    /** address Keyword */
    String KEY_ADDRESS = "address";
    
    /** udp port key */
    String KEY_UDP_PORT = "udp-port";
    
    /** secret keyword */
    String KEYWORD_SECRET = "secret";

    /** allow keyword */
    String KEYWORD_ALLOW = "allow";
    
    /** set keyword */
    String KEY_SET = "set";

    /** save keyword */
    String KEY_SAVE = "save";
    
    /** save set keyword */
    String KEYWORD_SAVESET = "saveset";
    
    
    /** activity check key */
    String KEYWORD_ACTIVITYCHECK = "activitycheck";
    
    /** endpoint shared password key */
    String KEY_ENDPOINT_SHAREDPW = "endpoint-sharedpw";
    
    /** endpoint shared secret keyword */
    String KEYWORD_ENDPOINTSECRET = "endpoint-secret";
    
    /** endpoint encrypted */
    String KEY_ENDPOINTENCRYPTED = "endpoint-encrypted";
    
    /** Query key */
    String KEYWORD_QUERY = "query";
    
    /** neighbor Address */
    String KEY_NEIGHBOR_ADDRESS = "neighbor-address";
    
    /** neighbor port */
    String KEY_NEIGHBOR_UDP_PORT = "neighbor-udp-port";
    
    

    
    /** Exit symbol */
    String EXIT_COMMAND = "exit";
    
    /**
     * Timeout for command execution. It has the same value as SM_COMMAND_TIME_OUT but is a
     * separate constant, so changing one does not change the other.
     */
    int COMMAND_TIME_OUT = 30;
    
    /** Space separator */
    char SPACE_BAR_CHAR = ' ';
    
    /** show energywise version */
    String SHOW_EW_VERSION = "show energywise version";    
    
    /** This input to be given when user has not given a value for importance */
    int UNSPECIFIED_IMPORTANCE_INDICATOR = -1;
    /** ntp shared secret keyword */
    String KEYWORD_NTP_SHARED_SECRET = "ntp-shared-secret";
    /** shared secret */
    String KEYWORD_SHARED_SECRET = "shared-secret";
    /** encrypted */
    String KEYWORD_ENCRYPTED = "7";
    /** not encrypted */
    String KEYWORD_NOT_ENCRYPTED = "0";
    /** none keyword value */
    String KEYWORD_NONE = "none";
    /** location delimiter */
    String LOCATION_DIVIDER = " ";
    
    /**
     * Interface fields are implicitly public static final, so every user shares this single
     * instance. A zero-length array cannot be changed, so it can be returned in place of null, and
     * callers can loop over the result without a null check.
     */
    Command[] EMPTY_CMD = new Command[0];
    
    /** Regex new line */
    String NEW_LINE = "\\n";
    
    /** new line */
    String NEW_LINE_STRING = "\n";
    
    /** show energywise divider */
    String SHOW_EW_DIVIDER = "-----";
    
    /** Interface pattern separator */
    String INTERFACES_COLUMN_PATTERN = " ";
    
    /** Space */
    String SPACE = " ";
    
    
    /** Gigabit ethernet interface keyword */
    String GIGABIT_ETHERNET = "GigabitEthernet";

    /** Gi shorthand for Gigabit */
    String GIGABIT_ETHERNET_SHORT = "Gi";
    
    /** Fast interface keyword */
    String FAST_ETHERNET = "FastEthernet";
    
    /** FastEthernet shorthand interface name */
    String FAST_ETHERNET_SHORT = "Fa";
    

    /** column pattern */
    String COLUMN_PATTERN = " -";
    
    /** start column splitting pattern */
    String START_COLUMN_PATTERN = "-";
    
    /** show energywise version pattern */
    String SHOW_ENERGYWISE_VER_PATTERN = "EnergyWise";
    
    
    /** Usage unit */
    String USAGE_UNIT = "(W)";
    
    /** POE parent entity name */
    String PARENT_ENTITY = "parent";
    
    /** argument name attached */
    String ATTACHED_ENTITY = "attached";
    
    /** poe entity name */
    String POE_ENTITY = "PoE";
    /** module */
    String MODULE_ENTITY = "module";
    /** Platform identifier */
    String PLATFORM_ID = "Platform";
    
    /** PVDM pattern */
    String PVDM_PATTERN = "PVDM";
    
    /** PVDM type */
    String PVDM_TYPE = "PVDM";
    
    /** Interface UP value */
    String INTERFACE_UP = "up";
    /** Interface yes value */
    String INTERFACE_YES = "yes";
    
    /** NVI pattern */
    String NVI_PATTERN = "NVI";
    
    /** unassigned keyword */
    String INTERFACE_UNASSIGNED = "unassigned";
    
    
    /** empty string */
    String EMPTY_STRING = "";
    
    /** Slot divider */
    String SLOT_DIVIDER = "/";
    
    
    /** Default UDP PORT */
    int DEFAULT_UDP_PORT = 43440;
    /** This is the min length of a line for the show ip return info */
    int SHOW_IP_MIN_LINE_LENGTH = 59;
    /** Comma seperator */
    String KEYWORD_SEPARATOR_1 = ",";
    /** Comma + space separators */
    String KEYWORD_SEPARATOR_2 = ", ";
    /** energywise version */
    String ENERGYWISE_VERSION_PATTERN = "EnergyWise Specification";
    /** colon */
    String COLON = ":";
    /** disabled pattern */
    String DISABLED_PATTERN = "Disabled";
    
    /** Child indicator */
    String CHILD_INDICATOR = ">";
  
}
