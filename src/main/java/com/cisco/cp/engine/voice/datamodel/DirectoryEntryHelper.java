/*
 * Tracks edits to a DirectoryEntry as change records. The constructor keeps the entry and wraps it
 * in a BridgeCounterPointObject, whose changeset collects a SimpleChangeset for each attribute
 * write that alters a value. setAttribute reads the current value through the entry's getter, so
 * it has to run before the entry's field is overwritten; otherwise old and new would match and
 * nothing would be recorded. The collection and merge hooks do nothing, and equals always returns
 * false. Both stored references go through read and write accessors that defer to a Hibernate
 * FieldHandler once one is set.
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

public class DirectoryEntryHelper extends  CounterPointObjectHelper implements FieldHandled {

    public DirectoryEntryHelper(DirectoryEntry e) {
        // The entry must be stored first, because the bridge on the next line is built from the
        // value read back through the accessor.
        this.$javassist_write_directoryEntry(e);
        this.$javassist_write_bridge(new BridgeCounterPointObject((CounterPointObject) this.$javassist_read_directoryEntry()));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(CounterPointObject object, Changeset[] changes) {
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public boolean equals(CounterPointObject c1, CounterPointObject c2) {
        return false;
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Keys are matched against DirectoryEntry.ATTRIBUTE ordinals; a key matching none of
        // POSITION, NUMBER or NAME is ignored without error.
        if (DirectoryEntry.ATTRIBUTE.POSITION.ordinal() == attrKey) {
            Object newPosition = value;
            Object oldPosition = this.$javassist_read_directoryEntry().getPosition();

            // Equal values add nothing, so writing the same value twice leaves the changeset
            // unchanged; a differing value adds one record holding the key, the old value and the
            // new value.
            if (!DatamodelHelperUtil.isEquals(newPosition, oldPosition)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPosition, newPosition);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }

        } else if (DirectoryEntry.ATTRIBUTE.NUMBER.ordinal() == attrKey) {
            Object newNumber = value;
            Object oldNumber = this.$javassist_read_directoryEntry().getNumber();

            if (!DatamodelHelperUtil.isEquals(newNumber, oldNumber)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNumber, newNumber);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }

        } else if (DirectoryEntry.ATTRIBUTE.NAME.ordinal() == attrKey) {
            Object newName = value;
            Object oldName = this.$javassist_read_directoryEntry().getName();

            if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }

        }
    }
    /**
     * Transient, so it is not serialized; while it is null, every accessor below reads or writes
     * the plain field directly.
     */
    private transient FieldHandler fieldHandler;

    @Override
    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    @Override
    public void setFieldHandler(FieldHandler fieldHandler) {
        this.fieldHandler = fieldHandler;

    }
    private DirectoryEntry directoryEntry;

    public DirectoryEntry $javassist_read_directoryEntry() {
        DirectoryEntry result = this.directoryEntry;
        if (getFieldHandler() == null) {


            return result;
        } else {


            // With a handler set, the handler receives the stored value, and its return value is
            // what callers see.
            return (DirectoryEntry) getFieldHandler().readObject(this, "directoryEntry", result);
        }
    }

    public void $javassist_write_directoryEntry(DirectoryEntry arg) {
        DirectoryEntry oldValue = this.directoryEntry;
        if (getFieldHandler() == null) {

            this.directoryEntry = arg;
        } else {


            this.directoryEntry = (DirectoryEntry) getFieldHandler().writeObject(this, "directoryEntry", oldValue, arg);
        }
    }
    private BridgeCounterPointObject bridge;

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject result = this.bridge;
        if (getFieldHandler() == null) {


            return result;
        } else {


            return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", result);
        }
    }

    public void $javassist_write_bridge(BridgeCounterPointObject arg) {
        BridgeCounterPointObject oldValue = this.bridge;
        if (getFieldHandler() == null) {

            this.bridge = arg;
        } else {


            this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", oldValue, arg);
        }
    }
}
