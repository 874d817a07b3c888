/*
 * Rejects saving a voice number on a device when it shares leading digits with a number already
 * used by another feature on that device. runBusinessLogic takes the numbers from the managed
 * resource according to its type, stores the device OID and the ServiceAccessInterface in fields,
 * then calls a fixed series of per-feature checks that read those fields. Each check first asks
 * for existing numbers that begin with a new number and, only if none are found, asks for existing
 * numbers equal to a leading prefix of a new number, using the list built by getSplittedNumbers.
 * Any hit goes to generateErrorMessage, which throws, so the first conflicting feature ends the
 * task. Numbers starting with A–D are lowercased, compared through lower(...), and left out of the
 * call park, paging and call-in checks.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.common.umgesrst.ESRSTUtil;
import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class NumberCheckBusinessLogicTask extends BusinessLogicTask {

	/**
	 * Set only by the AbstractCommand constructor; supplies the managed resource checked in
	 * runBusinessLogic and is attached to every exception thrown here.
	 */
	private AbstractCommand command = null;

	/**
	 * Assigned at the start of runBusinessLogic; every findMatchingNumberIn* method queries
	 * through it, so those methods must run after that assignment.
	 */
	private ServiceAccessInterface sInterface = null;

	/**
	 * OID of the resource's device as text, spliced unquoted into every query so that only
	 * features on the same device are compared.
	 */
	private String deviceID = null;

	private static final String CUE_CALL_IN_NUMBER = "Call-in Number";

	private static final String REGULAR_EXTENSION = "Extension";

	private static final String PAGING_NUMBER = "Paging Number";

	private static final String PAGING_GROUP = "Paging Group";

	private static final String HUNT_GROUP = "Hunt Group";

	private static final String INTERCOM_EXTENSION = "Intercom";

	private static final String WHISPER_INTERCOM_EXTENSION = "Whisper Intercom";

	private static final String CALL_PARK = "Call Park";

	private static final String MEET_ME_CONFERENCE = "Meet-me Conference";

	private static final String BACD = "Basic Automatic Call Distribution service";

	/**
	 * Anchored at the start only: "A123" and "b9" match, "1A" does not.
	 */
	private static final Pattern pattern = Pattern.compile("^[A-Da-d]");

	/**
	 * The only constructor that sets command, which runBusinessLogic dereferences on its first
	 * line.
	 */
	public NumberCheckBusinessLogicTask(AbstractCommand cmd)
			throws BusinessLogicException {
		command = cmd;

	}

	public NumberCheckBusinessLogicTask(CPLogger logger)
			throws BusinessLogicException {
		super(logger);
	}

	public NumberCheckBusinessLogicTask(CPLogger cpLog,
			List<AbstractCommand> userCORCmdList, CPRuleEngine cpRuleEngine) {
		super(cpLog, userCORCmdList, cpRuleEngine);
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		// The resource's concrete type picks the branch below, which numbers are collected and the
		// order in which features are checked.
		ManagedResource managedResource = command.getManagedResource();
		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ managedResource.getClass().getCanonicalName());
		}

		// In READING mode no number is checked at all.
		if (CPSettings.getInstance().getCPMode(managedResource.getDevice())
				.equals(CPSettings.CPMODE.READING)) {

			return;
		}

		// These two fields must be set before any findMatchingNumberIn* call, since all of them
		// build their queries from deviceID.
		sInterface = ServiceAccessInterface.getInstance();
		deviceID = managedResource.getDevice().getOID().toString();
		String splittedNumberString = null;
		// numberList holds every number of the resource, lowercased if alphanumeric;
		// numericNumberList holds only the others and stays null in branches that never create it.
		List<String> numberList = new ArrayList<String>();
		List<String> numericNumberList = null;

		if (managedResource instanceof RegularExtension) {
			RegularExtension regularExtension = (RegularExtension) managedResource;

			// Example: primary "A12" and secondary "300" give numberList ["a12", "300"] and
			// numericNumberList ["300"].
			numericNumberList = new ArrayList<String>();
			String number = regularExtension.getPrimaryExtensionNumber()
					.getNumber();
			if (isNumberAlphaNumeric(number)) {
				numberList.add(number.toLowerCase());
			} else {
				numberList.add(number);
				numericNumberList.add(number);
			}

			// Alphanumeric numbers are kept out of the numeric list, which is
			// used for the call park, paging and call-in number checks
			if (null != regularExtension.getSecondaryExtensionNumber()) {
				number = regularExtension.getSecondaryExtensionNumber()
						.getNumber();
				if (isNumberAlphaNumeric(number)) {
					numberList.add(number.toLowerCase());
				} else {
					numberList.add(number);
					numericNumberList.add(number);
				}

			}
			// Two numbers on one extension must not be prefixes of each other, e.g. "20" and "201"
			// fail here before any query runs.
			if (numberList.size() == 2) {
				checkPrimaryAndSecondary(REGULAR_EXTENSION, numberList);
			}

			// The own-number check above still runs when this flag is set; only the cross-feature
			// checks are skipped.
			if (ESRSTUtil.DISABLE_NUMBER_CHECK_LOGIC) {

				if (logger.isDebugEnabled()) {
					logger.debug("ESRST mode, Skipping runBusinessLogic: for "
							+ managedResource.getClass().getCanonicalName());
				}

				return;
			}

			// Built once and shared by the checks below, e.g. ["20"] gives "'2','20'".
			splittedNumberString = getSplittedNumbers(numberList);

			// Own type first; each check throws on its first conflict, so later features are
			// checked only when earlier ones pass.
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);

			// Call park, paging and call-in checks get only the numbers that do not start with
			// A–D.
			findMatchingNumberInCallParking(managedResource, numericNumberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource,
					numericNumberList, splittedNumberString);

			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);

			// The Meet-me check compares in memory and needs no prefix string.
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);
		} else if (managedResource instanceof HuntGroup) {
			HuntGroup huntGroup = (HuntGroup) managedResource;

			// Same split as the regular-extension branch, applied to the pilot and secondary pilot
			// numbers.
			numericNumberList = new ArrayList<String>();
			String number = huntGroup.getPilotNumber();
			if (isNumberAlphaNumeric(number)) {
				numberList.add(number.toLowerCase());
			} else {
				numberList.add(number);
				numericNumberList.add(number);
			}

			// The secondary pilot is read as a plain String, unlike the number objects of
			// RegularExtension.
			if (null != huntGroup.getSecondaryPilotNumber()) {
				number = (huntGroup.getSecondaryPilotNumber());

				if (isNumberAlphaNumeric(number)) {
					numberList.add(number.toLowerCase());
				} else {
					numberList.add(number);
					numericNumberList.add(number);
				}
			}
			// Only reached with two numbers, i.e. when a secondary pilot exists.
			if (numberList.size() == 2) {
				checkPrimaryAndSecondary(HUNT_GROUP, numberList);
			}
			splittedNumberString = getSplittedNumbers(numberList);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCallParking(managedResource, numericNumberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);
		} else if (managedResource instanceof CallParking) {
			CallParking callParking = (CallParking) managedResource;

			// A park slot number is not tested for A–D, so the same list feeds every check
			// including the numeric-only ones.
			numberList.add(callParking.getParkSlotNumber().getNumber());
			splittedNumberString = getSplittedNumbers(numberList);

			findMatchingNumberInCallParking(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);

		} else if (managedResource instanceof MeetMeConference) {
			MeetMeConference meetMeConference = (MeetMeConference) managedResource;

			// Collects every conference number and, where present, its PSTN number into one list.
			Set extensions = meetMeConference.getCallConferenceExtensions();
			Iterator<CallConferenceExtension> itr = extensions.iterator();
			while (itr.hasNext()) {
				CallConferenceExtension cce = itr.next();
				numberList.add(cce.getNumber().getNumber());
				if (cce.getPstnNumber() != null)
					numberList.add(cce.getPstnNumber().getNumber());

			}

			// Numbers inside the same conference must not prefix each other; this throws before
			// any cross-feature query.
			checkMeetmeConferenceNumberWithin(numberList);

			splittedNumberString = getSplittedNumbers(numberList);
			findMatchingNumberInCallParking(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);
		} else if (managedResource instanceof PagingExtension) {
			PagingExtension pagingExtension = (PagingExtension) managedResource;

			// Paging and call-in numbers are used as read, without the A–D test or lowercasing.
			numberList.add(pagingExtension.getPagingExtensionNumber()
					.getNumber());
			splittedNumberString = getSplittedNumbers(numberList);
			findMatchingNumberInPagingExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCallParking(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);
		} else if (managedResource instanceof CueCallInNumber) {
			CueCallInNumber cueCallInNumber = (CueCallInNumber) managedResource;

			numberList.add(cueCallInNumber.getCallInNumber());
			splittedNumberString = getSplittedNumbers(numberList);
			findMatchingNumberInCueCallInNumber(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCallParking(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);
		} else if (managedResource instanceof WhisperIntercomExtension) {

			WhisperIntercomExtension wiExtension = (WhisperIntercomExtension) managedResource;
			// Alphanumeric numbers are kept out of the numeric list, which is used for the call
			// park, paging and call-in number checks.
			numericNumberList = new ArrayList<String>();
			// Only the whisper intercom number goes into numberList; the speed dial number is
			// checked solely against it.
			String number = wiExtension.getWhisperIntExtNumber().getNumber();
			if (isNumberAlphaNumeric(number)) {
				numberList.add(number.toLowerCase());
			} else {
				numberList.add(number);
				numericNumberList.add(number);
			}
			// tempList holds the intercom number in its original case at index 0 and the speed
			// dial number at index 1.
			if (null != wiExtension.getSpeedDialNumber()) {
				List<String> tempList = new ArrayList<String>();
				tempList.add(number);
				number = (wiExtension.getSpeedDialNumber().getNumber());
				tempList.add(number);
				checkWhisperIntercomNumbers(tempList);
			}

			splittedNumberString = getSplittedNumbers(numberList);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCallParking(managedResource, numericNumberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);

		} else if (managedResource instanceof BACDAutoAttendantService) {
			BACDAutoAttendantService bacd = (BACDAutoAttendantService) managedResource;

			// A BACD service has a single pilot number, so there is no own-number prefix check in
			// this branch.
			numericNumberList = new ArrayList<String>();
			String number = bacd.getPilotNumber();
			if (isNumberAlphaNumeric(number)) {
				numberList.add(number.toLowerCase());
			} else {
				numberList.add(number);
				numericNumberList.add(number);
			}

			splittedNumberString = getSplittedNumbers(numberList);
			findMatchingNumberInBACD(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInRegularExtension(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInCallParking(managedResource, numericNumberList,
					splittedNumberString);
			findMatchingNumberInPagingExtension(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInCueCallInNumber(managedResource,
					numericNumberList, splittedNumberString);
			findMatchingNumberInHuntGroup(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInWhisperIntercom(managedResource, numberList,
					splittedNumberString);
			findMatchingNumberInMeetmeConference(managedResource, numberList);
		}

	}

	/**
	 * Looks for other regular extensions on the device whose primary or secondary number shares
	 * leading digits with a new number, trying four queries in turn until one yields a reportable
	 * match.
	 */
	private void findMatchingNumberInRegularExtension(
			ManagedResource managedResource, List<String> numberList,
			String splittedNumber) throws CPException {
		boolean isMRTypeRegularExtension = false;
		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("from "
				+ RegularExtension.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		StringBuffer query = null;
		List<RegularExtension> queryResultList = null;

		// When the resource is itself a regular extension, its own row is left out by tag and the
		// results go through filterResultList.
		if (managedResource instanceof RegularExtension) {
			isMRTypeRegularExtension = true;
			partialQuery
					.append(" and tag!="
							+ ((RegularExtension) managedResource).getTag());
		}

		query = new StringBuffer(partialQuery);
		query.append(" and (");

		// Finds existing primary numbers that begin with a new number, e.g. "20" matches "201" and
		// "20".
		for (String str : numberList) {

			query.append(" lower(primaryExtensionNumber.number) like '" + escapeLiteral(str)
					+ "%' or");

		}
		// Cuts the "or" left by the last loop pass so the condition list is closed cleanly.
		query.delete(query.lastIndexOf("or"), query.length());
		query.append(")");

		queryResultList = sInterface.Query(query.toString());
		if (!(queryResultList.isEmpty())) {
			if (isMRTypeRegularExtension) {
				// filterResultList returns null when nothing is reportable, which lets the next
				// query run.
				strbffr = filterResultList(queryResultList, numberList, true);

			} else {
				strbffr = new StringBuffer();
				for (RegularExtension obj : queryResultList) {
					strbffr.append("," + obj.getPrimaryExtensionNumber()
							.getNumber());
				}
			}

		}

		// Second query: existing secondary numbers that begin with a new number.
		if (strbffr == null) {
			query = new StringBuffer(partialQuery);
			query.append(" and secondaryExtensionNumber is not null and (");
			for (String str : numberList) {

				query.append(" lower(secondaryExtensionNumber.number) like '"
						+ escapeLiteral(str) + "%' or");

			}
			query.delete(query.lastIndexOf("or"), query.length());
			query.append(")");

			queryResultList = sInterface.Query(query.toString());
			if (!(queryResultList.isEmpty())) {
				if (isMRTypeRegularExtension) {
					strbffr = filterResultList(queryResultList, numberList,
							false);

				} else {
					strbffr = new StringBuffer();
					for (RegularExtension obj : queryResultList) {
						// Hits on a secondary number are listed as "primary(secondary)".
						strbffr.append("," + obj.getPrimaryExtensionNumber()
								.getNumber() + "("
								+ obj.getSecondaryExtensionNumber().getNumber()
								+ ")");
					}
				}

			}
		}

		// Third query: existing primary numbers equal to a leading prefix of a new number, e.g.
		// "201" finds "2" or "20".
		if (strbffr == null) {
			query = new StringBuffer(partialQuery);
			query.append(" and lower(primaryExtensionNumber.number) in ("
					+ splittedNumber + ")");

			queryResultList = sInterface.Query(query.toString());
			if (!(queryResultList.isEmpty())) {
				if (isMRTypeRegularExtension) {
					strbffr = filterResultList(queryResultList, numberList,
							true);

				} else {
					strbffr = new StringBuffer();
					for (RegularExtension obj : queryResultList) {
						strbffr.append("," + obj.getPrimaryExtensionNumber()
								.getNumber());
					}
				}

			}
			// Fourth query appends to partialQuery itself, which is not reused afterwards.
			if (strbffr == null) {
				partialQuery
						.append(" and secondaryExtensionNumber is not null and lower(secondaryExtensionNumber.number) in ("
								+ splittedNumber + ")");

				queryResultList = sInterface.Query(partialQuery.toString());
				if (!(queryResultList.isEmpty())) {
					if (isMRTypeRegularExtension) {
						strbffr = filterResultList(queryResultList, numberList,
								false);

					} else {
						strbffr = new StringBuffer();
						for (RegularExtension obj : queryResultList) {
							strbffr.append("," + obj.getPrimaryExtensionNumber()
									.getNumber()
									+ "("
									+ obj.getSecondaryExtensionNumber()
											.getNumber() + ")");
						}
					}
				}
			}
		}

		// Drops the leading comma, then generateErrorMessage throws.
		if (strbffr != null) {
			generateErrorMessage(managedResource, REGULAR_EXTENSION + "(s)",
					strbffr.deleteCharAt(0).toString());
		}

	}

	/**
	 * Reports intercoms whose caller or intercom number shares leading digits with a new number;
	 * no row is excluded, since an intercom resource has no branch in runBusinessLogic.
	 */
	private void findMatchingNumberInIntercom(ManagedResource managedResource,
			List<String> numberList, String splittedNumber) throws CPException {
		StringBuffer strbffr = null;
		// This prefix ends with an open parenthesis that each of the two queries closes in its own
		// way.
		StringBuffer partialQuery = new StringBuffer("from "
				+ IntercomExtension.class.getName()
				+ " where isDeleted=false and device=" + deviceID + " and (");
		StringBuffer query = new StringBuffer(partialQuery);
		List<IntercomExtension> queryResultList = null;

		// One pass matches both ends of an intercom against the same number.
		for (String str : numberList) {
			query.append(" lower(callerExtensionNumber.number) like '" + escapeLiteral(str)
					+ "%' or lower(intercomExtensionNumber.number) like '" + escapeLiteral(str)
					+ "%' or");
		}

		query.delete(query.lastIndexOf("or"), query.length());
		query.append(")");

		queryResultList = sInterface.Query(query.toString());
		if (!(queryResultList.isEmpty())) {
			strbffr = new StringBuffer();
			for (IntercomExtension obj : queryResultList) {
				// Each hit is listed as "caller(intercom)".
				strbffr.append("," + obj.getCallerExtensionNumber().getNumber()
						+ "(" + obj.getIntercomExtensionNumber().getNumber()
						+ ")");
			}
		}

		// Fallback: either end equal to a leading prefix of a new number; the trailing ") )"
		// closes both the in-list and the parenthesis opened in partialQuery.
		if (strbffr == null) {
			partialQuery.append(" lower(callerExtensionNumber.number) in ("
					+ splittedNumber
					+ ") or lower(intercomExtensionNumber.number) in ("
					+ splittedNumber + ") )");

			queryResultList = sInterface.Query(partialQuery.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (IntercomExtension obj : queryResultList) {
					strbffr.append(","
							+ obj.getCallerExtensionNumber().getNumber()
							+ "("
							+ obj.getIntercomExtensionNumber().getNumber()
							+ ")");
				}
			}
		}
		if (strbffr != null) {
			generateErrorMessage(managedResource, INTERCOM_EXTENSION + "(s)",
					strbffr.deleteCharAt(0).toString());
		}

	}

	/**
	 * Same two-step prefix search as the other checks, on the whisper intercom number only; speed
	 * dial numbers of existing rows are not queried.
	 */
	private void findMatchingNumberInWhisperIntercom(
			ManagedResource managedResource, List<String> numberList,
			String splittedNumber) throws CPException {
		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("from "
				+ WhisperIntercomExtension.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		StringBuffer query = null;
		List<WhisperIntercomExtension> queryResultList = null;

		// A whisper intercom being saved excludes its own row by tag.
		if (managedResource instanceof WhisperIntercomExtension) {
			partialQuery
					.append(" and tag!="
							+ ((WhisperIntercomExtension) managedResource)
									.getTag());
		}

		query = new StringBuffer(partialQuery);
		query.append(" and (");

		for (String str : numberList) {

			query.append(" lower(whisperIntExtNumber.number) like '" + escapeLiteral(str)
					+ "%' or");

		}
		query.delete(query.lastIndexOf("or"), query.length());
		query.append(")");

		queryResultList = sInterface.Query(query.toString());
		if (!(queryResultList.isEmpty())) {
			strbffr = new StringBuffer();
			for (WhisperIntercomExtension obj : queryResultList) {
				strbffr.append("," + obj.getWhisperIntExtNumber().getNumber());
			}
		}

		// Runs only when no existing number begins with a new one.
		if (strbffr == null) {

			partialQuery.append(" and ( lower(whisperIntExtNumber.number) in ("
					+ splittedNumber + ") )");
			queryResultList = sInterface.Query(partialQuery.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (WhisperIntercomExtension obj : queryResultList) {
					strbffr.append(","
							+ obj.getWhisperIntExtNumber().getNumber());
				}
			}
		}

		if (strbffr != null) {
			generateErrorMessage(managedResource, WHISPER_INTERCOM_EXTENSION
					+ "(s)", strbffr.deleteCharAt(0).toString());
		}

	}

	/**
	 * Compares new numbers with both pilot and secondary pilot numbers of other hunt groups on the
	 * device.
	 */
	private void findMatchingNumberInHuntGroup(ManagedResource managedResource,
			List<String> numberList, String splittedNumber) throws CPException {
		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("from "
				+ HuntGroup.class.getName() + " where isDeleted=false and device="
				+ deviceID);
		StringBuffer query = null;
		List<HuntGroup> queryResultList = null;

		if (managedResource instanceof HuntGroup) {
			partialQuery.append(" and tag!="
					+ ((HuntGroup) managedResource).getTag());
		}

		query = new StringBuffer(partialQuery);
		query.append(" and (");

		for (String str : numberList) {

			query.append(" lower(pilotNumber) like '" + escapeLiteral(str) + "%' or");

		}
		// Yields "(p like 'x%' or ... or (secondaryPilotNumber is not null and (s like 'x%' or
		// ...)))", so the primary loop's trailing "or" joins the secondary group.
		query.append(" (secondaryPilotNumber is not null and (");
		for (String str : numberList) {

			query.append(" lower(secondaryPilotNumber) like '" + escapeLiteral(str) + "%' or");

		}
		// Removes only the final "or" of the secondary loop; the three closing parentheses balance
		// the opens above.
		query.delete(query.lastIndexOf("or"), query.length());

		query.append(")))");

		queryResultList = sInterface.Query(query.toString());

		if (!(queryResultList.isEmpty())) {

			strbffr = new StringBuffer();
			for (HuntGroup obj : queryResultList) {

				// Hunt groups with a secondary pilot are listed as "pilot(secondary)".
				if (obj.getSecondaryPilotNumber() != null) {
					strbffr.append("," + obj.getPilotNumber() + "("
							+ obj.getSecondaryPilotNumber() + ")");
				} else
					strbffr.append("," + obj.getPilotNumber());

			}

		}

		if (strbffr == null) {
			// Execute the below query only if no match has been found by the
			// above query.
			partialQuery.append(" and ( lower(pilotNumber) in ("
					+ splittedNumber + ")");

			partialQuery
					.append(" or ( secondaryPilotNumber is not null and lower(secondaryPilotNumber) in ("
							+ splittedNumber + ")))");

			queryResultList = sInterface.Query(partialQuery.toString());

			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (HuntGroup obj : queryResultList) {

					if (obj.getSecondaryPilotNumber() != null) {
						strbffr.append("," + obj.getPilotNumber() + "("
								+ obj.getSecondaryPilotNumber() + ")");
					} else
						strbffr.append("," + obj.getPilotNumber());

				}
			}
		}

		if (strbffr != null) {
			generateErrorMessage(managedResource, HUNT_GROUP + "(s)", strbffr
					.deleteCharAt(0).toString());
		}

	}

	/**
	 * Paging check that selects distinct paging numbers and skips exact copies of the paging
	 * number being saved.
	 */
	private void findMatchingNumberInPagingExtension(
			ManagedResource managedResource, List<String> numberList,
			String splittedNumber) throws CPException {

		String pagingNumber = null;
		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("select distinct "
				+ "pagingExtensionNumber.number from "
				+ PagingExtension.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		StringBuffer query = null;
		List<String> queryResultList = null;

		// For a paging resource, numberList holds only its paging number, which is kept to skip
		// equal numbers of other rows.
		if (managedResource instanceof PagingExtension) {
			pagingNumber = numberList.get(0);
			partialQuery.append(" and tag!="
					+ ((PagingExtension) managedResource).getTag());
		}

		// numericNumberList is empty when every number of the caller starts with A–D; then only
		// the prefix-list query below runs.
		if (!(numberList.isEmpty())) {

			query = new StringBuffer(partialQuery);
			query.append(" and (");
			for (String str : numberList) {

				query.append(" pagingExtensionNumber.number like '" + escapeLiteral(str)
						+ "%' or");

			}
			query.delete(query.lastIndexOf("or"), query.length());

			query.append(")");

			queryResultList = sInterface.Query(query.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					// Exact duplicates of the resource's own paging number are not reported, so
					// strbffr can exist and still be empty.
					if (!(pagingNumber == null) && pagingNumber.equals(obj)) {
						continue;
					}
					strbffr.append("," + obj);
				}

			}
		}

		// An empty buffer counts as no match, because every hit may have been skipped as a
		// duplicate.
		if (strbffr == null || strbffr.length() == 0) {
			partialQuery
					.append(" and pagingExtensionNumber.number in ("
							+ splittedNumber + ")");

			queryResultList = sInterface.Query(partialQuery.toString());
			if (!(queryResultList.isEmpty())) {
				{
					// Reuses the empty buffer from the first query when there is one.
					if (strbffr == null)
						strbffr = new StringBuffer();
				}
				for (String obj : queryResultList) {
					if (!(pagingNumber == null) && pagingNumber.equals(obj)) {
						continue;
					}
					strbffr.append("," + obj);
				}
			}
		}
		// Reports only when at least one number survived the duplicate skip; the message covers
		// paging numbers and paging groups together.
		if (strbffr != null && strbffr.length() > 0) {
			generateErrorMessage(managedResource, PAGING_NUMBER
					+ "(s) (or Paging Group(s))", strbffr.deleteCharAt(0)
					.toString());
		}

	}

	/**
	 * Checks CUE call-in numbers with the same two-step prefix search, matching the column as
	 * stored without lowercasing.
	 */
	private void findMatchingNumberInCueCallInNumber(
			ManagedResource managedResource, List<String> numberList,
			String splittedNumber) throws CPException {

		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("select distinct "
				+ "callInNumber from " + CueCallInNumber.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		StringBuffer query = null;
		List<String> queryResultList = null;

		// A call-in number being saved excludes its own row by OID.
		if (managedResource instanceof CueCallInNumber) {
			partialQuery.append(" and OID!="
					+ ((CueCallInNumber) managedResource).getOID());
		}

		if (!(numberList.isEmpty())) {

			query = new StringBuffer(partialQuery);
			query.append(" and (");
			for (String str : numberList) {

				query.append(" callInNumber like '" + escapeLiteral(str) + "%' or");

			}
			query.delete(query.lastIndexOf("or"), query.length());

			query.append(")");
			queryResultList = sInterface.Query(query.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					strbffr.append("," + obj);
				}
			}
		}

		// The fallback runs even when numberList was empty and the first query was skipped, using
		// prefixes built from the caller's full list.
		if (strbffr == null) {
			partialQuery.append(" and callInNumber in (" + splittedNumber + ")");

			queryResultList = sInterface.Query(partialQuery.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					strbffr.append("," + obj);
				}
			}
		}
		if (strbffr != null) {
			// The label passed is "Call-in Numbers(s)".
			generateErrorMessage(managedResource, CUE_CALL_IN_NUMBER + "s(s)",
					strbffr.deleteCharAt(0).toString());
		}

	}

	/**
	 * Checks park slot numbers, selecting distinct numbers so each conflicting slot appears once.
	 */
	private void findMatchingNumberInCallParking(
			ManagedResource managedResource, List<String> numberList,
			String splittedNumber) throws CPException {

		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("select distinct "
				+ "parkSlotNumber.number from " + CallParking.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		StringBuffer query = null;
		List<String> queryResultList = null;

		// A call park being saved excludes its own rows by name, not by tag or OID; the name is
		// escaped because it is quoted.
		if (managedResource instanceof CallParking) {
			partialQuery.append(" and callparkname!='"
					+ escapeLiteral(((CallParking) managedResource).getCallparkname()) + "'");
		}

		if (!(numberList.isEmpty())) {

			query = new StringBuffer(partialQuery);
			query.append(" and (");
			for (String str : numberList) {

				query.append(" parkSlotNumber.number like '" + escapeLiteral(str) + "%' or");

			}
			query.delete(query.lastIndexOf("or"), query.length());

			query.append(")");

			queryResultList = sInterface.Query(query.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					strbffr.append("," + obj);
				}
			}
		}

		if (strbffr == null) {
			partialQuery.append(" and parkSlotNumber.number in ("
					+ splittedNumber + ")");

			queryResultList = sInterface.Query(partialQuery.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					strbffr.append("," + obj);
				}
			}
		}

		if (strbffr != null) {
			generateErrorMessage(managedResource, CALL_PARK + "(s)", strbffr
					.deleteCharAt(0).toString());
		}

	}

	/**
	 * Throws when one number begins with the other, e.g. "20" and "201" in either order; equal
	 * numbers also fail since indexOf returns 0.
	 */
	private void checkPrimaryAndSecondary(
			String matcingFeatureName,
			List<String> numberList) throws CPException {
		String primaryNumber = numberList.get(0);
		String secondaryNumber = numberList.get(1);

		// indexOf(x) == 0 is a startsWith test in both directions.
		if (secondaryNumber.indexOf(primaryNumber) == 0
				|| primaryNumber.indexOf(secondaryNumber) == 0) {
			logger.error(matcingFeatureName
					+ " cannot have Primary number that has matching leading digits with its Secondary number");
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulematchingprimarysecondaryleadingdigits",
							new Object[] {
									matcingFeatureName, primaryNumber,
									secondaryNumber });
			throw createBusinessLogicException(errorMessage, command, null);
		}

	}

	/**
	 * Same mutual prefix test for the whisper intercom number and its speed dial number, with its
	 * own message key.
	 */
	private void checkWhisperIntercomNumbers(List<String> numberList)
			throws CPException {
		String wiNumber = numberList.get(0);
		String sdNumber = numberList.get(1);
		if (wiNumber.indexOf(sdNumber) == 0 || sdNumber.indexOf(wiNumber) == 0) {
			logger
					.error(" Whisper Intercom cannot have same number for Whisper Intercom ends");
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"whisperleadingdigitmatches",
							new Object[] { wiNumber, sdNumber });
			throw createBusinessLogicException(errorMessage, command, null);
		}

	}

	/**
	 * Meet-me numbers live in a collection on each conference, so all conferences on the device
	 * are loaded and compared in memory rather than by query.
	 */
	private void findMatchingNumberInMeetmeConference(
			ManagedResource managedResource, List<String> numberList)
			throws CPException {

		List<MeetMeConference> confList = sInterface.Query("from "
				+ MeetMeConference.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		List<String> numberFromDBList = null;

		if (confList != null && !confList.isEmpty()) {
			if (numberFromDBList == null) {
				numberFromDBList = new ArrayList<String>();

			}
			for (MeetMeConference meetMeConference : confList) {
				// When a conference is being saved, its stored copy is skipped by OID so its own
				// numbers do not conflict with themselves.
				if (managedResource instanceof MeetMeConference) {
					// skip the conference being updated
					if ((meetMeConference.getOID().equals(((MeetMeConference) managedResource)
							.getOID()))) {

						continue;
					}
				}
				Set extensions = meetMeConference
						.getCallConferenceExtensions();
				Iterator<CallConferenceExtension> itr = extensions.iterator();
				while (itr.hasNext()) {
					CallConferenceExtension cce = itr.next();

					numberFromDBList.add(cce.getNumber().getNumber());
					if (cce.getPstnNumber() != null)
						numberFromDBList.add(cce.getPstnNumber().getNumber());
				}
			}

			StringBuffer strbffr = null;

			// First pass: stored numbers that begin with a new number, e.g. new "50" finds stored
			// "500".
			for (String number : numberList) {
				for (String dbNumber : numberFromDBList) {
					if (dbNumber.startsWith(number)) {
						if (strbffr == null) {
							strbffr = new StringBuffer();
						}
						// An equal stored number is skipped here because the second pass, whose
						// startsWith also holds for equal strings, reports it, so it is not listed
						// twice.
						if (dbNumber.equals(number)) {
							continue;
						}
						strbffr.append("," + dbNumber);

					}

				}
			}

			// Second pass: stored numbers that a new number begins with, e.g. new "500" finds
			// stored "50" or "500".
			for (String dbNumber : numberFromDBList) {
				for (String number : numberList) {
					if (number.startsWith(dbNumber)) {
						if (strbffr == null) {
							strbffr = new StringBuffer();
						}
						strbffr.append("," + dbNumber);

					}
				}
			}

			// strbffr is only created inside a match, so a null buffer means no conflict.
			if (strbffr != null) {
				generateErrorMessage(managedResource, MEET_ME_CONFERENCE
						+ "(s)", strbffr.deleteCharAt(0).toString());
			}

		}

	}

	/**
	 * Checks BACD pilot numbers with the same two-step prefix search, comparing the column as
	 * stored.
	 */
	private void findMatchingNumberInBACD(ManagedResource managedResource,
			List<String> numberList, String splittedNumber) throws CPException {
		StringBuffer strbffr = null;
		StringBuffer partialQuery = new StringBuffer("select distinct "
				+ "pilotNumber from " + BACDAutoAttendantService.class.getName()
				+ " where isDeleted=false and device=" + deviceID);
		StringBuffer query = null;
		List<String> queryResultList = null;

		// A BACD service being saved excludes its own row by OID.
		if (managedResource instanceof BACDAutoAttendantService) {
			partialQuery.append(" and OID!="
					+ ((BACDAutoAttendantService) managedResource).getOID());
		}

		if (!(numberList.isEmpty())) {

			query = new StringBuffer(partialQuery);
			query.append(" and (");
			for (String str : numberList) {

				query.append(" pilotNumber like '" + escapeLiteral(str) + "%' or");

			}
			query.delete(query.lastIndexOf("or"), query.length());

			query.append(")");
			queryResultList = sInterface.Query(query.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					strbffr.append("," + obj);
				}

			}

		}

		if (strbffr == null) {
			partialQuery
					.append(" and pilotNumber in (" + splittedNumber + ")");

			queryResultList = sInterface.Query(partialQuery.toString());
			if (!(queryResultList.isEmpty())) {
				strbffr = new StringBuffer();
				for (String obj : queryResultList) {
					strbffr.append("," + obj);
				}
			}
		}
		if (strbffr != null) {
			generateErrorMessage(managedResource, BACD + "(s)", strbffr
					.deleteCharAt(0).toString());
		}

	}

	/**
	 * Compares every ordered pair of numbers within one conference; any pair where one begins with
	 * the other throws.
	 */
	private void checkMeetmeConferenceNumberWithin(List<String> numberList)
			throws CPException {
		StringBuffer strbffr = null;
		ArrayList<String> tempList = new ArrayList<String>();

		for (int i = 0; i < numberList.size(); i++) {
			for (int j = 0; j < numberList.size(); j++) {
				if (j != i) {
					// Example: ["5000", "500", "600"] matches i=0, j=1, so tempList becomes
					// ["5000", "500"] and the message lists "5000,500".
					if (numberList.get(i).startsWith(numberList.get(j))) {
						if (strbffr == null) {
							strbffr = new StringBuffer();
						}

						// tempList keeps each offending number once, in first-seen order.
						if (!tempList.contains(numberList.get(i)))
							tempList.add(numberList.get(i));
						if (!tempList.contains(numberList.get(j)))
							tempList.add(numberList.get(j));
						continue;
					}
				}
			}
		}
		// The loop runs only when tempList is non-empty, which happens only after strbffr was
		// created.
		for (String num : tempList) {
			strbffr.append(num + ",");
		}

		if (strbffr != null) {
			// Removes the trailing comma left by the loop above.
			strbffr.deleteCharAt(strbffr.length() - 1);
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessruleleadingdigitsmeetme",
							new Object[] { strbffr.toString() });

			throw createBusinessLogicException(errorMessage, command, null);
		}

	}

	/**
	 * Decides which regular-extension hits to report when the resource being saved is itself a
	 * regular extension; numberList holds its primary at index 0 and, if any, its secondary at
	 * index 1.
	 */
	private StringBuffer filterResultList(
			List<RegularExtension> queryResultList, List<String> numberList,
			boolean isPrimaryNumberMatched) {
		String primaryNumber = numberList.get(0);
		String secondaryNumber = null;
		StringBuffer strbffr = new StringBuffer();
		if (numberList.size() == 2) {
			secondaryNumber = numberList.get(1);
		}

		String number = null;
		// true means the results came from a primary-number query, so primary numbers are
		// compared; false means secondary numbers are compared.
		if (isPrimaryNumberMatched) {

			for (RegularExtension obj : queryResultList) {
				number = obj.getPrimaryExtensionNumber().getNumber();
				// Stored alphanumeric numbers are lowercased so they compare equal to the
				// lowercased own numbers.
				if (isNumberAlphaNumeric(number))
					number = number.toLowerCase();
				// A hit equal to the own primary is reported only when the own secondary shares
				// leading digits with it; since checkPrimaryAndSecondary already threw in that
				// case, such hits are not reported here.
				if (primaryNumber.equals(number)) {
					if (secondaryNumber != null
							&& (secondaryNumber.indexOf(number) == 0 || number
									.indexOf(secondaryNumber) == 0)
							&& !secondaryNumber.equals(number)) {
						strbffr.append("," + number);
					}
				} else if (secondaryNumber != null
						&& secondaryNumber.equals(number)) {
					if (primaryNumber.indexOf(number) == 0
							|| number.indexOf(primaryNumber) == 0) {
						strbffr.append("," + number);
					}
				} else {
					strbffr.append("," + number);
				}

			}
		} else {
			for (RegularExtension obj : queryResultList) {
				number = obj.getSecondaryExtensionNumber().getNumber();
				if (isNumberAlphaNumeric(number))
					number = number.toLowerCase();
				if (primaryNumber.equals(number)) {
					if (secondaryNumber != null
							&& (secondaryNumber.indexOf(number) == 0 || number
									.indexOf(secondaryNumber) == 0)
							&& !secondaryNumber.equals(number)) {
						// Secondary hits are shown as "primary(secondary)", with the primary in
						// its stored case.
						strbffr.append("," + obj.getPrimaryExtensionNumber().getNumber()+"("+number+")");
					}
				} else if (secondaryNumber != null
						&& secondaryNumber.equals(number)) {
					if (primaryNumber.indexOf(number) == 0
							|| number.indexOf(primaryNumber) == 0) {
						strbffr.append("," + obj.getPrimaryExtensionNumber().getNumber()+"("+number+")");
					}
				} else {
					strbffr.append("," + obj.getPrimaryExtensionNumber().getNumber()+"("+number+")");
				}

			}
		}

		// An empty buffer becomes null so that findMatchingNumberInRegularExtension tries its next
		// query.
		if (strbffr.length() == 0)
			strbffr = null;
		return strbffr;
	}

	/*
	 * Returns true if the number starts with a character between A and D
	 * (case-insensitive)
	 */
	private boolean isNumberAlphaNumeric(String number) {

		// find() with the "^" anchor only tests the first character.
		return pattern.matcher(number).find();

	}

	// Builds a quoted, comma-separated list of every leading prefix of each
	// number in the list
	private String getSplittedNumbers(List<String> numberList) {
		int numberLength = 0;
		StringBuffer strbffer = new StringBuffer();
		for (String str : numberList) {
			numberLength = str.length();
			// Example: ["201", "5"] gives "'2','20','201','5'", ready to go inside an SQL-style in
			// (...) list.
			for (int i = 1; i <= numberLength; i++) {
				strbffer.append("'" + escapeLiteral(str.substring(0, i)) + "',");

			}
		}
		// Removes the comma after the last quoted prefix.
		strbffer.deleteCharAt(strbffer.length() - 1);
		return strbffer.toString();
	}

	// Doubles single quotes so the value stays inside its quoted literal
	private static String escapeLiteral(String value) {
		// Example: "a'b" becomes "a''b"; null is returned as is.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Generate ErrorMessage based on different ManagedResource.
	 * 
	 * @param managedResource
	 * @param matchedFeatureName
	 * @param matchingNumbers
	 * @throws CPException
	 */
	private void generateErrorMessage(ManagedResource managedResource,
			String matchedFeatureName, String matchingNumbers)
			throws CPException {

		// errorData holds the resource's feature label, the label of the feature it collided with,
		// and the comma-separated conflicting numbers.
		Object[] errorData = null;

		if (managedResource instanceof RegularExtension) {
			errorData = new Object[] { REGULAR_EXTENSION, matchedFeatureName,
					matchingNumbers };
		} else if (managedResource instanceof CueCallInNumber) {
			errorData = new Object[] { CUE_CALL_IN_NUMBER, matchedFeatureName,
					matchingNumbers };
		} else if (managedResource instanceof PagingExtension) {
			// A paging extension is labelled as a paging group or a paging number depending on its
			// flag.
			if (((PagingExtension) managedResource).isPagingGroup()) {
				errorData = new Object[] { PAGING_GROUP, matchedFeatureName,
						matchingNumbers };
			} else {
				errorData = new Object[] { PAGING_NUMBER, matchedFeatureName,
						matchingNumbers };
			}
		} else if (managedResource instanceof HuntGroup) {
			errorData = new Object[] { HUNT_GROUP, matchedFeatureName,
					matchingNumbers };
		} else if (managedResource instanceof IntercomExtension) {
			errorData = new Object[] { INTERCOM_EXTENSION, matchedFeatureName,
					matchingNumbers };
		} else if (managedResource instanceof CallParking) {
			errorData = new Object[] { CALL_PARK, matchedFeatureName,
					matchingNumbers };
		} else if (managedResource instanceof WhisperIntercomExtension) {
			errorData = new Object[] { WHISPER_INTERCOM_EXTENSION,
					matchedFeatureName, matchingNumbers };
		} else if (managedResource instanceof MeetMeConference) {
			errorData = new Object[] { MEET_ME_CONFERENCE, matchedFeatureName,
					matchingNumbers };
		} else if (managedResource instanceof BACDAutoAttendantService) {
			errorData = new Object[] { BACD, matchedFeatureName,
					matchingNumbers };
		}

		// The same key is read twice: one text for the exception, one for the log.
		String errorMessage = ExceptionHandlerUtil
				.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"uniquenumberwithnomatchingleadingdigits",
						errorData);

		String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
				"BusinessLogic_ErrorMessages",
				"uniquenumberwithnomatchingleadingdigits",
				errorData);

		logger.error("Error in - " + errorMessageLog);

		// Always throws, so every call to this method ends the task with a BusinessLogicException.
		throw createBusinessLogicException(errorMessage, command, null);

	}

}
