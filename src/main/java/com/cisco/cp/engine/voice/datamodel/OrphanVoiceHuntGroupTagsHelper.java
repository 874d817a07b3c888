/*
 * Records changes to the tag of one OrphanVoiceHuntGroupTags object. Each helper is bound at
 * construction to its owner and to a BridgeCounterPointObject made from it, whose changeset
 * receives the changes. setAttribute is called by the owner's setTag before the new value is
 * stored, so the owner's getTag still returns the old value at that point. Both fields are read
 * and written through accessors that defer to a field handler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;

public class OrphanVoiceHuntGroupTagsHelper extends CounterPointObjectHelper implements FieldHandled {

	private OrphanVoiceHuntGroupTags orphanVoiceHuntGroupTags;
    private BridgeCounterPointObject bridge;
    /**
     * Called reflectively by the owner's getHelper with the owner as argument; changing this
     * signature makes that lookup fail.
     */
    public OrphanVoiceHuntGroupTagsHelper(OrphanVoiceHuntGroupTags orphanVoiceHuntGroupTags) {
        $javassist_write_orphanVoiceHuntGroupTags(orphanVoiceHuntGroupTags);
        $javassist_write_bridge(new BridgeCounterPointObject(orphanVoiceHuntGroupTags));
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
        // Only the TAG key, ordinal 0, is handled; any other key is ignored.
        if (OrphanVoiceHuntGroupTags.ATTRIBUTE.TAG.ordinal() == attributeKey) {
            newValue = obj;
            oldValue = $javassist_read_orphanVoiceHuntGroupTags().getTag();
            // Example: with the tag at 3, setTag(7) records a change of key 0 from 3 to 7, while
            // setTag(3) adds nothing when isEquals reports the two values equal.
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                change = new SimpleChangeset(attributeKey, oldValue, newValue);
                // The change goes into the bridge's changeset; the owner's field is written
                // afterwards by setTag itself.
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
     * Returns the field directly unless a field handler is set, in which case its readObject
     * result is returned.
     */
    public OrphanVoiceHuntGroupTags $javassist_read_orphanVoiceHuntGroupTags()
    {
      OrphanVoiceHuntGroupTags orphanVoiceHuntGroupTags = this.orphanVoiceHuntGroupTags;
      if (getFieldHandler() == null) {
        return orphanVoiceHuntGroupTags;
      }
      return (OrphanVoiceHuntGroupTags)getFieldHandler().readObject(this, "orphanVoiceHuntGroupTags", orphanVoiceHuntGroupTags);
    }

    public void $javassist_write_orphanVoiceHuntGroupTags(OrphanVoiceHuntGroupTags orphanVoiceHuntGroupTags)
    {
      if (getFieldHandler() == null)
      {
        this.orphanVoiceHuntGroupTags = orphanVoiceHuntGroupTags;
        return;
      }
      this.orphanVoiceHuntGroupTags = ((OrphanVoiceHuntGroupTags)getFieldHandler().writeObject(this, "orphanVoiceHuntGroupTags", this.orphanVoiceHuntGroupTags, orphanVoiceHuntGroupTags));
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
     * With a handler set, its writeObject result, given the old and new bridge, is what gets
     * stored.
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
