/*
 * Turns one scheduler Command into CLI text for its device. generateConfiguration gets a
 * CliBuilder for the device and keeps it in _cliBuilder, which buildCli relies on. It then
 * dispatches on CREATE, UPDATE or DELETE; each path builds the fixed schedule command pattern,
 * differing only in the action code, and renders it. When any CLI lines result, it flags in
 * CPEngineUtil that SDM configuration exists.
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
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

import java.util.Vector;

public class IPSlaSchedulerWriter implements DeviceWriter
{
    /**
     * Set on each generateConfiguration call before the switch; buildCli reads it, so the create,
     * update and delete methods must only run after it is set.
     */
    private CliBuilder _cliBuilder = null;

    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException
    {

        // The array always holds exactly one configlet, whichever operation is run.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        IPSlaScheduler ipslaSchdlrObj = (IPSlaScheduler) command
                .getManagedResource();
        CPNetworkEntity device = ipslaSchdlrObj.getDevice();

        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        switch (command.getOperationType())
        {
        case CREATE:
            config[0] = create(ipslaSchdlrObj, device);
            break;
        case UPDATE:
            config[0] = update(ipslaSchdlrObj, device);
            break;
        case DELETE:
            config[0] = delete(ipslaSchdlrObj, device);
            break;
        default:
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                            "unhandleddaooperation", null);
            throw new DataAccessException(errorMessage);
        }
        
        // An update with no changes returns a configlet with null commands, so the null check is
        // needed before reading the length.
        if (config[0].getCommands() != null
                && config[0].getCommands().length > 0)
        {
            CPEngineUtil.setConfigForSDMExists(true);
        }
        
        return config;
    }

    private DeviceConfiglet create(IPSlaScheduler ipslaSchdlrObj,
            CPNetworkEntity device) throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        // Action code 1 is used for create; update passes 3 and delete passes 2, and the CLI
        // builder uses this code when it renders the line.
        CmdValues cmd = generateIPSlaSchdlrObjCmd(ipslaSchdlrObj, 1);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try
        {
            commands = buildCli(configValues);
        }
        catch (CliGPBException ce)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                            "clicomgenfailed",
                            new Object[]{"ip sla schedule", "creation"});
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    private DeviceConfiglet update(IPSlaScheduler ipslaSchdlrObj,
            CPNetworkEntity device) throws DataAccessException
    {
        String[] commands = null;

        Changeset[] changes = null;
        try
        {
            // The changeset lists which fields changed on the object; without it the update cannot
            // tell whether anything needs to be sent.
            changes = ChangesetUtil.getChangeset(ipslaSchdlrObj);
        }
        catch (ChangesetProcessException e)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                            "clicomgenfaileddueto",
                            new Object[]
                               {"ip sla schedule", "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }

        // With zero changes, commands stays null and an empty configlet is returned, so no CLI is
        // sent.
        if (changes.length > 0)
        {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmd = generateIPSlaSchdlrObjCmd(ipslaSchdlrObj, 3);
            configValues.addCmdValues(cmd);
            
            try
            {
                commands = buildCli(configValues);
            }
            catch (CliGPBException ce)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                                "clicomgenfailed",
                                new Object[] {"ip sla schedule", "updation"});
                throw new CommandGenerationException(errorMessage, ce);
            }      
            
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Builds "ip sla schedule <n> start-time now life forever" with the given action code. Only
     * the entry number comes from the object; its start and life keyword IDs are not read here.
     */
    private CmdValues generateIPSlaSchdlrObjCmd(IPSlaScheduler ipslaSchdlrObj, int action)
        throws DataAccessException
    {
        CmdValues cmd = new CmdValues(IPSlaCLIKeys.KEY_IP);

        cmd.addValue(IPSlaCLIKeys.KEY_SLA, IPSlaCLIKeys.KEY_SLA);
        cmd.addValue(IPSlaCLIKeys.KEY_SCHEDULE, IPSlaCLIKeys.KEY_SCHEDULE);

        cmd
                .addValue(
                        IPSlaCLIKeys.KEY_SCHEDULE_IP_SLA_ENTRY_NO,
                        String.valueOf(ipslaSchdlrObj
                                .getIpslaEntryNo()));

        cmd.addValue(IPSlaCLIKeys.KEY_START_TIME,
                IPSlaCLIKeys.KEY_START_TIME);

        cmd.addValue(IPSlaCLIKeys.KEY_NOW, IPSlaCLIKeys.KEY_NOW);

        cmd.addValue(IPSlaCLIKeys.KEY_LIFE, IPSlaCLIKeys.KEY_LIFE);
        
        cmd.addValue(IPSlaCLIKeys.KEY_FOR_EVER,
                IPSlaCLIKeys.KEY_FOR_EVER);
        
        cmd.setAction(action);
 
        return cmd;
    }

    private DeviceConfiglet delete(IPSlaScheduler ipslaSchdlrObj,
            CPNetworkEntity device) throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = generateIPSlaSchdlrObjCmd(ipslaSchdlrObj, 2);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try
        {
            commands = buildCli(configValues);
        }
        catch (CliGPBException ce)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                            "clicomgenfailed",
                            new Object[]{"ip sla schedule", "deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    private String[] buildCli(ConfigValues configValues) throws CliGPBException
    {
        // The zero-length typed array makes toArray return a String[], so the cast is valid.
        String[] cliArray = new String[0];
        Vector clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(cliArray);
    }

}
