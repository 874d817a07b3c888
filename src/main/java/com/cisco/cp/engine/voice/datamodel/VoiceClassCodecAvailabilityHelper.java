/*
 * Records attribute edits on a VoiceClassCodecAvailability as entries in the changeset of a
 * BridgeCounterPointObject that wraps the same object. The constructor stores the owner and builds
 * the bridge. setAttribute then compares the incoming value with the one the owner currently
 * returns, and only when they differ does it add an old/new SimpleChangeset to the bridge's
 * changeset. Because the old value is read from the owner, setAttribute has to run before the
 * owner's field is overwritten; otherwise old and new are the same value and nothing is recorded.
 * Both fields are read and written through the $javassist accessors, which defer to a Hibernate
 * FieldHandler once one is set.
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

public class VoiceClassCodecAvailabilityHelper extends CounterPointObjectHelper implements FieldHandled {
	private VoiceClassCodecAvailability voiceClassCodecAvailability;
	private BridgeCounterPointObject bridge;



	public VoiceClassCodecAvailabilityHelper(VoiceClassCodecAvailability voiceClassCodecAvailability) {
		$javassist_write_voiceClassCodecAvailability(voiceClassCodecAvailability);
		// The bridge wraps the same owner instance and holds the changeset that every entry
		// recorded by setAttribute is added to.
		$javassist_write_bridge(new BridgeCounterPointObject(voiceClassCodecAvailability));
	}
	
	//For serial collection
	public void addToCollection(int attrKey, CounterPointObject value){
	}
	
	//For serial collection
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){
		return false;
	}

	//For serial collection
	public void removeFromCollection(int attrKey, CounterPointObject value){
	}
	
	public void setAttribute(int attrKey, Object value) { 
		// attrKey is an ordinal of VoiceClassCodecAvailability.ATTRIBUTE; a key matching neither
		// handled ordinal falls through and records nothing.
		if(VoiceClassCodecAvailability.ATTRIBUTE.SUPPORTEDCODECS.ordinal() == attrKey) {
			Object newSupportedCodecs=value;
			Object oldSupportedCodecs=$javassist_read_voiceClassCodecAvailability().getSupportedCodecs();
			// Values that isEquals treats as equal are skipped, so repeating the same set adds no
			// extra entry.
			if (!DatamodelHelperUtil.isEquals(newSupportedCodecs, oldSupportedCodecs))
			{
				SimpleChangeset change =new SimpleChangeset(attrKey, oldSupportedCodecs, newSupportedCodecs);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if(VoiceClassCodecAvailability.ATTRIBUTE.MAXIMUMPREFERENCE.ordinal() == attrKey) {
			Object newMaximumPreference=value;
			// The old value is whatever the owner holds now; e.g. a maximum preference of 3 set to
			// 5 adds SimpleChangeset(key, 3, 5), while 3 set to 3 adds nothing.
			Object oldMaximumPreference=$javassist_read_voiceClassCodecAvailability().getMaximumPreference();
			if (!DatamodelHelperUtil.isEquals(newMaximumPreference, oldMaximumPreference))
			{
				SimpleChangeset change =new SimpleChangeset(attrKey, oldMaximumPreference, newMaximumPreference);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}


	/**
	 * Transient, so Java serialization does not carry it; while it is null, each $javassist
	 * accessor below uses the plain field.
	 */
	private transient FieldHandler fieldHandler;

	// begin of generated code by the tool - please don't change manually: don't edit or make change
  @Override
  public FieldHandler getFieldHandler() {
    return fieldHandler;
  }

  @Override
  public void setFieldHandler(FieldHandler handler) {
    fieldHandler = handler;
  }


	
  /**
   * Getter/Setter for property voiceClassCodecAvailability.
   * 
   */
  public VoiceClassCodecAvailability $javassist_read_voiceClassCodecAvailability() {
    VoiceClassCodecAvailability voiceClassCodecAvailability = this.voiceClassCodecAvailability;
    if (this.getFieldHandler() == null) {
      return voiceClassCodecAvailability;
    }
    // With a handler set, the stored value goes to readObject, and its return value is what
    // callers get.
    return (VoiceClassCodecAvailability)this.getFieldHandler().readObject(this, "voiceClassCodecAvailability", voiceClassCodecAvailability);
  }

  public void $javassist_write_voiceClassCodecAvailability(VoiceClassCodecAvailability voiceClassCodecAvailability) {
    if (this.getFieldHandler() == null) {
      this.voiceClassCodecAvailability = voiceClassCodecAvailability;
      return;
    }
    // The handler sees the old and new values, and its return is what is actually stored.
    this.voiceClassCodecAvailability = (VoiceClassCodecAvailability)this.getFieldHandler().writeObject(this, "voiceClassCodecAvailability", this.voiceClassCodecAvailability, voiceClassCodecAvailability);
  }

  /**
   * Getter/Setter for property bridge.
   * 
   */
  public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;
    if (this.getFieldHandler() == null) {
      return bridge;
    }
    return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", bridge);
  }

  public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
    if (this.getFieldHandler() == null) {
      this.bridge = bridge;
      return;
    }
    this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
  }

// end of generated code by the tool - please don't change manually: don't edit or make change
}
