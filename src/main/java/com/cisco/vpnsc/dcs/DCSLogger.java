/*
 * Filters DCS log messages by level before passing them to one shared CPLogger. Each logging
 * method re-reads DCSConfigParams.logLevel on every call, maps the name to a numeric threshold and
 * stores it in the static logLevelId. It then writes only if that threshold is at or below the
 * method's own level, so a level change takes effect on the next call.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.logger.CPLogger;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DCSLogger {
    public static final String COMPONENT_NAME = "DCS";
    /**
     * These names are not final, so reassigning one changes what getLogLevelId matches.
     */
    public static String LOG_LEVEL_SEVERE = "SEVERE";
    public static String LOG_LEVEL_WARNING = "WARNING";
    public static String LOG_LEVEL_INFO = "INFO";
    public static String LOG_LEVEL_CONFIG = "CONFIG";
    public static String LOG_LEVEL_FINE = "FINE";
    public static String LOG_LEVEL_FINER = "FINER";
    public static String LOG_LEVEL_FINEST = "FINEST";
    public static final int LOG_LEVEL_ID_ERROR = 40;
    public static final int LOG_LEVEL_ID_WARNING = 30;
    public static final int LOG_LEVEL_ID_INFO = 20;
    public static final int LOG_LEVEL_ID_FINER = 10;
    public static final int LOG_LEVEL_ID_DEBUG = 5;
    /**
     * Starts at the error threshold but is overwritten by every logging call, so it holds only the
     * level seen by the most recent call.
     */
    private static int logLevelId = LOG_LEVEL_ID_ERROR;


	private static final CPLogger _cpLogger = new CPLogger("com.cisco.vpnsc.dcs.DCSLogger");


	/**
	 * Maps a level name by case-sensitive exact match: null and SEVERE give 40, WARNING 30, INFO
	 * and CONFIG 20, FINER 10. Anything else, including FINE, FINEST, lowercase or misspelled
	 * names, gives 5, which lets every message through.
	 */
	private static int getLogLevelId(String loggingLevel) {

		int retValue = LOG_LEVEL_ID_ERROR;
		if (loggingLevel == null) {
			retValue = LOG_LEVEL_ID_ERROR;
		} else if (loggingLevel.compareTo(LOG_LEVEL_SEVERE) == 0) {
			retValue = LOG_LEVEL_ID_ERROR;
		} else if (loggingLevel.compareTo(LOG_LEVEL_WARNING) == 0) {
			retValue = LOG_LEVEL_ID_WARNING;
		} else if (loggingLevel.compareTo(LOG_LEVEL_INFO) == 0) {
			retValue = LOG_LEVEL_ID_INFO;
		} else if (loggingLevel.compareTo(LOG_LEVEL_CONFIG) == 0) {
			retValue = LOG_LEVEL_ID_INFO;
		} else if (loggingLevel.compareTo(LOG_LEVEL_FINER) == 0) {
			retValue = LOG_LEVEL_ID_FINER;
		} else {
			retValue = LOG_LEVEL_ID_DEBUG; // FINE, FINEST
		}
		return retValue;
	}


    public static void finest(String s) {
    	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		// With logLevel FINE the threshold is 5, so finest writes; with FINER it is 10 and finest
		// stays silent.
		if (logLevelId <= LOG_LEVEL_ID_DEBUG) {
	    	_cpLogger.debug("FINEST: " + s);
		}
    }

	public static void debug(String s) {
    	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_FINER) {
	    	_cpLogger.debug("Debug: " + s);
		}
    }

	public static void debug(String s, String srcClass, String srcMethod) {
    	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_FINER) {
	    	_cpLogger.debug("Debug: Class " + srcClass + "Method " + srcMethod + s);
		}
    }

    public static void info(String s) {
    	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_INFO) {
	    	_cpLogger.info("Informational: " + s);
		}
    }

    public static void warning(String s) {
     	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_WARNING) {
         	_cpLogger.warn("Warning: " + s);
		}
    }

    public static void error(String s) {
    	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_ERROR) {
         	_cpLogger.error("Error: " + s);
		}
    }

    /**
     * A non-null t has its stack trace printed into a string and appended after the platform line
     * separator, so the message and trace go out as one error entry; a null t logs the message
     * alone.
     */
    public static void error(String s, Throwable t) {
    	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_ERROR) {
			StringWriter sw = new StringWriter();
			if (t != null) {
				t.printStackTrace(new PrintWriter(sw));
			}
         	_cpLogger.error("Error: " + s + (t != null ? System.getProperty("line.separator") + sw.toString() : ""));
		}
    }

   /**
    * Same filter and prefix as debug(String).
    */
   public static void println(String s) {
      	logLevelId = getLogLevelId(DCSConfigParams.logLevel);
		if (logLevelId <= LOG_LEVEL_ID_FINER) {
           	_cpLogger.debug("Debug: " + s);
		}
    }

    public static void errorln(String s) {
		 logLevelId = getLogLevelId(DCSConfigParams.logLevel);
         if (logLevelId <= LOG_LEVEL_ID_ERROR) {
           	_cpLogger.error("Error: " + s);
		}
    }

	/**
	 * Each method discards its arguments, so an instance swallows every message.
	 */
	static class NullLogger {
		void severe(String msg) {}
		void severe(String msg, Throwable t) {}
		void warning(String msg) {}
		void info(String msg) {}
		void finest(String msg) {}
		void finest(String msg, Object param1, Object param2) {}
	}
}
