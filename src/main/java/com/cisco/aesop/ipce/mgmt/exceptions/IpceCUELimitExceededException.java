/*
 * Checked exception with a message only, declared by the group and user create, add-member and
 * add-owner operations.
 */
package com.cisco.aesop.ipce.mgmt.exceptions;

public class IpceCUELimitExceededException extends Exception {
  public IpceCUELimitExceededException(String msg) { super(msg); }
}
