/*
 * Translates GDOI crypto map sets between engine model objects and GUI beans, in both directions.
 * Reading runs from assembleCryptoMapBeanList into assembleCryptoMapBean. That method gathers the
 * device interfaces that use the map and turns the fail-close ACL and each entry's crypto ACL into
 * beans through getACL and assembleACLBean. It fills group member data through getGrpMem and
 * GroupMemberAssembler. Writing runs through assembleCryptoMap, which finds or creates the
 * fail-close ACL, entries, group members and crypto ACLs, rebuilds their ACEs with assembleACL and
 * returns the touched objects in a positional list. The changed and new-ACL flags are written
 * during assembleCryptoMap and assembleACL, so the getters describe the most recent
 * assembleCryptoMap call on the same instance.
 */
package com.cisco.cp.gui.security.model.assembler;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSet;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.security.view.beans.ACEIPAddressBean;
import com.cisco.cp.gui.security.view.beans.ACEPortBean;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.ExtIcmpACEBean;
import com.cisco.cp.gui.security.view.beans.ExtTCPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtUDPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtendedACEBean;
import com.cisco.cp.gui.security.view.beans.GDOICryptoMapEntryBean;
import com.cisco.cp.gui.security.view.beans.GDOICryptoMapSetBean;
import com.cisco.cp.gui.security.view.beans.GroupMemberBean;
import com.cisco.cp.gui.security.view.beans.InterfaceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instances carry result flags from one assembleCryptoMap call to the getters that follow it; the
 * two getAvailableACLName helpers are static and need no instance.
 */
public class GDOICryptoMapAssembler {
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.security.model.assembler.GDOICryptoMapAssembler");
    /**
     * Fetched once when the assembler is built and used by getACL, getGroupMember and the group
     * member lookup in assembleCryptoMap, while other lookups call UIUtils.getSALInf() or
     * ServiceAccessInterface.getInstance() at call time.
     */
    private ServiceAccessInterface serAccInterface = UIUtils.getSALInf();
    /**
     * These flags are instance state. The changed flags are reset at the start of
     * assembleCryptoMap; the new-ACL flags are set only when an ACL is handled.
     */
    private boolean isCryptoACLChanged = false;
    private boolean isFailCloseACLChanged = false;
    private boolean isNewCryptoACL = false;
    private boolean isNewFailCloseACL = false;

    /**
     * This method assembles Crypto Map bean list from crypto map list
     * 
     * @param cryptoMapBeanList
     * @param cryptoMapList
     */
    public void assembleCryptoMapBeanList(List<GDOICryptoMapSetBean> cryptoMapBeanList, List cryptoMapList) {
        GDOICryptoMapSetBean cryptoMapSetBean = null;

        // Each element must be a GDOICryptoMapSet or the cast throws ClassCastException. A fresh
        // bean is made per map, and only beans for which assembleCryptoMapBean returns true are
        // appended. Those are maps with at least one entry whose group member was found; the
        // others are dropped without notice.
        Iterator cryptoMapIterator = cryptoMapList.iterator();
        GDOICryptoMapSet gdoiCryptoMap = null;

        while (cryptoMapIterator.hasNext()) {
            gdoiCryptoMap = (GDOICryptoMapSet) cryptoMapIterator.next();
            cryptoMapSetBean = new GDOICryptoMapSetBean();

            if (assembleCryptoMapBean(cryptoMapSetBean, gdoiCryptoMap)) {
                cryptoMapBeanList.add(cryptoMapSetBean);
            }

        }
    }

    /**
     * This method assembles the crypto map bean from the crypto map object
     * 
     * @param bean
     * @param gdoiCryptoMap
     * @return true if at least one entry with a group member was assembled
     */
    public boolean assembleCryptoMapBean(GDOICryptoMapSetBean bean, GDOICryptoMapSet gdoiCryptoMap) {
        // An empty MainInterface bound to the current device serves as the query template, so
        // getAllObjects returns the interfaces of that device.
        InterfaceBase intf = new MainInterface();
        intf.setDevice(UIUtils.getDevice());
        List cryptoInterfaceList = new ArrayList();
        String cryptoInterfaceName = null;

        InterfaceBean intBean = null;

        try {
            List ifList = ServiceAccessInterface.getInstance().getAllObjects(intf);
            Iterator ifIterator = ifList.iterator();

            while (ifIterator.hasNext()) {
                InterfaceBase intBase = (InterfaceBase) ifIterator.next();

                // Only interfaces with some crypto map attached are checked further, and isUsing
                // then decides by map name whether that map is this one.
                if (intBase.getCryptoMap() != null) {

                    if (InterfaceCommonUtils.isUsing(intBase, 2, gdoiCryptoMap.getName())) {
                        intBean = new InterfaceBean();
                        intBean.setOid(intBase.getOID());
                        // The bean carries the command-line form of the interface name produced
                        // from the interface id, not the id itself.
                        cryptoInterfaceName = InterfaceCommonUtils.getInterfaceNameForCmd(intBase.getIfID());
                        intBean.setInterfaceName(cryptoInterfaceName);

                        intBean.setCryptoName(gdoiCryptoMap.getName());
                        cpLogger.debug("Interface   " + cryptoInterfaceName + " is having crypto map   "
                                + gdoiCryptoMap.getName());
                        cryptoInterfaceList.add(intBean);
                    }
                }
            }

            // Set here and again after the try, so the bean always gets the list; if the query
            // throws, the exception is only printed and the list holds whatever was collected
            // before the failure, which is nothing when getAllObjects itself throws.
            bean.setAssociatedIntList(cryptoInterfaceList);

        } catch (DatabaseException e) {

            e.printStackTrace();
        } catch (ImproperInputException e) {

            e.printStackTrace();
        }

        // getOID() must be non-null here since intValue() is called on it directly.
        bean.setOid(gdoiCryptoMap.getOID().intValue());
        bean.setMapName(gdoiCryptoMap.getName());
        bean.setFailCloseState(gdoiCryptoMap.isFailCloseState());

        // fail close ACL
        if (gdoiCryptoMap.getFailCloseACL() != null) {
            // The fail-close ACL is found by its stored name among all device ACLs; if getACL
            // finds none, assembleACLBean returns early and the bean has no ACEs and no name.
            ACLBean aclBean = new ACLBean();
            assembleACLBean(aclBean, getACL(gdoiCryptoMap.getFailCloseACL()));
            bean.setFailCloseACL(aclBean);
        }

        // List of Associated interface
        bean.setAssociatedIntList(cryptoInterfaceList);

        // crypto map entries

        List entryList = new ArrayList();
        // Entries are read from the values of the map's entry collection, and values that are not
        // GDOICryptoMapEntry are skipped.
        Iterator itr = gdoiCryptoMap.getCryptoMapEntries().values().iterator();
        while (itr.hasNext()) {
            Object obj = itr.next();
            if (obj instanceof GDOICryptoMapEntry) {
                GDOICryptoMapEntry cmapEntry = (GDOICryptoMapEntry) obj;

                // The sequence number reaches the bean as a decimal string, so entry 10 becomes
                // "10"; assembleCryptoMap parses it back with Integer.parseInt.
                GDOICryptoMapEntryBean entryBean = new GDOICryptoMapEntryBean(gdoiCryptoMap.getName(), Integer
                        .toString(cmapEntry.getSequenceNo()));
                entryBean.setOid(cmapEntry.getOID().intValue());
                if (cmapEntry.getCryptoACL() != null) {
                    ACLBean aclBean = new ACLBean();
                    ACL acl = getACL(cmapEntry.getCryptoACL());
                    assembleACLBean(aclBean, acl);
                    entryBean.setCryptoACL(aclBean);

                    cpLogger.debug("entryBean   " + gdoiCryptoMap.getName() + " is having crypto acl   "
                            + cmapEntry.getCryptoACL());
                    cpLogger.debug("entryBean   " + gdoiCryptoMap.getName() + " is having crypto acl   "
                            + aclBean.toString());
                }

                GroupMember grpMem = null;
                // An entry reaches the bean list only when it names a group member and that member
                // is found among the device's group members; an entry lacking one is left out even
                // if its crypto ACL was assembled.
                if (cmapEntry.getGroupMemberName() != null) {
                    GroupMemberBean grpMemBean = new GroupMemberBean();
                    grpMem = getGrpMem(cmapEntry.getGroupMemberName());

                    if (grpMem != null) {
                        // GroupMemberAssembler fills the member bean first, and the group name,
                        // group value and server IP list are then copied from that bean onto the
                        // entry bean.
                        GroupMemberAssembler.getInstance().assembleGroupMemberBean(grpMemBean, grpMem);
                        entryBean.setGroupMemberBean(grpMemBean);
                        entryBean.setGroupName(grpMemBean.getGroupName());
                        entryBean.setGroupID(grpMemBean.getGroupvalue());
                        entryBean.setSerIPList(grpMemBean.getServerIPAddress());
                        entryList.add(entryBean);
                    }

                }

            }
        }

        // Returns true only with one or more kept entries. When false, the entries list is not set
        // on the bean, although OID, name, fail-close state, fail-close ACL and interfaces already
        // are.
        if ((entryList != null) && (entryList.size() > 0)) {

            bean.setEntriesBeanList(entryList);
            return true;
        }
        return false;
    }

    /**
     * This method assembles the Crypto Map object from the Crypto Map bean
     * 
     * @param gdoiCryptoMap
     * @param bean
     * @return list of fail close ACL, group member, crypto ACL and crypto map entry
     */
    public List assembleCryptoMap(GDOICryptoMapSet gdoiCryptoMap, GDOICryptoMapSetBean bean) {
        // The result is positional. Index 0 holds the fail-close ACL, or null when the bean has
        // none or it was not found. Each entry then inserts its group member, crypto ACL and entry
        // at indexes 1, 2 and 3, pushing those of earlier entries back. With two entries the list
        // becomes [failClose, grpMem2, acl2, entry2, grpMem1, acl1, entry1]. Member and ACL slots
        // may be null.
        List objectList = new ArrayList();
        isCryptoACLChanged = false;
        isFailCloseACLChanged = false;
        // A bean OID of 0 or less marks the map as new, so the model keeps its own OID.
        if (bean.getOid() > 0) {
            gdoiCryptoMap.setOID(new Integer(bean.getOid()));
        }
        gdoiCryptoMap.setFailCloseState(bean.isFailCloseState());

        ACLBean aclBean = null;
        ACL failCloseACL = null;
        ACL cryptoACL = null;

        aclBean = bean.getFailCloseACL();
        // Cleared first so that a bean without a fail-close ACL, or one whose ACL ends up empty,
        // leaves the map with none.
        gdoiCryptoMap.setFailCloseACL(null);

        if (aclBean != null) {

            // A positive bean OID refers to a stored ACL, which is fetched by id; lookup errors
            // are printed, not thrown.
            if (aclBean.getOid() > 0) {
                isNewFailCloseACL = false;
                try {
                    failCloseACL = (ACL) UIUtils.getSALInf().findByIDandType(new Integer(aclBean.getOid()),
                            ACL.class.getName());
                    isNewFailCloseACL = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An ACL no longer found by id is looked up by its name.
                if (failCloseACL == null) {
                    failCloseACL = getACL(aclBean.getNameornumber());
                }
            }

            else {
                // A new ACL takes the bean's name or, when that is null or empty, the first free
                // failClose-traffic name from getAvailableACLName(false).
                String aclName = aclBean.getNameornumber();
                if (aclName == null || aclName.length() == 0) {
                    aclName = GDOICryptoMapAssembler.getAvailableACLName(false);
                }
                failCloseACL = new ACL(aclName, 1);
                isNewFailCloseACL = true;
            }

            // There are three ways to fill the ACL. A new ACL receives all bean ACEs. An existing
            // one whose ACE count differs from the bean's is emptied, marked changed and refilled.
            // One with the same count goes to assembleACL with generateAceCliFlag false, which
            // compares ACEs position by position and replaces them only on a difference.
            if (isNewFailCloseACL) {
                assembleACL(failCloseACL, aclBean, true, true);
            }

            else if (failCloseACL != null && failCloseACL.getAces() != null && (aclBean != null)
                    && (aclBean.getAces() != null) && failCloseACL.getAces().size() != aclBean.getAces().size()) {
                disassociateACE(failCloseACL);
                isFailCloseACLChanged = true;
                assembleACL(failCloseACL, aclBean, true, true);
            } else {
                assembleACL(failCloseACL, aclBean, false, true);
            }
            // The map refers to the ACL by name only when the ACL holds one or more ACEs; an ACL
            // left empty is not attached.
            if (failCloseACL != null && failCloseACL.getAces() != null && failCloseACL.getAces().size() > 0) {
                gdoiCryptoMap.setFailCloseACL(failCloseACL.getStrNameOrNumber());
            }

            else {
                gdoiCryptoMap.setFailCloseACL(null);

            }
        }
        // Added even when null, so the fail-close slot is always index 0.
        objectList.add(0, failCloseACL);

        List entryBeanList = bean.getEntriesBeanList();

        // An absent or empty entry list leaves the map's entries unchanged, and the result then
        // holds only the fail-close slot.
        if (entryBeanList != null && entryBeanList.size() > 0) {
            GDOICryptoMapEntryBean entryMapBean = null;
            GDOICryptoMapEntry tempEntryMap = null;
            GDOICryptoMapEntry entryMap = null;
            GroupMemberBean grpMemBean = null;
            GroupMember grpMem = null;
            // Set when an entry bean matches an existing entry by OID; cleared for each bean.
            boolean breakFlag = false;
            for (int i = 0; i < entryBeanList.size(); i++) {
                breakFlag = false;
                entryMap = null;
                grpMem = null;
                entryMapBean = (GDOICryptoMapEntryBean) entryBeanList.get(i);
                // A bean with a positive OID is matched by OID against the map's existing entries.
                // Otherwise a new entry is built from the bean's sequence number, which must parse
                // as a decimal int or Integer.parseInt throws NumberFormatException.
                if (entryMapBean != null && entryMapBean.getOid() > 0) {
                    Iterator itr = gdoiCryptoMap.getCryptoMapEntries().values().iterator();
                    Object obj = null;
                    while (itr.hasNext()) {
                        obj = itr.next();
                        if (obj instanceof GDOICryptoMapEntry) {
                            tempEntryMap = (GDOICryptoMapEntry) obj;
                            if (tempEntryMap.getOID().intValue() == entryMapBean.getOid()) {
                                entryMap = tempEntryMap;
                                breakFlag = true;
                                break;
                            }
                        }

                    }

                } else {
                    entryMap = new GDOICryptoMapEntry(gdoiCryptoMap.getName(), Integer.parseInt(entryMapBean
                            .getSeqNo()));
                }

                grpMemBean = entryMapBean.getGroupMemberBean();

                if (grpMemBean != null) {
                    cpLogger.debug("***************** grp mem grp id *****************  "
                            + grpMemBean.getGroupvalue());
                    // An existing member is fetched by id with errors printed; a bean OID of 0 or
                    // less creates a member under the next free name from GroupMemberAssembler.
                    if (grpMemBean.getOid() > 0) {
                        try {
                            grpMem = (GroupMember) serAccInterface.findByIDandType(new Integer(grpMemBean.getOid()),
                                    GroupMember.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A member no longer found by id is looked up by its group name. A null
                        // member would read as a removed one, so a member found neither way fails.
                        if (grpMem == null) {
                            grpMem = getGrpMem(grpMemBean.getGroupName());
                        }
                        if (grpMem == null) {
                            throw new IllegalStateException("Group member " + grpMemBean.getGroupName()
                                    + " does not exist");
                        }
                    } else {
                        grpMem = new GroupMember(GroupMemberAssembler.getAvailableGroupMemberName());
                    }
                    // The bean's values are copied onto the member before the entry records the
                    // member's group name and the map associates the member, so the name used is
                    // the assembled one.
                    GroupMemberAssembler.getInstance().assembleGroupMember(grpMem, grpMemBean);
                    entryMap.setGroupMemberName(grpMem.getGroupName());
                    gdoiCryptoMap.associateGroupMemberList(grpMem);

                }
                // Inserted at index 1 even when null because the entry bean has no member bean, so
                // each entry keeps the same three-slot layout.
                objectList.add(1, grpMem);
                aclBean = entryMapBean.getCryptoACL();
                // Cleared per entry so that an entry whose bean has no ACL, or whose ACL ends up
                // empty, keeps none.
                entryMap.setCryptoACL(null);
                cryptoACL = null;
                // Saved because assembleACL's no-change branch sets isCryptoACLChanged back to
                // false. OR-ing it back in below keeps the flag true once any entry changed. For
                // example, entry 1 changes and sets true, entry 2 is unchanged and assembleACL
                // sets false, and the OR restores true.
                boolean cryptoACLChangedSoFar = isCryptoACLChanged;
                if (aclBean != null) {
                    if (aclBean.getOid() > 0) {
                        isNewCryptoACL = false;
                        try {
                            cryptoACL = (ACL) UIUtils.getSALInf().findByIDandType(new Integer(aclBean.getOid()),
                                    ACL.class.getName());
                            isNewCryptoACL = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As for the fail close ACL, an ACL no longer found by id is looked up by
                        // its name.
                        if (cryptoACL == null) {
                            cryptoACL = getACL(aclBean.getNameornumber());
                        }
                    } else {
                        String aclName = aclBean.getNameornumber();
                        if (aclName == null || aclName.length() == 0) {
                            // getAvailableACLName(true) yields the first free getvpn-traffic name
                            // for a crypto ACL.
                            aclName = GDOICryptoMapAssembler.getAvailableACLName(true);
                        }
                        cryptoACL = new ACL(aclName, 1);
                        isNewCryptoACL = true;
                    }

                    // Same three-way choice as for the fail-close ACL, with failCloseFlag false so
                    // assembleACL updates isCryptoACLChanged instead of isFailCloseACLChanged.
                    if (isNewCryptoACL) {
                        assembleACL(cryptoACL, aclBean, true, false);
                    }

                    else if (cryptoACL != null && cryptoACL.getAces() != null && (aclBean != null)
                            && (aclBean.getAces() != null) && cryptoACL.getAces().size() != aclBean.getAces().size()) {
                        disassociateACE(cryptoACL);
                        isCryptoACLChanged = true;
                        assembleACL(cryptoACL, aclBean, true, false);
                    } else {
                        assembleACL(cryptoACL, aclBean, false, false);
                    }

                    cpLogger.debug("entry map have acl   "
                            + (cryptoACL != null ? cryptoACL.getStrNameOrNumber() : null));
                    if (cryptoACL != null && cryptoACL.getAces() != null && cryptoACL.getAces().size() > 0) {
                        entryMap.setCryptoACL(cryptoACL.getStrNameOrNumber());
                    }

                    else {
                        entryMap.setCryptoACL(null);
                    }

                }
                isCryptoACLChanged = isCryptoACLChanged || cryptoACLChangedSoFar;
                objectList.add(2, cryptoACL);
                objectList.add(3, entryMap);

                // associate entry with crypto map object
                gdoiCryptoMap.associateCryptoMapEntries(entryMap);
            }

        }

        return objectList;
    }

    /**
     * Empties the ACL by dissociating the ACE at index 0 until none remain. The loop ends only
     * because dissociateAces removes that ACE from getAces(). A null ACL or ACE list does nothing.
     */
    private void disassociateACE(ACL acl) {
        while ((acl != null) && (acl.getAces() != null) && (acl.getAces().size() > 0)) {
            acl.dissociateAces((StandardACE) acl.getAces().get(0));
        }
    }

    /**
     * This method assembles the extended ACL from the ACL bean
     * 
     * @param intTraffic
     * @param aclBean
     * @param generateAceCliFlag
     * @param failCloseFlag
     */
    public void assembleACL(ACL intTraffic, ACLBean aclBean, boolean generateAceCliFlag, boolean failCloseFlag) {
        // New ACE objects are built into this list first, one per bean ACE in bean order, and
        // attached to intTraffic only afterwards, so they can be compared with the current ACEs
        // before anything changes.
        ArrayList aceList = new ArrayList();
        ExtIcmpACEBean icmpBean = null;
        ExtIcmpACE icmpACE = null;

        ExtUDPACEBean udpBean = null;
        ExtUdpACE udpACE = null;

        ExtTCPACEBean tcpBean = null;
        ExtTcpACE tcpACE = null;

        // build the ACE objects from the ACE beans
        for (int i = 0; i < aclBean.getAces().size(); i++) {
            // Each bean ACE must be an ExtendedACEBean or subclass, and the model class built for
            // it follows the bean's ACE type.
            CPUIBean aceBean = (CPUIBean) aclBean.getAces().get(i);
            ExtendedACEBean extAceBean = (ExtendedACEBean) aceBean;
            ExtendedACE ace = null;
            // ACE types: 1 extended, 2 UDP, 3 TCP, 4 ICMP
            if (extAceBean.getAceType() == 1) {
                ace = new ExtendedACE(extAceBean.getAceType(), extAceBean.getStrProtocol());
            } else if (extAceBean.getAceType() == 4) {
                ace = new ExtIcmpACE(extAceBean.getAceType(), extAceBean.getStrProtocol());
            } else if (extAceBean.getAceType() == 2) {
                ace = new ExtUdpACE(extAceBean.getAceType(), extAceBean.getStrProtocol());
            } else if (extAceBean.getAceType() == 3) {
                ace = new ExtTcpACE(extAceBean.getAceType(), extAceBean.getStrProtocol());
            }

            if (aceBean instanceof ExtendedACEBean) {
                ACEIPAddress src = new ACEIPAddress();
                // Each address maps one of three ways: any, a single host, or an address with
                // wildcard mask. Any is checked first, so a bean flagged both any and host becomes
                // any.
                if (extAceBean.getSourceAddress().isBoolAny()) {
                    src.setBAny(true);
                } else if (extAceBean.getSourceAddress().isBoolHost()) {
                    src.setBHost(true);
                    src.setHost(extAceBean.getSourceAddress().getHost());

                } else {
                    src.setStrAddress(extAceBean.getSourceAddress().getStrAddress());
                    src.setStrWildCardMask(extAceBean.getSourceAddress().getStrWildCardMask());
                }
                ACEIPAddress dest = new ACEIPAddress();
                if (extAceBean.getDestinationAddress().isBoolAny()) {
                    dest.setBAny(true);
                } else if (extAceBean.getDestinationAddress().isBoolHost()) {
                    dest.setBHost(true);
                    dest.setHost(extAceBean.getDestinationAddress().getHost());
                } else {
                    dest.setStrAddress(extAceBean.getDestinationAddress().getStrAddress());
                    dest.setStrWildCardMask(extAceBean.getDestinationAddress().getStrWildCardMask());
                }

                ace.setStrProtocol(extAceBean.getStrProtocol());
                ace.setBGrant(extAceBean.isBoolGrant());
                ace.associateDestAddress(dest);
                ace.associateSourceAddress(src);
                // Each ACE is parented to intTraffic as it is built, before it is added to the
                // ACL's ACE list further down.
                ace.associateParent(intTraffic);

            }

            // For TCP and UDP the bean is cast to the matching port-carrying subclass, so a bean
            // whose type is 3 or 2 must be of that class. Source and destination ports are copied
            // field by field.
            if (ace.getAceType() == 3) {
                tcpBean = (ExtTCPACEBean) aceBean;
                tcpACE = (ExtTcpACE) ace;
                ACEPort srcPort = new ACEPort();
                ACEPortBean srcPortBean = tcpBean.getSourcePort();
                srcPort.setPortType(srcPortBean.getPortType());
                srcPort.setStrOperator(srcPortBean.getStrOperator());
                srcPort.setPort(srcPortBean.getPort());

                ACEPort destPort = new ACEPort();
                ACEPortBean destPortBean = tcpBean.getDestPort();
                destPort.setPortType(destPortBean.getPortType());
                destPort.setStrOperator(destPortBean.getStrOperator());
                destPort.setPort(destPortBean.getPort());

                tcpACE.associateDestPort(destPort);
                tcpACE.associateSourcePort(srcPort);

                aceList.add(tcpACE);
            }

            else if (ace.getAceType() == 2) {
                udpBean = (ExtUDPACEBean) aceBean;
                udpACE = (ExtUdpACE) ace;
                ACEPort srcPort = new ACEPort();
                ACEPortBean srcPortBean = udpBean.getSourcePort();
                srcPort.setPortType(srcPortBean.getPortType());
                srcPort.setStrOperator(srcPortBean.getStrOperator());
                srcPort.setPort(srcPortBean.getPort());

                ACEPort destPort = new ACEPort();
                ACEPortBean destPortBean = udpBean.getDestPort();
                destPort.setPortType(destPortBean.getPortType());
                destPort.setStrOperator(destPortBean.getStrOperator());
                destPort.setPort(destPortBean.getPort());

                udpACE.associateDestPort(destPort);
                udpACE.associateSourcePort(srcPort);
                aceList.add(udpACE);
            } else {
                if (ace.getAceType() == 4) {
                    icmpBean = (ExtIcmpACEBean) aceBean;
                    icmpACE = (ExtIcmpACE) ace;
                    icmpACE.setStrIcmpMessage(icmpBean.getStrIcmpMessage());
                    // The message flag is set only when the bean supplied an ICMP message string.
                    if (icmpACE.getStrIcmpMessage() != null) {
                        icmpACE.setBIsMessage(true);
                    }
                    aceList.add(icmpACE);
                } else {
                    aceList.add(ace);
                }
            }

        }
        StandardACE ace = null;
        StandardACE ace1 = null;
        boolean flag = false;
        int count = 0;
        // With generateAceCliFlag true the new ACEs are appended and none are removed; in this
        // file callers pass true only for a newly created ACL or right after emptying one with
        // disassociateACE.
        if (generateAceCliFlag) {
            for (int j = 0; j < aceList.size(); j++) {
                ace1 = (StandardACE) aceList.get(j);
                intTraffic.associateAces(ace1);
            }
        }

        else {

            // A null ACL or one with no ACEs skips this block, leaving the ACL and both changed
            // flags as they were; with sizes checked equal by the caller, that is the case of an
            // empty bean list.
            if (intTraffic != null && intTraffic.getAces() != null && intTraffic.getAces().size() > 0) {

                for (int i = 0; i < intTraffic.getAces().size(); i++) {
                    ace = (StandardACE) intTraffic.getAces().get(i);

                    for (int j = 0; j < aceList.size(); j++) {
                        ace1 = (StandardACE) aceList.get(j);
                        // count is the number of positions where the old and new ACEs match.
                        if (i == j && ace.getAceType() == ace1.getAceType()) {

                            // Pairs are compared only at equal index and type, so the same ACEs in
                            // a different order count as changed.
                            if (compareACE(ace, ace1)) {
                                count++;
                            }
                        }
                    }
                }
                // Example: 3 existing ACEs that equal the 3 new ACEs in order give count 3, so the
                // ACL and its ACE objects are kept. Any other count or size replaces all ACEs with
                // the new list.
                if (count != intTraffic.getAces().size() || aceList.size() != intTraffic.getAces().size()) {
                    // remove old aces and add new all aces from the list
                    while (intTraffic != null && intTraffic.getAces() != null && intTraffic.getAces().size() > 0) {
                        intTraffic.dissociateAces((StandardACE) intTraffic.getAces().get(0));
                    }

                    // now ACE are disassociated with ACL object
                    for (int j = 0; j < aceList.size(); j++) {
                        ace1 = (StandardACE) aceList.get(j);
                        intTraffic.associateAces(ace1);
                    }

                    // set acl changed flag to true
                    if (failCloseFlag) {
                        isFailCloseACLChanged = true;
                    } else {
                        isCryptoACLChanged = true;
                    }
                } else {
                    // acl has not been changed, so the flag should be false

                    if (failCloseFlag) {
                        isFailCloseACLChanged = false;
                    } else {
                        isCryptoACLChanged = false;
                    }
                }

            }

        }

    }

    /**
     * This method is to make a comparison between two extended ace
     * 
     * @param ace
     * @param ace1
     * @return true if both ACEs are equal
     */
    private boolean compareACE(StandardACE ace, StandardACE ace1) {
        // compResult starts at 0, so an ACE type outside 1 to 4 compares as equal.
        int compResult = 0;

        switch (ace.getAceType()) {
        case 1:
            ace = (ExtendedACE) ace;
            ace1 = (ExtendedACE) ace1;

            // For extended ACEs, a source or destination that is any on one side but not the other
            // returns false before ACLUtils is consulted.
            if (((ExtendedACE) ace).getSourceAddress().isBAny() && !((ExtendedACE) ace1).getSourceAddress().isBAny())
                return false;

            if (((ExtendedACE) ace1).getSourceAddress().isBAny() && !((ExtendedACE) ace).getSourceAddress().isBAny())
                return false;

            if (((ExtendedACE) ace).getDestAddress().isBAny() && !((ExtendedACE) ace1).getDestAddress().isBAny())
                return false;

            if (((ExtendedACE) ace1).getDestAddress().isBAny() && !((ExtendedACE) ace).getDestAddress().isBAny())
                return false;

            // The ACLUtils compare methods report equality by returning 0, which is what the final
            // test checks.
            compResult = ACLUtils.compareExtendedAces((ExtendedACE) ace, (ExtendedACE) ace1);
            break;

        case 2:
            ace = (ExtUdpACE) ace;
            ace1 = (ExtUdpACE) ace1;

            compResult = ACLUtils.compareExtendedUdpAces((ExtUdpACE) ace, (ExtUdpACE) ace1);
            break;
        case 3:
            ace = (ExtTcpACE) ace;
            ace1 = (ExtTcpACE) ace1;

            compResult = ACLUtils.compareExtendedTCPAces((ExtTcpACE) ace, (ExtTcpACE) ace1);
            break;
        case 4:
            ace = (ExtIcmpACE) ace;
            ace1 = (ExtIcmpACE) ace1;

            compResult = ACLUtils.compareExtendedIcmpAces((ExtIcmpACE) ace, (ExtIcmpACE) ace1);
            break;

        default:
            break;
        }

        if (compResult == 0)
            return true;
        return false;
    }

    /**
     * This method assembles ACL bean from ACL object
     * 
     * @param bean
     * @param acl
     */
    public void assembleACLBean(ACLBean bean, ACL acl) {

        // The bean OID is set only for an ACL with a positive OID; otherwise the bean keeps its
        // previous OID. A non-null ACL must have a non-null OID.
        if (acl != null && acl.getOID().intValue() > 0) {
            bean.setOid(acl.getOID().intValue());
        }

        // The bean's ACEs are cleared before the null check, so a null ACL leaves a bean with no
        // ACEs and its name unchanged.
        if (bean != null && bean.getAces() != null && bean.getAces().size() > 0) {
            bean.getAces().clear();
        }

        if (acl == null) {
            return;
        }
        bean.setNameornumber(acl.getStrNameOrNumber());
        for (int i = 0; i < acl.getAces().size(); i++) {
            ExtendedACEBean extAceBean = null;
            // Each ACE of the ACL must be an ExtendedACE; the bean class is picked by ACE type,
            // the reverse of the mapping in assembleACL.
            ExtendedACE ace = (ExtendedACE) acl.getAces().get(i);
            if (ace.getAceType() == 1) {
                extAceBean = new ExtendedACEBean();
            } else if (ace.getAceType() == 4) {
                extAceBean = new ExtIcmpACEBean();
            } else if (ace.getAceType() == 2) {
                extAceBean = new ExtUDPACEBean();
            } else if (ace.getAceType() == 3) {
                extAceBean = new ExtTCPACEBean();
            }
            extAceBean.setAceType(ace.getAceType());
            if (ace instanceof ExtendedACE) {

                ACEIPAddressBean srcBean = new ACEIPAddressBean();
                if (ace.getSourceAddress().isBAny()) {
                    srcBean.setBoolAny(true);
                } else if (ace.getSourceAddress().isBHost()) {
                    srcBean.setBoolHost(true);
                    srcBean.setHost(ace.getSourceAddress().getHost());
                } else {
                    srcBean.setStrAddress(ace.getSourceAddress().getStrAddress());
                    srcBean.setStrWildCardMask(ace.getSourceAddress().getStrWildCardMask());
                }

                ACEIPAddressBean destBean = new ACEIPAddressBean();
                if (ace.getDestAddress().isBAny()) {
                    destBean.setBoolAny(true);
                } else if (ace.getDestAddress().isBHost()) {
                    destBean.setBoolHost(true);
                    destBean.setHost(ace.getDestAddress().getHost());
                } else {
                    destBean.setStrAddress(ace.getDestAddress().getStrAddress());
                    destBean.setStrWildCardMask(ace.getDestAddress().getStrWildCardMask());
                }
                extAceBean.setStrProtocol(ace.getStrProtocol());
                extAceBean.setBoolGrant(ace.isBGrant());
                extAceBean.setDestinationAddress(destBean);
                extAceBean.setSourceAddress(srcBean);
            }

            // TCP and UDP ports are copied field by field into new port beans; the ACE's port
            // objects must be non-null.
            if (extAceBean.getAceType() == 3) {
                ExtTCPACEBean tcpBean = (ExtTCPACEBean) extAceBean;
                ExtTcpACE tcpACE = (ExtTcpACE) ace;
                ACEPort srcPort = tcpACE.getSourcePort();
                ACEPortBean srcPortBean = new ACEPortBean();
                srcPortBean.setPortType(srcPort.getPortType());
                srcPortBean.setStrOperator(srcPort.getStrOperator());
                srcPortBean.setPort(srcPort.getPort());

                ACEPort destPort = tcpACE.getDestPort();
                ACEPortBean destPortBean = new ACEPortBean();
                destPortBean.setPortType(destPort.getPortType());
                destPortBean.setStrOperator(destPort.getStrOperator());
                destPortBean.setPort(destPort.getPort());

                tcpBean.setDestPort(destPortBean);
                tcpBean.setSourcePort(srcPortBean);
                bean.getAces().add(tcpBean);

            }

            else if (ace.getAceType() == 2) {
                ExtUDPACEBean udpBean = (ExtUDPACEBean) extAceBean;
                ExtUdpACE udpACE = (ExtUdpACE) ace;
                ACEPort srcPort = udpACE.getSourcePort();
                ACEPortBean srcPortBean = new ACEPortBean();
                srcPortBean.setPortType(srcPort.getPortType());
                srcPortBean.setStrOperator(srcPort.getStrOperator());
                srcPortBean.setPort(srcPort.getPort());

                ACEPort destPort = udpACE.getDestPort();
                ACEPortBean destPortBean = new ACEPortBean();
                destPortBean.setPortType(destPort.getPortType());
                destPortBean.setStrOperator(destPort.getStrOperator());
                destPortBean.setPort(destPort.getPort());

                udpBean.setDestPort(destPortBean);
                udpBean.setSourcePort(srcPortBean);
                bean.getAces().add(udpBean);

            } else if (ace.getAceType() == 4) {
                ExtIcmpACEBean icmpBean = (ExtIcmpACEBean) extAceBean;
                ExtIcmpACE icmpACE = (ExtIcmpACE) ace;
                icmpBean.setStrIcmpMessage(icmpACE.getStrIcmpMessage());
                bean.getAces().add(icmpBean);

            } else {
                bean.getAces().add(extAceBean);
            }

        }

    }

    /**
     * This method is to get a Available ACL Name for new to create
     * 
     * @param flag
     * @return available ACL name
     */
    public static String getAvailableACLName(boolean flag) {
        // true picks the getvpn-traffic base used for crypto ACLs, false the failClose-traffic
        // base used for fail-close ACLs.
        if (flag) {
            return getAvailableACLName("getvpn-traffic", "getvpn-traffic");
        }
        return getAvailableACLName("failClose-traffic", "failClose-traffic");
    }

    /**
     * This method is to get ACL Name from the Fix names
     * 
     * @param aclNamePattern
     * @param aclName
     * @return available ACL name
     */
    public static String getAvailableACLName(String aclNamePattern, String aclName) {
        // Lists every ACL of the current device. If the query throws or returns null, the pattern
        // is returned without any check.
        ACL acl = new ACL();
        acl.setDevice(UIUtils.getDevice());
        boolean isNameUsed = false;
        List aclList = null;
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        try {
            aclList = serviceInterface.getAllObjects(acl);
        } catch (Exception e) {
            e.printStackTrace();
            return aclNamePattern;
        }
        if (aclList == null) {
            return aclNamePattern;
        }
        // When aclName is free, it is returned. Example: if "getvpn-traffic" and
        // "getvpn-traffic-1" exist, the result is "getvpn-traffic-2".
        if (!isACLNameUsed(aclList, aclName)) {
            return aclName;
        } else {
            isNameUsed = isACLNameUsed(aclList, aclName);
            int i = 1;
            // Each pass tests the current candidate and, if it is taken, moves to pattern-i with i
            // rising from 1; the loop stops at the first free candidate.
            while (isNameUsed) {
                if (isACLNameUsed(aclList, aclName)) {
                    isNameUsed = true;
                    aclName = aclNamePattern + "-" + i;
                    i++;
                } else {
                    isNameUsed = false;
                }
            }
            return aclName;
        }
    }

    /**
     * This method is to check in the list provided if the ACL name is already
     * used
     * 
     * @param list
     *            list of ACLs
     * @param aclName
     * @return true if ACL name exists
     */
    private static boolean isACLNameUsed(List list, String aclName) {
        // The match on getStrNameOrNumber is exact and case-sensitive, and each list element must
        // be an ACL.
        ACL acl;
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            acl = (ACL) itr.next();
            if (acl.getStrNameOrNumber().equals(aclName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCryptoACLChanged() {
        return isCryptoACLChanged;
    }

    /**
     * Lets callers reset or force the flag between assembleCryptoMap calls.
     */
    public void setCryptoACLChanged(boolean isCryptoACLChanged) {
        this.isCryptoACLChanged = isCryptoACLChanged;
    }

    public boolean isFailCloseACLChanged() {
        return isFailCloseACLChanged;
    }

    public void setFailCloseACLChanged(boolean isFailCloseACLChanged) {
        this.isFailCloseACLChanged = isFailCloseACLChanged;
    }

    public GroupMember getGroupMember(GDOICryptoMapSetBean bean) {
        GroupMemberBean grpMemBean = null;
        // Uses only the first entry bean, so the entries list must hold at least one bean or
        // get(0) throws IndexOutOfBoundsException. Unlike assembleCryptoMap, a failed id lookup
        // has no name fallback, and lookup errors are only printed.
        GDOICryptoMapEntryBean entryMapBean = (GDOICryptoMapEntryBean) bean.getEntriesBeanList().get(0);
        grpMemBean = entryMapBean.getGroupMemberBean();
        GroupMember grpMem = null;
        if (grpMemBean != null) {
            cpLogger.debug("***************** grp mem grp id *****************  " + grpMemBean.getGroupvalue());
            if (grpMemBean.getOid() > 0) {
                try {
                    grpMem = (GroupMember) serAccInterface.findByIDandType(new Integer(grpMemBean.getOid()),
                            GroupMember.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                grpMem = new GroupMember(GroupMemberAssembler.getAvailableGroupMemberName());
            }
            GroupMemberAssembler.getInstance().assembleGroupMember(grpMem, grpMemBean);

        }
        return grpMem;

    }

    /**
     * Loads every ACL of the current device and returns the first whose name equals aclName
     * exactly. A null name, a failed query or no match gives null. DatabaseException is printed,
     * ImproperInputException is dropped.
     */
    public ACL getACL(String aclName) {
        if (aclName != null) {
            List tempList = null;
            ACL queryACL = new ACL();
            queryACL.setDevice(UIUtils.getDevice());
            ACL acl = null;
            try {
                try {
                    tempList = serAccInterface.getAllObjects(queryACL);
                } catch (DatabaseException e) {

                    e.printStackTrace();
                }
            } catch (ImproperInputException e) {
                tempList = null;
            }

            if (tempList != null && tempList.size() > 0) {
                Iterator itr = tempList.iterator();
                while (itr.hasNext()) {
                    acl = (ACL) itr.next();
                    if (acl.getStrNameOrNumber().equals(aclName)) {
                        return acl;
                    }
                }

            }

        }
        return null;
    }

    public GroupMember getGrpMem(String grpMemName) {
        // Same scan as getACL, but over the device's group members and matching on group name; any
        // exception from the query gives null.
        if (null == grpMemName) {
            return null;
        }

        List grpMemList = null;
        GroupMember queryGrpMem = new GroupMember();
        queryGrpMem.setDevice(UIUtils.getDevice());
        GroupMember grpMem = null;
        try {
            grpMemList = UIUtils.getSALInf().getAllObjects(queryGrpMem);
        } catch (Exception e) {
            grpMemList = null;
        }

        if (grpMemList != null && grpMemList.size() > 0) {
            Iterator itr = grpMemList.iterator();
            while (itr.hasNext()) {
                grpMem = (GroupMember) itr.next();
                if (grpMem.getGroupName().equals(grpMemName)) {
                    return grpMem;
                }
                // Reset after each miss so that a full scan without a match returns null, not the
                // last member seen.
                grpMem = null;
            }
        }
        return grpMem;
    }

    /**
     * Describes the crypto ACL of the last entry bean that carried one in the most recent
     * assembleCryptoMap call, and keeps its old value when no such bean was processed.
     */
    public boolean isNewCryptoACL() {
        return isNewCryptoACL;
    }

    /**
     * Set only when the bean of the last assembleCryptoMap call carried a fail-close ACL;
     * otherwise it keeps its earlier value.
     */
    public boolean isNewFailCloseACL() {
        return isNewFailCloseACL;
    }
}
