/*
 * Logs into a Unix host over Telnet or SSH, learns its shell prompt, then runs single commands and
 * returns their output along with a growing transcript of the session. openSession stores the
 * UnixDeviceHelper and calls establishConnection. That method opens the DeviceCommunicator
 * session, runs lineVTYLogin to answer login and password prompts until a shell prompt appears,
 * and then runs detectSystemPrompt to capture the full prompt text. lineVTYLogin sets
 * sysPromptEndChar and curState, and executeCommand reuses sysPromptEndChar as its default
 * end-of-output pattern, so openSession must succeed before executeCommand. Configuration upload
 * and download, reload, write memory and ping all throw error 7005.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;

public class UnixDeviceImpl implements DeviceConfiguration, UnixConfiguration, UnixConstants {
    private static final CPPLogger _cpLogger = new CPPLogger(UnixDeviceImpl.class.getName());
    /**
     * Created in the constructor and set to null by closeConnection once the session is closed.
     */
    private DeviceCommunicator devCom = null;
    /**
     * Set only by openSession; executeCommand refuses to run while it is null.
     */
    private UnixDeviceHelper unixDevHelper = null;
    private DCSConfigParams dcsConfigParams = null;
    /**
     * Collects the login transcript and every command response; executeCommand returns its whole
     * content as the debug log, so each response also carries all earlier output of the session.
     */
    private StringBuffer devInteractionLog = null;
    protected String sysPrompt = null;
    /**
     * Pattern that ends a prompt, chosen by whichever prompt lineVTYLogin matched; regex escapes
     * such as "\\$" are kept because the value is passed on as a match string.
     */
    protected String sysPromptEndChar = null;
    /**
     * Set to 2 after a user-level prompt, to 3 after a # prompt, and back to 0 when the connection
     * closes.
     */
    protected int curState = 0;

    /**
     * Used by executeCommand when the helper's custom response timeout is -1.
     */
    public static final int UNIX_COMMAND_RESP_TIME_OUT = 60000;


    public UnixDeviceImpl() {
        devCom = new DeviceCommunicator();
        dcsConfigParams = DCSConfigParams.getInstance();
        devInteractionLog = new StringBuffer();
    }


    /**
     * Drives the login dialogue: it reads until one of eight patterns matches, acts on the matched
     * index, and loops until a shell prompt appears, the attempt limit is passed or the connect
     * timer expires. It returns 0 on success and throws on every failure.
     */
    private int lineVTYLogin() throws DCSException {

        int index = 0;
        boolean authenticated = false;
        boolean enabled = false;
        int loginCount = 0;
        // -2 means no "Login incorrect" has been seen yet; it decides whether a closed connection
        // or too many attempts reports a generic code or 7021.
        int loginFailureReason = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        /*
          A "Last login: ..." message is not always printed, so the shell
          prompts are matched as well to tell a "login:" from a shell prompt.
        */
        matchStrings = new String[8];

        matchStrings[0] = "Last login:";
        matchStrings[1] = "login:";
        matchStrings[2] = "Password:";

        if  (unixDevHelper.getCustomPromptString() != null) {
            matchStrings[3] = unixDevHelper.getCustomPromptString();
        } else {
           matchStrings[3] = ">";

      }
  
        matchStrings[4] = "\\$";
        matchStrings[5] = "%";
        matchStrings[6] = "((\\#$)|(\\# $))";
        matchStrings[7] = "^Login incorrect";
        // A single deadline for the whole dialogue, separate from the per-read prompt timeout.
        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        while (true) {
            if (timer.isTimeout()) {
                throw new DCSException(7022,
                                       "VTY Login failed - Exceeded max login try time");
            }

            try {
                // The switch below treats the returned index as the position in matchStrings of
                // the pattern found; text read so far is gathered in processedData.
                index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e) {
                // A 7002 error just restarts the read, so repeated failures of that kind end only
                // at the timer check; -1 becomes 7019, or the recorded failure reason if a bad
                // login was already seen.
                if (e.getErrorCode() != 7002) {
                    if (e.getErrorCode() == -1) {
                        if (loginFailureReason == -2) {
                            throw new DCSException(7019, "Peer closed connection");
                        } else {
                            throw new DCSException(loginFailureReason, "VTY Authentication failed");
                        }
                    } else {
                        throw e;
                    }
                } else {
                    continue;
                }
            }

            _cpLogger.info("Index:" + index);
            _cpLogger.info("ProcessedData:" +
                           CPSecureEncode.getFilterEncodedStr(processedData.toString()));
            _cpLogger.info("UnProcessedData:" +
                           CPSecureEncode.getFilterEncodedStr(unProcessedData.toString()));

            switch (index) {
                case 0:
                    _cpLogger.info("Last Login");
                    break;

                case 1:
                    _cpLogger.info("Login Prompt Expression");
                    // A null username sends only a carriage return, which still counts as one
                    // login attempt.
                    if (unixDevHelper.getDeviceUserName() != null) {
                        devCom.send(unixDevHelper.getDeviceUserName());
                    } else {
                        devCom.sendCarriageReturn();
                    }
                    loginCount++;
                    break;

                case 2:
                    _cpLogger.info("Password Prompt Expression");
                    if (unixDevHelper.getDevicePassword() != null) {
                        devCom.send(unixDevHelper.getDevicePassword());
                    } else {
                        devCom.sendCarriageReturn();
                    }
                    break;

                case 3:
                    _cpLogger.info("VTY Login Successful (User Mode)");
                    authenticated = true;
                    curState = 2;
                    // Kept in step with matchStrings[3] so that prompt detection later waits for
                    // the same pattern that ended the login.
                    if (unixDevHelper.getCustomPromptString() != null) {
                        sysPromptEndChar = unixDevHelper.getCustomPromptString();
                    } else {
                        sysPromptEndChar = ">";
                    }
                    break;

                case 4:
                    _cpLogger.info("VTY Login Successful (User Mode $)");
                   authenticated = true;
                    curState = 2;
                    sysPromptEndChar = "\\$";
                    break;

                case 5:
                    _cpLogger.info("VTY Login Successful (User Mode %)");
                    authenticated = true;
                    curState = 2;
                    sysPromptEndChar = "%";
                    break;

                case 6:
                    _cpLogger.info("VTY Login Successful (Root Mode)");
                    authenticated = true;
                    curState = 3;
                    // Stored as a plain "#", not the anchored pattern used to detect it.
                    sysPromptEndChar = "#";
                    break;

                case 7:
                    _cpLogger.warn("VTYLogin: Login Incorrect");
                    // Only recorded; the loop goes on, so the next login: prompt retries with the
                    // same credentials.
                    loginFailureReason = 7021;
                    break;

                default:
                    _cpLogger.error("lineVTYLogin: Implementation Error");
                    throw new DCSException(7004);
            }

            if (authenticated) {
                // Auth Success..
                devInteractionLog.append(processedData);
                return 0;
            } else {
                // Example: with a max retry count of 2 the limit is 3, so the failure is thrown
                // right after the fourth login: prompt is answered; if no "Login incorrect" was
                // seen before that, the code is 7022.
                if (loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1)) {
                    if (loginFailureReason == -2) {
                        loginFailureReason = 7022;
                    }
                    devInteractionLog.append(processedData);
                    _cpLogger.error("VTY Login Failed");
                    throw new DCSException(loginFailureReason, "VTY Authentication failed");
                }
            }
        }
    }

    /**
     * Requires access mode 1 and an IP address. Transport protocol 1 opens port 23 with session
     * type 1, and any other value opens port 22 with type 2; login and prompt detection then
     * follow on the same session.
     */
    private int establishConnection() throws DCSException {
        int curDeviceState = 0;
        int retValue = 0;

        if ((unixDevHelper != null) && (devCom != null)) {
            if (unixDevHelper.getDeviceAccessMode() == 1) {
                if (unixDevHelper.getDeviceIPAddress() == null) {
                    throw new DCSException(7012);
                }
                if (unixDevHelper.getDeviceConnectTransportProtocol() == 1) {
                    _cpLogger.info("Opening Connection: " + unixDevHelper.getDeviceIPAddress());
                    devCom.openSession(unixDevHelper.getDeviceIPAddress(),
                                       23,
                                       1,
                                       unixDevHelper);
                } else {
                    _cpLogger.info("Opening Connection: " + unixDevHelper.getDeviceIPAddress());
                    devCom.openSession(unixDevHelper.getDeviceIPAddress(),
                                       22,
                                       2,
                                       unixDevHelper);
                }
                // Do the login..
                if (unixDevHelper.getDeviceAccessMode() == 1) {
                    retValue = lineVTYLogin();
                    detectSystemPrompt();
                    return 0;
                } else { // Terminal Server mode
                    _cpLogger.info("Terminal Server mode not supported to Unix device: " +
                                   unixDevHelper.getDeviceIPAddress());
                    throw new DCSException(7041);
                }
            } else {
                _cpLogger.info("Terminal Server mode not supported to Unix device: " +
                               unixDevHelper.getDeviceIPAddress());
                throw new DCSException(7041);
            }
        } else {
            throw new DCSException(7001);
        }
    }

    private void closeConnection() throws DCSException {
        devCom.closeSession();
        devCom = null;
        curState = 0;
    }


    /**
     * Sends a bare carriage return and reads until sysPromptEndChar, so it must run after
     * lineVTYLogin has set that field; a read timeout (7002) is reported as 7044.
     */
    protected void detectSystemPrompt() throws DCSException {
        int offset = 0;
        String prompt = null;

        _cpLogger.info("SysPromptEndChar: " + sysPromptEndChar);
        try {
            prompt = devCom.executeCommand("\r", sysPromptEndChar,
                                           dcsConfigParams.getPromptTimeout());
        }
        catch (DCSException e) {
            if (e.getErrorCode() == 7002) {
                _cpLogger.error("detectSystemPrompt:Device not responding: Unknown State ?");
                throw new DCSException(7044,
                                       "Unable to determine the enable mode full prompt");
            } else {
                throw e;
            }
        }

        _cpLogger.info("CR Response:<" + CPSecureEncode.getFilterEncodedStr(prompt) + ">");

        // Skip the leading line breaks and blanks in front of the prompt
        for (int i = 0; i < prompt.length(); i++) {
            // Example: a response "\r\n host$" gives offset 3 and leaves "host$"; trailing text is
            // kept, and an all-blank response leaves an empty prompt.
            if ((prompt.charAt(i) == '\n') || (prompt.charAt(i) == '\r') ||
                (prompt.charAt(i) == ' ')) {
                offset++;
            } else {
                break;
            }
        }

        sysPrompt = prompt.substring(offset, prompt.length());
        _cpLogger.info("Usermode Prompt: " + CPSecureEncode.getFilterEncodedStr(sysPrompt));
    }


    // DeviceConfiguration Interface..


    @Override
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper) throws DCSException {
        throw new DCSException(7005, "Operation not supported");
    }


    @Override
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper, DeviceConfiglet configLet) throws DCSException {
        throw new DCSException(7005, "Operation not supported");
    }


    @Override
    public void openSession(DeviceHelper devHelper) throws DCSException {
        if (devHelper instanceof UnixDeviceHelper) {
            // Stored for the whole session; executeCommand later reads credentials, match string,
            // timeout and request id from this helper.
            unixDevHelper = (UnixDeviceHelper)devHelper;
             _cpLogger.debug(unixDevHelper.toString());
            establishConnection();
            _cpLogger.info("Opened connection");
        } else {
            throw new DCSException(7001,
                                   "Not an instance of UnixDeviceHelper");
        }
    }


    @Override
    public void closeSession() throws DCSException {
        _cpLogger.info("Closing connection");
        closeConnection();
    }

    // NOT IMPLEMENTED YET!
    @Override
    public DeviceResponse[] executeCommands(DeviceHelper devHelper, String[] commands) throws DCSException {
        return null;
    }


    /**
     * Uses the helper saved by openSession, not the devHelper argument. It sends the command, then
     * reads until the custom match string or, if there is none, the prompt end character from
     * login, within the custom timeout or the 60000 default.
     */
    @Override
    public DeviceResponse executeCommand(DeviceHelper devHelper, String command) throws DCSException {
        DeviceResponse devResp = null;
        String respMatchString = null;
        int respTimeOut = -1;
        String commandResponse = null;

        if (unixDevHelper == null) {
            throw new DCSException(7001,
                                   "Open connection to the device first");
        }

        _cpLogger.info("Executing Command: " + CPSecureEncode.getFilterEncodedStr(command));
        devCom.send(command);

        respMatchString = unixDevHelper.getCustomCommandResponseMatchString();

        if (respMatchString != null) {
            _cpLogger.info("Using custom match string:" + respMatchString);
        } else {
            respMatchString = sysPromptEndChar;
            _cpLogger.info("Using match string:" + respMatchString);
        }

        respTimeOut = unixDevHelper.getCustomCommandResponseTimeOut();

        // -1 is the helper's marker for "no custom timeout".
        if (respTimeOut == -1) {
            respTimeOut = UNIX_COMMAND_RESP_TIME_OUT;
        } else {
            _cpLogger.info("Using Custom Command Response Timeout:" + respTimeOut);
        }

        commandResponse = devCom.readTillMatch(respMatchString, respTimeOut);

        _cpLogger.info("Command Response:" +
                       CPSecureEncode.getFilterEncodedStr(commandResponse));

        devInteractionLog.append(commandResponse);
        // Status 0 is set whenever the read returns; read failures come out as a DCSException
        // instead.
        devResp = new DeviceResponse(0);
        devResp.setRequestId(unixDevHelper.getRequestId());
        devResp.setExecuteCommandResponse(commandResponse);
        devResp.setDebugLog(devInteractionLog.toString());

        return devResp;
    }

    @Override
    public DeviceResponse reloadDevice(DeviceHelper devHelper) throws DCSException {
        throw new DCSException(7005, "Operation not supported");

    }

    public DeviceResponse writeMemory(DeviceHelper devHelper) throws DCSException {
        throw new DCSException(7005, "Operation not supported");
    }

     @Override
     public int pingDevice(DeviceHelper devHelper, String sourceIPAddress, String targetIPAddress, int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName) throws DCSException {
       throw new DCSException(7005, "Operation not supported");

    }

    @Override
    public void closeDeviceSession() {
	}

    @Override
    public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException {
         _cpLogger.error("-X UnixDeviceImpl.openDeviceSession was missing...");
    }

}
