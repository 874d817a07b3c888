package com.cisco.cp.engine.common.util;

import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.datamodel.WAASModule;

/**
 * Classifies module console output by case-sensitive substring matches against known prompt and
 * status texts.
 */
public class ApplicationModuleStatusUtil implements ServiceEngineIF {
	
	/** Post Installation configuration prompt for module applications.*/
	private static final String MODULE_POST_INSTALL_QUESTION = "Do you wish to start configuration now (y,n)?";
	
	private static final String CONFIRMATION_QUESTION = "Are you sure (y,n)?";
	
	private static final String SAVED_CONFIG_RESTORE = "Would you like to restore the saved configuration?";	
	
	private static final String HOSTNAME_PROMPT = "Enter Hostname";
	
	private static final String DOMAINNAME_PROMPT = "Enter Domain Name";
	
	private static final String DNS_CONF_QUESTION = "Would you like to use DNS for CUE (y,n)?";
	
	private static final String PRIMARY_NTP_SERVER_PROMPT = "Enter IP Address of the Primary NTP Server";
	
	private static final String PRIMARY_NTP_SERVER_CONFORMATION_PROMPT = "Do you wish to continue with out Primary NTP server (y,n)?";
	
	private static final String SECONDARY_NTP_SERVER_PROMPT = "Enter IP Address of the Secondary NTP Server";
	
	private static final String HASH_QUESTION_PROMPT = "#?";
	
	private static final String SYSTEM_TIME_CONF_CONFIRMATION = "Would you like to manually adjust the system time (y,n)?";
	
	private static final String CUE_DNS_CONF_QUESTION_3_X = "Would you like to use DNS (y,n)?";
	
	private static final String DNS_IP_ADDRESS_PROMPT = "Enter IP Address of the Primary DNS Server";
		
	/** Pattern that says the application module is offline. */
	private static final String OFFLINE_PATTERN = "(offline)";
	
	/** Pattern that says the application module is in bootloader mode */
	private static final String BOOT_LOADER_PROMPT = "ServicesEngine boot-loader";
	
	/** Pattern of the administrator user ID prompt */
	private static final String ADMIN_PROMPT_PATTERN = "(user ID):";
	
	private static final String ADMIN_PASSWORD_PROMPT = "Enter password for :";
	
	private static final String ADMIN_PASSWORD_PROMPT_3_X = "Enter password for ";
	
	private static final String ADMIN_CONFIRM_PASSWORD_PROMPT = "Confirm password";
	
	private static final String ADMIN_CONFIRM_PASSWORD_PROMPT_3_X = "Confirm password for exit by reentering it:";
	
	/** Pattern to configure time zone on UCSE/CUE */
	private static final String CONTINENT_PATTERN = "Atlantic Ocean";

	/** Pattern to configure time zone on UCSE as per network */
	private static final String TIME_ZONE_YES_ANS = "1) Yes";

	/** Pattern to not configure time zone on UCSE/network.*/
	private static final String TIME_ZONE_NO_ANS = "2) No";
	
	/** Pattern to watch if module is responding.*/
	private static final String SHOW_RUN_PATTERN = "Generating configuration";

	/** Pattern to watch if module is responding.
	 * This is required since in switch and IOS devices
	 * "show running" is "Building" output.
	 */
	private static final String SHOW_RUN_SWITCH_PATTERN = "Building configuration";
	
	private static final String CALL_AGENT = "Enter Call Agent";
	
	private static final String CALL_AGENT_CUCM = "1) Cisco Unified Communications Manager (CUCM) -- default";
	
	private static final String CALL_AGENT_CUCME = "2) Cisco Unified Communications Manager Express (CUCME)";
	
	
	
	
	/**
	 * Check whether an UCSE module is in online mode with the given string
	 * 
	 * @param resultDescription the module output string
	 * @param seModule the module the output belongs to
	 * @return a boolean value which says whether the module  is in OnLone Mode or not
	 */
	public boolean isModuleInOnlineMode(String resultDescription, ServiceEngineModule seModule) {
		
		// Null output always counts as not online.
		if (resultDescription == null) {
			return false;
		}
		
		// For WAAS modules, output with "version", a failed login message or a username/password
		// prompt counts as online, since the module answered. "ogin" matches both "Login" and
		// "login".
		if ( seModule instanceof WAASModule ){
			if (resultDescription.indexOf("version")>-1){
				return true;
			}else if ( (resultDescription.indexOf("ogin")!=-1 && resultDescription.indexOf("incorrect")!=-1) || 
					(resultDescription.indexOf("Username")!=-1 && resultDescription.indexOf("Password")!=-1) ){
				return true;
			}
		} 
		
		// For every module type, output from "show running" counts as online. The "Building" form
		// covers switch and IOS devices.
		if (resultDescription.indexOf(SHOW_RUN_PATTERN) > -1
				|| resultDescription.indexOf(SHOW_RUN_SWITCH_PATTERN) > -1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True if the output contains any prompt from the module's post-install setup dialog. Unlike
	 * the other checks, a null argument throws NullPointerException. Matching is plain substring
	 * search, so "#?" anywhere counts.
	 */
	public boolean isModuleInPostInstallPrompt(String modulePrompt) {
		if (   ( modulePrompt.indexOf(MODULE_POST_INSTALL_QUESTION) > -1 ) || 
			   ( modulePrompt.indexOf(CONFIRMATION_QUESTION) > -1 ) ||
			   ( modulePrompt.indexOf(HOSTNAME_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(DOMAINNAME_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(DNS_CONF_QUESTION) > -1 ) ||
			   ( modulePrompt.indexOf(DNS_IP_ADDRESS_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(PRIMARY_NTP_SERVER_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(PRIMARY_NTP_SERVER_CONFORMATION_PROMPT) > -1) ||
			   ( modulePrompt.indexOf(ADMIN_PROMPT_PATTERN) > -1 ) ||
			   ( modulePrompt.indexOf(ADMIN_PASSWORD_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(ADMIN_CONFIRM_PASSWORD_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(SECONDARY_NTP_SERVER_PROMPT) > -1) ||
			   ( modulePrompt.indexOf(HASH_QUESTION_PROMPT) > -1 ) ||
			   ( modulePrompt.indexOf(CONTINENT_PATTERN) > -1) ||
			   ( modulePrompt.indexOf(TIME_ZONE_YES_ANS) > -1) ||
			   ( modulePrompt.indexOf(TIME_ZONE_NO_ANS) > -1) ||
			   ( modulePrompt.indexOf(CUE_DNS_CONF_QUESTION_3_X) > -1) ||
			   ( modulePrompt.indexOf(ADMIN_PASSWORD_PROMPT_3_X) > -1 ) ||
			   ( modulePrompt.indexOf(ADMIN_CONFIRM_PASSWORD_PROMPT_3_X) > -1 ) ||
			   ( modulePrompt.indexOf(SYSTEM_TIME_CONF_CONFIRMATION) > -1 ) ||
			   ( modulePrompt.indexOf(SAVED_CONFIG_RESTORE) > -1 ) ||
			   ( modulePrompt.indexOf(CALL_AGENT) > -1 ) ||
			   ( modulePrompt.indexOf(CALL_AGENT_CUCM) > -1 ) ||
			   ( modulePrompt.indexOf(CALL_AGENT_CUCME) > -1 ) 
			){
			return true;
		} else {
			return false;
			
		}
	}
	
	/**
	 * Check whether an UCSE module is in boot loader mode with the given string
	 * 
	 * @param modulePrompt the mode string
	 * @return a boolean value which says whether the module  is in bootloader mode or not
	 */
	public boolean isModuleInBootloaderPrompt(String modulePrompt) {
		// Null or whitespace-only output gives false.
		if (modulePrompt != null && !modulePrompt.trim().equals("")) {
			if (modulePrompt.indexOf(BOOT_LOADER_PROMPT) > -1) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Check whether an UCSE module is in off line mode with the given string
	 * 
	 * @param modulePrompt the "sh sess" output string
	 * @return a boolean value which says whether the module  is in offline mode or not
	 */
	public boolean isModuleInOfflinePrompt(String modulePrompt) {
		if (modulePrompt != null && !modulePrompt.trim().equals("")) {
			// indexOf takes "(offline)" literally, parentheses included, not as a regular
			// expression.
			if (modulePrompt.indexOf(OFFLINE_PATTERN) > -1) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}


}
