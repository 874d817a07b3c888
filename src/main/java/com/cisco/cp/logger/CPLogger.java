/*
 * Wraps a log4j Logger named after the caller's class, with level, trace and smart-logging
 * switches held in static fields shared by every instance. Each logging call first tests its
 * static flag and then calls checkLogger, which runs the one-time log4j configuration from an XML
 * classpath resource and fetches the Logger lazily. Passing WRAPPER_FQCN to log lets log4j report
 * the caller's location rather than this wrapper's. With smart logging enabled, the first
 * permitted error or fatal switches all loggers to DEBUG with tracing until revertLoggingAndTrace.
 */
package com.cisco.cp.logger;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * CPLogger based on Apache Logging Service - Log4j.
 <p>
 This CPLogger is a simple wrapper on top of a log4j Logger.
 When it is used the first time it configures log4j from the
 resource xml/log4j.xml (or xml/log4jmazzanti.xml when the file
 /usr/ccp/classes/Mazzanti.properties exists), loaded via getResource.
 The minimum logging level, tracing and smart logging can be switched
 at runtime through the static setters.
 * @see CPMLogger
 * @see CPMStats
 */

public class CPLogger implements Serializable {
	private static final String WRAPPER_FQCN = CPLogger.class.getName();

	/**
	 * This is set only after a successful configure, so a failed configuration is retried on every
	 * later logging call.
	 */
	private static boolean	m_initialized	= false;

	private static int _loggerFQCNCount = 0;
	private static int _loggerClazzCount = 0;

	/**
	 * Each constructor bumps its own counter and prints a line to stdout; for example, the third
	 * String-built logger prints "-.F3.<millis>.<name>".
	 */
	public CPLogger(String callerFQCN) {
		m_className = callerFQCN;
		_loggerFQCNCount++;
		System.out.print("-." + "F" + _loggerFQCNCount + "."
									+ System.currentTimeMillis() + "."
									+ m_className + "\n");
	}
	public CPLogger(Class clazz) {
		m_className = clazz.getName();
		_loggerClazzCount++;
		System.out.print("-." + "C" + _loggerClazzCount + "."
									+ System.currentTimeMillis() + "."
									+ m_className + "\n");
	}

	public String getDateStr() {
		Date date = new Date();
		date.setTime(System.currentTimeMillis());
		return date.toString();
	}

	private void init() {
		if (m_initialized)
			return;
		// getResource resolves this relative name against the package of the runtime class. The
		// alternate file is picked only when the absolute path built below exists.
		String logFile = "xml/log4j.xml";
		File mazzantiFile = new File(File.separator + "usr" + File.separator
				+ "ccp" + File.separator + "classes" + File.separator
				+ "Mazzanti.properties");
		if (mazzantiFile.exists())
			logFile = "xml/log4jmazzanti.xml";
		try {
			URL initUrl = getClass().getResource(logFile);
			DOMConfigurator.configure(initUrl);
			System.out.println(getDateStr()
					+ " Configured log4j with xml file: " + initUrl);
		} catch (Exception e) {
			System.err.println(getDateStr() + " Failed to find log4j.xml file"
					+ e);
			return;
		}
		m_initialized = true;
	}

	/**
	 * Reports the static flag, not log4j's configured level.
	 */
	public boolean isDebugEnabled() {
		checkLogger();
		return _okToLogDebug;
	}

	public void setLevel(Level level) {
		checkLogger();
		m_logger.setLevel(level);
	}

	/**
	 * Saves the old value for one step of undo. Anything but "TRUE" in any case, null included,
	 * turns tracing off.
	 */
	public static void setTraceEnabled(String traceEnabledStr) {
		_prevOkToDoTrace = _okToDoTrace;
		if (null != traceEnabledStr && "TRUE".equalsIgnoreCase(traceEnabledStr)) {
			_okToDoTrace = true;
			return;
		}
		_okToDoTrace = false;
		return;
	}

	public static void revertTraceEnabled() {
		_okToDoTrace = _prevOkToDoTrace;
		return;
	}

	/**
	 * Each level enables itself and every more severe one; for example, "warn" keeps fatal, error
	 * and warn and drops info and debug. An unrecognized string is still recorded as current,
	 * which shifts the undo value, but it leaves the flags as they were.
	 */
	public static void setLoggingMinLevel(String loggingMinLevelStr) {
		// DEBUG/INFO/WARN/ERROR/FATAL
		if (null == loggingMinLevelStr) {
			return;
		}

		_prevLoggingMinLevelStr = _curLoggingMinLevelStr;
		_curLoggingMinLevelStr = new String(loggingMinLevelStr);

		if ("DEBUG".equalsIgnoreCase(loggingMinLevelStr)) {
			_okToLogFatal = true;
			_okToLogError = true;
			_okToLogWarn = true;
			_okToLogInfo = true;
			_okToLogDebug = true;
		}
		else if ("INFO".equalsIgnoreCase(loggingMinLevelStr)) {
			_okToLogFatal = true;
			_okToLogError = true;
			_okToLogWarn = true;
			_okToLogInfo = true;
			_okToLogDebug = false;
		}
		else if ("WARN".equalsIgnoreCase(loggingMinLevelStr)) {
			_okToLogFatal = true;
			_okToLogError = true;
			_okToLogWarn = true;
			_okToLogInfo = false;
			_okToLogDebug = false;
		}
		else if ("ERROR".equalsIgnoreCase(loggingMinLevelStr)) {
			_okToLogFatal = true;
			_okToLogError = true;
			_okToLogWarn = false;
			_okToLogInfo = false;
			_okToLogDebug = false;
		}
		else if ("FATAL".equalsIgnoreCase(loggingMinLevelStr)) {
			_okToLogFatal = true;
			_okToLogError = false;
			_okToLogWarn = false;
			_okToLogInfo = false;
			_okToLogDebug = false;
		}
	}

	/**
	 * setLoggingMinLevel copies the restored value into the previous slot too, so only one step
	 * can be undone. After "INFO" then "DEBUG", one revert yields INFO and a second revert stays
	 * at INFO. A null previous value leaves the flags unchanged.
	 */
	public static void revertLoggingMinLevel() {
		_curLoggingMinLevelStr = _prevLoggingMinLevelStr;
		setLoggingMinLevel(_curLoggingMinLevelStr);
		return;
	}

	public static void revertLoggingAndTrace() {
		revertLoggingMinLevel();
		revertTraceEnabled();
		// Clearing the flag lets the next error or fatal trigger smart logging again.
		_smartLoggingTriggered = false;
		return;
	}

	public static void setSmartLoggingEnabled(String smartLoggingEnabledStr) {
		if (null != smartLoggingEnabledStr
		&& "TRUE".equalsIgnoreCase(smartLoggingEnabledStr)) {
			_okToDoSmartLogging = true;
			return;
		}
		_okToDoSmartLogging = false;
		return;
	}

	public static boolean isSmartLoggingEnabled() {
		return _okToDoSmartLogging;
	}

	// triggered on: 1) Fatal 2) Error; switches to DEBUG level with tracing once
	public static boolean checkSmartLogging() {
		// The setters below record the current level string and trace state as their undo values,
		// which revertLoggingAndTrace restores.
		if (! _okToDoSmartLogging || _smartLoggingTriggered) {
			return false;
		}
		_smartLoggingTriggered = true;
		setLoggingMinLevel("DEBUG");
		setTraceEnabled("TRUE");
		return true;
	}



	/**
	 * The flag is tested before checkLogger, so disabled tracing never starts log4j configuration.
	 */
	public void trace(Object message) {
		if (!_okToDoTrace)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.TRACE, message, null);
		return;
	}

	public void trace(Object message, Throwable t) {
		if (!_okToDoTrace)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.TRACE, message, t);
		return;
	}

	/**
	 * Forwards without consulting any static flag.
	 */
	public void notify(Object message) {
		CPNotifyLogger.getInstance().debug(message);
		return;
	}

	public void notify(Object message, Throwable throwable) {
		CPNotifyLogger.getInstance().debug(message, throwable);
		return;
	}

	public void debug(Object message) {
		if (!_okToLogDebug)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.DEBUG, message, null);
		return;
	}

	public void debug(Object message, Throwable t) {
		if (!_okToLogDebug) {
			return;
		}
		checkLogger();
		// Unlike the single-argument overload, this also requires log4j's own debug check to pass.
		if (!m_logger.isDebugEnabled()) {
			return;
		}
		m_logger.log(WRAPPER_FQCN, Level.DEBUG, message, t);
		return;
	}

	/**
	 * Audit ignores the static flags and logs at DEBUG, leaving filtering to log4j's
	 * configuration.
	 */
	public void audit(Object message) {
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.DEBUG, message, null);
		return;
	}

	public void audit(Object message, Throwable t) {
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.DEBUG, message, t);
		return;
	}

	public void info(Object message) {
		if (!_okToLogInfo)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.INFO, message, null);
		return;
	}

	public void info(Object message, Throwable t) {
		if (!_okToLogInfo)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.INFO, message, t);
		return;
	}

	public void warn(Object message) {
		if (!_okToLogWarn)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.WARN, message, null);
		return;
	}

	public void warn(Object message, Throwable t) {
		if (!_okToLogWarn)
			return;
		checkLogger();
		m_logger.log(WRAPPER_FQCN, Level.WARN, message, t);
		return;
	}

	public void error(Object message) {
		if (!_okToLogError)
			return;
		checkLogger();
		// This runs only after the error flag allows logging, so with a FATAL minimum an error
		// never triggers smart logging. The notice is logged before the message itself.
		if (checkSmartLogging()) {
			m_logger.log(WRAPPER_FQCN, Level.DEBUG, _SMART_LOGGING_TRIGGERED
																,null);
		}
		m_logger.log(WRAPPER_FQCN, Level.ERROR, message, null);
		return;
	}

	public void error(Object message, Throwable t) {
		if (!_okToLogError)
			return;
		checkLogger();
		if (checkSmartLogging()) {
			m_logger.log(WRAPPER_FQCN, Level.DEBUG, _SMART_LOGGING_TRIGGERED
																,null);
		}
		m_logger.log(WRAPPER_FQCN, Level.ERROR, message, t);
		return;
	}

	public void fatal(Object message) {
		if (!_okToLogFatal)
			return;
		checkLogger();
		if (checkSmartLogging()) {
			m_logger.log(WRAPPER_FQCN, Level.DEBUG, _SMART_LOGGING_TRIGGERED
																,null);
		}
		m_logger.log(WRAPPER_FQCN, Level.FATAL, message, null);
		return;
	}

	public void fatal(Object message, Throwable t) {
		if (!_okToLogFatal)
			return;
		checkLogger();
		if (checkSmartLogging()) {
			m_logger.log(WRAPPER_FQCN, Level.DEBUG, _SMART_LOGGING_TRIGGERED
																, null);
		}
		m_logger.log(WRAPPER_FQCN, Level.FATAL, message, t);
		return;
	}

	Logger getLogger() {
		checkLogger();
		return m_logger;
	}

	/**
	 * init is called every time but returns at once after the first success. The Logger is fetched
	 * by class name on first use.
	 */
	private void checkLogger() {
		init();
		if (m_logger == null) {
			m_logger = Logger.getLogger(m_className);
		}
		return;
	}

	/**
	 * Only constructs a logger, which prints its creation line.
	 */
	public static void main(String[] args) {
		new CPLogger(WRAPPER_FQCN);
	}

	/**
	 * The defaults leave every level and tracing enabled until a setter changes them.
	 */
	private static boolean _okToDoSmartLogging = false;

	private static boolean _okToLogFatal = true;
	private static boolean _okToLogError = true;
	private static boolean _okToLogWarn = true;
	private static boolean _okToLogInfo = true;
	private static boolean _okToLogDebug = true;
	private static boolean _okToDoTrace = true;

	private static boolean _prevOkToDoTrace = true;
	private static String _curLoggingMinLevelStr = null;
	private static String _prevLoggingMinLevelStr = null;


	private static boolean _smartLoggingTriggered = false;
	private static final String _SMART_LOGGING_TRIGGERED
											= "Smart Logging Triggered";

	private Logger m_logger = null;
	private String m_className = null;
}
