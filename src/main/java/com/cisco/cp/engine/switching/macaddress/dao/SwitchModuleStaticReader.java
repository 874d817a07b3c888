/*
 * Routes StaticReader's getCommandOutput to switching modules through SwitchingModuleReader's
 * two-argument call, wrapping a CPTransportException in a DataAccessException. For any other
 * device it logs and returns null, which StaticReader's command runners then report as a
 * devicecommunicationfailed DataAccessException.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchModuleStaticReader extends StaticReader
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
				throw new DataAccessException("SwitchModuleStaticReader error",e);
			}
		}
		else
		{
			CP_LOGGER.error("SwitchModuleStaticReader invoked with non module instance");
		}
		return output;
	}

}
