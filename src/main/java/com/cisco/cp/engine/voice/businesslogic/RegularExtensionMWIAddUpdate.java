/*
 * Defaults a regular extension's MWI type to sip when its device has an MWI server set to
 * configure ephone DNs. Nothing changes in READING mode, when the extension already has an MWI
 * type, or when no MWI server is found for the device.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class RegularExtensionMWIAddUpdate extends BusinessLogicTask {
	private AbstractCommand regularExtnCmd;
	
	public RegularExtensionMWIAddUpdate (AbstractCommand templateCommand) throws BusinessLogicException {
		regularExtnCmd = templateCommand;
    }

    protected void runBusinessLogic() throws CPException {
		RegularExtension rExtension =(RegularExtension) regularExtnCmd.getManagedResource();
		
		if(CPSettings.getInstance().getCPMode(rExtension.getDevice()).equals(CPSettings.CPMODE.READING)) {
            return;
        }
        if(rExtension.getMwiType() != null){
        	return;
        }
        
        // A fresh MWIServer with only the device set is handed to getAllObjects, and the variable
        // is later reassigned to the first result.
        MWIServer mwiServer = new MWIServer();
        mwiServer.setDevice(rExtension.getDevice());

        List mwiList = ServiceAccessInterface.getInstance().getAllObjects(mwiServer);
        
        // No MWI server configured on the device
        if(mwiList == null || mwiList.size() == 0 || mwiList.get(0) == null){
        	return;
        }

        // Only the first server in the list is consulted; if it does not configure ephone DNs, the
        // MWI type stays null.
        mwiServer = (MWIServer) mwiList.get(0);
        if (mwiServer.isConfigureEphoneDN()) {
            rExtension.setMwiType("sip");
        }
    }
    
}
