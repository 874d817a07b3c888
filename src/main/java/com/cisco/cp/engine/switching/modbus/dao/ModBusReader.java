/*
 * Reads the Modbus TCP server state from a device and returns it as CREATE commands.
 * getManagedResources validates the config and skips discovery in demo mode. It then calls
 * getModBusStatus, which runs "sh scada modbus tcp server" through SwitchingModuleReader for a
 * module, or through the overridable getCommandOutput otherwise. The text output is parsed into at
 * most one MODBus, which is bound to the device and wrapped in a Command. A disabled server or a
 * null response yields an empty command array rather than an error.
 */
package com.cisco.cp.engine.switching.modbus.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.modbus.datamodel.MODBus;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class ModBusReader implements DeviceReader{

	
	/**
	 * Shared zero-length result returned in demo mode.
	 */
	private final Command[] EMPTY_CMD = new Command[0];

	/**
	 * Protected and per-instance so subclasses such as SwitchModuleModBusReader log through it.
	 */
	protected CPLogger CP_LOGGER = new CPLogger("com.cisco.cp.engine.switching.ModBusReader()");



	private static final String SHOW_MODBUS_STATUS = "sh scada modbus tcp server";

	private CPNetworkEntity device = null;


	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("ModBusReader.getManagedResources:->");

		try{
			
			// The plain Exception thrown here is caught below and rethrown as a
			// DataAccessException with the localized parsing message.
			if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null){
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}

			if(CPEngineUtil.isDemoMode){
				CP_LOGGER.debug("Exiting ModBus discovery as device is in offline mode or demo mode.");
				return EMPTY_CMD;
			}

			CPNetworkEntity device =  deviceConfig.getDevice();


			List<MODBus> modbus = getModBusStatus(deviceConfig.getConfigValues(), device);
			// getModBusStatus returns null for a disabled server or no output, giving a
			// zero-length array; otherwise the list holds one entry.
			int numOfModBusValues = (modbus == null) ? 0 : modbus.size();
			Command[] cmd = new Command[numOfModBusValues];

			for(int i=0;i< numOfModBusValues;i++){
				MODBus modBus = modbus.get(i);
				if(modBus != null){
					cmd[i] = new Command();
					modBus.setDevice(device);
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(modBus);
				}
			}
			CP_LOGGER.debug("ModBusReader.getManagedResources:<-");
			return cmd;

		}catch(DataAccessException e){
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}catch(Exception e){
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",new Object[] { "range" });
			throw new DataAccessException(errorMessage,e);
		}	
	}



	private List<MODBus> getModBusStatus(ConfigValues configValues, CPNetworkEntity device) throws Exception{

		String cliCommand = SHOW_MODBUS_STATUS;
		String response = "";

		// Modules bypass getCommandOutput; any other entity is cast to CPCommonDevice before the
		// overridable call.
		if(device instanceof CPCommonModule){

			response = SwitchingModuleReader.executeSwitchingModuleCommands(
					(CPCommonModule)device, cliCommand, false);
		}
		else{
			response = getCommandOutput((CPCommonDevice)device, cliCommand);

		}

		if(response != null){
			List<MODBus> modBusArray = new ArrayList<MODBus>();

			MODBus modbus = new MODBus();



			String[] allLines = response.split("\n");

			// The "Summary:" line must come before the "Conn" line, since port and connection
			// values are parsed only once the status flag is set.
			String status = "Summary:";
			String condition = "Conn";

			for(int i=0;i<allLines.length;i++){
				String line = allLines[i];
				if(line.contains(status)){


					// Split on single spaces, so token 1 is the word after "Summary:"; for example
					// "Summary: enabled\r" gives "enabled\r", which the \r split trims to
					// "enabled". A value of "disabled" aborts the whole parse with null.
					String [] details = line.split(" ");
					String modBusStatus = details[1];

					String[] unwanted = details[1].split("\r");
					String value  = unwanted[0];
					if(value.equals("disabled") || modBusStatus.equals("disabled")){

						return null;

					}else{
						modbus.setModBusStatus(true);

					}
				}

				if(line.contains(condition)){
					// Port and connection limit are taken from fixed token positions of the line

					String [] datas = line.split(" ");
					// Tokens are counted on single-space splits, so runs of spaces produce empty
					// tokens that shift these fixed positions.
					String modBusPortResult = datas[5];
					String  modBusConn = datas[6].trim();


					// Only the text before the first comma is kept, so "5020," becomes 5020.
					String [] modBusportArray  = modBusPortResult.split(",");
					String modBusPort = modBusportArray[0];



					if(modbus.isModBusStatus()){
						int k = Integer.parseInt(modBusPort);
						modbus.setTcpPort(k);

						int j = Integer.parseInt(modBusConn);
						modbus.setConnection(j);

					}else{

						// With no enabled status seen first, the defaults 502 and 1 are stored;
						// ModBusWriter.create treats these same values as needing no extra
						// command.
						modbus.setTcpPort(502);
						modbus.setConnection(1);

					}	
				}



			}
			// The single MODBus is added even when no line matched, leaving its fields at their
			// initial values.
			modBusArray.add(modbus);

			return modBusArray;
		}
		return null;

	}




	/**
	 * Overridable hook that fetches CLI output from a non-module device; transport failures become
	 * DataAccessException.
	 */
	protected String getCommandOutput(CPNetworkEntity dev, String cliCommand) throws DataAccessException{
		try {
			return CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)dev, cliCommand);
		} catch(TransportException te){
			throw new DataAccessException(te.getMessage(), te);
		}
	}


}
