/*
 * Turns edits to a CallParking object into queued changesets rather than changing the object
 * itself. addToCollection and removeFromCollection handle four collection attributes (notify,
 * transfer-to and alternate extensions, and park slot numbers), each queuing an ADD or DELETE
 * CollectionChangeset. setAttribute handles thirteen scalar attributes, reading the current value
 * through the matching getter and queuing a SimpleChangeset of old and new value only when they
 * differ. All changes go into the changeset of a single BridgeCounterPointObject created in the
 * constructor, so every call on one helper adds to the same record.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class CallParkingHelper extends CounterPointObjectHelper {

    private CallParking     callParking;
    /**
     * Wraps the same CallParking; its changeset is where every change from this helper
     * accumulates.
     */
    private BridgeCounterPointObject bridge;
    
    public CallParkingHelper(CallParking callParking) {
        this.callParking = callParking;
        this.bridge = new BridgeCounterPointObject(callParking);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Attribute keys are ATTRIBUTE enum ordinals, so callers must pass ordinal values from
        // that same enum; a key matching none of the four branches records nothing.
        if (CallParking.ATTRIBUTE.NOTIFYEXTENSION.ordinal() == attrKey) {
            // For extension attributes, value must be a RegularExtension or the cast throws
            // ClassCastException; a null value fails with NullPointerException on this getter
            // call.
            Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());
            // Loading the primary extension number and incoming COR permission now means the
            // queued change carries initialized objects instead of Hibernate proxies that need an
            // open session.
            Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (CallParking.ATTRIBUTE.PARKSLOTNUMBER.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
         }           
        else if (CallParking.ATTRIBUTE.TRANSFERTOEXTENSION.ordinal() == attrKey) {
            Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());
            Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (CallParking.ATTRIBUTE.ALTERNATEEXTENSION.ordinal() == attrKey) {
            Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());
            Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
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
        // Removal follows the same four branches as addToCollection, but each change puts the
        // value in the old slot and null in the new slot with operation DELETE.
        if (CallParking.ATTRIBUTE.NOTIFYEXTENSION.ordinal() == attrKey) {
            Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());
            Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (CallParking.ATTRIBUTE.PARKSLOTNUMBER.ordinal() == attrKey) {
            // As in addToCollection, slot numbers skip the cast and initialization steps.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
         }           
        else if (CallParking.ATTRIBUTE.TRANSFERTOEXTENSION.ordinal() == attrKey) {
            Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());
            Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (CallParking.ATTRIBUTE.ALTERNATEEXTENSION.ordinal() == attrKey) {
            Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());
            Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }        
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Every branch below follows one rule: fetch the current value, compare with
        // DatamodelHelperUtil.isEquals, and queue (attrKey, old, new) only if they differ; the
        // CallParking field itself is not updated here.
        if (CallParking.ATTRIBUTE.TIMEOUT.ordinal() == attrKey) {
            Object newTimeOut = value;
            Object oldTimeOut = callParking.getTimeOut();
            // Example: current timeout 30 and new value 30 queue nothing; new value 45 queues
            // (TIMEOUT ordinal, 30, 45).
            if (!DatamodelHelperUtil.isEquals(newTimeOut, oldTimeOut)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeOut, newTimeOut);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.LIMIT.ordinal() == attrKey) {
            Object newLimit = value;
            Object oldLimit = callParking.getLimit();
            if (!DatamodelHelperUtil.isEquals(newLimit, oldLimit)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLimit, newLimit);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.NOTIFYPARKER.ordinal() == attrKey) {
            Object newNotifyParker = value;
            // A primitive boolean from the getter is autoboxed to Boolean, so the comparison with
            // the incoming value is between objects; an incoming Boolean.TRUE against a current
            // true records no change.
            Object oldNotifyParker = callParking.isNotifyParker();
            if (!DatamodelHelperUtil.isEquals(newNotifyParker, oldNotifyParker)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNotifyParker, newNotifyParker);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.CALLPARKNAME.ordinal() == attrKey) {
            Object newCallparkname = value;
            // The name is compared through isEquals rather than ==, so two distinct but equal
            // strings count as unchanged.
            Object oldCallparkname = callParking.getCallparkname();
            if (!DatamodelHelperUtil.isEquals(newCallparkname, oldCallparkname)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCallparkname, newCallparkname);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.RECALL.ordinal() == attrKey) {
            Object newRecall = value;
            // Boolean flag like notifyParker; a change is queued only when the new value differs
            // from the current one.
            Object oldRecall = callParking.isRecall();
            if (!DatamodelHelperUtil.isEquals(newRecall, oldRecall)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRecall, newRecall);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.RETRYTIMEOUT.ordinal() == attrKey) {
            Object newRetryTimeOut = value;
            Object oldRetryTimeOut = callParking.getRetryTimeOut();
            if (!DatamodelHelperUtil.isEquals(newRetryTimeOut, oldRetryTimeOut)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRetryTimeOut, newRetryTimeOut);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.RETRYLIMIT.ordinal() == attrKey) {
            Object newRetryLimit = value;
            Object oldRetryLimit = callParking.getRetryLimit();
            if (!DatamodelHelperUtil.isEquals(newRetryLimit, oldRetryLimit)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRetryLimit, newRetryLimit);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.NOOFSLOTS.ordinal() == attrKey) {
            // Slot count, range start, park type and preference follow the same compare-then-queue
            // pattern, each reading its own getter for the old value.
            Object newNoOfSlots = value;
            Object oldNoOfSlots = callParking.getNoOfSlots();
            if (!DatamodelHelperUtil.isEquals(newNoOfSlots, oldNoOfSlots)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNoOfSlots, newNoOfSlots);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.FROMRANGE.ordinal() == attrKey) {
            Object newFromRange = value;
            Object oldFromRange = callParking.getFromRange();
            if (!DatamodelHelperUtil.isEquals(newFromRange, oldFromRange)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldFromRange, newFromRange);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.CALLPARKTYPE.ordinal() == attrKey) {
            Object newCallparktype = value;
            Object oldCallparktype = callParking.getCallparktype();
            if (!DatamodelHelperUtil.isEquals(newCallparktype, oldCallparktype)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCallparktype, newCallparktype);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.PREFERENCE.ordinal() == attrKey) {
            Object newPreference = value;
            Object oldPreference = callParking.getPreference();
            if (!DatamodelHelperUtil.isEquals(newPreference, oldPreference)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPreference, newPreference);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.HUNTSTOP.ordinal() == attrKey) {
            Object newHuntstop = value;
            // Boolean hunt-stop flag, autoboxed for comparison the same way as the other
            // is-prefixed getters.
            Object oldHuntstop = callParking.isHuntstop();
            if (!DatamodelHelperUtil.isEquals(newHuntstop, oldHuntstop)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHuntstop, newHuntstop);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.RETRY.ordinal() == attrKey) {
            Object newRetry = value;
            // Retry flag is checked separately from the retry timeout and retry limit, so each is
            // recorded as its own change under its own key.
            Object oldRetry = callParking.isRetry();
            if (!DatamodelHelperUtil.isEquals(newRetry, oldRetry)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRetry, newRetry);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallParking.ATTRIBUTE.ALTERNATE.ordinal() == attrKey) {
            Object newAlternate = value;
            // Last recognized key; any other key falls through every branch and leaves the
            // changeset untouched.
            Object oldAlternate = callParking.isAlternate();
            if (!DatamodelHelperUtil.isEquals(newAlternate, oldAlternate)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAlternate, newAlternate);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }        
    }
}
