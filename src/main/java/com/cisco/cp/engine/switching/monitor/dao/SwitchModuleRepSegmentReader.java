package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * This class provides data access to read the REP segment topology for
 * Switch Identity Module, Service Module.
 */

public class SwitchModuleRepSegmentReader extends RepSegmentReader {


    /**
     * Read the CLI command output for the specified command and return the
     * <code>String</code>.
     *
     * @param cliCommand CLI command to get the output
     *
     * @return <code>String</code>
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
        String output = null;

        // Non-module entities get null here. In RepSegmentReader.getRepSegmentSummary that null
        // becomes a CPException with the devicecommunicationfailed message.
        if (device instanceof CPCommonModule) {
            try {
                // Uses the same three-argument call with false that RepSegmentReader uses for
                // modules.
                output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,
                                                                                    cliCommand, false);
            } catch (CPTransportException e) {
                throw new DataAccessException("SwitchModuleRepSegmentReader error",e );
            }
        }
        else {
            CP_LOGGER.error("SwitchModuleRepSegmentReader invoked with non module instance");
        }

        return output;
    }
}
