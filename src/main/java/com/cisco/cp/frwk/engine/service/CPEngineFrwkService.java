package com.cisco.cp.frwk.engine.service;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.frwk.CPFrwkException;
import com.cisco.cp.common.frwk.CPFrwkService;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.logger.CPPLogger;

public class CPEngineFrwkService implements CPFrwkService {
	/**
	 * Logger.
	 */
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.frwk.engine.service.CPEngineFrwkService");

	/**
	 * Running flag
	 */
	private boolean _is_running = false;

	/**
	 * Static, so one setting is shared by all instances. It decides whether stored devices are
	 * restored or deleted at startup, and whether stop() deletes them.
	 */
	private static boolean _offline_mode_supported = false;

	/**
	 * Loads the FrWk Plug-in.
	 * 
	 * @param cppluginConfigs
	 *            Plug-In configuration, may be null
	 * @return Plug-In Connector Object
	 * @exception com.cisco.cp.common.frwk.CPFrwkException
	 */
	public final CPPluginConnector load(CPPluginConfigs cppluginConfigs)
			throws CPFrwkException {
		// Exception Handler Initialization.
		ExceptionHandlerUtil exceptionUtil = new ExceptionHandlerUtil();
		// The exception handler is loaded before the connector is built, including when the
		// configs are null.
		exceptionUtil.load();

		// With null configs the class name serves as both name and alias.
		if (null == cppluginConfigs) {
			return new CPPluginConnector("CPEngineFrwkService",
					"CPEngineFrwkService");
		}

		return new CPPluginConnector(cppluginConfigs.getName(), cppluginConfigs
				.getAlias());
	}

	/**
	 * Shuts -down the FrWk Plugin
	 * 
	 * @param cppluginConnector
	 * @exception com.cisco.cp.common.frwk.CPFrwkException
	 */
	public final boolean shutdown(CPPluginConnector cppluginConnector)
			throws CPFrwkException {
		return true;
	}

	public static boolean getOfflineModeSupport() {
		return _offline_mode_supported;
	}

	public static void setOfflineModeSupport(boolean offline_mode_supported) {
		_offline_mode_supported = offline_mode_supported;
	}

	/**
	 * starts the engine framework. make calls to various components to get
	 * started.
	 * 
	 * @return true if started, else false
	 */
	public boolean start() throws CPFrwkException {
		_cpLogger.debug("CPEngineFrwkService.start");
		// service already running, don't start again
		if (_is_running) {
			return true;
		}

		// CP DB Operations init.
		try {
			// The restore runs on its own thread. start() returns without waiting, so communities
			// may not be restored yet when true is returned. Failures inside the thread are not
			// seen here.
			CPEngineDBRestoreThread cpEngineDBRestoreThread = new CPEngineDBRestoreThread();
			cpEngineDBRestoreThread.start();
		} catch (Exception exp) {
			// log
			_cpLogger.error("-X CPEngineFrwkService.start.exp=" + exp);

			// abort
			_cpLogger.abort("CPEngineFrwkService.start");

			// throw
			throw new CPFrwkException("Can not restore DB", exp);
		}

		// Set once the thread has been started, so later start() calls return at once and never
		// start a second restore thread.
		_is_running = true;

		_cpLogger.stop("CPEngineFrwkService.start");

		return _is_running;
	}

	public boolean stop() throws CPFrwkException {
		_cpLogger.debug("-> CPEngineFrwkService.stop");
		// Without offline support, stored devices are deleted on every stop. An exception from the
		// delete leaves _is_running true.
		if (!_offline_mode_supported) {
			CPEngineDBService.removeAllDevices();
		}
		_is_running = false;
		_cpLogger.debug("<- CPEngineFrwkService.stop");
		return true;
	}

}
