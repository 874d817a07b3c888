package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This implementation of FeatureAvailabilityChecker interface is the class that decides the availability of
 * DSP resources feature. <br>
 * The feature is disabled if the router has no PVDM cards, and hidden if no UC feature is configured
 * or the device is an 8xx SRST device.
 */
public class DSPResourceFeatureAvailability implements FeatureAvailabilityChecker {
    private static final CPLogger CP_LOGGER = new CPLogger(DSPResourceFeatureAvailability.class.getName());

    /**
     * The feature id.
     */
    private static int DSP_RESOURCE_FEATURE_ID = 186;

    @Override
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
        CP_LOGGER.trace("DSPResourceFeatureAvailability.checkFeatureAvailability:->");

        List<FeatureAvailabilityInfo> availabilityInfos = new ArrayList<FeatureAvailabilityInfo>();
        // Starts as true so that an exception before the card count leaves the node disabled.
        boolean disableFeature = true;
        boolean hideFeature = false;
        CPNetworkEntity cpne = deviceConfig.getDevice();
        try {
            CPNetworkEntity device = deviceConfig.getDevice();
            int numOfPVDMCards = getNumberOfPVDMCards(device);
            CP_LOGGER.debug("Number of PVDM cards = " + numOfPVDMCards + ", Device ID = " + device.getOID());
            // Zero non-deleted PVDM cards disables the node. For example, 0 cards gives DISABLE
            // and 2 cards leaves it enabled.
            disableFeature = (numOfPVDMCards == 0) ? true : false;
            // An exception thrown before this point leaves hideFeature false, so a failure yields
            // DISABLE, never HIDE.
            if ((UCFeaturesUtil.getConfiguredFeatures(cpne).size() == 0) || is8xxSRSTDevice(cpne)) {
                hideFeature = true;
            }
        } catch (Exception e) {
            CP_LOGGER.error(e);
            disableFeature = true;
        }
        // Hiding takes precedence over disabling.
        if (hideFeature) {
            availabilityInfos.add(new FeatureAvailabilityInfo(DSP_RESOURCE_FEATURE_ID, NODESTATE.HIDE));
        } else if (disableFeature) {
            CP_LOGGER.debug("Disabling DSP resource feature.");
            availabilityInfos.add(new FeatureAvailabilityInfo(DSP_RESOURCE_FEATURE_ID, NODESTATE.DISABLE));
        }

        CP_LOGGER.trace("DSPResourceFeatureAvailability.checkFeatureAvailability:<-");
        // Returns null, not an empty array, when the node needs no change.
        return (availabilityInfos.size() == 0) ? null : availabilityInfos
                .toArray(new FeatureAvailabilityInfo[availabilityInfos.size()]);

    }

    /**
     * Returns number of PVDMCard data models (not marked as deleted) associated with the device.
     * 
     * @param device
     *            <code>CPNetworkEntity</code> for which PVDMCard details are to be retrieved
     * @return number of PVDMCard data models associated with the device
     * @throws CPException
     *             if there is an error in retrieving PVDMCard data models
     */
    private static int getNumberOfPVDMCards(CPNetworkEntity device) throws CPException {
        // Counts only rows not marked deleted. The query names PVDMCard by its simple class name.
        String query = "SELECT OID FROM " + PVDMCard.class.getSimpleName() + " as pvdm WHERE DEVICEID="
                + device.getOID() + " AND pvdm.isDeleted=false";
        List queryResult = ServiceAccessInterface.getInstance().Query(query);
        // A null query result counts as zero cards.
        return queryResult == null ? 0 : queryResult.size();
    }

    /**
     * Returns if the cpne is 8xx SRST device or not.
     * 
     * @param cpne
     *            <code>CPNetworkEntity</code> object.
     * @return <code>true</code> if the cpne is 8xx SRST device, <code>false</code> otherwise.
     */
    private static boolean is8xxSRSTDevice(CPNetworkEntity cpne) {
        CP_LOGGER.trace("DSPResourceFeatureAvailability.is8xxSRSTDevice:->");

        boolean is8xxSRSTDevice = false;
        // Check if the SRST device type contains an 8xx model number, e.g. 880, 881, 886, 887
        if ((cpne != null) && (cpne instanceof CPCommonDevice)) {
            CPCommonDevice device = (CPCommonDevice) cpne;
            String deviceType = device.getDeviceType();
            CP_LOGGER.debug("DSPResourceFeatureAvailability.is8xxSRSTDevice: device type " + deviceType);
            // Both conditions must hold. The pattern matches an 8 followed by two digits that is not
            // part of a longer number, so "SRST 881" qualifies, while a type containing "2811"
            // together with "SRST" does not.
            if ((deviceType != null) && deviceType.contains("SRST")
                    && Pattern.matches(".*(?<!\\d)8\\d\\d(?!\\d).*", deviceType)) {
                CP_LOGGER.debug("DSPResourceFeatureAvailability.is8xxSRSTDevice: 8xx SRST device found");
                is8xxSRSTDevice = true;
            }
        }

        CP_LOGGER.trace("DSPResourceFeatureAvailability.is8xxSRSTDevice:<-");
        return is8xxSRSTDevice;
    }
}
