package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility class for Argus application. This is static util class.
 * 
 * 
 */
public class ArgusInitializationUtil implements ArgusInitializationKey {
	
	/** file line separator */
	private static final String LINE_SEPERATOR = System.getProperty("line.separator");
	
	/** Feature name.*/
	private static final String FEATURE_NAME = OrderingInfoUtil
			.getFeatureName(ArgusInitializationUtil.class.getName());
	
	/** Logger. */
	public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.ArgusInitializationUtil");
	
	  /** Timeout for some of the show command execution. */
    private static final int STATIC_CMD_EXECUTION_TIMEOUT = 100;
	
    /**
     * This method log the ARGUS model Object.
     * 
     * @param argusModel {@link ArgusModule}
     * @param logggingLabel String Identifying the current status
     */
    public static void logArgusModel(ArgusModule argusModel, String logggingLabel) {
    	StringBuffer logData = new StringBuffer();
    	logData.append("####### CUE DataModel "+LINE_SEPERATOR);
    	logData.append("\t-- "+logggingLabel+LINE_SEPERATOR);
    	// The device must be a CPCommonDevice; any other entity type fails the cast.
    	logData.append("\t-- Device IP = "+((CPCommonDevice)argusModel.getDevice()).getHostIPAddress()+LINE_SEPERATOR);
    	logData.append("\t-- Argus On steady State = "+argusModel.isSteadyState()+LINE_SEPERATOR);
    	logData.append("\t-- Service Engine = "+argusModel.getServiceEngine()+LINE_SEPERATOR);
    	logData.append("\t-- Error Message = "+argusModel.getErrorMessage()+LINE_SEPERATOR);
    	logger.info(logData.toString());
    }
    
    /**
     * This method will execute the show run and other static commands.
     * @param argusModel {@link ArgusModule}
     * @param argusModule {@link CPCommonModule}
     * @return String IOS Output of all the commands.
     * @throws CPTransportException in case of exception.
     */
    public static String executeAllArgusStaticCommands(ArgusModule argusModel, CPCommonModule argusModule) throws CPTransportException {
    	// Get device from argus model
    	CPNetworkEntity device = argusModel.getDevice();
    	
    	// Get version of Argus
    	String version = argusModel.getApplicationVersion();
    	
    	// Set show run command as default command list.
    	String[] cmdList = {SHOW_RUN};
    	
    	// Check whether SNMP is supported or not.
    	if(ArgusSNMPUtil.isSNMPUnSupported(version)) {
        	logger.debug("SNMP is not supported in version "+version);
    	} else {
        	logger.debug("SNMP is supported in version "+version);
    		// The whole default list is replaced, not extended. SHOW_RUN is still passed on its
    		// own in the call below.
    		cmdList = ArgusCommandsIF.CMD_LIST;
    	}
    	
    	// Execute show run command to get the Argus static data.
    	return ApplicationModuleDiscoveryUtil.executeModuleShowCommands(device, argusModule, cmdList, SHOW_RUN);
    }
    /**
     * This method will check whether "sh run" command execute successfully or not.
     * @param resultDescription String output of sh run command.
     * @return boolean True if execute successfully.
     */
    public static boolean checkShRunCmdOutput(String resultDescription){
    	// Check for null
    	if(resultDescription == null) {
    		// Missing output is reported as failure rather than thrown.
    		return false;
    	}
    	// Search for pattern.
    	if(resultDescription.indexOf(SHOW_RUN_PATTERN) > -1){
        	logger.debug("Argus sh run command execute successfully. Returning true.");
    		return true;
    	} else {
        	logger.debug("Argus sh run command execution failed. Returning false.");
    		return false;
    	}
    }
    
    /**
     * Parse the version out of the show status command on Argus.
     * @param statusCommand String 
     * @return String version of the Argus
     * @throws CPTransportException in case of exception.
     */
    public static String parseArgusVersion(String statusCommand) throws CPTransportException{
    	String version = null;
    	// Check for null
    	if(statusCommand == null || statusCommand.equals("")){
    		String errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"modulestatuscommandfailed", new Object[] {"Argus Initialization"});
    		throw new CPTransportException(errorMessage);
    	}
    	
    	// Lowercasing lets the pattern match in any case, but the returned version text is
    	// lowercase too.
    	statusCommand = statusCommand.toLowerCase();
    	if (statusCommand.indexOf(ARGUS_VERSION_STATUS_PATTERN) > -1){
        	// Example: lowercased output "...cisco foundation 2.1.0\nlicense..." is cut to start
        	// at the pattern. The replace below removes every occurrence of the pattern, and trim
        	// leaves "2.1.0\nlicense...".
        	version = statusCommand.substring(statusCommand.indexOf(ARGUS_VERSION_STATUS_PATTERN));
        	version = version.replace(ARGUS_VERSION_STATUS_PATTERN, "").trim();
        	// StringTokenizer treats each character of the separator as its own delimiter, so with
        	// "\r\n" either character splits. Only the first line is kept; if nothing follows the
        	// pattern, the empty string is returned.
        	StringTokenizer tocken = new StringTokenizer(version, LINE_SEPERATOR);
        	if(tocken.hasMoreElements()){
        		String versionLine = tocken.nextToken();
        		version = versionLine;
        	}
        	version = version.trim();
    		logger.debug("Parsed Argus version is =::"+version+"::");
    	} else {
    		String errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"modulestatuscommandfailed", new Object[] {"ARGUS Initialization"});
    		throw new CPTransportException(errorMessage);
    	}

    	return version;
    }
    
    /**
     * Execute Argus status command.
     * @param device {@link CPCommonDevice}
     * @param interfaceName String
     * @return String output of status command
     * @throws TransportException in case of exception.
     */
    public static String executeStatusCommand(CPNetworkEntity device, String interfaceName, boolean isFromCache) throws TransportException{
    	// Genearte status command with interface name
    	 String statusExecCommand = ArgusInitializationKey.COMMAND+interfaceName+ArgusInitializationKey.STATUS;
    	String statusCommand = null;
    	// The cached value avoids a new CLI round trip; the fresh call runs the command on the
    	// device again.
    	if(isFromCache){
    		// Execute status command on router
    		statusCommand = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)device, statusExecCommand);
    	} else {
    		statusCommand = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device, statusExecCommand);
    	}
		return statusCommand;
    }
   
    /**
     * This method will validate the Argus prompt.
     * @param argusPrompt String prompt output of argus
     * @return boolean True if its initialization prompt
     */
    public static boolean isArgusInInitializationPrompt(String argusPrompt){
    	// Search for pattern.
    	if(argusPrompt.indexOf(ArgusInitializationKey.ARGUS_QUESTION) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.CONFIRMATION_QUESTION) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.HOSTNAME_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.DOMAINNAME_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.DNS_CONF_QUESTION) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.DNS_IP_ADDRESS_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.PRIMARY_NTP_SERVER_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.PRIMARY_NTP_SERVER_CONFORMATION_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.SECONDARY_NTP_SERVER_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.HASH_QUESTION_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.CONTINENT_PATTERN) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.TIME_ZONE_YES_ANS) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.TIME_ZONE_NO_ANS) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.ADMIN_PROMPT_PATTERN) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.ADMIN_PASSWORD_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.ADMIN_CONFIRM_PASSWORD_PROMPT) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.SYSTEM_TIME_CONF_CONFIRMATION) > -1 ||
    			argusPrompt.indexOf(ArgusInitializationKey.SAVED_CONFIG_RESTORE) > -1){
    		// Matching is by substring anywhere in the text, so output that merely contains one of
    		// these strings, for example "#?", counts. The prompt must not be null, because it is
    		// dereferenced without a check.
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * This method will check whether Argus is in enable prompt or not.
     * @param argusPrompt String prompt.
     * @return boolean True if its Argus Enable prompt.
     */
    public static boolean isArgusInEnablePrompt(String argusPrompt){
    	// Check for null
    	if(argusPrompt == null || argusPrompt.trim().equals("")){
    		return false;
    	}
    	// Search for pattern.
    	if(argusPrompt.indexOf(ENABLE_PROMPT) > -1){
    		// Any text containing '#' passes, including prompts that also match
    		// CONF_PROMPT_PATTERN.
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * This method will check whether Argus is in configuration prompt or not.
     * @param argusPrompt String prompt.
     * @return boolean True if its Argus configuration prompt.
     */
    public static boolean isArgusInConfigPrompt(String argusPrompt){
    	// Check for null
    	if(argusPrompt == null || argusPrompt.trim().equals("")){
    		return false;
    	}
    	// Search for pattern.
    	if(argusPrompt.indexOf(CONF_PROMPT_PATTERN[0]) > -1 || argusPrompt.indexOf(CONF_PROMPT_PATTERN[1]) > -1 ){
    		// "(config-" also covers sub-mode prompts such as "(config-if)".
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * This method will check whether Argus is in Bootloader prompt or not.
     * @param argusPrompt String prompt.
     * @return boolean True if its Argus bootloader prompt.
     */
    public static boolean isArgusInBootloaderPrompt(String argusPrompt){
    	// Check for null
    	if(argusPrompt == null || argusPrompt.trim().equals("")){
    		return false;
    	}
    	// Search for pattern.
    	if(argusPrompt.indexOf(BOOT_LOADER_PROMPT) > -1){
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Check whether Argus is in offline prompt or not.
     * @param argusPrompt String prompt
     * @return boolean True if Argus is in offline prompt.
     */
    public static boolean isArgusInOfflinePrompt(String argusPrompt){
    	// Check for null
    	if(argusPrompt == null || argusPrompt.trim().equals("")){
    		return false;
    	}
    	// Search for pattern.
    	if(argusPrompt.indexOf(OFFLINE_PATTERN) > -1){
    		return true;
    	} else {
    		return false;
    	}
 
    }
    
    /**
     * Constructs the Write Memory command on the CUE.
     * @return {@link InteractiveCommandValues} Write Memory command.
     */
    public static InteractiveCommandValues constructArgusWriteMemoryCommand(){
    	return ArgusUtil.generateArgusExecCommands(ArgusInitializationKey.WRITE_MEMORY);
    }
    
    /**
     * This method will execute show ntp status command on CUE
     * and check whether ntp is configured or not.
     * @param device {@link CPCommonDevice}
     * @return boolean True if NTP server is working fine.
     * @throws CliGPBException in casw of exception.
     */
   public static boolean checkNTPConfiguration(CPCommonDevice device) throws CliGPBException, CPTransportException{
	   String ntpMasterStatus = null;
	   try{
	   ntpMasterStatus = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device, SHOW_NTP_STATUS);
	   } catch (TransportException te){
		   // Transport failures are rethrown as CPTransportException, keeping the original as the
		   // cause.
		   throw new CPTransportException(te.getMessage(), te);
	   }
   	   logger.debug("NTP Server status command output = "+ntpMasterStatus);
   	   // Null output is an error, while blank output is only reported as not synchronized.
   	   if(ntpMasterStatus == null){
   		    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
   																		"ntpstatuscommandfailed", null);
   		    throw new CPTransportException(errorMessage);
   		}
   	 	if(ntpMasterStatus.trim().equals("")){
   	 		return false;
   	 	} else {
   	 		if(ntpMasterStatus.indexOf(NTP_SYNC_PATTERN) > -1){
   	 			return true;
   	 		} else {
   	 			return false;
   	 		}
   	 	}
    }
   
   /**
    * Check for Supported SSH Version or not.
    * @param configValue {@link ConfigValues}
    * @return boolean True if supported SSH Version otherwise false.
    * @throws Exception in case of any exception.
    */
	public static boolean isSupportedSSHVersion(ConfigValues configValue)
			throws Exception {
		// With no ssh entries at all, the device counts as supported.
		boolean isSupportedVersion = true;

		// Get ssh configuration from show running-config
		ConfigValues sshConfig = configValue.getCmds(IP, SSH_KEY, ".*", false);

		if (sshConfig != null && sshConfig.numCmds() > 0) {
			for (int iCount = 0; iCount < sshConfig.numCmds(); iCount++) {
				// Get the SSH version command values
				CmdValues ipNameServerCmd = sshConfig.getCmdValues(iCount);
				if (ipNameServerCmd != null
						&& !ipNameServerCmd.getCmdName().trim().equals("")
						&& ipNameServerCmd.getCmdName().equals(IP)) {
					// Get the SSH version parameter from show running-config command.
					String sshVersion = ipNameServerCmd.getValue(SSH_VERSION_OPTION);
					logger.debug("SSH Version from sh run = " + sshVersion);
					// Entries with a blank version are skipped. If none has a version, the default
					// true stands.
					if (sshVersion == null || sshVersion.trim().equals("")) {
						continue;
					}

					// Supported and unsupported SSH version comparison result.
					sshVersion = sshVersion.trim();
					// The prefix test treats "2" and "2.0" as unsupported and "1.99" as supported.
					// The first entry with a non-blank version decides the result.
					if (sshVersion.startsWith(UNSUPPORTED_SSH_VERSION)) {
						logger.debug("Device is installed with unsupported SSH version.");
						isSupportedVersion = false;
			            break;
					} else {
						logger.debug("Device is installed with supported SSH version.");
						isSupportedVersion = true;
			            break;
					}
				}
			}
		}
		return isSupportedVersion;
	}
    
    /**
     * This method will return the Argus {@link CPCommonModule}
     * installed on the SRE.
     * @param device {@link CPNetworkEntity}
     * @return {@link CPCommonModule}
     */
    public static CPCommonModule getCurrentArgusModule(CPNetworkEntity device){
    	// Get the Argus installed on the SRE module
    	CPCommonModule argusModule = doWeHaveSREInstalledWithArgusApplication(device);
    	// Fallback when no SM module carries the application: take the first Argus module found on
    	// the device.
    	if(argusModule == null){
        	List cueModuleList = CPModuleHelperUtil.getAllArgusModules((CPCommonDevice)device);
        	if(cueModuleList != null && !cueModuleList.isEmpty()){
        		// A null first element is not replaced by a later one, so null is returned.
        		if(cueModuleList.get(0) != null){
        			argusModule = (CPCommonModule)cueModuleList.get(0);
        		}
        	}
    	}
    	return argusModule;
    }
    
    /**
     * This method will return {@link CPCommonModule} for the SRE Module.
     * @param device {@link CPNetworkEntity}
     * @return {@link CPCommonModule} SRE Module otherwise null
     */
    public static CPCommonModule doWeHaveSREInstalledWithArgusApplication(CPNetworkEntity device){
    	// Genereate SRE Module 
    	CPCommonModule sreModule = null;
    	
    	// Get all the SM Modules
    	List smModuleList = CPModuleHelperUtil.getAllSMModules((CPCommonDevice)device);
    	
    	// Check for null
    	if(smModuleList == null || smModuleList.isEmpty()){
    		// No SM modules means null, and the caller falls back to the generic Argus module
    		// list.
    		return sreModule;
    	}
    	// Check for Max limit of 1
    	if(smModuleList.size() == 1) {
    		// With one module there is nothing to order, so only that module is checked.
    		CPCommonModule module = (CPCommonModule)smModuleList.get(0);
    		if(isArgusAppInstalled(device, module)){
    			sreModule = module;
    		}
    	} else {
    		// Sort SM Modules based on the diag position.
    		List<String> slotNumbers = sortSREModulesBasedOnDiagPosition(smModuleList);
    		slotLoop:
    		for(String slot: slotNumbers){
    			for(Object obj: smModuleList) {
    				CPCommonModule module = (CPCommonModule)obj;
    				String slotNumber = (String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
    				// Every SM module needs a non-null slot attribute here, since the value is
    				// dereferenced without a check.
    				if(slotNumber.equals(slot)){
    					if(isArgusAppInstalled(device, module)){
    	    	    		sreModule = module;
    	    	    		// This break leaves both loops, so the first match in sorted order is
    	    	    		// returned.
    	    	    		break slotLoop;
    	    			} 
    				}
    			}
    		}	
    	}
    	return sreModule;
    }
    
    /**
     * This method will check for {@link ArgusInitializationKey#ARGUS_APPLICATION_NAME} installed
     * in SM module or not.
     * @param device {@link CPCommonDevice}
     * @param module {@link CPCommonModule}
     * @return boolean True is application installed otherwise false.
     */
    private static boolean isArgusAppInstalled(CPNetworkEntity device, CPCommonModule module){
		String status = (String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");
		if(status == null || status.trim().equals("")){
			// Have a warning here
			String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages", "modulestatuscommandfailed",
					new Object[] { module.getDisplayName() });
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
					FEATURE_NAME, message, null);
			// A missing status is not fatal: a discovery warning is added to the device results
			// and the module is treated as not having the application.
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
			return false;
		}
		// This test is case-sensitive, unlike parseArgusVersion, which lowercases the status text
		// first.
		if(status.indexOf("Cisco Foundation") > -1 ||
				status.indexOf(ARGUS_APPLICATION_NAME) > -1){
			return true;
		}
		return false;
    }
    
    /**
     * sort SRE module based on diag position value.
     * @param sreModule {@link List}
     * @return {@link List} sorted based on diag position
     */
    private static List<String> sortSREModulesBasedOnDiagPosition(List sreModule) {
       	// Based on the diag position
		List<String> slotsList = new ArrayList<String>(sreModule.size());
    	for(Object obj:sreModule){
    		CPCommonModule module = (CPCommonModule)obj;
    		String slotNumre = (String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
    		logger.debug("Adding slot number "+slotNumre+" to sort list");
    		slotsList.add(slotNumre);		
    	}
    	// Sorting it.
    	Collections.sort(slotsList);
    	// Slot numbers are Strings, so the order is lexical rather than numeric: ["2", "10", "1"]
    	// sorts to ["1", "10", "2"].
    	logger.debug("Sorted slot numbers "+slotsList);
    	return slotsList;
    }
}
