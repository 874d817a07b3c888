/*
 * Holds one service entry: an integer index plus a link to the ServiceObjectGroup that owns it.
 * Every mutator first reports the change to a helper, then updates the field. The helper is built
 * reflectively from its class name on first use. It compares the incoming value with the one still
 * stored, through the getter, and records a changeset only when they differ, so the helper call
 * must come before the assignment.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ServiceObject extends CounterPointObject {

    public final static String INDEX = "index";
    public final static String PARENT = "parent";
    private int index;
    /**
     * Change this through associateParent and dissociateParent; a direct assignment records no
     * changeset.
     */
    public ServiceObjectGroup parent;

    
   /**
    * helper for this class, loaded lazily by getHelper()
    */    
    private transient CounterPointObjectHelper ServiceObjectHelper;
    
    /**
     * Ordinals of these constants are the int attribute keys that the helper matches on, so
     * reordering or inserting constants changes those keys.
     */
    public enum ATTRIBUTE
    {
        INDEX, 
        PARENT, 
    }
    

    public ServiceObject()
    {
    }
    
    //Getter and Setter Methods
    public int getIndex()
    {
    	return this.index;
    }

    public void setIndex(int index)
    {
	    // Called before the assignment so the helper still sees the old index; setting 5 when the
	    // index is already 5 records nothing.
	    getHelper().setAttribute(ATTRIBUTE.INDEX.ordinal(), index);
        this.index = index;
    }

    public  ServiceObjectGroup getParent()
    {
        return parent;
    }
    
    public void associateParent(ServiceObjectGroup parent)
    {
    	// A null parent is ignored. Only this side of the link changes; the group's servObject set
    	// is not touched.
    	if(parent != null)
    	{
    	    getHelper().addToCollection(ATTRIBUTE.PARENT.ordinal(), parent);
    		this.parent = parent;
    	}
    }

    public void dissociateParent()
    {
    	if(this.parent != null)
    	{
    	    getHelper().removeFromCollection(ATTRIBUTE.PARENT.ordinal(), parent);
    		this.parent = null;
    	}
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        ServiceObject rhs = (ServiceObject) obj;
        
    	if(this.index != rhs.index)
            return false;
    	
    	// Reached only when the indexes match, so the result then rests on the inherited part of
    	// hashCode.
    	return this.hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        
    	// For example, an inherited hash of 7 and index 3 give 31 * 7 + 3 = 220.
    	result = PRIME * result + this.index;
    	
    	return result;
    }
    
    @Override
    protected void clearAllChangeset() {
       BridgeCounterPointObject bridge = null;
       super.clearAllChangeset();
       
    }
    
    
    //helper
            private CounterPointObjectHelper getHelper() {
                // The field is transient, so after deserialization the helper is rebuilt here on
                // first use. The constructor taking a ServiceObject is invoked with this object.
                if (ServiceObjectHelper == null) {
                   String helperName = "com.cisco.cp.engine.security.acl.datamodel.ServiceObjectHelper";
                   Object obj = null;
                   try {
                       obj = Class.forName(helperName).getConstructor(ServiceObject.class).newInstance(this);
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
                   // If construction threw any of the caught exceptions, obj is still null and a
                   // RuntimeException naming the class is thrown.
                   if (obj instanceof CounterPointObjectHelper) {
                       ServiceObjectHelper = (CounterPointObjectHelper) obj;
                   } else {
                      throw new RuntimeException("Could not find class " + helperName);
                   }
                }
                return ServiceObjectHelper;
            }
    
      
}
