/*
 * Sends the root reader's CLI commands through SwitchingModuleReader by overriding
 * getCommandOutput, so a CPCommonModule is queried over its module session. Transport failures
 * become DataAccessException. A device that is not a module only gets a logged error and a null
 * result.
 */
package com.cisco.cp.engine.switching.stp.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchModuleCurrentRootsReader extends CurrentRootsReader {

	@Override
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
		String output = null;
		if (device instanceof CPCommonModule) {
			try{
			output=SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,cliCommand);
			}catch(CPTransportException e)
			{
				throw new DataAccessException("SwitchModuleCurrentRootsReader error",e);
			}
		} else {
			CP_LOGGER.error("SwitchModuleCurrentRootsReader invoked with non module instance");
		}
		return output;
	}
}
