/*
 * Records edits of a BRITrunkDefaults in the changeset reached through a BridgeCounterPointObject
 * that wraps it. The object's setters call setAttribute before storing the new field, so the
 * helper still reads the old value from the getter and logs old and new together. Associate and
 * dissociate calls go through addToCollection and removeFromCollection. Attribute ids are ordinals
 * of BRITrunkDefaults.ATTRIBUTE, and any id a method does not handle records nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class BRITrunkDefaultsHelper extends CounterPointObjectHelper{

	private BRITrunkDefaults bRITrunkDefaults;
	/**
	 * Built once in the constructor, so every method appends to the same changeset through
	 * getChangeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public BRITrunkDefaultsHelper(BRITrunkDefaults bRITrunkDefaults){
		this.bRITrunkDefaults = bRITrunkDefaults;
		this.bridge = new BridgeCounterPointObject(bRITrunkDefaults);
	}
	
	/**
	 * Only the OVERLAPRECEIVING id is logged, as an ADD with no old value.
	 */
	public void addToCollection(int attribId, CounterPointObject newValue){
		//Record the addition in the changeset
		if ( BRITrunkDefaults.ATTRIBUTE.OVERLAPRECEIVING.ordinal() == attribId ){
			CollectionChangeset change = new CollectionChangeset(attribId, null, newValue, CollectionChangeset.OPERATION.ADD);
	    	DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changeset) {}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){ return false;	}


	public void removeFromCollection(int attribId, CounterPointObject oldValue){
		//Record the removal in the changeset
		if ( BRITrunkDefaults.ATTRIBUTE.OVERLAPRECEIVING.ordinal() == attribId ){
			// A DELETE keeps the removed object as the old value and null as the new one.
			CollectionChangeset change = new CollectionChangeset(attribId, oldValue, null, CollectionChangeset.OPERATION.DELETE);
	    	DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	/**
	 * Setting switch type "x" when it already holds "x" returns early, so unchanged values never
	 * enter the changeset.
	 */
	public void setAttribute(int attribId, Object newValue){
		//Record a changeset only when the value actually changes

        if (BRITrunkDefaults.ATTRIBUTE.SWITCHTYPE.ordinal() == attribId) {
            Object oldValue = this.bRITrunkDefaults.getSwitchType();

            if (DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                return;
            }
            SimpleChangeset change = new SimpleChangeset(attribId, oldValue, newValue);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
        else if (BRITrunkDefaults.ATTRIBUTE.LAYER1EMULATION.ordinal() == attribId) {
            // The int from the getter is boxed to Integer here, matching the boxed newValue that
            // setLayer1Emulation passes in.
            Object oldValue = this.bRITrunkDefaults.getLayer1Emulation();

            if (DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                return;
            }
            SimpleChangeset change = new SimpleChangeset(attribId, oldValue, newValue);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
        else if (BRITrunkDefaults.ATTRIBUTE.CONUMBER.ordinal() == attribId) {
            Object oldValue = this.bRITrunkDefaults.getCoNumber();

            if (DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                return;
            }
            SimpleChangeset change = new SimpleChangeset(attribId, oldValue, newValue);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
		
	}
	
}
