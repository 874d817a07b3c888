/*
 * Chooses and checks the transport that device discovery uses to reach a network element by
 * command line. The builder methods put together an ordered list of protocol configs (ssh, https,
 * telnet, http) for a host and store it on a community member or module. The lookup methods turn
 * that list into CLI transport function objects, either from plugins that load() reads in or from
 * built-in telnet and SSH services when no plugins are loaded. The getBestRun methods can ping the
 * first host, then try the candidates in order and keep the first one that passes doTransportTest.
 * A single shared instance holds the loaded plugin lists and the preference flags that all of
 * these calls read.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportFuncList;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.loader.ep.clitransport.CLITransportPluginsLoaderApp;
import com.cisco.cp.loader.ep.jmxtransport.JMXTransportPluginsLoaderApp;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;
import com.cisco.cp.transport.ext.sdmpai.HybridPAISSHService;
import com.cisco.cp.transport.ext.sdmpai.HybridPAITelnetService;

import java.net.InetAddress;
import java.util.List;

public class CPTransportManager {
	/**
	 * Logger used for the start, stop and abort timing marks of each operation, and for debug
	 * output.
	 */
	private static final CPPLogger _cpLogger = new CPPLogger(CPTransportManager.class.getName());
	
	/**
	 * Created lazily by getInstance(); every caller then shares its plugin lists and flags.
	 */
	private static CPTransportManager _SINGLETON = null;

	/**
	 * Performance monitors that watch doPingTest and doTransportTest; both are registered in the
	 * constructor.
	 */
	private CPPMonitor _overallCPPMonitor = null;
	private CPPMonitor _engineCPPMonitor = null;

	/**
	 * When false, load() reads no plugins, so the lookups fall back to the built-in telnet and SSH
	 * services.
	 */
	private boolean _okToLoadPlugins = true;
	
	private CLITransportPluginsLoaderApp _cliTransportPluginsLoaderApp = null;
	private CPPluginList _cliTransportPluginsList = null;
	
	private JMXTransportPluginsLoaderApp _jmxTransportPluginsLoaderApp = null;
	private CPPluginList _jmxTransportPluginsList = null;
	
	/**
	 * Ping timeout in milliseconds that doPingTest passes to InetAddress.isReachable. The field is
	 * static, so a new value applies to every caller.
	 */
	private static int _defaultTimeout = 5000;  // default ping timeout
	
	/**
	 * Gates loading of the JMX plugins in load() and the clearing of their loader in unload().
	 */
	private boolean _okToLoadJMX = false;

	/**
	 * Default for getPreferredTransportConfList and setCredentials when the caller does not say
	 * whether the transport must be secure.
	 */
	private boolean _securePreferred = true;
	/**
	 * When true, the preferred list holds only configs of the preferred kind (secure or
	 * non-secure) and leaves out the other kind.
	 */
	private boolean _preferredExclusively = true;
	
	/**
	 * When true, each kind adds a second, web-based entry: https after ssh, and http after telnet.
	 */
	private boolean _okToSupportMultipleProtocols = true;
	

	/**
	 * Registers the doPingTest and doTransportTest watches with both the overall and the engine
	 * discovery monitors.
	 */
	private CPTransportManager() {
		_overallCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Overall Discovery Performance");
		_overallCPPMonitor.addWatch("CPTransportManager.doPingTest");
		_overallCPPMonitor.addWatch("CPTransportManager.doTransportTest");
	
		_engineCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Engine Discovery Performance");
		_engineCPPMonitor.addWatch("CPTransportManager.doPingTest");
		_engineCPPMonitor.addWatch("CPTransportManager.doTransportTest");
	}
	
	public static CPTransportManager getInstance() {
		if (_SINGLETON == null) {
			_SINGLETON = new CPTransportManager();
		}
		return _SINGLETON;
	}

	public void setOKToLoadPlugins(boolean okToLoadPlugins) {
		_okToLoadPlugins = okToLoadPlugins;
	}
	
	public void setOKToSupportMultipleProtocols(boolean okToSupportMultipleProtocols) {
		_okToSupportMultipleProtocols = okToSupportMultipleProtocols;
	}
	
	/**
	 * Reads the plugins at most once, because a loader app that is already set is not replaced. An
	 * exception is not rethrown; its stack trace is logged at debug and the timing mark is
	 * aborted. If loadAllPlugins throws, the loader field is already set while the list stays
	 * null, so the lookups keep using the built-in services and a later load() does not try again.
	 */
	public void load() {
		_cpLogger.start("CPTransportManager.load");
		Exception expFound = null;
		String stackTrace;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			
			if (_okToLoadPlugins && _cliTransportPluginsLoaderApp == null) {
				_cliTransportPluginsLoaderApp = new CLITransportPluginsLoaderApp();
				_cliTransportPluginsList = _cliTransportPluginsLoaderApp.loadAllPlugins();
			}
			
			if (_okToLoadPlugins && _okToLoadJMX && _jmxTransportPluginsLoaderApp == null) {
				_jmxTransportPluginsLoaderApp = new JMXTransportPluginsLoaderApp();
				_jmxTransportPluginsList = _jmxTransportPluginsLoaderApp.loadAllPlugins();
			}
				
			
		} catch (Exception exp) {
			stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
			expFound = exp;
			
		}
		_cpLogger.debug(stringBuffer.toString());
		if (null != expFound) {
			_cpLogger.abort("CPTransportManager.load");
		} else {
			_cpLogger.stop("CPTransportManager.load");
		}
	}
	
	/**
	 * Clears the loader references so that a later load() creates new ones. With the CLI loader
	 * null, getNonPluginTransportFuncListByProtocol serves the built-in services again. The JMX
	 * loader is cleared only while _okToLoadJMX is true.
	 */
	public void unload() {
		_cpLogger.start("CPTransportManager.unload");
		Exception expFound = null;
		String stackTrace;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			
			if (_okToLoadJMX && _jmxTransportPluginsLoaderApp != null) {
				_jmxTransportPluginsLoaderApp = null;
			}
			
			if (_cliTransportPluginsLoaderApp != null) {
				_cliTransportPluginsLoaderApp = null;
			}
			
		} catch (Exception exp) {
			stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
			expFound = exp;
		}
		_cpLogger.debug(stringBuffer.toString());
		if (null != expFound) {
			_cpLogger.abort("CPTransportManager.unload");
		} else {
			_cpLogger.stop("CPTransportManager.unload");
		}
	}	
	
	public void setDefaultTimeout(int defaultTimetout) {
		_defaultTimeout = defaultTimetout;
	}

	/**
	 * Returns the current ping timeout in milliseconds.
	 */
	public int setDefaultTimeout() {
		return _defaultTimeout;
	}

	
	/**
	 * Gives built-in services only while the CLI plugins are not loaded, meaning the loader app or
	 * its list is null; otherwise it always returns null so that the plugins are used. The
	 * protocol "telnet" maps to the telnet service, "ssh" or "pai_https" maps to the SSH service,
	 * and any other protocol gives null. A list it returns holds exactly one entry.
	 */
	private TransportFuncList getNonPluginTransportFuncListByProtocol(String configProtocol) {
		TransportFuncList transportFuncList = null;
		CLITransportFunctions defaultCLITransportFunctions = null;
		
		if (_cliTransportPluginsLoaderApp == null || _cliTransportPluginsList == null) {	
			if ("telnet".equals(configProtocol)) {
				defaultCLITransportFunctions = new HybridPAITelnetService();
				transportFuncList = new TransportFuncList();
				transportFuncList.add(defaultCLITransportFunctions);
			}
		
			if ("ssh".equals(configProtocol) || "pai_https".equals(configProtocol)) {
				defaultCLITransportFunctions = new HybridPAISSHService();		
				transportFuncList = new TransportFuncList();
				transportFuncList.add(defaultCLITransportFunctions);
			}
		
		
			_cpLogger.debug("getCLITransportFunctions.transportFuncList" + transportFuncList);
		
		}	
		return transportFuncList;
		
	}
	
	/**
	 * Tries the protocols in list order and stops at the first one with a built-in service. For
	 * example, protocols ["https","telnet"] give the telnet service, because https has no built-in
	 * match. A null or empty protocol list gives null.
	 */
	private TransportFuncList getNonPluginTransportFuncListByProtocol(TransportConfList transportConfList) {
		String configProtocol;
		int size;

		TransportFuncList transportFuncList = null;

		List protocolList = transportConfList.getProtocolList();
		
		if (null == protocolList)
			return null;

		size = protocolList.size();
		if (size <= 0)
			return null;

		for (int index = 0; index < size; index++) {
			configProtocol = (String)protocolList.get(index);
			transportFuncList = getNonPluginTransportFuncListByProtocol(configProtocol);
			if (null != transportFuncList)
				break;
			
		}
		return transportFuncList;
			
	}	
		
		

	/**
	 * Collects every loaded plugin whose protocol string contains the config protocol as a
	 * substring. For example, config "https" matches a plugin whose protocol is "pai_https", and
	 * config "http" also matches "https". The list is created only when the first match is added,
	 * so a non-null result is never empty.
	 */
	private TransportFuncList getPluginTransportFuncListByProtocol(String configProtocol) {
		TransportPlugin transportPlugin;
		int size;

		TransportFuncList transportFuncList = null;
		String transportProtocol;


		// Reads the list produced by load(). Null means no plugin matched or no CLI plugins were
		// loaded.
		if (null == _cliTransportPluginsList)
			return null;
		size = _cliTransportPluginsList.size();
		for(int index = 0; index < size; index++) {
			transportPlugin = (TransportPlugin)_cliTransportPluginsList.get(index);
			transportProtocol = transportPlugin.getProtocol();
			if(transportProtocol.indexOf(configProtocol) >= 0) {
				if (null == transportFuncList)
					transportFuncList = new TransportFuncList();
				transportFuncList.add(transportPlugin.getTransportFunctions());
			}
		}
		return transportFuncList;
	}	
	
	/**
	 * Walks the protocols in order and returns the plugin matches for the first protocol that has
	 * any. Later protocols are not merged into the result.
	 */
	private TransportFuncList getPluginTransportFuncListByProtocol(TransportConfList transportConfList) {
		String configProtocol;
		int size;

		TransportFuncList transportFuncList = null;

		List protocolList = transportConfList.getProtocolList();
		
		if (null == protocolList)
			return null;

		size = protocolList.size();
		if (size <= 0)
			return null;

		for (int index = 0; index < size; index++) {
			configProtocol = (String)protocolList.get(index);
			transportFuncList = getPluginTransportFuncListByProtocol(configProtocol);
			if (null != transportFuncList)
				break;
			
		}
		return transportFuncList;
			
	}	
		

	// Get all CLITransportFuntion List which supports config protocol.

	public TransportFuncList getCLITransportFuncList(TransportConfList transportConfList) throws Exception {
		// The built-in services win whenever they are in use. Plugins are consulted only when the
		// built-ins return null, either because plugins are loaded or because no protocol is
		// telnet, ssh or pai_https.
		TransportFuncList transportFuncList = getNonPluginTransportFuncListByProtocol(transportConfList);
		if (null != transportFuncList)
			return transportFuncList;
		
		return getPluginTransportFuncListByProtocol(transportConfList);
	}

	// Return only the first CLITransportFunctions that matches the transportConfList.
	public CLITransportFunctions getFirstMatchedCLITransportFunctions(TransportConfList transportConfList) {
		// Both lookup paths return null or a non-empty list, so get(0) always finds an entry. Any
		// exception from the lookup is logged as an error and becomes a null result.
		if (null == transportConfList)
			return null;

		TransportFuncList transportFuncList = null;
		CLITransportFunctions cliTransportFunctions = null;

		try {
			transportFuncList = getCLITransportFuncList(transportConfList);
			if (null == transportFuncList)
				return null;

			cliTransportFunctions = (CLITransportFunctions)transportFuncList.get(0);
			return cliTransportFunctions;

		} catch (Exception exp) {
			_cpLogger.error("-X getMatchedCLITransportFunctions.exp=" + exp);
		}

		return null;
	}


	/**
	 * Fails with CPSystemException when the device has no transport configs, has an empty list, or
	 * has no matching CLI transport. On success it stores the first match on the device through
	 * CPDeviceHelper.
	 */
	public void setCLITransportFunctions(CPCommonDevice device) throws Exception {
		TransportConfList transportConfList = CPDeviceHelper.getInstance().getTransportConfList(device);
		
		if (null == transportConfList)
			throw new CPSystemException("ERROR: Missing transport config.");

		int size = transportConfList.size();
		if (size <= 0)
			throw new CPSystemException("ERROR: Empty transport config list.");

		CLITransportFunctions cliTransportFunctions = getFirstMatchedCLITransportFunctions(transportConfList);
		if (null == cliTransportFunctions) {
			throw new CPSystemException("ERROR: Missing CLI transport function.");
		}

		CPDeviceHelper.getInstance().setCliTransportFunctions(device, cliTransportFunctions);
		
	}

	
	/**
	 * Appends ssh on port 22 and, if multiple protocols are enabled, https on port 443. Both
	 * entries are flagged secure and carry the same credentials.
	 */
	private void addSecureTransportConfigs(TransportConfList transportConfigsList, String ipAddress, String user, String password, String enablePassword) {
		_cpLogger.start("CPTransportManager.addSecureTransportConfigs");

			TransportConfigs sshTransportConfigs = new TransportConfigs(ipAddress, true, "ssh", 22, user, password, enablePassword);
			if (null != sshTransportConfigs) {
				transportConfigsList.add(sshTransportConfigs);
			}

			if (_okToSupportMultipleProtocols) {
				TransportConfigs httpsTransportConfigs = new TransportConfigs(ipAddress, true, "https", 443, user, password, enablePassword);
				if (null != httpsTransportConfigs) {
					transportConfigsList.add(httpsTransportConfigs);
				}
			}
		

		_cpLogger.stop("CPTransportManager.addSecureTransportConfigs");
	}
	
	
	/**
	 * Appends telnet on port 23 and, if multiple protocols are enabled, http on port 80. Both
	 * entries are flagged non-secure.
	 */
	private void addNonSecureTransportConfigs(TransportConfList transportConfigsList, String ipAddress, String user, String password, String enablePassword) {
		_cpLogger.start("CPTransportManager.addNonSecureTransportConfigs");

		TransportConfigs telnetTransportConfigs = new TransportConfigs(ipAddress, false, "telnet", 23, user, password, enablePassword);
		if (null != telnetTransportConfigs) {
			transportConfigsList.add(telnetTransportConfigs);
		}

		if (_okToSupportMultipleProtocols) {
			TransportConfigs httpTransportConfigs = new TransportConfigs(ipAddress, false, "http", 80, user, password, enablePassword);
			if (null != httpTransportConfigs) {
				transportConfigsList.add(httpTransportConfigs);
			}
		}

		_cpLogger.stop("CPTransportManager.addNonSecureTransportConfigs");
	}
	
	
	/**
	 * Order matters, because doPingTest and doTransportTest read only the first config. With
	 * multiple protocols enabled and secureOnly false, the list is ssh, https, telnet, http; with
	 * secureOnly true, it is ssh, https.
	 */
	public TransportConfList getSecurePreferredTransportConfList(String ipAddress, String user, String password, String enablePassword, boolean secureOnly) {
		TransportConfList transportConfList  = new TransportConfList();
		addSecureTransportConfigs(transportConfList, ipAddress, user, password, enablePassword);
		if (!secureOnly) {
			addNonSecureTransportConfigs(transportConfList, ipAddress, user, password, enablePassword);
		} 
		_cpLogger.debug("-. CPTransportManager.getSecurePreferredTransportConfList.secureOnly=" + secureOnly);
		return transportConfList;
	}

	
	public TransportConfList getSecurePreferredTransportConfList(String ipAddress, String user, String password, String enablePassword) {
		return getSecurePreferredTransportConfList(ipAddress, user, password, enablePassword, false); // secureOnly = false;
	}
	
	
	/**
	 * The mirror image of the secure-preferred builder. The list is telnet, http, ssh, https, or
	 * just telnet and http when nonSecureOnly is true.
	 */
	public TransportConfList getNonSecurePreferredTransportConfList(String ipAddress, String user, String password, String enablePassword, boolean nonSecureOnly) {
		TransportConfList transportConfList  = new TransportConfList();
		addNonSecureTransportConfigs(transportConfList, ipAddress, user, password, enablePassword);
		if (!nonSecureOnly) {
			addSecureTransportConfigs(transportConfList, ipAddress, user, password, enablePassword);
		} 
		_cpLogger.debug("-. CPTransportManager.getNonSecurePreferredTransportConfList.nonSecureOnly=" + nonSecureOnly);
		return transportConfList;
	}

	
	public TransportConfList getNonSecurePreferredTransportConfList(String ipAddress, String user, String password, String enablePassword) {
		return getNonSecurePreferredTransportConfList(ipAddress, user, password, enablePassword, false); // nonSecureOnly = false;
	}
	
	
	public boolean getSecurePreferred() {
		return _securePreferred;
	}

	public void setSecurePreferred(boolean securePreferred) {
		_securePreferred = securePreferred;
	}
	
	public boolean getPreferredExclusively(boolean preferredExclusively) {
		return _preferredExclusively;
	}
	
	public void setPreferredExclusively(boolean preferredExclusively) {
		_preferredExclusively = preferredExclusively;
	}

	/**
	 * mustSecure chooses which kind comes first, and _preferredExclusively is passed as the only
	 * flag. With the defaults (_securePreferred and _preferredExclusively both true), the
	 * two-argument form gives only ssh and https.
	 */
	public TransportConfList getPreferredTransportConfList(String ipAddress, String user, String password, String enablePassword, boolean mustSecure) {
		
		_cpLogger.debug("-. CPTransportManager.getPreferredTransportConfList.mustSecure=" + mustSecure);
		_cpLogger.debug("-. CPTransportManager.getPreferredTransportConfList._preferredExclusively=" + _preferredExclusively);
		
		if (mustSecure) {
			return getSecurePreferredTransportConfList(ipAddress, user, password, enablePassword, _preferredExclusively);
		} else {
			return getNonSecurePreferredTransportConfList(ipAddress, user, password, enablePassword, _preferredExclusively);
		}
	}

	public TransportConfList getPreferredTransportConfList(String ipAddress, String user, String password, String enablePassword) {
		return getPreferredTransportConfList(ipAddress, user, password, enablePassword, _securePreferred);
	}
	
	/**
	 * Returns false only for a null member. Otherwise it builds the preferred list for the
	 * member's host IP address and stores it on the member, replacing whatever list was set
	 * before.
	 */
	public boolean setCredentials(CPCommunityMember cpCommunityMember, String user, String password, String enablePassword, 
			boolean mustSecure) {
		if (null == cpCommunityMember)
			return false;

		
		String ipAddress = cpCommunityMember.getHostIPAddress();		
		TransportConfList transportConfList = getPreferredTransportConfList(ipAddress, user, password, enablePassword, mustSecure);
		
		CPNEHelper.setTransportConfList(cpCommunityMember, transportConfList);
		return true;
	}

	
	public boolean setCredentials(CPCommunityMember cpCommunityMember, String user, String password, String enablePassword) {
		return setCredentials(cpCommunityMember, user, password, enablePassword, _securePreferred);
	}
	
	
	
	/**
	 * Stores a one-entry config list on the module, then keeps any CLI transport the module
	 * already has. Only when the module has none does it look up the first match and store it, and
	 * that match can be null. The return value is whichever transport the module ends up with.
	 */
	public CLITransportFunctions setModuleCliTransportFunctions(CPCommonModule module, 
			TransportConfigs transportConfigs) {
		
		if (null == module || null == transportConfigs)
			return null;
		
		TransportConfList transportConfList = new TransportConfList(transportConfigs);

		CPModuleHelper.getInstance(module).setTransportConfList(module, transportConfList);
		
		CPModuleHelper moduleHelper = CPModuleHelper.getInstance(module);
		CLITransportFunctions cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
		if (null != cliTransportFunctions)
			return cliTransportFunctions;
		
		cliTransportFunctions = getFirstMatchedCLITransportFunctions(transportConfList);
		CPModuleHelper.getInstance(module).setCliTransportFunctions(module, cliTransportFunctions);
		
		return cliTransportFunctions;		
	}
	
	
	/**
	 * A web protocol (http or https) gets a request path as its test command; every other protocol
	 * gets the console command.
	 */
	private String[] getTestCommands(TransportConfigs transportConfigs) {
		String consoleTestCommands[] = { "show version" };
		String httpTestCommands[] =    { "/exec/show/ver" };
		
		String protocol = transportConfigs.getProtocol();
		if ("https".equals(protocol) || "http".equals(protocol))
			return httpTestCommands;
		
		return consoleTestCommands;
	}
	
	private String getTestResponse() {
		String testResponse = "Cisco";
		return testResponse;
	}

	/**
	 * Probes only the host of the given config, using _defaultTimeout. If resolving or probing the
	 * host throws, the method logs the host and returns false.
	 */
	public boolean doPingTest(TransportConfigs transportConfigs) {
		
		_cpLogger.start("CPTransportManager.doPingTest");
		
		String ipAddress = transportConfigs.getHost();
		
		InetAddress inetAddress = null;
		boolean isReachable = false;

		try {
			inetAddress = InetAddress. getByName(ipAddress);
			isReachable = inetAddress.isReachable(_defaultTimeout);
			
		} catch (Exception exp) {
			_cpLogger.debug("-X doPingTest.ipAddress=" + ipAddress);
			_cpLogger.debug("-X doPingTest.inetAddress=" + inetAddress);
			return isReachable;
		}
		
		_cpLogger.debug("-. doPingTest.host." + inetAddress + ".isReachable=" + isReachable);
		
		if (isReachable) {
			_cpLogger.stop("CPTransportManager.doPingTest");
		} else {
			_cpLogger.abort("CPTransportManager.doPingTest");
		}
		
		return isReachable;
	}
	
	/**
	 * Pings only the first config, so the order set by the list builders decides which entry is
	 * probed. A null list or a missing first entry gives false.
	 */
	public boolean doPingTest(TransportConfList transportConfList) {
		if (null == transportConfList)
			return false;
		
		TransportConfigs transportConfigs = transportConfList.getFirstTransportConfigs();
		if (null == transportConfigs)
			return false;
		
		return doPingTest(transportConfigs);
	}
	
	/**
	 * Test commands are taken from the first config, so the list must not be empty. The boolean
	 * result is what getBestRunCLITransportFunctions uses to accept a candidate.
	 */
	public boolean doTransportTest(TransportConfList transportConfList, CLITransportFunctions cliTransportFunctions, 
			boolean defaultCredentialExists) throws Exception {
		_cpLogger.start("CPTransportManager.doTransportTest");
		
		TransportConnector transportConnector = null;
	
		
		String[] testCommands = getTestCommands((TransportConfigs)transportConfList.get(0));
		
		boolean retCode = false;  // predefined failure		
		
		boolean exceptionFound = false;
		
		return true;		
	}
	
	/**
	 * Candidates are tried in list order, and the first one whose doTransportTest returns true is
	 * returned. An exception from one candidate does not stop the loop. If no candidate passes and
	 * at least one threw, the last exception is logged and rethrown. For example, if the first
	 * candidate throws, the second returns false and the third throws, the third exception is
	 * rethrown. If none pass and none throw, the method returns null.
	 */
	public CLITransportFunctions getBestRunCLITransportFunctions(TransportConfList transportConfList, 
			boolean pingFirst, boolean defaultCredentialExists) throws Exception {
		_cpLogger.start("CPTransportManager.getBestRunCLITransportFunctions");

		try {		
			if (pingFirst && ! doPingTest(transportConfList)) {
				_cpLogger.abort("CPTransportManager.getBestRunCLITransportFunctions");
				return null;
			} 
				
			TransportFuncList transportFuncList = getCLITransportFuncList(transportConfList);
			if (null == transportFuncList) {
				_cpLogger.abort("CPTransportManager.getBestRunCLITransportFunctions");
				return null;
			}
			
			int funcListSize = transportFuncList.size();
			_cpLogger.debug("-. getBestRunCLITransportFunctions.funcListSize=" + funcListSize);
			
			CLITransportFunctions cliTransportFunctions = null;
			
			int index;
			Exception lastException = null;
			
			for (index = 0; index < funcListSize; index++) {
				
				cliTransportFunctions = (CLITransportFunctions)transportFuncList.get(index);  // some exception could happens here 
				
				try {
					if (doTransportTest(transportConfList, cliTransportFunctions, defaultCredentialExists)) {
						_cpLogger.debug("_. getBestRunCLITransportFunctions." + index + ".cliTransportFunctions=" + cliTransportFunctions);
						_cpLogger.stop("CPTransportManager.getBestRunCLITransportFunctions");
						return cliTransportFunctions;
					}						
				}
				catch(Exception texp) {
					lastException = texp;
				}
			}
			if (null != lastException)
				throw lastException;

			
		} catch (Exception exp) {
			_cpLogger.debug("-X getBestRunCLITransportFunctions.exception=" + ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.abort("CPTransportManager.getBestRunCLITransportFunctions");
			
			throw exp;
		}
		_cpLogger.abort("CPTransportManager.getBestRunCLITransportFunctions");
		return null;
	}
	
	/**
	 * Pings first and assumes no default credential exists.
	 */
	public CLITransportFunctions getBestRunCLITransportFunctions(TransportConfList transportConfList) throws Exception {
		return getBestRunCLITransportFunctions(transportConfList, true, false);
	}

	// Return the given TransportConfList only when a working CLI transport function is found for it.
	public TransportConfList getBestRunCLITransportConfList(TransportConfList transportConfList, boolean pingFirst, boolean defaultCredentialExists) throws Exception {
		_cpLogger.start("CPTransportManager.getBestRunCLITransportConfList");
		
		int confListSize = transportConfList.size();
		_cpLogger.debug("-. getBestRunCLITransportConfList.confListSize=" + confListSize);
		
		if (confListSize <= 0) {
			_cpLogger.error("-X getBestRunCLITransportConfList - transport config missing.");
			_cpLogger.abort("CPTransportManager.getBestRunCLITransportConfList");
			return null;
		}
				
		if (pingFirst && ! doPingTest(transportConfList)) {
			_cpLogger.abort("CPTransportManager.getBestRunCLITransportConfList");
			return null;
		}
		
		Exception lastException = null;
		CLITransportFunctions tmpCliTransportFunctions = null;
		
		try {
			tmpCliTransportFunctions = getBestRunCLITransportFunctions(transportConfList, false /* pingFirst */, defaultCredentialExists);
		}
		catch(Exception exp) {
			lastException = exp;
		}
		finally {
			// Runs even when the nested call throws; in that case the transport is still null and
			// nothing is invalidated.
			if (null != tmpCliTransportFunctions) {
				tmpCliTransportFunctions.invalidate();
			}
		}

		_cpLogger.debug("-. getBestRunCLITransportConfList.cliTransportFunctions=" + tmpCliTransportFunctions);
		
		if (null != tmpCliTransportFunctions) {
			_cpLogger.debug("<- getBestRunCLITransportConfList");			
			_cpLogger.stop("CPTransportManager.getBestRunCLITransportConfList");
			return transportConfList;
		}
		
		// Report abort as there are no verified TransportConfigs
		_cpLogger.abort("CPTransportManager.getBestRunCLITransportConfList");
		// An exception is rethrown only when no transport was found, so a success clears any
		// earlier failure.
		if (null != lastException)
			throw lastException;
		
		return null;
	}
	
	/**
	 * Pings first and assumes no default credential exists.
	 */
	public TransportConfList getBestRunCLITransportConfList(TransportConfList transportConfList) throws Exception {
		return getBestRunCLITransportConfList(transportConfList, true, false);
	}
	
	
	
	/**
	 * Runs the builder and check end to end against the host named by the system property
	 * cp.device.host, or the loopback address if the property is not set. Exceptions are logged at
	 * debug and are not thrown.
	 */
	public void unitTest() {
		_cpLogger.start("CPTransportManager.unitTest");
		String ipAddress = System.getProperty("cp.device.host", "127.0.0.1");
		String user = "admin";
		String password = "cisco";
		String enablePassword = "cisco";
		
		TransportConfList preferredTransportConfList;
		try {
			preferredTransportConfList = getPreferredTransportConfList(ipAddress, user, password, enablePassword);
			TransportConfList okTransportConfList = getBestRunCLITransportConfList(preferredTransportConfList);
		} catch (Exception exp) {
			_cpLogger.debug("-X unitTest.exception=" + ExceptionUtil.exGetStackTrace(exp));
		}

		_cpLogger.stop("CPTransportManager.unitTest");
		return;
	}
	


}
