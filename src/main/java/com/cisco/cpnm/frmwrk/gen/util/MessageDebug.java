package com.cisco.cpnm.frmwrk.gen.util;

import java.util.Calendar;

public
class MessageDebug extends Message
{
  protected MessageDebug() 
  {
  }

 /**
  * The <code>printDebug()</code> method prints information for debugging.
  *
  * @param s                the message
  */
  public void printDebug(String s)
  {
    log.println(DEBUG_PREAMBLE + s.trim());
  }

 /**
  * The <code>printVerbose()</code> method prints verbose information.
  *
  * @param s                the message
  */
  public void printVerbose(String s)
  {
  }

  public void printTimeStamp(String s)
  {
    log.println(PREAMBLE + Calendar.getInstance().getTime().toString() + " : " + s.trim());
  }

  public void printTimeStampVerbose(String s)
  {
  }

  public void printMemory(String s)
  {
    log.println(PREAMBLE + s.trim() + " : " + "free memory = " + runtime.freeMemory() + ", total memory = " + runtime.totalMemory());
  }

  public void printMemoryVerbose(String s)
  {
  }
}
