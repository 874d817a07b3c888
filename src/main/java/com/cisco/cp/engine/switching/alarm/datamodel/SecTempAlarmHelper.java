/*
 * Turns setter calls on a SecTempAlarm into SimpleChangeset entries. SecTempAlarm creates this
 * helper reflectively through its one-argument constructor and calls setAttribute with an
 * ATTRIBUTE ordinal and the boxed new value before storing that value. Each branch then reads the
 * old value from the alarm's getter and compares it with the new one through
 * DatamodelHelperUtil.isEquals. On a difference it adds an old/new entry to the changeset of a
 * BridgeCounterPointObject built around the alarm.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.SecTempAlarm.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class SecTempAlarmHelper extends CounterPointObjectHelper {
	private SecTempAlarm secTempAlarm;
	private BridgeCounterPointObject bridge;

	/**
	 * SecTempAlarm.getHelper looks this constructor up by reflection, so it has to stay public
	 * with a single SecTempAlarm parameter.
	 */
	public SecTempAlarmHelper(SecTempAlarm secTempAlarm) {
		this.secTempAlarm = secTempAlarm;
		bridge = new BridgeCounterPointObject(secTempAlarm);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	public void setAttribute(int attrKey, Object value) {
		if (ATTRIBUTE.LOWTHRESHOLD.ordinal() == attrKey) {
			Object newLowThreshold = value;
			// The int getter result is boxed to Integer, and the value from setLowThreshold
			// arrives boxed the same way, so both sides of the comparison are Integer.
			Object oldLowThreshold = secTempAlarm.getLowThreshold();
			if (!DatamodelHelperUtil
					.isEquals(newLowThreshold, oldLowThreshold)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLowThreshold, newLowThreshold);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.HIGHTHRESHOLD.ordinal() == attrKey) {
			Object newHighThreshold = value;
			Object oldHighThreshold = secTempAlarm.getHighThreshold();
			if (!DatamodelHelperUtil.isEquals(newHighThreshold,
					oldHighThreshold)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldHighThreshold, newHighThreshold);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.ENABLESECTEMP.ordinal() == attrKey) {
			// Key 2; the boolean is boxed to Boolean on both sides, so enabling a disabled alarm
			// records false to true.
			Object newEnableSecTemp = value;
			Object oldEnableSecTemp = secTempAlarm.isEnableSecTemp();
			if (!DatamodelHelperUtil.isEquals(newEnableSecTemp,
					oldEnableSecTemp)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEnableSecTemp, newEnableSecTemp);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}
}
