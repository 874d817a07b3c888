package com.cisco.cp.engine.video.dao;

/**
 * The interface PanoCommands
 * define all of the commands to be executed
 * To add more commands to execute, just put them here to the static final array list.
 * You can have a number of lists in here so you create the a command list depending on
 * your context.
*/

public interface PanoCommandsIF {	
	/**
	 * Each entry is one CLI command string; add commands as further elements here.
	 */
	public static String [] CMD_LIST = 
		{
		"show run"
	 };
}
