/*
 * Installs a module application by sending the install CLI through the router, trying each host IP
 * address from ModuleApplicationUtil.getAllIPAddress in order until one returns output with a
 * completed copy, then polling the module status command until it reports a steady state with no
 * install running. performApplicationInstallation drives the flow and ends by calling
 * checkStatusPeriodically, which uses checkStatusOutputForInstallationSuccess and
 * setApplicationNameAndVersion, and calls abortInstallationProcess once its retries run out.
 * Instance fields carry state across these calls: two retry counters and two flags that stay true
 * once set. The ModuleApplication gets its reachable host address, name and version written along
 * the way. On the failure paths it detects, the install loop stops the FTP server before throwing.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ModuleApplication;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.logger.CPLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Wraps one ModuleApplication for its lifetime; the counters and flags below are never reset, so a
 * second run on the same instance starts from the values the first run left.
 */
public class OtherApplicationInstallationWriter implements
        ModuleApplicationIF {
    
    public static final CPLogger logger = new CPLogger(OtherApplicationInstallationWriter.class.getName());

    /**
     * Set once by the constructor; abortInstallationProcess has a parameter of the same name that
     * hides this field, and checkStatusPeriodically passes this field in, so both refer to the
     * same object.
     */
    private ModuleApplication mApplication = null;

    public OtherApplicationInstallationWriter(ModuleApplication mApplication) {
        this.mApplication = mApplication;
    }

    /**
     * Counts one-minute polls in checkStatusPeriodically; it is only ever incremented.
     */
    int installationTimeOut = 0;
    /**
     * Counts one-minute waits in abortInstallationProcess, which stops waiting once this exceeds
     * 3.
     */
    int abortTimeOut = 0;
    /**
     * With the > test in checkStatusPeriodically, the abort happens once the counter reaches 31,
     * after 31 one-minute sleeps plus the initial two-minute wait, about 33 minutes of sleep in
     * all.
     */
    int MAX_RETRY = 30; //Maximum number of retry for installation

    /**
     * Set to true only by checkStatusOutputForInstallationSuccess and never cleared, so later
     * calls return true without the status check passing again.
     */
    boolean isInstallationSuccessful = false;
    /**
     * Set to true only by checkForNoInstallUninstall and never cleared here.
     */
    boolean isInstallAborted = false;

    /**
     * Runs the install CLI on the module, trying each host IP address in turn,
     * and then waits for the module to report a successful installation.
     */
    public void performApplicationInstallation()
            throws DataAccessException {

        ServiceEngine seEngine = mApplication.getServiceEngineModule()
                .getServiceEngine();
        
        // Only used for its display name in the connectivity check when the install CLI returns a
        // non-zero result code.
        CPCommonModule module = ModuleApplicationUtil.getCPCommonModuleObject(seEngine);
        
        // Addresses are tried in list order; on an empty list the loop body never runs and the
        // method goes straight to status polling.
        List<String> ipAddrList = ModuleApplicationUtil.getAllIPAddress();
       
        Iterator<String> ipAddressItr = ipAddrList.iterator();
        
        try {
        
            while (ipAddressItr.hasNext()) {
                
                String ipAddress = ipAddressItr.next();
                // Overwritten on every attempt, so after the loop it holds the address that
                // succeeded, or the last one tried.
                mApplication.setReachableHostIPAddress(ipAddress);
                
                //Create Interactive Command for Module Application Installation.
                String installerCLI = ModuleApplicationUtil
                        .getISMSMModuleInstallCLI(mApplication);
    
                InteractiveCommandValues invCommand = new InteractiveCommandValues();
                installerCLI = installerCLI + " "
                        + "force";
                invCommand.setCommand(installerCLI);
                invCommand.setReplyPair(
                        new String[] { "ok", "OK" },
                        "", 1);

                //Log the installation command
                logger.debug("Installer CLI for the IP address = " + ipAddress
                        + " is ==> " + installerCLI);
                ModuleApplicationUtil.logCommand(mApplication.getDevice(),
                        invCommand);
    
                TransportResult installCLIResult = null;
                InteractiveCommandResults[] invResults = null;
                
                installCLIResult = CPDeviceHelper.getInstance()
                    .sendCLIConfigCommands(
                            (CPCommonDevice) mApplication.getDevice(),
                            new InteractiveCommandValues[] { invCommand }, false,
                            true);
                
                //Set the flag based on the transport result
                if (installCLIResult == null) {
                    
                    // A missing transport result stops the FTP server before the
                    // module-communication error is raised through constructAndThrowException.
                    logger
                    .error("ISM/SM install CLI transport result is null.");
                    CPProtocolHelper.stopFTPServer();
                    ModuleApplicationUtil
                            .constructAndThrowException(mApplication
                                    .getApplicationName(),
                                    "modulecommunicationfailed");
                }
                
                // Code 0 means the command came back, and success is then judged from the raw
                // output text; any other code is handled as a transport failure and checked
                // against the FTP connectivity patterns.
                if (installCLIResult.getResultCode() == 0) {
                    
                    invResults = installCLIResult
                            .getInteractiveCommandResult();
                    
                    // Checks for the connection error by examining the
                    // INTERACTIVE results.
                    if (invResults != null && invResults.length > 0
                            && invResults[0] != null) {
                        String result = invResults[0].getRawCommandOutput();

                        if (result != null && !result.trim().equals("")) {
                            logger
                                    .error("ISM/SM installation interactive CLI output result = "
                                            + result);
                            
                            // Lowercased so the markers below match whatever the case of the
                            // output; every literal they are tested against is lowercase.
                            result = result.toLowerCase();
                            // Success needs both the "[ok" and "bytes]" markers and none of the
                            // failure markers; e.g. output ending "[OK - 5242880 bytes]" becomes
                            // "[ok - 5242880 bytes]", passes, and the break leaves the address
                            // loop without stopping the FTP server, so the method goes on to
                            // checkStatusPeriodically.
                            if (!result
                                    .contains("%error: couldn't")
                                    && result
                                            .contains("[ok")
                                    && result
                                            .contains("bytes]")
                                    && !result
                                            .contains("installation aborted")
                                    && !result
                                            .contains("languages not specified")
                                    && !result
                                            .contains("error: current cpu")
                                    && !result
                                            .contains("error: current mem")
                                    && !result
                                            .contains("cpu doesn't match the app requirements")){
                                
                                logger
                                        .error("Found required output pattern in transport result. Interactive command is successful");
                                
                                //Check successful. Continue with next steps.
                                break;
                                
                            } else if (result
                                    .contains("installation aborted")
                                    || result
                                            .contains("languages not specified")
                                    || result
                                            .contains("error: current cpu")
                                    || result
                                            .contains("error: current mem")
                                    || result
                                            .contains("cpu doesn't match the app requirements")) {
                                
                                // Any of these markers fails the install outright without trying
                                // another address: the FTP server is stopped and a localized
                                // installation-failed error is thrown. "%error: couldn't" on its
                                // own does not land here; it falls to the next branch and the next
                                // address.
                                logger
                                        .error("Installer cli execution failed.");
                                
                                String errorMessage = ExceptionHandlerUtil
                                .getL10NMessage(
                                        "DataAccess_ErrorMessages",
                                        "moduleapplicationinstallationfailed",
                                        new Object[] { mApplication
                                                .getApplicationName() });

                                CPProtocolHelper.stopFTPServer();

                                throw new DataAccessException(errorMessage);

                            } else {

                                // Neither success nor a hard failure, e.g. "%error: couldn't" or a
                                // missing "[ok" or "bytes]" marker, so the output counts as a
                                // failed address.
                                logger.error("Installer cli exeuction failed. Trying with next IP address.");
                            }
                            
                        } //result != null && !result.trim().equals("") 
                        
                    } //invResults != null && invResults.length > 0
                    
                    // Also reached when the result array, its first element or the raw output is
                    // null or blank, which counts as a failed address in the same way.
                    logger
                    .error("Application installation CLI execution failed using the IP address = "
                            + ipAddress
                            + ". Either the interactive result object is null or empty or the CLI output is null or empty.");
                    // Reached when the output was missing or matched neither branch. The loop
                    // moves to the next address, or on the last address falls through to the
                    // no-more-addresses check at the end of the loop body.
                    if (ipAddressItr.hasNext()) {
                        continue;
                    }

                } else {
                    
                    //result code is not success
                    boolean hasAnyFTPConnectionError = false;
                    // The flag declared above is set only for an FTP connectivity match while
                    // another address remains; the finally block reads it to keep the FTP server
                    // running for that next attempt.
                    try {
                        // Its return value is not used here; a CPTransportException raised in this
                        // block is logged and rethrown by the catch below.
                        ModuleApplicationUtil.isTransportFailureDueToConnectivity(
                                installCLIResult, module.getDisplayName());

                        String result = installCLIResult.getResultDescription();

                        logger.error(
                                "Module application installation failed using the IP address = "
                                        + ipAddress
                                        + ".Failure transport result\n" + result);
                        
                        // Scans the result description for each entry of FTP_CONNECTIVITY_PATTERN
                        // with indexOf, which is case-sensitive; the first match decides the
                        // outcome.
                        for(String ftpErrorPattern : FTP_CONNECTIVITY_PATTERN) {
                            if (result
                                .indexOf(ftpErrorPattern) > -1) {
    
                            logger
                                    .error(ftpErrorPattern
                                            + " exception occured while performing the "
                                            + "ftp operation. checking for the next IP address");
                        
                            // On the last address a connectivity match ends the install with the
                            // host-not-reachable error naming the application and the service
                            // engine.
                            if (!ipAddressItr.hasNext()) {
    
                                logger
                                        .error("No more IP address found. Hence throwing exception.");
    
                                CPProtocolHelper.stopFTPServer();
    
                                String message = ExceptionHandlerUtil
                                        .getL10NMessage(
                                                "DataAccess_ErrorMessages",
                                                "hostnotreachablefrommodule",
                                                new Object[] {
                                                        mApplication
                                                                .getApplicationName(),
                                                        seEngine
                                                                .getServiceEngineName() });
    
                                throw new DataAccessException(message);
                            } else {
                                // Set only when another address remains, so the finally block
                                // leaves the FTP server up for it.
                                hasAnyFTPConnectionError = true;
                                break;
                            }
                        } //indexOf
                        } //patterns
    
                        // continue inside the try still runs the finally block, which skips
                        // stopFTPServer because the flag is true.
                        if(hasAnyFTPConnectionError) {
                            logger.error("Exception occured while performing the ftp operation. continuing with next IP address");
                            //Let the loop continue for the next IP address
                            continue;    
                        } else {
                            //Transport failed but connectivity not related failure.
                            logger.error("Install CLI transport result is set as failed.");
                            // A non-zero result that matches no FTP pattern goes to
                            // constructAndThrowException with the modulecommunicationfailed key
                            // instead of taking the continue the FTP case uses; the finally block
                            // stops the FTP server.
                            ModuleApplicationUtil
                            .constructAndThrowException(mApplication
                                    .getApplicationName(),
                                    "modulecommunicationfailed");
                        }
                    } catch (CPTransportException e) {
                        logger
                                .fatal(
                                        "ISM/SM install CLI transport result is null.",
                                        e);
                        // Rethrown unchanged; the finally block still runs and stops the FTP
                        // server because the flag is false on this path.
                        throw e;
                    } finally {
                        //Stop the ftp server if no connectivity error
                        //occured.
                        if(!hasAnyFTPConnectionError) {
                            logger.error("Stopping the ftp server as the hasAnyFTPConnectionError is set to "+hasAnyFTPConnectionError);
                            CPProtocolHelper.stopFTPServer();
                        }
                    }
                } //result code is success
                
                //Reached when the install output on the last address did not
                //show a completed copy.
                
                //If no more IP address, then throw connectivity exception
                if(!ipAddressItr.hasNext()) {
                    logger.error("No more IP address found. Hence throwing exception.");
                    CPProtocolHelper.stopFTPServer();

                    String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                    "hostnotreachablefrommodule",
                                    new Object[] {
                                            mApplication
                                                    .getApplicationName(),
                                            seEngine.getServiceEngineName() });
                    throw new DataAccessException(message);                    
                }
            } //while ipAddress 
        }
        catch(CPTransportException e) {
            throw e;
        }

        //Checking for successful installation process.
        checkStatusPeriodically(seEngine);
    }

    /**
     * checkStatusPeriodically -- This method polls the module status until
     * the installation succeeds or the retries run out, in which case the
     * installation is aborted.
     * 
     * @param seEngine
     * 
     */
    public void checkStatusPeriodically(ServiceEngine seEngine)
            throws DataAccessException {
        //waiting for 2 minutes for initial installation process
        logger.debug("Thread in sleep mode for 2 mins");
        // Fixed two-minute wait (120000 ms) before the first status check; an interrupt during it
        // becomes a DataAccessException carrying only the exception message.
        try {
            Thread.sleep(120000L);
        } catch (Exception e) {
            logger.fatal("Exception occured while keeping the thread in sleep mode", e);
            throw new DataAccessException(e.getMessage());
        }
        
        // Each pass checks status, aborts if the counter is past MAX_RETRY, sleeps one minute,
        // increments the counter and checks again, so the status command runs twice back to back
        // between sleeps.
        while (true) {
            if (checkStatusOutputForInstallationSuccess(seEngine))
                break;
            // With MAX_RETRY 30 the counter passes values 0 to 30; after the 31st sleep it is 31,
            // the next pass finds 31 > 30, calls abortInstallationProcess and then throws the
            // installation-failed error even if the abort was never confirmed.
            if (installationTimeOut > MAX_RETRY) {
                this.abortInstallationProcess(mApplication);

                String errorMessage = ExceptionHandlerUtil
                        .getL10NMessage(
                                "DataAccess_ErrorMessages",
                                "moduleapplicationinstallationfailed",
                                new Object[] { mApplication
                                        .getApplicationName() });
                throw new DataAccessException(errorMessage);


            }
            logger.debug("Installation Time out value: " + installationTimeOut);
            
            try {
                Thread.sleep(60000L);
            } catch (Exception e) {
                logger.fatal("Exception occured while keeping the thread in sleep mode", e);
                throw new DataAccessException(e.getMessage());
            }
            installationTimeOut = installationTimeOut + 1;

            if (checkStatusOutputForInstallationSuccess(seEngine))
                break;

        }
    }

    /**
     * checkStatusOutputForInstallationSuccess -- This method parses the status
     * CLI output to identify whether the installation has completed
     * successfully.
     * 
     * @param seEngine
     */
    public boolean checkStatusOutputForInstallationSuccess(
            ServiceEngine seEngine) throws DataAccessException {

        // The status may be null or blank when the command returns nothing; both count as not yet
        // installed.
        String status = getLatestStatusOfModule(seEngine);
        logger.debug("Module stauts command result: " + status);
        if (status != null && !status.trim().equals("")
                //Module status command should not report an
                //install still in progress.
                && !status.contains("Install of ftp://")
                && status.contains("Getting status from the Service Module")
                && status.contains("Service Module is in Steady state")) {
    
            this.isInstallationSuccessful = true;
            // Name and version are parsed from the same status text that passed the check, so they
            // are written again on every passing call.
            this.setApplicationNameAndVersion(status);
        }

        return this.isInstallationSuccessful;

    }

    /**
     * abortInstallationProcess -- This method will abort the ISM/SM installation
     * if there is any problem during the installation process
     * 
     * @param mApplication
     */
    public void abortInstallationProcess(ModuleApplication mApplication)
            throws DataAccessException {

        ServiceEngine serviceEngine = mApplication.getServiceEngineModule()
                .getServiceEngine();

        CPNetworkEntity dev = mApplication.getDevice();
        // The abort CLI lines are built from the application and pushed as one exec configlet
        // before any status polling starts.
        String[] abortCli = ModuleApplicationUtil.getAbortCli(mApplication);
        CLIDeviceConfiglet cliDevConf = new CLIDeviceConfiglet(dev, abortCli);

        CPTransportUtil.pushExecConfigToDevice(dev, cliDevConf);

        logger.debug("ISM/SM module uninstalla CLI = " + Arrays.toString(abortCli));

        // Polls until the status shows no install or uninstall running, with at most four
        // one-minute sleeps: the counter goes 0 to 4 and the pass that sees 4 > 3 breaks. Running
        // out of time only logs and returns without an exception, so checkStatusPeriodically
        // throws its own error afterwards.
        while (true) {
            if (checkForNoInstallUninstall(serviceEngine))
                break;
            if (abortTimeOut > 3) {

                logger.error("Abort Status unknown till the end of 3 minutes.");
                break;
            }
            
            try {
                Thread.sleep(60000L);
            } catch (Exception e) {
                logger.fatal("Exception occured while keeping the thread in sleep mode", e);
                throw new DataAccessException(e.getMessage());
            }
            
            abortTimeOut = abortTimeOut + 1;
            
            if (checkForNoInstallUninstall(serviceEngine))
                break;
        }
    }

    /**
     * checkForNoInstallUninstall -- This method just locate the
     * "No install/uninstall in progress" string message to confirm the module status
     * is aborted successfully or still pending for confirmation
     * 
     * @param seEngine
     */
    public boolean checkForNoInstallUninstall(ServiceEngine seEngine) throws DataAccessException {
        
        // Runs the same executeStatusCommand call as getLatestStatusOfModule, with a new helper
        // created for each call.
        ApplicationModuleDiscoveryUtil util = new ApplicationModuleDiscoveryUtil();
        try {
            String status = util.executeStatusCommand(seEngine.getDevice(), seEngine.getInterfaceName());

            if (status != null && !status.trim().equals("")) {
                // Case-sensitive match; a null or blank status leaves the flag as it was.
                if (status.contains("No install/uninstall in progress")) {    
                    this.isInstallAborted = true;
                }
            }
        } catch (TransportException te) {
            // TransportException is wrapped in DataAccessException with the cause kept.
            throw new DataAccessException(te.getMessage(), te);
        }
        return this.isInstallAborted;
    }

    /**
     * getLatestStatusOfModule -- This method returns the status of the ISM/SM
     * module status CLI
     * 
     * @param seEngine
     */
    public String getLatestStatusOfModule(ServiceEngine seEngine) throws DataAccessException {
        // Returns the raw status output unchanged, possibly null; callers check for null and blank
        // text themselves.
        ApplicationModuleDiscoveryUtil util = new ApplicationModuleDiscoveryUtil();
        try {
            String status = util.executeStatusCommand(seEngine.getDevice(), seEngine.getInterfaceName());
            return status;
        } catch (TransportException te) {
            throw new DataAccessException(te.getMessage(), te);
        }
    }

    /**
     * This method computes the application name and version from the module status
     * command result.
     * 
     * @param status
     */
    public void setApplicationNameAndVersion(String status) {
        
        // Lowercased first, so every marker below is matched in lowercase and any name stored for
        // an "other" application is lowercase too.
        status = status.toLowerCase();
        
        String line = null;
        String appName = null;
        String version = null;
        StringTokenizer lineTocken = new StringTokenizer(status,
                "\n");

        while (lineTocken.hasMoreElements()) {

            line = lineTocken.nextToken();

            // Only the line right after a "getting status from the" header is parsed; scanning
            // continues afterwards, so a later header would overwrite what an earlier one set.
            if ((line != null && !line.trim().equals(""))
                    && (line
                            .indexOf("getting status from the") > -1)) {

                logger
                        .debug("Found Software or Version string in status command output.");

                // The line after the status header holds the application name and version
                line = lineTocken.nextToken();

                // Example: "demo app software 2.1.0" splits at the index of "software", giving the
                // name "demo app" after trim, and the version is whatever getVersionFromStatus
                // takes from that line at that index. "software" is tried before "version", so a
                // line holding both splits at "software".
                if ((line.indexOf("software") > -1)
                        || (line
                                .indexOf("version") > -1)) {

                    int patternIndex = -1;

                    if ((patternIndex = line
                            .indexOf("software")) > -1) {

                        appName = line.substring(0, patternIndex);

                        logger
                                .debug("Application name in status command output before Software string = "
                                        + appName);

                    } else if ((patternIndex = line
                            .indexOf("version")) > -1) {

                        appName = line.substring(0, patternIndex);

                        logger
                                .debug("Application name in status command output before Version string = "
                                        + appName);

                    } else {
                        logger
                                .debug("Could not find application name in status command output");
                        break;
                    }
                    
                    // The name is only replaced when the application was set up as "other", in any
                    // case; other applications keep their configured name and only get the
                    // version.
                    if (mApplication.getApplicationName().equalsIgnoreCase(
                    "other")) {
                        
                        logger.debug("Application being installed using Other option");
                        mApplication.setApplicationName(
                    appName.trim());
                    }
                    
                    version = ApplicationModuleDiscoveryUtil.getVersionFromStatus(line, patternIndex);

                    logger
                            .debug("Application version in status command output = "
                                    + version);

                    mApplication.setApplicationVersion(version.trim());
                    
                } else { //patters does not contain software or version string
                    logger.debug("Software or Version string not found in status command output.");
                    
                    // Used for a line with neither keyword: it walks the whitespace-separated
                    // tokens and takes the first one doesPatternMatchVersionString accepts as the
                    // version, e.g. "demo app 2.1.0" gives the name "demo app" if "2.1.0" is
                    // accepted. If no token is accepted, name and version stay as they were.
                    StringTokenizer st = new StringTokenizer(line);
                    String tempStr = null;
                    while(st.hasMoreElements()) {
                        
                        tempStr = st.nextToken();
                        
                        if(ApplicationModuleDiscoveryUtil.doesPatternMatchVersionString(tempStr)) {
                    
                            // The text before the version token is taken as
                            // the application name.
                            if (mApplication.getApplicationName().equalsIgnoreCase(
                            "other")) {
                                
                                // indexOf finds the first occurrence of the token in the line, and
                                // the name is cut at that point.
                                int splitPoint = line.indexOf(tempStr); 
                                appName = line.substring(0, splitPoint);
                                
                                logger
                                .debug("Application name in status command output = "
                                        + appName);
                        
                                mApplication.setApplicationName(
                                appName.trim());
                            }
                                
                                logger
                                .debug("Application version in status command output = "
                                        + tempStr);
                        
                        mApplication.setApplicationVersion(tempStr.trim());
                            // Only ends the token scan; the outer line loop keeps going.
                            break;
                        }
                    }
                }
            }
        }
    }
}
