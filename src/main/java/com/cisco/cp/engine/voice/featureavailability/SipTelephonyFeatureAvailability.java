package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class checks feature availability of SipPhone features
 * 
 */
public class SipTelephonyFeatureAvailability implements FeatureAvailabilityChecker {
	public final static CPLogger cpLogger = new CPLogger(SipTelephonyFeatureAvailability.class.getName());

	public SipTelephonyFeatureAvailability() {
	}

	public static final int CALL_PARK = 169;
	public static final int PAGING_NUMBER = 176;
	public static final int PAGING_GROUP = 175;
	public static final int SOFTKEY_TEMPLATE = 177;
	public static final int EXTENSION_TEMPLATE = 233;
	public static final int INTERCOM = 173;

	// Initialize the featureAvailabilityArray to 0 since does not know the size
	// of the array
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];

	// Disables the telephony nodes that do not apply when the device's
	// telephony system supports SIP endpoints only
	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		CPNetworkEntity device = deviceConfig.getDevice();
      TelephonySystem telephony = null;
		try {
			// Only the first non-deleted TelephonySystem row for the device is used; any other
			// rows are ignored.
			List tmpList = ServiceAccessInterface.getInstance().Query("from " + TelephonySystem.class.getName() + " where device = " + device.getOID() + " and isDeleted = false");
			if (tmpList != null && tmpList.size() != 0)
				telephony = (TelephonySystem) tmpList.get(0);
		} catch (DatabaseException e) {
			// After a database error telephony stays null, so no nodes are disabled below.
			cpLogger.error("Error occurred while getting TelephonySystem from DB" + e);
		}
		List configuredFeatures = null;
		// Any exception from this lookup is logged. The method then goes on to the SIP-only check
		// with configuredFeatures still null.
		try{
			UCFeaturesUtil ucFeaturesUtil = UCFeaturesUtil.getInstance();
			configuredFeatures = ucFeaturesUtil.getConfiguredFeatures(
					deviceConfig.getDevice());
			// With no configured features, nothing is disabled, even on a SIP-only system.
			if(null == configuredFeatures || configuredFeatures.size()==0)
				return featureAvailabilityArray;
		} catch (Exception e) {
			cpLogger.error("Error occurred while getting configured features" + e);
		}

		// 1 means the telephony system supports SIP endpoints only
		if (telephony != null && telephony.getSupportedEndPoints() == 1) {
			cpLogger.debug("Disabling Telephony features that are not applicable to only SIP CME.");
			return disableNodes();
		}
		// The shared array has zero length, so returning it from every call exposes nothing that
		// callers could change.
		return featureAvailabilityArray;
	}

	/**
	 * This method will disable Nodes which are not applicable to a SIP-only CME
	 * 
	 * @return the nodes to disable
	 */

	private FeatureAvailabilityInfo[] disableNodes() {
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		// This node is not applicable on SIPCME
		nodeDetails.add(getFeatureAvailableInstance(CALL_PARK));
		// This node is not applicable on SIPCME
		nodeDetails.add(getFeatureAvailableInstance(PAGING_NUMBER));
		// This node is not applicable on SIPCME
		nodeDetails.add(getFeatureAvailableInstance(PAGING_GROUP));
		nodeDetails.add(getFeatureAvailableInstance(SOFTKEY_TEMPLATE));
		nodeDetails.add(getFeatureAvailableInstance(EXTENSION_TEMPLATE)); 
		nodeDetails.add(getFeatureAvailableInstance(INTERCOM));
		// The list holds six entries, so toArray allocates a new array and never writes into the
		// shared zero-length field.
		return nodeDetails.toArray(featureAvailabilityArray);
	}

	/**
	 * SIP entries are built with DISABLE, whereas the router mode lists use HIDE.
	 */
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
		return new FeatureAvailabilityInfo(featureId, NODESTATE.DISABLE);
	}
}
