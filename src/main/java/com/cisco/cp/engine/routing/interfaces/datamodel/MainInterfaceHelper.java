/*
 * Records changes to a MainInterface's subinterface set as CollectionChangeset entries in the
 * changeset of a bridge wrapped around that interface. Only the SUBINTERFACES key produces
 * entries; other keys and attribute writes record nothing. MainInterface calls these methods
 * before it changes its own set.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

import org.hibernate.Hibernate;

public class MainInterfaceHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper {
	/**
	 * The interface whose subinterface set is tracked.
	 */
	private com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface mainInterface;
	/**
	 * Target of every recorded collection change; it wraps the same MainInterface.
	 */
	private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

	
	public MainInterfaceHelper(
			com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface mainInterface) {
		this.mainInterface = mainInterface;
		this.bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(
				mainInterface);
	}

	/**
	 * Adds Item of changeset type 'ADD' for the associate objects from a new
	 * collection
	 * 
	 * 
	 */
	public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
		// The value is cast to SubInterface, so any other type under this key throws
		// ClassCastException. Hibernate.initialize forces the subinterface's lazily loaded
		// main-interface reference to be loaded before the object goes into the changeset.
		if (MainInterface.ATTRIBUTE.SUBINTERFACES.ordinal() == attrKey) {
			Hibernate.initialize(((com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface) value)
					.getMainInterface());
			// An ADD entry has a null old value and the added subinterface as its new value.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attrKey, null, value,
					com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
	}

	/**
	 * NOT USED
	 * 
	 */
	public void mergeChangeset(
			com.cisco.cp.engine.datamodel.CounterPointObject cpObject,
			Changeset[] changes) {
		return;
	}

	/**
	 * NOT USED
	 * 
	 * @return false
	 */
	public boolean equals(
			com.cisco.cp.engine.datamodel.CounterPointObject cpObj1,
			com.cisco.cp.engine.datamodel.CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * Adds a {@link CollectionChangeset} of type- 'DELETE' to the internal
	 * changeset collection to register the fact that this object has been
	 * deleted from belonging collection
	 * 
	 */
	public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
		// Mirror of addToCollection: the same cast and initialisation apply under the
		// SUBINTERFACES key only.
		if (MainInterface.ATTRIBUTE.SUBINTERFACES.ordinal() == attrKey) {
			Hibernate.initialize(((com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface) value)
					.getMainInterface());
			// A DELETE entry has the removed subinterface as its old value and null as its new
			// value.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attrKey, value, null,
					com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
	}

	/**
	 * NOT USED
	 * 
	 */
	public void setAttribute(int attrKey, Object value) {
	}
}
