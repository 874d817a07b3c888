/*
 * Gathers every "crypto ipsec-manual" command from a parsed configuration and groups the commands
 * by map name into ManualCryptoMapSet objects. Each command becomes one ManualCryptoMapEntry under
 * its set, and the returned table is keyed by the set's name.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecReaderUtils;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.Hashtable;

public class ManualCryptoMapSetReaderUtil {
    
    public static Hashtable<String, ManualCryptoMapSet> getManualCryptoMaps(
            ConfigValues configValues) throws DataAccessException
    {
        Hashtable<String, ManualCryptoMapSet> manualCMaps = new Hashtable<String, ManualCryptoMapSet>();
        try 
        {
            String[] keywords = {"ipsec-manual"};
            FilterIf manualMapFilter = FilterFactory.getKeywordFilter(
                    "crypto", keywords);
            
            ConfigValues manualSets = configValues.getCmds(manualMapFilter);
            // With no matching commands the result is an empty table, not null.
            if (manualSets == null) {
                return manualCMaps;
            }
            CmdValues manualSet = null;
            for(int count = 0; count < manualSets.numCmds(); count++)
            {
                manualSet = manualSets.getCmdValues(count);
                //grab map name
                String mapName = manualSet.getValue("MapName");
                ManualCryptoMapSet manualCryptoMapSet = null;
                // Commands that share a MapName go into one set: map vpn with sequence numbers 10
                // and 20 gives one set vpn holding two entries.
                if (!manualCMaps.containsKey(mapName))
                {
                    manualCryptoMapSet = new ManualCryptoMapSet(mapName);
                    manualCMaps.put(manualCryptoMapSet.getName(), manualCryptoMapSet);
                }
                else
                {
                    manualCryptoMapSet = manualCMaps.get(mapName);
                }
                // SeqNumber must parse as an integer; a missing or non-numeric value ends in the
                // DataAccessException below, as does a missing MapName, which Hashtable rejects as
                // a null key.
                ManualCryptoMapEntry manualEntry = new ManualCryptoMapEntry(
                        manualCryptoMapSet.getName(), 
                            Integer.parseInt(manualSet.getValue("SeqNumber")));
                manualEntry.associateParent(manualCryptoMapSet);
                IPSecReaderUtils.populateCryptoMapEntry(manualEntry, manualSet);
                manualCryptoMapSet.associateCryptoMapEntries(manualEntry);
            }
            return manualCMaps;
        }
        catch(Exception e)
        {
            // The cause is not attached, so the caller sees only this message.
            throw new DataAccessException("Error in populate manual crypto maps");
        }
        
    }
 }
