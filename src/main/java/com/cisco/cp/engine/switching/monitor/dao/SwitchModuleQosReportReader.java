package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * This class provides data access to read the QoS report for
 * Switch Identity Module,Service Module.
 *
 */

public class SwitchModuleQosReportReader extends QosReportReader {


    /**
     * Read the CLI command output for the specified command and return the
     * <code>String</code>.
     *
     * @param cliCommand CLI command to get the output
     *
     * @return <code>String</code>
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException{
        String output = null;

        // Only module entities are queried. For any other entity the error is logged and null is
        // returned instead of thrown, so callers must handle a null output.
        if (device instanceof CPCommonModule) {
            try {
                output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,
                                                                                    cliCommand, false);
            } catch (CPTransportException e) {
                // Transport failures are surfaced as DataAccessException to match the declared
                // contract.
                throw new DataAccessException("SwitchModuleQosReportReader error" , e);
            }
        }
        else {
            CP_LOGGER.error("SwitchModuleQosReportReader invoked with non module instance");
        }

        return output;
    }
}
