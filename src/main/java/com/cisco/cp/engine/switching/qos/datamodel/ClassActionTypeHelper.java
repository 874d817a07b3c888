/*
 * Turns edits on a ClassActionType into entries in the changeset reached through a
 * BridgeCounterPointObject that wraps the owner. Collection calls for TRAFFIC, POLICY and QOSCLASS
 * become CollectionChangeset ADD or DELETE entries. setAttribute turns a changed cirValue,
 * pirValue, bcValue, beValue or actionType into a SimpleChangeset holding the old and new values.
 * Keys a method does not handle record nothing.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ClassActionTypeHelper extends CounterPointObjectHelper {

  /**
   * This is the owner; its getters supply the old values in setAttribute.
   */
  private ClassActionType classActionType;
   
  /**
   * Built once in the constructor, so every entry lands in the same changeset for the owner.
   */
  private BridgeCounterPointObject bridge;
  
  public ClassActionTypeHelper(ClassActionType classActionType) {
    this.classActionType = classActionType;
    this.bridge = new BridgeCounterPointObject(classActionType);
  }
  
  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {
    // ADD entries carry a null old value and the added object as the new value; TRAFFIC is key 5,
    // POLICY 6 and QOSCLASS 7. Scalar keys 0 to 4 are ignored here.
    if (ClassActionType.ATTRIBUTE.TRAFFIC.ordinal() == attrKey) {
      CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    } else if (ClassActionType.ATTRIBUTE.POLICY.ordinal() == attrKey) {
        CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
	  else if (ClassActionType.ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
      CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
  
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
    // For the same three keys, DELETE entries carry the removed object as the old value and null
    // as the new value.
    if (ClassActionType.ATTRIBUTE.TRAFFIC.ordinal() == attrKey) { 
      CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    } else if (ClassActionType.ATTRIBUTE.POLICY.ordinal() == attrKey) {
        CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
	  else if (ClassActionType.ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
      CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
  }

  @Override
  public void setAttribute(int attrKey, Object value) {
    // Each branch boxes the owner's current value and compares it with the incoming boxed value.
    // The old value is only visible here because the owner's setters call this method before
    // assigning. For example, raising cirValue from 1000 to 2000 records SimpleChangeset(0, 1000L,
    // 2000L); setting 1000 again records nothing when isEquals reports the values equal.
    if (ClassActionType.ATTRIBUTE.CIRVALUE.ordinal() == attrKey) {
      Object newCirValue = value;
      // getCirValue returns a long, which is boxed to Long to match the Long boxed by setCirValue.
      // The int attributes box to Integer on both sides.
      Object oldCirValue = classActionType.getCirValue();
      if (!DatamodelHelperUtil.isEquals(newCirValue, oldCirValue)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldCirValue, newCirValue);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (ClassActionType.ATTRIBUTE.PIRVALUE.ordinal() == attrKey) {
    	  Object newPirValue = value;
          Object oldPirValue = classActionType.getPirValue();
          if (!DatamodelHelperUtil.isEquals(newPirValue, oldPirValue)) {
            SimpleChangeset change = new SimpleChangeset(attrKey, oldPirValue, newPirValue);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
          }
    }
    else if (ClassActionType.ATTRIBUTE.BCVALUE.ordinal() == attrKey) {
    	 Object newBcValue = value;
         Object oldBcValue = classActionType.getBcValue();
         if (!DatamodelHelperUtil.isEquals(newBcValue, oldBcValue)) {
           SimpleChangeset change = new SimpleChangeset(attrKey, oldBcValue, newBcValue);
           DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
         }
    }	
    else if (ClassActionType.ATTRIBUTE.BEVALUE.ordinal() == attrKey) {
    	 Object newBeValue = value;
         Object oldBeValue = classActionType.getBeValue();
         if (!DatamodelHelperUtil.isEquals(newBeValue, oldBeValue)) {
           SimpleChangeset change = new SimpleChangeset(attrKey, oldBeValue, newBeValue);
           DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
         }
    }
    else if (ClassActionType.ATTRIBUTE.ACTIONTYPE.ordinal() == attrKey) {
   	 // ACTIONTYPE is key 4. The TRAFFIC, POLICY and QOSCLASS keys fall through every branch and
   	 // record nothing here; they are recorded through the collection methods.
   	 Object newActionType = value;
     Object oldActionType = classActionType.getActionType();
     if (!DatamodelHelperUtil.isEquals(newActionType, oldActionType)) {
       SimpleChangeset change = new SimpleChangeset(attrKey, oldActionType, newActionType);
       DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
     }
}
   	
  }

}
