/*
 * Decides whether the PfR navigation nodes are hidden for the device in the current UI session.
 * checkFeatureAvailability calls hideOrShow, and on true hideNodes builds seven entries, one per
 * PfR feature id, each in the HIDE state. Otherwise, or when the check throws, it returns the
 * shared zero-length array. disableOrEnable is a separate static probe that sends a CLI command to
 * a device passed in by the caller.
 */
package com.cisco.cp.gui.routing.pfr.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.loader.system.CPSNEDMManager;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class PfRFeatureAvailability implements FeatureAvailabilityChecker {
	/**
	 * The logger category is this literal string rather than this class's name, so log filters
	 * must match that string to catch these messages.
	 */
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.env.featureavailability.EnvironmentFeatureAvailability");
	/**
	 * This shared zero-length array is both the empty result and the type template for toArray.
	 * toArray allocates a new array whenever the list has elements, so this one is never written
	 * to.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];

	/**
	 * Feature ids of the PfR nodes, and hideNodes emits one entry for each of these seven
	 * constants.
	 */
	public static final int PfRParent = 32;
	public static final int PfRConfigWizard = 33;
	public static final int PfRConfigGeneral = 34;	
	public static final int PfRConfigIntf = 35;
	public static final int PfRConfigPol = 36;
	public static final int PfRConfigAdv = 37;
	public static final int PfRMonitor = 210;
	
	
	@Override
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
        cpLogger.debug("PfRFeatureAvailability.checkFeatureAvailability");
        deviceConfig.getDevice();
        try {
			// hideOrShow looks up the device on its own through UIUtils, not from deviceConfig.
			if (hideOrShow()) {
					return (hideNodes(NODESTATE.HIDE));
			}
		} catch (Exception e) {
			// A failure is logged and falls through, so the empty array is returned and no node is
			// hidden.
			cpLogger.error("PfRFeatureAvailability.checkFeatureAvailability : Error while getting PfR from device" + e);
		}
        return featureAvailabilityArray;
    }

    private FeatureAvailabilityInfo[] hideNodes(NODESTATE state) {
        List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
        nodeDetails.add(getFeatureAvailableInstance(PfRParent, state));
        nodeDetails.add(getFeatureAvailableInstance(PfRConfigWizard, state));
        nodeDetails.add(getFeatureAvailableInstance(PfRConfigGeneral, state));
        nodeDetails.add(getFeatureAvailableInstance(PfRConfigIntf, state));
        nodeDetails.add(getFeatureAvailableInstance(PfRConfigPol, state));
        nodeDetails.add(getFeatureAvailableInstance(PfRConfigAdv, state));
        nodeDetails.add(getFeatureAvailableInstance(PfRMonitor, state));
        // The seven-element list does not fit the zero-length template, so toArray returns a new
        // array of length seven.
        return (nodeDetails.toArray(featureAvailabilityArray));
    }


    /**
     * Each call builds a new FeatureAvailabilityInfo for the given id and state.
     */
    public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId, NODESTATE state) {
        return new FeatureAvailabilityInfo(featureId, state);
    }

    /**
     * Returns true when the lower-cased CLI output contains either error phrase. For example, "%
     * Invalid input detected" becomes "% invalid input detected", which contains "invalid input",
     * so the result is true. Any exception gives false, including a null response failing on
     * toLowerCase.
     */
    public static boolean disableOrEnable(final CPNetworkEntity device){
        String SHOW_OER_MC_CMD = "show oer master | inc OER state";
        try {
            String response = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device, "show oer master | inc OER state");
            if(response.toLowerCase().contains("router has returned an error") || response.toLowerCase().contains("invalid input")){
            	return true;
            }
            else{
                return false;
            }
        }catch(Exception exp){
        	cpLogger.error(exp.getMessage(), exp);
            return false;
        }
    }
    
    // Returns true when the PfR nodes should be hidden for the current device.
    public boolean hideOrShow() {
		try {
			CPCommonDevice device = UIUtils.getDevice();
			// A null device skips both checks and reaches the final true, so PfR is hidden when
			// there is no device.
			if (device != null) {
				// This is a substring match, so any device type containing ISR44 hides PfR before
				// the capability table is consulted.
				if (device.getDeviceType().indexOf("ISR44") != -1) {
					return true;
				} else if (!(CPSNEDMManager.getInstance().supported(device.getDeviceType(), "_HW_NOT_PFR_SUPPORTED"))) {
					return false;
				}
			}
		} catch (Exception e) {
			// An error here returns false, which shows the nodes, the opposite of the null-device
			// case.
			cpLogger.error(e.getMessage(),e);
			return false;
		}
		// Reached when the device is null or when the capability lookup reports that flag as
		// supported.
		cpLogger.debug("DeviceFeatureDetailsAssembler.assemblePfRFeature:<-");
		return true;

	}
}
