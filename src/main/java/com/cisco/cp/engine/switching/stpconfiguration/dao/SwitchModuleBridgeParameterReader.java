package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * Reader to read Bridge Parameters of Switching Module
 */
public class SwitchModuleBridgeParameterReader extends
        BridgeParameterReader {

    /**
     * Retrives the module information by executing that module's CLI command.
     * 
     * @throws DataAccessException
     *                 if any error occurs during CLI retrieval
     * @return Returns the command output
     */
    protected String getCommandOutput(CPNetworkEntity device,
            String cliCommand) throws DataAccessException {
        String output = null;
        // Only module devices can run the command; any other device is logged and null is returned
        // to the caller.
        if (device instanceof CPCommonModule) {
            try {
                output = SwitchingModuleReader
                        .executeSwitchingModuleCommands(
                                (CPCommonModule) device, cliCommand);
            } catch (CPTransportException e) {
                // Transport failures become DataAccessException with the original cause kept.
                throw new DataAccessException(
                        "SwitchModuleBridgeParameterReader error", e);
            }
        } else {
            CP_LOGGER
                    .error("SwitchModuleBridgeParameterReader invoked with non module instance");
        }
        return output;
    }
}
