/*
 * Records attribute edits of a BridgeParameter as change entries. The constructor wraps the owning
 * object in a BridgeCounterPointObject, whose changeset collects the entries. setAttribute takes
 * an ATTRIBUTE ordinal and the incoming value, and reads the current value through the owner's
 * getter. It appends a SimpleChangeset of key, old value and new value when
 * DatamodelHelperUtil.isEquals reports the two as different. Because the old value comes from the
 * getter, this helper has to be called before the owner stores the new value.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class BridgeParameterHelper extends CounterPointObjectHelper {

    // Parent class object Reference
    private BridgeParameter bridgeParameter;
    /**
     * Wrapper built once per helper around the same owner; each change this helper records goes
     * into its changeset, so all entries from one helper collect in one place.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Keeps the owner so old values can be read through its getters, and builds the wrapper from
     * it; both references stay fixed for the life of the helper.
     */
    public BridgeParameterHelper(BridgeParameter bridgeParameterObj) {
        bridgeParameter = bridgeParameterObj;
        bridge = new BridgeCounterPointObject(bridgeParameter);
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
     * Dispatches on the key by comparing it with each BridgeParameter.ATTRIBUTE ordinal in turn; a
     * key matching none of the six listed attributes falls through every branch and records
     * nothing.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        if (BridgeParameter.ATTRIBUTE.VLANID.ordinal() == attrKey) {
            Object newVlanID = value;
            Object oldVlanID = bridgeParameter.getVlanID();
            // Example: getVlanID returns 10 and value is 20, so an entry (VLANID ordinal, 10, 20)
            // is added; passing a value that isEquals treats as equal to the current one adds
            // nothing.
            if (DatamodelHelperUtil.isEquals(newVlanID, oldVlanID) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanID, newVlanID);
                // The entry is handed to DatamodelHelperUtil.addToChangeSet together with the
                // wrapper's changeset; the helper keeps no copy of its own.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (BridgeParameter.ATTRIBUTE.PROTOCOL.ordinal() == attrKey) {
            Object newProtocol = value;
            Object oldProtocol = bridgeParameter.getProtocol();
            if (DatamodelHelperUtil.isEquals(newProtocol, oldProtocol) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldProtocol, newProtocol);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (BridgeParameter.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
            Object newPriority = value;
            Object oldPriority = bridgeParameter.getPriority();
            if (DatamodelHelperUtil.isEquals(newPriority, oldPriority) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPriority, newPriority);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (BridgeParameter.ATTRIBUTE.MAXAGE.ordinal() == attrKey) {
            Object newMaxAge = value;
            Object oldMaxAge = bridgeParameter.getMaxAge();
            if (DatamodelHelperUtil.isEquals(newMaxAge, oldMaxAge) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxAge, newMaxAge);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (BridgeParameter.ATTRIBUTE.HELLOTIME.ordinal() == attrKey) {
            Object newHelloTime = value;
            Object oldHelloTime = bridgeParameter.getHelloTime();
            if (DatamodelHelperUtil.isEquals(newHelloTime, oldHelloTime) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHelloTime, newHelloTime);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (BridgeParameter.ATTRIBUTE.FORWARDDELAY.ordinal() == attrKey) {
            Object newForwardDelay = value;
            Object oldForwardDelay = bridgeParameter.getForwardDelay();
            if (DatamodelHelperUtil.isEquals(newForwardDelay, oldForwardDelay) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldForwardDelay, newForwardDelay);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
