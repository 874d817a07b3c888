package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarBlockedPattern;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarCallingRestrictions;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarOverride;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarWeeklySchedule;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarYearlySchedule;
import com.cisco.cp.engine.voice.taggen.AfterHoursTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This reader reads after hours configration and returns manage resource.
 *
 * AfterHoursReader is a deviceReader implementation for the AfterHours object.
 *
 *<p> The AfterHoursReader constructs an AfterHours object and populates all the
 * values that it got from the parsed CLIs into the corresponding models
 * related to the after hours.
 * It then returns the command object wrapping the managed resource.
 *
 */
public class AfterHoursReader implements DeviceReader {

	/** 
	* <p>Gets the after hours information for this device.</p> 
	*<p>
	* @param  deviceConfig DeviceConfig object.
	* @return Array of Command objects constructed.
	*<p>
	* @throws DataAccessException 
	*/
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		
		// check Telephony Service existence in db
		List tsList = ServiceAccessInterface.getInstance().Query( "from TelephonySystem as ts where ts.device = " + deviceConfig.getDevice().getOID());                                

		// Only an empty query result stops early; a null result falls through and the device
		// config is still read.
		if ( tsList != null && tsList.size() <= 0) {
			return new Command[0]; 
		}

		// reset the tag generator for this device
		AfterHoursTagGenerator.resetInstance(deviceConfig.getDevice());

		// Reading must follow the reset above, because block patterns bind their tags through the
		// same per-device generator.
		AfterHours ah = getAfterHours(deviceConfig);
		Command[] cmds=null;

		// No after-hours or login lines yields an empty array, never null; otherwise one CREATE
		// command wraps the model.
		if(ah==null) {
			cmds = new Command[0];
		} else {
			cmds = new Command[1];
			cmds[0] = new Command();
			cmds[0].setManagedResource(ah);
			cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		}

		return cmds;
	}

	/**
	 * Gets the After hours configuration from the cmdvalues and creates 
	 * and object of AfterHours.
	 * @param deviceConfig DeviceConfig
	 * @return AfterHours Object
	 * @throws DataAccessException
	 */
	private AfterHours getAfterHours(DeviceConfig deviceConfig) throws DataAccessException {
		AfterHours ah =null;

		ConfigValues configValues = deviceConfig.getConfigValues();

		ConfigValues telephonyConfig = getTelephonyConfig(configValues);

		if( telephonyConfig != null ) {
			// Get After hours config CmdValues.
			CmdValues[] ahCmds = getAfterHoursConfig(telephonyConfig);
			if (ahCmds.length > 0 ) {
				// After hours config found. Construct After Hours object.
				ah = new AfterHours();
				ah.setDevice(deviceConfig.getDevice());

				// construct mngd model.
				getAfterHoursValues(ah, ahCmds);
			} 
		}

		return ah;
	}

	/**
	 * Process each CmdValues from the array of CmdValues to construct the model.
	 * @param ah
	 * @param ahCmds
	 * @throws DataAccessException
	 */
	private void getAfterHoursValues(AfterHours ah, CmdValues[] ahCmds) throws DataAccessException {
	
		for(int i=0; i<ahCmds.length; i++) {
			CmdValues cmd = ahCmds[i];

			if(cmd!=null && cmd.getCmdName() != null) {

				// The checks run in order, so an after-hours line carrying more than one of block,
				// date and day is handled only as the first that matches; lines with none are
				// skipped.
				if (cmd.getCmdName().equals("after-hours")) {
					// process for after-hours configs

					if (isBlockPatternCmd(cmd)) {
						processBlockPatternCmd(ah, cmd);

					} else if (isDateCmd(cmd)) {
						processDateCmd(ah, cmd);

					} else if (isDayCmd(cmd)) {
						processDayCmd(ah, cmd);
					}

				} else if (cmd.getCmdName().equals("login")) {
					//process for login configs
					processLoginCmd(ah, cmd);

				}
			}
		}
	}

	/**
	 * Handle blocked pattern command.
	 * @param ah
	 * @param cmd
	 * @throws DataAccessException 
	 */
	void processBlockPatternCmd(AfterHours ah, CmdValues cmd) throws DataAccessException {
		// tag value
		String tagStr = cmd.getValue("tagVal");
		// A missing or non-numeric tag throws NumberFormatException out of the whole read.
		int tagVal = Integer.parseInt(tagStr);

		// blocked pattern string.
		String patternStr =  cmd.getValue("patternStr");

		// optional 7-24 flag: block pattern at all times.
		String alwaysOn =  cmd.getValue("7-24");

		//Under After hours patter list
		AfterHoursTollbarCallingRestrictions callingRestrictions = ah.getPatternList();
		// The pattern list is created on the first block line and reused for later ones, so all
		// blocked patterns share one restrictions object.
		if (callingRestrictions==null) {
			callingRestrictions = new AfterHoursTollbarCallingRestrictions();
		}
		//create AfterHoursTollbarBlockedPattern and add in to pattern list.
		AfterHoursTollbarBlockedPattern blockedPattern = new AfterHoursTollbarBlockedPattern();

		// set tag value
		blockedPattern.setTag(tagVal);

		// set pattern string
		blockedPattern.setPatternString(patternStr);				

		// set flag
		if ("7-24".equals(alwaysOn)) {
			// The flag stays false unless the parsed value is exactly "7-24".
			blockedPattern.setAlwaysOn(true);
		}

		AfterHoursTagGenerator.bindTagValue(ah, tagVal);

		//Add the blocked pattern to the calling restrictions list in AfterHour.
		callingRestrictions.associateBlockedPatternList(blockedPattern);

		//Associate pattern list with AfterHour management resource.
		ah.associatePatternList(callingRestrictions);

	}

	/**
	 * Handle after-hours date 
	 * @param ah
	 * @param cmd
	 */
	void processDateCmd(AfterHours ah, CmdValues cmd) {
		// date value
		String month =  cmd.getValue("monthStr");
		String dateStr =  cmd.getValue("dateVal");
		int dateVal = Integer.parseInt(dateStr);

		// start and stop string
		String start =  cmd.getValue("startStr");
		String stop =  cmd.getValue("stopStr");

		AfterHoursTollbarYearlySchedule yearly = new AfterHoursTollbarYearlySchedule();

		yearly.setScheduleMonth(month);
		yearly.setScheduleDate(dateVal);

		//Calculate day of week from date & month
		Calendar calendar = new GregorianCalendar();
		// The calendar starts at the current date, so the weekday is worked out for this month and
		// day in the current year. The year stored below is read back from the same calendar, so
		// it matches the year the weekday was computed for.
		calendar.set(Calendar.MONTH, getMonth(month)); //0-Jan
		calendar.set(Calendar.DATE, dateVal); 
		yearly.setDayOfWeek(getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)));

		// Times are "H:MM" split at the first colon, e.g. "07:30" gives hour 7 and minute 30; a
		// value with no colon makes substring throw. The start fills the before-time and the stop
		// fills the after-time.
		yearly.setBeforeTimeHour(Integer.parseInt(start.substring(0, start.indexOf(":"))));
		yearly.setBeforeTimeMinute(Integer.parseInt(start.substring(start.indexOf(":")+1)));
		yearly.setAfterTimeHour(Integer.parseInt(stop.substring(0, stop.indexOf(":"))));
		yearly.setAfterTimeMinute(Integer.parseInt(stop.substring(stop.indexOf(":")+1)));

		//Set current year
		yearly.setScheduleYear(Integer.toString(calendar.get(Calendar.YEAR)));

		//Associate yearly schedule table to AfterHours management.
		ah.associateYearlyScheduleTable(yearly);
	}

	/**
	 * Maps a case-insensitive three-letter month name to Calendar's zero-based month, e.g. "Mar"
	 * gives 2; any other text gives -1, and a null name throws.
	 */
	private int getMonth(String month) {
		int monthOfYear = -1;
		int i=0;
		String[] months = { "jan","feb","mar","apr","may","jun","jul","aug","sep","oct","nov","dec"};

		for(i=0; i< months.length; i++) {				
			if ( month.toLowerCase().equals(months[i])) {
				monthOfYear = 0 +i;
				break;
			}
		}
		return monthOfYear;
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence day-1 as the index;
	 * out-of-range values give an empty string.
	 */
	private String getDayOfWeek(int day) {
		String[] days = {"sun", "mon", "tue","wed", "thu","fri", "sat"};
		if(day < 1 || day > 7)
			return "";
		return days[day-1];
	}

	/**
	 * Handle after-hours day 
	 * @param ah
	 * @param cmd
	 */
	void processDayCmd(AfterHours ah, CmdValues cmd) {
		// day value
		String day =  cmd.getValue("dayStr");
		String start =  cmd.getValue("startStr");
		String stop =  cmd.getValue("stopStr");

		Set weeklyScheduleModelTable = ah.getWeeklyScheduleTable();
		AfterHoursTollbarWeeklySchedule today = null;
		if (weeklyScheduleModelTable != null) {
			today = getScheduleForDay(weeklyScheduleModelTable, day.toLowerCase());
		}
		if (today == null ) {
			today = new AfterHoursTollbarWeeklySchedule();
			ah.associateWeeklyScheduleTable(today);
		}
		today.setDayOfWeek(day.toLowerCase());

		int startHour = Integer.parseInt(start.substring(0, start.indexOf(":")));
		int stopHour = Integer.parseInt(stop.substring(0, stop.indexOf(":")));
		int startMins = Integer.parseInt(start.substring(start.indexOf(":")+1));
		int stopMins = Integer.parseInt(stop.substring(stop.indexOf(":")+1));

		// Times are compared as minutes after midnight, e.g. start 19:00 is 1140 and stop 07:00 is
		// 420. A stop earlier than the start marks an overnight window; equal times do not.
		boolean forNextDay = false;
		// check whether the stop time lies before the start time
		if (stopHour * minutesInHour + stopMins < startHour * minutesInHour + startMins) {
			// stop value is in the next day. So it shuold be associated with a schedule of next dya with before value
			forNextDay = true;
		}

		// An overnight window is split over two weekly entries: for "mon 19:00 07:00", Monday gets
		// after-time 19:00 and the next day gets before-time 07:00. Both entries are looked up
		// first, so repeated day lines update one entry per day instead of adding another.
		if (forNextDay) {
			String nextDayName = AfterHoursDeviceDAO.getNextDayName(day);
			AfterHoursTollbarWeeklySchedule nextDay = null;
			if (weeklyScheduleModelTable != null) {
				nextDay = getScheduleForDay(weeklyScheduleModelTable, nextDayName);
			}
			if (nextDay == null ) {
				nextDay = new AfterHoursTollbarWeeklySchedule();
				ah.associateWeeklyScheduleTable(nextDay);
			}

			nextDay.setDayOfWeek(nextDayName);
			nextDay.setBeforeTimeHour(stopHour);
			nextDay.setBeforeTimeMinute(stopMins);

			today.setAfterTimeHour(startHour);
			today.setAfterTimeMinute(startMins);

		} else {
			// start and stop value in the same day is not supported
			if( cpLogger.isDebugEnabled() ) {
				// Windows that end at or after their start set no times and are only logged; the
				// entry for the day created above stays in the table.
				cpLogger.debug("start and stop value in same day is not supported for day = " + day);
			}
		}
	}

	/**
	 * The stored day name is lowercased but dayName is not, so callers must pass it in lowercase
	 * to match; the first match is returned.
	 */
	private AfterHoursTollbarWeeklySchedule getScheduleForDay(Set weeklyScheduleModelTable, String dayName) {
		Iterator it = weeklyScheduleModelTable.iterator();
		while (it.hasNext()) {
			AfterHoursTollbarWeeklySchedule weeklySchedule = (AfterHoursTollbarWeeklySchedule) it.next();
			if (weeklySchedule.getDayOfWeek().toLowerCase().equals(dayName)) {
				return weeklySchedule;
			}
		}
		return null;
	}

	/**
	 * Handle login command
	 * @param ah
	 * @param cmd
	 */
	void processLoginCmd(AfterHours ah, CmdValues cmd) {
		//A login command means the override is enabled
		AfterHoursTollbarOverride tollbarOverride = new AfterHoursTollbarOverride();
		// Any login line turns the override on; timeout and clear time are optional and are set
		// only when present and non-empty. The clear time uses the same "H:MM" form as the
		// schedules.
		ah.associatePhoneLogin(tollbarOverride);
		tollbarOverride.setEnableOverride(true);

		// login timeout value
		String timeoutStr =  cmd.getValue("timeoutVal");
		if (timeoutStr != null && timeoutStr.length() > 0) {
			int timeoutVal = Integer.parseInt(timeoutStr);
			tollbarOverride.setLoginTimeout(timeoutVal);
		}

		String clearStr =  cmd.getValue("clearStr");
		if (clearStr != null && clearStr.length() > 0) {
			tollbarOverride.setClearTimeAtHour(Integer.parseInt(clearStr.substring(0, clearStr.indexOf(":"))));
			tollbarOverride.setClearTimeAtMinute(Integer.parseInt(clearStr.substring(clearStr.indexOf(":")+1)));
		}
	}

	/***************************** Support methods ********************************************************/

	/**
	 * Returns true the cli value contains subcommand block.
	 * @param cmd
	 * @return
	 */
	private boolean isBlockPatternCmd(CmdValues cmd) {		
		// Only the presence of the keyword matters, not its value; the date and day checks below
		// work the same way.
		String block =  cmd.getValue("block");
		if (block != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true the cli value contains subcommand date.
	 * @param cmd
	 * @return
	 */
	private boolean isDateCmd(CmdValues cmd) {
		String date =  cmd.getValue("date");
		if (date != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true the cli value contains subcommand day.
	 * @param cmd
	 * @return
	 */
	private boolean isDayCmd(CmdValues cmd) {
		String day =  cmd.getValue("day");
		if (day != null) {
			return true;
		}
		return false;
	}


	private ConfigValues getTelephonyConfig(ConfigValues configValues) 
	throws DataAccessException {
		ConfigValues telephonyConfig = null;
		// Get Telephony service config from the config.
		try {
			// Only the first telephony-service block is used, and its mode sub-commands are
			// returned. A parser error or any missing level yields null, which the caller treats
			// as no after-hours config.
			telephonyConfig = configValues.getCmds("telephony-service", ".*", false);
		} catch (CliGPBException e) {
			if( cpLogger.isDebugEnabled() ) {
				cpLogger.debug("Error in reading Telephony Service configuration from device.");
			}
			return null;
		}

		if (telephonyConfig == null) {
			if( cpLogger.isDebugEnabled() ) {
				cpLogger.debug("Telephony Service configValues is null.");
			} 
			return null;
		}

		//Get a valid CmdValues 
		CmdValues cmdValues = telephonyConfig.getCmdValues(0);
		if (cmdValues == null) {
			if( cpLogger.isDebugEnabled() ) {
				cpLogger.debug("Telephony Service cmdValues is null.");
			} 
			return null;
		}

		//Under this get ModeCmdsCVal
		ConfigValues telephonyConfigValues = cmdValues.getModeCmdsValues();		
		if (telephonyConfigValues == null) {
			if( cpLogger.isDebugEnabled() ) {
				cpLogger.debug("Telephony service ModeCmdsValues is null.");
			} 
			return null;
		}
		return telephonyConfigValues;
	}

	/**
	 * @param telephonyConfigValues
	 * @return
	 * @throws DataAccessException
	 */
	private CmdValues[] getAfterHoursConfig(ConfigValues telephonyConfigValues) 
	throws DataAccessException {
		// Keeps after-hours and login lines in config order; the result may be empty but is never
		// null.
		List<CmdValues> ahCmds = new ArrayList<CmdValues>();
		// loop through CmdSetItemsValues to get After hours and login configs
		for(int i=0; i < telephonyConfigValues.numCmds(); i++) {
			CmdValues subCmdValues = telephonyConfigValues.getCmdValues(i);
			if (subCmdValues == null || subCmdValues.getCmdName() == null){
				continue;
			}
			if (subCmdValues.getCmdName().equals("after-hours")  || subCmdValues.getCmdName().equals("login")) {
				ahCmds.add(subCmdValues);
			}
		}
		return ahCmds.toArray(new CmdValues[ahCmds.size()]);

	}

	/** Logger for the object */
	public static final CPLogger cpLogger = new CPLogger(AfterHoursReader.class.getName());

	// Util values
	public static final int minutesInHour = 60;
	public static final int monthsInYear = 12;

}
