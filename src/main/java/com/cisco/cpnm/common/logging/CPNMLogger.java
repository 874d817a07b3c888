/*
 * Sends each message to a log4j logger and to standard output, each gated by its own threshold:
 * logLevel gates the logger and debugLevel gates the console. A channel emits a message only when
 * its threshold is at least the message's level. Both thresholds are shared static state, so a
 * setter call affects every later call in the JVM.
 */
package com.cisco.cpnm.common.logging;

import org.apache.log4j.Logger;

public class CPNMLogger {
    public interface Level {
	/**
	 * A threshold of NULL_LEVEL silences that channel, because every method requires at least
	 * ERROR_LEVEL.
	 */
	public static final int NULL_LEVEL = 0;
	public static final int ERROR_LEVEL = 1;
	public static final int WARN_LEVEL = 2;
	public static final int INFO_LEVEL = 3;
	public static final int DEBUG_LEVEL = 4;
    }

    private static Logger logger = Logger.getLogger("com.cisco.cpnm.common.logging");
    /**
     * By default, warnln writes to the logger (2 >= 2) but not to the console (1 < 2), and println
     * writes to neither.
     */
    private static int  debugLevel = Level.ERROR_LEVEL; 
    private static int  logLevel = Level.WARN_LEVEL; 

    public static String getLoggerInfo() {
	return logger.toString();
    }

    public static void setDebugLevel(int newDebugLevel) {
	debugLevel = newDebugLevel;
    }

    public static void setLogLevel(int newLogLevel) {
	logLevel = newLogLevel;
    }

    public static void errorln(String outStr) {
	if (logLevel >= Level.ERROR_LEVEL) {
	    logger.error(outStr);
	}
	if (debugLevel >= Level.ERROR_LEVEL) {
	    System.out.println(outStr);
	}
    }

    public static void warnln(String outStr) {
	if (logLevel >= Level.WARN_LEVEL) {
	    logger.warn(outStr);
	}
	if (debugLevel >= Level.WARN_LEVEL) {
	    System.out.println(outStr);
	}
    }

    public static void debugln(String outStr) {
	if (logLevel >= Level.DEBUG_LEVEL) {
	    logger.debug(outStr);
	}
	if (debugLevel >= Level.DEBUG_LEVEL) {
	    System.out.println(outStr);
	}
    }

    public static void println(String outStr) {
	if (logLevel >= Level.INFO_LEVEL) {
	    logger.info(outStr);
	}
	if (debugLevel >= Level.INFO_LEVEL) {
	    System.out.println(outStr);
	}
    }
}
