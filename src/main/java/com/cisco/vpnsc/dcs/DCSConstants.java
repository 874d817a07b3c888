/*
 * Holds the shared numeric and string codes for device types, transports, file-transfer modes,
 * access modes, configlet sources, ports, privilege levels, result and error codes, and terminal
 * control sequences. As interface fields, every value is implicitly public, static and final, so a
 * class implementing the interface can use the names unqualified. Groups reuse small integers
 * independently, so a value such as 1 means different things in different groups and must be read
 * with the field or parameter that carries it.
 */
package com.cisco.vpnsc.dcs;

public interface DCSConstants {

	// Constants for defining various device types
 	public static final int  DEVICE_TYPE_IOS		= 1;
 	public static final int  DEVICE_TYPE_PIX		= 2;
 	public static final int  DEVICE_TYPE_VPN3K		= 3;
 	public static final int  DEVICE_TYPE_CATOS		= 4;
 	public static final int  DEVICE_TYPE_UNIX		= 5;	

	// Constants for defining various device sub-types
	// Starts from 100
 	public static final int  DEVICE_SUB_TYPE_MSFC				= 100;
 	public static final int  DEVICE_SUB_TYPE_MWAM				= 105;
 	public static final int  DEVICE_SUB_TYPE_FWSM				= 110;
 	public static final int  DEVICE_SUB_TYPE_FWSM_VFW		= 115;

	// Constants for defining transport protocols and session modes
 	public static final int TRANSPORT_TELNET_PROTOCOL   	= 1;
 	public static final int TRANSPORT_SSH_PROTOCOL   		= 2;
 	public static final int TRANSPORT_CNS_PROTOCOL   		= 3;
 	public static final int TRANSPORT_SERIAL_PORT   			= 4;
 	public static final int TRANSPORT_RSH_PROTOCOL   		= 5;
 	/**
 	 * These two are numbered 20 and 30, apart from the protocol codes 1 to 5 and the catch-all 99,
 	 * so the same field can carry any of them without ambiguity.
 	 */
 	public static final int SESSION_TO_MODULE   				= 20;
 	public static final int CHANGE_TO_CONTEXT   				= 30;
 	public static final int TRANSPORT_OTHER_PROTOCOL   	= 99;

	// Constants for File transfer modes
 	public static final int FILE_XFER_MODE_DEFAULT   		= 1;
 	public static final int FILE_XFER_MODE_TERMINAL   	= 1;
 	public static final int FILE_XFER_MODE_TFTP   			= 2;
 	public static final int FILE_XFER_MODE_FTP   			= 3;
 	public static final int FILE_XFER_MODE_RCP   			= 4;

	// Constants for specifying access mode to the device
 	public static final int ACCESS_DEVICE_DIRECT  			= 1;
 	public static final int ACCESS_THROUGH_TERMINAL_SERVER  = 2;

	// Constants for specifying configlet source
 	public static final int RUNNING_CONFIGURATION   		= 1;
 	public static final int STARTUP_CONFIGURATION   		= 2;

	/**
	 * Standard TCP ports for Telnet, SSH and rsh.
	 */
	public static final int DCS_TELNET_PORT						= 23;
	public static final int DCS_SSH_PORT							= 22;
	public static final int DCS_RSH_PORT							= 514;

	// Constants defining privilege levels
 	public static final int BASIC_PRIVILEGE_LEVEL   		= 1;
 	public static final int ENABLE_PRIVILEGE_LEVEL   		= 2;

	public static final int STREAM_EOF					= 980;
	public static final String STREAM_EOF_OK_FOR_RSH	= "EOFOKforRsh";
	public static final String EOF						= "eof";
	public static final String DEVICE_MODE				= "deviceMode";
	public static final String COMM_TERMINATION			= "commTerm";
	/**
	 * Named flags for boolean arguments, so call sites read REGEX or NOT_REGEX instead of a bare
	 * true or false.
	 */
	public static final boolean REGEX					= true;
	public static final boolean NOT_REGEX				= false;
	public static final int USE_UPLOAD_TIMEOUT			= 10;


	/**
	 * DCS_NO_ERROR and OK are both 0, so either name compares equal to a success result. The
	 * negative values mark end of stream, an unset value and a generic failure, and cannot collide
	 * with the positive codes built from DCS_BASE.
	 */
	public static final int DCS_NO_ERROR =        				0;
	public static final int OK =          				   	0;
	public static final int DCS_EOF_ERROR  =					-1;
	public static final int DCS_UN_INITIALIZED_VAL =  -2;
	public static final int DCS_ERROR =         			-3;

	/**
	 * Every specific error code is DCS_BASE plus an offset, so they all fall between 7001 and
	 * 7067; for example DCS_ERROR_TIME_OUT is 7000 + 2 = 7002. Changing DCS_BASE shifts every code
	 * at once.
	 */
	public static final int DCS_BASE =		                		7000;

    /* General errors */
	public static final int DCS_ERROR_INVALID_PARAMETER				= DCS_BASE + 1;
	public static final int DCS_ERROR_TIME_OUT						= DCS_BASE + 2;
	public static final int DCS_ERROR_PROMPT_NOT_SET				= DCS_BASE + 3;
	public static final int DCS_ERROR_INTERNAL_ERROR				= DCS_BASE + 4;
	public static final int DCS_ERROR_OPERATION_NOT_SUPPORTED   	   	= DCS_BASE + 5;

	/* Connection errors */
	public static final int DCS_ERROR_DNS_LOOKUP_FAILURE			= DCS_BASE + 11;
	public static final int DCS_ERROR_TARGET_IPADDDR_NOT_SPECIFIED	= DCS_BASE + 12;
	public static final int DCS_ERROR_INVALID_IP_ADDRESS			= DCS_BASE + 13;
	public static final int DCS_ERROR_INVALID_HOST_NAME				= DCS_BASE + 14;
	public static final int DCS_ERROR_UNABLE_TO_OPEN_CONNECTION		= DCS_BASE + 15;
	public static final int DCS_ERROR_IO_FAILURE					= DCS_BASE + 16;
	public static final int DCS_ERROR_OPERATION_TIMEOUT				= DCS_BASE + 17;
	public static final int DCS_ERROR_DEVICE_NOT_RESPONDING			= DCS_BASE + 18;
	public static final int DCS_ERROR_PEER_CLOSED_CONNECTION		= DCS_BASE + 19;

	/* Authentication related errors */
	public static final int DCS_ERROR_INVALID_USER_NAME				= DCS_BASE + 20;
	public static final int DCS_ERROR_BAD_PASSWORD					= DCS_BASE + 21;
	public static final int DCS_ERROR_USER_MODE_LOGIN_FAILURE		= DCS_BASE + 22;
	public static final int DCS_ERROR_CONSOLE_LOGIN_FAILURE			= DCS_BASE + 23;
	public static final int DCS_ERROR_ENABLE_LOGIN_FAILURE			= DCS_BASE + 24;
	public static final int DCS_ERROR_TERMINAL_SERVER_LOGIN_FAILURE = DCS_BASE + 25;

	/* Transport errors */
	public static final int DCS_ERROR_TELNET_NOT_SUPPORTED			= DCS_BASE + 26;
	public static final int DCS_ERROR_TELNET_PROTOCOL_FAILURE		= DCS_BASE + 27;
	public static final int DCS_ERROR_SSH_NOT_SUPPORTED				= DCS_BASE + 28;
	public static final int DCS_ERROR_SSH_PROTOCOL_FAILURE			= DCS_BASE + 29;
	public static final int DCS_ERROR_SSH_CIPHER_NOT_SUPPORTED		= DCS_BASE + 30;
	public static final int DCS_ERROR_SSH_KEY_NOT_OVERWRITABLE		= DCS_BASE + 31;
	public static final int DCS_ERROR_SSH_AUTHENTICATION_FAILURE	= DCS_BASE + 32;

	/* TFTP errors */
	public static final int DCS_ERROR_TFTP_SERVER_NOT_SPECIFIED         = DCS_BASE + 33;
	public static final int DCS_ERROR_TFTP_SERVER_NOT_RESPONDING         = DCS_BASE + 34;
	public static final int DCS_ERROR_TFTP_WRITE_ACCESS_ERROR            = DCS_BASE + 35;
    public static final int DCS_ERROR_TFTP_UPLOAD_FAILED                 = DCS_BASE + 36;
	public static final int DCS_ERROR_TFTP_DOWNLOAD_FAILED               = DCS_BASE + 37;
	public static final int DCS_ERROR_TFTP_FILE_CREATION_FAILED          = DCS_BASE + 38;
	public static final int DCS_ERROR_TFTP_UPLOADED_FILE_DOESNT_EXIST    = DCS_BASE + 39;
	public static final int DCS_ERROR_TFTP_READ_ACCESS_ERROR             = DCS_BASE + 40;

	/* Terminal server errors */
	public static final int DCS_ERROR_TERM_SERVER_MODE_NOT_SUPPORTED       	= DCS_BASE + 41;
	public static final int DCS_ERROR_TERM_SERVER_IPADDR_NOT_SPECIFIED     	= DCS_BASE + 42;
    public static final int DCS_ERROR_TERM_SERVER_INVALID_LINE_PORT         	= DCS_BASE + 43;

	/* Device specific errors */
	public static final int DCS_ERROR_DEVICE_IN_UNKNOWN_STATE               	= DCS_BASE + 44;
	public static final int DCS_ERROR_WRITE_MEM_FAILED                      	= DCS_BASE + 45;
	public static final int DCS_ERROR_RELOAD_FAILED                         	= DCS_BASE + 46;
	public static final int DCS_ERROR_COMMAND_EXECUTION_FAILED              	= DCS_BASE + 47;
	public static final int DCS_ERROR_DOWNLOAD_CONFIG_FAILED                	= DCS_BASE + 48;
   	public static final int DCS_ERROR_DOWNLOAD_COMMAND_ERROR                	= DCS_BASE + 49;
	public static final int DCS_ERROR_INVALID_CONFIGLET						   		= DCS_BASE + 50;
    public static final int DCS_ERROR_NON_VOLATILE_MEMORY_IN_USE			   	= DCS_BASE + 51;
    public static final int DCS_ERROR_VPN3K_ERROR_ELEMENT_IN_XML		   		= DCS_BASE + 52;

	/* FTP errors (060-067) */
	public static final int DCS_ERROR_FTP_SERVER_NOT_SPECIFIED           = DCS_BASE + 60;
	public static final int DCS_ERROR_FTP_SERVER_NOT_RESPONDING           = DCS_BASE + 61;
 	public static final int DCS_ERROR_FTP_WRITE_ACCESS_ERROR              	= DCS_BASE + 62;
   	public static final int DCS_ERROR_FTP_UPLOAD_FAILED                   	= DCS_BASE + 63;
	public static final int DCS_ERROR_FTP_DOWNLOAD_FAILED                 	= DCS_BASE + 64;
  	public static final int DCS_ERROR_FTP_FILE_CREATION_FAILED            	= DCS_BASE + 65;
  	public static final int DCS_ERROR_FTP_UPLOADED_FILE_DOESNT_EXIST      	= DCS_BASE + 66;
  	public static final int DCS_ERROR_FTP_READ_ACCESS_ERROR               	= DCS_BASE + 67;


	/**
	 * CTL_U is the same character that opens CTRL_U_PATTERN, so the int and string forms must be
	 * changed together.
	 */
	public static final int CTL_U 			 = 0x15;  // Ctrl-U
	public static final String NEWLINE_PATTERN = "\n";
	public static final String CTRL_U_PATTERN	 = "\u0015\n";  //Ctrl-U followed by a newline
	public static final String CUE_EXEC_PROMPT = ">";
	public static final String CUE_ENABLE_PROMPT = "#";
	/**
	 * CTRL_SHIFT_6 and X_CHAR are the two characters that open CTRL_SHIFT_6_X_CHAR, which then
	 * ends with the newline of NEWLINE_PATTERN; keep the int and string forms in step.
	 */
	public static final int CTRL_SHIFT_6		   = 0x1e;  // Ctrl-Shift-6
	public static final int X_CHAR		   		   = 0x78;  // x character
	public static final String CTRL_SHIFT_6_X_CHAR 	 = "\u001ex\n";  // Ctrl-Shift-6 followed by x and a newline
}
