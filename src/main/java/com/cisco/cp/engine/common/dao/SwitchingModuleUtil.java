/*
 * Builds interactive CLI command sequences for switching modules, runs single exec commands with
 * output caching, and sorts network entities into switch families. Config sequences put every
 * command between "configure terminal" and "exit" reply pairs, each keyed on the module prompts.
 * Exec sequences send the commands on their own. executeSwitchingModuleCommands first checks the
 * module helper's cached output and goes to the transport only on a miss, caching only successful
 * output. isSurge maps an entity to one of the integer switch-type constants.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwitchingModuleUtil
{
	protected static final CPLogger CP_LOGGER = new CPLogger(SwitchingModuleUtil.class.getName());
	
	
	/**
	 * Every reply pair built here waits for one of these prompts before sending its command.
	 */
	public static final String[] SM_PROMPT = InteractiveCommandValues.MODULE_PROMPTS;
	/**
	 * Replaces SM_COMMAND_TIME_OUT as the wait time for the single exec command in
	 * executeSwitchingModuleCommands.
	 */
	public static final int STATIC_CMD_EXECUTION_TIMEOUT	= 100;
	public static final int SM_COMMAND_TIME_OUT		= 30;
	public static final String SWITCHING_MODULE_CONF_COMMAND= "configure terminal";
	public static final String SWITCHING_MODULE_EXIT_COMMAND = "exit";
	public static final String EMPTY_STRING = "";
	
	private ServiceAccessInterface	sIface = ServiceAccessInterface.getInstance();

	//Surge device list
	private static final String _SWITCH_CGS_2520_24TC		= "CGS-2520-24TC";
	private static final String _SWITCH_CGS_2520_16S_8PC		= "CGS-2520-16S-8PC";
	private static final String _SWITCH_IE_3100_24TC		= "IE-3100-24TC";
	private static final String _SWITCH_IE_3100_16S_8PC		= "IE-3100-16S-8PC";
	private static final String _SWITCH_IE_3000_4TC			= "IE-3000-4TC";
	private static final String _SWITCH_IE_3000_8TC			= "IE-3000-8TC";
	private static final String _SWITCH_ME_3400E_24TS_M		= "ME-3400E-24TS-M";
	private static final String _SWITCH_ME_3400E_24TS_M_P3		= "ME-3400E-24TS-M-P3";
	
	//Freddo list
	private static final String _SWITCH_FREDO_167			= "C1861";

	//Steelers list
	private static final String _SWITCH_STEELERS_886		= "886";
	/**
	 * The Steelers values are matched as prefixes in isSurge, so a device type that starts with
	 * 887 and has any suffix counts as STEELERS.
	 */
	private static final String _SWITCH_STEELERS_887		= "887";
	private static final String _SWITCH_STEELERS_867		= "867";
	private static final String _SWITCH_STEELERS_890		= "890";
	private static final String _SWITCH_STEELERS_881		= "881";
	private static final String _SWITCH_STEELERS_888		= "888";
	
	// Switch Types
	public static final int SURGE		= 0;
	/**
	 * isSurge returns one of these values, 0 to 4.
	 */
	public static final int FREDDO		= 1;
	public static final int STEELERS	= 2;
	public static final int OTHERS		= 3;
	public static final int ETHERSWITCH	= 4;
	
	//This method generates the config commands for the SM module
	public static InteractiveCommandValues generateSwitchingModuleConfigCommands(List<String> commands)
	{
		CP_LOGGER.debug("-> generateSwitchingModuleConfigCommands");
		
		InteractiveCommandValues command = new InteractiveCommandValues();

		// The full list is stored as the command set, while the reply pairs below fix the order in
		// which each command is sent on a prompt.
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(SM_COMMAND_TIME_OUT);

		//First need to go to configure terminal mode for SM
		command.setReplyPair(SM_PROMPT, SWITCHING_MODULE_CONF_COMMAND, 1);

		CP_LOGGER.debug("######## Generating SwitchingModule Config commands object " + commands );

		// Each command is sent once, in list order, between the enter and exit pairs; an empty
		// list yields only those two pairs.
		for (int iCount = 0; iCount < commands.size(); ++iCount)
		{
			command.setReplyPair(SM_PROMPT, commands.get(iCount), 1);
		}

		//Need to go exit the configuration mode
		command.setReplyPair(SM_PROMPT, SWITCHING_MODULE_EXIT_COMMAND, 1);

		CP_LOGGER.debug("<- generateSwitchingModuleConfigCommands");
		return command;
	}

	// Create Session commands
	public static InteractiveDeviceConfiglet createSessionCommands(CPCommonModule mod, CPNetworkEntity device, String[] configCommands )throws DataAccessException 
	{
		CP_LOGGER.debug("-> getDeviceConfiglet");
		
		// The configlet is returned even with no commands; in that case it carries no interactive
		// command.
		InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(device,mod);
		
		if(configCommands.length > 0)
		{
			// Arrays.asList gives a fixed-size view backed by the caller's array.
			List<String> commandList = Arrays.asList(configCommands);
			deviceConfiglet.setInteractiveCommand(generateSwitchingModuleConfigCommands(commandList));
		}
			
		CP_LOGGER.debug("<- getDeviceConfiglet");

		return deviceConfiglet;
	}
	
	//This method generates the exec command for the SM module
	public static InteractiveCommandValues generateSwitchingModuleExecCommands(List<String> commands)
	{
		CP_LOGGER.debug("-> generateSwitchingModuleExecCommands");
		
		InteractiveCommandValues command = new InteractiveCommandValues();

		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(SM_COMMAND_TIME_OUT);

		CP_LOGGER.debug("######## Generating SwitchingModule Exec commands object for the commands = " + commands );
		
		// Unlike the config variant, no configure or exit pair is added, so commands run in the
		// module's current mode.
		for (int iCount = 0; iCount < commands.size(); ++iCount)
			command.setReplyPair(SM_PROMPT, commands.get(iCount), 1);

		CP_LOGGER.debug("<- generateSwitchingModuleExecCommands");
		return command;
	}

	public static String executeSwitchingModuleCommands(CPCommonModule module, String cmd) throws CPTransportException
	{
		// Defaults to reading the cache first.
		return executeSwitchingModuleCommands(module, cmd, true);
	}

	public static String executeSwitchingModuleCommands(CPCommonModule module, String cmd, boolean checkCache) throws CPTransportException
	{
		CP_LOGGER.debug("-> executeSwitchingModuleCommands");

		String	shCmdOp = null;

		// If there is no module helper, the cache is skipped; the same null check later decides
		// whether anything is sent at all.
		if(checkCache && null != CPModuleHelper.getInstance(module))
		{
			shCmdOp = CPModuleHelper.getInstance(module).getCachedCLICommandOutput(module, cmd);
		}

		// Reached on a cache miss, or always when checkCache is false.
		if(shCmdOp == null)
		{

			List<String> execCommand = new ArrayList<String>(1);

			execCommand.add(cmd);

			CP_LOGGER.debug("Executing following cue exec commands " + execCommand);

			InteractiveCommandValues staticCommands = generateSwitchingModuleExecCommands(execCommand);

			// Raises the wait from 30, set by generateSwitchingModuleExecCommands, to 100 for this
			// one command.
			staticCommands.setMaxWaitingTime(STATIC_CMD_EXECUTION_TIMEOUT);

			InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];

			invCommands[0] = staticCommands;

			TransportResult	result = null;
			// Without a helper, result stays null and the method returns null.
			if(null != CPModuleHelper.getInstance(module))
			{
				result = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module, invCommands);
			}

			if(result != null)
			{
				// A result code of 0 means the transport succeeded; any other code is handled as a
				// failure.
				if(result.getResultCode() == 0)
				{
					CP_LOGGER.debug("Transport result is ok");

					InteractiveCommandResults[] invResult = result.getInteractiveCommandResult();

					if(invResult != null && invResult.length > 0 && invResult[0] != null)
					{
						shCmdOp = invResult[0].getCommandOutput(cmd);
						// Only successful output is cached, so later calls with checkCache true
						// return it without sending the command again.
						CPModuleHelper.getInstance(module).setCachedCLICommandOutput(module, cmd, shCmdOp);
					}
				}
				else
				{
					CP_LOGGER.debug("Transport result is not ok");
					// The failure description is returned in place of command output and is not
					// cached, so the next call sends the command again.
					shCmdOp = result.getResultDescription();
				}
			}
		}

		CP_LOGGER.debug("<- executeAllSwitchingModuleCommands");
		return shCmdOp;
	}
	
	/**
	 * Returns a type constant rather than a boolean. Module classes are checked before the
	 * device-type string, and any other entity must be a CPCommonDevice or the cast fails.
	 */
	public static int isSurge(CPNetworkEntity device) {
		int switchType = SURGE;

		if (device instanceof CPCommonNMModule) {
			//EtherSwitch.
			switchType = ETHERSWITCH;
		} else if(device instanceof CPCommonWICModule) {
			// WIC modules are treated as surge boards
			switchType = SURGE;
		} else {
			String deviceType = ((CPCommonDevice) device).getDeviceType();

			// Exact, case-insensitive model match; for example "ie-3000-4tc" gives SURGE.
			if ((deviceType.equalsIgnoreCase(_SWITCH_CGS_2520_24TC)) || (deviceType.equalsIgnoreCase(_SWITCH_CGS_2520_16S_8PC)) ||
					(deviceType.equalsIgnoreCase(_SWITCH_IE_3100_24TC)) || (deviceType.equalsIgnoreCase(_SWITCH_IE_3100_16S_8PC)) ||
					(deviceType.equalsIgnoreCase(_SWITCH_IE_3000_4TC)) || (deviceType.equalsIgnoreCase(_SWITCH_IE_3000_8TC)) ||
					(deviceType.equalsIgnoreCase(_SWITCH_ME_3400E_24TS_M)) || (deviceType.equalsIgnoreCase(_SWITCH_ME_3400E_24TS_M_P3))) {
				switchType = SURGE;
			} else if (deviceType.startsWith(_SWITCH_FREDO_167)) {
				switchType = FREDDO;
			} else if ((deviceType.startsWith(_SWITCH_STEELERS_886)) || (deviceType.startsWith(_SWITCH_STEELERS_887))
					|| (deviceType.startsWith(_SWITCH_STEELERS_867)) || (deviceType.startsWith(_SWITCH_STEELERS_890))
					|| (deviceType.startsWith(_SWITCH_STEELERS_881)) || (deviceType.startsWith(_SWITCH_STEELERS_888))) {
				switchType = STEELERS;
			} else {
				// Any device type not matched above, including a type that starts with 886 in
				// lower-case form, falls back to OTHERS.
				switchType = OTHERS;
			}
		}

		return switchType;
	}
}
