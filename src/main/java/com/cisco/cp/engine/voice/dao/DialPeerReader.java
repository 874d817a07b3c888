package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DialPeerReader implements DeviceReader {

	protected static final CPLogger CP_LOGGER = new CPLogger(DialPeerReader.class.getName());

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("DialPeerReader.getManagedResources:->");
		try {

			if ((deviceConfig == null) || (deviceConfig.getDevice() == null) || (deviceConfig.getConfigValues() == null)) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}

			CPNetworkEntity device = deviceConfig.getDevice();
			DialPeerTagGenerator.getInstance(deviceConfig.getDevice()).unbindAllUsedTags();
			// parse the config values
			List<DialPeer> dialPeers = getDialPeers(deviceConfig.getConfigValues(), device);

			// create a command for each dial peer
			int numOfDialPeers = (dialPeers == null) ? 0 : dialPeers.size();
			Command[] cmd = new Command[numOfDialPeers];

			DialPeer dialPeer = null;
			for (int i = 0; i < numOfDialPeers; i++) {
				dialPeer = dialPeers.get(i);
				dialPeer.setDevice(device);
				cmd[i] = new Command();
				cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[i].setManagedResource(dialPeer);
			}

			CP_LOGGER.debug("DialPeerReader.getManagedResources:<-");
			return cmd;
		} catch (com.cisco.cp.engine.exception.DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "dial-peer" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Extracts dial peers from the configurations
	 * 
	 * @param configValues
	 *            Object which contains the dial peer configurations
	 * @return List of {@link DialPeer} objects
	 * @throws Exception
	 */
	private static List<DialPeer> getDialPeers(ConfigValues configValues, CPNetworkEntity device) throws Exception {
		// create dial peer list to return
		List<DialPeer> dialPeers = new ArrayList<DialPeer>();

		// get dial peer config mode
		ConfigValues dialPeerConfigValues = configValues.getCmds("dial-peer", "dialPeerTag", ".*", false);

		// get voice ports from the DB
		Map<String, DialPlanEndPoint> voicePorts = getVoicePortsFromDB(device);
		// get trunk groups from the DB
		Map<String, DialPlanEndPoint> trunkGroups = getTrunkGroupsFromDB(device);
		// get voice class codecs from the DB
		Map<Integer, VoiceClassCodec> voiceClassCodecs = getVoiceClassCodecsFromDB(device);
		// get cor permissions from the DB
		Map<String, CorPermission> corPermissions = getCorPermissionsFromDB(device);

		// get # of dial peers
		int numCmds = (dialPeerConfigValues == null) ? 0 : dialPeerConfigValues.numCmds();
		CmdValues cmdValues = null;
		DialPeer dialPeer = null;
		ConfigValues modeConfigValues = null;
		String protocol = null;
		// create a DialPeer object for each dial peer
		for (int i = 0; i < numCmds; i++) {
			// get the cmd values for the current dial peer
			cmdValues = dialPeerConfigValues.getCmdValues(i);

			if (cmdValues == null) {
				continue;
			}

			// create a new dial peer
			dialPeer = new DialPeer();

			// set the dial peer tag
			setDialPeerTag(dialPeer, cmdValues);

			// set the dial peer type
			setDialPeerType(dialPeer, cmdValues);

			 // get ConfigValues reference of mode config values
			 modeConfigValues = cmdValues.getModeCmdsValues();

			 // get dial peer attributes
			 setDialPeerAttribs(dialPeer, modeConfigValues, voicePorts, trunkGroups, voiceClassCodecs, corPermissions,
			 device);

			 // set default values if protocol or codec is not set
			 protocol = dialPeer.getSessionProtocol();
			 if ((protocol == null) || ("".equals(protocol))) {
			 dialPeer.setSessionProtocol("h323");
			 }
			
			 if ((dialPeer.getVoiceClassCodec() == null) && (dialPeer.getCodecType() == null)) {
			 dialPeer.setCodecType("g729r8");
			 }

			dialPeers.add(dialPeer);
		}

		return dialPeers;
	}

	/**
	 * Sets the dial peer's tag
	 * 
	 * @param dialPeer
	 *            object to set the dial peer info
	 * @param cmdValues object which contains the command values 
	 */
	private static void setDialPeerTag(DialPeer dialPeer, CmdValues cmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerTag:->");
		// extract the dial peer tag from the cmd values
		String tagStr = cmdValues.getValue("dialPeerTag");
		if (tagStr != null) {
			dialPeer.setTag(new Integer(tagStr));
		} else {
			CP_LOGGER.error("Value for dial peer tag key is null.");
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerTag:<-");
	}

	/**
	 * Sets the dial peer type
	 * 
	 * @param dialPeer
	 *            object to set the dial peer info
	 * @param cmdValues object which contains the command values 
	 */
	private static void setDialPeerType(DialPeer dialPeer, CmdValues cmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerType:->");
		String typeStr = cmdValues.getValue("dialPeerType");
		if (typeStr != null) {
			if (typeStr.equals("pots")) {
				dialPeer.setType(1);
			} else if (typeStr.equals("voip")) {
				dialPeer.setType(2);
			} else {
				dialPeer.setType(3);
			}
		} else {
			CP_LOGGER.error("Value for dial peer type key is null.");
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerType:<-");
	}

	private static void setDialPeerAttribs(DialPeer dialPeer, ConfigValues modeConfigValues,
			Map<String, DialPlanEndPoint> voicePorts, Map<String, DialPlanEndPoint> trunkGroups,
			Map<Integer, VoiceClassCodec> voiceClassCodecs, Map<String, CorPermission> corPermissions,
			CPNetworkEntity device) throws Exception {
		CP_LOGGER.debug("DialPeerReader.getDialPeerAttribs:->");
		if (modeConfigValues == null || modeConfigValues.numCmds() == 0) {
			// if mode cmds are empty need not to proceed further
			CP_LOGGER.info("Mode config values for dial peer is null.");
			return;
		}
		CmdValues subCmdValues = null;

		// loop through cmd values
		int numCmds = modeConfigValues.numCmds();
		for (int i = 0; i < numCmds; i++) {

			// get the next sub command values
			subCmdValues = modeConfigValues.getCmdValues(i);

			if (subCmdValues.getCmdName().equals("description")) {
				// set description
				setDialPeerDescription(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("destination-pattern")) {

				// set destination pattern
				setDialPeerDestinationPattern(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("incoming")) {

				// set incoming pattern
				setDialPeerIncomingPattern(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("port")) {

				// set voice port
				setDialPeerPort(dialPeer, subCmdValues, voicePorts);
			} else if (subCmdValues.getCmdName().equals("trunkgroup")) {

				// set trunk group
				setDialPeerTrunkGroup(dialPeer, subCmdValues, trunkGroups);
			} else if (subCmdValues.getCmdName().equals("preference")) {

				// set preference
				setDialPeerPreference(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("forward-digits")) {

				// set forward digits
				setDialPeerForwardDigits(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("prefix")) {

				// set prefix
				setDialPeerPrefix(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("shutdown")) {

				// set shutdown
				setDialPeerShutdown(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("corlist")) {

				// set cor list
				setDialPeerCorList(dialPeer, subCmdValues, corPermissions);
			} else if (subCmdValues.getCmdName().equals("translation-profile")) {

				// set translation profile
				setDialPeerTranslationProfile(dialPeer, subCmdValues, device);
			} else if (subCmdValues.getCmdName().equals("call-block")) {

				// set call block translation profile
				setDialPeerBlockingTranslationProfile(dialPeer, subCmdValues, device);
			} else if (subCmdValues.getCmdName().equals("session")) {

				// set session target or session protocol
				if (subCmdValues.containsKey("sessionTarget")) {
					setDialPeerSessionTarget(dialPeer, subCmdValues);
				} else if (subCmdValues.containsKey("sessionProtocol")) {
					setDialPeerSessionProtocol(dialPeer, subCmdValues);
				}
			} else if (subCmdValues.getCmdName().equals("dtmf-relay")) {

				// set dtmf-relay method
				setDialPeerDtmfRelayType(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("codec")) {

				// set codec
				setDialPeerCodecType(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("voice-class") && subCmdValues.getValue("voiceClassType").equals("sip")) {

				// set bind interface
				setDialPeerBindInterface(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("voice-class")) {

				// set voice class codec
				setDialPeerVoiceClass(dialPeer, subCmdValues, voiceClassCodecs);
			} else if (subCmdValues.getCmdName().equals("vad")) {

				// set vad to false
				setDialPeerVad(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("service")) {

				// set service
				setDialPeerService(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("direct-inward-dial")) {

				// set direct inward dial
				setDialPeerDirectInwardDial(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("digit-strip")) {

				// set digit strip
				setDialPeerDigitStrip(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("permission")) {

				// set permission type
				setDialPeerPermissionType(dialPeer, subCmdValues);
			} else if (subCmdValues.getCmdName().equals("answer-address")) {

				// set answer address
				setDialPeerAnswerAddress(dialPeer, subCmdValues);
			}
		}

		//set default value for preference if it is not set
		if (dialPeer.getPreference() == null) {
			dialPeer.setPreference(0);
		}
		
		CP_LOGGER.debug("DialPeerReader.getDialPeerAttribs:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerDescription(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerDescription:->");
		String description = subCmdValues.getValue("description");
		if ((description != null) && (!description.equals(""))) {
			// Replace ? char with space in description
			description = description.replace('?', ' ');
			dialPeer.setDescription(description);
			CP_LOGGER.debug("DialPeerReader.setDialPeerDescription:<-");
		} else {
			CP_LOGGER.info("Value for dial-peer description key is empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerDestinationPattern(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerDestinationPattern:->");
		String destinationPattern = subCmdValues.getValue("destinationPattern");
		if ((destinationPattern != null) && (!destinationPattern.equals(""))) {
			dialPeer.setDestinationPattern(destinationPattern);
			CP_LOGGER.debug("DialPeerReader.setDialPeerDestinationPattern:<-");
		} else {
			CP_LOGGER.info("Value for dial-peer destinational pattern key is empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerIncomingPattern(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerIncomingPattern:->");
		// get the incoming called number key
		String calledNumberStr = subCmdValues.getValue("calledNumberKey");
		if (calledNumberStr == null) {
			CP_LOGGER.info("Value for dial-peer incoming called number key is empty.");
			return;
		} else if (!calledNumberStr.equals("called-number")) {
			// Not a supported key
			CP_LOGGER.info("Unsupported dial-peer incoming called number key value.");
			return;
		}

		// get the incoming called number value
		String incomingPattern = subCmdValues.getValue("incomingPattern");
		if ((incomingPattern != null) && (!incomingPattern.equals(""))) {
			dialPeer.setIncomingCalledNumberPattern(incomingPattern);
			CP_LOGGER.debug("DialPeerReader.setDialPeerIncomingPattern:<-");
		} else {
			CP_LOGGER.info("Value for dial peer incoming pattern key is empty.");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerPort(DialPeer dialPeer, CmdValues subCmdValues, Map<String, DialPlanEndPoint> voicePorts) {
		CP_LOGGER.trace("DialPeerReader.setDialPeerPort:->");
		// set the dial peer voice port
		// get port from the sub cmd values
		String port = subCmdValues.getValue("portaddr");
		if ((port != null) && (!port.equals(""))) {
			// get the voice port
			DialPlanEndPoint voicePort = voicePorts.get(port);

			if (voicePort == null) {
				// the voice port could not be found in the DB
				CP_LOGGER.error("Could not find voice port " + port + " from DB.");
				return;
			}

			dialPeer.associateDialPlanEndPoint(voicePort);
			CP_LOGGER.trace("DialPeerReader.setDialPeerPort:<-");
		} else {
			CP_LOGGER.info("Value for dial peer port key is null or empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerTrunkGroup(DialPeer dialPeer, CmdValues subCmdValues, Map<String, DialPlanEndPoint> trunkGroups) {
		CP_LOGGER.trace("DialPeerReader.setDialPeerTrunkGroup:->");
		// set the dial peer trunk group
		// get trunk group from the sub cmd values
		String trunkGroupLabel = subCmdValues.getValue("trunkGroupName");
		if ((trunkGroupLabel != null) && (!trunkGroupLabel.equals(""))) {
			// get the expected trunk group
			DialPlanEndPoint trunkGroup = trunkGroups.get(trunkGroupLabel);
			if (trunkGroup == null) {
				CP_LOGGER.error("Could not find trunk group " + trunkGroupLabel + " from DB.");
				return;
			}
			// associate the trunk group to the dial peer
			dialPeer.associateDialPlanEndPoint(trunkGroup);
			CP_LOGGER.trace("DialPeerReader.setDialPeerTrunkGroup:<-");
		} else {
			CP_LOGGER.info("Value for dial peer trunk group key is null or empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerPreference(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerPreference:->");
		String preferenceStr = subCmdValues.getValue("preference");
		if ((preferenceStr != null) && (!preferenceStr.equals(""))) {
			dialPeer.setPreference(new Integer(preferenceStr));
			CP_LOGGER.debug("DialPeerReader.setDialPeerPreference:<-");
		} else {
			CP_LOGGER.info("Value for dial peer preference key is null or empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerForwardDigits(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerForwardDigits:->");
		// get the forward digits type
		String forwardDigitsStr = subCmdValues.getValue("fdType");
		if ((forwardDigitsStr == null) || (forwardDigitsStr.equals(""))) {
			// Access the forward digits number
			forwardDigitsStr = subCmdValues.getValue("fdNum");

			// validate the forward digits number
			if ((forwardDigitsStr == null) || (forwardDigitsStr.equals(""))
					|| (!Pattern.matches("^[0-9]+$", forwardDigitsStr))) {
				CP_LOGGER.info("Forward digits option " + forwardDigitsStr + " is not supported.");
				return;
			}

			dialPeer.setForwardDigits(new Integer(forwardDigitsStr));

		} else if (forwardDigitsStr.equals("all")) {
			dialPeer.setForwardDigits(new Integer(-1));
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerForwardDigits:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerPrefix(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerPrefix:->");
		String prefixStr = subCmdValues.getValue("prefix");
		if ((prefixStr != null) && (!prefixStr.equals(""))) {
			dialPeer.setPrefix(prefixStr);
			dialPeer.setDigitStrip(false);
			CP_LOGGER.debug("DialPeerReader.setDialPeerPrefix:<-");
		} else {
			CP_LOGGER.info("Value for dial peer prefix key is null or empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 * @param corPermissions
	 */
	private static void setDialPeerCorList(DialPeer dialPeer, CmdValues subCmdValues, Map<String, CorPermission> corPermissions) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerCorList:->");
		String corListDirection = subCmdValues.getValue("corListDirection");
		if ((corListDirection == null) || (corListDirection.equals(""))) {
			CP_LOGGER.info("Value for dial peer cor list key is empty or not supported");
			return;
		}

		// get the cor list name from the cmd values
		String corListName = subCmdValues.getValue("corListName");
		if ((corListName == null) || (corListName.equals(""))) {
			CP_LOGGER.info("Value for dial peer cor list name is empty");
			return;
		}

		// get the correct cor permission
		CorPermission corPermission = corPermissions.get(corListName);
		if (corPermission == null) {
			CP_LOGGER.error("Could not find cor permission " + corListName + " in DB.");
			return;
		}

		if (corListDirection.equals("incoming")) {
			dialPeer.associateIncomingCorPermission(corPermission);
		} else if (corListDirection.equals("outgoing")) {
			dialPeer.associateOutgoingCorPermission(corPermission);
		} else {
			CP_LOGGER.info("Cor list direction " + corListDirection + " is not supported.");
			return;
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerCorList:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 * @param device
	 */
	private static void setDialPeerTranslationProfile(DialPeer dialPeer, CmdValues subCmdValues, CPNetworkEntity device) throws Exception {
		CP_LOGGER.debug("DialPeerReader.setDialPeerTranslationProfile:->");
		String direction = subCmdValues.getValue("translationDirection");
		if ((direction == null) || (direction.equals(""))) {
			CP_LOGGER.info("Value for dial-peer translation profile direction is empty");
			return;
		}

		String profileName = subCmdValues.getValue("translationProfileName");
		if ((profileName == null) || (profileName.equals(""))) {
			CP_LOGGER.info("Value for dial-peer translation profile name is empty");
			return;
		}

		VoiceTranslationProfile profile = getVoiceTranslationProfileFromDB(profileName, device);
		if (profile == null) {
			CP_LOGGER.info("Voice translation profile " + profileName + " could not be found.");
			return;
		}

		if (direction.equals("incoming")) {
			dialPeer.associateIncomingTranslationProfile(profile);
		} else if (direction.equals("outgoing")) {
			dialPeer.associateOutgoingTranslationProfile(profile);
		} else {
			CP_LOGGER.info("Dial peer direction " + direction + " is not supported.");
			return;
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerTranslationProfile:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 * @param device
	 */
	private static void setDialPeerBlockingTranslationProfile(DialPeer dialPeer, CmdValues subCmdValues, CPNetworkEntity device) throws Exception {
		CP_LOGGER.debug("DialPeerReader.setDialPeerBlockingTranslationProfile:->");
		String direction = subCmdValues.getValue("translationDirection");
		if ((direction == null) || (direction.equals(""))) {
			CP_LOGGER.info("Value for dial-peer translation profile direction is empty");
			return;
		}

		String profileName = subCmdValues.getValue("translationProfileName");
		if ((profileName == null) || (profileName.equals(""))) {
			CP_LOGGER.info("Value for dial-peer translation profile name is empty");
			return;
		}

		VoiceTranslationProfile profile = getVoiceTranslationProfileFromDB(profileName, device);
		if (profile == null) {
			CP_LOGGER.info("Voice translation profile " + profileName + " could not be found.");
			return;
		}

		if (direction.equals("incoming")) {
			dialPeer.associateBlockingTranslationProfile(profile);
		} else {
			CP_LOGGER.info("Dial peer direction " + direction + " is not supported for Blocking Translation Profile.");
			return;
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerBlockingTranslationProfile:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerSessionTarget(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerSessionTarget:->");
		String sessionTarget = subCmdValues.getValue("sessionTarget");
		if ((sessionTarget != null) && (!sessionTarget.equals(""))) {
			dialPeer.setSessionTarget(sessionTarget);
			CP_LOGGER.debug("DialPeerReader.setDialPeerSessionTarget:<-");
		} else {
			CP_LOGGER.trace("Value for dial peer session target key is null or empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerSessionProtocol(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerSessionProtocol:->");
		String sessionProtocol = subCmdValues.getValue("sessionProtocol");
		if ((sessionProtocol != null) && (!sessionProtocol.equals(""))) {
			dialPeer.setSessionProtocol(sessionProtocol);
		} else {
			dialPeer.setSessionProtocol("h323");
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerSessionProtocol:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerDtmfRelayType(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerDtmfRelayType:->");
		String digitMethod = subCmdValues.getValue("dtmfRelayType1");
		if ((digitMethod != null) && (!digitMethod.equals(""))) {
			dialPeer.setDtmfRelayType(digitMethod);
			CP_LOGGER.debug("DialPeerReader.setDialPeerDtmfRelayType:<-");
		} else {
			CP_LOGGER.trace("Value for dial-peer digit method key is empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerCodecType(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerCodecType:->");
		String codecType = subCmdValues.getValue("codecType");
		if ((codecType != null) && (!codecType.equals(""))) {
			dialPeer.setCodecType(codecType);
			CP_LOGGER.debug("DialPeerReader.setDialPeerCodecType:<-");
		} else {
			// a missing codec type is not an error; a default is applied later
			CP_LOGGER.trace("Value for dial-peer codec key is empty");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 * @param voiceClassCodecs
	 */
	private static void setDialPeerVoiceClass(DialPeer dialPeer, CmdValues subCmdValues, Map<Integer, VoiceClassCodec> voiceClassCodecs) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerVoiceClass:->");
		String voiceClassType = subCmdValues.getValue("voiceClassType");
		if ((voiceClassType == null) || (voiceClassType.equals(""))) {
			CP_LOGGER.info("Value for dial-peer voice-class type key is empty");
			return;
		}

		if (!"codec".equals(voiceClassType)) {
			CP_LOGGER.info("Value for dial-peer voice-class type " + voiceClassType + " is not supported");
			return;
		}

		String voiceClassCodecTag = subCmdValues.getValue("voiceClassTag");
		if ((voiceClassCodecTag == null) || (voiceClassCodecTag.equals(""))) {
			CP_LOGGER.info("Value for dial-peer voice-class tag key is empty");
			return;
		}

		// get the voice class codec
		VoiceClassCodec voiceClassCodec = voiceClassCodecs.get(new Integer(voiceClassCodecTag));

		if (voiceClassCodec == null) {
			CP_LOGGER.error("Could not find voice class codec " + voiceClassCodecTag + " in DB.");
			return;
		}
		dialPeer.associateVoiceClassCodec(voiceClassCodec);
		if (subCmdValues.containsKey("offerAllKey")) {
			dialPeer.setVoiceClassCodecOfferAll(true);
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerVoiceClass:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerVad(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerVad:->");
		dialPeer.setVad(false);
		CP_LOGGER.debug("DialPeerReader.setDialPeerVad:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerShutdown(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerShutdown:->");
		dialPeer.setShutdown(true);
		CP_LOGGER.debug("DialPeerReader.setDialPeerShutdown:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerService(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerService:->");

		String service = subCmdValues.getValue("serviceName");
		if (null != service && service.trim().length() != 0) {
			dialPeer.setService(service);

			CP_LOGGER.debug("DialPeerReader.setDialPeerService: service = " + service);
		}

		CP_LOGGER.debug("DialPeerReader.setDialPeerService:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerDirectInwardDial(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerDirectInwardDial:->");
		dialPeer.setDid(true);
		CP_LOGGER.debug("DialPeerReader.setDialPeerDirectInwardDial:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerDigitStrip(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerDigitStrip:->");
		dialPeer.setDigitStrip(false);
		CP_LOGGER.debug("DialPeerReader.setDialPeerDigitStrip:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerPermissionType(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerPermissionType:->");
		String permissionStr = subCmdValues.getValue("permissionType");
		if (permissionStr.equals("orig")) {
			dialPeer.setPermissionType(2);
		} else if (permissionStr.equals("term")) {
			dialPeer.setPermissionType(3);
		} else if (permissionStr.equals("both")) {
			dialPeer.setPermissionType(0);
		} else if (permissionStr.equals("none")) {
			dialPeer.setPermissionType(1);
		}
		CP_LOGGER.debug("DialPeerReader.setDialPeerPermissionType:<-");
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerAnswerAddress(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerAnswerAddress:->");
		// set the dial peer answer address
		// get answer number from the sub cmd values
		String answerAddress = subCmdValues.getValue("answerAddressNum");
		if ((answerAddress != null) && (!answerAddress.equals(""))) {
			dialPeer.setAnswerAddress(answerAddress);
			CP_LOGGER.debug("DialPeerReader.setDialPeerAnswerAddress:<-");
		} else {
			CP_LOGGER.info("Value for dial peer answer-address is empty.");
		}
	}

	/**
	 * @param dialPeer
	 * @param subCmdValues
	 */
	private static void setDialPeerBindInterface(DialPeer dialPeer, CmdValues subCmdValues) {
		CP_LOGGER.debug("DialPeerReader.setDialPeerBindInterface:->");


		// get the Sub Options
		String bindSubOption = subCmdValues.getValue("bindSubOptions");

		if (subCmdValues.containsKey("sipEarlyOfferKay")) {
			dialPeer.setSipEarlyOfferForced(true);
		}

		if ((bindSubOption != null) && (!bindSubOption.equals(""))) {
			if ("control".equals(bindSubOption)) {
				//set control interface
				dialPeer.setControlInterfaceName(subCmdValues.getValue("bindInterfaceType"));
			}

			if ("media".equals(bindSubOption)) {
			  //set media interface
				dialPeer.setMediaInterfaceName(subCmdValues.getValue("bindInterfaceType"));
			}
			CP_LOGGER.debug("DialPeerReader.setDialPeerBindInterface:<-");
		} else {
			CP_LOGGER.info("Value for dial peer Bind Interface is empty.");
		}
	}

	/**
	 * @param profileName
	 * @param device
	 * @return the voice translation profile with the given name from the DB, or null
	 */
	private static VoiceTranslationProfile getVoiceTranslationProfileFromDB(String profileName, CPNetworkEntity device) throws Exception {
		// get voice translation profile with the given name from the DB;
		// single quotes are doubled so the name stays inside the string literal
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM " + VoiceTranslationProfile.class.getSimpleName() + 
				" WHERE NAME='"+profileName.replace("'", "''")+"'"
				+ " AND DEVICEID=" + device.getOID());
		// if no voice translation profile found
		if (queryResult == null || queryResult.size() == 0) {
			return null;
		}

		return (VoiceTranslationProfile) queryResult.get(0);
	}

	/**
	 * @return Map of voice ports from the DB by location
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, DialPlanEndPoint> getVoicePortsFromDB(CPNetworkEntity device) throws CPException {
		// get voice ports from the DB
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM " + VoicePort.class.getSimpleName() + " WHERE DEVICEID=" + device.getOID());

		Map<String, DialPlanEndPoint> voicePortMap = new HashMap<String, DialPlanEndPoint>();
		// if no voice port found
		if (queryResult == null) {
			return voicePortMap;
		}

		VoicePort voicePort = null;
		String voicePortLocation = null;
		int numOfVoicePorts = queryResult.size();

		// fill the map
		for (int i = 0; i < numOfVoicePorts; i++) {
			voicePort = (VoicePort) queryResult.get(i);
			if (isValidVoicePort(voicePort)) {
				voicePortLocation = voicePort.getLocation();
				if (voicePortLocation != null && voicePortLocation.length() != 0) {
					voicePortMap.put(voicePortLocation, voicePort);
				}
			}
		}

		return voicePortMap;
	}

	/**
	 * @return Map of trunk groups from the DB by label
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, DialPlanEndPoint> getTrunkGroupsFromDB(CPNetworkEntity device) throws CPException {
		// get trunk groups from the DB
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM " + TrunkGroup.class.getSimpleName() + " WHERE DEVICEID=" + device.getOID());

		Map<String, DialPlanEndPoint> trunkGroupMap = new HashMap<String, DialPlanEndPoint>();
		// if no trunk group found
		if (queryResult == null) {
			return trunkGroupMap;
		}

		TrunkGroup trunkGroup = null;
		String trunkGroupLabel = null;
		int numOfTrunkGroups = queryResult.size();

		// fill the map
		for (int i = 0; i < numOfTrunkGroups; i++) {
			trunkGroup = (TrunkGroup) queryResult.get(i);
			trunkGroupLabel = DBUtil.deescapeDBString(trunkGroup.getLabel());
			if (trunkGroupLabel != null && trunkGroupLabel.length() != 0) {
				trunkGroupMap.put(trunkGroupLabel, trunkGroup);
			}
		}

		return trunkGroupMap;
	}

	/**
	 * Checks that the voice port exists and has a trunk type
	 * 
	 * @param voicePort
	 *            the voice port which will be tested
	 * @return false if the param voicePort is null or has no trunk type,
	 *         otherwise true
	 */
	private static boolean isValidVoicePort(VoicePort voicePort) {
		if (voicePort == null) {
			return false;
		}

		return (voicePort.getTrunkType() != null);
	}

	/**
	 * @return Map of voice class codecs from the DB by tag
	 */
	@SuppressWarnings("unchecked")
	private static Map<Integer, VoiceClassCodec> getVoiceClassCodecsFromDB(CPNetworkEntity device) throws CPException {
		// get voice class codecs from the DB
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM " + VoiceClassCodec.class.getSimpleName() 
				+ " WHERE DEVICEID=" + device.getOID());

		// if no voice class codec found
		Map<Integer, VoiceClassCodec> voiceClassCodecMap = new HashMap<Integer, VoiceClassCodec>();
		if (queryResult == null) {
			return voiceClassCodecMap;
		}

		VoiceClassCodec voiceClassCodec = null;
		Integer tag = null;

		// fill the map
		int numOfVoiceClassCodec = queryResult.size();
		for (int i = 0; i < numOfVoiceClassCodec; i++) {
			voiceClassCodec = (VoiceClassCodec) queryResult.get(i);
			tag = voiceClassCodec.getTag();
			if (tag != null && tag.intValue() >= 1) {
				voiceClassCodecMap.put(tag, voiceClassCodec);
			}
		}

		return voiceClassCodecMap;
	}

	/**
	 * @return Map of cor permissions from the DB by name
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, CorPermission> getCorPermissionsFromDB(CPNetworkEntity device) throws CPException {
		// get cor permissions from the DB
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM " + CorPermission.class.getSimpleName() 
				+ " WHERE DEVICEID=" + device.getOID());

		// if no cor permission found
		Map<String, CorPermission> corPermissions = new HashMap<String, CorPermission>();
		if (queryResult == null) {
			return corPermissions;
		}

		CorPermission corPermission = null;
		String name = null;

		// fill the map
		int numOfCorPermissions = queryResult.size();
		for (int i = 0; i < numOfCorPermissions; i++) {
			corPermission = (CorPermission) queryResult.get(i);
			name = corPermission.getName();
			if (name != null && name.length() != 0) {
				corPermissions.put(name, corPermission);
			}
		}

		return corPermissions;
	}
}
