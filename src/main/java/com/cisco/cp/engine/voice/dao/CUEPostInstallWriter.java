/*
 * Drives set-up of a CUE service module through its CLI, as a DeviceWriter that does work only for
 * UPDATE commands carrying a CUEPostInstall model. For a service engine action it polls the module
 * status until it reports a steady state and a version, and checks that the version is supported.
 * It then reads show run to classify the module's prompt; on an initialized module it saves the
 * configuration and returns a reload configlet. For a post install action it builds parallel
 * prompt and answer lists, finds which initialization prompt the module shows, answers the dialog
 * from that point, appends hostname, DNS, NTP, MWI and exec commands, and retries while the module
 * is busy. The model of the current call is kept in tmpModel and the prompt lists in two fields,
 * so the helpers depend on generateConfiguration and prepareCUEPromptLists having set them first;
 * results are written back through persistDataModels.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPSystemWatcherThread;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class will be respoisible to configure all post initialization
 * configuration during the CUE module discovery.
 * 
 */
public class CUEPostInstallWriter implements DeviceWriter,
		CUEInitializationKey {

	/**
	 * Line separator of the JVM host, used only to find where the clock timezone line of the show
	 * run output ends.
	 */
	private static final String NEW_LINE_CHAR = System
			.getProperty("line.separator");

	/**
	 * Zero-length result returned on every path that leaves nothing for the caller to push; it is
	 * an instance field, so each writer holds its own.
	 */
	private final DeviceConfiglet[] EMPTY_ARRAY = new DeviceConfiglet[0];

	/**
	 * Resolved once, when the class loads, from this class's name, and passed to the CUE version
	 * support check.
	 */
	private static final String FEATURE_NAME = OrderingInfoUtil
			.getFeatureName(CUEPostInstallWriter.class.getName());

	public static final CPLogger logger = new CPLogger(CUEPostInstallWriter.class.getName());

	/**
	 * Prompt texts in the order the CUE initialization dialog asks them; filled by
	 * prepareCUEPromptLists and read by index in constructCUEInitCommands, so it must be built
	 * before any resume point is chosen.
	 */
	private ArrayList<String> cuePrompts = null;

	/**
	 * Answers parallel to cuePrompts: the entry at index i answers the prompt at index i, so the
	 * two lists must always grow together.
	 */
	private ArrayList<String> cuePromptsAns = null;

	/**
	 * Maximum waiting time given to setMaxWaitingTime for the long initialization sessions,
	 * compared with the 1 and 10 used for short probes.
	 */
	private static final int CUE_INITIALIZATION_TIMEOUT = 750;

	/**
	 * Bound for the status poll: the loop breaks when its counter reaches this value, so at most 4
	 * status commands are sent.
	 */
	private static final int STATUS_ITERATION = 5;

	private static final int STATUS_ITERATION_SLEEP = 1000; // 1000 ms
	
	/**
	 * Model of the command being processed; set by generateConfiguration before any helper runs,
	 * and read by constructCUEInitCommands and addCUEPostInitCommands for continent, country, time
	 * zone, host and server values.
	 */
	private CUEPostInstall tmpModel = null;

	/**
	 * This method is responsable to do all initialization beased on the action
	 * received from the UI layer.
	 * 
	 * @param command -
	 *            This will have the model object received from the UI layer.
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		// Only UPDATE commands do work; the three action flags are then tested in the order
		// service engine config, validate, post install config, and the first one set wins.
		if (command.getOperationType() != Command.OPERATION_TYPE.UPDATE) {
			// Does nothing when operation type is other than Update
			logger.debug("CUE Post install writer :: Operation type is not Update");
			return EMPTY_ARRAY;
		}

		logger.debug(
				"CUE Post install writer invocked.....");

		CUEPostInstall piModel = (CUEPostInstall) command.getManagedResource();
		
		// Stored before any branch so that the prompt and post-init helpers see this call's
		// values; the next call overwrites it.
		this.tmpModel = piModel;

		/*
		 * Perform the corresponding action based on the flags inside the
		 * post install object.
		 */
		if (piModel.isActionServiceEngineConfig()) {

			// Throws DataAccessException when no stored CUE module matches the device, before any
			// command is sent.
			CUEModule cueModel = this.getCUEDataModel(piModel.getDevice());

			ServiceEngine seEngine = cueModel.getServiceEngine();

			// The counter starts at 1 and the loop breaks once it equals STATUS_ITERATION, so
			// passes 1 to 4 each send one status command and sleep one second unless a version was
			// found.
			int statusIteration = 1;

			String cueStatus = null;

			String cueVersion = null;

			while (true) {
				// Reset on each pass so that leaving through the limit branch leaves it null,
				// which the check after the loop turns into the version retrieval error.
				cueStatus = null;
				if (statusIteration != STATUS_ITERATION) {
					logger.debug(
							"Status Command iteration count = " + statusIteration);
					try {
						cueStatus = CUEInitializationUtil
								.executeStatusCommand(seEngine.getDevice(),
										seEngine.getInterfaceName(), false);
					} catch (TransportException te) {
						throw new DataAccessException(te.getMessage(), te);
					}
					logger.debug("Steady status command output = " + cueStatus);
					// A version is only parsed from steady output; any other output sleeps and
					// polls again.
					if (cueStatus.indexOf("Service Module is in Steady state") > -1) {
						logger.debug(
								"CUE module is on statdy state");
						cueVersion = CUEInitializationUtil.parseCUEVersion(
								seEngine.getServiceEngineName(), cueStatus);
						// A blank parsed version counts as no version and the poll goes on; for
						// example, steady output without a version on every pass ends after four
						// tries with cueStatus null.
						if (cueVersion != null && !cueVersion.trim().equals("")) {
							logger
									.debug("CUE Version # parsed from the status command = "
											+ cueVersion);
							break;
						} else {
							cueVersion = null;
						}
					} else {
						logger
								.debug("CUE module not in Steady status. Continuing the iteration");
					}
					try {
						Thread.sleep(STATUS_ITERATION_SLEEP);
					} catch (InterruptedException e) {
						String errorMessage = ExceptionHandlerUtil
								.getL10NMessage("OOB_ErrorMessages",
										"statuccommandsleepthreadinterrupted", null);
						throw new DataAccessException(errorMessage);						
					}
				} else {
					break;
				}
				statusIteration++;
			}
			// cueStatus is null here only when the poll ran out, since the other exit is the break
			// taken with a non-blank version.
			if (cueStatus == null) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages", "cueversionretrivefailed",
						null);
				throw new DataAccessException(errorMessage);
			}
			if (cueVersion != null && !cueVersion.trim().equals("")) {
				// The version is stored on the post install model so the later post install action
				// can choose the 2.x prompts and the call agent step.
				piModel.setCueVersion(cueVersion);
				boolean isCUEversionSupported = ApplicationModuleHelperUtil
						.isCUEVersionSupported(cueModel.getDevice(), cueVersion,
								false, FEATURE_NAME);
				piModel.setSupportedCUEVersion(isCUEversionSupported);
				// An unsupported version marks the module offline, saves both models and stops
				// without sending show run.
				if (!isCUEversionSupported) {
					cueModel.setOnline(false);
					persistDataModels(piModel, cueModel);
					return EMPTY_ARRAY;
				}
				CPCommonModule cueModule = CUEInitializationUtil
						.getCurrentCUEModule(seEngine.getDevice());
				ApplicationModuleHelperUtil.cacheSessionAndClearCommand(
						cueModule, cueModel);
				// Send the show run command to the module.
				InteractiveCommandValues[] shRunCommand = new InteractiveCommandValues[1];

				shRunCommand[0] = CUEUtil
						.generateCUEExecCommands("show run");

				TransportResult shRunResult = CPModuleHelper.getInstance(
						cueModule).sendCLIInteractiveCommands(cueModule,
						shRunCommand);
				String resultDescription = null;
				// A null transport result leaves resultDescription null, and a non-zero result
				// code uses the transport's description instead of the command output, so the
				// prompt checks below classify error text as well.
				if (shRunResult != null) {
					if (shRunResult.getResultCode() == 0) {
						// Parse the command results
						InteractiveCommandResults[] invResult = shRunResult
								.getInteractiveCommandResult();
						resultDescription = invResult[0]
								.getCommandOutput("show run");
					} else {
						resultDescription = shRunResult
								.getResultDescription();
					}
				}
				logger.debug("sh run command output = "
						+ resultDescription);
				// Check whether command execution is successful and also any
				// other prompt check
				if (CUEInitializationUtil.checkShRunCmdOutput(resultDescription)) {
					logger.info(
							"CUE is initialized.");
					// Parse the Show RUN command data and intiialize the
					// clock timezone value
					int beginIndex = -1;
					// The value runs from after the keyword to the first line separator; for
					// example, "clock timezone America/Chicago" followed by a separator gives
					// "America/Chicago" after trimming.
					if ((beginIndex = resultDescription
							.indexOf("clock timezone ")) != -1) {
						String rslt = resultDescription
								.substring(beginIndex
										+ "clock timezone ".length());
						int endIndex = rslt.indexOf(NEW_LINE_CHAR);
						String timezoneStr = rslt.substring(0, endIndex);
						timezoneStr = timezoneStr.trim();
						cueModel.setTimeZone(timezoneStr);
					}
					
					
					// The post install model is marked online while the module model is marked
					// offline, because this branch ends by returning a reload command for the
					// module.
					piModel.setCueOnline(true);
					piModel.setCueOnPostInstallPrompt(false);
					cueModel.setOnline(false);
					// The reload message names the service engine and is stored on the module
					// model together with status code 4.
					String message = ExceptionHandlerUtil.getL10NMessage(
							"OOB_ErrorMessages", "modulereloadmessage",
							new Object[] { seEngine.getServiceEngineName() });
					// Write the status code and the Error message
					cueModel.setCurrentStatusCode(4);
					cueModel.setErrorMessage(message);
					
					
					// write memory is sent before the reload to save the module's running
					// configuration; a failed or empty result is only logged, and the reload still
					// goes ahead.
					InteractiveCommandValues[] wrValues = new  InteractiveCommandValues[1];
					wrValues[0] = CUEInitializationUtil.constructCUEWriteMemoryCommand();
					
					TransportResult result = CPModuleHelper.getInstance(
							cueModule).sendCLIConfigCommands(cueModule,
							wrValues, false, true);

					if (result != null && result.getResultCode() == 0) {
						InteractiveCommandResults res[] = result.getInteractiveCommandResult();
						if(res != null && res.length > 0 && res[0] != null){
							String wrResult = res[0].getCommandOutput("write memory");
							logger.debug("Write Memory Command Output = " + wrResult);
						} else {
							logger
							.error("INV Result object is either null or zero length. Write Memory Command execution failed");				
						}
					} else {	
						logger
								.error("Result object is either null or zero length. Write Memory Command execution failed");
					}					
					
					// The module's CLI connectors are closed once the write is done, before the
					// models are saved and the reload configlet is returned.
					List<CPCommonModule> list = new ArrayList<CPCommonModule>(1);
					list.add(CUEInitializationUtil
							.getCurrentCUEModule(cueModel.getDevice()));
					CPModuleHelper.closeCLITransportConnectorsByList(list);
					
					
					persistDataModels(piModel, cueModel);

					// Reload the service module after resetting the
					// configuration
					DeviceConfiglet[] reloadConf = new DeviceConfiglet[1];
					// The returned configlet is the only output of this path; the caller pushes it
					// to reload the module.
					reloadConf[0] = ServiceEngineUtil
							.constructModuleReloadCommand(seEngine);
					return reloadConf;
				} else {
					// Add logic to handly various prompt and action need to be
					// taken for a specific prompt
					cueModel.setOnline(false);
					// Every non-initialized outcome starts with both flags offline; only the
					// config prompt case sets the module online again.
					piModel.setCueOnline(false);
					// Prompt checks run in the order initialization, config, bootloader, offline;
					// output matching none of them is taken as a module still reloading.
					if (CUEInitializationUtil
							.isCUEInInitializationPrompt(resultDescription)) {
						String message = ExceptionHandlerUtil
								.getL10NMessage("OOB_ErrorMessages",
										"cuemoduleonpostinstallprompt", null);
						cueModel.setErrorMessage(message);
						// The NTP sync state of the host device is stored so that
						// prepareCUEPromptLists later leaves out the manual time prompts when NTP
						// is in sync.
						boolean isNTPOnSync = false;
						try {
							isNTPOnSync = CUEInitializationUtil
									.checkNTPConfiguration((CPCommonDevice) piModel
											.getDevice());
						} catch (CPTransportException e) {
							throw new DataAccessException(e.getMessage(), e);
						}
						piModel.setNtpOnSync(isNTPOnSync);
						piModel.setCueOnPostInstallPrompt(true);
					} else if(CUEInitializationUtil
							.isCUEInConfigPrompt(resultDescription)){
						cueModel.setOnline(true);
					} else if (CUEInitializationUtil
								.isCUEInBootloaderPrompt(resultDescription)) {
							piModel.setCueOnline(false);
							String message = ExceptionHandlerUtil
									.getL10NMessage("OOB_ErrorMessages",
											"cueisinbootloaderprompt", null);
							cueModel.setErrorMessage(message);
					} else if (CUEInitializationUtil
								.isCUEInOfflinePrompt(resultDescription)) {
							piModel.setCueOnline(false);
					} else {
						piModel.setCueReloading(true);
					}
					// Both models are saved for every prompt outcome, and the method then falls
					// through to return an empty array.
					persistDataModels(piModel, cueModel);
				}
			} else {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages", "cueversionretrivefailed",
						null);
				throw new DataAccessException(errorMessage);
			}
		} else if (piModel.isActionValidatePostInstallConfig()) {
			return EMPTY_ARRAY;
		} else if (piModel.isActionPostInstallConfig()) {
			// The system watcher thread is paused for the whole post install and resumed in
			// finally, so it resumes whether performPostinstall returns or throws.
			CPSystemWatcherThread thread = CPSystemWatcherThread.getInstance();
			thread.pauseWatcherThread();
			try {
				performPostinstall(piModel);
			} catch (DataAccessException e) {
				logger.error( "Exception occured while performing the CUE post install", e);
				// Logged and then rethrown unchanged, so the caller still sees the failure.
				throw e;
			} finally {
				thread.resumeWatcherThread();
			}
		}
		return EMPTY_ARRAY;
	}

	/**
	 * This method will check whether CUE is configuted to use the saved
	 * configuration
	 * 
	 * @param model
	 * @return true if CUE is on save configuration restore prompt otherwise
	 *         false
	 * @throws CPTransportException 
	 */
	private boolean isCUEOnRestoreSavedConfigPrompt(ServiceEngine model) throws CPTransportException {
		// Opens a module session that answers the first four dialog prompts with y, y and two
		// empty entries and waits 10, queued after a clear command for the module; the output then
		// shows whether the dialog went on to the restore question.
		InteractiveCommandValues command = ServiceEngineUtil
						.getModuleSessionCommands(model, true);			
		command.setMaxWaitingTime(10);
		command.setReplyPair(new String[] { "Do you wish to start configuration now (y,n)?" },
				"y", 1);
		command.setReplyPair(new String[] { "Are you sure (y,n)?" }, "y", 1);
		command.setReplyPair(new String[] { "Enter Hostname" },
				"", 1);
		command.setReplyPair(new String[] { "Enter Domain Name" },
				"", 1);
		InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model
				.getDevice());
		
		deviceConfiglet.setInteractiveCommand(ServiceEngineUtil
				.getModuleClearCommand(model));
		deviceConfiglet.setInteractiveCommand(command);
		TransportResult[] result = CPTransportUtil
				.pushConfigToDevice((CPCommonDevice) model.getDevice(),
						new DeviceConfiglet[] { (DeviceConfiglet) deviceConfiglet }, true, false);
		
		if (result != null && result.length > 0 && result[0] != null) {
			String resultDesc = result[0].getResultDescription();
			logger.debug(
					"is CUE on restore config prompt = " + resultDesc);
			// These two transport texts mean the module could not be reached, so they are raised
			// as a transport error and not read as a prompt.
			if(resultDesc.indexOf("Can't open connection") > -1 || resultDesc.indexOf("Connection reset") > -1){
				throw new CPTransportException(ExceptionHandlerUtil
								.getL10NMessage(
										"Transport_ErrorMessages",
										"moduletransporterrormessage",
										new Object[] { model.getServiceEngineName() }));
			}
			// Result code 0 means the session finished without stopping on an unanswered prompt,
			// so no restore question is pending.
			if (result[0].getResultCode() == 0) {
				logger.debug("CUE is not on saved configuration restore prompt. Returning false");
				return false;
			} else {
				// A failed result counts as the restore prompt only when its text contains the
				// restore question; any other failure falls through to false.
				if (resultDesc.indexOf("Would you like to restore the saved configuration?") > -1) {
					logger.debug("CUE is on saved configuration restore prompt. Returning true");
					return true;
				}
			}
		}
		logger.debug(
				"Either result object is null or error occured on command execution.");
		return false;
	}

	/**
	 * Builds both lists in dialog order for the given version and NTP state; for example, NTP in
	 * sync with a version below the call agent level gives 14 entries, while NTP not in sync on a
	 * 3.x call agent version gives 18.
	 */
	private void prepareCUEPromptLists(CUEPostInstall piModel,
			boolean isCUE_2_X_Version) {

		// Both lists are replaced on each call, so entries never carry over between post install
		// runs.
		cuePrompts = new ArrayList<String>();
		cuePromptsAns = new ArrayList<String>();

		cuePrompts.add("Do you wish to start configuration now (y,n)?");
		cuePromptsAns.add("y");

		// Are you sure (y,n)?
		cuePrompts.add("Are you sure (y,n)?");
		cuePromptsAns.add("y");

		// Enter Hostname
		cuePrompts.add("Enter Hostname");
		cuePromptsAns.add("");

		// Enter Domain Name
		cuePrompts.add("Enter Domain Name");
		cuePromptsAns.add("");

		// Would you like to use DNS
		if (isCUE_2_X_Version) {
			// The DNS question text differs between 2.x and later versions; the answer is n in
			// both cases.
			cuePrompts.add("Would you like to use DNS for CUE (y,n)?");
		} else {
			cuePrompts.add("Would you like to use DNS (y,n)?");
		}
		cuePromptsAns.add("n");

		// Are you sure (y,n)?
		cuePrompts.add("Are you sure (y,n)?");
		cuePromptsAns.add("y");

		// Enter IP Address of the Primary NTP Server
		cuePrompts.add("Enter IP Address of the Primary NTP Server");
		// Both branches answer the primary NTP prompt with an empty entry; only the unsynced
		// branch adds the continue question, answered y.
		if (piModel.isNtpOnSync()) {
			cuePromptsAns.add("");
		} else {
			cuePromptsAns.add("");
			// Do you wish to continue with out Primary NTP server (y,n)?
			cuePrompts.add("Do you wish to continue with out Primary NTP server (y,n)?");
			cuePromptsAns.add("y");
		}

		// Enter IP Address of the Secondary NTP Server
		cuePrompts.add("Enter IP Address of the Secondary NTP Server");
		cuePromptsAns.add("");

		// Atlantic Ocean
		cuePrompts.add("Atlantic Ocean");
		// Menu prompts get fixed answers here, but constructCUEInitCommands replaces the
		// continent, country and time zone answers with values from tmpModel.
		cuePromptsAns.add("1");

		// Country
		cuePrompts.add("#?");
		cuePromptsAns.add("1");

		// 1) Yes
		cuePrompts.add("1) Yes");
		cuePromptsAns.add("1");

		// If the NTP is on SYNC don't prompt for system time change
		if (!piModel.isNtpOnSync()) {

			// Enter the System time[Day Mon DD hh:mm:ss yyyy]:[YYYY-MM-DD]
			// ):
			if (isCUE_2_X_Version) {
				cuePrompts.add("Enter the System time[Day Mon DD hh:mm:ss yyyy]:");
			} else {
				// Would you like to manually adjust the system time (y,n)?
				cuePrompts.add("Would you like to manually adjust the system time (y,n)?");
				cuePromptsAns.add("y");
				cuePrompts.add("[YYYY-MM-DD] ):");
			}
			// A 2.x version adds one prompt and a later version adds two, the first already
			// answered y, so this shared answer lands on the time entry in both cases and the
			// lists stay aligned.
			cuePromptsAns.add(singleLine(piModel.getSystemTime()));

		}

		// The call agent step is added only for versions isChristiOrAboveVersion accepts; its
		// answer is the selected license id as text, for example 2 becomes "2".
		if (CUEInitializationUtil.isChristiOrAboveVersion(piModel
				.getCueVersion())) {
			cuePrompts.add("Call agent");
			cuePromptsAns.add(String.valueOf(piModel
					.getSelectedLicenseId()));
		}

		// <Admin User Name> (user ID):
		cuePrompts.add(ADMIN_PROMPT_PATTERN);

		cuePromptsAns.add(singleLine(piModel.getAdminUsername()));

		// Enter password for <Admin User Name>:
		cuePrompts.add("(password)");
		// The admin password is added twice, once for entry and once for confirmation, and both
		// entries are matched on the same "(password)" text.
		cuePromptsAns.add(singleLine(piModel.getAdminPassword()));

		// Confirm password:
		cuePrompts.add("(password)");
		cuePromptsAns.add(singleLine(piModel.getAdminPassword()));
	}

	/**
	 * Removes line breaks so that a value stays on a single CLI line.
	 */
	private static String singleLine(String value) {
		// A null value is returned as null.
		if (value == null) {
			return null;
		}
		// Every CR and LF is removed, for example "admin\r\n" becomes "admin", so a model value is
		// sent as one CLI line.
		return value.replaceAll("[\\r\\n]", "");
	}

	/**
	 * Builds the interactive answers starting from the given prompt of the
	 * prompt list, followed by the post initialization commands.
	 */
	private InteractiveDeviceConfiglet constructCUEInitCommands(
			InteractiveCommandValues invCommand, String currentPrompt,
			ServiceEngine model) {

		// Resumes the dialog at currentPrompt: every list entry from its first occurrence to the
		// end becomes a reply pair on one session command, then the post-init commands are added
		// to that same command; currentPrompt must be one of the cuePrompts entries.
		InteractiveCommandValues command = invCommand;

		logger.debug("Prompt in method = "
				+ currentPrompt);

		InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model
				.getDevice());

		// With no command from the caller a new module session with the long initialization
		// timeout is used; a command from the caller keeps its own timeout and any reply pairs
		// already set on it.
		if (command == null) {
			command = ServiceEngineUtil.getModuleSessionCommands(model, true);		
			command.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);
			logger.debug("Time out value set to = "
					+ command.getMaxWaitingTime());
		}

		// indexOf returns the first match, so a resume point listed twice, such as "(password)",
		// starts at its first copy and answers both password prompts.
		for (int index = cuePrompts.indexOf(currentPrompt); index < cuePrompts
				.size(); index++) {

			// The continent menu is answered on the "#?" selector with the model's zero-based
			// index plus one, for example continent 2 sends "3".
			if (cuePrompts.get(index).equals("Atlantic Ocean")) {
				// For versions isCUEVersion3dot2AndAbove accepts, with continent index 3 (sent as
				// 4), index++ skips the following "#?" country entry, so no country answer is
				// queued.
				if(this.isCUEVersion3dot2AndAbove(this.tmpModel.getCueVersion()) && this.tmpModel.getContinent()+1 == 4){
					// Ignore the next menu item and process from there
					command.setReplyPair(new String[] { "#?" }, new StringBuilder().append((this.tmpModel.getContinent() + 1))
						.append("").toString(), 1);
					// Move the array index to ignore few commands after this iteration.
					index++;
				} else {
					// Set the continent value
					command.setReplyPair(new String[] { "#?" }, new StringBuilder().append((this.tmpModel.getContinent() + 1))
						.append("").toString(), 1);					
				}
				
			} else if (cuePrompts.get(index).equals("#?")) {
				// Set the country value if it is presnet
				// Otherwise set the Time zone value which is the next PROMPT
				// from CUE
				if (this.tmpModel.getCountry() > -1) {
					// A country index of -1 means none; with a country set, the country and then
					// the time zone, if set, are queued on "#?", for example country 0 and time
					// zone 5 send "1" then "6".
					command.setReplyPair(new String[] { "#?" }, new StringBuilder().append((this.tmpModel.getCountry() + 1))
							.append("").toString(), 1);
					if (this.tmpModel.getSelectedTimeZone() > -1) {
						command.setReplyPair(new String[] { "#?" }, new StringBuilder().append((this.tmpModel.getSelectedTimeZone() + 1))
								.append("").toString(), 1);
					}
				} else {
					// Without a country the "#?" reply is the time zone value; a time zone of -1
					// here sends "0".
					command.setReplyPair(new String[] { "#?" }, new StringBuilder().append((this.tmpModel.getSelectedTimeZone() + 1))
							.append("").toString(), 1);
				}
			} else if (cuePrompts.get(index).equals("1) Yes")) {
				// The yes/no menu is answered on the menu item prompt
				command.setReplyPair(new String[] { "#?" },
						cuePromptsAns.get(index), 1);
			} else if (cuePrompts.get(index).equals(
					ADMIN_PROMPT_PATTERN)) {
				// The admin prompt is matched on the text "(user ID):", not on the list entry
				// itself.
				command.setReplyPair(new String[] { "(user ID):" },
						cuePromptsAns.get(index), 1);
			} else if(cuePrompts.get(index).equals("Call agent")) {
				// Enter call agent menu item information
				command.setReplyPair(new String[] { "#?" },
						cuePromptsAns.get(index), 1);				
			} else {
				// Every other entry is replied to on its own prompt text, with the answer at the
				// same index.
				command.setReplyPair(
						new String[] { cuePrompts.get(index) }, // Prompt
						cuePromptsAns.get(index), 1);
			}
		}
		// The clear command is queued ahead of the session command, and addCUEPostInitCommands
		// adds to the same command object, so its return value is not needed here.
		deviceConfiglet.setInteractiveCommand(ServiceEngineUtil
					.getModuleClearCommand(model));
		this.addCUEPostInitCommands(model, command);
		deviceConfiglet.setInteractiveCommand(command);
		return deviceConfiglet;
	}

	/**
	 * Appends the post-initialization CLI to the given session command, or to a new module session
	 * when it is null, and returns that command; config lines are made only for non-empty tmpModel
	 * values, and the session always ends with exit.
	 */
	private InteractiveCommandValues addCUEPostInitCommands(ServiceEngine model,
			InteractiveCommandValues command) {
		logger.info(
										"######## Generating CUE Exec commands object");
		if (command == null) {
			command = ServiceEngineUtil
					.getModuleSessionCommands(model, false);
		}
		ArrayList<String> configCommands = new ArrayList<String>();
		// Each config line is built from a non-empty tmpModel field with line breaks removed; a
		// null or empty field adds nothing.
		if(this.tmpModel.getHostName() != null && !this.tmpModel.getHostName().equals("")){
			configCommands.add(new StringBuilder().append("hostname ")
					.append(" ").append(singleLine(this.tmpModel.getHostName())).toString());
		}
		if(this.tmpModel.getDomainName() != null && !this.tmpModel.getDomainName().equals("")){
			configCommands.add(new StringBuilder().append("ip domain-name")
					.append(" ").append(singleLine(this.tmpModel.getDomainName())).toString());
		}
		if(this.tmpModel.getDnsServer() != null && !this.tmpModel.getDnsServer().equals("")){
			configCommands.add(new StringBuilder().append("ip name-server")
				.append(" ").append(singleLine(this.tmpModel.getDnsServer())).toString());
		}
		if(this.tmpModel.getPrimaryNTPServer() != null && !this.tmpModel.getPrimaryNTPServer().equals("")){
			// Only the primary NTP server gets the prefer keyword.
			configCommands.add(new StringBuilder().append("ntp server")
					.append(" ").append(singleLine(this.tmpModel.getPrimaryNTPServer()))
					.append(" prefer").toString());
		}
		if(this.tmpModel.getSecondaryNTPServer() != null && !this.tmpModel.getSecondaryNTPServer().equals("")){
			configCommands.add(new StringBuilder().append("ntp server")
					.append(" ").append(singleLine(this.tmpModel.getSecondaryNTPServer())).toString());
		}
		// Here deternmine whether MWI have to be configured as part of the post installation configuration or not
		if(this.tmpModel.isConfigureMWI()){
			// The MWI lines enter the SIP subsystem, enable sub-notify and set the gateway to the
			// model's interface IP address; end then leaves config mode.
			configCommands.add("ccn subsystem sip");
			configCommands.add("mwi sip sub-notify");
			configCommands.add(new StringBuilder().append("gateway address")
					.append(" ").append(singleLine(this.tmpModel.getInterfaceIPAddress())).toString());
			configCommands.add("end");
		} else {
			logger.debug(
								"MWI Related configuration will be skiped as part of post initialization configuration");
		}
		// Config commands are generated only when at least one line exists, so a model with
		// nothing set adds only the exec commands.
		if (configCommands.size() > 0) {
			CUEUtil.generateCUEConfigCommands(configCommands, command);
		}

		if (this.tmpModel.isConfigureMWI()) {
			
			// Check whether webadmin configuration is needs to be pushed or not.
			// It is skipped for call agent capable versions when license id 1 is selected.
			boolean isConfigureWebAdmin = true;
			// Web admin and the CUE_EXEC_COMMANDS list go out only with MWI, and are skipped for
			// versions isChristiOrAboveVersion accepts when license id 1 is selected.
			if(CUEInitializationUtil.isChristiOrAboveVersion(this.tmpModel.getCueVersion())) {
				if(this.tmpModel.getSelectedLicenseId() == 1) {
					isConfigureWebAdmin = false;	
				}
			}
			
			if(isConfigureWebAdmin) {			
				CUEUtil.generateCUEExecCommands(CUEInitializationUtil
											.getWebAdminCLI(model.getDevice()), command);
				for (int iCount = 0; iCount < CUE_EXEC_COMMANDS.length; iCount++) {
					CUEUtil.generateCUEExecCommands(
									CUE_EXEC_COMMANDS[iCount], command);
				}
			}
		}
		// exit is appended in every case, after all config and exec commands.
		CUEUtil.generateCUEExecCommands("exit",
						command);
		
		return command;
	}

	/**
	 * This method is responsible to persisting all data model object in one
	 * method.
	 * 
	 * @param piModel
	 * @param cueModel
	 * @throws DataAccessException
	 */
	private void persistDataModels(CUEPostInstall piModel, CUEModule cueModel)
			throws DataAccessException {
		// Each non-null model is written by its own UPDATE command, post install model first; a
		// null argument skips that model, as performPostinstall does for the post install model.
		try {
			if (piModel != null) {
				AbstractCommand cmd = new Command();
				cmd.setManagedResource(piModel);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				CounterPointDBDAO.update(cmd);
			}
			if (cueModel != null) {
				AbstractCommand cmd = new Command();
				cmd.setManagedResource(cueModel);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				CounterPointDBDAO.update(cmd);
			}
		} catch (CPException e) {
			// A CPException from either update becomes a DataAccessException with a localized
			// message naming CUE initialization and Update.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "objpersistindbfailed",
					new Object[] { "CUE initialization", "Update" });
			throw new DataAccessException(errorMessage);
		}
	}

	private CUEModule getCUEDataModel(CPNetworkEntity device) throws DataAccessException {
		// A probe model holding only the device serves as the lookup key for getAllObjects.
		CUEModule cueModel = new CUEModule();
		cueModel.setDevice(device);
		ServiceAccessInterface saIntf = ServiceAccessInterface.getInstance();
		List cueModelList = null;
		try {
			cueModelList = saIntf.getAllObjects(cueModel);
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cuemodelmodelretrivefailed",
					null);
			throw new DataAccessException(errorMessage);
		}
		// Only the first match is used; a null list, an empty list or a null first element raises
		// the same retrieval error as an ImproperInputException.
		if (cueModelList != null && !cueModelList.isEmpty()
				&& cueModelList.get(0) != null) {
			cueModel = (CUEModule) cueModelList.get(0);
		} else {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cuemodelmodelretrivefailed",
					null);
			throw new DataAccessException(errorMessage);
		}
		return cueModel;
	}
	
	/**
	 * Checks whether the version string contains 3.2 or 7.0.
	 * 
	 * @param cueVersion
	 * @return true for a 3.2 or 7.0 version
	 */
	private boolean isCUEVersion3dot2AndAbove(String cueVersion){
		boolean isResult = false;
		// A substring test on the version text: for example "3.2.1" and "7.0.3" give true while
		// "8.0" gives false; cueVersion must not be null.
		if(cueVersion.indexOf("3.2") > -1 || cueVersion.indexOf("7.0") > -1){
			isResult = true;
		} else {
			isResult = false;
		}
		return isResult;
	}

	private void performPostinstall(CUEPostInstall piModel)
			throws DataAccessException {

		// Prepare CUE prompt/Ans container - Start
		boolean isCUE_2_X_Version = false;
		// Only a version starting with "2." counts as 2.x, for example "2.3.1" does and "3.0" does
		// not; the prompt lists must be ready before any constructCUEInitCommands call below.
		if (piModel.getCueVersion().startsWith("2.")) {
			isCUE_2_X_Version = true;
		} else {
			isCUE_2_X_Version = false;
		}
		this.prepareCUEPromptLists(piModel, isCUE_2_X_Version);

		logger.debug("Prompt List = "
				+ cuePrompts);
		logger.debug("Answer List size = "
				+ cuePromptsAns.size());
		// Prepare CUE prompt/Ans - End

		CUEModule cueModel = this.getCUEDataModel(piModel.getDevice());
		CPCommonModule module = CUEInitializationUtil
				.getCurrentCUEModule(piModel.getDevice());
		ServiceEngine seEngine = cueModel.getServiceEngine();

		// Runs the module's static commands and returns the show run output, which decides every
		// branch below.
		String shRunOutput = CUEInitializationUtil.executeAllCUEStaticCommands(
				cueModel.getApplicationVersion(), cueModel.getDevice(), module,
				true);

		// An already initialized module only receives the post-init commands through the module
		// CLI; it is marked online and saved, and the method returns early.
		if (CUEInitializationUtil.checkShRunCmdOutput(shRunOutput)) {
			InteractiveCommandValues cmd = new InteractiveCommandValues();
			cmd = this.addCUEPostInitCommands(seEngine, cmd);

			CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
			CPModuleHelper.getInstance(cueModule).sendCLIInteractiveCommands(
					cueModule,
					new InteractiveCommandValues[] { cmd }
			);
			cueModel.setOnline(true);
			persistDataModels(null, cueModel);
			return;
		}

		// Check whether CUE module is in initialization. If it is then complete
		// the additional configuration
		if (CUEInitializationUtil.isCUEInInitializationPrompt(shRunOutput)) {
			// Push the required configuration to the CUE and complete the
			// initialization

			InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(
					cueModel.getDevice());
			
			logger.debug(
							"CUE is in " + shRunOutput);		
			
			// Branches are tested in this order and the output can hold several prompt texts, so
			// the first matching text picks the resume point; for example, output with both
			// "Atlantic Ocean" and "#?" resumes at the continent menu.
			if (shRunOutput
					.indexOf("Do you wish to start configuration now (y,n)?") > -1) {
				// Check whether CUE is on RESTORE prompt - Starts
				boolean isOnRestorePrompt = this.isCUEOnRestoreSavedConfigPrompt(seEngine);
				if (isOnRestorePrompt) {
					InteractiveCommandValues initialCommand = ServiceEngineUtil
							.getModuleSessionCommands(seEngine, true);
					initialCommand.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);
					initialCommand
							.setReplyPair(
									new String[] { "Would you like to restore the saved configuration?" },
									"n", 1);
					deviceConfiguration = this
							.constructCUEInitCommands(
									initialCommand,
									"Enter Hostname",
									seEngine);
				} else {
					if (isCUE_2_X_Version) {
						deviceConfiguration = this
								.constructCUEInitCommands(
										null,
										"Would you like to use DNS for CUE (y,n)?",
										seEngine);
					} else {
						deviceConfiguration = this
								.constructCUEInitCommands(
										null, "Would you like to use DNS (y,n)?",
										seEngine);
					}
				}
			} else if (shRunOutput
					.indexOf("Are you sure (y,n)?") > -1) {
				// A short probe answers the pending confirmation with n and waits 1; the prompt
				// shown next tells which DNS question to resume at.
				deviceConfiguration = new InteractiveDeviceConfiglet(piModel
								.getDevice());
				InteractiveCommandValues initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(seEngine, true);
				initialCommand.setMaxWaitingTime(1);
				initialCommand.setReplyPair(new String[] { "Are you sure (y,n)?" }, "n",1 );
				deviceConfiguration.setInteractiveCommand(initialCommand);
				TransportResult[] result = CPTransportUtil
						.pushConfigToDevice((CPCommonDevice) cueModel.getDevice(),
								new DeviceConfiglet[] { (DeviceConfiglet) deviceConfiguration }, true, false);
				// Check the DNS or Non DNS versionumber. Call the appropriate
				// prompt check
				if (result[0].getResultDescription().indexOf(
						"Would you like to use DNS for CUE (y,n)?") > -1) {
					deviceConfiguration = this
							.constructCUEInitCommands(
									null, "Would you like to use DNS for CUE (y,n)?",
									seEngine);
				} else if (result[0].getResultDescription().indexOf(
						"Would you like to use DNS (y,n)?") > -1) {
					deviceConfiguration = this
							.constructCUEInitCommands(
									null, "Would you like to use DNS (y,n)?",
									seEngine);
				} else {
					// Second logic to identify the CUE init prompt Check
					boolean isOnRestorePrompt = this.isCUEOnRestoreSavedConfigPrompt(seEngine);
					if (isOnRestorePrompt) {
						initialCommand = ServiceEngineUtil
								.getModuleSessionCommands(seEngine, true);
						initialCommand.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);
						initialCommand
								.setReplyPair(
										new String[] { "Would you like to restore the saved configuration?" },
										"n", 1);
						deviceConfiguration = this
								.constructCUEInitCommands(
										initialCommand,
										"Enter Hostname",
										seEngine);
					} else {
						if (isCUE_2_X_Version) {
							deviceConfiguration = this
									.constructCUEInitCommands(
											null,
											"Would you like to use DNS for CUE (y,n)?",
											seEngine);
						} else {
							deviceConfiguration = this
									.constructCUEInitCommands(
											null, "Would you like to use DNS (y,n)?",
											seEngine);
						}
					}
				}
			} else if (shRunOutput.indexOf("Enter Hostname") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Enter Hostname", seEngine);
			} else if (shRunOutput.indexOf("Enter Domain Name") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Enter Domain Name", seEngine);
			} else if (shRunOutput.indexOf("Would you like to use DNS for CUE (y,n)?") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Would you like to use DNS for CUE (y,n)?", seEngine);
			} else if (shRunOutput.indexOf("Would you like to use DNS (y,n)?") > -1) {
				logger.debug(
								"Inside the 3.x version dns question prompt");
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Would you like to use DNS (y,n)?", seEngine);
			} else if (shRunOutput.indexOf("Enter IP Address of the Primary DNS Server") > -1) {
				// This state will be reached if CUE made the call to DNS server
				// and it is taking some time to resolve.
				// check once more to see what is the current prompt status
				// prior to pushing our commands
				InteractiveCommandValues initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(seEngine, true);
				// A probe with a wait of 1 answers the primary DNS server prompt empty, and the
				// prompt shown next decides how the dialog resumes.
				initialCommand.setMaxWaitingTime(1);
				initialCommand.setReplyPair(
						new String[] { "Enter IP Address of the Primary DNS Server" },
						"", 1);
				deviceConfiguration = new InteractiveDeviceConfiglet(cueModel
								.getDevice());
				deviceConfiguration.setInteractiveCommand(ServiceEngineUtil
						.getModuleClearCommand(seEngine));
				deviceConfiguration.setInteractiveCommand(initialCommand);
				TransportResult[] result = CPTransportUtil
						.pushConfigToDevice((CPCommonDevice) cueModel.getDevice(),
								new DeviceConfiglet[] { (DeviceConfiglet) deviceConfiguration }, true, false);
				// Check the result sring. Based on that prompt set the dns
				// commands
				if (result[0].getResultDescription().indexOf(
						"Enter IP Address of the Primary DNS Server") > -1) {
					// DNS not responded.
					initialCommand = ServiceEngineUtil
							.getModuleSessionCommands(seEngine, true);
					// If the DNS server prompt is still showing, a new session that answers it
					// empty is passed in, and the dialog resumes at the version's DNS question.
					initialCommand.setMaxWaitingTime(1);
					initialCommand.setReplyPair(new String[] { "Enter IP Address of the Primary DNS Server" }, "",1 );
					if (piModel.getCueVersion().startsWith("2.")) {
						deviceConfiguration = this
								.constructCUEInitCommands(
										initialCommand,
										"Would you like to use DNS for CUE (y,n)?",
										seEngine);
					} else {
						deviceConfiguration = this
								.constructCUEInitCommands(
										initialCommand, "Would you like to use DNS (y,n)?",
										seEngine);
					}
				} else if (result[0].getResultDescription().indexOf(
								"Would you like to use DNS (y,n)?") > -1
						|| result[0].getResultDescription().indexOf(
								"Would you like to use DNS for CUE (y,n)?") > -1) {
					// dns server request already responded.
					if (piModel.getCueVersion().startsWith("2.")) {
						// If a DNS question is already showing, the probe command, which still
						// carries its empty DNS server reply, is reused as the starting session.
						deviceConfiguration = this
								.constructCUEInitCommands(
										initialCommand,
										"Would you like to use DNS for CUE (y,n)?",
										seEngine);
					} else {
						deviceConfiguration = this
								.constructCUEInitCommands(
										initialCommand, "Would you like to use DNS (y,n)?",
										seEngine);
					}
				} else {
					// An unknown prompt after the probe aborts the install, as below.
					throw new DataAccessException(
							"Unknow CUE Module Post install prompt :: "
									+ result[0].getResultDescription());
				}
			} else if (shRunOutput
					.indexOf("Would you like to restore the saved configuration?") > -1) {
				// A pending restore question is answered n, and the dialog resumes at Enter
				// Hostname with the long timeout.
				InteractiveCommandValues initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(seEngine, true);
				initialCommand.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);
				initialCommand.setReplyPair(new String[] { "Would you like to restore the saved configuration?" }, "n", 1 );
				deviceConfiguration = this
						.constructCUEInitCommands(
								initialCommand,
								"Enter Hostname", seEngine);
			} else if (shRunOutput.indexOf("Enter IP Address of the Primary NTP Server") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Enter IP Address of the Primary NTP Server", seEngine);
			} else if (shRunOutput
					.indexOf("Do you wish to continue with out Primary NTP server (y,n)?") > -1) {
				// The steps up to the admin prompt are queued directly here, then the list resumes
				// at ADMIN_PROMPT_PATTERN, so this path does not depend on which optional entries
				// the list holds.
				InteractiveCommandValues initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(seEngine, true);

				initialCommand.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);
				initialCommand
						.setReplyPair(
								new String[] { "Do you wish to continue with out Primary NTP server (y,n)?" },
								"y", 1);
				initialCommand.setReplyPair(
						new String[] { "Enter IP Address of the Secondary NTP Server" },
						"", 1);
				// Continent, country and time zone use the zero-based plus one rule of
				// constructCUEInitCommands; a country or time zone of -1 is left out, and a last
				// "#?" reply of 1 follows them.
				initialCommand.setReplyPair(
						new String[] { "Atlantic Ocean" },
						new StringBuilder().append(this.tmpModel.getContinent() + 1).append(
								"").toString(), 1);
				if(this.tmpModel.getCountry() > -1) {
					initialCommand.setReplyPair(
							new String[] { "#?" },
							new StringBuilder().append(this.tmpModel.getCountry() + 1).append(
									"").toString(), 1);		
				}
				if(this.tmpModel.getSelectedTimeZone() > -1) {
					initialCommand.setReplyPair(
							new String[] { "#?" },
							new StringBuilder().append(this.tmpModel.getSelectedTimeZone() + 1).append(
									"").toString(), 1);	
				}
				
				initialCommand.setReplyPair(
						new String[] { "#?" },
						"1", 1);

				// 2.x asks for the system time directly, while later versions first ask whether to
				// adjust it and then ask for the date; both send the model's system time as one
				// line.
				if (isCUE_2_X_Version) {
					initialCommand.setReplyPair(
							new String[] { "Enter the System time[Day Mon DD hh:mm:ss yyyy]:" },
							singleLine(this.tmpModel.getSystemTime()), 1);
				} else {
					initialCommand.setReplyPair(
							new String[] { "Would you like to manually adjust the system time (y,n)?" },
							"y", 1);
					initialCommand.setReplyPair(
							new String[] { "[YYYY-MM-DD] ):" },
							singleLine(this.tmpModel.getSystemTime()), 1);
				}
				deviceConfiguration = this.constructCUEInitCommands(
						initialCommand, ADMIN_PROMPT_PATTERN,
						seEngine);
			} else if (shRunOutput.indexOf("Enter IP Address of the Secondary NTP Server") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Enter IP Address of the Secondary NTP Server", seEngine);
			} else if (shRunOutput.indexOf("Atlantic Ocean") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"Atlantic Ocean", seEngine);
			} else if (shRunOutput.indexOf("#?") > -1) {
				// A bare "#?" menu resumes at the country entry of the list.
				deviceConfiguration = this.constructCUEInitCommands(null,
						"#?", seEngine);
			} else if (shRunOutput.indexOf("1) Yes") > -1
					|| shRunOutput.indexOf("2) No") > -1) {
				// Either yes/no menu item resumes at the "1) Yes" entry.
				deviceConfiguration = this.constructCUEInitCommands(null,
						"1) Yes", seEngine);
			} else if (shRunOutput.indexOf("Would you like to manually adjust the system time (y,n)?") > -1
					) {
				InteractiveCommandValues initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(seEngine, true);
				initialCommand.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);

				initialCommand
						.setReplyPair(
								new String[] { "Would you like to manually adjust the system time (y,n)?" },
								"y", 1);
				initialCommand.setReplyPair(
						new String[] { "[YYYY-MM-DD] ):" },
						singleLine(this.tmpModel.getSystemTime()), 1);
				deviceConfiguration = this
						.constructCUEInitCommands(
								initialCommand,
								ADMIN_PROMPT_PATTERN,
								seEngine);
			} else if (shRunOutput.indexOf(ADMIN_PROMPT_PATTERN) > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						ADMIN_PROMPT_PATTERN, seEngine);
			} else if (shRunOutput
					.indexOf("Enter password for :") > -1) {
				// The password prompt without a name and the one with a name both resume at the
				// first "(password)" entry.
				deviceConfiguration = this.constructCUEInitCommands(null,
						"(password)", seEngine);
			} else if (shRunOutput
					.indexOf("Enter password for ") > -1) {
				deviceConfiguration = this.constructCUEInitCommands(null,
						"(password)", seEngine);
			} else if (shRunOutput
					.indexOf("Confirm password") > -1) {
				// Either version resumes at the first "(password)" entry, so the confirmation is
				// answered along with the first password entry.
				if (piModel.getCueVersion().startsWith("2.")) {
					deviceConfiguration = this
							.constructCUEInitCommands(
									null,
									"(password)",
									seEngine);
				} else {
					deviceConfiguration = this
							.constructCUEInitCommands(
									null,
									"(password)",
									seEngine);
				}

			} else {
				// Output with no known prompt aborts the install, with the raw output in the
				// message.
				logger.debug(
								"Received a unrecognized output from CUE. Output = "
										+ shRunOutput);
				throw new DataAccessException(
						"Unknow CUE Module Post install prompt :: "
								+ shRunOutput);
			}

			logger.debug(
							"Executing final set of Interactive commands to complete CUE initialization");
			// One push carries the clear command, the dialog answers and the post-init commands
			// built above.
			TransportResult[] result = CPTransportUtil
					.pushConfigToDevice((CPCommonDevice) cueModel.getDevice(),
							new DeviceConfiglet[] { (DeviceConfiglet) deviceConfiguration }, true, false);
			// Result code 0 means the whole dialog ran; the module is marked online with MWI
			// configured, and the static commands are run again.
			if (result != null && result.length > 0
					&& result[0].getResultCode() == 0) {
				// Initialized
				logger.debug(
						"CUE initialized successfully ");
				cueModel.setOnline(true);
				cueModel.setConfigureCUEMWI(true);
				CUEInitializationUtil.executeAllCUEStaticCommands(cueModel
						.getApplicationVersion(), cueModel.getDevice(), module,
						true);
			} else {
				// The transport returns connection reset or can't open
				// connection messages when the module is not reachable.
				if (result != null
						&& result.length > 0
						&& (result[0].getResultDescription().indexOf(
								"Can't open connection") > -1 || result[0]
								.getResultDescription().indexOf(
										"Connection reset") > -1)) {
					// Connection failure texts end the install as a transport error naming the
					// service engine, before any retry.
					throw new CPTransportException(
							ExceptionHandlerUtil
									.getL10NMessage(
											"Transport_ErrorMessages",
											"moduletransporterrormessage",
											new Object[] { seEngine
													.getServiceEngineName() }));
				}
				// Output containing closed by foreign host is handled the same as a code 0 result.
				if (result != null
						&& result.length > 0
						&& result[0] != null
						&& result[0].getResultDescription().indexOf(
								"closed by foreign host") > -1
						&& !result[0].getResultDescription().equals(""))  {
					logger.debug(
						"CUE initialized successfully ");
					cueModel.setOnline(true);
					cueModel.setConfigureCUEMWI(true);
					CUEInitializationUtil.executeAllCUEStaticCommands(cueModel
							.getApplicationVersion(), cueModel.getDevice(), module,
							true);
				} else {
					logger
							.debug("Initialization failed. Trying to complete the initialization");
					// cmdRetry starts at 1 and the loop stops when it reaches 10, so at most 9
					// further pushes are made; if every output says waiting, that adds 9 sleeps of
					// 30 seconds, 270 seconds in all.
					int cmdRetry = 1;
					// Set when the retry loop has finished the processing itself
					boolean isRetryCompleted = false;
					// The loop goes on only while the last output shows waiting or a time or
					// password prompt; any other output ends it without success and falls to the
					// checks after the loop.
					while (result[0].getResultDescription().indexOf(
							"waiting") > -1
							|| result[0].getResultDescription().indexOf(
									"Enter password for ") > -1
							|| result[0].getResultDescription().indexOf(
									"Confirm password") > -1
							|| result[0].getResultDescription().indexOf(
									"Enter the System time") > -1) {
						logger
								.debug("command retry = "
										+ cmdRetry);
						if (cmdRetry == 10) {
							// Stop the command retry and log the error message
							// to for reference
							logger.debug(
											"Maximum command retry reached. Queting command execution");
							// Setting the flag here skips the checks after the loop, so the
							// module's online flag keeps the value it was loaded with.
							isRetryCompleted = true;
							break;
						}						
						if (result[0].getResultDescription().indexOf(
								"waiting") > -1) {
							
							logger.debug("CUE executing background process to complete the initialization. Waiting for 30 sec before attempting to next session.");
							try {
								// An interrupted sleep is only logged, and the retry goes on.
								Thread.sleep(30000);
							} catch (InterruptedException e) {
								logger.debug("Exception occured while making the sleep call.");								
							}			
							
						}
						if (result[0].getResultDescription().indexOf(
								"Enter the System time") > -1) {
							// A system time prompt is answered empty and the dialog resumes at the
							// admin prompt; if the output also shows waiting or a password prompt,
							// the block below replaces this configlet.
							InteractiveCommandValues initialCommand = ServiceEngineUtil
									.getModuleSessionCommands(seEngine, true);
							initialCommand.setMaxWaitingTime(CUE_INITIALIZATION_TIMEOUT);
							// Enter the System time - empty answer
							initialCommand.setReplyPair(new String[] { "Enter the System time[Day Mon DD hh:mm:ss yyyy]:" },"", 1 );
							deviceConfiguration = this.constructCUEInitCommands(initialCommand, ADMIN_PROMPT_PATTERN, seEngine);
						}
						if (result[0].getResultDescription().indexOf(
								"waiting") > -1
								|| result[0].getResultDescription().indexOf(
										"Enter password for ") > -1
								|| result[0].getResultDescription().indexOf(
										"Confirm password") > -1) {
							if (piModel.getCueVersion().startsWith(
											"2.")) {
								deviceConfiguration = this
										.constructCUEInitCommands(
												null,
												"(password)",
												seEngine);
							} else {
								deviceConfiguration = this
										.constructCUEInitCommands(
												null,
												"(password)",
												seEngine);
							}
						}
						// Need to get the exec commands.
						deviceConfiguration
								.setInteractiveCommand(this.addCUEPostInitCommands(seEngine, null));
						// Before pushing, a second session holding only the post-init commands is
						// added to the configlet; a code 0 result ends the loop as success.
						result = CPTransportUtil
								.pushConfigToDevice((CPCommonDevice) cueModel.getDevice(),
										new DeviceConfiglet[] { (DeviceConfiglet) deviceConfiguration }, true, false);
						if (result != null && result.length > 0
								&& result[0] != null
								&& result[0].getResultCode() == 0) {
							logger.debug(
									"Command Execution Result = "
											+ result[0].getResultDescription());
							logger.debug(
									"CUE initialized successfully");
							cueModel.setOnline(true);
							cueModel.setConfigureCUEMWI(true);
							CUEInitializationUtil.executeAllCUEStaticCommands(
									cueModel.getApplicationVersion(), cueModel
											.getDevice(), module, true);
							isRetryCompleted = true;
							break;
						}
						cmdRetry++;
					}
					// Reached without the flag only when the output stopped matching the loop's
					// prompts; closed by foreign host then counts as success, a Can't open
					// connection text raises a transport error, and anything else marks the module
					// offline with an error message.
					if (!isRetryCompleted) {
						if (result != null && result.length > 0
								&& result[0] != null
								&& result[0].getResultDescription() != null
								&& result[0].getResultDescription().indexOf(
										"closed by foreign host") > -1
								&& !result[0].getResultDescription().equals("")) {
							logger
									.debug(
											"CUE initialized successfully");
							cueModel.setOnline(true);
							cueModel.setConfigureCUEMWI(true);
						} else if(result != null && result.length > 0 && result[0].getResultDescription().indexOf("Can't open connection") > -1) {
							throw new CPTransportException(
									ExceptionHandlerUtil
											.getL10NMessage(
													"Transport_ErrorMessages",
													"moduletransporterrormessage",
													null));
						} else {				
							logger
									.debug("Could not initialize the CUE. Exception/Error message is");
							logger.debug(
									result[0].getResultDescription());
							cueModel.setOnline(false);
							cueModel
									.setErrorMessage("Could not initialize the Unity Express module. Please rediscover the device.");
						}
					}
				}
			}
			// The module model is saved here, and again by the shared save at the end of the
			// method.
			persistDataModels(null, cueModel);
		
		} else if (CUEInitializationUtil
				.isCUEInConfigPrompt(shRunOutput)) {
			// The config, bootloader, offline and reloading branches only set the online flag or
			// an error message; the save after them stores it.
			cueModel.setOnline(true);
		} else if (CUEInitializationUtil
				.isCUEInBootloaderPrompt(shRunOutput)) {
			String message = ExceptionHandlerUtil
					.getL10NMessage("OOB_ErrorMessages",
							"cueisinbootloaderprompt", null);
			cueModel.setErrorMessage(message);
		} else if (CUEInitializationUtil
				.isCUEInOfflinePrompt(shRunOutput)) {
			String message = ExceptionHandlerUtil
					.getL10NMessage(
							"OOB_ErrorMessages",
							"cueisinofflineprompt",
							new Object[] { seEngine
									.getServiceEngineName() });
			cueModel.setErrorMessage(message);
		} else {
			// CUE is reloading try later.
			String message = ExceptionHandlerUtil
					.getL10NMessage("OOB_ErrorMessages",
							"cuereloadmessage", null);
			cueModel.setErrorMessage(message);
		}
		persistDataModels(null, cueModel);
	}
}
