/*
 * Connects the power management screens to the device. getAllItems and getItem turn this device's
 * stored PowerManagementModule records and their weekly schedules into beans. updateItem compares
 * an edited bean with the stored module: schedule edits become UPDATE Commands after a "show
 * clock" check, while a power level change is pushed to the device at once and, on power-off,
 * marks the matching service engine module offline. checkDirtySchedule, checkDirtyWeeklySchedule
 * and splitOccurance share modifiedModuleList, which updateItem resets before comparing and then
 * reads to add commands for other modules.
 */
package com.cisco.cp.gui.routing.powermanagement.model.service;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.interfaces.dao.PowerManagementDAO;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementSchedule;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementWeeklySchedule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.routing.powermanagement.view.beans.PowerManagementModuleBean;
import com.cisco.cp.gui.routing.powermanagement.view.beans.PowerManagementWeeklyScheduleBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PowerManagementService implements UIServiceInterfaceEx {

    /**
     * Data member to get logging service instance.
     */
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.powermanagement.model.service.PowerManagementService");
    /**
     * Both are taken from UIUtils once, when the service is constructed, and every query below
     * filters on this device's OID.
     */
    private final CPNetworkEntity device = UIUtils.getDevice();
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
    /**
     * Rebuilt by each schedule update in updateItem and returned to the caller.
     */
    AbstractCommand[] commands = null;
    
    /**
     * Filled by getAllItems; the update path queries the database again rather than reading this
     * list.
     */
    private List<PowerManagementModule> modulesDBList = null;
    /**
     * Stays null unless splitOccurance found a shared occurrence; it then holds the other modules
     * whose schedules lost that occurrence name.
     */
    private Set<PowerManagementModule> modifiedModuleList = null;

    @Override
    public List getAllItems(List itms) throws Exception {
        // Stays empty when the device has no non-deleted modules.
        List<PowerManagementModuleBean> moduleBeans = new ArrayList();

        /*Create PowerManagementModuleBean on runtime and set it to UI */

        modulesDBList = sInterface.Query("from " + PowerManagementModule.class.getName() + " where device =" + device.getOID() + " and isDeleted=false");
        // Every module is refreshed through the service access interface before its values are
        // copied, so the beans are built from the refreshed objects.
        for (PowerManagementModule m : modulesDBList) {
            sInterface.refreshManagedResource(m);
        }

        // This only guards the loop; an empty result still returns the empty list.
        if (!modulesDBList.isEmpty()) {
            for (PowerManagementModule m : modulesDBList) {
                //set Module attributes
                PowerManagementModuleBean bean = new PowerManagementModuleBean();
                
                bean.setLocation(m.getLocation());
                bean.setDescription(m.getDescription());
                bean.setStatus(m.getPowerStatus());
                bean.setConsumption(m.getPowerConsumption());
                bean.setOid(m.getOID());
                // A module's schedule set becomes a list of schedule beans, one per stored
                // schedule.
                bean.setWeeklyScheduleBeanList(getWeeklySchedules(m.getSchedule()));
                moduleBeans.add(bean);

            }
        }
        return moduleBeans;
    }

    /**
     * A null set gives an empty list; the list order follows the set's iteration order.
     */
    private List<PowerManagementWeeklyScheduleBean> getWeeklySchedules(Set weeklySchedules) {
        List<PowerManagementWeeklyScheduleBean> powerManagementWeeklyScheduleBeanList = new ArrayList();
        if (weeklySchedules == null) {
            return powerManagementWeeklyScheduleBeanList;
        }
        Iterator it = weeklySchedules.iterator();
        while (it.hasNext()) {
            // The raw set is assumed to hold only PowerManagementWeeklySchedule objects; any other
            // element fails this cast.
            PowerManagementWeeklySchedule ws = (PowerManagementWeeklySchedule) it.next();
            PowerManagementWeeklyScheduleBean wsBean = new PowerManagementWeeklyScheduleBean();
            wsBean.setOid(ws.getOID());
            wsBean.setDayIndex(ws.getDay());
            wsBean.setTime(ws.getTime());
            wsBean.setPowerLevel(ws.getPowerLevel());
            powerManagementWeeklyScheduleBeanList.add(wsBean);
        }
        return powerManagementWeeklyScheduleBeanList;
    }

    /*
     * Runs "show clock" on the device; returns true when the output contains '*',
     * which the caller treats as an improperly configured clock.
     */
    private boolean isClockSet() throws CPTransportException {

        // The command is sent as an exec configlet, so nothing in the running configuration
        // changes.
        DeviceConfiglet devConf = PowerManagementDAO.populateShowClockCommand(device);
        TransportResult result = CPTransportUtil.pushExecConfigToDevice(device, devConf);
        TransportContent transContent = result.getReturnedTransportContent();
        // The received data is read as a String; updateItem refuses schedule changes when this
        // method returns true.
        String recData = (String)transContent.getRecvData();
        // A '*' anywhere in the output is enough; any other output returns false.
        if (recData.contains("*")) {
            return true;
        }
        return false;

    }

    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception {
        // Both catch blocks rethrow unchanged, so errors reach the caller as they were thrown.
        try {
            PowerManagementModuleBean bean = (PowerManagementModuleBean) itm;
            // The bean's OID is the link to the stored module; if no module is found, no commands
            // are produced.
            PowerManagementModule module = (PowerManagementModule) sInterface.findByIDandType(bean.getOid(), PowerManagementModule.class.getName());
            if (module == null) {
                return null;
            }
            // Cleared so that modules recorded by an earlier update are not given commands again.
            this.modifiedModuleList = null;
            /*Check if modified Schedule */
            if (checkDirtySchedule(bean, module)) {
                // checkDirtySchedule has already changed the module's schedules by this point, so
                // a clock error leaves those edits on the module object but returns no commands.
                if (isClockSet()) {
                    throw new CPException("Error applying schedule: " + "Clock is not properly configured. " + "Change setting in Router > Time > Date & Time.");
                } else {
                    /* UIObject is dirty .Hence create corresponding command */
					// Update the modules which changed their schedule after splitting the occurrence
					if(modifiedModuleList != null) {
						//loop through the modifiedModuleList and create individual command
						commands = new Command[modifiedModuleList.size()+1] ;
						// The array has one slot per modified module plus one; for example, two
						// other modules touched by a split give a length of 3, with the others at
						// indexes 0 and 1 and the edited module at 2.
						Iterator it = modifiedModuleList.iterator();
						int index = 0;
						while(it.hasNext()) {
							PowerManagementModule otherModule = (PowerManagementModule)it.next();
							commands[index++] = getCommand(otherModule, Command.OPERATION_TYPE.UPDATE, this.device);								
						}
						// The edited module always goes in the last slot.
						commands[index++] = getCommand(module,Command.OPERATION_TYPE.UPDATE,this.device); 
					}else { /* modifiedModuleList is null: no occurrence was split, so just create a single command and return it*/
						// No split happened, so only the edited module needs an update command.
						commands = new Command[1];
						commands[0] = getCommand(module,Command.OPERATION_TYPE.UPDATE,this.device);
						
					}
					return commands;                    
                }
            } /*Level is dirty */ else if (checkDirtyLevel(bean, module)) {
                // A level change is checked only when the schedule is unchanged, and it runs only
                // if checkDirtyLevel found a difference, which also copies the new status into the
                // module.
                DeviceConfiglet devConf = PowerManagementDAO.populateLevelChangeSubCommand(module, bean.getStatus(), device);
                if (devConf != null) {
                    // The level configlet is pushed straight to the device and is not returned as
                    // a command; a null configlet falls through to the final return of null.
                    TransportResult result = CPTransportUtil.pushExecConfigToDevice(device, devConf);
                    result.getReturnedTransportContent();
                    // A result code of 0 counts as success; any other code returns null with no
                    // further change.
                    if (0 == result.getResultCode()) {
                        // Only status 0 (power-off) updates a service engine module; other levels
                        // reach the final return of null.
                        if (bean.getStatus() == 0) {
                            /**
                             * When a service module is moved to power-off the service engine is marked offline (status code 7)
                             */
                            if (module.getLocation().equals("0")) {
                                /**
                                 * Module on the Router system slot
                                 */
                                List l = ServiceAccessInterface.getInstance().Query("from " + ServiceEngineModule.class.getName() + " sem where sem.device = " + device.getOID() + " and sem.isDeleted = false and sem.serviceEngine.slotNumber = '0/0' ");
                                // Location "0" is matched to the service engine in slot '0/0';
                                // only the first matching record is changed.
                                if (l != null && l.size() > 0) {
                                    ServiceEngineModule seModule = (ServiceEngineModule) l.get(0);
                                    // Status code 7, the offline flag and the message are set
                                    // together, so the record shows the engine as powered off.
                                    seModule.setCurrentStatusCode(7);
                                    seModule.setOnline(false);
                                    ServiceEngine se = seModule.getServiceEngine();
                                    seModule.setErrorMessage(se.getServiceEngineName() + " is powered-off");
                                    // The record is written directly, outside the command list
                                    // returned to the caller.
                                    CounterPointDBDAO.updateWithoutObjectTracking(seModule);
                                }

                                // The device has already been changed, so there is no command to
                                // return.
                                return null;
                            } else {
                                /**
                                 * Module on some slot other than the system slot
                                 */
                                List l = ServiceAccessInterface.getInstance().Query("from " + ServiceEngineModule.class.getName() + " sem where device = " + device.getOID() + " and isDeleted = false and sem.serviceEngine.slotNumber = '" + module.getLocation() + "/0' ");
                                // Other locations map to slot location + "/0"; for example,
                                // location "2" matches slotNumber '2/0'.
                                if (l != null && l.size() > 0) {
                                    ServiceEngineModule seModule = (ServiceEngineModule) l.get(0);
                                    seModule.setCurrentStatusCode(7);
                                    seModule.setOnline(false);
                                    ServiceEngine se = seModule.getServiceEngine();
                                    seModule.setErrorMessage(se.getServiceEngineName() + " is powered-off");
                                    CounterPointDBDAO.updateWithoutObjectTracking(seModule);
                                }
                                // The device has already been changed, so there is no command to
                                // return.
                                return null;
                            }

                        }
                    } else {
                        /**
                         * Command execution failure.
                         */
                        return null;
                    }
                }
            } else {
                // Neither the schedules nor the level differ, so there is nothing to apply.
                return null;
            }

        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
        // Reached after a level push that did not power the module off, or when no level configlet
        // was built.
        return null;
    }
	
    // Builds an update command for the resource, attaching the device if it has none.
    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity dev) throws CPException {
        // Returns null if either argument is null, and that null is stored in the command array.
        if (mrInstance != null && dev != null) {
            // A device already set on the resource is kept; only a missing one is filled in.
            if (mrInstance.getDevice() == null) {
                mrInstance.setDevice(dev);
            }
            Command cmd = new Command();
            cmd.setManagedResource(mrInstance);
            cmd.setOperationType(type);
            return cmd;
        }
        return null;
    }

    /**
     * Beyond checking, this copies the bean's status into the module when the two differ, which
     * updateItem relies on before it builds the level configlet.
     */
    private boolean checkDirtyLevel(PowerManagementModuleBean bean, PowerManagementModule module) {

        if (module.powerStatus != bean.getStatus()) {
            module.setPowerStatus(bean.getStatus());
            return true;
        }
        return false;
    }

    /**
     * Matches the bean's schedules to stored ones by OID. Example: stored OIDs 10 and 11, and the
     * bean holds 10 unchanged plus one with an unknown OID; 10 is removed from the map, the new
     * one is associated, 11 is left over and dissociated, and the result is true.
     */
    private boolean checkDirtySchedule(PowerManagementModuleBean bean, PowerManagementModule module) throws DatabaseException {
        boolean dirty = false;
        HashMap<Integer, PowerManagementWeeklySchedule> oldSchedulesMap = new HashMap();
        Set<PowerManagementWeeklySchedule> oldSchedules = module.getSchedule();
        if (oldSchedules != null && !oldSchedules.isEmpty()) {
            for (PowerManagementWeeklySchedule object : oldSchedules) {
                oldSchedulesMap.put(object.getOID(), object);
            }
        }

        // The bean must supply a non-null list; an empty list makes every stored schedule a
        // removal.
        List<PowerManagementWeeklyScheduleBean> newSchedules = bean.getWeeklyScheduleBeanList();
        for (PowerManagementWeeklyScheduleBean object : newSchedules) {
            if (oldSchedulesMap.get(object.getOid()) == null) {
                // A bean schedule whose OID matches no stored schedule is added as new, with empty
                // policy list and occurrence names.
                PowerManagementWeeklySchedule pms = new PowerManagementWeeklySchedule();
                pms.setTime(object.getTimeStr());
                pms.setPowerLevel(object.getPowerLevel());
                pms.setDay(object.getDayStr());
                pms.setPolicyListName("");
                pms.setOccurenceName("");

                /*Add new Schedule */
                module.associateSchedule(pms);
                dirty = true;
                continue;
            }
            PowerManagementWeeklySchedule pms = oldSchedulesMap.get(object.getOid());
            // When an occurrence is split, this returns false and leaves the OID in the map, so
            // the old schedule is dissociated below and the result is still true.
            if (checkDirtyWeeklySchedule(pms, object, module, oldSchedulesMap)) {
                dirty = true;
            }
        } /*Schedules still left in the old map were deleted or replaced */
        if (!oldSchedulesMap.isEmpty()) {
            Collection<PowerManagementWeeklySchedule> removedSchedules = oldSchedulesMap.values();
            Iterator iterator = removedSchedules.iterator();
            while (iterator.hasNext()) {
                // Each leftover schedule is dissociated, not deleted here; the module is marked
                // dirty.
                PowerManagementSchedule object = (PowerManagementWeeklySchedule) iterator.next();
                /*Mark It for delete */
                module.dissociateSchedule(object);
                dirty = true;
            }
        }
        return dirty;
    }

 

      /**
     * This method takes a schedule and a module. and a weeklyScheduleBean and
     * splits the occurance if required
     * @param sched the existing schedule
     * @param module the module being updated
     * @param bean the edited schedule values
     * @return true if a new schedule was added to the module
     */
    private boolean splitOccurance(PowerManagementWeeklySchedule sched, PowerManagementModule module, PowerManagementWeeklyScheduleBean bean) throws DatabaseException{
        // Nothing is split for a null schedule.
        boolean changed = false;
        if(sched == null){
            return changed;
        }
        PowerManagementWeeklySchedule newSched = null;
        Set<PowerManagementWeeklySchedule> newScheduleListToBeAdded = new HashSet<PowerManagementWeeklySchedule>();        
        Set<PowerManagementModule> newModuleListToBeUpdated = new HashSet<PowerManagementModule>();
        String oldOccuranceName = sched.getOccurenceName();
        // Modules recorded by earlier calls in the same update are kept.
        if(oldOccuranceName != null){
            // The lookup is by occurrence name among this device's modules, so only schedules on
            // this device count towards the "more than one" test.
            List<PowerManagementSchedule> scheduleList = getScheduleForOccuranceNameFromDB(oldOccuranceName);
            // A name held by only one schedule is not shared, so no split happens and the caller
            // edits the schedule in place.
            if(scheduleList != null && scheduleList.size() > 1){
                // The set is created on the first split and grows across later splits in the same
                // update.
                if(this.modifiedModuleList == null){
                    this.modifiedModuleList = new HashSet<PowerManagementModule>();
                }
                List<PowerManagementModule> mods = getModulesFromDB();
                if(mods != null){                
                    Iterator<PowerManagementModule> it = mods.iterator();
                    while(it.hasNext()){
                        PowerManagementModule mod = it.next();
                        // The edited module gets a new schedule built from the bean's day, time
                        // and level; it keeps the old policy list name but has no occurrence name.
                        if(mod.getOID().equals(module.getOID())){
                            // add the schedule to this mod
                            newSched = new PowerManagementWeeklySchedule();                  
                            newSched.setOccurenceName("");
                            newSched.setPolicyListName(sched.getPolicyListName());                            
                            newSched.setDay(bean.getDayStr());
                            newSched.setPowerLevel(bean.getPowerLevel());
                            newSched.setTime(bean.getTimeStr());      
                            newScheduleListToBeAdded.add(newSched);
                            mod.associateSchedule(newSched);
                            changed = true;
                        }else{
                            // find the sched with occurrencename as old and change it
                            Set<PowerManagementSchedule> scheds = mod.getSchedule();
                            Iterator<PowerManagementSchedule> it2 = scheds.iterator();
                            while(it2.hasNext()){
                                PowerManagementSchedule tempSched = it2.next();
                                // In each other module, only the first schedule carrying the old
                                // occurrence name is cleared, because of the break below.
                                if(oldOccuranceName.equals(tempSched.getOccurenceName())){
                                    tempSched.setOccurenceName("");
                                    tempSched.setPolicyListName("");
                                    // Recording the module here makes updateItem build an update
                                    // command for it.
                                    this.modifiedModuleList.add(mod);
                                    break;
                                }                                
                            }                            
                        }
                    }
                }
            }
        }
        return changed;
    }


      /**
     * This method takes a string name of an occurence and returns all powermanagementschedule
     * objects for the occurence
     * @param occuranceName
     * @return List<PowerManagementSchedule>
     */
    private List<PowerManagementSchedule> getScheduleForOccuranceNameFromDB(String occuranceName) throws DatabaseException{
        // Single quotes in the name are doubled so the name stays one string literal in the query;
        // the join limits matches to this device's modules.
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("select pms from "+ PowerManagementModule.class.getName() +" pmm join pmm.schedule pms where pmm.device = "+ this.device.getOID() + " and pms.occurenceName = '" + occuranceName.replace("'", "''") + "'");
        if(queryResult != null){
            return (List<PowerManagementSchedule>)queryResult;
        }else{
            // A null result is logged, and splitOccurance then treats the occurrence as not
            // shared.
            cpLogger.error("PowerManagementService.getScheduleForOccuranceNameFromDB ---> " +
            "getScheduleForOccuranceNameFromDB query returns null");
        }
        return null;
    }


      /**
     * Gets all PowerManagementModule objects of the device from DB
     * @return List<PowerManagementModule>
     */
    private List<PowerManagementModule> getModulesFromDB() throws DatabaseException{
        // Like the one in getAllItems, this query skips deleted modules.
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from "+ PowerManagementModule.class.getName() +" where device = "+ this.device.getOID() + " and isDeleted=false");
        if(queryResult != null){
            return (List<PowerManagementModule>)queryResult;
        }else{
            // A null result is logged, and splitOccurance then changes no modules.
            cpLogger.error("PowerManagementService.getModulesFromDB ---> " +
            "PowerManagementModules DB query returns null");
        }
        return null;
    }


        /**
     * This method removes oldschedulesmap elements and associate/dissociate
     * PowerManagementWeeklySchedule objects to PowerManagementModule 
     * @param pms
     * @param bean
     * @param module
     * @param oldSchedulesMap
     * @return boolean true if pms dirty else false
     * @throws com.cisco.cp.engine.exception.DatabaseException
     */
    private boolean checkDirtyWeeklySchedule(PowerManagementWeeklySchedule pms, PowerManagementWeeklyScheduleBean bean, PowerManagementModule module, HashMap<Integer, PowerManagementWeeklySchedule> oldSchedulesMap) throws DatabaseException{
        boolean dirty = false;
        boolean splitOccuranceFlag = false;
        // A split is tried only when time or day changes; a level-only change is always made in
        // place.
        if(!pms.getTime().equals(bean.getTimeStr()) || !pms.getDay().equals(bean.getDayStr())){         
            // time or day changed: split the occurrence if it is shared
            splitOccuranceFlag = splitOccurance(pms, module, bean);            
        }
        // After a split, the old schedule is left as it is; the replacement was added by
        // splitOccurance.
        if(!splitOccuranceFlag){           
            if(!pms.getTime().equals(bean.getTimeStr())){
                pms.setTime(bean.getTimeStr());
                dirty = true;
            }
            if(pms.getPowerLevel() != bean.getPowerLevel()){
                pms.setPowerLevel(bean.getPowerLevel());
                // A new power level also clears the policy list name.
                pms.setPolicyListName("");
                dirty = true;
            }
            if(!pms.getDay().equals(bean.getDayStr())){
                pms.setDay(bean.getDayStr());
                dirty = true;
            }
            // Removing the OID marks this schedule as kept, so checkDirtySchedule does not
            // dissociate it.
            oldSchedulesMap.remove(bean.getOid());
        }
        return dirty; 
    } 

    @Override
    public Object getItem(Map id) throws Exception {
        // A null or empty map returns null.
        PowerManagementModuleBean uiBean=null;


    if (id == null || id.isEmpty())
        {
        return (Object)uiBean;
        }
    Set keys = id.keySet();
    Iterator iter = keys.iterator();
    // Only the first key's value is used, and it must be an Integer OID.
    if (iter.hasNext()) {
        Object key = iter.next();
        PowerManagementModule m =
            (PowerManagementModule)sInterface.findByIDandType((Integer)id.get(key),
                                                              PowerManagementModule.class.getName());
        // If no module has that OID, an empty bean is returned instead of null.
        uiBean = new PowerManagementModuleBean();
        if (m != null) {
            uiBean.setOid(m.getOID());
            uiBean.setLocation(m.getLocation());
            uiBean.setDescription(m.getDescription());
            uiBean.setStatus(m.getPowerStatus());
            uiBean.setOid(m.getOID());
        }

    }
    return (Object)uiBean;

    }


    /* The methods below are not supported by this service; they only log */
    public Object createItem(Object itm, boolean isPreview) throws CPException {
        cpLogger.debug("PowerManagementService.createItem:-> ");
        return null;
    }

    public Object preview(CommandBean[] com1) throws Exception {
        cpLogger.debug("PowerManagementService.preview:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        cpLogger.debug("PowerManagementService.updateItem:-> ");
        return null;
    }

 

    @Override
    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("PowerManagementService.deleteItem:-> ");
        // The two-argument deleteItem only logs, and its result is discarded.
        this.deleteItem(itm,false);
        return null;
    }
    @Override
    public AbstractCommand[] createItem(Object itm) throws CPException {
    cpLogger.debug("PowerManagementService.createItem:-> ");
    // The two-argument createItem returns null, so this also returns null.
    return (AbstractCommand[] )this.createItem(itm,false);
    }

    public Object deleteItem(Object itm, boolean isPreview) throws CPException {
        cpLogger.debug("PowerManagementService.deleteItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("PowerManagementService.deleteItems:-> ");
        return null;
    }
}
