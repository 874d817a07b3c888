package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Static helpers for ISS initialization: module lookup, checks on CLI output and building route
 * commands. It implements the key interface to use its constants unqualified.
 */
public class ISSInitializationUtil implements ISSInitializationKey {

    private static final String LINE_SEPERATOR = System.getProperty("line.separator");
    
    public static final CPLogger logger = new CPLogger(
            "com.cisco.cp.engine.voice.dao.ISSInitializationUtil");
	
    private static final int STATIC_CMD_EXECUTION_TIMEOUT = 100;
    
	/**
	 * This method returns the CPCommonModule object for ISS located at the slot
	 * provided in the parameter. If nothing found for specified slot it returns
	 * null
	 * 
	 * @param iSSModules
	 * @param slotID
	 * @return
	 */
	public static CPCommonModule getCPCommonModuleObject(
			List<CPCommonModule> iSSModules, String slotID) {
		// Returns the first module, in list order, that has an interface at slotID with endpoint
		// type Integrated-Service-Engine. An interface at that slot with any other type does not
		// match. An empty list gives null.
		CPCommonModule cpModule = null;
		String expSlotID = slotID;
		for (int index = 0; index < iSSModules.size(); index++) {
			cpModule = iSSModules.get(index);
			LinkedList interfaceList = (LinkedList) CPNEHelper
					.getAllInterface(cpModule, null);
			Iterator intIterator = interfaceList.iterator();
			while (intIterator.hasNext()) {
				CPCommonInterface cinterface = (CPCommonInterface) intIterator
						.next();
				if (cinterface.getEndpointLocation().equals(expSlotID)) {
					if (cinterface.getEndpointType().equals(
							INTEGRATED_SERVICE_ENGINE)) {
						logger.debug("ISS Module = " + cpModule);
						return cpModule;
					}
				}
			}
		}
		return null;
	}
	
	 /**
     * This utility method returns the CP cache CPCommonModule object for ISS module.
     * @param device
     * @param location
     * @return CPCommonModule
     */
    public static CPCommonModule getCPCommonModuleByLocation(CPNetworkEntity device, String location) {
    	CPCommonModule commonModule = null;
    	List<CPCommonModule> issList = null;
    	// The cached device is found by the host IP attribute of the given entity.
    	String ipAddress = (String) device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
    	CPCommonDevice cpDevice = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
    	
    	issList = CPModuleHelperUtil.getAllISSModules(cpDevice);
    	commonModule = CPModuleHelperUtil.getModuleByLocation(issList, location, INTEGRATED_SERVICE_ENGINE);
    	
    	// As a fallback, SM modules whose cached status output names the Integrated Storage System
    	// are searched for the same location. The result can still be null.
    	if(commonModule == null) {
    		issList = getAllISSSMModules(device);
    		commonModule = CPModuleHelperUtil.getModuleByLocation(issList, location, ServiceEngineIF.SM_SERVICE_ENGINE);
    	}
    	
    	return commonModule;
    }

	/**
	 * This method prints the content of ISSModule to logger
	 * 
	 * @param issModel
	 * @param logggingLabel
	 */
	public static void logISSModel(ISSModule issModel, String logggingLabel) {
		StringBuffer logData = new StringBuffer();
		logData.append("####### ISS DataModel " + LINE_SEPERATOR);
		logData.append("\t-- " + logggingLabel + LINE_SEPERATOR);
		// The device must be a CPCommonDevice, or this cast throws ClassCastException.
		logData.append("\t-- Device IP = "
				+ ((CPCommonDevice) issModel.getDevice()).getHostIPAddress()
				+ LINE_SEPERATOR);
		logData.append("\t-- ISS On steady State = "
				+ issModel.isSteadyState() + LINE_SEPERATOR);
		logData.append("\t-- Service Engine = "
				+ issModel.getServiceEngine() + LINE_SEPERATOR);
		logData.append("\t-- Error Message = "
				+ issModel.getErrorMessage() + LINE_SEPERATOR);
		logger.info(logData.toString());
	}
	
	/**
	 * This method is for constructing the IP Route command.
	 * @param configValues
	 * @param issIPAddress
	 * @param seId
	 * @param isDelete
	 */
	public static void constructIPRouteCommand(ConfigValues configValues, String issIPAddress,
			String seId, boolean isDelete) {
		CmdValues cmdValue = new CmdValues("ip");
		// Action 2 is used for a removal and 1 for an add.
		if(isDelete) {
			cmdValue.setAction(2);
		} else {
			cmdValue.setAction(1);
		}
		cmdValue.addValue(ROUTE, ROUTE);
		cmdValue.addValue(ROUTE_ISSIP, issIPAddress);
		cmdValue.addValue(ROUTE_ISSNETMASK, ROUTE_ISSNETMASK_VALUE);
		cmdValue.addValue(ROUTE_INTERFACE, seId);
		// This only appends to configValues; nothing is sent here.
		configValues.addCmdValues(cmdValue);
	}
	
	/**
	 * This method execute all the static commands like sh run, sh version, etc.
	 * 
	 * @param issModel
	 * @param issModule
	 * @return result
	 */
	public static String executeAllISSStaticCommands(ISSModule issModel,
			CPCommonModule issModule) throws CPTransportException {
		return ApplicationModuleDiscoveryUtil.executeModuleShowCommands(
				issModel.getDevice(), issModule, ISSCommandsIF.CMD_LIST,
				SHOW_RUN);
	}
	
	/**
     * This method check the command execution failure before proceeding with the parsing logic.
     * @param resultDescription
     * @return
     */
    public static boolean checkShRunCmdOutput(String resultDescription) {
		// Null output counts as failure. Otherwise the command succeeded only when the "Generating
		// configuration" banner appears anywhere in the output.
		if(resultDescription == null)
			return false;
    	if (resultDescription.indexOf(SHOW_RUN_PATTERN) > -1) {
			logger.debug("ISS sh run command execute successfully. Returning true.");
			return true;
		} else {
			logger.debug("ISS sh run command execution failed. Returning false.");
			return false;
		}
    }
	
	/**
	 * This method parses the output of the ISS status command
	 * @param statusCommand
	 * @return
	 * @throws CPTransportException
	 */
	public static String parseISSVersion(String statusCommand) throws CPTransportException {
		String version = null;
		// Null and empty output both raise the same localized module-status error.
		if (statusCommand == null || statusCommand.equals("")) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
            		"OOB_ErrorMessages",
            		"modulestatuscommandfailed", new Object[] {
			        "ISS Initialization" });
			throw new CPTransportException(errorMessage);
		} else {
			// The output is lowercased first because both markers are compared in lowercase, so
			// the returned version is lowercase too.
			statusCommand = statusCommand.toLowerCase();
			logger.debug("Status =" + statusCommand);
			logger.debug("ISS_VERSION_STATUS_PATTERN ="
					+ ISS_VERSION_STATUS_PATTERN);

			if (statusCommand.indexOf(ISS_VERSION_STATUS_PATTERN) > -1
					|| statusCommand
							.indexOf("Integrated Storage System".toLowerCase()) > -1) {
				// Keeps the text after "cisco foundation" (after the application name when the
				// status names only that) up to the first line separator. Example:
				// "Cisco Foundation 2.5.1" plus a separator and more text gives "2.5.1".
				String versionPattern = statusCommand.indexOf(ISS_VERSION_STATUS_PATTERN) > -1
						? ISS_VERSION_STATUS_PATTERN : "Integrated Storage System".toLowerCase();
				version = statusCommand.substring(statusCommand
						.indexOf(versionPattern));
				version = version.replace(versionPattern, "").trim();
				// Now remove text after a New line if it exists
				int newLineIndex = version.indexOf(LINE_SEPERATOR);
				if (newLineIndex > -1) {
					version = version.substring(0,
							version.indexOf(LINE_SEPERATOR));
				}
				version = version.trim();
				logger.debug("Parsed ISS version is =::" + version + "::");
			} else {
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"OOB_ErrorMessages",
								"modulestatuscommandfailed",
								new Object[] { "ISS Initialization" });
				throw new CPTransportException(errorMessage);
			}
		}
		return version;
	}
	
	 /**
     * This method executes ISS status command.
     * @param cpNEAElement
     * @return
     */
    public static String executeStatusCommand(CPNetworkEntity cpNEAElement,
			String moduleLocation, boolean useCacheAlwaysVal)
			throws TransportException {
		String statusCommand = null;
		// Example: location "1/0" gives "service-module 1/0 status".
		String statusExecCommand  = COMMAND+moduleLocation+STATUS;
		if (useCacheAlwaysVal) {
			statusCommand = CPDeviceHelper.getInstance().getCLICommandOutput(
					(CPCommonDevice) cpNEAElement, statusExecCommand);
		} else {
			statusCommand = CPDeviceHelper.getInstance()
					.getCLICommandFreshOutput((CPCommonDevice) cpNEAElement,
							statusExecCommand);
		}
		return statusCommand;
	}
    
    public static boolean isISSInInitializationPrompt(String issPrompt) {
    	// True when any setup dialog text appears anywhere in the prompt. Each check is a
    	// substring match, so issPrompt must not be null.
    	if ((issPrompt.indexOf(ISS_QUESTION) > -1)
				|| (issPrompt.indexOf(CONFIRMATION_QUESTION) > -1)
				|| (issPrompt.indexOf(HOSTNAME_PROMPT) > -1)
				|| (issPrompt.indexOf(DOMAINNAME_PROMPT) > -1)
				|| (issPrompt.indexOf(DNS_CONF_QUESTION) > -1)
				|| (issPrompt.indexOf(DNS_IP_ADDRESS_PROMPT) > -1)
				|| (issPrompt.indexOf(PRIMARY_NTP_SERVER_PROMPT) > -1)
				|| (issPrompt.indexOf(PRIMARY_NTP_SERVER_CONFORMATION_PROMPT) > -1)
				|| (issPrompt.indexOf(SECONDARY_NTP_SERVER_PROMPT) > -1)
				|| (issPrompt.indexOf(HASH_QUESTION_PROMPT) > -1)
				|| (issPrompt.indexOf(CONTINENT_PATTERN) > -1)
				|| (issPrompt.indexOf(TIME_ZONE_YES_ANS) > -1)
				|| (issPrompt.indexOf(TIME_ZONE_NO_ANS) > -1)
				|| (issPrompt.indexOf(SYSTEM_TIME_CONF_CONFIRMATION) > -1)
				|| (issPrompt.indexOf(SAVED_CONFIG_RESTORE) > -1)) {
			return true;
		}
    	return false;
    }
    
    /**
     * This method determines whether the current prompt is in configurable mode or not
     * @param issPrompt
     * @return
     */
    public static boolean isISSInConfigPrompt(String issPrompt) {
    	// Null or blank prompts never count as config prompts; the boot loader and offline checks
    	// below use the same guard.
    	if (issPrompt != null && !issPrompt.trim().equals("")) {
			// Example: "router(config-if)#" matches through the second pattern.
			if ( (issPrompt.indexOf(CONF_PROMPT_PATTERN[0]) > -1)
					|| (issPrompt.indexOf(CONF_PROMPT_PATTERN[1]) > -1)) {
				return true;
			}
		} 
		return false;
    }
    
    /**
     * This method determines whether the current prompt is boot loader prompt or not.
     */
    public static boolean isISSInBootloaderPrompt(String issPrompt) {
    	if (issPrompt != null && !issPrompt.trim().equals("")) {
			if (issPrompt.indexOf(BOOT_LOADER_PROMPT) > -1) {
				return true;
			}
		} 
		return false;
    }
    
    /**
     * This method determines whether the current prompt is offline or not.
     * @param issPrompt
     * @return boolean
     */
    public static boolean isISSInOfflinePrompt(String issPrompt) {
    	if (issPrompt != null && !issPrompt.trim().equals("")) {
			if (issPrompt.indexOf(OFFLINE_PATTERN) > -1) {
				return true;
			}
		} 
		return false;
    }
    
    /**
     * This method constructs the reload command for the IntegraedStorage System module
     * @param issModel
     * @return
     */
    public static InteractiveDeviceConfiglet constructISSReloadCommand(ISSModule issModel) {
    	return ServiceEngineUtil.constructModuleReloadCommand(issModel.getServiceEngine());
    }
    
    /**
     * This method constructs the write memory command for the Integrated Storage System module.
     * @return
     */
    public static InteractiveCommandValues constructISSWriteMemoryCommand() {
    	return ISSUtil.generateISSExecCommands(WRITE_MEMORY, false);
    }
    
	/**
	 * This method compares the routes from the device and if it contains any
	 * invalid or unwanted ip route then it generate new CLI command to remove
	 * it.
	 * 
	 * @param command
	 * @param ipRouteCon
	 * @param issModel
	 * @return
	 */
	public static boolean removeUnwantedIPRoute(ConfigValues command,
			ConfigValues ipRouteCon, ISSModule issModel) {
		// A delete command is appended to command only for routes whose next hop is this service
		// engine and whose prefix is not the module address. The return value tells whether any
		// was appended. A null or empty ipRouteCon gives false.
		boolean pushCommand = false;
		ServiceEngine seEngine = issModel.getServiceEngine();
		if (ipRouteCon != null && ipRouteCon.numCmds() > 0) {
			for (int iCount = 0; iCount < ipRouteCon.numCmds(); iCount++) {
				CmdValues ipRouteCmd = ipRouteCon.getCmdValues(iCount);
				if (ipRouteCmd != null
						&& !ipRouteCmd.getCmdName().trim().equals("")) {
					String routeIntf = ipRouteCmd.getValue(ROUTE_INTERFACE);
					if (null != routeIntf && routeIntf.equals(seEngine.getServiceEngineName())) {
						if (!ipRouteCmd.getValue(ROUTE_ISSIP).equals(
								seEngine.getModuleIPAddress())) {
							constructIPRouteCommand(command, ipRouteCmd
									.getValue(ROUTE_ISSIP), seEngine.getServiceEngineName(), true);
							pushCommand = true;
						}
					}
				}
			}
		}
		return pushCommand;
	}
	
	/**
	 * This method executes the NTP server status command and parses the boolean flag of the ntp sync.
	 * @param device
	 * @return
	 * @throws CliGPBException
	 * @throws CPTransportException
	 */
    public static boolean checkNTPConfiguration(CPCommonDevice device)
    		throws CliGPBException, CPTransportException {
    	String ntpMasterStatus = null;
    	try {
    		// This always runs a fresh show ntp status. Transport failures are rethrown as
    		// CPTransportException with the cause kept.
    		ntpMasterStatus = CPDeviceHelper
			.getInstance()
			.getCLICommandFreshOutput(
					device,
					SHOW_NTP_STATUS);
    	} catch(TransportException te) {
    		throw new CPTransportException(te.getMessage(), te);
    	}
    	
    		
		logger.debug("NTP Server status command output = " + ntpMasterStatus);

		// Null output is an error and blank output means not synchronized. Otherwise the result is
		// true only if "Clock is synchronized" appears.
		if (ntpMasterStatus == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"ntpstatuscommandfailed", null);
			throw new CPTransportException(errorMessage);
		} else if (ntpMasterStatus.trim().equals("")) {
			return false;
		} else {
			if (ntpMasterStatus.indexOf(NTP_SYNC_PATTERN) > -1) {
				return true;
			} else {
				return false;
			}
		}
	}
    
    /**
	 * @param device
	 * @return
	 */
	public static List<CPCommonModule> getAllISSSMModules(
			CPNetworkEntity device) {
		CPCommonModule cpModule = null;
		// Never returns null; with no SM modules the list is empty.
		List<CPCommonModule> issModuleList = new ArrayList<CPCommonModule>();

		List<CPCommonModule> smModuleList = CPModuleHelperUtil
				.getAllSMModules((CPCommonDevice) device);
		if (smModuleList != null && !smModuleList.isEmpty()) {
			for (Iterator<CPCommonModule> iterator = smModuleList.iterator(); iterator
					.hasNext();) {
				cpModule = iterator.next();
				String status = (String) cpModule
						.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");
				// The status is matched case-insensitively. Modules with no cached status, or a
				// blank one, are left out.
				if (status != null) {
					status = status.toLowerCase();
				}
				if (status != null && !status.trim().equals("")
						&& status
								.indexOf("Integrated Storage System".toLowerCase()) > -1) {
					issModuleList.add(cpModule);
				}
			}
		}
		return issModuleList;
	}
}
