/*
 * Records attribute edits on a BackboneFast object as changesets. The constructor wraps the model
 * in a BridgeCounterPointObject, and its changeset list collects the entries. setAttribute
 * compares the incoming value with the model's current getter value. It adds a SimpleChangeset
 * holding the old and new values only when they differ. The collection, merge and equality hooks
 * do nothing here, and equals returns false.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class BackboneFastHelper  extends CounterPointObjectHelper{
	private BackboneFast backboneFast;
	private BridgeCounterPointObject bridge;
	
	public BackboneFastHelper(BackboneFast backboneFast) {
		this.backboneFast = backboneFast;
		bridge = new BridgeCounterPointObject(backboneFast);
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
		// The getter must still return the previous value, so this has to run before the model
		// field is overwritten. A value that DatamodelHelperUtil.isEquals judges equal adds
		// nothing, and unknown attribute keys are ignored.
		if (BackboneFast.ATTRIBUTE.STATUS.ordinal() == attrKey) { 
            Object newStatus = value; 
            Object oldStatus = (Object)backboneFast.getStatus(); 
            if (!DatamodelHelperUtil.isEquals(newStatus, oldStatus)) { 
                SimpleChangeset change = 
                    new SimpleChangeset(attrKey, oldStatus, newStatus); 
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
            } 
        } 
        else if (BackboneFast.ATTRIBUTE.STATUSINFO.ordinal() == attrKey) { 
            Object newStatusInfo = value; 
            Object oldStatusInfo = (Object)backboneFast.getStatusInfo(); 
            if (!DatamodelHelperUtil.isEquals(newStatusInfo, oldStatusInfo)) { 
                SimpleChangeset change = 
                    new SimpleChangeset(attrKey, oldStatusInfo, newStatusInfo); 
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
            } 
        } 
	}

}
