/*
 * Runs the post-install of an Argus service module when generateConfiguration gets an UPDATE
 * command, and picks its work from the action flags on the ArgusPostInstall model. For a
 * service-engine-config action it polls the module status and records the version and whether it
 * is supported. It then reads "show run" output to classify the module's prompt state, and either
 * saves the config and returns a reload configlet or stores the state. For a post-install action
 * it pauses the system watcher and finds which setup prompt the module is waiting at. It then
 * pushes one interactive session that answers the rest of the dialog, and retries while the module
 * boots. The post-install model is kept in tmpModel and the prompt/answer lists in instance
 * fields, so helper methods depend on generateConfiguration and prepareArgusPromptLists having run
 * first on the same instance.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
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
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.video.datamodel.ArgusPostInstall;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.loader.system.CPSystemWatcherThread;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;

import java.util.ArrayList;

public class ArgusPostInstallWriter implements DeviceWriter,ArgusInitializationKey{
	private static final String NEW_LINE_CHAR = System.getProperty("line.separator");

	/**
	 * Returned whenever nothing needs to be pushed; it has zero length, so callers cannot change
	 * its contents.
	 */
	private final DeviceConfiglet[] EMPTY_ARRAY = new DeviceConfiglet[0];
	/**
	 * Looked up once when the class loads and passed to the version support check.
	 */
	private static final String FEATURE_NAME = OrderingInfoUtil
			.getFeatureName(ArgusPostInstallWriter.class.getName());

	public static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.ArgusPostInstallWriter");

	/**
	 * Parallel lists: index i of argusPrompts holds a prompt and the same index of argusPromptsAns
	 * holds its reply. Both are null until prepareArgusPromptLists builds them, so
	 * constructArgusInitCommands must not run before that.
	 */
	private ArrayList<String> argusPrompts = null, argusPromptsAns = null;

	/**
	 * Maximum waiting time for sessions that walk the remaining setup dialog, compared with 1 and
	 * 25 for the short probe sessions.
	 */
	private static final int ARGUS_INITIALIZATION_TIMEOUT = 500;

	/**
	 * The loop counter starts at 1 and breaks when it equals this value, so at most two status
	 * commands run. Each non-steady run is followed by a STATUS_ITERATION_SLEEP pause.
	 */
	private static final int STATUS_ITERATION = 3;
	private static final int STATUS_ITERATION_SLEEP = 1000;
	
	/**
	 * Set by generateConfiguration; addArgusPostInitCommands, constructArgusInitCommands and
	 * performPostinstall read hostname, NTP, time zone and time values from it.
	 */
	private ArgusPostInstall tmpModel = null;
	/**
	 * Delay set on the clear command that is placed ahead of a module session in the same
	 * configlet.
	 */
	private static final int CLEAR_COMMAND_DELAY_TIME = 5000;
	/**
	 * Generate commands and push to the device. It also persists the data
	 * models in the DB.
	 * 
	 * @param command
	 *            contains the data model that is to be persisted in the DB
	 * @return list of DevicConfiglets generated from the DataModel.
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		// Create, delete and any other operation type do nothing and push no commands.
		if (command.getOperationType() != Command.OPERATION_TYPE.UPDATE) {
			logger
					.debug("Argus Post install writer :: Operation type is not Update");
			return EMPTY_ARRAY;
		}
		logger.debug("Argus Post install writer invocked.....");

		final ArgusPostInstall piModel = (ArgusPostInstall) command
				.getManagedResource();

		// Stored on the instance because the helper methods read the model from the field rather
		// than taking it as a parameter.
		tmpModel = piModel; 
		
		// The action flags are tested in this order and only the first true one is handled; if
		// none is set, an empty array is returned.
		if (piModel.isActionServiceEngineConfig()) {
			
			ArgusModule argusModel = ArgusUtil.getArgusDataModel(piModel
					.getDevice());

			if (argusModel == null) {
				final String errorMessage = ExceptionHandlerUtil
						.getL10NMessage("DataAccess_ErrorMessages",
								"argusmodelmodelretrivefailed", null);
				throw new DataAccessException(errorMessage);
			}

			ServiceEngine seEngine = argusModel.getServiceEngine();
			int statusIteration = 1;
			String argusStatus = null;
			try {
				// Trace with no steady state: iteration 1 runs and fails, the counter becomes 2
				// and the thread sleeps; iteration 2 runs and fails, the counter becomes 3 and the
				// thread sleeps. The next pass resets argusStatus to null before breaking, which
				// makes the null check below throw.
				while (true) {
					argusStatus = null;
					if (statusIteration == STATUS_ITERATION) {
						break;
					}

					logger.debug("Status Command iteration count = "
							+ statusIteration);
					argusStatus = ArgusInitializationUtil
							.executeStatusCommand(seEngine.getDevice(), seEngine
									.getInterfaceName(), false);
					logger.debug("Steady status command output = " + argusStatus);
					// Steady state is detected only by this substring in the status output; the
					// output of the steady run is kept for version parsing.
					if (argusStatus.indexOf("Service Module is in Steady state") > -1) {
						logger.debug("Argus module is in steady state");
						break;
					}
					statusIteration++;
					try {
						Thread.sleep(STATUS_ITERATION_SLEEP);
					} catch (InterruptedException e) {
						final String errorMessage = ExceptionHandlerUtil
								.getL10NMessage("OOB_ErrorMessages",
										"statuccommandsleepthreadinterrupted", null);
						throw new DataAccessException(errorMessage);
					}

				}

			} catch (TransportException te) {
				throw new DataAccessException(te.getMessage(), te);
			}

			// A null value here means no steady state was seen within the allowed iterations.
			if (argusStatus == null) {
				final String errorMessage = ExceptionHandlerUtil
						.getL10NMessage("OOB_ErrorMessages",
								"moduleversionretrivefailed", null);
				throw new DataAccessException(errorMessage);
			}
			
			// The version comes from the last status output, which is the one that reported steady
			// state.
			String argusVersion = ArgusInitializationUtil.parseArgusVersion(argusStatus);
			piModel.setArgusVersion(argusVersion);
			
			boolean isArgusversionSupported = ApplicationModuleHelperUtil
				.isArgusVersionSupported(argusModel.getDevice(), argusVersion, false,FEATURE_NAME);
			piModel.setSupportedArgusVersion(isArgusversionSupported);
			// An unsupported version stops the flow: the module is marked offline, both models are
			// saved, and no commands are returned.
			if(!isArgusversionSupported){
				argusModel.setOnline(false);
				persistDataModels(piModel, argusModel);
				return EMPTY_ARRAY;
			}
			
			ApplicationModuleHelperUtil.cacheSessionAndClearCommand(ArgusInitializationUtil
					.getCurrentArgusModule(argusModel.getDevice()), argusModel);
			InteractiveCommandValues[] shRunCommand = new InteractiveCommandValues[1];
			shRunCommand[0] = ArgusUtil.generateArgusExecCommands("show run");

			CPCommonModule argusModule = ArgusInitializationUtil
					.getCurrentArgusModule(piModel.getDevice());

			final TransportResult shRunResult = CPModuleHelper.getInstance(
					argusModule).sendCLIInteractiveCommands(argusModule,
					shRunCommand);

			// This stays null when no transport result comes back. On result code 0 it holds the
			// "show run" output; otherwise it holds the error description, which is still matched
			// against the prompt patterns below.
			String resultDescription = null;
			if(shRunResult != null){
				if(shRunResult.getResultCode() == 0){
					InteractiveCommandResults[] invResult = shRunResult.getInteractiveCommandResult();
					
					resultDescription = invResult[0]
								.getCommandOutput("show run");
				}else{
					resultDescription = shRunResult.getResultDescription();
				}
				
			}

			logger.debug("sh run command output = " + resultDescription);

			// The module is already initialized: the running config is saved, the CLI connector is
			// closed, both models are persisted, and a reload configlet is returned for the caller
			// to push.
			if (ArgusInitializationUtil.checkShRunCmdOutput(resultDescription)) {
				logger.info("Argus is initialized.");
				piModel.setArgusOnline(true);
				piModel.setArgusOnPostInstallPrompt(false);
				argusModel.setOnline(false);

				final String message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages",
						"modulereloadmessage",
						new Object[] { argusModel.getServiceEngine()
								.getServiceEngineName() });

				// Status code and message are stored on the module model before it is persisted
				// below.
				argusModel.setCurrentStatusCode(4);

				argusModel
						.setErrorMessage(message);

				InteractiveCommandValues[] wrValues = new InteractiveCommandValues[1];
				wrValues[0] = ArgusInitializationUtil
						.constructArgusWriteMemoryCommand();
				TransportResult result = CPModuleHelper
						.getInstance(argusModule).sendCLIConfigCommands(
								argusModule, wrValues, false, true);

				// The write memory outcome is only logged; a failure does not stop the reload
				// configlet from being returned.
				if (result != null
						&& result.getResultCode() == 0) {
					InteractiveCommandResults[] res = result
							.getInteractiveCommandResult();
					if (res != null && res.length > 0 && res[0] != null) {
						final String wrResult = res[0]
								.getCommandOutput("write memory");

						logger.debug("Write Memory Command Output = "
								+ wrResult);
					} else {
						logger.error("INV Result object is either null or zero length. Write Memory Command execution failed");
					}

				} else {
					logger
							.error("Result object is either null or zero length. Write Memory Command execution failed");
				}
				
				CPModuleHelper.getInstance(
						argusModule);
				// The module connection is closed before the reload configlet is handed back.
				CPModuleHelper.closeCLITransportConnector(argusModule);
				persistDataModels(piModel, argusModel);
				DeviceConfiglet[] reloadConf = new DeviceConfiglet[1];
				// This is the only path in generateConfiguration that returns a non-empty array.
				reloadConf[0] = ServiceEngineUtil.constructModuleReloadCommand(seEngine);
				return reloadConf;
			} else {
				// The module is not initialized. The checks below run in order and the first
				// matching prompt type decides what is recorded, then both models are persisted.
				argusModel.setOnline(false);
				piModel.setArgusOnline(false);
				String message = "";

				if (ArgusInitializationUtil
						.isArgusInInitializationPrompt(resultDescription)) {
					message = ExceptionHandlerUtil
							.getL10NMessage(
									"OOB_ErrorMessages",
									"modulemoduleonpostinstallprompt",
									new Object[] { seEngine
											.getInterfaceName() });

					argusModel.setErrorMessage(message);

					// The NTP sync result is saved on the model; prepareArgusPromptLists later
					// uses it to add or skip the NTP and manual time prompts.
					boolean isNTPOnSync = false;
					try {
						isNTPOnSync = ArgusInitializationUtil
								.checkNTPConfiguration((CPCommonDevice) piModel.getDevice());
					} catch (CliGPBException e) {
						throw new DataAccessException(e.getMessage(), e);
					}

					piModel.setNtpOnSync(isNTPOnSync);
					piModel.setArgusOnPostInstallPrompt(true);
				} else if (ArgusInitializationUtil
						.isArgusInConfigPrompt(resultDescription)) {

					// The config prompt marks the module model online, while the post-install
					// model keeps argusOnline false.
					argusModel.setOnline(true);

				} else if (ArgusInitializationUtil
						.isArgusInBootloaderPrompt(resultDescription)) {
					piModel.setArgusOnline(false);

					message = ExceptionHandlerUtil.getL10NMessage(
							"OOB_ErrorMessages",
							"moduleisinbootloaderprompt", null);

					argusModel.setErrorMessage(message);
				} else if (ArgusInitializationUtil
						.isArgusInOfflinePrompt(resultDescription)) {
					piModel.setArgusOnline(false);
				} else {
					message = ExceptionHandlerUtil
							.getL10NMessage(
									"OOB_ErrorMessages",
									"modulemoduleonpostinstallprompt",
									new Object[] { argusModel
											.getServiceEngine()
											.getInterfaceName() });

					argusModel
							.setErrorMessage(message);

					piModel.setArgusReloading(true);
				}
				persistDataModels(piModel, argusModel);
			}
			
		} else if (piModel.isActionValidatePostInstallConfig()) {
			return EMPTY_ARRAY;
		} else if (piModel.isActionPostInstallConfig()) {
			
			// The watcher thread is paused for the whole post-install and resumed in finally, so
			// it restarts even when performPostinstall throws any exception. Only
			// DataAccessException is logged here before being rethrown.
			CPSystemWatcherThread thread = CPSystemWatcherThread.getInstance();

			thread.pauseWatcherThread();

			try {
				performPostinstall(piModel);
			} catch (DataAccessException e) {
				logger.error(
						"Exception occured while performing the argus post install",
						e);
				throw e;
			} finally {
				thread.resumeWatcherThread();
			}
		}

		return EMPTY_ARRAY;
	}

	/**
	 * Clears the module line, then opens a session that answers the first four setup prompts, with
	 * a delayed clear command placed first in the same configlet. Result code 0 means the session
	 * got through, so the module is not at the restore prompt. A non-zero code whose description
	 * contains the restore question returns true. Connection errors throw, and anything else
	 * returns false.
	 */
	private boolean isArgusOnRestoreSavedConfigPrompt(ArgusModule model) throws CPTransportException{
		executeModuleClearCommand(model);
		final InteractiveCommandValues command = ServiceEngineUtil
				.getModuleSessionCommands(model.getServiceEngine(),true);
		
		// Short wait compared with ARGUS_INITIALIZATION_TIMEOUT, because this session only probes
		// for the restore question.
		command.setMaxWaitingTime(25);
		command.setReplyPair(new String[]{"Do you wish to start configuration now (y,n)?"},"y", 1);
		command.setReplyPair(new String[]{"Are you sure (y,n)?"},"y", 1);
		command.setReplyPair(new String[]{"Enter Hostname"},"", 1);
		command.setReplyPair(new String[]{"Enter Domain Name"},"", 1);
		
		final InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model.getDevice());
		InteractiveCommandValues clearCommand = ServiceEngineUtil
				.getModuleClearCommand(model.getServiceEngine());
		clearCommand.setDelay(CLEAR_COMMAND_DELAY_TIME);
		deviceConfiglet
				.setInteractiveCommand(clearCommand);
		deviceConfiglet.setInteractiveCommand(command);
		
		TransportResult[] result = CPTransportUtil.pushConfigToDevice((CPCommonDevice)model.getDevice(),
				new DeviceConfiglet[] { deviceConfiglet },
				true, false);
		
		if(result != null && result.length > 0 && result[0] != null){
			final String resultDesc = result[0].getResultDescription();
			logger.debug("is Argus on restore config prompt = "+resultDesc);
			// Both connection error texts are turned into a localized transport exception instead
			// of a false result.
			if(resultDesc.indexOf("Can't open connection") > -1 ||
					resultDesc.indexOf("Connection reset") > -1){
				throw new CPTransportException(ExceptionHandlerUtil
						.getL10NMessage(
								"Transport_ErrorMessages",
								"moduletransporterrormessage", null));
			}
			if(result[0].getResultCode() == 0){
				logger.debug("Argus is not on saved configuration restore prompt. Returning false");
				return false;
			}else if(resultDesc.indexOf("Would you like to restore the saved configuration?") > -1) {
				logger.debug("Argus is on saved configuration restore prompt. Returning true");
				return true;
				
			}
		}
		
		logger.debug("Either result object is null or error occured on command execution.");
		return false;
		
	}
	
	/**
	 * Pushes the module clear command on its own configlet and then waits 2000 ms. A failed sleep
	 * is only logged, so the method returns normally.
	 */
	private void executeModuleClearCommand(ServiceEngineModule model) throws CPTransportException{
		final InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(
				model.getDevice());
		deviceConfiglet
				.setInteractiveCommand(ServiceEngineUtil
						.getModuleClearCommand(model
								.getServiceEngine()));
		CPTransportUtil.pushConfigToDevice((CPCommonDevice)model.getDevice(),
				new DeviceConfiglet[] { deviceConfiglet }, true, false);
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
			logger.error("Could not make the sleep for 2 sec");
		}
	}
	
	/**
	 * Builds the expected order of the setup dialog. With NTP in sync there are 12 entries. Out of
	 * sync adds the continue-without-NTP question after the primary NTP prompt and the manual time
	 * and date prompts before SYSTEM ONLINE, for 15. "Are you sure (y,n)?" appears twice, and
	 * indexOf finds only the first copy, at index 1.
	 */
	private void prepareArgusPromptLists(ArgusPostInstall piModel) {
		argusPrompts = new ArrayList<String>();
		argusPromptsAns = new ArrayList<String>();
		
		argusPrompts.add("Do you wish to start configuration now (y,n)?");
		argusPromptsAns.add("y");
		
		argusPrompts.add("Are you sure (y,n)?"); // Confirmation
		argusPromptsAns.add("y");
		
		argusPrompts.add("Enter Hostname");
		argusPromptsAns.add("");
		
		argusPrompts.add("Enter Domain Name");
		argusPromptsAns.add("");
		
		argusPrompts.add("Would you like to use DNS (y,n)?");
		argusPromptsAns.add("n");
		
		argusPrompts.add("Are you sure (y,n)?"); // Confirmation
		argusPromptsAns.add("y");

		argusPrompts.add("Enter IP Address of the Primary NTP Server");
		// Both branches reply to the primary NTP prompt with an empty string; only the out-of-sync
		// branch expects the follow-up confirmation.
		if(piModel.isNtpOnSync()){
			argusPromptsAns.add("");			
		}else{
			argusPromptsAns.add("");		
			argusPrompts.add("Do you wish to continue with out Primary NTP server (y,n)?");
			argusPromptsAns.add("y");
		}
		
		
		argusPrompts.add("Enter IP Address of the Secondary NTP Server");
		argusPromptsAns.add("");
		
		// The stored answers for this entry and for "#?" are not used: constructArgusInitCommands
		// replies to them with values taken from tmpModel.
		argusPrompts.add("Atlantic Ocean");
		argusPromptsAns.add("1");
		
		argusPrompts.add("#?");
		argusPromptsAns.add("1");
		
		argusPrompts.add("1) Yes");
		argusPromptsAns.add("1");
		
		if(!piModel.isNtpOnSync()){
			argusPrompts.add("Would you like to manually adjust the system time (y,n)?");
			argusPromptsAns.add("y");
			
			argusPrompts.add("[YYYY-MM-DD] ):");
			// The date reply is the system time string carried on the post-install model.
			argusPromptsAns.add(piModel.getSystemTime());
		}
		
		argusPrompts.add("SYSTEM ONLINE");
		argusPromptsAns.add("");
	}
	
	/**
	 * Adds reply pairs for currentPrompt and every later entry in argusPrompts to an existing
	 * session command, or to a new one with the long timeout. It returns a configlet with a
	 * delayed clear command followed by that session. A prompt not in the list, such as "(user
	 * ID):", sets index to the list size, so no list replies are added. Only the preset replies in
	 * invCommand and the post-init commands remain.
	 */
	private InteractiveDeviceConfiglet constructArgusInitCommands(InteractiveCommandValues invCommand,String currentPrompt, ArgusModule model){
		InteractiveCommandValues command = invCommand;
		InteractiveDeviceConfiglet deviceConfiglet ;
		logger.debug("Prompt in method = "+currentPrompt);
		deviceConfiglet = new InteractiveDeviceConfiglet(
				model.getDevice());
		if(command == null){
			command = ServiceEngineUtil
			.getModuleSessionCommands(model.getServiceEngine(),true);
			command.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
			logger.debug("Time out value set to = "+command.getMaxWaitingTime());
		}
		
		// Example: "Enter Domain Name" is at index 3, so replies are added from the domain prompt
		// through SYSTEM ONLINE.
		int index = argusPrompts.indexOf(currentPrompt);
		if(index < 0){
			index = argusPrompts.size();
		}
		for(int i = index ; i < argusPrompts.size() ; i++){
			if(argusPrompts.get(i).equals("Atlantic Ocean")){
				// The continent menu is answered through the "#?" pattern with the stored
				// zero-based index plus one, so continent 0 gives the reply "1".
				command.setReplyPair(new String[]{"#?"},""+(tmpModel.getContinent()+1), 1);
			}else if(argusPrompts.get(i).equals("#?")){
				// With a country of 2 and a time zone of 4, two "#?" replies "3" and "5" are
				// queued. With a country of -1 and a time zone of 4, only "5" is queued.
				if(tmpModel.getCountry() > -1){
					command.setReplyPair(new String[]{"#?"},""+(tmpModel.getCountry()+1), 1);
					if(tmpModel.getSelectedTimeZone() > -1){
						command.setReplyPair(new String[]{"#?"},""+(tmpModel.getSelectedTimeZone()+1), 1);
					}
				}else{
					command.setReplyPair(new String[]{"#?"},""+(tmpModel.getSelectedTimeZone()+1), 1);
				}
			}else if(argusPrompts.get(i).equals("1) Yes")) {
				// The yes/no menu is also answered through "#?", using the stored answer "1".
				command.setReplyPair(new String[]{"#?"},argusPromptsAns.get(i), 1);
			} else {
				command.setReplyPair(new String[]{argusPrompts.get(i)},argusPromptsAns.get(i), 1);
			}
		}
		
		// Order in the configlet: the delayed clear command first, then the session carrying the
		// dialog replies.
		InteractiveCommandValues clearCommnd = ServiceEngineUtil.getModuleClearCommand(model
				.getServiceEngine());
		clearCommnd.setDelay(CLEAR_COMMAND_DELAY_TIME);
		deviceConfiglet.setInteractiveCommand(clearCommnd);
		// The post-init command builder receives the same session command object just before it is
		// attached to the configlet.
		addArgusPostInitCommands(model, command);
		deviceConfiglet.setInteractiveCommand(command);
		
		return deviceConfiglet;
	}
	
	
	
	/**
	 * Collects configuration lines from the non-empty tmpModel fields and ends with an "exit" exec
	 * command. Example: hostname "h1" and primary NTP "ntp1" give "hostname  h1" and "ntp server
	 * ntp1 prefer". The "exit" is added even when no field is set. A null command is replaced by a
	 * new module session command built with the false flag.
	 */
	private InteractiveCommandValues addArgusPostInitCommands(ArgusModule model,InteractiveCommandValues command){
		logger.info("######## Generating Argus Exec commands object");
		if(command == null){
			command = ServiceEngineUtil.getModuleSessionCommands(model
					.getServiceEngine(),false);
		}
		
		final ArrayList<String> configCommands = new ArrayList<String>();
		
		if(tmpModel.getHostName() != null && !tmpModel.getHostName().equals("")){
			configCommands.add("hostname  "+tmpModel.getHostName());
		}
		if(tmpModel.getDomainName() != null && !tmpModel.getDomainName().equals("")){
			configCommands.add("ip domain-name "+tmpModel.getDomainName());
		}
		if(tmpModel.getDnsServer() != null && !tmpModel.getDnsServer().equals("")){
			configCommands.add("ip name-server "+tmpModel.getDnsServer());
		}
		if(tmpModel.getPrimaryNTPServer() != null && !tmpModel.getPrimaryNTPServer().equals("")){
			configCommands.add("ntp server "+tmpModel.getPrimaryNTPServer()+" prefer");
		}
		if(tmpModel.getSecondaryNTPServer() != null && !tmpModel.getSecondaryNTPServer().equals("")){
			configCommands.add("ntp server "+tmpModel.getSecondaryNTPServer());
		}
		
		// Configuration commands are generated only when at least one field is set.
		if(configCommands.size() > 0){
			ArgusUtil.generateArgusConfigCommands(configCommands, command);
		}
		
		ArgusUtil.generateArgusExecCommands("exit", command);
		
		return command;
	}
	
	
	/**
	 * Updates the data models in the DB
	 * 
	 * @param piModel
	 *            Post install data model.
	 * @param argusModel
	 *            Argus module data model.
	 * @throws DataAccessException
	 */
	private void persistDataModels(final ArgusPostInstall piModel,
			final ArgusModule argusModel) throws DataAccessException {

		try {

			if (piModel != null) {
				AbstractCommand cmd = new Command();
				cmd.setManagedResource(piModel);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				CounterPointDBDAO.update(cmd);
			}
			if (argusModel != null) {
				AbstractCommand cmd = new Command();
				cmd.setManagedResource(argusModel);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				CounterPointDBDAO.update(cmd);
			}
		} catch (CPException e) {

			final String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"objpersistindbfailed", new Object[] {
									"Argus initialization",
									"Update" });
			throw new DataAccessException(errorMessage);
		}
	}

	/**
	 * Performs the complete Argus post install operation.
	 * 
	 * @param piModel
	 *            Contains the Argus post install data model.
	 * @throws DataAccessException
	 */
	private void performPostinstall(ArgusPostInstall piModel)
			throws DataAccessException {
		prepareArgusPromptLists(piModel);
		logger.debug("Prompt List = "+argusPrompts);
		logger.debug("Answer List = "+argusPromptsAns);
		
		
		ArgusModule argusModel = ArgusUtil.getArgusDataModel(piModel
				.getDevice());

		CPCommonModule argusModule = ArgusInitializationUtil
				.getCurrentArgusModule(piModel.getDevice());

		if (argusModel == null) {
			final String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"argusmodelmodelretrivefailed", null);
			throw new DataAccessException(errorMessage);
		}

		// A single output from the static commands decides which branch runs; the prompt checks
		// follow the same order as in generateConfiguration.
		String shRunOutput = ArgusInitializationUtil.executeAllArgusStaticCommands(argusModel, argusModule);

		
		InteractiveCommandValues cmd;
		
		if (ArgusInitializationUtil.checkShRunCmdOutput(shRunOutput)) {
			
			// Passing a non-null command keeps addArgusPostInitCommands from creating a session
			// command, because the module is already past setup.
			cmd = new InteractiveCommandValues();
			
			cmd = addArgusPostInitCommands(argusModel, cmd);
			
			CPModuleHelper.getInstance(
					argusModule).sendCLIInteractiveCommands(argusModule,
					new InteractiveCommandValues[] { cmd });
			
			argusModel.setOnline(true);
			persistDataModels(null, argusModel);
			return;
		}else if (ArgusInitializationUtil
				.isArgusInInitializationPrompt(shRunOutput)) {
			InteractiveCommandValues initialCommand;
			InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(argusModel.getDevice());
			
			logger.debug("Argus is in "+shRunOutput);
			
			// The output can contain several prompt texts; these substring checks run in order and
			// the first match chooses the resume point.
			if(shRunOutput.indexOf("Do you wish to start configuration now (y,n)?") > -1){
				
				// The probe session has already answered the start, confirm, hostname and domain
				// prompts. So after a restore question the dialog resumes at hostname with a "n"
				// reply; otherwise it resumes at the DNS question.
				boolean isOnRestorePrompt = isArgusOnRestoreSavedConfigPrompt(argusModel);
				
				if(isOnRestorePrompt){
					initialCommand = ServiceEngineUtil
					.getModuleSessionCommands(argusModel.getServiceEngine(), true);
					initialCommand.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
					initialCommand.setReplyPair(new String[]{"Would you like to restore the saved configuration?"},"n", 1);
					deviceConfiguration = constructArgusInitCommands(initialCommand, "Enter Hostname", argusModel);
				}else{
					deviceConfiguration = constructArgusInitCommands(null, "Would you like to use DNS (y,n)?", argusModel);
				}
			}else if (shRunOutput
					.indexOf("Are you sure (y,n)?") > -1) {
				deviceConfiguration = new InteractiveDeviceConfiglet(
						piModel.getDevice());
				initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(argusModel
								.getServiceEngine(), true);
					initialCommand.setMaxWaitingTime(1);
					initialCommand.setReplyPair(
									new String[]{"Are you sure (y,n)?"}, "n", 1);
				deviceConfiguration.setInteractiveCommand(initialCommand);

				TransportResult[] result = CPTransportUtil.pushConfigToDevice(
						(CPCommonDevice) argusModel.getDevice(),
						new DeviceConfiglet[] {
								deviceConfiguration}, true, false);
				if(result[0].getResultDescription().indexOf("Would you like to use DNS (y,n)?") > -1){
					deviceConfiguration = constructArgusInitCommands(null,"Would you like to use DNS (y,n)?", argusModel);
				}else{
					boolean isOnRestorePrompt = isArgusOnRestoreSavedConfigPrompt(argusModel);
					
					if(isOnRestorePrompt){
						initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(argusModel.getServiceEngine(), true);
						initialCommand.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
						initialCommand.setReplyPair(new String[]{"Would you like to restore the saved configuration?"},"n", 1);
						deviceConfiguration = constructArgusInitCommands(initialCommand, "Enter Hostname", argusModel);
	
					}else{
						deviceConfiguration = constructArgusInitCommands(null, "Would you like to use DNS (y,n)?", argusModel);
					}
				}
				
			}else if (shRunOutput
					.indexOf("Enter Hostname") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "Enter Hostname", argusModel);
			}else if (shRunOutput
					.indexOf("Enter Domain Name") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "Enter Domain Name", argusModel);
			} else if (shRunOutput
					.indexOf("Would you like to use DNS (y,n)?") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "Would you like to use DNS (y,n)?", argusModel);
			} else if (shRunOutput
					.indexOf("Enter IP Address of the Primary DNS Server") > -1) {
				initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(argusModel
								.getServiceEngine(), true);
					initialCommand.setMaxWaitingTime(1);
					initialCommand.setReplyPair(new String[]{"Enter IP Address of the Primary DNS Server"},"", 1);
				deviceConfiguration = new InteractiveDeviceConfiglet(argusModel.getDevice());
				deviceConfiguration.setInteractiveCommand(ServiceEngineUtil.getModuleClearCommand(argusModel.getServiceEngine()));
				deviceConfiguration.setInteractiveCommand(initialCommand);
				TransportResult[] result = CPTransportUtil.pushConfigToDevice(
						(CPCommonDevice) argusModel.getDevice(),
						new DeviceConfiglet[] {
								deviceConfiguration}, true, false);
				if(result[0].getResultDescription().indexOf("Enter IP Address of the Primary DNS Server") > -1){
					initialCommand = ServiceEngineUtil
					.getModuleSessionCommands(argusModel
							.getServiceEngine(), true);
					initialCommand.setMaxWaitingTime(1);
					initialCommand.setReplyPair(new String[]{"Enter IP Address of the Primary DNS Server"},"", 1);
					deviceConfiguration = constructArgusInitCommands(initialCommand,"Would you like to use DNS (y,n)?", argusModel);
				}
		
			} else if (shRunOutput
					.indexOf("Would you like to restore the saved configuration?") > -1){
					 initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(argusModel.getServiceEngine(), true);
					initialCommand.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
					initialCommand.setReplyPair(new String[]{"Would you like to restore the saved configuration?"},"n", 1);
					deviceConfiguration = constructArgusInitCommands(initialCommand, "Enter Hostname", argusModel);

					}else if (shRunOutput
					.indexOf("Enter IP Address of the Primary NTP Server") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "Enter IP Address of the Primary NTP Server", argusModel);
			} else if (shRunOutput
					.indexOf("Do you wish to continue with out Primary NTP server (y,n)?") > -1) {
				initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(argusModel
								.getServiceEngine(), true);
					initialCommand.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
					initialCommand.setReplyPair(
								new String[]{"Do you wish to continue with out Primary NTP server (y,n)?"}, "y", 1);
					initialCommand.setReplyPair(new String[]{"Enter IP Address of the Secondary NTP Server"},"", 1);
					initialCommand.setReplyPair(new String[]{"#?"},""+(tmpModel.getContinent()+1), 1);
					if(tmpModel.getCountry() > -1){
						initialCommand.setReplyPair(new String[]{"#?"},""+(tmpModel.getCountry()+1), 1);
					}
					if(tmpModel.getSelectedTimeZone() > -1){
						initialCommand.setReplyPair(new String[]{"#?"},""+(tmpModel.getSelectedTimeZone()+1), 1);
					}
					initialCommand.setReplyPair(new String[]{"#?"},"1", 1);
					initialCommand.setReplyPair(new String[]{"Would you like to manually adjust the system time (y,n)?"},"y", 1);

					initialCommand.setReplyPair(new String[]{"[YYYY-MM-DD] ):"}, tmpModel.getSystemTime(), 1);
					deviceConfiguration = constructArgusInitCommands(initialCommand,"(user ID):", argusModel);
			} else if (shRunOutput
					.indexOf("Enter IP Address of the Secondary NTP Server") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "Enter IP Address of the Secondary NTP Server", argusModel);
			} else if (shRunOutput
					.indexOf("Atlantic Ocean") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "Atlantic Ocean", argusModel);
			} else if (shRunOutput
					.indexOf("#?") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "#?", argusModel);
			} else if (shRunOutput
					.indexOf("1) Yes") > -1 || shRunOutput
					.indexOf("2) No") > -1) {
				deviceConfiguration = constructArgusInitCommands(null, "1) Yes", argusModel);
			} else if (shRunOutput
					.indexOf("Would you like to manually adjust the system time (y,n)?") > -1) {
				initialCommand = ServiceEngineUtil.getModuleSessionCommands(argusModel.getServiceEngine(), true);
				initialCommand.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
				initialCommand.setReplyPair(new String[]{"Would you like to manually adjust the system time (y,n)?"},"y", 1);
				initialCommand.setReplyPair(new String[]{"[YYYY-MM-DD] ):"}, tmpModel.getSystemTime(), 1);
				deviceConfiguration = constructArgusInitCommands(initialCommand,"(user ID):", argusModel);				
			}else {
				logger.debug("Received a unrecognized output from Argus. Output = "+shRunOutput);
				throw new DataAccessException("Unknow Argus Module Post install prompt :: " + shRunOutput);
			}
			
			// The module line is cleared again right before the final session is pushed.
			executeModuleClearCommand(argusModel);
			
			logger.debug("Executing final set of Interactive commands to complete Argus initialization");
			TransportResult[] result = CPTransportUtil.pushConfigToDevice(
					(CPCommonDevice) argusModel.getDevice(),
					new DeviceConfiglet[] {deviceConfiguration }, true, false);

			// Leaving the retry loop through this label skips the final result evaluation
			initialization:
			if (result != null && result.length > 0 && result[0].getResultCode() == 0) {
				logger.debug("Argus initialized successfully ");
				argusModel.setOnline(true);
			} else if (result != null && result.length > 0 && (result[0].getResultDescription().indexOf("Can't open connection") > -1 ||
					result[0].getResultDescription().indexOf("Connection reset") > -1)) {
				throw new CPTransportException(
						ExceptionHandlerUtil.getL10NMessage(
								"Transport_ErrorMessages",
								"moduletransporterrormessage", null));
			}else if(result != null && result.length > 0 && result[0] != null && 
					result[0].getResultDescription().indexOf("closed by foreign host") > -1){
				logger.debug("Argus initialized successfully ");
				argusModel.setOnline(true);
			} else {
				logger
						.debug("Initialization failed. Trying to complete the initialization");

				// Retries run only while the output shows the boot message or the system time
				// prompt. The counter is checked before each push, so at most 9 retries run. On
				// reaching 10 the loop leaves the whole evaluation, keeping the online flag
				// unchanged.
				int cmdRetry = 1;
				while (result[0].getResultDescription().indexOf("Booting") > -1 ||
						result[0].getResultDescription().indexOf("Enter the System time") > -1) {
					logger.debug("command retry = "+cmdRetry);
					if (cmdRetry == 10) {
						logger
								.debug("Maximum command retry reached. Queting command execution");
						break initialization;
					}
					// While booting, the thread waits 30000 ms before the next session; an
					// interrupted sleep is only logged.
					if (result[0].getResultDescription().indexOf("Booting") > -1 ){
						logger
						.debug("Argus executing background process to complete the initialization. Waiting for 30 sec before attempting to next session.");
						try {
							Thread.sleep(30000);
						} catch (InterruptedException e) {
							logger
									.debug("Exception occured while making the sleep call.");
						}
					}
					// The system time prompt gets a blank reply, and "(user ID):" adds no list
					// replies.
					if(result[0].getResultDescription().indexOf("Enter the System time") > -1){
						initialCommand = ServiceEngineUtil
						.getModuleSessionCommands(argusModel.getServiceEngine(), true);
						initialCommand.setMaxWaitingTime(ARGUS_INITIALIZATION_TIMEOUT);
						initialCommand.setReplyPair(new String[]{"Enter the System time[Day Mon DD hh:mm:ss yyyy]:"},"", 1);
						deviceConfiguration = constructArgusInitCommands(initialCommand,"(user ID):", argusModel);
					}
					// Each retry adds a session running the post-init configuration to the
					// configlet before it is pushed.
					deviceConfiguration.setInteractiveCommand(addArgusPostInitCommands(argusModel, null));
					
					result = CPTransportUtil.pushConfigToDevice(
							(CPCommonDevice) argusModel.getDevice(),
							new DeviceConfiglet[] { deviceConfiguration }, true, false);

					// Success inside the loop marks the module online and leaves the evaluation
					// through the label.
					if (result != null && result.length > 0 && result[0] != null && result[0].getResultCode() == 0) {
						logger.debug("Command Execution Result = "
								+ result[0].getResultDescription());
						logger.debug("Argus initialized successfully");
						argusModel.setOnline(true);
						break initialization;
					}
					cmdRetry++;
				}
				
				
				
				// Reached when the loop ends because the output no longer shows booting or the
				// time prompt; a closed-connection message still counts as success.
				if (result != null && result.length > 0 && result[0] != null && 
						result[0].getResultDescription() != null && result[0].getResultDescription().indexOf("closed by foreign host") > -1) {
					logger.debug("Argus initialized successfully");
					argusModel.setOnline(true);
				} else{
					if (result != null && result.length > 0 && result[0].getResultDescription().indexOf("Can't open connection") > -1) {
						throw new CPTransportException(
								ExceptionHandlerUtil.getL10NMessage(
										"Transport_ErrorMessages",
										"moduletransporterrormessage", null));
					}
					logger.debug("Could not initialize the Argus. Exception/Error message is");
					logger.debug(result[0].getResultDescription());
					// Any remaining failure leaves the module offline with a fixed error message,
					// which is persisted below.
					argusModel.setOnline(false);
					argusModel.setErrorMessage("Could not initialize the Unity Express module. Please rediscover the device.");
				}
			}

			// Persisted on every non-throwing path of this branch, including the break when
			// retries run out.
			persistDataModels(null, argusModel);
		} else if (ArgusInitializationUtil
				.isArgusInConfigPrompt(shRunOutput)) {
			argusModel.setOnline(true);
		} else if (ArgusInitializationUtil
				.isArgusInBootloaderPrompt(shRunOutput)) {

			final String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages",
					"moduleisinbootloaderprompt", null);

			argusModel.setErrorMessage(message);
		} else if (ArgusInitializationUtil
				.isArgusInOfflinePrompt(shRunOutput)) {

			final String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages",
					"cueisinofflineprompt", new Object[] { argusModel
							.getServiceEngine().getServiceEngineName() });

			argusModel.setErrorMessage( message);
		} else {
			final String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages",
					"argusmodulereloadmessage", null);

			argusModel
					.setErrorMessage(message);
		}
		// Persists the module model for the config, bootloader, offline and fallback branches,
		// each of which only updates fields on it.
		persistDataModels(null, argusModel);
	}
}
