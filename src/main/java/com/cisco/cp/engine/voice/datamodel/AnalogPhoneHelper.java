/*
 * Turns port changes on an analog phone into SimpleChangeset entries on a BridgeCounterPointObject
 * built around that phone. setAttribute handles only the port key, comparing the incoming value
 * with the port the phone still holds. The collection add and remove methods have empty bodies.
 * Both references are set in the constructor and read through accessors that defer to a Hibernate
 * FieldHandler when one is set.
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
 * <pre>
 * The definition of AnalogPhone data model object helper.
 * Records attribute changes of the object in its change set.
 * </pre>
 */
public class AnalogPhoneHelper extends CounterPointObjectHelper implements FieldHandled {
    /**
     * Supplies the old port, so setAttribute has to run before the phone's field changes.
     */
    private AnalogPhone analogPhone;

    private BridgeCounterPointObject bridge;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public AnalogPhoneHelper(AnalogPhone analogPhone) {
        $javassist_write_analogPhone(analogPhone);
        // The bridge wraps the same phone, and its changeset receives every entry added below.
        $javassist_write_bridge(new BridgeCounterPointObject(analogPhone));
    }

    @Override
    public void mergeChangeset(CounterPointObject dbObject, Changeset[] changeSets) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1,
            CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        Object oldVal;
        Object newval;
        // Only key 28, the port, is handled here. Any other key returns without adding an entry.
        if (AnalogPhone.ATTRIBUTE.FXSPORT.ordinal() == attrKey) {
            newval = value;
            oldVal = $javassist_read_analogPhone().getFxsPort();
            if (!DatamodelHelperUtil.isEquals(newval, oldVal)) {
                // For example, changing the port from null to a value adds an entry with key 28,
                // old value null and the new value, when isEquals reports them different.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVal, newval);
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

    /**
     * Reads through the handler when one is set, otherwise returns the stored phone.
     */
    public AnalogPhone $javassist_read_analogPhone() {
        if (getFieldHandler() == null) {
            return this.analogPhone;
        }
        return (AnalogPhone)getFieldHandler().readObject(this, "analogPhone", this.analogPhone);
    }

    public void $javassist_write_analogPhone(AnalogPhone analogPhone) {
        if (getFieldHandler() == null) {
            this.analogPhone = analogPhone;
            return;
        }
        this.analogPhone = (AnalogPhone)getFieldHandler().writeObject(this, "analogPhone", this.analogPhone, analogPhone);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        if (getFieldHandler() == null) {
            return this.bridge;
        }
        return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", this.bridge);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }
}
