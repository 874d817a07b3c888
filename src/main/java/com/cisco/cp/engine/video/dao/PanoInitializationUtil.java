/*
 * Static helpers for a service-engine module (called Pano here) hosted on a device. They find the
 * module's CPCommonModule from a location string, add host-route commands to a ConfigValues, and
 * turn raw command output into results: a version string from status output, and booleans from
 * show run, NTP and prompt text. Some methods send device commands, such as status, show run and
 * NTP queries, through the device helpers. No state is kept between calls apart from constants, so
 * the methods can be called in any order.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PanoInitializationUtil implements PanoInitializationKey {
    /**
     * Platform line separator. It lays out the log text and marks where a parsed version line
     * ends.
     */
    private static final String LINE_SEPERATOR = System.getProperty("line.separator");
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(PanoInitializationWriter.class.getName());
    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.PanoInitializationUtil");
    private static final int STATIC_CMD_EXECUTION_TIMEOUT = 100;

    public PanoInitializationUtil() {        
    }

    /**
     * This method returns CPCommonModule object
     * 
     * @param list
     * @param location
     * @return
     */
    public static CPCommonModule getCPCommonModuleObject(List<CPCommonModule> list, String location) {

        CPCommonModule module = null;

        // Scans the modules in list order and returns the first one with an interface whose
        // endpoint location equals location and whose endpoint type is the video service engine.
        // An empty list or no match returns null. Each module's interfaces come from CPNEHelper
        // with a null second argument.
        for (int index = 0; index < list.size(); index++) {
            module = list.get(index);

            LinkedList interfaceList = (LinkedList<CPCommonInterface>) CPNEHelper.getAllInterface(module, null);
            Iterator intIterator = interfaceList.iterator();

            while (intIterator.hasNext()) {
                CPCommonInterface cinterface = (CPCommonInterface) intIterator.next();

                // Both tests must hold for the same interface, and the first hit ends the whole
                // search.
                if (cinterface.getEndpointLocation().equals(location)
                        && cinterface.getEndpointType().equals("Video-Service-Engine")) {
                    logger.debug("Pano Module = " + module);
                    return module;
                }
            }
        }

        return null;
    }

    /**
     * This method returns CPCommonModule object
     * @param device
     * @param location
     * @return
     */
    public static CPCommonModule getCPCommonModuleByLocation(CPNetworkEntity device, String location) {
        // Resolves the module in three steps: read the host IP attribute from the entity, find the
        // managed device with that IP through CPDeviceManager, then let CPModuleHelperUtil pick
        // the Pano module at location with the video service engine endpoint type.
        String ipAddress = (String) device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
        CPCommonDevice cpDevice = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
        List<CPCommonModule> list = CPModuleHelperUtil.getAllPanoModules(cpDevice);
        CPCommonModule commonModule = CPModuleHelperUtil.getModuleByLocation(list, location, "Video-Service-Engine");
        return commonModule;
    }

    /**
     * Logs pano model
     * 
     * @param panoModel
     * @param logggingLabel
     */
    public static void logPanoModel(PanoModule panoModel, String logggingLabel) {

        // Builds one multi-line message so the whole model is logged as a single info entry. The
        // device is cast to CPCommonDevice to read its host IP, so the model's device must be of
        // that type.
        StringBuffer logData = new StringBuffer();
        logData.append("####### Pano DataModel " + LINE_SEPERATOR);
        logData.append("\t-- " + logggingLabel + LINE_SEPERATOR);
        logData.append("\t-- Device IP = " + ((CPCommonDevice) panoModel.getDevice()).getHostIPAddress()
                + LINE_SEPERATOR);
        logData.append("\t-- Pano On steady State = " + panoModel.isSteadyState() + LINE_SEPERATOR);
        logData.append("\t-- Service Engine = " + panoModel.getServiceEngine() + LINE_SEPERATOR);
        logData.append("\t-- Error Message = " + panoModel.getErrorMessage() + LINE_SEPERATOR);
        logger.info(logData.toString());
    }

    /**
     * This method will construct ip route command
     * 
     * @param configValues
     * @param panoIPAddress
     * @param serviceEngineValue
     * @param isDelete
     */
    public static void constructIPRouteCommand(ConfigValues configValues, String panoIPAddress,
            String serviceEngineValue, boolean isDelete) {

        CmdValues route = new CmdValues("ip");

        if (isDelete)
            route.setAction(2);
        else
            route.setAction(1);

        route.addValue("route", "route");
        route.addValue("prefix", panoIPAddress);
        route.addValue("mask", "255.255.255.255");
        route.addValue("nextHopIntf", serviceEngineValue);

        configValues.addCmdValues(route);
    }

    /**
     * This method will execute the pano static show commands on the module
     * 
     * @return
     */
    public static String executeAllPanoStaticCommands(PanoModule panoModel, CPCommonModule panoModule)
            throws CPTransportException {

        // Delegates to ApplicationModuleDiscoveryUtil with the fixed list PanoCommandsIF.CMD_LIST
        // and the text "show run", run against panoModule on the model's device.
        return ApplicationModuleDiscoveryUtil.executeModuleShowCommands(panoModel.getDevice(), panoModule,
                PanoCommandsIF.CMD_LIST, "show run");
    }

    /**
     * This method will validate the pano show run command execution
     * 
     * @return
     */
    public static boolean checkShRunCmdOutput(String resultDescription) {
        // Success depends only on the "Generating configuration" banner appearing somewhere in the
        // text. Null, or any text without the banner, counts as failure.
        if (resultDescription == null)
            return false;

        if (resultDescription.indexOf("Generating configuration") > -1) {
            logger.debug("Pano sh run command execute successfully. Returning true.");
            return true;
        }

        logger.debug("Pano sh run command execution failed. Returning false.");
        return false;
    }

    public static String parsePanoVersion(String statusCommand) throws CPTransportException {
        String version = null;
        String errorMessage = null;

        // Null or empty status output, and output without the version marker (checked below), both
        // throw CPTransportException with the localized module-status failure message.
        if (statusCommand == null || statusCommand.equals("")) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "modulestatuscommandfailed",
                    new Object[] { "Pano Initialization" });
            throw new CPTransportException(errorMessage);
        }
        // Lower-casing makes the marker search case-insensitive, so the returned version is lower
        // case too.
        statusCommand = statusCommand.toLowerCase();
        logger.debug("Status =" + statusCommand);
        logger.debug("PANO_VERSION_STATUS_PATTERN =cisco ipvs");
        if (statusCommand.indexOf("cisco ipvs") > -1) {
            // Takes the text from the first marker on and drops the marker, then trims and cuts at
            // the line separator. Example: the marker, then " 3.2.1", a line separator and more
            // lines gives "3.2.1".
            version = statusCommand.substring(statusCommand.indexOf("cisco ipvs"));
            version = version.replace("cisco ipvs", "").trim();

            // If no platform line separator follows, all the remaining text is kept as the
            // version.
            int newLineIndex = version.indexOf(LINE_SEPERATOR);
            if (newLineIndex > -1)
                version = version.substring(0, version.indexOf(LINE_SEPERATOR));
            version = version.trim();
            logger.debug("Parsed Pano version is =::" + version + "::");
            return version;
        }

        errorMessage = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "modulestatuscommandfailed",
                new Object[] { "PANO Initialization" });
        throw new CPTransportException(errorMessage);
    }

    public static String executeStatusCommand(CPNetworkEntity device, String interfaceName, boolean isFromCache)
            throws TransportException {
        // Builds "service-module <interfaceName> status". isFromCache selects getCLICommandOutput,
        // otherwise getCLICommandFreshOutput. The device is cast to CPCommonDevice, and the raw
        // text is returned unparsed, in the form parsePanoVersion reads.
        String statusExecCommand = "service-module " + interfaceName + " status";
        String statusCommand = null;
        if (isFromCache)
            statusCommand = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device,
                    statusExecCommand);
        else
            statusCommand = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device,
                    statusExecCommand);

        return statusCommand;
    }

    /**
     * This method will validate the string parameter and return the value true or false if pano is
     * in initialization.
     * 
     * @return
     */
    public static boolean isPanoInInitializationPrompt(String panoPrompt) {

        // True if any one of the setup-dialog texts appears as a substring: configuration start,
        // hostname, domain, DNS and NTP servers, the time-zone menu entries, user and password
        // prompts, time adjustment or restoring saved configuration. Unlike the other prompt
        // checks, this one has no null guard, so panoPrompt must not be null.
        if (panoPrompt.indexOf("Do you wish to start configuration now (y,n)?") > -1
                || panoPrompt.indexOf("Are you sure (y,n)?") > -1
                || panoPrompt.indexOf("Enter Hostname") > -1
                || panoPrompt.indexOf("Enter Domain Name") > -1
                || panoPrompt.indexOf("Would you like to use DNS (y,n)?") > -1
                || panoPrompt.indexOf("Enter IP Address of the Primary DNS Server") > -1
                || panoPrompt.indexOf("Enter IP Address of the Primary NTP Server") > -1
                || panoPrompt.indexOf("Do you wish to continue with out Primary NTP server (y,n)?") > -1
                || panoPrompt.indexOf("Enter IP Address of the Secondary NTP Server") > -1
                || panoPrompt.indexOf("#?") > -1
                || panoPrompt.indexOf("Atlantic Ocean") > -1 || panoPrompt.indexOf("1) Yes") > -1
                || panoPrompt.indexOf("2) No") > -1
                || panoPrompt.indexOf("(user ID):") > -1
                || panoPrompt.indexOf("Enter password for ") > -1
                || panoPrompt.indexOf("Confirm password for exit by reentering it:") > -1
                || panoPrompt.indexOf("Would you like to manually adjust the system time (y,n)?") > -1
                || panoPrompt.indexOf("Would you like to restore the saved configuration?") > -1) {
            return true;
        }

        return false;
    }

    /**
     * This method will validate the string parameter and return the value true or false if pano is
     * in configuration.
     * 
     * @return
     */
    public static boolean isPanoInConfigPrompt(String panoPrompt) {
        // Null or blank text never counts as a config prompt. Otherwise only the first two entries
        // of CONF_PROMPT_PATTERN from PanoInitializationKey are tested as substrings.
        if (panoPrompt == null || panoPrompt.trim().equals(""))
            return false;

        if (panoPrompt.indexOf(CONF_PROMPT_PATTERN[0]) > -1
                || panoPrompt.indexOf(CONF_PROMPT_PATTERN[1]) > -1) {
            return true;
        }

        return false;
    }

    /**
     * This method will validate the string parameter and return the value true or false if pano is
     * in boot loader state
     * 
     * @return
     */
    public static boolean isPanoInBootloaderPrompt(String panoPrompt) {
        if (panoPrompt == null || panoPrompt.trim().equals(""))
            return false;

        // Substring test, so the boot-loader banner matches at any position in the text.
        if (panoPrompt.indexOf("ServicesEngine boot-loader") > -1) {
            return true;
        }

        return false;
    }

    /**
     * This method will validate the string parameter and return the value true or false if pano is
     * in offline prompt
     * 
     * @return
     */
    public static boolean isPanoInOfflinePrompt(String panoPrompt) {
        if (panoPrompt == null || panoPrompt.trim().equals(""))
            return false;

        // True when "(offline)" appears anywhere in the non-blank text.
        if (panoPrompt.indexOf("(offline)") > -1) {
            return true;
        }

        return false;
    }

    /**
     * This method will generate the pano reload command object
     * 
     * @return
     */
    public static InteractiveDeviceConfiglet constructPanoReloadCommand(PanoModule panoModel) {
        // Reload command creation is handed to ServiceEngineUtil, using the model's service
        // engine.
        return ServiceEngineUtil.constructModuleReloadCommand(panoModel.getServiceEngine());
    }

    /**
     * This method will generate the pano write memory command object
     * 
     * @return
     */
    public static InteractiveCommandValues constructPanoWriteMemoryCommand() {
        // A single exec-mode command that expects the normal prompt (justReloaded is false), with
        // the waiting time of 30 that PanoUtil sets.
        InteractiveCommandValues WRITE_MEMORY = PanoUtil.generatePanoExecCommands(
                "write memory", false);
        return WRITE_MEMORY;
    }

    /**
     * This method will remove the ip route commands if any command which is containing pano ip
     * 
     * @param command
     * @param ipRouteCon
     * @param panoModel
     * @return
     */
    public static boolean removeUnwantedIPRoute(ConfigValues command, ConfigValues ipRouteCon,
            PanoModule panoModel) {

        boolean pushCommand = false;
        ServiceEngine seEngine = panoModel.getServiceEngine();

        // Each existing ip route whose next-hop interface equals the service engine name, but
        // whose prefix is not the module's own IP, gets a delete appended to command. The route to
        // the module's own address is kept. Example: routes through the engine interface to the
        // module IP and to one other address add one delete, for the second, and return true.
        if (ipRouteCon != null && ipRouteCon.numCmds() > 0) {
            for (int iCount = 0; iCount < ipRouteCon.numCmds(); iCount++) {
                CmdValues ipRouteCmd = ipRouteCon.getCmdValues(iCount);

                // Entries with a blank command name are skipped.
                if (ipRouteCmd != null && !ipRouteCmd.getCmdName().trim().equals("")) {

                    String routeIntf = ipRouteCmd.getValue("nextHopIntf");

                    if (null != routeIntf && routeIntf.equals(seEngine.getServiceEngineName())) {

                        if (!ipRouteCmd.getValue("prefix").equals(seEngine.getModuleIPAddress())) {
                            constructIPRouteCommand(command, ipRouteCmd.getValue("prefix"), seEngine
                                    .getServiceEngineName(), true);
                            pushCommand = true;
                        }
                    }
                }
            }
        }

        // True only when at least one delete was added to command.
        return pushCommand;
    }    

    /**
     * This method will provide the status of ntp server like whether it is configured or not
     * 
     * @return
     */
    public static boolean checkNTPConfiguration(CPCommonDevice device) throws CliGPBException, CPTransportException {

        String ntpMasterStatus = null;

        try {
            // Always asks the device for fresh "show ntp status" output. Transport failures are
            // rethrown as CPTransportException, with the original kept as the cause.
            ntpMasterStatus = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device, "show ntp status");
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(), te);
        }

        logger.debug("NTP Server status command output = " + ntpMasterStatus);

        // Null output throws the localized NTP status failure. Blank output returns false. Any
        // other output returns true only if "Clock is synchronized" appears in it.
        if (ntpMasterStatus == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "ntpstatuscommandfailed",
                    null);
            throw new CPTransportException(errorMessage);
        }

        if (ntpMasterStatus.trim().equals(""))
            return false;

        if (ntpMasterStatus.indexOf("Clock is synchronized") > -1) {
            return true;
        }

        return false;
    }

    /**
     * This method will check whether the ssh version configured on the device is supported
     * 
     * @param configValue
     * @return
     */
    public static boolean isSupportedSSHVersion(ConfigValues configValue) throws Exception {        
        // by default true, also when no ssh version is configured
        boolean isSupportedVersion = true;
        // Selects the "ip ssh" commands, with any further form (".*"), from the parsed
        // configuration.
        ConfigValues sshConfig = configValue.getCmds("ip", "ssh", ".*", false);
        if (sshConfig != null && sshConfig.numCmds() > 0) {
            for (int iCount = 0; iCount < sshConfig.numCmds(); iCount++) {
                CmdValues ipNameServerCmd = sshConfig.getCmdValues(iCount);

                if (ipNameServerCmd != null && !ipNameServerCmd.getCmdName().trim().equals("")) {
                    if (ipNameServerCmd.getCmdName().equals("ip")) {
                        String sshVersion = ipNameServerCmd.getValue("versionInfo");
                        logger.debug("SSH Version from sh run = " + sshVersion);

                        // The first ip command with a non-blank versionInfo decides the result and
                        // ends the loop: a value starting with "2" gives false, any other value
                        // gives true. Example: " 2 " trims to "2" and returns false, "1" returns
                        // true, and no such command leaves the default true.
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
        
        return isSupportedVersion;
    }    
}
