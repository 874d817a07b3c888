/*
 * Overrides DynamicReader's command runner so that module devices run the command through
 * SwitchingModuleReader with the extra false argument. This differs from the two-argument call
 * used by the static and secure module readers. A CPTransportException becomes a
 * DataAccessException, and any other device is logged and gets null back.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchingModuleDynamicReader extends DynamicReader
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
	                           cliCommand, false);
	            } catch (CPTransportException e) {
	                throw new DataAccessException("SwitchingModuleEtherChannelReader error",e);
	            }
	        }
	        else
	        {
	            CP_LOGGER.error("SwitchingModuleEtherChannelReader invoked with non module instance");
	        }
	        return output;
	}

}
