/*
 * Turns changes to a BACDPromptsAndScripts object into changeset entries held by a
 * BridgeCounterPointObject that wraps it. BACDPromptsAndScripts creates this helper reflectively
 * on first use. It calls the helper from setDiscovered and from its associate and dissociate
 * methods before changing its own field or set, so the helper still sees the old state. Collection
 * changes become ADD or DELETE CollectionChangeset entries for the PROMPTS and SCRIPTS keys. A
 * change of the discovered flag becomes a SimpleChangeset carrying the old and new values. Keys
 * are ordinals of BACDPromptsAndScripts.ATTRIBUTE: DISCOVERED is 0, PROMPTS is 1 and SCRIPTS is 2.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;

public class BACDPromptsAndScriptsHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled {
    /**
     * This is the owner whose discovered flag setAttribute reads as the old value.
     */
    private com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts bACDPromptsAndScripts;
    private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;
    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    
    /**
     * getHelper in BACDPromptsAndScripts looks up exactly this one-argument constructor with
     * getConstructor(BACDPromptsAndScripts.class). Changing its parameter type makes that lookup
     * fail and getHelper throw a RuntimeException. The bridge wraps the same owner, so recorded
     * entries go into that bridge's changeset.
     */
    public BACDPromptsAndScriptsHelper(com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts bACDPromptsAndScripts) {
        this.$javassist_write_bACDPromptsAndScripts(bACDPromptsAndScripts);
        this.$javassist_write_bridge(new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(bACDPromptsAndScripts));
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public void addToCollection(int attributeKey, CounterPointObject addCounterPointObject) {
        // associatePrompts calls this only for a non-null prompt that is not yet in the set,
        // before adding it. Hibernate.initialize forces the prompt's getBacdPromptsAndScripts
        // value to load if it is an uninitialized proxy or collection. The cast throws
        // ClassCastException if a non-BACDPrompt arrives under the PROMPTS key.
        if (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts.ATTRIBUTE.PROMPTS.ordinal() == attributeKey) {
        	org.hibernate.Hibernate.initialize(((com.cisco.cp.engine.voice.datamodel.BACDPrompt)addCounterPointObject).getBacdPromptsAndScripts());	
        	com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                    attributeKey, null, addCounterPointObject, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil
                    .addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);             
        } else if (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts.ATTRIBUTE.SCRIPTS.ordinal() == attributeKey) {
        	// The SCRIPTS branch is the same but casts to BACDScript. Keys other than PROMPTS and
        	// SCRIPTS fall through and record nothing.
        	org.hibernate.Hibernate.initialize(((com.cisco.cp.engine.voice.datamodel.BACDScript)addCounterPointObject).getBacdPromptsAndScripts());
            com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                    attributeKey, null, addCounterPointObject, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil
                    .addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);             
        }
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    public void mergeChangeset(
            CounterPointObject cpObject,
            com.cisco.cp.frwk.common.dmchangeset.Changeset[] changset) {
    }

	/**
	 * Returns false for every pair of arguments.
	 */
	public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, com.cisco.cp.engine.datamodel.CounterPointObject cpObj) {
		return false;
	}


    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public void removeFromCollection(int attributeKey, CounterPointObject removeCounterPointObject) {
        // dissociatePrompts calls this only when the set holds the prompt, before removing it. For
        // a DELETE, the removed object is the old value and the new value is null. The prompt's
        // back-reference is initialized first, as in addToCollection.
        if (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts.ATTRIBUTE.PROMPTS.ordinal() == attributeKey) {
        	org.hibernate.Hibernate.initialize(((com.cisco.cp.engine.voice.datamodel.BACDPrompt)removeCounterPointObject).getBacdPromptsAndScripts());
            com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                    attributeKey, removeCounterPointObject, null, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil
                    .addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);             
        } else if (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts.ATTRIBUTE.SCRIPTS.ordinal() == attributeKey) {
        	// Same as the prompt branch but for a BACDScript. Any other key records nothing.
        	org.hibernate.Hibernate.initialize(((com.cisco.cp.engine.voice.datamodel.BACDScript)removeCounterPointObject).getBacdPromptsAndScripts());
            com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                    attributeKey, removeCounterPointObject, null, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil
                    .addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);             
        }
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    public void setAttribute(int attributeKey, Object newValue) {
        // Only the DISCOVERED key is handled; other keys are ignored.
        if (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts.ATTRIBUTE.DISCOVERED.ordinal() == attributeKey) {
            Object newDiscovered = newValue;
            // setDiscovered calls this before writing its field, so isDiscovered still returns the
            // previous value, autoboxed to a Boolean.
            Object oldDiscovered = this.$javassist_read_bACDPromptsAndScripts().isDiscovered();
            // For example, with discovered currently false, setDiscovered(true) passes
            // Boolean.TRUE and the old value is Boolean.FALSE. If isEquals reports them different,
            // a SimpleChangeset(0, FALSE, TRUE) is added. Setting an unchanged value records
            // nothing when isEquals reports them equal.
            if (!DatamodelHelperUtil.isEquals(newDiscovered, oldDiscovered)) {
                com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(attributeKey, oldDiscovered, newDiscovered);
                DatamodelHelperUtil
                    .addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);                
            }
        }
    }

	/**
	 * @return Returns the fieldHandler.
	 */
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	/**
	 * @param handler The fieldHandler to set.
	 */
	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
		this.fieldHandler = handler;
	}
	/**
	 * Getter of the property <tt>bACDPromptsAndScripts</tt>
	 * 
	 * @return Returns the bACDPromptsAndScripts.
	 */
	public com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts $javassist_read_bACDPromptsAndScripts() {
		// With a FieldHandler set, its readObject supplies the owner. Otherwise the raw field is
		// returned.
		return (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts) 	((this.getFieldHandler() != null) ? (this.getFieldHandler()
			.readObject(this, "bACDPromptsAndScripts",
				this.bACDPromptsAndScripts))
			: this.bACDPromptsAndScripts);
	}


	/**
	 * Setter of the property <tt>bACDPromptsAndScripts</tt>
	 * 
	 * @param v
	 *            The bACDPromptsAndScripts to set.
	 */
	public void $javassist_write_bACDPromptsAndScripts(com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts v) {
		// With a handler, the stored owner is what writeObject returns from the old and new
		// values. Otherwise v is stored as given.
		this.bACDPromptsAndScripts = (com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
			.writeObject(this, "bACDPromptsAndScripts",
				this.bACDPromptsAndScripts, v))
			: v);
	}


	/**
	 * Getter of the property <tt>bridge</tt>
	 * 
	 * @return Returns the bridge.
	 */
	public com.cisco.cp.engine.datamodel.BridgeCounterPointObject $javassist_read_bridge() {
		// All recorded changes go to the changeset of the bridge returned here, which may come
		// from the handler instead of the field.
		return (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
			.readObject(this, "bridge", this.bridge)) : this.bridge);
	}


	/**
	 * Setter of the property <tt>bridge</tt>
	 * 
	 * @param v
	 *            The bridge to set.
	 */
	public void $javassist_write_bridge(com.cisco.cp.engine.datamodel.BridgeCounterPointObject v) {
		this.bridge = (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
			.writeObject(this, "bridge", this.bridge, v))
			: v);
	}


}
