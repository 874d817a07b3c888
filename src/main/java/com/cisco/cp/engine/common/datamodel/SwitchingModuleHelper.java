/*
 * Change-tracking helper bound to one SwitchingModule: the constructor keeps the module and wraps
 * it in a BridgeCounterPointObject, while the collection, merge and setAttribute overrides change
 * nothing and the two-object equals answers false for every pair.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class SwitchingModuleHelper extends CounterPointObjectHelper {
    private SwitchingModule switchingModule;
    private BridgeCounterPointObject bridge;

    public SwitchingModuleHelper(SwitchingModule switchingModule) {
        this.switchingModule = switchingModule;
        this.bridge = new BridgeCounterPointObject(switchingModule);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        // Reports any two objects as unequal, even the same instance passed twice.
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
    }

}
