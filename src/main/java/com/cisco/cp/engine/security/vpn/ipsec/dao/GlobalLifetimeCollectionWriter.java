/*
 * Turns an updated GlobalLifetimeCollection into device CLI text, and only UPDATE is handled.
 * Lifetime commands are generated first from the current global lifetime, then one idle-time
 * command is added for each changeset entry on the idle-time attribute. The collected ConfigValues
 * are rendered to strings through the device's CliBuilder, and the result is one configlet for the
 * command's device.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GlobalLifetimeCollection;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;
import java.util.Vector;

public class GlobalLifetimeCollectionWriter implements DeviceWriter {
  /**
   * Reassigned from the device at the start of every generateConfiguration call and only read
   * later in that same call.
   */
  private CliBuilder _cliBuilder;

  public DeviceConfiglet[] generateConfiguration(Command command)
    throws DataAccessException {
    CPNetworkEntity device = command.getManagedResource().getDevice();
    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
    ConfigValues configValues = new ConfigValues();
    GlobalLifetimeCollection lifetime = (GlobalLifetimeCollection) 
      command.getManagedResource();

    try {
      switch (command.getOperationType()) {
      case UPDATE:
        // Passes 0 here, matching the 0 the reader passes when reading global lifetimes, whereas
        // the IKE attribute writer passes 1 for lifetimes inside a profile.
        LifetimeCollectionWriterUtil.generateModifyLifetimeCollection(
          lifetime.getGlobalLifetime(), configValues, 0);
        Changeset[] changes = ChangesetUtil.getChangeset(lifetime);

        for (Changeset change : changes) {
          // Only the idle-time attribute is acted on in this loop; changes to any other attribute
          // produce no command here.
          if (change.getAttrId() == GlobalLifetimeCollection.ATTRIBUTE.IDLETIME.ordinal()) {
            CmdValues val = null;
            String[] keywords = { "ipsec", "security-association",
              "idle-time"
            };

            // -1 marks an unset idle time, so the command is built with action 2 and no values;
            // any other number, say 300, goes in as the string "300" with action 1.
            if (lifetime.getIdleTime() == -1) {
              val = ParserUtils.createCLICommand("crypto", keywords, 2,
                  null, null);
            } else {
              Hashtable newValue = new Hashtable();
              newValue.put("IdleTime",
                String.valueOf(lifetime.getIdleTime()));
              val = ParserUtils.createCLICommand("crypto", keywords, 1,
                  newValue, null);
            }

            configValues.addCmdValues(val);
          }
        }

        break;
      default:
        // Caught by the handler below, so CREATE, DELETE or any other type surfaces as a
        // CommandGenerationException with this as its cause.
        throw new RuntimeException("DeviceDAO - unhandled operation type");
      }
    } catch (Exception e) {
      String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
          "DataAccess_ErrorMessages",
          "clicomgenfailed",
          new Object[] { "Global Lifetime" });
      throw new CommandGenerationException(errorMessage, e);
    }

    // When nothing was collected, for example an update with no idle-time change and no lifetime
    // commands, the configlet carries null rather than an empty array.
    if (configValues.numCmds() == 0)
      return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, null) };

    String[] commands = null;

    try {
      // Strings are copied in the order the builder returns them.
      Vector clis = _cliBuilder.getClis(configValues);

      commands = new String[clis.size()];

      clis.copyInto(commands);
    } catch (CliGPBException ce) {
      String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
          "DataAccess_ErrorMessages",
          "clicomgenfailed",
          new Object[] { "Global Lifetime" });
      throw new CommandGenerationException(errorMessage, ce);
    }

    return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
  }
}
