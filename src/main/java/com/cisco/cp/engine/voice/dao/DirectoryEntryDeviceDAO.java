/*
 * Turns a directory entry into the device commands that add or remove it under telephony-service,
 * and reads back every directory entry already on a device as a CREATE command. On the write path,
 * generateConfiguration stores a CliBuilder for the command's device in an instance field. Then
 * create or delete builds a telephony-service tree holding one directory sub-command and has that
 * builder render it as CLI lines. On the read path, getManagedResources checks for a telephony
 * system, getAllDIrectoryEntry parses the directory sub-commands, and each entry is bound to the
 * device and wrapped in a command. create and delete read the builder from the field, so
 * generateConfiguration must run first on the same instance.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.DirectoryEntry;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DirectoryEntryDeviceDAO implements DeviceWriter, DeviceReader {
    /**
     * Set by generateConfiguration for the current command's device and read by create and delete,
     * so it always holds the builder from the most recent call.
     */
    private CliBuilder _cliBuilder = null;
    private static final CPLogger cpLogger = new CPLogger(DirectoryEntryDeviceDAO.class.getName());
    /**
     * Shared zero-length results. EMPTY_COMMAND answers a device without a telephony system.
     * EMPTY_DE_ARRAY answers an absent or unreadable configuration and also serves as the
     * element-type argument to toArray.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];
    private static final DirectoryEntry[] EMPTY_DE_ARRAY = new DirectoryEntry[0];

    /**
     * Always returns a one-element array. CREATE and UPDATE both go through create, so an update
     * re-sends the full entry at its position. DELETE goes through delete, and any other operation
     * type leaves the single slot null.
     */
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> DirectoryEntryDeviceDAO.generateConfiguration");
        }
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // This must come before the switch, because create and delete take the builder from the
        // field rather than as an argument.
        this._cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        switch (command.getOperationType()) {
            case CREATE : case UPDATE : 
                // The managed resource is cast to DirectoryEntry, so a command carrying another
                // resource type fails here with ClassCastException.
                config[0] = create((DirectoryEntry)command.getManagedResource(), device);
                break;
            case DELETE : 
                config[0] = delete((DirectoryEntry)command.getManagedResource(), device);
                break;
        }
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- DirectoryEntryDeviceDAO.generateConfiguration");
        }
        return config;
    }

    private DeviceConfiglet create(DirectoryEntry directoryEntry, CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> DirectoryEntryDeviceDAO.create");
        }
        // The directory sub-command is nested under telephony-service through setModeCmdsValues
        // instead of being added to the top-level configValues.
        CmdValues cmd = new CmdValues("telephony-service");
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;
        subCmd = new CmdValues("directory");
        // The keys entry and name carry their own keyword text as value, while position, number
        // and entryName carry the data. For position 3, number 5001 and name Lobby, the values are
        // entry, 3, 5001, name, Lobby. getPosition() is dereferenced, so a null position throws
        // before any CLI is built.
        subCmd.addValue("entry", "entry");
        subCmd.addValue("position", directoryEntry.getPosition().toString());
        subCmd.addValue("number", directoryEntry.getNumber());
        subCmd.addValue("name", "name");
        subCmd.addValue("entryName", directoryEntry.getName());
        subCmd.setAction(1);
        subCfg.addCmdValues(subCmd);
        Vector clis = null;
        try {
            // A CliGPBException from rendering is logged and rethrown as
            // CommandGenerationException with a localized message, and no configlet is returned.
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "DirectoryEntry", "creation" });
            cpLogger.error("DirectoryEntryDeviceDAO.create:Error in generating CLI." + e.getMessage(), e);
            throw new CommandGenerationException(errorMessage, e);
        }
        // Each element the builder returns is cast to String, and the configlet keeps the
        // builder's Vector order.
        String[] commands = (String[])clis.toArray(new String[0]);
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- DirectoryEntryDeviceDAO.create");
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Builds the same telephony-service tree as create, but the directory sub-command carries only
     * the entry keyword and the position, with a different action code. Removal therefore names
     * the entry by its position alone.
     */
    private DeviceConfiglet delete(DirectoryEntry directoryEntry, CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> DirectoryEntryDeviceDAO.delete");
        }
        CmdValues cmd = new CmdValues("telephony-service");
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;
        subCmd = new CmdValues("directory");
        subCmd.addValue("entry", "entry");
        subCmd.addValue("position", directoryEntry.getPosition().toString());
        subCmd.setAction(2);
        subCfg.addCmdValues(subCmd);
        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "DirectoryEntry", "creation" });
            cpLogger.error("DirectoryEntryDeviceDAO.delete:Error in generating CLI." + e.getMessage(), e);
            throw new CommandGenerationException(errorMessage, e);
        }
        String[] commands = (String[])clis.toArray(new String[0]);
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- DirectoryEntryDeviceDAO.delete");
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Returns EMPTY_COMMAND when the device has no telephony system. Otherwise it returns one
     * CREATE command per parsed entry, in the order getAllDIrectoryEntry produced them, with each
     * entry first bound to the device.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> DirectoryEntryDeviceDAO.getManagedResources");
        }
        if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())) {
            return EMPTY_COMMAND;
        }
        DirectoryEntry[] dEArray = getAllDIrectoryEntry(deviceConfig.getConfigValues());
        Command[] dECommands = null;
        if (dEArray != null) {
            dECommands = new Command[dEArray.length];
            Command cmd = null;
            CPNetworkEntity dev = deviceConfig.getDevice();
            int index = 0;
            // index advances once per entry, so dECommands has no gaps and the same length as
            // dEArray.
            for (DirectoryEntry dE : dEArray) {
                dE.setDevice(dev);
                cmd = new Command();
                cmd.setManagedResource(dE);
                cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                dECommands[index++] = cmd;
            }
        }
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- DirectoryEntryDeviceDAO.getManagedResources");
        }
        return dECommands;
    }

    /**
     * A null configuration, a CliGPBException or a null telephony-service result each yields an
     * empty array rather than an exception. getManagedResources then returns an empty command
     * array.
     */
    private DirectoryEntry[] getAllDIrectoryEntry(ConfigValues deviceConfig) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> DirectoryEntryDeviceDAO.getAllDIrectoryEntry");
        }
        if (deviceConfig == null) {
            cpLogger.error("DirectoryEntryDeviceDAO.getAllDIrectoryEntry: deviceConfig is null, returning null.");
            return EMPTY_DE_ARRAY;
        }
        ConfigValues telephonyConfigValues = null;
        try {
            telephonyConfigValues = deviceConfig.getCmds("telephony-service", ".*", false);
        } catch (CliGPBException e) {
            cpLogger.error("DirectoryEntryDeviceDAO.getAllDIrectoryEntry: Could not retrieve Telephony service config", e);
            return EMPTY_DE_ARRAY;
        }
        if (telephonyConfigValues == null) return EMPTY_DE_ARRAY;
        // Only the first telephony-service command returned is examined, and its nested mode
        // commands are the candidates for directory entries.
        CmdValues dECmdValues = telephonyConfigValues.getCmdValues(0);
        ConfigValues dEConfigValues = dECmdValues.getModeCmdsValues();
        List dEList = new ArrayList();
        for (int i = 0; i < dEConfigValues.numCmds(); i++) {
            CmdValues dECmdValue = dEConfigValues.getCmdValues(i);
            // Sub-commands that aren't directory lines, and directory lines without a position
            // value, are skipped.
            if (!"directory".equals(dECmdValue.getCmdName()) || 
                !dECmdValue.containsKey("position")) continue;
            String position = dECmdValue.getValue("position");
            String number = dECmdValue.getValue("number");
            String name = dECmdValue.getValue("entryName");
            DirectoryEntry dE = new DirectoryEntry();
            // Question marks in the name become spaces, so Front?Desk is stored as Front Desk. The
            // position must be a decimal integer string, since Integer.parseInt otherwise throws
            // NumberFormatException, which isn't caught here.
            name = name.replace('?', ' ');
            dE.setName(name);
            dE.setNumber(number);
            dE.setPosition(Integer.parseInt(position));
            dEList.add(dE);
        }
        if (cpLogger.isDebugEnabled()) cpLogger.debug("<- DirectoryEntryDeviceDAO.getAllDIrectoryEntry: returning " + dEList.size() + " directory entries");
        // Passing the zero-length EMPTY_DE_ARRAY lets List.toArray allocate a new array of the
        // right size and type, so the shared constant itself is never filled.
        return (DirectoryEntry[])dEList.toArray(EMPTY_DE_ARRAY);
    }
}
