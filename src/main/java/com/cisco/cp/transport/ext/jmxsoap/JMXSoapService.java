package com.cisco.cp.transport.ext.jmxsoap;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.JMXTransportContent;
import com.cisco.cp.common.transport.JMXTransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.transport.libs.connector.jmxsoap.JMXSoapTransportService;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.WorkbenchException;

/**
 * The JMXSoapService class implements the transport functions for 
 * the CUE SOAP transport plugin.
 * 
 */
public class JMXSoapService implements JMXTransportFunctions {

	/** Logger */
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.transport.ext.jmxsoap.JMXSoapService");

	/** CPPluginConnector */
	private static CPPluginConnector _cppluginConnector = null;

	/** Monitor */
	@SuppressWarnings("unused")
	private static CPPMonitor _transportCPPMonitor = null;

	/** SOAP transport default */
	private static final boolean _DEFAULT_ISSECURE = false;
	private static final String _DEFAULT_PROTOCOL = "soap";
	private static final int _DEFAULT_PORT = 80;

	private boolean _isSecure = _DEFAULT_ISSECURE;
	private String _protocol = _DEFAULT_PROTOCOL;
	private int _port =  _DEFAULT_PORT;
	
	private JMXSoapTransportService _jmxSoapTransportService = new JMXSoapTransportService();
	
	private TransportConnector _mainTransportConnector = null;

	private TransportConnector _serviceModuleTransportConnector = null;

	/**
	 * Imports a Transport Service.
	 * 
	 * @param cppluginConfigs The configuration holding the name and alias of the service.
	 * @return CPPluginConnector The connector of the loaded service.
	 */
	public synchronized CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws TransportException {
		// The connector is static, so every instance shares it. Only the first configs passed are
		// used, and later calls return that connector and ignore their argument.
		synchronized ( JMXSoapService.class ) {
		if ( _cppluginConnector == null ) {
			_cppluginConnector = new CPPluginConnector(cppluginConfigs.getName(), cppluginConfigs.getAlias());
		}
		}
		return _cppluginConnector;
	}
	
	/**
	 * Shutdowns a Transport Service.
	 * 
	 * @param cppluginConnector
	 *            The CPPluginConnector provided on servicePlugin load().
	 * @return boolean status of the shutdown.
	 */
	public synchronized boolean shutdown(CPPluginConnector cppluginConnector)
			throws TransportException {
		// This is an identity check: only the exact connector returned by load clears it, and the
		// next load then builds a new one.
		if ( _cppluginConnector == cppluginConnector) {
			_cppluginConnector = null;
			return true;
		}
		return false;
	}

    
	/**
	 * Get SOAP TransportConfigs
	 * @param transportConfList
	 * @return the first SOAP TransportConfigs, or null if the list is null
	 */
	private TransportConfigs getTransportConfigs(TransportConfList transportConfList) {
        
		// Get TransportConfigs based upon protocol
		if ( null == transportConfList ) {
			return null;
		}
		// This matches on the default protocol, not on the protocol set through
		// setInitializationData. It returns whatever the list yields when no entry matches.
		TransportConfigs transportConfigs = 
			transportConfList.getFirstConfByProtocol(_DEFAULT_PROTOCOL);
        
		return transportConfigs;
	}

	/**
	 * Connects to CUE via SOAP.
	 * 
	 * @param transportConfList
	 *            The list of TransportConfigs used to connect.
	 * @return TransportConnector The TransportConnector.
	 * @throws TransportException.
	 *             The transport exception.
	 */
	public TransportConnector connect(TransportConfList transportConfList)
			throws TransportException {
		_cpLogger.start("JMXSoapService.connect");

		if ( null != _mainTransportConnector ) {
			_cpLogger.abort("JMXSoapService.connect");
			return _mainTransportConnector;
		}

		TransportConfigs transportConfigs = getTransportConfigs(transportConfList);
		if ( null == transportConfigs ) {
			_cpLogger.abort("JMXSoapService.connect");
			return null;
		}

		// Only a positive port in the configs replaces _port, and only for this connection.
		int port = _port;
		if (transportConfigs.getPort() > 0 ) { 
			port = transportConfigs.getPort();
		}
		
		// Create SOAP connection
		TransportConnector transportConnector =
			new TransportConnector(transportConfigs.getHost(), _isSecure, _protocol, port, 
					                    transportConfigs.getUsername(), transportConfigs.getPassword(),
					                    transportConfigs.getEnablePassword());
		
		try {
			if ( null != transportConnector ) {
				// Each connect replaces the service instance, so send, receive, close, get, set
				// and getAllConfigs all act on the service from the most recent connect.
				_jmxSoapTransportService = new JMXSoapTransportService();
				_jmxSoapTransportService.connect(_protocol, 
												transportConfigs.getHost(), transportConfigs.getNamingHost(), 
												transportConfigs.getUsername(), transportConfigs.getPassword());
				_mainTransportConnector = transportConnector;
			}
			
		} catch(Exception exp) {
			// Any failure, including a TransportException, is wrapped in a new TransportException.
			throw new TransportException(exp);
		}

		return transportConnector;
	}

	/**
	 * Sends a request via SOAP.
	 * 
     * @param transportConnector
     *            The TransportConnector.
 	 * @param transportContent
	 *            The transportContent - XML input.
	 * @return TransportResult The result of the operation.
	 * @throws TransportException.
	 *             The transport exception.
	 */
	public TransportResult send(TransportConnector transportConnector, 
			                    TransportContent transportContent
			                    )
			throws TransportException {
	    // The connector argument is not used. The request goes to the service created by the last
	    // connect.
	    return _jmxSoapTransportService.send(transportContent);		
	}

	/**
	 * Receives a response via SOAP.
	 * 
     * @param transportConnector
     *            The TransportConnector.
 	 * @param transportContent
	 *            The transportContent - XML input.
	 * @return TransportResult The result of the operation.
	 * @throws TransportException.
	 *             The transport exception.
	 */
	public TransportResult receive(TransportConnector transportConnector, 
			                     TransportContent transportContent
			                     )
			throws TransportException {
	    return _jmxSoapTransportService.receive(transportContent);		
	}

	/**
	 * close SOAP.
	 * 
     * @param transportConnector
     *            The TransportConnector.
	 * @return TransportResult The result of the operation.
	 * @throws TransportException.
	 *             The transport exception.
	 */
	public TransportResult close(TransportConnector transportConnector)
		throws TransportException {
	    // Only the service is closed, and the main connector is dropped. The connector argument is
	    // not used.
	    _mainTransportConnector = null;
	    return _jmxSoapTransportService.close();		
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.common.transport.JMXTransportFunctions#getAllConfigs(com.cisco.cp.common.transport.TransportConnector)
	 */
	public TransportResult getAllConfigs(TransportConnector transportConnector)
			throws TransportException {
		
		TransportResult transportResult = null;
        
		// When validation fails, status 2 is returned without contacting the service.
		if ( !transportConnector.validate() ) {
			return new TransportResult(2);
		} 

		try {
			transportResult = _jmxSoapTransportService.getCUEAllConfig();
			return transportResult;
		} catch(Exception exp) {
			throw new TransportException(exp);
		}

	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.common.transport.JMXTransportFunctions#get(com.cisco.cp.common.transport.TransportConnector, com.cisco.cp.common.transport.JMXTransportContent)
	 */
	public TransportResult get(TransportConnector transportConnector,
			                      JMXTransportContent transportContent)
			throws TransportException {
		
		TransportResult transportResult = null;
        
		if ( !transportConnector.validate() ) {
			return new TransportResult(2);
		} 

		try {
			transportResult = _jmxSoapTransportService.get(transportContent);
			return transportResult;
		} catch(Exception exp) {
			throw new TransportException(exp);
		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.common.transport.JMXTransportFunctions#set(com.cisco.cp.common.transport.TransportConnector, com.cisco.cp.common.transport.JMXTransportContent)
	 */
	public TransportResult set(TransportConnector transportConnector,
			                      JMXTransportContent transportContent)
			throws TransportException {
		
		TransportResult transportResult = null;
        
		if ( !transportConnector.validate() ) {
			return new TransportResult(2);
		} 

		try {
			transportResult = _jmxSoapTransportService.set(transportContent);
			return transportResult;
		} catch(Exception exp) {
			throw new TransportException(exp);
		}
	}

	/**
	 * Set initialization data
	 * 
	 * @param member
	 *            The configuration element holding the isSecure, protocol and port attributes.
	 * @param propertyName
	 *            The property name.
	 * @param data
	 *            The initialization data.
	 */
	public void setInitializationData(IConfigurationElement member,
			String propertyName, Object data) throws CoreException  {
		String attr;

		// Each attribute is reset to its default first, so an attribute missing on this call does
		// not keep a value from an earlier call.
		_isSecure = _DEFAULT_ISSECURE;
		attr = member.getAttribute("isSecure");
		// Only the exact, case-sensitive string "true" enables secure mode. "TRUE" or "yes" leave
		// it false.
		if (attr != null && "true".equals(attr)) {
		    _isSecure = true;
		}

		_protocol = _DEFAULT_PROTOCOL;
		attr = member.getAttribute("protocol");
		if (attr != null) {
			_protocol = attr;
		}

		_port = _DEFAULT_PORT;
		attr = member.getAttribute("port");
		try {
			if (attr != null) {
				_port = Integer.parseInt(attr);
			}
		} catch (NumberFormatException ex) {
			_cpLogger.error("JMXSoapService: unable to convert 'port' attribute '" + attr + "' to an integer.");
			// WorkbenchException is a CoreException, so it matches the declared throws. By this
			// point _isSecure and _protocol are already applied and _port holds the default.
			throw new WorkbenchException("JMXSoapService: unable to convert 'port' attribute '" + attr + "' to an integer.", ex);
		}

	}
	
	/**
	 * Does a SOAP transport plugin performance test.
	 * 
	 * @param transportConfigs
	 *            The transport configuration.
	 * @param executions
	 *            number of executions desired
	 * @param closeFirst
	 *            Boolean
	 * @return String debug data
	 */
	public String doPerformanceTest(TransportConfigs transportConfigs,
			int executions, boolean closeFirst) {
		
		TransportResult transportResult = null;
		TransportConnector transportConnector = null;

		try {
			// If no SOAP configs are found, connect returns null. getAllConfigs then fails on it,
			// and that failure is caught below.
			transportConnector = connect(new TransportConfList(transportConfigs));
			_cpLogger.debug("-. " + transportConnector);
			
			transportResult = getAllConfigs(transportConnector);
			_cpLogger.debug("-. " + transportResult);
		} catch (Exception exp) {
			// Exceptions are logged, not thrown. The method then returns "null" because
			// transportResult was never set.
			_cpLogger.error("JMXSoapService.doPerformanceTest.Exception=" + exp);
		} finally {
			if ( null != transportConnector ) {
				try {
					close(transportConnector);
				} catch (Exception exp) {
					_cpLogger.error("JMXSoapService.doPerformanceTest.Exception=" + exp);
				}
			}
		}

		return String.valueOf(transportResult);
	}
	
	//
	// A simple main for console testing.
	//
	public static void main(String[] args) {

		_cpLogger.debug("JMXSoapService.start");

		String responses = null;
		boolean showResponse = false;

		// Testing
		String host = System.getProperty("cp.device.host", "127.0.0.1");
		String username = "testuser";
		String password = "<password>";

		// Testing
		boolean isSecure = _DEFAULT_ISSECURE;
		
		// Testing
		int executions = 100;

		// Testing
		boolean closeFirst = false;

		JMXSoapService jmxSoapService = new JMXSoapService();
    
		// Testing
		TransportConfigs transportConfigs = 
			new TransportConfigs(host, host, isSecure, _DEFAULT_PROTOCOL, _DEFAULT_PORT, username, password);
		_cpLogger.debug("-. " + transportConfigs);

		responses = jmxSoapService.doPerformanceTest(transportConfigs, executions,
				closeFirst);

		_cpLogger.debug("JMXSoapService.end");
	}

	@Override
	public TransportConnector connectServiceModule(
			TransportConfList transportConfList) throws TransportException {
		return null;
	}

	@Override
	public TransportResult closeServiceModule(
			TransportConnector transportConnector) throws TransportException {
		// Nothing is closed. Status 1 is returned for any argument, including null.
		return new TransportResult(1);
	}

	@Override
	public TransportResult invalidate() throws TransportException {
		
		_cpLogger.start("DCSTelnetService.invalidate");
		
		TransportException expFound = null;
		TransportResult transportResult = null;
		
		// The service module is closed before the main connector. Each close has its own try, so a
		// failure in the first still lets the second run.
		try {
			if ( null != _serviceModuleTransportConnector) {
				transportResult = 
					closeServiceModule(_serviceModuleTransportConnector);
			}
		} catch (TransportException exp) {
			expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.invalidate.exception"));
		}
		
		try {
			if ( null != _mainTransportConnector) {
				transportResult = 
					close(_mainTransportConnector);
			}
		} catch (TransportException exp) {
			// If both closes fail, only the later exception is thrown. The earlier one is only
			// logged.
			expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "DCSTelnetService.invalidate.exception"));
		}
		
		if ( null != expFound ) {
			_cpLogger.abort("DCSTelnetService.invalidate");
			throw expFound;
		}
		
		_cpLogger.stop("DCSTelnetService.invalidate");
		
		// When both connectors are present, this holds the result of closing the main connector.
		// When neither is present, it is null.
		return transportResult;
	}

	@Override
	public boolean connectServiceModuleForconsoleStatus(
			TransportConfList transportConfList, String[] prompts, int initialWaitTimeout) throws TransportException {
		return false;
	}

	@Override
	public StringBuffer getConsoleBuffer() {
		return null;
	}

}
