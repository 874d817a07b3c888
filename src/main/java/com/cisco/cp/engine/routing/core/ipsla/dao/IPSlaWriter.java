/*
 * Turns an IPSla resource carried by a Command into CLI lines for its device, choosing create,
 * update or delete output by the command's operation type. generateConfiguration first stores the
 * device's CliBuilder in a field. Each operation then assembles a tree of ConfigValues and
 * CmdValues and hands it to buildCli, which relies on that stored builder. When the changeset is
 * non-empty, update emits the entry's action 2 command, a full re-add with action 1 and, if one is
 * stored in the database, a schedule command. Any result with at least one line calls
 * CPEngineUtil.setConfigForSDMExists(true).
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSla;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSlaScheduler;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class IPSlaWriter implements DeviceWriter {

    /**
     * Builder for the current device. It is set on every generateConfiguration call and read by
     * buildCli, so create, update and delete must not run before it is assigned.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(final Command command) throws DataAccessException {
        // Exactly one configlet is returned, and the chosen operation fills slot 0.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        IPSla ipslaObj = (IPSla) command.getManagedResource();
        CPNetworkEntity device = ipslaObj.getDevice();
        // get the cliBuilder for this device type
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        // Each branch produces the configlet for one operation. Any other operation type ends in a
        // localized DataAccessException before the flag check below.
        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(ipslaObj, device);
                break;
            case UPDATE:
                config[0] = update(ipslaObj, device);
                break;
            case DELETE:
                config[0] = delete(ipslaObj, device);
                break;
            default:
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "unhandleddaooperation", null);
                throw new DataAccessException(errorMessage);
        }

        // flag that there is configuration to deploy
        if ((config[0].getCommands() != null) && (config[0].getCommands().length > 0)) {
            CPEngineUtil.setConfigForSDMExists(true);
        }

        return (config);
    }

    /**
     * Builds the ip sla entry command with action 1 and attaches a sub-mode ConfigValues holding
     * the icmp-echo, timeout, frequency and threshold commands.
     */
    private DeviceConfiglet create(final IPSla ipslaObj, final CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = generateIPSlaCmd(ipslaObj, 1);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues icmpEchoCmdVal = new CmdValues("icmp-echo");
        icmpEchoCmdVal.addValue("trackedSiteIP", ipslaObj.getIpaddrTrackedSite());
        // The key source-interface is given itself as its value, acting as a keyword in front of
        // the interface name added next.
        icmpEchoCmdVal.addValue("source-interface", "source-interface");
        icmpEchoCmdVal.addValue("sourceInterfaceName", ipslaObj.getSourceInterfaceName());
        icmpEchoCmdVal.setAction(1);
        subCfg.addCmdValues(icmpEchoCmdVal);

        CmdValues timeoutCmdval = new CmdValues("timeout");
        // Numeric settings are passed as decimal strings; for example, a timeout of 5000 becomes
        // the value "5000".
        timeoutCmdval.addValue("timeoutValue", Integer.toString(ipslaObj.getTimeout()));
        timeoutCmdval.setAction(1);
        subCfg.addCmdValues(timeoutCmdval);

        CmdValues frequencyCmdval = new CmdValues("frequency");
        frequencyCmdval.addValue("frequencyValue", Integer.toString(ipslaObj.getFrequency()));
        frequencyCmdval.setAction(1);
        subCfg.addCmdValues(frequencyCmdval);

        CmdValues thresholdCmdval = new CmdValues("threshold");
        thresholdCmdval.addValue("thresholdValue", Integer.toString(ipslaObj.getThreshold()));
        thresholdCmdval.setAction(1);
        subCfg.addCmdValues(thresholdCmdval);

        String[] commands = null;
        try {
            // A builder failure is rethrown as CommandGenerationException, with a localized
            // message naming ip sla creation.
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                                                                      new Object[] { "ip sla","creation" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }


    /**
     * Commands stay null when the changeset is empty, so an unchanged object yields a configlet
     * with no lines and does not set the flag.
     */
    private DeviceConfiglet update(final IPSla ipslaObj, final CPNetworkEntity device) throws DataAccessException {
        String[] commands = null;
        Changeset[] changes = null;
        try {
            // A changeset failure aborts generation, and the message carries the underlying error
            // text.
            changes = ChangesetUtil.getChangeset(ipslaObj);
        } catch (ChangesetProcessException e) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "ip sla", "updation",
                                                                                                                  e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }
        ConfigValues configValues = new ConfigValues();
        if (changes.length > 0) {
            // remove the existing ip sla entry and add it again with the new values
            CmdValues cmd = generateIPSlaCmd(ipslaObj, 2);
            configValues.addCmdValues(cmd);
            cmd = generateIPSlaCmd(ipslaObj, 1);
            configValues.addCmdValues(cmd);

            ConfigValues subCfg = new ConfigValues();
            // Only the re-added entry carries the sub-mode lines; the action 2 command has none.
            cmd.setModeCmdsValues(subCfg);

            CmdValues icmpEchoCmdVal = new CmdValues("icmp-echo");
            icmpEchoCmdVal.addValue("trackedSiteIP", ipslaObj.getIpaddrTrackedSite());
            icmpEchoCmdVal.addValue("source-interface", "source-interface");
            icmpEchoCmdVal.addValue("sourceInterfaceName", ipslaObj.getSourceInterfaceName());
            icmpEchoCmdVal.setAction(1);
            subCfg.addCmdValues(icmpEchoCmdVal);

            CmdValues thresholdCmdval = new CmdValues("threshold");
            thresholdCmdval.addValue("thresholdValue", Integer.toString(ipslaObj.getThreshold()));
            thresholdCmdval.setAction(1);
            subCfg.addCmdValues(thresholdCmdval);

            CmdValues timeoutCmdval = new CmdValues("timeout");
            timeoutCmdval.addValue("timeoutValue", Integer.toString(ipslaObj.getTimeout()));
            timeoutCmdval.setAction(1);
            subCfg.addCmdValues(timeoutCmdval);

            CmdValues frequencyCmdval = new CmdValues("frequency");
            frequencyCmdval.addValue("frequencyValue", Integer.toString(ipslaObj.getFrequency()));
            frequencyCmdval.setAction(1);
            subCfg.addCmdValues(frequencyCmdval);


            /**
             * Re-apply the associated ip sla schedule, if any.
             */

            IPSlaScheduler iss = getIPSlaSch(device,ipslaObj.getIpslaEntryNo());
            // The schedule command is appended after the re-added entry, so it comes later in the
            // built output. When no stored scheduler has this entry number, no schedule line is
            // produced.
            if(iss != null)
            {
              CmdValues ipSchCmd = generateIPSlaSchedulerCmd(iss,1);
              configValues.addCmdValues(ipSchCmd);
            }

          try {
              commands = buildCli(configValues);
          } catch (CliGPBException ce) {
              String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                                                                        new Object[] { "ip sla","updation" });
              throw new CommandGenerationException(errorMessage, ce);
          }
    }

    return new CLIDeviceConfiglet(device, commands);

}

   /**
    * Shared by create, update and delete, which differ only in the action. The entry number is the
    * only value taken from the object.
    */
   private CmdValues generateIPSlaCmd(final IPSla ipslaObj, final int action) throws DataAccessException {
        CmdValues cmd = new CmdValues("ip");
        cmd.addValue("sla", "sla");
        cmd.addValue("ipslaEntryNo", Integer.toString(ipslaObj.getIpslaEntryNo()));
        cmd.setAction(action);
        return cmd;
    }


    /**
     * Deletion emits only the entry command with action 2, with no sub-mode lines and no schedule
     * command.
     */
    private DeviceConfiglet delete(final IPSla ipslaObj, final CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        CmdValues cmd = generateIPSlaCmd(ipslaObj, 2);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                                                                      new Object[] { "ip sla","deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }


    /**
     * Converts the builder's Vector of lines into a String array, so an empty Vector gives an
     * empty array rather than null. It needs _cliBuilder to have been set by
     * generateConfiguration.
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        String[] cliArray = new String[0];
        Vector clis = _cliBuilder.getClis(configValues);
        return ((String[]) clis.toArray(cliArray));
    }

  /**
   * Loads every scheduler stored for the device, using a template object with only its device set,
   * and returns the first one whose entry number matches. It returns null if the list is null,
   * empty or has no match. For example, with schedulers stored for entries 3 and 7, a request for
   * 7 returns the second one and a request for 4 returns null.
   */
  @SuppressWarnings("unchecked")
  private IPSlaScheduler getIPSlaSch(CPNetworkEntity device,int ipslaEntryNo)
  throws DatabaseException {
  IPSlaScheduler ipss = new IPSlaScheduler();
  ipss.setDevice(device);
  List ipSlaSchList = CounterPointDBDAO.getAllObjects(ipss);

  if (ipSlaSchList == null || ipSlaSchList.size() == 0) {
      return null;
  }

  Iterator itr = ipSlaSchList.iterator();
  while (itr.hasNext()) {
      IPSlaScheduler ipssc = (IPSlaScheduler) itr.next();
        if(ipslaEntryNo == ipssc.getIpslaEntryNo())
       return ipssc;
  }
  return null;
}
/**
 * Only the entry number is read from the scheduler object. The schedule, start-time, now, life and
 * forever keywords are fixed, each added with itself as its value.
 */
private CmdValues generateIPSlaSchedulerCmd(IPSlaScheduler issObj,int action) throws DataAccessException
{
  CmdValues cmd = new CmdValues("ip");
  cmd.addValue("sla", "sla");
  cmd.addValue("schedule", "schedule");
  cmd.addValue("scheduleRTREntryNo", String.valueOf(issObj.getIpslaEntryNo()));
  cmd.addValue("start-time","start-time");
  cmd.addValue("now", "now");
  cmd.addValue("life", "life");
  cmd.addValue("forever", "forever");
  cmd.setAction(action);
  return cmd;
}

}
