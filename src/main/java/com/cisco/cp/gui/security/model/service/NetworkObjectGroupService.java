/*
 * Serves the user interface's list, edit and delete requests for network object groups by turning
 * view beans into engine data-model objects and back, and sending changes through the service
 * access interface as Command arrays. Reads go through getAllItems and getItem, which load groups
 * with getAllObjects or findByIDandType and copy them into table or edit beans. Writes enter
 * through updateItem, deleteItem and deleteItems, or through preview, which dispatches by
 * operation type to the same methods with isPreview set, so previewing and persisting share one
 * code path. Edits load the stored group, drop removed members parsed from "label:value" strings,
 * add the bean's new members, and send an UPDATE only when something changed.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.HostIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.IPAddressRange;
import com.cisco.cp.engine.security.acl.datamodel.NetworkAddress;
import com.cisco.cp.engine.security.acl.datamodel.NetworkGroups;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.view.beans.HostIPAddressBean;
import com.cisco.cp.gui.security.view.beans.IPAddressRangeBean;
import com.cisco.cp.gui.security.view.beans.NetworkAddressBean;
import com.cisco.cp.gui.security.view.beans.NetworkObjectGroupBean;
import com.cisco.cp.gui.security.view.beans.NetworkObjectGroupTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service class which handles requests related to ACL network object groups.
 */

public class NetworkObjectGroupService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    /**
     * Locale bundle for this feature; it supplies the member-type labels below and the templates
     * used to format member strings for the group table.
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("SecurityACLObjectGroupFeature");
    /**
     * Zero-length array given to List.toArray, so the command list is copied into a new Command[]
     * of exactly its own size.
     */
    private final static Command[] EMPTY_COMMANDS = new Command[0];
    /**
     * The service access handle and the device are taken from UIUtils once, when the service is
     * constructed, and are shared by every read and write below.
     */
    private ServiceAccessInterface sInterface = UIUtils.getSALInf();
    private CPNetworkEntity device = UIUtils.getDevice();
    private String aclObjGrpCLI = "show object-group ?";

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.NetworkObjectGroupService");

    /**
     * Localized member-type labels, resolved once at class load. Removed-member strings are
     * matched against these by exact, case-sensitive equality of the text before the first colon.
     */
    private static final String HOST_TEXT = featureLocale.getI18NString("ACLOG_6_HOST");
    private static final String NETWORK_TEXT = featureLocale.getI18NString("ACLOG_7_NETWORK");
    private static final String RANGE_TEXT = featureLocale.getI18NString("ACLOG_8_RANGE");
    private static final String GROUP_TEXT = featureLocale.getI18NString("ACLOG_9_GROUP");

    /**
     * Returns the rows for the group table. The first argument must be a
     * NetworkObjectGroupTableBean, but it serves only as a type check. When the device reports no
     * object-group support, the result is a single placeholder row flagged unsupported, so the
     * view still gets a list carrying the flag. Otherwise the result is one row per stored group,
     * or an empty list when none exist.
     */
    @Override
    public List getAllItems(List args) throws Exception {

        cpLogger.debug("NetworkObjectGroupService.getAllItems: " + args);

        try {

            if (args == null || args.size() == 0 || !(args.get(0) instanceof NetworkObjectGroupTableBean)) {

                throw new CPException("Invalid arguments to getAllItems");

            }
            boolean flag = isACLObjectGroupSupported();

            if (!flag) {

                List networkObjectGroupBeans = new ArrayList();
                NetworkObjectGroupTableBean nwObjTableBean = new NetworkObjectGroupTableBean();
                nwObjTableBean.setAclObjectGroupSupported(flag);
                networkObjectGroupBeans.add(nwObjTableBean);
                return networkObjectGroupBeans;

            }
            else {

                return getAllNWGroupTableBeans();

            }
        }
        catch (CPException e) {

            // A CPException passes through unchanged; any other exception is logged and wrapped in
            // RuntimeException. getItem, updateItem and deleteItem follow the same pattern.
            throw e;

        }
        catch (Exception e) {

            cpLogger.error("ERROR: NetworkObjectGroupService.getAllItems: " + e.getMessage(), e);
            throw new RuntimeException(e);

        }
    }

    /*
     * Retrieves an existing Network Object Group for modification, or a new one for oid 0.
     */
    @Override
    public Object getItem(Map id) throws CPException {

        cpLogger.info("Inside NetworkObjectGroupService.getItem(Map id)" + id);

        try {

            // The map must hold the key "oid" with an Integer value. A missing key gives a
            // CPException, and a value of another type fails the cast and surfaces as a
            // RuntimeException through the generic catch.
            Integer oid = (Integer) id.get("oid");

            if (oid == null) {

                throw new CPException("OID is null in the map passed to getItem");

            }
            // oid 0 means a new group is being created
            if (oid.intValue() == 0) {

                return getNewNetworkObjectGroupBean();

            }
            // For a positive oid, only the id, name and description are copied into the edit bean.
            // A group that does not exist raises CPException from getNetworkObjectGroupBean.
            return getNetworkObjectGroupBean(oid);

        }
        catch (CPException e) {

            throw e;

        }
        catch (Exception e) {

            cpLogger.error("ERROR: IncomingDialPlanService.getItem: " + e.getMessage(), e);
            throw new RuntimeException(e);

        }

    }

    /**
     * No creation happens here; the item is returned as given. New groups are written by
     * updateItem when the bean's oid is below 1.
     */
    @Override
    public Object createItem(Object itm) throws CPException {

        cpLogger.info("Inside NetworkObjectGroupService.createItem(Object itm)");

        return itm;

    }

    /**
     * Reached from preview with opType 1. It also returns the item unchanged, so previewing a
     * create yields the bean itself rather than any command output.
     */
    public Object createItem(Object itm, boolean isPreview) throws CPException {

        cpLogger.info("Inside NetworkObjectGroupService.createItem(Object itm)");

        return itm;

    }

    /*
     * To Create/ To Modify Network Object Group
     */
    @Override
    public boolean updateItem(Object itm) throws CPException {

        // The write's result is discarded. The method returns true whenever the write does not
        // throw, including when an edit finds nothing changed.
        updateItem(itm, false);
        return true;

    }

    /**
     * Shared by updateItem(Object), which passes isPreview false, and by preview with opType 2,
     * which passes true. The item must be a NetworkObjectGroupBean.
     */
    public Object updateItem(Object itm, boolean isPreview) throws CPException {

        cpLogger.info("Inside NetworkObjectGroupService.updateItem(Object itm)");

        try {

            if (!(itm instanceof NetworkObjectGroupBean)) {

                throw new CPException("ERROR: Invalid object to updateItem " + itm);

            }
            NetworkObjectGroupBean networkObjectGroupBean = (NetworkObjectGroupBean) itm;

            // Routes by the bean's oid. Below 1 means a new group; getItem hands out oid 0 for new
            // beans. Any other value is an edit of the stored group. Returns what preview or
            // persist returned, or null when an edit changes nothing.
            if (networkObjectGroupBean.getOid() < 1) {

                return createNetworkObjectGroup(networkObjectGroupBean, isPreview);

            }
            else {

                return editNetworkObjectGroup(networkObjectGroupBean, isPreview);

            }
        }
        catch (CPException e) {

            throw e;

        }
        catch (Exception e) {

            cpLogger.error("ERROR: NetworkObjectGroupService.updateItem: " + e.getMessage(), e);
            throw new RuntimeException(e);

        }
    }

    /**
     * This three-argument variant does no work and always reports false.
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {

        cpLogger.info("Inside NetworkObjectGroupService.updateItem(Object newItm, Object oldItm, List changes)");

        return false;

    }

    /*
     * To delete Network Object Group
     */
    @Override
    public boolean deleteItem(Object itm) throws CPException {

        // As with updateItem, the write's result is discarded and true is returned unless an
        // exception is thrown.
        deleteItem(itm, false);
        return true;
    }

    /**
     * Expects a table-row bean rather than an edit bean, since deletion needs only the oid. The
     * stored group is loaded and sent as a single DELETE command.
     */
    public Object deleteItem(Object itm, boolean isPreview) throws CPException {

        cpLogger.info("Inside NetworkObjectGroupService.deleteItem(Object itm)");
        // Returned only when no stored group matches the oid. Every other path returns the preview
        // or persist result, or throws.
        boolean flag = true;

        try {

            if (!(itm instanceof NetworkObjectGroupTableBean)) {

                throw new CPException("ERROR: Invalid object to deleteItem " + itm);

            }
            NetworkObjectGroupTableBean nwObjGroupTableBean = (NetworkObjectGroupTableBean) itm;

            if (nwObjGroupTableBean != null) {

                NetworkObjectGroup networkObjectGroup = getNetworkObjectGroupFromDB(nwObjGroupTableBean.getOid());
                if (networkObjectGroup != null) {

                    Command netCommand = new Command();
                    netCommand.setManagedResource(networkObjectGroup);
                    netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                    // Preview returns the preview output for the command instead of writing it;
                    // persist returns the result of the write.
                    if (isPreview) {

                        return sInterface.preview(new Command[] { netCommand });

                    }
                    else {

                        return sInterface.persist(new Command[] { netCommand });

                    }
                }

            }

        }
        catch (CPException e) {

            throw e;

        }
        catch (Exception e) {

            cpLogger.error("ERROR: NetworkObjectGroupService.deleteItem: " + e.getMessage(), e);
            throw new RuntimeException(e);

        }
        return flag;

    }

    @Override
    public boolean deleteItems(List itemList) throws Exception {

        deleteItems(itemList, false);
        return true;

    }

    /**
     * Builds one DELETE command per row bean and sends them all in a single preview or persist
     * call. Returns false for a null list and null for an empty one. Every element must be a
     * NetworkObjectGroupTableBean. Null elements, and rows whose oid matches no stored group, are
     * skipped, so the array sent can be shorter than the list, or empty.
     */
    public Object deleteItems(List itemList, boolean isPreview) throws CPException {

        if (null == itemList) {

            return false;

        }
        cpLogger.debug("inside deleteItems.");

        if (!itemList.isEmpty()) {

            List<Command> commands = new ArrayList<Command>();
            Iterator itemIter = itemList.iterator();

            while (itemIter.hasNext()) {

                NetworkObjectGroupTableBean nwObjGroupTableBean = (NetworkObjectGroupTableBean) itemIter.next();
                if (nwObjGroupTableBean != null) {

                    NetworkObjectGroup networkObjectGroup = getNetworkObjectGroupFromDB(nwObjGroupTableBean.getOid());

                    if (networkObjectGroup != null) {

                        Command netCommand = new Command();
                        netCommand.setManagedResource(networkObjectGroup);
                        netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                        commands.add(netCommand);

                    }
                }
            }

            if (isPreview) {

                return sInterface.preview(commands.toArray(EMPTY_COMMANDS));

            }
            else {

                return sInterface.persist(commands.toArray(EMPTY_COMMANDS));

            }
        }
        return null;

    }

    /**
     * Builds a new engine group from an edit bean, copying each of the four member lists when
     * present: host entries (an IP plus an optional host name), address and mask pairs, low and
     * high range bounds, and nested group names. Each entry is wrapped in its own data-model
     * object. An empty description is left unset rather than stored as an empty string.
     */
    private Object createNetworkObjectGroup(NetworkObjectGroupBean nwObjGrBean, boolean isPreview) throws CPException {

        NetworkObjectGroup nwObjGroup = new NetworkObjectGroup();
        nwObjGroup.setGroupName(nwObjGrBean.getGroupName());

        if ((nwObjGrBean.getDescription() != null) && !"".equals(nwObjGrBean.getDescription())) {

            nwObjGroup.setDescription(nwObjGrBean.getDescription());

        }

        if (nwObjGrBean.getHostIPAddress() != null) {

            List hostIPAddressBeanList = nwObjGrBean.getHostIPAddress();
            HostIPAddress hostAddr = null;

            for (int i = 0; i < hostIPAddressBeanList.size(); i++) {

                hostAddr = new HostIPAddress();
                HostIPAddressBean hostIPBean = (HostIPAddressBean) hostIPAddressBeanList.get(i);
                hostAddr.setStrIPAddress(hostIPBean.getStrIPAddress());

                if (hostIPBean.getHostName() != null) {

                    hostAddr.setHostName(hostIPBean.getHostName());

                }
                nwObjGroup.associateHostIPAddress(hostAddr);

            }
        }

        if (nwObjGrBean.getNwAddress() != null) {

            List networkAddressBeanList = nwObjGrBean.getNwAddress();
            NetworkAddress netAddr = null;

            for (int i = 0; i < networkAddressBeanList.size(); i++) {

                netAddr = new NetworkAddress();
                NetworkAddressBean networkAddressBean = (NetworkAddressBean) networkAddressBeanList.get(i);
                netAddr.setStrIPAddress(networkAddressBean.getStrIPAddress());
                netAddr.setStrNetMask(networkAddressBean.getStrNetMask());
                nwObjGroup.associateNwAddress(netAddr);

            }
        }

        if (nwObjGrBean.getIpRange() != null) {

            List ipRangeBeanList = nwObjGrBean.getIpRange();
            IPAddressRange ipRange = null;

            for (int i = 0; i < ipRangeBeanList.size(); i++) {

                ipRange = new IPAddressRange();
                IPAddressRangeBean ipAddrRangeBean = (IPAddressRangeBean) ipRangeBeanList.get(i);
                ipRange.setHostAddressLow(ipAddrRangeBean.getHostAddressLow());
                ipRange.setHostAddressHigh(ipAddrRangeBean.getHostAddressHigh());
                nwObjGroup.associateIpRange(ipRange);

            }
        }

        if (nwObjGrBean.getNwGroupObject() != null) {

            List netGroupList = nwObjGrBean.getNwGroupObject();
            NetworkGroups networkGroups = null;

            for (int i = 0; i < netGroupList.size(); i++) {

                networkGroups = new NetworkGroups();
                // Nested groups arrive as plain group-name strings; each one becomes a
                // NetworkGroups entry that names the nested group.
                String netGroupObject = (String)netGroupList.get(i);
                networkGroups.setNestedNetGroup(netGroupObject);
                nwObjGroup.associateNetworkGroupObject(networkGroups);
                
            }
        }
        // The device is attached last, then the group is sent as one CREATE command targeting the
        // device captured at construction.
        nwObjGroup.setDevice(device);
        return persistManagedResource(nwObjGroup, Command.OPERATION_TYPE.CREATE, isPreview);

    }

    /**
     * Loads the stored group by oid and applies the bean's changes to it in place. The changed
     * flag records whether the description, any removal or any addition took effect. Only then is
     * an UPDATE sent; otherwise the method returns null and nothing reaches the device.
     */
    private Object editNetworkObjectGroup(NetworkObjectGroupBean nwObjGrBean, boolean isPreview) throws CPException {

        NetworkObjectGroup nwObjGroup = getNetworkObjectGroupFromDB(new Integer(nwObjGrBean.getOid()));
        boolean changed = false;
        Object result = null;

        if (nwObjGrBean.getDescription() != null) {

            // Plain assignment, because this is the first contribution to the flag; the member
            // steps below OR their results into it.
            changed = setDescriptionIfChanged(nwObjGrBean.getDescription(), nwObjGroup);

        }
        List addedMembersList = nwObjGrBean.getAddedMembers();
        List removedMembersList = nwObjGrBean.getRemovedMembers();

        // Removals run before additions, so any stored entry matching a removed value is gone
        // before the bean's new entries are associated.
        if ((removedMembersList != null) && (removedMembersList.size() > 0)) {

            changed |= removedMembers(removedMembersList, nwObjGrBean, nwObjGroup);

        }

        // Additions are attempted only when the added-members list is non-empty. The entries
        // actually added are read from the bean's host, network, range and nested-group lists.
        if ((addedMembersList != null) && (addedMembersList.size() > 0)) {

            changed |= addedMembers(addedMembersList, nwObjGrBean, nwObjGroup);

        }

        if (changed) {

            nwObjGroup.setDevice(device);
            result = persistManagedResource(nwObjGroup, Command.OPERATION_TYPE.UPDATE, isPreview);

        }
        return result;

    }

    /**
     * Associates every entry in the bean's host, network, range and nested-group lists with the
     * stored group, building the same data-model objects as createNetworkObjectGroup. Returns true
     * when at least one host, network or range entry was associated, or when the nested-group list
     * is present.
     */
    private boolean addedMembers(List removedMembersList, NetworkObjectGroupBean nwObjGrBean,
            NetworkObjectGroup nwObjGroup) {

        boolean changed = false;

        if (nwObjGrBean.getHostIPAddress() != null) {
            List hostIPAddressBeanList = nwObjGrBean.getHostIPAddress();
            HostIPAddress hostAddr = null;

            for (int i = 0; i < hostIPAddressBeanList.size(); i++) {

                hostAddr = new HostIPAddress();
                HostIPAddressBean hostIPBean = (HostIPAddressBean) hostIPAddressBeanList.get(i);
                hostAddr.setStrIPAddress(hostIPBean.getStrIPAddress());

                if (hostIPBean.getHostName() != null) {

                    hostAddr.setHostName(hostIPBean.getHostName());

                }
                nwObjGroup.associateHostIPAddress(hostAddr);
                changed = true;

            }
        }

        if (nwObjGrBean.getNwAddress() != null) {

            List networkAddressBeanList = nwObjGrBean.getNwAddress();
            NetworkAddress netAddr = null;

            for (int i = 0; i < networkAddressBeanList.size(); i++) {

                netAddr = new NetworkAddress();
                NetworkAddressBean networkAddressBean = (NetworkAddressBean) networkAddressBeanList.get(i);
                netAddr.setStrIPAddress(networkAddressBean.getStrIPAddress());
                netAddr.setStrNetMask(networkAddressBean.getStrNetMask());
                nwObjGroup.associateNwAddress(netAddr);
                changed = true;

            }
        }

        if (nwObjGrBean.getIpRange() != null) {

            List ipRangeBeanList = nwObjGrBean.getIpRange();
            IPAddressRange ipRange = null;

            for (int i = 0; i < ipRangeBeanList.size(); i++) {

                ipRange = new IPAddressRange();
                IPAddressRangeBean ipAddrRangeBean = (IPAddressRangeBean) ipRangeBeanList.get(i);
                ipRange.setHostAddressLow(ipAddrRangeBean.getHostAddressLow());
                ipRange.setHostAddressHigh(ipAddrRangeBean.getHostAddressHigh());
                nwObjGroup.associateIpRange(ipRange);
                changed = true;

            }

        }
        
        if (nwObjGrBean.getNwGroupObject() != null) {

            List netGroupList = nwObjGrBean.getNwGroupObject();
            NetworkGroups networkGroups = null;
            
            for (int i = 0; i < netGroupList.size(); i++) {

                networkGroups = new NetworkGroups();
                String netGroupObject = (String)netGroupList.get(i);
                networkGroups.setNestedNetGroup(netGroupObject);
                nwObjGroup.associateNetworkGroupObject(networkGroups);
                
            }
            changed = true;
        }
        
        return changed;

    }

    /**
     * Turns the removed-member strings into a scratch bean. For each one, it removes from the
     * stored group the first entry that matches by value: host IP, host name, address with mask,
     * range bounds, or nested group name. Each removed value takes out at most one stored entry.
     * Returns true when anything was removed.
     */
    private boolean removedMembers(List removedMembersList, NetworkObjectGroupBean nwObjGrBean,
            NetworkObjectGroup nwObjGroup) throws CPException {

        boolean changed = false;

        NetworkObjectGroupBean nwBean = getNetworkGroupMembers(removedMembersList, nwObjGrBean);

        List hostIPaddrList = nwBean.getHostIPAddress();

        if (hostIPaddrList != null) {

            for (int j = 0; j < hostIPaddrList.size(); j++) {

                HostIPAddressBean hostIPBean = (HostIPAddressBean) hostIPaddrList.get(j);
                // A parsed host entry carries either an IP or a host name, never both, so only one
                // of these two lookups runs per entry.
                if (hostIPBean.getStrIPAddress() != null) {

                    changed |= dissociateIfIPAddressMatch(hostIPBean.getStrIPAddress(), nwObjGroup);

                }
                if (hostIPBean.getHostName() != null) {

                    changed |= dissociateIfHostNameMatch(hostIPBean.getHostName(), nwObjGroup);

                }
            }
        }

        List networkAddrList = nwBean.getNwAddress();

        if (networkAddrList != null) {

            for (int j = 0; j < networkAddrList.size(); j++) {

                NetworkAddressBean nwAddressBean = (NetworkAddressBean) networkAddrList.get(j);
                changed |= dissociateIfNetworkAddressMatch(nwAddressBean, nwObjGroup);

            }
        }

        List ipAddressRangeList = nwBean.getIpRange();

        if (ipAddressRangeList != null) {

            for (int j = 0; j < ipAddressRangeList.size(); j++) {

                IPAddressRangeBean ipRangeBean = (IPAddressRangeBean) ipAddressRangeList.get(j);
                changed |= dissociateIfIPRangeMatch(ipRangeBean, nwObjGroup);

            }
        }
        
        if (nwBean.getNwGroupObject() != null) {

            List netObjectGroupList = nwBean.getNwGroupObject();
            NetworkGroups networkGroups = null;
            Set netGroupObjectSet = null;
           
            // The stored nested-group set is read once and then searched for each removed name. A
            // match is dissociated and the search for that name ends.
            if (nwObjGroup.getNetworkGroupObject() != null) {

                netGroupObjectSet = nwObjGroup.getNetworkGroupObject();
                
            }
            
            for (int k = 0; k < netObjectGroupList.size(); k++) {

                String netGroupObject = (String)netObjectGroupList.get(k);
               
                Iterator it = netGroupObjectSet.iterator();
                while (it.hasNext()) {
                    
                    networkGroups = (NetworkGroups)it.next();
                    String netGrpObj = networkGroups.getNestedNetGroup();
                    if (netGroupObject.equals(netGrpObj)) {
                        
                        nwObjGroup.dissociateNetworkGroupObject(networkGroups);
                        changed = true;
                        break;
                        
                    }
                }
            }
        }
        return changed;

    }

    /**
     * Converting removed group member to bean.
     * 
     * @param removedGroupMembers
     * @param networkObjectGroupBean
     * @return networkObjectGroupBean
     */

    private NetworkObjectGroupBean getNetworkGroupMembers(List removedGroupMembers,
            NetworkObjectGroupBean networkObjectGroupBean) {

        // The passed bean is replaced by a new one, so the result holds only what is parsed from
        // the strings. A list stays unset for any member type with no entries.
        networkObjectGroupBean = new NetworkObjectGroupBean();
        HostIPAddressBean hostIPAddressBean = null;
        NetworkAddressBean networkAddressBean = null;
        IPAddressRangeBean ipAddressRangeBean = null;

        List ipAddrColl = new ArrayList();
        List netAddrColl = new ArrayList();
        List ipRangeColl = new ArrayList();
        List groupObjColl = new ArrayList();

        for (int i = 0; i < removedGroupMembers.size(); i++) {

            String item = (String) removedGroupMembers.get(i);
            // Each entry must be "label:value" with at least one colon. Splitting with a limit of
            // 2 keeps any later colons inside the value, which is used untrimmed. An entry whose
            // label matches none of the four labels is ignored.
            String[] params = item.split(":", 2);
            String itemType = params[0];
            String member = params[1];

            if (itemType.equals(HOST_TEXT)) {

                boolean validHostIP = validateMember(member);
                if (validHostIP) {

                    hostIPAddressBean = new HostIPAddressBean();
                    hostIPAddressBean.setStrIPAddress(member);
                    ipAddrColl.add(hostIPAddressBean);
                    // The same list object is set on every pass, so the bean also sees entries
                    // added after this point.
                    networkObjectGroupBean.setHostIPAddress(ipAddrColl);

                }
                else {

                    hostIPAddressBean = new HostIPAddressBean();
                    hostIPAddressBean.setHostName(member);
                    ipAddrColl.add(hostIPAddressBean);
                    networkObjectGroupBean.setHostIPAddress(ipAddrColl);

                }
            }
            else if (itemType.equals(NETWORK_TEXT)) {

                networkAddressBean = new NetworkAddressBean();
                String netAddress = member;
                String[] networkParams = netAddress.split(" ", 2);
                networkAddressBean.setStrIPAddress(networkParams[0]);
                networkAddressBean.setStrNetMask(networkParams[1]);
                netAddrColl.add(networkAddressBean);
                networkObjectGroupBean.setNwAddress(netAddrColl);

            }
            else if (itemType.equals(RANGE_TEXT)) {

                ipAddressRangeBean = new IPAddressRangeBean();
                String ipRange = member;
                String[] rangeParams = ipRange.split(" ", 2);
                ipAddressRangeBean.setHostAddressLow(rangeParams[0]);
                ipAddressRangeBean.setHostAddressHigh(rangeParams[1]);
                ipRangeColl.add(ipAddressRangeBean);
                networkObjectGroupBean.setIpRange(ipRangeColl);
                
            }
            else if (itemType.equals(GROUP_TEXT)) {

                String groupObject = member;             
                // Nested-group values are kept as plain strings and are later compared with each
                // stored entry's nested group name.
                groupObjColl.add(groupObject);
                networkObjectGroupBean.setNwGroupObject(groupObjColl);
                
            }
           
        }
        return networkObjectGroupBean;

    }

    // Returns true if the member is a dotted IPv4 address, false for a host name
    private boolean validateMember(String member) {

        // Splitting on literal dots must give exactly four parts. "10.0.0" gives three and fails.
        // Because split drops trailing empty strings, "1.2.3." also gives three.
        String[] memArray = member.split("\\.");

        if (memArray.length != 4) {

            return false;

        }

        for (int i = 0; i < memArray.length; i++) {

            // An empty middle part, as in "10..0.1", passes the count check but is rejected here.
            if (memArray[i].isEmpty()) {

                return false;

            }

            int temp;
            try {
                temp = Integer.parseInt(memArray[i]);
            }
            catch (NumberFormatException e) {
                return false;
            }

            if (temp < 0 || temp > 255) {

                return false;

            }
        }
        return true;

    }

    /**
     * Returns false and leaves the group alone when the new text equals the stored one, or when
     * nothing is stored and the new text is empty. Otherwise it stores the new text and returns
     * true, so a stored "lab" edited to "" is replaced by the empty string.
     */
    private boolean setDescriptionIfChanged(String newDescription, NetworkObjectGroup nwObjGroup) throws CPException {

        if (newDescription.equals(nwObjGroup.getDescription())) {

            return false;

        }
        if (nwObjGroup.getDescription() == null && "".equals(newDescription)) {

            return false;

        }
        nwObjGroup.setDescription(newDescription);
        return true;

    }

    /**
     * Removes the first stored host entry whose IP equals the given string. The removed value is
     * on the left of equals, so stored entries with no IP simply fail to match.
     */
    private boolean dissociateIfIPAddressMatch(String remHostIPAddress, NetworkObjectGroup nwObjGroup)
            throws CPException {

        boolean changed = false;

        Set hostIPSet = nwObjGroup.getHostIPAddress();
        Iterator hostIPIter = hostIPSet.iterator();
        HostIPAddress hostIPAddress = null;

        while (hostIPIter.hasNext()) {

            hostIPAddress = (HostIPAddress) hostIPIter.next();
            if (remHostIPAddress.equals(hostIPAddress.getStrIPAddress())) {

                // Breaking right after dissociating also keeps the iterator from advancing over a
                // set that has just been changed.
                nwObjGroup.dissociateHostIPAddress(hostIPAddress);
                changed = true;
                break;

            }
        }

        return changed;

    }

    /**
     * Same search as dissociateIfIPAddressMatch, keyed on host name; stored entries that carry
     * only an IP have no name and never match.
     */
    private boolean dissociateIfHostNameMatch(String remHostName, NetworkObjectGroup nwObjGroup) throws CPException {

        boolean changed = false;
        Set hostNameSet = nwObjGroup.getHostIPAddress();
        Iterator hostNameIter = hostNameSet.iterator();
        HostIPAddress hostAddress = null;
        while (hostNameIter.hasNext()) {

            hostAddress = (HostIPAddress) hostNameIter.next();
            if (remHostName.equals(hostAddress.getHostName())) {

                nwObjGroup.dissociateHostIPAddress(hostAddress);
                changed = true;
                break;

            }
        }
        return changed;

    }

    private boolean dissociateIfNetworkAddressMatch(NetworkAddressBean nwAddressBean, NetworkObjectGroup nwObjGroup)
            throws CPException {

        boolean changed = false;
        Set nwAddressSet = nwObjGroup.getNwAddress();
        Iterator nwAddrIter = nwAddressSet.iterator();
        NetworkAddress networkAddress = null;

        while (nwAddrIter.hasNext()) {
            networkAddress = (NetworkAddress) nwAddrIter.next();
            String oldNetAddr = networkAddress.getStrIPAddress();
            String oldNetMask = networkAddress.getStrNetMask();
            String remNetAddr = nwAddressBean.getStrIPAddress();
            String remNetMask = nwAddressBean.getStrNetMask();

            if (remNetAddr.equals(oldNetAddr) && remNetMask.equals(oldNetMask)) {

                nwObjGroup.dissociateNwAddress(networkAddress);
                changed = true;
                break;

            }
        }
        return changed;

    }

    /**
     * Matches a range only when both its low and high bounds equal the removed ones. The first
     * match is removed and the loop stops.
     */
    private boolean dissociateIfIPRangeMatch(IPAddressRangeBean ipRangeBean, NetworkObjectGroup nwObjGroup)
            throws CPException {

        boolean changed = false;
        Set ipRangeSet = nwObjGroup.getIpRange();
        Iterator ipRangeIter = ipRangeSet.iterator();
        IPAddressRange ipRange = null;
        while (ipRangeIter.hasNext()) {

            ipRange = (IPAddressRange) ipRangeIter.next();
            String oldIPLow = ipRange.getHostAddressLow();
            String oldIPHigh = ipRange.getHostAddressHigh();
            String remIPLow = ipRangeBean.getHostAddressLow();
            String remIPHigh = ipRangeBean.getHostAddressHigh();

            if (remIPLow.equals(oldIPLow) && remIPHigh.equals(oldIPHigh)) {

                nwObjGroup.dissociateIpRange(ipRange);
                changed = true;
                break;

            }
        }

        return changed;

    }

    /**
     * Convert ACL Obj Group objects into beans
     * 
     * @return List List of beans
     */

    private List getAllNWGroupTableBeans() throws CPException {

        // Builds one table row per stored group, flattening the group's members into display
        // strings formatted from locale templates. Members are listed by type: hosts, networks,
        // ranges, nested groups, then the group's separate host-name list.
        List networkobjectGroupBeans = new ArrayList();

        List queryList = getAllNetworkObjectGroupsFromDB();

        if ((queryList == null) || (queryList.size() == 0)) {

            return networkobjectGroupBeans;

        }
        NetworkObjectGroup networkObjectGroup = null;
        NetworkObjectGroupTableBean nwObjectGroupTableBean = null;
        int noOfNetObjGroups = queryList.size();

        for (int i = 0; i < noOfNetObjGroups; i++) {

            networkObjectGroup = (NetworkObjectGroup) queryList.get(i);
            nwObjectGroupTableBean = new NetworkObjectGroupTableBean();

            nwObjectGroupTableBean.setOid(networkObjectGroup.getOID());
            nwObjectGroupTableBean.setGroupName(networkObjectGroup.getGroupName());
            nwObjectGroupTableBean.setDescription(networkObjectGroup.getDescription());
            // Every row built here is flagged supported; the unsupported placeholder comes only
            // from getAllItems.
            nwObjectGroupTableBean.setAclObjectGroupSupported(true);

            List nwMembersList = new ArrayList();

            if (networkObjectGroup.getHostIPAddress() != null) {

                String host = null;
                Set hostIPAddressSet = networkObjectGroup.getHostIPAddress();
                Iterator hostIPIter = hostIPAddressSet.iterator();

                while (hostIPIter.hasNext()) {

                    HostIPAddress hostIPAddress = (HostIPAddress) hostIPIter.next();
                    if (hostIPAddress.getStrIPAddress() != null) {

                        host = hostIPAddress.getStrIPAddress();

                    }

                    // When a host entry has both an IP and a name, the name is shown, because it
                    // is assigned second.
                    if (hostIPAddress.getHostName() != null) {

                        host = hostIPAddress.getHostName();

                    }

                    String hostIP = featureLocale.getI18NStringWithArgs("ACLOG_10_HOST_WITH_ARGS", featureLocale
                            .getI18NArgs1(host));
                    nwMembersList.add(hostIP);

                }
            }

            if (networkObjectGroup.getNwAddress() != null) {

                Set nwAddressSet = networkObjectGroup.getNwAddress();
                Iterator nwAddrIter = nwAddressSet.iterator();

                while (nwAddrIter.hasNext()) {

                    NetworkAddress nwAddress = (NetworkAddress) nwAddrIter.next();

                    String nwAddr = nwAddress.getStrIPAddress();
                    String nwMask = nwAddress.getStrNetMask();
                    String networkAddress = featureLocale.getI18NStringWithArgs("ACLOG_11_NETWORK_WITH_ARGS",
                            featureLocale.getI18NArgs2(nwAddr, nwMask));
                    nwMembersList.add(networkAddress);

                }

            }

            if (networkObjectGroup.getIpRange() != null) {

                Set ipAddressRangeSet = networkObjectGroup.getIpRange();
                Iterator ipRangeIter = ipAddressRangeSet.iterator();

                while (ipRangeIter.hasNext()) {

                    IPAddressRange ipRange = (IPAddressRange) ipRangeIter.next();

                    String ipAddrLow = ipRange.getHostAddressLow();
                    String ipAddrHigh = ipRange.getHostAddressHigh();
                    // A range is formatted from its low and high bounds with the
                    // ACLOG_12_RANGE_WITH_ARGS template; networks use their address and mask the
                    // same way.
                    String ipAddressRange = featureLocale.getI18NStringWithArgs("ACLOG_12_RANGE_WITH_ARGS",
                            featureLocale.getI18NArgs2(ipAddrLow, ipAddrHigh));
                    nwMembersList.add(ipAddressRange);

                }
            }
            
            if (networkObjectGroup.getNetworkGroupObject() != null) {
                
                Set networkGroupsSet = networkObjectGroup.getNetworkGroupObject();
                Iterator it = networkGroupsSet.iterator();
                
                while (it.hasNext()) {
                    
                    NetworkGroups networkGroups = (NetworkGroups)it.next();
                    String nestedGroup = featureLocale.getI18NStringWithArgs("ACLOG_13_GROUP_WITH_ARGS", featureLocale.getI18NArgs1(networkGroups.getNestedNetGroup()));
                    nwMembersList.add(nestedGroup);
                    
                }
            }
            // Names from the group's host-name list use the same host template as host entries, so
            // both appear alike in the table.
            if (networkObjectGroup.getHostName() != null) {

                List hostNamesList = networkObjectGroup.getHostName();
                int noOfHostNames = hostNamesList.size();

                if (noOfHostNames > 0) {

                    for (int p = 0; p < noOfHostNames; p++) {

                        String hostName = featureLocale.getI18NStringWithArgs("ACLOG_10_HOST_WITH_ARGS", featureLocale
                                .getI18NArgs1((String) hostNamesList.get(p)));
                        nwMembersList.add(hostName);

                    }
                }
            }

            if ((nwMembersList != null) || (nwMembersList.size() > 0)) {

                nwObjectGroupTableBean.setNwGroupMembers(nwMembersList);

            }
            networkobjectGroupBeans.add(nwObjectGroupTableBean);

        }
        return networkobjectGroupBeans;

    }

    /*
     * @return NetworkObjectGroupBean Getting new Network Object Group
     */

    private NetworkObjectGroupBean getNewNetworkObjectGroupBean() throws CPException {

        // Template for a new group. Oid 0 routes a later updateItem to creation, and each member
        // list starts empty rather than null.
        NetworkObjectGroupBean networkObjectGroupBean = new NetworkObjectGroupBean();
        networkObjectGroupBean.setOid(0);
        networkObjectGroupBean.setGroupName(null);
        networkObjectGroupBean.setDescription(null);
        networkObjectGroupBean.setHostIPAddress(new ArrayList());
        networkObjectGroupBean.setNwAddress(new ArrayList());
        networkObjectGroupBean.setIpRange(new ArrayList());
        networkObjectGroupBean.setNwGroupObject(new ArrayList());
        networkObjectGroupBean.setHostName(new ArrayList());

        return networkObjectGroupBean;

    }

    /**
     * @param oid
     * @return NetworkObjectGroupBean Getting Network Object Group data from DB
     */

    private NetworkObjectGroupBean getNetworkObjectGroupBean(Integer oid) throws CPException {

        NetworkObjectGroupBean networkObjectGroupBean = null;
        NetworkObjectGroup networkObjectGroup = getNetworkObjectGroupFromDB(oid);
        if (networkObjectGroup != null) {

            networkObjectGroupBean = new NetworkObjectGroupBean();
            networkObjectGroupBean.setOid(networkObjectGroup.getOID());
            networkObjectGroupBean.setGroupName(networkObjectGroup.getGroupName());
            networkObjectGroupBean.setDescription(networkObjectGroup.getDescription());

            return networkObjectGroupBean;
        }
        // A missing group is reported as CPException, which getItem passes on unchanged.
        throw new CPException("NetworkObjectGroup with oid " + oid + " does not exist!");
    }

    /**
     * @param oid
     * @return the Network Object Group with the given oid
     */

    private NetworkObjectGroup getNetworkObjectGroupFromDB(Integer oid) throws CPException {

        // Looks up by oid and by the group class's canonical name. The result is cast, and a null
        // result is returned for callers to check.
        return (NetworkObjectGroup) sInterface.findByIDandType(oid, NetworkObjectGroup.class.getCanonicalName());
    }

    /**
     * Getting all Network Object Groups
     * @return List
     * @throws CPException
     */
    private List getAllNetworkObjectGroupsFromDB() throws CPException {

        // A new group carrying only the device is handed to getAllObjects as the query object; the
        // returned list feeds the table rows.
        NetworkObjectGroup networkObjectGroup = new NetworkObjectGroup();
        networkObjectGroup.setDevice(device);
        return sInterface.getAllObjects(networkObjectGroup);
    }

    /**
     * Checks the device cache for ACLOBJGROUP support; defaults to supported.
     */

    public boolean isACLObjectGroupSupported() {
        // Reads the flag from the device's temporary cache under the key "ACLOBJGROUP", fetching
        // the device anew from UIUtils rather than using the device field. A missing entry counts
        // as supported.
        Boolean bACLObjectGroupSupport = (Boolean) UIUtils.getDevice().getTempCache("ACLOBJGROUP");
        if (bACLObjectGroupSupport != null) {
            return bACLObjectGroupSupport.booleanValue();
        }
        return true;
    }

    /**
     * Method to persist a ManagedResource.
     * @param mrInstance
     * @throws CPException
     */
    private Object persistManagedResource(ManagedResource mrInstance, Command.OPERATION_TYPE type, boolean isPreview)
            throws CPException {
        // Single-command helper for create and update. It wraps the resource in a one-element
        // Command array and returns what preview or persist returns.
        Command cmdOne = new Command();
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);
        Command[] commands = new Command[1];
        commands[0] = cmdOne;

        if (isPreview) {
            return sInterface.preview(commands);
        }
        return sInterface.persist(commands);
    }

    /**
     * This method retrieves the device
     */

    private static CPNetworkEntity getDevice() {

        // Fetches the device from UIUtils at call time, unlike the device field, which is fixed at
        // construction.
        return UIUtils.getDevice();

    }

    // Operation types: 1 = create, 2 = update, 3 = delete
    @Override
    public Object preview(CommandBean[] commands) throws Exception
    {
        if(null != commands )
        {
            // Several commands are handled only as a batch delete. Beans with opType 3 are
            // gathered and previewed together through deleteItems, other types are ignored, and
            // null is returned when none are deletes.
            if(commands.length > 1)
            {
                List objects = new ArrayList();
                for(CommandBean command : commands)
                {
                    if(null != command )
                    {
                        int opType = command.getOperationType();
                        if(opType == 3)
                            objects.add(command.getBeanObj());
                    }
                }                

                if(!objects.isEmpty()){
                    return deleteItems(objects, true);
                }

            }else if(commands.length == 1){
                // A single command dispatches by opType to the two-argument create, update or
                // delete with isPreview true. A null command, a null bean or any other opType
                // gives null.
                for(CommandBean command : commands)
                {
                    if(null != command  &&  null != command.getBeanObj())
                    {
                        int opType = command.getOperationType();
                        if(opType == 1)
                            return createItem(command.getBeanObj(),true);
                        if(opType == 2)
                            return updateItem(command.getBeanObj(),true);
                        if(opType == 3)
                            return deleteItem(command.getBeanObj(),true);
                    }
                }                
            }
        }        
        return null;
    }
}
