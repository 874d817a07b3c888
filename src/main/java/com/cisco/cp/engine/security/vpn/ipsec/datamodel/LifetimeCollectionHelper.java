/*
 * Turns association changes on a LifetimeCollection into collection changesets. The collection
 * builds this helper reflectively on first use and routes its associate and dissociate calls for
 * the seconds and kilobytes lifetimes here. Each call becomes an ADD or DELETE record queued on
 * the collection's changeset through the bridge made in the constructor.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class LifetimeCollectionHelper extends CounterPointObjectHelper {
	
	private LifetimeCollection lifetimeCollection;
	private BridgeCounterPointObject bridge;

	public LifetimeCollectionHelper(final LifetimeCollection lifetimeCollection) {
		this.lifetimeCollection = lifetimeCollection;
		this.bridge = new BridgeCounterPointObject(lifetimeCollection);
	}

	public void addToCollection(final int attrKey,
			final CounterPointObject value) {
		// Keys are ATTRIBUTE ordinals, LIFETIMESECONDS 0 and LIFETIMEKILOBYTES 1; both branches
		// build the same ADD record with null as the old value, so only the key tells the two
		// apart, and any other key is ignored.
		if (LifetimeCollection.ATTRIBUTE.LIFETIMESECONDS.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (LifetimeCollection.ATTRIBUTE.LIFETIMEKILOBYTES.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	public void mergeChangeset(final CounterPointObject cpObject,
			final Changeset[] changes) {
		// No custom attributes define to merge changeset
	}

	public boolean equals(final CounterPointObject cpObj1,
			final CounterPointObject cpObj2) {
		// No custom attributes define to perform equals
		return false;
	}

	public void removeFromCollection(final int attrKey,
			final CounterPointObject value) {
		// A DELETE record carries the removed lifetime as the old value and null as the new; the
		// collection only calls this when that lifetime is set, since it checks its field for null
		// first.
		if (LifetimeCollection.ATTRIBUTE.LIFETIMESECONDS.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (LifetimeCollection.ATTRIBUTE.LIFETIMEKILOBYTES.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	public void setAttribute(final int attrKey, final Object value) {
		// No custom attributes define to perform setAttribute
	}
}
