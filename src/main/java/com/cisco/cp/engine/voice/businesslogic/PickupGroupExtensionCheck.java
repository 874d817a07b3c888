/*
 * Warns, without failing, when a pickup group from the command has no extensions. A null group
 * returns at once, a null or empty extension set logs a warning, and a non-empty set does nothing.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Set;

public class PickupGroupExtensionCheck extends BusinessLogicTask {
	private AbstractCommand pickGroupCmd;
	private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

	public PickupGroupExtensionCheck (AbstractCommand templateCommand) throws BusinessLogicException {
		pickGroupCmd = templateCommand;
    }

    protected void runBusinessLogic() throws CPException {
    	PickupGroup pickupGrp = (PickupGroup) pickGroupCmd.getManagedResource();

    	if(pickupGrp == null) return;
    	
		Set pgRegExt = pickupGrp.getPickupGrpExtns();		
		// A null or empty extension set triggers the warning.
		if ( pgRegExt == null || pgRegExt.isEmpty()) {
			// Only a warning is logged; no exception is thrown, so the command continues.
			logger.warn("No Extensions associated with PickUpGroup. This PickUpGroup will not be rediscovered on RFR");
			return;
		}
    }
}
