/*
 * Records changes to one STPStatus in the same way. For keys 0, 1 and 2 (VLANID, STPSTATUS,
 * STPMODE), setAttribute compares the incoming value with the one the STPStatus getter still
 * returns. If they differ, it adds a SimpleChangeset of key, old value and new value to the
 * changeset of a BridgeCounterPointObject wrapping that STPStatus. Any other key is ignored.
 */
package com.cisco.cp.engine.switching.stp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class STPStatusHelper extends CounterPointObjectHelper {
  private STPStatus sTPStatus;
  private BridgeCounterPointObject bridge;

  public STPStatusHelper(STPStatus sTPStatus) {
    this.sTPStatus = sTPStatus;
    bridge = new BridgeCounterPointObject(sTPStatus);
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
    if (STPStatus.ATTRIBUTE.VLANID.ordinal() == attrKey) {
      Object newVlanID = value;
        // The int from the getter is boxed to Integer, just as the int passed by setVlanID was, so
        // both sides of the comparison are boxed values.
        Object oldVlanID = sTPStatus.getVlanID();
      if (!DatamodelHelperUtil.isEquals(newVlanID, oldVlanID)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanID, newVlanID);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (STPStatus.ATTRIBUTE.STPSTATUS.ordinal() == attrKey) {
      Object newStpStatus = value;
        Object oldStpStatus = sTPStatus.isStpStatus();
      if (!DatamodelHelperUtil.isEquals(newStpStatus, oldStpStatus)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldStpStatus, newStpStatus);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (STPStatus.ATTRIBUTE.STPMODE.ordinal() == attrKey) {
      Object newStpMode = value;
        // For example, switching stpMode from STP_MODE_PVST (0) to STP_MODE_RPVST (1) records
        // SimpleChangeset(2, 0, 1).
        Object oldStpMode = sTPStatus.getStpMode();
      if (!DatamodelHelperUtil.isEquals(newStpMode, oldStpMode)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldStpMode, newStpMode);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } 
  }

}
