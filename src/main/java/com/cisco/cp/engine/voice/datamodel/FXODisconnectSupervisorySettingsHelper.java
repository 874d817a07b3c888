/*
 * Turns attribute changes on one FXODisconnectSupervisorySettings object into changeset entries.
 * The owner creates it in getHelper and passes itself in. The constructor wraps the owner in a
 * BridgeCounterPointObject, and every entry is appended to that bridge's changeset. setAttribute
 * handles the five scalar keys and records a change only when the incoming value differs from the
 * owner's current one. addToCollection and removeFromCollection handle only the tone-frequencies
 * key. Other keys are ignored.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class FXODisconnectSupervisorySettingsHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * setAttribute reads the owner's current values through this reference, so it must run before
	 * the owner writes the new value.
	 */
	private FXODisconnectSupervisorySettings fXODisconnectSupervisorySettings;
	/**
	 * Created once in the constructor. All changeset entries go to this bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	/**
	 * getHelper finds this constructor by its exact parameter type, so changing the parameter
	 * makes the lookup fail with a RuntimeException.
	 */
	public FXODisconnectSupervisorySettingsHelper(
			FXODisconnectSupervisorySettings fXODisconnectSupervisorySettings) {
		this.$javassist_write_fXODisconnectSupervisorySettings(fXODisconnectSupervisorySettings);
		this.$javassist_write_bridge(new BridgeCounterPointObject(fXODisconnectSupervisorySettings));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		CollectionChangeset change = null;
		if (FXODisconnectSupervisorySettings.ATTRIBUTE.TONEFREQUENCIES.ordinal()
				== attrKey) {
			change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		// Not required helper.		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for every pair of arguments, identical objects included.
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		CollectionChangeset change = null;
		if (FXODisconnectSupervisorySettings.ATTRIBUTE.TONEFREQUENCIES.ordinal()
				== attrKey) {
			change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		SimpleChangeset change = null;
		// Only the old/new pair for the matched key is filled in; the others stay null.
		Object newInitApplied = null;
		Object oldInitApplied = null;
		Object newSupervisoryDisconnect = null;
		Object oldSupervisoryDisconnect = null;
		Object newEnableAnytoneDisconnect = null;
		Object oldEnableAnytoneDisconnect = null;
		Object newEnableDualtoneDisconnect = null;
		Object oldEnableDualtoneDisconnect = null;
		Object newDualToneOption = null;
		Object oldDualToneOption = null;
		
		if (FXODisconnectSupervisorySettings.ATTRIBUTE.INITAPPLIED.ordinal()
				== attrKey) {
			newInitApplied = value;
			oldInitApplied = this.$javassist_read_fXODisconnectSupervisorySettings().isInitApplied();
			if (!DatamodelHelperUtil.isEquals(newInitApplied, oldInitApplied)) {
				change = new SimpleChangeset(attrKey, oldInitApplied, newInitApplied);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (FXODisconnectSupervisorySettings.ATTRIBUTE.SUPERVISORYDISCONNECT.ordinal()
				== attrKey) {
			newSupervisoryDisconnect = value;
			oldSupervisoryDisconnect = this.$javassist_read_fXODisconnectSupervisorySettings().isSupervisoryDisconnect();
			if (!DatamodelHelperUtil.isEquals(newSupervisoryDisconnect, oldSupervisoryDisconnect)) {
				change = new SimpleChangeset(attrKey, oldSupervisoryDisconnect, newSupervisoryDisconnect);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (FXODisconnectSupervisorySettings.ATTRIBUTE.ENABLEANYTONEDISCONNECT.ordinal()
				== attrKey) {
			newEnableAnytoneDisconnect = value;
			oldEnableAnytoneDisconnect = this.$javassist_read_fXODisconnectSupervisorySettings().isEnableAnytoneDisconnect();
			if (!DatamodelHelperUtil.isEquals(newEnableAnytoneDisconnect, oldEnableAnytoneDisconnect)) {
				change = new SimpleChangeset(attrKey, oldEnableAnytoneDisconnect, newEnableAnytoneDisconnect);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  else if (FXODisconnectSupervisorySettings.ATTRIBUTE.ENABLEDUALTONEDISCONNECT.ordinal()
				== attrKey) {
			newEnableDualtoneDisconnect = value;
			oldEnableDualtoneDisconnect = this.$javassist_read_fXODisconnectSupervisorySettings().isEnableDualtoneDisconnect();
			if (!DatamodelHelperUtil.isEquals(newEnableDualtoneDisconnect, oldEnableDualtoneDisconnect)) {
				change = new SimpleChangeset(attrKey, oldEnableDualtoneDisconnect, newEnableDualtoneDisconnect);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  else if (FXODisconnectSupervisorySettings.ATTRIBUTE.DUALTONEOPTION.ordinal()
				== attrKey) {
			newDualToneOption = value;
			// The int is boxed to Integer, and the setter boxes its value the same way, so
			// isEquals compares two Integers.
			oldDualToneOption = this.$javassist_read_fXODisconnectSupervisorySettings().getDualToneOption();
			if (!DatamodelHelperUtil.isEquals(newDualToneOption, oldDualToneOption)) {
				change = new SimpleChangeset(attrKey, oldDualToneOption, newDualToneOption);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
	}
	
	/**
	 * Field handler for hibernate to enable lazy initialization
	 */
	private transient FieldHandler fieldHandler;
	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}
	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;				
	}
	public FXODisconnectSupervisorySettings $javassist_read_fXODisconnectSupervisorySettings() {
		// Same pattern as the owner's accessors: the field is copied, and when a handler is set,
		// the handler's result replaces the copy.
		FXODisconnectSupervisorySettings fXODisconnectSupervisorySettings = this.fXODisconnectSupervisorySettings;
		if (this.getFieldHandler() == null) {
			return fXODisconnectSupervisorySettings;
		}
		fXODisconnectSupervisorySettings = (FXODisconnectSupervisorySettings) this.getFieldHandler().readObject(this, "fXODisconnectSupervisorySettings", this.fXODisconnectSupervisorySettings); 	
		return fXODisconnectSupervisorySettings;
	}
	public void $javassist_write_fXODisconnectSupervisorySettings(FXODisconnectSupervisorySettings fXODisconnectSupervisorySettings) {
		if (this.getFieldHandler() == null) {
			this.fXODisconnectSupervisorySettings = fXODisconnectSupervisorySettings;
			return;
		}
		this.fXODisconnectSupervisorySettings = (FXODisconnectSupervisorySettings) this.getFieldHandler().writeObject(this, "fXODisconnectSupervisorySettings", this.fXODisconnectSupervisorySettings, fXODisconnectSupervisorySettings);
	}
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (this.getFieldHandler() == null) {
			return bridge;
		}
		// The constructor writes the bridge, and each changeset entry is appended through this
		// read.
		bridge = (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", this.bridge); 	
		return bridge;
	}
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}

}
