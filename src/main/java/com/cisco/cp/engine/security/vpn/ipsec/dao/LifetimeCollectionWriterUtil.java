/*
 * Writes IPsec security-association lifetime commands in one of two forms chosen by the caller
 * constant: the global one under "crypto ipsec", or the per-map "set" one. The modify path first
 * walks the collection's changeset for added and deleted lifetimes. It then walks the changesets
 * of the seconds and kilobytes members for value edits. Every case goes through
 * generateSALifetime, which builds one command per lifetime.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.SALifetime;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

public class LifetimeCollectionWriterUtil
{
    
    /**
     * Caller codes for generateSALifetime: 0 selects "crypto ipsec security-association lifetime"
     * and 1 selects "set security-association lifetime"; any other value makes it emit nothing.
     */
    public static final int GENERATE_GLOBAL_LIFETIME = 0;
    public static final int GENERATE_IPSEC = 1;
     
    public static void generateModifyLifetimeCollection(LifetimeCollection lifetimeColl,
            ConfigValues values, int caller) throws ChangesetProcessException
    {
        // A null collection means there is nothing to write.
        if (lifetimeColl == null) return;
        
        Changeset[] changes = ChangesetUtil.getChangeset(lifetimeColl);
        for (Changeset change : changes)
        {
            // Every changeset of the collection is cast to CollectionChangeset, so it must be one.
            // An added lifetime is written from its new value with action 1, a deleted one from
            // its old value with action 2, and other operations are ignored.
            CollectionChangeset cchange = (CollectionChangeset)change;
            if (cchange.getOperation() == CollectionChangeset.OPERATION.ADD)
                generateSALifetime((SALifetime)cchange.getNewValue(), values,
                        caller, 1);
            else if (cchange.getOperation() == CollectionChangeset.OPERATION.DELETE)
                generateSALifetime((SALifetime)cchange.getOldValue(), values,
                        caller, 2);
        }
        
        // Value edits on the seconds lifetime are rewritten with action 1, once per matching VALUE
        // changeset.
        SALifetime lifetimeSecs = lifetimeColl.getLifeTimeSeconds();
        if (lifetimeSecs != null)
        {
            changes = ChangesetUtil.getChangeset(lifetimeSecs);
            for (Changeset change : changes)
            {
                if (change.getAttrId() == SALifetime.ATTRIBUTE.VALUE.ordinal())
                    generateSALifetime(lifetimeSecs, values, caller, 1);
            }
            
        }
        
        // The kilobytes lifetime follows the same rule as the seconds one.
        SALifetime lifetimeKB = lifetimeColl.getLifeTimeKilobytes();
        if (lifetimeKB != null)
        {
            changes = ChangesetUtil.getChangeset(lifetimeKB);
            for (Changeset change : changes)
            {
                if (change.getAttrId() == SALifetime.ATTRIBUTE.VALUE.ordinal())
                    generateSALifetime(lifetimeKB, values, caller, 1);
            }
        }
    }
    
    public static void generateSALifetime(SALifetime lifetime,
            ConfigValues values, int caller, int action)
    {
        String cliCommand = null;
        String[] keywordNames = null;
        
        if (caller == GENERATE_GLOBAL_LIFETIME)
        {
            cliCommand = "crypto";
            keywordNames = new String[]{"ipsec", "security-association", "lifetime"};
        }
        else if (caller == GENERATE_IPSEC)
        {
            cliCommand = "set";
            keywordNames = new String[] {"security-association", "lifetime"};
        }
        else return;
        
        // A value of 0 turns any request into a removal: for example, a seconds lifetime of 0
        // passed with action 1 is sent with action 2.
        if (lifetime.getValue() == 0)
            action = 2;
        
        Hashtable valuesTable = new Hashtable();
        // For example, a seconds lifetime of 3600 yields {seconds: "seconds", LifeInSeconds:
        // "3600"}; a type other than seconds or kilobytes leaves the table empty, but the command
        // is still emitted.
        if (lifetime.getStrType().equals("seconds"))
        {
            valuesTable.put("seconds", "seconds");
            valuesTable.put("LifeInSeconds", 
                    Integer.toString(lifetime.getValue()));
        }
        
        if (lifetime.getStrType().equals("kilobytes"))
        {
            valuesTable.put("kilobytes", "kilobytes");
            valuesTable.put("LifeInKiloBytes", 
                    Integer.toString(lifetime.getValue()));
        }
        
        CmdValues cmdVal = ParserUtils.createCLICommand(
                cliCommand, keywordNames, action, valuesTable, null);
        values.addCmdValues(cmdVal);
    }
}
