package com.cisco.cp.gui.routing.env.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.routing.core.env.dao.EnvReader;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides the environment node when the device's environment output has neither a power supply nor a
 * fan status section; otherwise leaves it visible.
 */
public class EnvironmentFeatureAvailability implements FeatureAvailabilityChecker {
	
	public static final com.cisco.cp.logger.CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.env.featureavailability.EnvironmentFeatureAvailability");
	
	/**
	 * Zero-length array returned to mean nothing to hide. It can be shared because it has no
	 * slots, and it is the type argument for toArray.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];
	/**
	 * Constant represents the Environment Feature
	 */
	public static final int ENVIRONMENT_MON =  236; 
	
	/**
	 * Checks availability of sub-nodes of Environement by reading the
	 * environment status from the device and checking for the power supply
	 * and fan status sections in the received data 
	 * @param DeviceConfig deviceConfig Configuration of associated device
	 * @return FeatureAvailabilityInfo[] Array of sub-nodes.<br/> If node to be hidden -  Sub-nodes which need to be hide are added in the array <br/> Otherwise - Empty array is returned  
	 */
	public FeatureAvailabilityInfo[] checkFeatureAvailability(
			DeviceConfig deviceConfig) {
		cpLogger.debug("EnvironementFeatureAvailability.checkFeatureAvailability");
		CPNetworkEntity device = deviceConfig.getDevice();
		try{
			String recData = EnvReader.readEnv(device);
			if(recData.contains("SYSTEM POWER SUPPLY STATUS")
					|| recData.contains("SYSTEM FAN STATUS"))
				return featureAvailabilityArray;
			else
				return hideNodes();
		}catch(Exception e){
			cpLogger.error("EnvironmenttFeatureAvailability.checkFeatureAvailability : Error while getting Environments from device" + e);
		}
		// Read failures are logged and the node stays visible rather than hidden.
		return featureAvailabilityArray;
	}

	private FeatureAvailabilityInfo[] hideNodes() {
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		nodeDetails.add(getFeatureAvailableInstance(ENVIRONMENT_MON));
		// toArray with a zero-length argument allocates a new array of the list's size, so the
		// shared empty array is never filled.
		return nodeDetails.toArray(featureAvailabilityArray);
	}
	
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
		return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
		
	}

}
