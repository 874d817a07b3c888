/*
 * Records changes to EvaluateACE's reflect-ACL name as SimpleChangesets on the changeset of a
 * bridge around the same object. The collection, merge and equality overrides do no work.
 * EvaluateACE builds this helper reflectively through the EvaluateACE constructor, which has to
 * stay public with that parameter type.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class EvaluateACEHelper extends CounterPointObjectHelper {

  private EvaluateACE evaluateACE;
  private BridgeCounterPointObject bridge;
  
  public EvaluateACEHelper(EvaluateACE evaluateACE) {
    // Kept so that setAttribute can read the name currently stored, before the setter overwrites
    // it.
    this.evaluateACE = evaluateACE;
    bridge = new BridgeCounterPointObject(evaluateACE);
  }
  
  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
   */
  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {

  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
   */
  @Override
  public void removeFromCollection(int attrKey, CounterPointObject value) {

  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
   */
  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
   */
  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
   */
  @Override
  public void setAttribute(int attrKey, Object value) {
  
    // Only key 7 is handled. The getter still returns the old name because EvaluateACE calls this
    // method before assigning, so setting a name that isEquals judges equal to the current one
    // records nothing.
    if (EvaluateACE.ATTRIBUTE.STRREFLECTACLNAME.ordinal() == attrKey) {

      Object newStrReflectACLName = value;
      Object oldStrReflectACLName = evaluateACE.getStrReflectACLName();
      boolean eq = DatamodelHelperUtil.isEquals(newStrReflectACLName, oldStrReflectACLName);
      if (!eq) {
               SimpleChangeset change = new SimpleChangeset(attrKey, oldStrReflectACLName, newStrReflectACLName);
               DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
 
  }
  
}
