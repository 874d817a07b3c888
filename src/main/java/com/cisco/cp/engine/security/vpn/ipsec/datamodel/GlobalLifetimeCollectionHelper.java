/*
 * Records edits of a GlobalLifetimeCollection in the changeset of a bridge created around it.
 * Idle-time edits become SimpleChangeset records of old and new value, added only if they differ.
 * Attaching the lifetime becomes a CollectionChangeset ADD with a null old value, and detaching
 * becomes a DELETE with a null new value. Merge does nothing, and equals returns false.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class GlobalLifetimeCollectionHelper extends CounterPointObjectHelper {

	private GlobalLifetimeCollection globalLifetimeCollection;
	private BridgeCounterPointObject bridge;

	public GlobalLifetimeCollectionHelper(GlobalLifetimeCollection globalLifetimeCollection) {
		this.globalLifetimeCollection = globalLifetimeCollection;
		this.bridge = new BridgeCounterPointObject(globalLifetimeCollection);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only key 1, GLOBALLIFETIME, is recorded; other keys are ignored.
		if (GlobalLifetimeCollection.ATTRIBUTE.GLOBALLIFETIME.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}

	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// The detached lifetime goes in the old-value slot and null in the new one.
		if (GlobalLifetimeCollection.ATTRIBUTE.GLOBALLIFETIME.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}

	}

	public void setAttribute(int attrKey, Object value) {
		if (GlobalLifetimeCollection.ATTRIBUTE.IDLETIME.ordinal() == attrKey) {
			Object newIdleTime = value;
			// Boxing the stored int lets isEquals compare two Integers. Changing 30 to 30 adds
			// nothing, while 30 to 60 adds key 0, old 30, new 60.
			Object oldIdleTime = Integer.valueOf(globalLifetimeCollection.getIdleTime());
			if (!DatamodelHelperUtil.isEquals(newIdleTime, oldIdleTime)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIdleTime, newIdleTime);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}
}
