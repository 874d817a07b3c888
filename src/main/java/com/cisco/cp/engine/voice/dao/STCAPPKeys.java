package com.cisco.cp.engine.voice.dao;

/**
 * This interface provides the Key Strings for STCAPP CLI Commands
 */
public interface STCAPPKeys {
	/**
	 * Stcapp CLI cmd Name
	 */
	public static final String STCAPP_CMD = "stcapp";
	/**
	 * Key to be used in stcapp CLI cmd
	 */
	public static final String CCM_GROUP_KEY = "ccm-group";
	
	/**
	 * Key for the attribute ccmGroupId in the interface STCAPPKeys 
	 */
	public static final String CCM_GROUP_ID_KEY = "ccmGroupId";
}
