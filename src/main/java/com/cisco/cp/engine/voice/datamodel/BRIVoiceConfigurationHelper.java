/*
 * Records changes to the switch type and companding type of a BRIVoiceConfiguration as change
 * entries. The constructor wraps the configuration in a BridgeCounterPointObject. setAttribute
 * compares an incoming value with the configuration's current value and adds a SimpleChangeset to
 * the bridge's changeset only when the two differ. Both fields are read and written through the
 * $javassist_ accessors, which defer to a Hibernate FieldHandler when one is set.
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

public class BRIVoiceConfigurationHelper extends CounterPointObjectHelper
		implements FieldHandled {

	private BRIVoiceConfiguration bRIVoiceConfiguration;

	private BridgeCounterPointObject bridge;

	public BRIVoiceConfigurationHelper(BRIVoiceConfiguration bRIVoiceConfiguration) {
		$javassist_write_bRIVoiceConfiguration(bRIVoiceConfiguration);
		// One bridge is built per helper around the same configuration, and every change entry
		// that setAttribute records collects in its changeset.
		$javassist_write_bridge(new BridgeCounterPointObject(bRIVoiceConfiguration));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// The key is matched against BRIVoiceConfiguration.ATTRIBUTE ordinals, and any other key
		// records nothing. The old value is read from the configuration's getter, so a difference
		// shows only if this runs before the new value is stored.
		if (BRIVoiceConfiguration.ATTRIBUTE.SWITCHTYPE.ordinal() == attrKey) {
			Object newSwitchType = value;
			Object oldSwitchType = $javassist_read_bRIVoiceConfiguration().getSwitchType();
			// When the old and new values are equal nothing is added, so setting a value to what
			// it already holds leaves the changeset unchanged.
			if (!DatamodelHelperUtil.isEquals(newSwitchType, oldSwitchType)) {
			    SimpleChangeset change = new SimpleChangeset(attrKey, oldSwitchType, newSwitchType);
			    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (BRIVoiceConfiguration.ATTRIBUTE.COMPANDINGTYPE.ordinal() == attrKey) {
			Object newCompandingType = value;
			Object oldCompandingType = $javassist_read_bRIVoiceConfiguration().getCompandingType();
			if (!DatamodelHelperUtil.isEquals(newCompandingType, oldCompandingType)) {
			    SimpleChangeset change = new SimpleChangeset(attrKey, oldCompandingType, newCompandingType);
			    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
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
	 * Without a handler the stored field is returned as is; with one, whatever readObject returns
	 * for the name "bRIVoiceConfiguration" is used instead.
	 */
	public BRIVoiceConfiguration $javassist_read_bRIVoiceConfiguration() {
		BRIVoiceConfiguration bRIVoiceConfiguration = this.bRIVoiceConfiguration;
		if (getFieldHandler() == null) {
			return bRIVoiceConfiguration;
		}
		return (BRIVoiceConfiguration) getFieldHandler().readObject(this, "bRIVoiceConfiguration", bRIVoiceConfiguration);
	}

	/**
	 * With a handler present, the field takes whatever writeObject returns for the current and
	 * requested values, which may not be the argument itself.
	 */
	public void $javassist_write_bRIVoiceConfiguration(BRIVoiceConfiguration bRIVoiceConfiguration) {
		if (getFieldHandler() == null) {
			this.bRIVoiceConfiguration = bRIVoiceConfiguration;
			return;
		}
		this.bRIVoiceConfiguration = (BRIVoiceConfiguration) getFieldHandler().writeObject(this, "bRIVoiceConfiguration", this.bRIVoiceConfiguration, bRIVoiceConfiguration);
	}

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
