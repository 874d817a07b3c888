/*
 * Holds one VLAN identifier as a managed resource and records each edit of it as a change.
 * setVlanID hands the new value to a helper before storing it, so the helper can still read the
 * current value and log an old/new pair. The helper is built lazily by reflection from a fixed
 * class name. Two instances are equal only when their IDs match and their hash codes, which also
 * include the superclass hash, agree.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class VlanInfo extends ManagedResource
{
    public static final String VLANID = "vlanID";
    
    public enum ATTRIBUTE
    {
	VLANID,
    }
    
    private String vlanID;
    
    /**
     * Transient, so it is left out when the object is serialized and rebuilt by getHelper on first
     * use afterwards.
     */
    private transient CounterPointObjectHelper VlanInfoHelper;
    
    public VlanInfo()
    {
    }
    
    public VlanInfo(String vlanID)
    {
	this.vlanID = vlanID;
    }
    
    public String getVlanID()
    {
	return vlanID;
    }
    
    public void setVlanID(String id)
    {	
	// The helper runs before the assignment because it reads getVlanID as the old value; swapping
	// these two lines would make every edit look like no change.
	getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), id);
	this.vlanID = id;
	
    }
    
    @Override
    public boolean equals(Object obj) 
    {
	if (this == obj)
	{
	    return true;
	}
	if (obj == null)
	{
	    return false;
	}
	if (getClass() != obj.getClass())
	{
	    return false;
	}
	VlanInfo rhs = (VlanInfo) obj;
	if (vlanID == null) 
	{
	    if (rhs.vlanID != null)
	    {	
		return false;
	    }
	}
	else if (!vlanID.equals(rhs.vlanID)) 
	{
	    return false;
	}
	// IDs already match here, so this compares whatever super.hashCode() contributes.
	return hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode() 
    {
        final int PRIME = 31;
        // Seeded with the superclass hash so it agrees with the final check in equals.
        int result = super.hashCode();
        result = PRIME * result + ((vlanID == null) ? 0 : vlanID.hashCode());
        return result;
    }
    
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper() 
    {
        if (VlanInfoHelper == null) 
        {
            String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.VlanInfoHelper";
            Object obj = null; 
            try 
            {
                obj = Class.forName(helperName).getConstructor(new Class[]{VlanInfo.class}).newInstance(this);
            } 
            catch (InstantiationException e) 
            {
            } 
            catch (IllegalAccessException e) 
            {
            } 
            catch (ClassNotFoundException e)
            {
            } 
            catch (IllegalArgumentException e) 
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            } 
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            } 
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }     
            // Each caught failure leaves obj null, which fails this test, so every failure ends in
            // this exception.
            if (! (obj instanceof CounterPointObjectHelper)) 
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            VlanInfoHelper = (CounterPointObjectHelper)obj;
        }
        return VlanInfoHelper;
    }

}
