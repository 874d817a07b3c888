/*
 * Turns changes to a VoiceTranslationRule into changeset entries held by a bridge object that
 * wraps that rule. setAttribute compares a proposed scalar value with the rule's current getter
 * result and records old and new values only when they differ. addToCollection and
 * removeFromCollection record ADD and DELETE entries for sub-rules. The rule calls these methods
 * before it stores the change, which is what makes the getter still return the old value here. The
 * bridge and rule fields are read and written through accessors that defer to a Hibernate
 * FieldHandler when one is installed.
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

public class VoiceTranslationRuleHelper extends CounterPointObjectHelper implements FieldHandled {

	private VoiceTranslationRule voiceTranslationRule;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler fieldHandler;

	/**
	 * The bridge is built once around the same rule, and every change this helper records goes
	 * into that bridge's changeset.
	 */
	public VoiceTranslationRuleHelper(VoiceTranslationRule voiceTranslationRule) {
		this.$javassist_write_voiceTranslationRule(voiceTranslationRule);
		this.$javassist_write_bridge(new BridgeCounterPointObject(voiceTranslationRule));
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * Records a simple changeset for the given attribute when the new value
	 * differs from the current one.
	 * 
	 */
	public void setAttribute(int attrKey, Object value) {
		// Keys are compared with enum ordinals, and keys other than TAG, EXTRACOMMANDS and
		// SUPPORTED are ignored. Example: tag 5 set to 7 records SimpleChangeset(0, 5, 7), while
		// setting it to 5 again records nothing.
		if (VoiceTranslationRule.ATTRIBUTE.TAG.ordinal() == attrKey) {
			Object _new = value;
			Object _old = this.$javassist_read_voiceTranslationRule().getTag();
			if (!DatamodelHelperUtil.isEquals(_new, _old)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, _old, _new);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (VoiceTranslationRule.ATTRIBUTE.EXTRACOMMANDS.ordinal() == attrKey) {
			Object _new = value;
			Object _old = this.$javassist_read_voiceTranslationRule().getExtraCommands();
			if (!DatamodelHelperUtil.isEquals(_new, _old)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, _old, _new);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (VoiceTranslationRule.ATTRIBUTE.SUPPORTED.ordinal() == attrKey) {
			Object _new = value;
			// The boolean is boxed here, so the comparison is between two Boolean objects. Setting
			// true over false records SimpleChangeset(2, false, true).
			Object _old = this.$javassist_read_voiceTranslationRule().isSupported();
			if (!DatamodelHelperUtil.isEquals(_new, _old)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, _old, _new);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}
	}

	/**
	 * If attribute represents a many-to-one relation, this will be invoked.
	 * Only invoked when a new item is added. Records an ADD collection
	 * changeset.
	 * 
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the SUBRULES key (ordinal 3) is handled. The entry has no old value and the added
		// sub-rule as its new value.
		if (VoiceTranslationRule.ATTRIBUTE.SUBRULES.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * If attribute represents a many-to-one relation, this will be invoked.
	 * Records a DELETE collection changeset.
	 * 
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (VoiceTranslationRule.ATTRIBUTE.SUBRULES.ordinal() == attrKey) {
			// Mirrors addToCollection: the removed sub-rule is the old value and the new value is
			// null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	public VoiceTranslationRule $javassist_read_voiceTranslationRule() {
		VoiceTranslationRule value = this.voiceTranslationRule;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (VoiceTranslationRule) this.getFieldHandler().readObject(this, "voiceTranslationRule", value);
	}

	public void $javassist_write_voiceTranslationRule(VoiceTranslationRule value) {
		if (this.getFieldHandler() == null) {
			this.voiceTranslationRule = value;
			return;
		}
		voiceTranslationRule = (VoiceTranslationRule) this.getFieldHandler().writeObject(this, "voiceTranslationRule", voiceTranslationRule, value);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject value = this.bridge;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", value);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject value) {
		if (this.getFieldHandler() == null) {
			this.bridge = value;
			return;
		}
		bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", bridge, value);
	}
}
