/*
 * Holds one schedule entry as plain fields: time of day, an action, calendar fields, an importance
 * level, two flags, and the parts of a start date and time. Each setter reports its change to a
 * helper before storing the value. On first use the helper is created reflectively from a class
 * name and bound to this instance. It receives the attribute's ATTRIBUTE ordinal and the new
 * value, so it can compare them against the still-unchanged getter value and record both. Equality
 * compares every field and then also requires matching hash codes.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class EnergyWiseSchedule extends CounterPointObject {
	/**
	 * String fields start as empty strings rather than null, but a setter can still store null,
	 * and equals and hashCode handle null as a distinct value.
	 */
	private String timeHour = new String("");
	private String timeMin = new String("");
	private String action = new String("");
	private String dayOfWeek = new String("");
	private String month = new String("");
	private String dayOfMonth = new String("");
	/**
	 * Defaults to 100 until setImportance changes it; compared and hashed as a raw int.
	 */
	private int importance = 100;
	/**
	 * Both flags default to false; setters hand them to the helper autoboxed as Boolean.
	 */
	private boolean absoluteStart = false;
	private boolean timeRange = false;
	String timeRangeName = new String("");
	private String startHour = new String("");
	private String startMin = new String("");
	private String startMonth = new String("");
	private String startDayOfMonth = new String("");
	private String startYear = new String("");
    /**
     * Attribute names spelled like the fields; ENDPOINT and ASSOCIATEDTIMERANGE have no field in
     * this class and match the collection attributes the helper handles.
     */
    public static final String TIMEHOUR = "timeHour";
    public static final String TIMEMIN = "timeMin";
    public static final String ACTION = "action";
    public static final String DAYOFWEEK = "dayOfWeek";
    public static final String MONTH = "month";
    public static final String DAYOFMONTH = "dayOfMonth";
    public static final String IMPORTANCE = "importance";
    public static final String ABSOLUTESTART = "absoluteStart";
    public static final String TIMERANGE = "timeRange";
    public static final String TIMERANGENAME = "timeRangeName";
    public static final String STARTHOUR = "startHour";
    public static final String STARTMIN = "startMin";
    public static final String STARTMONTH = "startMonth";
    public static final String STARTDAYOFMONTH = "startDayOfMonth";
    public static final String STARTYEAR = "startYear";
    public static final String ENDPOINT = "endPoint";
    public static final String ASSOCIATEDTIMERANGE = "associatedTimeRange";

    /**
     * Excluded from Java serialization; it stays null until getHelper creates it, and getHelper
     * rebuilds it the same way whenever it is null again.
     */
    private transient CounterPointObjectHelper EnergyWiseScheduleHelper;

	/**
	 * Ordinals serve as integer attribute keys in recorded changes: TIMEHOUR is 0, STARTYEAR is
	 * 14, ENDPOINT 15 and ASSOCIATEDTIMERANGE 16. Inserting or reordering constants shifts every
	 * later key, so the setters and the helper's branches must follow this order.
	 */
	public enum ATTRIBUTE{
    	TIMEHOUR,
    	TIMEMIN,
    	ACTION,
    	DAYOFWEEK,
    	MONTH,
    	DAYOFMONTH,
    	IMPORTANCE,
    	ABSOLUTESTART,
    	TIMERANGE,
    	TIMERANGENAME,
    	STARTHOUR,
    	STARTMIN,
    	STARTMONTH,
    	STARTDAYOFMONTH,
    	STARTYEAR,
    	ENDPOINT,
    	ASSOCIATEDTIMERANGE
    }

    public String getTimeHour () {
        return timeHour;
    }

    /**
     * The helper call must come before the assignment because the helper reads getTimeHour() as
     * the old value; after the assignment old and new would match and nothing would be recorded.
     * Every setter below keeps the same order. For example, changing "7" to "8" records key 0 with
     * old "7" and new "8".
     */
    public void setTimeHour (String timeHour) {
        getHelper().setAttribute( ATTRIBUTE.TIMEHOUR.ordinal(), timeHour);
        this.timeHour = timeHour;
    }

    public String getTimeMin () {
        return timeMin;
    }

    public void setTimeMin (String timeMin) {
        getHelper().setAttribute( ATTRIBUTE.TIMEMIN.ordinal(), timeMin);
        this.timeMin = timeMin;
    }

    public String getAction () {
        return action;
    }

    public void setAction (String action) {
        getHelper().setAttribute( ATTRIBUTE.ACTION.ordinal(), action);
        this.action = action;
    }

    public String getDayOfWeek () {
        return dayOfWeek;
    }

    public void setDayOfWeek (String dayOfWeek) {
        getHelper().setAttribute( ATTRIBUTE.DAYOFWEEK.ordinal(), dayOfWeek);
        this.dayOfWeek = dayOfWeek;
    }

    public String getMonth () {
        return month;
    }

    public void setMonth (String month) {
        getHelper().setAttribute( ATTRIBUTE.MONTH.ordinal(), month);
        this.month = month;
    }

    public String getDayOfMonth () {
        return dayOfMonth;
    }

    public void setDayOfMonth (String dayOfMonth) {
        getHelper().setAttribute( ATTRIBUTE.DAYOFMONTH.ordinal(), dayOfMonth);
        this.dayOfMonth = dayOfMonth;
    }

    public int getImportance () {
        return importance;
    }

    /**
     * The int is boxed to Integer for the helper, which compares it with the boxed current value
     * under key 6.
     */
    public void setImportance (int importance) {
        getHelper().setAttribute( ATTRIBUTE.IMPORTANCE.ordinal(), importance);
        this.importance = importance;
    }

    public boolean isAbsoluteStart () {
        return absoluteStart;
    }

    /**
     * Passed boxed as Boolean under key 7; setTimeRange below uses key 8 the same way.
     */
    public void setAbsoluteStart (boolean absoluteStart) {
        getHelper().setAttribute( ATTRIBUTE.ABSOLUTESTART.ordinal(), absoluteStart);
        this.absoluteStart = absoluteStart;
    }

    public boolean isTimeRange () {
        return timeRange;
    }

    public void setTimeRange (boolean timeRange) {
        getHelper().setAttribute( ATTRIBUTE.TIMERANGE.ordinal(), timeRange);
        this.timeRange = timeRange;
    }

    public String getTimeRangeName () {
        return timeRangeName;
    }

    public void setTimeRangeName (String timeRangeName) {
        getHelper().setAttribute( ATTRIBUTE.TIMERANGENAME.ordinal(), timeRangeName);
        this.timeRangeName = timeRangeName;
    }

    public String getStartHour () {
        return startHour;
    }

    public void setStartHour (String startHour) {
        getHelper().setAttribute( ATTRIBUTE.STARTHOUR.ordinal(), startHour);
        this.startHour = startHour;
    }

    public String getStartMin () {
        return startMin;
    }

    public void setStartMin (String startMin) {
        getHelper().setAttribute( ATTRIBUTE.STARTMIN.ordinal(), startMin);
        this.startMin = startMin;
    }

    public String getStartMonth () {
        return startMonth;
    }

    public void setStartMonth (String startMonth) {
        getHelper().setAttribute( ATTRIBUTE.STARTMONTH.ordinal(), startMonth);
        this.startMonth = startMonth;
    }

    public String getStartDayOfMonth () {
        return startDayOfMonth;
    }

    public void setStartDayOfMonth (String startDayOfMonth) {
        getHelper().setAttribute( ATTRIBUTE.STARTDAYOFMONTH.ordinal(), startDayOfMonth);
        this.startDayOfMonth = startDayOfMonth;
    }

    public String getStartYear () {
        return startYear;
    }

    public void setStartYear (String startYear) {
        getHelper().setAttribute( ATTRIBUTE.STARTYEAR.ordinal(), startYear);
        this.startYear = startYear;
    }

    /**
     * Subclasses never compare equal because getClass must match exactly. Each String field is
     * compared null-safely and each primitive directly, and the method returns false at the first
     * mismatch.
     */
    public boolean equals (Object obj) {
        if ( this == obj ) return true;
        if ( obj == null ) return false;
        if ( getClass() != obj.getClass() ) return false;

        EnergyWiseSchedule rhs = (EnergyWiseSchedule) obj;
        if ( timeHour == null ) {
            if ( rhs.timeHour != null ) return false;
        } else if ( !(timeHour.equals(rhs.timeHour)) ) return false;
        if ( timeMin == null ) {
            if ( rhs.timeMin != null ) return false;
        } else if ( !(timeMin.equals(rhs.timeMin)) ) return false;
        if ( action == null ) {
            if ( rhs.action != null ) return false;
        } else if ( !(action.equals(rhs.action)) ) return false;
        if ( dayOfWeek == null ) {
            if ( rhs.dayOfWeek != null ) return false;
        } else if ( !(dayOfWeek.equals(rhs.dayOfWeek)) ) return false;
        if ( month == null ) {
            if ( rhs.month != null ) return false;
        } else if ( !(month.equals(rhs.month)) ) return false;
        if ( dayOfMonth == null ) {
            if ( rhs.dayOfMonth != null ) return false;
        } else if ( !(dayOfMonth.equals(rhs.dayOfMonth)) ) return false;
        if ( importance != rhs.importance  ) return false;
        if ( absoluteStart != rhs.absoluteStart) return false;
        if ( timeRange != rhs.timeRange) return false;
        if ( timeRangeName == null ) {
            if ( rhs.timeRangeName != null ) return false;
        } else if ( !(timeRangeName.equals(rhs.timeRangeName)) ) return false;
        if ( startHour == null ) {
            if ( rhs.startHour != null ) return false;
        } else if ( !(startHour.equals(rhs.startHour)) ) return false;
        if ( startMin == null ) {
            if ( rhs.startMin != null ) return false;
        } else if ( !(startMin.equals(rhs.startMin)) ) return false;
        if ( startMonth == null ) {
            if ( rhs.startMonth != null ) return false;
        } else if ( !(startMonth.equals(rhs.startMonth)) ) return false;
        if ( startDayOfMonth == null ) {
            if ( rhs.startDayOfMonth != null ) return false;
        } else if ( !(startDayOfMonth.equals(rhs.startDayOfMonth)) ) return false;
        if ( startYear == null ) {
            if ( rhs.startYear != null ) return false;
        } else if ( !(startYear.equals(rhs.startYear)) ) return false;

        // Reached only when every field matches, so a false result here can come only from the
        // super.hashCode() term, since all other hash terms depend on fields already compared.
        return ((hashCode() == obj.hashCode()));
    }

    /**
     * Folds the same fields equals checks with the 31 multiplier, seeded with super.hashCode().
     * Null Strings add 0, and booleans add 1231 or 1237, the values Boolean.hashCode uses.
     * Example: with running result r and timeHour "8" (String hash 56), the next result is 31*r +
     * 56. Int overflow wraps silently, which is expected for a hash.
     */
    public int hashCode () {
    	final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME*result + (timeHour == null ? 0 : timeHour.hashCode());
        result = PRIME*result + (timeMin == null ? 0 : timeMin.hashCode());
        result = PRIME*result + (action == null ? 0 : action.hashCode());
        result = PRIME*result + (dayOfWeek == null ? 0 : dayOfWeek.hashCode());
        result = PRIME*result + (month == null ? 0 : month.hashCode());
        result = PRIME*result + (dayOfMonth == null ? 0 : dayOfMonth.hashCode());
        result = PRIME*result + (importance);
        result = PRIME*result + (absoluteStart ? 1231 : 1237);
        result = PRIME*result + (timeRange ? 1231 : 1237);
        result = PRIME*result + (timeRangeName == null ? 0 : timeRangeName.hashCode());
        result = PRIME*result + (startHour == null ? 0 : startHour.hashCode());
        result = PRIME*result + (startMin == null ? 0 : startMin.hashCode());
        result = PRIME*result + (startMonth == null ? 0 : startMonth.hashCode());
        result = PRIME*result + (startDayOfMonth == null ? 0 : startDayOfMonth.hashCode());
        result = PRIME*result + (startYear == null ? 0 : startYear.hashCode());
        return result;
    }

    protected void clearAllChangeset () {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset ();
    }

    // Loads the helper reflectively by class name on first use.
    private CounterPointObjectHelper getHelper () {
    	if(EnergyWiseScheduleHelper == null) {
            // The name must match the helper's actual package and class; renaming either one
            // breaks the lookup at runtime, not at compile time.
            String helperName =
    "com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseScheduleHelper";
            Object obj = null;
            try {
                // Looks up a public constructor that takes an EnergyWiseSchedule and passes this,
                // so the helper is bound to this instance and reads its getters for old values.
                obj =
                        Class.forName(helperName).getConstructor(EnergyWiseSchedule.class).newInstance(this);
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

            // Any failure above leaves obj null, some after printing a stack trace and some
            // silently. This check turns every such load failure into a RuntimeException naming
            // the class.
            if(!(obj instanceof CounterPointObjectHelper)) {
              throw new RuntimeException("Could not find class " + helperName);
            }
            EnergyWiseScheduleHelper = (CounterPointObjectHelper) obj;
    	}
        return EnergyWiseScheduleHelper;
    }
}
