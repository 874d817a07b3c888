/*
 * Records attribute edits on an InterfaceID as changesets. setAttribute compares the incoming
 * value with what the InterfaceID's getter currently returns. When they differ, it appends a
 * SimpleChangeset holding the key, old value and new value to the changeset of a bridge wrapped
 * around the same object. The old value is read from the live object, so setAttribute must run
 * while the getter still returns the previous value. If it runs after the new value is stored, the
 * two compare equal and nothing is recorded. Only setAttribute adds entries; the collection and
 * merge methods add none.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * 
 * InterfaceIDHelper This class is responsible for handling of all Data Model changesets of
 * InterfaceID Model
 * 
 */

public class InterfaceIDHelper extends CounterPointObjectHelper {

    /**
     * Source of the old values; each setAttribute branch calls one of its getters before deciding
     * whether anything changed.
     */
    private InterfaceID interfaceID;
    /**
     * Every recorded change goes into this bridge's changeset, so changes are attributed to the
     * wrapped InterfaceID.
     */
    private BridgeCounterPointObject bridge;

    /**
     * The Constructor to be passed a InterfaceID object to to help track its changesets
     * 
     * @param interfaceID
     */
    public InterfaceIDHelper(InterfaceID interfaceID) {
        this.interfaceID = interfaceID;
        // The bridge wraps the same InterfaceID passed in, so this helper and that object share
        // one changeset.
        bridge = new BridgeCounterPointObject(
                (CounterPointObject)interfaceID);
    }
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        // Answers false for every pair of arguments.
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Each branch matches attrKey against the ordinal of one InterfaceID.ATTRIBUTE constant; a
        // key that matches none records nothing. Example: for the SLOT key with value 3 while
        // getSlot() returns 2, SimpleChangeset(key, 2, 3) is added; if getSlot() already returns
        // 3, nothing is added.
        if (InterfaceID.ATTRIBUTE.TYPE.ordinal() == attrKey) {

            Object newType = value;
            Object oldType = interfaceID.getType();
            // DatamodelHelperUtil.isEquals decides whether this is a real change, so writing an
            // unchanged type adds no entry.
            if (!DatamodelHelperUtil.isEquals(newType, oldType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldType, newType);
                // The old value comes first and the new value second, the same order used by every
                // branch below.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.SLOT.ordinal() == attrKey) {

            // Same compare-then-record pattern as TYPE, applied to the slot value.
            Object newSlot = value;
            Object oldSlot = interfaceID.getSlot();
            if (!DatamodelHelperUtil.isEquals(newSlot, oldSlot)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldSlot, newSlot);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.MODULESLOT.ordinal() == attrKey) {

            // Module slot follows the same rule: no entry unless isEquals reports a difference.
            Object newModuleSlot = value;
            Object oldModuleSlot = interfaceID.getModuleSlot();
            if (!DatamodelHelperUtil.isEquals(newModuleSlot, oldModuleSlot)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldModuleSlot, newModuleSlot);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.PORT.ordinal() == attrKey) {

            // Port values are compared and recorded the same way.
            Object newPort = value;
            Object oldPort = interfaceID.getPort();
            if (!DatamodelHelperUtil.isEquals(newPort, oldPort)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldPort, newPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.CHANNEL.ordinal() == attrKey) {

            // Channel values are compared and recorded the same way.
            Object newChannel = value;
            Object oldChannel = interfaceID.getChannel();
            if (!DatamodelHelperUtil.isEquals(newChannel, oldChannel)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldChannel, newChannel);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.SUBIFID.ordinal() == attrKey) {

            // Sub-interface id values are compared and recorded the same way.
            Object newSubIfID = value;
            Object oldSubIfID = interfaceID.getSubIfID();
            if (!DatamodelHelperUtil.isEquals(newSubIfID, oldSubIfID)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldSubIfID, newSubIfID);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.IMAVAL.ordinal() == attrKey) {

            // IMA values are compared and recorded the same way.
            Object newImaVal = value;
            Object oldImaVal = interfaceID.getImaVal();
            if (!DatamodelHelperUtil.isEquals(newImaVal, oldImaVal)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldImaVal, newImaVal);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (InterfaceID.ATTRIBUTE.UNSUPPORTED.ordinal() == attrKey) {

            // Last recognised key; any attrKey beyond these constants leaves the changeset
            // unchanged.
            Object newUnsupported = value;
            Object oldUnsupported = interfaceID.getUnsupported();
            if (!DatamodelHelperUtil.isEquals(newUnsupported, oldUnsupported)) {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                    oldUnsupported, newUnsupported);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

    }

}
