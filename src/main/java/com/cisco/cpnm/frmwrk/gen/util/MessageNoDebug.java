package com.cisco.cpnm.frmwrk.gen.util;

public
class MessageNoDebug extends Message
{
  protected MessageNoDebug() 
  {
  }

 /**
  * The <code>printDebug()</code> method prints information for debugging.
  *
  * @param s  the message
  */
  public void printDebug(String s)
  {
  }

 /**
  * The <code>printVerbose()</code> method prints verbose information.
  *
  * @param s   the message
  */
  public void printVerbose(String s)
  { 
  } 

  public void printTimeStamp(String s)
  {
  }

  public void printTimeStampVerbose(String s)
  {
  }

  public void printMemory(String s)
  {
  }

  public void printMemoryVerbose(String s)
  {
  }
}
