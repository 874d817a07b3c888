package com.cisco.cp.common.execution;

/**
 *
 * Provides a generic interface for return result of an executed opperation
 *
 * @see CPExecutionBaseResult
 *
 */
public interface CPExecutionResult
{
  /**
   * Codes run from 0 to 5. CPExecutionUtil.failedOrAborted counts only _FAILURE and _ABORT as
   * failures, so _ERROR and _WARNING do not.
   */
  public static final int _OK                    = 0;
  public static final int _FAILURE               = 1;
  public static final int _IGNORED               = 2;
  public static final int _ABORT                 = 3;
  public static final int _WARNING               = 4;
  /**
   * Set by CPExecutionError and CPFeatureDiscoveryError.
   */
  public static final int _ERROR                 = 5;


  /**
   * String representation of the time when this object was created
   *
   * @return the time this object was created
   */
  public String getTime();

  /**
   * String representation of the localized time when this object was created
   *
   * @return the localized time this object was created
   */
  public String getLocalizedTime();

  /**
   * Returns the original CP execution content object
   *
   * @see CPExecutionContent
   */
  public CPExecutionContent getOriginalCPExecutionContent();


  /**
   * Returns the content given on return
   *
   * @see CPExecutionContent
   */
  public CPExecutionContent getReturnedCPExecutionContent();


 /**
  * Gets the result code
  *
  * @return int value of the result code
  */
  public int getResultCode();


  /**
   * Gets the description of the result
   *
   * @return String representation of the result
   */
  public String getResultDescription();


 /**
  * Retrieve the Exception object
  *
  * @return the Exception object encapsulated by this
  */
  public Throwable getThrowable();


  /**
   * Appends the argument as result at the tail
   * of the appended result list
   *
   * @param executionResult
   */
  public void append(CPExecutionResult executionResult);

  /**
   * Will return a reference to next result in list.
   * If there is not next (is at end of list) then
   * it will return null.
   *
   * @see CPExecutionResult
   */
  public CPExecutionResult getNext();


 /**
  * Emits a single line description about the object.
  *
  * @return stringRepresentation which is less verbose
  */
  public String getBrief();
 
 
 /**
  * Emits a multiline description about the object
  *
  * @return stringRepresentation which is multilined and verbose
  */
  public String getDetails();
}
