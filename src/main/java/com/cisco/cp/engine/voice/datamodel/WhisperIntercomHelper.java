/*
 * Records additions to and removals from a whisper intercom's two per-user whisper extension
 * collections as collection changesets on a bridge object built around that intercom. The
 * constructor creates the bridge once, and each collection call reads it back and appends one
 * changeset to its changeset. Every field access goes through the paired $javassist_read and
 * $javassist_write methods, which defer to the FieldHandler once one has been set and otherwise
 * use the field directly.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class WhisperIntercomHelper extends CounterPointObjectHelper implements
        FieldHandled {

    private WhisperIntercom whisperIntercom;
    private BridgeCounterPointObject bridge;

    /**
     * Null until setFieldHandler is called, which is why every accessor checks it first;
     * transient, so it is not serialized with the helper.
     */
    private transient FieldHandler fieldHandler;

    public WhisperIntercomHelper(final WhisperIntercom whisperIntercom) {
        // No handler can be set yet during construction, so both writes store directly into the
        // fields.
        this.$javassist_write_whisperIntercom(whisperIntercom);
        this.$javassist_write_bridge(new BridgeCounterPointObject(whisperIntercom));
    }

    @Override
    public void addToCollection(final int attributeKey,
            final CounterPointObject value) {

        // Only the two whisper extension keys produce a changeset; any other attribute key is
        // ignored without error.
        if (WhisperIntercom.ATTRIBUTE.USER1WHISPEREXTENSION.ordinal() == attributeKey) {
            // Loads the speed-dial number now, so the queued extension carries a loaded value
            // rather than an uninitialised proxy; a value that is not a WhisperIntercomExtension
            // fails with ClassCastException, and a null value fails with NullPointerException.
            Hibernate
                    .initialize(((WhisperIntercomExtension)value).getSpeedDialNumber());
            // An add has no old value, so old is null and new is the extension.
            final CollectionChangeset change = new CollectionChangeset(
                    attributeKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge()
                    .getChangeset(), change);
        }

        else if (WhisperIntercom.ATTRIBUTE.USER2WHISPEREXTENSION.ordinal() == attributeKey) {
            Hibernate
                    .initialize(((WhisperIntercomExtension) value).getSpeedDialNumber());
            final CollectionChangeset change = new CollectionChangeset(
                    attributeKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge()
                    .getChangeset(), change);
        }
    }

    @Override
    public boolean equals(final CounterPointObject cpObj1,
            final CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void mergeChangeset(final CounterPointObject cpObject,
            final Changeset[] changes) {

    }

    @Override
    public void removeFromCollection(final int attributeKey,
            final CounterPointObject value) {

        // Same key filter as addToCollection, so other keys record nothing.
        if (WhisperIntercom.ATTRIBUTE.USER1WHISPEREXTENSION.ordinal() == attributeKey) {
            Hibernate
                    .initialize(((WhisperIntercomExtension)value).getSpeedDialNumber());
            // A delete mirrors the add: the extension becomes the old value and the new value is
            // null.
            final CollectionChangeset change = new CollectionChangeset(
                    attributeKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge()
                    .getChangeset(), change);
        }

        else if (WhisperIntercom.ATTRIBUTE.USER2WHISPEREXTENSION.ordinal() == attributeKey) {
            Hibernate
                    .initialize(((WhisperIntercomExtension) value).getSpeedDialNumber());
            final CollectionChangeset change = new CollectionChangeset(
                    attributeKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge()
                    .getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(final int attributeKey, final Object value) {

    }

    @Override
    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    @Override
    public void setFieldHandler(final FieldHandler handler) {
        this.fieldHandler = handler;

    }

    /**
     * Returns the raw field when no handler is set; otherwise the handler's readObject receives
     * the current value and its result is returned instead, so it may substitute another object.
     */
    public WhisperIntercom $javassist_read_whisperIntercom() {
        final WhisperIntercom whisperIntercom = this.whisperIntercom;
        if (this.getFieldHandler() == null) {
            return whisperIntercom;
        }
        return (WhisperIntercom) this.getFieldHandler().readObject(this,
                "whisperIntercom", whisperIntercom);
    }

    /**
     * With a handler set, the field receives whatever writeObject returns for the old and new
     * values, which need not be the argument itself.
     */
    public void $javassist_write_whisperIntercom(final WhisperIntercom whisperIntercom) {
        if (this.getFieldHandler() == null) {
            this.whisperIntercom = whisperIntercom;
            return;
        }
        this.whisperIntercom = (WhisperIntercom) this.getFieldHandler()
                .writeObject(this, "whisperIntercom", this.whisperIntercom,
                        whisperIntercom);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        final BridgeCounterPointObject bridge = this.bridge;
        if (this.getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) this.getFieldHandler().readObject(
                this, "bridge", bridge);
    }

    public void $javassist_write_bridge(final BridgeCounterPointObject bridge) {
        if (this.getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) this.getFieldHandler()
                .writeObject(this, "bridge", this.bridge, bridge);
    }

}
