/*
 * Validates and completes a CUE call-in number command before it is applied to a device.
 * runBusinessLogic reads the command's call-in number into the shared trigger field and then
 * branches on the operation. A create checks the number's format, the per-device limit and
 * completeness. An update first reconciles the telephony voicemail number after an application
 * name change, then checks completeness. A delete clears the voicemail number and removes matching
 * dial peers. Stored dial peers, call-in numbers and telephony systems are read with query strings
 * built from the device OID and the quoted call-in number, and every change is issued as a new
 * Command through assertOrModifyCommand.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.dao.CueCallInNumberReader;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CueCallInNumberRule extends BusinessLogicTask {
	private static final String VOICEMAIL_APPLICATION_NAME = "voicemail";
	private static final String IPV4_STR = "ipv4:";
	private static final String FROM = "from ";
	private static final String WHERE_DEVICE_EQUALS = " where device = ";
	private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";
	private static final String AND_CALL_IN_NUMBER_EQUALS = " and callInNumber = ";
	private static final String SINGLE_QUOTE = "'";
	private static final String AND_DESTINATION_PATTERN_EQUALS = " and destinationPattern = ";
	private static final String EMPTY_STRING = "";
	private static final String COMMA_AND_SPACE = ", ";

	/**
	 * The command under evaluation; its managed resource becomes trigger, and every business logic
	 * exception raised here is tied to it.
	 */
	private AbstractCommand ccnCommand = null;
	/**
	 * Assigned at the start of runBusinessLogic and read by every helper, so the helpers only work
	 * after that assignment.
	 */
	private CueCallInNumber trigger = null;
	/**
	 * Feature name attached to the discovery warnings raised in shutDownIncompleteDialPeer, looked
	 * up once per class load from the reader class name.
	 */
	private static final String featureName = OrderingInfoUtil.getFeatureName(CueCallInNumberReader.class.getName());
	
	/**
	 * Only this constructor assigns ccnCommand, which runBusinessLogic dereferences on its first
	 * line.
	 */
	public CueCallInNumberRule(AbstractCommand ccnCommandIn)
			throws BusinessLogicException {
		ccnCommand = ccnCommandIn;
	}
	public CueCallInNumberRule(CPLogger logger) throws BusinessLogicException {
		super(logger);
	}

	
	public CueCallInNumberRule(CPLogger logger, List<AbstractCommand> cmdList, 
				CPRuleEngine cpRuleEngine) {
		super(logger, cmdList, cpRuleEngine);
	}


	@Override
	protected void runBusinessLogic() throws CPException {
		trigger = (CueCallInNumber) ccnCommand.getManagedResource();
		
		// Out-of-band disabled numbers skip every check, so no validation error is raised and no
		// dial peer or telephony command is issued.
		if(trigger.isOutOfBandDisabled())
			return;
		
		// The format and limit checks can throw before checkForCompleteness runs, so a rejected
		// create never issues dial-peer or telephony commands.
		if (ccnCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			checkCallInNumberFormat(); 
			checkIfTotalTriggerNumberExceedsMaxLimit();
			checkForCompleteness();
		} else if (ccnCommand.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
			// The application name change is handled before the completeness check, and both read
			// the stored telephony system.
			checkForVoicemailNumber();
			checkForCompleteness();
		} else if (ccnCommand.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			deleteDialPeers();
		}
	}
	
	/**
	 * Reacts to an application name change on an enabled number. Leaving voicemail clears the
	 * telephony voicemail number when it equals this call-in number. Switching to voicemail sets
	 * it only when an exact-match dial peer exists and the voicemail number is not already this
	 * call-in number.
	 */
	private void checkForVoicemailNumber() throws CPException {
		// Only enabled CUE call-in numbers are checked for an application name change
		if (trigger.isEnabled() == false)
			return;
		Changeset[] changes = null;

		// Each changeset entry carries an attribute id with its old and new value, so only the
		// application name entry is acted on.
		changes = ChangesetUtil.getChangeset(this.trigger);
		for (Changeset c : changes) {	
			if(c.getAttrId() != CueCallInNumber.ATTRIBUTE.APPLICATIONNAME.ordinal() )
				continue;
			// application name is getting changed
			String oldApplicationName = (String)c.getOldValue();
			// Reads the stored telephony system before branching; true only when its voicemail
			// number equals this call-in number.
			boolean voicemailConfigured = voicemailNumberConfiguredUnderTelephonyService(this.trigger); 

			if(oldApplicationName.equals(VOICEMAIL_APPLICATION_NAME)) {
				// old was voice-mail. voice-mail should be deleted if there is any
				if (voicemailConfigured) {
					// delete voice-mail number
					deleteVoicemailNumberUnderTelephony();
				}
			} else {
				// old was auto-attendant
				if(this.trigger.getApplicationName().equals(VOICEMAIL_APPLICATION_NAME)) {
					// dial-peer should be present for it. This will prevent conflicting dial peers
					boolean dialPeerConfigured = dialPeerConfiguredOnCME(this.trigger);
						// Besides answering, dialPeerConfiguredOnCME reports conflicting dial
						// peers, either as warnings or by throwing, so this branch can abort the
						// update.
						if(dialPeerConfigured && !voicemailConfigured) {
						// only in this case voice mail number should be added
						createVoicemailNumberUnderTelephony();
					}
				}
			}
			break; // only the first application name change is handled
		}
	}
	
	/**
	 * Computes the complete flag for an enabled number. It is true only when an exact-match dial
	 * peer exists and, for the voicemail application, the telephony voicemail number equals the
	 * call-in number. When dialPeerRequired is set, the missing pieces are issued as commands and
	 * the number is marked complete.
	 */
	private void checkForCompleteness() throws CPException {
		// If call-in number is already disabled, then no points checking 
		// for completeness. If disabled no need to copy it onto the device
		if (trigger.isEnabled()) {
			// Starts as complete and is cleared below when a required piece is missing.
			trigger.setComplete(true);
			
			// Queried once and reused both for the flag and for deciding whether to create the
			// dial peer.
			boolean dialPeerConfigured = dialPeerConfiguredOnCME(this.trigger); 
			boolean voicemailCheckNeeded = false;
			boolean voicemailNumberConfigurd = false;
			
			if (trigger.getApplicationName().equals(VOICEMAIL_APPLICATION_NAME)) {
				voicemailCheckNeeded = true;
				voicemailNumberConfigurd = voicemailNumberConfiguredUnderTelephonyService(trigger);
			} 
			// Example: voicemail application, matching dial peer present, telephony voicemail
			// number set to another extension, so complete becomes false.
			if (dialPeerConfigured == false || (voicemailCheckNeeded && voicemailNumberConfigurd == false)) {
				trigger.setComplete(false);
			}
			
			// Complete is set to true here because the create commands have been issued, even
			// though they have not been applied yet.
			if (trigger.isDialPeerRequired()) {
				if (dialPeerConfigured == false) {
					// CUE Call-in number not completely configured on CME. The missing dial-peer is generated here.
					 createDialPeer();
				}
				
				if (voicemailCheckNeeded && (voicemailNumberConfigurd == false)) {
					createVoicemailNumberUnderTelephony();
				}

				// Clearing the flag means a later run only reports incompleteness and does not
				// issue the same commands again.
				trigger.setDialPeerRequired(false);
				trigger.setComplete(true);
			}
		}
	}

	// check call-in number valid format or not
	public void checkCallInNumberFormat() throws CPException {
		// isValidNum accepts 1 to 15 digits and nothing else, so "5001" passes while "500-1", an
		// empty string or a 16-digit number is rejected.
		if (!(isValidNum(trigger.getCallInNumber()))) {
			String errorMessage = ExceptionHandlerUtil
				    .getL10NMessage(
				        "BusinessLogic_ErrorMessages",
				        "businessrulecuecallinnumberformatinvalid",
				        new Object[] { trigger.getCallInNumber() });
			throw createBusinessLogicException(errorMessage, ccnCommand,
				    null);
		}
	}
	
	// If incoming cue call-in number goes beyond max-limit then throw exception
	public void checkIfTotalTriggerNumberExceedsMaxLimit() throws CPException {
		List triggerList = null;
		try {
			ServiceAccessInterface sIface = ServiceAccessInterface
					.getInstance();
			// Counts only the non-deleted call-in numbers already stored for the same device.
			triggerList = sIface.Query((FROM + CueCallInNumber.class.getName()
					+ WHERE_DEVICE_EQUALS + trigger.getDevice().getOID() + AND_IS_DELETED_EQUALS_FALSE));
		      
		} catch (Exception ex) {
			// Any failure of the query, checked or unchecked, becomes a business logic exception
			// whose message carries the cause.
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulecuecallinnumbererrorwhilefetchingcallinnumbers",
							new Object[] { ex });
			throw createBusinessLogicException(errorMessage,
					ccnCommand, null);
		}
		
		// throwing error, if DB already has the maximum number of triggers (8), for the particular device
		if (triggerList != null && (triggerList.size() == 8)) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulecuecallinnumberexceedsmaxtriggerlimit",
							new Object[] { trigger.getCallInNumber(), 8 });
			throw createBusinessLogicException(errorMessage,
					ccnCommand, null);
		}
	}

	/**
	 * Builds the only dial-peer shape that checkDialPeerValues accepts: the call-in number as
	 * destination pattern, the CUE module address as an ipv4 session target, sipv2, sip-notify,
	 * g711ulaw and VAD off.
	 */
	private void createDialPeer() throws CPException {
		logger.debug("Creating  DialPeer for CUE Call-in number"
				+ trigger.getCallInNumber() + " for device "
				+ trigger.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
		DialPeer dialPeer = new DialPeer();
		dialPeer.setDevice(trigger.getDevice());
		dialPeer.setType(2);
		dialPeer.setDestinationPattern(trigger.getCallInNumber());
		String cueIpAddress = getCueIPAddress(trigger.getDevice());
		// getCueIPAddress returns null when the CUE module is not online; creation then fails with
		// the same message used when no module is found.
		if (cueIpAddress == null) {
			String errorMessage = ExceptionHandlerUtil .getL10NMessage("DataAccess_ErrorMessages",
					"cuemodelmodelretrivefailed", new Object[] {null});
			throw new DataAccessException(errorMessage);
		}
		dialPeer.setSessionTarget(IPV4_STR + cueIpAddress); // This is determined from CUE model
		dialPeer.setSessionProtocol("sipv2");
		dialPeer.setCodecType("g711ulaw");
		dialPeer.setDtmfRelayType("sip-notify");
		dialPeer.setVad(false);

		AbstractCommand dialPeerCmd = new Command();
		dialPeerCmd.setManagedResource(dialPeer);
		dialPeerCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		assertOrModifyCommand(dialPeerCmd, null);
	}
	
	/**
	 * Issues a CREATE for a new telephony system when the device has none, otherwise an UPDATE of
	 * the existing one, with the voicemail number set to the call-in number in both cases.
	 */
	private void createVoicemailNumberUnderTelephony() throws CPException {
		TelephonySystem telephony = getTelephonySystem(trigger.getDevice());
		AbstractCommand telephonyCmd = new Command();
		if (telephony == null) {
			telephony = new TelephonySystem();
			telephonyCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		} else {
			telephonyCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		}
		telephonyCmd.setManagedResource(telephony);
		telephony.setDevice(trigger.getDevice());
		telephony.setVoicemailNumber(trigger.getCallInNumber());
		assertOrModifyCommand(telephonyCmd, null);
		}
	
	/**
	 * Clears the voicemail number by writing "INVALIDEXTN", which
	 * voicemailNumberConfiguredUnderTelephonyService treats as unset. Nothing is issued when the
	 * telephony system already has a DELETE command, so that deletion is not turned into an
	 * update, or when the device has no telephony system.
	 */
	private void deleteVoicemailNumberUnderTelephony() throws CPException {
		TelephonySystem telephony = getTelephonySystem(trigger.getDevice());
		AbstractCommand cmd = getCommandOfManagedResourceAlreadyPresentInRuleList(telephony);
		if (cmd != null && cmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			logger.debug("Telephony System is already in deletion list");
			return;
		}
		AbstractCommand telephonyCmd = new Command();
		if (telephony != null) {
			telephonyCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			telephonyCmd.setManagedResource(telephony);
			telephony.setDevice(trigger.getDevice());
			telephony.setVoicemailNumber("INVALIDEXTN");
			assertOrModifyCommand(telephonyCmd, null);
		}
	}
	
	/**
	 * The voicemail number is cleared first, then only those stored dial peers for this call-in
	 * number that pass the exact-value check are deleted. Shut-down or differently configured
	 * peers with the same pattern are left in place.
	 */
	void deleteDialPeers() throws CPException {
		// delete voice-mail number if voice-mail number is configured at that time
		if(this.trigger.getApplicationName().equals(VOICEMAIL_APPLICATION_NAME) &&
				voicemailNumberConfiguredUnderTelephonyService(this.trigger)) {
			deleteVoicemailNumberUnderTelephony();
		}
		
		// Query failures are only logged here and yield null, so the delete goes ahead without
		// removing any dial peer.
		List dialPeerList = getDialPeersConfiguredOnCME(trigger);
		if (dialPeerList != null && dialPeerList.size() > 0) {
			for (int i = 0; i < dialPeerList.size(); i++) {
				DialPeer dialPeer = (DialPeer) dialPeerList.get(i);
				if (dialPeer != null) {
					// Each check looks up the CUE module again and throws if the device has none,
					// which aborts the delete.
					if (checkDialPeerValues(dialPeer))
						deleteDialPeer(dialPeer);
				}
			}
		}
		
		// Mark this CUE call-in number as not complete whenever this number is getting deleted
		trigger.setComplete(false);
	}

	/**
	 * Returns early when the same dial peer already has a DELETE command, so it is not deleted
	 * twice.
	 */
	private void deleteDialPeer(DialPeer dialPeer) throws CPException {
		AbstractCommand cmd = getCommandOfManagedResourceAlreadyPresentInRuleList(dialPeer);
		if (cmd != null && cmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			logger.debug("DialPeer is already in deletion list");
			return;
		}

		logger.debug("Deleting  DialPeer for destination pattern - "
				+ dialPeer.getDestinationPattern() + " for device "
				+ dialPeer.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));

		AbstractCommand dialPeerCmd = new Command();
		dialPeerCmd.setManagedResource(dialPeer);
		dialPeerCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
		assertOrModifyCommand(dialPeerCmd, null);
	}
	
	/**
	 * Returns the non-deleted dial peers on the device whose destination pattern equals the
	 * call-in number, or null when the query fails.
	 */
	private List getDialPeersConfiguredOnCME(CueCallInNumber ccnTrigger) throws CPException {
		List dialPeerList = null;
		try {
			ServiceAccessInterface sIface = ServiceAccessInterface
					.getInstance();
			CPNetworkEntity device = ccnTrigger.getDevice();
			dialPeerList = sIface.Query(FROM + DialPeer.class.getName()
					+ WHERE_DEVICE_EQUALS + device.getOID() +
					AND_IS_DELETED_EQUALS_FALSE +
					AND_DESTINATION_PATTERN_EQUALS + SINGLE_QUOTE + escapeQuotes(ccnTrigger.getCallInNumber()) + SINGLE_QUOTE); 
		}
		catch(Exception ex) {
			logger.error("Error while checking  Dial Peers" + ex);
		}
		return dialPeerList;
	}
	
	/**
	 * Returns true when a stored, not shut-down dial peer for the call-in number matches the exact
	 * CUE values. Only the first match is kept. Every other peer with the same pattern that is not
	 * shut down, including later exact matches, goes to shutDownIncompleteDialPeer. Example: peers
	 * A and B both match and C is shut down, so A is kept, B is reported and C is only logged.
	 */
	private boolean dialPeerConfiguredOnCME(CueCallInNumber ccnTrigger) throws CPException {
		boolean matchFound = false;

		try {
			ServiceAccessInterface sIface = ServiceAccessInterface
					.getInstance();
			List dialPeerList = sIface.Query(FROM + DialPeer.class.getName()
					+ WHERE_DEVICE_EQUALS + ccnTrigger.getDevice().getOID() +
					AND_IS_DELETED_EQUALS_FALSE +
					AND_DESTINATION_PATTERN_EQUALS + SINGLE_QUOTE + escapeQuotes(ccnTrigger.getCallInNumber()) + SINGLE_QUOTE); 
		
			if (dialPeerList != null && dialPeerList.size() > 0) {
				List <DialPeer> shutdownList = new ArrayList<DialPeer>();
				// all the dial peers are scanned. all which does not match with exact values
				// (including shut-down or not) should be shut down.
				// If match is found - then remove that from shut down list
				for (int i = 0; i < dialPeerList.size(); i++) {
					DialPeer dialPeer = (DialPeer) dialPeerList.get(i);
					if (dialPeer != null) {
						boolean thisDialPeerWillShutDown = true;
						// Once a match is found, later peers skip the value check and therefore
						// all count as shut-down candidates.
						if(!matchFound) {
							matchFound = checkDialPeerValues(dialPeer);
							if(matchFound) {
								thisDialPeerWillShutDown = false;
							} 
						}
						if(thisDialPeerWillShutDown) {
							// Only those dialpeer that are not already shut down should be very much 
							// in the discovery report as shut down candidates
							if(dialPeer.getShutdown() != null && dialPeer.getShutdown() == true) {
								logger.debug("DialPeer with tag " + dialPeer.getTag() +
										" and destination pattern " + dialPeer.getDestinationPattern() + " is already shut down"); 
							} else {
								shutdownList.add(dialPeer);
							}
						}
					}
				}

				if(shutdownList.isEmpty() == false) {
					shutDownIncompleteDialPeer(shutdownList, ccnTrigger);
				}

			}
		}
		catch (CPException ex) {
			logger.error("CPException while checking  Dial Peers" + ex);
			throw ex;
		}
		catch(Exception ex) {
			logger.error("Error while checking  Dial Peers" + ex);
			String errorMessage = ExceptionHandlerUtil
			.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"businessruletelephonysystemerrorwhilefetchingdialpeers",
					new Object[] { ex });
			throw createBusinessLogicException(errorMessage, ccnCommand,
					null);
		}
		return matchFound;
	}

	/**
	 * In READING mode each conflicting dial peer becomes a feature discovery warning on its own
	 * device and processing continues. In any other mode their tags are joined and a single
	 * business logic exception stops the command.
	 */
	private void shutDownIncompleteDialPeer(List <DialPeer> dialPeerShutdownList, CueCallInNumber ccnTrigger) throws CPException {
		// mark the dial-peers for oob - only if CP is running on READ mode
		if(CPSettings.getInstance().getCPMode(ccnTrigger.getDevice()) == CPSettings.CPMODE.READING) {
			//mark  the dial-peers for OOB
			for(DialPeer dialPeer: dialPeerShutdownList) {
				String message = ExceptionHandlerUtil
						.getL10NMessage(
								"OOB_ErrorMessages",
								"oobcuecallinnumberdialpeerincomplete",
								new String[] { dialPeer.getTag().toString(), dialPeer.getDestinationPattern() });
				CPFeatureDiscoveryWarning cpWarning = 
						new CPFeatureDiscoveryWarning(featureName, message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)dialPeer.getDevice(), cpWarning);
				logger.debug("DialPeer with tag " + dialPeer.getTag() 
						+ " and destination pattern " + dialPeer.getDestinationPattern() + " is candidate for shut down"); 
			}
			
		} else {
			// throw exception
			String dialPeerTags = EMPTY_STRING;
			for(DialPeer dialPeer: dialPeerShutdownList) {
				dialPeerTags += dialPeer.getTag();
				logger.debug("DialPeer with tag " + dialPeer.getTag() +
						" and destination pattern " + dialPeer.getDestinationPattern() + 
						" is conflicting"); 
				// Compares by reference with the last element to decide on a separator, so tags 10
				// and 20 produce "10, 20".
				if(dialPeer != dialPeerShutdownList.get(dialPeerShutdownList.size() - 1)) {
					dialPeerTags += COMMA_AND_SPACE;
				}
			}
			
			if(dialPeerTags.length() > 0) {
				logger.error("conflicting dial-peers found - " + dialPeerTags);
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"businessrulecallinnumbererrorconflictingdialpeers",
								new Object[] { ccnTrigger.getCallInNumber(), dialPeerTags });
				throw createBusinessLogicException(errorMessage, ccnCommand,
						null);
			}
		}
	}

	/**
	 * True only when the device's telephony system has a voicemail number other than the
	 * "INVALIDEXTN" placeholder and that number equals the call-in number.
	 */
	private boolean voicemailNumberConfiguredUnderTelephonyService(CueCallInNumber ccnTrigger) throws BusinessLogicException {
		boolean retVal = false;
		TelephonySystem telephony = getTelephonySystem(ccnTrigger.getDevice());
		if( telephony != null && telephony.getVoicemailNumber().equals("INVALIDEXTN") == false) {
			if(ccnTrigger.getCallInNumber().equals(telephony.getVoicemailNumber())) {
				retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * Returns null when the device has no non-deleted telephony system; a failing query becomes a
	 * business logic exception.
	 */
	private TelephonySystem getTelephonySystem(CPNetworkEntity device) throws BusinessLogicException {
		TelephonySystem telephony = null;
		try {
			ServiceAccessInterface sIface = ServiceAccessInterface
					.getInstance();
			List telephonyList = sIface.Query(FROM
					+ TelephonySystem.class.getName() + WHERE_DEVICE_EQUALS +
					device.getOID() + AND_IS_DELETED_EQUALS_FALSE); 
	                                
			if (telephonyList != null && telephonyList.size() > 0) {
				// only the first telephony system of the device is used
				telephony = (TelephonySystem) telephonyList.get(0);
			}
		}
		catch(Exception ex) {
			logger.error("Error while checking  Telephony Systems" + ex);
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessruletelephonysystemerrorwhilefetchingtelephonysystems",
							new Object[] { ex });
			throw createBusinessLogicException(errorMessage, ccnCommand,
					null);
		}
		return telephony;
	}


	// The IP address of the CUE will be the "target". This address is determined from the CUE model associated with 
	// the device on which this dial-peer is getting created.
	private String getCueIPAddress(CPNetworkEntity device) throws DataAccessException {
		String cueIpAddress = null;
		CUEModule init = new CUEModule();

		init.setDevice(device);
		List cueList = null;
		try {
			cueList = ServiceAccessInterface.getInstance().getAllObjects(init);
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil .getL10NMessage("DataAccess_ErrorMessages",
					"cuemodelmodelretrivefailed", new Object[] {null});
			throw new DataAccessException(errorMessage);
		}

		if(cueList == null || cueList.size() == 0 || cueList.get(0) == null) {
			String errorMessage = ExceptionHandlerUtil .getL10NMessage("DataAccess_ErrorMessages",
					"cuemodelmodelretrivefailed", new Object[] {null});
			throw new DataAccessException(errorMessage);
		}
		else {
			// Only the first CUE module returned for the device is used.
			CUEModule cueModel = (CUEModule) cueList.get(0);
			if (cueModel != null && cueModel.isOnline()) {
				cueIpAddress = cueModel.getServiceEngine().getModuleIPAddress();
			}
		}

		return cueIpAddress;
	}
	
	/**
	 * Accepts a dial peer only when it is not shut down and every routing value equals what
	 * createDialPeer writes.
	 */
	private boolean checkDialPeerValues(DialPeer dialPeer) throws DataAccessException {
		// "no shut": if shut-down is true - this method will return false 
		if(dialPeer.getShutdown() != null && dialPeer.getShutdown() == true) {
			logger.debug("DialPeer with tag " + dialPeer.getTag() +
					" and destination pattern " + dialPeer.getDestinationPattern() + " is shut down"); 
			return false;
		}
		
		// The session target is compared with the module's current address, so an offline module
		// yields "ipv4:null" and no real dial peer matches.
		return ((dialPeer.getSessionTarget() != null) && 
							dialPeer.getSessionTarget().equals(IPV4_STR + getCueIPAddress(dialPeer.getDevice())) &&
							(dialPeer.getSessionProtocol() != null) && 
							dialPeer.getSessionProtocol().equals("sipv2") &&
							(dialPeer.getDtmfRelayType() != null) &&
							dialPeer.getDtmfRelayType().equals("sip-notify") &&
							(dialPeer.getCodecType() != null) &&
							dialPeer.getCodecType().equals("g711ulaw") &&
							(dialPeer.isVad() == false)
						);
	}
	
	// util method to check valid number or not
	private boolean isValidNum(String number){
		   // The ^ and $ anchors make find() require the whole string to match; the pattern is
		   // compiled again on every call.
		   Pattern p=Pattern.compile("^[0-9]{1,15}$");
		   Matcher m=p.matcher(number);
		   return m.find();
	}

	// doubles single quotes so the value stays inside its quoted query literal
	private static String escapeQuotes(String value) {
		if (value == null) {
			return null;
		}
		return value.replace(SINGLE_QUOTE, SINGLE_QUOTE + SINGLE_QUOTE);
	}
}
