/*
 * Keeps a device's seven stored weekly night-service rows in step with a changed daily or weekly
 * schedule. runBusinessLogic checks the command's managed resource. A daily schedule leads to
 * deletion of the device's weekly rows (nightServiceType 2). A weekly schedule first seeds seven
 * default rows if the device has none. It then turns the command into an UPDATE of the stored row
 * for the edited day and queues UPDATE commands for the other days. Both paths do nothing when the
 * device's CP mode is READING. Day names map to numbers 1 (mon) to 7 (sun) through
 * getWeekDayValue.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.NightServiceDailySchedule;
import com.cisco.cp.engine.voice.datamodel.NightServiceWeeklySchedule;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The business logic task for NightService
 */
public class NightServiceWeeklyRule extends BusinessLogicTask {
    /**
     * Used only by updateNightServiceWeekly, to log a failure before rethrowing it.
     */
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.voice.businesslogic.NightServiceWeeklyRule");
    /**
     * The command given to the constructor; runBusinessLogic reads its managed resource, and
     * createNightServiceWeekly rewrites its resource and operation type in place.
     */
    private AbstractCommand managedResourceCmd;
    AbstractCommand cmd = null;
    AbstractCommand commands[] = null;
    public static final String DEFAULT_BEFORE_TIME = "07:00";
    /**
     * Seeded rows get this as their start time and DEFAULT_BEFORE_TIME as their stop time.
     */
    public static final String DEFAULT_AFTER_TIME = "19:00";
    /**
     * Passed to populateHashMap with flag false, where the string itself is not stored; every day
     * then maps to Boolean false.
     */
    public static final String DAY_EXISTS = "false"; 
    
    /**
     * The order sets the day loop order and, through getWeekDayValue, the stored day numbers:
     * index 0 'mon' is day 1 and index 6 'sun' is day 7. Every map filled by populateHashMap is
     * keyed by these lowercase names.
     */
    private static final String[] daysArray = {
        "mon",
        "tue",
        "wed",
        "thu",
        "fri",
        "sat",
        "sun"
        };

    
    /**
     * The constructor.
     * Keeps the command whose managed resource this task works on.
     * 
     * @param templateCommand
     * @throws BusinessLogicException 
     */
    public NightServiceWeeklyRule(AbstractCommand templateCommand)
            throws BusinessLogicException {
    	managedResourceCmd=templateCommand;
    }

    
    /**
     * BL run api called by generic BL Task framework
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        NightServiceDailySchedule ns = null;

        NightServiceWeeklySchedule weekly = null;
        
        // Any other resource type matches neither branch, so the task does nothing.
        if(managedResourceCmd.getManagedResource() instanceof NightServiceDailySchedule) {
            //if it is an instance of NightServiceDailySchedule, it means that the request was 
            //for updating the daily schedule.  This means the weekly schedule should be changed 
            //to match the daily one
            ns = (NightServiceDailySchedule) managedResourceCmd.getManagedResource();
            updateNightServiceWeekly(ns);
        } else if(managedResourceCmd.getManagedResource() instanceof NightServiceWeeklySchedule) {
            //if it is an instance of NightServiceWeekly, then it's an update request for weekly schedule.
            //This needs to be saved in the db. 
            weekly = (NightServiceWeeklySchedule) managedResourceCmd.getManagedResource();
            //this will create all the nsweeklys for the specified devices
            createNightServiceWeekly(weekly);
        }

    }

    /**
     * Handles a weekly edit: seeds defaults if needed, points the command at the stored row for
     * the edited day, and re-submits the other stored rows as updates through
     * assertOrModifyCommands.
     */
    private void createNightServiceWeekly(NightServiceWeeklySchedule weekly) throws CPException {
        // In READING mode nothing is written and the command is left unchanged.
        if (!CPSettings.getInstance().getCPMode(weekly.getDevice()).equals(CPSettings.CPMODE.READING)) {
            ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
            CPNetworkEntity dev = weekly.getDevice();
            HashMap hashMapStart = new HashMap();
            HashMap hashMapStop = new HashMap();
            List nsList  = new ArrayList();
            HashMap hashMapDayExists = new HashMap();

            // Finds the device's existing weekly rows (nightServiceType 2) with HQL built from the
            // device OID.
            List rsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 2 and device = " + dev.getOID());
            
            // Defaults are seeded only when the query returns an empty list; a null result skips
            // seeding, and the loop below then needs the rows to exist already.
            if((rsList != null) && (rsList.size() == 0)) {
                populateHashMap(hashMapStart, DEFAULT_AFTER_TIME, true);
                populateHashMap(hashMapStop, DEFAULT_BEFORE_TIME, true); 
                populateHashMap(hashMapDayExists, DAY_EXISTS, false);

                // CREATE writes seven rows directly through CounterPointDBDAO, one per daysArray
                // entry, before the loop reads them back.
                processWeeklyNightServiceDayCmd(dev, hashMapStart, hashMapStop, hashMapDayExists, Command.OPERATION_TYPE.CREATE);
            }

            for(int i = 0; i < daysArray.length; i++) {
                // Loaded for every day, so if any of the seven rows is missing, getWeeklyNsForDay
                // throws and the whole task fails.
                NightServiceWeeklySchedule nsWeekly = getWeeklyNsForDay(new Integer(getWeekDayValue(daysArray[i])), dev);
                // Compares the edited day with this loop day's number; for example, weekly day 3
                // matches at i = 2 ('wed').
                if (weekly.getDay() == getWeekDayValue(daysArray[i])) {
                    NightServiceWeeklySchedule weeklySchedule = getWeeklyNsForDay(weekly.getDay(), dev);
                    // Copying the stored row's OID onto the incoming object and switching the
                    // command to UPDATE makes the command act on the existing row for that day.
                    weekly.setOID(weeklySchedule.getOID());
                    managedResourceCmd.setManagedResource(weekly);
                    managedResourceCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                } else {
                    // Each other day's stored row is wrapped in its own UPDATE command.
                    Command cmdNs = new Command();
                    cmdNs.setManagedResource(nsWeekly);
                    cmdNs.setOperationType(Command.OPERATION_TYPE.UPDATE);
                    nsList.add(cmdNs);
                }
            }
            // Passes six commands, or all seven if the edited day matched no entry in daysArray.
            assertOrModifyCommands(nsList, null);
        }
    }
        
    /**
     * Returns the first stored weekly row for the device and day number; a null or empty result
     * throws CommandGenerationException instead of returning null.
     */
    private NightServiceWeeklySchedule getWeeklyNsForDay(Integer day, CPNetworkEntity device) throws DataAccessException {
        NightServiceWeeklySchedule nightSrvcWeekly = null;

        String hql = "from NightServiceWeeklySchedule where day =" + day + " and device = " + device.getOID();
        List result = CounterPointDBDAO.executeQueryInCurrentSession(hql);
        if ((null != result) && (result.size() != 0)) {
            nightSrvcWeekly = (NightServiceWeeklySchedule) result.get(0);
        } else { 
            throw new CommandGenerationException("StopTime configuration cannot be null.");          
        }
        return nightSrvcWeekly;
    }

    /** 
     * delete the night service weekly schedules when the daily is modified
     *
     */
    private void updateNightServiceWeekly(NightServiceDailySchedule nightService) throws CPException {
        if (!CPSettings.getInstance().getCPMode(nightService.getDevice()).equals(CPSettings.CPMODE.READING)) {
            try {   
                CPNetworkEntity dev = nightService.getDevice();
                HashMap hashMapStart = new HashMap();
                HashMap hashMapStop = new HashMap(); 
                HashMap hashMapDayExists = new HashMap();
    
                populateHashMap(hashMapStart, DEFAULT_AFTER_TIME, true);
                populateHashMap(hashMapStop, DEFAULT_BEFORE_TIME, true);
                populateHashMap(hashMapDayExists, DAY_EXISTS, false);
                // The UPDATE path only deletes: every weekly row of the device is removed, and
                // none are recreated in this call.
                processWeeklyNightServiceDayCmd(dev, hashMapStart, hashMapStop, hashMapDayExists, Command.OPERATION_TYPE.UPDATE);
            } catch (CPException any) {
                // The failure is logged with its stack trace, then rethrown unchanged to the
                // caller.
                cpLogger.error("Error creating  NightServiceDaily:" + any.toString());
                any.printStackTrace();          
                throw any; 
            }
        }
    }

    /**
     * Works by opType: UPDATE deletes the device's weekly rows, CREATE inserts one row per day
     * from the three maps, and any other type does nothing.
     */
    private final void processWeeklyNightServiceDayCmd(CPNetworkEntity dev, 
            HashMap hashMapStart, HashMap hashMapStop, HashMap hashMapDayExists,
            Command.OPERATION_TYPE opType) throws CPException {
        if(opType == Command.OPERATION_TYPE.UPDATE) {
            ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance(); 
            //Delete the old weekly schedules            
            List rsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 2 and device = " + dev.getOID());            
            if((rsList != null) && (rsList.size() > 0)){
                for(int i = 0; i < rsList.size(); i++) {
                    // Each type-2 result is cast to NightServiceWeeklySchedule and deleted without
                    // object tracking.
                    NightServiceWeeklySchedule nsWeekly = (NightServiceWeeklySchedule)rsList.get(i);
                    CounterPointDBDAO.deleteWithoutObjectTracking(nsWeekly);
                }
            }               
        } else if (opType == Command.OPERATION_TYPE.CREATE) {
    
            //create the Nightservice schedules(weekly) for the device
            for(int i = 0; i < daysArray.length; i++) {
                String startTimeFromHash = (String) hashMapStart.get(daysArray[i]);
                String stopTimeFromHash = (String) hashMapStop.get(daysArray[i]);
                // Unboxing needs a Boolean for every day name; populateHashMap with flag false
                // supplies one, and a missing key would throw NullPointerException.
                boolean dayExists = ((Boolean) hashMapDayExists.get(daysArray[i])).booleanValue();
    
                NightServiceWeeklySchedule nsWeekly = new NightServiceWeeklySchedule();
                nsWeekly.setDay(getWeekDayValue(daysArray[i]));
                nsWeekly.setStartTime(startTimeFromHash);
                nsWeekly.setStopTime(stopTimeFromHash);
                // Type 2 is the value the queries above use to find and delete these rows.
                nsWeekly.setNightServiceType(2);
                nsWeekly.setDayExists(dayExists);
                nsWeekly.setDevice(dev);
                CounterPointDBDAO.createWithoutObjectTracking(nsWeekly);
            }
        }
    }

    /**
     * get the day of the week as a string based on the integer passed in
     */
    private String getDayOfWeekStr(Integer day) {
        // The reverse of getWeekDayValue: 1 gives 'mon' through 7 gives 'sun', and any other value
        // returns null.
        switch(day.intValue()) {
            case 1:
                return(daysArray[0]);
            case 2:
                return(daysArray[1]);
            case 3:
                return(daysArray[2]);
            case 4:
                return(daysArray[3]);
            case 5:
                return(daysArray[4]);
            case 6:
                return(daysArray[5]);
            case 7:
                return(daysArray[6]);
        }
        return(null);
    }    
    
    /**
     * With flag true, every day maps to the given time string; with flag false, every day maps to
     * Boolean false and the time argument is not stored.
     */
    private void populateHashMap(HashMap hashMap, String time, boolean flag) {
        if(flag) {
            for(int i = 0; i < daysArray.length; i++) {
                hashMap.put(daysArray[i], time);
            }
        } else {
            for(int i = 0; i <daysArray.length; i++) {
                hashMap.put(daysArray[i], flag);
            }
        }
    }

    /**
     * Accepts only lowercase or capitalised three-letter names; for example, 'Wed' gives 3, while
     * 'WED' or any unknown string gives 0.
     */
    private int getWeekDayValue(String day) {
        if(day.equals("mon") || day.equals("Mon")) {
            return 1;
        } else if(day.equals("tue") || day.equals("Tue")) {
            return 2;
        } else if(day.equals("wed") || day.equals("Wed")) {
            return 3;
        } else if(day.equals("thu") || day.equals("Thu")) {
            return 4;
        } else if(day.equals("fri") || day.equals("Fri")) {
            return 5;
        } else if(day.equals("sat") || day.equals("Sat")) {
            return 6;
        } else if(day.equals("sun") || day.equals("Sun")) {
            return 7;
        } 

        return 0;
    }

}
