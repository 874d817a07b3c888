package com.cisco.cp.engine.waas.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;

/**
 * Interface that defines the constants
 * that are used through out WAAS Module flow
 * 
 */
public interface WAASModuleIF extends ServiceEngineIF {
	
	public static final int CTL_C = 3;
	/**
	 * Character 3 (Ctrl-C) followed by a newline.
	 */
	String CTRL_C_PATTERN = Character.valueOf((char)CTL_C) + "\n"; 
	
	/**
	 * This is the same array reference as MODULE_PROMPTS, not a copy.
	 */
	public static final String WAAS_PROMPT[] = InteractiveCommandValues.MODULE_PROMPTS;
	public static final String WAAS_CONF_COMMAND = "configure terminal";
	public static final String WAAS_EXIT_COMMAND = "exit";
	public static final String WCCP_VERSION_CMD = "wccp version";
	public static final String TERMINAL_LENGTH_ZERO_CLI = "terminal length 0";
	
} // end of interface WAASModuleIF
