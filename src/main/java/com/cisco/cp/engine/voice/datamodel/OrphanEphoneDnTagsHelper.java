package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Records changes to OrphanEphoneDnTags.tags as changeset entries on a bridge that wraps the
 * owning object. Collection operations and merging do nothing.
 */
public class OrphanEphoneDnTagsHelper extends CounterPointObjectHelper {

	private OrphanEphoneDnTags orphanEphoneDnTags;
	private BridgeCounterPointObject bridge;
	
	public OrphanEphoneDnTagsHelper(OrphanEphoneDnTags orphanEphoneDnTags) {
	    super();
	    this.orphanEphoneDnTags = orphanEphoneDnTags;
		// One bridge per helper, and the owner caches its helper, so every change lands on the
		// same changeset.
		bridge = new BridgeCounterPointObject(orphanEphoneDnTags);
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	
		/**
		 * This method checks if the new tags value is different from existing value of the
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
			// Only the TAGS key is handled. Any other key is ignored without error.
			if(OrphanEphoneDnTags.ATTRIBUTE.TAGS.ordinal() == attributeKey ) {
				Object  newTagsList = value;
				// This is still the old value, because the owner assigns its field only after this
				// call returns.
				Object  oldTagsList = orphanEphoneDnTags.getTags();
				if(!DatamodelHelperUtil.isEquals(newTagsList, oldTagsList)) {
					// Check if the value has changed 
					// 		If the value is the same, return
					// 		If the value is different, add a changeset entry
					SimpleChangeset change = new SimpleChangeset(attributeKey, oldTagsList, newTagsList);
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
