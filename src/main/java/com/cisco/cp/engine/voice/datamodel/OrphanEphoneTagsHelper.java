package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Turns changes to OrphanEphoneTags.tag into changeset entries on a bridge wrapping the owner.
 * Collection operations and merging do nothing.
 */
public class OrphanEphoneTagsHelper extends CounterPointObjectHelper {

	private OrphanEphoneTags orphanEphoneTags;
	private BridgeCounterPointObject bridge;
	
	public OrphanEphoneTagsHelper(OrphanEphoneTags orphanEphoneTags) {
	    super();
	    this.orphanEphoneTags = orphanEphoneTags;
		// Created once per helper, and the owner caches its helper, so all tag changes accumulate
		// on one changeset.
		bridge = new BridgeCounterPointObject(orphanEphoneTags);
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	
		/**
		 * This method checks if the new tag value is different from existing value of the
		 * CounterPointObject. If the new value is not different, the set operation is ignored. If the
		 * attribute's new value is different then attribute's old value, a {@link SimpleChangeset} 
		 * of all changes is appended to Changeset of CounterPointObject.
		 * <p>
		 * Note : During a set operation, attribute is set after the changeset is added to the list
		 * @param attributeKey KEY for attribute
		 * @param value Object value for attribute, can also be null
		 */
		@Override
		public void setAttribute(int attributeKey, Object value) {
			// Only the TAG key, ordinal 0, is handled. Other keys are ignored without error.
			if(OrphanEphoneTags.ATTRIBUTE.TAG.ordinal() == attributeKey ) {
				Object  newTag = value;
				// Still the previous value, because OrphanEphoneTags assigns its field only after
				// this method returns.
				Object  oldTag = orphanEphoneTags.getTag();
				if(!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
					// Check if the value has changed 
					// 		If the value is the same, return
					// 		If the value is different, add a changeset entry
					SimpleChangeset change = new SimpleChangeset(attributeKey, oldTag, newTag);
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
				}
			}
		}
		
		/*
		 * Methods not supported; calls are ignored
		 */
		@Override
		public void addToCollection(int attributeKey, CounterPointObject object) {
		}
	
		@Override
		public void removeFromCollection(int attributeKey, CounterPointObject object) {
		}
		
		@Override
		public void mergeChangeset(CounterPointObject counterPointObject,
				Changeset[] changeSets) {
		}
}
