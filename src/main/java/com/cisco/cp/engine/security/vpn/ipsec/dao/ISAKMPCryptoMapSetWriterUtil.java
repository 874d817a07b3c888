/*
 * Builds CLI command values for an ISAKMP crypto map set and appends them to a ConfigValues, for
 * delete, add and modify. Add and modify first hand the shared crypto map fields to
 * IPSecWriterUtils. They then emit the map's ISAKMP authorization list, client authentication list
 * and client configuration address (mode) commands. Each command comes from
 * ParserUtils.createCLICommand, given the base word "crypto", a keyword path, an action code and a
 * table of named values. Action 1 adds and action 2 removes, as the delete path and the old/new
 * mode handling show.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecWriterUtils;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ISAKMPCryptoMapSetWriterUtil
{
    /**
     * Removes the whole map with a single "crypto map" command at action 2, passing only the map
     * name under MapName.
     */
    public static void generateDeleteISAKMPCMapSet(ISAKMPCryptoMapSet cmap,
            ConfigValues values) 
    {
        String cliCommand = "crypto";
        String[] keywordNames = {"map"};
        Hashtable valuesTable = new Hashtable();
        valuesTable.put("MapName", cmap.getName());
        
        CmdValues delCommand = ParserUtils.createCLICommand(
                cliCommand, keywordNames, 2, valuesTable, null);
        values.addCmdValues(delCommand);
    }
    
    /**
     * Authorization and authentication commands are emitted only for lists that are set, and mode
     * commands only when getModes() is non-empty; getModes() must not be null here because isEmpty
     * is called on it directly.
     */
    public static void generateAddISAKMPCMapSet(ISAKMPCryptoMapSet cmap, ConfigValues values)
    {
       IPSecWriterUtils.generateAddAbstractCMapSet(cmap, values);
       if (cmap.getAuthorizationList() != null)
           generateAAAssnCmdForISAKMPCMap(cmap, values, 1, 1);
       if (cmap.getAuthenticationList() != null)
           generateAAAssnCmdForISAKMPCMap(cmap, values, 1, 2);
       if (!cmap.getModes().isEmpty())
           generateModeConfigCmdForISAKMPCMap(cmap, values, 1);
    }
    
    public static void generateModifyISAKMPCMapSet(ISAKMPCryptoMapSet cmap, ConfigValues values) 
        throws ChangesetProcessException
    {
        // Each changeset is matched to an attribute by its ATTRIBUTE ordinal, and any other
        // attribute id is ignored by this loop.
        Changeset[] changes = ChangesetUtil.getChangeset(cmap);
        IPSecWriterUtils.generateModifyAbstractCMapSet(cmap, values);
        for (Changeset change : changes)
        {
            if (change.getAttrId() == 
                ISAKMPCryptoMapSet.ATTRIBUTE.AUTHORIZATIONLIST.ordinal())
            {
                // Action 1 is passed even when the list was cleared; the helper switches to action
                // 2 when getAuthorizationList() is now null, so a cleared list yields a removal
                // command.
                generateAAAssnCmdForISAKMPCMap(cmap, values, 1, 1);
            }
            else if (change.getAttrId() ==
                ISAKMPCryptoMapSet.ATTRIBUTE.AUTHENTICATIONLIST.ordinal())
            {
                // Same rule as above, with a null authentication list turning the command into a
                // removal.
                generateAAAssnCmdForISAKMPCMap(cmap, values, 1, 2);
            }
            else if (change.getAttrId() ==
                ISAKMPCryptoMapSet.ATTRIBUTE.MODES.ordinal())
            {
                //delete old and add newly
                generateModeConfigCmdForISAKMPCMap(
                        cmap, (List)change.getOldValue(), values, 2);
                // Runs after every old mode is removed, so a mode kept in both lists is added
                // again: old [a, b] and new [b, c] give remove a, remove b, add b, add c.
                generateModeConfigCmdForISAKMPCMap(
                        cmap, (List)change.getNewValue(), values, 1);
            }
        }
    }
    
    
    
    /**
     * Type 1 builds "crypto map isakmp authorization list" with GroupListName, and type 2 builds
     * "crypto map client authentication list" with UserListName; the map name is always put under
     * IKEMapName, and any other type gives just "crypto map" with the map name.
     */
    private static void generateAAAssnCmdForISAKMPCMap(ISAKMPCryptoMapSet cmap,
            ConfigValues cfgVal, int action, int type)
    {
        Vector keywordsList = new Vector();
        keywordsList.addElement("map");
        Hashtable values = new Hashtable();
        values.put("IKEMapName", cmap.getName());
        
        //aaa association keyword
        if (type == 1)
        {
            keywordsList.addElement("isakmp");
            keywordsList.addElement("authorization");
            keywordsList.addElement("list");
            // A missing list forces removal whatever action the caller passed.
            if (cmap.getAuthorizationList() == null)
                action = 2;
        }
        else if (type == 2)
        {
            keywordsList.addElement("client");
            keywordsList.addElement("authentication");
            keywordsList.addElement("list");
            if (cmap.getAuthenticationList() == null)
                action = 2;
        }
        String[] keywords = new String[keywordsList.size()];
        keywordsList.copyInto(keywords);
        
        // For a removal the list name is left out of the value table, so the command carries only
        // the keywords and the map name.
        if (action != 2)
        {
            
            if (type == 1)
            {
                values.put("GroupListName", cmap.getAuthorizationList());
            }
            else if (type == 2)
            {
                values.put("UserListName", cmap.getAuthenticationList());
            }
        }
            
        
        CmdValues cmdVal = ParserUtils.createCLICommand(
            "crypto", keywords, action, values, null);

        cfgVal.addCmdValues(cmdVal);
    }
    
    /**
     * Emits one "crypto map client configuration address" command per entry of modes, each with
     * its own value table holding the map name and that entry as ModeConfiguration; a null or
     * empty list emits nothing.
     */
    private static void generateModeConfigCmdForISAKMPCMap(ISAKMPCryptoMapSet cmap,
            List modes, ConfigValues cfgVal, int action)
    {
        if (modes == null || modes.isEmpty()) return;
        
        String[] keywords = {"map", "client", "configuration", "address"};
        for (int count = 0 ; count < modes.size(); count++)
        {
            Hashtable values = new Hashtable();
            values.put("IKEMapName", cmap.getName());
            values.put("ModeConfiguration", modes.get(count));
            
            CmdValues cmdVal = ParserUtils.createCLICommand(
                "crypto", keywords, action, values, null);
            
            cfgVal.addCmdValues(cmdVal);
            
        }
    }
    
    /**
     * Uses the map's current modes, as the add path needs.
     */
    private static void generateModeConfigCmdForISAKMPCMap(ISAKMPCryptoMapSet cmap,
            ConfigValues cfgVal, int action)
    {
        generateModeConfigCmdForISAKMPCMap(cmap, cmap.getModes(), cfgVal, action);
    }
}
