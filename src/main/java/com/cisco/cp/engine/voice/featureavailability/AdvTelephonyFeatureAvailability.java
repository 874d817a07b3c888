/*
 * Decides whether the advanced telephony node (feature 475) must be disabled for a device by
 * loading the device's non-deleted TelephonySystem record. When that record exists but lacks a
 * source IP address or has zero maximum extensions or phones, a single DISABLE entry is returned.
 * In every other case, including a failed query, the shared empty array is returned and the node
 * keeps its state.
 */
package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class AdvTelephonyFeatureAvailability implements FeatureAvailabilityChecker {
	
	public static final CPLogger cpLogger = new CPLogger(AdvTelephonyFeatureAvailability.class.getName());
	
	public static final int ADV_TELE_CONFIG = 475;
	
	/**
	 * Zero-length array returned as the no-change result and also passed to toArray as the element
	 * type, so toArray allocates a new array for the one-entry list instead of writing into this
	 * one.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];

	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(
			DeviceConfig deviceConfig) {
		
		CPNetworkEntity device = deviceConfig.getDevice();
		List tmpList = null;
		TelephonySystem telephony = null;
		try {
			tmpList = ServiceAccessInterface.getInstance().Query(
					"from " +TelephonySystem.class.getName()+ " where device = " + device.getOID() + 
							" and isDeleted = false");
			// Only the first matching record is examined when several exist.
			if ((tmpList != null) && (tmpList.size() != 0)) {
				telephony = (TelephonySystem)tmpList.get(0);
			}
		} catch (DatabaseException e) {
			cpLogger.error("Error occurred while getting TelephonySystem from DB" + e);
		}
		
		// A null record, from no match or from a logged DatabaseException, skips disabling.
		if (telephony != null && (telephony.getSourceIPAddress() == null ||
				telephony.getMaxExtensions() == 0 || telephony.getMaxPhones() == 0))  {
			cpLogger.debug("Disabling Advanced Telephony link.");
			return disbaleNodes();
		}
			
		return featureAvailabilityArray;
	}
	
	private FeatureAvailabilityInfo[] disbaleNodes () {
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		
		nodeDetails.add(getFeatureAvailableInstance(ADV_TELE_CONFIG));
		
		return nodeDetails.toArray(featureAvailabilityArray);
	}
	
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
	    return new FeatureAvailabilityInfo(featureId, NODESTATE.DISABLE);
	}
}
