/*
 * The change recorder used by DialPlanSettings. When the PSTN access digit key arrives with a
 * value different from the one currently stored, setAttribute adds a SimpleChangeset holding the
 * old and new digit to the changeset of a bridge wrapping the settings. The settings and the
 * bridge are accessed through accessors that defer to a Hibernate FieldHandler once one is set.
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

public class DialPlanSettingsHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * getHelper in DialPlanSettings calls this constructor reflectively, passing the settings
	 * object itself.
	 */
	public DialPlanSettingsHelper(DialPlanSettings dialPlanSettings) {
		super();
		
		this.$javassist_write_dialPlanSettings(dialPlanSettings);
		this.$javassist_write_bridge(new BridgeCounterPointObject(dialPlanSettings));
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
	    return false;
	}

	/**
	 * DialPlanSettings has no collection attributes, so no collection entries are recorded here.
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Example: when the stored digit is -1 and the value 9 arrives, this adds
		// SimpleChangeset(0, -1, 9), since the digit's ordinal is 0. If 9 arrives again after
		// being stored, nothing is added.
		if (DialPlanSettings.ATTRIBUTE.PSTNACCESSDIGIT.ordinal() == attrKey) {
			Object newPstnAccessDigit = value;
			Object oldPstnAccessDigit = this.$javassist_read_dialPlanSettings().getPstnAccessDigit();
			if (!DatamodelHelperUtil.isEquals(newPstnAccessDigit, oldPstnAccessDigit))  {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPstnAccessDigit, newPstnAccessDigit);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}
	}


	/**
	 * Like removeFromCollection, this has no collection attribute to track.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}


	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;		
	}

	private transient FieldHandler fieldHandler;
	private DialPlanSettings dialPlanSettings;

	/**
	 * Returns the stored settings when no handler is installed. Otherwise it returns whatever the
	 * handler's readObject yields for that value.
	 */
	public DialPlanSettings $javassist_read_dialPlanSettings() {
		DialPlanSettings dialPlanSettings = this.dialPlanSettings;
		if (this.getFieldHandler() == null) {
			return dialPlanSettings;
		}
		return (DialPlanSettings) this.getFieldHandler().readObject(this, "dialPlanSettings", dialPlanSettings);
	}

	public void $javassist_write_dialPlanSettings(DialPlanSettings dialPlanSettings) {
		if (this.getFieldHandler() == null) {
			this.dialPlanSettings = dialPlanSettings;
		} else {
			this.dialPlanSettings = (DialPlanSettings) this.getFieldHandler().writeObject(this, "dialPlanSettings", this.dialPlanSettings, dialPlanSettings);
		}
	}

	/**
	 * Created once in the constructor around the settings object. Every recorded change is
	 * appended to its changeset.
	 */
	private BridgeCounterPointObject bridge;

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (this.getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
		} else {
			this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
		}
	}
}
