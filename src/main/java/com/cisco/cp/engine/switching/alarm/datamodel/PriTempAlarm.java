/*
 * Holds a low and a high temperature threshold for the primary alarm. Each setter passes its
 * value, keyed by the matching ATTRIBUTE ordinal, to a helper created by class name on first use,
 * and then stores it. equals() and hashCode() combine both thresholds with the parent's hash.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Primary temperature alarm thresholds. Each setter reports its change to a helper that is
 * loaded by class name.
 */
public class PriTempAlarm extends CounterPointObject {

	private int lowThreshold = 0;
	private int highThreshold = 0;

	/**
	 * Transient and null until getHelper() builds it, including after the object is deserialized.
	 */
	private transient CounterPointObjectHelper PriTempAlarmHelper;

	public PriTempAlarm() {
		super();
	}

	public int getLowThreshold() {
		return lowThreshold;
	}

	public void setLowThreshold(int lowThreshold) {
		// Any int is taken and nothing checks it against highThreshold. The helper is told before
		// the field changes, so a helper failure leaves the field as it was.
		getHelper().setAttribute(ATTRIBUTE.LOWTHRESHOLD.ordinal(), lowThreshold);
		this.lowThreshold = lowThreshold;
	}

	public int getHighThreshold() {
		return highThreshold;
	}

	public void setHighThreshold(int highThreshold) {
		getHelper().setAttribute(ATTRIBUTE.HIGHTHRESHOLD.ordinal(), highThreshold);
		this.highThreshold = highThreshold;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PriTempAlarm rhs = (PriTempAlarm) obj;
		if (this.lowThreshold != rhs.lowThreshold)
			return false;
		if (this.highThreshold != rhs.highThreshold)
			return false;
		// Both thresholds already match here; this last test adds the parent's part of hashCode().
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + this.lowThreshold;
		// With parent hash h the result is 961*h + 31*low + high, so low=10, high=40 adds 350,
		// while the swapped pair adds 1250.
		result = PRIME * result + this.highThreshold;
		return result;
	}

	/**
	 * Ordinals are the attribute keys PriTempAlarmHelper matches.
	 */
	public enum ATTRIBUTE {
		LOWTHRESHOLD, HIGHTHRESHOLD
	};

	/**
	 * Loads PriTempAlarmHelper by name on first use; a missing helper ends in a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == this.PriTempAlarmHelper) {
			String helperName = "com.cisco.cp.engine.switching.alarm.datamodel.PriTempAlarmHelper";
			Object obj = null;
			try {
				// Needs a public constructor taking exactly a PriTempAlarm. The three silently
				// caught exceptions and the four printed ones all leave obj null.
				obj = Class.forName(helperName).getConstructor(PriTempAlarm.class).newInstance(this);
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
			this.PriTempAlarmHelper = (CounterPointObjectHelper) obj;
		}
		return this.PriTempAlarmHelper;
	}
}
