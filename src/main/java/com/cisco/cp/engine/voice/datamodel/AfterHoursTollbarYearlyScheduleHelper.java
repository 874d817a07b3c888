/*
 * Records changes to a yearly schedule object as changeset entries on a BridgeCounterPointObject
 * built around that object. setAttribute compares a new month or date with the value the object
 * still holds, and adds a SimpleChangeset only when isEquals finds them different. addToCollection
 * and removeFromCollection add ADD or DELETE CollectionChangeset entries under the after-hours
 * key. Keys are ordinals of the schedule's ATTRIBUTE enum, and any key not matched below records
 * nothing. Both references are set once in the constructor and then used through handler-aware
 * accessors.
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
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * <pre>
 * The definition of AfterHoursTollbarYearlySchedule data model 
 * object helper.
 * Records attribute and collection changes of the object in its change set.
 * </pre>
 * 
 */
public class AfterHoursTollbarYearlyScheduleHelper
        extends CounterPointObjectHelper implements FieldHandled {
    /**
     * Supplies the old values through its getters, so its fields must not have been updated yet
     * when setAttribute runs.
     */
    private AfterHoursTollbarYearlySchedule afterHoursTollbarYearlySchedule;

    /**
     * Wraps the same schedule, and its changeset collects every entry this helper produces.
     */
    private BridgeCounterPointObject bridge;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public AfterHoursTollbarYearlyScheduleHelper(
            AfterHoursTollbarYearlySchedule yearlySchedule) {
        $javassist_write_afterHoursTollbarYearlySchedule(yearlySchedule);
        $javassist_write_bridge(new BridgeCounterPointObject(yearlySchedule));
    }

    @Override
    public void mergeChangeset(CounterPointObject dbObject,
            Changeset[] changeSets) {
    }
    
    @Override
    public boolean equals(CounterPointObject cpObj1,
            CounterPointObject cpObj2) {
        return false;
    }
    
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the after-hours key, ordinal 8, is handled. The value is cast to AfterHours, so any
        // other type passed under that key throws ClassCastException.
        if (AfterHoursTollbarYearlySchedule.ATTRIBUTE.AFTERHOURS.ordinal() == attrKey) {
            // Hibernate.initialize loads the lazy pattern list and phone login now, so the
            // recorded entry holds loaded data rather than uninitialized proxies.
            Hibernate.initialize(((AfterHours)value).getPatternList());
            Hibernate.initialize(((AfterHours)value).getPhoneLogin());
            // An add is recorded with null as the old value and the item as the new value.
            CollectionChangeset change = new CollectionChangeset(attrKey, 
                    null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().
                    getChangeset(), change);
        }
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (AfterHoursTollbarYearlySchedule.ATTRIBUTE.AFTERHOURS.ordinal() == 
            attrKey) {
            Hibernate.initialize(((AfterHours)value).getPatternList());
            Hibernate.initialize(((AfterHours)value).getPhoneLogin());
            // A delete is the mirror of an add: the removed item is the old value and null is the
            // new value.
            CollectionChangeset change = new CollectionChangeset(attrKey, 
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().
                    getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        Object oldVal;
        Object newval;
        // Key 6 compares month strings through DatamodelHelperUtil.isEquals. An entry holding the
        // key, the old value and the new value is added only when they differ.
        if (AfterHoursTollbarYearlySchedule.ATTRIBUTE.SCHEDULEMONTH.ordinal() == 
            attrKey) {
            newval = value;
            oldVal = $javassist_read_afterHoursTollbarYearlySchedule().getScheduleMonth();
            if (!DatamodelHelperUtil.isEquals(newval, oldVal)) {
                SimpleChangeset change =
                        new SimpleChangeset(attrKey, oldVal, newval);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().
                        getChangeset(), change);
            }
        }else if (AfterHoursTollbarYearlySchedule.ATTRIBUTE.SCHEDULEDATE.ordinal() == 
            attrKey) {
            newval = value;
            // getScheduleDate() returns an int, which is autoboxed here so it can be compared with
            // the boxed new value. For example, changing 25 to 26 adds an entry with key 7, old
            // value 25 and new value 26.
            oldVal = $javassist_read_afterHoursTollbarYearlySchedule().getScheduleDate();
            if (!DatamodelHelperUtil.isEquals(newval, oldVal)) {
                SimpleChangeset change =
                        new SimpleChangeset(attrKey, oldVal, newval);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().
                        getChangeset(), change);
            }
        }
    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * Uses the same handler-first pattern as the schedule: the raw field when no handler is set,
     * otherwise whatever the handler returns.
     */
    public AfterHoursTollbarYearlySchedule $javassist_read_afterHoursTollbarYearlySchedule() {
        if (getFieldHandler() == null) {
            return this.afterHoursTollbarYearlySchedule;
        }
        return (AfterHoursTollbarYearlySchedule)getFieldHandler().readObject(this,
                "afterHoursTollbarYearlySchedule", this.afterHoursTollbarYearlySchedule);
    }

    public void $javassist_write_afterHoursTollbarYearlySchedule(
            AfterHoursTollbarYearlySchedule afterHoursTollbarYearlySchedule) {
        if (getFieldHandler() == null) {
            this.afterHoursTollbarYearlySchedule = afterHoursTollbarYearlySchedule;
            return;
        }
        this.afterHoursTollbarYearlySchedule = (AfterHoursTollbarYearlySchedule)getFieldHandler().writeObject(this,
                "afterHoursTollbarYearlySchedule", this.afterHoursTollbarYearlySchedule,
                afterHoursTollbarYearlySchedule);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        if (getFieldHandler() == null) {
            return this.bridge;
        }
        return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", this.bridge);
    }

    /**
     * Assigned once, from the constructor, and read each time a change entry is added.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }
}
