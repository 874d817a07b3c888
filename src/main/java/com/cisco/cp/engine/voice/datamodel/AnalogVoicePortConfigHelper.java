/*
 * Records pending changes to an AnalogVoicePortConfig as changesets. The config's setters and
 * association methods call it before they update their own fields. The constructor keeps the
 * config and wraps it in a BridgeCounterPointObject, and each change goes to DatamodelHelperUtil
 * with that bridge's changeset. The TIMEOUTSCONFIGURATION key yields collection ADD and DELETE
 * entries. ENABLECALLERID and INITAPPLIED yield old-to-new entries only when the value actually
 * changes, and any other attribute key is ignored.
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

public class AnalogVoicePortConfigHelper extends CounterPointObjectHelper implements FieldHandled
{
    /*
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Keys are enum ordinals, here 5 for TIMEOUTSCONFIGURATION. An ADD records null as the old
        // value and the associated configuration as the new value.
        if (AnalogVoicePortConfig.ATTRIBUTE.TIMEOUTSCONFIGURATION.ordinal() == attrKey) {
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
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /*
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // Called by dissociateTimeOutsConfiguration while the configuration is still attached. The
        // DELETE records it as the old value and null as the new value.
        if (AnalogVoicePortConfig.ATTRIBUTE.TIMEOUTSCONFIGURATION.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        } 
    }

    /*
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        if (AnalogVoicePortConfig.ATTRIBUTE.ENABLECALLERID.ordinal() == attrKey) {
            Object newEnableCallerId = value;
            // Reads the flag through the config's getter. That getter still returns the old value
            // because the config calls this method before writing its field. The result is boxed
            // to a Boolean for the comparison.
            Object oldEnableCallerId = (Object) $javassist_read_analogVoicePortConfig().isEnableCallerId();
            // If the config passes true while it already holds true, isEquals matches and nothing
            // is recorded. Passing false instead records a change from true to false.
            if(!DatamodelHelperUtil.isEquals(newEnableCallerId,oldEnableCallerId)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableCallerId, newEnableCallerId);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }            
        } else if (AnalogVoicePortConfig.ATTRIBUTE.INITAPPLIED.ordinal() == attrKey) {
            Object newInitApplied = value;
            Object oldInitApplied = (Object) $javassist_read_analogVoicePortConfig().isInitApplied();
            if(!DatamodelHelperUtil.isEquals(newInitApplied,oldInitApplied)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInitApplied, newInitApplied);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }            
        }
    }

    /**
     * Transient handler consulted by the accessors below; when it is null, fields are read and
     * written directly.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public AnalogVoicePortConfigHelper(AnalogVoicePortConfig analogVoicePortConfig) {
        $javassist_write_analogVoicePortConfig(analogVoicePortConfig);
        // The bridge wraps the same config and is created once. Every changeset from this helper
        // goes to it.
        $javassist_write_bridge(new BridgeCounterPointObject(analogVoicePortConfig));
    }

    private AnalogVoicePortConfig analogVoicePortConfig;

    private BridgeCounterPointObject bridge;

    /**
     * With a handler installed, the handler receives the field name and the stored value, and its
     * result is returned instead of the field.
     */
    public AnalogVoicePortConfig $javassist_read_analogVoicePortConfig() {
        AnalogVoicePortConfig ret = analogVoicePortConfig;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return (AnalogVoicePortConfig) this.getFieldHandler().readObject(this, "analogVoicePortConfig", ret);
    }

    public void $javassist_write_analogVoicePortConfig(AnalogVoicePortConfig analogVoicePortConfig) {
        if (this.getFieldHandler() == null) {
            this.analogVoicePortConfig = analogVoicePortConfig;
            return;
        }
        this.analogVoicePortConfig = (AnalogVoicePortConfig) this.getFieldHandler()
                .writeObject(this, "analogVoicePortConfig", this.analogVoicePortConfig, analogVoicePortConfig);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject ret = bridge;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", ret);
    }

    /**
     * The write path mirrors the read path: with a handler, the handler's return value is stored,
     * which is not necessarily the argument.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (this.getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }

}
