/*
 * Turns a device's parsed configuration into CREATE commands for class-of-restriction resources.
 * getManagedResources first narrows the configuration to "dial-peer cor" commands. It builds
 * CorCustom objects from the names under the first "dial-peer cor custom" block, then builds one
 * CorPermission per named "dial-peer cor list", linking each list member to the custom with the
 * same escaped name. Customs must be read before permissions, because the permissions look them up
 * by name. The resulting array holds all customs first, then all permissions, each bound to the
 * device.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every helper is static and works only on the values passed in.
 */
public class CorReader implements DeviceReader {
	private static final CPLogger CP_LOGGER = new CPLogger(CorReader.class.getName());
	
    /**
     * Returns an empty array, not an exception, when the config, its device or its parsed values
     * are null; any exception raised while reading is wrapped in a DataAccessException.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
    	CP_LOGGER.trace("CorReader.getManagedResources:->");
    	try {
	        Command [] commands = null;
	        if(deviceConfig == null || deviceConfig.getDevice() == null ||deviceConfig.getConfigValues() == null){
	            CP_LOGGER.error("Config values or device is null");
	            return new Command[0];
	        }
	        CPNetworkEntity device = deviceConfig.getDevice();
	        ConfigValues configValues = deviceConfig.getConfigValues();
	        // A null result here is treated as zero commands by both readers below.
	        ConfigValues corConfigValues = parseCorConfigValues(configValues);
			List<CorCustom> corCustoms = getCorCustoms(corConfigValues);
			int numOfCorCustoms = (corCustoms == null ? 0 : corCustoms.size());
			// The customs list is passed in so permissions reference the same CorCustom objects
			// that are also emitted as commands below.
			List<CorPermission> corPermissions = getCorPermissions(corConfigValues, corCustoms, device);
			int numOfCorPermissions = (corPermissions == null ? 0 : corPermissions.size());
			
			// Example: 3 custom names and 2 lists give 5 slots, with customs in 0..2 and
			// permissions in 3..4.
			commands = new Command[numOfCorCustoms + numOfCorPermissions];
			CorCustom corCustom = null;
			CorPermission corPermission = null;
			int i = 0;
			for (i = 0; i < numOfCorCustoms; i++) {
				corCustom = corCustoms.get(i);
				corCustom.setDevice(device);
				commands[i] = new Command();
				commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[i].setManagedResource(corCustom);
			}
			// j starts where the first loop stopped (i equals numOfCorCustoms), so permissions
			// fill the slots after the customs; both loop bounds stop at the same point.
			for (int j = i, k = 0; k < numOfCorPermissions && j < (numOfCorCustoms + numOfCorPermissions); j++, k++) {
				corPermission = corPermissions.get(k);
				corPermission.setDevice(device);
				commands[j] = new Command();
				commands[j].setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[j].setManagedResource(corPermission);
			}

	        return commands;
    	} catch(Exception e) {
    		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[]{"Class of Restriction"});
            throw new DataAccessException(errorMessage, e);
    	} finally {
    		CP_LOGGER.trace("CorReader.getManagedResources:<-");
    	}
    }
    
    /**
     * Reads names only from the first "dial-peer cor custom" block; for example, sub-commands
     * "name local" and "name intl" give two CorCustoms, while null or empty names are skipped.
     */
    private static List<CorCustom> getCorCustoms(ConfigValues corConfigValues) throws Exception {
    	CP_LOGGER.trace("CorReader.getCorCustoms:->");
    	try {
	    	List<CorCustom> corCustoms = new ArrayList<CorCustom>();
	    	
	    	int numCorCmds = (corConfigValues == null ? 0 : corConfigValues.numCmds());
	    	
	    	if (numCorCmds == 0) {
	    		return corCustoms;
	    	}
	    	
	    	CmdValues corCustomCmdValues = null;
	    	ConfigValues corCustomConfigValues = null;
	    	for (int i = 0; i < numCorCmds; i++) {
	    		corCustomCmdValues = corConfigValues.getCmdValues(i);
	    		if (!CorConfigValueFilter.isCorCustomCmdValues(corCustomCmdValues) ) {
	    			continue; //Read the next command............
	    		}
	    		
	    		corCustomConfigValues = corCustomCmdValues.getModeCmdsValues();
	    		
	    		int numCorCustomNameCmds = (corCustomConfigValues == null ? 0 : corCustomConfigValues.numCmds());
	    		CmdValues corCustomNameCmdValues = null;
	    		CorCustom corCustom = null;
	    		
	    		//Within a COR custom, search for the name command.........
	    		for (int j = 0; j < numCorCustomNameCmds; j++) {
	    			corCustomNameCmdValues = corCustomConfigValues.getCmdValues(j);
	    			if (CorConfigValueFilter.isCorCustomNameSubCmdValues(corCustomNameCmdValues)) {
	    				String corCustomName = CorConfigValueFilter.getCorCustomName(corCustomNameCmdValues);
	    				if (corCustomName == null || "".equals(corCustomName)) {
	    					continue;
	    				}	    				
	    				// Escaped so that the name matches the escaped member names used as lookup
	    				// keys in getCorPermissions.
	    				corCustomName = DBUtil.escapeStringForDB(corCustomName);
	    				corCustom = new CorCustom();
	    				corCustom.setName(corCustomName);
	    				corCustoms.add(corCustom);
	    			}
	    		}
	    		// Stops after the first custom block even if it held no usable name, so later
	    		// custom blocks are ignored.
	    		break; //We have read the first COR custom so, we should not read any more...
	    	}
	    	return corCustoms;
    	} finally {
    		CP_LOGGER.trace("CorReader.getCorCustomCommands:<-");
    	}
    }             
    
    /**
     * Creates one permission per cor list with a non-empty name; a member whose name matches no
     * custom is logged and skipped, and the permission is still created, possibly with no customs.
     */
    private static List<CorPermission> getCorPermissions(ConfigValues corConfigValues, List<CorCustom> corCustoms, 
    									CPNetworkEntity device) throws Exception {
    	CP_LOGGER.trace("CorReader.getCorPermissions:->");
    	try {
    		List<CorPermission> corPermissions = new ArrayList<CorPermission>();
    		
    		int numCorCmds = (corConfigValues == null ? 0 : corConfigValues.numCmds());
    		
    		if (numCorCmds == 0) {
    			return corPermissions;
    		}
    		
    		// Keyed by the already escaped custom name.
    		Map<String, CorCustom> corCustomMap = getCorCustomMap(corCustoms);
    		CmdValues corListCmdValues = null;
    		ConfigValues corListConfigValues = null;
    		CmdValues corListMemberCmdValues = null;
    		int numCorListMemberCmds = 0;
    		CorCustom corCustom = null;
    		List<CorCustom> associatedCorCustoms = null;
    		CorPermission corPermission = null;
    		String corListName = null;
    		String corListMemberName = null;
    		
    		for (int i = 0; i < numCorCmds; i++) {
    			corListCmdValues = corConfigValues.getCmdValues(i);
    			
    			//If the command is not a COR list command then continue..
    			if (!CorConfigValueFilter.isCorListCmdValues(corListCmdValues)) {
    				continue;
    			}
    			
    			corListName = CorConfigValueFilter.getCorListName(corListCmdValues);
    			if (corListName == null || "".equals(corListName)) {
    				continue;
    			}
    			
    			corListConfigValues = corListCmdValues.getModeCmdsValues();
    			numCorListMemberCmds = (corListConfigValues  == null ? 0 : corListConfigValues.numCmds());
    			
    			// A fresh list per cor list keeps members of one list from being attached to the
    			// next.
    			associatedCorCustoms = new ArrayList<CorCustom>();
    			for (int j = 0; j < numCorListMemberCmds; j++) {
    				corListMemberCmdValues = corListConfigValues.getCmdValues(j);
    				
    				if (CorConfigValueFilter.isCorListMemberSubCmdValues(corListMemberCmdValues)) {
    					// The member name is escaped before lookup so it compares equal to the map
    					// keys built from escaped custom names.
    					corListMemberName = DBUtil.escapeStringForDB(CorConfigValueFilter.getCorListMemberName(corListMemberCmdValues));
    					if (corListMemberName != null) {
        					corCustom = corCustomMap.get(corListMemberName);
        					if (corCustom != null) {
        						associatedCorCustoms.add(corCustom);
        					} else {
        						CP_LOGGER.error("Could not find COR list member " +  corListMemberName + " for COR list " + corListName);
        					}
        				}
    				}
    			}
    			
    			// getCorPermission always returns an object here, so each named list yields a
    			// permission.
    			corPermission = getCorPermission(corListName, associatedCorCustoms, device);
    			if (corPermission != null) {
    				corPermissions.add(corPermission);
    			}    			
    		}
    		
    		return corPermissions;
    	} finally {
    		CP_LOGGER.trace("CorReader.getCorPermissions:<-");
    	}
    }
    
    /**
     * A null list yields an empty map; if two customs share a name, the later one replaces the
     * earlier in the map.
     */
    private static Map<String, CorCustom> getCorCustomMap(List<CorCustom> corCustoms) {
    	Map<String, CorCustom> corCustomMap = new HashMap<String, CorCustom>();
    	
    	if (corCustoms == null) {
    		return corCustomMap;
    	}
    	
    	CorCustom corCustom = null;
    	for (int i = 0; (corCustoms != null && i < corCustoms.size()); i++) {
    		corCustom = corCustoms.get(i);
    		corCustomMap.put(corCustom.getName(), corCustom);
    	}    	
    	return corCustomMap;
    }
    
    /**
     * The permission takes the list name and is associated with each custom in list order.
     */
    private static CorPermission getCorPermission(String corListName, List<CorCustom> associatedCorCustoms, 
    								CPNetworkEntity device) throws CPException {
    	CorPermission corPermission = new CorPermission();
    	
    	corPermission.setName(corListName);
    	if (associatedCorCustoms != null) {
    		for (int i = 0; i < associatedCorCustoms.size(); i++) {
    			corPermission.associateCorCustoms(associatedCorCustoms.get(i));
    		}
    	}
    	
    	return corPermission;
    }

    //We will select all "cor" commands.............
    private static ConfigValues parseCorConfigValues(ConfigValues configValues) throws Exception {
    	CP_LOGGER.trace("CorReader.parseCorConfigValues:->");
    	ConfigValues corConfigValues = null;
    	if (configValues != null) {
    		// Returns null when the input is null, which the callers count as zero commands.
    		corConfigValues = configValues.getCmds(new CorConfigValueFilter());
    		CP_LOGGER.debug("Number of COR related commands = " + (corConfigValues == null ? 0 : corConfigValues.numCmds()));
    	}
    	CP_LOGGER.trace("CorReader.parseCorConfigValues:<-");
    	return corConfigValues;
    }
    
    /**
     * accept selects top-level commands named "dial-peer" that carry a "cor" key; the static
     * checks narrow these to custom blocks (extra "custom" key) or list blocks (extra "list" key)
     * and read sub-commands by their values.
     */
    private static class CorConfigValueFilter implements FilterIf {
		
		public boolean accept(CmdValues cmdValues) {
			return ((cmdValues != null)
					&& ("dial-peer".equals(cmdValues.getCmdName())) 
					&& (cmdValues.containsKey("cor")));
		}
		
		public static boolean isCorCustomCmdValues(CmdValues cmdValues) {
			return ((cmdValues != null)
					&& "dial-peer".equals(cmdValues.getCmdName()) 
					&& cmdValues.containsKey("cor")
					&& cmdValues.containsKey("custom"));
		}
		
		/**
		 * Custom "name" and list "member" sub-commands both carry their value under the "corName"
		 * key.
		 */
		public static boolean isCorCustomNameSubCmdValues(CmdValues cmdValues) {
			return ((cmdValues != null) 
					&& "name".equals(cmdValues.getCmdName()) 
					&& cmdValues.containsKey("corName"));
		}
		
		public static String getCorCustomName(CmdValues cmdValues) {
			return (cmdValues == null ? null : cmdValues.getValue("corName"));
		}
		
		public static boolean isCorListCmdValues(CmdValues cmdValues) {
			return ((cmdValues != null) 
					&& "dial-peer".equals(cmdValues.getCmdName()) 
					&& cmdValues.containsKey("cor") 
					&& cmdValues.containsKey("list"));
		}
		
		public static boolean isCorListMemberSubCmdValues(CmdValues cmdValues) {
			return ((cmdValues != null) 	&& "member".equals(cmdValues.getCmdName()) 
										&& cmdValues.containsKey("corName"));
		}
		
		/**
		 * The list's own name is read from the "corListName" key of the list command.
		 */
		public static String getCorListName(CmdValues cmdValues) {
			return (cmdValues == null ? null : cmdValues.getValue("corListName"));
		}	
		
		public static String getCorListMemberName(CmdValues cmdValues) {
			return (cmdValues == null ? null : cmdValues.getValue("corName"));
		}
    }
}
