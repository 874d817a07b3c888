/*
 * Checked exception for CLI generation errors that keeps its own optional cause and prints that
 * cause's stack trace after its own. The boolean constructor leaves the cause null and echoes the
 * message to standard error unless it is marked internal; CliBuilder passes true for its internal
 * errors.
 */
package com.cisco.nm.xms.cliparser;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

public class CliGPBException extends Exception implements Serializable {

  private Throwable _cause = null;

  public CliGPBException(String msg) {
    this(msg, (Throwable)null);
  }

  @Override
  public Throwable getCause() {
    return _cause;
  }

  public CliGPBException(String message, Throwable cause) {
    super(message);
    _cause = cause;
  }

  /**
   * With bInternal false, for example ("bad", false), construction prints ">>>> CliGPBException:
   * bad" to standard error.
   */
  public CliGPBException(String msg, boolean bInternal)
  {
    super(msg);
        
    if (bInternal == false)
      {
        System.err.println(">>>> CliGPBException: " + msg);
      }
  }
    
    
  @Override
  public void printStackTrace()
  {
    super.printStackTrace();
    if(_cause != null) {
      System.err.println(">>>>Caused by:  : ");
      _cause.printStackTrace();
    }
  }

  @Override
  public void printStackTrace(PrintStream ps) {
    super.printStackTrace(ps);
    if (_cause != null) {
      ps.println("Caused by:");
      _cause.printStackTrace(ps);
    } 
  }

  @Override
  public void printStackTrace(PrintWriter pw) {
    super.printStackTrace(pw);
    if (_cause != null) {
      pw.println("Caused by:");
      _cause.printStackTrace(pw);
    } 
  }

    
}
