package com.cisco.cp.frwk.ne;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Network Entity Manager.  
 */
public class CPNEManager {
	
	private String _name = null;
	/**
	 * addNE and removeNE keep three indexes in step: by id, an insertion-ordered list, and by host
	 * IP for devices. All three are null until the first addNE and again after removeAllNEs.
	 */
	private HashMap 				_cpNEMap 			= null;
	private Hashtable<String,CPNetworkEntity> _cpNEIPaddressMap = null;	
	private CPNEList 				_cpNEList 			= null;
	
	/**
	 * constructor
	 */
	public CPNEManager () {
		// empty
	}
	
	/**
	 * constructor
	 */
	public CPNEManager (String name) {
		_name = name;
	} // constructor
	
	/**
	 * get my name
	 */
	public String getName () {
		return (_name);
	} // getName
	
	/**
	 * set my name
	 */
	public void setName (String name) {
		_name = name;
	} // setName
	
	/** 
	 * Based on the NE ID retrieve the NE or null if not found
	 */
	public CPNetworkEntity getNE (String id) {
		if (null == id || null == _cpNEMap) {
			return (null);
		}
		Object cpNEObj = _cpNEMap.get(id);
		if (cpNEObj == null) {
			return (null);
		}
		CPNetworkEntity cpNetworkEntity = (CPNetworkEntity) cpNEObj;
		return (cpNetworkEntity);
	}
	
	/** 
	 * Based on the NE name, retrieve the NE (first match) or null if not found
	 */
	public CPNetworkEntity getNEByDisplayName (String displayName) {
		if (null == displayName || null == _cpNEList) {
			return (null);
		}
		// find a NE with the given name
		for (int i = 0; i < _cpNEList.size(); i++) {
			CPNetworkEntity cpNetworkEntity = (CPNetworkEntity) _cpNEList.get (i);
			if (displayName.equals(cpNetworkEntity.getDisplayName())) {
				// got the required display name
				return (cpNetworkEntity);
			} // displayName
		} // for all NEs in the list
		return (null);
	}
	
	/** 
	 * Based on the IP address, retrieve the NE or null if not found
	 */
	public CPNetworkEntity getNEByIPAddress (String ipAddress) {
		if (null == ipAddress || null == _cpNEList) {
			return (null);
		}
		// Only CPCommonDevice entries are indexed by host IP.
		return (_cpNEIPaddressMap.get(ipAddress));
	}
	
	/** 
	 * Based on the NM/WIC module slot number, retrieve the module or null if not found
	 */
	public CPNetworkEntity getNEBySlotNumber (CPNetworkEntity cpne, String slotNumber) {
		if (null == slotNumber || null == cpne) {
			return (null);
		}
		// first step is to retrieve the top level NE 
		CPNetworkEntity parentNE = getNEByIPAddress (((CPCommonDevice)cpne).getHostIPAddress());
		if (null == parentNE) {
			return (null);
		}
		Collection embeddedNEColl = parentNE.getAllEmbeddedNE();
		for (Object dev : embeddedNEColl) {
			CPNetworkEntity cpNetworkEntity = (CPNetworkEntity) dev;
			if (cpNetworkEntity instanceof CPCommonNMModule) {
				CPCommonNMModule module = (CPCommonNMModule) cpNetworkEntity;
				// An NM module's own slot is checked before the WICs inside it, and the first
				// match in iteration order is returned.
				if (slotNumber.equals(module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER"))) {
					return module;
				}
				// else look at the WIC modules inside the NM module
				Collection embeddedWICColl = module.getAllEmbeddedNE();
				for (Object wic : embeddedWICColl) {
					CPNetworkEntity cpnetEntity = (CPNetworkEntity) wic;
					if (cpnetEntity instanceof CPCommonWICModule) {
						CPCommonWICModule wicMod = (CPCommonWICModule) cpnetEntity;
						if (slotNumber.equals(wicMod.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER"))) {
							return wicMod;
						}
					}
				}
			}
		} // for all NEs in the list
		return (null);		
	}

	
	
	/** 
	 * Add a NE to the manager.
	 * @return true if the NE was successfully added, false otherwise
	 */
	synchronized public boolean addNE (CPNetworkEntity cpNetworkEntity) {
		if (null == cpNetworkEntity) {
			return (false);
		}
		String id = cpNetworkEntity.getId();
		if (null == id) {
			return (false);
		}
		if (null == _cpNEMap) {
			_cpNEMap = new HashMap ();
		}
		// Adding an id again replaces the map entry, but the list keeps both entries.
		_cpNEMap.put (id, cpNetworkEntity);
		
		if (null == _cpNEList) {
			_cpNEList = new CPNEList (_name);
		}
		_cpNEList.add(cpNetworkEntity);
		if (null == _cpNEIPaddressMap) {
			_cpNEIPaddressMap = new Hashtable ();	
		}
		if (cpNetworkEntity instanceof CPCommonDevice) {
			String ipAddress = ((CPCommonDevice) cpNetworkEntity).getHostIPAddress ();
			// A later device with the same host IP replaces the earlier one in the IP index; a
			// module without a host IP is not indexed.
			if (null != ipAddress) _cpNEIPaddressMap.put(ipAddress,cpNetworkEntity);
		}
		return (true);
	} // addNE
	
	/** 
	 * Remove a NE from the manager
	 * @return true if the NE was successfully removed, false otherwise
	 */
	synchronized public boolean removeNE (CPNetworkEntity cpNetworkEntity) {
		if (null == cpNetworkEntity) {
			return (false);
		}
		String id = cpNetworkEntity.getId();
		if (null == id) {
			return (false);
		}
		//
		// NE Map
		//
		if (null != _cpNEMap) {
			_cpNEMap.remove (id);
		}
		//
		// NE List
		//
		if (null != _cpNEList) {
			// This removes only the first equal entry from the list.
			_cpNEList.remove(cpNetworkEntity);
		}
		if (null != _cpNEIPaddressMap) {
			if (cpNetworkEntity instanceof CPCommonDevice) {
				String ipAddress = ((CPCommonDevice) cpNetworkEntity).getHostIPAddress();
				if (null != ipAddress && _cpNEIPaddressMap.get(ipAddress) == cpNetworkEntity) {
					_cpNEIPaddressMap.remove (ipAddress);
				}
			}
		}	
		//
		// "delete"
		//
		cpNetworkEntity.invalidate();
		return (true);
	} // removeNE
	
	/** 
	 * get the list of all registered NEs
	 */
	public CPNEList getAllNEs () {
		// This returns the list held by the manager itself, not a copy, and it is null when
		// nothing has been added.
		return (_cpNEList);
	} // getAllNEs
	
	/**
	 * remove quickly all NEs from the predefined maps
	 */
	synchronized public void removeAllNEs () {
		// This drops all indexes to null without invalidating the entities, unlike removeNE.
		if (null != _cpNEList) {
			_cpNEList.clear();
			_cpNEList = null;
		}
		if (null != _cpNEMap) {
			_cpNEMap.clear();
			_cpNEMap = null;
		}
		//
		if (null != _cpNEIPaddressMap) {
			_cpNEIPaddressMap.clear();
			_cpNEIPaddressMap = null;
		}
	} // removeAllNEs
} // CPNEManager
