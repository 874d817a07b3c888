/*
 * Records edits to a DialerList as changeset entries holding the attribute key with its old and
 * new values, collected through a BridgeCounterPointObject built around that list. DialerList's
 * setters call setAttribute before they assign the field, which lets this helper read the old
 * value through the list's getters. Only setAttribute does work; the collection and merge methods
 * have empty bodies and equals returns false for any pair.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper object for the Interface
 * 
 */
public class DialerListHelper extends CounterPointObjectHelper {

	private DialerList dialerList;
	private BridgeCounterPointObject bridge;

	public DialerListHelper(DialerList dialerList) {
		this.dialerList = dialerList;
		// A single bridge per helper, and DialerList caches a single helper, so every change
		// recorded for that list goes through this bridge's changeset.
		bridge = new BridgeCounterPointObject(dialerList);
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
		// The key is compared with ATTRIBUTE ordinals; for example, setAction passes 2 and lands
		// in the ACTION branch, while a key outside 0 to 3 records nothing.
		if (DialerList.ATTRIBUTE.GROUPNUMBER.ordinal() == attrKey) {
			Object newGroupNumber = value;
			Object oldGroupNumber = dialerList.getGroupNumber();
			// No entry is added when isEquals finds the value unchanged, so calling a setter again
			// with the same value leaves the changeset as it was.
			if (!DatamodelHelperUtil.isEquals(newGroupNumber, oldGroupNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldGroupNumber, newGroupNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (DialerList.ATTRIBUTE.PROTOCOL.ordinal() == attrKey) {
			Object newProtocol = value;
			Object oldProtocol = dialerList.getProtocol();
			if (!DatamodelHelperUtil.isEquals(newProtocol, oldProtocol)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldProtocol, newProtocol);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (DialerList.ATTRIBUTE.ACTION.ordinal() == attrKey) {
			Object newAction = value;
			Object oldAction = dialerList.getAction();
			if (!DatamodelHelperUtil.isEquals(newAction, oldAction)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAction, newAction);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (DialerList.ATTRIBUTE.LIST.ordinal() == attrKey) {
			Object newList = value;
			Object oldList = dialerList.getList();
			if (!DatamodelHelperUtil.isEquals(newList, oldList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldList, newList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

	}

}
