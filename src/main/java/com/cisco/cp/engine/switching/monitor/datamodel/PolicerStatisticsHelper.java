/*
 * Turns changes to a PolicerStatistics' two packet counts into change entries. For each key,
 * setAttribute reads the current count back through the matching getter, compares it with the
 * incoming value, and when they differ adds a SimpleChangeset of key, old and new value to the
 * changeset of a BridgeCounterPointObject wrapping the same PolicerStatistics.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper Class of PolicerStatistics
 *
 */
public class PolicerStatisticsHelper extends CounterPointObjectHelper  {
	
	private PolicerStatistics policerStatistics;

	private BridgeCounterPointObject bridge;

	/**
	 * Instantiates policerStatisticsHelper.
	 *
	 * @param policerStatistics the policerStatistics
	 */
	public PolicerStatisticsHelper(PolicerStatistics policerStatistics) {
		this.policerStatistics = policerStatistics;
		this.bridge = new BridgeCounterPointObject(policerStatistics);
	}


	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are ATTRIBUTE ordinals, 0 for in-profile and 1 for out-profile, so reordering the
		// enum changes them. Example: with a stored count of 5 and a new value of 7, the entry is
		// (0, 5, 7).
		if(PolicerStatistics.ATTRIBUTE.INPROFILEPACKET.ordinal() == attrKey){
			Object newInProfilePacket = value;
			// Still the old count, as PolicerStatistics calls this before assigning; boxed to an
			// Integer for the comparison.
			Object oldInProfilePacket = this.policerStatistics.getInProfilePacket();
			if (!DatamodelHelperUtil.isEquals(newInProfilePacket, oldInProfilePacket)){
				SimpleChangeset change = new SimpleChangeset (attrKey, oldInProfilePacket, newInProfilePacket);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}	
		}
		else if(PolicerStatistics.ATTRIBUTE.OUTPROFILEPACKET.ordinal()== attrKey){
			Object newOutProfilePacket = value;
			Object oldOutProfilePacket = this.policerStatistics.getOutProfilePacket();
			if (!DatamodelHelperUtil.isEquals(newOutProfilePacket, oldOutProfilePacket)){
				SimpleChangeset change = new SimpleChangeset (attrKey, oldOutProfilePacket, newOutProfilePacket);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}	
		}
	}

}
