/*
 * Tracks changes to one TrunkElement by adding SimpleChangeset entries to the changeset of a
 * BridgeCounterPointObject that wraps the same element. The element calls setAttribute before it
 * writes its field, so the helper reads the current value from the element as the old value. It
 * records a change only when DatamodelHelperUtil.isEquals reports that the old and new values
 * differ.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class TrunkElementHelper extends  CounterPointObjectHelper implements FieldHandled{

  private TrunkElement trunkElement;
  private BridgeCounterPointObject bridge;
  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * This single-argument constructor is the one TrunkElement.getHelper looks up by reflection, so
   * its parameter type must stay TrunkElement.
   */
  public TrunkElementHelper(TrunkElement trunkElement){
    $javassist_write_trunkElement(trunkElement);
    $javassist_write_bridge(new BridgeCounterPointObject(trunkElement));
  }
  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {    
  }

  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
  }

  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }

  @Override
  public void removeFromCollection(int attrKey, CounterPointObject value) {
  }

  @Override
  public void setAttribute(int attrKey, Object value) {

    // Only the trunk type key, ordinal 2, is handled; other keys record nothing. For example,
    // changing "A" to "B" adds SimpleChangeset(2, "A", "B"), while setting "A" again adds nothing.
    if(TrunkElement.ATTRIBUTE.TRUNKTYPE.ordinal() == attrKey) {
      Object newTrunkType = value;
      Object oldTrunkType = $javassist_read_trunkElement().getTrunkType();
      if(!DatamodelHelperUtil.isEquals(newTrunkType, oldTrunkType)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldTrunkType, newTrunkType);
        DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
      }
    }
  }

  public FieldHandler getFieldHandler(){
    return $JAVASSIST_READ_WRITE_HANDLER;
  }

  public void setFieldHandler(FieldHandler handler) {
    $JAVASSIST_READ_WRITE_HANDLER = handler;
  }

  /**
   * Reads and writes of the element and bridge fields go through the handler when one is set,
   * using the field names as keys, and use the plain fields otherwise.
   */
  public TrunkElement $javassist_read_trunkElement() {
    TrunkElement trunkElement = this.trunkElement;
    if (getFieldHandler() == null) {
      return trunkElement;
    }
    return (TrunkElement) getFieldHandler().readObject(this, "trunkElement", trunkElement);
  }

  public void $javassist_write_trunkElement(TrunkElement trunkElement) {
    if (getFieldHandler() == null) {
      this.trunkElement = trunkElement;
      return;
    }
    this.trunkElement = (TrunkElement) getFieldHandler()
        .writeObject(this, "trunkElement", this.trunkElement, trunkElement);
  }

  public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;
    if (getFieldHandler() == null) {
      return bridge;
    }
    return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
  }

  public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
    if (getFieldHandler() == null) {
      this.bridge = bridge;
      return;
    }
    this.bridge = (BridgeCounterPointObject) getFieldHandler()
        .writeObject(this, "bridge", this.bridge, bridge);
  }

}
