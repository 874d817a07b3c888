package com.cisco.cp.engine.security.vpn.ipsec.util;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.dao.IPSecIKEAttributeWriterUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapAssociation;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.StaticCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This is the utility class to generate the IPSec crypto map CLI commands.
 *
 *
 */
public class IPSecWriterUtils {

    /**
     * This method is used to update the Abstract Cryptomap Changes and Cryptomap entry
     * changes.
     *
     * @param cmap the holding changed cryptomap
     * @param values the ConfigValues to hold the CLI commands.
     *
     * @throws ChangesetProcessException if any exception is there in getting the Changeset
     */
    public static void generateModifyAbstractCMapSet(AbstractCryptoMapSet cmap, ConfigValues values)
            throws ChangesetProcessException {

        Changeset[] changes = ChangesetUtil.getChangeset(cmap);
        isDynCryptoMapPresentinOldMR(cmap);
        Vector addedCMapEntries = new Vector();
        Vector deletedTransformSets = new Vector();
        for (Changeset change : changes){
            if (change.getAttrId() == AbstractCryptoMapSet.ATTRIBUTE.CRYPTOMAPENTRIES.ordinal()) {
                CollectionChangeset collChange = (CollectionChangeset) change;
                CmdValues cmdVal = null;
                // Deleted entries are negated from their old value. An association and an ISAKMP
                // entry need different command shapes.
                if( collChange.getOperation() == CollectionChangeset.OPERATION.DELETE ) {
                    if(collChange.getOldValue() instanceof DynamicCryptoMapAssociation){
                        cmdVal = generateDynamicAssociationCli((DynamicCryptoMapAssociation)collChange.getOldValue(),2);
                    }else if (collChange.getOldValue() instanceof StaticCryptoMapEntry
                            || collChange.getOldValue() instanceof DynamicCryptoMapEntry) {
                        cmdVal = generateCryptoMapCli((ISAKMPCryptoMapEntry)collChange.getOldValue(), 2);
                    }
                } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    // Sequence numbers of added entries are recorded so the second pass over the
                    // entries skips them, because their full add command is produced on the next
                    // line.
                    addedCMapEntries.add(((AbstractCryptoMapEntry)collChange.getNewValue()).getSequenceNo());
                    cmdVal = generateAddCryptoMapEntryCmdValues(collChange.getNewValue());
                }
                // Old values of any other type produce no command.
                if (cmdVal != null) {
                    values.addCmdValues(cmdVal);
                }
            } else if (change.getAttrId() == AbstractCryptoMapSet.ATTRIBUTE.TRANSFORMSETLIST.ordinal()) {
                CollectionChangeset collChange = (CollectionChangeset) change;
                // A null new value marks a transform set removed from the map set, and only its
                // name is kept.
                if(collChange.getNewValue() == null) {
                   deletedTransformSets.add(((TransformSet)collChange.getOldValue()).getStrName());
                }
            }
        }
        for(Object obj : cmap.getCryptoMapEntries().values()) {
          if(obj instanceof StaticCryptoMapEntry || obj instanceof DynamicCryptoMapEntry){
            ISAKMPCryptoMapEntry cmapEntry = (ISAKMPCryptoMapEntry)obj;
            if (cmapEntry.getOrderedTSList() != null){
              for (Object tssetName:deletedTransformSets){
                  if (cmapEntry.getOrderedTSList().contains(tssetName)){
                      CmdValues tsCmdVal = generateCryptoMapCli((ISAKMPCryptoMapEntry)obj, 1);
                      ConfigValues tsSubcfg = new ConfigValues();
                      generateISAKMPCMETransformSetCli(cmapEntry, tsSubcfg);
                      tsCmdVal.setModeCmdsValues(tsSubcfg);
                      values.addCmdValues(tsCmdVal);
                      break;
                  }
              }
            }
          }
        }
        // Identify the changes in Cryptomap Entry and generate ParserLib DOM objects
        for(Object obj : cmap.getCryptoMapEntries().values()) {
            Changeset[] cmapEntryChanges = ChangesetUtil.getChangeset((CounterPointObject)obj);
            // Entries added in this changeset were already generated above
            if (addedCMapEntries.contains(((AbstractCryptoMapEntry)obj).getSequenceNo())){
              continue;
            }
            if(obj instanceof DynamicCryptoMapAssociation){
              // An association that has no changes of its own emits nothing. A changed association
              // is one whole command line, so it is negated (action 2) and then re-added (action
              // 1).
              if(cmapEntryChanges.length == 0){
                continue;
              }
              CmdValues cmdVal = generateDynamicAssociationCli((DynamicCryptoMapAssociation)obj,2);
              values.addCmdValues(cmdVal);
              cmdVal = generateDynamicAssociationCli((DynamicCryptoMapAssociation)obj,1);
              values.addCmdValues(cmdVal);
            }
            else if (obj instanceof StaticCryptoMapEntry || obj instanceof DynamicCryptoMapEntry) {
              ISAKMPCryptoMapEntry cmapEntry = (ISAKMPCryptoMapEntry)obj;
              ConfigValues subcfg = new ConfigValues();
              // For a static or dynamic entry, the header command is always added to values, even
              // when none of its attributes changed. Sub-mode commands are attached only when at
              // least one was generated.
              CmdValues cmdVal = generateCryptoMapCli((ISAKMPCryptoMapEntry)obj ,1);
              for(Changeset cmapEntryChange : cmapEntryChanges) {
                // Generate the Crypto Map Description change command
                if (cmapEntryChange.getAttrId() == ISAKMPCryptoMapEntry.ATTRIBUTE.DESCRIPTION.ordinal()) {
                    String desc = cmapEntry.getDescription();
                    // A null description after a change means it was removed, so the negated form
                    // is emitted. Throughout, action 1 writes the current value and action 2
                    // negates the old command.
                    if (desc == null){
                       // Add Old Command Value
                       generateISAKMPCMEDescriptionCli(cmapEntry, subcfg, 2);
                    } else{
                       // Add New Command Value
                       generateISAKMPCMEDescriptionCli(cmapEntry, subcfg, 1);
                    }

                }
                // Generate the Crypto Map Transform Set List change command
                else if(cmapEntryChange.getAttrId() == ISAKMPCryptoMapEntry.ATTRIBUTE.ORDEREDTSLIST.ordinal()){
                     //Add New Command Value
                    generateISAKMPCMETransformSetCli(cmapEntry,subcfg);
                }
                // Generate the Crypto Map Peer List change command
                else if(cmapEntryChange.getAttrId() == ISAKMPCryptoMapEntry.ATTRIBUTE.PEERLIST.ordinal()){
                    // Removed peers are negated from their old value before the current peers are set.
                    Object oldPeers = cmapEntryChange.getOldValue();
                    if (oldPeers instanceof List) {
                        generateISAKMPCMEPeerCli((List)oldPeers, subcfg, 2);
                    } else if (oldPeers != null && cmapEntryChange.getNewValue() == null) {
                        generateISAKMPCMEPeerCli(Collections.singletonList(oldPeers), subcfg, 2);
                    }
                    //Add New Command Value
                    generateISAKMPCMEPeerCli(cmapEntry.getPeerList(), subcfg,1);
                }
                // Generate the Crypto Map ACL List change command
                else if(cmapEntryChange.getAttrId() == ISAKMPCryptoMapEntry.ATTRIBUTE.CRYPTOACL.ordinal()){
                    // A null ACL after a change is written as a negated match address command.
                    if(cmapEntry.getCryptoACL() == null) {
                        //Add Old Command Value
                        generateISAKMPCMEACLCli(cmapEntry, subcfg, 2);
                    } else{
                        //Add New Command Value
                        generateISAKMPCMEACLCli(cmapEntry, subcfg, 1);
                    }

                }
                // Generate the Crypto Map ReverseRoute List change command
                else if(cmapEntryChange.getAttrId() == ISAKMPCryptoMapEntry.ATTRIBUTE.REVERSEROUTE.ordinal()){
                    // Reverse-route and QoS are flags, so the new state chooses between the plain
                    // command and its negation.
                    if(cmapEntry.isReverseRoute()) {
                        //Add New Command Value
                        generateISAKMPCMERRICli(cmapEntry, subcfg, 1);
                    }else{
                        //Add Old Command Value
                        generateISAKMPCMERRICli(cmapEntry, subcfg, 2);
                    }
                }
                // Generate the Crypto Map EnableQOS List change command
                else if(cmapEntryChange.getAttrId() == ISAKMPCryptoMapEntry.ATTRIBUTE.ENABLEQOS.ordinal()){
                    if(cmapEntry.isEnableQOS()) {
                        //Add New Command Value
                        generateISAKMPCMEQoSPreClassifyCLI(cmapEntry, subcfg, 1);
                    }else{
                      //Add Old Command Value
                        generateISAKMPCMEQoSPreClassifyCLI(cmapEntry, subcfg, 2);
                    }
                }
              }
              //generate the changes of the IPSec IKE attributes
              IPSecIKEAttributeWriterUtil.generateModifyDelta(cmapEntry.getIpsecIKEAttributes(), subcfg);
              if (subcfg.numCmds() > 0){
                    cmdVal.setModeCmdsValues(subcfg);
              }
              values.addCmdValues(cmdVal);
            }
        }
        // The local-address command is always generated last, after every entry command.
        generateAddAbstractCMapLocalAddress(cmap, values);
    }

    /**
     * This method is used to check whether the original cryptomap had any
     * dynamic cryptomap associations.
     *
     * @param cmap the holding changed cryptomap.
     * @return boolean true if the original cryptomap had a DynamicCryptoMapAssociation
     * else false
     *
     * @throws ChangesetProcessException if any exception is there in getting the Changeset
     */
    public static boolean isDynCryptoMapPresentinOldMR(AbstractCryptoMapSet cmap)
            throws ChangesetProcessException{
        // The result is true if a changeset removed or replaced a DynamicCryptoMapAssociation. It
        // is also true if a current association's sequence number is not among those added in this
        // changeset, meaning it existed before.
        Changeset[] changes = ChangesetUtil.getChangeset(cmap);
        boolean dynAssocPresentinOldCMap = false;
        Vector newlyAddedDynAssns = new Vector();
        for (Changeset change : changes){
            if (change.getAttrId() == AbstractCryptoMapSet.ATTRIBUTE.CRYPTOMAPENTRIES.ordinal()) {
                if(change.getOldValue() instanceof DynamicCryptoMapAssociation){
                    dynAssocPresentinOldCMap = true;
                }
                if (change.getNewValue() instanceof DynamicCryptoMapAssociation){
                    newlyAddedDynAssns.add(((DynamicCryptoMapAssociation)change.getNewValue()).getSequenceNo());
                }
            }
        }
        // The current entries are scanned only when no changeset already proved an old
        // association.
        if (!dynAssocPresentinOldCMap) {
            for(Object obj : cmap.getCryptoMapEntries().values()) {
                if(obj instanceof DynamicCryptoMapAssociation){
                   if (!newlyAddedDynAssns.contains(((DynamicCryptoMapAssociation)obj).getSequenceNo())){
                       dynAssocPresentinOldCMap = true;
                   }
                }
            }
        }
        return dynAssocPresentinOldCMap;
    }

    /**
     * This method is used to translate the cryptomap to the parserlib objects
     *
     * @param cmap The holding cryptomap to write to the file
     * @param values the ConfigValues to hold the CLI commands.
     */
    public static void generateAddAbstractCMapSet(AbstractCryptoMapSet cmap, ConfigValues values) {
        // Entries whose type has no command form give null and are skipped.
        for(Object obj : cmap.getCryptoMapEntries().values()) {
            CmdValues cmdVal = generateAddCryptoMapEntryCmdValues(obj);
            if (cmdVal != null) {
              values.addCmdValues(cmdVal);
            }
        }
        generateAddAbstractCMapLocalAddress(cmap, values);
    }

    /**
     * This method is used to process the localaddress CLI command.
     * It translates the localaddress to a command
     *
     * @param cmap The holding changed cryptomap
     * @param values the ConfigValues to add the CLI commands of localaddress.
     */
    private static void generateAddAbstractCMapLocalAddress(AbstractCryptoMapSet cmap, ConfigValues values) {
         // Without a local address no command is emitted. Both the add and the modify paths call
         // this after all entry commands.
         if(cmap.getLocalAddress() == null) {
             return;
         }
         String cliCommand = "crypto";
         String keywordNames[] = {"map","local-address"};
         int action = 1;
         Hashtable valuesTable = new Hashtable();
         valuesTable.put("IKEMapName", cmap.getName());
         valuesTable.put("LocalAddress", cmap.getLocalAddress());
         CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, action, valuesTable, null);
         values.addCmdValues(cmdVal);
     }

     /**
      * This method is used to process each cryptomap entry
      * It translates the cryptomap entry to a command
      *
      * @param obj cryptomap entry, either StaticCryptoMapEntry, DynamicCryptoMapEntry
      * or DynamicCryptoMapAssociation
      *
      * @return CmdValues The command value object, or null for other objects
      */
     private static CmdValues generateAddCryptoMapEntryCmdValues(Object obj) {
         CmdValues cmdVal = null;
         // Sub-mode commands are added in a fixed order: description, transform set, peers, ACL,
         // reverse-route, QoS, then IKE attributes.
         if(obj instanceof StaticCryptoMapEntry || obj instanceof DynamicCryptoMapEntry) {
             ConfigValues subcfg = new ConfigValues();
             cmdVal = generateCryptoMapCli((ISAKMPCryptoMapEntry)obj, 1);
             //Generate the description and transform set commands

             generateISAKMPCMEDescriptionCli((ISAKMPCryptoMapEntry)obj, subcfg, 1);
             generateISAKMPCMETransformSetCli((ISAKMPCryptoMapEntry)obj,subcfg);

             //Generate the peer commands
	     generateISAKMPCMEPeerCli(((ISAKMPCryptoMapEntry)obj).getPeerList(), subcfg,1);

             //Generate the ACL command
             generateISAKMPCMEACLCli((ISAKMPCryptoMapEntry)obj, subcfg, 1);

             // On add only positive commands are needed, so disabled flags emit nothing.
             if(((ISAKMPCryptoMapEntry)obj).isReverseRoute()) {
                 generateISAKMPCMERRICli((ISAKMPCryptoMapEntry)obj, subcfg, 1);
             }
             if(((ISAKMPCryptoMapEntry)obj).isEnableQOS()) {
                 generateISAKMPCMEQoSPreClassifyCLI((ISAKMPCryptoMapEntry)obj, subcfg, 1);
             }
             // IKE attributes are written only when the entry has them.
             if(((ISAKMPCryptoMapEntry)obj).getIpsecIKEAttributes() != null){
                 IPSecIKEAttributeWriterUtil.generateAddDelta(((ISAKMPCryptoMapEntry)obj).getIpsecIKEAttributes(), subcfg);
             }
             // Sub-mode commands are attached only when at least one was generated, leaving a bare
             // header otherwise.
             if(subcfg.numCmds() > 0) {
                 cmdVal.setModeCmdsValues(subcfg);
             }
         } else if (obj instanceof DynamicCryptoMapAssociation) {
             cmdVal = generateDynamicAssociationCli((DynamicCryptoMapAssociation)obj, 1);
         }
         return cmdVal;
     }

     /**
      * This method is used to generate the QOS Pre Classify CLI for the input
      * Cryptomap entry.
      *
      * @param entry The crypto map entry that holds the QOS pre classify value
      * @param subCfgVal The holder for submode CLI commands
      * @param action the actual mode command
      */
     private static void generateISAKMPCMEQoSPreClassifyCLI(ISAKMPCryptoMapEntry entry, ConfigValues subCfgVal, int action) {
         CmdValues qosCmd = new CmdValues("qos");
         // The keyword is stored as its own value so the parser emits "qos pre-classify".
         qosCmd.addValue("pre-classify", "pre-classify");
         qosCmd.setAction(action);
         subCfgVal.addCmdValues(qosCmd);
     }

     /**
      * This method is used to generate the ReverseRoute CLI for the input
      * Cryptomap entry.
      *
      * @param entry The crypto map entry that holds the reverse route value
      * @param subCfgVal The holder for submode CLI commands
      * @param action the actual mode command
      */
     private static void generateISAKMPCMERRICli(ISAKMPCryptoMapEntry entry, ConfigValues subCfgVal, int action) {
         // Reverse-route carries no values, so only the action distinguishes set from negate.
         CmdValues rriCmd = new CmdValues("reverse-route");
         rriCmd.setAction(action);
         subCfgVal.addCmdValues(rriCmd);
     }

     /**
      * This method is used to generate the Description CLI for the input
      * Cryptomap entry.
      *
      * @param cmapEntry The crypto map entry that holds the description information
      * @param subComandHolder The holder for submode CLI commands
      * @param action command mode NORMAL for set
      */
     private static void generateISAKMPCMEDescriptionCli(ISAKMPCryptoMapEntry cmapEntry, ConfigValues subComandHolder, int action) {
         // A missing description is written only when negating. In that case the command carries
         // no Description value.
         if (cmapEntry.getDescription() == null && action == 1){
               return;
         }
         Hashtable valuesTable = new Hashtable();
         if (cmapEntry.getDescription() != null){
             valuesTable.put("Description", cmapEntry.getDescription());
         }
         ParserUtils.generateSubModeCli("description", valuesTable, subComandHolder, action);
     }

     /**
      * This method is used to generate the Transform Set List CLI for the input
      * Cryptomap entry.
      *
      * @param cmapEntry The crypto map entry that holds the transform set list
      * @param subComandHolder The holder for submode CLI commands
      */
     private static void generateISAKMPCMETransformSetCli(ISAKMPCryptoMapEntry cmapEntry, ConfigValues subComandHolder) {

         Hashtable valuesTable = new Hashtable();
         StringBuffer transformSetList = new StringBuffer();
         String transformSetNames = null;

         // The keyword is stored as a value so the command reads "set transform-set", even when
         // negated.
         valuesTable.put("transform-set", "transform-set");
         Set referenceTSList = (cmapEntry.getParent()).getTransformSetList();

         // If either the entry has no ordered names or the parent defines no transform sets, the
         // set transform-set command is negated (action 2) rather than set.
         if( (cmapEntry.getOrderedTSList() == null) ||
             (cmapEntry.getOrderedTSList().size() == 0) ||
             (referenceTSList == null) ||
             (referenceTSList.size() == 0) ){
           ParserUtils.generateSubModeCli("set", valuesTable, subComandHolder, 2);
           return;
         }
         // Names are kept in the entry's own order, and a name is kept only if the parent map
         // set's transform set list has a set with that name. For example, an ordered list [A, B,
         // C] with only A and C defined gives "A?C".
         Iterator tsIterator = cmapEntry.getOrderedTSList().iterator();
         while(tsIterator.hasNext()){
             String tSetName = (String)tsIterator.next();
             Iterator refIterator = referenceTSList.iterator();
             while (refIterator.hasNext()){
                 TransformSet tSet = (TransformSet)refIterator.next();
                 if ((tSet.getStrName()).equals(tSetName)){
                     transformSetList.append(tSetName);
                     transformSetList.append("?");
                     break;
                 }
             }
         }
         transformSetNames = transformSetList.toString();
         // No ordered name matched the parent's sets, so this is treated like an empty list.
         if (transformSetNames.length() == 0) {
           ParserUtils.generateSubModeCli("set", valuesTable, subComandHolder, 2);
           return;
         }
         // Every kept name is followed by "?", so the last separator is dropped here to leave "?"
         // only between names.
         if (transformSetNames.endsWith("?")) {
             transformSetNames = transformSetNames.substring(0, transformSetNames.length()-1);
         }
         valuesTable.put("TransformSet",transformSetNames);
         ParserUtils.generateSubModeCli("set", valuesTable, subComandHolder, 1);
     }

     /**
      * This method is used to generate the Peer List CLI for the input
      * Cryptomap entry.
      *
      * @param peerList The peer list of the crypto map entry
      * @param subComandHolder The holder for submode CLI commands
      * @param action command mode to set or delete
      */
     private static void generateISAKMPCMEPeerCli(List peerList, ConfigValues subComandHolder, int action) {

         int count = 0;

         if (peerList == null) {
             // A null peer list emits nothing, and an empty list also emits nothing through the
             // loop.
             return;
         }

         for(count = 0; count < peerList.size(); count++) {
             Hashtable valuesTable = new Hashtable();
             valuesTable.put("peer", "peer");
             valuesTable.put("HostId", peerList.get(count));
             // Each peer gets its own set peer command, in list order.
             ParserUtils.generateSubModeCli("set", valuesTable, subComandHolder, action);
         }
     }

     /**
      * This method is used to generate the ACL CLI for the input
      * Cryptomap entry.
      *
      * @param cmapEntry The crypto map entry that holds the crypto acl
      * @param subComandHolder The holder for submode CLI commands
      * @param action command mode
      */
     private static void generateISAKMPCMEACLCli(ISAKMPCryptoMapEntry cmapEntry,
             ConfigValues subComandHolder, int action) {

         // A missing ACL is skipped when setting. When negating, match address is still emitted,
         // without an AccessList value.
         if (cmapEntry.getCryptoACL() == null && action == 1){
             return;
         }
         Hashtable valuesTable = new Hashtable();
         // The keyword is stored as a value so the command reads "match address".
         valuesTable.put("address", "address");
         if (cmapEntry.getCryptoACL() != null) {
             valuesTable.put("AccessList", cmapEntry.getCryptoACL());
         }
         ParserUtils.generateSubModeCli("match", valuesTable, subComandHolder, action);
     }

     /**
      * This method is used to generate the CryptoMap CLI for the input Cryptomap entry.
      * It translates the crypto map attributes like
      * map name and sequence no to command array.
      *
      * @param cmapEntry The crypto map entry to process
      * @param action command mode
      *
      * @return CmdValues The command value object
      */
     private static CmdValues generateCryptoMapCli(ISAKMPCryptoMapEntry cmapEntry, int action) {
         String cliCommand = "crypto";
         String keywordNames[] = null;

         Hashtable valuesTable = new Hashtable();
         // A static entry is removed with "crypto map NAME SEQ" and added with the extra
         // ipsec-isakmp keyword. A dynamic entry uses the dynamic-map keyword for both actions.
         if(cmapEntry instanceof StaticCryptoMapEntry){
             if (action == 2) {
                  keywordNames = new String[]{"map"};
             }
             else {
                  keywordNames = new String[]{"map", "ipsec-isakmp"};
             }
             valuesTable.put("IKEMapName", cmapEntry.getName());
         } else if (cmapEntry instanceof DynamicCryptoMapEntry) {
             keywordNames = new String[]{"dynamic-map"};
             valuesTable.put("DynMapName", cmapEntry.getName());
         } else {
             // Entry types other than static or dynamic give null, and the callers that add the
             // result check for null before adding it.
             return null;
         }

         // The sequence number is passed as text, e.g. 10 becomes "10".
         valuesTable.put("SeqNumber", Integer.toString(cmapEntry.getSequenceNo()));
         CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, action, valuesTable, null);
	 return cmdVal;
     }

     /**
      * This method is used to generate the CryptoMap CLI for the input dynamic
      * cryptomap association.
      * It translates the map name, sequence no and dynamic map name
      * to command array.
      *
      * @param cmapEntry The dynamic crypto map association to process
      * @param action command mode
      *
      * @return CmdValues The command value object
      */
     private static CmdValues generateDynamicAssociationCli(DynamicCryptoMapAssociation cmapEntry, int action) {
         String cliCommand = "crypto";
         String keywordNames[] = null;

         // Removing an association needs only the map name and sequence number. Adding it also
         // needs the dynamic map name, plus discover when that flag is set.
         if (action == 2) {
              keywordNames = new String[]{"map"};
         }
         else {
              if(cmapEntry.isDiscover()) {
                  keywordNames = new String[]{"map", "ipsec-isakmp", "dynamic", "discover"};
              } else {
                  keywordNames = new String[]{"map", "ipsec-isakmp", "dynamic"};
              }
         }
         Hashtable valuesTable = new Hashtable();
         valuesTable.put("IKEMapName", cmapEntry.getName());
         valuesTable.put("SeqNumber", Integer.toString(cmapEntry.getSequenceNo()));
         if(action != 2) {
             valuesTable.put("DynamicMapName", cmapEntry.getDynamicMap());
             valuesTable.put("dynamic", "dynamic");
         }
         CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, action, valuesTable, null);
	 return cmdVal;
     }



}
