/*
 * A schedule entry with a time string, an integer power level, an occurrence name and a policy
 * list name, whose edits are recorded as changesets. Each setter passes an ATTRIBUTE ordinal and
 * the new value to a reflectively loaded helper, then assigns the field, so the helper sees the
 * old value through the getter. The helper is built lazily, once per instance, and cached in a
 * transient field. equals and hashCode cover all four fields, and the weekly subclass extends
 * both.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/*
 * base class for power management schedules
 *
 */
public class PowerManagementSchedule extends  CounterPointObject {

	 /**
	  * Transient and filled by getHelper on demand, so after deserialization it is rebuilt on the
	  * next setter call.
	  */
	 private transient CounterPointObjectHelper PowerManagementScheduleHelper;

	public static final String TIME = "time";

	private String time;
	public static final String POWERLEVEL = "powerLevel";

	private int powerLevel;
	public static final String OCCURENCENAME = "occurenceName";

	public String occurenceName;
	public static final String POLICYLISTNAME = "policyListName";

	public String policyListName;
	/**
	 * Names a collection attribute with no field here; the helper records module additions and
	 * removals under ATTRIBUTE.MODULE.
	 */
	public static final String MODULE = "module";
	
	public PowerManagementSchedule() {
	}
	
	/**
	 * Assigns fields directly, bypassing the helper, so constructing an object records no changes.
	 */
	public PowerManagementSchedule(String time,int powerLevel,String occurencename,String policylistname) {
		this.time = time;
		this.powerLevel = powerLevel;
		this.occurenceName = occurencename;
		this.policyListName = policylistname;
	}


			// Getters and setters.

	public String getTime() {
		return this.time;
	}
	
	public void setTime(String time) {
		this.getHelper().setAttribute(PowerManagementSchedule.ATTRIBUTE.TIME.ordinal(), time);
		this.time = time;
	}

	public int getPowerLevel() {
		return this.powerLevel;
	}
	
	public void setPowerLevel(int powerLevel) {
		// The int is boxed to an Integer here, and the helper compares it with the boxed result of
		// getPowerLevel().
		this.getHelper().setAttribute(PowerManagementSchedule.ATTRIBUTE.POWERLEVEL.ordinal(), powerLevel);
		this.powerLevel = powerLevel;
	}

	public String getOccurenceName() {
		return this.occurenceName;
	}
	
	public void setOccurenceName(String occurenceName) {
		this.getHelper().setAttribute(PowerManagementSchedule.ATTRIBUTE.OCCURENCENAME.ordinal(), occurenceName);
		this.occurenceName = occurenceName;
	}

	public String getPolicyListName() {
		return this.policyListName;
	}
	
	public void setPolicyListName(String policyListName) {
		this.getHelper().setAttribute(PowerManagementSchedule.ATTRIBUTE.POLICYLISTNAME.ordinal(), policyListName);
		this.policyListName = policyListName;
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

				final PowerManagementSchedule rhs = (PowerManagementSchedule) obj;

				if (this.time == null) {
					if (rhs.time != null) {
						return false;
					}
				} else if (!this.time.equals(rhs.time)) {
					return false;
				}

				// powerLevel is a primitive, so it is compared with == rather than a null-checked
				// equals.
				if (!(this.powerLevel == rhs.powerLevel)) {
					return false;
				}

				if (this.occurenceName == null) {
					if (rhs.occurenceName != null) {
						return false;
					}
				} else if (!this.occurenceName.equals(rhs.occurenceName)) {
					return false;
				}

				if (this.policyListName == null) {
					if (rhs.policyListName != null) {
						return false;
					}
				} else if (!this.policyListName.equals(rhs.policyListName)) {
					return false;
				}

				return this.hashCode() == obj.hashCode();

			}

			// HashCode method

			public int hashCode() {

				final int PRIME = 31;
				int result = super.hashCode();

				result = PRIME * result + ((this.time == null) ? 0 : this.time.hashCode());

				// The int is added as is; for example, with h = super.hashCode(), time null and
				// power level 2, the result after this step is 31 * (31 * h + 0) + 2 = 961h + 2.
				result = PRIME * result + this.powerLevel;

				result = PRIME * result + ((this.occurenceName == null) ? 0 : this.occurenceName.hashCode());

				result = PRIME * result + ((this.policyListName == null) ? 0 : this.policyListName.hashCode());

				return result;

			}

			protected void clearAllChangeset() {
				BridgeCounterPointObject bridge = null;
				super.clearAllChangeset();
			      
			}
			
			  /**
			   * Loads the helper through a constructor taking PowerManagementSchedule and passes
			   * this; subclass instances qualify, so the weekly schedule's inherited setters come
			   * here too. Any exception leaves obj null, and the instanceof check then throws a
			   * RuntimeException.
			   */
			  private CounterPointObjectHelper getHelper() {
				    if (this.PowerManagementScheduleHelper == null) {
				        final String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementScheduleHelper";
				        Object obj = null;
						try {
							obj = Class.forName(helperName).getConstructor(new Class[] { PowerManagementSchedule.class })
							        .newInstance(new Object[] { this });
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
				        if (!(obj instanceof  CounterPointObjectHelper)){
				            throw new RuntimeException("Could not find class " + helperName);
				        }
				        PowerManagementScheduleHelper =  (CounterPointObjectHelper)obj;
				    }
				    return PowerManagementScheduleHelper;
				}

				/**
				 * The order fixes the ordinals the helper matches on, TIME 0 through MODULE 4; the
				 * weekly subclass repeats them in the same order.
				 */
				public static enum ATTRIBUTE {
					TIME, POWERLEVEL, OCCURENCENAME, POLICYLISTNAME, MODULE
				};

		}
