/*
 * Adds copies of a MeetMe conference's call conference extensions so each number has enough lines
 * for the conference's maximum participant count. runBusinessLogic first stores the managed
 * resource's device. Outside READING mode, replicateMeetmeCOnferenceExtensions then counts the
 * lines each number already has and adds tagged copies for the rest. isOctoLineSupported reads the
 * stored device's version to choose between 8-participant and 2-participant lines. Last, the task
 * swaps its command for the one the rule list already holds for the conference's DSP farm profile.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeetmeConferenceExtensionCreationUpdationRule extends BusinessLogicTask {
    private AbstractCommand command = null;
    /**
     * Lowest version at which octo-line extensions are used. It is compared with the first three
     * characters of the device's version string.
     */
    private static final double  CME_VERSION_4_3 = 4.3;
    private CPNetworkEntity device;
    private static final CPLogger cpLogger = new CPLogger(MeetmeConferenceExtensionCreationUpdationRule.class.getName());

    public MeetmeConferenceExtensionCreationUpdationRule(AbstractCommand cmd)
            throws BusinessLogicException {
        this.command = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        logger.debug(
                "ConferenceExtensionCreateRule:runBusinessLogic: for managed resource " +
                        this.command.getManagedResource().getClass().getCanonicalName());
        // This must be set before replication, because isOctoLineSupported reads the version
        // attribute through this field.
        device = command.getManagedResource().getDevice();
        MeetMeConference meetmeConf = (MeetMeConference) this.command.getManagedResource();
        DSPFarmProfileConference dspfarmProfile = meetmeConf.getDspFarmProfileMeetme();
        // In READING mode no copies are added and the command is left as given.
        if (!CPSettings.getInstance().getCPMode(meetmeConf.getDevice()).equals(CPSettings.CPMODE.READING)) {
            replicateMeetmeCOnferenceExtensions(meetmeConf);
            // After replication, the task's command becomes the one the rule list holds for the
            // conference's DSP farm profile.
            this.command = getCommandOfManagedResourceAlreadyPresentInRuleList(dspfarmProfile);
        }


    }

    private void replicateMeetmeCOnferenceExtensions(MeetMeConference meetmeConf) throws InvalidTagException, DatabaseException {
        ExtensionTagGenerator tagGen = ExtensionTagGenerator.getInstance(meetmeConf.getDevice());
        int j, numberOfExtensions = 0;
        ExtensionNumber en = null;
        List<CallConferenceExtension> extnsToAssociate = new ArrayList<CallConferenceExtension>();
        List<CallConferenceExtension> extnsToDissociate = new ArrayList<CallConferenceExtension>();
        // an octo-line extension serves 8 participants, a dual-line extension serves 2
        if((meetmeConf.getMaxConferenceParticipants() % 8 == 0)  && isOctoLineSupported()){
            // For example, 24 participants on a device at version 4.3 or later give 24 / 8 = 3
            // extensions.
            numberOfExtensions = meetmeConf.getMaxConferenceParticipants() / 8;
        }else{
            // This branch is used when the count is not a multiple of 8 or octo-line is
            // unsupported. Integer division rounds down: 10 participants give 5 extensions and 9
            // give 4.
            numberOfExtensions = meetmeConf.getMaxConferenceParticipants() / 2;
        }
        // This is a raw set whose entries are cast to CallConferenceExtension. If it is null or
        // empty, there is nothing to copy and no extension is added.
        Set confExtns = meetmeConf.getCallConferenceExtensions();
        if (confExtns != null && confExtns.size() > 0) {
            // Lines already held are counted per number, e.g. after an earlier replication run.
            Map<String, Integer> linesPerNumber = new HashMap<String, Integer>();
            for (Object obj : confExtns) {
                String number = ((CallConferenceExtension) obj).getNumber().getNumber();
                Integer lines = linesPerNumber.get(number);
                linesPerNumber.put(number, lines == null ? 1 : lines + 1);
            }
            for (Object obj : confExtns) {
                CallConferenceExtension confExtn = (CallConferenceExtension) obj;
                // Each number is copied once, from its first extension met.
                Integer lines = linesPerNumber.remove(confExtn.getNumber().getNumber());
                if (lines == null) {
                    continue;
                }
                // Starts at the number's current line count, so only its missing copies are
                // added; a single extension gets numberOfExtensions - 1 copies.
                for (j = lines; j < numberOfExtensions; j++) {
                    // A number that already holds 3 lines when 5 are needed gets copies for j = 3
                    // and 4, so 2 are added. At 5 or more lines, none are added.
                    CallConferenceExtension dupExtn = new CallConferenceExtension();
                    dupExtn.setConferenceType(2);
                    en = new ExtensionNumber();
                    en.setNumber(confExtn.getNumber().getNumber());
                    dupExtn.associateNumber(en);
                    // The extension number is always copied into a new ExtensionNumber object. The
                    // PSTN number is copied the same way, but only when the source extension has
                    // one.
                    if (confExtn.getPstnNumber() != null) {
                        en = new ExtensionNumber();
                        en.setNumber(confExtn.getPstnNumber().getNumber());
                        dupExtn.associatePstnNumber(en);
                    }
                    // This repeats the test used for the count, so the line type matches the
                    // number of participants each line was assumed to serve.
                    if ((meetmeConf.getMaxConferenceParticipants() % 8 == 0) && isOctoLineSupported()) {
                        dupExtn.setLineType(3);
                    }else {
                            dupExtn.setLineType(2);
                        }
                    dupExtn.setHuntStop(false);
                    dupExtn.setPreference(1);
                    // Each copy draws its own tag from the device's ExtensionTagGenerator.
                    dupExtn.setTag(tagGen.getTag());
                     extnsToAssociate.add(dupExtn);
                }
            }
        }
        for (CallConferenceExtension extn : extnsToDissociate) {
            meetmeConf.dissociateCallConferenceExtensions(extn);
        }
        // Copies are attached to the conference only after the scan of the existing set has
        // finished.
        for (CallConferenceExtension extn : extnsToAssociate) {
            meetmeConf.associateCallConferenceExtensions(extn);
        }

    }

    private boolean isOctoLineSupported() {
        double cmeVersionVal;
        // A missing attribute is logged and treated as no octo-line support.
        String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
        if (cmeVersion == null) {
            cpLogger.error("Error while retrieving CME Version");
            return false;
        }
        // Only the first three characters are parsed. A version beginning 4.3 gives 4.3 and
        // passes, while one beginning 4.1 gives 4.1 and fails.
        cmeVersionVal = Double.parseDouble(cmeVersion.substring(0, 3));
        if (cmeVersionVal < CME_VERSION_4_3) {
            return false;
        } else {
            return true;
        }
    }
}
