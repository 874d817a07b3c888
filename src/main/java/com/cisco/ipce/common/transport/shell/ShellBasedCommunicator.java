/*
 * Runs device commands over a Telnet or SSH shell session chosen by the secure mode. connect
 * resolves the device from the last credential, creates the CmdSvc session with the matching
 * protocol and platform, and stores it in m_cmdsvc. run and quickRun refuse to work until that
 * field is set, and disconnect closes and clears it. For a CONFIG command both run paths enter the
 * "config t" submode first and try to leave it in a finally block. Responses are joined into one
 * string wrapped in an AppliedResult, and library failures are rethrown as TransportException with
 * a code chosen from the kind of failure.
 */
package com.cisco.ipce.common.transport.shell;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.ipce.common.trace.Trace;
import com.cisco.ipce.common.transport.AbstractCommunicator;
import com.cisco.ipce.common.transport.AppliedResult;
import com.cisco.ipce.common.transport.CharacterStyleCommunicator;
import com.cisco.ipce.common.transport.CommunicatorType;
import com.cisco.ipce.common.transport.DeviceAccessPath;
import com.cisco.ipce.common.transport.DeviceInfo;
import com.cisco.ipce.common.transport.DeviceType;
import com.cisco.ipce.common.transport.SecureMode;
import com.cisco.ipce.common.transport.TransportException;
import com.cisco.ipce.common.transport.command.Command;
import com.cisco.ipce.common.transport.command.CommandType;
import com.cisco.ipce.common.transport.util.CmdSvcUtil;
import com.cisco.ipce.common.transport.util.TransportProperties;
import com.cisco.ipce.exception.ExceptionConstants;
import com.cisco.nm.dice.daa.SimpleRepository;
import com.cisco.nm.lib.cmdsvc.AuthException;
import com.cisco.nm.lib.cmdsvc.CliCmd;
import com.cisco.nm.lib.cmdsvc.CmdSvc;
import com.cisco.nm.lib.cmdsvc.CmdSvcException;
import com.cisco.nm.lib.cmdsvc.CmdSvcFactory;
import com.cisco.nm.lib.cmdsvc.Platform;
import com.cisco.nm.lib.cmdsvc.Protocol;
import com.cisco.nm.lib.cmdsvc.Response;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Shell based communication layer for Cisco devices.
 * That is Telnet, SSH1 and SSH2 protocols are supported.
 */
public class ShellBasedCommunicator extends AbstractCommunicator
		implements CharacterStyleCommunicator {
	/**
	 * Shared by all instances; connect, run, quickRun, disconnect and the send helpers bracket
	 * their work with start and stop, or abort before throwing.
	 */
	private static final CPPLogger _cpLogger = 
		new CPPLogger(ShellBasedCommunicator.class.getName());
	
	/**
	 * Kept by the single-argument constructor; it picks the protocol in connect and the
	 * communicator type in getType.
	 */
	private SecureMode m_secureMode = SecureMode.NON_SECURE;

	/**
	 * Null until connect succeeds, and null again after disconnect or a failed connect; run and
	 * quickRun check it before anything else.
	 */
	private CmdSvc m_cmdsvc = null;
	/**
	 * Obtained once per instance from the access path and attached to each session that connect
	 * creates.
	 */
	private SimpleRepository m_repository = null;
	private Trace m_trace = Trace.getTrace(getClass().getName());
	
	/**
	 * Transport timeout used when the properties cannot be loaded or TransportTimeout is not a
	 * parseable integer.
	 */
	private static final int DEFAULT_TIMEOUT = 5000;

	public ShellBasedCommunicator(DeviceAccessPath accessPath) {
		super(accessPath);
		m_repository = CmdSvcUtil.getRespository(accessPath);
	}

	public ShellBasedCommunicator(DeviceAccessPath accessPath, SecureMode secureMode) {
		super(accessPath);
		m_repository = CmdSvcUtil.getRespository(accessPath);
		m_secureMode = secureMode;
	}

	/**
	 * Needs an access path with at least one credential; otherwise it throws the no-credential
	 * code before touching the network.
	 */
	public void connect() throws TransportException {
		_cpLogger.start("ShellBasedCommunicator.connect");
		DeviceInfo[] _creds = null;
		DeviceAccessPath _deveAccessPath = getDeviceAccessPath();
		if (_deveAccessPath != null) {
			_creds = getDeviceAccessPath().getDeviceCredentials();
			if (_creds == null || _creds.length == 0) {
				_cpLogger.abort("ShellBasedCommunicator.connect");
				throw new TransportException(ExceptionConstants.TRANSPORT_NO_CREDENTIAL_CODE, "No Credential");
			} else {
				// It supports only the last, or single DeviceInfo for now.
				int totalCredentials = _creds.length;
				_cpLogger.debug("-. ShellBasedCommunicator.totalCredentials="+totalCredentials);

				int whichCredential = totalCredentials - 1;
				DeviceInfo deviceInfo = _creds[whichCredential];
				
				String _deviceId = deviceInfo.getDeviceID();

				try {
					// Resolves the device ID as a host name or address before the new session is
					// created, so a failure here leaves no new session to close.
					InetAddress _ip = InetAddress.getByName(_deviceId);
					Protocol _protocol = getProtocol(m_secureMode);
					Platform _platform = getPlatform(_creds[whichCredential]
							.getDeviceType());

					// The session gets the repository before connect opens it to the device ID.
					m_cmdsvc = CmdSvcFactory
							.create(_protocol, _ip, _platform);
					m_cmdsvc.setDAARepository(m_repository);
					
					_cpLogger.debug("-> m_cmdsvc.connect.deviceId="+_deviceId);
					_cpLogger.debug("-. m_cmdsvc.connect.username="+deviceInfo.getUsername());
					String password = deviceInfo.getPassword();
					_cpLogger.debug("-. m_cmdsvc.connect.password="
							+CPSecureEncode.getMustEncodedStr(password));
					m_cmdsvc.connect(_deviceId);
					_cpLogger.debug("<- m_cmdsvc.connect.deviceId="+_deviceId);
					// The timeout is applied only after the session is open, taken from
					// TransportTimeout or DEFAULT_TIMEOUT.
					int _timeout = getTimeoutProperty();
					m_cmdsvc.setTransportTimeout(_timeout);
					
					// More than one credential is rejected as multi-hop, even though the connect
					// above has already been made with the last one, so that session is closed first.
					if (_creds.length > 1) {
						closeCmdsvcQuietly();
						throw new TransportException(ExceptionConstants.TRANSPORT_MULTI_HOP_NOT_SUPPORTED_CODE, "Multi-hop is not supported.");
					}
				} catch (AuthException e) {
					_cpLogger.debug("-X ShellBasedCommunicator.connect.AuthException");
					closeCmdsvcQuietly();
					_cpLogger.abort("ShellBasedCommunicator.connect");
					throw new TransportException(ExceptionConstants.TRANSPORT_AUTHENTICATION_ERROR_CODE, "Authentication Error", e);
				} catch (CmdSvcException e) {
					_cpLogger.debug("-X ShellBasedCommunicator.connect.CmdSvcException");
					closeCmdsvcQuietly();
					_cpLogger.abort("ShellBasedCommunicator.connect");
					throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE, "3rd party CmdSvc Error", e);
				} catch (UnknownHostException e) {
					_cpLogger.debug("-X ShellBasedCommunicator.connect.UnknownHostException");
					_cpLogger.abort("ShellBasedCommunicator.connect");
					throw new TransportException(ExceptionConstants.TRANSPORT_UNKNOWN_HOST_CODE, "Unknown host", e);
				}
			}
		} else {
			// A missing access path is reported with the same no-credential code as an empty
			// credential list.
			_cpLogger.abort("ShellBasedCommunicator.connect");
			throw new TransportException(ExceptionConstants.TRANSPORT_NO_CREDENTIAL_CODE, "No Credential");
		}
		_cpLogger.stop("ShellBasedCommunicator.connect");
	}

	/**
	 * Closes and clears the session, swallowing close errors so the caller's own exception is the
	 * one that surfaces; m_cmdsvc ends up null either way.
	 */
	private void closeCmdsvcQuietly() {
		if (m_cmdsvc != null) {
			try {
				m_cmdsvc.close();
			} catch (Exception exp) {
				// failure to close is ignored
			}
			m_cmdsvc = null;
		}
	}
	
	/**
	 * Sends each entry in its own send call and keeps the responses in the same order. The first
	 * failure logs its index and the CPSecureEncode-filtered text, then propagates, and the
	 * earlier responses are not returned.
	 */
	private Response[] doCmdsvcSend(Command clis) throws Exception {
		_cpLogger.start("ShellBasedCommunicator.doCmdsvcSend");
		String _cmds[] = clis.getCommands();
		Response _ress[] = new Response[_cmds.length];
		
		for (int i = 0; i < _cmds.length; i++) {
			try {
				_ress[i] = m_cmdsvc.send(_cmds[i]);
			} catch (Exception exp) {
				_cpLogger.error("-X doCmdsvcSend.failed."+i+"="+CPSecureEncode.getFilterEncodedStr(_cmds[i]));
				_cpLogger.abort("ShellBasedCommunicator.doCmdsvcSend");
				throw exp;
			}
		}
		
		_cpLogger.stop("ShellBasedCommunicator.doCmdsvcSend");
		return _ress;
	}
	
	private int getNumberOfBatches(Command clis) {
		String[] _cmds = clis.getCommands();
		// A null array counts as zero entries; otherwise the count is the array length, e.g. three
		// entries give 3.
		if (null == _cmds) return 0;
		
		return _cmds.length;
	}
	
	/**
	 * Largest number of newline-separated lines in any single entry, never below 1; null entries
	 * are skipped. E.g. {"interface x\n shutdown", "hostname y"} gives 2, and "a\n" counts as 1
	 * because String.split drops trailing empty strings.
	 */
	private int getMaxCommandsPerBatch(Command clis) {
		int maxCommandsPerBatch = 1;
		String[] _cmds = clis.getCommands();
		for (int i = 0; i < _cmds.length; i++) {
			String tmpCmd = _cmds[i];
			if (null != tmpCmd) {
				String strs[] = tmpCmd.split("\n");
				if (null != strs && strs.length > maxCommandsPerBatch){
					maxCommandsPerBatch = strs.length;
				}
			}
		}
		
		return maxCommandsPerBatch; 
	}
	
	private String[] getConfigCommands(Command clis) {
		String[] _cmds = clis.getCommands();
		String[] _newCmds = new String[_cmds.length+2];
		for (int i = 0; i < _cmds.length; i++) {
			_newCmds[i+1] = _cmds[i];
		}
		_newCmds[0] = "config t";
		_newCmds[_cmds.length+1] = "exit";
		
		return _newCmds;
	}
	
	private Response[] doCmdsvcQuickSend(Command clis) throws Exception {
		_cpLogger.start("ShellBasedCommunicator.doCmdsvcQuickSend");
		String _cmds[] = clis.getCommands();
		
		CliCmd[] _cliCmds = new CliCmd[_cmds.length];
		for (int i = 0; i < _cmds.length; i++) {
			_cliCmds[i] = new CliCmd(_cmds[i]);
		}

		Response[] _ress = m_cmdsvc.quickSend(_cliCmds);
		_cpLogger.stop("ShellBasedCommunicator.doCmdsvcQuickSend");
		
		return _ress;
	}
	
	/**
	 * Hands the whole array to the session in a single deliver call and returns its responses
	 * unchanged.
	 */
	private Response[] doCmdsvcDeliver(Command clis) throws Exception {
		_cpLogger.start("ShellBasedCommunicator.doCmdsvcDeliver");
		
		String[] _cmds = clis.getCommands();
		Response[] _ress = m_cmdsvc.deliver(_cmds);
		_cpLogger.stop("ShellBasedCommunicator.doCmdsvcDeliver");

		return _ress;
	}
	
	/**
	 * Per-batch and per-command minimums read by adjustTimeouts; the two per-command values grow
	 * through incrementTimeouts.
	 */
	private int _min_per_batch_delay = 2000;
	private int _min_per_cmd_deliver_timeout = 100;
	private int _min_per_cmd_transport_timeout = 1200;
	private boolean _mustAdjustTimeouts = false;
	private long _oldTransportTimeout = 0;
	private long _oldDeliverTimeout = 0;
	
	private boolean adjustTimeouts(Command clis) {
		try {
			// Saves the session's current timeouts first; if either read fails, adjustment is
			// switched off and the method returns false.
			_oldDeliverTimeout = m_cmdsvc.getDeliverTimeout();
			_oldTransportTimeout = m_cmdsvc.getTransportTimeout();
		} catch (Exception exp) {
			_mustAdjustTimeouts = false;
		}
		
		if (!_mustAdjustTimeouts) return false;
		
		//Adjust deliver timeout first.
		int numberOfBatches = getNumberOfBatches(clis);
		int maxCommandsPerBacth = getMaxCommandsPerBatch(clis);
		try {
			long minDeliverTimeout = _min_per_cmd_deliver_timeout*maxCommandsPerBacth;
			minDeliverTimeout += _min_per_batch_delay *(numberOfBatches-1);
			if (minDeliverTimeout > _oldDeliverTimeout) {
				m_cmdsvc.setDeliverTimeout(minDeliverTimeout);
			}
			_cpLogger.debug("-. m_cmdsvc.deliverTimeout="+m_cmdsvc.getDeliverTimeout());
			
			long minTransportTimeout = 
				_min_per_cmd_transport_timeout*maxCommandsPerBacth;
			_oldTransportTimeout += _min_per_batch_delay*(numberOfBatches-1);
			if (minTransportTimeout > _oldTransportTimeout) {
				m_cmdsvc.setTransportTimeout(minTransportTimeout);
			}
			_cpLogger.debug("-. m_cmdsvc.transportTimeout="	+ m_cmdsvc.getTransportTimeout());
		} catch (Exception exp) {
			return false;
		}

		return true;
	}
	
	/**
	 * Called after each failed run, so every failure raises both per-command minimums by 50 for
	 * the life of this instance, e.g. 100 becomes 150 for deliver and 1200 becomes 1250 for
	 * transport.
	 */
	private void incrementTimeouts() {
		_min_per_cmd_deliver_timeout +=50;
		_min_per_cmd_transport_timeout +=50;
		_cpLogger.debug("-. ShellBasedCommunicator._min_per_cmd_deliver_timeout="
				+_min_per_cmd_deliver_timeout);
	}
	
	/**
	 * Writes back the saved timeouts. It returns false when adjustment is off or a set call fails,
	 * and a failing set call also switches adjustment off.
	 */
	private boolean restoreTimeouts() {
		if (! _mustAdjustTimeouts) return false;
		
		try {
			m_cmdsvc.setTransportTimeout(_oldTransportTimeout);
			m_cmdsvc.setDeliverTimeout(_oldDeliverTimeout);
			_cpLogger.debug("=. ShellBasedCommunicator.restoreTimeouts");
		} catch (Exception exp) {
			_mustAdjustTimeouts = false;
		}
			
		return _mustAdjustTimeouts;
	}
	
	/**
	 * Only CONFIG commands enter the "config t" submode; the return value tells the caller whether
	 * it must exit it. A failure here is thrown before the caller's try block, so no exit is
	 * attempted.
	 */
	private boolean enterConfigMode(Command clis) throws TransportException {
		CommandType _cliType = clis.getCommandType();
		boolean configMode = false;
		
    	// Comparing by reference works because CommandType has only its two constant instances.
    	if (_cliType == CommandType.CONFIG) {
    		_cpLogger.start("ShellBasedCommunicator.enterConfigMode");
    		configMode = true;
	        try {
				m_cmdsvc.enterSubmode("config t");
			} catch (CmdSvcException e) {
				_cpLogger.abort("ShellBasedCommunicator.enterConfigMode");
				throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE, "3rd party CmdSvc Error", e);
			}
			_cpLogger.stop("ShellBasedCommunicator.enterConfigMode");
	    }
    	
    	return configMode;
	}
	
	/**
	 * Starts with a newline, then adds the data of each non-null, non-empty response followed by a
	 * newline. E.g. data "a", null and "b" gives "\na\nb\n". A null array gives null, and an empty
	 * one gives "\n".
	 */
	private String getResultStr(Response[] ress) {
		if (null == ress) return null;
		
		StringBuffer strbuf = new StringBuffer("\n");
		for (int i = 0; i < ress.length; i++) {
			if (ress[i] != null && ress[i].data != null 
					&& ress[i].data.length() >0)
				strbuf.append(ress[i].data).append("\n");
		}
    	String resultStr = strbuf.toString();
    	
    	return resultStr;
	}
	
	/**
	 * Needs connect first. It enters config mode if needed, sends, and wraps the joined output;
	 * once sending starts, timeouts are restored and the submode is left whether or not the send
	 * succeeds.
	 */
	public AppliedResult run(Command clis) throws TransportException {
		_cpLogger.start("ShellBasedCommunicator.run");

		if (m_cmdsvc == null) {
			_cpLogger.abort("ShellBasedCommunicator.run");
			throw new TransportException(ExceptionConstants.TRANSPORT_NEED_EXECUTE_CONNECT_CODE, "execute connect() is required before performing run().");
		}

		String resultStr;
		_cpLogger.debug("-. run.clis="+CPSecureEncode.getFilterEncodedStr(clis.toString()));
		AppliedResult _result = null;
		clis.isEndOfCommand();
		
		boolean configMode = enterConfigMode(clis);
		int maxCommandsPerBacth = getMaxCommandsPerBatch(clis);
		try {
			adjustTimeouts(clis);

			Response[] _ress = null;
			// Multi-line config commands are sent one by one.
			if (configMode && maxCommandsPerBacth > 1) {
				_ress = doCmdsvcSend(clis);
			} else {
				// Exec commands, and config commands whose entries are all single lines, go out in
				// one deliver call.
				_ress = doCmdsvcDeliver(clis);
			}
			resultStr = getResultStr(_ress);

			_result = new AppliedResult(resultStr);
		} catch (Exception exp) {
			_cpLogger.error("-X ShellBasedCommunicator.run.exp="
					+ExceptionUtil.exGetStackTrace(exp));
			incrementTimeouts();
			_cpLogger.abort("ShellBasedCommunicator.run");
			
			String expMsg = exp.getMessage();
			// The timeout code is chosen only by finding "SocketTimeoutException" in the message
			// text; any other failure, including one with a null message, maps to the third-party
			// error code.
			if (expMsg != null && expMsg.indexOf("SocketTimeoutException") >= 0) {
				throw new TransportException(ExceptionConstants.TRANSPORT_TIMEOUT_CODE, "Timeout", exp);
			}
			else {
				throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE, "3rd party CmdSvc Error", exp);
			}
		} finally {
			// Timeouts are restored before the submode is left, and a failing exitSubmode is
			// swallowed so it cannot replace the result or the original exception.
			restoreTimeouts();
			if (configMode) {
				try {
					m_cmdsvc.exitSubmode();
				} catch(Exception exp) {
					// failure to leave config mode is ignored
				}
			}
		}

		_cpLogger.debug("-. run.result="+_result);
		_cpLogger.stop("ShellBasedCommunicator.run");
		return _result;
	}

	/**
	 * Same contract as run, but every entry is wrapped in a CliCmd and all are sent in one
	 * quickSend call. Timeouts are neither adjusted nor incremented, and every failure, a timeout
	 * included, maps to the third-party error code.
	 */
	public AppliedResult quickRun(Command clis) throws TransportException {
		_cpLogger.start("ShellBasedCommunicator.quickRun");
		
		if (m_cmdsvc == null) {
			_cpLogger.abort("ShellBasedCommunicator.quickRun");
			throw new TransportException(ExceptionConstants.TRANSPORT_NEED_EXECUTE_CONNECT_CODE, "execute connect() is required before performing run().");
		}

		_cpLogger.debug("-. quickRun.clis="+CPSecureEncode.getFilterEncodedStr(clis.toString()));
		AppliedResult _result = null;
		clis.isEndOfCommand();

		//********** quick send - start ************
		boolean configMode = enterConfigMode(clis);

		String[] _cmds = clis.getCommands();
		try {
			CliCmd[] _cliCmds = new CliCmd[_cmds.length];
			for (int i = 0; i < _cmds.length; i++) {
				_cliCmds[i] = new CliCmd(_cmds[i]);
			}
			Response[] _ress = m_cmdsvc.quickSend(_cliCmds);
			String resultStr = getResultStr(_ress);

			_result = new AppliedResult(resultStr);
		} catch (Exception exp) {
			_cpLogger.error("-X ShellBasedCommunicator.quickRun.exp="
					+ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.abort("ShellBasedCommunicator.quickRun");
			throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE, "3rd party CmdSvc Error", exp);
		} finally {
			if (configMode) {
				try {
					m_cmdsvc.exitSubmode();
				} catch(Exception exp) {
					// failure to leave config mode is ignored
				}
			}
		}
		//********** quick send - end ************
		
		_cpLogger.debug("-. quickRun.result="+_result);
		_cpLogger.stop("ShellBasedCommunicator.quickRun");
		return _result;
	}

	/**
	 * Closes and clears the session if one is open; calling it before connect or a second time
	 * does nothing. If close throws, m_cmdsvc keeps the old session and the error is rethrown.
	 */
	public void disconnect() throws TransportException {
		_cpLogger.start("ShellBasedCommunicator.disconnect");
		try {
			if (null != m_cmdsvc) {
				_cpLogger.debug("-> m_cmdsvc.close");
				m_cmdsvc.close();
				_cpLogger.debug("<- m_cmdsvc.close");
				m_cmdsvc = null;
			}
		} catch (CmdSvcException e) {
			_cpLogger.debug("-X ShellBasedCommunicator.disconnect.CmdSvcException");
			_cpLogger.abort("ShellBasedCommunicator.disconnect");
			throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE, "3rd party CmdSvc Error", e);
		}
		_cpLogger.stop("ShellBasedCommunicator.disconnect");
	}

	/**
	 * Maps secure mode values 0, 1 and 2 to Telnet, SSH1 and SSH2; any other value leaves the
	 * result null instead of throwing as getProtocol does.
	 */
	public CommunicatorType getType() {
		CommunicatorType _type = null;

		int _smType = m_secureMode.getType();
		switch (_smType) {
		case 0:
			_type = CommunicatorType.TELNET;
			break;
		case 1:
			_type = CommunicatorType.SSH1;
			break;
		case 2:
			_type = CommunicatorType.SSH2;
			break;
		}
		
		return _type;
	}

	/**
	 * Same mapping as getType but to the library's Protocol, and an unknown value throws. connect
	 * calls it after resolving the host, so an unknown mode stops the connect before a session is
	 * created.
	 */
	private Protocol getProtocol(SecureMode secureMode)
			throws TransportException {
		Protocol _protocol = null;

		int _secureModeV = secureMode.getType();
		switch (_secureModeV) {
		case 0:
			_protocol = Protocol.TELNET;
			break;
		case 1:
			_protocol = Protocol.SSH1;
			break;
		case 2:
			_protocol = Protocol.SSH2;
			break;
		default:
			throw new TransportException(ExceptionConstants.TRANSPORT_UNKNOWN_SECURE_MODE_CODE, "Unknown secure mode");
		}

		return _protocol;
	}

	/**
	 * Device type values 0 and 1 select the two supported platforms; any other value throws the
	 * unknown-device-type code and stops connect before a session is created.
	 */
	private Platform getPlatform(DeviceType devType) throws TransportException {
		Platform _platform = null;

		int _typeV = devType.getType();
		switch (_typeV) {
		case 0:
			_platform = Platform.IOS;
			break;
		case 1:
			_platform = Platform.LINUX;
			break;
		default:
			throw new TransportException(ExceptionConstants.TRANSPORT_UNKNOWN_DEVICE_TYPE_CODE, "Unknown device type");
		}

		return _platform;
	}
	
	/**
	 * Reads TransportTimeout from the transport properties. A load failure, or a null or
	 * non-integer value, falls back to DEFAULT_TIMEOUT, e.g. "8000" gives 8000 and "8s" gives
	 * 5000.
	 */
	private int getTimeoutProperty() throws TransportException {
		TransportProperties _props = null;
		String _timeoutStr = null;
		int _value = -1;

		try {
			_props = TransportProperties.load();
			_timeoutStr = _props.getProperty("TransportTimeout");
		} catch (TransportException exp) {
			return DEFAULT_TIMEOUT;
		}
		
		try {
			_value = Integer.parseInt(_timeoutStr);
	    } catch (NumberFormatException e) {
	    	return DEFAULT_TIMEOUT;
	    }
	    
	    return _value;
	}
	
}
