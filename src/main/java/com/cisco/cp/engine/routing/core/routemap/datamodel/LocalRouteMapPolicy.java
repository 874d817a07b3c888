/*
 * Holds one route-map name for a local policy and records each change to it. The name is kept in a
 * managed resource, and a helper created by reflection on first use does the recording. The setter
 * hands the new value to the helper before storing it, so the helper can still read the old value
 * through the getter and log an old/new changeset. Equality compares the name first and then the
 * hash codes, which also fold in the superclass hash.
 */
package com.cisco.cp.engine.routing.core.routemap.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("serial")
public class LocalRouteMapPolicy extends ManagedResource {

	/**
	 * Local policy rmap name
	 */
	public static final String LOCALPOLICYRMAPNAME = "localPolicyRMapName";	
	
    /**
     * Starts non-null, so the getter returns a non-null value until a caller sets null.
     */
    private String localPolicyRMapName = new String("");
	
	/**
	 * Not serialized, so after deserialization this is null and getHelper builds a new helper on
	 * the next setter call.
	 */
	private transient CounterPointObjectHelper LocalRouteMapPolicyHelper;

	/**
	 * The enumerated attribute names.
	 */
	public static enum ATTRIBUTE {
		/**
		 * Only the ordinal of this constant is used, as the integer attribute key that the helper
		 * matches on.
		 */
		LOCALPOLICYRMAPNAME
	};
	
	public LocalRouteMapPolicy()
    {
    }	

    public String getLocalPolicyRMapName() {
		return localPolicyRMapName;
	}

	public void setLocalPolicyRMapName(String localPolicyRMapName) {
    	// Must run before the assignment below, because the helper reads the current name through
    	// the getter as the old value; swapping the two would make old and new match and nothing
    	// would be recorded.
    	getHelper().setAttribute(ATTRIBUTE.LOCALPOLICYRMAPNAME.ordinal(),
				 localPolicyRMapName);
		this.localPolicyRMapName = localPolicyRMapName;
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
        final LocalRouteMapPolicy rhs = (LocalRouteMapPolicy) obj;
        if(this.localPolicyRMapName==null) {
        	if(rhs.localPolicyRMapName!=null) { 
        		return false;
        	}
        } else {
        	if(!this.localPolicyRMapName.equals(rhs.localPolicyRMapName)) {
        		return false;
        	}
        }
        // Even with equal names, the hash codes must also match, and those include
        // super.hashCode().
        return hashCode() == obj.hashCode();
	}	

    public int hashCode() {
        final int PRIME = 31;
        // Seeds with the superclass hash and then mixes in the name; a null name adds 0, and for a
        // superclass hash h and the name "a" (hash 97) the result is 31*h+97.
        int result = super.hashCode();
		result = PRIME
				* result
				+ ((this.localPolicyRMapName == null) ? 0
						: this.localPolicyRMapName.hashCode());
		return result;
	}
	
	/**
	 * Only the superclass reset is needed, since this resource holds no child objects with
	 * changesets of their own.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Loads the helper class by name, calls its constructor that takes this object, and caches the
	 * result in the transient field so later calls reuse it.
	 */
	private CounterPointObjectHelper getHelper() {
		final String LRP_HELPER_CLASS = "com.cisco.cp.engine.routing.core.routemap.datamodel.LocalRouteMapPolicyHelper";
		Object obj = null;
		if (LocalRouteMapPolicyHelper == null) {
			try {
				obj = (Class.forName(LRP_HELPER_CLASS).getConstructor(
						new Class[] { LocalRouteMapPolicy.class }))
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

			// Every reflection failure above leaves obj null, so any failure ends in this
			// RuntimeException naming the helper class.
			if (obj instanceof CounterPointObjectHelper) {
				LocalRouteMapPolicyHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class "
						+ LRP_HELPER_CLASS);
			}
		}
		return LocalRouteMapPolicyHelper;
	}
}
