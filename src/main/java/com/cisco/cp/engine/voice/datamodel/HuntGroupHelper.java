/*
 * Records changes to a HuntGroup as changeset entries on a BridgeCounterPointObject built around
 * that hunt group. setAttribute reads the hunt group's current value for the given attribute. Only
 * if it differs from the incoming value does it append a SimpleChangeset holding the old and new
 * values. Collection adds and removes for the regular-extension association append a
 * CollectionChangeset instead. Because the old value is read from the hunt group, setAttribute
 * must be called before the new value is stored there; otherwise old and new compare equal and
 * nothing is recorded.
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

public class HuntGroupHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * Hunt group whose current attribute values become the old side of each SimpleChangeset.
	 */
	private HuntGroup huntGroup;
	/**
	 * Bridge that owns the changeset list every recorded change is appended to. It is created
	 * once, in the constructor.
	 */
	private BridgeCounterPointObject bridge;

	public HuntGroupHelper(HuntGroup huntGroup) {
		super();
		// Both fields are assigned through the write accessors, which store directly into the
		// field while no field handler is set.
		$javassist_write_huntGroup(huntGroup);
		$javassist_write_bridge(new BridgeCounterPointObject(huntGroup));
	}

	@Override
	public void addToCollection(int attrKey,
			CounterPointObject value) {
		// Only the regular-extension association collection is tracked, and the changeset entry is
		// built inside this if, so any other attrKey produces no entry at all. The value must be a
		// HuntGroupRegularExtensionAssociation or the cast throws ClassCastException.
		if(HuntGroup.ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC.ordinal()==attrKey){
			// Forces the association's lazily loaded regular extension to load now, so the object
			// recorded in the changeset already holds a loaded extension.
			Hibernate.initialize(((HuntGroupRegularExtensionAssociation) value)
					.getRegularExtension());
		// An ADD entry carries null as the old value and the added association as the new one.
		// removeFromCollection uses the mirror layout.
		CollectionChangeset change=new CollectionChangeset(attrKey,null,value,CollectionChangeset.OPERATION.ADD);
		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
   public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
	      return false;
	   }	

	@Override
	public void removeFromCollection(int attrKey,
			CounterPointObject value) {
		// Same attribute filter as addToCollection: keys other than the regular-extension
		// association are ignored.
		if(HuntGroup.ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC.ordinal()==attrKey){
			Hibernate.initialize(((HuntGroupRegularExtensionAssociation) value)
					.getRegularExtension());
			// A DELETE entry puts the removed association as the old value and null as the new
			// one.
			CollectionChangeset change=new CollectionChangeset(attrKey,value,null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch handles one HuntGroup attribute, matched by its enum ordinal. A key matching
		// none of the nine branches is ignored without error.
		if (HuntGroup.ATTRIBUTE.HUNTGROUPTYPE.ordinal() == attrKey) {
			Object newHuntGroupType = value;
			// The old value comes from the hunt group's getter, so this must run before the hunt
			// group's field is overwritten.
			Object oldHuntGroupType = this.$javassist_read_huntGroup().getHuntGroupType();
			// An unchanged value adds no entry. For example, setting the hunt group type to the
			// type already held records nothing.
			if (!DatamodelHelperUtil.isEquals(newHuntGroupType,
					oldHuntGroupType)) {
				// Entry layout is attribute key, old value, new value; every branch below follows
				// the same compare-then-record pattern.
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldHuntGroupType, newHuntGroupType);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.PILOTNUMBER.ordinal() == attrKey) {
			Object newPilotNumber = value;
			Object oldPilotNumber = this.$javassist_read_huntGroup().getPilotNumber();
			if (!DatamodelHelperUtil.isEquals(newPilotNumber, oldPilotNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldPilotNumber, newPilotNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.SECONDARYPILOTNUMBER.ordinal() == attrKey) {
			Object newSecondaryPilotNumber = value;
			Object oldSecondaryPilotNumber = this.$javassist_read_huntGroup()
					.getSecondaryPilotNumber();
			if (!DatamodelHelperUtil.isEquals(newSecondaryPilotNumber,
					oldSecondaryPilotNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSecondaryPilotNumber, newSecondaryPilotNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.HOPS.ordinal() == attrKey) {
			Object newHops = value;
			Object oldHops = this.$javassist_read_huntGroup().getHops();
			if (!DatamodelHelperUtil.isEquals(newHops, oldHops)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHops,
						newHops);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.PREFERENCE.ordinal() == attrKey) {
			Object newPreference = value;
			Object oldPreference = this.$javassist_read_huntGroup().getPreference();
			if (!DatamodelHelperUtil.isEquals(newPreference, oldPreference)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldPreference, newPreference);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.SECONDARYPREFERENCE.ordinal() == attrKey) {
			Object newSecondaryPreference = value;
			Object oldSecondaryPreference = this.$javassist_read_huntGroup()
					.getSecondaryPreference();
			if (!DatamodelHelperUtil.isEquals(newSecondaryPreference,
					oldSecondaryPreference)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSecondaryPreference, newSecondaryPreference);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.FINALNUMBER.ordinal() == attrKey) {
			Object newFinalNumber = value;
			Object oldFinalNumber = this.$javassist_read_huntGroup().getFinalNumber();
			if (!DatamodelHelperUtil.isEquals(newFinalNumber, oldFinalNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldFinalNumber, newFinalNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.TAG.ordinal() == attrKey) {
			Object newTag = value;
			Object oldTag = this.$javassist_read_huntGroup().getTag();
			if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTag,
						newTag);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (HuntGroup.ATTRIBUTE.NONEXTENSIONNUMBERS.ordinal() == attrKey) {
			Object newNonExtensionNumbers = value;
			Object oldNonExtensionNumbers = this.$javassist_read_huntGroup()
					.getNonExtensionNumbers();
			if (!DatamodelHelperUtil.isEquals(newNonExtensionNumbers,
					oldNonExtensionNumbers)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldNonExtensionNumbers, newNonExtensionNumbers);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		}
	
	}


	/**
	 * Hibernate field handler, transient so Java serialization skips it. While it is null, every
	 * accessor below reads and writes the plain field.
	 */
	private transient FieldHandler fieldHandler;
	

	@Override
	public FieldHandler getFieldHandler()
	{
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler)
	{
		this.fieldHandler = handler;
	}

	// Field accessors go through the Hibernate field handler when one is set.
	public HuntGroup $javassist_read_huntGroup()
	{
		HuntGroup tmp = this.huntGroup;
		if (this.getFieldHandler() == null)
			return tmp;
		// With a handler set, the raw field value is passed to readObject and whatever the handler
		// returns is used in its place.
		return (HuntGroup) getFieldHandler().readObject(this, "huntGroup", tmp);
	}

	public void $javassist_write_huntGroup(HuntGroup newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.huntGroup = newValue;
			return;
		}
		// The handler receives the old and new values, and its return value is what actually gets
		// stored in the field.
		this.huntGroup = (HuntGroup) getFieldHandler().writeObject(this, "huntGroup", this.huntGroup, newValue);
	}

	public BridgeCounterPointObject $javassist_read_bridge()
	{
		BridgeCounterPointObject tmp = this.bridge;
		if (this.getFieldHandler() == null)
			return tmp;
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", tmp);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject newValue)
	{
		if (this.getFieldHandler() == null)
		{
			this.bridge = newValue;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, newValue);
	}

	
	
	
}
