/*
 * Drives post-install initialization of an ISS service module on a device, reached through
 * generateConfiguration for UPDATE commands only. Depending on which action flag the
 * ISSPostInstall model carries, it either probes the module (steady-state status, version support,
 * then "show run" output), or answers the module's interactive setup prompts and pushes follow-up
 * hostname, domain, DNS and NTP commands. generateConfiguration stores the model in tmpModel, and
 * performPostinstall fills the issPrompts/issPromptsAns lists, before the prompt-building helpers
 * read them. Each path ends by persisting the ISSPostInstall and/or ISSModule through
 * persistDataModels. Only the module-probe path can return a non-empty configlet: a module reload
 * after initialization is confirmed.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ISSModule;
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
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.ISSPostInstall;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.loader.system.CPSystemWatcherThread;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;

import java.util.ArrayList;
import java.util.List;

/**
 * Device writer that turns an ISSPostInstall update command into device configlets, sending most
 * of its commands directly through module transports instead of returning them. Instances keep
 * state between calls in tmpModel and the two prompt lists, so a method's result depends on which
 * public entry ran before it.
 */
public class ISSPostInstallWriter implements DeviceWriter, ISSInitializationKey {
    
    private static final String NEW_LINE_CHAR = System.getProperty("line.separator");

    /**
     * Shared zero-length result, returned whenever nothing should be pushed to the device by the
     * caller.
     */
    private final DeviceConfiglet[] EMPTY_ARRAY = new DeviceConfiglet[0];
    /**
     * Feature key derived from this class's fully qualified name; isISSVersionSupported checks the
     * module's version against it.
     */
    private static final String FEATURE_NAME =
        OrderingInfoUtil.getFeatureName(ISSPostInstallWriter.class.getName());
    public static final CPLogger logger =
        new CPLogger("com.cisco.cp.engine.voice.dao.ISSPostInstallWriter");

    /**
     * Parallel lists: the answer at index i in issPromptsAns is the reply to the prompt at index i
     * here. Both are rebuilt by prepareISSPromptLists and read by constructISSInitCommands.
     */
    private ArrayList<String> issPrompts = null;
    private ArrayList<String> issPromptsAns = null;
    /**
     * Passed to setMaxWaitingTime for every full initialization session, so the long prompt walk
     * can finish before the transport gives up.
     */
    private static final int ISS_INITIALIZATION_TIMEOUT = 500;
    /**
     * The steady-state loop exits when its counter reaches this value, so with 3 the status
     * command runs at most twice.
     */
    private static final int STATUS_ITERATION = 3;
    private static final int STATUS_ITERATION_SLEEP = 1000;
    /**
     * Model from the most recent generateConfiguration call. constructISSInitCommands and
     * addISSPostInitCommands read the continent, country, time zone, host, domain, DNS and NTP
     * values from it, so it must be set before either helper runs.
     */
    private ISSPostInstall tmpModel = null;
    /**
     * 5 * 1000 = 5000, applied with setDelay to the clear command that comes before each
     * initialization session.
     */
    private static final int CLEAR_COMMAND_DELAY_TIME = 5 * 1000;

    /**
     * Only UPDATE commands do any work. The model's action flags select the mode:
     * ServiceEngineConfig probes and classifies the module; ValidatePostInstallConfig does
     * nothing; PostInstallConfig runs the prompt-answering initialization. Every path returns
     * EMPTY_ARRAY except the probe that finds the module already initialized, which returns a
     * single reload configlet.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        if (command.getOperationType() != Command.OPERATION_TYPE.UPDATE) {
            logger.debug("ISS Post install writer :: Operation type is not Update");
            //Do nothing.
            return EMPTY_ARRAY;
        }
        
        logger.debug("ISS Post install writer invoked.....");
        
        // The managed resource is cast directly, so an UPDATE command here must carry an
        // ISSPostInstall.
        ISSPostInstall piModel = (ISSPostInstall)command.getManagedResource();
        CPCommonModule commonModule = null;
        // The module found from the device and the location is the transport used below for "show
        // run" and by performPostinstall.
        commonModule =
            ISSInitializationUtil.getCPCommonModuleByLocation(piModel.getDevice(),
                piModel.getLocation());

        // Stored before any branch so that the helper methods called later can read the
        // user-entered values.
        tmpModel = piModel;
        if (piModel.isActionServiceEngineConfig()) {
            ISSModule issModel =
                ISSUtil.getISSDataModel(piModel.getDevice(), piModel.getLocation());
            if (issModel == null) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "issmodelmodelretrivefailed", null);
                throw new DataAccessException(errorMessage);
            }
            ServiceEngine seEngine = issModel.getServiceEngine();
            String issStatus = null;
            // Counts status attempts starting at 1. Trace: attempt 1 is not steady, so the counter
            // becomes 2, then a 1000 ms sleep. Attempt 2 is not steady, so it becomes 3, then a
            // sleep. The next pass resets issStatus to null and breaks, which raises the
            // version-retrieval error below.
            int statusIteration = 1;
            try {
                do {
                    // Cleared at the top of each pass, so hitting the iteration limit leaves null
                    // behind. The check after the loop relies on that.
                    issStatus = null;
                    if (statusIteration == STATUS_ITERATION) {
                        break;
                    }
                    logger.debug("Status Command iteration count = " + statusIteration);
                    issStatus =
                        ISSInitializationUtil.executeStatusCommand(seEngine.getDevice(),
                            seEngine.getInterfaceName(), false);
                    logger.debug("Steady status command output = " + issStatus);
                    // Only a steady-state banner exits the loop with a non-null status, and that
                    // status text is later parsed for the version.
                    if (issStatus.indexOf("Service Module is in Steady state") > -1) {
                        logger.debug("ISS module is in steady state");
                        break;
                    }
                    statusIteration++;
                    try {
                        // An interrupted wait is turned into a DataAccessException, and the probe
                        // stops.
                        Thread.sleep(STATUS_ITERATION_SLEEP);
                    } catch (InterruptedException e) {
                        String errorMessage =
                            ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                "modulestatuscommandsleepthreadinterrupted", null);
                        throw new DataAccessException(errorMessage);
                    }
                } while (true);
            } catch (TransportException te) {
                throw new DataAccessException(te.getMessage(), te);
            }
            if (issStatus == null) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                        "moduleversionretrivefailed", null);
                throw new DataAccessException(errorMessage);
            }
            // The version is recorded on the post-install model before the support check, so it is
            // kept even when the version is rejected.
            String issVersion = ISSInitializationUtil.parseISSVersion(issStatus);
            piModel.setIssVersion(issVersion);
            boolean isISSversionSupported =
                ApplicationModuleHelperUtil.isISSVersionSupported(issModel.getDevice(), issVersion,
                    false, FEATURE_NAME);
            piModel.setSupportedISSVersion(isISSversionSupported);
            // An unsupported version marks the module offline and persists both models. No prompt
            // probing or reload follows.
            if (!isISSversionSupported) {
                issModel.setOnline(false);
                persistDataModels(piModel, issModel);
                return EMPTY_ARRAY;
            }
            // Called before any "show run" is sent over commonModule.
            ApplicationModuleHelperUtil.cacheSessionAndClearCommand(commonModule, issModel);
            InteractiveCommandValues[] shRunCommand = new InteractiveCommandValues[1];
            shRunCommand[0] = ISSUtil.generateISSExecCommands("show run",true);
            
            List<CPCommonModule> issModuleList =
                CPModuleHelperUtil.getAllISSModules((CPCommonDevice)issModel.getDevice());
            CPCommonModule issModule = null;
            // Service modules running the application are found by their status, as at discovery.
            if (issModuleList == null || issModuleList.isEmpty()) {
                issModuleList = ISSInitializationUtil.getAllISSSMModules(issModel.getDevice());
            }
            if (issModuleList == null || issModuleList.isEmpty()) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "couldnotretrivemodule", null);
                throw new DataAccessException(errorMessage);
            }
            // Picks the module whose cached slot attribute equals the service engine's slot
            // number. If no slot matches, issModule is left as the last entry of the list.
            for (int i = 0; i < issModuleList.size(); i++) {
                issModule = issModuleList.get(i);
                String slotNumber =
                    (String)issModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                if (issModel.getServiceEngine().getSlotNumber().equals(slotNumber)) {
                    issModule = issModuleList.get(i);
                    break;
                }
            }
            TransportResult shRunResult =
                CPModuleHelper.getInstance(commonModule).sendCLIInteractiveCommands(commonModule,
                    shRunCommand);
            String resultDescription = null;
            // resultDescription holds the "show run" output on code 0 and the error description
            // otherwise. It stays null if no result came back. The prompt checks below work on
            // whichever text it holds.
            if (shRunResult != null) {
                if (shRunResult.getResultCode() == 0) {
                    InteractiveCommandResults[] invResult =
                        shRunResult.getInteractiveCommandResult();
                    resultDescription = invResult[0].getCommandOutput("show run");
                } else {
                    resultDescription = shRunResult.getResultDescription();
                }
            }
            logger.debug("sh run command output = " + resultDescription);
            // A recognised running configuration means the module is already initialized. It is
            // then saved with write memory and scheduled for a reload, and the ISS model is left
            // offline with a reload message until the reload completes.
            if (ISSInitializationUtil.checkShRunCmdOutput(resultDescription)) {
                logger.info("ISS is initialized.");
                piModel.setIssOnline(true);
                piModel.setIssOnPostInstallPrompt(false);
                issModel.setOnline(false);
                String message =
                    ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "modulereloadmessage",
                        new Object[] {issModel.getServiceEngine().getServiceEngineName()});
                issModel.setErrorMessage(message);
                // Sets status code 4 on the ISS model, alongside the reload message set just
                // above.
                issModel.setCurrentStatusCode(4);
                InteractiveCommandValues[] wrValues = new InteractiveCommandValues[1];
                wrValues[0] = ISSInitializationUtil.constructISSWriteMemoryCommand();
                // Write memory goes to the slot-matched module, not to commonModule. Failures are
                // only logged, so the reload is still returned.
                TransportResult result =
                    CPModuleHelper.getInstance(issModule).sendCLIConfigCommands(issModule, wrValues,
                        false, true);
                if (result != null && result.getResultCode() == 0) {
                    InteractiveCommandResults[] res = result.getInteractiveCommandResult();
                    if (res != null && res.length > 0 && res[0] != null) {
                        String wrResult = res[0].getCommandOutput("write memory");
                        logger.debug("Write Memory Command Output = " + wrResult);
                    } else {
                        logger
                            .error("INV Result object is either null or zero length. Write Memory Command execution failed");
                    }
                } else {
                    logger.error("Result object is either null or zero length. Write Memory Command execution failed");
                }
                CPModuleHelper.getInstance(issModule);
                // The module's CLI connector is closed before the models are persisted and the
                // reload configlet is returned to the caller.
                CPModuleHelper.closeCLITransportConnector(issModule);
                persistDataModels(piModel, issModel);
                DeviceConfiglet[] reloadConf = new DeviceConfiglet[1];
                reloadConf[0] = ServiceEngineUtil.constructModuleReloadCommand(seEngine);
                return reloadConf;
            } else {
                // Every branch below starts with both models marked not online. Only the
                // config-prompt case turns the ISS model back online.
                issModel.setOnline(false);
                piModel.setIssOnline(false);
                if (ISSInitializationUtil.isISSInInitializationPrompt(resultDescription)) {
                    String message =
                        ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                            "modulemoduleonpostinstallprompt",
                            new Object[] {seEngine.getInterfaceName()});
                    issModel.setErrorMessage(message);
                    // Check NTP sync status.
                    boolean isNTPOnSync = false;
                    // NTP sync is checked only when the module sits at the initialization prompt.
                    // The result decides later which NTP and manual-time prompts
                    // prepareISSPromptLists includes.
                    try {
                    	isNTPOnSync = ISSInitializationUtil.checkNTPConfiguration((CPCommonDevice)piModel.getDevice());
					} catch (CliGPBException e) {
						throw new DataAccessException(e.getMessage(), e);
					}
					piModel.setNtpOnSync(isNTPOnSync);
                    piModel.setIssOnPostInstallPrompt(true);
                } else if (ISSInitializationUtil.isISSInConfigPrompt(resultDescription)) {
                	issModel.setOnline(true);
				} else if (ISSInitializationUtil.isISSInBootloaderPrompt(resultDescription)) {
					piModel.setIssOnline(false);
					String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
							"moduleisinbootloaderprompt", null);
					issModel.setErrorMessage(message);
				} else if (ISSInitializationUtil.isISSInOfflinePrompt(resultDescription)) {
					piModel.setIssOnline(false);
				} else {
                    //ISS would already be in a state of reload.
                    String message =
                        ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                            "modulemoduleonpostinstallprompt",
                            new Object[] {issModel.getServiceEngine().getInterfaceName()});
                    issModel.setErrorMessage(message);
                    piModel.setIssReloading(true);
                }
                // Persists whatever state the prompt classification produced, then falls through
                // to return EMPTY_ARRAY.
                persistDataModels(piModel, issModel);
            }

        } else if (piModel.isActionValidatePostInstallConfig()) {
            return EMPTY_ARRAY;
        } else if(piModel.isActionPostInstallConfig()){
			// The system watcher thread is paused for the whole initialization, and the finally
			// block resumes it even when performPostinstall throws.
			CPSystemWatcherThread thread = CPSystemWatcherThread.getInstance();
			thread.pauseWatcherThread();
			try {
				performPostinstall(piModel, commonModule);
			} catch (DataAccessException e) {
				logger.error("Exception occured while performing the ISS post install", e);
				throw e;
			} finally {
				thread.resumeWatcherThread();
			}
        }
        return EMPTY_ARRAY;
    }

    /**
     * Returns true only when the module's session output shows the restore-saved-configuration
     * question. It clears the line, opens a session with a 25 wait limit, and answers the first
     * four setup prompts ("y", "y", empty hostname, empty domain) to get the module as far as that
     * question. A code-0 result means the question never appeared, so it returns false.
     * Connection-failure text raises CPTransportException.
     */
    private boolean isISSOnRestoreSavedConfigPrompt(ISSModule model) throws CPTransportException {
    	// Clears any stale session on the module line first. The configlet built below also
    	// carries its own delayed clear command.
    	executeModuleClearCommand(model);
        ServiceEngine seEngine = model.getServiceEngine();
        InteractiveCommandValues command =
            ServiceEngineUtil.getModuleSessionCommands(seEngine, true);
        command.setMaxWaitingTime(25);
        command.setReplyPair(new String[] {"Do you wish to start configuration now (y,n)?"}, "y",
            1);
        command.setReplyPair(new String[] {"Are you sure (y,n)?"}, "y", 1);
        command.setReplyPair(new String[] {"Enter Hostname"}, "", 1);
        command.setReplyPair(new String[] {"Enter Domain Name"}, "", 1);
        InteractiveDeviceConfiglet deviceConfiglet =
            new InteractiveDeviceConfiglet(model.getDevice());
        InteractiveCommandValues clearCommand = ServiceEngineUtil.getModuleClearCommand(seEngine);
        clearCommand.setDelay(CLEAR_COMMAND_DELAY_TIME);
        deviceConfiglet.setInteractiveCommand(clearCommand);
        // Order matters: the delayed clear command is queued before the session command, so the
        // session starts on a freshly cleared line.
        deviceConfiglet.setInteractiveCommand(command);
        TransportResult[] result =
            CPTransportUtil.pushConfigToDevice((CPCommonDevice)model.getDevice(),
                new DeviceConfiglet[] {deviceConfiglet}, true, false);
        if (result != null && result.length > 0 && result[0] != null) {
            String resultDesc = result[0].getResultDescription();
            logger.debug("is ISS on restore config prompt = " + resultDesc);
            // Connection-failure text is checked before the result code, so these failures throw
            // even on code 0.
            if (resultDesc.indexOf("Can't open connection") > -1 || resultDesc.indexOf("Connection reset") > -1) {
                   throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "moduletransporterrormessage",null ));
            }
            if (result[0].getResultCode() == 0) {
                logger.debug("ISS is not on saved configuration restore prompt. Returning false");
                return false;
            } else {
                // A non-zero result counts as the restore prompt only if that exact question
                // appears. Any other failure text falls through and returns false.
                if (resultDesc.indexOf("Would you like to restore the saved configuration?") > -1) {
                    logger.debug("ISS is on saved configuration restore prompt. Returning true");
                    return true;
                }
            }
        }
        logger.debug("Either result object is null or error occured on command execution.");
        return false;
    }

    /**
     * Pushes only the module clear command, then waits 2 s so the line can reset before the next
     * session. An interrupted sleep is just logged.
     */
    private void executeModuleClearCommand(ISSModule model) throws CPTransportException {
        InteractiveDeviceConfiglet deviceConfiglet =
            new InteractiveDeviceConfiglet(model.getDevice());
        deviceConfiglet.setInteractiveCommand(ServiceEngineUtil.getModuleClearCommand(model.getServiceEngine()));
        CPTransportUtil.pushConfigToDevice((CPCommonDevice)model.getDevice(),
            new DeviceConfiglet[] {deviceConfiglet}, true, false);
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            logger.error("Could not make the sleep for 2 sec");
        }
    }

    /**
     * Rebuilds both parallel lists in the order the module asks its setup questions. "Are you sure
     * (y,n)?" appears twice, so indexOf lookups always find the first one. With NTP in sync there
     * are 12 prompts. Without sync there are 15: the continue-without-NTP confirmation plus the
     * two manual-time prompts, whose date answer comes from getSystemTime.
     */
    private void prepareISSPromptLists(ISSPostInstall piModel) {
        issPrompts = new ArrayList<String>();
        issPromptsAns = new ArrayList<String>();
        issPrompts.add("Do you wish to start configuration now (y,n)?");
        issPromptsAns.add("y");
        issPrompts.add("Are you sure (y,n)?");
        issPromptsAns.add("y");
        issPrompts.add("Enter Hostname");
        issPromptsAns.add("");
        issPrompts.add("Enter Domain Name");
        issPromptsAns.add("");
        issPrompts.add("Would you like to use DNS (y,n)?");
        issPromptsAns.add("n");
        issPrompts.add("Are you sure (y,n)?");
        issPromptsAns.add("y");
        issPrompts.add("Enter IP Address of the Primary NTP Server");
        // Both branches answer the primary NTP prompt with an empty string. Only the branch taken
        // when NTP is not in sync adds the extra confirmation pair.
        if(piModel.isNtpOnSync()){
        	issPromptsAns.add("");
        } else{
            issPromptsAns.add("");
            issPrompts.add("Do you wish to continue with out Primary NTP server (y,n)?");
            issPromptsAns.add("y");
        }
        
        issPrompts.add("Enter IP Address of the Secondary NTP Server");
        issPromptsAns.add("");
        // This entry and the next two are markers, not literal replies. constructISSInitCommands
        // maps all three to "#?" menu replies built from tmpModel, and their listed answers are
        // used only for "1) Yes".
        issPrompts.add("Atlantic Ocean");
        issPromptsAns.add("1");
        issPrompts.add("#?");
        issPromptsAns.add("1");
        issPrompts.add("1) Yes");
        issPromptsAns.add("1");
        if(!piModel.isNtpOnSync()){
        	issPrompts.add("Would you like to manually adjust the system time (y,n)?");
            issPromptsAns.add("y");
            issPrompts.add("[YYYY-MM-DD] ):");
            issPromptsAns.add(piModel.getSystemTime());
        }
        
        // Final marker pair, answered with an empty string, that ends the prompt walk.
        issPrompts.add("SYSTEM ONLINE");
        issPromptsAns.add("");
    }

    /**
     * Appends reply pairs for every listed prompt from currentPrompt to the end of issPrompts,
     * onto invCommand (or a new session with the long timeout), then queues a delayed clear
     * command, then the session with the post-init config commands. prepareISSPromptLists must run
     * first. A currentPrompt that is absent from the list, such as "", gives index -1, and the
     * loop's i >= 0 test adds no pairs. Only the pairs already on invCommand remain.
     */
    private InteractiveDeviceConfiglet constructISSInitCommands(InteractiveCommandValues invCommand, String currentPrompt,
			ISSModule model) {
		ServiceEngine seEngine = model.getServiceEngine();
		InteractiveCommandValues command = invCommand;
		logger.debug("Prompt in method = " + currentPrompt);
		InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model.getDevice());
		if (command == null) {
			command = ServiceEngineUtil.getModuleSessionCommands(seEngine, true);
			command.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
			logger.debug("Time out value set to = " + command.getMaxWaitingTime());
		}
		// Walks the list from this index to the end. Starting at "Enter Hostname" (index 2) adds
		// every pair from the hostname reply onward.
		int index = issPrompts.indexOf(currentPrompt);
		for (int i = index; i >= 0 && i < issPrompts.size(); i++) {
			// Menu choices are zero-based in the model and one-based on the module, hence the + 1.
			// A continent index of 0 answers "1".
			if (issPrompts.get(i).equals("Atlantic Ocean")) {
				command.setReplyPair(new String[] { "#?" }, (tmpModel.getContinent() + 1) + "", 1);
			} else if (issPrompts.get(i).equals("#?")) {
				// With a country selected, the country reply is queued, followed by a time-zone
				// reply when one is selected. Without a country only the time zone is answered, so
				// a time zone of 2 gives "3".
				if (tmpModel.getCountry() > -1) {
					command.setReplyPair(new String[] { "#?" }, (tmpModel.getCountry() + 1) + "", 1);
					if (tmpModel.getSelectedTimeZone() > -1) {
						command.setReplyPair(new String[] { "#?" }, (tmpModel.getSelectedTimeZone() + 1) + "", 1);
					}
				} else {
					command.setReplyPair(new String[] { "#?" }, (tmpModel.getSelectedTimeZone() + 1) + "", 1);
				}
			} else if (issPrompts.get(i).equals("1) Yes")) {
				command.setReplyPair(new String[] { "#?" }, issPromptsAns.get(i), 1);
			} else {
				command.setReplyPair(new String[] { issPrompts.get(i) }, issPromptsAns.get(i), 1);
			}
		}
		InteractiveCommandValues clearCommand = ServiceEngineUtil.getModuleClearCommand(seEngine);
		clearCommand.setDelay(CLEAR_COMMAND_DELAY_TIME);
		deviceConfiglet.setInteractiveCommand(clearCommand);
		// Config commands and exit go into the same session, after the setup reply pairs.
		command = addISSPostInitCommands(model, command);
		deviceConfiglet.setInteractiveCommand(command);
		return deviceConfiglet;
	}

    /**
     * Adds config-mode commands to command for each non-empty tmpModel field (hostname, domain
     * name, name server, primary NTP with "prefer", secondary NTP), then always adds an exec-mode
     * "exit". With a null command it starts a new module session. If only the secondary NTP server
     * is set, the config block is the single line "ntp server <value>".
     */
    private InteractiveCommandValues addISSPostInitCommands(ISSModule model, InteractiveCommandValues command) {
        logger.info( "######## Generating ISS Exec commands object" );
        if(command == null){
            command   = ServiceEngineUtil.getModuleSessionCommands(model.getServiceEngine(), false);
        }
        ArrayList<String> configCommands = new ArrayList<String>();
        if(tmpModel.getHostName() != null && !tmpModel.getHostName().equals("")){
            configCommands.add("hostname "+" " + tmpModel.getHostName());
        }
        if(tmpModel.getDomainName() != null && !tmpModel.getDomainName().equals("")){
            configCommands.add("ip domain-name "+tmpModel.getDomainName());
        }
        if(tmpModel.getDnsServer() != null && !tmpModel.getDnsServer().equals("")){
            configCommands.add("ip name-server "+tmpModel.getDnsServer());
        }
        if(tmpModel.getPrimaryNTPServer() != null && !tmpModel.getPrimaryNTPServer().equals("")){
            configCommands.add("ntp server "+tmpModel.getPrimaryNTPServer() + " prefer");
        }
        if(tmpModel.getSecondaryNTPServer() != null && !tmpModel.getSecondaryNTPServer().equals("")){
            configCommands.add("ntp server "+tmpModel.getSecondaryNTPServer());
        }
        // The config block is added only when at least one field was set. Otherwise only "exit" is
        // appended.
        if(configCommands.size() > 0){
            ISSUtil.generateISSConfigCommands(configCommands,command);
        }
        ISSUtil.generateISSExecCommands("exit",command,false); 
        return command;
    }

    /**
     * Writes each non-null model as its own UPDATE command, pairing a null with the other model to
     * save only one. Any CPException becomes a DataAccessException with a localized message. If
     * the first update fails, the second is not attempted.
     */
    private void persistDataModels(ISSPostInstall piModel, ISSModule issModel)
        throws DataAccessException {
        try {
            if (piModel != null) {
                AbstractCommand cmd = new Command();
                cmd.setManagedResource(piModel);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                CounterPointDBDAO.update(cmd);
            }
            if (issModel != null) {
                AbstractCommand cmd = new Command();
                cmd.setManagedResource(issModel);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                CounterPointDBDAO.update(cmd);
            }
        } catch (CPException e) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "objpersistindbfailed", new Object[] {"ISS initialization", "Update"});
            throw new DataAccessException(errorMessage);
        }
    }

    /**
     * Reads the module's current state from the output of the static commands, then acts on it. An
     * initialized module gets only the config commands. At a setup prompt, a reply chain is built
     * from the prompt the module shows, pushed, and retried while the module reports booting or
     * asks for the system time. Config, bootloader, offline and unknown states only set the ISS
     * model's flags or messages. Each path that reaches the end persists the ISS model.
     */
    private void performPostinstall(ISSPostInstall piModel, CPCommonModule commonModule)
	throws DataAccessException {
    	// Must come first, because every constructISSInitCommands call below indexes into these
    	// lists.
    	prepareISSPromptLists(piModel);
		logger.debug("Prompt List = " + issPrompts);
		logger.debug("Answer List = " + issPromptsAns);
		ISSModule issModel = ISSUtil.getISSDataModel(piModel.getDevice(), piModel.getLocation());
		if (issModel == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"issmodelmodelretrivefailed", null);
			throw new DataAccessException(errorMessage);
		}

		String shRunOutput = ISSInitializationUtil.executeAllISSStaticCommands(issModel, commonModule);
		// Already initialized: the post-init commands are sent over commonModule in one session,
		// and the module is marked online and persisted.
		if (ISSInitializationUtil.checkShRunCmdOutput(shRunOutput)) {
		    InteractiveCommandValues cmd = new InteractiveCommandValues();
		    cmd = addISSPostInitCommands(issModel, cmd);
		    // The slot lookup below sets issModule, but the commands that follow go through
		    // commonModule.
		    List<CPCommonModule> issModuleList = CPModuleHelperUtil.getAllISSModules((CPCommonDevice)issModel.getDevice());
		    CPCommonModule issModule = null;
		    if(issModuleList != null && issModuleList.size() > 0){
		        for(int i = 0; i < issModuleList.size(); i++){
		            issModule = issModuleList.get(i);
		            String slotNumber = (String)issModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
		            if(issModel.getServiceEngine().getSlotNumber().equals(slotNumber)){
		                issModule = issModuleList.get(i);
		                break;
		            }
		        }
		    }
		    CPModuleHelper.getInstance(commonModule).sendCLIInteractiveCommands(commonModule, new InteractiveCommandValues[] {cmd});
		    issModel.setOnline(true);
		    persistDataModels(null, issModel);
		    return;
		} else if (ISSInitializationUtil.isISSInInitializationPrompt(shRunOutput)) {
		    // The branches test the output in this order, so the first matching prompt text wins.
		    // Output holding both "Do you wish to start configuration now (y,n)?" and "Enter
		    // Hostname" takes the first branch.
		    InteractiveDeviceConfiglet deviceConfiguration =
		        new InteractiveDeviceConfiglet(issModel.getDevice());
		    logger.error("ISS is in " + shRunOutput);
		    if (shRunOutput.indexOf("Do you wish to start configuration now (y,n)?") > -1) {
		        // A separate probe session finds out whether the restore question comes next. If
		        // it does, restoring is declined with "n" and the chain resumes at the hostname
		        // prompt. Otherwise it resumes at the DNS question.
		        boolean isOnRestorePrompt = isISSOnRestoreSavedConfigPrompt(issModel);
		        if (isOnRestorePrompt) {
		            InteractiveCommandValues initialCommand =
		                ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		          //Initiates new session
		            initialCommand.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
		            initialCommand.setReplyPair(new String[] {"Would you like to restore the saved configuration?"},
		                                        "n", 1);
		            deviceConfiguration =
		                constructISSInitCommands(initialCommand, "Enter Hostname", issModel);
		        } else {
		            deviceConfiguration =
		                constructISSInitCommands(null, "Would you like to use DNS (y,n)?", issModel);
		        }
		    } else if (shRunOutput.indexOf("Are you sure (y,n)?") > -1) {
		        // A session with a wait limit of 1 answers "n" to back out of the confirmation.
		        // The output of that push decides whether the chain can resume at the DNS question
		        // or must probe for the restore question first.
		        deviceConfiguration = new InteractiveDeviceConfiglet(piModel.getDevice());
		        InteractiveCommandValues initialCommand =
		            ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		      //Initiates new session
		        initialCommand.setMaxWaitingTime(1);
		        initialCommand.setReplyPair(new String[] {"Are you sure (y,n)?"}, "n", 1);
		        deviceConfiguration.setInteractiveCommand(initialCommand);
		        // Session initialization.
		        TransportResult[] result =
		            CPTransportUtil.pushConfigToDevice((CPCommonDevice)issModel.getDevice(),
		                new DeviceConfiglet[] {deviceConfiguration}, true, false);
		        // Reads result[0] directly, so this branch assumes the push returned at least one
		        // result.
		        if (result[0].getResultDescription().indexOf("Would you like to use DNS (y,n)?") > -1) {
		            deviceConfiguration =
		                constructISSInitCommands(null, "Would you like to use DNS (y,n)?", issModel);
		        } else {
		            boolean isOnRestorePrompt = isISSOnRestoreSavedConfigPrompt(issModel);
		            if (isOnRestorePrompt) {
		                initialCommand =
		                    ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(),
		                        true);
		              //Initiates new session
		                initialCommand.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
		                initialCommand.setReplyPair(new String[] {"Would you like to restore the saved configuration?"},
		                                            "n", 1);
		                deviceConfiguration =
		                    constructISSInitCommands(initialCommand, "Enter Hostname", issModel);
		            } else {
		                deviceConfiguration =
		                    constructISSInitCommands(null, "Would you like to use DNS (y,n)?",
		                        issModel);
		            }
		        }
		    } else if (shRunOutput.indexOf("Enter Hostname") > -1) {
		        // For these three prompts, the chain is built directly from that prompt onward.
		        deviceConfiguration = constructISSInitCommands(null, "Enter Hostname", issModel);
		    } else if (shRunOutput.indexOf("Enter Domain Name") > -1) {
		        deviceConfiguration = constructISSInitCommands(null, "Enter Domain Name", issModel);
		    } else if (shRunOutput.indexOf("Would you like to use DNS (y,n)?") > -1) {
		        deviceConfiguration =
		            constructISSInitCommands(null, "Would you like to use DNS (y,n)?", issModel);
		    } else if (shRunOutput.indexOf("Enter IP Address of the Primary DNS Server") > -1) {
		        // The empty reply to the primary DNS question goes out in a short session on a
		        // cleared line. If the module still shows the question, a new session with that
		        // reply is chained from the DNS question. Otherwise the single-reply configlet is
		        // what the final push sends.
		        InteractiveCommandValues initialCommand =
		            ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		      //Initiates new session
		        initialCommand.setMaxWaitingTime(1);
		        initialCommand.setReplyPair(new String[] {"Enter IP Address of the Primary DNS Server"},
		                                    "", 1);
		        deviceConfiguration = new InteractiveDeviceConfiglet(issModel.getDevice());
		        deviceConfiguration.setInteractiveCommand(ServiceEngineUtil.getModuleClearCommand(issModel.getServiceEngine()));
		        deviceConfiguration.setInteractiveCommand(initialCommand);
		        TransportResult[] result =
		            CPTransportUtil.pushConfigToDevice((CPCommonDevice)issModel.getDevice(),
		                new DeviceConfiglet[] {deviceConfiguration}, true, false);
		        if (result[0].getResultDescription().indexOf("Enter IP Address of the Primary DNS Server") > -1) {
		            initialCommand =
		                ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		          //Initiates new session
		            initialCommand.setMaxWaitingTime(1);
		            initialCommand.setReplyPair(new String[] {"Enter IP Address of the Primary DNS Server"},
		                                        "", 1);
		            deviceConfiguration =
		                constructISSInitCommands(initialCommand, "Would you like to use DNS (y,n)?",
		                    issModel);
		        }
		    } else if (shRunOutput.indexOf("Would you like to restore the saved configuration?") > -1) {
		        // The module is already at the restore question: "n" declines it, and the chain
		        // goes on from the hostname prompt.
		        InteractiveCommandValues initialCommand =
		            ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		      //Initiates new session
		        initialCommand.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
		        initialCommand.setReplyPair(new String[] {"Would you like to restore the saved configuration?"},
		                                    "n", 1);
		        deviceConfiguration = constructISSInitCommands(initialCommand, "Enter Hostname", issModel);
		    } else if (shRunOutput.indexOf("Enter IP Address of the Primary NTP Server") > -1) {
		        deviceConfiguration =
		            constructISSInitCommands(null, "Enter IP Address of the Primary NTP Server", issModel);
		    } else if (shRunOutput.indexOf("Do you wish to continue with out Primary NTP server (y,n)?") > -1) {
		        // The whole remaining chain is built here by hand: confirm continuing without an
		        // NTP server, skip the secondary server, answer the continent, country and
		        // time-zone menus, confirm with "1", then set the time manually. Passing "" to
		        // constructISSInitCommands adds no listed pairs.
		        InteractiveCommandValues initialCommand =
		            ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		        initialCommand.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
		        initialCommand.setReplyPair(new String[] {"Do you wish to continue with out Primary NTP server (y,n)?"},
		                                    "y", 1);
		        initialCommand.setReplyPair(new String[] {"Enter IP Address of the Secondary NTP Server"},
		                                    "", 1);
		        initialCommand.setReplyPair(new String[] {"#?"}, (tmpModel.getContinent() + 1) + "", 1);
		        if (tmpModel.getCountry() > -1) {
		            initialCommand.setReplyPair(new String[] {"#?"}, (tmpModel.getCountry() + 1) + "",1);
		        }
		        if (tmpModel.getSelectedTimeZone() > -1) {
		            initialCommand.setReplyPair(new String[] {"#?"}, (tmpModel.getSelectedTimeZone() + 1) + "",1);
		        }
		        // Confirmation answer for the "1) Yes / 2) No" menu, which is also answered at a
		        // "#?" prompt.
		        initialCommand.setReplyPair(new String[] {"#?"}, "1", 1);
		        initialCommand.setReplyPair(new String[] {"Would you like to manually adjust the system time (y,n)?"},
		                                    "y", 1);
		        initialCommand.setReplyPair(new String[] {"[YYYY-MM-DD] ):"}, tmpModel.getSystemTime(), 1);
		        deviceConfiguration = constructISSInitCommands(initialCommand, "", issModel);
		    } else if (shRunOutput.indexOf("Enter IP Address of the Secondary NTP Server") > -1) {
		        deviceConfiguration =
		            constructISSInitCommands(null, "Enter IP Address of the Secondary NTP Server", issModel);
		    } else if (shRunOutput.indexOf("Atlantic Ocean") > -1) {
		        deviceConfiguration = constructISSInitCommands(null, "Atlantic Ocean", issModel);
		    } else if (shRunOutput.indexOf("#?") > -1) {
		        // For the menu prompts, the chain starts at the matching marker entry in
		        // issPrompts.
		        deviceConfiguration = constructISSInitCommands(null, "#?", issModel);
		    } else if ( (shRunOutput.indexOf("1) Yes") > -1) || (shRunOutput.indexOf("2) No") > -1)) {
		        deviceConfiguration = constructISSInitCommands(null, "1) Yes", issModel);
		    } else if (shRunOutput.indexOf("Would you like to manually adjust the system time (y,n)?") > -1) {
		        // Only the manual time adjustment remains, so its two replies are set here, and ""
		        // keeps constructISSInitCommands from adding listed pairs.
		        InteractiveCommandValues initialCommand =
		            ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		      //Initiates new session
		        initialCommand.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
		        initialCommand.setReplyPair(new String[] {"Would you like to manually adjust the system time (y,n)?"},
		                                    "y", 1);
		        initialCommand.setReplyPair(new String[] {"[YYYY-MM-DD] ):"}, tmpModel.getSystemTime(), 1);
		        deviceConfiguration = constructISSInitCommands(initialCommand, "", issModel);
		    } else {
		        logger.debug("Received a unrecognized output from ISS. Output = " + shRunOutput);
		        // CHECKSTYLE:OFF
		        throw new DataAccessException("Unknow ISS Module Post install prompt :: "
		            + shRunOutput);
		        // CHECKSTYLE:ON
		    }

		    // The line is cleared again right before the final push, whichever branch built the
		    // configlet.
		    executeModuleClearCommand(issModel);

		    logger.error("Executing final set of Interactive commands to complete ISS initialization");
		    TransportResult[] result =
		        CPTransportUtil.pushConfigToDevice((CPCommonDevice)issModel.getDevice(),
		            new DeviceConfiglet[] {deviceConfiguration}, true, false);
		    // Result code 0 on the final push means initialization completed.
		    if (result != null && result.length > 0 && result[0].getResultCode() == 0) {
		        logger.debug("ISS initialized successfully ");
		        issModel.setOnline(true);
		    } else {
		    	// Connection failures leave the method through CPTransportException before the
		    	// retry logic, so nothing is persisted.
		    	if (result != null && result.length > 0 && (result[0].getResultDescription().indexOf("Can't open connection") > -1 || result[0].getResultDescription().indexOf("Connection reset") > -1)) {                
                    throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "moduletransporterrormessage",null ));                    
		    	}
		        //Session started disconnected
		        if ((result != null && result.length > 0 && result[0] != null)
		            && result[0].getResultDescription().indexOf("closed by foreign host") > -1) {
		            logger.debug("ISS initialized successfully ");
		            issModel.setOnline(true);
		        } else {
		            //Initialization failure cases
		            logger.debug("Initialization failed. Trying to complete the initialization");
		            // Leaving this block skips the final status check below.
		            retryInitialization: {
		            // The retry loop runs while the output shows "Booting" or the system-time
		            // question. The check before each attempt stops at 10, so at most 9 retries
		            // follow the first push. Any other output leaves the loop through the
		            // unlabeled break and goes on to the final status check.
		            int cmdRetry = 1;
		            do{
		            	if (result[0].getResultDescription().indexOf("Booting") > -1 || (result[0].getResultDescription().indexOf("Enter the System time") > -1)) {
                            logger.debug("command retry = " + cmdRetry);
		            		if(cmdRetry == 10){
		            			logger.debug("Maximum command retry reached. Queting command execution");
		            			break retryInitialization;
		            		}
		            		// A booting module is given 30 s before the next session. An
		            		// interrupted wait is only logged.
		            		if (result[0].getResultDescription().indexOf("Booting") > -1) {
                                logger.debug("ISS executing background process to complete the initialization. Waiting for 30 sec before attempting to next session.");
		            		    try{
		            		        Thread.sleep(30*1000);
		            		    } catch(InterruptedException e){
		            		        logger.debug("Exception occured while making the sleep call.");
		            		    }
		            		}
		                    // A system-time question is answered with an empty reply in a new
		                    // long-timeout session that replaces the configlet built earlier.
		                    if (result[0].getResultDescription().indexOf("Enter the System time") > -1) {
		                        InteractiveCommandValues initialCommand =
		                            ServiceEngineUtil.getModuleSessionCommands(issModel.getServiceEngine(), true);
		                        initialCommand.setMaxWaitingTime(ISS_INITIALIZATION_TIMEOUT);
		                        initialCommand.setReplyPair(new String[] {"Enter the System time[Day Mon DD hh:mm:ss yyyy]:"},
		                                                    "", 1);
		                        deviceConfiguration = constructISSInitCommands(initialCommand, "", issModel);
		                    }
		                    // Post-init config commands are added as one more session on each
		                    // retry, after the configlet's existing commands.
		                    deviceConfiguration.setInteractiveCommand(addISSPostInitCommands(issModel,null));
		                    result =
		                        CPTransportUtil.pushConfigToDevice((CPCommonDevice)issModel.getDevice(),
		                            new DeviceConfiglet[] {deviceConfiguration}, true, false);
		                    // A code-0 retry marks the module online and leaves the whole labeled
		                    // block.
		                    if(result != null && result.length > 0 && result[0] != null && result[0].getResultCode() == 0){
		                        logger.debug("Command Execution Result = " + result[0].getResultDescription());
		                        logger.debug("ISS initialized successfully");
		                        issModel.setOnline(true);
		                        break retryInitialization;
		                    }
		                    cmdRetry++;
		                } else {
		                    break;
		                }
		            }while(true);
		            //Initialization failure.
		            if((result != null && result.length > 0 && result[0] != null) && (result[0].getResultDescription() != null) && result[0].getResultDescription().indexOf("closed by foreign host") > -1){
		                logger.debug("ISS initialized successfully");
		                issModel.setOnline(true);
		            } else {
		                if(result != null && result.length > 0 && result[0].getResultDescription().indexOf("Can't open connection") > -1){
		                    throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "moduletransporterrormessage",null ));
		                }
		            	logger.debug("Could not initialize the ISS. Exception/Error message is");
                        logger.debug(result[0].getResultDescription());
                        issModel.setOnline(false);
                        issModel.setErrorMessage("Could not initialize the Unity Express module. Please rediscover the device.");
		            }
		            }
		        }
		    }
		    // Persists the outcome of the initialization-prompt path. The call at the end of the
		    // method writes the ISS model again.
		    persistDataModels(null, issModel);
		} else if (ISSInitializationUtil.isISSInConfigPrompt(shRunOutput)){
			// A module already at its config prompt is treated as online, with no commands sent.
			issModel.setOnline(true);
		} else if (ISSInitializationUtil.isISSInBootloaderPrompt(shRunOutput)) {
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"moduleisinbootloaderprompt", null);
			issModel.setErrorMessage(message);
		} else if (ISSInitializationUtil.isISSInOfflinePrompt(shRunOutput)) {
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"moduleisinofflineprompt", null);
			issModel.setErrorMessage(message);
		} else {
			// ISS would already be in a state of reload.
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"argusmodulereloadmessage", null);
			issModel.setErrorMessage(message);
		}
		// Single write for the config, bootloader, offline and reload branches, which set only
		// flags or messages above.
		persistDataModels(null, issModel);
    }
}
