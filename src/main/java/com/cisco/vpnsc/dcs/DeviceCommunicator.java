package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * This is the main Device Communication class.
 * 
 */

public class DeviceCommunicator implements CLISession {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.vpnsc.dcs.DeviceCommunicator");

	/**
	 * REGEX meta chars that escapeRegExMetaChars prefixes with a backslash.
	 */
	protected static final char[] _metaChars = { '^', '$', '.', '[', ']', '|', '(', ')', '*', '+', '?', '{', '}' };

	/**
	 * Terminal escape sequences that are stripped from the device output in
	 * the readTillMatch and readInCUETillMatch functions.
	 */
	protected static final String[] _metaStrings = { "", "", "", "[0;1", "", "" };

	/**
	 * Other unwanted strings that are stripped from the device output.
	 */
	private static final String[] PATTERNS_TO_REMOVE = {};

	private static final int SSH_DEFAULT_LOGIN_BLOCK_TIME = 500;

	/**
	 * This string contains error message about connectivity loss
	 */
	private static final String CONNECTIVITY_LOST_MESG = "Connectivity to the device is lost";

	private static final String SOCKET_CONNECTIVITY_LOST = "Software caused connection abort";
	
	private static final String SOCKET_CONNECTIVITY_FAILURE = "Connection could not be established";

	private boolean isSSHV2Transport = false;
	
	public boolean isSSHV2Transport() {
		return isSSHV2Transport;
	}

	public static final int CONNECTION_RETRY_COUNT = 2;

	public static final int CONNECTION_RETRY_DELAY = 2000;

	public static final int SOCKET_READ_BUFFER_SIZE = 16 * 1024;
	
	public static final int DEFAULT_READ_BLOCK_TIME = 0;

	public static final int DEFAULT_LOGIN_BLOCK_TIME = 3000;

	public static final int SUSPECTED_OVERFLOW = 500;

	/**
	 * Commands of at least this length are not checked for their echo in
	 * returnData; a match of any of the expected strings is enough.
	 */
	public static final int MODULE_CLI_MAX_VISIBLE_LENGTH = 54;

	protected int _connNumRetries; // number of connection retry attempts in
									// openSession()

	/**
	 * The IP address of the device on which the commands need to be
	 * executed; not resolved for serial port connections.
	 */
	private String _deviceIPAddress = null;

	/**
	 * Port number of the session
	 */
	private int portNumber = 0;

	/**
	 * Access protocol of the session
	 */
	private int transportProtocol = 0;

	/**
	 * system prompt of the device, used in readTillPrompt and executeCommand
	 */
	private String prompt = null;

	/**
	 * the required sequence of characters need to be send in sequence right
	 * after the session is open, without waiting for the reply from the device.
	 * however, there wont be any acknowledgment received for these character
	 * sequences
	 */
	private byte[] initData = null;

	/**
	 * data member refers to the Transport provider interface implementation
	 */
	private DeviceTransportProvider transportProvider = null;

	/**
	 * class name of a custom DeviceTransportProvider implementation, used for
	 * protocol 99
	 */
	private String deviceTransportProviderClassName = null;

	/**
	 * Hard-coded switch for debugging regular expressions; keep it off, since
	 * match strings may contain typed passwords.
	 */
	private static final boolean _okToDebugRegex = false;

	private StringBuffer consoleBuffer = null;
	private boolean appendToConsoleBuffer = false;

	public DeviceCommunicator() {
		DCSConfigParams dcp = DCSConfigParams.getInstance();
		_connNumRetries = dcp.getMaxDeviceConnectRetryCount();
		_cpLogger.debug("DeviceCommunicator c'tor: connNumRetries="
				+ _connNumRetries);
	}

	public void openSession(String hostNameOrIpAddr, int portNum, int protocol,
			Object devHelper) throws DCSException {
		Class cls = null;
		int retryCount = 0;

		portNumber = portNum;
		transportProtocol = protocol;

		_cpLogger.debug("DeviceCommunicator :: openSession :: protocol = "
				+ protocol);

		if (protocol != 4) {
			_deviceIPAddress = DCSUtil.getIpAddr(hostNameOrIpAddr);
		}

		if (protocol == 1) {
			transportProvider = new TelnetImpl();
		}

		else if (protocol == 2) {
			transportProvider = new SSHImpl();
		} else if (protocol == 5) {
			transportProvider = new RSHImpl();
		}

		else if (protocol == 4) {
			transportProvider = new SerialPortTransportProvider();
			// Set the port string to be used by the
			// SerialPortTransportProvider
			((SerialPortTransportProvider) transportProvider)
					.setPort(hostNameOrIpAddr);

			while (true) {
				_cpLogger
						.info("DeviceComm: Trying to open connection to device over serial port ...");
				retryCount++;
				try {
					// Open the port on which the console is connected.
					transportProvider.openSession(_deviceIPAddress, portNum,
							devHelper);
					return;
				} catch (NoRouteToHostException e) {
					_cpLogger.error("Unable to connect", e);
					throw new DCSException(7015,
							CONNECTIVITY_LOST_MESG, e);
				} catch (UnknownHostException he) {
					_cpLogger.error("Invalid hostname");
					throw new DCSException(7011,
							"The host is unknown", he);
				} catch (IOException ioe) {
					if (ioe instanceof SocketException) {
						_cpLogger.error("Socket error", ioe);
						if (ioe.getMessage().contains(
								SOCKET_CONNECTIVITY_LOST)) {
							throw new DCSException(
									7015,
									CONNECTIVITY_LOST_MESG, ioe);
						}
					}
					
					if (retryCount >= _connNumRetries) {
						_cpLogger.error("Could not open connection");
						throw new DCSException(
								7015,
								"Unable to open connection", ioe);
					}
					_cpLogger.info("open connection, retry count="
							+ retryCount);
					try {
						Thread.sleep(CONNECTION_RETRY_DELAY);
					} catch (InterruptedException ie) {
						// ignore and retry
					}

				} // catch IOException
			} // while true
		} else if (protocol == 99) {
			if (deviceTransportProviderClassName != null) {

				try {
					cls = Class.forName(deviceTransportProviderClassName);
				} catch (ClassNotFoundException e) {
					throw new DCSException(7001,
							"Protocol Provider class not found");
				}
				try {
					transportProvider = (DeviceTransportProvider) cls
							.newInstance();
				} catch (InstantiationException e) {
					throw new DCSException(7001,
							"Protocol Provider class not found");
				} catch (IllegalAccessException e) {
					throw new DCSException(7001,
							"Protocol Provider class not found");
				}
			}

		}

		if (transportProvider == null) { // could still be null due to an
											// unknown protocol
			throw new DCSException(7001,
					"Invalid protocol specified");
		}

		// *** Open connection to the device ***
		while (true) {
			_cpLogger.info("Trying to open connection to device ...");
			try {
				transportProvider.openSession(_deviceIPAddress, portNum,
						devHelper);
				break; // while
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (ProtocolProviderException proverr) {
				_cpLogger.error("Protocol Error");
				// Check for the Invalid SSH Version response.
				// Once the response is received we will create the SSH2Impl
				// provider

				// Retry the connection into a newDevice Transport Provider
				// instance.
				if ((protocol == 2)
						&& (proverr.getErrorCode() == 12002)) {
					_cpLogger
							.error("Incompatable SSH version found. Creating instance for the SSH2Impl");
					transportProvider = new SSHV2Impl();
					this.isSSHV2Transport = true;
					continue;
				}

				// On all other transport protocols we consider these errors as
				// Protocol error.
				throw new DCSException(proverr.getErrorCode(), proverr
						.getErrorMessage(), proverr);
			} catch (IOException e) {
				if (e instanceof SocketException) {
					_cpLogger.error("Socket error", e);
					if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, e);
					}
				}
				if (retryCount >= _connNumRetries) {
					_cpLogger.error("Could not open connection to the host");

					throw new DCSException(
							7015,
							"Can't open connection", e);
				}

				try {
					Thread.sleep(CONNECTION_RETRY_DELAY);
				} catch (InterruptedException ie) {
					// ignore and retry
				}
				retryCount++;

				_cpLogger
						.info("DeviceCommunicator.openSession: doing retry #"
								+ retryCount);

				// we end up getting back to the top of the while loop...

			}
		}

		if (initData != null && initData.length > 0) {
			sendByteBuffer(initData);
		}

	}

	public void closeSession() throws DCSException {

		try {
			transportProvider.closeSession();
		} catch (ConnectException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					SOCKET_CONNECTIVITY_FAILURE, e);
		} catch (NoRouteToHostException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					CONNECTIVITY_LOST_MESG, e);
		} catch (UnknownHostException he) {
			_cpLogger.error("Invalid hostname", he);
			throw new DCSException(7011,
					"The host is unknown", he);
		} catch (ProtocolProviderException proverr) {
			_cpLogger.error("Protocol Error");
			throw new DCSException(proverr.getErrorCode(), proverr
					.getErrorMessage(), proverr);
		} catch (IOException e) {
			if (e instanceof SocketException) {
				_cpLogger.error("Socket error", e);
				if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
					throw new DCSException(
							7015,
							CONNECTIVITY_LOST_MESG, e);
				}
			}
			throw new DCSException(7016,
					"Error closing socket stream", e);
		}

	}

	/**
	 * use to specify the transport provider implementation to be used during
	 * the communication session. However, setting this attribute will be
	 * specific to the selected device handler
	 * 
	 * @param className
	 *            transport provider class name
	 */

	public void setTransportProvider(String className) {

		deviceTransportProviderClassName = className;

	}

	/**
	 * * used by the different protocol implementation class for setting the
	 * system prompt, if applicable
	 * 
	 * @param sysPrompt
	 *            String
	 */

	public void setPrompt(String sysPrompt) {
		if (sysPrompt != null) {
			prompt = new String(sysPrompt);
		}
	}

	/**
	 * * used by the application for retrieving the current system prompt set
	 * 
	 * @return - string
	 */

	public String getPrompt() {
		return prompt;

	}

	/**
	 * * used by the application to set the particular character sequence for
	 * initial session communication
	 * 
	 * @param charSeq -
	 *            Byte Array (contains the character sequence)
	 */

	public void setInitialCharSequence(byte[] charSeq) {
		initData = new byte[charSeq.length];
		System.arraycopy(charSeq, 0, initData, 0, charSeq.length);

	}

	/**
	 * * application specific method used for retrieving the registered inital
	 * character sequence for session
	 * 
	 * @return - Byte Array (contains the character sequence)
	 */

	public byte[] getInitialCharSequence() {

		return initData;
	}

	/**
	 * returns whether the session is open with the device or not
	 * 
	 * @return boolean
	 */

	public boolean isSessionOpen() {
		return transportProvider.isSessionOpen();
	}

	/**
	 * sends the characters in the specified byte buffer
	 * 
	 * @param buf
	 */

	public void sendByteBuffer(byte[] buf) throws DCSException {

		try {
			transportProvider.writeData(buf);
		} catch (ConnectException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					SOCKET_CONNECTIVITY_FAILURE, e);
		} catch (NoRouteToHostException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					CONNECTIVITY_LOST_MESG, e);
		} catch (UnknownHostException he) {
			_cpLogger.error("Invalid hostname", he);
			throw new DCSException(7011,
					"The host is unknown", he);
		} catch (ProtocolProviderException proverr) {
			_cpLogger.error("Protocol Error");
			throw new DCSException(proverr.getErrorCode(), proverr
					.getErrorMessage(), proverr);
		} catch (IOException e) {
			if (e instanceof SocketException) {
				_cpLogger.error("Socket error", e);
				if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
					throw new DCSException(
							7015,
							CONNECTIVITY_LOST_MESG, e);
				}
			}
			throw new DCSException(7016);
		}

	}

	/**
	 * sends the single character to the device
	 * 
	 * @param ch
	 *            - character to send
	 * @throws DCSException
	 */
	public void sendChar(char ch) throws DCSException {
		byte[] buf = new byte[1];
		buf[0] = (byte) ch;

		sendByteBuffer(buf);

	}

	/**
	 * sends a string to the device, executes it and returns nothing
	 * 
	 * @param s
	 *            the command to execute
	 * @throws DCSException
	 */

	public void send(String s) throws DCSException {
		String line = null;

		if (s == null) {
			return;
		}

		if (s.length() == 0 || s.charAt(s.length() - 1) != '\r') {
			// make sure the string ends with a carriage return if it
			// doesn't already. Have to create a
			// new reference in that case, as Strings are immutable.
			line = new String(s + "\r");
		} else {
			line = new String(s);
		}

		try {
			_cpLogger.error("DevComm.send.cmd=["
					+ CPSecureEncode.getFilterEncodedStr(s) + "]");
			transportProvider.writeData(line.getBytes());
		} catch (ConnectException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					SOCKET_CONNECTIVITY_FAILURE, e);
		} catch (NoRouteToHostException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					CONNECTIVITY_LOST_MESG, e);
		} catch (UnknownHostException he) {
			_cpLogger.error("Invalid hostname", he);
			throw new DCSException(7011,
					"The host is unknown", he);
		} catch (ProtocolProviderException proverr) {
			_cpLogger.error("Protocol Provider Exception");
			throw new DCSException(proverr.getErrorCode(), proverr
					.getErrorMessage(), proverr);
		} catch (IOException e) {
			_cpLogger.error("Socket error", e);
			if (e instanceof SocketException) {
				_cpLogger.error("Socket error", e);
				if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
					throw new DCSException(
							7015,
							CONNECTIVITY_LOST_MESG, e);
				}
			}
			throw new DCSException(7016,
					"DeviceCommunicator: send", e);
		}
	}

	/**
	 * Sends a carriage return character
	 * 
	 * @throws DCSException
	 */
	public void sendCarriageReturn() throws DCSException {

		send("\r");

	}

	/**
	 * Writes the string as it is, without an added carriage return, to the
	 * existing RSH connection.
	 * 
	 * @param s
	 * @throws DCSException
	 */

	public void sendReply(String s) throws DCSException {

		if (s == null) {
			return;
		}

		try {
			_cpLogger.error("DevComm.sendReply, sending cmd="
					+ CPSecureEncode.getFilterEncodedStr(s));
			((RSHImpl) transportProvider).writeDataToExistingConnection(s
					.getBytes());
		} catch (ConnectException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					SOCKET_CONNECTIVITY_FAILURE, e);
		} catch (NoRouteToHostException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					CONNECTIVITY_LOST_MESG, e);
		} catch (UnknownHostException he) {
			_cpLogger.error("Invalid hostname", he);
			throw new DCSException(7011,
					"The host is unknown", he);
		} catch (ProtocolProviderException proverr) {
			_cpLogger.error("Protocol Provider Exception");
			throw new DCSException(proverr.getErrorCode(), proverr
					.getErrorMessage(), proverr);
		} catch (IOException e) {
			if (e instanceof SocketException) {
				_cpLogger.error("Socket error", e);
				if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
					throw new DCSException(
							7015,
							CONNECTIVITY_LOST_MESG, e);
				}
			}
			throw new DCSException(7016,
					"DeviceCommunicator: sendReply", e);
		}
	}

	/**
	 * executes the command on the device. It waits for the command echo and
	 * return all the characters from the socket until the command completely
	 * executes and return to the specified prompt
	 * 
	 * @param cmd -
	 *            command to execute
	 * @param sysPrompt -
	 *            system prompt
	 * @param timeout -
	 *            the amount of time to wait for the cmd execution
	 * @return String - result/output from the cmd execution
	 * @throws DCSException
	 */

	public String executeCommand(String cmd, String sysPrompt, int timeout)
			throws DCSException {

		String cmdResponse = null;
		if (prompt == null && sysPrompt == null) {
			throw new DCSException(7003);
		}
		_cpLogger.error("DevComm.execCmd: sending cmd="
				+ "["+CPSecureEncode.getFilterEncodedStr(cmd)+"]");
		send(cmd);

		// ** READ IN AND PROCESS RESPONSE FROM CMD EXEC ON THE REMOTE DEVICE
		// **

		cmdResponse = readTillMatch(cmd, timeout);
		if (cmdResponse == null) {
			throw new DCSException(-1, "Connection to the peer lost");
		}
		_cpLogger.debug("DevComm.execCmd: echo="
				+ "["+CPSecureEncode.getFilterEncodedStr(cmdResponse)+"], sysPrompt="
				+ CPSecureEncode.getFilterEncodedStr(sysPrompt));

		String thePrompt;
		if (sysPrompt != null) {
			thePrompt = sysPrompt;

		} else {
			thePrompt = prompt;
		}

		/*
		 * Look for possible stream synchronization problems... Before we
		 * assume that the actual command echo has been received, check and
		 * make sure that the response started with the actual cmd string. If
		 * not, throw the data before the command echo away.
		 */
		if (!cmdResponse.startsWith(cmd)) {
			_cpLogger
					.debug("DevComm.execCmd: possible stream sync problem, cmdResponse does NOT start with cmd echo");
			// throw away first part of cmdResponse
			cmdResponse = cmdResponse.substring(cmdResponse.indexOf(cmd));
			_cpLogger.debug("DevComm.execCmd: removed prefix cmdResponse="
					+ CPSecureEncode.getFilterEncodedStr(cmdResponse));
		}
		/*
		 * If the prompt is not found after the command echo, read till
		 * thePrompt.
		 */
		if (cmdResponse.indexOf(thePrompt) < cmdResponse.indexOf(cmd)) {
			_cpLogger.debug("DevComm.execCmd: waiting for thePrompt=["
					+ CPSecureEncode.getFilterEncodedStr(thePrompt)+"]");
			// these are just to fill out the signature for this readTillMatch
			// variant
			StringBuffer unProcessedData = new StringBuffer();
			StringBuffer processedData = new StringBuffer(cmdResponse);
			readTillMatch(new String[] { thePrompt }, processedData,
					unProcessedData, timeout, false); // matchStringsAsRegEx=false
			cmdResponse = processedData.toString();
		}

		_cpLogger.debug("DevComm.execCmd: response=["
				+ CPSecureEncode.getFilterEncodedStr(cmdResponse)+"]");
		return cmdResponse;

	}

	// end executeCommand(String command, String sysPrompt, int timeout)

	public byte[] readBytes(int timeout) throws DCSException {

		byte b[] = new byte[SOCKET_READ_BUFFER_SIZE];
		int n = 0;
		try {
			n = transportProvider.readData(b, timeout);
		} catch (ConnectException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					SOCKET_CONNECTIVITY_FAILURE, e);
		} catch (NoRouteToHostException e) {
			_cpLogger.error("Unable to connect", e);
			throw new DCSException(7015,
					CONNECTIVITY_LOST_MESG, e);
		} catch (UnknownHostException he) {
			_cpLogger.error("Invalid hostname", he);
			throw new DCSException(7011,
					"The host is unknown", he);
		} catch (InterruptedIOException ie) {
			throw new DCSException(7017,
					ie);
		} catch (EOFException eof) {
			throw new DCSException(-1, "Connection to the peer lost", eof);
		} catch (ProtocolProviderException proverr) {
			_cpLogger.error("Protocol Error");
			throw new DCSException(proverr.getErrorCode(), proverr
					.getErrorMessage(), proverr);
		} catch (IOException e) {
			if (e instanceof SocketException) {
				_cpLogger.error("Socket error", e);
				if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
					throw new DCSException(
							7015,
							CONNECTIVITY_LOST_MESG, e);
				}
			}
			throw new DCSException(7016, e);
		}

		return (n < 0) ? null : java.util.Arrays.copyOf(b, n);

	}

	/**
	 * Reads the stream from the socket and returns all characters as returned
	 * by the device
	 * 
	 * @return byte array - output as returned by the device
	 * @throws DCSException
	 */

	public byte[] readBytes() throws DCSException {
		return readBytes(DEFAULT_READ_BLOCK_TIME);

	}

	/**
	 * Reads the stream from the socket and returns all characters as returned
	 * by the device in a String.
	 * 
	 * @return String - output as returned by the device
	 * @throws DCSException
	 */

	public String readString() throws DCSException {
		byte[] b = null;

		b = readBytes();
		return (b == null) ? null : new String(b, 0, b.length);
	}

	/**
	 * Read the stream from the socket until a specified string appears. A
	 * "--More--" prompt is answered with a space.
	 * 
	 * @param match -
	 *            substring to search in the stream
	 * 
	 * @return String - null if the end of the stream is reached without a
	 *         match
	 * @throws DCSException
	 */

	public String readTillMatch(String match) throws DCSException {
		int n = 0;
		StringBuffer ret = new StringBuffer();
		byte b[] = new byte[SOCKET_READ_BUFFER_SIZE];

		while (n >= 0) {

			try {
				n = transportProvider.readData(b, DEFAULT_READ_BLOCK_TIME);
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (InterruptedIOException ie) {
				// ignore and keep reading
			} catch (EOFException eof) {
				throw new DCSException(-1, eof);
			} catch (ProtocolProviderException proverr) {
				_cpLogger.error("Protocol Error");
				throw new DCSException(proverr.getErrorCode(), proverr
						.getErrorMessage(), proverr);
			} catch (IOException e) {
				if (e instanceof SocketException) {
					_cpLogger.error("Socket error", e);
					if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, e);
					}
				}
				throw new DCSException(7016, e);
			}
			if (n > 0) {
				int moreFrom = ret.length() - "--More--".length() + 1; // a marker ending in the new text
				ret.append(new String(b, 0, n));
				n = 0;
				if (ret.toString().indexOf("--More--", moreFrom) != -1) {
					try {
						sendChar(' ');
					} catch (DCSException de) {
						throw de;
					}

				}
				if (ret.toString().indexOf(match) != -1) {
					return ret.toString();

				}
			}

		}
		return null;

	}

	/*--------------------------------------------------------------------------*/
	/**
	 * Read the stream from the socket until a specified string appears or the
	 * timeout is exceeded
	 */
	public String readTillMatch(String match, long timeout)
			throws DCSException {
		int n = 0;
		StringBuffer ret = new StringBuffer();
		byte b[] = new byte[SOCKET_READ_BUFFER_SIZE];
		DCSTimer timer = new DCSTimer();

		timer.startTimer(timeout);

		while (n >= 0) {

			if (timer.isTimeout()) {
				_cpLogger.debug("Operational Time exceeded");
				throw new DCSException(7002,
						"Operational Time exceeded");
			}

			try {
				n = transportProvider.readData(b, DEFAULT_READ_BLOCK_TIME);
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (InterruptedIOException ie) {
				_cpLogger
						.info("DevComm.readTillMatch, InterruptedIOException:"
								+ ie, ie);
				// is not a big exception... ignore, since will be looping
				// again upon return to top of 'while' loop
			} catch (EOFException eof) {
				throw new DCSException(-1, eof);
			} catch (ProtocolProviderException proverr) {
				_cpLogger.error("Protocol Error");
				throw new DCSException(proverr.getErrorCode(), proverr
						.getErrorMessage(), proverr);
			} catch (IOException e) {
				if (e instanceof SocketException) {
					_cpLogger.error("Socket error", e);
					if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, e);
					}
				}
				throw new DCSException(7016, e);
			}
			if (n > 0) {
				int moreFrom = ret.length() - "--More--".length() + 1; // a marker ending in the new text
				ret.append(new String(b, 0, n));
				n = 0;
				if (ret.toString().indexOf("--More--", moreFrom) != -1) {
					try {
						sendChar(' ');
					} catch (DCSException de) {
						throw de;
					}

				}
				if (ret.toString().indexOf(match) != -1) {
					return ret.toString();
				}
			}

		}
		return null;
	}

	public String readTillPrompt(int timeout) throws DCSException {

		String cmdResponse = null;
		if (prompt == null) {
			throw new DCSException(7003);
		}
		cmdResponse = readTillMatch(prompt, timeout);

		return cmdResponse;
	}

	/**
	 * Read the stream from the socket when it matches with the specified
	 * regular expression
	 * 
	 * @param expression -
	 *            string to search from the stream.
	 * @param timeout -
	 *            maximum time to look for the pattern matching
	 * @return String - matching tokens found in the stream
	 * 
	 * @throws DCSException
	 */

	public String readTillRegularExpression(String expression, int timeout)
			throws DCSException {
		int n = 0;
		StringBuffer ret = new StringBuffer();
		byte b[] = new byte[SOCKET_READ_BUFFER_SIZE];
		DCSTimer timer = new DCSTimer();
		RE rExp = null;

		if (expression == null) {
			throw new DCSException(7001,
					"Invalid expression");
		}

		try {
			rExp = new RE(expression, RE.MATCH_CASEINDEPENDENT | RE.MATCH_MULTILINE);
		} catch (RESyntaxException e) {
			throw new DCSException(7001,
					"Invalid expression");
		}

		timer.startTimer(timeout);

		while (n >= 0) {
			if (timer.isTimeout()) {
				_cpLogger.debug("readTillRegularExpression: Time exceeded");
				throw new DCSException(7002,
						"Timeout");

			}

			try {
				n = transportProvider.readData(b, DEFAULT_READ_BLOCK_TIME);
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (InterruptedIOException ie) {
				// ignore and keep reading
			} catch (EOFException eof) {
				throw new DCSException(-1, eof);
			} catch (ProtocolProviderException proverr) {
				_cpLogger.error("Protocol Error");
				throw new DCSException(proverr.getErrorCode(), proverr
						.getErrorMessage(), proverr);
			} catch (IOException e) {
				if (e instanceof SocketException) {
					_cpLogger.error("Socket error", e);
					if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, e);
					}
				}
				throw new DCSException(7016, e);
			}

			if (n > 0) {
				ret.append(new String(b, 0, n));
				n = 0;
				if (rExp.match(ret.toString())) {

					return ret.toString();
				}
			}
		} // end while(n >= 0)

		return null;

	}

	/**
	 * Read the stream from the socket till it finds a match from the specified
	 * list of expressions
	 * 
	 * @param expressions -
	 *            contains the expressions to search for in the device stream
	 * @param timeout -
	 *            maximum time to wait for the successful match
	 * @return String - the stream till one of the expressions match is found
	 * @throws DCSException
	 */

	public String readTillMatchFromExpressionList(Vector expressions,
			int timeout) throws DCSException {
		int n = 0;
		StringBuffer ret = new StringBuffer();
		byte b[] = new byte[SOCKET_READ_BUFFER_SIZE];
		DCSTimer timer = new DCSTimer();
		RE rExp = null;

		if ((expressions == null) || (expressions.isEmpty())) {
			throw new DCSException(7001,
					"No elements in the vector");
		}

		timer.startTimer(timeout);

		while (n >= 0) {
			if (timer.isTimeout()) {
				_cpLogger
						.debug("readTillMatchFromExpressionList: Operational Time exceeded");

				throw new DCSException(7002);
			}

			try {
				n = transportProvider.readData(b, DEFAULT_READ_BLOCK_TIME);
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (InterruptedIOException ie) {
				// ignore and keep reading
			} catch (EOFException eof) {
				throw new DCSException(-1, eof);
			} catch (ProtocolProviderException proverr) {
				_cpLogger.error("Protocol Error");
				throw new DCSException(proverr.getErrorCode(), proverr
						.getErrorMessage(), proverr);
			} catch (IOException e) {
				if (e instanceof SocketException) {
					_cpLogger.error("Socket error", e);
					if (e.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, e);
					}
				}
				throw new DCSException(7016, e);
			}

			if (n > 0) {
				ret.append(new String(b, 0, n));
				n = 0;
				Enumeration enumeration = expressions.elements();
				while (enumeration.hasMoreElements()) {
					String expr = (String) enumeration.nextElement();
					_cpLogger.debug("readTillMatchFromExpressionList"
							+ CPSecureEncode.getFilterEncodedStr(expr));

					try {
						rExp = new RE(expr, RE.MATCH_CASEINDEPENDENT | RE.MATCH_MULTILINE);
					} catch (RESyntaxException e) {
						throw new DCSException(
								7001,
								"Invalid expression");
					}
					if (rExp.match(ret.toString())) {

						return ret.toString();
					}
				}
			} // end "if n > 0"

		} // end while (n >= 0)

		return null;
	}

	/**
	 * This method is expected to be used when handling a validation of the
	 * 'login' process in a DDImpl. For SSH v2 transports it reads with a
	 * shorter block time than the normal 3s default.
	 * 
	 * @param listOfStrings
	 * @param processedData
	 * @param unProcessedData
	 * @param timeout
	 * @return
	 * @throws DCSException
	 */
	public int readTillMatchForLogin(String[] listOfStrings,
			StringBuffer processedData, StringBuffer unProcessedData,
			int timeout) throws DCSException {
		return readTillMatchForLogin(listOfStrings, processedData,
				unProcessedData, timeout, true); // matchStringsAsRegEx=true;
	}

	public int readTillMatchForLogin(String[] listOfStrings,
			StringBuffer processedData, StringBuffer unProcessedData,
			int timeout, boolean matchStringsAsRegEx) throws DCSException {
		_cpLogger.start("DeviceCommunicator.readTillMatchForLogin");

		RE rExp = null;
		StringBuffer respBuf = new StringBuffer();
		byte[] b = new byte[SOCKET_READ_BUFFER_SIZE];
		int prevOffset = -1;
		int prevIndex = -1;
		int len = 0;
		DCSTimer timer = new DCSTimer();
		boolean matched = false;

		boolean skipRead = false;
		StringBuffer sb = new StringBuffer();

		sb.append("DeviceCommunicator.readTillMatch match strings: \n");
		for (int i = 0; i < listOfStrings.length; i++) {
			sb.append("match string  " + i + "=[" + listOfStrings[i] + "]\n");
		}
		_cpLogger.debug(CPSecureEncode.getFilterEncodedStr(sb.toString()));

		if (unProcessedData.length() > 0) {
			skipRead = true;
			_cpLogger
					.debug("Skip first socket read since have unProcessed data");
		}

		if ((listOfStrings == null) || (listOfStrings.length == 0)) {
			_cpLogger
					.error("-X DeviceCommunicator.readTillMatchForLogin-null listOfStrings");
			_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
			throw new DCSException(7001,
					"No elements to match");
		}

		timer.startTimer(timeout);
		int readCount = 0;
		while (len >= 0) {
			_cpLogger.debug("readTillMatch timer="
					+ (timer.getElapsedTime() / 1000) + " seconds, timeout max="
					+ timeout + "");

			if (timer.isTimeout()) {
				if ((respBuf.length() > 0) && (unProcessedData.length() == 0)) {
					// stuff respBuf into unProcessedData (in case
					// readTillMatch is called again to process the data in
					// socket)
					unProcessedData.append(respBuf.toString());
				}

				_cpLogger.error("-X DeviceCommunicator.readTillMatchForLogin-timeout");

				throw new DCSException(7002,
						"readTillMatch: Timeout, max timeout=" + timeout + ""
								+ ", last device response=[" + respBuf.toString()
								+ "]");

			}

			try {
				if (skipRead == false) {
					if (isSSHV2Transport) {
						len = transportProvider
								.readData(b, SSH_DEFAULT_LOGIN_BLOCK_TIME);
					} else {
						/*
						 * Block for up to DEFAULT_LOGIN_BLOCK_TIME milliseconds and then return
						 * what we've got.
						 * Since nobody should be sending any unsolicited data,
						 * we know that once we get something, that
						 * "something" is the reply/prompt from the peer.
						 */
						len = transportProvider
								.readData(b, DEFAULT_LOGIN_BLOCK_TIME);
					}
					String returnStr = null;
					if (len > 0) {
						returnStr = new String(b, 0, len);
						_cpLogger.debug("-. readTillMatchForLogin." + readCount
								+ ".readData.len=" + len + ", returnStr=["
								+ CPSecureEncode.getFilterEncodedStr(returnStr) + "]");
					} else {
						_cpLogger
								.debug("-X readTillMatchForLogin.readData.len="
										+ len);
					}

					/*
					 * Read out the remaining socket data when a buffer
					 * overflow is suspected.
					 */
					int overlen = len;
					while (overlen > SUSPECTED_OVERFLOW) {
						readCount++;
						overlen =
								transportProvider
										.readData(b,
												DEFAULT_LOGIN_BLOCK_TIME);
						if (overlen <= 0) {
							sendCarriageReturn();
							// Try another read attempt.
							overlen =
									transportProvider.readData(b,
											DEFAULT_LOGIN_BLOCK_TIME);
						}
						if (overlen > 0) {
							// the chunk read before this one is complete now
							respBuf.append(returnStr);
							returnStr = new String(b, 0, overlen);
							_cpLogger
									.debug("-. readTillMatchForLogin."
											+ readCount
											+ ".readData.more.overlen="
											+ overlen
											+ ", returnStr=["
											+ CPSecureEncode.getFilterEncodedStr(returnStr)
											+ "]");

							len = overlen; // the last chunk, still in b, is
							// appended by the following code
						} // if overlen
					} // while overlen
				}
				skipRead = false;
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (InterruptedIOException ie) {
				// this is not a big exception. If we timeout here, just
				// continue on (while len >= 0) and try again.
				_cpLogger.debug("readTillMatch: ignoring Timeout exception", ie);
			} catch (EOFException eof) {
				/*
				 * we're done with this transport provider; no point in trying
				 * again, just return an "error"...
				 */
				_cpLogger.error("-X DeviceCommunicator.readTillMatchForLogin.EOFException");
				_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
				throw new DCSException(-1, "readTillMatch:", eof);
			} catch (ProtocolProviderException provEx) {
				_cpLogger.error("-X DeviceCommunicator.readTillMatchForLogin.ProtocolProviderException");
				_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
				throw new DCSException(provEx.getErrorCode(),
						"readTillMatch:" + provEx);
			} catch (IOException ioe) {
				if (ioe instanceof SocketException) {
					_cpLogger.error("Socket error", ioe);
					if (ioe.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, ioe);
					}
				}
				_cpLogger.error("-X DeviceCommunicator.readTillMatchForLogin.IOException");
				_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
				throw new DCSException(7016,
						"readTillMatch:", ioe);
			}

			if (len == -1) { // hit the EOF, so return ASAP... move respBuf into
								// unProcessedData
				unProcessedData.append(respBuf);
				_cpLogger
						.debug("-. DeviceCommunicator.readTillMatchForLogin.respBuf="
								+ CPSecureEncode.getFilterEncodedStr(respBuf.toString()));
				_cpLogger.debug("<- DeviceCommunicator.readTillMatchForLogin.EOF");
				_cpLogger.stop("DeviceCommunicator.readTillMatchForLogin");
				return 980;
			}

			if ((len > 0) || (unProcessedData.length() > 0)) {
				if (unProcessedData.length() > 0) {
					respBuf.append(unProcessedData.substring(0));
					unProcessedData.delete(0, unProcessedData.length());
				}

				if (len > 0) {
					String returnStr = new String(b, 0, len);
					_cpLogger.debug("-. readTillMatchForLogin.appending to respBuf string=["
							+ CPSecureEncode.getFilterEncodedStr(returnStr) + "]");

					respBuf.append(returnStr);
					len = 0;
				}

				for (int i = 0; i < listOfStrings.length; i++) {
					if (listOfStrings[i] != null) {
						String elem = listOfStrings[i];
						try {
							String expr = null;

							if (matchStringsAsRegEx
									&& (listOfStrings[i].indexOf("**") < 0)) {
								expr = listOfStrings[i];
							} else { // matchStringsAsRegEx == false
								expr = escapeRegExMetaChars(listOfStrings[i]);
							}

							rExp = new RE(expr, RE.MATCH_CASEINDEPENDENT | RE.MATCH_MULTILINE);
							long start = System.currentTimeMillis();
							String str = respBuf.toString();
							matched = rExp.match(respBuf.toString());
							if (matched) {
								int curoffset = rExp.getParenEnd(0);
								_cpLogger
										.debug("-. readTillMatchForLogin.expr="
												+ expr
												+ ", curoffset="
												+ curoffset
												+ ", prevOffset="
												+ prevOffset
												+ ", prevIndex="
												+ prevIndex);

								// we matched the first time around (no need to
								// compare offsets) or
								// we matched the curoffset point after the
								// previous offset point:
								if (prevOffset == -1 || prevOffset < curoffset) {
									prevOffset = curoffset;
									prevIndex = i;
								}
							}
						} catch (RESyntaxException e) {
							_cpLogger.error("-X DeviceCommunicator.readTillMatchForLogin.RESyntaxException");
							_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
							throw new DCSException(7004,
									"Illegal Regular Expression: "
											+ e.getMessage(), e);
						} catch (Exception e) {
							_cpLogger.error("Exception in readTillMatch: ");
							_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
							throw new DCSException(
									-3, e
											.toString());
						}
					}
				}

				if (prevIndex != -1) {

					processedData.append(respBuf.toString().substring(0,
							prevOffset));
					if (respBuf.length() > prevOffset) {
						unProcessedData.append(respBuf.toString().substring(
								prevOffset, respBuf.length()));
					}
					_cpLogger
							.debug("-. readTillMatchForLogin.unProcessedData="
									+ CPSecureEncode.getFilterEncodedStr(unProcessedData
											.toString()));
					_cpLogger
							.debug("-. readTillMatchForLogin.prevIndex="
									+ prevIndex);
					_cpLogger.stop("DeviceCommunicator.readTillMatchForLogin");

					return prevIndex;
				}
			} // end if len > 0

		} // end while(len >= 0

		_cpLogger.abort("DeviceCommunicator.readTillMatchForLogin");
		return 7004;
	}

	/**
	 * This is a generic method which can be used by the different device
	 * implementations for reading the stream until some desired list of strings
	 * appear.
	 * 
	 * @param listOfStrings -
	 *            list of the elements to match with the stream
	 * @param processedData -
	 *            stream from the socket which contains the indices to listOfStrings
	 * @param unProcessedData -
	 *            stream from the socket which hasn't been processed yet
	 * @param timeout -
	 *            maximum time to look for the successful pattern match
	 * @return int - command code identifying the matching string
	 * @throws DCSException
	 */

	public int readTillMatch(String[] listOfStrings, StringBuffer processedData,
			StringBuffer unProcessedData, int timeout) throws DCSException {
		return readTillMatch(listOfStrings, processedData, unProcessedData,
				timeout, true); // matchStringsAsRegEx=true;
	}

	public int readTillMatch(String[] listOfStrings, StringBuffer processedData,
			StringBuffer unProcessedData, int timeout,
			boolean matchStringsAsRegEx) throws DCSException {
		_cpLogger.debug("DeviceCommunicator.readTillMatch");
		RE rExp = null;
		StringBuffer respBuf = new StringBuffer();
		byte[] b = new byte[SOCKET_READ_BUFFER_SIZE];
		int prevOffset = -1;
		int prevIndex = -1;
		int len = 0;
		DCSTimer timer = new DCSTimer();
		boolean matched = false;

		boolean skipRead = false;
		StringBuffer sb = new StringBuffer();

		sb.append("DeviceCommunicator.readTillMatch match strings: \n");
		for (int i = 0; i < listOfStrings.length; i++) {
			sb.append("match string  " + i + "=[" + listOfStrings[i] + "]\n");
		}
		_cpLogger.debug(CPSecureEncode.getFilterEncodedStr(sb.toString()));

		if (unProcessedData.length() > 0) {
			skipRead = true;
			_cpLogger
					.debug("Skip first socket read since have unProcessed data");
		}

		if ((listOfStrings == null) || (listOfStrings.length == 0)) {
			_cpLogger.error("DeviceCommunicator.readTillMatch");
			throw new DCSException(7001,
					"No elements to match");
		}

		timer.startTimer(timeout);
		int readCount = 0;

		// while there's data to read...
		while (len >= 0) {

			_cpLogger.error("readTillMatch timer="
					+ (timer.getElapsedTime() / 1000) + " seconds, timeout max="
					+ timeout + "");

			if (timer.isTimeout()) {
				if ((respBuf.length() > 0) && (unProcessedData.length() == 0)) {
					// stuff respBuf into unProcessedData (in case
					// readTillMatch is called again to process the data in
					// socket)
					unProcessedData.append(respBuf.toString());
				}
				throw new DCSException(7002,
						respBuf.toString() + "readTillMatch: Timeout, max timeout="
								+ timeout + "" + ", last device response=["
								+ respBuf.toString() + "]");

			}

			try {
				if (skipRead == false) {
					/*
					 * Block for up to 200 milliseconds and then return what
					 * we've got.
					 */
					len = transportProvider.readData(b, 200);
					readCount++;
				}
				if (b != null) {
					_cpLogger.debug(b.toString());
				} else {
					_cpLogger.debug("read null bytes");
				}

				skipRead = false;
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (SocketTimeoutException ie) {
				// this is not a big exception. If we timeout here, just
				// continue on (while len >= 0) and try again.
			} catch (InterruptedIOException ie) {
				// this is not a big exception. If we timeout here, just
				// continue on (while len >= 0) and try again.
				_cpLogger.error("readTillMatch: ignoring Timeout exception");
			} catch (EOFException eof) {
				_cpLogger.error("DeviceCommunicator.readTillMatch");
				// if the data we've read looks like it may be an
				// "Error" from the device,
				// put that as the errorMessage here
				// instead...
				String errorMessage = "readTillMatch:" + eof;
				if (b != null) {
					String value = new String(b);
					if (value.contains("Error") || value.contains("Warning")) {
						errorMessage = "Response from device: " + value;
					}
				}

				/*
				 * we're done with this transport provider; no point in trying
				 * again, just return an "error"...
				 */
				throw new DCSException(-1, errorMessage, eof);
			} catch (ProtocolProviderException provEx) {
				_cpLogger.error("DeviceCommunicator.readTillMatch" + provEx);
				throw new DCSException(provEx.getErrorCode(),
						"readTillMatch:" + provEx);
			} catch (IOException ioe) {
				if (ioe instanceof SocketException) {
					_cpLogger.error("Socket error", ioe);
					if (ioe.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, ioe);
					}
				}
				_cpLogger.error("DeviceCommunicator.readTillMatch");
				throw new DCSException(7016,
						"readTillMatch:", ioe);
			}

			if (len == -1) { // hit the EOF, so return ASAP... move respBuf into
								// unProcessedData
				unProcessedData.append(respBuf);
				return 980;
			}

			if ((len > 0) || (unProcessedData.length() > 0)) {
				if (unProcessedData.length() > 0) {
					respBuf.append(unProcessedData.substring(0));
					unProcessedData.delete(0, unProcessedData.length());
				}

				if (len > 0) {
					// appending the response to the respBuf
					String returnStr = new String(b, 0, len);

					// filter out the terminal escape sequences
					for (int iCount = 0; iCount < _metaStrings.length; iCount++) {
						returnStr = returnStr.replace(_metaStrings[iCount], "");
					}

					respBuf.append(returnStr);
					if (appendToConsoleBuffer) {
						consoleBuffer.append(returnStr);
					}
					len = 0;
				}

				/*
				 * For each of the listOfStrings, try to match...
				 */
				for (int i = 0; i < listOfStrings.length; i++) {
					if (listOfStrings[i] != null) {
						/*
						 * Match strings containing "**" are always escaped
						 * and never used as a regular expression.
						 */
						try {

							String expr = null;
							if (matchStringsAsRegEx
									&& (listOfStrings[i].indexOf("**") < 0)) {
								expr = listOfStrings[i];
							} else { // matchStringsAsRegEx == false
								expr = escapeRegExMetaChars(listOfStrings[i]);
							}
							rExp = new RE(expr, RE.MATCH_CASEINDEPENDENT | RE.MATCH_MULTILINE);
							long start = System.currentTimeMillis();

							matched = rExp.match(respBuf.toString());
							if (matched) {
								int curoffset = rExp.getParenEnd(0);

								// we matched the first time around (no need to
								// compare offsets) or
								// we matched the curoffset point before the
								// previous offset point:
								if (prevOffset == -1 || prevOffset > curoffset) {
									prevOffset = curoffset;
									prevIndex = i;
								}
							}
						} catch (RESyntaxException e) {
							_cpLogger.error("DeviceCommunicator.readTillMatch",
									e);
							throw new DCSException(7004,
									"Illegal Regular Expression: "
											+ e.getMessage(), e);
						} catch (Exception e) {
							_cpLogger.error(
									"Exception in readTillMatch: ", e);
							throw new DCSException(
									-3, e
											.toString());
						}
					}
				}

				if (prevIndex != -1) {

					// use respBuf here here because it should contain what has
					// just been read in...
					processedData.append(respBuf.toString().substring(0,
							prevOffset));
					if (respBuf.length() > prevOffset) {
						unProcessedData.append(respBuf.toString().substring(
								prevOffset, respBuf.length()));
					}
					return prevIndex;
				}
			} // end if len > 0

		}
		_cpLogger.abort("DeviceCommunicator.readTillMatch");
		return 7004;
	}

	/**
	 * Reads the stream until one of the strings appears after the executed
	 * command. The read data can be appended multiple times; once a prompt
	 * is reached it ensures that a correct pattern is returned.
	 * 
	 * @param commandExecuted -
	 *            the command whose output is read
	 * @param listOfStrings -
	 *            list of the elements to match with the stream
	 * @param processedData -
	 *            stream from the socket which contains the indices to listOfStrings
	 * @param unProcessedData -
	 *            stream from the socket which hasn't been processed yet
	 * @param timeout -
	 *            maximum time to look for the successful pattern match
	 * @return int - command code identifying the matching string
	 * @throws DCSException
	 */
	public int readInCUETillMatch(String commandExecuted,
			String[] listOfStrings, StringBuffer processedData,
			StringBuffer unProcessedData, int timeout,
			boolean matchStringsAsRegEx) throws DCSException {
		StringBuffer respBuf = new StringBuffer(processedData.toString());
		byte[] b = new byte[SOCKET_READ_BUFFER_SIZE];
		int len = 0;
		DCSTimer timer = new DCSTimer();

		boolean skipRead = false;
		StringBuffer sb = new StringBuffer("Processing the Match Strings = ");

		// read block time in milliseconds
		final int SERVER_RESPONSE_IN_MILIS = 500;

		for (int i = 0; i < listOfStrings.length; i++) {
			sb.append("match string  " + i + "=[" + listOfStrings[i] + "]\n");
		}
		_cpLogger.debug(CPSecureEncode.getFilterEncodedStr(sb.toString()));

		if (unProcessedData.length() > 0) {
			skipRead = true;
			_cpLogger
					.debug("Skip first socket read since have unProcessed data ["
							+ unProcessedData.toString() + "]");
		}

		if ((listOfStrings == null) || (listOfStrings.length == 0)) {
			_cpLogger.abort("DeviceCommunicator.readTillMatch");
			throw new DCSException(7001,
					"No elements to match");
		}

		timer.startTimer(timeout);
		int readCount = 0;

		// while there's data to read...
		while (len >= 0) {
			if (timer.isTimeout()) {
				if ((respBuf.length() > 0) && (unProcessedData.length() == 0)) {
					// stuff respBuf into unProcessedData (in case
					// readTillMatch is called again to process the data in
					// socket)
					unProcessedData.append(respBuf.toString());
				}
				throw new DCSException(7002,
						"readTillMatch: Timeout, max timeout=" + timeout + ""
								+ ", last device response=["
								+ respBuf.toString() + "]");

			}

			try {
				if (skipRead == false) {
					/*
					 * Block for up to SERVER_RESPONSE_IN_MILIS milliseconds and
					 * then return what we've got.
					 */
					b = new byte[SOCKET_READ_BUFFER_SIZE]; // new byte afresh
					len =
							transportProvider.readData(b,
									SERVER_RESPONSE_IN_MILIS);
					readCount++;

					String returnStr = null;
					if (len > 0) {

						// Removing all the NUL, ESC and backspace characters
						byte[] tmp = new byte[len];
						int jCount = 0;
						for (int i = 0; i < len; i++) {
							if (b[i] != 0 && b[i] != 27 && b[i] != 8)
								tmp[jCount++] = b[i];
						}
						returnStr = new String(tmp, 0, jCount); // new String

						/*
						 * Remove the terminal escape sequences
						 */
						for (int iCount = 0; iCount < _metaStrings.length; iCount++) {
							returnStr = returnStr.replace(_metaStrings[iCount],
									"");
						}

						/*
						 * Remove other unwanted strings
						 */
						for (int iCount = 0; iCount < PATTERNS_TO_REMOVE.length; iCount++) {
							returnStr = returnStr.replace(
									PATTERNS_TO_REMOVE[iCount], "");
						}

						// appending the response to the respBuf
						respBuf.append(returnStr);
						if (appendToConsoleBuffer) {
							consoleBuffer.append(returnStr);
						}

						returnStr = null;

					} else { // try to check for the prompt

						/*
						 * For each of the listOfStrings, try to match...
						 */
						for (int iCount = 0; iCount < listOfStrings.length; iCount++) {

							// returnData tells whether the matched string
							// really ends the output of the command

							if ((respBuf.toString()
									.indexOf(listOfStrings[iCount]) > -1)
									&& (returnData(commandExecuted,
											listOfStrings, respBuf) == true)) {
								/*
								 * If the match retreived is not a prompt, do
								 * specific processing
								 */
								if (validateCorrectPrompt(commandExecuted,
										listOfStrings[iCount], respBuf))
								{
									processedData.append(respBuf.toString());
									_cpLogger
											.error("Returning data from the else loop:"
													+ respBuf.toString() + ":");
									return 0;
								}

								else {
									processedData.append(respBuf.toString());
									// it is better to reinstatiate the buffer
									// than deleting the characters
									respBuf = new StringBuffer();
								}

							} // append loop
						}
					}
					returnStr = null; // flag it for GC...
				} else {
					// skipping reading the data on socket. reset the flag to
					// read the stream on next iteration.
					respBuf.append(unProcessedData.substring(0));
					unProcessedData.delete(0, unProcessedData.length());
					skipRead = false;
				}

			} catch (SocketTimeoutException ie) {
				if (commandExecuted.equals("")) {
					_cpLogger
							.error("Socket exception occured while reading output for the ^U");
					processedData.append(respBuf.toString());
					_cpLogger
							.error("Returning data from socket exception loop:"
									+ respBuf.toString() + ":");
					return 0;
				}
				for (int iCount = 0; iCount < listOfStrings.length; iCount++) {
					if ((respBuf.toString()
							.indexOf(listOfStrings[iCount]) > -1)
							&& (returnData(commandExecuted, listOfStrings,
									respBuf) == true)) {

						// the prompt found could be a match sub-string like
						// '>' or '#' (not just the entire prompt).
						if (validateCorrectPrompt(commandExecuted,
								listOfStrings[iCount], respBuf)) {
							processedData.append(respBuf.toString());
							_cpLogger
									.error("Returning data from socket exception for loop:"
											+ respBuf.toString() + ":");
							return 0;
						} else {
							processedData.append(respBuf.toString());
							// it is better to reinstatiate the buffer
							// than deleting the characters
							respBuf = new StringBuffer();
						}

					} // append loop

				}
			} catch (ConnectException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						SOCKET_CONNECTIVITY_FAILURE, e);
			} catch (NoRouteToHostException e) {
				_cpLogger.error("Unable to connect", e);
				throw new DCSException(7015,
						CONNECTIVITY_LOST_MESG, e);
			} catch (UnknownHostException he) {
				_cpLogger.error("Invalid hostname", he);
				throw new DCSException(7011,
						"The host is unknown", he);
			} catch (InterruptedIOException ie) {
				_cpLogger.debug("readTillMatch: ignoring Timeout exception");
				// this is not a big exception. If we timeout here, just
				// continue on (while len >= 0) and try again.

			} catch (EOFException eof) {
				/*
				 * If we see an EOF, the device is closed or went away... as can
				 * be caused during long image upgrades.
				 */
				_cpLogger.abort("DeviceCommunicator.readTillMatch");
				throw new DCSException(-1, "readTillMatch:" + eof, eof);
			} catch (ProtocolProviderException provEx) {
				_cpLogger.abort("DeviceCommunicator.readTillMatch");
				throw new DCSException(provEx.getErrorCode(),
						"readTillMatch:" + provEx);
			} catch (IOException ioe) {
				if (ioe instanceof SocketException) {
					_cpLogger.error("Socket error", ioe);
					if (ioe.getMessage().contains(SOCKET_CONNECTIVITY_LOST)) {
						throw new DCSException(
								7015,
								CONNECTIVITY_LOST_MESG, ioe);
					}
				}
				_cpLogger.abort("DeviceCommunicator.readTillMatch");
				throw new DCSException(7016,
						"readTillMatch:" + ioe, ioe);
			}

		}
		_cpLogger.abort("DeviceCommunicator.readTillMatch");
		return 7004;
	}

	private boolean validateCorrectPrompt(String commandExecuted,
			String matchingPrompt, StringBuffer respBuf) {
		// ">" is the user exec mode prompt and "#" the privileged mode prompt
		if ((!matchingPrompt.equals(">")) && (!matchingPrompt.equals("#")))
			return true; // in general...

		// Only the "software install" and "software uninstall" commands are
		// checked further: their status messages may contain ">" or "#"
		// before the final prompt appears.
		if ((commandExecuted.startsWith("software install") || commandExecuted
				.startsWith("software uninstall")))
		{
			_cpLogger.error("start validate prompt:" + matchingPrompt);
			if (!respBuf.toString().trim().endsWith(matchingPrompt)) {
				return false;
			}

			// OK. This did end with a ">" or a "#"

			String returnStr = ""; // in case read fails during the try{}...

			try {
				sendCarriageReturn(); // initiate a fresh response from the
				// device

				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}

				byte[] b = new byte[SOCKET_READ_BUFFER_SIZE];

				while (true) {
					int len = transportProvider.readData(b, 2000);
					if (len > 0) {

						// Removing all the NUL, ESC and backspace characters
						byte[] tmp = new byte[len];
						int jCount = 0;
						for (int i = 0; i < len; i++) {
							if (b[i] != 0 && b[i] != 27 && b[i] != 8)
								tmp[jCount++] = b[i];
						}
						returnStr = new String(tmp, 0, jCount); // new String
						if (returnStr.equals("\r"))
						{
							continue;
						}
						for (int iCount = 0; iCount < _metaStrings.length; iCount++) {
							returnStr = returnStr.replace(_metaStrings[iCount],
									"");
						}

						/*
						 * Remove other unwanted strings
						 */
						for (int iCount = 0; iCount < PATTERNS_TO_REMOVE.length; iCount++) {
							returnStr = returnStr.replace(
									PATTERNS_TO_REMOVE[iCount], "");
						}
						respBuf.append(returnStr);

						break; // we are successful... break out of while(true)
						// loop above...
					} else {
						break; // nothing read or end of stream: not the prompt
					}
				}
			} catch (Exception e) {
				// may be a socket timeout; not a show stopper
				_cpLogger
						.debug("exception while validating, can be ignored"
								+ e.getMessage());
				return false;
			}

			_cpLogger.debug("o/p read:" + returnStr);

			return returnStr.trim().endsWith(matchingPrompt);

		}

		return true;

	}

	/**
	 * Reads the console output coming from the device into the console
	 * buffer until one of the strings appears.
	 * 
	 * @param listOfStrings -
	 *            list of the elements to match with the stream
	 * @param timeout -
	 *            maximum time to look for the successful pattern match
	 * @param initialWaitTime -
	 *            time to wait before matching starts; -1 for 60 seconds
	 * @return int - command code identifying the matching string
	 * @throws DCSException
	 */
	public int readConsoleDumpTillMatch(String[] listOfStrings, int timeout,
			int initialWaitTime) throws DCSException {
		_cpLogger.debug("start reading console dumps");
		byte[] b = new byte[SOCKET_READ_BUFFER_SIZE];
		int len = 0;
		DCSTimer timer = new DCSTimer();
		DCSTimer waitTimer = new DCSTimer();

		int socketTimedOutCount = 0;

		if (initialWaitTime == -1) {
			initialWaitTime = 60000;
		}

		if ((listOfStrings == null) || (listOfStrings.length == 0)) {
			_cpLogger.abort("DeviceCommunicator.readTillMatch");
			throw new DCSException(7001,
					"No elements to match");
		}

		timer.startTimer(timeout);
		waitTimer.startTimer(initialWaitTime);

		StringBuffer tempBuffer = new StringBuffer();
		int readCount = 0;

		// while there's data to read..

		while (len >= 0) {
			if (timer.isTimeout()) {
				throw new DCSException(7002,
						"readTillMatch: Timeout, max timeout=" + timeout + "");

			}

			try {
				/*
				 * Block for up to 500 milliseconds and then return what we've
				 * got.
				 */
				b = new byte[SOCKET_READ_BUFFER_SIZE]; // new byte afresh
				len = transportProvider.readData(b, 500);
				readCount++;
				socketTimedOutCount = 0;

				String returnStr = null;

				if (len > 0) {
					// Removing all the NUL, ESC and backspace characters from
					// the response
					byte[] tmp = new byte[len];
					int jCount = 0;
					for (int i = 0; i < len; i++) {
						if (b[i] != 0 && b[i] != 27 && b[i] != 8)
							tmp[jCount++] = b[i];
					}
					returnStr = new String(tmp, 0, jCount); // new String

					// Removing the unwanted patterns
					for (int iCount = 0; iCount < _metaStrings.length; iCount++) {
						returnStr = returnStr.replace(_metaStrings[iCount], "");
					}

					for (int iCount = 0; iCount < PATTERNS_TO_REMOVE.length; iCount++) {
						returnStr = returnStr.replace(
								PATTERNS_TO_REMOVE[iCount], "");
					}

					// appending the response to the respBuf
					consoleBuffer.append(returnStr);
					tempBuffer.append(returnStr);

					returnStr = null; // flag it for GC...

				} else { // try to check for the prompt

					if (waitTimer.isTimeout()) {
						/*
						 * For each of the listOfStrings, try to match...
						 */
						for (int iCount = 0; iCount < listOfStrings.length; iCount++) {
							String matchString = listOfStrings[iCount];
							if (tempBuffer.toString().indexOf(matchString) >= 0) {
								if (validateCorrectPrompt(
										"software install",
										matchString, tempBuffer)) {
									_cpLogger
											.debug("validate returns true, returning");
									return 0;
								} else {
									tempBuffer = new StringBuffer();
								}
							} // if
						} // for
					} else {
						try {
							Thread.sleep(5000); // sleep for 5 seconds and then
							// retry
						} catch (Exception ignore) {
						}
					}

				}

			} catch (SocketTimeoutException ie) {

				if (++socketTimedOutCount >= 360) {
					// just end the session if there's no response
					// for 3 minutes.
					_cpLogger.debug("Timeout for 3 minutes, end session");
					throw new DCSException(
							7017,
							"Timeout for 3 minutes, end session");

				}

				if (waitTimer.isTimeout()) {
					// timer timed out

					for (int iCount = 0; iCount < listOfStrings.length; iCount++) {
						String matchString = listOfStrings[iCount];
						if ((tempBuffer.toString().indexOf(matchString) >= 0)) {
							if (validateCorrectPrompt(
									"software install",
									matchString, tempBuffer)) {
								_cpLogger.debug("validate returns true, returning");
								return 0;
							} else {
								tempBuffer = new StringBuffer();
							}
						}

					}
				} else {
					try {
						Thread.sleep(5000); // sleep for 5 seconds and then
						// retry
					} catch (Exception ignore) {
					}
				}
			}

			catch (InterruptedIOException ie) {
				_cpLogger.debug("readTillMatch: ignoring Timeout exception");
				// this is not a big exception. If we timeout here, just
				// continue on (while len >= 0) and try again.

			} catch (EOFException eof) {
				/*
				 * If we see an EOF, the device is closed or went away... as can
				 * be caused during long image upgrades.
				 */
				_cpLogger.abort("DeviceCommunicator.readTillMatch");
				throw new DCSException(-1, "readTillMatch:" + eof, eof);
			} catch (ProtocolProviderException provEx) {
				_cpLogger.abort("DeviceCommunicator.readTillMatch");
				throw new DCSException(provEx.getErrorCode(),
						"readTillMatch:" + provEx);
			} catch (IOException ioe) {

				_cpLogger.abort("DeviceCommunicator.readTillMatch");
				throw new DCSException(7016,
						"readTillMatch:" + ioe, ioe);
			}

		}
		_cpLogger.abort("DeviceCommunicator.readTillMatch");
		return 7004;
	}

	/**
	 * Will be returning true only if all the requirements are satisfied
	 * 
	 * @param commandExecuted
	 * @param listOfStrings
	 * @param respBuf
	 * @return
	 */
	private boolean returnData(String commandExecuted, String[] listOfStrings,
			StringBuffer respBuf) {
		boolean foundCommandPattern = false;
		int commandLineIndex = 0;
		int promptLineIndex = 0;

		// Nothing to match, just return false.
		if (respBuf.toString().trim().equals("")) {
			return false;
		}

		String soFarRed = respBuf.toString().trim();

		/*
		 * If the command line is at least 54 characters long, any of the match
		 * strings in the reply from the device is enough.
		 */
		if (commandExecuted.length() >= MODULE_CLI_MAX_VISIBLE_LENGTH) {
			for (int iCount = 0; iCount < listOfStrings.length; iCount++) {
				if (soFarRed.indexOf(listOfStrings[iCount]) > -1) {
					return true;
				}
			}
		}

		if (commandExecuted.startsWith("show")) {
			int lineIndex = 0;

			/*
			 * If just the command pattern is not available, there's no point in
			 * proceeding further.
			 */
			if (soFarRed.toString().indexOf(commandExecuted) == -1) {
				return false;
			}

			StringTokenizer tocken = new StringTokenizer(soFarRed, "\n");
			while (tocken.hasMoreElements()) {
				lineIndex++;
				String line = tocken.nextToken();
				if ((line == null) || (line.trim().equals(""))) {
					continue;
				}
				if (foundCommandPattern == false) {

					if (line.indexOf(commandExecuted) > -1) {
						commandLineIndex = lineIndex;
						foundCommandPattern = true;
					}
				} else {
					promptLineIndex = lineIndex;
				}

				for (int iCount = 0; iCount < listOfStrings.length; iCount++) {

					if ((foundCommandPattern == true)
							&& (line.indexOf(listOfStrings[iCount]) > -1)) {
						/*
						 * The match string must not be preceded by a space
						 * or by "value", so that it is not matched as part
						 * of other output.
						 */
						if ((line.indexOf(" " + listOfStrings[iCount]) == -1)
								&& (line.indexOf("value"
										+ listOfStrings[iCount]) == -1)) {
							if (promptLineIndex > commandLineIndex) {
								/*
								 * The match has to be on a line after the
								 * command echo.
								 */
								return true;
							}
						}
					}

				} // tockennizing loop
			} // end of while
			return false;
		} else if (commandExecuted.equals("\n")
				|| commandExecuted.trim().equals("")) {

			/*
			 * No command was passed; if any of the match strings matches the
			 * reply from the device, consider it as correct value.
			 */

			for (int iCount = 0; iCount < listOfStrings.length; iCount++) {
				if (soFarRed.indexOf(listOfStrings[iCount]) > -1) {
					return true;
				}
			}
		} else {

			/*
			 * In all the other cases the match string has to come after the
			 * last echo of the command.
			 */

			_cpLogger.debug(soFarRed);

			if (soFarRed.indexOf(commandExecuted) == -1) {
				return false;
			}

			for (int iCount = 0; iCount < listOfStrings.length; iCount++) {
				if (soFarRed.indexOf(listOfStrings[iCount]) > -1) {
					int patternsLastIndex =
							soFarRed.lastIndexOf(listOfStrings[iCount]);
					int commandIndex =
							soFarRed.lastIndexOf(commandExecuted)
									+ commandExecuted.length();
					if (patternsLastIndex < commandIndex) {
						_cpLogger
								.debug("Pattern index is lesser than command index.");
						return false;
					}
					_cpLogger
							.debug("Pattern index is greater than command index.");
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Prepend all regular expression metachars with a "\", to convert to
	 * 'normal' chars. Otherwise metachars in *user-entered* string (e.g.
	 * "....**stuff**........") can break the regex compiler IF
	 * either unknown metachar OR bogus format in a known metachar combination
	 * (nested duplicate metachars, missing counterpart chars, etc.).
	 * 
	 * @param in
	 *            - java.lang.String
	 */
	private static String escapeRegExMetaChars(String in) throws DCSException {

		String out = in;

		try {
			for (int i = 0; i < _metaChars.length; i++) {
				out =
						out.replaceAll("\\" + _metaChars[i], Matcher.quoteReplacement("\\"
								+ _metaChars[i]));
			}
			if (in.length() != out.length()) { // was indeed some escaping
												// required at some
												// point(s)...
				_cpLogger.debug("DeviceCommunicator.escapeRegExMetaChars in.len="
						+ in.length()
						+ "; out.len="
						+ out.length()
						+ ""
						+ CPSecureEncode.getFilterEncodedStr(in)
						+ "\n ## OUT="
						+ CPSecureEncode.getFilterEncodedStr(out));
			}
		} catch (Exception e) {
			_cpLogger.error("Exception in escapeRegExMetaChars(String): ");
			throw new DCSException(-3, e
					.toString());
		}
		return out;

	} // end escapeRegExMetaChars(String in)

	/**
	 * Prepend all regular expression metachars with a "\", to convert to
	 * 'normal' chars. Otherwise metachars in *user-entered* string (e.g.
	 * "....**stuff**........") can break the regex compiler IF
	 * either unknown metachar OR bogus format in a known metachar combination
	 * (nested duplicate metachars, missing counterpart chars, etc.).
	 * 
	 * @param sb -
	 *            java.lang.StringBuffer
	 * @return EscapeStruct -<num escape chars inserted, index of first
	 *         insertion>
	 */
	private EscapeStruct escapeRegExMetaChars(StringBuffer sb)
			throws DCSException {

		EscapeStruct es = null;
		String in = null;
		String st = null;
		int indexOfFirstInsertion = -1;

		try {
			in = sb.toString();
			st = in;
			for (int i = 0; i < _metaChars.length; i++) {
				int tmp = in.indexOf(_metaChars[i]);
				if (tmp >= 0
						&& (tmp < indexOfFirstInsertion || indexOfFirstInsertion == -1)) {
					indexOfFirstInsertion = tmp; // only the FIRST one
					// matters here, for the
					// purposes in comparing
					// offsets in
					// readTillMatch...
				}
				st = st.replaceAll("\\" + _metaChars[i], Matcher.quoteReplacement("\\" + _metaChars[i]));
			}

			int numEscapeCharsInserted = st.length() - in.length();

			es = new EscapeStruct(numEscapeCharsInserted, indexOfFirstInsertion);

			sb.delete(0, sb.length());
			sb.append(st);

			if (in.length() != st.length()) { // was indeed some escaping
												// required at some
												// point(s)...

				_cpLogger.debug("DeviceCommunicator.escapeRegExMetaChars in.len="
						+ in.length()
						+ "; st.len="
						+ st.length()
						+ "; numEscapeCharsInserted="
						+ numEscapeCharsInserted
						+ "; indexOfFirstInsertion="
						+ indexOfFirstInsertion
						+ ""
						+ CPSecureEncode.getFilterEncodedStr(in)
						+ "\n ## OUT="
						+ CPSecureEncode.getFilterEncodedStr(sb.toString()));
			}
		} catch (Exception e) {
			_cpLogger.error("Exception in escapeRegExMetaChars(SB): ");
			throw new DCSException(-3, e
					.toString());
		}
		return es;

	} // end escapeRegExMetaChars(SB)

	public static void main(String args[]) {
		DeviceCommunicator dc = new DeviceCommunicator();

		// debug regex escaping String in/String out...
		dc.testRegEx();

		// debug regex parsing SB in/SB out...
		dc.testRegExSB();

	}

	private void testRegEx() {
		try {
			_cpLogger.debug("Testing reg ex ");
			String before = "test **** end";
			String after = escapeRegExMetaChars(before);
			_cpLogger.debug("before=" + before + "; after=" + after);
		} catch (Exception e) {
			_cpLogger.debug("DeviceCommunicator main: " + e);
		}
	}

	private void testRegExSB() {
		_cpLogger.debug("\nTesting reg ex SB");
		try {
			String s[] = new String[6];
			s[0] = ".*dummy";
			s[1] = "password:.*";
			s[2] = "password:";
			s[3] = ".*Error";
			s[4] = "Error";
			s[5] = ".*config.*";

			for (int i = 0; i < s.length; i++) {
				_cpLogger.debug("\nTesting expr=" + s[i]);

				StringBuffer respBuf = new StringBuffer("password: ****** Error");
				RE rExp = new RE(s[i], RE.MATCH_CASEINDEPENDENT | RE.MATCH_MULTILINE);

				EscapeStruct es = escapeRegExMetaChars(respBuf);
				boolean matched = rExp.match(respBuf.toString());

				if (matched) {
					int curoffset = rExp.getParenEnd(0);
					if (curoffset > es.indexOfFirstInsertion) {
						curoffset -= es.numEscapeCharsInserted;
					}
				}
			}
		} catch (Exception e) {
			_cpLogger.debug("DeviceCommunicator main: " + e);
		}
	}

	/**
	 * Just stores the EscapeSequence position and number of inserted escape
	 * chars.
	 */
	protected class EscapeStruct {

		protected int numEscapeCharsInserted;
		protected int indexOfFirstInsertion;

		protected EscapeStruct(int num, int ndx) {
			this.numEscapeCharsInserted = num;
			this.indexOfFirstInsertion = ndx;
		}
	} // end EscapeStruct class

	/**
	 * @param consoleBuffer the consoleBuffer to set
	 */
	public void setConsoleBuffer(StringBuffer consoleBuffer) {
		this.consoleBuffer = consoleBuffer;
	}

	public StringBuffer getConsoleBuffer() {
		return consoleBuffer;
	}

	public boolean isAppendToConsoleBuffer() {
		return appendToConsoleBuffer;
	}

	public void setAppendToConsoleBuffer(boolean appendToConsoleBuffer) {
		this.appendToConsoleBuffer = appendToConsoleBuffer;
	}

}
