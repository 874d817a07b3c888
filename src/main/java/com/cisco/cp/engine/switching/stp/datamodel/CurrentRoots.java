/*
 * Holds one current spanning tree root entry (MAC address, priority, timers, root path and port,
 * root-bridge flag, VLAN id) in plain fields. Each setter first passes its ATTRIBUTE ordinal and
 * the new value to a helper, and only then stores the value. The helper is built on first use by
 * loading a class by name through reflection, and it is then cached on the object. Equality and
 * hashing cover all nine fields, plus whatever the superclass hashes.
 */
package com.cisco.cp.engine.switching.stp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Spanning tree datamodel
 *
 */
public class CurrentRoots extends ManagedResource {
  /**
   * <macAddress> <p align="justify"> MAC Address of the current root.
   */
  public final static String MACADDRESS = "macAddress";
  public final static String PRIORITY = "priority";
  public final static String MAXAGE = "maxAge";
  public final static String HELLOTIME = "helloTime";
  public final static String FWDDELAY = "fwdDelay";
  public final static String ROOTPATH = "rootPath";
  public final static String ROOTPORT = "rootPort";
  public final static String ROOTBRIDGE = "rootBridge";
  public final static String VLANID = "vlanId";
  
  /**
   * Each constant's ordinal is the integer key that the setters send and the helper matches on, so
   * MACADDRESS is 0, PRIORITY is 1 and VLANID is 8. Reordering or inserting constants changes the
   * keys written into changesets.
   */
  public static enum ATTRIBUTE {
    MACADDRESS, PRIORITY, MAXAGE, HELLOTIME, FWDDELAY, ROOTPATH, ROOTPORT, ROOTBRIDGE, VLANID
  }
  
  private String macAddress;
  private String priority;
  private String maxAge;
  private String helloTime;
  private String fwdDelay;
  private String rootPath;
  private String rootPort;
  /**
   * Starts false, so false is the old value the helper compares against on the first setRootBridge
   * call.
   */
  private boolean rootBridge = false;
  private String vlanId;
  /**
   * Transient, so it is not serialized. It stays null until the first setter calls getHelper, and
   * a deserialized copy builds it again the same way.
   */
  private transient CounterPointObjectHelper CurrentRootsHelper;
  
  /**
   * macAddress Getter.
   *
   * @return String.
   */
  public String getMacAddress() {
    return macAddress;
  }

  /**
   * macAddress Setter.
   */
  public void setMacAddress(String macAddress) {
    // The helper must run before the assignment because it reads the old value through
    // getMacAddress(). Swapping the two lines would make it compare the new value with itself. If
    // the helper cannot be built, getHelper throws and the field keeps its old value.
    getHelper().setAttribute(ATTRIBUTE.MACADDRESS.ordinal(), macAddress);
    this.macAddress = macAddress;
  }
  
  /**
   * priority Getter.
   *
   * @return String.
   */
  public String getPriority() {
    return priority;
  }

  /**
   * priority Setter.
   */
  public void setPriority(String priority) {
    // Same order as setMacAddress. For example, changing priority from "4096" to "32768" records
    // key 1 with old "4096" and new "32768", and only then does the field take "32768".
    getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), priority);
    this.priority = priority;
  }
  
  /**
   * maxAge Getter.
   *
   * @return String.
   */
  public String getMaxAge() {
    return maxAge;
  }

  /**
   * maxAge Setter.
   */
  public void setMaxAge(String maxAge) {
    getHelper().setAttribute(ATTRIBUTE.MAXAGE.ordinal(), maxAge);
    this.maxAge = maxAge;
  }
  
  /**
   * helloTime Getter.
   *
   * @return String.
   */
  public String getHelloTime() {
    return helloTime;
  }

  /**
   * helloTime Setter.
   */
  public void setHelloTime(String helloTime) {
    getHelper().setAttribute(ATTRIBUTE.HELLOTIME.ordinal(), helloTime);
    this.helloTime = helloTime;
  }
  
  /**
   * fwdDelay Getter.
   *
   * @return String.
   */
  public String getFwdDelay() {
    return fwdDelay;
  }

  /**
   * fwdDelay Setter.
   */
  public void setFwdDelay(String fwdDelay) {
    getHelper().setAttribute(ATTRIBUTE.FWDDELAY.ordinal(), fwdDelay);
    this.fwdDelay = fwdDelay;
  }
  
  /**
   * rootPath Getter.
   *
   * @return String.
   */
  public String getRootPath() {
    return rootPath;
  }

  /**
   * rootPath Setter.
   */
  public void setRootPath(String rootPath) {
    getHelper().setAttribute(ATTRIBUTE.ROOTPATH.ordinal(), rootPath);
    this.rootPath = rootPath;
  }
  
  /**
   * rootPort Getter.
   *
   * @return String.
   */
  public String getRootPort() {
    return rootPort;
  }

  /**
   * rootPort Setter.
   */
  public void setRootPort(String rootPort) {
    getHelper().setAttribute(ATTRIBUTE.ROOTPORT.ordinal(), rootPort);
    this.rootPort = rootPort;
  }
  
  /**
   * rootBridge Getter.
   *
   * @return boolean.
   */
  public boolean isRootBridge() {
    return rootBridge;
  }

  /**
   * rootBridge Setter.
   */
  public void setRootBridge(boolean rootBridge) {
    getHelper().setAttribute(ATTRIBUTE.ROOTBRIDGE.ordinal(), rootBridge);
    this.rootBridge = rootBridge;
  }
  
  /**
   * vlanId Getter.
   *
   * @return String.
   */
  public String getVlanId() {
    return vlanId;
  }

  /**
   * vlanId Setter.
   */
  public void setVlanId(String vlanId) {
    getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanId);
    this.vlanId = vlanId;
  }
  
  /**
   * Requires the exact same runtime class, so an instance of a subclass never equals a
   * CurrentRoots. Each String field is compared null-safely, and two nulls count as equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
       return true;
    if (obj == null)
       return false;
    if (getClass() != obj.getClass())
       return false;
    final CurrentRoots rhs = (CurrentRoots) obj;
    if (this.macAddress == null) {
      if (rhs.macAddress != null)
        return false;
      } else if (!this.macAddress.equals(rhs.macAddress))
     return false;
    if (this.priority == null) {
      if (rhs.priority != null)
        return false;
      } else if (!this.priority.equals(rhs.priority))
     return false;
    if (this.maxAge == null) {
      if (rhs.maxAge != null)
        return false;
      } else if (!this.maxAge.equals(rhs.maxAge))
     return false;
    if (this.helloTime == null) {
      if (rhs.helloTime != null)
        return false;
      } else if (!this.helloTime.equals(rhs.helloTime))
     return false;
    if (this.fwdDelay == null) {
      if (rhs.fwdDelay != null)
        return false;
      } else if (!this.fwdDelay.equals(rhs.fwdDelay))
     return false;
    if (this.rootPath == null) {
      if (rhs.rootPath != null)
        return false;
      } else if (!this.rootPath.equals(rhs.rootPath))
     return false;
    if (this.rootPort == null) {
      if (rhs.rootPort != null)
        return false;
      } else if (!this.rootPort.equals(rhs.rootPort))
     return false;
    if (this.rootBridge != rhs.rootBridge)
      return false;
    if (this.vlanId == null) {
      if (rhs.vlanId != null)
        return false;
      } else if (!this.vlanId.equals(rhs.vlanId))
     return false;
    // Once all nine fields match, the hash codes must match as well. Because hashCode starts from
    // super.hashCode(), state hashed by the superclass also decides equality.
    return hashCode() == obj.hashCode();
  }
      @Override
      public int hashCode() {
        final int PRIME = 31;
        // Seeds with the superclass hash, then folds in each field with the multiply-by-31 step. A
        // null String adds 0, and the boolean adds 1231 for true or 1237 for false, the same
        // values Boolean.hashCode uses.
        int result = super.hashCode();
          result = PRIME * result + (macAddress == null ? 0 : macAddress.hashCode());
          result = PRIME * result + (priority == null ? 0 : priority.hashCode());
          result = PRIME * result + (maxAge == null ? 0 : maxAge.hashCode());
          result = PRIME * result + (helloTime == null ? 0 : helloTime.hashCode());
          result = PRIME * result + (fwdDelay == null ? 0 : fwdDelay.hashCode());
          result = PRIME * result + (rootPath == null ? 0 : rootPath.hashCode());
          result = PRIME * result + (rootPort == null ? 0 : rootPort.hashCode());
          result = PRIME * result + (rootBridge ? 1231 : 1237);
          result = PRIME * result + (vlanId == null ? 0 : vlanId.hashCode());
          return result;
      }

  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }

    /**
     * Returns the cached helper if there is one. Otherwise it loads the helper class by its fully
     * qualified name and calls its constructor that takes a CurrentRoots, passing this object.
     */
    private CounterPointObjectHelper getHelper() {
      if (CurrentRootsHelper != null)
        return CurrentRootsHelper;
            String helperName = "com.cisco.cp.engine.switching.stp.datamodel.CurrentRootsHelper";
      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(CurrentRoots.class).newInstance(this);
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
      // Each caught exception leaves obj null. The instanceof test then turns a failed
      // construction, or a class of the wrong type, into a RuntimeException, so callers never
      // receive a null helper.
      if (!(obj instanceof CounterPointObjectHelper))
        throw new RuntimeException("Could not find class " + helperName);
      // The helper is cached only after the type check, so a failed attempt is tried again on the
      // next setter call.
      CurrentRootsHelper = (CounterPointObjectHelper) obj;
      return CurrentRootsHelper;
    }

}
