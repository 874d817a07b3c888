/*
 * Loads the device's EnergyWise platform record through the service access layer, turns it and its
 * modules, interfaces and schedules into UI beans, and on save copies edited beans back onto the
 * same persistent objects, wrapping the platform in one update command. Reads go through
 * getItem(Map, boolean), which queries the device's non-deleted platform rows, optionally
 * refreshes them and clears their changesets, then maps only the first row into an
 * EnergyWisePlatformBean with nested module, interface and schedule beans. Saves go through
 * updateItem(Object), which re-queries the platform and runs syncEnergyWiseConfigs down through
 * the module, sub-interface, interface and schedule sync helpers. A command is built only if some
 * field differed. The device and service access handle are fixed at construction, while
 * platformDBList is overwritten by each read and each save.
 */
package com.cisco.cp.gui.routing.energywise.model.service;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWisePlatform;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseSchedule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.routing.energywise.view.beans.EnergyWiseInterfaceBean;
import com.cisco.cp.gui.routing.energywise.view.beans.EnergyWiseModuleBean;
import com.cisco.cp.gui.routing.energywise.view.beans.EnergyWisePlatformBean;
import com.cisco.cp.gui.routing.energywise.view.beans.EnergyWiseScheduleBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.io.ArrayCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves a single EnergyWise configuration per device; beans and persistent objects are paired by
 * OID throughout, so a bean's oid must equal the OID of the object it was built from for its edits
 * to be applied.
 */
public class EnergyWiseService implements UIServiceInterfaceEx {
    // create a logger instance
    private static final CPLogger cpLogger = new CPLogger(EnergyWiseService.class.getName());
    /**
     * Stored mode meaning endpoint security is off; isEndPointSecuritySet reads this value, like
     * any value other than the shared-secret string, as off.
     */
    private static final String endPointSecurityFalse = "none";
    /**
     * The only mode value isEndPointSecuritySet treats as on; the comparison is exact and
     * case-sensitive.
     */
    private static final String endPointSecurityTrue = "shared-secret";
    /**
     * Schedule type names shared by the bean and by syncSchedules and getSchedules; every check
     * uses exact String.equals, so any other spelling matches none of the three branches.
     */
    private static final String typeYearly = "yearly";
    private static final String typeDaily = "daily";
    private static final String typeWeekly = "weekly";
    /**
     * Times are built as hour + ":" + minute with no zero padding, so a stored hour "7" and minute
     * "5" display as "7:5".
     */
    private static final String timeDivider = ":";
    /**
     * Fixed display time for yearly schedules, because their stored hour and minute are wildcards
     * and cannot be shown as numbers.
     */
    private static final String timeMidnight = "0:0";
    /**
     * Marks an hour, minute, day-of-month, month or day-of-week field as "any value"; getSchedules
     * decides a schedule's type from which fields hold it.
     */
    private static final String wildcard = "*";
    /**
     * Reset value written to the management port by disablePlatform and disableModule.
     */
    private static final int defaultUdpPort = 43440;
    private static final String EMPTY_STRING = "";
    /**
     * A single list created per service instance and passed to every disablePlatform and
     * disableModule call, so disabled entities receive this same list object for both neighbor
     * addresses and neighbor ports.
     */
    private final ArrayList<String> BLANK_STRING_ARRAY = new ArrayList<String>();
    /**
     * Importance written by disablePlatform in place of a real value.
     */
    private static final int NO_IMPORTANCE_INDICATOR = -1;
    private final CPNetworkEntity device;
    private final ServiceAccessInterface sInterface;
    /**
     * Holds the result of the latest platform query; getItem and updateItem each replace it before
     * using it.
     */
    private List<EnergyWisePlatform> platformDBList = null;

    /**
     * Device and service access handle are fetched once from UIUtils; every later query filters on
     * this device's OID.
     */
    public EnergyWiseService() {
        device = UIUtils.getDevice();
        sInterface = UIUtils.getSALInf();
    }

    /**
     * Preview is not supported by this service; it only logs an error and returns null.
     */
    public Object preview(CommandBean[] commandBeans) throws Exception {
        cpLogger.debug("EnergyWiseService.preview:-> ");
        cpLogger.error("EnergyWiseService.preview:-> Unexpected entry into function");
        return null;
    }

    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        cpLogger.debug("EnergyWiseService.updateItem:-> ");
        cpLogger.error("EnergyWiseService.updateItem:-> Unexpected entry into function");
        return null;
    }

    // Entry point for save operations
    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception {
        cpLogger.debug("-> updateItem");

        // The save payload must be an EnergyWisePlatformBean; any other type fails this cast with
        // a ClassCastException.
        EnergyWisePlatformBean bean = (EnergyWisePlatformBean) itm;

        AbstractCommand[] commands = null;

        // Re-queries instead of reusing an earlier read so edits are compared with the stored
        // state; getPlatformFromDB turns a null result into an empty list, which makes the isEmpty
        // check below safe.
        platformDBList = getPlatformFromDB();
        if (!platformDBList.isEmpty()) {

            // only the first EnergyWisePlatform row is used
            EnergyWisePlatform platform = platformDBList.get(0);
            // Tracks whether any platform, module, interface or schedule field differed; all
            // nested changes report through this one flag.
            boolean modified = false;
            if (syncEnergyWiseConfigs(bean, platform)) {
                modified = true;
            }
            // With no differences commands stays null, so a save that changes nothing yields no
            // command; otherwise the array holds exactly one update command for the platform,
            // whose children travel with it.
            if (modified) {
                // build the command
                commands = new Command[1];
                // note the device is added as part of getCommand
                commands[0] = getCommand(platform, Command.OPERATION_TYPE.UPDATE, device);
            }
        }
        cpLogger.debug("<- updateItem");
        // Returns null when no platform row exists or nothing changed, else a one-element array.
        return commands;
    }

    @Override
    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        // Deletion of the platform is not supported; it logs an error and returns null.
        cpLogger.debug("EnergyWiseService.deleteItem:-> ");
        cpLogger.error("EnergyWiseService.deleteItem:-> Unexpected entry into function");
        return null;
    }

    @Override
    public AbstractCommand[] createItem(Object itm) throws CPException {
        // Creation is not supported; there is exactly one platform per device and it is only ever
        // updated.
        cpLogger.debug("EnergyWiseService.createItem:-> ");
        cpLogger.error("EnergyWiseService.createItem:-> Unexpected entry into function");
        return null;
    }

    @Override
    public Object getItem(Map id) throws Exception {
        // Delegates with refresh set to false, so the bean reflects stored values without a device
        // refresh; the map contents do not affect which row is chosen.
        cpLogger.debug("-> getItem");
        cpLogger.debug("<- getItem");
        return getItem(id, false);
    }

    @Override
    public List getAllItems(List itms) throws Exception {
        cpLogger.debug("-> getAllItems");
        // Always returns a one-element list holding the platform bean, even when no platform row
        // exists, in which case that bean is freshly constructed with no values copied in.
        List platformList = new ArrayList();
        boolean refresh = true;// refresh is always true for this model
        Map map = new HashMap();
        // The lookup map carries an oid of 0 and the class name; getItem selects the row by
        // device, not by these entries.
        map.put("oid", 0);
        map.put("className", "EnergyWisePlatform");
        // Passing refresh as true makes every list load reload the platform rows and clear their
        // changesets before they are mapped.
        platformList.add(getItem(map, refresh));
        cpLogger.debug("<- getAllItems");
        return platformList;

    }

    public Object getItem(Map oid, boolean refresh) throws CPException {
        cpLogger.debug("-> getItem");
        // HQL query built by appending the device OID; it returns every platform row of this
        // device not flagged deleted, of which only the first is used below.
        platformDBList = sInterface.Query("from " + EnergyWisePlatform.class.getName() + " where device ="
                + device.getOID() + " and isDeleted=false");

        // Created before the emptiness check so the caller always receives a bean; with no rows it
        // keeps its default values.
        EnergyWisePlatformBean platformBean = new EnergyWisePlatformBean();

        // On refresh each platform row is reloaded through refreshManagedResource and its
        // changeset is then cleared, so the refreshed object starts with no recorded edits before
        // being read into the bean.
        if (refresh) {
            cpLogger.debug("Refresh detected true, calling refreshManagedResource()...");
            for (EnergyWisePlatform managedPlatform : platformDBList) {
                sInterface.refreshManagedResource(managedPlatform);
                ChangesetUtil.clearChangeset(managedPlatform);
                cpLogger.debug("Refresh complete; changeset cleared");
            }
        }

        // Only the first row is mapped; any further rows for the same device are ignored here and
        // in updateItem.
        if (!platformDBList.isEmpty()) {
            EnergyWisePlatform dbPlatform = platformDBList.get(0);

            // If EnergyWise is disabled then no need to show the values
            if (dbPlatform.isEnabled()) {
                // Usage and total usage are copied only for an enabled platform; a disabled
                // platform leaves these bean fields at their defaults.
                platformBean.setUsage(dbPlatform.getUsage());
                platformBean.setTotalusage(dbPlatform.getTotalusage());
            }

            // Platform-level interfaces are always built with enabled set to true, independent of
            // the platform's own enabled flag.
            Set refInterfaces = dbPlatform.getRefInterface();
            if (refInterfaces != null) {
                // getInterfaces returns null only for a null set, which the check above already
                // excludes, so in practice a list is set here.
                List<EnergyWiseInterfaceBean> interfaceList = getInterfaces(refInterfaces, true);

                if (interfaceList != null) {
                    platformBean.setInterfaceBeanList(interfaceList);
                }
            }
            Set refModules = dbPlatform.getModule();
            if (refModules != null) {
                // Each module becomes a bean with its own interface and schedule beans; getModules
                // returns an empty list rather than null for no modules.
                List<EnergyWiseModuleBean> moduleList = getModules(dbPlatform.getModule());

                if (moduleList != null) {
                    platformBean.setModuleBeanList(moduleList);
                }
            }
            platformBean.setDomain(dbPlatform.getDomain());
            platformBean.setSharedpw(dbPlatform.getSharedpw());
            platformBean.setEWimportance(dbPlatform.getEWimportance());
            platformBean.setEWname(dbPlatform.getEWname());
            platformBean.setEWrole(dbPlatform.getEWrole());
            platformBean.setEWkeywords(dbPlatform.getEWkeywords());
            platformBean.setEnabled(dbPlatform.isEnabled());
            platformBean.setLevel(dbPlatform.getLevel());
            platformBean.setNtp(dbPlatform.isNtp());
            platformBean.setEncrypted(dbPlatform.isEncrypted());
            platformBean.setManagementport(dbPlatform.getManagementport());
            platformBean.setManagementpw(dbPlatform.getManagementpw());

            // The OID copied here is what syncEnergyWiseConfigs and its helpers later use to find
            // the stored object matching each bean.
            platformBean.setOid(dbPlatform.getOID());
            platformBean.setVersionEw(dbPlatform.getVersionEw());
            platformBean.setInterfaceid(dbPlatform.getInterfaceId());
            // The platform's port field feeds the bean's UDP port, and updateItem writes it back
            // the same way.
            platformBean.setUdpport(dbPlatform.getPort());
            platformBean.setIpaddress(dbPlatform.getIpAddress());
            platformBean.setEndpointencrypted(dbPlatform.isEndPointEncrypted());
            platformBean.setEndpointsecret(dbPlatform.getEndPointSecret());
            // Neighbor addresses and ports are handed to the bean as the stored lists; on save
            // they come back as ArrayCollections and are converted before comparison.
            platformBean.setNeighborAddress(dbPlatform.getNeighborList());
            platformBean.setNeighborPort(dbPlatform.getNeighborPorts());
            platformBean.setIpAddresses(dbPlatform.getIpAddresses());
            platformBean.setInterfaces(dbPlatform.getInterfaces());
            platformBean.setDescription(dbPlatform.getDescription());
            platformBean.setType(dbPlatform.getType());
            platformBean.setAllowSave(dbPlatform.isAllowsave());
            platformBean.setAllowSet(dbPlatform.isAllowset());

            platformBean.setIosSupported(dbPlatform.isIosSupported());

            // Converts the stored mode string to a flag: "shared-secret" gives true, while "none",
            // null or any other value gives false.
            if (isEndPointSecuritySet(dbPlatform.getEndPointSecurityMode())) {
                platformBean.setEndpointsecurity(true);// shared secret
            } else {
                platformBean.setEndpointsecurity(false);// none
            }
        }

        cpLogger.debug("<- getItem");
        return platformBean;
    }

    private boolean syncEnergyWiseConfigs(EnergyWisePlatformBean bean, EnergyWisePlatform platform)
            throws DatabaseException, CPTransportException {
        // Compares each bean field with the platform, copies every differing value onto the
        // platform in place, and returns true if at least one copy happened; module and interface
        // results are folded into the same result at the end.
        cpLogger.debug("-> syncEnergyWiseConfigs");

        boolean modified = false;
        List neighborAddressList = null;
        List neighborPortList = null;

        if (platform != null) {
            // Neighbor values arrive from the UI as ArrayCollection objects, so the casts fail for
            // any other type; they are copied into plain ArrayLists so List.equals can compare
            // them element by element with the stored lists.
            neighborAddressList = convertArrayCollectionToList((ArrayCollection) bean.getNeighborAddress());
            neighborPortList = convertArrayCollectionToList((ArrayCollection) bean.getNeighborPort());

            // The enabled flag is handled first; for example stored true and bean false sets the
            // flag to false, blanks the platform through disablePlatform and returns true at once,
            // skipping every later field, module and interface sync.
            if (platform.isEnabled() != bean.getEnabled()) {
                modified = true;
                platform.setEnabled(bean.getEnabled());
                // disable platform if bean is disabled
                if (!bean.getEnabled()) {
                    disablePlatform(platform);
                    return modified;
                }
            }

            // If there are any changes in neighbor lists just take them
            if (!platform.getNeighborList().equals(neighborAddressList)) {
                // Ports are copied only together with an address change; if the address list is
                // equal, the port list stays as stored whatever the bean holds.
                platform.setNeighborList(neighborAddressList);
                platform.setNeighborPorts(neighborPortList);
                modified = true;
            }

            // For string fields a stored null is never replaced: the check requires a non-null
            // stored value, so, for example, a null interface id stays null even if the bean
            // carries one.
            if ((platform.getInterfaceId() != null) && !platform.getInterfaceId().equals(bean.getInterfaceid())) {
                platform.setInterfaceId(bean.getInterfaceid());
                modified = true;
            }

            if ((platform.getIpAddress() != null) && !platform.getIpAddress().equals(bean.getIpaddress())) {
                platform.setIpAddress(bean.getIpaddress());
                modified = true;
            }

            // Primitive fields are compared by value, so any numeric difference, including a
            // change back to zero, is copied.
            if (platform.getPort() != bean.getUdpport()) {
                platform.setPort(bean.getUdpport());
                modified = true;
            }

            if ((platform.getEndPointSecret() != null) && !platform.getEndPointSecret().equals(bean.getEndpointsecret())) {
                platform.setEndPointSecret(bean.getEndpointsecret());
                modified = true;
            }

            // The mode is changed only when one is stored, and it switches between the two
            // constants: stored "none" with the bean flag true becomes "shared-secret", and stored
            // "shared-secret" with the flag false becomes "none".
            if (platform.getEndPointSecurityMode() != null) {
                if (!isEndPointSecuritySet(platform.getEndPointSecurityMode())) {
                    if (bean.getEndpointsecurity()) {
                        platform.setEndPointSecurityMode(endPointSecurityTrue);
                        modified = true;
                    }
                } else {
                    if (!bean.getEndpointsecurity()) {
                        platform.setEndPointSecurityMode(endPointSecurityFalse);
                        modified = true;
                    }
                }
            }

            if (platform.isEndPointEncrypted() != bean.getEndpointencrypted()) {
                platform.setEndPointEncrypted(bean.getEndpointencrypted());
                modified = true;
            }

            // Importance is an int compared by value; disablePlatform's -1 counts as a difference
            // like any other number.
            if (platform.getEWimportance() != bean.getEWimportance()) {
                platform.setEWimportance(bean.getEWimportance());
                modified = true;
            }

            if ((platform.getEWkeywords() != null) && !platform.getEWkeywords().equals(bean.getEWkeywords())) {
                platform.setEWkeywords(bean.getEWkeywords());
                modified = true;
            }

            if ((platform.getEWname() != null) && !platform.getEWname().equals(bean.getEWname())) {
                platform.setEWname(bean.getEWname());
                modified = true;
            }

            if ((platform.getEWrole() != null) && !platform.getEWrole().equals(bean.getEWrole())) {
                platform.setEWrole(bean.getEWrole());
                modified = true;
            }

            if ((platform.getDomain() != null) && !platform.getDomain().equals(bean.getDomain())) {
                platform.setDomain(bean.getDomain());
                modified = true;
            }

            if ((platform.getSharedpw() != null) && !platform.getSharedpw().equals(bean.getSharedpw())) {
                platform.setSharedpw(bean.getSharedpw());
                modified = true;
            }

            if (platform.isEncrypted() != bean.getEncrypted()) {
                platform.setEncrypted(bean.getEncrypted());
                modified = true;
            }

            if (platform.isNtp() != bean.getNtp()) {
                platform.setNtp(bean.getNtp());
                modified = true;
            }

            if ((platform.getManagementpw() != null) && !platform.getManagementpw().equals(bean.getManagementpw())) {
                platform.setManagementpw(bean.getManagementpw());
                modified = true;
            }

            if ((platform.getManagementport() != bean.getManagementport()) && (platform.getManagementport() != bean
                    .getManagementport())) {
                platform.setManagementport(bean.getManagementport());
                modified = true;
            }

            // allowsave
            if (platform.isAllowsave() != bean.getAllowSave()) {
                platform.setAllowsave(bean.getAllowSave());
                modified = true;
            }

            // allowset
            if (platform.isAllowset() != bean.getAllowSet()) {
                platform.setAllowset(bean.getAllowSet());
                modified = true;
            }

            // Modules are synced before platform interfaces; either returning true is enough to
            // produce the single platform update command.
            if (syncModuleConfigs(platform, bean)) {
                modified = true;
            }

            if (syncInterfaceConfigs(platform, bean)) {
                modified = true;
            }
        }
        cpLogger.debug("<- syncEnergyWiseConfigs");
        return modified;
    }

    private boolean syncInterfaceConfigs(EnergyWisePlatform platform, EnergyWisePlatformBean bean)
            throws DatabaseException {
        cpLogger.debug("-> syncInterfaceConfigs");
        boolean modified = false;
        // A null interface bean list means no interface edits; a non-null list requires the
        // platform's interface set to be non-null, since it is iterated for each bean.
        if (bean.getInterfaceBeanList() != null) {
            Iterator<EnergyWiseInterfaceBean> interfaceBeanIt = bean.getInterfaceBeanList().iterator();
            while (interfaceBeanIt.hasNext()) {
                EnergyWiseInterfaceBean ewInterfaceBean = interfaceBeanIt.next();
                // Each bean is matched against every stored interface by OID; a bean whose oid
                // matches nothing is ignored, and a stored interface without a bean is left
                // unchanged.
                Iterator<EnergyWiseInterface> interfaceIt = platform.getRefInterface().iterator();
                while (interfaceIt.hasNext()) {
                    EnergyWiseInterface ewInterface = interfaceIt.next();
                    if (ewInterface.getOID().equals(ewInterfaceBean.getOid())) {
                        if (ewInterface.getEWimportance() != ewInterfaceBean.getEWimportance()) {
                            ewInterface.setEWimportance(ewInterfaceBean.getEWimportance());
                            modified = true;
                        }
                        // equals is called on the stored name, keywords and role, so those stored
                        // values must be non-null here or a NullPointerException is thrown.
                        if (!ewInterface.getEWname().equals(ewInterfaceBean.getEWname())) {
                            ewInterface.setEWname(ewInterfaceBean.getEWname());
                            modified = true;
                        }
                        if (!ewInterface.getEWkeywords().equals(ewInterfaceBean.getEWkeywords())) {
                            ewInterface.setEWkeywords(ewInterfaceBean.getEWkeywords());
                            modified = true;
                        }
                        if (!ewInterface.getEWrole().equals(ewInterfaceBean.getEWrole())) {
                            ewInterface.setEWrole(ewInterfaceBean.getEWrole());
                            modified = true;
                        }
                        // if the level changes the interface needs to
                        // reload to get the new usage values
                        if (ewInterface.getLevel() != ewInterfaceBean.getLevel()) {
                            ewInterface.setLevel(ewInterfaceBean.getLevel());
                            ewInterface.setUsage(null);
                            modified = true;
                        }

                        // On a schedule change the interface's existing schedule configs are
                        // cleared so they are rebuilt from the updated schedule set.
                        if (syncSchedules(ewInterface, ewInterfaceBean)) {
                            modified = true;
                            // force schedule refresh
                            ewInterface.setExistingSchedulesConfigs(null);
                        }
                    }
                }
            }
        }
        cpLogger.debug("<- syncInterfaceConfigs");
        return modified;
    }

    // sync bean to db
    private boolean syncModuleConfigs(EnergyWisePlatform platform, EnergyWisePlatformBean bean)
            throws DatabaseException {
        cpLogger.debug("-> syncModuleConfigs");

        // enableChanged is set when a matched module's enabled flag flips and is not reset inside
        // the loops; it decides whether disableModule runs after all other fields of a module are
        // synced.
        boolean modified = false;
        boolean enableChanged = false;
        List neighborAddressList = null;
        List neighborPortList = null;

        List<EnergyWiseModuleBean> modBeans = bean.getModuleBeanList();
        // A null module bean list means no module edits; otherwise the platform's module set is
        // searched once per bean for a matching OID.
        if (modBeans != null) {
            Iterator<EnergyWiseModuleBean> moduleBeanIt = modBeans.iterator();
            while (moduleBeanIt.hasNext()) {
                EnergyWiseModuleBean modBean = moduleBeanIt.next();
                Iterator<EnergyWiseModule> moduleIt = platform.getModule().iterator();
                while (moduleIt.hasNext()) {
                    EnergyWiseModule mod = moduleIt.next();
                    if (mod.getOID().equals(modBean.getOid())) {

                        // The new enabled value is stored before the other fields so the later
                        // disable step can blank them with the flag already set.
                        if (mod.isEnabled() != modBean.getEnabled()) {
                            mod.setEnabled(modBean.getEnabled());
                            enableChanged = true;
                            modified = true;
                        }

                        // As with interfaces, equals is called on the stored domain, shared
                        // password, management password, endpoint secret, name, keywords and role,
                        // so each must be non-null for a matched module.
                        if (!mod.getDomain().equals(modBean.getDomain())) {
                            mod.setDomain(modBean.getDomain());
                            modified = true;
                        }

                        if (!mod.getSharedpw().equals(modBean.getSharedpw())) {
                            mod.setSharedpw(modBean.getSharedpw());
                            modified = true;
                        }

                        if (mod.isNtp() != modBean.getNtp()) {
                            mod.setNtp(modBean.getNtp());
                            modified = true;
                        }

                        if (mod.isEncrypted() != modBean.getEncrypted()) {
                            mod.setEncrypted(modBean.getEncrypted());
                            modified = true;
                        }

                        if (!mod.getManagementpw().equals(modBean.getManagementpw())) {
                            mod.setManagementpw(modBean.getManagementpw());
                            modified = true;
                        }

                        if (mod.getManagementport() != modBean.getManagementport()) {
                            mod.setManagementport(modBean.getManagementport());
                            modified = true;
                        }

                        if ((mod.getInterfaceId() != null) && !mod.getInterfaceId().equals(modBean.getInterfaceid())) {
                            mod.setInterfaceId(modBean.getInterfaceid());
                            modified = true;
                        }

                        if ((mod.getIpAddress() != null) && !mod.getIpAddress().equals(modBean.getIpaddress())) {
                            mod.setIpAddress(modBean.getIpaddress());
                            modified = true;
                        }

                        // If there are any changes in neighbor lists just
                        // take them
                        if (modBean.getNeighborAddress().size() != modBean.getNeighborPort().size()) {
                            cpLogger
                                    .error("Neighbor IP/Host list do not correspond to list of ports (modBean.getNeighborAddress().size() != modBean.getNeighborPort().size()))");
                        }
                        // Converted copies are compared with the stored list, and on a difference
                        // both the address and port copies are stored together.
                        neighborAddressList = convertArrayCollectionToList((ArrayCollection) modBean
                                .getNeighborAddress());
                        neighborPortList = convertArrayCollectionToList((ArrayCollection) modBean.getNeighborPort());
                        if (!mod.getNeighborList().equals(neighborAddressList)) {
                            mod.setNeighborList(neighborAddressList);
                            mod.setNeighborPorts(neighborPortList);
                            modified = true;
                        }

                        if (!mod.getNeighborList().equals(modBean.getNeighborAddress())) {
                            mod.setNeighborList(modBean.getNeighborAddress());
                            modified = true;
                        }

                        if (!mod.getEndPointSecret().equals(modBean.getEndpointsecret())) {
                            mod.setEndPointSecret(modBean.getEndpointsecret());
                            modified = true;
                        }

                        if (mod.isEndPointEncrypted() != modBean.getEndpointencrypted()) {
                            mod.setEndPointEncrypted(modBean.getEndpointencrypted());
                            modified = true;
                        }

                        // handle the EndPointSecurity cases..
                        if (mod.getEndPointSecurityMode() != null) {
                            if (!isEndPointSecuritySet(mod.getEndPointSecurityMode())) {
                                if (modBean.getEndpointsecurity()) {
                                    mod.setEndPointSecurityMode(endPointSecurityTrue);
                                    modified = true;
                                }
                            } else {
                                if (!modBean.getEndpointsecurity()) {
                                    mod.setEndPointSecurityMode(endPointSecurityFalse);
                                    modified = true;
                                }
                            }
                        }

                        if (mod.getPort() != modBean.getUdpport()) {
                            mod.setPort(modBean.getUdpport());
                            modified = true;
                        }

                        // The stored port list is compared with the bean's own collection object,
                        // and on a difference that collection is stored as is.
                        if (!mod.getNeighborPorts().equals(modBean.getNeighborPort())) {
                            mod.setNeighborPorts(modBean.getNeighborPort());
                            modified = true;
                        }

                        if (mod.isActivitycheck() != modBean.getActivityCheck()) {
                            mod.setActivitycheck(modBean.getActivityCheck());
                            modified = true;

                        }

                        if (mod.isAllowset() != modBean.getAllowSet()) {
                            mod.setAllowset(modBean.getAllowSet());
                            modified = true;
                        }

                        if (mod.isAllowsave() != modBean.getAllowSave()) {
                            mod.setAllowsave(modBean.getAllowSave());
                            modified = true;
                        }

                        if (mod.getEWimportance() != modBean.getEWimportance()) {
                            mod.setEWimportance(modBean.getEWimportance());
                            modified = true;

                        }

                        if (!mod.getEWname().equals(modBean.getEWname())) {
                            mod.setEWname(modBean.getEWname());
                            modified = true;

                        }

                        if (!mod.getEWkeywords().equals(modBean.getEWkeywords())) {
                            mod.setEWkeywords(modBean.getEWkeywords());
                            modified = true;

                        }

                        if (!mod.getEWrole().equals(modBean.getEWrole())) {
                            mod.setEWrole(modBean.getEWrole());
                            modified = true;

                        }

                        // yes, this meant to come before sub-interface updates
                        if (mod.getLevel() != modBean.getLevel()) {
                            // A level change clears usage so it is reloaded and dissociates every
                            // referenced interface before schedules and sub-interfaces are synced
                            // for this module.
                            mod.setLevel(modBean.getLevel());
                            // usage need to be reloaded
                            mod.setUsage(null);
                            // Dissassociate all the sub-interface

                            if ((mod.getRefInterface()) != null) {
                                Iterator modSubIntfIt = mod.getRefInterface().iterator();
                                while (modSubIntfIt.hasNext()) {
                                    EnergyWiseInterface intf = (EnergyWiseInterface) modSubIntfIt.next();
                                    mod.dissociateRefInterface(intf);
                                }
                            }
                            modified = true;
                        }

                        // Module schedules are synced the same way as interface schedules, keyed
                        // by schedule OID.
                        if (syncSchedules(mod, modBean)) {
                            modified = true;
                        }

                        // Sub-interfaces are synced after the level step, so they are matched
                        // against whatever interfaces remain referenced by the module.
                        if (syncModSubInterface(mod, modBean)) {
                            modified = true;
                        }

                        // clear the module's settings once it has been disabled
                        if ((enableChanged) && (!modBean.getEnabled())) {

                            // Runs after all other copies, so its blank values overwrite whatever
                            // the bean sent for domain, passwords, NTP, encryption, management
                            // port, usage and neighbors.
                            disableModule(mod);
                            modified = true;

                        }
                    }
                }
            }
        }
        cpLogger.debug("<- syncModuleConfigs");
        return modified;
    }

    private boolean syncModSubInterface(EnergyWiseModule mod, EnergyWiseModuleBean modBean) throws DatabaseException {
        // Same OID matching as syncInterfaceConfigs, applied to the module's interfaces, and
        // additionally syncing activity check and allow-set; the interfaces' existing schedule
        // configs are not cleared here.
        cpLogger.debug("-> syncModSubInterface");
        boolean modified = false;
        // The module's interface set must be non-null whenever the bean supplies an interface
        // list, since it is iterated for each bean.
        if (null != modBean.getInterfaceBeanList()) {
            Iterator<EnergyWiseInterfaceBean> modInterfaceBeanIt = modBean.getInterfaceBeanList().iterator();
            while (modInterfaceBeanIt.hasNext()) {
                EnergyWiseInterfaceBean modInterfaceBean = modInterfaceBeanIt.next();
                Iterator<EnergyWiseInterface> modIntfIt = mod.getRefInterface().iterator();
                while (modIntfIt.hasNext()) {
                    EnergyWiseInterface modIntf = modIntfIt.next();
                    if (modIntf.getOID().equals(modInterfaceBean.getOid())) {
                        if (modIntf.getEWimportance() != modInterfaceBean.getEWimportance()) {
                            modIntf.setEWimportance(modInterfaceBean.getEWimportance());
                            modified = true;
                        }
                        if (!modIntf.getEWname().equals(modInterfaceBean.getEWname())) {
                            modIntf.setEWname(modInterfaceBean.getEWname());
                            modified = true;
                        }
                        if (!modIntf.getEWkeywords().equals(modInterfaceBean.getEWkeywords())) {
                            modIntf.setEWkeywords(modInterfaceBean.getEWkeywords());
                            modified = true;
                        }
                        if (!modIntf.getEWrole().equals(modInterfaceBean.getEWrole())) {
                            modIntf.setEWrole(modInterfaceBean.getEWrole());
                            modified = true;
                        }
                        if (modIntf.getLevel() != modInterfaceBean.getLevel()) {
                            modIntf.setLevel(modInterfaceBean.getLevel());
                            // Clearing usage on a level change lets the interface's usage be
                            // reloaded at the new level.
                            modIntf.setUsage(null);
                            modified = true;
                        }
                        if (modIntf.isActivitycheck() != modInterfaceBean.getActivityCheck()) {
                            modIntf.setActivitycheck(modInterfaceBean.getActivityCheck());
                            modified = true;
                        }
                        if (modIntf.isAllowset() != modInterfaceBean.getAllowSet()) {
                            modIntf.setAllowset(modInterfaceBean.getAllowSet());
                            modified = true;
                        }

                        // Each sub-interface's schedules are synced against its own schedule set.
                        if (syncSchedules(modIntf, modInterfaceBean)) {
                            modified = true;
                        }
                    }
                }

            }

        }
        cpLogger.debug("<- syncModSubInterface");
        return modified;

    }

    // generic: could be scheduleset for interface or module
    private boolean syncSchedules(CounterPointObject entity, CPUIBean bean) throws DatabaseException {
        cpLogger.debug("-> syncSchedules");
        // Stored schedules are indexed by OID, then each bean schedule either updates its match
        // (removing it from the map) or, when no match exists, creates and associates a new one;
        // schedules still in the map afterwards are dissociated. For example stored OIDs {5, 7}
        // with bean oids {7, unknown} updates 7, adds one and removes 5.
        boolean modified = false;
        List<EnergyWiseScheduleBean> newSchedules = null;
        HashMap<Integer, EnergyWiseSchedule> oldSchedulesMap = null;
        Set<EnergyWiseSchedule> oldSchedules = null;
        EnergyWiseSchedule sched;

        oldSchedulesMap = new HashMap<Integer, EnergyWiseSchedule>();
        // The bean's class picks which schedule lists to use; for any other bean type both stay
        // null, nothing is added or removed, and false is returned.
        if (bean instanceof EnergyWiseModuleBean) {
            newSchedules = ((EnergyWiseModuleBean) bean).getScheduleBeanList();
            oldSchedules = ((EnergyWiseModule) entity).getSchedule();
        } else if (bean instanceof EnergyWiseInterfaceBean) {
            newSchedules = ((EnergyWiseInterfaceBean) bean).getScheduleBeanList();
            oldSchedules = ((EnergyWiseInterface) entity).getSchedule();
        } else {
            cpLogger.error("Unexpected bean type in syncSchedules");
        }

        // With no stored schedules the map stays empty, so every bean schedule is treated as new.
        if ((oldSchedules == null) || oldSchedules.isEmpty()) {

        } else {
            Iterator<EnergyWiseSchedule> oldSchedIt = oldSchedules.iterator();
            while (oldSchedIt.hasNext()) {
                sched = oldSchedIt.next();
                oldSchedulesMap.put(sched.getOID(), sched);
            }
        }

        // check if present
        // add if possible
        if (newSchedules != null) {
            Iterator<EnergyWiseScheduleBean> newSchedIt = newSchedules.iterator();

            while (newSchedIt.hasNext()) {

                EnergyWiseScheduleBean schedBean = newSchedIt.next();

                // The bean oid is the map key; an oid not among the stored OIDs, including a null
                // oid, leads to creating a new schedule.
                sched = oldSchedulesMap.get(schedBean.getOid());
                if (sched == null) {// not present add
                    sched = new EnergyWiseSchedule();
                    // The action is stored as the decimal string of the bean's int, for example 3
                    // becomes "3".
                    sched.setAction(Integer.toString(schedBean.getAction()));
                    sched.setImportance(schedBean.getImportance());

                    // Yearly stores wildcard hour, minute and day of week with numeric day and
                    // month, so day 25 of month 12 becomes "*", "*", "25", "12", "*"; daily 18:30
                    // becomes "18", "30", "*", "*", "*"; weekly also stores the day-of-week
                    // number. A type matching none of the three sets only action and importance.
                    if (schedBean.getType().equals(typeYearly)) {
                        // The bean value turns into time=0:0
                        sched.setTimeHour(wildcard);
                        sched.setTimeMin(wildcard);
                        sched.setDayOfMonth(Integer.toString(schedBean.getDayOfMonth()));
                        sched.setMonth(Integer.toString(schedBean.getMonth()));
                        sched.setDayOfWeek(wildcard);
                    } else if (schedBean.getType().equals(typeDaily)) {
                        sched.setTimeHour(Integer.toString(schedBean.getHour24()));
                        sched.setTimeMin(Integer.toString(schedBean.getMin()));
                        sched.setDayOfMonth(wildcard);
                        sched.setMonth(wildcard);
                        sched.setDayOfWeek(wildcard);
                    } else if (schedBean.getType().equals(typeWeekly)) {
                        sched.setTimeHour(Integer.toString(schedBean.getHour24()));
                        sched.setTimeMin(Integer.toString(schedBean.getMin()));
                        sched.setDayOfMonth(wildcard);
                        sched.setMonth(wildcard);
                        sched.setDayOfWeek(Integer.toString(schedBean.getDayOfWeek()));
                    }

                    // The new schedule is attached to whichever owner type was passed in, so it is
                    // added to that module's or interface's schedule set.
                    if (entity instanceof EnergyWiseModule) {
                        ((EnergyWiseModule) entity).associateSchedule(sched);
                    } else if (entity instanceof EnergyWiseInterface) {
                        ((EnergyWiseInterface) entity).associateSchedule(sched);
                    }
                    // Any addition marks the entity modified, even if the schedule matches an
                    // existing one in content.
                    modified = true;
                } else {// present hence update
                    sched = oldSchedulesMap.get(schedBean.getOid());
                    // Stored actions are compared as strings with the bean's int converted, so a
                    // stored "03" would differ from bean 3 and be rewritten as "3".
                    if (!sched.getAction().equals(Integer.toString(schedBean.getAction()))) {
                        sched.setAction(Integer.toString(schedBean.getAction()));
                        modified = true;
                    }
                    if (sched.getImportance() != schedBean.getImportance()) {
                        sched.setImportance(schedBean.getImportance());
                        modified = true;
                    }

                    // For daily and weekly, day of month and month are forced to wildcard; these
                    // two assignments alone do not mark the schedule modified.
                    if (!(schedBean.getType().equals(typeYearly))) {
                        sched.setDayOfMonth(wildcard);
                        sched.setMonth(wildcard);
                        if (!sched.getTimeHour().equals(Integer.toString(schedBean.getHour24()))) {
                            sched.setTimeHour(Integer.toString(schedBean.getHour24()));
                            modified = true;
                        }
                        if (!sched.getTimeMin().equals(Integer.toString(schedBean.getMin()))) {
                            sched.setTimeMin(Integer.toString(schedBean.getMin()));
                            modified = true;
                        }
                        if (schedBean.getType().equals(typeWeekly)) {
                            // A weekly day is replaced only when the stored schedule is not a time
                            // range and its day-of-week holds a single value; for example a stored
                            // "1,3,5" or any time-range entry keeps its stored days.
                            if (!sched.isTimeRange() && !sched.getDayOfWeek().contains(",")
                                    && !sched.getDayOfWeek().equals(Integer.toString(schedBean.getDayOfWeek()))) {
                                sched.setDayOfWeek(Integer.toString(schedBean.getDayOfWeek()));
                                modified = true;
                            }
                        } else if (!sched.getDayOfWeek().equals(wildcard)) {
                            sched.setDayOfWeek(wildcard);
                            modified = true;
                        }
                    } else {// case for Annual:need to use bean day and month
                        // Yearly updates only day and month; the stored hour and minute are left
                        // as they are, and day of week is set to wildcard without marking a
                        // change.
                        if (!sched.getDayOfMonth().equals(Integer.toString(schedBean.getDayOfMonth()))) {
                            sched.setDayOfMonth(Integer.toString(schedBean.getDayOfMonth()));
                            modified = true;
                        }
                        if (!sched.getMonth().equals(Integer.toString(schedBean.getMonth()))) {
                            sched.setMonth(Integer.toString(schedBean.getMonth()));
                            modified = true;
                        }
                        sched.setDayOfWeek(wildcard);
                    }

                    // We are modifiying old Schedules.. so remove the
                    // processed schedules
                    oldSchedulesMap.remove(schedBean.getOid());
                }
            }
        }

        // Entries still in the map had no matching bean, so each is dissociated from its owner and
        // counts as a change.
        if (!oldSchedulesMap.isEmpty()) {
            Collection<EnergyWiseSchedule> removedSchedules = oldSchedulesMap.values();
            Iterator<EnergyWiseSchedule> removedSchedule = removedSchedules.iterator();
            while (removedSchedule.hasNext()) {
                EnergyWiseSchedule toBeRemovedSchedule = removedSchedule.next();
                if (entity instanceof EnergyWiseModule) {
                    ((EnergyWiseModule) entity).dissociateSchedule(toBeRemovedSchedule);
                } else if (entity instanceof EnergyWiseInterface) {
                    ((EnergyWiseInterface) entity).dissociateSchedule(toBeRemovedSchedule);
                }
                modified = true;
            }
        }
        cpLogger.debug("<- syncSchedules");
        return modified;
    }

    private List<EnergyWiseModuleBean> getModules(Set energyWiseModule) {
        cpLogger.debug("-> getModules");
        // Builds one bean per module in the set's iteration order; a null set yields an empty
        // list, never null.
        List<EnergyWiseModuleBean> beanList = new ArrayList<EnergyWiseModuleBean>();
        if (null != energyWiseModule) {
            Iterator iterator = energyWiseModule.iterator();
            while (iterator.hasNext()) {
                EnergyWiseModule module = (EnergyWiseModule) iterator.next();
                EnergyWiseModuleBean moduleBean = new EnergyWiseModuleBean();
                moduleBean.setDescription(module.getDescription());
                moduleBean.setVersionEw(module.getVersionEw());
                moduleBean.setEWimportance(module.getEWimportance());
                moduleBean.setEWkeywords(module.getEWkeywords());
                moduleBean.setEWname(module.getEWname());
                moduleBean.setEWrole(module.getEWrole());
                moduleBean.setLevel(module.getLevel());
                moduleBean.setOid(module.getOID());
                moduleBean.setUsage(module.getUsage());
                moduleBean.setActivityCheck(module.isActivitycheck());
                moduleBean.setAllowSet(module.isAllowset());
                moduleBean.setAllowSave(module.isAllowsave());
                moduleBean.setEnabled(module.isEnabled());
                moduleBean.setDomain(module.getDomain());
                moduleBean.setSharedpw(module.getSharedpw());
                moduleBean.setLocation(module.getLocation());
                moduleBean.setType(module.getModuleType());
                moduleBean.setVersion(module.getVersion());
                moduleBean.setNtp(module.isNtp());
                moduleBean.setEncrypted(module.isEncrypted());
                moduleBean.setManagementport(module.getManagementport());
                moduleBean.setManagementpw(module.getManagementpw());
                moduleBean.setNeighborAddress(module.getNeighborList());
                moduleBean.setNeighborPort(module.getNeighborPorts());
                moduleBean.setIpAddresses(module.getIpAddresses());
                moduleBean.setInterfaces(module.getInterfaces());
                moduleBean.setEndpointsecret(module.getEndPointSecret());
                moduleBean.setEndpointencrypted(module.isEndPointEncrypted());
                moduleBean.setUdpport(module.getPort());
                moduleBean.setOnline(module.isOnline());
                moduleBean.setSteadyState(module.isSteadyState());
                moduleBean.setErrorMessage(module.getErrorMessage());
                moduleBean.setStatusCode(module.getStatusCode());
                moduleBean.setInterfaceid(module.getInterfaceId());
                moduleBean.setIpaddress(module.getIpAddress());
                moduleBean.setIosSupported(module.isIosSupported());
                moduleBean.setSessionCapable(module.isSessionCapable());

                // The security flag is derived from the mode string by the same exact
                // "shared-secret" check as for the platform.
                if (isEndPointSecuritySet(module.getEndPointSecurityMode())) {
                    moduleBean.setEndpointsecurity(true);// shared secret
                } else {
                    moduleBean.setEndpointsecurity(false);// none
                }

                // Interface beans are built only for a non-empty interface set and take the
                // module's enabled flag; otherwise the bean's interface list is not set by this
                // method.
                if ((module.getRefInterface() != null) && (module.getRefInterface().size() > 0)) {

                    moduleBean.setInterfaceBeanList(getInterfaces(module.getRefInterface(), module.isEnabled()));
                }
                // Schedule beans are always set, as an empty list when the module has no schedule
                // set.
                moduleBean.setScheduleBeanList(getSchedules(module.getSchedule()));
                beanList.add(moduleBean);
            }
        }
        cpLogger.debug("<- getModules");
        return beanList;
    }

    private List<EnergyWiseInterfaceBean> getInterfaces(Set energyWiseInterface, boolean enabled) {

        cpLogger.debug("-> getInterfaces");
        // Each interface bean gets the enabled value passed by the caller rather than a value read
        // from the interface.
        List<EnergyWiseInterfaceBean> beanList = new ArrayList<EnergyWiseInterfaceBean>();

        // A null set yields null rather than an empty list; callers check for null before using
        // the result.
        if (energyWiseInterface == null) {
            cpLogger.debug("return empty list");
            cpLogger.debug("<- getInterfaces");
            return null;
        }

        Iterator iterator = energyWiseInterface.iterator();
        while (iterator.hasNext()) {
            EnergyWiseInterface EWInterface = (EnergyWiseInterface) iterator.next();
            EnergyWiseInterfaceBean EWInterfaceBean = new EnergyWiseInterfaceBean();
            EWInterfaceBean.setDescription(EWInterface.getDescription());
            EWInterfaceBean.setEnabled(enabled);

            EWInterfaceBean.setEWimportance(EWInterface.getEWimportance());
            EWInterfaceBean.setEWkeywords(EWInterface.getEWkeywords());
            EWInterfaceBean.setEWname(EWInterface.getEWname());
            EWInterfaceBean.setEWrole(EWInterface.getEWrole());
            EWInterfaceBean.setLevel(EWInterface.getLevel());
            EWInterfaceBean.setOid(EWInterface.getOID());
            EWInterfaceBean.setUsage(EWInterface.getUsage());

            // Each interface's schedules are converted the same way as a module's, giving an empty
            // list for a null set.
            EWInterfaceBean.setScheduleBeanList(getSchedules(EWInterface.getSchedule()));
            EWInterfaceBean.setAllowSet(EWInterface.isAllowset());
            EWInterfaceBean.setActivityCheck(EWInterface.isActivitycheck());

            beanList.add(EWInterfaceBean);
        }
        cpLogger.debug("<- getInterfaces");
        return beanList;
    }

    private List<EnergyWiseScheduleBean> getSchedules(Set energyWiseSchedule) {
        cpLogger.debug("-> getSchedules");
        // Classifies each stored schedule from its wildcards: month and day of week both "*" is
        // daily; only day of week "*" is yearly with parsed day and month; otherwise weekly. For
        // example "*", "*", "25", "12", "*" gives yearly 25/12 shown as "0:0", while "8", "0",
        // "*", "*", "1,3" gives weekly at "8:0" with no single day set.
        List<EnergyWiseScheduleBean> beanList = new ArrayList<EnergyWiseScheduleBean>();
        if (energyWiseSchedule == null) {
            cpLogger.debug("return empty list");
            cpLogger.debug("<- getSchedules");
            return beanList;// return an empty list
        }

        Iterator iterator = energyWiseSchedule.iterator();

        while (iterator.hasNext()) {
            EnergyWiseSchedule sched = (EnergyWiseSchedule) iterator.next();
            EnergyWiseScheduleBean schedBean = new EnergyWiseScheduleBean();
            // Both flags start false here; only the time-range branch below passes extra day data
            // to the bean.
            schedBean.setIsTimeRange(Boolean.FALSE);
            schedBean.setIsAbsoluteStart(Boolean.FALSE);
            if (sched.getMonth().equals(wildcard) && sched.getDayOfWeek().equals(wildcard)) {
                schedBean.setType(typeDaily);
            } else if (sched.getDayOfWeek().equals(wildcard)) {
                schedBean.setType(typeYearly);
                // Integer.parseInt throws NumberFormatException if a stored yearly day or month is
                // not numeric.
                schedBean.setDayOfMonth(Integer.parseInt(sched.getDayOfMonth()));
                schedBean.setMonth(Integer.parseInt(sched.getMonth()));
            } else {
                // For a time range the raw day-of-week string goes to the bean's time-range days;
                // a single non-range day is parsed to an int, and a comma list leaves the day
                // unset.
                if (sched.isTimeRange()) {
                    schedBean.setTimeRangeDays(sched.getDayOfWeek());
                } else if ((null != sched.getDayOfWeek()) && !sched.getDayOfWeek().contains(",")) {
                    schedBean.setDayOfWeek(Integer.parseInt(sched.getDayOfWeek()));
                }
                schedBean.setTime(sched.getTimeHour() + timeDivider + sched.getTimeMin());
                schedBean.setType(typeWeekly);

            }
            // The time is assigned here for every type; yearly always shows "0:0", the others show
            // hour:minute from the stored fields.
            if (schedBean.type.equals(typeYearly)) {
                schedBean.setTime(timeMidnight);
            } else {
                schedBean.setTime(sched.getTimeHour() + timeDivider + sched.getTimeMin());
            }

            schedBean.setImportance(sched.getImportance());

            // The stored action string is parsed back to an int, the reverse of the
            // Integer.toString in syncSchedules.
            schedBean.setAction(Integer.parseInt(sched.getAction()));
            schedBean.setOid(sched.getOID());
            beanList.add(schedBean);
        }
        cpLogger.debug("<- getSchedules");
        return beanList;
    }

    private boolean isEndPointSecuritySet(String mode) {
        // Returns true only for the exact, case-sensitive "shared-secret" value; null and every
        // other string give false.
        cpLogger.debug("-> isEndPointSecuritySet");
        if (mode == null) {
            cpLogger.debug("return false");
            cpLogger.debug("<- isEndPointSecuritySet");
            return false;
        } else if (mode.equals(endPointSecurityTrue)) {
            cpLogger.debug("return true");
            cpLogger.debug("<- isEndPointSecuritySet");
            return true;
        } else {
            cpLogger.debug("return false");
            cpLogger.debug("<- isEndPointSecuritySet");
            return false;
        }
    }

    private List<EnergyWisePlatform> getPlatformFromDB() throws DatabaseException {
        // Same query as getItem, but a null result becomes an empty list so updateItem can test
        // isEmpty without a null check.
        cpLogger.debug("-> getPlatformFromDB");

        List<EnergyWisePlatform> list = (List<EnergyWisePlatform>) sInterface.Query("from "
                + EnergyWisePlatform.class.getName() + " where device =" + device.getOID() + " and isDeleted=false");

        cpLogger.debug("<- getPlatformFromDB");
        return (list == null) ? new ArrayList<EnergyWisePlatform>() : list;
    }

    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity dev)
            throws CPException {
        // Returns null when either the resource or the device is null; otherwise a device is
        // attached only if the resource has none, so an existing device is kept, and the command
        // carries the resource and operation type.
        cpLogger.debug("-> getCommand");
        if ((mrInstance == null) || (dev == null)) {
            cpLogger.debug("return null");
            cpLogger.debug("<- getCommand");
            return null;
        } else {
            if (mrInstance.getDevice() == null) {
                // attach the device when the resource has none
                mrInstance.setDevice(dev);
            }
        }
        Command cmd = new Command();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);
        cpLogger.debug("<- getCommand");
        return cmd;
    }

    public static ArrayList<Object> convertArrayCollectionToList(ArrayCollection arrayCollection) {
        // Copies the collection's elements into a new ArrayList in index order; the elements
        // themselves are not copied, and a null argument throws a NullPointerException at the size
        // call.
        cpLogger.debug("-> convertArrayCollectionToList");
        ArrayList<Object> objectList = new ArrayList<Object>();
        for (int i = 0; i < arrayCollection.size(); i++) {
            objectList.add(arrayCollection.get(i));
        }
        cpLogger.debug("<- convertArrayCollectionToList");
        return objectList;
    }

    private void disablePlatform(EnergyWisePlatform entity) {
        // Blanks the platform's configurable fields after it has been switched off; the enabled
        // flag is set by the caller, and interface id, IP address, UDP port, endpoint settings and
        // allow flags are left as they were.
        cpLogger.debug("-> disablePlatform");
        entity.setDomain(EMPTY_STRING);

        entity.setSharedpw(EMPTY_STRING);

        entity.setNtp(false);

        entity.setEWimportance(NO_IMPORTANCE_INDICATOR);

        entity.setEWkeywords(EMPTY_STRING);

        entity.setEWname(EMPTY_STRING);

        entity.setEWrole(EMPTY_STRING);

        entity.setManagementport(defaultUdpPort);

        entity.setManagementpw(EMPTY_STRING);

        entity.setUsage(EMPTY_STRING);

        entity.setEncrypted(false);

        entity.setNeighborList(BLANK_STRING_ARRAY);
        entity.setNeighborPorts(BLANK_STRING_ARRAY);

        entity.setTotalusage(EMPTY_STRING);
        cpLogger.debug("<- disablePlatform");
    }

    private void disableModule(EnergyWiseModule entity) {
        // Blanks a disabled module's connection settings but, unlike disablePlatform, leaves
        // importance, name, keywords and role as they were just synced from the bean.
        cpLogger.debug("-> disableModule");
        entity.setDomain(EMPTY_STRING);

        entity.setSharedpw(EMPTY_STRING);

        entity.setNtp(false);

        entity.setManagementport(defaultUdpPort);

        entity.setManagementpw(EMPTY_STRING);

        entity.setUsage(EMPTY_STRING);

        entity.setEncrypted(false);

        entity.setNeighborList(BLANK_STRING_ARRAY);
        entity.setNeighborPorts(BLANK_STRING_ARRAY);
        cpLogger.debug("<- disableModule");
    }

    @Override
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        // Bulk deletion is not supported; it logs an error and returns null.
        cpLogger.debug("EnergyWiseService.deleteItems:-> ");
        cpLogger.error("EnergyWiseService.deleteItems:-> Unexpected entry into function");
        return null;
    }

}
