/*
 * Shared constants for working with service engine modules through the router CLI: module family
 * names, configuration attribute keys, CLI fragments, prompts and control sequences for
 * interactive sessions, and text patterns searched for in module status output. It declares no
 * methods, so code uses the values directly or through an implementing class. Some arrays here are
 * the same instance as another constant or as InteractiveCommandValues.MODULE_PROMPTS, not copies.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;

/**
 * Holds only constants; a class that implements it can use them unqualified.
 */
public interface ServiceEngineIF {

	/**
	 * The SE family.
	 */
	public static final String SERVICE_ENGINE = "Service-Engine";
	public static final String INTEGRATED_SERVICE_ENGINE = "Integrated-Service-Engine";
	public static final String VIDEO_SERVICE_ENGINE = "Video-Service-Engine";
	public static final String TRANSOPT_SERVICE_ENGINE = "Transport-Opt-Service-Engine";
	public static final String SM_SERVICE_ENGINE = "SM";
	public static final String ISM_SERVICE_ENGINE = "ISM";
 
	public static final String INTERNAL_SERVICE_MODULE = "Internal-Service-Module";
	public static final String SWITCH_MODULE_INTERFACE = "Switch Module Interface";

	public static final String INTERFACE = "interface";
	public static final String INTERFACE_NAME = "interfacename";
	public static final String INTERFACE_MODULE_PATTEREN = "briLocation";
	public static final String UNNUMBERED = "unnumbered";
	public static final String UNNUMBERED_VALUE = "unnumberedValue";
        public static final String IP = "ip";
	public static final String INTERFACE_ADDRESS = "address";
	public static final String INTERFACE_IP_ADDRESS = "interfaceIP";
	public static final String INTERFACE_IP_SUBNET = "interfaceSubnet";
	public static final String EXTERNAL = "external";
	/**
	 * Same text "address" as INTERFACE_ADDRESS, so the two keys are equal as strings.
	 */
	public static final String SERVICE_ADDRESS = "address";

	public static final String SERVE_MODULE_IP_GATEWAY = "default-gateway";
	
	// IP Commands
	public static final String SERVE_MODULE = "service-module";
	public static final String SERVE_MODULE_IP_ADD = "ipAddressValue";
	public static final String SERVE_MODULE_IP_SUBNETMASK = "subnetMask";
	public static final String ROUTE = "route";
	public static final String ROUTE_MODULE_IP = "prefix";
	public static final String ROUTE_NETMASK = "mask";
	public static final String ROUTE_INTERFACE = "nextHopIntf";
	
	//Show interfaces
	public static final String SHOW_INTF_CMD = "show interfaces | i protocol is | address is";
	
	//Shutdown
	public static final String SHUTDOWN = "shutdown";
	
	//Line
	public static final String LINE_CMD = "line";
	public static final String LINE_NO_CMD = "lineNo";
	public static final String LOCAL_CMD = "local";
	public static final String LOCAL_VALUE_CMD = "localStr";
	public static final String LOCAL_VALUE = "local";
	public static final String LOGIN_CMD = "login";
	//AAA COMMAND and value
	public static final String AAA_COMMAND = "aaa";
	public static final String AAA_COMMAND_VALUE = "new-model"; 
	
	//Name Server value and key
	public static final String NAME_SERVER = "name-server";
	public static final String NAME_SERVER_VALUE = "nameServerIP";
	/**
	 * These are the same lowercase words the install writer in this package looks for in
	 * lowercased status output, though it spells them as literals and does not use these
	 * constants.
	 */
	public static final String VERSION_STRING = "version";
	public static final String SOFTWARE_STRING = "software";
	public static final String VERSION_SEPARATOR_STRING = "=";
	
	//Recovering and steady state patterns for status command
	//output.
	public static final String STEADY_STATUS_OUTPUT_PATTERN = "Service Module is in Steady state";
	/**
	 * The steady-state text above is matched case-sensitively by the install writer as a literal,
	 * so editing that constant does not change that check.
	 */
	public static final String STEADY_STATUS_SHUTDOWN_PATTERN = "Service Module is Shutdown";
	public static final String STEADY_STATUS_SHUTDOWN_PATTERN_1 = "Service Module is being Shutdown";
	public static final String STEADY_STATUS_RECOVER_PATTERN = "Service Module is trying to recover";
	
	//Line pattern found in status
	//command results.
	public static final String STATUS_CMD_LINE_PATTERN = "via TTY line ";
	
	//This is the string in status
	//command output that identifies the applicatiop name.
	public static final String CUE_APP_NAME_IN_STATUS = "Cisco Unity Express";
	public static final String AXP_APP_NAME_IN_STATUS = "Application eXtension Platform";
	public static final String WAAS_APP_NAME_IN_STATUS = "Cisco Wide Area Application Services";
	public static final String ARGUS_APP_NAME_IN_STATUS = "Cisco Foundation";
	public static final String PANO_APP_NAME_IN_STATUS = "Cisco IPVS";
	
	public static final String ISS_APP_NAME_IN_STATUS = "Integrated Storage System";
	public static final String GALATICA_APP_NAME_IN_STATUS = "Cisco SRE-V Software";
	
	/** 
	 * Application name pattern for the EtherSwitch service module.
	 */	
	public static final String ETHERSWITCH_MODULE_IN_STATUS = "EtherSwitch Service Module";
	
	/**
	 * Ten names; entries mix case, and "cisco service engine" is the one lowercase literal among
	 * them.
	 */
	public static final String [] ALL_POSSIBLE_APP_NAME_IN_STATUS = { CUE_APP_NAME_IN_STATUS,
		"cisco service engine", AXP_APP_NAME_IN_STATUS, ARGUS_APP_NAME_IN_STATUS,
		"Video Management and Storage System", WAAS_APP_NAME_IN_STATUS,
		PANO_APP_NAME_IN_STATUS, ISS_APP_NAME_IN_STATUS, ETHERSWITCH_MODULE_IN_STATUS, GALATICA_APP_NAME_IN_STATUS }; 

	public static final String[] ALL_POSSIBLE_APP_OTHER_NAME_IN_STATUS = {"Survivable Remote Site Voicemail"};
	
	//Install/Uninstall pattern for status command
	public static final String NO_INSTALL_UNINSTALL_PROGRESS = "No install/uninstall in progress";
	public static final String[] INSTALL_PROGRESS_PATTERNS = { "Install of", "Install status" };
	public static final String UNINSTALL_PROGRESS = "Uninstall in progress";
	
	//Module reload, if any error occurs
	public static final String MODULE_RELOAD_CMD = "reload";
	public static final String RELOAD_CONFIRM_PATTERN = "[confirm]";
	/**
	 * A bare newline answers the "[confirm]" prompt after reload; reset uses the same prompt and
	 * answer.
	 */
	public static final String RELOAD_CONFIRM_ANS = "\n";
	
    //Module reset
	public static final String MODULE_RESET_CMD = "reset";
	public static final String RESET_CONFIRM_PATTERN = "[confirm]";
	public static final String RESET_CONFIRM_ANS = "\n"; 
	
	//If CLI mode is used
	public static final String COMMAND = "service-module ";
	//Service Module Status or Session command
	public static final String STATUS = " status";
	/**
	 * COMMAND ends with a space and these suffixes start with one, so an interface name fits
	 * between them: COMMAND + "1/0" + STATUS gives "service-module 1/0 status", and joining them
	 * with nothing between leaves two spaces.
	 */
	public static final String SESSION_COMMAND = " session";
	public static final String SESSION_CLEAR_COMMAND = " session clear";
	//Command Time out.
  	public static final int MODULE_COMMAND_TIME_OUT = 30;
	
	// the output prompt that may need an <enter>
	public static final String[] CONFIRM_PROMPT = {"[confirm]"};

	//For pipe command, use Ctrl Shift 6 X
	public static final int CTRL_SHIFT_6 = 30;
	/**
	 * 21 is the ASCII code that Ctrl+U sends; CTRL_U_PATTERN below is that character followed by a
	 * newline.
	 */
	public static final int CTL_U = 21;
	//This Pattern is an user input to check for failure of command.
	public static final String MODULE_NEWLINE_PATTEREN = "\n";
	public static final int X_CHAR = 120; //'x'
	/**
	 * Builds char 30, then 'x', then a newline; adding a String right after the first char makes
	 * the rest string concatenation, so the two chars are not summed as ints (30 + 120 = 150).
	 */
	public static final String CTRL_SHIFT_6_X_CHAR = (char) CTRL_SHIFT_6+""+(char) X_CHAR+MODULE_NEWLINE_PATTEREN;
	
	// the prompts of module login at
	// router and VMS
	public static final String[] MODULE_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;

		public static final String[] USERNAME_PROMPT = {"Username:"};
		public static final String[] PASSWORD_PROMPT = {"Password:"};
		public static final int COMMAND_RETRY = 1;
		//Ctrl+U handling String Constant
	    public static final String CTRL_U_PATTERN = (char) CTL_U+""+MODULE_NEWLINE_PATTEREN;
	    public static final int CME_COMMAND_RETRY = 3;
	    
	    //open prompt for esm
	    public static final String[] OPEN_PATTERN = {"Open"};
	 
		public static final String[] IOS_ENABLE_PROMPT = {"#"};
		
		//CLI to clear the the Ios Line 
		public static final String TTY_LINE_CLEAR = "clear line tty ";
		/**
		 * Same array instance as CONFIRM_PROMPT, not a copy, so a change to an element shows in
		 * both.
		 */
		public static final String[] TTY_LINE_CLEAR_CONFIRM = CONFIRM_PROMPT;
		
		public static final String SSH_EXCEPTION_MESSAGE = "SSH Sever Version incompatible with client version";
		public static final String MODULE_TRANPORT_EXCEPTION_PATTERN = "Can't open connection";
		public static final String MODULE_TRANPORT_CONNECTION_RESET = "Connection reset";
		
        public static final String SHOW_RUN_CLI = "show run";
        public static final String MGF_2 = "mgf";
		public static final String MGFIP = "mgfIP";
		public static final String MGFMASK = "mgfMask";
	
		public static final String SM_INTERFACE = "SM 1/1";
        
		//Trunk port
    	public static final String SWITCH_PORT =  "switchport";
    	public static final String SWITCH_PORT_ALLOWED = "allowed";
    	public static final String SWITCH_PORT_MODE = "mode";
		public static final String SWITCH_PORT_MODE_VAL = "administrativeMode";
		public static final String SWITCH_PORT_VLAN_LIST = "vlan-list";
		public static final String IP_VALUE = "IP_VALUE";
    	
		public static final String VLAN_ID = "vlanid";
    	public static final String VLAN = "vlan";
    	
    	public static final String TRUNK = "trunk";
		public static final String TRUNK_VLAN = "trunkVlan";
		
}
