/*
 * Turns a voice translation-profile change into device CLI. generateConfiguration validates the
 * command, switches the device into batching mode, fetches a CLI builder for that device into the
 * cliBuilder field, and dispatches on the operation type to create, update or delete. Each of
 * these builds a CmdValues tree: a top-level "voice" entry carrying the translation-profile
 * keyword and the profile name, whose mode holds "translate" sub-entries for the called, calling,
 * redirect-target and redirect-called rules. getCLICommands then asks the builder for CLI lines,
 * which are wrapped in one CLIDeviceConfiglet. Failures other than DataAccessException are logged
 * and rethrown as DataAccessException with a localized message.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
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

import java.util.Vector;

/**
 * Voice translation-profile handler class for device operations.
 * 
 */
public class VoiceTranslationProfileDeviceDAO implements DeviceWriter {
	
		/**
		 * Shared by every instance. Each method logs its entry and exit at debug level, and every
		 * caught failure at error level together with its cause.
		 */
		public static final CPLogger CP_LOGGER = new CPLogger(
                VoiceTranslationProfileDeviceDAO.class.getName());

		/**
		 * Set by generateConfiguration from the target device before dispatch, and read by create,
		 * update and delete, so those private methods must only run after it is assigned. Each
		 * call overwrites the value left by the previous one.
		 */
		private CliBuilder cliBuilder = null;

		/**
		 * Generates the device configuration for the translation profile in the given command.
		 * @throws DataAccessException
		 */
		@Override
		public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.generateConfiguration:->");

			DeviceConfiglet[] config = null;
			// Initial null check
			try {
				// A null command, resource or device is thrown as a plain Exception, so the
				// generic catch below wraps it into a DataAccessException with the
				// generation-failure message.
				if (command == null 
						|| command.getManagedResource() == null 
						|| command.getManagedResource().getDevice() == null) {
					CP_LOGGER.error("Command or managed resource or device is null");
					throw new Exception("Command or managed resource or device is null");
				}
				// Guards the cast below. Any other resource type takes the same wrapped-failure
				// path as the null checks.
				if (!(command.getManagedResource() instanceof VoiceTranslationProfile)) {
					CP_LOGGER.error("Managed resource is not of type VoiceTranslationProfile");
					throw new Exception("Managed resource is not of type VoiceTranslationProfile");
				}

				// The device is cast to CPCommonDevice when batching mode is switched on just
				// below, so a device of another type fails there with a ClassCastException that
				// the generic catch wraps.
				CPNetworkEntity device = command.getManagedResource().getDevice();
				VoiceTranslationProfile 
					voiceTranslationProfile = (VoiceTranslationProfile) command.getManagedResource();

				// batch the configuration
				CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);

				// The builder is stored in the field so the per-operation methods use the one
				// obtained for this device.
				cliBuilder = CLIGenerationUtil.getCliBuilder(device);

				// Always exactly one configlet. Its slot can still be null when the builder
				// produced no CLI list for the chosen operation.
				config = new DeviceConfiglet[1];
				
				// Any operation type other than CREATE, DELETE and UPDATE is rejected and wrapped
				// like the null checks.
				switch (command.getOperationType()) {
					case CREATE:
						config[0] = create(voiceTranslationProfile, device);
						break;
					case DELETE:
						config[0] = delete(voiceTranslationProfile, device);
						break;
					case UPDATE:
						config[0] = update(voiceTranslationProfile, device);
						break;
					default:
						CP_LOGGER.debug("Unknown command operation type");
						throw new Exception("Unknown command operation type");
				}
			} catch (DataAccessException e) {
				// A DataAccessException from create, update or delete is rethrown unchanged, so it
				// is not wrapped a second time.
				CP_LOGGER.error(e.getMessage(), e);
				throw e;
			} catch (Exception e) {
				CP_LOGGER.error(e.getMessage(), e);
				// The message arguments are the object kind and an empty operation string, because
				// a failure at this level is not tied to one operation.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "voice translation-profile", "" });
				throw new DataAccessException(errorMessage, e);
			}

			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.generateConfiguration:<-");
			return config;
		} // end of generateConfiguration method

		/**
		 * Builds the add command for a new profile: the top-level entry with action 1, plus one
		 * "translate" sub-entry for each of the four rules that is set. A rule left null on the
		 * profile adds nothing. Every helper is called with a null old rule, so a non-null new
		 * rule always yields action 1 here.
		 */
		private DeviceConfiglet create(VoiceTranslationProfile voiceTranslationProfile, 
				CPNetworkEntity device) throws DataAccessException {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.create:->");
			
			DeviceConfiglet config = null;

			try {
				ConfigValues configValues = new ConfigValues();
	            CmdValues cmdValues = null;
	            // sub commands are common for all sub rules, so initialize here.
	            ConfigValues subConfigValues = null;
				CmdValues subCmdValues = null;

	            // Create top level translation profile command (action 1 = add)
	            cmdValues = populateVoiceTranslationProfileCommand(voiceTranslationProfile, 1);
	            configValues.addCmdValues(cmdValues);
				subConfigValues = new ConfigValues();
				// The mode list is attached whether or not any rule below is set.
				cmdValues.setModeCmdsValues(subConfigValues);

	            // Create called translation sub command
				if (null != voiceTranslationProfile.getCalledTranslationRule()) {
		            subCmdValues = populateVoiceTranslationProfileCalledSubCommand(
		            			voiceTranslationProfile.getCalledTranslationRule(),
		            			null);
		            // The helper returns null only when both the new and old rule are null, which
		            // the enclosing branch excludes.
		            if (subCmdValues != null)
		            	subConfigValues.addCmdValues(subCmdValues);
				}
	            // Create calling translation sub command
				if (null != voiceTranslationProfile.getCallingTranslationRule()) {
		            subCmdValues = populateVoiceTranslationProfileCallingSubCommand(
		            			voiceTranslationProfile.getCallingTranslationRule(),
		            			null);
		            if (subCmdValues != null)
		            	subConfigValues.addCmdValues(subCmdValues);
				}
	            // Create redirect-target translation sub command
				if (null != voiceTranslationProfile.getRedirectTargetTranslationRule()) {
		            subCmdValues = populateVoiceTranslationProfileRedirectTargetSubCommand(
		            			voiceTranslationProfile.getRedirectTargetTranslationRule(),
		            			null);
		            if (subCmdValues != null)
		            	subConfigValues.addCmdValues(subCmdValues);
				}
	            // Create redirect-called translation sub command
				if (null != voiceTranslationProfile.getRedirectCalledTranslationRule()) {
		            subCmdValues = populateVoiceTranslationProfileRedirectCalledSubCommand(
		            			voiceTranslationProfile.getRedirectCalledTranslationRule(),
		            			null);
		            if (subCmdValues != null)
		            	subConfigValues.addCmdValues(subCmdValues);
				}

	            // If the builder returns no list, config stays null and generateConfiguration
	            // stores null in its single slot.
	            String[] commands = getCLICommands(cliBuilder, configValues);
	            if (commands != null)
					config = new CLIDeviceConfiglet(device, commands);
			} catch (DataAccessException e) {
				CP_LOGGER.error(e.getMessage(), e);
				throw e;
			} catch (Exception e) {
				CP_LOGGER.error(e.getMessage(), e);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "voice translation-profile", "creation" });
				throw new DataAccessException(errorMessage, e);
			}
			
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.create:<-");
			return config;
		}

		/**
		 * Builds only what changed. Each Changeset whose attribute id matches one of the four rule
		 * attributes becomes a "translate" sub-entry, with the new and old values choosing add or
		 * remove. For example, a calling rule cleared from a profile (new null, old set) gives
		 * action 2 with outgoingType "calling" and no tag, while a replaced rule gives action 1
		 * with the new rule's tag.
		 */
		private DeviceConfiglet update(VoiceTranslationProfile voiceTranslationProfile, 
				CPNetworkEntity device) throws DataAccessException {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.update:->");
			
			DeviceConfiglet config = null;

			try {
				ConfigValues configValues = new ConfigValues();
	            CmdValues cmdValues = null;
	            // sub commands are common for all sub rules, so initialize here.
	            ConfigValues subConfigValues = null;
				CmdValues subCmdValues = null;

	            // The sub-entry list is created before the loop, so its emptiness afterwards
	            // decides whether any top-level entry is emitted.
	            subConfigValues = new ConfigValues();

			    // Get all the changes
			    Changeset[] changes = ChangesetUtil.getChangeset(voiceTranslationProfile);
			    // Each changeset is handled on its own, so several rule changes in one update
			    // become several sub-entries in changeset order. Changes to other attributes match
			    // no branch and produce nothing.
			    for (Changeset change: changes) {
				    // Attribute ids are compared with the enum ordinal, so this relies on the
				    // ATTRIBUTE declaration order matching the ids the changesets carry.
				    if ((VoiceTranslationProfile.ATTRIBUTE.CALLEDTRANSLATIONRULE.ordinal()) == change.getAttrId()) {
				    	subCmdValues = populateVoiceTranslationProfileCalledSubCommand(
				    			(VoiceTranslationRule)change.getNewValue(),
				    			(VoiceTranslationRule)change.getOldValue());
						if (subCmdValues != null)
							subConfigValues.addCmdValues(subCmdValues);
				    } else if ((VoiceTranslationProfile.ATTRIBUTE.CALLINGTRANSLATIONRULE.ordinal()) == change.getAttrId()) {
						subCmdValues = populateVoiceTranslationProfileCallingSubCommand(
								(VoiceTranslationRule)change.getNewValue(),
								(VoiceTranslationRule)change.getOldValue());
						if (subCmdValues != null)
							subConfigValues.addCmdValues(subCmdValues);
				    } if ((VoiceTranslationProfile.ATTRIBUTE.REDIRECTTARGETTRANSLATIONRULE.ordinal()) == change.getAttrId()) {
						subCmdValues = populateVoiceTranslationProfileRedirectTargetSubCommand(
								(VoiceTranslationRule)change.getNewValue(),
								(VoiceTranslationRule)change.getOldValue());
						if (subCmdValues != null)
							subConfigValues.addCmdValues(subCmdValues);
				    } if ((VoiceTranslationProfile.ATTRIBUTE.REDIRECTCALLEDTRANSLATIONRULE.ordinal()) == change.getAttrId()) {
						subCmdValues = populateVoiceTranslationProfileRedirectCalledSubCommand(
								(VoiceTranslationRule)change.getNewValue(),
								(VoiceTranslationRule)change.getOldValue());
						if (subCmdValues != null)
							subConfigValues.addCmdValues(subCmdValues);
				    }
			    }
		        // We have all the sub-commands. Create top level translation profile list command (action 3 = update).
			    if (! subConfigValues.isEmpty()) {
		            cmdValues = populateVoiceTranslationProfileCommand(voiceTranslationProfile, 3);
					cmdValues.setModeCmdsValues(subConfigValues);
		            configValues.addCmdValues(cmdValues);
			    }
				
	            String[] commands = getCLICommands(cliBuilder, configValues);
	            if (commands != null)
					config = new CLIDeviceConfiglet(device, commands);
			} catch (DataAccessException e) {
				CP_LOGGER.error(e.getMessage(), e);
				throw e;
			} catch (Exception e) {
				CP_LOGGER.error(e.getMessage(), e);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "voice translation-profile", "update" });
				throw new DataAccessException(errorMessage, e);
			}
			
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.update:<-");
			return config;
		}

		/**
		 * Removal needs only the top-level entry with action 2 and the profile name. No translate
		 * sub-entries are built, whatever rules the profile holds.
		 */
		private DeviceConfiglet delete(VoiceTranslationProfile voiceTranslationProfile, 
				CPNetworkEntity device) throws DataAccessException {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.delete:->");
			
			DeviceConfiglet config = null;

			try {
				ConfigValues configValues = new ConfigValues();
	            CmdValues cmdValues = null;

	            // action 2 = remove
	            cmdValues = populateVoiceTranslationProfileCommand(voiceTranslationProfile, 2);
	            configValues.addCmdValues(cmdValues);

	            String[] commands = getCLICommands(cliBuilder, configValues);
	            if (commands != null)
					config = new CLIDeviceConfiglet(device, commands);
			} catch (DataAccessException e) {
				CP_LOGGER.error(e.getMessage(), e);
				throw e;
			} catch (Exception e) {
				CP_LOGGER.error(e.getMessage(), e);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "voice translation-profile", "deletion" });
				throw new DataAccessException(errorMessage, e);
			}
			
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.delete:<-");
			return config;
		}

	    /**
	     * Generates the cli commands for the given translation profile configuration.
	     */
	    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
	        // Converts the builder's raw Vector to a String array, and a null Vector yields null.
	        // Any non-String element would make toArray throw ArrayStoreException, which the
	        // calling method wraps.
	        String[] commands = null;
	        Vector clis = builder.getClis(configValues);
	        if (clis != null)
	            commands = (String[]) clis.toArray(new String[0]);
	        return commands;
	    }

	    /**
	     * Builds the top-level entry named "voice" with the fixed "translation-profile" keyword
	     * and the profile name. The action (1, 2 or 3) is the only part that differs between
	     * create, delete and update.
	     */
	    private static CmdValues populateVoiceTranslationProfileCommand(
	    		VoiceTranslationProfile voiceTranslationProfile, int cmdValuesAction) {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileCommand:->");
	        CmdValues cmdValues = new CmdValues("voice");
	        // name
	        cmdValues.addValue("translation-profile", "translation-profile");
	        // vtp name
	        cmdValues.addValue("profileName", voiceTranslationProfile.getName());
			cmdValues.setAction(cmdValuesAction);
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileCommand:<-");
			return cmdValues;
	    }

	    /**
	     * Chooses add (1) when a new rule exists, whether or not an old one does, remove (2) when
	     * only the old rule exists, and returns null when both are null. For outgoingType "called"
	     * the rule tag is set in both cases, taken from whichever rule was chosen.
	     */
	    private static CmdValues populateVoiceTranslationProfileCalledSubCommand(
	    		VoiceTranslationRule newVoiceTranslationRule, VoiceTranslationRule oldVoiceTranslationRule) {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileSubCalledCommand:->");
			
			VoiceTranslationRule voiceTranslationRule = null;
			// -1 never reaches setAction: every path either assigns 1 or 2 or returns null first.
			int subCmdValuesAction = -1;
			
			// If there is a new rule specified, it must be either adding or updating. In both cases, choose
			// the new rule.
			if (newVoiceTranslationRule != null) {
				subCmdValuesAction = 1;
				voiceTranslationRule = newVoiceTranslationRule;
			} else { // new rule is null
				// Neither a new nor an old rule: nothing to generate
				if (oldVoiceTranslationRule == null) {
					CP_LOGGER.error("Cannot determine action for called sub rule");
					return null;
				}

				// So new rule is null and old rule is specified: remove it.
				subCmdValuesAction = 2;
				voiceTranslationRule = oldVoiceTranslationRule;
			}
	        // A tag such as 7 on the chosen rule becomes the string value "7". A null tag makes
	        // toString throw NullPointerException, which the calling method wraps.
	        CmdValues subCmdValues = new CmdValues("translate");
	        // outgoing type
	        subCmdValues.addValue("outgoingType", "called");
	        // voice translation rule tag
	        subCmdValues.addValue("voiceRuleTag", voiceTranslationRule.getTag().toString());
	        subCmdValues.setAction(subCmdValuesAction);
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileSubCalledCommand:<-");
			return subCmdValues;
	    }

	    /**
	     * Same choice of action as the called helper, but for outgoingType "calling". On removal
	     * the tag is omitted, so only the outgoing type identifies the entry to remove.
	     */
	    private static CmdValues populateVoiceTranslationProfileCallingSubCommand(
	    		VoiceTranslationRule newVoiceTranslationRule, VoiceTranslationRule oldVoiceTranslationRule) {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileSubCallingCommand:->");
			
			VoiceTranslationRule voiceTranslationRule = null;
			int subCmdValuesAction = -1;
			
			// If there is a new rule specified, it must be either adding or updating. In both cases, choose
			// the new rule.
			if (newVoiceTranslationRule != null) {
				subCmdValuesAction = 1;
				voiceTranslationRule = newVoiceTranslationRule;
			} else { // new rule is null
				// Neither a new nor an old rule: nothing to generate
				if (oldVoiceTranslationRule == null) {
					CP_LOGGER.error("Cannot determine action for calling sub rule");
					return null;
				}

				// So new rule is null and old rule is specified: remove it.
				subCmdValuesAction = 2;
				voiceTranslationRule = oldVoiceTranslationRule;
			}
	        // The tag is set only for action 1; with action 2 the entry carries just the outgoing
	        // type.
	        CmdValues subCmdValues = new CmdValues("translate");
	        // outgoing type
	        subCmdValues.addValue("outgoingType", "calling");
	        // voice translation rule tag
	        if (subCmdValuesAction != 2)
	        	subCmdValues.addValue("voiceRuleTag", voiceTranslationRule.getTag().toString());
	        subCmdValues.setAction(subCmdValuesAction);
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileSubCallingCommand:<-");
			return subCmdValues;
	    }

	    /**
	     * Same pattern for redirect-target: add with the new rule's tag, remove with no tag, or
	     * null when neither rule is given.
	     */
	    private static CmdValues populateVoiceTranslationProfileRedirectTargetSubCommand(
	    		VoiceTranslationRule newVoiceTranslationRule, VoiceTranslationRule oldVoiceTranslationRule) {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileRedirectTargetSubCommand:->");
			
			VoiceTranslationRule voiceTranslationRule = null;
			int subCmdValuesAction = -1;
			
			// If there is a new rule specified, it must be either adding or updating. In both cases, choose
			// the new rule.
			if (newVoiceTranslationRule != null) {
				subCmdValuesAction = 1;
				voiceTranslationRule = newVoiceTranslationRule;
			} else { // new rule is null
				// Neither a new nor an old rule: nothing to generate
				if (oldVoiceTranslationRule == null) {
					CP_LOGGER.error("Cannot determine action for redirect target sub rule");
					return null;
				}

				// So new rule is null and old rule is specified: remove it.
				subCmdValuesAction = 2;
				voiceTranslationRule = oldVoiceTranslationRule;
			}
	        // The outgoing type value "redirect-target" is what distinguishes this sub-entry from
	        // the other three built with the "translate" name.
	        CmdValues subCmdValues = new CmdValues("translate");
	        // outgoing type
	        subCmdValues.addValue("outgoingType", "redirect-target");
	        // voice translation rule tag
	        if (subCmdValuesAction != 2)
	        	subCmdValues.addValue("voiceRuleTag", voiceTranslationRule.getTag().toString());
	        subCmdValues.setAction(subCmdValuesAction);
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileRedirectTargetSubCommand:<-");
			return subCmdValues;
	    }

	    /**
	     * Same pattern for redirect-called. Its sub-entry is built like the calling and
	     * redirect-target ones apart from the outgoingType value.
	     */
	    private static CmdValues populateVoiceTranslationProfileRedirectCalledSubCommand(
	    		VoiceTranslationRule newVoiceTranslationRule, VoiceTranslationRule oldVoiceTranslationRule) {
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileRedirectCalledSubCommand:->");
			
			VoiceTranslationRule voiceTranslationRule = null;
			int subCmdValuesAction = -1;
			
			// If there is a new rule specified, it must be either adding or updating. In both cases, choose
			// the new rule.
			if (newVoiceTranslationRule != null) {
				subCmdValuesAction = 1;
				voiceTranslationRule = newVoiceTranslationRule;
			} else { // new rule is null
				// Neither a new nor an old rule: nothing to generate
				if (oldVoiceTranslationRule == null) {
					CP_LOGGER.error("Cannot determine action for redirect called sub rule");
					return null;
				}

				// So new rule is null and old rule is specified: remove it.
				subCmdValuesAction = 2;
				voiceTranslationRule = oldVoiceTranslationRule;
			}
	        CmdValues subCmdValues = new CmdValues("translate");
	        // outgoing type
	        subCmdValues.addValue("outgoingType", "redirect-called");
	        // voice translation rule tag
	        if (subCmdValuesAction != 2)
	        	subCmdValues.addValue("voiceRuleTag", voiceTranslationRule.getTag().toString());
	        subCmdValues.setAction(subCmdValuesAction);
			CP_LOGGER.debug("VoiceTranslationProfileDeviceDAO.populateVoiceTranslationProfileRedirectCalledSubCommand:<-");
			return subCmdValues;
	    }


}
