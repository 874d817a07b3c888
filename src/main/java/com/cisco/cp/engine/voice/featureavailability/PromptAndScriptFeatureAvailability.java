package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to hide the BACD and "Prompt and Script Files" nodes,
 * based on the
 * a. Application deployment type (offline and demo)
 * b. availability of flash card
 * 
 * COND1 = Hide the nodes, if the application
 * is running in either offline mode or demo mode.
 * 
 * COND2 = Hide the nodes, if there are no flash cards connected to the device.
 */

public class PromptAndScriptFeatureAvailability implements FeatureAvailabilityChecker {
	
	private static final FeatureAvailabilityInfo[] EMPTY_ARRAY = new FeatureAvailabilityInfo[0];
	
	private static final int BACD_FOLDER_ID = 300;
	private static final int BACD_FEATURE_ID = 301;
	private static final int PROMPT_SCRIPT_FEATURE_ID = 474;
	
	private static final CPPLogger _cpLogger = new CPPLogger(PromptAndScriptFeatureAvailability.class.getName());
	
	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(
			DeviceConfig deviceConfig) {
		// A TransportException from the flash lookup is logged and the nodes are left unchanged.
		try {
	        //Check if it is in demo || offline mode
			if (CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode) {
				_cpLogger.debug("Disabling BACD as CCP is running in Demo or Offline mode.");
				return disablePromptAndScriptFolder();
			}
			// Only reached outside offline and demo mode. This lookup is the step that can throw
			// TransportException.
			CPFlashHelper helper = new CPFlashHelper(deviceConfig.getDevice());
			Map<Integer, Long> flashMap = helper.getConnectedFlashCardsSlotAndFreeSpace(true);
			Set<Integer> flashSlotSet = flashMap.keySet();

			// A device with no connected flash card hides the nodes, just as offline or demo mode
			// does.
			if(flashSlotSet == null || flashSlotSet.isEmpty()){
				_cpLogger.debug("Disabling BACD as there is no flash connected to the device.");
				return disablePromptAndScriptFolder();
			}
		} catch (TransportException te) {
			_cpLogger.error(te.getMessage(), te);
		}
		// Reached when a flash card is found or the flash lookup failed.
		return EMPTY_ARRAY;
	}
	
	/**
	 * All three nodes are set to HIDE, not DISABLE, whatever the log text says.
	 */
	private FeatureAvailabilityInfo[] disablePromptAndScriptFolder()
	{
		final List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>();
		infoList.add(new FeatureAvailabilityInfo(BACD_FOLDER_ID,NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(BACD_FEATURE_ID,NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(PROMPT_SCRIPT_FEATURE_ID,NODESTATE.HIDE));
		return infoList.toArray(EMPTY_ARRAY);
	}
}
