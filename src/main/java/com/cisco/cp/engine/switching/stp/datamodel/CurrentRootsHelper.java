/*
 * Turns attribute writes on one CurrentRoots into change records. CurrentRoots calls setAttribute
 * with an ATTRIBUTE ordinal and the new value before it stores that value. The helper reads the
 * still-current value through the matching getter. When DatamodelHelperUtil.isEquals judges old
 * and new to differ, it appends a SimpleChangeset holding key, old value and new value to the
 * changeset of a BridgeCounterPointObject built around that same CurrentRoots.
 */
package com.cisco.cp.engine.switching.stp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CurrentRootsHelper extends CounterPointObjectHelper {
  /**
   * Supplies the old values through its getters; it is set once, in the constructor.
   */
  private CurrentRoots currentRoots;
  /**
   * Created once per helper around the same CurrentRoots; every change this helper records goes
   * into its changeset.
   */
  private BridgeCounterPointObject bridge;

  public CurrentRootsHelper(CurrentRoots currentRoots) {
    this.currentRoots = currentRoots;
    bridge = new BridgeCounterPointObject(currentRoots);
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
    // Branches are tested in ATTRIBUTE order, and each one returns after handling its own key. A
    // key outside 0 to 8 matches no branch and is ignored without error. For example, key 0 with
    // value "B", while getMacAddress() still returns "A", records SimpleChangeset(0, "A", "B").
    if (CurrentRoots.ATTRIBUTE.MACADDRESS.ordinal() == attrKey) {
      Object newMacAddress = value;
        Object oldMacAddress = currentRoots.getMacAddress();
      if (!DatamodelHelperUtil.isEquals(newMacAddress, oldMacAddress)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldMacAddress, newMacAddress);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
      Object newPriority = value;
        Object oldPriority = currentRoots.getPriority();
      if (!DatamodelHelperUtil.isEquals(newPriority, oldPriority)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldPriority, newPriority);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.MAXAGE.ordinal() == attrKey) {
      Object newMaxAge = value;
        Object oldMaxAge = currentRoots.getMaxAge();
      if (!DatamodelHelperUtil.isEquals(newMaxAge, oldMaxAge)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxAge, newMaxAge);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.HELLOTIME.ordinal() == attrKey) {
      Object newHelloTime = value;
        Object oldHelloTime = currentRoots.getHelloTime();
      if (!DatamodelHelperUtil.isEquals(newHelloTime, oldHelloTime)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldHelloTime, newHelloTime);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.FWDDELAY.ordinal() == attrKey) {
      Object newFwdDelay = value;
        Object oldFwdDelay = currentRoots.getFwdDelay();
      if (!DatamodelHelperUtil.isEquals(newFwdDelay, oldFwdDelay)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldFwdDelay, newFwdDelay);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.ROOTPATH.ordinal() == attrKey) {
      Object newRootPath = value;
        Object oldRootPath = currentRoots.getRootPath();
      if (!DatamodelHelperUtil.isEquals(newRootPath, oldRootPath)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldRootPath, newRootPath);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.ROOTPORT.ordinal() == attrKey) {
      Object newRootPort = value;
        Object oldRootPort = currentRoots.getRootPort();
      if (!DatamodelHelperUtil.isEquals(newRootPort, oldRootPort)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldRootPort, newRootPort);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.ROOTBRIDGE.ordinal() == attrKey) {
      Object newRootBridge = value;
        // isRootBridge() returns a primitive, so the old value is boxed to Boolean here, matching
        // the Boolean that setRootBridge's argument was boxed into. Going from false to true
        // records key 7 with old false and new true.
        Object oldRootBridge = currentRoots.isRootBridge();
      if (!DatamodelHelperUtil.isEquals(newRootBridge, oldRootBridge)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldRootBridge, newRootBridge);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      return;
    } else  if (CurrentRoots.ATTRIBUTE.VLANID.ordinal() == attrKey) {
      Object newVlanId = value;
        Object oldVlanId = currentRoots.getVlanId();
      if (!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)){
          SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanId, newVlanId);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      // Key 8 is the last branch, so any larger key falls out of the chain and changes nothing.
      return;
    } 
  }

}
