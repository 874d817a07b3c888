package com.cisco.cp.engine.switching.stp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Spanning tree datamodel
 *
 */
public class STPStatus extends ManagedResource {
  /**
   * This name string is "vlanID", while CurrentRoots uses "vlanId". The two are different strings
   * and cannot be used in place of each other.
   */
  public final static String VLANID = "vlanID";
  /**
   * <stpStatus> <p align="justify"> whether or not STP is enabled or
   * disabled.
   */
  public final static String STPSTATUS = "stpStatus";
  /**
   * <stpMode> <p align="justify"> STP mode.
   */
  public final static String STPMODE = "stpMode";
  /**
   * These are the two named values for stpMode. setStpMode accepts any int, and a new object's
   * stpMode of 0 equals STP_MODE_PVST.
   */
  public static final int STP_MODE_PVST = 0;
  
  public static final int STP_MODE_RPVST = 1;
  /**
   * The ordinals are the attribute keys the helper checks. Changing the order changes the recorded
   * keys.
   */
  public static enum ATTRIBUTE {
    VLANID, STPSTATUS, STPMODE
  }
  
  /**
   * A new object has vlanID 0 and stpStatus false until the setters are called.
   */
  private int vlanID;
  private boolean stpStatus = false;
  private int stpMode;
  private transient CounterPointObjectHelper STPStatusHelper;
  
  /**
   * vlanID Getter.
   *
   * @return int.
   */
  public int getVlanID() {
    return vlanID;
  }

  /**
   * vlanID Setter.
   */
  public void setVlanID(int vlanID) {
    // The int is boxed to an Integer. The helper records the change before the field is assigned,
    // so it still sees the old value.
    getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanID);
    this.vlanID = vlanID;
  }
  
  /**
   * stpStatus Getter.
   *
   * @return boolean.
   */
  public boolean isStpStatus() {
    return stpStatus;
  }

  /**
   * stpStatus Setter.
   */
  public void setStpStatus(boolean stpStatus) {
    getHelper().setAttribute(ATTRIBUTE.STPSTATUS.ordinal(), stpStatus);
    this.stpStatus = stpStatus;
  }
  
  /**
   * stpMode Getter.
   *
   * @return int.
   */
  public int getStpMode() {
    return stpMode;
  }

  /**
   * stpMode Setter.
   */
  public void setStpMode(int stpMode) {
    getHelper().setAttribute(ATTRIBUTE.STPMODE.ordinal(), stpMode);
    this.stpMode = stpMode;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
       return true;
    if (obj == null)
       return false;
    if (getClass() != obj.getClass())
       return false;
    final STPStatus rhs = (STPStatus) obj;
    if (this.vlanID != rhs.vlanID)
      return false;
    if (this.stpStatus != rhs.stpStatus)
      return false;
    if (this.stpMode != rhs.stpMode)
      return false;
    // Equal fields are not enough. The hash codes, which include super.hashCode(), must also
    // match.
    return hashCode() == obj.hashCode();
  }
      @Override
      public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
          // The int fields are added directly, so the result can overflow and wrap, which is
          // harmless for a hash.
          result = PRIME * result + vlanID;
          result = PRIME * result + (stpStatus ? 1231 : 1237);
          result = PRIME * result + stpMode;
          return result;
      }

  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }

    /**
     * This works the same way as the helper lookup in CurrentRoots. The class must have a public
     * constructor taking one STPStatus, and any failure ends in the RuntimeException below.
     */
    private CounterPointObjectHelper getHelper() {
      if (STPStatusHelper != null)
        return STPStatusHelper;
            String helperName = "com.cisco.cp.engine.switching.stp.datamodel.STPStatusHelper";
      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(STPStatus.class).newInstance(this);
      } catch (InstantiationException e) {
        //fall through and let it handle, by examining the lack of helper obj
      } catch (IllegalAccessException e) {
        //fall through and let it handle, by examining the lack of helper obj
      } catch (ClassNotFoundException e) {
        //fall through and let it handle, by examining the lack of helper obj
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
      if (!(obj instanceof CounterPointObjectHelper))
        throw new RuntimeException("Could not find class " + helperName);
      STPStatusHelper = (CounterPointObjectHelper) obj;
      return STPStatusHelper;
    }

}
