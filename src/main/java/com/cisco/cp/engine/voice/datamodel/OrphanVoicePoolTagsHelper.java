/*
 * Records changes to the tag of one OrphanVoicePoolTags object. The constructor binds the helper
 * to its owner and to a BridgeCounterPointObject built from it, and setAttribute adds to that
 * bridge's changeset. The owner calls setAttribute from setTag before storing the new value, so
 * getTag still yields the old one here. Both fields go through accessors that defer to a field
 * handler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;

public class OrphanVoicePoolTagsHelper extends CounterPointObjectHelper implements FieldHandled {

	private OrphanVoicePoolTags orphanVoicePoolTags;
    private BridgeCounterPointObject bridge;
    /**
     * Invoked reflectively by the owner's getHelper with the owner itself; its parameter type must
     * stay exactly OrphanVoicePoolTags.
     */
    public OrphanVoicePoolTagsHelper(OrphanVoicePoolTags orphanVoicePoolTags) {
        $javassist_write_orphanVoicePoolTags(orphanVoicePoolTags);
        $javassist_write_bridge(new BridgeCounterPointObject(orphanVoicePoolTags));
    }

    public void addToCollection(int attributeKey, CounterPointObject value) {

    }

    public void mergeChangeset(CounterPointObject bridge, Changeset[] cs) {

    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        return false;
    }

    public void removeFromCollection(int attributeKey, CounterPointObject value) {

    }

    public void setAttribute(int attributeKey, Object obj) {
        Object newValue;
        Object oldValue;
        SimpleChangeset change;
        // Acts only on the TAG key, ordinal 0; other keys are ignored.
        if (OrphanVoicePoolTags.ATTRIBUTE.TAG.ordinal() == attributeKey) {
            newValue = obj;
            oldValue = $javassist_read_orphanVoicePoolTags().getTag();
            // Example: with tag "x", setTag("y") records key 0 changing from "x" to "y", while
            // setTag("x") adds nothing when isEquals reports the values equal.
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                change = new SimpleChangeset(attributeKey, oldValue, newValue);
                // The change is added to the bridge's changeset; setTag stores the new value
                // afterwards.
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }
    
    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler()
    {
      return this.fieldHandler;
    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler)
    {
      this.fieldHandler = fieldHandler;
    }

    /**
     * Returns the field directly unless a field handler is set, then returns its readObject
     * result.
     */
    public OrphanVoicePoolTags $javassist_read_orphanVoicePoolTags()
    {
      OrphanVoicePoolTags orphanVoicePoolTags = this.orphanVoicePoolTags;
      if (getFieldHandler() == null) {
        return orphanVoicePoolTags;
      }
      return (OrphanVoicePoolTags)getFieldHandler().readObject(this, "orphanVoicePoolTags", orphanVoicePoolTags);
    }

    public void $javassist_write_orphanVoicePoolTags(OrphanVoicePoolTags orphanVoicePoolTags)
    {
      if (getFieldHandler() == null)
      {
        this.orphanVoicePoolTags = orphanVoicePoolTags;
        return;
      }
      this.orphanVoicePoolTags = ((OrphanVoicePoolTags)getFieldHandler().writeObject(this, "orphanVoicePoolTags", this.orphanVoicePoolTags, orphanVoicePoolTags));
    }

    public BridgeCounterPointObject $javassist_read_bridge()
    {
      BridgeCounterPointObject bridge = this.bridge;
      if (getFieldHandler() == null) {
        return bridge;
      }
      return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", bridge);
    }

    /**
     * With a handler set, the stored bridge is the handler's writeObject result for the old and
     * new values.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge)
    {
      if (getFieldHandler() == null)
      {
        this.bridge = bridge;
        return;
      }
      this.bridge = ((BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge));
    }

    
}
