/*
 * Reads voice translation profiles from parsed device configuration and returns each one as a
 * CREATE command for that device. getManagedResources checks its input, then
 * getVoiceTranslationProfiles walks every top-level 'voice' command, sets the profile name and
 * scans that command's mode sub-commands. Each 'translate' sub-command is resolved by its rule tag
 * against a translation rule already stored in the database for the same device. A profile
 * therefore only gets rules whose records exist when this runs; a missing rule is logged and
 * skipped. Exceptions other than DataAccessException are logged and rethrown as a localized
 * DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state: every helper is static and the only field is the logger.
 */
public class VoiceTranslationProfileReader implements DeviceReader {

	private static final CPLogger CP_LOGGER = new CPLogger(
			VoiceTranslationProfileReader.class.getName());

	/**
	 * Returns Voice Translation-Profile managed resource
	 * 
	 * @param deviceConfig
	 *            CPCommonDevice and config data.
	 * @return Command array which contain managed resources.
	 * @throws DataAccessException
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		CP_LOGGER.debug("VoiceTranslationProfileReader.getManagedResources:->");

		try {
			// A null config, device or config values becomes a plain Exception, so the generic
			// catch below reports it as the localized 'cliparsingfailed' DataAccessException.
			if (deviceConfig == null || deviceConfig.getDevice() == null
					|| deviceConfig.getConfigValues() == null) {
				CP_LOGGER
						.error("Device config or device or config values is null");
				throw new Exception(
						"Device config or device or config values is null");
			}
			CPNetworkEntity device = deviceConfig.getDevice();
			List voiceTranslationProfiles = VoiceTranslationProfileReader
					.getVoiceTranslationProfiles(deviceConfig.getConfigValues(),
							device);
			// The null check keeps the loop from failing, so the method returns an empty array,
			// not null, when no profiles are found.
			int numOfVoiceTranslationProfiles = voiceTranslationProfiles == null ? 0
					: voiceTranslationProfiles.size();
			Command cmd[] = new Command[numOfVoiceTranslationProfiles];
			VoiceTranslationProfile voiceTranslationProfile;
			for (int i = 0; i < numOfVoiceTranslationProfiles; i++) {
				voiceTranslationProfile = (VoiceTranslationProfile) voiceTranslationProfiles
						.get(i);
				// Each profile is given the device here, because the parsing helpers only use the
				// device for the rule lookup and never attach it to the profile.
				voiceTranslationProfile.setDevice(device);
				cmd[i] = new Command();
				cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[i].setManagedResource(voiceTranslationProfile);
			}

			CP_LOGGER
					.debug("VoiceTranslationProfileReader.getManagedResources:<-");
			return cmd;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "voice translation-profile" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	private static List<VoiceTranslationProfile> getVoiceTranslationProfiles(
			ConfigValues configValues, CPNetworkEntity device) throws Exception {
		CP_LOGGER
				.debug("VoiceTranslationProfileReader.getVoiceTranslationProfiles:->");
		List<VoiceTranslationProfile> voiceTranslationProfiles = new ArrayList<VoiceTranslationProfile>();
		// The '.*' pattern on the profileName key accepts any profile name, so every 'voice'
		// command found here is treated as a profile.
		ConfigValues vtpConfigValues = configValues.getCmds(
				VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_MODE_COMMAND,
				"profileName", ".*", false);
		// A null result from getCmds means zero iterations and an empty list.
		int numCmds = (vtpConfigValues == null) ? 0 : vtpConfigValues
				.numCmds();
		CmdValues cmdValues = null;
		VoiceTranslationProfile voiceTranslationProfile = null;

		for (int i = 0; i < numCmds; i++) {
			cmdValues = vtpConfigValues.getCmdValues(i);
			// Null entries are skipped instead of failing the whole read.
			if (cmdValues == null) {
				continue;
			}
			voiceTranslationProfile = new VoiceTranslationProfile();

			// The name is set before the rules so that rule-lookup log messages can include it; if
			// the name is missing, the profile is still built and added without one.
			setVoiceTranslationProfileName(voiceTranslationProfile, cmdValues);

			ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
			VoiceTranslationProfileReader.setVoiceTranslationProfileRules(
					voiceTranslationProfile, modeConfigValues, device);

			// The profile is added even when no rule could be attached to it.
			voiceTranslationProfiles.add(voiceTranslationProfile);
		}

		CP_LOGGER
				.debug("VoiceTranslationProfileReader.getVoiceTranslationProfiles:<-");
		return voiceTranslationProfiles;
	}

	private static void setVoiceTranslationProfileName(
			VoiceTranslationProfile voiceTranslationProfile, CmdValues cmdValues) {
		CP_LOGGER
				.trace("VoiceTranslationProfileReader.setVoiceTranslationProfileName:->");

		String profileName = cmdValues.getValue("profileName");
		// An empty name is handled the same as a null one: it is logged and setName is not called.
		if (profileName == null || profileName.equals("")) {
			CP_LOGGER
					.error("Value for voice translation profile name key is null.");
		} else {
			voiceTranslationProfile.setName(profileName);
		}

		CP_LOGGER
				.trace("VoiceTranslationProfileReader.setVoiceTranslationProfileName:<-");
	}

	private static void setVoiceTranslationProfileRules(
			VoiceTranslationProfile voiceTranslationProfile,
			ConfigValues modeConfigValues, CPNetworkEntity device)
			throws Exception {
		CP_LOGGER
				.trace("VoiceTranslationProfileReader.setVoiceTranslationProfileRules:->");

		// A profile with no sub-commands ends up with no rules; this is logged but not treated as
		// a failure.
		if (modeConfigValues == null || modeConfigValues.numCmds() == 0) {
			CP_LOGGER
					.error("Mode config values for voice translation profile sub-commands is null.");
			return;
		}
		CmdValues subCmdValues = null;
		for (int i = 0; i < modeConfigValues.numCmds(); i++) {
			subCmdValues = modeConfigValues.getCmdValues(i);
			// Only 'translate' sub-commands attach rules; any other sub-command is ignored.
			if (subCmdValues.getCmdName().equals("translate")) {
				VoiceTranslationProfileReader.setVoiceTranslationProfileRule(
						voiceTranslationProfile, subCmdValues, device);
			}
		}

		CP_LOGGER
				.trace("VoiceTranslationProfileReader.setVoiceTranslationProfileRules:<-");
	}

	private static void setVoiceTranslationProfileRule(
			VoiceTranslationProfile voiceTranslationProfile,
			CmdValues cmdValues, CPNetworkEntity device) throws Exception {
		CP_LOGGER
				.debug("VoiceTranslationProfileReader.setVoiceTranslationProfileRule:->");

		String voiceRuleTagStr = cmdValues.getValue("voiceRuleTag");
		// Without a tag there is nothing to look up, so this sub-command is skipped.
		if (voiceRuleTagStr == null || voiceRuleTagStr.equals("")) {
			CP_LOGGER.info("No rule tag found for translation profile "
					+ voiceTranslationProfile.getName() + ".");
			return;
		}
		// A non-numeric tag throws NumberFormatException; that exception propagates and becomes a
		// DataAccessException in getManagedResources. The Integer is unboxed to int for the
		// lookup.
		Integer voiceTranslationRuleTag = new Integer(voiceRuleTagStr);
		VoiceTranslationRule voiceTranslationRule = getVoiceTranslationRuleFromDB(
				voiceTranslationRuleTag, device);

		if (voiceTranslationRule == null) {
			CP_LOGGER.error("No rule found for tag "
					+ voiceTranslationRuleTag + " for translation profile "
					+ voiceTranslationProfile.getName() + ".");
			return;
		}

		// outgoingType selects which of the four rule slots gets the rule. For example, 'calling'
		// calls associateCallingTranslationRule, and 'redirect-target' calls
		// associateRedirectTargetTranslationRule.
		String directionStr = cmdValues.getValue("outgoingType");
		if (directionStr == null || directionStr.equals("")) {
			CP_LOGGER
					.error("Value for voice translation profile rule direction key is null.");
			return;
		}
		if (directionStr.equals("called")) {
			voiceTranslationProfile
					.associateCalledTranslationRule(voiceTranslationRule);
		} else if (directionStr.equals("calling")) {
			voiceTranslationProfile
					.associateCallingTranslationRule(voiceTranslationRule);
		} else if (directionStr.equals("redirect-called")) {
			voiceTranslationProfile
					.associateRedirectCalledTranslationRule(voiceTranslationRule);
		} else if (directionStr.equals("redirect-target")) {
			voiceTranslationProfile
					.associateRedirectTargetTranslationRule(voiceTranslationRule);
		} else {
			// An unrecognised direction is only logged at info level, and the rule found above is
			// not attached.
			CP_LOGGER.info("Not supported voice translation profile rule direction "
					+ directionStr + ".");
		}

		CP_LOGGER
				.debug("VoiceTranslationProfileReader.setVoiceTranslationProfileRule:<-");
	}

	// searches for voice translation rule with given tag in DB
	private static VoiceTranslationRule getVoiceTranslationRuleFromDB(int tag,
			CPNetworkEntity device) throws Exception {
		// The query matches only rules with this tag that belong to this device's OID. For
		// example, tag 5 on a device with OID 12 gives "... WHERE TAG=5 AND DEVICEID=12".
		String hqlQuery = "FROM VoiceTranslationRule WHERE TAG=" + tag
				+ " AND DEVICEID=" + device.getOID();
		List queryResult = CounterPointDBDAO
				.executeQueryInCurrentSession(hqlQuery);
		// Only the first match is used. A null or empty result gives null, which the caller logs
		// before skipping the sub-command.
		return (queryResult == null || queryResult.size() == 0) ? null
				: (VoiceTranslationRule) queryResult.get(0);
	}

}
