/*
 * Wraps one DCS IOSDevice session for sending device CLI. setupTransportParameters builds a fresh
 * IOSDeviceHelper and IOSDevice, connect opens the session with that helper, the send methods run
 * commands over it, and disconnect closes it; that order is required because connect and the send
 * methods dereference the objects created by setup. The configMode flag is shared by both send
 * methods, so a config send enters configuration mode once and an exec send leaves it. When a
 * DCSException is caused by an IOException, either send method disconnects, reconnects and calls
 * itself once more.
 */
package com.cisco.ipce.common.transport.telnet;

import com.cisco.ipce.common.logging.DCSXLogger;
import com.cisco.ipce.common.trace.Trace;
import com.cisco.ipce.common.transport.DeviceAccessPath;
import com.cisco.ipce.common.transport.DeviceInfo;
import com.cisco.vpnsc.dcs.DCSException;
import com.cisco.vpnsc.dcs.DeviceConfiglet;
import com.cisco.vpnsc.dcs.DeviceHelper;
import com.cisco.vpnsc.dcs.DeviceResponse;
import com.cisco.vpnsc.dcs.IOSDevice;
import com.cisco.vpnsc.dcs.IOSDeviceHelper;

import java.io.IOException;

/**
 * 
 * Provides the sendExecCommand() & sendConfigCommand() api's using DCS to 
 * communicate with the device.
 *
 */
public class DCSTelnetTransport {
    /**
     * Both are replaced on every setup call, so a session opened before a later setup call is no
     * longer reachable through these fields.
     */
    private DeviceHelper deviceHelper;
    private IOSDevice device;
    /**
     * True only after enableConfigurationMode succeeded on the current session; cleared by
     * disconnect and by sendExecCommand.
     */
    private boolean configMode = false;  

    /**
     * Only the initial capacity of the buffer in concatCommands; longer command lists make it
     * grow.
     */
    private static final int CLI_AVERAGE_LEN = 50; // Average string length of 50 each
    /**
     * Shared by both send methods and reset to zero after any successful send, so the limit
     * applies to consecutive failures rather than to the object's lifetime.
     */
    private int retryCount = 0;
    /**
     * With a limit of 1, the first IOException-caused failure raises retryCount to 1 and retries;
     * a second one finds 1 not below 1, resets the counter and gives up.
     */
    private static final int MAX_RETRY_COUNT = 1;

    private Trace m_trace = Trace.getTrace(getClass().getName());

    /**
     * Initialize properties using com.cisco.vpnsc.dcs.IOSDeviceHelper.
     * 
     * @throws DCSException
     */
    public void setupTransportParameters() throws DCSException {
        DCSXLogger.println("-> DCSTelnetTransport.setupTransportParameters");

        System.setProperty("vpnsc.home", " ");
        deviceHelper = new IOSDeviceHelper();
        // config target: running configuration
        ((IOSDeviceHelper) deviceHelper)
                .setConfigTarget(1);
        device = new IOSDevice();
        deviceHelper.setDeviceIPAddress(System.getProperty("cp.device.host", "127.0.0.1"));
        deviceHelper.setDeviceUserName(null);
        deviceHelper.setDevicePassword("<password>");
        deviceHelper.setDeviceSecretPassword("<password>");
        // transport protocol: telnet
        deviceHelper.setDeviceConnectTransportProtocol(1);
        deviceHelper.setUploadPreviousConfigFirst(false);
    }

    /**
     * Initialize properties using com.cisco.vpnsc.dcs.IOSDeviceHelper.
     * 
     * @param accessPath
     * @throws DCSException
     */
    public void setupTransportParameters(DeviceAccessPath accessPath) throws DCSException {
        DCSXLogger.println("-> DCSTelnetTransport.setupTransportParameters");

        DeviceInfo[] _creds = accessPath.getDeviceCredentials();
        int totalCredentials = _creds.length;
        DCSXLogger.println("-. DCSTelnetTransport.totalCredentials=" + totalCredentials);
        // Only the last credential is used; with three credentials the index is 2.
        // DCSBasedCommunicator rejects more than one credential, but only after connecting with
        // this last one.
        int whichCredential = totalCredentials - 1;
        // With an empty array nothing is assigned, so the helper and device keep whatever an
        // earlier call left, or stay null.
        if (_creds.length > 0) {
            String _deviceId = _creds[whichCredential].getDeviceID();
            String _loginUser = _creds[whichCredential].getUsername();
            String _loginPass = _creds[whichCredential].getPassword();
            String _enablePass = _creds[whichCredential].getEnablePassword();
            int    _port = _creds[whichCredential].getPort();

            System.setProperty("vpnsc.home", " ");
            deviceHelper = new IOSDeviceHelper();
            // config target: running configuration
            ((IOSDeviceHelper) deviceHelper)
                    .setConfigTarget(1);
            device = new IOSDevice();
            DCSXLogger.println("-+ DCSTelnetTransport.device=" + device);

            deviceHelper.setDeviceIPAddress(_deviceId);
            deviceHelper.setDeviceUserName(_loginUser);
            deviceHelper.setDevicePassword(_loginPass);
            deviceHelper.setDeviceSecretPassword(_enablePass);
            // transport protocol: telnet
            deviceHelper.setDeviceConnectTransportProtocol(1);
            // Unlike the no-argument variant, this one also applies the credential's port.
            deviceHelper.setTransportProtocolPortNumber(_port);
            deviceHelper.setUploadPreviousConfigFirst(false);
        }

        DCSXLogger.println("<-DCSTelnetTransport.setupTransportParameters");
    }

    /**
     * Establishes a connection with device based on properties set using
     * setupTransportParameters().
     * @throws DCSException 
     */
    public void connect() throws DCSException {
        DCSXLogger.println("->DCSTelnetTransport.connect");

        DCSXLogger.println("-+DCSTelnetTransport.deviceHelper=" + deviceHelper);
        DCSXLogger.println("-.DCSTelnetTransport.openDeviceSession...");
        device.openDeviceSession(deviceHelper);

        DCSXLogger.println("<-DCSTelnetTransport.connect");
    }

    /**
     * Disconnects with the device
     */
    public void disconnect() {
        DCSXLogger.println("->DCSTelnetTransport.disconnect");
        
        // The null check lets disconnect run even when setup never created a device.
        if (device != null) {
            device.closeDeviceSession();
            // Clearing the flag makes the next sendConfigCommand enter configuration mode again on
            // the new session.
            configMode = false;
        }

        DCSXLogger.println("<-DCSTelnetTransport.disconnect");
    }

    /**
     * 
     * @param configMode
     */
    public void setConfigMode(boolean configMode) {
        this.configMode = configMode;
    }

    /**
     * 
     * @return boolean
     */
    public boolean getConfigMode() {
        return configMode;
    }
    
    /**
     * sends the config cmds to device.
     * @param commands String[]
     * @throws DCSException
     * @return String error info.
     */
    public String sendConfigCommand(String[] commands) throws DCSException {
        DeviceResponse _devResp = null;
        DCSXLogger.println("->DCSTelnetTransport.sendConfigCommand");
        try {
            // Entering configuration mode happens before the empty-input checks, so even a call
            // with no commands leaves the device in configuration mode.
            if (!configMode) {
                device.enableConfigurationMode();
                configMode = true;
            }

            if (commands == null || commands.length == 0) {
                m_trace.error("DCSTelnetTransport.sendConfigCommand - no commands to send.");
                return null;
            }

            // Blank and null entries are dropped; an array containing only such entries yields an
            // empty string and the method returns null.
            String commandString = concatCommands(commands);
            if (commandString == null || commandString.length() == 0) {
                m_trace.error("DCSTelnetTransport.sendConfigCommand - no commandString to send.");
                return null;
            }

            DeviceConfiglet configlet = new DeviceConfiglet(commandString);

            //TODO: send back DeviceResponse...delay use....
            _devResp = device.downloadConfiguration(deviceHelper, configlet);
        } catch (DCSException exception) {
            m_trace.info("DCSTelnetTransport.sendConfigCommand - " + exception.getErrorMessage());
            if (shouldRetry(exception)) {
                // disconnect already clears configMode, so the recursive call re-enters
                // configuration mode on the new session before resending the same commands.
                disconnect();
                configMode = false;
                m_trace.error("DCSTelnetTransport.sendConfigCommand - retrying connection .....");
                connect();
                _devResp = null;
                return sendConfigCommand(commands);
            }else{
                // A non-retryable exception that carries a message is returned as the result
                // instead of thrown; only exceptions with a null message are logged and rethrown.
                // retryCount is left as is for codes 7016 and -1.
                if( exception.getErrorMessage() != null){
                    if( (exception.getErrorCode() != 7016) && (exception.getErrorCode() != -1)){
                        retryCount = 0;
                    }
                    return exception.getErrorMessage();
                }
            }

            m_trace.error("DCSTelnetTransport.sendConfigCommand - ", exception);
            throw exception;
        }
        retryCount = 0; // Success resets the retry counter
        DCSXLogger.println("<-DCSTelnetTransport.sendConfigCommand");
        return null;
    }

    /**
     * 
     * @param execCommand
     * @return String excute command response.
     */
    public String sendExecCommand(String execCommand) throws DCSException {
        DCSXLogger.println("->DCSTelnetTransport.sendExecCommand");

        DeviceResponse response = null;
        try {
            // Leaves configuration mode first so that exec commands run outside it.
            if (configMode) {
                device.disableConfigurationMode();
                configMode = false;
            }

            if (execCommand == null || execCommand.length() == 0) {
                m_trace.error("DCSTelnetTransport.sendExecCommand - no commands to send.");
                return null;
            }

            response = device.executeCommand(deviceHelper, execCommand);
        } catch (DCSException exception) {
            m_trace.info("DCSTelnetTransport.sendExecCommand - " + exception.getErrorMessage());

            // Retries the same command after reconnecting; because disconnect clears configMode,
            // the retried call does not try to leave configuration mode.
            if (shouldRetry(exception)) {
                disconnect();
                m_trace.error("DCSTelnetTransport.sendConfigCommand - retrying connection .....");
                connect();
                return sendExecCommand(execCommand);
            }

            m_trace.error("DCSTelnetTransport.sendExecCommand - ", exception);
            throw exception;
        }
        retryCount = 0; // Success resets the retry counter

        // A null response yields null, so DCSBasedCommunicator.run appends nothing to its output
        // buffer.
        if (response == null) {
            m_trace.error("DCSTelnetTransport.sendExecCommand - response is null");
            return null;
        }
        
        DCSXLogger.println("<-DCSTelnetTransport.sendExecCommand");        
        return response.getExecuteCommandResponse();
    }

    /**
     * Concats the commands array into single string
     * 
     * @param commands
     * @return String got by concatenating the commands
     */
    private String concatCommands(String[] commands) {
        StringBuffer stringBuffer = new StringBuffer(CLI_AVERAGE_LEN);
        for (int i = 0; i < commands.length; ++i) {
            // Example: {"ip host a", " ", null, "end"} becomes "ip host a\nend\n".
            if (commands[i] != null && commands[i].trim().length() != 0) {
                stringBuffer.append(commands[i]);
                stringBuffer.append("\n");
            }
        }
        return stringBuffer.toString();
    }

    /*
     * If the cause of the exception is an IOException return true, so that the
     * operation is re-tried after reconnecting, at most MAX_RETRY_COUNT times.
     */
    private boolean shouldRetry(DCSException exception) {
        // Only an IOException cause counts; any other cause returns false without touching
        // retryCount.
        Throwable causeException = exception.getCause();

        if (causeException != null && causeException instanceof IOException) {
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount++;
                return true;
            }
            // Resetting here lets a later, separate failure get its own retry.
            retryCount = 0;
        }
        return false;
    }
    
    /**
     * Runs the no-argument setup, one config command, then one exec command, and always
     * disconnects in the finally block.
     */
    public static void main(String[] args){
        DCSTelnetTransport dcsTest = new DCSTelnetTransport();
        try{
            dcsTest.setupTransportParameters();
            dcsTest.connect();
            
            String[] _cmds = new String[1];
            _cmds[0] = "ip host xyz 1.1.1.1";
            
            String _resp = dcsTest.sendConfigCommand(_cmds);
            System.out.println("Config Response: " + _resp);
            
            String response = dcsTest.sendExecCommand("sh ver");
            System.out.println("Exec Response: " + response);
        }catch(DCSException e){
            e.printStackTrace();
        }finally{
            dcsTest.disconnect();
        }
        
 }
}
