/*
 * Turns a single whisper intercom extension into device CLI text. generateConfiguration picks a
 * CLI builder for the resource's device, stores it in _cliBuilder, and calls create, update or
 * delete according to the command's operation type. Each of those methods builds an ephone-dn
 * description keyed by the extension tag as nested ConfigValues and CmdValues. Update reads the
 * extension's changeset to decide which sub-mode lines to resend, and delete can append restart
 * commands for the phones of users on the extension's lines through populatePhoneRestart. The
 * private methods read _cliBuilder, so they rely on generateConfiguration setting it first, and
 * builder or changeset failures become CommandGenerationException with a localized message.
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
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This is the data access object for Whisper Intercom Extension
 *
 */

public class WhisperIntercomExtensionDAO implements DeviceWriter {
	/**
	 * Builder for the current command's device; it is replaced on each generateConfiguration call
	 * and read by the private methods.
	 */
	private CliBuilder _cliBuilder;
    /**
     * Method that takes in the Command object and generates the CLIs to execute on the device
     *
     * @param command the command object
     *
     * @return deviceConfiglets array of DeviceConfiglet
     * @throws DataAccessException
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // Assigned before dispatching, because create, update and delete read this field rather
        // than a parameter.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // The cast fails with a ClassCastException when the managed resource is not a
        // WhisperIntercomExtension.
        WhisperIntercomExtension whisperExtension = (WhisperIntercomExtension)command
                .getManagedResource();
        // One slot for the single extension; an operation type that none of the cases match leaves
        // it null.
        DeviceConfiglet[] config = new DeviceConfiglet[1];

        switch (command.getOperationType()) {

            case CREATE:
                config[0] = create(whisperExtension, device);
                break;

            case DELETE:
                config[0] = delete(whisperExtension, device);
                break;

            case UPDATE:
                config[0] = update(whisperExtension, device);
                break;
        }

        return config;
    }

    /**
     * This method returns the configglet wherein the intercom has to be created
     *
     * @param whisperExtension the whisper extension
     * @param device           the network entity
     * @return the DeviceConfiglet with the commands
     * @throws DataAccessException
     */
    private DeviceConfiglet create(WhisperIntercomExtension whisperExtension,
                                   CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        // ephone-dn keyed by the extension tag with action 1. The number line, the optional name
        // line and the whisper-intercom line below form its sub-mode, in that order.
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", whisperExtension.getTag().toString());
        cmd.setAction(1);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = new CmdValues("number");
        // The whisper intercom number and its value must be set, because they are dereferenced
        // without a check.
        subCmd.addValue("primaryNumber", new String(whisperExtension
                .getWhisperIntExtNumber().getNumber()));
        subCfg.addCmdValues(subCmd);

        // The name is added only when it is set, and unlike the label it is passed without quotes.
        if (whisperExtension.getUserName() != null) {
            subCmd = new CmdValues("name");
            subCmd.addValue("userName", whisperExtension.getUserName());
            subCfg.addCmdValues(subCmd);
        }

        subCmd = new CmdValues("whisper-intercom");
        String label = whisperExtension
                .getWhisperIntercomLabel();
        // The label is wrapped in double quotes before use; for example, Front Desk becomes "Front
        // Desk". Both branches send this label when it is set, and only the speed-dial branch adds
        // a number, which must then be set.
        if (label != null) {
            label = "\"" + label + "\"";
        }
        // Whether speed dial is on comes from isSpeedDial, not from whether a speed-dial number
        // exists. When it is on, getSpeedDialNumber must be non-null.
        if (whisperExtension.isSpeedDial()) {
            subCmd.addValue("speed-dial", "speed-dial");
            subCmd.addValue("speeddialnumber", new String(whisperExtension
                    .getSpeedDialNumber().getNumber()));
            if (label != null) {
                subCmd.addValue("label", "label");
                subCmd.addValue("labelString", label);
            }


        } else if (label != null) {
            subCmd.addValue("label", "label");
            subCmd.addValue("labelString", label);
        }
        // The whisper-intercom line is added even when speed dial is off and no label is set; in
        // that case it carries no values.
        subCfg.addCmdValues(subCmd);

        Vector clis = null;
        try {
            System.out.println("The cnfig values are "+configValues);
            clis = this._cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"WhisperIntercom","creation"});

            throw new CommandGenerationException(errorMessage,e);
        }
        String[] commands = (String[]) clis
                .toArray(new String[0]);
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Method to update a WhisperIntercom extension
     *
     * @param whisperExtension the whisper extension
     * @param device           the network entity
     * @return the DeviceConfiglet with the commands
     * @throws DataAccessException
     */
    private DeviceConfiglet update(WhisperIntercomExtension whisperExtension,
                                   CPNetworkEntity device) throws DataAccessException {

        // isWhisperCmdChanged covers changes to the speed-dial number or the label and causes the
        // whisper-intercom line to be resent. isWhisperIntNumChanged covers the extension number
        // and causes the number line to be resent.
        boolean isWhisperCmdChanged = false;
        boolean isWhisperIntNumChanged = false;

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", whisperExtension.getTag().toString());
        // Update uses action 3 on the ephone-dn command, create uses 1 and delete uses 2.
        cmd.setAction(3);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        // Stays null until one of the flags below calls for a line.
        CmdValues subCmd = null;
        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(whisperExtension);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{
                    "Intercom","updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage,e);
        }

        for (Changeset change : changes) {
            // Attribute ids are compared with enum ordinals. For example, a changeset holding
            // WHISPERINTERCOMLABEL and WHISPERINTEXTNUMBER sets both flags, so the number line and
            // then the whisper-intercom line are added. Changes to any other attribute, such as
            // SPEEDDIAL, set no flag.
            if (WhisperIntercomExtension.ATTRIBUTE.SPEEDDIALNUMBER.ordinal()
                    == change.getAttrId()) {
                isWhisperCmdChanged = true;
            } else if (WhisperIntercomExtension.ATTRIBUTE.WHISPERINTEXTNUMBER.ordinal()
                    == change.getAttrId()) {
                isWhisperIntNumChanged = true;
            }else if(WhisperIntercomExtension.ATTRIBUTE.WHISPERINTERCOMLABEL.ordinal()
                    == change.getAttrId()){
                isWhisperCmdChanged = true;
            }
        }
       // The number line is added before the whisper-intercom line, so the generated CLI keeps
       // that order.
       if (isWhisperIntNumChanged){
           subCmd = new CmdValues("number");
           subCmd.addValue("primaryNumber", new String(whisperExtension
               .getWhisperIntExtNumber().getNumber()));
           subCfg.addCmdValues(subCmd);
       }
       if(isWhisperCmdChanged) {
           subCmd = new CmdValues("whisper-intercom");
           // The whisper-intercom command itself also gets action 3 here, whereas create sets no
           // action on it.
           subCmd.setAction(3);

           // Speed dial is included whenever a speed-dial number exists, whatever isSpeedDial
           // returns.
           if (whisperExtension.getSpeedDialNumber() != null){
               subCmd.addValue("speed-dial", "speed-dial");
               subCmd.addValue("speeddialnumber", new String(whisperExtension
                       .getSpeedDialNumber().getNumber()));          }

           String label = whisperExtension
                   .getWhisperIntercomLabel();
           // Blank labels are skipped, because a label made only of spaces trims to length 0. A
           // non-blank label such as Lobby is sent as "Lobby", quoted the same way as on create.
           if (label != null && label.trim().length() > 0) {
               label = "\"" + label + "\"";
               subCmd.addValue("label", "label");
               subCmd.addValue("labelString", label);
           }
           subCfg.addCmdValues(subCmd);
       }

        // This runs even when neither flag is set. The ephone-dn command then has an empty
        // sub-mode, and a configlet is still returned, never null.
        Vector clis = null;
        try {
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
     * @param intercomExtension the whisper extension
     * @param device            the network entity
     * @return the DeviceConfiglet with the commands
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(WhisperIntercomExtension intercomExtension,
                                   CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", intercomExtension.getTag().toString());
        // Delete uses action 2 and adds no sub-mode, so the entry is identified by its tag alone.
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        // Restart commands are appended to the same ConfigValues after the ephone-dn command, so
        // the builder emits them after the delete line.
        populatePhoneRestart(intercomExtension, configValues);
        Vector clis = null;
        try {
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

    /**
     * Adds a restart command for the phone of every user account on the extension's lines,
     * when the extension asks for a restart.
     */
    private void populatePhoneRestart(WhisperIntercomExtension re,
                                      ConfigValues config) {
        // Restart commands are built only when isRestart is true and the extension has at least
        // one line; otherwise config is left unchanged.
        Set lines = re.getLines();

        if (re.isRestart() && lines != null && lines.size() > 0) {
            Iterator _lines = lines.iterator();
            CPUserAccount _userAccount = null;
            CmdValues cmd = null;
            while (_lines.hasNext()) {
                // Each element of the set must be an ExtensionLine. Lines without a user account
                // are skipped.
                _userAccount = ((ExtensionLine) _lines.next())
                        .getUserAccount();

                if (_userAccount != null) {
                    // The account's phone and its tag must be set, because the tag is read without
                    // a check.
                    Phone phone = _userAccount.getPhone();
                    // One ephone block is added per line that has a user account. It is keyed by
                    // the phone tag and holds a restart sub-command. Blocks follow the set's
                    // iteration order, and two lines for the same account produce two identical
                    // blocks.
                    cmd = new CmdValues("ephone");
                    cmd.addValue("ephoneTag",
                            phone.getTag().toString());
                    cmd.setAction(3);

                    ConfigValues subCfg = new ConfigValues();
                    CmdValues subCmd = new CmdValues("restart");
                    subCmd.setAction(3);
                    subCfg.addCmdValues(subCmd);
                    cmd.setModeCmdsValues(subCfg);

                    config.addCmdValues(cmd);
                }
            }
        }
    }
}
