/*
 * Turns changes to a PfRMcPolicy into changeset entries on that policy, reached through a
 * BridgeCounterPointObject built around it. setAttribute records a SimpleChangeset of old and new
 * value for the three scalar attributes. addToCollection and removeFromCollection record ADD or
 * DELETE CollectionChangesets for the four link attributes. Keys are PfRMcPolicy.ATTRIBUTE
 * ordinals, and any other key is ignored; mergeChangeset does nothing and equals(a, b) returns
 * false for every pair.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcPolicyHelper extends CounterPointObjectHelper  {
	private PfRMcPolicy pfRMcPolicy;
	private BridgeCounterPointObject bridge;

	public PfRMcPolicyHelper(PfRMcPolicy pfRMcPolicy) {
		super();
		this.pfRMcPolicy = pfRMcPolicy;

		// The bridge exposes the policy's changeset, and every entry built in this class is added
		// there.
		this.bridge = new BridgeCounterPointObject(pfRMcPolicy);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {


		if (PfRMcPolicy.ATTRIBUTE.POLSET.ordinal() == attrKey)
		{
			// ADD entries carry null as the old value and the linked object as the new value.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLPRI.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLPRB.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLMATCH.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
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


		if (PfRMcPolicy.ATTRIBUTE.POLSET.ordinal() == attrKey)
		{
			// DELETE entries mirror ADD: the removed object is the old value and the new value is
			// null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLPRI.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLPRB.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLMATCH.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

		} 
	}

	@Override
	public void setAttribute(int attrKey, Object value) {



		if (PfRMcPolicy.ATTRIBUTE.SEQ.ordinal() == attrKey)
		{




			// The new value arrives boxed (a Long from setSeq) and the old one is boxed from
			// getSeq, so both compare as objects; because PfRMcPolicy calls this before assigning,
			// getSeq still returns the previous value.
			Object newSeq = value;
			Object oldSeq = this.pfRMcPolicy.getSeq();


			if (!DatamodelHelperUtil.isEquals(newSeq,  oldSeq))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldSeq, newSeq);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
		else if (PfRMcPolicy.ATTRIBUTE.POLNAME.ordinal() == attrKey)
		{

			// Example: renaming from a to b adds a SimpleChangeset with key 1, old a and new b;
			// renaming to the current name adds nothing.
			Object newPolName =  value;
			Object oldPolName =  this.pfRMcPolicy.getPolName();


			if (!DatamodelHelperUtil.isEquals(newPolName,  oldPolName))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldPolName, newPolName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
		else if (PfRMcPolicy.ATTRIBUTE.INVALIDCONFIGDETECTED.ordinal() == attrKey)
		{




			// Both sides are boxed Booleans; setting false on a fresh policy, whose default is
			// false, records no change.
			Object newInvalidConfigDetected = value;
			Object oldInvalidConfigDetected = this.pfRMcPolicy.isInvalidConfigDetected();


			if (!DatamodelHelperUtil.isEquals(newInvalidConfigDetected,  oldInvalidConfigDetected))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,  oldInvalidConfigDetected, newInvalidConfigDetected);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			} 
		} 
	}

}
