/*
 * Decides which trunk-related feature nodes to hide for one device. It loads the device's voice
 * ports, T1/E1 controllers and unified communications feature settings, then runs a series of
 * independent checks. Each check appends FeatureAvailabilityInfo entries, all set to
 * NODESTATE.HIDE, so the returned array lists only nodes to hide and can hold the same node ID
 * more than once. A failed load or a failed mode lookup hides the main trunk nodes and returns
 * early, which skips the later checks. The two private helpers scan voice port records for BRI or
 * analog trunk types.
 */
package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.SIPTrunk;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class TrunksFeatureAvailability implements FeatureAvailabilityChecker {
    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.featureavailability.TrunksFeatureAvailability");
    /**
     * Numeric IDs of the feature nodes this checker can hide; each result entry pairs one of them
     * with NODESTATE.HIDE.
     */
    private static final int TRUNKS_FOLDER_ID = 155;
    private static final int ANALOG_TRUNKS_ID = 156;
    private static final int DIGITAL_TRUNKS_ID = 157;
    private static final int ANALOG_TRUNKS_FOR_INTERFACE_ID = 534;
    private static final int DIGITAL_TRUNKS_FOR_INTERFACE_ID = 535;

    private static final int SIP_TRUNKS = 465;
    private static final int TRUNK_GROUP_ID = 158;
    /**
     * Trunk type strings compared against VoicePort.getTrunkType(): BRI counts as digital in
     * isRouterHasBRIInterface, and FXO, FXS or FXS-DID count as analog in
     * isRouterHasAnalogInterface.
     */
    private static final String _BRI_KEY = "BRI";
    private static final String _FXO_KEY = "FXO";
    private static final String _FXS_KEY = "FXS";
    private static final String _FXS_DID_KEY = "FXS-DID";
    /**
     * Passed to toArray so the result is typed FeatureAvailabilityInfo[]; for an empty list
     * toArray returns this shared zero-length array itself, and sharing it does no harm because it
     * holds no elements.
     */
    private final static FeatureAvailabilityInfo[] EMPTY_ARRAY = new FeatureAvailabilityInfo[0];


    @Override
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {

        List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>();
        CPNetworkEntity device = deviceConfig.getDevice();
        List VoicePortDataModelList = null;
        List T1E1ControllerDataModelList = null;
        List SIPTrunkDataModelList = null;
        List UnifiedCommunicationsFeaturesterDataModelList = null;
        UnifiedCommunicationsFeatures ucFeatures = null;
        try {
            // All four loads share one try block, so a failure in any of them discards the others
            // and takes the early-return path below.
            VoicePortDataModelList = getDataModelList(VoicePort.class.getName(), device);
            T1E1ControllerDataModelList = getDataModelList(T1E1Controller.class.getName(), device);
            SIPTrunkDataModelList = getDataModelList(SIPTrunk.class.getName(), device);
            UnifiedCommunicationsFeaturesterDataModelList = getDataModelList(UnifiedCommunicationsFeatures.class.getName(), device);
        } catch (CPException cpe) {
            cpLogger.fatal("Cound not retrive the Trunks data model from db", cpe);
            // With no data to judge from, this hides the analog, digital, trunk group and folder
            // nodes; SIP trunk and per-interface nodes get no entry on this path.
            infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(TRUNK_GROUP_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(TRUNKS_FOLDER_ID, NODESTATE.HIDE));
            return infoList.toArray(EMPTY_ARRAY);
        }

        try {
            // Analog nodes stay visible when the device has at least one voice port record;
            // otherwise the analog trunk node and its per-interface node are both hidden. Example:
            // an empty voice port list makes the first operand false and the helper finds nothing,
            // so entries 156 and 534 are added.
            if ((VoicePortDataModelList != null && !VoicePortDataModelList.isEmpty() && VoicePortDataModelList.size() > 0) || isRouterHasAnalogInterface(VoicePortDataModelList)) {
            } else {
                cpLogger.error("analog voiceport data model list is either null || empty || element at 0 position is null");
                infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_ID, NODESTATE.HIDE));
                infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_FOR_INTERFACE_ID, NODESTATE.HIDE));
            }
        } catch (Exception e) {
            // Reached on any exception from the analog check; it hides the same two analog nodes
            // as the else branch, so processing still goes on to the digital check.
            cpLogger.error("analog data model list is either null || empty || element at 0 position is null");
            infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_FOR_INTERFACE_ID, NODESTATE.HIDE));

        }
        try {
            // Digital nodes stay visible if the controller list is non-empty with a non-null first
            // element, or if any voice port has trunk type BRI. Example: no controllers but one
            // BRI voice port keeps 157 and 535 visible.
            if ((T1E1ControllerDataModelList != null && !T1E1ControllerDataModelList.isEmpty() && T1E1ControllerDataModelList.get(0) != null) || isRouterHasBRIInterface(VoicePortDataModelList)) {
            } else {
                cpLogger.error("digital data model list is either null || empty || element at 0 position is null");
                infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_ID, NODESTATE.HIDE));
                infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_FOR_INTERFACE_ID, NODESTATE.HIDE));
            }
        } catch (Exception e) {
            // A ClassCastException from the BRI scan lands here and hides both digital nodes.
            cpLogger.error("digital data model list is either null || empty || element at 0 position is null");
            infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_FOR_INTERFACE_ID, NODESTATE.HIDE));

        }
        if (null != UnifiedCommunicationsFeaturesterDataModelList && UnifiedCommunicationsFeaturesterDataModelList.size() > 0) {

            // Only the first UC features record is used; any later records are ignored.
            ucFeatures = (UnifiedCommunicationsFeatures) UnifiedCommunicationsFeaturesterDataModelList.get(0);
        }
        if (null != UnifiedCommunicationsFeaturesterDataModelList) {
            if (null != ucFeatures) {
                // An empty configured feature set hides SIP trunks, and if there are also no voice
                // ports and no T1/E1 controllers it hides the trunk group and folder as well.
                if (ucFeatures.getConfiguredFeatures().size() == 0) {
                    infoList.add(new FeatureAvailabilityInfo(SIP_TRUNKS, NODESTATE.HIDE));
                    if (((VoicePortDataModelList != null) && !VoicePortDataModelList.isEmpty()) || ((T1E1ControllerDataModelList != null) && !T1E1ControllerDataModelList.isEmpty())) {
                    } else {
                        cpLogger.error("digital data model list is either null || empty || element at 0 position is null");
                        infoList.add(new FeatureAvailabilityInfo(TRUNK_GROUP_ID, NODESTATE.HIDE));
                        infoList.add(new FeatureAvailabilityInfo(TRUNKS_FOLDER_ID, NODESTATE.HIDE));
                    }
                }
            }
        }
        // Independent of the UC features, a device with no voice ports and no controllers gets its
        // trunk group hidden; this can repeat an entry already added above.
        if (((VoicePortDataModelList != null) && !VoicePortDataModelList.isEmpty()) || ((T1E1ControllerDataModelList != null) && !T1E1ControllerDataModelList.isEmpty())) {
        } else {
            cpLogger.error("digital data model list is either null || empty || element at 0 position is null");
            infoList.add(new FeatureAvailabilityInfo(TRUNK_GROUP_ID, NODESTATE.HIDE));
        }


        // Offline and demo modes hide the trunks folder, SIP trunks and the per-interface trunk nodes
        try {
            // getCPMode is called once per comparison. Any exception here, including one from
            // calling equals on a null mode, hides the main trunk nodes and returns before the UC
            // feature checks that follow.
            if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.OFFLINE)
                    || CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.DEMO)) {
                infoList.add(new FeatureAvailabilityInfo(TRUNKS_FOLDER_ID, NODESTATE.HIDE));
                infoList.add(new FeatureAvailabilityInfo(SIP_TRUNKS, NODESTATE.HIDE));
                infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_FOR_INTERFACE_ID, NODESTATE.HIDE));
                infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_FOR_INTERFACE_ID, NODESTATE.HIDE));
            }
        } catch (Exception e) {
            cpLogger.fatal("Cound not retrive the Trunks data model from db", e);
            infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(TRUNK_GROUP_ID, NODESTATE.HIDE));
            infoList.add(new FeatureAvailabilityInfo(TRUNKS_FOLDER_ID, NODESTATE.HIDE));
            return infoList.toArray(EMPTY_ARRAY);
        }

        if (null != UnifiedCommunicationsFeaturesterDataModelList) {
            if (null != ucFeatures) {
                // An empty feature set hides all five top-level trunk nodes, regardless of the
                // outcome of the port and controller checks above.
                if (ucFeatures.getConfiguredFeatures().size() == 0) {

                    cpLogger.error("None of the UC features are set, hiding entire Trunks folder");
                    infoList.add(new FeatureAvailabilityInfo(TRUNK_GROUP_ID, NODESTATE.HIDE));
                    infoList.add(new FeatureAvailabilityInfo(TRUNKS_FOLDER_ID, NODESTATE.HIDE));
                    infoList.add(new FeatureAvailabilityInfo(ANALOG_TRUNKS_ID, NODESTATE.HIDE));
                    infoList.add(new FeatureAvailabilityInfo(DIGITAL_TRUNKS_ID, NODESTATE.HIDE));
                    infoList.add(new FeatureAvailabilityInfo(SIP_TRUNKS, NODESTATE.HIDE));
                }
            }
        }

        // SIP trunks are hidden unless the configured features contain at least one of the values
        // 1 through 5. An empty set also passes this test, so in that case SIP_TRUNKS is added
        // three times for one device.
        if (null != ucFeatures && !ucFeatures.getConfiguredFeatures().contains(2) &&
                !ucFeatures.getConfiguredFeatures().contains(4) &&
                !ucFeatures.getConfiguredFeatures().contains(3) &&
                !ucFeatures.getConfiguredFeatures().contains(1) &&
                !ucFeatures.getConfiguredFeatures().contains(5)
        ) {
            infoList.add(new FeatureAvailabilityInfo(SIP_TRUNKS, NODESTATE.HIDE));
        }


        // Entries keep the order in which the checks added them, and duplicates are returned as
        // they are.
        return infoList.toArray(EMPTY_ARRAY);
    }

    /**
     * Builds the query by joining the class name and the device OID, and returns every record of
     * that type for the device that is not flagged deleted; a CPException from the query
     * propagates to the caller's first try block.
     */
    private List getDataModelList(final String className, final CPNetworkEntity cpne) throws CPException {
        return ServiceAccessInterface.getInstance().Query("from " + className + " where device = " + cpne.getOID() + " and isDeleted = false");
    }

    /**
     * Check if any VoicePort has the BRI trunk type
     *
     * @return true if BRI trunk type is found else false
     */

    private boolean isRouterHasBRIInterface(List VoicePortDataModelList) throws Exception {

        boolean flag = false;
        // A null or empty list returns false without scanning.
        if ((null != VoicePortDataModelList) && (!VoicePortDataModelList.isEmpty())) {

            for (int index = 0; index < VoicePortDataModelList.size(); index++) {
                // Every element must be a VoicePort, or the cast throws and the caller's catch
                // hides the digital nodes.
                VoicePort entry = (VoicePort) VoicePortDataModelList.get(index);
                // Putting the constant first tolerates a null trunk type, and the loop stops at
                // the first BRI port it finds.
                if (_BRI_KEY.equals(entry.getTrunkType())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Check if any VoicePort has an analog (FXO, FXS or FXS-DID) trunk type
     *
     * @return true if an analog trunk type is found else false
     */

    private boolean isRouterHasAnalogInterface(List VoicePortDataModelList) throws Exception {

        boolean flag = false;
        if ((null != VoicePortDataModelList) && (!VoicePortDataModelList.isEmpty())) {
            for (int index = 0; index < VoicePortDataModelList.size(); index++) {
                // As in the BRI scan, a non-VoicePort element throws a ClassCastException, which
                // the caller catches.
                VoicePort entry = (VoicePort) VoicePortDataModelList.get(index);
                // Any one of the three analog types is enough; a null trunk type simply fails all
                // three comparisons.
                if (_FXO_KEY.equals(entry.getTrunkType()) || _FXS_KEY.equals(entry.getTrunkType()) || _FXS_DID_KEY.equals(entry.getTrunkType())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


}
