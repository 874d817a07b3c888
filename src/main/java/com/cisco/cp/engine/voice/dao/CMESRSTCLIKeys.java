/*
 * Holds the CmdValues keys and keyword values used to build the srst commands inside
 * telephony-service mode; names ending in _CMD are used as keyword values, and most others are
 * keys that values are stored under.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * This interface contains the dtd KEY literals for generating CLIs.
 * 
 *
 */
public interface CMESRSTCLIKeys {
	public static final String TELEPHONY_SERVICE="telephony-service";

	public static final String SRST_CMD="srst";
	
	//Srst mode commands
	public static final String SRST_MODE_CMD="mode";

	/**
	 * Stored as the value under the SRST_MODE_AUTOPROVISION key, so every mode command carries
	 * this keyword.
	 */
	public static final String SRST_MODE_AUTOPROVISION_CMD="auto-provision";
	public static final String SRST_MODE_AUTOPROVISION= "autoprovision";
	
	public static final String SRST_MODE_OPTION= "srstmodeOption";

	/**
	 * The mode code picks one of these three: 1 gives none, 2 gives dn and 3 gives all.
	 */
	public static final String SRST_MODE_ALL= "all";
	public static final String SRST_MODE_DN= "dn";
	public static final String SRST_MODE_NONE= "none";
	
	//Srst Line Mode
	public static final String SRST_LINEMODE_CMD="line-mode";
	public static final String SRST_LINEMODE="linemode";
	public static final String SRST_LINEMODE_OPTION="linemodeOption";
	
	/**
	 * Line-mode codes 1 to 4 map in order to single, dual, octo and dual-octo.
	 */
	public static final String SRST_LINEMODE_SINGLE="single";
	public static final String SRST_LINEMODE_DUAL="dual";
	public static final String SRST_LINEMODE_OCTO="octo";
	public static final String SRST_LINEMODE_DUALOCTO="dual-octo";
	
	//Srst Description
	public static final String SRST_DESCRIPTION_CMD="description";
	public static final String SRST_DESCRIPTION="descStr";	
	
	//Extension and Phone Template
	public static final String SRST_TEMPLATE_CMD = "template";
	public static final String SRST_TEMPLATE_TYPE = "templatetype";
	public static final String SRST_TEMPLATE_TYPE_DN = "dn";
	public static final String SRST_TEMPLATE_TYPE_EPHONE = "ephone";
	public static final String SRST_TEMPLATE_ID = "templateID";	
}
