/*
 * Records changes to a Switching object's two attributes as SimpleChangeset entries in the
 * changeset of a BridgeCounterPointObject that wraps that object. Only setAttribute does work; the
 * collection, merge and equality overrides do nothing or return false.
 */
package com.cisco.cp.engine.switching.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class SwitchingHelper extends CounterPointObjectHelper {
	private Switching switching;
	private BridgeCounterPointObject bridge;

	public SwitchingHelper(Switching switching) {
		this.switching = switching;
		bridge = new BridgeCounterPointObject(switching);
	}

	
	/**
	 * Switching has no collection attributes, so adding and removing record nothing.
	 */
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
		
		SimpleChangeset change;
		if(Switching.ATTRIBUTE.LOADBALANCE.ordinal()== attrKey){
			Object newLoadBalance = value;
			// The getter's int is boxed to an Integer to compare it with the boxed new value.
			// Example: with loadBalance 0, setLoadBalance(2) records SimpleChangeset(0, 0, 2),
			// while setLoadBalance(0) records nothing.
			Object oldLoadBalance = switching.getLoadBalance();
			if(!DatamodelHelperUtil.isEquals(newLoadBalance,oldLoadBalance)){
				change = new SimpleChangeset(attrKey, oldLoadBalance, newLoadBalance); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if(Switching.ATTRIBUTE.GATEWAY.ordinal()== attrKey){
			Object newGateway = value;
			Object oldGateway = switching.getGateway();
			if(!DatamodelHelperUtil.isEquals(newGateway,oldGateway)){
				change = new SimpleChangeset(attrKey, oldGateway, newGateway); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
