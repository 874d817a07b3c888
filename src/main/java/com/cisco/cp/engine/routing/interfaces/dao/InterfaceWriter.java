package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class takes a Command Object and generates the CLIs to send the device.
 */
public class InterfaceWriter implements DeviceWriter {
	private CliBuilder _cliBuilder; // A builder that will generate the command
									// hierarchy

	/**
	 * Generates the CLI needed to perform the operation specified in the
	 * Command. The Device to push the CLIs is found in the ManagedResource's
	 * Device attribute
	 * 
	 * @param command
	 *            - The Command with the ManagedResource and OperationType
	 *            required
	 * @return DeviceConfiglet - The Device with the generated Command array
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();

		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		ConfigValues configValues = new ConfigValues();
		InterfaceBase intf = (InterfaceBase) command.getManagedResource();
		try {
			switch (command.getOperationType()) {
			case CREATE:
				InterfaceWriterUtil.generateAddMainInterface(intf, configValues);
				break;

			case DELETE:
				InterfaceWriterUtil.generateDeleteForMainInterface(intf, configValues);
				break;

			case UPDATE:
				InterfaceWriterUtil.generateModifyMainInterface(intf, configValues);
				break;

			default:
				throw new RuntimeException("DeviceDAO - unhandled operation type");
			}
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "Interface collection" });
			throw new CommandGenerationException(errorMessage, e);
		}

		if (configValues.numCmds() == 0) {
			// This is not an error, so don't return any command.
			return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, null) };
		}

		String[] commands = null;

		try {
			Vector clis = _cliBuilder.getClis(configValues);
			commands = new String[clis.size()];
			clis.copyInto(commands);
			if (clis.size() > 0) {
				CPEngineUtil.setConfigForSDMExists(true);
			}

		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "Interface Collection" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
	}
}
