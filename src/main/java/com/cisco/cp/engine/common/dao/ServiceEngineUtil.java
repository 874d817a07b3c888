/*
 * Builds configuration for a router's service-module interface as command-value trees, turns them
 * into CLI text with the device's CliBuilder, and prepares interactive command scripts to reload,
 * reset, clear and open a module session. constructSubConfig, constructCMEPreRequisiteCLIs and
 * constructDeviceConfiglet each append to one ConfigValues owned by the caller, so the order in
 * which a caller invokes them is the order of the generated lines. constructCMEPreRequisiteCLIs
 * first calls constructDeleteCLIs, which reads the engine's changeset so that changed addresses
 * are removed before new ones are set. VLAN trunk and MGF commands are built the same way, from
 * lists and an MGF object. Every member is static and the class keeps no mutable state.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.datamodel.MGF;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPTransportManager;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

/**
 * 
 * The util class for the ServiceEngine module.
 *
 */
public class ServiceEngineUtil  implements ServiceEngineIF {
	
	/**
	 * Logger
	 */
	public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.common.dao.ServiceEngineUtil") ;
	        
	
	/**
	 * To append a new line character at the end of a command
	 */
	public static final String NEW_LINE_CHAR = "\n";
	
	
	/**
	 * Prints the ServiceEngine data model
	 * 
	 * @param seModel
	 */
	public static synchronized void logServiceEngineModule(ServiceEngine seModel) {
		// tabSpace puts each field on its own line after a tab and "-- ". It uses the platform
		// line separator, whereas logServiceEngineModuleDataModel uses "\n".
		String tabSpace = System.getProperty("line.separator") + "\t-- ";
		StringBuffer logData = new StringBuffer();
		logData.append("####### Service Engine Data Model ");
		logData.append(tabSpace + "Service Engine Module Name = "
				+ seModel.getServiceEngineName());
		logData.append(tabSpace + "Service Engine slot number = "
				+ seModel.getSlotNumber());
		logData.append(tabSpace + "Service Engine interface name = "
				+ seModel.getInterfaceName());
		logData.append(tabSpace + "Interface shutdown = "
				+ seModel.isInterfaceShutdown());
		logData.append(tabSpace + "IP unnumbered interface = "
				+ seModel.getUnnumberedInterfaceName());
		logData.append(tabSpace + "Unnumbered interface ip address = "
				+ seModel.getUnnumberedIPAddress());
		logData.append(tabSpace + "Unnumbered interface ip subnet = "
				+ seModel.getUnnumberedIPSubnetMask());
		logData.append(tabSpace + "Unnumbered interface shutdown = "
				+ seModel.isUnnumberedInterfaceShutdown());
		logData.append(tabSpace + "Interface Private/static IP address = "
				+ seModel.getPrivateIPAddress());
		logData.append(tabSpace + "Interface Private/static subnet address = "
				+ seModel.getPrivateIPSubnetMask());
		logData.append(tabSpace + "Module IP Address = "
				+ seModel.getModuleIPAddress());
		logData.append(tabSpace + "Module IP subnet mask = "
				+ seModel.getModuleSubnetMask());
		logData.append(tabSpace + "Module Default gateway IP address = "
				+ seModel.getModuleDefaultGateway());
		logData.append(tabSpace + "Module External IP Address = "
				+ seModel.getModuleExternalIPAddress());
		logData.append(tabSpace + "Module External IP subnet mask = "
				+ seModel.getModuleExternalSubnetmask());
		logData.append(tabSpace + "Module IP Route address = "
				+ seModel.getIpRoute());		
		// The whole model is logged at info level as one message, so it appears as a single log
		// entry.
		logger.info(logData.toString());
	}
	
	/**
	 * Constructs the CLI to shutdown the new service module interface.
	 * 
	 * @param seEngine
	 * @param subConf
	 * @return subConf
	 * @throws DataAccessException
	 */
	public static ConfigValues constructSubConfig(ServiceEngine seEngine,
			ConfigValues subConf) throws DataAccessException {
		// shutdown the interface
		CmdValues shutCmd = new CmdValues("shutdown");
		// Action 1 gives the plain shutdown, as the existing comment says;
		// constructDeviceConfiglet later adds the same command with action 2 for the no form. The
		// seEngine argument is not read.
		shutCmd.setAction(1);
		subConf.addCmdValues(shutCmd);
		// Returns the same instance it was given, so the result can be passed straight on to
		// constructCMEPreRequisiteCLIs.
		return subConf;
	}
	
 	/**
	 * Constructs device configuration object for the service module interface,
	 * bringing the interface back up after the given sub-configuration.
	 * 
	 * @param seEngine
	 * @param subConf
	 * @return CLIDeviceConfiglet, or null if subConf is empty
	 * @throws DataAccessException
	 */
	public static CLIDeviceConfiglet constructDeviceConfiglet(ServiceEngine seEngine,
			ConfigValues subConf) throws DataAccessException {
		
		// An empty sub-configuration yields null instead of a configlet, so callers must check the
		// result before sending it.
		if (!subConf.isEmpty()) {
            ConfigValues configValues = new ConfigValues();
			CmdValues cmd = new CmdValues("interface");
			cmd.setAction(1);
			cmd.addValue("interfacename", seEngine.getInterfaceName());
			// no shutdown the interface
			CmdValues shutCmd = new CmdValues("shutdown");
			// The no shutdown is appended last to subConf, which belongs to the caller and is
			// changed here. If the block started with constructSubConfig's shutdown, it now ends
			// by bringing the interface back up. Example: shutdown plus one ip address command
			// becomes shutdown, ip address, no shutdown.
			shutCmd.setAction(2);
			subConf.addCmdValues(shutCmd);
			
			// Setting subConf as the mode commands of the interface command makes the builder emit
			// them under "interface <name>".
			cmd.setModeCmdsValues(subConf);
			configValues.addCmdValues(cmd);
			
			// The builder is looked up per device, so the generated syntax follows that device.
			CliBuilder cliBuilder = CLIGenerationUtil
					.getCliBuilder(seEngine.getDevice());
			Vector clis = null;
			try {
				// A CliGPBException becomes a CommandGenerationException that carries a localized
				// message naming ServiceEngine and Creation and keeps the cause.
				clis = cliBuilder.getClis(configValues, false);
				logger.debug("CLI are printed here = " + clis);
			} catch (CliGPBException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages",
						"clicomgenfailed", new Object[]{"ServiceEngine", "Creation"});
				throw new CommandGenerationException(errorMessage, e);
			}			
			// Copies the generated lines, in order, into the array that the configlet holds for
			// the device.
			String[] commands = (String[])clis.toArray(new String[0]);
			
			CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(seEngine
					.getDevice(), commands);
		
			return cliConfig;
		}
		
		return null;
	}
	
	/**
	 * Constructs the CLIs for UCME/CME application by removing the old
	 * addresses, configuring the unnumbered/private IP address, the external
	 * IP address if supported, and the module IP address and default gateway.
	 * 
	 * @param seEngine
	 * @param subConf
	 * @return subConfig
	 * @throws DataAccessException
	 */
	public static ConfigValues constructCMEPreRequisiteCLIs(ServiceEngine seEngine,
			ConfigValues subConf) throws DataAccessException {
		// This is computed once and passed to constructDeleteCLIs, so the delete step and the add
		// step agree on whether external IP commands appear.
		boolean supportExternalIPConf = isExternalIPConfigurationSupported(seEngine);
		// Prepare clean up clis
		constructDeleteCLIs(seEngine, subConf, supportExternalIPConf);
		// Configure private IP address
		if ((seEngine.getUnnumberedInterfaceName() != null)
				&& (seEngine.getUnnumberedIPAddress() != null)
				&& (seEngine.getUnnumberedIPSubnetMask() != null)) {
			// Configure private IP as unnumbered ip of parent interface
			CmdValues ipUnnumberedCmd = new CmdValues("ip");
			// Unnumbered mode is used only when the unnumbered interface name, address and mask
			// are all non-null. If any of them is missing, the else branch configures the private
			// IP address and mask instead.
			ipUnnumberedCmd.addValue("unnumbered", "unnumbered");
			ipUnnumberedCmd.addValue("unnumberedValue",
					seEngine.getUnnumberedInterfaceName());
			ipUnnumberedCmd.setAction(1);
			subConf.addCmdValues(ipUnnumberedCmd);
		} else {
			// Configure Private IP address
			CmdValues ipAddressCmd = new CmdValues("ip");
			ipAddressCmd.addValue("address", "address");
			ipAddressCmd.addValue("interfaceIP", seEngine.getPrivateIPAddress());
			ipAddressCmd.addValue("interfaceSubnet", seEngine
					.getPrivateIPSubnetMask());
			ipAddressCmd.setAction(1);
			subConf.addCmdValues(ipAddressCmd);
		}
		// The external address is added only when the module supports it and both the external
		// address and the mask are set; one of them alone gives no command.
		if (supportExternalIPConf
				&& (seEngine.getModuleExternalIPAddress() != null && seEngine
						.getModuleExternalSubnetmask() != null)) {
			// Configure external IP address of SM
			CmdValues externalModuleAddress = new CmdValues(
					"service-module");
			externalModuleAddress.addValue("external", "external");
			externalModuleAddress.addValue("ip", "ip");
			externalModuleAddress.addValue("address", "address");
			externalModuleAddress.addValue("ipAddressValue", seEngine
					.getModuleExternalIPAddress());
			externalModuleAddress.addValue("subnetMask", seEngine
					.getModuleExternalSubnetmask());
			subConf.addCmdValues(externalModuleAddress);
		}
		// Configure IP address of SM
		CmdValues serviceModuleIPAddressCmd = new CmdValues(
				"service-module"); 
		// The module address and default gateway are always added. Because they come after the
		// deletes from constructDeleteCLIs, old values are removed before the new ones are set in
		// the output.
		serviceModuleIPAddressCmd.addValue("ip", "ip");
		serviceModuleIPAddressCmd.addValue("address", "address");
		serviceModuleIPAddressCmd.addValue("ipAddressValue", seEngine
				.getModuleIPAddress());
		serviceModuleIPAddressCmd.addValue("subnetMask", seEngine
				.getModuleSubnetMask());
		serviceModuleIPAddressCmd.setAction(1);
		subConf.addCmdValues(serviceModuleIPAddressCmd);
		// Configure default gateway of the module
		CmdValues serviceModuleDefaultGatewayCmd = new CmdValues(
				"service-module");
		serviceModuleDefaultGatewayCmd.addValue("ip", "ip");
		serviceModuleDefaultGatewayCmd.addValue("default-gateway",
				"default-gateway");
		serviceModuleDefaultGatewayCmd.addValue("ipAddressValue", seEngine
				.getModuleDefaultGateway());
		serviceModuleDefaultGatewayCmd.setAction(1);
		subConf.addCmdValues(serviceModuleDefaultGatewayCmd);
		return subConf;
	}
	
	/**
	 * Checks whether the SM's external IP configuration is supported or not
	 *  
	 * @param seEngine
	 * @return boolean 
	 * @throws DataAccessException
	 */
	public static boolean isExternalIPConfigurationSupported(ServiceEngine seEngine) throws DataAccessException {		
		// The module type is read from the common module object found for this engine. The checks
		// run Argus, then WAAS, then SM; any other module type returns false.
		CPCommonModule cpModule = ModuleApplicationUtil.getCPCommonModuleObject(seEngine);		
		// Argus and WAAS supports both internal and external IP configuration.
		if (CPModuleHelperUtil.isArgusModule(cpModule)) {			 
			return true;
		} 
		
		if (CPModuleHelperUtil.isWAASModule(cpModule)) {
			return true;
		} 
		
		// For SM modules the answer depends on the installed application, which is read from
		// cached status output rather than queried from the device.
		if (CPModuleHelperUtil.isSMModule(cpModule)) {
			// Check whether the installed apps support external IP configuration
			return isExternalIPSupportedAppInstalled(cpModule);			
		}
		
		return false;
	}
	
	/**
	 * This method checks, using the cached service-module status output,
	 * whether an application supporting external IP configuration is installed
	 * 
	 * @param module
	 * @return boolean
	 */
	private static boolean isExternalIPSupportedAppInstalled(CPCommonModule module) {
		// The cached attribute is expected to be a String holding the service-module status
		// output. A missing or blank value returns false.
		Object value = module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");	
		
		if (value != null) {
			String statusOp = (String) value;
			
			if (statusOp != null && !statusOp.trim().equals("")) {

				// A case-sensitive match on either of two application names anywhere in the output
				// is enough to return true.
				if (statusOp.indexOf("Cisco Wide Area Application Services") > -1) {
					return true;
				} else if (statusOp.indexOf("Cisco Foundation") > -1) {
					return true;
				} else {
					return false;
				}
			}
		}
		
		return false;
	}	
	
	
	
	/**
	 * Checks whether the CUEModule moduleName is same as ServiceEngine name
	 * 
	 * @param seEngine
	 * @return true/false
	 * @throws CPException
	 */
	public static boolean isCUEModuleServiceEngineObject(ServiceEngine seEngine) throws CPException {
		// A null or blank name throws instead of returning false, because the name is what the
		// lookup compares.
		String seName = seEngine.getServiceEngineName();
		if (seName == null || seName.trim().equals("")){
		    throw new CPException("Invalid module name. Module name either null or empty");
		}

        // The query selects every non-deleted ServiceEngineModule on this engine's device by the
        // device OID, so the loop below scans all modules on that device.
        String query = "from com.cisco.cp.engine.common.datamodel.ServiceEngineModule where device = "	+ seEngine.getDevice().getOID() 
                + " and isDeleted = false";

       List allSEMModuleList =  ServiceAccessInterface.getInstance().Query(query);

        // A null or empty result, or a null first element, counts as no match.
        if (allSEMModuleList == null || allSEMModuleList.isEmpty()
                || allSEMModuleList.get(0) == null) {
            return false;
        }

        for (Object  sem : allSEMModuleList) {
        	// Each result is cast to ServiceEngineModule before the class check, so the query must
        	// return only that type.
        	ServiceEngineModule semModule = (ServiceEngineModule)sem;
        	
		    // The exact runtime class name is compared, so a subclass of CUEModule would not
		    // match. A match also needs the module's engine name to equal seName exactly; for
		    // example, seName "Service-Engine1/0" matches only a CUEModule whose engine returns
		    // that same string.
		    if (sem.getClass().getName().equals("com.cisco.cp.engine.common.datamodel.CUEModule")) {
        		ServiceEngine se = semModule.getServiceEngine();
        		if (seName.equals(se.getServiceEngineName())) {
    		        return true;
        		}
		    } 
        }
        
        return false;
	}
	
	/**
	 * Prints the attributes of ServiceEngineModule instance
	 * 
	 * @param seModule
	 * @param logggingLabel
	 */
	public static void logServiceEngineModuleDataModel(ServiceEngineModule seModule, String logggingLabel) {
		StringBuffer logData = new StringBuffer();
		logData.append("####### Service Engine Module = "
				+ seModule.getServiceEngine().getServiceEngineName() + "\n");
		logData.append("\t-- " + logggingLabel + "\n");
		// The device is cast to CPCommonDevice to read its host IP address, so it must be one.
		logData.append("\t-- Device IP = "
				+ ((CPCommonDevice) seModule.getDevice()).getHostIPAddress()
				+ "\n");
		logData.append("\t-- Service Engine = "
				+ seModule.getServiceEngine() + "\n");
		logData.append("\t-- Service Engine display name = "
				+ seModule.getDisaplyName() + "\n");
		logData.append("\t-- Service Engine application name = "
				+ seModule.getApplicationName() + "\n");
		logData.append("\t-- Service Engine application version = "
				+ seModule.getApplicationVersion() + "\n");
		logData.append("\t-- Module on steady State = "
				+ seModule.isSteadyState() + "\n");
		logData.append("\t-- Error Message = "
				+ seModule.getErrorMessage() + "\n");
		logData.append("\t-- is online = "
				+ seModule.isOnline() + "\n");
        logData.append("\t-- Perform reload = "
                + seModule.isPerformReload() + "\n");
		logData.append("\t-- DNS IP Address = "); 
		// DNS addresses are written on one line separated by spaces; a null or empty array leaves
		// nothing after the label.
		String[] dnsIPs = seModule.getDnsIPAddress();
		if (dnsIPs != null && dnsIPs.length > 0) {				
			for (int iCount = 0; iCount < dnsIPs.length; iCount++) {
				logData.append(dnsIPs[iCount] + " ");
			}
		} else {
			logData.append("");
		}
		logData.append("\n");
		logger.info(logData.toString());
	}
	
	/**
	 * Constructs interactive CLI to reload the service-module
	 * 
	 * @param seEngine
	 * @return
	 */
	public static InteractiveDeviceConfiglet constructModuleReloadCommand(
			ServiceEngine seEngine) {
		// Example: interface name "Service-Engine1/0" gives "service-module Service-Engine1/0
		// reload". Both reply pairs answer with a newline at the confirm prompt, and the second
		// one also lists "#".
		InteractiveCommandValues cmdValues = new InteractiveCommandValues();
		String command = "service-module " + seEngine
				.getInterfaceName()
				+ " " + "reload";
		cmdValues.setCommand(command);
		cmdValues.setReplyPair(new String[]{"[confirm]"}, NEW_LINE_CHAR, 1);
		cmdValues.setReplyPair(new String[]{"[confirm]", "#"}, NEW_LINE_CHAR, 1);
		InteractiveDeviceConfiglet reloadConf = new InteractiveDeviceConfiglet(
				seEngine.getDevice());
		reloadConf.setInteractiveCommand(cmdValues);
		return reloadConf;
	}
	
	/**
	 * Constructs interactive CLI to reset the service-module
	 * 
	 * @param seEngine
	 * @return
	 */
	public static InteractiveDeviceConfiglet constructModuleResetCommand(
			ServiceEngine seEngine) {
		// This works the same as the reload builder, with "reset" as the last word. The configlet
		// returned wraps a single interactive command.
		InteractiveCommandValues cmdValues = new InteractiveCommandValues();
		String command = "service-module " + seEngine
				.getInterfaceName()
				+ " " + "reset";
		cmdValues.setCommand(command);
		cmdValues.setReplyPair(new String[]{"[confirm]"}, NEW_LINE_CHAR, 1);
		cmdValues.setReplyPair(new String[]{"[confirm]", "#"}, NEW_LINE_CHAR, 1);
		InteractiveDeviceConfiglet reloadConf = new InteractiveDeviceConfiglet(
				seEngine.getDevice());
		reloadConf.setInteractiveCommand(cmdValues);
		return reloadConf;
	} 

	/**
	 * Constructs the interactive session clear command.
	 * 
	 * @param seEngine
	 * @return clearCommand
	 */
	public static InteractiveCommandValues getModuleClearCommand(ServiceEngine seEngine) {
		InteractiveCommandValues clearCommand = new InteractiveCommandValues();
		// getSessionCommand is called twice, once for the command and once for the reply at
		// IOS_ENABLE_PROMPT, so each clear command logs two lines.
		String command = getSessionCommand(" session clear", seEngine.getInterfaceName());
		clearCommand.setCommand(command);
		// 30 is passed as the maximum waiting time. The reply pairs are registered in this order:
		// confirm, enable prompt, enable prompt answered with the clear command again, confirm.
		clearCommand.setMaxWaitingTime(30);
		clearCommand.setReplyPair(CONFIRM_PROMPT, "", 1);
		clearCommand.setReplyPair(IOS_ENABLE_PROMPT, "", 2);
		clearCommand.setReplyPair(IOS_ENABLE_PROMPT, getSessionCommand(" session clear", seEngine.getInterfaceName()), 1);
		clearCommand.setReplyPair(CONFIRM_PROMPT, "", 1);
		return clearCommand;
	}
	
	/**
	 * Constructs the session command with the specified parameter
	 * 
	 * @param command
	 * @param serviceModel
	 * @return sessonCommand
	 */
	public static String getSessionCommand(String command, String serviceModel) {
		// The parts are joined with no separator, so command must begin with a space. Example:
		// getSessionCommand(" session", "Service-Engine1/0") gives "service-module
		// Service-Engine1/0 session". Every call logs the result at info level.
		String sessonCommand = "service-module " + serviceModel + command;
		logger.info("Constructing Interactive Command = " + sessonCommand);
		return sessonCommand;
	}
	
	/**
	 * 
	 * @param seEngine
	 * @param isCMEInteractive
	 * @return the interactive session commands.
	 */
	public static InteractiveCommandValues getModuleSessionCommands(ServiceEngine seEngine, boolean isCMEInteractive) {
		InteractiveCommandValues commands = new InteractiveCommandValues();
		String command = getSessionCommand(" session", seEngine.getInterfaceName());
		
		// Credentials come from the device's first transport configuration. They are sent at the
		// username and password prompts only when AAA or VTY is enabled on the engine.
		TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(seEngine.getDevice());
		String cpUsername = transportConfigs.getUsername();
		String cpPassword = transportConfigs.getPassword();
		
		commands.setCommand(command);
		commands.setMaxWaitingTime(30);
		// isCMEInteractive chooses the reply sent after login or at OPEN_PATTERN. The non-CME path
		// sends "\025" before the newline; the CME path sends a newline only.
		if (seEngine.isAaaEnabled() || seEngine.isVtyLineEnabled()) { // login required when AAA/VTY is enabled
			commands.setReplyPair(USERNAME_PROMPT, cpUsername, 1);
			commands.setReplyPair(PASSWORD_PROMPT, cpPassword, 1);
			if (!isCMEInteractive) {
				commands.setReplyPair(new String[]{""}, "\025"+NEW_LINE_CHAR, 1);
			} else {
				commands.setReplyPair(new String[]{""}, NEW_LINE_CHAR, 3);
			}
		} else {
			if (!isCMEInteractive) {
				commands.setReplyPair(OPEN_PATTERN, "\025"+NEW_LINE_CHAR, 1);
				commands.setReplyPair(MODULE_PROMPT, NEW_LINE_CHAR, 1);
			} else {
				commands.setReplyPair(OPEN_PATTERN, NEW_LINE_CHAR, 1);
				commands.setReplyPair(new String[]{""}, NEW_LINE_CHAR, 3);
			}
		}	
		
		// Only the non-CME script ends with an extra reply pair at MODULE_PROMPT.
		if (!isCMEInteractive) {
			commands.setReplyPair(MODULE_PROMPT, NEW_LINE_CHAR, 5);
		} 
		return commands;
	}
	
	/**
	 * To come out of the module session
	 * 
	 * @return command
	 */
	public static InteractiveCommandValues addModuleExitKeyStroke() {
		InteractiveCommandValues command = new InteractiveCommandValues();
		// No command is set, only a reply sent at MODULE_PROMPT, so this is the key sequence typed
		// inside a session to leave it.
		command.setReplyPair(MODULE_PROMPT, "\036"+"x"+NEW_LINE_CHAR, 1);
		return command;
	}
	
	/**
	 * Builds a new interactive transport configuration for the engine's device and fills in the
	 * end, clear, session and exit commands from this class; the session uses the non-CME variant.
	 * It then registers the configuration for the module with the transport manager. The device
	 * must be a CPCommonDevice.
	 */
	public static void cacheSessionAndClearCommand(CPCommonModule module, ServiceEngine seEngine) {
		CPCommonDevice device = (CPCommonDevice)seEngine.getDevice();
		TransportConfigs tConfig = CPDeviceHelper.getNewInteractiveTransportConfigs(device);
		tConfig.setModuleConfigExitCommand(TransportConfigs.MODULE_CONFIG_END_COMMAND);
		tConfig.setSessionClearCommand(ServiceEngineUtil.getModuleClearCommand(seEngine));
		tConfig.setSessionCommand(ServiceEngineUtil.getModuleSessionCommands(seEngine, false));
		tConfig.setSessionExitCommand(ServiceEngineUtil.addModuleExitKeyStroke());
		CPTransportManager.getInstance().setModuleCliTransportFunctions(module, tConfig);
	}
	
	
	/**
	 * Adds CLIs deleting the old module IP address, default gateway, external
	 * IP address and private/unnumbered interface address when any of them
	 * has changed.
	 * 
	 * @param seEngine
	 * @param subConf
	 * @param supportExternalIPConf
	 * @throws DataAccessException
	 */
	
	private static void constructDeleteCLIs(ServiceEngine seEngine, 
			ConfigValues subConf, boolean supportExternalIPConf) throws DataAccessException {
		// Each old value stays null unless the changeset holds a change for that attribute, so
		// null here means unchanged.
		String oldModuleIPAddress = null;
		String oldModuleSubnet = null;
		String oldModuleGateway = null;  
		String oldUnnumberedInterface = null;
		String oldPrivateIPAddress = null;
		String oldPrivateIPSubnetmask = null;
		String oldModuleExternalIPAddress = null;
		String oldModuleExternalSubnet = null;
		
		Changeset changes[] = null;
		try {
			// If the changeset cannot be read, a DataAccessException is thrown with a localized
			// "updation" message that includes the cause's message.
			changes = ChangesetUtil.getChangeset(seEngine);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { "ServiceEngine", "updation", e.getMessage()});
			throw new DataAccessException(errorMessage, e);
		}

		// Attributes are matched by comparing each change's attribute id with the ordinal of the
		// ServiceEngine.ATTRIBUTE constant. Changes to any other attribute are ignored.
		for (Changeset change : changes) {
			// Collect the old values of the changed attributes
			if (ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId()) {
				oldModuleIPAddress = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal() == change
					.getAttrId()) {
				oldModuleGateway = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.MODULESUBNETMASK.ordinal() == change
					.getAttrId()) {
				oldModuleSubnet = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal() == change
					.getAttrId()) {
				oldUnnumberedInterface = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.PRIVATEIPADDRESS.ordinal() == change
					.getAttrId()) {
				oldPrivateIPAddress = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal() == change
					.getAttrId()) {
				oldPrivateIPSubnetmask = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal() == change
					.getAttrId()) {
				oldModuleExternalIPAddress = (String) change.getOldValue();
			} else if (ServiceEngine.ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal() == change
					.getAttrId()) {
				oldModuleExternalSubnet = (String) change.getOldValue();
			} 
		}
		
		// With none of these attributes changed, nothing is added, so an unchanged address setup
		// produces no delete commands.
		if (oldModuleExternalIPAddress == null && oldModuleExternalSubnet == null &&
				oldModuleGateway == null && oldModuleIPAddress == null && 
				oldModuleSubnet == null && oldPrivateIPAddress == null && 
				oldPrivateIPSubnetmask == null && oldUnnumberedInterface == null) {
			return ;
		} 		
				
		// Delete ip default-gateway command
		CmdValues noIPDefault = new CmdValues(
				"service-module");
		noIPDefault.setAction(2);
		noIPDefault.addValue("ip", "ip");
		noIPDefault.addValue("default-gateway", "default-gateway");
		
		if(oldModuleGateway!=null)
			noIPDefault.addValue("ipAddressValue", oldModuleGateway);
		else
			noIPDefault.addValue("ipAddressValue", seEngine.getModuleDefaultGateway());
			
		subConf.addCmdValues(noIPDefault);
		// Delete ip address command
		CmdValues noIPAddress = new CmdValues(
				"service-module");
		noIPAddress.setAction(2);
		noIPAddress.addValue("ip", "ip");
		noIPAddress.addValue("address", "address");
		
		if(oldModuleIPAddress!=null)
			noIPAddress.addValue("ipAddressValue", oldModuleIPAddress);
		else
			noIPAddress.addValue("ipAddressValue", seEngine.getModuleIPAddress());		
		
		if(oldModuleSubnet!=null)
			noIPAddress.addValue("subnetMask", oldModuleSubnet);
		else
			noIPAddress.addValue("subnetMask", seEngine.getModuleSubnetMask());
		
		subConf.addCmdValues(noIPAddress);
		
		// Delete external ip address command
		if (supportExternalIPConf &&
				(oldModuleExternalIPAddress != null || oldModuleExternalSubnet != null)) {
			// The external address is deleted only when it is supported and its address or mask
			// changed. The half that did not change is filled from the current model.
			CmdValues noExternalIPAddress = new CmdValues(
					"service-module");
			noExternalIPAddress.setAction(2);
			noExternalIPAddress.addValue("external", "external");
			noExternalIPAddress.addValue("ip", "ip");
			noExternalIPAddress.addValue("address", "address");

			if(oldModuleExternalIPAddress!=null)
				noExternalIPAddress.addValue("ipAddressValue", oldModuleExternalIPAddress);
			else
				noExternalIPAddress.addValue("ipAddressValue", seEngine.getModuleExternalIPAddress());		
			
			if(oldModuleExternalSubnet!=null)
				noExternalIPAddress.addValue("subnetMask", oldModuleExternalSubnet);
			else
				noExternalIPAddress.addValue("subnetMask", seEngine.getModuleExternalSubnetmask());
			subConf.addCmdValues(noExternalIPAddress);
		} 
		
		// This is the same three-field test that constructCMEPreRequisiteCLIs uses, so the branch
		// follows the mode the model is in now.
		if ((seEngine.getUnnumberedInterfaceName() != null)
				&& (seEngine.getUnnumberedIPAddress() != null)
				&& (seEngine.getUnnumberedIPSubnetMask() != null)) {			
			// A changed private address is taken to mean the interface used a private IP before,
			// so that old address is removed. Otherwise the unnumbered setting is removed, using
			// the old interface name or the current one.
			if ( oldPrivateIPAddress != null ) { 
				// Delete private IP
				CmdValues noPrivateIP = new CmdValues("ip");
				noPrivateIP.setAction(2);
				noPrivateIP.addValue("address", "address");
				noPrivateIP.addValue("interfaceIP", oldPrivateIPAddress);
								
				if(oldPrivateIPSubnetmask!=null)
					noPrivateIP.addValue("interfaceSubnet", oldPrivateIPSubnetmask);
				else 
					noPrivateIP.addValue("interfaceSubnet", seEngine.getPrivateIPSubnetMask());

				subConf.addCmdValues(noPrivateIP);
			} else {
				// Delete unnumbered interface
				CmdValues noIPUnn = new CmdValues("ip");
				noIPUnn.setAction(2);
				noIPUnn.addValue("unnumbered", "unnumbered");

				if(oldUnnumberedInterface!=null)
					noIPUnn.addValue("unnumberedValue", oldUnnumberedInterface);
				else
					noIPUnn.addValue("unnumberedValue", seEngine.getUnnumberedInterfaceName());

				subConf.addCmdValues(noIPUnn); 
			}
		} else { 				
			// The model is not unnumbered now. A changed unnumbered name removes the old
			// unnumbered setting; otherwise the private address is removed, with old or current
			// values.
			if (oldUnnumberedInterface != null ) {
				// Delete private unnumbered interface
				CmdValues noIPUnn = new CmdValues("ip");
				noIPUnn.setAction(2);
				noIPUnn.addValue("unnumbered", "unnumbered");

				if (oldUnnumberedInterface != null) 
					noIPUnn.addValue("unnumberedValue", oldUnnumberedInterface);
				
				subConf.addCmdValues(noIPUnn);
			} else {
				// Delete private IP address
				CmdValues noPrivateIP = new CmdValues("ip");
				noPrivateIP.setAction(2);
				noPrivateIP.addValue("address", "address");

				if(oldPrivateIPAddress!=null)
					noPrivateIP.addValue("interfaceIP", oldPrivateIPAddress);
				else
					noPrivateIP.addValue("interfaceIP", seEngine.getPrivateIPAddress());
					
				if(oldPrivateIPSubnetmask!=null)
					noPrivateIP.addValue("interfaceSubnet", oldPrivateIPSubnetmask);
				else
					noPrivateIP.addValue("interfaceSubnet", seEngine.getPrivateIPSubnetMask());

				subConf.addCmdValues(noPrivateIP);
			}
		}		
	}
	
	
	
	/**
	 * This method returns the updated device configuration data
	 * 
	 * @param device
	 * @return DeviceConfig
	 * @throws TransportException
	 */
	public static DeviceConfig getUpdatedDeviceConfig(CPNetworkEntity device) throws TransportException {
		// Reads the running configuration with "show run" through the device helper's fresh-output
		// call and wraps the text with the device in a DeviceConfig. The device must be a
		// CPCommonDevice, and transport errors propagate as TransportException.
		String shRunResponce = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device,
                 "show run");
		DeviceConfig deviceConfig = new DeviceConfig(device, shRunResponce);	
		return deviceConfig;
	}
	
	/**
	 * This method appends the missing default values 1,2,1002,1003,1004,1005
	 * to the list and then changes it into a comma delimited string
	 * 
	 * @param tempList
	 * @return  allowedVlans
	 */
	public static String parseAllowedVlans(List tempList){	
		// A null or empty list returns an empty string and no defaults are added.
		if(null == tempList || 0 == tempList.size())
			return "" ;
		
		// Defaults are added in place to the caller's list, and only when missing. contains
		// compares boxed Integers, so entries are recognized only if they are Integers. Example:
		// [10, 1] becomes [10, 1, 2, 1002, 1003, 1004, 1005].
		Integer[] defaultVlans = {1,2,1002,1003,1004,1005} ;
		for( int defaultVlan : defaultVlans){
			if(!tempList.contains(defaultVlan))
				tempList.add(defaultVlan) ;
				
		}
		
		String allowedVlans = null;
		
		// Joins the entries in list order with commas; the example above gives
		// "10,1,2,1002,1003,1004,1005".
		int lstSize = tempList.size();
		if(lstSize > 0) {
			allowedVlans = tempList.get(0).toString();			
			for(int i =1; i<lstSize; i++) {
				String tmpStr = tempList.get(i).toString();
				if((i+1) != lstSize)
					allowedVlans = allowedVlans + "," + tmpStr;
				else
					allowedVlans = allowedVlans + "," + tmpStr;
			}
		}	
		return allowedVlans;
	}
	
	/**
	 * This method constructs clis for "switchport trunk allowed vlan",
	 *  also check the old list and generate if any list to remove
	 *  
	 * @param seEngine
	 * @param oldList
	 * @param newList
	 * @param generateModeTrunk
	 * @return CLIDeviceConfiglet
	 * @throws DataAccessException
	 */
	public static CLIDeviceConfiglet constructAllowedVlanCLIs(ServiceEngine seEngine, 
			List oldList, List newList, boolean generateModeTrunk) throws DataAccessException {
		// The interface command names the MGF interface from getMgfInterfaceName, not the
		// service-module interface.
		CliBuilder cliBuilder = CLIGenerationUtil.getCliBuilder(seEngine
				.getDevice());
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("interface");
		cmd.setAction(1);
		cmd.addValue("interfacename", seEngine.getMgfInterfaceName());
		
		ConfigValues subConf = new ConfigValues();		
		// shutdown the interface
		CmdValues shutCmd = new CmdValues("shutdown");
		shutCmd.setAction(1);
		// The generated order is shutdown, then optionally switchport mode trunk, then removal of
		// the old allowed list, then the new list, then no shutdown.
		subConf.addCmdValues(shutCmd);		
		
		if (generateModeTrunk) { 
			// command : CmdValues : switchport mode trunk
			CmdValues modeCmd = new CmdValues("switchport");
			modeCmd.addValue("mode", "mode");
			modeCmd.addValue("administrativeMode", "trunk");
			subConf.addCmdValues(modeCmd);
		}
		
		// Both lists must be non-null. Each list passes through parseAllowedVlans, which adds the
		// default VLANs into the caller's list, so the removed and added lists both include them.
		if(oldList.size() > 0 ) {
			String oldVlanList = parseAllowedVlans(oldList);
			// command : CmdValues : switchport 
			CmdValues switchPortAllowedVlan = new CmdValues("switchport");
			switchPortAllowedVlan.addValue("trunk", "trunk");
			switchPortAllowedVlan.addValue("allowed", "allowed");
			switchPortAllowedVlan.addValue("vlan", "vlan");
			switchPortAllowedVlan.addValue("trunkVlan", oldVlanList);
			
			//deleting the cli
			switchPortAllowedVlan.setAction(2);
			subConf.addCmdValues(switchPortAllowedVlan);
		} 
		
		// The new list is added with action 1 after the removal, so in the output it replaces the
		// old list.
		if(newList.size() > 0 ) {
			String newVlanList = parseAllowedVlans(newList);		
			CmdValues switchPortAllowedVlan = new CmdValues("switchport");
			switchPortAllowedVlan.addValue("trunk", "trunk");
			switchPortAllowedVlan.addValue("allowed", "allowed");
			switchPortAllowedVlan.addValue("vlan", "vlan");
			switchPortAllowedVlan.addValue("trunkVlan", newVlanList);	
			switchPortAllowedVlan.setAction(1);
			subConf.addCmdValues(switchPortAllowedVlan);					
		}
		
		// no shutdown the interface
		shutCmd = new CmdValues("shutdown");
		shutCmd.setAction(2);
		subConf.addCmdValues(shutCmd);
		
		cmd.setModeCmdsValues(subConf);
		configValues.addCmdValues(cmd);

		Vector clis = null;
		try {
			// Generation failures are mapped as in constructDeviceConfiglet, with the same
			// localized message.
			clis = cliBuilder.getClis(configValues, false);
			logger.debug("CLI are printed here = " + clis);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[]{"ServiceEngine", "Creation"});
			throw new CommandGenerationException(errorMessage, e);
		}

		String[] commands = (String[]) clis.toArray(new String[0]);

		CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(seEngine
				.getDevice(), commands);
		return cliConfig;	
	}

	/**
	 * Constructs the CLIs associated with the MGF CLIs.
	 * Currently supporting service-module mgf ip address and service-module mgf ip default-gateway
	 * 
	 * @param mgf
	 * @param subConf
	 * @param isDelete
	 * @throws DataAccessException
	 */
	public static void constructMGFReqCLIs(MGF mgf, ConfigValues subConf, boolean isDelete) throws DataAccessException {
		// A null MGF leaves subConf untouched.
		if (mgf == null) {
			return ;
		}

		String mgfIPAddress = mgf.getIPAddress();
		String mgfSubnetMask = mgf.getSubnetMask();
		String mgfDefaultGateway = mgf.getDefaultGatewayIP();		
		String associatedVlanId = mgf.getAssociatedVlanId(); 
						
		// The address command needs both the address and the mask to be non-empty. The VLAN
		// keyword and id are appended only when the id is non-null.
		if (mgfIPAddress != null && mgfIPAddress.length() > 0 &&
			mgfSubnetMask != null && mgfSubnetMask.length() > 0) {			
			CmdValues serviceModuleCli = new CmdValues("service-module");
			// isDelete chooses action 2 for the no form, or action 1, for both commands.
			if (isDelete) {			
				serviceModuleCli.setAction(2);
			} else {
				serviceModuleCli.setAction(1);
			}
			serviceModuleCli.addValue("mgf", "mgf");
			serviceModuleCli.addValue("ip", "ip");
			serviceModuleCli.addValue("address", "address");				
			serviceModuleCli.addValue("mgfIP", mgfIPAddress);
			serviceModuleCli.addValue("mgfMask", mgfSubnetMask);
			if (associatedVlanId != null) {
				serviceModuleCli.addValue("vlan", "vlan");
				serviceModuleCli.addValue("vlanid", associatedVlanId);
			}
			subConf.addCmdValues(serviceModuleCli);
		}
		
		if (mgfDefaultGateway != null && mgfDefaultGateway.length() > 0) {
			CmdValues gatewayCli = new CmdValues("service-module");
			if (isDelete) {
				gatewayCli.setAction(2);
			} else {
				gatewayCli.setAction(1);
			}
			gatewayCli.addValue("mgf", "mgf");
			gatewayCli.addValue("ip", "ip");
			gatewayCli.addValue("default-gateway", "default-gateway");
			gatewayCli.addValue("IP_VALUE", mgfDefaultGateway);
			// On delete, the gateway goes to index 0 of subConf, ahead of the address removal and
			// anything already there. On add, it follows the address command.
			if (isDelete) {
				subConf.insertCmdValues(gatewayCli, 0);
			} else {
				subConf.addCmdValues(gatewayCli);
			}
		}			
	}
}
