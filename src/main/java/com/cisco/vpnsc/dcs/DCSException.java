package com.cisco.vpnsc.dcs;

import java.io.Serializable;

/**
 * Base class for all "DCSException", the possible exceptions
 * that can occur during DCS operations
 */

public class DCSException extends Exception implements Serializable {

	/**
	 * Every constructor sets this, so 0 appears only if a caller passes it.
	 */
	private int errorCode = 0;
	private String errorMessage = null;
	private String debugLog = null;


	/**
	 * Constructor of DCSException with ExceptionID and Error Message
	 */
	public DCSException(	int errCode,
							String errMsg) {
		super(errMsg);
		this.errorCode = errCode;
		this.errorMessage = errMsg;
	}

	/**
	 * Constructor of DCSException with ExceptionID, Error Message and cause
	 */
	public DCSException(	int errCode,
				 String errMsg,
				 Throwable cause) {
		super(errMsg, cause);
		this.errorCode = errCode;
		this.errorMessage = errMsg;
	}
 
	/**
	 * Constructor of DCSException with ExceptionID and Error Message
	 * and device cumulative debug log
	 */
	public DCSException(	int errCode,
							String errMsg,
							String dbgLog) {
		super(errMsg);
		this.errorCode = errCode;
		this.errorMessage = errMsg;
		this.debugLog = dbgLog;
	}

	/**
	 * Constructor of DCSException with only exception id (Message of the exception becomes "Error Message not set")
	 */
	public DCSException(int errCode) {
		super("Error Message not set");
		// Code-only constructors store the fixed text in both places, so errorMessage is null only
		// if a caller passes or sets null.
		this.errorMessage = new String("Error Message not set");
		this.errorCode = errCode;
	}

	/**
	 * Constructor of DCSException with exception id and cause (Message of the exception becomes "Error Message not set")
	 */
	public DCSException(int errCode, 
	                    Throwable cause) {
		super("Error Message not set", cause);
		this.errorMessage = new String("Error Message not set");
		this.errorCode = errCode;		
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Changes only getErrorMessage and toString; getMessage keeps the text given at construction.
	 */
	public void setErrorMessage(String errMsg) {
		this.errorMessage = errMsg; 
	}

	public String getErrorMessage() {
		return  errorMessage;
	}

	public void setDebugLog(String dbgLog) {
		this.debugLog = dbgLog;
	}

	public String getDebugLog() {
		return this.debugLog;
	}

	/**
	 * Leaves out the class name and cause; the debug log is appended only when set.
	 */
	@Override
	public String toString() {
		StringBuffer objState = new StringBuffer();
		if(errorMessage != null) {
			objState.append("Error Message: " + errorMessage);
		} else {
			objState.append("Error Message: <Not Set>");
		}
		objState.append("  Error Code:" + errorCode);
		if (debugLog != null) {
			objState.append("  Debug Log:" + debugLog);
		}
		return objState.toString();
	}
}
