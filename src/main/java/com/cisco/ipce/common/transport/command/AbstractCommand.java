/*
 * Base for the command kinds: holds the array of command lines and the end-of-command flag, and
 * renders them for logs. Subclasses only supply getCommandType, which toString reads.
 */
package com.cisco.ipce.common.transport.command;

/**
 * Common command attributes.
 */
abstract class AbstractCommand implements Command {

	/**
	 * Stored exactly as setCommands passes it; null is allowed and printed as "(null)".
	 */
	private String[] m_commands = null;
	/**
	 * Defaults to true, so a command that never calls setEndOfCommand reports itself as complete.
	 */
	private boolean m_endOfCommand = true;

	AbstractCommand() {
	}

	void setCommands(String[] cmds) {
		m_commands = cmds;
	}

	public String[] getCommands() {
		return m_commands;
	}

	void setEndOfCommand(boolean endOfCommand) {
		m_endOfCommand = endOfCommand;
	}

	public boolean isEndOfCommand() {
		return m_endOfCommand;
	}

	/**
	 * Puts each entry on its own line, e.g. {"a","b"} gives "a\nb\n".
	 */
	public String listCommandsAsString() {
		StringBuffer _strbuf = new StringBuffer();

		if (m_commands != null) {
			for (int i = 0; i < m_commands.length; i++) {
				_strbuf.append(m_commands[i]).append("\n");
			}
		} else {
			_strbuf.append("(null)").append("\n");
		}

		return _strbuf.toString();
	}

	public String toString() {
		StringBuffer _strbuf = new StringBuffer();
		_strbuf.append("CommandType=").append(getCommandType());
		_strbuf.append(", EndOfCommand=").append(isEndOfCommand());
		_strbuf.append(", Commands=[");
		if (m_commands != null) {
			for (int i = 0; i < m_commands.length; i++) {
				_strbuf.append("[").append(m_commands[i]).append("]");
			}
		} else {
			_strbuf.append("(null)");
		}
		_strbuf.append("]").append("\n");
		_strbuf.append("--- begin of commands --").append("\n");
		_strbuf.append(listCommandsAsString()).append("\n");
		_strbuf.append("--- end of commands --").append("\n");

		return _strbuf.toString();
	}
}
