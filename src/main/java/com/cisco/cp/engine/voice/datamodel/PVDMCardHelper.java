/*
 * Records attribute changes of one PVDMCard as SimpleChangeset entries in the changeset of a
 * BridgeCounterPointObject wrapping that card. setAttribute picks the attribute by its ATTRIBUTE
 * ordinal and reads the card's current value through its getter. It adds an entry of key, old and
 * new value only when DatamodelHelperUtil.isEquals reports a difference. The collection and merge
 * overrides do nothing, and the two-object equals returns false. Fields use the same
 * FieldHandler-aware accessors as the card.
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

public class PVDMCardHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * Supplies the old values through its getters, which is why PVDMCard calls setAttribute before
	 * writing.
	 */
	private PVDMCard pVDMCard;
	private BridgeCounterPointObject bridge;

	/**
	 * @param pVDMCard
	 */
	public PVDMCardHelper(PVDMCard pVDMCard) {
		super();
		this.$javassist_write_pVDMCard(pVDMCard);
		// The bridge wraps the same card, and every change recorded in setAttribute goes into its
		// changeset.
		this.$javassist_write_bridge(new BridgeCounterPointObject(pVDMCard));
	}

	//@formatter:off
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for any pair, even the same object twice.
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// A key matching no ordinal records nothing. The ordinals are distinct, so at most one
		// branch runs even though the second test starts a new if.
		if (PVDMCard.ATTRIBUTE.PVDMSLOTNUMBER.ordinal() == attrKey) {
			Object newPvdmSlotNumber = value;
			// This is still the pre-write value, because the card's setter has not stored the new
			// one yet.
			Object oldPvdmSlotNumber = this.$javassist_read_pVDMCard().getPvdmSlotNumber();
			if (!DatamodelHelperUtil.isEquals(newPvdmSlotNumber, oldPvdmSlotNumber)) {
				// Example: a description changing from null to "DSP" adds an entry with key 2, old
				// null and new "DSP".
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPvdmSlotNumber, newPvdmSlotNumber);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}
		if (PVDMCard.ATTRIBUTE.VOICECARDSLOTNUMBER.ordinal() == attrKey) {
			Object newVoiceCardSlotNumber = value;
			Object oldVoiceCardSlotNumber = this.$javassist_read_pVDMCard().getVoiceCardSlotNumber();
			if (!DatamodelHelperUtil.isEquals(newVoiceCardSlotNumber, oldVoiceCardSlotNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVoiceCardSlotNumber, newVoiceCardSlotNumber);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (PVDMCard.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
			Object newDescription = value;
			Object oldDescription = this.$javassist_read_pVDMCard().getDescription();
			if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (PVDMCard.ATTRIBUTE.PARTNUMBER.ordinal() == attrKey) {
			Object newPartNumber = value;
			Object oldPartNumber = this.$javassist_read_pVDMCard().getPartNumber();
			if (!DatamodelHelperUtil.isEquals(newPartNumber, oldPartNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPartNumber, newPartNumber);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}else if (PVDMCard.ATTRIBUTE.CHANNEL.ordinal() == attrKey) {
			Object newChannel = value;
			// getChannel returns an int, which is autoboxed here. The new value arrives already
			// boxed from setChannel, so isEquals compares two Integer objects.
			Object oldChannel = this.$javassist_read_pVDMCard().getChannel();
			if (!DatamodelHelperUtil.isEquals(newChannel, oldChannel)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldChannel, newChannel);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}
	}
 //@formatter:on	

// @formatter:off
 private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
 
 /**
  * A null handler makes both accessors below use the plain fields.
  */
 public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
 return this.fieldHandler;
 }
 
 public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
 this.fieldHandler = handler;
 }

 /**
  * With a handler, the card reference comes from readObject rather than straight from the field.
  */
 public com.cisco.cp.engine.voice.datamodel.PVDMCard $javassist_read_pVDMCard() {
 if (this.getFieldHandler() == null)
 return this.pVDMCard;
 return (PVDMCard)this.getFieldHandler().readObject(this, "pVDMCard", this.pVDMCard);
 }
 
 public void $javassist_write_pVDMCard(com.cisco.cp.engine.voice.datamodel.PVDMCard value) {
 if (this.getFieldHandler() == null) {
 this.pVDMCard = value;
 return;
 }
 this.pVDMCard = (PVDMCard)this.getFieldHandler().writeObject(this, "pVDMCard", this.pVDMCard, value);
 }

 public com.cisco.cp.engine.datamodel.BridgeCounterPointObject $javassist_read_bridge() {
 if (this.getFieldHandler() == null)
 return this.bridge;
 return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", this.bridge);
 }
 
 public void $javassist_write_bridge(com.cisco.cp.engine.datamodel.BridgeCounterPointObject value) {
 if (this.getFieldHandler() == null) {
 this.bridge = value;
 return;
 }
 this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, value);
 }

 // @formatter:on

}
