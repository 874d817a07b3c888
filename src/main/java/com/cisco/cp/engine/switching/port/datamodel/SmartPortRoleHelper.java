/*
 * Records SmartPortRole changes as changesets on a BridgeCounterPointObject built around the role.
 * The role passes the NAME ordinal to setAttribute and the PORT ordinal to addToCollection and
 * removeFromCollection; other keys are ignored. A name change becomes a SimpleChangeset holding
 * the old and new values. A port change becomes a CollectionChangeset marked ADD or DELETE.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class SmartPortRoleHelper extends CounterPointObjectHelper {

	private SmartPortRole smartPortRole;

	/**
	 * Bridge CounterPointObject
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * @param smartPortRole the role whose changes are recorded
	 */

	public SmartPortRoleHelper(SmartPortRole smartPortRole) {
		super();
		this.smartPortRole = smartPortRole;
		// Each change this helper records is appended to the changeset this bridge returns.
		this.bridge = new BridgeCounterPointObject(smartPortRole);

	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (SmartPortRole.ATTRIBUTE.PORT.ordinal() == attrKey) {

			// An ADD has no old value and the port as its new value. Key 1 (PORT) takes this
			// branch; key 0 records nothing here.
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
		if (SmartPortRole.ATTRIBUTE.PORT.ordinal() == attrKey) {
			// This mirrors the add: the port is the old value and the new value is null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	/**
	 * set attribute
	 *
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey, Object value) {
		Object newName;
		Object oldName;
		if (SmartPortRole.ATTRIBUTE.NAME.ordinal() == attrKey) {
			newName = value;
			// The old value comes from the role itself, which is why SmartPortRole.setName calls
			// this before storing the new name.
			oldName = this.smartPortRole.getName();
			// Nothing is recorded when DatamodelHelperUtil.isEquals reports the two values as
			// equal, for example when "uplink" is renamed to "uplink".
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}
	
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}
}
