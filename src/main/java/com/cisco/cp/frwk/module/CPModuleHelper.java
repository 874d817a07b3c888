/*
 * Routes CLI work for one module to CPDeviceHelper and CPNEHelper: looking up transport settings,
 * caching connectors and command output, and storing execution results against the module's root
 * device. Helpers are shared through a static table keyed by the root device's host IP, the module
 * id and the display name. getInstance reuses an entry, and doCleanUp drops it whenever a
 * connector is closed or invalidated. getCLITransportConnector returns a cached connector, or
 * opens one with up to five attempts, sleeping after a refused or timed-out reply. It records the
 * failure in per-helper fields that sendCLIConfigCommands reads when no connector comes back. The
 * send methods run config, interactive or FTP content over the connector and close it when
 * mustClose is set or the call throws.
 */
package com.cisco.cp.frwk.module;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.execution.CPExecutionFailure;
import com.cisco.cp.common.execution.CPExecutionResult;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CPModuleHelper {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.module.CPModuleHelper");
	/**
	 * Prefix for the public status keys below; for example LAST_MODULE_OP_STATUS becomes
	 * "_cpcm._CACHE_LAST_OP_STATUS".
	 */
	private static final String _CACHE_PREFIX = "_cpcm._CACHE";

	public static final String LAST_MODULE_OP_STATUS = _CACHE_PREFIX + "_LAST_OP_STATUS";
	public static final String LAST_MODULE_OP_MSG = _CACHE_PREFIX + "_LAST_MODULE_OP_MESSAGE";

	/**
	 * Per-helper connect-failure state, set by getCLITransportConnector on a refused attempt, a
	 * throwable or a leftover last error, and read by sendCLIConfigCommands to put the reason into
	 * its failure result. The state stays on this instance across calls; only a new instance, made
	 * after doCleanUp removes this one from the table, starts with false and null.
	 */
	private boolean isConnectExceptionOcucred = false;
	private String connectError = null;
	/**
	 * Matched case-insensitively as substrings of the connector's last error;
	 * getCLITransportConnector checks only the first two entries.
	 */
	private static final String CUE_CONNECTION_REFUSED_PATTERENS[] = {"Connection refused", 
																	  "Connection timed",
																	  "^U"};
	/**
	 * Caps connect attempts per getCLITransportConnector call; with a sleep of 10,000 ms after
	 * each refusal, five refused attempts spend 50 seconds asleep on top of the connect time.
	 */
	private static final int MAX_MODULE_CONNECTION_RETRY = 5;
	private static final int CON_REFUSED_SLEEP_TIME = 10 * 1000;

	
	/**
	 * Shared by all callers and keyed by getInstanceTableKey, so modules with the same root host
	 * IP, id and display name share one helper; Hashtable synchronizes each get and put on its
	 * own.
	 */
	private static Hashtable<String, CPModuleHelper> _HELPER_INSTANCE_TABLE = null;
	static{
		_HELPER_INSTANCE_TABLE = new Hashtable<String, CPModuleHelper>();
	}
	
	/**
	 * Private so that instances come only from getInstance and are always registered in the table.
	 */
	private CPModuleHelper(){
	}
	/**
	 * Method will return helper instance for given module. If given module is null it will return null.
	 * If helper instance found for given module then it will return same
	 * @param module
	 * @return
	 */
	public static CPModuleHelper getInstance(CPCommonModule module) {
		CPModuleHelper instance = null;
		// A null module yields null rather than a helper, so callers must check the result.
		if(null == module){
			return null;
		}

		// A hit returns the shared helper with whatever connect-error state it holds; a miss
		// creates a helper and registers it, so later calls for the module get it back until
		// doCleanUp removes it.
		instance = _HELPER_INSTANCE_TABLE.get(getInstanceTableKey(module));
		if(null != instance){
			return instance;
		}

		instance = new CPModuleHelper();
		_HELPER_INSTANCE_TABLE.put(getInstanceTableKey(module),instance);

		return instance;
	}
	
	private static String getInstanceTableKey(CPCommonModule module){
		String keyDelimiter = "_";
		if(null == module){
			return null;
		}

		// The root NE must be a CPCommonDevice or the cast throws ClassCastException; its host IP
		// ties the key to one device.
		CPCommonDevice rootNE = (CPCommonDevice)module.getRootNE();
		// Joins three parts with "_": host "h1", id 7 and display name "Slot" give "h1_7_Slot",
		// and a null part appears as the text "null".
		String key = rootNE.getHostIPAddress() + keyDelimiter + module.getId() + keyDelimiter + module.getDisplayName();
		_cpLogger.notify("Printing key = " + key);
		return  key;
	}
	/**
	 * Method is provide to get all module available for given device
	 * @param device
	 * @return List
	 */
	public static List getAllModules(CPCommonDevice device){
		// A fresh list is handed to CPNEHelper and its return value is passed on; the close and
		// invalidate methods below treat a null return as having no modules.
		LinkedList moduleList = new LinkedList();
		return CPNEHelper.getAllModules(device, moduleList);
	}
	
	/**
	 * This method is used to store result for given execution
	 * in the cache for the root device of given module
	 * @param module
	 * @param cpExecutionResult 
	 * @return
	 */
	public boolean addExecutionResult(CPCommonModule module, CPExecutionResult cpExecutionResult){
		// Results are not kept per module; they go to the cache of the module's root device
		// through the shared CPDeviceHelper, and the cast requires that root to be a
		// CPCommonDevice.
		CPCommonDevice rootNE = (CPCommonDevice)module.getRootNE();
		return CPDeviceHelper.getInstance().addExecutionResult(rootNE, cpExecutionResult);
	}
	
	/**
	 * The method takes the module and stores the failure in the cache of its root device
	 * @param module  
	 * @param cpFailure Failure object
	 * @return  returns true in case of successful addition otherwise returns false.
	 */
	public boolean addFeatureFailure(CPCommonModule module, CPExecutionFailure cpFailure){
		// Failures follow the same path as results: stored on the root device, with the success
		// flag coming from CPDeviceHelper.
		CPCommonDevice rootNE = (CPCommonDevice)module.getRootNE();
		return CPDeviceHelper.getInstance().addFeatureFailure(rootNE, cpFailure);
	}
	
	public static TransportConfigs getFirstTransportConfigs(CPCommonModule module){
		return CPNEHelper.getFirstTransportConfigs(module);
	}
	
	public static TransportConfigs getFirstConfByProtocol(CPCommonModule module, String protocol){
		return CPNEHelper.getFirstConfByProtocol(module, protocol);
	}
	/**
	 * Method will return protocol type for interactive connection to the module.
	 * ssh : for secure module connection
	 * telnet : for non secure module connection
	 * @param isSecure
	 * @return
	 */
	public static String getInteractiveProtocolByIsSecure(boolean isSecure){
		return (isSecure) ? "ssh" : "telnet";
	}
	
	public static TransportConfigs getFirstInteractiveTransportConfigs(CPCommonModule module){
		
		// The first configured transport decides the protocol: a secure first config leads to a
		// search for the first "ssh" config, an insecure one to the first "telnet" config. The
		// result may be null if no config of that protocol exists.
		TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(module);
		if(null == transportConfigs){
			return null;
		}
		
		String protocol = getInteractiveProtocolByIsSecure(transportConfigs.getIsSecure());
		return getFirstConfByProtocol(module, protocol);
	}
	
	public TransportConfList getTransportConfList(CPCommonModule module){
		// Connection settings, transport functions, the cached connector and command outputs are
		// all stored through CPDeviceHelper per module; this class keeps no copies of them.
		return CPDeviceHelper.getInstance().getTransportConfList(module);
	}

	public void setTransportConfList(CPCommonModule module, TransportConfList transportConfList){
		CPDeviceHelper.getInstance().setTransportConfList(module, transportConfList);
	}
	
	public static CLITransportFunctions getCliTransportFunctions(CPCommonModule module){
		return CPDeviceHelper.getInstance().getCliTransportFunctions(module);
	}
	
	public void setCliTransportFunctions(CPCommonModule module, CLITransportFunctions cliTransportFunctions){
		CPDeviceHelper.getInstance().setCliTransportFunctions(module, cliTransportFunctions);
	}
	
	public static TransportConnector getCachedCLITransportConnector(CPCommonModule module){
		return CPDeviceHelper.getInstance().getCachedCLITransportConnector(module);
	}
	
	public void setCachedCLITransportConnector(CPCommonModule module, TransportConnector transportConnector){
		CPDeviceHelper.getInstance().setCachedCLITransportConnector(module, transportConnector);
	}
	
	private static void doCleanUp(CPCommonModule module){
		if(null == module){
			return;
		}

		// Drops the module's temp cache entry for the transport connector and removes its helper
		// from the table, so the next getInstance builds a helper whose connect-error fields start
		// as false and null.
		module.removeTempCache("_cpcd._CACHE_TRANSPORT_CONNECTOR");
		_HELPER_INSTANCE_TABLE.remove(getInstanceTableKey(module));
	}
	
	private static boolean closeOrInvalidateCLITransportConnector(CPCommonModule module, boolean closeOnly){
		_cpLogger.start("CPModuleHelper.closeOrInvalidateCLITransportConnector");

		TransportConnector transportConnector = null;
		boolean exceptionFound = false;
		CLITransportFunctions cliTransportFunctions = null;
		String expStr;
		try{
			// Without transport functions nothing can be closed, so the result is false; the
			// finally block still runs doCleanUp on this return.
			cliTransportFunctions = getCliTransportFunctions(module);
			if(cliTransportFunctions == null){
				return false;
			}

			if(closeOnly){
				// In close mode, a module with no cached connector counts as success after
				// cleanup; finally runs doCleanUp again, and repeating both removals has no
				// further effect.
				transportConnector = getCachedCLITransportConnector(module);
				if(null == transportConnector){
					doCleanUp(module);
					_cpLogger.stop("CPModuleHelper.closeOrInvalidateCLITransportConnector");
					return true;
				}
				
				cliTransportFunctions.closeServiceModule(transportConnector);
			}else{
				// Invalidate mode calls invalidate on the transport functions themselves, without
				// looking up a connector.
				cliTransportFunctions.invalidate();	
			}
		}catch(Throwable exp){
			exceptionFound = true;	
			expStr = ExceptionUtil.exGetStackTrace(exp, "CPModuleHelper.closeOrInvalidateCLITransportConnector");
			_cpLogger.error(expStr);
		}
		finally{
			// Cleanup runs on every path, early returns and failures included, so the helper and
			// the connector cache entry are dropped even when closing failed.
			doCleanUp(module);
		}
		
		if(exceptionFound){
			_cpLogger.abort("CPModuleHelper.closeOrInvalidateCLITransportConnector");
			return false;
		}else{
			_cpLogger.stop("CPModuleHelper.closeOrInvalidateCLITransportConnector");
			return true;
		}
	}
	
	public static boolean closeCLITransportConnector(CPCommonModule module){
		// Static, so it works without a helper instance; it returns false when the module has no
		// transport functions or the close threw.
		return closeOrInvalidateCLITransportConnector(module, true);
	}
	
	public TransportConnector getCLITransportConnector(CPCommonModule module){
		// A cached connector is returned at once, without checking its last error or retrying.
		TransportConnector transportConnector = getCachedCLITransportConnector(module);
		if(null != transportConnector){
			_cpLogger.debug("TransportConnector is not null returning TransportConnector = " + transportConnector);
			return transportConnector;
		}
		_cpLogger.debug("transportConnector is null. Creating a transportConnector");
		
		String deviceLastErr = null;
		boolean exceptionFound = false;
		TransportConfList transportConfList = null;
		CLITransportFunctions cliTransportFunctions = null;
		// Counts attempts in this call only. The count is checked before it is incremented, so the
		// loop makes at most five attempts: after the fifth it equals 5 and the next pass breaks.
		int connectTryCount = 0;
		
        try {
            cliTransportFunctions = getCliTransportFunctions(module);
            transportConfList = getTransportConfList(module);
            _cpLogger.debug("-. getCLITransportConnector.transportConfList= " + transportConfList);
            // Retry while the module refuses or times out the connection, or no connector is returned
            while (true) {
            	if(connectTryCount == MAX_MODULE_CONNECTION_RETRY){
            		_cpLogger.error("Module connection retry exceeded. Terminating the retry");
            		break;
            	}
            	connectTryCount++;
            	_cpLogger.error("Trying to estabilish connection to module. Attempt = " + connectTryCount);
            	// A null connector neither breaks nor sleeps, so the next attempt follows
            	// immediately.
            	transportConnector = cliTransportFunctions.connectServiceModule(transportConfList);

            	if(transportConnector != null){
            		deviceLastErr = transportConnector.getLastError();
            		// A connector with no last error, or with an error matching neither refusal
            		// pattern, ends the loop; a non-empty error is handled again after the finally
            		// block.
            		if(deviceLastErr != null && !deviceLastErr.trim().equals("") ){
                        deviceLastErr = deviceLastErr.toLowerCase();
                        _cpLogger.error("Module error message =  " + deviceLastErr);
                        // Example: the last error "% Connection refused by remote host" lowercases
                        // to contain "connection refused", so this attempt is closed, its error is
                        // recorded, and the thread sleeps 10,000 ms before the next try.
                        if(deviceLastErr.indexOf(CUE_CONNECTION_REFUSED_PATTERENS[0].toLowerCase()) > -1 ||
                        	deviceLastErr.indexOf(CUE_CONNECTION_REFUSED_PATTERENS[1].toLowerCase()) > -1){
							_cpLogger.error("Module connection is refused. Attempting to close the existing connection. Attempt = " + connectTryCount);
							cliTransportFunctions.closeServiceModule(transportConnector);
							connectError = transportConnector.getLastError();
							isConnectExceptionOcucred = true;
							// Nulling the connector keeps a refused connection from being cached
							// in finally if the loop ends after this attempt.
							transportConnector = null;
							_cpLogger.error("Keeping the therad in the sleep for "+ CON_REFUSED_SLEEP_TIME + ". Attempt = " + connectTryCount);
							Thread.sleep(CON_REFUSED_SLEEP_TIME);
						}else{
							break;
						}
            		}else{
            			break;
            		}
            	}
            }
		}catch (Throwable exp) {
			// Restores the interrupt flag that the interrupted sleep cleared, so callers can still
			// see it.
			if (exp instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			isConnectExceptionOcucred = true;
			_cpLogger.fatal("", exp);
			_cpLogger.debug("-. getCLITransportConnector.cliTransportFunctions=" + cliTransportFunctions);
			_cpLogger.debug("-. getCLITransportConnector.transportConfList=" + transportConfList);

			String expStr = ExceptionUtil.exGetStackTrace(exp, "CPModuleHelper.getCLITransportConnector");
			_cpLogger.error(expStr);
            exceptionFound = true;
            connectError = exp.getMessage();
            isConnectExceptionOcucred = true;
            // Returns whatever connector was held when the failure hit, skipping the last-error
            // check and the stop/abort logging; finally still caches it if it is non-null.
            return transportConnector;
        }finally{
            
            // A refused or timed-out connector is closed and dropped inside the loop, so only a
            // connector that is still open is cached here.
            if (null != transportConnector) {
                setCachedCLITransportConnector(module, transportConnector);
            }
        }

		// A connector left with a non-empty last error has just been cached by finally, which is
		// why closeCLITransportConnector can find and close it here; the error is then recorded
		// and null is returned.
		deviceLastErr = (transportConnector != null) ? transportConnector.getLastError() : null;
		if(deviceLastErr != null && !deviceLastErr.trim().equals("") ){
            CPModuleHelper.closeCLITransportConnector(module);
            connectError = deviceLastErr;
            isConnectExceptionOcucred = true;
            transportConnector = null;
        }
        
        if(exceptionFound){
        	_cpLogger.abort("CPDeviceHelper.getCLITransportConnector");
        }else{
        	_cpLogger.stop("CPDeviceHelper.getCLITransportConnector");
        }
        _cpLogger.debug("Returned transport connector = " + transportConnector);

        _cpLogger.debug("Last Device Error message set in the TransportConnector = " + connectError);
		return transportConnector;
	}
	
	public void setCLICommandCache(CPCommonModule module, Map cacheCommandOutputsMap){
		CPDeviceHelper.getInstance().setCLICommandCache(module, cacheCommandOutputsMap);
	}
	
	public Map getCLICommandCache(CPCommonModule module){
		return CPDeviceHelper.getInstance().getCLICommandCache(module);
	}
	
	public String getCachedCLICommandOutput(CPCommonModule module, String execCommand){
		return CPDeviceHelper.getInstance().getCachedCLICommandOutput(module, execCommand);
	}
	
	public void setCachedCLICommandOutput(CPCommonModule module, String execCommand, String commandOutput){
		CPDeviceHelper.getInstance().setCachedCLICommandOutput(module, execCommand, commandOutput);
	}
	
	public void invalidateCachedCLICommandOutput(CPCommonModule module, String execCommand){
		CPDeviceHelper.getInstance().invalidateCachedCLICommandOutput(module, execCommand);
	}
	
	public TransportResult getCLICommandRawResult(CPCommonModule module, 
			                                      String rawCommand,
			                                      boolean isExec,
			                                      boolean mustClose){
		
		// Arguments pass through unchanged; whether the connection is kept open after the command
		// is left to CPDeviceHelper.
		return CPDeviceHelper.getInstance().getCLICommandRawResult(module, rawCommand, isExec, mustClose);
	}
	
	public TransportResult getCLICommandRawResult(CPCommonModule module, 
			                                      String[] rawCommand,
			                                      boolean isExec,
			                                      boolean mustClose){
		
		return CPDeviceHelper.getInstance().getCLICommandRawResult(module, rawCommand, isExec, mustClose);
	}
	
	public TransportResult getCLICommandRawResult(CPCommonModule module, 
			                                      String rawCommand,
			                                      boolean isExec){

		// The short overload passes mustClose as true, so by default the connection is closed
		// after the command.
		return getCLICommandRawResult(module, rawCommand, isExec, true);
	}

	
	public Map getCLICommandRawOutput(CPCommonModule module, String[] rawCommands, 
			boolean isExec, boolean mustClose){
		return CPDeviceHelper.getInstance().getCLICommandRawOutput(module, rawCommands, isExec, mustClose);
	}
	
	public Map getCLICommandRawOutput(CPCommonModule module, String[] rawCommands, 
			boolean isExec) {
		// This overload forwards without a mustClose value, leaving the default to CPDeviceHelper.
		return CPDeviceHelper.getInstance().getCLICommandRawOutput(module, rawCommands, isExec);
	}
	
	public TransportResult getCLICommandFreshResult(CPCommonModule module, String execCommand, boolean mustClose){
		// Fresh variants go to separate CPDeviceHelper methods from the plain getCLICommandOutput
		// ones further down.
		return CPDeviceHelper.getInstance().getCLICommandFreshResult(module, execCommand, mustClose);
	}
	
	public TransportResult getCLICommandFreshResult(CPCommonModule module, String[] execCommand, boolean mustClose){
		return CPDeviceHelper.getInstance().getCLICommandFreshResult(module, execCommand, mustClose);
	}
	
	public TransportResult getCLICommandFreshResult(CPCommonModule module, String execCommand){
		return getCLICommandFreshResult(module, execCommand, true);
	}
	
	public String getCLICommandFreshOutput(CPCommonModule module, String execCommand, boolean mustClose) throws TransportException{
		return CPDeviceHelper.getInstance().getCLICommandFreshOutput(module, execCommand, mustClose);
	}
	
	public String getCLICommandFreshOutput(CPCommonModule module, String execCommand) throws TransportException {
		return getCLICommandFreshOutput(module, execCommand, true);
	}
	public String getCLICommandOutput(CPCommonModule module, String execCommand, boolean mustClose) throws TransportException {
		return CPDeviceHelper.getInstance().getCLICommandOutput(module, execCommand, mustClose);
	}
	
	public String getCLICommandOutput(CPCommonModule module, String execCommand) throws TransportException{
		// Like the other short get-style overloads, this defaults mustClose to true, whereas the
		// short sendCLIConfigCommands and sendCLIInteractiveCommands overloads default to false.
		return getCLICommandOutput(module, execCommand, true);
	}
	
	public String[] getCLICommandOutputs(CPCommonModule module, String[] execCommands, boolean mustClose) throws TransportException{
		return CPDeviceHelper.getInstance().getCLICommandOutputs(module, execCommands, mustClose);
	}
	
	public String[] getCLICommandOutputs(CPCommonModule module, String[] execCommands) throws TransportException {
		return getCLICommandOutputs(module, execCommands, true);
	}

	/**
	 * configCommands is an InteractiveCommandValues[] when isInteractive is set, sent and logged as
	 * interactive commands; otherwise it is a String[] of configuration commands.
	 */
	public TransportResult sendCLIConfigCommands(CPCommonModule module, Object[] configCommands, boolean mustClose,boolean isInteractive){
		// If isInteractive does not match the array's real type, the cast throws
		// ClassCastException before any connection work; commands are logged only in interactive
		// mode.
		if (isInteractive) logCommand((InteractiveCommandValues[])configCommands);
		CLITransportFunctions cliTransportFunctions = null;
		TransportConnector transportConnector = null;
		// Built before connecting, so that a failed connect can still return this content inside
		// its result.
		CLITransportContent transportContent = isInteractive ? new CLITransportContent((InteractiveCommandValues[])configCommands)
				: new CLITransportContent((String[])configCommands);
		TransportResult transportResult = null;

		boolean exceptionFound = false;
		String expStr;

		cliTransportFunctions = getCliTransportFunctions(module);
		_cpLogger.debug("Transport Function for the module = " + cliTransportFunctions);
		// May open a new connection, with retries and sleeps; on failure it returns null and
		// records the reason in this helper's fields.
		transportConnector = getCLITransportConnector(module);
		
		if(transportConnector == null){
			_cpLogger.debug("CPModuleHelper.sendCLIConfigCommands ==> Transport Connector is null");
			// Result code 1 marks failure; the error text and content are attached only if this
			// helper recorded a connect failure, such as a refused connection's last error.
			if(isConnectExceptionOcucred){
				return new TransportResult(1, connectError, transportContent);
			}else{
				return new TransportResult(1);
			}
		}
		
		try{
			transportResult = isInteractive ? cliTransportFunctions.doInteractive(transportConnector, transportContent)
					: cliTransportFunctions.doConfig(transportConnector, transportContent);
		}catch(Throwable e){
			_cpLogger.fatal("CPModuleHelper.sendCLIConfigCommands", e);
			exceptionFound = true;	
			expStr = ExceptionUtil.exGetStackTrace(e, "CPModuleHelper.sendCLIConfigCommands");
			_cpLogger.error(expStr);
			// transportResult is still null here whenever the transport call threw, so a code 1
			// result carrying the throwable and the content is built.
			if(null == transportResult){
				transportResult = new TransportResult(1, e, transportContent);
			}
		}
		finally{
			if (isInteractive) {
				// Interactive results, including a failure built in the catch, pass through
				// CPDeviceHelper's interactive-failure check, which may replace the result.
				transportResult = CPDeviceHelper.checkForInteractiveCommandFailure(transportResult, module);
			}
			// A thrown transport call closes the connector even when mustClose is false, so the
			// failed connection is not handed out again from the cache.
			if(exceptionFound || mustClose){
				closeCLITransportConnector(module);
			}
		}

		return transportResult;
	}
	
	public TransportResult sendFTPCLICommands(CPCommonModule module, FileTransferCommand fileTransferCommands, boolean mustClose){		
		// Logged before any connection is made; a null command throws here, outside the try, and
		// reaches the caller.
		logCommand(fileTransferCommands);
		
		CLITransportFunctions cliTransportFunctions = null;
		TransportConnector transportConnector = null;
		CLITransportContent transportContent = null;
		TransportResult transportResult = null;
		
		boolean exceptionFound = false;
		String expStr;
		try{
			cliTransportFunctions = getCliTransportFunctions(module);
			transportConnector = getCLITransportConnector(module);
			// A failed connect yields null rather than a failure result; the finally block still
			// runs and closes the connector when mustClose is set, while the stop/abort logging is
			// skipped.
			if(null == transportConnector){
				_cpLogger.error("-X sendFTPCLICommands.transportConnector=null");
				return null;
			}				
			transportContent = new CLITransportContent(fileTransferCommands);		
			transportResult = cliTransportFunctions.doModuleFTP(transportConnector, transportContent);
			// If doModuleFTP returns null, reading the result code throws, and the catch builds a
			// code 1 result with the exception message.
			_cpLogger.debug("Module FTP transport result = " + transportResult.getResultCode());
		}catch(Throwable exp){
			_cpLogger.fatal("Exception occured", exp);
			exceptionFound = true;	
			expStr = ExceptionUtil.exGetStackTrace(exp, "CPModuleHelper.sendFTPCLICommands");
			_cpLogger.error(expStr);
			if(null == transportResult){
				transportResult = new TransportResult(1, exp.getMessage(), transportContent);
			}
		}	
		finally{
			// Unlike in sendCLIConfigCommands, every FTP result goes through the
			// interactive-failure check, including a failure built in the catch.
			transportResult = CPDeviceHelper.checkForInteractiveCommandFailure(transportResult, module);
			if(exceptionFound || mustClose){
				closeCLITransportConnector(module);
			}
		}
		
		if(exceptionFound){
			_cpLogger.abort("CPModuleHelper.sendFTPCLICommands");
		}else{
			_cpLogger.stop("CPModuleHelper.sendFTPCLICommands");
		}
		return transportResult;
	}

	
	private static void closeOrInvalidateCLITransportConnectorsList(List<CPCommonModule> moduleList, boolean closeOnly){
		_cpLogger.start("CPModuleHelper.closeOrInvalidateCLITransportConnectorsList");
		// A null or empty list does nothing. Each module is handled on its own, and because the
		// per-module call catches failures and reports false, one failing module does not stop the
		// rest.
		if(moduleList!=null && moduleList.size()>0){
			Iterator<CPCommonModule> iter = moduleList.iterator();
			CPCommonModule com = null;
			while(iter.hasNext()){
				com =  iter.next();
				closeOrInvalidateCLITransportConnector(com, closeOnly);
			}
		}
		_cpLogger.stop("CPModuleHelper.closeOrInvalidateCLITransportConnectorsList");
	}
	
	public static void closeCLITransportConnectorsByList(List<CPCommonModule> moduleList){
		closeOrInvalidateCLITransportConnectorsList(moduleList, true);
	}
	
	public static void closeAllCLITransportConnectors(CPCommonDevice device) {
		_cpLogger.start("CPModuleHelper.closeAllCLITransportConnectors");
		Object listObj = getAllModules(device);
		if(null == listObj){
			_cpLogger.abort("CPModuleHelper.closeAllCLITransportConnectors");
			return;
		}
		List<CPCommonModule> moduleList = (List)listObj;
		// True selects close mode: each module's cached connector is closed and its helper
		// instance is removed from the table.
		closeOrInvalidateCLITransportConnectorsList(moduleList, true);
		_cpLogger.stop("CPModuleHelper.closeAllCLITransportConnectors");
	}
	
	public static void invalidateAllCLITransportConnectors(CPCommonDevice device) {
		_cpLogger.start("CPModuleHelper.invalidateAllCLITransportConnectors");
		Object listObj = getAllModules(device);
		if(null == listObj){
			_cpLogger.abort("CPModuleHelper.invalidateAllCLITransportConnectors");
			return;
		}
		List<CPCommonModule> moduleList = (List)listObj;
		// False selects invalidate mode, so each module's transport functions are invalidated
		// instead of a cached connector being closed; cleanup still runs per module.
		closeOrInvalidateCLITransportConnectorsList(moduleList, false);
		_cpLogger.stop("CPModuleHelper.invalidateAllCLITransportConnectors");
	}
	
	public TransportResult sendCLIInteractiveCommands(CPCommonModule module, InteractiveCommandValues[] configCommands, boolean mustClose){
		return sendCLIConfigCommands(module, configCommands, mustClose, true);
	}
	
	public TransportResult sendCLIInteractiveCommands(CPCommonModule module, InteractiveCommandValues[] configCommands){
		// Defaults mustClose to false, so the connector stays cached for later calls on the
		// module.
		return sendCLIConfigCommands(module, configCommands, false, true);
	}
	
	public TransportResult sendCLIConfigCommands(CPCommonModule module, String[] configCommands, boolean mustClose){
		return sendCLIConfigCommands(module, configCommands, mustClose, false);
	}
    
	public TransportResult sendCLIConfigCommands(CPCommonModule module, String[] configCommands){
		// Also defaults mustClose to false and sends plain configuration commands through the
		// non-interactive path.
		return sendCLIConfigCommands(module, configCommands, false);
	}
    	
	/**
	 * A separate logger for command text; both logCommand methods write to it only at debug level.
	 */
	private static final CPPLogger cliLogger = new CPPLogger("com.cisco.cp.engine.clilog");
	
	public static final void logCommand(InteractiveCommandValues[] command) {
	 	String LINE_SEPERATOR = System.getProperty("line.separator");
        // Nothing is built unless CLI debug logging is on and the array is non-null.
        if (cliLogger.isDebugEnabled() && command != null) {
            StringBuffer strBuf = new StringBuffer(LINE_SEPERATOR);
            int i;
            for (i = 0; i < command.length; ++i) {
                InteractiveCommandValues icv = command[i];
                if (icv.getCommand() != null) {
                    strBuf.append(LINE_SEPERATOR + "##### Command = " + icv.getCommand() + LINE_SEPERATOR);
                }
                strBuf.append("##### Command Timeout = " + icv.getMaxWaitingTime() + LINE_SEPERATOR);
                strBuf.append("##### Delay After Command Execution = " + icv.getDelay() + LINE_SEPERATOR);
                ArrayList list = icv.getExpectPairList();
                int iCount = 0;
                while (iCount < list.size()) {
                    InteractiveCommandValues.CommandReplyPair pair = (InteractiveCommandValues.CommandReplyPair)list.get(iCount);
                    strBuf.append(Integer.toString(iCount) + "= Reply    = " + Arrays.asList(pair.getReply()) + LINE_SEPERATOR);
                    // The post-increment sits on the second append, so both lines of a pair share
                    // one index: the first pair prints "0= Reply" and "0= Response", and then the
                    // count moves to 1.
                    strBuf.append(Integer.toString(iCount++) + "= Response = " + pair.getRespond() + LINE_SEPERATOR);
                }
            }
            cliLogger.debug(strBuf.toString());
        }
    }
	
	private static final void logCommand(FileTransferCommand ftpCommand){
	 	String LINE_SEPERATOR = System.getProperty("line.separator");
		// Unlike the public overload, this builds the text whether or not debug is enabled, and it
		// needs a non-null command whose interactive command array is non-null.
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("File Transfer command = " + ftpCommand + LINE_SEPERATOR);

		InteractiveCommandValues[] command = ftpCommand.getInteractiveCommand();
		InteractiveCommandValues icv;
		for(int i=0; i < command.length ; i++){
			icv = command[i];
			if(icv.getCommand()!=null)
				strBuf.append(LINE_SEPERATOR + "##### Command = " + icv.getCommand() + LINE_SEPERATOR);
			strBuf.append("##### Command Timeout = " + icv.getMaxWaitingTime() + LINE_SEPERATOR);
			strBuf.append("##### Delay After Command Execution = " + icv.getDelay() + LINE_SEPERATOR);

			ArrayList list = icv.getExpectPairList();
			InteractiveCommandValues.CommandReplyPair pair;
			for(int iCount=0;iCount<list.size();iCount++){
				pair = (InteractiveCommandValues.CommandReplyPair)list.get(iCount);							
				// Pairs are numbered from 0 here as in the public overload, with each index shared
				// by its Reply and Response lines.
				strBuf.append(iCount+ "= Reply    = " + Arrays.asList(pair.getReply()) + LINE_SEPERATOR);
				strBuf.append(iCount+ "= Response = " + pair.getRespond() + LINE_SEPERATOR);
			}	
		}
		cliLogger.debug(strBuf.toString());
	}	
}
