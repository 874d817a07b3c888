/*
 * Keeps the set of call park slots that share one name and device in step with the requested slot
 * count when a call park is updated. runBusinessLogic accepts only the general and directed types
 * and, for a positive count, hands over to hanldeCallParkUpdationSet, which loads the existing
 * slots for that name and device and queues DELETE commands for surplus slots or CREATE commands
 * for missing ones. New slots are deep copies of the updated call park: general slots get the next
 * unused number, while directed slots keep one number and get new preference values, with hunt
 * stop flags adjusted on the way, sometimes through extra UPDATE commands. populateCallParkNumbers
 * must fill hmap before getNextAvailableNumber runs, since that map is how numbers already in use
 * are skipped.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParkSlotUpdationRule extends BusinessLogicTask {

	/**
	 * Matches any non-zero digit; getNextAvailableNumber uses it to detect that an increment
	 * carried through every digit and left only zeros.
	 */
	private final Pattern numberPattern = Pattern.compile("[1-9]");
	/**
	 * The command being checked; its managed resource must be a CallParking, and it is also passed
	 * to createBusinessLogicException on every error path.
	 */
	private AbstractCommand command = null;

	public ParkSlotUpdationRule(AbstractCommand cmd)
			throws BusinessLogicException {
	  command = cmd;
	}

	protected void runBusinessLogic() throws CPException {

		logger.debug("ParkSlotCreationRule:runBusinessLogic: for managed resource "
		        + command.getManagedResource().getClass().getCanonicalName());
		CallParking cpark = (CallParking) command.getManagedResource();
		// An accepted type falls through the empty branch; the test ignores case, so "General" or
		// "DIRECTED" also pass, and any other type stops the update with a localized error.
		if (cpark.getCallparktype().equalsIgnoreCase("general")
		        || cpark.getCallparktype().equalsIgnoreCase(
		                "directed")) {

		}

		else {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
			        "BusinessLogic_ErrorMessages",
			        "businessruleinvalidcallparktype", new String[] { "Updation",
			                "CallParking" });
			throw createBusinessLogicException(errorMessage, command, null);
		}

		// A slot count of zero or less leaves the existing slots untouched.
		if (cpark.getNoOfSlots().intValue() > 0) {
			hanldeCallParkUpdationSet(cpark);
		}
	}

	/**
	 * Records the slot number of each CallParking returned by getAllObjects for an empty query
	 * object, so number generation can skip numbers already taken; it only adds keys and never
	 * clears the map.
	 */
	private void populateCallParkNumbers() throws ImproperInputException,
	        DatabaseException {
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		CallParking cparkQueryObj = new CallParking();

		List list = sIface.getAllObjects(cparkQueryObj);
		Iterator itr = list.iterator();

		while (itr.hasNext()) {
			CallParking cparkDB = (CallParking) itr.next();
			// If two rows share a number, the last one read is kept; lookups only use the key.
			hmap.put(cparkDB.getParkSlotNumber().getNumber(), cparkDB);
		}

	}

	/**
	 * Compares the existing slot count with the requested count and queues the commands that close
	 * the gap. For example, with 5 existing slots and a request for 3, the first 2 entries of the
	 * ordered list are deleted; with 2 existing and a request for 5, 3 new slots are prepared.
	 */
	private void hanldeCallParkUpdationSet(CallParking cpark)
	        throws CPException {
		List list = new ArrayList();
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

		if (cpark.getCallparktype().equalsIgnoreCase("directed")) {
			// Directed slots share one number, so this ordering puts the highest preference first,
			// and get(0) below is the slot with the highest preference.
			list = sIface
			        .Query("from CallParking as cpark where cpark.callparkname = '"
			                + escapeQuotes(cpark.getCallparkname())
			                + "' and cpark.device.OID = "
			                + cpark.getDevice().getOID()
			                + " order by cpark.parkSlotNumber.number, cpark.preference desc");
		} else {
			// General slots come back sorted by numeric slot number, highest first, so the
			// deletions below remove the highest numbers.
			list = getAllGPCallParkDesc(cpark);
		}
		// When directed slots will be added, the current highest-preference slot is no longer the
		// top one, so its hunt stop is cleared; if it is the call park being updated the flag is
		// set directly on it, otherwise an UPDATE command is queued for it.
		if (cpark.getCallparktype().equalsIgnoreCase("directed")
		        && list.size() < cpark.getNoOfSlots().intValue()) {
			CallParking lastcpark = (CallParking) list.get(0);
			if (lastcpark.getOID().intValue() == cpark.getOID().intValue()) {
				// set hunt stop to false
				cpark.setHuntstop(false);
			} else {
				// set hunt stop to false
				lastcpark.setHuntstop(false);
				AbstractCommand internalCmd = null;
				internalCmd = new Command();
				internalCmd.setManagedResource(lastcpark);
				internalCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				assertOrModifyCommand(internalCmd, null);
			}
		}
		// Deletions take indexes 0 to size minus count minus one, so index size minus count is the
		// highest-preference slot that survives and gets the hunt stop. Example: 5 slots and a
		// count of 3 delete indexes 0 and 1, and index 2 gets hunt stop true.
		if (cpark.getCallparktype().equalsIgnoreCase("directed")
		        && list.size() > cpark.getNoOfSlots().intValue()) {

			CallParking reqcpark = (CallParking) list.get(list.size()
			        - (cpark.getNoOfSlots().intValue()));
			if (reqcpark.getOID().intValue() == cpark.getOID().intValue()) {
				// set hunt stop to true
				cpark.setHuntstop(true);
			} else {
				// set hunt stop to true
				reqcpark.setHuntstop(true);
				AbstractCommand internalCmd = null;
				internalCmd = new Command();
				internalCmd.setManagedResource(reqcpark);
				internalCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				assertOrModifyCommand(internalCmd, null);
			}

		}

		if (list.size() < cpark.getNoOfSlots().intValue()) {
			// hmap has to be filled before prepareCallParkObjects, because getNextAvailableNumber
			// checks it to avoid existing numbers.
			populateCallParkNumbers();
			List cparks = prepareCallParkObjects(cpark, cpark.getNoOfSlots()
			        .intValue()
			        - list.size());
			AbstractCommand internalCmd = null;
			List internalCmds = new ArrayList();
			for (int i = 0; i < cparks.size(); i++) {
				internalCmd = new Command();
				internalCmd.setManagedResource((ManagedResource) cparks.get(i));
				internalCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				internalCmds.add(internalCmd);
			}
			// The create commands go in as one batch with this rule's command as the second
			// argument, while the update and delete commands here pass null.
			assertOrModifyCommands(internalCmds, this.command);
		} else if (list.size() > cpark.getNoOfSlots().intValue()) {
			AbstractCommand internalCmd = null;
			List internalCmds = new ArrayList();
			// Removes the first size minus count entries, which in both orderings are the
			// highest-numbered or highest-preference slots.
			for (int i = 0; i < list.size() - cpark.getNoOfSlots().intValue(); i++) {
				internalCmd = new Command();
				internalCmd.setManagedResource((ManagedResource) list.get(i));
				internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				internalCmds.add(internalCmd);
			}
			assertOrModifyCommands(internalCmds, null);
		}
	}
	/**
	 * Sorting the call park objects by Order in DESCENDING is used for deleting
	 * the extra slots.
	 * 
	 * @param cpark
	 * @return List
	 * @throws DatabaseException
	 */
	private List getAllGPCallParkDesc(CallParking cpark)
	        throws DatabaseException {
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		String queryString = "from CallParking as cpark where cpark.callparkname = '"
		        + escapeQuotes(cpark.getCallparkname())
		        + "' and cpark.device.OID = "
		        + cpark.getDevice().getOID();
		List list = sIface.Query(queryString);
		if (list == null || list.isEmpty()) {
			// A null or empty result is returned unsorted.
			return list;
		}
		// The in-memory sort compares values as longs, so "100" ranks above "99" whatever the
		// digit count.
		Comparator comp = new CallParkingComparator();
		Collections.sort(list, comp);
		return list;
	}

	// Doubles single quotes so that a value can be placed inside a quoted
	// query literal.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * This method is used to compare two Callpark objects. The call park object
	 * are compared based on their parked slot numbers in Descending Order.
	 * 
	 * @param Callparking
	 *            object.
	 * @param Callparking
	 *            object.
	 * @return negative integer, zero, or a positive integer as the o1 is
	 *         greater than, equal to, or less than the o2.
	 */
	class CallParkingComparator implements Comparator {
		/**
		 * Orders by parsed long value, largest first, and returns -1 when an argument is not a
		 * CallParking. Slot numbers must parse as longs, otherwise NumberFormatException
		 * propagates out of the sort.
		 */
		public int compare(Object arg0, Object arg1) {
			if (!(arg0 instanceof CallParking) || !(arg1 instanceof CallParking)) {
				return -1;
			} else if ((arg0 == null) || (arg1 == null)) {
				return -1;
			} else {
				CallParking callParkOne = (CallParking) arg0;
				CallParking callParkTwo = (CallParking) arg1;
				// Comparing Park slot numbers
				long numberOne = Long.parseLong(callParkOne
				        .getParkSlotNumber().getNumber());
				long numberTwo = Long.parseLong(callParkTwo
				        .getParkSlotNumber().getNumber());
				if (numberOne > numberTwo) {
					return -1;
				} else if (numberOne < numberTwo) {
					return 1;
				} else {
					return 0;
				}
			}
		}
	}

	/**
	 * Builds createSize new, unsaved CallParking copies of cpark. It reads the existing slots
	 * again with the same ordering used for directed slots and takes element 0 as the reference
	 * slot, so at least one must exist; a createSize of zero or less returns an empty list.
	 */
	private List prepareCallParkObjects(CallParking cpark, int createSize)
	        throws CPException {
		ExtensionTagGenerator.getInstance(cpark.getDevice());
		List cmdList = new ArrayList();
		// Preference values from 0 to 10 that no existing slot uses, filled once on first need and
		// handed out in ascending order through preferenceIndex.
		ArrayList alNewPreference = new ArrayList();
		int i, preferenceIndex = 0;
		// bflag makes the unused preference list be computed only once per call.
		boolean bflag = true;
		boolean setHuntstop = true;

		if (createSize > 0) {
			ServiceAccessInterface sIface = ServiceAccessInterface
			        .getInstance();
			List list = sIface.Query("from CallParking as cpark where cpark.callparkname = '"
			        + escapeQuotes(cpark.getCallparkname())
			        + "' and cpark.device.OID = "
			        + cpark.getDevice().getOID()
			        + " order by cpark.parkSlotNumber.number, cpark.preference desc");
			// For general slots, this slot's number is where numbering starts.
			CallParking lastcpark = (CallParking) list.get(0);
			String number = lastcpark.getParkSlotNumber().getNumber();
			// Because of the descending preference ordering, this is the highest preference among
			// the existing slots.
			int highestPreferenceValue = lastcpark.getPreference();

			for (i = 0; i < createSize; i++) {
				CallParking tempCpark = cloneCallPark(cpark);

				if (cpark.getCallparktype().equalsIgnoreCase(
				        "general")) {
					// Each general slot gets the next free number after the previous one, so the
					// numbers chain: from "200" with "201" already in hmap, the new slots get
					// "202", "203" and so on.
					number = getNextAvailableNumber(number);
					tempCpark.associateParkSlotNumber(new ExtensionNumber(
					        number, 1));
				} else {
					boolean isChanged = true;
					// Directed slots reuse the updated call park's own number and differ only by
					// preference.
					tempCpark.associateParkSlotNumber(new ExtensionNumber(cpark
					        .getParkSlotNumber().getNumber(),
					        1));
					if (createSize > (10 - highestPreferenceValue)
					        && (highestPreferenceValue != (list.size() - 1))) {
						/*
						 * Preference values cannot be more than 10, so the
						 * created slots take the preference values from 0 to
						 * 10 that are not used yet.
						 */
						// To find preference values to fill in the create
						// slots.
						if (bflag) {
							// Example: existing preferences 0, 5 and 9 (highest 9, three slots)
							// and createSize 3; since 3 exceeds 10 minus 9 and 9 differs from 2,
							// the free values 1, 2, 3, 4, 6, 7, 8 and 10 are collected and the new
							// slots get 1, 2 and 3.
							int[] arrPreference = new int[list.size()];
							for (int j = 0; j < list.size(); j++) {
								CallParking callpark = (CallParking) list
								        .get(j);
								arrPreference[j] = callpark.getPreference();
							}
							// Scans 0 to 10 inclusive and keeps each value no existing slot uses;
							// k reaching the array length means no match was found.
							for (int j = 0; j < 11; j++) {
								int k = 0;
								for (; k < arrPreference.length; k++) {
									if (j == arrPreference[k]) {
										break;
									}
								}
								if (k == arrPreference.length) {
									alNewPreference.add(new Integer(j));
								}
							}
							bflag = false;
						}
						// To set preference values to created objects.
						int preferenceValue = Integer.parseInt(alNewPreference
						        .get(preferenceIndex).toString());
						tempCpark.setPreference(preferenceValue);
						preferenceIndex++;
						// huntstopIndex is zero only for the last slot created in this call.
						int huntstopIndex = createSize - (i + 1);
						// When the last new slot ranks below the existing highest preference, the
						// existing top slot takes the hunt stop and the new one does not; in the
						// example above, the last new preference 3 is below 9, so the slot with 9
						// gets hunt stop true.
						if (huntstopIndex == 0
						        && preferenceValue < highestPreferenceValue) {
							// Update the hunt stop value of the previous
							// object.
							if (lastcpark.getOID().intValue() == cpark.getOID().intValue()) {
								cpark.setHuntstop(true);
							} else {
								lastcpark.setHuntstop(true);
								AbstractCommand huntstopCmd = new Command();
								huntstopCmd.setManagedResource(lastcpark);
								huntstopCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
								assertOrModifyCommand(huntstopCmd, null);
							}
							// For the last park slot created
							tempCpark.setHuntstop(false);
						}
						// A last new slot above the existing highest takes the hunt stop itself.
						if (huntstopIndex == 0
						        && preferenceValue > highestPreferenceValue) {
							// Last slot created.
							tempCpark.setHuntstop(true);
						}
						// Slots before the last never stop the hunt; preferenceValue cannot equal
						// the highest, because only unused values are handed out.
						if (huntstopIndex > 0
						        && preferenceValue != highestPreferenceValue) {
							tempCpark.setHuntstop(false);
						}
						// Clearing isChanged stops the generic hunt stop assignment below from
						// overwriting the values just set.
						isChanged = false;
						setHuntstop = false;
					}
					if ((createSize <= (10 - highestPreferenceValue))
					        && (highestPreferenceValue != (list.size() - 1))) {
						/*
						 * There is room above the highest preference value, so
						 * the created slots continue upward from it.
						 */
						tempCpark
						        .setPreference(highestPreferenceValue + 1 + i);
						setHuntstop = false;
					}
					// When the highest preference equals the slot count minus one, new slots
					// continue from the count: with three slots and highest 2 they get 3, 4 and so
					// on. This branch and the two above are mutually exclusive, since those need
					// the highest to differ from size minus one.
					if (highestPreferenceValue == (list.size() - 1)
					        && setHuntstop) {
						tempCpark.setPreference(list.size() + i);
					}
					// In the last two cases only the final new slot gets the hunt stop.
					if (isChanged) {
						if (i < createSize - 1) {
							tempCpark.setHuntstop(false);
						} else {
							tempCpark.setHuntstop(true);
						}
					}
				}
				// Copies start with no slot count, tag -1 and a null OID, so they do not inherit
				// the original's count, tag or identity.
				tempCpark.setNoOfSlots(new Integer(0));
				tempCpark.setTag(new Integer(-1));
				tempCpark.setOID(null);
				cmdList.add(tempCpark);
			}
		}
		return cmdList;
	}

	/**
	 * Treats the string as a decimal counter and adds one, carrying from the right, then repeats
	 * until the result is not a key of hmap. Any character other than '9' (0x39) is incremented in
	 * place, and a '9' becomes '0' (0x30) and carries. Example: "1299" becomes "1300"; "999" rolls
	 * to "000", which has no non-zero digit, so it becomes "1000".
	 */
	private synchronized String getNextAvailableNumber(String number)
	        throws BusinessLogicException {
		char[] chars = null;
		int integer = 0;

		do {
			chars = number.toCharArray();
			for (int length = chars.length - 1; length >= 0; length--) {
				integer = chars[length];
				if (integer != 0x39) {
					chars[length]++;
					break;
				}
				chars[length] = 0x30;
			}
			number = String.copyValueOf(chars);
			Matcher matcher = numberPattern.matcher(number);
			if (!matcher.find()) {
				// All digits rolled over to zero, so a "1" is put in front.
				if (chars.length >= 15) {
					String errorMessage = ExceptionHandlerUtil
					        .getL10NMessage(
					                "BusinessLogic_ErrorMessages",
					                "parkexceedslotnumberlength",
					                new String[] {
					                        "edit",
					                        "1" + number,
					                        String
					                                .valueOf(15) });
					throw createBusinessLogicException(errorMessage, command,
					        null);
				}

				number = "1" + number;
			}
		} while (hmap.containsKey(number));
		return (number);
	}

	/**
	 * Makes a deep copy by serializing cparkMain into a byte array and reading it back.
	 * CallParking and every object it reaches must be Serializable; otherwise writeObject throws
	 * an IOException, which becomes a localized business logic exception.
	 */
	private synchronized CallParking cloneCallPark(CallParking cparkMain)
	        throws BusinessLogicException {

		ByteArrayOutputStream bos;
		ObjectOutputStream oos = null;
		ByteArrayInputStream bin;
		ObjectInputStream ois = null;
		try {

			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(cparkMain);
			// Flushing pushes buffered object data into bos before its bytes are read back.
			oos.flush();
			bin = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bin);
			return ((CallParking) ois.readObject());
		}

		catch (IOException ie) {
			logger.error("Error while cloning call park for update operation."
			        + ie);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
			        "BusinessLogic_ErrorMessages", "parkcloningfailed",
			        new String[] { cparkMain.getNoOfSlots().toString() });
			throw createBusinessLogicException(errorMessage, command, null);
		} catch (ClassNotFoundException ce) {
			logger.error("Error while cloning call park for update operation."
			        + ce);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
			        "BusinessLogic_ErrorMessages", "parkcloningfailed",
			        new String[] { cparkMain.getNoOfSlots().toString() });
			throw createBusinessLogicException(errorMessage, command, null);

		} finally {
			try {

				oos.close();
				ois.close();
			} catch (IOException ie) {
				logger.error("Error while cloning call park for update operation."
				        + ie);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				        "BusinessLogic_ErrorMessages", "parkcloningfailed",
				        new String[] { cparkMain.getNoOfSlots().toString() });
				throw createBusinessLogicException(errorMessage, command, null);
			}
		}

	}

	// Attributes
	HashMap hmap = new HashMap();

}
