/*
 * Turns a create, delete or update command on a CUE restriction table into a single interactive
 * configlet of CLI text for the CUE module on the table's device. generateConfiguration looks up
 * that device's CUEModule, returns an empty array when the module is offline, and otherwise
 * dispatches on the operation type. Create emits the table, digit-limit, dial-string and
 * application-association lines. Update emits only association or disassociation lines taken from
 * the table's changeset. Delete scripts a prompt-and-reply exchange that answers the device's
 * confirmation. Command lists are wrapped through CUEUtil.generateCUEConfigCommands before being
 * set on the configlet.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTable;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTablePattern;
import com.cisco.cp.engine.voice.datamodel.VoicemailApplication;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CueRestrictionTableDeviceDAO implements DeviceWriter {

	
	/**
     * restriction table max digits constant 30
     */
	private static final int RESTRICTION_TABLE_MAX_DIGITS = 30;

	/**
     * restriction table min digits constant 1
     */
	private static final int RESTRICTION_TABLE_MIN_DIGITS = 1;
	
	/**
	 * Dial-string patterns equal to this value are left out when a table is created, so only
	 * explicit patterns become dial-string lines.
	 */
	private static final String STAR_PATTERN = "*";
	
	/**
	 * Returned for an unrecognised application name, which leaves nothing between "voicemail" and
	 * "restriction" in the generated line.
	 */
	private static final String EMPTY_STRING = "";
	
	/**
	 * CLI keywords for the four internal application names that convertApplNameToCliFormat maps.
	 */
	private static final String VOICEMAIL_LIVE_REPLY_CLI_STRING = "live-reply";
	
	private static final String VOICEMAIL_MSG_NOTIFICATION_CLI_STRING = "notification";

	private static final String VOICEMAIL_FAX_CLI_STRING = "fax";
	
	private static final String VOICEMAIL_NON_SUBSCRIBER_CLI_STRING = "non-subscriber";
		
	
    /**
     * CPLogger for logging
     */
    public static final CPLogger logger = new CPLogger(
    		CueRestrictionTableDeviceDAO.class.getName());
    
	
	/**
	 * Returns an array of length zero or one: empty when the CUE is offline, the operation type is
	 * unhandled or the chosen builder returns null, otherwise the single configlet.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		DeviceConfiglet[] config = new DeviceConfiglet[0];
		CUEModule cueModel = null;
		List cueList = ServiceAccessInterface.getInstance().Query(
				"from " + CUEModule.class.getName() + " where device = "
						+ device.getOID());

		// Only the first CUEModule matched for the device is used.
		cueModel = (CUEModule) cueList.get(0);
		
		// An offline CUE is logged and skipped rather than raised, so the caller gets no
		// configuration to send.
		if ( !cueModel.isOnline()) {
			logger.error("CUE is not initialized");
			return config;
		}
		
		 // The command's managed resource must be a CueRestrictionTable, or this cast throws
		 // ClassCastException.
		 CueRestrictionTable table = (CueRestrictionTable)command.getManagedResource();
		 
		 DeviceConfiglet configlet = null;

		 switch (command.getOperationType()) {

			case CREATE:
			      configlet = createRestrictionTableCommands(table, cueModel);
			      break;
			
			case DELETE:
			      configlet = deleteRestrictionTableCommands(table, cueModel);
			      break;
			      
			case UPDATE:
			      configlet = updateRestrictionTableCommands(table, cueModel);
			      break;

			// Any other operation type leaves configlet null, so the empty array is returned.
			default:
				break;
		}	
		
        if (logger.isDebugEnabled()) {
	        logger.debug("CueRestrictionTableDeviceDAO.generateConfiguration: "
	    			+ config + "end" + command.getManagedResource().getOID());
        }
		if ( configlet != null) {
			config = new DeviceConfiglet [1];
			config[0] = configlet;
		}
		return config;
	}
	
	/**
	 * Only changes to the APPLICATIONLIST attribute produce commands; changes to any other
	 * attribute yield no lines, and the method then returns null.
	 */
	public InteractiveDeviceConfiglet updateRestrictionTableCommands(CueRestrictionTable table, CUEModule cueModel) 
			throws DataAccessException {
		logger.debug("updateRestrictionTableCommands  start");
		
		InteractiveDeviceConfiglet deviceConfiglet = null;
		Changeset [] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(table);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil
			.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "Update", "CUE Restriction Table",
			"ChangesetProcessException" });
			// A changeset failure is reported as a localised command-generation error that chains
			// the original exception.
			throw new CommandGenerationException(errorMessage, e);
			
		}
		
		ArrayList<String> configCommands = new ArrayList<String> ();
		
		for (Changeset change:changes) {

			// Changeset attribute ids are compared with the ordinal of the table's ATTRIBUTE enum.
			if(change.getAttrId() == CueRestrictionTable.ATTRIBUTE.APPLICATIONLIST.ordinal()) {
				// A non-null new value is an added application, which is associated with action 1.
				// Otherwise the old value names a removed application, which is disassociated with
				// action 2 to produce a "no" line.
				if (change.getNewValue()!= null) {
					// associate this application
					VoicemailApplication  appl = (VoicemailApplication)change.getNewValue();
					if (appl != null && appl.getName() != null && appl.getName().length() > 0) {
						configCommands.add(generateCLIToAssociateAnApplicationToTable(table, appl,
								1));					
					}
				}
				else {
					// remove the association of this application
					VoicemailApplication  appl = (VoicemailApplication)change.getOldValue();
					if (appl != null && appl.getName() != null && appl.getName().length() > 0) {
						configCommands.add(generateCLIToAssociateAnApplicationToTable(table, appl,
								2));					
					}
				}				
			}			
		}

		// With no association lines, no configlet is built and null is returned.
		if (configCommands.size() > 0) {
			deviceConfiglet = CUEUtil.getDeviceConfiglet(
					cueModel.getDevice());
			deviceConfiglet.setInteractiveCommand(
					CUEUtil
							.generateCUEConfigCommands(configCommands));
		}

		logger.debug("updateRestrictionTableCommands  end");

		return deviceConfiglet;
	}

	/**
	 * The create line must come first because every later line refers to the table. For a table
	 * named intl the first three lines are "restriction intl create ", "restriction intl
	 * min-digits 1" and "restriction intl max-digits 30", followed by dial strings and then
	 * application associations.
	 */
	private InteractiveDeviceConfiglet createRestrictionTableCommands(CueRestrictionTable restrictionTable, CUEModule cueModel) throws DataAccessException {
		InteractiveDeviceConfiglet deviceConfiglet = CUEUtil.getDeviceConfiglet(
				cueModel.getDevice());
		ArrayList<String> configCommands = new ArrayList<String>();
		// configure table
		configCommands
				.add("restriction " + restrictionTable.getTableName() + " create ");
		// min digit
		configCommands.add("restriction " + restrictionTable.getTableName()
				+ " min-digits " + RESTRICTION_TABLE_MIN_DIGITS);
		// max digit
		configCommands.add("restriction " + restrictionTable.getTableName()
				+ " max-digits " + RESTRICTION_TABLE_MAX_DIGITS);
		//populate dial string list. Add all dial strings except *
		populateRestrictionTablePatterns(restrictionTable, configCommands);
		//populate associated applications list
		populateAssociatedApplicationsCommands(restrictionTable, configCommands);
		// send command to CUE
		deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(configCommands));
		return deviceConfiglet;
	}

	/**
	 * Lines follow the set's iteration order; each carries its own preference. A null, empty or
	 * "*" pattern is skipped. For example, preference 2, pattern 9011 with allowed false gives
	 * "restriction intl dial-string  preference 2 pattern 9011 disallowed  insert".
	 */
	private void populateRestrictionTablePatterns(CueRestrictionTable restrictionTable, ArrayList<String> configCommands) {
		Set patternList = restrictionTable.getPatternList();
		if (patternList != null && patternList.size() > 0) {
			Iterator iter = patternList.iterator();
			while(iter.hasNext()) {
				CueRestrictionTablePattern pattern = (CueRestrictionTablePattern)iter.next();
				if (pattern != null && pattern.getCallPattern() != null &&
						pattern.getCallPattern().length() > 0 && !pattern.getCallPattern().equals(STAR_PATTERN)) {
					configCommands
					.add("restriction " + restrictionTable.getTableName()
							+ " dial-string "
							+ " preference " + pattern.getPreference()
							+ " pattern " + pattern.getCallPattern()
							+ ( pattern.isAllowed() ? " allowed " :  " disallowed " )
							+ " insert");
				}		
			}	
		}
		
	}
	
	/**
	 * Adds one associate line per application that has a non-empty name; a null or empty set adds
	 * nothing.
	 */
	private void populateAssociatedApplicationsCommands(CueRestrictionTable restrictionTable, ArrayList<String> configCommands) {
		
		Set applList = restrictionTable.getApplicationList();
		if (applList != null && applList.size() > 0) {
			Iterator iter = applList.iterator();
			while(iter.hasNext()) {
				VoicemailApplication  appl = (VoicemailApplication)iter.next();
				if (appl != null && appl.getName() != null && appl.getName().length() > 0) {
					configCommands.add(generateCLIToAssociateAnApplicationToTable(restrictionTable, appl,
							1));					
				}			
			}				
		}		
	}
	
	// action 1 associates the application, action 2 removes the association
	private String generateCLIToAssociateAnApplicationToTable(CueRestrictionTable restrictionTable, VoicemailApplication appl, int action) {
		// For example, VOICEMAIL_FAX with table intl and action 2 gives "no voicemail fax
		// restriction intl". Every action other than 2 gives the associating form.
		String cmd = "voicemail " + convertApplNameToCliFormat(appl.getName()) + " restriction "
				+ restrictionTable.getTableName();
		if (action == 2) {
			cmd = "no " + cmd;
		}
		return cmd;
	}
	
	/**
	 * Matching is exact and case-sensitive. A null name would throw NullPointerException here, so
	 * callers check the name before calling.
	 */
	private String convertApplNameToCliFormat(String applName) {
		if (applName.equals("VOICEMAIL_LIVE_REPLY") ) {
			return VOICEMAIL_LIVE_REPLY_CLI_STRING;
		}
		else if (applName.equals("VOICEMAIL_MSG_NOTIFICATION") ) {
			return VOICEMAIL_MSG_NOTIFICATION_CLI_STRING;
		}
		else if (applName.equals("VOICEMAIL_FAX") ) {
			return VOICEMAIL_FAX_CLI_STRING;

		}
		else if (applName.equals("VOICEMAIL_NON_SUBSCRIBER") ) {
			return VOICEMAIL_NON_SUBSCRIBER_CLI_STRING;
		}
		else {
			return EMPTY_STRING;
		}
	}
	

	/**
	 * Each reply pair waits for the given prompt and then sends the reply. After entering
	 * configure mode and issuing the delete, the device's confirmation prompt is answered with
	 * "yes" before the final exit.
	 */
	private InteractiveDeviceConfiglet deleteRestrictionTableCommands(CueRestrictionTable restrictionTable, CUEModule cueModel) throws DataAccessException {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setMaxWaitingTime(30);
		command.setReplyPair(CUEUtil.CUE_PROMPT, "configure terminal", 1);
		command.setReplyPair(CUEUtil.CUE_PROMPT, "restriction "
				+ restrictionTable.getTableName() + " delete ",
				1);
		command.setReplyPair(CueRestrictionTableCliKeys.RESTRICTION_TABLE_DELETE_CONFIRM_PROMPT, "yes", 1);
		command.setReplyPair(CUEUtil.CUE_PROMPT, "exit", 1);	
		// send command to CUE
		InteractiveDeviceConfiglet deviceConfiglet = CUEUtil.getDeviceConfiglet(
				cueModel.getDevice());
		deviceConfiglet.setInteractiveCommand(command);
		return deviceConfiglet;
	}
}
