/*
 * Builds the parsed command values for the IKE attribute sub-commands of an IPsec profile: idle
 * time, PFS group and SA lifetimes. generateAddDelta writes every attribute that holds a value.
 * generateModifyDelta walks the attribute's changeset, writes only what changed, and then passes
 * the current lifetimes to LifetimeCollectionWriterUtil. Both append to the caller's ConfigValues,
 * using action 1 where an attribute holds a value and action 2 where it has been cleared.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecIKEAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.SALifetime;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/**
 * Provides the utility methods to generate the CLIs for IKE attribute add,
 * delete and others.
 *
 */
public class IPSecIKEAttributeWriterUtil {
    /**
     * Generates CLI for IKE attribute add
     *
     * @param attr
     * @param values
     */
    public static void generateAddDelta(IPSecIKEAttributes attr,
        ConfigValues values) {
        if (attr == null) {
            return;
        }

        // -1 means no idle time, so nothing is written for it.
        if (attr.getIdleTime() != -1) {
            generateIdleTimeCli(attr, values, 1);
        }

        if (attr.getDhGroupType() != null) {
            generatePFSCli(attr, values, 1);
        }

        // A lifetime of 0 is treated like an absent one, and kilobytes and seconds are checked
        // separately, so a collection with only seconds set, say 3600, yields one command.
        if (attr.getLifetimeCollection() != null) {
            SALifetime lifetime = attr.getLifetimeCollection()
                                      .getLifeTimeKilobytes();

            if ((lifetime != null) && (lifetime.getValue() != 0)) {
                LifetimeCollectionWriterUtil.generateSALifetime(lifetime,
                    values, 1, 1);
            }

            lifetime = attr.getLifetimeCollection().getLifeTimeSeconds();

            if ((lifetime != null) && (lifetime.getValue() != 0)) {
                LifetimeCollectionWriterUtil.generateSALifetime(lifetime,
                    values, 1, 1);
            }
        }
    }

    /**
     * Generates CLI for IKE attribute modify
     *
     * @param attr
     * @param values
     */
    public static void generateModifyDelta(IPSecIKEAttributes attr,
        ConfigValues values) throws ChangesetProcessException {
        if (attr == null) {
            return;
        }

        // Each change is matched by the ordinal of the IPSecIKEAttributes attribute enum; changes
        // to any other attribute are ignored in this loop.
        Changeset[] changes = ChangesetUtil.getChangeset(attr);

        for (Changeset change : changes) {
            if (change.getAttrId() == IPSecIKEAttributes.ATTRIBUTE.IDLETIME
                                                            .ordinal()) {
                if (attr.getIdleTime() == -1) {
                    generateIdleTimeCli(attr, values, 2);
                } else {
                    generateIdleTimeCli(attr, values, 1);
                }
            } else if (change.getAttrId() == IPSecIKEAttributes.ATTRIBUTE.DHGROUPTYPE
                                                                   .ordinal()) {
                if (attr.getDhGroupType() == null) {
                    generatePFSCli(attr, values, 2);
                } else {
                    generatePFSCli(attr, values, 1);
                }
            } else if (change.getAttrId() == IPSecIKEAttributes.ATTRIBUTE.LIFETIMECOLLECTION
                                                                   .ordinal()) {
                // A collection replaced by null has no current values, so the old kilobyte and
                // second lifetimes are taken from the change and written with action 2; when the
                // new collection is not null, this loop writes nothing and only the call after the
                // loop sees it.
                if (change.getNewValue() == null) {
                    LifetimeCollection lifetime = (LifetimeCollection) change.getOldValue();
                    LifetimeCollectionWriterUtil.generateSALifetime(
                        lifetime.getLifeTimeKilobytes(), values, 1, 2);
                    LifetimeCollectionWriterUtil.generateSALifetime(
                        lifetime.getLifeTimeSeconds(), values, 1, 2);
                }
            }
        }

        // Runs on every call after the changeset loop, so removal commands for a dropped
        // collection come before those generated for the current one.
        LifetimeCollectionWriterUtil.generateModifyLifetimeCollection(
            attr.getLifetimeCollection(), values, 1);
    }

    /**
     * Generates the security-association idle-time sub-command CLI.
     *
     * @param attr
     * @param subComandHolder
     * @param action
     */
    private static void generateIdleTimeCli(IPSecIKEAttributes attr,
        ConfigValues subComandHolder, int action) {
        // Each keyword maps to itself. With action 1 the IdleTime value is added, so an idle time
        // of 600 adds the pair IdleTime "600"; any other action sends only the two keywords.
        Hashtable keywordList = new Hashtable();
        keywordList.put("security-association", "security-association");
        keywordList.put("idle-time", "idle-time");

        if (action == 1) {
            keywordList.put("IdleTime", String.valueOf(attr.getIdleTime()));
            ParserUtils.generateSubModeCli("set", keywordList, subComandHolder,
                action);
        } else {
            ParserUtils.generateSubModeCli("set", keywordList, subComandHolder,
                action);
        }
    }

    /**
     * Creates IKE proposal attribute commands for PFS (Perfect Forward Secrecy)
     *
     * @param attr
     * @param subComandHolder
     * @param action
     */
    private static void generatePFSCli(IPSecIKEAttributes attr,
        ConfigValues subComandHolder, int action) {
        // Setting PFS needs a group, so action 1 without one writes nothing; for action 2 the
        // table still goes out, holding only "pfs".
        if ((attr.getDhGroupType() == null) && (action == 1)) {
            return;
        }

        Hashtable valuesTable = new Hashtable();
        valuesTable.put("pfs", "pfs");

        if (attr.getDhGroupType() != null) {
            // The PFSType value is "group" followed by the stored group, so a group of 14 gives
            // "group14".
            StringBuffer pfsType = new StringBuffer();
            pfsType.append("group");
            pfsType.append(attr.getDhGroupType());
            valuesTable.put("PFSType", pfsType.toString());
        }

        ParserUtils.generateSubModeCli("set", valuesTable, subComandHolder,
            action);
    }
}
