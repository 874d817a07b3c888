package com.cisco.ipce.common.transport.command;

/**
 * Cisco black box device command.
 */
public interface Command {
	/**
	 * May return null; implementations here keep the array exactly as it was given.
	 */
	public String[] getCommands();

	public CommandType getCommandType();

	public boolean isEndOfCommand();
	
	public String listCommandsAsString();
}
