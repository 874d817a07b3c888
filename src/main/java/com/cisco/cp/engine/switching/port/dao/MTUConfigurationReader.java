/*
 * Discovers the system and jumbo MTU sizes of a device or switching module by running show system
 * mtu and parsing its output into one MTUConfiguration. getManagedResources validates the
 * DeviceConfig and skips discovery in demo mode. Otherwise it calls getMTUConfigurationStatus,
 * which fetches the output through SwitchingModuleReader for modules or through getCommandOutput
 * for other entities. The parsed object is tied to the device and wrapped in a CREATE Command. Any
 * failure other than a DataAccessException is logged and rethrown as a DataAccessException
 * carrying the localized cliparsingfailed message.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.MTUConfiguration;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * Reader class for discovering Maximum Transmission Unit (MTU) configuration
 * states of a device or module.
 * 
 */

public class MTUConfigurationReader implements DeviceReader {
	/**
	 * Returned in demo mode, so neither a Command nor a device query is made there.
	 */
	private final Command[] EMPTY_CMD = new Command[] {};
	protected CPLogger CP_LOGGER = new CPLogger("com.cisco.cp.engine.switching.MTUConfigurationReader()");
	private CPNetworkEntity device = null;

	private static final String SHOW_MTU = "show system mtu";

	/**
	 * Discovery call to identify the system, jumbo MTU size configured on the
	 * device.
	 * 
	 * @param deviceConfig
	 *            Contains details of the device or module to be discovered.
	 * @return returns array Command objects containing MTU value
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("MTUConfigurationReader.getManagedResources:->");

		try {
			// This plain Exception is caught by the generic handler below, so a null config,
			// device or ConfigValues reaches the caller as a DataAccessException.
			if (null == deviceConfig || null == deviceConfig.getDevice() || null == deviceConfig.getConfigValues()) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}

			if (CPEngineUtil.isDemoMode) {
				CP_LOGGER.debug(
						"Exiting MTUConfiguration discovery as device is in offline mode or demo mode.");
				return EMPTY_CMD;
			}

			CPNetworkEntity device = deviceConfig.getDevice();
			MTUConfiguration mtuConfig = getMTUConfigurationStatus(deviceConfig.getConfigValues(), device);
			Command[] cmd = new Command[1];
			if (null != mtuConfig) {
				cmd[0] = new Command();
				mtuConfig.setDevice(device);
				cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[0].setManagedResource(mtuConfig);
			}
			CP_LOGGER.debug("MTUConfigurationReader.getManagedResources:<-");
			return cmd;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "range" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Helper function to process CLI output during discovery.
	 */
	private MTUConfiguration getMTUConfigurationStatus(ConfigValues configValues, CPNetworkEntity device)
			throws Exception {

		String response = "";
		// Modules are queried through SwitchingModuleReader; any other entity is cast to
		// CPCommonDevice and queried directly.
		if (device instanceof CPCommonModule) {
			response = SwitchingModuleReader.executeSwitchingModuleCommands(((CPCommonModule) device), SHOW_MTU, false);
		} else {
            response = getCommandOutput((CPCommonDevice)device,SHOW_MTU);		    
		}
		if (null == response || response.length() == 0)
			return null;
		MTUConfiguration mtuConfiguration = new MTUConfiguration();

		// Values are taken by position after splitting on single spaces, so for a line with tokens
		// w0..w5 the system size is w4 and the jumbo size is w5. A leading or doubled space adds
		// empty tokens and shifts these positions.
		String allLines[] = response.split("\n");
		String mtu = "System MTU size";
		String jumbo = "Jumbo MTU size";
		String[] details;
		// These flags keep only the first line matching each label and end the scan once both
		// sizes are set; if neither label appears, the object is returned with neither setter
		// called.
		boolean chkMtu = false;
		boolean chkJumbo = false;

		for (int i = 0; i < allLines.length; i++) {
			String line = allLines[i];
			if (line.contains(mtu) && !chkMtu) {
				details = line.split(" ");
				String systemMtu = details[4]; // system mtu details in details[4]
				if (systemMtu != null) {
					mtuConfiguration.setSystemMtu(Integer.parseInt(systemMtu));
					chkMtu = true;
				}
			}
			if (line.contains(jumbo) && !chkJumbo) {
				details = line.split(" ");
				String systemMtuJumbo = details[5];// jumbo mtu details in details[5]
				if (systemMtuJumbo != null) {
					mtuConfiguration.setSystemMtuJumbo(Integer.parseInt(systemMtuJumbo));
					chkJumbo = true;
				}
			}
			if (chkMtu && chkJumbo) {
				break;
			}
		}
		return mtuConfiguration;
	}
	
    /**
     * Runs the command over the device CLI, converting a TransportException into a
     * DataAccessException that getManagedResources logs and rethrows unchanged.
     */
    protected String getCommandOutput(CPNetworkEntity dev, String cliCommand) throws DataAccessException 
    {
        String cliOutput = null;
        try {
            cliOutput = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) dev, cliCommand);
        } catch (TransportException te) {
            throw new DataAccessException(te.getMessage(), te);
        }
        return cliOutput;
    }
}
