/*
 * Extends a smartport role with two single-valued links, an ingress VLAN and a source port. Each
 * link or unlink is recorded as a change through a helper that is created by reflection. Each
 * associate or dissociate method first hands the value to the helper, which appends a collection
 * add or delete change to the role's changeset, and only then updates the field. The helper is
 * built lazily on first use and reused afterwards. Equality and hashing defer entirely to the
 * parent role.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

/**
 * A smartport role used for diagnostics, with an ingress VLAN and a source port.
 */
public class DiagnosticsRole extends SmartPortRole {

  /*----------------------------------------------------------------------------
   Attributes
  -----------------------------------------------------------------------------*/

  public enum ATTRIBUTE {
    /**
     * The ordinals of these constants are the attribute keys passed to the helper, which compares
     * against the same ordinals. Recorded changes carry the number, so reordering the constants
     * changes the keys stored in changes: INGRESSVLAN is 2 and SOURCEPORT is 3.
     */
    NAME, PORT, INGRESSVLAN, SOURCEPORT
  };

  public static final String INGRESSVLAN = "ingressVLAN";

  private VLANSettings ingressVLAN;

  public static final String SOURCEPORT = "sourcePort";

  private Port sourcePort;

  /*----------------------------------------------------------------------------
   Constructor
  -----------------------------------------------------------------------------*/

  public DiagnosticsRole() {
  }

  public DiagnosticsRole(String name) {
    super(name);
  }

  /*----------------------------------------------------------------------------
   						Getters and Setters
  -----------------------------------------------------------------------------*/

  public VLANSettings getIngressVLAN() {
    return ingressVLAN;
  }

  /**
   * A null argument is ignored, so this cannot clear the link. With a VLAN already linked, it
   * records an add for the new one without a delete for the old one, then replaces the field.
   */
  public void associateIngressVLAN(VLANSettings ingressVLAN) {
    if (ingressVLAN != null) {
      getHelper().addToCollection(ATTRIBUTE.INGRESSVLAN.ordinal(), ingressVLAN);
      this.ingressVLAN = ingressVLAN;
    }
  }

  /**
   * Records a delete carrying the current VLAN before clearing the field. With nothing linked it
   * does nothing, so repeated calls record at most one change.
   */
  public void dissociateIngressVLAN() {
    if (this.ingressVLAN != null) {
      getHelper().removeFromCollection(ATTRIBUTE.INGRESSVLAN.ordinal(), ingressVLAN);
      this.ingressVLAN = null;
    }
  }

  public Port getSourcePort() {
    return sourcePort;
  }

  /**
   * Follows the VLAN pattern: null is ignored, and the change is recorded before the field is set.
   */
  public void associateSourcePort(Port sourcePort) {
    if (sourcePort != null) {
      getHelper().addToCollection(ATTRIBUTE.SOURCEPORT.ordinal(), sourcePort);
      this.sourcePort = sourcePort;
    }
  }

  /**
   * The delete carries the port still held in the field, so the field must be cleared only after
   * the helper call.
   */
  public void dissociateSourcePort() {
    if (sourcePort != null) {
      getHelper().removeFromCollection(ATTRIBUTE.SOURCEPORT.ordinal(), this.sourcePort);
      this.sourcePort = null;
    }
  }

  /**
   * Only the class and the parent's equality are checked; the VLAN and source port take no part.
   */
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
    final DiagnosticsRole rhs = (DiagnosticsRole) obj;
    return super.equals(obj);
  }

  /**
   * Delegates to the parent, matching equals, which also ignores the two links.
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    return super.hashCode();
  }

  /**
   * Clears only the parent's changesets; the linked VLAN and port are not visited here.
   */
  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();

  }

  /**
   * Transient, so it is not serialized; after deserialization it is null and getHelper rebuilds
   * it.
   */
  private transient CounterPointObjectHelper DiagnosticsRoleHelper;

  /**
   * Loads the helper class by name and calls its public constructor taking this role. If any step
   * fails, obj stays null and the instanceof check turns that into a RuntimeException, so callers
   * get either a helper or an exception.
   */
  private CounterPointObjectHelper getHelper() {
    if (DiagnosticsRoleHelper == null) {
      final String helperName =
        "com.cisco.cp.engine.switching.port.datamodel.DiagnosticsRoleHelper";
      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(DiagnosticsRole.class).newInstance(this);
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

      DiagnosticsRoleHelper = (CounterPointObjectHelper) obj;
    }
    return DiagnosticsRoleHelper;
  }

}
