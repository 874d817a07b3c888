package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.monitor.datamodel.Health;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads one Health snapshot from a device by running five show commands and parsing their text
 * output.
 */
public class HealthReader implements DeviceReader{
	private static final String SHOW_CONTROLLERS_UTILIZATION          = "show controllers utilization | include Receive | Transmit";
	private static final String SHOW_INTERFACES                       = "Show interfaces | include packets | line protocol | errors";
	private static final String SHOW_ENV_ALL                          = "Show env all";
	private static final String SHOW_PROCESSES_CPU                    = "Show processes cpu | include CPU utilization for";
	private static final String SHOW_PROCESSES_MEMORY                 = "Show processes memory | include Processor Pool Total";
	private static final String RECEIVE                               = "Receive";
	private static final String TRASMIT                               = "Transmit";
	private static final String INPUT                                 = "input"; 
	private static final String OUTPUT                                = "output"; 
	private static final String USED                                  = "Used";
	private static final String FREE                                  = "Free";
	private static final String TEMPERATURE                           = "TEMPERATURE";
	private static final String ERRORS                                = "errors";
	private static final String NEW_LINE                              = "\n";
	private static final String COLON                                 = ":";
	private static final String PERCENTAGE                            = "%";
	private static final String IS                                    = "is";

	protected static final CPLogger CP_LOGGER       = new CPLogger(HealthReader.class.getName());
	CPNetworkEntity                 device          = null;
	Hashtable                       vlanHashTable   = new Hashtable();

	/**
	 * A helper method that retrieves the command output for the command specified.
	 * @param device
	 * @param cliCommand
	 * @return command output
	 * @throws DataAccessException
	 */
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException
	{

		try
		{
			// The cast requires a CPCommonDevice. Any other entity type throws ClassCastException,
			// which getManagedResources wraps as a parsing-failure DataAccessException.
			return CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device,cliCommand);
		}
		catch(TransportException te)
		{
			throw new DataAccessException(te.getMessage(), te);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com
	 * .cisco.cp.engine.util.DeviceConfig)
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("HealthReader.getManagedResources:->");

		try {
			// throw exception if device is empty or null
			if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}
			// Every process* method reads this field, so it must be set before getHealthStatus,
			// and one reader cannot serve two devices at once.
			device = deviceConfig.getDevice();
			List<Health> healthList = getHealthStatus();
			// The list holds at most one Health. A failed command throws instead of yielding an
			// empty command array.
			int numOfStp = healthList == null ? 0 : healthList.size();
			// create the command array
			Command[] cmd = new Command[numOfStp];
			for (int i = 0; i < numOfStp; i++) {
				Health healthDetail = healthList.get(i);
				if ((healthDetail) != null) {
					healthDetail.setDevice(device);
					cmd[i] = new Command();                    
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(healthDetail);
				}
			}
			CP_LOGGER.debug("HealthReader.getManagedResources:<-");
			return cmd;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"cliparsingfailed", new Object[] { "Health" });

			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * This method sets the details of the Health object.
	 * @return List :List of all the Health objects.
	 * @throws Exception
	 */
	private List<Health> getHealthStatus() throws Exception {
		List<Health> healthList = new ArrayList<Health>();
		Health health = new Health();
		// All five values are read before any setter runs. If a command throws
		// DataAccessException, no partial Health is added and the exception reaches the caller.
		try {
			int width = getBandwidth();
			int packetErr = getPacketErr();
			String temperature = getTemperature();
			String cpu = getCpuUtilization();
			int memory = getMemUtilization();
			health.setBandWidthUtil(Integer.toString(width));
			health.setPackErrRate(Integer.toString(packetErr));
			health.setTemperature(temperature);
			health.setCpuUtilization(cpu);
			health.setMemUtilization(Integer.toString(memory));
			healthList.add(health);
		} catch (DataAccessException e) {
			throw e;
		}
		return healthList;
	}

	/**
	 * This method executes the command to get bandwidth utilization of the device.
	 * @return String : raw data returned from the device.
	 * @throws DataAccessException
	 */
	private String processBandWidth() throws DataAccessException {        
		String cliCommand = SHOW_CONTROLLERS_UTILIZATION;
		String response = getCommandOutput((CPCommonDevice) device, cliCommand);
		return response;
	}

	/**
	 * This method extracts the bandwidth of the device.
	 * @param response
	 * @return int : average bandwidth utilized.
	 */
	public int parseBandwidth(String response)
	{
		int average = 0;

		try
		{
			String[] allLines = response.split(NEW_LINE);
			int recBandwidth = 0;
			int trasBandwidth = 0;

			for(int i=0;i< allLines.length;i++)
			{
				String line = allLines[i];
				if(line.indexOf(COLON) != -1)
				{
					if(line.indexOf(RECEIVE) != -1)
					{
						int startIndex = line.indexOf(COLON) + 2;
						int lastIndex = line.length();
						recBandwidth = Integer.parseInt(line.substring(startIndex, lastIndex));
					}
					else if(line.indexOf(TRASMIT) != -1)
					{
						int startIndex = line.indexOf(COLON) + 2;
						int lastIndex = line.length();
						trasBandwidth = Integer.parseInt(line.substring(startIndex, lastIndex));
					}
				}
			}
			average = (recBandwidth + trasBandwidth)/2;                
		}
		catch(Exception e)
		{
			System.out.println("Exception " + e);
		}
		return average;
	}

	/**
	 * This method extracts the bandwidth of the device.
	 * @return int : average bandwidth utilized.
	 * @throws Exception : Any suitable exception.
	 */
	private int getBandwidth() throws Exception {
		String mode = null;
		String response = processBandWidth();
		int average = parseBandwidth(response);
		return average;
	}

	/**
	 * This method executes the command to get packet errors of the device.
	 * @return String : raw data returned from the device.
	 * @throws DataAccessException
	 */
	private String processPacketErr() throws DataAccessException {
		String cliCommand = SHOW_INTERFACES;
		String response = getCommandOutput((CPCommonDevice) device, cliCommand);
		return response;
	}

	/**
	 * This method extracts the packet error count of the device.
	 * @param response
	 * @return int : sum of input and output errors.
	 */
	public int parsePacketErr(String response)
	{
		int err = 0;
		try
		{
			String[] allLines = response.split(NEW_LINE);
			int inputErr = 0;
			int outputErr = 0;

			for(int i=0;i< allLines.length;i++)
			{
				String line = allLines[i];
				if(line.indexOf(INPUT) != -1 && line.indexOf(ERRORS) != -1)
				{
					int lastIndex = line.indexOf(INPUT);
					String input = line.substring(0, lastIndex);
					inputErr += Integer.parseInt(input.trim());
				}
				if(line.indexOf(OUTPUT) != -1 && line.indexOf(ERRORS) != -1)
				{
					int lastIndex = line.indexOf(OUTPUT);
					String output = line.substring(0, lastIndex);
					outputErr += Integer.parseInt(output.trim());
				}
			}
			err = inputErr + outputErr;
		}
		catch(Exception e)
		{
			System.out.println("Exception " + e);
		}
		return err;
	}

	/**
	 * This method extracts the packet error count of the device.
	 * @return int : sum of input and output errors.
	 * @throws Exception : Any suitable exception.
	 */
	private int getPacketErr() throws Exception {
		int err = 0;
		String response = processPacketErr();
		err = parsePacketErr(response);
		return err;
	}

	/**
	 * This method executes the command to get cpu utilization of the device.
	 * @return String : raw data returned from the device.
	 * @throws DataAccessException
	 */
	private String processCpuUtilization() throws DataAccessException {
		String cliCommand = SHOW_PROCESSES_CPU;
		String response = getCommandOutput((CPCommonDevice) device, cliCommand);
		return response;
	}

	/**
	 * This method extracts the cpu utilization value of the device.
	 * @param response
	 * @return String: cpu utilization value.
	 */
	public String parseCpuUtilization(String response)
	{
		String cpuUtilization = null;
		try
		{
			int startIndex = response.indexOf(COLON) + 2;
			int lastIndex =  response.indexOf(PERCENTAGE);
			cpuUtilization = response.substring(startIndex, lastIndex);

		}
		catch(Exception e)
		{
			System.out.println("Exception " + e);
		}
		return cpuUtilization;
	}

	/**
	 * This method extracts the cpu utilization value of the device.
	 * @return String: cpu utilization value.
	 * @throws Exception
	 */
	private String getCpuUtilization() throws Exception {
		String cpuUtilization = null;
		String response = processCpuUtilization();
		cpuUtilization = parseCpuUtilization(response);
		return cpuUtilization;
	}

	/**
	 * This method executes the command to get the temperature value of the device.
	 * @return String : raw data returned from the device.
	 * @throws DataAccessException
	 */
	private String processTemperature() throws DataAccessException {
		String cliCommand = SHOW_ENV_ALL;
		String response = getCommandOutput((CPCommonDevice) device, cliCommand);
		return response;
	}

	/**
	 * This method extracts the temperature value of the device.
	 * @param response
	 * @param device
	 * @return String: temperature value.
	 */
	public String parseTemperature(String response,CPNetworkEntity device) throws Exception {
		String mode = null;
		String temperature = null;
		try
		{
			String[] allLines = response.split(NEW_LINE);
			for(int i=0;i< allLines.length;i++)
			{
				String line = allLines[i];
				if(device instanceof CPCommonWICModule)
				{
					if(line.contains("CPU"))
					{
						int index = line.indexOf(IS);
						temperature = line.substring(index+3,line.length());
						return temperature;
					}
				}
				else
				{
					if(line.indexOf(TEMPERATURE) != -1)
					{
						int index = line.indexOf(IS);
						temperature = line.substring(index+3,line.length()); 
						return temperature;
					}
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception " + e);
		}
		return temperature;
	}


	/**
	 * This method extracts the temperature value of the device.
	 * @return String: temperature value.
	 * @throws Exception
	 */
	private String getTemperature() throws Exception {
		String response = processTemperature();
		String temperature = parseTemperature(response,device);
		return temperature;
	}

	/**
	 * This method executes the command to get memory utilization of the device.
	 * @return String : raw data returned from the device.
	 * @throws DataAccessException
	 */
	private String processMemUtilization() throws DataAccessException {                
		String cliCommand = SHOW_PROCESSES_MEMORY;
		String response = getCommandOutput((CPCommonDevice) device, cliCommand);
		return response;
	}

	/**
	 * This method extracts the memory utilization value of the device.
	 * @param response
	 * @return int : memory utilization.
	 * @throws Exception
	 */
	public int parseMemUtilization(String response) throws Exception
	{
		int percentageMem = 0;
		try
		{
			String total = null;
			String used = null;
			String[] allLines = response.split(COLON);

			for(int i=0;i< allLines.length;i++)
			{
				String line = allLines[i];              

				if(line.indexOf(USED) != -1)
				{    
					total = line.substring(0, line.indexOf(USED));
					total = total.trim();
				}
				if(line.indexOf(FREE) != -1)
				{ 
					used = line.substring(0, line.indexOf(FREE));
					used = used.trim();
				}
			}
			// The float cast avoids integer division, which would give 0 for anything under 100%.
			// A total of 0 gives Infinity, which Math.round turns into Integer.MAX_VALUE.
			float memUtilized = (float)Integer.parseInt(used) / Integer.parseInt(total);

			percentageMem = Math.round(memUtilized * 100);
		}
		catch(Exception e)
		{
			System.out.println("Exception " + e);
		}
		return percentageMem;
	}

	/**
	 * This method extracts the memory utilization value of the device.
	 * @return int : memory utilization.
	 * @throws Exception
	 */
	private int getMemUtilization() throws Exception {
		String response = processMemUtilization();
		int percentageMem = parseMemUtilization(response);
		return percentageMem;
	}
}
