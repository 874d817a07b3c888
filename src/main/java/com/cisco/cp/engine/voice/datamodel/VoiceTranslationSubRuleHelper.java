/*
 * Turns changes made to one VoiceTranslationSubRule into change records on a
 * BridgeCounterPointObject that wraps the same rule. setAttribute compares the proposed value with
 * the rule's current getter value and appends a SimpleChangeset only when they differ. The
 * collection methods append ADD or DELETE CollectionChangeset entries only for the
 * VOICETRANSLATIONRULE index. mergeChangeset does nothing, and the two-argument equals always
 * answers false.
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

/**
 * Helper class VoiceTranslationSubRuleHelper. 
 */
public class VoiceTranslationSubRuleHelper extends CounterPointObjectHelper implements FieldHandled

{

	    /**
         * Constructor for VoiceTranslationSubRuleHelper
         * @param voiceTranslationSubRule
         * VoiceTranslationSubRule
         */
        public VoiceTranslationSubRuleHelper(VoiceTranslationSubRule voiceTranslationSubRule ){
            // Stores the owning rule first, then a bridge around that same rule; setAttribute
            // later reads both, and change records go to the bridge's changeset.
            this.$javassist_write_voiceTranslationSubRule(voiceTranslationSubRule);
            this.$javassist_write_bridge(new BridgeCounterPointObject(voiceTranslationSubRule));
        }
			
	    
	    
	    
	    /**
	     * An empty body: any changeset passed here is ignored.
	     */
	    @Override
	    public void mergeChangeset(
        CounterPointObject parentObj,
        Changeset[] changeset){ 

	    }
	    
	    @Override
	    public void addToCollection(
        int i,
        CounterPointObject o){ 

	        // Only index 4 (VOICETRANSLATIONRULE) is handled; any other index adds nothing. An ADD
	        // record has no old element and o as the new one.
	        if(   VoiceTranslationSubRule.ATTRIBUTE.VOICETRANSLATIONRULE.ordinal() == i){
                CollectionChangeset change = new CollectionChangeset(i,null,o,CollectionChangeset.OPERATION.ADD);
	            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);                
	        }
	    }
	    
	    @Override
	    public boolean equals(
	    CounterPointObject o1,
	    CounterPointObject o2){
	        // Returns false for any pair, including the same object twice.
	        return false;
	    }
	    
	    @Override
	    public void removeFromCollection(
	    int i,
	    CounterPointObject o){

	        if(   VoiceTranslationSubRule.ATTRIBUTE.VOICETRANSLATIONRULE.ordinal() == i){
                // A DELETE record carries o as the old element and null as the new one, the mirror
                // of the ADD record above.
                CollectionChangeset change = new CollectionChangeset(i,o,null,CollectionChangeset.OPERATION.DELETE);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
            }

	    }
	    
	    /**
	     * Must run before the rule's field changes, because the old value comes from the rule's
	     * getter. For example, with tag 5, a call with index 0 and value 7 appends
	     * SimpleChangeset(0, 5, 7); a call with value 5 returns without a record. Indexes other
	     * than 0–3 fall through and record nothing.
	     */
	    public void setAttribute(int i, Object obj){
	
                if( VoiceTranslationSubRule.ATTRIBUTE.TAG.ordinal() == i){
                    Object value=obj;
                    Object ovalue= this.$javassist_read_voiceTranslationSubRule().getTag();
					// When DatamodelHelperUtil.isEquals reports a match, no record is added, so
					// repeating a set with the same value leaves the changeset untouched.
					if (DatamodelHelperUtil.isEquals(value,ovalue))
						return;
				    SimpleChangeset change = new SimpleChangeset(i,ovalue, value);
                    DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
				} else if( VoiceTranslationSubRule.ATTRIBUTE.MATCHINGPATTERN.ordinal() == i){
                    Object value=obj;
                    Object ovalue= this.$javassist_read_voiceTranslationSubRule().getMatchingPattern();
					if (DatamodelHelperUtil.isEquals(value,ovalue))
						return;
				    SimpleChangeset change = new SimpleChangeset(i,ovalue, value);
                    DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
				} else if( VoiceTranslationSubRule.ATTRIBUTE.REPLACEMENTPATTERN.ordinal() == i){
                    Object value=obj;
                    Object ovalue= this.$javassist_read_voiceTranslationSubRule().getReplacementPattern();
					if (DatamodelHelperUtil.isEquals(value,ovalue))
						return;
				    SimpleChangeset change = new SimpleChangeset(i,ovalue, value);
                    DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
				} else if( VoiceTranslationSubRule.ATTRIBUTE.REJECTPATTERN.ordinal() == i){
                    Object value=obj;
                    Object ovalue= this.$javassist_read_voiceTranslationSubRule().getRejectPattern();
					if (DatamodelHelperUtil.isEquals(value,ovalue))
						return;
				    SimpleChangeset change = new SimpleChangeset(i,ovalue, value);
                    DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
				}

	    }
	
    
    /**
     * When null, the accessors below bypass the handler and use the plain fields.
     */
    private transient FieldHandler fieldHandler;
	        /**
	         * The rule whose getters supply old values in setAttribute; it is set once in the
	         * constructor.
	         */
	        private VoiceTranslationSubRule voiceTranslationSubRule;
        /**
         * Wraps the same rule; its changeset collects every record this helper creates.
         */
        private BridgeCounterPointObject bridge;
        
	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Returns the raw field without a handler; otherwise it returns whatever the handler's
	 * readObject gives back.
	 */
	public VoiceTranslationSubRule $javassist_read_voiceTranslationSubRule() {
		VoiceTranslationSubRule voiceTranslationSubRule = this.voiceTranslationSubRule;
		if ( getFieldHandler() == null )
		{
			return voiceTranslationSubRule;
		}
		voiceTranslationSubRule = (VoiceTranslationSubRule) getFieldHandler().readObject( this, "voiceTranslationSubRule", voiceTranslationSubRule  );
		return voiceTranslationSubRule;
	}

	/**
	 * With a handler installed, the stored rule is writeObject's result rather than the argument.
	 */
	public void $javassist_write_voiceTranslationSubRule(VoiceTranslationSubRule voiceTranslationSubRule){
		if ( getFieldHandler() == null )
		{
			this.voiceTranslationSubRule = voiceTranslationSubRule;
			return;
		}
		this.voiceTranslationSubRule = (VoiceTranslationSubRule) getFieldHandler().writeObject( this, "voiceTranslationSubRule", this.voiceTranslationSubRule, voiceTranslationSubRule);
	}
	/**
	 * Read by every recording method to reach the changeset, so the handler, if present, decides
	 * which bridge receives records.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if ( getFieldHandler() == null )
		{
			return bridge;
		}
		bridge = (BridgeCounterPointObject) getFieldHandler().readObject( this, "bridge", bridge  );
		return bridge;
	}

	/**
	 * Same pattern as the rule writer: direct store without a handler, handler result otherwise.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge){
		if ( getFieldHandler() == null )
		{
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject( this, "bridge", this.bridge, bridge);
	}

	
}
