/*
 * Builds CLI configlets that add, change or remove a "tftp-server" entry for a TFTPFileLink.
 * generateConfiguration stores the link's device and a CliBuilder on the instance, then dispatches
 * CREATE, UPDATE or DELETE to a method that fills a "tftp-server" CmdValues through
 * populateTFTPCmd and renders it with buildCli. Any other operation raises a localized
 * DataAccessException. After building its lines, create also switches the device to batching mode.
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
import com.cisco.cp.engine.voice.datamodel.TFTPFileLink;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * 
 * This class is used to generate the configlets that are to be applied on the
 * router.
 * 
 * 
 */
public class TFTPFileLinkDAO implements DeviceWriter {

    public static final CPLogger cpLogger = new CPLogger(
            TFTPFileLinkDAO.class.getName());

    /**
     * Each generateConfiguration call overwrites both fields, and create, update, delete and
     * buildCli read them, so those methods depend on that call having run first for the same link.
     */
    private CliBuilder _cliBuilder = null;
    private CPNetworkEntity device = null;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {

        TFTPFileLink tftpLink = (TFTPFileLink) command.getManagedResource();
        device = tftpLink.getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        DeviceConfiglet[] config = new DeviceConfiglet[1];
        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(tftpLink);
                break;
            case UPDATE:
                config[0] = update(tftpLink);
                break;
            case DELETE:
                config[0] = delete(tftpLink);
                break;
            default:
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                        "unhandleddaooperation", null);
                // Reached for any operation other than CREATE, UPDATE and DELETE; the message
                // comes from the "unhandleddaooperation" key.
                throw new DataAccessException(errorMessage);
        }
        return config;
    }

    public Class getSupportedDatamodel() {
        return TFTPFileLink.class;
    }

    private DeviceConfiglet create(TFTPFileLink tftpLink)
            throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        // Action code 1 is used here, 2 in delete and 3 in update, and populateTFTPCmd passes the
        // code to setAction unchanged.
        CmdValues cmd = populateTFTPCmd(tftpLink, 1);

        configValues.addCmdValues(cmd);
        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "tftp-server file link", "creation" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        // Batching mode is switched on only here, after the CLI lines are built; update and delete
        // leave the device's mode as it is.
        CPDeviceHelper.getInstance().setBatchingConfigMode(
                (CPCommonDevice) device, true);
        return new CLIDeviceConfiglet(device, commands);
    }

    private CmdValues populateTFTPCmd(TFTPFileLink link, int action) {
        CmdValues cmd = new CmdValues("tftp-server");
        cmd.addValue("filePath", link.getFilePath());
        String aliasName = link.getAliasName();
        // The "alias" keyword and the alias name are added only when the name is non-null and
        // non-empty, so a link without an alias renders only its file path.
        if (aliasName != null && !aliasName.equals("")) {
            cmd.addValue("alias", "alias");
            cmd.addValue("aliasName", aliasName);
        }
        cmd.setAction(action);
        return cmd;
    }

    private DeviceConfiglet update(TFTPFileLink tftpLink)
            throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = null;

        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(tftpLink);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfaileddueto", new Object[] {
                            "tftp-server file link", "Updation", e.getMessage() });
            // The message of the changeset exception is passed into the localized text and
            // appended again after it.
            throw new CommandGenerationException(errorMessage + e.getMessage(),
                    e);
        }

        // Only a changed alias name produces a command, and changes to any other attribute are
        // skipped. If nothing relevant changed, buildCli runs on an empty ConfigValues. Each
        // matching change rebuilds the full command from the link's current values.
        for (Changeset change : changes) {
            cmd = null;
            if (TFTPFileLink.ATTRIBUTE.ALIASNAME.ordinal() == change
                    .getAttrId()) {
                cmd = populateTFTPCmd(tftpLink, 3);
            }

            if (null != cmd) {
                configValues.addCmdValues(cmd);
            }
        }

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "tftp-server file link", "updation" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    private DeviceConfiglet delete(TFTPFileLink tftpLink)
            throws DataAccessException {
        String[] commands = null;

        ConfigValues configValues = new ConfigValues();

        CmdValues cmd = populateTFTPCmd(tftpLink, 2);
        configValues.addCmdValues(cmd);

        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "tftp-server file link", "deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Shared by create, update and delete. The empty String array only fixes the element type,
     * because toArray allocates a new array whenever the Vector has elements.
     */
    private String[] buildCli(ConfigValues configValues)
            throws CliGPBException {
        String[] cliArray = new String[] {};
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(cliArray);

    }

}
