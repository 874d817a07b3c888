/*
 * Reads a router's parsed configuration and turns its conferencing setup into CREATE commands for
 * the data store: at most one AdHocConference and one SoftwareConference. getManagedResources
 * first builds the software conference from the max-conferences command under telephony-service.
 * When PVDMs exist and the IOS version is supported, it also builds an ad hoc conference from
 * type-1 conference extensions. It attaches a queried DSP farm profile only when a "conference"
 * command sits under telephony-service. The cpne field is set at the start of each call and is
 * then used by the queries and by the CallConferenceSCCPUtil check.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.datamodel.SoftwareConference;
import com.cisco.cp.engine.voice.taggen.SDSPFarmTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This class to read DSPFarm related configuration from the Router.
 */
public class CallConferenceReader implements DeviceReader {
    /**
     * Marks the start and end of the read under featureName and carries the debug traces written
     * while profiles and extensions are checked.
     */
    private static final CPPLogger cpLogger = new CPPLogger(
            "com.cisco.cp.engine.voice.dao.CallConferenceReader");

    /**
     * Looked up once from this class's name; it is the key that cpLogger.start and cpLogger.stop
     * use to bracket a read.
     */
    private static final String featureName = OrderingInfoUtil
            .getFeatureName(CallConferenceReader.class.getName());

    /**
     * Holds the device of the config being read, replaced on every getManagedResources call, so
     * one instance keeps per-device state between calls; its OID scopes each HQL query and the
     * SCCP check.
     */
    private CPNetworkEntity cpne = null;

    /**
     * This method reads the AdHocConference and SoftwareConference
     * information from router and populate that information into the internal
     * data-store.
     * 
     * @return Command[] this array contains a Command wrapping the
     *         AdHocConference Managed Resource from the router, if it
     *         exists, and a Command wrapping the SoftwareConference
     *         Managed Resource from the router, if it exists
     * @throws DataAccessException
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {

        // Collects the result in order: the ad hoc conference command first, then the software
        // conference command.
        List<Command> commands = new ArrayList<Command>();

        // Set when the "conference hardware" CLI is present under
        // telephony-service.
        boolean hardwareConference = false;

        // A null config gives an empty array rather than an exception, and cpne keeps its previous
        // value.
        if (deviceConfig == null) {
            return commands.toArray(new Command[0]);
        }

        this.cpne = deviceConfig.getDevice();
        // Resets the SDSP farm tag generator for this device before anything is read from it.
        SDSPFarmTagGenerator.resetInstance(cpne);

        cpLogger.start(featureName);

        boolean pvdmExists = CallConferenceUtil.hasPVDMs(cpne);
        ConfigValues configValues = deviceConfig.getConfigValues();

        // The software conference is read before PVDMs are checked, so it is reported even on
        // routers without DSP hardware.
        SoftwareConference swConference = readSoftwareConference(deviceConfig);

        // With neither a max-conferences command nor PVDMs there is nothing to report, so the
        // result is empty.
        if (swConference == null && !pvdmExists) {
            return commands.toArray(new Command[0]);
        }

        // The ad hoc path needs both PVDMs and a supported IOS version. For example, a router with
        // max-conferences but an unsupported IOS gets back an array holding only the software
        // conference command.
        if (pvdmExists && CallConferenceUtil.isSupportedIOSVersion(cpne)) {
            // control variables
            boolean confExtnsExists = false;
            boolean sccpConfigExists = false;
            boolean sdspfarmConfigExists = false;

            DSPFarmProfileConference dspFarmProfile = null;
            SCCPDSPFarm sccpDspFarm = null;
            AdHocConference adHocConference = new AdHocConference();

            ConfigValues telephonyServicConfigValues = CallConferenceUtil
                    .getTelephonyConfig(configValues);

            // Returning here drops nothing: readSoftwareConference used the same telephony-service
            // lookup, so swConference is already null in this case.
            if (null == telephonyServicConfigValues) {
                return commands.toArray(new Command[0]);
            }

            // Only the top-level commands of telephony-service are scanned. The first one named
            // "conference" sets the flag, and none of its arguments are looked at.
            for (int i = 0; i < telephonyServicConfigValues.numCmds(); i++) {
                CmdValues subCmdValues = telephonyServicConfigValues
                        .getCmdValues(i);
                if (subCmdValues != null && subCmdValues.getCmdName() != null
                        && subCmdValues.getCmdName().equals("conference")) {

                    hardwareConference = true;
                    cpLogger.debug("conference hardware CLI found on the router.");
                    break;
                }
            }
            // Every conference extension in the full configuration is parsed, then narrowed to ad
            // hoc ones, meaning conference type 1.
            CallConferenceExtension[] conferenceExtensionsAll = ConferenceExtensionUtil
                    .getExtensions(configValues, cpne);

            CallConferenceExtension[] conferenceExtensions = getAdhocConferenceExtensions(conferenceExtensionsAll);
            // Without ad hoc extensions, the AdHocConference created above is never emitted, even
            // though PVDMs are present.
            if (null != conferenceExtensions
                    && conferenceExtensions.length > 0) {

                for (int j = 0; j < conferenceExtensions.length; j++) {
                    CallConferenceExtension extension = conferenceExtensions[j];

                    if (null != extension) {
                        adHocConference
                                .associateCallConferenceExtensions(extension);
                    }
                }

                int noOfValidConfExtns = 0;
                if (conferenceExtensions != null
                        && conferenceExtensions.length > 0) {
                    // count the conference types whose extensions provide
                    // at least 4 participants
                    noOfValidConfExtns = getNumberOfValidConferenceExtensions(conferenceExtensions);
                    cpLogger.debug("Number of valid CONFERENCE EXTENSIONS on the router: "
                            + noOfValidConfExtns);
                }
                // these many sessions only we can support for adhoc
                // conferencing
                if (noOfValidConfExtns > 0) {
                    // confExtnsExists is only set here and never cleared, so in the profile test
                    // below it is always true.
                    confExtnsExists = true;

                    // Without the hardware conference command, no profile is queried; the ad hoc
                    // conference still gets its session and participant counts but no DSP farm
                    // profile.
                    if (hardwareConference) {
                        // get all the DSP farm profiles configured on the
                        // router.
                        List<DSPFarmProfileConference> dspFarmProfileList = ServiceAccessInterface
                                .getInstance()
                                .Query(
                                        " from "
                                                + DSPFarmProfileConference.class
                                                        .getName()
                                                + " where isDeleted = false and device = "
                                                + cpne.getOID() + " and "
                                                + "maxConferenceParticipants = 8");
                        // The HQL query returns only this device's non-deleted profiles whose
                        // maxConferenceParticipants is 8; an empty or null result leaves the ad
                        // hoc conference without a profile.
                        if (null != dspFarmProfileList
                                && dspFarmProfileList.size() > 0) {

                            ArrayList<DSPFarmProfileConference> validDspFarmProfileList = new ArrayList<DSPFarmProfileConference>();
                            for (DSPFarmProfileConference tmp : dspFarmProfileList) {
                                // A null maxSessions counts as 0, so that profile is left out of
                                // validDspFarmProfileList.
                                int maxSessions = (tmp.getMaxSessions() == null ? 0
                                        : tmp.getMaxSessions().intValue());
                                if (maxSessions > 0) {
                                    cpLogger
                                            .debug("Conference extensions found for DSPFARM Profile: "
                                                    + tmp.getTag().toString());
                                    validDspFarmProfileList.add(tmp);
                                }
                            }

                            // Even if the DSP Farm Profiles have extensions
                            // there will be a valid profile only if said
                            // profile is in enabled and SCCP is activated.
                            if (validDspFarmProfileList.size() > 0) {
                                ArrayList<DSPFarmProfileConference> validProfileList = new ArrayList<DSPFarmProfileConference>();
                                for (int j = 0; j < validDspFarmProfileList
                                        .size(); j++) {
                                    dspFarmProfile = validDspFarmProfileList
                                            .get(j);
                                    sccpConfigExists = false;
                                    sdspfarmConfigExists = false;

                                    // The two flags are cleared for each profile, so only the
                                    // profile's own configuration counts.
                                    if (null != dspFarmProfile
                                            .getProfileName()
                                            && null != dspFarmProfile
                                                    .getCallManagerServerGroup()
                                            && new CallConferenceSCCPUtil(
                                                    cpne).sccpConfigExists(dspFarmProfile)) {
                                        // SCCP counts only if the profile has a name and a
                                        // CallManager server group, and sccpConfigExists finds an
                                        // enabled SCCP local setup. That check needs a
                                        // CallManagerServer, matched to an interface address
                                        // through the telephony source IP, that is also among the
                                        // group's CCM associations.
                                        sccpConfigExists = true;
                                        cpLogger
                                                .debug("SCCP Config exists for DSPFARM Profile: "
                                                        + dspFarmProfile
                                                                .getTag()
                                                                .toString());
                                    }

                                    if (null != dspFarmProfile.getSccpDspFarm()
                                            && null != dspFarmProfile
                                                    .getSccpDspFarm().getTag()) {
                                        // SDSP farm configuration counts when the profile has an
                                        // SCCPDSPFarm carrying a tag.
                                        sdspfarmConfigExists = true;
                                        cpLogger
                                                .debug("SDSPFARM Config exists for DSPFARM Profile: "
                                                        + dspFarmProfile
                                                                .getTag()
                                                                .toString());
                                    }

                                    // A profile is fully valid only when SCCP and SDSP farm
                                    // configuration both exist, and the profile is enabled with
                                    // its SCCP application activated.
                                    if (confExtnsExists && sccpConfigExists
                                            && sdspfarmConfigExists
                                            && dspFarmProfile
                                                    .isEnableDSPfarmProfile()
                                            && dspFarmProfile
                                                    .isActivateSCCPApplication()) {
                                        cpLogger.debug("DSPFARM Profile "
                                                + dspFarmProfile.getTag()
                                                        .toString()
                                                + "is valid conference profile.");
                                        validProfileList.add(dspFarmProfile);
                                        sccpConfigExists = false;
                                        sdspfarmConfigExists = false;
                                    }
                                }

                                // only the first valid DSP farm profile is
                                // used.
                                dspFarmProfile = null;
                                // Valid profiles stay in query order, so the one attached is
                                // simply the earliest that passed every check.
                                if (validProfileList.size() >= 1) {
                                    dspFarmProfile = validProfileList.get(0);
                                    if (null != dspFarmProfile) {
                                        adHocConference
                                                .associateDspFarmProfile(dspFarmProfile);
                                    }
                                }
                            }

                            // we have to associate any of the DSP farm
                            // profiles to adhoc conference, though all are
                            // invalid. We are choosing based on the next
                            // criteria.
                            if (null == adHocConference.getDspFarmProfile()) {
                                // Here we are first choosing
                                // DSPFarmProfileConferences with
                                // maxSessions > 0.
                                if (validDspFarmProfileList.size() > 0) {
                                    // This fallback means that whenever the query returned any
                                    // profile, one is attached. For example, if all three returned
                                    // profiles have a null maxSessions, the first one from
                                    // dspFarmProfileList is used.
                                    adHocConference
                                            .associateDspFarmProfile(validDspFarmProfileList
                                                    .get(0));
                                } else {
                                    // we are associating any of the existing
                                    // DSP farm profiles to adhoc conference.
                                    adHocConference
                                            .associateDspFarmProfile(dspFarmProfileList
                                                    .get(0));
                                }
                            }
                        }
                    }

                    // The session count is the number of extension groups offering at least 4
                    // participants. For example, groups with 6 and 3 participants give 1 session.
                    adHocConference
                            .setMaximumSessions(noOfValidConfExtns);
                    // The participant count is worked out by the util from all the ad hoc
                    // extensions, not only from the groups counted as valid.
                    adHocConference
                            .setMaxConferenceParticipants(CallConferenceUtil
                                    .getNumberOfConferenceParticipants(conferenceExtensions));
                }

                // The read is marked finished only on this ad hoc path; the other return paths do
                // not reach it.
                cpLogger.stop(featureName);
                // This is reached even when no group had 4 participants; in that case the command
                // carries the associated extensions but no session count, participant count or
                // profile.
                adHocConference.setDevice(cpne);

                // Both resources are sent with the CREATE operation type, whatever the data store
                // already holds.
                Command cmdHWConference = new Command();
                cmdHWConference.setManagedResource(adHocConference);
                cmdHWConference
                        .setOperationType(Command.OPERATION_TYPE.CREATE);
                commands.add(cmdHWConference);
            }
        }

        // The software conference command is added after any ad hoc one, so it comes last in the
        // array.
        if (null != swConference) {
            Command cmdSWConference = null;

            cmdSWConference = new Command();
            swConference.setDevice(cpne);
            cmdSWConference.setManagedResource(swConference);
            cmdSWConference.setOperationType(Command.OPERATION_TYPE.CREATE);
            commands.add(cmdSWConference);
        }

        return commands.toArray(new Command[0]);
    }

    /**
     * This method reads the SoftwareConference information from the router
     * configuration.
     * 
     * @param deviceConfig
     * @return : Software conference managed resource which gets populated from
     *         the router; if conferencing software configuration absent on the
     *         router then the returned managed resource will be null.
     * @throws DataAccessException
     */
    private SoftwareConference readSoftwareConference(DeviceConfig deviceConfig)
            throws DataAccessException {

        // A null config means there is no software conference.
        if (deviceConfig == null) {
            return null;
        }

        // deviceConfig has configuration which XmS has read.
        SoftwareConference sc = null;

        ConfigValues configValues = deviceConfig.getConfigValues();
        ConfigValues telephonyServiceValues = CallConferenceUtil
                .getTelephonyConfig(configValues);

        // When telephony-service is missing, the lookup gives null, and getSoftwareConference
        // turns that into a null result.
        sc = getSoftwareConference(telephonyServiceValues);

        return sc;
    }

    /**
     * This method reads the SoftwareConference information from the
     * telephony-service configuration.
     * 
     * @param telephonyServiceValues
     * @return SC - populated from telephonyServiceValues; null if
     *         telephonyServiceValues is null or has no max-conferences
     *         command.
     * @throws DataAccessException
     */
    private SoftwareConference getSoftwareConference(
            ConfigValues telephonyServiceValues) throws DataAccessException {

        if (telephonyServiceValues == null) {
            return null;
        }

        SoftwareConference swConference = null;

        // Each top-level telephony-service command is scanned; the parser stores "max-conferences
        // <max> gain <gain-value>" under the keys maxConference and gainValue.
        for (int i = 0; i < telephonyServiceValues.numCmds(); i++) {
            CmdValues subCmdValues = telephonyServiceValues.getCmdValues(i);
            if (subCmdValues != null && subCmdValues.getCmdName() != null
                    && subCmdValues.getCmdName().equals("max-conferences")) {
                // max-conferences <max> gain <gain-value>
                swConference = new SoftwareConference();
                // The Integer constructor throws NumberFormatException if maxConference is not
                // numeric.
                swConference.setMaxConference(new Integer(subCmdValues
                        .getValue("maxConference")));
                // The scan stops at the first max-conferences command that has a gain; one without
                // gain is kept but can be replaced by a later match. For example, a first command
                // without gain followed by one with gain returns the second.
                if (subCmdValues.containsKey("gain")) {
                    swConference.setGain(new Integer(subCmdValues
                            .getValue("gainValue")));
                    return swConference;
                }
            }
        }
        return swConference;
    }

    /**
     * Counts conference-type groups whose extensions together offer at least 4 participants; the
     * caller uses this count as the ad hoc session count.
     */
    private int getNumberOfValidConferenceExtensions(
            CallConferenceExtension[] conferenceExtensions) {
        int noOfValidExtns = 0;
        int noOfChannels = 0;
        // The util groups the extensions by conference type into lists; a null or empty map gives
        // 0.
        HashMap<String, ArrayList> hm = CallConferenceUtil
                .getConferenceExtensionsPerConferenceType(conferenceExtensions);
        if (null != hm && hm.size() > 0) {
            Iterator itr = hm.entrySet().iterator();
            while (itr.hasNext()) {
                // The count is reset for each group, so participants never add up across groups.
                noOfChannels = 0;

                Map.Entry entry = (Map.Entry) itr.next();
                ArrayList extnList = (ArrayList) entry.getValue();

                noOfChannels = CallConferenceUtil
                        .getNumberOfParticipantsForAConferenceExtension(extnList);
                // For example, groups with 4, 8 and 2 participants give 2.
                if (noOfChannels >= 4) {
                    noOfValidExtns++;
                }
            }
        }
        return noOfValidExtns;
    }

    /**
     * getting only Adhoc conferencing extensions
     * 
     * @param allConfExtensions
     * @return CallConferenceExtension[]
     */
    private CallConferenceExtension[] getAdhocConferenceExtensions(
            CallConferenceExtension[] allConfExtensions) {
        Vector extns = new Vector();
        CallConferenceExtension extn = null;

        // allConfExtensions must not be null, since its length is read without a check; null
        // entries are skipped.
        for (int i = 0; i < allConfExtensions.length; i++) {
            extn = allConfExtensions[i];
            // conference type 1 is ad hoc
            if (null != extn
                    && extn.getConferenceType() == 1) {
                // Matching extensions keep their original order.
                extns.add(extn);
            }
        }

        // If nothing matches, the result is an empty array, which the caller treats as having no
        // ad hoc conference.
        return (CallConferenceExtension[]) extns
                .toArray(new CallConferenceExtension[0]);
    }
}
