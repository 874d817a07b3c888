/*
 * Turns a whisper intercom pairing into device CLI text for both of its user extensions.
 * generateConfiguration picks a CLI builder for the managed resource's device and stores it in
 * _cliBuilder. It then calls create, update or delete once per extension, according to the
 * command's operation type. Each of those methods describes an ephone-dn entry keyed by the
 * extension's tag as nested ConfigValues and CmdValues, passes it to the builder, and wraps the
 * resulting lines in a CLIDeviceConfiglet for the same device. Because the private methods read
 * _cliBuilder instead of taking a parameter, they depend on generateConfiguration having set it
 * first.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercom;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This is the data access object for Whisper Intercom Device.
 *
 */

public class WhisperIntercomDAO implements DeviceWriter {
	/**
	 * Builder for the device of the command being processed; it is replaced on every
	 * generateConfiguration call and read by create, update and delete.
	 */
	private CliBuilder _cliBuilder;
    /**
     * Method that takes in the Command object and generates the CLIs to execute on the device
     *
     * @param command the command object
     *
     * @return deviceConfiglets array of DeviceConfiglet
     *
     *@throws DataAccessException
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // Must be assigned before the create, update or delete calls below, because all of them
        // read this field.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // Slot 0 holds the first user's extension and slot 1 the second. An operation type that no
        // case below matches leaves both slots null, and update may also leave a slot null when
        // that extension has no speed-dial change.
        DeviceConfiglet[] config = new DeviceConfiglet[2];

        // The managed resource is cast to WhisperIntercom, so a command carrying any other
        // resource type fails here with a ClassCastException.
        WhisperIntercom intercomInfo = (WhisperIntercom) command.getManagedResource();
        WhisperIntercomExtension user1IntercomExtension = intercomInfo
                .getUser1WhisperExtension();
        WhisperIntercomExtension user2IntercomExtension = intercomInfo
                .getUser2WhisperExtension();

        switch (command.getOperationType()) {

            case CREATE:
                config[0] = create(user1IntercomExtension, device);
                config[1] = create(user2IntercomExtension, device);
                break;

            case DELETE:
                config[0] = delete(user1IntercomExtension, device);
                config[1] = delete(user2IntercomExtension, device);
                break;

            case UPDATE:
                config[0] = update(user1IntercomExtension, device);
                config[1] = update(user2IntercomExtension, device);
                break;
        }

        return config;
    }

    /**
     * This method returns the configglet wherein the intercom has to be created
     *
     * @param whisperExtension one of the whisper extension
     *
     * @param device the network entity
     *
     * @return the DeviceConfiglet with the commands
     * @throws DataAccessException
     */
    private DeviceConfiglet create(WhisperIntercomExtension whisperExtension,
                                   CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        // Top-level ephone-dn command keyed by the extension tag; every line built below goes into
        // its sub-mode, so the builder emits them nested under this entry.
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", whisperExtension.getTag().toString());
        // Create sets action 1 on the ephone-dn command, delete sets 2 and update sets 3.
        cmd.setAction(1);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = new CmdValues("number");
        // The whisper intercom number and its value must be set, because both are dereferenced
        // without a check.
        subCmd.addValue("primaryNumber", new String(whisperExtension
                .getWhisperIntExtNumber().getNumber()));
        subCfg.addCmdValues(subCmd);

        // Name and description lines are optional and are emitted only for non-null values. They
        // come after the number line and in this order.
        if (whisperExtension.getUserName() != null) {
            subCmd = new CmdValues("name");
            subCmd.addValue("userName", whisperExtension.getUserName());
            subCfg.addCmdValues(subCmd);
        }
        if (whisperExtension.getDescription() != null){
        	subCmd = new CmdValues("description");
        	subCmd.addValue("description",whisperExtension.getDescription());
        	subCfg.addCmdValues(subCmd);
        }
        
        // The whisper-intercom line is always last in the sub-mode, and populateWhisperIntercomCmd
        // supplies its speed-dial and label values.
        subCmd = new CmdValues("whisper-intercom");
        populateWhisperIntercomCmd(subCmd, whisperExtension);
        subCfg.addCmdValues(subCmd);

        Vector clis = null;
        try {
            System.out.println("The cnfig values are "+configValues);
            // Turns the nested description into CLI lines. A CliGPBException is rethrown as a
            // CommandGenerationException whose localized message names WhisperIntercom and the
            // creation operation.
            clis = this._cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"WhisperIntercom","creation"});

            throw new CommandGenerationException(errorMessage,e);
        }
        // The builder returns a raw Vector, so every element must be a String for this array
        // conversion to succeed.
        String[] commands = (String[]) clis
                .toArray(new String[0]);
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Fills a whisper-intercom command from the extension's current state; it is shared by create
     * and by update when the speed-dial attribute changed. With speed dial on, it adds the
     * speed-dial keyword, the speed-dial number and the whisper intercom label, and the number and
     * label must then be set. With speed dial off, the label is taken from the user name instead,
     * so the user name must be non-null. Labels are passed as stored, without added quotes.
     */
    private static void populateWhisperIntercomCmd(CmdValues subCmd,
                                                   WhisperIntercomExtension whisperExtension) {
        if (whisperExtension.isSpeedDial()) {
            subCmd.addValue("speed-dial", "speed-dial");
            subCmd.addValue("speeddialnumber", new String(whisperExtension
                    .getSpeedDialNumber().getNumber()));

            subCmd.addValue("label", "label");
            subCmd.addValue("labelString", new String(whisperExtension
                            .getWhisperIntercomLabel()));
        } else {
            subCmd.addValue("label", "label");
            subCmd.addValue("labelString", new String(whisperExtension
                    .getUserName()));
        }
    }

    /**
     * Method to update a WhisperIntercom extension
     *
     * @param whisperExtension one of the whisper extension
     * @param device the network entity
     *
     * @return the DeviceConfiglet with the commands, or null if nothing relevant changed
     * @throws DataAccessException
     */
    private DeviceConfiglet update(WhisperIntercomExtension whisperExtension,
                                   CPNetworkEntity device) throws DataAccessException {

        // Records which of the two speed-dial attributes appear in the extension's changeset;
        // other changed attributes produce no CLI in this method.
        boolean isSpeedDialCmdChanged = false;
        boolean isSpeedDialNumChanged = false;

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", whisperExtension.getTag().toString());
        cmd.setAction(3);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        // Update can produce only this whisper-intercom line. It is added to the sub-mode after
        // the branch below.
        CmdValues subCmd = new CmdValues("whisper-intercom");
        Changeset[] changes = null;
        try {
            // Reads the recorded attribute changes of the extension. A failure is rethrown with
            // the underlying exception message included in the localized text.
            changes = ChangesetUtil.getChangeset(whisperExtension);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{
                    "Intercom","updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage,e);
        }

        for (Changeset change : changes) {
            // Changes are matched by comparing the attribute id with an enum ordinal, so the ids
            // follow the ATTRIBUTE declaration order. For example, a changeset holding only
            // SPEEDDIALNUMBER sets isSpeedDialNumChanged, and the second branch below runs.
            if (WhisperIntercomExtension.ATTRIBUTE.SPEEDDIAL.ordinal()
                    == change.getAttrId()) {
                isSpeedDialCmdChanged = true;
            } else if (WhisperIntercomExtension.ATTRIBUTE.SPEEDDIALNUMBER.ordinal()
                    == change.getAttrId()) {
                isSpeedDialNumChanged = true;
            }
        }

        // A speed-dial change takes precedence. The line is then built from the current speed-dial
        // setting as on create, so a new speed-dial number is sent only when speed dial is on.
        if (isSpeedDialCmdChanged)
        {
            populateWhisperIntercomCmd(subCmd, whisperExtension);
        }
        else if (isSpeedDialNumChanged)
        {
            // This branch adds the speed-dial number without checking isSpeedDial and adds no
            // label, so the speed-dial number must be set.
            subCmd.addValue("speed-dial", "speed-dial");
            subCmd.addValue("speeddialnumber", new String(whisperExtension
                    .getSpeedDialNumber().getNumber()));
        } else {
            // With no speed-dial change there is nothing to send, so null is returned and
            // generateConfiguration stores null in that extension's slot.
            return null;
        }
        subCfg.addCmdValues(subCmd);

        Vector clis = null;
        try {
            // A CliGPBException here is reported with the updation operation in the message.
            clis = this._cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"WhisperIntercom","updation"});

            throw new CommandGenerationException(errorMessage,e);
        }
        String[] commands = (String[]) clis
                .toArray(new String[0]);

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Method to delete a WhisperIntercom extension
     *
     * @param whisperExtension one of the whisper extension
     * @param device the network entity
     *
     * @return the DeviceConfiglet with the commands
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(WhisperIntercomExtension whisperExtension,
                                   CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        // Delete sends only the ephone-dn command with action 2 and no sub-mode lines, so the
        // entry is identified by its tag alone.
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", whisperExtension.getTag().toString());
        cmd.setAction(2);
        configValues.addCmdValues(cmd);

        Vector clis = null;
        try {
            // A CliGPBException here is reported with the deletion operation in the message.
            clis = this._cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"WhisperIntercom","deletion"});

            throw new CommandGenerationException(errorMessage,e);
        }
        String[] commands = (String[]) clis
                .toArray(new String[0]);

        return new CLIDeviceConfiglet(device, commands);
    }

}
