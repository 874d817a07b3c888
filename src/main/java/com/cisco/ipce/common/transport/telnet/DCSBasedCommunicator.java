package com.cisco.ipce.common.transport.telnet;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.ipce.common.exception.ExceptionUtil;
import com.cisco.ipce.common.transport.AbstractCommunicator;
import com.cisco.ipce.common.transport.AppliedResult;
import com.cisco.ipce.common.transport.CharacterStyleCommunicator;
import com.cisco.ipce.common.transport.CommunicatorType;
import com.cisco.ipce.common.transport.DeviceAccessPath;
import com.cisco.ipce.common.transport.DeviceInfo;
import com.cisco.ipce.common.transport.SecureMode;
import com.cisco.ipce.common.transport.TransportException;
import com.cisco.ipce.common.transport.command.Command;
import com.cisco.ipce.common.transport.command.CommandType;
import com.cisco.ipce.common.transport.util.TransportProperties;
import com.cisco.ipce.exception.ExceptionConstants;
import com.cisco.vpnsc.dcs.DCSException;

/**
 * DCSBasedCommunicator provides interfaces to connect to device and perform operations on the specified device using 
 * telnet. The communications method is telnet.
 */
public class DCSBasedCommunicator extends AbstractCommunicator implements CharacterStyleCommunicator {

    
    /** CPPLogger handle - for debugging */
    private static final CPPLogger _cpLogger = new CPPLogger(
            "com.cisco.ipce.common.transport.telnet.DCSBasedCommunicator");

    /** Default communication timeout value in milli-secs. */
    private static final int DEFAULT_TIMEOUT = 5000;

    /**
     * Defines whether we should use non-secure, SSHv1, or SSHv2 access method
     */
    private SecureMode    m_secureMode         = SecureMode.NON_SECURE;
    private DCSTelnetTransport m_dcsTransport = null;
    private boolean m_connected = false;

    public DCSBasedCommunicator(DeviceAccessPath accessPath) {
        super(accessPath);
        // The transport object exists from construction, but no session is opened until connect().
        m_dcsTransport = new DCSTelnetTransport();
        _cpLogger.debug("-. DCSBasedCommunicator...accessPath" + accessPath);
    }

    public DCSBasedCommunicator(DeviceAccessPath accessPath, SecureMode secureMode) {
        // Chaining to the one-argument constructor means the transport is created once, and the
        // mode is then replaced.
        this(accessPath);
        m_secureMode = secureMode;
        _cpLogger.debug("-. DCSBasedCommunicator.accessPath=" + accessPath + ",secureMode=" + secureMode);
    }

    /**
     * Sets the connection to telnet and performs some operations to support CLI 
     * response. Each command has to go in timeouts. Each command has to be
     * sent with a line-end.
     * @throws TransportException if any telnet connection or protocol error occurs. 
     */
    @Override
    public void connect() throws TransportException {
        _cpLogger.debug("-> DCSBasedCommunicator.connect");
        DeviceInfo[] _creds = null;
        DeviceAccessPath _deviceAccessPath = getDeviceAccessPath();
        if (_deviceAccessPath != null) {
            _creds = this.getDeviceAccessPath().getDeviceCredentials();
            // A null or empty credential array is rejected before any transport work. It uses the
            // same code as a missing access path.
            if (_creds == null || _creds.length == 0) {
                throw new TransportException(ExceptionConstants.TRANSPORT_NO_CREDENTIAL_CODE, "No Credential");
            }
        } else {
            throw new TransportException(ExceptionConstants.TRANSPORT_NO_CREDENTIAL_CODE, "No Credential");
        }

        _cpLogger.debug("-. DCSBasedCommunicator.connect._deviceAccessPath=" + _deviceAccessPath);
        try {
            m_dcsTransport.setupTransportParameters(_deviceAccessPath);
            m_dcsTransport.connect();
            int _timeout = getTimeoutProperty();

            // This check runs only after connect() has succeeded, so the session opened with the
            // last credential is closed before this is thrown. It is a TransportException, so
            // the DCSException handler below does not catch it and it reaches the caller with the
            // multi-hop code.
            if (_creds.length > 1){
                m_dcsTransport.disconnect();
                throw new TransportException(
                    ExceptionConstants.TRANSPORT_MULTI_HOP_NOT_SUPPORTED_CODE, 
                        "Multi-hop is not supported.");                
            }
        } catch (DCSException e) {
            String stackStr = ExceptionUtil.exGetStackTrace(e, "Error: DCSBasedCommunicator.connect");
            _cpLogger.debug(stackStr);
            _cpLogger.error("Error while making VTY connection ", e);
            // Codes 7015, 7022 and 7024, and -3 with a "Timeout" message, each get their own
            // transport code. Every other DCS code becomes the generic third-party error.
            if (e.getErrorCode() == 7015) {
                throw new TransportException(ExceptionConstants.TRANSPORT_IMPROPER_CME_IP_ADDRESS_CODE,
                        "Improper Router IP address", e);
            } else if (e.getErrorCode() == 7022) {
                throw new TransportException(ExceptionConstants.TRANSPORT_IMPROPER_CME_AUTHENTICATION_CODE,
                        "Router-CCME Authentication failed", e);
            } 
            
            else if (e.getErrorCode() == -3 && e.getErrorMessage().startsWith("Timeout") 
                    || e.getErrorCode() == 7024) {
                throw new TransportException(ExceptionConstants.TRANSPORT_IMPROPER_CME_ENABLE_PASSWORD_CODE,
                        "Router enable password incorrect", e);
            } else {
                throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE,
                    "3rd party CmdSvc Error", e);
            }
        }

        m_connected = true;
        _cpLogger.debug("<- DCSBasedCommunicator.connect");
    }

    /**
     * Sends the specified CLI to the device this Communicator is set up to talk
     * to, and gives the result through the return.
     * <br>CommandType has to be set to CONFIG when you use CLI in a config mode. 
     * Each CLI (a command in the CLIs) has to go in a timeout. Each command 
     * has to be sent with a line-end.
     * @param clis CLI/Commands to execute - set to EXEC mode for show cmds & CONFIG mode for config cmds.
     * @return AppliedResult the result of processing clis.
     * @throws TransportException if any telnet connection or protocol error occurs. 
     */
    @Override
    public AppliedResult run(Command clis) throws TransportException {
        _cpLogger.start("DCSBasedCommunicator.run");
        _cpLogger.debug("-. DCSBasedCommunicator.run.cli=" + CPSecureEncode.getFilterEncodedStr(clis.toString()));

        if (m_dcsTransport == null || !m_connected) {
            _cpLogger.abort("DCSBasedCommunicator.run");
            throw new TransportException(ExceptionConstants.TRANSPORT_NEED_EXECUTE_CONNECT_CODE,
                    "execute connect() is required before performing run().");
        }

        AppliedResult _result = null;
        boolean _eoc = clis.isEndOfCommand(); //no use of this property.
        CommandType _cliType = clis.getCommandType();
        String[] _cmds = clis.getCommands();
         
        // The buffer starts with a newline, so the result always begins with "\n". With null
        // output the result is exactly "\n".
        StringBuffer _strbuf = new StringBuffer("\n");

        try {
            long _timeStart = System.currentTimeMillis();
            _cpLogger.debug("Sending commands to device..,");
            
            try {
                String _output = null;
                // Only CONFIG sends the whole array. Every other type sends just _cmds[0] and
                // ignores the rest. An empty array fails on the index and is wrapped below as a
                // third-party error.
                if (_cliType == CommandType.CONFIG) {
                    // sendConfigCommand returns DCS error text instead of throwing for most
                    // failures. That text is appended as ordinary output, so a failed config send
                    // can still produce a result here.
                    _output = m_dcsTransport.sendConfigCommand(_cmds);
                } else {
                    _output = m_dcsTransport.sendExecCommand(_cmds[0]);
                }
                //append the output to the buffer.
                if (_output != null){
                    _strbuf.append(_output);
                }
            } catch (Exception exp) {
                String stackStr = ExceptionUtil.exGetStackTrace(exp, "DCSBasedCommunicator.run");
                _cpLogger.error(stackStr);
                throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE,
                        "3rd party CmdSvc Error", exp);
            }
            
            long _timeEnd = System.currentTimeMillis();
            String _msg = "Commands sent. (Spent " + (_timeEnd - _timeStart) + " msec)";
            _cpLogger.debug(_msg);
            
            _result = new AppliedResult( _strbuf.toString());
        } catch (Exception e) {
            String stackStr = ExceptionUtil.exGetStackTrace(e, "DCSBasedCommunicator.run2");
            _cpLogger.error(stackStr);
            throw new TransportException(ExceptionConstants.TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE,
                    "3rd party CmdSvc Error", e);
        }

        _cpLogger.stop("DCSBasedCommunicator.run");
        return _result;
    }

    /**
     * Sends CLIs to the device configured with the device access path; same as run().
     * @param clis CLIs to be applied to the device
     * @return AppliedResult the result set of executing the CLIs.
     * @throws TransportException if any error occurs.
     */
    @Override
    public AppliedResult quickRun(Command clis) throws TransportException {
        return run(clis);
    }

    /**
     * Once invoked, this method terminates any connection with a
     * device. In order to communicate with a device after calling this method,
     * the client needs to execute connection again.
     */
    @Override
    public void disconnect() {
        if( m_dcsTransport != null){
            _cpLogger.debug("Disconnect() is called");
            m_dcsTransport.disconnect();            
            m_connected = false;
        }
    }

    /**
     * Returns CommunicatorType
     * 
     * @return CommunicatorType
     */
    @Override
    public CommunicatorType getType() {
        CommunicatorType _type = null;
        // m_secureMode is read only here, so it changes the reported type and not how connect()
        // opens the session. Types 0, 1 and 2 map to TELNET, SSH1 and SSH2; any other type returns
        // null.
        int _smType = m_secureMode.getType();

        switch (_smType) {
        case 0:
            _type = CommunicatorType.TELNET;
            break;
        case 1:
            _type = CommunicatorType.SSH1;
            break;
        case 2:
            _type = CommunicatorType.SSH2;
            break;
        default:
            break;
        }

        return _type;
    }

    /**
     * Gets the timeout value in ms from the transport properties,
     * if TransportTimeout is set; otherwise the default.
     * 
     * @return int timeout value.
     * @throws TransportException
     */
    private int getTimeoutProperty() throws TransportException {
        String _timeoutStr = null;
        try {
            TransportProperties _props = TransportProperties.load();
            _timeoutStr = _props.getProperty("TransportTimeout");
        }catch(TransportException texp){
            _cpLogger.debug("DCSBasedCommunicator.getTimeoutProperty.TransportException");
        }
        // parseInt(null) throws NumberFormatException, so a missing property or a failed load both
        // yield 5000, as does "abc". Any parsable value is returned unchecked, e.g. "0" gives 0
        // and "-1" gives -1.
        int _value = -1;
        try {
            _value = Integer.parseInt(_timeoutStr);
        } catch (NumberFormatException e) {
            _value = DEFAULT_TIMEOUT; //use the default value.
        }
        return _value;
    }
}
