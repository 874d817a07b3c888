/*
 * Declares create, update, delete and read operations for local users, which are passed as CUEUser
 * objects or addressed by a string id. Only createUser declares the limit and already-exists
 * exceptions, and only deleteUser declares the not-found exception. The other three methods
 * therefore declare just the invalid-input and storage exceptions.
 */
package com.cisco.aesop.ipce.mgmt.impl;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUELimitExceededException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectExistsException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectNotFoundException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUESysdbException;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUser;

public abstract interface CUEUserMgrMBean
{
  public abstract void createUser(CUEUser user)
    throws IpceCUEInvalidInputException, IpceCUELimitExceededException, IpceCUEObjectExistsException, IpceCUESysdbException;

  public abstract void deleteUser(String userId)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUESysdbException;

  public abstract void updateUser(CUEUser user)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract CUEUser[] retrieveAllUsers()
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract CUEUser retrieveUser(String userId)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;
}
