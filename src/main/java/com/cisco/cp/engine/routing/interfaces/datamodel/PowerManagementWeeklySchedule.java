/*
 * A schedule tied to a day string on top of the inherited time, power level and names. Only setDay
 * uses this class's own helper; inherited setters still go through the parent's private getHelper
 * and PowerManagementScheduleHelper, so a day change and a time change are recorded by different
 * helpers. equals checks the day and then defers to the parent, and hashCode extends the parent's
 * hash with the day.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/*
 * powermanagement weekly schedule
 *
 */
public class PowerManagementWeeklySchedule extends  PowerManagementSchedule {

	 /**
	  * Separate from the parent's helper field; both are transient and filled on demand.
	  */
	 private transient CounterPointObjectHelper PowerManagementWeeklyScheduleHelper;

	public static final String DAY = "day";

	private String day;
	
	public PowerManagementWeeklySchedule() {
	}
	
	public PowerManagementWeeklySchedule(String time,int powerLevel,String occurenceName,String policyListName,String day) {
		// The parent constructor assigns fields directly, so no changesets are recorded at
		// construction.
		super(time,powerLevel,occurenceName,policyListName);
		this.day = day;
	}


			// Getters and setters.

	public String getDay() {
		return this.day;
	}
	
	public void setDay(String day) {
		this.getHelper().setAttribute(PowerManagementWeeklySchedule.ATTRIBUTE.DAY.ordinal(), day);
		this.day = day;
	}

			// Equals method

			public boolean equals(final Object obj) {

				if (this == obj) {
					return true;
				}

				if (obj == null) {
					return false;
				}

				if (getClass() != obj.getClass()) {
					return false;
				}

				final PowerManagementWeeklySchedule rhs = (PowerManagementWeeklySchedule) obj;

				if (this.day == null) {
					if (rhs.day != null) {
						return false;
					}
				} else if (!this.day.equals(rhs.day)) {
					return false;
				}

				// Inherited fields are compared by the schedule's own equals.
				return super.equals(obj);

			}

			// HashCode method

			public int hashCode() {

				final int PRIME = 31;
				int result = super.hashCode();

				// Example: with parent hash p and day null, the result is 31 * p.
				result = PRIME * result + ((this.day == null) ? 0 : this.day.hashCode());

				return result;

			}

			protected void clearAllChangeset() {
				BridgeCounterPointObject bridge = null;
				super.clearAllChangeset();
			      
			}

			/**
			 * Private, so it does not replace the parent's getHelper; it loads
			 * PowerManagementWeeklyScheduleHelper, which reacts only to DAY. Any reflection
			 * exception leaves obj null and ends in a RuntimeException.
			 */
			private CounterPointObjectHelper getHelper() {
				if (this.PowerManagementWeeklyScheduleHelper == null) {
					final String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementWeeklyScheduleHelper";
					Object obj = null;
					try {
						obj = Class.forName(helperName)
								.getConstructor(new Class[] { PowerManagementWeeklySchedule.class }).newInstance(new Object[] { this });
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
					if (!(obj instanceof CounterPointObjectHelper)) {
						throw new RuntimeException("Could not find class " + helperName);
					}
                   
					PowerManagementWeeklyScheduleHelper = (CounterPointObjectHelper) obj;
					
				}
				return PowerManagementWeeklyScheduleHelper;
			}

			/**
			 * Repeats the parent's constants in the same order so the shared ordinals match, TIME
			 * 0 through MODULE 4, and adds DAY as 5.
			 */
			public static enum ATTRIBUTE {
				TIME,
				POWERLEVEL, 
				OCCURENCENAME, 
				POLICYLISTNAME,
				MODULE,
				/* weekly */
				DAY
				
			};

		}
