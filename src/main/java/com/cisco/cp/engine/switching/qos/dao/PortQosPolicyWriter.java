/*
 * Turns an UPDATE of a PortQosPolicy into interface-mode CLI for its device. generateConfiguration
 * stores the device and a CliBuilder in fields. update reads the policy's changeset and builds one
 * interface command whose sub-commands remove the old and add the new input or output
 * service-policy. buildCli renders them with the stored builder, so it depends on
 * generateConfiguration having run first. For WIC module devices the lines are rewrapped as
 * session commands, and handleError turns a transport failure into one carrying only the device
 * response.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.qos.datamodel.PortQosPolicy;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Generates the CLI to add the Port QOS Policy to the device.
 */
public class PortQosPolicyWriter implements DeviceWriter, DAOErrorHandler
{
	private CliBuilder _cliBuilder;

	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.switching.monitor.dao.PortQosPolicyWriter");
	CPNetworkEntity device = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException
	{
		// The device and builder are kept in fields for update and buildCli to use during this
		// call.
		device = command.getManagedResource().getDevice();
		CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		// A single slot; for CREATE and DELETE it stays null, so the caller receives an array
		// holding null.
		final DeviceConfiglet[] config = new DeviceConfiglet[1];

		final PortQosPolicy policy = (PortQosPolicy) command.getManagedResource();

		switch (command.getOperationType())
		{
			case CREATE:
			case DELETE:
			{
				// This writer should not be called for CREATE and DELETE operation
				// for Interface. Only the sub commands of interface will be modified as part of this writers
				break;
			}
			case UPDATE:
			{
				config[0] = update(policy, device);
				break;
			}
			default:
			{
				throw new RuntimeException("PortQosPolicyWriter - unhandled operation type");
			}
		}

		// Only a generated configlet on a CPCommonWICModule is replaced, by session commands built
		// from the same CLI lines for the module and its root network entity.
		if (config[0] != null && device instanceof CPCommonWICModule)
		{
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(),
					config[0].getCLICommands());
		}
		return config;
	}

	private DeviceConfiglet update(final PortQosPolicy policy, final CPNetworkEntity device) throws DataAccessException
	{

		// The interface command names the port and carries action 3; the sub-commands built from
		// the changeset go into subCfg under it.
		final ConfigValues configValues = new ConfigValues();
		final CmdValues cmd = new CmdValues(PortPolicyCLIKeys.INTERFACE_CMD);
		cmd.addValue(PortPolicyCLIKeys.INTERFACE_NAME_KEY, policy.getInterfaceName());
		cmd.setAction(3);
		final ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;

		try
		{
			final Changeset[] changes = ChangesetUtil.getChangeset(policy);
			for (final Changeset change : changes)
			{
				// Changeset entries are matched by attribute ordinal; other attributes of the
				// policy produce no CLI.
				if (PortQosPolicy.ATTRIBUTE.INGRESSPOLICY.ordinal() == change.getAttrId())
				{
					// The old value is written with action 2 before the new value with action 1. A
					// null old value, or either value equal to None in any case, is skipped.
					// Example: old P1 and new None give only the P1 line with action 2; old None
					// and new P2 give only the P2 line with action 1.
					if (change.getOldValue() != null && !change.getOldValue().toString().equalsIgnoreCase("None"))
					{
						subCmd = new CmdValues(PortPolicyCLIKeys.SERVICE_POLICY_SUB_CMD);
						subCmd.addValue(PortPolicyCLIKeys.SERVICE_POLICY_INPUT_CMD,
								PortPolicyCLIKeys.SERVICE_POLICY_INPUT_CMD);
						subCmd.addValue(PortPolicyCLIKeys.INPUT_POLICY_NAME_KEY, (String) change.getOldValue());
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
					if (!change.getNewValue().toString().equalsIgnoreCase("None"))
					{
						subCmd = new CmdValues(PortPolicyCLIKeys.SERVICE_POLICY_SUB_CMD);
						subCmd.addValue(PortPolicyCLIKeys.SERVICE_POLICY_INPUT_CMD,
								PortPolicyCLIKeys.SERVICE_POLICY_INPUT_CMD);
						subCmd.addValue(PortPolicyCLIKeys.INPUT_POLICY_NAME_KEY, (String) change.getNewValue());
						subCmd.setAction(1);
						subCfg.addCmdValues(subCmd);
					}
				}
				// Egress repeats the same steps with the output keys.
				if (PortQosPolicy.ATTRIBUTE.EGRESSPOLICY.ordinal() == change.getAttrId())
				{
					if (change.getOldValue() != null && !change.getOldValue().toString().equalsIgnoreCase("None"))
					{
						subCmd = new CmdValues(PortPolicyCLIKeys.SERVICE_POLICY_SUB_CMD);
						subCmd.addValue(PortPolicyCLIKeys.SERVICE_POLICY_OUTPUT_CMD,
								PortPolicyCLIKeys.SERVICE_POLICY_OUTPUT_CMD);
						subCmd.addValue(PortPolicyCLIKeys.OUTPUT_POLICY_NAME_KEY, (String) change.getOldValue());
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
					if (!change.getNewValue().toString().equalsIgnoreCase("None"))
					{
						subCmd = new CmdValues(PortPolicyCLIKeys.SERVICE_POLICY_SUB_CMD);
						subCmd.addValue(PortPolicyCLIKeys.SERVICE_POLICY_OUTPUT_CMD,
								PortPolicyCLIKeys.SERVICE_POLICY_OUTPUT_CMD);
						subCmd.addValue(PortPolicyCLIKeys.OUTPUT_POLICY_NAME_KEY, policy.getEgressPolicy());
						subCmd.setAction(1);
						subCfg.addCmdValues(subCmd);
					}
				}
			}
		}
		catch (ChangesetProcessException e)
		{
			// A changeset read failure is rethrown as a CommandGenerationException with a
			// localized message.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] {
							"Updation", "STPStatus", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		if (subCfg != null)
		{
			configValues.addCmdValues(cmd);
		}

		String[] commands = null;
		try
		{
			// A builder failure is likewise wrapped in a CommandGenerationException.
			commands = buildCli(configValues);
		}
		catch (CliGPBException ce)
		{
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"PortQosPolicy", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Build CLI from CLI builder
	 * 
	 * @param configValues
	 * @return
	 * @throws CliGPBException
	 */
	private String[] buildCli(final ConfigValues configValues) throws CliGPBException
	{
		Vector clis = null;
		// Uses the builder that generateConfiguration stored for this device.
		clis = _cliBuilder.getClis(configValues);

		return (String[]) clis.toArray(new String[0]);
	}

	/**
	 * Rethrows the device response found in the transport error cause
	 */
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException
	{
		// When the transport exception has a cause, this always throws. The new message is the
		// text after the six-character marker resp=[ up to, but not including, the last character,
		// or the whole cause text if the marker is absent. Example: Error resp=[Invalid input]
		// gives Invalid input. Without a cause it returns false.
		final CPTransportException cpte = daoErrorInfo.getCpTransportException();
		final Throwable cause = cpte.getCause();
		if (cause != null)
		{
			final String causeStr = cause.toString();
			final int strBegin = causeStr.indexOf("resp=[");
			final int len = causeStr.length();
			final String errorMsg = strBegin < 0 ? causeStr : causeStr.substring(strBegin + 6, len - 1);
			throw new CPTransportException(errorMsg);
		}
		return false;
	}

}
