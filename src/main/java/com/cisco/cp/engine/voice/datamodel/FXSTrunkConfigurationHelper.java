/*
 * Wraps one FXSTrunkConfiguration and records edits to its attributes as change entries on a
 * BridgeCounterPointObject built around that same configuration. setAttribute picks the attribute
 * by comparing the key with FXSTrunkConfiguration.ATTRIBUTE ordinals. It reads the current value
 * from the configuration and, only when the new value differs, appends a SimpleChangeset of key,
 * old value and new value to the bridge's changeset. Both fields are read and written through the
 * $javassist accessors, which pass the access to an attached FieldHandler when one is set and use
 * the field directly otherwise. The collection, merge and comparison hooks do nothing here.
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

public class FXSTrunkConfigurationHelper extends CounterPointObjectHelper implements FieldHandled {
	
	private FXSTrunkConfiguration fXSTrunkConfiguration; 
	
	private BridgeCounterPointObject bridge;

	private transient FieldHandler fieldHandler;
	
	public FXSTrunkConfigurationHelper(FXSTrunkConfiguration fxsTrunkConfig){
		this.fXSTrunkConfiguration = fxsTrunkConfig;
		// The bridge is built from the configuration passed in, so both fields refer to the same
		// object from construction on; replacing the configuration later through its writer does
		// not rebuild the bridge.
		this.bridge = new BridgeCounterPointObject(this.fXSTrunkConfiguration);
	}

	public void addToCollection(int collKey, CounterPointObject refedCpObj) {
		// Nothing to add in Helper Class

	}

	public void mergeChangeset(CounterPointObject cpObj, Changeset[] changeset) {
		// Nothing to merge changes in Helper Class

	}

	/**
	 * Returns false for every pair, including the same object passed twice.
	 */
	public boolean equals(CounterPointObject thisObj, CounterPointObject otherObj) {
		// Nothing to compare in Helper Class
		return false;
	}

	public void removeFromCollection(int collKey, CounterPointObject refedCpObj) {
		// Nothing to remove in Helper Class

	}

	/**
	 * A key that matches none of the four ordinals falls through every branch and records nothing.
	 * The value is never stored on the configuration here; only its difference from the current
	 * value is recorded.
	 */
	public void setAttribute(int attrKey, Object value) {
		
		if(FXSTrunkConfiguration.ATTRIBUTE.STATIONIDNUMBER.ordinal() == attrKey){
			Object newStationIdNumber = value;
			Object oldStationIdNumber = this.$javassist_read_fXSTrunkConfiguration().getStationIdNumber();
			// Example: if the station id number is currently "100" and value is "200", one entry
			// (attrKey, "100", "200") is added; passing "100" again adds no entry.
			if(!DatamodelHelperUtil.isEquals(newStationIdNumber, oldStationIdNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStationIdNumber,newStationIdNumber);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		} else if(FXSTrunkConfiguration.ATTRIBUTE.STATIONIDNAME.ordinal() == attrKey){
			Object newStationIdName = value;
			Object oldStationIdName = this.$javassist_read_fXSTrunkConfiguration().getStationIdName();
			if(!DatamodelHelperUtil.isEquals(newStationIdName, oldStationIdName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStationIdName,newStationIdName);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		} else if(FXSTrunkConfiguration.ATTRIBUTE.CALLERIDBLOCK.ordinal() == attrKey){
			Object newCallerIdBlock = value;
			Object oldCallerIdBlock = this.$javassist_read_fXSTrunkConfiguration().isCallerIdBlock();
			if(!DatamodelHelperUtil.isEquals(newCallerIdBlock, oldCallerIdBlock)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCallerIdBlock,newCallerIdBlock);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		} else if(FXSTrunkConfiguration.ATTRIBUTE.TONELOCALE.ordinal() == attrKey){
			Object newToneLocale = value;
			Object oldToneLocale = this.$javassist_read_fXSTrunkConfiguration().getToneLocale();
			if(!DatamodelHelperUtil.isEquals(newToneLocale, oldToneLocale)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldToneLocale,newToneLocale);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		} 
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
	public FXSTrunkConfiguration $javassist_read_fXSTrunkConfiguration() {
		// With a handler attached, callers see whatever the handler returns, not necessarily the
		// stored field.
		if (fieldHandler!=null) {
			return (FXSTrunkConfiguration)fieldHandler.readObject(this, "fXSTrunkConfiguration", fXSTrunkConfiguration);
		}
		return fXSTrunkConfiguration;
	}

	public void $javassist_write_fXSTrunkConfiguration(FXSTrunkConfiguration arg) {
		if (fieldHandler!=null) {
			// The field takes whatever the handler returns, which may differ from arg.
			this.fXSTrunkConfiguration = (FXSTrunkConfiguration)fieldHandler.writeObject(this, "fXSTrunkConfiguration", this.fXSTrunkConfiguration, arg);
			return;
		}
		this.fXSTrunkConfiguration = arg;
	}

	/**
	 * @return the bridge
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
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
