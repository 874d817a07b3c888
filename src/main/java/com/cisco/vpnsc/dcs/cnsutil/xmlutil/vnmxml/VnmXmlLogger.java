/*
 * Logger for XML errors that pairs each error definition with a method of the same name, which
 * formats one value into that definition's text and logs it when the configured level allows. A
 * shared static instance is kept in defaultLogger.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmLogger;

/**
 *      Class name      : VnmXmlLogger
 *      File name       : VnmXmlLogger.java
 */
public class VnmXmlLogger extends VnmLogger { 

    static final String LoggerClass = "VnmXml";
    public static VnmXmlLogger defaultLogger = new VnmXmlLogger();

    /**
     * Builds a fresh VnmXmlLogger from the given logger's file name and level rather than keeping
     * that object, so the new logger keeps the values read at this call.
     */
    public static void setDefaultLogger(VnmLogger a_logger) {
        defaultLogger = new VnmXmlLogger(a_logger.getLogFileName(),
                                         a_logger.getLoggingLevel());
    }

    public VnmXmlLogger() {
    }

    public VnmXmlLogger(String a_log_filename, short a_level) {
        super(a_log_filename, a_level);
    }

    // ================= Define Errors ==================

    /**
     *      Error Statement : Exception [ % s ]
     *      <P>Description : A general exception or unexpected condition occurred.
     */

    private static final Vnm_s_Error _GENERAL_EXCEPTION = new Vnm_s_Error(
        -1,
        "GENERAL_EXCEPTION", 
        "Exception [%s]",
        (short) 3);

    /**
     * Logs only when the logging level is at least the severity 3; for example a level of 2
     * returns without writing.
     */
    public void GENERAL_EXCEPTION(String a_s1) {
        if (getLoggingLevel() < _GENERAL_EXCEPTION.getSeverity()) 
            return;
        log(_GENERAL_EXCEPTION.toString(LoggerClass, a_s1),
            _GENERAL_EXCEPTION.getSeverity());
    }

    /**
     *      Error Statement : XML Parser error [ % s ]
     *      <P>Description : Xml parser error.
     */

    private static final Vnm_s_Error _XML_PARSER_ERROR = new Vnm_s_Error(
        -1,
        "XML_PARSER_ERROR", 
        "XML Parser error [%s]",
        (short) 3);

    public void XML_PARSER_ERROR(String a_s1) {
        if (getLoggingLevel() < _XML_PARSER_ERROR.getSeverity()) 
            return;
        log(_XML_PARSER_ERROR.toString(LoggerClass, a_s1),
            _XML_PARSER_ERROR.getSeverity());
    }

} // class VnmXmlLogger
