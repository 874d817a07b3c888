/*
 * Turns a command carrying a VoiceTranslationRule into device CLI, and maps device errors that
 * mention translation rules to a localized transport error. generateConfiguration validates the
 * command, picks a CliBuilder for the device and stores it in the cliBuilder field, then
 * dispatches on the operation type to create, delete or update. Those three read that field
 * through getCLICommands, so they rely on it having been set first. Each one builds a 'voice'
 * translation-rule command for the rule's tag, nests sub-rule 'rule' commands under it as mode
 * commands, and wraps the CLI lines from the builder in a single CLIDeviceConfiglet.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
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

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class VoiceTranslationRuleDeviceDAO implements DeviceWriter,
		DAOErrorHandler {

	public static final CPLogger CP_LOGGER = new CPLogger(
			VoiceTranslationRuleDeviceDAO.class.getName());

	/**
	 * This instance field is overwritten on every generateConfiguration call, and the private
	 * create, update and delete methods read it.
	 */
	private CliBuilder cliBuilder = null;

	/**
	 * Generate CLI for VoiceTranslationRule command
	 * 
	 * @param command
	 *            ManagedResoure and CRUD information
	 * @return DeviceConfiglet Array which contains clis for the VoiceTranslationRule
	 * @throws DataAccessException
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		CP_LOGGER
				.debug("VoiceTranslationRuleDeviceDAO.generateConfiguration:->");
		DeviceConfiglet[] config = null;
		try {
			// Failed checks throw a plain Exception, which the generic catch turns into the
			// localized 'clicomgenfailed' error with an empty second argument.
			if (command == null || command.getManagedResource() == null
					|| command.getManagedResource().getDevice() == null) {
				CP_LOGGER
						.error("Command or managed resource or device is null");
				throw new Exception(
						"Command or managed resource or device is null");
			}
			// check the command if its of proper type - VoiceTranslationRule
			if (!(command.getManagedResource() instanceof VoiceTranslationRule)) {
				CP_LOGGER
						.error("Managed resource is not of type VoiceTranslationRule");
				throw new Exception(
						"Managed resource is not of type VoiceTranslationRule");
			}

			CPNetworkEntity device = command.getManagedResource().getDevice();
			// cast to VoiceTranslationRule
			VoiceTranslationRule voiceTranslationRule = (VoiceTranslationRule) command
					.getManagedResource();
			// get the cli builder to convert config values into cli commands
			// this will return appropriate builder based on the type of machine
			// CLI builder should exist for each supported OS
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);

			// The result always has exactly one slot, and that slot can hold null when the builder
			// produced no CLI.
			config = new DeviceConfiglet[1];
			// get the command operation type
			// based on that generate configuration, which is a set of
			// configvalues and also associate it with the action type
			switch (command.getOperationType()) {
			case CREATE:
				config[0] = this.create(voiceTranslationRule, device);
				break;
			case DELETE:
				config[0] = this.delete(voiceTranslationRule, device);
				break;
			case UPDATE:
				config[0] = this.update(voiceTranslationRule, device);
				break;
			default: {
				CP_LOGGER.debug("Unknown command operation type");
				// An unknown operation type ends up as a DataAccessException through the generic
				// catch below.
				throw new Exception("Unknown command operation type");
			}
			}
			CP_LOGGER
					.debug("VoiceTranslationRuleDeviceDAO.generateConfiguration:<-");
			return config;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "voice translation-rule", "" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Generate Create CLI for VoiceTranslationRule
	 * 
	 * @param voiceTranslationRule
	 *            VoiceTranslationRule Object
	 * @param device
	 *            Device on which the CLI should be executed
	 * @return configlet with the creation commands, or null if no CLI was
	 *         generated
	 * @throws DataAccessException
	 */
	private DeviceConfiglet create(VoiceTranslationRule voiceTranslationRule,
			CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("VoiceTranslationRuleDeviceDAO.create:->");
		try {

			ConfigValues configValues = new ConfigValues();

			CmdValues cmdValues = null;
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;

			// set cmd values to cmd values
			cmdValues = populateVoiceTranslationRuleCommand(
					voiceTranslationRule, 1);

			configValues.addCmdValues(cmdValues);

			subConfigValues = new ConfigValues();
			cmdValues.setModeCmdsValues(subConfigValues);

			// get the list of Sub Rules
			Set voiceTranslationSubRules = voiceTranslationRule.getSubRules();

			// A null sub-rule set counts as empty, so the rule command is still emitted, with no
			// 'rule' sub-commands.
			int numOfSubRules = (voiceTranslationSubRules == null) ? 0
					: voiceTranslationSubRules.size();
			if (numOfSubRules > 0) {
				VoiceTranslationSubRule voiceTranslationSubRule = null;
				for (Iterator subRulesIter = voiceTranslationSubRules
						.iterator(); subRulesIter.hasNext();) {
					voiceTranslationSubRule = (VoiceTranslationSubRule) subRulesIter
							.next();
					// Passing null as the old value makes every sub-rule come back with action 1,
					// the add case, carrying its full patterns.
					subCmdValues = VoiceTranslationRuleDeviceDAO
							.populateVoiceTranslationSubRuleCommand(
									voiceTranslationSubRule, null);

					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}

				}
			}
			String[] commands = VoiceTranslationRuleDeviceDAO.getCLICommands(
					cliBuilder, configValues);
			CP_LOGGER.debug("VoiceTranslationRuleDeviceDAO.create:<-");
			// When the builder returns no CLI lines, create returns null and
			// generateConfiguration's single slot stays null.
			return commands == null ? null : new CLIDeviceConfiglet(device,
					commands);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "voice translation-rule", "creation" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Generate Update CLI for the changed sub rules of a VoiceTranslationRule
	 */
	private DeviceConfiglet update(VoiceTranslationRule voiceTranslationRule,
			CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("VoiceTranslationRuleDeviceDAO.update:->");
		try {

			ConfigValues configValues = new ConfigValues();

			CmdValues cmdValues = null;
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;

			subConfigValues = new ConfigValues();

			// get the change set and work on that (newval, oldval)
			Changeset[] changes = ChangesetUtil
					.getChangeset(voiceTranslationRule);

			// Only SUBRULES changes produce sub-commands; changes to other attributes add nothing
			// here. Each change pairs a new and an old sub-rule value.
			for (Changeset change : changes) {
				// only sub rule changes produce sub commands
				if (VoiceTranslationRule.ATTRIBUTE.SUBRULES.ordinal() == change
						.getAttrId()) {

					// A change with a new value is sent as action 1 with the new patterns. A
					// change with only an old value is sent as action 2 with the tag alone. For
					// example, removing sub-rule 5 yields 'rule' with ruleTag "5" and action 2.
					subCmdValues = VoiceTranslationRuleDeviceDAO
							.populateVoiceTranslationSubRuleCommand(
									(VoiceTranslationSubRule) change
											.getNewValue(),
									(VoiceTranslationSubRule) change
											.getOldValue());

					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				}

			}

			// The parent command is added only when at least one sub-rule change produced a
			// command; otherwise configValues is passed to the builder empty.
			if (!subConfigValues.isEmpty()) {
				cmdValues = populateVoiceTranslationRuleCommand(
						voiceTranslationRule, 3);
				cmdValues.setModeCmdsValues(subConfigValues);
				configValues.addCmdValues(cmdValues);
			}
			String[] commands = VoiceTranslationRuleDeviceDAO.getCLICommands(
					cliBuilder, configValues);
			CP_LOGGER.debug("VoiceTranslationRuleDeviceDAO.update:<-");
			return commands == null ? null : new CLIDeviceConfiglet(device,
					commands);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "voice translation-rule", "update" });
			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * Generate Delete CLI for VoiceTranslationRule
	 */
	private DeviceConfiglet delete(VoiceTranslationRule voiceTranslationRule,
			CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("VoiceTranslationRuleDeviceDAO.delete:->");
		try {

			ConfigValues configValues = new ConfigValues();

			CmdValues cmdValues = null;

			// set cmd values to cmd values
			cmdValues = populateVoiceTranslationRuleCommand(
					voiceTranslationRule, 2);

			configValues.addCmdValues(cmdValues);

			String[] commands = VoiceTranslationRuleDeviceDAO.getCLICommands(
					cliBuilder, configValues);
			CP_LOGGER.debug("VoiceTranslationRuleDeviceDAO.delete:<-");
			return commands == null ? null : new CLIDeviceConfiglet(device,
					commands);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "voice translation-rule", "deletion" });
			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * Generates the cli commands for the configValues
	 * 
	 * @param builder
	 *            CliBuilder object
	 * @param configValues
	 *            ConfigValues object
	 * @return String [] CLI commands
	 * @throws Exception
	 */
	private static String[] getCLICommands(CliBuilder builder,
			ConfigValues configValues) throws Exception {
		String[] commands = null;
		// toArray with a zero-length array lets the library size the result. Every element must be
		// a String, or the copy throws ArrayStoreException.
		Vector clis = builder.getClis(configValues);
		if (clis != null) {
			commands = (String[]) clis.toArray(new String[0]);
		}
		return commands;
	}

	/**
	 * Builds the top-level 'voice' command holding the translation-rule keyword and the rule's tag
	 * as text, then stamps it with the caller's action code. Callers pass 1 from create, 2 from
	 * delete and 3 from update.
	 */
	private static CmdValues populateVoiceTranslationRuleCommand(
			VoiceTranslationRule voiceTranslationRule, int cmdValuesAction) {
		CP_LOGGER
				.debug("VoiceTranslationRuleDeviceDAO.populateVoiceTranslationRuleCommand:->");
		// large tags turn off batching config mode on the device
		if (voiceTranslationRule.getTag().intValue() > 1073741823) {
			CPDeviceHelper.getInstance().setBatchingConfigMode(
					(CPCommonDevice) voiceTranslationRule.getDevice(), false);
		}
		CmdValues cmdValues = new CmdValues(
				VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_MODE_COMMAND);
		cmdValues
				.addValue(
						VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_RULE_KEY,
						VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_RULE_KEYWORD);
		cmdValues
				.addValue(
						VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_RULE_TAG_KEY,
						voiceTranslationRule.getTag().toString());
		cmdValues.setAction(cmdValuesAction);

		CP_LOGGER
				.debug("VoiceTranslationRuleDeviceDAO.populateVoiceTranslationRuleCommand:<-");
		return cmdValues;
	}

	// VoiceTranslationSubRule sub command set cli
	private static CmdValues populateVoiceTranslationSubRuleCommand(
			VoiceTranslationSubRule newVoiceTranslationSubRule,
			VoiceTranslationSubRule oldVoiceTranslationSubRule) {
		CP_LOGGER
				.debug("VoiceTranslationRuleDeviceDAO.populateVoiceTranslationSubRuleCommand:->");
		VoiceTranslationSubRule voiceTranslationSubRule = null;
		// The value -1 never reaches a command, because the else branch returns null before
		// setAction is called.
		int subCmdValuesAction = -1;

		// When both values are present, the new one wins, so a modified sub-rule is sent as a
		// single action 1 carrying its new patterns.
		if (newVoiceTranslationSubRule != null) {
			subCmdValuesAction = 1;
			voiceTranslationSubRule = newVoiceTranslationSubRule;
		} else if (oldVoiceTranslationSubRule != null) {
			// Sub rule was deleted
			subCmdValuesAction = 2;
			voiceTranslationSubRule = oldVoiceTranslationSubRule;
		} else {// both were null
			VoiceTranslationRuleDeviceDAO.CP_LOGGER
					.error("Cannot determine action for sub rule");
			return null;
		}
		CmdValues subCmdValues = new CmdValues(
				VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_SUBCOMMAND);
		subCmdValues
				.addValue(
						VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_TAG_KEY,
						voiceTranslationSubRule.getTag().toString());

		// delete only needs the tag
		if (subCmdValuesAction != 2) {
			// A reject pattern takes precedence: when it is set, the command carries 'reject' and
			// the reject pattern, and the matching and replacement patterns are left out.
			if (voiceTranslationSubRule.getRejectPattern() != null) {
				subCmdValues
						.addValue(
								VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_REJECT_KEY,
								VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_REJECT_STR);
				subCmdValues
						.addValue(
								VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_REJECT_PATTERN_KEY,
								voiceTranslationSubRule.getRejectPattern());
			} else {
				subCmdValues
						.addValue(
								VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_MATCHING_PATTERN_KEY,
								voiceTranslationSubRule.getMatchingPattern());
				subCmdValues
						.addValue(
								VoiceTranslationRuleCLIKeys.VOICE_TRANSLATION_SUBRULE_REPLACEMENT_PATTERN_KEY,
								voiceTranslationSubRule.getReplacementPattern());
			}
		}
		subCmdValues.setAction(subCmdValuesAction);

		CP_LOGGER
				.debug("VoiceTranslationRuleDeviceDAO.populateVoiceTranslationSubRuleCommand:<-");
		return subCmdValues;
	}

	/**
	 * Only the text of the transport exception's cause is inspected. When that text contains
	 * 'voice translation-rule', a new localized tag error is thrown without the original attached
	 * as its cause. Any other error makes the method return false.
	 */
	public boolean handleError(DAOErrorInfo daoErrorInfo)
			throws DataAccessException {
		CPTransportException cpte = daoErrorInfo
				.getCpTransportException();
		Throwable cause = cpte.getCause();
		if (cause != null && cause.toString().contains("voice translation-rule")) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"Transport_ErrorMessages",
					"voicetranslationruletagerror", null);
			throw new CPTransportException(errorMessage);
		}
		return false;
	}

}
