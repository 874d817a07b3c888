/*
 * Checked exception that carries only a message, with no cause, so every caller must either catch
 * it or declare it.
 */
package com.cisco.aesop.ipce.mgmt.exceptions;

public class IpceCUEInvalidInputException extends Exception {
  public IpceCUEInvalidInputException(String msg) { super(msg); }
}
