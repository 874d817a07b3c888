/*
 * Builds and runs interactive CLI sessions into service modules hosted on a router, and checks,
 * installs and refreshes those modules. The session helpers build InteractiveCommandValues reply
 * scripts (prompt patterns paired with replies) and wrap them in TransportConfigs, which either
 * are registered with CPTransportManager or are handed to a connection directly. Version helpers
 * compare a module's application version with a minimum version or with lists of unsupported
 * version prefixes. They record a warning or mark the module offline. After an install, uninstall
 * or reload, BackgroundOperationThread watches the module console, runs application-specific
 * post-install steps, then calls performModuleRediscovery. That method drops the stored module
 * records and re-runs the discovery thread groups, after which the thread caches a status message
 * on the module. Module modes in CPSettings (READY, REFRESHING, RELOADING) are the state shared
 * with the rest of the engine.
 */
package com.cisco.cp.engine.common.util;

import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.MGF;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.datamodel.SwitchingModule;
import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CPSettings.CPMODULEMODE;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.loader.system.CPTransportManager;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Helper class for Application Modules Install/Uninstall/Reload/Session and other
 * common operations 
 * 
 *
 */
public class ApplicationModuleHelperUtil implements ServiceEngineIF{
	
	public static final CPLogger logger = new CPLogger(
			ApplicationModuleHelperUtil.class.getName());

	/**
	 * ASCII code of the interrupt key; it is joined with a newline into CTRL_C_PATTERN once, when
	 * the class is initialised, so assigning a new value here later does not change that pattern.
	 */
	static int CTL_C = 3;
	
	private static final String  CTRL_C_PATTERN = (char)CTL_C + "\n";
	
	/**
	 * Sent at the module prompt after login so that command output is not split into pages.
	 */
	static String TERMINAL_LENGTH_ZERO_CLI="terminal length 0";
	
	/**
	 * Minimum WAAS software version accepted by isWAASSwVersionSupported; it is also put into the
	 * message shown when a WAASModule is rejected.
	 */
	public static final String WAAS_SW_VERSION = "4.1.1";
	
	/**
	 * Default maximum waiting time passed to the transport by the one-argument
	 * generateExecCommands.
	 */
	private static final int COMMAND_TIME_OUT = 180;

	/**
	 * Operation codes given to BackgroundOperationThread; they pick the pre-connect wait, the
	 * post-install handling, the wait before refresh and the final status message.
	 */
	public static int OP_RELOAD = 0;
	public static int OP_INSTALL = 1;
	public static int OP_UNINSTALL = 2;
	
	/**
	 * Lowest CUE major version that gets the extra post-install console wait in
	 * doCUEChristi2Specialhandling.
	 */
	public static int CUE_CHRISTI_2_MAJOR_VERSION_NO = 8;
	
    /**
     * Only prompt the CUE post-install connection waits for.
     */
    public static String ADMIN_PROMPT_PATTERN = "(user ID):";
	
	/**
	 * Values passed as the thread group argument to refreshModuleDataModels. getRefreshThreadGroup
	 * picks one from the application name, SwitchingModule forces SWITCH_THREAD_GROUP_COUNT, and
	 * COMMON_DM_THREAD_GROUP_COUNT is refreshed after every rediscovery.
	 */
	public static final int CUE_THREAD_GROUP_COUNT = 1;
	public static final int ARGUS_THREAD_GROUP_COUNT = 2;
	public static final int WAAS_THREAD_GROUP_COUNT = 6;
	static final int  PANO_THREAD_GROUP_COUNT = 4;
	static final int ISS_THREAD_GROUP_COUNT = 5;
	static final int AXP_THREAD_GROUP_COUNT = 8;
	static final int SWITCH_THREAD_GROUP_COUNT = 9;
    public static final int SREV_THREAD_GROUP_COUNT = 10;
    public static final int COMMON_DM_THREAD_GROUP_COUNT = 11;
	
	//1.0, 1.1, 2.0 is unsupported argus version
	public final static String[] ARGUS_UNSUPPORTED_VERSION = {"1.0","1.1","2.0"};
	
	//0.0 is unsupported pano version
	public final static String[] PANO_UNSUPPORTED_VERSION = {"0.0"};
	
	//0.0 is unsupported iss version
	public final static String[] ISS_UNSUPPORTED_VERSION = {"0.0"};
	
	//1.1, 2.0, 2.1 and 2.2 are unsupported CUE ver
		public final static String[] CUE_UNSUPPORTED_VERSION = {"1.1","2.0", "2.1","2.2"};

    /**
	 * This method adds the transport configs to the module template.
	 * The transport configs are cached in device template and will be
	 * reused in future
	 * 
	 * @param module
	 * @param seModule
	 */
    public static void cacheSessionAndClearCommand(CPCommonModule module, ServiceEngineModule seModule) {
    	// Builds the module's session, clear and exit commands and registers them as its CLI
    	// transport functions, so later sessions reuse the same configuration.
    	ServiceEngine seEngine = seModule.getServiceEngine();
		CPCommonDevice device = (CPCommonDevice)seEngine.getDevice();
		// True for AXP and WAAS modules. It turns on the second-level login and terminal-length
		// replies and adds an "exit" reply ahead of the exit key sequence. The non-short-circuit |
		// evaluates both instanceof tests, with no side effect.
		boolean axpWaas = ((seModule instanceof AXPModule) | (seModule instanceof WAASModule));
		
		TransportConfigs tConfig = CPDeviceHelper.getNewInteractiveTransportConfigs(device);
		tConfig.setModuleConfigExitCommand(TransportConfigs.MODULE_CONFIG_END_COMMAND);
		tConfig.setSessionClearCommand(ServiceEngineUtil.getModuleClearCommand(seEngine));
		
		//Set the pair for session command
		InteractiveCommandValues cmdValue = getModuleSessionCommands(seModule, axpWaas);
		
		tConfig.setSessionCommand(cmdValue);
		//Set the pair for session exit command
		tConfig.setSessionExitCommand(addModuleExitKeyStroke(axpWaas));
		
		// Unlike getSessionAndClearCommand, which returns a similar config without storing it,
		// this step makes the config the one that CPModuleHelper.getCliTransportFunctions will
		// later find for the module.
		CPTransportManager.getInstance().setModuleCliTransportFunctions(module, tConfig);
	}

    /**
     * Builds the reply script that leaves a module session. With addExit true, "exit" is sent at
     * the module prompt first, then the fixed control-key sequence. With false, only the
     * control-key sequence is sent.
     */
    public static InteractiveCommandValues addModuleExitKeyStroke(boolean addExit) {
		// Control keys are sent as their ASCII control characters
		InteractiveCommandValues command = new InteractiveCommandValues();
		if (addExit) {
            command.setReplyPair(MODULE_PROMPT, "exit", 1);
        }
		command.setReplyPair(MODULE_PROMPT, "\u001ex\n", 1);
		return command;
	}
	
	/**
	 * WAAS-specific session script: open the session, answer the router login if needed, answer
	 * the module's own login, then turn off paging. The maximum waiting time is 30.
	 */
	public static InteractiveCommandValues getWAASSessionCommands(WAASModule waasModule){
		
		ServiceEngine seEngine = waasModule.getServiceEngine();
		
		String command = ServiceEngineUtil.getSessionCommand(" session",seEngine.getInterfaceName());
		
		InteractiveCommandValues commands = new InteractiveCommandValues();
		commands.setCommand(command);
		commands.setMaxWaitingTime(30);
		//Set the pair for session command for Username:
		if(seEngine.isAaaEnabled() || seEngine.isVtyLineEnabled()){
			TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(seEngine.getDevice());
			
			String cpUsername = transportConfigs.getUsername();
			String cpPassword = transportConfigs.getPassword();	

			commands.setReplyPair(USERNAME_PROMPT, cpUsername, 1);
			commands.setReplyPair(PASSWORD_PROMPT, cpPassword, 1);
		}else{
			commands.setReplyPair(OPEN_PATTERN, "\n", 1);
		}
		
		
		// A reply pair with an empty pattern and a newline, given count 3, before the module login
		// replies.
		commands.setReplyPair(new String[]{""}, "\n", 3);
		
		// Adds the WAAS admin username and password. Blank values fall back to the defaults in
		// constructSecondLevelLoginPrompts.
		constructSecondLevelLoginPrompts(commands, waasModule);
		commands.setReplyPair(MODULE_PROMPT, "\n", 2);
		// Paging is turned off last, once the module prompt is reached, so that later command
		// output arrives unpaged.
		commands.setReplyPair(MODULE_PROMPT, TERMINAL_LENGTH_ZERO_CLI, 1);
		return commands;
	}
	
	/**
	 * Returns the script from getWAASSessionCommands for WAAS modules. For others, it builds the
	 * session command with a maximum waiting time of 30. It answers the router login with the
	 * stored credentials, or the open pattern with a control reply. The module prompt then gets
	 * newline replies, and terminal length 0 is added when axpWaas is set.
	 */
	public static InteractiveCommandValues getModuleSessionCommands(ServiceEngineModule seModule, boolean axpWaas){
		
		if(seModule instanceof WAASModule){
		    return getWAASSessionCommands((WAASModule)seModule);
		}
		ServiceEngine seEngine = seModule.getServiceEngine();
		
		InteractiveCommandValues commands = new InteractiveCommandValues();
		
		String command = ServiceEngineUtil.getSessionCommand(" session",seEngine.getInterfaceName());
		
		// Unlike the WAAS path, the first transport config is read even when no router login is
		// expected; its credentials are used only in the AAA/VTY branch.
		TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(seEngine.getDevice());
		
		String cpUsername = transportConfigs.getUsername();
		String cpPassword = transportConfigs.getPassword();	
		commands.setCommand(command);
		commands.setMaxWaitingTime(30);
		//Set the pair for session command for Username:
		if(seEngine.isAaaEnabled() || seEngine.isVtyLineEnabled()){
			commands.setReplyPair(USERNAME_PROMPT, cpUsername, 1);
			commands.setReplyPair(PASSWORD_PROMPT, cpPassword, 1);
			commands.setReplyPair(new String[]{""}, "\u0015\n", 1);
			// When called from cacheSessionAndClearCommand, WAAS modules have already returned
			// above, so this flag is true here only for AXP modules.
			if(axpWaas){
				constructSecondLevelLoginPrompts(commands, seModule);
			}
		}
		else{
			commands.setReplyPair(OPEN_PATTERN, "\u0015\n", 1);
			if(axpWaas){
				constructSecondLevelLoginPrompts(commands, seModule);
			}
			// Only the branch without a router login adds this single newline at the module prompt
			// before the common count-5 newline pair below.
			commands.setReplyPair(MODULE_PROMPT, "\n", 1);
		}
		
		commands.setReplyPair(MODULE_PROMPT, "\n", 5);
		if(axpWaas){
			commands.setReplyPair(MODULE_PROMPT, TERMINAL_LENGTH_ZERO_CLI, 1);
		}
		return commands;
	}	
	
	/**
	 * Adds module-level login replies only for a WAASModule, using its admin username and
	 * password. A null or blank value is logged and replaced with "admin" or "default". For any
	 * other module both values stay null and no pair is added.
	 */
	private static void constructSecondLevelLoginPrompts(InteractiveCommandValues commands, ServiceEngineModule seModule) {
		String userName = null;
		String password = null;
		if (seModule instanceof WAASModule) {
			WAASModule waasModule = (WAASModule)seModule;
			userName = waasModule.getAdminUsername();
			if (userName == null || userName.trim().equals("")) {
				logger.error("WAAS Module username is null. Constructing with default username");
				userName = "admin";
			}
			password = waasModule.getAdminPassword();
			if (password == null || password.trim().equals("")) {
				logger.error("WAAS Module password is null. Constructing with default password");
				password = "default";
			}
		}
		// The same five prompt patterns are used for both replies. The username pair is added
		// before the password pair.
		String[] loginPrompt = new String[]{"#", ">","Username:","Password:","login:"};
		if (userName != null && password != null) {
			commands.setReplyPair(loginPrompt, userName, 1);
			commands.setReplyPair(loginPrompt, password, 1);
		}
	}

	/**
	 * @param module
	 * @return
	 */
	public static String[] getInterfaceNameAndSlotNumber (CPCommonModule module) {
		String[] cModuleInfoArray = null; 

		LinkedList<CPCommonInterface> interfaceList = (LinkedList)CPNEHelper.getAllInterface(module, null);
		Iterator<CPCommonInterface> interfaceIter = interfaceList.iterator();

		while(interfaceIter.hasNext()) {
			CPCommonInterface cinterface = interfaceIter.next();
			String endPoint = cinterface.getEndpointType();

			if (endPoint != null) {
				cModuleInfoArray = new String[2];
				cModuleInfoArray[0] = cinterface.getEndpointHardwareModel(); //NBAR CUBE Module
				cModuleInfoArray[1] = cinterface.getEndpointLocation(); //Service-Module2/0
				break;
			}
		}
		return cModuleInfoArray;
	}

	/**
	 * Finds the framework module that matches this service module. A module matches when its
	 * cached service-module interface name and slot number equal those of the service engine.
	 * Returns null when the device has no modules or none match.
	 */
	public static CPCommonModule getCPCommonModule(ServiceEngineModule seModule) {

		List<CPCommonModule> commonModuleList = CPModuleHelper
				.getAllModules((CPCommonDevice)seModule.getDevice());

		if(commonModuleList == null || commonModuleList.isEmpty()) {
			return null;
		}

		ServiceEngine sEngine = seModule.getServiceEngine();
		String intfName = sEngine.getInterfaceName();
		String slotNumber = sEngine.getSlotNumber();

		Iterator<CPCommonModule> commonModuleIter = commonModuleList
				.iterator();
		while (commonModuleIter.hasNext()) {
			CPCommonModule commonModule = commonModuleIter.next();
			String moduleIntf = (String) commonModule
					.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
			String moduleSlot = (String) commonModule
					.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
			// Both the interface name and the slot number must match, because one device can hold
			// several modules.
			if(intfName.equals(moduleIntf) && slotNumber.equals(moduleSlot))
				return commonModule;
		}
		return null;
	}
	
	/**
	 * Like getCPCommonModule, but matches on the cached interface name alone. It returns null for
	 * a null device or name, an empty module list, or no match.
	 */
	public static CPCommonModule getCPCommonModuleFronIntfName (CPCommonDevice device, String moduleIntfName) {

		if (moduleIntfName == null || device == null)
			return null;
		
		List<CPCommonModule> commonModuleList = CPModuleHelper
				.getAllModules(device);

		if(commonModuleList == null || commonModuleList.isEmpty()) {
			return null;
		}
		Iterator<CPCommonModule> commonModuleIter = commonModuleList
				.iterator();
		while (commonModuleIter.hasNext()) {
			CPCommonModule commonModule = commonModuleIter.next();
			String intfName = (String) commonModule
					.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
			if(moduleIntfName.equals(intfName))
				return commonModule;
		}
		return null;
	}
	
	/**
	 * @param device
	 * @param wModule
	 * @return
	 * @throws DataAccessException
	 */
	public static final InteractiveDeviceConfiglet getDeviceConfiglet(CPNetworkEntity device, ServiceEngineModule wModule) throws DataAccessException {

			CPCommonModule wCommonModule = ApplicationModuleHelperUtil.getCPCommonModule(wModule);
			InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(device, wCommonModule);
			return deviceConfiglet;
	}
	
	/**
	 * Builds a reply script that sends the interrupt character (code 3) and a newline at the
	 * module prompt, which stops a running module command.
	 */
	public static InteractiveCommandValues addCtrlCKeyStroke () {
		
		// If we have to send control C, we have to use the
		// control characters of the ASCII code
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setReplyPair(MODULE_PROMPT, CTRL_C_PATTERN, 1);
		return command;
	}

	/**
	 * This method
	 *  - determines feature name for which model object is supported (Usage: getting info from order.xml)
	 *  - checks for foundation & module IP compatibility
	 * 
	 * and stores the result in Db to show in ccp GUI
	 * @param seModule
	 */
	public static void doAppSpecificDiscovery(ServiceEngineModule seModule) {
		
		//Get feature name for NM Foundation (Usage: getting info from order.xml)
		String featureName = OrderingInfoUtil.getFeatureName(seModule.getClass().getName());
		ServiceEngine seEngine = seModule.getServiceEngine();
		
		//check for ip addressing compatiblity
		if(seEngine.getPrivateIPAddress() != null && seEngine.getPrivateIPSubnetMask() != null)	{
			// Changes the data model, not just the check: later readers of the engine see the
			// private address as the gateway.
			if(seEngine.getModuleDefaultGateway() == null) {
				seEngine.setModuleDefaultGateway(seEngine.getPrivateIPAddress());
			}
			if(!seEngine.getPrivateIPAddress().equals(seEngine.getModuleDefaultGateway())) {
				String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "moduleipandgatewayaredifferent",
													new Object[] {seEngine.getPrivateIPAddress(), seEngine.getModuleDefaultGateway()});
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)seEngine.getDevice(), cpWarning);
			}
		} else if(seEngine.getUnnumberedIPAddress() != null && !seEngine.getUnnumberedIPAddress().equals(seEngine.getModuleDefaultGateway())) {
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "moduleipunnumberedipanddefaultgatewayipdiff",
					new Object[] {seEngine.getUnnumberedIPAddress(), seEngine.getModuleDefaultGateway()});
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)seEngine.getDevice(), cpWarning);
		}
	}
	
	/**
	 * @param seModule
	 */
	public static void supportedVersionCheck(ServiceEngineModule seModule) {
		
		String appVersion = seModule.getApplicationVersion();
		String featureName = OrderingInfoUtil.getFeatureName(seModule.getClass().getName());

		if (seModule instanceof WAASModule) {
		    // OS version from the SE
            if(!isWAASVersionSupported(appVersion)) {
              // The message names the engine, its slot and the minimum WAAS version so the user
              // knows what to upgrade to.
              String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "waasunsupportedversion", new String[] {
                  seModule.getServiceEngine().getServiceEngineName(), seModule.getServiceEngine().getSlotNumber(), WAAS_SW_VERSION});
              CPExecutionInfo cpInfo = new CPExecutionInfo(0, message, null);
              CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) seModule.getDevice(), cpInfo);
              String errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "unsupportedmodulesoftware", new Object[] { appVersion });
              seModule.setCurrentStatusCode(6);
              seModule.setErrorMessage(errorMessage);
              seModule.setOnline(false);
              seModule.setSteadyState(false);
            }            
        }
		// check if application version is supported for all apps other than WAAS
		else if(!checkVersionSupported(seModule, appVersion)){
			logger.debug("Application Version "+appVersion+" is not supported");
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "unsupportedcuesoftware", new Object[] {appVersion});
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)seModule.getDevice(), cpWarning);
			//set the online status to false
			seModule.setCurrentStatusCode(6);
			seModule.setErrorMessage(message);
			seModule.setOnline(false);
		}
	}
	
	/**
	 * Picks the version number out of the WAAS version string and compares it with the minimum. A
	 * one-word string is used as is. With more words, the second word is used, so "Version X.Y.Z"
	 * yields "X.Y.Z". A null string counts as unsupported.
	 */
	private static boolean isWAASVersionSupported(String appVersion) {
        logger.debug("WAAS S/W version: " + appVersion);
        // The WAAS S/W version string may carry more than the version number,
        // so we may need to tokenize it.
        boolean isSupported = false;
        if (appVersion != null) {
            String[] tockens = appVersion.split(" ");
            if (tockens != null) {
                if (tockens.length == 1) {
                    isSupported = isWAASSwVersionSupported(tockens[0]);
                } else if (tockens.length > 1) {
                    isSupported = isWAASSwVersionSupported(tockens[1]);
                }
            }
        }
        return isSupported;  
    }

	/**
	 * Returns true if the given WAAS software version is the minimum supported
	 * version or newer, else returns false
	 * @param cVersion
	 * @return
	 */
	public static boolean isWAASSwVersionSupported(String cVersion) {
		String minSupportedversion = WAAS_SW_VERSION;
		// WAAS_SW_VERSION is a non-null constant, so this early return is never taken and every
		// version goes through the comparison.
		if (minSupportedversion == null) {
			return true;
		}
		String sToken = null;
		String cToken = null;
		StringTokenizer stokenizer = new StringTokenizer(minSupportedversion, ".");
		StringTokenizer ctokenizer = new StringTokenizer(cVersion, ".");
		int stokenizerTokenCount = stokenizer.countTokens();
		int ctokenizerTokenCount = ctokenizer.countTokens();
		Pattern letterPattern = Pattern.compile("\\D");
		// Compare the dotted parts one by one; numeric parts as numbers,
		// other parts character by character
		while (stokenizer.hasMoreTokens() && ctokenizer.hasMoreTokens()) {
			sToken = stokenizer.nextToken();
			cToken = ctokenizer.nextToken();
			// A part holding any non-digit, for example "1b", skips integer parsing. That keeps
			// Integer.parseInt from failing on it.
			if (!letterPattern.matcher(sToken).find() && !letterPattern.matcher(cToken).find()) {
				int sTokenInt = Integer.parseInt(sToken);
				int cTokenInt = Integer.parseInt(cToken);
				if (cTokenInt > sTokenInt) {
					return true;
				}
				if (cTokenInt == sTokenInt) {
					continue;
				}
				return false;
			}
			char[] sTokenArray = sToken.toLowerCase().toCharArray();
			char[] cTokenArray = cToken.toLowerCase().toCharArray();
			for (int i = 0; i < sTokenArray.length && i < cTokenArray.length; i++) {
				boolean isCLetter = cTokenArray[i] >= 'a' && cTokenArray[i] <= 'z'
						|| cTokenArray[i] >= 'A' && cTokenArray[i] <= 'Z';
				boolean isSLetter = sTokenArray[i] >= 'a' && sTokenArray[i] <= 'z'
						|| sTokenArray[i] >= 'A' && sTokenArray[i] <= 'Z';
				if (!isCLetter && !isSLetter) {
					if (cTokenArray[i] > sTokenArray[i]) {
						return true;
					}
					if (cTokenArray[i] != sTokenArray[i]) {
						return false;
					}
				} else {
					// a digit ranks above a letter
					if (!isCLetter || !isSLetter) {
						return !isCLetter;
					}
					if (cTokenArray[i] > sTokenArray[i]) {
						return true;
					}
					if (cTokenArray[i] != sTokenArray[i]) {
						return false;
					}
				}
			}
			// All shared characters are equal, so the longer part is treated as newer.
			if (cTokenArray.length > sTokenArray.length) {
				return true;
			}
			if (cTokenArray.length < sTokenArray.length) {
				return false;
			}
		}
		// Reached only when every compared part is equal. The candidate passes if it has at least
		// as many parts as the minimum, so "4.1.1" passes and "4.1" does not.
		return ctokenizerTokenCount >= stokenizerTokenCount;
	}
 
	/**
	 * Returns true if we support this version, else returns false
	 * @param panoVersion
	 * @return
	 */
	public static boolean isPanoVersionSupported( CPNetworkEntity device, String panoVersion, boolean raiseUIWarning, String featureName){

		return checkVersionSupported(PANO_UNSUPPORTED_VERSION, panoVersion);
	}
	
	/**
	 * Returns true if we support this version, else returns false
	 * @param argusVersion
	 * @return
	 */
	public static boolean isArgusVersionSupported( CPNetworkEntity device, String argusVersion, boolean raiseUIWarning, String featureName){

		return checkVersionSupported(ARGUS_UNSUPPORTED_VERSION, argusVersion);
	}

	/**
	 * Returns true if we support this version, else returns false
	 * @param issVersion
	 * @return
	 */
	public static boolean isISSVersionSupported( CPNetworkEntity device, String issVersion, boolean raiseUIWarning, String featureName){

		return checkVersionSupported(ISS_UNSUPPORTED_VERSION, issVersion);
	}	

	/**
	 * Returns true if we support this version, else returns false
	 * @param cueVersion
	 * @return
	 */
	public static boolean isCUEVersionSupported( CPNetworkEntity device, String cueVersion, boolean raiseUIWarning, String featureName){

		return checkVersionSupported(CUE_UNSUPPORTED_VERSION, cueVersion);
	}
	
	/**
	 * Chooses the unsupported-prefix list by module type (Argus, Pano, ISS or CUE). Any other
	 * module type has no list and is reported as supported.
	 */
	private static boolean checkVersionSupported(ServiceEngineModule seModule, String version){

		String[] unsupportedVersionArray = null;
		if(seModule instanceof ArgusModule){
			unsupportedVersionArray = ARGUS_UNSUPPORTED_VERSION;
		}
		else if(seModule instanceof PanoModule){
			unsupportedVersionArray = PANO_UNSUPPORTED_VERSION;
		}	
		else if(seModule instanceof ISSModule){
			unsupportedVersionArray = ISS_UNSUPPORTED_VERSION;
		}
		else if(seModule instanceof CUEModule){
			unsupportedVersionArray = CUE_UNSUPPORTED_VERSION;
		}

		if(unsupportedVersionArray != null){
			return checkVersionSupported(unsupportedVersionArray, version);
		}
		
		return true;
	}
	
	/**
	 * A version is unsupported when it starts with any listed prefix. For example, CUE version
	 * "2.1.3" starts with "2.1" and is rejected, while "3.0" matches nothing and passes. The
	 * version must not be null.
	 */
	private static boolean checkVersionSupported(String[] unsupportedVersionArray, String version){

		boolean isVersionSupporetd = true;
		for(int iCount=0;iCount<unsupportedVersionArray.length;iCount++){
			if(version.startsWith(unsupportedVersionArray[iCount])){
				isVersionSupporetd = false;
				break;
			}
		}
		return isVersionSupporetd;		
	}
	
	/**
     * The method creates the list of commands to be executed.
     * Each command is executed seperately and the output of each is stored 
     * in the InteractiveCommandValues object.
     *
     * @param commands List of commands to be executed.
     * @return InteractiveCommandValues Object to be passed to the transport module
     */
    public static InteractiveCommandValues generateExecCommands (List<String> commands) {
        return generateExecCommands (commands, COMMAND_TIME_OUT);
    }

    /**
     * The method creates the list of commands to be executed.
     * Each command is executed seperately and the output of each is stored 
     * in the InteractiveCommandValues object.
     *
     * @param commands List of commands to be executed.
     * @param timeout Maximum waiting time
     * @return InteractiveCommandValues Object to be passed to the transport module
     */
    public static InteractiveCommandValues generateExecCommands (List<String> commands, int timeout) {
    	InteractiveCommandValues command = new InteractiveCommandValues();
    	command.setCommandToExecuted(commands);
    	command.setMaxWaitingTime(timeout);
        logger.info("######## Generating xec commands object for the commands = "+commands);
    	for (String cmd : commands) {
    		command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, cmd, 1);
    	}
    	return command;
    }
    
    /***********************************************************************
     * Background thread implementation to perform the module activated and
     * installed operations
     *
     */

    public void connectServiceModuleForConsoleMessages(CPCommonModule module, ServiceEngineModule seModule, int operation) throws Exception {
    	connectServiceModuleForConsoleMessages(module, seModule, operation, false);
    }
    
    /**
     * Starts the background watcher and returns at once. The caller is not told the outcome; it is
     * cached on the module as the last operation status and message when the thread finishes.
     */
    public void connectServiceModuleForConsoleMessages(CPCommonModule module, ServiceEngineModule seModule, int operation, boolean needFTPServicestop) throws Exception {
        logger.debug("Started connecting to module to get the console dumps");
        BackgroundOperationThread thread = new BackgroundOperationThread(module, seModule, operation);
        if (needFTPServicestop) {
        	thread.needStopFTPService();
        }
        thread.start();
    }    
    
    
    /**
     * Inner (non-static) thread that follows one module operation from start to the final status.
     * It connects to the module console, runs any post-install step, refreshes the module's data,
     * then sets the mode back to READY and caches the outcome on the module. Its fields are set
     * before start() and only read by run().
     */
    class BackgroundOperationThread extends Thread {
    	private CPCommonModule module;
    	private ServiceEngineModule seModule;
    	private int operation;
    	private boolean stopFTPNeeded = false;
    	
    	public void needStopFTPService() {
    		// Must be called before start(); the flag is read by run() and by
    		// checkIfSessionEndedByForeignHost.
    		stopFTPNeeded = true;
    	}
    	
		public BackgroundOperationThread(CPCommonModule mod, 
				ServiceEngineModule se, int op) {
			module = mod;
			seModule = se;
			operation = op;
		}
		//uninstall case, we have to check if WAASModule because we need to wait for 
		//session initiation for 2 minutes
		private void doWAASCheck () {
			if (operation == OP_UNINSTALL) {
				if (seModule.getApplicationName().equalsIgnoreCase("Cisco Wide Area Application Services")) {
					logger.debug("UNInstalling WAAS, so wait for 2 minutes before sessioning in");	
					try {Thread.sleep(120 * 1000);}catch(Exception ie) {};            		
            	}
            } else {
            	// For an install, the stored module record is loaded by device and interface, and
            	// the two-minute wait applies only when the stored application name is WAAS. When
            	// no record is found, the method returns without waiting.
            	if (operation == OP_INSTALL) {
            		// toHqlLiteral doubles single quotes in the interface name so that the value
            		// stays inside the quoted HQL literal.
            		String dbQuery = "from " + ServiceEngineModule.class.getName() + " where device = " + seModule.getDevice().getOID()+ 
            							" and serviceEngine.interfaceName = '" + toHqlLiteral(seModule.getServiceEngine().getInterfaceName())+  "' and isDeleted = false" ;
            		List seModelList = null;
            		ServiceAccessInterface sal = ServiceAccessInterface
        				.getInstance();
            		sal.startTransaction() ;
            		try {
            			seModelList = sal.Query(dbQuery);
            		} catch (CPException ce) {
            			sal.stopTransaction();
            			logger.debug("service model not found");
            		}
            		if (seModelList == null || seModelList.isEmpty()
        					|| seModelList.get(0) == null) {
            			sal.stopTransaction();
        				logger.debug("service model not found");
        				return;
        			}
            		ServiceEngineModule tempModule = (ServiceEngineModule) seModelList.get(0);
            		if (tempModule.getApplicationName() != null && tempModule.getApplicationName().equalsIgnoreCase("Cisco Wide Area Application Services")) {
            			try {Thread.sleep(120 * 1000);}catch(Exception ie) {};            		
            		}	
            		sal.stopTransaction() ;
            	}
            }
			return;
		}
		
		/**
		 * Looks in the console buffer for a connection-closed notice. If one is found, it stops
		 * the FTP server when asked, puts the module back into READY mode and caches a failure
		 * status with an explanatory message. It then returns true so that run() ends without
		 * refreshing.
		 */
		private boolean checkIfSessionEndedByForeignHost () {
			String consoleOp = "";
			String opStatusMsg = "";
			
			CLITransportFunctions cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
        
			if (cliTransportFunctions.getConsoleBuffer() != null)
				consoleOp = cliTransportFunctions.getConsoleBuffer().toString();
        
			int startIndex = consoleOp.indexOf("[Connection to");

			// The console reports "[Connection to ... closed by foreign host]"
			if (startIndex != -1) {
				// The search starts at the "[Connection to" index, so the closing text must come
				// after it.
				int endIndex = consoleOp.indexOf("closed by foreign host]", startIndex);   
				if (endIndex != -1) {
					if (stopFTPNeeded) {
						CPProtocolHelper.stopFTPServer();
					}

					try {
						CPSettings.getInstance().setCPModuleMode(module, CPMODULEMODE.READY);
						logger.debug("mode:" + CPSettings.getInstance().getCPModuleMode(module));
					} catch (Exception e) {
						logger.debug(e.getMessage());
					}
					opStatusMsg = "CCP is unable to collect status from the module "+
							"as the module session was interrupted externally. You must check the status of operation "+
							"manually and refresh the module once the module operation is complete.";
					module.addTempCache("_cpcm._CACHE_LAST_OP_STATUS", false);
					module.addTempCache("_cpcm._CACHE_LAST_MODULE_OP_MESSAGE",opStatusMsg);
					return true;
				}
			}
			return false;
		}
		
		@Override
		public void run() {

    		// May sleep for two minutes before anything else, so that a WAAS module has time to
    		// come back before the session starts.
    		doWAASCheck () ;
    		CLITransportFunctions cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);

    		String opStatusMsg = null;
    		TransportConfigs tConfig = null;
    		int initTimeout = -1;
    		String[] prompts = null;
    	
    	
   			// A fresh session config is built here, not taken from the module's cache. It is
   			// stored only if the module has no transport functions yet.
   			tConfig = getSessionAndClearCommand(module, seModule);
    		
    		String appToInstall = seModule.getApplicationName();
    		
    		//special handling for transformers post install
    		if ( (seModule.getServiceEngine().isTransformersServiceEngine()) && (operation == OP_INSTALL)) {
    			initTimeout = 90*1000;
    			String hostName = seModule.getServiceEngine().getModuleIPAddress();
    			hostName = "se-" + hostName.replace(".", "-");
    			prompts = new String[2];
    			prompts[0] = hostName+ ">";
    			prompts[1] = hostName+"#";
    		}
    		TransportConfList transportList = new TransportConfList(tConfig);
    		boolean success = false;
    		
    		try {
    			if (cliTransportFunctions == null) {
    				CPTransportManager.getInstance().setModuleCliTransportFunctions(module, tConfig);
    				cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
    			}
    			success = cliTransportFunctions.connectServiceModuleForconsoleStatus(transportList, prompts, initTimeout);
    		} catch (TransportException te) {
    			// Only this exact transport message gets the unreachable text; other failures get
    			// a default message further down.
    			if (te.getMessage() != null && te.getMessage().equals("Initial Connect Failed")) {
           			opStatusMsg = "Could not connect to the module console to collect "+
				 		  "status. The module will be be marked unreachable. You "+
						  "must refresh the module after sometime to check the status";
    			}
    			success = false;
    		} catch (Exception e) {
    			success = false;
    		}    		
    		
    		// Checked right after the console wait, because a session closed from outside means
    		// the console output cannot show the result.
    		if (success) {
    			if (checkIfSessionEndedByForeignHost())
    				return;
    		}
    		
    		// Stays true unless the SRE-V post-install step returns false. It only adds a note to
    		// the success message.
    		boolean srevSupported = true;
    		if (success && operation == OP_INSTALL){
    			boolean postProcessingDone = false;
    			//special post install handling for WAAS, CUE and SRE-V
    			if (seModule.getApplicationName().equals("Cisco Wide Area Application Services")) { 
    				success = doWAASSpecialhandling(module, seModule);
    				postProcessingDone = true;
    			} else if(seModule.getApplicationName().equals("Cisco Unity Express") &&
    					isChristi2OrAboveVersion(seModule.getApplicationVersion())) {
    					success = doCUEChristi2Specialhandling(module, seModule);
    					postProcessingDone = true;
    			} else if (seModule.getApplicationName().equals("Cisco SRE-V Software")) {
    				srevSupported = doGalacticaHypervisorConfig(module, seModule);
    				postProcessingDone = true;
    			}
    			
                if (postProcessingDone && success) {
                	if (checkIfSessionEndedByForeignHost())
                		return;
                }    				
    		}

    		// Only fills in a reload or communication-failure message when none was set. The local
    		// operationStatus here is not the one cached at the end.
    		if (!success) {
    			boolean operationStatus = false;

    			if (opStatusMsg == null) {
    				if (operation == OP_RELOAD) {
    					opStatusMsg = "Reload/Reset completed. But the module "+
    					"is unreachable. Make the module reachable and then "+
    					"refresh it.";
    				} else {
    					opStatusMsg = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
    							"modulecommunicationfailed", new Object[]{appToInstall});
    				}
    			}

    		}
    		
    		if (stopFTPNeeded) {
    			CPProtocolHelper.stopFTPServer();
    		}
    		logger.debug("background operation complete, now refresh");
    		//refresh the module
    		int waitTimeBeforeRefresh = 5000;
    		// Install waits 10 s before refresh and other operations wait 5 s, so the module can
    		// settle first.
    		if (operation == OP_INSTALL) {
    			waitTimeBeforeRefresh = 10000;
    		}
    		try {
    			//wait before refresh
    			Thread.sleep(waitTimeBeforeRefresh);
    		} catch(Exception ce) {}
    		CPNetworkEntity device= seModule.getDevice();
    		String intfName = seModule.getServiceEngine().getInterfaceName();
    		try {
                    // REFRESHING marks the module as busy while rediscovery runs. A failed refresh
                    // is only logged, and the flow still goes on to report a status.
                    CPSettings.getInstance().setCPModuleMode(module,CPMODULEMODE.REFRESHING);
	    			performModuleRediscovery(device, intfName);
    		} catch (Exception ce) {
            	logger.debug("Could not refresh the module:" + ce.getMessage());
            }
    		
    		// If we see that the application install failed, we will indicate
    		// a failure. If the application name is null in the data model
    		// we will consider that failure flag.
    		if (success && operation == OP_INSTALL) {
    			// This local declaration is scoped to this block; code after the block refers to
    			// the thread's field again.
    			ServiceEngineModule seModule = null;
        		String dbQuery = "from " + ServiceEngineModule.class.getName() + " where device = " + device.getOID()+ 
        							" and serviceEngine.interfaceName = '" + toHqlLiteral(intfName)+ "' and isDeleted = false" ;
        		List seModelList = null;
        		ServiceAccessInterface sal = ServiceAccessInterface
					.getInstance();
        		sal.startTransaction() ;
        		try {
        			seModelList = sal.Query(dbQuery);
        		} catch (CPException ce) {
        			sal.stopTransaction();
        			logger.debug("service model not found");
        		}
        		if (seModelList == null || seModelList.isEmpty()
    					|| seModelList.get(0) == null) {
        			sal.stopTransaction() ;
    				logger.debug("service model not found");
    			} else {
        			seModule = (ServiceEngineModule) seModelList.get(0);
        			sal.stopTransaction() ;
    			}
        		if (seModule != null && seModule.getApplicationName() != null && seModule.getApplicationName().trim().length() > 0) {
        			success = true;
        		} else {
        			success = false;
        		}
    		}
    		       		
    		boolean operationStatus;
    		// Now we can tell the state of the operations to the user
            if (success)  {
            	operationStatus = true;
            	if (operation == OP_INSTALL) {
            		opStatusMsg = "Install operation completed successfully.";
					// Uses the thread's seModule field, whose application name was read before the
					// refresh.
					if (seModule.getApplicationName().equals(
							"Cisco SRE-V Software")
							&& !srevSupported) {
            		    opStatusMsg += " Hypervisor configuration was not delivered as CCP does not "+
            	        	"support the IOS image you are using. You must either upgrade the IOS or do the configurations manually.";
                	}
            	} else if (operation == OP_UNINSTALL) {
            		opStatusMsg = "Un-install operation completed successfully.";
            	} else if (operation == OP_RELOAD) {
            		opStatusMsg = "Reload/Reset operation completed successfully.";
            	}
            } else {
            	operationStatus = false;
            	// A failed uninstall or reload with no message set leaves opStatusMsg null.
            	if (opStatusMsg == null) {
            		if (operation == OP_INSTALL) {
            			opStatusMsg = "Install operation failed. See the console status for details";
            		}
            	}
            }
            logger.debug("connect finished, reset mode");
            try {
                // READY is always set back, even after failures, so the module is not left in
                // INSTALLING or REFRESHING mode.
                CPSettings.getInstance().setCPModuleMode(module,CPMODULEMODE.READY);
                logger.debug("mode:" + CPSettings.getInstance().getCPModuleMode(module));
		    } catch (Exception e) {
		    	logger.debug(e.getMessage());
		    }
            
            // These two cached entries are how the outcome reaches the rest of the engine.
            module.addTempCache("_cpcm._CACHE_LAST_OP_STATUS", operationStatus);
            module.addTempCache("_cpcm._CACHE_LAST_MODULE_OP_MESSAGE",opStatusMsg);
    	}
    }
    
    /**
     * Rediscovers one module. It loads the stored module by device and interface, closes its CLI
     * transport and drops the cached transport functions. It refreshes the managed resource,
     * dissociates the engine, then deletes the stored module and engine. After that it loads the
     * stored module again and re-runs the discovery thread groups for the old application and, if
     * different, the new one. Finally it runs the common data-model group. A failed first query or
     * refresh is thrown; a missing record just returns.
     */
    public static void performModuleRediscovery(CPNetworkEntity dev, String moduleInterfaceName) throws CPException {
    	ServiceAccessInterface  sal = ServiceAccessInterface.getInstance();
    	String dbQuery = "from " + ServiceEngineModule.class.getName() + " where device = " + dev.getOID()+ 
			" and serviceEngine.interfaceName = '" + toHqlLiteral(moduleInterfaceName)+  "' and isDeleted = false" ;
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);
		boolean anyException = false;
    	List seModelList=null;
    	sal.startTransaction();
		try {
			seModelList = sal.Query(dbQuery);
			
		} catch(CPException ce) {
			anyException = true;
			logger.fatal("Service Engine query failed", ce);
			throw ce;
		} finally {
			// Rolls back only when the query threw; on success the transaction stays open for the
			// checks below.
			if (anyException) {
				sal.rollbackTransaction();
			}
		}
		if(seModelList == null || seModelList.isEmpty() || seModelList.get(0) == null) {
			sal.stopTransaction();
			logger.debug("service model not found");
			return;
		}
		
		ServiceEngineModule seModule = (ServiceEngineModule)seModelList.get(0);
		
		
		
        //Get a reference to service engine object
        ServiceEngine seEngine = seModule.getServiceEngine();
        CPCommonModule module = getCPCommonModule(seModule);
		
		//Disconnect all the opened transport connections since the module
        //is about to be refreshed.
        logger.debug("Invalidating the transport connection of the module " + seEngine.getServiceEngineName());
        // Connections are closed before refresh so that no session keeps using transport functions
        // built for the old module state.
        CPModuleHelper.closeCLITransportConnector(module);
		// Removing the cached transport functions forces the next session to build new ones.
		module.removeTempCache("_cpcd._CACHE_TRANSPORT_FUNCTIONS");
		
		//Refresh the module, then dissociate and delete it
        try {
        	sal.refreshManagedResource(seModule);
        } catch (CPException e) {
			logger.fatal("Service Engine Module refresh failed", e);
			throw e;
		}
        sal.startTransaction();
        //DissociateServiceEngine
        seModule.dissociateServiceEngine();
        try {
        	// Dissociating first removes the link between module and engine, so the deletes below
        	// can remove each record separately.
        	CounterPointDBDAO.updateWithoutObjectTracking(seModule);
        	sal.stopTransaction() ;
        } catch (Exception e) {
             logger.debug(e.getMessage());
             sal.rollbackTransaction();
        }
        
        
        // First delete the module
        sal.startTransaction();
        try {
        	CounterPointDBDAO.deleteWithoutObjectTracking(seModule);
        	CounterPointDBDAO.deleteWithoutObjectTracking(seEngine);
        	sal.stopTransaction() ;
		} catch (DatabaseException e) {
			sal.rollbackTransaction();
		} catch (Exception e) {
            logger.debug(e.getMessage());
            sal.stopTransaction();
        }
		

		// Computed from the in-memory module before the re-query, so it reflects the application
		// that was installed before the refresh.
		int oldAppThreadCount = getRefreshThreadGroup(seModule.getApplicationName(), module);
		sal.startTransaction();
		// Query the module again after the refresh
		seModelList = sal.Query(dbQuery);
		if(seModelList == null || seModelList.isEmpty() || seModelList.get(0) == null) {
            sal.stopTransaction();
			logger.debug("Problem in Refresh : Could not fid ServiceEngine Module after refresh");
			return;
		}
		ServiceEngineModule newModule = (ServiceEngineModule) seModelList.get(0);
		int newAppThreadCount = getRefreshThreadGroup(newModule.getApplicationName(), module);
		
		// Switching modules always use their own group, so the old and new values are equal and
		// only one refresh runs.
		if (newModule instanceof SwitchingModule){
			newAppThreadCount = SWITCH_THREAD_GROUP_COUNT;
			oldAppThreadCount = SWITCH_THREAD_GROUP_COUNT;
		}
		
		sal.stopTransaction();
		
		
		try {
			// -1 means no application-specific group; that refresh is skipped.
			if (oldAppThreadCount != -1) {
				logger.debug("Refreshing application thread: " + oldAppThreadCount);
				sal.refreshModuleDataModels(dev, moduleInterfaceName, oldAppThreadCount);
			}
			if (newAppThreadCount != -1 && oldAppThreadCount != newAppThreadCount) {
				logger.debug("Application after refresh is different from app before refresh. Refreshing new app thread:" + newAppThreadCount);
				sal.refreshModuleDataModels(dev, moduleInterfaceName, newAppThreadCount);
			}
		} catch(CPException ce) {
			logger.fatal("Exception occured while performing the CUE Feature rediscovery", ce);
			throw ce;
		}
		try {
			// Runs after every rediscovery that gets this far. A failure here is only logged,
			// unlike the application-group refreshes above.
			sal.refreshModuleDataModels(dev, moduleInterfaceName, COMMON_DM_THREAD_GROUP_COUNT);
		} catch(CPException ce) {
			logger.debug("Exception occured while performing the common modules rediscovery", ce);
		}
		
	}

	/**
	 * Doubles every single quote so a name such as a'b becomes a''b inside an HQL string literal.
	 * A null stays null.
	 */
	private static String toHqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Maps an application name to the discovery thread group to refresh, with -1 for a null, empty
	 * or unknown name. The AXP check also accepts any name that contains the AXP name. For the
	 * foundation application, the group comes from the module kind: Argus or SM modules give the
	 * Argus group, ISS modules give the ISS group, and anything else gives -1.
	 */
	private static int getRefreshThreadGroup(String application, CPCommonModule module) throws CPException {
		int threadCount = -1;
		if(application == null || application.length() ==  0)
			return threadCount;
		if( application.equals("Cisco Unity Express")) {
			threadCount = CUE_THREAD_GROUP_COUNT;
		} else if (application.equals("Cisco IPVS")) {
			threadCount = PANO_THREAD_GROUP_COUNT;
		} else if (application.equals("Video Management and Storage System")) {
			threadCount = ARGUS_THREAD_GROUP_COUNT;
		} else if (application.equals("Cisco Wide Area Application Services")) {
			threadCount = WAAS_THREAD_GROUP_COUNT;
		} else if (application.equals("Integrated Storage System")) {
			threadCount = ISS_THREAD_GROUP_COUNT;
		} else if (application.equals("Application eXtension Platform") || application.indexOf("Application eXtension Platform")>-1) {
			threadCount = AXP_THREAD_GROUP_COUNT;
		} else if (application.equals("Cisco SRE-V Software")) {
			threadCount = SREV_THREAD_GROUP_COUNT;
		} else if (application.equals("Cisco Foundation")) {
			if (CPModuleHelperUtil.isArgusModule(module) || CPModuleHelperUtil.isSMModule(module)) {
				threadCount = ARGUS_THREAD_GROUP_COUNT;
			} else if (CPModuleHelperUtil.isISSModule(module)) {
				threadCount = ISS_THREAD_GROUP_COUNT;
			}
		}

		return threadCount;
	}
	
	/**
	 * True when any module on the device is in INSTALLING or UPGRADING mode.
	 */
	public static boolean isInstallGoingOnInAnyModule(CPNetworkEntity device) {
		return isInstallGoingOn(device, false);
	}
	
	/**
	 * Checks only SM and ISM modules. Unlike isInstallGoingOn, it also counts UNINSTALLING mode.
	 * It also scans the cached status CLI output for any install-progress pattern or "Uninstall in
	 * progress", which covers modules whose mode has not been updated.
	 */
	public static boolean isInstallGoingOnInAnySREModule(CPNetworkEntity device) {
		List<CPCommonModule> commonModuleList = CPModuleHelper
		.getAllModules((CPCommonDevice)device);

		if(commonModuleList == null || commonModuleList.isEmpty()) {
			return false;
		}

		Iterator<CPCommonModule> commonModuleIter = commonModuleList
		.iterator();
		CPMODULEMODE mode = null;
		
			while (commonModuleIter.hasNext()) {
				CPCommonModule module = commonModuleIter.next();
				if (CPModuleHelperUtil.isSMModule(module) ||
					CPModuleHelperUtil.isISMModule(module)) {
					try {
						mode = CPSettings.getInstance().getCPModuleMode(module);
					} catch(Exception e) {
						// A mode that cannot be read is treated as READY, so an error never blocks
						// the caller by reporting a busy module.
						logger.error( "Error getting the mode for module, treating as ready");
						mode = CPMODULEMODE.READY;
					}
					if (mode == CPMODULEMODE.INSTALLING || mode == CPMODULEMODE.UPGRADING || mode == CPMODULEMODE.UNINSTALLING) {
						return true;
					}
					String statusop = (String) module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");
						
					for (String message : ServiceEngineIF.INSTALL_PROGRESS_PATTERNS) {
			            //State that is not yet updated we try older schems for reporting
			            if (statusop.indexOf(message) > -1) {
			                return true;
			            }
				    }
					if (statusop.indexOf("Uninstall in progress") > -1) {
						return true;
					}
				} 
			}
		return false;
	}
	
		/**
		 * Returns true at the first module found in INSTALLING or UPGRADING mode. With
		 * checkOnlySRE false every module is checked; with true only SM and ISM modules are. Modes
		 * that cannot be read count as READY.
		 */
		private static boolean isInstallGoingOn(CPNetworkEntity device, boolean checkOnlySRE) {
		List<CPCommonModule> commonModuleList = CPModuleHelper
				.getAllModules((CPCommonDevice)device);

		if(commonModuleList == null || commonModuleList.isEmpty()) {
			return false;
		}

		Iterator<CPCommonModule> commonModuleIter = commonModuleList
				.iterator();
		CPMODULEMODE mode = null;
		while (commonModuleIter.hasNext()) {
			CPCommonModule module = commonModuleIter.next();
			if(!checkOnlySRE || (checkOnlySRE && (CPModuleHelperUtil.isSMModule(module) ||
						CPModuleHelperUtil.isISMModule(module)))) {
				try {
					mode = CPSettings.getInstance().getCPModuleMode(module);
				} catch(Exception e) {
					logger.error( "Error getting the mode for module, treating as ready");
					mode = CPMODULEMODE.READY;
				}
				if(mode == CPMODULEMODE.INSTALLING || mode == CPMODULEMODE.UPGRADING) {
					return true;
				}
			} //End of if
		}
		return false;
	}
	
	/**
	 * This method builds the transport configs with the session, clear
	 * and exit commands of the module.
	 * 
	 * @param module
	 * @param seModule
	 */
    public static TransportConfigs getSessionAndClearCommand(CPCommonModule module, ServiceEngineModule seModule) {
    	ServiceEngine seEngine = seModule.getServiceEngine();
		CPCommonDevice device = (CPCommonDevice)seEngine.getDevice();
		
		TransportConfigs tConfig = CPDeviceHelper.getNewInteractiveTransportConfigs(device);
		tConfig.setModuleConfigExitCommand(TransportConfigs.MODULE_CONFIG_END_COMMAND);
		tConfig.setSessionClearCommand(ServiceEngineUtil.getModuleClearCommand(seEngine));
		
		//Set the pair for session command
		InteractiveCommandValues cmdValue = getSessionCommands(seModule);
		tConfig.setSessionCommand(cmdValue);
		//Set the pair for session exit command
		tConfig.setSessionExitCommand(addModuleExitKeyStroke(false));
		return tConfig;
	}
    
	/**
	 * Minimal session script: the session command with a maximum waiting time of 30 and the
	 * router-login or open-pattern replies. It has no module login, no trailing module-prompt
	 * newlines and no paging change.
	 */
	public static InteractiveCommandValues getSessionCommands(ServiceEngineModule seModule){
		
		ServiceEngine seEngine = seModule.getServiceEngine();
		
		InteractiveCommandValues commands = new InteractiveCommandValues();
		
		String command = ServiceEngineUtil.getSessionCommand(" session",seEngine.getInterfaceName());
		
		TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(seEngine.getDevice());
		
		String cpUsername = transportConfigs.getUsername();
		String cpPassword = transportConfigs.getPassword();	
		commands.setCommand(command);
		commands.setMaxWaitingTime(30);

		if(seEngine.isAaaEnabled() || seEngine.isVtyLineEnabled()){
			commands.setReplyPair(USERNAME_PROMPT, cpUsername, 1);
			commands.setReplyPair(PASSWORD_PROMPT, cpPassword, 1);
			commands.setReplyPair(new String[]{""}, "\u0015\n", 1);
		}else{
			commands.setReplyPair(OPEN_PATTERN, "\u0015\n", 1);
		}
		
		return commands;
	}		
	
	/**
	 * Returns true if the given version is >= 8.0 else returns false
	 * @param version
	 * @return
	 */
	public static boolean isChristi2OrAboveVersion(String version) {
	
	// The leading digits are read as the major version, so the version must start with a
	// digit. For example, "8.6" gives 8 and passes the threshold of
	// CUE_CHRISTI_2_MAJOR_VERSION_NO.
	int majorVersion = Integer.parseInt(version.split("\\D", 2)[0]);
	logger.debug("Major version parsed from the data model = " + majorVersion);
	if(majorVersion >= CUE_CHRISTI_2_MAJOR_VERSION_NO) {
			logger.debug("CUE major version is greather than or equal to 8. Hence returning true");
			return true;
	}
	else {
			return false;
	}
	}	
	
	/**
	 * Runs the module status command and parses it into a new, unsaved ServiceEngineModule. When
	 * the command fails, the error is logged and the returned module has no application name.
	 * Callers treat a missing name as "module not answering".
	 */
	private static ServiceEngineModule getApplicationAndVersionFromStatus(CPNetworkEntity device, ServiceEngine seEngine) {
		String statusop = null;
		
		ApplicationModuleDiscoveryUtil util = new ApplicationModuleDiscoveryUtil();
		
		try {
			statusop = util.executeStatusCommand(device, seEngine.getInterfaceName());
		} catch (TransportException te) {
			logger.error(te.getMessage(), te);
		}
		ServiceEngineModule tempSEModule = new ServiceEngineModule();
		
		if (statusop != null)
			util.setApplicationNameAndVersion(statusop, tempSEModule);
		return tempSEModule;		
	}	
	
	/**
	 * Post-install step for SRE-V. It marks the stored engine as MGF-capable, persists it when an
	 * MGF entry with a null, empty or VLAN "1" value is re-associated, and sets the stored module
	 * to reload. It then switches the mode to RELOADING and waits on the console. It returns false
	 * only if persisting the engine fails, which makes run() add the "hypervisor not delivered"
	 * note. All other failures and early exits return true.
	 */
	private static boolean doGalacticaHypervisorConfig(CPCommonModule module, ServiceEngineModule seModule) {

		ServiceEngine seEngine = seModule.getServiceEngine();
		
		ServiceEngineModule tempModule = getApplicationAndVersionFromStatus(seModule.getDevice(), seEngine);
		
		// No application name means the status command gave nothing usable, and no hypervisor step
		// is attempted.
		if (tempModule.getApplicationName() == null || tempModule.getApplicationName().length() == 0) {
			return true;
		}
			
		//Mark the service engine as supporting MGF, then reload the module
		try {
			// An engine that already supports MGF needs no further configuration.
			if (seEngine.isSupportMgf) {
				return true;
			}	
			String dbQuery = "from " + ServiceEngine.class.getName() + " where device = " + seModule.getDevice().getOID()+ 
									" and interfaceName = '" + toHqlLiteral(seEngine.getInterfaceName())+  "' and isDeleted = false" ;
			ServiceAccessInterface sal = ServiceAccessInterface
				.getInstance();
			sal.startTransaction() ;
			List<ServiceEngine> seList = 
				sal.Query(dbQuery);
			if (seList == null || seList.size() == 0) {
				sal.stopTransaction();
				logger.debug("galactica post install: module not found");
				//we dont have to reset the mode here
				return true;
			}	
			ServiceEngine seFromDB = seList.get(0);	
			seFromDB.setIsSupportMgf(true);
			Set mgfList = seFromDB.getMgfInfo();
	    	boolean updated = false;
	    	if (mgfList != null && mgfList.size() > 0) {
	    		for (Object obj : mgfList) { 
	    			MGF mgf = (MGF) obj;
	    			// Only the first matching MGF entry is re-associated, then the loop stops.
	    			if (mgf.getAssociatedVlanId() == null ||
	    					mgf.getAssociatedVlanId().equals("") ||
	    					mgf.getAssociatedVlanId().equals("1"))	
	    			{	
	    				seFromDB.dissociateMgfInfo(mgf);
	    				seFromDB.associateMgfInfo(mgf);
	    				updated = true;
	    				break;
	    			}
	    		}
	    	}	    	
	    	if (updated) {
    			Command cmd = new Command();
    			cmd.setManagedResource(seFromDB);
    			cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    			Command[] cmds = new Command[1];
    			cmds[0] = cmd;
    	        try {
    	            sal.persist(cmds);
    	        } catch(Exception e) {
    	        	logger.debug("exception persisting hypervisor clis" + e);
    	        	sal.rollbackTransaction();
    	        	return false;
    	        }	    		
	    	}
	    	sal.stopTransaction() ;	
	    	
			dbQuery = "from " + ServiceEngineModule.class.getName() + " where device = " + seModule.getDevice().getOID()+ 
									" and serviceEngine.interfaceName = '" + toHqlLiteral(seEngine.getInterfaceName())+  "' and isDeleted = false" ;
			List<ServiceEngineModule> semodelList = 
				sal.Query(dbQuery);
			if (semodelList == null || semodelList.size() == 0) {
				logger.debug("galactica post install: module not found");
				//we dont have to reset the mode here
				return true;
			}	
			ServiceEngineModule seModuleFromDB = semodelList.get(0);	
			
			// Persisting performReload on the stored module is what triggers the module reload.
			seModuleFromDB.setPerformReload(true);
			Command cmd = new Command();
			cmd.setManagedResource(seModuleFromDB);
			cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			Command[] cmds = new Command[1];
			cmds[0] = cmd;
	    	sal.startTransaction() ;
	        try {
	            sal.persist(cmds);
	        } catch(Exception e) {
	        	logger.debug("exception in reload"+ e);
				
	        	sal.rollbackTransaction();
	        	//return code should not matter
	        	return true;
	        }
	    	sal.stopTransaction() ;	    	
	    	
		try {
                    // RELOADING is set before the console wait so that other code sees the module
                    // as busy during the reload.
                    CPSettings.getInstance().setCPModuleMode(module,CPMODULEMODE.RELOADING);
			} catch (Exception e) {
                logger.debug(e.getMessage());
            }
		
        	
		TransportConfigs tConfig = getSessionAndClearCommand(module, seModule) ;
		CLITransportFunctions cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
        
        
    	TransportConfList transportList = new TransportConfList(tConfig);

			try {
				// A null prompt list and a -1 timeout are passed, as in run() for non-transformers
				// engines.
				cliTransportFunctions.connectServiceModuleForconsoleStatus(transportList, null, -1);
			} catch (Exception ce) {
				logger.error("Exception getting galactica console messages :" + ce);
			}
			return true;
		} catch (Exception e) {
			logger.debug("exception in galactica post install"+ e);
			return true;
		}
	}
	
	/**
	 * Post-install step for WAAS. It confirms that the module reports an application through its
	 * status output, then waits on the console for up to five minutes (5*60*1000 ms). The session
	 * answers "Username:" and "Password:" with "admin" and "default". It returns the console
	 * result, or false on a missing application name or an exception.
	 */
	private static boolean doWAASSpecialhandling(CPCommonModule module, ServiceEngineModule seModule) {

		ServiceEngine seEngine = seModule.getServiceEngine();
		
		ServiceEngineModule tempModule = getApplicationAndVersionFromStatus(seModule.getDevice(), seEngine);
		
		if (tempModule.getApplicationName() == null || tempModule.getApplicationName().length() == 0) {
			return false;
		}

		CLITransportFunctions cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
		TransportConfigs tConfig = getSessionAndClearCommand(module, seModule) ;
    			
    	// The reply pairs are added to the script built by getSessionAndClearCommand, after its
    	// router-login replies.
    	InteractiveCommandValues sessionCommand = tConfig.getSessionCommand();
    	String[] USERNAME_PROMPTS = new String[]{"Username:"};
    	String[] PASSWORD_PROMPTS = new String[] {"Password:"};
    	sessionCommand.setReplyPair(USERNAME_PROMPTS, "admin", 1);
    	sessionCommand.setReplyPair(PASSWORD_PROMPTS, "default", 1);
    			
    	tConfig.setSessionCommand(sessionCommand);
		TransportConfList transportList = new TransportConfList(tConfig);

		try {
			return cliTransportFunctions.connectServiceModuleForconsoleStatus(transportList, null, (5*60*1000));
		} catch (Exception ce) {
			logger.error("Exception getting waas console messages :" + ce);
			return false;
		}
	}
	
	/**
	 * Post-install step for CUE 8 and later. It confirms that the status output names an
	 * application, then sleeps two minutes. It then waits up to 15 s (15*1000 ms) on the console
	 * for the admin prompt pattern. It returns the console result, or false on a missing name or
	 * an exception.
	 */
	public static boolean doCUEChristi2Specialhandling(CPCommonModule module, ServiceEngineModule seModule) {

		ServiceEngine seEngine = seModule.getServiceEngine();
		
		ServiceEngineModule tempModule = getApplicationAndVersionFromStatus(seModule.getDevice(), seEngine);
		
		if (tempModule.getApplicationName() == null || tempModule.getApplicationName().length() == 0) {
			return false;
		}
		
        TransportConfigs tConfig = getSessionAndClearCommand(module, seModule);
        CLITransportFunctions cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
        TransportConfList transportList = new TransportConfList(tConfig);
        String[] prompts = new String[1];
		prompts[0] = ADMIN_PROMPT_PATTERN;
        try {
        	// An interrupted sleep is ignored and the console wait still runs.
        	Thread.sleep(120000);
        } catch(Exception ce) {}
        try {
            return cliTransportFunctions.connectServiceModuleForconsoleStatus(transportList, prompts, 15*1000);
        } catch (Exception ce) {
            logger.error("Exception getting cue post install console messages :" + ce);
            return false;
        }

    }
    
}
