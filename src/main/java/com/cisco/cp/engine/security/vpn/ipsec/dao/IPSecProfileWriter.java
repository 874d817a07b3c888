/*
 * Generates the device CLI for creating, deleting or updating one IPsec profile. The operation
 * type picks which IPSecProfileWriterUtil method fills a fresh ConfigValues. The device's
 * CliBuilder then turns those values into command strings, which go back in a single configlet for
 * the device the profile belongs to.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 *
 *
 * Writes IPSecProfile Configuration to device.
 */
public class IPSecProfileWriter implements DeviceWriter {
  /**
   * Set from the profile's device at the start of each call and read only later in that same call.
   */
  private CliBuilder _cliBuilder;

  /**
    * Generates IPSec Profile Configuration
    *
    * @return DeviceConfiglet like CLIDeviceConfiglet
    */
  public DeviceConfiglet[] generateConfiguration(Command command)
    throws DataAccessException {
    CPNetworkEntity device = command.getManagedResource()
                                                      .getDevice();

    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

    ConfigValues configValues = new ConfigValues();

    IPSecProfile ipsecProfile = (IPSecProfile) command.getManagedResource();

    try {
      // Called before the operation type is examined, so it runs for every command, including one
      // whose type then fails.
      CPEngineUtil.setConfigForSDMExists(true);

      switch (command.getOperationType()) {
      case CREATE:
    	  
        IPSecProfileWriterUtil.generateAddIPSecProfile(ipsecProfile,
          configValues);

        break;

      case DELETE:

        IPSecProfileWriterUtil.generateDeleteIPSecProfile(ipsecProfile,
          configValues);

        break;

      case UPDATE:

        IPSecProfileWriterUtil.generateModifyIPSecProfile(ipsecProfile,
          configValues);

        break;

      default:
        // Thrown inside the try, so an unknown type is reported as the same
        // CommandGenerationException as any generation failure, with this exception as its cause.
        throw new RuntimeException("DeviceDAO - unhandled operation type");
      }
    } catch (Exception e) {
      String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                  new Object[] {"IPSec profile collection" });
      throw new CommandGenerationException(errorMessage, e);
    }

    // An operation that yields no commands still returns one configlet, with null in place of the
    // command strings.
    if (configValues.numCmds() == 0)
      return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, null) };

    String[] commands = null;

    try {
      // Rendering failures from the builder get the same localized message key as the generation
      // failures above.
      Vector clis = _cliBuilder.getClis(configValues);

      commands = new String[clis.size()];

      clis.copyInto(commands);
    } catch (CliGPBException ce) {
      String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                "clicomgenfailed",
                new Object[] { "IPSec profile Collection" });
      throw new CommandGenerationException(errorMessage, ce);
    }

    return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
  }
}
