/*
 * Turns interface configuration read from a device into Commands for the data layer.
 * getManagedResources builds a CREATE command for every interface found in a full device config.
 * getManagedResourcesFromStream checks each interface command in an incoming stream against
 * stored, non-deleted interfaces of the device. It emits DELETE for "no" commands, UPDATE for
 * changed known interfaces, and CREATE for unknown ones after parsing them together in one pass.
 * Every command's resource gets the device set on it.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerInterfaceTagGenerator;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerPoolTagGenerator;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

public class InterfaceReader implements ConfigStreamReader {
	/**
	 * Logger for this reader
	 */
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.security.interfaces.dao.InterfaceReader");

	/**
	 * Reads the ConfigValues for all the interfaces on the Device and returns
	 * as Command[].
	 * 
	 * @param deviceConfig
	 *            - The DeviceConfig object that contains the Device and the
	 *            ConfigValues.
	 * @return The Command array of the managed resources.
	 * @see com.cisco.cp.engine.dao.ConfigStreamReader#getManagedResources(DeviceConfig)
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		// This is declared outside the try so that the loop after it can use it.
		Vector<InterfaceBase> intfColl;
		try {
			// Both tag generators are reset for this device before the interface collection is
			// built.
			DialerInterfaceTagGenerator.resetInstance(deviceConfig.getDevice());
			DialerPoolTagGenerator.resetInstance(deviceConfig.getDevice());
			intfColl = InterfaceReaderUtil.getInterfaceCollection(deviceConfig);
		} catch (Exception e) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Error in reading interface configuration");
			throw new DataAccessException("Error in reading interface configuration");
		}

		// One CREATE command is built per interface, in collection order, so an empty collection
		// gives an empty array.
		Command[] cmdArray = new Command[intfColl.size()];
		int i = 0;
		for (InterfaceBase intf : intfColl) {
			cmdArray[i] = new Command();
			intf.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(intf);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
		}

		return cmdArray;
	}

	@Override
	public Command[] getManagedResourcesFromStream(DeviceConfig config) throws DataAccessException {
		Vector<Command> cmdList = new Vector<Command>();
		try {
			// Get all interfaces from stream
			ConfigValues ifCVs = config.getConfigValues().getCmds("interface", "interfacename", ".*", false);
			ConfigValues newConfigValues = new ConfigValues();
			if (null != ifCVs) {
				for (int i = 0; i < ifCVs.numCmds(); i++) {
					CmdValues cmd = ifCVs.getCmdValues(i);
					String intfName = cmd.getValue("interfacename");
					// escape quotes so the name stays inside the query literal
					String safeIntfName = intfName == null ? null : intfName.replace("'", "''");
					List<InterfaceBase> intfList = ServiceAccessInterface.getInstance().Query(
							"from " + InterfaceBase.class.getName() + " where isDeleted = false and device="
									+ config.getDevice().getOID() + " and intfName='" + safeIntfName + "'");
					// Only the first stored match is used.
					if (intfList != null && intfList.size() > 0) {
						// interface does exists in database. process only for
						// non-default commands
						// default commands do not have any info needs to be
						// updated.
						if (cmd.isNoCmd()) {
							// A "no" command deletes the stored interface. A default command on an
							// existing interface produces nothing.
							cmdList.add(getCommand(intfList.get(0), Command.OPERATION_TYPE.DELETE, config.getDevice()));
						} else if (!cmd.isDefaultCmd()) {
							InterfaceBase intf = intfList.get(0);
							// Common details are read first, then the subclass-specific ones, all
							// into the stored object, which is then sent as an UPDATE.
							InterfaceReaderUtil.populateInterfaceDetails(intf, config.getDevice(), cmd);
							// fill data based on subclass
							if (intf instanceof CellularInterface) {
								CellularInterfaceReaderUtil.readCellularInfo(intf, cmd);
							} else if (intf instanceof DialerInterface) {
								DialerInterfaceReaderUtil.readDialerIntfInfo((DialerInterface) intf, cmd);
							}
							cmdList.add(getCommand(intf, Command.OPERATION_TYPE.UPDATE, config.getDevice()));
						}
					} else {
						// interface not exists in database, add new interface.
						// ignore any default commands for non existing
						// interface.
						if (!cmd.isDefaultCmd()) {
							// Unknown interfaces are collected and parsed together after the loop,
							// rather than one by one.
							newConfigValues.addCmdValues(cmd);
						}
					}
				}
			}
			// This runs even when no new commands were collected, and a null or empty result adds
			// nothing.
			Vector<InterfaceBase> intfColl = InterfaceReaderUtil.getInterfaceCollection(config.getDevice(),
					newConfigValues);
			if (intfColl != null && intfColl.size() > 0) {
				for (InterfaceBase intf : intfColl) {
					cmdList.add(getCommand(intf, Command.OPERATION_TYPE.CREATE, config.getDevice()));
				}
			}
		} catch (Exception e) {
			// Any failure discards the commands gathered so far.
			cpLogger.error("Error in syncing up interface configuration from SDM" + e.getMessage());
			throw new DataAccessException("Error in syncing up interface configuration from SDM");
		}
		// Deletes and updates come first, in stream order, followed by the creates.
		Command[] result = new Command[cmdList.size()];
		cmdList.copyInto(result);
		return result;
	}

	private Command getCommand(ManagedResource mr, Command.OPERATION_TYPE opType, CPNetworkEntity device) {
		Command cmd = new Command();
		cmd.setManagedResource(mr);
		// Setting the device on the resource is a side effect that every returned command relies
		// on.
		mr.setDevice(device);
		cmd.setOperationType(opType);
		return cmd;
	}
}
