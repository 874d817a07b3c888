/*
 * Turns a BACD agent report configuration model into device configlets for create, delete and
 * update commands. generateConfiguration checks the command and stores the target device and a CLI
 * builder in fields. It then calls the private builders, which all read those fields, so it must
 * run before them. Each builder collects hunt-group report sub-commands into a ConfigValues set,
 * and buildCommands nests them under a telephony-service mode command and renders the CLI lines.
 * When a report collection location is set, an interactive statistics-write configlet is also
 * produced and placed ahead of the CLI configlet. The value keys written here are the ones
 * BACDAgentReportConfigReader parses back from the device.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.BACDAgentReportConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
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

public class BACDAgentReportConfigDeviceDAO implements DeviceWriter
{

	/**
	 * Because this is an instance field, it holds the device of the most recent
	 * generateConfiguration call, and every configlet built afterwards is created for it.
	 */
	private CPNetworkEntity device = null;
	public static final CPLogger logger = new CPLogger(BACDAgentReportConfigDeviceDAO.class
			.getName());
	public static final String BACD_REPORT_CONFIG = "BACD Report  Config";
	/**
	 * Obtained for the current device in generateConfiguration and used by buildCli, so the public
	 * update method needs generateConfiguration to have run first on this instance.
	 */
	private CliBuilder cliBuilder = null;

	public BACDAgentReportConfigDeviceDAO()
	{
	}

	/**
	 * Returns null, after only logging, when the command, resource or device is null or the
	 * resource is not a BACDAgentReportConfig; it also returns null when no configlet results.
	 * Example: an UPDATE with a collection location and a changed interval yields two configlets,
	 * with the interactive one first.
	 */
	public DeviceConfiglet[] generateConfiguration(
			Command command) throws DataAccessException
	{

		DeviceConfiglet[] configlet = null;

		if (command == null || command.getManagedResource() == null
				|| command.getManagedResource().getDevice() == null)
		{
			logger.error("Command or managed resource or device is null");
		}
		else if (!(command.getManagedResource() instanceof BACDAgentReportConfig))
		{
			logger.error("Managed resource is not of type BACDAgentReportConfig");
		}
		else
		{
			// The device must be stored before any builder runs, since every configlet below is
			// created for this field.
			this.device = command.getManagedResource().getDevice();
			List<DeviceConfiglet> configlets = new ArrayList<DeviceConfiglet>(2);
			DeviceConfiglet config = null;
			BACDAgentReportConfig agentReportCfg = (BACDAgentReportConfig) command
					.getManagedResource();

			try
			{

				cliBuilder = CLIGenerationUtil.getCliBuilder(device);

				// The statistics-write command does not depend on the operation type, so create,
				// delete and update all emit it whenever a location is set.
				if (agentReportCfg.getReportCollectionLocation() != null)
				{
					config = interactiveCollectAgentStatistics(agentReportCfg);
					if (config != null)
					{
						configlets.add(config);
					}
				}
				switch (command.getOperationType())
				{
					case CREATE:
						config = createAgentReportConfigCommands(agentReportCfg);
						break;
					case DELETE:
						config = deleteAgentReportConfigCommands(agentReportCfg);
						break;
					case UPDATE:
						config = updateAgentReportConfigCommands(agentReportCfg);
						break;
					default:
						logger.debug("Unknown command operation type");
						// Other operation types reach the generic catch below and surface as a
						// DataAccessException with the localized message.
						throw new Exception("Unknown command operation type");

				}

				if (config != null)
				{
					configlets.add(config);
				}
			}
			catch (DataAccessException e)
			{
				// Failures already wrapped by the builders are rethrown unchanged, so their
				// operation-specific message is kept.
				logger.error(e.getMessage(), e);
				throw e;
			}
			catch (Exception e)
			{
				logger.error(e.getMessage(), e);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
								this.BACD_REPORT_CONFIG, "" });
				throw new DataAccessException(errorMessage, e);
			}

			// An empty list yields null rather than an empty array, for example an update whose
			// changes produce no sub-commands and that has no location.
			if (!configlets.isEmpty())
			{
				configlet = configlets.toArray(new DeviceConfiglet[0]);
			}
		}

		return configlet;

	}

	/**
	 * Emits sub-commands only for attributes named in the model's changeset, each with the action
	 * from findActionCode. Returns null when no change yields a sub-command, and relies on device
	 * and cliBuilder having been set by generateConfiguration.
	 */
	public DeviceConfiglet updateAgentReportConfigCommands(
			BACDAgentReportConfig agentReportCfg) throws DataAccessException
	{
		try
		{
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			subConfigValues = new ConfigValues();

			Changeset[] changes = ChangesetUtil.getChangeset(agentReportCfg);
			boolean interactiveCli = false;
			// Min and max suffix go out together in one command, so this flag stops a changeset
			// that touches both from generating it twice. Example: min 1 to 5 and max 10 to 20
			// give a single "suffix 5 to 20" entry, and the second change is skipped.
			boolean cliGeneratedForMixMaxSuffix = false;

			for (Changeset change : changes)
			{
				// For the suffix pair, the action comes from whichever suffix change is met first.
				int action = findActionCode(change.getNewValue(), change.getOldValue());
				
				if ((BACDAgentReportConfig.ATTRIBUTE.REPORTURLPREFIX.ordinal() == change
						.getAttrId()))
				{
					subCmdValues = populateReportUrlPrefixSubCommand(agentReportCfg,
							action);
					if (subCmdValues != null)
					{
						subConfigValues.addCmdValues(subCmdValues);
					}

				}
				else if (((BACDAgentReportConfig.ATTRIBUTE.REPORTFILENAMESUFFIXMINVALUE
						.ordinal() == change.getAttrId()) || (BACDAgentReportConfig.ATTRIBUTE.REPORTFILENAMESUFFIXMAXVALUE
						.ordinal() == change.getAttrId())))
				{
					// If the builder returned null because a bound is unset, the flag stays false
					// and a later suffix change gets another try.
					if (!cliGeneratedForMixMaxSuffix)
					{
						subCmdValues = populateReportUrlSuffixSubCommand(agentReportCfg,
								action);
						if (subCmdValues != null)
						{
							subConfigValues.addCmdValues(subCmdValues);
							cliGeneratedForMixMaxSuffix = true;
						}
					}

				}
				else if ((BACDAgentReportConfig.ATTRIBUTE.REPORTCOLLECTIONINTERVAL
						.ordinal() == change.getAttrId()))
				{
					subCmdValues = populateReportCollectionIntervalCommand(agentReportCfg,
							action);
					if (subCmdValues != null)
					{
						subConfigValues.addCmdValues(subCmdValues);
					}
				}
			}

			return interactiveCli ? interactiveCollectAgentStatistics(agentReportCfg)
					: buildCommands(subConfigValues, "updation", 3);
		}
		catch (DataAccessException e)
		{
			logger.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							BACD_REPORT_CONFIG, "updation" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Returns 2 when an attribute went from a value to null; 2 is the code the delete path uses,
	 * and the populate helpers omit the value for it. Every other change gets 3, including null to
	 * null.
	 */
	private int findActionCode(Object newValue, Object oldValue)
	{
		int action = 3;

		if (newValue == null && oldValue != null)
		{
			action = 2;
		}
		return action;
	}

	/**
	 * Prefix and interval are added only when present. Suffix is always attempted, and its builder
	 * drops it unless both bounds are set. Every sub-command uses action 1.
	 */
	private DeviceConfiglet createAgentReportConfigCommands(
			BACDAgentReportConfig agentReportCfg) throws DataAccessException
	{
		try
		{
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			subConfigValues = new ConfigValues();

			if (agentReportCfg.getReportUrlPrefix() != null)
			{
				subCmdValues = populateReportUrlPrefixSubCommand(agentReportCfg, 1);
				if (subCmdValues != null)
				{
					subConfigValues.addCmdValues(subCmdValues);
				}
			}

            subCmdValues = populateReportUrlSuffixSubCommand(agentReportCfg, 1);
            if (subCmdValues != null)
            {
                subConfigValues.addCmdValues(subCmdValues);
            }

			if (agentReportCfg.getReportCollectionInterval() != null)
			{
				subCmdValues = populateReportCollectionIntervalCommand(agentReportCfg, 1);
				if (subCmdValues != null)
				{
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
			return buildCommands(subConfigValues, "creation", 1);
		}
		catch (DataAccessException e)
		{
			logger.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							this.BACD_REPORT_CONFIG, "creation" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Converts the builder's raw Vector of generated lines into an array; the cast requires every
	 * element to be a String.
	 */
	private String[] buildCli(
			ConfigValues configValues) throws CliGPBException
	{
		Vector clis = null;
		clis = cliBuilder.getClis(configValues);

		String[] comands = (String[]) clis.toArray(new String[] {});

		return comands;
	}

	/**
	 * Returns null when subCfg is empty so callers can skip adding a configlet; the operation
	 * string only feeds the error message.
	 */
	private CLIDeviceConfiglet buildCommands(
			ConfigValues subCfg, String operation, int action) throws Exception
	{
		String[] commands = null;
		if (!subCfg.isEmpty())
		{
			ConfigValues configValues = new ConfigValues();
			CmdValues cmd = new CmdValues("telephony-service");
			// The wrapping telephony-service command always gets action 3 whatever the operation;
			// only the nested sub-commands carry the per-operation action.
			cmd.setAction(3);
			cmd.setModeCmdsValues(subCfg);
			configValues.addCmdValues(cmd);

			try
			{
				commands = buildCli(configValues);
			}
			catch (CliGPBException ce)
			{
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
								this.BACD_REPORT_CONFIG, operation });
				// Parser failures become a CommandGenerationException whose message names the
				// operation, such as "deletion".
				throw new CommandGenerationException(errorMessage, ce);
			}
		}

		return commands == null ? null : new CLIDeviceConfiglet(this.device, commands);
	}

	/**
	 * Values are the keywords report url prefix followed by the URL under key urlPrefix; with
	 * action 2 the URL is left out and only the keywords are passed.
	 */
	private CmdValues populateReportUrlPrefixSubCommand(
			BACDAgentReportConfig agentReportCfg, int action)
	{

		CmdValues subCmdValues = new CmdValues("hunt-group");
		subCmdValues.addValue("report", "report");
		subCmdValues.addValue("url", "url");
		subCmdValues.addValue("prefix", "prefix");
		if (action != 2)
		{
			subCmdValues.addValue("urlPrefix", agentReportCfg.getReportUrlPrefix());
		}
		subCmdValues.setAction(action);

		return subCmdValues;
	}

    /**
     * Returns null when action is not 2 and either bound is missing, since the form needs both;
     * with action 2 no bound is read. Example: min 1, max 10 and action 3 give report url suffix 1
     * to 10.
     */
    private CmdValues populateReportUrlSuffixSubCommand(BACDAgentReportConfig agentReportCfg, int action)
    {

        if (action != 2 && (agentReportCfg.getReportFileNameSuffixMinValue() == null || 
                agentReportCfg.getReportFileNameSuffixMaxValue() == null))
        {
            return null;
        }
        
        CmdValues subCmdValues = new CmdValues("hunt-group");
        subCmdValues.addValue("report", "report");
        subCmdValues.addValue("url", "url");
        subCmdValues.addValue("suffix", "suffix");
        if (action != 2)
        {
            subCmdValues.addValue("minSuffix", agentReportCfg.getReportFileNameSuffixMinValue().toString());
            subCmdValues.addValue("to", "to");
            subCmdValues.addValue("maxSuffix", agentReportCfg.getReportFileNameSuffixMaxValue().toString());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }
    
	/**
	 * Values are report every N hours; the interval must be non-null unless action is 2, because
	 * toString is called on it.
	 */
	private CmdValues populateReportCollectionIntervalCommand(
			BACDAgentReportConfig agentReportCfg, int action)
	{
		CmdValues subCmdValues = new CmdValues("hunt-group");
		subCmdValues.addValue("report", "report");
		subCmdValues.addValue("every", "every");
		if (action != 2)
		{
			subCmdValues.addValue("hoursVal", agentReportCfg.getReportCollectionInterval()
					.toString());
			subCmdValues.addValue("hours", "hours");
		}
		subCmdValues.setAction(action);

		return subCmdValues;
	}

	/**
	 * Uses action 2 throughout. The suffix removal is added even when no suffix was configured,
	 * because its builder checks no bounds for action 2; prefix and interval are removed only when
	 * set.
	 */
	private DeviceConfiglet deleteAgentReportConfigCommands(
			BACDAgentReportConfig agentReportCfg) throws DataAccessException
	{
		try
		{
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			subConfigValues = new ConfigValues();

			if (agentReportCfg.getReportUrlPrefix() != null)
			{
				subCmdValues = populateReportUrlPrefixSubCommand(agentReportCfg, 2);
				if (subCmdValues != null)
				{
					subConfigValues.addCmdValues(subCmdValues);
				}

			}

			subCmdValues = populateReportUrlSuffixSubCommand(agentReportCfg, 2);
			if (subCmdValues != null)
			{
				subConfigValues.addCmdValues(subCmdValues);
			}


			if (agentReportCfg.getReportCollectionInterval() != null)
			{
				subCmdValues = populateReportCollectionIntervalCommand(agentReportCfg, 2);
				if (subCmdValues != null)
				{
					subConfigValues.addCmdValues(subCmdValues);
				}
			}


			return buildCommands(subConfigValues, "deletion", 2);
		}
		catch (DataAccessException e)
		{
			logger.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							this.BACD_REPORT_CONFIG, "deletion" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Builds one interactive command made of "ephone-hunt statistics write-all" and the location,
	 * passing "#" to setReplyPair. It uses the device field, so it needs generateConfiguration's
	 * setup, and any failure is wrapped with an empty operation name.
	 */
	private DeviceConfiglet interactiveCollectAgentStatistics(
			BACDAgentReportConfig agentReportCfg) throws DataAccessException
	{
		try
		{
			InteractiveCommandValues cmdValues = new InteractiveCommandValues();
			cmdValues.setCommand("ephone-hunt statistics write-all "
					+ agentReportCfg.getReportCollectionLocation());
			cmdValues.setReplyPair(new String[] { "#" }, "", 1);
			InteractiveDeviceConfiglet conf = new InteractiveDeviceConfiglet(device);
			conf.setInteractiveCommand(cmdValues);

			return conf;

		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							BACD_REPORT_CONFIG, "" });
			throw new DataAccessException(errorMessage, e);
		}

	}
}
