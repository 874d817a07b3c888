/*
 * Records QosPolicy changes into the changeset of a BridgeCounterPointObject wrapping the policy.
 * Scalar attributes yield a SimpleChangeset of key, old value and new value when they differ. The
 * classAction set yields a CollectionChangeset marked ADD or DELETE. QosPolicy calls these methods
 * before changing its own state, so the old value read here is still current.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class QosPolicyHelper extends CounterPointObjectHelper { 

    private QosPolicy qosPolicy;

    private BridgeCounterPointObject bridge;
 
    public QosPolicyHelper(QosPolicy qosPolicy) {
        this.qosPolicy = qosPolicy;
        this.bridge = new BridgeCounterPointObject(qosPolicy);
    }

    /**
     * Records an ADD with no old value and the element as the new one; keys other than CLASSACTION
     * (2) are ignored. Duplicates are filtered by QosPolicy, which calls this only for elements
     * not yet in its set.
     */
    public void addToCollection(int attrKey, CounterPointObject value) {

        /* classAction attribute */
        if (QosPolicy.ATTRIBUTE.CLASSACTION.ordinal() == attrKey) {
            CollectionChangeset change =
                            new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    /**
     * Returns false for any pair.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Mirror of addToCollection: the removed element is the old value and null the new one.
     */
    public void removeFromCollection(int attrKey, CounterPointObject value) {

        /* classAction attribute */
        if (QosPolicy.ATTRIBUTE.CLASSACTION.ordinal() == attrKey) {
            CollectionChangeset change =
                            new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
    
    /**
     * Handles keys 0 (policyName) and 1 (description); CLASSACTION and unknown keys record nothing
     * here.
     */
    public void setAttribute(int attrKey, Object value) {

        /* policyName attribute */
        if (QosPolicy.ATTRIBUTE.POLICYNAME.ordinal() == attrKey) {
            Object newPolicyName = value;
            Object oldPolicyName = qosPolicy.getPolicyName();
            if (!DatamodelHelperUtil.isEquals(newPolicyName, oldPolicyName)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldPolicyName, newPolicyName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        
       /* description attribute */
        if (QosPolicy.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            Object newDescription = value;
            Object oldDescription = qosPolicy.getDescription();
            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        }
    }
    
}
