/*
 * Records changes to a BACDScript's prompts-and-scripts collection as collection changesets on a
 * bridge object that the constructor builds around the script. addToCollection and
 * removeFromCollection each build a CollectionChangeset keyed by the attribute ordinal and pass
 * it, with the bridge's changeset, to DatamodelHelperUtil.addToChangeSet; other attribute keys are
 * ignored. Both fields are read and written through accessors that route through a FieldHandler
 * once one is set.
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

public class BACDScriptHelper extends CounterPointObjectHelper implements FieldHandled
{
    private BACDScript bACDScript;
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * The script is stored first and the same script is then wrapped in a new bridge, whose
     * changeset receives the entries recorded by the collection methods.
     */
    public BACDScriptHelper(BACDScript bACDScript)
    {
        this.$javassist_write_bACDScript(bACDScript);
        this.$javassist_write_bridge(new BridgeCounterPointObject(bACDScript));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject obj)
    {
        // The key is compared to an enum ordinal, so reordering BACDScript.ATTRIBUTE changes which
        // key matches; an ADD entry carries null as the old value and the added object as the new
        // one.
        if (BACDScript.ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal() == attrKey)
        {            
            CollectionChangeset change = new CollectionChangeset(attrKey, null, obj, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
        }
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
        if (BACDScript.ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal() == attrKey)
        {         
            // A DELETE entry mirrors the ADD case: the removed object is the old value and null is
            // the new one.
            CollectionChangeset change = new CollectionChangeset(attrKey, obj, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {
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
    public BACDScript $javassist_read_bACDScript()
    {
        // With no handler the raw field is returned; otherwise the handler receives the stored
        // value and its result is returned instead.
        BACDScript current = this.bACDScript;
        if (getFieldHandler() == null)
            return current;
        return (BACDScript) getFieldHandler().readObject(this, "bACDScript", current);
    }

    public void $javassist_write_bACDScript(BACDScript bACDScript)
    {
        if (getFieldHandler() == null)
        {
            this.bACDScript = bACDScript;
            return;
        }
        // The handler sees the old and the requested value, and whatever it returns is what gets
        // stored.
        this.bACDScript = (BACDScript) getFieldHandler().writeObject(this, "bACDScript", this.bACDScript, bACDScript);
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
        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }

}
