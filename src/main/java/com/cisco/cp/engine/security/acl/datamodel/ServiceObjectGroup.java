/*
 * Represents a named group of services that tracks its own edits for change tracking. It holds a
 * name, a description, a map, a set, and two association sets: one of ServiceObject members and
 * one of ServiceGroups. Every setter and associate or dissociate call reports to a reflectively
 * loaded helper before it mutates the field, so the helper reads the old value and records either
 * a simple changeset or a collection add or delete. clearAllChangeset then clears the changesets
 * of this group and of every associated object.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class ServiceObjectGroup extends ManagedResource {

    public final static String GROUPNAME = "groupName";
    public final static String DESCRIPTION = "description";
    public final static String SERVICEMAP = "serviceMap";
    public final static String GROUPOBJECT = "groupObject";
    public final static String SERVOBJECT = "servObject";
    public final static String SERGROUPOBJECT = "serGroupObject";
    private String groupName;
    private String description;
    /**
     * Starts empty rather than null, so the helper's first comparison is against an empty map.
     */
    private java.util.HashMap serviceMap = new java.util.HashMap();
    private java.util.Set groupObject = new java.util.TreeSet();
    /**
     * Null until the first associateServObject call, so getServObject can return null. Being a
     * TreeSet with no comparator, it needs elements that can be compared with each other.
     */
    private java.util.Set servObject;
    /**
     * Also created lazily by associateSerGroupObject, with the same null and ordering rules as
     * servObject.
     */
    private java.util.Set serGroupObject;

    
   /**
    * helper for this class, loaded lazily by getHelper()
    */    
    private transient CounterPointObjectHelper ServiceObjectGroupHelper;
    
    /**
     * Ordinals serve as attribute keys for the helper; the order must stay in step with the
     * helper's checks.
     */
    public enum ATTRIBUTE
    {
        GROUPNAME, 
        DESCRIPTION, 
        SERVICEMAP, 
        GROUPOBJECT, 
        SERVOBJECT, 
        SERGROUPOBJECT, 
    }
    

    public ServiceObjectGroup()
    {
    }
    
    
    public ServiceObjectGroup(String groupName)
    {
       	this.groupName = groupName;
    }
    
 
    //Getter and Setter Methods
    public String getGroupName()
    {
    	return this.groupName;
    }

    public void setGroupName(String groupName)
    {
	    // The helper compares the new name with the one still stored; this only works because the
	    // field is assigned afterwards.
	    getHelper().setAttribute(ATTRIBUTE.GROUPNAME.ordinal(), groupName);
        this.groupName = groupName;
    }

    public String getDescription()
    {
    	return this.description;
    }

    public void setDescription(String description)
    {
	    getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
        this.description = description;
    }

    public java.util.HashMap getServiceMap()
    {
    	return this.serviceMap;
    }

    public void setServiceMap(java.util.HashMap serviceMap)
    {
	    getHelper().setAttribute(ATTRIBUTE.SERVICEMAP.ordinal(), serviceMap);
        this.serviceMap = serviceMap;
    }

    public java.util.Set getGroupObject()
    {
    	return this.groupObject;
    }

    public void setGroupObject(java.util.Set groupObject)
    {
	    getHelper().setAttribute(ATTRIBUTE.GROUPOBJECT.ordinal(), groupObject);
        this.groupObject = groupObject;
    }

    public java.util.Set getServObject()
    {
        return servObject;
    }
    
    public void associateServObject(ServiceObject serviceObject)
    {
    	if(servObject == null)
    	{
    		servObject = new java.util.TreeSet();
    	}
		// The containment check comes first, so adding a member already present, or a null,
		// records no changeset and leaves the set unchanged.
		if(serviceObject != null && (!servObject.contains(serviceObject)))
		{
		    // For service objects the helper initializes the parent's lazy proxy before recording
		    // the add.
		    getHelper().addToCollection(ATTRIBUTE.SERVOBJECT.ordinal(), serviceObject);
			servObject.add(serviceObject);
		}
    }

    public void dissociateServObject(ServiceObject serviceObject)
    {
		// If the set was never created, or the object is absent, nothing is recorded.
		if(servObject != null && serviceObject != null && servObject.contains(serviceObject))
		{
		    getHelper().removeFromCollection(ATTRIBUTE.SERVOBJECT.ordinal(), serviceObject);
			servObject.remove(serviceObject);
		}
    }

    public java.util.Set getSerGroupObject()
    {
        return serGroupObject;
    }
    
    /**
     * Mirrors associateServObject for ServiceGroups members, creating the set on first use.
     */
    public void associateSerGroupObject(ServiceGroups serviceGroups)
    {
    	if(serGroupObject == null)
    	{
    		serGroupObject = new java.util.TreeSet();
    	}
		if(serviceGroups != null && (!serGroupObject.contains(serviceGroups)))
		{
		    getHelper().addToCollection(ATTRIBUTE.SERGROUPOBJECT.ordinal(), serviceGroups);
			serGroupObject.add(serviceGroups);
		}
    }

    public void dissociateSerGroupObject(ServiceGroups serviceGroups)
    {
		// Removal is recorded only for a member that is present.
		if(serGroupObject != null && serviceGroups != null && serGroupObject.contains(serviceGroups))
		{
		    getHelper().removeFromCollection(ATTRIBUTE.SERGROUPOBJECT.ordinal(), serviceGroups);
			serGroupObject.remove(serviceGroups);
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
        ServiceObjectGroup rhs = (ServiceObjectGroup) obj;
        
		// Each scalar field and the map or set must be both null or equal by equals().
		if(this.groupName == null)
		{
			if(rhs.groupName != null)
			    return false;
		}
		else if(!this.groupName.equals(rhs.groupName))
		    return false;
		if(this.description == null)
		{
			if(rhs.description != null)
			    return false;
		}
		else if(!this.description.equals(rhs.description))
		    return false;
		if(this.serviceMap == null)
		{
			if(rhs.serviceMap != null)
			    return false;
		}
		else if(!this.serviceMap.equals(rhs.serviceMap))
		    return false;
		if(this.groupObject == null)
		{
			if(rhs.groupObject != null)
			    return false;
		}
		else if(!this.groupObject.equals(rhs.groupObject))
		    return false;
        
		// The association sets are compared by size and then by membership rather than by
		// Set.equals. A null set still differs from an empty one.
		if(this.servObject == null)
    	{
    		if(rhs.servObject != null)
    		    return false;
    	}
    	else
    	{
    		if(rhs.servObject == null || this.servObject.size() != rhs.servObject.size())
    		    return false;
    		for(java.util.Iterator it = this.servObject.iterator(); it.hasNext();)
    		{
    			Object element = it.next();
    			if(!rhs.servObject.contains(element))
    			    return false;
    		}
    	}
        
		if(this.serGroupObject == null)
    	{
    		if(rhs.serGroupObject != null)
    		    return false;
    	}
    	else
    	{
    		if(rhs.serGroupObject == null || this.serGroupObject.size() != rhs.serGroupObject.size())
    		    return false;
    		for(java.util.Iterator it = this.serGroupObject.iterator(); it.hasNext();)
    		{
    			Object element = it.next();
    			if(!rhs.serGroupObject.contains(element))
    			    return false;
    		}
    	}
        
    	// Reached only when every field matches, so the result then depends on the inherited hash.
    	return this.hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        
    	// Each field folds in as result = 31 * result + hash, with null counting as 0. If every
    	// field is null and the inherited hash is h, the result is 31^6 * h = 887503681 * h,
    	// wrapping on int overflow.
    	result = PRIME * result + ((this.groupName == null) ? 0 : this.groupName.hashCode());
    	result = PRIME * result + ((this.description == null) ? 0 : this.description.hashCode());
    	result = PRIME * result + ((this.serviceMap == null) ? 0 : this.serviceMap.hashCode());
    	result = PRIME * result + ((this.groupObject == null) ? 0 : this.groupObject.hashCode());
    	// Because this hashes the whole set, adding or removing members changes the group's hash.
    	// Any hashed collection holding the group then sees a different value.
    	result = PRIME * result + ((this.servObject == null) ? 0 : this.servObject.hashCode());
    	result = PRIME * result + ((this.serGroupObject == null) ? 0 : this.serGroupObject.hashCode());
    	
    	return result;
    }
    
    @Override
    protected void clearAllChangeset() {
       BridgeCounterPointObject bridge = null;
       // Clears this group's own changesets before those of its members.
       super.clearAllChangeset();
       
       if (this.getServObject() != null){
          // Each member is wrapped in a new bridge so that its pending changesets are cleared
          // along with the group's; elements that are not CounterPointObjects are skipped.
          for (Object cpObj : this.getServObject()) {
              if (cpObj instanceof CounterPointObject && cpObj != null){
                  bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                  bridge.clearAllChangeset();
              }
          }
       }

       if (this.getSerGroupObject() != null){
          // Does the same for the ServiceGroups members.
          for (Object cpObj : this.getSerGroupObject()) {
              if (cpObj instanceof CounterPointObject && cpObj != null){
                  bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                  bridge.clearAllChangeset();
              }
          }
       }

    }
    
    
    //helper
            private CounterPointObjectHelper getHelper() {
                // The field is transient and rebuilt here on first use. The helper's constructor
                // takes this group and wraps it in its own bridge.
                if (ServiceObjectGroupHelper == null) {
                   String helperName = "com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroupHelper";
                   Object obj = null;
                   try {
                       obj = Class.forName(helperName).getConstructor(ServiceObjectGroup.class).newInstance(this);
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
                   // When construction fails, obj is still null and the RuntimeException below is
                   // thrown, so no setter or associate call can go ahead without a helper.
                   if (obj instanceof CounterPointObjectHelper) {
                       ServiceObjectGroupHelper = (CounterPointObjectHelper) obj;
                   } else {
                      throw new RuntimeException("Could not find class " + helperName);
                   }
                }
                return ServiceObjectGroupHelper;
            }
    
      
}
