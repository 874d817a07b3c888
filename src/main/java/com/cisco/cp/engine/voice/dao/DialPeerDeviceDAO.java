/*
 * Turns a dial-peer model object into device CLI configuration for create, delete and update
 * commands. generateConfiguration checks the command, puts the device into batching config mode
 * and stores a CliBuilder for that device in the cliBuilder field. It then dispatches on the
 * operation type. Each path builds a ConfigValues tree: a "dial-peer" mode command with
 * sub-commands from the static populate helpers nested under it, which getCLICommands renders to
 * strings. Create emits a sub-command for every attribute that is set, update emits only the
 * changed attributes from the model's changeset, and delete emits just the mode command. Outside
 * offline mode, new destination patterns, incoming called numbers and answer addresses are first
 * tried on the live device in a throwaway pots dial-peer under a free tag.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * Reads voice dial-peer object and generates corresponding CLIs
 * </p>
 */
public class DialPeerDeviceDAO implements DeviceWriter {
	/** Contains the logger instance. */
	public static final CPLogger CP_LOGGER = new CPLogger(DialPeerDeviceDAO.class.getName());

	/**
	 * Builder for the current target device. generateConfiguration overwrites it on every call
	 * before dispatching, and create, update and delete read it, so they must only run after that
	 * assignment.
	 */
	private CliBuilder cliBuilder = null;

	/**
	 * <p>
	 * Generates CLIs for the dial-peer represented as command
	 * </p>
	 * 
	 * @param command
	 *            Command contains dial-peer object
	 * @return Contains array of DeviceConfiglet
	 * @throws DataAccessException
	 *             If errors occurred
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		// Entry point for all three operations. Any failure leaves this method as a
		// DataAccessException: either the helper's own exception or a wrapped generic
		// "clicomgenfailed" one.
		CP_LOGGER.debug("DialPeerDeviceDAO.generateConfiguration:->");
		DeviceConfiglet config[] = null;

		try {
			// Rejects a missing command, managed resource or device. The plain Exception thrown
			// here is caught below and rewrapped with the generic localized message.
			if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null) 
			{
				CP_LOGGER.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}

			// Only DialPeer resources are handled. Any other model type fails the same way as a
			// missing resource.
			if (!(command.getManagedResource() instanceof DialPeer)) 
			{
				CP_LOGGER.error("Managed resource is not of type DialPlan");
				throw new Exception("Managed resource is not of type DialPeer");
			}

			CPNetworkEntity device = command.getManagedResource().getDevice();

			DialPeer dialPeer = (DialPeer) command.getManagedResource();
			// Batching mode is switched on before dispatch, so it is already active when the
			// populate helpers send probe commands to the device. It is not switched off in this
			// method.
			CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
			// Kept in the field so that the private create, update and delete methods can render
			// their ConfigValues with the builder for this device.
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);
			// This one-slot array serves delete and update. Create replaces it with its own
			// two-slot array.
			config = new DeviceConfiglet[1];

			switch (command.getOperationType()) {
				case CREATE:
					// create returns two configlets: the generated dial-peer CLIs and the
					// extra-command configlet. Either slot may be null, for example the second one
					// for a pots peer.
					config = create(dialPeer, device);
					break;

				case DELETE:
					// Slot 0 is null when the builder yields no CLI vector.
					config[0] = delete(dialPeer, device);
					break;

				case UPDATE:
					// An update with an empty changeset adds nothing to its ConfigValues, so what
					// lands here depends on what the builder renders for an empty tree.
					config[0] = update(dialPeer, device);
					break;

				// Any operation type other than CREATE, DELETE or UPDATE ends as a wrapped
				// DataAccessException.
				default:
					CP_LOGGER.debug("Unknown command operation type");
					throw new Exception("Unknown command operation type");
			}
			CP_LOGGER.debug("DialPeerDeviceDAO.generateConfiguration:<-");
			return config;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			// The generic message gets "dial-peer" and an empty operation name. The per-operation
			// methods pass "creation", "update" or "deletion" instead.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "dial-peer", "" });

			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * Generates CLIs for the create dial-peer operation
	 * 
	 * @param dialPeer
	 *            Dial-peer to be created
	 * @param device
	 *            Device to which the dial-peer belongs to
	 * @return Contains array of DeviceConfiglet
	 * @throws DataAccessException
	 *             If errors occurred
	 */
	private DeviceConfiglet[] create(DialPeer dialPeer, CPNetworkEntity device) throws DataAccessException {
		// Builds every sub-command from the model's current values, passing null as the old value.
		// Each helper therefore chooses its add action (1) whenever the attribute is present.
		CP_LOGGER.debug("DialPeerDeviceDAO.create:->");

		try {
			// The top level holds only the dial-peer mode command. Every attribute becomes a
			// sub-command nested under it.
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdValues = null;
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			DeviceConfiglet config[] = new DeviceConfiglet[2];

			// Mode command with action 1. populateDialPeerCommand throws for any type other than 1
			// (pots) or 2 (voip), so the type checks further down only ever see those two values.
			cmdValues = populateDialPeerCommand(dialPeer, 1);
			configValues.addCmdValues(cmdValues);

			subConfigValues = new ConfigValues();
			// The sub-level ConfigValues is attached before it is filled. Sub-commands added
			// afterwards still appear under the dial-peer mode.
			cmdValues.setModeCmdsValues(subConfigValues);

			// The null check on each attribute keeps the helpers out of their "cannot determine
			// action" branch, which would log an error and return null.
			if (null != dialPeer.getDescription()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerDescriptionSubCommand(dialPeer.getDescription(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getDestinationPattern()) {
				// Outside offline mode this call tries the pattern on the device. If the device
				// rejects it, a DataAccessException aborts creation before any CLIs are rendered.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerDestinationPatternSubCommand(
						dialPeer.getDestinationPattern(), null, device, dialPeer);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getIncomingCalledNumberPattern()) {
				// Goes through the same device probe as the destination pattern, but uses the
				// incoming called-number command.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerIncomingCalledNumberSubCommand(
						dialPeer.getIncomingCalledNumberPattern(), null, device, dialPeer);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getAnswerAddress()) {
				// Answer addresses are probed on the device too, with the answer-address command.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerAnswerAddressSubCommand(dialPeer.getAnswerAddress(),
						null, device, dialPeer);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getDialPlanEndPoint()) {
				// Produces a port or trunkgroup sub-command. Any other DialPlanEndPoint subtype
				// yields null and is skipped.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerEndPointSubCommand(dialPeer.getDialPlanEndPoint());
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getService()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerServiceSubCommand(dialPeer.getService(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getPreference()) {
				// A negative preference makes the helper return null, so no preference line is
				// emitted.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerPreferenceSubCommand(dialPeer.getPreference(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getForwardDigits()) {
				// A negative value renders as "forward-digits all" and any other value as that
				// digit count.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerForwardDigitsSubCommand(dialPeer.getForwardDigits(),
						null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getPrefix()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerPrefixSubCommand(dialPeer.getPrefix(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getShutdown()) {
				// Shutdown is emitted even when false. In that case it carries action 2, so a new
				// peer gets an explicit removal of shutdown.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerShutdownSubCommand(dialPeer.getShutdown(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getOutgoingCorPermission()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerOutgoingCorListSubCommand(dialPeer
						.getOutgoingCorPermission(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getIncomingCorPermission()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerIncomingCorListSubCommand(dialPeer
						.getIncomingCorPermission(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getSessionTarget()) {
				// Session target and protocol are voip-style settings. They are emitted whenever
				// present, whatever the peer's type.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerSessionTargetSubCommand(dialPeer.getSessionTarget(),
						null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getSessionProtocol()) {
				// A session protocol of "h323" with no old value returns null, so on create h323
				// never produces a line.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerSessionProtocolSubCommand(dialPeer
						.getSessionProtocol(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getDtmfRelayType()) {
				subCmdValues = DialPeerDeviceDAO
						.populateDialPeerDtmfRelaySubCommand(dialPeer.getDtmfRelayType(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getCodecType()) {
				// Codec type and voice-class codec each get their own sub-command if both are set.
				// Nothing here picks one over the other.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerCodecSubCommand(dialPeer.getCodecType(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getVoiceClassCodec()) {
				// The helper is called with offer-all false. Because the new codec is non-null it
				// returns a command, and offer-all is then appended from the model flag.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerVoiceClassCodecSubCommand(dialPeer
						.getVoiceClassCodec(), null, false);
				if (dialPeer.isVoiceClassCodecOfferAll()) {
					subCmdValues.addValue("offerAllKey", "offer-all");
				}

				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getIncomingTranslationProfile()) {
				// Incoming, outgoing and blocking profiles each render a translation-profile or
				// call-block line carrying the profile name.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerIncomingTranslationProfileSubCommand(dialPeer
						.getIncomingTranslationProfile(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getOutgoingTranslationProfile()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerOutgoingTranslationProfileSubCommand(dialPeer
						.getOutgoingTranslationProfile(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (null != dialPeer.getBlockingTranslationProfile()) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerBlockingTranslationProfileSubCommand(dialPeer
						.getBlockingTranslationProfile(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			// Only voip peers get the vad sub-command. It is always emitted for them: an add when
			// VAD is on and a removal when it is off.
			if (dialPeer.getType() != 1) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerVadSubCommand(dialPeer.isVad());
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			// DID and digit-strip are pots-only. A null Boolean from the model makes the helper
			// return null, and the line is skipped.
			if (dialPeer.getType() == 1) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerDirectInwardDialSubCommand(dialPeer.getDid(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			if (dialPeer.getType() == 1) {
				subCmdValues = DialPeerDeviceDAO.populateDialPeerDigitStripSubCommand(dialPeer.getDigitStrip(), null);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			// Add permission sub-command unless it is the default one.
			subCmdValues = DialPeerDeviceDAO.populateDialPeerPermissionSubCommand(dialPeer.getPermissionType(),
					1);
			// With action 1, permission type 0 ("both") yields null. Types 1 to 3 emit a
			// permission line.
			if (subCmdValues != null) {
				subConfigValues.addCmdValues(subCmdValues);
			}

			// Control and media bind interfaces become voice-class sip bind lines with action 1,
			// carrying the interface name.
			if (null != dialPeer.getControlInterfaceName()) {
				subCmdValues = populateDialPeerBindSubCommand(dialPeer.getControlInterfaceName(), 1,
						"controlInterfaceName");
				if (null != subCmdValues)
					subConfigValues.addCmdValues(subCmdValues);
			}

			if (null != dialPeer.getMediaInterfaceName()) {
				subCmdValues = populateDialPeerBindSubCommand(dialPeer.getMediaInterfaceName(), 1,
						"mediaInterfaceName");
				if (null != subCmdValues)
					subConfigValues.addCmdValues(subCmdValues);
			}

			// The early-offer line is only emitted when the flag is set. The four values spell
			// voice-class sip early-offer forced with action 1.
			if (dialPeer.isSipEarlyOfferForced()) {
				CmdValues earlyOfferForced = new CmdValues("voice-class");
				earlyOfferForced.addValue("voiceClassType", "sip");
				earlyOfferForced.addValue("sipEarlyOfferKay", "early-offer");
				earlyOfferForced.addValue("forced", "forced");

				earlyOfferForced.setAction(1);

				if (null != earlyOfferForced) {
					subConfigValues.addCmdValues(earlyOfferForced);
				}
			}

			// generate CLIs
			String cmds[] = getCLICommands(cliBuilder, configValues);
			// A null CLI vector from the builder leaves slot 0 null rather than holding an empty
			// configlet.
			config[0] = (cmds == null) ? null : new CLIDeviceConfiglet(device, cmds);
			// Slot 1 is null unless the peer is voip and has extra commands.
			config[1] = getExtraCommandConfig(dialPeer, device);

			CP_LOGGER.debug("DialPeerDeviceDAO.create:<-");
			return config;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			// Same generic message as generateConfiguration, but with the operation name
			// "creation".
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "dial-peer", "creation" });

			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Generates CLIs for the update dial-peer operation
	 * 
	 * @param dialPeer
	 *            Dial-peer to be updated
	 * @param device
	 *            Device to which the dial-peer belongs to
	 * @return Contains the DeviceConfiglet
	 * @throws DataAccessException
	 *             If errors occurred
	 */
	private DeviceConfiglet update(DialPeer dialPeer, CPNetworkEntity device) throws DataAccessException {
		// Emits only what the changeset records. Each change's new and old values decide between
		// add and removal, and codec changes are deferred until after the loop so removals come
		// before additions.
		CP_LOGGER.debug("DialPeerDeviceDAO.update:->");

		try {
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdValues = null;
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			// Despite its name, this holds the model's current offer-all flag. It is assigned
			// after the loop and passed to both voice-class codec calls.
			boolean isVoiceClassCodecOfferAllChanged = false;
			// These four locals collect codec and voice-class codec changes during the loop. The
			// commands are emitted afterwards: removals first, then the new value.
			String oldCodec = null;
			VoiceClassCodec oldVoiceClassCodec = null;
			boolean generateNewCodec = false;
			boolean generateNewVoiceClassCodec = false;

			// One Changeset per modified attribute, each with an attribute id and old and new
			// values.
			Changeset[] changes = ChangesetUtil.getChangeset(dialPeer);
			// With no changes no mode command is added and subConfigValues stays null. The loop
			// below then does nothing, so it never touches the null.
			if (changes.length != 0) {
				// Action 3 marks the dial-peer mode command for an update. Create uses 1 and
				// delete uses 2.
				cmdValues = DialPeerDeviceDAO.populateDialPeerCommand(dialPeer, 3);
				configValues.addCmdValues(cmdValues);

				subConfigValues = new ConfigValues();
				cmdValues.setModeCmdsValues(subConfigValues);

			}

			// Each change is matched by comparing its attribute id with a DialPeer.ATTRIBUTE
			// ordinal, and its values are cast to the type that helper takes. Ids that match no
			// branch are ignored.
			for (Changeset change : changes) {
				if (DialPeer.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
					// With a null new value and a non-null old one, the helper returns a removal
					// without the text.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerDescriptionSubCommand((String) change
							.getNewValue(), (String) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.DESTINATIONPATTERN.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerDestinationPatternSubCommand((String) change
							.getNewValue(), (String) change.getOldValue(), device, dialPeer);
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.INCOMINGCALLEDNUMBERPATTERN.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerIncomingCalledNumberSubCommand((String) change
							.getNewValue(), (String) change.getOldValue(), device, dialPeer);
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.ANSWERADDRESS.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerAnswerAddressSubCommand((String) change
							.getNewValue(), (String) change.getOldValue(), device, dialPeer);
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.DIALPLANENDPOINT.ordinal() == change.getAttrId()) {
					// Removal runs first and only when the end point was cleared or switched kind.
					// Example: VoicePort to TrunkGroup gives "no port", then "trunkgroup <name>".
					// Port to port gives just the new port line.
					subCmdValues = DialPeerDeviceDAO.populateNoDialPeerEndPointSubCommand((DialPlanEndPoint) change
							.getNewValue(), (DialPlanEndPoint) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}

					// Adds the new end point. If the new value is null the helper returns null and
					// only the removal above is emitted.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerEndPointSubCommand((DialPlanEndPoint) change
							.getNewValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.PREFERENCE.ordinal() == change.getAttrId()) {
					// A negative preference, new or old, makes the helper return null. Such a
					// change emits nothing.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerPreferenceSubCommand((Integer) change.getNewValue(),
							(Integer) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.FORWARDDIGITS.ordinal() == change.getAttrId()) {
					// A cleared value is rendered as "default forward-digits" rather than a
					// removal. See the helper.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerForwardDigitsSubCommand((Integer) change
							.getNewValue(), (Integer) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.PREFIX.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO
							.populateDialPeerPrefixSubCommand((String) change.getNewValue(), (String) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.SHUTDOWN.ordinal() == change.getAttrId()) {
					// The new value wins. For example, true changed to false gives the shutdown
					// command with action 2.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerShutdownSubCommand((Boolean) change.getNewValue(),
							(Boolean) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == change.getAttrId()) {
					// Removal of a COR list only names the direction. The list name is included
					// only when adding.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerOutgoingCorListSubCommand((CorPermission) change
							.getNewValue(), (CorPermission) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerIncomingCorListSubCommand((CorPermission) change
							.getNewValue(), (CorPermission) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.SESSIONTARGET.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerSessionTargetSubCommand((String) change.getNewValue(),
							(String) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.SESSIONPROTOCOL.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerSessionProtocolSubCommand((String) change
							.getNewValue(), (String) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.DTMFRELAYTYPE.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerDtmfRelaySubCommand((String) change.getNewValue(),
							(String) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.CODECTYPE.ordinal() == change.getAttrId()) {
					// The codec is not emitted here. The new value is later read from the model,
					// and the old one is kept for removal.
					if (change.getNewValue() != null) {
						generateNewCodec = true;
					}

					if (change.getOldValue() != null) {
						oldCodec = (String) change.getOldValue();
					}
				} else if (DialPeer.ATTRIBUTE.VOICECLASSCODEC.ordinal() == change.getAttrId()) {

					// Same deferral for the voice-class codec. Only the old object is kept; the
					// new one comes from the model after the loop.
					if (change.getNewValue() != null) {
						generateNewVoiceClassCodec = true;
					}

					if (change.getOldValue() != null) {
						oldVoiceClassCodec = (VoiceClassCodec) change.getOldValue();
					}
				} else if (DialPeer.ATTRIBUTE.INCOMINGTRANSLATIONPROFILE.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerIncomingTranslationProfileSubCommand(
							(VoiceTranslationProfile) change.getNewValue(), (VoiceTranslationProfile) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.OUTGOINGTRANSLATIONPROFILE.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerOutgoingTranslationProfileSubCommand(
							(VoiceTranslationProfile) change.getNewValue(), (VoiceTranslationProfile) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.BLOCKINGTRANSLATIONPROFILE.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerBlockingTranslationProfileSubCommand(
							(VoiceTranslationProfile) change.getNewValue(), (VoiceTranslationProfile) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.VAD.ordinal() == change.getAttrId()) {
					// VAD takes its value from the model instead of from the changeset, always
					// producing either vad or its removal.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerVadSubCommand(dialPeer.isVad());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.SERVICE.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerServiceSubCommand((String) change.getNewValue(),
							(String) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.DID.ordinal() == change.getAttrId()) {
					// DID and digit-strip changes are handled whatever the peer type is. A false
					// new value gives a removal.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerDirectInwardDialSubCommand((Boolean) change.getNewValue(),
							(Boolean) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.DIGITSTRIP.ordinal() == change.getAttrId()) {
					subCmdValues = DialPeerDeviceDAO.populateDialPeerDigitStripSubCommand((Boolean) change.getNewValue(),
							(Boolean) change.getOldValue());
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.PERMISSIONTYPE.ordinal() == change.getAttrId()) {

					// Always populate the Permission Type regardless of what
					// value
					// is present.
					subCmdValues = DialPeerDeviceDAO.populateDialPeerPermissionSubCommand(dialPeer.getPermissionType(),
							3);
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}

				} else if (DialPeer.ATTRIBUTE.CONTROLINTERFACENAME.ordinal() == change.getAttrId()) {
					// A cleared control interface (new null, old set) gives action 2. The helper
					// omits the interface name for that action, so the model's now-null value is
					// never rendered. Otherwise a set interface is emitted with action 3.
					if (null == change.getNewValue() && null != change.getOldValue()) {
						subCmdValues = populateDialPeerBindSubCommand(dialPeer.getControlInterfaceName(), 2,
								"controlInterfaceName");
					} else if (null != dialPeer.getControlInterfaceName()) {
						subCmdValues = populateDialPeerBindSubCommand(dialPeer.getControlInterfaceName(), 3,
								"controlInterfaceName");
					}
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.MEDIAINTERFACENAME.ordinal() == change.getAttrId()) {
					// Same rule as the control interface, but for the media bind sub-option.
					if (null == change.getNewValue() && null != change.getOldValue()) {
						subCmdValues = populateDialPeerBindSubCommand(dialPeer.getMediaInterfaceName(), 2,
								"mediaInterfaceName");
					} else if (null != dialPeer.getMediaInterfaceName()) {
						subCmdValues = populateDialPeerBindSubCommand(dialPeer.getMediaInterfaceName(), 3,
								"mediaInterfaceName");
					}
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (DialPeer.ATTRIBUTE.SIPEARLYOFFERFORCED.ordinal() == change.getAttrId()) {
					// The early-offer line is built in full, then marked as an add (1) when the
					// model flag is set or as a removal (2) when it is cleared.
					CmdValues earlyOfferForced = new CmdValues("voice-class");
					earlyOfferForced.addValue("voiceClassType", "sip");
					earlyOfferForced.addValue("sipEarlyOfferKay", "early-offer");
					earlyOfferForced.addValue("forced", "forced");

					if (dialPeer.isSipEarlyOfferForced()) {
						earlyOfferForced.setAction(1);
					} else {
						earlyOfferForced.setAction(2);
					}

					if (null != earlyOfferForced) {
						subConfigValues.addCmdValues(earlyOfferForced);
					}
				}

			}

			// Read once here so the removal and the add of the voice-class codec both carry
			// offer-all when the model has it set.
			isVoiceClassCodecOfferAllChanged = dialPeer.isVoiceClassCodecOfferAll();

			// if old codec is set and new codec is not set - remove old codec
			if (generateNewCodec == false && oldCodec != null) {
				// Example: codec g711 changed to a voice-class codec gives "no codec" here and the
				// voice-class line below. Because this is an else-if pair, a voice-class codec
				// removal is only emitted when no codec removal was.
				subCmdValues = 
					DialPeerDeviceDAO.populateDialPeerCodecSubCommand(null, oldCodec);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);

				}
			} else if (generateNewVoiceClassCodec == false && oldVoiceClassCodec != null) {
				// Removes the old voice-class codec by passing null as the new value. The helper
				// leaves off the tag, but adds offer-all if the current flag is true.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerVoiceClassCodecSubCommand(
						null, oldVoiceClassCodec, isVoiceClassCodecOfferAllChanged);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}

			if (generateNewCodec == true) {
				// Reads the new codec from the model. With a non-null value the helper always
				// chooses action 1; oldCodec does not change that.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerCodecSubCommand(dialPeer.getCodecType(), oldCodec);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			} else if (generateNewVoiceClassCodec == true) {
				// Adds the new voice-class tag. Offer-all is included when the model's flag is
				// set.
				subCmdValues = DialPeerDeviceDAO.populateDialPeerVoiceClassCodecSubCommand(
						dialPeer.getVoiceClassCodec(), oldVoiceClassCodec, isVoiceClassCodecOfferAllChanged);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}

			// generate CLIs
			String cmds[] = getCLICommands(cliBuilder, configValues);
			CP_LOGGER.debug("DialPeerDeviceDAO.update:<-");
			// As in delete, a null CLI vector gives a null configlet for the caller's slot 0.
			return (cmds == null) ? null : new CLIDeviceConfiglet(device, cmds);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "dial-peer", "update" });

			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Generates CLIs for the delete dial-peer operation
	 * 
	 * @param dialPeer
	 *            Dial-peer to be deleted
	 * @param device
	 *            Device to which the dial-peer belongs to
	 * @return Contains the DeviceConfiglet
	 * @throws DataAccessException
	 *             If errors occurred
	 */
	private DeviceConfiglet delete(DialPeer dialPeer, CPNetworkEntity device) throws DataAccessException {
		// Deletion needs no sub-commands. The mode command with action 2 stands for the whole
		// dial-peer.
		CP_LOGGER.debug("DialPeerDeviceDAO.delete:->");
		try {
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdValues = null;

			// Action 2 on the dial-peer command. Its tag and type must still be valid, or
			// populateDialPeerCommand throws.
			cmdValues = DialPeerDeviceDAO.populateDialPeerCommand(dialPeer, 2);
			configValues.addCmdValues(cmdValues);

			// generate CLIs
			String cmds[] = getCLICommands(cliBuilder, configValues);
			CP_LOGGER.debug("DialPeerDeviceDAO.delete:<-");
			return (cmds == null) ? null : new CLIDeviceConfiglet(device, cmds);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;

		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			// Same generic message as generateConfiguration, but with the operation name
			// "deletion".
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "dial-peer", "deletion" });

			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * Creates and deletes a standard dial-peer and determines if a destination
	 * pattern is valid.
	 * 
	 * @param destinationPattern String which contains the destination pattern or digits
	 * @throws DataAccessException
	 */
	private static void validateDestinationPattern(String destinationPattern, CPNetworkEntity device, DialPeer dialPeer)
			throws DataAccessException {
		// Null or empty patterns are skipped with no device traffic.
		if (destinationPattern == null || destinationPattern.length() == 0) {
			return;
		}
		// A free tag, so that removing the probe leaves the dial-peer being edited in place.
		int tag = DialPeerDeviceDAO.getFreeDialPeerTag(device);
		// Example: with free tag 5000 and pattern "9T", the device receives "dial-peer voice 5000
		// pots", "destination-pattern 9T", then "no dial-peer voice 5000".
		CP_LOGGER.debug("Using " + tag + " to validate dial-peer destination pattern " + destinationPattern + ".");
		// The pattern is probed on the live device inside a pots dial-peer, whatever the real
		// dial-peer's type.
		String patternConfigCommands[] = { "dial-peer voice " + tag + " pots", "destination-pattern " + destinationPattern };
		// The cleanup command removes the probe dial-peer under the same tag.
		String removeDialPeerCommands[] = { "no dial-peer voice " + tag };
		boolean patternInvalid = false;
		// execute dial-peer command with destination
		TransportResult transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice)device,
				patternConfigCommands);
		// A null transport result counts as accepted. Only a non-zero result code marks the
		// pattern invalid.
		if (transportResult != null && transportResult.getResultCode() != 0) {
			patternInvalid = true;
		}

		// delete dial-peer
		transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice)device,
				removeDialPeerCommands);
		// Throws the localized DAE_114 message with the pattern filled in, which
		// generateConfiguration passes on unchanged.
		if (patternInvalid) {
			CP_LOGGER.error("Destination pattern " + destinationPattern + " is invalid.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"DAE_114_dialpeerinvaliddialpattern", new Object[] { destinationPattern });
			throw new DataAccessException(errorMessage);
		}
	}

	/**
	 * Checks an incoming called number by configuring it on the device in a temporary pots
	 * dial-peer under a free tag, then removing that peer. Null or empty input is skipped.
	 */
	private static void validateIncomingCalledNumber(String incomingCalledNumber, CPNetworkEntity device, DialPeer dialPeer)
			throws DataAccessException {
		if (incomingCalledNumber == null || incomingCalledNumber.length() == 0) {
			return;
		}
		// A free tag, so that removing the probe leaves the dial-peer being edited in place.
		int tag = DialPeerDeviceDAO.getFreeDialPeerTag(device);
		CP_LOGGER
				.debug("Using " + tag + " to validate dial-peer incoming called number " + incomingCalledNumber + ".");
		// These are the configure and remove command lists for the probe peer. They differ from
		// the destination-pattern probe only in the second line.
		String patternConfigCommands[] = { "dial-peer voice " + tag + " pots",
				"incoming called-number " + incomingCalledNumber };
		String removeDialPeerCommands[] = { "no dial-peer voice " + tag };
		boolean patternInvalid = false;
		// execute dial-peer command with called number
		TransportResult transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice)device,
				patternConfigCommands);
		// A non-zero result code from the configure step marks the number invalid. A null result
		// counts as accepted.
		if (transportResult != null && transportResult.getResultCode() != 0) {
			patternInvalid = true;
		}

		// delete dial-peer
		transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice)device,
				removeDialPeerCommands);
		// The result of the removal command is examined as well.
		if (transportResult != null && transportResult.getResultCode() != 0) {
			// A TransportException behind a failed removal is rethrown with its own message
			// instead of the invalid-number message. Other removal failures are reported as an
			// invalid number.
			if (transportResult.getThrowable() != null && transportResult.getThrowable() instanceof TransportException) {
				throw new DataAccessException(transportResult.getThrowable().getMessage());
			}
			patternInvalid = true;
		}
		// Throws the localized DAE_116 message with the called number filled in.
		if (patternInvalid) {
			CP_LOGGER.error("Incoming called number " + incomingCalledNumber + " is invalid.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"DAE_116_dialpeerinvalidincomingcallednumber", new Object[] { incomingCalledNumber });
			throw new DataAccessException(errorMessage);
		}
	}

	/**
	 * Checks an answer address by configuring it on the device in a temporary pots dial-peer under
	 * a free tag, then removing that peer. Null or empty input is skipped.
	 */
	private static void validateAnswerAddress(String answerAddress, CPNetworkEntity device, DialPeer dialPeer)
			throws DataAccessException {
		if (answerAddress == null || answerAddress.length() == 0) {
			return;
		}
		// A free tag, so that removing the probe leaves the dial-peer being edited in place.
		int tag = DialPeerDeviceDAO.getFreeDialPeerTag(device);
		CP_LOGGER.debug("Using " + tag + " to validate dial-peer answer address " + answerAddress + ".");
		String patternConfigCommands[] = { "dial-peer voice " + tag + " pots", "answer-address " + answerAddress };
		String removeDialPeerCommands[] = { "no dial-peer voice " + tag };
		boolean patternInvalid = false;
		// execute dial-peer command with answer address
		TransportResult transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice)device,
				patternConfigCommands);
		// A non-zero result code marks the address invalid. The cleanup command is still sent
		// before the DAE_117 error is thrown.
		if (transportResult != null && transportResult.getResultCode() != 0) {
			patternInvalid = true;
		}

		// delete dial-peer
		transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice)device,
				removeDialPeerCommands);
		// Throws the localized DAE_117 message with the answer address filled in.
		if (patternInvalid) {
			CP_LOGGER.error("Answer Address " + answerAddress + " is invalid.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"DAE_117_dialpeerinvalidansweraddress", new Object[] { answerAddress });
			throw new DataAccessException(errorMessage);
		}
	}

	/**
	 * <p>
	 * Builds string array of CLIs from populated ConfigValues object.
	 * </p>
	 * 
	 * @param builder
	 * @param configValues
	 * @return
	 * @throws Exception
	 */
	private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
		// Renders the whole ConfigValues tree through the builder. A null vector gives a null
		// array, which callers turn into a null configlet.
		String cmds[] = null;
		Vector clis = builder.getClis(configValues);
		if (clis != null) {
			// The raw Vector is assumed to hold only Strings, since toArray into String[] would
			// throw an ArrayStoreException otherwise.
			cmds = (String[]) clis.toArray(new String[0]);
		}
		return cmds;
	}

	/**
	 * Builds "dial-peer voice <tag> { pots | voip }" commands
	 * 
	 * @param dialPeer
	 * @param cmdValuesAction
	 * @return
	 * @throws Exception
	 */
	private static CmdValues populateDialPeerCommand(DialPeer dialPeer, int cmdValuesAction) throws Exception {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerCommand:->");
		// Example: tag 100 of type 2 yields dialPeerTag "100" and dialPeerType "voip". The tag
		// must be non-null because toString is called on it.
		CmdValues cmdValues = new CmdValues("dial-peer");
		cmdValues.addValue("dialPeerTag", dialPeer.getTag().toString());
		String dialPeerType = "";
		// Only types 1 and 2 are known. Anything else throws, which the callers wrap as a
		// DataAccessException.
		switch (dialPeer.getType()) {
			case 1:
				dialPeerType = "pots";
				break;

			case 2:
				dialPeerType = "voip";
				break;

			default:
				throw new Exception("Unknown dial-peer type: " + dialPeer.getType());
		}
		cmdValues.addValue("dialPeerType", dialPeerType);

		// The action comes from the caller: 1 for create, 2 for delete, 3 for update.
		cmdValues.setAction(cmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerCommand:<-");
		return cmdValues;
	}

	/**
	 * Get the CmdValues object for the description command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerDescriptionSubCommand(String newDescription, String oldDescription) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDescriptionSubCommand:->");
		String description = null;
		int subCmdValuesAction = -1;

		// This new-then-old pattern is shared by most helpers. A non-null new value gives action 1
		// with the value. Otherwise a non-null old value gives action 2 without it. Two nulls give
		// null. Example: "Lobby" changed to null gives a removal of description.
		if (newDescription != null) {
			subCmdValuesAction = 1;
			description = newDescription;
		} else if (oldDescription != null) {
			subCmdValuesAction = 2;
			description = oldDescription;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer description");
			return null;
		}

		CmdValues subCmdValues = null;

		subCmdValues = new CmdValues("description");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("description", description);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDescriptionSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the destination pattern command, invoked for
	 * both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerDestinationPatternSubCommand(String newDestinationPattern,
			String oldDestinationPattern, CPNetworkEntity device, DialPeer dialPeer) throws DataAccessException,
			ImproperInputException {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDestinationPatternSubCommand:->");
		String destinationPattern = null;
		int subCmdValuesAction = -1;

		// The chosen value is the new pattern if present; otherwise the old pattern is used for a
		// removal.
		if (newDestinationPattern != null) {
			subCmdValuesAction = 1;
			destinationPattern = newDestinationPattern;
		} else if (oldDestinationPattern != null) {
			subCmdValuesAction = 2;
			destinationPattern = oldDestinationPattern;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer destination pattern");
			return null;
		}
		// The device probe runs only when the device's mode string is not "OFFLINE". Only a new
		// value is probed; a removal never touches the device.
		if (CPSettings.getInstance().getCPMode(device).toString() != "OFFLINE") {
			if (newDestinationPattern != null) {
				DialPeerDeviceDAO.validateDestinationPattern(newDestinationPattern, device, dialPeer);
			}
		}

		CmdValues subCmdValues = null;
		subCmdValues = new CmdValues("destination-pattern");
		if (subCmdValuesAction != 2) {
			// The pattern text is attached only for an add. A removal (action 2) goes out without
			// it.
			subCmdValues.addValue("destinationPattern", destinationPattern);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDestinationPatternSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the incoming called number command, invoked
	 * for both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerIncomingCalledNumberSubCommand(String newIncomingCalledNumberPattern,
			String oldIncomingCalledNumberPattern, CPNetworkEntity device, DialPeer dialPeer)
			throws DataAccessException, ImproperInputException {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerIncomingCalledNumberSubCommand:->");
		String incomingCalledNumberPattern = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice as the destination pattern: add with the new number, otherwise
		// a removal based on the old one.
		if (newIncomingCalledNumberPattern != null) {
			subCmdValuesAction = 1;
			incomingCalledNumberPattern = newIncomingCalledNumberPattern;
		} else if (oldIncomingCalledNumberPattern != null) {
			subCmdValuesAction = 2;
			incomingCalledNumberPattern = oldIncomingCalledNumberPattern;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer incoming called number");
			return null;
		}
		// The device probe for a new called number is skipped for offline devices, as for
		// destination patterns.
		if (CPSettings.getInstance().getCPMode(device).toString() != "OFFLINE") {
			if (newIncomingCalledNumberPattern != null) {
				DialPeerDeviceDAO.validateIncomingCalledNumber(newIncomingCalledNumberPattern, device, dialPeer);
			}
		}
		CmdValues subCmdValues = new CmdValues("incoming");
		// The called-number keyword is added for both add and removal. Only the number itself is
		// left off when removing.
		subCmdValues.addValue("calledNumberKey", "called-number");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("incomingPattern", incomingCalledNumberPattern);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerIncomingCalledNumberSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the answer address command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerAnswerAddressSubCommand(String newAnswerAddressPattern,
			String oldAnswerAddressPattern, CPNetworkEntity device, DialPeer dialpeer) throws DataAccessException,
			ImproperInputException {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerAnswerAddressSubCommand:->");
		String answerAddressPattern = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice, giving an add or a removal of answer-address.
		if (newAnswerAddressPattern != null) {
			subCmdValuesAction = 1;
			answerAddressPattern = newAnswerAddressPattern;
		} else if (oldAnswerAddressPattern != null) {
			subCmdValuesAction = 2;
			answerAddressPattern = oldAnswerAddressPattern;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer answer address");
			return null;
		}
		// Only a new address is probed on a non-offline device.
		if (CPSettings.getInstance().getCPMode(device).toString() != "OFFLINE") {
			if (newAnswerAddressPattern != null) {
				// Need to validate this
				DialPeerDeviceDAO.validateAnswerAddress(newAnswerAddressPattern, device, dialpeer);
			}
		}
		CmdValues subCmdValues = new CmdValues("answer-address");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("answerAddressNum", answerAddressPattern);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerAnswerAddressSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for no port|trunk group command, invoked for
	 * update operation if the new end point is removed or newEndPoint and
	 * oldEndpoint are of different types
	 * 
	 */
	private static CmdValues populateNoDialPeerEndPointSubCommand(DialPlanEndPoint newEndPoint,
			DialPlanEndPoint oldEndPoint) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateNoDialPeerEndPointSubCommand:->");
		// With no old end point there is nothing to remove.
		if (oldEndPoint == null) {
			return null;
		}
		// Removal is needed when the end point was cleared or its kind changed between VoicePort
		// and TrunkGroup. Same-kind changes return null and rely on the add overwriting the old
		// value.
		if (newEndPoint == null || (oldEndPoint instanceof VoicePort && newEndPoint instanceof TrunkGroup)
				|| (oldEndPoint instanceof TrunkGroup && newEndPoint instanceof VoicePort)) {
			CmdValues subCmdValues = null;

			if (oldEndPoint instanceof VoicePort) {
				subCmdValues = new CmdValues("port");
			} else if (oldEndPoint instanceof TrunkGroup) {
				subCmdValues = new CmdValues("trunkgroup");
				// The trunk group label is de-escaped from its database form, so the removal names
				// the group the way the device shows it.
				subCmdValues.addValue("trunkGroupName", DBUtil.deescapeDBString(((TrunkGroup) oldEndPoint).getLabel()));
			}

			if (subCmdValues != null) {
				// Only a port or trunk group command gets action 2. Other end point subtypes leave
				// subCmdValues null and nothing is emitted.
				subCmdValues.setAction(2);
			}
			CP_LOGGER.debug("DialPeerDeviceDAO.populateNoDialPeerEndPointSubCommand:<-");
			return subCmdValues;
		}
		return null;
	}

	/**
	 * Get the CmdValues object for port|trunk group command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerEndPointSubCommand(DialPlanEndPoint newEndPoint) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerEndPointSubCommand:->");
		// Nothing to add when the end point is absent.
		if (newEndPoint == null) {
			return null;
		}

		CmdValues subCmdValues = null;

		if (newEndPoint instanceof VoicePort) {
			subCmdValues = new CmdValues("port");
			// A voice port is addressed by its location string.
			subCmdValues.addValue("portaddr", ((VoicePort) newEndPoint).getLocation());
		} else if (newEndPoint instanceof TrunkGroup) {
			subCmdValues = new CmdValues("trunkgroup");
			// A trunk group is named by its de-escaped label, matching the removal helper.
			subCmdValues.addValue("trunkGroupName", DBUtil.deescapeDBString(((TrunkGroup) newEndPoint).getLabel()));
		}

		if (subCmdValues != null) {
			// The end point line is always an add; removals come from
			// populateNoDialPeerEndPointSubCommand.
			subCmdValues.setAction(1);
		}
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerEndPointSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the preference command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerPreferenceSubCommand(Integer newPreference, Integer oldPreference) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerPreferenceSubCommand:->");
		Integer preference = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice, with preference carried as an Integer.
		if (newPreference != null) {
			subCmdValuesAction = 1;
			preference = newPreference;
		} else if (oldPreference != null) {
			subCmdValuesAction = 2;
			preference = oldPreference;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer preference");
			return null;
		}

		CmdValues subCmdValues = null;
		// Only non-negative values produce a command. Example: new -1 gives null, so neither the
		// value nor a removal of the old one is emitted.
		if (preference != null && preference.intValue() >= 0) {
			subCmdValues = new CmdValues("preference");
			if (subCmdValuesAction != 2) {
				subCmdValues.addValue("preference", preference.toString());
			}
			subCmdValues.setAction(subCmdValuesAction);
		}

		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerPreferenceSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the forward digits command, invoked for both
	 * create and update operations.
	 * 
	 * A removed value generates "default forward-digits"; a negative value
	 * generates "forward-digits all", otherwise "forward-digits <digits>".
	 */
	private static CmdValues populateDialPeerForwardDigitsSubCommand(Integer newForwardDigits, Integer oldForwardDigits) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerForwardDigitsSubCommand:->");
		Integer forwardDigits = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice, but a removal is expressed differently below.
		if (newForwardDigits != null) {
			subCmdValuesAction = 1;
			forwardDigits = newForwardDigits;
		} else if (oldForwardDigits != null) {
			subCmdValuesAction = 2;
			forwardDigits = oldForwardDigits;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer forward digits");
			return null;
		}

		CmdValues subCmdValues = null;

		// Removal is rendered as "default forward-digits" instead of a removal action. Example:
		// new null with old 4 gives "default forward-digits".
		if (subCmdValuesAction == 2) {
			// delete default command
			subCmdValues = new CmdValues("default");
			subCmdValues.addValue("defaultSubCmdKey", "forward-digits");
		} else {
			subCmdValues = new CmdValues("forward-digits");
			// Example: new -1 gives "forward-digits all"; new 4 gives "forward-digits 4".
			if (forwardDigits.intValue() < 0) {
				subCmdValues.addValue("fdType", "all");
			} else {
				subCmdValues.addValue("fdNum", forwardDigits.toString());
			}
		}
		// The action is 1 in every case, since a removal is already expressed as the default
		// command.
		subCmdValues.setAction(1); // Always ADD and never DELETE
									// forward-digits

		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerForwardDigitsSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the prefix command, invoked for both create
	 * and update operations
	 * 
	 */
	private static CmdValues populateDialPeerPrefixSubCommand(String newPrefix, String oldPrefix) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerPrefixSubCommand:->");
		String prefix = null;
		int subCmdValuesAction = -1;

		if (newPrefix != null) {
			subCmdValuesAction = 1;
			prefix = newPrefix;
		} else if (oldPrefix != null) {
			subCmdValuesAction = 2;
			prefix = oldPrefix;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer prefix");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("prefix");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("prefix", prefix);
		}
		subCmdValues.setAction(subCmdValuesAction);

		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerPrefixSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the shutdown command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerShutdownSubCommand(Boolean newShutdown, Boolean oldShutdown) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerShutdownSubCommand:->");
		Boolean shutdown = null;

		// Shutdown carries no value: only the Boolean chosen by the new-then-old rule decides
		// between add and removal.
		if (newShutdown != null) {
			shutdown = newShutdown;
		} else if (oldShutdown != null) {
			shutdown = oldShutdown;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer shutdown");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("shutdown");
		// for shutdown infer false or no value as unshutdown
		if (shutdown != null && shutdown.booleanValue() == true) {
			subCmdValues.setAction(1);
		} else {
			subCmdValues.setAction(2);
		}

		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerShutdownSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the outgoing cor command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerOutgoingCorListSubCommand(CorPermission newCorPermission,
			CorPermission oldCorPermission) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerOutgoingCorListSubCommand:->");
		CorPermission corPermission = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice for the outgoing COR list.
		if (newCorPermission != null) {
			subCmdValuesAction = 1;
			corPermission = newCorPermission;
		} else if (oldCorPermission != null) {
			subCmdValuesAction = 2;
			corPermission = oldCorPermission;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer cor list");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("corlist");
		// The direction is sent for both add and removal, and the list name only for an add.
		subCmdValues.addValue("corListDirection", "outgoing");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("corListName", corPermission.getName());
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerOutgoingCorListSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the incoming cor command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerIncomingCorListSubCommand(CorPermission newCorPermission,
			CorPermission oldCorPermission) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerIncomingCorListSubCommand:->");
		CorPermission corPermission = null;
		int subCmdValuesAction = -1;

		if (newCorPermission != null) {
			subCmdValuesAction = 1;
			corPermission = newCorPermission;
		} else if (oldCorPermission != null) {
			subCmdValuesAction = 2;
			corPermission = oldCorPermission;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer cor list");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("corlist");
		// The same command as the outgoing COR list, but with the incoming direction.
		subCmdValues.addValue("corListDirection", "incoming");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("corListName", corPermission.getName());
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerIncomingCorListSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the session target command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerSessionTargetSubCommand(String newSessionTarget, String oldSessionTarget) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerSessionTargetSubCommand:->");
		String sessionTarget = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice for the session target.
		if (newSessionTarget != null) {
			subCmdValuesAction = 1;
			sessionTarget = newSessionTarget;
		} else if (oldSessionTarget != null) {
			subCmdValuesAction = 2;
			sessionTarget = oldSessionTarget;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer session target");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("session");
		// Unlike most helpers, the target value is included for a removal as well.
		subCmdValues.addValue("sessionTarget", sessionTarget);
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerSessionTargetSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the session protocol command, invoked for
	 * both create and update operations. Returns null when h323 is set without
	 * an old protocol, as h323 is the default; when changing to h323 the old
	 * protocol is removed.
	 * 
	 */
	private static CmdValues populateDialPeerSessionProtocolSubCommand(String newSessionProtocol,
			String oldSessionProtocol) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerSessionProtocolSubCommand:->");
		String sessionProtocol = null;
		int subCmdValuesAction = -1;

		if (newSessionProtocol != null) {
			// h323 is treated as needing no line. Set on its own it gives null. Example: sipv2
			// changed to h323 gives a removal naming sipv2.
			if ("h323".equals(newSessionProtocol) && oldSessionProtocol == null) {
				return null;
			} else if ("h323".equals(newSessionProtocol) && oldSessionProtocol != null) {
				CmdValues subCmdValues = new CmdValues("session");
				subCmdValues.addValue("sessionProtocol", oldSessionProtocol);
				subCmdValues.setAction(2);
				return subCmdValues;
			} else {
				subCmdValuesAction = 1;
				sessionProtocol = newSessionProtocol;
			}
		} else if (oldSessionProtocol != null) {
			subCmdValuesAction = 2;
			sessionProtocol = oldSessionProtocol;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer session protocol");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("session");
		// The protocol name is included for both add and removal.
		subCmdValues.addValue("sessionProtocol", sessionProtocol);
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerSessionProtocolSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the dtmf relay command, invoked for both
	 * create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerDtmfRelaySubCommand(String newDtmfRelay, String oldDtmfRelay) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDtmfRelaySubCommand:->");
		String dtmfRelay = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice for the DTMF relay type.
		if (newDtmfRelay != null) {
			subCmdValuesAction = 1;
			dtmfRelay = newDtmfRelay;
		} else if (oldDtmfRelay != null) {
			subCmdValuesAction = 2;
			dtmfRelay = oldDtmfRelay;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer dtmf relay");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("dtmf-relay");
		if (subCmdValuesAction != 2) {
			// The relay type is sent only with an add.
			subCmdValues.addValue("dtmfRelayType1", dtmfRelay);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDtmfRelaySubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the codec command, invoked for both create
	 * and update operations
	 * 
	 */
	private static CmdValues populateDialPeerCodecSubCommand(String newCodec, String oldCodec) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerCodecSubCommand:->");
		String codec = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice. A removal sends "codec" without a type.
		if (newCodec != null) {
			subCmdValuesAction = 1;
			codec = newCodec;
		} else if (oldCodec != null) {
			subCmdValuesAction = 2;
			codec = oldCodec;
		} else {
			// Keeping this as an error even though no action is taken.
			CP_LOGGER.error("Cannot determine action for dial-peer codec");
			return null;
		}
		CmdValues subCmdValues = new CmdValues("codec");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("codecType", codec);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerCodecSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the voice-class codec command, invoked for
	 * both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerVoiceClassCodecSubCommand(VoiceClassCodec newVoiceClassCodec,
			VoiceClassCodec oldVoiceClassCodec, boolean isOfferAllEnabled) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerVoiceClassCodecSubCommand:->");
		VoiceClassCodec voiceClassCodec = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice, with the tag taken from the VoiceClassCodec object.
		if (newVoiceClassCodec != null) {
			subCmdValuesAction = 1;
			voiceClassCodec = newVoiceClassCodec;
		} else if (oldVoiceClassCodec != null) {
			subCmdValuesAction = 2;
			voiceClassCodec = oldVoiceClassCodec;
		} else {
			// Keeping this as an error even though no action is taken.
			CP_LOGGER.error("dial-peer voice-class codec will not be generated");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("voice-class");
		subCmdValues.addValue("voiceClassType", "codec");
		// Offer-all follows the flag passed in and is added even for a removal.
		if (isOfferAllEnabled) {
			subCmdValues.addValue("offerAllKey", "offer-all");
		}
		if (subCmdValuesAction != 2) {
			// The voice-class tag is only sent when adding. Example: tag 7 with offer-all gives
			// values codec, 7 and offer-all.
			subCmdValues.addValue("voiceClassTag", voiceClassCodec.getTag().toString());
		}

		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerVoiceClassCodecSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the incoming translation profile command,
	 * invoked for both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerIncomingTranslationProfileSubCommand(VoiceTranslationProfile newProfile,
			VoiceTranslationProfile oldProfile) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerIncomingTranslationProfileSubCommand:->");
		VoiceTranslationProfile profile = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice for the incoming translation profile.
		if (newProfile != null) {
			subCmdValuesAction = 1;
			profile = newProfile;
		} else if (oldProfile != null) {
			subCmdValuesAction = 2;
			profile = oldProfile;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer incoming profile");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("translation-profile");
		// The direction is always incoming here, and the profile name is sent only with an add.
		subCmdValues.addValue("translationDirection", "incoming");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("translationProfileName", profile.getName());
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerIncomingTranslationProfileSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the outgoing translation profile command,
	 * invoked for both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerOutgoingTranslationProfileSubCommand(VoiceTranslationProfile newProfile,
			VoiceTranslationProfile oldProfile) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerSubOutgoingTranslationProfileCommand:->");
		VoiceTranslationProfile profile = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice for the outgoing translation profile.
		if (newProfile != null) {
			subCmdValuesAction = 1;
			profile = newProfile;
		} else if (oldProfile != null) {
			subCmdValuesAction = 2;
			profile = oldProfile;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer incoming profile");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("translation-profile");
		// The outgoing direction separates this command from the incoming profile line, which has
		// the same name.
		subCmdValues.addValue("translationDirection", "outgoing");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("translationProfileName", profile.getName());
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerSubOutgoingTranslationProfileCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the blocking translation profile command,
	 * invoked for both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerBlockingTranslationProfileSubCommand(VoiceTranslationProfile newProfile,
			VoiceTranslationProfile oldProfile) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerBlockingTranslationProfileSubCommand:->");
		VoiceTranslationProfile profile = null;
		int subCmdValuesAction = -1;

		// Same new-then-old choice for the blocking translation profile.
		if (newProfile != null) {
			subCmdValuesAction = 1;
			profile = newProfile;
		} else if (oldProfile != null) {
			subCmdValuesAction = 2;
			profile = oldProfile;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer blocking translation profile");
			return null;
		}

		// Call blocking is expressed as call-block translation-profile incoming <name>. The name
		// is included only when adding.
		CmdValues subCmdValues = new CmdValues("call-block");
		subCmdValues.addValue("translationProfile", "translation-profile");
		subCmdValues.addValue("translationDirection", "incoming");
		if (subCmdValuesAction != 2) {
			subCmdValues.addValue("translationProfileName", profile.getName());
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerBlockingTranslationProfileSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for vad command for voip dial peers invoked for
	 * both create and update operations
	 * 
	 */
	private static CmdValues populateDialPeerVadSubCommand(boolean vad) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerVadSubCommand:->");

		CmdValues subCmdValues = null;
		// There is no value to carry: the primitive flag alone decides between add and removal,
		// and a command is always returned.
		subCmdValues = new CmdValues("vad");

		// map false to no vad command
		if (vad == false) {
			subCmdValues.setAction(2);
		} else {
			subCmdValues.setAction(1);
		}
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerVadSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the service command, invoked for both create
	 * and update operations
	 * 
	 */
	private static CmdValues populateDialPeerServiceSubCommand(String newService, String oldService) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerServiceSubCommand:->");
		String service = null;
		int subCmdValuesAction = -1;

		// A blank new service is treated as absent. Example: new "  " with old "fax" gives a
		// removal of the fax service; new blank with old null gives null.
		if (newService != null && newService.trim().length() > 0) {
			subCmdValuesAction = 1;
			service = newService;
		} else if (oldService != null) {
			subCmdValuesAction = 2;
			service = oldService;
		} else {
			CP_LOGGER.error("Cannot determine action for dial-peer service");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("service");
		if (subCmdValuesAction != 2) {
			// The service name is sent only with an add.
			subCmdValues.addValue("serviceName", service);

		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerServiceSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the direct-inward-dial command, invoked for
	 * both create and update operations
	 * 
	 * A false value maps to no direct-inward-dial command
	 * 
	 */
	private static CmdValues populateDialPeerDirectInwardDialSubCommand(Boolean newDid, Boolean oldDid) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDirectInwardDialSubCommand:->");
		Boolean did = null;

		// The new value wins over the old; the command itself has no value.
		if (newDid != null) {
			did = newDid;
		} else if (oldDid != null) {
			did = oldDid;
		} else {
			CP_LOGGER.debug("Cannot determine action for dial-peer direct-inward-dial");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("direct-inward-dial");
		// True gives an add; false, including an old false reused because the new value is null,
		// gives a removal.
		if (did != null && did.booleanValue() == true) {
			subCmdValues.setAction(1);
		} else {
			subCmdValues.setAction(2);
		}

		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDirectInwardDialSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the digit-strip command, invoked for both
	 * create and update operations
	 * 
	 * A false value maps to no digit-strip command
	 * 
	 */
	private static CmdValues populateDialPeerDigitStripSubCommand(Boolean newDigitStrip, Boolean oldDigitStrip) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDigitStripSubCommand:->");
		Boolean digitStrip = null;

		// Same Boolean precedence as DID: the new value first, otherwise the old one.
		if (newDigitStrip != null) {
			digitStrip = newDigitStrip;
		} else if (oldDigitStrip != null) {
			digitStrip = oldDigitStrip;
		} else {
			CP_LOGGER.debug("Cannot determine action for dial-peer digit-strip");
			return null;
		}

		CmdValues subCmdValues = new CmdValues("digit-strip");
		// True gives digit-strip as an add, and false gives its removal.
		if (digitStrip != null && digitStrip.booleanValue() == true) {
			subCmdValues.setAction(1);
		} else {
			subCmdValues.setAction(2);
		}

		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerDigitStripSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Get the CmdValues object for the permission command, invoked for both
	 * create and update operations.
	 * 
	 */
	private static CmdValues populateDialPeerPermissionSubCommand(int permissionType, int action) {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerPermissionSubCommand:->");

		CmdValues subCmdValues = null;
		// permission "both" is not generated on creation
		if ((action != 1) || (permissionType != 0)) {
			subCmdValues = new CmdValues("permission");

			// Types 0 to 3 map to both, none, orig and term. Any other value gives a permission
			// command without a type.
			if (permissionType == 0) {
				subCmdValues.addValue("permissionType", "both");
			} else if (permissionType == 1) {
				subCmdValues.addValue("permissionType", "none");
			} else if (permissionType == 2) {
				subCmdValues.addValue("permissionType", "orig");
			} else if (permissionType == 3) {
				subCmdValues.addValue("permissionType", "term");
			}

			subCmdValues.setAction(action);
		}
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerPermissionSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Finds a dial-peer tag that is not used on the device, used to validate
	 * the destination pattern or incoming called number or answer address
	 * 
	 * @param cpne
	 * @return Free dial-peer tag
	 */
	private static Integer getFreeDialPeerTag(CPNetworkEntity cpne) throws DataAccessException {
		// Draws tags from the per-device generator until one has no DialPeer row on this device in
		// the database. Every drawn tag is then released, including the one returned.
		DialPeerTagGenerator tagGen = DialPeerTagGenerator.getInstance(cpne);
		Integer tag = null;
		boolean tagFound = false;
		// Tags already bound in the database are remembered here so they can be handed back to the
		// generator.
		List<Integer> boundTags = new ArrayList<Integer>(); // cache of bound
															// tags during
															// iterations
		List queryResult = null; // null or empty means the tag is free
		while (tagFound == false) {
			tag = tagGen.getTag();
			// remember the tag to release it later
			boundTags.add(tag);
			try {
				// The query is built from the numeric device OID and tag. An empty or null result
				// means the tag is free.
				queryResult = CounterPointDBDAO.executeQueryInCurrentSession("SELECT OID FROM "
						+ DialPeer.class.getSimpleName() + " AS dp WHERE DEVICEID=" + cpne.getOID()
						+ " AND dp.tag IS NOT NULL" + " AND dp.tag =" + tag.toString());
			} catch (CPException e) {
				// rethrow what we see
				throw new DataAccessException(e.getMessage(), e);
			}
			if (queryResult != null && queryResult.size() != 0) {
				tagFound = false; // was already bound
			} else {
				tagFound = true; // tag is free and we can use it
			}
		}
		// release all tags generated
		for (int i = 0; i < boundTags.size(); i++) {
			tagGen.releaseTag(boundTags.get(i).intValue());
		}
		return tag;
	}

	/*
	 * For extra command support: If any extra command was added,
	 * this function adds the dial-peer tag and type to it and exit statements
	 * at the respective places(beginning and end).
	 */
	private DeviceConfiglet getExtraCommandConfig(DialPeer dialPeer, CPNetworkEntity cpne) throws Exception {

		DeviceConfiglet config = null;
		String[] commands = null;
		List<String> cliList = null;

		// Extra commands apply only to voip peers with a non-empty list.
		if ((dialPeer.getType() == 2) && (null != dialPeer.getExtraCommands())
				&& (dialPeer.getExtraCommands().size() > 0)) {

			cliList = dialPeer.getExtraCommands();
			// The list returned by getExtraCommands is framed in place. Example: tag 200 with
			// ["x"] becomes "dial-peer voice 200 voip", "x", "exit".
			cliList.add(0, "dial-peer" + " " + "voice" + " " + dialPeer.getTag() + " " + "voip");
			cliList.add(cliList.size(), "exit");
			commands = cliList.toArray(new String[0]);
			// The configlet holds the framed list, which create puts in its second slot.
			config = new CLIDeviceConfiglet(cpne, commands);
		}
		return config;
	}

	/**
	 * <p>
	 * Get the CmdValues object for the voice-class sip bind command, invoked
	 * for both create and update operations.
	 * </p>
	 * 
	 * 
	 * @return
	 */
	private static CmdValues populateDialPeerBindSubCommand(String interfaceName, int action, String bindType)
			throws Exception {
		// Builds voice-class sip bind control|media source-interface, with the interface name sent
		// only when the action is not 2.
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerBindSubCommand:->");
		CmdValues subCmdValues = null;
		subCmdValues = new CmdValues("voice-class");
		subCmdValues.addValue("voiceClassType", "sip");
		subCmdValues.addValue("sipOptions", "bind");
		// The bindType string picks the sub-option. Strings other than the two field names leave
		// the sub-option off.
		if (bindType.equals("controlInterfaceName")) subCmdValues.addValue("bindSubOptions", "control");
		else if (bindType.equals("mediaInterfaceName")) subCmdValues.addValue("bindSubOptions", "media");
		subCmdValues.addValue("source-interface", "source-interface");
		// For removals (action 2) the interface name is left off, so passing a null name is
		// harmless there.
		if (action != 2)subCmdValues.addValue("bindInterfaceType", interfaceName);
		subCmdValues.setAction(action);
		CP_LOGGER.debug("DialPeerDeviceDAO.populateDialPeerBindSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Builds voice-class codec <tag> offer-all from the model's codec, with action 1 when the
	 * model's flag is set and 2 otherwise. The model's voice-class codec must be non-null.
	 */
	private static CmdValues populateVoiceClassCodecOfferAllSubCommand(Changeset change, DialPeer dialPeer)
			throws Exception {
		CP_LOGGER.debug("DialPeerDeviceDAO.populateVoiceClassCodecOfferAllSubCommand:->");

		VoiceClassCodec codec = dialPeer.getVoiceClassCodec();

		CmdValues subCmdValues = new CmdValues("voice-class");
		subCmdValues.addValue("voiceClassType", "codec");
		subCmdValues.addValue("voiceClassTag", codec.getTag().toString());

		if (dialPeer.isVoiceClassCodecOfferAll()) {
			subCmdValues.addValue("offerAllKey", "offer-all");
			subCmdValues.setAction(1);
		} else {
			// Offer-all is included in both branches; only the action differs.
			subCmdValues.addValue("offerAllKey", "offer-all");
			subCmdValues.setAction(2);
		}
		CP_LOGGER.debug("DialPeerDeviceDAO.populateVoiceClassCodecOfferAllSubCommand:<-");
		return subCmdValues;
	}

}
