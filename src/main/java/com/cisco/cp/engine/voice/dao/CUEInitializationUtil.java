/*
 * Static helpers that discover and bring up the CUE service module on a router. They run batches
 * of exec commands on the module over the CLI transport and cache each command's output on the
 * module. They also parse status and version text, classify the console prompt seen during
 * initialization, pick which SM or ISM module hosts CUE and warn about the rest, and persist or
 * disable the module's data model. executeAllCUEStaticCommands needs a version string, such as the
 * one parseCUEVersion pulls from the service-module status output. Results are shared through the
 * module CLI output cache in CPModuleHelper and through the warnings added to the device with
 * CPDeviceHelper.addExecutionResult.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Every member is static. The class implements CUEInitializationKey only to inherit its prompt
 * constants, ADMIN_PROMPT_PATTERN and CONF_PROMPT_PATTERN, which the prompt checks below read.
 */
public class CUEInitializationUtil implements CUEInitializationKey {

    /**
     * The delimiter set for the StringTokenizer in parseCUEVersion. Because each character is its
     * own delimiter, a "\r\n" separator also splits on a bare "\n".
     */
    public static final String LINE_SEPERATOR = System.getProperty("line.separator");

    /**
     * The feature name given to every discovery warning this class raises, except the one in
     * disableCUEFeature, which uses MailboxDefaultsReader.FEATURE_NAME instead.
     */
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(CUEInitializationWriter.class.getName());

    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.CUEInitializationUtil");
    /**
     * Passed as-is to setMaxWaitingTime on the single batch sent by executeCUECommands.
     */
    private static final int STATIC_CMD_EXECUTION_TIMEOUT = 100;

    /**
     * Wraps the resource in a one-element Command array, with CREATE when isCreate is true and
     * UPDATE otherwise. Any CPException from persist is rethrown as CPTransportException with a
     * localized message and the original cause, and the success log is written only after persist
     * returns.
     */
    public static void persistDataModels(ManagedResource resource, boolean isCreate) throws CPTransportException {
        Command command[] = new Command[1];
        command[0] = new Command();
        command[0].setManagedResource(resource);
        if (isCreate) {
            command[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        } else {
            command[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
        }
        try {
            ServiceAccessInterface.getInstance().persist(command);
        } catch (CPException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "modelpersistexception", null);
            throw new CPTransportException(errorMessage,e);
        }
        logger.info("Managed Resource " + resource.getClass().getName() + " stored successfully");
    }

    /**
     * Returns whatever executeCUECommands returns, so the result is "show run" output only when
     * includeShRun adds that command. Otherwise it is whatever the cache already holds for "show
     * run".
     */
    public static String executeAllCUEStaticCommands(String cueVersion,
                                                     CPNetworkEntity device,
                                                     CPCommonModule cueModule,
                                                     boolean includeShRun)
            throws
            CPTransportException {

        List<String> execCommand = new ArrayList<String>(CUECommandsIF.CMD_LIST.length);

        // "show run" is added first so that it leads the batch.
        if (includeShRun) {
            execCommand.add("show run");
        }

        for (String cli : CUECommandsIF.CMD_LIST) {
            execCommand.add(cli);
        }
        // List.remove(Object) drops the first equal entry and does nothing if CMD_LIST lacks the
        // command. For example, version "2.3" loses the installed-language command.
        if (cueVersion.startsWith("2.")) {
            execCommand.remove("show system language installed");
        }
        // The licence commands depend on the version. "7.1.2" adds the application licence status
        // and call-agent commands, while "2.3" has major version 2, below 7, so it gets "show
        // software licenses".
        if (isChristiOrAboveVersion(cueVersion)) {
            execCommand.add("show license status application");
            execCommand.add("show call-agent");
        } else {
            execCommand.add("show software licenses");
        }
        logger.debug("Executing following cue exec commands " + execCommand);
        String shRunCmdOp = executeCUECommands(device, cueModule, execCommand);
        return shRunCmdOp;
    }

    /**
     * Sends every command as one interactive batch. On success it stores each command's output in
     * the module's CLI cache and returns the cached "show run" text. On a non-zero result code it
     * returns the transport's error description instead, unless that description matches one of
     * the connection failures, which are thrown. checkShRunCmdOutput can tell real output from
     * such a description by looking for its marker.
     */
    public static String executeCUECommands(CPNetworkEntity device, CPCommonModule cueModule, List<String> execCommand)
            throws CPTransportException {
        InteractiveCommandValues staticCommands = CUEUtil.generateCUEExecCommands(execCommand);

        staticCommands.setMaxWaitingTime(STATIC_CMD_EXECUTION_TIMEOUT);

        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;
        TransportResult result;
        String shRunCmdOp = null;
        // The host IP attribute is used only as the key for the demo-mode flag.
        String ip = (String) device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");

        // In demo mode nothing is sent, and the caller gets whatever the cache already holds for
        // "show run".
        if (!CPDeviceHelper.getInstance().getDemoModeFlag(ip)) {
            result = CPModuleHelper.getInstance(cueModule).sendCLIInteractiveCommands(cueModule, invCommands);
            // A null result, a null or empty result array, or a null first entry all leave
            // shRunCmdOp null, and nothing is cached.
            if (result != null) {
                if (result.getResultCode() == 0) {
                    logger.debug("Transport result is ok");
                    InteractiveCommandResults[] invResult = result.getInteractiveCommandResult();
                    if (invResult != null) {
                        if (invResult.length > 0) {
                            // All outputs are read from entry 0, because the commands went out as
                            // a single InteractiveCommandValues batch.
                            if (invResult[0] != null) {
                                for (String cli : execCommand) {

                                    // Null or empty command strings are skipped, so they never
                                    // become cache keys.
                                    if (cli != null && !cli.equals("")) {
                                        CPModuleHelper.getInstance(cueModule)
                                                .setCachedCLICommandOutput(cueModule, cli,
                                                        invResult[0].getCommandOutput(cli));
                                    }
                                }
                                shRunCmdOp = CPModuleHelper.getInstance(cueModule).getCachedCLICommandOutput(cueModule,
                                        "show run");
                            }
                        }
                    }
                } else {
                    shRunCmdOp = result.getResultDescription();
                    logger.debug("Transport result is not ok = " + shRunCmdOp);
                    // Matching is a case-sensitive substring search. Any other failure text falls
                    // through and is returned as the method's result, not thrown.
                    if (shRunCmdOp.indexOf("SSH Sever Version incompatible with client version") > -1) {
                        throw new CPTransportException("SSH Sever Version incompatible with client version");
                    } else if (shRunCmdOp.indexOf("Can't open connection") > -1
                            || shRunCmdOp.indexOf("Connection reset") > -1) {
                        throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage(
                                "Transport_ErrorMessages", "moduletransporterrormessage",
                                new Object[] { cueModule.getDisplayName() }));
                    }
                }
            }
        } else {
			shRunCmdOp = CPModuleHelper.getInstance(cueModule).getCachedCLICommandOutput(cueModule, "show run");
        }
        return shRunCmdOp;
    }

    /**
     * Returns true only when the text contains the configuration banner, so null, an error
     * description or output without the banner all return false.
     */
    public static boolean checkShRunCmdOutput(String resultDescription) {
        if (resultDescription == null) {
            return false;
        }

        if (resultDescription.indexOf("Generating configuration") > -1) {
            logger.debug("CUE sh run command execute successfully. Returning true.");
            return true;
        } else {
            logger.debug("CUE sh run command execution failed. Returning false.");
            return false;
        }
    }

    /**
     * Takes the text after the first marker, then keeps only its first line. For example, "Cisco
     * Unity Express 8.6.1\nState: ..." becomes "8.6.1". The whole string is lowercased first, so
     * the match ignores case, and the service-engine marker is tried before the other one. If
     * nothing follows the marker, the tokenizer yields no token and "" is returned.
     */
    public static String parseCUEVersion(String moduleName, String statusCommand)
            throws CPTransportException {

        String version = null;

        // An empty status reports the given module name, whereas a status without either marker
        // reports the fixed text "CUE Initialization".
        if (statusCommand == null || statusCommand.equals("")) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                            "modulestatuscommandfailed",
                            new Object[] { moduleName });
            throw new CPTransportException(errorMessage);
        }

        statusCommand = statusCommand.toLowerCase();

        if (statusCommand.indexOf("cisco service engine") > -1) {
            version = statusCommand.substring(statusCommand.indexOf("cisco service engine"));
            // String.replace removes every occurrence of the marker, not only the first one that
            // substring started at.
            version = version.replace("cisco service engine", "").trim();
        } else if (statusCommand.indexOf("cisco unity express") > -1) {
            version = statusCommand.substring(statusCommand.indexOf("cisco unity express"));
            version = version.replace("cisco unity express", "").trim();
        } else {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                            "modulestatuscommandfailed",
                            new Object[] { "CUE Initialization" });
            throw new CPTransportException(errorMessage);
        }

        StringTokenizer tocken = new StringTokenizer(version, LINE_SEPERATOR);
        while (tocken.hasMoreElements()) {
            String versionLine = tocken.nextToken();
            version = versionLine;
            break;
        }
        version = version.trim();
        logger.debug("Parsed CUE version is =::" + version + "::");
        return version;
    }

    /**
     * Builds "service-module <interfaceName> status". When isFromCache is true it reads the
     * device's cached CLI output, otherwise it runs the command fresh. The device must be a
     * CPCommonDevice, or the cast throws ClassCastException.
     */
    public static String executeStatusCommand(CPNetworkEntity device, String interfaceName, boolean isFromCache)
            throws TransportException {

        String statusExecCommand = "service-module " + interfaceName + " status";
        String statusCommand = null;
        if (isFromCache) {
            statusCommand = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)device, statusExecCommand);
        } else {
            statusCommand = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device,
                    statusExecCommand);
        }
        return statusCommand;
    }

    /**
     * Returns true when any initialization-wizard prompt text appears anywhere in the string. It
     * has no null guard, so the caller must pass a non-null prompt. Broad fragments such as "#?"
     * and "1) Yes" also count.
     */
    public static boolean isCUEInInitializationPrompt(String cuePrompt) {

        if (cuePrompt.indexOf("Do you wish to start configuration now (y,n)?") > -1
                        || cuePrompt.indexOf("Are you sure (y,n)?") > -1
                        || cuePrompt.indexOf("Enter Hostname") > -1
                        || cuePrompt.indexOf("Enter Domain Name") > -1
                        || cuePrompt.indexOf("Would you like to use DNS for CUE (y,n)?") > -1
                        || cuePrompt.indexOf("Enter IP Address of the Primary DNS Server") > -1
                        || cuePrompt.indexOf("Enter IP Address of the Primary NTP Server") > -1
                        || cuePrompt.indexOf("Do you wish to continue with out Primary NTP server (y,n)?") > -1
                        || cuePrompt.indexOf(ADMIN_PROMPT_PATTERN) > -1
                        || cuePrompt.indexOf("Enter password for :") > -1
                        || cuePrompt.indexOf("Confirm password") > -1
                        || cuePrompt.indexOf("Enter IP Address of the Secondary NTP Server") > -1
                        || cuePrompt.indexOf("#?") > -1
                        || cuePrompt.indexOf("Atlantic Ocean") > -1
                        || cuePrompt.indexOf("1) Yes") > -1
                        || cuePrompt.indexOf("2) No") > -1
                        || cuePrompt.indexOf("Would you like to use DNS (y,n)?") > -1
                        || cuePrompt.indexOf("Enter password for ") > -1
                        || cuePrompt.indexOf("Confirm password for exit by reentering it:") > -1
                        || cuePrompt.indexOf("Would you like to manually adjust the system time (y,n)?") > -1
                        || cuePrompt.indexOf("Would you like to restore the saved configuration?") > -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null or blank prompt is false, and any prompt containing "#" is true. This means a prompt
     * that matches the config patterns can also return true here.
     */
    public static boolean isCUEInEnablePrompt(String cuePrompt) {
        if (cuePrompt == null || cuePrompt.trim().equals("")) {
            return false;
        } else {
            if (cuePrompt.indexOf("#") > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True when either of the first two CONF_PROMPT_PATTERN entries appears. A null or blank
     * prompt is false.
     */
    public static boolean isCUEInConfigPrompt(String cuePrompt) {
        if (cuePrompt == null || cuePrompt.trim().equals("")) {
            return false;
        } else {
            if (cuePrompt.indexOf(CUEInitializationKey.CONF_PROMPT_PATTERN[0]) > -1
                            || cuePrompt.indexOf(CUEInitializationKey.CONF_PROMPT_PATTERN[1]) > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A null or blank prompt returns false before the substring test.
     */
    public static boolean isCUEInBootloaderPrompt(String cuePrompt) {
        if (cuePrompt == null || cuePrompt.trim().equals("")) {
            return false;
        } else {
            if (cuePrompt.indexOf("ServicesEngine boot-loader") > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A null or blank prompt returns false, and any prompt containing "(offline)" returns true.
     */
    public static boolean isCUEInOfflinePrompt(String cuePrompt) {

        if (cuePrompt == null || cuePrompt.trim().equals("")) {
            return false;
        } else {
            if (cuePrompt.indexOf("(offline)") > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static InteractiveCommandValues constructCUEWriteMemoryCommand() {
        return CUEUtil.generateCUEExecCommands("write memory");
    }

    /**
     * Always reads fresh NTP status, with transport failures rethrown as CPTransportException.
     * Null output throws, while blank output or output without "Clock is synchronized" returns
     * false.
     */
    public static boolean checkNTPConfiguration(CPCommonDevice device) throws CPTransportException {
        String ntpMasterStatus = null;
        try {
            ntpMasterStatus = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device, "show ntp status");
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(),te);
        }
        logger.debug("NTP Server status command output = " + ntpMasterStatus);
        if (ntpMasterStatus == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "ntpstatuscommandfailed", null);
            throw new CPTransportException(errorMessage);
        } else if (ntpMasterStatus.trim().equals("")) {
            return false;
        } else if (ntpMasterStatus.indexOf("Clock is synchronized") > -1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Builds the web admin command from the username and password of the device's first transport
     * configuration and the device's host IP, for example "web admin cme hostname <ip> username
     * <user> password <pass>". The device must be a CPCommonDevice.
     */
    public static String getWebAdminCLI(CPNetworkEntity device) {
        TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(device);
        String cpUsername = transportConfigs.getUsername();
        String cpPassword = transportConfigs.getPassword();

        CPCommonDevice commonDevice = (CPCommonDevice)device;
        String deviceIP = commonDevice.getHostIPAddress();

        String webAdmin = "web admin cme hostname " + deviceIP + " username " + cpUsername
                        + " password " + cpPassword;
        return webAdmin;
    }
    /**
     * Defaults to true. The first "ip ssh" command with a non-blank versionInfo decides the
     * result: a value starting with "2" gives false and any other value gives true. Later commands
     * are ignored once one has decided.
     */
    public static boolean isSupportedSSHVersion(ConfigValues configValue) throws Exception {
        boolean isSupportedVersion = true;
        ConfigValues sshConfig = configValue.getCmds("ip", "ssh", ".*", false);
        if (sshConfig != null) {
            if (sshConfig.numCmds() > 0) {
                for (int iCount = 0; iCount < sshConfig.numCmds(); iCount++) {
                    CmdValues ipNameServerCmd = sshConfig.getCmdValues(iCount);
                    if (ipNameServerCmd != null) {
                        if (!ipNameServerCmd.getCmdName().trim().equals("")
                                        && ipNameServerCmd.getCmdName().equals("ip")) {
                            String sshVersion = ipNameServerCmd.getValue("versionInfo");
                            logger.debug("SSH Version from sh run = " + sshVersion);
                            if (sshVersion != null && !sshVersion.trim().equals("")) {
                                sshVersion = sshVersion.trim();
                                if (sshVersion.startsWith("2")) {
                                    logger.debug("Device is installed with unsupported SSH version.");
                                    isSupportedVersion = false;
                                    break;
                                } else {
                                    logger.debug("Device is installed with supported SSH version.");
                                    isSupportedVersion = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isSupportedVersion;
    }

    /**
     * Only the presence of a telephony-service block matters: non-null parsed config gives true,
     * null gives false. A parser error becomes DataAccessException.
     */
    public static boolean isDeviceInCMEMode(ConfigValues configValues) throws DataAccessException {
        ConfigValues telephonyConfig = null;
        try {
            telephonyConfig = configValues.getCmds("telephony-service", ".*", false);
        } catch (CliGPBException exception) {
            logger.debug("Error in reading Telephony Service configuration from device.");
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] {"Error in reading Telephony Service configuration from device" });
            throw new DataAccessException(errorMessage, exception);
        }

        if (telephonyConfig == null) {
            logger.debug("Telephony Service configValues is null.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Queries the CUE module row for this device's OID, excluding deleted rows, and uses only the
     * first row returned. No row, or a null first row, is treated as offline.
     */
    public static boolean isCUEModuleOnline(CPNetworkEntity device) throws CPException {

        List list = ServiceAccessInterface.getInstance().Query("from " + CUEModule.class.getName() + " where device = "
                        + device.getOID() + " and isDeleted != 1");

        if (list == null || list.isEmpty() || list.get(0) == null) {
            return false;
        }

        CUEModule module = (CUEModule) list.get(0);

        return module.isOnline();
    }

    /**
     * SM modules are searched first, and ISM modules only if no SM module hosts CUE. A single
     * module is checked directly, while several are checked in sorted slot order. Returns null
     * when none matches.
     */
    public static CPCommonModule doWeHaveSREInstalledWithCUEApplication(CPNetworkEntity device) {
        CPCommonModule sreModule = null;
        List smModuleList = CPModuleHelperUtil.getAllSMModules((CPCommonDevice)device);
        List ismModuleList = CPModuleHelperUtil.getAllISMModules((CPCommonDevice)device);
        if (smModuleList != null && !smModuleList.isEmpty()) {
            if (smModuleList.size() == 1) {
                CPCommonModule module = (CPCommonModule) smModuleList.get(0);
                if (CUEInitializationUtil.isCUEAppInstalled(device, module)) {
                    sreModule = module;
                }
            } else {
                // Slot numbers are sorted as strings, so slots "1", "2", "10" are visited as "1",
                // "10", "2". The break leaves both loops, so the first matching slot in sorted
                // order is the one kept. Each check can also add a status warning for that module.
                List<String> slotNumbers = CUEInitializationUtil.sortSREModulesBasedOnDiagPosition(smModuleList);
                smSlots: for (String slot : slotNumbers) {
                    for (Object obj : smModuleList) {
                        CPCommonModule module = (CPCommonModule)obj;
                        // A module with no slot attribute throws NullPointerException at equals.
                        String slotNumber =(String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                        if (slotNumber.equals(slot)) {
                            if (CUEInitializationUtil.isCUEAppInstalled(device, module)) {
                                sreModule = module;
                                break smSlots;
                            }
                        }
                    }
                }

            }
        }
        // This branch runs only when no SM module matched.
        if (sreModule == null) {
            if (ismModuleList != null && !ismModuleList.isEmpty()) {
                if (ismModuleList.size() == 1) {
                    CPCommonModule module = (CPCommonModule) ismModuleList.get(0);
                    if (CUEInitializationUtil.isCUEAppInstalled(device, module)) {
                        sreModule = module;
                    }
                } else {
                    List<String> slotNumbers = CUEInitializationUtil.sortSREModulesBasedOnDiagPosition(ismModuleList);
                    ismSlots: for (String slot : slotNumbers) {
                        for (Object obj : ismModuleList) {
                            CPCommonModule module =(CPCommonModule)obj;
                            String slotNumber =(String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                            if (slotNumber.equals(slot)) {
                                if (CUEInitializationUtil.isCUEAppInstalled(device, module)) {
                                    sreModule = module;
                                    break ismSlots;
                                }
                            }
                        }
                    }
                }
            }
        }
        return sreModule;
    }

    /**
     * Adds one "not supported" warning for every SM or ISM module whose display name differs from
     * sreModule's. Matching is by display name alone, and sreModule must be non-null whenever
     * either list has entries.
     */
    public static void createWarningForUnsupportedCUEModules(CPNetworkEntity device, CPCommonModule sreModule) {
        List smModuleList = CPModuleHelperUtil.getAllSMModules((CPCommonDevice)device);
        List ismModuleList = CPModuleHelperUtil.getAllISMModules((CPCommonDevice)device);

        if (ismModuleList != null && !ismModuleList.isEmpty()) {
            for (Object mod : ismModuleList) {
                CPCommonModule module = (CPCommonModule)mod;
                if (!module.getDisplayName().equals(sreModule.getDisplayName())) {
                    logger.debug("CUE not supported warning will be created for the following module = " + module.getDisplayName());
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "cueonsrenotsupported",
                                    new Object[] { module.getDisplayName() });
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME, message, null);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                }
            }
        }

        if (smModuleList != null && !smModuleList.isEmpty()) {
            for (Object mod : smModuleList) {
                CPCommonModule module = (CPCommonModule)mod;
                if (!module.getDisplayName().equals(sreModule.getDisplayName())) {
                    logger.debug("CUE not supported warning will be created for the following module = " + module.getDisplayName());
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "cueonsrenotsupported",
                                    new Object[] { module.getDisplayName() });
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME, message, null);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                }
            }
        }
    }

    /**
     * Reads the cached status-command output stored on the module. Blank status adds a "status
     * command failed" warning and returns false. Otherwise the result depends on a case-sensitive
     * search for the same product marker parseCUEVersion accepts, and the service-engine marker is
     * not accepted here.
     */
    private static boolean isCUEAppInstalled(CPNetworkEntity device, CPCommonModule module) {
        String status =(String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_STATUS_CLI_OP");
        if (status == null || status.trim().equals("")) {
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "modulestatuscommandfailed",
                            new Object[] { module.getDisplayName() });
            CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME, message, null);
            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
            return false;
        } else {
           if (status.indexOf("Cisco Unity Express") > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Collects each module's slot attribute and sorts the strings lexicographically, not
     * numerically.
     */
    private static List<String> sortSREModulesBasedOnDiagPosition(List sreModule) {
        List<String> slotsList = new ArrayList<String>(sreModule.size());
        for (Object obj : sreModule) {
            CPCommonModule module = (CPCommonModule)obj;
           String slotNumre =(String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
            logger.debug("Adding slot number " + slotNumre + " to sort list");
            slotsList.add(slotNumre);
        }
        Collections.sort(slotsList);
        logger.debug("Sorted slot numbers " + slotsList);
        return slotsList;
    }

    /**
     * Prefers a module that doesn't start with SM or ISM and runs the CUE application. Otherwise
     * it falls back to the first entry of the device's CUE module list, or null if that list is
     * empty or its first entry is null.
     */
    public static CPCommonModule getCurrentCUEModule(CPNetworkEntity device) {
        CPCommonModule cueModule = null;
        cueModule = doWeHaveSREInstalledWithCUEApplication(device);
        if (cueModule == null) {
            List cueModuleList = CPModuleHelperUtil.getAllCUEModules((CPCommonDevice)device);
            if (cueModuleList != null && !cueModuleList.isEmpty()) {
                if (cueModuleList.get(0) != null) {
                    cueModule = (CPCommonModule) cueModuleList.get(0);
                }
            }
        }

        return cueModule;
    }

    /**
     * Decides which licence commands executeAllCUEStaticCommands sends.
     */
    public static boolean isChristiOrAboveVersion(String version) {
        // Reads the major version from the leading digits and the minor version from index 2 as a
        // single digit, so "7.1.2" gives 7 and 1 and returns true, while "7.0.3" returns false and
        // "10.0" returns true. A 7.x version shorter than three characters
        // throws StringIndexOutOfBoundsException, and a non-digit at either position throws
        // NumberFormatException.
        int majorVersion = Integer.parseInt(version.split("\\D", 2)[0]);
        logger.debug("Major version parsed from the data model = " + majorVersion);
        if (majorVersion < 7) {
            logger.debug("CUE major version is lesser than 7. Hence returning false");
            return false;
        }
        if (majorVersion > 7) {
            logger.debug("CUE major version is greather than 7. Hence returning true");
            return true;
        }
        int minorVersion = Integer.parseInt(String.valueOf(version.charAt(2)));
        logger.debug("Minor version parsed from the data model = " + minorVersion);
        if (minorVersion >= 1) {
            logger.debug("CUE minor version is greather or equal to 1. Hence returning true");
            return true;
        } else {
            logger.debug("CUE major version is lesser than 1. Hence returning false");
            return false;
        }
    }

    /**
     * Delegates the check to ApplicationModuleHelperUtil.
     */
    public static boolean isChristi2OrAboveVersion(String version) {

        return ApplicationModuleHelperUtil.isChristi2OrAboveVersion(version);
    }

    /**
     * Closes the module's CLI transport connectors, adds a warning under
     * MailboxDefaultsReader.FEATURE_NAME, and marks the model offline with status code 6 and the
     * message. The returned UPDATE command is not persisted here, so the caller has to submit it.
     */
    public static Command disableCUEFeature(CUEModule cueModel, String message,
            CPNetworkEntity device, CPCommonModule cueModule) {
        List<CPCommonModule> list = new ArrayList<CPCommonModule>(1);
        list.add(cueModule);
        CPModuleHelper.closeCLITransportConnectorsByList(list);
        CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(MailboxDefaultsReader.FEATURE_NAME, message, null);
        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
        cueModel.setCurrentStatusCode(6);
        cueModel.setOnline(false);
        cueModel.setErrorMessage(message);
        ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, message);
        Command cmds = new Command();
        cmds.setManagedResource(cueModel);
        cmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
        return cmds;
    }

}
