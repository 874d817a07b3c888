/*
 * Reads the "sccp ccm <identifier>" server definitions from a device's parsed configuration and
 * returns one CallManagerServer per entry, each tied to the device and wrapped in a CREATE
 * command. getManagedResources calls getAllCallManagers, which keeps only parsed sccp ccm commands
 * that carry an identifierKey, so group entries sharing the prefix are left out. Parser failures
 * become DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class CallManagerServerReader implements DeviceReader {

    private static final CPLogger cpLogger = 
        new CPLogger(CallManagerServerReader.class.getName());

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
                                                throws DataAccessException {
		Command[] commands = new Command[0];
		// One CREATE command per server, in parse order; a configuration with no server entries
		// yields an empty array.
		CallManagerServer[] callMgrs = getAllCallManagers(deviceConfig);
        List<Command> commandList = new ArrayList<Command>();
		for(int i=0; i < callMgrs.length; i++) {	
			Command command = new Command();
			callMgrs[i].setDevice(deviceConfig.getDevice());
			command.setManagedResource( callMgrs[i] );
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			commandList.add(command);
		}				 
		commands = commandList.toArray(commands);
		return commands;
	}

	private CallManagerServer[] getAllCallManagers(DeviceConfig deviceConfig) throws DataAccessException {
		CallManagerServer[] retVal = new CallManagerServer[0];

        ConfigValues configValues = deviceConfig.getConfigValues();
		ConfigValues sccpConfigs = null;
		try {
			sccpConfigs = 
                 configValues.getCmds("sccp", 
                                      "ccm", 
                                      ".*", false);
		} catch (CliGPBException exception) {
			// The parse error is logged only when debug is enabled, though at error level; the
			// wrapping DataAccessException is thrown in every case.
			if(cpLogger.isDebugEnabled()) {
                cpLogger.error(" CallManagerServerReader - Error in reading sccp ccm CLI from the device " + exception.getMessage());
            }
           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"CallManagerServerReader"});  
           throw new DataAccessException(errorMessage,exception);
		}
        // No matching commands yields an empty array rather than null.
        if(null == sccpConfigs) {
        	return retVal;
        }
        List<CallManagerServer> callMgrs = new ArrayList<CallManagerServer>();
        for(int i = 0; i < sccpConfigs.numCmds(); i++) {
            CmdValues subCmdValues = sccpConfigs.getCmdValues(i);
		    // Testing for identifierKey separates server definitions from "sccp ccm group" entries
		    // that begin with the same words.
		    if((subCmdValues != null) && (subCmdValues.getCmdName() != null) && (subCmdValues.getCmdName().equals("sccp")) && (subCmdValues.containsKey("identifierKey"))) {
			    CallManagerServer callManagerServer = new CallManagerServer();
			    // A non-numeric identifier raises NumberFormatException, which is not wrapped;
			    // this tag is what CallManagerServerGroupReader queries when it resolves a group's
			    // associate lines, so a group finds a server only once the server has been stored.
			    callManagerServer.setTag(Integer.valueOf(subCmdValues.getValue("identifierValue")));
			    // The address is kept as the raw string from the parser, without any checking.
			    String ipAddress = subCmdValues.getValue("ipAddressValue");
			    callManagerServer.setIpAddress( ipAddress );
                callMgrs.add(callManagerServer);
            }
        }
        retVal = callMgrs.toArray(retVal);
		return retVal;
	}

}
