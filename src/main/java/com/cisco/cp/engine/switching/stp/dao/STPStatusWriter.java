package com.cisco.cp.engine.switching.stp.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stp.datamodel.STPStatus;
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

/**
 * The Class STPStatusWriter for enabling or disabling spanning tree on a VLAN
 *         from the STPStatus model.
 */
public class STPStatusWriter implements DeviceWriter {

	/**
	 * Set from the device in each generateConfiguration call and read by buildCli. buildCli
	 * therefore depends on that call having run first.
	 */
	private CliBuilder _cliBuilder;
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.switching.monitor.dao.STPStatusWriter");
	CPNetworkEntity device = null;

	/**
	 * Generate configuration for the commands for updating the STP Status
	 * model.
	 * 
	 * @param command
	 *            the command
	 * @return the device configlet[]
	 * @throws DataAccessException
	 *             the data access exception
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		this.device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Only UPDATE fills the single slot. CREATE and DELETE return a one-element array holding
		// null.
		DeviceConfiglet config[] = new DeviceConfiglet[1];
		STPStatus stp = (STPStatus) command.getManagedResource();
		switch (command.getOperationType()) {
		case CREATE:
			// No implementation
			break;

		case UPDATE:
			config[0] = update(stp, device);
			break;

		case DELETE:
			// No implementation
			break;

		default:
			throw new RuntimeException("STPStatusWriter - unhandled operation type");
		}
		// For WIC modules the generated CLI lines are rewrapped as session commands on the root
		// network entity. This is skipped when no configlet was built.
		if (device instanceof CPCommonWICModule && config[0] != null) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(),
					config[0].getCLICommands());
		}
		return config;
	}

	/**
	 * Enables or disables spanning tree for the vlanId present in the model
	 * 
	 * @param stp
	 *            the STPStatus
	 * @param device
	 *            the device
	 * @return the device configlet
	 * @throws DataAccessException
	 *             Command generation failed exception
	 */
	private DeviceConfiglet update(STPStatus stp, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = null;
		try {
			Changeset changes[] = ChangesetUtil.getChangeset(stp);
			for (Changeset change : changes) {
				// Only a change to the STPSTATUS attribute produces a command. Any other change
				// leaves configValues empty.
				if (STPStatus.ATTRIBUTE.STPSTATUS.ordinal() == change.getAttrId()) {
					cmd = new CmdValues("spanning-tree");
					cmd.addValue("vlan", "vlan");
					cmd.addValue("vlanId", Integer.toString(stp.getVlanID()));
					// Action 1 is used when the model has spanning tree enabled. It is replaced by
					// action 2 when the status is false.
					cmd.setAction(1);
					if (!stp.isStpStatus()) {
						cmd.setAction(2);
					}

				}
			}
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
					new Object[] { "Updation", "STPStatus", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);

		}
		// If there was no STPSTATUS change, the builder receives empty ConfigValues.
		if (cmd != null) {
			configValues.addCmdValues(cmd);
		}

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "STPStatus", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * Builds the deviceConfiglet for ConfigValues for the CliBuilder
	 * 
	 * @param configValues
	 *            the ConfigValues
	 * @return the string IOS commands
	 * @throws CliGPBException
	 *             Exception for CliGPBException
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);
		// The typed array argument makes toArray return a String[], so the cast holds.
		return (String[]) clis.toArray(new String[0]);
	}
}
