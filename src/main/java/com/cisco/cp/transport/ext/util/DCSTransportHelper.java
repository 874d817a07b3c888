/*
 * Opens and drives interactive CLI sessions on a device through the DCS device layer, in two ways.
 * executeCommands runs a list of interactive commands on its own short-lived device session and
 * closes it when done. The module methods connect to the device, enter enable mode and run a
 * session clear command. They then build a chain of expect/reply states that sends the session
 * command into a module. The resulting IOSDeviceImpl and StateMachine are kept in fields and
 * reused by the interactive command methods, which probe the module with "show hosts" first and
 * reconnect when the probe fails. closeConnection sends the configured exit command and clears
 * those shared fields; the module methods read transportConfig, which only the three-argument
 * constructor sets.
 */
package com.cisco.cp.transport.ext.util;

import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.vpnsc.dcs.DCSException;
import com.cisco.vpnsc.dcs.DCSUtil;
import com.cisco.vpnsc.dcs.DeviceResponse;
import com.cisco.vpnsc.dcs.IOSDeviceHelper;
import com.cisco.vpnsc.dcs.IOSDeviceImpl;
import com.cisco.vpnsc.dcs.stm.ReadDeviceInputAction;
import com.cisco.vpnsc.dcs.stm.ReturnOKAction;
import com.cisco.vpnsc.dcs.stm.SendCmdAction;
import com.cisco.vpnsc.dcs.stm.SetDataAction;
import com.cisco.vpnsc.dcs.stm.State;
import com.cisco.vpnsc.dcs.stm.StateMachine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Only executeModuleInteractiveCommands is synchronized; the connect and close methods change the
 * same module fields without taking the lock.
 */
public class DCSTransportHelper {

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.transport.ext.util");

	/**
	 * Passed both to each new TransportConnector and to getIOSDeviceHelper, so when true every
	 * module connection asks the helper for SSH.
	 */
	private boolean enableSSHTransport;

	private String protocol;

	/**
	 * Sent as the module probe and after leaving config mode; its output is read back from the
	 * command store under this same text.
	 */
	private static final String SHOW_HOSTS_CMD = "show hosts";

	/**
	 * Rebuilt from transportConfig on every module connect; failures during session setup are
	 * stored on it as the last error, and connectServiceModule returns it.
	 */
	private TransportConnector transportConnector;

	private TransportConfigs transportConfig;

	/**
	 * Set together with moduleStateMachine on connect and cleared together with it on close or
	 * failure; areWeStillInModule treats either being null as no connection.
	 */
	private IOSDeviceImpl moduleDeviceImpl;

	private StateMachine moduleStateMachine;

	/**
	 * Set only by connectServiceModule from the output after the session command, or from the show
	 * hosts output when the module started in config mode.
	 */
	private String modulePromptDuringSession;

	/**
	 * Substrings checked against the session prompt; any prompt containing the second also
	 * contains the first.
	 */
	private static final String[] MODULE_CONFIG_PROMPT = { "(config",
			"(config-" };

	/**
	 * Output containing this or the boot-loader marker makes getModulePrompt throw, and in
	 * executeCommands makes a DCS error fatal.
	 */
	private static final String MODULE_OFFLINE_PROMPT = "(offline)";

	private static final String MODULE_BOOTLOADER_PROMPT = "boot-loader";

	/**
	 * Used as the expect set of the final state after the session command pairs, so either an exec
	 * or an enable prompt ends the session setup.
	 */
	private static final String[] MODULE_PROMPT = { ">", "#" };

	/**
	 * Error substrings loaded after a session succeeds; while null, the error scan in
	 * executeModuleInteractiveCommandsWithPromptMatching does nothing.
	 */
	private List<String> moduleErrorConfig = null;

	/**
	 * Set only around the single reconnect-and-retry after a lost connection; a second loss during
	 * that retry returns a failure result instead of retrying again, and the finally block always
	 * resets it.
	 */
	private boolean moduleCommandRetryActive = false;

	/**
	 * Needed for every module method, since they take host, credentials, ports and the session,
	 * clear and exit commands from tConfigs.
	 */
	public DCSTransportHelper(TransportConfigs tConfigs, boolean _isSecure,
			String _protocol) {
		transportConfig = tConfigs;
		enableSSHTransport = _isSecure;
		protocol = _protocol;

	}

	/**
	 * Leaves transportConfig, protocol and the module fields unset, so only executeCommands, which
	 * gets its connector as an argument, can be used on such an instance.
	 */
	public DCSTransportHelper() {
		cpLogger
				.debug("DCS Transport helper instance created for the CME interfactive");
	}

	/**
	 * Runs each command on one device session and returns status 0 unless the array is empty or a
	 * DCS error is judged fatal. Each successful command's first response output map is passed to
	 * setInteractiveCommandResult on the same result object.
	 */
	public TransportResult executeCommands(TransportConnector tConnector,
			CLITransportContent tContent, boolean isSSHTransport) {
		cpLogger.debug("CME Interactive command execution started.");
		InteractiveCommandValues[] commands = tContent.getInteractiveCommand();
		// Starts as success; it is only replaced on empty input, and a fatal error returns a
		// separate failure object instead.
		TransportResult result = new TransportResult(0);
		if (commands != null && commands.length > 0) {
			cpLogger
					.debug("Total No of Interactive commands  :: "
							+ commands.length);
			// One helper carries the credentials for the whole loop; only its interactive command
			// structure changes per command.
			IOSDeviceHelper iosHelper = getIOSDeviceHelper(tConnector,
					isSSHTransport);
			DeviceResponse[] devResponse = null;
			// A fresh device object owned by this call, separate from moduleDeviceImpl, so this
			// path never touches the module session state.
			IOSDeviceImpl impl = new IOSDeviceImpl();
			for (int iCount = 0; iCount < commands.length; iCount++) {
				cpLogger.debug(iCount + ".interactive command = "
						+ commands[iCount].getCommand());
				iosHelper
						.setInteractiveCommandStructure(generateICMDStruct(commands[iCount]));
				try {
					devResponse = impl.executeInteractiveCommands(iosHelper);
					// Commands containing "session clear" record no output; their delay is applied
					// here and the continue skips the shared delay at the loop end, so it is not
					// applied twice.
					if (commands[iCount].getCommand()
							.indexOf("session clear") > -1) {
						if (commands[iCount].getDelay() > 0) {
							try {
								cpLogger
										.error("Interactive thread keept for sleeping for "
												+ commands[iCount].getDelay()
												+ " msec");
								Thread.sleep(commands[iCount].getDelay());
							} catch (Exception exception) {
								cpLogger
										.error("Exception occured in sleep thread");
							}
						}
						cpLogger
								.debug("Session clear command execution completed. Continuing with next command");
						continue;
					} else if (devResponse != null && devResponse.length > 0) {
						InteractiveCommandResults invResult = new InteractiveCommandResults(
								devResponse[0].getCommandOutputMap());
						result.setInteractiveCommandResult(invResult);
					}
				} catch (DCSException e) {
					cpLogger.fatal("Exception occured on DCS Layer", e);
					String message = e.getMessage();
					// Keeps the text after the first '[' and drops every ']'; with no '[' the
					// index is -1 and substring(0) keeps the whole message. For example "Failed
					// [Switch>]" becomes "Switch>".
					message = message.substring(message.indexOf("[") + 1);
					message = message.replaceAll("]", "");
					// failures that still end at a plain exec prompt are tolerated
					if (message.indexOf("Changing owner") <= -1
							&& (message.indexOf(">") <= -1
									|| message.indexOf(MODULE_OFFLINE_PROMPT) != -1
									|| message.indexOf("(config") != -1 || message
									.indexOf(MODULE_BOOTLOADER_PROMPT) != -1)) {
						// Fatal only when the message lacks "Changing owner" and either has no '>'
						// or shows offline, config or boot-loader text. For example "Switch>" is
						// tolerated and the loop moves on, while "Switch(config)#" or
						// "ServicesEngine boot-loader>" ends the run.
						cpLogger
								.error("Exception occured while performing interactive command execution. The message is "
										+ message);
						TransportResult tResult = new TransportResult(
								1, message,
								tContent);
						tResult.setThrowable(e);
						// The early return skips the close after the loop, so the session is
						// closed here.
						impl.closeDeviceSession();
						return tResult;
					}
				}
				// Applies after every command except session clear, including one whose DCS error
				// was tolerated; an interrupted sleep is only logged.
				if (commands[iCount].getDelay() > 0) {
					try {
						cpLogger
								.debug("Interactive thread keept for sleeping for "
										+ commands[iCount].getDelay()
										+ " msec");
						Thread.sleep(commands[iCount].getDelay());
					} catch (Exception exception) {
						cpLogger.debug("Exception occured in sleep thread");
					}
				}
			}
			impl.closeDeviceSession();
		} else {
			// A null or empty array opens no connection and yields a failure result with status 1.
			result = new TransportResult(1,
					"No Interactive command was specified", tContent);
		}
		return result;
	}

	/**
	 * Copies the command text, maximum waiting time and every reply/respond/retry triple in list
	 * order; the expect pair list must not be null, since size() is called on it directly.
	 */
	private DCSUtil.ICmdStruct generateICMDStruct(
			InteractiveCommandValues value) {
		DCSUtil.ICmdStruct command = new DCSUtil.ICmdStruct();
		command.setCmd(value.getCommand());
		command.setMaxTime(value.getMaxWaitingTime());
		ArrayList<InteractiveCommandValues.CommandReplyPair> list = value
				.getExpectPairList();
		for (int iCount = 0; iCount < list.size(); iCount++) {
			InteractiveCommandValues.CommandReplyPair pair = list.get(iCount);
			command.addExpectReply(pair.getReply(), pair.getRespond(), pair
					.getRetry());
		}
		return command;
	}

	/**
	 * The connector's one username and password are used for device login, console line and enable
	 * secret alike. A port of zero or less leaves the helper's own port setting.
	 */
	private IOSDeviceHelper getIOSDeviceHelper(TransportConnector connector,
			boolean isSecure) {
		IOSDeviceHelper iosHelper = new IOSDeviceHelper();
		iosHelper.setDeviceIPAddress(connector.getHost());
		iosHelper.setDeviceUserName(connector.getUsername());
		iosHelper.setDevicePassword(connector.getPassword());
		iosHelper.setConsoleLinePassword(connector.getPassword());
		iosHelper.setConsoleLineUserName(connector.getUsername());
		iosHelper.setDeviceSecretPassword(connector.getPassword());
		iosHelper.setDeviceSecretUserName(connector.getUsername());
		int port = connector.getPort();
		if (port > 0) {
			iosHelper.setTransportProtocolPortNumber(port);
		}
		if (isSecure) {
			try {
				// 2 selects SSH as the connect protocol
				iosHelper
						.setDeviceConnectTransportProtocol(2);
			} catch (DCSException e) {
				// A failure here is only logged, and the helper is still returned with its
				// protocol unchanged.
				cpLogger
						.error("Exception occured while enabiling SSH Connection mode = "
								+ e);
			}
		}
		return iosHelper;
	}
	
	/**
	 * Same as the three-argument form without answering an initial "[no]" prompt.
	 */
	public boolean connectServiceModuleForconsoleStatus(String[] prompts, int initialWaitTimeout) throws TransportException {
		return connectServiceModuleForconsoleStatus(prompts, initialWaitTimeout, false);
	}
		
	/**
	 * Returns false when closing the old session, connecting, entering enable mode or the clear
	 * command fails. It throws TransportException when the session state machine or the console
	 * read fails, and returns true once the console shows one of the wanted prompts.
	 */
	public boolean connectServiceModuleForconsoleStatus(String[] prompts, int initialWaitTimeout,
			boolean answerInitialYes) throws TransportException {
		try {
			closeConnection();
		} catch (DCSException dcsException) {
			cpLogger
					.debug("Exception occured while closing the existing connection "
							+ dcsException);
			return false;
		}
		
		this.transportConnector = new TransportConnector(transportConfig.getHost(),
				enableSSHTransport, protocol,
				transportConfig.getPort(),
				transportConfig.getUsername(),
				transportConfig.getPassword(),
				transportConfig.getEnablePassword());
		
		moduleDeviceImpl = new IOSDeviceImpl();
		try {
			moduleDeviceImpl
					.establishConnection(getIOSDeviceHelper(transportConnector,
							enableSSHTransport));
			moduleDeviceImpl.enterEnableModeFromUserMode();
		} catch (DCSException dcsException) {
			cpLogger.debug("Exception occured while connecting to device "
					+ dcsException);
			return false;
		}
		try {
			executeModuleClearCommand();
			try {
				// Waits 100 ms after the clear before the session command is sent; an interrupt is
				// ignored.
				Thread.sleep(100);
			} catch (Exception e) {
			}
		} catch (TransportException tException) {
			// The clear failure closes the device session before reporting false, but the module
			// fields keep their values here.
			moduleDeviceImpl.closeDeviceSession();
			return false;
		}
		moduleStateMachine = moduleDeviceImpl
				.generateStateMachine("ModuleSeesion");
		InteractiveCommandValues sessionCommand = transportConfig
				.getSessionCommand();
		// The configured waiting time is in seconds; 30 becomes a 30000 ms prompt timeout.
		moduleStateMachine
				.setPromptTimeout(sessionCommand.getMaxWaitingTime() * 1000);
		cpLogger.debug("!!! ========> session command "
				+ sessionCommand.getCommand());
		moduleStateMachine.setInitialSendCmd(sessionCommand.getCommand());
		DCSUtil.ICmdStruct sessionICmd = generateICMDStruct(sessionCommand);
		State moduleSessionPrevState = moduleStateMachine
				.getInitialReadDeviceState();
		State moduleSessionNewState = null;
		
		List expectObjList = null;
		
		try {
			// On the retry pass, a first state answers "yes" to output containing "[no]", and the
			// configured pairs are chained after it.
			if(answerInitialYes) {
				moduleSessionNewState = moduleSessionPrevState
				.addState(new String[] { "[no]" }, new SendCmdAction(
						"yes"), new ReadDeviceInputAction());
				moduleSessionPrevState = moduleSessionNewState;
			}
			
			expectObjList = sessionICmd.getExpectReplyPairs();
			// With no expect pairs the state machine is never started, and the method goes
			// straight to reading the console.
			if (expectObjList.size() > 0) {
				DCSUtil.ExpectReplyPair erPair = null;
				Iterator it = expectObjList.iterator();
				// construct state for the session command
				while (it.hasNext()) {
					erPair = (DCSUtil.ExpectReplyPair) it.next();
					// Each pair is repeated getRepeat() times. The last pair's final repetition
					// finishes the machine with ReturnOKAction instead of reading further input.
					for (int j = 0; j < erPair.getRepeat(); j++) {
						// For pairs A with repeat 2 and B with repeat 1 the chain is A then read,
						// A then read, B then ReturnOKAction.
						if (it.hasNext() || j + 1 < erPair.getRepeat()) {
							moduleSessionNewState = moduleSessionPrevState
									.addState(erPair.getExpect(),
											new SendCmdAction(erPair.getReply()),
											new ReadDeviceInputAction());
						} else {
							moduleSessionNewState = moduleSessionPrevState
									.addState(erPair.getExpect(),
											new SendCmdAction(erPair.getReply()),
											new ReturnOKAction());
						}
						moduleSessionPrevState = moduleSessionNewState;
					}
				}
				try {
					moduleStateMachine.start();
				} catch(DCSException e) {
					cpLogger.debug("Exception in initial connect:"+e);
					// Retries once with answerInitialYes true. The recursive call starts with
					// closeConnection, which sends the exit command on the current machine. A
					// second "proceed with session" failure reaches the cleanup and throw below.
					if(!answerInitialYes && e.getMessage().indexOf("Do you want to proceed with session?")!=-1) {
						cpLogger.debug("expected exception, continue replying with yes");
						return connectServiceModuleForconsoleStatus(prompts, initialWaitTimeout, true);
					}
					moduleDeviceImpl.closeDeviceSession();
					moduleStateMachine = null;
					moduleDeviceImpl = null;
					
					throw new TransportException("Initial Connect Failed");					
				}
			}
			// start reading console
			cpLogger.debug("Start reading console");
			// Caller prompts are de-duplicated, but the defaults are appended unchecked, so a
			// caller prompt equal to a default is passed twice.
			List<String> validPrompts = new ArrayList<String>();
			if (prompts != null && prompts.length > 0) {
				for (String prompt : prompts) {
					if (!validPrompts.contains(prompt)) {
						validPrompts.add(prompt);
					}
				}
			}
			
			String[] defaultPrompts = { "Username:", "username:",
					"ServicesEngine boot-loader>",
					"Do you wish to start configuration now (y,n)?", "#", ">" };
			for (String prompt : defaultPrompts) {
				validPrompts.add(prompt);
			}
			
			cpLogger.debug("Prompts checked: " + validPrompts.toString());
			// The overall limit is 2400 seconds, converted to milliseconds; initialWaitTimeout is
			// passed through as its own argument.
			int timeout = 2400 * 1000;
			// A fresh buffer, so getConsoleBuffer and the final log show only the output of this
			// read.
			moduleDeviceImpl.getDevCom().setConsoleBuffer(new StringBuffer());
			moduleDeviceImpl.getDevCom().readConsoleDumpTillMatch(
					validPrompts.toArray(new String[0]), timeout,
					initialWaitTimeout);
		} catch (DCSException e) {
			// Same bracket stripping as executeCommands. The cleaned text becomes the last error,
			// while the thrown exception keeps the full original message.
			String message = e.getMessage();
			message = message.substring(message.indexOf("[") + 1);
			message = message.replaceAll("]", "");
			cpLogger.debug("Parsed Error message from Exception trace "
					+ message);
			moduleDeviceImpl.closeDeviceSession();
			transportConnector.setLastError(message);
			moduleStateMachine = null;
			moduleDeviceImpl = null;
			throw new TransportException(e.getMessage());
		}
		cpLogger
		.debug("Read console output:"
				+ moduleDeviceImpl.getDevCom().getConsoleBuffer()
						.toString());
		return true;
	}

	/**
	 * Builds the same connection as connectServiceModuleForconsoleStatus, but connection failures
	 * are thrown and session failures are mostly recorded as the last error on the returned
	 * connector. Callers test moduleStateMachine for null to learn whether a session exists.
	 */
	public TransportConnector connectServiceModule()
			throws TransportException {

		transportConnector = new TransportConnector(transportConfig.getHost(),
				enableSSHTransport, protocol,
				transportConfig.getPort(),
				transportConfig.getUsername(),
				transportConfig.getPassword(),
				transportConfig.getEnablePassword());
		moduleDeviceImpl = new IOSDeviceImpl();
		try {
			moduleDeviceImpl
					.establishConnection(getIOSDeviceHelper(transportConnector,
							enableSSHTransport));
			moduleDeviceImpl.enterEnableModeFromUserMode();
		} catch (DCSException dcsException) {
			cpLogger.debug("Exception occured while connecting to device "
					+ dcsException);
			TransportException exception = new TransportException(
					dcsException.getMessage(), dcsException);
			throw exception;
		}
		// Read before the clear command and used as the terminator when the session command has no
		// expect pairs.
		String enableModePrompt = moduleDeviceImpl.getEnableModePrompt();
		try {
			executeModuleClearCommand();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		} catch (TransportException tException) {
			moduleDeviceImpl.closeDeviceSession();
			throw tException;
		}
		moduleStateMachine = moduleDeviceImpl
				.generateStateMachine("ModuleSeesion");
		InteractiveCommandValues sessionCommand = transportConfig
				.getSessionCommand();
		moduleStateMachine
				.setPromptTimeout(sessionCommand.getMaxWaitingTime() * 1000);
		cpLogger.debug("!!! ========> session command "
				+ sessionCommand.getCommand());
		moduleStateMachine.setInitialSendCmd(sessionCommand.getCommand());
		DCSUtil.ICmdStruct sessionICmd = generateICMDStruct(sessionCommand);
		State moduleSessionPrevState = moduleStateMachine
				.getInitialReadDeviceState();
		State moduleSessionNewState = null;
		List expectObjList = sessionICmd.getExpectReplyPairs();
		// Without pairs the machine only waits for the enable prompt, stores it under "commTerm"
		// and finishes.
		if (expectObjList.size() == 0) {
			moduleSessionPrevState.addState(new String[] { enableModePrompt },
					new SetDataAction("commTerm",
							enableModePrompt), new ReturnOKAction());
		} else {
			DCSUtil.ExpectReplyPair erPair = null;
			Iterator it = expectObjList.iterator();
			// construct state for the session command
			while (it.hasNext()) {
				erPair = (DCSUtil.ExpectReplyPair) it.next();
				for (int j = 0; j < erPair.getRepeat(); j++) {
					moduleSessionNewState = moduleSessionPrevState.addState(
							erPair.getExpect(), new SendCmdAction(erPair
									.getReply()), new ReadDeviceInputAction());
					// After the last repetition of the last pair, a branch waits for '>' or '#'
					// and finishes. With one pair of repeat 1: send reply, read, then on either
					// prompt return OK.
					if ((j + 1 >= erPair.getRepeat()) && !it.hasNext()) {
						moduleSessionNewState.addState(MODULE_PROMPT,
								new ReturnOKAction());
					}
					moduleSessionPrevState = moduleSessionNewState;
				}
			}
		}
		try {
			moduleStateMachine.start();
			cpLogger.debug("Session Command output == "
					+ moduleStateMachine.getCommandStoreMap());
			// The prompt is parsed from the output stored under the key "\n"; other lookups in
			// this class use the sent text as the store key.
			modulePromptDuringSession = getModulePrompt(sessionCommand
					.getPrompts(), moduleStateMachine
					.getCommandStoreMap().get("\n"));
			cpLogger.debug(" Prompt When session == "
					+ modulePromptDuringSession);
			// A prompt in config mode is left with one exit command per mode level, then show
			// hosts, and the prompt is parsed again from that output.
			if (modulePromptDuringSession.indexOf(MODULE_CONFIG_PROMPT[0]) > -1
					|| modulePromptDuringSession
							.indexOf(MODULE_CONFIG_PROMPT[1]) > -1) {
				String[] endCommands = constructConfigEndExitCommands(
						modulePromptDuringSession, true);
				executeConfigEndCommand(sessionCommand.getPrompts(),
						endCommands);
				modulePromptDuringSession = getModulePrompt(sessionCommand
						.getPrompts(), moduleStateMachine
						.getCommandStoreMap().get(SHOW_HOSTS_CMD));
			}
			// Loaded only after the session command and prompt parsing succeed.
			moduleErrorConfig = ServiceModuleErrorConfig.getInstance();
		} catch (DCSException e) {
			String message = e.getMessage();
			message = message.substring(message.indexOf("[") + 1);
			message = message.replaceAll("]", "");
			cpLogger.debug("Parsed Error message from Exception trace "
					+ message);
			// Only a refused connection tears the session down. Other DCS errors keep the module
			// fields and just record the last error.
			if (message.toLowerCase().indexOf(
					"Connection refused".toLowerCase()) > -1) {
				moduleDeviceImpl.closeDeviceSession();
				transportConnector.setLastError(message);
				moduleStateMachine = null;
				moduleDeviceImpl = null;
			} else if(e.getErrorCode() == 7002 && (message.trim().equals(""))) {
				transportConnector.setLastError(e.getMessage());
			} else {
				transportConnector.setLastError(message);
			}
		} catch(TransportException tException) {
			transportConnector.setLastError(tException.getMessage());			
			try {							
				closeConnection();
			} catch (DCSException e) {
				transportConnector.setLastError(tException.getMessage());
			}
		}	

		cpLogger.debug("Module Prompt when session = "
				+ modulePromptDuringSession);
		return transportConnector;
	}

	/**
	 * Each end command waits for one of the module prompts, is sent and is then read; the last
	 * state also gets a ReturnOKAction branch. One step runs per command plus one for that branch,
	 * so two exit commands and show hosts give four steps. The only caller appends show hosts, so
	 * there are always at least two commands.
	 */
	private void executeConfigEndCommand(String[] modulePrompts,
			String[] endCommands) throws DCSException {
		State commandState = moduleStateMachine.getCurrentState();
		State newState = null;
		// Drops states left from earlier commands so the new chain is reached only through
		// setNextState.
		commandState.clearAllStates();
		for (int iCount = 0; iCount < endCommands.length; iCount++) {
			if (iCount == 0) {
				commandState = new State(moduleStateMachine, modulePrompts,
						new SendCmdAction(endCommands[iCount]),
						new ReadDeviceInputAction());
				moduleStateMachine.setNextState(commandState);
			} else {
				newState = commandState.addState(modulePrompts, new SendCmdAction(endCommands[iCount]),
						new ReadDeviceInputAction());
				commandState = newState;
			}
		}
		if (newState != null) {
			newState.addState(modulePrompts, new ReturnOKAction());
			commandState = newState;
		}
		for (int iCount = 0; iCount <= endCommands.length; iCount++) {
			moduleStateMachine.executeNextState();
		}
	}

	/**
	 * Checks in order: prompt set, offline or boot-loader text, empty output, setup menu. It then
	 * takes the first non-empty line containing any pattern, trying patterns in array order, and
	 * returns that line cut just after the first character of the match. For prompts {"#"} and
	 * line "  Router# " the result is "Router#".
	 */
	private String getModulePrompt(String[] modulePrompts, String output)
			throws TransportException {
		if (modulePrompts == null || modulePrompts.length == 0) {
			throw new TransportException("Invalid module prompt set");
		}
		if (output != null && (output.indexOf(MODULE_OFFLINE_PROMPT) > -1
				|| output.indexOf(MODULE_BOOTLOADER_PROMPT) > -1)) {
			throw new TransportException(output);
		}
		String prompt = null;
		if (output == null || output.trim().equals("")) {
			throw new TransportException("Module Prompt is either null or empty");
		}
		boolean isPromptFound = false;
		/*
		 * if the module is in 1. 2. 3. for initial timezone configurations we
		 * should get the prompts as # which further processing will consider it
		 * to select the option 1. So added the additional condition to handle
		 * this scenario where the interactive prompt is present.
		 */
		if (output.indexOf("#") > -1 && output.indexOf("1)") > -1
				&& output.indexOf("2)") > -1) {
			// check interactive prompt exist
			cpLogger.debug("Module is in init timezone conf prompts");
			// A setup menu showing '#', "1)" and "2)" would otherwise be mistaken for an enable
			// prompt, so the whole output plus "?" is thrown instead.
			throw new TransportException(output + "?");
		}

		StringTokenizer opTocken = new StringTokenizer(output, "\n");
		while (opTocken.hasMoreElements()) {
			String line = opTocken.nextToken();
			if (line == null
					|| line.trim().equals("")) {
				continue;
			}
			int promptCount = 0;
			for (int iCount = 0; iCount < modulePrompts.length; iCount++) {
				if (line.indexOf(modulePrompts[iCount]) > -1) {
					isPromptFound = true;
					promptCount = iCount;
					break;
				}
			}
			if (isPromptFound) {
				/*
				 * Since the prompts might be having some specific invisible
				 * characters, the matched string need not solely be
				 * an accurate prompt. So we may have to skip all these non
				 * printable characters and then extract out the prompt out of
				 * the original string
				 */
				byte[] promptBytes = line.trim().getBytes();
				// The copy array keeps the full length, so the unused tail stays zero bytes; the
				// trim after the String is built removes those trailing characters.
				byte[] toCopy = new byte[promptBytes.length];
				// Array index finger
				int tCount = 0;
				// Skip all invisible characters
				for (int bCount = 0; bCount < promptBytes.length; bCount++) {
					if (promptBytes[bCount] != 0x00
							&& promptBytes[bCount] != 0x08
							&& promptBytes[bCount] != 0x1B) {
						toCopy[tCount++] = promptBytes[bCount];
					}
				}
				prompt = new String(toCopy);
				prompt = prompt.trim();
				// Extract out the correct prompt from the trimmed string
				// if the cursor is positioned at the end of line, then the
				// actual prompt and string is trimmed which results in the
				// invisible character. So need to get the actual prompt end
				prompt = prompt.substring(0, 1
						+ prompt.indexOf(modulePrompts[promptCount]));
				break;
			}
		}
		if (!isPromptFound) {
			throw new TransportException(
					"Module prompt do not have required patterns");
		}
		cpLogger.debug("Module Prompt returning from method is == " + prompt);
		return prompt;
	}

	@SuppressWarnings("unchecked")
	private void executeModuleClearCommand() throws TransportException {
		InteractiveCommandValues clearCommand = transportConfig
				.getSessionClearCommand();
		StateMachine clearStateMachine = moduleDeviceImpl
				.generateStateMachine("ModuleSeesionClear");
		clearStateMachine.setPromptTimeout(clearCommand.getMaxWaitingTime()
				* 1000);
		clearStateMachine.setInitialSendCmd(clearCommand.getCommand());
		DCSUtil.ICmdStruct clearICmd = generateICMDStruct(clearCommand);
		State prevState = clearStateMachine.getInitialReadDeviceState();
		State newState = null;
		List expectObjList = clearICmd.getExpectReplyPairs();
		if (expectObjList.size() == 0) {
			prevState.addState(new String[] { moduleDeviceImpl
					.getEnableModePrompt() }, new SetDataAction(
					"commTerm", moduleDeviceImpl
							.getEnableModePrompt()), new ReturnOKAction());
		} else {
			DCSUtil.ExpectReplyPair erPair = null;
			Iterator it = expectObjList.iterator();
			// construct state for the session clear command
			while (it.hasNext()) {
				erPair = (DCSUtil.ExpectReplyPair) it.next();
				for (int j = 0; j < erPair.getRepeat(); j++) {
					newState = prevState.addState(erPair.getExpect(),
							new SendCmdAction(erPair.getReply()),
							new ReadDeviceInputAction());
					// after the last reply wait for the enable mode prompt
					if ((j + 1 >= erPair.getRepeat()) && !it.hasNext()) {
						newState
								.addState(
										new String[] { moduleDeviceImpl
												.getEnableModePrompt() },
										new SetDataAction(
												"commTerm",
												moduleDeviceImpl
														.getEnableModePrompt()),
										new ReturnOKAction());
					}
					prevState = newState;
				}
			}
		}
		try {
			clearStateMachine.start();
		} catch (DCSException e) {
			cpLogger
					.debug("Exception occured while executing session clear command "
							+ e);
			TransportException tException = new TransportException(e
					.getMessage(), e);
			throw tException;
		}
		cpLogger.debug("Session Clear Command output "
				+ clearStateMachine.getCommandStoreMap());
	}

	/**
	 * Executes the Interactive commands List provided If the first interactive
	 * command in the array has isReadResponseRequired as FALSE treat the array
	 * as set of interactive commands executing without command output
	 * 
	 * @param invCommand
	 *            list of interactive commands.
	 * @return Transport Result Object
	 */
	public synchronized TransportResult executeModuleInteractiveCommands(
			InteractiveCommandValues[] invCommand) throws TransportException {
		TransportResult result = null;
		if (invCommand != null && invCommand.length == 0) {
			result = this
					.executeModuleInteractiveCommandsWithPromptMatching(invCommand);
		} else if (invCommand != null && invCommand[0] != null) {
			InteractiveCommandValues icv = invCommand[0];
			if (icv.isReadResponseRequired()) {
				result = this
						.executeModuleInteractiveCommandsWithPromptMatching(invCommand);
			} else {
				result = this
						.executeModuleInteractiveCommandsWithoutReadingPrompts(invCommand);
			}
		}
		return result;
	}

	/**
	 * Executes the Interactive commands one after another, waiting for the
	 * expected prompt before each reply and checking every command output for
	 * module errors
	 * 
	 * @param invCommand
	 *            list of interactive commands.
	 * @return Transport Result Object
	 */
	private TransportResult executeModuleInteractiveCommandsWithPromptMatching(
			InteractiveCommandValues[] invCommand) throws TransportException {
		// Probes the module, reconnects if needed, then builds a fresh state chain per command and
		// runs one step for each state that sends a reply. After each step the stored output is
		// checked against the module error list. Returns success with the whole command store map,
		// or a failure naming the first command whose output matched an error.
		cpLogger.debug("Executing Module interactive commands");
		if (invCommand == null || invCommand.length == 0) {
			cpLogger
					.debug("Either interactive command object array is null or empty");
			throw new TransportException("Invalid interactive command array");
		}
		TransportResult result = null;
		InteractiveCommandResults invResult = null;
		try {
			boolean areWeInsideModule = false;
			String[] modulePrompts = null;
			// Any failure of the probe is treated as a lost session: it reconnects and assumes the
			// module is reached if the reconnect opens a session.
			try {
				areWeInsideModule = areWeStillInModule();
			}catch(Exception e) {
				cpLogger.error("Error while checking areWeInsideModule(). So we have to reconnect **** ", e);
				connectServiceModule();
				areWeInsideModule = true;
			}	
			if (!areWeInsideModule) {
				closeConnection();
				connectServiceModule();
			}
			// Reached when a reconnect left no session, for example after a refused connection or
			// a prompt parsing failure.
			if (moduleStateMachine == null) {
				throw new TransportException("Module connection could not be established");
			}
			// reset the output buffer by flushing out the previous contents
			moduleStateMachine.resetCommandStore();
			State commandState = moduleStateMachine.getCurrentState();
			State newState = null;
			commandState.clearAllStates();
			for (InteractiveCommandValues command : invCommand) {
				if (command == null) {
					cpLogger.debug("Either interactive command object is null");
					throw new TransportException(
							"Invalid interactive command object");
				}
				DCSUtil.ICmdStruct icmdStruct = generateICMDStruct(command);
				List expectObjList = icmdStruct.getExpectReplyPairs();
				if (expectObjList.isEmpty()) {
					throw new TransportException(
							"No commands specified in Interactive Command");
				}
				// Each command sets its own timeout, given in seconds and converted; a value of 10
				// becomes 10000 ms.
				moduleStateMachine
						.setPromptTimeout( command.getMaxWaitingTime() * 1000);
				Iterator it = expectObjList.iterator();
				DCSUtil.ExpectReplyPair erPair;
				int stateCount = 0;
				List<String> commandList = new ArrayList<String>();
				int j;
				while (it.hasNext()) {
					erPair = (DCSUtil.ExpectReplyPair) it.next();
					for (j = 0; j < erPair.getRepeat(); j++) {
						cpLogger
								.debug("Constructing state for the command = "
										+ erPair.getReply());
						// The first state of each command becomes the machine's next state; later
						// states chain from it.
						if (stateCount == 0) {
							modulePrompts = erPair.getExpect();
							commandList.add(erPair.getReply());
							commandState = new State(moduleStateMachine, erPair
									.getExpect(), new SendCmdAction(erPair
									.getReply()), new ReadDeviceInputAction());
							// set this initial state as the input state
							moduleStateMachine.setNextState(commandState);
						} else {
							commandList.add(erPair.getReply());
							newState = commandState.addState(erPair
									.getExpect(), new SendCmdAction(erPair
									.getReply()), new ReadDeviceInputAction());
							commandState = newState;
						}
						stateCount++;
						if ((j + 1 >= erPair.getRepeat()) && !it.hasNext()) {
							if (newState == null) {
								commandList.add(erPair.getReply());
								newState = commandState.addState(command
										.getPrompts(), new SendCmdAction(erPair
										.getReply()), new ReturnOKAction());
							} else {
								newState.addState(command.getPrompts(),
										new ReturnOKAction());
							}
							commandState = newState;
						}
					}
				}
				for (int iCount = 0; iCount < commandList.size(); iCount++) {
					String cmd = commandList.get(iCount);
					cpLogger.debug("Executing State for the Command = " + cmd);
					moduleStateMachine.executeNextState();
					/*
					 * additional help to parse module errors. If the comand
					 * output has error string then the output trailed with
					 * interactive command should be cancelled out and the error
					 * message should be returned
					 */
					if (cmd.toLowerCase().indexOf(
							"terminal length") <= -1) {
						String cmdOp = moduleStateMachine
								.getFromCommandStore(cmd);
						if (cmdOp != null
								&& !cmdOp.trim().equals(
										"")) {
							for (int errCount = 0; moduleErrorConfig != null && errCount < moduleErrorConfig
									.size(); errCount++) {
								if (cmdOp
										.indexOf(moduleErrorConfig
												.get(errCount)) > -1) {
									String outputStr = ServiceModuleErrorConfig
											.customizeModuleErrorMessage(
													moduleErrorConfig
															.get(errCount),
													cmdOp);
									// Returns at once, so the remaining commands and states are
									// not run and the partial store map is not returned.
									return new TransportResult(
											1, cmd
													+ "\n"
													+ outputStr);
								}
							}
						}
					}
				}
			}
		} catch (DCSException e) {
			cpLogger.debug("Interactive command Execution faild " + e);
			if (e.getErrorCode() == 7016) {
				// connection lost: reconnect and run the commands again
				moduleDeviceImpl = null;
				moduleStateMachine = null;
				// The retry calls the synchronized dispatcher again on the same thread; Java
				// monitors are reentrant, so this does not block on the lock already held.
				if (moduleCommandRetryActive) {
					return new TransportResult(1, e.getMessage());
				}
				connectServiceModule();
				moduleCommandRetryActive = true;
				try {
					return executeModuleInteractiveCommands(invCommand);
				} finally {
					moduleCommandRetryActive = false;
				}
			} else {
				cpLogger
						.debug("Returning the transport object with result set as Failed");
				result = new TransportResult(
						1, e.getMessage());
				return result;
			}
		}
		// Holds every output recorded since the reset above, keyed as the state machine stores
		// them.
		invResult = new InteractiveCommandResults(moduleStateMachine
				.getCommandStoreMap());
		result = new TransportResult(0);
		result.setInteractiveCommandResult(invResult);
		return result;
	}

	/**
	 * Executes the Interactive commands without reading the prompt, that is
	 * fire interactive command in text buffered mode
	 * 
	 * @param invCommand
	 *            list of interactive commands.
	 * @return Transport Result Object
	 */
	private TransportResult executeModuleInteractiveCommandsWithoutReadingPrompts(
			InteractiveCommandValues[] invCommand) throws TransportException {
		// Sends each command's replies as one text block without waiting for prompts. For pairs
		// "a" with repeat 2 and "b" with repeat 1 the block is "a\ra\rb\r". The result wraps
		// whatever the command store holds afterwards, and lost connections get the same single
		// retry as the prompt-matching path.
		cpLogger.debug("Executing Module interactive commands");
		if (invCommand == null || invCommand.length == 0) {
			cpLogger
					.debug("Either interactive command object array is null or empty");
			throw new TransportException("Invalid interactive command array");
		}
		TransportResult result = null;
		InteractiveCommandResults invResult = null;
		try {
			String[] modulePrompts = null;
			// reset the output buffer by flushing out the previous contents
			moduleStateMachine.resetCommandStore();
			State commandState = moduleStateMachine.getCurrentState();
			 // When the check flag is off, pending device input is read with a limit of 3000
			 // before the probe, and any DCSException from that read is swallowed.
			 if(!InteractiveCommandValues.MODULE_CONNECTION_CHECK_REQUIRED) {
			 	try {
			 		ReadDeviceInputAction rda = new ReadDeviceInputAction();
			 		rda.readBytes(3000, commandState);
			 	} catch(DCSException de) {
			 		if(de.getErrorCode() == 7017) {
			 		}
			 	}
			 }
			// The probe runs after the read, so its show hosts exchange works on the drained
			// input.
			if (!areWeStillInModule()) {
				closeConnection();
				connectServiceModule();
			}
			commandState.clearAllStates();
			for (InteractiveCommandValues command : invCommand) {
				if (command == null) {
					cpLogger.debug("Either interactive command object is null");
					throw new TransportException(
							"Invalid interactive command object");
				}
				DCSUtil.ICmdStruct icmdStruct = generateICMDStruct(command);
				List expectObjList = icmdStruct.getExpectReplyPairs();
				if (expectObjList.isEmpty()) {
					throw new TransportException("No commands specified in Interactive Command");
				}
					
				moduleStateMachine.setPromptTimeout( command.getMaxWaitingTime() * 1000 );
				Iterator it = expectObjList.iterator();
				DCSUtil.ExpectReplyPair erPair;
				int stateCount = 0 ;
				int j;
				StringBuffer commandBuff = new StringBuffer();
				
				while(it.hasNext()) {
					erPair = (DCSUtil.ExpectReplyPair)it.next();
					if( stateCount == 0 ) {
						modulePrompts = erPair.getExpect();
					}
					for(j = 0; j < erPair.getRepeat(); j++) {
						commandBuff.append(erPair.getReply()+'\r');
					}
				}
				
				String commandStr = commandBuff.toString();
			    // One send per command, with no read afterwards, so nothing here waits for the
			    // module to answer.
			    SendCmdAction sca = new SendCmdAction(commandStr);
			    sca.exec( commandState );
			}
		} catch (DCSException e) {
			cpLogger.debug("Interactive command Execution faild " + e);
			if (e.getErrorCode() == 7016) {
				// connection lost: reconnect and run the commands again
				moduleDeviceImpl = null;
				moduleStateMachine = null;
				if (moduleCommandRetryActive) {
					return new TransportResult(1, e.getMessage());
				}
				connectServiceModule();
				moduleCommandRetryActive = true;
				try {
					return executeModuleInteractiveCommands(invCommand);
				} finally {
					moduleCommandRetryActive = false;
				}
			} else {
				cpLogger
						.debug("Returning the transport object with result set as Failed");
				result = new TransportResult(
						1, e.getMessage());
				return result;
			}
		}
		invResult = new InteractiveCommandResults(moduleStateMachine
				.getCommandStoreMap());
		result = new TransportResult(0);
		result.setInteractiveCommandResult(invResult);
		return result;
	}

	/**
	 * Only the first expect pair of the exit command is used: wait for its expect text, send its
	 * reply, finish. Returns null when the exit command has no pairs.
	 */
	private State constructModuleExitState() {
		State exitState = null;
		InteractiveCommandValues exitCommand = transportConfig
				.getSessionExitCommand();
		DCSUtil.ICmdStruct icmdStruct = generateICMDStruct(exitCommand);
		List expectObjList = icmdStruct.getExpectReplyPairs();
		if (!expectObjList.isEmpty()) {
			DCSUtil.ExpectReplyPair erPair = (DCSUtil.ExpectReplyPair) expectObjList
					.get(0);
			exitState = new State(moduleStateMachine, erPair.getExpect(),
					new SendCmdAction(erPair.getReply()), new ReturnOKAction());
		}
		return exitState;
	}

	/**
	 * Closes through closeConnection, wraps a DCS failure in TransportException, and otherwise
	 * always returns status 0.
	 */
	public TransportResult closeServiceModule(TransportConnector connector)
			throws TransportException {
		cpLogger
				.debug("Attempting to close the device connection and Module connection");
		TransportResult result = new TransportResult(0);
		try {
			closeConnection();
		} catch (DCSException e) {
			throw new TransportException(e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Sends the module exit command first, then closes the device session. If the exit step
	 * throws, the session is still closed and both fields cleared before the exception is rethrown.
	 */
	private boolean closeConnection() throws DCSException {
		if (moduleStateMachine != null) {
			State exitState = constructModuleExitState();
			moduleStateMachine.setNextState(exitState);
			try {
				// Clears the store first, so the logged exit output holds only the exit exchange.
				moduleStateMachine.resetCommandStore();
				moduleStateMachine.executeNextState();
			} catch (DCSException e) {
				cpLogger.debug(
						"Exception occured while executing Module Exit Command " + e);
				if (moduleDeviceImpl != null) {
					moduleDeviceImpl.closeDeviceSession();
				}
				moduleStateMachine = null;
				moduleDeviceImpl = null;
				throw e;
			}
			cpLogger.debug(" Exit Command Output "
					+ moduleStateMachine.getCommandStoreMap());
		} else {
			cpLogger
					.debug("Module State machine object is null. Hence not sending Module Exit command.");
		}
		// Reached also when no state machine existed, so a device connected without a session is
		// still closed.
		if (moduleDeviceImpl != null) {
			moduleDeviceImpl.closeDeviceSession();
		} else {
			cpLogger
					.debug("Device connection object is null. Not attempting to close the connection");
		}
		// setting all the object to null
		moduleStateMachine = null;
		moduleDeviceImpl = null;
		return true;
	}

	/**
	 * Reconnects first when either module field is null. It then sends show hosts, waits for the
	 * session prompts and classifies the output. Empty output or "closed by foreign host" means
	 * false. Hostname and Domain, or Host Table and Domain names, mean true. Host and Port mean
	 * true unless the "UN - unknown" or "EX - expired" legend also appears.
	 */
	private boolean areWeStillInModule() throws DCSException,
			TransportException {
		if (moduleStateMachine == null || moduleDeviceImpl == null) {
			moduleDeviceImpl = null;
			moduleStateMachine = null;
			connectServiceModule();
		}
		State commandState;
		String hosteNamePattern = "Hostname:";
		String domainNamePattern = "Domain:";
		String hosteTablePattern = "Host Table:";
		String domainNamesPattern = "Domain names:";
		String hostEEMiragePattern = "Host";
		String portEEMiragePattern = "Port";
		String routerPattern1 = "UN - unknown";
		String routerPattern2 = "EX - expired";
		String showHostCMDOutput = null;
		String[] modulePrompt = transportConfig.getSessionCommand()
				.getPrompts();
		State newState = null;
		commandState = moduleStateMachine.getCurrentState();
		commandState.clearAllStates();
		commandState = new State(moduleStateMachine, modulePrompt,
				new SendCmdAction(SHOW_HOSTS_CMD),
				new ReadDeviceInputAction());
		moduleStateMachine.setNextState(commandState);
		// Two steps follow: one sends show hosts and reads, the other matches the prompt and
		// finishes.
		newState = commandState.addState(modulePrompt, new ReturnOKAction());
		commandState = newState;
		for (int iCount = 0; iCount < 2; iCount++) {
			moduleStateMachine.executeNextState();
		}
		showHostCMDOutput = moduleStateMachine
				.getFromCommandStore(SHOW_HOSTS_CMD);
		cpLogger.debug("show hosts command output " + showHostCMDOutput);
		if (showHostCMDOutput == null
				|| showHostCMDOutput.trim().equals("")
				|| showHostCMDOutput.toLowerCase().indexOf(
						"closed by foreign host") != -1) {
			cpLogger.debug("State Machine not points to module");
			return false;
		} else if (showHostCMDOutput.indexOf(domainNamePattern) > -1
				&& showHostCMDOutput.indexOf(hosteNamePattern) > -1) {
			cpLogger.debug("State Machine points to module");
			return true;
		} else if (showHostCMDOutput.indexOf(hosteTablePattern) > -1
				&& showHostCMDOutput.indexOf(domainNamesPattern) > -1) {
			cpLogger.debug("State Machine points to module");
			return true;
		} else if (showHostCMDOutput.indexOf(hostEEMiragePattern) > -1
				&& showHostCMDOutput.indexOf(portEEMiragePattern) > -1) {
			if (showHostCMDOutput.indexOf(routerPattern1) > -1
					|| showHostCMDOutput.indexOf(routerPattern2) > -1) {
				cpLogger.debug("State Machine does not point to module");
				return false;
			} else {
				cpLogger.debug("State Machine points to module");
				return true;
			}
		} else {
			cpLogger.debug("State Machine not points to module");
			return false;
		}
	}

	/**
	 * Takes the text between the first '(' and the first ')', and adds one exit command per
	 * '-'-separated token. "Router(config-if)#" gives "config-if", two tokens, two exit commands,
	 * then show hosts if asked. The prompt must contain both parentheses in that order, or
	 * substring throws.
	 */
	private String[] constructConfigEndExitCommands(String configPrompt,
			boolean addShHostCmd) {
		List<String> endExitCmdList = new ArrayList<String>();
		configPrompt = configPrompt.substring(
				configPrompt.indexOf("(") + 1, configPrompt.indexOf(")"));
		if (configPrompt.indexOf("-") > -1) {
			StringTokenizer configModeTocken = new StringTokenizer(configPrompt,
					"-");
			while (configModeTocken.hasMoreElements()) {
				configModeTocken.nextToken();
				endExitCmdList.add(transportConfig.getModuleConfigExitCommand());
			}
		} else {
			endExitCmdList.add(transportConfig.getModuleConfigExitCommand());
		}
		if (addShHostCmd) {
			endExitCmdList.add(SHOW_HOSTS_CMD);
		}
		cpLogger
				.debug("Module is in config mode. sending end/exit command to bring back to exec/enable mode = "
						+ endExitCmdList);
		return endExitCmdList.toArray(new String[0]);
	}

	/**
	 * Returns the live buffer filled by the console read in connectServiceModuleForconsoleStatus,
	 * or null when there is no device or no DevCom.
	 */
	public StringBuffer getConsoleBuffer() {
		if ((moduleDeviceImpl != null)
				&& (moduleDeviceImpl.getDevCom() != null)) {
			return moduleDeviceImpl.getDevCom().getConsoleBuffer();
		} else {
			return null;
		}
	}
}
