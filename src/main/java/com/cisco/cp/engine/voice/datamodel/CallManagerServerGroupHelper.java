/*
 * Turns changes made on one CallManagerServerGroup into changeset entries held by a
 * BridgeCounterPointObject around that group. The group calls setAttribute, addToCollection and
 * removeFromCollection before it updates its own field or set, so old values read here are still
 * current. Collection changes first force Hibernate to load the linked objects' references, then
 * record an ADD or DELETE CollectionChangeset. Keys are the group's ATTRIBUTE ordinals, and a key
 * that matches no branch records nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CallManagerServerGroupHelper extends CounterPointObjectHelper implements FieldHandled {
    private CallManagerServerGroup callManagerServerGroup;
    /**
     * Wraps the owning group, and every change recorded here goes into this bridge's changeset.
     */
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * The bridge is built around the same group passed in, so one helper serves exactly one group.
     */
    public CallManagerServerGroupHelper(CallManagerServerGroup callManagerServerGroup) {
        $javassist_write_callManagerServerGroup(callManagerServerGroup);
        $javassist_write_bridge(new BridgeCounterPointObject(callManagerServerGroup));
    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    /**
     * value must be a CCMAssociation for the CCMASSOCIATIONS key and a DSPFarmProfile for
     * DSPFARMPROFILE, or the cast throws ClassCastException. Hibernate.initialize loads the
     * referenced objects before the value is recorded.
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
        if (CallManagerServerGroup.ATTRIBUTE.CCMASSOCIATIONS.ordinal() == attrKey) {
            // Initialize all the necessary elements
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServer());
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServerGroup());

            // An ADD entry carries no old value and the added object as its new value.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        } else if (CallManagerServerGroup.ATTRIBUTE.DSPFARMPROFILE.ordinal() == attrKey) {
            // Initialize all the necessary elements
            Hibernate.initialize(((DSPFarmProfile)value).getCallManagerServerGroup());
            Hibernate.initialize(((DSPFarmProfile)value).getSccpDspFarm());
            
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (CallManagerServerGroup.ATTRIBUTE.CCMASSOCIATIONS.ordinal() == attrKey) {
            // Initialize all the necessary elements
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServer());
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServerGroup());

            // A DELETE entry mirrors the ADD form: the removed object is the old value and the new
            // value is null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        } else if (CallManagerServerGroup.ATTRIBUTE.DSPFARMPROFILE.ordinal() == attrKey) {
            // Initialize all the necessary elements
            Hibernate.initialize(((DSPFarmProfile)value).getCallManagerServerGroup());
            Hibernate.initialize(((DSPFarmProfile)value).getSccpDspFarm());
            
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
           DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }

    public void setAttribute(int attrKey, Object value) {
        // Only TAG is handled here. The new and old tags are both boxed, and a change is recorded
        // only when DatamodelHelperUtil.isEquals returns false. Example: a group tag of -1 and a
        // value of 5 record SimpleChangeset(0, -1, 5), while a value of -1 records nothing.
        if (CallManagerServerGroup.ATTRIBUTE.TAG.ordinal() == attrKey) {
            Object newTag = value;
            Object oldTag = $javassist_read_callManagerServerGroup().getTag();
            if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTag, newTag);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field reads and writes go through the Hibernate field handler when one is set.
    public CallManagerServerGroup $javassist_read_callManagerServerGroup() {
        // With a handler set, the group and the bridge come from it, so addToChangeSet writes into
        // whatever bridge the handler returns.
        CallManagerServerGroup callManagerServerGroup = this.callManagerServerGroup;
        if (getFieldHandler() == null) {
            return callManagerServerGroup;
        }
        return (CallManagerServerGroup) getFieldHandler()
                .readObject(this, "callManagerServerGroup", callManagerServerGroup);
    }

    public void $javassist_write_callManagerServerGroup(CallManagerServerGroup callManagerServerGroup) {
        if (getFieldHandler() == null) {
            this.callManagerServerGroup = callManagerServerGroup;
            return;
        }
        this.callManagerServerGroup = (CallManagerServerGroup) getFieldHandler()
                .writeObject(this, "callManagerServerGroup", this.callManagerServerGroup, callManagerServerGroup);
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
