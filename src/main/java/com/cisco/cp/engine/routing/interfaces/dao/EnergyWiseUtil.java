/*
 * Reads and writes EnergyWise power-management settings for a platform device and its plug-in
 * modules. On the read side, getRunningConfigAttributes and getAllSchedules walk parsed
 * running-config (ConfigValues) for "interface" and "hw-module" blocks. They build ids such as
 * "Gi0/1" or "SM 1/0" and fill caller-owned maps keyed by those ids; schedules are also attached
 * to the matching interface or module objects. On the write side, generateScheduleCmdValues turns
 * an EnergyWiseSchedule into an "energywise" CmdValues node, and generateCli and
 * generateSwitchingModuleConfigCommands wrap raw CLI lines for sending. Other helpers convert
 * between short and full interface names and inspect show-command output.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWisePlatform;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseSchedule;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless helper: every member is static, and the shared constants it uses, such as SM_PROMPT,
 * come from the EnergyWiseKeys interface.
 */
public class EnergyWiseUtil implements EnergyWiseKeys {
	/**
	 * Shared by every method here; each method logs "->" on entry and "<-" on exit at debug level.
	 */
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.routing.interfaces.dao.EnergyWiseReader");
		
	/**
	 * Builds an interactive script that enters config mode, sends each command and then leaves,
	 * with every step expecting SM_PROMPT as the reply. Pairs are sent in the order they are
	 * added, so "configure terminal" must come first and "exit" last. An empty list yields only
	 * the enter and exit steps.
	 */
	protected static InteractiveCommandValues generateSwitchingModuleConfigCommands(List<String> commands) {
		cpLogger.debug("-> generateSwitchingModuleConfigCommands");

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);
		command.setReplyPair(SM_PROMPT, "configure terminal", 1);
		cpLogger.debug("######## Generating SwitchingModule Config commands object " + commands);

		// One reply pair per command, keeping the caller's list order.
		for (int iCount = 0; iCount < commands.size(); iCount++) {
			command.setReplyPair(SM_PROMPT, commands.get(iCount), 1);
		}

		command.setReplyPair(SM_PROMPT, "exit", 1);

		cpLogger.debug("<- generateSwitchingModuleConfigCommands");
		return command;
	} // end method generateSwitchingModuleConfigCommands()
	
	/**
	 * Support is decided by whether the "show energywise version" output contains "EnergyWise". A
	 * platform runs the command live and stores the output under "Platform" in moduleShowVerMap. A
	 * module never queries the device; it reads output already stored under its location, so the
	 * caller must fill that entry first. Any other entity type yields false.
	 */
	protected static boolean isIosSupported(CounterPointObject entity, HashMap<String, String> moduleShowVerMap) throws CPTransportException {
		cpLogger.debug("-> isIosSupported");
		String location = null;
		String showVerOutput = null;
		
		if (entity instanceof EnergyWisePlatform) {
			cpLogger.debug("Verifying IOS on " + ((EnergyWisePlatform)entity).getDescription());
			// Throws CPTransportException when the device command fails; in that case nothing is
			// stored in the map.
			showVerOutput = getPlatformShow("show energywise version", ((EnergyWisePlatform)entity).getDevice());
			moduleShowVerMap.put("Platform", showVerOutput);
		} else if (entity instanceof EnergyWiseModule) {
			cpLogger.debug("Verifying IOS on " + ((EnergyWiseModule)entity).getDescription());
			location = ((EnergyWiseModule)entity).getLocation();
			showVerOutput = moduleShowVerMap.get(location);
		}
		// Null output covers a module whose location has no map entry, and any entity that is
		// neither a platform nor a module.
		if (null != showVerOutput) {
			if (showVerOutput.contains("EnergyWise")) {
				cpLogger.debug("IOS is supported.");
				return true;
			}
		}
		cpLogger.debug("IOS is not supported.");
		cpLogger.debug("<- isIosSupported");
		return false;
	} // end method isIosSupported()
	
	/**
	 * Records the EnergyWise settings found among the mode commands under one interface or
	 * hw-module block, keyed by id. Only commands named "energywise" count, and each matches at
	 * most one branch, tested in the order keywords, activitycheck, allow set, allow save. A later
	 * keywords line for the same id overwrites an earlier one. When a setting is absent its key is
	 * not added, so callers must treat a missing key as the default.
	 */
	private static void getShowRunModeConfigAttributes(CmdValues cmdValues, HashMap<String, String> keywordsMap,
														HashMap<String, Boolean> activityCheckMap,
														HashMap<String, Boolean> allowSetMap,
														HashMap<String, Boolean> allowSaveMap,
														String id)
	{
		cpLogger.debug("-> getShowRunModeConfigAttributes");
		ConfigValues modeCmdValues = cmdValues.getModeCmdsValues();
		CmdValues subCmdValues = null;
		
		String keywords = null;
		
		// A block with no mode commands gives zero iterations instead of a null dereference.
		int numModeCmds = modeCmdValues == null ? 0 : modeCmdValues.numCmds();
		for (int j = 0; j < numModeCmds; j++) {
			// Now loop through all eW commands under the current interface
			subCmdValues = modeCmdValues.getCmdValues(j);
			if (subCmdValues.getCmdName().equals("energywise")) {
				if (subCmdValues.containsKey("keywords")) {
					// Presence is flagged by the "keywords" key while the text itself sits under
					// "keywords-value". generateScheduleCmdValues uses the same pairing, such as
					// "level" with "level-value".
					keywords = subCmdValues.getValue("keywords-value");
					// HashMap looks up eW Entity's description (id) and returns the
					//  keywords string associated with it
					keywordsMap.put(id, keywords);
				} else if (subCmdValues.containsKey("activitycheck")) {
					// HashMap looks up eW Entity's description (id) and returns the
					//  boolean value.  If true, we will do activity check
					activityCheckMap.put(id, Boolean.TRUE);
				} else if (subCmdValues.containsKey("allow") && subCmdValues.getValue("saveset").equals("set")) {
					// HashMap looks up eW Entity's description (id) and returns the
					//  boolean value for the set command.
					allowSetMap.put(id, Boolean.FALSE);
				} else if (subCmdValues.containsKey("allow") && subCmdValues.getValue("saveset").equals("save")) {
					// HashMap looks up eW Entity's description (id) and returns the
					//  boolean value.  If true, then save command is allowed.
					allowSaveMap.put(id, Boolean.TRUE);
				}
			}
		}
		cpLogger.debug("<- getShowRunModeConfigAttributes");
	} // end method getShowRunModeConfigAttributes()
	
	/**
	 * Returns true only when device is non-null and ntpOutput is non-blank and contains "Clock is
	 * synchronized". The device is checked for null but not queried; the caller supplies the
	 * output text.
	 */
	public static boolean checkNTPConfiguration(CPCommonDevice device, String ntpOutput) throws CliGPBException, CPTransportException {
		cpLogger.debug("-> checkNTPConfiguration");
		if (null != device && null != ntpOutput && !ntpOutput.trim().equals("")) {
			if (ntpOutput.indexOf("Clock is synchronized") > -1) {
				cpLogger.debug("NTP found configured.");
				cpLogger.debug("<- checkNTPConfiguration");
				return true;
			} else {
				cpLogger.debug("NTP not configured.");
				cpLogger.debug("<- checkNTPConfiguration");
				return false;
			}
		} else {
			cpLogger.debug("NTP not configured.");
			cpLogger.debug("<- checkNTPConfiguration");
			return false;
		}
	} // end method checkNTPConfiguration()
	
	/**
	 * Chooses between add and remove. If only oldValue is null, the node is built from newValue
	 * with action 1. If only newValue is null, it is built from oldValue with action 2. When both
	 * are null or both are set, the result is null. It is also null when generateScheduleCmdValues
	 * rejects the schedule.
	 */
	public static CmdValues populateScheduleAddRemove(EnergyWiseSchedule oldValue, EnergyWiseSchedule newValue) {
		cpLogger.debug("-> populateScheduleAddRemove");
		 
		CmdValues cmdSet = null;
		if(oldValue == null && newValue != null) {
			 CmdValues subCmdValuesAdd = generateScheduleCmdValues(newValue, 1);
			 cmdSet = subCmdValuesAdd;
		}
		else if(newValue == null && oldValue != null) {
			CmdValues subCmdValuesRemove = generateScheduleCmdValues(oldValue, 2);
			cmdSet = subCmdValuesRemove;
		}
		
		cpLogger.debug("<- populateScheduleAddRemove");
		
		return cmdSet;
	} // end method populateScheduleAddRemove()
	
	/**
	 * Splits on ", " (a comma and a space) and stores up to seven entries as day1 to day7. For
	 * example, "Mon, Wed, Fri" gives day1=Mon, day2=Wed and day3=Fri. Entries past the seventh are
	 * ignored. A string joined by "," without a space stays one entry. An empty string splits into
	 * one empty element, so day1 becomes "".
	 */
	public static void formatWeekdayCmd(String dayOfWeek, CmdValues trSubCmdValues) {
		cpLogger.debug("<- formatWeekdayCmd");
		String[] weekdaysArray = dayOfWeek.split(", ");
		if (weekdaysArray.length > 0) {
			trSubCmdValues.addValue("day1", weekdaysArray[0]);
		}
		if (weekdaysArray.length > 1) {
			trSubCmdValues.addValue("day2", weekdaysArray[1]);
		}
		if (weekdaysArray.length > 2) {
			trSubCmdValues.addValue("day3", weekdaysArray[2]);
		}
		if (weekdaysArray.length > 3) {
			trSubCmdValues.addValue("day4", weekdaysArray[3]);
		}
		if (weekdaysArray.length > 4) {
			trSubCmdValues.addValue("day5", weekdaysArray[4]);
		}
		if (weekdaysArray.length > 5) {
			trSubCmdValues.addValue("day6", weekdaysArray[5]);
		}
		if (weekdaysArray.length > 6) {
			trSubCmdValues.addValue("day7", weekdaysArray[6]);
		}
		cpLogger.debug("<- formatWeekdayCmd");
	} // end method formatWeekdayCmd()
	
	/**
	 * Builds an "energywise" node laid out the way parseSchedule reads it back. Marker keys
	 * (level, recurrence, importance, at) hold their own name, and the data sits under the paired
	 * keys. Returns null if hour, minute, month, day of month or weekday equals ""; null fields
	 * pass this check. type becomes the node action, which populateScheduleAddRemove sets to 1 for
	 * add and 2 for remove.
	 */
	public static CmdValues generateScheduleCmdValues(EnergyWiseSchedule sched, int type) {
		cpLogger.debug("-> generateScheduleCmdValues");
		
		String level = sched.getAction();
		int importance = sched.getImportance();
		String hour = sched.getTimeHour();
		String min = sched.getTimeMin();
		String month = sched.getMonth();
		String day = sched.getDayOfMonth();
		String weekday = sched.getDayOfWeek();
		String timeRangeName = null;
		if (!"".equals(hour) && !"".equals(min) && !"".equals(month) && !"".equals(day) && !"".equals(weekday)) {
			
			// var-subst generation
			CmdValues subCmdValues = new CmdValues("energywise");
			subCmdValues.addValue("level", "level");
			subCmdValues.addValue("level-value", level);
			subCmdValues.addValue("recurrence", "recurrence");
			subCmdValues.addValue("importance", "importance");
			// Stored as text; parseSchedule turns it back into an int with Integer.parseInt.
			subCmdValues.addValue("importance-value", Integer.toString(importance));
			
			if( (timeRangeName != null) && (!timeRangeName.equals(""))){
				subCmdValues.addValue("time-range", "time-range");
				subCmdValues.addValue("time-range-name", timeRangeName);
			}else {
				// These five keys are exactly the ones parseSchedule reads, so a schedule parsed
				// from config and regenerated keeps its hour, minute, day, month and weekday.
				subCmdValues.addValue("at", "at");
				subCmdValues.addValue("hour", hour);
				subCmdValues.addValue("minute", min);
				subCmdValues.addValue("day", day);
				subCmdValues.addValue("month", month);
				subCmdValues.addValue("weekday", weekday);
			}
			
			// node action given by type
			subCmdValues.setAction(type);
			cpLogger.debug("<- generateScheduleCmdValues");
			return subCmdValues;
		}
		return null;
	} // end method generateScheduleCmdValues()
	
	/**
	 * Wraps a single CLI line in a one-element array, because CLIDeviceConfiglet takes a command
	 * array bound to its target device.
	 */
	public static DeviceConfiglet generateCli(CPNetworkEntity device, String cli) {
		cpLogger.debug("-> generateCli");
		String [] commands = new String[1];
		commands[0] = cli;
		CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, commands);
		cpLogger.debug("<- generateCli");
		return deviceConf;
	} // end method generateCli()
	
	/**
	 * Fills the four setting maps from the parsed configuration of entity. Each interface whose
	 * name contains GigabitEthernet or FastEthernet gets the id prefix plus ">Gi" or ">Fa" plus
	 * the rest of its name. The prefix is the module description for a module and "" for anything
	 * else. For example, a module "SM 1/0" with interface "GigabitEthernet0/1" gives "SM
	 * 1/0>Gi0/1", and on the platform it gives ">Gi0/1".
	 */
	public static void getRunningConfigAttributes(ConfigValues entityConfig,
													CounterPointObject entity,
													HashMap<String, String> keywordsMap,
													HashMap<String, Boolean> activityCheckMap,
													HashMap<String, Boolean> allowSetMap,
													HashMap<String, Boolean> allowSaveMap) 
														throws CliGPBException, CPTransportException {
		cpLogger.debug("-> getRunningConfigAttributes");
		String id = null;
		// get entity id.  For platform, the id will be empty
		if (entity instanceof EnergyWiseModule) {
			id = ((EnergyWiseModule)entity).getDescription();
			cpLogger.debug("Entity is a module: " + id);
		} else {
			id = "";
		}
		// The ".*" pattern selects interface blocks of every name; a null result means the config
		// has no interface blocks.
		ConfigValues interfaceConfigValues = entityConfig.getCmds("interface", ".*", false);
		
		if (interfaceConfigValues != null) {
			int numCmds = interfaceConfigValues == null ? 0 : interfaceConfigValues.numCmds();		
			CmdValues cmdValues = null;
			for (int i = 0; i < numCmds; i++) {
				cmdValues = interfaceConfigValues.getCmdValues(i);
				String interfaceName = cmdValues.getValue("interfacename");
				
				if (interfaceName.contains("GigabitEthernet")) {
					String appendedId = id;
					// The substring assumes the name starts with the long prefix: it drops that
					// many characters and keeps the rest, here "0/1".
					appendedId = appendedId + ">Gi" + interfaceName.substring("GigabitEthernet".length());
					getShowRunModeConfigAttributes(cmdValues, keywordsMap, activityCheckMap, allowSetMap, allowSaveMap, appendedId);
				} else if (interfaceName.contains("FastEthernet")) {
					String appendedId = id;
					appendedId = appendedId + ">Fa" + interfaceName.substring("FastEthernet".length());
					getShowRunModeConfigAttributes(cmdValues, keywordsMap, activityCheckMap, allowSetMap, allowSaveMap, appendedId);
				}
			}
		}
		// hw-module blocks are read only for the platform. Ids are "ISM ", "SM " or "PVDM "
		// followed by mod-location. Any other module name leaves the id as the platform's empty
		// string, so its settings are recorded under "".
		if (entity instanceof EnergyWisePlatform) {
			cpLogger.debug("Entity is the platform: " + ((EnergyWisePlatform)entity).getDescription());
			ConfigValues moduleConfigValues = entityConfig.getCmds("hw-module", ".*", false);
			if (moduleConfigValues != null) {
				int numCmds = moduleConfigValues == null ? 0 : moduleConfigValues.numCmds();
				CmdValues cmdValues = null;
				for (int i = 0; i < numCmds; i++) {
					cmdValues = moduleConfigValues.getCmdValues(i);
					String appendedId = id;
					if (cmdValues.getValue("module-name").equals("ism")) {
						appendedId = appendedId + "ISM " + cmdValues.getValue("mod-location");
					} else if (cmdValues.getValue("module-name").equals("sm")) {
						appendedId = appendedId + "SM " + cmdValues.getValue("mod-location");
					} else if (cmdValues.getValue("module-name").equals("pvdm")) {
						appendedId = appendedId + "PVDM " + cmdValues.getValue("mod-location");
					}
					if (appendedId != null) {
						getShowRunModeConfigAttributes(cmdValues, keywordsMap, activityCheckMap, allowSetMap, allowSaveMap, appendedId);
					}
				}
			}
		}
		cpLogger.debug("<- getRunningConfigAttributes");
	} // end method getRunningConfigAttributes()
	
	/**
	 * Collects schedules for the platform first and then for each module. Platform config is taken
	 * from configValuesMap under "Platform". Module config is stored under the text after the
	 * first space of the module description, so "SM 1/0" uses "1/0". Each id gets an inner map in
	 * entityScheduleLookupMap, created on first use and reused afterwards, so repeated calls
	 * append to the same lists.
	 */
	public static void getAllSchedules(EnergyWisePlatform platform,
										HashMap<String, ConfigValues> configValuesMap,
										HashMap<String, HashMap<String, List<EnergyWiseSchedule>>> entityScheduleLookupMap) 
			throws CliGPBException, CPTransportException
	{
		String id = null;
		String description = null;
		HashMap<String, List<EnergyWiseSchedule>> schedulesMap = null;
		cpLogger.debug("-> getAllSchedules");
		
		// First the platform itself
		id = "Platform";
		// getSchedule dereferences this value for the platform, so configValuesMap must hold a
		// "Platform" entry.
		ConfigValues configValues = configValuesMap.get(id);
		schedulesMap = entityScheduleLookupMap.get(id);
		if (null == schedulesMap) {
			schedulesMap = new HashMap<String, List<EnergyWiseSchedule>>();
			entityScheduleLookupMap.put(id, schedulesMap);
		}
		getSchedule(platform, schedulesMap, configValues);
		
		// Now the modules
		if (null != platform.getModule()) {
			HashMap<String, List<EnergyWiseSchedule>> moduleSchedulesMap = null;
			for (int i = 0; i < platform.getModule().size(); i++) {
				// Indexes by converting the module collection to an array on each pass; the order
				// is that collection's iteration order.
				EnergyWiseModule entity = (EnergyWiseModule)platform.getModule().toArray()[i];
				description = entity.getDescription();
			
				// If the description has no space, indexOf returns -1 and the whole description
				// becomes the id.
				id = description.substring(description.indexOf(" ") + 1);
				configValues = configValuesMap.get(id);
				moduleSchedulesMap = entityScheduleLookupMap.get(id);
				if (null == moduleSchedulesMap) {
					moduleSchedulesMap = new HashMap<String, List<EnergyWiseSchedule>>();
					entityScheduleLookupMap.put(id, moduleSchedulesMap);
				}
				// A module without parsed config is skipped, but it still gets an empty inner map
				// above.
				if (null != configValues) {
					getSchedule(entity, moduleSchedulesMap, configValues);
				}
			}
		}
		
		cpLogger.debug("<- getAllSchedules");
	} // end method getAllSchedules()
	
	/**
	 * For a module, each Gi/Fa interface maps to a short id such as "Gi0/1". Its schedule list in
	 * schedulesMap is created or reused, its energywise lines are parsed into that list, and the
	 * whole list is associated with the interface whose description equals the id. For the
	 * platform, only ism and sm hw-module blocks are read, as "ISM loc" or "SM loc", and they are
	 * associated with the module whose description equals that id. Because lists are reused,
	 * schedules added by earlier calls are associated again.
	 */
	private static void getSchedule(CounterPointObject entity,
									HashMap<String, List<EnergyWiseSchedule>> schedulesMap, ConfigValues configValues)
										throws CliGPBException
	{
		cpLogger.debug("-> getSchedule");
		String description = null;
		String id = null;
		List<EnergyWiseSchedule> schedules = null;

		if (entity instanceof EnergyWiseModule) {
			cpLogger.debug("Entity is a module: " + ((EnergyWiseModule)entity).getDescription());
			ConfigValues interfaceConfigValues = configValues.getCmds("interface", ".*", false);
			description = ((EnergyWiseModule)entity).getDescription();
			id = description.substring(description.indexOf(" ") + 1);
			
			if (interfaceConfigValues != null) {
				int numCmds = interfaceConfigValues == null ? 0 : interfaceConfigValues.numCmds();		
				CmdValues cmdValues = null;
				CmdValues subCmdValues = null;
				for (int i = 0; i < numCmds; i++) {
					cmdValues = interfaceConfigValues.getCmdValues(i);
					String interfaceName = cmdValues.getValue("interfacename");
					id = null;
					// Unlike getRunningConfigAttributes, no module prefix is added: the id here
					// matches the interface's own description, such as "Gi0/1", which getInterface
					// compares against.
					if (interfaceName.contains("GigabitEthernet")) {
						id = "Gi" + interfaceName.substring("GigabitEthernet".length());
					} else if (interfaceName.contains("FastEthernet")) {
						id = "Fa" + interfaceName.substring("FastEthernet".length());
					}
					if (id != null) {
						schedules = null;
						if (schedulesMap.get(id) == null) {
							schedules = new ArrayList<EnergyWiseSchedule>();
							schedulesMap.put(id, schedules);
						} else {
							schedules = schedulesMap.get(id);
						}
						ConfigValues subConfigValues = cmdValues.getModeCmdsValues();
						
						int numModeCmds = subConfigValues == null ? 0 : subConfigValues.numCmds();
						
						for (int j = 0; j < numModeCmds; j++) {
							// Now loop through all eW commands under the current interface
							subCmdValues = subConfigValues.getCmdValues(j);
							parseSchedule(subCmdValues, schedules);
						}
						// Association happens only when the module already holds an interface with
						// this exact description; otherwise the schedules stay only in
						// schedulesMap.
						EnergyWiseInterface refInterface = getInterface(id, (EnergyWiseModule)entity);
						if (null != refInterface) {
							for (int n = 0; n < schedules.size(); n++) {
								refInterface.associateSchedule(schedules.get(n));
							}
						}
					}
				}
			}
		} else if (entity instanceof EnergyWisePlatform) {
			cpLogger.debug("Entity is the platform: " + ((EnergyWisePlatform)entity).getDescription());
			ConfigValues moduleConfigValues = configValues.getCmds("hw-module", ".*", false);
			if (moduleConfigValues != null) {
				id = "Platform";
				int numCmds = moduleConfigValues == null ? 0 : moduleConfigValues.numCmds();
				CmdValues cmdValues = null;
				CmdValues subCmdValues = null;
				for (int i = 0; i < numCmds; i++) {
					cmdValues = moduleConfigValues.getCmdValues(i);
					id = null;
					// pvdm blocks are not read here, although getRunningConfigAttributes reads
					// them for settings.
					if (cmdValues.getValue("module-name").equals("ism")) {
						id = "ISM " + cmdValues.getValue("mod-location");
					} else if (cmdValues.getValue("module-name").equals("sm")) {
						id = "SM " + cmdValues.getValue("mod-location");
					}
					if (id != null) {
						schedules = null;
						if (schedulesMap.get(id) == null) {
							schedules = new ArrayList<EnergyWiseSchedule>();
							schedulesMap.put(id, schedules);
						} else {
							schedules = schedulesMap.get(id);
						}
						ConfigValues subConfigValues = cmdValues.getModeCmdsValues();
						
						int numModeCmds = subConfigValues == null ? 0 : subConfigValues.numCmds();
						
						for (int j = 0; j < numModeCmds; j++) {
							// Now loop through all eW commands under the current module
							subCmdValues = subConfigValues.getCmdValues(j);
							parseSchedule(subCmdValues, schedules);
						}
						// Matches by exact module description, for example "SM 1/0", built from
						// module-name and mod-location.
						EnergyWiseModule mod = getModule(id, (EnergyWisePlatform)entity);
						if (null != mod) {
							for (int n = 0; n < schedules.size(); n++) {
								mod.associateSchedule(schedules.get(n));
							}
						}
					}
				}
			}
		}
		
		cpLogger.debug("<- getSchedule");
	} // end method getSchedule()
	
	/**
	 * Case-sensitive linear search over the module's interfaces by description. Returns null when
	 * there is no match or the module has no interface collection. getModulePort does the same
	 * search ignoring case.
	 */
	private static EnergyWiseInterface getInterface(String id, EnergyWiseModule module) {
		cpLogger.debug("-> getInterface");
		if (null != module.getRefInterface()) {
			for (int i = 0; i < module.getRefInterface().size(); i++) {
				EnergyWiseInterface refInterface = (EnergyWiseInterface)module.getRefInterface().toArray()[i];
				String description = refInterface.getDescription();
				if (description.equals(id)) {
					cpLogger.debug("<- getInterface");
					return refInterface;
				}
			}
		}
		
		cpLogger.debug("<- getInterface");
		return null;
	} // end method getInterface()
	
	/**
	 * Exact, case-sensitive match of the description, such as "ISM 0/0". Returns null when the
	 * platform has no modules or none matches.
	 */
	public static EnergyWiseModule getModule(String id, EnergyWisePlatform platform) {
		cpLogger.debug("-> getModule");
		cpLogger.debug("Module: " + id);
		if (null != platform.getModule()) {
			for (int i = 0; i < platform.getModule().size(); i++) {
				EnergyWiseModule mod = (EnergyWiseModule)platform.getModule().toArray()[i];
				String description = mod.getDescription();
				if (description.equals(id)) {
					cpLogger.debug("Module found.");
					cpLogger.debug("<- getModule");
					return mod;
				}
			}
		}
		cpLogger.debug("Module not found associated platform, returning null.");
		cpLogger.debug("<- getModule");
		return null;
	} // end method getModule()
	
	/**
	 * Creates a schedule only from an "energywise" command that has both the recurrence and at
	 * keys; time-range and other forms are ignored. Integer.parseInt throws NumberFormatException
	 * if importance-value is missing or not numeric. The flags are set false because only the
	 * recurring "at" form reaches this point.
	 */
	private static void parseSchedule(CmdValues subCmdValues, List<EnergyWiseSchedule> schedules) {
		cpLogger.debug("-> parseSchedule");
		
		// Only recurring schedules given with "at" are parsed
		if (subCmdValues.getCmdName().equals("energywise")) {
			if (subCmdValues.containsKey("recurrence") && subCmdValues.containsKey("at")) {
				EnergyWiseSchedule sched = new EnergyWiseSchedule();
				sched.setAction(subCmdValues.getValue("level-value"));
				sched.setImportance(Integer.parseInt(subCmdValues.getValue("importance-value")));
				sched.setTimeHour(subCmdValues.getValue("hour"));
				sched.setTimeMin(subCmdValues.getValue("minute"));
				sched.setDayOfMonth(subCmdValues.getValue("day"));
				sched.setDayOfWeek(subCmdValues.getValue("weekday"));
				sched.setMonth(subCmdValues.getValue("month"));
				sched.setAbsoluteStart(false);
				sched.setTimeRange(false);
				schedules.add(sched);
			}
		}
		cpLogger.debug("<- parseSchedule");
	} // end method parseSchedule()
	
	/**
	 * Same search as getInterface but with equalsIgnoreCase, so "gi0/1" finds an interface
	 * described as "Gi0/1".
	 */
	public static EnergyWiseInterface getModulePort(String id, EnergyWiseModule module) {
		cpLogger.debug("-> getModulePort");
		if (module.getRefInterface() != null) {
			for (int i = 0; i < module.getRefInterface().size(); i++) {
				if (((EnergyWiseInterface)module.getRefInterface().toArray()[i]).getDescription().equalsIgnoreCase(id)) {
					cpLogger.debug("Interface found associated with module with id: " + id);
					cpLogger.debug("<- getModulePort");
					return (EnergyWiseInterface)module.getRefInterface().toArray()[i];
				}
			}
		}
		cpLogger.debug("No interfaces found associated with module with id: " + id);
		cpLogger.debug("<- getModulePort");
		return null;
	} // end method getModulePort()
	
	/**
	 * Returns the trimmed text after the first colon of the first line containing "EnergyWise
	 * Specification", or "" if no line matches. For example, a line "EnergyWise Specification :
	 * abc" gives "abc". Lines are split on "\n" only, and trim drops any trailing "\r". A matching
	 * line without a colon gives the whole trimmed line, since indexOf returns -1 and -1 + 1 = 0.
	 */
	public static String parseEwVersion(String ewOutput) {
		cpLogger.debug("-> parseEwVersion");
		String ver = "";
		String line = "";
		String [] stringArray = ewOutput.split("\n");
	
		for (int i = 0; i < stringArray.length; ++i) {
			line = stringArray[i];
			if (line.contains("EnergyWise Specification")) {
				ver = line.substring(line.indexOf(":") + 1).trim();
				break;
			}
		}
	
	    cpLogger.debug("EnergyWise Version: " + ver);
	    cpLogger.debug("<- parseEwVersion");
	    return ver;
	} // end method parseEwVersion()

	/**
	 * Runs cli on the device and returns its fresh output rather than any stored copy. The device
	 * is cast to CPCommonDevice, so any other entity type throws ClassCastException. A
	 * TransportException is rethrown as CPTransportException, keeping its message and cause.
	 */
	protected static String getPlatformShow(String cli, CPNetworkEntity device) throws CPTransportException {
		cpLogger.debug("-> getPlatformShow");
		cpLogger.debug("Getting show command output on platform: " + cli);
		String response = null;
		try {
			response = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, cli);
		} catch (TransportException e) {
			throw new CPTransportException(e.getMessage(), e);
		}
		return response;
	} // end method getPlatformShow()
	
	/**
	 * A module counts as session-capable when its type appears in either the isEagleEyeType list
	 * or the isMirageType list.
	 */
	protected static boolean IsSessionCapable(EnergyWiseModule mod) {
		cpLogger.debug("-> IsSessionCapable");
		if (isEagleEyeType(mod)) {
			cpLogger.debug("<- IsSessionCapable");
			return true;
		}
		if (isMirageType(mod)) {
			cpLogger.debug("<- IsSessionCapable");
			return true;
		}
		cpLogger.debug("<- IsSessionCapable");
		return false;
	} // end method IsSessionCapable()
	
	/**
	 * Exact, case-sensitive match against fixed module type strings; a null module type throws
	 * NullPointerException.
	 */
	protected static boolean isMirageType(EnergyWiseModule mod)
	{
		String type = mod.getModuleType();  
		if ((type.equals("NME-16ES-1GE")) || (type.equals("NME-XD-24ES-2ST")) || (type.equals("NME-X-23ES-1G-P")) || (type.equals("NME-XD-48ES-2S-P"))) {
			return true;
		}
		return false;
	} // end method isMirageType()

	/**
	 * Exact, case-sensitive match against fixed module type strings; a null module type throws
	 * NullPointerException.
	 */
	protected static boolean isEagleEyeType(EnergyWiseModule mod) 
	{
		String type = mod.getModuleType();
		if ((type.equals("SM-ES2-24")) || (type.equals("SM-ES2-16-P")) || (type.equals("SM-ES3-16-P")) || (type.equals("SM-ES3G-16-P")) || (type.equals("SM-D-ES2-48")) || (type.equals("SM-ES2-24-P")) || (type.equals("SM-ES3-24-P")) || (type.equals("SM-ES3G-24-P")) || (type.equals("SM-D-ES3-48-P")) || (type.equals("SM-D-ES3G-48-P"))) {
			return true;
		}
		return false;
	} // end method isEagleEyeType()
	
	/**
	 * Expands a short name to the full form, for example "Fa0/1" to "FastEthernet0/1". "Fa" is
	 * tested first, so only one prefix kind is replaced, and replace acts on every occurrence. A
	 * string containing neither prefix is returned unchanged.
	 */
	protected static String getFullInterface(String description) {
		String fullInterface = description;
		if (fullInterface.contains("Fa")) {
			fullInterface = fullInterface.replace("Fa", "FastEthernet");
		} else if (fullInterface.contains("Gi")) {
			fullInterface = fullInterface.replace("Gi", "GigabitEthernet");
		}
		return fullInterface;
	} // end method getFullInterface()
	
	/**
	 * Resolves the device handle used to talk to an entity. For a module, cpCommonModuleMap is
	 * looked up by the text after the first space of its description, so "SM 1/0" uses "1/0"; a
	 * missing entry returns null. A module with a null description also returns null. For a
	 * platform, its own device is cast and returned. Any other type returns null.
	 */
	protected static CPCommonDevice getCPCommonDevice(CounterPointObject entity, HashMap<String, CPCommonModule> cpCommonModuleMap) {
		cpLogger.debug("-> getCPCommonDevice");
		String description = null;
		String location = null;
		if (entity instanceof EnergyWiseModule) {
			description = ((EnergyWiseModule)entity).getDescription();
			cpLogger.debug("Finding CPCommonDevice object for " + description);
			if (description == null) {
				return null;
			}
			location = description.substring(description.indexOf(" ") + 1);
			cpCommonModuleMap.get(location);
			cpLogger.debug("CPCommonDevice found.");
			cpLogger.debug("<- getCPCommonDevice");
			return cpCommonModuleMap.get(location);
		} else if (entity instanceof EnergyWisePlatform) {
			description = "Platform";
			cpLogger.debug("CPCommonDevice found.");
			cpLogger.debug("<- getCPCommonDevice");
			return (CPCommonDevice)((EnergyWisePlatform)entity).getDevice();
		}
		cpLogger.debug("CPCommonDevice not found for " + description);
		cpLogger.debug("<- getCPCommonDevice");
		return null;
	} // end method getCPCommonDevice()
	
	/**
	 * Drops the first two characters and prefixes the full name, for example "Gi0/1" to
	 * "GigabitEthernet0/1". This assumes the short prefix starts the string. "Fa" is tested before
	 * "Gi", and input with neither returns null. getFullInterface instead returns such input
	 * unchanged.
	 */
	public static String getInterfaceFullId(String description) {
		if (description.contains("Fa")) {
			return ("FastEthernet" + description.substring("Fa".length()));
		} else if (description.contains("Gi")) {
			return ("GigabitEthernet" + description.substring("Gi".length()));
		}

		return null;
	} // end method getInterfaceFullId()
}
