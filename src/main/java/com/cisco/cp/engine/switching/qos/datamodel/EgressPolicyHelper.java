/*
 * Turns EgressPolicy mutations into changeset entries on the policy's bridge. setAttribute
 * compares the incoming value with the policy's current getter value and records a SimpleChangeset
 * only when they differ. addToCollection and removeFromCollection record ADD and DELETE entries
 * for the class-action collection. Keys other than the matching ATTRIBUTE ordinals are ignored.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class EgressPolicyHelper extends CounterPointObjectHelper {

    private EgressPolicy egressPolicy;

    /**
     * Wraps the policy; its getChangeset() is where every entry built here is appended.
     */
    private BridgeCounterPointObject bridge;

    public EgressPolicyHelper(EgressPolicy egressPolicy) {
        this.egressPolicy = egressPolicy;
        this.bridge = new BridgeCounterPointObject(egressPolicy);
    }
    public void addToCollection(int attrKey, CounterPointObject value) {
        Changeset change = null;
        if (com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy.
            ATTRIBUTE.CLASSACTION.ordinal() == attrKey) {
            // ADD entries carry null as the old value and the added member as the new value.
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    /**
     * Does nothing with the given changes.
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {}

    /**
     * Returns false for every pair.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        Changeset change = null;
        if (com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy.
            ATTRIBUTE.CLASSACTION.ordinal() == attrKey) {
            // DELETE entries mirror ADD: the removed member is the old value and the new value is
            // null.
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }
    public void setAttribute(int attrKey, Object value) {
        Object obj1 = null;
        Object obj2 = null;
        Changeset change = null;

        if (com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy.
            ATTRIBUTE.POLICYNAME.ordinal() == attrKey) {
            obj1 = value;
            // Reads the policy's current name, which is still the old one because EgressPolicy
            // calls this before assigning; e.g. replacing "gold" with "silver" records
            // SimpleChangeset(0, "gold", "silver").
            obj2 = this.egressPolicy.getPolicyName();

            if (!DatamodelHelperUtil.isEquals(obj1, obj2)) {
                change = new SimpleChangeset(attrKey, obj2, obj1);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }

        if (com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy.
            ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            obj1 = value;
            obj2 = this.egressPolicy.getDescription();

            if (!DatamodelHelperUtil.isEquals(obj1, obj2)) {
              change = new SimpleChangeset(attrKey, obj2, obj1);
              DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }


    }
}
