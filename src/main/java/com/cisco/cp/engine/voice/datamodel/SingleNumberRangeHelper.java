/*
 * Records changes to a SingleNumberRange's number as SimpleChangesets on a
 * BridgeCounterPointObject built around that range. Only setAttribute records anything, and only
 * for the number key. The range calls setAttribute before storing the new number, so the value
 * read here is still the old one.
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

/**
 * Records changesets for SingleNumberRange through a bridge object.
 */
public class SingleNumberRangeHelper extends CounterPointObjectHelper implements FieldHandled {
    /**
     * Associated object
     */
    private SingleNumberRange singleNumberRange;

    /**
     * Other attributes
     */
    private BridgeCounterPointObject bridge;

    /**
     * constructor
     */
    public SingleNumberRangeHelper(SingleNumberRange singleNumberRange) {
        // The range is stored first, then one bridge is built around it and kept for the helper's
        // life, so all changesets for this range gather on that bridge.
        $javassist_write_singleNumberRange(singleNumberRange);
        $javassist_write_bridge(new BridgeCounterPointObject(singleNumberRange));
        return;
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Any key other than the NUMBER ordinal, 0, is ignored.
        if (SingleNumberRange.ATTRIBUTE.NUMBER.ordinal() == attrKey) {
            // new value
            Object newNumber = value;
            // current value
            Object oldNumber = $javassist_read_singleNumberRange().getNumber();

            // identify delta and set it to an object in the datamodel
            // changeset
            if (!DatamodelHelperUtil.isEquals(newNumber, oldNumber)) {
                // Example, taking isEquals as value equality: changing "1000" to "2000" records
                // SimpleChangeset(0, "1000", "2000"), and setting "2000" again records nothing.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNumber, newNumber);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    /**
     * While null, the accessors below read and write the range and bridge fields directly.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public SingleNumberRange $javassist_read_singleNumberRange() {
        SingleNumberRange singleNumberRange = this.singleNumberRange;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return singleNumberRange;
        }
        return (SingleNumberRange) ((FieldHandled) this).getFieldHandler().readObject(this, "singleNumberRange",
                singleNumberRange);
    }

    public void $javassist_write_singleNumberRange(SingleNumberRange singleNumberRange) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.singleNumberRange = singleNumberRange;
            return;
        }
        this.singleNumberRange = (SingleNumberRange) ((FieldHandled) this).getFieldHandler().writeObject(this,
                "singleNumberRange", this.singleNumberRange, singleNumberRange);
    }

    /**
     * With a handler installed, the bridge that receives changesets is whatever the handler's
     * readObject returns.
     */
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
        this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().writeObject(this, "bridge",
                this.bridge, bridge);
    }
}
