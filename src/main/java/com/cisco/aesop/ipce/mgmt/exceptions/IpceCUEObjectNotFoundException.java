/*
 * Checked exception with a message only, declared by group, mailbox and user operations that act
 * on an existing id.
 */
package com.cisco.aesop.ipce.mgmt.exceptions;

public class IpceCUEObjectNotFoundException extends Exception {
  public IpceCUEObjectNotFoundException(String msg) { super(msg); }
}
