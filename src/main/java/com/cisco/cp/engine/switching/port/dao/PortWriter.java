/*
 * Turns an update of a Port managed resource into CLI lines for its device, and turns device
 * errors for port operations into readable transport exceptions. generateConfiguration checks the
 * command, picks a CliBuilder for the device and turns batching config mode off. For UPDATE it
 * calls update, which builds an "interface" command tree from the port's changeset through
 * populatePortCommand and the populate helpers, then renders it with getCLICommands. The
 * cliBuilder field is set by generateConfiguration and read by update, so update depends on
 * generateConfiguration running first. For NM or WIC module devices, the resulting lines are
 * wrapped by SwitchingModuleReader.createSessionCommands.
 */
package com.cisco.cp.engine.switching.port.dao;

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
import com.cisco.cp.engine.switching.port.datamodel.FastEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.GigEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Generates the CLI configuration for port updates and handles
 * device errors for port operations.
 */
public class PortWriter implements DeviceWriter, DAOErrorHandler {
	/**
	 * logger for this class.
	 */
	private static final CPLogger CP_LOGGER = new CPLogger(
			PortWriter.class.getName());
	/**
	 * cliBuilder builder object for this class.
	 */
	private CliBuilder cliBuilder = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		CP_LOGGER.debug("PortWriter.generateConfiguration:->");

		// Stays null until the checks pass; every failure path below throws instead of returning
		// it.
		DeviceConfiglet config[] = null;
		try {
			/*
			 * Check whether command or managed resource or device is null,
			 */
			if (command == null || command.getManagedResource() == null
					|| command.getManagedResource().getDevice() == null) {
				// A null command, managed resource or device is reported the same way; the plain
				// Exception is rewrapped by the catch at the end of this method.
				CP_LOGGER.error("Command or managed resource or device is null");
				throw new Exception(
						"Command or managed resource or device is null");
			}
			/*
			 * Check whether this managed object is of type port
			 */
			if (!(command.getManagedResource() instanceof Port)) {
				// This check guards the cast to Port a few lines below.
				CP_LOGGER.error("Managed resource is not of type Port");// TODO:
				// Localized
				// string.
				throw new Exception("Managed resource is not of type Port");
			}
			CPNetworkEntity device = command.getManagedResource().getDevice();
			Port port = (Port) command.getManagedResource();

			// Stored in the field rather than passed along because update reads cliBuilder
			// directly, so this assignment must happen before the switch.
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);
			// Runs on every call, before the operation type is checked, so CREATE and DELETE
			// commands also switch batching mode off for the device.
			CPDeviceHelper.getInstance().setBatchingConfigMode(
					(CPCommonDevice) device, false);

			/*
			 * Create DeviceConfiglet object to hold command string
			 */
			config = new DeviceConfiglet[1];
			/*
			 * Check command OperationType and delegate the task.
			 */
			switch (command.getOperationType()) {
			// CREATE and DELETE leave config[0] null, so the caller receives a one-element array
			// holding null.
			case CREATE:
				CP_LOGGER.debug("Create is not applicable for this feature");
				break;// No Action

			case DELETE:
				CP_LOGGER.debug("Delete is not applicable for this feature");
				break;// No Action

			// config[0] can still be null here when the builder returned no Vector.
			case UPDATE:
				config[0] = update(port, device);
				break;
			// Any other operation type fails through the generic catch and reaches the caller as a
			// DataAccessException.
			default:
				CP_LOGGER.debug("Unknown command operation type");// TODO
				// Localised
				throw new Exception("Unknown command operation type");
			}
			// For an NM module, non-empty lines are replaced by the configlet that
			// createSessionCommands builds from the module, its root network entity and those
			// lines; a null or empty result is left unwrapped.
			if (device instanceof CPCommonNMModule) {
				if (config[0] != null
						&& config[0].getCLICommands().length != 0) {
					config[0] = SwitchingModuleReader.createSessionCommands(
							(CPCommonNMModule) device, device.getRootNE(),
							config[0].getCLICommands());
				}
			}
			// The same wrapping as above, applied when the device is a WIC module.
			if (device instanceof CPCommonWICModule) {
				if (config[0] != null
						&& config[0].getCLICommands().length != 0) {
					config[0] = SwitchingModuleReader.createSessionCommands(
							(CPCommonWICModule) device, device.getRootNE(),
							config[0].getCLICommands());
				}
			}
			CP_LOGGER.debug("PortWriter.generateConfiguration:<-");
			// Always a one-element array on success; its element may be null.
			return config;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			// DataAccessException from update passes through unchanged above; anything else,
			// including the check failures, is logged and rewrapped with the localized
			// "clicomgenfailed" message.
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "port", "" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * This method construct command for update type of request.
	 * 
	 * @param port -
	 *            Port instance.
	 * @param device -
	 *            Device.
	 * @return DeviceConfiglet - DeviceConfiglet holding the commands, or null.
	 * @throws DataAccessException -
	 *             if any error occured it throws this exception.
	 */
	private DeviceConfiglet update(Port port, CPNetworkEntity device)
			throws DataAccessException {
		CP_LOGGER.debug("PortWriter.update:->");
		try {
			// The int from DeviceTypeUtil.isSurge is compared only against 0 and 4 later, in the
			// portfast and trunk-mode branches.
			ConfigValues configValues = populatePortCommand(port,DeviceTypeUtil.isSurge(device));
			/*
			 * Construct the command string.
			 */
			String cliArray[] = getCLICommands(cliBuilder, configValues);
			CP_LOGGER.debug("PortWriter.update:<-");
			// An empty array still produces a configlet; generateConfiguration's length check then
			// skips module wrapping for it.
			return (cliArray == null) ? null : new CLIDeviceConfiglet(device,
					cliArray);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			// Builder and changeset failures land here and are rewrapped with the localized
			// message filled with "port" and "creation".
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "port", "creation" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * This method returns command values for update request.
	 * 
	 * @param port -
	 *            Port instance.
	 * @param isSurge -
	 *            device type code.
	 * @return ConfigValues -
	 * @throws DataAccessException -
	 *             if any error occurs. it throws this exception.
	 */
	private ConfigValues populatePortCommand(Port port,int isSurge)
			throws DataAccessException {
		CP_LOGGER.debug("PortWriter.populatePortCommand:->");

		// Top-level container; the interface command is added only at the end, and only if at
		// least one sub-command was collected.
		ConfigValues configValues = new ConfigValues();

		// The interface command carries the port's name, and every sub-command goes into subCfg,
		// its mode commands, so each renders inside that interface block.
		CmdValues cmd = new CmdValues("interface");
		cmd.addValue("interfacename",
				port.getInterfaceName());
		cmd.setAction(3);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		CmdValues portSubCmd = null;
		Changeset[] changes = null;

		try {
			// Each Changeset holds an attribute id, which is compared against the ordinals of
			// Port.ATTRIBUTE and GigEthernetPort.ATTRIBUTE.
			changes = ChangesetUtil.getChangeset(port);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] { "Port", "updation",
							e.getMessage() });
			// Changeset failures are rewrapped with the localized "clicomgenfaileddueto" message
			// that includes the original message.
			throw new CommandGenerationException(errorMessage, e);
		}

		// The first pass below only records these flags for GigEthernet ports; duplex and speed
		// commands for those ports are emitted afterwards, in an order that depends on them.
		boolean halfDuplexFlag = false;
		boolean speedChangedFlage = false;
		boolean duplexChangedFlag = false;
		boolean mediaTypeChangedFromRJ45 = false;

		for (Changeset change : changes) {
			// Non-GigEthernet ports skip this pass entirely; their duplex and speed changes are
			// handled in the second loop.
			if (port instanceof GigEthernetPort) {
				if (GigEthernetPort.ATTRIBUTE.MEDIATYPE.ordinal() == change
						.getAttrId()) {
					GigEthernetPort tempPort = (GigEthernetPort) port;
					// Any media type other than 1, which populateMediatype renders as "rj45",
					// suppresses the duplex and speed commands in this update. Example: media type
					// changed to 2 together with a speed change sends only "media-type sfp".
					if (tempPort
							.getMediaType() != 1) {
						mediaTypeChangedFromRJ45 = true;
					}

					subCmd = populateMediatype((GigEthernetPort) port);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				} else if (Port.ATTRIBUTE.DUPLEX.ordinal() == change
						.getAttrId()) {
					duplexChangedFlag = true;
					// Duplex 2 is the value populateDuplex renders as "half".
					if (port.getDuplex() == 2)
						halfDuplexFlag = true;
				} else if (Port.ATTRIBUTE.SPEED.ordinal() == change.getAttrId()) {
					speedChangedFlage = true;
				}
			}
		}
		// With half duplex, speed is sent before duplex; otherwise duplex goes first. Example:
		// duplex 2 and speed 1 give "speed 10" then "duplex half", while duplex 1 and speed 3 give
		// "duplex full" then "speed 1000".
		if (!mediaTypeChangedFromRJ45) {
			if (halfDuplexFlag) {
				if (speedChangedFlage) {
					subCmd = populateSpeed(port);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
				subCmd = populateDuplex(port);
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);

			} else {
				if (duplexChangedFlag) {
					subCmd = populateDuplex(port);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
				if (speedChangedFlage) {
					subCmd = populateSpeed(port);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
			}
		}

		// Second pass over every change, so these sub-commands follow the order of the changeset.
		for (Changeset change : changes) {
			if (Port.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {

				// A non-empty description sets the text; a null or empty one sends a bare
				// "description" with action 2 instead of 3.
				if (port.getDescription() != null
						&& !port.getDescription().equals("")) {
					subCmd = populateDescription(port);
					subCmd.setAction(3);
				} else {
					subCmd = new CmdValues("description");
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);

			} else if (Port.ATTRIBUTE.FLOWCONTROL.ordinal() == change
					.getAttrId()) {
				subCmd = populateFlowControl(port);
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);

			} else if (Port.ATTRIBUTE.STATUSENABLED.ordinal() == change
					.getAttrId()) {
				// populateStatusEnabled sets its own action, so none is set here; the auto-MDIX
				// and ACL branches below rely on the same rule.
				subCmd = populateStatusEnabled(port);
				subCfg.addCmdValues(subCmd);

			} else if (Port.ATTRIBUTE.PORTFAST.ordinal() == change.getAttrId()) {
				// On GigEthernet ports the portfast command is added only when isSurge is 0 or 4,
				// and the change is dropped otherwise; other port types always get it.
				subCmd = populatePortfast(port);
				if(port instanceof GigEthernetPort){
					if(isSurge == 0 || isSurge == 4){
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					}
				}
				else{
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
			} else if (Port.ATTRIBUTE.ADMINISTRATIVEMODE.ordinal() == change
					.getAttrId()) {
				// New mode 0, 1 and 2 produce "switchport mode access", "trunk" and "dot1q-tunnel"
				// with action 1; new mode 3 sends a bare "switchport" with action 2.
				subCmd = new CmdValues("switchport");
				String admMode = null;
				if (port.getAdministrativeMode() == 0) {
					// The old value is parsed through toString; a non-numeric value throws
					// NumberFormatException, which update rewraps as a DataAccessException.
					if (Integer.parseInt(change.getOldValue().toString()) == 3) {
						portSubCmd = new CmdValues(
								"switchport");
						portSubCmd.setAction(1);
					}
					admMode = "access";
					subCmd.addValue("mode", "mode");
					subCmd.addValue("administrativeMode", admMode);
					subCmd.setAction(1);

				} else if (port.getAdministrativeMode() == 1) {
					if (Integer.parseInt(change.getOldValue().toString()) == 3) {
						portSubCmd = new CmdValues(
								"switchport");
						portSubCmd.setAction(1);
					}
					// For isSurge 4, this replaces any bare switchport chosen just above with
					// "switchport trunk encapsulation dot1q", so the encapsulation line precedes
					// the trunk mode line.
					if(isSurge == 4){
						portSubCmd = new CmdValues(
								"switchport");
						portSubCmd.addValue("trunk", "trunk");
						portSubCmd.addValue("encapsulation", "encapsulation");
						portSubCmd.addValue("encap", "dot1q");
						portSubCmd.setAction(1);
					}
					admMode = "trunk";
					subCmd.addValue("mode", "mode");
					subCmd.addValue("administrativeMode", admMode);
					subCmd.setAction(1);

				} else if (port.getAdministrativeMode() == 2) {
					if (Integer.parseInt(change.getOldValue().toString()) == 3) {
						portSubCmd = new CmdValues(
								"switchport");
						portSubCmd.setAction(1);
					}
					admMode = "dot1q-tunnel";
					subCmd.addValue("mode", "mode");
					subCmd.addValue("administrativeMode", admMode);
					subCmd.setAction(1);

				} else if (port.getAdministrativeMode() == 3) {
					subCmd.setAction(2);
				}
				// Added before the mode command so it is emitted first.
				if (portSubCmd != null) {
					subCfg.addCmdValues(portSubCmd);
				}
					subCfg.addCmdValues(subCmd);

			} else if (Port.ATTRIBUTE.PORTTYPE.ordinal() == change.getAttrId()) {
				subCmd = new CmdValues("port-type");
				String portType = null;
				// A port type outside 0 to 2 leaves portType null, and that null is passed to
				// addValue.
				if (port.getPortType() == 0) {
					portType = "uni";
				} else if (port.getPortType() == 1) {
					portType = "nni";
				} else if (port.getPortType() == 2) {
					portType = "eni";
				}
				subCmd.addValue("portType", portType);
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			
			} else if (Port.ATTRIBUTE.DUPLEX.ordinal() == change.getAttrId()) {
				// FastEthernet duplex and speed changes are handled here in changeset order,
				// without the half-duplex ordering applied to GigEthernet ports.
				if (port instanceof FastEthernetPort) {
					subCmd = populateDuplex(port);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
			} else if (Port.ATTRIBUTE.SPEED.ordinal() == change.getAttrId()) {
				if (port instanceof FastEthernetPort) {
					subCmd = populateSpeed(port);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
			} else if (Port.ATTRIBUTE.AUTOMDIXENABLED.ordinal() == change
					.getAttrId()) { 
				// An auto-MDIX change is ignored when the port reports no auto-MDIX support.
				if(port.isAutoMDIXSupported()){
				   subCmd = populateAutoMDIXEnabled(port);
				   subCfg.addCmdValues(subCmd);
				}
				
			} else if(Port.ATTRIBUTE.INBOUNDACL.ordinal() == change.getAttrId())
			{
				subCmd = populateInBoundAcl(port);
				subCfg.addCmdValues(subCmd);
			}
			else if(Port.ATTRIBUTE.MACINBOUNDACL.ordinal() == change.getAttrId())
			{
				subCmd = populateMacInBoundAcl(port);
				subCfg.addCmdValues(subCmd);
			}
			else if(Port.ATTRIBUTE.OUTBOUNDACL.ordinal() == change.getAttrId())
			{
				subCmd = populateOutBoundAcl(port);
				subCfg.addCmdValues(subCmd);
			}

		}

		// A changeset with no handled attribute therefore yields empty ConfigValues.
		if (!subCfg.isEmpty()) {
			configValues.addCmdValues(cmd);
		}

		return configValues;
	}

	/**
	 * This method populate media type attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateMediatype(GigEthernetPort port) {
		CmdValues cmd = new CmdValues("media-type");

		String cmdValue = "";

		// Media type 2, 0 and 1 map to "sfp", "auto-select" and "rj45"; any other value sends an
		// empty string.
		if (port.getMediaType() == 2) {
			cmdValue = "sfp";
		}

		else if (port.getMediaType() == 0) {
			cmdValue = "auto-select";
		} else if (port.getMediaType() == 1) {
			cmdValue = "rj45";
		}
		cmd.addValue("switch_interface_mediatype", cmdValue);

		return cmd;
	}

	/**
	 * This method populate duplex attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateDuplex(Port port) {
		CmdValues cmd = new CmdValues("duplex");
		String cmdValue = "";
		// Duplex 0, 1 and 2 map to auto, full and half; any other value sends an empty string.
		if (port.getDuplex() == 0) {
			cmdValue = "auto";
		} else if (port.getDuplex() == 1) {
			cmdValue = "full";
		} else if (port.getDuplex() == 2) {
			cmdValue = "half";
		}
		cmd.addValue("DUPLEXMODE", cmdValue);
		return cmd;
	}

	/**
	 * This method populate speed attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateSpeed(Port port) {
		CmdValues cmd = new CmdValues("speed");
		String cmdValue = "";
		// FastEthernet uses codes 0 to 5 and other ports use 0 to 8; the low codes give a fixed
		// SPEEDVALUE, and the higher ones add the "auto" keyword plus an AutoSpeedValue list.
		if (port instanceof FastEthernetPort) {
			if (port.getSpeed() == 1) {
				cmdValue = "10";
			} else if (port.getSpeed() == 2) {
				cmdValue = "100";
			} else if (port.getSpeed() == 0) {
				cmdValue = "auto";
			}
			// Example: FastEthernet speed 5 matches no fixed value, so it becomes "auto" with
			// AutoSpeedValue "10 100"; an unknown code still adds "auto" with an empty list.
			if (cmdValue.equals("")) {
				cmd.addValue("auto", "auto");
				if (port.getSpeed() == 3) {
					cmdValue = "10";
				} else if (port.getSpeed() == 4) {
					cmdValue = "100";
				} else if (port.getSpeed() == 5) {
					cmdValue = "10 100";
				}
				cmd.addValue("AutoSpeedValue", cmdValue);
			} else {
				cmd.addValue("SPEEDVALUE", cmdValue);
			}
		} else {
			if (port.getSpeed() == 1) {
				cmdValue = "10";
			} else if (port.getSpeed() == 2) {
				cmdValue = "100";
			} else if (port.getSpeed() == 3) {
				cmdValue = "1000";
			} else if (port.getSpeed() == 0) {
				cmdValue = "auto";
			}
			// Example: speed 8 on a non-FastEthernet port gives "auto" with "10 100 1000", while
			// speed 3 gives SPEEDVALUE "1000".
			if (cmdValue.equals("")) {
				cmd.addValue("auto", "auto");
				if (port.getSpeed() == 4) {
					cmdValue = "10";
				} else if (port.getSpeed() == 5) {
					cmdValue = "100";
				} else if (port.getSpeed() == 6) {
					cmdValue = "1000";
				} else if (port.getSpeed() == 7) {
					cmdValue = "10 100";
				} else if (port.getSpeed() == 8) {
					cmdValue = "10 100 1000";
				}
				cmd.addValue("AutoSpeedValue", cmdValue);
			} else {
				cmd.addValue("SPEEDVALUE", cmdValue);
			}
		}

		return cmd;
	}

	/**
	 * This method populate autoMDIX attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateAutoMDIXEnabled(Port port) {
		CmdValues cmd = new CmdValues("mdix");
		cmd.addValue("switch_interface_mdix", "auto");
		// The "mdix auto" values are always set; only the action differs, 1 when enabled and 2
		// when disabled.
		if (port.isAutoMDIXEnabled()) {
			cmd.setAction(1);
		} else {
			cmd.setAction(2);
		}
		return cmd;
	}

	/**
	 * This method populate portfast attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populatePortfast(Port port) {
		CmdValues cmd = new CmdValues("spanning-tree");
		// The "portfast" keyword is always included; portfast 0 adds "disable" and 1 adds "trunk",
		// while any other value adds an empty string.
		cmd.addValue("portfast", "portfast");
		String cmdValue = "";

		if (port.getPortFast() == 0) {
			cmdValue = "disable";
		} else if (port.getPortFast() == 1) {
			cmdValue = "trunk";
		}

		cmd.addValue("switch_interface_portfast", cmdValue);
		return cmd;
	}

	/**
	 * This method populate status enables attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateStatusEnabled(Port port) {
		CmdValues cmd = new CmdValues("shutdown");

		// The action is the opposite of the flag: an enabled port gets action 2 on "shutdown", and
		// a disabled one gets action 1.
		if (port.isStatusEnabled()) {
			cmd.setAction(2);
		} else {
			cmd.setAction(1);
		}
		return cmd;
	}

	/**
	 * This method populate description attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateDescription(Port port) {
		CmdValues cmd = new CmdValues("description");
		cmd.addValue("briLabel", port.getDescription());
		return cmd;
	}

	/**
	 * This method populate flow control attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateFlowControl(Port port) {
		CmdValues cmd = new CmdValues("flowcontrol");
		// The "receive" keyword is always included; flow control 1, 2 and 0 add desired, on and
		// off.
		cmd.addValue("receive", "receive");

		if (port.getFlowControl() == 1) {
			cmd.addValue("switch_interface_flowcontrol",
					"desired");
		} else if (port.getFlowControl() == 2) {
			cmd.addValue("switch_interface_flowcontrol",
					"on");
		} else if (port.getFlowControl() == 0) {
			cmd.addValue("switch_interface_flowcontrol",
					"off");
		}
		return cmd;
	}
	
	/**
	 * This method populate InBound ACL attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateInBoundAcl(Port port) {
		CmdValues cmd = new CmdValues("ip");
		
		// A non-empty name applies the inbound group with action 1; an empty name uses action 2; a
		// null name returns a bare "ip" with no values and no action set.
		if(port.getInboundAcl() != null && !port.getInboundAcl().equals(""))
		{
		   cmd.addValue("access-group", "access-group");
		   cmd.addValue("aclname", port.getInboundAcl());
		   cmd.addValue("traffictype", "in");
		   cmd.setAction(1);
		}
		else if("".equals(port.getInboundAcl()))
		{
		   cmd.addValue("access-group", "access-group");
		   cmd.addValue("aclname", port.getInboundAcl());
		   cmd.addValue("traffictype", "in");
		   cmd.setAction(2);
		}
		return cmd;
	}

	
	/**
	 * This method populate MacInBound ACL attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateMacInBoundAcl(Port port) {
		CmdValues cmd = new CmdValues("mac");
		
		// Same three cases as the inbound IP ACL; the action-2 form takes its name from
		// getMacaclName.
		if(port.getMacinboundAcl() != null && !port.getMacinboundAcl().equals(""))
		{
		   cmd.addValue("access-group", "access-group");
		   cmd.addValue("aclname", port.getMacinboundAcl());
		   cmd.addValue("in", "in");
		   cmd.setAction(1);
		}
		else if("".equals(port.getMacinboundAcl()))
		{
		   cmd.addValue("access-group", "access-group");
		   cmd.addValue("aclname", port.getMacaclName());
		   cmd.addValue("in", "in");
		   cmd.setAction(2);
		}
		return cmd;
	}
	
	/**
	 * This method populate OutBound ACL attributes.
	 * 
	 * @param port -
	 *            Port instance.
	 * @return CmdValues Ccommand value object.
	 */
	private CmdValues populateOutBoundAcl(Port port) {
		CmdValues cmd = new CmdValues("ip");
		
		// Mirrors populateInBoundAcl with traffic type "out": action 1 for a name, action 2 for an
		// empty string, and a bare command for null.
		if(port.getOutboundAcl() != null && !port.getOutboundAcl().equals(""))
		{
		   cmd.addValue("access-group", "access-group");
		   cmd.addValue("aclname", port.getOutboundAcl());
		   cmd.addValue("traffictype", "out");
		   cmd.setAction(1);
		}
		else if("".equals(port.getOutboundAcl()))
		{
		   cmd.addValue("access-group", "access-group");
		   cmd.addValue("aclname", port.getOutboundAcl());
		   cmd.addValue("traffictype", "out");
		   cmd.setAction(2);
		}
		return cmd;
	}

	

	/**
	 * This method generate CLI command.
	 * 
	 * @param builder -
	 *            CliBuilder object.
	 * @param configValues -
	 *            ConfigValues object.
	 * @return String[] -
	 * @throws Exception -
	 *             if any error occurs. It through this exception.
	 */
	private static String[] getCLICommands(CliBuilder builder,
			ConfigValues configValues) throws Exception {
		String cliArray[] = null;

		// A null Vector gives a null result; its elements must be Strings, or the array copy
		// throws ArrayStoreException.
		Vector clis = builder.getClis(configValues, false);
		if (clis != null) {
			cliArray = (String[]) clis.toArray(new String[0]);
		}

		return cliArray;
	}
	
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException
	{
		 // Only the cause of the transport exception is examined; with no cause, the method
		 // returns false.
		 CPTransportException cpte = daoErrorInfo.getCpTransportException();	  
		 Throwable cause = cpte.getCause();
		 if(cause!=null)
		 {
			 String causeStr = cause.toString();
			 int strBegin = causeStr.indexOf("resp=[");
			 int len = causeStr.length();
			 // Keeps the text after the 6-character "resp=[" marker up to, but not including, the
			 // last character of the cause string. For "...resp=[Bad input]" this yields "Bad
			 // input". When the marker is absent, the whole cause string is kept.
			 String errorMsg = (strBegin < 0) ? causeStr : causeStr.substring(strBegin+6, len-1);
			 // This one device reply is replaced by a message about the routed administrative
			 // mode.
			 if(errorMsg.equals("Command rejected: Not a convertable port."))
				 errorMsg = "Administrative mode routed is not allowed on this device";
			 // An empty extraction, as from a cause ending in "resp=[]", falls back to a generic
			 // unsupported-operation message.
			 if(errorMsg == null || errorMsg.equals(""))
				 errorMsg = "This operation is not supported.";		
			 // Whenever a cause exists the method throws, so it never returns true.
			 throw new CPTransportException(errorMsg);
		 }
		 return false;
	}

}
