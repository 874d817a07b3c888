/*
 * Records attribute changes of a VoiceCard as old/new SimpleChangeset entries in the changeset of
 * a BridgeCounterPointObject built around that card. setAttribute compares the incoming value with
 * the value the card's getter currently returns, and it appends a change only when
 * DatamodelHelperUtil.isEquals reports the two as different. Only the slot number and DSP farm
 * flag attributes are tracked, and the collection and merge hooks have empty bodies. Every field
 * access goes through the $javassist read/write pair, which uses a FieldHandler when one is set
 * and the plain field otherwise.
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
 * The Class VoiceCardHelper. It records attribute changes of a VoiceCard
 * in the changeset of its bridge.
 */

public class VoiceCardHelper extends CounterPointObjectHelper implements FieldHandled {
	
	/** The voice card. */
	private VoiceCard voiceCard;
	
	/** The bridge. */
	private BridgeCounterPointObject bridge;

	/**
	 * Optional interceptor for field access; while it is null, the $javassist accessors below read
	 * and assign the fields directly.
	 */
	private transient FieldHandler fieldHandler;
	
	/**
	 * Instantiates a new voice card helper.
	 *
	 * @param obj the voice card
	 */
	public VoiceCardHelper(VoiceCard obj) {
		// At construction no handler has been set yet, so both writes are plain assignments.
		$javassist_write_voiceCard(obj);
		// Each helper builds its bridge once, here, around the same card, and setAttribute appends
		// every recorded change to that bridge's changeset.
		$javassist_write_bridge(new BridgeCounterPointObject(obj));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changeset) {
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
		// The two checks are independent, but enum ordinals are distinct, so any attrKey matches
		// at most one of them. For example, moving the slot number from 2 to 3 appends (SLOTNUMBER
		// ordinal, 2, 3), while setting 2 again appends nothing.
		if(VoiceCard.ATTRIBUTE.SLOTNUMBER.ordinal() == attrKey){
			Object newSlotNumber = value;
			// The card's current value serves as the old side of the change, so the result depends
			// on this running before the card stores the new value.
			Object oldSlotNumber = $javassist_read_voiceCard().getSlotNumber();
			if(!DatamodelHelperUtil.isEquals(newSlotNumber, oldSlotNumber)){
				SimpleChangeset change = new SimpleChangeset(attrKey,oldSlotNumber,newSlotNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		if(VoiceCard.ATTRIBUTE.DSPSERVICEDSPFARMENABLED.ordinal() == attrKey){
			Object newDspServiceDspFarmEnabled = value;
			Object oldDspServiceDspFarmEnabled = $javassist_read_voiceCard().isDspServiceDspFarmEnabled();
			if(!DatamodelHelperUtil.isEquals(newDspServiceDspFarmEnabled, oldDspServiceDspFarmEnabled)){
				SimpleChangeset change = new SimpleChangeset(attrKey,oldDspServiceDspFarmEnabled,newDspServiceDspFarmEnabled);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	/**
	 * Returns the stored card, or the handler's result when a handler is set; the handler is given
	 * the stored value as the current one.
	 */
	public VoiceCard $javassist_read_voiceCard() {
		VoiceCard voiceCard = this.voiceCard;
		if (this.getFieldHandler() == null) {
			return voiceCard;
		} 
		return (VoiceCard) this.getFieldHandler().readObject(
			this, "voiceCard", voiceCard);
	}

	public void $javassist_write_voiceCard(VoiceCard voiceCard) {
		if (this.getFieldHandler() == null) {
			this.voiceCard = voiceCard;
		} else {
			// With a handler, the value stored is whatever writeObject returns, given both the
			// previous and the requested card.
			this.voiceCard = (VoiceCard) this.getFieldHandler().writeObject(
				this, "voiceCard", this.voiceCard, voiceCard);
		}
	}	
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
		} else {
			this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(
				this, "bridge", this.bridge, bridge);
		}
	}	

}
