package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

/**
 * This class is used to read and construct phone load object from device
 */
public class PhoneLoadReader implements DeviceReader
{

    /** Logger */
    public static final CPLogger cpLogger = new CPLogger(PhoneLoadReader.class
            .getName());

    /**
     * Shared zero-length result, returned instead of null when the device has no telephony system.
     */
    private static final Command[] EMPTY_COMMAND =
    { };

    /**
     * Set on each getManagedResources call before parsing, since PhoneLoadReaderUtil is built from
     * it.
     */
    private CPNetworkEntity device = null;

    /**
     * Reads the device configuration and returns CREATE commands for the
     * phone loads found on it
     * 
     * @param deviceConfig
     * @return Command[ ] for the phone loads available on the device
     * @throws DataAccessException
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException
    {

        device = deviceConfig.getDevice();
        // Check if telephony-service or CME is enabled on the device, if it is
        // not present
        // returns empty object since there will be no config objects.
        if (!CPEngineUtil.isTelephonySystemPresent(device))
        {
            return EMPTY_COMMAND;
        }

        PhoneLoad[] phoneLoads = getLoadConfigs(deviceConfig.getConfigValues());

        Command[] cmdArray = new Command[phoneLoads.length];
        for (int i = 0; i < phoneLoads.length; i++)
        {
            // Every load found is reported as a CREATE command with its device set. E.g. two loads
            // under telephony-service and one under voice register global yield three CREATE
            // commands.
            cmdArray[i] = new Command();
            phoneLoads[i].setDevice(device);
            cmdArray[i].setManagedResource(phoneLoads[i]);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        return cmdArray;
    }

    /**
     * This method parses the telephony-service and voice register global
     * configuration of the device and returns the phone loads found there.
     * 
     * @param configValues
     * @return PhoneLoad[]
     * @throws DataAccessException
     */
    private PhoneLoad[] getLoadConfigs(ConfigValues configValues)
            throws DataAccessException
    {

        // Getting Telephony service configuration from entire Config
        ConfigValues telephonyConfig = null;
        ConfigValues voiceTelephonyConfig = null;
        try
        {
            // A parse failure in either section is logged and rethrown as DataAccessException, so
            // one unreadable section stops the whole read.
            telephonyConfig = configValues.getCmds(
                    "telephony-service", ".*", false);
        }
        catch (CliGPBException exception)
        {

            cpLogger.error("Error in reading Telephony"
                    + " Service configuration from device.");
            String errorMessage = null;
            errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "cliparsingfailed",
                        new Object[]
                        { "telephony-service" });
            throw new DataAccessException(errorMessage, exception);
        }
        
        // Getting Voice Register Global configuration from entire Config
        try
        {
            voiceTelephonyConfig = configValues.getCmds("voice",
                    "global", ".*", false);
        }
        catch (CliGPBException exception)
        {
            cpLogger.error("Error in reading Telephony"
                    + " Service configuration from device.");
            String errorMessage = null;
            errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "cliparsingfailed",
                        new Object[]
                        { "voice config-register" });
            throw new DataAccessException(errorMessage, exception);
        }

        PhoneLoad[] loadArray = new PhoneLoad[0];

        PhoneLoadReaderUtil phoneLoadUtil = new PhoneLoadReaderUtil(device);
     
        // firmware type 0: telephony-service, 1: voice register global
        List<PhoneLoad> telephonyPhoneLoadsList = phoneLoadUtil.processAllPhoneLoads(
        		0, telephonyConfig);
        
        // Both sections are always parsed. The types 0 and 1 passed here match the firmware types
        // the writer checks.
        List<PhoneLoad> voicePhoneLoadsList = phoneLoadUtil.processAllPhoneLoads(
                    1, voiceTelephonyConfig);
            
        
        // Returns an empty array, never null, when neither section yields a load.
        if((null == telephonyPhoneLoadsList || telephonyPhoneLoadsList.size() == 0)
            &&(null == voicePhoneLoadsList || voicePhoneLoadsList.size() == 0)) 
        {
        	
            return loadArray;
        }	

        List<PhoneLoad> phoneLoadsList = null;
        
        if(null != telephonyPhoneLoadsList && null == voicePhoneLoadsList)
        {
        	phoneLoadsList = telephonyPhoneLoadsList;
        }
        else if(null == telephonyPhoneLoadsList && null != voicePhoneLoadsList)
        {
        	phoneLoadsList = voicePhoneLoadsList;
        }
        else
        {
        	// Reached only when both lists are non-null, since two null lists return above. Voice
        	// loads are appended after the telephony loads, changing the telephony list in place.
        	telephonyPhoneLoadsList.addAll(voicePhoneLoadsList);
        	phoneLoadsList = telephonyPhoneLoadsList;
        }
            loadArray = phoneLoadsList.toArray(loadArray);    
        	return loadArray;
         
        }    
}
