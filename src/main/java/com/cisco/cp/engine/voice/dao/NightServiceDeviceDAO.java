/*
 * Turns a NightService data-model object into a single CLI configlet for its device, for create,
 * update and delete commands. generateConfiguration sets a CLI builder for the device and
 * dispatches to create, update or delete. Each of those builds a CmdValues tree: a
 * telephony-service mode command holding night-service sub-commands, plus top-level ephone
 * commands carrying night-service bell; buildCli then renders the tree to strings. The
 * night-service type picks the form: 1 daily, 2 weekly, 3 annual date, 4 code. Weekly entries are
 * built from the stored schedules of neighbouring days, read by HQL, and update writes back
 * dayExists flags once its commands are queued, using prevDayWeeklySchedule left by
 * populateWeeklyNightService.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.NightServiceAnnualSchedule;
import com.cisco.cp.engine.voice.datamodel.NightServiceCode;
import com.cisco.cp.engine.voice.datamodel.NightServiceDailySchedule;
import com.cisco.cp.engine.voice.datamodel.NightServiceWeeklySchedule;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class NightServiceDeviceDAO implements DeviceReader, DeviceWriter {

	/**
	 * MONDAY_INDEX and SUNDAY_INDEX bound the zero-based positions in daysArray, and the
	 * next/previous day lookups wrap between them.
	 */
	private static final int MONDAY_INDEX = 0;

	private static final int SUNDAY_INDEX = 6;

	/**
	 * Zero-based and lowercase; getDayOfWeekInt adds one so positions line up with the 1-to-7
	 * numbering read by getWeekDayName (position 0 "mon" matches day 1).
	 */
	private static final String[] daysArray = { "mon", "tue", "wed", "thu",
			"fri", "sat", "sun" };

	/**
	 * Replaced at each generateConfiguration call with the builder for that command's device;
	 * buildCli reads it, so rendering must happen after it is set.
	 */
	private CliBuilder _cliBuilder;

	/**
	 * Written by every populateWeeklyNightService call with the previous day's stored schedule;
	 * update reads it after its first loop, so it holds the row from the last such call.
	 */
	NightServiceWeeklySchedule prevDayWeeklySchedule = null;

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		// Must be set before create, update or delete run, because buildCli uses it.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Always exactly one configlet per command.
		DeviceConfiglet config[] = new DeviceConfiglet[1];
		NightService nightService = (NightService) command.getManagedResource();

		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(nightService, device);
			break;
		case DELETE:
			config[0] = delete(nightService, device);
			break;
		case UPDATE:
			config[0] = update(nightService, device);
			break;
		default:
			throw new RuntimeException(
					"DeviceDAO - unhandled operation type");
		}

		return config;
	}

	public Class getSupportedDatamodel() {
		return NightService.class;
	}

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) {
		return null;
	}

	private DeviceConfiglet create(NightService nightService,
			CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();

		NightServiceWeeklySchedule weeklyNs = new NightServiceWeeklySchedule();
		CmdValues cmd = new CmdValues("telephony-service");
		cmd.setAction(1);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;

		// Type codes select the subclass the object is cast to: 1 daily, 2 weekly, 3 annual, 4
		// code; any other value adds no night-service command.
		if (nightService.getNightServiceType() == 2) {
			weeklyNs = (NightServiceWeeklySchedule) nightService;
			// Weekly entries go straight into subCfg with action 1, and can add two of them: one
			// for this day and one for the previous day.
			populateWeeklyNightService(weeklyNs, device, 1, subCfg);

		}
		if (nightService.getNightServiceType() == 3) {
			subCmd = populateAnnualNightService(nightService);
			subCfg.addCmdValues(subCmd);

		}
		if (nightService.getNightServiceType() == 1) {
			subCmd = populateDailyNightService(nightService);
			subCfg.addCmdValues(subCmd);

		}
		if (nightService.getNightServiceType() == 4) {
			subCmd = populateNightServiceCode(nightService);
			subCfg.addCmdValues(subCmd);
		}
		// Each phone becomes a top-level ephone command with action 3 wrapping night-service bell
		// with action 1.
		if (null != nightService.getNightServicePhones()) {
			Set nsPhones = nightService.getNightServicePhones();
			Iterator it = nsPhones.iterator();
			while (it.hasNext()) {
				Phone ph = (Phone) it.next();
				CmdValues phCmd = populateAddEphone(ph);
				phCmd.setAction(3);
				configValues.addCmdValues(phCmd);
			}
		}

		// telephony-service is emitted only when a night-service sub-command exists, so an
		// unrecognised type with phones yields only ephone commands.
		if (!subCfg.isEmpty()) {
			configValues.addCmdValues(cmd);
		}
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"NightService", "creation" });

			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	// Builds the night-service day entries for the given day and for the
	// previous day, using the times stored for the neighbouring days
	private void populateWeeklyNightService(
			NightServiceWeeklySchedule weeklyNs, CPNetworkEntity device,
			int action, ConfigValues subCfg) throws DataAccessException {

		// Day numbers 1-7 map to mon-sun; e.g. day 3 gives "wed", next day "thu" (4) and previous
		// day "tue" (2).
		String day = getWeekDayName(weeklyNs.getDay());
		String startTime = weeklyNs.getStartTime();
		String stopTime = weeklyNs.getStopTime();
		boolean dayExists = weeklyNs.isDayExists();
		String nextDay = getNextDayName(day);
		Integer nextDayInt = getDayOfWeekInt(nextDay);

		// The whole stored row for the next day is read and only its stop time is used here;
		// throws CommandGenerationException if the device has no row for that day.
		NightServiceWeeklySchedule nightSrvcWeekly = getStopTimeForDay(
				nextDayInt, device);
		String stopTimeNextDay = nightSrvcWeekly.getStopTime();

		CmdValues cmd = new CmdValues("night-service");
		cmd.addValue("nightServiceOption", "day");
		cmd.addValue("day", day);
		cmd.addValue("startTime", startTime);
		// The entry for this day runs from its own start time to the next day's stored stop time,
		// e.g. wed's start with thu's stop.
		cmd.addValue("stopTime", stopTimeNextDay);
		// For action 2 an entry is added only if the stored dayExists flag is set; both branches
		// skip a day already queued in subCfg with the same action, so repeated calls within one
		// update don't duplicate entries.
		if (action == 2) {
			if (dayExists && !checkIfDayExists(day, subCfg, 2)) {
				cmd.setAction(2);
				subCfg.addCmdValues(cmd);
			}
		} else {
			if (!checkIfDayExists(day, subCfg, 1)) {
				cmd.setAction(1);
				subCfg.addCmdValues(cmd);
			}
		}

		// The previous day's entry is rebuilt as well, keeping its stored start time but ending at
		// this day's stop time.
		String prevDay = getPreviousDayName(day);
		Integer prevDayInt = getDayOfWeekInt(prevDay);
		NightServiceWeeklySchedule nsWeeklyPrevDay = getStopTimeForDay(
				prevDayInt, device);
		String startTimePrevDay = nsWeeklyPrevDay.getStartTime();
		boolean prevDayExists = nsWeeklyPrevDay.isDayExists();

		CmdValues cmdNext = new CmdValues("night-service");
		cmdNext.addValue("nightServiceOption", "day");
		cmdNext.addValue("day", prevDay);
		cmdNext.addValue("startTime", startTimePrevDay);
		cmdNext.addValue("stopTime", stopTime);
		if (action == 2) {
			if (prevDayExists && !checkIfDayExists(prevDay, subCfg, 2)) {
				cmdNext.setAction(2);
				subCfg.addCmdValues(cmdNext);
			}
		} else {
			if (!checkIfDayExists(prevDay, subCfg, 1)) {
				cmdNext.setAction(1);
				subCfg.addCmdValues(cmdNext);
			}
		}
		// Kept for update, which marks this row as existing after all commands are built.
		prevDayWeeklySchedule = nsWeeklyPrevDay;

	}

	/**
	 * Marks the schedule row as existing and saves it; a later update then passes the dayExists
	 * check and queues action 2 entries for that day.
	 */
	private void updateDayCmd(NightServiceWeeklySchedule nsWeekly,
			CPNetworkEntity device) throws DataAccessException {
		nsWeekly.setDayExists(true);
		CounterPointDBDAO.updateWithoutObjectTracking(nsWeekly);
	}

	/**
	 * A match needs both the "day" value and the action to be equal; commands without a name are
	 * skipped, and an empty subCfg gives false.
	 */
	private boolean checkIfDayExists(String day, ConfigValues subCfg, int actionGiven) {
		boolean dayExists = false;
		for (int cmds = 0; cmds < subCfg.numCmds(); cmds++) {
			CmdValues subCmdValues = subCfg.getCmdValues(cmds);
			if (subCmdValues != null && subCmdValues.getCmdName() != null) {
				String dayCmd = subCmdValues.getValue("day");
				int action = subCmdValues.getAction();
				if (day.equals(dayCmd) && action == actionGiven) {
					dayExists = true;
					break;
				}
			}
		}
		return dayExists;
	}

	private NightServiceWeeklySchedule getStopTimeForDay(Integer day,
			CPNetworkEntity device) throws DataAccessException {
		NightServiceWeeklySchedule nightSrvcWeekly = null;

		// HQL is built by concatenating the integer day and the device OID; day uses the same 1-7
		// numbering as getDayOfWeekInt.
		String hql = "from NightServiceWeeklySchedule where day =" + day
				+ " and device = " + device.getOID();

		List result = CounterPointDBDAO.executeQueryInCurrentSession(hql);
		// Only the first row is used when several match.
		if (null != result && result.size() != 0) {
			nightSrvcWeekly = (NightServiceWeeklySchedule) result.get(0);

		} else {
			throw new CommandGenerationException(
					"StopTime configuration cannot be null.");
		}

		return nightSrvcWeekly;
	}

	private CmdValues populateAnnualNightService(NightService nightService) {

		NightServiceAnnualSchedule annualNs = new NightServiceAnnualSchedule();

		annualNs = (NightServiceAnnualSchedule) nightService;
		// The date is written as its decimal integer text, and the month name goes under the
		// command's "day" key.
		String date = Integer.toString(annualNs.getDate().intValue());

		String month = getMonthName(annualNs.getMonth());
		String startTime = annualNs.getStartTime();
		String stopTime = annualNs.getStopTime();

		CmdValues cmd = new CmdValues("night-service");
		cmd.addValue("nightServiceOption", "date");
		cmd.addValue("date", date);
		cmd.addValue("day", month);
		cmd.addValue("startTime", startTime);
		cmd.addValue("stopTime", stopTime);

		return cmd;
	}

	/**
	 * Months are zero-based (0 "jan" to 11 "dec"); other values give null, and a null month throws
	 * NullPointerException when the switch unboxes it.
	 */
	private String getMonthName(Integer month) {

		switch (month) {
		case 0:
			return "jan";
		case 1:
			return "feb";
		case 2:
			return "mar";
		case 3:
			return "apr";
		case 4:
			return "may";
		case 5:
			return "jun";
		case 6:
			return "jul";
		case 7:
			return "aug";
		case 8:
			return "sep";
		case 9:
			return "oct";
		case 10:
			return "nov";
		case 11:
			return "dec";
		}
		return null;
	}

	/**
	 * One-based: 1 "mon" to 7 "sun"; anything else returns null, which makes getNextDayName throw
	 * NullPointerException when it lowercases it.
	 */
	private String getWeekDayName(Integer month) {

		switch (month) {
		case 1:
			return "mon";
		case 2:
			return "tue";
		case 3:
			return "wed";
		case 4:
			return "thu";
		case 5:
			return "fri";
		case 6:
			return "sat";
		case 7:
			return "sun";
		}
		return null;
	}

	/**
	 * Zero-based index into daysArray; out-of-range values give an empty string, not null.
	 */
	private String getDayName(int index) {
		String day = "";
		if (index >= MONDAY_INDEX && index <= SUNDAY_INDEX)
			day = daysArray[index];

		return day;
	}

	/**
	 * Input is lowercased before comparing; an unknown name returns an empty string. Example:
	 * "sun" at index 6 wraps to "mon".
	 */
	private String getNextDayName(String dayName) {
		String nextDayName = "";
		for (int i = MONDAY_INDEX; i <= SUNDAY_INDEX; i++) {
			if (daysArray[i].equals(dayName.toLowerCase())) {
				// if current day is SUNDAY, return MONDAY
				int nextDayIndex = i == SUNDAY_INDEX ? MONDAY_INDEX : i + 1;
				nextDayName = daysArray[nextDayIndex];
				break;
			}
		}
		return nextDayName;
	}

	/**
	 * Scans every entry without stopping, but names are distinct so at most one matches; "mon"
	 * wraps to "sun", unknown names give "".
	 */
	private String getPreviousDayName(String dayName) {
		String prevDayName = "";
		for (int i = SUNDAY_INDEX; i >= MONDAY_INDEX; i--) {
			if (daysArray[i].equals(dayName.toLowerCase())) {
				// if current day is MONDAY, then return SUNDAY
				int prevDayIndex = i == MONDAY_INDEX ? SUNDAY_INDEX : i - 1;
				prevDayName = daysArray[prevDayIndex];
			}
		}
		return prevDayName;
	}

	/**
	 * Case-sensitive, unlike the two name helpers; returns position plus one, e.g. "thu" gives 4,
	 * and 0 for an unknown name.
	 */
	private Integer getDayOfWeekInt(String dayStr) {
		int day = 0;
		for (int i = 0; i < daysArray.length; i++) {
			if (dayStr.equals(daysArray[i])) {
				day = i + 1;
			}
		}
		return new Integer(day);
	}

	private CmdValues populateDailyNightService(NightService nightService) {

		NightServiceDailySchedule dailyNs = new NightServiceDailySchedule();
		dailyNs = (NightServiceDailySchedule) nightService;
		String startTime = dailyNs.getStartTime();

		String stopTime = dailyNs.getStopTime();

		CmdValues cmd = new CmdValues("night-service");
		// The daily form takes only start and stop times, with no day or date.
		cmd.addValue("nightServiceEverday", "everyday");
		cmd.addValue("startTime", startTime);
		cmd.addValue("stopTime", stopTime);

		return cmd;
	}

	private CmdValues populateNightServiceCode(NightService nightService) {
		NightServiceCode nsCode = new NightServiceCode();
		nsCode = (NightServiceCode) nightService;
		String code = nsCode.getCode();

		CmdValues cmd = new CmdValues("night-service");
		cmd.addValue("nightServiceCode", "code");
		cmd.addValue("code", code);

		return cmd;
	}

	private DeviceConfiglet update(NightService nightService,
			CPNetworkEntity device) throws DataAccessException {

		ConfigValues configValues = new ConfigValues();

		NightServiceWeeklySchedule weeklyNs = new NightServiceWeeklySchedule();
		CmdValues cmd = new CmdValues("telephony-service");
		// telephony-service here uses action 3, and the changed sub-commands inside it also use 3.
		cmd.setAction(3);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		boolean dayCmdExists = false;

		Changeset[] changes = null;
		try {
			// Only attributes present in the changeset lead to commands; changes to other
			// attributes fall through every branch and produce nothing.
			changes = ChangesetUtil.getChangeset(nightService);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfaileddueto",
							new Object[] { "NightService", "Updation",
									e.getMessage() });
			throw new CommandGenerationException(errorMessage + e.getMessage(),
					e);
		}

		for (Changeset change : changes) {

			// Any changed annual attribute rebuilds the full annual command from the current
			// object; each matching change adds one, since no flag guards this branch.
			if ((nightService.getNightServiceType() == 3)
					&& ((NightServiceAnnualSchedule.ATTRIBUTE.DATE.ordinal() == change
							.getAttrId())
							|| (NightServiceAnnualSchedule.ATTRIBUTE.MONTH
									.ordinal() == change.getAttrId())
							|| (NightServiceAnnualSchedule.ATTRIBUTE.STARTTIME
									.ordinal() == change.getAttrId()) || (NightServiceAnnualSchedule.ATTRIBUTE.STOPTIME
							.ordinal() == change.getAttrId()))) {
				subCmd = populateAnnualNightService(nightService);
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);
			} else if ((nightService.getNightServiceType() == 1)
					&& ((NightServiceDailySchedule.ATTRIBUTE.STARTTIME
							.ordinal() == change.getAttrId()) || (NightServiceDailySchedule.ATTRIBUTE.STOPTIME
							.ordinal() == change.getAttrId()))) {
				// dayCmdExists keeps the daily command to a single entry even when both start and
				// stop times changed.
				if (dayCmdExists == false) {
					subCmd = populateDailyNightService(nightService);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
					dayCmdExists = true;
				}
			}

			else if ((nightService.getNightServiceType() == 2)
					&& ((NightServiceWeeklySchedule.ATTRIBUTE.DAY.ordinal() == change
							.getAttrId())
							|| (NightServiceWeeklySchedule.ATTRIBUTE.STARTTIME
									.ordinal() == change.getAttrId()) || (NightServiceWeeklySchedule.ATTRIBUTE.STOPTIME
							.ordinal() == change.getAttrId()))) {

				weeklyNs = (NightServiceWeeklySchedule) nightService;
				// First queues action 2 entries for days whose stored flags are set, then action 1
				// entries with the new values; checkIfDayExists keeps later matching changes from
				// adding duplicates.
				populateWeeklyNightService(weeklyNs, device, 2,
						subCfg);
				populateWeeklyNightService(weeklyNs, device, 1,
						subCfg);

			} else if ((nightService.getNightServiceType() == 4)
					&& (NightServiceCode.ATTRIBUTE.CODE.ordinal() == change
							.getAttrId())) {

				subCmd = populateNightServiceCode(nightService);
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);
			} else if (NightService.ATTRIBUTE.NIGHTSERVICEPHONES.ordinal() == change
					.getAttrId()) {
				// For phone-set changes, DELETE builds ephone with bell under action 2 from the
				// old value and ADD uses action 1 from the new value; other operations add
				// nothing.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					Phone ph = (Phone) collectionChange.getOldValue();
					CmdValues phCmd = populateRemoveEphone(ph);
					phCmd.setAction(3);
					configValues.addCmdValues(phCmd);

				} else if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
					Phone ph = (Phone) collectionChange.getNewValue();
					CmdValues phCmd = populateAddEphone(ph);
					phCmd.setAction(3);
					configValues.addCmdValues(phCmd);

				}

			}
		}
		// Runs after the first loop, so flags are saved only once all commands are queued;
		// prevDayWeeklySchedule holds the previous day from the final populateWeeklyNightService
		// call, and each weekly change saves both rows again.
		for (Changeset change : changes) {
			if ((nightService.getNightServiceType() == 2)
					&& ((NightServiceWeeklySchedule.ATTRIBUTE.DAY.ordinal() == change
							.getAttrId())
							|| (NightServiceWeeklySchedule.ATTRIBUTE.STARTTIME
									.ordinal() == change.getAttrId()) || (NightServiceWeeklySchedule.ATTRIBUTE.STOPTIME
							.ordinal() == change.getAttrId()))) {
				updateDayCmd(weeklyNs, device);
				updateDayCmd(prevDayWeeklySchedule, device);
				
			}
		}

		// As in create, telephony-service is sent only with sub-commands, so a phone-only change
		// gives just ephone commands.
		if (!subCfg.isEmpty()) {
			configValues.addCmdValues(cmd);
		}

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"TelephonySystem", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * Builds ephone <tag> with a nested night-service bell at action 2; populateAddEphone below is
	 * the same with action 1.
	 */
	private CmdValues populateRemoveEphone(Phone ph) {
		CmdValues cmd = new CmdValues("ephone");
		cmd.addValue("ephoneTag", ph.getTag().toString());
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		subCmd = populateNsBell();
		subCmd.setAction(2);
		subCfg.addCmdValues(subCmd);
		return cmd;
	}

	private CmdValues populateAddEphone(Phone ph) {
		CmdValues cmd = new CmdValues("ephone");
		cmd.addValue("ephoneTag", ph.getTag().toString());
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		subCmd = populateNsBell();
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);
		return cmd;
	}

	private DeviceConfiglet delete(NightService nightService,
			CPNetworkEntity device) throws DataAccessException {

		ConfigValues configValues = new ConfigValues();

		// Unlike create and update, telephony-service is always added here, even when no
		// sub-command is built.
		CmdValues cmd = new CmdValues("telephony-service");
		cmd.setAction(1);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;

		// Type 2 adds no sub-command, and any type other than 1, 2 and 3 goes through
		// populateNightServiceCode; phones are not touched on delete.
		if (nightService.getNightServiceType() == 3) {
			subCmd = populateAnnualNightService(nightService);
			subCfg.addCmdValues(subCmd);
			subCmd.setAction(2);
		} else if (nightService.getNightServiceType() == 1) {
			subCmd = populateDailyNightService(nightService);
			subCfg.addCmdValues(subCmd);
			subCmd.setAction(2);
		} else if (nightService.getNightServiceType() != 2) {
			subCmd = populateNightServiceCode(nightService);
			subCfg.addCmdValues(subCmd);
			subCmd.setAction(2);
		}
		configValues.addCmdValues(cmd);
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"NightService", "deletion" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	// This method will form the following command
	// ephone <id>
	private CmdValues populateNsPhone(Phone nsPhone) {

		CmdValues nsPhoneCmd = new CmdValues("ephone");
		nsPhoneCmd.addValue("ephoneTag", nsPhone.getTag().toString());
		return nsPhoneCmd;
	}

	// This method will form the following command
	// night-service bell
	private CmdValues populateNsBell() {

		CmdValues nsBellCmd = new CmdValues("night-service");
		nsBellCmd.addValue("bell", "bell");
		return nsBellCmd;
	}

	/**
	 * Needs _cliBuilder set by generateConfiguration for the same device; returns the builder's
	 * lines as an array in the order the Vector holds them.
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		Vector clis = null;

		clis = _cliBuilder.getClis(configValues);

		return (String[]) clis.toArray(new String[0]);
	}

}
