/*
 * Turns replacements of an OrphanVoiceDnTags object's tag list into changeset entries. The
 * constructor keeps the object and wraps it in a BridgeCounterPointObject that collects the
 * entries. For the TAGS key, setAttribute compares the incoming list with the object's current
 * list and appends a SimpleChangeset only when they differ. Both data fields go through accessors
 * that defer to a FieldHandler when one is installed.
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

public class OrphanVoiceDnTagsHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * Object whose current list serves as the old value of each recorded change.
     */
    private OrphanVoiceDnTags orphanVoiceDnTags;

    private BridgeCounterPointObject bridge;

    public OrphanVoiceDnTagsHelper(OrphanVoiceDnTags orphanVoiceDnTags) {
        $javassist_write_orphanVoiceDnTags(orphanVoiceDnTags);
        // One bridge per helper, so every entry this helper records goes into that bridge's
        // changeset.
        $javassist_write_bridge( new BridgeCounterPointObject(  orphanVoiceDnTags ) );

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

        // TAGS is ordinal 0 in OrphanVoiceDnTags.ATTRIBUTE; any other key returns without effect.
        if ( OrphanVoiceDnTags.ATTRIBUTE.TAGS.ordinal() == attrKey ) {
            Object newTags = value;
            // Read through getTags() before the object stores the new list; if the caller passes
            // the very list already stored, old and new are the same reference.
            Object oldTags = $javassist_read_orphanVoiceDnTags().getTags();
            if ( !DatamodelHelperUtil.isEquals( newTags, oldTags ) ) {
                // The entry holds the whole old and new lists, not the individual elements added
                // or removed.
                SimpleChangeset change = new SimpleChangeset( attrKey, oldTags, newTags );
                DatamodelHelperUtil.addToChangeSet( $javassist_read_bridge().getChangeset(), change );
            }
        }

    }

    /**
     * Returns the field as is without a handler; with one, readObject's result based on the stored
     * value is returned.
     */
    public OrphanVoiceDnTags $javassist_read_orphanVoiceDnTags() {
        OrphanVoiceDnTags value = orphanVoiceDnTags;
        if( getFieldHandler() == null) {
            return value;
        }
        return (OrphanVoiceDnTags) this.getFieldHandler().readObject(this, "orphanVoiceDnTags", value);
    }

    /**
     * A present handler receives old and new values in writeObject, and its return value is what
     * gets stored.
     */
    public void $javassist_write_orphanVoiceDnTags(OrphanVoiceDnTags value) {
        if( getFieldHandler() == null) {
            this.orphanVoiceDnTags = value;
        } else {
            this.orphanVoiceDnTags = (OrphanVoiceDnTags) this.getFieldHandler().writeObject(this, "orphanVoiceDnTags", orphanVoiceDnTags, value);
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
     * Transient, so it is null after deserialization, sending the accessors to the fields.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
}
