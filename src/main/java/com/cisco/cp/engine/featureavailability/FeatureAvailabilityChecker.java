/*
 * Contract that turns a device's configuration into feature availability entries.
 */
package com.cisco.cp.engine.featureavailability;

import com.cisco.cp.engine.util.DeviceConfig;

public interface FeatureAvailabilityChecker {
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig config);
}
