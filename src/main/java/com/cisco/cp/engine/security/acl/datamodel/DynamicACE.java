/*
 * Extends a standard ACE with a dynamic ACL name, a timeout and an unparsed command string. Each
 * of their setters goes through a lazily created DynamicACEHelper that records the change as a
 * changeset. Every setter hands the new value to the helper first and assigns the field
 * afterwards, which lets the helper read the old value through the getter. equals and hashCode
 * cover the three added fields and then defer to StandardACE for the inherited ones.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DynamicACE extends StandardACE {

  public static final String STRDYNAMICACLNAME = "strDynamicACLName";
  public static final String TIMEOUT = "timeout";
  public static final String STRUNPARSEDCMD = "strUnparsedCmd";

  private String strDynamicACLName;

  private int timeout;

  private String strUnparsedCmd;

  /**
   * Built on the first setter call by getHelper. It is transient, so it is not serialized, and a
   * deserialized object rebuilds it on demand.
   */
  transient private CounterPointObjectHelper DynamicACEHelper;
  
  /**
   * Each constant's ordinal is the attribute key passed to the helper: STRDYNAMICACLNAME is 7,
   * TIMEOUT 8 and STRUNPARSEDCMD 9. Reordering or inserting constants changes the keys that
   * DynamicACEHelper checks.
   */
  public static enum ATTRIBUTE {
    BGRANT, BLOG, STRREMARK, ACETYPE, INDEX, PARENT, SOURCEADDRESS,  STRDYNAMICACLNAME, TIMEOUT, STRUNPARSEDCMD
  }

  public DynamicACE() {
    super();
  }

  public DynamicACE(int aceType) {
    super(aceType);
  }

  /**
   * @return the strDynamicACLName
   */
  public String getStrDynamicACLName() {
    return strDynamicACLName;
  }

  /**
   * @param strDynamicACLName
   *          the strDynamicACLName to set
   */
  public void setStrDynamicACLName(String strDynamicACLName) {
    // The helper is called before the assignment so that it still sees the old value. With the two
    // lines swapped, old and new would match and no change would be recorded.
    getHelper().setAttribute(DynamicACE.ATTRIBUTE.STRDYNAMICACLNAME.ordinal(), strDynamicACLName);
    this.strDynamicACLName = strDynamicACLName;
  }

  /**
   * @return the timeout
   */
  public int getTimeout() {
    return timeout;
  }

  /**
   * @param timeout
   *          the timeout to set
   */
  public void setTimeout(int timeout) {
    getHelper().setAttribute(DynamicACE.ATTRIBUTE.TIMEOUT.ordinal(), timeout);
    this.timeout = timeout;
  }

  /**
   * @return the strUnparsedCmd
   */
  public String getStrUnparsedCmd() {
    return strUnparsedCmd;
  }

  /**
   * @param strUnparsedCmd
   *          the strUnparsedCmd to set
   */
  public void setStrUnparsedCmd(String strUnparsedCmd) {
    getHelper().setAttribute(DynamicACE.ATTRIBUTE.STRUNPARSEDCMD.ordinal(), strUnparsedCmd);
    this.strUnparsedCmd = strUnparsedCmd;
  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.security.acl.datamodel.StandardACE#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // An exact class match means a DynamicACE never equals a StandardACE or an instance of a
    // subclass, which keeps equals symmetric.
    if (getClass() != obj.getClass())
      return false;
    final DynamicACE rhs = (DynamicACE) obj;
    if (strDynamicACLName == null) {
      if (rhs.strDynamicACLName != null)
        return false;
    }
    else if (!strDynamicACLName.equals(rhs.strDynamicACLName))
      return false;
    if (timeout != rhs.timeout)
      return false;
    if (strUnparsedCmd == null) {
      if (rhs.strUnparsedCmd != null)
        return false;
    }
    else if (!strUnparsedCmd.equals(rhs.strUnparsedCmd))
      return false;
    // Fields from StandardACE are compared by super.equals().
    return super.equals(obj);
  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.security.acl.datamodel.StandardACE#hashCode()
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    // Starts from StandardACE's hash and folds in the same fields that equals compares, using
    // multiplier 31. Example: super hash 1, null name, timeout 30 and null command give 31, then
    // 991, then 30721.
    int result = super.hashCode();
    result = PRIME * result + ((strDynamicACLName == null) ? 0 : strDynamicACLName.hashCode());
    result = PRIME * result + timeout;
    result = PRIME * result + ((strUnparsedCmd == null) ? 0 : strUnparsedCmd.hashCode());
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
   * Loads DynamicACEHelper by name and calls its public DynamicACE constructor with this object.
   * Any reflective failure leaves obj null; some failures are printed and some are caught
   * silently. The instanceof test then raises a RuntimeException naming the class, so a setter
   * either gets a helper or throws.
   */
  private CounterPointObjectHelper getHelper(){
    if (DynamicACEHelper == null){
      Object obj =null;
      String helperName = "com.cisco.cp.engine.security.acl.datamodel.DynamicACEHelper";
      try {
        obj = Class.forName(helperName).getConstructor(DynamicACE.class).newInstance(this);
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
      DynamicACEHelper = (CounterPointObjectHelper)obj;
    }
    return DynamicACEHelper;

  }


}
