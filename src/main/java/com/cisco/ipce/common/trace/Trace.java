/*
 * Wraps a log4j Logger per caller class name, with log4j configured through init from an XML file
 * path or URL. Each logging method first calls checkLogger, which looks the logger up again by the
 * stored name if the transient field is null after deserialization. Records are logged with this
 * wrapper's class name as the caller class, so log4j reports the location of the code that called
 * Trace rather than Trace itself. main expects the XML path as its first argument.
 */
package com.cisco.ipce.common.trace;

import java.io.Serializable;
import java.net.URL;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Instances of Trace represent a single logger.
 * All logger information and manipulation passes through this
 * class. 
 */
public class Trace implements Serializable {

    /**
     * Passed as the first argument of Logger.log so log4j skips this class's frames when it works
     * out caller location.
     */
    private static final String WRAPPER_FQCN =
            com.cisco.ipce.common.trace.Trace.class.getName();

    private transient Logger m_logger = null;
    /**
     * Kept as a serializable field because m_logger is not; it is the key checkLogger uses to
     * restore the logger.
     */
    private String m_className = null;

    public static Trace getTrace(String callerFQCN) {
        return new Trace(callerFQCN);
    }

    public static Trace getTrace(Class clazz) {
        return new Trace(clazz.getName());
    }

    /**
     * With no arguments, args[0] throws ArrayIndexOutOfBoundsException before any configuration
     * happens.
     */
    public static void main(String[] args) {
        // configure here for main
        Trace.init(args[0]);
        // so we can write traces!
        Trace _log = Trace.getTrace(WRAPPER_FQCN);
        _log.debug("Trace initialized!");
    }

    public static void init(String log4jXml) {
        try {
            // Only FactoryConfigurationError is caught and reported here; any other throwable from
            // configure propagates to the caller.
            DOMConfigurator.configure(log4jXml);
            System.out.println("Configured log4j with xml file: " + log4jXml);
        }
        catch (FactoryConfigurationError e) {
            System.err.println("Exception configuring log4j: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Same as the String overload, but the XML configuration is read from a URL.
     */
    public static void init(URL log4jXml) {
        try {
            DOMConfigurator.configure(log4jXml);
            System.out.println("Configured log4j with xml file: " + log4jXml);
        }
        catch (FactoryConfigurationError e) {
            System.err.println("Exception configuring log4j: " + e);
            e.printStackTrace();
        }
    }

    private Trace(String callerFQCN) {
        m_className = callerFQCN;
        // log4j returns the same Logger for the same name, so several Trace instances for one
        // class share one logger and its level.
        m_logger = Logger.getLogger(callerFQCN);
    }

    public boolean isDebugEnabled() {
        checkLogger();
        return m_logger.isDebugEnabled();
    }

    public void debug(Object message) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.DEBUG, message, null);
    }

    public void debug(Object message, Throwable t) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.DEBUG, message, t);
    }

    public void info(Object message) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.INFO, message, null);
    }

    public void info(Object message, Throwable t) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.INFO, message, t);
    }

    public void warn(Object message) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.WARN, message, null);
    }

    public void warn(Object message, Throwable t) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.WARN, message, t);
    }

    public void error(Object message) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.ERROR, message, null);
    }

    public void error(Object message, Throwable t) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.ERROR, message, t);
    }

    public void fatal(Object message) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.FATAL, message, null);
    }

    public void fatal(Object message, Throwable t) {
        checkLogger();
        m_logger.log(WRAPPER_FQCN, Level.FATAL, message, t);
    }

    /**
     * Package-private, so only code in this package can reach the underlying log4j Logger
     * directly.
     */
    Logger getLogger() {
        checkLogger();
        return m_logger;
    }

    /**
     * m_logger is transient, so after deserialization it is null
     * and has to be looked up again by class name.
     */
    private void checkLogger() {
        if (m_logger == null)
            m_logger = Logger.getLogger(m_className);
    }
}
