package com.cisco.cp.engine.waasexpress.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.waasexpress.datamodel.WaasRegistration;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Class checks the devices to show/hide the WaasExpress node. Based on the
 * CP mode and the WaasExpress registrations of the device, the WaasExpress
 * nodes are displayed/ hidden
 */
public class WaasExpressFeatureAvailability implements FeatureAvailabilityChecker {

	public static final CPLogger cpLogger = new CPLogger(WaasExpressFeatureAvailability.class.getName());

	/** WaasExpress node */
	public static final int WAASEXPRESS = 258;
	/** Register with WCM node */
	public static final int REGISTERWITHWCM = 259;

	/**
	 * Zero-length array that only fixes the element type for toArray. Both lists below always hold
	 * two entries, so toArray allocates a new array each time and this shared one is never filled.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[] {};
	/**
	 * Replaced on each successful query. After a DatabaseException, the nodes are hidden without
	 * checking it.
	 */
	private List<WaasRegistration> waasExpList = null;

	public WaasExpressFeatureAvailability() {
	}

	/**
	 * This method checks the device to whether to hide||show the Waas node's
	 * 
	 * @param deviceConfig
	 *            configuration of the device to check
	 * @return An array of <code>FeatureAvailabilityInfo</code> Objects which
	 *         contains the Node Id and hide/show information
	 * 
	 */
	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		cpLogger.debug("WaasExpressFeatureAvailability.checkFeatureAvailability");
		CPNetworkEntity device = deviceConfig.getDevice();
		// Offline and demo modes hide both nodes without querying the database.
		try {
			//if CP in demo or offline mode we should hide all nodes
			if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.OFFLINE) || 
					CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.DEMO)) {
				return hideNodes();
			} else {
				//hibernate call to get the active WaasExpress registrations of the device
				waasExpList = ServiceAccessInterface.getInstance().Query(
						"from " + WaasRegistration.class.getName() + " where device =" + device.getOID() + " and isDeleted=false");
			}
		} catch(DatabaseException e){
			// Logged, and the nodes are hidden since the registrations of this device are
			// unknown.
			cpLogger.error(	"WaasExpress.checkFeatureAvailability : Error while getting WaasRegistration from DB" + e);
			return hideNodes();
		} catch(ImproperInputException iie){
			// Improper input from the mode lookup or the query hides the nodes instead of
			// propagating.
			return hideNodes();
		}
		//Hide nodes if device does not have any WaasExpress registration
		if (waasExpList.isEmpty()) {
			return hideNodes();
		}
		// There are some registrations, show the nodes
		return getWAASExpressNodesToShow();

	}

	// Hide all Waas Nodes

	private FeatureAvailabilityInfo[] hideNodes() {
		// Both nodes are always hidden together, WAASEXPRESS and REGISTERWITHWCM.
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		nodeDetails.add(getFeatureAvailableInstance(WAASEXPRESS));
		nodeDetails.add(getFeatureAvailableInstance(REGISTERWITHWCM));
		return nodeDetails.toArray(featureAvailabilityArray);

	}

	// Helper method to get Instance
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
		return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
	}

	// Returns All WaasExpress Nodes
	private FeatureAvailabilityInfo[] getWAASExpressNodesToShow() {
		// Both nodes are enabled together; a single registration is enough.
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		nodeDetails.add(new FeatureAvailabilityInfo(WAASEXPRESS, NODESTATE.ENABLE));
		nodeDetails.add(new FeatureAvailabilityInfo(REGISTERWITHWCM, NODESTATE.ENABLE));
		return nodeDetails.toArray(featureAvailabilityArray);

	}// getWAASExpressNodesToShow

}
