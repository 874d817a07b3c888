package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * class: DialerListDeviceDAO
 *
 * Description: Dialer List Device DAO object. This object generates the CLIs
 * for dialer-list.
 *
 *
 */

public class DialerListDeviceDAO implements DeviceWriter {



    // CLI builder for the device being configured
    private CliBuilder _cliBuilder = null;

    public DialerListDeviceDAO() {
    }


    /**
     * The generateConfiguration method generates the CLIs for the Dialer-List
     * and associates with DeviceConfiglet.
     *
     * @param command Framework command object
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // Exactly one configlet is returned per supported operation. CREATE and UPDATE build
        // identical commands through configureDialerList.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        DialerList dialer = (DialerList) command.getManagedResource();
        CPNetworkEntity device = dialer.getDevice();
        // Replaced on every call and read by buildCli, so the builder always matches the device of
        // the command being handled.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        switch (command.getOperationType()) {
            case CREATE:
            case UPDATE:
                config[0] = configureDialerList(dialer, device);
                break;
            case DELETE:
                config[0] = delete(dialer, device);
                break;
            // Operation types other than CREATE, UPDATE and DELETE throw instead of producing an
            // empty configlet.
            default:
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "unhandleddaooperation", null);
                throw new DataAccessException(errorMessage);
        }
        return config;
    }


    /**
     * Generate dialer-list configuration CLIs and associate it with DeviceConfiglet
     * @param dialer DialerList managed resource
     * @param device Device to get dialer-list configuration
     * @return DeviceConfiglet
     * @throws DataAccessException
     */
    private DeviceConfiglet configureDialerList(DialerList dialer, CPNetworkEntity device)
            throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("dialer-list");
        cmd.addValue("groupNumber", dialer.getGroupNumber());
        // The literal "protocol" keyword value is paired with the protocol name. The reader reads
        // the name back from "protocolName".
        cmd.addValue("protocol", "protocol");
        cmd.addValue("protocolName", dialer.getProtocol());
        // getAction() must not be null here. An action of "list", in any case, is written as the
        // list keyword plus getList(). Any other action is passed through under "action".
        // DialerListReader maps entries with no action back to "list", so the two sides
        // round-trip.
        if (dialer.getAction().equalsIgnoreCase("list")) {
            cmd.addValue("list", "list");
            cmd.addValue("listValue", dialer.getList());
        } else {
            cmd.addValue("action", dialer.getAction());
        }
        // This builds the same dialer-list command as delete(). This action code and the action or
        // list values set the two apart.
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"dialer-list", "configuration"});
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }


    /**
     * Generate dialer-list deletion configuration CLIs and associate it with DeviceConfiglet
     * @param dialer DialerList managed resource
     * @param device Device to get dialer-list configuration
     * @return DeviceConfiglet
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(DialerList dialer, CPNetworkEntity device)
            throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("dialer-list");
        cmd.addValue("groupNumber", dialer.getGroupNumber());
        cmd.addValue("protocol", "protocol");
        cmd.addValue("protocolName", dialer.getProtocol());
        // Only the group number and protocol are sent, so those two identify the entry being
        // removed.
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"dialer-list", "deletion"});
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
        // The empty array only sets the element type. An empty builder result gives a zero-length
        // array.
        String[] cliArray = new String[]{};
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(cliArray);
    }

}
