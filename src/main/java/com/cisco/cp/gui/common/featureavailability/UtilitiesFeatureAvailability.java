/*
 * Reports which utility menu nodes to hide for a device. checkFeatureAvailability acts only in
 * offline or demo mode, where hideUtilityNodes builds a HIDE entry for each id in a fixed set,
 * adding VIEW only when isSwitchDevice matches the device type. In any other mode, or when
 * building the list throws, the shared zero-length array is returned, so callers get no entries
 * rather than null.
 */
package com.cisco.cp.gui.common.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class UtilitiesFeatureAvailability implements FeatureAvailabilityChecker {

	public static final CPLogger cpLogger = new CPLogger(UtilitiesFeatureAvailability.class.getName());
	public static final int FLASH_FILE_MANAGEMENT = 239; 
	public static final int CONFIGURATION_EDITOR = 240; 
	public static final int SAVE_COBFIGURATION = 241; 
	public static final int WRITE_TO_STARTUP = 242; 
	public static final int TELNET = 243; 
	public static final int RUNNING_CONFIGURATION = 245;
	public static final int  IOS_SHOW_COMMANDS = 246;
	public static final int DEFAULT_RULES = 247; 
	public static final int VIEW = 244; 
	public static final int RELOAD = 466; 
	public static final int SOFTWARE_UPGRADE = 517; 
	public static final int PING_TRACEROUTE = 515; 
	
	/**
	 * Zero-length, so it serves both as the empty default result and as the type template for
	 * toArray, which then allocates a new array sized to the list.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];
	
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		cpLogger.debug("UtilitiesFeatureAvailability.checkFeatureAvailability");
		
		try {
			if(CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode){
				return hideUtilityNodes(deviceConfig);
			}	
		}
		catch (Exception e) {
			// Any failure, such as a device without a device type attribute, is only logged, and
			// the method falls through to the empty result.
			cpLogger.error("UtilitiesFeatureAvailability.checkFeatureAvailability : Error while hiding nodes"+e);
		}
		
		return featureAvailabilityArray;
	}

	private FeatureAvailabilityInfo[] hideUtilityNodes(DeviceConfig deviceConfig) {
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();

		nodeDetails.add(getFeatureAvailableInstance(FLASH_FILE_MANAGEMENT));
		nodeDetails.add(getFeatureAvailableInstance(CONFIGURATION_EDITOR));
		nodeDetails.add(getFeatureAvailableInstance(SAVE_COBFIGURATION));
		nodeDetails.add(getFeatureAvailableInstance(WRITE_TO_STARTUP));
		nodeDetails.add(getFeatureAvailableInstance(TELNET));
		nodeDetails.add(getFeatureAvailableInstance(RUNNING_CONFIGURATION));
		nodeDetails.add(getFeatureAvailableInstance(IOS_SHOW_COMMANDS));
		nodeDetails.add(getFeatureAvailableInstance(RELOAD));
		nodeDetails.add(getFeatureAvailableInstance(SOFTWARE_UPGRADE));
		// A device of type "IE-3000-4TC" adds VIEW for 11 entries in all; any other type yields
		// 10.
		if(isSwitchDevice(deviceConfig.getDevice())){
			nodeDetails.add(getFeatureAvailableInstance(VIEW));
		}
		nodeDetails.add(getFeatureAvailableInstance(PING_TRACEROUTE));

		return nodeDetails.toArray(featureAvailabilityArray);
	}

	/**
	 * Checks whether the device type belongs to one of the supported switch families.
	 */
	private boolean isSwitchDevice(CPNetworkEntity cpNetworkEntity){
		// A missing attribute yields null here, and startsWith then throws a NullPointerException
		// that checkFeatureAvailability catches.
		String deviceType = (String)cpNetworkEntity.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
		// Prefix matching is case-sensitive, so "ie-3000" does not match.
		if(deviceType.startsWith("CGS-2520")||
				deviceType.startsWith("IE-3100")||
				deviceType.startsWith("IE-3000")||
				deviceType.startsWith("ME-3400"))
		{
			return true;
		}
		return false;
	}
	
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
		return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
	}
	

}
