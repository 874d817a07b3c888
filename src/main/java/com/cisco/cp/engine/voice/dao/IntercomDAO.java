/*
 * Turns an intercom between two extensions into device CLI configlets, one for each side, for
 * create, delete or update commands. generateConfiguration reads the target device from the
 * command and stores a CLI builder for it in a field. It then casts the managed resource to
 * Intercom and passes each of its two extensions to create, delete or update. Each of those builds
 * a ConfigValues tree rooted at an "ephone-dn" command keyed by the extension's tag, has the
 * shared builder render it into CLI lines, and wraps them in a CLIDeviceConfiglet. The private
 * methods read the builder field, so generateConfiguration must set it before calling them.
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
import com.cisco.cp.engine.voice.datamodel.Intercom;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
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
 * Used for Voice IntercomDAO scenario.
 */
public class IntercomDAO implements DeviceWriter {
    /**
     * Holds the builder for the device of the most recent command; each generateConfiguration call
     * overwrites it.
     */
    private CliBuilder _cliBuilder;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CPNetworkEntity deviceNE = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(deviceNE);

        // One configlet for each of the two intercom extensions
        DeviceConfiglet[] config = new DeviceConfiglet[2];
        // The managed resource must be an Intercom; any other type fails this cast with a
        // ClassCastException.
        Intercom intercomInfo = (Intercom) (command.getManagedResource());
        IntercomExtension user1IntercomExtension = intercomInfo.getUser1IntercomExtension();
        IntercomExtension user2IntercomExtension = intercomInfo.getUser2IntercomExtension();
        // An operation type other than CREATE, DELETE or UPDATE leaves both slots null, and update
        // can also return null, so callers get a two-slot array that may hold nulls.
        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(user1IntercomExtension, deviceNE);
                config[1] = create(user2IntercomExtension, deviceNE);
                break;
            case DELETE:
                config[0] = delete(user1IntercomExtension, deviceNE);
                config[1] = delete(user2IntercomExtension, deviceNE);
                break;
            case UPDATE:
                config[0] = update(user1IntercomExtension, deviceNE);
                config[1] = update(user2IntercomExtension, deviceNE);
                break;
            default:
                break;
        }
        return config;
    }
    
    private DeviceConfiglet create(IntercomExtension intercomExtension, CPNetworkEntity deviceNE) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // Providing ephone-dn tag
        CmdValues cmd = new CmdValues("ephone-dn");
        // The tag's string form keys the ephone-dn command; a null tag throws a
        // NullPointerException here, before anything is built.
        cmd.addValue("ephoneDNTag", intercomExtension.getTag().toString());
        
        // setting the action for CmdValues object
        cmd.setAction(1);
        // create marks the root with action 1, delete with 2 and update with 3; the builder
        // interprets these values.
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        // The sub-commands below go into subCfg, which this call attaches as the mode body of the
        // ephone-dn command.
        cmd.setModeCmdsValues(subCfg);

        /* Adding number command*/
        CmdValues subCmd = new CmdValues("number");
        subCmd.addValue("primaryNumber", (new String(intercomExtension.getCallerExtensionNumber().getNumber())));
        subCfg.addCmdValues(subCmd);

        /* Adding name command*/
        if (intercomExtension.getUserName() != null) {
            // Only null skips the name line; an empty name is still sent.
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
        // Worked cases: auto-answer on and mute off adds "no-mute"; auto-answer on and mute on
        // adds no option; auto-answer off adds "no-auto-answer" whatever mute is.
        if (intercomExtension.isAuto_answer()) {
            if (!intercomExtension.isMute()) {
                subCmd.addValue("intercomOption", "no-mute");
            }
        } else {
            subCmd.addValue("intercomOption", "no-auto-answer");
        }
        // Adds the literal keyword "label" and then the text as given; only null is skipped, so an
        // empty label still produces the pair.
        if (intercomExtension.getIntercomLabel() != null) {
            subCmd.addValue("label", "label");
            subCmd.addValue("labelString", intercomExtension.getIntercomLabel());
        }
        subCfg.addCmdValues(subCmd);

        Vector clis = null;
        try {
            System.out.println("The cnfig values are " + configValues);
            // Renders the ephone-dn command and its mode commands into CLI lines; a
            // CliGPBException is wrapped in a CommandGenerationException with a localized creation
            // message.
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Intercom", "creation"});
            throw new CommandGenerationException(errorMessage, e);
        }

        // The builder returns a raw Vector; this cast requires every element to be a String.
        String[] commands = (String[])clis.toArray(new String[0]);
        return (new CLIDeviceConfiglet(deviceNE, commands));
    }


    private DeviceConfiglet update(IntercomExtension intercomExtension, CPNetworkEntity deviceNE) throws DataAccessException {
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
            // Lists which attributes of the extension changed; a processing failure becomes a
            // CommandGenerationException carrying the cause's message.
            changes = ChangesetUtil.getChangeset(intercomExtension);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{"Intercom", "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage,e);
        }
        //If auto-answer or mute has been changed
        // mark intercom changed flag to true
        for (Changeset change : changes) {
            // Attribute ids are compared with enum ordinals, so matching depends on both using the
            // same numbering; only AUTO_ANSWER and MUTE set the flag.
            if (IntercomExtension.ATTRIBUTE.AUTO_ANSWER.ordinal() == change.getAttrId()) {
                    isIntercomCmdChanged = true;
            } else if (IntercomExtension.ATTRIBUTE.MUTE.ordinal() == change.getAttrId()) {
                    isIntercomCmdChanged = true;
            }
        }

        // If intercom command has been changed i.e. any of the mute or auto-answer has changed
        // create an intercom cmdvalues object by getting it from ext.
        if (isIntercomCmdChanged) {
            /* Adding intercom command*/
            subCmd = new CmdValues("intercom");
            subCmd.addValue("peerNumber", (new String(intercomExtension.getIntercomExtensionNumber().getNumber())));
            // Same outcomes as create: auto-answer off gives "no-auto-answer"; on with mute off
            // gives "no-mute"; on with mute on gives no option.
            if (!intercomExtension.isAuto_answer()) {
                subCmd.addValue("intercomOption", "no-auto-answer");
            } else if (!intercomExtension.isMute()) {
                subCmd.addValue("intercomOption", "no-mute");
            }
            if (intercomExtension.getIntercomLabel() != null) {
                subCmd.addValue("label", "label");
                subCmd.addValue("labelString", intercomExtension.getIntercomLabel());
            }
            // setting the action for CmdValues object
            subCmd.setAction(3);
            // Unlike create, the intercom sub-command itself also carries action 3 here.
            subCfg.addCmdValues(subCmd);

            Vector clis = null;
            try {
                clis = _cliBuilder.getClis(configValues);
            } catch (CliGPBException e) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Intercom", "updation"});
                throw new CommandGenerationException(errorMessage,e);
            }
            String[] commands = (String[])clis.toArray(new String[0]);
            return (new CLIDeviceConfiglet(deviceNE, commands));
        }
        // No watched attribute changed, so no configlet; generateConfiguration stores this null in
        // its array.
        return null;
    }

    private DeviceConfiglet delete(IntercomExtension intercomExtension, CPNetworkEntity deviceNE) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // Providing ephone-dn tag
        CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", intercomExtension.getTag().toString());
        
        // setting the action for CmdValues object
        cmd.setAction(2);
        // Only the ephone-dn command with action 2 is built, with no mode sub-commands.
        configValues.addCmdValues(cmd);

        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Intercom", "deletion"});
            throw new CommandGenerationException(errorMessage, e);
        }

        String[] commands = (String[])clis.toArray(new String[0]);
        return (new CLIDeviceConfiglet(deviceNE, commands));
    }
}
