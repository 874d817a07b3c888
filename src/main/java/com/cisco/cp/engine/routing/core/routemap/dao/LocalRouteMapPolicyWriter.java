/*
 * Converts a LocalRouteMapPolicy carried by an UPDATE Command into CLI lines for its device.
 * generateConfiguration gets a CliBuilder for the device and lets update turn the policy's
 * changeset into CmdValues. The builder then renders those CmdValues as strings inside a
 * CLIDeviceConfiglet. Only a change to the route-map name attribute produces output, and when
 * nothing is produced the configlet carries null commands.
 */
package com.cisco.cp.engine.routing.core.routemap.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.routemap.datamodel.LocalRouteMapPolicy;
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

/**
 * Writer class for the DM LocalRouteMapPolicy
 *
 */
public class LocalRouteMapPolicyWriter implements DeviceWriter
{
	/**
	 * Reassigned on every generateConfiguration call from the device of the command being
	 * processed.
	 */
	private CliBuilder _cliBuilder;

	public LocalRouteMapPolicyWriter() {}

	/**
	 * Receive LocalRouteMapPolicy as MR and convert it into a device config object
	 * @param command
	 * @throws DataAccessException
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		ConfigValues configValues = new ConfigValues();
		LocalRouteMapPolicy rmapPolicy = (LocalRouteMapPolicy)command.getManagedResource();

		try	{
			// Any operation other than UPDATE throws here, and the catch below rewraps that, like
			// any other failure, as a CommandGenerationException.
			switch (command.getOperationType()) {
			case UPDATE:
				update(rmapPolicy, configValues);
				break;
			default:
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","unhandleddaooperation", null);
				throw new DataAccessException(errorMessage);
			}
		}
		catch (Exception e)	{
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
					"DataAccess_ErrorMessages","clicomgenfailed", new Object[]{"LocalRouteMapPolicy", "creation"});
			throw new CommandGenerationException(errorMessage, e);
		}

		// No change to emit still yields one configlet, with a null command array.
		if (configValues.numCmds() == 0)
			return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, null)};

		String[] commands = null;

		try	{
			Vector clis = _cliBuilder.getClis(configValues);
			commands = new String[clis.size()];
			clis.copyInto(commands);
			if(clis.size() > 0)
			{
				// Set only when at least one CLI line was generated.
				CPEngineUtil.setConfigForSDMExists(true);
			}
		}
		catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
					"DataAccess_ErrorMessages","clicomgenfailed", new Object[]{"RouteMapCollection", "creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}

		return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, commands)};
	}


	/**
	 * When a LocalRouteMapPolicy needs to be deployed to the device, this method is invoked
	 *
	 * @param rmapPolicy
	 * @param configValues
	 * @throws ChangesetProcessException
	 */
	private void update(LocalRouteMapPolicy rmapPolicy, ConfigValues configValues) throws ChangesetProcessException {

		if (rmapPolicy == null)
			return;

		// Only the change to the route-map name attribute becomes a command; other changesets are
		// ignored.
		Changeset[] changes = ChangesetUtil.getChangeset(rmapPolicy);
		String oldName, newName;

		for (Changeset change : changes) {
			if (change.getAttrId() == LocalRouteMapPolicy.ATTRIBUTE.LOCALPOLICYRMAPNAME.ordinal()) {
				oldName = (String)change.getOldValue();
				newName = (String)change.getNewValue();
				CmdValues cmd = new CmdValues("ip");
				cmd.addValue("local", "local");
				cmd.addValue("policy", "policy");
				cmd.addValue("route-map", "route-map");
				// A non-blank new name adds the line with that name (action 1), so old "A" and new
				// "B" gives an add of B. A blank new name with a non-blank old one removes the
				// line (action 2), so old "A" and new "" removes A.
				if (newName != null && newName.trim().length() > 0) {
					cmd.addValue("rmapName", newName);
					// add the command
					cmd.setAction(1);
				}
				else if (oldName != null && oldName.trim().length() > 0){
					cmd.addValue("rmapName", oldName);
					// remove the command
					cmd.setAction(2);
				} else
					return;
				configValues.addCmdValues(cmd);
			}
		}
	}
}
