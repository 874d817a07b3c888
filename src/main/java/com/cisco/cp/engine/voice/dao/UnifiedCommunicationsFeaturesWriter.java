/*
 * Turns a Command on a UnifiedCommunicationsFeatures resource into CLI device configlets.
 * generateConfiguration checks the command, fetches a CliBuilder for the device into an instance
 * field, then dispatches on the operation type. DELETE builds the removal of telephony-service in
 * delete, UPDATE delegates to UCFeaturesWriterUtil in update, and CREATE produces no commands.
 * update and delete read the cliBuilder field, so they depend on generateConfiguration assigning
 * it first. Any failure reaches the caller as a DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.dao.util.UCFeaturesWriterUtil;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation class for DeviceWriter interface for Unified communications
 * Features.
 * 
 */

public class UnifiedCommunicationsFeaturesWriter implements DeviceWriter {

	public static final CPLogger CP_LOGGER = new CPLogger(UnifiedCommunicationsFeaturesWriter.class.getName());

	/**
	 * CliBuilder instance.
	 * 
	 * 
	 */
	private CliBuilder cliBuilder = null;

	/**
	 * Generates configuration commands from the command objects to configure
	 * Unified Communication Features functionality on the device with the
	 * values specified by the parameters set in the command objects.
	 * 
	 * @param command
	 *            <code>Command</code> object specifying the operation to be
	 *            performed and the parameters specified for this operation.
	 * 
	 * @return the generated device configlets
	 * @throws DataAccessException
	 *             When failed to generate the DeviceConfiglet.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		CP_LOGGER.debug(".->UnifiedCommunicationsFeaturesWriter.generateConfiguration");

		DeviceConfiglet[] config = null;

		try {

			// The device is required because the CliBuilder is obtained per device further down.
			if (command == null || command.getManagedResource() == null
					|| command.getManagedResource().getDevice() == null) {

				CP_LOGGER.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}

			// Checked before the cast, so a wrong resource type fails with a logged explanatory
			// message rather than a bare ClassCastException.
			if (!(command.getManagedResource() instanceof UnifiedCommunicationsFeatures)) {
				CP_LOGGER.error("Managed resource is not of type UnifiedCommunicationsFeatures");
				throw new Exception("Managed resource is not of type UnifiedCommunicationsFeatures");
			}

			CPNetworkEntity device = command.getManagedResource().getDevice();

			UnifiedCommunicationsFeatures ucFeatures = (UnifiedCommunicationsFeatures) command.getManagedResource();

			// Reassigned on every call; update and delete read this field, so two calls on one
			// instance share it.
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);

			// For CREATE this one-element array is returned unchanged, so its single entry is null
			// and nothing is configured.
			config = new DeviceConfiglet[1];

			switch (command.getOperationType()) {

			case CREATE:
				break;

			case DELETE:
				config = delete(ucFeatures, device);
				break;

			case UPDATE:
				config = update(ucFeatures, device);
				break;

			default:

				CP_LOGGER.debug("Unknown command operation type");
				// Any other operation type is rejected here, and the rejection is wrapped by the
				// catch below.
				throw new Exception("Unknown command operation type");
			}

			CP_LOGGER.debug(".<-UnifiedCommunicationsFeaturesWriter.generateConfiguration");

		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including a DataAccessException thrown by update or delete, becomes
			// the cause of a new DataAccessException with a null message.
			throw new DataAccessException(null, e);
		}

		return config;
	}

	private DeviceConfiglet[] update(UnifiedCommunicationsFeatures ucFeatures, CPNetworkEntity device)
			throws DataAccessException {

		CP_LOGGER.debug("UnifiedCommunicationsFeaturesWriter.update:->");

		DeviceConfiglet[] configs = new CLIDeviceConfiglet[1];

		try {

			// The preallocated array is discarded; the util's result, which may have another
			// length, is what gets returned.
			configs = UCFeaturesWriterUtil.getInstance().getUpdateConfiguration(ucFeatures, cliBuilder);

		} catch (Exception e) {
			CP_LOGGER.error(" X <- .UnifiedCommunicationsFeaturesWriter.update" + e);
			// Only the message is kept; the original exception is not attached as the cause.
			throw new DataAccessException(e.getMessage());
		}

		CP_LOGGER.debug(". <- UnifiedCommunicationsFeaturesWriter.update");

		return configs;

	}

	private DeviceConfiglet[] delete(UnifiedCommunicationsFeatures ucFeatures, CPNetworkEntity device)
			throws DataAccessException {

		CP_LOGGER.debug(".->UnifiedCommunicationsFeaturesWriter.delete");

		String[] commands = null;
		List<String> list = new ArrayList<String>();

		// Three slots are allocated but only the first is filled, so the last two are returned as
		// null.
		DeviceConfiglet[] configs = new DeviceConfiglet[3];

		try {
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdVal = null;

			cmdVal = new CmdValues("telephony-service");
			// This single telephony-service entry is the only input given to the builder, so the
			// configlet holds just the commands generated for it.
			cmdVal.setAction(2);
			configValues.addCmdValues(cmdVal);
			list = UCFeaturesWriterUtil.getInstance().getCLICommands(cliBuilder, configValues);

			commands = list.toArray(new String[0]);
			// If the util returned a null list, toArray above throws NullPointerException and the
			// catch converts it. Reaching this line means configs[0] gets a configlet, which is
			// empty when the builder produced no commands.
			configs[0] = commands == null ? null : new CLIDeviceConfiglet(device, commands);
			CP_LOGGER.debug(".<-UnifiedCommunicationsFeaturesWriter.delete");
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			// Builder failures are reported with the localized clicomgenfailed message, keeping
			// the original exception as the cause.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "sip-ua", "deletion" });
			throw new DataAccessException(errorMessage, e);
		}
		return configs;
	}
}
