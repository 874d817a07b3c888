/*
 * Turns attribute changes on an EnergyWiseTimeRange into changeset entries, appended to the
 * changeset of a BridgeCounterPointObject that wraps that range. setAttribute compares the
 * incoming value with the range's current getter value and records a SimpleChangeset only when
 * they differ, while addToCollection and removeFromCollection record ADD or DELETE entries for the
 * schedules attribute. It depends on being called before the range stores the new value.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class EnergyWiseTimeRangeHelper extends CounterPointObjectHelper {
    private EnergyWiseTimeRange energyWiseTimeRange = null;
    private BridgeCounterPointObject bridge = null;
    
    /**
     * The bridge is built once here and reused, so every entry goes to the changeset of this same
     * range.
     */
    public EnergyWiseTimeRangeHelper(EnergyWiseTimeRange energyWiseTimeRange) {
        this.energyWiseTimeRange = energyWiseTimeRange;
        this.bridge = new BridgeCounterPointObject(energyWiseTimeRange);
    }
    
    /**
     * Does nothing for any input.
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    /**
     * Returns false for any pair, even an object compared with itself.
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }
    
    /**
     * Add into <code>CollectionChangeset</code>
     * @param attrKey int AttributeId
     * @param value object value for the attribute
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the schedules key is handled, and any other key is ignored without error; the entry
        // carries no old value and the schedule as the new value.
        if (EnergyWiseTimeRange.ATTRIBUTE.SCHEDULES.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * Remove from <code>CollectionChangeset</code>
     * @param attrKey int AttributeId
     * @param value object value for the attribute
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (EnergyWiseTimeRange.ATTRIBUTE.SCHEDULES.ordinal() == attrKey) {
            // Mirror of the add case: the schedule is the old value, null is the new one, and the
            // operation is DELETE.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * Adds an object into Changeset for Object table attributes
     * @param attrKey int AttributeId
     * @param value object actual value for the attribute
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // Every branch follows one pattern keyed by the attribute's ordinal, and a key matching
        // none of the six, such as SCHEDULES (6), records nothing. For example, with the name
        // still "" and a new name "A" that isEquals judges different, the entry is
        // SimpleChangeset(0, "", "A"); a value judged equal to the current one is skipped.
        if (EnergyWiseTimeRange.ATTRIBUTE.TIMERANGENAME.ordinal() == attrKey) {
            Object newTimeRangeName = value;
            // The old value is read from the range itself, which still holds the previous value
            // because its setter assigns the field only after this call returns.
            Object oldTimeRangeName = this.energyWiseTimeRange.getTimeRangeName();
            if (!DatamodelHelperUtil.isEquals(newTimeRangeName, oldTimeRangeName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeRangeName, newTimeRangeName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (EnergyWiseTimeRange.ATTRIBUTE.STARTDAY.ordinal() == attrKey) {
            Object newStartDay = value;
            Object oldStartDay = this.energyWiseTimeRange.getStartDay();
            if (!DatamodelHelperUtil.isEquals(newStartDay, oldStartDay)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStartDay, newStartDay);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (EnergyWiseTimeRange.ATTRIBUTE.STARTMONTH.ordinal() == attrKey) {
            Object newStartMonth = value;
            Object oldStartMonth = this.energyWiseTimeRange.getStartMonth();
            if (!DatamodelHelperUtil.isEquals(newStartMonth, oldStartMonth)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStartMonth, newStartMonth);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (EnergyWiseTimeRange.ATTRIBUTE.STARTYEAR.ordinal() == attrKey) {
            Object newStartYear = value;
            Object oldStartYear = this.energyWiseTimeRange.getStartYear();
            if (!DatamodelHelperUtil.isEquals(newStartYear, oldStartYear)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStartYear, newStartYear);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (EnergyWiseTimeRange.ATTRIBUTE.STARTHOUR.ordinal() == attrKey) {
            Object newStartHour = value;
            Object oldStartHour = this.energyWiseTimeRange.getStartHour();
            if (!DatamodelHelperUtil.isEquals(newStartHour, oldStartHour)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStartHour, newStartHour);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (EnergyWiseTimeRange.ATTRIBUTE.STARTMIN.ordinal() == attrKey) {
            Object newStartMin = value;
            Object oldStartMin = this.energyWiseTimeRange.getStartMin();
            if (!DatamodelHelperUtil.isEquals(newStartMin, oldStartMin)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStartMin, newStartMin);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
