/*
 * Models an IP address string, a netmask string and a link to a containing NetworkObjectGroup.
 * Each setter and association method first reports the change to a helper, then updates the field,
 * so the helper can still read the previous value. The helper is created lazily by reflection from
 * the NetworkAddressHelper class and cached in a transient field. Equality compares both strings
 * and then the hash codes, which also fold in the superclass hash.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NetworkAddress extends CounterPointObject 
{
  /**
   * The ordinals of these constants are the integer attribute keys passed to the helper, so
   * reordering the constants changes those keys.
   */
  public enum ATTRIBUTE {
   STRIPADDRESS,
   STRNETMASK,
   NETADDROBJECT
  };

   /*
    * Attribute names
    */
    public static final String STRIPADDRESS = "strIPAddress";
    public static final String STRNETMASK  = "strNetMask";
    public static final String NETADDROBJECT  = "netAddrObject";

    private String strIPAddress;
    private String strNetMask;

    /**
     * This is null until associateNetAddrObject is called with a non-null group, and it is reset
     * to null by dissociateNetAddrObject.
     */
    protected NetworkObjectGroup netAddrObject;
    /**
     * Because the field is transient it is not serialized, so after deserialization getHelper
     * rebuilds the helper on first use.
     */
    private transient CounterPointObjectHelper  NetworkAddressHelper;

    /**
     * Get the IP address.
     * @return
     */
    public String getStrIPAddress() {
        return strIPAddress;
    }
    /**
     * Set the IP address.
     * @param ipAddr
     */
    public void setStrIPAddress( String ipAddr ) {
        // The helper is called before the assignment so it can read the old address. If the two
        // lines were swapped, old and new would be equal and no change would be recorded.
        getHelper().setAttribute(NetworkAddress.ATTRIBUTE.STRIPADDRESS.ordinal(), ipAddr);
        strIPAddress = ipAddr;
    }
    /**
     * Get the network mask of this address.
     * @return
     */
    public String getStrNetMask() {
        return strNetMask;
    }
    /**
     * Set the network mask of this address.
     * @param mask
     */
    public void setStrNetMask( String mask ) {
       getHelper().setAttribute(NetworkAddress.ATTRIBUTE.STRNETMASK.ordinal(), mask); 
       strNetMask = mask;
    }


    /**
     * Get the object that contains this address.
     * @return NetworkObjectGroup
     */
    public NetworkObjectGroup getNetAddrObject() {
        return netAddrObject;
    }
    /**
     * Associate with a new object that will contain this address.
     * @param   netobj
     */
    public void associateNetAddrObject( NetworkObjectGroup netobj ) {
        // A null argument is ignored: no change is recorded and the current link stays in place.
        if( null != netobj ) {
            getHelper().addToCollection(NetworkAddress.ATTRIBUTE.NETADDROBJECT.ordinal(),netobj);
            netAddrObject = netobj;
        }
    }
    /**
     * Disassociate from the object that has this address.
     */
    public void dissociateNetAddrObject() {
        // This does nothing when no group is linked, so repeated calls record only one deletion.
        if( null != netAddrObject ) {
            getHelper().removeFromCollection(NetworkAddress.ATTRIBUTE.NETADDROBJECT.ordinal(),netAddrObject);
            netAddrObject = null;
        }
    }

    public boolean equals(Object obj) 
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;

      NetworkAddress rhs = (NetworkAddress) obj;
      if (strIPAddress == null) 
      {
        if (rhs.strIPAddress != null)
          return false;
      } else if (!strIPAddress.equals(rhs.strIPAddress))
        return false;

      if (strNetMask == null) 
      {
        if (rhs.strNetMask != null)
          return false;
      } else if (!strNetMask.equals(rhs.strNetMask))
        return false;
      
      // The final check compares hash codes, and these include super.hashCode(). Two addresses
      // with equal strings are therefore equal only when their superclass hashes also match.
      return hashCode() == obj.hashCode(); 
    }

    public int hashCode() 
    {
      final int PRIME = 31;
      int result = super.hashCode();
      // Starting from the superclass hash h, with both strings null the result is 31*(31*h+0)+0 =
      // 961*h. Int arithmetic wraps silently on overflow.
      result = PRIME * result + ((strIPAddress == null) ? 0 : strIPAddress.hashCode());
      result = PRIME * result + ((strNetMask == null) ? 0 : strNetMask.hashCode());
      return result;
    }
    
    
    @Override
    protected void clearAllChangeset()
    {
      BridgeCounterPointObject bridge = null;
      super.clearAllChangeset();
    }

    /**
     * On the first call this looks up the helper class by name and invokes its constructor that
     * takes a NetworkAddress, passing this object. The result is cached for later calls. Each
     * caught reflection exception leaves obj null.
     */
    private CounterPointObjectHelper getHelper()
    {
      if( NetworkAddressHelper == null)
      {
        String helperName = "com.cisco.cp.engine.security.acl.datamodel.NetworkAddressHelper";
        Object obj = null;
        try {
          Constructor<?> consts = Class.forName(helperName).getConstructor(new Class[] { NetworkAddress.class });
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
        // instanceof is false for null, so this throws both when creation failed and when the
        // class is not a CounterPointObjectHelper.
        if( false == (obj instanceof CounterPointObjectHelper) )
          throw new RuntimeException( "Could not find class "+helperName);
        else
          NetworkAddressHelper = (CounterPointObjectHelper) obj;
      }
      return NetworkAddressHelper;
    }

}
