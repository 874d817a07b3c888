/*
 * Reads the DSP farm profiles already present in a device's parsed configuration and returns them
 * as CREATE commands. getManagedResources stores the device and its configuration in fields,
 * resets the device's tag generator and stops early when there are no PVDM slots or no profiles.
 * Next, getDSPFarmProfiles builds one profile object per parsed profile command: its class and
 * type number come from the type text, and its sub-commands, live status and SCCP settings are
 * filled in. getDSPFarmProfiles reads the deviceconfig and cpne fields, so it depends on
 * getManagedResources having set them first.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.router.parser.PVDMInfo;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscode;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.taggen.DSPFarmProfileTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashSet;

public class DSPFarmProfileReader implements DeviceReader {

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.engine.voice.dao.DSPFarmProfileReader");

	private static final String featureName = OrderingInfoUtil
			.getFeatureName(DSPFarmProfileReader.class.getName());

	/**
	 * Set on every getManagedResources call and read later by getDSPFarmProfiles.
	 */
	private CPNetworkEntity cpne = null;
	private DeviceConfig deviceconfig = null;

	/**
	 * Empty command array used for default return value.
	 */
	private static final Command[] EMPTY_COMMAND = new Command[0];

	/**
	 * The concrete implementations of this abstract method should do the
	 * necessary processing and return the Command array.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {

		// A null configuration returns no commands and does not reset the tag generator.
		if (null == deviceConfig) {
			return EMPTY_COMMAND;
		}

		deviceconfig = deviceConfig;
		cpne = deviceConfig.getDevice();

		// The reset runs before the PVDM check, so it also happens when the method later returns
		// no commands.
		DSPFarmProfileTagGenerator.resetInstance(cpne);

		// Check the availability of the PVDM slot  for making the change
		// according to the model supported.
		PVDMInfo[] pvdms = CallConferenceUtil.getPVDMSlots(cpne);

		// A device without PVDM slots yields no commands.
		if (null == pvdms || pvdms.length <= 0) {
			return EMPTY_COMMAND;
		}

		ConfigValues configValues = deviceConfig.getConfigValues();

		ArrayList<DSPFarmProfile> dspFarmProfileList = readDSPFarmProfile(configValues);

		if (null == dspFarmProfileList || dspFarmProfileList.size() == 0) {
			return EMPTY_COMMAND;
		}

		ArrayList<Command> cmdArrayList = new ArrayList<Command>();
		Command cmdProfile = null;
	
		// Each SCCP DSP farm command is placed just before its profile's command. For example, two
		// profiles that both have SCCP farms give [sccp1, profile1, sccp2, profile2]. A profile
		// without one gives only its own command.
		for (int i = 0; i < dspFarmProfileList.size(); i++) {
			DSPFarmProfile dspFarmProfile = dspFarmProfileList
					.get(i);

			SCCPDSPFarm sccpDspFarm = SCCPDSPFarmUtil.readSDSPFarm(
					deviceConfig, dspFarmProfile);

			if (null != sccpDspFarm) {
				sccpDspFarm.setDevice(cpne);
			
				Command cmdSccpDspFarm = new Command();
				cmdSccpDspFarm.setManagedResource(sccpDspFarm);
				cmdSccpDspFarm.setOperationType(Command.OPERATION_TYPE.CREATE);
				cmdArrayList.add(cmdSccpDspFarm);

				// Links the profile to its SCCP farm before the profile command is added.
				dspFarmProfile.associateSccpDspFarm(sccpDspFarm);
			}

			cmdProfile = new Command();
			dspFarmProfile.setDevice(cpne);
			cmdProfile.setManagedResource(dspFarmProfile);
			cmdProfile.setOperationType(Command.OPERATION_TYPE.CREATE);
			cmdArrayList.add(cmdProfile);
		}
		return cmdArrayList.toArray(new Command[0]);
	}

	/**
	 * Method to get all the dspfarm profiles
	 * 
	 * @param configValues
	 * @return
	 */
	private ArrayList<DSPFarmProfile> readDSPFarmProfile(ConfigValues configValues)
			throws DataAccessException {

		// A null result here is treated by getManagedResources the same as an empty list.
		if (configValues == null) {
			return null;
		}

		ArrayList<DSPFarmProfile> dspfarmProfileList = new ArrayList<DSPFarmProfile>();

		ConfigValues dspFarmProfileConfigs = CallConferenceUtil
				.getDSPFarmProfileConfig(configValues);

		dspfarmProfileList = getDSPFarmProfiles(dspFarmProfileConfigs);

		return dspfarmProfileList;
	}

	/**
	 * Builds the DSP farm profiles from the parsed dspfarm profile commands.
	 * 
	 * @param dspFarmProfileConfigs
	 * @return
	 * @throws DataAccessException
	 */
	private ArrayList<DSPFarmProfile> getDSPFarmProfiles(
			ConfigValues dspFarmProfileConfigs) throws DataAccessException {

		if (dspFarmProfileConfigs == null) {
			return null;
		}

		// The SCCP configuration is read once from the whole device configuration and reused for
		// every profile.
		ConfigValues sccpConfig = CallConferenceSCCPUtil
				.getSCCPCcmConfig(deviceconfig.getConfigValues());

		ArrayList<DSPFarmProfile> dspFarmList = new ArrayList<DSPFarmProfile>();
		DSPFarmProfile dspFarmProfile = null;

		for (int i = 0; i < dspFarmProfileConfigs.numCmds(); i++) {
			CmdValues cmdValues = dspFarmProfileConfigs.getCmdValues(i);

			// Get DspfarmProfile Tag and Type
			if (null == cmdValues || !cmdValues.containsKey(DSPFarmProfileKeys.DSPFARM_PROFILE_TAG_KEY))
				continue;

			// Commands without a tag or type value are skipped.
			String profileTagStr = cmdValues
					.getValue(DSPFarmProfileKeys.DSPFARM_PROFILE_TAG_KEY);
			if (null == profileTagStr) {
				continue;
			}
			
			String profileType = cmdValues
					.getValue(DSPFarmProfileKeys.DSPFARM_PROFILE_TYPE);
			if (null == profileType) {
				continue;
			}

			// Cleared so that an object from the previous command is not reused.
			dspFarmProfile = null;

			// Here we should check if it is Transcoding/MTP/Conference
			if (profileType.contains(DSPFarmProfileKeys.CONFERENCE_TYPE)) {
				dspFarmProfile = new DSPFarmProfileConference();
				dspFarmProfile.setType(1);
			} else if (profileType.contains(DSPFarmProfileKeys.TRANSCODE_TYPE)) {
				dspFarmProfile = new DSPFarmProfileTranscode();
				dspFarmProfile.setType(2);
				((DSPFarmProfileTranscode)dspFarmProfile).setUniversal(profileType.contains(DSPFarmProfileKeys.UNIVERSAL_TYPE));
			} else if (profileType.contains(DSPFarmProfileKeys.MTP_TYPE)) {
				dspFarmProfile = new DSPFarmProfile();
				dspFarmProfile.setType(3);
			}

			if (null == dspFarmProfile)
				dspFarmProfile = new DSPFarmProfile();
			
			// The security flag is set from the type text for every kind of profile.
			dspFarmProfile.setSecurity(profileType.contains(DSPFarmProfileKeys.SECURITY_TYPE));
		
			// A tag that is not numeric throws NumberFormatException, which propagates out of
			// getManagedResources.
			int profileTag = Integer.parseInt(profileTagStr);
			dspFarmProfile.setTag(profileTag);

			// The set removes duplicate codec names from the sub-commands.
			HashSet codecs = new HashSet();

			// A profile without mode sub-commands is not added to the result at all.
			ConfigValues configValues = cmdValues.getModeCmdsValues();

			// iterate inside the dspfarm profile for its description,Max data
			// sessions, Maximum Session, Application mapping & useful
			// information.
			if (configValues != null) {
				for (int j = 0; j < configValues.numCmds(); j++) {

					CmdValues subCmdValues = configValues.getCmdValues(j);
					if (null != subCmdValues && null != subCmdValues.getCmdName()){
						if (subCmdValues.getCmdName().equals(DSPFarmProfileKeys.DESCRIPTION_CMD)) {
							String description = subCmdValues.getValue(DSPFarmProfileKeys.DESCRIPTION_KEY);
							if (null != description && description.length() > 0) {
								dspFarmProfile.setDescription(description);
							}
						}
	
						if (subCmdValues.getCmdName().equals(DSPFarmProfileKeys.ASSOCIATE_KEY)) {
							if (subCmdValues.containsKey(DSPFarmProfileKeys.APPLICATION_KEY)) {
								dspFarmProfile.setActivateSCCPApplication(true);
							}
						} else if (subCmdValues.getCmdName().equals(DSPFarmProfileKeys.MAX_KEY)) {
							// For example, "maximum conference-participants 8" stores 8 as the
							// participant limit, while "maximum sessions 4" matches the next check
							// and stores 4 as the session limit.
							if (subCmdValues.getValue(DSPFarmProfileKeys.SESSIONS_KEY).equals(
										DSPFarmProfileKeys.CONFERENCE_PARTICITPANTS_KEY)
								&& subCmdValues.getValue(DSPFarmProfileKeys.MAX_VALUE) != null) {
								((DSPFarmProfileConference)dspFarmProfile).setMaxConferenceParticipants(
										Integer.parseInt(subCmdValues.getValue(DSPFarmProfileKeys.MAX_VALUE)));
							}
	
							if (subCmdValues.getValue(DSPFarmProfileKeys.SESSIONS_KEY).equals(
										DSPFarmProfileKeys.SESSIONS_KEY)
								&& subCmdValues.getValue(DSPFarmProfileKeys.MAX_VALUE) != null) {
								dspFarmProfile.setMaxSessions(new Integer(subCmdValues.getValue(DSPFarmProfileKeys.MAX_VALUE)));
							}
						} else if (subCmdValues.getCmdName().equals(DSPFarmProfileKeys.CODEC)
							   && subCmdValues.getValue(DSPFarmProfileKeys.CODEC_TYPE) != null) {
							// Each codec sub-command with a codec type adds that name.
							codecs.add(subCmdValues.getValue(DSPFarmProfileKeys.CODEC_TYPE));
						}
					}
				}

				// The set is stored even when it is empty.
				dspFarmProfile.setCodecType(codecs);

				// Checks the live profile status for this tag. A status of DOWN or NONE disables
				// the profile; otherwise the flag is not set here.
				String dspProfileStr = CallConferenceUtil
						.getDspfarmProfileConfig(cpne,
						        profileTagStr);
				if (dspProfileStr != null && (dspProfileStr.contains("Status : DOWN")
						|| dspProfileStr.contains("Status : NONE"))) {
					dspFarmProfile.setEnableDSPfarmProfile(false);
				}

				// Fills in the SCCP settings for this profile from the shared SCCP configuration
				// read above.
				new CallConferenceSCCPUtil(cpne).readSCCPConfig(sccpConfig,
						dspFarmProfile);
				dspFarmList.add(dspFarmProfile);

			}

		}
		   
		return dspFarmList;
	}
}
