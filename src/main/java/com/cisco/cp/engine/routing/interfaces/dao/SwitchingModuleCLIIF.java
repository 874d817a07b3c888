/*
 * Defines as shared constants the switching-module show commands: CMD_LIST holds all five,
 * CACHED_CMD_LIST only the running-config command, and REFRESH_CMD_LIST only the energywise
 * children command.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

public interface SwitchingModuleCLIIF {
	public final static String SHOW_RUN = "show run";
	public final static String SHOW_ENERGYWISE_CHILDREN =
		"show energywise children";
	public final static String SHOW_IP_INT_BRIEF = "show ip interface brief";
	public final static String SHOW_ENERGYWISE_VERSION =
		"show energywise version";
	public final static String SHOW_NTP_STATUS = "show ntp status";
	public final static String[] CMD_LIST = {SHOW_RUN, 
	                                         SHOW_ENERGYWISE_CHILDREN, 
	                                         SHOW_IP_INT_BRIEF,
	                                         SHOW_ENERGYWISE_VERSION,
	                                         SHOW_NTP_STATUS};
	public final static String[] CACHED_CMD_LIST = {SHOW_RUN};
	public final static String[] REFRESH_CMD_LIST = {SHOW_ENERGYWISE_CHILDREN};
}
