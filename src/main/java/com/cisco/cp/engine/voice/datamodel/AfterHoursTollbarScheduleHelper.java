/*
 * Records edits to an AfterHoursTollbarSchedule as changesets instead of applying them. The
 * constructor stores the schedule and wraps it in a BridgeCounterPointObject, whose changeset
 * receives every entry. setAttribute picks a branch by matching attrKey against the ATTRIBUTE
 * ordinals. It reads the current value from the schedule and appends a SimpleChangeset of old and
 * new only when DatamodelHelperUtil.isEquals reports them different. Both fields are read and
 * written through accessor pairs that defer to a FieldHandler when one is set and otherwise touch
 * the field directly.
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

/**
 * Helper bound to one schedule; the schedule has no collections, so only single-valued attribute
 * changes are tracked.
 */
public class AfterHoursTollbarScheduleHelper extends CounterPointObjectHelper 
implements FieldHandled
{

	/**
	 * The schedule is stored before the bridge is built from the same object. setAttribute reads
	 * both, so both must be set before any edit. fieldHandler is still null here, so both writes
	 * go straight to the fields.
	 */
	public AfterHoursTollbarScheduleHelper(AfterHoursTollbarSchedule afterHoursTollbarSchedule) 
	{
		this.$javassist_write_afterHoursTollbarSchedule(afterHoursTollbarSchedule);
		this.$javassist_write_bridge(new BridgeCounterPointObject(afterHoursTollbarSchedule));
	}

	@Override 
	public void addToCollection(final int attrKey, final CounterPointObject value) {
	// No Collections in Object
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
	// No Collection in Object
	}

	@Override
	public void setAttribute(final int attrKey, final Object value) {

		// attrKey must be one of the ATTRIBUTE ordinals; any other key falls through every branch
		// and records nothing. No branch writes the value into the schedule. The schedule is only
		// read, and the change is queued on the bridge.
		if (AfterHoursTollbarSchedule.ATTRIBUTE.BEFORETIMEHOUR.ordinal() == attrKey) {
			
			Object newBeforeTimeHour =  value;	
			
			// The old value is read from the schedule at call time. The entry therefore holds the
			// pre-edit value only if the schedule has not already been given the new one.
			Object oldBeforeTimeHour =  $javassist_read_afterHoursTollbarSchedule().getBeforeTimeHour();
			if(!DatamodelHelperUtil.isEquals(newBeforeTimeHour, oldBeforeTimeHour)) {

				// Entry order is key, old, new. For example, setting the before-time hour from 8
				// to 9 queues (BEFORETIMEHOUR ordinal, 8, 9), while setting 8 to 8 queues nothing.
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBeforeTimeHour, newBeforeTimeHour);
				// The entry joins the bridge's changeset, so each call that finds a difference
				// adds one entry.
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

			}
		}else 	if (AfterHoursTollbarSchedule.ATTRIBUTE.AFTERTIMEHOUR.ordinal() == attrKey) {
			
			// Same read, compare and record steps as the before-time hour, using the after-time
			// hour getter.
			Object newAfterTimeHour =  value;	
			
			Object oldAfterTimeHour =  $javassist_read_afterHoursTollbarSchedule().getAfterTimeHour();
			if(!DatamodelHelperUtil.isEquals(newAfterTimeHour, oldAfterTimeHour)) {

				SimpleChangeset change = new SimpleChangeset(attrKey, oldAfterTimeHour, newAfterTimeHour);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

			}
		}else 	if (AfterHoursTollbarSchedule.ATTRIBUTE.DAYOFWEEK.ordinal() == attrKey) {
			
			Object newDayOfWeek =  value;	
			
			Object oldDayOfWeek =  $javassist_read_afterHoursTollbarSchedule().getDayOfWeek();
			if(!DatamodelHelperUtil.isEquals(newDayOfWeek, oldDayOfWeek)) {

				SimpleChangeset change = new SimpleChangeset(attrKey, oldDayOfWeek, newDayOfWeek);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

			}
		}else 	if (AfterHoursTollbarSchedule.ATTRIBUTE.SCHEDULEYEAR.ordinal() == attrKey) {
			
			// The year is tracked under its own key, just like the hour and day fields.
			Object newScheduleYear =  value;	
			
			Object oldScheduleYear =  $javassist_read_afterHoursTollbarSchedule().getScheduleYear();
			if(!DatamodelHelperUtil.isEquals(newScheduleYear, oldScheduleYear)) {

				SimpleChangeset change = new SimpleChangeset(attrKey, oldScheduleYear, newScheduleYear);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

			}
		}else 	if (AfterHoursTollbarSchedule.ATTRIBUTE.BEFORETIMEMINUTE.ordinal() == attrKey) {
			
			Object newBeforeTimeMinute =  value;	
			
			Object oldBeforeTimeMinute =  $javassist_read_afterHoursTollbarSchedule().getBeforeTimeMinute();
			if(!DatamodelHelperUtil.isEquals(newBeforeTimeMinute, oldBeforeTimeMinute)) {

				SimpleChangeset change = new SimpleChangeset(attrKey, oldBeforeTimeMinute, newBeforeTimeMinute);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

			}
		}else 	if (AfterHoursTollbarSchedule.ATTRIBUTE.AFTERTIMEMINUTE.ordinal() == attrKey) {
			
			// This is the last recognised key; keys after it are ignored silently.
			Object newAfterTimeMinute =  value;	
			
			Object oldAfterTimeMinute =  $javassist_read_afterHoursTollbarSchedule().getAfterTimeMinute();
			if(!DatamodelHelperUtil.isEquals(newAfterTimeMinute, oldAfterTimeMinute)) {

				SimpleChangeset change = new SimpleChangeset(attrKey, oldAfterTimeMinute, newAfterTimeMinute);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);

			}
		}

	}

    /**
     * {@inheritDoc}
     */
    @Override
    public FieldHandler getFieldHandler() {
        // The handler is transient, so it is null after deserialization and until setFieldHandler
        // is called. The accessors then fall back to plain field access.
        return fieldHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

     /**
      * With a handler, the handler is given this object, the field name and the stored value, and
      * its result is cast and returned. Without one, the stored field is returned.
      */
     public AfterHoursTollbarSchedule $javassist_read_afterHoursTollbarSchedule() {
        FieldHandler handler = getFieldHandler();
        if (handler!=null) return (AfterHoursTollbarSchedule)handler.readObject(this, "afterHoursTollbarSchedule", afterHoursTollbarSchedule);
        return this.afterHoursTollbarSchedule;
     }

     /**
      * With a handler, whatever writeObject returns, given the old and new values, is what gets
      * stored, not necessarily the argument.
      */
     public void $javassist_write_afterHoursTollbarSchedule(final AfterHoursTollbarSchedule afterHoursTollbarSchedule) {
        FieldHandler handler = getFieldHandler();
        if (handler!=null) this.afterHoursTollbarSchedule = (AfterHoursTollbarSchedule) handler.writeObject(this, "afterHoursTollbarSchedule", this.afterHoursTollbarSchedule, afterHoursTollbarSchedule);
        else this.afterHoursTollbarSchedule = afterHoursTollbarSchedule;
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
    private AfterHoursTollbarSchedule afterHoursTollbarSchedule;
    /**
     * Holds the changeset that setAttribute appends to; it is created once in the constructor.
     */
    private BridgeCounterPointObject bridge;

    private transient FieldHandler fieldHandler;
}
