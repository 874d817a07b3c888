/*
 * Extends an extended ACE with an ICMP message, type, code and a message flag. Each setter passes
 * the new value to a lazily created ExtIcmpACEHelper before storing it, so the helper can compare
 * against the old value. Attribute keys are ordinals of this class's own ATTRIBUTE enum, which
 * lists the inherited attribute names ahead of the four new ones. equals and hashCode extend
 * ExtendedACE's with these four fields.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ExtIcmpACE extends ExtendedACE {

  public static final String STRICMPMESSAGE = "strIcmpMessage";
  public static final String ICMPTYPE = "icmpType";
  public static final String ICMPCODE = "icmpCode";
  public static final String BISMESSAGE = "bIsMessage";

  private String strIcmpMessage;

  /**
   * Both numeric fields start at -1, so an ACE never given a type or code compares and hashes with
   * -1 rather than 0.
   */
  private int icmpType = -1;

  private int icmpCode = -1;

  private boolean bIsMessage = false;
  /**
   * Ordinals here are STRICMPMESSAGE 16, ICMPTYPE 17, ICMPCODE 18 and BISMESSAGE 19. These are the
   * keys the helper receives, so the order of constants is part of the contract.
   */
  public static enum ATTRIBUTE {
    BGRANT, BLOG, STRREMARK, ACETYPE, INDEX, PARENT, SOURCEADDRESS, STRPROTOCOL, STRDSCP, STRPRECEDENCE, STRTOS, BFRAGMENTS, BLOGINPUT, STRTIMERANGE, STRREFLECTACLNAME, DESTADDRESS, STRICMPMESSAGE, ICMPTYPE, ICMPCODE, BISMESSAGE
  }

  public ExtIcmpACE() {
    super();
  }

  /**
   * @param aceType
   * @param strProtocol
   */
  public ExtIcmpACE(int aceType, String strProtocol) {
    super(aceType, strProtocol);
  }

  /**
   * @return the strIcmpMessage
   */
  public String getStrIcmpMessage() {
    return strIcmpMessage;
  }

  /**
   * @param strIcmpMessage
   *          the strIcmpMessage to set
   */
  public void setStrIcmpMessage(String strIcmpMessage) {
    getHelper().setAttribute(ExtIcmpACE.ATTRIBUTE.STRICMPMESSAGE.ordinal(), strIcmpMessage);
    this.strIcmpMessage = strIcmpMessage;
  }

  /**
   * @return the icmpType
   */
  public int getIcmpType() {
    return icmpType;
  }

  /**
   * @param icmpType
   *          the icmpType to set
   */
  public void setIcmpType(int icmpType) {
    // The int, and the boolean in setBIsMessage, are autoboxed into setAttribute's Object
    // parameter before the field is overwritten.
    getHelper().setAttribute(ExtIcmpACE.ATTRIBUTE.ICMPTYPE.ordinal(), icmpType);
    this.icmpType = icmpType;
  }

  /**
   * @return the icmpCode
   */
  public int getIcmpCode() {
    return icmpCode;
  }

  /**
   * @param icmpCode
   *          the icmpCode to set
   */
  public void setIcmpCode(int icmpCode) {
    getHelper().setAttribute(ExtIcmpACE.ATTRIBUTE.ICMPCODE.ordinal(), icmpCode);
    this.icmpCode = icmpCode;
  }

  public boolean isBIsMessage() {
    return bIsMessage;
  }

  public void setBIsMessage(boolean bIsMessage) {
    getHelper().setAttribute(ExtIcmpACE.ATTRIBUTE.BISMESSAGE.ordinal(), bIsMessage);
    this.bIsMessage = bIsMessage;
  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.security.acl.datamodel.ExtendedACE#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // An exact class match means an ExtIcmpACE never equals a plain ExtendedACE or a subclass
    // instance.
    if (getClass() != obj.getClass())
      return false;
    final ExtIcmpACE rhs = (ExtIcmpACE) obj;
    if (strIcmpMessage == null) {
      if (rhs.strIcmpMessage != null)
        return false;
    }
    else if (!strIcmpMessage.equals(rhs.strIcmpMessage))
      return false;
    if (icmpType != rhs.icmpType)
      return false;
    if (icmpCode != rhs.icmpCode)
      return false;
    if (bIsMessage != rhs.bIsMessage)
      return false;
    // Fields from ExtendedACE are compared by ExtendedACE.equals().
    return super.equals(obj);
  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.security.acl.datamodel.ExtendedACE#hashCode()
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result + ((strIcmpMessage == null) ? 0 : strIcmpMessage.hashCode());
    result = PRIME * result + icmpType;
    result = PRIME * result + icmpCode;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false. Example: super hash
    // 1, null message, type -1, code -1 and flag false give 31, then 960, then 29759, then
    // 29759*31+1237 = 923766. Larger inputs wrap in int arithmetic.
    result = PRIME * result + (bIsMessage ? 1231 : 1237);
    return result;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
   */
  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }
  
  
  /**
   * Transient, so it is left out of serialization and recreated by getHelper on the next setter
   * call.
   */
  transient private CounterPointObjectHelper ExtIcmpACEHelper;

  /**
   * Uses the same reflective lookup as the other ACE types. ExtIcmpACEHelper must exist with a
   * public constructor taking ExtIcmpACE, otherwise the first setter call throws RuntimeException.
   */
  private CounterPointObjectHelper getHelper(){
    if (ExtIcmpACEHelper == null){
      Object obj =null;
      String helperName = "com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACEHelper";
      try {
        obj = Class.forName(helperName).getConstructor(ExtIcmpACE.class).newInstance(this);
      }
      catch (InstantiationException e) {
      }
      catch (IllegalAccessException e) {
      }
      catch (ClassNotFoundException e) {  
      } catch (IllegalArgumentException e) {
          e.printStackTrace();
      } catch (SecurityException e) {
          e.printStackTrace();
      } catch (InvocationTargetException e) {
          e.printStackTrace();
      } catch (NoSuchMethodException e) {
          e.printStackTrace();
      }
      
      if (!(obj instanceof CounterPointObjectHelper)) {
        throw new RuntimeException("Could not find class " + helperName);
      }
      ExtIcmpACEHelper = (CounterPointObjectHelper)obj;
    }
    return ExtIcmpACEHelper;

  }
  

}
