package com.cisco.ipce.common.transport.command;

/**
 * Cisco black box device Exec command.
 */
public class ExecCli extends AbstractCommand {

	/**
	 * Package-private; built through CommandFactory.createCommand.
	 */
	ExecCli(String[] clis) {
		setCommands(clis);
	}

	public CommandType getCommandType() {
		return CommandType.EXEC;
	}
}
