/*
 * Records changes to a PfRMcPolicyPriority in its changeset, reached through a bridge built around
 * it. setAttribute handles all five integer attributes the same way. It compares the boxed new
 * value with the value the getter still returns and, if they differ, adds a SimpleChangeset of old
 * and new value. Other keys, the collection calls and mergeChangeset do nothing, and equals(a, b)
 * returns false for every pair.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcPolicyPriorityHelper extends CounterPointObjectHelper  {
	private PfRMcPolicyPriority pfRMcPolicyPriority;
	private BridgeCounterPointObject bridge;

	public PfRMcPolicyPriorityHelper(PfRMcPolicyPriority pfRMcPolicyPriority) {
		super();
		this.pfRMcPolicyPriority = pfRMcPolicyPriority;

		// All entries built here go into the changeset this bridge exposes for the priority
		// object.
		this.bridge = new BridgeCounterPointObject(pfRMcPolicyPriority);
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

	@Override
	public void setAttribute(int attrKey, Object value) {



		if (PfRMcPolicyPriority.ATTRIBUTE.DELVAR.ordinal() == attrKey)
		{

			// Ints arrive boxed as Integer on both sides, so the comparison is between objects,
			// not primitives.
			Object newDelVar = value;
			Object oldDelVar = this.pfRMcPolicyPriority.getDelVar();
			if (!DatamodelHelperUtil.isEquals(newDelVar,  oldDelVar))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldDelVar, newDelVar);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
		else if (PfRMcPolicyPriority.ATTRIBUTE.RANGEPRI.ordinal() == attrKey)
		{

			Object newRangePri = value;
			Object oldRangePri = this.pfRMcPolicyPriority.getRangePri();
			if (!DatamodelHelperUtil.isEquals(newRangePri,  oldRangePri))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldRangePri, newRangePri);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
		else if (PfRMcPolicyPriority.ATTRIBUTE.MOSPRI.ordinal() == attrKey)
		{

			Object newMosPri = value;
			Object oldMosPri = this.pfRMcPolicyPriority.getMosPri();
			// Example: setMosPri(3) on a fresh object finds old 0, so it adds a SimpleChangeset
			// with key 2, old 0 and new 3; a second setMosPri(3) adds nothing.
			if (!DatamodelHelperUtil.isEquals(newMosPri,  oldMosPri))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldMosPri, newMosPri);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
		else if (PfRMcPolicyPriority.ATTRIBUTE.MOSVAR.ordinal() == attrKey)
		{

			Object newMosVar = value;
			Object oldMosVar = this.pfRMcPolicyPriority.getMosVar();
			if (!DatamodelHelperUtil.isEquals(newMosVar,  oldMosVar))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldMosVar, newMosVar);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
		else if (PfRMcPolicyPriority.ATTRIBUTE.DELPRI.ordinal() == attrKey)
		{

			Object newDelPri = value;
			Object oldDelPri = this.pfRMcPolicyPriority.getDelPri();
			if (!DatamodelHelperUtil.isEquals(newDelPri,  oldDelPri))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldDelPri, newDelPri);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
	}
}
