/*
 * Specializes a port for Fast Ethernet, adding only speed codes and its own helper wiring on top
 * of the parent port. Equality checks the exact class and then compares hash codes, which come
 * from the parent. Clearing changesets defers to the parent.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * A physical interface type supporting 10 Mbps and 100Mbps switchports.
 */
public class FastEthernetPort extends Port {

  /*----------------------------------------------------------------------------
   Attributes
  -----------------------------------------------------------------------------*/

  public enum ATTRIBUTE {
    /**
     * These nineteen constants appear in the same order as the first nineteen of GigEthernetPort's
     * list, so shared attributes have the same key in both classes; SMARTPORTROLE is 18.
     */
    INTERFACENAME, DESCRIPTION, STATUSENABLED, FLOWCONTROL, ADMINISTRATIVEMODE, PORTTYPE, RUNTIMESTATUS, PORTFAST, DUPLEX, SPEED, AUTOMDIXENABLED, INBOUNDACL, OUTBOUNDACL, AUTOMDIXSUPPORTED, MACINBOUNDACL, MACACLNAME, ORDERINDEX, GROUPNO, SMARTPORTROLE
  };

  /**
   * Speed codes run from 0 to 5. The numbering differs from GigEthernetPort's, where 3 means
   * SPEED_1000 rather than AUTO_10_SPEED, so a code only has meaning alongside its port class.
   */
  public static final int AUTO_SPEED = 0;

  public static final int SPEED_10 = 1;

  public static final int SPEED_100 = 2;

  public static final int AUTO_10_SPEED = 3;

  public static final int AUTO_100_SPEED = 4;

  public static final int AUTO_10_100_SPEED = 5;

  /*----------------------------------------------------------------------------
   Constructor
  -----------------------------------------------------------------------------*/

  public FastEthernetPort() {
  }

  public FastEthernetPort(String interfaceName) {
    super(interfaceName);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final FastEthernetPort rhs = (FastEthernetPort) obj;
    // Two ports of this class count as equal when their hash codes match. Those come from the
    // parent, so equality rests entirely on what the parent hashes.
    return hashCode() == obj.hashCode();
  }

  @Override
  public int hashCode() {
    final int PRIME = 31;
    return super.hashCode();
  }

  // Clear the ChangeSets for this CounterPoint Object and all its sub-objects
  @Override
  protected void clearAllChangeset() {
    // No state of its own is tracked here, so only the parent's changesets are cleared.
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();

  }

  /**
   * Transient, so it is null after deserialization until getHelper rebuilds it.
   */
  private transient CounterPointObjectHelper FastEthernetPortHelper;

  /**
   * Builds the helper on first use by reflection. The named class must have a public constructor
   * taking a FastEthernetPort, otherwise a RuntimeException is thrown.
   */
  private CounterPointObjectHelper getHelper() {
    if (FastEthernetPortHelper == null) {
      final String helperName =
        "com.cisco.cp.engine.switching.port.datamodel.FastEthernetPortHelper";
      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(FastEthernetPort.class).newInstance(this);
      }
      catch (InstantiationException e) {}
      catch (IllegalAccessException e) {}
      catch (ClassNotFoundException e) {}
      catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      catch (SecurityException e) {
        e.printStackTrace();
      }
      catch (InvocationTargetException e) {
        e.printStackTrace();
      }
      catch (NoSuchMethodException e) {
        e.printStackTrace();
      }

      if (!(obj instanceof CounterPointObjectHelper)) {
        throw new RuntimeException("Could not find class " + helperName);
      }

      FastEthernetPortHelper = (CounterPointObjectHelper) obj;
    }
    return FastEthernetPortHelper;
  }

}
