/*
 * Result with code _OK that carries a description. The content passed last becomes the returned
 * content, and the optional origContent becomes the original content.
 */
package com.cisco.cp.common.execution;

/**
 * Extends CPBaseResult adding a typed result with description
 *
 * @see CPExecutionResult
 * @see CPExecutionBaseResult
 *
 */
public class CPExecutionInfo
extends CPExecutionBaseResult
{

  public CPExecutionInfo(String description,
                          CPExecutionContent origContent,
                          CPExecutionContent infoContent)
  {
    super(CPExecutionResult._OK, description, origContent, infoContent);

    return;
  }


  public CPExecutionInfo(String description,
                          CPExecutionContent infoContent)
  {
    super(CPExecutionResult._OK, description, null, infoContent);

    return;
  }


  public CPExecutionInfo(int opType,
                          String description,
                          Object details)
  {
    // The description goes into the new content's send data and details into its recv data.
    this(description, new CPExecutionBaseContent(description, details, opType));

    return;
  }


  public CPExecutionInfo(int opType, String description)
  {
    this(description, new CPExecutionBaseContent(description, opType));

    return;
  }
}
