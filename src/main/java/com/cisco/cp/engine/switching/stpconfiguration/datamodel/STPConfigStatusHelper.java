/*
 * Records changes to an STPConfigStatus's two tracked attributes, mode and the global loop-guard
 * flag. Each change becomes a SimpleChangeset entry in the changeset of a BridgeCounterPointObject
 * built around the owner. setAttribute reads the old value through the owner's getter, so it has
 * to run before the owner stores the new value, or old and new would match.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class STPConfigStatusHelper extends CounterPointObjectHelper {

    // Parent class object Reference
    private STPConfigStatus sTPConfigStatus;
    private BridgeCounterPointObject bridge;

    public STPConfigStatusHelper(STPConfigStatus sTPConfigStatusObj) {
        sTPConfigStatus = sTPConfigStatusObj;
        bridge = new BridgeCounterPointObject(sTPConfigStatus);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // TODO Implement Collection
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
        // TODO Implement Collection
    }

    /**
     * Keys other than the MODE and STGLOBALLOOPGUARD ordinals match no branch and are ignored
     * without any entry.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        if (STPConfigStatus.ATTRIBUTE.MODE.ordinal() == attrKey) {
            Object newMode = value;
            Object oldMode = sTPConfigStatus.getMode();
            if (DatamodelHelperUtil.isEquals(newMode, oldMode) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMode, newMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (STPConfigStatus.ATTRIBUTE.STGLOBALLOOPGUARD.ordinal() == attrKey) {
            Object newStGlobalLoopguard = value;
            // isStGlobalLoopguard returns a boolean that is autoboxed, so boxed values are
            // compared. For example, a new value of true over an old value of false adds (key,
            // false, true).
            Object oldStGlobalLoopguard = sTPConfigStatus.isStGlobalLoopguard();
            if (DatamodelHelperUtil.isEquals(newStGlobalLoopguard, oldStGlobalLoopguard) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStGlobalLoopguard, newStGlobalLoopguard);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
