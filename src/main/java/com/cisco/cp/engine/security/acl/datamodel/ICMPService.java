/*
 * Extends ServiceObject with an ICMP type, message and code. Each setter goes through a lazily
 * created ICMPServiceHelper, so the change is recorded before the field is overwritten. Both
 * numeric fields start at -1. Equality compares all three values and then the hash codes, which
 * also fold in super.hashCode().
 */
package com.cisco.cp.engine.security.acl.datamodel;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("unused")
public class ICMPService extends com.cisco.cp.engine.security.acl.datamodel.ServiceObject
{
  // attributes
  public static final String ICMPTYPE = "ICMPType";
  public static final String ICMPMESSAGE = "ICMPMessage";
  public static final String ICMPCODE = "ICMPCode";

  /**
   * Attribute keys are these ordinals. INDEX and PARENT take 0 and 1, so ICMPTYPE, ICMPMESSAGE and
   * ICMPCODE are 2, 3 and 4, and ICMPServiceHelper matches on the same numbers.
   */
  public static enum ATTRIBUTE {
    INDEX, PARENT,  ICMPTYPE, ICMPMESSAGE, ICMPCODE
  }
  
  // attributes
  private int ICMPType = -1;
  private String ICMPMessage;
  private int ICMPCode = -1;

  private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper ICMPServiceHelper;

  public ICMPService()
  {
    super();
  }

  public int getICMPType()
  {
    return ICMPType;
  }

  public void setICMPType(int ICMPType)
  {
    // The int is boxed to an Integer for setAttribute. Calling the helper before the assignment
    // lets it read the previous value through getICMPType.
    this.getHelper().setAttribute(ATTRIBUTE.ICMPTYPE.ordinal(), ICMPType);

    this.ICMPType = ICMPType;
  }

  public String getICMPMessage()
  {
    return ICMPMessage;
  }

  public void setICMPMessage(String ICMPMessage)
  {
    this.getHelper().setAttribute(ATTRIBUTE.ICMPMESSAGE.ordinal(), ICMPMessage);

    this.ICMPMessage = ICMPMessage;
  }

  public int getICMPCode()
  {
    return ICMPCode;
  }

  public void setICMPCode(int ICMPCode)
  {
    this.getHelper().setAttribute(ATTRIBUTE.ICMPCODE.ordinal(), ICMPCode);

    this.ICMPCode = ICMPCode;
  }

  public boolean equals(final Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final ICMPService rhs = (ICMPService) obj;
    // The ints are compared by value; the message uses String.equals, and null matches only null.
    if (ICMPType != rhs.ICMPType)
      return false;
    if (this.ICMPMessage == null)
    {
      if (rhs.ICMPMessage != null)
        return false;
    }
    else if (!this.ICMPMessage.equals(rhs.ICMPMessage))
      return false;
    if (ICMPCode != rhs.ICMPCode)
      return false;
    if (hashCode() != obj.hashCode())
      return false;
    return true;
  }

  public int hashCode()
  {
    final int PRIME = 31;
    int result = super.hashCode();
    // The ints are added directly. With a null message and both numbers at -1, the result is
    // 31*(31*(31*h - 1)) - 1, where h is super.hashCode(), wrapping on int overflow.
    result = PRIME * result + this.ICMPType;
    result = PRIME * result + ((this.ICMPMessage == null) ? 0 : this.ICMPMessage.hashCode());
    result = PRIME * result + this.ICMPCode;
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
    if (this.ICMPServiceHelper == null)
    {
      String helperName = "com.cisco.cp.engine.security.acl.datamodel.ICMPServiceHelper";

      Object tempInstance = null;

      try
      {
        // Needs a public ICMPServiceHelper constructor that takes an ICMPService; this object is
        // passed in.
        tempInstance = Class.forName(helperName).getConstructor(ICMPService.class).newInstance(this);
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

      // Every reflective failure leaves tempInstance null, so this check throws a RuntimeException
      // for all of them.
      if (!(tempInstance instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
      {
        throw new RuntimeException("Could not find class " + helperName);
      }
      this.ICMPServiceHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) tempInstance;
    }

    return this.ICMPServiceHelper;
  }

}
