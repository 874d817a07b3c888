/*
 * Records changes made to a VoiceLevelSettings object. Each setter of that object calls
 * setAttribute before storing its new value. setAttribute compares that value with the current one
 * and, when they differ, adds an old/new record to the changeset of a BridgeCounterPointObject
 * built around the same settings. The attribute key is an ordinal of VoiceLevelSettings.ATTRIBUTE,
 * and the settings and bridge references go through the same field handler hooks as the settings
 * class.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import java.util.Hashtable;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceLevelSettingsHelper extends CounterPointObjectHelper implements FieldHandled {

	private transient FieldHandler fieldHandler;

	/**
	 * Stores the owning settings and wraps them in a new bridge, so each helper writes to a bridge
	 * of its own.
	 */
	public VoiceLevelSettingsHelper(VoiceLevelSettings voiceLevelSettings) {
		this.$javassist_write_voiceLevelSettings(voiceLevelSettings);
		this.$javassist_write_bridge(new BridgeCounterPointObject(voiceLevelSettings));
	}

	/**
	 * Each branch reads the old value through the matching getter of the settings, which still
	 * holds the previous value because the setter calls this first. For example,
	 * setInputGainValue(5) on fresh settings passes key 0 with old value 0 and new value 5. A key
	 * that matches no ordinal records nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		Object newValue;
		Object oldValue;
		Hashtable changeSet;
		SimpleChangeset simpleChangeSet;
		if (VoiceLevelSettings.ATTRIBUTE.INPUTGAINVALUE.ordinal() == attrKey) {
			newValue = value;
			oldValue = this.$javassist_read_voiceLevelSettings().getInputGainValue();
			// No entry is added when DatamodelHelperUtil.isEquals reports the two values equal.
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				simpleChangeSet = new SimpleChangeset(attrKey, oldValue,
						newValue);
				changeSet = this.$javassist_read_bridge().getChangeset();
				DatamodelHelperUtil.addToChangeSet(changeSet, simpleChangeSet);
			}
		} else if (VoiceLevelSettings.ATTRIBUTE.OUTPUTATTENUATIONVALUE.ordinal() == attrKey) {
			newValue = value;
			oldValue = this.$javassist_read_voiceLevelSettings().getOutputAttenuationValue();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				simpleChangeSet = new SimpleChangeset(attrKey, oldValue,
						newValue);
				changeSet = this.$javassist_read_bridge().getChangeset();
				DatamodelHelperUtil.addToChangeSet(changeSet, simpleChangeSet);
			}
		} else if (VoiceLevelSettings.ATTRIBUTE.IMPEDANCE.ordinal() == attrKey) {
			newValue = value;
			// Impedance is the only reference value here, so either side may be null; handling
			// null is left to DatamodelHelperUtil.isEquals.
			oldValue = this.$javassist_read_voiceLevelSettings().getImpedance();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				simpleChangeSet = new SimpleChangeset(attrKey, oldValue,
						newValue);
				changeSet = this.$javassist_read_bridge().getChangeset();
				DatamodelHelperUtil.addToChangeSet(changeSet, simpleChangeSet);
			}
		} else if (VoiceLevelSettings.ATTRIBUTE.IDLEVOLTAGE.ordinal() == attrKey) {
			newValue = value;
			oldValue = this.$javassist_read_voiceLevelSettings().getIdleVoltage();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				simpleChangeSet = new SimpleChangeset(attrKey, oldValue,
						newValue);
				changeSet = this.$javassist_read_bridge().getChangeset();
				DatamodelHelperUtil.addToChangeSet(changeSet, simpleChangeSet);
			}
		} else if (VoiceLevelSettings.ATTRIBUTE.INITAPPLIED.ordinal() == attrKey) {
			newValue = value;
			// The old flag is boxed to Boolean, matching the Boolean that the setter passes in.
			oldValue = this.$javassist_read_voiceLevelSettings().isInitApplied();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				simpleChangeSet = new SimpleChangeset(attrKey, oldValue,
						newValue);
				changeSet = this.$javassist_read_bridge().getChangeset();
				DatamodelHelperUtil.addToChangeSet(changeSet, simpleChangeSet);
			}
		}
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	// Field access hooks for Hibernate's javassist bytecode enhancement:
	// reads and writes go through the field handler when one is set.

	public VoiceLevelSettings $javassist_read_voiceLevelSettings() {
		VoiceLevelSettings voiceLevelSettings = this.voiceLevelSettings;
		if (this.getFieldHandler() == null) {
			return voiceLevelSettings;
		}
		// As in the settings class, the handler sees the current reference, and its result is
		// returned in its place.
		return (VoiceLevelSettings) this.getFieldHandler().readObject(this,
				"voiceLevelSettings", voiceLevelSettings);
	}

	public void $javassist_write_voiceLevelSettings(VoiceLevelSettings voiceLevelSettings) {
		if (this.getFieldHandler() == null) {
			this.voiceLevelSettings = voiceLevelSettings;
			return;
		}
		// The handler's return value is what gets stored.
		this.voiceLevelSettings = (VoiceLevelSettings) this.getFieldHandler()
				.writeObject(this, "voiceLevelSettings",
						this.voiceLevelSettings, voiceLevelSettings);
	}

	/**
	 * The settings whose getters supply the old values; set by the constructor.
	 */
	private VoiceLevelSettings voiceLevelSettings;

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (this.getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(
				this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) this.getFieldHandler()
				.writeObject(this, "bridge", this.bridge, bridge);
	}

	/**
	 * The bridge whose changeset receives the records; created in the constructor.
	 */
	private BridgeCounterPointObject bridge;

}
