package com.cisco.cpnm.frmwrk.gen.util;

import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JComponent;

/**
 *
 * The <code>Message</code> class provides classes for printing messages
 *   to the system user.
 *
 */
public abstract class Message
{
  public static final int DEBUG   = 1;
  public static final int NODEBUG = 2;

  private static MessageNoDebug messageInstanceNoDebug =
    new MessageNoDebug();

  private static MessageDebug messageInstanceDebug =
    new MessageDebug();

  public static final boolean VERBOSE = false;

  protected static final String PREAMBLE = "++: ";

  protected static final String WARNING_PREAMBLE = PREAMBLE + "WARNING: ";
 
  private static final String ERROR_PREAMBLE = PREAMBLE + "ERROR: ";

  protected static final String DEBUG_PREAMBLE = PREAMBLE + "DEBUG: ";

  protected Runtime      runtime = null;

 /**
  * The <code>getMessageInstance()</code> method
  *   returns a reference to the <code>Message</code> instance.
  *
  * @param debug
  *
  * @return              reference to the <code>Message</code> instance.
  *
  * @see Message
  *
  */

  public static Message getMessageInstance(int debug)
  {
    if (debug == Message.NODEBUG) {
      return messageInstanceNoDebug;
    }
    return messageInstanceDebug;
  }

  public static Message debug()
  {
    return messageInstanceDebug;
  }

  public static Message noDebug()
  {
    return messageInstanceNoDebug;
  }
  /**
   * Initialize the message output to be the System.out
   */
  protected Message()
  {
    runtime = Runtime.getRuntime();
    log = new PrintWriter(System.out, true);
    jComponent = null;
  }

  /**
   * The <code>setLog()</code> method simply sets the log file name.
   *
   * @param file_name the file name
   *
   * @return true or false as to whether the operation was successful.
   *
   */
  public boolean setLog(String file_name)
  {
    SecurityManager security = System.getSecurityManager();
    FilePermission perm = new FilePermission(file_name, "write");
    try
    {
      if (security != null) {
        security.checkPermission(perm);
      }
      try
      {
        PrintWriter newLog = new PrintWriter(new FileOutputStream(file_name),true);
        if (fileLog != null) {
          fileLog.close();
        }
        fileLog = newLog;
        log = newLog;
        return true;
      }
      catch (IOException ioe)
      {return false;}
    }
    catch (SecurityException se)
    {return false;}
  }

  protected PrintWriter log = new PrintWriter(System.out, true);

  private PrintWriter fileLog = null;

  /**
   * The <code>printInfo()</code> method prints information
   *   string to the user.
   *
   * @param s                the message
   * @see #printWarning
   * @see #printError
   */
  public void printInfo(String s)
  {
    if(jComponent == null)
       System.out.println(PREAMBLE + s.trim());
  }

  /**
   * The <code>printWarning()</code> method prints information
   *   string to the user.
   *
   * @param s                the message
   * @see #printInfo
   * @see #printError
   */
  public void printWarning(String s)
  {
    if(jComponent == null)
       System.out.println(WARNING_PREAMBLE + s.trim());
  }

  /**
   * The <code>printError()</code> method prints information
   *   string to the user.
   *
   * @param s                the message
   * @see #printInfo
   * @see #printWarning
   */
  public void printError(String s)
  {
    if(jComponent == null)
    	System.out.println(ERROR_PREAMBLE + s.trim());
  }

  

  public void printInfo(JComponent jComponent, String s)
  {
    if(jComponent == null)
    	System.out.println(PREAMBLE + s.trim());
  }
  
  public void printWarning(JComponent jComponent, String s)
  {
    if(jComponent == null)
       System.out.println(WARNING_PREAMBLE + s.trim());
  }
  
  public void printError(JComponent jComponent, String s)
  {
    if(jComponent == null)
    	System.out.println(ERROR_PREAMBLE + s.trim());
  }
  
  private JComponent jComponent = null;

  /**
   * Set the JComponent 
   *
   * @param jComponent
   */
  public void setJComponent (JComponent jComponent)
  {
    this.jComponent = jComponent;
  }

  /**
   * The <code>printDebug()</code> method prints information for debugging.
   *
   * @param s                the message
   */

  public abstract void printDebug(String s);

  /**
   * The <code>printVerbose()</code> method prints information for verbose.
   *
   * @param s                the message
   */

  public abstract void printVerbose(String s);

  public abstract void printTimeStamp(String s);

  public abstract void printTimeStampVerbose(String s);

  public abstract void printMemory(String s);

  public abstract void printMemoryVerbose(String s);



}
