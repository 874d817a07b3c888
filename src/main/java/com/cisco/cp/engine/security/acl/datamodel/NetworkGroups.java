/*
 * Models a grouping that names a nested network object group and links to a NetworkObjectGroup.
 * The setter and association methods first report each change to a lazily created helper, then
 * update the field, so the helper can compare against the old value. The helper is found by class
 * name through reflection and cached in a transient field. Equality and hashing consider only the
 * nested group name and the superclass hash, not the linked group.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NetworkGroups extends CounterPointObject 
{
  /**
   * The ordinals of these constants are the integer keys passed to the helper.
   */
  public enum ATTRIBUTE {
   NESTEDNETGROUP,
   NETWORKGROUPS
  };

     /*
    * Attribute names
    */
      public static final String NESTEDNETGROUP = "nestedNetGroup";
      public static final String NETWORKGROUPS = "networkGroups";
     /* A group may reference another NetworkObjectGroup, which allows
      * nested groupings.
      */
      private String nestedNetGroup;
      /**
       * Assigning this public field directly bypasses the helper, so no changeset entry is made.
       */
      public NetworkObjectGroup networkGroups;
      /**
       * Because the field is transient it is not serialized, so getHelper recreates the helper
       * after deserialization.
       */
      private transient CounterPointObjectHelper  NetworkGroupsHelper;

      /**
       * Get the name of the nested network object instance.
       * @return String
       */
     public String getNestedNetGroup() {
        return nestedNetGroup;
     }
     /**
      * Set the name of the nested network object instance.
      * @param name
      */
     public void setNestedNetGroup( String name ) {
        // The helper must run before the assignment so it reads the previous name as the old
        // value.
        getHelper().setAttribute(NetworkGroups.ATTRIBUTE.NESTEDNETGROUP.ordinal(), name);
        nestedNetGroup = name;
     }

    /**
     * Gets the relationship between the groups.
     * @return  NetworkObjectGroup
     */
    public NetworkObjectGroup getNetworkGroups() {
        return networkGroups;
    }
    /**
     * Inject a new group into this grouping.
     * @param networks
     */
    public void associateNetworkGroups(NetworkObjectGroup networks ) {
        // A null argument is ignored and the existing link is kept.
        if( null != networks ) {
            getHelper().addToCollection(NetworkGroups.ATTRIBUTE.NETWORKGROUPS.ordinal(),networks);
            networkGroups = networks;
        }
    }
    /**
     *  Disassociate two objects.
     */
    public void dissociateNetworkGroups() {
        // This does nothing when nothing is linked, so no deletion is recorded for a missing
        // group.
        if( null != networkGroups ) {
           getHelper().removeFromCollection(NetworkGroups.ATTRIBUTE.NETWORKGROUPS.ordinal(),networkGroups);
           networkGroups = null;
        }
    }
    
    /**
     * networkGroups plays no part here; only nestedNetGroup, and through hashCode the superclass
     * hash, decide equality.
     */
    public boolean equals(Object obj) 
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      NetworkGroups rhs = (NetworkGroups) obj;
      if (nestedNetGroup == null) 
      {
        if (rhs.nestedNetGroup != null)
          return false;
      } 
      else if (!nestedNetGroup.equals(rhs.nestedNetGroup))
        return false;
      
      return hashCode() == obj.hashCode(); 
    }

    public int hashCode() 
    {
      final int PRIME = 31;
      int result = super.hashCode();
      // With superclass hash h and a null name, the result is 31*h + 0 = 31*h. Overflow wraps as
      // normal int arithmetic.
      result = PRIME * result + ((nestedNetGroup == null) ? 0 : nestedNetGroup.hashCode());
      return result;
     }
    
    @Override
    protected void clearAllChangeset()
    {
      BridgeCounterPointObject bridge = null;
      super.clearAllChangeset();
    }

    /**
     * On the first call this builds NetworkGroupsHelper through its constructor that takes a
     * NetworkGroups, passing this object, and caches the result. Each caught reflection exception
     * leaves obj null.
     */
    private CounterPointObjectHelper getHelper()
    {
      if( NetworkGroupsHelper == null)
      {
        String helperName = "com.cisco.cp.engine.security.acl.datamodel.NetworkGroupsHelper";
        Object obj = null;
        try {
          Constructor<?> consts = Class.forName(helperName).getConstructor(new Class[] { NetworkGroups.class });
          obj = consts.newInstance( new Object[] { this });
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
        // A null result fails the instanceof test, so a failed creation surfaces here as a
        // RuntimeException.
        if( false == (obj instanceof CounterPointObjectHelper) )
          throw new RuntimeException( "Could not find class "+helperName);
        else
          NetworkGroupsHelper = (CounterPointObjectHelper) obj;
      }
      return NetworkGroupsHelper;
    }

}
