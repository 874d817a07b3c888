/*
 * Turns an update of MailboxDefaults into one interactive configlet of voicemail commands for the
 * CUE module on the command's device. generateConfiguration puts the device into batching config
 * mode and looks up its CUE module; it calls update only when that module is online and the
 * operation is UPDATE. update reads the model's changeset and emits one command for each
 * recognised changed attribute, taking every value from the model's current getters. The result is
 * a one-element array, and that slot stays null when the module is offline or the operation is not
 * UPDATE.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class MailboxDefaultsDeviceDAO implements DeviceWriter, MailboxDefaultsCLIKeys {
	private static final CPLogger cpLogger = new CPLogger(MailboxDefaultsDeviceDAO.class.getName());

	public MailboxDefaultsDeviceDAO() {

	}

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		cpLogger.debug("MailboxDefaultsDeviceDAO generateConfiguration start");
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// Batching mode is switched on before any command is built and before the online check
		// below.
		CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);
		cpLogger.info("Setting batching config mode to true");

		CUEModule cueModel = null;
		// The query selects the CUE modules whose device matches this device's OID. Only the first
		// result is used, so at least one must exist.
		List cueList = ServiceAccessInterface.getInstance().Query(
				"from " + CUEModule.class.getName() + " where device = " + device.getOID());

		/* Can there be more than 1 CUE Module on a device? */
		cueModel = (CUEModule) cueList.get(0);

		// For an offline module the caller gets back the array with a null entry.
		if (!cueModel.isOnline()) {
			cpLogger.error("CUE is not initialized");
			return config;
		}
		switch (command.getOperationType()) {
		case UPDATE:
			config[0] = update((MailboxDefaults) command.getManagedResource(), cueModel);
			break;
		default:
			break;

		}
		return config;
	}

	public InteractiveDeviceConfiglet update(MailboxDefaults mailboxDefaults, CUEModule model)
			throws DataAccessException {
		cpLogger.debug("MailboxDefaultsDeviceDAO update start");
		// The configlet is created up front, so it is returned even when no attribute produces a
		// command.
		InteractiveDeviceConfiglet deviceConfiglet = CUEUtil.getDeviceConfiglet(model.getDevice());
		Changeset[] changes = null;
		try {
			// A changeset failure is rethrown as CommandGenerationException; the cause's message
			// is appended to the localized text and the cause is kept.
			changes = ChangesetUtil.getChangeset(mailboxDefaults);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "Update", "MailboxDefaults", "ChangesetProcessException" });
			throw new CommandGenerationException(errorMessage + e.getMessage(), e);
		}
		ArrayList<String> configCommands = new ArrayList<String>();
		for (Changeset change : changes) {
			// Attribute ids are compared with the ordinals of MailboxDefaults.ATTRIBUTE, so
			// reordering that enum would change which change maps to which command. Ids that match
			// no branch are skipped.
			if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.MAXUSERGREETINGSIZE.ordinal()) {
				// The value comes from the model, not from the changeset: a MaxUserGreetingSize of
				// 60 yields "voicemail recording time 60".
				configCommands.add(VOICEMAIL_RECORDING_TIME + mailboxDefaults.getMaxUserGreetingSize().toString());
			} else if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.MAILBOXCAPACITY.ordinal()) {
				configCommands.add(VOICEMAIL_CAPACITY_TIME + mailboxDefaults.getMailboxCapacity().toString());
			} else if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.PLAYCALLERID.ordinal()) {
				// A true flag yields "voicemail callerid", and false yields "no voicemail
				// callerid".
				if (mailboxDefaults.isPlayCallerId()) {
					configCommands.add(VOICEMAIL_CALLERID);
				} else {
					configCommands.add(NO_VOICEMAIL_CALLERID);
				}
			} else if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.MAXMAILBOXSIZE.ordinal()) {
				configCommands.add(VOICEMAIL_DEFAULT_MAILBOXSIZE + mailboxDefaults.getMaxMailboxSize().toString());
			} else if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.MAXCALLERMESSAGESIZE.ordinal()) {
				configCommands.add(VOICEMAIL_DEFAULT_MESSAGESIZE + mailboxDefaults.getMaxCallerMessageSize().toString());
			} else if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.MESSAGEEXPIRYTIME.ordinal()) {
				configCommands
						.add(VOICEMAIL_DEFAULT_EXPIRATION_TIME + mailboxDefaults.getMessageExpiryTime().toString());
			} 
			else if(change.getAttrId()== MailboxDefaults.ATTRIBUTE.VOICEMAILOPERATOREXTENSION.ordinal()) {
				// A null or empty extension removes the operator through the no form. Otherwise an
				// extension such as 1000 yields "voicemail operator telephone 1000".
				if(mailboxDefaults.getVoicemailOperatorExtension() == null || mailboxDefaults.getVoicemailOperatorExtension().length() == 0) {
					configCommands.add(DELETE_OPERATOR_STRING + VOICEMAIL_OPERATOR_TELEPHONE);
				}
				else {
					configCommands.add(VOICEMAIL_OPERATOR_TELEPHONE + mailboxDefaults.getVoicemailOperatorExtension());
				}
			}

		}
		// When no changes match, no interactive command is set and the configlet is returned bare.
		if (configCommands.size() > 0) {
			deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(configCommands));
		}
		return deviceConfiglet;
	}

	/**
	 * Reports MailboxDefaults as the model type this writer handles.
	 */
	@SuppressWarnings("unchecked")
	public Class getSupportedDatamodel() {
		return MailboxDefaults.class;

	}

}// end MailboxDefaultsDeviceDAO
