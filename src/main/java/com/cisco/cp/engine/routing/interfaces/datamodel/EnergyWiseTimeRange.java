/*
 * Holds the name and start time (day, month, year, hour and minute, each a String) of an
 * EnergyWise time range, plus the set of schedules tied to it, and reports every change to a
 * lazily built EnergyWiseTimeRangeHelper. Each setter and the associate and dissociate methods
 * first hand the new value to the helper, which records a changeset entry against the old value,
 * and only then update the field. clearAllChangeset clears the object's own changes and then those
 * of each associated schedule.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class EnergyWiseTimeRange extends ManagedResource {

	public static final String TIMERANGENAME = "timeRangeName";
    /**
     * The ordinals of these constants are the integer attribute keys passed to the helper
     * (TIMERANGENAME is 0, STARTMIN is 5, SCHEDULES is 6), so reordering or inserting constants
     * changes the keys recorded in changesets.
     */
    public enum ATTRIBUTE {TIMERANGENAME, STARTDAY, STARTMONTH, STARTYEAR, STARTHOUR, STARTMIN, SCHEDULES}


	public static final String STARTDAY = "startDay";

	public static final String STARTMONTH = "startMonth";

	public static final String STARTYEAR = "startYear";

	public static final String STARTHOUR = "startHour";

	public static final String STARTMIN = "startMin";

	/**
	 * Attribute that gives the name of time range.
	 */
	private String timeRangeName = new String("");

	public String getTimeRangeName() {
		return this.timeRangeName;
	}

	/**
	 * The helper is called before the field is assigned because it reads the current value through
	 * the getter as the old value; swapping the two lines would make old and new the same and
	 * record nothing. Every setter below keeps the same order.
	 */
	public void setTimeRangeName(String timeRangeName) {
		getHelper().setAttribute(ATTRIBUTE.TIMERANGENAME.ordinal(), timeRangeName);
		this.timeRangeName = timeRangeName;
	}

	/**
	 * String containing the start attribute that provides Day.
	 */
	private String startDay = new String("");

	public String getStartDay() {
		return this.startDay;
	}

	public void setStartDay(String startDay) {
		getHelper().setAttribute(ATTRIBUTE.STARTDAY.ordinal(), startDay);
		this.startDay = startDay;
	}

	/**
	 * String containing the start attribute that provides Month.
	 */
	private String startMonth = new String("");

	public String getStartMonth() {
		return this.startMonth;
	}

	public void setStartMonth(String startMonth) {
		getHelper().setAttribute(ATTRIBUTE.STARTMONTH.ordinal(), startMonth);
		this.startMonth = startMonth;
	}

	/**
	 * String containing the start attribute that provides Year.
	 */
	private String startYear = new String("");

	public String getStartYear() {
		return this.startYear;
	}

	public void setStartYear(String startYear) {
		getHelper().setAttribute(ATTRIBUTE.STARTYEAR.ordinal(), startYear);
		this.startYear = startYear;
	}

	/**
	 * String containing the start attribute that provides Hour.
	 */
	private String startHour = new String("");

	public String getStartHour() {
		return this.startHour;
	}

	public void setStartHour(String startHour) {
		getHelper().setAttribute(ATTRIBUTE.STARTHOUR.ordinal(), startHour);
		this.startHour = startHour;
	}

	/**
	 * String containing the start attribute that provides minutes.
	 */
	private String startMin = new String("");

	public String getStartMin() {
		return this.startMin;
	}

	public void setStartMin(String startMin) {
		getHelper().setAttribute(ATTRIBUTE.STARTMIN.ordinal(), startMin);
		this.startMin = startMin;
	}

	public static final String SCHEDULES = "schedules";

	/**
	 * Set of EnergyWiseSchedule.
	 */
	private Set/*<EnergyWiseSchedule>*/ schedules;

	/**
	 * Returns the live set, or null until the first association; changes made through the returned
	 * set bypass the helper and leave no changeset entry.
	 */
	public Set getSchedules() {
		return this.schedules;
	}

	/**
	 * Associate a EnergyWiseSchedule to this EnergyWiseTimeRange
	 * @param energyWiseSchedule the EnergyWiseSchedule to be associated with this EnergyWiseTimeRange
	 */
	@SuppressWarnings("unchecked")
	public void associateSchedules(EnergyWiseSchedule energyWiseSchedule) {
		// The set is created on first use, so a range that never had a schedule associated keeps a
		// null set.
		if (this.schedules == null) {
			/**
			 * Create the set if first element
			 */
			this.schedules = new TreeSet();
		}
		// A TreeSet finds members by compareTo rather than equals, so the duplicate check and the
		// stored order depend on how schedules compare; a null schedule or one already present is
		// ignored and records nothing.
		if (energyWiseSchedule != null && !this.schedules.contains(energyWiseSchedule)) {
			getHelper().addToCollection(ATTRIBUTE.SCHEDULES.ordinal(), energyWiseSchedule);
			this.schedules.add(energyWiseSchedule);
		}
	}

	/**
	 * Dissociate a EnergyWiseSchedule from this EnergyWiseTimeRange
	 * @param energyWiseSchedule the EnergyWiseSchedule to be dissociated from this EnergyWiseTimeRange
	 */
	public void dissociateSchedules(EnergyWiseSchedule energyWiseSchedule) {
		// Nothing is recorded when the set was never created, the argument is null or it is not a
		// member, so a DELETE entry is logged only for a schedule that is actually removed.
		if (this.schedules != null && energyWiseSchedule != null && this.schedules.contains(energyWiseSchedule)) {
			getHelper().removeFromCollection(ATTRIBUTE.SCHEDULES.ordinal(), energyWiseSchedule);
			this.schedules.remove(energyWiseSchedule);
		}
	}

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EnergyWiseTimeRange rhs = (EnergyWiseTimeRange)obj;
        if (timeRangeName == null)  {
            if (rhs.timeRangeName != null)
                return false;
        } else if (!timeRangeName.equals(rhs.timeRangeName))
            return false;
        if (startDay == null)  {
            if (rhs.startDay != null)
                return false;
        } else if (!startDay.equals(rhs.startDay))
            return false;
        if (startMonth == null)  {
            if (rhs.startMonth != null)
                return false;
        } else if (!startMonth.equals(rhs.startMonth))
            return false;
        if (startYear == null)  {
            if (rhs.startYear != null)
                return false;
        } else if (!startYear.equals(rhs.startYear))
            return false;
        if (startHour == null)  {
            if (rhs.startHour != null)
                return false;
        } else if (!startHour.equals(rhs.startHour))
            return false;
        if (startMin == null)  {
            if (rhs.startMin != null)
                return false;
        } else if (!startMin.equals(rhs.startMin))
            return false;
        // Beyond the six string fields, equality also needs matching hash codes, which pulls in
        // super.hashCode(); the schedules set takes part in neither method.
        return ((hashCode() == obj.hashCode()) ? true: false);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash and folds in each field as result = 31 * result + field
        // hash, with null counting as 0; with all six fields null and a superclass hash of 1, the
        // result is 31^6 = 887503681.
        int result = super.hashCode();
        result = PRIME * result + ((timeRangeName == null) ? 0: timeRangeName.hashCode());
        result = PRIME * result + ((startDay == null) ? 0: startDay.hashCode());
        result = PRIME * result + ((startMonth == null) ? 0: startMonth.hashCode());
        result = PRIME * result + ((startYear == null) ? 0: startYear.hashCode());
        result = PRIME * result + ((startHour == null) ? 0: startHour.hashCode());
        result = PRIME * result + ((startMin == null) ? 0: startMin.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {

        /*
         * Clear this Object's ChangeSet and Collection of all child CounterPointObjects.
         */
        super.clearAllChangeset();

        /*
         * Clear for all attributes that are itself CounterPointObject
         */
        BridgeCounterPointObject bridge = null;
                    /*
             * Clear for all associated schedules
             */
            if (this.getSchedules() != null) {
                // Each schedule is wrapped in a new BridgeCounterPointObject whose
                // clearAllChangeset is called, so the schedule's own changes are cleared along
                // with this range's; nothing happens when no schedule was ever associated.
                for(Object cpObj : this.getSchedules()) {
                    if (cpObj instanceof CounterPointObject && cpObj != null) {
                        bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
    }


	/**
	 * Transient, so it is not serialized and comes back null after deserialization; getHelper then
	 * builds a fresh one on the next use.
	 */
	private transient CounterPointObjectHelper EnergyWiseTimeRangeHelper;

	private CounterPointObjectHelper getHelper() {
	    if (EnergyWiseTimeRangeHelper == null) {
	        String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseTimeRangeHelper";
			Object obj = null;
            try {
                // Loads the helper class by name and calls its constructor taking this range,
                // giving the helper access to the current attribute values; any reflective failure
                // is caught and leaves obj null.
                obj = Class.forName(helperName).getConstructor(EnergyWiseTimeRange.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
			    e.printStackTrace();
			} catch (SecurityException e) {
			    e.printStackTrace();
			} catch (InvocationTargetException e) {
			    e.printStackTrace();
			} catch (NoSuchMethodException e) {
			    e.printStackTrace();
			}
			// A null or wrongly typed result becomes a RuntimeException here, so a setter fails
			// rather than going on without change tracking; once built, the helper is cached for
			// the object's life.
			if (!(obj instanceof CounterPointObjectHelper))
			    throw new RuntimeException("Could not find class " + helperName);
	        this.EnergyWiseTimeRangeHelper = (CounterPointObjectHelper)obj;
	    }
	    return EnergyWiseTimeRangeHelper;
	}
	
}
