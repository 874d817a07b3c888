/*
 * Looks up WAAS modules in the persistent store and builds InteractiveCommandValues scripts for
 * running WAAS CLI. The config builder wraps its commands between "configure terminal" and "exit",
 * while the exec builders send commands as given. Each command is paired with the module prompt
 * set. getAllWAASModules merges a device's WAAS modules with service modules whose cached status
 * output mentions WAAS.
 */
package com.cisco.cp.engine.waas.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.WAASModule;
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
 * Helper Utility that provide helper method for WAAS Module 
 * 
 * @see WAASModuleIF
 */
public class WAASModuleHelperUtil implements WAASModuleIF {
	
	public static final CPLogger logger = new CPLogger(WAASModuleHelperUtil.class.getName()); 
	
	private static final int WAAS_COMMAND_TIME_OUT = 180;  // Three minutes;
	
	public static WAASModule getWAASModule(String slot, CPNetworkEntity device) throws DataAccessException {

		WAASModule waasModule = new WAASModule();
		waasModule.setDevice(device);
		// A WAASModule carrying only the device is used as the query example for all modules on
		// that device.
		List<WAASModule> waasModuleList = getDataModel(waasModule);

		if ((waasModuleList == null) || (waasModuleList.isEmpty()))
			return null;

		for (WAASModule wModule : waasModuleList) {
			// Offline modules are skipped. The first online module whose service engine slot
			// equals slot is returned, and slot must not be null since equals is called on it.
			if (!wModule.isOnline()) {
				continue;
			}

			ServiceEngine sEngine = wModule.getServiceEngine();
			String slotNumber = sEngine.getSlotNumber();
			if (slot.equals(slotNumber)) {
				return wModule;
			}
		}

		return null;
	}
	
	/**
	 * Generic method to get the persistent data store for a particular
	 * ManagedResource
	 * 
	 * @param resource
	 * @return
	 * @throws DataAccessException
	 */
	public static List<WAASModule> getDataModel(WAASModule resource) throws DataAccessException {
		
		List<WAASModule> wModuleList = null;
		
		try {

			// Only ImproperInputException is turned into a DataAccessException with a localized
			// message; the query result is returned as is.
			wModuleList = (List<WAASModule>) ServiceAccessInterface.getInstance().getAllObjects(resource);

		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed",
					new Object[] { null });
			throw new DataAccessException(errorMessage);
		}
		return wModuleList;
	}

	@SuppressWarnings("unchecked")
	public static InteractiveCommandValues generateConfigCommands(List<String> commands) {

		InteractiveCommandValues command = new InteractiveCommandValues();

		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(WAAS_COMMAND_TIME_OUT);

		// Reply pairs are queued in order: "configure terminal", then each command, then "exit".
		// For example, ["hostname a"] produces three pairs, each expecting one module prompt.
		command.setReplyPair(WAAS_PROMPT, WAAS_CONF_COMMAND, 1);
		logger.info("######## Generating WAAS Config commands object " + commands);

		for (String cmd : commands) {
			command.setReplyPair(WAAS_PROMPT, cmd, 1);
		}
		command.setReplyPair(WAAS_PROMPT, WAAS_EXIT_COMMAND, 1);

		return command;
	}
	
	@SuppressWarnings("unchecked")
	public static void generateExecCommands(List<String> commands, InteractiveCommandValues command) {

		if (command == null) {
			command = new InteractiveCommandValues();
		} else if (command.getMaxWaitingTime() == 0) {
			command.setMaxWaitingTime(30);
		}

		// Reply pairs are appended to the command object passed in, with no configure or exit
		// wrapping.
		command.setCommandToExecuted(commands);
		logger.info("######## Generating CUE Exec commands object for the commands = " + commands);

		for (String cmd : commands) {
			command.setReplyPair(WAAS_PROMPT, cmd, 1);
		}
	}

	@SuppressWarnings("unchecked")
	public static InteractiveCommandValues generateExecCommands(List<String> commands) {

		InteractiveCommandValues command = new InteractiveCommandValues();

		command.setCommandToExecuted(commands);
		// Same 180 wait time as the config builder, but no "configure terminal" or "exit" pairs
		// are added.
		command.setMaxWaitingTime(WAAS_COMMAND_TIME_OUT);

		logger.info("######## Generating WAAS Exec commands object for the commands = " + commands);

		for (String cmd : commands) {
			command.setReplyPair(WAAS_PROMPT, cmd, 1);
		}
		return command;
	}
	
	public static List<CPCommonModule> getAllWAASModules(CPCommonDevice device) {
        
        List<CPCommonModule> waasCommonModuleList = new ArrayList<CPCommonModule>();
        List<CPCommonModule> allWAASModuleList = CPModuleHelperUtil.getAllWAASModules(device);
        List<CPCommonModule> allSMModuleList = CPModuleHelperUtil.getAllSMModules(device);
        if (allWAASModuleList != null && !allWAASModuleList.isEmpty()) {
            waasCommonModuleList.addAll(allWAASModuleList);
        }
        if (allSMModuleList != null && !allSMModuleList.isEmpty()) {
            for (CPCommonModule smSREModule : allSMModuleList) {
                String status = (String)smSREModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");
                // A service module counts as WAAS only when its cached status output is present,
                // non-blank and contains the WAAS product text; WAAS modules from
                // CPModuleHelperUtil are listed first.
                if (status != null && !status.trim().equals("") && status.indexOf("Cisco Wide Area Application Services") > -1) {
                    waasCommonModuleList.add(smSREModule);
                }
            }
        }
        return waasCommonModuleList;
    }

}
