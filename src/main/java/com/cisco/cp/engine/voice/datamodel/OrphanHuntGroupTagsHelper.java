/*
 * Records changes to the tag of an OrphanHuntGroupTags object as changeset entries. The
 * constructor keeps the object and wraps it in a BridgeCounterPointObject. When setAttribute gets
 * the TAG key, it compares the incoming value with the object's current tag. If they differ, it
 * adds a SimpleChangeset with the key, old value and new value to the bridge's changeset. Both
 * data fields are read and written through paired accessors, which defer to a FieldHandler
 * whenever one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class OrphanHuntGroupTagsHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * The tagged object whose current tag serves as the old value in each recorded change.
     */
    private OrphanHuntGroupTags orphanHuntGroupTags;

    private BridgeCounterPointObject bridge;

    public OrphanHuntGroupTagsHelper(OrphanHuntGroupTags orphanHuntGroupTags) {
        $javassist_write_orphanHuntGroupTags(orphanHuntGroupTags);
        // The bridge wraps the same object and owns the changeset that setAttribute appends to, so
        // it has to exist before the first setAttribute call.
        $javassist_write_bridge( new BridgeCounterPointObject(  orphanHuntGroupTags ) );

    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void setAttribute(int attrKey, Object value) {

        // Only the TAG ordinal is handled; any other key returns without recording anything.
        if ( OrphanHuntGroupTags.ATTRIBUTE.TAG.ordinal() == attrKey ) {
            Object newTag = value;
            // The old value comes from the object's getter, so callers must invoke this before
            // storing the new tag; storing it first would make oldTag the new value itself.
            Object oldTag = $javassist_read_orphanHuntGroupTags().getTag();
            if ( !DatamodelHelperUtil.isEquals( newTag, oldTag ) ) {
                // The entry holds the key, then the old value, then the new one; for example a
                // change from "a" to "b" gives (TAG ordinal, "a", "b").
                SimpleChangeset change = new SimpleChangeset( attrKey, oldTag, newTag );
                DatamodelHelperUtil.addToChangeSet( $javassist_read_bridge().getChangeset(), change );
            }
        }

    }

    /**
     * With no handler the stored field is returned as is; otherwise readObject receives the stored
     * value and its result is returned, which may differ from the field.
     */
    public OrphanHuntGroupTags $javassist_read_orphanHuntGroupTags() {
        OrphanHuntGroupTags value = orphanHuntGroupTags;
        if( getFieldHandler() == null) {
            return value;
        }
        return (OrphanHuntGroupTags) this.getFieldHandler().readObject(this, "orphanHuntGroupTags", value);
    }

    /**
     * With a handler, writeObject is given the current and new values, and whatever it returns is
     * what gets stored.
     */
    public void $javassist_write_orphanHuntGroupTags(OrphanHuntGroupTags value) {
        if( getFieldHandler() == null) {
            this.orphanHuntGroupTags = value;
        } else {
            this.orphanHuntGroupTags = (OrphanHuntGroupTags) this.getFieldHandler().writeObject(this, "orphanHuntGroupTags", orphanHuntGroupTags, value);
        }
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject value = bridge;
        if( getFieldHandler() == null) {
            return value;
        }
        return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", value);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject value) {
        if( getFieldHandler() == null) {
            this.bridge = value;
        } else {
            this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", bridge, value);
        }
    }

    /**
     * Transient, so Java serialization skips it; after deserialization it is null and the
     * accessors go straight to the fields.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
}
