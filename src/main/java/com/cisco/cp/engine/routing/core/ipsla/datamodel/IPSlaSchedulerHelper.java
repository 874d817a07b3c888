/*
 * Records changes to an IPSlaScheduler's three int attributes in the changeset of a
 * BridgeCounterPointObject that wraps that scheduler. setAttribute matches attrKey to an ATTRIBUTE
 * ordinal and reads the old value through the getter before the scheduler's setter overwrites it.
 * It adds a SimpleChangeset when isEquals reports a difference.
 */
package com.cisco.cp.engine.routing.core.ipsla.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IPSlaSchedulerHelper extends CounterPointObjectHelper {

	private IPSlaScheduler iPSlaScheduler;
	private BridgeCounterPointObject bridge;


	/**
	 * The parameter list must stay as is, because IPSlaScheduler.getHelper looks up a constructor
	 * taking IPSlaScheduler.
	 */
	public IPSlaSchedulerHelper(IPSlaScheduler iPSlaScheduler) {
		this.iPSlaScheduler = iPSlaScheduler;
		// One bridge per helper, so all recorded changes share its getChangeset().
		this.bridge = new BridgeCounterPointObject(iPSlaScheduler);
	}


	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}


	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}


	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}


	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}


	/**
	 * setLifeKeyWrdID(6) on a new scheduler gives attrKey 2, old value 0 and new value 6, and
	 * records SimpleChangeset(2, 0, 6) if isEquals finds them different; any other key falls
	 * through with no effect.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		if (IPSlaScheduler.ATTRIBUTE.IPSLAENTRYNO.ordinal() == attrKey) {
			final Object newIpslaEntryNo = value;
			// The int is autoboxed so that isEquals and SimpleChangeset receive Objects.
			final Object oldIpslaEntryNo = (Object) iPSlaScheduler.getIpslaEntryNo();
			if (!DatamodelHelperUtil.isEquals(newIpslaEntryNo, oldIpslaEntryNo)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldIpslaEntryNo, newIpslaEntryNo);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSlaScheduler.ATTRIBUTE.STARTTIMEKEYWRDID.ordinal() == attrKey) {
			final Object newStartTimeKeyWrdID = value;
			final Object oldStartTimeKeyWrdID = (Object) iPSlaScheduler.getStartTimeKeyWrdID();
			if (!DatamodelHelperUtil.isEquals(newStartTimeKeyWrdID, oldStartTimeKeyWrdID)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldStartTimeKeyWrdID, newStartTimeKeyWrdID);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSlaScheduler.ATTRIBUTE.LIFEKEYWRDID.ordinal() == attrKey) {
			final Object newLifeKeyWrdID = value;
			final Object oldLifeKeyWrdID = (Object) iPSlaScheduler.getLifeKeyWrdID();
			if (!DatamodelHelperUtil.isEquals(newLifeKeyWrdID, oldLifeKeyWrdID)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldLifeKeyWrdID, newLifeKeyWrdID);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}


}
