/*
 * Fills a ConfigValues holder with route-map command values that a CLI builder later renders, for
 * adding, deleting or changing a RouteMap's entries. Each entry becomes one top-level route-map
 * command keyed by map tag, permit or deny, and sequence number, with match and set sub-mode
 * commands nested under it. Action code 1 is passed where commands are added and 2 where they are
 * removed. The add and delete paths walk every entry. The modify path reads changesets: first
 * collection-level adds and deletes of entries, then attribute-level changes on each remaining
 * entry, emitted either as sub-mode diffs or as a full delete and re-add.
 */
package com.cisco.cp.engine.routing.core.routemap.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMap;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapEntry;
import com.cisco.cp.engine.util.cliparser.ParserUtils;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Class that uses the changesets of RouteMap to generate the 
 * deltas(as CLIs) for various operation types. 
 */
public class RouteMapWriterUtil {
	
    
    /**
     * Generate the CLIs for deleting RouteMapEntries
     * @param rmap  Route Map Object
     * @param configValues for building CLIs
     */
    public static void generateDeleteDelta(RouteMap rmap, ConfigValues configValues) {
        // A null map or holder adds nothing.
        if (rmap == null || configValues == null) {
            return;
        }
        
        // delete route-map entries
        for (Object obj : rmap.getRouteMapEntries().values()) {
            // Values that are not RouteMapEntry are skipped without any error.
            if (obj instanceof RouteMapEntry) {
                generateDeleteRouteMapEntry((RouteMapEntry) obj, configValues);
            }
        }
        return;
    }
    
    
    /**
     * Generate the CLIs for adding RouteMapEntries
     * @param rmap  Route Map Object
     * @param configValues for building CLIs
     */
    public static void generateAddDelta(RouteMap rmap, ConfigValues configValues) {
        if (rmap == null || configValues == null) {
            return;
        }
        
        // add route-map entries
        for (Object obj : rmap.getRouteMapEntries().values()) {
            if (obj instanceof RouteMapEntry) {
                // Each entry is emitted in full with all of its sub-mode commands, in the map's
                // value iteration order.
                generateAddRouteMapEntry((RouteMapEntry) obj, configValues);
            }
        }
        return;
    }
    
    /**
     * Generate the CLIs for modifying the route map collection.
     * @param rmap  Route Map Object
     * @param configValues for building CLIs
     * @throws ChangesetProcessException if the changesets cannot be read
     */
    public static void generateModifyDelta(RouteMap rmap, ConfigValues configValues) throws ChangesetProcessException {
        if (rmap == null || configValues == null) {
            return;
        }
        // These are changesets of the map itself; only those on the entries collection are acted
        // on in the first loop, and the rest are ignored.
        Changeset[] changes = ChangesetUtil.getChangeset(rmap);
        
        // track added rmap entry's sequence number
        Vector<Integer> newRouteMapEntries = new Vector<Integer>(); 
        
        for(Changeset change : changes) { 
            
            if(change.getAttrId()== RouteMap.ATTRIBUTE.ROUTEMAPENTRIES.ordinal()) {
                
                // A changeset on the entries attribute is assumed to be a CollectionChangeset; any
                // other type would throw ClassCastException.
                CollectionChangeset collChange = (CollectionChangeset)change;
                
                if(collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    RouteMapEntry rmapEntry = (RouteMapEntry) collChange.getNewValue();
                    // The sequence number is recorded so the per-entry loop below does not emit
                    // this entry a second time, since the add already carries all its current
                    // values.
                    newRouteMapEntries.add(rmapEntry.getSeqNumber());
                    generateAddRouteMapEntry(rmapEntry, configValues);
                } else if(collChange.getOperation()  == CollectionChangeset.OPERATION.DELETE) {
                    // Removal uses the entry as it was before the change, so the delete command
                    // names the old tag, action and sequence number. Operations other than ADD and
                    // DELETE are not handled here.
                    generateDeleteRouteMapEntry((RouteMapEntry) collChange.getOldValue(), configValues);
                }
               
            }
            
            
        }
        
        // check for modification at route-map entry, simply delete/recreate the action type
        // update sub-cli in parent context for other updates
        for (Object obj : rmap.getRouteMapEntries().values()) {
            // Unlike the add and delete paths, every value is cast directly, so the map must hold
            // only RouteMapEntry values.
            RouteMapEntry rmapEntry = (RouteMapEntry)obj;
            // Matching is by sequence number alone, so any entry that shares a sequence number
            // with an added one is skipped too.
            if (newRouteMapEntries.contains(rmapEntry.getSeqNumber())) {
                continue;
            }
            Changeset[] entryChanges = ChangesetUtil.getChangeset(rmapEntry);
            if (entryChanges == null || entryChanges.length == 0) {
                continue;
            }
            
            // Set when the entry was rewritten as a whole; this suppresses the sub-mode diff below
            // so the same changes are not emitted twice.
            boolean regenerateRMap = false;
            
            // check action change
            ConfigValues subcfg = new ConfigValues();
            for (Changeset entryChange : entryChanges) {
                if (entryChange.getAttrId() == RouteMapEntry.ATTRIBUTE.ACTION.ordinal()) {
                    // A permit or deny change alters the entry's top-level command itself, so the
                    // entry is first removed under its previous action and then re-added in full
                    // with its current values.
                    CmdValues cmdVal = new CmdValues("route-map");
                    cmdVal.setAction(2);
                    cmdVal.addValue("MapTag", rmapEntry.getName());
                    // The old value must be a non-null Boolean for this unboxing. For example, old
                    // true removes the entry as permit, and the re-add then emits deny if isAction
                    // is now false.
                    if (((Boolean)entryChange.getOldValue()).booleanValue()) {
                        cmdVal.addValue("Action", "permit");
                    } else {
                        cmdVal.addValue("Action", "deny");
                    }
                    cmdVal.addValue("SeqNumber",Integer.toString(rmapEntry.getSeqNumber()));
                    configValues.addCmdValues(cmdVal);
                    
                    generateAddRouteMapEntry(rmapEntry, configValues);
                    regenerateRMap = true;
                    // Only the first action changeset matters, because the full re-add already
                    // reflects every other change.
                    break;
                }
            }
              
            if (!regenerateRMap) {
                for (Changeset entryChange : entryChanges) {
                    if (entryChange.getAttrId() == RouteMapEntry.ATTRIBUTE.ACLLIST.ordinal()) {
                        // Lists are diffed wholesale: all old names are removed as one joined
                        // command and all new names are added as one. For example, old [101] and
                        // new [101, 102] give a removal of "101" and an addition of "101?102".
                        generateMatchACLCli((List)entryChange.getOldValue(), subcfg, 2);
                        generateMatchACLCli((List)entryChange.getNewValue(), subcfg, 1);
                    } else if (entryChange.getAttrId() == RouteMapEntry.ATTRIBUTE.INTFLIST.ordinal() ||
                            entryChange.getAttrId() == RouteMapEntry.ATTRIBUTE.OUTPUTINTFNAMELIST.ordinal()) {
                        // Interface list changes are not diffed; the whole entry is deleted and
                        // re-added. Anything already gathered in subcfg from earlier changesets is
                        // then dropped by the check below, and the re-add carries the current ACL
                        // and next hop values instead.
                        generateDeleteRouteMapEntry(rmapEntry, configValues);
                        generateAddRouteMapEntry(rmapEntry, configValues);
                        regenerateRMap = true;
                        break;
                    } else if(entryChange.getAttrId() == RouteMapEntry.ATTRIBUTE.NXTHOPIPADDRLIST.ordinal()) {
                        // Next hop addresses follow the same remove-old, add-new pattern as ACLs.
                        generateNextHopIPAddrCli((List)entryChange.getOldValue(), subcfg, 2);
                        generateNextHopIPAddrCli((List)entryChange.getNewValue(), subcfg, 1);
                    } else if (entryChange.getAttrId() == RouteMapEntry.ATTRIBUTE.NXTHOPDHCP.ordinal()) {
                        // The action is chosen to match the entry's current flag, which is the
                        // only combination generateNextHopDHCPCli does not skip. A cleared flag
                        // removes the DHCP next hop, and a set flag adds it.
                        if ( !rmapEntry.isNxtHopDHCP() ) {
                            generateNextHopDHCPCli(rmapEntry, subcfg, 2);
                        } else {
                            generateNextHopDHCPCli(rmapEntry, subcfg, 1);
                        }
                    }
                }
            }
            
            // Collected sub-commands are nested under the entry's own route-map command, built
            // with action 1 and the entry's current permit or deny value.
            if (!regenerateRMap && subcfg.numCmds() > 0) {
                CmdValues mapMode = generateRMapEntryCli(rmapEntry, 1);
                mapMode.setModeCmdsValues(subcfg);
                configValues.addCmdValues(mapMode);
            }
        }
        return;
    }
    
    
    /**
     * Delete a route map entry.
     * @param rmapEntry
     * @param configValues
     */
    private static void generateDeleteRouteMapEntry(RouteMapEntry rmapEntry, ConfigValues configValues) {
        // Only the top-level command is emitted, with action 2 and no sub-mode commands; the entry
        // is identified solely by tag, permit or deny, and sequence number.
        CmdValues mapMode = generateRMapEntryCli(rmapEntry, 2);
        configValues.addCmdValues(mapMode);
    }
    
	/**
     * Add all route map entry configlet
     * @param rmapEntry
     * @param configValues
     */
	private static void generateAddRouteMapEntry(RouteMapEntry rmapEntry, ConfigValues configValues) {
        // Sub-commands are gathered in a fixed order: match ACL, match interface, set next hop
        // address, set output interface, set DHCP next hop. Each helper adds nothing for a null or
        // empty list, or for a cleared DHCP flag.
        CmdValues mapMode = generateRMapEntryCli(rmapEntry, 1);
        
        // next level CLIs
        ConfigValues subcfg = new ConfigValues();
        generateMatchACLCli(rmapEntry.getAclList(), subcfg, 1);
        generateMatchInterfaceCli(rmapEntry.getIntfList(), subcfg, 1);
        generateNextHopIPAddrCli(rmapEntry.getNxtHopIPAddrList(), subcfg, 1);
        generateOutputIntfNameCli(rmapEntry.getOutputIntfNameList(), subcfg, 1);
        generateNextHopDHCPCli(rmapEntry, subcfg, 1);

        // With no sub-commands, the entry is still emitted as a bare route-map command.
        if (subcfg.numCmds() > 0) {
            mapMode.setModeCmdsValues(subcfg);
        }
        configValues.addCmdValues(mapMode);
    }
  
    /**
     * Generate the top level route map configlet
     * @param rmapEntry
     * @param action
     * @return the route-map command values
     */
	private static CmdValues generateRMapEntryCli(RouteMapEntry rmapEntry, int action) {
        CmdValues cmdVal = new CmdValues("route-map");
        cmdVal.setAction(action);
        cmdVal.addValue("MapTag", rmapEntry.getName());
        // For example, name RM1, isAction true and sequence 10 give MapTag RM1, Action permit,
        // SeqNumber "10".
        if (rmapEntry.isAction()) {
            cmdVal.addValue("Action", "permit");
        } else {
            cmdVal.addValue("Action", "deny");
        }
        cmdVal.addValue("SeqNumber",Integer.toString(rmapEntry.getSeqNumber()));
        return cmdVal;
    }
    
    /**
     * Generate CLIs related to access control list.
     * @param aclList
     * @param subComandHolder
     * @param action
     */
	private static void generateMatchACLCli(List aclList, ConfigValues subComandHolder,int action){
        
        // Null or empty lists produce no command. This also guarantees that the buffer below ends
        // in '?' before charAt reads its last character.
        if (aclList == null || aclList.size() == 0) {
            return;
        }
        Hashtable valuesTable = new Hashtable();
        // Keyword tokens are stored with their own text as keys, beside the joined ACL names under
        // RouteMapAcl, for ParserUtils to build a match sub-mode command.
        valuesTable.put("ip", "ip");
        valuesTable.put("address","address");
        String aclNames = null;
        StringBuffer aclBuf = new StringBuffer();
        for(int count = 0; count < aclList.size(); count++) {
            aclBuf.append(aclList.get(count));
            // Names are joined with '?' and the trailing separator is stripped below, so ["101",
            // "102"] becomes "101?102".
            aclBuf.append("?");
        }
        aclNames = aclBuf.toString();
        if (aclNames.charAt(aclNames.length() - 1) == '?') {
            aclNames = aclNames.substring(0, aclNames.length() - 1);
        }
        if(aclNames != null) {
           valuesTable.put("RouteMapAcl",aclNames);
        }
        ParserUtils.generateSubModeCli("match",valuesTable, subComandHolder, action);
    }
    
    /**
     * Generate CLIs for match interface.
     * @param intfList
     * @param subComandHolder
     * @param action
     */
	private static void generateMatchInterfaceCli(List intfList, ConfigValues subComandHolder, int action){
        
        if (intfList == null || intfList.size() <= 0) {
            return;
        }
        Hashtable valuesTable = new Hashtable();
        // Uses the same join-and-strip pattern as the ACL helper, producing one match command
        // whose joined names go under RouteMapIntf.
        valuesTable.put("interface","interface");
        String interfaceNames = null;
        StringBuffer interfaceBuf = new StringBuffer();
        for (int count = 0; count < intfList.size(); count++) {
            interfaceBuf.append(intfList.get(count));
            interfaceBuf.append("?");
        }
        interfaceNames = interfaceBuf.toString();
        if(interfaceNames.charAt(interfaceNames.length() - 1) == '?') {
           interfaceNames = interfaceNames.substring(0,interfaceNames.length() - 1);
        }
        if(interfaceNames != null) {
           valuesTable.put("RouteMapIntf",interfaceNames);
        }
        ParserUtils.generateSubModeCli("match",valuesTable, subComandHolder, action);
    }
    
   /**
    * Generate CLIs for setting next hop ip address.
    * @param nxtHopIPAddrList
    * @param subComandHolder
    * @param action
    */
	private static void generateNextHopIPAddrCli(List nxtHopIPAddrList, ConfigValues subComandHolder, int action){
        
        if (nxtHopIPAddrList == null || nxtHopIPAddrList.size() <= 0) {
            return;
        }
        Hashtable valuesTable = new Hashtable();
        // Addresses are joined with '?' as in the ACL helper and passed under nextHopIntfIp in a
        // set command.
        valuesTable.put("ip","ip");
        valuesTable.put("next-hop","next-hop");
        String strNxtHopIPAddress = null;
        StringBuffer nxtHopIPBuf = new StringBuffer();
        for (int count = 0; count < nxtHopIPAddrList.size(); count++) {
            nxtHopIPBuf.append(nxtHopIPAddrList.get(count));
            nxtHopIPBuf.append("?");
        }
        strNxtHopIPAddress = nxtHopIPBuf.toString();
        if(strNxtHopIPAddress.charAt(strNxtHopIPAddress.length() - 1) == '?') {
           strNxtHopIPAddress = strNxtHopIPAddress.substring(0,strNxtHopIPAddress.length() - 1);
        }
        if(strNxtHopIPAddress != null) {
           valuesTable.put("nextHopIntfIp", strNxtHopIPAddress);
        }
        ParserUtils.generateSubModeCli("set",valuesTable, subComandHolder, action);
    }
    
    /**
     * Generate CLIs for setting output interface.
     * @param outputIntfNameList
     * @param subComandHolder
     * @param action
     */
	private static void generateOutputIntfNameCli(List outputIntfNameList, ConfigValues subComandHolder, int action){
        if (outputIntfNameList == null || outputIntfNameList.size() <= 0) {
            return;
        }
        Hashtable valuesTable = new Hashtable();
        // Output interface names are joined the same way and passed under outputIntf in a set
        // command.
        valuesTable.put("interface","interface");
        String strOutputIntfNames = null;
        StringBuffer outputIntfBuf = new StringBuffer();
        for (int count = 0; count < outputIntfNameList.size(); count++) {
            outputIntfBuf.append(outputIntfNameList.get(count));
            outputIntfBuf.append("?");
        }
        strOutputIntfNames = outputIntfBuf.toString();
        if(strOutputIntfNames.charAt(strOutputIntfNames.length() - 1) == '?') {
           strOutputIntfNames = strOutputIntfNames.substring(0,strOutputIntfNames.length() - 1);
        }
        if(strOutputIntfNames != null) {
           valuesTable.put("outputIntf", strOutputIntfNames);
        }
        ParserUtils.generateSubModeCli("set",valuesTable, subComandHolder, action);
    }
   

    /**
     * Generate CLIs for setting next hop via DHCP; skipped when the entry's
     * DHCP flag does not fit the requested action.
     * @param rmapEntry
     * @param subComandHolder
     * @param action
     */
	private static void generateNextHopDHCPCli(RouteMapEntry rmapEntry, ConfigValues subComandHolder, int action) {
        // Action 1 proceeds only when the flag is set, and action 2 only when it is cleared, so
        // the add path emits this command only for DHCP entries.
        if (action == 1 && !rmapEntry.isNxtHopDHCP()) {
            return;
        } else if (action == 2 && rmapEntry.isNxtHopDHCP()) {
            return;
        }
        Hashtable valuesTable = new Hashtable();
        valuesTable.put("ip","ip");
        valuesTable.put("next-hop","next-hop");
        valuesTable.put("dynamic","dynamic");
        valuesTable.put("dhcp","dhcp");
        ParserUtils.generateSubModeCli("set",valuesTable, subComandHolder, action);
    }
}
