/*
 * Declares create, delete, update and read operations for voicemail mailboxes, each addressed by a
 * string id or passed as a CUEMailbox object.
 */
package com.cisco.aesop.ipce.mgmt.impl;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectNotFoundException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUESysdbException;
import com.cisco.aesop.ipce.mgmt.xfer.CUEMailbox;

public abstract interface CUEMailboxMgrMBean
{
  /**
   * Unlike the create operations of the other managers, which return void, createMailbox returns a
   * CUEMailbox to the caller.
   */
  public abstract CUEMailbox createMailbox(CUEMailbox mailbox)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void deleteMailbox(String mailboxId)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  /**
   * Declares only IpceCUEInvalidInputException, so callers get no checked storage failure from
   * this method.
   */
  public abstract void updateMailbox(CUEMailbox mailbox)
    throws IpceCUEInvalidInputException;

  public abstract CUEMailbox[] retrieveAllMailboxes()
    throws IpceCUESysdbException, IpceCUEObjectNotFoundException, IpceCUEInvalidInputException;

  public abstract CUEMailbox retrieveMailbox(String mailboxId)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;
}
