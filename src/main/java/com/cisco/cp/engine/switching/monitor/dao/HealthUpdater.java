package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.monitor.datamodel.Health;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;

/**
 * Refreshes an existing Health in place using the same five commands as HealthReader, and reuses
 * that class's parse methods. Unlike the reader, it chooses the transport by entity type.
 */
public class HealthUpdater implements UpdateReader
{
	HashMap hash = new HashMap();
	private static final String SHOW_CONTROLLERS_UTILIZATION          = "show controllers utilization | include Receive | Transmit";
	private static final String SHOW_INTERFACES                       = "Show interfaces | include packets | line protocol | errors";
	private static final String SHOW_ENV_ALL                          = "Show env all";
	private static final String SHOW_PROCESSES_CPU                    = "Show processes cpu | include CPU utilization for";
	private static final String SHOW_PROCESSES_MEMORY                 = "Show processes memory | include Processor Pool Total";    
	String portName                                                   = null;
	int collisionValue                                                = 0;    
	private static final CPLogger CP_LOGGER         = new CPLogger(HealthUpdater.class.getName());
	CPNetworkEntity                 device          = null;
	
	HealthReader reader = new HealthReader();
	
	/* 
	 * (non-Javadoc)
	 * @see com.cisco.cp.engine.dao.UpdateReader#updateManagedResource(com.cisco.cp.engine.datamodel.ManagedResource)
	 */
	public void updateManagedResource(ManagedResource mr) throws DataAccessException 
	{
		// Other resource types return without error or change.
		if (!(mr instanceof Health)) 
		{
            // The resource is not supported by this reader.
            CP_LOGGER.info("There is no CurrentRoots show run so skipping the read.");
            return;
		}

        // Update the new domain state.
        Health health = (Health) mr;
		updateHealth(health);
	}
	
    /**
     * A helper method that retrieves the command output for the command specified.
     * 
     * @param device
     * @param cliCommand
     * @return command output
     * @throws DataAccessException
     */
    private String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException 
    {
        String output = null;

        // Modules are queried through SwitchingModuleReader. Anything else is cast to
        // CPCommonDevice, so other entity types throw ClassCastException, which updateHealth wraps
        // as a DataAccessException.
        if (device instanceof CPCommonModule) 
        {
            try 
            {
                // The literal false is passed through to executeSwitchingModuleCommands unchanged
                // for every command.
                output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device,
                        cliCommand, false);
            } 
            catch (CPTransportException e) 
            {
                throw new DataAccessException("SwitchingModuleEtherChannelReader error", e);
            }
        } 
        else 
        {
            try
            { 
            	output = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device, cliCommand);
            }
            catch (TransportException te) 
            {
    			throw new DataAccessException(te.getMessage(), te);
    		}
        }
        return output;
    }

    private void updateHealth(Health health)
    throws DataAccessException 
    {
        try {
            // Every process* method reads this field, so it must be assigned before
            // getHealthStatus, and one updater cannot refresh two resources concurrently.
            device = health.getDevice();
            getHealthStatus(health);
            return;
        } 
        catch (DataAccessException e) 
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } 
        catch (Exception e) 
        {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "cliparsingfailed", 
                    new Object[] { "portstatistics"});

            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * This method sets the details of the given Health object.
     * @param health
     * @throws Exception
     */
    private void getHealthStatus(Health health) throws Exception {
        // All five values are gathered before any setter runs. A DataAccessException from any
        // command therefore leaves the Health untouched, and it is rethrown to the caller.
        try 
        {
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
        } catch (DataAccessException e) {
            throw e;
        }            
        return;
    }

    /**
     * This method executes the command to get bandwidth utilization of the device.
     * @return String : raw data returned from the device.
     * @throws DataAccessException
     */
    private String processBandwidth() throws Exception {        
        String response = getCommandOutput(device, SHOW_CONTROLLERS_UTILIZATION); 
        return response;
    }

    /**
     * This method extracts the bandwidth of the device.
     * @return int : average bandwidth utilized.
     * @throws Exception : Any suitable exception.
     */
    private int getBandwidth() throws Exception {
        String response = processBandwidth();
        // Only the reader's parse methods are used here, and they do not depend on the reader's
        // own device field.
        int bandWidth = reader.parseBandwidth(response);
        return bandWidth;
    }

    /**
     * This method executes the command to get packet errors of the device.
     * @return String : raw data returned from the device.
     * @throws DataAccessException
     */
    private String processPacketErr() throws Exception {
        String response = getCommandOutput(device,SHOW_INTERFACES);	
        return response;
    }


    /**
     * This method extracts the packet error count of the device.
     * @return int : sum of input and output errors.
     * @throws Exception : Any suitable exception.
     */
    private int getPacketErr() throws Exception {
        String response = processPacketErr();
        int packetErr = reader.parsePacketErr(response);
        return packetErr;
    }

    /**
     * This method executes the command to get cpu utilization of the device.
     * @return String : raw data returned from the device.
     * @throws DataAccessException
     */
    private String processCpuUtilization() throws Exception {
        String response = getCommandOutput(device,SHOW_PROCESSES_CPU);        
        return response;
    }
    

    /**
     * This method extracts the cpu utilization value of the device.
     * @return String: cpu utilization value.
     * @throws Exception
     */
    private String getCpuUtilization() throws Exception {
        String response = processCpuUtilization();
        String cpu = reader.parseCpuUtilization(response);  
        return cpu;
    }

    /**
     * This method executes the command to get the temperature value of the device.
     * @return String : raw data returned from the device.
     * @throws DataAccessException
     */
    private String processTemperature() throws Exception {
        String response = getCommandOutput(device,SHOW_ENV_ALL);        
        return response;
    }
    /**
     * This method extracts the temperature value of the device.
     * @return String: temperature value.
     * @throws Exception
     */
    private String getTemperature() throws Exception {
        String response = processTemperature();
        // device is passed explicitly because the reader's own device field is never set by this
        // class.
        String temperature = reader.parseTemperature(response,device);
        return temperature;
    }

    /**
     * This method executes the command to get memory utilization of the device.
     * @return String : raw data returned from the device.
     * @throws DataAccessException
     */
    private String processMemUtilization() throws Exception {               
        String response = getCommandOutput(device,SHOW_PROCESSES_MEMORY);        
        return response;        
    }   
    /**
     * This method extracts the memory utilization value of the device.
     * @return int : memory utilization.
     * @throws Exception
     */
    private int getMemUtilization() throws Exception {
        String response = processMemUtilization();
        int memory = reader.parseMemUtilization(response);        
        return memory;        
    }       
}
