/*
 * Decides whether the feature with id 5000 (CALL_HOME_MODE) is hidden for a device, based on its
 * device type and IOS version. checkFeatureAvailability returns the shared empty array when
 * nothing is hidden. Otherwise hideNodes returns a one-element HIDE entry for that id.
 */
package com.cisco.cp.engine.common.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class CallHomeFeatureAvailability implements FeatureAvailabilityChecker {

	private static final String IOS_152_2T = "15.2(2)T";
	private static final String IOS_124_4M2 = "15.2(4)M";
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.common.featureavailability.CallHomeFeatureAvailability");
	/**
	 * Zero-length array, returned as is when no node is hidden and passed to toArray as the
	 * element-type template.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];
	public static final int CALL_HOME_MODE = 5000;

	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		cpLogger.debug("CallHomeFeatureAvailability.checkFeatureAvailability");
		String affectedIOSVersion = IOS_124_4M2;
		System.out.println(affectedIOSVersion);
		CPNetworkEntity device = deviceConfig.getDevice();
		try {
			IOSVersion currentIOS = IOSVersion.getInstance((String) device
					.getAttribute("_cpcid._ATTR_IOS_VERSION"));
			String checker = currentIOS.toString();

			CPCommonDevice devices = (CPCommonDevice) device;
			// A device type containing "ISR44" hides the node whatever its IOS version.
			if (devices.getDeviceType().indexOf("ISR44") != -1) {
				return hideNodes();
			}
			// Each check runs on its own, so a version string containing both "T" and "M" must
			// pass both thresholds.
			if (checker.contains("T")) {
				if (currentIOS.compareWith(IOS_152_2T) < 0) {
					return hideNodes();
				}
			}
			if (checker.contains("M")) {
				if (currentIOS.compareWith(affectedIOSVersion) < 0) {
					return hideNodes();
				}
			}
		} catch (Exception e) {
			cpLogger
					.error("CallHomeFeatureAvailability.checkFeatureAvailability : Error while reading CallHomeFeature from device"
							+ e);
		}
		return featureAvailabilityArray;
	}

	private FeatureAvailabilityInfo[] hideNodes() {
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		nodeDetails.add(getFeatureAvailableInstance(CALL_HOME_MODE));
		// Because the template has zero length, toArray allocates a new one-element array.
		return nodeDetails.toArray(featureAvailabilityArray);
	}

	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
		return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
	}

}
