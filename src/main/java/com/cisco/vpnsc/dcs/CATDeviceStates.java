/*
 * Drives a command-line network device through a small state machine held in curState: unconnected
 * (0), user mode (2), enable mode (3) and session-to-slot mode (4). establishConnection opens a
 * telnet, SSH, serial or terminal-server session through the DeviceCommunicator and runs a console
 * or VTY login. It then confirms the resulting prompt with autoDetectCurrentState and records the
 * prompts and device name. Each transition method checks curState first and throws DCSException
 * 7004 on an illegal move; it then exchanges commands and regex prompt matches, bounded by a
 * DCSTimer, before updating curState. Console logging on the device is switched off after reaching
 * enable mode and switched back on before leaving it, using the level saved in
 * _originalConsoleLoggingLevel.
 */
package com.cisco.vpnsc.dcs;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract base holding per-session state; addresses, credentials, access mode and transport
 * choices are read from the CATDeviceHelper installed by setDevHelper, and all device I/O goes
 * through devCom.
 */
public abstract class CATDeviceStates
    extends BaseDevice
    implements CATConstants {

    /**
     * Owns the open session; the exit and close methods call closeSession and then set this to
     * null, after which establishConnection fails with 7001 until setDeviceCommunicator supplies a
     * new one.
     */
    protected DeviceCommunicator devCom = null;
    protected CATDeviceHelper catDevHelper = null;
    /**
     * Singleton source of the connect-complete and prompt timeouts, the retry count and the custom
     * password prompt used by every login loop.
     */
    protected DCSConfigParams dcsConfigParams = null;

    /**
     * Warning and error expression lists copied from the configuration when the object is
     * constructed.
     */
    protected Vector warningExpr = null;
    protected Vector errorExpr = null;

    /**
     * Running transcript of device output gathered by the login and transition methods; the exit
     * paths append the literal text exit after closing the session.
     */
    protected StringBuffer devInteractionLog = null;

    /**
     * Filled by detectSystemPrompt after leading CR, LF and NUL characters are stripped;
     * deviceName is the same prompt with its mode suffix cut off.
     */
    protected String userModePrompt = null;
    protected String enableModePrompt = null;
    protected String deviceName = null;
    // 0 = unconnected, 2 = user mode, 3 = enable mode, 4 = session to slot mode
    protected int curState = 0;
    /**
     * Holds "enable" or "disable" once captureOriginalConsoleLoggingLevel finds the console
     * logging line, and stays empty until then; restoreConsoleLogging sends a command only when it
     * holds "enable".
     */
    protected String _originalConsoleLoggingLevel= "";

    /**
     * Creates a fresh DeviceCommunicator, which setDeviceCommunicator can replace before
     * establishConnection. The CAT-specific warning expressions are only logged here, while the
     * generic warning and error lists are the ones stored in the fields.
     */
    public CATDeviceStates() {
        devCom = new DeviceCommunicator();
        dcsConfigParams = DCSConfigParams.getInstance();

        DCSUtil.dumpToLog(dcsConfigParams.getCatWarningExpressions(),"CAT Warning Expression: ");

        warningExpr = dcsConfigParams.getWarningExpressions();
        errorExpr = dcsConfigParams.getErrorExpressions();
        devInteractionLog = new StringBuffer();

    }

    @Override
    protected void setDevHelper(DeviceHelper devHelper) {
        catDevHelper = (CATDeviceHelper) devHelper;
    }

    @Override
    protected void setDeviceCommunicator(DeviceCommunicator devCom) {
        this.devCom = devCom;
    }

    @Override
    protected DeviceCommunicator getDeviceComm() {
        return this.devCom;
    }

    @Override
    protected int enterSessionToSlotModeFromEnableMode()
        throws DCSException {
        if (curState != 3) {
            throw new DCSException(7004, "Illegal State Transition");
        }
        curState = 4;
        return 0;
    }

    /**
     * Leaves the slot session by sending exit and waiting for the parent's enable prompt. A 7002
     * read failure is read again until the connect-complete timer expires (7024), and -1 becomes
     * 7019. Unlike exitSessionModeToParentEnableMode, it sends no carriage return while waiting,
     * adds nothing to devInteractionLog and does not re-read the prompt.
     */
    protected int enterEnableModeFromSessionToSlotMode()
        throws DCSException {
        int index = 0;
        boolean authenticated = false;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String matchStrings[] = null;
        DCSTimer timer = new DCSTimer();

        if (curState != 4) {
            throw new DCSException(7004, "Illegal State Transition");
        }

        matchStrings = new String[1];
        // Matches a prompt ending in '> (enable)' with or without one trailing space at the end of
        // the received text, e.g. 'sw1> (enable) '.
        matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        // Send exit Command
        devCom.send("exit");

        while (true) {
            if (timer.isTimeout()) {
                throw new DCSException(7024, "Enable operation failed");
            }
            try {
                index = devCom.readTillMatch(matchStrings, processedData,
                                             unProcessedData,
                                             dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                if (e.getErrorCode() == 7002) {
                    continue;
                }
                else if (e.getErrorCode() == -1) {
                    throw new DCSException(7019, "Peer closed connection");
                }
                else {
                    throw e;
                }
            }

            DCSLogger.debug("Index:" + index);
            DCSLogger.debug("ProcessedData:" + processedData.toString());
            DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

            // Only one pattern is registered, so any index other than 0 is reported as 7004.
            switch (index) {
                case 0: // Enable Prompt
                    DCSLogger.info("Successful back to Enable mode");
                    authenticated = true;
                    break;
                default:
                    DCSLogger.error(
                        "enterEnableModeFromSessionToSlotMode:Implementation Error");
                    throw new DCSException(7004);
            }

            if (authenticated) {
                curState = 3;
                break;
            }
        }

        return 0;
    }

    @Override
    protected int sessionCompletePrepareToExit()
        throws DCSException {
        restoreConsoleLogging();
        return 0;
    }


    /**
     * Performs the same exit-and-wait as enterEnableModeFromSessionToSlotMode, but each 7002 read
     * failure nudges the device with a carriage return before reading again. On success, the
     * output is logged and detectSystemPrompt re-reads the parent's enable prompt.
     */
    @Override
    protected int exitSessionModeToParentEnableMode()
        throws DCSException {
        int index = 0;
        boolean authenticated = false;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String matchStrings[] = null;
        DCSTimer timer = new DCSTimer();

        if (curState != 4) {
            throw new DCSException(7004, "Illegal State Transition");
        }

        matchStrings = new String[1];
        matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        // Send exit Command

        DCSLogger.info("CATDevSt: Exiting session mode on child device");
        devCom.send("exit");

        while (true) {
            if (timer.isTimeout()) {
                // The timer is checked once per loop pass, so the real limit is the
                // connect-complete time plus at most one prompt timeout.
                throw new DCSException(7024,
                                       "enter enable state from SESSION_TO_SLOT operation failed");
            }
            try {
                index = devCom.readTillMatch(matchStrings, processedData,
                                             unProcessedData,dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                if (e.getErrorCode() == 7002) {
                    devCom.sendCarriageReturn();
                    continue;
                }
                else if (e.getErrorCode() == -1) {
                    throw new DCSException(7019, "Peer closed connection");
                }
                else {
                    throw e;
                }
            }

            DCSLogger.debug("Index:" + index);
            DCSLogger.debug("ProcessedData:" + processedData.toString());
            DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

            switch (index) {
                case 0: // Enable Prompt
                    DCSLogger.info(
                        "Now back to parent device, in enable mode");
                    authenticated = true;
                    break;
                default:
                    DCSLogger.error(
                        "enterEnableModeFromSessionToSlotMode: Impl Error");
                    throw new DCSException(7004);
            }

            if (authenticated) {

                // Set before detectSystemPrompt, which captures the enable prompt only when
                // curState is 3.
                curState = 3;
                break;
            }
        }
        devInteractionLog.append(processedData);
        detectSystemPrompt();

        return 0;
    }

    /**
     * Waits for a VTY session to show a user prompt, an enable prompt or a password prompt. Each
     * password prompt is answered with the device password, or with a bare carriage return when
     * that password is null or empty. The method ends in state 2 or 3 depending on which prompt
     * appears, and gives up with 7022 when the connect-complete timer expires.
     */
    protected int lineVTYLogin()
        throws DCSException {
        int index = 0;
        String userCred = null;
        boolean authenticated = false;
        boolean enabled = false;
        boolean loginAttempted = false;
        int loginCount = 0;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String matchStrings[] = null;
        DCSTimer timer = new DCSTimer();

        matchStrings = new String[4];
        // A user prompt such as 'sw1> ' matches index 0, while 'sw1> (enable) ' ends in ') ' and
        // so matches only index 1.
        matchStrings[0] = "((>$)|(> $))";
        matchStrings[1] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
        matchStrings[2] = "Enter password: ";
        // Configured password prompt, handled exactly like the built-in one at index 2.
        matchStrings[3] = dcsConfigParams.getCustomPasswordPrompt();

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        while (true) {
            if (timer.isTimeout()) {
                throw new DCSException(7022, "VTY Login failed - Exceeded max login try time");
            }
            try {
                index = devCom.readTillMatch(matchStrings, processedData,
                                             unProcessedData,
                                             dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                if (e.getErrorCode() == 7002) {
                    continue;
                }
                else if (e.getErrorCode() == -1) {
                    // A peer close after a password has been sent is reported as 7021 with a
                    // bad-password message; a close before any password is sent is a plain 7019.
                    if (loginFailureReason == -2) {
                        if (loginAttempted == true){
                            throw new DCSException(7021, "Probably bad password peer closed connection");
                        } 
                        else {
                            throw new DCSException(7019, "Peer closed connection");
                        }
                    }
                    else {
                        throw new DCSException(loginFailureReason,
                                               "VTY Authentication failed");
                    }
                }
                else {
                    throw e;
                }
            }

            DCSLogger.debug("Index:" + index);
            DCSLogger.debug("ProcessedData:" + processedData.toString());
            DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

            switch (index) {
                case 0: // User Prompt
                    DCSLogger.info("VTY Login Successful");
                    authenticated = true;
                    break;
                case 1: // Enable Prompt
                    DCSLogger.info("VTY Login Successful");
                    authenticated = true;
                    enabled = true;
                    break;
                case 2: // Password Prompt
                case 3: // Password Prompt
                    DCSLogger.info("Password Prompt");
                    userCred = catDevHelper.getDevicePassword();
                    if (userCred != null && userCred.length() > 0)
                        devCom.send(userCred);
                    else
                        devCom.sendCarriageReturn();
                    loginAttempted = true;
                    break;

                default:
                    DCSLogger.error("lineVTYLogin: Implementation Error");
                    throw new DCSException(7004);

            }

            // Enable is tested first because the enable prompt sets both flags; either way, the
            // loop ends after the first user or enable prompt.
            if (enabled) {

                curState = 3;
                devInteractionLog.append(processedData);
                break;
            }
            else if (authenticated) {

                curState = 2;
                devInteractionLog.append(processedData);
                break;
            }
        }
        return 0;
    }

    /**
     * Logs in over a console line. It wakes the line with a carriage return. If the first prompt
     * seen is already a user or enable prompt with no password asked, it sends exit and waits
     * again, so the login restarts through the password prompt. Password prompts are answered with
     * the device password, and 'Sorry. Try again.' counts as a failed attempt. Success in enable
     * mode gives state 3 with console logging disabled; success in user mode gives state 2.
     */
    protected int lineConsoleLogin()
        throws DCSException {

        int index = 0;
        String userCred = null;
        boolean extraCRSent = false;
        boolean authenticated = false;
        boolean enabled = false;
        // Stays true until a password has been sent; while it is true, a user or enable prompt is
        // not accepted as a login and triggers an exit instead.
        boolean loggedInDirectly = true;
        int loginCount = 0;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String matchStrings[] = null;
        DCSTimer timer = new DCSTimer();

        matchStrings = new String[5];
        matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
        matchStrings[1] = "((>$)|(> $))";
        matchStrings[2] = "Enter password: ";
        matchStrings[3] = dcsConfigParams.getCustomPasswordPrompt();
        // Anchored at line start; a match is counted as a failed attempt in case 4.
        matchStrings[4] = "^Sorry. Try again."; 

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        // Send Carriage Return
        devCom.sendCarriageReturn();
        while (true) {
            if (timer.isTimeout()) {
                throw new DCSException(7023, "Console Login failed - Exceeded max login try time");
            }
            try {
                index = devCom.readTillMatch(matchStrings, processedData,
                                             unProcessedData,dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                // At most one extra carriage return is sent, and only before any prompt has
                // matched, because extraCRSent is also set after every successful match. Later
                // 7002 failures just read again until the timer (7023) runs out.
                if (e.getErrorCode() == 7002) {
                    if (extraCRSent == false) {
                        devCom.sendCarriageReturn();
                        extraCRSent = true;
                    }
                    continue;
                }
                else if (e.getErrorCode() == -1) {
                    if (loginFailureReason == -2) {
                        throw new DCSException(7019, "Peer closed connection");
                    }
                    else {
                        throw new DCSException(loginFailureReason,
                                               "Line Console Authentication failed");
                    }
                }
                else {
                    throw e;
                }
            }

            DCSLogger.debug("Index:" + index);
            DCSLogger.debug("ProcessedData:" + processedData.toString());
            DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());
            extraCRSent = true;

            switch (index) {
                case 0: // Enable Prompt
                    DCSLogger.info("Console Login Successful Enable Mode");
                    // Worked trace: CR is sent and 'sw1> ' matches index 1 while loggedInDirectly
                    // is true, so exit is sent. 'Enter password: ' then gets the password and
                    // clears the flag, and the next 'sw1> ' sets authenticated and state 2. The
                    // continue skips the success check below.
                    if ( loggedInDirectly ){
                        // logged in without a password, exit and log in again
                        DCSLogger.info("Console loggedInDirectly so restarting");
                        authenticated = false;
                        enabled = false;
                        loggedInDirectly = false;
                        devCom.send("exit");
                        continue;
                    }
                    else {
                        authenticated = true;
                        enabled = true;
                    }
                    break;
                case 1: // User Prompt
                    DCSLogger.info("Console Login Successful User Mode");
                    if ( loggedInDirectly ){
                        // logged in without a password, exit and log in again
                        DCSLogger.info("Console loggedInDirectly so restarting");
                        authenticated = false;
                        enabled = false;
                        loggedInDirectly = false;
                        devCom.send("exit");
                        continue;
                    }
                    else 
                        authenticated = true;
                    break;
                case 2: // Password Prompt
                    DCSLogger.info("Console Login matched password expression");
                    // With neither flag set, the device password is sent; clearing
                    // loggedInDirectly makes the next user or enable prompt count as a real login.
                    if (authenticated == false && enabled == false) {
                        DCSLogger.info("sending user mode login password");
                        loggedInDirectly = false; 
                        devCom.send(catDevHelper.getDevicePassword());
                        continue;
                    }
                    else if (authenticated == true && enabled == false) {
                        DCSLogger.info("sending enable password");
                        loggedInDirectly = false; 
                        devCom.send(catDevHelper.getDeviceSecretPassword());
                        continue;
                    }
                case 3: // Custom Password Prompt
                    DCSLogger.info("Console Login matched custom password prompt");
                    if (authenticated == false && enabled == false) {
                        DCSLogger.info("sending user mode login password");
                        loggedInDirectly = false; 
                        devCom.send(catDevHelper.getDevicePassword());
                        continue;
                    }
                    else if (authenticated == true && enabled == false) {
                        DCSLogger.info("sending enable password");
                        loggedInDirectly = false; 
                        devCom.send(catDevHelper.getDeviceSecretPassword());
                        continue;
                    }
                case 4:
                    //Login Invalid, something may have gone wrong
                    //Will retry after a warning
                    DCSLogger.warning("lineConsoleLogin: Login Invalid");  
                    // Each 'Sorry' match adds one attempt and fixes the failure code at 7021, used
                    // both by the retry-limit throw below and by a later peer close.
                    loginFailureReason = 7021; 
                    loginCount++;
                    break;
                default:
                    DCSLogger.error("lineConsoleLogin: Implementation Error");
                    throw new DCSException(7004);

            }

            // disableConsoleLogging does nothing unless curState is 3, so the state is set before
            // it is called.
            if (enabled) {
                curState = 3;
                devInteractionLog.append(processedData);
                // We can only do this in enable mode
                disableConsoleLogging();
                break;
            }
            else if (authenticated) {
                curState = 2;
                devInteractionLog.append(processedData);
                break;
            }

            // We may fail to login if we are out of sync
            if (loginCount > dcsConfigParams.getMaxDeviceConnectRetryCount()+1) { 
                if (loginFailureReason == -2) {
                    loginFailureReason = 7023;
                }
                // Reached once loginCount exceeds the configured retry count plus one; e.g. with a
                // count of 2, the fourth 'Sorry' ends the login with 7021.
                DCSLogger.error("Line Console Login Failed");
                throw new DCSException(loginFailureReason, "Console Login failed");
            } 
        }
        return 0;
    }

    /**
     * Sends enable from user mode (state 3 is also accepted) and answers password prompts with the
     * secret password, or with a bare carriage return when it is null or empty. A reply starting
     * with 'Sorry' ends the attempt at once with 7021 instead of retrying. Success sets state 3,
     * re-reads the prompt and disables console logging.
     */
    @Override
    protected int enterEnableModeFromUserMode()
        throws DCSException {
        int index = 0;
        String userCred = null;
        boolean authenticated = false;
        int loginCount = 0;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String matchStrings[] = null;
        DCSTimer timer = new DCSTimer();

        if (curState != 3 &&
            curState != 2) {
            throw new DCSException(7004, "Illegal State Transition");
        }

        matchStrings = new String[4];
        matchStrings[0] = "((> \\(enable\\)$)|(> \\(enable\\) $))";
        matchStrings[1] = "Enter password: ";
        matchStrings[2] = dcsConfigParams.getCustomPasswordPrompt();
        // A match sets loginFailureReason to 7021, which the check after the switch turns into an
        // exception on the same pass.
        matchStrings[3] = "^Sorry"; 

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        // Send enable Command
        devCom.send("enable");

        while (true) {
            if (timer.isTimeout()) {
                throw new DCSException(7024, "Enable operation failed");
            }

            try {
                index = devCom.readTillMatch(matchStrings, processedData,
                                             unProcessedData,dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                if (e.getErrorCode() == 7002) {
                    continue;
                }
                else if (e.getErrorCode() == -1) {
                    // Before any 'Sorry' reply, a peer close is a plain 7019.
                    if (loginFailureReason == -2) {
                        throw new DCSException(7019, "Peer closed connection");
                    }
                    else {
                        throw new DCSException(loginFailureReason,
                                               "Line Console Authentication failed");
                    }
                }
                else {
                    throw e;
                }
            }


            DCSLogger.debug("Index:" + index);
            DCSLogger.debug("ProcessedData:" + processedData.toString());
            DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

            switch (index) {
                case 0: // Enable Prompt
                    DCSLogger.info("Successful Enable Login");
                    authenticated = true;
                    break;

                case 1: // Password Prompt
                case 2: // Password Prompt
                    userCred = catDevHelper.getDeviceSecretPassword();
                    if (userCred != null && userCred.length() > 0) {
                        devCom.send(userCred);
                    }
                    else {
                        devCom.sendCarriageReturn();
                    }
                    break;
                case 3: // Invalid password
                    DCSLogger.warning("enterEnableModeFromUserMode: Invalid password");
                    loginFailureReason = 7021;
                    break;
                default:
                    DCSLogger.error(
                        "enterEnableModeFromUserMode:Implementation Error");
                    throw new DCSException(7004);
            }

            // curState must be 3 before detectSystemPrompt and disableConsoleLogging run, since
            // both act only in enable mode; disableConsoleLogging also saves the original level
            // that restoreConsoleLogging relies on.
            if (authenticated) {
                curState = 3;
                devInteractionLog.append(processedData);
                detectSystemPrompt();
                disableConsoleLogging();
                break;
            }

            if (loginFailureReason == 7021) {
                throw new DCSException(loginFailureReason, "Enable Mode Authentication failed");
            }
        }

        return 0;
    }

    /**
     * Reads 'show logging' in enable mode and stores whether the 'Logging console:' line contains
     * 'enable'. When several lines match, the last one wins; when none matches, the previous value
     * (initially empty) is kept and a warning is logged. Parsing errors are only logged, while
     * errors thrown by executeCommand propagate to the caller.
     */
    protected void captureOriginalConsoleLoggingLevel()
        throws DCSException
    {
        String cmd = "show logging";
        boolean foundLoggingState = false;

        // Issued before the show command; its response is not examined.
        devCom.executeCommand("set length 0",
                              "> (enable) ", dcsConfigParams.getPromptTimeout());

        String resp =
            devCom.executeCommand(cmd, "> (enable) ",dcsConfigParams.getPromptTimeout());
        DCSLogger.debug("Capturing original console logging level, resp=" + resp);

        try
            {
                StringTokenizer st = new StringTokenizer(resp,"\n");

                while (st.hasMoreTokens()) {
                    String line = st.nextToken();
                    if (line.indexOf("Logging console:") >= 0) {
                        // Any occurrence of 'enable' on that line counts, e.g. 'Logging console:
                        // enabled' yields "enable"; any other console line yields "disable".
                        if (line.indexOf("enable") >= 0) {
                            _originalConsoleLoggingLevel = "enable";
                        }
                        else {
                            _originalConsoleLoggingLevel = "disable";
                        }
                        foundLoggingState = true;
                    }
                }
                if (!foundLoggingState) {
                    DCSLogger.warning("unable to determine original console logging state");
                }
            }
        catch (Exception e)
            {
                DCSLogger.error("captureOriginalConsoleLoggingLevel" + e);
            }
        DCSLogger.info("Original console logging state=[" +
                       _originalConsoleLoggingLevel + "]");
    }

    /**
     * Outside enable mode, this only logs a warning. In enable mode it re-captures the original
     * level first, so restoreConsoleLogging later puts back what the device had; nothing is sent
     * when logging was already disabled.
     */
    protected void disableConsoleLogging()
        throws DCSException 
    {
        DCSLogger.debug("CATDeviceStates: disableConsoleLogging");
        if (curState != 3) {
            DCSLogger.warning("Attempt to disableConsoleLogging while not in enable mode");
            return;
        }

        captureOriginalConsoleLoggingLevel();

        if (_originalConsoleLoggingLevel.equals("disable")) {
            // it is already disabled
            return;
        }

        devCom.executeCommand("set logging console disable",
                              "> (enable) ", dcsConfigParams.getPromptTimeout()
                              );
    }

    /**
     * Acts only in enable mode and only when the captured level is "enable"; when nothing was
     * captured or logging was disabled, no command is sent. Failures of the enable command are
     * downgraded to a warning, so the exit paths that call this go on to send exit.
     */
    protected void restoreConsoleLogging()
        throws DCSException
    {
        String cmd = "set logging console enable";
        DCSLogger.debug("CATDeviceStates: restoreConsoleLogging");
        if (curState != 3) {
            DCSLogger.warning("Attempt to restoreConsoleLogging while not in enable mode");
            return;
        }

        //
        // it is only necessary to restore if original state may be enable
        //
        if (_originalConsoleLoggingLevel.equals("disable") ||
            _originalConsoleLoggingLevel.equals("")) {
            // no action required if disabled or unset
            return;
        }

        try
            {
                String resp =
                    devCom.executeCommand(cmd, "> (enable) ", dcsConfigParams.getPromptTimeout());

                DCSLogger.debug("restoreConsoleLogging, cmd=[" + cmd +"], resp=[" + resp + "]");
            }
        catch (DCSException de)
            {
                // don't throw an exception here, only warn
                DCSLogger.warning("restoreConsoleLogging: " + de.getMessage());
            }

    }

    /**
     * Sends exit from user mode and then closes the session whatever the send result. Every
     * DCSException from the send is caught, and only codes -1 and 7002 are logged. devCom becomes
     * null afterwards, so further device calls need a new communicator.
     */
    protected int exitUserModeToUnconnectedState()
        throws DCSException {
        String retVal = null;

        if (curState != 2) {
            throw new DCSException(7004, "Illegal State Transition");
        }

        // Send exit
        try {
            devCom.send("exit");
        }
        catch (DCSException e) {
            if (e.getErrorCode() == -1) {
                DCSLogger.info("Connection closed");
            }
            else if (e.getErrorCode() == 7002) {
                DCSLogger.warning("Device not responding");
            }
        }

        // closeSession runs even when the exit send failed.
        devCom.closeSession();
        devCom = null;
        devInteractionLog.append("exit");
        curState = 0;
        return 0;
    }


    /**
     * Best-effort teardown from any state. For console access (mode 2 or serial transport 4), it
     * first restores console logging, which does nothing unless curState is 3. Exceptions are
     * logged as warnings and never thrown. When devCom is already null, it returns before curState
     * is reset.
     */
    public void closeDeviceSession() {
        try {
            if (devCom == null) {
                return;
            }
             // it may be a console connection
            if (catDevHelper.getDeviceAccessMode() == 2 ||
                catDevHelper.getDeviceConnectTransportProtocol() ==
                4){
                // it may need reenabling
                restoreConsoleLogging();
            }
            
            // Send exit
            DCSLogger.debug("closeDeviceSession: sending( EXIT )");
            try {
                devCom.send("exit");
            }
            catch (DCSException e) {
                DCSLogger.warning("closeDeviceSession: Exception: " + e.toString());
            }
            devCom.closeSession();
            devCom = null;
            devInteractionLog.append("exit");
        }
        catch (DCSException e) {
            DCSLogger.warning(
                "closeDeviceSession: Exception: " + e.toString());
        }
        // Reached after both success and a caught failure, so the state reads unconnected even if
        // closeSession threw.
        curState = 0;
    }

    /**
     * Restores console logging while still in enable mode, because restoreConsoleLogging does
     * nothing once curState leaves 3. It then runs disable and waits for a '> ' prompt. A 7002
     * failure becomes 7044; otherwise the command output is logged and the state becomes 2.
     */
    protected int exitEnableModeToUserMode()
        throws DCSException {
        String retVal = null;

        if (curState != 3) {
            throw new DCSException(7004, "Illegal State Transition");
        }

        // Send disable
        try {

            if (catDevHelper.getDeviceAccessMode() == 2 ||
                catDevHelper.getDeviceConnectTransportProtocol() ==
                4){
                // it may need reenabling
                restoreConsoleLogging();
            }
            retVal =
                devCom.executeCommand("disable", "> ", dcsConfigParams.getPromptTimeout());
        }
        catch (DCSException e) {
            if (e.getErrorCode() == 7002) {
                DCSLogger.error("exitEnableModeToUserMode: Device not responding: Unknown State");
                throw new DCSException(7044,"Unable to determine the enable mode full prompt");
            }
            else {
                throw e;
            }
        }

        devInteractionLog.append(retVal);
        curState = 2;
        return 0;

    }

    /**
     * Works like exitUserModeToUnconnectedState but starts from enable mode, restoring console
     * logging on console connections first while curState is still 3.
     */
    @Override
    protected int exitEnableModeToUnconnectedState()
        throws DCSException {
        String retVal = null;

        if (curState != 3) {
            throw new DCSException(7004, "Illegal State Transition");
        }

        if (catDevHelper.getDeviceAccessMode() == 2 ||
            catDevHelper.getDeviceConnectTransportProtocol() ==
            4){
                // it may need reenabling
                restoreConsoleLogging();
            }

        // Send exit
        try {
            devCom.send("exit");
        }
        catch (DCSException e) {
            if (e.getErrorCode() == -1) {
                DCSLogger.info("exitEnableModeToUnconnectedState:Connection closed");
            }
            else if (e.getErrorCode() == 7002) {
                DCSLogger.warning("exitEnableModeToUnconnectedState:Device not responding");
            }
        }
        devCom.closeSession();
        devCom = null;
        devInteractionLog.append("exit");
        curState = 0;
        return 0;
    }

    /**
     * Sends one carriage return and classifies a single matched prompt as user (2) or enable (3)
     * without changing curState. There is no retry loop, so a 7002 timeout becomes 7044 at once.
     * establishConnection compares the result with the state its login set.
     */
    protected int autoDetectCurrentState()
        throws DCSException {
        int curDevState = 0;
        int index = 0;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String matchStrings[] = null;

        matchStrings = new String[2];
        matchStrings[0] = "((>$)|(> $))";
        matchStrings[1] = "((> \\(enable\\)$)|(> \\(enable\\) $))";

        devCom.sendCarriageReturn();

        try {
            index = devCom.readTillMatch(matchStrings, processedData,
                                         unProcessedData,
            		                     dcsConfigParams.getPromptTimeout());
        }
        catch (DCSException e) {
            if (e.getErrorCode() == 7002) {
                DCSLogger.error("autoDetectCurrentState: Device not responding: Unknown State ?");
                throw new DCSException(7044,"Unable to determine the enable mode full prompt");
            }
            else {
                throw e;
            }
        }

        switch (index) {
            case 0:
                DCSLogger.info("User mode prompt detected");
                curDevState = 2;
                break;
            case 1:
                DCSLogger.info("Enable mode prompt detected");
                curDevState = 3;
                break;
            default:
                DCSLogger.error("autoDetectCurrentState:Implementation Error");
                throw new DCSException(7004);

        }

        devInteractionLog.append(processedData);

        return curDevState;

    }

    /**
     * Re-reads the current prompt by sending a carriage return, strips leading CR, LF and NUL
     * characters, and derives deviceName by cutting off the mode suffix. In any state other than 2
     * or 3, nothing is read. Only one branch runs per call, so the shared offset starts at zero in
     * whichever branch runs.
     */
    protected void detectSystemPrompt()
        throws DCSException {
        int i;
        int offset = 0;

        if (curState == 2) {
            try {
                userModePrompt = devCom.executeCommand("\r", "> ", dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                if (e.getErrorCode() == 7002) {
                    DCSLogger.error("detectSystemPrompt:Device not responding: Unknown State ?");
                    throw new DCSException(7044,"Unable to determine the enable mode full prompt");
                }
                else {
                    throw e;
                }
            }

            devInteractionLog.append(userModePrompt);

            for (i = 0;
                 (i < userModePrompt.length() &&
                  (userModePrompt.charAt(i) == '\n' ||
                   userModePrompt.charAt(i) == '\r' ||
                   userModePrompt.charAt(i) == '\000')); i++) {
                offset++;
            }
            userModePrompt = userModePrompt.substring(offset);
            // Cuts the 2-character '> ' that executeCommand waited for; e.g. 'sw1> ' yields 'sw1'.
            deviceName = userModePrompt.substring(0,
                userModePrompt.length() - 2);
            DCSLogger.info("Usermode Prompt: " + userModePrompt);
            DCSLogger.info("DeviceName: " + deviceName);
        }

        if (curState == 3) {
            try {
                enableModePrompt = devCom.executeCommand("\r",
                        "> (enable) ",dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                if (e.getErrorCode() == 7002) {
                    DCSLogger.info("detectSystemPrompt:Device not responding: Unknown State ?");
                    throw new DCSException(7044,"Unable to determine the enable mode full prompt");
                }
                else {
                    throw e;
                }
            }

            devInteractionLog.append(enableModePrompt);

            for (i = 0; (i < enableModePrompt.length() &&
                         (enableModePrompt.charAt(i) == '\n' ||
                          enableModePrompt.charAt(i) == '\r' ||
                          enableModePrompt.charAt(i) == '\000')); i++) {
                offset++;
            }
            enableModePrompt = enableModePrompt.substring(offset);
            // Cuts the 11 characters of '> (enable) '; e.g. a reply '\r\nsw1> (enable) ' gives
            // offset 2, prompt 'sw1> (enable) ' and deviceName 'sw1'.
            deviceName = enableModePrompt.substring(0,
                enableModePrompt.length() - 11);
            DCSLogger.info("Enable Mode Prompt: " + enableModePrompt);
            DCSLogger.info("DeviceName: " + deviceName);
        }

    }

    /**
     * Returns false when either prompt has not been captured. Otherwise it drops the final
     * character of each prompt and returns true only when the remainders are equal.
     */
    protected boolean validateUserAndEnablePrompts() {
        int retValue = 0;
        String umString;
        String emString;

        if (userModePrompt == null || enableModePrompt == null) {
            return false;
        }

        umString = userModePrompt.substring(0, userModePrompt.length() - 1);
        emString = enableModePrompt.substring(0,
            enableModePrompt.length() - 1);

        retValue = umString.compareTo(emString);
        if (retValue != 0) {
            return false;
        }

        return true;
    }

    /**
     * Requires setDevHelper and a non-null devCom, otherwise throws 7001. It opens the session and
     * uses console login for access mode 2 or serial transport 4, and VTY login otherwise. It then
     * checks that the prompt now on the line matches the state the login set (otherwise 7044) and
     * records the prompts via detectSystemPrompt.
     */
    @Override
    protected int establishConnection()
        throws DCSException {
        int curDeviceState = 0;
        int retValue = 0;
        int port = 0;

        if (catDevHelper == null || devCom == null) {
            throw new DCSException(7001);
        }

        // access mode 1: direct device access, otherwise through a terminal server
        if (catDevHelper.getDeviceAccessMode() == 1) {
            if (catDevHelper.getDeviceIPAddress() == null ||
                catDevHelper.getDeviceIPAddress().length() == 0) {
                throw new DCSException(7012);
            }

            // transport 1: telnet
            if (catDevHelper.getDeviceConnectTransportProtocol() ==
                1) {
                // A port of -1 means none is configured, so the telnet default 23 is used; SSH
                // below falls back to 22 the same way.
                port = catDevHelper.getTransportProtocolPortNumber();
                if (port == -1) {
                    port = 23;
                }

                DCSLogger.info("Opening Connection: " +
                               catDevHelper.getDeviceIPAddress() +
                               ":" + port);
                devCom.openSession(catDevHelper.getDeviceIPAddress(),
                                   port, 1, null);
            }
            // transport 2: ssh
            else if (catDevHelper.getDeviceConnectTransportProtocol() ==
                      2) {
                port = catDevHelper.getTransportProtocolPortNumber();
                if (port == -1) {
                    port = 22;
                }
                DCSLogger.info("Opening Connection: " +
                            catDevHelper.getDeviceIPAddress() +
                            ":" + port);
                // The helper is handed to SSH and serial sessions, while telnet and
                // terminal-server sessions get null.
                devCom.openSession(catDevHelper.getDeviceIPAddress(),
                                   port, 2, catDevHelper);
            }
            // transport 4: serial line
            else if (catDevHelper.getDeviceConnectTransportProtocol() ==
                     4) {
                devCom.openSession(null,
                                   -1, 4, catDevHelper);
            }
            else { 
                // An unknown protocol is only logged: no session is opened, and the login below
                // still runs against devCom.
                DCSLogger.error("Unknown DeviceconnectTransportProtocol"); 
            } 
        }
        else {
            if (catDevHelper.getTerminalServerIPAddress() == null ||
                catDevHelper.getTerminalServerIPAddress().length() == 0) {
                throw new DCSException(7042, "Terminal Server Address not specified");
            }

            DCSLogger.info("Opening Connection through Terminal Server: " +
                           catDevHelper.getTerminalServerIPAddress() + ":" +
                           catDevHelper.getTerminalServerPort());
            // Terminal-server sessions are always opened with protocol 1 (telnet) to the server's
            // own address and port.
            devCom.openSession(catDevHelper.getTerminalServerIPAddress(),
                               catDevHelper.getTerminalServerPort(),
                               1, null);

        }

        // Console login also applies to serial transport even when the access mode is direct (1).
        if (catDevHelper.getDeviceAccessMode() == 2 ||
            catDevHelper.getDeviceConnectTransportProtocol() ==
            4) {
            retValue = lineConsoleLogin();
        }
        else {
            retValue = lineVTYLogin();
        }

        curDeviceState = autoDetectCurrentState();

        // The login methods set curState to 2 or 3; disagreement with the prompt seen now is
        // reported as 7044.
        if (curState != curDeviceState) {
            throw new DCSException(7044, "Device in unknown state");
        }

        detectSystemPrompt();

        return 0;

    }

}
