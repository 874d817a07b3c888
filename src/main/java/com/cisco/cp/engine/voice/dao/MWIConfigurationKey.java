/*
 * String and number constants shared by the MWI reader and writer through interface inheritance:
 * CLI command names, keys for values in the parsed configuration, markers in the CCN subsystem
 * output, and the feature name used in warnings.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * Interface which contain the configuration keys used to identify module specific configuration parameters.
 */
public interface MWIConfigurationKey {
	public static final String SIP_UA_CMD = "sip-ua";
	public static final String MWI_SERVER_CMD = "mwi-server";
	public static final String MWI_SERVER_PORT_ATTR = "port";
	public static final int MWI_SERVER_PORT = 5060;
	public static final String MWI_SERVER_TRANSPORT_ATTR = "transport";
	public static final String MWI_SERVER_EXPIRES_ATTR = "expires";
	public static final int MWI_SERVER_EXPIRES = 3600;
	public static final String MWI_SERVER_UNSOLICITED_ATTR = "unsolicited";
	
	/**
	 * Keys passed to CmdValues.getValue to read the fields of a parsed mwi-server line in
	 * MWIConfigurationDAO.
	 */
	public static final String IP_ADDRESS_KEY = "ipAddressValue";
	
	public static final String MWI_EXPIRES_KEY = "expiresTimeout";
	public static final String MWI_PORT_KEY = "portNo";
	public static final String MWI_TRANSPORT_KEY = "transportProtocol";
	public static final String UNSOLICITED_OPTION_KEY = "unsolicitedOption";
	
	/**
	 * Built from the platform line separator when the interface is loaded, so its value depends on
	 * the system.
	 */
	public static final String NEWLINE_PATTEREN = System.getProperty("line.separator") + "\t\t--- ";
	public static final String CCN_SUBSYSTEM_SIP = "ccn subsystem sip";
	public static final String SH_CCN_SUBSYSTEM_SIP = "sh ccn subsystem sip";
	public static final String MWI_SIP = "mwi sip ";
	public static final String MWI_OUTCALL_COMMAND = MWI_SIP + "outcall";
	public static final String MWI_SUB_NOTIFY_COMMAND = "mwi sip sub-notify";
	/**
	 * Both markers are passed to replaceAll as regular expressions; they contain no special
	 * characters, so they match literally.
	 */
	public static final String CUE_RESULT_PATTEREN = "MWI Notification:";
	public static final String SIP_GATEWAY_PATTERN = "SIP Gateway:";
	public static final String GATEWAY_ADDRESS = "gateway address ";
	public static final String EXIT_COMMAND = "exit";
	/**
	 * Key for the mwi option on an ephone-dn sub-command; any value other than 'sip' blocks MWI.
	 */
	public static final String EPHONE_DN_KEY = "mwiOption";

	public static final String FEATURE_NAME = "MWI Configuration";
}
