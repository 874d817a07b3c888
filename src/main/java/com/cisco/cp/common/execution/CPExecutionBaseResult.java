/*
 * Holds the outcome of one executed operation: a result code, an optional description and
 * throwable, the content sent and the content returned, and a creation timestamp that every
 * constructor records. Results chain through _next into a singly linked list, which append extends
 * at its tail and getBrief and getDetails walk recursively. Apart from _next, fields are set only
 * in constructors, and the class has no setters. getTime formats the timestamp with Date.toString,
 * and getLocalizedTime formats it in the locale obtained from CPLocaleManager.
 */
package com.cisco.cp.common.execution;

import com.cisco.cp.common.locale.CPLocaleManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * Storage for CPExecution results
 *
 * @see CPExecutionResult 
 *
 */
public class CPExecutionBaseResult
implements CPExecutionResult
{

  public CPExecutionBaseResult(int resultCode)
  {
    // The timestamp is taken when the result object is built, so getTime and getLocalizedTime
    // report that moment.
    _timestamp = System.currentTimeMillis();
 
    _resultCode = resultCode;

    return;
  }


  public CPExecutionBaseResult(int resultCode, 
                               CPExecutionContent originalCPExecutionContent)
  {
    _timestamp = System.currentTimeMillis();

    _resultCode = resultCode;

    _originalCPExecutionContent = originalCPExecutionContent;

    return;
  }


  public CPExecutionBaseResult(int resultCode, 
                               String resultDescription,
                               CPExecutionContent originalCPExecutionContent)
  {
    _timestamp = System.currentTimeMillis();

    _resultCode = resultCode;
    _resultDescription = resultDescription;

    _originalCPExecutionContent = originalCPExecutionContent;

    return;
  }


  /**
   * This constructor leaves the description null, so getBrief and getDetails show the throwable
   * but no description line.
   */
  public CPExecutionBaseResult(int resultCode, 
                               Throwable throwable,
                               CPExecutionContent originalCPExecutionContent)
  {
    _timestamp = System.currentTimeMillis();

    _resultCode = resultCode;
    _throwable = throwable;

    _originalCPExecutionContent = originalCPExecutionContent;

    return;
  }


  public CPExecutionBaseResult(int resultCode, 
                               String resultDescription,
                               Throwable throwable,
                               CPExecutionContent originalCPExecutionContent,
                               CPExecutionContent returnedCPExecutionContent)
  {
    _timestamp = System.currentTimeMillis();

    _resultCode = resultCode;
    _resultDescription = resultDescription;
    _throwable = throwable;

    _originalCPExecutionContent = originalCPExecutionContent;
    _returnedCPExecutionContent = returnedCPExecutionContent;

    return;
  }


  public CPExecutionBaseResult(int resultCode,
                               CPExecutionContent originalCPExecutionContent,
                               CPExecutionContent returnedCPExecutionContent)
  {
    _timestamp = System.currentTimeMillis();

    _resultCode = resultCode;

    _originalCPExecutionContent = originalCPExecutionContent;
    _returnedCPExecutionContent = returnedCPExecutionContent;

    return;
  }


  public CPExecutionBaseResult(int resultCode,
                               String resultDescription,
                               CPExecutionContent originalCPExecutionContent,
                               CPExecutionContent returnedCPExecutionContent)
  {
    _timestamp = System.currentTimeMillis();

    _resultCode = resultCode;
    _resultDescription = resultDescription;

    _originalCPExecutionContent = originalCPExecutionContent;
    _returnedCPExecutionContent = returnedCPExecutionContent;

    return;
  }


  // --------------------------------------------------------------------
  public String getTime()
  {
    Date date = new Date();
    // This overwrites the current time held by the new Date with the stored milliseconds, which is
    // the same as new Date(_timestamp). toString then formats it in the JVM default time zone.
    date.setTime(_timestamp);

    return date.toString();
  }


  // --------------------------------------------------------------------
  public String getLocalizedTime()
  {
    Date date = new Date();
    date.setTime(_timestamp);

    // Uses the CP system locale rather than the JVM default, with LONG style for both the date and
    // the time.
    Locale cpSystemLocale = CPLocaleManager.getInstance().getCPSystemLocale().getLocale();
    DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, 
                                                              DateFormat.LONG, 
                                                              cpSystemLocale);
    String dateTimeStr = dateFormatter.format(date);

    return dateTimeStr;
  }


  // --------------------------------------------------------------------
  public CPExecutionContent getOriginalCPExecutionContent()
  {
    return _originalCPExecutionContent;
  }


  // --------------------------------------------------------------------
  public CPExecutionContent getReturnedCPExecutionContent()
  {
    return _returnedCPExecutionContent;
  }


  // --------------------------------------------------------------------
  public int getResultCode()
  {
    return _resultCode;
  }


  // --------------------------------------------------------------------
  public String getResultDescription()
  {
    return _resultDescription;
  }


  // --------------------------------------------------------------------
  public Throwable getThrowable()
  {
    return _throwable;
  }


  // --------------------------------------------------------------------
  public CPExecutionResult getNext()
  {
    return _next;
  }


  // --------------------------------------------------------------------
  public void append(CPExecutionResult executionResult)
  {
    // Walks recursively to the tail, so the cost grows with the chain length. The argument keeps
    // its own chain, so appending A->B to X gives X->A->B. Appending null leaves the chain
    // unchanged. The argument must not already be in this chain; otherwise later append, getBrief
    // and getDetails calls recurse without end.
    if (_next == null)
    {
      _next = executionResult;
    }
    else
    {
      _next.append(executionResult);
    }
  }


  // --------------------------------------------------------------------
  public String getBrief()
  {
    StringBuffer stringBuffer = new StringBuffer();

    // Each optional field is appended only when it is non-null. The contents are rendered by their
    // toString, which for CPExecutionBaseContent is its multi-line getDetails, so a brief can span
    // several lines.
    stringBuffer.append("result.code=" + _resultCode);

    if (null != _resultDescription)
      stringBuffer.append(", description=" + _resultDescription);

    if (null != _throwable)
      stringBuffer.append(", throwable=" + _throwable);

    if (null != _originalCPExecutionContent)
      stringBuffer.append(", original=" + _originalCPExecutionContent);

    if (null != _returnedCPExecutionContent)
      stringBuffer.append(", returned=" + _returnedCPExecutionContent);

    if (null != _next)
    {
      // Each next result's brief is joined with "; next=", and only the last one in the chain adds
      // "\n". A three-result chain therefore ends in a single newline.
      stringBuffer.append("; next=" + _next.getBrief());
    }
    else
    {
      stringBuffer.append("\n");
    }

    return stringBuffer.toString();
  }


  // --------------------------------------------------------------------
  public String getDetails()
  {
    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("CPExecutionBaseResult.code=" + _resultCode);

    if (null != _resultDescription)
      stringBuffer.append("\n description=" + _resultDescription);

    if (null != _throwable)
      stringBuffer.append("\n throwable=" + _throwable);

    if (null != _originalCPExecutionContent)
      stringBuffer.append("\n original=" + _originalCPExecutionContent);

    if (null != _returnedCPExecutionContent)
      stringBuffer.append("\n returned=" + _returnedCPExecutionContent);

    if (null != _next)
    {
      // String concatenation calls _next.toString, which for these results is getDetails. The
      // whole chain is printed recursively, and a subclass that overrides getDetails, such as
      // CPFeatureDiscoveryError, prints its own form at that point.
      stringBuffer.append("\n next=" + _next);
    }
    else
    {
      stringBuffer.append("\n");
    }

    return stringBuffer.toString();
  }


  // --------------------------------------------------------------------
  public String toString()
  {
    return getDetails();
  }

  
  /*
   * Private vars.
   */
  private long    _timestamp                   = 0;
  /**
   * The default of 0 equals _OK, but every constructor overwrites it.
   */
  private int     _resultCode                  = 0;
  private String  _resultDescription           = null;
  private Throwable _throwable                  = null;
  private CPExecutionContent _originalCPExecutionContent = null;
  private CPExecutionContent _returnedCPExecutionContent = null;
  /**
   * This is the only field changed after construction, and it is read and written without
   * synchronization.
   */
  private CPExecutionResult  _next             = null;
}
