/*
 * Reads "ip route" commands from parsed device configuration and turns each into a StaticRoute
 * wrapped in a Command. For a full configuration, getManagedResources calls getStaticRoutes, which
 * selects the ip route commands and converts each through processRouteValues; every resulting
 * route is then bound to the device as a CREATE. For streamed configuration,
 * getManagedResourcesFromStream does the same conversion but sends negated commands to
 * getRouteFromDB and emits DELETE for the stored route found, and CREATE for the rest. Entries
 * lacking a prefix, a mask or both next-hop values are skipped in both paths.
 */
package com.cisco.cp.engine.routing.core.protocols.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The StaticRouteReader class provide methods to read the static route
 * configuration and constructs managed resources out of it. <BR>
 * <BR>
 * On first retrieving of a configuration, the getManagedResources resource is
 * invoked. First, all static route related CLIs are retrieved using CLI Parser
 * and then the corresponding managed resource objects are constructed. <BR>
 * 
 */
public class StaticRouteReader implements ConfigStreamReader {
    
	/** This CPLogger support for logging. */
	public static final CPLogger cpLogger = new CPLogger(StaticRouteReader.class
			.getName());

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.dao.ConfigStreamReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        // Stays null when getStaticRoutes finds no ip route commands, so callers can get null
        // rather than an empty array.
        Command[] cmdArray = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        List<StaticRoute> routeList = getStaticRoutes(deviceConfig
                .getConfigValues());
        if (routeList != null) {
            int size = routeList.size();
            cmdArray = new Command[size];
            for(int i =0; i < size; i++) {
                StaticRoute route = routeList.get(i);
                // processRouteValues builds routes without a device, so the device is attached
                // here before the route is handed on.
                route.setDevice(device);
                cmdArray[i] = new Command();
                cmdArray[i].setManagedResource(route);
                // Each route parsed from a full read becomes a CREATE command in the same order as
                // the parsed entries.
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            }
        }
        return cmdArray;
    }

    /**
     * Retrieves the static route related CLIs and construct corresponding
     * managed resource objects
     * 
     * @param configValues
     *            Configuration CLI values
     * @return List of static route objects
     * @throws DataAccessException
     */
    private List<StaticRoute> getStaticRoutes(ConfigValues configValues)
            throws DataAccessException {
        List<StaticRoute> routeList = null;
        // list to hold ip route configValues objects
        ConfigValues ipRouteConfigs = null;
        try {
            // Parser failures are turned into a DataAccessException carrying the localized
            // "cliparsingfailed" message with "ip route" as its parameter.
            ipRouteConfigs = configValues.getCmds("ip",
                    "route", ".*", false);

        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error in reading ip route config.");
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "cliparsingfailed",
                    new Object[] { "ip route" });
            throw new DataAccessException(errorMessage, exception);
        }
        // A null result means no matching commands; null is returned instead of an empty list, and
        // getManagedResources passes that on as a null array.
        if (ipRouteConfigs == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("ip route configValues is null.");
            }
            return routeList;
        }
        
        // construct the return object
        routeList = new ArrayList<StaticRoute>();

        CmdValues cmdValues = null;
        // Null entries and entries rejected by processRouteValues are both dropped, so the list
        // can be shorter than numCmds.
        for (int i = 0; i < ipRouteConfigs.numCmds(); i++) {
            cmdValues = ipRouteConfigs.getCmdValues(i);
            if (cmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("ip route cmdValues is null.");
                }
                continue;
            }

            StaticRoute route;
            route = processRouteValues(cmdValues);
            if(null != route)
                routeList.add(route);
        }

        return routeList;
    }
    
    /**
     * Maps one CmdValues onto a new StaticRoute using the same keys StaticRouteDeviceDAO writes,
     * returning null when a required part is missing; the device is left for the caller to set.
     */
    private StaticRoute processRouteValues(CmdValues cmdValues) throws DatabaseException
    {
        String destPrefix = null;
        String destMask = null;
        String nextHopIntf = null;
        String nextHopIntfIp = null;
        String adminDist = null;
        String tagValue = null;
        String trackObjNum = null;
        String nextHopName = null;
        boolean permFlag = false;
        boolean trackFlag = false;

        // Find the destination prefix
        destPrefix = cmdValues.getValue("prefix");
        if (destPrefix == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("destination prefix is null");
            }
            return null;
        }

        // Find the destination mask
        destMask = cmdValues.getValue("mask");
        if (destMask == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("destination mask is null.");
            }
            return null;
        }

        nextHopIntf = cmdValues.getValue("nextHopIntf");
        nextHopIntfIp = cmdValues.getValue("nextHopIntfIp");
        // At least one next hop is required, and either alone is enough: prefix and mask present,
        // nextHopIntf null and nextHopIntfIp set still yields a route.
        if ((nextHopIntfIp == null) && nextHopIntf == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("next hop interface is null.");
            }
            return null;
        }
        adminDist = cmdValues.getValue("distance");
        
        //Find the tag value if value tag is present
        if (cmdValues.containsKey("tagVal") == true) {
            tagValue = cmdValues.getValue("tag");
        }
        
        // If permanent flag is present, set its value
		if (cmdValues.containsKey("permanentFlag") == true) {
			permFlag = true;
		} else if (cmdValues.containsKey("track") == true) {
			trackFlag = true;
	        trackObjNum = cmdValues.getValue("trackObjectNo");
		}
        
        //Find the next hop name if value name is present
        if (cmdValues.containsKey("nameVal") == true) {
            nextHopName = cmdValues.getValue("nameStr");
        }
        
        StaticRoute route = new StaticRoute();
        route.setDestPrefix(destPrefix);
        route.setDestMask(destMask);
        route.setNextHopIntf(nextHopIntf);
        route.setNextHopIpAddress(nextHopIntfIp);
        route.setTagValue(tagValue);
        route.setPermanentFlag(permFlag);
        route.setTrackFlag(trackFlag);
        route.setNextHopName(nextHopName);
        
        // A distance string of "5" sets an admin distance of 5; a non-numeric string throws
        // NumberFormatException out of this method, since it is not caught here.
        if (adminDist != null) {
            int distance = Integer.parseInt(adminDist);
            route.setAdminDistance(distance);
        }
        
        // Only set when a track key was seen; otherwise the route keeps whatever track number
        // StaticRoute starts with, which getRouteFromDB later compares.
        if (trackObjNum != null) {
            int trackNum = Integer.parseInt(trackObjNum);
            route.setTrackObjNo(trackNum);
        }

        return route;
    }

	/**
	 * Retrieve managed resources from stream configuration. In this case,
	 * configuration would have static route related CLIs
	 * 
	 * @see ConfigStreamReader
	 *      #getManagedResourcesFromStream(com.cisco.cp.engine
	 *      .util.DeviceConfig)
	 * @param config
	 *            Configuration to be read
	 * @return Command[] of managed resources array
	 * @throws DataAccessException
	 */
	@Override
	public Command[] getManagedResourcesFromStream(DeviceConfig config)
			throws DataAccessException {
		// Collects into a list, so entries that produce no command leave no gaps in the returned
		// array.
		ConfigValues configValues = config.getConfigValues();

		// list to hold ip route configValues objects
		ConfigValues ipRouteConfigs = null;
        try {
            ipRouteConfigs = configValues.getCmds("ip",
                    "route", ".*", false);

        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error in reading ip route config recieved during sync");
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "cliparsingfailed",
                    new Object[] { "ip route" });
            throw new DataAccessException(errorMessage, exception);
        }

        if (ipRouteConfigs == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("ip route configValues is null.");
            }
            // Null only when there are no ip route commands at all; if commands exist but none are
            // usable, an empty array is returned instead.
            return null;
        }

        CmdValues cmdValues = null;
        Command cmd = null;
        List<Command> cmdList = new ArrayList<Command>();
        CPNetworkEntity device = config.getDevice();
        for (int i = 0; i < ipRouteConfigs.numCmds(); i++) {
            cmdValues = ipRouteConfigs.getCmdValues(i);
            if (cmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("ip route cmdValues is null.");
                }
                continue;
            }

            StaticRoute route;
            route = processRouteValues(cmdValues);

            if(null != route) {
            	// A negated command is matched against the stored routes, and the DELETE command
            	// carries that stored object rather than the parsed one; with no stored match the
            	// line produces nothing.
            	if(cmdValues.isNoCmd()) {
            		StaticRoute dbRoute = getRouteFromDB(route, device);
            		if(dbRoute != null) {
            			cmd = new Command();
            			cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            			cmd.setManagedResource(dbRoute);
            			cmdList.add(cmd);
            		}
            	} else {
            		// The device is attached only on this CREATE path, since the DELETE path
            		// reuses the stored route as returned.
            		route.setDevice(device);
            		cmd = new Command();
            		cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            		cmd.setManagedResource(route);
            		cmdList.add(cmd);
            	}
            }
        }
		return cmdList.toArray(new Command[cmdList.size()]);
	}
    
    /**
     * Queries StaticRoute rows that are not deleted and belong to this device with the same prefix
     * and mask, plus a next-hop clause and the track object number, and returns the first match or
     * null.
     */
    private StaticRoute getRouteFromDB(StaticRoute route, CPNetworkEntity device) throws DatabaseException {
            cpLogger.debug("Processing route config recieved from stream");
            ServiceAccessInterface sInterface = ServiceAccessInterface
                    .getInstance();
            StringBuffer queryStr = new StringBuffer("");
            // The interface takes precedence: when the parsed route has both an interface and a
            // next-hop IP, only the interface is compared.
            if (route.getNextHopIntf() != null) {
            	queryStr.append(" and nextHopIntf= '" + escapeQuotes(route.getNextHopIntf()));
            	queryStr.append("'");
            }
            else {
            	queryStr.append(" and nextHopIpAddress= '" + escapeQuotes(route.getNextHopIpAddress()));
            	queryStr.append("'");
            }
            // The track number is always compared, so a parsed route matches only stored rows with
            // an equal trackObjNo value.
            queryStr.append(" and trackObjNo= " + route.getTrackObjNo());
            List list = sInterface.Query("from "
                    + StaticRoute.class.getName()
                    + " where isDeleted = false"
                    + " and device=" + device.getOID()
                    + " and destPrefix='" + escapeQuotes(route.getDestPrefix())
                    + "' and destMask='" + escapeQuotes(route.getDestMask())
                    + "'" + queryStr.toString());
            if (list == null || list.size() == 0)
                return null;
            // When several rows match, the first one in the list the query returns is used.
            StaticRoute dbRoute = (StaticRoute) list.get(0);
            return dbRoute;
    }

    /** Doubles single quotes so a value can be placed inside a quoted query literal. */
    private static String escapeQuotes(String value) {
        // Null passes through unchanged; each quote is doubled, so a'b becomes a''b before it is
        // placed between quotes in the query.
        return value == null ? null : value.replace("'", "''");
    }
}
