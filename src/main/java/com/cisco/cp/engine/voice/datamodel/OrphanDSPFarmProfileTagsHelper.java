/*
 * Records tag changes of one OrphanDSPFarmProfileTags object as SimpleChangeset entries on a
 * BridgeCounterPointObject wrapped around it. setTag on that object calls setAttribute before
 * storing, so the tag read here is still the old value. The target and the bridge are set in the
 * constructor. They are accessed through read and write methods that use a Hibernate FieldHandler
 * when one is set and the plain fields otherwise.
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
 * Helper class to store orphan DSPfarm profile tags
 *
 */

public class OrphanDSPFarmProfileTagsHelper extends CounterPointObjectHelper implements
		FieldHandled {

	/**
	 * Source of the old tag value for each comparison.
	 */
	private OrphanDSPFarmProfileTags	orphanDSPFarmProfileTags;
	/**
	 * Its changeset receives every recorded tag change.
	 */
	private BridgeCounterPointObject	bridge;

        private transient FieldHandler fieldHandler;

	public OrphanDSPFarmProfileTagsHelper(OrphanDSPFarmProfileTags orphanDSPFarmProfileTags) {
		this.$javassist_write_orphanDSPFarmProfileTags(orphanDSPFarmProfileTags);
		// Created from the constructor argument, so it wraps the same object this helper tracks.
		this.$javassist_write_bridge(new BridgeCounterPointObject(orphanDSPFarmProfileTags));
	

	}
	public void addToCollection(int attr, CounterPointObject obj)
	{
		
	}
	public void removeFromCollection(int attr, CounterPointObject obj)
	{
		
	}
	public void setAttribute(int attr, Object key)
	{
		// Only TAG's ordinal, 0, is handled; any other attr does nothing.
		if (OrphanDSPFarmProfileTags.ATTRIBUTE.TAG.ordinal() == attr)
		{
			Object		newValue = key;
			Object		oldValue = this.$javassist_read_orphanDSPFarmProfileTags().getTag();
			
			// Records a change only when DatamodelHelperUtil.isEquals reports that the values
			// differ. For example, a tag going from "a" to "b" adds SimpleChangeset(0, "a", "b").
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset			change = new SimpleChangeset(attr, oldValue, newValue);
				
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}

	}
	public void mergeChangeset(CounterPointObject obj, Changeset[] changeset)
	{
		
		
	}
	public boolean equals(CounterPointObject obj1, CounterPointObject obj2)
	{
		return false;
	}


    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }


        public OrphanDSPFarmProfileTags $javassist_read_orphanDSPFarmProfileTags() {
                 OrphanDSPFarmProfileTags result = orphanDSPFarmProfileTags;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 // A set handler's readObject result takes the place of the stored target.
                 return (OrphanDSPFarmProfileTags)this.getFieldHandler().readObject(this, "orphanDSPFarmProfileTags", result);
         }

        public void $javassist_write_orphanDSPFarmProfileTags( OrphanDSPFarmProfileTags value) {
                 if (this.getFieldHandler() == null) {
                         orphanDSPFarmProfileTags = value;
                         return;
                 }
         // The handler gets the old and new target, and the field keeps what it returns.
         orphanDSPFarmProfileTags = (OrphanDSPFarmProfileTags)this.getFieldHandler().writeObject(this, "orphanDSPFarmProfileTags", orphanDSPFarmProfileTags, value);
         }

	    public BridgeCounterPointObject $javassist_read_bridge() {
	             BridgeCounterPointObject result = bridge;
	             if (this.getFieldHandler() == null) {
	                     return result;
	             }
	             return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", result);
	     }

	    public void $javassist_write_bridge( BridgeCounterPointObject value) {
	             if (this.getFieldHandler() == null) {
	                     bridge = value;
	                     return;
	             }
	     bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", bridge, value);
	     }
}
