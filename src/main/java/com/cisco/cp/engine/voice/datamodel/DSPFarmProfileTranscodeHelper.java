/*
 * Records changes to the universal flag of a DSPFarmProfileTranscode as old/new SimpleChangeset
 * entries on a BridgeCounterPointObject built around that same object. The constructor stores the
 * target first and then wraps it in the bridge. setAttribute compares the incoming value with the
 * target's current one and adds an entry only when DatamodelHelperUtil.isEquals reports a
 * difference. The target and bridge fields are accessed only through the $javassist read and write
 * methods. Those methods defer to a Hibernate FieldHandler when one is set.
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

public class DSPFarmProfileTranscodeHelper extends CounterPointObjectHelper
		implements FieldHandled {

	public DSPFarmProfileTranscodeHelper(
			DSPFarmProfileTranscode dSPFarmProfileTranscode) {
		$javassist_write_dSPFarmProfileTranscode(dSPFarmProfileTranscode);
		$javassist_write_bridge(new BridgeCounterPointObject(dSPFarmProfileTranscode));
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
		// The key is matched against the UNIVERSAL enum ordinal; every other key is ignored
		// without error.
		if (DSPFarmProfileTranscode.ATTRIBUTE.UNIVERSAL.ordinal() == attributeKey) {
			Object oldVal = null;
			Object newVal = value;
			// The current flag is taken from the target itself, so the call must precede the
			// update of the target's field, or old and new would be the same value.
			oldVal = $javassist_read_dSPFarmProfileTranscode()
					.isUniversal();

			// An equal value returns before a changeset is built, so no entry is recorded for a
			// no-op set.
			if (DatamodelHelperUtil.isEquals(newVal, oldVal))
				return;
			SimpleChangeset simpleChangeset = new SimpleChangeset(
					attributeKey, oldVal, newVal);
			// The entry is appended to the bridge's changeset, the bridge created in the
			// constructor around this helper's target.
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

	private DSPFarmProfileTranscode dSPFarmProfileTranscode;

	/**
	 * When no handler is set, this returns the stored field; otherwise it returns the handler's
	 * readObject result for the field name dSPFarmProfileTranscode.
	 */
	public DSPFarmProfileTranscode $javassist_read_dSPFarmProfileTranscode() {
		DSPFarmProfileTranscode __result = this.dSPFarmProfileTranscode;
		if (this.getFieldHandler() == null)
			return __result;
		return (DSPFarmProfileTranscode) this
				.getFieldHandler()
				.readObject(
						this,
						"dSPFarmProfileTranscode",
						(Object) __result);
	}

	/**
	 * When a handler is set, the stored field is replaced by writeObject's result, given the
	 * current and new values.
	 */
	public void $javassist_write_dSPFarmProfileTranscode(
			DSPFarmProfileTranscode value) {
		if (this.getFieldHandler() == null) {
			this.dSPFarmProfileTranscode = value;
			return;
		}
		this.dSPFarmProfileTranscode = (DSPFarmProfileTranscode) this
				.getFieldHandler().writeObject(this,
						"dSPFarmProfileTranscode",
						(Object) this.dSPFarmProfileTranscode,
						(Object) value);
	}

	private BridgeCounterPointObject bridge;

	/**
	 * Reads the bridge the same way: the field directly when the handler is null, otherwise
	 * through readObject.
	 */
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
