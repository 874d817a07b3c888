/*
 * Supplies EtherChannelReader with output from a switching module. For a CPCommonModule,
 * getCommandOutput runs the command through SwitchingModuleReader and wraps transport failures in
 * DataAccessException.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchingModuleEtherChannelReader extends EtherChannelReader {

    protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
            throws DataAccessException {

        String output = null;
        if (device instanceof CPCommonModule) {
            try {
                output = SwitchingModuleReader.executeSwitchingModuleCommands(
                        (CPCommonModule) device, cliCommand);
            } catch (CPTransportException x) {
                throw new DataAccessException("SwitchingModuleEtherChannelReader error", x);
            }
        } else {
            // Only logs for other device types, so the caller receives null output and no
            // exception.
            CP_LOGGER.error("SwitchingModuleEtherChannelReader invoked with non module instance");
        }
        return output;
    }
}
