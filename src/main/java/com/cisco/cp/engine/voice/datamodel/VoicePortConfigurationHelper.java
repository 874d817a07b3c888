/*
 * Records changes to a VoicePortConfiguration as changeset entries. The configuration's setters
 * and association methods call in with an ATTRIBUTE ordinal as the key. A flag change becomes a
 * SimpleChangeset, and associating or dissociating the audio tuning configuration becomes a
 * CollectionChangeset ADD or DELETE. Every entry is appended to the changeset of one bridge that
 * wraps the configuration. Keys not matched below are ignored, and fields go through the same
 * FieldHandler-aware accessors as the configuration's.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoicePortConfigurationHelper extends CounterPointObjectHelper implements FieldHandled {
  
	private VoicePortConfiguration voicePortConfiguration;  
	private BridgeCounterPointObject bridge;
  	private transient FieldHandler fieldHandler;
	  		
	public VoicePortConfigurationHelper(VoicePortConfiguration voicePortConfiguration){
		this.$javassist_write_voicePortConfiguration(voicePortConfiguration);
		// One bridge per helper, built over the same configuration; every entry this helper
		// records lands in its changeset.
		this.$javassist_write_bridge(new BridgeCounterPointObject(voicePortConfiguration));
	}
		
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only key 2 (AUDIOTUNINGCONFIGURATION) is handled; any other key records nothing. The
		// value is cast to AudioTuningConfiguration, so another type throws ClassCastException.
		if (VoicePortConfiguration.ATTRIBUTE.AUDIOTUNINGCONFIGURATION.ordinal() == attrKey) {
			// Loads the three nested settings now, so the object held by the changeset entry has
			// them populated rather than left for lazy loading later.
			Hibernate.initialize(((AudioTuningConfiguration)value).getJitterBufferSettings());
			Hibernate.initialize(((AudioTuningConfiguration)value).getEchoCancellationSettings());
			Hibernate.initialize(((AudioTuningConfiguration)value).getVoiceLevelSettings());			
		
			// For an ADD the old value is null and the new value is the associated object.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);        
		}
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {		
	}
	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){
    return false;
  }	
	
	public void removeFromCollection(int attrKey, CounterPointObject value) {				
		if (VoicePortConfiguration.ATTRIBUTE.AUDIOTUNINGCONFIGURATION.ordinal() == attrKey) {
			Hibernate.initialize(((AudioTuningConfiguration)value).getJitterBufferSettings());
			Hibernate.initialize(((AudioTuningConfiguration)value).getEchoCancellationSettings());
			Hibernate.initialize(((AudioTuningConfiguration)value).getVoiceLevelSettings());			
			
			// For a DELETE the roles swap: the removed object is the old value and the new value
			// is null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);        			
		}
	}

	public void setAttribute(int attrKey, Object value) {
		if(VoicePortConfiguration.ATTRIBUTE.NEEDDEFAULT.ordinal() == attrKey) {
			
			Object newNeedDefault = value;
			// The getter still returns the stored value because the configuration's setter calls
			// here before writing; the boolean is autoboxed to compare with the boxed argument.
			Object oldNeedDefault = this.$javassist_read_voicePortConfiguration().isNeedDefault();
			
			// Nothing is recorded when DatamodelHelperUtil.isEquals reports the values equal, so
			// setting a flag to its current value adds no entry.
			if(!DatamodelHelperUtil.isEquals(newNeedDefault , oldNeedDefault)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNeedDefault, newNeedDefault);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(VoicePortConfiguration.ATTRIBUTE.DEFAULTCHANGEDBYUSER.ordinal() == attrKey) {
			
			Object newDefaultChangedByUser = value;
			// Same rule as the NEEDDEFAULT branch, recorded under key 1.
			Object oldDefaultChangedByUser = this.$javassist_read_voicePortConfiguration().isDefaultChangedByUser();
			
			if(!DatamodelHelperUtil.isEquals(newDefaultChangedByUser , oldDefaultChangedByUser)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDefaultChangedByUser, newDefaultChangedByUser);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}	
		}
	}
	
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}
	
	/**
	 * Reads pass through the FieldHandler when one is set, matching the configuration's own
	 * accessors.
	 */
	public VoicePortConfiguration $javassist_read_voicePortConfiguration() {
	    VoicePortConfiguration voicePortConfiguration = this.voicePortConfiguration;
	    if (this.getFieldHandler() == null) {
	        return voicePortConfiguration;
	    }
	    return (VoicePortConfiguration) this.getFieldHandler().readObject(this, "voicePortConfiguration", voicePortConfiguration);
	}

	public void $javassist_write_voicePortConfiguration(VoicePortConfiguration voicePortConfiguration) {
	    if (this.getFieldHandler() == null) {
	        this.voicePortConfiguration = voicePortConfiguration;
	        return;
	    }
	    this.voicePortConfiguration = (VoicePortConfiguration) this.getFieldHandler().writeObject(this, "voicePortConfiguration", this.voicePortConfiguration, voicePortConfiguration);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
	    BridgeCounterPointObject bridge = this.bridge;
	    if (this.getFieldHandler() == null) {
	        return bridge;
	    }
	    return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", bridge);
	}

	/**
	 * When a handler is set, the bridge stored is whatever the handler's writeObject returns.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
	    if (this.getFieldHandler() == null) {
	        this.bridge = bridge;
	        return;
	    }
	    this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}
}
