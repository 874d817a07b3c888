/*
 * Turns attribute updates on a DialerStringConfig into changeset entries. It wraps the config in a
 * BridgeCounterPointObject once, at construction, and adds every recorded entry to that bridge's
 * changeset through DatamodelHelperUtil. setAttribute reads the old value from the config, so it
 * must run before the config stores the new one.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class DialerStringConfigHelper extends CounterPointObjectHelper {

	private DialerStringConfig dialerStringConfig;

	private BridgeCounterPointObject bridge;

	public DialerStringConfigHelper(DialerStringConfig dialerStringConfig) {
		super();
		this.dialerStringConfig = dialerStringConfig;
		bridge = new BridgeCounterPointObject(dialerStringConfig);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the DIALERCONFIG key yields an entry: an ADD with no old value and the added object
		// as the new value. Other keys are ignored.
		if (DialerStringConfig.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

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
		if (DialerStringConfig.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey) {
			// Mirrors the add case: a DELETE entry carries the removed object as its old value and
			// null as the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		if (DialerStringConfig.ATTRIBUTE.DIALERSTRING.ordinal() == attrKey) {
			Object newDialerString = value;
			Object oldDialerString = dialerStringConfig.getDialerString();
			// An entry is added only when DatamodelHelperUtil.isEquals reports a difference. For
			// example, changing "9" to "8" records old "9" and new "8", while setting "9" again
			// records nothing.
			if (!DatamodelHelperUtil.isEquals(newDialerString, oldDialerString)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDialerString, newDialerString);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (DialerStringConfig.ATTRIBUTE.DIALERSTRINGCONFIG.ordinal() == attrKey) {

			Object newDialerStringConfig = value;
			Object oldDialerStringConfig = dialerStringConfig.getDialerStringConfig();
			if (!DatamodelHelperUtil.isEquals(newDialerStringConfig, oldDialerStringConfig)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDialerStringConfig, newDialerStringConfig);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

	}
}
