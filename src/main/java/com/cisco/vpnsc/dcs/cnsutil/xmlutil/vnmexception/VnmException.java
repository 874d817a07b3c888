package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception;

/**
 * basic exception object
 * All exception object will subclass from this.
 * The subclass will be of the form VnmXxxException where
 * Xxx can be any class name.
 * Each subclass will also need to define its own classString.
 * Exception message will be generated based on class string
 * and error defintion
 */
public class VnmException
  extends Exception
{


  private String exceptionClass;

  private VnmErrDef errDef;

  private String errMsg;

  /**
   * Equal only when the error codes match and both class strings are the same reference (==).
   * Returns false when this has no errDef or the argument is null.
   */
  public boolean equals( VnmException a_excp )
  {
    if ( errDef == null || a_excp == null || a_excp.getErrDef() == null )
    {
      return false;
    }
    return errDef.getErrorCode() == a_excp.getErrDef().getErrorCode() &&
      exceptionClass == a_excp.getExceptionClass();
  }

  /**
   * Same rule as above, checked against a bare class string and code.
   */
  public boolean equals( String a_class, int a_err_code )
  {
    if ( errDef != null )
    {
      return errDef.getErrorCode() == a_err_code &&
        exceptionClass ==  a_class;
    }
    return false;
  }

  public String getExceptionClass()
  {
    return exceptionClass;
  }
  public VnmErrDef getErrDef()
  {
    return errDef;
  }
  public String getErrMsg()
  {
    return errMsg;
  }
  /**
   * The message is kept in errMsg. Nothing is passed to the superclass, so getMessage returns
   * null.
   */
  public VnmException( String a_class, VnmErrDef a_def, String a_msg )
  {
    exceptionClass = a_class;
    errDef = a_def;
    errMsg = a_msg;
  }
  /**
   * Returns the message alone, without the class-name prefix Throwable would add.
   */
  public String toString()
  {
    return errMsg;
  }


}
