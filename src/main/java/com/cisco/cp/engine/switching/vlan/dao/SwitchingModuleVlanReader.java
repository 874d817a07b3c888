/*
 * Overrides VlanReader's command step so that VLAN CLI commands for a switching module are run
 * through SwitchingModuleReader on that module.
 */
package com.cisco.cp.engine.switching.vlan.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchingModuleVlanReader extends VlanReader 
{
	  @Override
	  protected   String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException
	  {
		  String output=null;
		  if(device instanceof CPCommonModule) 
	        {
	        	try 
	        	{
				output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand);
	        	}
	        	catch (CPTransportException e) 
	        	{
	        		// Transport failures are rethrown as DataAccessException with the original as
	        		// cause.
	        		throw new DataAccessException("SwitchingModuleEtherChannelReader error", e);
	        	}
	        }
	        else
	        {
	            // Non-module entities are only logged, so null is returned and callers must handle
	            // it.
	            CP_LOGGER.error("SwitchingModuleEtherChannelReader invoked with non module instance");
	        }
		  return output;
      }
}
