/*
 * Checked exception whose constructors without a message argument use the fixed text "Internal
 * problem." as the message, including the cause-only constructor.
 */
package com.cisco.cp.common.exception;

public class CPCommonException extends Exception {

  private static final String _INTERNAL_PROBLEM = "Internal problem.";

  public CPCommonException() {
    super(_INTERNAL_PROBLEM);
  }

  public CPCommonException(String message) {
    super(message);
  }

  public CPCommonException(String message, Throwable cause) {
    super(message, cause);
  }

  public CPCommonException(Throwable cause) {
    super(_INTERNAL_PROBLEM, cause);
  }
}
