package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * This class reads the night-service phones and builds up a
 * NightService datamodel object that contains
 * all the night-service phones.
 */

public class NightServicePhoneReader implements DeviceReader {
	public static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.engine.voice.dao.NightServicePhoneReader");
	private static final Command EMPTY_COMMAND[] = new Command[0];
		
	/**
	 * Returns one CREATE command whose NightService holds every night-service phone. It returns an
	 * empty array for no config or no telephony system, and null when no phone matches.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
                									throws DataAccessException {
       
		if (deviceConfig == null) {
			return new Command[0];
		}

		//Check for telephony system software on the device. If not present return.
		if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())) {
			return EMPTY_COMMAND;
		}
		
		//Read night-service phones and create NightService object
		Phone[] nsPhones = readNightServicePhones(deviceConfig);
		
		// readNightServicePhones returns an empty array for missing config but null when no tags
		// or stored phones are found; both end here as null.
		if (nsPhones == null || nsPhones.length == 0) 
			return null;
		//create command object with night-service datamodel object as managed resource
		Command cmdArray[] = new Command[1];			
		NightService ns  = new NightService();
		ns.setDevice(deviceConfig.getDevice());
		
		for (int i=0; i<nsPhones.length; i++) {
			ns.associateNightServicePhones(nsPhones[i]);			
		}		
		cmdArray[0] = new Command();
		cmdArray[0].setManagedResource(ns);
		cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		return cmdArray;		
	}
	 
	/**
	 * This method reads the night-service phones from the configurations.
	 * @return returns the list of night-service phones else returns null.
	 */
	private Phone[] readNightServicePhones(DeviceConfig deviceConfig) throws DataAccessException{
		ConfigValues configValues = deviceConfig.getConfigValues();
		if (configValues == null) {
			return new Phone[0];
		}
		return getAllNightServicePhones(configValues, (CPCommonIOSDevice)deviceConfig.getDevice());
	}
	
	/**
	 * This method processes all the night-service phones from the configurations
	 * @param configValues
	 * @return array of night-service phones, or null if none are found
	 * @throws DataAccessException
	 */
	private Phone[] getAllNightServicePhones(ConfigValues configValues, CPCommonIOSDevice device)throws DataAccessException{
		
		//data structures used for this feature
		ArrayList nightServiceEphoneList = new ArrayList();
		StringBuffer epTag = new StringBuffer();
		ArrayList epTagList = new ArrayList();
		
		//Retrieves the ephone config values
		ConfigValues ephoneConfigs = getEphoneConfigs(configValues);

    		// Read the ephone configlets to identify the night service phones
		processAllNightServicePhones(ephoneConfigs,nightServiceEphoneList,epTagList);
	
		if (epTagList.size() == 0){
			return null;
		}
		else {
			// Builds the query's in-list from the tags: tags 3, 7 and 12 give "(3,7,12)". The
			// empty case returned above, so the list is never "()".
			epTag.append("(");
			for (int i = 0;i < epTagList.size(); i++ ){
				if(i == 0) {
					epTag.append(((Integer)epTagList.get(i)).intValue());			    		 
				}
				else {
					epTag.append(",");
					epTag.append(((Integer)epTagList.get(i)).intValue());			    		
				}
			}			
			epTag.append(")");				
		}			
		// Only phones of type 0 on this device are returned; tags with no stored phone are left
		// out of the result.
		String query = "from Phone as phone where phone.tag in " + epTag.toString() + " and phone.device=" + device.getOID() +  " and phone.type = " + 0;
		
    		List phones = ServiceAccessInterface.getInstance().Query(query);
    		Phone[] phoneArray = null;
    		if ((phones != null) && (phones.size() > 0)) {
    			int size = phones.size();
    			phoneArray =((Phone[]) (phones.toArray(new Phone[size]))) ;			
		     }
		return phoneArray;
	}
	
	/**
	 * This method processes all the night-service phones from the configurations and builds an array
	 * with all the night-service indicator and ephone-tags.
	 * @param ephoneConfigs
	 * @param nightServiceEphoneList
	 * @param epTagList
	 */
	private void processAllNightServicePhones(ConfigValues ephoneConfigs, ArrayList nightServiceEphoneList, 
											ArrayList epTagList)throws DataAccessException {
		//loop thru and get the ephone config values
		if (ephoneConfigs == null)
			return;

		for (int i=0; i < ephoneConfigs.numCmds(); i++) {
			CmdValues cmdValues = ephoneConfigs.getCmdValues(i);

			if ((cmdValues != null) && (cmdValues.getCmdName().equals("ephone"))) {
				String ephoneTagStr = cmdValues.getValue("ephoneTag");
				    	
				int ephoneTag = -1;
				if (ephoneTagStr != null) {
					// A non-numeric tag throws NumberFormatException out of discovery.
					ephoneTag = Integer.parseInt(ephoneTagStr);
					//check whether this ephone has the night-service bell configured
					boolean isNsPhone = getNightServiceBell(cmdValues.getModeCmdsValues());					

					if (isNsPhone){
						ArrayList tmpArrayList = new ArrayList();
						epTagList.add(new Integer(ephoneTag));
						nightServiceEphoneList.add(epTagList);
					}
				}
			}			
		}
	}	
	
	/**
	 * This method checks the configlets for the night-service bell command.
	 * @param configValues
	 * @return boolean value if this is a night-service phone or not.
	 */
	private boolean getNightServiceBell(ConfigValues configValues){
		
		// A null entry or unnamed command anywhere ends the scan with false, even if a
		// night-service line came earlier.
		if (configValues == null) {
		        return false;
		       }
		boolean nightServiceBell = false;
		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues subCmdValues = configValues.getCmdValues(i);
			if (subCmdValues == null || subCmdValues.getCmdName() == null) {
				return false;
			}
			if (subCmdValues.getCmdName().equals("night-service")) {				
				nightServiceBell = true;
			}
		}			
		return nightServiceBell;
	}

	/**
	 * This method retrieves the ephone instances from the configurations
	 * @param configValues
	 * @return Instances of ephone
	 * @throws DataAccessException
	 */
	private ConfigValues getEphoneConfigs(ConfigValues configValues) throws DataAccessException {
		ConfigValues ephoneConfigs = null;
		
		try {
			// The ".*" pattern selects ephone blocks of every tag.
			ephoneConfigs = configValues.getCmds("ephone", ".*", false);
		} catch (CliGPBException exception) {
			throw new DataAccessException("", exception);
		}
  		return ephoneConfigs;
	}	
}
