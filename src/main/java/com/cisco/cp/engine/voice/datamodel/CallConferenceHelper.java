/*
 * Helper bound to one CallConference: the constructor stores the conference and wraps it in a
 * BridgeCounterPointObject. Both references live in private fields that this class touches only
 * through the $javassist read and write accessors. Those accessors route each access through a
 * Hibernate javassist FieldHandler when one has been set via setFieldHandler, and use the plain
 * field otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CallConferenceHelper extends CounterPointObjectHelper implements FieldHandled {

	
	private CallConference callConference;
	/**
	 * Bridge over the same conference, created once in the constructor.
	 */
	private BridgeCounterPointObject bridge;
	/**
	 * Transient, so Java serialization does not carry it; while it is null every accessor below
	 * falls back to the direct field.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Stores the conference first, then a new bridge built from the same argument, which is handed
	 * to the BridgeCounterPointObject constructor unchecked.
	 */
	public CallConferenceHelper(CallConference callConference){
		super();
		$javassist_write_callConference(callConference);
		$javassist_write_bridge(new BridgeCounterPointObject(callConference));
	}

	@Override
	public void addToCollection(int attrKey,
			CounterPointObject value) {
		
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey,
			CounterPointObject value) {
		
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * Starts from the raw field and, when a handler is present, returns whatever its readObject
	 * yields for the property name "callConference", which may differ from the stored reference.
	 */
	public CallConference $javassist_read_callConference() {
		CallConference current = this.callConference;
		if (getFieldHandler() != null) {
			current = (CallConference) getFieldHandler().readObject(this, "callConference", current);
		}
		return current;
	}

	/**
	 * With a handler, the field receives the value writeObject returns for the old and new values,
	 * not necessarily the argument; without one the argument is stored directly.
	 */
	public void $javassist_write_callConference(CallConference callConference) {
		if (getFieldHandler() != null) {
			this.callConference = (CallConference) getFieldHandler().writeObject(this, "callConference", this.callConference, callConference);
		} else {
			this.callConference = callConference;
		}
	}

	/**
	 * Same handler-or-field pattern as the conference accessors, under the property name "bridge".
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject current = this.bridge;
		if (getFieldHandler() != null) {
			current = (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", current);
		}
		return current;
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() != null) {
			this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
		} else {
			this.bridge = bridge;
		}
	}

}
