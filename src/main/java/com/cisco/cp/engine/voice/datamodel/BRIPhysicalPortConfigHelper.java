/*
 * Turns attribute changes on a BRIPhysicalPortConfig into simple changesets held on a bridge
 * object that the constructor builds around that config. The config calls setAttribute with an
 * ATTRIBUTE ordinal and the new value before storing it, and this class reads the still-current
 * value back from the config to form an old/new pair. Only the switch type and companding type
 * keys produce changes. Fields are accessed through accessors that defer to a FieldHandler once
 * one is installed.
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

public class BRIPhysicalPortConfigHelper extends CounterPointObjectHelper implements FieldHandled
{

    private BRIPhysicalPortConfig bRIPhysicalPortConfig;
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    
    /**
     * setAttribute later calls getters on this config, so it must be non-null by then.
     */
    public BRIPhysicalPortConfigHelper(BRIPhysicalPortConfig bRIPhysicalPortConfig)
    {
        this.$javassist_write_bRIPhysicalPortConfig(bRIPhysicalPortConfig);
        this.$javassist_write_bridge(new BridgeCounterPointObject(bRIPhysicalPortConfig));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject obj)
    {
        
    }

    @Override
    public void mergeChangeset(CounterPointObject destObj, Changeset[] srcObjChangeSet)
    {
        
    }

    @Override
    public boolean equals(CounterPointObject obj1, CounterPointObject obj2)
    {
        
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject obj)
    {
        
    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {
        //check for the equality of old value and new value before adding it to the changeset
        
        if(BRIPhysicalPortConfig.ATTRIBUTE.SWITCHTYPE.ordinal() == attrKey)
        {
            Object newSwitchType = value;
            // Read from the config before its field is updated, which is why the config's setter
            // calls this method first.
            Object oldSwitchType = this.$javassist_read_bRIPhysicalPortConfig().getSwitchType();

            // A changeset is added only when DatamodelHelperUtil.isEquals reports a difference, so
            // setting the same value again records nothing.
            if(DatamodelHelperUtil.isEquals(newSwitchType, oldSwitchType) == false)
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSwitchType, newSwitchType);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BRIPhysicalPortConfig.ATTRIBUTE.COMPANDTYPE.ordinal() == attrKey)
        {
            Object newCompandType = value;
            // The int from getCompandType is boxed to Integer to match the Integer the setter
            // passed in; for example, changing 0 to 1 adds SimpleChangeset(4, 0, 1).
            Object oldCompandType = this.$javassist_read_bRIPhysicalPortConfig().getCompandType();

            if(DatamodelHelperUtil.isEquals(newCompandType, oldCompandType) == false)
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCompandType, newCompandType);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    @Override
    public FieldHandler getFieldHandler()
    {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler)
    {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field accessors delegate to the FieldHandler when one is installed
    public BRIPhysicalPortConfig $javassist_read_bRIPhysicalPortConfig()
    {
        BRIPhysicalPortConfig current = this.bRIPhysicalPortConfig;
        if (getFieldHandler() == null)
            return current;
        // When a handler is set, it decides the returned value, and the stored reference is passed
        // in as the current value.
        return (BRIPhysicalPortConfig) getFieldHandler().readObject(this, "bRIPhysicalPortConfig", current);
    }

    public void $javassist_write_bRIPhysicalPortConfig(BRIPhysicalPortConfig bRIPhysicalPortConfig)
    {
        if (getFieldHandler() == null)
        {
            this.bRIPhysicalPortConfig = bRIPhysicalPortConfig;
            return;
        }
        this.bRIPhysicalPortConfig = (BRIPhysicalPortConfig) getFieldHandler().writeObject(this, "bRIPhysicalPortConfig", this.bRIPhysicalPortConfig, bRIPhysicalPortConfig);
    }

    public BridgeCounterPointObject $javassist_read_bridge()
    {
        BridgeCounterPointObject current = this.bridge;
        if (getFieldHandler() == null)
            return current;
        return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", current);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge)
    {
        if (getFieldHandler() == null)
        {
            this.bridge = bridge;
            return;
        }
        // What the handler returns is stored, not necessarily the argument.
        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }
}
