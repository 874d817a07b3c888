/*
 * Turns the "clock timezone" line of a parsed device configuration into at most one CREATE command
 * carrying a RouterTimezoneInfo for the device. getManagedResources asks getRouterTimezone for the
 * zone name. When there is no name, it returns the shared empty array, so callers get no command
 * rather than a null entry.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class RouterTimezoneReader implements DeviceReader 
{
	private static final String CLOCK_CMD="clock";
	private static final String TIMEZONE_CMD="timezone";
	/**
	 * Key under which the parser stores the zone identifier argument of the clock timezone
	 * command.
	 */
	private static final String TIMEZONE_VAL="timeZoneID";
	
	/**
	 * A shared zero-length result; since it has no elements it can be handed to every caller.
	 */
	private static final Command[] EMPTY_COMMAND = new Command[0];
	
	private static final CPLogger logger = 
		new CPLogger("com.cisco.cp.engine.voice.dao.RouterTimezoneReader");

	// returns RouterTimezoneInfo command
	public Command[] getManagedResources(DeviceConfig deviceConfig) 
	throws DataAccessException
	{
		// A null name covers both a missing clock timezone line and a parse failure, because
		// getRouterTimezone only logs parser exceptions.
		String timezoneName = getRouterTimezone(deviceConfig.getConfigValues());
		if (timezoneName == null) {
			return EMPTY_COMMAND;
		}
		Command[] commands = new Command[1];
        commands[0] = new Command();
		RouterTimezoneInfo rtzInf = new RouterTimezoneInfo();
        rtzInf.setTimezone(timezoneName);
        rtzInf.setDevice(deviceConfig.getDevice());
        commands[0].setManagedResource(rtzInf);
        commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        return commands;
        
	}

	/**
	 * Reads the time zone name from the "clock timezone" command, or null if none.
	 */
	private String getRouterTimezone(ConfigValues configValue) 
		throws DataAccessException
	{
		ConfigValues clockConfig = null;
		String timezoneName = null;
		try {
		     // Matches clock commands with any timezone argument; only the first match is read
		     // below.
		     clockConfig = configValue.getCmds(CLOCK_CMD, TIMEZONE_CMD, ".*", false);
		     if(clockConfig != null && clockConfig.numCmds() > 0) {
		    	 CmdValues clockCmd = clockConfig.getCmdValues(0);
		    	 // The entry is used only if its command name is exactly clock; any other name
		    	 // leaves the result null.
		    	 if (clockCmd != null && !clockCmd.getCmdName().trim().equals("")
		    	    	  && clockCmd.getCmdName().equals(CLOCK_CMD)) {
			    	 timezoneName = clockCmd.getValue(TIMEZONE_VAL);
			    	 logger.debug("Time zone = "+timezoneName);
		    	 }   
		     }
			}catch (CliGPBException e) {
					// The failure is only logged, so the caller sees the same null as when no time
					// zone is configured.
					logger.debug("Exception occured while parsing Time zone config Value object "+ e.toString());
		     }
			return timezoneName;
	}
   
}
