/*
 * Fixed set of two command kinds; the private constructor makes CONFIG and EXEC the only
 * instances, so callers can compare them by reference.
 */
package com.cisco.ipce.common.transport.command;

/**
 * Command type: CONFIG or EXEC.
 */
public class CommandType {

	private static final String[] STR_TYPES = new String[] { "CONFIG", "EXEC" };

	final static int V_CONFIG = 0;

	final static int V_EXEC = 1;

	public static final CommandType CONFIG = new CommandType(V_CONFIG);

	public static final CommandType EXEC = new CommandType(V_EXEC);

	private int m_type = -1;

	private CommandType(int typeValue) {
		m_type = typeValue;
	}

	public String getTypeAsString() {
		// The type value indexes STR_TYPES, so 0 reads CONFIG and 1 reads EXEC.
		return STR_TYPES[m_type];
	}

	int getType() {
		return m_type;
	}

	public String toString() {
		return getTypeAsString();
	}
}
