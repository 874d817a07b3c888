package com.cisco.cp.engine.routing.core.routemap.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMap;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapEntry;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.cliparser.FilterFactory;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Populates the <em>RouteMap</em> collection from the configs.
 *
 */
public class RouteMapReader implements ConfigStreamReader
{
	private static final CPLogger cpLogger = new CPLogger(RouteMapReader.class.getName());

	/**
	 * The <code>getManagedResources</code> method reads
	 * the <em>RouteMap</em> information into the <em>RouteMap</em> collection
	 * and returns a CREATE command for each <em>RouteMap</em>.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		Hashtable<String, RouteMap> routeMapColl;
		try {
			// Any failure is turned into a DataAccessException, and the original cause is not
			// attached.
			routeMapColl = RouteMapReaderUtil.getRouteMapCollection(deviceConfig);
		}
		catch (Exception e)	{
			if(cpLogger.isDebugEnabled())
				cpLogger.error("Error in populate RouteMap collection");
			throw new DataAccessException("Error in populate RouteMap collection");
		}

		// There is one CREATE per distinct map name. Their order follows Hashtable iteration, not
		// config order.
		Command[] cmdArray = new Command[routeMapColl.size()];
		int i = 0;
		for(RouteMap rmap:routeMapColl.values()) {
			cmdArray[i++] = getCommand(rmap,Command.OPERATION_TYPE.CREATE, deviceConfig.getDevice());
		}

		return cmdArray;
	}

	public Command[] getManagedResourcesFromStream(DeviceConfig config)	throws DataAccessException {

		Vector<Command> cmdList = new Vector<Command>();
		RouteMap routeMapInfo;
		// addedRMaps is the <em>RouteMaps</em> that got added in the route-map stanza
		// deletedRMaps is the <em>RouteMaps</em> that got deleted in the route-map stanza
		Hashtable<String, RouteMap> addedRMaps = new Hashtable<String, RouteMap>(), deletedRMaps = new Hashtable<String, RouteMap>();
		FilterIf routeMapFilter = FilterFactory.getKeywordFilter("route-map", null);
		ConfigValues routeMaps = config.getConfigValues().getCmds(routeMapFilter);
		if(routeMaps != null) {
			CmdValues routeMap = null;

			// At any time we can find a "route-map" command hence related sub commands (that belongs to route-map) might be separated
			// by other sub commands that belong to other route maps. This is the reason that we can not rely on consecutive represent
			// of route-map commands and we need a collection as input.

			for(int count=0; count<routeMaps.numCmds(); count++) {
				routeMap = routeMaps.getCmdValues(count);
				String mapName = routeMap.getValue("MapTag");
				// The first command seen for a name makes populateRouteMap scan every command with
				// that name, so later commands for the same name are skipped. A name lands in both
				// tables when the stream mixes "route-map X" and "no route-map X".
				if (routeMap.isNoCmd()) {
					if (deletedRMaps.containsKey(mapName))
						continue;
					routeMapInfo = new RouteMap(mapName);
					RouteMapReaderUtil.populateRouteMap(routeMapInfo, routeMaps, true);
					deletedRMaps.put(routeMapInfo.getName(), routeMapInfo);
				} else {
					if (addedRMaps.containsKey(mapName))
						continue;
					routeMapInfo = new RouteMap(mapName);
					RouteMapReaderUtil.populateRouteMap(routeMapInfo, routeMaps, false);
					addedRMaps.put(routeMapInfo.getName(), routeMapInfo);
				}
			}

			// 1. If we find a <em>RouteMap</em> in the "deletedRMaps" collection, we need to fetch it from DB and dissociate all the
			//    <em>RouteMapEntries</em> in the deletedRMap from it and send it for deletion
			// 2. If we find a <em>RouteMap</em> in the "deletedRMaps" collection BUT not in DB based on its name,
			//    it means that we are trying to delete a <em>RouteMap</em> that doesn't exist in DM. It is NOT an error.
			// 3. If we don't find a <em>RouteMap</em> in the "deletedRMaps" collection, we simply skip it.
			// 4. When a <em>RouteMap</em> has only "no route-map" commands, it means we will try to delete the <em>RouteMap</em>.
			//    If ALL the <em>RouteMapEntries</em> of <em>RouteMap</em> are deleted  (the case of "no route-map" command), we delete
			//    the <em>RouteMap</em>, otherwise a DELETE operation on the <em>RouteMap</em> does not exist and we perform an UPDATE instead,
			//    i.e., we dissociate the deleted entries and keep the rest.

			List<RouteMap> rmapsInDB = ServiceAccessInterface.getInstance().Query(
					"from " + RouteMap.class.getName() + " where isDeleted = false and device=" + config.getDevice().getOID());

			// Deletions run first. A name present in both tables gets its added entries merged
			// here and is removed from addedRMaps, so it yields exactly one command.
			for(RouteMap deletedRMap: deletedRMaps.values()) {
				RouteMap rmap = getRouteMapFromList(rmapsInDB, deletedRMap.getName());
				if (rmap == null) // This is 2
					continue;
				// These entries are built from the stream, not loaded from the database.
				for(Object rmapEntry: deletedRMap.getRouteMapEntries().values()) {
					rmap.dissociateRouteMapEntries(((RouteMapEntry)rmapEntry));
				}
				// We have to check for add entries for every <em>RouteMap</em> in deletedRMaps, to see if it exists in "addedRmaps"
				if (addedRMaps.containsKey(rmap.getName())) {
					for (Object rmapEntry : addedRMaps.get(rmap.getName()).getRouteMapEntries().values())
						rmap.associateRouteMapEntries((RouteMapEntry)rmapEntry);
					addedRMaps.remove(rmap.getName());
				}
				Command cmd;
				// DELETE only when nothing is left after removing and re-adding entries; otherwise
				// the stored map is sent as an UPDATE.
				if(rmap.getRouteMapEntries().size() == 0) //Case 4
					cmd = getCommand(rmap, Command.OPERATION_TYPE.DELETE, config.getDevice());
				else
					cmd = getCommand(rmap, Command.OPERATION_TYPE.UPDATE, config.getDevice()); // for 1
				cmdList.add(cmd);
			}

			// At this point we have processed all the <em>RouteMaps</em> in deletedRMaps moreover the ones that also exist in addedRMaps.
			// We want to process those in addedRMaps that we did not find in DB.
			// So, if a <em>RouteMaps</em> is only in addedRMaps we send it for create
			// otherwise we send it for update by adding all its entries
			for(RouteMap addedRMap: addedRMaps.values()) {
				// Not stored yet: the stream-built map is sent for CREATE. Stored: the stored map
				// gets the new entries and is sent for UPDATE.
				RouteMap rmap = getRouteMapFromList(rmapsInDB, addedRMap.getName());
				Command cmd;
				if (rmap == null) // We will send it for create
					cmd = getCommand(addedRMap, Command.OPERATION_TYPE.CREATE,config.getDevice());
				else { // If we are here it means the <em>RouteMap</em> is a NORMAL UPDATE
					for(Object rmapEntry: addedRMap.getRouteMapEntries().values())
						rmap.associateRouteMapEntries((RouteMapEntry)rmapEntry);
					cmd = getCommand(rmap, Command.OPERATION_TYPE.UPDATE, config.getDevice());
				}
				cmdList.add(cmd);
			}
		}

		Command[] result = new Command[cmdList.size()];
		cmdList.copyInto(result);
		return result;
	}

	/**
	 * Search for a specific <em>RouteMap</em> based on a name through a list of
	 * candidates.
	 * @param rmapsInDB  The search is done on this list of <em>RouteMaps</em>
	 * @param name The name of the <em>RouteMap</em> to search for
	 * @return the matching <em>RouteMap</em>, or null if none is found
	 * @throws DatabaseException
	 */
	private RouteMap getRouteMapFromList(List<RouteMap> rmapsInDB, String name) throws DatabaseException {
		// A null list or name counts as "not stored", so an added map becomes a CREATE.
		if (rmapsInDB == null || name == null)
			return null;
		for(RouteMap rmap: rmapsInDB) {
			// Names are compared after trimming and are case-sensitive.
			if (rmap.getName().trim().equals(name.trim())) {
				return rmap;
			}
		}
		return null;
	}

	/**
	 * Create the <em>Command</em> and assign the specified <em>ManagedResource</em>
	 * and the <em>OPERATION_TYPE</em> to it
	 * @param mr
	 * @param opType
	 * @param device
	 * @return the created <em>Command</em>
	 */
	private Command getCommand(ManagedResource mr,Command.OPERATION_TYPE opType, CPNetworkEntity device) {
		Command cmd = new Command();
		cmd.setManagedResource(mr);
		// This sets the device on the resource itself, including maps loaded from the database.
		mr.setDevice(device);
		cmd.setOperationType(opType);
		return cmd;
	}

}
