/*
 * Records changes to a UnifiedCommunicationsFeaturesAvailability object as changesets rather than
 * applying them to the object. The constructor stores the wrapped object and a
 * BridgeCounterPointObject built around it. setAttribute then compares an incoming value with the
 * object's current one and, when they differ, appends an old/new SimpleChangeset to the bridge's
 * changeset. Both fields are read and written through the $javassist accessors, which defer to a
 * FieldHandler once one is set. The collection and merge overrides do nothing.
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

public class UnifiedCommunicationsFeaturesAvailabilityHelper extends CounterPointObjectHelper implements FieldHandled {
	
	private UnifiedCommunicationsFeaturesAvailability unifiedCommunicationsFeaturesAvailability;

	private BridgeCounterPointObject bridge;

	public UnifiedCommunicationsFeaturesAvailabilityHelper(UnifiedCommunicationsFeaturesAvailability unifiedCommunicationsFeaturesAvailability) {
		super();

		// The object is stored first and the bridge is then built from the same constructor
		// argument, so changes recorded later are tied to that instance.
		this.$javassist_write_unifiedCommunicationsFeaturesAvailability(unifiedCommunicationsFeaturesAvailability);
		this.$javassist_write_bridge(new BridgeCounterPointObject(unifiedCommunicationsFeaturesAvailability));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Always returns false, even when both arguments are the same instance.
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Only the MODEBORDERELEMENTCONFIGURED ordinal is handled; any other key is ignored. The
		// wrapped object itself is not changed. For example, a current value of false and a value
		// of Boolean.TRUE adds a changeset of (key, false, true), while true and Boolean.TRUE adds
		// nothing.
		if(UnifiedCommunicationsFeaturesAvailability.ATTRIBUTE.MODEBORDERELEMENTCONFIGURED.ordinal() == attrKey) {
			Object newModeBorderElementConfigured = value;
			Object oldModeBorderElementConfigured = this.$javassist_read_unifiedCommunicationsFeaturesAvailability().isModeBorderElementConfigured();
			if(!DatamodelHelperUtil.isEquals(newModeBorderElementConfigured,oldModeBorderElementConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldModeBorderElementConfigured,newModeBorderElementConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}	
	}
	/**
	 * Transient, so it is not serialized; while it is null, the accessors below use the plain
	 * fields.
	 */
	private transient FieldHandler fieldHandler;

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;
	}

	public UnifiedCommunicationsFeaturesAvailability $javassist_read_unifiedCommunicationsFeaturesAvailability() {
		// With no handler this returns the field as is; otherwise callers get whatever the
		// handler's readObject returns for the current value.
		UnifiedCommunicationsFeaturesAvailability unifiedCommunicationsFeaturesAvailability = this.unifiedCommunicationsFeaturesAvailability;	if (this.getFieldHandler() == null) return unifiedCommunicationsFeaturesAvailability; return (UnifiedCommunicationsFeaturesAvailability)this.getFieldHandler().readObject(this, "unifiedCommunicationsFeaturesAvailability", unifiedCommunicationsFeaturesAvailability); }

	public void $javassist_write_unifiedCommunicationsFeaturesAvailability(UnifiedCommunicationsFeaturesAvailability unifiedCommunicationsFeaturesAvailability) {
		// With a handler, the field receives the result of writeObject, which is given both the
		// old and the new value.
		if (getFieldHandler() == null) this.unifiedCommunicationsFeaturesAvailability = unifiedCommunicationsFeaturesAvailability;
		else this.unifiedCommunicationsFeaturesAvailability = (UnifiedCommunicationsFeaturesAvailability)this.getFieldHandler().writeObject(this, "unifiedCommunicationsFeaturesAvailability", this.unifiedCommunicationsFeaturesAvailability, unifiedCommunicationsFeaturesAvailability); }


  public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;	if (this.getFieldHandler() == null) return bridge; return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", bridge); }

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) this.bridge = bridge;
		else this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge); }

}
