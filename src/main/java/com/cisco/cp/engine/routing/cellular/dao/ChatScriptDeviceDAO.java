package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * CHAT Script Device DAO object for config generation of CHAT Script.
 *
 *
 */

public class ChatScriptDeviceDAO implements DeviceWriter {

    // CLI builder for the device being configured
    private CliBuilder _cliBuilder = null;

    public ChatScriptDeviceDAO() {
    }


    /**
     * The generateConfiguration method generates the CLIs for the CHAT-Script
     * and associates with DeviceConfiglet.
     *
     * @param command Framework command object
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // Exactly one configlet is returned for every supported operation. CREATE and UPDATE build
        // the same commands, since both go through configureChatScript.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        ChatScript script = (ChatScript) command.getManagedResource();
        CPNetworkEntity device = script.getDevice();
        // Kept in the field so buildCli can use it. It is replaced on every call, so buildCli must
        // run only after this line for the same device.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        switch (command.getOperationType()) {
            case CREATE:
            case UPDATE:
                config[0] = configureChatScript(script, device);
                break;
            case DELETE:
                config[0] = delete(script, device);
                break;
            // Operation types other than CREATE, UPDATE and DELETE throw here instead of returning
            // an empty configlet.
            default:
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "unhandleddaooperation", null);
                throw new DataAccessException(errorMessage);
        }
        return config;
    }


    /**
     * Generate CHAT Script configuration CLIs and associate it with DeviceConfiglet
     * @param script CHAT Script managed resource
     * @param device Device to get CHAT-Script configuration
     * @return DeviceConfiglet
     * @throws DataAccessException
     */
    private DeviceConfiglet configureChatScript(ChatScript script, CPNetworkEntity device)
            throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("chat-script");
        cmd.addValue("scriptName", script.getName());
        cmd.addValue("script", script.getScript());
        // This builds the same chat-script command as delete(). This action code and the extra
        // script value are what tell the two apart. Name and script are passed exactly as read
        // from the resource.
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            // Builder failures are wrapped with the step name, "configuration" here and "deletion"
            // in delete(), so the message says which step failed.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"chat-script", "configuration"});
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }


    /**
     * Generate CHAT Script deletion configuration CLIs and associate it with DeviceConfiglet
     * @param script CHAT Script managed resource
     * @param device Device to get CHAT-Script configuration
     * @return DeviceConfiglet
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(ChatScript script, CPNetworkEntity device)
            throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("chat-script");
        cmd.addValue("scriptName", script.getName());
        // Only the script name is sent, so the name alone identifies the entry to remove on the
        // device.
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"chat-script", "deletion"});
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }



    /**
     * builds the CLI for the given configValues object
     *
     * @param configValues
     * @return String array of CLIs
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        // The empty array only sets the element type. toArray allocates a String[] of the right
        // size, and an empty builder result gives a zero-length array.
        String[] cliArray = new String[]{};
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(cliArray);
    }

}
