/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.commonutils;

import java.util.logging.Logger;

/**
 * The engine's log, written through java.util.logging as "com.cisco.xdm".
 */
public class Log {
	private static final Log _log = new Log();
	private final Logger _logger = Logger.getLogger("com.cisco.xdm");

	public static Log getLog() {
		return _log;
	}

	public void error(String message) {
		_logger.severe(message);
	}
}
