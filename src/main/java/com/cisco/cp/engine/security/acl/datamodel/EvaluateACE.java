/*
 * Extends a standard ACE with a single reflect-ACL name. Its setter goes through a lazily created
 * EvaluateACEHelper, which records the change before the field is assigned. equals and hashCode
 * add that name to StandardACE's own comparison and hash.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class EvaluateACE extends StandardACE {

  public static final String STRREFLECTACLNAME = "strReflectACLName";

  private String strReflectACLName;
  
  /**
   * Transient and built on first use by getHelper, so serialized copies rebuild it.
   */
  transient private CounterPointObjectHelper EvaluateACEHelper;

  /**
   * STRREFLECTACLNAME has ordinal 7, the key EvaluateACEHelper checks, so the order of the
   * constants has to stay fixed.
   */
  public static enum ATTRIBUTE {
    BGRANT, BLOG, STRREMARK, ACETYPE, INDEX, PARENT, SOURCEADDRESS, STRREFLECTACLNAME
  }

  public EvaluateACE() {
    super();
  }

  public EvaluateACE(int aceType) {
    super(aceType);
  }

  /**
   * @return the strReflectACLName
   */
  public String getStrReflectACLName() {
    return strReflectACLName;
  }

  /**
   * @param strReflectACLName
   *          the strReflectACLName to set
   */
  public void setStrReflectACLName(String strReflectACLName) {
    // The helper call comes first so that it can still read the previous name through the getter.
    getHelper().setAttribute(EvaluateACE.ATTRIBUTE.STRREFLECTACLNAME.ordinal(), strReflectACLName);
    this.strReflectACLName = strReflectACLName;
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
    // An exact class check means an EvaluateACE never equals a plain StandardACE or a subclass
    // instance.
    if (getClass() != obj.getClass())
      return false;
    final EvaluateACE rhs = (EvaluateACE) obj;
    if (strReflectACLName == null) {
      if (rhs.strReflectACLName != null)
        return false;
    }
    else if (!strReflectACLName.equals(rhs.strReflectACLName))
      return false;
    // Inherited fields are compared by super.equals().
    return super.equals(obj);
  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.security.acl.datamodel.StandardACE#hashCode()
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    // Example: super hash 1 with a null name gives 31*1+0 = 31; a non-null name adds its String
    // hash instead of 0.
    int result = super.hashCode();
    result = PRIME * result + ((strReflectACLName == null) ? 0 : strReflectACLName.hashCode());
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
   * Reflectively builds EvaluateACEHelper through its public EvaluateACE constructor. Any failure
   * leaves obj null and ends in a RuntimeException, so the setter never runs without a helper.
   */
  private CounterPointObjectHelper getHelper(){
    if (EvaluateACEHelper == null){
      Object obj =null;
      String helperName = "com.cisco.cp.engine.security.acl.datamodel.EvaluateACEHelper";
      try {
        obj = Class.forName(helperName).getConstructor(EvaluateACE.class).newInstance(this);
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
      EvaluateACEHelper = (CounterPointObjectHelper)obj;
    }
    return EvaluateACEHelper;

  } 
  

}
