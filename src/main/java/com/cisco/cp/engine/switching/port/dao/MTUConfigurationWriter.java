/*
 * Turns an updated MTUConfiguration into CLI commands for its device. generateConfiguration picks
 * a CliBuilder for the device and, for an UPDATE command, calls update. update reads the model's
 * changeset, adds a system mtu command for each changed size attribute, and renders them with that
 * builder into a CLIDeviceConfiglet. For a CPCommonWICModule the rendered commands are then
 * wrapped in session commands against the root network entity.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.MTUConfiguration;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class MTUConfigurationWriter implements DeviceWriter {

	/**
	 * Set by each generateConfiguration call before update runs, since update renders through it.
	 */
	private CliBuilder _cliBuilder;
	private static final CPLogger CP_LOGGER = new CPLogger(MTUConfigurationWriter.class.getName());

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		DeviceConfiglet[] tempConfig = new DeviceConfiglet[1];
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		MTUConfiguration mtuConfig = (MTUConfiguration) command.getManagedResource();

		switch (command.getOperationType()) {
		case UPDATE:
			config[0] = update(mtuConfig, device);
			break;

		// Any other operation type leaves the single slot null, and the WIC wrapping below is then
		// skipped.
		default:
			break;
		}

		if ((config[0] != null) && device instanceof CPCommonWICModule) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(),
					config[0].getCLICommands());
		}

		return config;
	}

	/**
	 * Helper function to handle update operations during configlet generation
	 */
	private DeviceConfiglet update(MTUConfiguration mtuConfig, CPNetworkEntity device) throws DataAccessException {
		Changeset[] changes = null;
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = null;

		try {
			changes = ChangesetUtil.getChangeset(mtuConfig);
			for (Changeset change : changes) {

				// Attribute ids are matched against the enum ordinals, so a change to any other
				// attribute adds no command; if both sizes changed, two separate system commands
				// are added in changeset order.
				if (MTUConfiguration.ATTRIBUTE.SYSTEMMTU.ordinal() == change.getAttrId()) {
					cmd = new CmdValues(PortCLIKeys.SYSTEM_CMD);
					int mtuValue = mtuConfig.getSystemMtu();
					String value = Integer.toString(mtuValue);
					cmd.addValue(PortCLIKeys.MTU_CMD, PortCLIKeys.MTU_CMD);
					// The size is written as its decimal string, e.g. 1500 gives the mtuSize value
					// "1500".
					cmd.addValue(PortCLIKeys.MTU_SIZE, value);
					cmd.setAction(3);
					configValues.addCmdValues(cmd);
				} else if (MTUConfiguration.ATTRIBUTE.SYSTEMMTUJUMBO.ordinal() == change.getAttrId()) {
					cmd = new CmdValues(PortCLIKeys.SYSTEM_CMD);
					int jumboValue = mtuConfig.getSystemMtuJumbo();
					String values = Integer.toString(jumboValue);
					// The jumbo form repeats the mtu keyword and adds the jumbo keyword before the
					// jumboSize value, e.g. 9000 becomes "9000".
					cmd.addValue(PortCLIKeys.MTU_CMD, PortCLIKeys.MTU_CMD);
					cmd.addValue(PortCLIKeys.MTU_JUMBO_CMD, PortCLIKeys.MTU_JUMBO_CMD);
					cmd.addValue(PortCLIKeys.JUMBO_SIZE, values);
					cmd.setAction(3);
					configValues.addCmdValues(cmd);

				}
			}
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] { "MTUConfiguration", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		Vector clis = null;
		try {
			// Builds the CLI text from the collected command values with the builder chosen for
			// this device; a CliGPBException becomes a CommandGenerationException.
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "MTUConfiguration", "Updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		String[] commands = null;

		commands = (String[]) clis.toArray(new String[0]);

		return new CLIDeviceConfiglet(device, commands);
	}

}
