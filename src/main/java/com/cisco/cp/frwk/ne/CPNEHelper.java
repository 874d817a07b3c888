package com.cisco.cp.frwk.ne;

import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.state.CPDBState;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Util routines
 */
public class CPNEHelper {
	//
	private static final CPPLogger _cpLogger = new CPPLogger (CPNEHelper.class.getName());

	private CPNEHelper () {
	}
	//
	// Device discovery state
	//
	/**
	 * setting the discovery_state within the current network entity
	 */
	public static void setDiscoveryStateCache(CPNetworkEntity cpNetworkEntity, CPDiscoveryState discoveryState) {
		cpNetworkEntity.addTempCache ("_cpdiscoverystate._CACHE_CP_DISCOVERY_STATE", discoveryState);
	}

	/**
	 * getting the discovery state within the current network entity or from the rootNE
	 * @param cpNetworkEntity base network entity
	 * @param createIfMissing true -> create the discovery state entry if missing
	 * @return discovery state object
	 */
	public static CPDiscoveryState getDiscoveryStateCache(CPNetworkEntity cpNetworkEntity, boolean createIfMissing) {
		// try to retrieve the discovery-state from the current NE 
		Object discoveryStateObj = cpNetworkEntity.getTempCache ("_cpdiscoverystate._CACHE_CP_DISCOVERY_STATE");
		// The lookup falls back to the root NE. A state stored on the root is therefore shared by
		// every embedded NE that has none of its own.
		if (discoveryStateObj == null) { // not in the current NE, try to get it from the root NE
			discoveryStateObj = cpNetworkEntity.getRootNE().getTempCache ("_cpdiscoverystate._CACHE_CP_DISCOVERY_STATE");
		}
		// When neither this NE nor the root holds a state, the new one is stored on this NE only.
		// Sibling NEs will not see it and will each create their own.
		if (null == discoveryStateObj) {
			if (! createIfMissing) {
				// just return
				return (null);
			}
			//
			// create new state information, and store it on the current NE
			//
			CPDiscoveryState discoveryState = new CPDiscoveryState();
			// store state into the base NE
			setDiscoveryStateCache(cpNetworkEntity, discoveryState);
			return (discoveryState);
		} // no CACHE_DISCOVERY_STATE entry
		return ((CPDiscoveryState) discoveryStateObj);
	}

	/**
	 * getting the discovery state within the current network entity or from the rootNE.
	 * A new discovery state object is created and added, if missing from the current
	 * network entity.
	 * @param cpNetworkEntity base network entity
	 * @return discovery state object
	 */
	public static CPDiscoveryState getDiscoveryStateCache(CPNetworkEntity cpNetworkEntity) {
		// This variant always creates the state, so it never returns null. The accessors below
		// call into the result without a null check because of that.
		return (getDiscoveryStateCache(cpNetworkEntity, true));
	}
	/**
	 * setting the discovery-state of the current network entity
	 * @throws Exception
	 */
	public static void setDiscoveryState(CPNetworkEntity cpNetworkEntity, int newState) throws Exception {
		// work with the known/existent discovery-state
		CPDiscoveryState discoveryState = getDiscoveryStateCache(cpNetworkEntity);
		// If this NE has no state of its own, the object returned is the root's. Setting it here
		// changes the state seen through the root and its other children.
		discoveryState.setState(newState);
	}

	/**
	 * get the value of the discovery_state
	 */
	public static int getDiscoveryState(CPNetworkEntity cpNetworkEntity) {
		// work with the known/existent discovery-state
		CPDiscoveryState discoveryState = getDiscoveryStateCache(cpNetworkEntity);
		// Even a read stores a fresh default state on this NE when none is found.
		return (discoveryState.getState());
	}

	/** check if current NE is scheduled for discovery */
	public static boolean scheduled(CPNetworkEntity cpNetworkEntity) {
		// work with the known/existent discovery-state
		CPDiscoveryState discoveryState = getDiscoveryStateCache(cpNetworkEntity);
		return (discoveryState.scheduled());
	}

	/** check if current NE is under discovery */
	public static boolean discovering(CPNetworkEntity cpNetworkEntity) {
		// work with the known/existent discovery-state
		CPDiscoveryState discoveryState = getDiscoveryStateCache(cpNetworkEntity);
		return (discoveryState.discovering());
	}

	/** check if current NE is just discovered */
	public static boolean discovered(CPNetworkEntity cpNetworkEntity) {
		// work with the known/existent discovery-state
		CPDiscoveryState discoveryState = getDiscoveryStateCache(cpNetworkEntity);
		return (discoveryState.discovered());
	}

	//
	// Database state
	//
	public static void setDBStateCache(CPNetworkEntity cpNetworkEntity, CPDBState dbState) {
		cpNetworkEntity.addTempCache ("_cpdbstate._CACHE_CP_DB_STATE", dbState);
	}

	/**
	 * Same rules as the discovery state: it falls back to the root NE, and a new entry is created
	 * and stored on this NE only.
	 */
	public static CPDBState getDBStateCache(CPNetworkEntity cpNetworkEntity, boolean createIfMissing) {
		// try to retrieve the db-state from the current NE 
		Object dbStateObj = cpNetworkEntity.getTempCache ("_cpdbstate._CACHE_CP_DB_STATE");
		if (dbStateObj == null) { // not in the current NE, try to get it from the root NE
			dbStateObj = cpNetworkEntity.getRootNE().getTempCache ("_cpdbstate._CACHE_CP_DB_STATE");
		}
		if (null == dbStateObj) {
			if (! createIfMissing) {
				// just return
				return (null);
			}
			//
			// create new state information, and store it on the current NE
			//
			CPDBState dbState = new CPDBState();
			// store state into the base NE
			setDBStateCache(cpNetworkEntity, dbState);
			return (dbState);
		} // no CACHE_DB_STATE entry
		return ((CPDBState) dbStateObj);
	}

	/**
	 * This variant always creates the state, so it never returns null.
	 */
	public static CPDBState getDBStateCache(CPNetworkEntity cpNetworkEntity) {
		return (getDBStateCache(cpNetworkEntity, true));
	}

	/**
	 * setting the db-state of the current network entity
	 * @throws Exception
	 */
	public static void setDBState(CPNetworkEntity cpNetworkEntity, int newState) throws Exception {
		// work with the known/existent db-state
		CPDBState discoveryState = getDBStateCache(cpNetworkEntity);
		// This may change the root NE's state object when this NE has none of its own.
		discoveryState.setState(newState);
	}

	/**
	 * get the value of the db-state
	 */
	public static int getDBState(CPNetworkEntity cpNetworkEntity) {
		// work with the known/existent db-state
		CPDBState discoveryState = getDBStateCache(cpNetworkEntity);
		return (discoveryState.getState());
	}

	//
	// Transport NE settings/configs
	//
	public static void setTransportConfList(CPNetworkEntity cpNetworkEntity, TransportConfList transportConfList) {
		// This is stored as an attribute, not in the temp cache, unlike the state objects above.
		cpNetworkEntity.addAttribute ("_cpcd._ATTR_TRANSPORT_CONFIGS_LIST", transportConfList);
	}

	/**
	 * Returns null only when neither this NE nor the root NE has the attribute.
	 */
	public static TransportConfList getTransportConfList(CPNetworkEntity cpNetworkEntity) {
		// try to retrieve the transport config list from the current NE 
		Object transportConfigsListObj = cpNetworkEntity.getAttribute ("_cpcd._ATTR_TRANSPORT_CONFIGS_LIST");
		if (transportConfigsListObj == null) { // not in the current NE, try to get it from the root NE
			transportConfigsListObj = cpNetworkEntity.getRootNE().getAttribute ("_cpcd._ATTR_TRANSPORT_CONFIGS_LIST");
		}
		if (transportConfigsListObj == null) {
			return (null);
		}
		return ((TransportConfList) transportConfigsListObj);
	}

	/**
	 * Returns null when no list is found; otherwise it returns whatever the list returns.
	 */
	public static TransportConfigs getFirstTransportConfigs(CPNetworkEntity cpNetworkEntity) {
		TransportConfList transportConfList = getTransportConfList(cpNetworkEntity);
		if (null == transportConfList) {
			return (null);
		}
		return (transportConfList.getFirstTransportConfigs());
	}

	public static TransportConfigs getFirstConfByProtocol(CPNetworkEntity cpNetworkEntity, String protocol) {
		TransportConfList transportConfList = getTransportConfList(cpNetworkEntity);
		if (null == transportConfList) {
			return (null);
		}
		return (transportConfList.getFirstConfByProtocol(protocol));
	}

	public static void setTransportFunctions(CPNetworkEntity cpNetworkEntity, Object transportFunctions) {
		cpNetworkEntity.addTempCache ("_cpcd._CACHE_TRANSPORT_FUNCTIONS", transportFunctions);
	}

	/**
	 * There is no root NE fallback here, unlike the execution result list.
	 */
	public static Object getTransportFunctions(CPNetworkEntity cpNetworkEntity) {
		// retrieve the transport functions from the current NE only
		Object transportFunctionsObj = cpNetworkEntity.getTempCache ("_cpcd._CACHE_TRANSPORT_FUNCTIONS");
		return (transportFunctionsObj);
	}

	public static void resetExecutionResultList(CPNetworkEntity cpNetworkEntity) {
		// This removes the entry from this NE only. Afterwards getExecutionResultList may still
		// return the root NE's list.
		cpNetworkEntity.removeTempCache("_cpcd._CACHE_EXECUTION_RESULTS_LIST");
		_cpLogger.debug("-. CPNEHelper.resetExecutionResultList.cpNetworkEntity=" + cpNetworkEntity);
	}

	public static void setExecutionResultList(CPNetworkEntity cpNetworkEntity, Object cpExecutionResultList) {
		cpNetworkEntity.addTempCache ("_cpcd._CACHE_EXECUTION_RESULTS_LIST", cpExecutionResultList);
		_cpLogger.debug("-. CPNEHelper.setExecutionResultList.cpNetworkEntity=" + cpNetworkEntity);
	}

	public static Object getExecutionResultList(CPNetworkEntity cpNetworkEntity) {
		// try to retrieve the execution result list from the current NE 
		Object cpExecutionResultListObj = cpNetworkEntity.getTempCache ("_cpcd._CACHE_EXECUTION_RESULTS_LIST");
		if (cpExecutionResultListObj == null) { // not in the current NE, try to get it from the root NE
			cpExecutionResultListObj = cpNetworkEntity.getRootNE().getTempCache ("_cpcd._CACHE_EXECUTION_RESULTS_LIST");
		}
		return (cpExecutionResultListObj);
	}

	// get an embedded NE attr list, ordered by key
	public static LinkedList getEmbeddedList(Map embeddedMap) {
		// A null map and an empty map both give null, never an empty list.
		if (null == embeddedMap) {
			return (null);
		}
		Set keys = embeddedMap.keySet();
		Object strArray [] = keys.toArray();
		int keyCount = strArray.length;
		if (keyCount <= 0) {
			return (null);
		}
		// Keys are sorted by natural order and cast to String below, so every key must be a
		// String. For keys "b", "a", "c" the values come back in the order of a, b, c.
		Arrays.sort(strArray);
		LinkedList embeddedList = new LinkedList();
		for (int i = 0; i < strArray.length; i++) {
			String paramName = (String)strArray[i];
			Object keyObj = embeddedMap.get(paramName);
			embeddedList.add(keyObj);
		} // for
		return (embeddedList);
	}
	/**
	 * Results are appended to the given list; a new one is made if it is null. Each embedded NE is
	 * either collected as a module or searched recursively.
	 */
	public static List getAllModules(CPNetworkEntity cpne, List list) {
		if (null == list) {			
			list = new LinkedList ();			
		}
		if (cpne != null) {
			Object [] obj = cpne.getAllEmbeddedNE().toArray () ;
			for (int i = 0; i < obj.length ; i++) {
				checkModule ((CPNetworkEntity) obj[i],list);				
			}
			// GRWIC cards are looked up only in NM modules that are direct children of this NE.
			// This happens again at each level of the recursion.
			addWanapumWICIfItExists(list, cpne);
		}
		return list;
	}

	// adds the GRWIC cards found inside the NM modules of the given NE
	private static  void addWanapumWICIfItExists(List list, CPNetworkEntity cpne) {
		Object [] obj = cpne.getAllEmbeddedNE().toArray () ;
		for(Object o : obj){
			if(o != null && (o instanceof CPCommonNMModule)){
				Object [] wicModules = ((CPCommonNMModule) o).getAllEmbeddedNE().toArray();
				for(Object wic : wicModules){
					if(wic != null && (wic instanceof CPCommonWICModule)){
						String displayName = ((CPCommonWICModule) wic).getDisplayName();
						// Only WIC modules with exactly one of these four display names are added.
						if("GRWIC-D-ES-2S-8PC".equals(displayName) ||
								"GRWIC-D-ES-6S".equals(displayName)||
								"GRWIC-D-2S-8PC".equals(displayName)||
								"GRWIC-D-6S".equals(displayName)
								){
							list.add((CPCommonWICModule) wic); 
						 }
					}
				}
			}
		}
		
	}
	
	/**
	 * A module is a leaf: the search stops there, so NEs inside a module are not visited by this
	 * path.
	 */
	private static List checkModule (CPNetworkEntity cpne, List list) {
		if (null != cpne && null != list) {
			if (cpne instanceof CPCommonModule) {
				list.add(cpne);
				return list;
			} else {
		
				// Any NE that is not a module is searched recursively into the same list.
				list = getAllModules (cpne, list);
				return (list);
			}
		}
		return (null);
	}

	// get a list of interfaces of a device, 
	// located at any level in the NE hierarchy
	public static List getAllInterface(CPNetworkEntity cpne, List list) {
		
		if (null == list) {
			list = new LinkedList ();			
		}		
		Object [] obj = cpne.getAllEmbeddedNE().toArray ();
		for (int i = 0; i < obj.length ; i++) {
			parseInterfaceMap ((CPNetworkEntity) obj[i], list);
		}
		return (list);	
	}
	
	public static List parseInterfaceMap(CPNetworkEntity cpne, List list) {
		if (null != cpne && null != list) {
			// An interface is a leaf; any other NE is searched recursively.
			if (cpne instanceof CPCommonInterface) {
				list.add(cpne);
				return list ;
			} else {

				list = getAllInterface (cpne, list);
				return (list);
			}
		}
		return (null);
	}
	
	/**
	 * Returns the locations of interfaces whose label contains "controller" (case-sensitive).
	 * Every interface must have a label attribute.
	 */
	public static List<String> checkForControllers (List<CPCommonInterface> list) {
		List<String> cntl = new ArrayList<String> ();
		for (int i = 0 ; i < list.size () ; i++) {			
			CPCommonInterface _cpCommonInterface = list.get (i);
			if (_cpCommonInterface != null 
					&& "_cpce._ATTR_ENDPOINT_TYPE" != null) {
				String label = (String) _cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_LABEL");
				if (label.contains("controller"))
					cntl.add ((String)_cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_LOCATION"));
			}			
		}		
		return (cntl);
	}
	
	public static List getInterfaceByType(List list, String key) {
		List types = new LinkedList ();
		for (int i = 0 ; i < list.size () ; i++) {			
			CPCommonInterface _cpCommonInterface = (CPCommonInterface) list.get (i);
			if (_cpCommonInterface != null 
					&& "_cpce._ATTR_ENDPOINT_TYPE" != null) {	
				String type = (String) _cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_TYPE");
				// This is a substring match, so a key of "Ethernet" also matches a type of
				// "GigabitEthernet".
				if (type != null && type.contains(key))
					types.add (_cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_LOCATION"));
			}			
		}
		return types;		
	}
	public static String getInterfaceTypeByLocation(List list, String key, String portType) {
		String type = null;
		// The loop does not stop at a hit, so the last interface with a matching location and
		// label wins.
		for (int i = 0 ; i < list.size () ; i++) {			
			CPCommonInterface _cpCommonInterface = (CPCommonInterface) list.get (i);
			if (_cpCommonInterface != null 
					&& "_cpce._ATTR_ENDPOINT_TYPE" != null) {	
				String loc = (String) _cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_LOCATION");				
				if (loc.equals(key) && ((String) (_cpCommonInterface.getAttribute ("_cpce._ATTR_ENDPOINT_LABEL"))).toString().contains(portType))
				type = (String) _cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_TYPE");
			}			
		}
		return type;		
	}
	public static String getHardwareModelByLocation(List list, String key) {
		String type = null;
		// The last interface with a matching location wins. The result is null when none matches.
		for (int i = 0 ; i < list.size () ; i++) {			
			CPCommonInterface _cpCommonInterface = (CPCommonInterface) list.get (i);
			if (_cpCommonInterface != null 
					&& "_cpce._ATTR_ENDPOINT_TYPE" != null) {	
				String loc = (String) _cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_LOCATION");				
				if (loc.equals(key))
				type = (String) _cpCommonInterface.getAttribute("_cpce._ATTR_ENDPOINT_HARDWAREMODEL");
			}			
		}
		return type;		
	}
	

	/**
	 * Extract details from an embedded NE attribute map
	 * @return details string or null if no embedded
	 */
	public static String getEmbeddedDetails(Map embeddedMap) {
		// Every value in the map must be a CPNetworkEntity.
		LinkedList embeddedList = getEmbeddedList(embeddedMap);
		if (null == embeddedList) {
			return (null);
		}
		StringBuffer stringBuffer = new StringBuffer ();
		for (int i = 0; i < embeddedList.size(); i++) {
			CPNetworkEntity embeddedNE = (CPNetworkEntity) embeddedList.get(i);
			// For example, the first entry gives "\n -. embedded.0=[<NE text>]\n".
			stringBuffer.append("\n -. embedded."+i+"=["+embeddedNE.toString()+"]\n");
		} // for
		return (stringBuffer.toString());
	}
} // CPNEHelper
