/*
 * Turns changes to a NightServiceCode's code into change entries. It is built by the
 * NightServiceCode it serves. The constructor keeps that object and wraps it in a
 * BridgeCounterPointObject, whose changeset collects the entries. setAttribute reads the old code
 * from the owner's getter, so it has to run before the new code is written. The collection and
 * merge hooks do nothing, and the helper's fields use the FieldHandler accessor pattern.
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

public class NightServiceCodeHelper extends CounterPointObjectHelper implements FieldHandled {
    /**
     * Owner whose getCode supplies the old value for each change.
     */
    private NightServiceCode nightServiceCode;
    /**
     * Wraps the same owner, and its changeset receives the recorded entries.
     */
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Constructor for NightServiceCodeHelper. It stores NightServiceCode instance and BridgeCounterPointObject instance.
     * 
     * @param nightServiceCode
     *            - NightServiceCode
     */
    public NightServiceCodeHelper(NightServiceCode nightServiceCode) {
        super();
        $javassist_write_nightServiceCode(nightServiceCode);
        // The bridge wraps the constructor argument, so the helper and its bridge refer to the
        // same NightServiceCode.
        $javassist_write_bridge(new BridgeCounterPointObject(nightServiceCode));
    }

    @SuppressWarnings("unused")
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @SuppressWarnings("unused")
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    @SuppressWarnings("unused")
    @Override
    /**
     * Equality of two objects is not evaluated here.
     *
     * @param cpObj1 - the CounterPointObject to be matched for equality
     * @param cpObj2 - the CounterPointObject to be matched for equality
     *
     * @return boolean - always false
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @SuppressWarnings("unused")
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Only key 4, CODE's ordinal, is handled. Keys 0 to 3 for the shared NightService
        // attributes are ignored here.
        if (NightServiceCode.ATTRIBUTE.CODE.ordinal() == attrKey) {
            Object newCode = value;
            Object oldCode = $javassist_read_nightServiceCode().getCode();
            // Codes that DatamodelHelperUtil.isEquals judges equal add nothing. Changing "A" to
            // "B" adds an entry with key 4, old value "A" and new value "B".
            if (!DatamodelHelperUtil.isEquals(newCode, oldCode)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCode, newCode);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field reads and writes go through the Hibernate field handler when one is set.
    public NightServiceCode $javassist_read_nightServiceCode() {
        NightServiceCode nightServiceCode = this.nightServiceCode;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return nightServiceCode;
        }
        return (NightServiceCode) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "nightServiceCode", nightServiceCode);
    }

    public void $javassist_write_nightServiceCode(NightServiceCode nightServiceCode) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.nightServiceCode = nightServiceCode;
            return;
        }
        this.nightServiceCode = (NightServiceCode) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "nightServiceCode", this.nightServiceCode, nightServiceCode);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "bridge", this.bridge, bridge);
    }
}
