package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/*
 * Contains utility functions for the ISS module.
 */
public class ISSUtil implements ISSInitializationKey {
	/**
	 * The logger category string is kept as written and does not match this class's package.
	 */
	private static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.ISSUtil");

	/**
	 * Generates ISS commands. First the configure terminal command is sent
	 * followed by the other commands. At the end the exit command is sent.
	 * All the commands are sent in for expecting the ISS prompt.
	 * 
	 * @param commands
	 * @return the generated command object
	 */
	public static InteractiveCommandValues generateISSConfigCommands(
			List<String> commands) {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);

		// "configure terminal" is paired first so the listed commands run in configuration mode.
		command.setReplyPair(ISS_PROMPT, "configure terminal", 1);

		logger.info("######## Generating ISS Config commands object "
				+ commands);
		// Each command is paired in list order. An empty list still yields "configure terminal"
		// followed by "exit".
		for (int iCount = 0; iCount < commands.size(); iCount++) {
			command
					.setReplyPair(ISS_PROMPT, commands.get(iCount), 1);
		}

		// "exit" is paired last to leave configuration mode after the listed commands.
		command.setReplyPair(ISS_PROMPT, "exit", 1);

		return command;
	}

	/**
	 * Generates ISS configure mode commands. First the configure terminal
	 * command is sent followed by the other commands. At the end the exit
	 * command is sent. All the commands are sent in for expecting the ISS
	 * prompt.
	 * 
	 * @param commands
	 * @param command
	 */
	public static void generateISSConfigCommands(List<String> commands,
			InteractiveCommandValues command) {
	
		// A null argument is replaced only by a local object. The caller's reference is not
		// updated, so only a non-null object passed in receives the pairs.
		if (command == null) {
			command = new InteractiveCommandValues();
			command.setMaxWaitingTime(30);

		} else if (command.getMaxWaitingTime() == 0) {
			command.setMaxWaitingTime(30);
		}
		
		command.setCommandToExecuted(commands);
		command.setReplyPair(ISS_PROMPT, "configure terminal", 1);

		logger.info("######## Generating ISS Config commands object "
				+ commands);
		for (int iCount = 0; iCount < commands.size(); iCount++) {
			command
					.setReplyPair(ISS_PROMPT, commands.get(iCount), 1);
		}

		command.setReplyPair(ISS_PROMPT, "exit", 1);
	}

	/**
	 * Generates a ISS configure mode command. First the configure terminal
	 * command is sent followed by the other command. At the end the exit
	 * command is sent. The command is set for expecting the ISS prompt.
	 * 
	 * @param commands
	 * @return the generated command object
	 */
	public static InteractiveCommandValues generateISSConfigCommands(
			String commands) {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);

		command.setReplyPair(ISS_PROMPT, "configure terminal", 1);

		logger.info("######## Generating ISS Config commands object "
				+ commands);
		command.setReplyPair(ISS_PROMPT, commands, 1);

		command.setReplyPair(ISS_PROMPT, "exit", 1);

		return command;
	}

	/**
	 * Generates a ISS configure mode command. First the configure terminal
	 * command is sent followed by the other command. At the end the exit
	 * command is sent. The command is set for expecting the ISS prompt.
	 * 
	 * @param commands
	 * @param command
	 */
	public static void generateISSConfigCommands(String commands,
			InteractiveCommandValues command) {

		// This branch leaves the local object's waiting time unset, unlike the list variant, which
		// sets 30.
		if (command == null) {
			command = new InteractiveCommandValues();
		} else if (command.getMaxWaitingTime() == 0) {
			command.setMaxWaitingTime(30);
		}
		command.setCommandToExecuted(commands);
		command.setReplyPair(ISS_PROMPT, "configure terminal", 1);

		logger.info("######## Generating ISS Config commands object "
				+ commands);
		command.setReplyPair(ISS_PROMPT, commands, 1);

		command.setReplyPair(ISS_PROMPT, "exit", 1);
	}

	/**
	 * Generates ISS commands. All the commands are sent in for expecting the
	 * ISS prompt.
	 * 
	 * @param commands
	 * @param justReloaded
	 * @return the generated command object
	 */
	public static InteractiveCommandValues generateISSExecCommands(
			List<String> commands, boolean justReloaded) {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);

		logger
				.info("######## Generating ISS Exec commands object for the commands = "
						+ commands);

		// justReloaded applies to every command in the list. Each one then expects
		// ISS_PROMPT_ONLINE instead of ISS_PROMPT.
		for (int iCount = 0; iCount < commands.size(); iCount++) {
			if (justReloaded) {
				command
						.setReplyPair(ISS_PROMPT_ONLINE, commands
								.get(iCount), 1);
			} else {
				command
						.setReplyPair(ISS_PROMPT, commands.get(iCount), 1);
			}
		}

		return command;
	}

	/**
	 * Generates ISS commands. All the commands are sent in for expecting the
	 * ISS prompt.
	 * 
	 * @param commands
	 * @param command
	 * @param justReloaded
	 */
	public static void generateISSExecCommands(List<String> commands,
			InteractiveCommandValues command, boolean justReloaded) {

		if (command == null) {
			command = new InteractiveCommandValues();
		} else if (command.getMaxWaitingTime() == 0) {
			command.setMaxWaitingTime(30);
		}
		command.setCommandToExecuted(commands);

		logger
				.info("######## Generating ISS Exec commands object for the commands = "
						+ commands);

		for (int iCount = 0; iCount < commands.size(); iCount++) {
			if (justReloaded) {
				command
						.setReplyPair(ISS_PROMPT_ONLINE, commands
								.get(iCount), 1);
			} else {
				command
						.setReplyPair(ISS_PROMPT, commands.get(iCount), 1);
			}
		}
	}

	/**
	 * Generates a ISS command. The command is set for expecting the ISS prompt.
	 * 
	 * @param commands
	 * @param justReloaded
	 * @return the generated command object
	 */
	public static InteractiveCommandValues generateISSExecCommands(
			String commands, boolean justReloaded) {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);

		logger
				.info("######## Generating ISS Exec commands object for the commands = "
						+ commands);

		// After a reload the module prints ISS_PROMPT_ONLINE, so waiting for ISS_PROMPT here would
		// not match.
		if (justReloaded) {
			logger
					.info("Module was just reloaded, so waiting for SYSTEM ONLINE prompt");
			command
					.setReplyPair(ISS_PROMPT_ONLINE, commands, 1);
		} else {
			command
					.setReplyPair(ISS_PROMPT, commands, 1);
		}

		return command;
	}

	/**
	 * Generates a ISS command. The command is set for expecting the ISS prompt.
	 * 
	 * @param commands
	 * @param command
	 * @param justReloaded
	 */
	public static void generateISSExecCommands(String commands,
			InteractiveCommandValues command, boolean justReloaded) {
		if (command == null) {
			command = new InteractiveCommandValues();
		} else if (command.getMaxWaitingTime() == 0) {
			command.setMaxWaitingTime(30);
		}
		command.setCommandToExecuted(commands);

		logger
				.info("######## Generating ISS Exec commands object for the commands = "
						+ commands);

		if (justReloaded) {
			command
					.setReplyPair(ISS_PROMPT_ONLINE, commands, 1);
		} else {
			command
					.setReplyPair(ISS_PROMPT, commands, 1);
		}
	}

	/**
	 * Returns the ISSModule data model object of the given device whose
	 * service engine is in the given slot, or null if there is none.
	 * 
	 * @param device
	 * @param location
	 * @return the matching ISSModule or null
	 * @throws DataAccessException
	 */
	public static ISSModule getISSDataModel(CPNetworkEntity device,
			String location) throws DataAccessException {
		ISSModule issModel = new ISSModule();
		issModel.setDevice(device);

		ServiceAccessInterface saIntf = ServiceAccessInterface.getInstance();
		List issModelList = null;
		try {
			issModelList = saIntf.getAllObjects(issModel);
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"issmodelmodelretrivefailed", null);
			throw new DataAccessException(errorMessage);
		}
		if (issModelList == null || issModelList.isEmpty()
				|| issModelList.get(0) == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"issmodelmodelretrivefailed", null);
			throw new DataAccessException(errorMessage);
		}

		int i = 0;
		// The scan stops at the first null element, so entries after a null are never checked.
		while (i < issModelList.size()
				&& (issModel = (ISSModule) issModelList.get(i)) != null) {
			// Get the ISS default service engine object
			ServiceEngine seEngine = issModel.getServiceEngine();
			// The first module whose slot number equals location wins; later duplicates are
			// ignored.
			if (seEngine.getSlotNumber().equals(location)) {
				return issModel;
			}
			i++;
		}
		return null;
	}
}
