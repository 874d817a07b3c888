/*
 * Declares the system-wide settings operations: voicemail and security defaults, the timezone as a
 * plain string, the NTP server list and a configuration save. The three update methods declare
 * only IpceCUEInvalidInputException. The voicemail, timezone and security getters and saveConfig
 * declare only IpceCUESysdbException, and the three NTP methods declare both.
 */
package com.cisco.aesop.ipce.mgmt.impl;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUESysdbException;
import com.cisco.aesop.ipce.mgmt.xfer.CUENTPServer;
import com.cisco.aesop.ipce.mgmt.xfer.CUESecurityDefaults;
import com.cisco.aesop.ipce.mgmt.xfer.CUEVoicemailDefaults;

public abstract interface CUESystemMgrMBean
{
  public abstract void updateVoiceMailDefaults(CUEVoicemailDefaults defaults)
    throws IpceCUEInvalidInputException;

  public abstract CUEVoicemailDefaults retrieveVoiceMailDefaults()
    throws IpceCUESysdbException;

  public abstract void updateTimezone(String timezone)
    throws IpceCUEInvalidInputException;

  public abstract String retrieveTimezone()
    throws IpceCUESysdbException;

  public abstract void addNTPServer(CUENTPServer server)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  /**
   * Takes the whole CUENTPServer object rather than an address string, just as addNTPServer does.
   */
  public abstract void removeNTPServer(CUENTPServer server)
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  public abstract CUENTPServer[] retrieveAllNTPServers()
    throws IpceCUESysdbException, IpceCUEInvalidInputException;

  public abstract void updateSecurityDefaults(CUESecurityDefaults defaults)
    throws IpceCUEInvalidInputException;

  public abstract CUESecurityDefaults retrieveSecurityDefaults()
    throws IpceCUESysdbException;

  public abstract void saveConfig()
    throws IpceCUESysdbException;
}
