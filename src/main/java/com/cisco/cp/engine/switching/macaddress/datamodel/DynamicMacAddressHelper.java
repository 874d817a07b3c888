/*
 * Tracks changes to one DynamicMacAddress. setAttribute picks the attribute by its ordinal and
 * reads the current value through the matching getter. When that value differs from the incoming
 * one, it appends a SimpleChangeset of key, old value and new value to the changeset of a
 * BridgeCounterPointObject. The constructor builds that bridge around the same entry. The other
 * overrides have empty bodies or return false.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Datamodel helper class for the DynamicMacAddress
 */
public class DynamicMacAddressHelper extends CounterPointObjectHelper {
  
	private DynamicMacAddress dynamicMacAddress;
	
	private BridgeCounterPointObject bridge;
	
	/**
	 * One bridge is made per helper, and the entry caches one helper per instance, so an entry's
	 * changes all go to the changeset of a single bridge.
	 */
	public DynamicMacAddressHelper(DynamicMacAddress dynamicMacAddress){
		this.dynamicMacAddress = dynamicMacAddress;	
		this.bridge = new BridgeCounterPointObject(dynamicMacAddress);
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
		
		// An attrKey matching no ordinal records nothing, since there is no final else.
		if(DynamicMacAddress.ATTRIBUTE.MACADDRESS.ordinal() == attrKey) {
			Object newMacAddress = value;
			// The old value comes from the getter, which is why DynamicMacAddress calls this
			// method before assigning its field.
			Object oldMacAddress = dynamicMacAddress.getMacAddress();		
			if(!DatamodelHelperUtil.isEquals(newMacAddress, oldMacAddress)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMacAddress, newMacAddress);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(DynamicMacAddress.ATTRIBUTE.VLANID.ordinal() == attrKey) {
			Object newVlanId = value;
			// The int is autoboxed to Integer so it can be compared with the new value, which also
			// arrives boxed from setVlanId.
			Object oldVlanId = dynamicMacAddress.getVlanId();		
			if(!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanId, newVlanId);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(DynamicMacAddress.ATTRIBUTE.OUTPUTINTERFACE.ordinal() == attrKey) {
			Object newOutputInterface = value;
			Object oldOutputInterface = dynamicMacAddress.getOutputInterface();		
			if(!DatamodelHelperUtil.isEquals(newOutputInterface, oldOutputInterface)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOutputInterface, newOutputInterface);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} 					
	}		
}
