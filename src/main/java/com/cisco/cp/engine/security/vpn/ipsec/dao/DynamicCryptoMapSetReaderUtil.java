/*
 * Parses every "crypto dynamic-map" command in a device's running configuration and groups the
 * lines by map name into DynamicCryptoMapSet objects. Each line becomes a DynamicCryptoMapEntry,
 * which IPSecReaderUtils fills from the parsed command. The returned Hashtable is keyed by map
 * name, and lines sharing a name add entries to one set. Any failure, including a non-numeric
 * sequence number, surfaces as a DataAccessException.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecReaderUtils;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.Hashtable;

/**
 * Provides utility functions to read dynamic crypto maps from running configurations
 */
public class DynamicCryptoMapSetReaderUtil {
    /**
     * Reads the dynamic crypto maps of Cisco devices.
     * @param deviceConfig contains the device and its running configuration
     * @return a Hashtable of dynamic crypto maps
     */
    public static Hashtable<String,DynamicCryptoMapSet> getDynamicCryptoMaps(DeviceConfig deviceConfig) throws DataAccessException {
        Hashtable<String,DynamicCryptoMapSet> dynCMaps = new Hashtable<String,DynamicCryptoMapSet>();
        try {
            String[] keywords = {"dynamic-map"};
            FilterIf dynamicMapFilter = FilterFactory.getKeywordFilter("crypto", keywords);
            ConfigValues dynamicSets = deviceConfig.getConfigValues().getCmds(dynamicMapFilter);
            // A null filter result means the configuration has no dynamic maps; the empty table is
            // returned rather than null, so callers can size arrays from it.
            if(dynamicSets == null) { // No dynamic maps
                return dynCMaps;
            }
            CmdValues dynamicSet = null;
            for(int count = 0; count < dynamicSets.numCmds(); count++) {
                dynamicSet = dynamicSets.getCmdValues(count);
                String mapName = dynamicSet.getValue("DynMapName");
                DynamicCryptoMapSet dynSet = null;
                // Lines with the same DynMapName share one set: "dynamic-map DM 10" and
                // "dynamic-map DM 20" give one set DM holding entries 10 and 20.
                if(!dynCMaps.containsKey(mapName)) {
                    dynSet = new DynamicCryptoMapSet(mapName);
                    dynCMaps.put(dynSet.getName(), dynSet);
                } else {
                    dynSet = dynCMaps.get(mapName);
                }
                // SeqNumber must parse as an int; a NumberFormatException is caught below and
                // becomes a DataAccessException.
                DynamicCryptoMapEntry dynEntry = new DynamicCryptoMapEntry(dynSet.getName(),Integer.parseInt(dynamicSet.getValue("SeqNumber")));
                dynEntry.associateParent(dynSet);
                // The entry is linked to its parent first and added to the set only after
                // IPSecReaderUtils has filled it from the device and the parsed command.
                IPSecReaderUtils.populateISAKMPCryptoMapEntry(deviceConfig.getDevice(),dynEntry,dynamicSet);
                dynSet.associateCryptoMapEntries(dynEntry);
            }
            return dynCMaps;
        } catch(Exception e) {
        	throw new DataAccessException("Error in populate dynamic crypto maps");
        }
    }
}
