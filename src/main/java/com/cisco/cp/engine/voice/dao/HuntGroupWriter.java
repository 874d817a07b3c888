/*
 * Turns a create, update or delete of an ephone hunt group into device CLI lines.
 * generateConfiguration gets a CLI builder for the group's device, stores it in _cliBuilder and
 * dispatches on the command's operation. create, update and delete each fill a ConfigValues tree
 * whose single "ephone-hunt" entry holds the mode sub-commands, and buildCli turns that tree into
 * strings wrapped in a CLIDeviceConfiglet. update reads the group's changesets so that only
 * changed settings are emitted: removed values are negated with their old values, and the
 * extension list is rebuilt when members, or their timeout or position, change. handleError reacts
 * to transport failures whose message mentions the list or preference, undoing a failed create on
 * the device and releasing its tag.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.TransitionUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.taggen.HuntGroupTagGenerator;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.HashMap;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * This class is responsible for creating the CLI commands for ephone hunt group
 * configuration on the device.
 */
public class HuntGroupWriter implements DeviceWriter, DAOErrorHandler {
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk");

	/**
	 * Set by every generateConfiguration call and read by buildCli. create, update and delete,
	 * including the delete that handleError issues, therefore use whichever builder the latest
	 * generateConfiguration call stored on this instance.
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * Generate a set of CLIs for the given command. Depending on the operation
	 * type, it calls the respective generate method.
	 * 
	 * @param command
	 * @return DeviceConfiglet[]
	 * @throws DataAccessException
	 */
	@Override
	public final DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		DeviceConfiglet[] config = null;
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// The managed resource is both the source of the device and the hunt group itself, so a
		// command whose resource is not an EphoneHuntGroup fails on this cast.
		EphoneHuntGroup huntGrp = (EphoneHuntGroup) command.getManagedResource();

		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// The result always holds exactly one configlet, whichever operation runs.
		config = new DeviceConfiglet[1];
		final Command.OPERATION_TYPE operationType = command.getOperationType();
		switch (operationType) {
		case CREATE:
			config[0] = create(huntGrp, device);
			break;

		case DELETE:
			config[0] = delete(huntGrp, device);
			break;

		case UPDATE:
			config[0] = update(huntGrp, device);
			break;

		// Every operation type other than CREATE, DELETE and UPDATE is logged and ends in an
		// unchecked RuntimeException, not a DataAccessException.
		default:
			_cpLogger.error("Unhandled operation type " + command.getOperationType().toString() + "in HuntGroupWriter");
			throw new RuntimeException("DeviceDAO - unhandled operation type");

		}

		return config;
	}

	/**
	 * Builds the complete group in one pass. The pilot number comes first, then the extension list
	 * and timeouts, then each optional setting that is set, in a fixed order, and no-reg comes
	 * last.
	 */
	private DeviceConfiglet create(EphoneHuntGroup huntGrp, CPNetworkEntity device) throws CommandGenerationException {
		boolean disableBatchingConfigMode = false;
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateEphoneHunt(huntGrp);
		// Action 1 marks every entry in a create. update uses 3 for set or changed values and 2,
		// the code delete() gives the whole group, for removals.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		//This subCfg is for the commands under ephone-hunt
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		// The pilot is always sent, with the secondary pilot appended when present, so it precedes
		// the list inside the mode.
		CmdValues subCmd = populatePilotNumber(huntGrp);
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);
		//Disable batching config mode for applying extensions(with or without position)
		if (huntGrp.getHuntGroupRegularExtensionAssoc() != null) {
			// A non-null but empty association set still turns batching off, even though
			// handleExtensionsAndtimeout then adds nothing for it. Passing true includes the
			// timeout command when it is needed.
			disableBatchingConfigMode = true;
			handleExtensionsAndtimeout(huntGrp, subCfg, true);
		}
		//If preference is present then disable batching config mode
		if (huntGrp.getPreference() != null) {
			disableBatchingConfigMode = true;
			subCmd = populatePreference(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		// Each optional setting below is added only when its value is set, so an unset field
		// produces no line at all rather than a negation.
		if (huntGrp.getMaxTimeout() != null) {
			subCmd = populateMaxTimeout(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (huntGrp.getFinalNumber() != null) {
			subCmd = populateFinal(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		if (huntGrp.getForwardFinalNumber() != null) {
			subCmd = populateFwdFinalType(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		// from-ring is a flag with no value, so it is added only when true.
		if (huntGrp.isFromRing()) {
			subCmd = populateFromRing(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		if (huntGrp.getPresentCall() != null) {
			subCmd = populatePresentCallType(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (huntGrp.getDescription() != null) {
			subCmd = populateDescription(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (huntGrp.getDisplayLogout() != null) {
			subCmd = populateDisplayLogout(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (huntGrp.getHops() != null) {
			subCmd = populateHops(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		// no-reg with type both is added unconditionally, and update also appends it as the last
		// sub-command.
		subCmd = populateNoReg(huntGrp);
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);

		// Batching is switched off on the shared device helper before the CLI is built. Nothing in
		// this class switches it back on.
		if (disableBatchingConfigMode) {
			//Disable batching config mode
			CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
		}

		String[] commands = null;
		try {
			// false: a create has no negated commands that need ordering.
			commands = buildCli(configValues, false);
		} catch (CliGPBException ce) {

			// A builder failure is wrapped in a CommandGenerationException whose localized message
			// names the object and the operation.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "HuntGroup", "creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Emits only what the changesets show. Scalar settings are written inside the loop in
	 * changeset order. The pilot, preference, list and hops are only flagged there and are written
	 * afterwards in that fixed order. no-reg is appended last whenever anything changed.
	 */
	private DeviceConfiglet update(EphoneHuntGroup huntGrp, CPNetworkEntity device) throws DataAccessException {
		Changeset[] changes = null;
		try {
			// Each Changeset describes one changed attribute. A failure reading them becomes a
			// CommandGenerationException that carries the cause's message.
			changes = ChangesetUtil.getChangeset(huntGrp);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] { "HuntGroup", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		// These count the ADD and DELETE entries among the list changesets. Together with the set
		// size they decide whether the existing list must be negated before it is rebuilt.
		int addOpCount = 0;
		int deleteOpCount = 0;
		// Passed to buildCli as bNoCmdsFirst. It is set only when the pilot changes together with
		// list membership or member timeouts or positions.
		boolean sendNoCommandFirst = false;
		boolean isCLIChanged = false;
		boolean isPilotNumberChanged = false;
		boolean isSecondaryPilotNumberChanged = false;
		boolean isHopsChanged = false;
		boolean isPreferenceChanged = false;
		boolean disableBatchingConfigMode = false;
		boolean isListChanged = false;
		// The old hops and primary preference values are kept so that a removal can name the value
		// being negated.
		String hopsOldValue = null;
		String preferenceOldValue = null;
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateEphoneHunt(huntGrp);
		// The ephone-hunt entry carries action 3. Every changed sub-command is attached beneath it
		// through subCfg.
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;

		for (Changeset change : changes) {
			if (EphoneHuntGroup.ATTRIBUTE.PILOTNUMBER.ordinal() == change.getAttrId()) {
				isPilotNumberChanged = true;

			} else if (EphoneHuntGroup.ATTRIBUTE.SECONDARYPILOTNUMBER.ordinal() == change.getAttrId()) {
				isSecondaryPilotNumberChanged = true;

			} else if (EphoneHuntGroup.ATTRIBUTE.HOPS.ordinal() == change.getAttrId()) {
				isHopsChanged = true;
				// A null old value leaves hopsOldValue null, and that null is what a later removal
				// would then send.
				Integer oldHopsValue = (Integer) change.getOldValue();
				if (oldHopsValue != null) {
					hopsOldValue = oldHopsValue.toString();
				}
			} else if (EphoneHuntGroup.ATTRIBUTE.PREFERENCE.ordinal() == change.getAttrId()) {
				// Preference changes turn batching off, just as list changes do.
				disableBatchingConfigMode = true;
				isPreferenceChanged = true;
				Integer oldPrefValue = (Integer) change.getOldValue();
				if (oldPrefValue != null) {
					preferenceOldValue = oldPrefValue.toString();
				}
			} else if (EphoneHuntGroup.ATTRIBUTE.SECONDARYPREFERENCE.ordinal() == change.getAttrId()) {
				disableBatchingConfigMode = true;
				isPreferenceChanged = true;
			} else if (EphoneHuntGroup.ATTRIBUTE.MAXTIMEOUT.ordinal() == change.getAttrId()) {
				// This is the pattern for the scalar settings below. If the new value is present,
				// the entry gets action 3 with that value. Otherwise populate added nothing, so
				// the old value is added and action 2 negates it. For example, removing a
				// max-timeout of 60 yields a max-timeout entry with maxTimeout "60" and action 2.
				subCmd = populateMaxTimeout(huntGrp);
				if (huntGrp.getMaxTimeout() != null) {
					subCmd.setAction(3);
				} else {
					subCmd.addValue("maxTimeout", ((Integer) change.getOldValue()).toString());
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
			} else if (EphoneHuntGroup.ATTRIBUTE.FINALNUMBER.ordinal() == change.getAttrId()) {
				subCmd = populateFinal(huntGrp);
				if (huntGrp.getFinalNumber() != null) {
					subCmd.setAction(3);
				} else {
					subCmd.addValue("final", (String) change.getOldValue());
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
			} else if (EphoneHuntGroup.ATTRIBUTE.FORWARDFINALNUMBER.ordinal() == change.getAttrId()) {
				subCmd = populateFwdFinalType(huntGrp);
				if (huntGrp.getForwardFinalNumber() != null) {
					subCmd.setAction(3);
				} else {
					// Old code 1 maps to orig-phone and 2 to final, the same mapping
					// populateFwdFinalType uses. Any other old code leaves the negation without a
					// type.
					if (((Integer) change.getOldValue()).intValue() == 1) {
						subCmd.addValue("fwdFinalType", "orig-phone");
					} else if (((Integer) change.getOldValue()).intValue() == 2) {
						subCmd.addValue("fwdFinalType", "final");
					}
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);

			} else if (EphoneHuntGroup.ATTRIBUTE.FROMRING.ordinal() == change.getAttrId()) {
				// from-ring carries no value, so only the action changes: 3 when the flag is now
				// true, 2 when it is now false.
				subCmd = populateFromRing(huntGrp);
				if (huntGrp.isFromRing()) {
					subCmd.setAction(3);
				} else {
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);

			} else if (EphoneHuntGroup.ATTRIBUTE.PRESENTCALL.ordinal() == change.getAttrId()) {
				subCmd = populatePresentCallType(huntGrp);
				if (huntGrp.getPresentCall() != null) {
					subCmd.setAction(3);
				} else {
					// Present-call uses the same code mapping as populatePresentCallType: 1 is
					// idle-phone and 2 is onhook-phone.
					if (((Integer) change.getOldValue()).intValue() == 1) {
						subCmd.addValue("presentCallType", "idle-phone");
					} else if (((Integer) change.getOldValue()).intValue() == 2) {
						subCmd.addValue("presentCallType", "onhook-phone");
					}
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);

			} else if (EphoneHuntGroup.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
				subCmd = populateDescription(huntGrp);
				if (huntGrp.getDescription() != null) {
					subCmd.setAction(3);
				} else {
					subCmd.addValue("description", (String) change.getOldValue());
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
			} else if (EphoneHuntGroup.ATTRIBUTE.DISPLAYLOGOUT.ordinal() == change.getAttrId()) {
				subCmd = populateDisplayLogout(huntGrp);
				if (huntGrp.getDisplayLogout() != null) {
					subCmd.setAction(3);
				} else {
					subCmd.addValue("displayLogout", (String) change.getOldValue());
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
			}
			//List change operation
			else if (EphoneHuntGroup.ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC.ordinal() == change.getAttrId()) {
				isListChanged = true;
				disableBatchingConfigMode = true;
				//Its a list change operation which requires disabling batching config mode also
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
					addOpCount++;
				} else if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					deleteOpCount++;
				}
			} else if (EphoneHuntGroup.ATTRIBUTE.COLLECTSTATISTICS.ordinal() == change.getAttrId()) {
				// statistics collect is toggled like from-ring, by action alone.
				subCmd = populateCollectStatistics(huntGrp);
				if (huntGrp.isCollectStatistics()) {
					subCmd.setAction(3);
				} else {
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
			}
			// This is set for every changeset, including attributes that no branch above matches.
			// Any non-empty changeset therefore leads to generated commands.
			isCLIChanged = true;
		}

		if (isPilotNumberChanged || isSecondaryPilotNumberChanged) {
			// Only the secondary pilot changed, so the full pilot command is re-sent with the
			// current primary and secondary numbers.
			if (!isPilotNumberChanged) {
				//Only the secondary pilot number changed: send the current pilot numbers
				subCmd = populatePilotNumber(huntGrp);
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);

			} else {
				// pilot number changed
				if (isListChanged) {
					//List changed along with the pilot number: send the negated commands first
					sendNoCommandFirst = true;
					// The list itself changed as well. The pilot is sent with negations ordered
					// first, and the list block below rebuilds the members.
					subCmd = populatePilotNumber(huntGrp);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);

				} else {
					//Check if there is any change in timeout or position in any ListMember
					//if not then, send "no list" command
					Set<HuntGroupRegularExtensionAssociation> tempSet = huntGrp.getHuntGroupRegularExtensionAssoc();
					// With no members there is no list to rebuild, so only the pilot is re-sent.
					if (tempSet == null || tempSet.isEmpty()) {
						//List is empty, no timeout or position changed
						subCmd = populatePilotNumber(huntGrp);
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);

					} else {
						//List is not empty
						//Traverse list members to see if we need to do "no list" command

						boolean sendNoListCommand = true;
						// The scan stops at the first member whose own changesets touch timeout or
						// position.
						for (HuntGroupRegularExtensionAssociation obj : tempSet) {
							if (isTimeoutOrPositionChanged(obj)) {
								sendNoListCommand = false;
								break;
							}
						}
						if (sendNoListCommand) {
							//send "no list" command, then the pilot number and the extension list
							subCmd = populateList("");
							subCmd.setAction(2);
							subCfg.addCmdValues(subCmd);
							subCmd = populatePilotNumber(huntGrp);
							subCmd.setAction(3);
							subCfg.addCmdValues(subCmd);

							handleExtensionsAndtimeout(huntGrp, subCfg, false);
						} else {
							//send the negated commands first
							sendNoCommandFirst = true;
							// A member's timeout or position changed. Negations are ordered first,
							// and the else branch of the list block below clears and rebuilds the
							// list with timeouts.
							subCmd = populatePilotNumber(huntGrp);
							subCmd.setAction(3);
							subCfg.addCmdValues(subCmd);
						}
					}
				}
			}
		}

		if (isPreferenceChanged) {
			// A removal negates with the old primary preference only. An unchanged primary with a
			// null old value sends null here.
			subCmd = populatePreference(huntGrp);
			if (huntGrp.getPreference() != null) {
				subCmd.setAction(3);
			}

			else {
				subCmd.addValue("preferenceNumber", preferenceOldValue);
				subCmd.setAction(2);
			}
			subCfg.addCmdValues(subCmd);
		}

		if ((addOpCount != 0 || deleteOpCount != 0)) {
			//Handle list change operation
			Set<HuntGroupRegularExtensionAssociation> hgreaSet = huntGrp.getHuntGroupRegularExtensionAssoc();

			// The old timeout and list are negated first when any member was deleted, or when
			// added members are fewer than the current set. For example, with three members all
			// arriving as ADD changesets, 3 < 3 is false, so the list is simply built. With one
			// ADD into a set of three, 1 < 3 holds, so both are negated before the rebuild.
			if (deleteOpCount != 0 || (addOpCount != 0 && hgreaSet != null && addOpCount < hgreaSet.size())) {
				subCmd = populateTimeout("");
				subCmd.setAction(2);
				subCfg.addCmdValues(subCmd);
				subCmd = populateList("");
				subCmd.setAction(2);
				subCfg.addCmdValues(subCmd);
			}
			/*
							   Send  List-Commands irrespective of the list operation because a change in the weight/position
							   means the member will be deleted and added to the Set, thus refer the Set and build the correct commands for it                   			 
			*/
			if (hgreaSet != null) {
				// The list is always rebuilt from the current set with timeouts. A weight or
				// position change arrives as a delete plus an add of the member, so the set
				// already holds the final state.
				handleExtensionsAndtimeout(huntGrp, subCfg, true);
			}

		} else {
			// Without membership changes, only a member's timeout or position change triggers a
			// clear and rebuild. That path also marks the CLI as changed when the group's own
			// changeset was empty.
			boolean isListMemberModified = false;
			Set<HuntGroupRegularExtensionAssociation> hgreaSet = huntGrp.getHuntGroupRegularExtensionAssoc();
			if (hgreaSet != null) {
				//Loop to check if timeout or position has changed for any member of list
				for (HuntGroupRegularExtensionAssociation obj : hgreaSet) {
					isListMemberModified = isTimeoutOrPositionChanged(obj);
					if (isListMemberModified) {
						break;
					}
				}
				if (isListMemberModified) {
					isCLIChanged = true;
					subCmd = populateTimeout("");
					subCmd.setAction(2);
					subCfg.addCmdValues(subCmd);
					subCmd = populateList("");
					subCmd.setAction(2);
					subCfg.addCmdValues(subCmd);
					// now recreate the list
					handleExtensionsAndtimeout(huntGrp, subCfg, true);
				}
			}
		}

		// Hops is written after the list. A removal negates with the old value captured in the
		// loop.
		if (isHopsChanged) {
			subCmd = populateHops(huntGrp);
			if (huntGrp.getHops() != null) {
				subCmd.setAction(3);
			} else {
				subCmd.addValue("hops", hopsOldValue);
				subCmd.setAction(2);
			}
			subCfg.addCmdValues(subCmd);
		}

		if (!isCLIChanged) {
			// When nothing changed, the configlet carries null commands, batching is left
			// untouched, and no no-reg line is added.
			return new CLIDeviceConfiglet(device, null);
		}

		else {
			// no-reg uses action 1 even on update and is always the final sub-command.
			subCmd = populateNoReg(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
			if (disableBatchingConfigMode) {
				//Disable batching config mode
				CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
			}
			String[] commands = null;
			try {
				// sendNoCommandFirst lets the builder place the negated entries ahead of the
				// others when the pilot and list change together.
				commands = buildCli(configValues, sendNoCommandFirst);
			} catch (CliGPBException ce) {

				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
						"clicomgenfailed", new Object[] { "HuntGroup", "updation" });
				throw new CommandGenerationException(errorMessage, ce);
			}
			return new CLIDeviceConfiglet(device, commands);

		}
	}

	/**
	 * Removes the whole group with a single ephone-hunt entry at action 2, with no sub-commands.
	 * handleError also calls this to undo a failed create.
	 */
	private DeviceConfiglet delete(EphoneHuntGroup huntGrp, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateEphoneHunt(huntGrp);
		cmd.setAction(2);
		configValues.addCmdValues(cmd);

		String[] commands = null;
		try {
			commands = buildCli(configValues, false);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "HuntGroup", "deletion" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * This function will build the actual cli commands by using the command
	 * builder.
	 */
	private String[] buildCli(ConfigValues configValues, boolean bNoCmdsFirst) throws CliGPBException {
		// Delegates to the builder stored by the latest generateConfiguration and passes
		// bNoCmdsFirst straight to getClis. The returned raw Vector is copied into a String array.
		Vector clis = _cliBuilder.getClis(configValues, bNoCmdsFirst);
		String[] commands = (String[]) clis.toArray(new String[0]);
		return commands;
	}

	/**
	 * Reads the member's own changesets and returns true at the first change to timeout or list
	 * position. Any other change, or none, yields false. A failure reading the changesets becomes
	 * a CommandGenerationException.
	 */
	private boolean isTimeoutOrPositionChanged(HuntGroupRegularExtensionAssociation hgrea) throws DataAccessException {
		boolean timeout = false;
		Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(hgrea);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] { "HuntGroup", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
		for (Changeset change : changes) {
			if (HuntGroupRegularExtensionAssociation.ATTRIBUTE.TIMEOUT.ordinal() == change.getAttrId()
					|| HuntGroupRegularExtensionAssociation.ATTRIBUTE.POSITIONINHGLIST.ordinal() == change.getAttrId()) {
				return true;
			}
		}
		return timeout;//return false for all other change operations of hgrea object
	}

	/*
	   This function is used to handle timeout and list commands
	   It constructs the list and timeout of hungroup extensions with the given list 
	   This function gets called in case of create operation of HuntGroup and also in case of Update operation
	   when list needs to be recreated i.e if list is empty with "no list" command or there is no change in pilot 
	   number but the timeout or position has been changed.      
	*/
	private void handleExtensionsAndtimeout(EphoneHuntGroup huntGrp, ConfigValues subCfg, boolean processTimeout) {
		// Reads the current association set, so it always reflects the group's final membership,
		// never the deltas.
		Set<HuntGroupRegularExtensionAssociation> hgreaSet = huntGrp.getHuntGroupRegularExtensionAssoc();
		//Return if set is null or empty
		if (hgreaSet == null || hgreaSet.isEmpty()) {
			return;
		}

		CmdValues subCmd = null;
		StringBuilder huntGroupExtns = new StringBuilder();
		StringBuilder hungGroupExtnTimeouts = new StringBuilder();
		RegularExtension re = null;

		//The code block below is to format the hg extensions and timeouts to make a continuous 
		// list to be sent over to the device:
		//extensions and timeouts are both sent as ,(comma) separated lists

		HashMap<Integer, HuntGroupRegularExtensionAssociation> memberPositionInHGListMap = new HashMap<Integer, HuntGroupRegularExtensionAssociation>();
		// Members are keyed by list position. Two members with the same position leave only the
		// one seen last in set iteration.
		for (HuntGroupRegularExtensionAssociation obj : hgreaSet) {
			memberPositionInHGListMap.put(obj.getPositionInHGList(), obj);
		}

		HuntGroupRegularExtensionAssociation hgreAssoc = null;
		// Only positions 0 to 19 are visited, in ascending order, and gaps are skipped. For
		// example, members at positions 0, 2 and 5 produce the list "a,b,c" in that order, and a
		// member outside the range is not listed.
		for (int i = 0; i < 20; i++) {
			hgreAssoc = memberPositionInHGListMap.get(i);
			if (hgreAssoc != null) {
				re = hgreAssoc.getRegularExtension();
				// The association decides whether the extension's primary or secondary number is
				// the one listed.
				if (hgreAssoc.isNumberPrimary()) {
					huntGroupExtns.append("," + re.getPrimaryExtensionNumber().getNumber());
				} else {
					huntGroupExtns.append("," + re.getSecondaryExtensionNumber().getNumber());
				}
				// When processTimeout is false, no timeouts are collected, so only the list
				// command is produced.
				if (processTimeout) {
					Integer timeout = hgreAssoc.getTimeout();
					if (timeout != null) {
						hungGroupExtnTimeouts.append("," + timeout.toString());
					} else {
						//Send default timeout value if timeout is not set by user
						hungGroupExtnTimeouts.append("," + 180);
					}
				}
			}
		}

		//The code below is to check if timeout is not needed, i.e the timeout string is only
		// a repetition of the default timeout
		if (huntGroupExtns.length() != 0) {
			// deleteCharAt(0) drops the leading comma that each append adds before its value.
			subCmd = populateList(huntGroupExtns.deleteCharAt(0).toString());
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
			if (processTimeout && hungGroupExtnTimeouts.length() != 0) {
				String timeoutString = hungGroupExtnTimeouts.deleteCharAt(0).toString();
				String defaultTimeout = String.valueOf(180);
				String comma = ",";
				Pattern dTimeoutPattn = Pattern.compile(defaultTimeout);
				Pattern commaPattn = Pattern.compile(comma);

				Matcher matcher = dTimeoutPattn.matcher(timeoutString);
				int commaCount = 0;
				int dTimeoutCount = 0;

				//Counting the number of defaultTimeout occurrences
				while (matcher.find()) {
					dTimeoutCount++;
				}

				//Counting the commas in the continuous timeout numbers
				matcher = commaPattn.matcher(timeoutString);
				while (matcher.find()) {
					commaCount++;
				}
				//The timeout command is sent unless every entry is the default timeout
				if (commaCount >= dTimeoutCount
						|| timeoutString.length() != (defaultTimeout.length() * dTimeoutCount) + commaCount) {
					subCmd = populateTimeout(timeoutString);
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
			}
		}
	}

	private CmdValues populateTimeout(String timeoutStr) {
		// An empty string is what update passes when negating the whole timeout command.
		CmdValues cmd = new CmdValues("timeout");
		cmd.addValue("timeout", timeoutStr);
		return cmd;
	}

	private CmdValues populateList(String listStr) {
		// update passes an empty string here to clear the whole list before rebuilding it.
		CmdValues cmd = new CmdValues("list");
		cmd.addValue("list", listStr);
		return cmd;
	}

	private CmdValues populatePilotNumber(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("pilot");
		// The secondary keyword and number are added only when a secondary pilot number is set.
		cmd.addValue("primaryPilotNumber", huntGrp.getPilotNumber());
		if (huntGrp.getSecondaryPilotNumber() != null) {
			cmd.addValue("secondary", "secondary");
			cmd.addValue("secondaryPilotNumber", huntGrp.getSecondaryPilotNumber());
		}
		return cmd;
	}

	private CmdValues populatePreference(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("preference");
		// The secondary preference is emitted only alongside a primary preference. With no
		// primary, the entry has no values, and update adds the old value itself.
		if (huntGrp.getPreference() != null) {
			cmd.addValue("preferenceNumber", huntGrp.getPreference().toString());
			if (huntGrp.getSecondaryPreference() != null) {
				cmd.addValue("secondary", "secondary");
				cmd.addValue("secondaryPreferenceNumber", huntGrp.getSecondaryPreference().toString());
			}
		}
		return cmd;
	}

	private CmdValues populateHops(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("hops");
		if (huntGrp.getHops() != null) {
			cmd.addValue("hops", huntGrp.getHops().toString());
		}
		return cmd;
	}

	private CmdValues populateMaxTimeout(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("max-timeout");
		if (huntGrp.getMaxTimeout() != null) {
			cmd.addValue("maxTimeout", huntGrp.getMaxTimeout().toString());
		}
		return cmd;
	}

	private CmdValues populateFinal(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("final");
		if (huntGrp.getFinalNumber() != null) {
			cmd.addValue("final", huntGrp.getFinalNumber());
		}
		return cmd;
	}

	private CmdValues populateFwdFinalType(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("fwd-final");
		if (huntGrp.getForwardFinalNumber() != null) {
			// Code 1 maps to orig-phone and 2 to final. Any other value leaves the entry without a
			// type.
			if (huntGrp.getForwardFinalNumber().intValue() == 1) {
				cmd.addValue("fwdFinalType", "orig-phone");
			} else if (huntGrp.getForwardFinalNumber().intValue() == 2) {
				cmd.addValue("fwdFinalType", "final");
			}
		}
		return cmd;
	}

	private CmdValues populateFromRing(EphoneHuntGroup huntGroup) {
		// The entry carries no values. Whether from-ring is set or negated is decided entirely by
		// the action the caller assigns.
		CmdValues cmd = new CmdValues("from-ring");
		return cmd;
	}

	private CmdValues populateCollectStatistics(EphoneHuntGroup huntGroup) {
		CmdValues cmd = new CmdValues("statistics");
		cmd.addValue("collect", "collect");
		return cmd;
	}

	private CmdValues populatePresentCallType(EphoneHuntGroup huntGroup) {
		CmdValues cmd = new CmdValues("present-call");
		if (huntGroup.getPresentCall() != null) {
			if (huntGroup.getPresentCall().intValue() == 1) {
				cmd.addValue("presentCallType", "idle-phone");
			} else if (huntGroup.getPresentCall().intValue() == 2) {
				cmd.addValue("presentCallType", "onhook-phone");
			}
		}
		return cmd;
	}

	private CmdValues populateEphoneHunt(EphoneHuntGroup huntGroup) {
		CmdValues cmd = new CmdValues("ephone-hunt");
		// The tag must be non-null here. Group type 0, 1 and 2 map to sequential, peer and
		// longest-idle. Any other type adds no type value.
		cmd.addValue("ephoneHuntTag", huntGroup.getTag().toString());

		if (huntGroup.getHuntGroupType().intValue() == 0) {
			cmd.addValue("ephoneHuntType", "sequential");
		} else if (huntGroup.getHuntGroupType().intValue() == 1) {
			cmd.addValue("ephoneHuntType", "peer");
		} else if (huntGroup.getHuntGroupType().intValue() == 2) {
			cmd.addValue("ephoneHuntType", "longest-idle");
		}

		return cmd;
	}

	private CmdValues populateDescription(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("description");
		if (huntGrp.getDescription() != null) {
			cmd.addValue("description", huntGrp.getDescription());
		}
		return cmd;
	}

	private CmdValues populateDisplayLogout(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("display-logout");
		if (huntGrp.getDisplayLogout() != null) {
			cmd.addValue("displayLogout", huntGrp.getDisplayLogout());
		}
		return cmd;
	}

	private CmdValues populateNoReg(EphoneHuntGroup huntGrp) {
		CmdValues cmd = new CmdValues("no-reg");
		// The type is fixed to both, whatever the group holds.
		cmd.addValue("noRegType", "both");
		return cmd;
	}

	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {
		//Handle hunt group list or preference errors
		CPTransportException cpte = daoErrorInfo.getCpTransportException();
		// The failed command identifies which hunt group to undo when a create was rejected.
		Command failedCommand = daoErrorInfo.getFailedCommand();
		Throwable cause = cpte.getCause();
		boolean rollback = false;
		// The cause chain is walked until the first TransportException. Only that exception's
		// message is examined, and the walk stops there whether or not it matches.
		while (cause != null) {
			if (cause instanceof TransportException) {
				String errorMessage = ((TransportException) cause).getMessage();
				// The match is case-sensitive, on "List" or "preference" anywhere in the message.
				if (errorMessage != null && (errorMessage.contains("List") || errorMessage.contains("preference"))) {
					_cpLogger.error(errorMessage);
					String errormsg = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
							"huntgrouplistgenerationfailed", null);
					//Generate CLI to delete the hunt group from the device
					if (failedCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
						EphoneHuntGroup hg = (EphoneHuntGroup) failedCommand.getManagedResource();
						DeviceConfiglet[] cliConfig = new DeviceConfiglet[] { delete(hg, hg.getDevice()) };
						TransitionUtil.pushCLIs(hg.getDevice(), cliConfig);
						releaseHuntGroupTag(hg);
					}

					// On a match, a localized CPTransportException is always thrown, whatever the
					// operation, so this method returns normally only when nothing matched.
					throw new CPTransportException(errormsg);

				}
				break;
			}
			cause = cause.getCause();
		}
		// Stays false on every normal return.
		return rollback;
	}

	/**
	 * Releases the tag allocated to the given hunt group.
	 * 
	 * @param hg
	 */
	private void releaseHuntGroupTag(EphoneHuntGroup hg) {
		try {
			HuntGroupTagGenerator tagGen = HuntGroupTagGenerator.getInstance(hg.getDevice());
			// The tag is released only when it is set, is not -1, and is currently allocated by
			// the device's generator. This means a second call does nothing.
			if (hg.getTag() != null && hg.getTag().intValue() != -1 && tagGen.isNumberAllocated(hg.getTag())) {
				_cpLogger.debug("Releasing extension tag " + hg.getTag() + " for device " + hg.getDevice());
				tagGen.releaseTag(hg.getTag());
			}

		} catch (CPException exception) {

			// A CPException raised while getting or using the generator is only logged at debug
			// level. The caller is not told whether the tag was released.
			_cpLogger.debug("Error in getting instance of Hunt Group tag generator");
		}
	}
}
