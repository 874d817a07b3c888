/*
 * Turns attribute updates on a BatteryReversal into change entries. The constructor keeps the
 * BatteryReversal and a BridgeCounterPointObject that wraps it. setAttribute reads the flag's
 * current value through the object's getter and, when it differs from the new value, adds a
 * SimpleChangeset of key, old value and new value to the bridge's changeset. BatteryReversal's
 * setters call setAttribute before storing the value, which is why the old value can still be read
 * here.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BatteryReversalHelper extends CounterPointObjectHelper
										implements FieldHandled {

	private BatteryReversal batteryReversal;
	
	private BridgeCounterPointObject bridge;
	
	public BatteryReversalHelper(BatteryReversal batteryReversal) {
		this.$javassist_write_batteryReversal(batteryReversal);
		// One bridge is built per helper, and every change entry recorded by setAttribute collects
		// in its changeset.
		this.$javassist_write_bridge(new BridgeCounterPointObject(batteryReversal));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// there should not be any attribute belonging to this key
		// that has java.util.collection attribute type
	}
	
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		// there should not be any attribute belonging to this key
		// that has more than one java.util.collection attribute type
		// nor Object attribute type
	}
	
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// there should not be any attribute belonging to this key
		// that has more than one java.util.collection attribute type
		// nor Object attribute type
		return false;
	}
	
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// there should not be any attribute belonging to this key
		// that has java.util.collection attribute type
	}
	
	@Override
	public void setAttribute(int attrKey, Object value) {
		// The key is an ordinal of BatteryReversal.ATTRIBUTE, and any other key falls through and
		// records nothing.
		if (BatteryReversal.ATTRIBUTE.ENABLEBATTERYREVERSAL.ordinal() == attrKey) {
			Object newEnableBatteryReversal = value;
			// The primitive getter result is boxed to a Boolean, so isEquals compares it with the
			// boxed value passed from the setter. With the flag true,
			// setEnableBatteryReversal(false) records a change with key 0, old value true and new
			// value false; setting it to true again records nothing.
			Object oldEnableBatteryReversal = this.$javassist_read_batteryReversal().isEnableBatteryReversal();
			if (!DatamodelHelperUtil.isEquals(newEnableBatteryReversal, oldEnableBatteryReversal)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableBatteryReversal, newEnableBatteryReversal);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (BatteryReversal.ATTRIBUTE.INITAPPLIED.ordinal() == attrKey) {
			Object newInitApplied = value;
			Object oldInitApplied = this.$javassist_read_batteryReversal().isInitApplied();
			if (!DatamodelHelperUtil.isEquals(newInitApplied, oldInitApplied)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldInitApplied, newInitApplied);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}
	}
	
	private transient FieldHandler fieldHandler;

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Without a handler the stored reference is returned directly; otherwise the result of
	 * readObject for "batteryReversal" is used.
	 */
	public BatteryReversal $javassist_read_batteryReversal() {
		BatteryReversal batteryReversal = this.batteryReversal;
		if (getFieldHandler() == null) {
			return batteryReversal;
		}
		return (BatteryReversal) getFieldHandler().readObject(this, "batteryReversal", batteryReversal);
	}

	public void $javassist_write_batteryReversal(BatteryReversal batteryReversal) {
		if (getFieldHandler() == null) {
			this.batteryReversal = batteryReversal;
			return;
		}
		this.batteryReversal = (BatteryReversal) getFieldHandler().writeObject(this, "batteryReversal", this.batteryReversal, batteryReversal);
	}

	/**
	 * The bridge is read the same way, so with a handler present the changeset comes from whatever
	 * object the handler returns.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}

}
