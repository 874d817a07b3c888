/*
 * Builds the time-ranges configured on a device, with the live status the device reports for each,
 * and returns them as CREATE commands. getManagedResources checks its input, then getTimeRange
 * fills a map keyed by time-range name in two passes. First, getTimeRangeValues reads each
 * "time-range" block from the parsed configuration and turns its sub-commands into entries through
 * processSubCommands and the small set helpers. Then getTimeRangeStatus runs "sh time-range" on
 * the device, and statusUpdate writes each reported status onto the matching map entry. The config
 * pass must run first, because the status pass only updates names that are already in the map.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.common.dao.SwitchingModuleUtil;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.TimeRange;
import com.cisco.cp.engine.security.acl.datamodel.TimeRangeEntry;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TimeRangeReader implements DeviceReader {

  private final static CPLogger CP_LOGGER = new CPLogger("com.cisco.cp.engine.security.TimeRangeReader()");
  private CPNetworkEntity device = null;
  /**
   * CLI command sent to the device by getTimeRangeStatus; statusUpdate parses its text output.
   */
  private static final String SHOW_TIMERANGE_STATUS = "sh time-range";

  /**
   * Returns one CREATE command per time-range, in configuration order, each wrapping a TimeRange
   * bound to the config's device. A DataAccessException is logged and rethrown unchanged. Any
   * other failure is logged and rethrown as a DataAccessException carrying the localized
   * "cliparsingfailed" message for "range".
   */
  public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

    CP_LOGGER.debug("TimeRangeReader.getManagedResources:->");
    try {
      // A plain Exception is thrown here so that the generic catch below turns it into the
      // localized DataAccessException.
      if ((deviceConfig == null) || (deviceConfig.getDevice() == null) ||
          (deviceConfig.getConfigValues() == null)) {
        CP_LOGGER.error("Device config or device or config values is null");
        throw new Exception(
            "Device config or device or config values is null");
      }

      CPNetworkEntity device = deviceConfig.getDevice();

      List<TimeRange> trange = getTimeRange(deviceConfig.getConfigValues(), device);
      // A null list is treated as empty, so the caller gets a zero-length array rather than null.
      int numOfTrange = trange == null ? 0 : trange.size();
      TimeRange range = null;
      Command[] cmd = new Command[numOfTrange];
      for (int i = 0; i < numOfTrange; i++) {
        range = trange.get(i);
        if (range != null) {
          cmd[i] = new Command();
          // The device is attached here rather than during parsing, because the parsing helpers
          // only receive configuration values.
          range.setDevice(device);
          cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
          cmd[i].setManagedResource(range);
        }
      }

      CP_LOGGER.debug("TimeRangeReader.getManagedResources:<-");

      return cmd;

    } catch (DataAccessException e) {
      CP_LOGGER.error(e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      CP_LOGGER.error(e.getMessage(), e);
      String errorMessage = ExceptionHandlerUtil.getL10NMessage(
          "DataAccess_ErrorMessages", "cliparsingfailed",
          new Object[]{"range"});
      throw new DataAccessException(errorMessage, e);
    }

  }

  /**
   * The order matters: the configuration pass creates the entries, and the status pass only fills
   * in the ones that exist. LinkedHashMap keeps the first-insertion order of names, so the list
   * follows configuration order. A repeated name replaces the earlier TimeRange but keeps its
   * original position.
   */
  static private List<TimeRange> getTimeRange(ConfigValues configValues,
                                              CPNetworkEntity device) throws Exception {

    LinkedHashMap<String, TimeRange> timerangeList =
        new LinkedHashMap<String, TimeRange>();
    getTimeRangeValues(timerangeList, configValues);
    getTimeRangeStatus(timerangeList, device);
    List<TimeRange> trangeList = new ArrayList(timerangeList.values());
    return trangeList;


  }

  static private void getTimeRangeValues(LinkedHashMap<String, TimeRange> timerangeList,
                                         ConfigValues configValues) throws Exception {


    ConfigValues TrangeCmdValues =
      configValues.getCmds("time-range", ".*", ".*", false);

    // A null result from getCmds counts as zero commands, so a configuration with no time-ranges
    // yields an empty map.
    int numCmds = TrangeCmdValues == null ? 0 : TrangeCmdValues.numCmds();
    String timerangeName = null;
    CmdValues cmdValues = null;

    for (int i = 0; i < numCmds; i++) {

      cmdValues = TrangeCmdValues.getCmdValues(i);

      if (cmdValues != null) {

        TimeRange tRangeObj = new TimeRange();
        // The "time-range-name" token becomes both the object's name and its map key. The nested
        // sub-mode commands are parsed into entries before the object is stored.
        timerangeName = cmdValues.getValue("time-range-name");
        tRangeObj.setName(timerangeName);
        ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
        processSubCommands(modeConfigValues, tRangeObj);
        timerangeList.put(tRangeObj.getName(), tRangeObj);
      }
    }

  }

  /**
   * Reads status from the device itself rather than from the stored configuration. A
   * CPCommonModule goes through SwitchingModuleUtil; any other entity is cast to CPCommonDevice
   * and asked for fresh CLI output. Both branches pass the text to the same statusUpdate.
   */
  public static void getTimeRangeStatus(LinkedHashMap<String, TimeRange> timerangeList,
                                        CPNetworkEntity device) throws Exception {
    String timerangeStatus = "";
    if (device instanceof CPCommonModule) {
      timerangeStatus =
          SwitchingModuleUtil.executeSwitchingModuleCommands((CPCommonModule)device,
                                                             SHOW_TIMERANGE_STATUS,
                                                             false);
      statusUpdate(timerangeList, timerangeStatus);
    } else {
      timerangeStatus =
          CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device,
                                                                SHOW_TIMERANGE_STATUS);
      statusUpdate(timerangeList, timerangeStatus);
    }

  }

  /**
   * Scans the output for lines containing "time-range entry:". From each one it takes the third
   * space-separated token as the name and the fourth as the status in parentheses. Null or empty
   * output, and names not in the map, change nothing. For example, "time-range entry: work
   * (active)" splits into "time-range", "entry:", "work", "(active)", which gives name "work".
   */
  private static void statusUpdate(LinkedHashMap<String, TimeRange> timerangeList,
                                   String timerangeStatus) {
    if (timerangeStatus != null && !timerangeStatus.equals("")) {
      String[] allLines = timerangeStatus.split("\n");
      String status = "";
      String timerangeName = "";
      String line = "";
      String start = "(";
      String end = ")";
      // Splitting on "\n" leaves a trailing "\r" on lines from CRLF output, so this second closing
      // form is accepted too.
      String end1 = ")\r";
      String condition = "time-range entry:";
      String stat_string = "";
      for (int i = 0; i < allLines.length; i++) {
        line = allLines[i];
        if (line.contains(condition)) {
          String[] details = line.split(" ");
          timerangeName = details[2];
          stat_string = details[3];
          TimeRange tempTimeRange = timerangeList.get(timerangeName);
          if (tempTimeRange != null) {
            // A token that lacks the parentheses, such as "active", matches neither branch and
            // leaves the status unset.
            if (stat_string.startsWith(start) && stat_string.endsWith(end)) {
              int len = stat_string.length();
              // Drops the two parentheses: "(active)" has length 8, and substring(1, 7) gives
              // "active".
              status = stat_string.substring(1, len - 1);
              tempTimeRange.setStatus(status);
            } else if (stat_string.startsWith(start) &&
                       stat_string.endsWith(end1)) {
              int len = stat_string.length();
              // Drops the parenthesis and the "\r": "(active)\r" has length 9, and substring(1, 7)
              // again gives "active".
              status = stat_string.substring(1, len - 2);
              tempTimeRange.setStatus(status);
            }
          }
        }
      }
    }
  }

  /**
   * Builds one TimeRangeEntry per sub-command and picks a frequency code from the tokens present.
   * A "periodic" command gets 0 with "daily", 1 with "day1" and 2 with "startday". An "absolute"
   * command gets 3 with "start", otherwise 4 with "end". Periodic and absolute entries are
   * attached even when none of their options match, with no frequency set here. Other command
   * names are skipped. A null sub-command ends processing of the rest of this time-range.
   */
  static private void processSubCommands(ConfigValues modeConfigValues, TimeRange tRangeObj) {

    for (int i = 0; i < modeConfigValues.numCmds(); i++) {
      TimeRangeEntry tRangeEntry = new TimeRangeEntry();
      CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
      if (subCmdValues == null) {
        if (CP_LOGGER.isDebugEnabled()) {
          CP_LOGGER.error("subCmdValues is null");
        }
        return;
      }
      if (subCmdValues.getCmdName().equals("periodic")) { //If time-range is periodic
        if (subCmdValues.getValue("daily") != null) //Check for daily option
          //decide the frequency based on daily,days and startday
        {
          tRangeEntry.setFrequency(0);
          setStartHour(tRangeEntry, subCmdValues);
          setEndHour(tRangeEntry, subCmdValues);

        } else if (subCmdValues.getValue("day1") != null) { tRangeEntry.setFrequency(1);
          setDay1(tRangeEntry, subCmdValues);
          setStartHour(tRangeEntry, subCmdValues);
          setEndHour(tRangeEntry, subCmdValues);
          setDay2(tRangeEntry, subCmdValues);
          setDay3(tRangeEntry, subCmdValues);
          setDay4(tRangeEntry, subCmdValues);
          setDay5(tRangeEntry, subCmdValues);
          setDay6(tRangeEntry, subCmdValues);
        } else if (subCmdValues.getValue("startday") != null) {

          // A weekly span, from a start day and time to an end day and time.
          tRangeEntry.setFrequency(2);
          setStartDay(tRangeEntry, subCmdValues);
          setStartHour(tRangeEntry, subCmdValues);
          setEndDay(tRangeEntry, subCmdValues);
          setEndHour(tRangeEntry, subCmdValues);

        }
        tRangeObj.associateTimeRangeEntry(tRangeEntry);
      } else if (subCmdValues.getCmdName().equals("absolute")) {
        if (subCmdValues.getValue("start") != null) { //If start is specified modify frequency to 3
          // The start time and date are always copied here. The end fields are filled only when an
          // "end" token is also present.
          tRangeEntry.setFrequency(3);
          setStartHour(tRangeEntry, subCmdValues);
          setStartDate(tRangeEntry, subCmdValues);
          setStartMonth(tRangeEntry, subCmdValues);
          setStartYear(tRangeEntry, subCmdValues);
          if (subCmdValues.getValue(
            "end") != null) //check the end option different cases for end time
          {
            setEndHour(tRangeEntry, subCmdValues);
            setEndDate(tRangeEntry, subCmdValues);
            setEndMonth(tRangeEntry, subCmdValues);
            setEndYear(tRangeEntry, subCmdValues);
          }
        } else if (subCmdValues.getValue(
          "end") != null) { //Check for end time and modify frequency to 4
          // Only an end point is given, so the start fields stay unset.
          tRangeEntry.setFrequency(4);
          setEndHour(tRangeEntry, subCmdValues);
          setEndDate(tRangeEntry, subCmdValues);
          setEndMonth(tRangeEntry, subCmdValues);
          setEndYear(tRangeEntry, subCmdValues);

        }
        tRangeObj.associateTimeRangeEntry(tRangeEntry);

      }
    }
  }

  /**
   * Splits "starthrmin" at the colon: "08:30" sets hour "08" and minute "30". Both are stored as
   * strings, and nothing is set when the token is absent.
   */
  private static void setStartHour(TimeRangeEntry tRangeEntry,
                                   CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setStartHour:->");
    String starthrmin = cmdValues.getValue("starthrmin");
    if (starthrmin != null) {
      String[] hrmin = starthrmin.split(":");
      tRangeEntry.setStarthour(hrmin[0]);
      tRangeEntry.setStartminute(hrmin[1]);
    }
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }


  /**
   * Same split as setStartHour, applied to "endhrmin": "17:45" sets end hour "17" and end minute
   * "45".
   */
  private static void setEndHour(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setEndHour:->");
    String endhrmin = cmdValues.getValue("endhrmin");
    if (endhrmin != null) {
      String[] hrmin = endhrmin.split(":");
      tRangeEntry.setEndhour(hrmin[0]);
      tRangeEntry.setEndminute(hrmin[1]);
    }
    CP_LOGGER.debug("TimeRangeReader.setEndhour:<-");
  }

  /**
   * Each setDayN helper copies its "dayN" token unchanged, so the entry keeps the day names as the
   * parser returned them.
   */
  private static void setDay1(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setDay:->");
    String day = cmdValues.getValue("day1");
    tRangeEntry.setDay1(day);
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }

  private static void setDay2(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setDay:->");
    String day = cmdValues.getValue("day2");
    tRangeEntry.setDay2(day);
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }

  private static void setDay3(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setDay:->");
    String day = cmdValues.getValue("day3");
    tRangeEntry.setDay3(day);
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }

  private static void setDay4(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setDay:->");
    String day = cmdValues.getValue("day4");
    tRangeEntry.setDay4(day);
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }

  private static void setDay5(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setDay:->");
    String day = cmdValues.getValue("day5");
    tRangeEntry.setDay5(day);
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }

  private static void setDay6(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setDay:->");
    String day = cmdValues.getValue("day6");
    tRangeEntry.setDay6(day);
    CP_LOGGER.debug("TimeRangeReader.setStarthour:<-");

  }

  /**
   * Used only for the frequency 2 form; the matching "endday" comes from setEndDay.
   */
  private static void setStartDay(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setStartDay:->");
    String startDay = cmdValues.getValue("startday");
    tRangeEntry.setStartday(startDay);
    CP_LOGGER.debug("TimeRangeReader.setStartDay:<-");

  }

  private static void setEndDay(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setEndday:->");
    String endDay = cmdValues.getValue("endday");
    tRangeEntry.setEndday(endDay);
    CP_LOGGER.debug("TimeRangeReader.setEndday:<-");

  }

  /**
   * The absolute form keeps date, month and year as separate strings. They are copied without
   * validation or conversion, the same as in setStartMonth and setStartYear.
   */
  private static void setStartDate(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setStartDate:->");
    String startDate = cmdValues.getValue("startdate");
    tRangeEntry.setStartdate(startDate);
    CP_LOGGER.debug("TimeRangeReader.setStartDate:<-");

  }

  /**
   * Filled for frequency 4, and for frequency 3 when an end is given.
   */
  private static void setEndDate(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setEndDate:->");
    String endDate = cmdValues.getValue("enddate");
    tRangeEntry.setEnddate(endDate);
    CP_LOGGER.debug("TimeRangeReader.setEndDate:<-");

  }

  private static void setStartMonth(TimeRangeEntry tRangeEntry,
                                   CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setStartMonth:->");
    String startMonth = cmdValues.getValue("startmonth");
    tRangeEntry.setStartmonth(startMonth);
    CP_LOGGER.debug("TimeRangeReader.setStartMonth:<-");

  }

  private static void setEndMonth(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setEndMonth:->");
    String endMonth = cmdValues.getValue("endmonth");
    tRangeEntry.setEndmonth(endMonth);
    CP_LOGGER.debug("TimeRangeReader.setEndMonth:<-");

  }

  private static void setStartYear(TimeRangeEntry tRangeEntry,
                                   CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setStartYear:->");
    String startYear = cmdValues.getValue("startyear");
    tRangeEntry.setStartyear(startYear);
    CP_LOGGER.debug("TimeRangeReader.setStartYear:<-");

  }

  /**
   * Completes the end point together with setEndHour, setEndDate and setEndMonth. Each reads its
   * own token, so one missing token leaves only that field unset.
   */
  private static void setEndYear(TimeRangeEntry tRangeEntry, CmdValues cmdValues) {
    CP_LOGGER.debug("TimeRangeReader.setEndYear:->");
    String endYear = cmdValues.getValue("endyear");
    tRangeEntry.setEndyear(endYear);
    CP_LOGGER.debug("TimeRangeReader.setEndYear:<-");

  }


}
