/*
 * Result with code _FAILURE, built either from an exception or from a description plus content.
 * The constructors taking an Exception store the content as the original content, while those
 * taking a description store it as the returned content. The opType constructors wrap the
 * description in a new CPExecutionBaseContent as its send data.
 */
package com.cisco.cp.common.execution;

import com.cisco.cp.common.exception.ExceptionUtil;

/**
 * A Object that represent a failur in an operantion
 * seperate from a success, or error.
 *
 * @see CPExecutionBaseResult
 *
 */
public class CPExecutionFailure
extends CPExecutionBaseResult
{

  public CPExecutionFailure(Exception exception,
                            CPExecutionContent errorContent)
  {
    super(CPExecutionResult._FAILURE, exception, errorContent);

    return;
  }


  public CPExecutionFailure(String description,
                            CPExecutionContent errorContent)
  {
    super(CPExecutionResult._FAILURE, description, null, errorContent);

    return;
  }


  public CPExecutionFailure(int opType,
                            String description,
                            Object details)
  {
    this(description, new CPExecutionBaseContent(description, details, opType));

    return;
  }


  public CPExecutionFailure(int opType, String description)
  {
    this(description, new CPExecutionBaseContent(description, opType));

    return;
  }


  public CPExecutionFailure(int opType,
                            String description,
                            Exception exception)
  {
    // The description ends up only in the content's send data; getResultDescription returns null
    // for this form.
    this(exception, new CPExecutionBaseContent(description, null, opType));

    return;
  }


  // ------------------------------------------------------------------
  public Exception getException()
  {
    Throwable throwable = getThrowable();
 
    // The result is null when no exception was given.
    if (throwable instanceof Exception)
    {
      return (Exception) throwable;
    }
    else
    {
      return null;
    }
  }


  // ------------------------------------------------------------------
  public String getExceptionDescription()
  {
    Exception exception = getException();

    if (null != exception)
    {
      // With no label, the text begins "Exception: ", followed by the filtered message and one
      // line per stack frame.
      return ExceptionUtil.exGetStackTrace(exception);
    }
    else
    {
      return null;
    }
  }
}
