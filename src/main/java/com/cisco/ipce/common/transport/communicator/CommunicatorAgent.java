package com.cisco.ipce.common.transport.communicator;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.ipce.common.exception.ExceptionUtil;
import com.cisco.ipce.common.logging.DCSXLogger;
import com.cisco.ipce.common.transport.AppliedResult;
import com.cisco.ipce.common.transport.CommunicatorManager;
import com.cisco.ipce.common.transport.CommunicatorType;
import com.cisco.ipce.common.transport.DeviceAccessPath;
import com.cisco.ipce.common.transport.DeviceCommunicator;
import com.cisco.ipce.common.transport.DeviceInfo;
import com.cisco.ipce.common.transport.DeviceType;
import com.cisco.ipce.common.transport.TransportException;
import com.cisco.ipce.common.transport.command.Command;
import com.cisco.ipce.common.transport.command.CommandFactory;
import com.cisco.ipce.common.transport.command.CommandType;
import com.cisco.ipce.exception.ApplicationInternalException;
import com.cisco.ipce.exception.CommunicationException;
import com.cisco.ipce.exception.ExceptionConstants;
import com.cisco.ipce.exception.InvalidInputException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class is responsible for programmatically configuring the device.
 * There will be separate configuration and execution instances for the secure and unsecure device.
 * This Communicator Agent decides whether a telnet or an SSH communicator is used for communicating with the
 * available device.
 */

public class CommunicatorAgent {

	private static final CPPLogger _cpLogger =
		 new CPPLogger("com.cisco.ipce.common.transport.communicator.CommunicatorAgent");

	/**
	 * Device Information like device ip address, user name, pass word, enable password, port and
	 * the type of the device. Set this by calling initialzeTransport(..) before calling any other methods
	 */
	private DeviceInfo _devCredential   = null;

	/**
	 * Access Path to the device.
	 */
	private DeviceAccessPath _devAccessPath = new DeviceAccessPath();

	/**
	 * Device Type.
	 */
	private DeviceType deviceType = DeviceType.IOS;

	/**
	 * Communicator Manager that handles communicator creation/disposal and management.
	 */
	private CommunicatorManager manager = CommunicatorManager.getInstance();

	/**
	 *Device communicator to be used to commuincate to the device
	 */
	private DeviceCommunicator _devComm = null;

	/**
	 * Whether the connection to the device has been established
	 */
	private boolean _transportInitialized = false;

	/**
	 * Whether the current communicator was obtained as SSH (true) or TELNET (false)
	 */
	private boolean _secureComm = false;

	/**
	 * Each send clears the matching field before running, so after a call it holds that call's
	 * output, or null if there was none.
	 */
	private String _lastExecResponse    = null;
	private String _lastConfigResponse  = null;


	/**
	 * This maintains a mapping from devices to secure CommuncatorAgents.
	 */
	private static Hashtable _secureDeviceToConfigInstanceMap = new Hashtable();

	/**
	 * This maintains a mapping from devices to unsecure CommuncatorAgents.
	 */
	private static Hashtable _unsecureDeviceToConfigInstanceMap = new Hashtable();

	/**
	 * This maintains a mapping for secure Exec CommuncatorAgents.
	 */
	private static Hashtable _secureDeviceToExceInstanceMap = new Hashtable();

	/**
	 * This maintains a mapping for UnSecure Exec CommuncatorAgents.
	 */
	private static Hashtable _unsecureDeviceToExceInstanceMap = new Hashtable();

	/**
	 * Private constructor which can only be invoked by static method.
	 * @param deviceIP IP address of the device
	 * @param userName user name for securely commucating to the device
	 * @param password password for securely commucating to the device
	 * @param enablePassword enable password for entering to configuration mode at the device
	 * @param port port at which device can be accessed
	 * @throws ApplicationInternalException Exception when transport initialization fails or
	 * when invalid credentials are provided.
	 */
	private CommunicatorAgent(String deviceIP, boolean secure, String userName, String password,
			String enablePassword, int port)
		throws ApplicationInternalException {
				// Any failure here propagates out of the factory, so no half-built agent is ever
				// cached.
				initializeTransport(deviceIP, secure, userName, password, enablePassword, port);
	}

	/**
	 * This methods checks whether the communicator agent has been initialized i.e
	 * transport being made ready
	 * @return true if intialized
	 */
	public static boolean isInitialized(CommunicatorAgent communicatorAgent) {
		// A null agent reports false. Otherwise this is true only between a successful connect and
		// the next clearConnection or authentication failure.
		if(communicatorAgent == null) {
			return false;
		}
		return communicatorAgent._transportInitialized;
	}

	/**
	 * secure selects the SSH agents' map, and false selects the TELNET agents' map.
	 */
	private static Hashtable getDeviceToConfigInstanceMap(boolean secure) {
		if(secure ==true) {
			return _secureDeviceToConfigInstanceMap;
		} else {
			return _unsecureDeviceToConfigInstanceMap;
		}
	}
	/**
	 * This is the static factory method that returns singleton Communicator Agent instance for the
	 * device IP address passed.
	 * @param deviceIP IP address of the device
	 * @param userName user name for securely commucating to the device
	 * @param password password for securely commucating to the device
	 * @param enablePassword enable password for entering to configuration mode at the device
	 * @param port port at which device can be accessed
	 * @return singleton instance
	 * @throws Exception if initialization fails
	 */
	public static synchronized CommunicatorAgent configTransportInstance(String deviceIP,  boolean secure, String userName,
			String password, String enablePassword, int port)
		throws Exception{
			CommunicatorAgent configInstance = null;
			Hashtable deviceToConfigInstanceMap = getDeviceToConfigInstanceMap(secure);
			// Agents are cached per exact deviceIP string, so two spellings of one address get
			// separate agents. If construction throws, nothing is cached and the next call starts
			// from scratch.
			if (deviceToConfigInstanceMap.get(deviceIP) == null) {
				try {
					configInstance = new CommunicatorAgent(deviceIP, secure,
							userName, password, enablePassword, port);
					deviceToConfigInstanceMap.put(deviceIP, configInstance);
				} catch (Exception exp) {
					String stackStr = ExceptionUtil.exGetStackTrace(exp,
							"CommunicatorAgent.configTransportInstance");
					_cpLogger.error(stackStr);
					throw exp;
				}
			} else	{
				try {
					// A cached agent is re-initialized with the caller's credentials. A changed
					// password or port replaces its communicator, while identical details leave it
					// untouched. If this throws, the agent stays in the map.
					configInstance = (CommunicatorAgent) deviceToConfigInstanceMap.get(deviceIP);
					configInstance.initializeTransport(deviceIP, secure, userName, password,
							enablePassword, port);
				} catch (Exception exp) {
					String stackStr = ExceptionUtil.exGetStackTrace(exp,
							"CommunicatorAgent.configTransportInstance");
					_cpLogger.error(stackStr);
					throw exp;
				}
			}
			return configInstance;
		}

	private static Hashtable getDeviceToExecInstanceMap(boolean secure) {
		if(secure ==true) {
			return _secureDeviceToExceInstanceMap;
		} else {
			return _unsecureDeviceToExceInstanceMap;
		}
	}

	/**
	 * This is the static factory method that returns singleton Communicator Agent instance for the
	 * device IP address passed.
	 * @param deviceIP IP address of the device
	 * @param userName user name for securely commucating to the device
	 * @param password password for securely commucating to the device
	 * @param enablePassword enable password for entering to configuration mode at the device
	 * @param port port at which device can be accessed
	 * @return singleton instance
	 * @throws Exception if initialization fails
	 */
	public static synchronized CommunicatorAgent execTransportInstance(String deviceIP, boolean secure,
			String userName, String password, String enablePassword, int port)
		throws Exception{
			CommunicatorAgent execInstance = null;
			Hashtable deviceToExceInstanceMap = getDeviceToExecInstanceMap(secure);
			// Exec agents live in maps separate from config agents, so one device can have up to
			// four cached agents: config and exec, each secure and unsecure.
			if (deviceToExceInstanceMap.get(deviceIP) == null) {
				try {
					execInstance = new CommunicatorAgent(deviceIP, secure,
							userName, password, enablePassword, port);
					deviceToExceInstanceMap.put(deviceIP, execInstance);
				} catch (Exception exp) {
					String stackStr = ExceptionUtil.exGetStackTrace(exp,
							"CommunicatorAgent.execTransportInstance");
					_cpLogger.error(stackStr);
					throw exp;
				}
			} else	{
				try {
					execInstance = (CommunicatorAgent) deviceToExceInstanceMap.get(deviceIP);
					execInstance.initializeTransport(deviceIP, secure, userName, password,
							enablePassword, port);
				} catch (Exception exp) {
					String stackStr = ExceptionUtil.exGetStackTrace(exp,
							"CommunicatorAgent.execTransportInstance");
					_cpLogger.error(stackStr);
					throw exp;
				}
			}
			return execInstance;
		}

	private void removeAllCredentials()
		throws CommunicationException{
			// Every credential in the access path is removed by its device ID. The first
			// TransportException stops the loop and is wrapped.
			DeviceInfo devInfos[] = _devAccessPath.getDeviceCredentials();

			_cpLogger.debug("-. initializeTransport.removeDeviceCredential="+ devInfos.length);
			try {
				for(int index=0; index<devInfos.length; index++) {
					_devAccessPath.removeDeviceCredential(devInfos[index].getDeviceID());
				}
			} catch (TransportException transportException) {
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			}
		}

	/**
	 * Returns true when there is no credential or no communicator yet, when the access path does
	 * not hold exactly one credential, or when DeviceInfo.equals reports the new details as
	 * different. A half-finished earlier setup (credential stored but communicator missing)
	 * therefore always triggers a rebuild.
	 */
	private boolean mustResetCredential(DeviceInfo  newDeviceInfo) {
		if(null == _devCredential) {
			return true;
		}
		if(null == _devComm) {
			return true;
		}
		DeviceInfo devInfos[] = _devAccessPath.getDeviceCredentials();
		if(devInfos.length != 1) {
			return true;
		}
		if(_devCredential.equals(newDeviceInfo) == false) {
			return true;
		}
		return false;
	}
	/**
	 * This method sets up the device credential and obtains the communicator used to
	 * communicate with the device.
	 * @param deviceIP IP address of the device
	 * @param userName user name for securely commucating to the device
	 * @param password password for securely commucating to the device
	 * @param enablePassword enable password for entering to configuration mode at the device
	 * @param port port at which device can be accessed
	 * @throws ApplicationInternalException
	 */
	private void initializeTransport(String deviceIP, boolean secure, String userName,
			String password, String enablePassword, int port)
		throws ApplicationInternalException {
			final String METHOD_NAME = "CommunicatorAgent.initializeTransport";

			_cpLogger.start(METHOD_NAME);
			_cpLogger.debug("-+ CommunicatorAgent.secure="+ secure);
			_cpLogger.debug("-+ CommunicatorAgent.port="+ port);

			/**
			 * Check for a missing address or an invalid port.
			 */
			if((deviceIP == null) || (port <= 0)) {
				_cpLogger.abort(METHOD_NAME);
				throw new InvalidInputException(ExceptionConstants.NULL_VALUE_NOT_ALLOWED_CODE, "Null Object not valid");
			}

			// Every credential is built with the fixed deviceType, IOS.
			DeviceInfo  newDeviceInfo=new DeviceInfo(deviceType,deviceIP,userName,
					password,enablePassword,port);
			// An unchanged credential with a live communicator and exactly one stored credential
			// makes this a no-op, so a repeated factory call keeps the existing communicator and
			// its connection state.
			if(mustResetCredential(newDeviceInfo) == false) {
				_cpLogger.abort(METHOD_NAME);
				return;
			}
			_cpLogger.debug("-+ CommunicatorAgent.mustResetCredential=true");

			uninitialize();
			// Clearing every stored credential before adding the new one keeps the access path at
			// exactly one entry, which mustResetCredential relies on. If addDeviceCredential then
			// throws, the path is left empty, so the next call resets again.
			removeAllCredentials();
			_devCredential	= newDeviceInfo;
			_secureComm = secure;
			_cpLogger.debug("-+ CommunicatorAgent.getCommunicator");
			try {
				_devAccessPath.addDeviceCredential(_devCredential);
				// secure chooses the protocol: SSH when true, TELNET otherwise. It must match the
				// map the agent is cached in.
				if(secure == false) {
					_devComm = manager.getCommunicator(CommunicatorType.TELNET, _devAccessPath);
				} else {
					_devComm = manager.getCommunicator(CommunicatorType.SSH, _devAccessPath);
				}
				// A null communicator is rejected, which leaves _devComm null, so the next call
				// rebuilds.
				if(_devComm == null) {
					_cpLogger.error("-X "+ METHOD_NAME+ " - "+ "Null Device Communicator");
					_cpLogger.abort(METHOD_NAME);
					throw new ApplicationInternalException(ExceptionConstants.NULL_DEVICE_COMMUNICATOR_CODE, "Null Device Communicator");
				}
			} catch (TransportException transportException) {
				String stackStr = ExceptionUtil.exGetStackTrace(transportException, METHOD_NAME);
				_cpLogger.debug(stackStr);

				_cpLogger.abort(METHOD_NAME);
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			}
			_cpLogger.stop(METHOD_NAME);
		}

	/**
	 * Perform the actual connection to the device.
	 * @throws CommunicationException
	 */
	public void initializeConnection()
		throws CommunicationException {
			final String METHOD_NAME = "CommunicatorAgent.initializeConnection";

			_cpLogger.start(METHOD_NAME);
			try {
				// Connects at most once. After a success, later calls do nothing until
				// clearConnection or an authentication failure resets the flag.
				if (_transportInitialized == false) {
					_cpLogger.debug("-+ initializeConnection._transportInitialized="+ _transportInitialized);
					/**
					 * This may throw connection exception
					 */
					if (_devComm == null) {
						_devComm = manager.getCommunicator(_secureComm ? CommunicatorType.SSH
								: CommunicatorType.TELNET, _devAccessPath);
					}
					_devComm.connect();
					_transportInitialized = true;
				}
			} catch (TransportException transportException) {
				String stackStr = ExceptionUtil.exGetStackTrace(transportException, METHOD_NAME);
				_cpLogger.debug(stackStr);
				// Only the two improper-authentication codes drop the communicator. That makes
				// mustResetCredential return true, so the next factory call builds a new one. Any
				// other failure keeps the communicator and leaves the flag false, so a later call
				// tries connect again.
				if(transportException.getErrorCode() == 
					ExceptionConstants.TRANSPORT_IMPROPER_CME_AUTHENTICATION_CODE ||
					transportException.getErrorCode() == 
					ExceptionConstants.TRANSPORT_IMPROPER_CME_ENABLE_PASSWORD_CODE) {
					// A failed disconnect here is ignored, and in that case _devComm and the flag
					// are left as they were.
					try {
						_devComm.disconnect();
						_devComm = null;
						_transportInitialized = false;
					} catch (TransportException te) {
					}
				}
				_cpLogger.abort(METHOD_NAME);
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			}
			_cpLogger.stop(METHOD_NAME);
		}

	/**
	 * Return the last Exec Comamnd Response
	 * @return String specifying the raw output result of the last executed exec command
	 */
	public String getLastExecResponse()
		{
		return _lastExecResponse;
	}

	/**
	 * Return the last Config Comamnd Response
	 * @return String specifying the raw output result of the last executed config command
	 */
	public String getLastConfigResponse()
		{
		return _lastConfigResponse;
	}

	/**
	 * Retrieve the raw response for a single exec command
	 * @param command a single exec command.
	 * @param isExec whether exec or not
	 * @return String specifying the raw output result
	 */
	public String getRawResponse(String command, boolean isExec) throws Exception {

		_cpLogger.start("CommunicatorAgent.getRawResponse");
		initializeConnection();

		if (_transportInitialized == false) {
			_cpLogger.error("CommunicatorAgent.getRawResponses - Transport not initialized");
			_cpLogger.abort("CommunicatorAgent.getRawResponse");
			throw new CommunicationException(ExceptionConstants.TRANSPORT_NOT_INITIALIZED_CODE,
					"Transport not initialized");
		}
		boolean endOfMode = false;
		int status = -1;
		String[] commands = new String[1];
		commands[0] = command;
		Command cmds = null;
		AppliedResult result = null;
		try {
			if(isExec) {
				// The previous exec response is cleared first, so a run without output leaves null
				// rather than stale text.
				_lastExecResponse = null;
				cmds = CommandFactory.createCommand(commands, CommandType.EXEC, endOfMode);
				result = _devComm.quickRun(cmds);
			} else {
				_lastConfigResponse = null;
				cmds = CommandFactory.createCommand(commands, CommandType.CONFIG, endOfMode);
				result = _devComm.run(cmds);
			}
		} catch( Exception exp) {
			String stackStr = ExceptionUtil.exGetStackTrace(exp, "CommunicatorAgent.getRawResponse");
			_cpLogger.debug(stackStr);
			_cpLogger.abort("CommunicatorAgent.getRawResponse");
			clearConnection();
			throw exp;
		}

		// A null result returns null without clearing the connection, unlike the exception path
		// above.
		if (result == null) {
			_cpLogger.abort("CommunicatorAgent.getRawResponse");
			return null;
		}
		String retStr = null;
		status = result.getStatus();
		// A status of 0 returns null rather than output, and _lastExecResponse or
		// _lastConfigResponse stays null. Only non-zero statuses produce a response.
		if(status == 0) {
			_cpLogger.abort("CommunicatorAgent.getRawResponse");
			return retStr;
		}
		if(isExec) {
			retStr = result.getOutput();
			if(null != retStr) {
				// Callers get a separate String from the stored one.
				_lastExecResponse = new String(retStr);
			}
			if(null != _lastExecResponse) {
				_cpLogger.debug("_lastExecResponse=["+ _lastExecResponse +"]");
				_cpLogger.stop("CommunicatorAgent.getRawResponse");
				return new String(_lastExecResponse);
			}
		} else {
			retStr = result.getOutput();
			if(null != retStr) {
				_lastConfigResponse = new String(retStr);
			}
			if(null != _lastConfigResponse) {
				_cpLogger.debug("_lastConfigResponse=["+ _lastConfigResponse +"]");
				_cpLogger.stop("CommunicatorAgent.getRawResponse");
				return new String(_lastConfigResponse);
			}
		}
		_cpLogger.abort("CommunicatorAgent.getRawResponse");
		return null;
	}

	/**
	 * Retrieve the raw responses for an array of commands
	 * @param commands An array of commands.
	 * @param isExec whether exec or not
	 * @return Map from each non-blank command to its raw output result, which may be null
	 */
	public Map getRawResponses(String[] commands, boolean isExec) throws Exception {
		_cpLogger.start("CommunicatorAgent.getRawResponses");
		HashMap hashMap = new HashMap();
		int responsesFound = 0;

		// Null entries are skipped. Blank commands are still sent and counted, but they get no map
		// entry. A repeated command keeps only its last response.
		for (int index = 0; index < commands.length; index++) {
			String command = commands[index];
			if(null != command) {
				try {
					String retStr = getRawResponse(command, isExec);
					responsesFound++;
					if(command.trim().equals(""))  {
						continue;
					}
					hashMap.put(new String(command), retStr);
				} catch(Exception exp) {
					// A failure is rethrown only if no earlier command succeeded. After the first
					// success, later failures are swallowed and that command is simply left out of
					// the map.
					if(responsesFound <= 0) {
						_cpLogger.abort("CommunicatorAgent.getRawResponses");
						throw exp;
					}
				}
			}
		}
		_cpLogger.stop("CommunicatorAgent.getRawResponses");
		return hashMap;
	}

	/**
	 * Send an array of commands to the network device for configuration.
	 * @param commands An array of config commands.
	 * @return int specifying the code which obtained on excution of the commands
	 */
	public int sendConfigCommands(String[] commands)
		throws CommunicationException, ApplicationInternalException {
			_cpLogger.start("CommunicatorAgent.sendConfigCommands");
			_lastConfigResponse = null;
			initializeConnection();

			if (_transportInitialized == false) {
				_cpLogger.error("CommunicatorAgent.sendConfigCommands - Transport not initialized");
				_cpLogger.abort("CommunicatorAgent.sendConfigCommands");
				throw new CommunicationException(ExceptionConstants.TRANSPORT_NOT_INITIALIZED_CODE,
						"Transport not initialized");
			}
			boolean endOfMode = false;
			int status = -1;
			AppliedResult result = null;
			try {
				Command cmds = CommandFactory.createCommand(commands,
						CommandType.CONFIG, endOfMode);
				result = _devComm.run(cmds);
			} catch (TransportException transportException) {
				String stackStr = ExceptionUtil.exGetStackTrace(transportException,
						"CommunicatorAgent.sendConfigCommands");
				_cpLogger.debug(stackStr);
				_cpLogger.abort("CommunicatorAgent.sendConfigCommands");
				clearConnection();
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			}

			if (result == null) {
				_cpLogger.error("CommunicatorAgent.sendConfigCommands - Null result.");
				_cpLogger.abort("CommunicatorAgent.sendConfigCommands");
				clearConnection();
				throw new ApplicationInternalException(ExceptionConstants.NULL_CONFIG_RESULT_CODE,
						"Null Config Result");
			}
			status = result.getStatus();
			// Any non-zero status drops the connection, even when the output is accepted, so the
			// next send reconnects. Output that is null or contains an INFO_MESSAGES entry is
			// accepted, and the non-zero status is returned to the caller. Anything else throws
			// with the output appended.
			if (status != 0) {
				clearConnection();
				_lastConfigResponse = result.getOutput();
				if(isInfoMessage(_lastConfigResponse) == false) {
					_cpLogger.error("CommunicatorAgent.sendConfigCommands - Commands completed with messages");
					_cpLogger.abort("CommunicatorAgent.sendConfigCommands");
					throw new ApplicationInternalException(ExceptionConstants.CONFIG_COMMAND_FAILED_CODE,
							"Config Command Failed"+ _lastConfigResponse);
				}
			}

			_cpLogger.stop("CommunicatorAgent.sendConfigCommands");
			return status;
		}


	/**
	 * Send an array of commands to the network device for configuration.
	 * @param commands An array of config commands.
	 * @param response String is checked in the last config response and re-send the commands
	 * @return int specifying the code which obtained on excution of the commands
	 */
	public int sendConfigCommandsWithRetry(String[] commands, String response)
		throws CommunicationException, ApplicationInternalException {
			_cpLogger.start("CommunicatorAgent.sendConfigCommandsWithRetry");
			_lastConfigResponse = null;
			initializeConnection();

			if (_transportInitialized == false) {
				_cpLogger.error("CommunicatorAgent.sendConfigCommandsWithRetry - Transport not initialized");
				_cpLogger.abort("CommunicatorAgent.sendConfigCommandsWithRetry");
				throw new CommunicationException(ExceptionConstants.TRANSPORT_NOT_INITIALIZED_CODE,
						"Transport not initialized");
			}
			boolean endOfMode = false;
			int status = -1;
			AppliedResult result = null;
			Command cmds = null;
			boolean containsResponse = false;
			int configuredRetryCount = 0;
			int retryTimeout       = 0;
			int retryCount = 0;
			try {
				cmds = CommandFactory.createCommand(commands,
						CommandType.CONFIG, endOfMode);
			} catch (TransportException transportException) {
				String stackStr = ExceptionUtil.exGetStackTrace(transportException,
						"CommunicatorAgent.sendConfigCommandsWithRetry");
				_cpLogger.debug(stackStr);
				_cpLogger.abort("CommunicatorAgent.sendConfigCommandsWithRetry");
				clearConnection();
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			}
			// The loop repeats only while the output contains response and retryCount is below
			// configuredRetryCount. With configuredRetryCount at 0 it runs exactly once, and the
			// sleep lasts retryTimeout * 1000 ms, 0 ms here. With a limit of 3 and a timeout of 5,
			// a device that keeps returning response would run three times, sleeping 5 s after
			// each run.
			do {
				try {
					DCSXLogger.infoln("CommunicatorAgent.sendConfigCommandsWithRetry - "+
							(retryCount + 1) + "th try");
					result = _devComm.run(cmds);
					retryCount++;
				} catch (TransportException transportException) {
					String stackStr = ExceptionUtil.exGetStackTrace(transportException,
							"CommunicatorAgent.sendConfigCommandsWithRetry");
					_cpLogger.debug(stackStr);
					_cpLogger.abort("CommunicatorAgent.sendConfigCommandsWithRetry");
					clearConnection();
					throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
							"Transport Component Failure", transportException);
				}
				// A null result aborts the retries at once with NULL_CONFIG_RESULT_CODE.
				if (result == null) {
					_cpLogger.abort("CommunicatorAgent.sendConfigCommandsWithRetry");
					_cpLogger.error("CommunicatorAgent.sendConfigCommandsWithRetry - Null result.");
					throw new ApplicationInternalException(ExceptionConstants.NULL_CONFIG_RESULT_CODE,
							"Null Config Result");
				}
				status = result.getStatus();
				// Unlike sendConfigCommands, a non-zero status here does not clear the connection,
				// and neither does a null result.
				if (status != 0) {
					_lastConfigResponse = result.getOutput();
					containsResponse = false;
					// response must not be null: String.indexOf(null) throws NullPointerException
					// whenever there is output. Output containing response is never treated as a
					// failure, even if it matches no INFO_MESSAGES entry.
					if((_lastConfigResponse != null) &&
							(_lastConfigResponse.indexOf(response) != -1)) {
						containsResponse = true;
						try {
							DCSXLogger.infoln("CommunicatorAgent.sendConfigCommandsWithRetry - "+
									"Sleeping for "+ retryTimeout +"secs.");
							Thread.sleep(retryTimeout * 1000);
						} catch(InterruptedException e) {
							_cpLogger.error("CommunicatorAgent.sendConfigCommandsWithRetry - "+
							"Sleep interrupted");
						}
					}
					if((isInfoMessage(_lastConfigResponse) == false) && 
							(containsResponse == false)) {
						_cpLogger.error("CommunicatorAgent.sendConfigCommandsWithRetry - "+
						"Commands completed with messages");
						throw new ApplicationInternalException(ExceptionConstants.CONFIG_COMMAND_FAILED_CODE,
								"Config Command Failed"+ result.getOutput());
					}
				}
			} while((containsResponse) && (retryCount < configuredRetryCount));

			_cpLogger.stop("CommunicatorAgent.sendConfigCommandsWithRetry");
			return status;
		}

	/**
	 * Send a single exec command to the network device.
	 * @param command String specifying the exec command.
	 * @return String specifying the ouput obtained on excution of the command
	 */
	public String sendExecCommands(String command)
		throws CommunicationException, ApplicationInternalException  {
			_cpLogger.start("CommunicatorAgent.sendExecCommands");
			_lastExecResponse = null;
			initializeConnection();

			if (_transportInitialized == false) {
				_cpLogger.error("CommunicatorAgent.sendExecCommands - Transport not initialized");
				_cpLogger.abort("CommunicatorAgent.sendExecCommands");
				throw new CommunicationException(ExceptionConstants.TRANSPORT_NOT_INITIALIZED_CODE,
						"Transport not initialized");
			}
			boolean endOfMode = false;
			int status = -1;
			String[] commands = new String[1];
			commands[0] = command;
			AppliedResult result = null;
			try {
				Command cmds = CommandFactory.createCommand(commands,
						CommandType.EXEC, endOfMode);
				result = _devComm.quickRun(cmds);
			} catch (TransportException transportException) {
				String stackStr = ExceptionUtil.exGetStackTrace(transportException,
						"CommunicatorAgent.sendExecCommands");
				_cpLogger.debug(stackStr);
				_cpLogger.abort("CommunicatorAgent.sendExecCommands");
				clearConnection();
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			}

			if (result == null) {
				_cpLogger.error("CommunicatorAgent.sendExecCommands - Null result.");
				_cpLogger.abort("CommunicatorAgent.sendExecCommands");
				clearConnection();
				throw new ApplicationInternalException(ExceptionConstants.NULL_EXEC_RESULT_CODE, "Null Exec Result");
			}
			_lastExecResponse = result.getOutput();
			status = result.getStatus();
			// Only statuses 0 and 1 count as success. The output was already stored, so
			// getLastExecResponse still holds it after a failure.
			if ((status == 1) || (status == 0)) {
				_cpLogger.stop("CommunicatorAgent.sendExecCommands");
				return _lastExecResponse;
			}
			clearConnection();
			_cpLogger.error("CommunicatorAgent.sendExecCommands - Operation failed.");
			_cpLogger.abort("CommunicatorAgent.sendExecCommands");
			throw new ApplicationInternalException(ExceptionConstants.EXEC_COMMAND_FAILED_CODE, "Exec Command Failed");
		}

	/**
	 * This method uninitializes the  secure communicator
	 * @throws CommunicationException
	 */
	public void uninitialize()
		throws CommunicationException
		{
			/**
			 * Since CLI communicator can do on disconnection by calling disconnect,
			 * just call the clearConnection method to handle disconnection
			 */
			clearConnection();
		}

	/**
	 * Clear any session/connection that has been established
	 * @throws CommunicationException
	 */
	public void clearConnection()
		throws CommunicationException {
			_cpLogger.start("CommunicatorAgent.clearConnection");
			try {
				if(_devComm!=null) {
					_devComm.disconnect();
				}
			} catch (TransportException transportException) {
				String stackStr = ExceptionUtil.exGetStackTrace(transportException,
						"CommunicatorAgent.uninitialize");
				_cpLogger.debug(stackStr);
				_cpLogger.abort("CommunicatorAgent.uninitialize");
				throw new CommunicationException(ExceptionConstants.TRANSPORT_FAILED_CODE,
						"Transport Component Failure", transportException);
			} finally {
				_devComm	= null;
				_transportInitialized = false;
			}

			_cpLogger.stop("CommunicatorAgent.clearConnection");
		}

	/**
	 * Removes the cached communicator agents for the given device addresses.
	 * A new agent will be created when one is next requested.
	 */
	static synchronized void resetInstances(String ipAddrs[]) {
		// Cached agents are removed from all four maps but not disconnected. Callers that still
		// hold an agent can keep using it. A null array throws NullPointerException.
		for(int index=0; index < ipAddrs.length; index++) {
			_secureDeviceToConfigInstanceMap.remove(ipAddrs[index]);
			_unsecureDeviceToConfigInstanceMap.remove(ipAddrs[index]);
			_secureDeviceToExceInstanceMap.remove(ipAddrs[index]);
			_unsecureDeviceToExceInstanceMap.remove(ipAddrs[index]);
		}
	}


	/**
	 * A null message counts as informational. Matching is a case-sensitive substring search, so
	 * order and duplicates in INFO_MESSAGES do not matter.
	 */
	private boolean isInfoMessage(String message) {
		if(message == null) {
			return true;
		}
		for(int i=0; i<INFO_MESSAGES.length; i++) {
			if(message.indexOf(INFO_MESSAGES[i]) != -1) {
				return true;
			}
		}
		return false;

	}
	/**
	 * Entries are plain substrings found with indexOf, not patterns, so characters such as '(' and
	 * '.' match only themselves. Each agent builds its own copy when it is constructed.
	 */
	private String INFO_MESSAGES[] = new String[] {
			"#exit",
			"# exit",
			"Note: Issue",
			"Updating password",
			"Removing configuration",
			"reseting",
			"resetting",
			"restarting",
			"changed to DID",
			"Please remove ephone",
			"Creating CNF files",
			"CNF files update complete",
			"CNF files updating complete",
			"please restart or reset ephone to take effect",
			"reset phones to have HLog softkey",
			"reload for port change",
			"Updating CNF files",
			"CNF file creation is already On",
			"no active phones",
			"phones: at",
			"Reload the system to remove ephone",
			"CNF file update complete for",
			"ITS configuration has been changed",
			"Force max-calls-per-button to",

			//cube regular expressions
			"Not all config may be removed",
			"Use P2P interface for routemap set",
			"Error registring to service SIP_MWI, reason MWI_API_CLIENT_EXISTS",
			"Skinny Deleted entries for",
			"Translating",
			"domain server (255.255.255.255)",

			"ccm-manager feature already disabled",
			"stcapp shutdown initiated... waiting for calls to clear.",
			"stcapp shutdown complete.",
			"SCCP operational state is down already.",
			"MGCP-SHUTTING-DOWN, Cannot restart MGCP until it is finished shutting down",
			"MGCP Fallback is in effect(ON)",
			"WARNING: no mgcp: Teardown MGCP application may take a while to clean up resources",
			"SCCP operational state is up already.",
			"Disabling profile will disconnect active CONFERENCING calls",
			"Reset-All: clean up DN",
			"Mandatory SCCP params (local interface and/or CCM Address)",
			"Warning: You may want to remove related configs like transparent, etc.., Otherwise they will not be in effect anyway",

			"Kron: Policy Accepted",
			"Policy Entry", //CLI: Policy Entry :  Accepted.
			"Occurrence Entry", //CLI: Occurrence Entry :  Accepted.

			"WARNING: This codec has built-in vad that cannot be disabled.", //CLI: CLI: WARNING: This codec has built-in vad that cannot be disabled.

			"service-policy qos-policy-ingress-smartport-router is not attached to this interface",
			"no service-policy attached to this interface",
			"policy map qos-policy-ingress-smartport-router not", //CLI: Policy map qos-policy-ingress-smartport-router not configured
			"policy map qos-policy-egress-smartport not", //CLI: Policy map qos-policy-egress-smartport not configured
			"Command rejected:", //CLI: Command rejected: Policy map qos-policy-ingress-smartport-router not configured
			"Policy map qos-policy-ingress-smartport-router is already attached",
			"service-policy qos-policy-ingress-smartport-router is not attached to this interface",
			"Portfast has been configured on",
			"service-policy qos-policy-ingress-smartport-switch",
			"policy map qos-policy-ingress-smartport-switch", //CLI: Policy map qos-policy-ingress-smartport-switch not configured
			"policy map qos-policy-egress-smartport not configured",
			"%Warning: portfast should only be enabled",
			"'match cos' supported only with IEEE 802.1Q/ISL interfaces", //CLI: Resetting match cos 5, Warning: 'match cos' supported only with IEEE 802.1Q/ISL interfaces, ,

			"Warning: Enabling REP automatically disables STP on this port", //CLI: Warning: Enabling REP automatically disables STP on this port, bpduguard & portfast features will be overridden
			"Warning: The two ports on a REP segment have to be both edge ports in order to activate the edge port functions", //CLI: Warning: The two ports on a REP segment have to be both edge ports in order to activate the edge port functions

			"changed state to down", //CLI: Changed state to down
			"changed state to up",

			"Module already at specified level", //Error: Module already at specified level CLI: mode router 2911
			"Failure to delete", //After switch to configure mode CLI: %CERM-4-GENERIC_WARNING: Failure to delete interface

			"Shutdown is used for Online removal of Service Module", //CLI: doesn't match expected '0' Msg is: Shutdown is used for Online removal of Service Module,
			"Cannot change version while WCCP is running",

			"% IP: Bad domain name format - Configuring anyway", //CLI: % IP: Bad domain name format - Configuring anyway ,

			//cube regular expressions getting better
			"Warning: parameter", //CLI: Security_Warning: Traffic interface should be non-trusted
			"WCCP service", "wccp service",

			"CHV1 configured and sent to modem for verification","WARNING!!!This command will not unlock SIM.",
			"WARNING: Only IP-IP calls are supported with this codec",
			"Warning: T38 is the default fax protocol",

			"Bind command is being removed", //CLI: CLI: Bind command is being removed
			"Bind command will take effect after the bound interface is up",
			"Use service module reset command to recover from shutdown.",

	  "(File not found)",
	  "File with same name already being served"  // Cant find file with same name on remote tftp server-1
	};
}
