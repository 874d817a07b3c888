/*
 * Records attribute edits on one SALifetime as SimpleChangeset entries in the changeset of a
 * BridgeCounterPointObject wrapped around that lifetime. SALifetime.setValue calls setAttribute
 * before assigning its field, so the getters read here still return the old values. Only
 * setAttribute has logic; the other overrides have empty bodies, and equals returns false.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class SALifetimeHelper extends CounterPointObjectHelper {

    private SALifetime sALifetime;
    private BridgeCounterPointObject bridge;

    /**
     * The one-argument signature matches the getConstructor lookup in SALifetime.getHelper.
     */
    public SALifetimeHelper(SALifetime sALifetime) {
        this.sALifetime = sALifetime;
        this.bridge = new BridgeCounterPointObject(sALifetime);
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
        // Keys are SALifetime.ATTRIBUTE ordinals, 0 for STRTYPE and 1 for VALUE; any other key
        // falls through both branches and records nothing.
        if (SALifetime.ATTRIBUTE.STRTYPE.ordinal() == attrKey) {
            Object newStrType = value;
            Object oldStrType = sALifetime.getStrType();
            // An entry is added only when isEquals reports a difference; the SimpleChangeset holds
            // the key, then the old value, then the new one.
            if (!DatamodelHelperUtil.isEquals(newStrType, oldStrType)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldStrType, newStrType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        } else if (SALifetime.ATTRIBUTE.VALUE.ordinal() == attrKey) {
            Object newValue = value;
            // The int from getValue is boxed to Integer, so isEquals receives two objects, as in
            // the STRTYPE branch.
            Object oldValue = sALifetime.getValue();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
    }

}
