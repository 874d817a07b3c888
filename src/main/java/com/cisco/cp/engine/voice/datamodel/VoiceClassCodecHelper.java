/*
 * Turns edits on a VoiceClassCodec into changeset entries kept by a BridgeCounterPointObject that
 * wraps the codec. Tag changes become old/new SimpleChangeset entries. Additions to or removals
 * from its VOICECLASSCODECMEMBERINFOS collection become CollectionChangeset ADD or DELETE entries.
 * The constructor must run first, since it stores the owner and creates the bridge that every
 * later call writes into. Field access goes through $javassist accessors that defer to a Hibernate
 * FieldHandler when one is set.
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

public class VoiceClassCodecHelper extends CounterPointObjectHelper implements FieldHandled {
	private VoiceClassCodec voiceClassCodec;
	private BridgeCounterPointObject bridge;



	public VoiceClassCodecHelper(VoiceClassCodec voiceClassCodec) {
		$javassist_write_voiceClassCodec(voiceClassCodec);
		$javassist_write_bridge(new BridgeCounterPointObject(voiceClassCodec));
	}
	
	//For serial collection
	public void addToCollection(int attrKey, CounterPointObject value){
		// Only the member-info collection key is tracked, and any other key is ignored. Unlike
		// setAttribute there is no equality check, so adding the same member twice records two ADD
		// entries.
		if(VoiceClassCodec.ATTRIBUTE.VOICECLASSCODECMEMBERINFOS.ordinal() == attrKey) {
			// ADD entries carry null as the old value and the added member as the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}
	
	//For serial collection
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){
		return false;
	}

	//For serial collection
	public void removeFromCollection(int attrKey, CounterPointObject value){
		if(VoiceClassCodec.ATTRIBUTE.VOICECLASSCODECMEMBERINFOS.ordinal() == attrKey) {
			// DELETE mirrors ADD: the removed member is the old value and the new value is null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}
	
	public void setAttribute(int attrKey, Object value) { 
		// Tag is the only scalar attribute this helper records; other keys pass through with no
		// entry.
		if(VoiceClassCodec.ATTRIBUTE.TAG.ordinal() == attrKey) {
			Object newTag=value;
			// Read from the owner's getter, so this must be called before the owner stores the new
			// tag; e.g. tag 10 changed to 20 records SimpleChangeset(key, 10, 20), while an
			// unchanged tag records nothing.
			Object oldTag=$javassist_read_voiceClassCodec().getTag();
			if (!DatamodelHelperUtil.isEquals(newTag, oldTag))
			{
				SimpleChangeset change =new SimpleChangeset(attrKey, oldTag, newTag);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}


	/**
	 * Transient and null by default; while null, the $javassist accessors read and write the plain
	 * fields directly.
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
   * Getter/Setter for property voiceClassCodec.
   * 
   */
  public VoiceClassCodec $javassist_read_voiceClassCodec() {
    VoiceClassCodec voiceClassCodec = this.voiceClassCodec;
    if (this.getFieldHandler() == null) {
      return voiceClassCodec;
    }
    // Once a handler is set, its readObject return replaces the stored value seen by callers.
    return (VoiceClassCodec)this.getFieldHandler().readObject(this, "voiceClassCodec", voiceClassCodec);
  }

  public void $javassist_write_voiceClassCodec(VoiceClassCodec voiceClassCodec) {
    if (this.getFieldHandler() == null) {
      this.voiceClassCodec = voiceClassCodec;
      return;
    }
    this.voiceClassCodec = (VoiceClassCodec)this.getFieldHandler().writeObject(this, "voiceClassCodec", this.voiceClassCodec, voiceClassCodec);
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
