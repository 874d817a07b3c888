/*
 * Turns attribute updates on one EnergyWiseSchedule into change records held by a
 * BridgeCounterPointObject built around that schedule. Scalar updates arrive through setAttribute
 * with an ATTRIBUTE ordinal. The schedule's current getter value serves as the old value, and a
 * SimpleChangeset is added only when old and new differ. Endpoint and associated-time-range
 * membership is recorded by addToCollection and removeFromCollection as ADD or DELETE
 * CollectionChangesets. Keys outside each method's handled set are ignored without error.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class EnergyWiseScheduleHelper extends CounterPointObjectHelper {

	/**
	 * The owning schedule, whose getters supply old values; callers must call setAttribute before
	 * the schedule stores the new value.
	 */
	private EnergyWiseSchedule energyWiseSchedule;

	/**
	 * Created once in the constructor; every change record goes into this bridge's changeset via
	 * DatamodelHelperUtil.addToChangeSet.
	 */
	private BridgeCounterPointObject bridge;

  public EnergyWiseScheduleHelper(final EnergyWiseSchedule energyWiseSchedule) {
    this.energyWiseSchedule = energyWiseSchedule;
    bridge = new BridgeCounterPointObject(energyWiseSchedule);
  }

	public void mergeChangeset (CounterPointObject cpObject,Changeset[] changes) {
	}

	public boolean equals (CounterPointObject cpObj1,CounterPointObject cpObj2) {
		return false;
	}

  /**
   * Records an ADD with no old value and the added object as the new value, but only for ENDPOINT
   * (ordinal 15) or ASSOCIATEDTIMERANGE (16). The two branches build the same record and differ
   * only in the key it carries. Any other key leaves the changeset untouched, and no duplicate
   * check is made at this level.
   */
  public void addToCollection(final int attrKey, final CounterPointObject value) {
    CollectionChangeset change = null;
    if (EnergyWiseSchedule.ATTRIBUTE.ENDPOINT.ordinal() == attrKey) {
      change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    } else if (EnergyWiseSchedule.ATTRIBUTE.ASSOCIATEDTIMERANGE.ordinal() == attrKey) {
      change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
  }

  /**
   * Mirrors addToCollection for the same two keys: the removed object goes in the old-value slot
   * and null in the new, tagged DELETE.
   */
  public void removeFromCollection(final int attrKey, final CounterPointObject value) {
    CollectionChangeset change = null;
    if (EnergyWiseSchedule.ATTRIBUTE.ENDPOINT.ordinal() == attrKey) {
      change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    } else if (EnergyWiseSchedule.ATTRIBUTE.ASSOCIATEDTIMERANGE.ordinal() == attrKey) {
      change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
  }

	/**
	 * Each branch maps one scalar key, ordinals 0 through 14, to its getter. A scalar key added to
	 * ATTRIBUTE therefore needs its own branch here, or its updates go unrecorded. ENDPOINT,
	 * ASSOCIATEDTIMERANGE and unknown keys fall through with no effect.
	 */
	public void setAttribute (int attrKey,Object value) {
        SimpleChangeset change = null;
        if(EnergyWiseSchedule.ATTRIBUTE.TIMEHOUR.ordinal() == attrKey) {
            Object newTimeHour = value;
            Object oldTimeHour = energyWiseSchedule.getTimeHour();
            // Records only when DatamodelHelperUtil.isEquals reports a difference. A change from
            // "7" to "8" adds SimpleChangeset(0, "7", "8").
            if(!DatamodelHelperUtil.isEquals(newTimeHour, oldTimeHour)) {
                change = new SimpleChangeset(attrKey, oldTimeHour, newTimeHour);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.TIMEMIN.ordinal() == attrKey) {
            Object newTimeMin = value;
            Object oldTimeMin = energyWiseSchedule.getTimeMin();
            if(!DatamodelHelperUtil.isEquals(newTimeMin, oldTimeMin)) {
                change = new SimpleChangeset(attrKey, oldTimeMin, newTimeMin);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.ACTION.ordinal() == attrKey) {
            Object newAction = value;
            Object oldAction = energyWiseSchedule.getAction();
            if(!DatamodelHelperUtil.isEquals(newAction, oldAction)) {
                change = new SimpleChangeset(attrKey, oldAction, newAction);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.DAYOFWEEK.ordinal() == attrKey) {
            Object newDayOfWeek = value;
            Object oldDayOfWeek = energyWiseSchedule.getDayOfWeek();
            if(!DatamodelHelperUtil.isEquals(newDayOfWeek, oldDayOfWeek)) {
                change = new SimpleChangeset(attrKey, oldDayOfWeek, newDayOfWeek);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.MONTH.ordinal() == attrKey) {
            Object newMonth = value;
            Object oldMonth = energyWiseSchedule.getMonth();
            if(!DatamodelHelperUtil.isEquals(newMonth, oldMonth)) {
                change = new SimpleChangeset(attrKey, oldMonth, newMonth);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.DAYOFMONTH.ordinal() == attrKey) {
            Object newDayOfMonth = value;
            Object oldDayOfMonth = energyWiseSchedule.getDayOfMonth();
            if(!DatamodelHelperUtil.isEquals(newDayOfMonth, oldDayOfMonth)) {
                change = new SimpleChangeset(attrKey, oldDayOfMonth, newDayOfMonth);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.IMPORTANCE.ordinal() == attrKey) {
            Object newImportance = value;
            // The int from getImportance is autoboxed to Integer, and setImportance also passes an
            // Integer, so both sides of the comparison share a type.
            Object oldImportance = energyWiseSchedule.getImportance();
            if(!DatamodelHelperUtil.isEquals(newImportance, oldImportance)) {
                change = new SimpleChangeset(attrKey, oldImportance, newImportance);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.ABSOLUTESTART.ordinal() == attrKey) {
            Object newAbsoluteStart = value;
            // isAbsoluteStart is autoboxed to Boolean; on a fresh schedule it is false, so a first
            // change to true records key 7 with old false and new true.
            Object oldAbsoluteStart = energyWiseSchedule.isAbsoluteStart();
            if(!DatamodelHelperUtil.isEquals(newAbsoluteStart, oldAbsoluteStart)) {
                change = new SimpleChangeset(attrKey, oldAbsoluteStart, newAbsoluteStart);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.TIMERANGE.ordinal() == attrKey) {
            Object newTimeRange = value;
            // Same boxing as above for the timeRange flag, under key 8.
            Object oldTimeRange = energyWiseSchedule.isTimeRange();
            if(!DatamodelHelperUtil.isEquals(newTimeRange, oldTimeRange)) {
                change = new SimpleChangeset(attrKey, oldTimeRange, newTimeRange);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.TIMERANGENAME.ordinal() == attrKey) {
            Object newTimeRangeName = value;
            Object oldTimeRangeName = energyWiseSchedule.getTimeRangeName();
            if(!DatamodelHelperUtil.isEquals(newTimeRangeName, oldTimeRangeName)) {
                change = new SimpleChangeset(attrKey, oldTimeRangeName, newTimeRangeName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.STARTHOUR.ordinal() == attrKey) {
            Object newStartHour = value;
            Object oldStartHour = energyWiseSchedule.getStartHour();
            if(!DatamodelHelperUtil.isEquals(newStartHour, oldStartHour)) {
                change = new SimpleChangeset(attrKey, oldStartHour, newStartHour);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.STARTMIN.ordinal() == attrKey) {
            Object newStartMin = value;
            Object oldStartMin = energyWiseSchedule.getStartMin();
            if(!DatamodelHelperUtil.isEquals(newStartMin, oldStartMin)) {
                change = new SimpleChangeset(attrKey, oldStartMin, newStartMin);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.STARTMONTH.ordinal() == attrKey) {
            Object newStartMonth = value;
            Object oldStartMonth = energyWiseSchedule.getStartMonth();
            if(!DatamodelHelperUtil.isEquals(newStartMonth, oldStartMonth)) {
                change = new SimpleChangeset(attrKey, oldStartMonth, newStartMonth);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.STARTDAYOFMONTH.ordinal() == attrKey) {
            Object newStartDayOfMonth = value;
            Object oldStartDayOfMonth = energyWiseSchedule.getStartDayOfMonth();
            if(!DatamodelHelperUtil.isEquals(newStartDayOfMonth, oldStartDayOfMonth)) {
                change = new SimpleChangeset(attrKey, oldStartDayOfMonth, newStartDayOfMonth);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(EnergyWiseSchedule.ATTRIBUTE.STARTYEAR.ordinal() == attrKey) {
            Object newStartYear = value;
            // The last scalar key handled, ordinal 14; ordinals 15 and 16 belong to the collection
            // methods above.
            Object oldStartYear = energyWiseSchedule.getStartYear();
            if(!DatamodelHelperUtil.isEquals(newStartYear, oldStartYear)) {
                change = new SimpleChangeset(attrKey, oldStartYear, newStartYear);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
	}
}
