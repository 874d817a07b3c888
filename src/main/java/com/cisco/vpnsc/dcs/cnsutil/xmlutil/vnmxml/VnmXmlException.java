/*
 * Run-time XML error type whose constructor both builds the message and logs it: the given
 * Vnm_s_Error formats its text with a_s1 under the class label, and the shared static logger
 * records it at that code's severity. Two codes are defined here, 0 and 1, both with severity 3.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmException;
import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmLogger;

/* =============== Definitions for Exceptions ================		*/
/**
 * VnmXmlException is the run-time exception class for reporting XML
 * related exceptions.
 */
public class VnmXmlException extends VnmException {
    static final String ExceptionClass = "VnmXmlException";

    public VnmXmlException(Vnm_s_Error a_code, String a_s1) {
        super(ExceptionClass, a_code, a_code.toString(ExceptionClass, a_s1));
        defaultLogger.log(toString(), a_code.getSeverity());
    }

    // ------------------ Associated Logger --------------------
    private static VnmLogger defaultLogger = new VnmLogger(); 

    /**
     * Replaces the logger for every exception built afterwards, so set it before parsing if output
     * should go elsewhere.
     */
    public static void setDefaultLogger(VnmLogger a_logger) {
        defaultLogger = a_logger;
    }

    // ================= Define Exceptions ==================
    private static final int _GENERAL_EXCEPTION = 0;

    public static final Vnm_s_Error GENERAL_EXCEPTION =
        new Vnm_s_Error(_GENERAL_EXCEPTION, "GENERAL_EXCEPTION",
            "Exception [%s]", (short) 3);

    private static final int _XML_PARSER_ERROR = 1;
    public static final Vnm_s_Error XML_PARSER_ERROR =
        new Vnm_s_Error(_XML_PARSER_ERROR, "XML_PARSER_ERROR",
            "XML Parser error [%s]", (short) 3);
} // class VnmXmlException
