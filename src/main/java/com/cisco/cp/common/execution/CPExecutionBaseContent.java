package com.cisco.cp.common.execution;

/**
 *
 * Base class of CPExecutionContent
 *
 * @see CPExecutionContent
 *
 */
public class CPExecutionBaseContent
implements CPExecutionContent
{

  /**
   * Fields not passed keep their defaults: null send and receive data, op type
   * _OPERATION_DONT_CARE.
   */
  public CPExecutionBaseContent(Object sendData)
  {
    _sendData = sendData;

    return;
  }


  public CPExecutionBaseContent(Object sendData, Object recvData)
  {
    _sendData = sendData;
    _recvData = recvData;

    return;
  }


  public CPExecutionBaseContent(Object sendData, int opType)
  {
    _sendData = sendData;
    _opType   = opType;

    return;
  }


  public CPExecutionBaseContent(Object sendData, Object recvData, int opType)
  {
    _sendData = sendData;
    _recvData = recvData;
    _opType   = opType;

    return;
  }


  // -----------------------------------------------------------------------
  public Object getSendData()
  {
    return _sendData;
  }


  // -----------------------------------------------------------------------
  public Object getRecvData()
  {
    return _recvData;
  }


  // -----------------------------------------------------------------------
  public int getOpType()
  {
    return _opType;
  }


  // ----------------------------------------------------------------------
  /**
   * Emit a single line description
   *
   * @see CPExecutionContent#getBrief()
   */
  public String getBrief()
  {
    StringBuffer stringBuffer = new StringBuffer();

    // The op type is always printed; send data, receive data and labels appear only when not null,
    // via their toString().
    stringBuffer.append("op=" + _opType);

    if (null != _sendData)
      stringBuffer.append(", send=" + _sendData);

    if (null != _recvData)
      stringBuffer.append(", recv=" + _recvData);

    if (null != _labelList) 
      stringBuffer.append(", labels=" + _labelList);

    return stringBuffer.toString();
  }


  // ----------------------------------------------------------------------
  /**
   * Emit a long multi-line description
   *
   * @see CPExecutionContent#getDetails()
   */
  public String getDetails()
  {
    StringBuffer stringBuffer = new StringBuffer();

    // Each entry starts with a newline, so the text begins with a line break and has none at the
    // end.
    stringBuffer.append("\n op=" + _opType);

    if (null != _sendData)
      stringBuffer.append("\n send=" + _sendData);

    if (null != _recvData)
      stringBuffer.append("\n recv=" + _recvData);

    if (null != _labelList) 
      stringBuffer.append("\n labels=" + _labelList);

    return stringBuffer.toString();
  } 


  /**
   * Add a label to the list of labels
   *
   * @param label to add
   */
  public void addLabel(String label)
  {
    // Null labels are ignored. The list is created on the first real label and stays null until
    // then. Duplicates are kept.
    if (null == label)
      return;

    if (null == _labelList)
      _labelList = new CPExecutionLabelList();

    _labelList.add(label);
  }

  
  /**
   * Get the list of labels associated with this object
   *
   */
  public CPExecutionLabelList getLabelList()
  {
    return _labelList;
  }


 /**
  * Checks to see if this object matches the supplied label
  *
  * @param label to match to this object
  * @return true if this object matches the label, else false
  */
  public boolean labelMatched(String label)
  {
    // With no labels nothing matches, and a null label never matches because nulls are never
    // stored.
    if (null == _labelList)
      return false;

    return _labelList.contains(label);
  }


  /**
   * toString implemented as alias to getDetails()
   *
   * @see CPExecutionBaseContent#getDetails()
   */
  public String toString()
  {
    // Printing this object gives the multi-line form, leading newline included.
    return getDetails();
  }

  /*
   * Private vars.
   */
  private Object _sendData = null;
  private Object _recvData = null;
  private int _opType = CPExecutionOpType._OPERATION_DONT_CARE;
  private CPExecutionLabelList _labelList = null;
}
