/*
 * Records changes to a BACDPrompt's collection membership in the changeset of a
 * BridgeCounterPointObject built around that prompt. The constructor stores the prompt and creates
 * the bridge. addToCollection and removeFromCollection then add ADD or DELETE CollectionChangeset
 * entries to the bridge's changeset, but only for the BACDPROMPTSANDSCRIPTS attribute key. Every
 * field access goes through the read and write accessors, which defer to a Hibernate FieldHandler
 * when one has been set and otherwise use the field directly.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

public class BACDPromptHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled {
	private com.cisco.cp.engine.voice.datamodel.BACDPrompt bACDPrompt;
	private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;
	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    /**
     * The bridge wraps the same prompt passed in, so every entry this helper records goes into
     * that bridge's changeset. Both writes go through the accessors so that an installed
     * FieldHandler sees them.
     */
    public BACDPromptHelper(com.cisco.cp.engine.voice.datamodel.BACDPrompt bACDPrompt) {
		this.$javassist_write_bACDPrompt(bACDPrompt);
		this.$javassist_write_bridge(new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(bACDPrompt));
	}

	public void addToCollection(int attributeKey, com.cisco.cp.engine.datamodel.CounterPointObject addCounterPointObject) {
		// Attribute keys are enum ordinals, and any other key is ignored without recording
		// anything. For an add, the old value is null and the new value is the added object.
		if (com.cisco.cp.engine.voice.datamodel.BACDPrompt.ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal() == attributeKey) {
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attributeKey, null, addCounterPointObject, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
			com.cisco.cp.engine.datamodel.DatamodelHelperUtil
					.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}


	public void mergeChangeset(
			com.cisco.cp.engine.datamodel.CounterPointObject cpObject,
			com.cisco.cp.frwk.common.dmchangeset.Changeset[] changeset) {}

	public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject  cpObject,
			com.cisco.cp.engine.datamodel.CounterPointObject  cpObjectRhs) {return false;}

	public void removeFromCollection(int attributeKey,
			com.cisco.cp.engine.datamodel.CounterPointObject 
					removeCounterPointObject) {
		// This mirrors addToCollection. For a DELETE, the removed object is the old value and the
		// new value is null, and other keys again record nothing.
		if (com.cisco.cp.engine.voice.datamodel.BACDPrompt.ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal() == attributeKey) {
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attributeKey, removeCounterPointObject, null, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
			com.cisco.cp.engine.datamodel.DatamodelHelperUtil
					.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}

	}

	public void setAttribute(int attributeKey, Object value) {
		// no simple attributes are tracked for a BACDPrompt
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
	 * Getter of the property <tt>bACDPrompt</tt>
	 * 
	 * @return Returns the bACDPrompt.
	 */
	public com.cisco.cp.engine.voice.datamodel.BACDPrompt $javassist_read_bACDPrompt() {
		// When a FieldHandler is set, the result is whatever its readObject returns for the field
		// name and current value. Without one, the raw field is returned.
		return (com.cisco.cp.engine.voice.datamodel.BACDPrompt) 	((this.getFieldHandler() != null) ? (this.getFieldHandler()
						.readObject(this, "bACDPrompt", this.bACDPrompt))
						: this.bACDPrompt);
	}


	/**
	 * Setter of the property <tt>bACDPrompt</tt>
	 * 
	 * @param v
	 *            The bACDPrompt to set.
	 */
	public void $javassist_write_bACDPrompt(com.cisco.cp.engine.voice.datamodel.BACDPrompt v) {
		// With a handler, the stored value is what writeObject returns given the old and new
		// values. Without one, v is stored unchanged.
		this.bACDPrompt = (com.cisco.cp.engine.voice.datamodel.BACDPrompt) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.writeObject(this, "bACDPrompt", this.bACDPrompt, v))
				: v);
	}


	/**
	 * Getter of the property <tt>bridge</tt>
	 * 
	 * @return Returns the bridge.
	 */
	public com.cisco.cp.engine.datamodel.BridgeCounterPointObject $javassist_read_bridge() {
		// Every collection change above reads the bridge through this accessor, so a handler can
		// supply the bridge instead of the raw field.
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
