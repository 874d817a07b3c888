package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * This class provides data access to read the Health for  
 * Switch Identity Module, Service Module.
 */
public class SwitchingModuleHealthReader extends HealthReader {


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
        // Only module entities are queried. Any other entity is logged and null is returned, so
        // callers must handle a null output.
        if (device instanceof CPCommonModule) {

            try {
                // This uses the two-argument form of executeSwitchingModuleCommands, unlike the
                // QoS and REP readers, which pass false.
                output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,
                                                                                    cliCommand);
            } catch (CPTransportException e) {
                throw new DataAccessException("SwitchingModuleEtherChannelReader error",e );
            }
        }
        else {
            CP_LOGGER.error("SwitchingModuleEtherChannelReader invoked with non module instance");
        }

        return output;
    }


}
