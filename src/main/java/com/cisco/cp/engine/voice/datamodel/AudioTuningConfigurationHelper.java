/*
 * Turns association changes on an AudioTuningConfiguration into changeset entries. The constructor
 * stores the owning configuration and a BridgeCounterPointObject built over it. addToCollection
 * and removeFromCollection then append a CollectionChangeset to the changeset obtained through
 * that bridge, for the three keys defined by AudioTuningConfiguration.ATTRIBUTE. Fields are
 * accessed through read/write pairs that defer to a FieldHandler when one is installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AudioTuningConfigurationHelper extends CounterPointObjectHelper
        implements FieldHandled {

    public AudioTuningConfigurationHelper(
            AudioTuningConfiguration audioTuningConfiguration) {
        // The bridge must be set here, since add and remove read it without a null check.
        super();
        $javassist_write_audioTuningConfiguration(audioTuningConfiguration);
        $javassist_write_bridge(new BridgeCounterPointObject(audioTuningConfiguration));
    }

    private AudioTuningConfiguration audioTuningConfiguration;

    private BridgeCounterPointObject bridge;

    /**
     * Entries take the form (key, old, new, operation): an ADD carries no old value and the added
     * object as new. For example, associating voice level settings passes key 2 and appends (2,
     * null, settings, ADD). Keys outside 0 to 2 match no branch and record nothing.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

        if (AudioTuningConfiguration.ATTRIBUTE.JITTERBUFFERSETTINGS.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
                    change);
        } else if (AudioTuningConfiguration.ATTRIBUTE.ECHOCANCELLATIONSETTINGS
                .ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
                    change);
        } else if (AudioTuningConfiguration.ATTRIBUTE.VOICELEVELSETTINGS
                .ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
                    change);
        }

    }

    /**
     * The body is empty, so merging changes into an object through this helper has no effect.
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject,
            Changeset[] changes) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1,
            CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Mirror of addToCollection: a DELETE carries the removed object as the old value and null as
     * the new one, e.g. (0, settings, null, DELETE) for jitter buffer settings. Unknown keys are
     * ignored.
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

        if (AudioTuningConfiguration.ATTRIBUTE.JITTERBUFFERSETTINGS.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
                    change);
        } else if (AudioTuningConfiguration.ATTRIBUTE.ECHOCANCELLATIONSETTINGS
                .ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
                    change);
        } else if (AudioTuningConfiguration.ATTRIBUTE.VOICELEVELSETTINGS
                .ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
                    change);
        }

    }

    /**
     * Records nothing; in this helper, only addToCollection and removeFromCollection append
     * changeset entries.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {

    }

    /**
     * Same handler-or-field pattern as the configuration's accessors, keyed by the strings
     * audioTuningConfiguration and bridge.
     */
    public AudioTuningConfiguration $javassist_read_audioTuningConfiguration() {
        if (getFieldHandler() == null) {
            return this.audioTuningConfiguration;
        }
        return (AudioTuningConfiguration) getFieldHandler().readObject(this,
                "audioTuningConfiguration", audioTuningConfiguration);
    }

    public void $javassist_write_audioTuningConfiguration(
            AudioTuningConfiguration newValue) {
        if (getFieldHandler() == null) {
            this.audioTuningConfiguration = newValue;
            return;
        }
        this.audioTuningConfiguration = (AudioTuningConfiguration) getFieldHandler()
                .writeObject(this, "audioTuningConfiguration",
                        this.audioTuningConfiguration, newValue);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        if (getFieldHandler() == null) {
            return this.bridge;
        }
        return (BridgeCounterPointObject) getFieldHandler().readObject(this,
                "bridge", bridge);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject newValue) {
        if (getFieldHandler() == null) {
            this.bridge = newValue;
            return;
        }
        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this,
                "bridge", this.bridge, newValue);
    }

    /**
     * Transient, so a deserialized helper starts with no handler and its accessors use the plain
     * fields.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
}
