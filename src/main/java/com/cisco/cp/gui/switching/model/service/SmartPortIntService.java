/*
 * Translates between the UI's Smart Port beans and the SmartPortRole entities stored for the
 * current device, and sends the changes through the service access layer as create and delete
 * commands, either previewed or persisted. Reads go from getAllItems through
 * getAllSmartPortIntBeans, which loads the roles and converts each one with
 * assembleSmartPortIntBean. Writes go through updateItem: it walks the selected beans and sends
 * each one to createSmartPort or editSmartPort, and both use assembleSmartPort to build the
 * entity. An edit replaces a role by deleting it and then creating a new one on the same port. The
 * device and the service interface are captured once, when the instance is built, and every query
 * and command uses them.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.AccessPointRole;
import com.cisco.cp.engine.switching.port.datamodel.DesktopRole;
import com.cisco.cp.engine.switching.port.datamodel.DiagnosticsRole;
import com.cisco.cp.engine.switching.port.datamodel.GlobalRole;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.RouterRole;
import com.cisco.cp.engine.switching.port.datamodel.SmartPortRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStAccessPointRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStHMIRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStIEDRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStRouterRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStSwitchRole;
import com.cisco.cp.engine.switching.port.datamodel.SwitchRole;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.AccessPointRoleBean;
import com.cisco.cp.gui.switching.view.beans.DesktopRoleBean;
import com.cisco.cp.gui.switching.view.beans.DiagnosticsRoleBean;
import com.cisco.cp.gui.switching.view.beans.RouterRoleBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortIntBean;
import com.cisco.cp.gui.switching.view.beans.SubStAccessPointRoleBean;
import com.cisco.cp.gui.switching.view.beans.SubStHMIRoleBean;
import com.cisco.cp.gui.switching.view.beans.SubStIEDRoleBean;
import com.cisco.cp.gui.switching.view.beans.SubStRouterRoleBean;
import com.cisco.cp.gui.switching.view.beans.SubStSwitchRoleBean;
import com.cisco.cp.gui.switching.view.beans.SwitchRoleBean;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service class to convert SmartPortIntBean to SmartPortRole and
 * persists to DB through SAL. Performs also other operations like
 * retreive, delete, etc. The class uses SMARTPORTBean as attribute to hold
 * values for different services (macros).
 * @see SmartPortIntBean
 * @see SmartPortBean
 * @see SmartPortRole
 * @see AccessPointRole
 * @see DesktopRole
 * @see DiagnosticsRole
 * @see RouterRole
 * @see SwitchRole
 * @see SubStAccessPointRole
 * @see SubStHMIRole
 * @see SubStIEDRole
 * @see SubStRouterRole
 * @see SubStSwitchRole
 */
public class SmartPortIntService implements
        ExtendedUIServiceInterface, UIPreviewServiceInterface {

    /**
     * Display names for the role types. assembleSmartPortIntBean writes them into the beans it
     * builds, and getMacroName returns them for the matching device macro names.
     */
    private static final String DESKTOP = "Desktop";

    private static final String ACCESSPOINT = "AccessPoint";

    private static final String ROUTER = "Router";

    private static final String SWITCH = "Switch";

    private static final String DIAGNOSTICS = "Diagnostics";

    /**
     * These display names are public, unlike the ones above, so code outside this class can
     * compare a bean's role name against them.
     */
    public static final String SUBSTATION_IED = "Substation IED";

    public static final String SUBSTATION_SWITCH = "Substation Switch";

    public static final String SUBSTATION_ROUTER = "Substation Router";

    public static final String SUBSTATION_ACCESSPOINT = "Substation AccessPoint";

    public static final String SUBSTATION_HMI = "Substation HMI";

    /**
     * A role bean whose name equals this value makes editSmartPort delete the existing role
     * without creating a replacement.
     */
    private static final String NO_ROLE = "None";

    public static final String OID = "oid";

    /**
     * The null constants below are named "nothing found" return values. Every lookup and assembly
     * method here can return null through them, so callers must check for null.
     */
    private static final SmartPortRole no_role = null;

    private static final SmartPortBean none_Of_Roles = null;

    private static final VLANSettings emptyResult = null;

    private static final Port emptyPortList = null;

    private static final Object emptyItemList = null;

    private static final String macro_not_listed = null;

    /**
     * A zero-length template passed to List.toArray. Because its length is zero, toArray always
     * allocates a new Command array of the exact list size.
     */
    private static final Command[] EMPTY_COMMANDS =
    {};

    /**
     * Captured once per instance. createSmartPort and editSmartPort also fetch an interface from
     * UIUtils at call time, so one operation can use both.
     */
    private ServiceAccessInterface sInterface = UIUtils.getSALInf();

    /**
     * The device selected when this service was built. Every query filter and every new role uses
     * it, so a service created before the device changes keeps working on the old device.
     */
    protected CPNetworkEntity device = UIUtils.getDevice();

    private static final CPLogger cpLogger =
            new CPLogger(
                    "com.cisco.cp.gui.voice.model.service.SmartPortIntService");

    /**
     * Method : getAllItems
     * This method will retreive all the values from the DB and return them in the form
     * of a list of SmartPort Beans
     */
    public List getAllItems(List args) throws Exception {
        // args is only validated. Its contents never affect which roles are returned.
        cpLogger.debug("SmartPortIntService.getAllItems: " + args);
        try {
            // The list must be non-empty and its first element must be a SmartPortIntBean,
            // otherwise a CPException is thrown.
            if (args == null || args.size() == 0
                    || !(args.get(0) instanceof SmartPortIntBean)) {
                throw new CPException("Invalid arguments to getAllItems");
            }

            List smartPortIntBeans = getAllSmartPortIntBeans();

            return smartPortIntBeans;

        } catch (CPException e) {
            // A CPException passes through unchanged. Any other failure is logged and wrapped in a
            // RuntimeException, so callers see one of these two types.
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: SmartPortIntService.getAllItems: "
                    + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Method : getItem
     * This method returns a new, empty bean
     */
    public Object getItem(Map id) throws CPException {
        // The id map is ignored, so this always returns a blank bean from getBean.
        SmartPortIntBean smartPortIntBean = getBean();
        return smartPortIntBean;
    }

    /**
     * Method : getSmartPortFromDB
     * This method will retrieve a SmartPortRole given a oid
     */
    private SmartPortRole getSmartPortFromDB(Integer oid) throws CPException {
        // Looks up the role by its oid, using the canonical class name as the type key. The result
        // is null when no role has that oid, and deleteItems skips such beans.
        return (SmartPortRole) sInterface.findByIDandType(oid,
                SmartPortRole.class.getCanonicalName());
    }

    /**
     * Method : getBean
     * This method will get a new SmartPortIntBean
     */
    protected SmartPortIntBean getBean() {
        // Every SmartPortIntBean created in this class comes from here, so a subclass can override
        // this to supply its own bean type.
        return new SmartPortIntBean();
    }

    /**
     * Method : getAllSmartPortIntBeans
     * This method will create a instance of the SmartPortIntBean and retrieve all the Roles of the
     * SmartPort
     */
    private List getAllSmartPortIntBeans() throws CPException {

        List smartPortIntBeans = new ArrayList();
        // Loads every role of the current device, and the loop converts each one into a row bean.
        List queryList = getAllSmartPortIntFromDB();
        if (queryList != null && queryList.size() != 0) {
            SmartPortRole smartPort = null;
            int noOfSmartPortInt = queryList.size();
            for (int j = 0; j < noOfSmartPortInt; j++) {
                SmartPortIntBean smartPortIntBean = getBean();
                smartPort = (SmartPortRole) queryList.get(j);
                // GlobalRole entries are not shown as rows. Every other role becomes one bean
                // holding its display role, its interface and its oid.
                if (!(smartPort instanceof GlobalRole)) {
                    SmartPortBean smartportBean = assembleSmartPortIntBean(smartPort);
                    smartPortIntBean.setRole(smartportBean);
                    // Only the first port in the role's port set supplies the interface name. A
                    // role with no ports keeps the bean's default interface name.
                    Set tempPorts = smartPort.getPort();
                    Port tempPort = null;
                    if (tempPorts != null && tempPorts.size() > 0) {
                        Iterator it = tempPorts.iterator();
                        if (it.hasNext()) {
                            tempPort = (Port) it.next();
                            smartPortIntBean
                                    .setInterfaceName(tempPort.getInterfaceName());
                        }
                    }
                    // Carrying the stored oid makes updateItem treat the row as an edit, because
                    // oid is 1 or more, and not as a create.
                    smartPortIntBean.setOid(smartPort.getOID());
                    smartPortIntBeans.add(smartPortIntBean);
                }
            }
            return smartPortIntBeans;
        } else {
            return smartPortIntBeans;
        }
    }

    /**
     * Method : getAllSmartPortIntFromDB
     * This method will create a empty instance of SmartPortRole and will use sInterface to
     * retrieve all the SmartPortRole objects
     */
    private List getAllSmartPortIntFromDB() throws CPException {
        // A blank role that carries only the current device is passed to getAllObjects as the
        // template for the lookup.
        SmartPortRole smartPort = new SmartPortRole();
        smartPort.setDevice(device);

        return sInterface.getAllObjects(smartPort);
    }

    /**
     * Method : createItem
     * This method returns the given item unchanged
     */
    public Object createItem(Object itm) throws CPException {
        // Does nothing here. New roles are created through updateItem, where a bean with an oid
        // below 1 takes the create path.
        cpLogger.info("Inside SmartPortIntService.createItem(Object itm)");

        return itm;
    }

    public Object createItem(Object itm, boolean isPreview)
            throws CPException {
        cpLogger.info("Inside SmartPortIntService.createItem(Object itm)");

        return itm;
    }

    /**
     * Method : updateItem
     * This method will differentiate between a create operation and a update operation
     */
    public boolean updateItem(Object itm) throws CPException {
        // The returned value is discarded. The method returns true unless the call below throws.
        updateItem(itm, false);
        return true;
    }

    public Object updateItem(Object itm, boolean isPreview)
            throws CPException {
        cpLogger.info("Inside SmartPortIntService.updateItem(Object itm)");
        try {
            // Only a SmartPortIntBean is accepted. It acts as a container, and the rows to apply
            // are its multiple-beans list.
            if (!(itm instanceof SmartPortIntBean)) {
                throw new CPException(
                        "ERROR: Invalid object to updateItem " + itm);
            }

            SmartPortIntBean smartPortIntBean = (SmartPortIntBean) itm;
            // Each selected row is handled on its own and its result is collected in obj_temp, in
            // the same order as the selection.
            int selectedItems = smartPortIntBean.getMultipleBeans().size();
            List obj_temp = new ArrayList();
            for (int i = 0; i < selectedItems; i++) {
                SmartPortIntBean _bean = (SmartPortIntBean) smartPortIntBean
                        .getMultipleBeans().get(i);
                Object obj_1 = new Object();
                // An oid below 1 marks a row that has never been stored, so it is created. Any
                // other row is an edit of the role with that oid.
                if (_bean.getOid() < 1) {
                    obj_1 = createSmartPort(_bean, isPreview);
                } else {
                    obj_1 = editSmartPort(_bean, isPreview);
                }
                obj_temp.add(obj_1);
            }
            // In preview mode every result is a PreviewResult, and the results are folded into
            // one. With three results, i=0 combines results 0 and 1 and then moves i to 1. The
            // loop then moves i to 2, and result 2 is combined into the total.
            if (isPreview == true) {
                PreviewResult pResult = null;
                PreviewResult previewResult_1, previewResult_2;
                for (int i = 0; i < obj_temp.size(); i++) {
                    previewResult_1 = (PreviewResult) obj_temp.get(i);
                    // With exactly one selected row, that row's preview is returned as it is, with
                    // no combining.
                    if (obj_temp.size() == 1) {
                        return (PreviewResult) obj_temp.get(0);
                    }

                    if (i == 0) {
                        // The pre-increment consumes the second result here, so the loop's own
                        // increment skips past it on the next pass.
                        previewResult_2 = (PreviewResult) obj_temp.get(++i);
                        pResult = PreviewResultUtil
                                .combineResults(new PreviewResult[] {
                                        previewResult_1, previewResult_2 });
                    } else {
                        pResult = PreviewResultUtil
                                .combineResults(new PreviewResult[] { pResult,
                                        previewResult_1 });

                    }

                }

                // This is null when no rows were selected, because the loop never ran.
                return pResult;
            } else {
                // Without preview, the persist results of the rows are dropped and true is
                // returned. A failure shows up only as an exception.
                return true;
            }

        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: SmartPortIntService.updateItem: "
                    + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    // Method used to create fresh smartport role objects

    public Object createSmartPort(SmartPortIntBean smartPortIntBean,
            boolean isPreview) throws CPException {

        // Builds the role entity from the bean's role subclass, with its macro name and its VLAN
        // already attached.
        SmartPortRole smartPort = assembleSmartPort(smartPortIntBean);
        String interfaceName = smartPortIntBean.getInterfaceName();
        // Looks up the ports with the bean's interface name on this device. Only the first match
        // is associated, and if there is no match the role is created with no port.
        List<Port> portList = getAllPortsFromDB(interfaceName, device);
        Iterator it = portList.iterator();
        if (it.hasNext()) {
            Port tempPort = (Port) it.next();
            smartPort.associatePort(tempPort);
        }
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        // The new role goes into a single CREATE command for the current device.
        Command[] commands = new Command[1];

        smartPort.setDevice(device);
        Command cmdSmartPort = new Command();
        cmdSmartPort.setManagedResource(smartPort);
        cmdSmartPort.setOperationType(Command.OPERATION_TYPE.CREATE);
        commands[0] = cmdSmartPort;

        // A preview returns the SAL preview result, and a real run returns the persist result.
        // Both paths build the same command.
        if (isPreview) {
            return serviceInterface.preview(commands);
        } else {
            return serviceInterface.persist(commands);
        }

    }

    /**
     * Maps a device macro name to its display name, the reverse of the names set in
     * assembleSmartPort. For example "cisco-sniffer" maps to "Diagnostics". Any name not listed
     * gives null.
     */
    private String getMacroName(String roleName) {
        if (("cisco-desktop").equals(roleName)) {
            return DESKTOP;
        } else if (("cisco-wireless").equals(roleName)) {
            return ACCESSPOINT;
        } else if (("cisco-switch").equals(roleName)) {
            return SWITCH;
        } else if (("cisco-router").equals(roleName)) {
            return ROUTER;
        } else if (("cisco-sniffer").equals(roleName)) {
            return DIAGNOSTICS;
        } else if (("cisco-cg-ied").equals(roleName)) {
            return SUBSTATION_IED;
        } else if (("cisco-cg-switch").equals(roleName)) {
            return SUBSTATION_SWITCH;
        } else if (("cisco-cg-router").equals(roleName)) {
            return SUBSTATION_ROUTER;
        } else if (("cisco-cg-wireless").equals(roleName)) {
            return SUBSTATION_ACCESSPOINT;
        } else if (("cisco-cg-hmi").equals(roleName)) {
            return SUBSTATION_HMI;
        }
        return macro_not_listed;
    }

    // Method used to create assign changed smartport role to port which already exists
    public Object editSmartPort(SmartPortIntBean smartPortIntBean, boolean isPreview) throws CPException {

        SmartPortRole smartPort;

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        // Loads the stored role by the bean's oid, using the class name as the type key.
        smartPort = (SmartPortRole) serviceInterface.findByIDandType(
                smartPortIntBean.getOid(), SmartPortRole.class.getName());

        if (smartPort == null) {
            // This exception is not a CPException, so updateItem wraps it in a RuntimeException
            // when it is raised during an update.
            throw new NullPointerException("No SmartPort exists corresponding to the oid: "
                    + smartPortIntBean.getOid());
        } else {
        	// If role name is NONE
            if (smartPortIntBean.getRole().getName().equals(NO_ROLE)) {
                Command[] commands = new Command[1];

                smartPort.setDevice(device);
                Command cmdSmartPort = new Command();
                cmdSmartPort.setManagedResource(smartPort);
                cmdSmartPort.setOperationType(Command.OPERATION_TYPE.DELETE);
                commands[0] = cmdSmartPort;

                if (isPreview) {
                    return serviceInterface.preview(commands);
                } else {
                    return serviceInterface.persist(commands);
                }

            }
            // The first port of the old role is kept so that the replacement role can be bound to
            // the same port. It stays null if the old role has no ports.
            Set tempPorts = smartPort.getPort();
            Port tempPort = null;
            if (tempPorts != null && tempPorts.size() > 0) {
                Iterator it = tempPorts.iterator();
                if (it.hasNext()) {
                    tempPort = (Port) it.next();
                }
            }

            SmartPortRole newSmartPort;

            // Builds the replacement from the bean's role subclass. The old entity is not
            // modified. It is deleted and a new one is created.
            newSmartPort = assembleSmartPort(smartPortIntBean);

            newSmartPort.associatePort(tempPort);

            Command[] commands = new Command[2];

            // The old role gets the current device set before it is used as the DELETE resource.
            smartPort.setDevice(device);
            Command cmdSmartPort = new Command();
            cmdSmartPort.setManagedResource(smartPort);
            cmdSmartPort.setOperationType(Command.OPERATION_TYPE.DELETE);
            commands[0] = cmdSmartPort;

            // The new role gets the current device set and is sent as a CREATE.
            newSmartPort.setDevice(device);
            Command cmdSmartPortNew = new Command();
            cmdSmartPortNew.setManagedResource(newSmartPort);
            cmdSmartPortNew.setOperationType(Command.OPERATION_TYPE.CREATE);
            commands[1] = cmdSmartPortNew;

            // Delete and create are run as separate batches, delete first
            List<Command> delcmdList = new ArrayList<Command>();
            delcmdList.add(cmdSmartPort);

            List<Command> addcmdList = new ArrayList<Command>();
            addcmdList.add(cmdSmartPortNew);

            if (isPreview) {
                PreviewResult pResult = null;
                PreviewResult portUpdPreResult = null;
                PreviewResult addUpdPreResult = null;
                PreviewResult delPreResult = null;

                if (null != cmdSmartPortNew && null != cmdSmartPort) {
                    // The delete batch is previewed first and the create batch second, and the two
                    // results are combined in that order into one preview.
                    addUpdPreResult = sInterface.preview(delcmdList.toArray(new Command[0]));
                    delPreResult = sInterface.preview(addcmdList.toArray(new Command[0]));
                    pResult = PreviewResultUtil.combineResults
                            (new PreviewResult[] { addUpdPreResult, delPreResult });
                }

                return pResult;
            } else {
                // The delete is persisted before the create, so the old role is removed before the
                // new one is attached to the same port. The two persist results are not returned.
                sInterface.persist(delcmdList.toArray(new Command[0]));
                sInterface.persist(addcmdList.toArray(new Command[0]));
                return true;
            }
        }

    }

    // Method to assemble a smartportrole from bean and subsequent role in bean
    private SmartPortRole assembleSmartPort(
            SmartPortIntBean smartPortIntBean) throws DatabaseException {
        // Picks the entity class from the role bean's runtime type, sets the device macro name,
        // and looks up the VLAN by its number with getVlan. Most types bind a native VLAN. Desktop
        // and HMI bind an access VLAN. Diagnostics binds an ingress VLAN and also a source port
        // found by interface name.
        if (smartPortIntBean.getRole() instanceof AccessPointRoleBean) {
            AccessPointRoleBean smartPortBean = (AccessPointRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new AccessPointRole();
            smartPort.setName("cisco-wireless");
            ((AccessPointRole) smartPort)
                    .associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof DesktopRoleBean) {
            DesktopRoleBean smartPortBean = (DesktopRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new DesktopRole();
            smartPort.setName("cisco-desktop");
            ((DesktopRole) smartPort).associateAccessVLAN(getVlan(smartPortBean
                    .getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof DiagnosticsRoleBean) {
            DiagnosticsRoleBean smartPortBean = (DiagnosticsRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new DiagnosticsRole();
            smartPort.setName("cisco-sniffer");
            ((DiagnosticsRole) smartPort).associateIngressVLAN(getVlan(smartPortBean.getVlan()));
            ((DiagnosticsRole) smartPort)
            .associateSourcePort(getSourcePort(smartPortBean.getPort()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof RouterRoleBean) {
            RouterRoleBean smartPortBean = (RouterRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new RouterRole();
            smartPort.setName("cisco-router");
            ((RouterRole) smartPort).associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof SwitchRoleBean) {
            SwitchRoleBean smartPortBean = (SwitchRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new SwitchRole();
            smartPort.setName("cisco-switch");
            ((SwitchRole) smartPort).associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof SubStRouterRoleBean) {
            SubStRouterRoleBean smartPortBean = (SubStRouterRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new SubStRouterRole();
            smartPort.setName("cisco-cg-router");
            ((SubStRouterRole) smartPort)
                    .associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof SubStSwitchRoleBean) {
            SubStSwitchRoleBean smartPortBean = (SubStSwitchRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new SubStSwitchRole();
            smartPort.setName("cisco-cg-switch");
            ((SubStSwitchRole) smartPort)
                    .associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof SubStAccessPointRoleBean) {
            SubStAccessPointRoleBean smartPortBean = (SubStAccessPointRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new SubStAccessPointRole();
            smartPort.setName("cisco-cg-wireless");
            ((SubStAccessPointRole) smartPort)
                    .associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof SubStIEDRoleBean) {
            SubStIEDRoleBean smartPortBean = (SubStIEDRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new SubStIEDRole();
            smartPort.setName("cisco-cg-ied");
            ((SubStIEDRole) smartPort)
                    .associateNativeVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        } else if (smartPortIntBean.getRole() instanceof SubStHMIRoleBean) {
            SubStHMIRoleBean smartPortBean = (SubStHMIRoleBean) smartPortIntBean
                    .getRole();
            SmartPortRole smartPort = new SubStHMIRole();
            smartPort.setName("cisco-cg-hmi");
            ((SubStHMIRole) smartPort)
                    .associateAccessVLAN(getVlan(smartPortBean.getVlan()));
            return smartPort;
        }
        // This is reached when the role bean matches none of the subclasses, for example a plain
        // SmartPortBean. The null then reaches the caller.
        return no_role;
    }

    // Method to assemble a SmartPortBean to display in ui
    private SmartPortBean assembleSmartPortIntBean(SmartPortRole smartPort) {

        // The reverse of assembleSmartPort: it builds the matching role bean, sets its display
        // name, and copies the VLAN id back from whichever VLAN association that role type uses.
        if (smartPort instanceof DesktopRole) {
            DesktopRoleBean smartPortBean = new DesktopRoleBean();
            smartPortBean.setName(DESKTOP);
            smartPortBean.setVlan(((DesktopRole) smartPort).getAccessVLAN()
                    .getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof RouterRole) {
            RouterRoleBean smartPortBean = new RouterRoleBean();
            smartPortBean.setName(ROUTER);
            smartPortBean.setVlan(((RouterRole) smartPort).getNativeVLAN()
                    .getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof AccessPointRole) {
            AccessPointRoleBean smartPortBean = new AccessPointRoleBean();
            smartPortBean.setName(ACCESSPOINT);
            smartPortBean.setVlan(((AccessPointRole) smartPort)
                    .getNativeVLAN().getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof SwitchRole) {
            SwitchRoleBean smartPortBean = new SwitchRoleBean();
            smartPortBean.setName(SWITCH);
            smartPortBean.setVlan(((SwitchRole) smartPort).getNativeVLAN()
                    .getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof DiagnosticsRole) {
            // Diagnostics is the only type that also restores a second value, the interface name
            // of its source port.
            DiagnosticsRoleBean smartPortBean = new DiagnosticsRoleBean();
            smartPortBean.setName(DIAGNOSTICS);
            smartPortBean.setVlan(((DiagnosticsRole) smartPort).getIngressVLAN()
                    .getVlanId());
            smartPortBean.setPort(((DiagnosticsRole) smartPort).getSourcePort()
                    .getInterfaceName());
            return smartPortBean;
        }

        else if (smartPort instanceof SubStSwitchRole) {
            SubStSwitchRoleBean smartPortBean = new SubStSwitchRoleBean();
            smartPortBean.setName(SUBSTATION_SWITCH);
            smartPortBean.setVlan(((SubStSwitchRole) smartPort).getNativeVLAN()
                    .getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof SubStRouterRole) {
            SubStRouterRoleBean smartPortBean = new SubStRouterRoleBean();
            smartPortBean.setName(SUBSTATION_ROUTER);
            smartPortBean.setVlan(((SubStRouterRole) smartPort).getNativeVLAN()
                    .getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof SubStAccessPointRole) {
            SubStAccessPointRoleBean smartPortBean = new SubStAccessPointRoleBean();
            smartPortBean.setName(SUBSTATION_ACCESSPOINT);
            smartPortBean.setVlan(((SubStAccessPointRole) smartPort)
                    .getNativeVLAN().getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof SubStIEDRole) {
            SubStIEDRoleBean smartPortBean = new SubStIEDRoleBean();
            smartPortBean.setName(SUBSTATION_IED);
            smartPortBean.setVlan(((SubStIEDRole) smartPort).getNativeVLAN()
                    .getVlanId());
            return smartPortBean;
        }

        else if (smartPort instanceof SubStHMIRole) {
            SubStHMIRoleBean smartPortBean = new SubStHMIRoleBean();
            smartPortBean.setName(SUBSTATION_HMI);
            smartPortBean.setVlan(((SubStHMIRole) smartPort).getAccessVLAN()
                    .getVlanId());
            return smartPortBean;
        }
        // Null for role types not listed here. getAllSmartPortIntBeans stores whatever this
        // returns as the row's role.
        return none_Of_Roles;
    }

    // Method to get a vlan
    private VLANSettings getVlan(int vlan) throws DatabaseException {

        // Builds an HQL query for the current device and VLAN number that ignores soft-deleted
        // rows. For device oid 7 and vlan 10 the filter reads "device = 7 and vlanId = 10 and
        // isdeleted = false". The int value is concatenated directly into the query.
        String query = "from " + VLANSettings.class.getName()
                + " where device = " + device.getOID() + " and vlanId = "
                + vlan + " and isdeleted = false ";
        // Returns the first match. The result is null when no VLAN with that number exists or when
        // the query result is null.
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        if (queryResult != null) {
            Iterator it = queryResult.iterator();
            if (it.hasNext()) {
                return (VLANSettings) it.next();
            } else {
                return emptyResult;
            }
        } else {
            cpLogger
                    .error("Smartportreader - error getting source port for diagnostic role - DB query returns null");
            return emptyResult;
        }

    }

    private Port getSourcePort(String sourceIntName) throws DatabaseException {
        // The interface name is passed through escapeQueryLiteral before it is placed inside the
        // quoted literal.
        String query = "from " + Port.class.getName() + " where device = "
                + device.getOID() + " and interfaceName = '" + escapeQueryLiteral(sourceIntName)
                + "'" + " and isdeleted = false ";

        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        if (queryResult != null) {
            Iterator it = queryResult.iterator();
            if (it.hasNext()) {
                // Only the first matching port is used as the diagnostics source port. The result
                // is null when none is found.
                return (Port) it.next();
            } else {
                return emptyPortList;
            }
        } else {
            cpLogger
                    .error("Smartportreader - error getting source port for diagnostic role - DB query returns null");
            return emptyPortList;
        }

    }

    // Method to get the ports with the given interface name
    private List<Port> getAllPortsFromDB(String interfaceName, CPNetworkEntity device) throws DatabaseException {

        try {
            // The device parameter shadows the field. The one caller shown here passes the field,
            // so the filter is the same.
            String query = "from " + Port.class.getName()
                    + " where device = "
                    + device.getOID()
                    + " and interfaceName = '"
                    + escapeQueryLiteral(interfaceName)
                    + "'"
                    + " and isdeleted = false ";
            List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
            if (queryResult != null) {
                return queryResult;
            } else {
                cpLogger
                        .error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
                // A null query result is logged and returned as null. An empty match is returned
                // as an empty list.
                return null;
            }
        } catch (DatabaseException e) {
            // Database failures are rethrown unchanged to the caller.
            throw e;
        }
    }

    // Doubles single quotes so the value stays inside the quoted query literal
    private static String escapeQueryLiteral(String value) {
        // Doubles each quote, so an interface name such as Gi1'0 becomes Gi1''0 and stays one
        // literal. A null name stays null, and string concatenation then writes it as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Method : updateItem
     * Does nothing and always returns false
     */
    public boolean updateItem(Object newItm, Object oldItm, List changes)
            throws CPException {
        cpLogger
                .info("Inside SmartPortIntService.updateItem(Object newItm, Object oldItm, List changes)");

        return false;
    }

    /**
     * Method : deleteItem
     * Does nothing; deletion is done through deleteItems
     */
    public boolean deleteItem(Object itm) throws CPException {
        // The inner call returns the item unchanged, and its result is discarded.
        deleteItem(itm, false);
        return true;
    }

    public Object deleteItem(Object itm, boolean isPreview)
            throws CPException {
        // Preview with a single delete command ends here, so that preview result is the bean
        // itself.
        cpLogger.info("Inside SmartPortIntService.deleteItem(Object itm)");
        return itm;
    }

    /**
     * Method : deleteItems
     * This will delete the itemList that is passed to the function
     */
    public boolean deleteItems(List itemList) throws Exception {
        // Returns true even when itemList is null, because the inner method's false result is
        // discarded.
        deleteItems(itemList, false);
        return true;
    }

    /**
     * Method : deleteItems
     * This will delete the itemList that is passed to the function
     */
    public Object deleteItems(List itemList, boolean isPreview)
            throws CPException {

        // A null list gives Boolean false, while an empty list gives null further down. Callers
        // see these two different results.
        if (itemList == null) {
            return false;
        }
        cpLogger.debug("inside deleteItems.");
        if (!itemList.isEmpty()) {

            List<Command> commands = new ArrayList<Command>();
            Iterator itemIter = itemList.iterator();

            while (itemIter.hasNext()) {
                // Every element must be a SmartPortIntBean, or the cast throws a
                // ClassCastException.
                SmartPortIntBean smartPortIntBean = (SmartPortIntBean) itemIter.next();

                if (null != smartPortIntBean) {
                    // Each role is loaded again by its oid. Null beans and oids that match no
                    // stored role are skipped, so the batch can end up empty.
                    SmartPortRole smartPort = getSmartPortFromDB(smartPortIntBean.getOid());
                    if (null != smartPort) {
                        Command smartPortCommand = new Command();
                        smartPortCommand.setManagedResource(smartPort);
                        smartPortCommand.setOperationType(Command.OPERATION_TYPE.DELETE);

                        commands.add(smartPortCommand);
                    }
                }
            }

            // All deletes go out as one batch, either previewed or persisted.
            if (isPreview) {
                return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
            }
            return sInterface.persist(commands.toArray(EMPTY_COMMANDS));

        } else {
            return emptyItemList;
        }
    }
    /**
     * Method to save the ManagedResource object.
     *
     * @param mrInstance
     * @param type
     *            OPERATION_TYPE
     * @return Object : preview result, or persist result when not previewing
     */
    private Object persistManagedResource(ManagedResource mrInstance,
                                          Command.OPERATION_TYPE type, boolean isPreview)
            throws CPException {

        // Create a Command Object
        Command cmdOne = new Command();
        // Set the ManagedResource Object
        cmdOne.setManagedResource(mrInstance);
        // Set the Operation that would be performed
        cmdOne.setOperationType(type);

        // Create the CommandObject Array
        Command[] commands = new Command[1];
        // Wraps one resource in a single command of the given operation type.
        commands[0] = cmdOne;

        // Previews or persists through the instance's service interface, and returns that call's
        // result.
        if (isPreview) {
            return sInterface.preview(commands);
        } else {
            return sInterface.persist(commands);
        }

    }

    /**
     * Reads the current device at call time, unlike the device field, which is fixed when the
     * instance is created.
     */
    private static CPNetworkEntity getDevice() {
        return UIUtils.getDevice();
    }

    // Operation types: 1 = create, 2 = update, 3 = delete
    public Object preview(CommandBean[] commands) throws Exception {

        // A null array, or a batch with no delete commands, falls through to return null.
        if (null != commands) {
            // With more than one command, only deletes with operation type 3 are gathered, and
            // they are previewed together through deleteItems. Create and update commands in such
            // a batch are not previewed.
            if (commands.length > 1) {
                List objects = new ArrayList();
                for (CommandBean command : commands) {
                    if (null != command) {
                        int opType = command.getOperationType();

                        if (opType == 3) {
                            objects.add(command.getBeanObj());
                        }
                    }
                }

                if (!objects.isEmpty()) {
                    return deleteItems(objects, true);
                }
            } else if (commands.length == 1) {
                // With a single command, preview dispatches on its operation type. A create
                // returns the bean unchanged, an update previews through updateItem, and a delete
                // returns the bean through deleteItem.
                for (CommandBean command : commands) {
                    if (null != command && null != command.getBeanObj()) {
                        int opType = command.getOperationType();
                        if (opType == 1) {
                            return createItem(command.getBeanObj(), true);
                        } else if (opType == 2) {
                            return updateItem(command.getBeanObj(), true);
                        } else if (opType == 3) {
                            return deleteItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
        }
        return emptyItemList;
    }

    /**
     * For each VLAN row, finds the device's roles bound to that VLAN that have a port, and returns
     * them as row beans with a display name, an interface name and an oid.
     */
    public List smartPortdeleteList(ArrayList<VlanSummaryTableBean> argList) throws Exception {

        CPNetworkEntity currentDevice = UIUtils.getDevice();
        List<SmartPortIntBean> deleteRoles = new ArrayList<SmartPortIntBean>();
        List<SmartPortRole> queryResult = null;
        List<Port> queryPort = null;

        SmartPortRole deleteRole = null;

        UIUtils.getSALInf();

        for (int i = 0; i < argList.size(); i++) {
            // The flags are reset for each VLAN, so each role subtype's own query runs at most
            // once per VLAN, however many roles of that type the device has.
            boolean desktopflag = true;
            boolean routerflag = true;
            boolean switchflag = true;
            boolean accesspointflag = true;
            boolean diagnosticsflag = true;
            boolean subrouterflag = true;
            boolean subswitchflag = true;
            boolean subaccesspointflag = true;
            boolean subhmiflag = true;
            boolean subiedflag = true;

            // The VLAN row's oid is the value compared against the role tables' VLAN columns in
            // the queries below.
            int vlanid = argList.get(i).getOid();
            // This query does not depend on the VLAN. It lists all live roles of the device, and
            // only their types are used, to decide which subtype queries to run.
            queryResult = ServiceAccessInterface
                    .getInstance()
                    .Query("from SmartPortRole where deviceid = "
                            + currentDevice.getOID() + " and isdeleted = false ");
            SmartPortRole smartPortRole = null;

            if (queryResult != null) {

                for (int j = 0; j < queryResult.size(); j++) {

                    smartPortRole = queryResult.get(j);

                    List<SmartPortRole> queryRole = null;

                    // Each branch runs the first time its subtype appears, then clears its flag.
                    // For example, five desktop roles lead to one DesktopRole query for this VLAN.
                    if (smartPortRole instanceof DesktopRole && desktopflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from DesktopRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and accessvlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        desktopflag = false;
                    } else if (smartPortRole instanceof RouterRole && routerflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from RouterRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        routerflag = false;
                    } else if (smartPortRole instanceof AccessPointRole
                            && accesspointflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from AccessPointRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        accesspointflag = false;
                    } else if (smartPortRole instanceof SwitchRole && switchflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from SwitchRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        switchflag = false;
                    } else if (smartPortRole instanceof DiagnosticsRole
                            && diagnosticsflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from DiagnosticsRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and ingressvlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        diagnosticsflag = false;
                    } else if (smartPortRole instanceof SubStSwitchRole
                            && subswitchflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from SubStSwitchRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        subswitchflag = false;
                    } else if (smartPortRole instanceof SubStRouterRole
                            && subrouterflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from SubStRouterRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        subrouterflag = false;
                    } else if (smartPortRole instanceof SubStAccessPointRole
                            && subaccesspointflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from SubStAccessPointRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        subaccesspointflag = false;
                    } else if (smartPortRole instanceof SubStIEDRole
                            && subiedflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from SubStIEDRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and nativevlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        subiedflag = false;
                    } else if (smartPortRole instanceof SubStHMIRole
                            && subhmiflag == true) {

                        queryRole = ServiceAccessInterface
                                .getInstance()
                                .Query("from SubStHMIRole where deviceID = "
                                        + currentDevice.getOID()
                                        + " and accessvlan = "
                                        + vlanid
                                        + " and isdeleted = false ");
                        subhmiflag = false;
                    }

                    // queryRole stays null when this role's subtype was already queried for this
                    // VLAN or matches no branch.
                    if (queryRole != null) {
                        for (int k = 0; k < queryRole.size(); k++) {
                            // Finds the ports that point to this role. Only the first port
                            // supplies the interface name.
                            queryPort = ServiceAccessInterface
                                    .getInstance()
                                    .Query("from Port where deviceID = "
                                            + currentDevice.getOID()
                                            + " and smartportrole = "
                                            + queryRole.get(k).getOID());
                            // Roles with no port are left out of the result.
                            if (!queryPort.isEmpty() && queryPort.get(0) != null) {
                                deleteRole = queryRole.get(k);

                                String roleName = deleteRole.getName();

                                SmartPortIntBean smartPortIntBean = getBean();
                                // A plain SmartPortBean carries only the display name from
                                // getMacroName. That name is null for macro names it does not
                                // list.
                                SmartPortBean smartportBean = getSmartPortBean();

                                smartportBean.setName(getMacroName(roleName));
                                smartPortIntBean.setRole(smartportBean);
                                smartPortIntBean.setInterfaceName(queryPort.get(0).getInterfaceName());
                                smartPortIntBean.setOid(queryRole.get(k).getOID());
                                deleteRoles.add(smartPortIntBean);
                            }
                        }
                    }

                }

            }
        }
        // Contains one bean per matching role with a port, for each VLAN. For example, two VLANs
        // that each have one desktop role on a port give two beans.
        return deleteRoles;
    }

    /**
     * A factory for plain role beans, protected so that subclasses can substitute their own type,
     * like getBean.
     */
    protected SmartPortBean getSmartPortBean() {
        return new SmartPortBean();
    }

}
