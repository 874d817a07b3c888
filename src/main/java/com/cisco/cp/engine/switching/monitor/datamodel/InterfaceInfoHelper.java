/*
 * Records changes to an InterfaceInfo's interface name as change entries. setAttribute compares
 * the incoming value with the name the InterfaceInfo currently holds and, when they differ, adds a
 * SimpleChangeset holding the attribute key, old value and new value to the changeset of a
 * BridgeCounterPointObject built around the same InterfaceInfo.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper Class of InterfaceInfo
 *
 */
public class InterfaceInfoHelper extends CounterPointObjectHelper  {
	
	private InterfaceInfo interfaceInfo;

	private BridgeCounterPointObject bridge;

	/**
	 * Instantiates interfaceInfoHelper.
	 *
	 * @param interfaceInfo the interface info
	 */
	public InterfaceInfoHelper(InterfaceInfo interfaceInfo) {
		this.interfaceInfo = interfaceInfo;
		// Created once per helper; every entry that setAttribute records goes into this bridge's
		// changeset.
		this.bridge = new BridgeCounterPointObject(interfaceInfo);
	}


	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){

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
		// Only the INTERFACENAME key, matched by enum ordinal, is handled; any other key is
		// ignored.
		if(InterfaceInfo.ATTRIBUTE.INTERFACENAME.ordinal()== attrKey){
			Object newInterfaceName = value;
			Object oldInterfaceName = this.interfaceInfo.getInterfaceName();
			if (!DatamodelHelperUtil.isEquals(newInterfaceName, oldInterfaceName)){
				SimpleChangeset change = new SimpleChangeset (attrKey, oldInterfaceName, newInterfaceName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}	
		}
	}

}
