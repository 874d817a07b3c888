/*
 * Extends CorPermission with a display name and records each display-name change through a helper
 * that is built lazily by reflection and called before the field is updated. Equality and hashing
 * add the display name on top of the CorPermission versions.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class CorDialPlanPermission extends CorPermission
{
    /*
     * class fields
     */
    public static final String DISPLAYNAME = "displayName";
    
    /*
     * class instance fields
     */
    protected String           displayName;
    
    /**
     * Cached helper; it is transient, so getHelper rebuilds it on first use after deserialization.
     */
    private transient CounterPointObjectHelper CorDialPlanPermissionHelper;

    /**
     * DISPLAYNAME has ordinal 2, which is the key CorDialPlanPermissionHelper tests for; inserting
     * a constant before it changes that key.
     */
    public static enum ATTRIBUTE
    {
        NAME,CORCUSTOMS, DISPLAYNAME
    };
    
    public CorDialPlanPermission()
    {
        super();
    }
    
    public CorDialPlanPermission(String name, String displayName)
    {
        super(name);
        this.displayName = displayName;
    }
    
    public String getDisplayName()
    {
        return displayName;
    }
    
    public void setDisplayName(String displayName)
    {
        // The helper runs first so it can read the current display name as the old value.
        getHelper().setAttribute(CorDialPlanPermission.ATTRIBUTE.DISPLAYNAME.ordinal(), displayName);
        this.displayName = displayName;
    }
    
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final CorDialPlanPermission rhs = (CorDialPlanPermission) obj;
        // The display names must match, with two nulls counting as a match, before the
        // CorPermission checks run.
        if (displayName == null)
        {
            if (rhs.displayName != null)
                return false;
        }
        else if (!displayName.equals(rhs.displayName))
            return false;
    
        return super.equals(obj);
    }
    
    public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        // Combines the superclass hash with the display name: with a superclass hash h and a null
        // display name, the result is 31*h.
        result = PRIME * result + ((displayName == null) ? 0 : displayName.hashCode());
    
        return result;
    }
    
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper() {
    	final String helperName = "com.cisco.cp.engine.voice.datamodel.CorDialPlanPermissionHelper";
    	Object obj = null;
    	
		// A reflection failure leaves obj null, which ends in the RuntimeException below.
		if (CorDialPlanPermissionHelper == null) {
			try {
				obj = Class.forName(helperName).getConstructor(
						CorDialPlanPermission.class).newInstance(this);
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

			if (obj instanceof CounterPointObjectHelper) {
				CorDialPlanPermissionHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		
		return CorDialPlanPermissionHelper;
	}
}
