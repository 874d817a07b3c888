package com.cisco.cp.common.exception;

import com.cisco.cp.common.secure.CPSecureEncode;

/**
 * This class will process the Exceptions, Generate the StackTrace etc., 
 * This class contain static functions used for filtering getMessage() 
 * & getStackTrace()
 * - exGetStackTrace() returns the string representation of the stacktrace 
 * after filtering the message with CPSecureEncode.getFilterEncodedStr(). if
 * label parameter is passed, it prepends it to all exceptions, usually method
 * name and the line number where the exception happened
 */
public class ExceptionUtil
{
  /**
   * Counts bugtrace() calls so each trace gets its own label, such as "bugtrace.3".
   */
  private static int                  _bugtraceCount       = 0;

  /**
   * produce a formatted exception stack trace, after filtering with
   * CPSecureEncode.getFilterEncodedStr()
   * @param label - appended to the beginning of the trace, usually a method
   *              and some number identifier e.g., my_func.8
   * @return String - string representing the stack trace
   */
  public static String exGetStackTrace(Throwable th, String label)
  {
    // Formatted Stack Trace entry
    StringBuffer stackDumpStr = new StringBuffer();

    // if the label was passed, prepend it to the formatted stack trace
    if (label != null)
      stackDumpStr.append("Exception in " + label + ": ");
    else
      stackDumpStr.append("Exception: ");

    // apply filter on Message
    String thMessage = th.getMessage();
    // Only the message passes through the filter; a null message is written as "null message
    // found".
    if (null != thMessage)
      stackDumpStr.append(CPSecureEncode.getFilterEncodedStr(thMessage) + "\n");
    else
      stackDumpStr.append("null message found\n");

    // For each element in the stack, create a new line
    StackTraceElement[] stackElements = th.getStackTrace();
    // Frames are written unfiltered, one per line, top frame first; every line, the last one
    // included, ends in a newline.
    for (int lcv = 0; lcv < stackElements.length; lcv++)
    {
      stackDumpStr.append(stackElements[lcv].toString());
      stackDumpStr.append("\n");
    }

    return stackDumpStr.toString();
  }

  
  /**
   * Same trace without a label, so the text starts with "Exception: ".
   */
  public static String exGetStackTrace(Throwable th) {
    return exGetStackTrace(th,null);
  }

  /**
   * produce the exception message, after filtering with
   * CPSecureEncode.getFilterEncodedStr(); if there is no message, the
   * first stack trace element, if there is one, is returned instead
   * @return String - string representing the message
   */
  public static String exGetMessage(Throwable th)
  {
    // apply filter on Message
    String thMessage = th.getMessage();
    // Only the message is filtered; the frame returned below is passed on as is.
    if (null != thMessage)
      return CPSecureEncode.getFilterEncodedStr(thMessage);

    // No message string: return the first stack trace element
    StackTraceElement[] stackElements = th.getStackTrace();
    // Reached only when the message is null; gives the topmost frame, if there is one.
    return stackElements.length > 0 ? stackElements[0].toString() : "null message found";
  }

  /**
   * concatenates the stack trace of the exception chain
   * @param exp - top level exception
   * @return String - new line separated, prepended by "Cause.n=" where n is
   *         the depth of the exception cause chain
   */
  public static String exGetCausesAndStackTraces(Exception exp)
  {
    // Starts from the cause, so the given exception's own frames are left out, and no message at
    // any depth is included.
    StringBuffer stringBuffer = new StringBuffer();

    // Get the exception cause (if not null)
    Throwable throwable = exp.getCause();
    int number = 1;
    // Iterate over the causes (stops if Cause i is null)
    while (throwable != null)
    {
      // The label shares a line with the first frame of that cause, e.g. "Cause.1=" followed by
      // the frame text; depth counts from 1.
      stringBuffer.append("Cause." + number + "=");
      ++number;

      // add the stacktrace to the result string
      StackTraceElement[] stackElements = throwable.getStackTrace();
      for (int lcv = 0; lcv < stackElements.length; lcv++)
      {
        stringBuffer.append(stackElements[lcv].toString());
        stringBuffer.append("\n");
      }

      // Get next cause
      throwable = throwable.getCause();
    }

    // return the concatenated stack traces
    return stringBuffer.toString();
  }

  
  public static String bugtrace()
  {
    ++_bugtraceCount; // for now don't worry about thread syncs
    String traceStr = null;
    // Throwing and catching a fresh exception captures the current call stack; its top frame is
    // this method.
    try {
      throw new Exception("bugtrace");
    }
    catch( Exception ex ) {
      traceStr = exGetStackTrace(ex,"bugtrace."+_bugtraceCount);
    }
    return traceStr;
  }
}
