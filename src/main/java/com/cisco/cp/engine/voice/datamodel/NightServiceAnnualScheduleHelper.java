/*
 * Turns changes to a NightServiceAnnualSchedule's date and month into change entries. The schedule
 * creates one helper for itself through reflection. The constructor keeps that schedule and wraps
 * it in a BridgeCounterPointObject, whose changeset collects the entries. setAttribute has to run
 * before the schedule stores the new value, because it reads the old value from the schedule's
 * getter. The collection and merge hooks do nothing, and the helper's own fields use the same
 * FieldHandler accessor pattern as the schedule.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class NightServiceAnnualScheduleHelper extends CounterPointObjectHelper implements FieldHandled {
    /**
     * The schedule whose changes are logged. Its getters supply the old values.
     */
    private NightServiceAnnualSchedule nightServiceAnnualSchedule;
    /**
     * Wraps the same schedule, and its changeset receives each recorded change entry.
     */
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Constructor for NightServiceAnnualScheduleHelper. It stores NightServiceAnnualSchedule instance and BridgeCounterPointObject instance.
     * 
     * @param nightServiceAnnualSchedule
     *            - NightServiceAnnualSchedule
     */
    public NightServiceAnnualScheduleHelper(NightServiceAnnualSchedule nightServiceAnnualSchedule) {
        super();
        $javassist_write_nightServiceAnnualSchedule(nightServiceAnnualSchedule);
        // The bridge is built from the constructor argument, so from the start the helper holds
        // the schedule and a bridge around that same schedule.
        $javassist_write_bridge(new BridgeCounterPointObject(nightServiceAnnualSchedule));
    }

    @SuppressWarnings("unused")
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @SuppressWarnings("unused")
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    @SuppressWarnings("unused")
    @Override
    /**
     * Equality of two objects is not evaluated here.
     *
     * @param cpObj1 - the CounterPointObject to be matched for equality
     * @param cpObj2 - the CounterPointObject to be matched for equality
     *
     * @return boolean - always false
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @SuppressWarnings("unused")
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Only keys equal to DATE's ordinal (4) or MONTH's ordinal (5) in
        // NightServiceAnnualSchedule.ATTRIBUTE are handled. Any other key, such as STARTTIME's 1,
        // is ignored without error.
        if (NightServiceAnnualSchedule.ATTRIBUTE.DATE.ordinal() == attrKey) {
            Object newDate = value;
            // Read through the schedule's getter, so this is the stored date only while the
            // schedule has not yet written the new one.
            Object oldDate = $javassist_read_nightServiceAnnualSchedule().getDate();
            // Values that DatamodelHelperUtil.isEquals judges equal add nothing. A date of 5
            // changed to 12 adds an entry with key 4, old value 5 and new value 12.
            if (!DatamodelHelperUtil.isEquals(newDate, oldDate)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDate, newDate);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (NightServiceAnnualSchedule.ATTRIBUTE.MONTH.ordinal() == attrKey) {
            Object newMonth = value;
            Object oldMonth = $javassist_read_nightServiceAnnualSchedule().getMonth();
            // A month of 3 changed to 7 adds an entry with key 5, old value 3 and new value 7.
            // Setting 3 again adds nothing.
            if (!DatamodelHelperUtil.isEquals(newMonth, oldMonth)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMonth, newMonth);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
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

    // Field reads and writes go through the Hibernate field handler when one is set.
    public NightServiceAnnualSchedule $javassist_read_nightServiceAnnualSchedule() {
        NightServiceAnnualSchedule nightServiceAnnualSchedule = this.nightServiceAnnualSchedule;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return nightServiceAnnualSchedule;
        }
        // The handler may replace the schedule that setAttribute then reads its old values from.
        return (NightServiceAnnualSchedule) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "nightServiceAnnualSchedule", nightServiceAnnualSchedule);
    }

    public void $javassist_write_nightServiceAnnualSchedule(NightServiceAnnualSchedule nightServiceAnnualSchedule) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.nightServiceAnnualSchedule = nightServiceAnnualSchedule;
            return;
        }
        this.nightServiceAnnualSchedule = (NightServiceAnnualSchedule) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "nightServiceAnnualSchedule", this.nightServiceAnnualSchedule,
                nightServiceAnnualSchedule);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "bridge", this.bridge, bridge);
    }
}
