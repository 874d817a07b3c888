/*
 * Records attribute changes for one MODBus object. setAttribute compares the given value with the
 * object's current value, read through its getter, and on a difference appends a SimpleChangeset
 * of key, old value and new value to the changeset of a bridge wrapping that object. The
 * collection and merge methods are empty, and equals returns false for any pair.
 */
package com.cisco.cp.engine.switching.modbus.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class MODBusHelper extends CounterPointObjectHelper {
	private MODBus              mODBus;
	private BridgeCounterPointObject    bridge;

	public MODBusHelper(MODBus mODBus) {
		this.mODBus = mODBus;
		// One bridge per helper, so all changes for this MODBus accumulate in the same changeset.
		this.bridge = new BridgeCounterPointObject(mODBus);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	/**
	 * A key matching none of the three ATTRIBUTE ordinals is ignored without error. Old values are
	 * boxed from the getters, so isEquals compares, for example, Integer 502 with the passed
	 * value, and an unchanged value records nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		SimpleChangeset     change = null;
		Object              newModBusStatus;
		Object              oldModBusStatus;
		Object              newTcpPort;
		Object              oldTcpPort;
		Object              newConnection;
		Object              oldConnection;

		if (MODBus.ATTRIBUTE.MODBUSSTATUS.ordinal() == attrKey) {
			newModBusStatus = value;
			oldModBusStatus = mODBus.isModBusStatus();
			if (!DatamodelHelperUtil.isEquals(newModBusStatus, oldModBusStatus)) {
				change = new SimpleChangeset(attrKey, oldModBusStatus, newModBusStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (MODBus.ATTRIBUTE.TCPPORT.ordinal() == attrKey) {
			newTcpPort = value;
			oldTcpPort = mODBus.getTcpPort();
			if (!DatamodelHelperUtil.isEquals(newTcpPort, oldTcpPort)) {
				change = new SimpleChangeset(attrKey, oldTcpPort, newTcpPort);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (MODBus.ATTRIBUTE.CONNECTION.ordinal() == attrKey) {
			newConnection = value;
			oldConnection = mODBus.getConnection();
			if (!DatamodelHelperUtil.isEquals(newConnection, oldConnection)) {
				change = new SimpleChangeset(attrKey, oldConnection, newConnection);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
