/*
 * Lists, creates and deletes smart port global roles for a device by turning UI beans into SAL
 * commands, which are then either previewed or persisted. Reads fetch every role for the device
 * through getAllObjects and keep only GlobalRole instances. Writes wrap each role in a Command
 * marked CREATE or DELETE and pass the array to preview or persist, chosen by an isPreview flag.
 * The SAL interface and device fields are captured at construction and shared by most methods,
 * though createSmartPort and the batch role updates fetch their own from UIUtils. The batch
 * updates treat a positive oid as a stored role and a name starting with "no-" as a request to
 * delete it.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.GlobalRole;
import com.cisco.cp.engine.switching.port.datamodel.SmartPortRole;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSmartPortBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each single-argument entry point delegates to its isPreview variant with false, so preview and
 * real execution build the same commands and differ only in the final SAL call.
 */
public class SmartPortGlobalService implements ExtendedUIServiceInterface,
        UIPreviewServiceInterface {

    /**
     * Prefix on a bean name that, for a bean with a positive oid, asks updateGlobalRoles and
     * updateGlobalRolesForModule to delete the stored role.
     */
    public static final String NO_COMMAND = "no-";
    public static final String OID = "oid";
    /**
     * Always null; it is what deleteItems returns for an empty list and what preview returns when
     * no command was dispatched.
     */
    private static final Object emptyItemList = null;
    /**
     * Zero-length array given to toArray only so the result is typed Command[]; because it has no
     * room, toArray allocates a new array on each call, so sharing it keeps no state between
     * calls.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[]{};

    private ServiceAccessInterface sInterface;
    protected CPNetworkEntity device;

    private static final CPLogger cpLogger =
            new CPLogger("com.cisco.cp.gui.voice.model.service.SmartPortGlobalService");

    /**
     * Device and SAL interface are read once here, so this instance keeps using whatever UIUtils
     * returned at construction.
     */
    public SmartPortGlobalService() {
        sInterface = UIUtils.getSALInf();
        device = UIUtils.getDevice();
    }

    /**
     * Factory for the beans built by getAllSmartPortGlobalBeans; a subclass can override it to
     * fill the list with a bean subtype.
     */
    protected SmartPortBean getBean() {
        return new SmartPortBean();
    }

    /**
     * Query the smartport table and return its content with
     * global role only
     */
    public List getAllItems(List args) throws Exception {
        cpLogger.debug("SmartPortGlobalService.getAllItems: " + args);
        try {
            // The first argument must be a SmartPortBean, but its contents are not read; the
            // result depends only on the device field.
            if (args == null || args.size() == 0 ||
                    !(args.get(0) instanceof SmartPortBean)) {
                throw new CPException("Invalid arguments to getAllItems");
            }
            return getAllSmartPortGlobalBeans();
        }catch(CPException e) {
            throw e;
        }catch(Exception e) {
            cpLogger.error("ERROR: SmartPortGlobalService.getAllItems: " +
                    e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new, empty smart port bean.
     */
    public Object getItem(Map id) throws CPException {
		return new SmartPortBean();
    }

    /**
     * Looks up the smart port role with the given oid.
     */
    private SmartPortRole getSmartPortFromDB(Integer oid) throws CPException{
        return (SmartPortRole)sInterface.findByIDandType(oid, SmartPortRole.class.getCanonicalName());
    }

    /**
     * Copies name and oid of each GlobalRole into a fresh bean and drops other role types; for
     * example, three roles of which one is a GlobalRole yield a one-bean list. A null or empty
     * query result yields an empty list, never null.
     */
    private List getAllSmartPortGlobalBeans() throws CPException {

        List smartPortGlobalBeans = new ArrayList();
        List queryList =  getAllSmartPortFromDB();

        if (queryList != null && queryList.size() != 0) {
            SmartPortBean smartPortGlobalBean = null;
            SmartPortRole smartPort = null;
            int noOfSmartPort = queryList.size();
            for (int j=0; j < noOfSmartPort; j++) {
                // A bean is made for every row, including rows then skipped because they are not
                // GlobalRole.
                smartPortGlobalBean = getBean();
                // Every element is cast to SmartPortRole; any other type throws
                // ClassCastException, which getAllItems logs and wraps.
                smartPort = (SmartPortRole) queryList.get(j);
                if (smartPort instanceof GlobalRole) {
                    smartPortGlobalBean.setName(smartPort.getName());
                    smartPortGlobalBean.setOid(smartPort.getOID());
                    smartPortGlobalBeans.add(smartPortGlobalBean);
                }
            }
            return smartPortGlobalBeans;
        } else {
            return smartPortGlobalBeans;
        }
    }

    private List getAllSmartPortFromDB() throws CPException {

        // The role passed to getAllObjects carries only the device, which scopes the query to that
        // device.
        SmartPortRole smartPort = new SmartPortRole();
        smartPort.setDevice(device);
        return sInterface.getAllObjects(smartPort);
    }

    /**
     * Returns the bean unchanged without sending any command, so preview with a single create
     * command returns the bean itself.
     */
    public Object createItem(Object itm) throws CPException {
        cpLogger.info("Inside SmartPortGlobalService.createItem(Object itm)");
        return itm;
    }

    public Object createItem(Object itm, boolean isPreview) throws CPException {
        cpLogger.info("Inside SmartPortGlobalService.createItem(Object itm)");
        return itm;
    }

    public boolean updateItem(Object itm) throws CPException {
        // The result of the preview-flag variant is discarded and true reported; exceptions still
        // propagate.
        updateItem(itm, false);
        return true;
    }

    public Object updateItem(Object itm, boolean isPreview) throws CPException {
        cpLogger.info("Inside SmartPortGlobalService.updateItem(Object itm)");
        try {
            if (!(itm instanceof SmartPortBean)) {
                throw new CPException ("ERROR: Invalid object to updateItem " + itm);
            }
            SmartPortBean smartPortBean = (SmartPortBean)itm;
            // An oid of 1 or more marks an already stored role, for which no command is issued and
            // null is returned; an oid of 0 or below goes to createSmartPort.
            if (smartPortBean.getOid() >= 1) {
                return null;
            } else {
                return createSmartPort(smartPortBean, isPreview);
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: SmartPortGlobalService.updateItem: " +
                    e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }


    /**
     * This method builds a global role from the smart port bean.
     */
    private SmartPortRole assembleSmartPort(SmartPortBean smartPortBean) throws DatabaseException{
        // Only the name is copied; createSmartPort sets the device before building the command.
        SmartPortRole smartPort = new GlobalRole();
        smartPort.setName(smartPortBean.getName());
        return smartPort;
    }

    public Object createSmartPort(SmartPortBean smartPortBean, boolean isPreview) throws CPException {
        SmartPortRole smartPort = new SmartPortRole();
        smartPort = assembleSmartPort(smartPortBean);

        // This SAL reference is fetched from UIUtils on each call instead of using the field
        // captured at construction.
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        //Command one for smart port global
        Command cmdSmartPort;
        Command[] commands = new Command[1];
        smartPort.setDevice(device);
        cmdSmartPort = new Command();
        cmdSmartPort.setManagedResource(smartPort);
        cmdSmartPort.setOperationType(Command.OPERATION_TYPE.CREATE);
        commands[0]= cmdSmartPort;
        if (isPreview) {
            return serviceInterface.preview(commands);
        } else {
            return serviceInterface.persist(commands);
        }
    }

    public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
        cpLogger.info("Inside SmartPortGlobalService.updateItem(Object newItm, Object oldItm, List changes)");
        // Reports false and applies none of the listed changes.
        return false;
    }


    public boolean deleteItem(Object itm) throws CPException {
        // Reports true whatever the preview-flag variant does.
        deleteItem(itm, false);
        return true;
    }

    public Object deleteItem(Object itm, boolean isPreview) throws CPException {
        cpLogger.info("Inside SmartPortGlobalService.deleteItem(Object itm)");
		// Returns the bean unchanged and sends no DELETE command; batch deletion goes through
		// deleteItems.
		return itm;

    }

    /**
     * List of Beans, delete the smart port roles by oid.
     *
     * @param itemList
     * @throws Exception
     *
     */
    public boolean deleteItems(List itemList) throws Exception {
        deleteItems(itemList, false);
        return true;
    }

    /**
     * List of Beans, delete the smart port roles by oid.
     *
     * @param itemList
     * @throws CPException
     *
     */
    public Object deleteItems(List itemList, boolean isPreview) throws CPException {
        // A null list gives Boolean false, while an empty list gives null, so callers see
        // different results for the two cases.
        if(itemList==null){
		   return false;
		}
        cpLogger.debug("inside deleteItems.");
        if ( !itemList.isEmpty() ) {
            //for deletion using sal
            List<Command> commands = new ArrayList<Command>();
            Iterator itemIter = itemList.iterator();
            while(itemIter.hasNext()) {
                // Each element must be a SmartPortBean; null entries are skipped, and a bean whose
                // oid finds no stored role adds no command.
                SmartPortBean smartPortGlobalBean = (SmartPortBean)itemIter.next();
                if (smartPortGlobalBean != null) {
                    SmartPortRole smartPort = getSmartPortFromDB(smartPortGlobalBean.getOid());
                    if(smartPort != null) {
                        Command smartPortCommand = new Command();
                        smartPortCommand.setManagedResource(smartPort);
                        smartPortCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                        commands.add(smartPortCommand);
                    }
                }
            }
            // All deletions go to the SAL in one call; if no bean matched a stored role, an empty
            // array is sent.
            if (isPreview) {
                return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
            } else {
                return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
            }
        } else {
            return emptyItemList;
        }
    }

    /**
     * Wraps one managed resource and operation type in a single-command array, the same shape
     * createSmartPort builds by hand.
     */
    private Object persistManagedResource(ManagedResource mrInstance,
                Command.OPERATION_TYPE type, boolean isPreview)throws CPException{
       	// Create the first command for one MR.
        Command cmdOne = new Command();
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);

        // Create the command array for the SAL.
        Command[] commands = new Command[1];
        commands[0] = cmdOne;
        if(isPreview) {
            return sInterface.preview(commands);
        }
        return sInterface.persist(commands);
    }

    /**
     *  Called to have a commandBean objected to be handled by one of the methods
     *  in the implementing class
     *
     * @param commands
     * @throws Exception
     */
    public Object preview(CommandBean[] commands) throws Exception {
        int opType;
        //handle deleteItem list here, and replace deleteItems in the CommandPanel
        if(null != commands){
            // With several commands only those of operation type 3 are gathered and previewed as
            // one deleteItems batch; other types in the batch are ignored. For example, types 3
            // and 1 pass only the first bean to deleteItems.
            if(commands.length > 1){
                List objects = new ArrayList();
                for(CommandBean command : commands){
                    if(null != command){
                        opType = command.getOperationType();
                        if(opType == 3){
                            objects.add(command.getBeanObj());
                        }
                    }
                }
                if(!objects.isEmpty()){
                    return deleteItems(objects, true);
                }
            }else if(commands.length == 1){
                // With one command, type 1 previews a create, 2 an update and 3 a delete; a null
                // command, a null bean or any other type falls through to return null.
                for(CommandBean command : commands){
                    if(null != command){
                        if(null != command.getBeanObj()){
                            opType = command.getOperationType();
                            if(opType == 1){
                                return createItem(command.getBeanObj(), true);
                            }else if(opType == 2){
                                return updateItem(command.getBeanObj(), true);
                            }else if(opType == 3){
                                return deleteItem(command.getBeanObj(), true);
                            }
                        }
                    }
                }
            }
        }

        return emptyItemList;
    }

    /**
     * This method gets the list of smartPortGlobalRole through bean and creates
     * the macro
     *
     * @param macroList
     * @throws Exception
     */
    public void updateGlobalRoles(List macroList)throws Exception{
        // The SAL result of the preview-flag variant is discarded.
        updateGlobalRoles(macroList,false);
    }

    /**
     * @param macroList
     * @param isPreview
     * @throws Exception
     * @return
     */
    public Object updateGlobalRoles(List macroList, boolean isPreview)throws Exception{
        cpLogger.debug("Into SmartPortGlobalService updateGlobalRoles method");

        GlobalRole globalRole = null;
        // Reads the current device on each call; this local shadows the field of the same name.
        CPNetworkEntity device = UIUtils.getDevice();
        // An empty list returns Boolean false before any SAL call; a null list throws
        // NullPointerException here, outside the try, so nothing is rolled back.
        if (macroList.isEmpty()){
            cpLogger.debug("Into SmartPortGlobalService updateGlobalRoles method: macroList is empty");
            return false;
        }
        try {
            Iterator itemIter = macroList.iterator();
            List<Command> cmdArray  = new ArrayList<Command> ();
            Command cmdns = null;
            Command delCmds = null;
            while(itemIter.hasNext()) {
                cmdns = null;
                delCmds = null;
                SmartPortBean uiBean = (SmartPortBean) itemIter.next();
                // Existing roles whose name lacks the prefix produce no command, so a renamed
                // stored role is not written here.
                if(uiBean.oid > 0){
                    globalRole = (GlobalRole)sInterface.findByIDandType(uiBean.getOid(), GlobalRole.class.getName());
                    if (null != globalRole && uiBean.getName().startsWith(NO_COMMAND)){
                        delCmds = new Command();
                        delCmds.setManagedResource(globalRole);
                        delCmds.setOperationType(Command.OPERATION_TYPE.DELETE);
                    }
                }else{
                    // New global role
                    cmdns = new Command();
                    globalRole = new GlobalRole();
                    globalRole.setName(uiBean.getName());
                    globalRole.setDevice(device);
                    cmdns.setManagedResource(globalRole);
                    cmdns.setOperationType(Command.OPERATION_TYPE.CREATE);
                }
                if (null != cmdns){
                    cmdArray.add(cmdns);
                }

                if (null != delCmds){
                    cmdArray.add(delCmds);
                }
            }
            if(isPreview) {
                return sInterface.preview(cmdArray.toArray(new Command[0]));
            }else{
                return sInterface.persist(cmdArray.toArray(new Command[0]));
            }
        } catch (Exception e) {
            // rollback command when the updation fails.
            sInterface.rollbackTransaction();
            throw e;
        }
    }

    // Module based global roles

    public Object updateGlobalRolesForModule(List macroList, boolean isPreview)throws Exception{
        cpLogger.debug("Into SmartPortGlobalService updateGlobalRoles method");

        List<Command> cmdArray  = new ArrayList<Command> ();
        Command cmdns = null;
        GlobalRole globalRole = null;
        GlobalRole firstGlobalRole = null;
        CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();

        if (macroList.isEmpty()){
            cpLogger.debug("Into SmartPortGlobalService updateGlobalRoles method: macroList is empty");
            return false;
        }
        try {
            Iterator itemIter = macroList.iterator();

            Command delCmds = null;
            while(itemIter.hasNext()) {
                cmdns = null;
                delCmds = null;
                SmartPortBean uiBean = (SmartPortBean) itemIter.next();
                if(uiBean.oid > 0){
                    globalRole = (GlobalRole)sInterface.findByIDandType(uiBean.getOid(), GlobalRole.class.getName());
                    if (null != globalRole && uiBean.getName().startsWith(NO_COMMAND)){
                        delCmds = new Command();
                        delCmds.setManagedResource(globalRole);
                        delCmds.setOperationType(Command.OPERATION_TYPE.DELETE);
                    }
                }else{
                    // New global role
                    cmdns = new Command();
                    globalRole = new GlobalRole();
                    globalRole.setName(uiBean.getName());
                    globalRole.setDevice(device);
                    cmdns.setManagedResource(globalRole);
                    cmdns.setOperationType(Command.OPERATION_TYPE.CREATE);
                }
                // Identity comparison against the first list element; firstGlobalRole stays null
                // if that bean's oid lookup found no role.
                if (uiBean == macroList.get(0)) {
                    firstGlobalRole = globalRole;
                }
                if (null != cmdns){
                    cmdArray.add(cmdns);
                }

                if (null != delCmds){
                    cmdArray.add(delCmds);
                }
            }
            if(isPreview) {
                return sInterface.preview(cmdArray.toArray(new Command[0]));
            }else{
                return sInterface.persist(cmdArray.toArray(new Command[0]));
            }
        } catch (Exception e) {

            // For the cisco-cg-global module role, store the role without
            // object tracking instead of rolling back
            Object bean = macroList.get(0);
            // The direct write runs only when the first bean is a SwitchModuleSmartPortBean,
            // UIUtils.isWanapum() is true and its name is exactly "cisco-cg-global"; that branch
            // returns false instead of throwing and does not roll back the transaction of
            // sInterface.
            if (bean instanceof SwitchModuleSmartPortBean &&
                    UIUtils.isWanapum()) {
                SwitchModuleSmartPortBean smodBean = (SwitchModuleSmartPortBean) bean;
                String name = smodBean.getName();
                if (name.equals("cisco-cg-global")) {
                    // A separate SAL instance from getInstance brackets the direct DAO write in
                    // its own start and stop transaction.
                    ServiceAccessInterface newSAL = ServiceAccessInterface.getInstance();
                    cpLogger.info("Error while executing cli for SmartPort device setup "+e.getMessage());
                    newSAL.startTransaction();
                    // firstGlobalRole is the role built or looked up for the first bean.
                    CounterPointDBDAO.updateWithoutObjectTracking(firstGlobalRole);
                    newSAL.stopTransaction();
                    return false;
                }
                else {
                    sInterface.rollbackTransaction();
                    throw e;
                }
            }
            else {
                // rollback command when the updation fails.
                sInterface.rollbackTransaction();
                throw e;
            }
        }
    }

    public void updateGlobalRolesForModule(List macroList)throws Exception{
        // The SAL result of the preview-flag variant is discarded.
        updateGlobalRolesForModule(macroList,false);
    }
}
