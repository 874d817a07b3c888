/*
 * Holds a secondary temperature alarm setting: low and high thresholds and an enable flag, each
 * reported to a change-tracking helper when set through its setter. Each setter first hands the
 * key and new value to a lazily created SecTempAlarmHelper, which reads the still unchanged field
 * to build an old/new change entry. Only then does the setter assign the field. The helper is
 * found by class name through reflection and held in a transient field.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("serial")
public class SecTempAlarm extends CounterPointObject {

	public static final String LOWTHRESHOLD = "lowThreshold";
	public static final String HIGHTHRESHOLD = "highThreshold";
	public static final String ENABLESECTEMP = "enableSecTemp";

	private int lowThreshold = 0;
	private int highThreshold = 0;
	private boolean enableSecTemp = false;

	public SecTempAlarm() {
		super();
	}

	/**
	 * Assigns the fields directly, so these initial values are not reported to the helper.
	 */
	public SecTempAlarm(int lowThreshold, int highThreshold,
			boolean enableSecTemp) {
		super();
		this.lowThreshold = lowThreshold;
		this.highThreshold = highThreshold;
		this.enableSecTemp = enableSecTemp;
	}

	public int getLowThreshold() {
		return lowThreshold;
	}

	public void setLowThreshold(int lowThreshold) {
		// The helper call has to come before the assignment. With lowThreshold at 10,
		// setLowThreshold(20) lets the helper read 10 and record 10 to 20, whereas assigning first
		// would make old and new both 20 and record nothing.
		getHelper().setAttribute(ATTRIBUTE.LOWTHRESHOLD.ordinal(),
				lowThreshold);
		this.lowThreshold = lowThreshold;
	}

	public int getHighThreshold() {
		return highThreshold;
	}

	public void setHighThreshold(int highThreshold) {
		getHelper().setAttribute(ATTRIBUTE.HIGHTHRESHOLD.ordinal(),
				highThreshold);
		this.highThreshold = highThreshold;
	}

	public boolean isEnableSecTemp() {
		return enableSecTemp;
	}

	public void setEnableSecTemp(boolean enableSecTemp) {
		getHelper().setAttribute(ATTRIBUTE.ENABLESECTEMP.ordinal(),
				enableSecTemp);
		this.enableSecTemp = enableSecTemp;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final SecTempAlarm rhs = (SecTempAlarm) obj;
		if (this.lowThreshold != rhs.lowThreshold)
			return false;
		if (this.highThreshold != rhs.highThreshold)
			return false;
		if (this.enableSecTemp != rhs.enableSecTemp)
			return false;

		// Reached only when all three fields match; the result then also depends on
		// super.hashCode(), which hashCode folds in.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		// Folds the superclass hash with each field in turn. The boolean adds 1231 for true and
		// 1237 for false, the same constants Boolean.hashCode uses, and the int arithmetic wraps
		// on overflow.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + this.lowThreshold;
		result = PRIME * result + this.highThreshold;
		result = PRIME * result + (this.enableSecTemp ? 1231 : 1237);
		return result;
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * The ordinals (LOWTHRESHOLD 0, HIGHTHRESHOLD 1, ENABLESECTEMP 2) are the keys the setters
	 * pass and SecTempAlarmHelper matches, so reordering the constants changes the keys.
	 */
	public enum ATTRIBUTE {
		LOWTHRESHOLD, HIGHTHRESHOLD, ENABLESECTEMP
	};

	/**
	 * Transient, so it is not serialized; after deserialization getHelper rebuilds it on the next
	 * setter call.
	 */
	private transient CounterPointObjectHelper SecTempAlarmHelper;

	private CounterPointObjectHelper getHelper() {
		if (null == this.SecTempAlarmHelper) {
			String helperName = "com.cisco.cp.engine.switching.alarm.datamodel.SecTempAlarmHelper";
			Object obj = null;
			try {
				// getConstructor needs a public constructor taking a SecTempAlarm, and this alarm
				// is passed in so the helper reads its getters.
				obj = Class.forName(helperName).getConstructor(
						new Class[] { SecTempAlarm.class }).newInstance(
						new Object[] { this });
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
			// Any exception caught above leaves obj null, which fails this check, so every failure
			// to build the helper surfaces as this RuntimeException.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.SecTempAlarmHelper = (CounterPointObjectHelper) obj;
		}
		return this.SecTempAlarmHelper;
	}
}
