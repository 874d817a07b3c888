/*
 * Records low and high threshold changes of a PriTempAlarm as SimpleChangeset entries.
 * setAttribute picks the attribute by matching the key against ATTRIBUTE ordinals and reads the
 * present value from the PriTempAlarm. Only when DatamodelHelperUtil.isEquals reports a difference
 * does it add an old/new entry to the changeset of the BridgeCounterPointObject created around the
 * same alarm in the constructor.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.PriTempAlarm.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PriTempAlarmHelper extends CounterPointObjectHelper {
	private PriTempAlarm priTempAlarm;
	private BridgeCounterPointObject bridge;

	public PriTempAlarmHelper(PriTempAlarm priTempAlarm) {
		this.priTempAlarm = priTempAlarm;
		bridge = new BridgeCounterPointObject(priTempAlarm);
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
			// Read before the model updates its field; for example, a threshold of 40 being set to
			// 45 yields an entry with the key, 40 and 45.
			Object oldLowThreshold = priTempAlarm.getLowThreshold();
			if (!DatamodelHelperUtil
					.isEquals(newLowThreshold, oldLowThreshold)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLowThreshold, newLowThreshold);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.HIGHTHRESHOLD.ordinal() == attrKey) {
			Object newHighThreshold = value;
			Object oldHighThreshold = priTempAlarm.getHighThreshold();
			if (!DatamodelHelperUtil.isEquals(newHighThreshold,
					oldHighThreshold)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldHighThreshold, newHighThreshold);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}
}
