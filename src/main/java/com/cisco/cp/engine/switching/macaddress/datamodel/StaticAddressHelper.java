/*
 * Turns a requested attribute change on one StaticAddress into a SimpleChangeset that holds the
 * attribute key with the old and new values. Each changeset goes into the changeset of a bridge
 * object built around that same StaticAddress. The StaticAddress setters call setAttribute before
 * assigning their field, so the getters here still return the old value.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class StaticAddressHelper extends CounterPointObjectHelper {

	private StaticAddress staticAddress;
	private BridgeCounterPointObject bridge;

	public StaticAddressHelper(StaticAddress staticAddress) {
		this.staticAddress = staticAddress;
		// One bridge is created per helper and wraps the owning StaticAddress; each recorded
		// change goes into its changeset.
		this.bridge = new BridgeCounterPointObject(staticAddress);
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
		// Keys are matched against the StaticAddress.ATTRIBUTE ordinals, and a key that matches
		// none of them records nothing.
		if (StaticAddress.ATTRIBUTE.STATICADDRESS.ordinal() == attrKey) {
			Object newStaticAddress = value;
			Object oldStaticAddress = staticAddress.getStaticAddress();
			// A change is recorded only when isEquals reports that the values differ, so setting
			// the current value again adds nothing.
			if (!DatamodelHelperUtil.isEquals(newStaticAddress, oldStaticAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldStaticAddress, newStaticAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
  else if (StaticAddress.ATTRIBUTE.VLANID.ordinal() == attrKey) {
			Object newVlanId = value;
			// The int is autoboxed to Integer, as is the incoming value; for example, key 1 with
			// old vlanId 5 and new value 10 adds SimpleChangeset(1, 5, 10).
			Object oldVlanId = staticAddress.getVlanId();
			if (!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldVlanId, newVlanId);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
  else if (StaticAddress.ATTRIBUTE.OUTPUTINTERFACE.ordinal() == attrKey) {
			Object newOutputInterface = value;
			Object oldOutputInterface = staticAddress.getOutputInterface();
			if (!DatamodelHelperUtil.isEquals(newOutputInterface, oldOutputInterface)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldOutputInterface, newOutputInterface);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
	}
	
}
