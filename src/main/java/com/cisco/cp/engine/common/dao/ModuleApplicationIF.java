/*
 * Collects the constants used by the service-module application code. These include CLI command
 * strings, prompt texts expected in device output, the answers to send back, wait limits for
 * install, upgrade and uninstall per application type, and error texts that appear when FTP
 * downloads or connections fail. Classes that implement the interface, such as
 * ModuleApplicationWriter, refer to these names without qualification. The array constants group
 * several prompt or error texts that belong to one step.
 */
package com.cisco.cp.engine.common.dao;

public interface ModuleApplicationIF {
	
	/**
	 * Every field here is implicitly public static final, as for any interface field.
	 */
	public static final int INSTALL_PROMPT_RETRY = 1;

	/**
	 * The two patterns that follow mark the hostname and domain lines in the output of this
	 * command; they are grouped again in SHOW_HOST_OP_PATTERN.
	 */
	public static final String SHOW_HOST_CLI ="show hosts";
	public static final String SHOW_HOME_HOST_NAME_PATTERN ="Hostname:";
	public static final String SHOW_HOME_DOMAIN_NAME_PATTERN ="Domain:";
	
	public static final String DOWNLOADED_FILES_DELETED_CLI ="software remove downloadfiles";
	
	public static final int ARGUS_APP_INSTALL_TIMOUT =2100;

	public static final String A_WHITE_SPACE =" ";
	public static final String URL_SLASH_PATTERN ="/";
	public static final String URL_PATTERN ="url";
	public static final String SOFTWARE_INSTALL_CLEAR_URL ="software install clean url";
	public static final String FTP_URL ="ftp://";
	public static final String HTTP_URL ="http://";
	public static final  String USERNAME ="username";
	public static final  String PASSWORD ="password";

	/**
	 * CONTINUE_CONFIRMATION_WITHOUT_ANS_PATTERN is a prefix of this text. Both appear in the Argus
	 * and CUE arrays below, in opposite orders.
	 */
	public static final String CONTINUE_CONFIRMATION ="Would you like to continue? [n]";
	public static final String CONTINUE_CONFIRMATION_WITHOUT_ANS_PATTERN ="Would you like to continue?";
	public static final String CONTINUE_CONFIRMATION_ANS ="yes";

	public static final String MODULE_POST_INSTALL_PROMPT ="Do you wish to start configuration now (y,n)?";
	
	/**
	 * The array holds final references, but its elements can still be reassigned at runtime, so
	 * callers must not write into it; the same holds for every array here.
	 */
	public static final String[] ARGUS_CONTINUE_CONFIRMATION ={CONTINUE_CONFIRMATION,
																CONTINUE_CONFIRMATION_WITHOUT_ANS_PATTERN};
	
	public static final String[] ARGUS_POST_INSTALL_PROMPT ={	MODULE_POST_INSTALL_PROMPT};

	public static final String FTP_JVM_BIND_EXCEPTION ="java.net.BindException: Address already in use: JVM_Bind";
	public static final String TRANPORT_EXCEPTION_PATTERN ="Can't open connection";
	public static final String TRANPORT_CONNECTION_RESET ="Connection reset";
	
	
	
	public static final int FREDDO_CUE_APP_INSTALL_TIMOUT =1200;
	public static final String FREDDO_CUE_INSTALL_COMPLETE_PATTERN ="creating default administrator account";
	
	public static final int CUE_APP_INSTALL_TIMOUT =600;
	
	public static final int APP_UPGRADE_TIMEOUT =2100;
	
	/**
	 * Prompt endings that can follow a CUE language step.
	 */
	public static final String[] CUE_MODULE_LANGUAGE_PROMPT ={">","#","Enter Command:"};
	
	/**
	 * The third entry is the bracketed confirm form of the same question.
	 */
	public static final String[] CUE_CONTINUE_CONFIRMATION ={CONTINUE_CONFIRMATION_WITHOUT_ANS_PATTERN, CONTINUE_CONFIRMATION,
																"Would you like to continue?[confirm]"};

	public static final String[] CUE_POST_INSTALL_PROMPT =	{MODULE_POST_INSTALL_PROMPT};
	
	/**
	 * Each entry is an error text for a failed download, connection or login on the FTP path.
	 */
	public static final String[] FTP_CONNECTIVITY_PATTERN =	{ "couldn't connect to host","FTP access denied","File transfer timed out. Please verify connection to the server.",
																"Can not connect to the server. please verify network connectivity.",
																"Error encountered while downloading payload(s)","%Error: Couldn't open","Error: Download error",
																"Can not download", "error code 0 : error type 'Connect failed'"};
	
	public static final String SERVICE_MODULE_PATTERN="service-module";
	public static final String INSTALL_PATTERN ="install";
	public static final String UN_INSTALL_PATTERN ="uninstall";
	public static final String ABORT_PATTERN ="abort";
	public static final String FORCE_PATTERN ="force";
	
	/**
	 * Holds the same single text as UNINSTALL_CONFIRMATION_PROMPT, but the two are declared
	 * separately so each can change on its own.
	 */
	public static final String[] INSTALLATION_CONFIRMATION_PROMPT ={"[no]:"};
	public static final String INSTALLATION_CONFIRMATION_ANS ="yes";

	public static final String [] CUE_LANGUAGE_SELECTION =	{"Enter languages:"};
	public static final String [] CUE_LANGUAGE_CONFIRMATION_PROMPT =	{"Do you want to continue with the selected options?(y/n):"};
	public static final String CUE_LANGUAGE_CONFIRMATION_ANS ="y";
	
	public static final String[] AXP_POST_INSTALL_PROMPT ={""};
	
	public static final int CUE_INSTALLATION_TIMEOUT_ON_SRE = 1200;
	public static final int AXP_INSTALLATION_TIMEOUT_ON_SRE = 1200;
	public static final int WAAS_INSTALLATION_TIMEOUT_ON_SRE = 1200;
	public static final int ARGUS_INSTALLATION_TIMEOUT_ON_SRE = 2100;
	
	/**
	 * ModuleApplicationWriter passes this as the maximum waiting time of the uninstall command.
	 * The WAAS value below is separate and larger.
	 */
	public static final int APPLICATION_UNINSTALL_TIME_OUT =30;
	public static final int WAAS_APPLICATION_UNINSTALL_TIME_OUT =600;
	
	/**
	 * ModuleApplicationWriter answers this prompt with UNINSTALL_CONFIRMATION_ANS.
	 */
	public static final String[] UNINSTALL_CONFIRMATION_PROMPT ={"[no]:"};
	public static final String UNINSTALL_CONFIRMATION_ANS ="yes";

	
	public static final String BOOT_LOADER_PROMPT ="ServicesEngine boot-loader>";
	
	public static final String[] SHOW_HOST_OP_PATTERN =	{	SHOW_HOME_HOST_NAME_PATTERN,SHOW_HOME_DOMAIN_NAME_PATTERN};
	
	public static final String[] WAAS_SHOW_HOST_OP_PATTERN =	{	"Host Table:","Domain names:"};
	
	public static final String SM_INSTALL_ARGUMENT_KEY="argument ";
	/**
	 * The string ends with an opening quote that is never closed, so whatever is appended must
	 * supply the mode value and the closing quote.
	 */
	public static final String SM_MODULE_HD_CONF_ARGUMENT="argument \"disk-cfg-mode=";
	public static final String ARGUS_PRESERVE_ARGUMENT="preserve-media=0";
	
	//WAAS Admin credentials
	public static final String WAAS_ADMIN_USERNAME="admin";
	public static final String WAAS_ADMIN_PASSWORD="default";
	
	public static final int WAAS_APP_INSTALL_TIMOUT = 2100;

	public static final String SHOW_WCCP_STATUS_CLI = "show wccp status";
	
	public static final String MODULE_WRITE_MEMORY_CMD = "write memory";
	
	public static final String STATUS_INSTALL ="Install of ftp://";
	
	/**
	 * These three are declared without static but are still static, because they are interface
	 * fields.
	 */
	public final String GETTING_STATUS_FROM_MODULE="Getting status from the Service Module";
	public final String MODULE_STEADY_STATE="Service Module is in Steady state";
	public final String NO_INSTALL_UNINSTALL="No install/uninstall in progress";
	public static final String VERSION_STRING = "version";
	
	public static final String SOFTWARE_STRING="software";
	
	
}
