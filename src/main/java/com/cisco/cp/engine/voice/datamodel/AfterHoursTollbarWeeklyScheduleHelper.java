/*
 * Records additions to and removals from the AFTERHOURS collection of an
 * AfterHoursTollbarWeeklySchedule as CollectionChangesets on a BridgeCounterPointObject. The
 * constructor stores the schedule and builds the bridge from it. For the AFTERHOURS key, each
 * element's pattern list and phone login are loaded with Hibernate.initialize before the entry is
 * recorded, so these associations are already loaded at that point. Any other key is ignored, and
 * setAttribute records nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AfterHoursTollbarWeeklyScheduleHelper extends CounterPointObjectHelper 
implements FieldHandled
{

	/**
	 * The schedule is written before the bridge is built from it. No handler is set yet, so both
	 * go straight into the fields.
	 */
	public AfterHoursTollbarWeeklyScheduleHelper(AfterHoursTollbarWeeklySchedule afterHoursTollbarWeeklySchedule) 
	{
		this.$javassist_write_afterHoursTollbarWeeklySchedule(afterHoursTollbarWeeklySchedule);
		this.$javassist_write_bridge(new BridgeCounterPointObject(afterHoursTollbarWeeklySchedule));
	}

	@Override
	public void addToCollection(final int attrKey, final CounterPointObject value) {
		
		// Only the AFTERHOURS ordinal, 6, is handled. The value must be an AfterHours; any other
		// type throws ClassCastException, and null throws NullPointerException at the first
		// getter.
		if (AfterHoursTollbarWeeklySchedule.ATTRIBUTE.AFTERHOURS.ordinal() == attrKey) {
			
			// Load the lazy value
			Hibernate.initialize(((AfterHours)value).getPatternList());
			Hibernate.initialize(((AfterHours)value).getPhoneLogin());
			
			// For an add, the old value is null and the new value is the element.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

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
	public void removeFromCollection(final int attrKey, final CounterPointObject value) {
		
		// Mirrors addToCollection, with the same key check, cast and loading.
		if (AfterHoursTollbarWeeklySchedule.ATTRIBUTE.AFTERHOURS.ordinal() == attrKey) {
			
			// Load the lazy value
			 Hibernate.initialize(((AfterHours)value).getPatternList());
			 Hibernate.initialize(((AfterHours)value).getPhoneLogin());
			
			// For a delete, the old value is the element and the new value is null, the reverse of
			// the add entry.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

		}
	}

	@Override
	public void setAttribute(final int attrKey, final Object value) {

		
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public FieldHandler getFieldHandler() {
        // Null until setFieldHandler is called, and again after deserialization because the field
        // is transient.
        return fieldHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

     public AfterHoursTollbarWeeklySchedule $javassist_read_afterHoursTollbarWeeklySchedule() {
        FieldHandler handler = getFieldHandler();
        // With a handler, its readObject result is returned in place of the stored schedule.
        if (handler!=null) return (AfterHoursTollbarWeeklySchedule)handler.readObject(this, "afterHoursTollbarWeeklySchedule", afterHoursTollbarWeeklySchedule);
        return this.afterHoursTollbarWeeklySchedule;
     }

     public void $javassist_write_afterHoursTollbarWeeklySchedule(final AfterHoursTollbarWeeklySchedule afterHoursTollbarWeeklySchedule) {
        FieldHandler handler = getFieldHandler();
        // With a handler, the value returned by writeObject is stored, not necessarily the
        // argument.
        if (handler!=null) this.afterHoursTollbarWeeklySchedule = (AfterHoursTollbarWeeklySchedule) handler.writeObject(this, "afterHoursTollbarWeeklySchedule", this.afterHoursTollbarWeeklySchedule, afterHoursTollbarWeeklySchedule);
        else this.afterHoursTollbarWeeklySchedule = afterHoursTollbarWeeklySchedule;
     }
     public BridgeCounterPointObject $javassist_read_bridge() {
        FieldHandler handler = getFieldHandler();
        if (handler!=null) return (BridgeCounterPointObject)handler.readObject(this, "bridge", bridge);
        return this.bridge;
     }

     public void $javassist_write_bridge(final BridgeCounterPointObject bridge) {
        FieldHandler handler = getFieldHandler();
        if (handler!=null) this.bridge = (BridgeCounterPointObject) handler.writeObject(this, "bridge", this.bridge, bridge);
        else this.bridge = bridge;
     }
    private AfterHoursTollbarWeeklySchedule afterHoursTollbarWeeklySchedule;
    /**
     * Receives every CollectionChangeset this helper records.
     */
    private BridgeCounterPointObject bridge;

    private transient FieldHandler fieldHandler;
}
