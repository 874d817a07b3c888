/*
 * Holds one time-range entry: a frequency code, eighteen string fields for days, hours, minutes,
 * dates, months and years, and an optional link to a TimeRange. Each setter first passes the new
 * value to a lazily created helper, then stores it. The helper compares the value with the
 * still-unchanged field and records any difference as a changeset. The link methods record
 * collection ADD and DELETE changesets in the same way. Attributes are keyed by ordinals of the
 * nested ATTRIBUTE enum, so this class and its helper must agree on that order. Equality and
 * hashing cover the frequency and the string fields, but not the linked range.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class TimeRangeEntry extends CounterPointObject 
{



	/*
	 * @see
	 * com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
	 */
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}


	/**
	 * These codes are kept in the int frequency field and are numbered separately from the
	 * ATTRIBUTE ordinals, even though both start at 0; setFrequency does not check that a value
	 * lies between 0 and 4.
	 */
	public static final int DAILY = 0;

	public static final int WEEKLY_SELECTED = 1;

	public static final int WEEKLY_SPECIFIC_INT = 2;

	public static final int ONCE = 3;

	public static final int ONCE_NOW = 4;

	/**
	 * Attribute names, each spelled exactly like the field it stands for, including the camel-case
	 * TIMERANGE value.
	 */
	public static final String FREQUENCY = "frequency";

	public static final String DAY1 = "day1";

	public static final String STARTHOUR = "starthour";

	public static final String STARTMINUTE = "startminute";

	public static final String ENDHOUR = "endhour";

	public static final String ENDMINUTE = "endminute";

	public static final String STARTDAY = "startday";

	public static final String ENDDAY = "endday";

	public static final String STARTDATE = "startdate";

	public static final String ENDDATE = "enddate";

	public static final String STARTMONTH = "startmonth";

	public static final String ENDMONTH = "endmonth";

	public static final String STARTYEAR = "startyear";

	public static final String ENDYEAR = "endyear";

	public static final String DAY2 = "day2";

	public static final String DAY3 = "day3";

	public static final String DAY4 = "day4";

	public static final String DAY5 = "day5";

	public static final String DAY6 = "day6";

	public static final String TIMERANGE = "timeRange";


	/**
	 * Holds one of the frequency codes above; until set it is 0, which equals DAILY.
	 */
	private int frequency;

	private String day1;

	private String starthour;

	private String startminute;

	private String endhour;

	private String endminute;

	private String startday;

	private String endday;

	private String startdate;

	private String enddate;

	private String startmonth;

	private String endmonth;

	private String startyear;

	private String endyear;

	private String day2;

	private String day3;

	private String day4;

	private String day5;

	private String day6;

	/**
	 * The linked TimeRange, or null when none is linked; it changes only through
	 * associateTimeRange and dissociateTimeRange, never through a plain setter.
	 */
	private TimeRange timeRange;


	/**
	 * Each constant's ordinal is the integer attribute key given to the helper: FREQUENCY is 0,
	 * DAY1 is 1, ENDYEAR is 13, DAY2 is 14 and TIMERANGE is 19. Inserting or reordering constants
	 * shifts the keys of every changeset recorded afterward. TimeRangeEntryHelper matches keys
	 * against these same ordinals.
	 */
	public enum ATTRIBUTE			{
			FREQUENCY, DAY1, STARTHOUR, STARTMINUTE, ENDHOUR, 						ENDMINUTE, STARTDAY, ENDDAY, STARTDATE, ENDDATE, STARTMONTH, 						ENDMONTH, STARTYEAR, ENDYEAR, DAY2, DAY3,
			DAY4, DAY5, DAY6, TIMERANGE
		};

	
	public int getFrequency() {
		return frequency;
	}


	
	/**
	 * The helper call must come before the assignment because it reads getFrequency() for the old
	 * value. With frequency 0, setFrequency(3) records a change from 0 to 3; assigning first would
	 * make old and new equal, so nothing would be recorded. The int is boxed to Integer for
	 * setAttribute.
	 */
	public void setFrequency(
		int frequency) {
		// If the helper cannot be created, this call throws a RuntimeException and the field keeps
		// its previous value.
		getHelper().setAttribute(ATTRIBUTE.FREQUENCY.ordinal(), frequency);
		this.frequency = frequency;
	}


	
	public String getDay1() {
		return day1;
	}


	
	/**
	 * Same order as setFrequency, so the helper sees the previous day1. A null argument is passed
	 * on and stored as is.
	 */
	public void setDay1(String day1) {
		getHelper().setAttribute(ATTRIBUTE.DAY1.ordinal(), day1);
		this.day1 = day1;
	}


	
	public String getStarthour() {
		return starthour;
	}


	
	public void setStarthour(
		String starthour) {
		getHelper().setAttribute(ATTRIBUTE.STARTHOUR.ordinal(), starthour);
		this.starthour = starthour;
	}


	
	public String getStartminute() {
		return startminute;
	}


	
	public void setStartminute(
		String startminute) {
		getHelper().setAttribute(ATTRIBUTE.STARTMINUTE.ordinal(), startminute);
		this.startminute = startminute;
	}


	
	public String getEndhour() {
		return endhour;
	}


	
	public void setEndhour(String endhour) {
		getHelper().setAttribute(ATTRIBUTE.ENDHOUR.ordinal(), endhour);
		this.endhour = endhour;
	}


	
	public String getEndminute() {
		return endminute;
	}


	
	public void setEndminute(
		String endminute) {
		getHelper().setAttribute(ATTRIBUTE.ENDMINUTE.ordinal(), endminute);
		this.endminute = endminute;
	}


	
	public String getStartday() {
		return startday;
	}


	
	public void setStartday(
		String startday) {
		getHelper().setAttribute(ATTRIBUTE.STARTDAY.ordinal(), startday);
		this.startday = startday;
	}


	
	public String getEndday() {
		return endday;
	}


	
	public void setEndday(String endday) {
		getHelper().setAttribute(ATTRIBUTE.ENDDAY.ordinal(), endday);
		this.endday = endday;
	}


	
	public String getStartdate() {
		return startdate;
	}


	
	/**
	 * Strings are stored without any parsing, so any text is accepted here. Only whether it
	 * differs from the old value decides if a change is recorded.
	 */
	public void setStartdate(
		String startdate) {
		getHelper().setAttribute(ATTRIBUTE.STARTDATE.ordinal(), startdate);
		this.startdate = startdate;
	}


	
	public String getEnddate() {
		return enddate;
	}


	
	public void setEnddate(
		String enddate) {
		getHelper().setAttribute(ATTRIBUTE.ENDDATE.ordinal(), enddate);
		this.enddate = enddate;
	}


	
	public String getStartmonth() {
		return startmonth;
	}


	
	public void setStartmonth(
		String startmonth) {
		getHelper().setAttribute(ATTRIBUTE.STARTMONTH.ordinal(), startmonth);
		this.startmonth = startmonth;
	}


	
	public String getEndmonth() {
		return endmonth;
	}


	
	public void setEndmonth(
		String endmonth) {
		getHelper().setAttribute(ATTRIBUTE.ENDMONTH.ordinal(), endmonth);
		this.endmonth = endmonth;
	}


	
	public String getStartyear() {
		return startyear;
	}


	
	public void setStartyear(
		String startyear) {
		getHelper().setAttribute(ATTRIBUTE.STARTYEAR.ordinal(), startyear);
		this.startyear = startyear;
	}


	
	public String getEndyear() {
		return endyear;
	}


	
	public void setEndyear(String endyear) {
		getHelper().setAttribute(ATTRIBUTE.ENDYEAR.ordinal(), endyear);
		this.endyear = endyear;
	}


	
	public String getDay2() {
		return day2;
	}


	
	/**
	 * DAY2 through DAY6 come after ENDYEAR in ATTRIBUTE, so their keys are 14 to 18 rather than
	 * following DAY1's key of 1.
	 */
	public void setDay2(String day2) {
		getHelper().setAttribute(ATTRIBUTE.DAY2.ordinal(), day2);
		this.day2 = day2;
	}


	
	public String getDay3() {
		return day3;
	}


	
	public void setDay3(String day3) {
		getHelper().setAttribute(ATTRIBUTE.DAY3.ordinal(), day3);
		this.day3 = day3;
	}


	
	public String getDay4() {
		return day4;
	}


	
	public void setDay4(String day4) {
		getHelper().setAttribute(ATTRIBUTE.DAY4.ordinal(), day4);
		this.day4 = day4;
	}


	
	public String getDay5() {
		return day5;
	}


	
	public void setDay5(String day5) {
		getHelper().setAttribute(ATTRIBUTE.DAY5.ordinal(), day5);
		this.day5 = day5;
	}


	
	public String getDay6() {
		return day6;
	}


	
	public void setDay6(String day6) {
		getHelper().setAttribute(ATTRIBUTE.DAY6.ordinal(), day6);
		this.day6 = day6;
	}


	
	public TimeRange getTimeRange() {
		return timeRange;
	}


	/**
	 * A null argument does nothing: no changeset is recorded and any current link is kept.
	 * Otherwise an ADD is recorded for the new range and the field is replaced. A range that is
	 * already linked is overwritten without a DELETE; only dissociateTimeRange records a DELETE.
	 */
	public void associateTimeRange(
		TimeRange timeRange) {
		if(null != timeRange)			{
				getHelper().addToCollection(ATTRIBUTE.TIMERANGE.ordinal(), 
					timeRange);
				this.timeRange = timeRange;
			}
	}


	/**
	 * Does nothing when no range is linked. The DELETE is recorded with the current range as its
	 * old value before the field is cleared; clearing first would pass null to the helper.
	 */
	public void dissociateTimeRange() {
		if(null != timeRange)			{
				getHelper().removeFromCollection(ATTRIBUTE.TIMERANGE.ordinal(), 
					this.timeRange);
				this.timeRange = null;
			}
	}


	/**
	 * Compares the frequency and the eighteen string fields, treating two nulls as a match; the
	 * linked TimeRange is not compared. The runtime classes must be identical, so a subclass
	 * instance never equals a plain TimeRangeEntry.
	 */
	public boolean equals(Object obj) {
		if(this == obj)			return true;
		if(obj == null)			return false;
		if(getClass() != obj.getClass())			return false;
		final TimeRangeEntry rhs = (TimeRangeEntry) obj;
		if(frequency != rhs.frequency)			return false;
		if(day1 == null)			{
				if(rhs.day1 != null)					return false;
			} else 
		if(!day1.equals(rhs.day1))			return false;
		if(starthour == null)			{
				if(rhs.starthour != null)					return false;
			} else 
		if(!starthour.equals(rhs.starthour))			return false;
		if(startminute == null)			{
				if(rhs.startminute != null)					return false;
			} else 
		if(!startminute.equals(rhs.startminute))			return false;
		if(endhour == null)			{
				if(rhs.endhour != null)					return false;
			} else 
		if(!endhour.equals(rhs.endhour))			return false;
		if(endminute == null)			{
				if(rhs.endminute != null)					return false;
			} else 
		if(!endminute.equals(rhs.endminute))			return false;
		if(startday == null)			{
				if(rhs.startday != null)					return false;
			} else 
		if(!startday.equals(rhs.startday))			return false;
		if(endday == null)			{
				if(rhs.endday != null)					return false;
			} else 
		if(!endday.equals(rhs.endday))			return false;
		if(startdate == null)			{
				if(rhs.startdate != null)					return false;
			} else 
		if(!startdate.equals(rhs.startdate))			return false;
		if(enddate == null)			{
				if(rhs.enddate != null)					return false;
			} else 
		if(!enddate.equals(rhs.enddate))			return false;
		if(startmonth == null)			{
				if(rhs.startmonth != null)					return false;
			} else 
		if(!startmonth.equals(rhs.startmonth))			return false;
		if(endmonth == null)			{
				if(rhs.endmonth != null)					return false;
			} else 
		if(!endmonth.equals(rhs.endmonth))			return false;
		if(startyear == null)			{
				if(rhs.startyear != null)					return false;
			} else 
		if(!startyear.equals(rhs.startyear))			return false;
		if(endyear == null)			{
				if(rhs.endyear != null)					return false;
			} else 
		if(!endyear.equals(rhs.endyear))			return false;
		if(day2 == null)			{
				if(rhs.day2 != null)					return false;
			} else 
		if(!day2.equals(rhs.day2))			return false;
		if(day3 == null)			{
				if(rhs.day3 != null)					return false;
			} else 
		if(!day3.equals(rhs.day3))			return false;
		if(day4 == null)			{
				if(rhs.day4 != null)					return false;
			} else 
		if(!day4.equals(rhs.day4))			return false;
		if(day5 == null)			{
				if(rhs.day5 != null)					return false;
			} else 
		if(!day5.equals(rhs.day5))			return false;
		if(day6 == null)			{
				if(rhs.day6 != null)					return false;
			} else 
		if(!day6.equals(rhs.day6))			return false;
		// This hash check brings in super.hashCode(), so entries with identical fields are equal
		// only when their superclass hashes also match.
		return hashCode() == obj.hashCode();
	}


	/**
	 * Starts from super.hashCode() and folds in the fields in the same order as equals,
	 * multiplying by 31 at each step; a null field adds 0 and int overflow wraps. For example, a
	 * superclass hash of 5 and a frequency of 2 give 31*5+2 = 157 before day1 is folded in.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + frequency;
		result = PRIME * result + ((day1 == null) ? 0 : day1.hashCode());
		result = PRIME * result + ((starthour == null) ? 0 : starthour.hashCode());
		result = PRIME * result + ((startminute == null) ? 0 : startminute.hashCode());
		result = PRIME * result + ((endhour == null) ? 0 : endhour.hashCode());
		result = PRIME * result + ((endminute == null) ? 0 : endminute.hashCode());
		result = PRIME * result + ((startday == null) ? 0 : startday.hashCode());
		result = PRIME * result + ((endday == null) ? 0 : endday.hashCode());
		result = PRIME * result + ((startdate == null) ? 0 : startdate.hashCode());
		result = PRIME * result + ((enddate == null) ? 0 : enddate.hashCode());
		result = PRIME * result + ((startmonth == null) ? 0 : startmonth.hashCode());
		result = PRIME * result + ((endmonth == null) ? 0 : endmonth.hashCode());
		result = PRIME * result + ((startyear == null) ? 0 : startyear.hashCode());
		result = PRIME * result + ((endyear == null) ? 0 : endyear.hashCode());
		result = PRIME * result + ((day2 == null) ? 0 : day2.hashCode());
		result = PRIME * result + ((day3 == null) ? 0 : day3.hashCode());
		result = PRIME * result + ((day4 == null) ? 0 : day4.hashCode());
		result = PRIME * result + ((day5 == null) ? 0 : day5.hashCode());
		result = PRIME * result + ((day6 == null) ? 0 : day6.hashCode());
		return result;
	}


	/**
	 * Transient, so it is not serialized; after deserialization it is null and getHelper builds a
	 * new one on the next call.
	 */
	private transient CounterPointObjectHelper TimeRangeEntryHelper;

	// The helper is loaded reflectively by class name on first use.
	private CounterPointObjectHelper getHelper()	{
			// Created once per entry; later calls return the cached instance.
			if(null == TimeRangeEntryHelper)			{
					String helperName = "com.cisco.cp.engine.security.acl.datamodel.TimeRangeEntryHelper";
					Object obj = null;
					try					{
							Class cls = Class.forName(helperName);
							// Finds the public constructor that takes a TimeRangeEntry and passes
							// this entry, which the helper later uses to read old values. The
							// helper must keep exactly that parameter type.
							obj = cls.getConstructor(new Class[] {
							com.cisco.cp.engine.security.acl.datamodel.TimeRangeEntry.class
						}).newInstance(new Object[] {
							this
						});
						} catch(InstantiationException e)					{
						} catch(IllegalAccessException e)					{
						} catch(ClassNotFoundException e1)					{
					} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
					// Any reflective failure leaves obj null, and a loaded object of another type
					// also fails this test. Both cases end in the RuntimeException below, so the
					// calling setter stops before assigning its field.
					if(obj instanceof CounterPointObjectHelper) 					{
							TimeRangeEntryHelper = (CounterPointObjectHelper) obj;
						}
			else						{
							throw new RuntimeException("Could not find class " + helperName);
						}
				}
			return TimeRangeEntryHelper;
	}




}
