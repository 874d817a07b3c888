/*
 * Turns edits of a PortParameter's nine attributes into change entries. The constructor keeps the
 * owner and wraps it in a BridgeCounterPointObject, whose changeset receives the entries.
 * PortParameter's setters call setAttribute before assigning their field, so the getter read here
 * still returns the old value. setAttribute compares that value with the new one and appends a
 * SimpleChangeset only when DatamodelHelperUtil.isEquals reports a difference.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortParameterHelper extends CounterPointObjectHelper {

    // Parent class object Reference
    private PortParameter portParameter;
    /**
     * Wrapper around the same owner; each entry this helper records goes into its changeset.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Invoked reflectively by PortParameter.getHelper, which looks up exactly this one-argument
     * constructor; changing its parameter type would make that lookup fail, and getHelper would
     * then throw a RuntimeException.
     */
    public PortParameterHelper(PortParameter portParameterObj) {
        portParameter = portParameterObj;
        bridge = new BridgeCounterPointObject(portParameter);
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
     * Matches the key against each PortParameter.ATTRIBUTE ordinal in turn; a key outside the nine
     * constants matches no branch and records nothing.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        if (PortParameter.ATTRIBUTE.PORT.ordinal() == attrKey) {
            Object newPort = value;
            Object oldPort = portParameter.getPort();
            // Example: getPort returns A and the new value is B, so the entry (0, A, B) is added,
            // 0 being PORT's ordinal; passing A again records nothing.
            if (DatamodelHelperUtil.isEquals(newPort, oldPort) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPort, newPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.STATE.ordinal() == attrKey) {
            Object newState = value;
            Object oldState = portParameter.getState();
            if (DatamodelHelperUtil.isEquals(newState, oldState) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldState, newState);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.PORTFAST.ordinal() == attrKey) {
            Object newPortFast = value;
            Object oldPortFast = portParameter.getPortFast();
            if (DatamodelHelperUtil.isEquals(newPortFast, oldPortFast) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPortFast, newPortFast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.PATHCOST.ordinal() == attrKey) {
            Object newPathCost = value;
            Object oldPathCost = portParameter.getPathCost();
            if (DatamodelHelperUtil.isEquals(newPathCost, oldPathCost) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPathCost, newPathCost);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
            Object newPriority = value;
            Object oldPriority = portParameter.getPriority();
            if (DatamodelHelperUtil.isEquals(newPriority, oldPriority) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPriority, newPriority);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.VLANID.ordinal() == attrKey) {
            Object newVlanID = value;
            Object oldVlanID = portParameter.getVlanID();
            if (DatamodelHelperUtil.isEquals(newVlanID, oldVlanID) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanID, newVlanID);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.GUARD.ordinal() == attrKey) {
            Object newGuard = value;
            Object oldGuard = portParameter.getGuard();
            if (DatamodelHelperUtil.isEquals(newGuard, oldGuard) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldGuard, newGuard);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.LINKTYPE.ordinal() == attrKey) {
            Object newLinkType = value;
            Object oldLinkType = portParameter.getLinkType();
            if (DatamodelHelperUtil.isEquals(newLinkType, oldLinkType) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLinkType, newLinkType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (PortParameter.ATTRIBUTE.UDLD.ordinal() == attrKey) {
            // isUdld returns a primitive that is autoboxed here, and value arrives already boxed
            // from setUdld, so both sides are Boolean objects. Example: with udld false,
            // setUdld(true) adds the entry (8, false, true).
            Object newUdld = value;
            Object oldUdld = portParameter.isUdld();
            if (DatamodelHelperUtil.isEquals(newUdld, oldUdld) == false) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUdld, newUdld);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
