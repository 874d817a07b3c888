/*
 * Adapts a DCSXTransportService session to the CLITransportFunctions interface so callers can run
 * exec, config, raw, interactive and FTP operations against a device over a TransportConnector.
 * connect builds the main connector from the first "ssh" configuration and opens the DCSX session;
 * the command methods then check that connector, refresh its access time, expand the content into
 * commands, delegate to _dcsxTransportService and wrap the replies in a CLITransportContent inside
 * a code-0 TransportResult. A second, service-module connection is opened and closed through
 * DCSTransportHelper and kept in its own field. Each instance holds one main and one
 * service-module connector, while the plugin connector and performance monitor are static and
 * shared by every instance. connect must run before the command methods, because it creates the
 * DCSX service they call, and invalidate closes the service module before the main connection.
 */
package com.cisco.cp.transport.ext.dcsssh;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;
import com.cisco.cp.transport.ext.ftpservice.FTPService;
import com.cisco.cp.transport.ext.util.DCSTransportHelper;
import com.cisco.ipce.ui.DCSXTransportService;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.ui.WorkbenchException;

/**
 * Instance fields carry the connection state, so the class fits one device session per instance;
 * the platform configures it through setInitializationData.
 */
public class DCSSSHService implements CLITransportFunctions, IExecutableExtension {
  /**
   * Each public operation brackets its work with start and then either stop on success or abort on
   * early return or failure, using names that match the watches registered in the constructor.
   */
  private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.transport.ext.dcsssh.DCSSSHService");
  /**
   * Shared by all instances: load creates it once and shutdown clears it.
   */
  private static CPPluginConnector _cppluginConnector = null;
  
  /**
   * Created and filled with watches by the first constructor that finds it null; later instances
   * reuse it.
   */
  private static CPPMonitor _transportCPPMonitor = null;

  /**
   * When true, connect, close, connectServiceModule, closeServiceModule and invalidate record a
   * bug trace on entry.
   */
  private static boolean _mustDebugDanglingIssues = false;

  public final static boolean _DEFAULT_ISSECURE = true;

  public final static String _DEFAULT_PROTOCOL = "ssh";

  public final static int _DEFAULT_PORT = 22;

  /**
   * Defaults to true and can be changed only through the "isSecure" attribute in
   * setInitializationData.
   */
  private boolean _isSecure = _DEFAULT_ISSECURE;

  private String _protocol = _DEFAULT_PROTOCOL;

  /**
   * Starts at 22 and can be overridden by the "port" attribute, then by any positive port in the
   * configuration used by connect or connectServiceModule; the last override stays in effect for
   * later connections on this instance.
   */
  private int _port = _DEFAULT_PORT;
 
  // Transport service used for the main connection
  private DCSXTransportService _dcsxTransportService = null;

  /**
   * Set by connectServiceModule and used by closeServiceModule and by the module branch of
   * doInteractive.
   */
  private DCSTransportHelper dcsHelper = null;

  /**
   * Non-null while a main connection is open; connect returns it instead of opening a second
   * session, and close clears it.
   */
  private TransportConnector _mainTransportConnector = null;

  /**
   * Non-null while a service-module connection is open; set by connectServiceModule and cleared by
   * closeServiceModule.
   */
  private TransportConnector _serviceModuleTransportConnector = null;

  /**
   * loadService runs on every construction, but the monitor watches are registered only once
   * because of the null check below.
   */
  public DCSSSHService() {
    DCSXTransportService.loadService();

    if (null == _transportCPPMonitor) {
		  _transportCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Transport Performance");
		  _transportCPPMonitor.addWatch("DCSSSHService.load");
		  _transportCPPMonitor.addWatch("DCSSSHService.shutdown");
		  _transportCPPMonitor.addWatch("DCSSSHService.connect");
		  _transportCPPMonitor.addWatch("DCSSSHService.close");
		  _transportCPPMonitor.addWatch("DCSSSHService.getRawResponses");
		  _transportCPPMonitor.addWatch("DCSSSHService.doExec");
		  _transportCPPMonitor.addWatch("DCSSSHService.doConfig");
      _transportCPPMonitor.addWatch("DCSSSHService.doInteractive");  
      _transportCPPMonitor.addWatch("DCSSSHService.doFTP");  
      _transportCPPMonitor.addWatch("DCSSSHService.connectServiceModule");
      _transportCPPMonitor.addWatch("DCSSSHService.closeServiceModule");
      _transportCPPMonitor.addWatch("DCSSSHService.doExecAndConfigUsingSameSession");
      _transportCPPMonitor.addWatch("DCSSSHService.doExecUsingSameSession");
      _transportCPPMonitor.addWatch("DCSSSHService.doConfigUsingSameSession");
      _transportCPPMonitor.addWatch("DCSSSHService.invalidate");
		}
  }

  /**
   * Signal to the service that you are loading it.
   */
  public synchronized CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws TransportException {
	// The class-level lock is needed because _cppluginConnector is static, and the instance lock
	// from the synchronized modifier does not exclude other instances. Once a connector exists,
	// later calls return it and ignore the new configs' name and alias.
	_cpLogger.start("DCSSSHService.load");
	
	synchronized (DCSSSHService.class) {
	if (null == _cppluginConnector) {
		_cppluginConnector = new CPPluginConnector(cppluginConfigs.getName(),cppluginConfigs.getAlias());
	}
	}
	_cpLogger.stop("DCSSSHService.load");
    return _cppluginConnector;
  }

  /**
   * Signal to the service that you are shutting down.
   */
  public synchronized boolean shutdown(CPPluginConnector cppluginConnector) throws TransportException {
	_cpLogger.start("DCSSSHService.shutdown");
	
	// The test compares identity, so only the exact object returned by load releases it. If
	// nothing is loaded and null is passed, null equals null and the call reports true.
	if (_cppluginConnector == cppluginConnector) {
		    _cppluginConnector = null;
			_cpLogger.stop("DCSSSHService.shutdown");
			return true;
	}
	_cpLogger.abort("DCSSSHService.shutdown");
    return false;
  }
  
  /**
   * A null list gives null. Otherwise the lookup always uses the constant "ssh", so a different
   * "protocol" attribute changes how the connector is built but not which configuration is picked.
   */
  private TransportConfigs getTransportConfigs(TransportConfList transportConfList) { 
	    if (null == transportConfList ) {

	          return null;
	    }

      TransportConfigs transportConfigs = 
      	      transportConfList.getFirstConfByProtocol(_DEFAULT_PROTOCOL);
      return transportConfigs;
  }
  /**
   * Returns false after a bug trace for a null connector or one that differs from the stored main
   * connector, and true when none is stored yet. Callers ignore the result, so a mismatch only
   * leaves a trace and execution continues.
   */
  private boolean validateMainConnector(TransportConnector transportConnector) throws TransportException {     
	  if (null == transportConnector) {
 		ExceptionUtil.bugtrace();
 		return false;
	  }
	  if (null == _mainTransportConnector) {
		  return true;
	  }
	  if (_mainTransportConnector == transportConnector) {
		  return true;
	  }
 		ExceptionUtil.bugtrace();
 		return false;
  }

  /**
   * Applies the same identity rule as validateMainConnector to the service-module connector, and
   * its result is likewise ignored by callers.
   */
  private boolean validateServiceModuleConnector(TransportConnector transportConnector) throws TransportException {     
	  if (null == transportConnector) {
		  ExceptionUtil.bugtrace();
		  return false;
	  }
	  if (null == _serviceModuleTransportConnector) {
		  return true;
	  }
	  if (_serviceModuleTransportConnector == transportConnector) {
		  return true;
	  }
	  ExceptionUtil.bugtrace();
	  return false;
  }
  
  /**
   * Connects to a cisco device.
   */
    public TransportConnector connect(TransportConfList transportConfList) throws TransportException {
	_cpLogger.start("DCSSSHService.connect");
	
	if (_mustDebugDanglingIssues) {
	  ExceptionUtil.bugtrace();
	}
	// A repeated connect returns the open connector even if the configuration list now names
	// another host, and it records the call as aborted because no new session was opened.
	if (null != _mainTransportConnector) {

		_cpLogger.abort("DCSSSHService.connect");
		return _mainTransportConnector;
	}
	// A null list, or one with no "ssh" entry, yields a null connector rather than an exception.
	TransportConfigs transportConfigs = getTransportConfigs(transportConfList);
    if (null == transportConfigs) {
		_cpLogger.abort("DCSSSHService.connect");
  		return (TransportConnector)null;		
    }
    // For example, a configured port of 2222 replaces 22 in _port for this and later connections,
    // while 0 or a negative value keeps whatever _port already holds.
    if (transportConfigs.getPort() > 0) {
      _port = transportConfigs.getPort(); // allow dynamic port override
    }
	// Security and protocol come from this instance's settings, not from the configuration; host
	// and credentials come from the configuration.
	TransportConnector transportConnector =
        new TransportConnector(transportConfigs.getHost(), _isSecure,
                               _protocol, _port, transportConfigs.getUsername(),
                               transportConfigs.getPassword(),
                               transportConfigs.getEnablePassword());
	// The batching settings are copied onto the connector because doExec and doConfig read them
	// from the connector, not from the configuration.
	transportConnector.setBatchingExecMode(transportConfigs.getBatchingExecMode());
	transportConnector.setBatchingConfigMode(transportConfigs.getBatchingConfigMode());	
	
	try {
					
		if (transportConnector != null) {
		  // Each connect makes a fresh DCSX service and replaces any earlier reference before
		  // opening the session.
		  _dcsxTransportService  = new DCSXTransportService();
		  _dcsxTransportService.connect(_protocol,transportConfigs.getHost(),
	                      transportConfigs.getUsername(), transportConfigs.getPassword(), 
						  transportConfigs.getEnablePassword(), _port);
		}
		
	} catch (TransportException exp) {
      // A TransportException is rethrown as is and any other exception is wrapped in one. In both
      // cases _mainTransportConnector stays null, so a later connect tries again from scratch.
      _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.connect.exception"));
	  
	  _cpLogger.abort("DCSSSHService.connect");
	  throw exp;
	 
	} catch (Exception exp) {
		  _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.connect.exception"));
		  _cpLogger.abort("DCSSSHService.connect");
		  throw new TransportException(exp);
	}
	
	if (null != transportConnector) {
	// The connector is stored only after the DCSX session opened without error.
	_mainTransportConnector = transportConnector;
	_mainTransportConnector.updateLastAccessTime();
	
	_cpLogger.stop("DCSSSHService.connect");
	}
	else {
		_cpLogger.abort("DCSSSHService.connect");
	}
			
	return transportConnector;
  }

  public TransportResult send(TransportConnector transportConnector,
                              TransportContent transportContent) throws TransportException {
	  // Moves no data: it only checks the connector and refreshes its access time, giving code 1
	  // with a setup message when validate fails and code 0 otherwise.
	  validateMainConnector(transportConnector);
	  
  	if (!transportConnector.validate()) {
		return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
  	}
  	transportConnector.updateLastAccessTime();
  	
    return new TransportResult(0);
  }

  /**
   * Behaves exactly like send: no data is read, only validation and an access-time update.
   */
  public TransportResult receive(TransportConnector transportConnector,
                                 TransportContent transportContent) throws TransportException {
	  validateMainConnector(transportConnector);
	  if (!transportConnector.validate()) {
			return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
	  	}
	transportConnector.updateLastAccessTime();
	
    return new TransportResult(0);
  }

  /**
   * Closes the DCSX session and clears the main connector; calling it when nothing is open returns
   * success without doing anything.
   */
  public TransportResult close(TransportConnector transportConnector) throws TransportException {
	  _cpLogger.start("DCSSSHService.close");
	  
	  if (_mustDebugDanglingIssues) {
	    ExceptionUtil.bugtrace();
	  }
	  this.validateMainConnector(transportConnector);
	  // With no open main connection the result is code 0, but the timing is recorded as aborted.
	  if (null == _mainTransportConnector) {
		  _cpLogger.abort("DCSSSHService.close");
		  return new TransportResult(0);
	  }
	  try {
		  // A connector other than the stored one throws, and the stored connector and DCSX
		  // session stay open so they can still be closed with the right object.
		  if (_mainTransportConnector != transportConnector) {
			  throw new TransportException("DCSSSHService.TransportConnector out of sync");
		  }
	
		  // The DCSX session is closed and dropped before the connector is cleared, so a failed
		  // close leaves _mainTransportConnector set.
		  if (_dcsxTransportService != null) {
			  _dcsxTransportService.close();
			  _dcsxTransportService = null;
		  }
	  }
	  catch (TransportException exp) {
	      _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.close.exception"));
		  _cpLogger.abort("DCSSSHService.close");
		  throw exp;
	  }
	  catch (Exception  exp) {
		  _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.close.exception"));
		  _cpLogger.abort("DCSSSHService.close");
		  throw new TransportException(exp);
	  }
	  // After the access time is reset and the field is cleared, the next connect opens a new
	  // session rather than reusing this one.
	  if (null != _mainTransportConnector) {
		  _mainTransportConnector.resetLastAccessTime();
		  _mainTransportConnector = null;
	  }
	  _cpLogger.stop("DCSSSHService.close");
	  
	  return new TransportResult(0);

  }

  /**
   * Gets the raw responses from the cisco device.
   */
  public TransportResult getRawResponses(TransportConnector transportConnector, CLITransportContent transportContent,boolean isExec) throws TransportException {
	 // Sends the commands exactly as getCommands returns them, with no batching, and passes isExec
	 // through so the DCSX service chooses the mode. The reply map and commands are returned as
	 // the second content of the result.
	 _cpLogger.start("DCSSSHService.getRawResponses");
	
	validateMainConnector(transportConnector);
	if (!transportConnector.validate()) {
	  _cpLogger.abort("DCSSSHService.getRawResponses");
	  return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
	}
	transportConnector.updateLastAccessTime();
  
	Map responsesMap = null;
	
	String[] commands = transportContent.getCommands();

	try {
		
	    // Host, credentials and security come from the connector. The port is not passed here; it
	    // was fixed when connect opened the session.
	    responsesMap  = _dcsxTransportService.getRawResponses(transportConnector.getUsername(),
	                      transportConnector.getPassword(),transportConnector.getEnablePassword(),
	                      transportConnector.getHost(), transportConnector.getIsSecure(), commands,isExec);

	} catch (Exception exp) {
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.getRawResponses.exception"));
		_cpLogger.abort("DCSSSHService.getRawResponses");
        throw new TransportException(exp);	
	}
	
	CLITransportContent returnedTransportContent= 
	    new CLITransportContent(commands, responsesMap);
	_cpLogger.stop("DCSSSHService.getRawResponses");
	
	return new TransportResult(0, transportContent,
	                               returnedTransportContent);

  }

  /**
   * Runs exec commands on the cisco device.
   */
  public TransportResult doExec(TransportConnector transportConnector, CLITransportContent transportContent ) throws TransportException {
	_cpLogger.start("DCSSSHService.doExec");
	  
    validateMainConnector(transportConnector);
    if (!transportConnector.validate()) {
      _cpLogger.abort("DCSSSHService.doExec");
      return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
    }
    transportConnector.updateLastAccessTime();
    
    // The connector's batching flag and current maximum decide how getExecCommands groups the
    // content into the command array sent below.
    boolean batchingExecMode = transportConnector.getBatchingExecMode();

    _cpLogger.debug("-. doExec.batchingExecMode=" + batchingExecMode);
    
    String[] commands = transportContent.getExecCommands(batchingExecMode, transportConnector.getBatchingExecMax());
    
    // Replaced by the DCSX reply on success; the failure path throws, so this placeholder never
    // reaches a result.
    String responses = "...";
       
    try {

	    responses  = _dcsxTransportService.doExecCommands(transportConnector.getUsername(),
	                      transportConnector.getPassword(),transportConnector.getEnablePassword(),
	                      transportConnector.getHost(), transportConnector.getIsSecure(), commands, 1);
	
    } catch (Exception exp) {
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doExec.exception"));
	    // With batching on, a failure lowers the connector's batch maximum, which the next
	    // getExecCommands call on this connector then receives.
	    if (batchingExecMode) {
	    	transportConnector.decrementBatchingExecMax();
	    }
   	  _cpLogger.abort("DCSSSHService.doExec");

   	  throw new TransportException(exp); 		
    }
        
    CLITransportContent returnedTransportContent = 
            new CLITransportContent(commands, responses);
    
    _cpLogger.stop("DCSSSHService.doExec");
    return new TransportResult(0, transportContent,
                               returnedTransportContent);

  }

  /**
   * Runs config commands on the cisco device.
   */
  public TransportResult doConfig(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
	_cpLogger.start("DCSSSHService.doConfig");
    
    validateMainConnector(transportConnector);
    if (!transportConnector.validate()) {
      _cpLogger.abort("DCSSSHService.doConfig");
      return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
    }

    transportConnector.updateLastAccessTime();

    // Follows the same batching rules as doExec, applied to config commands with the connector's
    // config flag and maximum.
    boolean batchingConfigMode = transportConnector.getBatchingConfigMode();
    _cpLogger.debug("-. doConfig.batchingConfigMode=" + batchingConfigMode);
    
    String[] commands = transportContent
            .getConfigCommands(batchingConfigMode, transportConnector.getBatchingConfigMax());
    
    String responses = "...";
	 
   try {
	    responses  = _dcsxTransportService.doConfigCommands(transportConnector.getUsername(),
	                      transportConnector.getPassword(),transportConnector.getEnablePassword(),
	                      transportConnector.getHost(), transportConnector.getIsSecure(), commands, 1);
  
	    
    } catch (Exception exp) {
    	_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doConfig.exception"));
		            
        if (batchingConfigMode) {
	        // Lowers the config batch maximum after a batched failure, so the next doConfig call
	        // receives the smaller value.
	        transportConnector.decrementBatchingConfigMax();
	     }
      _cpLogger.abort("DCSSSHService.doConfig");

      throw new TransportException(exp); 		
    }
    
    CLITransportContent returnedTransportContent = 
        new CLITransportContent(commands, responses);    

    _cpLogger.stop("DCSSSHService.doConfig");

    return new TransportResult(0, transportContent,
                               returnedTransportContent);

  }

  /**
   * This method detects the Interactive Commands and routes accordingly
   */
  public TransportResult doInteractive(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
    // Unlike doExec, this skips the validate check. Module-interactive content goes to the helper
    // from connectServiceModule, so that connection must be open first; other content runs on the
    // main processor through a new helper.
    _cpLogger.start("DCSSSHService.doInteractive");
    validateMainConnector(transportConnector);
    transportConnector.updateLastAccessTime();
	  
    TransportResult transportResult = null;
	  
    try {
      transportContent.getInteractiveCommand();
      
      if (transportContent.isModuleInteractive()) {//interactive commands that need to be routed to service-module.
    	transportResult = dcsHelper.executeModuleInteractiveCommands(transportContent.getInteractiveCommand());
      }
      else {
    	// To process interactive commands like telnet or setup on the main processor
    	_cpLogger.debug("Executing CME interactive commands");
    	// This local helper shadows the field, so the service-module helper kept in dcsHelper is
    	// not replaced.
    	DCSTransportHelper dcsHelper = new DCSTransportHelper();
    	transportResult = dcsHelper.executeCommands(transportConnector,
                                                      transportContent, _isSecure);
      }
    } catch (Exception exp) {
    	_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doInteractive.exception"));
      _cpLogger.abort("DCSSSHService.doInteractive");
      throw new TransportException(exp);
    }
    
    _cpLogger.stop("DCSSSHService.doInteractive");
    
    return transportResult;
  }

  /**
   * This method detects the IOS Interactive Commands and routes accordingly
   */
  public TransportResult doIOSInteractive(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
    // Only content that is not module-interactive is executed; module-interactive content falls
    // through and the method returns null.
    _cpLogger.start("DCSSSHService.doIOSInteractive");
    validateMainConnector(transportConnector);
    transportConnector.updateLastAccessTime();
    TransportResult transportResult = null;
	  
    transportContent.getInteractiveCommand();    
    try {
      if (!transportContent.isModuleInteractive()) { //interactive telnet, setup & System Image commands for CME.
    	// To process interactive commands like telnet or setup or System Image for CME module
        _cpLogger.debug("Executing CME interactive commands");
    	DCSTransportHelper dcsHelper = new DCSTransportHelper();
    	transportResult = dcsHelper.executeCommands(transportConnector,
                                                      transportContent, _isSecure);
      }
    } catch (Exception exp) {
    	_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doIOSInteractive.exception"));        
      _cpLogger.abort("DCSSSHService.doIOSInteractive");
      throw new TransportException(exp);
    }

    _cpLogger.stop("DCSSSHService.doIOSInteractive");
    return transportResult;
  }

  /**
   * Extension init method to set config data.
   */
  public void setInitializationData(IConfigurationElement member, String propertyName, Object data) throws CoreException {
     // Each setting is reset to its default before its attribute is read, so a repeated call does
     // not keep values from an earlier one. Only the exact strings "true" and "false" change
     // _isSecure; a value such as "TRUE" leaves the default true.
     _isSecure = _DEFAULT_ISSECURE;
     String attr = member.getAttribute("isSecure");
     if (attr != null) {
       if ("true".equals(attr)) {
         _isSecure = true;
       } else if ("false".equals(attr)) {
         _isSecure = false;
       }
     }

     _protocol = _DEFAULT_PROTOCOL;
     attr = member.getAttribute("protocol");
     if (attr != null) {
       _protocol = attr;
     }

     // For example, "2222" sets the port to 2222, while "abc" is logged and rethrown as a
     // WorkbenchException, which satisfies the declared CoreException.
     _port = _DEFAULT_PORT;
     attr = member.getAttribute("port");
     try {
       if (attr != null) {
         _port = Integer.parseInt(attr);
       }
     } catch (NumberFormatException ex) {
     	_cpLogger.error("DCSSSHService: unable to convert 'port' attribute '" + attr + "' to an integer.");
       throw new WorkbenchException("DCSSSHService: unable to convert 'port' attribute '" + attr + "' to an integer.",
                                    ex);
     }
   }
  
  /**
   * Performs an FTP operation for the service module.
   */
  public TransportResult doModuleFTP(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
      
	// Delegates to the shared FTPService and passes this service so it can call back; any
	// exception, including a TransportException, is wrapped in a new TransportException.
	_cpLogger.start("DCSSSHService.doModuleFTP");
	
	validateMainConnector(transportConnector);
	transportConnector.updateLastAccessTime();
	TransportResult transportResult = null;
	
	try{
	  // call FTPService object.  
	  FTPService ftpService = FTPService.getInstance();
	  transportResult = ftpService.performModuleFTPOperation(this,transportConnector, transportContent);
	} catch (Exception exp) {
	  _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doModuleFTP.exception"));  
	  _cpLogger.abort("DCSSSHService.doModuleFTP");	  
	  throw new TransportException(exp);
	}
	
	_cpLogger.stop("DCSSSHService.doModuleFTP");
	
	return transportResult;
  }

 public TransportResult doFTP(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
      
    // Matches doModuleFTP except that it calls performFTPOperation instead of the module variant.
    _cpLogger.start("DCSSSHService.doFTP");
    
	validateMainConnector(transportConnector);
	transportConnector.updateLastAccessTime();
	TransportResult transportResult = null;
	
	try{
		// call FTPService object.  
		FTPService ftpService = FTPService.getInstance();
	    transportResult = ftpService.performFTPOperation(this,transportConnector, transportContent);
	} catch (Exception exp) {
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doFTP.exception"));		
		_cpLogger.abort("DCSSSHService.doFTP");
	 
		throw new TransportException(exp);
	}
	
	_cpLogger.stop("DCSSSHService.doFTP");
	
	return transportResult;
	
   }

 /**
  * Routes exec and config commands to the same console session.
 */
public TransportResult doExecAndConfigUsingSameSession(TransportConnector transportConnector, CLITransportContent transportContent, boolean isExec) throws TransportException {
  
	// Checks identity against the service-module connector rather than the main one, then
	// dispatches on isExec. Both callees already wrap their DCSX failures, so only
	// TransportException is caught here.
	_cpLogger.start("DCSSSHService.doExecAndConfigUsingSameSession");
	
	validateServiceModuleConnector(transportConnector);
	transportConnector.updateLastAccessTime();
	TransportResult response = null;
	
	try {
	  if (isExec) {	    
	    response = doExecUsingSameSession(transportConnector, transportContent);
	  } else {
	    response = doConfigUsingSameSession(transportConnector, transportContent);
	  }
	} catch (TransportException exp) { 
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doExecAndConfigUsingSameSession.exception"));
		_cpLogger.abort("DCSSSHService.doExecAndConfigUsingSameSession");
	  throw exp;	    
	}
		
	_cpLogger.stop("DCSSSHService.doExecAndConfigUsingSameSession");
	
   return response;  
}

public TransportResult doConfigUsingSameSession(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
  
	// Does not check connector identity, and it runs on the DCSX service opened by connect. It
	// differs from doExecUsingSameSession only in using config commands, the config batching
	// settings, and false instead of true as the last argument.
	_cpLogger.start("DCSSSHService.doConfigUsingSameSession");
		
	if (!transportConnector.validate()) {
      _cpLogger.abort("DCSSSHService.doConfigUsingSameSession");
      return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
    }
	transportConnector.updateLastAccessTime();
	
	boolean batchingConfigMode = transportConnector.getBatchingConfigMode();
	_cpLogger.debug("-. doConfigUsingSameSession.batchingConfigMode=" + batchingConfigMode);
	
	String[] commands = transportContent.getConfigCommands(batchingConfigMode, transportConnector.getBatchingConfigMax());
	
	String responses = "...";
			
  try {
    responses  = _dcsxTransportService.doExecAndConfigCommandsUsingSameSession(transportConnector.getUsername(),
				  transportConnector.getPassword(),transportConnector.getEnablePassword(),
				  transportConnector.getHost(), transportConnector.getIsSecure(), commands, 1, false);
 		            
    } catch (Exception exp) {
    	_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doConfigUsingSameSession.exception"));
        
      if (batchingConfigMode) {
	      // As in doConfig, a batched failure lowers the config maximum for the next call.
	      transportConnector.decrementBatchingConfigMax();
	  }
      _cpLogger.abort("DCSSSHService.doConfigUsingSameSession");
              
      throw new TransportException(exp); 		
    }
    
    CLITransportContent returnedTransportContent = 
        new CLITransportContent(commands, responses);    
    
	_cpLogger.stop("DCSSSHService.doConfigUsingSameSession");
	
   return new TransportResult(0, transportContent,
			      returnedTransportContent);				   
}

public TransportResult doExecUsingSameSession(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
  
	// Mirrors doConfigUsingSameSession with exec commands, exec batching settings and true as the
	// last argument.
	_cpLogger.start("DCSSSHService.doExecUsingSameSession");
	
	if (!transportConnector.validate()) {
       _cpLogger.abort("DCSSSHService.doExecUsingSameSession");
      return new TransportResult(1,
                               "Check your transport setup!",
                               transportContent);
    }
	transportConnector.updateLastAccessTime();
	
	boolean batchingExecMode = transportConnector.getBatchingExecMode();
	_cpLogger.debug("-. doExecUsingSameSession.batchingExecMode=" + batchingExecMode);
	
	String[] commands = transportContent.getExecCommands(batchingExecMode, transportConnector.getBatchingExecMax());
		
	String responses = "...";
			
  try {
     responses  = _dcsxTransportService.doExecAndConfigCommandsUsingSameSession(transportConnector.getUsername(),
				  transportConnector.getPassword(),transportConnector.getEnablePassword(),
				  transportConnector.getHost(), transportConnector.getIsSecure(), commands, 1, true);
 		            
    } catch (Exception exp) {
    	_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.doExecUsingSameSession.exception"));
    
      if (batchingExecMode) {
	      // As in doExec, a batched failure lowers the exec maximum for the next call.
	      transportConnector.decrementBatchingExecMax();
	   }
      
      _cpLogger.abort("DCSSSHService.doExecUsingSameSession");
            
      throw new TransportException(exp); 
      
      
    }
    
    CLITransportContent returnedTransportContent = 
        new CLITransportContent(commands, responses);    
    
	_cpLogger.stop("DCSSSHService.doExecUsingSameSession");
	
   return new TransportResult(0, transportContent,
			      returnedTransportContent);
}

/**
 * Always returns false and opens no connection.
 */
public boolean connectServiceModuleForconsoleStatus(TransportConfList transportConfList, String [] prompts, int initialWaitTimeout) throws TransportException {  
    return false;    
  }

/**
 * Always returns null; this service keeps no console buffer.
 */
public StringBuffer getConsoleBuffer() {
	    
    return null;    
  }

/**
 * Follows the same caching and port-override rules as connect, but it uses the list directly and
 * lets DCSTransportHelper open the connection. Because _port is shared, a positive port here also
 * changes the port used by a later connect.
 */
public TransportConnector connectServiceModule(TransportConfList transportConfList) throws TransportException {
    _cpLogger.start("DCSSSHService.connectServiceModule");
	
	if (_mustDebugDanglingIssues) {
	  ExceptionUtil.bugtrace();
	}
	if (null != _serviceModuleTransportConnector) {

		_cpLogger.abort("DCSSSHService.connectServiceModule");
		return _serviceModuleTransportConnector;
	}
	TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol(_DEFAULT_PROTOCOL);
	 
    if (null == transportConfigs) {
		_cpLogger.abort("DCSSSHService.connectServiceModule");
  		return (TransportConnector)null;		
    }
    if (transportConfigs.getPort() > 0) {
      _port = transportConfigs.getPort(); // allow dynamic port override
    }

    TransportConnector transportConnector = null;

	try {
	   // The helper is stored before the connect attempt, so even a failed attempt replaces the
	   // previous dcsHelper.
	   dcsHelper = new DCSTransportHelper(transportConfigs,_isSecure,_protocol);   
	   transportConnector = dcsHelper.connectServiceModule();
	   if (null != transportConnector) {
		   transportConnector.updateLastAccessTime();
	   }
		
	} catch (TransportException exp) { 
	  _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.connectServiceModule.exception"));
	  _cpLogger.abort("DCSSSHService.connectServiceModule");
	  throw exp;
	} catch (Exception exp) {
	  _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.connectServiceModule.exception"));
	  _cpLogger.abort("DCSSSHService.connectServiceModule");
	  throw new TransportException(exp);
	}

	// Only a non-null connector is stored; a null result from the helper returns null with the
	// timing aborted.
	if (null != transportConnector) {
		transportConnector.updateLastAccessTime();
		_serviceModuleTransportConnector = transportConnector;

	    _cpLogger.stop("DCSSSHService.connectServiceModule");
	}
	else {
	
		_cpLogger.abort("DCSSSHService.connectServiceModule");
	}
	return transportConnector;
  }

/**
 * Closes the stored service-module connector through dcsHelper and returns the helper's result.
 * The argument is only checked against the stored connector, and a mismatch leaves just a trace.
 */
public TransportResult closeServiceModule(TransportConnector transportConnector) throws TransportException {
    _cpLogger.start("DCSSSHService.closeServiceModule");
	
    if (_mustDebugDanglingIssues) {
	  ExceptionUtil.bugtrace();
	}
	   
    validateServiceModuleConnector(transportConnector);
    // No helper or no stored connector means no service-module connection is open, which counts
    // as success (code 0).
    if (dcsHelper == null || null == _serviceModuleTransportConnector) {
		_cpLogger.abort("DCSSSHService.closeServiceModule");
		return new TransportResult(0);
    }
    TransportResult tResult = null;
    
    try {
		_serviceModuleTransportConnector.updateLastAccessTime();
		if (dcsHelper != null) {
		   tResult = dcsHelper.closeServiceModule(_serviceModuleTransportConnector);
		}
    } catch (TransportException exp) {
	    _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.closeServiceModule.exception"));
		_cpLogger.abort("DCSSSHService.closeServiceModule");
		throw exp;
	} catch (Exception exp) {
	  _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.closeServiceModule.exception"));
	  _cpLogger.abort("DCSSSHService.closeServiceModule");
	  throw new TransportException(exp);
	}
 
    // The connector is cleared only after the helper returned without error; dcsHelper itself is
    // kept.
    if (null != _serviceModuleTransportConnector) {
		_serviceModuleTransportConnector.resetLastAccessTime();	
		_serviceModuleTransportConnector = null;
    }
    
    _cpLogger.stop("DCSSSHService.closeServiceModule");
    	
	return tResult;
  }

/**
 * Closes the service module first and then the main connection, each in its own try block, so a
 * failure in the first still lets the second run. For example, if both fail, both errors are
 * logged and the main connection's exception is the one thrown.
 */
public TransportResult invalidate() throws TransportException {
    _cpLogger.start("DCSSSHService.invalidate");
    
    if (_mustDebugDanglingIssues) {
	  ExceptionUtil.bugtrace();
	}
	
    TransportException expFound = (TransportException)null;
    // Holds the result of the last close that ran, which is null when neither connection was open.
    TransportResult result = null;
	int closeCount = 0;
	try {
	  if (null != _serviceModuleTransportConnector) {
		                   
		  result = closeServiceModule(_serviceModuleTransportConnector);		  
		  closeCount++;
	  }
	} catch (TransportException exp) {
		expFound = exp;
    _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"DCSSSHService.invalidate.exception"));
	}
	try {
	  if (null != _mainTransportConnector) {
		                  
		  result = close(_mainTransportConnector);
		  closeCount++;
	  }
	} catch (TransportException exp2) {
		expFound = exp2;
        _cpLogger.error(ExceptionUtil.exGetStackTrace(exp2,"DCSSSHService.invalidate.exception"));
	}
	 if (null != expFound) {
	   _cpLogger.abort("DCSSSHService.invalidate");
	   throw expFound;
	 }
    // Records stop if at least one connection was closed and abort if there was nothing to close.
    if (closeCount > 0) {
    	_cpLogger.stop("DCSSSHService.invalidate");
    }
    else {
    _cpLogger.abort("DCSSSHService.invalidate");
    }
    
	return result;
  }

/**
 * The value is ignored; getSocketTimeout does not reflect it.
 */
public void setSocketTimeout(int msecs) throws TransportException {
    
  }

public int getSocketTimeout() throws TransportException {
    
	// A fixed 15000 milliseconds is returned regardless of any setSocketTimeout call.
	final int _DEFAULT_SOCKET_TIMEOUT = 15000;
    return _DEFAULT_SOCKET_TIMEOUT;
  }

}
