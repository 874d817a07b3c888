/*
 * Declares the operations for managing groups: creating, updating and deleting them, adjusting
 * their privileges, members and owners by string id, and reading one group or all groups as
 * CUEGroup objects. The declared exceptions differ from one operation to the next. Only
 * createGroup, addMember and addOwner declare the limit and already-exists exceptions, while
 * updateGroup, addPrivilege and the two retrieve methods declare no not-found case.
 */
package com.cisco.aesop.ipce.mgmt.impl;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUELimitExceededException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectExistsException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectNotFoundException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUESysdbException;
import com.cisco.aesop.ipce.mgmt.xfer.CUEGroup;

public abstract interface CUEGroupMgrMBean
{
  /**
   * Declares both IpceCUEObjectNotFoundException and IpceCUEObjectExistsException, so a caller has
   * to tell these two failures apart even though the method only creates.
   */
  public abstract void createGroup(CUEGroup group)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUELimitExceededException, IpceCUESysdbException, IpceCUEObjectExistsException;

  public abstract void deleteGroup(String groupId)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUESysdbException;

  public abstract void updateGroup(CUEGroup group)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void addPrivilege(String groupId, String privilegeId)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  /**
   * Declares IpceCUEObjectNotFoundException, which addPrivilege does not declare.
   */
  public abstract void removePrivilege(String groupId, String privilegeId)
    throws IpceCUEObjectNotFoundException, IpceCUESysdbException, IpceCUEInvalidInputException;

  /**
   * addMember and addOwner declare the same five exceptions, and removeMember and removeOwner the
   * same three, so callers can share handling between the member and owner paths.
   */
  public abstract void addMember(String groupId, String memberId)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUELimitExceededException, IpceCUEObjectExistsException, IpceCUESysdbException;

  public abstract void removeMember(String groupId, String memberId)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUESysdbException;

  public abstract void addOwner(String groupId, String ownerId)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUELimitExceededException, IpceCUEObjectExistsException, IpceCUESysdbException;

  public abstract void removeOwner(String groupId, String ownerId)
    throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUESysdbException;

  public abstract CUEGroup[] retrieveAllGroups()
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  public abstract CUEGroup retrieveGroup(String groupId)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;
}
