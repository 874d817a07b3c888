/*
 * Records changes to a DSPFarmProfileTranscodeAvailability's supported codecs as SimpleChangeset
 * entries on a BridgeCounterPointObject that wraps the same object. The constructor stores the
 * target object and then builds the bridge around it. setAttribute reads the current value from
 * the target, returns early when DatamodelHelperUtil.isEquals reports no change, and otherwise
 * adds an old/new pair to the bridge's changeset. Both fields are read and written through the
 * $javassist accessors. When a Hibernate FieldHandler is set, those accessors route through it;
 * when it is null, they use the field directly.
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

public class DSPFarmProfileTranscodeAvailabilityHelper extends
		CounterPointObjectHelper implements FieldHandled {

	public DSPFarmProfileTranscodeAvailabilityHelper(
			DSPFarmProfileTranscodeAvailability dSPFarmProfileTranscodeAvailability) {
		$javassist_write_dSPFarmProfileTranscodeAvailability(dSPFarmProfileTranscodeAvailability);
		$javassist_write_bridge(new BridgeCounterPointObject(dSPFarmProfileTranscodeAvailability));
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
		return false;
	}

	@Override
	public void removeFromCollection(int attributeKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attributeKey, Object value) {
		// Only the SUPPORTEDCODECS key, compared by its enum ordinal, is handled here; any other
		// key falls through and nothing is recorded.
		if (DSPFarmProfileTranscodeAvailability.ATTRIBUTE.SUPPORTEDCODECS
				.ordinal() == attributeKey) {
			Object oldVal = null;
			Object newVal = value;
			// The old value is read from the target's getter, so this must run before the target's
			// own field takes the new value; if it runs afterwards, oldVal already holds the new
			// value.
			oldVal = $javassist_read_dSPFarmProfileTranscodeAvailability()
					.getSupportedCodecs();

			// Setting the value it already has adds no entry, so repeated identical calls leave
			// the changeset as it was.
			if (DatamodelHelperUtil.isEquals(newVal, oldVal))
				return;
			SimpleChangeset simpleChangeset = new SimpleChangeset(
					attributeKey, oldVal, newVal);
			// The entry goes to the changeset of the bridge built in the constructor, which wraps
			// the same target object read above.
			DatamodelHelperUtil.addToChangeSet(
					$javassist_read_bridge().getChangeset(), simpleChangeset);
		}

	}

	private transient FieldHandler fieldHandler;

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;

	}

	private DSPFarmProfileTranscodeAvailability dSPFarmProfileTranscodeAvailability;

	/**
	 * When a FieldHandler is set, the handler gets this object, the field name and the stored
	 * value, and its return value is what callers receive; the read leaves the stored field as it
	 * is.
	 */
	public DSPFarmProfileTranscodeAvailability $javassist_read_dSPFarmProfileTranscodeAvailability() {
		DSPFarmProfileTranscodeAvailability __result = this.dSPFarmProfileTranscodeAvailability;
		if (this.getFieldHandler() == null)
			return __result;
		return (DSPFarmProfileTranscodeAvailability) this
				.getFieldHandler()
				.readObject(
						this,
						"dSPFarmProfileTranscodeAvailability",
						(Object) __result);
	}

	/**
	 * When a FieldHandler is set, the field becomes whatever writeObject returns from the old and
	 * new values, which may differ from value.
	 */
	public void $javassist_write_dSPFarmProfileTranscodeAvailability(
			DSPFarmProfileTranscodeAvailability value) {
		if (this.getFieldHandler() == null) {
			this.dSPFarmProfileTranscodeAvailability = value;
			return;
		}
		this.dSPFarmProfileTranscodeAvailability = (DSPFarmProfileTranscodeAvailability) this
				.getFieldHandler().writeObject(this,
						"dSPFarmProfileTranscodeAvailability",
						(Object) this.dSPFarmProfileTranscodeAvailability,
						(Object) value);
	}

	private BridgeCounterPointObject bridge;

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject __result = this.bridge;
		if (this.getFieldHandler() == null)
			return __result;
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(
				this, "bridge", (Object) __result);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject value) {
		if (this.getFieldHandler() == null) {
			this.bridge = value;
			return;
		}
		this.bridge = (BridgeCounterPointObject) this.getFieldHandler()
				.writeObject(this, "bridge", (Object) this.bridge,
						(Object) value);
	}
}
