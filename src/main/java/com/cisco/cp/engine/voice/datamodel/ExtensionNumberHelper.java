/*
 * Turns edits to an ExtensionNumber's number and type into simple changesets on a bridge wrapping
 * that object, recording a change only when the new value differs from the one currently held. The
 * collection and merge operations do nothing for this type.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ExtensionNumberHelper extends CounterPointObjectHelper {
private ExtensionNumber extensionNumber;
private BridgeCounterPointObject bridge;

	/**
	 * This constructor's signature is the one ExtensionNumber.getHelper looks up by reflection, so
	 * changing its parameter type would make helper creation fail.
	 */
	public ExtensionNumberHelper(ExtensionNumber extNumber) {
		extensionNumber = extNumber;
		bridge = new BridgeCounterPointObject(extensionNumber);
	}
	@Override
	public void addToCollection(int attKey, CounterPointObject value) {
		
	}
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	@Override
	public void removeFromCollection(int attKey, CounterPointObject value) {
		
	}

	@Override
	public void setAttribute(int attKey, Object value) {
        // Each branch reads the current value, which the setter has not yet overwritten, and
        // records (key, old, new) only when they differ.
        if (attKey == ExtensionNumber.ATTRIBUTE.NUMBER.ordinal()) {
            Object newValue = value;
            Object oldValue = extensionNumber.getNumber();

            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attKey,
                        oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (attKey == ExtensionNumber.ATTRIBUTE.NUMBERTYPE.ordinal()) {
            Object newValue = value;
            // getNumberType returns an int, boxed here to Integer; setNumberType passes its int
            // boxed the same way, so equal codes compare equal and record nothing.
            Object oldValue = extensionNumber.getNumberType();

            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attKey,
                        oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
	}

}
