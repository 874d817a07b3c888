/*
 * Records changes to a local policy's route-map name as old/new changesets on a bridge that wraps
 * the policy. The policy's setter calls setAttribute before it overwrites its field, so the getter
 * here still returns the previous name. The collection and merge hooks do nothing.
 */
package com.cisco.cp.engine.routing.core.routemap.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class LocalRouteMapPolicyHelper extends CounterPointObjectHelper {

	private LocalRouteMapPolicy localRouteMapPolicy;
	private BridgeCounterPointObject bridge;
	
	public LocalRouteMapPolicyHelper(LocalRouteMapPolicy localRouteMapPolicy)
	{
		this.localRouteMapPolicy = localRouteMapPolicy;
		// One bridge per helper, and the policy caches its helper, so every recorded change for
		// that policy goes through this one bridge.
		bridge = new BridgeCounterPointObject(localRouteMapPolicy);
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
		// Only the name key is handled; any other key is ignored.
		if (LocalRouteMapPolicy.ATTRIBUTE.LOCALPOLICYRMAPNAME.ordinal() == attrKey) {
			Object newLocalPolicyRMapName = value;
			Object oldLocalPolicyRMapName = localRouteMapPolicy.getLocalPolicyRMapName();
			// No changeset is recorded when DatamodelHelperUtil.isEquals reports the old and new
			// names as equal.
			if (!DatamodelHelperUtil.isEquals(newLocalPolicyRMapName, oldLocalPolicyRMapName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLocalPolicyRMapName, newLocalPolicyRMapName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
