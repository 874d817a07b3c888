/*
 * Records changes to the day of a PowerManagementWeeklySchedule as simple old/new changesets on a
 * bridge around that schedule; changes to inherited attributes are recorded by the parent
 * schedule's helper instead.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PowerManagementWeeklyScheduleHelper extends CounterPointObjectHelper {

	private PowerManagementWeeklySchedule powerManagementWeeklySchedule;
	private BridgeCounterPointObject bridge;
	
	public PowerManagementWeeklyScheduleHelper(PowerManagementWeeklySchedule gr) {
		this.powerManagementWeeklySchedule = gr;
		this.bridge = new BridgeCounterPointObject(gr);
	}

	public void addToCollection(int attrRef, CounterPointObject collectionItem) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changeSets) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
	  return false;	
	}

	public void removeFromCollection(int attrRef, CounterPointObject collectionItem) {
	}

	/**
	 * Only ordinal 5, DAY, is handled, and ordinals 0 to 4 are ignored here. The old day is read
	 * through getDay(), so setDay calls this before assigning; when isEquals reports the values
	 * equal, nothing is added.
	 */
	public void setAttribute(int attrRef, Object obj) {
	  SimpleChangeset scs = null;	
	  if(PowerManagementWeeklySchedule.ATTRIBUTE.DAY.ordinal() == attrRef){
		  Object newDay = obj;
		  Object oldDay = this.powerManagementWeeklySchedule.getDay();
		  if(!DatamodelHelperUtil.isEquals(newDay,oldDay)){
			scs = new SimpleChangeset(attrRef, oldDay, newDay);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	 
	}
}
