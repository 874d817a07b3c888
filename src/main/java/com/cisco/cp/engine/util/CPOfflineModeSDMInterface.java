package com.cisco.cp.engine.util;

import com.cisco.cp.frwk.ne.DemoMode;

/**
 * Registered through CPEngineUtil.setOfflineModeSDMHelper; until then getOfflineModeSDMHelper
 * returns null.
 */
public interface CPOfflineModeSDMInterface {

	public boolean changeDeviceWorkingMode( String hostIP, boolean isDemoMode );

	/** 
	 * Checks whether change of device mode is successful or not.
	 * @param hostID IP Address of the Network Entity
	 * @return boolean true if mode change is successful, false if mode change is not successful
	 */
	public boolean isModeChangeSuccessful( String hostID );

    /** 
	 * Checks whether change of device mode is finished or not.
	 * @param hostIP IP Address of the Network Entity
	 * @return boolean true if mode change is finished, false if mode change is not yet finished.
	 */
	public boolean isModeChangeFinished( String hostIP );
   
	public void addSecurityCLIToDemoTempCache(DemoMode currentDemoMode);
}
