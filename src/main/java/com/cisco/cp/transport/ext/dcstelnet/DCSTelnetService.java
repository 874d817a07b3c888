/*
 * Runs CLI sessions against IOS devices over telnet. It passes session work to a native-backed
 * DCSXTransportService and sends service-module and interactive work through DCSTransportHelper. A
 * caller first calls connect or connectServiceModule with a configuration list, then passes the
 * returned connector back to the exec, config, raw-response, interactive and FTP methods. Those
 * methods check the connector against the one this instance holds, refresh its last-access time
 * and forward its host, credentials and commands. Each instance keeps one main connector and one
 * service-module connector until close, closeServiceModule or invalidate clears them. The plugin
 * connector is static and is shared by all instances under the class lock.
 */
package com.cisco.cp.transport.ext.dcstelnet;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.InteractiveCommandValues;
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
 * Here are some methods for using telnet to speak with an IOS device.
 */
public class DCSTelnetService implements CLITransportFunctions, IExecutableExtension
{
    /**
     * Named after this class; start, stop and abort calls on it bracket each public operation, so
     * a failed or skipped operation is recorded as an abort rather than a completed timing.
     */
    private static final CPPLogger _cpLogger;
    /**
     * Shared by every instance of this class and read or written only inside a block synchronized
     * on the class, so load and shutdown see one consistent value.
     */
    private static CPPluginConnector _cppluginConnector;
    /**
     * Static so the watches are registered by the first constructed instance only; later
     * constructors find it non-null and skip registration.
     */
    private static CPPMonitor _transportCPPMonitor;
    /**
     * When set, connect, close, the service-module methods and invalidate emit a bug trace on
     * entry, which shows where sessions are opened and released.
     */
    private static boolean _mustDebugDanglingIssues = false;
    
    public final static boolean _DEFAULT_ISSECURE = false;
    public final static String _DEFAULT_PROTOCOL = "telnet";
    public final static int _DEFAULT_PORT = 23;
    
    /**
     * Transport settings start at the defaults, may be replaced by setInitializationData from the
     * extension attributes, and the port is further overridden by any positive port in the
     * connection configuration.
     */
    private boolean _isSecure = _DEFAULT_ISSECURE;
    private String _protocol = _DEFAULT_PROTOCOL;
    private int _port = _DEFAULT_PORT;
    
    /**
     * Created anew by each successful path through connect and released by close; the exec,
     * config, raw-response and same-session methods all call through it, so they need connect to
     * have run first.
     */
    private DCSXTransportService _dcsxTransportService = null;
    /**
     * Set only by connectServiceModule; doInteractive's module branch and closeServiceModule use
     * this field, so they depend on a prior connectServiceModule.
     */
    private DCSTransportHelper dcsHelper = null;
    
    /**
     * The one open main session of this instance; connect returns it instead of opening another
     * while it is set, and close or invalidate clears it.
     */
    private TransportConnector _mainTransportConnector = null;
    /**
     * The one open service-module session, managed the same way by connectServiceModule and
     * closeServiceModule.
     */
    private TransportConnector _serviceModuleTransportConnector = null;
    
    static
    {
    	_cpLogger = new CPPLogger("com.cisco.cp.transport.ext.dcstelnet.DCSTelnetService");
        _cppluginConnector = null;
        _transportCPPMonitor = null;
    }

    /**
     * The native layer is loaded before anything else, because every later call into
     * DCSXTransportService depends on it.
     */
    public DCSTelnetService()
    {
        // Always first load the native layer!
        DCSXTransportService.loadService();
        
        // Register the performance watches only once.
        if(null == _transportCPPMonitor)
        {
        	_transportCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Transport Performance");
        	_transportCPPMonitor.addWatch("DCSTelnetService.load");
        	_transportCPPMonitor.addWatch("DCSTelnetService.shutdown");
        	_transportCPPMonitor.addWatch("DCSTelnetService.connect");
        	_transportCPPMonitor.addWatch("DCSTelnetService.close");
        	_transportCPPMonitor.addWatch("DCSTelnetService.getRawResponses");
        	_transportCPPMonitor.addWatch("DCSTelnetService.doExec");
        	_transportCPPMonitor.addWatch("DCSTelnetService.doConfig");
        	_transportCPPMonitor.addWatch("DCSTelnetService.doInteractive");
        	_transportCPPMonitor.addWatch("DCSTelnetService.doFTP");
        	_transportCPPMonitor.addWatch("DCSTelnetService.connectServiceModule");
        	_transportCPPMonitor.addWatch("DCSTelnetService.closeServiceModule");
			_transportCPPMonitor.addWatch("DCSTelnetService.doExecAndConfigUsingSameSession");
			_transportCPPMonitor.addWatch("DCSTelnetService.doExecUsingSameSession");
			_transportCPPMonitor.addWatch("DCSTelnetService.doConfigUsingSameSession");
			_transportCPPMonitor.addWatch("DCSTelnetService.invalidate");
        }
    }

    /**
     * Returns the class-wide plugin connector and creates it on the first call from that call's
     * name and alias. Later calls return the same object whatever configs they pass, so a
     * different name or alias is ignored until shutdown clears it.
     */
    synchronized public CPPluginConnector load(final CPPluginConfigs cppluginConfigs) throws TransportException
    {
		_cpLogger.start("DCSTelnetService.load");
        final CPPluginConnector cppluginConnector;
        synchronized(DCSTelnetService.class)
        {
            if(null == _cppluginConnector)
            {
                _cppluginConnector = new CPPluginConnector(cppluginConfigs.getName(), cppluginConfigs.getAlias());
            }
            cppluginConnector = _cppluginConnector;
        }
		_cpLogger.stop("DCSTelnetService.load");
		return cppluginConnector;
    }

    /**
     * Clears the shared plugin connector only when the caller passes the same object that load
     * handed out, checked by identity. A stale or foreign connector leaves it in place, is logged
     * as an abort and returns false.
     */
    synchronized public boolean shutdown(final CPPluginConnector cppluginConnector) throws TransportException
    {
		_cpLogger.start("DCSTelnetService.shutdown");
		synchronized(DCSTelnetService.class)
		{
			// Identity comparison: an equal but separately built connector does not match.
			if(_cppluginConnector == cppluginConnector)
			{
				_cppluginConnector = null;
				_cpLogger.stop("DCSTelnetService.shutdown");
				return true;
			}
		}
		_cpLogger.abort("DCSTelnetService.shutdown");
		return false;
    }

	//
	// Fetches the first telnet configuration from the list.
	//
	private TransportConfigs getTransportConfigs(final TransportConfList transportConfList)
	{
		// A null list yields null, which connect treats as a missing configuration.
		if(null == transportConfList)
		{
			return null;
		}

		// Always looks up the "telnet" entry, even when the protocol attribute configured this
		// service for something else, and takes the first such entry if the list holds several.
		TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("telnet");
		return transportConfigs;
	}

	/**
	 * Returns false and emits a bug trace for a null connector or for one that is not the held
	 * main connector. Any connector is accepted while no main session exists. Only a bug trace is
	 * emitted; the method never throws on a mismatch.
	 */
	private boolean validateMainConnector(final TransportConnector transportConnector) throws TransportException
	{
		if(null == transportConnector)
		{
			ExceptionUtil.bugtrace();
			return false;
		}
		if(null == _mainTransportConnector)
		{
			return true;
		}
		if(_mainTransportConnector != transportConnector)
		{
			ExceptionUtil.bugtrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Same checks as validateMainConnector but against the service-module connector, so the two
	 * sessions are validated independently.
	 */
	private boolean validateServiceModuleConnector(final TransportConnector transportConnector) throws TransportException
	{
		if(null == transportConnector)
		{
			ExceptionUtil.bugtrace();
			return false;
		}
		if(null == _serviceModuleTransportConnector)
		{
			return true;
		}
		if(_serviceModuleTransportConnector != transportConnector)
		{
			ExceptionUtil.bugtrace();
			return false;
		}
		return true;
	}
	
    /**
     * Opens the main session, or returns the existing one unchanged and logs an abort because no
     * new work was done. It returns null without connecting when the list has no telnet entry. On
     * a native failure the exception is rethrown and the main connector stays unset, so a later
     * call tries again.
     */
    public TransportConnector connect(final TransportConfList transportConfList) throws TransportException
    {
		_cpLogger.start("DCSTelnetService.connect");
		if(_mustDebugDanglingIssues)
		{
			ExceptionUtil.bugtrace();
		}
		
		if(null != _mainTransportConnector)
		{
			_cpLogger.abort("DCSTelnetService.connect");
			return _mainTransportConnector;
		}
		
		final TransportConfigs transportConfigs = getTransportConfigs(transportConfList);
		if(null == transportConfigs)
		{
			_cpLogger.abort("DCSTelnetService.connect");
			return null;
		}

		// Prefer the configured port.
		if (transportConfigs.getPort() > 0)
		{
		    // Stored in the field, so it also applies to later connects on this instance. Example:
		    // a configured port 2323 replaces the default 23, while a configured 0 keeps whatever
		    // port the field already held.
		    _port = transportConfigs.getPort();
		}
		// Protocol, secure flag and port come from this service's settings, and host and
		// credentials from the configuration entry. The same values are handed to the native
		// connect below, so the connector describes the real session.
		final TransportConnector transportConnector = new TransportConnector(
			transportConfigs.getHost(),
			_isSecure,
			_protocol,
			_port,
			transportConfigs.getUsername(),
			transportConfigs.getPassword(),
			transportConfigs.getEnablePassword());
		// The batching flags set here are read back later by doExec and doConfig to decide how
		// many commands go to the device per call.
		transportConnector.setBatchingExecMode(transportConfigs.getBatchingExecMode());
		transportConnector.setBatchingConfigMode(transportConfigs.getBatchingConfigMode());
		try
		{
		    if (transportConnector != null) {
	    	    // A new native service object is made per connect; the previous one, if any, was
	    	    // released by close.
	    	    _dcsxTransportService = new DCSXTransportService();
			    _dcsxTransportService.connect(_protocol, transportConfigs.getHost(), transportConfigs.getUsername(), 
			    								    transportConfigs.getPassword(), transportConfigs.getEnablePassword(), _port);
		    }
		}
		catch(final TransportException exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.connect.exception"));
			_cpLogger.abort("DCSTelnetService.connect");
			throw exp;
		}
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.connect.exception"));
			_cpLogger.abort("DCSTelnetService.connect");
			throw new TransportException(exp);
		}
		
		// The main connector is recorded only after the native connect returned normally, so a
		// failed connect leaves no half-open session.
		if(null != transportConnector)
		{
			// Update our time stamp so we know when we are active.
			transportConnector.updateLastAccessTime();
			
			// Now we are ready.
			_mainTransportConnector = transportConnector;
			_cpLogger.stop("DCSTelnetService.connect");
		}
		else
		{
			_cpLogger.abort("DCSTelnetService.connect");
		}
		return transportConnector;
    }

	/**
	 * Nothing is sent from here. The method only checks the connector, refreshes its access time
	 * and reports 0 for success, or result code 1 with a setup message when the connector's own
	 * validate fails. Command traffic goes through doExec, doConfig and the other do methods.
	 */
	public TransportResult send(final TransportConnector transportConnector, final TransportContent transportContent) throws TransportException
	{
        // Validate the sequence.
        validateMainConnector(transportConnector);
        if(!transportConnector.validate())
        {
    		return new TransportResult(1, "Check your transport setup!", transportContent);
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

        // Wrap it up.
		return new TransportResult(0);
	}

	/**
	 * Like send, this moves no data. It only checks the connector and refreshes its access time.
	 */
	public TransportResult receive(final TransportConnector transportConnector, final TransportContent transportContent) throws TransportException
	{
        // Validate the sequence.
        validateMainConnector(transportConnector);
        if(!transportConnector.validate())
        {
            return new TransportResult(1, "Check your transport setup!", transportContent);     
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

        // Wrap it up.
        return new TransportResult(0);
	}

	/**
	 * Releases the native session and forgets the main connector. With no open session it returns
	 * success quietly. A connector that differs from the held one raises a TransportException and
	 * leaves the session open.
	 */
	public TransportResult close(final TransportConnector transportConnector) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.close");
		if(_mustDebugDanglingIssues)
		{
			ExceptionUtil.bugtrace();
		}
		
        // Validate that the _mainTransportConnector exists otherwise bail silently.
        validateMainConnector(transportConnector);
        // The validation result is not used to decide; only the absence of a held main connector
        // ends the call early here.
        if(null == _mainTransportConnector)
        {
		    _cpLogger.abort("DCSTelnetService.close");
            return new TransportResult(0);
        }
        
		try
		{
            // Reached only when a main connector is held, so any different connector, including
            // null, is reported as out of sync.
            if(_mainTransportConnector != transportConnector)
            {
                // This is bogus, these should be the same!
                throw new TransportException("DCSTelnetService.TransportConnector out of sync");
            }
            // The native service is nulled after closing so a later connect creates a fresh one.
            if(_dcsxTransportService != null)
            {
                _dcsxTransportService.close();
                _dcsxTransportService = null;
            }
		}
		catch(final TransportException exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.close.exception"));
			_cpLogger.abort("DCSTelnetService.close");
			throw exp;
		}
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.close.exception"));
			_cpLogger.abort("DCSTelnetService.close");
			throw new TransportException(exp);
		}
		
		// Runs only after the native close succeeded; if it threw, the main connector is still
		// held and invalidate can try again.
		if(null != _mainTransportConnector)
		{
			_mainTransportConnector.resetLastAccessTime();
			_mainTransportConnector = null;
		}
		_cpLogger.stop("DCSTelnetService.close");
		
		return new TransportResult(0);
    }
	
	/**
	 * Runs the commands through the native layer and returns the raw output as a map, which
	 * becomes part of a new CLITransportContent paired with the same commands. isExec selects exec
	 * or config handling in the native call. The result carries both the request content and the
	 * built response content.
	 */
	public TransportResult getRawResponses(final TransportConnector transportConnector, final CLITransportContent transportContent, final boolean isExec) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.getRawResponses");
	        
		// Validate.
        validateMainConnector(transportConnector);
        if(!transportConnector.validate())
        {
    		_cpLogger.abort("DCSTelnetService.getRawResponses");
    		return new TransportResult(1, "Check your transport setup!", transportContent);
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

		// Fetch content for execution.
		final String[] commands = transportContent.getCommands();
		Map responsesMap = null;
		
		// Attempt to perform the execution.
		try
		{
		    // Credentials and host come from the connector rather than the configuration list, so
		    // the values captured by connect are reused for every command.
		    responsesMap = this._dcsxTransportService.getRawResponses(
		                        transportConnector.getUsername(), 
		                        transportConnector.getPassword(),
		                        transportConnector.getEnablePassword(), 
		                        transportConnector.getHost(),  
		                        transportConnector.getIsSecure(),
		                        commands, 
		                        isExec);
		} 
		catch(final Exception exp)
		{
		    _cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.getRawResponses.exception"));
		    throw new TransportException(exp);
		}

		// Build up the response.
		final CLITransportContent returnedTransportContent = new CLITransportContent(commands, responsesMap); 
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.getRawResponses");
		
		// And return ultimate results.
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	/**
	 * Runs exec commands in one native call and wraps the returned text with the commands sent. In
	 * batching mode the content object chooses the commands using the connector's current maximum.
	 */
	public TransportResult doExec(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doExec");
        
        // Validate that this connector is ready for action.
        validateMainConnector(transportConnector);
        if(!transportConnector.validate())
        {
            _cpLogger.abort("DCSTelnetService.doExec");
    		return new TransportResult(1, "Check your transport setup!", transportContent);
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

		// Batching Mode?
		boolean batchingExecMode = transportConnector.getBatchingExecMode();
		// The maximum shrinks after each failed batching call, so it changes over the life of the
		// connector.
		int execMax = transportConnector.getBatchingExecMax();
		
		// Fetch content for execution.
		final String[] commands = transportContent.getExecCommands(batchingExecMode, execMax);
		
		// Placeholder until the native layer answers.
		String responses = "...";
	
		// Attempt to perform the execution.
		try
		{
			// The request ID is fixed at 1 for every call made here.
			responses = _dcsxTransportService.doExecCommands(
	                            transportConnector.getUsername(), 
	                            transportConnector.getPassword(),
	                            transportConnector.getEnablePassword(), 
	                            transportConnector.getHost(),  
			                    transportConnector.getIsSecure(),
	                            commands, 
	                            1 /*requestID*/);
		} 
		catch(final Exception exp)
		{
		    _cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doExec.exception"));
			// In batching mode a failure lowers the connector's batch maximum before rethrowing,
			// so the next attempt sends a smaller batch. Example: a maximum of 10 that fails
			// becomes 9.
			if(batchingExecMode)
			{
				transportConnector.decrementBatchingExecMax();
			}
		    throw new TransportException(exp);
		}

		// Now for the typical command response.
		final CLITransportContent returnedTransportContent = new CLITransportContent(commands, responses); 
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doExec");
		
		// And return ultimate results.
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	/**
	 * Config counterpart of doExec. It uses the config batching flag and maximum, calls the native
	 * config entry point and lowers the config maximum after a failed batching call.
	 */
	public TransportResult doConfig(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doConfig");
		
		// Validate that this connector is ready for action.
        validateMainConnector(transportConnector);
        if(!transportConnector.validate())
        {
    		_cpLogger.abort("DCSTelnetService.doConfig");
    		return new TransportResult(1, "Check your transport setup!", transportContent);
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

		// Batching Mode?
		boolean batchingConfigMode = transportConnector.getBatchingConfigMode();
		// Tracked separately from the exec maximum, so a failing config batch does not shrink exec
		// batches.
		int configMax = transportConnector.getBatchingConfigMax();
		
		// Fetch content for execution.
		final String[] commands = transportContent.getConfigCommands(batchingConfigMode, configMax);
		
		// Placeholder until the native layer answers.
		String responses = "...";
		
		// Attempt to perform the execution.
		try
		{
			responses = _dcsxTransportService.doConfigCommands(
                                transportConnector.getUsername(), 
                                transportConnector.getPassword(),
                                transportConnector.getEnablePassword(), 
                                transportConnector.getHost(),  
			                    transportConnector.getIsSecure(),
                                commands, 
                                1 /*requestID*/);
	    } 
		catch(final Exception exp)
		{	
		    _cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doConfig.exception"));
			// Lowered before the abort and the rethrow, so the reduced maximum is already set when
			// the caller retries.
			if(batchingConfigMode)
			{
				transportConnector.decrementBatchingConfigMax();
			}
    		_cpLogger.abort("DCSTelnetService.doConfig");
		    throw new TransportException(exp);
		}

		// Now for the typical command response.
		final CLITransportContent returnedTransportContent = new CLITransportContent(commands, responses); 
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doConfig");
		
		// Return the complete results.
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	/**
	 * Sends the content's interactive commands to one of two helpers. Module-interactive content
	 * goes to the helper created by connectServiceModule. Other content goes to a fresh helper
	 * that works through the given connector. Any failure, including a missing helper, is rethrown
	 * as a TransportException.
	 */
	public TransportResult doInteractive(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doInteractive");
		
        // Validate that this connector is ready for action.
        validateMainConnector(transportConnector);

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

        TransportResult transportResult = null;;
		try
		{
		    // Now we invoke the interactive service.
	        InteractiveCommandValues[] invCommand = transportContent.getInteractiveCommand();	
	        // Unlike doExec, this path does not call the connector's validate before running.
	        if (transportContent.isModuleInteractive())
	        {
	        	// Uses the field set by connectServiceModule, so that call must have run first;
	        	// otherwise the field is null and the exception handler below reports the failure.
	        	transportResult = dcsHelper.executeModuleInteractiveCommands(invCommand);
	        }
	        else
	        {
	        	_cpLogger.debug("Executing CME interactive commands");
	        	// A local helper that hides the field of the same name, so the non-module path
	        	// does not touch the service-module helper.
	        	DCSTransportHelper dcsHelper = new DCSTransportHelper();
	        	transportResult = dcsHelper.executeCommands(transportConnector, transportContent, _isSecure);
	        }
	    } 
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doInteractive.exception"));
			_cpLogger.abort("DCSTelnetService.doInteractive");
			throw new TransportException(exp);
		}
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doInteractive");
		
		// Return the complete results.
		return transportResult;
	}

	/**
	 * Handles only non-module interactive content, in the same way as doInteractive's second
	 * branch. For module-interactive content nothing runs and the returned result is null.
	 */
	public TransportResult doIOSInteractive(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doIOSInteractive");
		
        // Validate that this connector is ready for action.
        validateMainConnector(transportConnector);

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

        TransportResult transportResult = null;;
        transportContent.getInteractiveCommand();
		try
		{
		    // Now we invoke the interactive service.
	        if (!transportContent.isModuleInteractive())
	        {
	        	// A new helper per call, given this service's secure flag, so no state carries
	        	// over between interactive runs.
	        	_cpLogger.debug("Executing CME interactive commands");
	        	DCSTransportHelper dcsHelper = new DCSTransportHelper();
	        	transportResult = dcsHelper.executeCommands(transportConnector, transportContent, _isSecure);
	        }
	    } 
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doIOSInteractive.exception"));
			_cpLogger.abort("DCSTelnetService.doIOSInteractive");
			throw new TransportException(exp);
		}
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doIOSInteractive");
		
		// Return the complete results.
		return transportResult;
	}
	
    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org.eclipse.core.runtime.IConfigurationElement, java.lang.String, java.lang.Object)
     */
    public void setInitializationData(IConfigurationElement member, String propertyName, Object data)
            throws CoreException
    {
        // Each setting is first reset to its default, so an attribute missing from this extension
        // element restores the default rather than keeping an earlier value.
        _isSecure = _DEFAULT_ISSECURE;
        String attr = member.getAttribute("isSecure");
        // Only the exact lowercase string "true" turns security on; "TRUE" or "yes" leave it off.
        if (attr != null && "true".equals(attr))
        {
            _isSecure = true;
        }

        _protocol = _DEFAULT_PROTOCOL;
        attr = member.getAttribute("protocol");
        if (attr != null)
        {
            _protocol = attr;
        }

        _port = _DEFAULT_PORT;
        // A missing port attribute keeps port 23, and connect still overrides it with a positive
        // configured port.
        attr = member.getAttribute("port");
        try
        {
            if (attr != null)
            {
                _port = Integer.parseInt(attr);
            }                
        }
        catch (NumberFormatException ex)
        {
            _cpLogger.error("DCSTelnetService: unable to convert 'port' attribute '"+attr+
                                   "' to an integer.");
            // The unparsable value is logged and also raised as a WorkbenchException, which the
            // CoreException clause of this method covers, so the extension fails to initialise.
            throw new WorkbenchException("DCSTelnetService: unable to convert 'port' attribute '"+
                                               attr+ "' to an integer.", ex);
        }
        
    }

	/**
	 * Hands module FTP work to the shared FTPService instance and passes this service along with
	 * the connector and content. As in doFTP, the connector is checked but its validate is not
	 * called first.
	 */
	public TransportResult doModuleFTP(TransportConnector transportConnector, CLITransportContent transportContent)
			throws TransportException 
	{
		_cpLogger.start("DCSTelnetService.doModuleFTP");
		
        // Validate that this connector is ready for action.
        validateMainConnector(transportConnector);

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

        TransportResult transportResult = null;;
		try
		{
        	// The singleton is fetched on each call rather than held in a field.
        	FTPService ftpService = FTPService.getInstance();
        	transportResult = ftpService.performModuleFTPOperation(this, transportConnector, 
        			transportContent); 
	    } 
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doModuleFTP.exception"));
			_cpLogger.abort("DCSTelnetService.doModuleFTP");
			throw new TransportException(exp);
		}
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doModuleFTP");
		
		// Return the complete results.
		return transportResult;		
	}
	
	/**
	 * General FTP counterpart of doModuleFTP. It records its own timing and wraps every failure
	 * from the FTP service in a TransportException.
	 */
	public TransportResult doFTP(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doFTP");
		
        // Validate that this connector is ready for action.
        validateMainConnector(transportConnector);

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

        TransportResult transportResult = null;;
		try
		{
        	FTPService ftpService = FTPService.getInstance();
        	transportResult = ftpService.performFTPOperation(this, transportConnector, transportContent); 
	    } 
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doFTP.exception"));
			_cpLogger.abort("DCSTelnetService.doFTP");
			throw new TransportException(exp);
		}
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doFTP");
		
		// Return the complete results.
		return transportResult;
	}
	
	public void setSocketTimeout(int msecs) throws TransportException
	{
	}
	
	/**
	 * Reports a fixed 15000 milliseconds regardless of any value passed to setSocketTimeout.
	 */
	public int getSocketTimeout() throws TransportException {
		return 15000;
	}

	/**
	 * Runs exec or config commands over the shared-session native call, chosen by isExec. Its
	 * connector is checked against the service-module session, while the native service used by
	 * the two private methods it calls is the one made by connect.
	 */
	public TransportResult doExecAndConfigUsingSameSession(final TransportConnector transportConnector, final CLITransportContent transportContent, final boolean isExec) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doExecAndConfigUsingSameSession");

		// Validate that this connector is ready for action.
		validateServiceModuleConnector(transportConnector);

		// All good, update our time stamp so we know when we are active.
		transportConnector.updateLastAccessTime();

		TransportResult response = null;
		try
		{
			// Each branch logs its own timing, so a failure is recorded both under the branch name
			// and under this method's name.
			if (isExec)
			{
				response = doExecUsingSameSession(transportConnector, transportContent);
			}
			else
			{
				response = doConfigUsingSameSession(transportConnector, transportContent);
			}
		}
		catch(final TransportException exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doExecAndConfigUsingSameSession.exception"));
			_cpLogger.abort("DCSTelnetService.doExecAndConfigUsingSameSession");
			throw exp;
		}

		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doExecAndConfigUsingSameSession");

		// Return the complete results.
		return response;
	}

	/**
	 * Exec branch of the shared-session path, with the same batching and failure handling as
	 * doExec. It passes true as the final native argument, while doConfigUsingSameSession passes
	 * false.
	 */
	private TransportResult doExecUsingSameSession(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doExecUsingSameSession");

		// Validate.
        if(!transportConnector.validate())			
        {
    		_cpLogger.abort("DCSTelnetService.doExecUsingSameSession");
    		return new TransportResult(1, "Check your transport setup!", transportContent);
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();

		// Batching Mode?
		boolean batchingExecMode = transportConnector.getBatchingExecMode();
		int execMax = transportConnector.getBatchingExecMax();
		
		// Fetch content for execution.
		final String[] commands = transportContent.getExecCommands(batchingExecMode, execMax);
		// Placeholder until the native layer answers.
		String responses = "...";
	
		// Attempt to perform the execution.
		try
		{
			// A different native entry point from doExecCommands, with an extra trailing flag
			// marking exec versus config.
			responses = _dcsxTransportService.doExecAndConfigCommandsUsingSameSession(
					transportConnector.getUsername(), 
					transportConnector.getPassword(),
					transportConnector.getEnablePassword(), 
					transportConnector.getHost(),  
					transportConnector.getIsSecure(),
					commands, 
					1, /*requestID*/
					true);
		} 
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doExecUsingSameSession.exception"));
			if(batchingExecMode)
			{
				transportConnector.decrementBatchingExecMax();
			}

			_cpLogger.abort("DCSTelnetService.doExecUsingSameSession");
			throw new TransportException(exp);
		}

		// Now for the typical command response.
		final CLITransportContent returnedTransportContent = new CLITransportContent(commands, responses); 

		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doExecUsingSameSession");

		// And return ultimate results.
		return new TransportResult(0, transportContent, returnedTransportContent);
	}  

	/**
	 * Config branch of the shared-session path. It mirrors doConfig but calls the shared-session
	 * native entry point with the final flag set to false.
	 */
	private TransportResult doConfigUsingSameSession(final TransportConnector transportConnector, final CLITransportContent transportContent) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.doConfigUsingSameSession");
		
        // Validate that this connector is ready for action.
        if(!transportConnector.validate())
        {
    		_cpLogger.abort("DCSTelnetService.doConfigUsingSameSession");
    		return new TransportResult(1, "Check your transport setup!", transportContent);
        }

        // All good, update our time stamp so we know when we are active.
        transportConnector.updateLastAccessTime();
        
		// Batching Mode?
		boolean batchingConfigMode = transportConnector.getBatchingConfigMode();
		int configMax = transportConnector.getBatchingConfigMax();
		
		// Fetch content for execution.
		final String[] commands = transportContent.getConfigCommands(batchingConfigMode, configMax);
		
		// Placeholder until the native layer answers.
		String responses = "...";
		
		// Attempt to perform the execution.
		try
		{
			// The false flag is the only difference from the exec branch's native call; the
			// command list comes from the config batching settings.
			responses = _dcsxTransportService.doExecAndConfigCommandsUsingSameSession(
                            transportConnector.getUsername(), 
                            transportConnector.getPassword(),
                            transportConnector.getEnablePassword(), 
                            transportConnector.getHost(),  
		                    transportConnector.getIsSecure(),
                            commands, 
                            1, /*requestID*/
                            false);
	    } 
		catch(final Exception exp)
		{	
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.doConfigUsingSameSession.exception"));
			if(batchingConfigMode)
			{
				transportConnector.decrementBatchingConfigMax();
			}
			
			_cpLogger.abort("DCSTelnetService.doConfigUsingSameSession");
		    throw new TransportException(exp);
		}
		
		// Now for the typical command response.
		final CLITransportContent returnedTransportContent = new CLITransportContent(commands, responses); 
		
		// Keep track of time.
		_cpLogger.stop("DCSTelnetService.doConfigUsingSameSession");
		
		// Return the complete results.
		return new TransportResult(0, transportContent, returnedTransportContent);
	}  

	/**
	 * Opens the service-module session through a new DCSTransportHelper and keeps that helper for
	 * later interactive and close calls. It returns the existing connector if one is held, and
	 * returns null when there is no telnet entry or the helper yields no connector.
	 */
	public TransportConnector connectServiceModule(final TransportConfList transportConfList) throws TransportException
    {
		_cpLogger.start("DCSTelnetService.connectServiceModule");
		if(_mustDebugDanglingIssues)
		{
			ExceptionUtil.bugtrace();
		}
		
		// Already connected.
		if(null != _serviceModuleTransportConnector)
		{
			_cpLogger.abort("DCSTelnetService.connectServiceModule");
			return _serviceModuleTransportConnector;
		}
		
		// Queries the list directly, so unlike connect there is no null-list guard before this
		// call.
		final TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("telnet");
		if(null == transportConfigs)
		{
			_cpLogger.abort("DCSTelnetService.connectServiceModule");
			return null;
		}

		// Prefer the configured port.
		if (transportConfigs.getPort() > 0)
		{
		    // Updates the same port field that connect uses, so a port set here also applies to a
		    // later main connect on this instance.
		    _port = transportConfigs.getPort();
		}
				
		TransportConnector transportConnector = null;
		try
		{
			// The helper is stored before connecting, so it remains set even if
			// connectServiceModule then throws or returns null.
			dcsHelper = new DCSTransportHelper(transportConfigs, _isSecure, _protocol);
			transportConnector = dcsHelper.connectServiceModule();
			if (null != transportConnector)
			{
				// Update our time stamp so we know when we are active.
				transportConnector.updateLastAccessTime();
			}
		}
		catch(final TransportException exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.connectServiceModule.exception"));
			_cpLogger.abort("DCSTelnetService.connectServiceModule");
			throw exp;
		}
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.connectServiceModule.exception"));
			_cpLogger.abort("DCSTelnetService.connectServiceModule");
			throw new TransportException(exp);
		}
		
		if(null != transportConnector)
		{
			// Update our time stamp so we know when we are active.
			transportConnector.updateLastAccessTime();
			
			// Now we are ready.
			_serviceModuleTransportConnector = transportConnector;
			_cpLogger.stop("DCSTelnetService.connectServiceModule");
		}
		else
		{
			_cpLogger.abort("DCSTelnetService.connectServiceModule");
		}
		return transportConnector;
    }
	
	/**
	 * Closes the service-module session through the stored helper and then forgets the connector.
	 * It returns the helper's result, or null if no helper is stored, and returns success quietly
	 * when no session is held.
	 */
	public TransportResult closeServiceModule(final TransportConnector transportConnector) throws TransportException
	{
		_cpLogger.start("DCSTelnetService.closeServiceModule");
		if(_mustDebugDanglingIssues)
		{
			ExceptionUtil.bugtrace();
		}
		
        // Validate that the _serviceModuleTransportConnector exists otherwise bail silently.
        validateServiceModuleConnector(transportConnector);
        if(null == _serviceModuleTransportConnector)
        {
		    _cpLogger.abort("DCSTelnetService.closeServiceModule");
            return new TransportResult(0);
        }
        
        TransportResult transportResult = null;
		try
		{
			// Update our time stamp so we know when we are active.
			_serviceModuleTransportConnector.updateLastAccessTime();

			// Without a helper the connector is still cleared below, but the method returns null
			// instead of a result.
			if (dcsHelper != null)
			{
				transportResult = dcsHelper.closeServiceModule(_serviceModuleTransportConnector);
			}
		}
		catch(final TransportException exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.closeServiceModule.exception"));
			_cpLogger.abort("DCSTelnetService.closeServiceModule");
			throw exp;
		}
		catch(final Exception exp)
		{
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.closeServiceModule.exception"));
			_cpLogger.abort("DCSTelnetService.closeServiceModule");
			throw new TransportException(exp);
		}
		
		// Reached only after the helper's close returned normally; on an exception the connector
		// stays held.
		if(null != _serviceModuleTransportConnector)
		{
			_serviceModuleTransportConnector.resetLastAccessTime();
			_serviceModuleTransportConnector = null;
		}
		_cpLogger.stop("DCSTelnetService.closeServiceModule");
		
		return transportResult;
    }

	/**
	 * Returns false without using its arguments or opening any session.
	 */
	public boolean connectServiceModuleForconsoleStatus(
			TransportConfList transportConfList, String[] prompts, int initialWaitTimeout)
			throws TransportException {
		return false;
	}

	/**
	 * No console buffer is kept by this service, so the result is null.
	 */
	public StringBuffer getConsoleBuffer() {
	       return null;
	}

	/**
	 * Closes the service-module session first, then the main session. Each close is in its own try
	 * block so a failure in one does not skip the other. If both fail, the main session's
	 * exception is the one rethrown. Otherwise the result of the last close that ran is returned,
	 * or null when neither session was open.
	 */
	public TransportResult invalidate() throws TransportException
	{
		_cpLogger.start("DCSTelnetService.invalidate");
		if(_mustDebugDanglingIssues)
		{
			ExceptionUtil.bugtrace();
		}
		
		// Keep track of any errors.
		TransportException expFound = null;
		TransportResult transportResult = null;
		int closeCount = 0;

		try
		{
			// Passing the held connector itself satisfies closeServiceModule's identity check.
			if(null != _serviceModuleTransportConnector)
			{
				transportResult = closeServiceModule(_serviceModuleTransportConnector);
				closeCount++;
			}
		}
		catch(final TransportException exp)
		{
			expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.invalidate.exception"));
		}
		try
		{
			// Tried even when the service-module close above has failed.
			if(null != _mainTransportConnector)
			{
				transportResult = close(_mainTransportConnector);
				closeCount++;
			}
		}
		catch(final TransportException exp)
		{
			expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.invalidate.exception"));
		}

		// Something was wrong.
		if(null != expFound)
		{
			// Only the last caught exception survives; an earlier one is kept only in the error
			// log.
			_cpLogger.abort("DCSTelnetService.invalidate");
			throw expFound;
		}
		
		// Report success only if something was actually closed.
		if(closeCount > 0)
		{
			// closeCount tells success from nothing to do. Example: with only a main session open
			// the count is 1 and the timing is recorded as a stop; with no sessions open it stays
			// 0 and is recorded as an abort.
			_cpLogger.stop("DCSTelnetService.invalidate");
		}
		else
		{
			_cpLogger.abort("DCSTelnetService.invalidate");
		}
		// Holds the main close's result when both sessions were closed, since that close runs
		// last.
		return transportResult;
	}
}
