package com.cisco.cp.gui.common.util;

import com.cisco.cp.logger.CPPLogger;

/**
 * Performance logger for the timings the GUI reports: start, stop and abort of a named operation
 * are recorded by one CPPLogger.
 */
public class CPUIPerformanceLogger {

	private CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.gui.common.util.CPUIPerformanceLogger");

	private static CPUIPerformanceLogger _SINGLETON = null;

	private CPUIPerformanceLogger() {
	}

	public static synchronized CPUIPerformanceLogger getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new CPUIPerformanceLogger();
		}
		return _SINGLETON;
	}

	public void start(String message) {
		_cpLogger.start(message);
	}

	public void stop(String message) {
		_cpLogger.stop(message);
	}

	public void abort(String message) {
		_cpLogger.abort(message);
	}
}
