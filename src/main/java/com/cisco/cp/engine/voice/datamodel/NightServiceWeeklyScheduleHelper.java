/*
 * Records changes to a weekly schedule's day and dayExists fields as SimpleChangesets on a bridge
 * built around that schedule. setAttribute compares the incoming value with the current getter
 * result and logs an old/new pair only when they differ. The collection and merge methods do
 * nothing, and equals reports any pair as unequal.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class NightServiceWeeklyScheduleHelper extends CounterPointObjectHelper {
	private NightServiceWeeklySchedule nightServiceWeeklySchedule;
	private BridgeCounterPointObject bridge;

	public NightServiceWeeklyScheduleHelper(NightServiceWeeklySchedule nightServiceWeeklySchedule) {
		super();
		this.nightServiceWeeklySchedule = nightServiceWeeklySchedule;
		this.bridge = new BridgeCounterPointObject(nightServiceWeeklySchedule);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject cpoToAdd) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpoSnapShot, Changeset[] changeset) {
	}

	@Override
	public boolean equals(CounterPointObject cpo1, CounterPointObject cpo2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject cpoToRemove) {
	}

	public void setAttribute(int attrKey, Object value) {
		SimpleChangeset simpleChangeset;

		// Only the DAY and DAYEXISTS keys are handled here; any other key, including the night
		// service type and times, is ignored by this helper.
		if (NightServiceWeeklySchedule.ATTRIBUTE.DAY.ordinal() == attrKey) {
			Object newDay = value; 
			Object oldDay = nightServiceWeeklySchedule.getDay(); 
			if(!DatamodelHelperUtil.isEquals(newDay, oldDay)) {
				simpleChangeset = new SimpleChangeset(attrKey, oldDay, newDay);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), simpleChangeset);
			}
		} else if (NightServiceWeeklySchedule.ATTRIBUTE.DAYEXISTS.ordinal() == attrKey) {
			Object newDayExists = value; 
			// The getter's boolean is boxed to a Boolean, as is the value from setDayExists, so
			// isEquals compares two Booleans; e.g. a change from false to true records a changeset
			// with old false and new true.
			Object oldDayExists = nightServiceWeeklySchedule.isDayExists(); 
			if(!DatamodelHelperUtil.isEquals(newDayExists, oldDayExists)) {
				simpleChangeset = new SimpleChangeset(attrKey, oldDayExists, newDayExists);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), simpleChangeset);
			}
		}		
	}	

}
