/*
 * Exception for parameter errors whose message is built from one of the error definitions below
 * and logged as soon as the exception is constructed. Logging goes through one static logger
 * shared by every instance. Until setDefaultLogger is called, that logger has no log file and
 * sends each message to DCSLogger.error.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmException;
import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmLogger;

/**
 * Param Exception
 */
public class VnmParamException
	extends VnmException
{

    final static String ExceptionClass = "VnmParamException";
    private static VnmLogger defaultLogger = new VnmLogger();
    public static void setDefaultLogger( VnmLogger a_logger )
    {
        defaultLogger = a_logger;
    }

	/**
	 * Each error pairs a code with a name, a message format and severity 3; the Vnm_ss_Error form
	 * takes two message arguments.
	 */
	private static final int _GENERAL_EXCEPTION = 0;
    public static final Vnm_s_Error
      GENERAL_EXCEPTION = new Vnm_s_Error(_GENERAL_EXCEPTION,"GENERAL_EXCEPTION","Exception [%s]",(short) 3);


	private static final int _XML_PARSER_ERROR = 1;
    public static final Vnm_s_Error
      XML_PARSER_ERROR = new Vnm_s_Error(_XML_PARSER_ERROR ,"XML_PARSER_ERROR","XML Parser error [%s]",(short) 3);

	private static final int _CONVERSION_ERROR = 2;
	public static final Vnm_ss_Error
      CONVERSION_ERROR = new Vnm_ss_Error(_CONVERSION_ERROR ,"CONVERSION_ERROR","Cannot convert VnmParamValue of type [%s] to [%s]",(short) 3);


    public VnmParamException( Vnm_s_Error a_code, String a_s1 )
    {
        // The message is formatted from the error with the class name and the argument, then
        // logged at the error's severity.
        super( ExceptionClass, a_code, a_code.toString(ExceptionClass, a_s1) );
        defaultLogger.log (this.toString(), a_code.getSeverity());
    }
    public VnmParamException( Vnm_ss_Error a_code, String a_s1, String a_s2 )
    {
        super( ExceptionClass, a_code, a_code.toString(ExceptionClass, a_s1, a_s2 )  );
        defaultLogger.log (this.toString(), a_code.getSeverity());
    }
}
