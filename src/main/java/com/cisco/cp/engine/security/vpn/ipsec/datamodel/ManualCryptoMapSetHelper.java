/*
 * Helper bound to one ManualCryptoMapSet, holding it by reference together with a
 * BridgeCounterPointObject built around it. The collection, merge and setAttribute overrides have
 * empty bodies and equals returns false for any two objects, so calls through this helper change
 * no field and record no changeset entry.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class ManualCryptoMapSetHelper extends CounterPointObjectHelper {

    private ManualCryptoMapSet manualCryptoMapSet;
    private BridgeCounterPointObject bridge;

    public ManualCryptoMapSetHelper(ManualCryptoMapSet manualCryptoMapSet) {
        this.manualCryptoMapSet = manualCryptoMapSet;
        // Each helper instance builds its own bridge around the set at construction.
        this.bridge = new BridgeCounterPointObject(manualCryptoMapSet);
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
    }

}
