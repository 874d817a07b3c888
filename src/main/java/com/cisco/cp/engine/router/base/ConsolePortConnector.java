/*
 * Finds a device on a serial console port and reports its type, interfaces and SSH, AAA and vty 15
 * settings, or pushes configuration commands to it. connectToDevice tries each serial port in
 * turn: connect opens a session, falling back from 115200 to 9600 baud, then
 * populateInterfacesAndDeviceType runs show version and show run and parses the output.
 * executeConfigCommands works on one named port, can first copy the running config to flash, and
 * sends the command text as one exec command. All methods share static fields for the port name,
 * baud rate, device helper, device session and retry counter, so setupTransportParameters must run
 * before any session is opened or command sent.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.router.parser.ShowCmdParser;
import com.cisco.cp.engine.router.parser.VersionInfo;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.ipce.ui.CLIConversionService;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.vpnsc.dcs.DCSConfigParams;
import com.cisco.vpnsc.dcs.DCSException;
import com.cisco.vpnsc.dcs.DCSLogger;
import com.cisco.vpnsc.dcs.DCSUtil;
import com.cisco.vpnsc.dcs.DeviceHelper;
import com.cisco.vpnsc.dcs.DeviceResponse;
import com.cisco.vpnsc.dcs.IOSDevice;
import com.cisco.vpnsc.dcs.IOSDeviceHelper;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

/**
 * Every member is static, so each call overwrites the port, baud, helper and session left by the
 * previous call.
 */
public class ConsolePortConnector {
	
	
	/**
	 * Only these two hardware strings, compared ignoring case, make setIsSwitch report a switch.
	 */
	private static final String _SWITCH_CGS_2520_24TC = "CGS-2520-24TC";
	private static final String _SWITCH_CGS_2520_16S_8PC = "CGS-2520-16S-8PC";
	public static final String INTERFACE_CMD = "interface";
	public static final String INTERFACE_NAME_KEY = "interfacename";
	private static final String AAA_COMMAND = "aaa";
	private static final String AAA_COMMAND_VALUE = "new-model";

	private static final String TRANSPORT_CMD = "transport";
	private static final String INPUT_KWD = "input";
	private static final String INPUT_TYPE = "inputType";

	private static final String CONSOLE_PORT_CONNECTOR_STR1 = "CCP encountered an error while executing the command :";
	
	private static final String CONSOLE_PORT_CONNECTOR_STR2 = " \nFix these errors and retry.";
	private static final String CONSOLE_PORT_CONNECTOR_STR3 = "CCP could not detect any serial port on this computer. You must use a computer with a serial port OR use a USB to RS-232 converter to connect to the device console.";
	private static final String CONSOLE_PORT_CONNECTOR_STR4 = " CCP is unable to communicate with the device on serial port ";
	private static final String CONSOLE_PORT_CONNECTOR_STR5 = ". Check the connection to the device by answering the below troubleshooting questions.\n";
	private static final String CONSOLE_PORT_CONNECTOR_STR6 = "CCP has detected that the serial port ";
	private static final String CONSOLE_PORT_CONNECTOR_STR7 = " is currently being used by another application. Close other applications using the serial port and retry this wizard.\n";
	private static final String CONSOLE_PORT_CONNECTOR_STR8 = "CCP is unable to communicate with the device at this time. Please retry again later.";
	private static DeviceHelper deviceHelper;
	private static IOSDevice device;
	
	private static String _portName;
	/**
	 * Rewritten by connect before each attempt and read by setupTransportParameters when it builds
	 * the helper.
	 */
	private static int workingBaud=115200;

	/**
	 * Counts reconnects for shouldRetry; sendCommand clears it after each successful command.
	 */
	private static int retryCount = 0;
	private static final int MAX_RETRY_COUNT = 0;
	
	/**
	 * Result filled in by connectToDevice; the flags and errorMsg describe the last port tried
	 * unless a port succeeds.
	 */
	public static class DeviceDetails
	{
		public boolean isReachable = false;
		public boolean isPromptAvailable = false;
		public boolean isSwitch = false;
		/**
		 * Holds interface names as strings, without port-channel entries.
		 */
		public ArrayList interfaces = new ArrayList();
		public String errorMsg = "";
		public String serialPortName = "";
		public boolean isSSHEnabled = false;
		public boolean isAAAEnabled = false;
		public boolean isVty515Present = false;
	}

	private static final CPPLogger _cpLogger  = new CPPLogger("com.cisco.cp.frwk.device.ConsolePortConnector");
	static SerialPort serialPort = null;
	
	public final static String _EXEC_SHOW_VERSION = "show version";
	public final static String _EXEC_SHOW_RUN = "show run";



	/**
	 * Expects an open session from connect. The show version hardware string drives both the
	 * switch check and the parser chosen for show run, and the one parsed show run tree feeds the
	 * SSH, AAA, vty and interface checks.
	 */
	private static void populateInterfacesAndDeviceType(DeviceDetails dDetails, String username, String passwd, String enablePasswd ) throws Exception {

		String shVer =  sendExecCommand(_EXEC_SHOW_VERSION, username, passwd, enablePasswd);
		VersionInfo versionInfo = ShowCmdParser.parseShowVersion(new StringReader(shVer));
		String deviceType = versionInfo._hardware;
		
		setIsSwitch(dDetails, deviceType);

		// Replaced rather than appended to, so interfaces found on an earlier port are not carried
		// over.
		dDetails.interfaces = new ArrayList();

		//parsing the show running configs to find the SSH configuration.
		String shRun =  sendExecCommand(_EXEC_SHOW_RUN, username, passwd, enablePasswd);
		ConfigValues configValues = getConfigValues(deviceType, shRun );
		dDetails.isSSHEnabled = isSSHEnabledInShRun(configValues);
		
		//parsing the show running configs to find the AAA configuration.
		dDetails.isAAAEnabled = isAAAEnabled(configValues);
		
        //parsing the show running configs to find the existance of line vty 15 configuration.
		dDetails.isVty515Present = isVty515Present(configValues);
		
		
		//parse the config using CLI Parse package
		ConfigValues portCmdValues = configValues.getCmds(INTERFACE_CMD, ".*", ".*", false);
		// A null result from getCmds means no interface blocks, which leaves the list empty.
		int numCmds = (portCmdValues == null ? 0 : portCmdValues.numCmds());
		CmdValues cmdValues = null;
		for (int i = 0; i < numCmds; i++) {
			cmdValues = portCmdValues.getCmdValues(i);
			if (cmdValues != null) {
				String interfaceName = cmdValues.getValue(INTERFACE_NAME_KEY);
				// Matching "ort-channel" skips names such as Port-channel1 whether or not the
				// leading P is capitalized.
				if(interfaceName.indexOf("ort-channel")== -1)
					dDetails.interfaces.add(interfaceName);
			}
		}
		
		
	}
	
	/**
	 * Only the first matching aaa new-model entry is checked; it counts when its name is exactly
	 * "aaa" and its action equals 1.
	 */
	private static boolean isAAAEnabled(ConfigValues configValues) throws CliGPBException{
		ConfigValues aaaConfig = configValues.getCmds(AAA_COMMAND, AAA_COMMAND_VALUE, ".*", false);
		if(aaaConfig != null){
			CmdValues aaaCmd = aaaConfig.getCmdValues(0);
			if( aaaCmd != null &&
					!aaaCmd.getCmdName().trim().equals("")  &&
					aaaCmd.getCmdName().equals(AAA_COMMAND) &&
					aaaCmd.getAction() == 1){
				return true;
			}
		}
		return false;
	}
	
	
	private static boolean isVty515Present(ConfigValues configValues) throws CliGPBException{
		
		// Two passes: first over the line commands returned by getCmds, then over the top-level
		// commands. Either pass succeeds when a lineNumStr value contains "15" anywhere, so "vty 5
		// 15" or "vty 0 15" both return true.
		ConfigValues portCmdValues = configValues.getCmds("line", ".*", false);
		if(portCmdValues != null){
			for(int i = 0; i < portCmdValues.numCmds(); i++){
				CmdValues cmdValues = portCmdValues.getCmdValues(i);
				if(cmdValues != null && cmdValues.containsKey("lineNumStr")
						&& cmdValues.getValue("lineNumStr").indexOf("15")!= -1){
					return true;
				}	
			}
				
		}
		
		//test for line configuration at the root
		for(int k = 0; k < configValues.numCmds(); k++){
			CmdValues cmdValues = configValues.getCmdValues(k);
			if(cmdValues != null && cmdValues.containsKey("lineNumStr")
					&& cmdValues.getValue("lineNumStr").indexOf("15")!= -1){
				return true;
			}	
		}
		
		return false;
	}
	
	/**
	 * Looks inside each line block's sub-commands for a transport command with the input keyword;
	 * only an inputType equal to exactly "ssh" counts.
	 */
	private static boolean isSSHEnabledInShRun(ConfigValues configValues) throws CliGPBException {

		//parse the config using CLI Parse package
		ConfigValues portCmdValues = configValues.getCmds("line", ".*", false);
		if (portCmdValues != null) {

			for (int i = 0; i < portCmdValues.numCmds(); i++) {
				CmdValues cmdValues = portCmdValues.getCmdValues(i);
				if (cmdValues != null) {
					ConfigValues cfgValues = cmdValues.getModeCmdsValues();
					// getModeCmdsValues is used without a null check, so each line block is
					// expected to carry a sub-command list.
					for (int j = 0; j < cfgValues.numCmds(); j++) {
						CmdValues subCmdValues = cfgValues.getCmdValues(j);
						if (subCmdValues != null && subCmdValues.getCmdName() != null && subCmdValues.getCmdName().equals(TRANSPORT_CMD) && subCmdValues.containsKey(INPUT_KWD)) {
							String transportInputType = subCmdValues.getValue(INPUT_TYPE);
							if ("ssh".equals(transportInputType)){
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}
	
	private static ConfigValues getConfigValues(String deviceType, String shRun) throws CliGPBException {

		// The parser is built for the fixed IOS release string "12.1(2)T" whatever the device
		// runs, with only the hardware type varying.
		CLIConversionService cliConversionService = new CLIConversionService("12.1(2)T", deviceType);
		ConfigParser parser = cliConversionService.getDefaultConfigParser(deviceType);
		// getBytes uses the platform default charset to turn the captured text back into bytes for
		// the parser.
		ConfigValues configValues = parser.getConfigValues(new ByteArrayInputStream(shRun.getBytes()));
		return configValues;
	}
	
	private static void setIsSwitch(DeviceDetails dDetails, String deviceType){

		if (deviceType.equalsIgnoreCase(_SWITCH_CGS_2520_24TC) || deviceType.equalsIgnoreCase(_SWITCH_CGS_2520_16S_8PC)) {
			dDetails.isSwitch = true;
			_cpLogger.info("ConsolePortConnector.setIsSwitch - Found switch device with type:"+deviceType);
		}else{
			dDetails.isSwitch = false;
			_cpLogger.info("ConsolePortConnector.setIsSwitch - Found router device with type:"+deviceType);
		}
	}


	/**
	 * Creates a fresh helper and device each time and copies the credentials, current _portName
	 * and workingBaud into the helper. A change to workingBaud takes effect only after this is
	 * called again.
	 */
	private static void setupTransportParameters(String username, String passwd, String enablePasswd) throws DCSException {
		System.setProperty("vpnsc.home", " ");
		deviceHelper = new IOSDeviceHelper();
		((IOSDeviceHelper) deviceHelper).setConfigTarget(1);
		device = new IOSDevice();
		deviceHelper.setDeviceIPAddress(" ");
		deviceHelper.setConsoleLineUserName(username);
		deviceHelper.setConsoleLinePassword(passwd);
		deviceHelper.setDeviceSecretPassword(enablePasswd);
		deviceHelper.setConnectedSerialPort(_portName);
		deviceHelper.setSerialPortBaud(workingBaud);
		deviceHelper.setDeviceConnectTransportProtocol(4);
		deviceHelper.setUploadPreviousConfigFirst(false);
	}

	/**
	 * Thin wrapper; the retry path in sendCommand calls back into it after reconnecting.
	 */
	private static String sendExecCommand(String execCommand, String username, String passwd, String enablePasswd) throws DCSException {
		return sendCommand(execCommand, username, passwd, enablePasswd);
	}
	

	/**
	 * Returns null without contacting the device for a null or empty command. Replies containing
	 * any of the four error phrases become a DCSException with code 7047 whose message embeds the
	 * device reply.
	 */
	private static String sendCommand(String execCommand, String username, String passwd ,String enablePasswd) throws DCSException {

		DeviceResponse response = null;
		try {
			if (execCommand == null || execCommand.length() == 0) {
				_cpLogger.error("ConsolePortConnector.sendExecCommand - no commands to send.");
				return null;
			}

			response = device.executeCommand(deviceHelper, execCommand);

			if(response.getExecuteCommandResponse().indexOf("Invalid input")!=-1 ||
					response.getExecuteCommandResponse().indexOf("Unrecognized command") !=-1||
					response.getExecuteCommandResponse().indexOf("overlaps with") !=-1||
					response.getExecuteCommandResponse().indexOf("IP addresses may not be configured on L2 links") !=-1)
			{
				_cpLogger.error("ConsolePortConnector.sendExecCommand - Error encountered from the device for cmd:."+execCommand+" response:" +response.getExecuteCommandResponse());
				// This exception is caught by the catch block below; it has no cause, so
				// shouldRetry returns false and it is logged and rethrown.
				throw new DCSException(7047, CONSOLE_PORT_CONNECTOR_STR1+response.getExecuteCommandResponse() + CONSOLE_PORT_CONNECTOR_STR2);
			}

		}
		catch (DCSException exception) {
			_cpLogger.info("ConsolePortConnector.sendExecCommand - "+exception.getErrorMessage());
			// On retry the session is closed, connect reopens it, starting again at 115200 baud,
			// and the same command is sent again through a recursive call.
			if (shouldRetry(exception)) {
				device.closeDeviceSession();
				_cpLogger.error("ConsolePortConnector.sendConfigCommand - retrying connection .....");
				connect(username, passwd, enablePasswd);
				return sendExecCommand(execCommand, username, passwd, enablePasswd);
			}else{
				DCSLogger.error("ConsolePortConnector.sendExecCommand - ", exception);
				throw (exception);
			}
		}

		// Reached only on success, so the next failure starts counting from zero.
		retryCount = 0; // run went fine, so reset retry counter
		if (response == null) {
			_cpLogger.error("DCSTelnetTest.sendExecCommand - response is null");
			return null;
		}
		_cpLogger.debug("<-DCSTelnetTest.sendExecCommand");
		return response.getExecuteCommandResponse();
	}

	/**
	 * Retries only when the DCSException wraps an IOException and retryCount is still below
	 * MAX_RETRY_COUNT. Reaching the limit resets the counter and returns false, so a later failure
	 * starts a new count.
	 */
	private static boolean shouldRetry(DCSException exception) {
		boolean retValue = false;
		Throwable causeException = exception.getCause();

		if ((causeException != null) && (causeException instanceof IOException)) {
			if (retryCount < MAX_RETRY_COUNT) {
				retryCount++;
				retValue = true;
			}
			else {
				retryCount = 0;
				retValue = false;
			}
		}
		return retValue;
	}

	/**
	 * Opens a session on _portName, which the caller must set first. The first attempt always uses
	 * 115200 baud; on error code 7023 the session is closed, the helper rebuilt at 9600 baud and
	 * opening tried once more, and a failure there propagates uncaught. Any other code is rethrown
	 * at once.
	 */
	private static void connect(String username, String passwd ,String enablePasswd) throws DCSException {

		DCSConfigParams.getInstance().setLogLevel(DCSLogger.LOG_LEVEL_FINER);
		DCSConfigParams.getInstance().showConfig();

		// Reset on every call, so a port that answered at 9600 is tried at 115200 again the next
		// time.
		workingBaud = 115200;

		setupTransportParameters(username, passwd, enablePasswd);

		try {
			_cpLogger.debug("ConsolePortConnector connect - Attempting to open com port with baud:"+workingBaud);
			device.openDeviceSession(deviceHelper);//opens a device session via the CommPort
		} catch (DCSException dcse) {
			//if retry is needed retry with the other baud
			if (dcse.getErrorCode() == 7023 && workingBaud != 9600) {
				// The fallback condition is checked against workingBaud, which is still 115200
				// here, so the 9600 attempt happens once per call.
				_cpLogger.debug(deviceHelper.getConnectedSerialPort() + " Closing device session on exception:",dcse);
				device.closeDeviceSession();
				workingBaud = 9600;
				_cpLogger.debug("ConsolePortConnector connect - Reattempting to open com port with baud:"+workingBaud);
				setupTransportParameters(username, passwd, enablePasswd);
				device.openDeviceSession(deviceHelper);
			} else {
				_cpLogger.debug("ConsolePortConnector connect - rethrowing exception", dcse);
				throw dcse; 
			}
		}
	}

	/**
	 * Tries each serial port in enumeration order and returns as soon as one connects and parses,
	 * with the session closed. Non-serial ports are skipped. A PortInUseException or DCSException
	 * on one port records a message and moves to the next; any other exception closes the session
	 * and leaves the method.
	 */
	public static DeviceDetails connectToDevice(String username, String passwd ,String enablePasswd) throws Exception {


		_cpLogger.debug("ConsolePortConnector connectToDevice");
		DeviceDetails devDetails = new DeviceDetails();
		CommPortIdentifier portIdentifier = null;
		Enumeration portEnum = CommPortIdentifier.getPortIdentifiers();
		String errorMsg = "";

		// An empty enumeration is an error, while one holding only non-serial ports returns a
		// DeviceDetails with all flags false.
		if (portEnum.hasMoreElements() == false) {
			throw new Exception(CONSOLE_PORT_CONNECTOR_STR3);
		}

    			
		while (portEnum.hasMoreElements()) {
			portIdentifier = (CommPortIdentifier) portEnum.nextElement();
			_cpLogger.debug("ConsolePortConnector connectToDevice Iterating over port "+portIdentifier.getName());
			if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				_cpLogger.info("ConsolePortConnector connectToDevice found serial port " + portIdentifier.getName());
				_portName = portIdentifier.getName();
				devDetails.serialPortName = _portName;

				try
				{
					// Success sets isReachable and isPromptAvailable before parsing, so a parse
					// exception leaves with those flags already set but the DeviceDetails is not
					// returned.
					connect(username, passwd , enablePasswd);
					devDetails.errorMsg = "";
					devDetails.isReachable = true;
					devDetails.isPromptAvailable = true;
					// Exceptions other than PortInUseException and DCSException, such as parser
					// errors, leave this method after the session is closed.
					populateInterfacesAndDeviceType(devDetails, username, passwd , enablePasswd);
					_cpLogger.debug("ConsolePortConnector connectToDevice closing device session for "+deviceHelper.getConnectedSerialPort());
					device.closeDeviceSession();
					//returning from here as we found a serial port which works
					return devDetails;

				} catch (PortInUseException piue) {
					errorMsg += CONSOLE_PORT_CONNECTOR_STR6 + _portName + CONSOLE_PORT_CONNECTOR_STR7;
					_cpLogger.debug("ConsolePortConnector connectToDevice closing device session for "+deviceHelper.getConnectedSerialPort());
					device.closeDeviceSession();

				} catch (DCSException dcse) {
					// For these codes the port is marked reachable but without a prompt, and the
					// loop continues when more ports remain.
					if(dcse.getErrorCode() == 7020 ||
							dcse.getErrorCode() == 7022 ||
							dcse.getErrorCode() == 7021 ||
							dcse.getErrorCode() == 7024 ||
							dcse.getErrorCode() == 7022 ||
							dcse.getErrorCode() == -3) {
						//lets not say its not reachable. We got a response from the port. 
						_cpLogger.error("Could not connect to the device "+dcse.getErrorMessage(), dcse);
						devDetails.errorMsg = dcse.getErrorMessage() + " for " + _portName + CONSOLE_PORT_CONNECTOR_STR5;
						errorMsg += devDetails.errorMsg;
						devDetails.isReachable = true;
						devDetails.isSwitch= false;
						devDetails.isPromptAvailable = false;
						_cpLogger.debug("ConsolePortConnector connectToDevice closing device session for "+deviceHelper.getConnectedSerialPort());
						device.closeDeviceSession();
						if(portEnum.hasMoreElements()) {
							continue;
						}
					} else {
						// Code 7023 is what connect gives up on after its 9600 baud attempt, so it
						// gets the generic unable-to-communicate message naming the port.
						if (dcse.getErrorCode() == 7023) {
							devDetails.errorMsg = CONSOLE_PORT_CONNECTOR_STR4 + _portName + CONSOLE_PORT_CONNECTOR_STR5;
						} else {
							// check the cause
							Throwable cause = dcse.getCause();
							// A port in use can arrive wrapped as a cause whose message names the
							// gnu.io exception class, so the text is searched rather than the type
							// checked.
							if ((cause != null)&&(cause.getMessage()!=null)
									&& cause.getMessage().indexOf("gnu.io.PortInUseException") != -1)
							{
									devDetails.errorMsg = CONSOLE_PORT_CONNECTOR_STR6 + _portName + CONSOLE_PORT_CONNECTOR_STR7;
							} else if (dcse.getErrorCode() == 7044) {
								_cpLogger.error("Execution of commands failed. Stack trace:", dcse);
								devDetails.errorMsg =  CONSOLE_PORT_CONNECTOR_STR8;
							} else {
								devDetails.errorMsg = dcse.getErrorMessage();
							}
						}
						errorMsg += devDetails.errorMsg;
						devDetails.isReachable = false;
						devDetails.isSwitch = false;
						devDetails.isPromptAvailable = false;

						_cpLogger.error("Could not connect to the device "+dcse.getErrorMessage(), dcse);
						_cpLogger.debug("ConsolePortConnector connectToDevice closing device session for "+deviceHelper.getConnectedSerialPort());
						device.closeDeviceSession();
						if(portEnum.hasMoreElements()) {
							continue;
						}
					}

				} catch (Exception e) {
					// The session is closed even for unexpected exceptions so the port is released
					// before the exception propagates.
					device.closeDeviceSession();
					throw e;
				}

			}
			// Reached when no continue was taken. After the last port, the returned errorMsg
			// holds every message gathered so far.
			devDetails.errorMsg = errorMsg;
			// Example: with ports COM1 and COM2 both failing, COM1 takes the continue; COM2
			// appends its message and falls through here, returning both messages together.
			if (!portEnum.hasMoreElements()) {
				return devDetails;
			}
		}

		_cpLogger.debug("ConsolePortConnector connectToDevice - returning devDetails  errorMsg:"+devDetails.errorMsg+" isPromptAvailable: "+devDetails.isPromptAvailable+" isReachable: "+devDetails.isReachable+
				" isSwitch:"+devDetails.isSwitch+" interfaces:"+devDetails.interfaces.toString());
		return devDetails;
	}

	
	/**
	 * Opens a session on the named port and sends the whole command text in one exec call. When
	 * saveRunningConfigToFlash is true, a timestamped copy to flash runs first as an interactive
	 * command. If portName is not a serial port, nothing is sent and the method returns normally.
	 */
	public static void executeConfigCommands(String username, String passwd, String enablePasswd,String portName, boolean saveRunningConfigToFlash, String commands) throws Exception {

        _cpLogger.debug("ConsolePortConnector executeConfigCommands");
        String _SAVE_RUNNIN_CONFIG_CMD = "";

        if(saveRunningConfigToFlash){
	        // HH is the 24-hour clock, so backups taken at 02:05:09 and 14:05:09 on the same
	        // day get different file names.
	        _SAVE_RUNNIN_CONFIG_CMD = "copy running-config flash:CCPBackup"+
	        new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss").format(new Date());
        }
        
		// The port is looked up by name instead of being chosen by enumeration as in
		// connectToDevice.
		CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
		if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL) {
			_cpLogger.info("ConsolePortConnector executeConfigCommands found serial port "+portName);
			_portName = portIdentifier.getName();
			boolean completed = false;
			try{
				DCSConfigParams.getInstance().setLogLevel(DCSLogger.LOG_LEVEL_FINER);
				DCSConfigParams.getInstance().showConfig();
				setupTransportParameters(username, passwd , enablePasswd);
				
				// The backup runs through executeInteractiveCommands before openDeviceSession is
				// called; its expect rule answers the "Destination filename" prompt with a
				// newline.
				if(saveRunningConfigToFlash){
					String cmd = _SAVE_RUNNIN_CONFIG_CMD;
					String[] reply = {"Destination filename"};
					String response = "\n";
					((IOSDeviceHelper) deviceHelper).setInteractiveCommandStructure( generateICMDStruct(reply, cmd, response) );
					device.executeInteractiveCommands(deviceHelper);
				}
				// Each newline becomes a carriage return, so a multi-line block goes out as one
				// command string with the lines separated by carriage returns.
				String newCommands = commands.replaceAll("\n", "\r");
				device.openDeviceSession(deviceHelper);
				sendExecCommand(newCommands, username, passwd , enablePasswd);
				completed = true;

		} catch (DCSException piue) {
			// check the cause
			Throwable cause = piue.getCause();
			// The port-in-use check matches on the cause's message text and rethrows it as code
			// 7047 with a message naming the port.
			if ((cause != null)&&(cause.getMessage()!=null)
					&& cause.getMessage().indexOf("gnu.io.PortInUseException") != -1)
			{
				throw new DCSException(7047,CONSOLE_PORT_CONNECTOR_STR6 + _portName + CONSOLE_PORT_CONNECTOR_STR7);
			}
			if (piue.getErrorCode() == 7044) {
				_cpLogger.error(CONSOLE_PORT_CONNECTOR_STR8,piue);
				throw new DCSException(7044, CONSOLE_PORT_CONNECTOR_STR8);
			}
			throw piue;

		} finally {
			// A failure while closing is logged and only turns into a CPCommonException when the
			// commands had completed. Otherwise the exception from the try block propagates
			// unchanged.
			try {
                device.closeDeviceSession();
            } catch (Throwable t) {
                _cpLogger.error("Execution of commands failed. Stack trace:", t);
                if (completed) {
                    throw new CPCommonException(CONSOLE_PORT_CONNECTOR_STR8);
                }
            }
		}
	}
	}
	
	/**
	 * Builds the interactive command used for the flash backup: the command text, a maximum time
	 * of 30, and one expect rule that sends response whenever any of the reply strings is seen.
	 */
	private static DCSUtil.ICmdStruct generateICMDStruct(String[] reply, String cmd, String response ){
		DCSUtil.ICmdStruct command = new DCSUtil.ICmdStruct();
		command.setCmd(cmd);
		command.setMaxTime(30);
		command.addExpectReply(reply, response, 1);
		return command;
	}

}
