/*
 * Companion helper for a DefaultTrunkConfiguration, holding that object and a
 * BridgeCounterPointObject built around it. setAttribute, addToCollection, removeFromCollection
 * and mergeChangeset have empty bodies, so no change to the configuration reaches the bridge's
 * changeset through this class. equals(CounterPointObject, CounterPointObject) returns false for
 * every pair. Both fields go through $javassist accessors, which defer to a Hibernate FieldHandler
 * when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class DefaultTrunkConfigurationHelper extends CounterPointObjectHelper implements FieldHandled{

	/**
	 * DefaultTrunkConfiguration.getHelper locates this constructor by reflection using this exact
	 * parameter type, so changing the signature makes getHelper throw.
	 */
	public DefaultTrunkConfigurationHelper(DefaultTrunkConfiguration defaultTrunkConfiguration){
		$javassist_write_defaultTrunkConfiguration(defaultTrunkConfiguration);
		$javassist_write_bridge(new BridgeCounterPointObject(defaultTrunkConfiguration));
	}

	@Override
	public void addToCollection(int attributeKey, CounterPointObject value) {
		
	}

	@Override
	public void mergeChangeset(CounterPointObject changeset,
			Changeset[] referedChangesets) {
		
	}

	@Override
	public boolean equals(CounterPointObject obj1, CounterPointObject obj2) {
		// The result is false for any two arguments, including the same object passed twice.
		return false;
	}

	@Override
	public void removeFromCollection(int attributeKey, CounterPointObject value) {
		
	}

	/**
	 * Every attribute key is accepted and ignored, so nothing is compared or recorded.
	 */
	@Override
	public void setAttribute(int attributeKey, Object value) {
		
		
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
	
	private DefaultTrunkConfiguration defaultTrunkConfiguration;

	/**
	 * Returns the stored configuration when the handler is null, and otherwise whatever readObject
	 * returns for it.
	 */
	public DefaultTrunkConfiguration $javassist_read_defaultTrunkConfiguration() {
		DefaultTrunkConfiguration __result = this.defaultTrunkConfiguration;
		if (null == this.getFieldHandler())
			return __result;
		return (DefaultTrunkConfiguration) this.getFieldHandler().readObject(this, "defaultTrunkConfiguration",
				(Object) __result);
	}

	/**
	 * When a handler is set, the field takes writeObject's result from the old and new
	 * configurations.
	 */
	public void $javassist_write_defaultTrunkConfiguration(DefaultTrunkConfiguration value) {
		if (null == this.getFieldHandler()) {
			this.defaultTrunkConfiguration = value;
			return;
		}
		this.defaultTrunkConfiguration = (DefaultTrunkConfiguration) this.getFieldHandler().writeObject(this,
				"defaultTrunkConfiguration", (Object) this.defaultTrunkConfiguration, (Object) value);
	}

	private BridgeCounterPointObject bridge;

	/**
	 * Returns the bridge created in the constructor, or the handler's replacement for it when a
	 * handler is set.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject __result = this.bridge;
		if (null == this.getFieldHandler())
			return __result;
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", (Object) __result);
	}

	/**
	 * When a handler is set, the stored bridge is the value writeObject returns.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject value) {
		if (null == this.getFieldHandler()) {
			this.bridge = value;
			return;
		}
		this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge",
				(Object) this.bridge, (Object) value);
	}

}
