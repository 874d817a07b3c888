/*
 * Checked exception with a message only, declared by nearly every manager operation in the impl
 * package.
 */
package com.cisco.aesop.ipce.mgmt.exceptions;

public class IpceCUESysdbException extends Exception {
  public IpceCUESysdbException(String msg) { super(msg); }
}
