/*
 * Maps night-service annual schedule entries between the UI bean and the stored schedule. The bean
 * carries 12-hour times with separate am/pm fields and a Date; the schedule keeps 24-hour
 * "hour:mins" strings plus a separate month and day of month. Reads query the service access layer
 * for the current device's rows that are not marked deleted, then convert each one through
 * assembleNightServiceAnnualScheduleBean. Writes convert beans back, wrap each schedule in a
 * CREATE, UPDATE or DELETE Command, and either persist it or return the preview result. The public
 * single-item methods call private overloads with the preview flag false, and preview() sends
 * CommandBeans to the same overloads with it true. Batched edits run inside one transaction in
 * annualScheduleCreateUpdateDelete.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.NightServiceAnnualSchedule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.NightServiceAnnualScheduleBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NightServiceAnnualScheduleService implements
	ExtendedUIServiceInterface, UIPreviewServiceInterface {
    /**
     * Holds one time split for display: the hour on the 12-hour clock, the minutes, and "am" or
     * "pm", all filled by getHourMinsAndAmPm.
     */
    private class TimeBean {
	int hour = 0;
	int mins = 0;
	String ampm = null;
    }

    /**
     * Compared against isDeleted in the query text, so rows whose flag equals 1 are left out of
     * the results.
     */
    private static final int TRUE = 1;
    private static final CPLogger cpLogger = new CPLogger(
	    "com.cisco.cp.gui.voice.model.service.NightServiceAnnualScheduleService");

    /**
     * Zero-length array passed to toArray only to give the result the Command[] type.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];
    public static final int HOUR_TWELVE = 12;
    public static final int MINUTES_IN_HOUR = 60;
    /**
     * Fallback stop time used when the stored stop time is null or blank; it parses to 11:59 am.
     */
    public static final String DEFAULT_BEFORE_TIME = "11:59";
    /**
     * Fallback start time used for a blank stored start time; it parses to 12:00 pm.
     */
    public static final String DEFAULT_AFTER_TIME = "12:00";

    public Object createItem(Object itm) throws Exception {
	return createItem(itm, false);
    }

    /**
     * Builds a new schedule for the current device from the bean and sends a single CREATE
     * command. With isPreview it returns the preview result instead of persisting; otherwise it
     * returns the bean it was given. Any failure, including a bean of the wrong class, is logged
     * and rethrown as a CPException carrying the message from ExceptionHandlerUtil.
     */
    private Object createItem(Object itm, boolean isPreview)
	    throws CPException {
	cpLogger.debug("NightServiceAnnualScheduleService: into createItem");
	NightServiceAnnualScheduleBean bean = null;
	try {
	    bean = (NightServiceAnnualScheduleBean) itm;
	    ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
	    CPNetworkEntity dev = new CPNetworkEntity();
	    dev = UIUtils.getDevice();
	    NightServiceAnnualSchedule nsAnnualSchedule = new NightServiceAnnualSchedule();
	    // The same type value is set on new schedules in annualScheduleCreateUpdateDelete.
	    nsAnnualSchedule
		    .setNightServiceType(3);
	    nsAnnualSchedule.setDevice(dev);
	    assembleNightServiceAnnualSchedule(bean, nsAnnualSchedule);
	    Command cmdPg = new Command();
	    cmdPg.setManagedResource(nsAnnualSchedule);
	    cmdPg.setOperationType(Command.OPERATION_TYPE.CREATE);
	    Command[] commands = { cmdPg };
	    if (isPreview) {
		return sIface.preview(commands);
	    } else {
		sIface.persist(commands);
	    }
	} catch (Exception any) {
	    cpLogger.error("Error creating AnnualSchedule for NightService:"
		    + any.toString() + bean.getDate());
	    String msg = ExceptionHandlerUtil.createGUIException(any);
	    throw new CPException(msg);
	}
	cpLogger.debug("NightServiceAnnualScheduleService: exit createItem");
	return bean;
    }

    /**
     * Returns true whenever the private overload returns normally, because that overload never
     * returns null; failures surface as exceptions instead.
     */
    public boolean deleteItem(Object itm) throws Exception {
	if (null == deleteItem(itm, false)) {
	    return false;
	}
	return true;
    }

    /**
     * Looks up the stored schedule by the bean's oid and issues one DELETE command for it. A null
     * bean, or an oid with no stored schedule, sends nothing and still returns true, so callers
     * cannot tell a missing row from a deletion.
     */
    private Object deleteItem(Object itm, boolean isPreview) throws Exception {
	cpLogger.debug("NightServiceAnnualScheduleService: into deleteItem");
	NightServiceAnnualScheduleBean bean = null;
	try {
	    bean = (NightServiceAnnualScheduleBean) itm;
	    if (bean != null) {
		NightServiceAnnualSchedule nightServiceAnnualSchedule = null;
		ServiceAccessInterface sInterface = ServiceAccessInterface
			.getInstance();
		nightServiceAnnualSchedule = (NightServiceAnnualSchedule) sInterface
			.findByIDandType(bean.getOid(),
				NightServiceAnnualSchedule.class.getName());
		if (nightServiceAnnualSchedule != null) {
		    Command cmdPg = new Command();
		    cmdPg.setManagedResource(nightServiceAnnualSchedule);
		    cmdPg.setOperationType(Command.OPERATION_TYPE.DELETE);
		    Command[] commands = { cmdPg };
		    if (isPreview) {
			return sInterface.preview(commands);
		    } else {
			sInterface.persist(commands);
		    }
		}
	    }
	} catch (Exception any) {
	    cpLogger.error("Error deleting AnnualSchedule for NightService:"
		    + any.toString() + bean.getDate());
	    String msg = ExceptionHandlerUtil.createGUIException(any);
	    throw new CPException(msg);
	}
	cpLogger.debug("NightServiceAnnualScheduleService: exit deleteItem");
	return true;
    }

    /**
     * Returns false only for a null or empty list, the two cases where the overload returns null.
     */
    public boolean deleteItems(List itemList) throws Exception {
	if (null == deleteItems(itemList, false)) {
	    return false;
	}
	return true;
    }

    /**
     * Collects one DELETE command per bean whose oid resolves to a stored schedule and sends them
     * together in one persist or preview call. Beans with no stored match are skipped silently; if
     * none match, an empty command array is still passed on.
     */
    private Object deleteItems(List itemList, boolean isPreview)
	    throws Exception {
	if (itemList == null)
	    return null;
	cpLogger.debug("inside deleteItems.");
	if (!itemList.isEmpty()) {
	    List<Command> commands = new ArrayList<Command>();
	    Command cmdns;
	    ServiceAccessInterface sInterface = ServiceAccessInterface
		    .getInstance();
	    NightServiceAnnualScheduleBean uiBean;
	    Iterator itemIter = itemList.iterator();
	    while (itemIter.hasNext()) {
		uiBean = (NightServiceAnnualScheduleBean) itemIter.next();
		NightServiceAnnualSchedule nightServiceAnnualSchedule = (NightServiceAnnualSchedule) sInterface
			.findByIDandType(uiBean.getOid(),
				NightServiceAnnualSchedule.class.getName());
		if (nightServiceAnnualSchedule != null) {
		    cmdns = new Command();
		    cmdns.setManagedResource(nightServiceAnnualSchedule);
		    cmdns.setOperationType(Command.OPERATION_TYPE.DELETE);
		    commands.add(cmdns);
		}
	    }
	    if (isPreview) {
		return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
	    } else {
		sInterface.persist(commands.toArray(EMPTY_COMMANDS));
		return true;
	    }
	}
	return null;
    }

    /**
     * Fetches all non-deleted schedules of the current device and converts each to a bean, keeping
     * the query's order. Null rows are skipped, and a null query result gives an empty list.
     */
    public List getAllItems(List args) throws Exception {
	cpLogger.debug("NightServiceAnnualScheduleService: into getAllItems");
	List<NightServiceAnnualScheduleBean> plist = new ArrayList<NightServiceAnnualScheduleBean>();
	NightServiceAnnualScheduleBean bean;
	CPNetworkEntity dev = UIUtils.getDevice();
	ServiceAccessInterface sInterface = ServiceAccessInterface
		.getInstance();
	List tmpList = sInterface.Query("from "
		+ NightServiceAnnualSchedule.class.getName()
		+ " where isDeleted!=" + TRUE + " and device = "
		+ dev.getOID());
	NightServiceAnnualSchedule nightServiceAnnualSchedule = null;
	if (tmpList != null) {
	    for (int x = 0; x < tmpList.size(); x++) {
		nightServiceAnnualSchedule = (NightServiceAnnualSchedule) tmpList
			.get(x);
		if (nightServiceAnnualSchedule != null) {
		    bean = new NightServiceAnnualScheduleBean();
		    assembleNightServiceAnnualScheduleBean(bean,
			    nightServiceAnnualSchedule);
		    plist.add(bean);
		}
	    }
	}
	cpLogger.debug("NightServiceAnnualScheduleService: exit getAllItems");
	return plist;
    }

    /**
     * Fills a display bean from a stored schedule. Each stored time is split into a 12-hour value
     * and am/pm, then each part is zero-padded to two digits, so a stored "19:7" stop time becomes
     * "07:07" with beforeAmPm "pm".
     */
    private void assembleNightServiceAnnualScheduleBean(
	    NightServiceAnnualScheduleBean bean,
	    NightServiceAnnualSchedule nightServiceAnnualSchedule) {
	{
	    // format hour and mins for stop time.
	    TimeBean beforeTime = new TimeBean();
	    getHourMinsAndAmPm(beforeTime,
		    nightServiceAnnualSchedule.getStopTime(),
		    DEFAULT_BEFORE_TIME);
	    // Only values below 10 need a leading zero, since minutes and 12-hour values never exceed
	    // two digits.
	    String beforeMinuteText = beforeTime.mins < 10 ? "0"
		    + beforeTime.mins : new Integer(beforeTime.mins).toString();
	    String beforeHourText = beforeTime.hour < 10 ? "0" + beforeTime.hour
		    : new Integer(beforeTime.hour).toString();
	    bean.setStopTime(beforeHourText + ":" + beforeMinuteText);
	    bean.setBeforeAmPm(beforeTime.ampm);
	    TimeBean afterTime = new TimeBean();
	    getHourMinsAndAmPm(afterTime, nightServiceAnnualSchedule
		    .getStartTime(), DEFAULT_AFTER_TIME);
	    String afterMinuteText = afterTime.mins < 10 ? "0" + afterTime.mins
		    : new Integer(afterTime.mins).toString();
	    String afterHourText = afterTime.hour < 10 ? "0" + afterTime.hour
		    : new Integer(afterTime.hour).toString();
	    bean.setStartTime(afterHourText + ":" + afterMinuteText);
	    bean.setAfterAmPm(afterTime.ampm);
	}
	// The day is set to 1 before the month changes so that today's day cannot overflow a shorter
	// month. On the 31st, moving to a 30-day month would roll into the following month before the
	// stored day is applied.
	Date date = new Date();
	date.setDate(1);
	// The year is fixed because the schedule stores only month and day; the stored month is passed
	// straight to setMonth, so it uses the zero-based numbering of java.util.Date.
	date.setYear(2008 - 1900);
	date.setMonth(nightServiceAnnualSchedule.getMonth());
	date.setDate(nightServiceAnnualSchedule.getDate());
	bean.setDate(date);
	bean.oid = nightServiceAnnualSchedule.getOID();
    }

    /**
     * Copies the bean into a schedule for creation. The oid is copied only when positive, so a new
     * bean with an oid of 0 or less leaves the schedule's oid unset.
     */
    private void assembleNightServiceAnnualSchedule(
	    NightServiceAnnualScheduleBean bean,
	    NightServiceAnnualSchedule nightServiceAnnualSchedule) {
	formatStartStopTime(bean, nightServiceAnnualSchedule);

	// The bean's date must be set; only its day of month and zero-based month are kept, and its
	// year is dropped.
	Date date = bean.getDate();
	nightServiceAnnualSchedule.setDate(date.getDate());
	nightServiceAnnualSchedule.setMonth(date.getMonth());
	if (bean.oid > 0) {
	    nightServiceAnnualSchedule.setOID(bean.oid);
	}
    }

    /**
     * Converts the bean's 12-hour start and stop times into 24-hour
     * "hour:mins" strings on the schedule.
     */
    private void formatStartStopTime(NightServiceAnnualScheduleBean bean,
	    NightServiceAnnualSchedule nightServiceAnnualSchedule) {
	// Both times must be "hour:minutes" with numeric parts. A missing colon or a non-number throws
	// here, and each caller's catch block turns that into a CPException.
	String[] strtTime = bean.getStartTime().split(":");
	int startTimeHour = Integer.parseInt(strtTime[0]);
	int startTimeMin = Integer.parseInt(strtTime[1]);
	String[] stpTime = bean.getStopTime().split(":");
	int stopTimeHour = Integer.parseInt(stpTime[0]);
	int StopTimeMin = Integer.parseInt(stpTime[1]);
	// The start time pairs with afterAmPm and the stop time with beforeAmPm, the same pairing
	// assembleNightServiceAnnualScheduleBean uses when reading.
	nightServiceAnnualSchedule.setStartTime(getHourMinsString(
		startTimeHour, startTimeMin, bean.getAfterAmPm()));
	nightServiceAnnualSchedule.setStopTime(getHourMinsString(stopTimeHour,
		StopTimeMin, bean.getBeforeAmPm()));
    }

    /**
     * Looks up one schedule by the "oid" entry of the map, limited to the current device and to
     * rows not marked deleted. A null map or an oid of -1 returns null without querying, and if
     * several rows match only the first is returned.
     */
    public Object getItem(Map id) throws Exception {
	cpLogger.debug("NightServiceAnnualScheduleService: into getItem");
	List<NightServiceAnnualScheduleBean> plist = new ArrayList<NightServiceAnnualScheduleBean>();
	NightServiceAnnualScheduleBean bean;
	CPNetworkEntity dev = UIUtils.getDevice();
	if (id == null) {
	    return null;
	}
	Integer oid = (Integer) id.get("oid");
	if (oid == -1) {
	    return null;
	}
	ServiceAccessInterface sInterface = ServiceAccessInterface
		.getInstance();
	List tmpList = sInterface.Query("from "
		+ NightServiceAnnualSchedule.class.getName()
		+ " where isDeleted!=" + TRUE + " and device = "
		+ dev.getOID() + " and oid=" + oid);
	NightServiceAnnualSchedule nightServiceAnnualSchedule = null;
	if (tmpList != null) {
	    for (int x = 0; x < tmpList.size(); x++) {
		nightServiceAnnualSchedule = (NightServiceAnnualSchedule) tmpList
			.get(x);
		if (nightServiceAnnualSchedule != null) {
		    bean = new NightServiceAnnualScheduleBean();
		    assembleNightServiceAnnualScheduleBean(bean,
			    nightServiceAnnualSchedule);
		    plist.add(bean);
		}
	    }
	}
	cpLogger.debug("NightServiceAnnualScheduleService: exit getItem");
	return ((!plist.isEmpty()) ? plist.get(0) : null);
    }

    public boolean updateItem(Object itm) throws Exception {
	if (null == updateItem(itm, false)) {
	    return false;
	}
	return true;
    }

    /**
     * Overwrites the day, month and times of the stored schedule found by the bean's oid and sends
     * one UPDATE command, or previews it. As in deleteItem, a null bean or an unknown oid sends
     * nothing and returns true.
     */
    private Object updateItem(Object itm, boolean isPreview)
	    throws CPException {
	cpLogger.debug("NightServiceAnnualScheduleService: into updateItems");
	NightServiceAnnualScheduleBean bean = null;
	try {
	    bean = (NightServiceAnnualScheduleBean) itm;
	    if (bean != null) {
		NightServiceAnnualSchedule nightServiceAnnualSchedule = null;
		ServiceAccessInterface sInterface = ServiceAccessInterface
			.getInstance();
		nightServiceAnnualSchedule = (NightServiceAnnualSchedule) sInterface
			.findByIDandType(bean.getOid(),
				NightServiceAnnualSchedule.class.getName());
		// The day of month and month are copied here, and the times are converted to 24-hour
		// strings.
		if (nightServiceAnnualSchedule != null) {
		    nightServiceAnnualSchedule.setDate(bean.getDate()
			    .getDate());
		    nightServiceAnnualSchedule.setMonth(bean.getDate().getMonth());
		    formatStartStopTime(bean, nightServiceAnnualSchedule);

		    Command cmd = new Command();
		    cmd.setManagedResource(nightServiceAnnualSchedule);
		    cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		    Command[] commands = { cmd };
		    if (isPreview) {
			return sInterface.preview(commands);
		    } else {
			sInterface.persist(commands);
		    }
		}
	    }
	} catch (Exception any) {
	    cpLogger.error("Error updating AnnualSchedule for NightService:"
		    + any.toString());
	    String msg = ExceptionHandlerUtil.createGUIException(any);
	    throw new CPException(msg);
	}
	cpLogger.debug("NightServiceAnnualScheduleService: exit updateItems");
	return true;
    }

    public boolean updateItem(Object newItm, Object oldItm, List changes)
	    throws Exception {
	return false;
    }

    public void annualScheduleCreateUpdateDelete(List list) throws Exception {
	cpLogger.trace("Into annualScheduleCreateUpdate");
	annualScheduleCreateUpdateDelete(list, false);
    }

    /**
     * Applies a list of edited beans inside one transaction. A positive oid that resolves to a
     * stored schedule becomes a DELETE when the bean is flagged deleted and an UPDATE otherwise,
     * while a positive oid with no stored match is skipped. Any other oid becomes a CREATE for the
     * current device. Returns false for an empty list and true after persisting.
     */
    public Object annualScheduleCreateUpdateDelete(List list, boolean isPreview)
	    throws Exception {
	cpLogger.debug("Into annualScheduleCreateUpdateDelete");
	if (list.isEmpty()) {
	    cpLogger
		    .debug("Into annualScheduleCreateUpdateDelete: list is empty");
	    return false;
	}
	ServiceAccessInterface sInterface = ServiceAccessInterface
		.getInstance();
	try {
	    sInterface.startTransaction();
	    List<Command> cmdArray = new ArrayList<Command>();
	    List<Command> delCmdArray = new ArrayList<Command>();
	    CPNetworkEntity dev = UIUtils.getDevice();
	    Command cmdns = null;
	    Command delCmds = null;
	    NightServiceAnnualScheduleBean uiBean = null;
	    Iterator itemIter = list.iterator();
	    while (itemIter.hasNext()) {
		uiBean = (NightServiceAnnualScheduleBean) itemIter.next();
		cmdns = null;
		delCmds = null;

		if (uiBean.oid > 0) {
		    NightServiceAnnualSchedule nightServiceAnnualSchedule = null;
		    nightServiceAnnualSchedule = (NightServiceAnnualSchedule) sInterface
			    .findByIDandType(uiBean.getOid(),
				    NightServiceAnnualSchedule.class.getName());
		    if (null != nightServiceAnnualSchedule) {
			if (uiBean.getDeletedSchedule()) {
			    delCmds = new Command();
			    delCmds
				    .setManagedResource(nightServiceAnnualSchedule);
			    delCmds.setOperationType(Command.OPERATION_TYPE.DELETE);
			} else {
			    cmdns = new Command();
			    nightServiceAnnualSchedule.setDate(uiBean.getDate()
				    .getDate());
			    nightServiceAnnualSchedule.setMonth(uiBean.getDate()
				    .getMonth());
			    formatStartStopTime(uiBean,
				    nightServiceAnnualSchedule);
			    cmdns.setManagedResource(nightServiceAnnualSchedule);
			    cmdns.setOperationType(Command.OPERATION_TYPE.UPDATE);
			}
		    }
		} else {
		    // add new item, oid is not yet assigned.
		    cmdns = new Command();
		    NightServiceAnnualSchedule nightServiceAnnualSchedule = new NightServiceAnnualSchedule();
		    nightServiceAnnualSchedule
			    .setNightServiceType(3);
		    nightServiceAnnualSchedule.setDevice(dev);
		    assembleNightServiceAnnualSchedule(uiBean,
			    nightServiceAnnualSchedule);
		    cmdns.setManagedResource(nightServiceAnnualSchedule);
		    cmdns.setOperationType(Command.OPERATION_TYPE.CREATE);
		}

		if (null != cmdns && delCmds == null) {
		    cmdArray.add(cmdns);
		} else if (null != delCmds && null != cmdns) {
		    delCmdArray.add(delCmds);
		    cmdArray.add(cmdns);
		} else if (null != delCmds) {
		    delCmdArray.add(delCmds);
		}
	    }
	    // Preview runs the commands inside the transaction and then rolls it back, so nothing
	    // previewed is kept. The method returns the preview result, or null when no command was
	    // built.
	    if (isPreview) {
		// Handle preview here.
		PreviewResult pResult = null;
		PreviewResult addUpdPreResult = null;
		PreviewResult delPreResult = null;
		// Deletes are previewed first, and their result is combined ahead of the create and update
		// result, matching the order used when persisting.
		if (!cmdArray.isEmpty() && !delCmdArray.isEmpty()) {
		    delPreResult = sInterface.preview(delCmdArray
			    .toArray(new Command[0]));
		    addUpdPreResult = sInterface.preview(cmdArray
			    .toArray(new Command[0]));
		    pResult = PreviewResultUtil
			    .combineResults(new PreviewResult[] {
				    delPreResult, addUpdPreResult });
		} else if (!cmdArray.isEmpty()) {
		    pResult = sInterface.preview(cmdArray
			    .toArray(new Command[0]));
		} else if (!delCmdArray.isEmpty()) {
		    pResult = sInterface.preview(delCmdArray
			    .toArray(new Command[0]));
		}
		sInterface.rollbackTransaction();
		return pResult;
	    } else {
		// Deletes are persisted before creates and updates, in two separate persist calls within
		// the same transaction.
		if (!cmdArray.isEmpty() && !delCmdArray.isEmpty()) {
		    sInterface.persist(delCmdArray.toArray(EMPTY_COMMANDS));
		    sInterface.persist(cmdArray.toArray(EMPTY_COMMANDS));
		} else if (!cmdArray.isEmpty()) {
		    sInterface.persist(cmdArray.toArray(EMPTY_COMMANDS));
		} else if (!delCmdArray.isEmpty()) {
		    sInterface.persist(delCmdArray.toArray(EMPTY_COMMANDS));
		}
	    }
	    sInterface.stopTransaction();
	} catch (Exception e) {
	    // A failure during lookup, conversion or persisting rolls the transaction back before it
	    // is rethrown as a CPException.
	    sInterface.rollbackTransaction();
	    String msg = ExceptionHandlerUtil.createGUIException(e);
	    throw new CPException(msg);
	}
	return true;

    }

    /**
     * Converts a 12-hour time to the stored 24-hour form: 7 pm gives hour 19, 12 pm stays 12, 12
     * am gives 0, and other am hours stay as they are. Minutes are not padded, so 7:05 pm becomes
     * "19:5". An ampm other than "am" or "pm" leaves the hour unchanged.
     */
    private String getHourMinsString(int hourGiven, int minsGiven, String ampm) {
	int hour = hourGiven;
	int mins = minsGiven;
	if (ampm.equals("pm")) {
	    if (hour < HOUR_TWELVE)
		hour += HOUR_TWELVE;
	} else if (ampm.equals("am")) {
	    if (hour == HOUR_TWELVE)
		hour = 0; // Hour 12 am is stored as hour 0.
	}
	return hour + ":" + mins;
    }

    /**
     * Parses a 24-hour "hour:mins" string (or the default when empty) into the
     * time bean, with the hour in the range 1-12 and the matching AM/PM value.
     */
    private void getHourMinsAndAmPm(TimeBean timeBean, String timeString,
	    String defaultTime) {
	String timeStr = timeString;
	if (timeStr == null || timeStr.trim().length() == 0) {
	    timeStr = defaultTime;
	}
	// The colon is required: the hour is the text before the first colon and the minutes are
	// everything after it, so "19:07" gives 19 and 7.
	String hour = timeStr.substring(0, timeStr.indexOf(":"));
	String mins = timeStr.substring(timeStr.indexOf(":") + 1);
	timeBean.hour = Integer.parseInt(hour);
	timeBean.mins = Integer.parseInt(mins);
	// Hour 0 maps to 12 am, hours 13 to 23 map to 1 to 11 pm, 12 stays 12 pm, and 1 to 11 stay am;
	// for example, "0:30" gives 12:30 am.
	if (timeBean.hour == 0) {
	    timeBean.hour = HOUR_TWELVE;
	    timeBean.ampm = "am";
	} else if (timeBean.hour > HOUR_TWELVE) {
	    timeBean.hour -= HOUR_TWELVE;
	    timeBean.ampm = "pm";
	} else if (timeBean.hour == HOUR_TWELVE) {
	    timeBean.ampm = "pm";
	} else {
	    timeBean.ampm = "am";
	}
    }

    /**
     * Routes a preview request by command count. With several commands, only those of operation
     * type 3 are collected and previewed together through deleteItems, and if none are of that
     * type the method returns null. A single command with a bean goes to the create, update or
     * delete overload for operation type 1, 2 or 3. A null or empty array, or any other case,
     * returns null.
     */
    public Object preview(CommandBean[] commands) throws Exception {
	if (null != commands) {
	    if (commands.length > 1){
		List objects = new ArrayList();
		for (CommandBean command : commands) {	
		    if(null != command){
				int opType = command.getOperationType();
				if (opType == 3) {
					objects.add(command.getBeanObj());
				} 
		    }	    
		}
		if(!objects.isEmpty()){
			return this.deleteItems(objects, true);
		}
	    } else if (commands.length == 1) {
		for (CommandBean command : commands) {
		    if(null != command && null != command.getBeanObj()){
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
	return null;
    }
}
