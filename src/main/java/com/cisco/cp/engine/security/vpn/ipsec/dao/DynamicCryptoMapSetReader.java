/*
 * Turns the dynamic crypto map sets parsed from a device's running configuration into CREATE
 * commands, one per map name. Parsing is delegated to DynamicCryptoMapSetReaderUtil. Each
 * resulting set is stamped with the device from the same DeviceConfig, and any parsing failure
 * surfaces as a DataAccessException.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.Hashtable;

public class DynamicCryptoMapSetReader implements DeviceReader {

    private static final CPLogger cpLogger = new CPLogger(DynamicCryptoMapSetReader.class.getName());
    
    /**
     * Reads the dynamic crypto maps of the device and returns a CREATE command
     * for each of them.
     * @param deviceConfig contains the device and its running configuration
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        Hashtable<String,DynamicCryptoMapSet> dynCryptoMaps;
        try {
            // Any exception from parsing, checked or runtime, is replaced here by a
            // DataAccessException with a fixed message.
            dynCryptoMaps = DynamicCryptoMapSetReaderUtil.getDynamicCryptoMaps(deviceConfig);
        } catch(Exception e) {
        	if (cpLogger.isDebugEnabled())
        		cpLogger.error("Error in populate dynamic crypto maps");
            throw new DataAccessException("Error in populate dynamic crypto maps");        	
        }
        // Sized from the table, so there is one command per distinct map name and an empty table
        // gives an empty array; order follows Hashtable iteration.
        Command[] cmdArray = new Command[dynCryptoMaps.size()];
        int i = 0;
        for(DynamicCryptoMapSet dSet:dynCryptoMaps.values()) {
            cmdArray[i] = new Command();
            // The device is attached here on the returned sets, not during parsing.
            dSet.setDevice(deviceConfig.getDevice());
            cmdArray[i].setManagedResource(dSet);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            i++;
        }
        return cmdArray;
    }
}
