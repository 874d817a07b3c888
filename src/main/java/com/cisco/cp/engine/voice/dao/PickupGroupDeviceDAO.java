/*
 * Turns a PickupGroup change command into device CLI. Each extension in the group becomes an
 * ephone-dn or voice register dn command that carries a nested pickup-group subcommand.
 * generateConfiguration switches the device into batching config mode, stores a CliBuilder in the
 * shared _cliBuilder field, and then dispatches to create, update or delete. buildCli reads that
 * field, so it must run only after generateConfiguration has set it. Create and delete walk the
 * group's full extension set, while update works only from the changeset of added and removed
 * extensions. Each path returns one CLIDeviceConfiglet whose command array stays null when the
 * extension set is null or update finds no changes.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class PickupGroupDeviceDAO implements DeviceReader, DeviceWriter {
    /**
     * Overwritten on each generateConfiguration call with the builder for that command's device,
     * then read by buildCli.
     */
    private CliBuilder _cliBuilder;

    public PickupGroupDeviceDAO() {
    }

    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
        this._cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // Always one element, because each operation below yields exactly one configlet or throws.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        PickupGroup pickupGrp = (PickupGroup)command.getManagedResource();

        switch(command.getOperationType()) {
            case CREATE:
                config[0] = this.create(pickupGrp, device); //create pickup group
                break;
            case DELETE:
                config[0] = this.delete(pickupGrp, device); //delete pickup group
                break;
            case UPDATE:
                config[0] = this.update(pickupGrp, device); //update pickup group
                break;
            default:
                // Any operation other than CREATE, DELETE or UPDATE fails as an unchecked
                // exception rather than a DataAccessException.
                throw new RuntimeException("DeviceDAO - unhandled operation type");
        }
        
        return config;
    }

    /**
     * Builds one dn command per extension, and every one holds the same pgCmd instance as its
     * submode command. Action 1 is set on the dn command itself, not on the pickup-group
     * subcommand. A null extension set returns a configlet with null commands, while an empty set
     * skips the loop but still calls buildCli on an empty ConfigValues.
     */
    private DeviceConfiglet create(PickupGroup pickupGrp, CPNetworkEntity device) throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        Set regExtSet = pickupGrp.getPickupGrpExtns();
        String commands[] = null;
        // Built once and shared by every extension's sub-config, since the group number is the
        // same for all of them.
        CmdValues pgCmd = populatePickupGroupNumber(pickupGrp);
        if(regExtSet != null){
            if(regExtSet.iterator().hasNext()) {
                for (Iterator iter = regExtSet.iterator(); iter.hasNext();)
                {
                    RegularExtension re = (RegularExtension)iter.next();
                    CmdValues cmd = populateEphoneDnNumber(re);
                    cmd.setAction(1);
                    ConfigValues subCfg = new ConfigValues();
                    subCfg.addCmdValues(pgCmd);
                    cmd.setModeCmdsValues(subCfg);
                    configValues.addCmdValues(cmd);
                }
            }
            try
            {
                commands = buildCli(configValues);
            }
            catch(CliGPBException ce)
            {
                // CLI parser failures are wrapped in a CommandGenerationException with a localized
                // message naming PickupGroup creation.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                    "PickupGroup", "creation"
                });
                throw new CommandGenerationException(errorMessage, ce);
            }
            return new CLIDeviceConfiglet(device, commands);
        }else {
            return new CLIDeviceConfiglet(device, commands);
        }
    }

    /**
     * Picks the parent command from the extension. A getType() of 1 gives a voice command with
     * register, dn and the tag as values; any other type gives ephone-dn with the tag, and
     * dual-line is added only when getLineMode() is 2. For example, tag 12 with type 0 and line
     * mode 2 yields ephone-dn with ephoneDNTag=12 and lineType=dual-line. getTag() must be
     * non-null, since toString is called on it.
     */
    private CmdValues populateEphoneDnNumber(RegularExtension re)
    {
        CmdValues cmd = null;
        if(re.getType()==1)
        {
            cmd = new CmdValues("voice");
            cmd.addValue("register", "register");
            cmd.addValue("dn", "dn");
            cmd.addValue("ephoneDNTag", re.getTag().toString());
        } else
        {
            cmd = new CmdValues("ephone-dn");
            cmd.addValue("ephoneDNTag", re.getTag().toString());
            if(re.getLineMode()==2)
                cmd.addValue("lineType", "dual-line");
        }
        return cmd;
    }
    
    /**
     * Puts the group's number under the pickupGroupNumber key and leaves the action for the caller
     * to set.
     */
    private CmdValues populatePickupGroupNumber(PickupGroup pickupGrp) {
        CmdValues cmd = new CmdValues("pickup-group");
        String pickupGrpNumber = pickupGrp.getGroupNumber();
        cmd.addValue("pickupGroupNumber", pickupGrpNumber);
        return cmd;
    }

    /**
     * Turns each add or remove of an extension in the PICKUPGRPEXTNS attribute into that
     * extension's dn command with a pickup-group subcommand; changes to other attributes add
     * nothing. A DELETE operation takes getOldValue and marks the subcommand with action 2, as
     * delete does. Any other collection operation takes getNewValue with action 1.
     */
    private DeviceConfiglet update(PickupGroup pickupGrp, CPNetworkEntity device)
        throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        String commands[] = null;
        CmdValues cmd = null;
        Changeset changes[];
        try
        {
            changes = ChangesetUtil.getChangeset(pickupGrp);
        }
        catch(ChangesetProcessException e)
        {
            // A failure to read the changeset becomes a CommandGenerationException whose localized
            // message also carries the cause's message.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] {
                "PickupGroup", "updation", e.getMessage()
            });
            throw new CommandGenerationException(errorMessage, e);
        }
        for(Changeset change : changes) {

            if(PickupGroup.ATTRIBUTE.PICKUPGRPEXTNS.ordinal() == change.getAttrId())
            {
                CollectionChangeset collectionChange = (CollectionChangeset)change;
                if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
                {
                    CmdValues pgCmd;
                    RegularExtension regExt = (RegularExtension)collectionChange.getOldValue();
                    cmd = populateEphoneDnNumber(regExt);
                    pgCmd = populatePickupGroupNumber(pickupGrp);
                    ConfigValues subCfg = new ConfigValues();
                    subCfg.addCmdValues(pgCmd);
                    pgCmd.setAction(2);
                    cmd.setModeCmdsValues(subCfg);
                    configValues.addCmdValues(cmd);
                } else
                {
                    CmdValues pgCmd;
                    RegularExtension regExt = (RegularExtension)collectionChange.getNewValue();
                    cmd = populateEphoneDnNumber(regExt);
                    pgCmd = populatePickupGroupNumber(pickupGrp);
                    ConfigValues subCfg = new ConfigValues();
                    subCfg.addCmdValues(pgCmd);
                    pgCmd.setAction(1);
                    cmd.setModeCmdsValues(subCfg);
                    configValues.addCmdValues(cmd);
                }
            }
            // Runs once per change over everything collected so far, so the array kept is the one
            // built after the last change.
            try
            {
                commands = buildCli(configValues);
            }
            catch(CliGPBException ce)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                    "PickupGroup", "updation"
                });
                throw new CommandGenerationException(errorMessage, ce);
            }
        }

        return new CLIDeviceConfiglet(device, commands);
    }


    /**
     * Mirrors create over the group's current extension set. The difference is that each extension
     * gets its own fresh pickup-group subcommand marked with action 2, the same value update uses
     * for removed extensions. A null set returns null commands.
     */
    private DeviceConfiglet delete(PickupGroup pickupGrp, CPNetworkEntity device)
        throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = null;
        String commands[] = null;

        Set regExtSet = pickupGrp.getPickupGrpExtns();
        if(regExtSet == null) {
            return new CLIDeviceConfiglet(device, commands);
        }

        for (Iterator iter = regExtSet.iterator(); iter.hasNext();)
        {
            RegularExtension re = (RegularExtension)iter.next();
            cmd = populateEphoneDnNumber(re);
            CmdValues subCmd = populatePickupGroupNumber(pickupGrp);
            subCmd.setAction(2);
            ConfigValues subCfg = new ConfigValues();
            subCfg.addCmdValues(subCmd);
            cmd.setModeCmdsValues(subCfg);
            configValues.addCmdValues(cmd);
        }
        try
        {
            commands = buildCli(configValues);
        }
        catch(CliGPBException ce)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                "PickupGroup", "deletion"
            });
            throw new CommandGenerationException(errorMessage, ce);
        }
        
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Relies on _cliBuilder having been set by generateConfiguration. The builder's Vector of CLI
     * lines is copied into a String array in the same order.
     */
    private String[] buildCli(ConfigValues configValues)
        throws CliGPBException
    {
        Vector clis = _cliBuilder.getClis(configValues);
        String commands[] = (String[])clis.toArray(new String[0]);
        return commands;
    }

    public Class getSupportedDatamodel() {
        return PickupGroup.class;
    }

    /**
     * Returns null, so this class yields no commands when device config is read.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) {
        return null;
    }
}
