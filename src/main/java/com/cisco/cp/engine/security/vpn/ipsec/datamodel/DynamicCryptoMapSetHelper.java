/*
 * Binds a helper to one DynamicCryptoMapSet and wraps that set in a BridgeCounterPointObject. Each
 * change-recording callback here has an empty body, so no attribute or collection change is
 * recorded through it.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class DynamicCryptoMapSetHelper extends CounterPointObjectHelper {

	private DynamicCryptoMapSet dynamicCryptoMapSet;
	private BridgeCounterPointObject bridge;

	public DynamicCryptoMapSetHelper(DynamicCryptoMapSet dynamicCryptoMapSet) {
		this.dynamicCryptoMapSet = dynamicCryptoMapSet;
		this.bridge = new BridgeCounterPointObject(dynamicCryptoMapSet);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for any pair of arguments, even when both refer to the same object.
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	public void setAttribute(int attrKey, Object value) {
	}
}
