/*
 * Turns PolicySet edits into changeset entries held by a bridge object. setAttribute picks the
 * branch for the attribute ordinal and compares the new value with the one the policy holds now.
 * If they differ, it appends a SimpleChangeset of old and new to the bridge's changeset. The
 * collection methods handle only the CLASSACTION key, recording an add with a null old value or a
 * delete with a null new value.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PolicySetHelper extends CounterPointObjectHelper {
	
	/**
	 * Source of the old values; PolicySet calls the helper before assigning, so these getters
	 * still return the old state.
	 */
	private PolicySet policySet;
	/**
	 * Built once around the policy, so all changes from this helper share one changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public PolicySetHelper(PolicySet policySet) {
		super();
		this.policySet = policySet;
		bridge = new BridgeCounterPointObject(policySet);
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only CLASSACTION is treated as a collection; any other key is ignored.
		if(PolicySet.ATTRIBUTE.CLASSACTION.ordinal() == attrKey)
		{	
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}		
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */	
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if(PolicySet.ATTRIBUTE.CLASSACTION.ordinal() == attrKey)
		{
			// A delete keeps the removed object as the old value and null as the new value, the
			// reverse of the add.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}		
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// One else-if branch per scalar attribute; a key matching none of them, such as
		// CLASSACTION (7), records nothing.
		if(PolicySet.ATTRIBUTE.DCSPVAL.ordinal() == attrKey) {
			Object newDcspVal = value;
			Object oldDcspVal = policySet.getDcspVal();
			// Equal old and new values produce no entry, so setting the same value twice records
			// at most one change.
			if(!DatamodelHelperUtil.isEquals(newDcspVal,oldDcspVal))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldDcspVal,newDcspVal);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		else if(PolicySet.ATTRIBUTE.PRECEDENCEVAL.ordinal() == attrKey) {
			Object newPrecedenceVal = value;
			Object oldPrecedenceVal = policySet.getPrecedenceVal();
			if(!DatamodelHelperUtil.isEquals(newPrecedenceVal,oldPrecedenceVal))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldPrecedenceVal,newPrecedenceVal);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		else if(PolicySet.ATTRIBUTE.COSVAL.ordinal() == attrKey) {
			Object newCosVal = value;
			Object oldCosVal = policySet.getCosVal();
			if(!DatamodelHelperUtil.isEquals(newCosVal,oldCosVal))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldCosVal,newCosVal);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		else if(PolicySet.ATTRIBUTE.QOSVAL.ordinal() == attrKey) {
			Object newQosVal = value;
			Object oldQosVal = policySet.getQosVal();
			if(!DatamodelHelperUtil.isEquals(newQosVal,oldQosVal))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldQosVal,newQosVal);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		else if(PolicySet.ATTRIBUTE.TRANSMIT.ordinal() == attrKey) {
			Object newTransmit = value;
			// The boolean getter result is autoboxed to a Boolean so it compares like-for-like
			// with the boxed value passed in from setTransmit.
			Object oldTransmit = policySet.isTransmit();
			if(!DatamodelHelperUtil.isEquals(newTransmit,oldTransmit))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldTransmit,newTransmit);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		else if(PolicySet.ATTRIBUTE.DROPVAL.ordinal() == attrKey) {
			Object newDropval = value;
			Object oldDropval = policySet.isDropval();
			if(!DatamodelHelperUtil.isEquals(newDropval,oldDropval))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldDropval,newDropval);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		else if(PolicySet.ATTRIBUTE.TYPE.ordinal() == attrKey) {
			Object newType = value;
			// Autoboxed to an Integer. Example: changing type from 1 to 2 records a change with
			// key 6 (TYPE), old value 1 and new value 2.
			Object oldType = policySet.getType();
			if(!DatamodelHelperUtil.isEquals(newType,oldType))
			{
				// Add Changeset to bridge Obj
				SimpleChangeset change = new SimpleChangeset(attrKey,oldType,newType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
	}

}
