/*
 * Records pending edits to a hunt-group/regular-extension association as changeset entries on a
 * bridge object, and leaves the association itself unchanged. The constructor stores the
 * association and wraps it in a BridgeCounterPointObject, and each later call appends to that
 * bridge's changeset. Collection calls keyed HUNTGROUP or REGULAREXTENSION add an ADD or DELETE
 * CollectionChangeset. Attribute calls keyed TIMEOUT, NUMBERPRIMARY or POSITIONINHGLIST compare
 * the new value with the association's current one. They record a SimpleChangeset only when the
 * two differ, and every field access goes through accessor pairs that defer to a Hibernate
 * FieldHandler once one is set.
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

public class HuntGroupRegularExtensionAssociationHelper extends CounterPointObjectHelper implements FieldHandled{		

	public HuntGroupRegularExtensionAssociationHelper(
			HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation) {
		super();
		// The association is stored before the bridge is built from it, and the bridge is where
		// every recorded change accumulates.
		this.$javassist_write_huntGroupRegularExtensionAssociation(huntGroupRegularExtensionAssociation);
		this.$javassist_write_bridge(new BridgeCounterPointObject(huntGroupRegularExtensionAssociation));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value){
		
		// Keys are ordinals of HuntGroupRegularExtensionAssociation.ATTRIBUTE, and a key that
		// matches neither branch records nothing.
		if (HuntGroupRegularExtensionAssociation.ATTRIBUTE.HUNTGROUP.ordinal() == attrKey){
			// For an addition the old value is null and the new value is the added object.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,value,CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
		}
		else if(HuntGroupRegularExtensionAssociation.ATTRIBUTE.REGULAREXTENSION.ordinal() == attrKey){
			// Here the value must be a RegularExtension or the cast throws ClassCastException.
			// Hibernate.initialize loads its primary extension number and incoming COR permission
			// now, so they are not left as uninitialized proxies inside the changeset.
			Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());	
			Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
			CollectionChangeset change = new CollectionChangeset(attrKey, null,value,CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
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
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (HuntGroupRegularExtensionAssociation.ATTRIBUTE.HUNTGROUP.ordinal() == attrKey){
			// A deletion mirrors an addition: the removed object is the old value and null is the
			// new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, value,null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
		}
		else if(HuntGroupRegularExtensionAssociation.ATTRIBUTE.REGULAREXTENSION.ordinal() == attrKey){
			Hibernate.initialize(((RegularExtension)value).getPrimaryExtensionNumber());	
			Hibernate.initialize(((RegularExtension)value).getIncomingCORPermission());
			CollectionChangeset change = new CollectionChangeset(attrKey, value,null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
		}
	}

	
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Only the change is recorded here, and the association's own fields keep their old
		// values.
		if (HuntGroupRegularExtensionAssociation.ATTRIBUTE.TIMEOUT.ordinal() == attrKey){
			Object newTimeout = value;
			Object oldTimeout = this.$javassist_read_huntGroupRegularExtensionAssociation().getTimeout();
			// For example, a timeout of 10 set to 10 records nothing, while 10 set to 20 records
			// SimpleChangeset(key, 10, 20), when DatamodelHelperUtil.isEquals reports them
			// unequal.
			if(!(DatamodelHelperUtil.isEquals(newTimeout, oldTimeout))){
				SimpleChangeset change = new SimpleChangeset(attrKey,oldTimeout,newTimeout);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		}else if(HuntGroupRegularExtensionAssociation.ATTRIBUTE.NUMBERPRIMARY.ordinal() == attrKey){
			Object newNumberPrimary = value;
			// The boolean from isNumberPrimary is boxed so it can be compared with the incoming
			// Object value.
			Object oldNumberPrimary = (Object)this.$javassist_read_huntGroupRegularExtensionAssociation().isNumberPrimary();
			if(!(DatamodelHelperUtil.isEquals(newNumberPrimary, oldNumberPrimary))){
				SimpleChangeset change = new SimpleChangeset(attrKey,oldNumberPrimary,newNumberPrimary);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		}else if(HuntGroupRegularExtensionAssociation.ATTRIBUTE.POSITIONINHGLIST.ordinal() == attrKey){
			Object newPositionInHGList = value;
			Object oldPositionInHGList = this.$javassist_read_huntGroupRegularExtensionAssociation().getPositionInHGList();
			if(!(DatamodelHelperUtil.isEquals(newPositionInHGList, oldPositionInHGList))){
				SimpleChangeset change = new SimpleChangeset(attrKey,oldPositionInHGList,newPositionInHGList);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(),change);
			}
		}
	}

	
	/**
	 * Being transient, the handler is excluded from Java serialization.
	 */
	private transient FieldHandler fieldHandler;
	@Override
	public FieldHandler getFieldHandler(){ return fieldHandler; }
	@Override
	public void setFieldHandler(FieldHandler handler){ fieldHandler = handler; }
	private HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation;
	private BridgeCounterPointObject bridge;

	// Field reads and writes go through the Hibernate field handler when one is set.
	public HuntGroupRegularExtensionAssociation $javassist_read_huntGroupRegularExtensionAssociation() {
		// With no handler the field is returned as is; otherwise the handler's readObject gets the
		// current value and its result is returned.
		HuntGroupRegularExtensionAssociation temp = huntGroupRegularExtensionAssociation;
		if (getFieldHandler() == null) return temp; 
		return (HuntGroupRegularExtensionAssociation) getFieldHandler().readObject(this, "huntGroupRegularExtensionAssociation", temp);
	}
	
	@SuppressWarnings("unused")
    public void $javassist_write_huntGroupRegularExtensionAssociation(HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation) {
		if (getFieldHandler() == null) {
			this.huntGroupRegularExtensionAssociation = huntGroupRegularExtensionAssociation;
			return;
		} 
		// The handler's writeObject receives both the old and the new value, and whatever it
		// returns becomes the stored value.
		this.huntGroupRegularExtensionAssociation = (HuntGroupRegularExtensionAssociation)  getFieldHandler().writeObject(this, "huntGroupRegularExtensionAssociation", this.huntGroupRegularExtensionAssociation, huntGroupRegularExtensionAssociation);
	}

	
	public BridgeCounterPointObject $javassist_read_bridge(){
		BridgeCounterPointObject temp = bridge;
		 if (getFieldHandler() == null) return temp; 
			return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", temp); 
	}
	
	@SuppressWarnings("unused")
    public void $javassist_write_bridge(BridgeCounterPointObject bridge){
		if (getFieldHandler() == null){
			this.bridge = bridge;
			return;
		}
		// As with the association field, the handler's result, not the argument, is what gets
		// stored.
		this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge); 
	}
}
