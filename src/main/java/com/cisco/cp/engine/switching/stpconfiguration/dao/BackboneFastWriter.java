package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BackboneFast;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/*
 * This class implements DeviceWriter. The Device layer calls all the respective device writer class
 * .It will have different methods related to various operations for the BackboneFast rule.
 * This class is for changing the various values of BackboneFast i.e the Status
 *  @see BackboneFast
 */
public class BackboneFastWriter implements DeviceWriter {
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
        // Only UPDATE produces a configlet; any other operation returns a one-element array
        // holding null.
        switch (command.getOperationType()) {
        case UPDATE:
            config[0] = update((BackboneFast)command.getManagedResource(), device);
            break;
        default:
            break;
        }
        return config;
    }

    /**
     * This method will get the updated backbone fast details(current status) and will generate the corresponding configlet for the same
     * */
    private DeviceConfiglet update(BackboneFast backboneFast,
                                   CPNetworkEntity device) throws DataAccessException {
        // Status is compared with "Disable" exactly, so any other value, including "Enable",
        // yields the add form of the command.
        String status = backboneFast.getStatus();

        ConfigValues configValues = new ConfigValues();
        Changeset[] changes_backboneFast = null;
        try {
            // Only attributes recorded as changed are listed; if STATUS is not among them,
            // configValues stays empty.
            changes_backboneFast = ChangesetUtil.getChangeset(backboneFast);
            //Iterating the list of Changeset objects,each of which contains information about the modified attribute
            for (Changeset change : changes_backboneFast) {
                //Based on the attributedID ,the corresponding CLI statement will be generated
                if (BackboneFast.ATTRIBUTE.STATUS.ordinal() == change.getAttrId()) {
                    //The attribute is of the format "spanning-tree addval:STR:backbonefast"
                    CmdValues cmdBackboneFast = new CmdValues("spanning-tree");
                    cmdBackboneFast.addValue("backbonefast", "backbonefast");
                    cmdBackboneFast.setAction(3); //Action to add
                    if (status.equals("Disable")) { // if the change configlet is for disabling the stp backbonefast then the action should be remove
                        // Replaces the add action set just above, so one CmdValues carries either
                        // add or remove, never both.
                        cmdBackboneFast.setAction(2);
                    }
                    configValues.addCmdValues(cmdBackboneFast);
                }
            }
        } catch (ChangesetProcessException e) {

            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "clicomgenfaileddueto",
                                                    new Object[] { "UplinkFast",
                                                                   "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }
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
     * This method will give the solid set of commands for the specified device i.e it will take the configValues of the BackboneFast
     * rule and will construct the exact device configuration commands
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues, false);
        // The raw Vector from the builder is copied into a String[] through the typed empty array.
        return (String[])clis.toArray(CLI_STR);
    }

}
