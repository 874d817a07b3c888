package com.cisco.cp.loader.system;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.execution.CPExecutionResultList;
import com.cisco.cp.common.execution.CPExecutionUtil;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDMList;
import com.cisco.cp.frwk.nedm.CPNEDMPlugin;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.frwk.nedm.CPNEDiscoveryModule;
import com.cisco.cp.loader.ep.cpnedm.CPNEDMPluginsLoaderApp;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.List;

/**
 * 
 * CPSNEDMManager is the class to load/unload the plugins for
 * hardware discovery/authentication.
 *
 */
public class CPSNEDMManager {
	private final static CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.loader.system.CPSNEDMManager");
	private static CPSNEDMManager _SINGLETON = null;
	private CPPMonitor _deviceCPPMonitor = null;
	
	/**
	 * When false, load() creates no loader and writes no debug output.
	 */
	private boolean _okToLoadPlugins = true;

	// private vars.
	private CPNEDMPluginsLoaderApp _cpnedmPluginsLoaderApp = null;
	private CPPluginList _cpnedmPluginsList = null;
	private CPNEDMList _cpnedmList = null;
	private boolean _cpnedmPluginModulesAdded = false;

	/**
	 * CPSNEDMManager class constructor. It is private, so use
	 * CPSNEDMManager.getInstance() to create, which in turn use
	 * this constructor a required.
	 */
	private CPSNEDMManager() {
		// create the cache instance here
		if (null == _cpnedmList) {
			// One list per instance; load() and addCPNEDM both append to it.
			_cpnedmList = new CPNEDMList();
		}
		
		//CPP logger 
		_deviceCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Device Discovery Performance");
		// These watch names match the start, stop and abort names used in authenticateNE and
		// discoverNE.
		_deviceCPPMonitor.addWatch("CPSNEDMManager.authenticateNE");
		_deviceCPPMonitor.addWatch("CPSNEDMManager.discoverNE");
	}

	/**
	 * This method is used to obtain and instance of the class.
	 */
	public static CPSNEDMManager getInstance() {
		if (_SINGLETON == null) {
			_SINGLETON = new CPSNEDMManager();
		}
		return _SINGLETON;
	}

	public void setOKToLoadPlugins(boolean okToLoadPlugins) {
		_okToLoadPlugins = okToLoadPlugins;
	}

	/* methods for loading and unloading the plugin */

	/**
	 * This method loads the plugins configured for
	 * authentication/discovery of the hardware
	 */
	public void load() {
		_cpLogger.start("CPSNEDMManager.load");
		Exception expFound = null;
		StringBuffer stringBuffer = new StringBuffer();

		try {
			// Plugins are loaded only when allowed and no loader exists yet. unload() clears the
			// loader, so a later load() runs the loader again.
			if (_okToLoadPlugins && _cpnedmPluginsLoaderApp == null) {
				_cpnedmPluginsLoaderApp = new CPNEDMPluginsLoaderApp();
				_cpnedmPluginsList = _cpnedmPluginsLoaderApp.loadAllPlugins();
			}
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
			expFound = exp;
			_cpnedmPluginsLoaderApp = null;
		}

		if (_okToLoadPlugins) {
			_cpLogger.debug(stringBuffer.toString());
		}

		// Discovery modules are appended in plugin order only when loading raised nothing, and
		// only once: they stay in the list through unload() and a later load().
		// authenticateNE and discoverNE try them in this order.
		if ((null == expFound) && (null != _cpnedmPluginsList)) {
			int size = _cpnedmPluginModulesAdded ? 0 : _cpnedmPluginsList.size();
			_cpnedmPluginModulesAdded = true;
			for (int i = 0; i < size; i++) {
				CPNEDMPlugin cpnedmPlugin = (CPNEDMPlugin) _cpnedmPluginsList
						.get(i);
				_cpnedmList.add(cpnedmPlugin.getCPNEDiscoveryModule());
			} // for loop
			_cpLogger.stop("CPSNEDMManager.load");
		} else {
			_cpLogger.abort("CPSNEDMManager.load");
		}
	}

	/**
	 * This method is called to cleanup/deallocate the compoments
	 * loaded by load() method
	 */
	public void unload() {
		_cpLogger.start("CPSNEDMManager.unload");

		Exception expFound = null;
		StringBuffer stringBuffer = new StringBuffer();

		try {
			if (_cpnedmPluginsLoaderApp != null) {
				_cpnedmPluginsLoaderApp = null;
			}
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);

			// save the exception for later use
			expFound = exp;
		}

		_cpLogger.debug(stringBuffer.toString());

		// Only the plugin list is cleared. Discovery modules already added to _cpnedmList stay.
		if (null != _cpnedmPluginsList) {
			_cpnedmPluginsList.clear();
			_cpnedmPluginsList = null;
		}

		if (null != expFound) {
			_cpLogger.abort("CPSNEDMManager.unload");
		} else {
			_cpLogger.stop("CPSNEDMManager.unload");
		}
	}

	/**
	 * This method is to add a plugin to the list of the known plugins.
	 * 
	 * @param cpnedm - the NE device manager plugin to be added
	 */
	public void addCPNEDM(CPNEDiscoveryModule cpnedm) {
		// A null module is ignored.
		if (null != cpnedm) {
			_cpnedmList.add(cpnedm);
		}
	}

	/**
	 * This method returns the list of all knowns plugins
	 * 
	 * @return the current available plugins list
	 */
	public CPNEDMList getCPNEDMList() {
		return _cpnedmList;
	}
	/* all the interface methods */

	public boolean supported(String hwName, String hwType) {
		// Returns true at the first module that supports the pair. A module that throws is logged
		// at debug and skipped, and an empty list gives false.
		try {
			// get the list
			CPNEDMList cpnedmList = this.getCPNEDMList();
			int funcListSize = cpnedmList.size();
			_cpLogger.debug("-. supported.funcListSize=" + funcListSize);

			for (int i = 0; i < funcListSize; i++) {
				CPNEDiscoveryModule cpnedm = (CPNEDiscoveryModule) cpnedmList
						.get(i);

				try {
					if (cpnedm.supported(hwName, hwType)) {
						// The device is supported within the system
						return true;
					}
				} catch (Exception exp) {
					_cpLogger.debug("-X supported." + i + ".exception="
							+ (ExceptionUtil.exGetStackTrace(exp)));

				}
			}// for loop

		} catch (Exception exp) {
			_cpLogger.debug("-X supported.exception="
					+ (ExceptionUtil.exGetStackTrace(exp)));
		}
		return false;
	}

	/**
	 * This method authenticates the base user credential for the
	 * hardware
	 * 
	 * @param cpnedsJob - this represets the device authentcated.
	 * It contains all the user credentials and configurations required
	 * for authetication to take place.
	 * @return true if every discovery module authenticated the device,
	 *         false otherwise
	 */
	public boolean authenticateNE(CPNEDSJob cpnedsJob) {
		// Every module is loaded and asked in list order. True needs all of them to succeed, and
		// an empty list yields true.
		_cpLogger.start("CPSNEDMManager.authenticateNE");

		boolean authenticationFailed = false;
		
		try {
			// get the list
			CPNEDMList cpnedmList = this.getCPNEDMList();
			int funcListSize = cpnedmList.size();
			_cpLogger.debug("-. authenticateNE.funcListSize=" + funcListSize);

			// try the functions
			for (int i = 0; i < funcListSize; i++) {
				CPNEDiscoveryModule cpnedm = (CPNEDiscoveryModule) cpnedmList
						.get(i);

				try {
					// load the function
					cpnedm.load(null);

					if (!cpnedm.authenticateNE(cpnedsJob)) {
						authenticationFailed = true;
					}
				} catch (Exception exp) {
					_cpLogger.debug("-X authenticateNE." + i + ".exception="
							+ (ExceptionUtil.exGetStackTrace(exp)));
					authenticationFailed = true;
				}

				// The flag is never reset, so the loop stops right after the first module that
				// fails or throws.
				if (authenticationFailed) {
					// no authentication to be performed
					break;
				}
			}// for loop
		} catch (Exception exp) {
			_cpLogger.error("-X authenticateNE.exception="
					+ (ExceptionUtil.exGetStackTrace(exp)));
			authenticationFailed = true;
		}
		if (authenticationFailed) {
			_cpLogger.error("Authentication failed.");
			_cpLogger.abort("CPSNEDMManager.authenticateNE");
			
			return false;
		}
		
		// here the roter is already authenticated
		_cpLogger.info("Authentication completed.");
		_cpLogger.stop("CPSNEDMManager.authenticateNE");
		return true;
	}

	/**
	 * Discover the NEs search the authorized managed network entities list
	 * 
	 * @param cpnedsJob - this object represents the job of the discovery.
	 * On completion, it will hold the properties of the discovered device.
	 * 		  Additionally, it will add an info, warning or failure message
	 * 		  into the execution list of the job.
	 * @return the discovered NE device if found. Otherwise it is null
	 * 
	 */
	public CPNetworkEntity discoverNE(CPNEDSJob cpnedsJob) {
		_cpLogger.start("CPSNEDMManager.discoverNE");

		String protocolUsed = null;
		CPNetworkEntity cpne = null;

		try {
			// do some debug
			List prococolList = cpnedsJob.getTransportConfList()
					.getProtocolList();
			protocolUsed = prococolList.toString();
			_cpLogger.debug("Using protocol " + protocolUsed
					+ " to discover the hardware");

			// get the list
			CPNEDMList cpnedmList = this.getCPNEDMList();
			int funcListSize = cpnedmList.size();
			_cpLogger.debug("-. discoverNE.funcListSize=" + funcListSize);

			// try the functions
			for (int i = 0; i < funcListSize; i++) {
				CPNEDiscoveryModule cpnedm = (CPNEDiscoveryModule) cpnedmList
						.get(i);

				try {
					// load the function
					cpnedm.load(null);

					CPNetworkEntity tmpCpne = cpnedm.discoverNE(cpnedsJob);
					if (null != tmpCpne) {
						cpne = tmpCpne;
						break;
					}
				} catch (TransportException trExp) {
					// add the exception and its reason
					CPSNEDMHelper.getInstance().addActiveExecutionFailure(cpnedsJob.getCommAddress(), trExp);
					_cpLogger.abort("CPSNEDMManager.discoverNE");
					
					return cpne;
				} catch (Exception exp) {
					_cpLogger.debug("-X discoverNE." + i + ".exception="
							+ (ExceptionUtil.exGetStackTrace(exp)));
				}
			}// for loop
		} catch (Exception exp) {
			_cpLogger.debug("-X discoverNE.exception="
					+ (ExceptionUtil.exGetStackTrace(exp)));
		}

		Object[] msgArguments = new Object[1];
		msgArguments[0] = cpnedsJob
				.getData("DiscoveryUtil._ATTR_HW_NAME");
		// A missing hardware name becomes an empty string, so the message argument is never null.
		if (msgArguments[0] == null) {
			msgArguments[0] = "";
		}

		// add the results
		if (null != cpne) {
			// Every discovered entity must be a CPCommonDevice. Otherwise the cast throws out of
			// this method.
			CPCommonDevice device = (CPCommonDevice) cpne;

			// add the device to the known devices list (cache)
			CPDeviceManager.getInstance().addDevice(device);

			// add the informational message about discovery succeeded
			CPSystemLocaleHelper.getLocaleModule().addJobExecutionInfo(
					cpnedsJob,
					102,
					CPSystemLocaleMsg._HARDWARE_DISCOVERY_COMPLETED,
					msgArguments);
			_cpLogger.debug("-. CPSNEDMManager.device.resultList="
					+ CPDeviceHelper.getInstance().getExecutionResultList(
							device));

			// check if the device is unsupported device
			String unsupportedFlag = (String) device
					.getTempCache("_cpcd._ATTR_UNSUPPORTED_DEVICE_FLAG");
			// Only a case-insensitive "true" adds the unsupported-platform warning.
			if ((unsupportedFlag != null)
					&& (unsupportedFlag.equalsIgnoreCase("true"))) {
				// log warning message about unsupported platform
				CPSystemLocaleHelper
						.getLocaleModule()
						.addJobExecutionWarning(
								cpnedsJob,
								102,
								CPSystemLocaleMsg._HARDWARE_PLATFORM_NOT_SUPPORTED,
								msgArguments);
			}
			_cpLogger.stop("CPSNEDMManager.discoverNE");
			
		} else {
			// check if there is any failure
			CPExecutionResultList jobResultList = null;
			CPExecutionResultList jobFailureList = null;
			jobResultList = cpnedsJob.getExecutionResultList();
			_cpLogger.debug("-. CPSNEDMManager.job.resultList="
					+ jobResultList);
			if (null != jobResultList) {
				jobFailureList = CPExecutionUtil
						.getExecutionFailuresList(jobResultList);
			}
			// With no earlier failure on the job, the different-locale failure is added. Otherwise
			// the discovery-failed message is added next to the existing failures.
			if (null == jobFailureList) {
				// add the failure message
				CPSystemLocaleHelper
						.getLocaleModule()
						.addJobExecutionFailure(
								cpnedsJob,
								102,
								CPSystemLocaleMsg._HARDWARE_PLATFORM_DIFFERENT_LOCALE,
								msgArguments);
			} else {
				// add the failure message
			CPSystemLocaleHelper
						.getLocaleModule()
						.addJobExecutionFailure(
								cpnedsJob,
								102,
								CPSystemLocaleMsg._HARDWARE_DISCOVERY_FAILED,
								msgArguments);
			}

			_cpLogger.abort("CPSNEDMManager.discoverNE");
		}

		return cpne;
	}

	public void unitTest() {
		// Runs discoverNE for one job built from fixed values and logs the result. Any exception
		// is logged at debug.
		_cpLogger.start("CPSNEDMManager.unitTest");

		String ipAddress = System.getProperty("cp.device.host", "127.0.0.1");
		String user = "admin";
		String password = "<password>";
		String enablePassword = "<enable-password>";

		try {
			CPNEDSJob cpnedsJob = new CPNEDSJob(ipAddress, user);
			cpnedsJob.setTransportConfList(CPTransportManager.getInstance().getPreferredTransportConfList(ipAddress, user, password, enablePassword));
			CPSNEDMHelper.getInstance().setCliTransportFunction(cpnedsJob);
			_cpLogger.debug("-. unitTest.cpnedsJob=" + cpnedsJob);

			CPNetworkEntity cpNetworkEntity = this.discoverNE(cpnedsJob);

			_cpLogger.debug("-. unitTest.cpNetworkEntity="
					+ cpNetworkEntity);
		} catch (Exception exp) {
			_cpLogger.debug("-X unitTest.exception="
					+ (ExceptionUtil.exGetStackTrace(exp)));
		}
		_cpLogger.stop("CPSNEDMManager.unitTest");
	}
}
