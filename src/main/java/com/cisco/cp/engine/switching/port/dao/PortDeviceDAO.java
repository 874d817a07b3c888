/*
 * Turns an updated Port into interface configuration CLI. generateConfiguration selects a
 * CliBuilder for the device and accepts only UPDATE, throwing a RuntimeException for other
 * operation types. update builds one interface command keyed by the port's interface name, with
 * nested mode commands taken from the port's changeset. Administrative mode changes become
 * switchport commands and port type changes become port-type commands. buildCli then renders these
 * through the builder into a CLIDeviceConfiglet.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class PortDeviceDAO implements DeviceWriter {

	/**
	 * Set at the start of each generateConfiguration call and read by buildCli during update.
	 */
	private CliBuilder _cliBuilder;
	public static final CPLogger cpLogger = new CPLogger(PortDeviceDAO.class.getName());

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		DeviceConfiglet[] config = new DeviceConfiglet[1];
		Port port = (Port) command.getManagedResource();

		switch (command.getOperationType()) {
		case UPDATE:
			config[0] = update(port, device);
			break;
		default:
			throw new RuntimeException("DeviceDAO - unhandled operation type");
		}

		return config;
	}

	private DeviceConfiglet update(Port port, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();

		CmdValues cmd = new CmdValues(PortCLIKeys.INTERFACE_CMD);
		cmd.addValue(PortCLIKeys.INTERFACE_NAME_KEY, port.getInterfaceName());
		cmd.setAction(3);

		// Nested commands collected here are emitted inside the interface mode of cmd.
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		CmdValues portSubCmd = null;
		try {
			Changeset[] changes = ChangesetUtil.getChangeset(port);
			// Attribute ids are compared with Port.ATTRIBUTE ordinals; changes to other attributes
			// produce nothing.
			for (Changeset change : changes) {
				if (Port.ATTRIBUTE.ADMINISTRATIVEMODE.ordinal() == change.getAttrId()) {
					subCmd = new CmdValues(PortCLIKeys.SWITCHPORT_SUBCMD);
					String admMode = null;
					// Modes 0-2 are access, trunk and tunnel; 3 is a routed port
					if (port.getAdministrativeMode() == 0) {
						// Moving off a routed port (old value 3) first adds a bare switchport
						// command ahead of the mode command. For example, old 3 and new 1 gives
						// switchport followed by switchport mode with trunk.
						if (Integer.parseInt(change.getOldValue().toString()) == 3) {
							portSubCmd = new CmdValues(PortCLIKeys.SWITCHPORT_SUBCMD);
							portSubCmd.setAction(1);
						}
						admMode = PortCLIKeys.SWITCHPORT_ACCESS_SUBCMD;
						subCmd.addValue(PortCLIKeys.SWITCHPORT_MODE_SUBCMD, PortCLIKeys.SWITCHPORT_MODE_SUBCMD);
						subCmd.addValue(PortCLIKeys.INTERFACE_ADMINISTRATIVEMODE_KEY, admMode);
						subCmd.setAction(1);
					} else if (port.getAdministrativeMode() == 1) {
						if (Integer.parseInt(change.getOldValue().toString()) == 3) {
							portSubCmd = new CmdValues(PortCLIKeys.SWITCHPORT_SUBCMD);
							portSubCmd.setAction(1);
						}
						admMode = PortCLIKeys.ADMINMODE_TRUNK;
						subCmd.addValue(PortCLIKeys.SWITCHPORT_MODE_SUBCMD, PortCLIKeys.SWITCHPORT_MODE_SUBCMD);
						subCmd.addValue(PortCLIKeys.INTERFACE_ADMINISTRATIVEMODE_KEY, admMode);
						subCmd.setAction(1);
					} else if (port.getAdministrativeMode() == 2) {
						if (Integer.parseInt(change.getOldValue().toString()) == 3) {
							portSubCmd = new CmdValues(PortCLIKeys.SWITCHPORT_SUBCMD);
							portSubCmd.setAction(1);
						}
						admMode = PortCLIKeys.ADMINMODE_TUNNEL;
						subCmd.addValue(PortCLIKeys.SWITCHPORT_MODE_SUBCMD, PortCLIKeys.SWITCHPORT_MODE_SUBCMD);
						subCmd.addValue(PortCLIKeys.INTERFACE_ADMINISTRATIVEMODE_KEY, admMode);
						subCmd.setAction(1);
					} else if (port.getAdministrativeMode() == 3) {
						// Mode 3 adds the bare switchport command with action 2 and no mode
						// values.
						subCmd.setAction(2);
					}
					if (portSubCmd != null) {
						subCfg.addCmdValues(portSubCmd);
					}
					subCfg.addCmdValues(subCmd);
				} else if (Port.ATTRIBUTE.PORTTYPE.ordinal() == change.getAttrId()) {
					subCmd = new CmdValues(PortCLIKeys.PORTTYPE_SUBCMD);
					String portType = null;
					// Port types 0, 1 and 2 map to uni, nni and eni; any other value leaves
					// portType null.
					if (port.getPortType() == 0) {
						portType = "uni";
					} else if (port.getPortType() == 1) {
						portType = "nni";
					} else if (port.getPortType() == 2) {
						portType = "eni";
					}
					subCmd.addValue(PortCLIKeys.INTERFACE_PORTTYPE_KEY, portType);
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
			}

		} catch (ChangesetProcessException e) {
			// A ChangesetProcessException from reading the changeset becomes a
			// CommandGenerationException.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] { "Updation", "VLANSettings", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
		// The interface command is added only when some nested command was collected, so a port
		// with no admin-mode or port-type change yields no interface command.
		if (null != subCfg && !subCfg.isEmpty()) {
			configValues.addCmdValues(cmd);
		}

		String[] commands = null;

		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "VLANSettings", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Converts the builder's Vector of rendered lines into a String array in the same order.
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(new String[0]);
	}
}
