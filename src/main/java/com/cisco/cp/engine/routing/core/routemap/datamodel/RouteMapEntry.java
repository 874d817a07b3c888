/*
 * Models one route-map entry. Its name and sequence number are fixed at construction, while four
 * lists and two flags can be changed through setters. Each setter hands the new value to a helper,
 * loaded by reflection and cached, before assigning the field, so the helper can compare it with
 * the current value and record a change. Equality compares every field and then the hash codes.
 * The PARENTROUTEMAP key names no field of this class and serves only as a key for collection
 * changes.
 */
package com.cisco.cp.engine.routing.core.routemap.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Counterpoint model class for route map entry.
 */
@SuppressWarnings("serial")
public class RouteMapEntry extends CounterPointObject {

	/**
	 * ACL list
	 */
	public static final String ACLLIST = "aclList";
	
	/**
	 * Interface list
	 */
	public static final String INTFLIST = "intfList";	

	/**
	 * Next hop ip address list
	 */
	public static final String NXTHOPIPADDRLIST = "nxtHopIPAddrList";	

	/**
	 * Output Interface Name List
	 */
	public static final String OUTPUTINTFNAMELIST = "outputIntfNameList";	

	/**
	 * Route Map Name
	 */
	public static final String NAME = "name";	
	
	/**
	 * Route Map Sequence Number
	 */
	public static final String SEQNUMBER = "seqNumber";		
	
	/**
	 * Action
	 */
	public static final String ACTION = "action";
	
	/**
	 * Next hop DHCP
	 */
	public static final String NXTHOPDHCP = "nxtHopDHCP";	
	
	/**
	 * Parent RouteMaps
	 */
	public static final String PARENTROUTEMAP = "parentRouteMap";
	
	/**
	 * The lists start empty rather than null; they are raw Lists, so element types are not
	 * checked.
	 */
	private List aclList = new ArrayList();
	
	private List intfList = new ArrayList();
	
	private List nxtHopIPAddrList = new ArrayList();
	
	private List outputIntfNameList = new ArrayList();
	
	private String name;
	
	/**
	 * This is the key a RouteMap stores the entry under, and there is no setter, so it cannot
	 * change once the entry is stored.
	 */
	private int seqNumber = 0;
	
	private boolean action;
	
	private boolean nxtHopDHCP = false;
	
	/**
	 * Transient, so it is null after deserialization and rebuilt lazily by getHelper.
	 */
	private transient CounterPointObjectHelper RouteMapEntryHelper;

	/**
	 * The enumerated attribute names.
	 */
	public static enum ATTRIBUTE {
		/**
		 * Ordinals serve as integer attribute keys in changesets, from ACLLIST as 0 to
		 * PARENTROUTEMAP as 8.
		 */
		ACLLIST,
		INTFLIST,
		NXTHOPIPADDRLIST,
		OUTPUTINTFNAMELIST,
		NAME,
		SEQNUMBER,
		ACTION,
		NXTHOPDHCP,
		PARENTROUTEMAP
	};
	
	public RouteMapEntry()
    {
    }
	
	/**
	 * This is the only way to set the name and the sequence number.
	 */
	public RouteMapEntry(String name, int seqNumber)
	{
		this.name = name;
		this.seqNumber = seqNumber;
	}

    public List getAclList() {
		return aclList;
	}

	public void setAclList(List aclList) {
    	// Must run before the assignment, since the helper reads the current list through the
    	// getter as the old value.
    	getHelper().setAttribute(ATTRIBUTE.ACLLIST.ordinal(),
				 aclList);
		// Stores the caller's list reference itself, so later edits the caller makes to that list
		// are not recorded.
		this.aclList = aclList;
	}

	public List getIntfList() {
		return intfList;
	}

	public void setIntfList(List intfList) {
    	getHelper().setAttribute(ATTRIBUTE.INTFLIST.ordinal(),
				 intfList);
		this.intfList = intfList;
	}

	public List getNxtHopIPAddrList() {
		return nxtHopIPAddrList;
	}

	public void setNxtHopIPAddrList(List nxtHopIPAddrList) {
    	getHelper().setAttribute(ATTRIBUTE.NXTHOPIPADDRLIST.ordinal(),
				 nxtHopIPAddrList);
		this.nxtHopIPAddrList = nxtHopIPAddrList;
	}

	public List getOutputIntfNameList() {
		return outputIntfNameList;
	}

	public void setOutputIntfNameList(List outputIntfNameList) {
    	getHelper().setAttribute(ATTRIBUTE.OUTPUTINTFNAMELIST.ordinal(),
				 outputIntfNameList);
		this.outputIntfNameList = outputIntfNameList;
	}

	public String getName() {
		return name;
	}

	public int getSeqNumber() {
		return seqNumber;
	}	
	
	public boolean isAction() {
		return action;
	}

	public void setAction(boolean action) {
    	// The boolean is boxed to a Boolean when it is passed as an Object key value.
    	getHelper().setAttribute(ATTRIBUTE.ACTION.ordinal(),
				 action);
		this.action = action;
	}	
	
	public boolean isNxtHopDHCP() {
		return nxtHopDHCP;
	}

	public void setNxtHopDHCP(boolean nxtHopDHCP) {
    	getHelper().setAttribute(ATTRIBUTE.NXTHOPDHCP.ordinal(),
				 nxtHopDHCP);
		this.nxtHopDHCP = nxtHopDHCP;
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
        final RouteMapEntry rhs = (RouteMapEntry) obj;
        if(this.aclList==null) {
        	if(rhs.aclList!=null) { 
        		return false;
        	}
        } else {
        	// List.equals compares elements pairwise in order, so the same ACLs in a different
        	// order make two entries unequal.
        	if(!this.aclList.equals(rhs.aclList)) {
        		return false;
        	}
        }
        if(this.intfList==null) {
        	if(rhs.intfList!=null) { 
        		return false;
        	}
        } else {
        	if(!this.intfList.equals(rhs.intfList)) {
        		return false;
        	}
        }
        if(this.nxtHopIPAddrList==null) {
        	if(rhs.nxtHopIPAddrList!=null) { 
        		return false;
        	}
        } else {
        	if(!this.nxtHopIPAddrList.equals(rhs.nxtHopIPAddrList)) {
        		return false;
        	}
        }
        if(this.outputIntfNameList==null) {
        	if(rhs.outputIntfNameList!=null) { 
        		return false;
        	}
        } else {
        	if(!this.outputIntfNameList.equals(rhs.outputIntfNameList)) {
        		return false;
        	}
        }
        if(this.name==null) {
        	if(rhs.name!=null) { 
        		return false;
        	}
        } else {
        	if(!this.name.equals(rhs.name)) {
        		return false;
        	}
        }   
		if (this.seqNumber != rhs.seqNumber) {
			return false;
		}     
		if (this.action != rhs.action) {
			return false;
		}
		if (this.nxtHopDHCP != rhs.nxtHopDHCP) {
			return false;
		}			
		// Even when all fields match, the hash codes must also match, and those include
		// super.hashCode().
		return hashCode() == obj.hashCode();
	}	

    public int hashCode() {
        final int PRIME = 31;
        int result =super.hashCode();
        result = PRIME * result + ((aclList == null) ? 0 : aclList.hashCode());
        result = PRIME * result + ((intfList == null) ? 0 : intfList.hashCode());
        result = PRIME * result + ((nxtHopIPAddrList == null) ? 0 : nxtHopIPAddrList.hashCode());
        result = PRIME * result + ((outputIntfNameList == null) ? 0 : outputIntfNameList.hashCode());
        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		// The sequence number is added as-is, for example 31*r + 10 for sequence 10.
		result = PRIME * result + this.seqNumber;
		// Adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
		result = PRIME * result + (this.action ? 1231 : 1237);
		result = PRIME * result + (this.nxtHopDHCP ? 1231 : 1237);		
        return result;
    }
    
	/**
	 * Only the superclass reset is needed, since an entry holds no child model objects.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Loads the helper class by name with a constructor taking this entry, caches it, and turns
	 * any reflection failure into a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		final String RME_HELPER_CLASS = "com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapEntryHelper";
		Object obj = null;
		if (RouteMapEntryHelper == null) {
			try {
				obj = (Class.forName(RME_HELPER_CLASS).getConstructor(
						new Class[] { RouteMapEntry.class }))
						.newInstance(new Object[] { this });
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
				RouteMapEntryHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class "
						+ RME_HELPER_CLASS);
			}
		}
		return RouteMapEntryHelper;
	}
}
