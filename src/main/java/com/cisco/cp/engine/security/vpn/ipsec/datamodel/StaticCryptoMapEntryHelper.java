/*
 * Turns profile-name edits on one StaticCryptoMapEntry into SimpleChangeset entries held by a
 * BridgeCounterPointObject around that entry. It is created by reflection from
 * StaticCryptoMapEntry.getHelper, and setProfileName calls setAttribute before assigning, so
 * getProfileName still returns the old name here. The collection and merge overrides have empty
 * bodies, and equals returns false for any pair.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class StaticCryptoMapEntryHelper extends CounterPointObjectHelper {

    private StaticCryptoMapEntry staticCryptoMapEntry;
    private BridgeCounterPointObject bridge;

    /**
     * The one-argument signature matches the getConstructor lookup in
     * StaticCryptoMapEntry.getHelper.
     */
    public StaticCryptoMapEntryHelper(StaticCryptoMapEntry staticCryptoMapEntry) {
        this.staticCryptoMapEntry = staticCryptoMapEntry;
        this.bridge = new BridgeCounterPointObject(staticCryptoMapEntry);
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
        // Only ordinal 11 is handled; keys for the other attributes, such as NAME at 0, fall
        // through and record nothing.
        if (StaticCryptoMapEntry.ATTRIBUTE.PROFILENAME.ordinal() == attrKey) {
            Object newProfileName = value;
            Object oldProfileName = staticCryptoMapEntry.getProfileName();
            // When isEquals reports a difference, one SimpleChangeset is added with key 11, then
            // the old name, then the new one.
            if (!DatamodelHelperUtil.isEquals(newProfileName, oldProfileName)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldProfileName, newProfileName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
    }

}
