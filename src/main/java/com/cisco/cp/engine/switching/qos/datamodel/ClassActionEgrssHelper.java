/*
 * Turns edits on a ClassActionEgrss into changeset entries. Each call builds a CollectionChangeset
 * or SimpleChangeset keyed by the attribute ordinal. DatamodelHelperUtil.addToChangeSet then adds
 * it to the changeset reached through a BridgeCounterPointObject that wraps the owner. The helper
 * holds no state beyond the owner and that bridge, and calls with keys a method does not handle
 * record nothing.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ClassActionEgrssHelper extends CounterPointObjectHelper {

	/**
	 * This is the owner; setAttribute reads the current class type from it.
	 */
	private ClassActionEgrss classActionEgrss;

	/**
	 * Built once in the constructor; every recorded change goes into the changeset this bridge
	 * returns for the owner.
	 */
	private BridgeCounterPointObject bridge;

	public ClassActionEgrssHelper(ClassActionEgrss classActionEgrss) {
		this.classActionEgrss = classActionEgrss;
		bridge = new BridgeCounterPointObject(classActionEgrss);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Each handled key (QOSCLASS 1, CONGESTIONMANAGEMENT 2, CONGESTIONAVOIDANCE 3,
		// EGRESSPOLICY 4) produces the same ADD entry, with no old value and the added object as
		// the new value. CLASSTYPE (0) and any other key record nothing.
		if (ClassActionEgrss.ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ClassActionEgrss.ATTRIBUTE.CONGESTIONMANAGEMENT
				.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ClassActionEgrss.ATTRIBUTE.CONGESTIONAVOIDANCE
				.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ClassActionEgrss.ATTRIBUTE.EGRESSPOLICY.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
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
		// Mirrors addToCollection: for the same four keys it records a DELETE entry with the
		// removed object as the old value and null as the new value.
		if (ClassActionEgrss.ATTRIBUTE.QOSCLASS.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ClassActionEgrss.ATTRIBUTE.CONGESTIONMANAGEMENT
				.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ClassActionEgrss.ATTRIBUTE.CONGESTIONAVOIDANCE
				.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ClassActionEgrss.ATTRIBUTE.EGRESSPOLICY.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Only CLASSTYPE is handled here. The owner still holds the old value because setClassType
		// calls this method before assigning. For example, changing classType from 1 to 2 records
		// SimpleChangeset(0, 1, 2). Setting 2 again records nothing when isEquals reports the two
		// values equal.
		if (ClassActionEgrss.ATTRIBUTE.CLASSTYPE.ordinal() == attrKey) {
			// setClassType passes the value boxed as an Integer, and the int from getClassType()
			// is boxed the same way, so both sides are compared as Integer objects.
			Object newClassType = value;
			Object oldClassType = classActionEgrss.getClassType();
			if (!DatamodelHelperUtil.isEquals(newClassType, oldClassType)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldClassType, newClassType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
	}

}
