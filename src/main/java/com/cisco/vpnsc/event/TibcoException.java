/*
 * Exception for messaging errors, built either from a TibcoExceptionMsgEnum key with an optional
 * cause and parameters, or from plain text or a cause. The key-based constructors point the base
 * class at the English message bundle for this package.
 */
package com.cisco.vpnsc.event;

import com.cisco.vpnsc.common.VPNSCException;

import java.util.Locale;

public class TibcoException extends VPNSCException {

  public TibcoException(TibcoExceptionMsgEnum msgKey) {
    this(msgKey, (Throwable)null, (Object [])null);
    setResourceBundle_Locale();
  }

  public TibcoException(TibcoExceptionMsgEnum msgKey, Object params[]) {
    this(msgKey, (Throwable)null, params);
    setResourceBundle_Locale();
  }

  public TibcoException(TibcoExceptionMsgEnum msgKey, Throwable cause) {
    this(msgKey, cause, (Object [])null);
    setResourceBundle_Locale();
  }

  public TibcoException(TibcoExceptionMsgEnum msgKey, Throwable cause, Object params[]) {
    // The three shorter key-based constructors all chain here, so the bundle is set here and then
    // again in the calling constructor.
    super (msgKey, cause, params);
    setResourceBundle_Locale();
  }

  public TibcoException(String reason) {
    super (reason);
  }

  public TibcoException(String reason, Throwable cause) {
    super (reason, cause);
  }

  public TibcoException(Throwable cause) {
    super (cause);
  }

  private String MESSAGE_FILE = "com.cisco.vpnsc.event.TibcoExceptionMsg_en";
  protected void setResourceBundle_Locale() {
    super.setResourceBundle_Locale (MESSAGE_FILE, Locale.ENGLISH);
  }
}
