/*
 * Fetches Modbus CLI output for switching modules by running the command through
 * SwitchingModuleReader, wrapping CPTransportException in DataAccessException.
 */
package com.cisco.cp.engine.switching.modbus.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchModuleModBusReader extends ModBusReader{

	@Override
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {

		String output = null;
            
           if(device instanceof CPCommonModule){
				try {
					output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand, false);
				} catch (CPTransportException e) {
					throw new DataAccessException("SwitchModuleModBusReader error",e);
				}
                
           }else{
        	   // Non-module entities get null output, which getModBusStatus treats as no response,
        	   // so getManagedResources returns an empty array.
        	   CP_LOGGER.error("SwitchModuleModBusReader invoked with non module instance");
           }
 
		return output;
	}

}
