/*
 * Records access-VLAN changes of a SubStHMIRole as collection changesets on a
 * BridgeCounterPointObject that wraps the role. Only key 2, SubStHMIRole.ATTRIBUTE.ACCESSVLAN, is
 * acted on. An add becomes an ADD with the VLAN as its new value, and a removal becomes a DELETE
 * with it as its old value. Name and port keys are handled by the SmartPortRoleHelper created in
 * the parent class.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class SubStHMIRoleHelper extends CounterPointObjectHelper {

	private SubStHMIRole subStHMIRole;

	/**
	 * Bridge CounterPointObject
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * @param subStHMIRole the role whose changes are recorded
	 */

	public SubStHMIRoleHelper(SubStHMIRole subStHMIRole) {
		super();
		this.subStHMIRole = subStHMIRole;
		// Changes recorded here land in this bridge's changeset, separate from the one
		// SmartPortRoleHelper keeps for the same role.
		this.bridge = new BridgeCounterPointObject(subStHMIRole);

	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Keys 0 and 1 fall through without recording anything.
		if (SubStHMIRole.ATTRIBUTE.ACCESSVLAN.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	/**
	 * Always reports the two objects as not equal.
	 *
	 * @return false
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (SubStHMIRole.ATTRIBUTE.ACCESSVLAN.ordinal() == attrKey) {
			// This mirrors the add: the removed VLAN is the old value and the new value is null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	/**
	 * No simple attributes are tracked here.
	 *
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey, Object value) {
	}
	
	
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

}
