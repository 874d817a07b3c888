/*
 * Extends NightService with a weekday number and a flag for whether that day is set, and records
 * changes to both through a helper it creates lazily by reflection. Each setter passes the new
 * value to the helper before storing it, so the helper can read the old value through the getter
 * and log an old/new changeset. Equality and hashing add the two fields on top of what
 * NightService contributes.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class NightServiceWeeklySchedule extends NightService {

	/**
	 * Day numbers run from 1 for Monday to 7 for Sunday.
	 */
	public static final int MONDAY = 1;
	public static final int TUESDAY = 2;
	public static final int WEDNESDAY = 3;
	public static final int THURSDAY = 4;
	public static final int FRIDAY = 5;
	public static final int SATURDAY = 6;
	public static final int SUNDAY = 7;
	
	public static final String DAY = "day";
	public static final String DAYEXISTS = "dayExists";
	
	private Integer day;
	/**
	 * Starts false in both constructors.
	 */
	private boolean dayExists;
	
	public NightServiceWeeklySchedule() {
		super();
		this.dayExists = false;
	}

	public NightServiceWeeklySchedule(int nightServiceType) {
		super(nightServiceType);
		this.dayExists = false;
	}
	
	public Integer getDay() {
		return this.day;
	}
	
	public void setDay(Integer day) {
		// Must come before the assignment: the helper reads getDay() as the old value, so swapping
		// the two lines would make old and new equal and nothing would be recorded.
		this.getHelper().setAttribute(ATTRIBUTE.DAY.ordinal(), day); 
		this.day = day;
	}
	
	public boolean isDayExists() {
		return this.dayExists;
	}
	
	public void setDayExists(boolean dayExists) {
		this.getHelper().setAttribute(ATTRIBUTE.DAYEXISTS.ordinal(), dayExists); 
		this.dayExists = dayExists;
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		NightServiceWeeklySchedule rhs = (NightServiceWeeklySchedule) obj;
		// Null-safe day comparison: two null days match, and a null day never matches a non-null
		// one.
		if(day == null) {
			if(rhs.day != null) {
				return false;
			}
		} else if(!day.equals(rhs.day)) {
			return false;
		}
		
		if( this.dayExists != rhs.dayExists ) {
			return false;	
		}
		
		// Besides day and dayExists, the inherited fields must be equal as super.equals() decides.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;

		int result = super.hashCode();
		result = PRIME * result + ((day == null) ? 0 : day.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false; e.g. with super
		// hash h, day 3 and dayExists true, the result is (31*h+3)*31+1231.
		result = PRIME * result + ((this.dayExists == true ) ? 1231 : 1237);
		return result;
	}
	
	/**
	 * Transient, so it is not serialized; after deserialization it is null and getHelper builds a
	 * new one on first use.
	 */
	private transient CounterPointObjectHelper NightServiceWeeklyScheduleHelper;
	
	protected void clearAllChangeset() 
	{
		BridgeCounterPointObject bridge = null; 
		super.clearAllChangeset();
	}

	// Lazily creates the change-tracking helper by reflection
	private CounterPointObjectHelper getHelper(){
		if( NightServiceWeeklyScheduleHelper == null  ){
			String helperName="com.cisco.cp.engine.voice.datamodel.NightServiceWeeklyScheduleHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
						NightServiceWeeklySchedule.class).newInstance(this);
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

			// Any caught failure leaves obj null, so a missing or unbuildable helper shows up here
			// as a RuntimeException instead of a null return.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			NightServiceWeeklyScheduleHelper = (CounterPointObjectHelper) obj;
		}
		return NightServiceWeeklyScheduleHelper;
	}
	
	public enum ATTRIBUTE {
		
		/**
		 * DAY has ordinal 4 and DAYEXISTS ordinal 5; inserting or reordering constants changes the
		 * integer keys passed to the helper.
		 */
		NIGHTSERVICETYPE, STARTTIME, STOPTIME, NIGHTSERVICEPHONES, DAY, DAYEXISTS;
	}

}
