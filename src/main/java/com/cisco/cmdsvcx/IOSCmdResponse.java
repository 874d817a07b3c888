package com.cisco.cmdsvcx;

public class IOSCmdResponse {
	public static final int	STATUS_UNKNOWN	= 0;
	public static final int	STATUS_OK		= 1;
	public static final int	STATUS_NOK		= 2;
	private String _cmd = null;
	private int _status = STATUS_UNKNOWN;
	private String _output = null;
	
	public IOSCmdResponse(String cmd, String reply, int status) {
		_cmd = cmd;
		_output = reply;
		_status = status;
	}
		
	/**
	 * 	Gets the command that was executed
	 * 	@return the command that was executed
	 */
	public String getCmd() {
		return _cmd;
	}
	
	/**
	 * 	Gets the status: STATUS_UNKNOWN (0), STATUS_OK (1), STATUS_NOK (2)
	 * 	@return the status of the command response
	 */
	public int getStatus() {
		return _status;
	}
	
	/**
	 * 	Gets the response to the command
	 * 	@return the response
	 */
	public String getOutput() {
		return _output;
	}
}
