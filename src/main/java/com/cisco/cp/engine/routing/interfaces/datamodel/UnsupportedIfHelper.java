/*
 * Helper for UnsupportedIf in which every operation is empty: collection adds and removes,
 * attribute sets and changeset merges change nothing, and equals(a, b) returns false. It still
 * wraps its object in a BridgeCounterPointObject when built.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class UnsupportedIfHelper extends CounterPointObjectHelper {


	@SuppressWarnings("unused")
	private UnsupportedIf unsupportedIf;

	private BridgeCounterPointObject bridge;

	/**
	 * The bridge is built at construction, so BridgeCounterPointObject's constructor runs for the
	 * wrapped object even though no later call here reads the bridge.
	 */
	public UnsupportedIfHelper(UnsupportedIf unsupportedIf) {
		this.unsupportedIf = unsupportedIf;
		this.bridge = new BridgeCounterPointObject(unsupportedIf);
	}



	@Override
	public void addToCollection(int intfAttrKeyKey,
			CounterPointObject value) {

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		//TODO: Take care of this!
	}


	/**
	 * Returns false for every pair, including an object compared with itself.
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}


	@Override
	public void removeFromCollection(int attrKey,
			CounterPointObject value) {

	}


	@Override
	public void setAttribute(int attrKey, Object value) {

	}



}
