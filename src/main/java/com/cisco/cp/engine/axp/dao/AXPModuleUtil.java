package com.cisco.cp.engine.axp.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.dao.ApplicationModulesCLIIF;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper Utility that provide helper methods for AXP Modules: the persisted module models, the
 * router modules that run AXP and the interactive command objects sent to the module console.
 */
public class AXPModuleUtil implements ServiceEngineIF {

	public static final CPLogger logger = new CPLogger(AXPModuleUtil.class.getName());

	/**
	 * The module console prompts.
	 */
	public static final String[] WAAS_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;

	private static final String CONF_COMMAND = "configure terminal";
	private static final String EXIT_COMMAND = "exit";

	/**
	 * The wait time is in seconds, so 180 is three minutes.
	 */
	private static final int AXP_COMMAND_TIME_OUT = 180;

	/**
	 * Returns the first online AXP module whose service engine slot equals slot, or null.
	 */
	public static AXPModule getAXPModule(String slot, CPNetworkEntity device) throws DataAccessException {

		AXPModule axpModule = new AXPModule();
		axpModule.setDevice(device);
		List<AXPModule> axpModuleList = getDataModel(axpModule);

		if ((axpModuleList == null) || (axpModuleList.isEmpty()))
			return null;

		for (AXPModule aModule : axpModuleList) {
			if (!aModule.isOnline()) {
				continue;
			}
			ServiceEngine sEngine = aModule.getServiceEngine();
			if (slot.equals(sEngine.getSlotNumber())) {
				return aModule;
			}
		}
		return null;
	}

	/**
	 * Returns the persisted AXP modules matching resource (by its device).
	 */
	@SuppressWarnings("unchecked")
	public static List<AXPModule> getDataModel(AXPModule resource) throws DataAccessException {

		try {
			return (List<AXPModule>) ServiceAccessInterface.getInstance().getAllObjects(resource);
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed",
					new Object[] { null });
			throw new DataAccessException(errorMessage);
		}
	}

	/**
	 * Returns the AXP network modules plus the SM modules whose cached status output names the
	 * Application eXtension Platform.
	 */
	public static List<CPCommonModule> getAllAXPModules(CPCommonDevice device) {

		List<CPCommonModule> axpCommonModuleList = new ArrayList<CPCommonModule>();
		List<CPCommonModule> allAXPModuleList = CPModuleHelperUtil.getAllAXPModules(device);
		List<CPCommonModule> allSMModuleList = CPModuleHelperUtil.getAllSMModules(device);
		if (allAXPModuleList != null) {
			axpCommonModuleList.addAll(allAXPModuleList);
		}
		if (allSMModuleList != null) {
			for (CPCommonModule smModule : allSMModuleList) {
				String status = (String) smModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");
				if (status != null && status.indexOf(AXP_APP_NAME_IN_STATUS) > -1) {
					axpCommonModuleList.add(smModule);
				}
			}
		}
		return axpCommonModuleList;
	}

	/**
	 * Runs the AXP discovery show commands on the module, which refreshes their cached output,
	 * and returns the "show run |" output.
	 */
	public static String executeModuleShowCommands(CPNetworkEntity device, CPCommonModule module)
			throws CPTransportException {
		return ApplicationModuleDiscoveryUtil.executeModuleShowCommands(device, module,
				ApplicationModulesCLIIF.AXP_CMD_LIST, ApplicationModulesCLIIF.AXP_SHOW_RUN);
	}

	/**
	 * Builds the command object running each command at the module exec prompt.
	 */
	public static InteractiveCommandValues generateExecCommands(List<String> commands) {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(AXP_COMMAND_TIME_OUT);
		logger.info("######## Generating AXP Exec commands object for the commands = " + commands);
		for (String cmd : commands) {
			command.setReplyPair(WAAS_PROMPT, cmd, 1);
		}
		return command;
	}

	/**
	 * Appends "configure terminal", the commands and "exit" to command (a new object when it is
	 * null) and returns it.
	 */
	public static InteractiveCommandValues generateConfigCommands(List<String> commands, InteractiveCommandValues command) {

		if (command == null) {
			command = new InteractiveCommandValues();
		}
		if (command.getMaxWaitingTime() == 0) {
			command.setMaxWaitingTime(AXP_COMMAND_TIME_OUT);
		}
		command.setCommandToExecuted(commands);
		logger.info("######## Generating AXP Config commands object " + commands);
		command.setReplyPair(WAAS_PROMPT, CONF_COMMAND, 1);
		for (String cmd : commands) {
			command.setReplyPair(WAAS_PROMPT, cmd, 1);
		}
		command.setReplyPair(WAAS_PROMPT, EXIT_COMMAND, 1);
		return command;
	}
}
