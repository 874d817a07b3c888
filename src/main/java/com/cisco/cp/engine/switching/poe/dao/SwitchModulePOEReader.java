/*
 * Sends every query made through getCommandOutput to the switching-module command path. A
 * non-module entity is logged and null is returned. The base parsers treat null as having no
 * output, so they yield no ports or values.
 */
package com.cisco.cp.engine.switching.poe.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class SwitchModulePOEReader
  extends POEReader
{
  protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
    throws DataAccessException
  {
    String output = null;
    if ((device instanceof CPCommonModule)) {
      try
      {
        // Transport failures are rewrapped, so callers of the base reader only see
        // DataAccessException.
        output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand, false);
      }
      catch (CPTransportException e)
      {
        throw new DataAccessException("SwitchModulePOEReader error", e);
      }
    } else {
      // output stays null here, and the base parsers skip a null response entirely.
      CP_LOGGER.error("SwitchModulePOEReader invoked with non module instance");
    }
    return output;
  }
}
