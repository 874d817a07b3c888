package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarBlockedPattern;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarCallingRestrictions;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarOverride;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarWeeklySchedule;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarYearlySchedule;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AfterHoursDeviceDAO implements DeviceWriter {

    /**
     * The two index constants bound every loop over daysArray, so they must stay equal to its
     * first and last positions.
     */
    private static final int MONDAY_INDEX = 0;
    private static final int SUNDAY_INDEX = 6;
    /**
     * Day names are lower case. Incoming names are lowercased before they are compared against
     * this array, so "Mon" and "MON" both match index 0.
     */
    private static final String[] daysArray = new String[] {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};


    /*
     * Maintain a boolean array for every day of week. Index of each
     * element corresponds to the index of the day of week. This is
     * used by the build methods to check whether an after-hours day
     * command has already been generated for a particular day, so that
     * only one command is sent per day.
     */
    private boolean[] cliGenArray = {false, false, false, false, false, false, false};

    /**
     * This is instance state that must be cleared before each weekly build. Otherwise days marked
     * during an earlier call would suppress their commands in the next one.
     */
    private void resetCliGenArray() {
        for(int i=MONDAY_INDEX; i<=SUNDAY_INDEX; i++) {
            cliGenArray[i] = false;
        }
    }
    
    
    /**
     * This method will mark the cli generation array for a specific dayName.
     * @param dayName
     */
    private void markCliGenArray(String dayName) {
        // An unknown day name marks nothing, so checkCliGenArray keeps returning false for it.
        for(int i=MONDAY_INDEX; i<=SUNDAY_INDEX; i++) {
            if(AfterHoursDeviceDAO.daysArray[i].equals(dayName.toLowerCase())) {
                cliGenArray[i] = true;
                break;
            }
        }
    }

    /**
     * This method will check if the given day has already been processed for afterhours.
     * @param dayName Name of the day of week
     * @return returns true if the processing has been done for this day already.
     */
    private boolean checkCliGenArray(String dayName) {

        boolean cliGen = false;

        // This returns false for a name not in daysArray, so a command for an unknown day is never
        // suppressed.
        for(int i=MONDAY_INDEX; i<=SUNDAY_INDEX; i++) {
            if(AfterHoursDeviceDAO.daysArray[i].equals(dayName.toLowerCase())) {
                if( cliGenArray[i]) {
                    cliGen = true;
                    break;
                }
            }
        }

        return cliGen;
    }


    /**
     * This method will return the day name stored at the index.
     */
    public static final String getDayName(int index) {

        String day = "";

        // An index outside 0..6 yields an empty string, which matches no schedule in
        // getScheduleForDay.
        if( index < MONDAY_INDEX || index > SUNDAY_INDEX)
            return day;

        day = daysArray[index];

        return day;
    }


    /**
     * This method will return next day name for the
     * given day of week.
     *
     * The method assumes that the dayName will be one
     * of the "mon", "tue", "wed"... etc
     */
    public static final String getNextDayName(String dayName) {

        // This stays empty when dayName matches no entry. A null dayName throws on toLowerCase.
        String nextDayName = "";

        for(int i=MONDAY_INDEX; i<=SUNDAY_INDEX; i++) {

            if(AfterHoursDeviceDAO.daysArray[i].equals(dayName.toLowerCase())) {

                // The week wraps: "sun" gives "mon", and "wed" gives "thu".
                int nextDayIndex = (i==SUNDAY_INDEX ? MONDAY_INDEX : i+1);
                nextDayName = daysArray[nextDayIndex];

                break;
            }
        }

        return nextDayName;
    }



    /**
     * This method will return previous day name for the
     * given day of week.
     *
     * The method assumes that the dayName will be one
     * of the "mon", "tue", "wed"... etc
     */
	 public static final String getPreviousDayName(String dayName) {

        String prevDayName = "";

        // The loop does not break. Because day names are unique, only one index ever matches, so
        // the result is the same as with a break.
        for(int i=SUNDAY_INDEX; i>=MONDAY_INDEX; i--) {

            if(AfterHoursDeviceDAO.daysArray[i].equals(dayName.toLowerCase())) {

                // The week wraps backwards: "mon" gives "sun", and "thu" gives "wed".
                int prevDayIndex = (i==MONDAY_INDEX ? SUNDAY_INDEX : i-1);
                prevDayName = daysArray[prevDayIndex];

            }
        }
        return prevDayName;
    }

    /**
     * Class level logger.
     */
    public static final CPLogger cpLogger = new CPLogger(AfterHoursDeviceDAO.class.getName());

    private static final String CREATION = "Creation";
    private static final String UPDATION = "Updation";
    private static final String DELETION = "Deletion";
    private static final String AFTERHOURS = "AfterHours";

    /**
     * This is replaced on every generateConfiguration call and read by buildCli, so it must be set
     * before create, delete or update run.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * This method is invoked by framework for cli generation.
     * Based on the operation type corresponding construct will be called to generate the cli.
     * @see DeviceWriter#generateConfiguration(Command command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        // The cast relies on the framework routing only the model from getSupportedDatamodel to
        // this writer.
        AfterHours ah = (AfterHours) command.getManagedResource();

        switch (command.getOperationType()) {

        case CREATE:
            config[0] = create(ah, device);
            break;
        case DELETE:
            config[0] = delete(ah, device);
            break;
        case UPDATE:
            config[0] = update(ah, device);
            break;

        default:
            throw new RuntimeException("DeviceDAO - unhandled operation type");
        }

        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("AfterHoursDeviceDAO.generateConfiguration: " + config + "end"
                    + command.getManagedResource().getOID());
        }

        // The single element is null when there was nothing to send (see buildCommands).
        return config;
    }


    /**
     * This method builds the cli to add the blocked patterns, the phone
     * login override and the yearly and weekly schedules of the model.
     *
     * @param ah AfterHours object, contains details of patterns and phone
     *        override etc.
     * @return DeviceConfiglet containing the configlet for
     *         this afterhours object.
     */
    private DeviceConfiglet create(AfterHours ah, CPNetworkEntity device) throws DataAccessException {

        // Sub-commands are appended in a fixed order: blocked patterns, login override, yearly
        // dates, then weekly days. The generated CLI follows that order. Every command uses action
        // 1 (add).
        ConfigValues subCfg = new ConfigValues();

        if (ah.getPatternList() != null) {
        	try {
        		populateBlockpatternTable(subCfg, ah.getPatternList(), 1);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { CREATION, AFTERHOURS,  e.getMessage()});
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        if (ah.getPhoneLogin() != null) {
        	try {
        		populateTollbarOverride(subCfg, ah.getPhoneLogin(), 1);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { CREATION, AFTERHOURS, e.getMessage()});
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        if (ah.getYearlyScheduleTable() != null && !ah.getYearlyScheduleTable().isEmpty()) {
        	try {
        		populateYearlyScheduleTable(subCfg, ah.getYearlyScheduleTable(),
                        1);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { CREATION, AFTERHOURS, e.getMessage()});
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        if (ah.getWeeklyScheduleTable() != null && !ah.getWeeklyScheduleTable().isEmpty()) {
        	try {
        		populateWeeklyScheduleTable(subCfg, ah.getWeeklyScheduleTable(),
                        1);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { CREATION, AFTERHOURS, e.getMessage()});
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        return buildCommands(subCfg, device, CREATION);
    }

    /*
     * This method is used by both constructs CREATE and DELETE. This
     * takes the action code (1 add, 2 remove) as input apart from the
     * restrictions and the subcfg.
     */
    private void populateBlockpatternTable(ConfigValues subCfg, AfterHoursTollbarCallingRestrictions callRestrictions, int action) throws ImproperInputException {
    	if(callRestrictions!=null) {
    		// The raw Set is cast element by element, so it must hold only
    		// AfterHoursTollbarBlockedPattern entries.
    		Set blockedPatternList = callRestrictions.getBlockedPatternList();
    		if(blockedPatternList!=null){
    			Iterator it = blockedPatternList.iterator();
    			while(it.hasNext()) {
    				AfterHoursTollbarBlockedPattern blockedPattern =  (AfterHoursTollbarBlockedPattern) it.next();
    				populateBlockedPattern(subCfg, blockedPattern, action);
    			}
    		}
    	}
    }

    /*
     * This method is used only by UPDATE construct.
     */
    private void updateBlockpatternTable(ConfigValues subCfg, AfterHours ah) throws ChangesetProcessException {
    	AfterHoursTollbarCallingRestrictions callingRestrictions = ah.getPatternList();
    	if(callingRestrictions!=null) {
    		// Only BLOCKEDPATTERNLIST entries are acted on here. Each one describes a single added
    		// or removed pattern, not the whole set.
    		Changeset[] changes = ChangesetUtil.getChangeset(callingRestrictions);
    		for (Changeset change : changes) {
    			if (AfterHoursTollbarCallingRestrictions.ATTRIBUTE.BLOCKEDPATTERNLIST.ordinal() == change.getAttrId()) {
    				// A non-null new value means the pattern was added (action 1). Otherwise the
    				// old value identifies the pattern to remove (action 2).
    				if (change.getNewValue() != null) { // Newly added pattern
        				AfterHoursTollbarBlockedPattern blockedPattern =  (AfterHoursTollbarBlockedPattern) change.getNewValue();
        				populateBlockedPattern(subCfg, blockedPattern, 1);
    				} else { // Deleted pattern
        				AfterHoursTollbarBlockedPattern blockedPattern =  (AfterHoursTollbarBlockedPattern) change.getOldValue();
        				populateBlockedPattern(subCfg, blockedPattern, 2);
    				}
    			}
    		}
    	}
    }

    /*
     * This method is used by constructs CREATE, DELETE and UPDATE.
     */
    private void populateBlockedPattern(ConfigValues subCfg, AfterHoursTollbarBlockedPattern blockedPattern, int action) {

        CmdValues subCmd = new CmdValues(AfterHoursKeys.AFTERHOURS_CMD);
        subCmd.addValue(AfterHoursKeys.BLOCK, AfterHoursKeys.BLOCK);
        subCmd.addValue(AfterHoursKeys.PATTERN, AfterHoursKeys.PATTERN);
        // The tag is sent together with the pattern string on both add and remove.
        subCmd.addValue(AfterHoursKeys.TAG_VALUE, Integer.toString(blockedPattern.getTag()));
        subCmd.addValue(AfterHoursKeys.PATTERN_STR, blockedPattern.getPatternString());

        // The always-on keyword is added only when set. A removal therefore carries it too if the
        // stored pattern had it.
        if (blockedPattern.isAlwaysOn()) {
            subCmd.addValue(AfterHoursKeys.ALWAYS_ON, AfterHoursKeys.ALWAYS_ON);
        }

        subCmd.setAction(action);
        subCfg.addCmdValues(subCmd);
    }

    /*
     * This method is used only by construct UPDATE.
     */
    private void updateTollbarOverride(ConfigValues subCfg, AfterHours ah) throws ChangesetProcessException, ImproperInputException {
    	if(ah.getPhoneLogin()!=null) {
    		AfterHoursTollbarOverride tollbarOverride = ah.getPhoneLogin();
    		// At most one login command is produced per update, and the first relevant change
    		// decides which one.
    		Changeset[] changes = ChangesetUtil.getChangeset(tollbarOverride);
    		for (Changeset change : changes) {
    			// Toggling the override maps to add (1) when it is now enabled and remove (2) when
    			// disabled. It returns at once, so other changed attributes add nothing more.
    			if (AfterHoursTollbarOverride.ATTRIBUTE.ENABLEOVERRIDE.ordinal() == change.getAttrId()) {
    				if (tollbarOverride.isEnableOverride()) {
        				populateTollbarOverride(subCfg, tollbarOverride, 1);
    				} else {
        				populateTollbarOverride(subCfg, tollbarOverride, 2);
    				}
        			return;
    			}
    			else {
    				// Any other change re-sends the login command with action 3, but only while
    				// the override is enabled. When it is disabled, the loop keeps looking for an
    				// ENABLEOVERRIDE change, and without one nothing is sent.
    				if(tollbarOverride.isEnableOverride()){
        				populateTollbarOverride(subCfg, tollbarOverride, 3);
        			    return;
    				}
    			}    			
    		}	
    	}
    }

    /*
     * This method is used by constructs CREATE, DELETE and UPDATE.
     */
    private void populateTollbarOverride(ConfigValues subCfg, AfterHoursTollbarOverride tollbarOverride, int action) throws ImproperInputException {

        CmdValues subCmd = new CmdValues(AfterHoursKeys.LOGIN_CMD);

        // the values are not needed when the command is removed
        if( action != 2 ) {
            subCmd.addValue(AfterHoursKeys.TIMEOUT, AfterHoursKeys.TIMEOUT);
            subCmd.addValue(AfterHoursKeys.TIMEOUT_VAL, Integer.toString(tollbarOverride.getLoginTimeout()));
            

            // Hour and minute are joined without zero padding, so hour 23 and minute 5 become
            // "23:5".
            String clearTimeoutAt = tollbarOverride.getClearTimeAtHour() + ":" + tollbarOverride.getClearTimeAtMinute();
            subCmd.addValue(AfterHoursKeys.CLEAR, AfterHoursKeys.CLEAR);
            subCmd.addValue(AfterHoursKeys.CLEAR_STR, clearTimeoutAt);
        }
        subCmd.setAction(action);
        subCfg.addCmdValues(subCmd);
    }

    /*
     * This method is used by construct CREATE and DELETE.
     */
    private void populateYearlyScheduleTable(ConfigValues subCfg, Collection yearlyScheduleTable, int action) throws ImproperInputException{
    	if(yearlyScheduleTable!=null && !yearlyScheduleTable.isEmpty()) {
    		Iterator it = yearlyScheduleTable.iterator();
    		while(it.hasNext()) {
        		AfterHoursTollbarYearlySchedule yearlySchedule = (AfterHoursTollbarYearlySchedule) it.next();
        		populateYearlySchedule(subCfg, yearlySchedule, action);
    		}
    	}
    }

    /*
     * This method is used by construct CREATE and DELETE.
     */
    private void populateWeeklyScheduleTable(ConfigValues subCfg, Collection weeklyScheduleTable, int action) throws ImproperInputException{
    	// Clearing here lets each of the seven days be emitted again for this table.
    	resetCliGenArray();
    	if(weeklyScheduleTable!=null && !weeklyScheduleTable.isEmpty()) {
    		for(int index=MONDAY_INDEX; index<=SUNDAY_INDEX; index++) {
    			// Each day's after-hours window needs the following day's schedule as well. For
    			// example, sunday pairs with monday.
    			AfterHoursTollbarWeeklySchedule today = getScheduleForDay(weeklyScheduleTable, getDayName(index));
    			int nextDayIndex = (index==SUNDAY_INDEX ? MONDAY_INDEX : index+1);
    			AfterHoursTollbarWeeklySchedule nextDay = getScheduleForDay(weeklyScheduleTable, getDayName(nextDayIndex));
    			// When either day is absent, that day's command is skipped. A missing tuesday
    			// therefore drops both monday's and tuesday's commands.
    			if(today!=null && nextDay!=null)
                    populateWeeklySchedule(subCfg, today, nextDay, action);
    			else
    			{
    				cpLogger.error("AfterHoursDeviceDAO.populateWeeklyScheduleTable: today or nextDat value is null !!");
    			}
    		}
    	}
    }

    /*
     * This method is used only by construct UPDATE.
     */
    private void updateWeeklyScheduleTable(ConfigValues subCfg, AfterHours ah) throws ImproperInputException, ChangesetProcessException {
    	Collection weeklyScheduleTable = ah.getWeeklyScheduleTable();
    	if(weeklyScheduleTable!=null && !weeklyScheduleTable.isEmpty()) {
    		Iterator it = weeklyScheduleTable.iterator();
    		while(it.hasNext()) {

    			AfterHoursTollbarWeeklySchedule today = (AfterHoursTollbarWeeklySchedule) it.next();

    			if(today == null)
    			{
    				cpLogger.error("AfterHoursDeviceDAO.updateWeeklyScheduleTable: WeeklyScheduleTable entry is  null");
    				continue;
    			}

    			// The per-entry changeset shows which times of this day were edited.
    			Changeset[] changes = ChangesetUtil.getChangeset(today);
    			for (Changeset change : changes) {
    				// The before time of a day is the stop time of the previous day's command, so
    				// editing it regenerates the previous day. Nothing is regenerated when that day
    				// is absent from the table.
    				if (AfterHoursTollbarWeeklySchedule.ATTRIBUTE.BEFORETIMEHOUR.ordinal() == change.getAttrId() ||
    						AfterHoursTollbarWeeklySchedule.ATTRIBUTE.BEFORETIMEMINUTE.ordinal() == change.getAttrId()) {
                        AfterHoursTollbarWeeklySchedule previousDay = getScheduleForDay(weeklyScheduleTable, getPreviousDayName(today.getDayOfWeek()));
                        if(previousDay != null)
                            populateWeeklySchedule(subCfg, previousDay, today, 3);
    				}
    				else if (AfterHoursTollbarWeeklySchedule.ATTRIBUTE.AFTERTIMEHOUR.ordinal() == change.getAttrId() ||
    						AfterHoursTollbarWeeklySchedule.ATTRIBUTE.AFTERTIMEMINUTE.ordinal() == change.getAttrId()) {
    					// The after time is the start time of this day's own command, which also
    					// needs the next day's before time. Nothing is regenerated without the next day.
    					AfterHoursTollbarWeeklySchedule nextDay = getScheduleForDay(weeklyScheduleTable, getNextDayName(today.getDayOfWeek()));
    					if(nextDay != null)
    						populateWeeklySchedule(subCfg, today, nextDay, 3);
    				}
    			}
    		}
    	}
    }

    private AfterHoursTollbarWeeklySchedule getScheduleForDay(Collection weeklyScheduleModelTable, String dayName) {
    	AfterHoursTollbarWeeklySchedule weeklySchedule = null;
    	Iterator it = weeklyScheduleModelTable.iterator();
    	while(it.hasNext()) {
    		weeklySchedule = (AfterHoursTollbarWeeklySchedule) it.next();
    		// The stored day name is lowercased, and dayName comes from daysArray, so the match
    		// ignores case. The first match wins.
    		if(weeklySchedule.getDayOfWeek().toLowerCase().equals(dayName)) {
		        return weeklySchedule;
    		}
    	}
    	// The result is null when the table has no entry for that day.
    	return null;
    }

    /*
     * This method is used by constructs CREATE, DELETE and UPDATE.
     */
    private void populateYearlySchedule(ConfigValues subCfg, AfterHoursTollbarYearlySchedule yearlySchedule, int action) throws ImproperInputException {

        CmdValues subCmd = new CmdValues(AfterHoursKeys.AFTERHOURS_CMD);
        subCmd.addValue(AfterHoursKeys.DATE, AfterHoursKeys.DATE);
        subCmd.addValue(AfterHoursKeys.MONTH_STR, yearlySchedule.getScheduleMonth());
        subCmd.addValue(AfterHoursKeys.DATE_VAL, Integer.toString(yearlySchedule.getScheduleDate()));

        // A removal identifies the entry by month and date only. Add and modify also carry the
        // start and stop times.
        if(action != 2 ) {
            // Hour and minute are not zero padded: hour 9 and minute 0 give "9:0".
            String startTime = yearlySchedule.getBeforeTimeHour() + ":" + yearlySchedule.getBeforeTimeMinute();
            subCmd.addValue(AfterHoursKeys.START_STR, startTime);

            String stopTime = yearlySchedule.getAfterTimeHour() + ":" + yearlySchedule.getAfterTimeMinute();
            subCmd.addValue(AfterHoursKeys.STOP_STR, stopTime);
        }
        subCmd.setAction(action);
        subCfg.addCmdValues(subCmd);
    }

    /*
     * This method is used by constructs CREATE, DELETE and UPDATE.
     * The after-hours period runs from today's after time to the
     * next day's before time.
     */
    private void populateWeeklySchedule(ConfigValues subCfg, AfterHoursTollbarWeeklySchedule today, AfterHoursTollbarWeeklySchedule nextDay, int action) throws ImproperInputException{

    	// Each day is emitted at most once per build. When both the hour and the minute of a time
    	// changed, or two neighbouring days changed, repeated requests for the same day are
    	// dropped.
    	if(!checkCliGenArray(today.getDayOfWeek())) {
           
    		String startTime=null, stopTime=null;

            // The window runs overnight. Monday after 18:0 and tuesday before 8:0 give a monday
            // command from "18:0" to "8:0".
            startTime = today.getAfterTimeHour() + ":" + today.getAfterTimeMinute();
            stopTime =  nextDay.getBeforeTimeHour() + ":" + nextDay.getBeforeTimeMinute();

    		CmdValues subCmd = new CmdValues(AfterHoursKeys.AFTERHOURS_CMD);
    		subCmd.addValue(AfterHoursKeys.DAY, AfterHoursKeys.DAY);
    		subCmd.addValue(AfterHoursKeys.DAY_STR, today.getDayOfWeek());

            // A removal names only the day.
            if( action != 2 ) {
	    		subCmd.addValue(AfterHoursKeys.START_STR, startTime);
	    		subCmd.addValue(AfterHoursKeys.STOP_STR, stopTime);
    		}
    		subCmd.setAction(action);
    		subCfg.addCmdValues(subCmd);
    		// This is marked only after the command is added, so a day whose build threw is not
    		// marked.
    		markCliGenArray(today.getDayOfWeek());
    	}
    }

    /**
     * This method builds the cli to remove the blocked patterns, the phone
     * login override and the yearly and weekly schedules of the model.
     *
     * @param ah AfterHours object, contains details of patterns and phone
     *        override etc.
     * @return DeviceConfiglet containing the configlet for
     *         this afterhours object.
     */
    private DeviceConfiglet delete(AfterHours ah, CPNetworkEntity device) throws DataAccessException {

        ConfigValues subCfg = new ConfigValues();

        // This mirrors create with action 2 (remove), so each command carries only the fields that
        // identify the entry.
        if (ah.getPatternList() != null) {
        	try {
        		populateBlockpatternTable(subCfg, ah.getPatternList(), 2);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { DELETION, AFTERHOURS, e.getMessage() });
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        if (ah.getPhoneLogin() != null) {
        	try {
        		populateTollbarOverride(subCfg, ah.getPhoneLogin(), 2);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { DELETION, AFTERHOURS, e.getMessage() });
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        if (ah.getYearlyScheduleTable() != null && !ah.getYearlyScheduleTable().isEmpty()) {
        	try {
        		populateYearlyScheduleTable(subCfg, ah.getYearlyScheduleTable(), 2);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { DELETION, AFTERHOURS, e.getMessage() });
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        if (ah.getWeeklyScheduleTable() != null && !ah.getWeeklyScheduleTable().isEmpty()) {
        	try {
        		populateWeeklyScheduleTable(subCfg, ah.getWeeklyScheduleTable(), 2);
        	} catch(ImproperInputException e){
        		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
        				new String[] { DELETION, AFTERHOURS, e.getMessage() });
        		throw new CommandGenerationException(errorMessage, e);
        	}
        }

        return buildCommands(subCfg, device, DELETION);
    }

    /**
     * This method finds out the changeset of the afterhours object and
     * depending on the changes corresponding cli will be generated
     *
     * @param ah AfterHours object, contains details of modified patterns and phone
     *        override etc.
     * @return DeviceConfiglet containing configlet of all changed data in the afterhours.
     */
    private CLIDeviceConfiglet update(AfterHours ah, CPNetworkEntity device) throws DataAccessException {

        ConfigValues subCfg = new ConfigValues();
        // Weekly updates rely on the per-day marks, so the marks are cleared before any changeset
        // is walked.
        resetCliGenArray();

        Changeset[] changes = null;
        try {
            // Only YEARLYSCHEDULETABLE is read from the top-level changeset. Patterns, override
            // and weekly days are each read from their own object's changeset below.
            changes = ChangesetUtil.getChangeset(ah);
            for (Changeset change : changes) {
                if (AfterHours.ATTRIBUTE.YEARLYSCHEDULETABLE.ordinal() == change.getAttrId())
                {
                	// A non-null new value is an added date (action 1). Otherwise the old value
                	// names the date to remove (action 2).
                	if (change.getNewValue() != null) { //Added value

                		AfterHoursTollbarYearlySchedule yearlySchedule =  (AfterHoursTollbarYearlySchedule) change.getNewValue();
                        populateYearlySchedule(subCfg, yearlySchedule, 1);

                	} else { //Deleted value

                		AfterHoursTollbarYearlySchedule yearlySchedule =  (AfterHoursTollbarYearlySchedule) change.getOldValue();
                    	populateYearlySchedule(subCfg, yearlySchedule, 2);

                	}
                }
            }
            // Commands are appended in this order: yearly, patterns, override, then weekly.
            updateBlockpatternTable(subCfg, ah);
            updateTollbarOverride(subCfg, ah);
            updateWeeklyScheduleTable(subCfg, ah);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
			    					new Object[] { UPDATION, AFTERHOURS, e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        } catch (ImproperInputException e) {
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
			    					new Object[] { UPDATION, AFTERHOURS, e.getMessage() });
        	throw new CommandGenerationException(errorMessage, e);
		}

        return buildCommands(subCfg, device, UPDATION);
    }

    private CLIDeviceConfiglet buildCommands(ConfigValues subCfg, CPNetworkEntity device, String operation) throws DataAccessException {

        String[] commands = null;
        
        // With no sub-commands, no mode wrapper is built and the method returns null.
        if (!subCfg.isEmpty()) {
            ConfigValues configValues = new ConfigValues();
            // Every after-hours and login command is sent inside the telephony-service
            // configuration mode.
            CmdValues cmd = new CmdValues("telephony-service");
            // Action 3 is applied to the mode command itself, so it is neither added nor removed.
            // Only its nested sub-commands carry add, remove or modify.
            cmd.setAction(3);
            cmd.setModeCmdsValues(subCfg);
            configValues.addCmdValues(cmd);
            try {
                commands = buildCli(configValues);

            } catch (CliGPBException ce) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                						new Object[] { AFTERHOURS, operation });
                throw new CommandGenerationException(errorMessage, ce);
            }
        }

        return (commands == null ? null : new CLIDeviceConfiglet(device, commands));
    }

    /**
     * This method will create the CLI entries for the given values
     *
     * @param configValues - ConfigValues object that contains the commands and
     *        mode commands that needs to be in CLI format
     * @return commands - CLI commands in String format
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        // The builder returns a raw Vector, and its elements are taken to be CLI strings.
        return (String[]) clis.toArray(new String[0]);
    }

    /**
     * This method will get the supported data model
     *
     * @return Class - dataModel in Class format
     */
    public Class getSupportedDatamodel() {
        return AfterHours.class;
    }

}
