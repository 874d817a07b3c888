package com.cisco.cp.common.execution;

/**
 * A Object that represent a Warning in an operantion
 * seperate from a Failure, or success, warnings represent
 * something unusual or not good in an otherwise successful
 * operation.
 *
 * @see CPExecutionBaseResult
 *
 */
public class CPExecutionWarning
extends CPExecutionBaseResult
{

  public CPExecutionWarning(String description,
                            CPExecutionContent origContent,
                            CPExecutionContent warningContent)
  {
    // Result code is always _WARNING; the warning content is stored as the returned content.
    super(CPExecutionResult._WARNING, description, origContent, warningContent);

    return;
  }


  public CPExecutionWarning(String description,
                            CPExecutionContent warningContent)
  {
    // The original content stays null here.
    super(CPExecutionResult._WARNING, description, null, warningContent);

    return;
  }


  public CPExecutionWarning(int opType,
                            String description,
                            Object details)
  {
    // The description is reused as send data; details become receive data.
    this(description, new CPExecutionBaseContent(description, details, opType));

    return;
  }


  public CPExecutionWarning(int opType, String description)
  {
    this(description, new CPExecutionBaseContent(description, opType));
 
    return;
  } 
}
