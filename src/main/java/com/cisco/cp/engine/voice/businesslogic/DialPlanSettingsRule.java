/*
 * Turns a change to dial-plan settings into commands that keep a called-number translation profile
 * named PSTN_ACCESS_DIGIT_PROFILE on the device. runBusinessLogic sends CREATE, UPDATE and DELETE
 * to create, update or delete. Create and update build or reuse the profile, its called
 * translation rule and a sub-rule tagged 1 that strips the access digit. Delete removes the rule
 * and then the profile. The commands produced are passed to assertOrModifyCommands with the
 * triggering command, and nothing is produced while the device is in READING mode.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DialPlanSettingsRule extends BusinessLogicTask {

    /**
     * Triggering command; its managed resource is cast to DialPlanSettings, so it must carry one.
     */
    private AbstractCommand command = null;

    /**
     *
     * @param cmd
     *            AbstractCommand
     * @throws BusinessLogicException
     */
    public DialPlanSettingsRule(final AbstractCommand cmd) throws BusinessLogicException {
        this.command = cmd;
    }

    /**
     * This method invokes in the context of pre-sal handler and check for
     * failure for dialplansettings configuration.
     *
     * @throws BusinessLogicException
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        logger.debug("DialPlanSettingsRule.runBusinessLogic:->");
        final DialPlanSettings dialPlanSettings = (DialPlanSettings) this.command.getManagedResource();
        CPNetworkEntity device = dialPlanSettings.getDevice();

        // In READING mode the rule is a no-op and returns after the exit debug line.
        if (!CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
            List<AbstractCommand> commands = null;
            // Any other operation type leaves commands null, so nothing is asserted.
            if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
                commands = create(dialPlanSettings, device);
            } else if (command.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
                commands = update(dialPlanSettings, device);
            } else if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                commands = delete(dialPlanSettings, device);
            }

            // A null result (create with no usable digit) and an empty list both skip
            // assertOrModifyCommands.
            if (commands != null && commands.size() > 0) {
                assertOrModifyCommands(commands, this.command);
            }
        }
        logger.debug("DialPlanSettingsRule.runBusinessLogic:<-");
    }

    private List<AbstractCommand> create(DialPlanSettings dialPlanSettings, CPNetworkEntity device) throws CPException {
        // On create, a null or negative digit means no translation profile is wanted, so no
        // commands are built.
        if (dialPlanSettings.getPstnAccessDigit() == null || dialPlanSettings.getPstnAccessDigit() < 0) {
            return null;
        }

        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

        // create pstn access digit
        cmds.addAll(updatePstnAccessDigit(dialPlanSettings, device));

        return cmds;
    }

    private List<AbstractCommand> update(DialPlanSettings dialPlanSettings, CPNetworkEntity device) throws CPException {
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

        // Only changesets for the PSTNACCESSDIGIT attribute produce commands; changes to any other
        // attribute give an empty list. Each matching changeset adds its own set.
        Changeset[] changes = ChangesetUtil.getChangeset(dialPlanSettings);
        if (changes != null) {
            for (Changeset change : changes) {
                if (change.getAttrId() == DialPlanSettings.ATTRIBUTE.PSTNACCESSDIGIT.ordinal()) {
                    cmds.addAll(updatePstnAccessDigit(dialPlanSettings, device));
                }
            }
        }

        return cmds;
    }

    private List<AbstractCommand> delete(final DialPlanSettings dialPlanSettings, final CPNetworkEntity device)
            throws CPException {
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        // Delete does not read the settings; whether anything is removed depends only on whether
        // the profile exists on the device.
        cmds.addAll(deletePstnAccessDigit(device));

        return cmds;
    }

    private List<AbstractCommand> updatePstnAccessDigit(DialPlanSettings dialPlanSettings, CPNetworkEntity device)
            throws CPException {
        Integer pstnAccessDigit = dialPlanSettings.getPstnAccessDigit();
        // On update, clearing the digit or making it negative becomes removal of the profile and
        // rule.
        if (pstnAccessDigit == null || pstnAccessDigit < 0) {
            return deletePstnAccessDigit(device);
        }

        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

        Command cmd = null;
        VoiceTranslationProfile voiceTranslationProfile = null;
        VoiceTranslationRule voiceTranslationRule = null;
        Set voiceTranslationSubRules = null;
        VoiceTranslationSubRule voiceTranslationSubRule = null;
        // Both start as UPDATE and switch to CREATE only when the object is not found; together
        // they decide which commands are emitted at the end.
        Command.OPERATION_TYPE profileOpType = Command.OPERATION_TYPE.UPDATE, ruleOpType = Command.OPERATION_TYPE.UPDATE;

        voiceTranslationProfile = getVoiceTranslationProfile("PSTN_ACCESS_DIGIT_PROFILE"
                                                              , device);
        // create profile if not exists
        if (voiceTranslationProfile == null) {
            profileOpType = Command.OPERATION_TYPE.CREATE;
            voiceTranslationProfile = new VoiceTranslationProfile();
            voiceTranslationProfile.setName("PSTN_ACCESS_DIGIT_PROFILE");
        }

        // create rule if not exists
        voiceTranslationRule = voiceTranslationProfile.getCalledTranslationRule();
        // A new rule is attached to the profile as its called translation rule before it gets any
        // sub-rules.
        if (voiceTranslationRule == null) {
            ruleOpType = Command.OPERATION_TYPE.CREATE;
            voiceTranslationRule = new VoiceTranslationRule();
            voiceTranslationProfile.associateCalledTranslationRule(voiceTranslationRule);
            // evict an existing voiceTranslationProfile from session
            if (profileOpType == Command.OPERATION_TYPE.UPDATE) {
                // Only a profile loaded from the database (UPDATE) is evicted; a profile made with
                // new was never in the session.
                CounterPointDBDAO.evict(voiceTranslationProfile);
            }
        }

        // find and remove previous pstn access digit sub rule
        voiceTranslationSubRules = voiceTranslationRule.getSubRules();
        // Only sub-rules tagged 1 belong to the access-digit setting. Sub-rules with other tags or
        // no tag stay on the rule.
        if (voiceTranslationSubRules != null && voiceTranslationSubRules.size() > 0) {
            Iterator voiceTranslationSubRulesIter = voiceTranslationSubRules.iterator();
            while (voiceTranslationSubRulesIter.hasNext()) {
                voiceTranslationSubRule = (VoiceTranslationSubRule) voiceTranslationSubRulesIter.next();
                if (voiceTranslationSubRule.getTag() != null
                    && voiceTranslationSubRule.getTag().intValue() == 1) {
                    voiceTranslationRule.dissociateSubRules(voiceTranslationSubRule);
                }
            }
        }

        // create sub rule
        voiceTranslationSubRule = new VoiceTranslationSubRule();
        voiceTranslationSubRule.setTag(1);
        // With digit 9 the matching pattern is /^9/ and the replacement is //, so a leading 9 in
        // the called number is replaced by nothing.
        voiceTranslationSubRule.setMatchingPattern("/^" + pstnAccessDigit + "/");
        voiceTranslationSubRule.setReplacementPattern("//");
        voiceTranslationRule.associateSubRules(voiceTranslationSubRule);

        // profile
        if (profileOpType == Command.OPERATION_TYPE.CREATE ||
            (profileOpType == Command.OPERATION_TYPE.UPDATE && ruleOpType == Command.OPERATION_TYPE.CREATE)) {
            cmd = getCommand(voiceTranslationProfile, device, profileOpType);
            if (cmd != null) {
                cmds.add(cmd);
            }
        }
        // rule
        cmd = getCommand(voiceTranslationRule, device, ruleOpType);
        if (cmd != null) {
            cmds.add(cmd);
        }

        return cmds;
    }

    private List<AbstractCommand> deletePstnAccessDigit(CPNetworkEntity device) throws CPException {
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

        AbstractCommand cmd = null;
        VoiceTranslationProfile voiceTranslationProfile = null;
        VoiceTranslationRule voiceTranslationRule = null;
        voiceTranslationProfile = getVoiceTranslationProfile("PSTN_ACCESS_DIGIT_PROFILE",
                                                              device);
        // With no existing profile there is nothing to remove and an empty list is returned.
        if (voiceTranslationProfile != null) {
            // check if there are commmands associating with the profile already
            commandList = getAllCommands(device);
            if (commandList != null) {
                for (int i = 0; i < commandList.size(); i++) {
                    cmd = commandList.get(i);

                    if (cmd.getManagedResource() != null
                        && cmd.getManagedResource() instanceof VoiceTranslationProfile
                        && voiceTranslationProfile.getOID().equals(cmd.getManagedResource().getOID())) {

                        if (cmd.getOperationType() != Command.OPERATION_TYPE.DELETE) {
                            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                            assertOrModifyCommand(cmd, this.command);
                        }
                        return cmds;
                    }
                }
            }

            voiceTranslationRule = voiceTranslationProfile != null ? voiceTranslationProfile
                    .getCalledTranslationRule() : null;

            // rule
            cmd = getCommand(voiceTranslationRule, device, 
                             Command.OPERATION_TYPE.DELETE);
            if (cmd != null) {
                cmds.add(cmd);
            }

            // profile
            cmd = getCommand(voiceTranslationProfile, device, Command.OPERATION_TYPE.DELETE);
            if (cmd != null) {
                cmds.add(cmd);
            }
        }

        return cmds;
    }

    /**
     * Returns the first non-deleted profile with this name on the device's OID, or null when the
     * name is null or no row matches.
     */
    private static VoiceTranslationProfile getVoiceTranslationProfile(String profileName, CPNetworkEntity device) throws CPException {
        if (profileName == null) {
            return null;
        }
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM "
                + VoiceTranslationProfile.class.getSimpleName() + " WHERE NAME='" + profileName + "'" +
                " AND DEVICEID=" + device.getOID() + " AND ISDELETED=false");
        if (queryResult != null && queryResult.size() != 0) {
            return (VoiceTranslationProfile) queryResult.get(0);
        }
        
        return null;
    }

    /**
     * Builds a plain Command for the resource. It returns null when the resource or device is
     * null, and callers then skip it.
     */
    private static Command getCommand(ManagedResource managedResource, CPNetworkEntity device,
                                      Command.OPERATION_TYPE opType) {
        if (managedResource == null || device == null) {
            return null;
        }

        Command command = new Command();
        // Only for CREATE is the device assigned to the resource; UPDATE and DELETE leave the
        // resource's device as it is.
        if (opType == Command.OPERATION_TYPE.CREATE) {
            managedResource.setDevice(device);
        }
        command.setManagedResource(managedResource);
        command.setOperationType(opType);

        return command;
    }
}
