/*
 * Records changes made to a VoiceClassCodecMemberInfo into the changeset of a
 * BridgeCounterPointObject wrapping that member. VoiceClassCodecMemberInfo creates this helper
 * lazily by reflection and caches it. Its setPreference and setCodec call setAttribute before
 * writing the new value, so the helper still sees the old value through the member's getters and
 * logs an old/new SimpleChangeset when they differ. Add and remove calls keyed to the
 * VOICECLASSCODEC attribute log CollectionChangeset ADD or DELETE entries without comparison. All
 * field access goes through $javassist accessors that switch to a Hibernate FieldHandler when one
 * is set.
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

public class VoiceClassCodecMemberInfoHelper extends CounterPointObjectHelper implements FieldHandled {
	private VoiceClassCodecMemberInfo voiceClassCodecMemberInfo;
	private BridgeCounterPointObject bridge;



	/**
	 * The member finds this constructor reflectively by its single VoiceClassCodecMemberInfo
	 * parameter; changing that signature makes the member's getHelper throw a RuntimeException.
	 */
	public VoiceClassCodecMemberInfoHelper(VoiceClassCodecMemberInfo voiceClassCodecMemberInfo) {
		$javassist_write_voiceClassCodecMemberInfo(voiceClassCodecMemberInfo);
		$javassist_write_bridge(new BridgeCounterPointObject(voiceClassCodecMemberInfo));
	}
	
	//For serial collection
	public void addToCollection(int attrKey, CounterPointObject value){
		// VOICECLASSCODEC is ordinal 2 of VoiceClassCodecMemberInfo.ATTRIBUTE; no equality or
		// duplicate check is made before logging.
		if(VoiceClassCodecMemberInfo.ATTRIBUTE.VOICECLASSCODEC.ordinal() == attrKey) {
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
		if(VoiceClassCodecMemberInfo.ATTRIBUTE.VOICECLASSCODEC.ordinal() == attrKey) {
			// DELETE is the mirror of ADD: the removed object is the old value and null the new
			// one.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}
	
	public void setAttribute(int attrKey, Object value) { 
		// Keys come from VoiceClassCodecMemberInfo.ATTRIBUTE: 0 is PREFERENCE, 1 is CODEC, and
		// anything else records nothing.
		if(VoiceClassCodecMemberInfo.ATTRIBUTE.PREFERENCE.ordinal() == attrKey) {
			Object newPreference=value;
			// getPreference still returns the pre-update value because setPreference calls this
			// before $javassist_write_preference; e.g. preference 1 set to 2 logs
			// SimpleChangeset(0, 1, 2), while 1 set to 1 logs nothing.
			Object oldPreference=$javassist_read_voiceClassCodecMemberInfo().getPreference();
			if (!DatamodelHelperUtil.isEquals(newPreference, oldPreference))
			{
				SimpleChangeset change =new SimpleChangeset(attrKey, oldPreference, newPreference);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if(VoiceClassCodecMemberInfo.ATTRIBUTE.CODEC.ordinal() == attrKey) {
			Object newCodec=value;
			// getCodec likewise still returns the pre-update name, because setCodec logs the
			// change before writing.
			Object oldCodec=$javassist_read_voiceClassCodecMemberInfo().getCodec();
			if (!DatamodelHelperUtil.isEquals(newCodec, oldCodec))
			{
				SimpleChangeset change =new SimpleChangeset(attrKey, oldCodec, newCodec);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}


	/**
	 * Transient and null until set; while null, the accessors below bypass any handler.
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
   * Getter/Setter for property voiceClassCodecMemberInfo.
   * 
   */
  public VoiceClassCodecMemberInfo $javassist_read_voiceClassCodecMemberInfo() {
    VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = this.voiceClassCodecMemberInfo;
    if (this.getFieldHandler() == null) {
      return voiceClassCodecMemberInfo;
    }
    // With a handler present, readObject decides the value returned, given the stored one.
    return (VoiceClassCodecMemberInfo)this.getFieldHandler().readObject(this, "voiceClassCodecMemberInfo", voiceClassCodecMemberInfo);
  }

  public void $javassist_write_voiceClassCodecMemberInfo(VoiceClassCodecMemberInfo voiceClassCodecMemberInfo) {
    if (this.getFieldHandler() == null) {
      this.voiceClassCodecMemberInfo = voiceClassCodecMemberInfo;
      return;
    }
    this.voiceClassCodecMemberInfo = (VoiceClassCodecMemberInfo)this.getFieldHandler().writeObject(this, "voiceClassCodecMemberInfo", this.voiceClassCodecMemberInfo, voiceClassCodecMemberInfo);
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
