package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BpduGuard;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/*
 * This class implements DeviceWriter. The Device layer calls all the respective device writer class
 * .It will have different methods related to various operations for the BpduGuard rule.
 * This class is for enabling or disabling the spanning-tree portfast bpduguard setting.
 *  @see BpduGuard
 */


public class BpduGuardWriter implements DeviceWriter {

    /**
     * CLI Generator
     */
    private CliBuilder _cliBuilder = null;

    /**
     * Zero-length array passed to toArray only to give the result the String[] type.
     */
    private final String[] CLI_STR = new String[0];

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

        CPNetworkEntity device = command.getManagedResource().getDevice();
        // The builder is chosen per device and kept in a field that buildCli reads, so it must be
        // set before update runs.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        // Only UPDATE fills config[0]; any other operation leaves it null.
        switch (command.getOperationType()) {
        case UPDATE:
            //Calling the corresponding update method for the bpduGuard object
            config[0] = update((BpduGuard)command.getManagedResource(), device);
            break;
        default:
            break;
        }

        //For Creating the Session commands if the device is a child module
        if (device instanceof CPCommonWICModule && config[0] != null) {
            // For a child module, the generated lines are wrapped in session commands against the
            // root NE. This reads config[0], so it runs only when the UPDATE branch has filled it.
            config[0] =
                    SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device,
                                                                device.getRootNE(),
                                                                config[0].getCLICommands());
        }

        return config;
    }

    /**
     * This method will get the updated bpduGuard details and will generate the corresponding configlet for the same 
     * */
    private DeviceConfiglet update(BpduGuard bpduGuard,
                                   CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();

        Changeset[] changes_bridge = null;
        try {
            // Only attributes recorded as changed are listed; if BPDUGUARD is not among them,
            // configValues stays empty.
            changes_bridge = ChangesetUtil.getChangeset(bpduGuard);
            //Iterating the list of Changeset objects,each of which contains information about the modified attribute 
            for (Changeset change : changes_bridge) {
                //Based on the attributedID ,the corresponding CLI statement will be generated
                if (BpduGuard.ATTRIBUTE.BPDUGUARD.ordinal() ==
                    change.getAttrId()) {
                    //The CLI is of the format "spanning-tree portfast bpduguard default"
                    CmdValues cmdPriority = new CmdValues("spanning-tree");
                    // Same parser slots the reader checks: "vlan" takes "portfast" and "vlanID"
                    // takes "bpduguard".
                    cmdPriority.addValue("vlan", "portfast");
                    cmdPriority.addValue("vlanID", "bpduguard");
                    cmdPriority.addValue("attr", "default");
                    cmdPriority.setAction(3); //Action to add
                    if (!bpduGuard.isBpduGuard()) {
                        cmdPriority.setAction(2); //Action to remove
                    }
                    configValues.addCmdValues(cmdPriority);
                }
            }
        } catch (ChangesetProcessException e) {

            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "clicomgenfaileddueto",
                                                    new Object[] {
                                                    "Port Parameter",
                                                    "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }

        //Calling buildCli()
        String[] commands = null;

        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {

            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "clicomgenfailed",
                                                    new Object[] { "RegularExtension",
                                                                   "updation" });
            throw new CommandGenerationException(errorMessage, ce);
        }


        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * This method will give the solid set of commands for the specified device i.e it will take the configValues of the BpduGuard
     * rule and will construct the exact device configuration commands
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        Vector clis = null;
        //Invoking CLIBuilder's getClis method to get the corresponding Cli statements
        clis = _cliBuilder.getClis(configValues);
        return (String[])clis.toArray(CLI_STR);
    }

}
