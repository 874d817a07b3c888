package com.cisco.cp.common.execution;

/**
 *
 * CPExecutionContent
 *
 * Provides a generic interface allowing for specific definition of the data
 * required within context of the operation being performed
 *
 * @see CPExecutionBaseContent
 *
 */
public interface CPExecutionContent
{

  /**
   * Get the Operation Type ( see CPExecutionOpType )
   *
   * @return the operation type associated with this content
   */
  public int getOpType();


  /**
   * Get the Send Data
   *
   * @return data delivered to this operation
   */
  public Object getSendData();


  /**
   * Get the Recv Data
   *
   * @return data returned by this operation
   */
  public Object getRecvData();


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


 /**
  * Checks to see if this object matches the supplied label
  *
  * @param label to match to this object 
  * @return true if this object matches the label, else false
  */ 
  public boolean labelMatched(String label);
}
