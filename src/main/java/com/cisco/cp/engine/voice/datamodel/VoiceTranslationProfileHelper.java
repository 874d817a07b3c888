/*
 * Turns profile edits into changeset entries. The profile calls setAttribute for name,
 * extraCommands and supported, and addToCollection or removeFromCollection for its four
 * translation-rule references. Each call is matched by attribute ordinal; a known id yields a
 * SimpleChangeset with old and new values, or a CollectionChangeset with ADD or DELETE, which is
 * appended to the changeset of a BridgeCounterPointObject built around the profile at
 * construction. Ids a method does not handle are ignored without error. Fields use the same
 * FieldHandler-aware accessor pairs as the profile.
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

public class VoiceTranslationProfileHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * Back-reference used to read the profile's current values, which are the old values in a
	 * change.
	 */
	private VoiceTranslationProfile voiceTranslationProfile;

	/**
	 * One per helper; the profile caches its helper, so all of a profile's changes collect in this
	 * bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * The profile reference is stored first, and then a bridge wrapping that same profile is
	 * created.
	 */
	public VoiceTranslationProfileHelper(VoiceTranslationProfile voiceTranslationProfile) {
		super();
		$javassist_write_voiceTranslationProfile(voiceTranslationProfile);
		$javassist_write_bridge(new BridgeCounterPointObject(voiceTranslationProfile));
	}

	/**
	 * The four branches differ only in the id they match, and each records ADD with no old value
	 * and cpObj as the new value. Any other id, for example NAME with ordinal 0, records nothing.
	 */
	public void addToCollection(int attribute, CounterPointObject cpObj) {
		if (VoiceTranslationProfile.ATTRIBUTE.CALLINGTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, null, cpObj, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
		} else if (VoiceTranslationProfile.ATTRIBUTE.CALLEDTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, null, cpObj, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
		} else if (VoiceTranslationProfile.ATTRIBUTE.REDIRECTTARGETTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, null, cpObj, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
		} else if (VoiceTranslationProfile.ATTRIBUTE.REDIRECTCALLEDTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, null, cpObj, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);

		}
	}

	public void mergeChangeset(CounterPointObject refObj, Changeset[] chgsts) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * Mirror of addToCollection: DELETE with cpObj as the old value and no new value, for the same
	 * four ids only.
	 */
	public void removeFromCollection(int attribute, CounterPointObject cpObj) {
		if (VoiceTranslationProfile.ATTRIBUTE.CALLINGTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, cpObj, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
		} else if (VoiceTranslationProfile.ATTRIBUTE.CALLEDTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, cpObj, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
		} else if (VoiceTranslationProfile.ATTRIBUTE.REDIRECTTARGETTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, cpObj, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
		} else if (VoiceTranslationProfile.ATTRIBUTE.REDIRECTCALLEDTRANSLATIONRULE.ordinal() == attribute) {
			CollectionChangeset chngst = new CollectionChangeset(attribute, cpObj, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);

		}
	}

	/**
	 * Handles only NAME, EXTRACOMMANDS and SUPPORTED; rule ids passed here do nothing. The old
	 * value comes from the profile's getter, so the profile must call this before storing the new
	 * value.
	 */
	public void setAttribute(int attribute, Object value) {
		if (VoiceTranslationProfile.ATTRIBUTE.NAME.ordinal() == attribute) {
			Object oldValue;
			Object newValue;
			newValue = (value);
			oldValue = ($javassist_read_voiceTranslationProfile().getName());
			// An entry is added only when the values differ under DatamodelHelperUtil.isEquals, so
			// setting an unchanged value leaves the changeset as it is.
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset chngst = new SimpleChangeset(attribute, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
			}
		} else if (VoiceTranslationProfile.ATTRIBUTE.EXTRACOMMANDS.ordinal() == attribute) {
			Object oldValue;
			Object newValue;
			newValue = (value);
			oldValue = ($javassist_read_voiceTranslationProfile().getExtraCommands());
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset chngst = new SimpleChangeset(attribute, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
			}
		} else if (VoiceTranslationProfile.ATTRIBUTE.SUPPORTED.ordinal() == attribute) {
			Object oldValue;
			Object newValue;
			newValue = (value);
			// isSupported() is boxed to a Boolean to match the boxed value. Example: with
			// supported already true, setSupported(true) compares true with true and adds nothing.
			oldValue = ($javassist_read_voiceTranslationProfile().isSupported());
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset chngst = new SimpleChangeset(attribute, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chngst);
			}
		}
	}

	/**
	 * When this is null, the accessors below use the fields directly.
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	private transient FieldHandler fieldHandler;

	public VoiceTranslationProfile $javassist_read_voiceTranslationProfile() {
		// The value passed to the handler is the plain field, and its return value is what the
		// helper uses as the profile.
		return getFieldHandler() == null ? this.voiceTranslationProfile : (VoiceTranslationProfile) getFieldHandler().readObject(this, "voiceTranslationProfile", this.voiceTranslationProfile);
	}

	public void $javassist_write_voiceTranslationProfile(VoiceTranslationProfile voiceTranslationProfile) {
		if (getFieldHandler() == null) this.voiceTranslationProfile = voiceTranslationProfile; else this.voiceTranslationProfile = (VoiceTranslationProfile) getFieldHandler().writeObject(this, "voiceTranslationProfile", this.voiceTranslationProfile, voiceTranslationProfile);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		return getFieldHandler() == null ? this.bridge : (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", this.bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		// As in the profile, the stored bridge is the handler's return value.
		if (getFieldHandler() == null) this.bridge = bridge; else this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}

}
