/*
 * Turns T1/E1 time slot text from device configuration into T1E1TimeSlots objects holding slot
 * bounds, and turns a slots change back into pri-group CLI commands. Parsed lists are stored with
 * setSlots; generateTimeSlotsCLI later reads them with getSlots and renders each list through
 * prepareStingForTimeSlots as a "start-end" string. The methods share no state and can be called
 * in any order.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1TimeSlots;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class T1E1TimeSlotsUtil {
	public static final String TIMESLOT_SPLIT_SYMBOL = "-";
	private static final boolean CODE_DELETE = true;
	private boolean isMGCPGateway = false;

	public static T1E1TimeSlots getTimeSlotsForPRI(String configValue,
	        T1E1Controller controller) {
		T1E1TimeSlots timeSlots = new T1E1TimeSlots();
		String[] fields = null;
		String[] slots = null;
		int strlen = 0;
		List<String> list = new ArrayList<String>();
		// Text after the last comma is dropped. For "1-23,24" the value becomes "1-23", which has
		// no comma, so it is split on spaces and gives slots ["1","23"] while voice stays
		// untouched.
		strlen = configValue.lastIndexOf(",");

		if (strlen == -1) {
			fields = configValue.split(" ");
		} else {
			configValue = configValue.substring(0, strlen);
			if (configValue.contains(",")) {
				// Voice is turned off only when a comma remains after the last one is cut. For
				// "1-5,7-10,24" this leaves "1-5,7-10", which splits into ["1-5","7-10"].
				controller.setVoiceEnabled(false);
				fields = configValue.split(",");
			} else {
				fields = configValue.split(" ");
			}
		}
		for (int i = 0; i < fields.length; i++) {
			// the last field holding a range such as 3-5 is split into its bounds
			if (fields[i].contains(TIMESLOT_SPLIT_SYMBOL)) {
				slots = fields[i].split(TIMESLOT_SPLIT_SYMBOL);
			}
		}

		// When no field holds a "-", every field is kept as is. For "5" the list is ["5"].
		if (null != slots) {
			for (int i = 0; i < slots.length; i++) {
				list.add(slots[i]);
			}
		} else {
			for (int i = 0; i < fields.length; i++) {
				list.add(fields[i]);
			}
		}
		timeSlots.setSlots(list);
		return timeSlots;
	}

	/**
	 * Splits a time slot range such as 3-5 into its bounds; returns an empty
	 * list when there is no "-" in the value.
	 * @param timeSlots
	 * @return
	 */
	public static List<String> parseTimeSlots(String timeSlots) {
		List<String> newList = new ArrayList<String>();
		String[] fields = null;
		if (timeSlots.contains(TIMESLOT_SPLIT_SYMBOL)) {
			fields = timeSlots.split(TIMESLOT_SPLIT_SYMBOL);
			// Only the first two pieces are kept, so "3-5-7" gives ["3","5"].
			newList.add(fields[0]);
			newList.add(fields[1]);
		}

		return newList;
	}

	public static T1E1TimeSlots getTimeSlotsForDS0Group(String configValue,
	        String groupNumber) {
		T1E1TimeSlots timeSlots = new T1E1TimeSlots();
		String[] fields = null;
		String[] slots = null;
		List<String> list = new ArrayList<String>();
		int strlen = 0;

		// Unlike getTimeSlotsForPRI, this never changes a controller; the groupNumber argument is
		// not read.
		strlen = configValue.lastIndexOf(",");
		if (strlen != -1) {
			configValue = configValue.substring(0, strlen);
		}

		if (configValue.contains(",")) {
			fields = configValue.split(",");
		} else {
			fields = configValue.split(" ");
		}
		for (int i = 0; i < fields.length; i++) {
			// the last field holding a range such as 3-5 is split into its bounds
			if (fields[i].contains(TIMESLOT_SPLIT_SYMBOL)) {
				slots = fields[i].split(TIMESLOT_SPLIT_SYMBOL);
			}
		}

		if (null != slots) {
			for (int i = 0; i < slots.length; i++) {
				list.add(slots[i]);
			}
		} else {
			for (int i = 0; i < fields.length; i++) {
				list.add(fields[i]);
			}
		}
		timeSlots.setSlots(list);

		return timeSlots;
	}

	/**
	 * Adds the pri-group time slot commands for changed slots, wrapped in a
	 * shutdown / no shutdown pair when the controller is not shut down.
	 * 
	 * @param changes
	 * @param timeSlot
	 * @param cmdValue
	 * @param controller
	 * @param isMGCP
	 * @return
	 */
	public static ConfigValues generateTimeSlotsCLI(Changeset[] changes,
	        T1E1TimeSlots timeSlot, ConfigValues cmdValue,
	        T1E1Controller controller, boolean isMGCP) {
		try {
			for (Changeset change : changes) {
				List<String> oldSlots = null;
				List<String> newSlots = null;
				String cliValue = null;

				// Only changes to the slots attribute produce commands. Old slots come from the
				// change, but new slots come from the timeSlot argument rather than from the
				// change.
				if (T1E1TimeSlots.ATTRIBUTE.SLOTS.ordinal() == change
				        .getAttrId()) {
					oldSlots = (List<String>) change.getOldValue();
					newSlots = timeSlot.getSlots();

					// shutdown
					CmdValues cmdVal = null;
					// The wrapping shutdown commands are added only when the controller is not
					// already shut down. The opening one uses action 1, the same action as the new
					// pri-group line.
					if (!(controller.isShutDownFlag())) {
						cmdVal = new CmdValues("shutdown");
						cmdVal.addValue("shutDownTag",
						        "");
						cmdVal.setAction(1);
						cmdValue.addCmdValues(cmdVal);
					}

					cmdVal = null;
					if (null != oldSlots && oldSlots.size() > 0) {
						cliValue = prepareStingForTimeSlots(oldSlots);
						if (!("".equals(cliValue))
						        || (null != cliValue)) {
							cmdVal = new CmdValues(
							        "pri-group");
							cmdVal.addValue("timeslotsTag",
							        "timeslots");
							cmdVal
							        .addValue("timeslotTag",
							                cliValue);
							// Removing the old range uses action 2, the same action as the closing
							// shutdown command.
							cmdVal.setAction(2);
							cmdValue.addCmdValues(cmdVal);
						}
					}
					cliValue = null;
					cmdVal = null;
					if (null != newSlots) {
						cliValue = prepareStingForTimeSlots(newSlots);
						cmdVal = new CmdValues("pri-group");
						cmdVal.addValue("timeslotsTag",
						        "timeslots");
						cmdVal.addValue("timeslotTag", cliValue);
						cmdVal.setAction(1);
						cmdValue.addCmdValues(cmdVal);
					}

					cmdVal = null;
					if (!(controller.isShutDownFlag())) {
						cmdVal = new CmdValues("shutdown");
						cmdVal.addValue("shutDownTag",
						        "");
						cmdVal.setAction(2);
						cmdValue.addCmdValues(cmdVal);
					}
				}
			}
			return cmdValue;
		} catch (Exception e) {
			// Any failure is rethrown unchecked. Commands added before the failure stay in
			// cmdValue, because the method fills the caller's object in place.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a "start-end" range; a single slot gives "slot-slot".
	 * 
	 * @param slots
	 * @return
	 */
	private static String prepareStingForTimeSlots(List<String> slots) {
		StringBuffer sb = new StringBuffer();
		if (null != slots) {
			// Only the first two entries are used. ["3","5"] gives "3-5", and the single entry
			// ["7"] gives "7-7".
			if (slots.size() > 0 && slots.size() != 1) {
				sb.append(slots.get(0));
				sb.append(T1E1TimeSlotsUtil.TIMESLOT_SPLIT_SYMBOL);
				sb.append(slots.get(1));
			} else {
				sb.append(slots.get(0));
				sb.append(T1E1TimeSlotsUtil.TIMESLOT_SPLIT_SYMBOL);
				sb.append(slots.get(0));
			}
		}
		return sb.toString();
	}

}
