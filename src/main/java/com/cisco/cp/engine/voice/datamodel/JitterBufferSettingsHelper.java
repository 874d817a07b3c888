/*
 * Records changes to one JitterBufferSettings object as change entries kept in a bridge changeset.
 * Each setter of the owner calls setAttribute with an ATTRIBUTE ordinal and the new value before
 * writing its own field, so the helper can still read the previous value through the owner's
 * getter. Only a differing value produces a SimpleChangeset of key, old value and new value. The
 * owner and bridge references are read and written through accessor pairs that defer to a
 * FieldHandler when one is installed.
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

/**
 *	This class holds the delta changes for JitterBufferSettings.
 */

public class JitterBufferSettingsHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * The owner builds this reflectively in its getHelper the first time a setter runs, passing
	 * itself as the argument.
	 */
	public JitterBufferSettingsHelper(JitterBufferSettings jitterBufferSettings) {
		super();
		$javassist_write_jitterBufferSettings(jitterBufferSettings);
		// The bridge wraps the same owner, and its changeset is where setAttribute accumulates
		// entries.
		$javassist_write_bridge(new BridgeCounterPointObject(jitterBufferSettings));
	}

	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	/* Records a change for the given attribute when its value differs from the current one. */
	public void setAttribute(int attrKey, Object value) {
		// Keys are matched against enum ordinals, so they run 0 to 3 in declaration order
		// (PLAYOUTDELAYMODE 0, PLAYOUTDELAYVALUE 1, PLAYOUTDELAY 2, INITAPPLIED 3); a key outside
		// these matches no branch and nothing is recorded.
		if (JitterBufferSettings.ATTRIBUTE.PLAYOUTDELAYMODE.ordinal() == attrKey) {
			Object newPlayoutDelayMode = value;
			// The int is autoboxed so it can be compared with the boxed new value; on a fresh
			// object, setPlayoutDelayMode(FIXED_MODE) compares 1 with 0 and records a change from
			// 0 to 1.
			Object oldPlayoutDelayMode = $javassist_read_jitterBufferSettings().getPlayoutDelayMode();
			// Writing the value that is already held, such as 0 over 0, adds nothing to the
			// changeset.
			if (!DatamodelHelperUtil.isEquals(newPlayoutDelayMode, oldPlayoutDelayMode)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,	oldPlayoutDelayMode,  newPlayoutDelayMode);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (JitterBufferSettings.ATTRIBUTE.PLAYOUTDELAYVALUE.ordinal() == attrKey) {
			Object newPlayoutDelayValue = value;
			// The constructor sets this to 60, so setting 60 again records nothing, while setting
			// 80 records a change from 60 to 80.
			Object oldPlayoutDelayValue = $javassist_read_jitterBufferSettings().getPlayoutDelayValue();
			if (!DatamodelHelperUtil.isEquals(newPlayoutDelayValue, oldPlayoutDelayValue)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,	oldPlayoutDelayValue,  newPlayoutDelayValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (JitterBufferSettings.ATTRIBUTE.PLAYOUTDELAY.ordinal() == attrKey) {
			Object newPlayoutDelay = value;
			Object oldPlayoutDelay = $javassist_read_jitterBufferSettings().getPlayoutDelay();
			if (!DatamodelHelperUtil.isEquals(newPlayoutDelay, oldPlayoutDelay)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,	oldPlayoutDelay,  newPlayoutDelay);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (JitterBufferSettings.ATTRIBUTE.INITAPPLIED.ordinal() == attrKey) {
			Object newInitApplied = value;
			// The boolean is boxed to Boolean so isEquals compares it with the incoming value; on
			// a fresh object, true over false is recorded.
			Object oldInitApplied = $javassist_read_jitterBufferSettings().isInitApplied();
			if (!DatamodelHelperUtil.isEquals(newInitApplied, oldInitApplied)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,	oldInitApplied,  newInitApplied);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} 
	}
	/**
	 * The tracked object, whose getters supply the old values.
	 */
	private JitterBufferSettings jitterBufferSettings;

	/**
	 * The wrapper around the tracked object, which holds the changeset.
	 */
	private BridgeCounterPointObject bridge;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/* Field accessors that go through the field handler when one is set. */

	public JitterBufferSettings $javassist_read_jitterBufferSettings() {
		// The raw field is read first and handed to the handler, so the handler decides which
		// value callers see.
		JitterBufferSettings jitterBufferSettings = this.jitterBufferSettings;
		if (getFieldHandler() == null) {
			return jitterBufferSettings;
		}
		return (JitterBufferSettings) getFieldHandler()
				.readObject(this, "jitterBufferSettings", jitterBufferSettings);
	}

	public void $javassist_write_jitterBufferSettings(JitterBufferSettings jitterBufferSettings) {
		if (getFieldHandler() == null) {
			this.jitterBufferSettings = jitterBufferSettings;
			return;
		}
		// What is stored is the handler's return value, which need not be the argument passed in.
		this.jitterBufferSettings = (JitterBufferSettings) getFieldHandler()
				.writeObject(this, "jitterBufferSettings", this.jitterBufferSettings, jitterBufferSettings);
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
		this.bridge = (BridgeCounterPointObject) getFieldHandler()
				.writeObject(this, "bridge", this.bridge, bridge);
	}
}
