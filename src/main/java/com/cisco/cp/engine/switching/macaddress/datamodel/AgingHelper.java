/*
 * Records attribute changes for one Aging instance. setAttribute compares the value a setter is
 * about to store with the value the Aging getter still returns. When they differ, it appends a
 * SimpleChangeset holding the key, old value and new value to the changeset returned by a
 * BridgeCounterPointObject built around that Aging. The collection and merge overrides have empty
 * bodies, and the two-argument equals returns false.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Datamodel helper class for the Aging
 */
public class AgingHelper extends CounterPointObjectHelper {
  
	private Aging aging;
	
	private BridgeCounterPointObject bridge;
	
	/**
	 * The bridge is created once per helper, so every change from this Aging goes to that one
	 * bridge's changeset.
	 */
	public AgingHelper(Aging aging){
		this.aging = aging;	
		this.bridge = new BridgeCounterPointObject(aging);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
	}

	@Override
	public void setAttribute(int attrKey, Object value) {		 					
		
		// Keys are compared against ATTRIBUTE ordinals; a key that matches none, such as 4 or -1,
		// falls through every branch and records nothing.
		if(Aging.ATTRIBUTE.ENABLEAGING.ordinal() == attrKey) {
			Object newEnableaging = value;
			// The primitive boolean is boxed so it can be compared with the boxed new value; this
			// reads the field before the setter overwrites it.
			Object oldEnableaging = aging.isEnableaging();		
			if(!DatamodelHelperUtil.isEquals(newEnableaging, oldEnableaging)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableaging, newEnableaging);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(Aging.ATTRIBUTE.APPLYOTHERVLANS.ordinal() == attrKey) {
			Object newApplyothervlans = value;
			Object oldApplyothervlans = aging.isApplyothervlans();		
			if(!DatamodelHelperUtil.isEquals(newApplyothervlans, oldApplyothervlans)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplyothervlans, newApplyothervlans);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(Aging.ATTRIBUTE.AGINGTIME.ordinal() == attrKey) {
			Object newAgingTime = value;
			Object oldAgingTime = aging.getAgingTime();		
			// Unchanged values are skipped, so repeated setAgingTime calls with the same number
			// add at most one change.
			if(!DatamodelHelperUtil.isEquals(newAgingTime, oldAgingTime)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAgingTime, newAgingTime);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(Aging.ATTRIBUTE.VLANID.ordinal() == attrKey) {
			Object newVlanId = value;
			Object oldVlanId = aging.getVlanId();		
			if(!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanId, newVlanId);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} 					
	}		
}
