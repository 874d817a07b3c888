package com.cisco.cp.legacy.sdm;

import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

/**
 * The method allow specific manager utilities to get security feature state
 * information from SDM and update the feature state of the device.
 */
public class SDMFeatureState {

	private final static CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.legacy.sdm.SDMFeatureState");

	/**
	 * The method gets security feature state information from SDM and
	 * updates the device's security feature state.
	 *
	 * @param CPCommonDevice the common device
	 * @param boolean indicate trigger and wait for state
	 * @throws Exception 
	 * 
	 */
	public static void checkState(CPCommonDevice cpDevice, String hostIPAddress, boolean mustWait)
		throws Exception {
		if (null == cpDevice) {
			return;
		}
		// Nothing to do unless the security feature is still unavailable.
		if (!CPFeatureHelper.securityFeatureUnavailable(cpDevice)) {
			_cpLogger.debug("-. SDMFeatureState.checkState.securityFeatureUnavailable=false");
			return;
		}
		
		Exception sdmExp = null;
		boolean deviceReady = false;
		try{
			deviceReady = SDMEngineManager.getInstance().getDevice(hostIPAddress, mustWait);
		}
		catch( Exception exp ){
			_cpLogger.error("-X SDMFeatureState.checkState.exp=" + exp );
			sdmExp = exp;
		}
			
		_cpLogger.debug("-. SDMFeatureStatecheckState.deviceReady=" + deviceReady);
		
		// A non-waiting call that finds the device not ready leaves the feature state untouched. A
		// waiting call goes on even after a timeout and disables the feature.
		if (!mustWait) {
			if (null != sdmExp){
				throw new CPFDMException(sdmExp);
			}
			else if(!deviceReady){
				return;
			}
		}
		
		//udpate engine state
		SDMLegacyFeatureDM.concludeSDMFeatureDiscovery(cpDevice, hostIPAddress, deviceReady);

		//udpate individual feature state
		try {
			if (deviceReady) {
				CPFeatureHelper.enableSecurityFeature(cpDevice);
				
			} else {
				CPFeatureHelper.disableSecurityFeature(cpDevice);
			}
			CPCommunityHelper.getInstance().syncAllFeatureStates(cpDevice);
			
		} catch (Exception exp) {
			_cpLogger.error("-X SDMFeatureState.checkState.exp=" + exp);
			sdmExp = exp;
		}
		
		// Only the last exception is kept: a failure while updating feature state replaces one
		// from getDevice.
		if (null != sdmExp){
			throw new CPFDMException(sdmExp);
		}		
	}
	

	public static void checkState(CPCommonDevice cpDevice, boolean mustWait)
		throws Exception {

		// A null cpDevice throws here, unlike the other overloads.
		String hostIPAddress = cpDevice.getHostIPAddress();
		
		checkState(cpDevice, hostIPAddress, mustWait);
	}
	
	
	public static void checkState(String hostIPAddress, boolean mustWait)
		throws Exception {

		// An unknown address gives a null device, which the main overload ignores.
		CPCommonDevice cpDevice = CPDeviceManager.getInstance().getDeviceByIPAddress(hostIPAddress);
		
		checkState(cpDevice, hostIPAddress, mustWait);
	}

}// Ends SDMFeatureState class
