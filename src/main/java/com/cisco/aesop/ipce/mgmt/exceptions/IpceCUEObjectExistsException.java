/*
 * Checked exception with a message only, declared alongside IpceCUELimitExceededException by the
 * group and user create and add operations.
 */
package com.cisco.aesop.ipce.mgmt.exceptions;

public class IpceCUEObjectExistsException extends Exception {
  public IpceCUEObjectExistsException(String msg) { super(msg); }
}
