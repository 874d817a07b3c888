/*
 * Turns edits to a hierarchical QoS policy into changeset entries held by a bridge object, without
 * touching the policy itself. The constructor wraps the policy in a BridgeCounterPointObject. Each
 * edit method builds a SimpleChangeset or CollectionChangeset and passes it, with the bridge's
 * changeset, to DatamodelHelperUtil.addToChangeSet. setAttribute reads the old value back from the
 * policy's getter, so it records a real change only if it runs while the policy still holds the
 * old value.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class HierarchicalQosPolicyHelper
                               extends
                               CounterPointObjectHelper {

    /**
     * Policy whose current values setAttribute reads as the "old" side of each change.
     */
    private HierarchicalQosPolicy       hierarchicalQosPolicy;
    /**
     * Created once per helper around the same policy, so every change this helper records goes
     * into one changeset.
     */
    private BridgeCounterPointObject    bridge;

    public HierarchicalQosPolicyHelper(HierarchicalQosPolicy hierarchicalQosPolicy) {
        super();
        this.hierarchicalQosPolicy = hierarchicalQosPolicy;
        bridge = new BridgeCounterPointObject(hierarchicalQosPolicy);
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey,
                                CounterPointObject value) {
        // Only the QOSCLASS collection is tracked; any other key returns without recording
        // anything.
        if (HierarchicalQosPolicy.ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
            // An add is recorded with a null old value and the added object as the new value.
            CollectionChangeset change = new CollectionChangeset(attrKey,
                                                                 null,
                                                                 value,
                                                                 CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject,
                               Changeset[] changes) {

    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @SuppressWarnings("unused")
    @Override
    public boolean equals(CounterPointObject cpObj1,
                          CounterPointObject cpObj2) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey,
                                     CounterPointObject value) {
        if (HierarchicalQosPolicy.ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
            // Mirror of the add case: the removed object is the old value and the new value is
            // null.
            CollectionChangeset change = new CollectionChangeset(attrKey,
                                                                 value,
                                                                 null,
                                                                 CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey,
                             Object value) {
        // The policy name is tracked as a scalar change; the old value comes from the policy
        // before its field is overwritten.
        if (HierarchicalQosPolicy.ATTRIBUTE.POLICYNAME.ordinal() == attrKey) {
            Object newPolicyName = value;
            Object oldPolicyName = hierarchicalQosPolicy.getPolicyName();
            // Setting a value equal to the current one records nothing, so repeated identical sets
            // don't pile up entries.
            if (!DatamodelHelperUtil.isEquals(newPolicyName, oldPolicyName)) {
                // Add changeSet to bridgeObject
                SimpleChangeset change = new SimpleChangeset(attrKey,
                                                             oldPolicyName,
                                                             newPolicyName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }
        }
        // This is a separate if and not an else-if, but the keys are distinct ordinals, so at most
        // one branch can match a given key.
        if (HierarchicalQosPolicy.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            Object newDescription = value;
            Object oldDescription = hierarchicalQosPolicy.getDescription();
            if (!DatamodelHelperUtil.isEquals(newDescription,
                                              oldDescription)) {
                // Add changeSet to bridgeObject
                SimpleChangeset change = new SimpleChangeset(attrKey,
                                                             oldDescription,
                                                             newDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }
        }
    }
}
