/*
 * Turns writes to an EchoCancellationSettings into change records. The constructor keeps the
 * settings object and wraps it in a BridgeCounterPointObject. setAttribute appends a
 * SimpleChangeset to that bridge's changeset whenever a new value differs from the one still
 * stored. The settings object's getHelper creates this helper through reflection, and each setter
 * calls it before writing the field, which is why the getter here still returns the old value. The
 * collection and merge hooks are empty, and equals always returns false.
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

public class EchoCancellationSettingsHelper extends
		CounterPointObjectHelper  implements FieldHandled {

 	public EchoCancellationSettingsHelper(EchoCancellationSettings e) {
		// Order matters: the bridge is built from the settings read back through the accessor, so
		// the settings must be stored first.
		this.$javassist_write_echoCancellationSettings(e);
		this.$javassist_write_bridge( new BridgeCounterPointObject((CounterPointObject)this.$javassist_read_echoCancellationSettings()));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject object, Changeset[] changes) {
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public boolean equals(CounterPointObject c1, CounterPointObject c2) {
		return false;
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are ATTRIBUTE ordinals; any other key falls through every branch and is ignored.
		if (EchoCancellationSettings.ATTRIBUTE.ECHOCANCELLATION.ordinal() == attrKey) {
            Object newEchoCancellation = value;
            // The primitive getter result is boxed to a Boolean so DatamodelHelperUtil.isEquals
            // can compare it with the boxed value from the setter.
            Object oldEchoCancellation = this.$javassist_read_echoCancellationSettings().isEchoCancellation();

            if (!DatamodelHelperUtil.isEquals(newEchoCancellation, oldEchoCancellation)) {
            	 com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change =
                         new SimpleChangeset(attrKey, oldEchoCancellation, newEchoCancellation);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
            
        } else if (EchoCancellationSettings.ATTRIBUTE.ECHOCANCELLATIONCOVERAGE.ordinal() == attrKey) {
            Object newEchoCancellationCoverage = value;
            Object oldEchoCancellationCoverage = this.$javassist_read_echoCancellationSettings().getEchoCancellationCoverage();

            // Example: with stored coverage 64, a value of 64 adds nothing; a value of 128 adds a
            // record with key 1, old 64 and new 128.
            if (!DatamodelHelperUtil.isEquals(newEchoCancellationCoverage, oldEchoCancellationCoverage)) {
            	 com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change =
                         new SimpleChangeset(attrKey, oldEchoCancellationCoverage, newEchoCancellationCoverage);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
            
        } else if (EchoCancellationSettings.ATTRIBUTE.NONLINEARPROCESSING.ordinal() == attrKey) {
            Object newNonLinearProcessing = value;
            Object oldNonLinearProcessing = this.$javassist_read_echoCancellationSettings().isNonLinearProcessing();

            if (!DatamodelHelperUtil.isEquals(newNonLinearProcessing, oldNonLinearProcessing)) {
            	 com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change =
                         new SimpleChangeset(attrKey, oldNonLinearProcessing, newNonLinearProcessing);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
            
        } else if (EchoCancellationSettings.ATTRIBUTE.INITAPPLIED.ordinal() == attrKey) {
            Object newInitApplied = value;
            // initApplied is tracked with key 3 like the other settings, so marking it applied
            // also shows up as a change.
            Object oldInitApplied = this.$javassist_read_echoCancellationSettings().isInitApplied();

            if (!DatamodelHelperUtil.isEquals(newInitApplied, oldInitApplied)) {
            	 com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change =
                         new SimpleChangeset(attrKey, oldInitApplied, newInitApplied);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
            
        }
		
	}

	/**
	 * Transient; while it is null, the accessors below read and write the fields directly.
	 */
	private transient FieldHandler fieldHandler;

	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
		
	}

	private EchoCancellationSettings echoCancellationSettings;
	public EchoCancellationSettings $javassist_read_echoCancellationSettings() {
		EchoCancellationSettings result = this.echoCancellationSettings;
		if (getFieldHandler() == null) {


			return result;
		} else {


			return (EchoCancellationSettings) getFieldHandler().readObject(this, "echoCancellationSettings", result);
		}
	}

	public void $javassist_write_echoCancellationSettings(EchoCancellationSettings arg) {
		EchoCancellationSettings oldValue = this.echoCancellationSettings;
		if (getFieldHandler() == null) {

			this.echoCancellationSettings = arg;
		} else {


			// Given the old and new settings, the handler's return value is what gets stored.
			this.echoCancellationSettings = (EchoCancellationSettings) getFieldHandler().writeObject(this, "echoCancellationSettings", oldValue, arg);
		}
	}

	private BridgeCounterPointObject bridge;
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject result = this.bridge;
		if (getFieldHandler() == null) {


			return result;
		} else {


			// Every setAttribute call fetches the bridge through here, so a set handler can
			// intercept which changeset receives the records.
			return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", result);
		}
	}

	public void $javassist_write_bridge(BridgeCounterPointObject arg) {
		BridgeCounterPointObject oldValue = this.bridge;
		if (getFieldHandler() == null) {

			this.bridge = arg;
		} else {


			this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", oldValue, arg);
		}
	}
}
