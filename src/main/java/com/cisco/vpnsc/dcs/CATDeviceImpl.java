package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/** Implementation of DeviceConfiguration interface to talk to CatOS devices
 */

public class CATDeviceImpl extends CATDeviceStates implements DeviceConfiguration, CATConstants {
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.vpnsc.dcs.CATDeviceImpl");

	@Override
	public DeviceResponse executeCommand(DeviceHelper devHelper, String command) throws DCSException {
		return executeCommand(devHelper, command, true);
	}

	/**
	 * Runs each non-empty line of command as its own enable-mode command and joins the outputs
	 * with no separator. With openCloseSession false the caller must already have connected and
	 * must disconnect afterwards. Enable mode is entered here either way. Throws 7001 when the
	 * helper is of another type or command is null.
	 */
	public DeviceResponse executeCommand(DeviceHelper devHelper, String command, boolean openCloseSession) throws DCSException {
		int retValue = 0;
		String execCommand = null;
		StringBuffer cmdResponse = new StringBuffer();
		StringBuffer cmdResponseEntry = new StringBuffer();
		StringTokenizer strTok = null;
		DeviceResponse devResp = null;

		if (devHelper instanceof CATDeviceHelper
				&& command != null) {
			// Stored in the field that the private steps read, so calls on one instance share it.
			catDevHelper = (CATDeviceHelper)devHelper;

			_cpLogger.debug(catDevHelper.toString());

			if (openCloseSession) {
				//Do a setup connection if openCloseSession is true
				//Otherwise we would have done the setup elsewhere
				//with openCloseSession set to false
				establishConnection();
			}

			try {
			enterEnableModeFromUserMode();

			devResp = new DeviceResponse(0);
			devResp.setRequestId(catDevHelper.getRequestId());

			// StringTokenizer skips empty lines, so blank lines are never sent.
			strTok = new StringTokenizer(command, "\n");
			while (strTok.hasMoreTokens()) {
				execCommand = strTok.nextToken();

				_cpLogger.debug("Executing Command: " + CPSecureEncode.getFilterEncodedStr(execCommand));

				executeCommandInEnableMode(execCommand, cmdResponseEntry);

				_cpLogger.debug("Execute Command Response:" +
							CPSecureEncode.getFilterEncodedStr(cmdResponseEntry.toString()));

				cmdResponse.append(cmdResponseEntry.toString());
				// Emptied so the next command's output starts fresh.
				cmdResponseEntry.delete(0, cmdResponseEntry.length());
			}
			} catch (DCSException e) {
				if (openCloseSession) {
					closeDeviceSession();
				}
				throw e;
			}

			if (openCloseSession) {
				exitEnableModeToUnconnectedState();
			}

			devResp.setExecuteCommandResponse(cmdResponse.toString());
			devResp.setDebugLog(devInteractionLog.toString());

			return devResp;
		} else {
			throw new DCSException(7001,
			 "Not an instance of CATDeviceHelper");
		}
	}

	private void executeCommandInEnableMode(String command, StringBuffer cmdResponse) throws DCSException {
		int index = 0;
		int endOffSet = 0;
		String retVal = null;
		String respNoPrompt = null;
		boolean useDiscoveredPrompts = false;

		// -2 means still waiting, 0 means finished at the prompt, and -3 means the device rejected
		// the command. The read loop stops on anything but -2.
		int statusCode = -2;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer();
		String matchStrings[] = null;

		DCSTimer timer = new DCSTimer();

		if (devCom == null
			|| catDevHelper == null
			|| command == null
			|| cmdResponse == null) {
			throw new DCSException(7004);
		}

		// only allowed in enable mode
		if (curState != 3) {
			throw new DCSException(7004);
		}

		useDiscoveredPrompts = validateUserAndEnablePrompts();

		// setup the match strings array
		matchStrings = new String[3];

		// Matches the enable-mode prompt at the end of input, with or without a trailing space.
		matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
		// The expected echo of the command followed by CRLF. The command text goes into the
		// pattern unescaped and is read as a regular expression like the prompt patterns beside
		// it, so characters such as ( or * in a command act as pattern syntax.
		matchStrings[1] = command + "\r\n";
		matchStrings[2] = "^Unknown command \"(.*)\".  Use 'help' for more info.";

		// start the timer
		timer.startTimer(dcsConfigParams.getOperationTimeout());

		// These two round trips run before every command, so paging is off even on a session that
		// was just opened. Their output is logged ahead of the command's own output.
		try {
			//put in a go ahead to see if the device is responding
			retVal = devCom.executeCommand("\r",
										   "> (enable) ", dcsConfigParams.getPromptTimeout());
			//turn off paging
			retVal += devCom.executeCommand("set length 0", "> (enable) ", dcsConfigParams.getPromptTimeout());
		} catch (DCSException e) {
			if (e.getErrorCode() == 7002) {
				_cpLogger.error("executeCommandInEnableMode:Device not responding");
			}
			throw e;
		}

		devInteractionLog.append(retVal);

		// send the command
		devCom.send(command);
		// while we don't come back to enable mode
		while (true) {
			// If the timer is done throw an exception as well and get out
			if (timer.isTimeout()) {
				throw new DCSException(7002,
									   "Execute command operation exceeded max time");
			}

			try {
				index =
					devCom.readTillMatch(matchStrings, processedData,
										 unProcessedData,
										 dcsConfigParams.getPromptTimeout());
			} catch (DCSException e) {
				// if the read timed out just try the read again
				if (e.getErrorCode() == 7002) {
					// A single read timeout only retries. The wait ends with 7002 only when the
					// overall operation timer runs out.
					continue;
				} else {
					throw e;
				}
			}

			switch (index) {
			case 0:
				// if enable mode prompt, then the operation was
				// completely successful- reset state back to enable mode
				_cpLogger.debug("executeCommandInEnableMode:Match [ENABLE_MODE_PROMPT]");
				statusCode = 0;
				break;

			case 1:
				// The sent command has been echo'ed- do nothing now
				break;
			case 2:
				_cpLogger.error("executeCommandInEnableMode:Match [UNKNOWN_COMMAND]");
				statusCode = -3;

				break;

			default:

				// unknown option encountered- throw out an exception
				_cpLogger.error("executeCommandInEnableMode:[Implementation Error]");
				throw new DCSException(7004);
			}
			// if done break out of the loop
			if (statusCode != -2) {
				break;
			}
		}
		// break before throwing an exception
		if (statusCode == -3) {
			_cpLogger.error("executeCommandInEnableMode:Command execution failed");
			throw new DCSException(7047, "Execute Command failed");
		}

		devInteractionLog.append(processedData);

		//filter the entire response string
		respNoPrompt = processedData.toString();

		// The last line of the captured output is the prompt that ended the read, so everything
		// from the final newline on is dropped. For example "show x\r\nline1\r\nhost> (enable) "
		// becomes "show x\r\nline1\r".
		endOffSet = respNoPrompt.lastIndexOf("\n");
		if (endOffSet != -1) {
			respNoPrompt = respNoPrompt.substring(0, endOffSet);
		} else {
			_cpLogger.debug("Prompt not found in the show command response");
		}

		// strip the echoed command and its line break
		String newstring = respNoPrompt.substring(0, command.length());
		if (newstring.equals(command)) {
			respNoPrompt = respNoPrompt.substring(Math.min(command.length() + 2, respNoPrompt.length()), respNoPrompt.length());
		}

		cmdResponse.append(respNoPrompt);
		return;
	}

	@Override
	public DeviceResponse[] executeCommands(DeviceHelper devHelper,
			String[] cmds) throws DCSException {
		DeviceResponse devResp[] = null;

		// A null array returns null without touching the device.
		if (cmds == null) {
			_cpLogger.error("cmd array is null");
			return null;
		}

		if (devHelper instanceof CATDeviceHelper) {
			catDevHelper = (CATDeviceHelper)devHelper;

			// do this just once
			establishConnection();

			int i = 0;
			try {
				devResp = new DeviceResponse[cmds.length];

				for (i = 0; i < cmds.length; i++) {
					// A null entry gets its own -3 response, and the remaining commands still run.
					if (cmds[i] == null) {
						DeviceResponse dr = new DeviceResponse(-3);
						dr.setRequestId(devHelper.getRequestId());
						dr.setExecuteCommandResponse("command was null");
						devResp[i] = dr;
					} else {
						devResp[i] =
						   executeCommand(devHelper, cmds[i], false);
					}
				}

			} catch (Exception e) {
				DeviceResponse dr = new DeviceResponse(-3);
				dr.setRequestId(devHelper.getRequestId());
				dr.setExecuteCommandResponse(e.getMessage());
				devResp[i] = dr;
			}

			// Runs after a failed command as well, so the shared session is left once at the end.
			exitEnableModeToUnconnectedState();

			if (devResp == null) {
				_cpLogger.error("xxxDevImpl devResp array is null");
			}
			return devResp;

		} else {
			throw new DCSException(-3,
			 "Not instance of CATDeviceHelper");
		}
	}

	/**
	 * Sends reset system and answers its confirmation with y. Success is seen only as that
	 * confirmation prompt. Getting back to the enable prompt means no reload happened and is
	 * reported as -3. The session is closed at the end, so nothing may use devCom after this
	 * returns.
	 */
	private void reloadDevice() throws DCSException {
		int index = 0;
		int statusCode = -2;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer();
		String reloadCmd = null;

		String matchStrings[] = null;

		DCSTimer timer = new DCSTimer();

		// setup the match strings array
		matchStrings = new String[3];

		matchStrings[0] =
			"((> \\(enable\\)$)|(> \\(enable\\) $))";
		matchStrings[1] =
			"Do you want to continue \\(y/n\\) \\[n\\]\\? ";
		matchStrings[2] =
			"^Unknown command \"(.*)\".  Use 'help' for more info.";

		// start the timer
		timer.startTimer(dcsConfigParams.getOperationTimeout());

		reloadCmd = "reset system";
		// send the command
		devCom.send(reloadCmd);
		do {
			// If the timer is done throw an exception as well and get out
			if (timer.isTimeout()) {
				_cpLogger.error("Reload operation timed out");

				throw new DCSException(7002,
									   "reload operation timed out");
			}

			try {
				index =
					devCom.readTillMatch(matchStrings, processedData,
										 unProcessedData,
										 dcsConfigParams.getPromptTimeout());
			} catch (DCSException e) {
				// a read timeout is not fatal; the read is tried again
				if (e.getErrorCode() != 7002) {
					throw e;
				}
				continue;
			}

			switch (index) {
			case 0:
				// if enable mode prompt, then the operation has failed
				// cisco devices do not give out a prompt after a reload
				_cpLogger.debug("reloadDevice: Match [Enable Mode Prompt]");
				statusCode = -3;

				break;
			case 1:
				_cpLogger.debug("reloadDevice: Match [Proceed with reload]");
				// confirm the reload
				devCom.send("y");
				statusCode = 0;
				// A short pause after confirming, before the session is closed below.
				DCSUtil.debugWait(2);

				break;
			case 2:
				_cpLogger.error("reloadDevice:Match [UNKNOWN_COMMAND]");
				statusCode = -3;

				break;
			default:

				// unknown option encountered- throw out an exception
				_cpLogger.error("reloadDevice: Implementation Error");
				throw new DCSException(7004);
			}

			// if done break out of the loop
			if (statusCode != -2) {
				break;
			}
		} while (true);
		// break before throwing an exception
		if (statusCode == -3) {
			_cpLogger.error("Reload operation failed");
			throw new DCSException(-3,
								   "reload operation failed");
		}

		devInteractionLog.append(processedData);
		devCom.closeSession();
	}

	@Override
	public DeviceResponse reloadDevice(DeviceHelper devHelper) throws DCSException {
		DeviceResponse devResp = null;

		if (devHelper instanceof CATDeviceHelper) {
			catDevHelper = (CATDeviceHelper)devHelper;

			_cpLogger.debug(catDevHelper.toString());

			establishConnection();
			try {
			enterEnableModeFromUserMode();
			// No exitEnableModeToUnconnectedState follows, because the private reloadDevice has
			// already closed the session.
			reloadDevice();
			} catch (DCSException e) {
				closeDeviceSession();
				throw e;
			}

			devResp = new DeviceResponse(0);
			devResp.setRequestId(catDevHelper.getRequestId());
			devResp.setDebugLog(devInteractionLog.toString());

			return devResp;
		} else {
			throw new DCSException(-3,
			 "Not an instance of CATDeviceHelper");
		}
	}

	@Override
	public DeviceResponse uploadConfiguration(DeviceHelper devHelper) throws DCSException {
		String config = null;
		String targetFileName = null;
		String uploadTFTPDirPath = null;
		DeviceResponse devResp = null;

		if (devHelper instanceof CATDeviceHelper) {
			catDevHelper = (CATDeviceHelper)devHelper;

			_cpLogger.debug(catDevHelper.toString());
			
			establishConnection();
			try {
			enterEnableModeFromUserMode();

			// 1 = terminal transfer mode, otherwise TFTP
			if (catDevHelper.getFileXferMode() == 1) {
			   config = uploadConfigUsingTerminalProtocol();
			} else {
				// The local file name is derived from the device IP address with a .save suffix.
				// The device writes to it over TFTP, and it is read back afterwards.
				targetFileName = DCSUtil.generateFileName(catDevHelper.getDeviceIPAddress(), ".save");
				_cpLogger.debug("TargetFile:" + targetFileName);
				config = uploadConfigurationOverTFTP(targetFileName);
			}

			exitEnableModeToUnconnectedState();
			} catch (DCSException e) {
				closeDeviceSession();
				throw e;
			}

			devResp = new DeviceResponse(0);
			devResp.setRequestId(catDevHelper.getRequestId());
			devResp.setDebugLog(devInteractionLog.toString());
			devResp.setDeviceCurrentConfiguration(config);

			return devResp;
		} else {
			throw new DCSException(-3,
			 "Not an instance of CATDeviceHelper");
		}
	}

	@Override
	protected String uploadConfigUsingTerminalProtocol() throws DCSException {
		String command = "write terminal";
		StringBuffer commandResponse = new StringBuffer();
		String config = null;

		executeCommandInEnableMode(command, commandResponse);

		_cpLogger.debug("Show Command Response:" + CPSecureEncode.getFilterEncodedStr(commandResponse.toString()));

		config = processShowCommandResponse(commandResponse.toString());
		if (config == null) {
			throw new DCSException(-3,
									   "Error parsing write term response");
		}

		if (catDevHelper.getDeviceAccessMode() == 2){
			config = filterConsoleMessage(config);
		}

		return config;
	}

	private String uploadConfigurationOverTFTP(String targetFileName) throws DCSException {
		int index = 0;
		int statusCode = -2;
		String errorMessage = null;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer();
		String matchStrings[] = null;
		String tftpCommand = null;
		String uploadTFTPDirPath = null;
		String tftpServerAddress = null;
		String uploadConfig = null;

		DCSTimer timer = new DCSTimer();

		if (targetFileName == null) {
			throw new DCSException(7004);
		}

		if (catDevHelper.getTFTPServerAddress() != null) {
			tftpServerAddress = catDevHelper.getTFTPServerAddress();
		} else if (dcsConfigParams.getTFTPServerAddress() == null) {
			throw new DCSException(7033,
			 "TFTP Server Address not specified");
		} else {
			tftpServerAddress = dcsConfigParams.getTFTPServerAddress();
		}
		 uploadTFTPDirPath = catDevHelper.getTFTPAbsoluteDirectory();

		 //create an empty file first if the configuration asks for it
		try {
			if (dcsConfigParams.getTFTPCreateFileOnServerBeforeUpload()) {
				DCSUtil.createFileOnTFTP(uploadTFTPDirPath, targetFileName, "");
			}
		} catch (IOException ioe) {
			throw new DCSException(-3,
			 "UploadConfigOverFTFP" + ioe);
		}

		// setup the match strings array
		matchStrings = new String[7];
		matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
		matchStrings[1] = "^Finished network upload.(.*)";
		matchStrings[2] = "^TFTP: Abnormal termination";
		matchStrings[3] = "Upload configuration to (.*) on (.*) \\(y/n\\) \\[n\\]\\? ";
		matchStrings[4] = "^No response from host.";
		matchStrings[5] = "^Access violation.";
		matchStrings[6] = "^Unknown command \"(.*)\".  Use 'help' for more info.";

		// start the timer
		timer.startTimer(dcsConfigParams.getOperationTimeout());

		tftpCommand = new String( "write " +
								  tftpServerAddress + " " + targetFileName);
		// send the command
		devCom.send(tftpCommand);
		do {
			// If the timer is done throw an exception as well and get out
			if (timer.isTimeout()) {
				throw new DCSException(7002,
				 "tftp upload operation did not complete in time");
			}

			try {
				index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
			} catch (DCSException e) {
				// a read timeout is not fatal; the read is tried again
				if (e.getErrorCode() != 7002) {
					throw e;
				}
				continue;
			}

			// analyze the results
			// if we got a prompt then the operation was successful - so
			// get out of the loop
			// if we got any other response then it has failed - so
			// get out of the loop
			switch (index) {
			case 0:
				_cpLogger.debug("uploadConfigurationOverTFTP:Match [Enable Mode Prompt]");
				statusCode = 0;
				break;
			// The finished message alone does not end the loop. Success needs the enable prompt
			// that follows it.
			case 1:
				_cpLogger.info("uploadConfigurationOverTFTP: Match [TFTP_UPLOAD_FINISHED]");
				break;
			case 2:
				_cpLogger.info("uploadConfigurationOverTFTP: Match [TFTP_FAILED]");
				statusCode = 7036;
				errorMessage = "TFTP upload operation failed";
				break;
			// Answers the device's upload confirmation, whose default is n.
			case 3:
				devCom.send("y");
				break;
			case 4:
				_cpLogger.info("uploadConfigOverTFTP: Match [TFTP_NO_RESPONSE_FROM_HOST]");
				statusCode = 7036;
				errorMessage = "No response from TFTP server";
				break;
			case 5:
				_cpLogger.info("uploadConfigurationOverTFTP: Match TFTP_ACCESS_VIOLATION");
				statusCode = 7036;	
				errorMessage = "Access violation probably do not have write privileges";
				break;
			case 6:
				_cpLogger.info("uploadConfigurationOverTFTP: Match [UNKNOWN_COMMAND]");
				// since this is an invalid command and the parser could not
				// make any sense out of it - lets just
				// drop out the command and go back from where we started as there
				// is no way we can recover from this
				 statusCode = 7036;
				 errorMessage = "Incorrect show config command used";				
				break;
			default:
				// Unknown option encountered- throw out an exception
				// again
				_cpLogger.debug("uploadConfigurationOverTFTP:Implementation Error");
				throw new DCSException(7004);
			}
			// if done break out of the loop
			if (statusCode != -2) {
				break;
			}
		} while (true);

		// Any failure match arrives here as 7036 and is thrown with its message. The file is read
		// only after a prompt match.
		if (statusCode == 0) {
			devInteractionLog.append(processedData);
		} else {
			throw new DCSException(statusCode, errorMessage);
		}

		// Open the the uploaded file and return the config
		try {
			uploadConfig= DCSUtil.getConfigFromFile(uploadTFTPDirPath,targetFileName);
			return uploadConfig;
		} catch (FileNotFoundException e) {
			throw new DCSException(7039, "Uploaded file doesn't exist");
		} catch(IOException ie) {
			throw new DCSException(7040, "Cannot read from the Uploaded file");
		}
	}

	/**
	 * The order is: optionally capture the running configuration, push the configlet, capture the
	 * configuration again, then reload or disconnect.
	 */
	@Override
	public DeviceResponse downloadConfiguration(DeviceHelper devHelper,
			DeviceConfiglet devConfig) throws DCSException {
		DeviceResponse devResp = null;
		String prevConfig = null;
		String configlet = null;
		String currentConfig = null;
		String uploadTFTPDirPath = null;
		String configFileName = null;
		String prevConfigFileName = null;
		String configletFileName = null;
		String newConfigFileName = null;

		if (devHelper instanceof CATDeviceHelper) {
			catDevHelper = (CATDeviceHelper)devHelper;

			_cpLogger.debug(catDevHelper.toString());

			if (devConfig == null) {
				throw new DCSException(-3,
									   "Invalid configlet");
			}

			configlet = devConfig.getConfiglet();

			// 2 = TFTP transfer mode
			if (catDevHelper.getFileXferMode() == 2) {
				uploadTFTPDirPath = catDevHelper.getTFTPAbsoluteDirectory();
				// Base name from the device IP. The .save, .configlet and .new files below all
				// share it.
				configFileName = DCSUtil.generateFileName(catDevHelper.getDeviceIPAddress(), null);
			}

			establishConnection();
			try {
			enterEnableModeFromUserMode();

			if (catDevHelper.isUploadPreviousConfigFirstSet()) {
				if (catDevHelper.getFileXferMode() == 1) {
					prevConfig = uploadConfigUsingTerminalProtocol();
				} else {
					prevConfigFileName = configFileName + ".save";
					prevConfig = uploadConfigurationOverTFTP(prevConfigFileName);
				}
			}

			if (catDevHelper.getFileXferMode() == 2) {
				configletFileName = configFileName + ".configlet";

				try {
					// The device's TFTP configure looks for a begin label (see the "begin" label
					// not found match below), so the configlet is wrapped in begin and end lines.
					DCSUtil.createFileOnTFTP(uploadTFTPDirPath,
								configletFileName, "begin\n" + configlet + "\nend");
				}
				catch (FileNotFoundException e) {
					throw new DCSException(7039,
					 "File creation error");
				}
				catch(IOException ie) {
					throw new DCSException(7035,
					 "Cannot create file on TFTP Server");
				}

				downloadConfigurationOverTFTP(configletFileName);
			} else {
				List errorsInDownload = downloadConfigurationInDefaultMode(configlet);

				if (errorsInDownload != null && errorsInDownload.size() > 0) {
					// The session is left here because the normal exit further down is skipped by
					// the throw. The message holds one "command:response" line per failed command.
					exitEnableModeToUnconnectedState();
					_cpLogger.error("Configlet download had " + errorsInDownload.size() + " errors");
					StringBuffer sb = new StringBuffer(80);
					for (int i = 0; i < errorsInDownload.size(); i++) {
						sb.append(errorsInDownload.get(i)).append("\n");
					}
					throw new DCSException(7048, sb.toString());
				}
			}
			if (catDevHelper.getFileXferMode() == 1) {
				currentConfig = uploadConfigUsingTerminalProtocol();
			} else {
				newConfigFileName = configFileName + ".new";
				currentConfig = uploadConfigurationOverTFTP(newConfigFileName);
			}

			// Reloading closes the session itself, so the exit is taken only when no reload is
			// asked for.
			if (catDevHelper.isReloadDeviceSet()) {
				reloadDevice();
			} else {
				exitEnableModeToUnconnectedState();
			}
			} catch (DCSException e) {
				closeDeviceSession();
				throw e;
			}

			devResp = new DeviceResponse(0);

			devResp.setRequestId(catDevHelper.getRequestId());
			devResp.setDebugLog(devInteractionLog.toString());
			devResp.setDevicePreviousConfiguration(prevConfig);
			devResp.setDeviceCurrentConfiguration(currentConfig);

			devResp.setDebugLog(devInteractionLog.toString());

			return devResp;
		} else {
			throw new DCSException(7001,
			 "Not an instance of CATDeviceHelper");
		}
	}

	/**
	 * Sends the configlet one line at a time and waits for the enable prompt after each line
	 * before sending the next. Returns the "command:response" entries for commands whose output
	 * shows an error. Returns null when there are none, or when the configlet has no lines; in
	 * that empty case nothing at all is sent to the device.
	 */
	private List downloadConfigurationInDefaultMode(String configlet) throws DCSException {
		int index = 0;
		int statusCode = -2;
		boolean dnldDone = false;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer();
		StringBuffer cmdResponseData = new StringBuffer();
		String[] matchStrings = null;
		String configCommand = null;
		StringTokenizer strTok = null;
		DCSTimer timer = new DCSTimer();

		strTok = new StringTokenizer(configlet, "\n");
		if (! strTok.hasMoreTokens()) {
			return null;
		} else {
			configCommand = strTok.nextToken();
		}

		List errorsInDownload = new ArrayList();

		// setup the match strings array
		matchStrings = new String[3];

		matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
		// Tracks the command just sent. It is replaced before each new send at the prompt, and its
		// match only logs.
		matchStrings[1] = configCommand;
		matchStrings[2] = "Do you want to continue\\(y/n\\)";

		// start the timer
		timer.startTimer(dcsConfigParams.getOperationTimeout());

		_cpLogger.info("downloadConfigurationInDefaultMode:Sending command: " +
							CPSecureEncode.getFilterEncodedStr(configCommand));

		String retVal = null;

		try {
			retVal = devCom.executeCommand("\r",	"> (enable) ", dcsConfigParams.getPromptTimeout());
			retVal += devCom.executeCommand("set length 0",	"> (enable) ", dcsConfigParams.getPromptTimeout());
		} catch (DCSException e) {
			if (e.getErrorCode() == 7002) {
				_cpLogger.error("downloadConfigurationInDefaultMode: Device not responding");
			}
			throw e;
		}

		devInteractionLog.append(retVal);
		devCom.send(configCommand);

		do {
			// If the timer is done throw an exception as well and get out
			if (timer.isTimeout()) {
				_cpLogger.error("downloadConfigurationInDefaultMode:Download configlet exceeded max allowed time");

				throw new DCSException(7002,
									   "Download configlet exceeded max allowed time");
			}

			try {
				index = devCom.readTillMatch(matchStrings, cmdResponseData, unProcessedData, dcsConfigParams.getPromptTimeout());
			} catch (DCSException e) {
				// Look at the exception type. For invalid commands, the device returns a response saying so. This is not mapped to an
				//fsm response so, the dcslibrary throws a device no response error. So catch this and continue. For all other errors, throw the exception

				if (e.getErrorCode() != 7002) {
					_cpLogger.error("downloadConfigurationInDefaultMode:Does not match any of the strings");
					throw e;
				}
				continue;
			}

			// analyze the results
			// if we got a prompt then the command is done - so
			// send the next one or get out of the loop
			switch (index) {
			case 0:
				_cpLogger.debug("downloadConfigurationInDefaultMode:Match [Enable Mode Prompt]");

				_cpLogger.debug("downloadConfigurationInDefaultMode:DNLDCMDResp:" + cmdResponseData.toString() + "DNLDCMDResp");

				// Only the output gathered since the previous command was sent is checked, because
				// the buffer is emptied after every match below.
				if (DCSUtil.containsErrorMsg(configCommand, cmdResponseData.toString(), dcsConfigParams, 4)) {
					// On error, continue and push the entire configlet OR throw exception depending on specified option
					if (catDevHelper.isContinueDownloadOnError()
							|| dcsConfigParams.isAllowCommandDownloadOnErrorSet()) {
						errorsInDownload.add(configCommand + ":" + cmdResponseData);
					} else {
						throw new DCSException(7049,
														"downloadConfigInConfigTermMode: error pushing config command: cmd=["
														+ configCommand + "], resp=[" + cmdResponseData.toString() + "]");
					}
				}

				if (! strTok.hasMoreTokens()) {
					statusCode = 0;
				} else {
					configCommand = strTok.nextToken();
					_cpLogger.info("Sending command: " + CPSecureEncode.getFilterEncodedStr(configCommand));

					matchStrings[1] = configCommand;
					devCom.send(configCommand);
				}
				break;
			case 1:
				_cpLogger.debug("Command:" +
				  CPSecureEncode.getFilterEncodedStr(cmdResponseData.toString()) + "Command");
				  break;
			case 2:
				_cpLogger.debug("Do you want to continute?");
				devCom.send("y");
				break;
			default:
				// Unknown option encountered- throw out an exception
				// again
				_cpLogger.error("downloadConfigurationInDefaultMode:[Implementation Error");
				throw new DCSException(7004);
			}
			// Moves this round's output into the full log buffer and empties it for the next
			// command.
			processedData.append(cmdResponseData.toString());
			cmdResponseData.delete(0, cmdResponseData.length());

			// if done break out of the loop
			if (statusCode != -2) {
				break;
			}
		} while (true);

		// break before throwing an exception
		if (statusCode == -3) {
			_cpLogger.error("Configlet download operation failed");
			throw new DCSException(7048,
								   "configlet download operation failed");
		}

		devInteractionLog.append(processedData);
		devInteractionLog.append(unProcessedData);

		if (errorsInDownload != null && errorsInDownload.size() > 0) {
			return errorsInDownload;
		} else {
			return null;
		}
	}

	private void downloadConfigurationOverTFTP(String sourceFileName) throws DCSException {
		int index = 0;
		int statusCode = -2;
		String errorMessage = null;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer();
		String matchStrings[] = null;
		String tftpCommand = null;
		String tftpServerAddress = null;
		DCSTimer timer = new DCSTimer();

		if (devCom == null || catDevHelper == null) {
			throw new DCSException(7004);
		}

		if (catDevHelper.getTFTPServerAddress() != null) {
			tftpServerAddress = catDevHelper.getTFTPServerAddress();
		} else if (dcsConfigParams.getTFTPServerAddress() == null) {
			throw new DCSException(-3,
			 "TFTP Server Address not specified");
		} else {
			tftpServerAddress = dcsConfigParams.getTFTPServerAddress();
		}

		// setup the match strings array
		matchStrings = new String[8];

		matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
		matchStrings[1] = "^Finished network download(.*)";
		matchStrings[2] = "^TFTP: Abnormal termination";
		matchStrings[3] = "Configure using (.*) from (.*) \\(y/n\\) \\[n\\]\\? ";
		matchStrings[4] = "^File not found.";
		matchStrings[5] = "^\"begin\" label not found.";
		matchStrings[6] = "^Unknown command \"(.*)\".  Use 'help' for more info.";
		matchStrings[7] = "^No response from host.";

		// start the timer
		timer.startTimer(dcsConfigParams.getOperationTimeout());

		tftpCommand = new String( "configure "
				 + tftpServerAddress + " " +
									  sourceFileName);

		// send the command
		devCom.send(tftpCommand);
		do {

			// If the timer is done throw an exception
			if (timer.isTimeout()) {
				throw new DCSException(7002,
				 "tftp upload operation did not complete in time");
			}

			try {
				index = devCom.readTillMatch(matchStrings, processedData,
					unProcessedData, dcsConfigParams.getPromptTimeout());
			} catch (DCSException e) {
				// a read timeout is not fatal; the read is tried again
				if (e.getErrorCode() != 7002) {
					throw e;
				}
				continue;
			}

			// analyze the results
			// if we got a prompt then the operation was successful - so
			// get out of the loop
			// if we got any other response then it has failed - so
			// get out of the loop
			switch (index) {
			case 0:
				// if enable mode prompt, then the operation was completely
				// successful, no need to reset anything
				_cpLogger.debug("downloadConfigurationOverTFTP: Match [Enable Mode Prompt]");
				statusCode = 0;

				break;
			// The finished message alone does not end the loop; the prompt that follows it does.
			case 1:
				_cpLogger.debug("DOWNLOAD_FINISHED");
				break;
			case 2:
				_cpLogger.debug("DOWNLOAD FAILED");
				statusCode = 7037;
				break;
			// Answers the device's configure confirmation, whose default is n.
			case 3:
				devCom.send("y");
				break;
			case 4:
				_cpLogger.info("downloadConfigurationOverTFTP: Match TFTP_FILE_NOT_FOUND");
				statusCode = 7037;
				errorMessage = "file not found on TFTP server";
				break;
			case 5:
				_cpLogger.info("downloadConfigurationOverTFTP: TFTP_BEGIN_LABEL_NOT_FOUND");
				statusCode = 7037;
				errorMessage = "TFTP begin label not found";
				break;
			case 6:
				_cpLogger.info("downloadConfigurationOverTFTP: Match [UNKNOWN_COMMAND]");
				statusCode = 7037;	
				errorMessage = "Incorrect show config command used";			
				break;
			case 7:
				_cpLogger.info("downloadConfigOverTFTP: [TFTP_NO_RESPONSE_FROM_HOST]");
				statusCode = 7037;
				errorMessage = "No response from TFTP server";
				break;
			default:
				// Unknown option encountered- throw out an exception again
				_cpLogger.debug("downloadConfigurationOverTFTP:Implementation Error");
				throw new DCSException(7004);
			}

			// if done break out of the loop
			if (statusCode != -2) {
				break;
			}
		} while (true);

		if (statusCode == 0) {
			devInteractionLog.append(processedData);
		} else {
			_cpLogger.error("TFTP Download operation failed");
			throw new DCSException(statusCode, errorMessage);
		}
	}

	/**
	 * Keeps the text from the first "begin" through the last "end", both words included. Returns
	 * null when either word is missing. For "x\nbegin\nset a\nend\r" the result is "begin\nset
	 * a\nend".
	 */
	private String processShowCommandResponse(String showResponse) {
		String config = null;
		int beginIndex = 0;
		int endIndex = 0;
		int postEndOffset = 0;

		beginIndex = showResponse.indexOf("begin");
		endIndex = showResponse.lastIndexOf("end");

		if (beginIndex == -1 || endIndex == -1) {
			// some sort of an error case
			return null;
		} else {
			// move beyond the end as well

			postEndOffset = "end".length();
			config =
				showResponse.substring(beginIndex, endIndex +
									   postEndOffset);

			return config;
		}
	}

	/**
	 * Runs ping -s on the device and returns the number of reply lines seen before the prompt. The
	 * source address, timeout and VRF name never reach the command.
	 */
	int pingDevice(String sourceIPAddress, String targetIPAddress, int repeatCount,
					int datagramSizeInBytes, int timeOutInSecs, String vrfName)
					throws DCSException {

		int index = 0;
		int statusCode = -2;
		String pingCommand = "ping -s";
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer();
		String matchStrings[] = null;
		DCSTimer timer = new DCSTimer();
		int defaultRepeatCount = 3;
		int defaultDatagramSize = 100;
		int defaultTimeOutInSecs = 2;
		int totalPingResponses = 0;

		if (targetIPAddress == null) {
			throw new DCSException(7001, "Invalid target IP Address");
		}

		// 0 selects the default of 3 repeats, and anything above 1000 is rejected.
		if (repeatCount == 0) {
			repeatCount = defaultRepeatCount;
		} else if (repeatCount > 1000) {
			throw new DCSException(7001,
								   "Invalid value for ping repeat count");
		}

		// 0 selects the default of 100 bytes. Any other size must lie in 56..1472.
		if (datagramSizeInBytes == 0) {
			datagramSizeInBytes = defaultDatagramSize;
		} else if (datagramSizeInBytes < 56 || datagramSizeInBytes > 1472) {
			throw new DCSException(7001,
								   "Invalid value for datagram size should be [56..1472]");
		}

		// setup the match strings array
		matchStrings = new String[6];

		matchStrings[0] =
			"((> \\(enable\\)$)|(> \\(enable\\) $))";
		matchStrings[1] =
			"^Usage: ping (.*)";
		matchStrings[2] =
			"^Invalid host address(.*)";
		matchStrings[3] =
			"^Packet size not in range(.*)";
		matchStrings[4] =
			"(.*) bytes from (.*) icmp_seq(.*) time(.*)";
		matchStrings[5] =
			"^Unknown command \"(.*)\".  Use 'help' for more info.";

		// start the timer
		timer.startTimer(dcsConfigParams.getOperationTimeout());

		// build the ping command: ping -s <host> <datagram size> <repeat count>
		// the source IP address is not used
		pingCommand = pingCommand + (" " +
				targetIPAddress + " " +
				datagramSizeInBytes+ " " + repeatCount) + "\r";

		devCom.send(pingCommand);
		do {
			// If the timer is done throw an exception
			if (timer.isTimeout()) {
				throw new DCSException(7002,
				 "Ping operation timed out");
			}

			try {
				index = devCom.readTillMatch(matchStrings, processedData,
					unProcessedData, dcsConfigParams.getPromptTimeout());
			} catch (DCSException e) {
				// a read timeout is not fatal; the read is tried again
				if (e.getErrorCode() != 7002) {
					throw e;
				}
				continue;
			}

			_cpLogger.debug("processData:" + CPSecureEncode.getFilterEncodedStr(processedData.toString()));
			_cpLogger.debug("unProcessData:" + CPSecureEncode.getFilterEncodedStr(unProcessedData.toString()));
			_cpLogger.debug("Index:" + index);


			// analyze the results
			// if we got a prompt then the operation was successful - so
			// get out of the loop
			// if we got any other response then it has failed - so
			// get out of the loop
			switch (index) {
			case 0:
				_cpLogger.debug("pingDevice: Match [Enable Mode Prompt]");
				_cpLogger.debug("Ping resp count:" + totalPingResponses);
				statusCode = 0;

				break;
			// Usage, bad host and bad size errors end the wait at once with 7001, without waiting
			// for the prompt.
			case 1:
				_cpLogger.debug("Command not supported");
				throw new DCSException(7001, "Invalid Ping Usage");
			case 2:
				_cpLogger.debug("pingDevice: Invalid host address");
				throw new DCSException(7001, "Invalid Host address specified");
			case 3:
				_cpLogger.debug("pingDevice: Packet size not in range");
				throw new DCSException(7001, "Packet size not in range ");
			case 4:
				// We have got another ping response
				// Since this is the cat os device drop the time information.
				_cpLogger.debug("pingDevice: Got ping response");
				// Each reply line counts once, so lost packets simply add nothing.
				totalPingResponses++;
				_cpLogger.debug("Ping resp count so far: " + totalPingResponses);
				break;

			case 5:
				_cpLogger.error("pingDevice:Match [UNKNOWN_COMMAND]");

				statusCode = -3;

				break;

			default:

				// unexpected error- throw out an exception
				_cpLogger.error("pingDevice: Implementation Error");
				throw new DCSException(7004);
			}
			// if done break out of the loop
			if (statusCode != -2) {
				break;
			}
		} while (true);

		// break before throwing an exception
		if (statusCode == -3) {
			_cpLogger.error("Ping operation failed");
			throw new DCSException(7047,
								   "Ping operation failed");
		}

		devInteractionLog.append(processedData);

		return totalPingResponses;
	}

	@Override
	public int pingDevice(DeviceHelper devHelper, String sourceIPAddress, String targetIPAddress,
					int repeatCount,
					int datagramSizeInBytes, int timeOutInSecs, String vrfName)
					throws DCSException {

		int pingSuccessCount = 0;

		if (devHelper instanceof CATDeviceHelper) {
			catDevHelper = (CATDeviceHelper)devHelper;

			_cpLogger.debug(catDevHelper.toString());

			_cpLogger.debug("\nSource IP Address:" + sourceIPAddress);
			_cpLogger.debug("\nTarget IP Address:" + targetIPAddress);
			_cpLogger.debug("\nRepeatCount:" + repeatCount);
			_cpLogger.debug("\nDatagram Size:" + datagramSizeInBytes);
			_cpLogger.debug("\nTime Out In Secs:" + timeOutInSecs);

			// validate whether a enable mode password was specified
			if (catDevHelper.getDeviceSecretPassword() == null) {
				throw new DCSException(7001,
									   "Ping is a enable mode operation");
			}

			establishConnection();
			try {
			enterEnableModeFromUserMode();

			pingSuccessCount = pingDevice(sourceIPAddress, targetIPAddress,
							   repeatCount, datagramSizeInBytes, timeOutInSecs, vrfName);

			exitEnableModeToUnconnectedState();
			} catch (DCSException e) {
				closeDeviceSession();
				throw e;
			}

			return pingSuccessCount;
		} else {
			throw new DCSException(7001, "Not an instance of CATDeviceHelper");
		}
	}

	/**
	 * Returns the configuration unchanged. This is the hook applied in device access mode 2.
	 */
	public String filterConsoleMessage(String config){
		return config;
	}

		@Override
		public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException {
			_cpLogger.debug("-X CATDevice.openDeviceSession was missing...");
		}
}
