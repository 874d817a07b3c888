package com.cisco.cp.engine.util;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.FTPDeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.TransitionUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class is used for sending the commands to the device and receiving the
 * responses to device.
 * 
 */
public class CPTransportUtil {

    private static final CPPLogger _cpCLILogger = new CPPLogger(
            "com.cisco.cp.engine.clilog");

    private static final CPPLogger _cpLogger = new CPPLogger(
            "com.cisco.cp.engine.util.CPTransportUtil");

    /**
     * Shared zero-length array returned for a null configlet array, so that path never returns
     * null.
     */
    private final static TransportResult[] EMPTY_TRANSRESULT = new TransportResult[0];

    /**
     * Debugging mode property for decision of disconnection of SSC for Execute
     * commands...if set in disconnects SSC connection, by default false since
     * commands are being executed in sequence, otherwise disconnection and
     * upper disconnection interval can be adjusted
     */
    private static boolean _mustCloseExecConnection = false;

    /**
     * Debugging mode property for decision of disconnection of SSC for Config
     * commands...if set in disconnects SSC connection, by default false keeps
     * SSC open for further execute calls.
     */
    private static boolean _mustCloseConfigConnection = false;


 	/**
 	 * Minimum delay in between consecutive delays 
 	 */
    private final static int MIN_DELAY = 0;
 	/**
 	 * Maximum delay in between consecutive delays<br> 
 	 * it's in milliseconds right now..
 	 */
    
    private static final int MAX_DELAY = 10000;
    
    /**
     * Dummy Private Constructor
     */
    private CPTransportUtil() {
    }

    /**
     * This method is used to send the configlet commands to the managed device.
     * 
     * @param device
     *            device to which commands need to be sent
     * @param config
     *            commands that need to be sent
     * @param mustClose
     *            True if Transport SSC to be disconnected after sending the
     *            commands.
     * @param abortOnFailure
     *            True if need to abort if there is any failure.
     * @exception CPTransportException
     *                Whenever issue occurs related to transport.
     * @return array of <code>com.cisco.cp.common.transport.TransportResult</code>
     *  
     */
    public static final TransportResult[] pushConfigToDevice(
            CPCommonDevice device, DeviceConfiglet[] config, boolean mustClose,
            boolean abortOnFailure) throws CPTransportException {

        _cpLogger.start("CPTransportUtil.pushConfigToDevice");

        // A null array is not an error: the empty result is returned and the log shows an abort,
        // not a stop.
        if (config == null) {
            _cpLogger.abort("CPTransportUtil.pushConfigToDevice");
            return EMPTY_TRANSRESULT;
        }

        // One slot per configlet at the same index. Slots for null or empty configlets, or for
        // configlet types not handled below, stay null.
        TransportResult[] result = new TransportResult[config.length];
        // Declared outside the loop so the catch block can report which configlet index failed.
        int iCount = 0; // ultimately it will be index of last config
        try {

            for (iCount = 0; iCount < config.length; iCount++) {
                // Null configlets and configlets with no commands are skipped entirely, including
                // the failure check below.
                if (config[iCount] != null && config[iCount].getCommands() != null 
                        && config[iCount].getCommands().length > 0) {
                	
                    TransitionUtil.printCommands(config[iCount]);
                    
                    if (config[iCount] instanceof CLIDeviceConfiglet) {
                        String[] command = (String[])config[iCount].getCommands();
                        int delay = ((CLIDeviceConfiglet)config[iCount]).getDelay();
                        // Only delays from 1 to 10000 ms are honoured; zero, negative or larger
                        // values send at once. The pause happens before the send.
                        if(delay > MIN_DELAY && delay <= MAX_DELAY){
                        	try{
                        		_cpLogger.debug("CLIDeviceConfiglet thread kept in sleep mode for " +delay+ " msec");
                        		Thread.sleep(delay);
                        		}catch(Exception exception){
                        			_cpLogger.error("Exception occured in sleep thread");
                        		}
                        }
                        logCommand(device, command);
                        result[iCount] = CPDeviceHelper.getInstance()
                                .sendCLIConfigCommands(device, command, mustClose);
                        
                    } else if (config[iCount] instanceof InteractiveDeviceConfiglet) {
                        
                        InteractiveDeviceConfiglet invConf = (InteractiveDeviceConfiglet)config[iCount];
                        CPCommonModule cpCommonModule = invConf.getModule();
                        InteractiveCommandValues[] command = (InteractiveCommandValues[])invConf.getCommands();
                        
                        // Without a module the commands go to the device and are logged; with a
                        // module they go through that module's helper, are not logged, and the
                        // connection is left open whatever mustClose says.
                        if (cpCommonModule == null) {
                            logCommand(device, command);
                            result[iCount] = CPDeviceHelper.getInstance()
                                    .sendCLIConfigCommands(device, command, mustClose, true);
                        } else {
                            result[iCount] = CPModuleHelper.getInstance(cpCommonModule)
                                    .sendCLIConfigCommands(cpCommonModule, command, false, true);
                        }
                    } else if(config[iCount] instanceof FTPDeviceConfiglet){
                        FTPDeviceConfiglet ftpConfig = (FTPDeviceConfiglet)config[iCount];
                        FileTransferCommand[] fileCommands = (FileTransferCommand[])ftpConfig.getCommands();
                        CPCommonModule cpCommonModule = ftpConfig.getModule();
                        
                        if (cpCommonModule == null) {
                            if(fileCommands != null && fileCommands.length > 0){
                                logCommand(device, fileCommands);
                                // Each transfer is sent on its own; the slot holds the last sent
                                // transfer's result, and with abortOnFailure a failing one stops the loop.
                                for (int ftpCount = 0; ftpCount < fileCommands.length; ftpCount++){
                                    result[iCount] = CPDeviceHelper.getInstance()
                                        .sendFTPCLICommands(device, fileCommands[ftpCount], mustClose);
                                    if (abortOnFailure && (null == result[iCount] || 0 != result[iCount].getResultCode())) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Module transfers go through the module's helper; their results are
                            // stored in the slot in the same way.
                            if(fileCommands != null && fileCommands.length > 0){
                                CPModuleHelper moduleHelper = CPModuleHelper.getInstance(cpCommonModule);
                                for (int ftpCount = 0; ftpCount < fileCommands.length; ftpCount++){    
                                    result[iCount] = moduleHelper.sendFTPCLICommands(cpCommonModule, fileCommands[ftpCount], mustClose);
                                    if (abortOnFailure && (null == result[iCount] || 0 != result[iCount].getResultCode())) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Logged before the failure check, so a failing device reply still reaches the
                    // CLI log.
                    logCommandResult(device, result[iCount]);
                    
                    // With abortOnFailure, a missing result or any non-zero result code stops the
                    // loop; later configlets are not sent.
                    if (abortOnFailure) {                        
                        if (null == result[iCount]) {
                            throw new CPTransportException("Missing TransportResult");
                        } else if (0 != result[iCount].getResultCode()) {
                            // The cause is preferred, then a non-blank description, then a generic
                            // message. Each of these is caught below and rewrapped.
                            Throwable throwable = result[iCount].getThrowable();
                            if (null != throwable) {
                                throw new Exception(throwable);
                            } else if (result[iCount].getResultDescription() !=null 
                                    && !result[iCount].getResultDescription().trim().equals("")) {
                            	throw new CPTransportException(result[iCount].getResultDescription());
                            } else {
                                throw new CPTransportException("TransportResult not OK");
                            }
                        }
                    }
                }
            }
        } catch (Exception exp) {
            // Every failure, including those thrown above, leaves as a CPTransportException whose
            // message depends on the device mode; the original is kept as the cause.
            _cpLogger.fatal("", exp);
            _cpLogger.error("-X CPTransportUtil.pushConfigToDevice.failure on #" + iCount);
            String errorMessage = getCPTransportErrorMessage(device);

            _cpLogger.abort("CPTransportUtil.pushConfigToDevice");
            throw new CPTransportException(errorMessage, exp);
        }
        
        _cpLogger.stop("CPTransportUtil.pushConfigToDevice");
        return result;
    }
    
    /**
     * This method is used to send the configlet commands to the managed device.
     * <br>
     * 
     * @param cpNetworkEntity  
     * @param config
     *            commands that need to be sent
     * @exception CPTransportException
     *                Whenever issue occurs related to transport.
     * @return array of <code>com.cisco.cp.common.transport.TransportResult</code>
     *  
     */
    
    public static final TransportResult[] pushConfigToDevice(CPNetworkEntity cpNetworkEntity, DeviceConfiglet[] config) throws CPTransportException {

    	// Always aborts on the first failure and closes the connection only if
    	// _mustCloseConfigConnection is set, false by default. The entity must be a CPCommonDevice
    	// or the cast fails.
    	return pushConfigToDevice((CPCommonDevice)cpNetworkEntity, config, _mustCloseConfigConnection, true);
    }
    
    private static final void logCommand(CPNetworkEntity device,
            InteractiveCommandValues[] command) {

        String LINE_SEPERATOR = System.getProperty("line.separator");

        // The text is built only when CLI debug logging is on, so the formatting cost is skipped
        // otherwise.
        if (_cpCLILogger.isDebugEnabled() && command != null) {
            StringBuffer strBuf = new StringBuffer(LINE_SEPERATOR);
            strBuf.append("Device IP: " +
                    device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") + LINE_SEPERATOR);

            for (int i = 0; i < command.length; i++) {
                InteractiveCommandValues icv = command[i];
                // A step with no command text still logs its timeout, delay and expected reply
                // pairs.
                if (icv.getCommand() != null) {
                    strBuf.append(LINE_SEPERATOR + "##### Command = " + icv.getCommand() + LINE_SEPERATOR);
                }
                strBuf.append("##### Command Timeout = " + icv.getMaxWaitingTime() + LINE_SEPERATOR);
                strBuf.append("##### Delay After Command Execution = " + icv.getDelay() + LINE_SEPERATOR);
                
                ArrayList<InteractiveCommandValues.CommandReplyPair> list = icv.getExpectPairList();
                for (int iCount = 0; iCount < list.size(); iCount++) {
                    InteractiveCommandValues.CommandReplyPair pair = list.get(iCount);
                    // Arrays.asList makes an array reply print its elements.
                    strBuf.append(iCount + "= Reply    = " + Arrays.asList(pair.getReply()) + LINE_SEPERATOR);
                    strBuf.append(iCount + "= Response = " + pair.getRespond() + LINE_SEPERATOR);
                }
            }
            
            _cpCLILogger.debug(strBuf.toString());
        }
    }
    
    private static final void logCommand(CPNetworkEntity device, FileTransferCommand[] command) {
        
        String LINE_SEPERATOR = System.getProperty("line.separator");
                
        if (_cpCLILogger.isDebugEnabled() && command != null) {
            StringBuffer strBuf = new StringBuffer(LINE_SEPERATOR);
            strBuf.append("Device IP: " +
                    device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") + LINE_SEPERATOR);

            for (int i = 0; i < command.length; i++) {
                FileTransferCommand fileTransfer = command[i];
                strBuf.append(fileTransfer.toString()+LINE_SEPERATOR);
            }
            
            _cpCLILogger.debug(strBuf.toString());
        }        
    }
    
    private static final void logCommandResult(CPNetworkEntity device, 
            TransportResult result) {
        
        // Logs only when the device returned content; the received data is cast to String.
        if (result != null) {
            TransportContent transContent = result.getReturnedTransportContent();
            String transResult = null;
            if (transContent != null) {
                transResult = (String)transContent.getRecvData();
            }
            
            if (transResult != null) {
                _cpCLILogger.debug("Device IP: " + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                _cpCLILogger.debug(transResult.toString());
            }
        }
    }

    private static final void logCommand(CPNetworkEntity device, 
            String[] command) {

        // Commands are joined with "\n" after a header that ends in a space, not a line separator.
        if (_cpCLILogger.isDebugEnabled() && command != null) {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Device IP: " +
                    device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") + " ");

            for (int i = 0; i < command.length; i++) {
                strBuf.append(command[i]);
                strBuf.append("\n");
            }
            
            _cpCLILogger.debug(strBuf.toString());
        }
    }

    /**
     * This method is used to send the execute configlet commands to the
     * device
     * 
     * @param device
     *            device to which commands need to be sent
     * @param config
     *            commands that need to be sent
     * @param mustClose
     *            True if Transport needs to be disconnected.
     * @exception CPTransportException
     *                Whenever issue occurs related to transport.
     * @return TransportResult ResultData
     *  
     */

    public static final TransportResult pushExecConfigToDevice(
            CPCommonDevice device, DeviceConfiglet config, boolean mustClose)
            throws CPTransportException {

        _cpLogger.start("CPTransportUtil.pushExecConfigToDevice");
        
        // A null configlet returns a result built with code 2 instead of throwing; callers must
        // check the code.
        if (config == null) {
            _cpLogger.abort("CPTransportUtil.pushExecConfigToDevice");
            return new TransportResult(2);
        }

        TransportResult transResult = null;
        // An empty command array sends nothing and returns null, not a result object.
        if (config != null && config.getCommands() != null && config.getCommands().length > 0) {

            TransitionUtil.printCommands(config);

            try {
                String[] command = (String[]) config.getCommands();
                transResult = CPDeviceHelper.getInstance()
                        .getCLICommandFreshResult(device, command, mustClose);
               
                // A missing result or any non-zero code is rewrapped below with the mode-dependent
                // message.
                if (null == transResult) {
                    throw new CPTransportException("Missing TransportResult");
                } else if (0 != transResult.getResultCode()) {
                    Throwable throwable = transResult.getThrowable();
                    if (null != throwable) {
                        throw new Exception(throwable);
                    } else {
                        throw new CPTransportException(
                                "TransportResult not OK");
                    }
                }
            } catch (Exception exp) {
                String errorMessage = getCPTransportErrorMessage(device);
                throw new CPTransportException(errorMessage, exp);
            }
        }
        _cpLogger.stop("CPTransportUtil.pushExecConfigToDevice");
        return transResult;
    }
    
    /**
     * This method is used to send the execute configlet commands to the device
     *
     * @param cpNetworkEntity
     * @param config commands that need to be sent
     * @exception CPTransportException
     * @return TransportResult ResultData
     *
     */
    public static final TransportResult pushExecConfigToDevice(CPNetworkEntity cpNetworkEntity, DeviceConfiglet config)
                       throws CPTransportException {

             // Closes the connection only if _mustCloseExecConnection is set, false by default.
             // The entity must be a CPCommonDevice.
             return pushExecConfigToDevice((CPCommonDevice)cpNetworkEntity, config, _mustCloseExecConnection);
    }

     /*
     * This method returns the error message for CPTransportException
     * 
     * @param CPCommonDevice
     * The device to which the CPTransportException has occured.
     * 
     * @return String
     * The error message
     */
    private static String getCPTransportErrorMessage(CPCommonDevice device) {

        String errorMessage = null;

        try {
            // READING mode gets the communication-failure text; any other mode, no mode, or an
            // error while looking up the mode gets the configuration-failure text.
            if (CPSettings.getInstance().getCPMode(device) == CPSettings.CPMODE.READING) {
                errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "Transport_ErrorMessages", "devicecommunicationfailed",
                        null);
            } else {
                errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "Transport_ErrorMessages", "configurationfailed", null);
            }
        } catch (CPException cpe) {
            _cpCLILogger.error("Error while accessing CPMode ", cpe);
            errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
                    "configurationfailed", null);
        }
        return errorMessage;
    }
}
