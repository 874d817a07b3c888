/*
 * Records pending edits to one SpeedDial as changeset entries held by a BridgeCounterPointObject
 * wrapped around it. Writes to the speed dial number, phone number or label compare the new value
 * with the speed dial's current getter value and queue a SimpleChangeset only when they differ.
 * Phone additions and removals queue a CollectionChangeset with ADD or DELETE. Keys other than
 * these attribute ordinals are ignored, merging does nothing, and equals returns false for any
 * pair.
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

/**
 * This class is used to keep track of all the changes to SpeedDial
 * the object that this helper is created around keeps track of the original
 * values set and all the new values for all the attributes that have
 * been changed.
 */
public class SpeedDialHelper
        extends CounterPointObjectHelper
{
    private SpeedDial speedDial;

    /**
     * Wraps the same speedDial and owns the changeset that every mutator below appends to through
     * DatamodelHelperUtil.addToChangeSet.
     */
    private BridgeCounterPointObject bridge;

    public SpeedDialHelper(SpeedDial speedDial)
    {
        this.speedDial = speedDial;
        bridge = new BridgeCounterPointObject(speedDial);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        if (SpeedDial.ATTRIBUTE.PHONE.ordinal() == attrKey)
        {
            // Forces the lazy template and SIP permission associations to load before the Phone is
            // queued; the cast means any value under the PHONE key must be a Phone or a
            // ClassCastException is thrown.
            Hibernate.initialize(((Phone) value).getTemplate());
            Hibernate.initialize(((Phone) value).getCorPermissionForSIP());
            // An ADD carries no old value, only the added phone.
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        if (SpeedDial.ATTRIBUTE.PHONE.ordinal() == attrKey)
        {
            Hibernate.initialize(((Phone) value).getTemplate());
            Hibernate.initialize(((Phone) value).getCorPermissionForSIP());
            // Mirrors the ADD case: the removed phone is the old value and the new value is null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {

        if (SpeedDial.ATTRIBUTE.SPEEDDIALNUMBER.ordinal() == attrKey)
        {
            Object newSpeedDialNumber = value;
            // The old value is read from the speed dial at call time. For example, if it returns 5
            // and value is 5, isEquals is true and nothing is queued; if value is 7, a change from
            // 5 to 7 is queued.
            Object oldSpeedDialNumber = speedDial.getSpeedDialNumber();
            if (!DatamodelHelperUtil.isEquals(newSpeedDialNumber,
                    oldSpeedDialNumber))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSpeedDialNumber, newSpeedDialNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (SpeedDial.ATTRIBUTE.PHONENUMBER.ordinal() == attrKey)
        {
            Object newPhoneNumber = value;
            // Same compare-then-queue rule as the speed dial number, applied to the phone number.
            Object oldPhoneNumber = speedDial.getPhoneNumber();
            if (!DatamodelHelperUtil
                    .isEquals(newPhoneNumber, oldPhoneNumber))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldPhoneNumber, newPhoneNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (SpeedDial.ATTRIBUTE.LABEL.ordinal() == attrKey)
        {
            Object newLabel = value;
            // Same rule again for the label, so an unchanged label adds no entry.
            Object oldLabel = speedDial.getLabel();
            if (!DatamodelHelperUtil.isEquals(newLabel, oldLabel))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLabel,
                        newLabel);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }

    }
}
