package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.MeetMeConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeExtensionNumberBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds the call conference extensions of a meet-me conference from its UI bean, one per
 * dial-in number, with each extension's tag drawn from the device's tag generator.
 */
public class MeetMeConferenceExtensionManager {

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.MeetMeConferenceExtensionManager");

    private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceCallConference");

    // gets the device instance currently being configured
    private CPNetworkEntity device = UIUtils.getDevice();
    private static final double CME_VERSION_4_3 = 4.3;

    /**
     * Replaces the dial-in numbers of the given conference with those of the bean.
     */
    public MeetMeConference addDialInNumbers(MeetMeConference conf, MeetMeConferenceUIBean bean)
            throws Exception {

        ExtensionTagGenerator tagGen = ExtensionTagGenerator.getInstance(UIUtils.getDevice());

        // A non-positive oid is treated as a new conference, so there are no existing extensions
        // to release.
        if (bean.oid <= 0) {
            createCallConferenceExtensions(conf, bean, tagGen);
        } else {
            /** Get CallConferenceExtension objects from meetme */
            List<CallConferenceExtension> extnsToDissociate = new ArrayList<CallConferenceExtension>();
            // Copied into a separate list first so that dissociating does not change the set while
            // it is being walked.
            Iterator itr = conf.getCallConferenceExtensions().iterator();
            while (itr.hasNext()) {
                extnsToDissociate.add((CallConferenceExtension) itr.next());
            }
            for (int j = 0; j < extnsToDissociate.size(); j++) {
                CallConferenceExtension extn = extnsToDissociate.get(j);
                try {
                    // Each old tag goes back to the generator before new ones are drawn, so
                    // replaced numbers do not use up tags; an invalid tag is ignored so the
                    // remaining extensions are still dissociated.
                    tagGen.releaseTag(extn.getTag());
                } catch (InvalidTagException ite) {
                }
                conf.dissociateCallConferenceExtensions(extn);
            }
            /** Create extensions with new values */
            createCallConferenceExtensions(conf, bean, tagGen);
        }
        return conf;
    }

    /**
     * This method requires a valid ExtensionTagGenerator to be passed into it.
     * It generates a tag from the generator and updates the created extennsion
     * numbers and the tags
     * 
     * @param conf
     * @param bean
     * @throws Exception
     */
    private void createCallConferenceExtensions(MeetMeConference conf, MeetMeConferenceUIBean bean,
            ExtensionTagGenerator tagGen) throws Exception {

        for (int i = 0; i < bean.getMeetMeDialInNumbers().size(); i++) {

            ExtensionNumber en = null;
            MeetMeExtensionNumberBean uiBean = (MeetMeExtensionNumberBean) bean
                    .getMeetMeDialInNumbers().get(i);

            // Create a CallConfExtension for each dial-in number
            CallConferenceExtension extn = new CallConferenceExtension();
            extn.setConferenceType(2);

            // Create Number Object
            en = new ExtensionNumber();
            en.setNumber(uiBean.getMeetMeExtensionNumber());
            extn.associateNumber(en);
            // An empty PSTN string counts as absent, so no PSTN number is attached.
            if (uiBean.getPstnNumber() != null && uiBean.getPstnNumber().length() > 0) {
                en = new ExtensionNumber();
                en.setNumber(uiBean.getPstnNumber());
                extn.associatePstnNumber(en);
            }

            // Line type would be NORMAL
            extn.setLineType(2);
            // Octo line when supported and participants fit in groups of eight
            if (isOctoLineSupported() && conf.getMaxConferenceParticipants() % 8 == 0) {
                // For example, 16 participants on version 4.3 give octo lines and 10 keep type 2;
                // a maximum of 0 also passes the modulo test.
                extn.setLineType(3);
            }

            // HUNT_STOP param
            extn.setHuntStop(true);
            extn.setPreference(3);

            // Allocate the tag generator to the extension
            extn.setTag(tagGen.getTag());

            // associate this object with conference
            conf.associateCallConferenceExtensions(extn);
        }
    }

    /**
     * This method checks the cme version from DeviceObject for octo line support
     * 
     * @return true if the cme version is 4.3 or later
     */
    private boolean isOctoLineSupported() {
        String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
        if (cmeVersion == null) {
            // A missing version turns octo lines off instead of failing the save.
            cpLogger.error("Error while retrieving CME Version");
            return false;
        }
        // Only the first three characters are parsed, so "4.3(1)" reads as 4.3.
        double versionAsDouble = Double.parseDouble(cmeVersion.substring(0, 3));
        if (versionAsDouble < CME_VERSION_4_3) {
            return false;
        } else {
            return true;
        }
    }
}
