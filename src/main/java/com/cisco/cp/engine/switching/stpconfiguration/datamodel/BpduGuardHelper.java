/*
 * Tracks changes to the single bpduGuard flag of a BpduGuard object. setAttribute reads the
 * current flag and compares it with the new value. Only when they differ does it add an old/new
 * SimpleChangeset to the changeset of the BridgeCounterPointObject built around the model. The
 * other helper hooks are empty.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class BpduGuardHelper  extends CounterPointObjectHelper {
	
	private BpduGuard bpduGuard;
	private BridgeCounterPointObject bridge;
	
	public BpduGuardHelper(BpduGuard bpduGuard) {
		this.bpduGuard = bpduGuard;
		bridge = new BridgeCounterPointObject(bpduGuard);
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
		if (BpduGuard.ATTRIBUTE.BPDUGUARD.ordinal() == attrKey) { 
            Object newBpduGuard = value; 
            // Read while the model still holds the previous flag, which is why this must run
            // before the field is set; any other attribute key records nothing.
            Object oldBpduGuard = (Object)bpduGuard.isBpduGuard(); 
            if (!DatamodelHelperUtil.isEquals(newBpduGuard, oldBpduGuard)) { 
                SimpleChangeset change = 
                    new SimpleChangeset(attrKey, oldBpduGuard, newBpduGuard); 
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
            } 
        }
	}
	
}
