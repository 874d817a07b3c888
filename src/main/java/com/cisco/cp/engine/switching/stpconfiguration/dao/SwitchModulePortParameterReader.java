package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * Reader to read Port Parameters of Switching Module
 */
public class SwitchModulePortParameterReader extends PortParameterReader {
    
    /**
     * Retrives the module information by executing that module's CLI command.
     * 
     * @throws DataAccessException
     *                 if any error occurs during CLI retrieval
     * @return Returns the command output
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
            throws DataAccessException {
        String output = null;
        // Only module devices are handled; other devices are logged and the caller gets null
        // output.
        if(device instanceof CPCommonModule) {
            try {
                output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand);
            } catch(CPTransportException e) {
                // Transport failures are wrapped so callers see only DataAccessException.
                throw new DataAccessException("SwitchModulePortParameterReader error", e);
            }
        } else {
            CP_LOGGER.error("SwitchModulePortParameterReader invoked with non module instance");
        }
        return output;
    }
    
}
