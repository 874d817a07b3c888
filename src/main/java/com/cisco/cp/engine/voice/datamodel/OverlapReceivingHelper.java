/*
 * Records the attribute changes of one OverlapReceiving in the changeset of a
 * BridgeCounterPointObject built around that owner. OverlapReceiving builds this class by name in
 * getHelper and calls setAttribute from each setter before it stores the new value. setAttribute
 * uses the attribute id to pick the owner's getter for the old value and adds a SimpleChangeset
 * only when the old and new values differ. The owner has no collection attributes, so the
 * collection callbacks do nothing.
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

@SuppressWarnings("serial")
public class OverlapReceivingHelper extends CounterPointObjectHelper  implements FieldHandled {

	private OverlapReceiving overlapReceiving;
	private BridgeCounterPointObject bridge;

	/**
	 * One bridge is created per helper, and the owner caches its helper, so every change to one
	 * owner goes into the same bridge changeset.
	 */
	public OverlapReceivingHelper(OverlapReceiving overlapReceiving) {
		this.$javassist_write_overlapReceiving(overlapReceiving);
		this.$javassist_write_bridge(new BridgeCounterPointObject(overlapReceiving));
	}

	@Override
	public void addToCollection(int attrName, CounterPointObject cpObj) {
		//There is no MultiValue Attributes in OverlapReceivingHelper class
	}

	@Override
	public void setAttribute(int attrName, Object value) {
		Object oldObject;
		Object newObject;
		if (OverlapReceiving.ATTRIBUTE.T302TIMER.ordinal() == attrName) {
			newObject = value;
			// The owner's getter still returns the pre-set value here, because OverlapReceiving
			// writes the field only after this call returns.
			oldObject = Integer.valueOf($javassist_read_overlapReceiving().getT302Timer());
			// Equal values add nothing, so setting a field to its current value leaves the
			// changeset unchanged.
			if (!DatamodelHelperUtil.isEquals(newObject,oldObject)) {
				SimpleChangeset change = new SimpleChangeset(attrName, oldObject,
						newObject);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (OverlapReceiving.ATTRIBUTE.ENABLED.ordinal() == attrName) {
			newObject = value;
			// With enabled currently false, a call with true records (ENABLED, false, true).
			oldObject = Boolean.valueOf($javassist_read_overlapReceiving().isEnabled());
			if (!DatamodelHelperUtil.isEquals(newObject,oldObject)) {
				SimpleChangeset change = new SimpleChangeset(attrName, oldObject,
						newObject);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (OverlapReceiving.ATTRIBUTE.INITAPPLIED.ordinal() == attrName) {
			newObject = value;
			oldObject = Boolean.valueOf($javassist_read_overlapReceiving().isInitApplied());
			if (!DatamodelHelperUtil.isEquals(newObject,oldObject)) {
				SimpleChangeset change = new SimpleChangeset(attrName, oldObject,
						newObject);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (OverlapReceiving.ATTRIBUTE.SWITCHTYPECHANGED.ordinal() == attrName) {
			newObject = value;
			oldObject = Boolean.valueOf($javassist_read_overlapReceiving().isSwitchTypeChanged());
			if (!DatamodelHelperUtil.isEquals(newObject,oldObject)) {
				SimpleChangeset change = new SimpleChangeset(attrName, oldObject,
						newObject);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}

	@Override
	public void removeFromCollection(int attrName, CounterPointObject cpObj) {
		//There is no MultiValue Attributes in OverlapReceivingHelper class
	}

	@Override
	public boolean equals(CounterPointObject obj1, CounterPointObject obj2) {
		return false;
	}

	@Override
	public void mergeChangeset(CounterPointObject cpo, Changeset[] changes) {

	}
	
	
	private transient FieldHandler fieldHandler;



	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}



	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;

	}
	/**
	 * Reads the owner through the FieldHandler when one is attached, so the old value comes from
	 * the owner the handler reports.
	 */
	public OverlapReceiving $javassist_read_overlapReceiving() {
		OverlapReceiving localOverlapReceiving = this.overlapReceiving;
		if(this.getFieldHandler()==null)
			return localOverlapReceiving;
		else
			return (OverlapReceiving)this.getFieldHandler().readObject(this, "overlapReceiving", localOverlapReceiving);
	}
	
	public void $javassist_write_overlapReceiving(OverlapReceiving overlapReceiving) {
		if(this.getFieldHandler()==null)
			this.overlapReceiving = overlapReceiving;
		else
			this.overlapReceiving = (OverlapReceiving)this.getFieldHandler().writeObject(this, "overlapReceiving", this.overlapReceiving, overlapReceiving);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject localBridge = this.bridge;
		if(this.getFieldHandler()==null)
			return localBridge;
		else
			return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", localBridge);
	}
	
	/**
	 * With a FieldHandler attached, the field keeps the object that writeObject returns.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if(this.getFieldHandler()==null)
			this.bridge = bridge;
		else
			this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}

}
