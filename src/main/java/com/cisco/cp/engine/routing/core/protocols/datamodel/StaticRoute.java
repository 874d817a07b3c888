package com.cisco.cp.engine.routing.core.protocols.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * This holds all the static route information
 *
 */
public class StaticRoute extends ManagedResource {
	/**
	 * static route attributes
	 */
	// Destination network address
	public static final String DESTPREFIX = "destPrefix";
	// Destination network mask
	public static final String DESTMASK = "destMask";
	// Next Hop IP address
	public static final String NEXTHOPIPADDRESS = "nextHopIpAddress";
	// Administrative distance of the route
	public static final String ADMINDISTANCE = "adminDistance";
	// Tag associated with the route
	public static final String TAGVALUE = "tagValue";
	// Indicates permanent route
	public static final String PERMANENTFLAG = "permanentFlag";
	// Indicates track route
	public static final String TRACKFLAG = "trackFlag";
	// Object number
	public static final String TRACKOBJNO = "trackObjNo";
	// Next Hop name
	public static final String NEXTHOPNAME = "nextHopName";
	// Next Hop Interface
	public static final String NEXTHOPINTF = "nextHopIntf";
	
	// Destination network address
	private String destPrefix;
	// Destination network mask
	private String destMask;
	// Next Hop IP address
	private String nextHopIpAddress;
	// Administrative distance of the route
	private int adminDistance = 1;
	private String tagValue;
	private boolean permanentFlag;
	private boolean trackFlag;
	private int trackObjNo;
	
	private String nextHopName;
	private String nextHopIntf;
	
	
	/**
	 * Transient, so a deserialized route starts without a helper and builds a new one on the next
	 * setter call.
	 */
	private transient CounterPointObjectHelper StaticRouteHelper;	

	/**
	 * creates a new static route
	 */
	public StaticRoute() {
		super();
		
	}		
	
	/**
	 * creates a static route for the given destination
	 * @param destPrefix destination prefix 
	 * @param destMask destination mask
	 */
	public StaticRoute(String destPrefix, String destMask) {
		// Sets prefix and mask directly, so they are not recorded as changes. The other fields
		// keep their defaults: admin distance 1, flags false, track object number 0, strings null.
		this.destPrefix = destPrefix;
		this.destMask = destMask;
	}

	/**
	 * get the prefix
	 * @return destPrefix
	 */
	public String getDestPrefix() {
		return destPrefix;
	}

	/**
	 * set the prefix
	 * @param destPrefix
	 */
	public void setDestPrefix(String destPrefix) {
		// Each setter records the change before assigning the field, because the helper reads the
		// old value through the getter. Assigning first would make old and new equal and drop the
		// change.
		getHelper().setAttribute(ATTRIBUTE.DESTPREFIX.ordinal(), destPrefix);
		this.destPrefix = destPrefix;
	}
	/**
	 * Get destination mask
	 * @return destMask
	 */
	public String getDestMask() {
		return destMask;
	}

	/**
	 * Set destination mask
	 * @param destMask
	 */
	public void setDestMask(String destMask) {
		getHelper().setAttribute(ATTRIBUTE.DESTMASK.ordinal(), destMask);
		this.destMask = destMask;
	}
	/**
	 * Get Nexthop IP Address
	 * @return nextHopIpAddress
	 */
	public String getNextHopIpAddress() {
		return nextHopIpAddress;
	}

	/**
	 * Set Nexthop IP Address
	 * @param nextHopIpAddress
	 */
	public void setNextHopIpAddress(String nextHopIpAddress) {
		getHelper().setAttribute(ATTRIBUTE.NEXTHOPIPADDRESS.ordinal(), nextHopIpAddress);
		this.nextHopIpAddress = nextHopIpAddress;
	}
	
	/**
	 * Get Admin distance
	 * @return adminDistance
	 */
	public int getAdminDistance() {
		return adminDistance;
	}

	/**
	 * Set adminDistance
	 * @param adminDistance
	 */
	public void setAdminDistance(int adminDistance) {
		// The int is boxed to Integer on its way to the helper, which compares it with the boxed
		// current value.
		getHelper().setAttribute(ATTRIBUTE.ADMINDISTANCE.ordinal(), adminDistance);
		this.adminDistance = adminDistance;
	}
	
	/**
	 * Get Tag Value
	 * @return tagValue
	 */
	public String getTagValue() {
		return tagValue;
	}

	/**
	 * Set tag value
	 * @param tagValue
	 */
	public void setTagValue(String tagValue) {
		getHelper().setAttribute(ATTRIBUTE.TAGVALUE.ordinal(), tagValue);
		this.tagValue = tagValue;
	}
	
	/**
	 * Check permanent flag
	 * @return permanentFlag
	 */
	public boolean isPermanentFlag() {
		return permanentFlag;
	}

	/**
	 * set permanent flag
	 * @param permanentFlag
	 */
	public void setPermanentFlag(boolean permanentFlag) {
		// Boxed to Boolean for the helper; setTrackFlag works the same way.
		getHelper().setAttribute(ATTRIBUTE.PERMANENTFLAG.ordinal(), permanentFlag);
		this.permanentFlag = permanentFlag;
	}
	
	/**
	 * check track flag
	 * @return trackFlag
	 */
	public boolean isTrackFlag() {
		return trackFlag;
	}

	/**
	 * set track flag
	 * @param trackFlag
	 */
	public void setTrackFlag(boolean trackFlag) {
		getHelper().setAttribute(ATTRIBUTE.TRACKFLAG.ordinal(), trackFlag);
		this.trackFlag = trackFlag;
	}
	
	/**
	 * get track object no
	 * @return trackObjNo
	 */
	public int getTrackObjNo() {
		return trackObjNo;
	}

	/**
	 * set track object no
	 * @param trackObjNo
	 */
	public void setTrackObjNo(int trackObjNo) {
		getHelper().setAttribute(ATTRIBUTE.TRACKOBJNO.ordinal(), trackObjNo);
		this.trackObjNo = trackObjNo;
	}
	
	/**
	 * get NextHop name
	 * @return nextHopName
	 */
	public String getNextHopName() {
		return nextHopName;
	}

	/**
	 * set NextHop name
	 * @param nextHopName
	 */
	public void setNextHopName(String nextHopName) {
		getHelper().setAttribute(ATTRIBUTE.NEXTHOPNAME.ordinal(), nextHopName);
		this.nextHopName = nextHopName;
	}
	
	/**
	 * get NextHop Interface
	 * @return nextHopIntf
	 */
	public String getNextHopIntf() {
		return nextHopIntf;
	}

	/**
	 * set NextHop Interface
	 * @param nextHopIntf
	 */
	public void setNextHopIntf(String nextHopIntf) {
		getHelper().setAttribute(ATTRIBUTE.NEXTHOPINTF.ordinal(), nextHopIntf);
		this.nextHopIntf = nextHopIntf;
	}
	
	/**
	 * Compares all ten attributes, with null equal only to null, and then also requires matching
	 * hash codes.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final StaticRoute rhs = (StaticRoute) obj;
		if( destPrefix == null) {
			if (rhs.destPrefix != null)
				return false;
		} else if(!destPrefix.equals(rhs.destPrefix)) {
			return false;
		}
		if( destMask == null) {
			if (rhs.destMask != null)
				return false;
		} else if(!destMask.equals(rhs.destMask)) {
			return false;
		}
		if( nextHopIpAddress == null) {
			if (rhs.nextHopIpAddress != null)
				return false;
		} else if(!nextHopIpAddress.equals(rhs.nextHopIpAddress)) {
			return false;
		}
		if( adminDistance != rhs.adminDistance) {
			return false;
		} 
		if( tagValue == null) {
			if (rhs.tagValue != null)
				return false;
		} else if(!tagValue.equals(rhs.tagValue)) {
			return false;
		}
		if( permanentFlag != rhs.permanentFlag) {
			return false;
		} 
		if( trackFlag != rhs.trackFlag) {
			return false;
		} 
		if( trackObjNo != rhs.trackObjNo) {
			return false;
		} 
		if( nextHopName == null) {
			if (rhs.nextHopName != null)
				return false;
		} else if(!nextHopName.equals(rhs.nextHopName)) {
			return false;
		}
		if( nextHopIntf == null) {
			if (rhs.nextHopIntf != null)
				return false;
		} else if(!nextHopIntf.equals(rhs.nextHopIntf)) {
			return false;
		}
		// hashCode() also folds in super.hashCode(), so equal attributes are not enough when the
		// base-class state hashes differently.
		return hashCode() == obj.hashCode();
	}

	/**
	 * Starts from the base-class hash and mixes in each attribute with multiplier 31, in the same
	 * order as equals. A null string adds 0.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((destPrefix == null) ? 0 : destPrefix.hashCode());
		result = PRIME * result + ((destMask == null) ? 0 : destMask.hashCode());
		result = PRIME * result + ((nextHopIpAddress == null) ? 0 : nextHopIpAddress.hashCode());
		result = PRIME * result + adminDistance;
		result = PRIME * result + ((tagValue == null) ? 0 : tagValue.hashCode());
		// Uses 1231 for true and 1237 for false, the same values Boolean.hashCode uses. For
		// example, a running result of 0 becomes 1231 for a permanent route.
		result = PRIME * result + (permanentFlag ? 1231 : 1237);
		result = PRIME * result + (trackFlag ? 1231 : 1237);
		result = PRIME * result + trackObjNo;
		result = PRIME * result + ((nextHopName == null) ? 0 : nextHopName.hashCode());
		result = PRIME * result + ((nextHopIntf == null) ? 0 : nextHopIntf.hashCode());
		return result;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
		
	/**
	 * Creates the helper on first use from its class name and passes this route to its
	 * constructor. A missing class, a missing constructor or a failed call leaves obj null, which
	 * becomes a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if(StaticRouteHelper==null) {
			final String helperName = "com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRouteHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { StaticRoute.class }).newInstance(new Object[]{this});
			} catch (InstantiationException ee) {
			} catch (IllegalAccessException ae) {
			} catch (ClassNotFoundException ce) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if(!(obj instanceof CounterPointObjectHelper)) {
				throw (new RuntimeException("Could not find class " + helperName));
			}
			StaticRouteHelper = (CounterPointObjectHelper)obj;
		}
		return StaticRouteHelper;		
	}
	

    /**
     * Each ordinal is the attribute key used by the helper and stored in changesets, so reordering
     * or inserting constants changes the keys.
     */
    public enum ATTRIBUTE {
		DESTPREFIX,
		DESTMASK,
		NEXTHOPIPADDRESS,
		ADMINDISTANCE,
		TAGVALUE,
		PERMANENTFLAG,
		TRACKFLAG,
		TRACKOBJNO,
		NEXTHOPNAME,
		NEXTHOPINTF
    }

}
