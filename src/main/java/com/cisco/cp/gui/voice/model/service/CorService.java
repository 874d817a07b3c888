/*
 * Turns requests from the COR call type and permission screens into SAL work on the current
 * device. It reads CorCustom (call type) and CorPermission records through ServiceAccessInterface
 * and turns them into table or edit beans, and it turns create, update and delete requests back
 * into Command objects. Each public create, update and delete method calls a private twin with
 * isPreview false, which persists the commands. preview sends the same beans through those twins
 * with isPreview true, so SAL returns a CLI preview instead of applying anything. Every lookup and
 * command uses the device that UIUtils.getDevice returns at call time; the only field is the
 * static logger.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.CorCallTypeBean;
import com.cisco.cp.gui.voice.view.beans.CorCallTypeTableBean;
import com.cisco.cp.gui.voice.view.beans.CorPermissionBean;
import com.cisco.cp.gui.voice.view.beans.CorPermissionTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents the Service layer for COR call type and permission table
 * beans. It sits above the SAL layer.
 *
 */
public class CorService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
    /**
     * Shared by the static helpers, which log a missing record before they throw the generic UI
     * exception.
     */
    private static final CPLogger LOGGER = new CPLogger(CorService.class.getName());

    /**
     * Dispatches on how many commands arrive. With two or more, only the beans of operation type 3
     * (delete) are gathered and previewed together, and any create or update in the batch is
     * dropped. With exactly one, its operation type picks the create, update or delete twin.
     * Example: types {3, 2, 3} yield one delete preview of the two type-3 beans. Null comes back
     * for an empty array, a null command or bean, an unknown type, or a batch with no deletes.
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception {
        if (commands == null || commands.length == 0) {
            return null;
        }

        if (commands.length > 1) { // multiple commands, only deletes (operation type 3) are previewed
            List beans = new ArrayList();
            for (CommandBean command : commands) {
                if ((null != command) && (command.getOperationType() == 3)) {
                    beans.add(command.getBeanObj());
                }
            }
            if (!beans.isEmpty()) {
                // deleteItems casts every bean in the list to the kind of the first one, so a
                // mixed batch ends in the generic UI exception.
                return deleteItems(beans, true);
            }
        } else if (commands.length == 1) { // single command
            CommandBean command = commands[0];
            if (null != command && null != command.getBeanObj()) {
                // operation types: 1 = create, 2 = update, 3 = delete
                int opType = command.getOperationType();
                // A create preview accepts only a CorCallTypeBean. An update preview accepts only
                // a CorPermissionBean, which is treated as a create when its oid is 0 or less.
                if (opType == 1) {
                    return createItem(command.getBeanObj(), true);
                } else if (opType == 2) {
                    return updateItem(command.getBeanObj(), true);
                } else if (opType == 3) {
                    return deleteItem(command.getBeanObj(), true);
                }
            }
        }
        return null;
    }

    /**
     * Get all Cor-CallType table bean and Cor-Permission table bean from DB for
     * COR table GUI
     *
     * @param args
     *            Containing a single CorCallTypeTableBean or CorPermissionTableBean
     * @return The found CorCallTypeTableBean or CorPermissionTableBean lists, never
     *         NULL, otherwise throw exception
     * @throws Exception
     */
    @Override
    public List getAllItems(List args) throws Exception {
        LOGGER.debug("CorService.getAllItems: " + args);
        try {
            // Exactly one element is required, and only its class is read: it selects which table
            // is built, and none of its fields are used.
            if (args == null || args.size() != 1) {
                LOGGER.error("Invalid argument to getAllItems in CorService");
                throw UISALUtil.getGenericUIException(null);
            }

            if (args.get(0) instanceof CorCallTypeTableBean) {
                return getCallTypeTableBeans();
            } else if (args.get(0) instanceof CorPermissionTableBean) {
                return getPermissionTableBeans();
            } else {
                LOGGER.error("Invalid argument to getAllItems in CorService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw UISALUtil.getGenericUIException(e);
        }
    }

    /**
     * Serves permissions only; call types have no edit bean here. An oid of 0 asks for a blank
     * bean for the create form, a positive oid loads that permission, and a negative oid is
     * rejected.
     */
    @Override
    public Object getItem(Map id) throws Exception {
        LOGGER.debug("CorService.getItem: " + id);
        try {
            // The value must be an Integer. A value of another type fails the cast, and that
            // failure is wrapped by the catch below.
            Integer oid = (Integer) id.get("oid");
            if (oid == null) {
                LOGGER.error("OID is null in the map passed to getItem");
                throw UISALUtil.getGenericUIException(null);
            }

            if (oid.intValue() == 0) {
                return getNewPermissionBean();
            } else if (oid.intValue() > 0) {
                return getPermissionBean(oid.intValue());
            } else {
                LOGGER.error("Invalid argument to getItem in CorService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw UISALUtil.getGenericUIException(e);
        }
    }

    /**
     * Saves a CorPermissionBean and reduces the private result (a Boolean or a preview) to a plain
     * success flag.
     */
    @Override
    public boolean updateItem(Object itm) throws Exception {
        // A null or a boxed false from the private variant counts as false.
        Object result = updateItem(itm, false);
        return null != result && !Boolean.FALSE.equals(result);
    }

    /*
     * Default implementation of updateItem
     */
    private Object updateItem(Object itm, boolean isPreview) throws Exception {
        LOGGER.debug("CorService.updateItem: " + itm);
        try {
            if (itm == null || !(itm instanceof CorPermissionBean)) {
                LOGGER.error("Invalid argument to updateItem in CorService");
                throw UISALUtil.getGenericUIException(null);
            }

            CorPermissionBean permissionBean = (CorPermissionBean) itm;
            // The oid picks the path. An oid of 0 or below, as set by getNewPermissionBean, builds
            // a new permission; any positive oid edits the stored one. The result is a Boolean
            // from persist, or a PreviewResult when isPreview is true.
            return (permissionBean.getOid() <= 0) ? createPermissionBean(permissionBean, isPreview)
                    : editPermissionBean(permissionBean, isPreview);
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw UISALUtil.getGenericUIException(e);
        }
    }

    /*
     * Update the item. @param oldItm The old item in the model @param newItm The
     * item to be updated @param changes The list of field names that changed
     * 
     * @return always false, not supported by this service
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        return false;
    }

    @Override
    public Object createItem(Object itm) throws Exception {
        // Returns a Boolean boxed as Object. It is true only when the private variant gave a
        // non-null result other than Boolean.FALSE.
        Object result = createItem(itm, false);
        return null != result && !Boolean.FALSE.equals(result);
    }

    /**
     * Only call types can be created on this path. Permissions are created through updateItem with
     * an oid of 0 or below.
     */
    private Object createItem(Object itm, boolean isPreview) throws Exception {
        LOGGER.debug("CorService.createItem: " + itm);
        try {
            if (itm == null || !(itm instanceof CorCallTypeBean)) {
                LOGGER.error("Invalid argument to createItem in CorService");
                throw UISALUtil.getGenericUIException(null);
            }
            return createCallTypeBean((CorCallTypeBean) itm, isPreview);
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw UISALUtil.getGenericUIException(e);
        }
    }

    /*
     * Delete items within the list. @list The items to be deleted from the model
     * 
     * @return true if delete is successful; false otherwise
     */
    @Override
    public boolean deleteItems(List itemList) throws Exception {
        Object result = deleteItems(itemList, false);
        return null != result && !Boolean.FALSE.equals(result);
    }

    private Object deleteItems(List itemList, boolean isPreview) throws Exception {
        // A null or empty list returns null. The public wrapper turns that into false, and preview
        // passes it on as no preview.
        if (itemList == null || itemList.size() == 0) {
            return null;
        }

        try {
            Object itm = itemList.get(0);
            // The class of the first element picks the table kind for the whole list.
            if (itm instanceof CorCallTypeTableBean) {
                return deleteCallTypeTableBeans(itemList, isPreview);
            } else if (itm instanceof CorPermissionTableBean) {
                return deletePermissionTableBeans(itemList, isPreview);
            } else {
                LOGGER.error("Invalid argument to deleteItems in CorService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw UISALUtil.getGenericUIException(e);
        }
    }

    /*
     * Default implementation of deleteItem
     */
    @Override
    public boolean deleteItem(Object itm) throws Exception {
        // A null or a boxed false from the private variant counts as false.
        Object result = deleteItem(itm, false);
        return null != result && !Boolean.FALSE.equals(result);
    }

    /**
     * A null item fails both instanceof tests, so it reaches the else branch and raises the
     * generic UI exception.
     */
    private Object deleteItem(Object itm, boolean isPreview) throws Exception {
        LOGGER.debug("CorService.deleteItem: " + itm);
        try {
            if (itm instanceof CorCallTypeTableBean) {
                return deleteCallTypeTableBean((CorCallTypeTableBean) itm, isPreview);
            } else if (itm instanceof CorPermissionTableBean) {
                return deletePermissionTableBean((CorPermissionTableBean) itm, isPreview);
            } else {
                LOGGER.error("Invalid argument to deleteItem in CorService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw UISALUtil.getGenericUIException(e);
        }
    }

    /**
     * Builds one table row per CorCustom on the current device, in the order SAL returns them, and
     * de-escapes the stored names for display. A null or empty query result gives an empty list.
     */
    private List<CorCallTypeTableBean> getCallTypeTableBeans() throws CPException {
        List<CorCallTypeTableBean> callTypeTableBeans = new ArrayList<>();
        List corCustoms = getCorCustomsFromDB(getDevice());
        if (corCustoms == null || corCustoms.size() == 0) {
            return callTypeTableBeans;
        }

        CorCallTypeTableBean callTypeTableBean = null;
        CorCustom corCustom = null;
        for (int i = 0; i < corCustoms.size(); i++) {
            corCustom = (CorCustom) corCustoms.get(i);
            callTypeTableBean = new CorCallTypeTableBean(corCustom.getOID().intValue(),
                    DBUtil.deescapeDBString(corCustom.getName()));
            callTypeTableBeans.add(callTypeTableBean);
        }

        return callTypeTableBeans;
    }

    /**
     * Deletes a call type together with every dial-plan permission whose only member is that call
     * type. The CorCustom delete is added first, then the permission deletes, and the whole set
     * goes to SAL in one preview or persist call. A missing call type throws a plain CPException
     * with the oid in its message, not the generic UI exception.
     */
    private static Object deleteCallTypeTableBean(CorCallTypeTableBean callTypeTableBean, boolean isPreview)
            throws CPException {
        CPNetworkEntity device = getDevice();
        List<Command> commands = new ArrayList<>();

        CorCustom corCustom = getCorCustomFromDB(device, callTypeTableBean.getOid());
        if (corCustom == null) {
            throw new CPException("CorCustom with oid " + callTypeTableBean.getOid() + " does not exist!");
        }
        commands.add(getCommand(corCustom, Command.OPERATION_TYPE.DELETE, device));

        // The helper returns null when the device has no permissions, hence the null check before
        // iterating.
        List<CorPermission> corPermissions = getCorDialPlanPermissionsWithCorCustomFromDB(corCustom, device);
        if (corPermissions != null) {
            for (int j = 0; j < corPermissions.size(); j++) {
                commands.add(getCommand(corPermissions.get(j), Command.OPERATION_TYPE.DELETE, device));
            }
        }

        // toArray sizes the array to the list, so SAL receives the commands in the order they were
        // added.
        return isPreview ? previewCLI(commands.toArray(new Command[commands.size()]))
                : persistCommands(commands.toArray(new Command[commands.size()]));
    }

    /**
     * Repeats the single delete for each bean into one shared command list, so all deletions reach
     * SAL as one batch. Example: two call types, each used by one dial-plan permission, give four
     * commands: custom A, its permission, custom B, its permission. The first missing call type
     * aborts the whole batch before anything is sent.
     */
    private static Object deleteCallTypeTableBeans(List beanList, boolean isPreview) throws CPException {
        CPNetworkEntity device = getDevice();
        List<Command> commands = new ArrayList<>();

        CorCustom corCustom = null;
        List<CorPermission> corPermissions = null;

        for (int i = 0; i < beanList.size(); i++) {
            corCustom = getCorCustomFromDB(device, ((CorCallTypeTableBean) beanList.get(i)).getOid());
            if (corCustom == null) {
                LOGGER.error("CorCustom with oid " + ((CorCallTypeTableBean) beanList.get(i)).getOid()
                        + " does not exist!");
                throw UISALUtil.getGenericUIException(null);
            }
            commands.add(getCommand(corCustom, Command.OPERATION_TYPE.DELETE, device));

            corPermissions = getCorDialPlanPermissionsWithCorCustomFromDB(corCustom, device);
            if (corPermissions != null) {
                for (int j = 0; j < corPermissions.size(); j++) {
                    commands.add(getCommand(corPermissions.get(j), Command.OPERATION_TYPE.DELETE, device));
                }
            }
        }

        return isPreview ? previewCLI(commands.toArray(new Command[commands.size()]))
                : persistCommands(commands.toArray(new Command[commands.size()]));
    }

    /**
     * Escapes the entered name for storage before building the new CorCustom; the readers in this
     * class de-escape it again for display. Only the name is set on the new record.
     */
    private static Object createCallTypeBean(CorCallTypeBean callTypeBean, boolean isPreview) throws CPException {
        CPNetworkEntity device = getDevice();
        CorCustom corCustom = new CorCustom();
        String name = DBUtil.escapeStringForDB(callTypeBean.getName());
        corCustom.setName(name);

        return isPreview ? previewCLI(corCustom, Command.OPERATION_TYPE.CREATE, device)
                : persistManagedResource(corCustom, Command.OPERATION_TYPE.CREATE, device);
    }

    /**
     * Builds one row per CorPermission on the device. Each row carries the permission's linked
     * call types, joined into one comma-separated string of de-escaped names. Example: links named
     * local and intl give "local, intl", in the set's iteration order. A permission with no links
     * gives an empty string.
     */
    private List<CorPermissionTableBean> getPermissionTableBeans() throws CPException {
        List<CorPermissionTableBean> permissionTableBeans = new ArrayList<>();
        List corUserPermissions = getCorUserPermissionsFromDB(getDevice());

        if (corUserPermissions == null || corUserPermissions.size() == 0) {
            return permissionTableBeans;
        }

        CorPermissionTableBean permissionTableBean = null;
        CorPermission corUserPermission = null;
        String corCustomStr = null;
        Set corCustomSet = null;
        Iterator corCustomIter = null;
        CorCustom corCustom = null;

        for (int i = 0; i < corUserPermissions.size(); i++) {
            corUserPermission = (CorPermission) corUserPermissions.get(i);
            // Reset for each permission so names from the previous row do not carry over.
            corCustomStr = "";
            corCustomSet = corUserPermission.getCorCustoms();
            if (corCustomSet != null && corCustomSet.size() > 0) {
                corCustomIter = corCustomSet.iterator();
                int j = 0;
                while (corCustomIter.hasNext()) {
                    corCustom = (CorCustom) corCustomIter.next();
                    // The separator goes before every name except the first, so the string has no
                    // leading or trailing comma.
                    corCustomStr += (j == 0 ? DBUtil.deescapeDBString(corCustom.getName()) : ", "
                            + DBUtil.deescapeDBString(corCustom.getName()));
                    j++;
                }
            }
            permissionTableBean = new CorPermissionTableBean(corUserPermission.getOID().intValue(),
                    corUserPermission.getName(), corCustomStr);
            permissionTableBeans.add(permissionTableBean);
        }

        return permissionTableBeans;
    }

    /**
     * Deletes one permission with a single DELETE command. Unlike a call type deletion, nothing
     * else is removed with it.
     */
    private static Object deletePermissionTableBean(CorPermissionTableBean permissionTableBean, boolean isPreview)
            throws CPException {
        CPNetworkEntity device = getDevice();
        CorPermission userPermission = getCorUserPermissionFromDB(device, permissionTableBean.getOid());
        if (userPermission == null) {
            LOGGER.error("CorPermission with oid " + permissionTableBean.getOid() + " does not exist!");
            throw UISALUtil.getGenericUIException(null);
        }

        return isPreview ? previewCLI(userPermission, Command.OPERATION_TYPE.DELETE, device)
                : persistManagedResource(userPermission, Command.OPERATION_TYPE.DELETE, device);
    }

    /**
     * Collects one DELETE command per permission and sends them as one batch. If any permission no
     * longer exists, null is returned before SAL is called, so nothing is deleted; the public
     * wrapper then reports false, and preview gets null.
     */
    private static Object deletePermissionTableBeans(List beanList, boolean isPreview) throws CPException {
        CPNetworkEntity device = getDevice();
        List<Command> commands = new ArrayList<>();
        CorPermission userPermission = null;
        for (int i = 0; i < beanList.size(); i++) {
            userPermission = getCorUserPermissionFromDB(device, ((CorPermissionTableBean) beanList.get(i)).getOid());
            if (userPermission == null) {
                return null;
            }
            commands.add(getCommand(userPermission, Command.OPERATION_TYPE.DELETE, device));
        }

        return isPreview ? previewCLI(commands.toArray(new Command[commands.size()]))
                : persistCommands(commands.toArray(new Command[commands.size()]));
    }

    /**
     * Builds a new CorPermission from the bean's name. Each selected call type is looked up by
     * oid, so the stored CorCustom objects are the ones associated. Any missing call type aborts
     * with the generic UI exception before anything is sent to SAL.
     */
    private static Object createPermissionBean(CorPermissionBean permissionBean, boolean isPreview) throws CPException {
        CPNetworkEntity device = getDevice();
        CorPermission userPermission = new CorPermission();
        userPermission.setName(permissionBean.getName());

        userPermission.setName(permissionBean.getName());

        List<CorCallTypeBean> associatedCallTypeBeans = permissionBean.getAssociatedCallTypeBeans();

        if (associatedCallTypeBeans != null && associatedCallTypeBeans.size() > 0) {
            CorCustom corCustom = null;
            for (int i = 0; i < associatedCallTypeBeans.size(); i++) {
                corCustom = getCorCustomFromDB(device, associatedCallTypeBeans.get(i).getOid());
                if (corCustom == null) {
                    LOGGER.error("CorCustom with oid " + associatedCallTypeBeans.get(i).getOid() + " does not exist!");
                    throw UISALUtil.getGenericUIException(null);
                }
                userPermission.associateCorCustoms(corCustom);
            }
        }

        return isPreview ? previewCLI(userPermission, Command.OPERATION_TYPE.CREATE, device)
                : persistManagedResource(userPermission, Command.OPERATION_TYPE.CREATE, device);
    }

    /**
     * Edits a stored permission by comparing its current call type links with the bean's
     * selection, both keyed by oid. Selected oids not yet linked are loaded and associated, and
     * linked customs no longer selected are dissociated. Example: stored links {5, 7} and
     * selection {7, 9} associate 9, dissociate 5, and send one UPDATE.
     */
    private static Object editPermissionBean(CorPermissionBean permissionBean, boolean isPreview) throws CPException {
        CPNetworkEntity device = getDevice();
        CorPermission userPermission = getCorUserPermissionFromDB(device, permissionBean.getOid());
        if (userPermission == null) {
            LOGGER.error("CorPermission with oid " + permissionBean.getOid()
                    + " does not exist!");
            throw UISALUtil.getGenericUIException(null);
        }

        boolean permissionChanged = false;

        // get all old associated CorCustoms and build a map with oid as key
        Map<Integer, CorCustom> oldAssociatedCorCustomMap = new HashMap<>();
        CorCustom corCustom = null;
        Set oldAssociatedCorCustoms = userPermission.getCorCustoms();
        if (oldAssociatedCorCustoms != null && oldAssociatedCorCustoms.size() > 0) {
            Iterator oldAssociatedCorCustomIter = oldAssociatedCorCustoms.iterator();
            while (oldAssociatedCorCustomIter.hasNext()) {
                corCustom = (CorCustom) oldAssociatedCorCustomIter.next();
                oldAssociatedCorCustomMap.put(corCustom.getOID(), corCustom);
            }
        }

        // add newly selected associated CorCallType
        Map<Integer, CorCallTypeBean> newAssociatedCallTypeBeanMap = new HashMap<>();
        CorCallTypeBean callTypeBean = null;
        List<CorCallTypeBean> newAssociatedCallTypeBeans = permissionBean
                .getAssociatedCallTypeBeans();
        if (newAssociatedCallTypeBeans != null && newAssociatedCallTypeBeans.size() > 0) {
            for (int i = 0; i < newAssociatedCallTypeBeans.size(); i++) {
                callTypeBean = newAssociatedCallTypeBeans.get(i);
                // Every selected oid is recorded, including ones already linked, so the removal
                // pass below keeps them. Customs just associated here are kept even if the old set
                // now shows them.
                newAssociatedCallTypeBeanMap.put(callTypeBean.getOid(), callTypeBean);
                if (!oldAssociatedCorCustomMap.containsKey(callTypeBean.getOid())) {
                    corCustom = getCorCustomFromDB(device, callTypeBean.getOid());
                    if (corCustom == null) {
                        LOGGER.error("CorCustom with oid " + callTypeBean.getOid() + " does not exist!");
                        throw UISALUtil.getGenericUIException(null);
                    }
                    userPermission.associateCorCustoms(corCustom);

                    permissionChanged = true;
                }
            }
        }

        // remove disassociated CorCustoms
        if (oldAssociatedCorCustoms != null && oldAssociatedCorCustoms.size() > 0) {
            Iterator oldAssociatedCorCustomIter = oldAssociatedCorCustoms.iterator();
            // Removals are collected first and applied after the loop, so dissociateCorCustoms is
            // not called while the iterator over the permission's set is still in use.
            List<CorCustom> removedCorCustoms = new ArrayList<>();

            while (oldAssociatedCorCustomIter.hasNext()) {
                corCustom = (CorCustom) oldAssociatedCorCustomIter.next();
                if (!newAssociatedCallTypeBeanMap.containsKey(corCustom.getOID())) {
                    removedCorCustoms.add(corCustom);
                    permissionChanged = true;
                }
            }

            if (removedCorCustoms != null && removedCorCustoms.size() > 0) {
                for (int i = 0; i < removedCorCustoms.size(); i++) {
                    userPermission.dissociateCorCustoms(removedCorCustoms.get(i));
                }
            }
        }

        // nothing changed, so there is nothing to persist
        if (!permissionChanged) {
            // An unchanged permission returns an empty CLIPreviewResult or a success value, and
            // SAL is not called.
            return isPreview ? new CLIPreviewResult(new Command[0], new ArrayList<>()) : Boolean.valueOf(true);
        }

        return isPreview ? previewCLI(userPermission, Command.OPERATION_TYPE.UPDATE, device)
                : persistManagedResource(userPermission, Command.OPERATION_TYPE.UPDATE, device);
    }

    /**
     * Blank bean for the create form. The oid of 0 routes a later updateItem to
     * createPermissionBean, and with nothing associated, every call type on the device is offered
     * as available.
     */
    private static CorPermissionBean getNewPermissionBean() throws CPException {
        CorPermissionBean permissionBean = new CorPermissionBean();
        permissionBean.setOid(0);
        permissionBean.setName(null);
        permissionBean.setAssociatedCallTypeBeans(new ArrayList<CorCallTypeBean>());

        permissionBean.setAvailableCallTypeBeans(getAvailableCallTypeBeans(new HashSet<CorCustom>()));

        return permissionBean;
    }

    /**
     * Fills the edit form. The permission's current call types become the associated list, and the
     * device's other call types become the available list, so no call type appears in both.
     */
    private static CorPermissionBean getPermissionBean(int oid) throws CPException {
        CorPermission userPermission = getCorUserPermissionFromDB(getDevice(), oid);
        if (userPermission == null) {
            LOGGER.error("CorPermission with oid " + oid + " does not exist!");
            throw UISALUtil.getGenericUIException(null);
        }

        CorPermissionBean permissionBean = new CorPermissionBean();
        permissionBean.setOid(userPermission.getOID());
        permissionBean.setName(userPermission.getName());

        permissionBean.setAvailableCallTypeBeans(getAvailableCallTypeBeans(userPermission.getCorCustoms()));

        permissionBean.setAssociatedCallTypeBeans(getCallTypeBeans(userPermission.getCorCustoms()));

        return permissionBean;
    }

    /**
     * Converts a set of CorCustom into beans with de-escaped names, in the set's iteration order.
     * A null or empty set gives an empty list.
     */
    private static List<CorCallTypeBean> getCallTypeBeans(Set corCustoms) {
        List<CorCallTypeBean> callTypeBeans = new ArrayList<>();

        if (corCustoms == null || corCustoms.size() == 0) {
            return callTypeBeans;
        }

        Iterator corCustomIter = corCustoms.iterator();
        CorCustom corCustom = null;

        while (corCustomIter.hasNext()) {
            corCustom = (CorCustom) corCustomIter.next();
            callTypeBeans.add(new CorCallTypeBean(corCustom.getOID().intValue(), DBUtil.deescapeDBString(corCustom.getName())));
        }

        return callTypeBeans;
    }

    /**
     * Returns the device's call types minus those in associatedCorCustoms. They are compared by
     * oid, not by object identity, so copies of the same record that were loaded separately still
     * match. Example: device customs {1, 2, 3} and associated {2} give beans for 1 and 3.
     */
    private static List<CorCallTypeBean> getAvailableCallTypeBeans(Set associatedCorCustoms) throws CPException {
        List<CorCallTypeBean> availableCallTypeBeans = new ArrayList<>();
        List corCustoms = getCorCustomsFromDB(getDevice());
        if (corCustoms == null || corCustoms.size() == 0) {
            return availableCallTypeBeans;
        }

        // get all associated CorCustoms and build an hash map with oid as key
        Map<Integer, CorCustom> associatedCorCustomMap = new HashMap<>();
        CorCustom corCustom = null;
        if (associatedCorCustoms != null && associatedCorCustoms.size() > 0) {
            Iterator associatedCorCustomIter = associatedCorCustoms.iterator();
            while (associatedCorCustomIter.hasNext()) {
                corCustom = (CorCustom) associatedCorCustomIter.next();
                associatedCorCustomMap.put(corCustom.getOID(), corCustom);
            }
        }

        int numOfCorCustoms = corCustoms.size();

        for (int i = 0; i < numOfCorCustoms; i++) {
            corCustom = (CorCustom) corCustoms.get(i);
            if (!associatedCorCustomMap.containsKey(corCustom.getOID())) {
                availableCallTypeBeans.add(new CorCallTypeBean(corCustom.getOID().intValue(),
                        DBUtil.deescapeDBString(corCustom.getName())));
            }
        }

        return availableCallTypeBeans;
    }

    /**
     * Finds the dial-plan permissions whose only call type has the same stored, still-escaped name
     * as corCustom. Names are compared, not oids. Returns null when the device has no permissions
     * at all, and an empty list when none match.
     */
    private static List<CorPermission> getCorDialPlanPermissionsWithCorCustomFromDB(CorCustom corCustom,
            CPNetworkEntity device) throws CPException {
        String corCustomName = corCustom.getName();
        List corPermissions = getCorDialPlanPermissionsFromDB(device);

        if (corPermissions == null || corPermissions.size() == 0) {
            return null;
        }

        List<CorPermission> corPermissionsWithCorCustom = new ArrayList<>();
        CorPermission corPermission = null;
        Set corCustoms = null;
        Iterator corCustomIter = null;
        CorCustom tmpCorCustom = null;
        for (int i = 0; i < corPermissions.size(); i++) {
            corPermission = (CorPermission) corPermissions.get(i);
            corCustoms = corPermission.getCorCustoms();
            // A permission that combines this call type with others has more than one member, so
            // it is not matched and deleting the call type leaves it in place.
            if (corCustoms != null && corCustoms.size() == 1) {
                corCustomIter = corCustoms.iterator();
                if (corCustomIter.hasNext()) {
                    tmpCorCustom = (CorCustom) corCustomIter.next();
                    if (corCustomName.equals(tmpCorCustom.getName())) {
                        corPermissionsWithCorCustom.add(corPermission);
                    }
                }
            }
        }

        return corPermissionsWithCorCustom;
    }

    /**
     * Passes SAL a CorPermission that carries only the device; getAllObjects returns the list the
     * callers iterate or null-check.
     */
    private static List getCorDialPlanPermissionsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorPermission dialPlanPermission = new CorPermission();
        dialPlanPermission.setDevice(device);
        return sal.getAllObjects(dialPlanPermission);
    }

    private static List getCorCustomsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorCustom corCustom = new CorCustom();
        corCustom.setDevice(device);
        return sal.getAllObjects(corCustom);
    }

    /**
     * Looks up the record by oid and the canonical class name of CorCustom. Callers treat a null
     * return as a missing record.
     */
    private static CorCustom getCorCustomFromDB(CPNetworkEntity device, int oid) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (CorCustom) sal.findByIDandType(oid, CorCustom.class.getCanonicalName());
    }

    private static List getCorUserPermissionsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorPermission corUserPermission = new CorPermission();
        corUserPermission.setDevice(device);
        return sal.getAllObjects(corUserPermission);
    }

    private static CorPermission getCorUserPermissionFromDB(CPNetworkEntity device, int oid) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (CorPermission) sal.findByIDandType(oid, CorPermission.class.getCanonicalName());
    }

    /**
     * Wraps a resource in a Command of the given operation. The device is set only when the
     * resource has none, so a device already set on a record loaded by lookup is kept. Returns
     * null for a null resource or device.
     */
    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity device)
            throws CPException {
        if (mrInstance == null || device == null) {
            return null;
        }
        if (mrInstance.getDevice() == null) {
            mrInstance.setDevice(device);
        }
        Command cmd = new Command();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);
        return cmd;
    }

    /**
     * An empty command array counts as success without calling SAL. Otherwise the result is
     * whatever persist reports for the whole batch.
     */
    private static boolean persistCommands(Command[] commands) throws CPException {
        if (commands == null || commands.length == 0) {
            return true;
        }
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        return sInterface.persist(commands);
    }

    /**
     * An empty array returns null rather than an empty preview result.
     */
    private static PreviewResult previewCLI(Command[] commands) throws CPException {
        if (commands == null || commands.length == 0) {
            return null;
        }
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        return sInterface.preview(commands);
    }

    /**
     * Single-resource form of persistCommands. It builds the one-element command that getCommand
     * would build, and it returns false, not an exception, when the resource or device is null.
     */
    private static boolean persistManagedResource(ManagedResource mrInstance, Command.OPERATION_TYPE type,
            CPNetworkEntity device) throws CPException {
        if (mrInstance == null || device == null) {
            return false;
        }
        if (mrInstance.getDevice() == null) {
            mrInstance.setDevice(device);
        }
        Command cmdOne = new Command();
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);

        Command[] commands = new Command[1];
        commands[0] = cmdOne;

        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        return sInterface.persist(commands);
    }

    /**
     * Single-resource twin of persistManagedResource that asks SAL for the CLI preview instead of
     * applying it. Null input gives a null result.
     */
    private static PreviewResult previewCLI(ManagedResource mrInstance, Command.OPERATION_TYPE type,
            CPNetworkEntity device) throws CPException {
        if (mrInstance == null || device == null) {
            return null;
        }
        if (mrInstance.getDevice() == null) {
            mrInstance.setDevice(device);
        }
        Command cmdOne = new Command();
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);

        Command[] commands = new Command[1];
        commands[0] = cmdOne;

        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        return sInterface.preview(commands);
    }

    /**
     * Every helper fetches the device here at call time; the class stores no device of its own.
     */
    private static CPNetworkEntity getDevice() {
        return UIUtils.getDevice();
    }
}
