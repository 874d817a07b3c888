package com.cisco.ipce.common.transport.command;

/**
 * Cisco black box device configuration command.
 */
public class ConfigCli extends AbstractCommand {

	/**
	 * Package-private; built through CommandFactory.createCommand.
	 */
	ConfigCli(String[] clis) {
		setCommands(clis);
	}

	public CommandType getCommandType() {
		return CommandType.CONFIG;
	}
}
