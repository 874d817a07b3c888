/*
 * Reads a device's parsed configuration into at most one PfR master-controller model and returns
 * it as a single CREATE command bound to that device, or an empty array when PfRMcUtil finds none.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class PfRMcReader implements DeviceReader {

    private static final Command[] EMPTY_COMMAND = new Command[] {};
    /**
     * Holds the device of the latest getManagedResources call and is overwritten on each call.
     */
    private CPNetworkEntity device = null;

    public PfRMcReader() {
    }
    
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
        throws DataAccessException {
        
        device = deviceConfig.getDevice();
        int numOfCmds = 0;
        
        PfRMcUtil mcUtil = new PfRMcUtil(device);
        
        PfRMcConfig mc = null;
       
    	mc = mcUtil.getMc(deviceConfig.getConfigValues());
        if(mc != null)
        	numOfCmds++;

        Command[] cmdArray = new Command[numOfCmds];
            
        if(mc != null){
        	cmdArray[0] = new Command();
        	// The device is set on the model because PfRMcDAO takes the device from
        	// command.getManagedResource().getDevice().
        	mc.setDevice(deviceConfig.getDevice());	
        	cmdArray[0].setManagedResource(mc);
        	cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);	
        }
  
        return cmdArray;
    }
}
