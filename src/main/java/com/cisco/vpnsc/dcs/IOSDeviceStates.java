/*
 * Runs an interactive command-line session with a network device as a state machine held in
 * curState (0 unconnected, 2 user mode, 3 enable mode, 4 config mode, 5 vlan mode, 6 session to
 * slot). establishConnection opens a transport chosen from the helper's access mode and protocol.
 * A console or VTY login loop then answers username and password prompts until a '>' or '#' prompt
 * appears, and autoDetectCurrentState and detectSystemPrompt confirm the state and record the
 * exact prompts. Each transition method checks curState before it sends commands through the
 * shared DeviceCommunicator, and device output is appended to devInteractionLog. After some
 * logins, console logging on the device is turned off; it is restored from the captured original
 * level before leaving enable mode.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.logger.CPPLogger;

import java.util.Vector;

/**
 * The <code>IOSDeviceStates</code> class is the base class for all IOS Based
 * devices. This class implements methods specific to various states of the
 * IOS based devices
 */
public abstract class IOSDeviceStates extends BaseDevice implements DCSConstants, IOSConstants
{
    /**
     * Shared by all instances. The login routines bracket their work with start, then call stop
     * before returning or abort before throwing, each under the method's qualified name.
     */
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.vpnsc.dcs.IOSDeviceStates");

    /**
     * The device session object to send commands/communicate with the device.
     */
    protected DeviceCommunicator devCom;

    /**
     * iosDevHelper keeps the refs of the specific device helper
     * class, using which this device created.
     */
    protected IOSDeviceHelper iosDevHelper;
    /**
     * Configuration singleton taken in the constructor. It supplies the prompt timeout, the
     * overall connect time, the retry count, the custom prompts and the expression lists read
     * throughout this class.
     */
    protected DCSConfigParams dcsConfigParams;

    /**
     * This is a collection of warning regular expressions defined for IOS
     * devices.
     */
    protected Vector warningExpr;

    /**
     * This is a collection of error regular expressions defined for IOS
     * devices.
     */
    protected Vector errorExpr;

    /**
     * Log of all text exchanged between the Device and the system.
     */
    protected StringBuffer devInteractionLog;

    /**
     * User mode prompt for this device.
     */
    protected String userModePrompt;

    /**
     * Enable mode prompt for this device.
     */
    protected String enableModePrompt;

    /**
     * This is the name of device
     */
    protected String deviceName;

    /**
     * The current state of the device: 0 unconnected, 2 user mode,
     * 3 enable mode, 4 config mode, 5 vlan mode, 6 session to slot.
     */
    protected int curState;

    /**
     * This holds the initial console logging level setting prior to turning it
     * off.
     */
    protected String _originalConsoleLoggingLevel = null;

    /**
     * This is a flag to denote connection transport across a
     * session based method, i.e. telnet, ssh or serial.
     */
    protected boolean _sessionBasedTransport = true;

    /**
     * Default constructor
     */
    public IOSDeviceStates()
    {
        devCom = null;
        iosDevHelper = null;
        // A fresh communicator is created with every instance. setDeviceCommunicator can replace
        // it, and the exit methods set it back to null, after which establishConnection creates
        // another one.
        devCom = new DeviceCommunicator();
        dcsConfigParams = DCSConfigParams.getInstance();
        // Only writes a log line, and it logs the expressions from getIosWarningExpressions, while
        // warningExpr below is filled from getWarningExpressions.
        DCSUtil.dumpToLog(dcsConfigParams.getIosWarningExpressions(), "IOS Warning Expression: ");
        warningExpr = dcsConfigParams.getWarningExpressions();
        errorExpr = dcsConfigParams.getErrorExpressions();
        devInteractionLog = new StringBuffer();
        userModePrompt = null;
        enableModePrompt = null;
        deviceName = null;
        // Starts unconnected. Only a login routine or sessionLoginFromParentDevice moves the
        // object into user or enable mode.
        curState = 0;
    }

    /**
     * setDevHelper sets the private attr to the given device helper class.
     *
     * @param helper
     *            Device Helper which is used to perform device operations.
     * @see DeviceHelper
     */
    @Override
    protected void setDevHelper(DeviceHelper helper)
    {
        // The cast throws ClassCastException for a helper of any other class, and the
        // IOSDeviceHelper getters used for credentials and connection details all read this field.
        iosDevHelper = (IOSDeviceHelper)helper;
    }

    /**
     * Sets the device communicator.
     *
     * @param dc
     *            The device communicator to use to communicate with the device
     *            during configuration related operations.
     */
    @Override
    protected void setDeviceCommunicator(DeviceCommunicator dc)
    {
        // Every later send and read goes through this object. It is not opened here, and
        // establishConnection only creates a new one when the field is null.
        devCom = dc;
    }

    /**
     * Returns the Device Communicator that is being used to communicate with
     * the device during operation.
     *
     * @return DeviceCommunicator Device Communicator in use.
     */
    @Override
    protected DeviceCommunicator getDeviceComm()
    {
        return devCom;
    }

    /**
     * Functional tag: LD
     * <p>
     * lineVTYLogin tries to login to the line VTY port of the device using the
     * device helper specified, and sets the state to user or enable mode.
     *
     * @return int 0 on success
     * @throws DCSException
     *             Error related to the login.
     */
    protected int lineVTYLogin() throws DCSException
    {

        _cpLogger.start("IOSDeviceStates.lineVTYLogin");

        int index = 0;
        String userCred = null;
        boolean authenticated = false;
        boolean enabled = false;
        int loginCount = 0;
        // -2 means that no failure message has been seen yet. It becomes 7020 on an invalid-login
        // message or 7021 on a bad-password message, and it is then used as the code of the
        // exception thrown when the login gives up.
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        //
        // Allocate array size to handle alternate usernames/passwords
        //
        matchStrings = new String[10];

        //
        // Match expressions
        //
        matchStrings[0] = "^Username: $";
        matchStrings[1] = dcsConfigParams.getCustomUsernamePrompt();

        matchStrings[2] = "^Password: $";
        matchStrings[3] = dcsConfigParams.getCustomPasswordPrompt();

        // Unlike the '^'-anchored message patterns, the two prompt characters carry no anchors.
        matchStrings[4] = ">";
        matchStrings[5] = "#";
        matchStrings[6] = "^% Login invalid";
        matchStrings[7] = "^% Bad passwords";
        matchStrings[8] = "^% Username:  timeout expired!";
        matchStrings[9] = "^% Password:  timeout expired!";

        // The whole login, including every retry, must finish within
        // getMaxDeviceConnectCompleteTime. The timer is only checked at the top of each pass, so a
        // read already under way runs to its own prompt timeout first.
        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        while (true)
        {
            if (timer.isTimeout())
            {
                _cpLogger.abort("IOSDeviceStates.lineVTYLogin");
                throw new DCSException(7022, "VTY Login failed - Exceeded max login try time");
            }

            try
            {
                // Waits for one of matchStrings or for getPromptTimeout. Both buffers are handed
                // to the communicator, which fills them.
                index = devCom.readTillMatchForLogin(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
            } catch (DCSException e)
            {
                // 7002, which other handlers here log as the device not responding, just starts
                // another read until the overall timer runs out. -1 ends the login: with no
                // failure message recorded it becomes 7019, otherwise the recorded 7020 or 7021 is
                // thrown. Any other code is rethrown unchanged.
                if (e.getErrorCode() != 7002)
                {
                    if (e.getErrorCode() == -1)
                    {
                        _cpLogger.abort("IOSDeviceStates.lineVTYLogin");
                        if (loginFailureReason == -2)
                        {
                            throw new DCSException(7019, "Peer closed connection");
                        }
                        throw new DCSException(loginFailureReason, "VTY Authentication failed");
                    }
                    _cpLogger.abort("IOSDeviceStates.lineVTYLogin");
                    throw e;
                }
                else
                {
                    continue;
                }
            }

            // Collects a trace of each pass. It is written to the log only when the retry limit
            // below is exceeded.
            StringBuffer debugBuffer = new StringBuffer();

            debugBuffer.append("index:" + index);
            debugBuffer.append("ProcessedData:" + processedData.toString());
            debugBuffer.append("unProcessedData:" + unProcessedData.toString());

            switch (index)
            {

                case 0: // MATCH_USERNAME
                case 1: // MATCH_USERNAME
                    // A null or empty username is answered with a bare carriage return rather than
                    // text.
                    userCred = iosDevHelper.getDeviceUserName();
                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                        debugBuffer.append("\n" + index + ".Username <" + userCred + "> sent");
                    }
                    else
                    {
                        // If no username available, send carriage return
                        devCom.sendCarriageReturn();

                    }
                    // The leftover buffer is replaced with an empty one, so whatever followed this
                    // prompt is not carried into the next read.
                    unProcessedData = new StringBuffer();
                    // Each credential sent counts toward the limit checked after the switch.
                    // Prompt matches and failure messages do not count in this method.
                    loginCount++;
                    break;

                case 2: // MATCH_PASSWORD
                case 3: // MATCH_PASSWORD
                    // The VTY path uses the device user name and password. The console path uses
                    // the separate console-line credentials from the same helper.
                    userCred = iosDevHelper.getDevicePassword();
                    _cpLogger.debug("-. IOSDeviceStates.pa=[" + DCSControl.getMaybeEncodedStr(userCred) + "]");
                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        // No cred available so just send carriage return
                        devCom.sendCarriageReturn();
                    }
                    unProcessedData = new StringBuffer();
                    loginCount++;
                    break;

                // '>' alone marks the login as done. Whether the device is really in user mode is
                // settled after the switch.
                case 4: // MATCH_USERMODE_PROMPT
                    _cpLogger.info("VTY Login Successful");
                    authenticated = true;
                    break;

                case 5: // MATCH_ENABLEMODE_PROMPT
                    _cpLogger.info("VTY Login Successful");
                    authenticated = true;
                    enabled = true;
                    break;

                // Failure messages only record the reason. The loop keeps reading, and a later
                // prompt, a closed connection, the retry limit or the timer decides the outcome.
                case 6: // MATCH_VTY_INVALID
                    _cpLogger.warn("VTYLogin: Invalid Username");
                    loginFailureReason = 7020;
                    break;

                case 7: // MATCH_VTY_BADPASSWD
                    _cpLogger.warn("Bad Passwords");
                    loginFailureReason = 7021;
                    break;

                // Timeout messages are only logged. They change neither the failure reason nor the
                // attempt count.
                case 8: // MATCH_VTY_USERNAME_TIMEOUT
                    _cpLogger.warn("Username Timeout expired");
                    break;

                case 9: // MATCH_VTY_PASSWORD_TIMEOUT
                    _cpLogger.warn("Password Timeout expired");
                    break;

                // Reached only if the communicator returns an index outside 0..9. It fails with
                // 7004.
                default:
                    _cpLogger.error("lineVTYLogin: Implementation Error");
                    _cpLogger.abort("IOSDeviceStates.lineVTYLogin");
                    throw new DCSException(7004);
            }

            // A '#' match goes straight to enable mode (state 3) without any further probing.
            if (enabled)
            {
                curState = 3;
                devInteractionLog.append(processedData);
                _cpLogger.stop("IOSDeviceStates.lineVTYLogin");
                return 0;
            }

            if (authenticated)
            {
                /*
                 * Try to detect whether we've authenticated in user mode or
                 * enable mode, in case the "#" prompt was not seen yet.
                 */
                if (!enabled)
                {
                    try
                    {
                        int retState = autoDetectCurrentState();
                        if (retState == 3)
                        {
                            curState = 3;
                            _cpLogger.debug("Set correct device state for this slower device");
                            _cpLogger.stop("IOSDeviceStates.lineVTYLogin");
                            return 0;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }

                curState = 2;
                devInteractionLog.append(processedData);
                _cpLogger.stop("IOSDeviceStates.lineVTYLogin");
                return 0;
            }

            // The check runs after a credential has been sent. With a retry count R the limit is R
            // + 1: for R = 2, the first three sends pass, and the fourth is sent and then the
            // login throws.
            if (loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1))
            {

                // -2 here means that only timeouts or prompts were seen, so 7022 is reported, the
                // same code the overall timeout uses.
                if (loginFailureReason == -2)
                {
                    loginFailureReason = 7022;
                }
                debugBuffer.append("\nloginCount=" + loginCount);
                debugBuffer.append("\ngetMaxDeviceConnectRetryCount=" + dcsConfigParams.getMaxDeviceConnectRetryCount());
                _cpLogger.error(debugBuffer.toString());

                _cpLogger.error("VTY Login Failed");
                _cpLogger.abort("IOSDeviceStates.lineVTYLogin");
                throw new DCSException(loginFailureReason, "VTY Authentication failed");
            }
        }
    }


    /**
     * The console login uses this fixed per-read timeout instead of getPromptTimeout.
     */
    private int CONSOLE_PORT_PROMPT_TIMEOUT = 5000;
    /**
     * The overall budget for a console login, used instead of getMaxDeviceConnectCompleteTime.
     */
    private int CONSOLE_PORT_DEVICE_CONNECT_TIMEOUT = 10000;


    /**
     * Functional tag: LC
     * <p>
     * Tries to login to the line Console of the device using the given device
     * helper object, and sets the state to user or enable mode.
     *
     * @return int 0 on success
     * @throws DCSException
     *             Error in line Console login
     */

    protected int lineConsoleLogin() throws DCSException
    {
        _cpLogger.start("IOSDeviceStates.lineConsoleLogin");

        int index = 0;
        String userCred = null;
        // Limits the extra carriage return to one, sent on the first read timeout. It is also
        // forced to true after the first match, so the extra return only goes out while nothing
        // has been recognised yet.
        boolean extraCRSent = false;
        boolean authenticated = false;
        boolean enabled = false;
        int loginCount = 0;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();

        String[] matchStrings = null;


        DCSTimer timer = new DCSTimer();

        // Same layout as the VTY list, with two console-only entries: 10 for a password
        // acknowledgement and 11 for the setup dialog of an unconfigured device.
        matchStrings = new String[12];

        matchStrings[0] = "^Username: $";
        matchStrings[1] = dcsConfigParams.getCustomUsernamePrompt();
        matchStrings[2] = "^Password: $";
        matchStrings[3] = dcsConfigParams.getCustomPasswordPrompt();
        matchStrings[4] = ">";
        matchStrings[5] = "#";
        matchStrings[6] = "^% Login invalid";
        matchStrings[7] = "^% Bad passwords";
        matchStrings[8] = "^% Username:  timeout expired!";
        matchStrings[9] = "^% Password:  timeout expired!";
        matchStrings[10] = "^Password OK";
        matchStrings[11] = "^.+configuration dialog.+";

        _cpLogger.debug("IOSDeviceStates.lineConsoleLogin, connecting via term server...");
        timer.startTimer(CONSOLE_PORT_DEVICE_CONNECT_TIMEOUT);
        // The carriage return goes out before the first read, so a device already sitting at a
        // prompt is asked to print it again.
        devCom.sendCarriageReturn();

        while (true)
        {
            if (timer.isTimeout())
            {
                _cpLogger.abort("IOSDeviceStates.lineConsoleLogin");
                throw new DCSException(7023, "Console Login failed - Exceeded max login try time");
            }

            try
            {
                index = devCom.readTillMatchForLogin(matchStrings, processedData, unProcessedData, CONSOLE_PORT_PROMPT_TIMEOUT);
            } catch (DCSException e)
            {

                if (e.getErrorCode() != 7002)
                {
                    if (e.getErrorCode() == -1)
                    {
                        _cpLogger.abort("IOSDeviceStates.lineConsoleLogin");
                        if (loginFailureReason == -2)
                        {
                            throw new DCSException(7019, "Peer closed connection");
                        }
                        throw new DCSException(loginFailureReason, "Line Console Authentication failed");
                    }
                    _cpLogger.abort("IOSDeviceStates.lineConsoleLogin");
                    throw e;
                }
                else
                {
                    // On the first timeout before any match, one more carriage return is sent.
                    // Later timeouts just read again until the timer runs out.
                    if (!extraCRSent)
                    {
                        devCom.sendCarriageReturn();
                        extraCRSent = true;
                    }
                    continue;
                }
            }

            _cpLogger.debug("Index:" + index);
            _cpLogger.debug("ProcessedData:" + processedData.toString());
            _cpLogger.debug("UnProcessedData:" + unProcessedData.toString());
            // Any recognised output stops further extra carriage returns.
            extraCRSent =true;
            switch (index)
            {


                case 0: // MATCH_USERNAME
                case 1: // MATCH_USERNAME
                    // The console line has its own credentials in the helper, separate from the
                    // VTY user name and password.
                    userCred = iosDevHelper.getConsoleLineUserName();
                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        // If no username available, send carriage return
                        devCom.sendCarriageReturn();

                    }
                    unProcessedData = new StringBuffer();
                    loginCount++;
                    break;

                case 2: // MATCH_PASSWORD
                case 3: // MATCH_PASSWORD
                    userCred = iosDevHelper.getConsoleLinePassword();
                    _cpLogger.debug("-. IOSDeviceStates.pa=[" + DCSControl.getMaybeEncodedStr(userCred) + "]");
                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        // No cred available so just send carriage return
                        devCom.sendCarriageReturn();
                    }
                    unProcessedData = new StringBuffer();
                    loginCount++;
                    break;

                case 4: // MATCH_USERMODE_PROMPT
                    _cpLogger.info("VTY Login Successful");
                    authenticated = true;
                    break;

                case 5: // MATCH_ENABLEMODE_PROMPT
                    _cpLogger.info("VTY Login Successful");
                    authenticated = true;
                    enabled = true;
                    break;

                case 6: // MATCH_CONSOLE_INVALID
                    _cpLogger.warn("VTYLogin: Invalid Username");
                    loginFailureReason = 7020;
                    break;

                case 7: // MATCH_CONSOLE_BADPASSWD
                    _cpLogger.warn("Bad Passwords");
                    loginFailureReason = 7021;
                    break;

                case 8: // MATCH_CONSOLE_USERNAME_TIMEOUT
                    _cpLogger.warn("Username Timeout expired");
                    break;

                case 9: // MATCH_CONSOLE_PASSWORD_TIMEOUT
                    _cpLogger.warn("Password Timeout expired");
                    break;

                // After the acknowledgement, a carriage return asks the device for its next
                // prompt.
                case 10: // MATCH_CONSOLE_PASSWORD_OK
                    _cpLogger.debug("lineConsoleLogin: Password OK");
                    devCom.sendCarriageReturn();
                    break;

                // Answers 'no' to the setup dialog and treats the login as finished. The real
                // state is then settled by the probe below, or defaults to user mode.
                case 11: // MATCH_CONSOLE_DIALOG
                    _cpLogger.debug("lineConsoleLogin: factory default device. Dismissing configuration dialog");
                    devCom.send("no");
                    authenticated = true;
                    break;

                default:
                    _cpLogger.error("lineConsoleLogin: Implementation Error");
                    _cpLogger.abort("IOSDeviceStates.lineConsoleLogin");
                    throw new DCSException(7004);
            }

            if (enabled)
            {
                // Only this direct '#' path turns console logging off. The path that ends in user
                // mode returns without calling disableConsoleLogging.
                curState = 3;
                devInteractionLog.append(processedData);

                disableConsoleLogging();
                _cpLogger.stop("IOSDeviceStates.lineConsoleLogin");
                return 0;
            }

            if (authenticated)
            {
                /*
                 * Try to detect whether we've authenticated in user mode or
                 * enable mode, in case the "#" prompt was not seen yet.
                 */
                if (!enabled)
                {
                    try
                    {
                        // Same probe as in lineVTYLogin: a '>' match may really be a privileged
                        // session whose '#' arrived late.
                        int retState = autoDetectCurrentState();
                        if (retState == 3)
                        {
                            curState = 3;
                            _cpLogger.debug("Set correct device state for this slower device");
                            _cpLogger.stop("IOSDeviceStates.lineVTYLogin");
                            return 0;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                curState = 2;
                devInteractionLog.append(processedData);
                _cpLogger.stop("IOSDeviceStates.lineConsoleLogin");
                return 0;
            }

            // Same R + 1 limit as lineVTYLogin, but 7023 is the fallback code when no failure
            // message was seen.
            if (loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1))
            {
                if (loginFailureReason == -2)
                {
                    loginFailureReason = 7023;
                }
                _cpLogger.error("Line Console Login Failed");
                _cpLogger.abort("IOSDeviceStates.lineConsoleLogin");
                throw new DCSException(loginFailureReason, "Console Login failed");
            }
        }
    }

    /**
     * Functional tag: EE
     * <p>
     * This method tries to enter the enable mode from user mode
     *
     * @return 0 on success
     *
     * @throws DCSException
     *             Error in enter enable mode
     */
    @Override
    public int enterEnableModeFromUserMode() throws DCSException
    {
        // The only member here with a public transition; openDeviceSession and
        // disableConsoleLogging both call it.
        _cpLogger.debug("-. IOSDeviceStates.enterEnableModeFromUserMode.curState=" + curState);

        int index = 0;
        String userCred = null;
        boolean authenticated = false;
        int loginCount = 0;
        int loginFailureReason = -2;

        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        // Being in enable mode already is a no-op that returns 0, so callers may call this without
        // checking the state.
        if (curState == 3)
        {
            _cpLogger.debug("enterEnableModeFromUserMode: already in enable mode.");
            return 0;
        }

        _cpLogger.debug("IOSDevSt, trying to enter enable mode...");

        if (curState == 3)
        {
            _cpLogger.debug("Nothing to do. Device was already in enable mode.");
            return 0;
        }

        // Any state other than user mode, including config, vlan, session to slot and unconnected,
        // is rejected with 7004 before anything is sent.
        if (curState != 2)
        {
            _cpLogger.debug("-X IOSDeviceStates.enterEnableModeFromUserMode not in 2");
            throw new DCSException(7004, "Illegal State Transition");
        }

        // Here '#' is index 0, ahead of the credential prompts, and indices 1 to 4 are the prompts
        // for the enable secret. This layout differs from the login lists, so the switch cases
        // below use their own numbering.
        matchStrings = new String[10];
        matchStrings[0] = "#";
        matchStrings[1] = "^Username: $";
        matchStrings[2] = dcsConfigParams.getCustomUsernamePrompt();

        matchStrings[3] = "^Password: $";
        matchStrings[4] = dcsConfigParams.getCustomPasswordPrompt();

        matchStrings[5] = "^% Login invalid";
        matchStrings[6] = "^% Bad passwords";
        matchStrings[7] = "^% Username:  timeout expired!";
        matchStrings[8] = "^% Password:  timeout expired!";
        matchStrings[9] = "^% Access denied";

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        // 'enable' is sent exactly once. Later passes only answer prompts or, after a read
        // timeout, send a carriage return.
        devCom.send("enable");

        while (true)
        {
            if (timer.isTimeout())
            {
                // The overall timeout fails with -3 here, not with a login-specific code.
                throw new DCSException(-3, "Timeout during enter enable mode operation");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
            } catch (DCSException e)
            {
                // 7002 sends a carriage return and reads again. -1 becomes -3 if no failure
                // message was recorded, and the recorded reason otherwise.
                if (e.getErrorCode() != 7002)
                {
                    if (e.getErrorCode() == -1)
                    {
                        if (loginFailureReason == -2)
                        {
                            throw new DCSException(-3, "Peer closed connection");
                        }
                        throw new DCSException(loginFailureReason, "Unable to enter enable mode");
                    }
                    throw e;
                }
                else
                {
                    devCom.sendCarriageReturn();
                    continue;
                }
            }

            _cpLogger.debug("Index:" + index);
            _cpLogger.debug("ProcessedData:" + processedData.toString());
            _cpLogger.debug("UnProcessedData:" + unProcessedData.toString());

            switch (index)
            {

                case 0: // MATCH_SHELL_PROMPT
                    _cpLogger.info("Successful Enable Login");
                    authenticated = true;
                    break;

                case 1: // MATCH_AA_USERNAME
                case 2: // MATCH_AA_USERNAME
                    // The enable step uses the secret user name and password, not the login
                    // credentials.
                    userCred = iosDevHelper.getDeviceSecretUserName();

                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        //
                        // Send CR and attempt to get password prompt.
                        //
                        devCom.sendCarriageReturn();
                    }
                    loginCount++; // To block login retries
                    break;

                case 3: // MATCH_AA_PASSWORD
                case 4: // MATCH_AA_PASSWORD
                    userCred = iosDevHelper.getDeviceSecretPassword();

                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        //
                        // Send CR and attempt to get prompt.
                        //
                        devCom.sendCarriageReturn();
                    }

                    loginCount++; // To stop login retries
                    break;

                // Unlike in the login loops, failure messages here also count as attempts, so
                // repeated rejections reach the retry limit even without new prompts.
                case 5: // MATCH_TERMINAL_INVALID
                    _cpLogger.warn("enterEnableModeFromUserMode:Invalid user name");
                    loginFailureReason = 7020;
                    loginCount++; // To stop login retries
                    break;

                case 6: // MATCH_TERMINAL_BADPASSWD
                    _cpLogger.warn("enterEnableModeFromUserMode: Bad passwords");
                    loginFailureReason = 7021;
                    loginCount++; // To stop login retries
                    break;

                case 7: // MATCH_TERMINAL_USERNAME_TIMEOUT
                    _cpLogger.warn("enterEnableModeFromUserMode: Username timeout expired");
                    break;

                case 8: // MATCH_TERMINAL_PASSWORD_TIMEOUT
                    _cpLogger.warn("enterEnableModeFromUserMode: Password timeout expired");
                    break;

                // Access denied is recorded as 999 and counted. It only ends the attempt through
                // the retry limit or a closed connection.
                case 9: // MATCH_ACCESS_DENIED
                    _cpLogger.warn("enterEnableModeFromUserMode: ACCESS_DENIED");
                    loginFailureReason = 999;
                    loginCount++; // To stop login retries
                    break;

                default:
                    _cpLogger.error("enterEnableModeFromUserMode:Implementation Error");
                    throw new DCSException(7004);
            }

            // On '#', the state becomes 3 and detectSystemPrompt records the enable prompt and
            // device name. For access mode 2 (through a terminal server), console logging is then
            // turned off.
            if (authenticated)
            {
                curState = 3;
                devInteractionLog.append(processedData);
                detectSystemPrompt();

                if (iosDevHelper.getDeviceAccessMode() == 2)
                {
                    disableConsoleLogging();
                }
                return 0;
            }

            // Counted events include credentials sent and failure messages. For example, with R =
            // 1 the limit is 2: a password send and an 'Access denied' make 2, and the next
            // counted event makes 3 and throws 7024 unless a reason was recorded.
            if (loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1))
            {
                if (loginFailureReason == -2)
                {
                    loginFailureReason = 7024;
                }

                throw new DCSException(loginFailureReason, "Enable Mode Authentication failed");
            }

            // A bad-password message ends the attempt on the same pass without waiting for the
            // limit. An invalid-user message does not.
            if (loginFailureReason == 7021)
            {
                throw new DCSException(loginFailureReason, "Enable Mode Authentication failed");
            }
        }
    }

    /**
     * Functional Tag: SS
     * <p>
     * Moves from enable mode to the session to slot state.
     *
     * @return 0 on success
     */
    @Override
    protected int enterSessionToSlotModeFromEnableMode() throws DCSException
    {
        // Nothing is sent to the device here. curState only moves from 3 to 6, the state that
        // exitSessionModeToParentEnableMode requires.
        if (curState != 3)
        {
            throw new DCSException(7004, "Illegal State Transition");
        }

        curState = 6;
        return 0;
    }

    /**
     * Functional tag: SL
     * <p>
     * Opens a session to a module from the parent device with the given
     * command, e.g. "session slot <value>" or
     * "session slot <value> processor <value>", and logs in.
     *
     * @return 0 on success
     */
    protected int sessionLoginFromParentDevice(String command) throws DCSException
    {
        int index = 0;
        String userCred = null;
        boolean authenticated = false;
        boolean enabled = false;
        int loginCount = 0;
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        // Prompts come first in this list and credential prompts follow. Index 10 catches the
        // parent reporting that the connection to the module was closed.
        matchStrings = new String[11];
        matchStrings[0] = ">";
        matchStrings[1] = "#";
        matchStrings[2] = "^Username: $";
        matchStrings[3] = dcsConfigParams.getCustomUsernamePrompt();
        matchStrings[4] = "^Password: $";
        matchStrings[5] = dcsConfigParams.getCustomPasswordPrompt();
        matchStrings[6] = "^% Login invalid";
        matchStrings[7] = "^% Bad passwords";
        matchStrings[8] = "^% Username:  timeout expired!";
        matchStrings[9] = "^% Password:  timeout expired!";
        matchStrings[10] = "Connection .* closed by foreign host";

        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        // This path opens no connection itself: the command goes out over the session devCom
        // already holds.
        if (devCom == null)
        {
            throw new DCSException(-3, "devCom is null");
        }
        devCom.send(command);

        // Targets of subtype 105 get a paced series of carriage returns before the first read.
        if (iosDevHelper.getTargetDeviceSubType() == 105)
        {
            mwamSessionLoginDelay();
        }

        while (true)
        {
            if (timer.isTimeout())
            {
                throw new DCSException(-3, "Session Login failed - Timeout");
            }
            try
            {
                // Uses readTillMatch, not readTillMatchForLogin, even though it answers login
                // prompts.
                index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
            } catch (DCSException e)
            {

                if (e.getErrorCode() != 7002)
                {
                    // A closed connection is thrown with loginFailureReason, which is still -2 if
                    // no failure message was seen before it.
                    if (e.getErrorCode() == -1)
                    {
                        throw new DCSException(loginFailureReason, "session login failed");
                    }
                    throw e;
                }
                else
                {
                    continue;
                }
            }

            _cpLogger.debug("index:" + index);
            _cpLogger.debug("ProcessedData:" + processedData.toString());
            _cpLogger.debug("unProcessedData:" + unProcessedData.toString());
            switch (index)
            {
                case 0: // USER_MODE
                    _cpLogger.info("session Login Successful to user mode");
                    authenticated = true; // Indicates state
                    break;

                case 1: // ENABLE_ MODE
                    _cpLogger.info("session Login Successful to enable mode");
                    authenticated = true; // Indicates state
                    enabled = true; // Indicates State
                    break;

                case 2: // Username:
                case 3: // Username:
                    _cpLogger.debug("Username:");
                    userCred = iosDevHelper.getDeviceUserName();
                    _cpLogger.debug(userCred);

                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        // If no username available, send carriage return
                        devCom.sendCarriageReturn();
                    }
                    loginCount++;
                    break;

                case 4: // Password:
                case 5: // Password:
                    userCred = iosDevHelper.getDevicePassword();
                    _cpLogger.debug("-. IOSDeviceStates.pa=[" + DCSControl.getMaybeEncodedStr(userCred) + "]");
                    if ((userCred != null) && (userCred.length() > 0))
                    {
                        devCom.send(userCred);
                    }
                    else
                    {
                        // No cred available so just send carriage return
                        devCom.sendCarriageReturn();
                    }
                    loginCount++;
                    break;

                case 6: // invalid
                    _cpLogger.warn("Session Login: Invalid Username");
                    loginFailureReason = 7020;
                    break;

                // A bad-password message fails at once with -3. The other failure messages only
                // record a reason.
                case 7: // Bad Password
                    throw new DCSException(-3, "BAD PASSWORD");

                case 8:
                    // Username timeout expired
                    _cpLogger.warn("Username Timeout expired");
                    break;

                case 9:
                    // Password timeout expired
                    _cpLogger.warn("Password Timeout expired");
                    break;

                // The closed-connection message records 7021 and the loop continues. It then ends
                // through a -1 read error, the retry limit or the timer.
                case 10: // Connection closed by foreign host
                    _cpLogger.warn("Incorrect Password");
                    loginFailureReason = 7021;
                    break;

                default:
                    // Implementation Error
                    _cpLogger.error("Session Login: Implementation Error");
                    throw new DCSException(7004);
            }

            // Both success paths turn console logging off. From user mode, disableConsoleLogging
            // first enters enable mode with the secret credentials.
            if (enabled)
            {
                curState = 3;
                disableConsoleLogging();
                devInteractionLog.append(processedData);
                return 0;
            }
            else if (authenticated)
            {
                curState = 2;
                disableConsoleLogging();
                devInteractionLog.append(processedData);
                return 0;
            }

            // Only credential sends are counted here, with the same R + 1 limit and 7022 as the
            // fallback code.
            if (loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1))
            {

                if (loginFailureReason == -2)
                {
                    loginFailureReason = 7022;
                }
                _cpLogger.error("session Login Failed");
                throw new DCSException(loginFailureReason, "session login failed");
            }
        }

    }

    /**
     * Functional Tag: MWAMSLD
     * <p>
     * Sends carriage returns with pauses in between to give an MWAM session
     * time to come up.
     */
    protected void mwamSessionLoginDelay() throws DCSException
    {
        _cpLogger.info("waiting a few seconds for MWAM session login");
        // Three carriage returns separated by pauses of 1, 2 and 5 seconds, about 8 seconds in
        // all. An interrupted sleep is ignored and the next carriage return is still sent.
        devCom.sendCarriageReturn();
        try
        {
            Thread.sleep(1000);
        }
        catch (Exception ignore)
        {
        }

        devCom.sendCarriageReturn();
        try
        {
            Thread.sleep(2000);
        }
        catch (Exception ignore)
        {
        }

        devCom.sendCarriageReturn();
        try
        {
            Thread.sleep(5000);
        }
        catch (Exception ignore)
        {
        }
    }

    /**
     * Restores console logging before the session is closed.
     */
    @Override
    protected int sessionCompletePrepareToExit() throws DCSException{
        // restoreConsoleLogging only acts in enable mode, so this does nothing in user, config or
        // session state, and it always returns 0.
        restoreConsoleLogging();
        return 0;
    }

    /**
     * Functional Tag: EE
     * <p>
     * Leaves the session on the child device and returns to the enable mode
     * of the parent device.
     */
    @Override
    protected int exitSessionModeToParentEnableMode() throws DCSException
    {
        int index = 0;
        int loginFailureReason = -2;

        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        // Only valid after enterSessionToSlotModeFromEnableMode has set state 6.
        if (curState != 6)
        {
            throw new DCSException(7004, "Illegal State Transition");
        }

        // With a single pattern, any successful read returns index 0.
        matchStrings = new String[1];
        matchStrings[0] = "#";
        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        _cpLogger.info("Exiting session mode on child device");

        // 'exit' leaves the session on the module, and the parent's enable prompt is expected to
        // follow.
        devCom.send("exit");

        while (true)
        {
            if (timer.isTimeout())
            {
                // The overall timeout is reported as 7024.
                throw new DCSException(7024, "enter enable state from SESSION_TO_SLOT operation failed");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
            } catch (DCSException e)
            {

                if (e.getErrorCode() != 7002)
                {
                    if (e.getErrorCode() == -1)
                    {
                        throw new DCSException(7019, "Peer closed connection");
                    }
                    throw e;
                }
                else
                {
                    // After a read timeout, a carriage return asks the parent for its prompt
                    // again.
                    devCom.sendCarriageReturn();
                    continue;
                }
            }

            _cpLogger.debug("Index:" + index);
            _cpLogger.debug("ProcessedData:" + processedData.toString());
            _cpLogger.debug("UnProcessedData:" + unProcessedData.toString());

            switch (index)
            {
                case 0: // MATCH_SHELL_PROMPT
                    _cpLogger.info("Now back to parent device, in enable mode");
                    curState = 3;
                    devInteractionLog.append(processedData);
                    // Prompt detection runs again in state 3, so enableModePrompt and deviceName
                    // now describe the parent, not the module.
                    detectSystemPrompt();
                    return 0;

                default:
                    // Implementation Error
                    _cpLogger.error("enterEnableModeFromSessionToSlotMode: Impl Error");
                    throw new DCSException(7004);
            }
        }
    }

    /**
     * Functional Tag: ED
     * <p>
     * Sends "exit" and closes the session from user mode.
     */
    protected int exitUserModeToUnconnectedState() throws DCSException
    {
        String retVal = null;

        //
        // Try to quit telnet.
        //
        try
        {
            // A failed send is never thrown. -1 and 7002 are logged, and any other DCSException
            // code is swallowed without a log line.
            devCom.send("exit");
        } catch (DCSException e)
        {
            if (e.getErrorCode() == -1)
            {
                _cpLogger.info("Connection closed");
            }
            else if (e.getErrorCode() == 7002)
            {
                _cpLogger.warn("Device not responding");
            }
        }

        // Terminate the telnet session.
        devCom.closeSession();
        // devCom stays null until establishConnection runs again and creates a new communicator.
        devCom = null;

        devInteractionLog.append("exit");

        curState = 0;
        return 0;
    }

    /**
     * Connects through establishConnection. For session-based transports it then forces enable
     * mode and sets the terminal width to 511 columns; over RSH nothing is done after connecting.
     */
    public void openDeviceSession(DeviceHelper helper) throws DCSException{


        _cpLogger.start("IOSDeviceStates.openDeviceSession");
        establishConnection(helper);

        if(_sessionBasedTransport)
        {
            enterEnableModeFromUserMode();
            devCom.executeCommand("term width 511", "#", dcsConfigParams.getPromptTimeout());
        }
        _cpLogger.stop("IOSDeviceStates.openDeviceSession");
    }

    /**
     * Over RSH, where _sessionBasedTransport is false, this does nothing. Otherwise it requires
     * enable mode (state 3).
     */
    public void enableConfigurationMode() throws DCSException{
        if(_sessionBasedTransport)
        {
            enterConfigModeFromEnableMode();
        }
    }

    /**
     * Over RSH this does nothing. Otherwise it requires config mode (state 4) and returns to
     * enable mode.
     */
    public void disableConfigurationMode() throws DCSException{
        if(_sessionBasedTransport)
        {
            exitConfigTermModeToEnableMode();
        }
    }

    /**
     * Works from any state and never throws. It sends one 'exit', closes the session and resets
     * the state to 0, without restoring console logging.
     */
    public void closeDeviceSession(){
        _cpLogger.start("IOSDeviceStates.closeDeviceSession");

		// A null communicator means the session is already closed, so repeated calls return at
		// once.
		if(devCom == null){
			_cpLogger.stop("IOSDeviceStates.closeDeviceSession");
			return;
		}

		_cpLogger.debug("closeDeviceSession: sending( EXIT )");
		try
        {
		devCom.send("exit");
        }
		catch(DCSException e){
            _cpLogger.info("exitEnableModeToUnconnectedState: Connection closed");
		}

		try{
		devCom.closeSession();
		// devCom is cleared and 'exit' is logged only if closeSession succeeds. If it throws, the
		// old communicator is kept, but the state is still set to 0.
		devCom = null;
		devInteractionLog.append("exit");
		}
		catch(DCSException e){
			_cpLogger.warn("closeDeviceSession: Exception: " + e.toString());
		}
        curState = 0;
        _cpLogger.stop("IOSDeviceStates.closeDeviceSession");
    }

    /**
     * Functional Tag: ED
     * <p>
     * Leaves enable mode for user mode with "disable".
     */
    protected int exitEnableModeToUserMode() throws DCSException
    {
        String retVal = null;

        // Console logging is restored first because restoreConsoleLogging only works while still
        // in enable mode.
        if (iosDevHelper.getDeviceAccessMode() == 2)
        {
            restoreConsoleLogging();
        }
        try
        {
            // Succeeds when a '>' follows 'disable'. A timeout is reported as 7044, because the
            // device's mode is then unknown.
            retVal = devCom.executeCommand("disable", ">", dcsConfigParams.getPromptTimeout());
        } catch (DCSException e)
        {
            if (e.getErrorCode() == 7002)
            {
                _cpLogger.error("exitEnableModeToUserMode:Device not responding: Unknown State ?");
                throw new DCSException(7044, "exitEnableModeToUserMode: Device not responding or Unknown State");
            }
            else
            {
                throw e;
            }
        }

        devInteractionLog.append(retVal);

        curState = 2;

        return 0;
    }

    /**
     * Functional Tag: ED
     * <p>
     * Sends "exit" and closes the session from enable mode.
     */
    @Override
    protected int exitEnableModeToUnconnectedState() throws DCSException
    {
        String retVal = null;

        // As in exitEnableModeToUserMode, the console logging level is restored while the device
        // is still in enable mode.
        if (iosDevHelper.getDeviceAccessMode() == 2)
        {
            restoreConsoleLogging();
        }

        //
        // Try to quit telnet.
        //
        try
        {
            // Send errors are logged or swallowed, so the session is always closed and the state
            // reset to 0.
            devCom.send("exit");
        } catch (DCSException e)
        {
            if (e.getErrorCode() == -1)
            {
                _cpLogger.info("exitEnableModeToUnconnectedState: Connection closed");
            }
            else if (e.getErrorCode() == 7002)
            {
                _cpLogger.warn("exitEnableModeToUnconnectedState: Device not responding");
            }
        }

        // Terminate the telnet session.
        devCom.closeSession();
        devCom = null;

        devInteractionLog.append("exit");

        curState = 0;
        return 0;
    }

    /**
     * Functional tag: EC
     * <p>
     * Enters config term mode from enable mode.
     */
    protected int enterConfigModeFromEnableMode() throws DCSException
    {
        String retVal = null;

        if (curState != 3)
        {
            throw new DCSException(7004, "Illegal State Transition");
        }

        // Line editing is turned off before 'configure terminal', and this command's output is
        // also logged. Timeouts in this method are not turned into 7044.
        retVal = devCom.executeCommand("term no editing", "#", dcsConfigParams.getPromptTimeout());
        devInteractionLog.append(retVal);

        devCom.send("configure terminal");

        // Config prompts end in ')#', for example 'r1(config)#', which '.*\)#' matches. A plain
        // '#' would also match the enable prompt.
        retVal = devCom.readTillRegularExpression(".*\\)#", dcsConfigParams.getPromptTimeout());
        _cpLogger.debug("enterConfigModeFromEnableMode: Entered config term mode");

        curState = 4;
        devInteractionLog.append(retVal);
        return 0;
    }

    /**
     * Functional tag: CC
     *
     * Capture original console logging level.
     *
     *
     */
    protected void captureOriginalConsoleLoggingLevel() throws DCSException {
        String cmd = "show run | inc logging console";
        // Reads the running configuration line for console logging. The response is expected to
        // start with the echoed command.
        String resp = devCom.executeCommand(cmd, "#", dcsConfigParams.getPromptTimeout());
        _cpLogger.debug("Capturing original console logging level, resp=" + resp);
        try {
            // A match only counts if it starts past the length of the command, that is, after the
            // echoed command line.
            if(resp.indexOf("no logging console") > cmd.length()) {
                _originalConsoleLoggingLevel = "no logging console";
            } else {
                // The offsets assume a 30-character echo, a two-character line break and then
                // 'logging console <level>', so the level starts at 30 + 1 + 16 + 1 = 48. For
                // 'show run | inc logging console\r\nlogging console warnings\r\nr1#' the last
                // '\n' is at 57, endIndex is 56 (the '\r'), and the substring from 48 to 56 is
                // 'warnings'.
                int startIndex = cmd.length()+1+"logging console ".length()+1;
                int endIndex = resp.lastIndexOf("\n")-1;
                if(endIndex==-1) {_cpLogger.debug("Error: couldn't locate newline");};
                // With no logging line, for example 'show run | inc logging console\r\nr1#', the
                // last '\n' is at 31 and endIndex 30 is below 48, so the level defaults to
                // 'debug'.
                if(endIndex<=startIndex) {
                    _originalConsoleLoggingLevel = "debug";
                } else {
                    _originalConsoleLoggingLevel = resp.substring(startIndex, endIndex);
                }
            }
        }
        catch(Exception e){
            // Any parsing exception is only logged, and the field keeps whatever value it had
            // before.
            _cpLogger.error("captureOriginalConsoleLoggingLevel"+e);
        }
        _cpLogger.debug("Original console logging level=["+_originalConsoleLoggingLevel+"]");
    }

    /**
     * Functional tag: DC
     *
     * Disables console logging on the device after capturing the original
     * console logging level.
     *
     *
     */
    protected void disableConsoleLogging() throws DCSException {
        _cpLogger.info("IOSDeviceStates: disableConsoleLogging");
        boolean wasInUserMode = false;
        // From any state other than enable mode, it enters enable mode first and marks that it
        // must drop back to user mode at the end.
        if(curState != 3) {
            enterEnableModeFromUserMode();
            wasInUserMode = true;
        }
        captureOriginalConsoleLoggingLevel();
        // When console logging was already off, it returns at once and leaves the device in enable
        // mode, even if it started in user mode.
        if(_originalConsoleLoggingLevel.equals("no logging console")) {
            return;
        }
        enterConfigModeFromEnableMode();
        // Runs in config mode, so the expected prompt ends in ')#'.
        devCom.executeCommand("no logging console", ")#", dcsConfigParams.getPromptTimeout());

        exitConfigTermModeToEnableMode();
        if(wasInUserMode) {
            exitEnableModeToUserMode();
        }
    }

    /**
     * Functional tag: RC
     *
     * Restore console logging to back its previous setting.
     *
     */
    protected void restoreConsoleLogging() throws DCSException {
        _cpLogger.info("IOSDeviceStates: restoreConsoleLogging");

        // Outside enable mode it only logs and returns. This is why the exit methods call it
        // before sending 'disable' or 'exit'.
        if(curState != 3) {
            _cpLogger.info("Attempt to restoreConsoleLogging while not in enable mode");
            return;
        }

        // If logging was off originally there is nothing to restore. The constant comes first, so
        // a null field is handled here.
        if("no logging console".equals(_originalConsoleLoggingLevel)) {
            return;
        }

        enterConfigModeFromEnableMode();

        String logLevel;
        // No captured level (null or empty) means 'debug' is restored.
        if(_originalConsoleLoggingLevel==null || _originalConsoleLoggingLevel.equals("")) {
            logLevel = "debug";
        } else {
            logLevel = _originalConsoleLoggingLevel;
        }

        String cmd = "logging console " + logLevel;


        try {
            // A failed restore command is only logged, so config mode is still left and the state
            // returns to 3.
            String resp = devCom.executeCommand(cmd, ")#", dcsConfigParams.getPromptTimeout());
            _cpLogger.debug("restoreConsoleLogging, cmd=[" + cmd + "], resp=[" + resp + "]");
        } catch(DCSException de) {
            _cpLogger.warn("restoreConsoleLogging: " + de.getMessage());
        }

        exitConfigTermModeToEnableMode();
    }

    /**
     * Functional tag: EE
     * <p>
     * Leaves config term mode for enable mode with "end".
     */
    protected int exitConfigTermModeToEnableMode() throws DCSException
    {
        String retVal = null;

        // Only valid in config mode (state 4). From vlan mode (state 5) this throws 7004.
        if (curState != 4)
        {
            throw new DCSException(7004, "Illegal State Transition");
        }

        try
        {
            // 'end' returns to the enable prompt. A timeout becomes 7044 because the mode is then
            // unknown.
            retVal = devCom.executeCommand("end", "#", dcsConfigParams.getPromptTimeout());
        } catch (DCSException e)
        {
            if (e.getErrorCode() == 7002)
            {
                _cpLogger.error("exitConfigTermModeToEnableMode: Unknown State ?");
                throw new DCSException(7044, "exitConfigTermModeToEnableMode: Unknown State");
            }
            else
            {
                throw e;
            }
        }

        _cpLogger.debug("exitConfigTermModeToEnableMode: Exited config term mode");
        curState = 3;

        devInteractionLog.append(retVal);
        return 0;
    }

    /**
     * Functional tag: EV
     * <p>
     * Enters vlan database mode from enable mode.
     */
    protected int enterVLANModeFromEnableMode() throws DCSException
    {

        String retVal = null;

        if (curState != 3)
        {
            throw new DCSException(7004, "Illegal State Transition");
        }

        try
        {
            // Both steps turn a 7002 timeout into 7044 and rethrow any other code unchanged.
            retVal = devCom.executeCommand("term no editing", "#", dcsConfigParams.getPromptTimeout());
        } catch (DCSException e)
        {
            if (e.getErrorCode() == 7002)
            {
                throw new DCSException(7044, "Unable to enter vlan mode");
            }
            else
            {
                throw e;
            }
        }

        devInteractionLog.append(retVal);

        devCom.send("vlan database");

        try
        {
            // The vlan database prompt also ends in ')#', the same pattern used for config mode.
            retVal = devCom.readTillRegularExpression(".*\\)#", dcsConfigParams.getPromptTimeout());
        } catch (DCSException e)
        {
            if (e.getErrorCode() == 7002)
            {
                throw new DCSException(7044, "Unable to enter vlan mode");
            }
            else
            {
                throw e;
            }
        }

        _cpLogger.debug("enterVLANModeFromEnableMode:Entered vlan mode");

        // State 5 is the vlan mode value. No method in this class leaves it.
        curState = 5;
        devInteractionLog.append(retVal);
        return 0;
    }

    /**
     * Functional tag: AD
     * <p>
     * autoDetectCurrentState tries to detect the current state of the device
     * (user/enable/config) by sending a carriage retun and looking at the
     * prompt
     *
     * @return int retState User mode/Enable mode/Config term state that has
     *         been detected
     * @throws DCSException
     *             Error during device state detection
     */
    protected int autoDetectCurrentState() throws DCSException
    {
        _cpLogger.start("IOSDeviceStates.autoDetectCurrentState");

        int curDevState = 0;
        int index = 0;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;

        matchStrings = new String[3];

        _cpLogger.debug("in autoDetectCurrentState");

        //
        // User mode prompt
        //
        if (userModePrompt != null)
        {
            // A prompt learned by detectSystemPrompt is used as it is, which ties the match to
            // this device's name.
            matchStrings[0] = userModePrompt;
        }
        else
        {
            // Matches '>' at the end of the output, with or without one trailing space.
            matchStrings[0] = "((\\>$)|(\\> $))"; // only an
            // approximation for
            // >
        }

        //
        // Enable/Privileged mode prompt
        //
        if (enableModePrompt != null)
        {
            matchStrings[1] = enableModePrompt;
        }
        else
        {
            // Matches '#' at the end, with or without a trailing space, only when the character
            // before it is not ')'. So 'r1(config)#' is not taken for enable mode.
            matchStrings[1] = "(([^\\)]\\#$)|([^\\)]\\# $))"; // only an
            // approximation
            // for #
        }

        //
        // Config-Term mode prompt
        //
        matchStrings[2] = ".*\\)#";

        _cpLogger.debug("-. autoDetectCurrentState.matchStrings[0]=" + matchStrings[0]);
        _cpLogger.debug("-. autoDetectCurrentState.matchStrings[1]=" + matchStrings[1]);
        _cpLogger.debug("-. autoDetectCurrentState.matchStrings[2]=" + matchStrings[2]);

        // The carriage return makes the device print its current prompt, which is then matched.
        devCom.sendCarriageReturn();

        try
        {
            _cpLogger.debug("-. autoDetectCurrentState.readTillMatch");
            index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
        } catch (DCSException e)
        {
            // A timeout becomes 7044. Inside the login loops this exception is swallowed and the
            // login falls back to user mode.
            if (e.getErrorCode() == 7002)
            {
                _cpLogger.error("autoDetectCurrentState: Device not responding or unknown state");
                throw new DCSException(7044, "autoDetectCurrentState: Device not responding or unknown state");
            }
            else
            {
                throw e;
            }
        }

        switch (index)
        {
            case 0: // User Mode prompt
                _cpLogger.debug("User mode prompt detected");
                curDevState = 2;
                break;

            case 1: // Enable mode prompt
                _cpLogger.debug("Enable mode prompt detected");
                curDevState = 3;
                break;

            case 2: // Config mode prompt
                _cpLogger.debug("Config mode prompt detected");
                curDevState = 4;
                break;

            default:
                _cpLogger.error("autoDetectCurrentState:Implementation Error");
                throw new DCSException(7004);
        }

        // The detected state is returned, not stored. establishConnection compares it with
        // curState, and the login loops use it to raise state 2 to 3.
        devInteractionLog.append(processedData);

        _cpLogger.stop("IOSDeviceStates.autoDetectCurrentState");
        return curDevState;
    }

    /**
     * Functional tag: PR
     * <p>
     * detectSystemPrompt tries to detect the user and enable mode prompts for
     * the device and sets userModePrompt, enableModePrompt and deviceName.
     *
     * throws DCSException error during prompt detection
     */
    protected void detectSystemPrompt() throws DCSException
    {
        int offset = 0;
        _cpLogger.debug("in detectSystemPrompt");

        // Only one of the two branches can run, since curState holds a single value. In states
        // other than 2 and 3 nothing is detected.
        if (curState == 2)
        {
            try
            {
                // The response is expected to be line-break characters followed by the prompt, for
                // example '\r\nr1>'.
                userModePrompt = devCom.executeCommand("\r", ">", dcsConfigParams.getPromptTimeout());
            } catch (DCSException e)
            {
                if (e.getErrorCode() == 7002)
                {
                    _cpLogger.error("detectSystemPrompt:Device not responding: Unknown State ?");
                    throw new DCSException(7044, "detectSystemPrompt: Device not responding or unknown state");
                }
                else
                {
                    throw e;
                }
            }
            devInteractionLog.append(userModePrompt);

            // Counts every CR and LF anywhere in the string, then cuts that many characters from
            // the front. For '\r\nr1>', offset is 2, the prompt becomes 'r1>' and deviceName
            // becomes 'r1'.
            for (int i = 0; i < userModePrompt.length(); i++)
            {
                if ((userModePrompt.charAt(i) == '\n') || (userModePrompt.charAt(i) == '\r'))
                {
                    offset++;
                }
            }
            userModePrompt = userModePrompt.substring(offset);
            // The device name is the prompt without its last character. An empty remaining prompt
            // would make this substring throw.
            deviceName = userModePrompt.substring(0, userModePrompt.length() - 1);

            _cpLogger.info("Usermode Prompt: " + userModePrompt + ", DeviceName: " + deviceName);
        }

        if (curState == 3)
        {
            try
            {
                enableModePrompt = devCom.executeCommand("\r", "#", dcsConfigParams.getPromptTimeout());
            } catch (DCSException e)
            {
                if (e.getErrorCode() == 7002)
                {
                    _cpLogger.info("detectSystemPrompt: Device not responding: Unknown State ?");
                    throw new DCSException(7044, "detectSystemPrompt: Device not responding or unknown state");
                }
                else
                {
                    throw e;
                }
            }
            devInteractionLog.append(enableModePrompt);

            for (int i = 0; i < enableModePrompt.length(); i++)
            {
                if ((enableModePrompt.charAt(i) == '\n') || (enableModePrompt.charAt(i) == '\r'))
                {
                    offset++;
                }
            }
            // For '\r\nr1#' this yields 'r1#' and deviceName 'r1'.
            enableModePrompt = enableModePrompt.substring(offset);
            deviceName = enableModePrompt.substring(0, enableModePrompt.length() - 1);

            _cpLogger.info("Enable Mode Prompt: " + enableModePrompt + ", DeviceName: " + deviceName);

            // The user prompt is built from the device name when it is unknown or does not start
            // with that name, for example after a session to a module. 'r1#' then yields 'r1>'.
            if ((userModePrompt == null))
            {
                userModePrompt = (deviceName + ">");
                _cpLogger.info("UserModePrompt changed to: " + userModePrompt);
            }
            else
            {
                if (!userModePrompt.startsWith(deviceName))
                {
                    userModePrompt = (deviceName + ">");
                    _cpLogger.info("UserModePrompt changed to: " + userModePrompt);
                }

            }
        }
    }

    /**
     * This method verifies if user mode and enable mode prompts are same
     * except the last character.
     */
    protected boolean validateUserAndEnablePrompts()
    {
        _cpLogger.debug("validateUserAndEnablePrompts: userModePrompt=" + userModePrompt + ", enableModePrompt=" + enableModePrompt);
        // Either prompt missing makes the check false. An empty prompt string would make the
        // substring below throw StringIndexOutOfBoundsException.
        if ((userModePrompt == null) || (enableModePrompt == null))
        {
            return false;
        }

        // Chop off the last character
        String umString = userModePrompt.substring(0, userModePrompt.length() - 1);
        // 'r1>' and 'r1#' both reduce to 'r1', so the pair is accepted. 'r1>' and 'r2#' are not.
        String emString = enableModePrompt.substring(0, enableModePrompt.length() - 1);

        int retValue = umString.compareTo(emString);
        if (retValue != 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Functional tag: CS
     * <p>
     * Establish a connection to the device identified by the input
     * deviceHelper object.
     *
     * @param deviceHelper
     *            the device helper for this device session.
     * @throws DCSException
     *             Error during establish a VTY Connection.
     * @see DeviceHelper
     * @see DCSConstants
     */
    public int establishConnection(DeviceHelper deviceHelper) throws DCSException
    {
        // The cast throws ClassCastException for a helper that is not an IOSDeviceHelper. The
        // helper is stored before delegating, so later methods use it too.
        iosDevHelper = (IOSDeviceHelper)deviceHelper;
        return establishConnection();
    }

    /**
     * Functional tag: CS
     *
     * Establish a connection to the device identified by the current device
     * helper object, log in and detect the device state and prompts.
     *
     * @throws DCSException Error in  device connection login
     * @see DeviceHelper
     * @see DCSConstants
     */
    @Override
    protected int establishConnection() throws DCSException
    {
        _cpLogger.start("IOSDeviceStates.establishConnection");

        int curDeviceState = 0;
        int retValue = 0;
        int portNum = 0;

        // A helper must be set first, through setDevHelper or the overload that takes one. Without
        // it this fails with 7001.
        if (iosDevHelper == null)
        {
            throw new DCSException(7001, "DeviceHelper is null");
        }

        // A communicator closed by an exit method was set to null, so reconnecting gets a new one.
        if (devCom == null)
        {
            devCom = new DeviceCommunicator();
        }

        // Access mode 1 is logged as a direct connection. Every other mode is taken to go through
        // a terminal server.
        _cpLogger.info("DeviceHelper Summary: " + "Use Term Server="
                       + ((iosDevHelper.getDeviceAccessMode() == 1) ? "No" : "Yes")
                       + ", TermProtocol="
                       + DCSUtil.getSessionProtocolName(iosDevHelper.getDeviceConnectTransportProtocol())
                       + ", ConfigProtocol="
                       + DCSUtil.getConfigProtocolName(iosDevHelper.getFileXferMode())
                       + ", TFTP-Server="
                       + iosDevHelper.getTFTPServerAddress()
                       + ", FTP-Server="
                       + iosDevHelper.getFTPServer()
                       );

        //
        // If not using terminal server, we are connecting directly
        //
        if (iosDevHelper.getDeviceAccessMode() == 1)
        {
            // A direct connection needs a host address, except for protocol 20, which reaches a
            // module through its parent's session.
            if ((iosDevHelper.getDeviceConnectTransportProtocol() != 20) &&
                (iosDevHelper.getDeviceIPAddress() == null ||
                 iosDevHelper.getDeviceIPAddress().length() == 0))
            {
                throw new DCSException(-3, "Device host/ip addr is null");
            }

            //
            // Check for invalid combination of RSH + TERMINAL.
            //
            if ((iosDevHelper.getDeviceConnectTransportProtocol() == 5) &&
                (iosDevHelper.getFileXferMode() == 1))
            {
                throw new DCSException(-3, "RSH + TERMINAL invalid protocol combination");
            }

            //
            // 1. Try to get a Connected Telnet/SSH Session
            //
            if (iosDevHelper.getDeviceConnectTransportProtocol() == 1)
            {
                portNum = iosDevHelper.getTransportProtocolPortNumber();
                // A port of -1 means the default: 23 here, 22 for protocol 2 and 514 for protocol
                // 5.
                if (portNum == -1)
                {
                    portNum = 23;
                }

                _cpLogger.info("Opening Connection: " + iosDevHelper.getDeviceIPAddress() + ":" + portNum);

                devCom.openSession(iosDevHelper.getDeviceIPAddress(), portNum, 1, null);
            }
            else if (iosDevHelper.getDeviceConnectTransportProtocol() == 2)
            {
                portNum = iosDevHelper.getTransportProtocolPortNumber();
                if (portNum == -1)
                {
                    portNum = 22;
                }

                _cpLogger.info("Opening Connection: " + iosDevHelper.getDeviceIPAddress() + ":" + portNum);

                // Unlike the protocol 1 branch, the helper is passed to openSession here.
                devCom.openSession(iosDevHelper.getDeviceIPAddress(), portNum, 2, iosDevHelper);
            }
            else if (iosDevHelper.getDeviceConnectTransportProtocol() == 4)
            {
                // The connected serial port takes the place of an address, with port -1.
                devCom.openSession(iosDevHelper.getConnectedSerialPort(), -1, 4, iosDevHelper);
            }
            else if (iosDevHelper.getDeviceConnectTransportProtocol() == 5)
            {
                // RSH is not session-based: the login, prompt detection, enable mode and config
                // mode steps are all skipped later. No method here sets the flag back to true.
                _sessionBasedTransport = false;
                portNum = iosDevHelper.getTransportProtocolPortNumber();
                if (portNum == -1)
                {
                    portNum = 514;
                }

                _cpLogger.info("Using RSH to access device: " + iosDevHelper.getDeviceIPAddress() + ":" + portNum);

                devCom.openSession(iosDevHelper.getDeviceIPAddress(), portNum,
                                   5, iosDevHelper);
            }
            else if (iosDevHelper.getDeviceConnectTransportProtocol() == 20)
            {

                _cpLogger.info("Using SESSION_TO_MODULE to access device, parent device type=" + iosDevHelper.getParentDeviceType());
                //
                // Parent device type 4 uses:
                // session <slot#>
                //
                // Other parent devices use:
                // session slot <sss> processor <pp>
                //
                String cmd;
                // Parent type 4 takes 'session 3'. Other parents take 'session slot 3 processor
                // 1'.
                if(iosDevHelper.getParentDeviceType() == 4) {
                    cmd = "session " + iosDevHelper.getSlotNum();
                } else {
                    cmd = "session slot " + iosDevHelper.getSlotNum() +
                        " processor " + iosDevHelper.getProcessorNum();
                }
                _cpLogger.info("Session command=[" + cmd + "]");
                // No session is opened in this branch. The state is set by the session login, and
                // the later state check and prompt detection are skipped.
                sessionLoginFromParentDevice(cmd);
                //
                // The session login has already set the device state.
                //
                return 0;
            }
            else
            {
                // An unknown protocol is only logged, and execution continues into the login step
                // below.
                _cpLogger.error("Unknown DeviceconnectTransportProtocol");
            }
        }
        else
        {
            //
            // We are connected through terminal server
            //
            if ((iosDevHelper.getTerminalServerIPAddress() == null) ||
                (iosDevHelper.getTerminalServerIPAddress().length() == 0))
            {
                // Terminal-server access needs the server address and fails with 7042 without it.
                throw new DCSException(7042, "Terminal Server Address not specified");
            }

            // A terminal-server session always uses protocol 1 with no helper, whatever
            // getDeviceConnectTransportProtocol returns, and is followed by a one-second pause.
            _cpLogger.info("Opening Connection through Terminal Server: " + iosDevHelper.getTerminalServerIPAddress() +
                           ":" + iosDevHelper.getTerminalServerPort());

            // For Terminal server, we'll always connect through TELNET mode in cleartext
            devCom.openSession(iosDevHelper.getTerminalServerIPAddress(),
                               iosDevHelper.getTerminalServerPort(),
                               1, null);

            //
            // Give the terminal server connection a moment to settle.
            //
            try{Thread.sleep(1000L);}catch(Exception e){}
        }

        //
        // If not session-based transport, disregard all the remaining methods
        //
        if(!_sessionBasedTransport) {
            // For RSH, curState stays 0 and no prompt is learned.
            return 0;
        }

        //
        // 2. Log in over the console line or the VTY line
        //
        if ((iosDevHelper.getDeviceAccessMode() == 2) ||
            (iosDevHelper.getDeviceConnectTransportProtocol() == 4))
        {
            // Terminal-server access and serial connections log in through the console line with
            // its own credentials. Telnet and SSH use the VTY login.
            retValue = lineConsoleLogin();
        }
        else
        {
            retValue = lineVTYLogin();
        }

        //
        // For SSH connections without SSHV2 transport, run a dummy
        // "show clock" to synchronize the stream.
        //
        if ((iosDevHelper.getDeviceConnectTransportProtocol() == 2) &&
            !devCom.isSSHV2Transport())
        {
            // An SSH session not on the SSHV2 transport runs a throwaway 'show clock' before the
            // state probe.
            syncStream("show clock");
        }

        //
        // Identify the current state
        //
        curDeviceState = autoDetectCurrentState();

        // A second probe must agree with the state the login set. For example, a login ending in
        // state 2 whose probe then sees ')#' (4) fails with -3.
        if (curState != curDeviceState)
        {
            throw new DCSException(-3, "Device in unknown state");
        }

        //
        // Detect the system prompts for user/enable modes
        //
        detectSystemPrompt();

        _cpLogger.stop("IOSDeviceStates.establishConnection");
        return 0;
    }

    /**
     * Functional tag: ST
     * <p>
     * syncStream performs a dummy command, typically "show clock", in user or
     * enable mode and ignores the result.
     */
    protected void syncStream(String syncCmd)
    {

        try
        {
            // Every exception is swallowed, so this step never changes the outcome of the
            // connection.
            _cpLogger.debug("running syncStream, sync. command= " + syncCmd);
            int timeout = dcsConfigParams.getPromptTimeout();

            // ignore result of syncCommand
            if(curState==2) {
                // The expected prompt follows the current state: '>' for user mode and '#' for
                // enable mode. Any other state only logs a warning.
                devCom.executeCommand(syncCmd, ">", timeout);
            } else if (curState==3) {
                devCom.executeCommand(syncCmd, "#", timeout);
            } else {
                _cpLogger.warn("syncStream: curState NOT user or enable mode!");
            }

        } catch (Exception e) {
            _cpLogger.warn("IOSDevSt.syncStream: " + e.toString());
        }

    }



    protected void validateHelper(DeviceHelper devHelper) throws DCSException
    {
        // Only assigns the inherited _devHelper. iosDevHelper, which every method here reads, is
        // set by setDevHelper or establishConnection(DeviceHelper).
        _devHelper = devHelper;
    }

    public DeviceCommunicator getDevCom()
    {
        // Returns the same field as getDeviceComm, but publicly. It is null after any close or
        // exit method has finished.
        return devCom;
    }

}
