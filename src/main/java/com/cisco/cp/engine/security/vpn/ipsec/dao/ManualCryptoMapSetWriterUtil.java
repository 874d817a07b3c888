/*
 * Static create, update and delete entry points that ManualCryptoMapSetWriter dispatches to by
 * operation type, each given the map set and the ConfigValues meant for generated commands.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapSet;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class ManualCryptoMapSetWriterUtil {
    public static void generateAddManualCMapSet(ManualCryptoMapSet cmapSet, ConfigValues configValues) {
        
    }
    public static void generateModifyManualCMapSet(ManualCryptoMapSet cmapSet, ConfigValues configValues) {
        
    }
    public static void generateDeleteManualCMapSet(ManualCryptoMapSet map, ConfigValues values) {
        
    }
}
