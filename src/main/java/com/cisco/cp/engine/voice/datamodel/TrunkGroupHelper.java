/*
 * Records changes to one TrunkGroup in the changeset of a BridgeCounterPointObject that wraps the
 * same group. Label and hunt scheme edits become SimpleChangeset entries holding the old and new
 * values, added only when DatamodelHelperUtil.isEquals reports a difference. Member additions and
 * removals become CollectionChangeset entries marked ADD or DELETE. TrunkGroup calls each method
 * before it changes its own state, so the old value read here is still the stored one.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class TrunkGroupHelper extends  CounterPointObjectHelper implements FieldHandled{

  private TrunkGroup trunkGroup;
  private BridgeCounterPointObject bridge;
  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * The reflective lookup in TrunkGroup.getHelper needs this constructor to take exactly one
   * TrunkGroup.
   */
  public TrunkGroupHelper(TrunkGroup trunkGroup ){
    $javassist_write_trunkGroup(trunkGroup);
    $javassist_write_bridge(new BridgeCounterPointObject(trunkGroup));
  }
  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {
    // Only the member-info key, ordinal 4, is handled; the change has no old value and takes the
    // added member as its new value. No duplicate check is made here, because TrunkGroup skips
    // members already in its set before calling.
    if(TrunkGroup.ATTRIBUTE.TRUNKGROUPMEMBERINFOS.ordinal() == attrKey) {
      CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    }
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
    // Mirrors addToCollection: the removed member is the old value and the new value is null.
    if(TrunkGroup.ATTRIBUTE.TRUNKGROUPMEMBERINFOS.ordinal() == attrKey){
      CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    }
  }

  @Override
  public void setAttribute(int attrKey, Object value) {

    // The two checks are independent, and since the ordinals differ at most one matches; for
    // example, a label change from "East" to "West" under key 2 adds SimpleChangeset(2, "East",
    // "West"). Keys other than 2 and 3 record nothing.
    if(TrunkGroup.ATTRIBUTE.LABEL.ordinal()== attrKey) {
      Object newLabel = value;
      Object oldLabel = $javassist_read_trunkGroup().getLabel();
      if(!DatamodelHelperUtil.isEquals(newLabel, oldLabel)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldLabel, newLabel);
        DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
      }
    }
    if(TrunkGroup.ATTRIBUTE.HUNTSCHEME.ordinal() == attrKey) {
      Object newHuntScheme = value;
      Object oldHuntScheme = $javassist_read_trunkGroup().getHuntScheme();
      if(!DatamodelHelperUtil.isEquals(newHuntScheme, oldHuntScheme)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldHuntScheme, newHuntScheme);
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
   * Field access goes through the handler when one is set, keyed by the field name, and uses the
   * plain field otherwise.
   */
  public TrunkGroup $javassist_read_trunkGroup() {
    TrunkGroup trunkGroup = this.trunkGroup;
    if (getFieldHandler() == null) {
      return trunkGroup;
    }
    return (TrunkGroup) getFieldHandler().readObject(this, "trunkGroup", trunkGroup);
  }

  public void $javassist_write_trunkGroup(TrunkGroup trunkGroup) {
    if (getFieldHandler() == null) {
      this.trunkGroup = trunkGroup;
      return;
    }
    this.trunkGroup = (TrunkGroup) getFieldHandler()
        .writeObject(this, "trunkGroup", this.trunkGroup, trunkGroup);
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
