/*
 * Routes SecureReader's command runner to switching modules. The override sends the command
 * through SwitchingModuleReader's two-argument call and wraps a CPTransportException in a
 * DataAccessException. For any non-module device, it logs an error and returns null.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchModuleSecureReader extends SecureReader
{

	@Override
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
			throws DataAccessException 
	{
		String output = null;
		if( device instanceof CPCommonModule )
		{
			try {
				output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,
						   cliCommand);
			} catch (CPTransportException e) {
				throw new DataAccessException("SwitchModuleBridgeParameterReader error",e);
			}
		}
		else
		{
			CP_LOGGER.error("SwitchModuleBridgeParameterReader invoked with non module instance");
		}
		return output;
	}
}
