/*
 * Holds an address range given as a low and a high address string, plus an optional link to one
 * NetworkObjectGroup. Each change is reported to a reflectively created helper before it is
 * stored. The setters and the associate and dissociate methods pass an ATTRIBUTE ordinal to the
 * helper first, so it can read the previous value through the getters. The strings are stored as
 * given, with no format or ordering check. Equality compares the two strings and then the hash
 * codes; the linked group plays no part.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("unused")
public class IPAddressRange extends com.cisco.cp.engine.datamodel.CounterPointObject 
{
  // attributes
  public static final String HOSTADDRESSLOW = "hostAddressLow";
  public static final String HOSTADDRESSHIGH = "hostAddressHigh";

  // associations
  public static final String RANGEOBJECT = "rangeObject";

  /**
   * Ordinals 0, 1 and 2 are the key numbers carried in every recorded change, so reordering these
   * constants changes those numbers.
   */
  public static enum ATTRIBUTE {
    HOSTADDRESSLOW, HOSTADDRESSHIGH, RANGEOBJECT
  }

  // attributes
  private String hostAddressLow;
  private String hostAddressHigh;

  // associations
  protected com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup rangeObject;

  private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper IPAddressRangeHelper;

  
  public IPAddressRange()
  {
    super();
  }

  public String getHostAddressLow()
  {
    return hostAddressLow;
  }

  public void setHostAddressLow(String hostAddressLow)
  {
    // Called before the assignment so the helper sees the old low address; assigning first would
    // make old and new equal, and no change would be recorded.
    this.getHelper().setAttribute(ATTRIBUTE.HOSTADDRESSLOW.ordinal(), hostAddressLow);

    this.hostAddressLow = hostAddressLow;
  }

  public String getHostAddressHigh()
  {
    return hostAddressHigh;
  }

  public void setHostAddressHigh(String hostAddressHigh)
  {
    this.getHelper().setAttribute(ATTRIBUTE.HOSTADDRESSHIGH.ordinal(), hostAddressHigh);

    this.hostAddressHigh = hostAddressHigh;
  }

  /**
   * Return the RangeObject
   */
  public com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup getRangeObject()
  {
    return this.rangeObject;
  }

  /**
   * Associate the NetworkObjectGroup with IPAddressRange
   */
  public void associateRangeObject(com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup rangeObject)
  {
    // Null is ignored. A second call with another group records another ADD and replaces the field
    // without a DELETE for the earlier group.
    if ( rangeObject != null)
    {
      this.getHelper().addToCollection(ATTRIBUTE.RANGEOBJECT.ordinal(), rangeObject);

      this.rangeObject = rangeObject;
    }
  }

  /**
   * Dissociate the NetworkObjectGroup from the IPAddressRange
   */
  public void dissociateRangeObject()
  {
  if ( rangeObject != null)
    {
    // The removal is recorded while the group is still in the field, and then the link is cleared;
    // with no linked group the call does nothing.
    this.getHelper().removeFromCollection(ATTRIBUTE.RANGEOBJECT.ordinal(), this.rangeObject);
    this.rangeObject = null;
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
	   final IPAddressRange rhs = (IPAddressRange) obj;
	   if (this.hostAddressLow == null)
	   {
	      if (rhs.hostAddressLow != null)
	         return false;
	   }
	   else if (!this.hostAddressLow.equals(rhs.hostAddressLow))
	      return false;
	   if (this.hostAddressHigh == null)
	   {
	      if (rhs.hostAddressHigh != null)
	         return false;
	   }
	   else if (!this.hostAddressHigh.equals(rhs.hostAddressHigh))
	      return false;
	   
	   // The strings already match here, so this fails only when the super.hashCode() part makes
	   // the two hashes differ.
	   if (hashCode() != obj.hashCode())
		      return false;
	   
	   return true;   
  }

  public int hashCode()
  {
	   final int PRIME = 31;
	   int result = super.hashCode();
	   // A null string adds 0, so with both addresses null the result is 31*31 times
	   // super.hashCode().
	   result = PRIME * result + ((this.hostAddressLow == null) ? 0 : this.hostAddressLow.hashCode());
	   result = PRIME * result + ((this.hostAddressHigh == null) ? 0 : this.hostAddressHigh.hashCode());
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
    if (this.IPAddressRangeHelper == null)
    {
      String helperName = "com.cisco.cp.engine.security.acl.datamodel.IPAddressRangeHelper";

      Object tempInstance = null;

      try
      {
        // Requires a public IPAddressRangeHelper constructor that takes an IPAddressRange. Any
        // failure is caught below and surfaces as the RuntimeException.
        tempInstance = Class.forName(helperName).getConstructor(IPAddressRange.class).newInstance(this);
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

      if (!(tempInstance instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
      {
        throw new RuntimeException("Could not find class " + helperName);
      }
      this.IPAddressRangeHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) tempInstance;
    }

    return this.IPAddressRangeHelper;
  }

}
