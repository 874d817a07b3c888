package com.cisco.cp.common.execution;

import com.cisco.cp.common.exception.ExceptionUtil;

/**
 * A Object that represent a Error in an operantion
 * seperate from a Failure, or success, errors represent
 * something unusual or not good in an otherwise successful
 * operation.
 *
 * @see CPExecutionBaseResult
 *
 */
public class CPExecutionError
extends CPExecutionBaseResult
{

  public CPExecutionError(Exception exception,
                          CPExecutionContent errorContent)
  {
    // Result code is always _ERROR; the exception is the throwable and the content is stored as
    // the original content.
    super(CPExecutionResult._ERROR, exception, errorContent);

    return;
  }


  public CPExecutionError(String description,
                          CPExecutionContent errorContent)
  {
    // Here the content is stored as the returned content and the original stays null.
    super(CPExecutionResult._ERROR, description, null, errorContent);

    return;
  }


  public CPExecutionError(int opType,
                          String description,
                          Object details)
  {
    // The description doubles as the content's send data; details become its receive data.
    this(description, new CPExecutionBaseContent(description, details, opType));

    return;
  }


  /**
   * Convenience constructor to encapsulate a simple operation 
   * type and description within an error
   * 
   * @param opType
   * @param description
   */
  public CPExecutionError(int opType, String description)
  {
    this(description, new CPExecutionBaseContent(description, opType));

    return;
  }


  /**
   * Convenience constructor to encapsulate a simple operation 
   * type and description within an error, with an exception impl. Error.
   * 
   * @param opType
   * @param description
   * @param exception
   */
  public CPExecutionError(int opType, String description, Exception exception)
  {
    // The description survives only as the content's send data; getResultDescription() returns
    // null.
    this(exception, new CPExecutionBaseContent(description, null, opType));

    return;
  }


  // ------------------------------------------------------------------
  public Exception getException()
  {
    Throwable throwable = getThrowable();
 
    // Null when there is no throwable or it is a Throwable that is not an Exception.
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
      // Filtered message followed by the frames, with no label.
      return ExceptionUtil.exGetStackTrace(exception);
    }
    else
    {
      return null;
    }
  }
}
