package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecWriterUtils;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/**
 * Static helpers that only append CmdValues to the given ConfigValues. Rendering the CLI is left
 * to the writer's CliBuilder.
 */
public class DynamicCryptoMapSetWriterUtil {
    /**
     * Helper method to generate addition of a dynamic crypto map.
     * 
     * @param cmap an object of type {@link com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet}
     * @param values a {@link com.cisco.nm.xms.cliparser.ConfigValues} 
     */
    public static void generateAddDynamicCMapSet(DynamicCryptoMapSet cmap,ConfigValues values) {
        // Create and modify share the generic crypto map logic in IPSecWriterUtils.
        IPSecWriterUtils.generateAddAbstractCMapSet(cmap,values);
    }

    /**
     * Deletes the entire dynamic crypto map named by the given set.
     * 
     * @param cmap an object of type {@link com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet}
     * @param values a {@link com.cisco.nm.xms.cliparser.ConfigValues}
     */
    public static void generateDeleteDynamicCMapSet(DynamicCryptoMapSet cmap,ConfigValues values) {
        String cliCommand = "crypto";
        String[] keywordNames = {"dynamic-map"};
        // Only DynMapName is supplied, the same key the reader parses. No sequence number is
        // given, so no single entry is selected.
        Hashtable valuesTable = new Hashtable();
        valuesTable.put("DynMapName",cmap.getName());
        CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand,keywordNames,2,valuesTable,null);
        values.addCmdValues(cmdVal);
    }

    /**
     * Generates the modification of a dynamic crypto map.
     * 
     * @param set the dynamic crypto map containing the updated parameters
     * @param values a {@link com.cisco.nm.xms.cliparser.ConfigValues}
     */
    public static void generateModifyDynamicCMapSet(DynamicCryptoMapSet set,ConfigValues values) throws ChangesetProcessException {
        IPSecWriterUtils.generateModifyAbstractCMapSet(set,values);
    }

}
