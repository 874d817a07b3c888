/*
 * Turns a single intercom extension into one device CLI configlet for create, delete or update
 * commands. generateConfiguration reads the device, stores a CLI builder for it in a field, casts
 * the managed resource to IntercomExtension and dispatches on the operation type. create and
 * update build an "ephone-dn" tree keyed by the extension's tag, with an intercom sub-command
 * covering barge-in, auto-answer, mute and a quoted label. delete removes the directory number
 * and, when a restart is requested, appends an ephone restart command for each phone reached
 * through the extension's lines. Every path renders its tree through the shared builder and wraps
 * the resulting lines in a CLIDeviceConfiglet.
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
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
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
 * Used for Voice IntercomExtensionDAO scenario.
 */
public class IntercomExtensionDAO implements DeviceWriter {
    /**
     * Builder for the device of the most recent command; the private methods read it, so
     * generateConfiguration must assign it before calling them.
     */
    private CliBuilder _cliBuilder;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CPNetworkEntity deviceNE = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(deviceNE);
        // The cast fails with a ClassCastException if the managed resource is not an
        // IntercomExtension.
        IntercomExtension intercomExtension = (IntercomExtension) (command.getManagedResource());
        // A single slot; it stays null for unlisted operation types, or when update finds no
        // relevant change.
        DeviceConfiglet[] config = new DeviceConfiglet[1];

        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(intercomExtension, deviceNE);
                break;
            case DELETE:
                config[0] = delete(intercomExtension, deviceNE);
                break;
            case UPDATE:
                config[0] = update(intercomExtension, deviceNE);
                break;
            default:
                break;
        }
        return config;
    }

    private DeviceConfiglet create(IntercomExtension intercomExtension, CPNetworkEntity deviceNE)
        throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // Providing ephone-dn tag
        CmdValues cmd = new CmdValues("ephone-dn");
        // The tag string keys the ephone-dn command; action 1 below is the create value, while
        // delete uses 2 and update 3.
        cmd.addValue("ephoneDNTag", intercomExtension.getTag().toString());
        
        // setting the action for CmdValues object
        cmd.setAction(1);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        /* Adding number command*/
        CmdValues subCmd = new CmdValues("number");
        subCmd.addValue("primaryNumber", (new String(intercomExtension.getCallerExtensionNumber().getNumber())));
        subCfg.addCmdValues(subCmd);

        /* Adding name command*/
        if (intercomExtension.getUserName() != null) {
            subCmd = new CmdValues("name");
            subCmd.addValue("userName", intercomExtension.getUserName());
            subCfg.addCmdValues(subCmd);
        }
        /* Adding description command*/
        if (intercomExtension.getDescription() != null) {
            subCmd = new CmdValues("description");
            subCmd.addValue("description", intercomExtension.getDescription());
            subCfg.addCmdValues(subCmd);
        }
        /* Adding intercom command*/
        subCmd = new CmdValues("intercom");
        subCmd.addValue("peerNumber", (new String(intercomExtension.getIntercomExtensionNumber().getNumber())));

        //bargein, auto-answer and mute
        if (intercomExtension.isAuto_answer()) {
            // Barge-in is only added when auto-answer is on. Worked cases: auto-answer, barge-in
            // and mute off give "barge-in" plus "no-mute"; auto-answer on, barge-in off, mute on
            // gives nothing; auto-answer off gives only "no-auto-answer", ignoring barge-in and
            // mute.
            if (intercomExtension.isBarge_in()) {
                subCmd.addValue("barge-in", "barge-in");
            }
            if (!intercomExtension.isMute()) {
                subCmd.addValue("intercomOption", "no-mute");
            }
        } else {
            subCmd.addValue("intercomOption", "no-auto-answer");
        }
        String label = intercomExtension.getIntercomLabel();
        // Null, empty or all-blank labels are skipped; otherwise the untrimmed text is wrapped in
        // double quotes before being sent after the "label" keyword.
        if (label != null && label.trim().length() > 0) {
            label = "\"" + label + "\"";
            subCmd.addValue("label", "label");
            subCmd.addValue("labelString", label);
        }

        subCfg.addCmdValues(subCmd);

        Vector clis = null;
        try {
            System.out.println("The cnfig values are " + configValues);
            // Renders the tree into CLI lines; a CliGPBException becomes a
            // CommandGenerationException with a localized creation message.
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Intercom", "creation"});
            throw new CommandGenerationException(errorMessage, e);
        }

        // The cast requires every element of the raw Vector to be a String.
        String[] commands = (String[]) clis.toArray(new String[0]);
        return (new CLIDeviceConfiglet(deviceNE, commands));
    }


    private DeviceConfiglet update(IntercomExtension intercomExtension, CPNetworkEntity deviceNE)
        throws DataAccessException {
        boolean isIntercomCmdChanged = false;
        ConfigValues configValues = new ConfigValues();

        // Providing ephone-dn tag
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", intercomExtension.getTag().toString());

        // setting the action for CmdValues object
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = null;
        Changeset[] changes = null;
        try {
            // Gets the changed attributes of the extension; a processing failure becomes a
            // CommandGenerationException carrying the cause's message.
            changes = ChangesetUtil.getChangeset(intercomExtension);
        } catch (ChangesetProcessException e) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
                                                    new Object[] {
                                                        "Intercom", "updation",
                                                        e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }
        //If auto-answer, mute, barge-in or label has been changed
        // mark intercom changed flag to true
        for (Changeset change : changes) {
            // Attribute ids are matched against enum ordinals; AUTO_ANSWER, MUTE, BARGE_IN and
            // INTERCOMLABEL set the flag, while any other change leaves it false, so no configlet
            // is produced.
            if (IntercomExtension.ATTRIBUTE.AUTO_ANSWER.ordinal() == change.getAttrId()) {
                isIntercomCmdChanged = true;
            } else if (IntercomExtension.ATTRIBUTE.MUTE.ordinal() == change.getAttrId()) {
                isIntercomCmdChanged = true;
            } else if (IntercomExtension.ATTRIBUTE.BARGE_IN.ordinal() == change.getAttrId()) {
                isIntercomCmdChanged = true;
            } else if (IntercomExtension.ATTRIBUTE.INTERCOMLABEL.ordinal() == change.getAttrId()) {
                isIntercomCmdChanged = true;
            }
        }

        // If intercom command has been changed i.e. any of the mute, auto-answer, barge-in or label has changed
        // create an intercom cmdvalues object by getting it from ext.
        if (isIntercomCmdChanged) {
            /* Adding intercom command*/
            subCmd = new CmdValues("intercom");
            subCmd.addValue("peerNumber",
                            (new String(intercomExtension.getIntercomExtensionNumber().getNumber())));
            // Same outcomes as create: auto-answer off gives only "no-auto-answer"; on with
            // barge-in gives "barge-in", plus "no-mute" when mute is off; on without barge-in
            // gives "no-mute" when mute is off and no option when it is on.
            if (!intercomExtension.isAuto_answer()) {
                subCmd.addValue("intercomOption", "no-auto-answer");
            } else if (intercomExtension.isBarge_in()) {
                //bargein, auto-answer and mute
                subCmd.addValue("barge-in", "barge-in");
                if (!intercomExtension.isMute()) {
                    subCmd.addValue("intercomOption", "no-mute");
                }
            } else if (!intercomExtension.isMute()) {
                subCmd.addValue("intercomOption", "no-mute");
            }
            // A label cleared to blank adds no label pair, so the rebuilt intercom command carries
            // none.
            String label = intercomExtension.getIntercomLabel();
            if (label != null && label.trim().length() > 0) {
                label = "\"" + label + "\"";
                subCmd.addValue("label", "label");
                subCmd.addValue("labelString", label);
            }

            // setting the action for CmdValues object
            subCmd.setAction(3);
            // The intercom sub-command also carries action 3, the same as its parent ephone-dn.
            subCfg.addCmdValues(subCmd);

            Vector clis = null;
            try {
                clis = _cliBuilder.getClis(configValues);
            } catch (CliGPBException e) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Intercom", "updation"});
                throw new CommandGenerationException(errorMessage, e);
            }
            String[] commands = (String[]) clis.toArray(new String[0]);
            return (new CLIDeviceConfiglet(deviceNE, commands));
        }
        // Returns null when no intercom-related attribute changed; generateConfiguration stores it
        // unchanged.
        return null;
    }

    private DeviceConfiglet delete(IntercomExtension intercomExtension, CPNetworkEntity deviceNE)
        throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // Providing ephone-dn tag
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", intercomExtension.getTag().toString());

        // setting the action for CmdValues object
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        // Restart commands are appended to the same ConfigValues after the ephone-dn command, so
        // the builder receives them after it.
        populatePhoneRestart(intercomExtension, configValues);

        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Intercom", "deletion"});
            throw new CommandGenerationException(errorMessage, e);
        }

        String[] commands = (String[]) clis.toArray(new String[0]);
        return (new CLIDeviceConfiglet(deviceNE, commands));
    }

    private void populatePhoneRestart(IntercomExtension intercomExtension, ConfigValues config) {
        Set lines = intercomExtension.getLines();
        // Does nothing unless restart is set and the extension has at least one line; a null set
        // is handled like an empty one.
        if (intercomExtension.isRestart() && lines != null && lines.size() > 0) {
            CmdValues cmd = null;
            Iterator _lines = lines.iterator();
            while (_lines.hasNext()) {
                // Each element is cast to ExtensionLine; lines without a user account are skipped.
                CPUserAccount _userAccount = ((ExtensionLine) _lines.next()).getUserAccount();
                if (_userAccount != null) {
                    // Builds one ephone block per line, keyed by that line's phone tag; two lines
                    // on the same phone yield two identical blocks.
                    Phone phone = _userAccount.getPhone();
                    cmd = new CmdValues("ephone");
                    cmd.addValue("ephoneTag", phone.getTag().toString());
                    cmd.setAction(3);
                    // creating the mode config values for the ephone command
                    ConfigValues subCfg = new ConfigValues();
                    // making subcmd for restart
                    CmdValues subCmd = new CmdValues("restart");
                    // Both the ephone command and its restart sub-command use action 3, the same
                    // value update uses.
                    subCmd.setAction(3);
                    // adding the restart cmdvalues pair into the modal cmd config values obj
                    subCfg.addCmdValues(subCmd);
                    cmd.setModeCmdsValues(subCfg);
                    // Each block is appended at top level next to the ephone-dn command, not
                    // inside its mode.
                    config.addCmdValues(cmd);
                }
            }
        }
    }
}
