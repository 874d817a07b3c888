/*
 * Pairs one FXSWithDIDPhysicalPortConfig with a new BridgeCounterPointObject that wraps it; the
 * port object builds this helper reflectively through the single-argument constructor. Both
 * references are stored through accessors that defer to a Hibernate FieldHandler when one is set.
 * Every change-tracking operation here is empty: attribute sets, collection adds and removes, and
 * changeset merges do nothing, and the two-argument equals returns false for every pair.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * <p>This class is used internally by the datamodel subsystem for the
 * FXSWithDIDPhysicalPortConfig datamodel object. This class is not intended
 * to be used directly by datamodel clients.</p>
 */
public class FXSWithDIDPhysicalPortConfigHelper extends CounterPointObjectHelper
  implements FieldHandled
{
  /**
   * The port object this helper serves, set in the constructor.
   */
  private FXSWithDIDPhysicalPortConfig fXSWithDIDPhysicalPortConfig;
  /**
   * Bridge wrapping the same port object, created anew for each helper.
   */
  private BridgeCounterPointObject bridge;
  private transient FieldHandler fieldHandler;

  /**
   * <p>This method is used to construct a helper for the provided
   * FXSWithDIDPhysicalPortConfig object, wrapping it in a new bridge
   * object.</p>
   */
  public FXSWithDIDPhysicalPortConfigHelper(FXSWithDIDPhysicalPortConfig fXSWithDIDPhysicalPortConfig) {
    // A freshly constructed helper has no FieldHandler yet, so both writes store straight into the
    // fields. The port is stored first, then the bridge is built around the same instance.
    $javassist_write_fXSWithDIDPhysicalPortConfig(fXSWithDIDPhysicalPortConfig);
    $javassist_write_bridge(new BridgeCounterPointObject(fXSWithDIDPhysicalPortConfig));
  }
  /**
   * Returns false for every pair of arguments, even when both refer to the same object.
   */
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
  {
    return false;
  }

  /**
   * The changes are not applied, so the port object is left as it was.
   */
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
  }

  public void addToCollection(int attrKey, CounterPointObject value) {
  }
  public void removeFromCollection(int attrKey, CounterPointObject value) {
  }
  /**
   * The key and value are ignored; calling this has no effect on any state.
   */
  public void setAttribute(int attrKey, Object value) {
  }
  public FieldHandler getFieldHandler() {
    return this.fieldHandler;
  }
  public void setFieldHandler(FieldHandler handler) {
    this.fieldHandler = handler;
  }
  /**
   * Same FieldHandler pattern as the other accessors: the raw field is used when no handler is
   * set, and otherwise the handler's result is used.
   */
  public FXSWithDIDPhysicalPortConfig $javassist_read_fXSWithDIDPhysicalPortConfig() {
    FXSWithDIDPhysicalPortConfig fXSWithDIDPhysicalPortConfig = this.fXSWithDIDPhysicalPortConfig;

    if (getFieldHandler() == null) {
      return fXSWithDIDPhysicalPortConfig;
    }
    return (FXSWithDIDPhysicalPortConfig)getFieldHandler().readObject(this, "fXSWithDIDPhysicalPortConfig", fXSWithDIDPhysicalPortConfig);
  }
  public void $javassist_write_fXSWithDIDPhysicalPortConfig(FXSWithDIDPhysicalPortConfig fXSWithDIDPhysicalPortConfig) {
    if (getFieldHandler() == null) {
      this.fXSWithDIDPhysicalPortConfig = fXSWithDIDPhysicalPortConfig;
      return;
    }
    this.fXSWithDIDPhysicalPortConfig = ((FXSWithDIDPhysicalPortConfig)getFieldHandler().writeObject(this, "fXSWithDIDPhysicalPortConfig", this.fXSWithDIDPhysicalPortConfig, fXSWithDIDPhysicalPortConfig));
  }
  public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;

    if (getFieldHandler() == null) {
      return bridge;
    }
    return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", bridge);
  }
  /**
   * When a handler is set, it receives the old and new bridge, and its return value becomes the
   * stored bridge.
   */
  public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
    if (getFieldHandler() == null) {
      this.bridge = bridge;
      return;
    }
    this.bridge = ((BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge));
  }
}
