/*
 * Records attribute changes of one VlanPortInfo as SimpleChangesets of key, old value and new
 * value in a bridge object's changeset. VlanPortInfo setters call setAttribute before assigning,
 * so the getters here still return the old value.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class VlanPortInfoHelper extends CounterPointObjectHelper {

	private VlanPortInfo vlanPortInfo;
	private BridgeCounterPointObject bridge;

	public VlanPortInfoHelper(VlanPortInfo vlanPortInfo) {
		this.vlanPortInfo = vlanPortInfo;
		this.bridge = new BridgeCounterPointObject(vlanPortInfo);
	}
	
	public void addToCollection(int attrKey, CounterPointObject value) {
		
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){
		
	}
	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	public void removeFromCollection(int attrKey, CounterPointObject value) {
			
	}
	
	public void setAttribute(int attrKey, Object value) {
		// Keys follow the VlanPortInfo.ATTRIBUTE ordinals; any other key records nothing.
		if (VlanPortInfo.ATTRIBUTE.VLANID.ordinal() == attrKey) {
			Object newVlanId = value;
			// The autoboxed Integer is compared with the new value; key 0 with old vlanId 3 and
			// new 4 adds SimpleChangeset(0, 3, 4), while an equal value adds nothing.
			Object oldVlanId = vlanPortInfo.getVlanId();
			if (!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldVlanId, newVlanId);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
  else if (VlanPortInfo.ATTRIBUTE.OUTPUTINTERFACE.ordinal() == attrKey) {
			Object newOutputInterface = value;
			Object oldOutputInterface = vlanPortInfo.getOutputInterface();
			if (!DatamodelHelperUtil.isEquals(newOutputInterface, oldOutputInterface)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldOutputInterface, newOutputInterface);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
	}
	
}
