/*
 * Declares the management operations for applications, their triggers and their trigger
 * subsystems, which are exchanged as CUEApplication, CUETrigger and CUETriggerSubsys objects.
 * deleteApp, retrieveApplication and retrieveAppTriggers look an application up by name, while the
 * updates and removeAppTrigger take the whole object. Every method declares only
 * IpceCUEInvalidInputException and IpceCUESysdbException, so callers need to handle just those two
 * checked types.
 */
package com.cisco.aesop.ipce.mgmt.impl;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUESysdbException;
import com.cisco.aesop.ipce.mgmt.xfer.CUEApplication;
import com.cisco.aesop.ipce.mgmt.xfer.CUETrigger;
import com.cisco.aesop.ipce.mgmt.xfer.CUETriggerSubsys;

public abstract interface CUEAppMgrMBean
{
  public abstract void createApp(CUEApplication application)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void deleteApp(String appName)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void updateApp(CUEApplication application)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void updateTriggerSubsystem(CUETriggerSubsys subsystem)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  /**
   * Selects a subsystem by an int type code, whereas updateTriggerSubsystem takes the target
   * subsystem from the object passed in.
   */
  public abstract CUETriggerSubsys retrieveTriggerSubsystem(int subsystemType)
    throws IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void addAppTrigger(String appName, CUETrigger trigger)
    throws IpceCUESysdbException, IpceCUEInvalidInputException, IpceCUESysdbException;

  public abstract void removeAppTrigger(CUETrigger trigger)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  public abstract CUETrigger[] retrieveAppTriggers(String appName)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  public abstract CUEApplication retrieveApplication(String appName)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  public abstract CUEApplication[] retrieveAllApps()
    throws IpceCUESysdbException, IpceCUEInvalidInputException;
}
