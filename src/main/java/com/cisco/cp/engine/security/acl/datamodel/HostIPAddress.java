/*
 * Holds one host entry: an address string, a netmask string and a host name, plus an optional link
 * to one NetworkObjectGroup. Each setter, and the associate and dissociate methods, first passes
 * the attribute's ATTRIBUTE ordinal and value to a helper, and only then updates the field. That
 * order matters because the helper reads the still-current value through the getters to record the
 * old side of the change. The helper is created reflectively on first use. Equality compares the
 * three strings and then the hash codes; the linked group plays no part.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("unused")
public class HostIPAddress extends com.cisco.cp.engine.datamodel.CounterPointObject
{
  // attributes
  public static final String STRIPADDRESS = "strIPAddress";
  public static final String STRNETMASK = "strNetMask";
  public static final String HOSTNAME = "hostName";

  // associations
  public static final String HOSTIPOBJECT = "hostIPObject";

  /**
   * The ordinals of these constants are the attribute keys carried in every recorded change
   * (STRIPADDRESS 0, STRNETMASK 1, HOSTNAME 2, HOSTIPOBJECT 3), so reordering or inserting a
   * constant changes those key numbers.
   */
  public static enum ATTRIBUTE {
    STRIPADDRESS,
    STRNETMASK,
    HOSTNAME,
    HOSTIPOBJECT
  }

  // attributes
  private String strIPAddress;
  private String strNetMask;
  private String hostName;

  // associations
  protected com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup hostIPObject;

  /**
   * Transient, so Java serialization skips it and getHelper builds it again when it is found null.
   */
  private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper HostIPAddressHelper;

  public HostIPAddress()
  {
    super();
  }

  public String getStrIPAddress()
  {
    return strIPAddress;
  }

  public void setStrIPAddress(String strIPAddress)
  {
    // Must run before the assignment below. The helper compares the new value with
    // getStrIPAddress(), and assigning first would make both sides match, so no change would be
    // recorded.
    this.getHelper().setAttribute(ATTRIBUTE.STRIPADDRESS.ordinal(), strIPAddress);

    this.strIPAddress = strIPAddress;
  }

  public String getStrNetMask()
  {
    return strNetMask;
  }

  public void setStrNetMask(String strNetMask)
  {
    this.getHelper().setAttribute(ATTRIBUTE.STRNETMASK.ordinal(), strNetMask);

    this.strNetMask = strNetMask;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String hostName)
  {
    this.getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);

    this.hostName = hostName;
  }

  /**
   * Return the HostIPObject
   */
  public com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup getHostIPObject()
  {
    return this.hostIPObject;
  }

  /**
   * Associate the NetworkObjectGroup with HostIPAddress
   */
  public void associateHostIPObject(com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup hostIPObject)
  {
    // A null argument is ignored, so this cannot clear the link. A second call with another group
    // records another ADD and replaces the field without a DELETE for the earlier group.
    if ( hostIPObject != null)
    {
      this.getHelper().addToCollection(ATTRIBUTE.HOSTIPOBJECT.ordinal(), hostIPObject);

      this.hostIPObject = hostIPObject;
    }
  }

  /**
   * Dissociate the NetworkObjectGroup from the HostIPAddress
   */
  public void dissociateHostIPObject()
  {
  if ( hostIPObject != null)
    {
    // Passes the group while it is still in the field, so the DELETE change carries the group
    // being removed; with no linked group nothing is recorded.
    this.getHelper().removeFromCollection(ATTRIBUTE.HOSTIPOBJECT.ordinal(), this.hostIPObject);

    this.hostIPObject = null;
    }
  }

  public boolean equals(final Object obj)
  {
     if (this == obj)
	      return true;
	   if (obj == null)
	      return false;
	   if (getClass() != obj.getClass())
	      return false;
	   final HostIPAddress rhs = (HostIPAddress) obj;
	   if (this.strIPAddress == null)
	   {
	      if (rhs.strIPAddress != null)
	         return false;
	   }
	   else if (!this.strIPAddress.equals(rhs.strIPAddress))
	      return false;
	   if (this.strNetMask == null)
	   {
	      if (rhs.strNetMask != null)
	         return false;
	   }
	   else if (!this.strNetMask.equals(rhs.strNetMask))
	      return false;
	   if (this.hostName == null)
	   {
	      if (rhs.hostName != null)
	         return false;
	   }
	   else if (!this.hostName.equals(rhs.hostName))
	      return false;
	   
	   
	   // The strings already match here. hashCode starts from super.hashCode(), so this fails only
	   // when that base part makes the two hashes differ.
	   if (hashCode() != obj.hashCode())
		      return false;
	   
	   return true;
  }

  public int hashCode()
  {
     final int PRIME = 31;
     int result = super.hashCode();
     // Each step is result = 31 * result + fieldHash, and a null field adds 0. With all three
     // strings null, the result is 31*31*31 times super.hashCode(), wrapping on int overflow.
     result = PRIME * result + ((this.strIPAddress == null) ? 0 : this.strIPAddress.hashCode());
     result = PRIME * result + ((this.strNetMask == null) ? 0 : this.strNetMask.hashCode());
     result = PRIME * result + ((this.hostName == null) ? 0 : this.hostName.hashCode());
     return result;
  }

  protected void clearAllChangeset()
  {
    com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;

    super.clearAllChangeset();
  }

  // The helper is loaded by class name on first use.
  private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper()
  {
    if (this.HostIPAddressHelper == null)
    {
      String helperName = "com.cisco.cp.engine.security.acl.datamodel.HostIPAddressHelper";

      Object tempInstance = null;

      try
      {
        // Looks up the public helper constructor that takes a HostIPAddress and passes this
        // object, binding the helper to this instance.
        tempInstance = Class.forName(helperName).getConstructor(HostIPAddress.class).newInstance(this);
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

      // Every caught exception above is either swallowed or only printed, so any failure leaves
      // tempInstance null. This check turns each such failure, and a loaded class that is not a
      // CounterPointObjectHelper, into a RuntimeException.
      if (!(tempInstance instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
      {
        throw new RuntimeException("Could not find class " + helperName);
      }
      this.HostIPAddressHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) tempInstance;
    }

    return this.HostIPAddressHelper;
  }

}
