/*
 * Helper bound to one ManualCryptoMapEntry, created by reflection from that entry's getHelper
 * through its one-argument constructor. It wraps the entry in a BridgeCounterPointObject, whose
 * changeset is where SALifetimeHelper and StaticCryptoMapEntryHelper record edits. Here every
 * override has an empty body except equals, which returns false for any pair.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class ManualCryptoMapEntryHelper extends CounterPointObjectHelper {

    private ManualCryptoMapEntry manualCryptoMapEntry;
    private BridgeCounterPointObject bridge;

    /**
     * This signature must stay (ManualCryptoMapEntry) to match the getConstructor lookup in
     * ManualCryptoMapEntry.getHelper.
     */
    public ManualCryptoMapEntryHelper(ManualCryptoMapEntry manualCryptoMapEntry) {
        this.manualCryptoMapEntry = manualCryptoMapEntry;
        this.bridge = new BridgeCounterPointObject(manualCryptoMapEntry);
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
