/*
 * Turns changes to an OrphanSDSPFarmTags object's tag into changeset entries. The constructor
 * stores the object and wraps it in a BridgeCounterPointObject whose changeset collects the
 * entries. For the TAG key, setAttribute compares the incoming value with the object's current tag
 * and appends a SimpleChangeset only when they differ. The object and bridge fields use accessors
 * that consult a FieldHandler whenever one is installed.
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

public class OrphanSDSPFarmTagsHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * Source of the old tag value; it is also the object that constructed this helper in
     * getHelper.
     */
    private OrphanSDSPFarmTags orphanSDSPFarmTags;

    private BridgeCounterPointObject bridge;

    public OrphanSDSPFarmTagsHelper(OrphanSDSPFarmTags orphanSDSPFarmTags) {
        $javassist_write_orphanSDSPFarmTags(orphanSDSPFarmTags);
        // Created once per helper, so all changes recorded by this helper go into the same bridge
        // changeset.
        $javassist_write_bridge( new BridgeCounterPointObject(  orphanSDSPFarmTags ) );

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

        // TAG is ordinal 0 in OrphanSDSPFarmTags.ATTRIBUTE; any other key is ignored.
        if ( OrphanSDSPFarmTags.ATTRIBUTE.TAG.ordinal() == attrKey ) {
            Object newTag = value;
            // Reads through getTag(), so this must run while the object still holds the previous
            // tag, as setTag arranges by calling here before storing.
            Object oldTag = $javassist_read_orphanSDSPFarmTags().getTag();
            if ( !DatamodelHelperUtil.isEquals( newTag, oldTag ) ) {
                // For example, changing the tag from null to "x" records (0, null, "x").
                SimpleChangeset change = new SimpleChangeset( attrKey, oldTag, newTag );
                DatamodelHelperUtil.addToChangeSet( $javassist_read_bridge().getChangeset(), change );
            }
        }

    }

    /**
     * Returns the field directly without a handler; with one, readObject may replace the stored
     * value in what is returned.
     */
    public OrphanSDSPFarmTags $javassist_read_orphanSDSPFarmTags() {
        OrphanSDSPFarmTags value = orphanSDSPFarmTags;
        if( getFieldHandler() == null) {
            return value;
        }
        return (OrphanSDSPFarmTags) this.getFieldHandler().readObject(this, "orphanSDSPFarmTags", value);
    }

    /**
     * When a handler is present, writeObject receives old and new values and its return value is
     * stored.
     */
    public void $javassist_write_orphanSDSPFarmTags(OrphanSDSPFarmTags value) {
        if( getFieldHandler() == null) {
            this.orphanSDSPFarmTags = value;
        } else {
            this.orphanSDSPFarmTags = (OrphanSDSPFarmTags) this.getFieldHandler().writeObject(this, "orphanSDSPFarmTags", orphanSDSPFarmTags, value);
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
     * Transient, so it is null after deserialization and the accessors fall back to plain field
     * access.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
}
