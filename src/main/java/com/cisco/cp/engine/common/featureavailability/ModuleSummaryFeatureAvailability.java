package com.cisco.cp.engine.common.featureavailability;

import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides the Module Summary screen (id 5) when the device has no service engine modules that are
 * not marked deleted.
 */
public class ModuleSummaryFeatureAvailability implements FeatureAvailabilityChecker {

	/** The Logger object for logging purposes*/
	public static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.common.featureavailability.ModuleSummaryFeatureAvailability");
	/** The screen id for Module Summary screen */
	private static final int MODULE_SUMMARY_SCREE_ID = 5;
	/** An empty array of type FeatureAvailableInfo for use in returning empty list HIDE nodes*/
	private static final FeatureAvailabilityInfo[] EMPTY_ARRAY = new FeatureAvailabilityInfo[0];

	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		
		List dmList = getAllServiceEngineModuleDataModels(deviceConfig.getDevice());
		// A null list means the query failed. It is treated like an empty one, so the screen is
		// hidden.
		if (dmList != null && !dmList.isEmpty()) {
			return EMPTY_ARRAY;
		}
		
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		FeatureAvailabilityInfo fAvailable = new FeatureAvailabilityInfo(MODULE_SUMMARY_SCREE_ID, NODESTATE.HIDE);
		nodeDetails.add(fAvailable);
		return nodeDetails.toArray(EMPTY_ARRAY);
	}
	
	/**
	 * This method is used to retrieve the ServiceEngineModule data models 
	 * which are associated with a Device from database.
	 * 
	 * @param device
	 *            the network entity 
	 * @return list of ServiceEngineModule data models associated with the device, 
	 * 			null if the query fails
	 */
	private List getAllServiceEngineModuleDataModels(CPNetworkEntity device) {
		List dmList = null;
		try {
			// The device OID is concatenated into the query. Rows flagged isDeleted are left out.
			dmList = ServiceAccessInterface.getInstance().Query(
					"from " + ServiceEngineModule.class.getName()
							+ " where device = " + device.getOID()
							+ " and isDeleted = false");

		} catch (DatabaseException e) {
			logger.fatal(
					"Could not retrive the ServiceEngineModule data model from DB",
					e);
		}
		return dmList;
	}
}
