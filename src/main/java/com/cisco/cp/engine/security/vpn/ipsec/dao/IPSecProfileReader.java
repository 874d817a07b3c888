/*
 * Gets every IPsec profile found in a device's configuration from IPSecProfileReaderUtil and wraps
 * each one in a CREATE command bound to that device.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.Vector;

/**
 *
 * Reads profile information from the device.
 */
public class IPSecProfileReader implements DeviceReader {
  private final static CPLogger cpLogger = new CPLogger(
      "com.cisco.cp.engine.security.vpn.ipsec.dao.IPSecProfileReader");

  /**
   * Returns the ipsec profile objects (from the managed device).
   */
  public Command[] getManagedResources(DeviceConfig deviceConfig)
    throws DataAccessException {
    Vector<IPSecProfile> ipsecProfiles = new Vector<IPSecProfile>();

    try {
      ipsecProfiles = IPSecProfileReaderUtil.getIPSecProfiles(deviceConfig);
    } catch (Exception e) {
      if (cpLogger.isDebugEnabled()) {
        cpLogger.error(e.getLocalizedMessage());
      }

      // Any failure, including a DataAccessException the helper throws itself, is rethrown
      // carrying just its localized message.
      throw new DataAccessException(e.getLocalizedMessage());
    }

    // Creates one command per profile, in the helper's order; no profiles gives an empty array.
    Command[] cmdArray = new Command[ipsecProfiles.size()];

    for (int i = 0; i < ipsecProfiles.size(); i++) {
      cmdArray[i] = new Command();
      // The device is set before the profile is attached, so each managed resource carries the
      // device it was read from.
      ipsecProfiles.get(i).setDevice(deviceConfig.getDevice());
      cmdArray[i].setManagedResource(ipsecProfiles.get(i));
      cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
    }

    return cmdArray;
  }
}
