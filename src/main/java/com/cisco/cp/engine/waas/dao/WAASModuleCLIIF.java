package com.cisco.cp.engine.waas.dao;

/**
 * Interface that defines the constants with respect to WAAS CLI's
 * 
 */
public interface WAASModuleCLIIF {

	public static final String SHOW_RUN = "show run";
	public static final String SHOW_LICENSE = "show license";

	/**
	 * "terminal length 0" comes first so that the following show output is not paged.
	 */
	public static final String[] CMD_LIST = new String[] { WAASModuleIF.TERMINAL_LENGTH_ZERO_CLI, SHOW_RUN, SHOW_LICENSE };
	
} // end of interface WAASModuleCLIIF
