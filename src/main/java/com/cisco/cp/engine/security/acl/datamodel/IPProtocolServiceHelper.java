/*
 * Records attribute changes of one IPProtocolService. setAttribute compares the incoming value
 * with the field's current value. When DatamodelHelperUtil.isEquals says they differ, it adds a
 * SimpleChangeset of key, old and new value to the changeset reached through a bridge over the
 * service. The collection and merge hooks do nothing, and equals returns false.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IPProtocolServiceHelper extends CounterPointObjectHelper {

	private IPProtocolService iPProtocolService;
	private BridgeCounterPointObject bridge;

	public IPProtocolServiceHelper(IPProtocolService iPProtocolService){
		this.iPProtocolService = iPProtocolService;
		// One bridge per helper wraps the same service, so every recorded change lands in that
		// service's changeset.
		bridge = new BridgeCounterPointObject(iPProtocolService);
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
		// Keys are matched against ATTRIBUTE ordinals; keys for INDEX or PARENT match no branch
		// and record nothing.
		if (IPProtocolService.ATTRIBUTE.PROTOCOLNUMBER.ordinal() == attrKey ){
			Object newProtocolNumber = value;
			// The int is boxed to Integer so it can be passed to isEquals alongside the boxed new
			// value from setProtocolNumber.
			Object oldProtocolNumber = iPProtocolService.getProtocolNumber();
			if(!DatamodelHelperUtil.isEquals(newProtocolNumber, oldProtocolNumber)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldProtocolNumber, newProtocolNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else 	if (IPProtocolService.ATTRIBUTE.PROTOCOLNAME.ordinal() == attrKey ){
			Object newProtocolName = value;
			Object oldProtocolName = iPProtocolService.getProtocolName();
			if(!DatamodelHelperUtil.isEquals(newProtocolName, oldProtocolName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldProtocolName, newProtocolName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
