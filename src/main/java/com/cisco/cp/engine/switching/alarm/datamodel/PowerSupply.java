/*
 * Keeps one on/off flag for the power supply alarm and reports each write of it to a helper, which
 * is built by class name on the first setter call. The setter reports before it assigns. equals()
 * and hashCode() fold in the parent's hash as well as the flag.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Power supply alarm setting (enabled or not).
 */
public class PowerSupply extends CounterPointObject {

	private boolean enablePowerSupply = false;

	/**
	 * Transient, so it is not serialized; it stays null until getHelper() builds it.
	 */
	private transient CounterPointObjectHelper PowerSupplyHelper;

	public PowerSupply() {
		super();
	}

	public boolean isEnablePowerSupply() {
		return enablePowerSupply;
	}

	public void setEnablePowerSupply(boolean enablePowerSupply) {
		// Reported before the assignment, so if the helper cannot be built the old value stays;
		// the call is made even when the value does not change.
		getHelper().setAttribute(ATTRIBUTE.ENABLEPOWERSUPPLY.ordinal(), enablePowerSupply);
		this.enablePowerSupply = enablePowerSupply;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PowerSupply rhs = (PowerSupply) obj;
		if (this.enablePowerSupply != rhs.enablePowerSupply)
			return false;
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the Boolean.hashCode() values for true and false, so with parent hash
		// h, true gives 31*h + 1231 and false gives 31*h + 1237.
		result = PRIME * result + (this.enablePowerSupply ? 1231 : 1237);
		return result;
	}

	/**
	 * Ordinals are the attribute keys PowerSupplyHelper matches.
	 */
	public enum ATTRIBUTE {
		ENABLEPOWERSUPPLY
	};

	/**
	 * Loads PowerSupplyHelper by name on first use; a missing helper ends in a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == this.PowerSupplyHelper) {
			String helperName = "com.cisco.cp.engine.switching.alarm.datamodel.PowerSupplyHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(PowerSupply.class).newInstance(this);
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
			// Every caught exception leaves obj null, so each failure path, silent or printed,
			// ends in this same exception.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.PowerSupplyHelper = (CounterPointObjectHelper) obj;
		}
		return this.PowerSupplyHelper;
	}
}
