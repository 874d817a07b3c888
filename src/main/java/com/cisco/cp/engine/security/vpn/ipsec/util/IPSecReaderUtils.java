/*
 * Reads parsed router configuration commands into IPSec crypto map data-model objects.
 * populateISAKMPCryptoMapEntry stores the device in the shared static field and first fills the
 * generic entry fields through populateCryptoMapEntry. Those fields are peers, description, QoS,
 * reverse route, crypto ACL and transform sets. It then creates IKE attributes if they are absent
 * and fills PFS group, idle time and lifetimes through populateIPSecIKEAttributes, which uses
 * getLifetimeCollection. The device must be set before populateCryptoMapEntry reaches a
 * transform-set command, because that lookup is scoped by the static field.
 */
package com.cisco.cp.engine.security.vpn.ipsec.util;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.common.util.VPNUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.CryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecIKEAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.SALifetime;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IPSecReaderUtils {
    /**
     * Device used to scope the transform-set query; being static, the value from the last
     * setDevice or populateISAKMPCryptoMapEntry call applies to every later call.
     */
    private static CPNetworkEntity device = null;
    //these constants select which lifetime commands getLifetimeCollection reads
    public static final int POPULATE_GLOBAL_LIFETIME = 0;
    public static final int POPULATE_IPSEC = 1;

    public static void setDevice(CPNetworkEntity dev) {
        device = dev;
    }

    /**
     * Function:    populateIPSecIKEAttributes
     * Description: This function is primarily responsible for extraction
     * of IPSec IKE attributes from router configuration. It aides
     * in construction of IPSecIKEAttributes Object
     *
     * */
    public static void populateIPSecIKEAttributes(IPSecIKEAttributes attr, CmdValues cmdVal) {
        if (attr == null || cmdVal == null) {
            return;
        }
        String[] keywords = null;
        String[] subCmdValues = null;
        String dhGroup = null;
        keywords = new String[]{"pfs"};
        subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "set", keywords, "PFSType");
        if (subCmdValues != null) {
            dhGroup = subCmdValues[0].trim();
            // Keeps only the last character of the trimmed PFS value, so "group2" becomes "2"; an
            // empty value would make substring throw StringIndexOutOfBoundsException.
            dhGroup = dhGroup.substring(dhGroup.length() - 1, dhGroup.length());
            attr.setDhGroupType(dhGroup);
        } else {
            // Clearing to null when no pfs command exists stops a value from an earlier read from
            // surviving.
            attr.setDhGroupType(null);
        }

        /** -- Update IdleTime -- **/
        keywords = new String[]{"security-association", "idle-time"};
        String[] values = ParserUtils.getSubCommandValue(cmdVal, "set", keywords, "IdleTime");
        if (values != null) {
            // Idle time is left unchanged when the command is absent; a non-numeric value throws
            // NumberFormatException.
            attr.setIdleTime(Integer.parseInt(values[0]));
        }

        /** -- Update Lifetime -- **/
        // This function will take care of populating lifetime attributes.
        attr.associateLifetimeCollection(getLifetimeCollection(cmdVal.getModeCmdsValues(),POPULATE_IPSEC));
    }

    /**
     * Returns silently on null arguments and throws DataAccessException when transform sets cannot
     * be loaded, none exist or a named set is missing.
     */
    public static void populateCryptoMapEntry(CryptoMapEntry cmapEntry, CmdValues cmdVal) throws DataAccessException {
        if (cmapEntry == null || cmdVal == null) {
            return;
        }

        String[] keywords = new String[]{"peer"};
        String[] subCmdValues = null;
        ConfigValues subcommands = cmdVal.getModeCmdsValues();//We need mode commands to Populate.
        if(null != subcommands)
        {
            // Any "set" mode command carrying both peer and dynamic keys marks the entry
            // read-only; nothing in this method sets it back to false.
            for(int i =0;i<subcommands.numCmds();i++)
            {
                CmdValues subCmdValue = subcommands.getCmdValues(i);
                if(subCmdValue.getCmdName().equals("set") && subCmdValue.containsKey("peer") && subCmdValue.containsKey("dynamic"))
                {
                    cmapEntry.setIsReadOnly(true);
                }
            }
        }
        /** -- Update Peers -- **/
        subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "set", keywords, "HostId");

        // Existing peers are kept and new ones appended only if not already present, so a repeated
        // read adds just unseen peers.
        List   peerList = cmapEntry.getPeerList();
        if (peerList == null) {
            peerList = new ArrayList();
        }

        if (subCmdValues != null) {
            for (int count = 0; count < subCmdValues.length; count++) {
                String peer = subCmdValues[count];
                if (!peerList.contains(peer)) {
                    peerList.add(peer);
                }
                if(peer.toUpperCase().trim().endsWith(" DYNAMIC"))
                    cmapEntry.setIsReadOnly(true);
            }
        }

        //Set PeerList to Crypto Map Entry irrespective of Number of Items;
        cmapEntry.setPeerList(peerList);


        /** - Description - **/
        subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "description", null, "Description");
        // Only the first description value is used.
        if (subCmdValues != null) {
            cmapEntry.setDescription(subCmdValues[0]);
        } else {
            cmapEntry.setDescription(null);
        }


        /** -- QOS -- **/
        if (subcommands != null) {
            // QoS is enabled by the presence of any "qos" mode command; with no mode commands, the
            // QoS and reverse-route flags are left as they were.
            FilterIf subcommandFilter = FilterFactory.getCommandFilter("qos");
            ConfigValues configValue = subcommands.getCmds(subcommandFilter);
            if (configValue != null) {
                cmapEntry.setEnableQOS(true);
            } else {
                cmapEntry.setEnableQOS(false);
            }
        }


        /** -- Reverse Route -- **/
        if (subcommands != null) {
            FilterIf subcommandFilter = FilterFactory.getCommandFilter("reverse-route");
            ConfigValues configValue = subcommands.getCmds(subcommandFilter);
            if (configValue != null) {
                cmapEntry.setReverseRoute(true);
                // Only the first reverse-route command is inspected for the remote-peer keyword.
                CmdValues reverse_route = configValue.getCmdValues(0);
                //A remote-peer reverse route makes the entry read-only.
                if(reverse_route.containsKey("remote-peer"))
                {
                    cmapEntry.setRouteRemotePeer(true);
                    cmapEntry.setIsReadOnly(true);
                }
                else
                    cmapEntry.setRouteRemotePeer(false);
            } else {
                cmapEntry.setReverseRoute(false);
            }
        }


        /** -- Crypto ACL -- **/
        keywords = new String[]{"address"};
        subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "match", keywords, "AccessList");

        if (subCmdValues != null) {
            // The first "match address" value becomes the crypto ACL, and null clears it.
            cmapEntry.setCryptoACL(subCmdValues[0]);
        } else {
            cmapEntry.setCryptoACL(null);
        }


        /** -- Transform Set -- **/
        keywords = new String[]{"transform-set"};
        subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "set", keywords, "TransformSet");

        if (subCmdValues != null) {
            TransformSet tset = new TransformSet();
            tset.setDevice(device);
            List tsList = null;
            try {
                // Loads every transform set for the current device, and any exception becomes a
                // DataAccessException.
                tsList = ServiceAccessInterface.getInstance().getAllObjects(tset);
            } catch (Exception exp) {
                throw new DataAccessException("Unable to retrieve transform sets from database");
            }

            // An empty result is an error here because every named set must resolve against this
            // list.
            if (tsList == null || tsList.size() == 0) {
                throw new DataAccessException("Transform sets not populated");
            }
            ArrayList orderedTSList = null;
            // Names are appended to any existing ordered list, and unlike peers no duplicate check
            // is made.
            if ((orderedTSList = cmapEntry.getOrderedTSList()) == null) {
                orderedTSList = new ArrayList();
            }

            // The value holds set names joined by "?", so "ts1?ts2" yields ts1 then ts2; each is
            // resolved, associated with the parent crypto map and recorded in that order.
            StringTokenizer tokenizer = new StringTokenizer(subCmdValues[0], "?");
            while (tokenizer.hasMoreElements()) {
                String tsName = tokenizer.nextToken();
                tset = VPNUtils.getTransformSetFromList(tsList, tsName);
                if (tset == null) {
                    throw new DataAccessException("Transform set in Crypto map not found");
                }
                // Requires the entry to have a parent, and a missing name has already thrown
                // before this point.
                cmapEntry.getParent().associateTransformSetList(tset);
                orderedTSList.add(tsName);
            }
            cmapEntry.setOrderedTSList(orderedTSList);
        }
    }

    public static void populateISAKMPCryptoMapEntry(CPNetworkEntity dev, ISAKMPCryptoMapEntry cmapEntry, CmdValues cmdVal) throws DataAccessException {
        // The device is assigned before the null check, so even a call that returns early changes
        // the shared device.
        device = dev;
        if (cmapEntry == null || cmdVal == null) {
            return;
        }
        /** - Now call CryptoMapEntry's populate function. - **/
        populateCryptoMapEntry(cmapEntry, cmdVal);


        /** - Need to extract IKE Attributes also - **/
        if ((cmapEntry).getIpsecIKEAttributes() == null) {
            // IKE attributes are created only when absent, so an existing object is updated in
            // place.
            IPSecIKEAttributes ipsecIKEAttributes = new IPSecIKEAttributes();
            (cmapEntry).associateIpsecIKEAttributes(ipsecIKEAttributes);
        }
        populateIPSecIKEAttributes((cmapEntry).getIpsecIKEAttributes(), cmdVal);
    }

    /**
     * Returns null for an unknown populateType, a null config or no matching commands, and
     * otherwise a new collection built from every matching command.
     */
    public static LifetimeCollection getLifetimeCollection(ConfigValues config, int populateType) throws NumberFormatException
    {
        LifetimeCollection lifetimeColl = null;
        String[] keywords = null;
        FilterIf lifetimeFilter = null;
        if(populateType == POPULATE_GLOBAL_LIFETIME)
        {
           keywords = new String[]{"ipsec", "security-association", "lifetime"};
           // Global mode matches "crypto ipsec security-association lifetime" commands, while
           // POPULATE_IPSEC matches "set security-association lifetime" in a crypto map's mode
           // commands.
           lifetimeFilter = FilterFactory.getKeywordFilter("crypto", keywords);
        }
        else if(populateType == POPULATE_IPSEC)
        {
           keywords = new String[]{"security-association", "lifetime"};
           lifetimeFilter = FilterFactory.getKeywordFilter("set", keywords);
        }
        if(keywords == null || lifetimeFilter == null || config == null)
            return null;
        ConfigValues lifetimeValues = config.getCmds(lifetimeFilter);
        if(lifetimeValues != null && lifetimeValues.numCmds() > 0)
        {
            CmdValues lifetimeCmdVal = null;
            lifetimeColl = new LifetimeCollection();
            // One command may carry seconds, kilobytes or both, and each present value is passed
            // to the collection in command order.
            for(int count = 0;count < lifetimeValues.numCmds();count++)
            {
                lifetimeCmdVal = lifetimeValues.getCmdValues(count);
                if(lifetimeCmdVal.getValue("seconds") != null)
                {
                    // The "seconds" keyword triggers parsing of LifeInSeconds; non-numeric or
                    // out-of-int-range text throws the declared NumberFormatException.
                    SALifetime lifeTimeSecs = new SALifetime("seconds",Integer.parseInt(lifetimeCmdVal.getValue("LifeInSeconds")));
                    lifetimeColl.associateLifeTimeSeconds(lifeTimeSecs);
                }
                if(lifetimeCmdVal.getValue("kilobytes") != null)
                {
                    // Kilobytes follow the same pattern, reading LifeInKiloBytes when the
                    // "kilobytes" keyword is present.
                    SALifetime lifeTimeKB = new SALifetime("kilobytes",Integer.parseInt(lifetimeCmdVal.getValue("LifeInKiloBytes")));
                    lifetimeColl.associateLifeTimeKilobytes(lifeTimeKB);
                }
            }
        }
        return lifetimeColl;
    }
}
