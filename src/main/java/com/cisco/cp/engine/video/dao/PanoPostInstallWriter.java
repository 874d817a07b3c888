/*
 * Drives the post-install setup of a service module through its host device. generateConfiguration
 * takes a PanoPostInstall command and, for UPDATE operations only, follows one of three actions
 * chosen by flags on the model. The service-engine action polls module status, checks the parsed
 * version, runs "show run" on the module whose slot matches and records which setup prompt the
 * module is on, returning a reload configlet once setup is complete. The post-install action
 * pauses the system watcher thread around performPostinstall, which answers the module's
 * interactive setup dialogue from the prompt it currently shows and retries while the module boots
 * or asks for passwords. The helpers share per-call state in instance fields (tmpModel and two
 * parallel prompt lists), so generateConfiguration must set tmpModel and performPostinstall must
 * build the lists before any reply set is built.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.PanoModule;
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
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.PanoPostInstall;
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
 * PanoPostInstallWriter reads configurations from pano post install model and pushes to device through Transport
 */
public class PanoPostInstallWriter implements DeviceWriter, PanoInitializationKey {

    private static final String NEW_LINE_CHAR = System.getProperty("line.separator");

    /**
     * Shared zero-length result, returned whenever nothing needs to be sent to the device.
     */
    private final DeviceConfiglet[] EMPTY_ARRAY = new DeviceConfiglet[0];
    /**
     * Feature key passed to the version-support check; it is looked up from this class's name.
     */
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(PanoPostInstallWriter.class.getName());
    public static final CPLogger logger = new CPLogger(
            "com.cisco.cp.engine.voice.dao.PanoPostInstallWriter");
    /**
     * Setup prompts in the order the module asks them; panoPromptsAns holds the answer at the same
     * index, so both lists are only ever built together, by preparePanoPromptLists.
     */
    private ArrayList<String> panoPrompts = null;
    private ArrayList<String> panoPromptsAns = null;
    /**
     * Passed to setMaxWaitingTime for the long setup sessions; the short probes use 25 or 1
     * instead.
     */
    private static final int PANO_INITIALIZATION_TIMEOUT = 500;
    /**
     * Limit for the status poll counter, which starts at 1, so at most two status commands are
     * sent.
     */
    private static final int STATUS_ITERATION = 3;
    /**
     * Pause between status polls, in milliseconds as Thread.sleep takes it.
     */
    private static final int STATUS_ITERATION_SLEEP = 1000;
    /**
     * Model of the current call, set in generateConfiguration and read by the reply and post-init
     * builders for host, domain, DNS, NTP, menu and time values.
     */
    private PanoPostInstall tmpModel = null;
    /**
     * Delay given through setDelay to each module clear command placed ahead of a setup session.
     */
    private static final int CLEAR_COMMAND_DELAY_TIME = 5000;

    /**
     * Only an UPDATE operation does any work; every other operation type returns the empty array
     * without touching the device. Only the service-engine action can return a non-empty result,
     * the module reload configlet; the other paths act on the device directly and save the models
     * as side effects.
     */
    @Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        if (command.getOperationType() != Command.OPERATION_TYPE.UPDATE) {
            logger.debug("Pano Post install writer :: Operation type is not Update");
            return EMPTY_ARRAY;
        }
        logger.debug("Pano Post install writer invoked.....");
        PanoPostInstall piModel = (PanoPostInstall)command.getManagedResource();

        CPCommonModule commonModule = null;
        // Resolved before the action check because both the service-engine path and the
        // post-install path hand this module to their session helpers.
        commonModule = PanoInitializationUtil.getCPCommonModuleByLocation(piModel.getDevice(),
                piModel.getLocation());
        // Published in a field because the helpers read the setup values from tmpModel, not from a
        // parameter.
        tmpModel = piModel;
        if (piModel.isActionServiceEngineConfig()) {
            PanoModule panoModel = PanoUtil
                    .getPanoDataModel(piModel.getDevice(), piModel.getLocation());
            // Without the module model there is no service engine to query, so the call fails
            // before any device traffic.
            if (panoModel == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "panomodelmodelretrivefailed", null);
                throw new DataAccessException(errorMessage);
            }
            ServiceEngine seEngine = panoModel.getServiceEngine();
            // The counter starts at 1 and the loop stops when it reaches STATUS_ITERATION (3).
            // Trace: poll 1 is not steady, counter 2, sleep; poll 2 is not steady, counter 3,
            // sleep; the next pass clears panoStatus and breaks, so the null check after the loop
            // throws. Only a steady reply on one of the two polls leaves panoStatus set.
            int statusIteration = 1;
            String panoStatus = null;
            try {
                while (true) {
                    // Reset on each pass so that leaving through the counter limit leaves null,
                    // which is how the check after the loop tells a timeout from a steady reply.
                    panoStatus = null;
                    if (statusIteration == STATUS_ITERATION) {
                        break;
                    }
                    logger.debug("Status Command iteration count = " + statusIteration);
                    panoStatus = PanoInitializationUtil.executeStatusCommand(seEngine.getDevice(),
                            seEngine.getInterfaceName(), false);
                    logger.debug("Steady status command output = " + panoStatus);
                    // Only the steady-state text ends polling early; any other output counts as a
                    // failed poll.
                    if (panoStatus.indexOf("Service Module is in Steady state") > -1) {
                        logger.debug("Pano module is in steady state");
                        break;
                    }
                    statusIteration++;
                    try {
                        Thread.sleep(STATUS_ITERATION_SLEEP);
                    } catch (InterruptedException e) {
                        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                "OOB_ErrorMessages",
                                "modulestatuscommandsleepthreadinterrupted", null);
                        throw new DataAccessException(errorMessage);
                    }
                }
            } catch (TransportException te) {
            	// Transport failures from the status command are rethrown with the original
            	// exception as cause.
            	throw new DataAccessException(te.getMessage(), te);
            }

            if (panoStatus == null) {
            	String errorMessage =
            		ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "moduleversionretrivefailed", null);
            	throw new DataAccessException(errorMessage);
            }
            
            // The version is parsed from the same status output that showed the module steady.
            String panoVersion = PanoInitializationUtil.parsePanoVersion(panoStatus);
            piModel.setPanoVersion(panoVersion);

            boolean isPanoversionSupported = ApplicationModuleHelperUtil.isPanoVersionSupported(
                    panoModel.getDevice(), panoVersion, false, FEATURE_NAME);
            piModel.setSupportedPanoVersion(isPanoversionSupported);
            // An unsupported version marks the module offline, saves both models and stops before
            // show run is sent.
            if (!isPanoversionSupported) {
                panoModel.setOnline(false);
                persistDataModels(piModel, panoModel);
                return EMPTY_ARRAY;
            }

            // Session caching and the clear happen before show run, so the interactive command
            // starts on a fresh session.
            ApplicationModuleHelperUtil.cacheSessionAndClearCommand(commonModule, panoModel);
            InteractiveCommandValues[] shRunCommand = new InteractiveCommandValues[1];
            shRunCommand[0] = PanoUtil.generatePanoExecCommands("show run", true);
            List<CPCommonModule> panoModuleList=CPModuleHelperUtil
                    .getAllPanoModules((CPCommonDevice)panoModel.getDevice());
            CPCommonModule panoModule=null;
            // An empty list, or a null first entry, means there is no module to send show run to.
            if(panoModuleList==null || panoModuleList.isEmpty() || (panoModuleList.get(0)==null)){
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "couldnotretrivemodule", null);
                throw new DataAccessException(errorMessage);
            }
            String slotNumber=null;
            // Picks the module whose cached slot attribute equals the service engine's slot
            // number; when none matches, the loop ends with panoModule set to the last entry in
            // the list.
            for(int i=0;i<panoModuleList.size();i++){
                panoModule=panoModuleList.get(i);
                slotNumber=(String)panoModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                if(panoModel.getServiceEngine().getSlotNumber().equals(slotNumber)){
                    panoModule=panoModuleList.get(i);
                    break;
                }
            }
            TransportResult shRunResult = CPModuleHelper.getInstance(panoModule)
                    .sendCLIInteractiveCommands(panoModule, shRunCommand);

            String resultDescription = null;
            // A zero result code takes the show run text from the first interactive result; a
            // non-zero code classifies the transport's result description instead, and a null
            // result leaves resultDescription null.
            if (shRunResult != null) {
                if (shRunResult.getResultCode() == 0) {
                    InteractiveCommandResults[] invResult = shRunResult.getInteractiveCommandResult();
                    resultDescription = invResult[0]
                            .getCommandOutput("show run");
                } else {
                    resultDescription = shRunResult.getResultDescription();
                }
            }
            logger.debug("sh run command output = " + resultDescription);
            // Completed setup: the post-install model is marked online and off the setup prompt,
            // the module model is marked offline with a reload message, the configuration is
            // written to memory, the module connector is closed, both models are saved and a
            // single reload configlet for the service engine is returned.
            if (PanoInitializationUtil.checkShRunCmdOutput(resultDescription)) {
                logger.info("Pano is initialized.");
                piModel.setPanoOnline(true);
                piModel.setPanoOnPostInstallPrompt(false);
                panoModel.setOnline(false);
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                        "modulereloadmessage",
                        new Object[] { panoModel.getServiceEngine().getServiceEngineName()});
                panoModel.setErrorMessage(message);
                panoModel.setCurrentStatusCode(4);
                InteractiveCommandValues[] wrValues = new InteractiveCommandValues[1];
                wrValues[0] = PanoInitializationUtil.constructPanoWriteMemoryCommand();
                TransportResult result = CPModuleHelper.getInstance(panoModule)
                        .sendCLIConfigCommands(panoModule,
                                wrValues, false, true);
                // A failed write memory is only logged; the connector is still closed and the
                // reload configlet is still returned.
                if (result != null && result.getResultCode() == 0) {
                    InteractiveCommandResults[] res = result.getInteractiveCommandResult();
                    if (res != null && res.length > 0 && res[0] != null) {
                        String wrResult = res[0]
                                .getCommandOutput("write memory");
                        logger.debug("Write Memory Command Output = " + wrResult);
                    } else {
                        logger.error("INV Result object is either null or zero length. Write Memory Command execution failed");
                    }
                } else {
                    logger.error("Result object is either null or zero length. Write Memory Command execution failed");
                }
                CPModuleHelper.getInstance(panoModule);
          // The CLI connector of the chosen module is closed after the write, whatever the write's
          // result.
          CPModuleHelper.closeCLITransportConnector(panoModule);

          persistDataModels(piModel, panoModel);

          DeviceConfiglet[] reloadConf = new DeviceConfiglet[1];
          reloadConf[0] = ServiceEngineUtil.constructModuleReloadCommand(seEngine);
          return reloadConf;
            }
            // Any outcome other than completed setup starts with both the module and the model
            // offline; the prompt checks below are tested in order and only the first match
            // applies.
            panoModel.setOnline(false);
            piModel.setPanoOnline(false);
            // On the setup prompt the NTP sync state is recorded; preparePanoPromptLists later
            // reads it to choose the NTP and manual-time answers.
            if (PanoInitializationUtil.isPanoInInitializationPrompt(resultDescription)) {
                String message = ExceptionHandlerUtil
                        .getL10NMessage("OOB_ErrorMessages", "modulemoduleonpostinstallprompt",
                                new Object[] { seEngine.getInterfaceName()});
                panoModel.setErrorMessage(message);
                boolean isNTPOnSync = false;
                try {
					 isNTPOnSync = PanoInitializationUtil
					            .checkNTPConfiguration((CPCommonDevice)piModel.getDevice());
				} catch (CliGPBException e) {
					 throw new DataAccessException(e.getMessage(), e);
				}
                piModel.setNtpOnSync(isNTPOnSync);
                piModel.setPanoOnPostInstallPrompt(true);
            } else if (PanoInitializationUtil.isPanoInConfigPrompt(resultDescription)) {
                // A config prompt puts only the module model back online; the post-install model
                // stays offline.
                panoModel.setOnline(true);
            } else if (PanoInitializationUtil.isPanoInBootloaderPrompt(resultDescription)) {
                piModel.setPanoOnline(false);
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                        "moduleisinbootloaderprompt", null);
                panoModel.setErrorMessage(message);
            } else if (PanoInitializationUtil.isPanoInOfflinePrompt(resultDescription)) {
                piModel.setPanoOnline(false);
            } else {
                // Unrecognized output is reported with the setup-prompt message and the model is
                // flagged as reloading.
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                        "modulemoduleonpostinstallprompt",
                        new Object[] { panoModel.getServiceEngine().getInterfaceName()});
                panoModel.setErrorMessage(message);
                piModel.setPanoReloading(true);
            }

            // Every outcome other than completed setup is saved here, and the method then returns
            // the empty array.
            persistDataModels(piModel, panoModel);

        } else if (piModel.isActionValidatePostInstallConfig()) {
            // Validation needs no device work in this writer.
            return EMPTY_ARRAY;
        }
        else if (piModel.isActionPostInstallConfig()) {
            // The watcher thread is paused for the whole setup dialogue and resumed in finally, so
            // it also resumes when performPostinstall throws, including exception types not caught
            // by the catch below.
            CPSystemWatcherThread thread = CPSystemWatcherThread.getInstance();
            thread.pauseWatcherThread();
            try {
                performPostinstall(piModel, commonModule);
            } catch (DataAccessException e) {
                logger.error("Exception occured while performing the pano post install",e);
                // Failures are logged and rethrown unchanged.
                throw e;
            }finally{
                thread.resumeWatcherThread();  
            }
        }
        return EMPTY_ARRAY;

    }

    /**
     * Probes whether the module offers to restore a saved configuration. After a separate clear,
     * it pushes a clear with CLEAR_COMMAND_DELAY_TIME and a session that answers y to the start
     * and confirm questions and empty to host and domain, waiting at most 25. Connection errors in
     * the reply throw. A zero result code returns false. A non-zero code returns true only if the
     * output contains the restore question. Any other case returns false, including a null or
     * empty result.
     */
    private boolean isPanoOnRestoreSavedConfigPrompt(PanoModule model) throws CPTransportException {
        executeModuleClearCommand(model);
        InteractiveCommandValues command = ServiceEngineUtil.getModuleSessionCommands(model.getServiceEngine(), true);
        command.setMaxWaitingTime(25);
        command.setReplyPair(new String[]{"Do you wish to start configuration now (y,n)?"}, "y", 1);
        command.setReplyPair(new String[]{"Are you sure (y,n)?"}, "y", 1);
        command.setReplyPair(new String[]{"Enter Hostname"}, "", 1);
        command.setReplyPair(new String[]{"Enter Domain Name"}, "", 1);
        InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model.getDevice());
        InteractiveCommandValues clearCommand = ServiceEngineUtil.getModuleClearCommand(model.getServiceEngine());
        clearCommand.setDelay(CLEAR_COMMAND_DELAY_TIME);
        // The clear is added first so it runs before the session command inside the same
        // configlet.
        deviceConfiglet.setInteractiveCommand(clearCommand);;
        deviceConfiglet.setInteractiveCommand(command);
        TransportResult[] result = CPTransportUtil.pushConfigToDevice((CPCommonDevice)model.getDevice(),
                new DeviceConfiglet[] { deviceConfiglet }, true, false);
        if (result != null && result.length > 0 && result[0] != null) {
            String resultDesc = result[0].getResultDescription();
            logger.error("is Pano on restore config prompt = " + resultDesc);
            // Checked before the result code, so an unreachable module raises a transport error
            // instead of reading as "no restore prompt".
            if (resultDesc.indexOf("Can't open connection") > -1
                    || resultDesc.indexOf("Connection reset") > -1) {
                throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage(
                        "Transport_ErrorMessages", "moduletransporterrormessage",
                        null));
            }
            if (result[0].getResultCode() == 0) {
                logger.error("Pano is not on saved configuration restore prompt. Returning false");
                return false;
            } else {
                if (resultDesc.indexOf("Would you like to restore the saved configuration?") > -1) {
                    logger.error("Pano is on saved configuration restore prompt. Returning true");
                    return true;
                }
            }
        }
        logger.error("Either result object is null or error occured on command execution.");
        return false;
    }

    /**
     * Pushes a lone module clear command and then waits two seconds; the push result is not
     * inspected, and a failed sleep is only logged.
     */
    private void executeModuleClearCommand(ServiceEngineModule model) throws CPTransportException {
        InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model.getDevice());
        deviceConfiglet.setInteractiveCommand(ServiceEngineUtil.getModuleClearCommand(model.getServiceEngine()));
        CPTransportUtil.pushConfigToDevice((CPCommonDevice)model.getDevice(),
                new DeviceConfiglet[] { deviceConfiglet }, true, false);
        try{
            Thread.sleep(2000L);
        }catch(Exception e){
            logger.error("Could not make the sleep for 2 sec");
        }
    }

    /**
     * Rebuilds both lists for the given model, keeping answer i paired with prompt i. With NTP in
     * sync there are 15 pairs; without it, the continue-without-NTP pair and the two manual-time
     * pairs make 18. "Are you sure (y,n)?" and "(password)" each appear twice, so an indexOf
     * lookup lands on the first copy and everything after it, the second copy included, is
     * replayed.
     */
    private void preparePanoPromptLists(PanoPostInstall piModel) {
        panoPrompts = new ArrayList<String>();
        panoPromptsAns = new ArrayList<String>();

        panoPrompts.add("Do you wish to start configuration now (y,n)?");
        panoPromptsAns.add("y");

        panoPrompts.add("Are you sure (y,n)?");
        panoPromptsAns.add("y");

        panoPrompts.add("Enter Hostname");
        panoPromptsAns.add("");

        panoPrompts.add("Enter Domain Name");
        panoPromptsAns.add("");

        panoPrompts.add("Would you like to use DNS (y,n)?");
        panoPromptsAns.add("n");

        panoPrompts.add("Are you sure (y,n)?");
        panoPromptsAns.add("y");

        panoPrompts.add("Enter IP Address of the Primary NTP Server");
        // The primary NTP server is answered empty in both cases; without sync the module also
        // asks whether to continue, which is answered y.
        if (piModel.isNtpOnSync()) {
            panoPromptsAns.add("");
        } else {
            panoPromptsAns.add("");
            panoPrompts.add("Do you wish to continue with out Primary NTP server (y,n)?");
            panoPromptsAns.add("y");
        }

        panoPrompts.add("Enter IP Address of the Secondary NTP Server");
        panoPromptsAns.add("");

        // The answers stored for "Atlantic Ocean" and "#?" are not sent; constructPanoInitCommands
        // builds those replies from tmpModel instead.
        panoPrompts.add("Atlantic Ocean");
        panoPromptsAns.add("1");

        panoPrompts.add("#?");
        panoPromptsAns.add("1");

        panoPrompts.add("1) Yes");
        panoPromptsAns.add("1");

        // Manual time entry is only expected when NTP is not in sync, and it is answered with the
        // model's system time string.
        if (!piModel.isNtpOnSync()) {
            panoPrompts.add("Would you like to manually adjust the system time (y,n)?");
            panoPromptsAns.add("y");
            panoPrompts.add("[YYYY-MM-DD] ):");
            panoPromptsAns.add(piModel.getSystemTime());
        }

        panoPrompts.add("(user ID):");
        panoPromptsAns.add(piModel.getAdminUserName());

        // The password is entered and then confirmed, hence two identical pairs.
        panoPrompts.add("(password)");
        panoPromptsAns.add(piModel.getAdminPassword());

        panoPrompts.add("(password)");
        panoPromptsAns.add(piModel.getAdminPassword());

        // Final pair: it matches the online banner and replies with an empty answer.
        panoPrompts.add("SYSTEM ONLINE");
        panoPromptsAns.add("");

    }

    /**
     * Builds one configlet that clears the module session and then runs a setup session replying
     * to every prompt from currentPrompt to the end of the list. currentPrompt must be one of the
     * listed prompts, because its first index is the starting point. When invCommand is given, its
     * earlier replies are kept and the list replies are added after them; when it is null, a new
     * session command with PANO_INITIALIZATION_TIMEOUT is created.
     */
    private InteractiveDeviceConfiglet constructPanoInitCommands(InteractiveCommandValues invCommand,
            String currentPrompt, PanoModule model) {

        InteractiveCommandValues command = invCommand;
        InteractiveDeviceConfiglet deviceConfiglet = null;
        logger.debug("Prompt in method = " + currentPrompt);
        deviceConfiglet = new InteractiveDeviceConfiglet(model.getDevice());
        if (command == null) {
            command = ServiceEngineUtil.getModuleSessionCommands(model.getServiceEngine(), true);
            command.setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
            logger.debug("Time out value set to = "
                    + command.getMaxWaitingTime());
        }
        // Starting at "Enter Hostname" (index 2), for example, replies go to host, domain, DNS,
        // confirm, NTP, the menus, the credentials and the online banner.
        int index = panoPrompts.indexOf(currentPrompt);
        for (; index < panoPrompts.size(); index++) {
            // Menus are answered by number, keyed on "#?": the stored value plus one, so continent
            // 2 gives "3". The numeric addition happens before the string append because + is
            // evaluated left to right.
            if (panoPrompts.get(index).equals("Atlantic Ocean")) {
                command.setReplyPair(new String[] { "#?" },
                        tmpModel.getContinent() + 1 + "", 1);
            } else if (panoPrompts.get(index).equals("#?")) {
                // A country value above -1 adds a country reply and, if a time zone is also set, a
                // time zone reply; with country -1 only the time zone reply is added. For example,
                // country 4 and time zone 0 give the replies "5" and then "1".
                if (tmpModel.getCountry() > -1) {
                    command.setReplyPair(new String[] { "#?" },
                            tmpModel.getCountry() + 1 + "", 1);
                    if (tmpModel.getSelectedTimeZone() > -1) {
                        command.setReplyPair(new String[] { "#?" },
                            tmpModel.getSelectedTimeZone() + 1 + "", 1);
                    }
                } else {
                    command.setReplyPair(new String[] { "#?" },
                        tmpModel.getSelectedTimeZone() + 1 + "", 1);
                }
            } else if (panoPrompts.get(index).equals("1) Yes")) {
                // The yes/no menu is also keyed on "#?" and gets its listed answer "1".
                command.setReplyPair(new String[] { "#?" },
                        panoPromptsAns.get(index), 1);
            } else if (panoPrompts.get(index).equals("(user ID):")) {
                command.setReplyPair(new String[] { "(user ID):" },
                        panoPromptsAns.get(index), 1);
            } else {
                command.setReplyPair(new String[] { panoPrompts.get(index) },
                        panoPromptsAns.get(index), 1);
            }
        }
        // The clear goes in ahead of the session so the session opens fresh; its delay comes from
        // CLEAR_COMMAND_DELAY_TIME.
        InteractiveCommandValues sessionClearCmd = ServiceEngineUtil.getModuleClearCommand(model.getServiceEngine());
        sessionClearCmd.setDelay(CLEAR_COMMAND_DELAY_TIME);
        deviceConfiglet.setInteractiveCommand(sessionClearCmd);;
        // The return value is not used, so the post-init lines reach this configlet only through
        // command, which is non-null here and is passed to the builders as it is.
        addPanoPostInitCommands(model, command);
        deviceConfiglet.setInteractiveCommand(command);
        return deviceConfiglet;
    }

    /**
     * Adds the configuration the user supplied to a session command. Only non-null, non-empty host
     * name, domain, DNS server and NTP servers become config lines, with the primary NTP server
     * marked prefer. A null command is replaced by a new session command built with false, and the
     * command used is returned so that callers passing null can attach it.
     */
    private InteractiveCommandValues addPanoPostInitCommands(PanoModule model,
            InteractiveCommandValues command) {
        logger.info("######## Generating Pano Exec commands object");
        if (command == null) {
            command = ServiceEngineUtil
                    .getModuleSessionCommands(model.getServiceEngine(), false);
        }
        ArrayList<String> configCommands = new ArrayList<String>();
        if (tmpModel.getHostName() != null && !tmpModel.getHostName().equals("")) {
            configCommands.add("hostname  " + tmpModel.getHostName());
        }
        if (tmpModel.getDomainName() != null && !tmpModel.getDomainName().equals("")) {
            configCommands.add("ip domain-name " + tmpModel.getDomainName());
        }
        if (tmpModel.getDnsServer() != null && !tmpModel.getDnsServer().equals("")) {
            configCommands.add("ip name-server " + tmpModel.getDnsServer());
        }
        if (tmpModel.getPrimaryNTPServer() != null
                && !tmpModel.getPrimaryNTPServer().equals("")) {
            configCommands.add("ntp server "
                    + tmpModel.getPrimaryNTPServer() + " prefer");
        }
        if (tmpModel.getSecondaryNTPServer() != null
                && !tmpModel.getSecondaryNTPServer().equals("")) {
            configCommands.add("ntp server "
                    + tmpModel.getSecondaryNTPServer());
        }
        // Config mode is entered only when at least one line exists; with no values set, only the
        // exit command below is added.
        if (configCommands.size() > 0) {
            PanoUtil.generatePanoConfigCommands(configCommands, command);
        }
        // The exit exec command is always added, whatever config lines came before.
        PanoUtil.generatePanoExecCommands("exit", command, false);
        return command;
    }

    /**
     * Saves each non-null model through a fresh UPDATE command, the post-install model first;
     * passing null skips that model, which is how performPostinstall saves only the module model.
     * A CPException from either update becomes one localized DataAccessException for the
     * initialization update, so when the first update fails the second is not attempted.
     */
    private void persistDataModels(PanoPostInstall piModel, PanoModule panoModel)
            throws DataAccessException {

        try {
            if (piModel != null) {
                AbstractCommand cmd = new Command();
                cmd.setManagedResource(piModel);

                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                CounterPointDBDAO.update(cmd);
            }

            if (panoModel != null) {
                AbstractCommand cmd = new Command();
                cmd.setManagedResource(panoModel);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                CounterPointDBDAO.update(cmd);
            }
        } catch (CPException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "objpersistindbfailed",
                    new Object[] { "Pano initialization", "Update"});
            throw new DataAccessException(errorMessage);
        }
    }

    /**
     * Runs the module setup. It builds the prompt lists, reads the module's current output through
     * the static commands, and then takes one of three paths: it applies post-init config to an
     * already initialized module, answers the setup dialogue from the prompt the module shows, or
     * records the prompt state as an error message. Every path that does not throw saves the
     * module model; the already-initialized path returns right after its own save.
     */
    private void performPostinstall(PanoPostInstall piModel, CPCommonModule commonModule) throws DataAccessException {

        // The lists must be built before any constructPanoInitCommands call below, because that
        // method indexes into them.
        preparePanoPromptLists(piModel);
        logger.debug("Prompt List = "
                + panoPrompts);
        // The answers contain the admin password, so only their count is logged.
        logger.debug("Answer List size = "
                + panoPromptsAns.size());
        PanoModule panoModel = PanoUtil.getPanoDataModel(piModel.getDevice(),
                piModel.getLocation());
        if (panoModel == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "panomodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage);
        }
        String shRunOutput = PanoInitializationUtil.executeAllPanoStaticCommands(panoModel, commonModule);
        logger.error("Sh run op upon session = " + shRunOutput);
        // Already initialized: only the host, DNS and NTP config and the exit are sent, to the
        // module whose slot matches, and the module is then marked online.
        if (PanoInitializationUtil.checkShRunCmdOutput(shRunOutput)) {
            InteractiveCommandValues cmd = new InteractiveCommandValues();
            cmd = addPanoPostInitCommands(panoModel, cmd);
            List<CPCommonModule> panoModuleList=CPModuleHelperUtil
                    .getAllPanoModules((CPCommonDevice)panoModel.getDevice());
            CPCommonModule panoModule=null;
            if(panoModuleList!=null && panoModuleList.size()>0){
                String slotNumber=null;
                for(int i=0;i<panoModuleList.size();i++){
                    panoModule=panoModuleList.get(i);
                    slotNumber=(String)panoModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                    if(panoModel.getServiceEngine().getSlotNumber().equals(slotNumber)){
                        panoModule=panoModuleList.get(i);
                        break;
                    }
                }
            }
            CPModuleHelper.getInstance(panoModule)
            .sendCLIInteractiveCommands(panoModule, new InteractiveCommandValues[] { cmd });
            panoModel.setOnline(true);
            persistDataModels(null, panoModel);
            return;
        } else if (PanoInitializationUtil.isPanoInInitializationPrompt(shRunOutput)) {
            // The else-if chain is tested in order, and the first prompt text found in the output
            // decides where in the list the replies start; reordering the checks changes which
            // step is resumed when the output holds several prompts.
            InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(
                    panoModel.getDevice());
            logger.debug("Pano is in "
                    + shRunOutput);
            // At the start question the restore probe decides the entry point. The probe has
            // already answered start, confirm, host and domain, so with a restore offer the
            // question is answered n and replies go on from host name; otherwise they go on from
            // the DNS question.
            if (shRunOutput.indexOf("Do you wish to start configuration now (y,n)?") > -1) {
                boolean isOnRestorePrompt = isPanoOnRestoreSavedConfigPrompt(panoModel);
                if (isOnRestorePrompt) {
                    InteractiveCommandValues initialCommand = ServiceEngineUtil.getModuleSessionCommands(panoModel.getServiceEngine(), true);
                    initialCommand.setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
                    initialCommand.setReplyPair(new String[]{"Would you like to restore the saved configuration?"},
                            "n", 1);
                    deviceConfiguration = constructPanoInitCommands(initialCommand, "Enter Hostname", panoModel);
                } else {
                    deviceConfiguration = constructPanoInitCommands(null, "Would you like to use DNS (y,n)?", panoModel);
                }
            } else if (shRunOutput.indexOf("Are you sure (y,n)?") > -1) {
                // The confirm question is declined with n and a one-unit wait. If the module then
                // asks about DNS, replies resume there; otherwise the restore probe chooses the
                // entry point as in the start-question case.
                deviceConfiguration = new InteractiveDeviceConfiglet(piModel.getDevice());
                InteractiveCommandValues initialCommand = ServiceEngineUtil
                        .getModuleSessionCommands(panoModel.getServiceEngine(), true);
                initialCommand.setMaxWaitingTime(1);
                initialCommand.setReplyPair(new String[] { "Are you sure (y,n)?" },
                        "n", 1);

                deviceConfiguration.setInteractiveCommand(initialCommand);
                TransportResult[] result = CPTransportUtil.pushConfigToDevice((CPCommonDevice)panoModel.getDevice(),
                        new DeviceConfiglet[] { deviceConfiguration }, true, false);
                if (result[0].getResultDescription().indexOf(
                        "Would you like to use DNS (y,n)?") > -1) {
                    deviceConfiguration = constructPanoInitCommands(null,
                            "Would you like to use DNS (y,n)?", panoModel);
                } else {
                    boolean isOnRestorePrompt = isPanoOnRestoreSavedConfigPrompt(panoModel);
                    if (isOnRestorePrompt) {
                        initialCommand = ServiceEngineUtil
                                .getModuleSessionCommands(panoModel.getServiceEngine(), true);
                        initialCommand
                        .setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
                        initialCommand
                        .setReplyPair(
                                new String[] { "Would you like to restore the saved configuration?" },
                                "n", 1);
                        deviceConfiguration = constructPanoInitCommands(initialCommand,
                                "Enter Hostname", panoModel);
                    } else {
                        deviceConfiguration = constructPanoInitCommands(null,
                                "Would you like to use DNS (y,n)?", panoModel);
                    }
                }
            } else if (shRunOutput.indexOf("Enter Hostname") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "Enter Hostname", panoModel);
            } else if (shRunOutput.indexOf("Enter Domain Name") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "Enter Domain Name", panoModel);
            } else if (shRunOutput.indexOf("Would you like to use DNS (y,n)?") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "Would you like to use DNS (y,n)?", panoModel);
            } else if (shRunOutput.indexOf("Enter IP Address of the Primary DNS Server") > -1) {
                // The DNS server question is answered empty after a clear. If the output still
                // asks it, a new reply for it is combined with the list replies from the DNS
                // question; otherwise deviceConfiguration keeps this clear-and-reply configlet,
                // which is pushed again after the chain.
                InteractiveCommandValues initialCommand = ServiceEngineUtil
                        .getModuleSessionCommands(panoModel.getServiceEngine(), true);
                initialCommand.setMaxWaitingTime(1);
                initialCommand
                .setReplyPair(
                        new String[] { "Enter IP Address of the Primary DNS Server" },
                        "", 1);
                deviceConfiguration = new InteractiveDeviceConfiglet(
                        panoModel.getDevice());
                deviceConfiguration.setInteractiveCommand(ServiceEngineUtil.getModuleClearCommand(panoModel.getServiceEngine()));
                deviceConfiguration.setInteractiveCommand(initialCommand);
                TransportResult[] result = CPTransportUtil
                        .pushConfigToDevice((CPCommonDevice)panoModel.getDevice(),
                                new DeviceConfiglet[] { deviceConfiguration }, true, false);
                if (result[0]
                        .getResultDescription()
                        .indexOf(
                                "Enter IP Address of the Primary DNS Server") > -1) {
                    initialCommand = ServiceEngineUtil
                            .getModuleSessionCommands(panoModel.getServiceEngine(), true);
                    initialCommand.setMaxWaitingTime(1);
                    initialCommand.setReplyPair(
                            new String[] { "Enter IP Address of the Primary DNS Server" },
                            "", 1);
                    deviceConfiguration = constructPanoInitCommands(initialCommand,
                            "Would you like to use DNS (y,n)?", panoModel);
                }
            } else if (shRunOutput.indexOf("Would you like to restore the saved configuration?") > -1) {
                // A pending restore question is answered n, and the dialogue continues from host
                // name.
                InteractiveCommandValues initialCommand = ServiceEngineUtil.getModuleSessionCommands(panoModel.getServiceEngine(), true);
                initialCommand.setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
                initialCommand.setReplyPair(new String[]{"Would you like to restore the saved configuration?"},
                        "n", 1);
                deviceConfiguration = constructPanoInitCommands(initialCommand, "Enter Hostname", panoModel);
            } else if (shRunOutput.indexOf("Enter IP Address of the Primary NTP Server") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "Enter IP Address of the Primary NTP Server", panoModel);
            } else if (shRunOutput.indexOf("Do you wish to continue with out Primary NTP server (y,n)?") > -1) {
                // These replies add 1 to the stored continent, country and time zone values and
                // key every menu on "#?", as constructPanoInitCommands does.
                InteractiveCommandValues initialCommand = ServiceEngineUtil
                        .getModuleSessionCommands(panoModel.getServiceEngine(), true);
                // Every answer up to the time entry is set on this command, so the list replies
                // start at "(user ID):".
                initialCommand.setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
                initialCommand
                .setReplyPair(
                        new String[] { "Do you wish to continue with out Primary NTP server (y,n)?" },
                        "y", 1);
                initialCommand
                .setReplyPair(
                        new String[] { "Enter IP Address of the Secondary NTP Server" },
                        "", 1);
                initialCommand.setReplyPair(new String[] { "#?" },
                        tmpModel.getContinent() + 1 + "", 1);
                if (tmpModel.getCountry() > -1) {
                    initialCommand.setReplyPair(new String[] { "#?" },
                            tmpModel.getCountry() + 1 + "", 1);
                }
                if (tmpModel.getSelectedTimeZone() > -1) {
                    initialCommand.setReplyPair(new String[] { "#?" },
                            tmpModel.getSelectedTimeZone() + 1 + "", 1);
                }
                // This "#?" reply answers the yes/no menu with "1", matching the list.
                initialCommand.setReplyPair(new String[] { "#?" }, "1", 1);
                initialCommand
                        .setReplyPair(
                                new String[] { "Would you like to manually adjust the system time (y,n)?" },
                                "y", 1);
                initialCommand.setReplyPair(new String[] { "[YYYY-MM-DD] ):" },
                        tmpModel.getSystemTime(), 1);
                deviceConfiguration = constructPanoInitCommands(initialCommand,
                        "(user ID):", panoModel);
            } else if (shRunOutput.indexOf("Enter IP Address of the Secondary NTP Server") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "Enter IP Address of the Secondary NTP Server",
                        panoModel);
            } else if (shRunOutput.indexOf("Atlantic Ocean") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "Atlantic Ocean", panoModel);
            } else if (shRunOutput.indexOf("#?") > -1) {
                // The generic "#?" check comes after the named menus, so it only catches a menu
                // that none of the checks above matched.
                deviceConfiguration = constructPanoInitCommands(null,
                        "#?", panoModel);
            } else if ((shRunOutput.indexOf("1) Yes") > -1)
                    || (shRunOutput.indexOf("2) No") > -1)) {
                // Either choice line of the yes/no menu resumes the replies from "1) Yes".
                deviceConfiguration = constructPanoInitCommands(null,
                        "1) Yes", panoModel);
            } else if (shRunOutput
                    .indexOf("Would you like to manually adjust the system time (y,n)?") > -1) {
                // The time answers are set here and the list resumes at "(user ID):", skipping the
                // NTP and menu steps.
                InteractiveCommandValues initialCommand = ServiceEngineUtil
                        .getModuleSessionCommands(panoModel.getServiceEngine(), true);
                initialCommand.setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
                initialCommand
                .setReplyPair(
                        new String[] { "Would you like to manually adjust the system time (y,n)?" },
                        "y", 1);
                initialCommand.setReplyPair(new String[] { "[YYYY-MM-DD] ):" },
                        tmpModel.getSystemTime(), 1);
                deviceConfiguration = constructPanoInitCommands(initialCommand,
                        "(user ID):", panoModel);
            } else if (shRunOutput.indexOf("(user ID):") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "(user ID):", panoModel);
            } else if (shRunOutput.indexOf("Enter password for ") > -1) {
                // Both password prompts resume from the first "(password)" entry, so the password
                // is sent twice and then the online banner is matched.
                deviceConfiguration = constructPanoInitCommands(null,
                        "(password)", panoModel);
            } else if (shRunOutput.indexOf("Confirm password for exit by reentering it:") > -1) {
                deviceConfiguration = constructPanoInitCommands(null,
                        "(password)", panoModel);
            }  else {
                // Output that matches none of the prompts aborts post-install before any push.
                logger.error("Received a unrecognized output from Pano. Output = " + shRunOutput);
                throw new DataAccessException("Unknow Pano Module Post install prompt :: "
                        + shRunOutput);
            }
            // A separate clear and two-second wait come before the final push, in addition to the
            // clear inside the configlet.
            executeModuleClearCommand(panoModel);
            logger.error("Executing final set of Interactive commands to complete Pano initialization");
            TransportResult[] result = CPTransportUtil.pushConfigToDevice((CPCommonDevice)panoModel.getDevice(),
                    new DeviceConfiglet[] { deviceConfiguration }, true, false);
            // Labelled block: break initialization leaves all retry and result handling and goes
            // straight to the save below.
            initialization:
            if (result != null && result.length > 0 && result[0].getResultCode() == 0) {
                logger.debug("Pano initialized successfully ");
                panoModel.setOnline(true);
            } else {
                // Connection failures raise a transport error, which leaves this method; the
                // watcher thread is still resumed by the caller's finally.
                if (result != null && result.length > 0
                        && (result[0].getResultDescription().indexOf("Can't open connection") > -1
                        || result[0].getResultDescription().indexOf("Connection reset") > -1)) {
                    throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage(
                            "Transport_ErrorMessages", "moduletransporterrormessage",
                            null));
                }
                // A session closed by the module also counts as success.
                if (result != null && result.length > 0 && result[0] != null
                        && result[0].getResultDescription().indexOf("closed by foreign host") > -1) {
                    logger.debug("Pano initialized successfully ");
                    panoModel.setOnline(true);
                } else {
                    logger.debug("Initialization failed. Trying to complete the initialization");
                    // Retries run while the output shows booting, a password prompt or a system
                    // time prompt. cmdRetry starts at 1 and the loop breaks at 10 before pushing,
                    // so at most nine re-pushes follow the first push; reaching the limit leaves
                    // the online flag unchanged and goes to the save.
                    int cmdRetry = 1;
                    while (result[0].getResultDescription().indexOf("Booting") > -1
                            || result[0].getResultDescription().indexOf("Enter password for ") > -1
                            || result[0].getResultDescription().indexOf("Confirm password for exit by reentering it:") > -1
                            || result[0].getResultDescription().indexOf("Enter the System time") > -1) {
                        logger.debug("command retry = " + cmdRetry);
                        if (cmdRetry == 10) {
                            logger.debug("Maximum command retry reached. Queting command execution");
                            break initialization;
                        }
                        // Booting waits 30 seconds on each retry before the next session; an
                        // interrupt is only logged, and the retry goes ahead.
                        if (result[0].getResultDescription().indexOf("Booting") > -1) {
                            logger.debug("Pano executing background process to complete the initialization. Waiting for 30 sec before attempting to next session.");
                            try {
                                Thread.sleep(30000L);
                            } catch (InterruptedException e) {
                                logger.error("Exception occured while making the sleep call.");
                            }
                        }
                        // The system time question is answered empty, then the list resumes at
                        // "(user ID):".
                        if (result[0].getResultDescription().indexOf("Enter the System time") > -1) {
                            InteractiveCommandValues initialCommand = ServiceEngineUtil.getModuleSessionCommands(panoModel.getServiceEngine(), true);
                            initialCommand.setMaxWaitingTime(PANO_INITIALIZATION_TIMEOUT);
                            initialCommand.setReplyPair(new String[]{"Enter the System time[Day Mon DD hh:mm:ss yyyy]:"},"",1);
                            deviceConfiguration = constructPanoInitCommands(initialCommand,
                                    "(user ID):", panoModel);
                        }
                        // Booting and password cases resume from the first password entry; when
                        // both the time text and a password text appear, this later assignment
                        // replaces the time configlet.
                        if (result[0].getResultDescription().indexOf("Booting") > -1
                                || result[0].getResultDescription().indexOf("Enter password for ") > -1
                                || result[0].getResultDescription().indexOf("Confirm password for exit by reentering it:") > -1) {
                            deviceConfiguration = constructPanoInitCommands(null,
                                    "(password)", panoModel);
                        }
                        // A second session command with the post-init config and exit, built anew,
                        // is added to the configlet on each retry.
                        deviceConfiguration.setInteractiveCommand(addPanoPostInitCommands(panoModel, null));
                        result = CPTransportUtil.pushConfigToDevice((CPCommonDevice)panoModel.getDevice(),
                                new DeviceConfiglet[] { deviceConfiguration }, true, false);
                        // A zero result code ends retrying with the module online.
                        if (result != null && result.length > 0 && result[0] != null
                                && result[0].getResultCode() == 0) {
                            logger.debug("Command Execution Result = " + result[0].getResultDescription());
                            logger.debug("Pano initialized successfully");
                            panoModel.setOnline(true);
                            break initialization;
                        }
                        cmdRetry ++;
                    }
                    // After the retries, a closed-session message still counts as success;
                    // otherwise a connection failure throws, and any other output marks the module
                    // offline with a rediscover message.
                    if (result != null && result.length > 0 && result[0] != null
                            && result[0].getResultDescription() != null && result[0].getResultDescription().indexOf("closed by foreign host") > -1) {
                        logger.debug("Pano initialized successfully");
                        panoModel.setOnline(true);
                    } else {
                        if (result != null && result.length > 0 && result[0].getResultDescription().indexOf("Can't open connection") > -1) {
                            throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage(
                                    "Transport_ErrorMessages", "moduletransporterrormessage",
                                    null));
                        }
                        logger.error("Could not initialize the Pano. Exception/Error message is");
                        logger.error(result[0].getResultDescription());
                        panoModel.setOnline(false);
                        panoModel.setErrorMessage("Could not initialize the Unity Express module. Please rediscover the device.");
                    }
                }
            }

            // Saved here for the setup-prompt path; the final save at the end of the method saves
            // it again.
            persistDataModels(null, panoModel);
        } else if (PanoInitializationUtil.isPanoInConfigPrompt(shRunOutput)) {
            // A config prompt means the module can be used, so it is only marked online.
            panoModel.setOnline(true);
        } else if (PanoInitializationUtil.isPanoInBootloaderPrompt(shRunOutput)) {
            // The bootloader, offline and unrecognized states only record a localized message; the
            // online flag is not changed for them.
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                    "moduleisinbootloaderprompt", null);
            panoModel.setErrorMessage(message);
        } else if (PanoInitializationUtil.isPanoInOfflinePrompt(shRunOutput)) {
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                    "moduleisinofflineprompt", null);
            panoModel.setErrorMessage(message);
        } else {
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                    "cueisinofflineprompt", null);
            panoModel.setErrorMessage(message);
        }
        // Every path that does not throw, except the already-initialized one, ends with this save.
        persistDataModels(null, panoModel);
    }
}
