/*
 * Records pending changes to an AnalogTrunkDefaults object as changesets instead of applying them.
 * The constructor stores the target object and wraps it in a BridgeCounterPointObject. Each change
 * method builds a SimpleChangeset or CollectionChangeset and passes it to DatamodelHelperUtil
 * together with the bridge's changeset. Only the BATTERYREVERSALSETTINGS collection and the
 * SIGNALINGTYPE attribute are handled, and any other attribute key is ignored. Both stored
 * references go through the $javassist accessors, so an installed FieldHandler sees every read and
 * write of them.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AnalogTrunkDefaultsHelper extends CounterPointObjectHelper implements FieldHandled
{
    /*
     * Function to add CP Object
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // attrKey is compared against an enum ordinal, so the keys depend on the declaration order
        // of AnalogTrunkDefaults.ATTRIBUTE. An ADD records null as the old value and the added
        // object as the new value.
        if (AnalogTrunkDefaults.ATTRIBUTE.BATTERYREVERSALSETTINGS.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        } 
    }

    /**
     * Merging is not done here; this method does nothing.
     * @param cpObject the CounterPointObject to modify
     * @param changes an array of Changeset to be merged.
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
           
    }

    /*
     * This function always returns false
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /*
     * Function to remove CP Object
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // A DELETE is the ADD above with the roles swapped: the removed object is the old value
        // and null is the new one. Keys other than BATTERYREVERSALSETTINGS produce no changeset.
        if (AnalogTrunkDefaults.ATTRIBUTE.BATTERYREVERSALSETTINGS.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        } 
    }

    /*
     * This function is used to set the attributes of AnalogTrunkDefaults Object
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        if (AnalogTrunkDefaults.ATTRIBUTE.SIGNALINGTYPE.ordinal() == attrKey) {
            Object newSignalingType = value;
            // Reads the value the target still holds. This call must therefore come before the
            // target stores the new signaling type; if it came afterwards, old and new would match
            // and no change would be recorded.
            Object oldSignalingType = (Object) $javassist_read_analogTrunkDefaults().getSignalingType();
            // Nothing is recorded when isEquals finds the two values equal, so setting the current
            // signaling type again leaves the changeset untouched. Otherwise a SimpleChangeset
            // holding the old value and then the new value is added.
            if(!DatamodelHelperUtil.isEquals(newSignalingType,oldSignalingType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSignalingType, newSignalingType);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    /**
     * Transient, so a handler installed at runtime is not serialized with the helper. While it is
     * null, the accessors below fall back to plain field access.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public AnalogTrunkDefaultsHelper(AnalogTrunkDefaults analogTrunkDefaults) {
        $javassist_write_analogTrunkDefaults(analogTrunkDefaults);
        // The bridge is built once, here, around the same target. It is the only route to the
        // changeset that every change method appends to.
        $javassist_write_bridge(new BridgeCounterPointObject(analogTrunkDefaults));
    }

    private AnalogTrunkDefaults analogTrunkDefaults;

    private BridgeCounterPointObject bridge;

    /**
     * Without a handler this returns the field directly. With one, the handler receives the field
     * name and the current value, and its return value is what callers get.
     */
    public AnalogTrunkDefaults $javassist_read_analogTrunkDefaults() {
        AnalogTrunkDefaults ret = analogTrunkDefaults;
        
        if (this.getFieldHandler() == null) {
            return ret;
        }    
        return (AnalogTrunkDefaults) this.getFieldHandler().readObject(this, "analogTrunkDefaults", ret);
    }

    /**
     * With a handler, the handler receives the old and new values, and whatever it returns is
     * stored, which may differ from the argument.
     */
    public void $javassist_write_analogTrunkDefaults(AnalogTrunkDefaults analogTrunkDefaults) {	
        
        if (this.getFieldHandler() == null) {
            this.analogTrunkDefaults = analogTrunkDefaults;
            return;
        }
        this.analogTrunkDefaults = (AnalogTrunkDefaults) this .getFieldHandler()
                .writeObject(this, "analogTrunkDefaults", this.analogTrunkDefaults, analogTrunkDefaults);    
    }
    
    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject ret = bridge;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", ret);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        
        if (this.getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }

}
