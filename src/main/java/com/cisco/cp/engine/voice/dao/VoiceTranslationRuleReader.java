package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.engine.voice.taggen.VoiceTranslationRuleTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the voice translation rules found in a device's parsed config into CREATE commands, one
 * per rule, each bound to the device.
 */
public class VoiceTranslationRuleReader implements DeviceReader {
	protected final static CPLogger CP_LOGGER = new CPLogger(VoiceTranslationRuleReader.class.getName());

	/**
	 * Reads the voice translation rules from the configuration held by the
	 * given DeviceConfig and returns a create command for each of them.
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("VoiceTranslationRuleReader.getManagedResources:->");

		try {
			// Step 1: check that the device and its configuration are present

			if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
				CP_LOGGER.error("Device config or device or config values is null");
				// A plain Exception is thrown so that the general catch below turns it into a
				// DataAccessException with the CLI-parsing message.
				throw new Exception("Device config or device or config values is null");
			}

			CPNetworkEntity device = deviceConfig.getDevice();

			// Runs before any parsing, so the tags are unbound on every read, even when the config
			// holds no rules or parsing later fails.
			VoiceTranslationRuleTagGenerator.getInstance(deviceConfig.getDevice()).unbindAllUsedTags();

			// Step 2: parse the current running config into a list of voice
			// translation rule objects
			List<VoiceTranslationRule> voiceTranslationRules = getVoiceTranslationRules(deviceConfig.getConfigValues());

			// Step 3: create a command list abstracting add operations for each
			// voice translation rule object

			int numOfVoiceTranslationRules = voiceTranslationRules == null ? 0 : voiceTranslationRules.size();
			Command[] commands = new Command[numOfVoiceTranslationRules];

			VoiceTranslationRule voiceTranslationRule = null;

			// Commands keep the order of the rules in the config; an empty config gives a
			// zero-length array, never null.
			for (int i = 0; i < numOfVoiceTranslationRules; i++) {
				voiceTranslationRule = voiceTranslationRules.get(i);
				voiceTranslationRule.setDevice(device);

				commands[i] = new Command();
				commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[i].setManagedResource(voiceTranslationRule);
			}

			CP_LOGGER.debug("VoiceTranslationRuleReader.getManagedResources:<-");

			return commands;

		} catch (DataAccessException dae) {
			CP_LOGGER.error(dae.getMessage(), dae);

			throw dae;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);

			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cliparsingfailed",
					new Object[] { "voice translation-rule" });

			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Never returns null. A non-numeric rule or sub-rule tag throws NumberFormatException, which
	 * the caller wraps in a DataAccessException.
	 */
	private static List<VoiceTranslationRule> getVoiceTranslationRules(ConfigValues configValues) throws Exception {
		CP_LOGGER.debug("VoiceTranslationRuleReader.getVoiceTranslationRules:->");

		List<VoiceTranslationRule> voiceTranslationRules = new ArrayList<VoiceTranslationRule>();

		// STEP 1: extract voice translation rule related config values

		ConfigValues vtrConfigValues = configValues.getCmds("voice", "voiceTranslationRuleTag", ".*", false);

		int numCmds = vtrConfigValues == null ? 0 : vtrConfigValues.numCmds();

		CmdValues cmdValues = null;
		VoiceTranslationRule voiceTranslationRule = null;

		for (int i = 0; i < numCmds; i++) {

			// STEP 2: create a in-memory voiceTranslationRule object per
			// for-loop iteration
			cmdValues = vtrConfigValues.getCmdValues(i);
			// Null entries are skipped, so the list can be shorter than numCmds.
			if (cmdValues != null) {
				voiceTranslationRule = new VoiceTranslationRule();

				// STEP 3: set the VoiceTranslationRule-specific attributes of
				// the model object
				setVoiceTranslationRuleTag(voiceTranslationRule, cmdValues);

				// STEP 4: set the VoiceTranslationSubRule specific attributes
				// of the model object
				ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
				setVoiceTranslationSubRules(voiceTranslationRule, modeConfigValues);

				// STEP 5: add the voice translation rule model object to the
				// return list
				voiceTranslationRules.add(voiceTranslationRule);
			}
		}

		CP_LOGGER.debug("VoiceTranslationRuleReader.getVoiceTranslationRules:<-");

		return voiceTranslationRules;
	}

	/**
	 * A missing tag is only logged. The rule keeps no tag and is still added to the result.
	 */
	private static void setVoiceTranslationRuleTag(VoiceTranslationRule voiceTranslationRule, CmdValues cmdValues) {
		CP_LOGGER.debug("VoiceTranslationRuleUtil.setVoiceTranslationRuleTag:->");

		// STEP 1: get the tag string value from the string
		String voiceTranslationRuleTagStr = cmdValues.getValue("voiceTranslationRuleTag");

		// STEP 2: sanity check
		if (voiceTranslationRuleTagStr == null) {

			CP_LOGGER.error("Value for voice translation rule tag key is null.");

		} else {
			// STEP 3: set the tag attribute of VoiceTranslationRule
			voiceTranslationRule.setTag(new Integer(voiceTranslationRuleTagStr));
		}

		CP_LOGGER.debug("VoiceTranslationRuleUtil.setVoiceTranslationRuleTag:<-");
	}

	private static void setVoiceTranslationSubRules(VoiceTranslationRule voiceTranslationRule,
			ConfigValues modeConfigValues) {

		CP_LOGGER.debug("VoiceTranslationRuleReader.setVoiceTranslationSubRules:->");

		// STEP 1: config value object basic sanity check
		if (modeConfigValues == null || modeConfigValues.numCmds() == 0) {
			CP_LOGGER.error("Mode config values for voice translation sub rules is null.");
			return;
		}

		// STEP 2: instantiate local objects
		CmdValues subCmdValues = null;
		VoiceTranslationSubRule voiceTranslationSubRule = null;

		// STEP 3: loop over config values of voice translation sub rules
		for (int i = 0; i < modeConfigValues.numCmds(); i++) {
			// STEP 4.1: get the per-iteration sub rule config values
			subCmdValues = modeConfigValues.getCmdValues(i);

			// Only "rule" sub-commands become sub-rules; any other sub-command is logged and
			// skipped.
			if (subCmdValues.getCmdName().equals("rule")) {

				// STEP 4.2: instantiate the voiceTranslationSubRule model
				// object and associate it to its parent
				voiceTranslationSubRule = getVoiceTranslationSubRule(subCmdValues);
				// Null means the sub-command had no rule tag, so nothing is attached for it.
				if (voiceTranslationSubRule != null) {
					voiceTranslationRule.associateSubRules(voiceTranslationSubRule);
				}

			} else {
				// sub-commands other than "rule" are not supported
				CP_LOGGER.info("Unsupported voice translation rule sub-command " + subCmdValues.getCmdName());
			}
		}

		CP_LOGGER.debug("VoiceTranslationRuleReader.setVoiceTranslationSubRules:<-");
	}

	private static VoiceTranslationSubRule getVoiceTranslationSubRule(CmdValues cmdValues) {

		CP_LOGGER.debug("VoiceTranslationRuleReader.getVoiceTranslationSubRule:->");

		// STEP 1: get the tag of the rule
		String ruleTagStr = cmdValues.getValue("ruleTag");

		// STEP 2: sanity check
		if (ruleTagStr == null) {
			CP_LOGGER.info("Value for voice translation sub rule tag key is null.");
			return null;
		}

		// STEP 3: instantiate the model object
		VoiceTranslationSubRule voiceTranslationSubRule = new VoiceTranslationSubRule();

		// STEP 4: set its common voice translation sub rule attributes

		// STEP 4.1: common rule data
		int ruleTag = Integer.parseInt(ruleTagStr);
		voiceTranslationSubRule.setTag(ruleTag);

		// STEP 4.2: set matching or reject pattern

		String rejectKyd = cmdValues.getValue("reject");
		// With the reject keyword only the reject pattern is set. Otherwise both the matching and
		// replacement patterns are set, and either may be null if its key is absent.
		if (rejectKyd != null && rejectKyd.equals("reject")) {
			// setup the reject pattern
			String rejectPattern = cmdValues.getValue("rejectPattern");
			voiceTranslationSubRule.setRejectPattern(rejectPattern);

		} else {
			// setup the matching and replacement pattern

			String matchingPattern = cmdValues.getValue("incomingPattern");
			String replacementPattern = cmdValues.getValue("outgoingPattern");

			voiceTranslationSubRule.setMatchingPattern(matchingPattern);
			voiceTranslationSubRule.setReplacementPattern(replacementPattern);

		}

		CP_LOGGER.debug("VoiceTranslationRuleReader.getVoiceTranslationSubRule:<-");

		return voiceTranslationSubRule;
	}

}
