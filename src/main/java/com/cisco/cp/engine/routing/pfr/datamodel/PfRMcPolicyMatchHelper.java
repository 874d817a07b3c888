/*
 * Records changes to a PfRMcPolicyMatch in that object's changeset, reached through a bridge built
 * around it. Only the MATCHTYPE attribute is tracked: when the new value differs from what
 * getMatchType still returns, a SimpleChangeset of old and new value is added. The collection and
 * merge methods do nothing, and equals(a, b) returns false for every pair.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcPolicyMatchHelper extends CounterPointObjectHelper  {
	private PfRMcPolicyMatch pfRMcPolicyMatch;
	private BridgeCounterPointObject bridge;

	public PfRMcPolicyMatchHelper(PfRMcPolicyMatch pfRMcPolicyMatch) {
		super();
		this.pfRMcPolicyMatch = pfRMcPolicyMatch;

		this.bridge = new BridgeCounterPointObject(pfRMcPolicyMatch);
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

		if (PfRMcPolicyMatch.ATTRIBUTE.MATCHTYPE.ordinal() == attrKey)
		{

			Object newMatchType = value;
			Object oldMatchType = this.pfRMcPolicyMatch.getMatchType();
			// This runs before the owner assigns the field, so getMatchType still gives the old
			// value; an equal value adds no entry.
			if (!DatamodelHelperUtil.isEquals(newMatchType,  oldMatchType))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldMatchType, newMatchType);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
	}
}
