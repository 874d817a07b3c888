package com.cisco.cp.engine.switching.alarm.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.Alarm;
import com.cisco.cp.engine.switching.alarm.datamodel.PortPinout;
import com.cisco.cp.engine.switching.alarm.datamodel.PowerSupply;
import com.cisco.cp.engine.switching.alarm.datamodel.PriTempAlarm;
import com.cisco.cp.engine.switching.alarm.datamodel.SecTempAlarm;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * This class reads the configurations regarding Alarm collection
 * from the device
 * This parses all kind of CLI commands regarding Alarm configurations from runningConfig
 * of the device and sets values to datamodel's Alarm object 
 *
 */
public class AlarmReader implements DeviceReader {

	/**
	 * variable containing Logger object
	 */
    protected static final CPLogger CP_LOGGER = new CPLogger(AlarmReader.class.getName());

    /**
     * To get the Alarm objects into Device Networkentity
     * @param deviceConfig - device configuration
     * @return Command with Alarm datamodel data set in it.
     * @throws DataAccessException
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        CP_LOGGER.debug("AlarmReader.getManagedResources:->");
        try {
            // Check for the required parameters
            if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
            	// This plain Exception is caught below and rethrown as a DataAccessException with
            	// the localized parsing-failure message.
            	CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            // Get NetworkEntity from DeviceConfig
            CPNetworkEntity device = deviceConfig.getDevice();
            //parse CLIs and create alarm object
            Alarm alarms = getAlarm(deviceConfig.getConfigValues(), device);
            
            // The array always has exactly one slot.
            Command cmd[] = new Command[1];
            if(alarms != null){
            	alarms.setDevice(device);
	            cmd[0] = new Command();
	            //set operationtype
	            cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
	            //set managed resource data
	            cmd[0].setManagedResource(alarms);
            }
            CP_LOGGER.debug("AlarmReader.getManagedResources:<-");
            return cmd;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            // Any other failure becomes a DataAccessException with the localized
            // "cliparsingfailed" message for Alarm. This includes a NumberFormatException from
            // parsing a threshold or contact number.
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[] { "Alarm" });
            throw new DataAccessException(errorMessage, e);
        }
    }
    
    /**
     * It parses the cliparser ConfigValues which are got from device running configuration
     * and initializes Alarm datamodel objects, with their attributes
     * @param configValues - consisting all alarm configuration details 
     * @param device - device object
     * @return Alarm object with data filled
     * @throws Exception
     */
    private Alarm getAlarm(ConfigValues configValues,
		CPNetworkEntity device) throws Exception {
	    
    	Alarm objAlarm = new Alarm();
	    
	    // Both ".*" patterns select every alarm command.
	    ConfigValues alarmCmdValues = configValues.getCmds(AlarmCLIKeys.ALARM_CMD, ".*", ".*", false);

	    // A null result is treated as zero commands, which gives an Alarm holding only defaults.
	    int numCmds = (alarmCmdValues == null) ? 0 : alarmCmdValues.numCmds();
	    CmdValues cmdValues = null;
	    
	    /**declaring port pinout objects for each pinout*/
	    PortPinout portPinout_1 = null;
		PortPinout portPinout_2 = null;
		PortPinout portPinout_3 = null;
		PortPinout portPinout_4 = null;
		
		/**declaring temperature objects for primary and secondary temperatures*/
		PriTempAlarm primaryTempAlarm = new PriTempAlarm();
		SecTempAlarm secondaryTempAlarm = new SecTempAlarm();
		// The secondary temperature alarm stays disabled until a secondary low or high threshold
		// line is seen.
		secondaryTempAlarm.setEnableSecTemp(false);
		
		/**declaring power supply configuration object*/
		PowerSupply powerSupplyConfig = new PowerSupply();
		// The power supply alarm is enabled unless a power-supply line carries "disable".
		powerSupplyConfig.setEnablePowerSupply(AlarmCLIKeys.ENABLE_POWER_SUPPLY);
		
		//loop for number of commands of alarm
		for(int i=0;i<numCmds;i++){
	    
			//accessing all command values one by one
			cmdValues = alarmCmdValues.getCmdValues(i);
		    
			//getting value for facility key
			if(cmdValues != null){
				String facility = cmdValues.getValue(AlarmCLIKeys.FACILITY_KEY);    
				
				//if value for facility key is facility
				if(facility!=null && facility!=""){
					if(facility.equals(AlarmCLIKeys.FACILITY_STR)){
						//configuring primary temperature and secondary temperature 
						String temp = cmdValues.getValue(AlarmCLIKeys.TEMP_KEY);
						if(temp!=null && temp!=""){
							// The value under TEMP_KEY is compared with the power-supply command
							// string, and the disable flag is read from PRIMARY_KEY.
							if(temp.equals(AlarmCLIKeys.POWER_CMD)){
								String disable = cmdValues.getValue(AlarmCLIKeys.PRIMARY_KEY);
								if(disable!=null && disable.equals(AlarmCLIKeys.DISABLE_KEY)){
									//set power supply to false, if disable
									powerSupplyConfig.setEnablePowerSupply(AlarmCLIKeys.DISABLE_POWER_SUPPLY);
								}
							}								
							if(temp.equals(AlarmCLIKeys.TEMP_STR)){
								// One value carries primary or secondary, low or high, and the
								// number after the last '?'. For example, "secondary?high?60" has
								// its last '?' at index 14, so substring(15) gives 60.
								String primary = cmdValues.getValue(AlarmCLIKeys.PRIMARY_KEY);
								//setting primary temperature
								if(primary.contains(AlarmCLIKeys.PRIMARY_STR)){
									//setting primary low temperature
									if(primary.contains(AlarmCLIKeys.LOW_STR)){
										// With no '?', lastIndexOf gives -1, so the whole value is
										// parsed as the number.
										int index_1 = primary.lastIndexOf('?');
										String lowThreshold = primary.substring(index_1+1);
										primaryTempAlarm.setLowThreshold(Integer.parseInt(lowThreshold));									
									}
									//setting primary high temperature
									else if(primary.contains(AlarmCLIKeys.HIGH_STR)){
										int index_1 = primary.lastIndexOf('?');
										String highThreshold = primary.substring(index_1+1);									
										primaryTempAlarm.setHighThreshold(Integer.parseInt(highThreshold));									
									}								
								}
								//setting secondary temperature
								if(primary.contains(AlarmCLIKeys.SECONDARY_STR)){
									//setting secondary low temperature
									if(primary.contains(AlarmCLIKeys.LOW_STR)){
										int index_1 = primary.lastIndexOf('?');
										String lowThreshold = primary.substring(index_1+1);
										secondaryTempAlarm.setLowThreshold(Integer.parseInt(lowThreshold));
										secondaryTempAlarm.setEnableSecTemp(true);
									}
									//setting secondary high temperature
									else if(primary.contains(AlarmCLIKeys.HIGH_STR)){
										int index_1 = primary.lastIndexOf('?');
										String highThreshold = primary.substring(index_1+1);
										secondaryTempAlarm.setHighThreshold(Integer.parseInt(highThreshold));
										secondaryTempAlarm.setEnableSecTemp(true);									
									}								
								}
							}					
						}
					}
					//configuring port pinout details
					else if(facility.equals(AlarmCLIKeys.CONTACT_STR)){
						// Only contact numbers "1" to "4" select a pinout. Any other value is
						// skipped.
						String alarmContactNumber = cmdValues.getValue(AlarmCLIKeys.ALARM_CONTACT_NUMBER);
						
						//configuring port pinout 1
						if(alarmContactNumber!=null && alarmContactNumber!=""){
							if(alarmContactNumber.equals(AlarmCLIKeys.PORT_PINOUT_1)){
								// The pinout is created on first use and reused, so trigger,
								// severity and description lines for the same contact add to one
								// object.
								if(portPinout_1 == null)
									portPinout_1 = new PortPinout();
							
								//setting contact number
								setContactNumber(alarmContactNumber,portPinout_1);
							
								//setting Trigger command or Severity command or Description command based on the cmdValues
								processSubCommands(portPinout_1, cmdValues);
							}							
							//configuring port pinout 2
							else if(alarmContactNumber.equals(AlarmCLIKeys.PORT_PINOUT_2)){
								if(portPinout_2 == null)
									portPinout_2 = new PortPinout();
							
								//setting contact number
								setContactNumber(alarmContactNumber,portPinout_2);
							
								//setting Trigger command or Severity command or Description command based on the cmdValues
								processSubCommands(portPinout_2, cmdValues);
							}							
							//configuring port pinout 3
							else if(alarmContactNumber.equals(AlarmCLIKeys.PORT_PINOUT_3)){
								if(portPinout_3 == null)
									portPinout_3 = new PortPinout();
							
								//setting contact number
								setContactNumber(alarmContactNumber,portPinout_3);
							
								//setting Trigger command or Severity command or Description command based on the cmdValues
								processSubCommands(portPinout_3, cmdValues);
							}							
							//configuring port pinout 4
							else if(alarmContactNumber.equals(AlarmCLIKeys.PORT_PINOUT_4)){
								if(portPinout_4 == null)
									portPinout_4 = new PortPinout();
							
								//setting contact number
								setContactNumber(alarmContactNumber,portPinout_4);
							
								//setting Trigger command or Severity command or Description command based on the cmdValues
								processSubCommands(portPinout_4, cmdValues);
							}							
						}						
					}
				}			
			}
	    }	
		
		//associating primary temperature to alarm object
		if(primaryTempAlarm != null)
			objAlarm.associatePrimaryTemp(primaryTempAlarm);
		
		//associating secondary temperature to alarm object
		if(secondaryTempAlarm != null)
			objAlarm.associateSecondaryTemp(secondaryTempAlarm);
		
		//pinout 1
		//associating port pinout 1 to alarm object
		if(portPinout_1 != null){
			// Trigger 1 (open) is kept and anything else becomes 0. Severity 1 (major) or 2
			// (critical) is kept and anything else becomes 0 (minor). Contacts never seen stay
			// null and are not associated.
			if(portPinout_1.getTriggerGroupType()!=1)
				portPinout_1.setTriggerGroupType(0);
			if(portPinout_1.getSeverityGroupType()!=1 && portPinout_1.getSeverityGroupType()!=2)
				portPinout_1.setSeverityGroupType(0);
			objAlarm.associatePortPinout_1(portPinout_1);
		}
		//pinout 2
		//associating port pinout 2 to alarm object
		if(portPinout_2 != null){
			if(portPinout_2.getTriggerGroupType()!=1)
				portPinout_2.setTriggerGroupType(0);
			if(portPinout_2.getSeverityGroupType()!=1 && portPinout_2.getSeverityGroupType()!=2)
				portPinout_2.setSeverityGroupType(0);
			objAlarm.associatePortPinout_2(portPinout_2);
		}
		//pinout 3
		//associating port pinout 3 to alarm object
		if(portPinout_3 != null){
			if(portPinout_3.getTriggerGroupType()!=1)
				portPinout_3.setTriggerGroupType(0);
			if(portPinout_3.getSeverityGroupType()!=1 && portPinout_3.getSeverityGroupType()!=2)
				portPinout_3.setSeverityGroupType(0);
			objAlarm.associatePortPinout_3(portPinout_3);
		}
		//pinout 4
		//associating port pinout 4 to alarm object
		if(portPinout_4 != null){
			if(portPinout_4.getTriggerGroupType()!=1)
				portPinout_4.setTriggerGroupType(0);
			if(portPinout_4.getSeverityGroupType()!=1 && portPinout_4.getSeverityGroupType()!=2)
				portPinout_4.setSeverityGroupType(0);
			objAlarm.associatePortPinout_4(portPinout_4);
		}
		
		//associating power supply details (enable/disable)
		objAlarm.associatePowerSupply(powerSupplyConfig);
	    
	    return objAlarm;
	}
    
    /**
     * setting Trigger command or Severity command or Description command based on the cmdValues
     * @param portPinout - pinout object of any port
     * @param cmdValues - key value pairs of all configurations
     */
    private void processSubCommands(PortPinout portPinout,CmdValues cmdValues) {
    	// The sub-command name is read from TEMP_KEY and its argument from PRIMARY_KEY, the same
    	// keys the temperature lines use. A name other than trigger, severity or description
    	// leaves the pinout unchanged.
    	String desc = cmdValues.getValue(AlarmCLIKeys.TEMP_KEY);
    	//setting trigger
    	if(desc!=null && desc.equals(AlarmCLIKeys.TRIGGER_CMD_VALUE)){
    		setTriggerGroupType(portPinout, cmdValues);
    	}
    	//setting severity
    	else if(desc!=null && desc.equals(AlarmCLIKeys.SEVERITY_CMD_VALUE)){
    		setSeverityGroupType(portPinout, cmdValues);
    	}
    	//setting description
    	else if(desc!=null && desc.equals(AlarmCLIKeys.DESCRIPTION_CMD_VALUE)){
    		setDescription(portPinout, cmdValues);
    	}	
	}
    
    /**
     * setting port pinout object contactnumber value
     * @param contactNumber - contactnumber,i.e. 1,2,3 or 4
     * @param portPinout - pinout object to set its contactnumber
     */
	private void setContactNumber(String contactNumber, PortPinout portPinout) {
		CP_LOGGER.debug("AlarmReader.setContactNumber:->");
		// Callers pass only "1" to "4", so parseInt gives the contact number 1 to 4.
		if(contactNumber!=null)
			portPinout.setContactNumber(Integer.parseInt(contactNumber));
		
		CP_LOGGER.debug("AlarmReader.setContactNumber:<-");
	}
	
	/**
	 * setting trigger value and adding to port pinout object
	 * @param portPinout - pinout details of that port
	 * @param cmdValues - key value pairs of all configurations 
	 */
	private void setTriggerGroupType(PortPinout portPinout, CmdValues cmdValues) {
		// The trigger is reset to 0 first, so any value other than "open", including null, ends as
		// closed.
		CP_LOGGER.debug("AlarmReader.setTriggerGroupType:->");
		
		//default trigger type
		portPinout.setTriggerGroupType(0);
		//getting trigger value
		String trigger = cmdValues.getValue(AlarmCLIKeys.PRIMARY_KEY);
		//setting trigger value according to numeric equivalent
		if(trigger!=null && trigger.equals(AlarmCLIKeys.TRIGGER_OPEN)){
			portPinout.setTriggerGroupType(1);
		}
		CP_LOGGER.debug("AlarmReader.setTriggerGroupType:<-");			
	}
	
	/**
	 * setting severity value and adding to port pinout object
	 * @param portPinout - pinout details of that port
	 * @param cmdValues - key value pairs of all configurations 
	 */
	private void setSeverityGroupType(PortPinout portPinout, CmdValues cmdValues) {
		// Severity starts at 0 (minor). Only "major" and "critical" raise it, so an unknown or
		// null value stays minor.
		CP_LOGGER.debug("AlarmReader.setSeverityGroupType:->");
		
		//default severity type
		portPinout.setSeverityGroupType(0);
		//getting severity value
		String severity = cmdValues.getValue(AlarmCLIKeys.PRIMARY_KEY);
		//setting severity value according to numeric equivalent
		if(severity!=null){
			if(severity.equals(AlarmCLIKeys.SEVERITY_MAJOR))
				portPinout.setSeverityGroupType(AlarmCLIKeys.SEVERITY_MAJOR_VALUE);
			else if(severity.equals(AlarmCLIKeys.SEVERITY_CRITICAL))
				portPinout.setSeverityGroupType(AlarmCLIKeys.SEVERITY_CRITICAL_VALUE);
		}
		
		CP_LOGGER.debug("AlarmReader.setSeverityGroupType:<-");	
	}
	
	/**
	 * setting description value and adding to port pinout object
	 * @param portPinout - pinout details of that port
	 * @param cmdValues - key value pairs of all configurations 
	 */
	private void setDescription(PortPinout portPinout, CmdValues cmdValues) {
		CP_LOGGER.debug("AlarmReader.setDescription:->");
		
		//getting description value
		String description = cmdValues.getValue(AlarmCLIKeys.PRIMARY_KEY);
		//setting description value
		if(description!=null){
			// Each '?' becomes a space. For example, "door?ajar" is stored as "door ajar".
			description = description.replace('?', ' ');
			portPinout.setDescription(description);
		}
		
		CP_LOGGER.debug("AlarmReader.setDescription:<-");
	}
}
