/*
 * Builds the command object that matches a CommandType: CONFIG gets a ConfigCli carrying the
 * caller's end flag, and EXEC gets an ExecCli that keeps the default true flag.
 */
package com.cisco.ipce.common.transport.command;

import com.cisco.ipce.common.transport.TransportException;
import com.cisco.ipce.exception.ExceptionConstants;

/**
 * Command factory.
 */
public class CommandFactory {
	private CommandFactory() {
	}
	
	public static Command createCommand(String[] clis, CommandType cliType, boolean endOfCommand)
			throws TransportException {
		Command _cmd = null;
		// A null type skips the switch and returns null instead of throwing.
		if (cliType != null) {
			int _type = cliType.getType();
			switch (_type) {
			case CommandType.V_CONFIG:
				_cmd = new ConfigCli(clis);
                ((ConfigCli)_cmd).setEndOfCommand(endOfCommand);
				break;
			case CommandType.V_EXEC:
				_cmd = new ExecCli(clis);
				break;
			default:
				throw new TransportException(ExceptionConstants.TRANSPORT_UNKNOWN_CMD_TYPE_CODE, "Unknown Command Type.");
			}
		}

		return _cmd;

	}
}
