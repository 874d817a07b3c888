package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRBrConfig;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * Reads the border back from parsed device configuration as a CREATE command, so it can be fed to
 * PfRBrDAO.
 */
public class PfRBrReader implements DeviceReader {
    private static final Command[] EMPTY_COMMAND = new Command[0];
    private CPNetworkEntity device = null;
    
    /** 
     * Reads the PFR Border configuration from the device configValues and returns
     * the Command array containing the PFR Border command
     * @param deviceConfig
     * @return Command[] array of PFR Border Commands
     * @throws DataAccessException
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        device = deviceConfig.getDevice();   
        int i = 0;      
        PfRBrUtil brUtil = new PfRBrUtil(device);

        PfRBrConfig br = null;
        br = brUtil.getBr(deviceConfig.getConfigValues());   
        if (br != null) i++;

        // At most one border is read, so the array length is 0 when none is found and 1 otherwise.
        int numOfCmds = i; // Reading only one Br
        
        Command[] cmdArray = new Command[numOfCmds];
        
        // Configure PFR border
        if (br != null) {
            cmdArray[0] = new Command();
            // PfRBrDAO takes the target device from the managed resource, so the device must be
            // attached here.
            br.setDevice(deviceConfig.getDevice());
            cmdArray[0].setManagedResource(br);
            // CREATE sends the command through PfRBrDAO.create, which removes and then re-adds the
            // border.
            cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);
            }       
        
        return cmdArray;
    }
    
    
}
