/*
 * Routes CLI work for one device over two channels. Exec and config batches and raw-response
 * requests go through an NMPAITransportService session, while interactive commands and
 * service-module work go through telnet using DCSXTransportService and DCSTransportHelper. connect
 * saves the config list and opens the PAI session, and getDCSConnector later opens the telnet
 * session from that same saved list on first interactive use. connectServiceModule keeps a
 * separate telnet connector in its own field. Each instance keeps its connectors and services in
 * mutable fields, so the expected order is connect, then work, then close, closeServiceModule or
 * invalidate; the plugin connector and performance monitor are static and shared by all instances.
 */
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
 * Hybrid transport: exec and config commands go through PAI, interactive
 * commands and service modules through telnet (DCS).
 *
 */
public class HybridPAITelnetService implements CLITransportFunctions,
		IExecutableExtension {

	
	/**
	 * Shared logger; most operations bracket their work with start, then either stop on success or
	 * abort on early return or failure, under the operation's label.
	 */
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.transport.ext.sdmpai.HybridPAITelnetService");

	/**
	 * Shared by every instance; load creates it once under the class lock, and shutdown clears it
	 * only when handed this same object back.
	 */
	private static CPPluginConnector _cppluginConnector = null;
	/**
	 * Set by the first constructor that finds it null; later instances reuse the same monitor and
	 * its watches.
	 */
	private static CPPMonitor _transportCPPMonitor = null;

	/**
	 * When true, connect, getDCSConnector, close, connectServiceModule, closeServiceModule and
	 * invalidate each call ExceptionUtil.bugtrace on entry.
	 */
	private static boolean _mustDebugDanglingIssues = false;

	public static final boolean _DEFAULT_ISSECURE = false;

	public static final String _DEFAULT_PROTOCOL = "pai_http";

	/**
	 * Used for the PAI connector unless the extension's "port" attribute or a positive port in the
	 * PAI config replaces it.
	 */
	public static final int _DEFAULT_PORT = 80;

	private static final boolean _DEFAULT_TELNET_ISSECURE = false;

	private static final String _DEFAULT_TELNET_PROTOCOL = "telnet";

	/**
	 * Used for telnet connections unless a telnet config entry supplies a positive port.
	 */
	private static final int _DEFAULT_TELNET_PORT = 23;

	/**
	 * Set from the "isSecure" extension attribute; passed to both PAI and telnet connectors, to
	 * the helpers and to NMPAITransportService.setSecure.
	 */
	private boolean _isSecure = _DEFAULT_ISSECURE;

	/**
	 * Protocol handed to the PAI connector and service; replaced by the extension's "protocol"
	 * attribute when present.
	 */
	private String _protocol = _DEFAULT_PROTOCOL;
	
	/**
	 * initializePAITransport overwrites this with any positive port from the PAI config, so a
	 * config port wins over the extension attribute and then stays for later calls.
	 */
	private int _port = _DEFAULT_PORT;
	
	/**
	 * Only read in this class; given as the protocol to every telnet connector, service and
	 * helper.
	 */
	private String _telnetProtocol = _DEFAULT_TELNET_PROTOCOL;
	
	/**
	 * Overwritten by a positive telnet config port in getDCSConnector, connectServiceModule and
	 * connectServiceModuleForconsoleStatus, and the new value persists into later connections.
	 */
	private int _telnetPort = _DEFAULT_TELNET_PORT;

	/**
	 * Telnet session opened by getDCSConnector and used by the telnet branch of getRawResponses;
	 * close shuts it and sets it to null.
	 */
	private DCSXTransportService _dcsxTransportService = null;

	/**
	 * PAI session opened by initializePAITransport; the exec, config, raw-response, same-session
	 * and socket-timeout methods call it, and close shuts it.
	 */
	private NMPAITransportService _nmPAITransportService = null;

	/**
	 * Replaced on every connectServiceModule or connectServiceModuleForconsoleStatus call;
	 * module-interactive commands, closeServiceModule and getConsoleBuffer use whichever helper
	 * was set last.
	 */
	private DCSTransportHelper dcsHelper=null;

	/**
	 * Cached telnet connector; while non-null, getDCSConnector returns it without opening a new
	 * session.
	 */
	private TransportConnector _dcsConnector = null;
	
	/**
	 * Non-null only after a successful PAI connect; getRawResponses, doExec and doConfig route on
	 * whether it is set and valid.
	 */
	private TransportConnector _paiTransportConnector = null;
	
	/**
	 * Service-module connector, kept apart from _dcsConnector and released only by
	 * closeServiceModule or invalidate.
	 */
	private TransportConnector _serviceModuleTransportConnector = null;
	
	/**
	 * Saved by connect so getDCSConnector can later find the telnet entry in the same list.
	 */
	private TransportConfList transportConfList=null;

	// public class-lifecycle methods

	public HybridPAITelnetService() {
		super();

		// Runs on every construction, before any telnet session is opened.
		DCSXTransportService.loadService();

		// The first instance creates the shared monitor and registers the watches; later instances
		// skip this block.
		if (null == _transportCPPMonitor) {
			_transportCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor(
					"Transport Performance");

			// One watch is registered per operation name on the shared monitor.
			_transportCPPMonitor.addWatch("HybridPAITelnetService.load");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.shutdown");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.connect");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.close");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.getRawResponses");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doExec");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doConfig");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doInteractive");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doFTP");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.connectServiceModule");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.closeServiceModule");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doExecAndConfigUsingSameSession");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doExecUsingSameSession");
			_transportCPPMonitor.addWatch("HybridPAITelnetService.doConfigUsingSameSession");			
			_transportCPPMonitor.addWatch("HybridPAITelnetService.invalidate");
		}
	}
	


	
	// public instance-lifecycle methods

	/**
	 * {@inheritDoc}
	 * 
	 * @see TransportFunctions#load(CPPluginConfigs)
	 */
	public CPPluginConnector load(CPPluginConfigs cppluginConfigs)
			throws Exception {

		_cpLogger.start("HybridPAITelnetService.load");

		// The class lock lets concurrent load calls from different instances create only one
		// connector, and every caller receives that same object.
		synchronized (HybridPAITelnetService.class) {
		if (null == _cppluginConnector) {
			_cppluginConnector = new CPPluginConnector(cppluginConfigs.getName(),
					cppluginConfigs.getAlias());
		}
		}

		_cpLogger.stop("HybridPAITelnetService.load");

		return _cppluginConnector;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see TransportFunctions#shutdown(CPPluginConnector)
	 */
	public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception {
		_cpLogger.start("HybridPAITelnetService.shutdown");

		// Only the exact connector returned by load resets the shared state; any other object
		// leaves it unchanged and returns false.
		if (_cppluginConnector == cppluginConnector) {
			_cppluginConnector = null; // reset the state of this class
			
			_cpLogger.stop("HybridPAITelnetService.shutdown");
			
			return true;
		}

		_cpLogger.abort("HybridPAITelnetService.shutdown");

		return false;
	}

	/**
	 * This method returns TransportConfig for telnet if exists otherwise null
	 * @param transportConfList
	 * @return TransportConfig
	 */
	private TransportConfigs getTelnetTransportConfigs(TransportConfList transportConfList){
		
		if (null == transportConfList) {
			return null;
		}
		// Returns the first entry whose protocol is "telnet", or null when the list has none.
		TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("telnet");
		return transportConfigs;
	}

	/**
	 * This method returns TransportConfig for PAI if exists otherwise null
	 * @param transportConfList
	 * @return TransportConfig
	 */
	private TransportConfigs getPAITransportConfigs(TransportConfList transportConfList) {

		if (null == transportConfList) {
			return null;
		}
		// Prefers a "pai_http" entry and falls back to "http", so a list that has only an http
		// entry still opens a PAI session.
		TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("pai_http");
		if (transportConfigs == null) {
			transportConfigs = transportConfList.getFirstConfByProtocol("http");
		}
		return transportConfigs;
	}
	
	/**
	 * Null gives false with a trace; when no PAI connector is held yet, any non-null connector
	 * passes; otherwise only the held connector itself passes, and any other gives false with a
	 * trace.
	 */
	private boolean validatePAIConnector(TransportConnector transportConnector) throws TransportException
	{
		if (null == transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		
		if (null == _paiTransportConnector) {
			return true;
		}
		
		if (_paiTransportConnector != transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Same rule as validatePAIConnector, applied to the service-module connector.
	 */
	private boolean validateServiceModuleConnector(TransportConnector transportConnector) throws TransportException
	{
		if (null == transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		
		if (null == _serviceModuleTransportConnector) {
			return true;
		}
		
		if (_serviceModuleTransportConnector != transportConnector) {
			ExceptionUtil.bugtrace();
			return false;
		}
		
		return true;
	}
	/**
	 * Connect to device in order for subsequent {@link #send} calls 
	 * to have a "live" connection ready.
	 * My default behavior of this method is
	 * to initialize PAI service and establish connection. 
	 * 
	 */
	public TransportConnector connect(TransportConfList transportConfList)
			throws TransportException {

		_cpLogger.start("HybridPAITelnetService.connect");

		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}

		// A null list aborts and returns null without replacing the previously saved list.
		if(null == transportConfList) {
			_cpLogger.abort("HybridPAITelnetService.connect");

			return null;
		}
		// Saved before PAI setup, so getDCSConnector can still find the telnet entry even when the
		// list has no PAI entry.
		this.transportConfList=transportConfList;

		TransportConnector transportConnector=null;

		// While a PAI connector is already held, a second connect opens nothing and returns null
		// rather than the existing connector.
		if(_paiTransportConnector==null){
			transportConnector = initializePAITransport(transportConfList);
		}
		return transportConnector;
	}
	
	
	/**
	 * Connect to DCS device in order for subsequent {@link #send} calls 
	 * to have a "live" connection ready. 
	 * 
	 */
	public TransportConnector getDCSConnector() throws TransportException {

		_cpLogger.start("HybridPAITelnetService.connect");

		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}

		// The cached connector is reused, so there is one telnet session per instance until close
		// clears it.
		if(_dcsConnector!=null)
			return _dcsConnector;

		// Relies on the list saved by connect, so connect has to run before the first telnet use.
		TransportConfigs transportConfigs = getTelnetTransportConfigs(transportConfList);

		// A port of zero or less keeps the current _telnetPort, which is 23 or a port taken from
		// an earlier config.
		if(transportConfigs.getPort()>0){
			_telnetPort = transportConfigs.getPort();
		}

		// The connector takes the plugin-wide _isSecure flag and the telnet protocol and port,
		// with credentials from the telnet entry.
		TransportConnector transportConnector = new TransportConnector(
				transportConfigs.getHost(), 
				_isSecure, 
				_telnetProtocol, 
				_telnetPort, 
				transportConfigs.getUsername(),
				transportConfigs.getPassword(), 
				transportConfigs.getEnablePassword()
				);

		// Batching modes are copied from the config so that helpers using this connector see them.
		transportConnector.setBatchingExecMode(transportConfigs.getBatchingExecMode());
		transportConnector.setBatchingConfigMode(transportConfigs.getBatchingConfigMode());

		try {
			if (transportConnector != null) {
				// A new telnet service is created each time no connector is cached.
				_dcsxTransportService = new DCSXTransportService();
				_dcsxTransportService.connect(_telnetProtocol, 
						transportConfigs.getHost(), 
						transportConfigs.getUsername(), 
						transportConfigs.getPassword(), 
						transportConfigs.getEnablePassword(), 
						_telnetPort);
			}
		} 
		catch (TransportException exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connect.exception"));

			_cpLogger.abort("HybridPAITelnetService.connect");

			throw exp;  // propagate exception to upper layers
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connect.exception"));

			_cpLogger.abort("HybridPAITelnetService.connect");

			// Failures that are not TransportException are wrapped so callers only need to handle
			// TransportException.
			throw new TransportException(exp);
		}

		if (null != transportConnector) {
			transportConnector.updateLastAccessTime();

			// The connector is cached only after the service connects, so a failed attempt leaves
			// _dcsConnector null and the next call tries again.
			_dcsConnector = transportConnector;

			_cpLogger.stop("HybridPAITelnetService.connect");
		}
		else {
			_cpLogger.abort("HybridPAITelnetService.connect");
		}

		return transportConnector;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#send(TransportConnector, TransportContent)
	 */
	public TransportResult send(TransportConnector transportConnector,
			TransportContent transportContent) throws TransportException {

		// Nothing is transmitted here; an invalid connector gives code 1 with a message and the
		// original content, and a valid one has its access time refreshed and gives code 0.
		if (!transportConnector.validate()) {
			return new TransportResult(1, "Check your transport setup!", transportContent);
		}

		transportConnector.updateLastAccessTime();

		return new TransportResult(0);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#receive(TransportConnector, TransportContent)
	 */
	public TransportResult receive(TransportConnector transportConnector,
			TransportContent transportContent) throws TransportException {

		// Works like send: it only validates the connector and refreshes its access time, and no
		// data is read.
		if (!transportConnector.validate()) {
			return new TransportResult(1, "Check your transport setup!", transportContent);
		}

		transportConnector.updateLastAccessTime();

		return new TransportResult(0);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see TransportFunctions#close(TransportConnector)
	 */
	public TransportResult close(TransportConnector transportConnector)
			throws TransportException {

		_cpLogger.start("HybridPAITelnetService.close");

		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}

		// With neither connector open, close succeeds at once without checking the argument.
		if (null == _dcsConnector && null == _paiTransportConnector) {
			_cpLogger.abort("HybridPAITelnetService.close");

			return new TransportResult(0);
		}

		try {
			// The caller must pass the PAI connector held here; when only telnet is open, that
			// field is null and passing null satisfies the check, which is what invalidate does.
			if (_paiTransportConnector != transportConnector) {
				throw new TransportException("HybridPAITelnetService.TransportConnector out of sync");
			}

			// The telnet service is closed before the PAI service; each is set to null as soon as
			// it closes.
			if (_dcsxTransportService != null) {
				_dcsxTransportService.close();
				_dcsxTransportService = null;
			}
			if (_nmPAITransportService != null) {
				_nmPAITransportService.close();
				_nmPAITransportService = null;
			}
		} 
		catch (TransportException exp) {

			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.close.exception"));

			_cpLogger.abort("HybridPAITelnetService.close");

			throw exp; // propagate to upper layer
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.close.exception"));

			_cpLogger.abort("HybridPAITelnetService.close");

			throw new TransportException(exp);
		}

		// The connector fields are cleared only after both closes succeed, so after a failure they
		// stay set and a later close sees the connection as still open.
		if (null != _paiTransportConnector) {
			_paiTransportConnector.resetLastAccessTime();
			_paiTransportConnector = null;
		}
		if (null != _dcsConnector) {
			_dcsConnector.resetLastAccessTime();
			_dcsConnector = null;
		}
		
		_cpLogger.stop("HybridPAITelnetService.close");

		return new TransportResult(0);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#getRawResponses(TransportConnector, TransportContent)
	 */
	public TransportResult getRawResponses(TransportConnector transportConnector,
			CLITransportContent transportContent, boolean isExec)
	throws TransportException {

		_cpLogger.start("HybridPAITelnetService.getRawResponses " + transportContent);

		String [] commands = transportContent.getCommands();
		if(_cpLogger.isDebugEnabled()){
			for(String str : commands){
				_cpLogger.debug("### CLI " + str);
			}
		}
		// Filled with either the PAI or the telnet service's responses and wrapped, together with
		// the commands, in the returned content.
		Map responsesMap = null;
		// A held and valid PAI connector routes the request to the PAI service; otherwise it falls
		// back to the telnet service using the caller's connector.
		if (_paiTransportConnector!=null && _paiTransportConnector.validate()) {
			validatePAIConnector(_paiTransportConnector);
			try {
				responsesMap = _nmPAITransportService.getRawResponses(commands,isExec);
				_cpLogger.debug("### CLI executed .. ");
			}
			catch (Exception exp) {				
				_cpLogger.debug("### CLI execution Error .. ");				
				_cpLogger.debug(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.getRawResponses.exception from PAI service"));
				throw new TransportException(exp);
			}
		} else {
			// In the telnet branch, the caller's connector decides validity and supplies the
			// credentials, host and secure flag.
			if (!transportConnector.validate()) {
				_cpLogger.abort("HybridPAITelnetService.getRawResponses");
				return new TransportResult(1, "Check your transport setup!", transportContent);
			}

			transportConnector.updateLastAccessTime();
			
			try {

				// Needs _dcsxTransportService to exist already, created by getDCSConnector; this
				// method does not open it.
				responsesMap = _dcsxTransportService.getRawResponses(
						transportConnector.getUsername(), 
						transportConnector.getPassword(), 
						transportConnector.getEnablePassword(), 
						transportConnector.getHost(), transportConnector.getIsSecure(),
						commands,isExec
						);    
			}
			catch (Exception exp) {
				_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.getRawResponses.exception"));

				throw new TransportException(exp);
			}
		}
		CLITransportContent returnedTransportContent = new CLITransportContent(commands, responsesMap);
		_cpLogger.stop("HybridPAITelnetService.getRawResponses");

		// Code 0 carries both the request content and the newly built response content.
		return new TransportResult(0, transportContent, returnedTransportContent);
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#doExec(TransportConnector, TransportContent)
	 */
	public TransportResult doExec(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {

		_cpLogger.start("HybridPAITelnetService.doExec " + transportContent);

		String [] commands = transportContent.getCommands();
		if(_cpLogger.isDebugEnabled()){
			for(String str : commands){
				_cpLogger.debug("### CLI " + str);
			}
		}
		String responsesStr= null;
		// Unlike getRawResponses there is no telnet fallback: without a valid PAI connector the
		// result is code 1 and no commands run.
		if (_paiTransportConnector!=null && _paiTransportConnector.validate()) {
			validatePAIConnector(_paiTransportConnector);
			try {
				
				responsesStr = _nmPAITransportService.doExecCommands(commands,1);
			    _cpLogger.debug("### CLI executed .. ");
			}
			catch (Exception exp) {
				_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.getRawResponses.exception from PAI service"));
				_cpLogger.debug("### CLI execution Error .. ");
				throw new TransportException(exp);
			}
		} else {
			_cpLogger.abort("HybridPAITelnetService.doExec");
			return new TransportResult(1, "Check your transport setup!", transportContent);
		}

		// The response is a single string rather than a per-command map.
		CLITransportContent returnedTransportContent = new CLITransportContent(commands, responsesStr);
		
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#doConfig(TransportConnector, TransportContent)
	 */
	public TransportResult doConfig(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {

		_cpLogger.start("HybridPAITelnetService.doConfig " + transportContent);
		
		String [] commands = transportContent.getCommands();
		if(_cpLogger.isDebugEnabled()){
			for(String str : commands){
				_cpLogger.debug("### CLI " + str);
			}
		}
		String responsesStr= null;
		// Same routing as doExec: only a held and valid PAI connector runs config commands,
		// otherwise code 1 is returned.
		if (_paiTransportConnector!=null && _paiTransportConnector.validate()) {
			validatePAIConnector(_paiTransportConnector);
			try {
				
				responsesStr = _nmPAITransportService.doConfigCommands(commands,1);
				_cpLogger.debug("### CLI executed .. ");
			}
			catch (Exception exp) {
				_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.getRawResponses.exception from PAI service"));
				_cpLogger.debug("### CLI execution error .. ");
				throw new TransportException(exp);
			}
		} else {
			_cpLogger.abort("HybridPAITelnetService.doConfig");
			return new TransportResult(1, "Check your transport setup!", transportContent);
		}

		// The config commands and the single response string are wrapped into the returned
		// content.
		CLITransportContent returnedTransportContent = new CLITransportContent(commands, responsesStr);
		_cpLogger.stop("HybridPAITelnetService.doConfig");
		
		return new TransportResult(0, transportContent, returnedTransportContent);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#doInteractive(TransportConnector, TransportContent)
	 */
	public TransportResult doInteractive(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {

		_cpLogger.start("HybridPAITelnetService.doInteractive " + transportContent);

		// The caller's connector only gets its access time refreshed; the work itself uses the
		// service-module connector.
		transportConnector.updateLastAccessTime();

		TransportResult transportResult;

		try {
			// Needs connectServiceModule to have run first, because doInteractiveUsingDCS
			// dereferences the service-module connector at once.
			transportResult = doInteractiveUsingDCS(_serviceModuleTransportConnector, transportContent);
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doInteractive.exception"));

			_cpLogger.abort("HybridPAITelnetService.doInteractive");

			throw new TransportException(exp);
		}

		_cpLogger.stop("HybridPAITelnetService.doInteractive");

		return transportResult;
	}

	/**
	 * Module-interactive content goes to the helper saved by connectServiceModule; any other
	 * content goes through a fresh helper on the telnet connector from getDCSConnector.
	 */
	private TransportResult doInteractiveUsingDCS(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {

		_cpLogger.start("HybridPAITelnetService.doInteractiveUsingDCS");

		TransportResult result=null;
		try{
			transportConnector.updateLastAccessTime();
			// Picks the module path or the telnet path from the content's own flag.
			if(transportContent.isModuleInteractive()){
				result = dcsHelper.executeModuleInteractiveCommands(transportContent.getInteractiveCommand());
			}
			else{
				_cpLogger.debug("Executing CME interactive commands");
				// getDCSConnector opens the telnet session on first use and reuses the cached one
				// after that.
				result = (new DCSTransportHelper()).executeCommands(getDCSConnector(), transportContent, _isSecure);
			}
		}
		catch (TransportException exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doInteractiveUsingDCS.exception"));	
			_cpLogger.abort("HybridPAITelnetService.doInteractiveUsingDCS");

			throw exp;
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doInteractiveUsingDCS.exception"));	
			_cpLogger.abort("HybridPAITelnetService.doInteractiveUsingDCS");
			throw new TransportException(exp);
		}

		_cpLogger.stop("HybridPAITelnetService.doInteractiveUsingDCS");
		return result;
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#doIOSInteractive(TransportConnector, TransportContent)
	 */
	public TransportResult doIOSInteractive(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {
		
		_cpLogger.start("HybridPAITelnetService.doIOSInteractive " + transportContent);

		// Caller's connector gets its access time refreshed before the content is checked.
		transportConnector.updateLastAccessTime();
		TransportResult transportResult = null;
		
		try {
			// Module-interactive content is skipped here, so the method then returns null; only
			// non-module content runs over telnet.
			if(!transportContent.isModuleInteractive()){
				_cpLogger.debug("Executing CME interactive commands");
				DCSTransportHelper dcsHelper = new DCSTransportHelper();
				transportResult = dcsHelper.executeCommands(getDCSConnector(), transportContent, _isSecure);
			}
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doIOSInteractive.exception"));
			_cpLogger.abort("HybridPAITelnetService.doIOSInteractive");
			
			throw new TransportException(exp);
		}

		_cpLogger.stop("HybridPAITelnetService.doIOSInteractive");

		return transportResult;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IExecutableExtension#setInitializationData(IConfigurationElement, String, Object)
	 */
	public void setInitializationData(IConfigurationElement member,
			String propertyName, Object data) throws CoreException {

		// Fields are reset to defaults each time, so initializing again does not keep an earlier
		// isSecure or protocol.
		_isSecure = _DEFAULT_ISSECURE;

		String attr = member.getAttribute("isSecure");
		// Only the exact lowercase "true" enables security; any other value, such as "TRUE" or
		// "yes", leaves it false.
		if (attr != null && "true".equals(attr)) {
			_isSecure = true;
		}

		_protocol = _DEFAULT_PROTOCOL;	    
		attr = member.getAttribute("protocol");
		if (attr != null) {
			_protocol = attr;
		}

		// The port is not reset to the default here, so when the attribute is absent an earlier
		// positive value stays.
		if (_port <= 0) {
			_port = _DEFAULT_PORT;
		}

		// Example: port="8080" sets 8080; port="http" raises NumberFormatException, which is
		// logged and rethrown as WorkbenchException, a CoreException.
		attr = member.getAttribute("port");
		try {
			if (attr != null) {
				_port = Integer.parseInt(attr);
			}
		} catch (NumberFormatException ex) {
			_cpLogger.error("HybridPAITelnetService: unable to convert 'port' attribute '" + attr
					+ "' to an integer.");

			throw new WorkbenchException("HybridPAITelnetService: unable to convert 'port' attribute '"
					+ attr + "' to an integer.", ex);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see CLITransportFunctions#doFTP(TransportConnector, TransportContent)
	 */
	public TransportResult doFTP(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {

		_cpLogger.start("HybridPAITelnetService.doFTP");

		transportConnector.updateLastAccessTime();

		TransportResult transportResult;
		try {
			FTPService ftpService = FTPService.getInstance();
			// Passes this service so the FTP service can send its commands through this transport
			// and connector.
			transportResult = ftpService.performFTPOperation(this, transportConnector, transportContent);
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doFTP.exception"));	
			_cpLogger.abort("HybridPAITelnetService.doFTP");

			throw new TransportException(exp);
		}
		
		_cpLogger.stop("HybridPAITelnetService.doFTP");

		return transportResult;
	}

	/**
	 * Same flow as doFTP, but delegates to the module FTP operation of the shared FTPService.
	 */
	public TransportResult doModuleFTP(TransportConnector transportConnector,
			CLITransportContent transportContent) throws TransportException {
		_cpLogger.start("HybridPAITelnetService.doModuleFTP");

		transportConnector.updateLastAccessTime();

		TransportResult transportResult;
		try {
			FTPService ftpService = FTPService.getInstance();
			transportResult = ftpService.performModuleFTPOperation(this, transportConnector, transportContent);
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doModuleFTP.exception"));	
			_cpLogger.abort("HybridPAITelnetService.doModuleFTP");

			throw new TransportException(exp);
		}
		
		_cpLogger.stop("HybridPAITelnetService.doModuleFTP");

		return transportResult;
	}
	
	/**
	 * Calls the PAI session directly without checking the PAI connector, so connect must have
	 * opened PAI first; isExec picks exec mode or config mode.
	 */
	public TransportResult doExecAndConfigUsingSameSession(TransportConnector transportConnector,
			CLITransportContent transportContent, boolean isExec) throws TransportException {
		_cpLogger.start("HybridPAITelnetService.doExecAndConfigUsingSameSession");
		String responseStr= null;
		String [] commands = transportContent.getCommands();		
		
		transportConnector.updateLastAccessTime();
		try {
			if(isExec){
				responseStr = _nmPAITransportService.doExecCommands(commands,1);
			}
			else{
				responseStr = _nmPAITransportService.doConfigCommands(commands,1);
			}
		}
		catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.doExecAndConfigUsingSameSession.exception"));
			_cpLogger.abort("HybridPAITelnetService.doExecAndConfigUsingSameSession");
			
			// A TransportException is rethrown unchanged and anything else is wrapped, so no
			// exception is double-wrapped.
			if(exp instanceof TransportException) {
				throw (TransportException)exp;
			}
			throw new TransportException(exp);
		}
		
		CLITransportContent returnedTransportContent = new CLITransportContent(commands, responseStr);
		_cpLogger.stop("HybridPAITelnetService.doExecAndConfigUsingSameSession");
		
		return new TransportResult(0, transportContent, returnedTransportContent);
	}

	
	/**
	 * Opens the service-module connection through a new DCSTransportHelper built from the telnet
	 * entry of the given list.
	 */
	public TransportConnector connectServiceModule(TransportConfList transportConfList)
	throws TransportException {

		_cpLogger.start("HybridPAITelnetService.connectServiceModule");

		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}

		// The held connector is returned as is and logged as abort, because no new connection was
		// made.
		if (null != _serviceModuleTransportConnector) { // already connected?
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			return _serviceModuleTransportConnector;
		}

		// Takes the list from its argument rather than the saved one, and a missing telnet entry
		// returns null instead of failing.
		TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("telnet");
		if (null == transportConfigs) {
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			return null;
		}

		if(transportConfigs.getPort()>0){
			_telnetPort = transportConfigs.getPort();
		}

		TransportConnector transportConnector = null;
		try {
			// The new helper replaces any earlier one; closeServiceModule, doInteractive and
			// getConsoleBuffer then use it.
			dcsHelper = new DCSTransportHelper(transportConfigs, _isSecure,
					_telnetProtocol);
			transportConnector = dcsHelper.connectServiceModule();

			if (null != transportConnector) {
				transportConnector.updateLastAccessTime();
			}
		} catch(TransportException exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connectServiceModule.exception"));
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			
			throw exp; // propagate to upper layers
		} catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connectServiceModule.exception"));
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			
			throw new TransportException(exp);
		}

		if (null != transportConnector) {
			transportConnector.updateLastAccessTime();

			// The connector is stored only when the helper returned one; a null result leaves the
			// field empty and is logged as abort.
			_serviceModuleTransportConnector = transportConnector;
			_cpLogger.stop("HybridPAITelnetService.connectServiceModule");
		} else {
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
		}

		return transportConnector;
	}

	
	/**
	 * Returns the helper's boolean and stores no connector, but it still replaces dcsHelper and
	 * may change _telnetPort for later connections.
	 */
	public boolean connectServiceModuleForconsoleStatus(TransportConfList transportConfList,String[] prompts,int initialWaitTimeout)
			throws TransportException {


		TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("telnet");
		if (null == transportConfigs) {
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			return false;
		}

		if(transportConfigs.getPort()>0){
			_telnetPort = transportConfigs.getPort();
		}

		try {
			dcsHelper = new DCSTransportHelper(transportConfigs, _isSecure,
					_telnetProtocol);
			return dcsHelper.connectServiceModuleForconsoleStatus(prompts,initialWaitTimeout);
			
		} catch(TransportException exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connectServiceModule.exception"));
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			
			throw exp; // propagate to upper layers
		} catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connectServiceModule.exception"));
			_cpLogger.abort("HybridPAITelnetService.connectServiceModule");
			
			throw new TransportException(exp);
		}

	}

	public TransportResult closeServiceModule(TransportConnector transportConnector)
	throws TransportException {

		_cpLogger.start("HybridPAITelnetService.closeServiceModule");

		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}

		// A null or mismatched connector only records a trace; closing then goes on with the held
		// connector.
		validateServiceModuleConnector(transportConnector);

		// Nothing held means nothing to close: code 0 is returned.
		if (null == _serviceModuleTransportConnector) {
			_cpLogger.abort("HybridPAITelnetService.closeServiceModule");
			return new TransportResult(0);
		}

		TransportResult transportResult = null;
		try {

			_serviceModuleTransportConnector.updateLastAccessTime();
			// With no helper the result stays null, yet the connector below is still cleared.
			if(dcsHelper!=null)
				transportResult = dcsHelper.closeServiceModule(_serviceModuleTransportConnector);

		} catch(TransportException exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.closeServiceModule.exception"));
			_cpLogger.abort("HybridPAITelnetService.closeServiceModule");
			
			throw exp; // propagate to upper layers
		} catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.closeServiceModule.exception"));
			_cpLogger.abort("HybridPAITelnetService.closeServiceModule");
			
			throw new TransportException(exp);
		}

		// Cleared only after the helper's close succeeds; a failure above leaves it set.
		if (null != _serviceModuleTransportConnector) {
			_serviceModuleTransportConnector.resetLastAccessTime();
			_serviceModuleTransportConnector = null;
		}

		_cpLogger.stop("HybridPAITelnetService.closeServiceModule");

		// Either the helper's result or null when no helper was set.
		return transportResult;
	}

	/**
	 * Closes the service module and then the main connections, each in its own try block, so a
	 * failure in the first still lets the second run; the exception is thrown only after both
	 * attempts.
	 */
	public TransportResult invalidate() throws TransportException {
		_cpLogger.start("HybridPAITelnetService.invalidate");

		if (_mustDebugDanglingIssues) {
			ExceptionUtil.bugtrace();
		}

		TransportException expFound = null;
		TransportResult transportResult = null;

		// Counts successful closes; example: only a service module open gives 1 and a stop log,
		// nothing open gives 0 and an abort log.
		int closeCount = 0;

		try {
			if (null != _serviceModuleTransportConnector) {
				transportResult = closeServiceModule(_serviceModuleTransportConnector);

				++closeCount;
			}
		} catch (TransportException exp) {
			expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.invalidate.exception"));
		}

		try {
			if (null != _dcsConnector || null != _paiTransportConnector) {
				// Passes the held PAI connector, so the sync check in close always passes.
				transportResult = close(_paiTransportConnector);

				++closeCount;
			}
		} catch (TransportException exp) {
			expFound = exp;
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.invalidate.exception"));
		}

		if(null != expFound) { 
			_cpLogger.abort("HybridPAITelnetService.invalidate");

			// If both closes fail, the second exception overwrote the first and is the one thrown.
			throw expFound;	// propagate to upper layers
		}

		if(closeCount > 0) {
			_cpLogger.stop("HybridPAITelnetService.invalidate");
		}
		else {
			_cpLogger.abort("HybridPAITelnetService.invalidate");
		}

		return transportResult;
	}

	private TransportConnector initializePAITransport(TransportConfList transportConfList)
	throws TransportException {

		// Picks the "pai_http" entry, or the "http" one if there is no "pai_http" entry.
		TransportConfigs paiTransportConfigs = getPAITransportConfigs(transportConfList);
		
		if (null == paiTransportConfigs) {
			_cpLogger.abort("HybridPAITelnetService.initializePAITransport");
			return null;
		}

		// A positive config port overrides _port, and it also stays for later connections.
		if(paiTransportConfigs.getPort()>0){
			_port = paiTransportConfigs.getPort();
		}

		TransportConnector transportConnector = new TransportConnector(
				paiTransportConfigs.getHost(),
				_isSecure,
				_protocol,
				_port,
				paiTransportConfigs.getUsername(),
				paiTransportConfigs.getPassword(),
				paiTransportConfigs.getEnablePassword());

		try {
			if (transportConnector != null) {
				// A new PAI service is built on each initialization; setSecure is called before
				// connect so the session opens in the configured mode.
				_nmPAITransportService = new NMPAITransportService();
				_nmPAITransportService.setSecure(_isSecure);                
				_nmPAITransportService.connect(_protocol, paiTransportConfigs.getHost(), paiTransportConfigs.getUsername(), paiTransportConfigs.getPassword(), paiTransportConfigs.getEnablePassword(), _port);
			}
		} catch (TransportException exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.initializePAITransport.exception"));

			_cpLogger.abort("HybridPAITelnetService.initializePAITransport");

			throw exp;
		} catch (Exception exp) {
			_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.initializePAITransport.exception"));

			_cpLogger.abort("HybridPAITelnetService.initializePAITransport");

			throw new TransportException(exp);
		}

		if (null != transportConnector) {
			transportConnector.updateLastAccessTime();

			// Stored only after the service connects, so a failed connect leaves no PAI connector
			// held and a later connect tries again.
			_paiTransportConnector = transportConnector;

			_cpLogger.stop("HybridPAITelnetService.connect");
		}

		else {
			_cpLogger.abort("HybridPAITelnetService.connect");
		}

		return transportConnector;
	}


	/**
	 * Returns the console buffer of the most recently created helper, or null before any
	 * service-module connect.
	 */
	public StringBuffer getConsoleBuffer()
	{
		if(dcsHelper!=null){
			return dcsHelper.getConsoleBuffer();
		}
		return null;
	}

	
	/**
	 * Delegates to the PAI session, so connect must have opened it; any failure is logged and
	 * wrapped as TransportException.
	 */
	public void setSocketTimeout(int msecs) throws TransportException {
		try {
			_nmPAITransportService.setSocketTimeout(msecs);
		} catch(Exception e) {
			_cpLogger.error(e.getMessage(), e);

			throw new TransportException(e);
		}
	}
	
	/**
	 * Reads the timeout from the PAI session, with the same precondition and the same wrapping of
	 * failures as setSocketTimeout.
	 */
	public int getSocketTimeout() throws TransportException {
		try {
			return _nmPAITransportService.getSocketTimeout();
		} catch(Exception e) {
			_cpLogger.error(e.getMessage(), e);

			throw new TransportException(e);
		}
	}
}
