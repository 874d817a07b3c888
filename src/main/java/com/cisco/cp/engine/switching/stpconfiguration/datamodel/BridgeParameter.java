/*
 * Holds one set of spanning-tree bridge values as strings and tracks edits to them. Each setter
 * first reports the new value to a helper under its ATTRIBUTE ordinal, while the field still holds
 * the old value, and only then stores it. The helper is created by reflection on first use and
 * cached. The six-argument constructor assigns the fields directly, so it records no changes.
 * equals and hashCode cover all six fields plus the superclass hash.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class BridgeParameter extends ManagedResource {

	/**
	 * Attribute names, spelled exactly like the six fields.
	 */
	public final static String VLANID = "vlanID";
	public final static String PROTOCOL="protocol";
	public final static String PRIORITY="priority";
	public final static String MAXAGE="maxAge";
	public final static String HELLOTIME="helloTime";
	public final static String FORWARDDELAY="forwardDelay";
	
	private String vlanID;
	private String protocol;
	private String priority;
	private String maxAge;
	private String helloTime;
	private String forwardDelay;
	
	/**
	 * Transient, so it is not serialized and getHelper rebuilds it lazily when it is next needed.
	 */
	private transient CounterPointObjectHelper BridgeParameterHelper = null;
	
	public BridgeParameter(){
		
	}
	
	public BridgeParameter(String vlanID, String protocol, String priority,String maxAge,String helloTime,String forwardDelay) {
		this.vlanID = vlanID;
		this.protocol = protocol;
		this.priority = priority;
		this.maxAge=maxAge;
		this.helloTime=helloTime;
		this.forwardDelay=forwardDelay;	
	}

	public String getVlanID() {
		return vlanID;
	}

	public void setVlanID(String st_vlanId) {
		// Reporting before assigning lets the helper see the old vlanID alongside the new one;
		// every other setter keeps the same order.
		getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), st_vlanId);
		this.vlanID = st_vlanId;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String st_protocol) {
		getHelper().setAttribute(ATTRIBUTE.PROTOCOL.ordinal(), st_protocol);
		this.protocol = st_protocol;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String st_priority) {
		getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), st_priority);
		this.priority = st_priority;
	}

	public String getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(String intMaxAge) {
		getHelper().setAttribute(ATTRIBUTE.MAXAGE.ordinal(), intMaxAge);
		this.maxAge = intMaxAge;
	}

	public String getHelloTime() {
		return helloTime;
	}

	public void setHelloTime(String dblHelloTime) {
		getHelper().setAttribute(ATTRIBUTE.HELLOTIME.ordinal(), dblHelloTime);
		this.helloTime = dblHelloTime;
	}

	public String getForwardDelay() {
		return forwardDelay;
	}

	public void setForwardDelay(String intForwardDelay) {
		getHelper().setAttribute(ATTRIBUTE.FORWARDDELAY.ordinal(), intForwardDelay);
		this.forwardDelay = intForwardDelay;
	}

	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final BridgeParameter rhs = (BridgeParameter) obj;
        // Each field is compared null-safely: two nulls match, while a null and a non-null do not.
        if (vlanID == null) {
            if (rhs.vlanID != null)
                return false;
        } else if (!vlanID.equals(rhs.vlanID))
            return false;
        if (protocol == null) {
            if (rhs.protocol != null)
                return false;
        } else if (!protocol.equals(rhs.protocol))
            return false;
        if (priority == null) {
            if (rhs.priority != null)
                return false;
        } else if (!priority.equals(rhs.priority))
            return false;
        if (maxAge == null) {
            if (rhs.maxAge != null)
                return false;
        } else if (!maxAge.equals(rhs.maxAge))
            return false;
        if (helloTime == null) {
            if (rhs.helloTime != null)
                return false;
        } else if (!helloTime.equals(rhs.helloTime))
            return false;
        if (forwardDelay == null) {
            if (rhs.forwardDelay != null)
                return false;
        } else if (!forwardDelay.equals(rhs.forwardDelay))
            return false;
        // Once all six fields match, equality also requires equal hashCode values. Because
        // hashCode folds in super.hashCode(), two objects with the same values still differ if
        // their superclass hashes differ.
        return (hashCode() == obj.hashCode());
    }
	
	@Override 
    public int hashCode() { 
        final int PRIME = 31; 
        // Starts from the superclass hash and folds in each field as result*31+fieldHash, with
        // null counting as 0. For example, from super hash h and vlanID hash v, the first step
        // gives 31h+v.
        int result = super.hashCode(); 
        result = PRIME * result + ((vlanID == null) ? 0 : vlanID.hashCode()); 
        result = PRIME * result + ((protocol == null) ? 0 : protocol.hashCode()); 
        result = PRIME * result + ((priority == null) ? 0 : priority.hashCode());
        result = PRIME * result + ((maxAge == null) ? 0 : maxAge.hashCode());
        result = PRIME * result + ((helloTime == null) ? 0 : helloTime.hashCode());
        result = PRIME * result + ((forwardDelay == null) ? 0 : forwardDelay.hashCode());
        return result; 
    } 

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null; 
	        super.clearAllChangeset(); 
    } 

	private CounterPointObjectHelper getHelper() {
        if (BridgeParameterHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.BridgeParameterHelper"; 
            Object obj = null;
			try {
				// Finds a constructor that takes a BridgeParameter and passes this object, binding
				// the helper to this instance.
				obj = Class.forName(helperName).getConstructor(new Class[] {BridgeParameter.class}).newInstance(this);
			} catch (InstantiationException e) {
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
            // Every caught reflection failure leaves obj null and lands here, so a missing or
            // wrong helper class ends in a RuntimeException on the first setter call.
            if (!(obj instanceof CounterPointObjectHelper)) { 
                throw new RuntimeException("Could not find class " + helperName); //$NON-NLS-1$
            } 
            BridgeParameterHelper = (CounterPointObjectHelper) obj;
        } 
        return BridgeParameterHelper;
    } 

	/**
	 * The ordinals are the attribute keys passed to the helper, from VLANID at 0 through
	 * FORWARDDELAY at 5; reordering or inserting constants changes those keys.
	 */
	public enum ATTRIBUTE { 
    	VLANID,
        PROTOCOL,
        PRIORITY,
        MAXAGE,
        HELLOTIME,
        FORWARDDELAY 
    }
	
}
