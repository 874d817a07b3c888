/*
 * Reads a CUE module's cached CLI output and turns it into one CUESettings resource, returned as a
 * CREATE command. Sometimes a command that disables the CUE feature is returned ahead of it.
 * getManagedResources first looks up the module and stops with an empty array when there is none
 * or it is offline. It then parses "show run" for hostname, domain, DNS servers, preferred
 * language and NTP servers. It picks the call agent from "show call-agent" on Christi-or-above
 * versions, or from the license listing otherwise, and finally collects installed languages when
 * the version does not start with "2.". Every CLI read goes through readCachedCLIOutput, which
 * resolves the module from the device on each call.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CUESettingsReader implements DeviceReader, CUESettingsIF {

    public static final CPLogger logger = new CPLogger(CUESettingsReader.class.getName());

    public static final String NEW_LINE_CHAR = "\n";

    /**
     * Shared zero-length array, used both as the "nothing to do" result and as the type argument
     * to toArray.
     */
    private static final Command[] EMPTY_CMD = new Command[0];

    /**
     * Returns one or two commands. When the call agent is not CUCME-based, a disable command comes
     * first and the CREATE command for the settings is always last.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CPNetworkEntity device = deviceConfig.getDevice();
        // Get the module first
        CUEModule cueModel = null;
        // ImproperInputException from the lookup is rewrapped as DataAccessException with only its
        // message kept.
        try {
            cueModel = getCUEModule(device);
        } catch (ImproperInputException e) {
            logger.error("Exception occured while quering for the CUEModule", e);
            throw new DataAccessException(e.getMessage());
        }
        // No CUEModule row for the device means there is nothing to read, so no commands are
        // produced.
        if (cueModel == null) {
            logger.debug("Device does not have Cisco Unity Express module installed. Hence voiding reading "
                    + "the CUE settings reader.");
            return EMPTY_CMD;
        }
        // An offline module is skipped entirely, because its CLI output cannot be read.
        if (!cueModel.isOnline()) {
            logger.debug("Cisco Unity Express module is not online. Hence voiding reading "
                    + "the CUE settings reader.");
            return EMPTY_CMD;
        }

        // CLI 1 - sh run
        // Get the config from the module
        // sh run config processing
        String shRun = readCachedCLIOutput(cueModel, "show run");
        // Construct the CUESettings object
        CUESettings cueSettings = new CUESettings();
        cueSettings.setDevice(device);
        // Parse the configuration data for CUE host, domain, DNS server, NTP
        // server and preferred language
        parseConfigurationData(shRun, cueModel, cueSettings);

        // The version decides which CLI determines the call agent: Christi and above ask the
        // module directly, and older versions infer it from the installed licenses.
        boolean isChristVersion = CUEInitializationUtil.isChristiOrAboveVersion(cueModel.getApplicationVersion());
        // Capacity 2 covers the worst case: one disable command plus the settings command.
        List<Command> commandList = new ArrayList<Command>(2);
        CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());

        // CLI 2 - sh call-agent - Christy and above versions
        if (isChristVersion) {
            String callAgent = readCachedCLIOutput(cueModel, SHOW_CALL_AGENT);
            // Any output lacking the substring "CUCME" is treated as a CUCM call agent. The
            // settings still record "ccm", and a disable command is queued ahead of them.
            if (callAgent.indexOf("CUCME") == -1) {
                // It could be engine's persepective CUCM
                cueSettings.setCallAgent("ccm");
                // Disable the module
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                        "unsupportedcallagent", null);
                Command cmd = CUEInitializationUtil.disableCUEFeature(cueModel, message, device,
                        cueModule);
                commandList.add(cmd);
            } else {
                cueSettings.setCallAgent("cme");
            }
        } else {
            // For versions before Christy, check the presence of the
            // supported feature license
            // CLI 2 - sh software licenses
            String license = readCachedCLIOutput(cueModel, SHOW_SOFTWARE_LICENSES);
            // Older versions count as CME only when a license line contains "CCME". Null or empty
            // output also leads to "ccm" and the disable command.
            if (!hasSupportedLicense(license)) {
                cueSettings.setCallAgent("ccm");
                // Disable the module
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                        "unsupportedcallagent", null);
                Command cmd = CUEInitializationUtil.disableCUEFeature(cueModel, message, device,
                        cueModule);
                commandList.add(cmd);
            } else {
                cueSettings.setCallAgent("cme");
            }
        }

        // CLI 3 - show system language installed
        if (!cueModel.getApplicationVersion().startsWith(LANG_MANAGEMENT_UNSUPPORTED_MAX_VERSION))
            parseInstalledLanguages(cueModel, cueSettings);

        // The settings command is added last, so when a disable command exists it stays at index 0
        // of the returned array.
        Command cmd = new Command();
        cmd.setManagedResource(cueSettings);
        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        commandList.add(cmd);
        return commandList.toArray(EMPTY_CMD);
    }

    /**
     * Fills CUESettings languages from "show system language installed". Empty or blank output
     * throws DataAccessException rather than leaving the list unset.
     */
    private void parseInstalledLanguages(CUEModule cueModule, CUESettings cueSettings) throws DataAccessException {
        String shSysLanguage = readCachedCLIOutput(cueModule, SHOW_SYSTEM_LANGUAGE_INSALLED);

        if (shSysLanguage == null || shSysLanguage.trim().equals("")) {
            throw new DataAccessException(SHOW_SYSTEM_LANGUAGE_INSALLED + " cli output is not available");
        }
        // Whichever pattern is chosen is used for every line. If "- CUE Voicemail " appears
        // anywhere, only those lines count; otherwise only "- SRSV Voicemail " lines are
        // collected, and that list may be empty.
        String vmOutputPatteren = null;
        if (shSysLanguage.contains(VM_LANG_PATTERNS[0])) {
            vmOutputPatteren = VM_LANG_PATTERNS[0];
        } else {
            vmOutputPatteren = VM_LANG_PATTERNS[1];
        }

        StringTokenizer tocken = new StringTokenizer(shSysLanguage, NEW_LINE_CHAR);
        List<String> installedLanguages = new ArrayList<String>();
        while (tocken.hasMoreElements()) {
            String line = tocken.nextToken();
            // Example: "14) Portuguese(Brazilian) - CUE Voicemail version X" loses the pattern and
            // becomes "14) Portuguese(Brazilian) version X". Cutting at the first "(" then leaves
            // "14) Portuguese". A matching line must contain "(" for the substring call to
            // succeed.
            if (line.contains(vmOutputPatteren)) {
                line = line.replace(vmOutputPatteren, "").trim();
                // extract only the language name
                line = line.substring(0, line.indexOf("(")).trim();
                installedLanguages.add(line);
            }
        }
        cueSettings.setLanguages(installedLanguages);
    }

    /**
     * Scans license output line by line and returns true on the first line containing "CCME". Null
     * or empty input returns false.
     */
    private boolean hasSupportedLicense(String license) {
        if (license == null || license.equals("")) {
            logger.debug("sh software license output may be null or empty. returning false");
            return false;
        }
        StringTokenizer tocken = new StringTokenizer(license, NEW_LINE_CHAR);
        String line = null;
        while (tocken.hasMoreTokens()) {
            line = tocken.nextToken();
            if (line != null && !line.equals("")) {
                if (line.indexOf(VOICEMAIL_LICENSE_SUPPORTED) > -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the first hostname, domain, name-server and preferred-language lines from the running
     * config, then the NTP servers. Null input leaves the settings untouched.
     */
    private void parseConfigurationData(String shRun, CUEModule cueModel, CUESettings cueSettings)
    throws CPTransportException {
        if (shRun == null) {
            return;
        }
        StringTokenizer tocken = new StringTokenizer(shRun, NEW_LINE_CHAR);
        String aLine = null;
        boolean isHostNameRead = false;
        boolean isDomainNameRead = false;
        boolean isIPNameServerRead = false;
        boolean isPreferredLanguageRead = false;
        // A flag is preset to true when its pattern never occurs in the output (or, for the
        // language, when the version starts with "2."). This lets the loop below stop early once
        // every wanted value is found.
        if (shRun.indexOf(HOSTNAME_PATTEREN) == -1) {
            isHostNameRead = true;
        }
        if (shRun.indexOf(DOMAIN_NAME_PATTERN) == -1) {
            isDomainNameRead = true;
        }
        if (shRun.indexOf(IP_NAME_SERVER) == -1) {
            isIPNameServerRead = true;
        }
        if (shRun.indexOf(DEFAULT_LANGUAGE_PATTERN) == -1 || cueModel.getApplicationVersion().startsWith(LANG_MANAGEMENT_UNSUPPORTED_MAX_VERSION)) {
            // The preferred language is not read for 2.x versions
            isPreferredLanguageRead = true;
        }
        while (tocken.hasMoreElements()) {
            aLine = tocken.nextToken();
            // A site-hostname line also contains "hostname ", but it is skipped and does not mark
            // the hostname as read.
            if (!isHostNameRead && aLine.indexOf(HOSTNAME_PATTEREN) > -1) {
                // This hostname should not read from the site-hostname CLI
                if (aLine.indexOf("site-hostname") <= -1) {
                    // replaceAll treats the pattern as a regex; these patterns hold no special
                    // characters, so they match literally. Example: "hostname cue-1" gives
                    // "cue-1".
                    String hostName = aLine.replaceAll(HOSTNAME_PATTEREN, "").trim();
                    logger.debug("Cisco Unity Express module Host Name = " + hostName);
                    cueSettings.setHostName(hostName);
                    isHostNameRead = true;
                }
            }
            if (!isDomainNameRead && aLine.indexOf(DOMAIN_NAME_PATTERN) > -1) {
                String domainName = aLine.replaceAll(DOMAIN_NAME_PATTERN, "").trim();
                logger.debug("Cisco Unity Express module domain name = " + domainName);
                cueSettings.setDomainName(domainName);
                isDomainNameRead = true;
            }

            if (!isIPNameServerRead && aLine.indexOf(IP_NAME_SERVER) > -1) {
                List<String> dnsServersList = new ArrayList<String>(4);
                String dnsServers = aLine.replaceAll(IP_NAME_SERVER, "").trim();
                String[] dnsServer = dnsServers.split(" ");
                if (dnsServer != null && dnsServer.length > 0) {
                    for (String dns : dnsServer) {
                        dnsServersList.add(dns);
                    }
                }
                cueSettings.setDnsServers(dnsServersList);
                isIPNameServerRead = true;
                logger.debug("Cisco Unity Express module DNS Servers = " + dnsServersList);
            }

            if (!isPreferredLanguageRead && aLine.indexOf(DEFAULT_LANGUAGE_PATTERN) > -1) {
                String preferredLanguage = aLine.replaceAll(DEFAULT_LANGUAGE_PATTERN, "").trim();
                // Quotes are stripped, so: system language preferred "en_US" is stored as en_US.
                if (preferredLanguage.contains("\"")) {
                    preferredLanguage = preferredLanguage.replaceAll("\"", "");
                }
                logger.debug("Cisco Unity Express module preferred language = " + preferredLanguage);
                cueSettings.setPreferredLanguage(preferredLanguage);
                isPreferredLanguageRead = true;
            }

            // Stops scanning once all four values are read or were marked absent up front.
            if (isHostNameRead && isDomainNameRead && isIPNameServerRead && isPreferredLanguageRead) {
                break;
            }
        }

        // NTP entries are cut as one block. It runs from the first "ntp server " to the end of the
        // line holding the last one. Lines inside the block without the pattern are
        // skipped.
        if (shRun.indexOf(NTP_SERVER_PATTERN) > -1) {
            // CUE takes 3 servers alone at the CLI level
            List<String> ntpServersList = new ArrayList<String>(3);
            // Block end is the first newline after the last "ntp server ", or the end of the text.
            // Example: three consecutive ntp lines yield exactly those three lines.
            int ntpBlockEnd = shRun.indexOf(NEW_LINE_CHAR, shRun.lastIndexOf(NTP_SERVER_PATTERN));
            String ntpServerAlone = shRun.substring(shRun.indexOf(NTP_SERVER_PATTERN),
                    ntpBlockEnd == -1 ? shRun.length() : ntpBlockEnd);
            StringTokenizer ntpTocken = new StringTokenizer(ntpServerAlone, NEW_LINE_CHAR);
            while (ntpTocken.hasMoreElements()) {
                aLine = ntpTocken.nextToken();
                String ntpServer = null;
                if (aLine.indexOf(NTP_SERVER_PATTERN) > -1) {
                    ntpServer = aLine.replaceAll(NTP_SERVER_PATTERN, "");
                    // Any server line containing "prefer" has it removed and becomes the preferred
                    // server. A later preferred line overwrites an earlier one.
                    if (ntpServer.indexOf(NTP_SERVER_PREFER_PATTERN) > -1) {
                        ntpServer = ntpServer.replaceAll(NTP_SERVER_PREFER_PATTERN, "");
                        logger.debug("Cisco Unity Express module prefered NTP Servers = " + ntpServersList);
                        cueSettings.setPreferedNTPServer(ntpServer.trim());
                    }
                    ntpServersList.add(ntpServer.trim());
                }
                // Collection stops at three servers, since CUE accepts at most three.
                if (ntpServersList.size() == 3) {
                    // This logic works form CUE since a maximum of 3 servers
                    // only allowed.
                    break;
                }
            }
            logger.debug("Cisco Unity Express module NTP Servers = " + ntpServersList);
            cueSettings.setNtpServers(ntpServersList);
        }
    }

    /**
     * Resolves the current module from the device on every call, then returns that module's cached
     * output for the given command.
     */
    private String readCachedCLIOutput(CUEModule cueModel, String cueCommand) throws CPTransportException {
        CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
        return CPModuleHelper.getInstance(cueModule).getCachedCLICommandOutput(cueModule, cueCommand);
    }

    /**
     * Queries by example with a CUEModule carrying only the device. Only the first match is used,
     * and null is returned when there is none.
     */
    private CUEModule getCUEModule(CPNetworkEntity device) throws ImproperInputException, DatabaseException {
        // Construct a CUE module example, and query
        CUEModule resource = new CUEModule();
        resource.setDevice(device);
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        List seModuleList = sal.getAllObjects(resource);
        if (seModuleList != null && !seModuleList.isEmpty()) {
            return (CUEModule) seModuleList.get(0);
        }
        return null;
    }

}
