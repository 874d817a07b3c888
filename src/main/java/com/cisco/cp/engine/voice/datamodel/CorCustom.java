/*
 * Models a named CorCustom that holds a sorted set of CorPermission objects and records each
 * change to its name or permission set before applying it. Each mutator first hands the change to
 * a helper, which is built lazily by reflection from a class name and writes a changeset entry.
 * Only after that does the mutator update the field, because the helper reads the old value from
 * the object. Attribute keys passed to the helper are the ordinals of the nested ATTRIBUTE enum.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings({"unchecked"})
public class CorCustom extends ManagedResource
{
    
    public static final int       COR_CUSTOM_NAME_MAX_LENGTH                = 31;
    public static final int       NUM_OF_MAX_COR_CUSTOMS                    = 64;
    
    // Attribute names as strings, matching the field names.
    public static final String    NAME                                      = "name";
    public static final String    CORPERMISSIONS                            = "corPermissions";
    
    protected String              name;
    protected Set<CorPermission> corPermissions;
    
    // Cached helper; it is transient, so it is not serialized and getHelper rebuilds it on first
    // use after deserialization.
    private transient CounterPointObjectHelper CorCustomHelper;

    // The ordinals of these constants are the keys the helper dispatches on, so NAME is 0 and
    // CORPERMISSIONS is 1; reordering them changes what the helper records.
    public static enum ATTRIBUTE
    {
        NAME, CORPERMISSIONS
    };
    
    public CorCustom()
    {
        corPermissions = new TreeSet<CorPermission>();
    }
    
    public CorCustom(String name)
    {
        corPermissions = new TreeSet<CorPermission>();
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        // The helper is called before the field is assigned because it reads getName() as the old
        // value; for example, renaming "A" to "A" records nothing.
        getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
        this.name = name;
    }
    
    public Set<CorPermission> getCorPermissions()
    {
        return corPermissions;
    }
    
    public void associateCorPermissions(CorPermission CorPermission)
    {
        // Recreates the set if it is null, so the contains and add calls below do not fail.
        if (corPermissions == null)
        {
            corPermissions = new TreeSet<CorPermission>();
        }
        
        // TreeSet checks membership by CorPermission's natural ordering; a null or already present
        // permission is ignored, so no ADD change is recorded for it.
        if (CorPermission != null && !corPermissions.contains(CorPermission))
        {
            getHelper().addToCollection(ATTRIBUTE.CORPERMISSIONS.ordinal(), CorPermission);
            corPermissions.add(CorPermission);
        }
    }
    
    public void dissociateCorPermissions(CorPermission corPermission)
    {
        // Only a permission that is actually present is removed, so no DELETE change is recorded
        // for one that is absent.
        if (this.corPermissions != null && corPermission != null
                && this.corPermissions.contains(corPermission))
        {
            getHelper().removeFromCollection(ATTRIBUTE.CORPERMISSIONS.ordinal(), corPermission);
            this.corPermissions.remove(corPermission);
        }
    }
    
    /*
     * Compares the classes with getClass() instead of instanceof, so only objects of
     * exactly the same class can be equal.
     */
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
        final CorCustom rhs = (CorCustom) obj;
        if (name == null)
        {
            if (rhs.name != null)
            {
                return false;
            }
        }
        else if (!name.equals(rhs.name))
        {
            return false;
        }
    
        // After the names match, the result still depends on hashCode, which mixes in
        // ManagedResource's hashCode, so two objects with the same name are equal only when that
        // part matches too.
        return this.hashCode() == obj.hashCode();
    }
    
    public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
    
        return result;
    }
    
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper() {
    	final String helperName = "com.cisco.cp.engine.voice.datamodel.CorCustomHelper";
    	Object obj = null;
    	
		// Builds the helper once by reflection, passing this object to its one-argument
		// constructor; any failure leaves obj null and ends in the RuntimeException below.
		if (CorCustomHelper == null) {
			try {
				obj = Class.forName(helperName).getConstructor(
						CorCustom.class).newInstance(this);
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
				CorCustomHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		
		return CorCustomHelper;
	}
}
