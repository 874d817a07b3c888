/*
 * Turns pending POE attribute changes into CLI lines for one interface. generateConfiguration only
 * builds configuration for UPDATE; CREATE and DELETE leave the single result slot null. update
 * assembles a ConfigValues tree with a "cdp run" command, then an interface command whose sub-mode
 * holds one "power inline" command per recognised change, followed by a trailing police command.
 * The CliBuilder chosen for the device renders that tree to strings. For WIC modules the resulting
 * lines are rewrapped as session commands against the root entity.
 */
package com.cisco.cp.engine.switching.poe.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.poe.datamodel.POE;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class POEWriter
  implements DeviceWriter
{
  /**
   * Both fields are reassigned on each generateConfiguration call. buildCli relies on _cliBuilder
   * having been set there first.
   */
  CPNetworkEntity device = null;
  private CliBuilder _cliBuilder;
  public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.switching.poe.dao.POEWriter");
  
  public DeviceConfiglet[] generateConfiguration(Command command)
    throws DataAccessException
  {
    this.device = command.getManagedResource().getDevice();
    this._cliBuilder = CLIGenerationUtil.getCliBuilder(this.device);
    
    DeviceConfiglet[] config = new DeviceConfiglet[1];
    POE poe = (POE)command.getManagedResource();
    // Batching is switched off for the device before any commands are produced.
    CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)this.device, false);
    switch (command.getOperationType())
    {
    case CREATE: 
        break;
    case DELETE: 
        break;
    case UPDATE: 
      config[0] = update(poe, this.device);
      break;
    default: 
      throw new RuntimeException("DeviceDAO - unhandled operation type");
    }
    // The null check covers CREATE and DELETE, which produce no configlet to wrap.
    if ((this.device instanceof CPCommonWICModule) && (config[0] != null)) {
      config[0] = SwitchingModuleReader.createSessionCommands(
        (CPCommonWICModule)this.device, this.device.getRootNE(), 
        config[0].getCLICommands());
    }
    return config;
  }
  
  private DeviceConfiglet update(POE poe, CPNetworkEntity device)
    throws DataAccessException
  {
    ConfigValues configValues = new ConfigValues();
    ConfigValues subCfg = null;
    CmdValues subCmd = null;
    boolean flag = false;
    // Added to every update, even when the POE has no changes.
    CmdValues cdpCmd = new CmdValues("cdp");
    cdpCmd.addValue("run", "run");
    cdpCmd.setAction(3);
    configValues.addCmdValues(cdpCmd);
    CmdValues cmd = new CmdValues("interface");
    cmd.addValue("interfacename", poe.getInterfaceName());
    cmd.setAction(3);
    try
    {
      Changeset[] changes = ChangesetUtil.getChangeset(poe);
      subCfg = new ConfigValues();
      for (Changeset change : changes)
      {
        subCmd = new CmdValues("power");
        subCmd.addValue("inline", "inline");
        // Every changeset entry starts its own CmdValues. An entry with an unrecognised attribute
        // id creates one but never adds it.
        if (POE.ATTRIBUTE.MODE.ordinal() == change.getAttrId())
        {
          // A MODE change is emitted unless the changeset also holds a MAXPOWER entry and other
          // entries are already queued; the MAXPOWER command repeats the mode.
          for (Changeset poeChange : changes) {
            if (POE.ATTRIBUTE.MAXPOWER.ordinal() == poeChange.getAttrId()) {
              flag = true;
            }
          }
          if (!flag || subCfg.isEmpty())
          {
            // The reader stores "off" as mode 2, but the value written for 2 is the keyword
            // "never". Any other mode value leaves the command without a powerMode.
            int mode = poe.getMode();
            if (mode == 0)
            {
              subCmd.addValue("powerMode", "auto");
              subCmd.setAction(3);
            }
            else if (mode == 1)
            {
              subCmd.addValue("powerMode", "static");
              subCmd.setAction(3);
            }
            else if (mode == 2)
            {
              subCmd.addValue("powerMode", "never");
              subCmd.setAction(3);
            }
            subCfg.addCmdValues(subCmd);
          }
        }
        else if (POE.ATTRIBUTE.MAXPOWER.ordinal() == change.getAttrId())
        {
          int mode = poe.getMode();
          // Converts watts to milliwatts, truncating toward zero: "15.4" becomes 15400 and "6.35"
          // becomes 6350. A non-numeric string throws NumberFormatException, which this method
          // does not catch.
          String maxPower = Integer.toString((int)(Double.parseDouble(poe.getMaxPower()) * 1000.0D));
          if (mode == 0) {
            subCmd.addValue("powerMode", "auto");
          } else if (mode == 1) {
            subCmd.addValue("powerMode", "static");
          } else if (mode == 2) {
            subCmd.addValue("powerMode", "never");
          }
          subCmd.addValue("max", "max");
          subCmd.addValue("maxPower", maxPower);
          subCmd.setAction(1);
          subCfg.addCmdValues(subCmd);
        }
        else if (POE.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId())
        {
          // Port priority is never emitted for WIC modules.
          if (!(device instanceof CPCommonWICModule))
          {
            int priority = poe.getPriority();
            if (priority == 0)
            {
              subCmd.addValue("port", "port");
              subCmd.addValue("priority", "priority");
              subCmd.addValue("portPriority", "low");
              subCmd.setAction(3);
            }
            else if (priority == 1)
            {
              subCmd.addValue("port", "port");
              subCmd.addValue("priority", "priority");
              subCmd.addValue("portPriority", "high");
              subCmd.setAction(3);
            }
            subCfg.addCmdValues(subCmd);
          }
        }
        else if (POE.ATTRIBUTE.EXTENDEDMAXPOWER.ordinal() == change.getAttrId())
        {
          // Same watts-to-milliwatts truncation as the maximum power above, applied to the
          // extended maximum.
          String exMaxPower = Integer.toString((int)(Double.parseDouble(poe.getExtendedMaxPower()) * 1000.0D));
          subCmd.addValue("port", "port");
          subCmd.addValue("maximum", "maximum");
          subCmd.addValue("exMaxPower", exMaxPower);
          subCmd.setAction(1);
          subCfg.addCmdValues(subCmd);
        }
      }
      // The police command is appended, and the sub-mode attached, only when at least one change
      // produced a sub-command.
      if (!subCfg.isEmpty())
      {
        subCmd = new CmdValues("power");
        subCmd.addValue("inline", "inline");
        subCmd.addValue("police", "police");
        subCmd.setAction(3);
        subCfg.addCmdValues(subCmd);
        cmd.setModeCmdsValues(subCfg);
      }
    }
    catch (ChangesetProcessException e)
    {
      String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "Updation", "POE", e.getMessage() });
      
      throw new CommandGenerationException(errorMessage, e);
    }
    // subCmd is non-null whenever the changeset had at least one entry, so the interface command
    // is added even if it carries no sub-commands. With zero entries only the cdp line is built.
    if (subCmd != null) {
      configValues.addCmdValues(cmd);
    }
    String[] commands = null;
    try
    {
      commands = buildCli(configValues);
    }
    catch (CliGPBException ce)
    {
      String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "POE", "updation" });
      throw new CommandGenerationException(errorMessage, ce);
    }
    return new CLIDeviceConfiglet(device, commands);
  }
  
  /**
   * Renders the tree with the builder chosen in generateConfiguration and copies the resulting
   * Vector into a String array.
   */
  private String[] buildCli(ConfigValues configValues)
    throws CliGPBException
  {
    Vector clis = null;
    clis = this._cliBuilder.getClis(configValues);
    return (String[])clis.toArray(new String[0]);
  }
}
