/*
 * Maps a device's ISAKMP configuration to an Isakmp managed resource and back to CLI commands. On
 * read, getManagedResources filters the parsed device config for "crypto isakmp ..." commands and
 * wraps the populated Isakmp in a single CREATE Command. The value -1 stands for "not set" on the
 * numeric fields. On write, generateConfiguration checks the Command and dispatches on its
 * operation type to create or update, which assemble CmdValues for each sub-command and render
 * them through the device's CliBuilder. Action code 1 adds a command, 2 negates it, and 3 (update
 * only) lets the enable command consult the object's changeset.
 */
package com.cisco.cp.engine.security.vpn.isakmp.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.Isakmp;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.cliparser.FilterFactory;
import com.cisco.cp.engine.util.cliparser.ParserUtils;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class IsakmpDAO implements DeviceReader, DeviceWriter {

	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.security.dao.IsakmpDAO");

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {

		ConfigValues config = deviceConfig.getConfigValues();
		// With no parsed configuration there is nothing to read, so the caller gets null rather
		// than an empty array.
		if (null == config) {
			return null;
		}

		// Populate Isakmp MR
		Isakmp ike = new Isakmp();
		// Start the numeric fields at -1 so that anything the populate steps leave untouched reads
		// as "not set" and is later skipped by create and update.
		ike.setIdentityType(-1);
		ike.setRetryInterval(-1);
		ike.setXauthTimeout(-1);
		ike.setSentDPDMessage(-1);
		ike.setKeepAlive(-1);
		populateIsakmp(ike, config);
		ike.setDevice(deviceConfig.getDevice());

		// Populate Command
		List<Command> commandArray = new ArrayList<Command>();
		Command cmd = new Command();
		cmd.setManagedResource(ike);
		cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		commandArray.add(cmd);

		return commandArray
				.toArray(new Command[commandArray.size()]);
	}

	private void populateIsakmp(Isakmp ike, ConfigValues config) {

		// Each populate step applies its own filter to the same ConfigValues and sets only its own
		// fields, so their order does not matter.
		populateEnableField(ike, config);
		populateIdentity(ike, config);
		populateKeepAliveAndRetry(ike, config);

		populateXauthTimeout(ike, config);
		populateAggressiveModeEnabled(ike, config);

	}

	private void populateEnableField(Isakmp ike, ConfigValues config) {

		String[] keywords = { "isakmp", "enable" };
		FilterIf isakmpEnableFilter = FilterFactory.getKeywordFilter("crypto",
				keywords);

		ConfigValues isakmpEnable = config.getCmds(isakmpEnableFilter);
		// The enabled flag comes out true when no "crypto isakmp enable" command matches the
		// filter, and false when one does.
		if (isakmpEnable == null)
			ike.setEnabled(true);
		else
			ike.setEnabled(false);

	}

	private void populateIdentity(Isakmp ike, ConfigValues config) {

		String[] keywords = { "isakmp", "identity", "IdentityType" };
		FilterIf identityFilter = FilterFactory.getKeywordFilter("crypto",
				keywords);

		ConfigValues isakmpIdentity = config.getCmds(identityFilter);
		// Identity codes are 0 for "dn", 1 for address and 2 for "hostname", the same mapping
		// generateISAKMPIdentityCli uses. A missing command or any other keyword falls back to 1.
		if (isakmpIdentity == null)
			ike.setIdentityType(1);
		else {

			String identityType = ParserUtils.getKeyWordValue(isakmpIdentity,
					"IdentityType");
			if (identityType.equals("dn"))
				ike.setIdentityType(0);
			else if (identityType.equals("hostname"))
				ike.setIdentityType(2);
			else
				ike.setIdentityType(1);

		}

	}

	/**
	 * Populate Keep Alive, Retry Interval and Sent DPD Message.
	 * 
	 * @param ike
	 * @param configValues
	 */
	private void populateKeepAliveAndRetry(Isakmp ike, ConfigValues configValues) {
		String[] keywords = { "isakmp", "keepalive" };
		FilterIf keepAliveRetryFilter = FilterFactory.getKeywordFilter(
				"crypto", keywords);
		ConfigValues keepAliveRetry = configValues.getCmds(keepAliveRetryFilter);
		// Without a keepalive command, keepalive, retry interval and DPD mode keep their -1 "not
		// set" values.
		if (null == keepAliveRetry)
			return;
		String keepAlive = ParserUtils.getKeyWordValue(keepAliveRetry,
				"KeepAliveInterval");
		String retryInterval = ParserUtils.getKeyWordValue(keepAliveRetry,
				"RetryInterval");
		String DPDmsg = ParserUtils.getKeyWordValue(keepAliveRetry,
				"DPDoption");

		// The fields are set one after another, so a malformed retry value leaves the keepalive
		// already set and the DPD mode untouched. The parse error is only logged.
		try {
			if (null != keepAlive)
				ike.setKeepAlive(keepAlive != null ? Integer
						.parseInt(keepAlive) : 0);

			if (null != retryInterval)
				ike.setRetryInterval(Integer.parseInt(retryInterval));

			// -1: not set, 1: on-demand, 0: periodic
			int sentDPDMessage = -1;
			// A DPD keyword other than the two known ones still stores -1.
			if (null != DPDmsg) {
				if (DPDmsg.equals("on-demand"))
					sentDPDMessage = 1;
				else if (DPDmsg.equals("periodic"))
					sentDPDMessage = 0;
				ike.setSentDPDMessage(sentDPDMessage);
			}

		} catch (NumberFormatException ex) {
			cpLogger.error("Error in populateKeepAliveAndRetry "
					+ ex.getMessage());
		}
	}

	private void populateXauthTimeout(Isakmp ike, ConfigValues cfgVal) {
		String[] keywords = { "isakmp", "xauth" };
		String[] values = ParserUtils.getCommandValue(cfgVal, "crypto",
				keywords, "TimeOut");
		if (values == null)
			return;
		// Only the first value found for TimeOut is used.
		ike.setXauthTimeout(Integer.parseInt(values[0]));
	}

	private void populateAggressiveModeEnabled(Isakmp ike, ConfigValues cfgVal) {

		String[] keywords = { "isakmp", "aggressive-mode", "disable" };
		FilterIf isakmpEnableFilter = FilterFactory.getKeywordFilter("crypto",
				keywords);
		ConfigValues amEnable = cfgVal.getCmds(isakmpEnableFilter);
		// Aggressive mode counts as enabled unless a "crypto isakmp aggressive-mode disable"
		// command is present.
		ike.setAggressiveModeEnabled(amEnable == null);
	}

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		DeviceConfiglet[] config = null;
		try {
			// Every validation failure here throws a plain Exception. The catch below turns it
			// into a localized DataAccessException.
			if (command == null || command.getManagedResource() == null
					|| command.getManagedResource().getDevice() == null) {
				cpLogger.error("Command or managed resource or device is null");
				throw new Exception(
						"Command or managed resource or device is null");
			}

			if (!(command.getManagedResource() instanceof Isakmp)) {
				cpLogger.error("Managed resource is not of type Isakmp");
				throw new Exception("Managed resource is not of type Isakmp");
			}

			CPNetworkEntity device = command
					.getManagedResource().getDevice();

			Isakmp ike = (Isakmp) command.getManagedResource();

			CLIGenerationUtil.getCliBuilder(device);
			// There is always one configlet per command. A CLI building failure in create or
			// update is thrown as a DataAccessException.
			config = new DeviceConfiglet[1];
			// The result holds exactly one slot. For DELETE that slot receives whatever delete
			// returns.
			switch (command.getOperationType()) {
			case CREATE:
				config[0] = create(ike, device);
				break;

			case DELETE:
				config[0] = delete(ike, device);
				break;
			case UPDATE:
				config[0] = update(ike, device);
				break;
			default:
				cpLogger.debug("Unknown command operation type");
				throw new Exception("Unknown command operation type");
			}

		} catch (DataAccessException e) {
			cpLogger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil
					.getLocalizedErrorMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed", new Object[] { "isakmp", "" });
			throw new DataAccessException(errorMessage, e);
		}

		return config;
	}

	private DeviceConfiglet create(Isakmp ike, CPNetworkEntity device)
			throws DataAccessException {
		ConfigValues values = new ConfigValues();

		// Each command here uses action 1 (add). The enable and aggressive-mode builders still
		// rewrite the action from the object's flags.
		CmdValues enableIke = generateIsakmpEnableCmd(ike, 1);
		values.addCmdValues(enableIke);

		CmdValues idIke = generateISAKMPIdentityCli(ike, 1);
		values.addCmdValues(idIke);

		CmdValues kaliveIke = generateKeepAliveCli(ike, 1);
		// A keepalive of -1 means "not set", so no keepalive command is emitted. A value of 0 is
		// emitted, as a negation.
		if (ike.getKeepAlive() != -1)
			values.addCmdValues(kaliveIke);

		CmdValues toutIke = generateXauthTimeoutCli(ike, 1);
		if (ike.getXauthTimeout() != -1)
			values.addCmdValues(toutIke);

		CmdValues modeIke = generateEnableAggressiveModeCli(ike, 1);
		values.addCmdValues(modeIke);

		try {
			// The device's CliBuilder turns the collected CmdValues into CLI text. Any failure
			// there is reported as the generic "clicomgenfailed" message for "isakmp".
			String[] commands = getCLICommands(
					CLIGenerationUtil.getCliBuilder(device), values);
			return new CLIDeviceConfiglet(device, commands);
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			throw new DataAccessException(ExceptionHandlerUtil.getLocalizedErrorMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "isakmp", "" }), e);
		}
	}

	private DeviceConfiglet delete(Isakmp ike, CPNetworkEntity device)
			throws DataAccessException {
		return null;
	}

	private DeviceConfiglet update(Isakmp ike, CPNetworkEntity device)
			throws DataAccessException {
		ConfigValues values = new ConfigValues();

		// Action 3 makes the enable command compare the current enabled flag with the changeset's
		// old value. Keepalive, xauth and aggressive mode still pass 1.
		CmdValues enableIke = generateIsakmpEnableCmd(ike, 3);
		values.addCmdValues(enableIke);

		CmdValues idIke = generateISAKMPIdentityCli(ike, 3);
		values.addCmdValues(idIke);

		CmdValues kaliveIke = generateKeepAliveCli(ike, 1);
		if (ike.getKeepAlive() != -1)
			values.addCmdValues(kaliveIke);

		CmdValues toutIke = generateXauthTimeoutCli(ike, 1);
		if (ike.getXauthTimeout() != -1)
			values.addCmdValues(toutIke);

		CmdValues modeIke = generateEnableAggressiveModeCli(ike, 1);
		values.addCmdValues(modeIke);

		try {
			String[] commands = getCLICommands(
					CLIGenerationUtil.getCliBuilder(device), values);
			return new CLIDeviceConfiglet(device, commands);
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			throw new DataAccessException(ExceptionHandlerUtil.getLocalizedErrorMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "isakmp", "" }), e);
		}

	}

	private CmdValues generateKeepAliveCli(Isakmp ike, int action) {

		String cliCommand = "crypto";
		String[] keywordNames = { "isakmp", "keepalive" };
		Hashtable valuesTable = null;

		// A keepalive of 0 negates the command (action 2) and leaves the values table null, which
		// also suppresses the retry and DPD options below.
		if (ike.getKeepAlive() == 0) {
			// negate the keepalive command
			action = 2;
		} else {
			valuesTable = new Hashtable();
			valuesTable.put("KeepAliveInterval",
					Integer.toString(ike.getKeepAlive()));
			if (ike.getRetryInterval() != -1)
				valuesTable.put("RetryInterval",
						Integer.toString(ike.getRetryInterval()));
		}

		// Example: keepalive 10, retry 2 and DPD 1 give KeepAliveInterval "10", RetryInterval "2"
		// and DPDoption "on-demand". DPD 0 gives "periodic".
		if (-1 != ike.getSentDPDMessage() && valuesTable != null) {
			String dpdOption = ike.getSentDPDMessage() == 1 ? "on-demand"
					: "periodic";
			valuesTable.put("DPDoption", dpdOption);
		}

		return ParserUtils.createCLICommand(cliCommand, keywordNames, action,
				valuesTable, null);
	}

	private CmdValues generateXauthTimeoutCli(Isakmp ike, int action) {
		String[] keywords = { "isakmp", "xauth" };

		Hashtable values = new Hashtable();
		values.put("TimeOut", new Integer(ike.getXauthTimeout()).toString());

		// The command is built with action 1 whatever value the caller passes.
		return ParserUtils.createCLICommand("crypto", keywords,
				1, values, null);
	}

	private CmdValues generateEnableAggressiveModeCli(Isakmp ike, int action) {
		String cliCommand = "crypto";
		String[] keywordNames = { "isakmp", "aggressive-mode", "disable" };

		// Enabling aggressive mode negates the "disable" command (action 2). Disabling it adds the
		// command (action 1).
		if (ike.isAggressiveModeEnabled()) {
			action = 2;
		} else {
			action = 1;
		}

		return ParserUtils.createCLICommand(cliCommand, keywordNames, action,
				null, null);
	}

	private CmdValues generateISAKMPIdentityCli(Isakmp ike, int action) {

		String cliCommand = "crypto";
		String[] keywordNames = { "isakmp", "identity" };

		Hashtable valuesTable = new Hashtable();

		String identity = "";

		// Any identity code other than 0, 1 or 2 leaves the IdentityType value as an empty string.
		switch (ike.getIdentityType()) {
		case 0:
			identity = "dn";
			break;
		case 1:
			identity = "address";
			break;
		case 2:
			identity = "hostname";
			break;
		default:
			break;
		}
		valuesTable.put("IdentityType", identity);
		return ParserUtils.createCLICommand(cliCommand, keywordNames, action,
				valuesTable, null);
	}

	private CmdValues generateIsakmpEnableCmd(Isakmp ike, int action) {
		String cliCommand = "crypto";
		String[] keywordNames = { "isakmp", "enable" };

		boolean bEnabled = ike.isEnabled();

		switch (action) {
		// For an update, the ENABLED entry in the changeset sets the action only when the old
		// value differs from the current one: 1 if now enabled, 2 if now disabled. If reading the
		// changeset fails, the error is logged and the action stays 3.
		case 3:
			// Get the changes made to the Isakmp object
			try {
				Changeset[] changes = ChangesetUtil
						.getChangeset(ike);
				for (Changeset change : changes) {
					if (Isakmp.ATTRIBUTE.ENABLED.ordinal() == change
							.getAttrId()) {
						Object obj = change.getOldValue();
						if (ike.isEnabled() != ((Boolean) obj).booleanValue()) {
							if (ike.isEnabled()) {
								action = 1;
							} else {
								action = 2;
							}
						}
					}
				}
			} catch (Exception ex) {
				cpLogger.error(ex.getMessage(), ex);
			}
			break;
		default:
			// do nothing
			break;
		}

		// The final action is 1 whenever the resource is enabled or the action is already 1, and 2
		// otherwise. Example: an update with enabled false ends at 2 (negate), while a create
		// always ends at 1.
		if (!bEnabled && action != 1) {
			// Isakmp is disabled and not explicitly added: negate
			action = 2;
		} else {
			action = 1;
		}
		return ParserUtils.createCLICommand(cliCommand, keywordNames, action,
				null, null);
	}

	private String[] getCLICommands(CliBuilder builder, ConfigValues configValues)
			throws Exception {
		String[] commands = null;
		// If the builder returns no vector, the method returns null instead of an empty array.
		Vector clis = builder.getClis(configValues);
		if (clis != null)
			commands = (String[]) clis.toArray(new String[0]);
		return commands;
	}
}
