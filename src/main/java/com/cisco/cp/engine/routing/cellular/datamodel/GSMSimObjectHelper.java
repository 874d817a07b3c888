/*
 * Records changes of one GSMSimObject as changeset entries in a BridgeCounterPointObject built
 * around that object. setAttribute takes the incoming value as the new one and reads the current
 * value through the object's getter. It records a SimpleChangeset only when the two differ, so it
 * must run before the object's field is updated. addToCollection and removeFromCollection record
 * CollectionChangeset entries, but only for the CELLCONTROLLER key. Keys that match no handled
 * attribute are ignored.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper Implementation class to Track changes of GSMSimObject object.
 */
public class GSMSimObjectHelper extends CounterPointObjectHelper {
    /**
     * The tracked object; setAttribute reads its getters to get the old value of each attribute.
     */
    private GSMSimObject gSMSimObject;
    /**
     * Wraps the tracked object; every change recorded by this helper goes into the changeset
     * obtained from it.
     */
    private BridgeCounterPointObject bridge;

    public GSMSimObjectHelper(GSMSimObject gSMSimObject) {
        this.gSMSimObject = gSMSimObject;
        // The bridge is created once here and reused by every later call on this helper.
        bridge = new BridgeCounterPointObject(gSMSimObject);
    }

    @Override
    public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
        // Keys are compared with enum ordinals, so callers must pass GSMSimObject.ATTRIBUTE
        // values' ordinal(); any other key is silently ignored.
        if (GSMSimObject.ATTRIBUTE.CELLCONTROLLER.ordinal() == attrKey) {
            // For an ADD the old slot is null and the added object is the new value, e.g. adding
            // controller C records (CELLCONTROLLER, null, C, ADD).
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, Changeset[] changes) {
    }

    @Override
    public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1,
            com.cisco.cp.engine.datamodel.CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
        if (GSMSimObject.ATTRIBUTE.CELLCONTROLLER.ordinal() == attrKey) {
            // Mirror of the add case: the removed object goes in the old slot and the new slot is
            // null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Every branch follows one pattern: value is the new value, the object's getter gives the
        // old one, and a change is recorded only when DatamodelHelperUtil.isEquals reports a
        // difference.
        if (GSMSimObject.ATTRIBUTE.SIMSLOT.ordinal() == attrKey) {
            Object newSimSlot = value;
            // Read while the field still holds its previous value; if the field were assigned
            // first, old and new would match and no change would be recorded.
            Object oldSimSlot = gSMSimObject.getSimSlot();
            // Example: simSlot 0 set to 1 records (SIMSLOT, 0, 1); setting 1 again once the object
            // holds 1 records nothing.
            if (!DatamodelHelperUtil.isEquals(newSimSlot, oldSimSlot)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSimSlot, newSimSlot);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.FAILOVERTIME.ordinal() == attrKey) {
            Object newFailOverTime = value;
            Object oldFailOverTime = gSMSimObject.getFailOverTime();
            if (!DatamodelHelperUtil.isEquals(newFailOverTime, oldFailOverTime)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldFailOverTime, newFailOverTime);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.MAXRETRIES.ordinal() == attrKey) {
            Object newMaxRetries = value;
            Object oldMaxRetries = gSMSimObject.getMaxRetries();
            if (!DatamodelHelperUtil.isEquals(newMaxRetries, oldMaxRetries)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxRetries, newMaxRetries);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.PROFILENUMBER.ordinal() == attrKey) {
            Object newProfileNumber = value;
            Object oldProfileNumber = gSMSimObject.getProfileNumber();
            if (!DatamodelHelperUtil.isEquals(newProfileNumber, oldProfileNumber)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldProfileNumber, newProfileNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.ISPRIMARY.ordinal() == attrKey) {
            Object newIsPrimary = value;
            // Whatever isIsPrimary returns is held as an Object, so a primitive result is boxed
            // before the comparison.
            Object oldIsPrimary = gSMSimObject.isIsPrimary();
            if (!DatamodelHelperUtil.isEquals(newIsPrimary, oldIsPrimary)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsPrimary, newIsPrimary);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.CHV1CODE.ordinal() == attrKey) {
            Object newChv1Code = value;
            Object oldChv1Code = gSMSimObject.getChv1Code();
            if (!DatamodelHelperUtil.isEquals(newChv1Code, oldChv1Code)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldChv1Code, newChv1Code);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.ENCRYPTIONTYPE.ordinal() == attrKey) {
            Object newEncryptionType = value;
            Object oldEncryptionType = gSMSimObject.getEncryptionType();
            if (!DatamodelHelperUtil.isEquals(newEncryptionType, oldEncryptionType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEncryptionType, newEncryptionType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMSimObject.ATTRIBUTE.PRIMARYSIMSLOT.ordinal() == attrKey) {
            // Last handled key; an attrKey equal to none of the checked ordinals falls through
            // without recording anything.
            Object newPrimarySIMSlot = value;
            Object oldPrimarySIMSlot = gSMSimObject.getPrimarySIMSlot();
            if (!DatamodelHelperUtil.isEquals(newPrimarySIMSlot, oldPrimarySIMSlot)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimarySIMSlot, newPrimarySIMSlot);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
