/*
 * Models a named route map whose entries are stored in a map keyed by each entry's sequence
 * number. Each addition or removal is reported to a helper, loaded by reflection, as a collection
 * change. associateRouteMapEntries creates the map lazily and skips null entries and sequence
 * numbers already present. dissociateRouteMapEntries removes an entry only when its sequence
 * number is a key. Equality compares the name and the entry values regardless of key or order,
 * then requires equal hash codes. clearAllChangeset resets this object's changes and then those of
 * each entry.
 */
package com.cisco.cp.engine.routing.core.routemap.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Counterpoint model class for route map.
 */
@SuppressWarnings("serial")
public class RouteMap extends ManagedResource {
	
	/**
	 * route map name
	 */
	public static final String NAME = "name";

	/**
	 * collection of entries of route map.
	 */
	public static final String ROUTEMAPENTRIES = "routeMapEntries";		

	private String name;
	
	/**
	 * Keys are the Integer sequence numbers boxed from getSeqNumber, and values are RouteMapEntry
	 * objects; the map stays null until the first associate call.
	 */
	private Map routeMapEntries;
	
	/**
	 * Transient, so it is null after deserialization and getHelper rebuilds it when needed.
	 */
	private transient CounterPointObjectHelper RouteMapHelper;

	public static enum ATTRIBUTE {
		NAME,
		ROUTEMAPENTRIES
	};
	
	public RouteMap() {
	}

	/**
	 * There is no setter for the name, so this constructor is the only place it is set.
	 */
	public RouteMap(String name) {
		this.name = name;
	}
	
	/**
	 * Method to get the name of route map.
	 * @return name of route map
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Method to get the collection of entries of a route map.
	 * @return the entries of route map as a collection
	 */
    public Map getRouteMapEntries() {
        // Returns the live map itself, which may be null; puts or removes made through it are not
        // reported to the helper.
        return routeMapEntries;
    }
    
    /**
     * Method to associate the entries of a route map. 
     * @param routeMapEntry
     */
    public void associateRouteMapEntries(RouteMapEntry routeMapEntry)
    {
		if (routeMapEntries == null) {
			routeMapEntries = new HashMap();
		}
		// A second entry with a sequence number already present is silently skipped, even if it is
		// a different object: adding entries 10, 20 and then another 10 keeps the first 10.
		if(routeMapEntry != null && !routeMapEntries.containsKey(routeMapEntry.getSeqNumber()))
		{
			// The helper is told of the addition before the map changes.
			getHelper().addToCollection(
					ATTRIBUTE.ROUTEMAPENTRIES.ordinal(), routeMapEntry);
			routeMapEntries.put(routeMapEntry.getSeqNumber(), routeMapEntry);
		}
    }
    
    /**
     * Method to disassociate the entries of a route map.
     * @param routeMapEntry
     */
    public void dissociateRouteMapEntries(RouteMapEntry routeMapEntry)
    {
    	if((routeMapEntries != null) && (routeMapEntry != null))
    	{
	    	// Matches by sequence number only, so passing a different entry that has a stored
	    	// entry's number removes the stored one, while the helper is given the entry that was
	    	// passed in.
	    	if(routeMapEntries.containsKey(routeMapEntry.getSeqNumber()))
	    	{
				getHelper().removeFromCollection(
						ATTRIBUTE.ROUTEMAPENTRIES.ordinal(), routeMapEntry);
				routeMapEntries.remove(routeMapEntry.getSeqNumber());
	    	}
    	}
    }	
	
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RouteMap rhs = (RouteMap) obj;
        if(this.name==null) {
        	if(rhs.name!=null) { 
        		return false;
        	}
        } else {
        	if(!this.name.equals(rhs.name)) {
        		return false;
        	}
        }
		if (this.routeMapEntries == null) {
			if (rhs.routeMapEntries != null) {
				return false;
			}
		} else {
			if (rhs.routeMapEntries != null) {
				// Maps of equal size are equal here when each value of this map is found among the
				// other's values, compared with RouteMapEntry.equals; keys are not compared.
				if (this.routeMapEntries.size() == rhs.routeMapEntries.size()) {
					Collection list = this.routeMapEntries.values();					
					for (Object element : list) {						
						if (!rhs.routeMapEntries.containsValue(element)) {
							return false;
						}
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return hashCode() == obj.hashCode();
	}
    
    public int hashCode() {
        final int PRIME = 31;
        int result =super.hashCode();
        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
        // HashMap.hashCode sums the hashes of its entries, so the order of insertion does not
        // change the result.
        result = PRIME * result + ((routeMapEntries == null) ? 0 : routeMapEntries.hashCode());
        return result;
    }
    
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		// After this object's own reset, each entry's changeset is cleared through a new bridge; a
		// null map is skipped.
		if (getRouteMapEntries() != null) {
			for (Object cpObj : getRouteMapEntries().values()) {
				if ((cpObj instanceof CounterPointObject) && cpObj != null) {
					bridge = new BridgeCounterPointObject(
							(CounterPointObject) cpObj);
					bridge.clearAllChangeset();
				}
			}
		}
	}	
	
	/**
	 * Same lazy reflective setup as the other model classes: it is built once, cached, and any
	 * failure becomes a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		final String RM_HELPER_CLASS = "com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapHelper";
		Object obj = null;
		if (RouteMapHelper == null) {
			try {
				obj = (Class.forName(RM_HELPER_CLASS).getConstructor(
						new Class[] { RouteMap.class })).newInstance(
						new Object[] { this });
			} catch (InstantiationException e) {
				// obj stays null and is reported below
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			if (obj instanceof CounterPointObjectHelper) {
				RouteMapHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class "
						+ RM_HELPER_CLASS);
			}
		}
		return RouteMapHelper;
	}	
}
