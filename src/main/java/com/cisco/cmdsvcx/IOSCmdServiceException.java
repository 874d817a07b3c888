/*
 * Carries a numeric failure code with the IOException, derived either from the message text or
 * from the kind of wrapped exception. String messages are matched against an ordered prefix table
 * where the first match wins, and unmatched text gets CMD_SVC_COMM_FAILURE. Wrapped exceptions get
 * CMD_SVC_IOEXCEPTION or CMD_SVC_UNKNOWN_EXCEPTION. When an exception is wrapped, each
 * printStackTrace overload prints its trace instead of this one.
 */
package com.cisco.cmdsvcx;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class IOSCmdServiceException extends IOException {
	public static final int CMD_SVC_COMM_TIMEOUT			= 1;
	public static final int CMD_SVC_UNKNOWN_PROTOCOL		= 2;
	public static final int CMD_SVC_CONNECT_TEST_FAILED		= 3;
	public static final int CMD_SVC_COMM_PROTOCOL_ERROR		= 4;
	public static final int CMD_SVC_INTERACTIVE_UNSUPPORTED	= 5;
	public static final int CMD_SVC_CANNOT_LEARN_PROMPT		= 6;
	public static final int CMD_SVC_CANCELED				= 7;
	public static final int CMD_SVC_INSUFFICIENT_PRIVILEGE	= 8;
	public static final int CMD_SVC_BAD_CREDENTIALS			= 9;
	public static final int CMD_SVC_SOCKET_NOT_READY		= 10;
	public static final int CMD_SVC_BAD_LOGIN_SEQUENCE		= 11;
    public static final int CMD_SVC_HANDSHAKE_FAIL          = 12;
		
	public static final int CMD_SVC_IOEXCEPTION				= 500;
	public static final int CMD_SVC_UNKNOWN_EXCEPTION		= 599;
	public static final int CMD_SVC_COMM_FAILURE			= 999;

	private class MappingEntry {
		String _msgPrefix = null;
		int _msgCode = 0;
		
		MappingEntry(String msgPrefix, int msgCode) {
			_msgPrefix = msgPrefix;		
			_msgCode = msgCode;
		}
	}
	
	/**
	 * As an instance field this table is built after super(msg) returns and before the constructor
	 * body scans it; entries are tried top to bottom with case-sensitive startsWith, so their
	 * order decides overlaps.
	 */
	private MappingEntry _msgMap[] = {
			new MappingEntry("timeout", CMD_SVC_COMM_TIMEOUT),
			new MappingEntry("PAIIOSCmdService bad protocol", CMD_SVC_UNKNOWN_PROTOCOL),
			new MappingEntry("PAIIOSCmdService test failed", CMD_SVC_CONNECT_TEST_FAILED),
			new MappingEntry("PAI communication protocol error", CMD_SVC_COMM_PROTOCOL_ERROR),
			new MappingEntry("interactive commands not supported", CMD_SVC_INTERACTIVE_UNSUPPORTED),
			new MappingEntry("unable to learn prompt", CMD_SVC_CANNOT_LEARN_PROMPT),
			new MappingEntry("canceled", CMD_SVC_CANCELED),
			new MappingEntry("Insufficient privilege for user ", CMD_SVC_INSUFFICIENT_PRIVILEGE),
			new MappingEntry("credentials", CMD_SVC_BAD_CREDENTIALS),
			new MappingEntry("Telnet socket not ready", CMD_SVC_SOCKET_NOT_READY),
			new MappingEntry("login sequence", CMD_SVC_BAD_LOGIN_SEQUENCE),
			new MappingEntry("downloadConfigAndEnableCommands", CMD_SVC_IOEXCEPTION),
			new MappingEntry("Connection", CMD_SVC_COMM_TIMEOUT),
            new MappingEntry("Certificate Rejected", CMD_SVC_HANDSHAKE_FAIL),
	};
	
	public Exception _exception = null;

	private int _code;

	private IOSCmdServiceException() {
		super();
	} 
		
	public IOSCmdServiceException(String msg) {
		super(msg);
		_exception = null;
		for (int i = 0; i < _msgMap.length; i++) {
			// Example: "Connection refused" passes the earlier prefixes and matches "Connection",
			// giving CMD_SVC_COMM_TIMEOUT (1), while "connection refused" matches nothing and ends
			// at 999.
			if (msg.startsWith(_msgMap[i]._msgPrefix)) {
				_code = _msgMap[i]._msgCode;
				return;
			}
		}
		_code = CMD_SVC_COMM_FAILURE;
	}

	/**
	 * The no-argument IOException constructor runs here, so getMessage returns null; the wrapped
	 * exception is reachable only through _exception.
	 */
	public IOSCmdServiceException(Exception ke) {
		_exception = ke;
		if (ke instanceof IOException) {
			_code = CMD_SVC_IOEXCEPTION;
		}
		else {
			_code = CMD_SVC_UNKNOWN_EXCEPTION;
		}
	}
			
	public int getExceptionCode() {
		return _code;	
	}
	
	/**
	 * The wrapper's own trace is printed only for message-built instances; otherwise the wrapped
	 * failure's trace is shown.
	 */
	public void printStackTrace() {
		if (_exception == null) {
			super.printStackTrace();
		}
		else {
			_exception.printStackTrace();
		}
	}
	
	public void printStackTrace(PrintStream s) {
		if (_exception == null) {
			super.printStackTrace(s);
		}
		else {
			_exception.printStackTrace(s);
		}
	}
	
	public void printStackTrace(PrintWriter w) {
		if (_exception == null) {
			super.printStackTrace(w);
		}
		else {
			_exception.printStackTrace(w);
		}
	}
}
