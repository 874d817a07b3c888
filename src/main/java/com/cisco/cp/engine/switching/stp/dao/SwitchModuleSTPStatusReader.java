/*
 * Overrides getCommandOutput so the STP status reader runs its CLI commands on a CPCommonModule
 * through SwitchingModuleReader and wraps transport failures as DataAccessException. For any other
 * device it logs an error and returns null; the caller's split then throws, which is reported as a
 * parsing failure.
 */
package com.cisco.cp.engine.switching.stp.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchModuleSTPStatusReader extends STPStatusReader {

	@Override
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
		String output = null;
		if (device instanceof CPCommonModule) {
			try{
			output=SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,cliCommand);
			}catch(CPTransportException e)
			{
				throw new DataAccessException("SwitchModuleSTPStatusReader error",e);
			}
		} else {
			CP_LOGGER.error("SwitchModuleSTPStatusReader invoked with non module instance");
		}
		return output;
	}
}
