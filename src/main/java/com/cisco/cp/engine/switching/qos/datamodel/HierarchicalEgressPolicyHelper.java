/*
 * Records HierarchicalEgressPolicy changes into the changeset of a bridge around that object.
 * addToCollection and removeFromCollection handle the two reference attributes, QOSPOLICY and
 * QOSCLASS, as ADD and DELETE entries, even though each holds a single object. setAttribute
 * handles the three string attributes. It compares the new value with the current getter result
 * and records old and new only when they differ. Keys a method does not handle are ignored.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class HierarchicalEgressPolicyHelper extends CounterPointObjectHelper {

    private HierarchicalEgressPolicy hierarchicalEgressPolicy;

    /**
     * Created once per helper around the owning object; all entries go to its changeset.
     */
    private BridgeCounterPointObject bridge;

    public HierarchicalEgressPolicyHelper(HierarchicalEgressPolicy hierarchicalEgressPolicy) {
        this.hierarchicalEgressPolicy = hierarchicalEgressPolicy;
        this.bridge = new BridgeCounterPointObject(hierarchicalEgressPolicy);
    }
    public void addToCollection(int attrKey, CounterPointObject value) {
        Changeset change = null;
        if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.QOSPOLICY.ordinal() == attrKey) {
            // Old value null and new value the associated object, e.g. associateQosPolicy(p)
            // yields an ADD under key 3 with new value p.
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        } else if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
            // Same shape under key 4 for the QoSClass reference.
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    /**
     * Does nothing with the changes passed in.
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {}

    /**
     * Returns false for any two objects.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        Changeset change = null;
        if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.QOSPOLICY.ordinal() == attrKey) {
            // The removed object becomes the old value and the new value is null;
            // dissociateQosPolicy passes the current reference, so this records what was there.
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        } else if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }
    public void setAttribute(int attrKey, Object value) {
        Object obj1 = null;
        Object obj2 = null;
        Changeset change = null;

        // NAME is tested in its own if, while DESCRIPTION and SHAPERATE form an if/else chain;
        // since the ordinals are distinct, at most one branch matches a key.
        if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.NAME.ordinal() == attrKey) {
            obj1 = value;
            // Reads the current name, still the old one because the owner calls this before
            // assigning.
            obj2 = this.hierarchicalEgressPolicy.getName();

            // When DatamodelHelperUtil.isEquals reports the old and new values equal, nothing is
            // recorded.
            if (!DatamodelHelperUtil.isEquals(obj1, obj2)) {
                change = new SimpleChangeset(attrKey, obj2, obj1);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }

        if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            obj1 = value;
            obj2 = this.hierarchicalEgressPolicy.getDescription();

            if (!DatamodelHelperUtil.isEquals(obj1, obj2)) {
              change = new SimpleChangeset(attrKey, obj2, obj1);
              DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy.
            ATTRIBUTE.SHAPERATE.ordinal() == attrKey) {
            // A shape rate change from "10" to "20" is recorded as SimpleChangeset(2, "10", "20").
            obj1 = value;
            obj2 = this.hierarchicalEgressPolicy.getShapeRate();

            if (!DatamodelHelperUtil.isEquals(obj1, obj2)) {
              change = new SimpleChangeset(attrKey, obj2, obj1);
              DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }


    }
}
