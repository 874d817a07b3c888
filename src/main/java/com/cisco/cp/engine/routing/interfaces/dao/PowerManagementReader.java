/*
 * Builds power-management records for a device's router modules from its configuration and from
 * two show commands run on the device. getAllSchedules turns kron policy-lists and occurrences
 * into weekly schedules grouped by slot location, and records every occurrence and policy-list
 * name it sees. getModuleMap then runs "show platform hw-module-power" and "show environment" and
 * creates one module per slot. Each module carries its consumption, current level and the
 * schedules for its location, which is why the schedules must be read first. updateManagedResource
 * later runs both show commands again to refresh one module's consumption and level.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementNames;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementWeeklySchedule;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PowerManagementReader implements DeviceReader, UpdateReader {

	public static final CPLogger cpLogger = 
			new CPLogger(PowerManagementReader.class.getName());
	

	private static final String STR_SHOW_ENV = "show environment";
	/**
	 * Both ISM prefixes store their consumption under slot key "0", so a later matching line
	 * replaces an earlier one.
	 */
	private static final String ISM_ID_1 = "ISM Power consumption = ";
	private static final String ISM_ID_2 = "ISM SLOT 0 Power consumption = ";
	private static final String SM_ID_1 = "NM/SM slot ";
	private static final String SM_ID_2 = "NM/SM SLOT ";
	/**
	 * Consumption text lies between this marker and CONSUMPTION_PARSE_WATTAGE_ID, so for example
	 * "= 30 W" yields "30".
	 */
	private static final String SM_CONSUMPTION_ID = " Power consumption = ";
	private static final String CONSUMPTION_PARSE_WATTAGE_ID = " W";
	
	private static final String CLI_SH_CONSUMPTION = "show platform hw-module-power";
	private static final String SLOT_ID = "Slot ";
	private static final String INFO_NOT_AVAILABLE = "N/A";
	/**
	 * The level is the integer between this prefix and LEVEL_ID_STOP, so "CURRENT level  : 10 (x)"
	 * yields 10.
	 */
	private static final String LEVEL_ID_START = "CURRENT level  : ";
	private static final String LEVEL_ID_STOP = " (";
	
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		Command[] cmdArray = null;

		CPNetworkEntity device = deviceConfig.getDevice();
		HashMap<String, List<PowerManagementWeeklySchedule>> schedules = null;
		PowerManagementNames usedNames = new PowerManagementNames();
		try {
			// getAllSchedules fills usedNames as a side effect, so usedNames is complete before it
			// is wrapped in the last command below.
			schedules = getAllSchedules(deviceConfig.getConfigValues(), usedNames);
			
			HashMap<String, PowerManagementModule> modules = getModuleMap(device, schedules);
			int size = modules.size();
			// One extra element holds the usedNames command, so with two modules, indices 0 and 1
			// are modules and index 2 is usedNames.
			cmdArray = new Command[size+1];
			Iterator it = modules.keySet().iterator();
			int i = 0;
			while(it.hasNext()) {
				PowerManagementModule module = 
					modules.get(it.next());

				// The device is stored on each module because updateModule later reads it back
				// through getDevice to query the device again.
				module.setDevice(device);
				cmdArray[i] = new Command();
				cmdArray[i].setManagedResource(module);
				cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				i++;
			}
			usedNames.setDevice(device);
			cmdArray[size] = new Command();
			cmdArray[size].setManagedResource(usedNames);
			cmdArray[size].setOperationType(Command.OPERATION_TYPE.CREATE);
		} catch (CliGPBException e) {
			cpLogger.error("PowerManagementReader.getManagedResource CliGPBException");
			throw new DataAccessException(e.getMessage(), e);
		} catch (CPException e) {
			cpLogger.error("PowerManagementReader.getManagedResource CPException");
			throw new DataAccessException(e.getMessage(), e);
		}

		return cmdArray;
	}

	public void updateManagedResource(ManagedResource mr)
		throws DataAccessException {
		
		// Callers must pass a PowerManagementModule, or the cast throws ClassCastException.
		PowerManagementModule mod = (PowerManagementModule) mr;
		updateModule(mod);
	}

	/**
	 * Reads the config in two passes: policy-lists first, keyed by name, then occurrences that
	 * refer to them by name. Each policy entry of each referenced list becomes one schedule under
	 * that entry's location. Names are recorded for every occurrence and policy-list, even those
	 * that yield no schedule.
	 */
	private HashMap<String, List<PowerManagementWeeklySchedule>> getAllSchedules(ConfigValues configValues, PowerManagementNames usedNames) throws CliGPBException {

		
		List<String> usedOccurNames = new ArrayList<String>();
		List<String> usedPolicyNames = new ArrayList<String>();
		
		HashMap<String, List<PowerManagementWeeklySchedule>> weeklySchedules = new HashMap<String, List<PowerManagementWeeklySchedule>>();
		HashMap<String, List<policy>> policyLists = new HashMap<String, List<policy>>();		
		
			ConfigValues occurrenceConfigValues = configValues.getCmds("kron", "occurrence", ".*", false);
			
			ConfigValues policyListConfigValues = configValues.getCmds("kron", "policy-list", ".*", false);
			
			if (policyListConfigValues != null) {
				int numCmds = policyListConfigValues == null ? 0 :
					policyListConfigValues.numCmds();
				CmdValues cmdValues = null;
				CmdValues subCmdValues = null;
				for (int i = 0; i < numCmds; i++) {
					String policyListName = null;
					String location = null;
					String energyLevel = null;
					cmdValues = policyListConfigValues.getCmdValues(i);
					policyListName = cmdValues.getValue("policy-name");
					usedPolicyNames.add(policyListName);
					ConfigValues policyListModeCmdValues = cmdValues.getModeCmdsValues();
					int numModeCmds = policyListModeCmdValues == null ? 0 :
						policyListModeCmdValues.numCmds();
					List<policy> policies = new ArrayList<policy>();
					for (int j = 0; j < numModeCmds; j++) {
						subCmdValues = policyListModeCmdValues.getCmdValues(j);
						// Only "cli" lines carrying both the hw-module and energywise keys count
						// as power policies; other lines in the list are ignored.
						if (subCmdValues.getCmdName().equals("cli") && subCmdValues.containsKey("hw-module") && subCmdValues.containsKey("energywise")) {
							location = subCmdValues.getValue("location");
							energyLevel = subCmdValues.getValue("level_value");
							// getInt turns a missing or non-numeric level into 0.
							policies.add(new policy(location, getInt(energyLevel)));			
						}
					}
					// Lists with no power entries are not stored, so an occurrence that refers to
					// them adds no schedule.
					if (policies.size() > 0) {
						policyLists.put(policyListName, policies);				
					}
				}
			}
		
			if (occurrenceConfigValues != null) {
				int numCmds = occurrenceConfigValues == null ? 0 :
					occurrenceConfigValues.numCmds();
				CmdValues cmdValues = null;
				CmdValues subCmdValues = null;
				String occurrenceName = null;
				String policyName = null;
				String day = null;
				String time = null;
				String location = null;
				int powerLevel = 0;
				
				for (int i = 0; i < numCmds; i++) {
					occurrenceName = null;
					policyName = null;
					day = null;
					time = null;
					// This value is only a reset; the location actually used is taken from each
					// policy entry.
					location = "0";
					powerLevel = 0;			
					
					cmdValues = occurrenceConfigValues.getCmdValues(i);
					occurrenceName = cmdValues.getValue("occurrence-name");
					usedOccurNames.add(occurrenceName);
					// Day and time are read only when the occurrence has an "at" clause; otherwise
					// the schedule keeps its own defaults.
					if(cmdValues.containsKey("at")) {
						time = cmdValues.getValue("time");
						day = cmdValues.getValue("day");
					}	
					ConfigValues occurrenceModeCmdValues = cmdValues.getModeCmdsValues();
					int numModeCmds = occurrenceModeCmdValues ==null ? 0:
						 occurrenceModeCmdValues.numCmds();
					for (int j = 0; j < numModeCmds; j++) {
						subCmdValues = occurrenceModeCmdValues.getCmdValues(j);
						if (subCmdValues.getCmdName().equals("policy-list")) {
							policyName = subCmdValues.getValue("policy-name");
							// A reference to an unknown list, or to one without power entries,
							// gives null here and is skipped.
							List<policy> policiesCreateOccur = policyLists.get(policyName);
							if (policiesCreateOccur != null) {
								for (Iterator<policy> it = policiesCreateOccur.iterator(); it.hasNext(); ) {
									policy polSchedule = it.next();								
									location = polSchedule.location;
									List<PowerManagementWeeklySchedule> slotScheduleList = null;
									// The list for a location is fetched or created. For example,
									// occurrence o1 that runs a list with entries for locations
									// "1" and "2" adds one schedule under "1" and one under "2",
									// both named o1.
									if (weeklySchedules.get(location) != null) {
										slotScheduleList = weeklySchedules.get(location);
									} else {
										slotScheduleList = new ArrayList<PowerManagementWeeklySchedule>();
									}
									powerLevel = polSchedule.powerLevel;
									PowerManagementWeeklySchedule weeklySchedule = new PowerManagementWeeklySchedule();
									if (day != null) {
										weeklySchedule.setDay(day);		
									}												
									weeklySchedule.setPowerLevel(powerLevel);
									if (time != null) {
										weeklySchedule.setTime(time);
									}
									weeklySchedule.setOccurenceName(occurrenceName);
									weeklySchedule.setPolicyListName(policyName);
									slotScheduleList.add(weeklySchedule);
									weeklySchedules.put(location, slotScheduleList);
								}
							}					
						}
					}
				}
			}
		usedNames.setOccurrenceNames(usedOccurNames);
		usedNames.setPolicyNames(usedPolicyNames);
		return weeklySchedules;
	}

	/**
	 * Parses hw-module-power output as sections. An "ISM:" or "SM:" header sets the description
	 * for the slots that follow, and "PVDM:" stops parsing and returns what has been built so far.
	 * Each "Slot" line creates and keys a module. A "CURRENT level" line sets the level on the
	 * module most recently created.
	 */
	private HashMap<String, PowerManagementModule> getModuleMap(CPNetworkEntity device, 
		HashMap<String, List<PowerManagementWeeklySchedule>> schedules) throws CPException {

		TransportResult result = null;		
		DeviceConfiglet devConf = null;
		devConf = generateCli(device, CLI_SH_CONSUMPTION);
		result = CPTransportUtil.pushExecConfigToDevice(device, devConf);
		TransportContent transContent = result.getReturnedTransportContent();
		String recData = (String)transContent.getRecvData();
		cpLogger.info("Received data : " + recData);
		
		
		int beginIndex = 0;
		Boolean b = false;
		
		HashMap<String, PowerManagementModule> moduleMap = new HashMap<String, PowerManagementModule>();
		
		// This is a second round trip to the device, for "show environment", whose result is keyed
		// by the same slot strings.
		HashMap<String, String> powerMap = readModulePowerConsumption(device);	
	
		String[] recDataList = recData.split("\\n");
		cpLogger.info("Received data String List : " + recData.toString());
		 
		PowerManagementModule module = null;
		
		String moduleDescription = null;
		for(String line : recDataList) {
			// Lines are trimmed so that indentation in the output does not affect the prefix and
			// header matches.
			line = line.trim();
			cpLogger.info("Received data Line : " + line);
			if (line.equalsIgnoreCase("ISM:") || line.equalsIgnoreCase("SM:")) { 
				
				cpLogger.info("Received data Line matched ISM or SM");
				String[] moduleNameList = (line.split(":"));
				// The description is the header text before the colon, for example "SM".
				moduleDescription = moduleNameList[0];
				cpLogger.info("Module description : " + moduleDescription);

			} else if (line.equalsIgnoreCase("PVDM:")) {

				moduleDescription = null;
				return moduleMap;

			} else if (moduleDescription != null) {
				if (line.startsWith(SLOT_ID)) {
					module = new PowerManagementModule();
					module.setDescription(moduleDescription);
					cpLogger.info("Received data Line matched "+SLOT_ID);
					// For example, "Slot 2" gives location "2", the key used for both the
					// consumption map and the schedule map.
					String slotNumber = line.substring(SLOT_ID.length(), line.length());
					String location = slotNumber.trim();	
					module.setLocation(location);
					
					cpLogger.info("Module " + module.getDescription() +" location : "
									+ location + " slot # : " + slotNumber);

					// If "show environment" reported no consumption for the slot, the module keeps
					// its default consumption.
					if(powerMap.get(module.getLocation()) != null) {
						module.setPowerConsumption(powerMap.get(location));
					} 			
					cpLogger.info("Module power consumption : " + module.getPowerConsumption());
					
					// A repeated slot number replaces the earlier module in the map.
					moduleMap.put(location, module);
					// Schedules are looked up by the same location string, so kron locations must
					// match slot numbers exactly to be attached.
					List<PowerManagementWeeklySchedule> slotScheduleList = schedules.get(location);
					if (slotScheduleList != null) {
						for (Iterator<PowerManagementWeeklySchedule> it = slotScheduleList.iterator(); it.hasNext(); ) {
							PowerManagementWeeklySchedule sched = it.next();
							module.associateSchedule(sched);
						}		
					}
				} else if (line.startsWith(LEVEL_ID_START)) {

					cpLogger.info("Received data Line matched " + LEVEL_ID_START);
					String pwrStatusStr = line.substring(LEVEL_ID_START.length(), line.indexOf(LEVEL_ID_STOP));
					module.setPowerStatus(Integer.parseInt(pwrStatusStr));
					cpLogger.info("Module power status : " + module.getPowerStatus());
				}
			}
		}
		return moduleMap;
	}
	
	/**
	 * Returns a map from slot key to consumption text without the " W" unit. It is empty when the
	 * transport returns no result or no data.
	 */
	private HashMap<String, String> readModulePowerConsumption(CPNetworkEntity device) throws CPTransportException {
		TransportResult result = null;		
		DeviceConfiglet devConf = null;
		TransportContent transContent = null;
		String recData = "";
		devConf = generateCli(device, STR_SHOW_ENV);
		result = CPTransportUtil.pushExecConfigToDevice(device, devConf);
		if (result != null) {
			transContent = result.getReturnedTransportContent();
			recData = (String)transContent.getRecvData();
		}
		
		
		cpLogger.info("PowerManagementReader : readPowerConsumption : Show env cli output : "+recData);
		
		HashMap<String, String> powerMap = new HashMap<String, String>();	
		
		if (recData == null) {
			return powerMap;
		}
		
		String[] recDataList = recData.split("\\n");				
		cpLogger.info("Received data String List : " + recData.toString());

		for(String line : recDataList) {
			line = line.trim();
			cpLogger.info("Received data Line : " + line);			 
			if (line.startsWith(ISM_ID_1)) {
					cpLogger.info("Received data Line matched "+ISM_ID_1);
					try {
						// For example, "ISM Power consumption = 12 W" gives "12". A line without "
						// W" makes indexOf return -1, and substring then throws
						// IndexOutOfBoundsException, which the catch below absorbs so that only
						// this line is skipped.
						String consumption = line.substring(ISM_ID_1.length(), line.indexOf(CONSUMPTION_PARSE_WATTAGE_ID));
						// Empty consumption text is not stored, so that slot falls back to the
						// caller's default.
						if(consumption != null && !consumption.equals("")) {
							powerMap.put("0", consumption);
						}
						cpLogger.info("ISM Module power consumption : " + consumption);
					} catch (IndexOutOfBoundsException e) {
						cpLogger.error("Unable to parse power consumption for ISM module ");
					}
			} else if (line.startsWith(ISM_ID_2)) {
					cpLogger.info("Received data Line matched "+ISM_ID_2);
					try {
						String consumption = line.substring(ISM_ID_2.length(), line.indexOf(CONSUMPTION_PARSE_WATTAGE_ID));
						if(consumption != null && !consumption.equals("")) {
							powerMap.put("0", consumption);
						}
						cpLogger.info("ISM Module power consumption : " + consumption);
					} catch (IndexOutOfBoundsException e) {
						cpLogger.error("Unable to parse power consumption for ISM module ");
					}
			} else if (line.startsWith(SM_ID_1) || line.startsWith(SM_ID_2)) {
					cpLogger.info("Received data Line matched "+SM_ID_1);
					try {
						// Both SM prefixes are 11 characters long, so SM_ID_1's length cuts either
						// one. For example, "NM/SM slot 2 Power consumption = 30 W" gives index
						// "2".
						String index = line.substring(SM_ID_1.length(), line.indexOf(SM_CONSUMPTION_ID));
						index = index.trim();
						// The prefix is rebuilt with the trimmed index to find where the wattage
						// starts; with the example above it gives consumption "30" under key "2".
						String id = SM_ID_1 + index + SM_CONSUMPTION_ID;
						
						String consumption = line.substring(id.length(), line.indexOf(CONSUMPTION_PARSE_WATTAGE_ID));	 
						if(consumption != null && !consumption.equals("")) {
							powerMap.put(index, consumption);
						}
						cpLogger.info("Power consumption for SM/NM module # : "
								+ index + " : " + consumption);
					} catch (IndexOutOfBoundsException e) {
						cpLogger.error("Unable to parse power consumption for SM/NM module ");
					}
			}
		}
		return powerMap;
	}

	/**
	 * Uses the same section rules as getModuleMap but keeps only a map from slot to level. A level
	 * line is stored under the most recent slot, and that slot is then cleared so that it is not
	 * reused.
	 */
	private HashMap<String, Integer> readModulePowerState(CPNetworkEntity device) throws CPTransportException {
		TransportResult result = null;		
		DeviceConfiglet devConf = null;
		devConf = generateCli(device, CLI_SH_CONSUMPTION);
		result = CPTransportUtil.pushExecConfigToDevice(device, devConf);
		TransportContent transContent = result.getReturnedTransportContent();
		String recData = (String)transContent.getRecvData();

		HashMap<String, Integer> levelMap = new HashMap<String, Integer>();

		int beginIndex = 0;
		
		String[] recDataList = recData.split("\\n");
		cpLogger.info("Received data String List : " + recData.toString());
		 
		PowerManagementModule module = null;
		
		String moduleDescription = null;
		boolean processModule = false;
		String location = null;
		for(String line : recDataList) {
			line = line.trim();
			cpLogger.info("Received data Line : " + line);
			if (line.equalsIgnoreCase("ISM:") || line.equalsIgnoreCase("SM:")) { 
				
				cpLogger.info("Received data Line matched ISM or SM");
				processModule = true;

			} else if (line.equalsIgnoreCase("PVDM:")) {

				processModule = false;
				return levelMap;
			}  else if (processModule) {
				if (line.startsWith(SLOT_ID)) {
					cpLogger.info("Received data Line matched "+SLOT_ID);
					String slotNumber = line.substring(SLOT_ID.length(), line.length());
					location = slotNumber.trim();			
					cpLogger.info("Module location : "
							+ location + " slot # : " + slotNumber);
				} else if (line.startsWith(LEVEL_ID_START)) {
					cpLogger.info("Received data Line matched " + LEVEL_ID_START);
					String pwrStatusStr = line.substring(LEVEL_ID_START.length(), line.indexOf(LEVEL_ID_STOP));
					levelMap.put(location, Integer.parseInt(pwrStatusStr));
					location = null;
				}
			}			
		}
		return levelMap;
	}
	
	/**
	 * Holds one energywise entry from a policy-list: the target location and the requested level.
	 */
	private class policy{
		private String location;
		private int powerLevel;
		policy (String loc, int level) {
			location = loc;
			powerLevel = level;
		}
	}
	
	/**
	 * Any parse failure, including a null input, gives 0, and it is logged only when debug logging
	 * is enabled.
	 */
	private int getInt(String str) {
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception ex) {
            if ( cpLogger.isDebugEnabled() ) {
                cpLogger.debug("Failed to parse value. Default value " +
                		"0 will be used.");
            }
        }		
		return value;
	}
	
	/**
	 * Wraps a single exec command in a one-element CLI configlet, which the transport runs on the
	 * device.
	 */
	private DeviceConfiglet generateCli(CPNetworkEntity device, String cli) {
		String[] commands = new String[1];
		commands[0] = cli;	
		
		CLIDeviceConfiglet deviceConf = new
			CLIDeviceConfiglet(device,commands);
		
		return deviceConf;
		
	}
	
	/**
	 * Runs both show commands afresh. If the module's location is missing from either result, the
	 * consumption falls back to "N/A" and the level to -1.
	 */
	private void updateModule(PowerManagementModule mod) throws CPTransportException {
		String powerConsumption = INFO_NOT_AVAILABLE;
		int powerStatus = -1;
		CPNetworkEntity device = mod.getDevice();
		HashMap<String, String> powerMap = readModulePowerConsumption(device);
		HashMap<String, Integer> levelMap = readModulePowerState(device);
		
		if(powerMap.get(mod.getLocation()) != null) {
			powerConsumption = powerMap.get(mod.getLocation());
		}
		if(levelMap.get(mod.getLocation()) != null) {
			powerStatus = levelMap.get(mod.getLocation());
		}
		
		mod.setPowerConsumption(powerConsumption);
		mod.setPowerStatus(powerStatus);
	}
}
