/*
 * Turns the manual crypto maps found in a device's configuration into CREATE commands, one per map
 * set, each tagged with the device it came from.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapSet;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.Hashtable;

public class ManualCryptoMapSetReader implements DeviceReader
{
    private static final CPLogger cpLogger =
                    new CPLogger(
                                 "com.cisco.cp.engine.security.vpn.ipsec.dao.ManualCryptoMapSetReader");

    public Command[] getManagedResources(DeviceConfig deviceConfig) 
        throws DataAccessException {
        Hashtable<String, ManualCryptoMapSet> manualCryptoMaps;
        try {
            manualCryptoMaps = ManualCryptoMapSetReaderUtil.getManualCryptoMaps(
                    deviceConfig.getConfigValues());
        } catch (Exception e) {
            // Any failure from the parse becomes a DataAccessException with a fixed message and no
            // cause, and the log line is written only when debug is enabled.
            if (cpLogger.isDebugEnabled()) {
              cpLogger.error("Error in populate manual crypto maps");
            }
            throw new DataAccessException("Error in populate manual crypto maps");
        }
        Command[] cmdArray = new Command[manualCryptoMaps.size()];
        int i=0;
        // Array order follows Hashtable value iteration, which has no defined order, so commands
        // need not match configuration order.
        for(ManualCryptoMapSet cmap : manualCryptoMaps.values()){
          cmdArray[i] = new Command();
          cmap.setDevice(deviceConfig.getDevice());
          cmdArray[i].setManagedResource(cmap);
          cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
          i++;
        }
        return cmdArray;
    }
}
