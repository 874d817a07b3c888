package com.cisco.cp.engine.routing.core.routemap.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMap;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapEntry;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.cliparser.FilterFactory;
import com.cisco.cp.engine.util.cliparser.ParserUtils;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Util class for {@link RouteMap} configuration inventory reader
 */
public class RouteMapReaderUtil {

	/**
	 * The <code>getRouteMapCollection</code> method puts
	 * the <em>RouteMap</em> information into the <em>RouteMap</em> collection,
	 * which effectively becomes the in-memory representation of it.
	 *
	 * @return a {@link Hashtable} of {@link RouteMap}s
	 */
	public static Hashtable<String, RouteMap> getRouteMapCollection(DeviceConfig deviceConfig) throws DataAccessException {
		// Keyed by MapTag. Only the first command per name triggers population, which then gathers
		// every command with that name.
		Hashtable<String, RouteMap> rmapColl = new Hashtable<String, RouteMap>();

		try {
			RouteMap routeMapInfo;
			FilterIf routeMapFilter = FilterFactory.getKeywordFilter("route-map", null);
			ConfigValues routeMaps = deviceConfig.getConfigValues().getCmds(routeMapFilter);
			if(routeMaps != null) {
				CmdValues routeMap = null;
				for(int count=0; count<routeMaps.numCmds(); count++) {
					routeMap = routeMaps.getCmdValues(count);
					String mapName = routeMap.getValue("MapTag");
					if (rmapColl.containsKey(mapName))
						continue;
					routeMapInfo = new RouteMap(mapName);
					RouteMapReaderUtil.populateRouteMap(routeMapInfo, routeMaps, false);
					rmapColl.put(routeMapInfo.getName(), routeMapInfo);
				}
			}
		}
		catch (Exception e)	{
			// Any exception, such as a non-numeric SeqNumber, becomes a DataAccessException, and
			// the cause is not attached.
			throw new DataAccessException("Error in populate Route Map collection");
		}

		return rmapColl;
	}

	/**
	 * Populates the {@link RouteMap}s based on the input
	 * {@link ConfigValues} taking into consideration if we want the "no route-map"
	 * entries
	 * 
	 * @param rmap       The {@link RouteMap} to be populated
	 * @param config     The input {@link ConfigValues} based on which the <em>rmap</em> will be
	 *                   populated
	 * @param getDeleted Whether the caller wants the CmdValues in the input CV
	 *                   that are "no route-map" or the ones that are not
	 */
	public static void populateRouteMap(RouteMap rmap, ConfigValues config, boolean getDeleted) {

		if (config == null || rmap == null)
			return;

		// Selects only the route-map commands whose MapTag equals this map's name, wherever they
		// sit in the config.
		FilterIf routeMapFilter = FilterFactory.getKeywordValueFilter("route-map", null,"MapTag",rmap.getName());
		ConfigValues routeMapCV = config.getCmds(routeMapFilter);
		if(routeMapCV == null)
			return;

		CmdValues rMapEntryCV = null;
		for(int count = 0; count < routeMapCV.numCmds(); count++) {
			rMapEntryCV = routeMapCV.getCmdValues(count);

			// getDeleted true keeps only "no route-map" commands; false keeps only the positive
			// ones.
			if (getDeleted ? !rMapEntryCV.isNoCmd() : rMapEntryCV.isNoCmd())
				continue;
			// SeqNumber must be a decimal integer. A missing or non-numeric value throws
			// NumberFormatException, which is not caught here.
			int seqNumber = Integer.parseInt(rMapEntryCV.getValue("SeqNumber"));
			RouteMapEntry routeMapEntry = new RouteMapEntry(rmap.getName(), seqNumber);
			populateRouteMapEntry(routeMapEntry, rMapEntryCV);
			rmap.associateRouteMapEntries(routeMapEntry);
		}
	}

	/**
	 * Populates the configurations of the entry commands of route map
	 *
	 * @param rmapEntry the routeMapEntry to be populated
	 * @param cmdVal the route-map entry command with its sub commands
	 */
	private static void populateRouteMapEntry(RouteMapEntry rmapEntry, CmdValues cmdVal) {
		if( cmdVal == null || rmapEntry == null )
			return;
		String	action = cmdVal.getValue("Action");

		// A missing action defaults to permit. Any value other than permit or deny leaves the
		// entry's action unchanged.
		if( action == null)
			rmapEntry.setAction(true);
		else if( action.equals("permit"))
			rmapEntry.setAction(true);
		else if( action.equals("deny"))
			rmapEntry.setAction(false);

		//Set ACLList
		ArrayList aclList = (ArrayList)rmapEntry.getAclList();
		String keywords[] = {"ip", "address"};
		String [] subCmdValues = ParserUtils.getSubCommandValue( cmdVal, "match", keywords, "RouteMapAcl" );

		if( subCmdValues != null ) {
			// Only the first returned value is used. Names are split on "?", so "10?20" adds "10"
			// and "20" after any entries already in the list.
			String aclNames =  subCmdValues[0].trim();
			if (aclList == null)
				aclList  = new ArrayList();
			StringTokenizer st = new StringTokenizer(aclNames,"?");
			while(st.hasMoreElements())
				aclList.add(st.nextToken());
		}

		rmapEntry.setAclList(aclList);

		//Set Interface List
		ArrayList intfList = (ArrayList)rmapEntry.getIntfList();
		keywords = new String[]{"interface"} ;
		subCmdValues = ParserUtils.getSubCommandValue( cmdVal, "match", keywords, "RouteMapIntf" );

		if (subCmdValues != null ) {
			if (intfList == null)
				intfList = new ArrayList();

			String interfaceNames =  subCmdValues[0].trim();
			StringTokenizer st = new StringTokenizer(interfaceNames,"?");
			while (st.hasMoreElements()) {
				String strNxtToken = st.nextToken();
				intfList.add(strNxtToken);
			}
		}
		rmapEntry.setIntfList(intfList);

		// Set Next Hop IP
		ArrayList nxtHopIPAddrList = (ArrayList)rmapEntry.getNxtHopIPAddrList();
		keywords = new String[]{ "ip", "next-hop"};
		subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "set", keywords, "nextHopIntfIp");

		// Only this block also guards against a null first value.
		if (subCmdValues != null && subCmdValues[0] != null) {
			if (nxtHopIPAddrList == null)
				nxtHopIPAddrList = new ArrayList();

			String strNxtHopIPs = subCmdValues[0].trim();
			StringTokenizer st = new StringTokenizer(strNxtHopIPs,"?");
			while(st.hasMoreElements()) {
				String strNxtToken = st.nextToken();
				nxtHopIPAddrList.add(strNxtToken);
			}
		}

		rmapEntry.setNxtHopIPAddrList(nxtHopIPAddrList);

		// Set output interface name list
		ArrayList outputIntfNameList = (ArrayList)rmapEntry.getOutputIntfNameList();
		keywords = new String[]{"interface"};
		subCmdValues = ParserUtils.getSubCommandValue(cmdVal, "set", keywords, "outputIntf");
		if (subCmdValues != null) {
			String strOutputIntfNames = subCmdValues[0].trim();
			StringTokenizer st = new StringTokenizer(strOutputIntfNames, "?");
			while (st.hasMoreElements()) {
				// The list is created only once at least one token exists. Names are lowercased,
				// so "GigabitEthernet0/1" is stored as "gigabitethernet0/1".
				if (outputIntfNameList == null)
					outputIntfNameList = new ArrayList();
				String strNxtToken = st.nextToken();
				outputIntfNameList.add(strNxtToken.toLowerCase());
			}
		}

		rmapEntry.setOutputIntfNameList(outputIntfNameList);

		// DHCP
		Vector<String> dhcpIntfList = new Vector<String>();
		// The DHCP flag is true only when the mode subcommands include "set ip next-hop dynamic
		// dhcp". With no mode subcommands it is false.
		if (cmdVal.getModeCmdsValues() != null) {
			keywords = new String[]{"ip", "next-hop", "dynamic", "dhcp" };

			ConfigValues subcommands = cmdVal.getModeCmdsValues();
			FilterIf subcommandFilter = FilterFactory.getKeywordFilter("set", keywords);
			CmdValues subCommandEntry = null;

			ConfigValues configValue = subcommands.getCmds(subcommandFilter);
			if (configValue == null) {
				rmapEntry.setNxtHopDHCP(false);
				return;
			}

			rmapEntry.setNxtHopDHCP(true);
			return;
		}
		rmapEntry.setNxtHopDHCP(false);
	}
}
