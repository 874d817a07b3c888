package com.cisco.cp.transport.ext.sdmpai;

import com.cisco.cmdsvcx.ui.NMPAITransportService;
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

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.ui.WorkbenchException;

/**
 * SDMPAIService: Provides an implementation of the SDM PAI session service.
 * 
 * <p>The TransportConnector object stores the following:</p>
 * <ul>
 * <li> The host name, host ID or IP address</li>
 * <li> Whether the connection is secure</li>
 * <li> A protocol (pai_https, ...)</li>
 * <li> The port number</li>
 * <li> The user name, password and enable password</li>
 * </ul>
 */
@SuppressWarnings("unchecked")
public class SDMPAIService implements CLITransportFunctions, IExecutableExtension {

	private static final CPPLogger _cpLogger = new CPPLogger( "com.cisco.cp.transport.ext.sdmpai.SDMPAIService" );
	
	/**
	 * Static, so every instance of this service shares one plugin connector.
	 */
	private static CPPluginConnector _cppluginConnector = null;
	
	/**
	 * When true, connect, close, invalidate and the service module entry points log a bug trace on
	 * entry.
	 */
	private static boolean _mustDebugDanglingIssues = false;

	/**
	 * Constants, default values
	 */
	private static final boolean 	_DEFAULT_ISSECURE = true;
	/**
	 * Used both as initial field values and when setInitializationData finds an attribute missing.
	 */
	private static final String 	_DEFAULT_PROTOCOL = "pai_https";
	private static final int 		_DEFAULT_PORT = 443;
	
	/**
	 * Private data, default values
	 */
	private boolean 	_isSecure			= _DEFAULT_ISSECURE;
	/**
	 * Set by setInitializationData and the setters, and read by connect when it builds the
	 * connector; connect also overwrites the port from the configuration.
	 */
	private String  	_protocol			= _DEFAULT_PROTOCOL;
	private int			_port				= _DEFAULT_PORT;
	
	/**
	 *  PAI object
	 */	
	private NMPAITransportService _nmPAITransportService = null;

	/**
	 * Data structures to ensure that a single, active connection is handled per transport service.
	 */
	private TransportConnector		_mainTransportConnector = null;
	
	/**
	 * Read by validateServiceModuleConnector and invalidate; connectServiceModule returns null
	 * without setting it.
	 */
	private TransportConnector		_serviceModuleTransportConnector = null;

	/**
	 * Creates the plugin connector on the first call and returns the shared one afterwards.
	 * 
	 * @param cppluginConfigs
	 *             CPPluginConfigs that may be used for this service
	 * @return
	 *             CPPluginConnector provides the details
	 * @throws TransportException
	 *             Catch-all general exception
	 */
	public synchronized CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws TransportException
	{
        _cpLogger.start("SDMPAIService.load");
		// The configs of the first call fix the name and alias; later calls return the shared
		// connector and ignore their argument.
		synchronized( SDMPAIService.class )
		{
		if( null == _cppluginConnector )
		{
			_cppluginConnector = new CPPluginConnector(cppluginConfigs.getName(),cppluginConfigs.getAlias());
		}
		}
		_cpLogger.stop("SDMPAIService.load" );
		return _cppluginConnector;
	}
	
	/**
	 * Releases the shared plugin connector if it is the one passed in.
	 * 
	 * @param cppluginConnector
	 *             CPPluginConnector for this service
	 * @return true if successful
	 * @throws TransportException
	 *             Catch-all general exception
	 */
	public synchronized boolean shutdown(CPPluginConnector cppluginConnector) throws TransportException
	{
		_cpLogger.start("SDMPAIService.shutdown");
		// Identity comparison, so only the exact object returned by load releases the shared
		// connector; passing null while none is loaded also returns true.
		if( _cppluginConnector == cppluginConnector )
		{
			_cppluginConnector = null;
            _cpLogger.stop("SDMPAIService.shutdown" );
			return true;
		}
		_cpLogger.abort("SDMPAIService.shutdown");
		return false;
	}

	/**
	 * Returns the first configuration for pai_https, falling back to https and then http.
     * 
	 * @param transportConfList
     *             The available transport configurations
     * @return TransportConfigs 
     *             The matching configuration, or null if there is none
	 */
	public TransportConfigs getTransportConfigs(
			TransportConfList transportConfList) {
		if(null == transportConfList)
		{
			return null;
		}
		// Preference order is pai_https, then https, then http; within a protocol the list decides
		// which entry is first.
		TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("pai_https");
		if(null == transportConfigs)
		{
			transportConfigs = transportConfList.getFirstConfByProtocol("https");
		}
		if(null == transportConfigs)
		{
			transportConfigs = transportConfList.getFirstConfByProtocol("http");
		}
		return transportConfigs;
	}
	
	/**
	 * Null, or a connector other than the active one, yields false with a bug trace; any connector
	 * passes while none is active.
	 */
	private boolean validateMainConnector(TransportConnector transportConnector) throws TransportException {
		// TODO: Support concurrency for main connector and service module connector
		if (null == transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		if (null == _mainTransportConnector) {
			return true; // None active.
		}
		if (_mainTransportConnector != transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		return true;
	}

	 /**
	  * Same rules as validateMainConnector, applied to the service module connector.
	  */
	 private boolean validateServiceModuleConnector(TransportConnector transportConnector) throws TransportException {
		if (null == transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		if (null == _serviceModuleTransportConnector) {
			return true; // None active.
		}
		if (_serviceModuleTransportConnector != transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		return true;
	}

	/**
	 * Opens the PAI connection. If a connector is already active, it is returned instead
	 * of opening a new one.
	 */
	public TransportConnector connect(TransportConfList transportConfList) throws TransportException {
		
		_cpLogger.start("SDMPAIService.connect");
		
		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}
		
	
		// While a session is active the configuration list is not read at all, so a call naming
		// another host gets the existing connector back.
		if (null != _mainTransportConnector) {
			_cpLogger.abort("SDMPAIService.connect");
			return _mainTransportConnector;
		}
		TransportConfigs transportConfigs = getTransportConfigs(transportConfList);
		if (null == transportConfigs) {
			_cpLogger.abort("SDMPAIService.connect");
			return null;
		}
		// Only a positive port replaces the current one, and the field keeps it: after a config
		// with port 8443, a later config with port 0 still connects on 8443.
		if( transportConfigs.getPort() > 0 )
        {
		    /* a port given in the configuration overrides the current port */
			_port = transportConfigs.getPort();
        }
		// Host and credentials come from the matched configuration, while the security flag and
		// protocol come from this service's fields.
		TransportConnector transportConnector = 
                new TransportConnector(transportConfigs.getHost(),
                                       _isSecure,
                                       _protocol,
                                       _port,
                                       transportConfigs.getUsername(), 
                                       transportConfigs.getPassword(),
                                       transportConfigs.getEnablePassword());
		// PAI method.
		try
        {
			if( null != transportConnector )
	        {
	            // A new PAI service object is created for each connect that opens a session.
	            _nmPAITransportService = new NMPAITransportService();
	            _nmPAITransportService.connect(
                        _protocol, 
                        transportConfigs.getHost(), 
                        transportConfigs.getUsername(),
                        transportConfigs.getPassword(), 
                        transportConfigs.getEnablePassword(), _port);	            
	        }			
        }
		catch( Exception exp )
        {
			_cpLogger.abort("SDMPAIService.connect" );
			throw new TransportException( exp.getMessage(), exp );
		}
		// The connector becomes the active one only after the PAI connect succeeded; a failed
		// connect leaves no active connector.
		if (null != transportConnector ) {
			transportConnector.updateLastAccessTime();
			_mainTransportConnector = transportConnector;
			_cpLogger.stop("SDMPAIService.connect");
		}
		else {
			_cpLogger.abort("SDMPAIService.connect");
		}

		return transportConnector;
	}

	/**
	 * send does no I/O; after the checks it reports result code 0.
	 */
	public TransportResult send(TransportConnector transportConnector, TransportContent transportContent) throws TransportException {
		validateMainConnector(transportConnector);
		transportConnector.validate();
		return new TransportResult(0);
	}

	/**
	 * As send: no I/O, result code 0.
	 */
	public TransportResult receive(TransportConnector transportConnector, TransportContent transportContent)
			throws TransportException {
		validateMainConnector(transportConnector);
		transportConnector.validate();
		return new TransportResult(0);
	}

	/**
	 * Closes the PAI service and releases the active connector.
	 */
	public TransportResult close(TransportConnector transportConnector) throws TransportException {
		_cpLogger.start("SDMPAIService.close");
		
		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}
		
		validateMainConnector(transportConnector);
		
		// With no active session, close reports success without touching the PAI service.
		if (null == _mainTransportConnector) {
			_cpLogger.abort("SDMPAIService.close" );
			return new TransportResult(0);
		}
		
        try
        {
			// A connector other than the active one throws here and leaves the active session
			// open.
			if (_mainTransportConnector != transportConnector) {
				throw new TransportException("SDMPAIService.TransportConnector out of sync");
			}

			if( null != _nmPAITransportService ) {
				_nmPAITransportService.close();
				_nmPAITransportService = null;
			}

        }
		catch( TransportException exp )
        {
			_cpLogger.error( ExceptionUtil.exGetStackTrace( exp, "SDMPAIService.close.exception" ) );
			_cpLogger.abort("SDMPAIService.close" );
			throw exp;
		}
		catch( Exception exp ) 
        {
			_cpLogger.error( ExceptionUtil.exGetStackTrace( exp, "SDMPAIService.close.exception" ) );
			_cpLogger.abort("SDMPAIService.close" );
			/* catch-all general exception */
			throw new TransportException( exp );
		}

		// The active connector is cleared only after the PAI session closed without error; if that
		// close throws, both stay set, so a later close or invalidate can try again.
		if( null != _mainTransportConnector) {
			_mainTransportConnector.resetLastAccessTime();
			_mainTransportConnector = null;
		}
		_cpLogger.stop("SDMPAIService.close" );	
		return new TransportResult(0);
	}


	/**
	 * Grab commands from CLITransportContent.
	 * 
	 * INTERNAL:  not part of the CLIService API.
	 * 
	 * @param cliTransportContent
	 * @return The commands, or the single command wrapped in an array
	 * @throws TransportException
	 */
	private String[] getCLICommands( CLITransportContent cliTransportContent )
		throws TransportException
	{
		String[] commands = null;
		commands = cliTransportContent.getCommands();
		// A single command set through getCommand is wrapped into a one-element array.
		if( null == commands ) {
			commands = new String[1];
			commands[0] = cliTransportContent.getCommand();
		}
		// A null first entry is rejected with a TransportException.
		if( null ==  commands[0] ) {
			throw new TransportException("Specify a command first!");
		}		
		return commands;
	}
	

	/**
	 * Sends the commands through the PAI service and returns the raw responses
	 * in the returned transport content.
	 */
	public TransportResult getRawResponses(TransportConnector transportConnector,
			CLITransportContent transportContent, boolean isExec)
			throws TransportException
	{
		_cpLogger.start("SDMPAIService.getRawResponses");
		
		validateMainConnector(transportConnector);
		
		// This reads getCommands directly, without the single-command fallback of getCLICommands
		// used by doExec and doConfig.
		String[] commands = transportContent.getCommands();
        Map responsesMap = null;

        try
        {
            responsesMap = _nmPAITransportService.getRawResponses(commands , isExec);
        }
        catch( Exception exp )
        {
            _cpLogger.error( ExceptionUtil.exGetStackTrace( exp, "SDMPAIService.getRawResponses.exception from PAI service" ) );
            throw new TransportException(exp);
        }
    
        // create transport result object
        CLITransportContent returnedTransportContent = new CLITransportContent(commands, responsesMap);
        _cpLogger.stop("SDMPAIService.getRawResponses");        
        // Carries both the request content and a new content pairing the commands with the
        // response map.
        return new TransportResult(0, transportContent, returnedTransportContent);	
	}
	

	/**
	 * From CLITransportFunctions.
	 * Runs the exec commands through NMPAITransportService.doExecCommands;
	 * the returned transport content holds the responses.
	 */
	public TransportResult doExec(TransportConnector transportConnector, CLITransportContent transportContent)
			throws TransportException {
		_cpLogger.start("SDMPAIService.doExec");
		
		validateMainConnector(transportConnector);
		
		// An invalid connector is reported as result code 1 with a message rather than an
		// exception; failures inside PAI are thrown as TransportException.
		if (!transportConnector.validate()) {
			_cpLogger.abort("SDMPAIService.doExec");
			return new TransportResult(1, "Check your transport setup!", transportContent);
		}
		String responses = "...";
		// Single or Multiple Commands
		// Get the attribute object that contains commands
		String[] commands = getCLICommands( transportContent );
		try {
			// Host, credentials and security flag are read from the connector passed in, not from
			// the values used when the PAI session was opened.
			responses = _nmPAITransportService.doExecCommands(
					transportConnector.getUsername(),
					transportConnector.getPassword(),
					transportConnector.getEnablePassword(),
                    transportConnector.getHost(),
                    transportConnector.getIsSecure(),
                    commands,
                    1);
		} catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"SDMPAIService.doExec.exception"));
			throw new TransportException(exp);
		}
		// create transport result object
		CLITransportContent returnedTransportContent = new CLITransportContent(commands, responses);
		_cpLogger.stop("SDMPAIService.doExec");
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	/**
	 * From CLITransportFunctions.
	 * 
	 * Runs the configuration commands through NMPAITransportService.doConfigCommands;
	 * the returned transport content holds the responses.
	 */
	public TransportResult doConfig(TransportConnector transportConnector, CLITransportContent transportContent)
			throws TransportException {
		_cpLogger.start("SDMPAIService.doConfig");
		
		validateMainConnector(transportConnector);
		
		// Same contract as doExec: an invalid connector gives result code 1, a PAI failure a
		// TransportException.
		if (!transportConnector.validate()) {
			_cpLogger.abort("SDMPAIService.doConfig");
			return new TransportResult(1, "Check your transport setup!", transportContent);
		}
		String responses = "...";
		// Single or Multiple Commands
		// Get the attribute object that contains commands
        String[] commands = getCLICommands( transportContent );
		try {
			responses = _nmPAITransportService.doConfigCommands(
					transportConnector.getUsername(), 
					transportConnector.getPassword(),
					transportConnector.getEnablePassword(),
					transportConnector.getHost(), 
					transportConnector.getIsSecure(),
                    commands,
                    1);
		} 
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp,"SDMPAIService.doConfig.exception" ) );
			_cpLogger.abort("SDMPAIService.doConfig");
			throw new TransportException(exp);
		}
		// create transport result object
		CLITransportContent returnedTransportContent = new CLITransportContent(commands, responses );
		_cpLogger.stop("SDMPAIService.doConfig");
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	/**
	 * From CLITransportFunctions. Not supported; always returns a failure result.
	 */
	public TransportResult doInteractive(TransportConnector transportConnector, CLITransportContent transportContent)
			throws TransportException {
		_cpLogger.start("SDMPAIService.doInteractive");
		
		validateMainConnector(transportConnector);
		
		// Interactive mode is reported as result code 1 after the connector check.
		_cpLogger.abort("SDMPAIService.doInteractive");
		return new TransportResult(1);
	}

	/**
	 * From CLITransportFunctions. Not supported; always returns a failure result.
	 */
	public TransportResult doIOSInteractive(TransportConnector transportConnector, CLITransportContent transportContent)
			throws TransportException {
		_cpLogger.start("SDMPAIService.doIOSInteractive");
		_cpLogger.abort("SDMPAIService.doIOSInteractive");
		return new TransportResult(1);
	}
	

	/**
	 * Reads the isSecure, protocol and port attributes of the extension element,
	 * falling back to the defaults when they are missing.
	 */
	public void setInitializationData(IConfigurationElement member, String propertyName,Object data) throws CoreException {
        _isSecure = _DEFAULT_ISSECURE;
        String attr = member.getAttribute("isSecure");
        if( null != attr && "true".equals(attr) ) {
    		_isSecure = true;
    	} else if( "false".equals(attr) ) {
    		_isSecure = false;
    	}
    	
        // Each call resets protocol and port to their defaults before reading attributes, so a
        // value from an earlier call does not survive when the attribute is missing.
        _protocol = _DEFAULT_PROTOCOL;
        attr = member.getAttribute("protocol");
    	if( null != attr ) {
    		_protocol = attr;
    	}
    	
    	_port = _DEFAULT_PORT;
    	// The port is parsed without a range check: "8443" gives 8443, "0" is accepted, and "abc"
    	// throws WorkbenchException, which is a CoreException.
    	attr = member.getAttribute("port");
    	try
        {
	        if(attr != null)
	            _port = Integer.parseInt(attr);
        }
        catch( NumberFormatException ex )
        {
    		_cpLogger.error( "SDMPAIService: unable to convert 'port' attribute '" + attr + "' to an integer.");
    		throw new WorkbenchException( "SDMPAIService: unable to convert 'port' attribute '" + attr + "' to an integer.", ex );
        }
	}

	/**
	 *  Connects, sends a fixed set of configuration commands and closes the connection.
	 */
	public String doPerformanceTest(TransportConfigs transportConfigs, int executions, boolean closeFirst )
	{
		// Dial peers 6 and 7 are removed before the translation profiles and rules they reference,
		// and each profile is created after the rule it translates with.
		String[] configCommands = {
				"voice translation-rule 1",
				" rule 1 /200/ /311/",
				" rule 2 /201/ /312/",
				" rule 3 /202/ /313/",
				" rule 4 /203/ /314/",
				" rule 5 /204/ /315/",
				" rule 6 /205/ /316/",
				" rule 7 /206/ /317/",
				" rule 8 /207/ /318/",
				" rule 9 /208/ /319/",
				" rule 10 /209/ /320/",
				" exit",
				"voice translation-rule 2",
				" rule 1 /210/ /321/",
				" rule 2 /211/ /322/",
				" rule 3 /212/ /323/",
				" rule 4 /213/ /324/",
				" rule 5 /214/ /325/",
				" rule 6 /215/ /326/",
				" rule 7 /216/ /327/",
				" rule 8 /217/ /328/",
				" exit",
				"voice translation-profile mewr_Called_1",
				" translate called 1",
				" exit",
				"voice translation-profile mewr_Called_2",
				" translate called 2",
				" exit",
				"dial-peer voice 6 pots",
				" description mewr",
				" incoming called-number 20.",
				" translation-profile incoming mewr_Called_1",
				" port 0/0/0",
				" exit",
				"dial-peer voice 7 pots",
				" description mewr",
				" incoming called-number 21[0-7]",
				" translation-profile incoming mewr_Called_2",
				" port 0/0/0",
				" exit",
				"no dial-peer voice 6 pots",
				"no dial-peer voice 7 pots",
				"no voice translation-profile mewr_Called_1",
				"no voice translation-profile mewr_Called_2",
				"no voice translation-rule 1",
				"no voice translation-rule 2",
				"voice translation-rule 3",
				" rule 1 /195/ /311/",
				" rule 2 /196/ /312/",
				" rule 3 /197/ /313/",
				" rule 4 /198/ /314/",
				" rule 5 /199/ /315/",
				" exit",
				"voice translation-rule 4",
				" rule 1 /200/ /316/",
				" rule 2 /201/ /317/",
				" rule 3 /202/ /318/",
				" rule 4 /203/ /319/",
				" rule 5 /204/ /320/",
				" rule 6 /205/ /321/",
				" rule 7 /206/ /322/",
				" rule 8 /207/ /323/",
				" rule 9 /208/ /324/",
				" rule 10 /209/ /325/",
				" exit",
				"voice translation-rule 5",
				" rule 1 /210/ /326/",
				" rule 2 /211/ /327/",
				" rule 3 /212/ /328/",
				" rule 4 /213/ /329/",
				" rule 5 /214/ /330/",
				" rule 6 /215/ /331/",
				" rule 7 /216/ /332/",
				" rule 8 /217/ /333/",
				" exit",
				"voice translation-profile mewr_Called_3",
				" translate called 3",
				" exit",
				"voice translation-profile mewr_Called_4",
				" translate called 4",
				" exit",
				"voice translation-profile mewr_Called_5",
				" translate called 5",
				" exit",
				"dial-peer voice 11 pots",
				" description mewr",
				" incoming called-number 19[5-9]",
				" translation-profile incoming mewr_Called_3",
				" port 0/0/0",
				" exit",
				"dial-peer voice 12 pots",
				" description mewr",
				" incoming called-number 20.",
				" translation-profile incoming mewr_Called_4",
				" port 0/0/0",
				" exit",
				"dial-peer voice 13 pots",
				" description mewr",
				" incoming called-number 21[0-7]",
				" translation-profile incoming mewr_Called_5",
				" port 0/0/0",
				" exit",
				"dial-peer voice 8 pots",
				" description mewr",
				" incoming called-number 19[5-9]",
				" translation-profile incoming mewr_Called_3",
				" port 0/0/1",
				" exit",
				"dial-peer voice 9 pots",
				" description mewr",
				" incoming called-number 20.",
				" translation-profile incoming mewr_Called_4",
				" port 0/0/1",
				" exit",
				"dial-peer voice 10 pots",
				" description mewr",
				" incoming called-number 21[0-7]",
				" translation-profile incoming mewr_Called_5",
				" port 0/0/1",
				" exit"
		};

		TransportResult transportResult = null;
		CLITransportContent transportContent = null;
		TransportConnector transportConnector = null;
		// Any exception, including one from connect, is only logged; if a connector was obtained,
		// close is attempted again after the failure.
		try {
			// Connect
			transportConnector = 
				connect(new TransportConfList(transportConfigs));
			transportContent = new CLITransportContent(configCommands);
			// Complete round trip.
			transportResult = doConfig(transportConnector, transportContent);
			_cpLogger.debug("-. " + transportResult);
			// Done. Close the session.
			close(transportConnector);
		} catch (Exception exp) {
			_cpLogger.error("SDMPAIService.doPerformanceTest.Exception=" + exp);
			if (null != transportConnector) {
				try {
					close(transportConnector);
				} catch (Exception closeExp) {
					_cpLogger.error("SDMPAIService.doPerformanceTest.Exception=" + closeExp);
				}
			}
		}
		// Null when no doConfig result was produced.
		return null == transportResult ? null : transportResult.toString();
	}

	/**
	 * SDMPAI main entry point for testing / debugging the NMPAI service API
	 */
	public static void main( String[] args )
	{
		_cpLogger.start("SDMPAIService.start");
		String responses = null;
		boolean showResponse = false;
		String host = System.getProperty("cp.device.host", "127.0.0.1");
		String username = "admin";
		String password = "<password>";
		String enablePassword = "<enable-password>";
		
		int executions = 1;
		boolean closeFirst = false;
		SDMPAIService sdmPAIService = new SDMPAIService();
		TransportConfigs transportConfigs = new TransportConfigs(host, true, "pai_https", 443, username, password, enablePassword);

		responses = sdmPAIService.doPerformanceTest(transportConfigs, 1, false);
		
		_cpLogger.stop("SDMPAIService.end" );
	}

	/**
	 * From CLITransportFunctions. Not supported; always returns a failure result.
	 */
	public TransportResult doModuleFTP(
			TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {
		_cpLogger.start("SDMPAIService.doModuleFTP");
		_cpLogger.abort("SDMPAIService.doModuleFTP");
		return new TransportResult(1);
	}

	/**
	 * @see CLITransportFunctions.doFTP
	 * 
	 * Not supported; always returns a failure result.
	 */
	public TransportResult doFTP(
			TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {
		_cpLogger.start("SDMPAIService.doFTP");
		validateMainConnector(transportConnector);
		_cpLogger.abort("SDMPAIService.doFTP");
		return new TransportResult(1);
	}
	/**
	 * @see CLITransportFunctions.doExecAndConfigUsingSameSession
	 *
	 * Not supported; always returns a failure result.
	 */
	public TransportResult doExecAndConfigUsingSameSession(TransportConnector transportConnector, CLITransportContent transportContent,boolean isExec) throws TransportException {
		_cpLogger.start("SDMPAIService.doExecAndConfigUsingSameSession");
		validateServiceModuleConnector(transportConnector);
		_cpLogger.abort("SDMPAIService.doExecAndConfigUsingSameSession");
	    return new TransportResult(1);
	}
	/**
	 * @see CLITransportFunctions.connectServiceModule
	 * 
	 * Not supported; always returns null.
	 */
	public TransportConnector connectServiceModule(TransportConfList transportConfList) throws TransportException {
		// Always returns null, and the service module connector is left unset.
		_cpLogger.start("SDMPAIService.connectServiceModule");
		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}
		_cpLogger.abort("SDMPAIService.connectServiceModule");
		return null;
	}
	/**
	 * @see CLITransportFunctions.closeServiceModule
	 * 
	 * Not supported; always returns a failure result.
	 */
	public TransportResult closeServiceModule(TransportConnector transportConnector) throws TransportException {
		_cpLogger.start("SDMPAIService.closeServiceModule");
		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}
		_cpLogger.abort("SDMPAIService.closeServiceModule");
		return new TransportResult(1);	
	}
	
	/**
	 * @see CLITransportFunctions.invalidate
	 *
	 * Closes the service module connector and the main connector, if active.
	 * The last exception raised while closing is rethrown.
	 */
	public TransportResult invalidate()
			throws TransportException {
		_cpLogger.start("SDMPAIService.invalidate");
		
		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}
			
	        TransportException expFound = null;

		TransportResult transportResult = null;
		
		// Both connectors are closed even if the first close throws; when both throw, the
		// exception from the main connector is the one rethrown. closeCount only chooses between
		// stop and abort in the log.
		int closeCount = 0;
		try {		
			if (null != _serviceModuleTransportConnector) {
				transportResult = closeServiceModule(_serviceModuleTransportConnector);
				closeCount++;
			}
		}
		catch (TransportException exp) {
                    expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "SDMPAIService.invalidate.exception" ) );
		}
		
		try {	
			if (null != _mainTransportConnector) {
				transportResult = close(_mainTransportConnector);
				closeCount++;
			}
		}
		catch (TransportException exp) {
                    expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "SDMPAIService.invalidate.exception" ) );
		}
		
		if (null != expFound) {
            _cpLogger.abort("SDMPAIService.invalidate");
            throw expFound;
		}
		
		if (closeCount > 0) {
			_cpLogger.stop("SDMPAIService.invalidate");
		}
		else {
			_cpLogger.abort("SDMPAIService.invalidate");
		}
		// The result of the last close that returned, or null when neither connector was active.
		return transportResult;
	}

    /**
     * Setters affect only the next connect; an active connector keeps the values it was built
     * with.
     */
    public void setIsSecure(boolean isSecure)
    {
        _isSecure = isSecure;
    }

    public void setProtocol(String protocol)
    {
        _protocol = protocol;
    }

    public void setPort(int port)
    {
        _port = port;
    }

    public void setSocketTimeout(int msecs) throws TransportException {
        try
        {
	        // Before connect, or after close, the service is null; the resulting
	        // NullPointerException is caught below and rethrown as TransportException.
	        _nmPAITransportService.setSocketTimeout(msecs);
        }
        catch( Exception e )
        {
            _cpLogger.error(e.getMessage(),e);
            throw new TransportException( e );
        }
    }

    public int getSocketTimeout() throws TransportException {
        try
        {
	        // As in setSocketTimeout, without a connected PAI service this ends in a
	        // TransportException.
	        return _nmPAITransportService.getSocketTimeout();
        }
        catch( Exception e )
        {
            _cpLogger.error(e.getMessage(),e);
	    throw new TransportException( e );
        }
    }

    /*
     * Not supported for PAI
     */	
    public boolean connectServiceModuleForconsoleStatus(TransportConfList transportConfList, String[] prompts, int initialWaitTimeout)
    throws TransportException
    {
        return false;
    }


    public StringBuffer getConsoleBuffer() {
        return null;
    }
}
