/*
 * Turns a DefaultGateway command into device CLI. generateConfiguration reads the gateway and
 * operation type from the Command, gets a CLI builder for the gateway's device and dispatches to
 * create, update or delete. Each branch fills one CmdValues for ip default-gateway with the
 * gateway address and an action code: 1 to create, 3 to update, 2 for the "no" form. It then runs
 * the values through the builder and wraps the lines in one CLIDeviceConfiglet. When lines result,
 * a shared flag notes that configuration exists.
 */
package com.cisco.cp.engine.routing.core.protocols.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.protocols.datamodel.DefaultGateway;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class DefaultGatewayDeviceDAO implements DeviceWriter {

    /**
     * Assigned at the start of every generateConfiguration call and read only by buildCli, so the
     * private helpers depend on that call having set it first.
     */
    private CliBuilder _cliBuilder = null;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
                    throws DataAccessException {

        DeviceConfiglet[] config = new DeviceConfiglet[1];

        DefaultGateway defGateway = (DefaultGateway) command
                        .getManagedResource();

        CPNetworkEntity device = defGateway.getDevice();

        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        // Only CREATE, UPDATE and DELETE are handled; any other operation type raises a
        // DataAccessException with a localized message.
        switch (command.getOperationType()) {

        case CREATE:
            config[0] = create(defGateway, device);
            break;

        case UPDATE:
            config[0] = update(defGateway, device);
            break;

        case DELETE:
            config[0] = delete(defGateway, device);
            break;

        default:
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "unhandleddaooperation",
	                    null);
	
	    throw new DataAccessException(errorMessage);
        }
        }
        
		// The flag is set only when the configlet holds at least one command; a null or empty
		// command array leaves it untouched.
		if (config[0].getCommands() != null
				&& config[0].getCommands().length > 0) {
			CPEngineUtil.setConfigForSDMExists(true);
		}
    	return config;
    }

    private DeviceConfiglet create(DefaultGateway defGateway,
                    CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();

        // action 1: create
        CmdValues cmd = populateDefGwyCmd(defGateway, 1);

        configValues.addCmdValues(cmd);
        String[] commands = null;
        try {
            // A builder failure is rethrown as CommandGenerationException whose message names "ip
            // default-gateway" and the operation being attempted.
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
    		        new Object[] {RoutingCLIKeys.IP_CMD + " " + RoutingCLIKeys.DEF_GATEWAY_KWD, "creation"});

            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    private DeviceConfiglet update(DefaultGateway defGateway,
                    CPNetworkEntity device) throws DataAccessException {

        String[] commands = null;
        Changeset[] changes = null;
        try {
            // The changes are taken from the gateway object itself; a ChangesetProcessException is
            // reported with its own message included.
            changes = ChangesetUtil.getChangeset(defGateway);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] {RoutingCLIKeys.IP_CMD + " " + RoutingCLIKeys.DEF_GATEWAY_KWD, "updation", e.getMessage()});

            throw new CommandGenerationException(errorMessage, e);
        }

        // CLI is built only for a non-empty changeset; otherwise commands stays null and the
        // returned configlet carries no lines.
        if (changes.length > 0) {
            ConfigValues configValues = new ConfigValues();

            // action 3: update
            CmdValues cmd = populateDefGwyCmd(defGateway, 3);

            configValues.addCmdValues(cmd);
            try {
                commands = buildCli(configValues);
            } catch (CliGPBException ce) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
    		            new Object[] {RoutingCLIKeys.IP_CMD + " " + RoutingCLIKeys.DEF_GATEWAY_KWD, "updation"});

                throw new CommandGenerationException(errorMessage, ce);
            }
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Sets the default-gateway keyword under its own name as key and puts the gateway address
     * under DEF_GWY_KEY. The action code then selects the form: 1 yields the plain command, 2 the
     * "no" command, 3 the update.
     */
    private CmdValues populateDefGwyCmd(DefaultGateway defGateway, int action)
                    throws DataAccessException {
        CmdValues cmd = new CmdValues(RoutingCLIKeys.IP_CMD);
        cmd.addValue(RoutingCLIKeys.DEF_GATEWAY_KWD,
                        RoutingCLIKeys.DEF_GATEWAY_KWD);
        cmd.addValue(RoutingCLIKeys.DEF_GWY_KEY, defGateway.getDefaultGwy());
        cmd.setAction(action);
        return cmd;
    }

    private DeviceConfiglet delete(DefaultGateway defGateway,
                    CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // action 2: "no" form of the command
        CmdValues cmd = populateDefGwyCmd(defGateway, 2);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
    		        new Object[] {RoutingCLIKeys.IP_CMD + " " + RoutingCLIKeys.DEF_GATEWAY_KWD, "deletion"});

            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        // The zero-length seed means an empty builder result comes back as an empty array, not
        // null; otherwise toArray allocates a String[] of the right size.
        String[] cliArray = new String[] {};

        Vector clis = _cliBuilder.getClis(configValues);
        cliArray = (String[]) clis.toArray(cliArray);
        return cliArray;
    }
}
