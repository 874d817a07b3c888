/*
 * Records low and high threshold changes of a TemperatureAlarm as SimpleChangeset entries in the
 * changeset of a BridgeCounterPointObject wrapping that alarm. The key selects the attribute by
 * ATTRIBUTE ordinal, and the current value is read from the alarm's getter. An entry is added only
 * when DatamodelHelperUtil.isEquals reports that the new value differs; keys other than the two
 * thresholds add nothing.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.TemperatureAlarm.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class TemperatureAlarmHelper extends CounterPointObjectHelper {
	private TemperatureAlarm temperatureAlarm;
	private BridgeCounterPointObject bridge;

	public TemperatureAlarmHelper(TemperatureAlarm temperatureAlarm) {
		this.temperatureAlarm = temperatureAlarm;
		// Built once per helper and never reassigned, so every entry this helper records goes to
		// the same bridge changeset.
		bridge = new BridgeCounterPointObject(temperatureAlarm);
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
			// Must be read while the alarm still holds the previous value. Moving the low
			// threshold from 5 to 0 records the key, 5 and 0, but if the alarm had already stored
			// 0, nothing would be recorded.
			Object oldLowThreshold = temperatureAlarm.getLowThreshold();
			if (!DatamodelHelperUtil
					.isEquals(newLowThreshold, oldLowThreshold)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLowThreshold, newLowThreshold);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.HIGHTHRESHOLD.ordinal() == attrKey) {
			Object newHighThreshold = value;
			Object oldHighThreshold = temperatureAlarm.getHighThreshold();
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
