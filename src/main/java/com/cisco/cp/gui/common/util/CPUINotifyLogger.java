package com.cisco.cp.gui.common.util;

import com.cisco.cp.logger.CPMLogger;

/**
 *  Logger for user notification which is a logging facility for displaying the information 
 *  to the user via the GUI.
 *
 */
public class CPUINotifyLogger {
	/**
	 * CPM Logger
	 */
	private CPMLogger _cpLogger = new CPMLogger("com.cisco.cp.gui.common.util.CPUINotifyLogger");
	
	/**
	 * Notification logger object
	 */
	private static CPUINotifyLogger _SINGLETON = null;
	
	
	/**
	 * Private constructor for CPUINotifyLogger.
	 */
	private CPUINotifyLogger() {
		
	}
	
	
	/**
	 *  Get the notification logger object
	 *
	 *	@return CPUINotifyLogger object
	 */
	public static CPUINotifyLogger getInstance() {
		// Created on first use and reused afterwards. Every method forwards unchanged to the one
		// CPMLogger, so level filtering and output are decided there.
		if (null == _SINGLETON) {
			_SINGLETON = new CPUINotifyLogger();
		}
		return _SINGLETON;
	}
	
	
	/**
	 * Log a start message.
	 *
	 * @param message user notification message that is logged.
	 */
	public void start(String message) {
		_cpLogger.start(message);
	}
	
	
	/**
	 * Log the user notification where the operation has been 
	 * completed successfully.
	 *
	 * @param message user notification message that is logged.
	 */
	public void stop(String message) {
		_cpLogger.stop(message);
	}
	
	
	/**
	 * Log the user notification where the operation
	 * has been aborted without completion.
	 *
	 * @param message user notification message that is logged.
	 */
	public void abort(String message) {
		_cpLogger.abort(message);
	}
	
	
	/**
	 * Logs the message with DEBUG level for user notication.
	 *
	 * @param message user notification message that is logged
	 */
	public void debug(String message) {
		_cpLogger.debug(message);
	}
	
	
	/**
	 * Logs the message with INFO level for user notication.
	 *
	 * @param message user notification message that is logged
	 */
	public void info(String message) {
		_cpLogger.info(message);
	}
	
	
	/**
	 * Logs the message with WARN level for user notication.
	 *
	 * @param message user notification message that is logged
	 */
	public void warn(String message) {
		_cpLogger.warn(message);
	}
	
	
	/**
	 * Logs the message with ERROR level for user notication.
	 *
	 * @param message user notification message that is logged
	 */
	public void error(String message) {
		// The community utilities send errors here as well as to their own logger, so failures
		// also reach the user-facing log.
		_cpLogger.error(message);
	}
	
	
	/**
	 * Logs the message with FATAL level for user notication.
	 *
	 * @param message user notification message that is logged
	 */
	public void fatal(String message) {
		_cpLogger.fatal(message);
	}
}
