/*
 * Drives a VPN 3000 concentrator by exchanging XML documents over a remote session. Each public
 * operation takes a VPN3KDeviceHelper and opens a fresh session with establishConnection, which
 * logs in through lineVTYLogin. It then sends one or more XML requests through DeviceCommunicator,
 * reads each reply up to the matching closing tag, and closes the session before building a
 * DeviceResponse. Timeouts and retry limits come from the DCSConfigParams singleton. The helper,
 * communicator, curState and interaction log are instance fields shared by every operation, and
 * device replies holding an <Error> element become DCSException 7052 carrying that element's text.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the DeviceConfiguration and VPN3KConfiguration interfaces.
 * 
 */
public class VPN3KDeviceImpl implements DeviceConfiguration, VPN3KConfiguration {

    private static final CPPLogger _cpLogger = new CPPLogger(
            "com.cisco.vpnsc.dcs.VPN3KDeviceImpl");

    /**
     * One communicator is created per instance and reused for every session; each operation opens
     * and closes its own session on it.
     */
    private DeviceCommunicator devCom = null;

    /**
     * Replaced by every public entry point before establishConnection runs; establishConnection
     * and lineVTYLogin read it for address, port, access mode and password.
     */
    private VPN3KDeviceHelper vpn3kDevHelper = null;

    private DCSConfigParams dcsConfigParams = null;

    /**
     * Only appended to, never cleared in this class, so the debug log of a later response also
     * holds the traffic of earlier calls on the same instance.
     */
    private StringBuffer devInteractionLog = null;

    private String deviceName = null;

    /**
     * Set to 0 by the constructor and closeConnection, and to 3 or 2 by lineVTYLogin depending on
     * which prompt matched; downloadConfiguration checks it for non-zero before closing the
     * session on failure.
     */
    private int curState;

    public VPN3KDeviceImpl() {
        curState = 0;
        devCom = new DeviceCommunicator();
        dcsConfigParams = DCSConfigParams.getInstance();
        devInteractionLog = new StringBuffer();
    }

    /**
     * Reads device output until one of four patterns matches and reacts to the matched position:
     * the XML declaration or the "Main -> " prompt ends the login with 0, a password prompt sends
     * the helper's password, and the permission-denied line records 7021 as the failure reason.
     * The loop ends on success, on timeout, on the peer closing, or when too many passwords have
     * been sent.
     */
    private int lineVTYLogin() throws DCSException {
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

        // The array order must match the switch cases below, because readTillMatch's returned
        // index selects the case.
        matchStrings = new String[4];
        matchStrings[0] = "version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"";
        matchStrings[1] = "^Main -> ";
        matchStrings[2] = "password: $";
        matchStrings[3] = "^Permission denied, please try again.$";

        // The whole login is bounded by one overall timer, separate from the per-read prompt
        // timeout passed to readTillMatch.
        timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

        while (true) {
            if (timer.isTimeout()) {
                throw new DCSException(
                        7022,
                        "VTY Login failed - Exceeded max login try time");
            }

            try {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            } catch (DCSException e) {
                // Error code 7002 only restarts the loop, so the overall timer checked at the
                // loop's start is what stops endless retries.
                if (e.getErrorCode() == 7002) {
                    // this condition is ok, continue reading
                    continue;
                } else if (e.getErrorCode() == -1) {
                    // Connection closed but got no match, signal an error
                    if (loginFailureReason == -2) {
                        // The peer closed the connection before any permission-denied line was
                        // seen; otherwise the recorded 7021 is thrown instead.
                        throw new DCSException(
                                7019,
                                "Peer closed connection");
                    } else {
                        throw new DCSException(loginFailureReason,
                                "VTY Authentication failed");
                    }
                }

                throw e;
            }

            _cpLogger.debug("Index:" + index);
            _cpLogger.debug("ProcessedData:"
                    + CPSecureEncode.getFilterEncodedStr(processedData
                            .toString()));
            _cpLogger.debug("UnProcessedData:"
                    + CPSecureEncode.getFilterEncodedStr(unProcessedData
                            .toString()));

            // Case 0 is the XML banner and case 1 the menu prompt; both set authenticated, so the
            // loop returns after logging the processed output.
            switch (index) {
                case 0:
                    _cpLogger.info("VTY Login Successful (XML Mode)");
                    authenticated = true;
                    curState = 3;
                    break;
                case 1:
                    _cpLogger.info("VTY Login Successful (User Mode)");
                    authenticated = true;
                    curState = 2;
                    break;
                case 2:
                    _cpLogger.info("Password:");
                    userCred = vpn3kDevHelper.getDevicePassword();
                    _cpLogger.debug(CPSecureEncode
                            .getMustEncodedStr(userCred));

                    // An empty or null password is answered with a bare carriage return rather
                    // than an empty send, so the prompt still gets a reply.
                    if (userCred != null && userCred.length() > 0) {
                        devCom.send(userCred);
                    } else {
                        devCom.sendCarriageReturn();
                    }
                    // Only password prompts count toward the retry limit; permission-denied lines
                    // and non-fatal read errors do not.
                    loginCount++;
                    break;

                case 3:
                    _cpLogger.warn("VTYLogin: Invalid Password");
                    loginFailureReason = 7021;
                    break;
                default:
                    _cpLogger.error("lineVTYLogin: Implementation Error");
                    throw new DCSException(
                            7004);
            }

            if (authenticated == true) {
                devInteractionLog.append(processedData);
                return 0;
            }

            // Checked right after a password is sent. With a retry count of 2 the limit is 3, so
            // the exception is thrown just after the fourth password goes out. If no
            // permission-denied line was ever seen, the failure reason becomes 7022.
            if (loginCount > dcsConfigParams.getMaxDeviceConnectRetryCount() + 1) {
                if (loginFailureReason == -2) {
                    loginFailureReason = 7022;
                }
                devInteractionLog.append(processedData);
                _cpLogger.error("VTY Login Failed");
                throw new DCSException(loginFailureReason,
                        "VTY Authentication failed");
            }
        }
    }

    /**
     * Validates the helper and opens and authenticates a session. Only access mode 1 with a
     * non-empty IP address and a transport other than 1 is accepted; every other combination
     * throws before or after opening. Returns 0 on success.
     */
    private int establishConnection() throws DCSException {
        int curDeviceState = 0;
        int retValue = 0;
        int portNum = 0;

        if (vpn3kDevHelper == null || devCom == null) {
            throw new DCSException(7001,
                    "3KHelper or devCom is null");
        }

        // In access mode 1, a missing or empty IP address fails with 7012 before any connection
        // attempt.
        if (vpn3kDevHelper.getDeviceAccessMode() == 1
                && (vpn3kDevHelper.getDeviceIPAddress() == null || vpn3kDevHelper
                        .getDeviceIPAddress().length() == 0)) {
            throw new DCSException(7012);
        }

        if (vpn3kDevHelper.getDeviceAccessMode() == 1) {
            if (vpn3kDevHelper.getDeviceConnectTransportProtocol() == 1) {
                _cpLogger
                        .info("Telnet mode not supported to VPN3K device: "
                                + vpn3kDevHelper.getDeviceIPAddress());
                throw new DCSException(
                        7026);
            }

            // A port of -1 from the helper means "not set" and is replaced by 22.
            portNum = vpn3kDevHelper.getTransportProtocolPortNumber();
            if (portNum == -1) {
                // default to the SSH port
                portNum = 22;
            }

            _cpLogger.info("Opening Connection: "
                    + vpn3kDevHelper.getDeviceIPAddress() + ":" + portNum);
            devCom.openSession(vpn3kDevHelper.getDeviceIPAddress(), portNum,
                    2, vpn3kDevHelper);

            if (vpn3kDevHelper.getDeviceAccessMode() == 1) {
                try {
                    retValue = lineVTYLogin();
                } catch (DCSException e) {
                    // A failed login closes the already opened session before rethrowing, so no
                    // session stays open on this path.
                    closeDeviceSession();
                    throw e;
                }
            } else {
                _cpLogger
                        .info("Terminal Server mode not supported to VPN3K device: "
                                + vpn3kDevHelper.getDeviceIPAddress());
                throw new DCSException(
                        7041);
            }
        } else {
            _cpLogger
                    .info("Terminal Server mode not supported to VPN3K device: "
                            + vpn3kDevHelper.getDeviceIPAddress());
            throw new DCSException(
                    7041);
        }

        return 0;
    }

    /**
     * Closes the session and discards any DCSException, so callers can use it in cleanup paths
     * without a nested try.
     */
    @Override
    public void closeDeviceSession() {
        try {
            closeConnection();
        } catch (DCSException e) {
        }
    }

    /**
     * Returns quietly when there is no communicator. curState is reset only if closeSession
     * returns without throwing.
     */
    private void closeConnection() throws DCSException {
        if (devCom == null) {
            return;
        }

        devCom.closeSession();
        curState = 0;
    }

    /**
     * Builds the closing tag from the first tag of command, e.g. "<Configuration><Export/>" gives
     * "</Configuration>". Returns null when no '>' is found, the tag is shorter than three
     * characters, or when text other than blanks comes before it. command must not be null.
     */
    public String getEndTag(String command) {
        String beginTag = null;
        String endTag = null;
        int offSet = 0;

        // Only the first '>' matters. For "  <Configuration><Export/>" the offset is 16, giving "
        // <Configuration>", which trims to "<Configuration>".
        offSet = command.indexOf(">");

        if (offSet == -1 || command.length() <= offSet) {
            _cpLogger.error("Invalid Tag:" + command);
            return null;
        }

        beginTag = command.substring(0, offSet + 1);
        beginTag = beginTag.trim();
        _cpLogger.debug("BeginTag:" + beginTag);

        if (beginTag == null || beginTag.length() < 3) {
            _cpLogger.error("Invalid Tag:" + command);
            return null;
        }

        // Trimming removes only surrounding blanks, so any other text before the '<' makes the
        // first character differ and the method returns null.
        if (beginTag.charAt(0) != '<'
                || beginTag.charAt(beginTag.length() - 1) != '>') {
            _cpLogger.error("Invalid Tag:" + command);
            return null;
        }

        // Drops the leading '<' and prefixes "</", so "<Configuration>" becomes
        // "</Configuration>".
        endTag = new String("</"
                + beginTag.substring(1, beginTag.length()));
        _cpLogger.debug("EndTag:" + endTag);
        return endTag;
    }

    /**
     * Exports the running configuration with a single request and returns it as the current
     * configuration, reading until "</Configuration>".
     */
    @Override
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper)
            throws DCSException {
        DeviceResponse devResp = null;
        String currentConfig = null;

        if (devHelper instanceof VPN3KDeviceHelper) {
            vpn3kDevHelper = (VPN3KDeviceHelper) devHelper;
        } else {
            throw new DCSException(7001,
                    "Not an instance of VPN3KDeviceHelper");
        }

        _cpLogger.debug(vpn3kDevHelper.toString());

        establishConnection();

        // On a send or read failure the session is closed before rethrowing; on success it is
        // closed after the reply is logged.
        try {
            devCom.send("<Configuration><Export/></Configuration>\r\n");
            currentConfig = devCom.readTillMatch("</Configuration>");
        } catch (DCSException e) {
            closeDeviceSession();
            throw e;
        }

        devInteractionLog.append(currentConfig);
        closeConnection();

        devResp = new DeviceResponse(
                0);
        devResp.setRequestId(vpn3kDevHelper.getRequestId());
        devResp.setDeviceCurrentConfiguration(currentConfig);
        devResp.setDebugLog(devInteractionLog.toString());

        return (devResp);
    }

    /**
     * Optionally exports the previous configuration, then pushes each configuration block parsed
     * from the configlet, then exports the resulting configuration. All of it runs in one session.
     */
    @Override
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper,
            DeviceConfiglet configlet) throws DCSException {

        DeviceResponse devResp = null;
        String currentConfig = null;
        String previousConfig = null;
        String configletString = null;
        String configDnldResponse = null;
        String endTag = null;

        if (devHelper instanceof VPN3KDeviceHelper) {
            vpn3kDevHelper = (VPN3KDeviceHelper) devHelper;
        } else {
            throw new DCSException(7001,
                    "Not an instance of VPN3KDeviceHelper");
        }

        _cpLogger.debug(vpn3kDevHelper.toString());

        if (configlet != null) {
            configletString = configlet.getConfiglet();
        } else {
            throw new DCSException(7001,
                    "Invalid Config");
        }

        // The closing tag comes from the configlet's first tag and is reused as the read
        // terminator for every block's reply. For "<Configuration>..." it is "</Configuration>".
        // The configlet is checked before any connection is opened.
        endTag = getEndTag(configletString);

        if (endTag == null) {
            throw new DCSException(7001,
                    "Invalid XML Configlet");
        }

        establishConnection();

        try {
            if (vpn3kDevHelper.isUploadPreviousConfigFirstSet()) { // Get Previous
                                                                   // Config
                devCom.send("<Configuration><Export/></Configuration>\r\n");
                devInteractionLog
                        .append("<Configuration><Export/></Configuration>\r\n");
                previousConfig = devCom.readTillMatch("</Configuration>");
                _cpLogger.debug("PrevConf:"
                        + CPSecureEncode.getFilterEncodedStr(previousConfig));
                devInteractionLog.append(previousConfig);
            }

            // Blocks are sent one at a time, and each reply is read before the next send; the
            // first reply holding <Error> stops the loop, so later blocks are never sent.
            List cfgList = parseConfiglet(configletString);
            for (Iterator it = cfgList.iterator(); it.hasNext();) {
                String cfgBlock = (String) it.next();

                _cpLogger.info(
                        "Pushing config:"
                                + CPSecureEncode.getFilterEncodedStr(cfgBlock));

                devCom.send(cfgBlock);
                devInteractionLog.append(cfgBlock);

            // Now Read the response to the config block
                configDnldResponse = devCom.readTillMatch(endTag);
                devInteractionLog.append(configDnldResponse);

            // Parse the response, if the response contains any Error Tag,
            // return an error

                if (configDnldResponse.indexOf("<Error>") != -1) { // error
                                                                    // occurred
                                                                    // while
                                                                    // downloading
                                                                    // the
                    // configlet
                    // Find the text inside the Error in the XML
                    // Response
                    int errorTagBegin = configDnldResponse.indexOf("<Error>");
                    int errorTagEnd = configDnldResponse.indexOf("</Error>");
                    String errorString = null;

                    // If either error tag is missing, the exception message is null but the 7052
                    // code is still thrown.
                    if (errorTagBegin != -1 && errorTagEnd != -1) {
                        errorString = configDnldResponse.substring(errorTagBegin
                                + "<Error>".length(), errorTagEnd);
                    } else {
                        _cpLogger.error("Error parsing Error tag");
                    }

                    _cpLogger.error("Error tag found in the config response");
                    // closeConnection resets curState to 0 before the throw, so the catch below
                    // skips a second close for this path.
                    closeConnection();
                    throw new DCSException(7052,
                            errorString);
                }
            }

            // Now Read the CurrentConfig
            devCom.send("<Configuration><Export/></Configuration>\r\n");
            devInteractionLog.append("<Configuration><Export/></Configuration>\r\n");
            currentConfig = devCom.readTillMatch("</Configuration>");
            _cpLogger.debug("CurrentConf:"
                    + CPSecureEncode.getFilterEncodedStr(currentConfig));
            devInteractionLog.append(currentConfig);
        } catch (DCSException e) {
            // A non-zero state means the session may still be open from a failure inside the try,
            // so it is closed before rethrowing.
            if (curState != 0) {
                closeDeviceSession();
            }
            throw e;
        }

        closeConnection();

        devResp = new DeviceResponse(
                0);
        devResp.setRequestId(vpn3kDevHelper.getRequestId());
        devResp.setDevicePreviousConfiguration(previousConfig);
        devResp.setDeviceCurrentConfiguration(currentConfig);
        devResp.setDebugLog(devInteractionLog.toString());

        return (devResp);
    }

    /**
     * Runs each command through executeCommand, which opens and closes its own session per
     * command. A null array returns null.
     */
    @Override
    public DeviceResponse[] executeCommands(DeviceHelper devHelper,
            String[] cmds) {
        DeviceResponse devResp[] = null;
        int i = 0;

        if (null == cmds) {
            return (null);
        }

        try {
            devResp = new DeviceResponse[cmds.length];
            for (i = 0; i < cmds.length; i++) {
                devResp[i] = executeCommand(devHelper, cmds[i]);
            }
        } catch (Exception e) {
            // The first failure stops the loop. Its slot gets a response with status -3 and the
            // exception message, and the later slots stay null. For three commands failing at
            // index 1, the array holds a result, the error response and null.
            DeviceResponse dr = new DeviceResponse(
                    -3);
            dr.setRequestId(devHelper.getRequestId());
            dr.setExecuteCommandResponse(e.getMessage());
            devResp[i] = dr;
        }

        return (devResp);
    }

    /**
     * parses the VPN3000 configlet, that may have more than one configuration
     * item listed
     * 
     * @param configlet Multiple config items may be listed here
     * @return a list containing the Strings, for each individual config item
     */
    protected List parseConfiglet(String configlet)
            throws DCSException {
        // Splits on each "</Configuration>" and keeps the end tag in each block.
        // "<Configuration>A</Configuration><Configuration>B</Configuration>" yields two blocks.
        ArrayList al = new ArrayList();

        int begIndex = 0;
        int endIndex = 0;
        String endTag = "</Configuration>";

        _cpLogger.debug("parseConfiglet: configlet=["
                + CPSecureEncode.getFilterEncodedStr(configlet) + "]");

        do {
            int tagIndex = configlet.indexOf(endTag, begIndex);
            // endIndex points just past the end tag, so the next search starts after the block
            // already taken and text before a block stays with that block.
            endIndex = (tagIndex == -1) ? -1 : endTag.length() + tagIndex;

            // A configlet without any "</Configuration>" fails on the first pass with code 995, so
            // the returned list is never empty.
            if (endIndex == -1 || endIndex < begIndex) {
                throw new DCSException(995,
                        "VPN3KDeviceImpl.parseConfiglet bad index");
            }
            String s = configlet.substring(begIndex, endIndex);
            _cpLogger.debug("parseConfiglet: config block=["
                    + CPSecureEncode.getFilterEncodedStr(s) + "]");
            al.add(s);
            // The loop continues only while another end tag follows, so trailing text after the
            // last "</Configuration>" is dropped.
            begIndex = endIndex;
        } while (configlet.indexOf(endTag, begIndex) != -1);

        return al;
    }

    /**
     * Sends one XML command in its own session and returns the raw reply read up to the command's
     * own closing tag, so a command starting with "<Administration>" reads until
     * "</Administration>".
     */
    @Override
    public DeviceResponse executeCommand(DeviceHelper devHelper, String command)
            throws DCSException {
        DeviceResponse devResp = null;
        String commandResponse = null;
        String endTag = null;

        if (devHelper instanceof VPN3KDeviceHelper) {
            vpn3kDevHelper = (VPN3KDeviceHelper) devHelper;
        } else {
            throw new DCSException(7001,
                    "Not an instance of VPN3KDeviceHelper");
        }

        _cpLogger.debug(vpn3kDevHelper.toString());

        // The session is opened before the command's tag is checked, which is why an invalid
        // command must close the connection before throwing.
        establishConnection();

        // The closing tag is worked out before the command is sent. If no closing tag can be
        // built, the connection is closed and 7001 is thrown.
        endTag = getEndTag(command);
        if (endTag == null) {
            closeConnection();
            throw new DCSException(7001,
                    "Invalid XML Command");
        }

        try {
            devCom.send(command);
            commandResponse = devCom.readTillMatch(endTag);
        } catch (DCSException e) {
            closeDeviceSession();
            throw e;
        }
        devInteractionLog.append(commandResponse);

        closeConnection();

        devResp = new DeviceResponse(
                0);
        devResp.setRequestId(vpn3kDevHelper.getRequestId());
        devResp.setExecuteCommandResponse(commandResponse);
        devResp.setDebugLog(devInteractionLog.toString());

        return (devResp);
    }

    /**
     * Sends a reboot request and adds a save action when the helper's copy-running-to-startup flag
     * is set. The reply is read until "</Administration>".
     */
    @Override
    public DeviceResponse reloadDevice(DeviceHelper devHelper)
            throws DCSException {
        DeviceResponse devResp = null;
        String commandResponse = null;

        if (devHelper instanceof VPN3KDeviceHelper) {
            vpn3kDevHelper = (VPN3KDeviceHelper) devHelper;
        } else {
            throw new DCSException(7001,
                    "Not an instance of VPN3KDeviceHelper");
        }

        _cpLogger.debug(vpn3kDevHelper.toString());
        establishConnection();

        try {
            if (vpn3kDevHelper.isCopyRunningConfigToStartupConfigSet()) {
                devCom
                        .send("<Administration><Reboot><reboot_action>reboot</reboot_action><config_action>save</config_action></Reboot></Administration>");
            } else {
                devCom
                        .send("<Administration><Reboot><reboot_action>reboot</reboot_action></Reboot></Administration>");
            }

            commandResponse = devCom.readTillMatch("</Administration>");
        } catch (DCSException e) {
            closeDeviceSession();
            throw e;
        }
        devInteractionLog.append(commandResponse);

        // The reply is checked for <Error> after the session is still open, so both the error path
        // and the success path close it themselves.
        if (commandResponse.indexOf("<Error>") != -1) { // error reported by
                                                        // the device
            // Find the text inside the Error in the XML Response
            int errorTagBegin = commandResponse.indexOf("<Error>");
            int errorTagEnd = commandResponse.indexOf("</Error>");
            String errorString = null;

            if (errorTagBegin != -1 && errorTagEnd != -1) {
                errorString = commandResponse.substring(errorTagBegin
                        + "<Error>".length(), errorTagEnd);
            } else {
                _cpLogger.error("Error parsing Error tag");
            }

            _cpLogger.error("Error tag found in the config response");
            closeConnection();
            throw new DCSException(7052,
                    errorString);
        }

        closeConnection();

        devResp = new DeviceResponse(
                0);
        devResp.setRequestId(vpn3kDevHelper.getRequestId());
        devResp.setExecuteCommandResponse(commandResponse);
        devResp.setDebugLog(devInteractionLog.toString());

        return (devResp);
    }

    /**
     * Sends the ping request repeatCount times through executeCommand, opening a new session for
     * each, and counts replies containing "Success". A repeatCount of zero or less sends nothing
     * and returns 0.
     */
    @Override
    public int pingDevice(DeviceHelper devHelper, String sourceIPAddress,
            String targetIPAddress, int repeatCount, int datagramSizeInBytes,
            int timeOutInSecs, String vrfName) throws DCSException {

        DeviceResponse devResp = null;
        String commandResponse = null;
        String pingCommand = null;
        int successfulPings = 0;

        if (targetIPAddress == null) {
            _cpLogger.error("Invalid IP Address");
            throw new DCSException(7001,
                    "Invalid target IP Address");
        }

        // Only the target address goes into the request; a null target fails with 7001 before any
        // connection is made.
        pingCommand = "<Administration><Ping><hostname>" + targetIPAddress
                + "</hostname></Ping></Administration>";

        _cpLogger.info("VPN3K pingDevice: repeatCount=" + repeatCount);

        for (int i = 0; i < repeatCount; i++) {
            _cpLogger.debug("Sending ping #" + i);
            devResp = executeCommand(devHelper, pingCommand);
            commandResponse = devResp.getExecuteCommandResponse();
            _cpLogger.debug("Response to ping #" + i + ":"
                    + CPSecureEncode.getFilterEncodedStr(commandResponse));

            if (commandResponse.indexOf("Success") != -1) {
                successfulPings++;
            }
        }

        return (successfulPings);
    }

    /**
     * Only logs an error and opens nothing; every operation here opens its own session through
     * establishConnection.
     */
    @Override
    public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException {
        _cpLogger.error("-X VPN3KDeviceImpl.openDeviceSession was missing...");
    }
}
