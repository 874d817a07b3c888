package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Helper paired with FXSWithDIDConfiguration. Every helper operation is a no-op, so no change to
 * this configuration is recorded through it.
 */
public class FXSWithDIDConfigurationHelper extends CounterPointObjectHelper implements FieldHandled{
	
	private FXSWithDIDConfiguration fXSWithDIDConfiguration;
	
	private BridgeCounterPointObject bridge;

	private transient FieldHandler fieldHandler;
	
	/**
	 * FXSWithDIDConfiguration.getHelper looks up this exact constructor by reflection. Changing
	 * the parameter type makes that lookup fail with a RuntimeException.
	 */
	public FXSWithDIDConfigurationHelper(FXSWithDIDConfiguration fXSWithDIDConfig){
		this.fXSWithDIDConfiguration = fXSWithDIDConfig;
		this.bridge = new BridgeCounterPointObject(this.fXSWithDIDConfiguration);
	}

	public void addToCollection(int collKey, CounterPointObject refedCpObj) {
		// Nothing to add in Helper Class
	}

	public void mergeChangeset(CounterPointObject cpObj, Changeset[] changeset) {
		// Nothing to merge changes in Helper Class
	}

	/**
	 * Always false, so no two objects are ever reported equal through this helper.
	 */
	public boolean equals(CounterPointObject thisObj, CounterPointObject otherObj) {
		// Nothing to compare in Helper Class
		return false;
	}

	public void removeFromCollection(int collKey, CounterPointObject refedCpObj) {
		// Nothing to remove in Helper Class
	}

	/**
	 * Attribute sets are not tracked here. The bridge exists, but this class never adds to its
	 * changeset.
	 */
	public void setAttribute(int attrKey, Object value) {
		/* Nothing to set in Helper Class  */
	}

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
		
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;
		
	}

	/*
	 * This getter method will detect if there is a current field handler attached to the entity and needs to know which field is being returned. 
	 * If there is a field handler present, it delegates the call to the field handler. 
	 */
	public FXSWithDIDConfiguration $javassist_read_fXSWithDIDConfiguration() {
		if (fieldHandler!=null) {
			return (FXSWithDIDConfiguration)fieldHandler.readObject(this, "fXSWithDIDConfiguration", fXSWithDIDConfiguration);
		}
		return fXSWithDIDConfiguration;
	}

	/**
	 * With a handler attached, the field takes whatever writeObject returns, which need not be
	 * arg.
	 */
	public void $javassist_write_fXSWithDIDConfiguration(FXSWithDIDConfiguration arg) {
		if (fieldHandler!=null) {
			this.fXSWithDIDConfiguration = (FXSWithDIDConfiguration)fieldHandler.writeObject(this, "fXSWithDIDConfiguration", this.fXSWithDIDConfiguration, arg);
			return;
		}
		this.fXSWithDIDConfiguration = arg;
	}

	/**
	 * @return the bridge
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		// Reads go through an attached handler, which may return a different bridge than the
		// stored field.
		if (fieldHandler!=null) {
			return (BridgeCounterPointObject)fieldHandler.readObject(this, "bridge", bridge);
		}
		return bridge;
	}

	/**
	 * @param arg the bridge to set
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject arg) {
		if (fieldHandler!=null) {
			this.bridge = (BridgeCounterPointObject)fieldHandler.writeObject(this, "bridge", this.bridge, arg);
			return;
		}
		this.bridge = arg;
	}

}
