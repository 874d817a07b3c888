/*
 * Logs the parameter package's error messages through the VnmLogger base class. Each message has a
 * private error template holding a name, format text and severity, and a public method of the same
 * name. That method has the template format the class tag and the caller's arguments, then logs
 * the result only when the logger's level reaches the template's severity. A static default
 * instance is shared, and it can be replaced by one copying another logger's file name and level.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmLogger;

public class VnmParamLogger extends VnmLogger {
  /**
   * Class tag passed into every formatted message from this logger.
   */
  static final String LoggerClass = "VnmParam";

  public static VnmParamLogger defaultLogger = new VnmParamLogger();

  /**
   * Builds a new instance instead of keeping a_logger, and copies its level as a primitive short,
   * so later level changes on a_logger do not reach the default.
   */
  public static void setDefaultLogger(VnmLogger a_logger) {
    defaultLogger = new VnmParamLogger(a_logger.getLogFileName(),
                                       a_logger.getLoggingLevel());
  }
  
  public VnmParamLogger() {
    super();
  }

  public VnmParamLogger(String a_log_filename, short a_level) {
    super(a_log_filename, a_level);
  }

  /*
   * Error Messages
   */

  private static final Vnm_ss_Error _CONVERSION_ERROR
    = new Vnm_ss_Error(-1, "CONVERSION_ERROR",
                       "Cannot convert VnmParamValue of type [%s] to [%s]",
                       (short) 3);
  public void CONVERSION_ERROR(String a_s1, String a_s2) {
    // The severity test runs before formatting, so a suppressed message costs no string building.
    if (getLoggingLevel() >= _CONVERSION_ERROR.getSeverity()) {
      log(_CONVERSION_ERROR.toString(VnmParamLogger.LoggerClass, a_s1, a_s2),
          _CONVERSION_ERROR.getSeverity());
    }
  }

  private static final Vnm_s_Error _GENERAL_EXCEPTION
    = new Vnm_s_Error(-1, "GENERAL_EXCEPTION",
                      "Exception [%s]",
                      (short) 3);
  public void GENERAL_EXCEPTION(String a_s1) {
    if (getLoggingLevel() >= _GENERAL_EXCEPTION.getSeverity()) {
      log(_GENERAL_EXCEPTION.toString(VnmParamLogger.LoggerClass, a_s1),
          _GENERAL_EXCEPTION.getSeverity());
    }
  }

  private static final Vnm_s_Error _XML_PARSER_ERROR
    = new Vnm_s_Error(-1, "XML_PARSER_ERROR",
                      "XML Parser error [%s]",
                      (short) 3);
  public void XML_PARSER_ERROR(String a_s1) {
    if (getLoggingLevel() >= _XML_PARSER_ERROR.getSeverity()) {
      log(_XML_PARSER_ERROR.toString(VnmParamLogger.LoggerClass, a_s1),
          _XML_PARSER_ERROR.getSeverity());
    }
  }

}
