/*
 * Holds one after-hours tollbar schedule entry: hour and minute bounds for before and after, a day
 * of week and a year. Each setter first passes the attribute's ordinal and the new value to a
 * helper, then assigns the field. Because of this order, any getter the helper calls still returns
 * the old value. The helper is found by reflection from a fixed class name and cached on first
 * use. equals and hashCode cover all six fields, and hashCode is seeded with the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class AfterHoursTollbarSchedule extends CounterPointObject {

	public static final String BEFORETIMEHOUR = "beforeTimeHour";

	public static final String AFTERTIMEHOUR = "afterTimeHour";

	public static final String DAYOFWEEK = "dayOfWeek";
	
	public static final String SCHEDULEYEAR = "scheduleYear";
	
	public static final String BEFORETIMEMINUTE = "beforeTimeMinute";

	public static final String AFTERTIMEMINUTE = "afterTimeMinute";

	private int beforeTimeHour;
	
	private int afterTimeHour;
	
	private String dayOfWeek;
	
	private String scheduleYear;
	
	private int beforeTimeMinute;
	
	private int afterTimeMinute;

	/**
	 * Marked transient, so it is not serialized; it is null after deserialization, and getHelper
	 * rebuilds it on the next setter call.
	 */
	private transient CounterPointObjectHelper AfterHoursTollbarScheduleHelper;

	public AfterHoursTollbarSchedule(){
		super();
		
		// Defaults give a 12:01 before bound and a 23:59 after bound. They are assigned directly
		// rather than through setters, so no helper is created and no change is reported.
		this.beforeTimeHour = 12;
		
		this.afterTimeHour = 23;
		
		this.beforeTimeMinute = 1;
		
		this.afterTimeMinute = 59;
	
	}
	
	public int getBeforeTimeHour() {
		return beforeTimeHour;
	}

	public void setBeforeTimeHour(int beforeTimeHour) {
		// The helper is called before the assignment, so it can still read the current
		// beforeTimeHour through the getter.
		this.getHelper().setAttribute(ATTRIBUTE.BEFORETIMEHOUR.ordinal(),
				beforeTimeHour);
		this.beforeTimeHour = beforeTimeHour;
	}

	public int getAfterTimeHour() {
		return afterTimeHour;
	}

	public void setAfterTimeHour(int afterTimeHour) {
		this.getHelper().setAttribute(ATTRIBUTE.AFTERTIMEHOUR.ordinal(),
				afterTimeHour);
		this.afterTimeHour = afterTimeHour;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.getHelper().setAttribute(ATTRIBUTE.DAYOFWEEK.ordinal(),
				dayOfWeek);
		this.dayOfWeek = dayOfWeek;
	}
	
	public String getScheduleYear() {
		return scheduleYear;
	}

	public void setScheduleYear(String scheduleYear) {
		this.getHelper().setAttribute(ATTRIBUTE.SCHEDULEYEAR.ordinal(),
				scheduleYear);
		this.scheduleYear = scheduleYear;
	}
	
	public int getBeforeTimeMinute() {
		return beforeTimeMinute;
	}

	public void setBeforeTimeMinute(int beforeTimeMinute) {
		this.getHelper().setAttribute(ATTRIBUTE.BEFORETIMEMINUTE.ordinal(),
				beforeTimeMinute);
		this.beforeTimeMinute = beforeTimeMinute;
	}

	public int getAfterTimeMinute() {
		return afterTimeMinute;
	}

	public void setAfterTimeMinute(int afterTimeMinute) {
		this.getHelper().setAttribute(ATTRIBUTE.AFTERTIMEMINUTE.ordinal(),
				afterTimeMinute);
		this.afterTimeMinute = afterTimeMinute;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Classes are compared exactly, so an instance of a subclass is never equal to this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AfterHoursTollbarSchedule other = (AfterHoursTollbarSchedule) obj;
		if (beforeTimeHour != other.beforeTimeHour) {
			return false;
		}
		if (afterTimeHour != other.afterTimeHour) {
			return false;
		}
		if (dayOfWeek == null) {
			if (other.dayOfWeek != null) {
				return false;
			}
		} else if (!dayOfWeek.equals(other.dayOfWeek)) {
			return false;
		}
		if (scheduleYear == null) {
			if (other.scheduleYear != null) {
				return false;
			}
		} else if (!scheduleYear.equals(other.scheduleYear)) {
			return false;
		}	
		if (beforeTimeMinute != other.beforeTimeMinute) {
			return false;
		}
		if (afterTimeMinute != other.afterTimeMinute) {
			return false;
		}
		// This check pulls in super.hashCode(), so two schedules with identical fields still
		// differ if their superclass hashes differ.
		if (hashCode() != obj.hashCode()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Each field is folded in with multiplier 31, and null strings count as 0. For example,
		// with a seed of 0 and beforeTimeHour 12, the result after the first step is 12; with
		// afterTimeHour 23 it becomes 31*12+23 = 395.
		int result = super.hashCode();
		result = (PRIME * result) + beforeTimeHour;
		result = (PRIME * result) + afterTimeHour;
		result = (PRIME * result) + ((dayOfWeek == null) ? 0 : dayOfWeek.hashCode());
		result = (PRIME * result) + ((scheduleYear == null) ? 0 : scheduleYear.hashCode());	
		result = (PRIME * result) + beforeTimeMinute;
		result = (PRIME * result) + afterTimeMinute;
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * The ordinals are the keys passed to the helper, from BEFORETIMEHOUR = 0 to AFTERTIMEMINUTE =
	 * 5. Reordering the constants changes the keys the helper receives.
	 */
	public enum ATTRIBUTE {
		BEFORETIMEHOUR, AFTERTIMEHOUR, DAYOFWEEK, SCHEDULEYEAR, BEFORETIMEMINUTE, AFTERTIMEMINUTE
	}

	private CounterPointObjectHelper getHelper() {
		if (this.AfterHoursTollbarScheduleHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarScheduleHelper";
			Object obj = null;
			try {
				// The class must have a public constructor that takes an
				// AfterHoursTollbarSchedule. Any reflective failure leaves obj null.
				obj = Class.forName(helperName).getConstructor(
						AfterHoursTollbarSchedule.class).newInstance(this);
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
			// A null or wrongly typed result raises a RuntimeException that names the class. A
			// successful result is cached, so later calls skip the reflection.
			if (obj instanceof CounterPointObjectHelper) {
				AfterHoursTollbarScheduleHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return AfterHoursTollbarScheduleHelper;
	}

}
